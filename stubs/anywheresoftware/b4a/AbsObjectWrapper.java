// Stand-in for the B4A runtime class AbsObjectWrapper: base of every wrapper, holds the wrapped object.
package anywheresoftware.b4a;

import java.util.Objects;

public abstract class AbsObjectWrapper<T> implements ObjectWrapper<T> {
	private Object object;

	@SuppressWarnings("unchecked")
	public T getObject() {
		if (object == null)
			throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
		return (T) object;
	}
	@SuppressWarnings("unchecked")
	public T getObjectOrNull() { return (T) object; }
	public void setObject(T object) { this.object = object; }
	public boolean IsInitialized() { return object != null; }

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static ObjectWrapper ConvertToWrapper(ObjectWrapper wrapper, Object object) {
		wrapper.setObject(object);
		return wrapper;
	}

	@Override
	public boolean equals(Object other) {
		if (other instanceof AbsObjectWrapper) return Objects.equals(object, ((AbsObjectWrapper<?>) other).object);
		return Objects.equals(object, other);
	}
	@Override
	public int hashCode() { return object == null ? 0 : object.hashCode(); }
	@Override
	public String toString() {
		if (object == null) return "(" + getClass().getSimpleName() + ") Not initialized";
		return "(" + object.getClass().getSimpleName() + ") " + object;
	}
}
