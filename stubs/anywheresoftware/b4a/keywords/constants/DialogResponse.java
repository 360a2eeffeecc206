// Stand-in for the B4A keyword DialogResponse: the result codes of dialogs (Android's DialogInterface button ids).
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
	public static final int POSITIVE = -1;
}
