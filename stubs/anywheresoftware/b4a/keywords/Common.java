// Stand-in for the B4A runtime class Common: the language keywords (logging, sub calls, resumable subs, dialogs).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.Toast;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	/**
	 * Stays 1 here unless something sets it, whereas in B4A Density is the device scale, its DPI
	 * divided by 160.
	 */
	public static float Density = 1f;
	public static Colors Colors;
	public static DateTime DateTime;
	public static File File;
	public static Bit Bit;
	public static Regex Regex;
	public static B4AApplication Application;
	public static Gravity Gravity;
	public static TypefaceWrapper Typeface;
	public static DialogResponse DialogResponse;
	private static final int CANCEL = -3, POSITIVE = -1;
	private static final Random random = new Random();
	private static ProgressDialog progressDialog;

	// ---- logging and sizes ----
	public static void LogImpl(String logId, String message, int color) {
		// The color argument is ignored in this stub, whereas B4A's LogColor shows the message in
		// that color in the IDE logs.
		Log.i("B4A", message);
		System.out.println(logId == null || logId.isEmpty() ? message : logId + " " + message);
	}

	public static int DipToCurrent(int dip) { return Math.round(dip * Density); }

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * (ba.getLayout() != null ? ba.getLayout().getWidth() : GetDeviceLayoutValues(ba).Width));
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		return LayoutValues.fromContext(ba.activityContext());
	}

	// ---- small keywords ----
	public static boolean Not(boolean b) { return !b; }
	public static double Abs(double d) { return Math.abs(d); }
	public static double Max(double a, double b) { return Math.max(a, b); }
	public static double Min(double a, double b) { return Math.min(a, b); }
	public static long Round(double d) { return Math.round(d); }
	public static int Rnd(int min, int max) { return min + random.nextInt(max - min); }
	public static int Asc(char c) { return c; }
	public static char Chr(int code) { return (char) code; }

	public static String BytesToString(byte[] data, int start, int length, String charset) throws UnsupportedEncodingException {
		return new String(data, start, length, charset);
	}

	/** Formats a ${value} of a smart string: "" plain, "date"/"datetime"/"time", or "min.maxFraction" numbers. */
	public static String SmartStringFormatter(String format, Object value) {
		if (format.isEmpty()) return BA.ObjectToString(value);
		if (format.equals("date")) return anywheresoftware.b4a.keywords.DateTime.Date(BA.ObjectToLongNumber(value));
		if (format.equals("time")) return anywheresoftware.b4a.keywords.DateTime.Time(BA.ObjectToLongNumber(value));
		if (format.equals("datetime")) {
			long ticks = BA.ObjectToLongNumber(value);
			return anywheresoftware.b4a.keywords.DateTime.Date(ticks) + " " + anywheresoftware.b4a.keywords.DateTime.Time(ticks);
		}
		// B4A also accepts the format "xml", which escapes markup characters. This stub has no
		// such case, so "xml" falls through to the number parsing, where indexOf gives -1 and
		// substring(0, -1) throws.
		int dot = format.indexOf('.');
		NumberFormat nf = NumberFormat.getInstance(BA.cul);
		nf.setMinimumIntegerDigits(Integer.parseInt(format.substring(0, dot)));
		nf.setMaximumFractionDigits(Integer.parseInt(format.substring(dot + 1)));
		return nf.format(BA.ObjectToNumber(value));
	}

	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2) m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.Initialize();
		for (Object o : items) l.Add(o);
		return l;
	}

	public static B4AException LastException(BA ba) {
		return (B4AException) AbsObjectWrapper.ConvertToWrapper(new B4AException(), ba.getLastException());
	}

	public static Object Sender(BA ba) { return BA.senderHolder.get(); }

	public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws Exception {
		CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
		bw.Initialize(dir, fileName);
		Bitmap b = bw.getObject();
		float sx = width / (float) b.getWidth(), sy = height / (float) b.getHeight();
		if (keepAspectRatio) sx = sy = Math.min(sx, sy);
		bw.setObject(Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * sx)), Math.max(1, Math.round(b.getHeight() * sy)), true));
		return bw;
	}

	// ---- resumable subs ----
	public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) { BA.waitFor(event, ba, rsub, sender); }

	public static void Sleep(BA ba, BA.ResumableSub rsub, int milliseconds) {
		BA.handler.postDelayed(() -> BA.resumeSub(ba, rsub, null, null), Math.max(0, milliseconds));
	}

	public static void ReturnFromResumableSub(BA.ResumableSub rsub, Object value) { BA.returnFromResumableSub(rsub, value); }

	/** Returned by every resumable sub; it wraps the sub, which is the sender of its "complete" event. */
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	// ---- calling subs by name ----
	public static Object CallSubNew(BA ba, Object component, String sub) { return callSub(ba, component, sub); }
	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg1) { return callSub(ba, component, sub, arg1); }
	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) { return callSub(ba, component, sub, arg1, arg2); }

	public static void CallSubDelayed(BA ba, Object component, String sub) { callSubDelayed(ba, component, sub); }
	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg1) { callSubDelayed(ba, component, sub, arg1); }
	public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) { callSubDelayed(ba, component, sub, arg1, arg2); }

	public static boolean SubExists(BA ba, Object component, String sub) {
		BA target = targetBA(component);
		return target != null && target.subExists(sub);
	}

	private static Object callSub(BA ba, Object component, String sub, Object... args) {
		BA target = targetBA(component);
		if (target == null) return null;
		return target.raiseEvent2(ba.getEventsTarget(), true, sub, false, args);
	}

	/** Posts the call; an activity that is not running (or a service not created) is started and called once up. */
	private static void callSubDelayed(BA ba, Object component, String sub, Object... args) {
		BA.handler.post(new Runnable() {
			public void run() {
				BA target = targetBA(component);
				if (target != null) {
					target.raiseEvent2(ba.getEventsTarget(), true, sub, false, args);
					return;
				}
				Class<?> cls = componentClass(component);
				if (cls == null || !(Activity.class.isAssignableFrom(cls) || Service.class.isAssignableFrom(cls))) return;
				BA.runWhenStarted(cls.getName(), this);
				if (Activity.class.isAssignableFrom(cls)) StartActivity(ba, cls);
				else ba.activityContext().startService(new Intent(ba.activityContext(), cls));
			}
		});
	}

	/** The BA that receives calls for a component: a class instance, or an activity/service class (or its name). */
	private static BA targetBA(Object component) {
		if (component instanceof BA) return (BA) component;
		if (component instanceof B4AClass.ImplB4AClass) return ((B4AClass.ImplB4AClass) component).ba;
		Class<?> cls = componentClass(component);
		if (cls == null) return null;
		if (Activity.class.isAssignableFrom(cls) && staticField(cls, "mostCurrent") == null) return null;
		Object ba = staticField(cls, "processBA");
		return ba instanceof BA ? (BA) ba : null;
	}

	private static Class<?> componentClass(Object component) {
		if (component instanceof Class) return (Class<?>) component;
		if (component instanceof Activity || component instanceof Service) return component.getClass();
		if (component instanceof String) {
			String name = ((String) component).toLowerCase(BA.cul);
			try {
				return Class.forName(name.contains(".") ? name : BA.packageName + "." + name);
			} catch (ClassNotFoundException e) {
				return null;
			}
		}
		return null;
	}

	private static Object staticField(Class<?> cls, String name) {
		try {
			Field f = cls.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	// ---- activities, toasts and dialogs ----
	/** Starts an activity given as an Intent, an IntentWrapper, an activity class or its module name. */
	public static void StartActivity(BA ba, Object activity) {
		Object o = activity instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) activity).getObject() : activity;
		Context ctx = ba.activityContext();
		Intent intent;
		if (o instanceof Intent) intent = (Intent) o;
		else {
			Class<?> cls = componentClass(o);
			if (cls == null) throw new RuntimeException("Cannot start activity: " + o);
			intent = new Intent(ctx, cls);
		}
		if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/** Starts a service given as its class or module name (created if it isn't, then its Service_Start runs). */
	public static void StartService(BA ba, Object service) {
		Class<?> cls = componentClass(service instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) service).getObject() : service);
		if (cls == null) throw new RuntimeException("Cannot start service: " + service);
		ba.activityContext().startService(new Intent(ba.activityContext(), cls));
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow(BA ba, CharSequence message) {
		ProgressDialogHide();
		progressDialog = new ProgressDialog(ba.activityContext());
		progressDialog.setMessage(message);
		// In this stub the Back key cannot close the dialog, whereas B4A's ProgressDialogShow lets
		// the user dismiss it with the Back key.
		progressDialog.setCancelable(false);
		Msgbox.register(progressDialog);
		progressDialog.show();
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		progressDialog = null;
	}

	/** Shows a message box; closing it raises msgbox_result(result) on ba. */
	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		int[] result = {CANCEL};
		AlertDialog d = new AlertDialog.Builder(ba.activityContext()).setTitle(title).setMessage(message)
				.setPositiveButton("OK", (dialog, which) -> result[0] = POSITIVE).create();
		d.setOnDismissListener(dialog -> ba.raiseEvent2(dialog, true, "msgbox_result", false, result[0]));
		Msgbox.register(d);
		d.show();
	}

	/**
	 * The modal message box: a dialog with the given buttons (empty text: no button). A modal loop cannot run on the
	 * main looper of this host, so the dialog is shown and the call answers at once: the button that a test has queued
	 * in Msgbox.answers (the dialog then closes), else CANCEL with the dialog left open.
	 */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		AlertDialog.Builder b = new AlertDialog.Builder(ba.activityContext()).setTitle(title).setMessage(message);
		DialogInterface.OnClickListener close = (dialog, which) -> dialog.dismiss();
		if (positive != null && positive.length() > 0) b.setPositiveButton(positive, close);
		if (cancel != null && cancel.length() > 0) b.setNeutralButton(cancel, close);
		if (negative != null && negative.length() > 0) b.setNegativeButton(negative, close);
		if (icon != null) b.setIcon(new BitmapDrawable(ba.activityContext().getResources(), icon));
		AlertDialog d = b.create();
		Msgbox.register(d);
		d.show();
		Integer answer = Msgbox.answers.poll();
		if (answer == null) return CANCEL;
		d.dismiss();
		return answer;
	}
}
