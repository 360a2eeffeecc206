// Stand-in for the B4A List type: a java.util.List<Object> wrapper with B4A's sort helpers.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() { setObject(new ArrayList<Object>()); }
	/**
	 * Copies the items into a new ArrayList, so later changes to either list do not reach the
	 * other; in B4A, Initialize2 given a list shares that same list.
	 */
	public void Initialize2(List source) { setObject(new ArrayList<Object>(source.getObject())); }
	public void Add(Object item) { getObject().add(item); }
	public void AddAll(List items) { getObject().addAll(items.getObject()); }
	public void InsertAt(int index, Object item) { getObject().add(index, item); }
	public Object Get(int index) { return getObject().get(index); }
	public int getSize() { return getObject().size(); }
	public int IndexOf(Object item) { return getObject().indexOf(item); }
	public void RemoveAt(int index) { getObject().remove(index); }
	public void Clear() { getObject().clear(); }

	public void Sort(boolean ascending) { sort(List::compare, ascending); }
	public void SortCaseInsensitive(boolean ascending) {
		sort((a, b) -> String.valueOf(a).compareToIgnoreCase(String.valueOf(b)), ascending);
	}
	public void SortType(String field, boolean ascending) { sortByField(field, ascending, List::compare); }
	public void SortTypeCaseInsensitive(String field, boolean ascending) {
		sortByField(field, ascending, (a, b) -> String.valueOf(a).compareToIgnoreCase(String.valueOf(b)));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	static int compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		return ((Comparable) a).compareTo(b);
	}
	private void sort(Comparator<Object> c, boolean ascending) { getObject().sort(ascending ? c : c.reversed()); }
	private void sortByField(String field, boolean ascending, Comparator<Object> c) {
		sort((a, b) -> {
			try {
				return c.compare(a.getClass().getField(field).get(a), b.getClass().getField(field).get(b));
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}, ascending);
	}
}
