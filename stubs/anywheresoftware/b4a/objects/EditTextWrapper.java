// Stand-in for the B4A EditTextWrapper: a TextViewWrapper over android.widget.EditText.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * B4A's EditText also has Wrap, SelectionStart and SelectAll; this stub doesn't.
 */
public class EditTextWrapper extends TextViewWrapper<EditText> {
	public static final int INPUT_TYPE_TEXT = 1, INPUT_TYPE_PHONE = 3;

	@Override
	protected EditText createView(Context context) { return new EditText(context); }
	public int getInputType() { return getObject().getInputType(); }
	public void setInputType(int type) { getObject().setInputType(type); }
	public void setPasswordMode(boolean on) { getObject().setTransformationMethod(on ? PasswordTransformationMethod.getInstance() : null); }
	public void setForceDoneButton(boolean on) { getObject().setImeOptions(on ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_UNSPECIFIED); }
}
