// Stand-in for the list type that loginclass names; BA.IterableList extends it, so every B4A list is one.
package anywheresoftware.b4a;

public interface IterableList {
	int getSize();
	Object Get(int index);
}
