package com.dalvidex.upkey;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.ResultSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.ttlock.bl.sdk.api.SimulatedDevices;

import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import static org.junit.Assert.*;

/** The lock menu's operations, wireless keypad and door sensor, the progress timeout and sending an eKey. */
public class LockMenuTest extends LockScreens {
	SimulatedDevices.Lock lock() { return SimulatedDevices.get().lock; }

	void openLockMenu() throws Exception {
		click((View) row("Room 101").sett_btn.getObject());
		settle(500);
	}

	void press(String text) {
		click(find((View) p()._root.getObject(), v -> v instanceof TextView && !(v instanceof EditText) && v.isShown() && text.equals(((TextView) v).getText().toString())));
	}

	@Test
	public void adminSetsTimeAndFreezesLock() throws Exception {
		signInAdmin();
		lock().timeOffset = 3_600_000;
		// out of range: the lock's error is shown
		lock().inRange = false;
		openLockMenu();
		click(view(p(), "hora_btn"));
		settle(1500);
		assertEquals(3_600_000, lock().timeOffset);
		assertTrue(alert(), alert().startsWith("Error: "));
		lock().inRange = true;
		openLockMenu();
		click(view(p(), "hora_btn"));
		settle(1500);
		assertTrue(Math.abs(lock().timeOffset) < 60_000);
		assertNull(((View) p()._lockmenu_pnl.getObject()).getParent());
		openLockMenu();
		click(view(p(), "freeze_btn"));
		settle(1500);
		assertTrue(lock().frozen);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Done: "));
	}

	@Test
	public void adminUnfreezesLockAndSetsUnlockDirection() throws Exception {
		signInAdmin();
		lock().frozen = true;
		openLockMenu();
		view(p(), "freeze_btn").performLongClick();
		settle(1500);
		assertFalse(lock().frozen);
		openLockMenu();
		press("Unlock direction");
		settle(500);
		click(find((View) p()._root.getObject(), v -> v instanceof android.widget.RadioButton && "Clockwise".equals(((TextView) v).getText().toString())));
		settle(1500);
		assertEquals(com.ttlock.bl.sdk.entity.UnlockDirection.RIGHT, lock().unlockDirection);
		assertNull(((View) p()._lockmenu_pnl.getObject()).getParent());
	}

	@Test
	public void adminSeesLockPasscodes() throws Exception {
		signInAdmin();
		lock().passcodes.put("135790", new long[] {0, 0});
		openLockMenu();
		press("Lock passcodes");
		settle(1500);
		assertEquals("Passcodes: 135790\n", alert());
	}

	@Test
	public void keypadPairsThenFingerprintAndDoorSensor() throws Exception {
		signInAdmin();
		openLockMenu();
		Msgbox.answers.add(B4XViewWrapper.XUI.DialogResponse_Positive);
		click(view(p(), "wkbd_btn"));
		settle(3000);
		assertEquals(lock().mac, SimulatedDevices.get().keypad.boundLockMac);
		assertEquals("Keypad added", ShadowToast.getTextOfLatestToast());
		// the keypad's features are kept on the lock's key for encoding cards through it
		assertEquals("FF", ((comfuncs._ekeytype) comfuncs.cachedValues.Get(lock().name)).WKFeatureValue);
		openLockMenu();
		click(view(p(), "addhuella_btn"));
		settle(2000);
		assertEquals(1, lock().fingerprints.size());
		// each read of the finger only moves the progress on; the end is reported once
		assertFalse(ShadowToast.showedToast("Done: onAddFingerprint"));
		assertEquals("Done: onAddFingerprintSuccess", ShadowToast.getTextOfLatestToast());
		openLockMenu();
		Msgbox.answers.add(B4XViewWrapper.XUI.DialogResponse_Negative);
		click(view(p(), "wkbd_btn"));
		settle(3000);
		assertTrue(SimulatedDevices.get().doorSensor.initialized);
		assertEquals(SimulatedDevices.get().doorSensor.mac, lock().doorSensorMac);
	}

	@Test
	public void keypadPairingFailsOrTimesOut() throws Exception {
		signInAdmin();
		// the lock out of range: the keypad can't be paired with it
		lock().inRange = false;
		openLockMenu();
		Msgbox.answers.add(B4XViewWrapper.XUI.DialogResponse_Positive);
		click(view(p(), "wkbd_btn"));
		settle(3000);
		assertNull(SimulatedDevices.get().keypad.boundLockMac);
		assertTrue(alert(), alert().startsWith("Error: "));
		// no keypad in range: the search ends at the progress timeout
		lock().inRange = true;
		SimulatedDevices.get().keypad.inRange = false;
		openLockMenu();
		Msgbox.answers.add(B4XViewWrapper.XUI.DialogResponse_Positive);
		// the timeout runs on the wall clock, which the host's settle doesn't advance: shortened here
		comfuncs.timerDuration = 2000;
		click(view(p(), "wkbd_btn"));
		for (long end = System.currentTimeMillis() + 15_000; !alert().contains("timed out") && System.currentTimeMillis() < end;) settle(200);
		assertNull(SimulatedDevices.get().keypad.boundLockMac);
		assertEquals("Process failed: Current process timed out", alert());
	}

	long[] passcodeDialog(String button, String option, String code) throws Exception {
		openLockMenu();
		click(view(p(), button));
		settle(500);
		if (option != null) press(option);
		if (code != null) ((EditText) find((View) p()._root.getObject(), v -> v instanceof EditText && v.isShown())).setText(code);
		java.util.Set<String> before = new java.util.HashSet<>(lock().passcodes.keySet());
		press("Generate");
		settle(1500);
		for (String k : lock().passcodes.keySet()) if (!before.contains(k)) return lock().passcodes.get(k);
		return null;
	}

	/** Fills the shown periodicity form (a weekday switched on, when given, and the start and end times) and saves it; the text the periodicity button shows then. */
	String periodicity(String day, String start, String end) {
		press("Disabled");
		settle(500);
		View root = (View) p()._root.getObject();
		for (String[] f : new String[][] {{day, null}, {"Start time", start}, {"End time", end}}) {
			if (f[0] == null) continue;
			View e = ((android.view.ViewGroup) find(root, x -> x instanceof TextView && x.isShown() && f[0].equals(((TextView) x).getText().toString())).getParent()).getChildAt(1);
			if (f[1] == null) ((android.widget.CheckBox) e).setChecked(true);
			else ((TextView) e).setText(f[1]);
		}
		press("OK");
		settle(500);
		return ((TextView) find(root, x -> x instanceof TextView && x.isShown() && ((TextView) x).getText().toString().contains(start))).getText().toString();
	}

	@Test
	public void passcodesGeneratedOrCustomReachTheLock() throws Exception {
		signInAdmin();
		long[] guest = passcodeDialog("genpass_btn", null, null);
		assertTrue(lock().passcodes.keySet().iterator().next().matches("\\d{6}"));
		assertEquals("Passcode: " + lock().passcodes.keySet().iterator().next(), alert());
		assertEquals(7 * 86400000L, guest[1] - guest[0], 60_000);
		long[] emergency = passcodeDialog("genpass_btn", "Emergency", null);
		assertEquals(86400000L, emergency[1] - emergency[0], 60_000);
		// a custom code has 4 to 8 digits
		assertNull(passcodeDialog("ctmpass_btn", null, "12"));
		assertEquals("Invalid length", ShadowToast.getTextOfLatestToast());
		assertNotNull(passcodeDialog("ctmpass_btn", null, "4321"));
		assertTrue(lock().passcodes.containsKey("4321"));
		// the lock refuses a code it already has
		assertNull(passcodeDialog("ctmpass_btn", null, "4321"));
		assertTrue(alert(), alert().startsWith("Error: "));
		// a periodicity that ends at midnight is kept as the day's end
		openLockMenu();
		click(view(p(), "genpass_btn"));
		settle(500);
		assertTrue(periodicity(null, "08:00", "00:00").matches("Every day\\n.*\\n.*23:59"));
	}

	@Test
	public void globalUserDeletesLock() throws Exception {
		signInUser("gina", "G", true);
		openLockMenu();
		click(view(p(), "dellock_btn"));
		settle(1500);
		assertFalse(lock().initialized);
	}

	@Test
	public void serviceUserReadsFirmwareVersion() throws Exception {
		signInUser("sam", "S", true);
		openLockMenu();
		click(view(p(), "fwupdate_btn"));
		settle(1500);
		assertEquals("Lock version: 5.3.2.1.1", alert());
	}

	static String scalar(String sql) throws Exception {
		ResultSet rs = db.createStatement().executeQuery(sql);
		rs.next();
		return rs.getString(1);
	}

	static String signInApi(String user, String pw) throws Exception {
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(api.url() + "/signin/token?clientId=c&username=" + user + "&password=" + pw)).build(),
				HttpResponse.BodyHandlers.ofString()).body();
	}

	void openEkeyDialog() throws Exception {
		click(view(p(), "menu_btn"));
		settle(1000);
		click(view(p()._menurap, "locks_btn"));
		click(view(p()._menurap, "addcode_btn"));
		settle(2000);
	}

	@Test
	public void sendEkeyRegistersReceiverOrRefusesEmpty() throws Exception {
		signInAdmin();
		db.createStatement().execute("INSERT INTO rap_usuario_cld (hotel_id, usuario, localizador, tipo, fecini, fecfin) VALUES ("
				+ hotelId + ", 'carol', 'carol', 'S', '2020-01-01', '2099-01-01')");
		// the use of the contacts accepted: their permission is asked
		Msgbox.answers.add(B4XViewWrapper.XUI.DialogResponse_Positive);
		openEkeyDialog();
		assertEquals("android.permission.READ_CONTACTS", org.robolectric.Shadows.shadowOf(main.mostCurrent).getLastRequestedPermission().requestedPermissions[0]);
		// a periodicity that ends at midnight: Mondays from 08:00 to 00:00, kept as the day's end
		assertTrue(periodicity("Monday", "08:00", "00:00").matches("Every Monday\\n.*\\n.*23:59"));
		press("Send");
		settle(3000);
		assertEquals("eKey sent to alicecarol", ShadowToast.getTextOfLatestToast());
		String pw = crypdecryp._decryptstring(null, scalar("SELECT passwordapi FROM rap_usuario_cld WHERE usuario = 'carol'"), "");
		assertEquals(16, pw.length());
		String token = signInApi("alicecarol", pw).replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
		// the eKey reached the lock API: carol's list holds the lock alice manages
		assertTrue(new java.util.Scanner(new URI(api.url() + "/lock/list?clientId=c&pageNo=1&pageSize=20&token=" + token).toURL().openStream()).useDelimiter("\\A").next().contains("\"lockId\":7"));
		// a receiver who has an API password isn't registered again; one the lock API doesn't know gets no eKey
		db.createStatement().execute("INSERT INTO rap_usuario_cld (hotel_id, usuario, localizador, tipo, fecini, fecfin, passwordapi) VALUES ("
				+ hotelId + ", 'dave', 'dave', 'S', '2020-01-01', '2099-01-01', '" + enc("davepw") + "')");
		db.createStatement().execute("UPDATE rap_usuario_cld SET fecfin = '2021-01-01' WHERE usuario = 'carol'");
		// denied: kept, and not asked again
		Msgbox.answers.add(B4XViewWrapper.XUI.DialogResponse_Negative);
		openEkeyDialog();
		assertEquals(false, comfuncs._keyvaluestore._get("contacts"));
		press("Send");
		settle(2000);
		assertEquals("Error: The eKey couldn't be sent", alert());
		assertEquals("davepw", crypdecryp._decryptstring(null, scalar("SELECT passwordapi FROM rap_usuario_cld WHERE usuario = 'dave'"), ""));
		assertTrue(signInApi("alicedave", "davepw").contains("invalid username"));
		// nobody left to receive it: the dialog refuses
		db.createStatement().execute("UPDATE rap_usuario_cld SET fecfin = '2021-01-01' WHERE usuario = 'dave'");
		Object before = ShadowToast.getLatestToast();
		openEkeyDialog();
		press("Send");
		settle(2000);
		assertSame(before, ShadowToast.getLatestToast());
	}
}
