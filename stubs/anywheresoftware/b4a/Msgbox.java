// Stand-in for the B4A runtime class Msgbox: tracks the open dialogs so that a pausing activity closes them.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.app.ProgressDialog;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	/** The buttons (DialogResponse values) the user presses on the next modal boxes, which this host can't wait for. */
	public static final java.util.ArrayDeque<Integer> answers = new java.util.ArrayDeque<>();
	private static final ArrayList<WeakReference<Dialog>> dialogs = new ArrayList<>();

	public static void register(Dialog dialog) { dialogs.add(new WeakReference<>(dialog)); }

	/** Closes the open dialogs; progress dialogs only when includeProgress is set. */
	public static void dismiss(boolean includeProgress) {
		isDismissing = true;
		for (WeakReference<Dialog> ref : new ArrayList<>(dialogs)) {
			Dialog d = ref.get();
			if (d == null || (d instanceof ProgressDialog && !includeProgress)) continue;
			dialogs.remove(ref);
			if (d.isShowing()) d.dismiss();
		}
		dialogs.removeIf(r -> r.get() == null);
		isDismissing = false;
	}
}
