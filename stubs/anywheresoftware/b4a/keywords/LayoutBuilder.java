// Stand-in for the B4A LayoutBuilder: loads the JSON layout files (<name>.bal in the assets) and runs their designer scripts.
/*
 Layout file: asset "<lower-case layout name>.bal", UTF-8 JSON of this form:
   {"variant": {"width": 360, "height": 640},   screen size in dip the layout was drawn for (default 320 x 480); AutoScale compares the device with it
    "views": [ {...}, ... ]}                     in creation order: a parent before its children; later views are drawn above earlier ones
 Keys of a view (only name, type, left, top, width (or right) and height (or bottom) are required; lengths in dip, the loader multiplies them by the density):
   name            the view is bound to field _<lower-case name> of the loading module and is keyed by that name for the designer script
   type            Panel, Label, Button, EditText, ImageView, ScrollView, CheckBox, Spinner, WebView, FloatLabeledEditText,
                   or "Custom:<fully.qualified.Class>" for a B4X custom view class (created with _initialize(ba, callback, event) and then
                   _designercreateview(basePanel, label, propsMap); the class object is bound to the field, its base panel is the view)
   parent          "" (default): the panel or activity that LoadLayout is called on; else the name of an earlier Panel, custom view (its
                   base panel) or ScrollView (its inner panel)
   left, top, width, height    position and size in the parent
   right, bottom   optional distance to the parent's right / bottom edge, in place of width / height, which then stretch to keep it
   innerheight     ScrollView: height of the inner panel (default: height)
   event           event prefix (default: name); subs _<event>_click, _longclick, _focuschanged, _textchanged, _enterpressed,
                   _checkedchange, _scrollchanged, _itemclick and _touch of the module are wired when they exist
   tag (default ""), text, hint, textsize (sp), textcolor, color (background), cornerradius, borderwidth, bordercolor,
   halign (LEFT, CENTER, RIGHT), valign (TOP, CENTER, BOTTOM), typeface (DEFAULT, DEFAULT_BOLD, FONTAWESOME, MATERIALICONS),
   singleline, password (EditText), image (asset shown by an ImageView), visible, enabled (both default true)
                   colours are "#AARRGGBB" / "#RRGGBB" strings or ARGB integers; for custom views the text keys and color go to the label
   custom          custom views: object of designer properties, handed to _designercreateview as a Map
*/
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class LayoutBuilder {
	private static double scaleRate = 0.3;
	private static double variantWidth = 320, variantHeight = 480;

	public static void setScaleRate(double rate) { scaleRate = rate; }

	/** AutoScale: positions, sizes and text sizes times 1 + rate * ((device width + height) / (variant width + height) - 1). */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		double s = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / dm.density / (variantWidth + variantHeight) - 1);
		if (s == 1) return;
		for (ViewWrapperAndAnchor a : views.values()) {
			ViewWrapper<?> vw = a.vw;
			View v = vw.getObject();
			int l = (int) Math.round(vw.getLeft() * s), t = (int) Math.round(vw.getTop() * s);
			int w = (int) Math.round(vw.getWidth() * s), h = (int) Math.round(vw.getHeight() * s);
			if (a.right >= 0) w = ViewWrapper.width((View) v.getParent()) - l - (int) Math.round(a.right * s);
			if (a.bottom >= 0) h = ViewWrapper.height((View) v.getParent()) - t - (int) Math.round(a.bottom * s);
			ViewWrapper.setLayout(v, l, t, w, h);
			if (v instanceof TextView) ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) v).getTextSize() * s));
		}
	}

	/** Loads layout file {@code <layout>.bal} into {@code parent} for the module of {@code ba}; returns the screen's values. */
	public static LayoutValues loadLayout(String layout, BA ba, ViewGroup parent) throws Exception {
		String name = layout.toLowerCase(BA.cul);
		JSONObject root = new JSONObject(File.ReadString(File.getDirAssets(), name + ".bal"));
		Context ctx = ba.activityContext();
		float d = ctx.getResources().getDisplayMetrics().density;
		JSONObject variant = root.optJSONObject("variant");
		double vw0 = variant == null ? 320 : variant.optDouble("width", 320), vh0 = variant == null ? 480 : variant.optDouble("height", 480);
		int pw = ViewWrapper.width(parent), ph = ViewWrapper.height(parent);
		if (pw <= 0) pw = (int) Math.round(vw0 * d);
		if (ph <= 0) ph = (int) Math.round(vh0 * d);
		Object target = ba.getEventsTarget();
		Object module = target != null ? target : ba.activity;
		Object callback = target != null ? target : ba.activity == null ? null : ba.activity.getClass();
		HashMap<String, ViewGroup> containers = new HashMap<>();
		LinkedHashMap<String, ViewWrapperAndAnchor> wrappers = new LinkedHashMap<>();
		HashMap<String, Object> ids = new HashMap<>();
		ArrayList<Object[]> customs = new ArrayList<>();
		JSONArray views = root.getJSONArray("views");
		for (int i = 0; i < views.length(); i++) {
			JSONObject j = views.getJSONObject(i);
			String vname = j.getString("name").toLowerCase(BA.cul), type = j.getString("type");
			String pname = j.optString("parent", "").toLowerCase(BA.cul);
			ViewGroup into = pname.isEmpty() ? parent : containers.get(pname);
			if (into == null) throw new RuntimeException(name + ".bal: parent '" + pname + "' of '" + vname + "' is not an earlier panel.");
			int cw = pname.isEmpty() ? pw : ViewWrapper.width(into), ch = pname.isEmpty() ? ph : ViewWrapper.height(into);
			ViewWrapperAndAnchor a = new ViewWrapperAndAnchor();
			int left = dip(j, "left", d), top = dip(j, "top", d);
			int w = j.has("right") ? cw - left - (a.right = dip(j, "right", d)) : dip(j, "width", d);
			int h = j.has("bottom") ? ch - top - (a.bottom = dip(j, "bottom", d)) : dip(j, "height", d);
			String event = j.optString("event", j.getString("name"));
			boolean custom = type.startsWith("Custom:");
			ViewWrapper<?> vw = create(custom ? "Panel" : type, ba, custom ? "" : event, ctx);
			View v = vw.getObject();
			into.addView(v, new BALayout.LayoutParams(left, top, w, h));
			v.setTag(j.has("tag") ? j.get("tag") : "");
			v.setVisibility(j.optBoolean("visible", true) ? View.VISIBLE : View.GONE);
			v.setEnabled(j.optBoolean("enabled", true));
			Object obj = null;
			if (custom) {
				TextView label = new TextView(ctx);
				style(label, label, j, d);
				obj = createCustom(type.substring(7), ba, callback, event, v, label, j.optJSONObject("custom"));
				customs.add(new Object[] {obj, v, w, h});
			} else {
				TextView tv = v instanceof TextView ? (TextView) v
						: vw instanceof FloatLabeledEditTextWrapper ? ((FloatLabeledEditTextWrapper) vw).getEditText().getObject() : null;
				style(v, tv, j, d);
				if (vw instanceof FloatLabeledEditTextWrapper && j.has("hint")) ((FloatLabeledEditTextWrapper) vw).setHint(j.getString("hint"));
				if (v instanceof ScrollView) ((ScrollView) v).getChildAt(0).getLayoutParams().height = j.has("innerheight") ? dip(j, "innerheight", d) : h;
				if (v instanceof ImageView && j.has("image")) {
					try (InputStream in = File.OpenInput(File.getDirAssets(), j.getString("image")).getObject()) {
						((ImageView) v).setImageBitmap(BitmapFactory.decodeStream(in));
					}
				}
			}
			if (v instanceof ScrollView) containers.put(vname, (ViewGroup) ((ScrollView) v).getChildAt(0));
			else if (v instanceof BALayout) containers.put(vname, (ViewGroup) v);
			a.vw = vw;
			wrappers.put(vname, a);
			ids.put(vname, v);
			bind(module, vname, vw, obj);
		}
		LayoutValues lv = LayoutValues.fromContext(ctx);
		Class<?> script;
		try {
			script = Class.forName((BA.packageName != null ? BA.packageName : ctx.getPackageName()) + ".designerscripts.LS_" + name);
		} catch (ClassNotFoundException e) {
			script = null;
		}
		if (script != null) {
			variantWidth = vw0;
			variantHeight = vh0;
			Method m = script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class);
			invoke(m, null, ba, parent, lv, ids, wrappers, pw, ph, lv.Scale);
		}
		for (Object[] c : customs) {
			View base = (View) c[1];
			int w = ViewWrapper.width(base), h = ViewWrapper.height(base);
			Method m = find(c[0], "_base_resize", 2);
			if (m != null && (w != (Integer) c[2] || h != (Integer) c[3])) invoke(m, c[0], (double) w, (double) h);
		}
		return lv;
	}

	private static int dip(JSONObject j, String key, float density) throws Exception { return (int) Math.round(j.getDouble(key) * density); }

	private static ViewWrapper<?> create(String type, BA ba, String event, Context ctx) {
		ViewWrapper<?> vw;
		switch (type) {
			case "Panel": vw = new PanelWrapper(); break;
			case "Label": vw = new LabelWrapper(); break;
			case "Button": vw = new ButtonWrapper(); break;
			case "EditText": vw = new EditTextWrapper(); break;
			case "ImageView": vw = new ImageViewWrapper(); break;
			case "ScrollView": vw = new ScrollViewWrapper(); break;
			case "Spinner": vw = new SpinnerWrapper(); break;
			case "FloatLabeledEditText": vw = new FloatLabeledEditTextWrapper(); break;
			case "CheckBox":
			case "WebView":
				ConcreteViewWrapper c = new ConcreteViewWrapper();
				c.setObject(type.equals("CheckBox") ? new CheckBox(ctx) : new WebView(ctx));
				c.innerInitialize(ba, event, true);
				return c;
			default: throw new RuntimeException("Unknown view type in layout: " + type);
		}
		vw.Initialize(ba, event);
		return vw;
	}

	private static void style(View v, TextView tv, JSONObject j, float d) throws Exception {
		if (j.has("cornerradius") || j.has("borderwidth")) {
			GradientDrawable g = new GradientDrawable();
			g.setColor(j.has("color") ? color(j.get("color")) : Color.TRANSPARENT);
			g.setCornerRadius(j.has("cornerradius") ? dip(j, "cornerradius", d) : 0);
			if (j.has("borderwidth")) g.setStroke(dip(j, "borderwidth", d), j.has("bordercolor") ? color(j.get("bordercolor")) : Color.BLACK);
			v.setBackground(g);
		} else if (j.has("color")) v.setBackgroundColor(color(j.get("color")));
		if (tv == null) return;
		if (j.has("text")) tv.setText(j.getString("text"));
		if (j.has("hint")) tv.setHint(j.getString("hint"));
		if (j.has("textsize")) tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) j.getDouble("textsize"));
		if (j.has("textcolor")) tv.setTextColor(color(j.get("textcolor")));
		if (j.has("singleline")) tv.setSingleLine(j.getBoolean("singleline"));
		if (j.optBoolean("password") && tv instanceof EditText) tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
		if (j.has("typeface")) {
			String f = j.getString("typeface");
			tv.setTypeface(f.equals("FONTAWESOME") ? TypefaceWrapper.getFONTAWESOME() : f.equals("MATERIALICONS") ? TypefaceWrapper.getMATERIALICONS()
					: f.equals("DEFAULT_BOLD") ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		}
		if (j.has("halign") || j.has("valign")) {
			String hz = j.optString("halign", "LEFT"), vt = j.optString("valign", "CENTER");
			tv.setGravity((hz.equals("CENTER") ? Gravity.CENTER_HORIZONTAL : hz.equals("RIGHT") ? Gravity.RIGHT : Gravity.LEFT)
					| (vt.equals("TOP") ? Gravity.TOP : vt.equals("BOTTOM") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL));
		}
	}

	private static int color(Object o) { return o instanceof Number ? (int) ((Number) o).longValue() : Color.parseColor((String) o); }

	private static Object createCustom(String cls, BA ba, Object callback, String event, View base, TextView label, JSONObject props) throws Exception {
		Object o = Class.forName(cls).getDeclaredConstructor().newInstance();
		invoke(need(o, "_initialize", 3), o, ba, callback, event);
		anywheresoftware.b4a.objects.collections.Map map = new anywheresoftware.b4a.objects.collections.Map();
		map.Initialize();
		if (props != null) for (Iterator<String> k = props.keys(); k.hasNext();) {
			String key = k.next();
			map.Put(key, props.isNull(key) ? null : props.get(key));
		}
		invoke(need(o, "_designercreateview", 3), o, base, AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), label), map);
		return o;
	}

	private static void bind(Object module, String name, ViewWrapper<?> vw, Object custom) throws Exception {
		if (module == null) return;
		Field f = null;
		for (Class<?> c = module.getClass(); c != null && f == null; c = c.getSuperclass()) {
			try {
				f = c.getDeclaredField("_" + name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		if (f == null) return;
		Class<?> t = f.getType();
		Object value;
		if (custom != null && t.isInstance(custom)) value = custom;
		else if (t.isInstance(vw)) value = vw;
		else if (ObjectWrapper.class.isAssignableFrom(t))
			value = AbsObjectWrapper.ConvertToWrapper((ObjectWrapper<?>) t.getDeclaredConstructor().newInstance(), vw.getObject());
		else return;
		f.setAccessible(true);
		f.set(Modifier.isStatic(f.getModifiers()) ? null : module, value);
	}

	private static Method find(Object o, String name, int args) {
		for (Method m : o.getClass().getMethods()) if (m.getName().equals(name) && m.getParameterCount() == args) return m;
		return null;
	}
	private static Method need(Object o, String name, int args) {
		Method m = find(o, name, args);
		if (m == null) throw new RuntimeException(o.getClass().getName() + " has no method " + name + " with " + args + " arguments.");
		return m;
	}
	/** Invokes m, wrapping views into the wrapper types it expects and converting numbers; rethrows what m throws. */
	private static Object invoke(Method m, Object target, Object... args) throws Exception {
		Class<?>[] types = m.getParameterTypes();
		for (int i = 0; i < args.length; i++) {
			if (args[i] instanceof View && ObjectWrapper.class.isAssignableFrom(types[i]))
				args[i] = AbsObjectWrapper.ConvertToWrapper((ObjectWrapper<?>) types[i].getDeclaredConstructor().newInstance(), args[i]);
			else args[i] = BA.convertArg(args[i], types[i]);
		}
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
			throw (Error) e.getCause();
		}
	}

	/** Entry of the designer script's view map: the view's wrapper, and its stretching distances (pixels, -1 if none). */
	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;
		int right = -1, bottom = -1;
	}
}
