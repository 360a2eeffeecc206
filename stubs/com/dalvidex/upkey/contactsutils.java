// Stand-in for the B4X ContactsUtils library class: reads the phone's contacts and their phone numbers through Android's ContactsContract.
package com.dalvidex.upkey;

import android.database.Cursor;
import android.provider.ContactsContract;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;

public class contactsutils extends B4AClass.ImplB4AClass {
	public static class _cucontact {
		public long Id;
		public String DisplayName = "";
	}
	public static class _cuphone {
		public String Number = "";
		public String PhoneType = "";
	}

	public String _initialize(BA _ba, Object _callback) {
		ba = _ba;
		return "";
	}

	//contacts that have a name; with visibleOnly, those in the visible groups only
	public List _findallcontacts(boolean _visibleonly) {
		List l = new List();
		l.Initialize();
		String[] cols = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
		try (Cursor c = BA.applicationContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, cols,
				_visibleonly ? ContactsContract.Contacts.IN_VISIBLE_GROUP + " = 1" : null, null, null)) {
			while (c != null && c.moveToNext()) {
				if (c.getString(1) == null) continue;
				_cucontact ct = new _cucontact();
				ct.Id = c.getLong(0);
				ct.DisplayName = c.getString(1);
				l.Add(ct);
			}
		}
		return l;
	}
	public List _getcontacts(boolean _visibleonly) { return _findallcontacts(_visibleonly); }
	public List _getcontactslist(boolean _visibleonly) { return _findallcontacts(_visibleonly); }

	//contact Id -> list of _cuphone
	@SuppressWarnings("unchecked")
	public Map _getallphones() {
		Map m = new Map();
		m.Initialize();
		String[] cols = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE};
		try (Cursor c = BA.applicationContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, cols, null, null, null)) {
			while (c != null && c.moveToNext()) {
				_cuphone p = new _cuphone();
				p.Number = c.getString(1);
				p.PhoneType = String.valueOf(ContactsContract.CommonDataKinds.Phone.getTypeLabel(BA.applicationContext.getResources(), c.getInt(2), ""));
				Long id = c.getLong(0);
				if (!m.ContainsKey(id)) m.Put(id, new ArrayList<Object>());
				((java.util.List<Object>) m.Get(id)).add(p);
			}
		}
		return m;
	}
	public Map _getcontactphones() { return _getallphones(); }
}
