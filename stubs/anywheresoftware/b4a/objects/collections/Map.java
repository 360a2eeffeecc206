// Stand-in for the B4A Map type: an insertion-ordered java.util.Map wrapper.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Offers no GetKeyAt or GetValueAt, which the B4A Map has for reading entries by position.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Map extends AbsObjectWrapper<java.util.Map> {
	public void Initialize() { setObject(new LinkedHashMap<Object, Object>()); }
	public Object Put(Object key, Object value) { return getObject().put(key, value); }
	public Object Get(Object key) { return getObject().get(key); }
	public Object GetDefault(Object key, Object defaultValue) { return getObject().getOrDefault(key, defaultValue); }
	public boolean ContainsKey(Object key) { return getObject().containsKey(key); }
	public Object Remove(Object key) { return getObject().remove(key); }
	public void Clear() { getObject().clear(); }
	public int getSize() { return getObject().size(); }
	public BA.IterableList Keys() { return listOf(getObject().keySet()); }
	public BA.IterableList Values() { return listOf(getObject().values()); }
	private static List listOf(java.util.Collection c) {
		List l = new List();
		l.setObject(new ArrayList<Object>(c));
		return l;
	}
}
