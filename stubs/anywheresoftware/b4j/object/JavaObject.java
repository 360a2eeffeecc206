// Stand-in for the B4A JavaObject library: calls methods and fields by reflection and turns interface calls into events.
package anywheresoftware.b4j.object;

import android.os.Looper;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * Lacks InitializeArray, which the B4A JavaObject uses to create Java arrays of a named type.
 */
public class JavaObject extends AbsObjectWrapper<Object> {

	/** Wraps the class itself, for static members. Nested classes may be named Outer.Inner or Outer$Inner. */
	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(classForName(className));
		return this;
	}

	public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
		Class<?> cls = classForName(className);
		Object[] a = args == null ? new Object[0] : args;
		for (int strict = 1; strict >= 0; strict--) {
			for (Constructor<?> c : cls.getDeclaredConstructors()) {
				Object[] converted = match(c.getParameterTypes(), a, strict == 1);
				if (converted == null) continue;
				access(c);
				try {
					setObject(c.newInstance(converted));
				} catch (InvocationTargetException e) {
					throw cause(e);
				}
				return this;
			}
		}
		throw new RuntimeException("No matching constructor found in " + className + ".");
	}

	/** The current activity of ba's process, or ba's context when there is none. */
	public JavaObject InitializeContext(BA ba) {
		setObject(ba.activityContext());
		return this;
	}

	public Object RunMethod(String method, Object[] args) throws Exception {
		Object target = getObject();
		Object[] a = args == null ? new Object[0] : args;
		boolean isStatic = target instanceof Class;
		Class<?> cls = isStatic ? (Class<?>) target : target.getClass();
		Object[] converted = new Object[1];
		Method m = findMethod(cls, method, a, isStatic, converted);
		if (m == null && isStatic) m = findMethod(Class.class, method, a, false, converted);
		if (m == null) throw new RuntimeException("Method: " + method + " not matched.");
		try {
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, (Object[]) converted[0]);
		} catch (InvocationTargetException e) {
			throw cause(e);
		}
	}

	public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
		return wrap(RunMethod(method, args));
	}

	public Object GetField(String field) throws Exception {
		Object target = getObject();
		return findField(target, field).get(target instanceof Class ? null : target);
	}

	public JavaObject GetFieldJO(String field) throws Exception {
		return wrap(GetField(field));
	}

	public void SetField(String field, Object value) throws Exception {
		Object target = getObject();
		Field f = findField(target, field);
		f.set(target instanceof Class ? null : target, convert(value, f.getType()));
	}

	/**
	 * A proxy of the interface; each call raises the sub <prefix>_event(methodName, args) on ba (directly on the main
	 * thread, posted to it from other threads) and returns the sub's result, or defaultValue when there is none.
	 */
	public Object CreateEvent(BA ba, String interfaceName, String eventPrefix, Object defaultValue) throws ClassNotFoundException {
		return createProxy(ba, interfaceName, eventPrefix, defaultValue, false);
	}

	/** Like CreateEvent, but the event is always posted to the main thread. */
	public Object CreateEventFromUI(BA ba, String interfaceName, String eventPrefix, Object defaultValue) throws ClassNotFoundException {
		return createProxy(ba, interfaceName, eventPrefix, defaultValue, true);
	}

	private Object createProxy(BA ba, String interfaceName, String eventPrefix, Object defaultValue, boolean fromUI) throws ClassNotFoundException {
		Class<?> intf = classForName(interfaceName);
		String event = eventPrefix.toLowerCase(BA.cul) + "_event";
		return Proxy.newProxyInstance(intf.getClassLoader(), new Class<?>[] {intf}, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				switch (method.getName()) {
					case "equals": return proxy == args[0];
					case "hashCode": return System.identityHashCode(proxy);
					default: return "JavaObject event proxy (" + interfaceName + ", " + event + ")";
				}
			}
			Object[] params = {method.getName(), args == null ? new Object[0] : args};
			Object result = null;
			if (!fromUI && Looper.myLooper() == Looper.getMainLooper()) result = ba.raiseEvent2(proxy, true, event, false, params);
			else BA.handler.post(() -> ba.raiseEvent2(proxy, true, event, false, params));
			return returnValue(method.getReturnType(), result, defaultValue);
		});
	}

	private static Object returnValue(Class<?> type, Object result, Object defaultValue) {
		if (type == void.class) return null;
		Class<?> boxed = box(type);
		for (Object o : new Object[] {result, defaultValue}) {
			if (o == null) continue;
			if (boxed.isInstance(o)) return o;
			if (o instanceof Number && Number.class.isAssignableFrom(boxed) && type.isPrimitive()) return BA.convertArg(o, type);
		}
		if (!type.isPrimitive()) return null;
		return type == boolean.class ? Boolean.FALSE : type == char.class ? (Object) '\0' : BA.convertArg(0, type);
	}

	private static JavaObject wrap(Object o) {
		JavaObject jo = new JavaObject();
		jo.setObject(o);
		return jo;
	}

	static Class<?> classForName(String name) throws ClassNotFoundException {
		ClassLoader loader = JavaObject.class.getClassLoader();
		String n = name;
		while (true) {
			try {
				return Class.forName(n, true, loader);
			} catch (ClassNotFoundException e) {
				int dot = n.lastIndexOf('.');
				if (dot < 0) throw new ClassNotFoundException(name);
				n = n.substring(0, dot) + "$" + n.substring(dot + 1);
			}
		}
	}

	/** Picks a method by name and by the runtime types of the arguments; exact (boxed) matches before converted ones. */
	private static Method findMethod(Class<?> cls, String name, Object[] args, boolean staticOnly, Object[] converted) {
		ArrayList<Method> candidates = new ArrayList<>();
		for (Method m : cls.getMethods()) candidates.add(m);
		for (Class<?> c = cls; c != null; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods()) if (!Modifier.isPublic(m.getModifiers())) candidates.add(m);
		for (int strict = 1; strict >= 0; strict--) {
			Method best = null;
			for (Method m : candidates) {
				if (!m.getName().equals(name) || m.getParameterCount() != args.length || m.isBridge() && !onlyBridge(candidates, m)) continue;
				if (staticOnly && !Modifier.isStatic(m.getModifiers())) continue;
				Object[] a = match(m.getParameterTypes(), args, strict == 1);
				if (a == null) continue;
				if (best == null || moreSpecific(m.getParameterTypes(), best.getParameterTypes())) {
					best = m;
					converted[0] = a;
				}
			}
			if (best != null) {
				access(best);
				return best;
			}
		}
		return null;
	}

	// a public method inherited from a package-private class (MifareClassic.getTag) is reachable only through its bridge
	private static boolean onlyBridge(ArrayList<Method> candidates, Method b) {
		for (Method m : candidates)
			if (!m.isBridge() && m.getName().equals(b.getName()) && java.util.Arrays.equals(m.getParameterTypes(), b.getParameterTypes())) return false;
		return true;
	}

	private static boolean moreSpecific(Class<?>[] a, Class<?>[] b) {
		for (int i = 0; i < a.length; i++) if (!box(b[i]).isAssignableFrom(box(a[i]))) return false;
		return true;
	}

	/** The arguments converted to the parameter types, or null when they don't fit. */
	private static Object[] match(Class<?>[] types, Object[] args, boolean strict) {
		if (types.length != args.length) return null;
		Object[] out = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			Object a = args[i];
			Class<?> t = types[i];
			if (a == null) {
				if (t.isPrimitive()) return null;
				out[i] = null;
			} else if (box(t).isInstance(a)) out[i] = a;
			else if (strict) return null;
			else if (a instanceof Number && t.isPrimitive() && t != boolean.class && t != char.class) out[i] = BA.convertArg(a, t);
			else if (t.isEnum() && a instanceof String) out[i] = enumValue(t, (String) a);
			else if (t == String.class && a instanceof CharSequence) out[i] = a.toString();
			else return null;
		}
		return out;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object enumValue(Class<?> t, String name) { return Enum.valueOf((Class) t, name); }

	private static Object convert(Object value, Class<?> type) {
		if (value == null || box(type).isInstance(value)) return value;
		if (type.isEnum() && value instanceof String) return enumValue(type, (String) value);
		return BA.convertArg(value, type);
	}

	private static Field findField(Object target, String name) throws NoSuchFieldException {
		Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
		try {
			return cls.getField(name);
		} catch (NoSuchFieldException e) {
			for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(name);
					access(f);
					return f;
				} catch (NoSuchFieldException ignored) {
				}
			}
			throw e;
		}
	}

	private static void access(AccessibleObject o) {
		try {
			o.setAccessible(true);
		} catch (RuntimeException ignored) {
			// members of the platform's own modules stay as they are
		}
	}

	private static Class<?> box(Class<?> t) {
		if (!t.isPrimitive()) return t;
		if (t == int.class) return Integer.class;
		if (t == long.class) return Long.class;
		if (t == double.class) return Double.class;
		if (t == float.class) return Float.class;
		if (t == boolean.class) return Boolean.class;
		if (t == char.class) return Character.class;
		if (t == short.class) return Short.class;
		if (t == byte.class) return Byte.class;
		return Void.class;
	}

	private static Exception cause(InvocationTargetException e) {
		Throwable c = e.getCause();
		if (c instanceof Exception) return (Exception) c;
		throw (Error) c;
	}
}
