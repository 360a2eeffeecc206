// Stand-in for the B4A PanelWrapper: a ViewWrapper over an absolute-positioning BALayout panel.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.collections.List;

/**
 * B4A's Panel also has GetView and NumberOfViews; this stub doesn't.
 */
public class PanelWrapper extends ViewWrapper<ViewGroup> {
	@Override
	protected ViewGroup createView(Context context) { return new BALayout(context); }
	public void AddView(View v, int left, int top, int width, int height) {
		getObject().addView(v, new BALayout.LayoutParams(left, top, width, height));
	}
	public void RemoveAllViews() { getObject().removeAllViews(); }
	public BA.IterableList GetAllViewsRecursive() { return allViews(getObject()); }
	public LayoutValues LoadLayout(String layout, BA ba) throws Exception { return LayoutBuilder.loadLayout(layout, ba, getObject()); }
	public void setElevation(float e) { getObject().setElevation(e); }

	static List allViews(ViewGroup g) {
		List l = new List();
		l.Initialize();
		addAll(g, l);
		return l;
	}
	private static void addAll(ViewGroup g, List l) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View c = g.getChildAt(i);
			l.Add(c);
			if (c instanceof ViewGroup) addAll((ViewGroup) c, l);
		}
	}
}
