// Stand-in for the B4A keyword Bit: static integer bit operations.
package anywheresoftware.b4a.keywords;

public class Bit {
	public static int And(int a, int b) { return a & b; }
	public static int Or(int a, int b) { return a | b; }
	public static int UnsignedShiftRight(int n, int shift) { return n >>> shift; }
	public static int ParseInt(String text, int radix) { return (int) Long.parseLong(text, radix); }
	public static void ArrayCopy(Object src, int srcOffset, Object dest, int destOffset, int count) {
		System.arraycopy(src, srcOffset, dest, destOffset, count);
	}
}
