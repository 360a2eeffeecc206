// Stand-in for the B4A keyword DateTime: ticks (ms since epoch) formatted, parsed and split in a process-wide format and time zone.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateTime {
	public static final long TicksPerMinute = 60000;
	public static final long TicksPerHour = 3600000;
	private static String dateFormat = "MM/dd/yyyy", timeFormat = "HH:mm:ss";
	private static TimeZone zone = TimeZone.getDefault();

	public static long getNow() { return System.currentTimeMillis(); }
	public static synchronized String getDateFormat() { return dateFormat; }
	public static synchronized void setDateFormat(String f) { dateFormat = f; }
	public static synchronized String getTimeFormat() { return timeFormat; }
	public static synchronized void setTimeFormat(String f) { timeFormat = f; }
	public static synchronized void SetTimeZone(double hours) {
		zone = new SimpleTimeZone((int) Math.round(hours * TicksPerHour), "GMT");
	}
	public static void SetTimeZone(int hours) { SetTimeZone((double) hours); }
	public static synchronized double getTimeZoneOffset() { return zone.getOffset(getNow()) / (double) TicksPerHour; }

	private static synchronized SimpleDateFormat format(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(zone);
		return f;
	}
	public static String Date(long ticks) { return format(getDateFormat()).format(new java.util.Date(ticks)); }
	public static String Time(long ticks) { return format(getTimeFormat()).format(new java.util.Date(ticks)); }
	public static long DateTimeParse(String date, String time) throws ParseException {
		return format(getDateFormat() + " " + getTimeFormat()).parse(date + " " + time).getTime();
	}

	/** A Calendar at ticks in the current time zone (also used by the dialogs and dateutils stand-ins). */
	public static synchronized Calendar calendar(long ticks) {
		Calendar c = Calendar.getInstance(zone);
		c.setTimeInMillis(ticks);
		return c;
	}
	public static long Add(long ticks, int years, int months, int days) {
		Calendar c = calendar(ticks);
		c.add(Calendar.YEAR, years);
		c.add(Calendar.MONTH, months);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTimeInMillis();
	}
	public static int GetYear(long ticks) { return calendar(ticks).get(Calendar.YEAR); }
	public static int GetMonth(long ticks) { return calendar(ticks).get(Calendar.MONTH) + 1; }
	public static int GetDayOfMonth(long ticks) { return calendar(ticks).get(Calendar.DAY_OF_MONTH); }
	/** 1 = Sunday ... 7 = Saturday. */
	public static int GetDayOfWeek(long ticks) { return calendar(ticks).get(Calendar.DAY_OF_WEEK); }
	public static int GetHour(long ticks) { return calendar(ticks).get(Calendar.HOUR_OF_DAY); }
	public static int GetMinute(long ticks) { return calendar(ticks).get(Calendar.MINUTE); }
	public static int GetSecond(long ticks) { return calendar(ticks).get(Calendar.SECOND); }
}
