// Stand-in for the B4X BiometricManager class (the fingerprint sensor is a device): reports the device state set in deviceState and finishes a shown prompt when answer() is called.
package com.dalvidex.upkey;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class biometricmanager extends B4AClass.ImplB4AClass {
	//what getResult reports: "SUCCESS" when a fingerprint can be used, else the reason it cannot
	public static String deviceState = "ERROR_NO_HARDWARE";
	private static biometricmanager showing;
	private Object callback;
	private String eventName;

	public String _initialize(BA _ba, Object _callback, String _eventname) {
		ba = _ba;
		callback = _callback;
		eventName = _eventname;
		return "";
	}

	public String getResult() { return deviceState; }

	//shows the prompt; it ends with <event>_Complete(success, errorMessage) when answer() is called
	public String _show(String _title) {
		showing = this;
		return "";
	}

	//the user's touch on the sensor: finishes the prompt being shown
	public static void answer(boolean success, String errorMessage) {
		biometricmanager b = showing;
		showing = null;
		if (b != null) Common.CallSubDelayed3(b.ba, b.callback, b.eventName + "_Complete", success, errorMessage);
	}
}
