// Stand-in for the B4A ScrollViewWrapper: a vertical ScrollView holding one BALayout panel.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * B4A's ScrollView also has FullScroll and a settable ScrollPosition; not this stub.
 */
public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	@Override
	protected ScrollView createView(Context context) {
		ScrollView sv = new ScrollView(context);
		sv.addView(new BALayout(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		return sv;
	}
	public void Initialize2(BA ba, int innerHeight, String eventName) {
		Initialize(ba, eventName);
		getObject().getChildAt(0).getLayoutParams().height = innerHeight;
	}
	public PanelWrapper getPanel() {
		return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), getObject().getChildAt(0));
	}
	public void ScrollToNow(int y) { getObject().scrollTo(0, y); }
	public int getScrollPosition() { return getObject().getScrollY(); }
}
