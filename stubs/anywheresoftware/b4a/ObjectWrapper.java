// Stand-in for the B4A runtime interface ObjectWrapper: a wrapper that holds one object.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
	T getObject();
	void setObject(T object);
}
