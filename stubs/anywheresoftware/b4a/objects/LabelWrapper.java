// Stand-in for the B4A LabelWrapper: a TextViewWrapper over android.widget.TextView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
	@Override
	protected TextView createView(Context context) {
		TextView t = new TextView(context);
		t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		return t;
	}
}
