/*
 * Drives the login screen against seeded user and hotel rows and a simulated lock API, then checks
 * what a sign-in leaves behind: the static login fields, the key-value store and whether the main
 * screen still shows its sign-in button. Each test seeds its data before calling start(). After a
 * refusal the login screen stays open, so retry types into it again. shownMessage reads the latest
 * dialog.
 */
package com.dalvidex.upkey;

import android.app.AlertDialog;

import java.sql.PreparedStatement;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in by booking reference and by hotel code, its refusals, and closing the session. */
public class SessionTest extends AppTest {
	/** A user row with its own booking reference and validity window (null: permanent). */
	private void seedRow(String user, String reference, String tipo, String fecini, String fecfin) throws Exception {
		PreparedStatement ps = db.prepareStatement("INSERT INTO rap_usuario_cld (hotel_id, usuario, localizador, secrethash, tipo, passwordapi, fecini, fecfin) VALUES (?,?,?,?,?,?,?,?)");
		Object[] v = {hotelId, user, reference, crypdecryp._hashsecret(null, "pw"), tipo, enc("apipw"), fecini, fecfin};
		// JDBC parameters are 1-based, so v[0] goes to parameter 1; the array order must match the
		// column list above, and null dates are bound as SQL nulls.
		for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
		ps.executeUpdate();
	}

	/** Signs in again from the login screen that stays open after a refusal. */
	private void retry(String user, String secret, String hotelCode) throws Exception {
		type(view(login.mostCurrent, "user_et"), user);
		type(view(login.mostCurrent, "pass_et"), secret);
		type(view(login.mostCurrent, "hotel_et"), hotelCode);
		click(view(login.mostCurrent, "login_btn"));
		// Waits for the sign-in attempt to finish and show its result before the caller asserts on
		// it.
		settle(4000);
	}

	private static String shownMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Fails with a clear message instead of a NullPointerException when no dialog was shown.
		assertNotNull("no message shown", d);
		return shadowOf(d).getMessage().toString();
	}

	private static boolean signInOffered() throws Exception {
		return view(main.mostCurrent._principal, "signin_btn").getVisibility() == android.view.View.VISIBLE;
	}

	@Test
	public void refusedSignInsLeaveNoSession() throws Exception {
		api.addUser("alice", "apipw");
		seedHotel("HOTEL1", "alice");
		seedRow("alice", "alice", "A", null, null);
		// late's window has already ended and early's has not yet begun, so both are refused
		// despite the right password.
		seedRow("late", "late", "A", "2019-01-01 00:00:00", "2020-01-01 00:00:00");
		seedRow("early", "early", "A", "2098-01-01 00:00:00", "2099-01-01 00:00:00");
		start();
		signIn("alice", "wrong", "HOTEL1");
		assertEquals("invalid credentials", shownMessage());
		assertFalse(login._loggedin);
		assertEquals("", login._token);
		assertFalse(comfuncs._keyvaluestore._containskey("usr"));
		// outside the validity window fecini-fecfin
		retry("late", "pw", "HOTEL1");
		assertEquals("no enddate", shownMessage());
		assertFalse(login._loggedin);
		retry("early", "pw", "HOTEL1");
		assertEquals("no startdate", shownMessage());
		assertFalse(login._loggedin);
		// the hotel's own database can't be reached on the hotel's port
		db.createStatement().execute("UPDATE establecimientos SET dbport = '" + enc("1") + "'");
		retry("alice", "pw", "HOTEL1");
		assertEquals("Failed connecting GestHotel", shownMessage());
		assertFalse(login._loggedin);
		// Closing the login screen returns to the main screen, which must still offer sign-in
		// because no session was stored.
		login.mostCurrent.finish();
		settle(500);
		assertTrue(signInOffered());
	}

	@Test
	public void guestSignsInByBookingReference() throws Exception {
		// The lock-API account is the hotel owner's name followed by the user's name, which the
		// _scnuser assertion checks.
		api.addUser("aliceRuth", "apipw");
		seedHotel("HOTEL1", "alice");
		seedRow("Ruth", "BK-4711", "H", "2020-01-01 00:00:00", "2099-01-01 00:00:00");
		start();
		// The booking reference is typed in place of a user name, and it is what gets stored under
		// "usr".
		signIn("BK-4711", "pw", "HOTEL1");
		assertTrue(login._loggedin);
		assertEquals(comfuncs._t_huesped, comfuncs._usertype);
		assertEquals("Ruth", login._loggedname);
		assertEquals("aliceRuth", login._scnuser);
		assertFalse(login._token.isEmpty());
		assertEquals("BK-4711", comfuncs._keyvaluestore._get("usr"));
		assertFalse(signInOffered());
	}

	@Test
	public void adminSignsInByHotelCode() throws Exception {
		api.addUser("alice", "apipw");
		// a code with a quote: the named parameter is quoted by mysqlmanager
		seedHotel("O'HARA 1", "alice");
		seedRow("alice", "alice", "A", null, null);
		// the hotel's time zone by its id, half an hour off the hour
		db.createStatement().execute("UPDATE establecimientos SET timezone = 'Asia/Kolkata'");
		start();
		signIn("O'HARA 1", "pw", "");
		// Asia/Kolkata is UTC+5:30, hence 5.5. The time zone is static, so the next line resets it
		// to keep other tests unaffected.
		assertEquals(5.5, anywheresoftware.b4a.keywords.DateTime.getTimeZoneOffset(), 0);
		anywheresoftware.b4a.keywords.DateTime.SetTimeZone(0);
		assertTrue(login._loggedin);
		assertEquals(comfuncs._t_admin, comfuncs._usertype);
		assertEquals("alice", login._loggedname);
		assertEquals(hotelId, login._hotel_id);
		assertEquals("O'HARA 1", comfuncs._keyvaluestore._get("matricula"));
	}

	@Test
	public void closeSessionFromSideMenu() throws Exception {
		signInAdmin();
		assertFalse(signInOffered());
		click(view(main.mostCurrent._principal, "menu_btn"));
		settle(500);
		click(view(main.mostCurrent._principal._menurap, "exit_btn"));
		settle(3000);
		assertTrue(signInOffered());
		assertFalse(login._loggedin);
		assertFalse(comfuncs._keyvaluestore._containskey("usr"));
		assertFalse(comfuncs._keyvaluestore._containskey("data_o"));
		assertEquals(0, comfuncs.cachedValues.getSize());
		// a hotel with its own server gets the UPKEY menu, whose Close session does the same
		db.createStatement().execute("UPDATE establecimientos SET hotel_id_local = " + hotelId + ", apirapaddress = '" + enc(api.tlsAddress()) + "'");
		// This signs in again from the main screen without calling start() a second time.
		signIn("alice", "pw", "HOTEL1");
		assertTrue(login._onpremise);
		assertFalse(signInOffered());
		click(view(main.mostCurrent._principal, "menu_btn"));
		settle(500);
		// The on-premise session shows _menu rather than _menurap.
		click(view(main.mostCurrent._principal._menu, "exit_btn"));
		settle(3000);
		assertTrue(signInOffered());
		assertFalse(login._loggedin);
		assertFalse(comfuncs._keyvaluestore._containskey("usr"));
	}
}
