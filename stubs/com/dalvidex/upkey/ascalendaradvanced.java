// Stand-in for the AS CalendarAdvanced custom view: a month grid (Monday first) with date ranges, markers and a selected date; raises <event>_SelectedDateChanged, _VisibleRangeChange and _HeightChanged.
package com.dalvidex.upkey;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

public class ascalendaradvanced extends B4AClass.ImplB4AClass {
	public static class _textproperties {
		public int TextColor = 0xFFFFFFFF;
	}
	public static class _selecteddateproperties {
		public int IndicatorColor = 0xFF2D8879;
	}
	public static class _ascalendaradvanced_weeknameshort {
		public String[] Names;
	}
	public static class _ascalendaradvanced_monthnameshort {
		public String[] Names;
	}

	private Object callback;
	private String eventName;
	private Grid grid;
	private final _textproperties body = new _textproperties(), extraInfos = new _textproperties();
	private final _selecteddateproperties selectedProps = new _selecteddateproperties();
	private int dayNamesColor = 0xFFFFFFFF;
	private boolean headerVisible = true;
	private String[] weekNames = new String[7], monthNames = new DateFormatSymbols().getShortMonths();
	private final ArrayList<long[]> ranges = new ArrayList<>(); //start, end, color
	private final ArrayList<long[]> markers = new ArrayList<>(); //day, color
	private long selected = 0;
	private final Calendar month = Calendar.getInstance(); //first day of the shown month
	private int lastHeight = -1;

	public String _initialize(BA _ba, Object _callback, String _eventname) {
		ba = _ba;
		callback = _callback;
		eventName = _eventname;
		String[] w = new DateFormatSymbols().getShortWeekdays();
		for (int i = 0; i < 7; i++) weekNames[i] = w[(i + 1) % 7 + 1];
		month.setTimeInMillis(dayStart(System.currentTimeMillis()));
		month.set(Calendar.DAY_OF_MONTH, 1);
		return "";
	}

	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
		grid = new Grid(((View) _base).getContext());
		((ViewGroup) _base).addView(grid, new ViewGroup.LayoutParams(-1, -1));
		BA.handler.post(this::visibleRangeChanged);
		return "";
	}

	private void raise(String event, Object... args) {
		String sub = eventName + "_" + event;
		if (!Common.SubExists(ba, callback, sub)) return;
		if (args.length == 1) Common.CallSubNew2(ba, callback, sub, args[0]);
		else Common.CallSubNew3(ba, callback, sub, args[0], args[1]);
	}

	private static long dayStart(long ticks) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
	//the day of grid cell i (0..41, weeks start on Monday)
	private long cellDay(int i) {
		Calendar c = (Calendar) month.clone();
		c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) + i);
		return c.getTimeInMillis();
	}
	//the weeks that hold days of the shown month, as the month view shows them
	private void visibleRangeChanged() {
		int weeks = ((month.get(Calendar.DAY_OF_WEEK) + 5) % 7 + month.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
		raise("VisibleRangeChange", cellDay(0), cellDay(weeks * 7 - 1));
	}
	private void showMonth(int delta) {
		month.add(Calendar.MONTH, delta);
		grid.invalidate();
		visibleRangeChanged();
	}

	private class Grid extends View {
		final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		Grid(Context c) { super(c); }
		float header() { return headerVisible ? getHeight() / 8f : 0; }
		float cellH() { return (getHeight() - header()) / 7f; }

		@Override
		protected void onDraw(Canvas c) {
			float cw = getWidth() / 7f, ch = cellH(), top = header();
			p.setTextAlign(Paint.Align.CENTER);
			p.setTextSize(Math.min(cw, ch) * 0.4f);
			if (headerVisible) {
				p.setColor(body.TextColor);
				c.drawText("<", cw / 2, top * 0.65f, p);
				c.drawText(">", getWidth() - cw / 2, top * 0.65f, p);
				c.drawText(monthNames[month.get(Calendar.MONTH)] + " " + month.get(Calendar.YEAR), getWidth() / 2f, top * 0.65f, p);
			}
			p.setColor(dayNamesColor);
			for (int i = 0; i < 7; i++) c.drawText(weekNames[i], cw * i + cw / 2, top + ch * 0.65f, p);
			for (int i = 0; i < 42; i++) {
				long day = cellDay(i);
				float x = cw * (i % 7), y = top + ch * (1 + i / 7);
				for (long[] r : ranges) if (day >= dayStart(r[0]) && day <= r[1]) {
					p.setColor((int) r[2]);
					c.drawRect(x, y + ch * 0.8f, x + cw, y + ch * 0.95f, p);
				}
				if (day == selected) {
					p.setColor(selectedProps.IndicatorColor);
					c.drawCircle(x + cw / 2, y + ch / 2, Math.min(cw, ch) * 0.4f, p);
				}
				for (long[] m : markers) if (m[0] == day) {
					p.setColor((int) m[1]);
					c.drawCircle(x + cw / 2, y + ch * 0.15f, Math.min(cw, ch) * 0.06f, p);
				}
				Calendar d = Calendar.getInstance();
				d.setTimeInMillis(day);
				p.setColor(d.get(Calendar.MONTH) == month.get(Calendar.MONTH) ? body.TextColor : extraInfos.TextColor & 0x80FFFFFF);
				c.drawText(String.valueOf(d.get(Calendar.DAY_OF_MONTH)), x + cw / 2, y + ch * 0.6f, p);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			if (e.getAction() != MotionEvent.ACTION_UP) return true;
			float cw = getWidth() / 7f;
			if (e.getY() < header()) {
				if (e.getX() < cw) showMonth(-1);
				else if (e.getX() > getWidth() - cw) showMonth(1);
				return true;
			}
			int row = (int) ((e.getY() - header()) / cellH()) - 1, col = (int) (e.getX() / cw);
			if (row < 0 || row > 5 || col > 6) return true;
			selected = cellDay(row * 7 + col);
			invalidate();
			raise("SelectedDateChanged", selected);
			return true;
		}
	}

	public _textproperties _getbodytextproperties() { return body; }
	public _textproperties _getextrainfostextproperties() { return extraInfos; }
	public _selecteddateproperties _getselecteddateproperties() { return selectedProps; }
	public String _setdaynamescolor(int _color) {
		dayNamesColor = _color;
		return "";
	}
	public String _setheadervisible(boolean _visible) {
		headerVisible = _visible;
		return "";
	}

	public _ascalendaradvanced_weeknameshort _createascalendaradvanced_weeknameshort(String _monday, String _tuesday, String _wednesday, String _thursday, String _friday, String _saturday, String _sunday) {
		_ascalendaradvanced_weeknameshort w = new _ascalendaradvanced_weeknameshort();
		w.Names = new String[] {_monday, _tuesday, _wednesday, _thursday, _friday, _saturday, _sunday};
		return w;
	}
	public String _setweeknamesshort(Object _names) {
		weekNames = ((_ascalendaradvanced_weeknameshort) _names).Names;
		return "";
	}
	public _ascalendaradvanced_monthnameshort _createascalendaradvanced_monthnameshort(String _january, String _february, String _march, String _april, String _may, String _june,
			String _july, String _august, String _september, String _october, String _november, String _december) {
		_ascalendaradvanced_monthnameshort m = new _ascalendaradvanced_monthnameshort();
		m.Names = new String[] {_january, _february, _march, _april, _may, _june, _july, _august, _september, _october, _november, _december};
		return m;
	}
	public String _setmonthnamesshort(Object _names) {
		monthNames = ((_ascalendaradvanced_monthnameshort) _names).Names;
		return "";
	}

	//the selected day (its start), 0 when none
	public long _getselecteddate() { return selected; }

	public String _addrange(long _startdate, long _enddate, int _color) {
		ranges.add(new long[] {_startdate, _enddate, _color});
		return "";
	}
	public String _addmarker(long _date, int _color, String _tag) {
		markers.add(new long[] {dayStart(_date), _color});
		return "";
	}
	//clears ranges, markers and the selected date as asked (the fourth flag, disabled dates, has nothing to clear)
	public String _clearcalendar(boolean _ranges, boolean _markers, boolean _selecteddate, boolean _disableddates) {
		if (_ranges) ranges.clear();
		if (_markers) markers.clear();
		if (_selecteddate) selected = 0;
		grid.invalidate();
		return "";
	}

	//the fixed-date national holidays of Spain that fall between the two dates
	public List _getholidays(long _startdate, long _enddate, int _type) {
		int[][] days = {{1, 1}, {1, 6}, {5, 1}, {8, 15}, {10, 12}, {11, 1}, {12, 6}, {12, 8}, {12, 25}};
		List l = new List();
		l.Initialize();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(_startdate);
		for (int y = c.get(Calendar.YEAR); y <= c.get(Calendar.YEAR) + 1; y++)
			for (int[] d : days) {
				Calendar h = Calendar.getInstance();
				h.clear();
				h.set(y, d[0] - 1, d[1]);
				if (h.getTimeInMillis() >= dayStart(_startdate) && h.getTimeInMillis() <= _enddate) l.Add(h.getTimeInMillis());
			}
		return l;
	}

	public String _refreshview() {
		grid.invalidate();
		return "";
	}
	public String _applystyle() { return _refreshview(); }
	public String _updatelayout() {
		grid.invalidate();
		int h = ((View) grid.getParent()).getLayoutParams().height;
		if (h != lastHeight) {
			lastHeight = h;
			raise("HeightChanged", (float) h);
		}
		return "";
	}
}
