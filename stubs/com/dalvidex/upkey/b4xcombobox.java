// Stand-in for the B4X XUI Views B4XComboBox custom view: a drop-down list of strings; raises <event>_SelectedIndexChanged(index) when the user picks an item.
package com.dalvidex.upkey;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;

public class b4xcombobox extends B4AClass.ImplB4AClass {
	//the base panel (two names) and the inner spinner
	public B4XViewWrapper _mbase = null, _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = null;
	public SpinnerWrapper _cmbbox = null;
	private Object callback;
	private String eventName;
	private final ArrayList<String> items = new ArrayList<>();
	private ArrayAdapter<String> adapter;
	private int reported = -1;

	public String _initialize(BA _ba, Object _callback, String _eventname) {
		ba = _ba;
		callback = _callback;
		eventName = _eventname;
		return "";
	}

	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
		_mbase = _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
		Spinner sp = new Spinner(((View) _base).getContext(), Spinner.MODE_DROPDOWN);
		_cmbbox = (SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(), sp);
		adapter = new ArrayAdapter<>(sp.getContext(), android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(adapter);
		((ViewGroup) _base).addView(sp, new ViewGroup.LayoutParams(-1, -1));
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { changed(position); }
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		return "";
	}

	private void changed(int index) {
		if (index == reported) return;
		reported = index;
		String sub = eventName + "_SelectedIndexChanged";
		if (Common.SubExists(ba, callback, sub)) Common.CallSubNew2(ba, callback, sub, index);
	}

	//replaces the items; the first one is selected without raising the event
	public String _setitems(List _items) {
		items.clear();
		for (int i = 0; i < _items.getSize(); i++) items.add(BA.ObjectToString(_items.Get(i)));
		adapter.notifyDataSetChanged();
		reported = items.isEmpty() ? -1 : 0;
		if (!items.isEmpty()) _cmbbox.getObject().setSelection(0, false);
		return "";
	}
	public String _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(List _items) { return _setitems(_items); }
	public String _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(List _items) { return _setitems(_items); }

	public String _getitem(int _index) { return items.get(_index); }
	public String _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5(int _index) { return _getitem(_index); }
	public int _getsize() { return items.size(); }

	public int _getselectedindex() { return _cmbbox.getObject().getSelectedItemPosition(); }
	public int _getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3() { return _getselectedindex(); }
	public int _getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3() { return _getselectedindex(); }
	public String _getselecteditem() {
		int i = _getselectedindex();
		return i < 0 ? "" : items.get(i);
	}

	//selects without raising the event
	public String _setselectedindex(int _index) {
		reported = _index;
		_cmbbox.getObject().setSelection(_index, false);
		return "";
	}
}
