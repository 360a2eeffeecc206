// Stand-in for the B4A runtime keyword Application: the app's label, package and version.
package anywheresoftware.b4a.keywords;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;

public class B4AApplication {
	public static String getLabelName() {
		return BA.applicationContext.getPackageManager().getApplicationLabel(BA.applicationContext.getApplicationInfo()).toString();
	}
	public static String getPackageName() { return BA.applicationContext.getPackageName(); }
	@SuppressWarnings("deprecation")
	public static int getVersionCode() { return info().versionCode; }
	public static String getVersionName() { return info().versionName; }

	private static PackageInfo info() {
		try {
			return BA.applicationContext.getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
