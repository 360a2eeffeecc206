// Stand-in for the agraham Dialogs library (dialogs2): date and time picker dialogs whose result arrives as the event dialog_result(int).
package anywheresoftware.b4a.agraham.dialogs2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import java.util.Calendar;

public class InputDialog {
	/** Shows a dialog holding picker; returns the sender of dialog_result, raised with the DialogInterface button id (-1 positive, -2 negative, -3 cancel or dismissed). */
	static Object show(Object sender, View picker, Runnable onOk, String message, String title, String positive, String cancel,
			String negative, BA ba, Bitmap icon, boolean cancelable) {
		DialogInterface.OnClickListener click = (d, which) -> {
			if (which == DialogInterface.BUTTON_POSITIVE) onOk.run();
			ba.raiseEvent2(sender, true, "dialog_result", false, which);
		};
		AlertDialog.Builder b = new AlertDialog.Builder(picker.getContext()).setTitle(title).setView(picker).setCancelable(cancelable)
				.setOnCancelListener(d -> ba.raiseEvent2(sender, true, "dialog_result", false, DialogInterface.BUTTON_NEUTRAL));
		if (message.length() > 0) b.setMessage(message);
		if (icon != null) b.setIcon(new BitmapDrawable(picker.getResources(), icon));
		if (positive.length() > 0) b.setPositiveButton(positive, click);
		if (cancel.length() > 0) b.setNeutralButton(cancel, click);
		if (negative.length() > 0) b.setNegativeButton(negative, click);
		b.show();
		return sender;
	}

	public static class DateDialog {
		private long dateTicks = DateTime.getNow();
		public long getDateTicks() { return dateTicks; }
		public void setDateTicks(long ticks) { dateTicks = ticks; }
		/** On OK, DateTicks becomes the picked day at 00:00 in DateTime's time zone. */
		public Object ShowAsync(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon,
				boolean cancelable) {
			Calendar c = DateTime.calendar(dateTicks);
			DatePicker p = new DatePicker(ba.activityContext());
			p.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			return show(this, p, () -> {
				Calendar d = DateTime.calendar(0);
				d.set(p.getYear(), p.getMonth(), p.getDayOfMonth(), 0, 0, 0);
				dateTicks = d.getTimeInMillis();
			}, message, title, positive, cancel, negative, ba, icon, cancelable);
		}
	}

	public static class TimeDialog {
		private int hour, minute;
		private boolean is24Hours;
		public void setTimeTicks(long ticks) {
			hour = DateTime.GetHour(ticks);
			minute = DateTime.GetMinute(ticks);
		}
		/** Today at the picked time. */
		public long getTimeTicks() {
			Calendar c = DateTime.calendar(DateTime.getNow());
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.MINUTE, minute);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			return c.getTimeInMillis();
		}
		public void setIs24Hours(boolean value) { is24Hours = value; }
		public int getHour() { return hour; }
		public int getMinute() { return minute; }
		public Object ShowAsync(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon,
				boolean cancelable) {
			TimePicker p = new TimePicker(ba.activityContext());
			p.setIs24HourView(is24Hours);
			p.setHour(hour);
			p.setMinute(minute);
			return show(this, p, () -> {
				hour = p.getHour();
				minute = p.getMinute();
			}, message, title, positive, cancel, negative, ba, icon, cancelable);
		}
	}
}
