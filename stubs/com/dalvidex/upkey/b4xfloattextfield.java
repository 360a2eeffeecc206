// Stand-in for the B4X XUI Views B4XFloatTextField custom view: a text field whose hint floats above it once text is entered; raises <event>_TextChanged(old, new).
package com.dalvidex.upkey;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Puts the hint label above a single-line EditText and only toggles its visibility while the field
 * holds text, unlike B4XFloatTextField, which animates the hint. Of that view's events only
 * <event>_TextChanged is raised here; EnterPressed and FocusChanged never are.
 */
public class b4xfloattextfield extends B4AClass.ImplB4AClass {
	//the base panel (two names)
	public B4XViewWrapper _mbase = null, _view = null;
	public int _hintcolor = 0xFF9E9E9E;
	//hint text, applied by _vvvvvvvvvvvvvvvv1
	public String _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = "";
	private Object callback;
	private String eventName;
	private EditText et;
	private TextView hint;

	public String _initialize(BA _ba, Object _callback, String _eventname) {
		ba = _ba;
		callback = _callback;
		eventName = _eventname;
		return "";
	}

	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
		_mbase = _view = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
		Context c = ((View) _base).getContext();
		LinearLayout box = new LinearLayout(c);
		box.setOrientation(LinearLayout.VERTICAL);
		hint = new TextView(c);
		hint.setTextSize(11);
		et = new EditText(c);
		et.setSingleLine(true);
		TextView lbl = _lbl.getObjectOrNull();
		if (lbl != null) {
			et.setTextColor(lbl.getCurrentTextColor());
			_vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = BA.ObjectToString(_props.GetDefault("Hint", lbl.getText().toString()));
		}
		box.addView(hint, new LinearLayout.LayoutParams(-1, -2));
		box.addView(et, new LinearLayout.LayoutParams(-1, 0, 1));
		((ViewGroup) _base).addView(box, new ViewGroup.LayoutParams(-1, -1));
		et.addTextChangedListener(new TextWatcher() {
			String old = "";
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { old = s.toString(); }
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {
				floatHint();
				String sub = eventName + "_TextChanged";
				if (Common.SubExists(ba, callback, sub)) Common.CallSubNew3(ba, callback, sub, old, s.toString());
			}
		});
		_vvvvvvvvvvvvvvvv1();
		return "";
	}

	private void floatHint() {
		hint.setText(et.getHint());
		hint.setTextColor(_hintcolor);
		et.setHintTextColor(_hintcolor);
		hint.setVisibility(et.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	//applies the hint text and colour
	public String _vvvvvvvvvvvvvvvv1() {
		et.setHint(_vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4);
		floatHint();
		return "";
	}

	public B4XViewWrapper _gettextfield() {
		floatHint();
		return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), et);
	}
	public B4XViewWrapper getTextField() { return _gettextfield(); }
	public B4XViewWrapper _getedittext() { return _gettextfield(); }

	public String _gettext() { return et.getText().toString(); }
	public String getText() { return _gettext(); }
	public String _getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6() { return _gettext(); }

	public String _settext(String _text) {
		et.setText(_text);
		return "";
	}

	public String _requestfocusandshowkeyboard() {
		et.requestFocus();
		((InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
		return "";
	}
	public String requestFocus() { return _requestfocusandshowkeyboard(); }
}
