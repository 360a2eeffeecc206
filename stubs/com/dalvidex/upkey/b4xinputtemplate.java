// Stand-in for the B4X XUI Views B4XInputTemplate class: a one-line text input shown by b4xdialog._showtemplate; Text holds the entry once the dialog closes with Positive.
package com.dalvidex.upkey;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xinputtemplate extends B4AClass.ImplB4AClass {
	private B4XViewWrapper _mbase = null;
	public B4XViewWrapper _lbltitle = null;
	public B4XViewWrapper _textfield1 = null;
	public String _text = "";

	public String _initialize(BA _ba) {
		ba = _ba;
		_mbase = B4XViewWrapper.XUI.CreatePanel(ba, "");
		_mbase.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(300), Common.DipToCurrent(90));
		View root = (View) _mbase.getObject();
		TextView lbl = new TextView(root.getContext());
		EditText et = new EditText(root.getContext());
		et.setSingleLine(true);
		_lbltitle = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), lbl);
		_textfield1 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), et);
		_mbase.AddView(lbl, Common.DipToCurrent(10), Common.DipToCurrent(5), Common.DipToCurrent(280), Common.DipToCurrent(30));
		_mbase.AddView(et, Common.DipToCurrent(10), Common.DipToCurrent(40), Common.DipToCurrent(280), Common.DipToCurrent(45));
		return "";
	}

	public B4XViewWrapper _getpanel(b4xdialog _dialog) { return _mbase; }

	public String _show(b4xdialog _dialog) {
		EditText et = (EditText) _textfield1.getObject();
		et.setText(_text);
		et.setOnEditorActionListener((v, action, ev) -> {
			// Done on the keyboard closes with Positive whatever was typed; the XUI Views
			// B4XInputTemplate closes only once its RegexPattern check has enabled the OK button,
			// and this stub keeps no pattern.
			if (action == EditorInfo.IME_ACTION_DONE) _dialog._close(B4XViewWrapper.XUI.DialogResponse_Positive);
			return false;
		});
		et.requestFocus();
		return "";
	}

	public String _dialogclosed(int _result) {
		if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) _text = _textfield1.getText();
		return "";
	}
}
