// Stand-in for the B4A ActivityWrapper: wraps the activity's root BALayout.
package anywheresoftware.b4a.objects;

import android.content.Context;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

/**
 * B4A's Activity also has Title, AddMenuItem and AddView; this stub doesn't.
 */
public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper() {}
	public ActivityWrapper(BA ba, String eventName) { reinitializeForShell(ba, eventName); }
	public void reinitializeForShell(BA ba, String eventName) {
		setObject(ba.getLayout());
		innerInitialize(ba, eventName, true);
	}
	@Override
	protected BALayout createView(Context context) { return new BALayout(context); }
	public LayoutValues LoadLayout(String layout, BA ba) throws Exception { return LayoutBuilder.loadLayout(layout, ba, getObject()); }
	public void Finish() { activity().finish(); }
	public void RemoveAllViews() { getObject().removeAllViews(); }
	public IntentWrapper GetStartingIntent() {
		IntentWrapper i = new IntentWrapper();
		i.setObject(activity().getIntent());
		return i;
	}
	private android.app.Activity activity() { return (android.app.Activity) getObject().getContext(); }
}
