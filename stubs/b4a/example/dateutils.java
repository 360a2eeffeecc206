// Stand-in for the B4X DateUtils module: date helpers on top of the DateTime keyword.
package b4a.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class dateutils {
	/**
	 * The real DateUtils Period also has Years, Months and Days, which this stub lacks, so
	 * _addperiod moves only by hours, minutes and seconds.
	 */
	public static class _period {
		public int Hours, Minutes, Seconds;
		public void Initialize() { Hours = Minutes = Seconds = 0; }
	}

	public static String _process_globals() { return ""; }
	public static String _tickstostring(BA ba, long ticks) { return DateTime.Date(ticks) + " " + DateTime.Time(ticks); }
	public static long _setdateandtime(BA ba, int year, int month, int day, int hour, int minute, int second) {
		Calendar c = DateTime.calendar(0);
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTimeInMillis();
	}
	public static long _addperiod(BA ba, long ticks, _period p) {
		return ticks + p.Hours * DateTime.TicksPerHour + p.Minutes * DateTime.TicksPerMinute + p.Seconds * 1000L;
	}
	public static boolean _issameday(BA ba, long t1, long t2) {
		return DateTime.GetYear(t1) == DateTime.GetYear(t2) && DateTime.GetMonth(t1) == DateTime.GetMonth(t2)
				&& DateTime.GetDayOfMonth(t1) == DateTime.GetDayOfMonth(t2);
	}
	/** The twelve month names of the default locale, January first. */
	public static List _getmonthsnames(BA ba) {
		List l = new List();
		l.setObject(new ArrayList<Object>(Arrays.asList((Object[]) Arrays.copyOf(new DateFormatSymbols().getMonths(), 12))));
		return l;
	}
	public static String _getmonthname(BA ba, long ticks) {
		return new DateFormatSymbols().getMonths()[DateTime.GetMonth(ticks) - 1];
	}
}
