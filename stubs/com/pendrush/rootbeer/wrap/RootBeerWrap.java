// Stand-in for the B4A RootBeer wrapper library: hands each check on to RootBeer (com.scottyab.rootbeer).
package com.pendrush.rootbeer.wrap;

import anywheresoftware.b4a.BA;
import com.scottyab.rootbeer.RootBeer;

public class RootBeerWrap {
	private RootBeer rb;

	public void Initialize(BA ba) { rb = new RootBeer(BA.applicationContext); }
	public boolean IsRooted() { return rb.isRooted(); }
	public boolean CheckForBusyBoxBinary() { return rb.checkForBusyBoxBinary(); }
	public boolean CheckForDangerousProps() { return rb.checkForDangerousProps(); }
	public boolean CheckForMagiskBinary() { return rb.checkForMagiskBinary(); }
	public boolean CheckForRootNative() { return rb.checkForRootNative(); }
	public boolean CheckForRWPaths() { return rb.checkForRWPaths(); }
	public boolean CheckForSuBinary() { return rb.checkForSuBinary(); }
	public boolean CheckSuExists() { return rb.checkSuExists(); }
	public boolean DetectPotentiallyDangerousApps() { return rb.detectPotentiallyDangerousApps(); }
	public boolean DetectRootCloakingApps() { return rb.detectRootCloakingApps(); }
	public boolean DetectRootManagementApps() { return rb.detectRootManagementApps(); }
	public boolean DetectTestKeys() { return rb.detectTestKeys(); }
	//the build property ro.build.selinux set to 1
	public boolean IsSelinuxFlagInEnabled() {
		try {
			Object v = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, "ro.build.selinux");
			return "1".equals(v);
		} catch (Exception e) {
			return false;
		}
	}
}
