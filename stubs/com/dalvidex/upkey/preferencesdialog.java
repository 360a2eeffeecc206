// Stand-in for the B4X XUI Views PreferencesDialog class: a form dialog built from a JSON definition ({"Items":[{"type","title","key","required",…}]}), filled from and written back to a Map.
package com.dalvidex.upkey;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import b4a.example.dateutils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class preferencesdialog extends B4AClass.ImplB4AClass {
	//ItemType is the JSON "type": Separator, Boolean, Options/ShortOptions, Time, Number, Decimal, Password, Text…; Extra holds the item's other JSON fields (e.g. "options")
	public static class _b4xprefitem {
		public String ItemType = "";
		public String Title = "";
		public String Key = "";
		public boolean Required = false;
		public Map Extra = new Map();
	}

	public b4xdialog _dialog = null, _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0 = null;
	public List _prefitems = null, _preflist = null, _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0 = null;
	private String title;
	private int width, height;
	private Object callback;
	private String eventName = "";
	private ScrollView scroll;
	private final HashMap<String, View> editors = new HashMap<>();
	private final HashMap<String, TextView> titles = new HashMap<>();

	public String _initialize(BA _ba, B4XViewWrapper _parent, Object _title, int _width, int _height) {
		ba = _ba;
		title = BA.ObjectToString(_title);
		width = _width;
		height = _height;
		_dialog = _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0 = new b4xdialog();
		_dialog._initialize(ba, _parent);
		_dialog._title = title;
		_prefitems = _preflist = _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0 = new List();
		_prefitems.Initialize();
		return "";
	}

	private static Object plain(Object o) throws Exception {
		if (o instanceof JSONArray) {
			ArrayList<Object> l = new ArrayList<>();
			for (int i = 0; i < ((JSONArray) o).length(); i++) l.add(plain(((JSONArray) o).get(i)));
			return l;
		}
		if (o instanceof JSONObject) {
			LinkedHashMap<Object, Object> m = new LinkedHashMap<>();
			for (Iterator<String> it = ((JSONObject) o).keys(); it.hasNext();) {
				String k = it.next();
				m.put(k, plain(((JSONObject) o).get(k)));
			}
			return m;
		}
		return o == JSONObject.NULL ? null : o;
	}

	public String _setjson(String _json) throws Exception {
		JSONArray items = new JSONObject(_json).getJSONArray("Items");
		_prefitems.Clear();
		for (int i = 0; i < items.length(); i++) {
			JSONObject o = items.getJSONObject(i);
			_b4xprefitem it = new _b4xprefitem();
			it.ItemType = o.optString("type", "Text");
			it.Title = o.optString("title", "");
			it.Key = o.optString("key", "");
			it.Required = o.optBoolean("required", false);
			it.Extra.Initialize();
			for (Iterator<String> k = o.keys(); k.hasNext();) {
				String name = k.next();
				if (!name.equals("type") && !name.equals("title") && !name.equals("key") && !name.equals("required")) it.Extra.Put(name, plain(o.get(name)));
			}
			_prefitems.Add(it);
		}
		return "";
	}
	public String _loadfromjson(String _json) throws Exception { return _setjson(_json); }
	public String _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2(String _json) throws Exception { return _setjson(_json); }

	//raises <event>_BeforeDialogDisplayed(template) once the form shows and <event>_IsValid(Map) As Boolean on OK
	public String _seteventslistener(Object _callback, String _eventname) {
		callback = _callback;
		eventName = _eventname;
		return "";
	}
	public String _loadprefs(Object _callback, String _eventname) { return _seteventslistener(_callback, _eventname); }
	public String _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(Object _callback, String _eventname) { return _seteventslistener(_callback, _eventname); }

	public _b4xprefitem _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3(String _key) {
		for (int i = 0; i < _prefitems.getSize(); i++) {
			_b4xprefitem it = (_b4xprefitem) _prefitems.Get(i);
			if (it.Key.equals(_key)) return it;
		}
		return null;
	}

	private static String type(_b4xprefitem it) { return it.ItemType.toLowerCase(); }
	@SuppressWarnings("unchecked")
	private static java.util.List<Object> options(_b4xprefitem it) {
		Object o = it.Extra.IsInitialized() ? it.Extra.Get("options") : null;
		return o instanceof java.util.List ? (java.util.List<Object>) o : new ArrayList<>();
	}

	private View editor(Context c, _b4xprefitem it, Object value) {
		switch (type(it)) {
			case "boolean": {
				CheckBox cb = new CheckBox(c);
				cb.setChecked(value != null && BA.ObjectToBoolean(value));
				return cb;
			}
			case "options":
			case "shortoptions": {
				Spinner sp = new Spinner(c, Spinner.MODE_DROPDOWN);
				java.util.List<Object> opts = options(it);
				sp.setAdapter(new ArrayAdapter<>(c, android.R.layout.simple_spinner_item, opts));
				if (value != null && opts.indexOf(value) >= 0) sp.setSelection(opts.indexOf(value));
				return sp;
			}
			// Every type not matched above, Date and Color among them, falls to a plain text field
			// here, where the XUI Views PreferencesDialog shows a date or colour picker.
			default: {
				EditText et = new EditText(c);
				// Only the type "multiline" gives a multi-line field here; the XUI Views
				// PreferencesDialog names that type MultilineText, which lowercases to
				// "multilinetext" and so stays single-line in this stub.
				et.setSingleLine(!type(it).equals("multiline"));
				et.setTextColor(0xFFFFFFFF);
				String t = type(it);
				if (t.equals("number")) et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
				else if (t.equals("decimal")) et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
				else if (t.equals("password")) et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				if (t.equals("time")) {
					et.setHint("HH:mm");
					if (value instanceof dateutils._period)
						et.setText(String.format("%02d:%02d", ((dateutils._period) value).Hours, ((dateutils._period) value).Minutes));
				} else if (value != null) et.setText(BA.ObjectToString(value));
				return et;
			}
		}
	}

	//the value of an item's editor, or null when it is not valid (empty required item, unreadable number or time)
	private Object value(_b4xprefitem it) {
		View v = editors.get(it.Key);
		if (v instanceof CheckBox) return ((CheckBox) v).isChecked();
		if (v instanceof Spinner) return ((Spinner) v).getSelectedItem() == null ? (it.Required ? null : "") : ((Spinner) v).getSelectedItem();
		String s = ((EditText) v).getText().toString();
		try {
			switch (type(it)) {
				case "number": return s.length() == 0 && !it.Required ? 0 : Integer.parseInt(s);
				case "decimal": return s.length() == 0 && !it.Required ? 0d : Double.parseDouble(s);
				case "time": {
					String[] hm = s.split(":");
					dateutils._period p = new dateutils._period();
					p.Initialize();
					p.Hours = Integer.parseInt(hm[0].trim());
					p.Minutes = Integer.parseInt(hm[1].trim());
					return p.Hours < 24 && p.Minutes < 60 ? p : null;
				}
				default: return s.length() == 0 && it.Required ? null : s;
			}
		} catch (RuntimeException e) {
			return null;
		}
	}

	private boolean commit(Map _data) {
		LinkedHashMap<Object, Object> values = new LinkedHashMap<>();
		for (int i = 0; i < _prefitems.getSize(); i++) {
			_b4xprefitem it = (_b4xprefitem) _prefitems.Get(i);
			if (!editors.containsKey(it.Key)) continue;
			Object v = value(it);
			if (v == null) {
				_scrolltoitemwitherror(it.Key);
				return false;
			}
			values.put(it.Key, v);
		}
		String sub = eventName + "_IsValid";
		if (callback != null && Common.SubExists(ba, callback, sub)) {
			Map m = new Map();
			m.setObject(values);
			if (!BA.ObjectToBoolean(Common.CallSubNew2(ba, callback, sub, m))) return false;
		}
		_data.getObject().putAll(values);
		return true;
	}

	public Common.ResumableSubWrapper _showdialog(Map _data, Object _yes, Object _cancel) {
		Context c = ((View) _dialog._base.getObject()).getContext();
		scroll = new ScrollView(c);
		LinearLayout rows = new LinearLayout(c);
		rows.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(rows);
		editors.clear();
		titles.clear();
		int rowH = Common.DipToCurrent(50), pad = Common.DipToCurrent(10);
		for (int i = 0; i < _prefitems.getSize(); i++) {
			_b4xprefitem it = (_b4xprefitem) _prefitems.Get(i);
			LinearLayout row = new LinearLayout(c);
			row.setPadding(pad, 0, pad, 0);
			row.setGravity(android.view.Gravity.CENTER_VERTICAL);
			TextView t = new TextView(c);
			t.setText(it.Title);
			t.setTextColor(0xFFFFFFFF);
			row.addView(t, new LinearLayout.LayoutParams(0, rowH, 1));
			titles.put(it.Key, t);
			if (type(it).equals("separator")) t.setTextSize(16);
			else {
				View e = editor(c, it, _data.IsInitialized() ? _data.Get(it.Key) : null);
				row.addView(e, new LinearLayout.LayoutParams(0, rowH, 1));
				editors.put(it.Key, e);
			}
			rows.addView(row);
		}
		B4XViewWrapper content = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), scroll);
		content.SetLayoutAnimated(0, 0, 0, width, Math.max(rowH, height - Common.DipToCurrent(70)));
		_dialog.beforeClose = code -> code != B4XViewWrapper.XUI.DialogResponse_Positive || commit(_data);
		Common.ResumableSubWrapper rs = _dialog._showcustom(content, _yes, "", _cancel);
		String sub = eventName + "_BeforeDialogDisplayed";
		if (callback != null && Common.SubExists(ba, callback, sub)) Common.CallSubNew2(ba, callback, sub, this);
		return rs;
	}
	public Common.ResumableSubWrapper _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4(Map _data, Object _yes, Object _cancel) { return _showdialog(_data, _yes, _cancel); }

	//scrolls the form to the item and marks its title
	public String _scrolltoitemwitherror(String _key) {
		TextView t = titles.get(_key);
		if (t == null) return "";
		t.setTextColor(0xFFFF5050);
		scroll.smoothScrollTo(0, ((View) t.getParent()).getTop());
		return "";
	}
}
