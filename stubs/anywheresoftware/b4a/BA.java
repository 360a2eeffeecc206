// Stand-in for the B4A runtime class BA: raises events on a module's subs by reflection, resumes resumable subs.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import anywheresoftware.b4a.keywords.Common;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static Application applicationContext;
	public static final Locale cul = Locale.US;
	public static String packageName;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();

	public final Context context;
	public Activity activity;
	public BA processBA;
	public SharedProcessBA sharedProcessBA;
	public HashMap<String, Method> htSubs;
	private final Object eventsTarget;
	private final String className;
	private final BALayout vg;
	private boolean paused;

	/** BA of an activity or service: processBA (vg and processBA null) or the activity's BA. */
	public BA(Context context, BALayout vg, BA processBA, String pkg, String className) {
		this.context = context;
		this.vg = vg;
		this.processBA = processBA;
		this.className = className;
		this.eventsTarget = null;
		if (context instanceof Activity) activity = (Activity) context;
		packageName = pkg;
		applicationContext = (Application) context.getApplicationContext();
		Common.Density = context.getResources().getDisplayMetrics().density;
		sharedProcessBA = processBA != null ? processBA.sharedProcessBA : new SharedProcessBA();
		if (processBA != null) htSubs = processBA.htSubs;
		else if (isA(className, Service.class)) handler.post(() -> runPending(className));
	}

	/** BA of a class module instance: events go to the subs of target. */
	public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.activity = parent.activity;
		this.sharedProcessBA = parent.sharedProcessBA;
		this.vg = parent.vg;
		this.eventsTarget = target;
		this.htSubs = htSubs;
		this.className = className;
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<>();
		for (Method m : cls.getDeclaredMethods()) {
			if (!m.getName().startsWith("_")) continue;
			m.setAccessible(true);
			htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) { return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul)); }

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		String name = event.toLowerCase(cul);
		if (!allowDuringPause && isActivityPaused()) {
			LogInfo("ignoring event: " + name);
			return null;
		}
		Waiter w = takeWaiter(name, unwrap(sender), key());
		if (w != null) {
			resumeSub(w.ba, w.rsub, params, sender);
			return null;
		}
		Object previous = senderHolder.get();
		senderHolder.set(sender);
		try {
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(name, sender, params);
				if (r != SubDelegator.SubNotFound) return r;
			}
			Method m = htSubs == null ? null : htSubs.get(name);
			if (m == null) {
				if (throwErrorIfMissingSub) throw new RuntimeException("Sub " + name + " was not found.");
				return null;
			}
			return invoke(m, Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
		} catch (Exception e) {
			throw unchecked(e);
		} finally {
			senderHolder.set(previous);
		}
	}

	public void raiseEventFromUI(Object sender, String event, Object... params) {
		handler.post(() -> raiseEvent2(sender, false, event, false, params));
	}

	public Object raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissingSub, Object[] params) {
		handler.post(() -> raiseEvent2(sender, true, event, throwErrorIfMissingSub, params));
		return null;
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		Method m = htSubs == null ? null : htSubs.get(hook);
		if (m == null) return false;
		try {
			return Boolean.TRUE.equals(invoke(m, Modifier.isStatic(m.getModifiers()) ? null : target, args));
		} catch (Exception e) {
			throw unchecked(e);
		}
	}

	public void setActivityPaused(boolean value) {
		paused = value;
		if (!value) runPending(className);
	}

	public boolean isActivityPaused() { return processBA != null ? processBA.paused : paused; }

	public void setLastException(Exception e) { sharedProcessBA.lastException = e; }
	public Exception getLastException() { return sharedProcessBA.lastException; }

	/** Starts intent for a result that is handed to callback (also reached by reflection). */
	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		Context c = activityContext();
		if (!(c instanceof Activity)) throw new RuntimeException("startActivityForResult needs a running activity.");
		int code = ++sharedProcessBA.lastRequestCode & 0xffff;
		sharedProcessBA.onActivityResults.put(code, callback);
		((Activity) c).startActivityForResult(intent, code);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult callback = sharedProcessBA.onActivityResults.remove(requestCode);
		if (callback != null) callback.ResultArrived(resultCode, data);
	}

	/** The activity this BA belongs to, or the current activity of its process, or its context. */
	public Context activityContext() {
		if (activity != null && !activity.isFinishing()) return activity;
		BA current = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		if (current != null && current.activity != null) return current.activity;
		return activity != null ? activity : context;
	}

	/** The activity's root layout (null for process and service BAs). */
	public BALayout getLayout() { return vg; }

	/** The object whose subs the events call: a class instance, or null for the static subs of an activity/service. */
	public Object getEventsTarget() { return eventsTarget; }

	private BA key() { return processBA != null ? processBA : this; }

	private static Object invoke(Method m, Object target, Object[] args) throws Exception {
		Class<?>[] types = m.getParameterTypes();
		int n = args == null ? 0 : args.length;
		if (n != types.length)
			throw new RuntimeException("Sub " + m.getName() + " expects " + types.length + " arguments, got " + n + ".");
		Object[] converted = new Object[n];
		for (int i = 0; i < n; i++) converted[i] = convertArg(args[i], types[i]);
		try {
			return m.invoke(target, converted);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof Exception) throw (Exception) cause;
			throw (Error) cause;
		}
	}

	/** Converts a number to the primitive type a sub expects (B4A passes numbers loosely). */
	public static Object convertArg(Object value, Class<?> type) {
		if (value instanceof Number && type.isPrimitive()) {
			Number n = (Number) value;
			if (type == int.class) return n.intValue();
			if (type == long.class) return n.longValue();
			if (type == double.class) return n.doubleValue();
			if (type == float.class) return n.floatValue();
			if (type == short.class) return n.shortValue();
			if (type == byte.class) return n.byteValue();
		}
		if (value instanceof String && type == char.class && ((String) value).length() > 0) return ((String) value).charAt(0);
		return value;
	}

	private static RuntimeException unchecked(Exception e) {
		return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
	}

	private static boolean isA(String className, Class<?> type) {
		try {
			return className != null && type.isAssignableFrom(Class.forName(className));
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	// ---- calls waiting for a component to start (CallSubDelayed, the starter service) ----
	private static final HashMap<String, ArrayList<Runnable>> pending = new HashMap<>();

	/** Runs r once the activity (when it resumes) or service (when it is created) named className is up. */
	public static void runWhenStarted(String className, Runnable r) {
		synchronized (pending) { pending.computeIfAbsent(className, k -> new ArrayList<>()).add(r); }
	}

	private static void runPending(String className) {
		ArrayList<Runnable> list;
		synchronized (pending) { list = pending.remove(className); }
		if (list != null) for (Runnable r : list) handler.post(r);
	}

	// ---- resumable subs ----
	private static final class Waiter {
		final String event; final BA ba; final BA owner; final ResumableSub rsub; final Object sender;
		Waiter(String event, BA ba, ResumableSub rsub, Object sender) {
			this.event = event; this.ba = ba; this.owner = ba.key(); this.rsub = rsub; this.sender = sender;
		}
	}
	private static final ArrayList<Waiter> waiters = new ArrayList<>();

	private static Object unwrap(Object o) { return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o; }

	/** A waiter with a sender takes that sender's event from any BA; one without takes the event raised on its own BA. */
	private static Waiter takeWaiter(String event, Object sender, BA owner) {
		synchronized (waiters) {
			for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
				Waiter w = it.next();
				if (w.event.equals(event) && (w.sender != null ? w.sender == sender : w.owner == owner)) {
					it.remove();
					return w;
				}
			}
		}
		return null;
	}

	/** Common.WaitFor: rsub is resumed with the arguments of the next matching event. */
	public static void waitFor(String event, BA ba, ResumableSub rsub, Object sender) {
		Object s = unwrap(sender);
		synchronized (waiters) { waiters.add(new Waiter(event.toLowerCase(cul), ba, rsub, s)); }
		if (s instanceof ResumableSub && ((ResumableSub) s).completed) handler.post(() -> deliverCompletion((ResumableSub) s));
	}

	/** Common.ReturnFromResumableSub: raises "complete" with the value for the sub waiting on rsub. */
	public static void returnFromResumableSub(ResumableSub rsub, Object value) {
		if (rsub.completed) return;
		rsub.completed = true;
		rsub.returnValue = value;
		handler.post(() -> deliverCompletion(rsub));
	}

	private static void deliverCompletion(ResumableSub rsub) {
		if (rsub.delivered) return;
		Waiter w = takeWaiter("complete", rsub, null);
		if (w == null) return;
		rsub.delivered = true;
		resumeSub(w.ba, w.rsub, new Object[] {rsub.returnValue}, rsub);
	}

	/** Re-enters rsub; an exception goes to its catch block when it has one, else it is thrown on. */
	public static void resumeSub(BA ba, ResumableSub rsub, Object[] result, Object sender) {
		Object previous = senderHolder.get();
		senderHolder.set(sender);
		try {
			while (true) {
				try {
					rsub.resume(ba, result);
					return;
				} catch (Exception e) {
					if (rsub.catchState == 0) {
						Log.e("B4A", "Error in resumable sub " + rsub.getClass().getName(), e);
						throw unchecked(e);
					}
					rsub.state = rsub.catchState;
					ba.setLastException(e);
				}
			}
		} finally {
			senderHolder.set(previous);
		}
	}

	// ---- conversions ----
	public static String ObjectToString(Object o) {
		if (o == null) return "null";
		if (o instanceof String) return (String) o;
		if (o instanceof Double) return NumberToString((double) (Double) o);
		if (o instanceof Float) return NumberToString((float) (Float) o);
		return String.valueOf(o);
	}
	public static String NumberToString(double d) {
		if (d == Math.floor(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
		return Double.toString(d);
	}
	public static String NumberToString(float f) {
		if (f == Math.floor(f) && Math.abs(f) < 1e15) return Long.toString((long) f);
		return Float.toString(f);
	}
	public static String NumberToString(int i) { return Integer.toString(i); }
	public static String NumberToString(long l) { return Long.toString(l); }

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number) return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o).trim());
	}
	public static long ObjectToLongNumber(Object o) {
		if (o instanceof Double || o instanceof Float) return (long) ((Number) o).doubleValue();
		if (o instanceof Number) return ((Number) o).longValue();
		String s = String.valueOf(o).trim();
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return (long) Double.parseDouble(s);
		}
	}
	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean) return (Boolean) o;
		String s = String.valueOf(o);
		if (s.equalsIgnoreCase("true")) return true;
		if (s.equalsIgnoreCase("false")) return false;
		throw new RuntimeException("Cannot parse: " + s + " as boolean");
	}
	public static char ObjectToChar(Object o) {
		if (o instanceof Character) return (Character) o;
		if (o instanceof Number) return (char) ((Number) o).intValue();
		String s = String.valueOf(o);
		return s.isEmpty() ? '\0' : s.charAt(0);
	}
	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	/** Text of a user type: [field=value, ...] over its instance fields. */
	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
			try {
				f.setAccessible(true);
				if (sb.length() > 1) sb.append(", ");
				sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append(']').toString();
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) { return Enum.valueOf(cls, name); }

	/** Index of the first case equal to value (numbers by value), or -1. */
	public static int switchObjectToInt(Object value, Object... cases) {
		for (int i = 0; i < cases.length; i++) {
			Object c = cases[i];
			if (value instanceof Number && c instanceof Number) {
				if (((Number) value).doubleValue() == ((Number) c).doubleValue()) return i;
			} else if (value == null ? c == null : value.equals(c)) return i;
		}
		return -1;
	}

	public static boolean fastSubCompare(String a, String b) {
		return a == b || (a.length() == b.length() && a.regionMatches(true, 0, b, 0, a.length()));
	}

	/**
	 * This stub always answers false, unlike B4A, where the check reports whether the app runs in
	 * the rapid debugger's shell mode.
	 */
	public static boolean isShellModeRuntimeCheck(BA ba) { return false; }

	public static void LogInfo(String message) {
		Log.i("B4A", message);
		System.out.println(message);
	}

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		Exception lastException;
		int lastRequestCode;
		final HashMap<Integer, IOnActivityResult> onActivityResults = new HashMap<>();
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		boolean completed, delivered;
		Object returnValue;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList extends anywheresoftware.b4a.IterableList {
		int getSize();
		Object Get(int index);
	}
}
