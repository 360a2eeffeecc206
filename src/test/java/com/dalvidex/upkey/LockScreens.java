package com.dalvidex.upkey;

import android.view.View;
import android.view.ViewGroup;

import java.util.function.Predicate;

import org.robolectric.shadows.ShadowAlertDialog;

import com.ttlock.bl.sdk.api.SimulatedDevices;

import static org.robolectric.Shadows.shadowOf;

/** What the lock-screen tests share: the main screen's parts, finding views, signing in users of each type. */
abstract class LockScreens extends AppTest {
	static principal p() { return main.mostCurrent._principal; }

	static listadollaves list() { return p()._listallaves; }

	static listadollaves._elemento row(String name) {
		for (Object o : list()._elements.getObject().values())
			if (((listadollaves._elemento) o).name_lbl.getText().equals(name)) return (listadollaves._elemento) o;
		return null;
	}

	protected static View find(View v, Predicate<View> f) {
		if (f.test(v)) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View r = find(((ViewGroup) v).getChildAt(i), f);
			if (r != null) return r;
		}
		return null;
	}

	static String alert() {
		android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? "" : shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
	}

	/** A user of type tipo (not A: an admin signs in to the lock API as the hotel's owner) whose lock-API account, usurap + user, holds lock Room 101 when withLock. */
	void signInUser(String user, String tipo, boolean withLock) throws Exception {
		SimulatedDevices.Lock lock = SimulatedDevices.get().lock;
		lock.initialized = true;
		lock.lockKey = "key1";
		lock.adminUid = 1;
		api.addUser("alice", "apipw");
		api.addUser("alice" + user, "upw");
		if (withLock) api.addLock("alice" + user, 7, "Room 101", lock.mac, lock.lockData());
		seedHotel("HOTEL1", "alice");
		seedUser(user, "pw", tipo, "upw");
		start();
		signIn(user, "pw", "HOTEL1");
	}
}
