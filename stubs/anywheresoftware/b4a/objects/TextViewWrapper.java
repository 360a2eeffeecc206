// Stand-in for the B4A TextViewWrapper: text members shared by labels, buttons and edit texts.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public abstract class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
	public String getText() { return getObject().getText().toString(); }
	public void setText(CharSequence text) { getObject().setText(text); }
	public void setTextColor(int color) { getObject().setTextColor(color); }
	public int getTextColor() { return getObject().getCurrentTextColor(); }
	public void setSingleLine(boolean singleLine) { getObject().setSingleLine(singleLine); }
}
