// Stand-in for the XUI B4XViewWrapper: one wrapper for any android View (geometry, colours, text, children), with XUI helpers.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	private View v() { return (View) getObject(); }
	private TextView tv() { return (TextView) getObject(); }
	private ViewGroup vg() { return (ViewGroup) getObject(); }
	private static B4XViewWrapper wrap(Object o) {
		B4XViewWrapper w = new B4XViewWrapper();
		w.setObject(o);
		return w;
	}

	public int getLeft() { return ViewWrapper.left(v()); }
	public int getTop() { return ViewWrapper.top(v()); }
	public int getWidth() { return ViewWrapper.width(v()); }
	public int getHeight() { return ViewWrapper.height(v()); }
	public void setLeft(int x) { SetLayoutAnimated(0, x, getTop(), getWidth(), getHeight()); }
	public void setTop(int y) { SetLayoutAnimated(0, getLeft(), y, getWidth(), getHeight()); }
	public void setWidth(int w) { SetLayoutAnimated(0, getLeft(), getTop(), w, getHeight()); }
	public void setHeight(int h) { SetLayoutAnimated(0, getLeft(), getTop(), getWidth(), h); }
	/** The new layout is applied at once; the duration is not animated. */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) { ViewWrapper.setLayout(v(), left, top, width, height); }
	public boolean getVisible() { return v().getVisibility() == View.VISIBLE; }
	public void setVisible(boolean b) { v().setVisibility(b ? View.VISIBLE : View.GONE); }
	public void setEnabled(boolean b) { v().setEnabled(b); }
	public Object getTag() { return v().getTag(); }
	public void setTag(Object tag) { v().setTag(tag); }
	public int getColor() {
		Drawable d = v().getBackground();
		if (d instanceof ColorDrawable) return ((ColorDrawable) d).getColor();
		if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null) return ((GradientDrawable) d).getColor().getDefaultColor();
		return Color.TRANSPARENT;
	}
	public void setColor(int color) { ViewWrapper.setColor(v(), color); }
	public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(cornerRadius);
		d.setStroke(borderWidth, borderColor);
		v().setBackground(d);
	}
	public String getText() { return tv().getText().toString(); }
	public void setText(CharSequence text) { tv().setText(text); }
	public int getTextColor() { return tv().getCurrentTextColor(); }
	public void setTextColor(int color) { tv().setTextColor(color); }
	public float getTextSize() { return tv().getTextSize() / tv().getResources().getDisplayMetrics().scaledDensity; }
	public void setTextSize(float size) { tv().setTextSize(TypedValue.COMPLEX_UNIT_SP, size); }
	public B4XFont getFont() { return new B4XFont(tv().getTypeface(), getTextSize()); }
	public void setFont(B4XFont font) {
		tv().setTypeface(font.getObject());
		setTextSize(font.size);
	}
	public void SetTextAlignment(String vertical, String horizontal) {
		int g = "TOP".equals(vertical) ? Gravity.TOP : "BOTTOM".equals(vertical) ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
		g |= "LEFT".equals(horizontal) ? Gravity.LEFT : "RIGHT".equals(horizontal) ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
		tv().setGravity(g);
	}
	public void setEditTextHint(CharSequence hint) { ((EditText) getObject()).setHint(hint); }
	public void SetSelection(int start, int length) { ((EditText) getObject()).setSelection(start, start + length); }
	public boolean RequestFocus() { return v().requestFocus(); }
	public void SetBitmap(Bitmap bitmap) {
		if (getObject() instanceof ImageView) ((ImageView) getObject()).setImageBitmap(bitmap);
		else v().setBackground(new BitmapDrawable(v().getResources(), bitmap));
	}

	public void AddView(View view, int left, int top, int width, int height) { vg().addView(view, new BALayout.LayoutParams(left, top, width, height)); }
	public B4XViewWrapper GetView(int index) { return wrap(vg().getChildAt(index)); }
	public int getNumberOfViews() { return vg().getChildCount(); }
	public void RemoveAllViews() { vg().removeAllViews(); }
	public BA.IterableList GetAllViewsRecursive() { return PanelWrapper.allViews(vg()); }
	public void LoadLayout(String layout, BA ba) throws Exception { LayoutBuilder.loadLayout(layout, ba, vg()); }
	public B4XViewWrapper getParent() { return wrap(v().getParent()); }
	public void RemoveViewFromParent() { ViewWrapper.removeFromParent(v()); }
	public void BringToFront() { v().bringToFront(); }
	public void SendToBack() {
		View view = v();
		if (!(view.getParent() instanceof ViewGroup)) return;
		ViewGroup p = (ViewGroup) view.getParent();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		p.removeView(view);
		p.addView(view, 0, lp);
	}
	/** On a ScrollView: the height of its inner panel. */
	public int getScrollViewContentHeight() { return ViewWrapper.height(((ScrollView) getObject()).getChildAt(0)); }
	public void setScrollViewContentHeight(int height) {
		View inner = ((ScrollView) getObject()).getChildAt(0);
		inner.getLayoutParams().height = height;
		inner.requestLayout();
	}

	/**
	 * Empty in this stub, unlike XUI's B4XBitmap, which exposes the bitmap's Width and Height and
	 * methods such as Resize.
	 */
	public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
	}

	public static class B4XFont extends AbsObjectWrapper<Typeface> {
		float size;
		public B4XFont() {}
		B4XFont(Typeface typeface, float size) {
			setObject(typeface);
			this.size = size;
		}
	}

	public static class XUI {
		public static final int DialogResponse_Positive = -1, DialogResponse_Negative = -2, DialogResponse_Cancel = -3;

		public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
			PanelWrapper p = new PanelWrapper();
			p.Initialize(ba, eventName);
			return wrap(p.getObject());
		}
		public static int Color_ARGB(int alpha, int red, int green, int blue) { return Color.argb(alpha, red, green, blue); }
		public static B4XFont CreateFontAwesome(float size) { return new B4XFont(TypefaceWrapper.getFONTAWESOME(), size); }
		public static boolean getIsB4J() { return false; }
	}
}
