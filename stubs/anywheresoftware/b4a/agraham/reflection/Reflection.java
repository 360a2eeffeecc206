// Stand-in for the agraham Reflection library: calls methods on Target or on a class by name, and touch events from Target.
package anywheresoftware.b4a.agraham.reflection;

import android.view.View;
import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	public Object GetActivity(BA ba) {
		return ba.activityContext();
	}
	public Object RunMethod(String method) throws Exception {
		return Target.getClass().getMethod(method).invoke(Target);
	}
	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		Class<?>[] classes = new Class<?>[types == null ? 0 : types.length];
		for (int i = 0; i < classes.length; i++) classes[i] = Class.forName(types[i]);
		return Class.forName(className).getMethod(method, classes).invoke(null, args == null ? new Object[0] : args);
	}
	/** Raises {@code sub(viewTag, action, x, y, motionEvent)} for each touch on the Target view; its boolean result consumes the event. */
	public void SetOnTouchListener(BA ba, String sub) {
		String event = sub.toLowerCase(BA.cul);
		((View) Target).setOnTouchListener((v, e) -> {
			Object r = ba.raiseEvent(v, event, v.getTag(), e.getAction(), e.getX(), e.getY(), e);
			return r instanceof Boolean && (Boolean) r;
		});
	}
}
