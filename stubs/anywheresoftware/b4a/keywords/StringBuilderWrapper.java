// Stand-in for the B4A StringBuilder type: a thin java.lang.StringBuilder wrapper.
package anywheresoftware.b4a.keywords;

public class StringBuilderWrapper {
	private StringBuilder sb;
	public void Initialize() { sb = new StringBuilder(); }
	public StringBuilderWrapper Append(String text) { sb.append(text); return this; }
	public StringBuilderWrapper Insert(int offset, String text) { sb.insert(offset, text); return this; }
	public StringBuilderWrapper Remove(int start, int end) { sb.delete(start, end); return this; }
	public int getLength() { return sb.length(); }
	public String ToString() { return sb.toString(); }
	@Override public String toString() { return sb.toString(); }
}
