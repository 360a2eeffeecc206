// Stand-in for the ViewsEx FloatLabeledEditTextWrapper: an EditText under a small label that shows the hint once text is entered.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class FloatLabeledEditTextWrapper extends ViewWrapper<LinearLayout> {
	@Override
	protected LinearLayout createView(Context context) {
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);
		final TextView label = new TextView(context);
		label.setTextSize(12);
		label.setVisibility(View.INVISIBLE);
		final EditText et = new EditText(context);
		et.setSingleLine(true);
		et.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
			public void onTextChanged(CharSequence s, int a, int b, int c) {}
			public void afterTextChanged(Editable s) { label.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE); }
		});
		l.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		l.addView(et, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return l;
	}
	@Override
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (!keepOldObject) setObject(createView(context(ba)));
		wire(ba, eventName, edit(), getObject());
	}
	private EditText edit() { return (EditText) getObject().getChildAt(1); }
	public EditTextWrapper getEditText() { return (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), edit()); }
	public String getText() { return edit().getText().toString(); }
	public void setText(Object text) { edit().setText(BA.ObjectToCharSequence(text)); }
	public void setHint(String hint) {
		edit().setHint(hint);
		((TextView) getObject().getChildAt(0)).setText(hint);
	}
}
