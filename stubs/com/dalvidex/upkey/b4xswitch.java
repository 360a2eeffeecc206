// Stand-in for the B4X XUI Views B4XSwitch custom view: an on/off switch; raises <event>_ValueChanged(value) when the user toggles it.
package com.dalvidex.upkey;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4xswitch extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _mbase = null;
	private Object callback;
	private String eventName;
	private Switch sw;
	private boolean setting;

	public String _initialize(BA _ba, Object _callback, String _eventname) {
		ba = _ba;
		callback = _callback;
		eventName = _eventname;
		return "";
	}

	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
		_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
		sw = new Switch(((View) _base).getContext());
		sw.setChecked(BA.ObjectToBoolean(_props.GetDefault("Value", false)));
		((ViewGroup) _base).addView(sw, new ViewGroup.LayoutParams(-1, -1));
		sw.setOnCheckedChangeListener((b, checked) -> {
			String sub = eventName + "_ValueChanged";
			if (!setting && Common.SubExists(ba, callback, sub)) Common.CallSubNew2(ba, callback, sub, checked);
		});
		return "";
	}

	public boolean _getvalue() { return sw.isChecked(); }

	//sets the value without raising the event
	public String _setvalue(boolean _value) {
		setting = true;
		sw.setChecked(_value);
		setting = false;
		return "";
	}
}
