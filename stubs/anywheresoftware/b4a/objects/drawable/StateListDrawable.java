// Stand-in for the B4A StateListDrawable: wraps android's StateListDrawable.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;
import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Has only two state constants and no AddState2 or AddCatchAllState, unlike the B4A
 * StateListDrawable, which has all three.
 */
public class StateListDrawable extends AbsObjectWrapper<android.graphics.drawable.StateListDrawable> {
	public static final int State_Enabled = 16842910, State_Pressed = 16842919;

	public void Initialize() { setObject(new android.graphics.drawable.StateListDrawable()); }
	public void AddState(int state, Drawable drawable) { getObject().addState(new int[] {state}, drawable); }
}
