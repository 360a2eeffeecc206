// Stand-in for the B4A SpinnerWrapper: a ViewWrapper over android.widget.Spinner.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	@Override
	protected Spinner createView(Context context) { return new Spinner(context); }
	public void setPrompt(CharSequence prompt) { getObject().setPrompt(prompt); }
}
