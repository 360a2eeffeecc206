// Stand-in for the B4A ViewWrapper: base of the classic view wrappers (geometry in pixels, events raised on the module's subs).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * B4A's View also offers BringToFront, SendToBack, SetLayoutAnimated and SetVisibleAnimated; this
 * stub doesn't.
 */
public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	protected abstract T createView(Context context);

	public void Initialize(BA ba, String eventName) {
		setObject(createView(context(ba)));
		innerInitialize(ba, eventName, true);
	}
	/** Wires the listeners of the wrapped view to the subs {@code <eventName>_<event>} that the module of {@code ba} has. */
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (!keepOldObject) setObject(createView(context(ba)));
		wire(ba, eventName, getObject(), getObject());
	}

	public int getLeft() { return left(getObject()); }
	public int getTop() { return top(getObject()); }
	public int getWidth() { return width(getObject()); }
	public int getHeight() { return height(getObject()); }
	public void setLeft(int v) { View o = getObject(); setLayout(o, v, top(o), width(o), height(o)); }
	public void setTop(int v) { View o = getObject(); setLayout(o, left(o), v, width(o), height(o)); }
	public void setWidth(int v) { View o = getObject(); setLayout(o, left(o), top(o), v, height(o)); }
	public void setHeight(int v) { View o = getObject(); setLayout(o, left(o), top(o), width(o), v); }
	public void SetLayout(int left, int top, int width, int height) { setLayout(getObject(), left, top, width, height); }
	public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
	public void setVisible(boolean v) { getObject().setVisibility(v ? View.VISIBLE : View.GONE); }
	public void setEnabled(boolean v) { getObject().setEnabled(v); }
	public Object getTag() { return getObject().getTag(); }
	public void setTag(Object tag) { getObject().setTag(tag); }
	public void setColor(int color) { setColor(getObject(), color); }
	public void setBackground(Drawable d) { getObject().setBackground(d); }
	public void Invalidate() { getObject().invalidate(); }
	public void RemoveView() { removeFromParent(getObject()); }
	public boolean RequestFocus() { return getObject().requestFocus(); }
	public int[] getPadding() {
		View o = getObject();
		return new int[] {o.getPaddingLeft(), o.getPaddingTop(), o.getPaddingRight(), o.getPaddingBottom()};
	}

	// Shared helpers (also used by B4XViewWrapper and the layout loader).
	static Context context(BA ba) { return ba.activityContext(); }
	static int left(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		return p instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) p).left : v.getLeft();
	}
	static int top(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		return p instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) p).top : v.getTop();
	}
	public static int width(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p != null && p.width >= 0) return p.width;
		if (v.getWidth() == 0 && p != null && p.width == ViewGroup.LayoutParams.MATCH_PARENT && v.getParent() instanceof View) return width((View) v.getParent());
		return v.getWidth();
	}
	public static int height(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p != null && p.height >= 0) return p.height;
		if (v.getHeight() == 0 && p != null && p.height == ViewGroup.LayoutParams.MATCH_PARENT && v.getParent() instanceof View) return height((View) v.getParent());
		return v.getHeight();
	}
	public static void setLayout(View v, int left, int top, int width, int height) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p == null || p instanceof BALayout.LayoutParams) {
			v.setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
			return;
		}
		p.width = width;
		p.height = height;
		if (p instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) p).leftMargin = left;
			((ViewGroup.MarginLayoutParams) p).topMargin = top;
		}
		v.setLayoutParams(p);
	}
	static void setColor(View v, int color) {
		Drawable d = v.getBackground();
		if (d instanceof GradientDrawable) ((GradientDrawable) d.mutate()).setColor(color);
		else v.setBackgroundColor(color);
	}
	static void removeFromParent(View v) {
		if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
	}

	/** Sets the listeners of {@code v} for the subs that exist; events are raised with {@code sender} as Sender. */
	public static void wire(final BA ba, String eventName, final View v, final Object sender) {
		if (eventName == null || eventName.length() == 0) return;
		final String ev = eventName.toLowerCase(BA.cul);
		if (ba.subExists(ev + "_click")) v.setOnClickListener(x -> ba.raiseEvent(sender, ev + "_click"));
		if (ba.subExists(ev + "_longclick")) v.setOnLongClickListener(x -> {
			ba.raiseEvent(sender, ev + "_longclick");
			return true;
		});
		if (ba.subExists(ev + "_focuschanged")) v.setOnFocusChangeListener((x, f) -> ba.raiseEvent(sender, ev + "_focuschanged", f));
		if (v instanceof EditText) {
			final EditText et = (EditText) v;
			if (ba.subExists(ev + "_textchanged")) et.addTextChangedListener(new TextWatcher() {
				String old = "";
				public void beforeTextChanged(CharSequence s, int start, int count, int after) { old = s.toString(); }
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				// setSingleLine and the like set the same text again: no change, no event
				public void afterTextChanged(Editable s) { if (!old.equals(s.toString())) ba.raiseEvent(sender, ev + "_textchanged", old, s.toString()); }
			});
			if (ba.subExists(ev + "_enterpressed")) et.setOnEditorActionListener((x, action, key) -> {
				ba.raiseEvent(sender, ev + "_enterpressed");
				return false;
			});
		}
		if (v instanceof CompoundButton && ba.subExists(ev + "_checkedchange"))
			((CompoundButton) v).setOnCheckedChangeListener((x, c) -> ba.raiseEvent(sender, ev + "_checkedchange", c));
		if (v instanceof ScrollView && ba.subExists(ev + "_scrollchanged"))
			v.setOnScrollChangeListener((x, sx, sy, ox, oy) -> ba.raiseEvent(sender, ev + "_scrollchanged", sy));
		if (v instanceof AdapterView && ba.subExists(ev + "_itemclick"))
			((AdapterView<?>) v).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> p, View x, int pos, long id) { ba.raiseEvent(sender, ev + "_itemclick", pos, p.getItemAtPosition(pos)); }
				public void onNothingSelected(AdapterView<?> p) {}
			});
		if (v instanceof ViewGroup && !(v instanceof AdapterView) && ba.subExists(ev + "_touch")) v.setOnTouchListener((x, e) -> {
			Object r = ba.raiseEvent(sender, ev + "_touch", e.getAction(), e.getX(), e.getY());
			return !(r instanceof Boolean) || (Boolean) r;
		});
	}
}
