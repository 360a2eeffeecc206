// Stand-in for the B4X radio button custom view: checking one unchecks the other radio buttons in the same parent panel and raises <event>_Checked.
package com.dalvidex.upkey;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.WeakHashMap;

public class b4xradiobuttonv2 extends B4AClass.ImplB4AClass {
	private static final WeakHashMap<View, b4xradiobuttonv2> all = new WeakHashMap<>();
	//the base panel (two names)
	public B4XViewWrapper _mbase = null, _view = null;
	private Object callback;
	private String eventName;
	private RadioButton rb;

	public String _initialize(BA _ba, Object _callback, String _eventname) {
		ba = _ba;
		callback = _callback;
		eventName = _eventname;
		return "";
	}

	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
		_mbase = _view = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
		rb = new RadioButton(((View) _base).getContext());
		label(_lbl);
		((ViewGroup) _base).addView(rb, new ViewGroup.LayoutParams(-1, -1));
		all.put((View) _base, this);
		rb.setOnClickListener(v -> check());
		return "";
	}
	private void label(LabelWrapper _lbl) {
		if (_lbl.getObjectOrNull() == null) return;
		rb.setText(_lbl.getObject().getText());
		rb.setTextColor(_lbl.getObject().getCurrentTextColor());
	}

	private void check() {
		rb.setChecked(true);
		View base = (View) _mbase.getObject();
		for (java.util.Map.Entry<View, b4xradiobuttonv2> e : all.entrySet())
			if (e.getValue() != this && e.getKey().getParent() == base.getParent()) e.getValue().rb.setChecked(false);
		String sub = eventName + "_Checked";
		if (Common.SubExists(ba, callback, sub)) Common.CallSubNew(ba, callback, sub);
	}

	public boolean _getchecked() { return rb.isChecked(); }

	public String _settext(Object _text) {
		rb.setText(BA.ObjectToString(_text));
		return "";
	}
	public String _setcolor(int _color) {
		rb.setButtonTintList(ColorStateList.valueOf(_color));
		return "";
	}
	public String _setbuttoncolor(int _color) { return _setcolor(_color); }
}
