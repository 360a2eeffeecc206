// Stand-in for the B4A NFC library: adapter state, foreground dispatch, and tag technologies read from an NFC intent.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NFC {
	private static NfcAdapter adapter() { return NfcAdapter.getDefaultAdapter(BA.applicationContext); }
	public boolean getIsEnabled() { return adapter() != null && adapter().isEnabled(); }
	public void EnableForegroundDispatch(BA ba) {
		Activity a = ba.activity;
		Intent i = new Intent(a, a.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		adapter().enableForegroundDispatch(a, PendingIntent.getActivity(a, 0, i, PendingIntent.FLAG_MUTABLE), null, null);
	}
	public void DisableForegroundDispatch(BA ba) { adapter().disableForegroundDispatch(ba.activity); }
	public String[] GetTechList(Intent intent) {
		return intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag.class).getTechList();
	}

	/** getObject() is the technology object (e.g. android.nfc.tech.MifareClassic) of the intent's tag. */
	public static class TagTechnologyWrapper extends AbsObjectWrapper<TagTechnology> {
		private String eventName;
		public void Initialize(String eventName, String technology, Intent intent) throws Exception {
			// The event name is only stored here, since this stub has no RunAsync; B4A's
			// TagTechnologyWrapper uses it to raise <event>_RunAsyncResult.
			this.eventName = eventName;
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag.class);
			setObject((TagTechnology) Class.forName(technology).getMethod("get", Tag.class).invoke(null, tag));
		}
	}
}
