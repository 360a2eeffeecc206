// Stand-in for the xCustomListView class (b4a.example3.customlistview): a vertical list of item panels in a ScrollView, raising <event>_ItemClick(index, value).
package b4a.example3;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.keywords.Common;
import java.util.ArrayList;

public class customlistview {
	public static class _clvitem {
		public B4XViewWrapper Panel;
		public int Offset;
		/**
		 * Unlike the fields of a real B4X type, which are public, Value here is package-private,
		 * so code in other packages gets it only through the ItemClick event.
		 */
		Object Value;
	}

	public B4XViewWrapper _sv;
	private BA ba;
	private Object callback;
	private String eventName;
	private B4XViewWrapper base;
	private B4XViewWrapper inner;
	private final ArrayList<_clvitem> items = new ArrayList<>();
	private int dividerSize, dividerColor = 0xFFD9D7DE, textColor = Color.BLACK, itemColor = Color.WHITE;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.callback = callback;
		this.eventName = eventName;
		return "";
	}
	/** Props read: DividerHeight (dip, default 2), DividerColor, TextColor, ItemColor (ARGB ints or "#AARRGGBB"). */
	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		this.base = wrap(base);
		dividerSize = Common.DipToCurrent((int) BA.ObjectToNumber(props.GetDefault("DividerHeight", 2)));
		dividerColor = color(props.GetDefault("DividerColor", dividerColor));
		textColor = color(props.GetDefault("TextColor", textColor));
		itemColor = color(props.GetDefault("ItemColor", itemColor));
		ScrollViewWrapper sv = new ScrollViewWrapper();
		sv.Initialize2(ba, 0, "");
		_sv = wrap(sv.getObject());
		inner = wrap(sv.getPanel().getObject());
		inner.setColor(dividerColor);
		this.base.AddView(sv.getObject(), 0, 0, this.base.getWidth(), this.base.getHeight());
		return "";
	}
	private static int color(Object o) { return o instanceof String ? Color.parseColor((String) o) : (int) ((Number) o).longValue(); }
	private static B4XViewWrapper wrap(Object o) { return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), o); }

	public B4XViewWrapper _asview() { return base; }
	public B4XViewWrapper _getbase() { return base; }
	public int _getsize() { return items.size(); }
	public float _getdividersize() { return dividerSize; }
	public _clvitem _getrawlistitem(int index) { return items.get(index); }

	public String _clear() {
		inner.RemoveAllViews();
		items.clear();
		_sv.setScrollViewContentHeight(0);
		return "";
	}
	/** Adds pnl as the last item; a click on it raises <event>_ItemClick(index, value). */
	public String _add(B4XViewWrapper pnl, Object value) {
		final _clvitem it = new _clvitem();
		int offset = items.isEmpty() ? 0 : last().Offset + last().Panel.getHeight() + dividerSize;
		it.Panel = pnl;
		it.Offset = offset;
		it.Value = value;
		items.add(it);
		View v = (View) pnl.getObject();
		v.setOnClickListener(x -> Common.CallSubNew3(ba, callback, eventName + "_ItemClick", items.indexOf(it), it.Value));
		inner.AddView(v, 0, offset, _sv.getWidth(), pnl.getHeight());
		_sv.setScrollViewContentHeight(offset + pnl.getHeight() + dividerSize);
		return "";
	}
	/** Adds a text item 52dip high. */
	public String _addtextitem(Object text, Object value) {
		TextView t = new TextView(ba.activityContext());
		t.setText(BA.ObjectToCharSequence(text));
		t.setTextColor(textColor);
		t.setBackgroundColor(itemColor);
		t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		t.setPadding(Common.DipToCurrent(10), 0, Common.DipToCurrent(10), 0);
		B4XViewWrapper p = wrap(t);
		p.SetLayoutAnimated(0, 0, 0, _sv.getWidth(), Common.DipToCurrent(52));
		return _add(p, value);
	}
	private _clvitem last() { return items.get(items.size() - 1); }

	public String _base_resize(double width, double height) {
		_sv.SetLayoutAnimated(0, 0, 0, (int) width, (int) height);
		for (_clvitem it : items) it.Panel.setWidth((int) width);
		return "";
	}
}
