// Stand-in for the B4A IME library: hides the soft keyboard of the current activity.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import anywheresoftware.b4a.BA;

public class IME {
	private String eventName;
	public void Initialize(String eventName) { this.eventName = eventName; }
	public void HideKeyboard(BA ba) {
		Activity a = (Activity) ba.activityContext();
		InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(a.getWindow().getDecorView().getWindowToken(), 0);
	}
}
