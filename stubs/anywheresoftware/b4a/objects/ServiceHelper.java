// Stand-in for the B4A runtime class ServiceHelper: StarterHelper starts the starter service before the first activity.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Intent;
import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/**
		 * Starts the module "starter" (if the app has one and it isn't created yet) and runs
		 * waitForLayout once its service is created, answering false. Otherwise answers true: the caller runs it.
		 */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean noStarter) {
			if (noStarter) return true;
			Class<?> starter;
			try {
				starter = Class.forName(activity.getPackageName() + ".starter");
				java.lang.reflect.Field f = starter.getDeclaredField("processBA");
				f.setAccessible(true);
				if (f.get(null) != null) return true;
			} catch (ReflectiveOperationException e) {
				return true;
			}
			BA.runWhenStarted(starter.getName(), waitForLayout);
			activity.startService(new Intent(activity, starter));
			return false;
		}
	}
}
