// Stand-in for the B4A LayoutValues: the screen's size in pixels and its density.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;

public class LayoutValues {
	public int Width, Height;
	public float Scale;

	public static LayoutValues fromContext(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}
}
