// Stand-in for the B4X XUI Views B4XSeekBar custom view: a slider between the designer's Min and Max; raises <event>_ValueChanged(value) when the user moves it.
package com.dalvidex.upkey;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4xseekbar extends B4AClass.ImplB4AClass {
	//colour of the filled part (two names), applied by _update
	public int _color1 = 0xFF0080FF, _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6 = 0xFF0080FF;
	private Object callback;
	private String eventName;
	private SeekBar bar;
	private int min;

	public String _initialize(BA _ba, Object _callback, String _eventname) {
		ba = _ba;
		callback = _callback;
		eventName = _eventname;
		return "";
	}

	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
		bar = new SeekBar(((View) _base).getContext());
		min = (int) BA.ObjectToNumber(_props.GetDefault("Min", 0));
		bar.setMax((int) BA.ObjectToNumber(_props.GetDefault("Max", 100)) - min);
		bar.setProgress((int) BA.ObjectToNumber(_props.GetDefault("Value", min)) - min);
		((ViewGroup) _base).addView(bar, new ViewGroup.LayoutParams(-1, -1));
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
				String sub = eventName + "_ValueChanged";
				if (fromUser && Common.SubExists(ba, callback, sub)) Common.CallSubNew2(ba, callback, sub, progress + min);
			}
			// Both are empty, so no <event>_TouchStateChanged is raised, unlike the XUI Views
			// B4XSeekBar, which raises it with True when the thumb is pressed and False when it is
			// released.
			public void onStartTrackingTouch(SeekBar s) {}
			public void onStopTrackingTouch(SeekBar s) {}
		});
		return "";
	}

	public int _getvalue() { return bar.getProgress() + min; }

	public String _setvalue(int _value) {
		bar.setProgress(_value - min);
		return "";
	}

	public String _update() {
		bar.setProgressTintList(ColorStateList.valueOf(_color1 != 0xFF0080FF ? _color1 : _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6));
		return "";
	}
}
