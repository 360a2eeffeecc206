package com.dalvidex.upkey;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.sql.ResultSet;

import org.junit.Test;

import static org.junit.Assert.*;

public class StaffTest extends AppTest {
	/** Administrator alice of HOTEL1 with lock Room 101; onPremise: the hotel's own API server (menu), else the cloud with a paid subscription (menu_rap). Opens Staff. */
	private usuarios openStaff(boolean onPremise) throws Exception {
		api.addUser("alice", "apipw");
		seedAdminLock();
		seedHotel("HOTEL1", "alice");
		if (onPremise) db.createStatement().execute("UPDATE establecimientos SET apirapaddress = '" + enc(api.tlsAddress()) + "'");
		else api.setPaid(String.valueOf(hotelId), "active");
		seedUser("alice", "pw", "A", "apipw");
		staff("U0007", "Smith, Ann", "S");
		staff("U0012", "Jones, Bob", "E");
		staff("G1", "Guest, Gus", "H");
		staff("U0020", "Green, Gil", "G");
		staff("I0001", "Ivy, Ida", "S");
		start();
		signIn("alice", "pw", "HOTEL1");
		click(view(main.mostCurrent._principal, "menu_btn"));
		settle(1000);
		click(view(onPremise ? main.mostCurrent._principal._menu : main.mostCurrent._principal._menurap, "users_btn"));
		settle(2000);
		return usuarios.mostCurrent;
	}

	private void staff(String user, String name, String tipo) throws Exception {
		db.createStatement().execute("INSERT INTO rap_usuario_cld (hotel_id, usuario, localizador, nombrecompleto, tipo, fecini, fecfin) VALUES (" + hotelId + ",'" + user
				+ "','" + user + "','" + name + "','" + tipo + "', NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 30 DAY)");
	}

	private static java.util.List<Object> names(listadollaves l) {
		return new java.util.ArrayList<>(l._names.getObject());
	}

	/** Taps a user of the list. */
	private void tapUser(String name) {
		listadollaves l = usuarios.mostCurrent._listausuarios;
		((listadollaves._elemento) l._elements.Get(l._nametags.Get(name))).main_btn.getObject().performClick();
		settle(500);
	}

	/** Taps the view showing text (the top one), as in a dialog. */
	private void tap(String text) {
		View v = find(stack.peekLast().get().getWindow().getDecorView(), text);
		assertNotNull("no view shows " + text, v);
		v.performClick();
		settle(500);
	}

	private static View find(View v, String text) {
		View found = null;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) found = f;
		}
		if (found == null && v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) found = v;
		return found;
	}

	private static android.widget.EditText edit(View v) {
		if (v instanceof android.widget.EditText && v.isShown()) return (android.widget.EditText) v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			android.widget.EditText e = edit(((ViewGroup) v).getChildAt(i));
			if (e != null) return e;
		}
		return null;
	}

	private String one(String sql) throws Exception {
		ResultSet rs = db.createStatement().executeQuery(sql);
		return rs.next() ? rs.getString(1) : null;
	}

	/** The hotel's users but its guests (tipo H), filtered by name; a user's card. */
	@Test
	public void listFilterAndUserCard() throws Exception {
		usuarios u = openStaff(false);
		assertEquals(java.util.List.of("", "Smith, Ann", "Jones, Bob", "Green, Gil", "Ivy, Ida"), names(u._listausuarios));
		tap("\u25bc");
		type(edit(u.getWindow().getDecorView()), "Jon");
		tap("OK");
		settle(1000);
		assertEquals(java.util.List.of("Jones, Bob"), names(u._listausuarios));
		tapUser("Jones, Bob");
		assertEquals("Booking reference: U0012", ((TextView) u._usr_lbl.getObject()).getText().toString());
		assertTrue(((TextView) u._add_lbl.getObject()).getText().toString().matches("\nFrom: \\S+ - \\S+\nTo: \\S+ - \\S+\nType: Emergency"));
		for (String b : new String[] {"Add passcode", "Add MiFare Card", "Delete user", "Create ekeys", "Show passcodes", "Show MiFare Cards"})
			assertNotNull(b, find(u.getWindow().getDecorView(), b));
		tap("Close");
		tap("\u25bc");
		tap("OK");
		settle(1000);
		tapUser("");
		assertEquals("\nPermanent user\nType: ", ((TextView) u._add_lbl.getObject()).getText().toString());
	}

	/** Taps one of the user card's round buttons. */
	private void tapCard(circularbutton b) {
		((View) b._fondo.getObject()).performClick();
		settle(800);
	}

	/** Reached from the on-premise menu: a new user U<next number> of the type picked, from now for a week. */
	@Test
	public void newUserFromTheOnPremiseMenu() throws Exception {
		usuarios u = openStaff(true);
		assertTrue(login._onpremise);
		tap("+");
		type(edit((View) u._nombre_et._mbase.getObject()), "Eve");
		type(edit((View) u._apellidos_et._mbase.getObject()), "Adams");
		((android.widget.Spinner) u._tipo_spn._cmbbox.getObject()).setSelection(2);
		tap("Create");
		settle(1500);
		// the next number after U0020, a week from now (the app writes UTC)
		assertEquals("Adams, Eve|G|0|7", one("SELECT CONCAT(nombrecompleto, '|', tipo, '|', ABS(TIMESTAMPDIFF(MINUTE, fecini, UTC_TIMESTAMP())) > 5, '|', TIMESTAMPDIFF(DAY, fecini, fecfin)) FROM rap_usuario_cld WHERE usuario = 'U0021' AND hotel_id = " + hotelId));
		assertTrue(names(u._listausuarios).contains("Adams, Eve"));
	}

	/** What the lock API holds, asked with the app's token. */
	private String apiGet(String path) throws Exception {
		return apiGet(path, login._token);
	}

	private String apiGet(String path, String token) throws Exception {
		java.net.URL url = new java.net.URL(api.url() + path + "&clientId=cid&token=" + token);
		try (java.io.InputStream in = url.openStream()) { return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8); }
	}

	/** A stored passcode opens the account screen over Staff (_openloginscreen) and the staff dialog in Staff, in either order: the user goes back to that dialog. */
	private void backToStaffDialog() {
		for (int i = 0; i < 10 && !(stack.peekLast().get() instanceof usuarios && find(stack.peekLast().get().getWindow().getDecorView(), "Staff access") != null); i++) {
			if (!(stack.peekLast().get() instanceof usuarios)) stack.peekLast().get().onBackPressed();
			settle(500);
		}
		assertNotNull(find(stack.peekLast().get().getWindow().getDecorView(), "Staff access"));
	}

	/** The staff-access dialog: e-mail and lock Room 101, then OK. */
	private void staffAccess(usuarios u, String email) {
		type(edit(u.getWindow().getDecorView()), email);
		tap("\uf096");
		tap("OK");
	}

	private static String toast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** A typed passcode (4-9 digits) or a random one, stored encrypted, sent to the locks picked and by e-mail; shown decrypted. */
	@Test
	public void passcodesTypedAndRandom() throws Exception {
		usuarios u = openStaff(false);
		api.addGateway("alice", "GW1", "AA:BB:CC:DD:EE:01");
		tapUser("Smith, Ann");
		tapCard(u._addpass_btn);
		type(edit(u.getWindow().getDecorView()), "123");
		tap("Create");
		assertEquals("Invalid passcode", toast());
		tapUser("Smith, Ann");
		tapCard(u._addpass_btn);
		type(edit(u.getWindow().getDecorView()), "4567");
		tap("Create");
		settle(1500);
		backToStaffDialog();
		assertEquals("4567", crypdecryp._decrypt(null, one("SELECT password FROM pass_master_cld WHERE localizador = 'U0007'"), ""));
		staffAccess(u, "ann@example.com");
		settle(2000);
		assertEquals("Passcode added successfully", toast());
		String onLock = apiGet("/lock/passwords?ID=7");
		assertTrue(onLock, onLock.contains("\"keyboardPwd\":\"4567\",\"keyboardPwdName\":\"Smith, Ann\""));
		assertFalse(onLock, onLock.contains("\"startDate\":0,"));
		android.content.Intent mail = outside.get(outside.size() - 1);
		assertEquals("ann@example.com", mail.getStringArrayExtra(android.content.Intent.EXTRA_EMAIL)[0]);
		assertEquals("Passcode: 4567\n", mail.getStringExtra(android.content.Intent.EXTRA_TEXT));

		tapUser("Smith, Ann");
		tapCard(u._addpass_btn);
		String hint = edit(u.getWindow().getDecorView()).getHint().toString();
		tap("Use random");
		settle(1500);
		backToStaffDialog();
		tap("Cancel");
		assertEquals(2, Integer.parseInt(one("SELECT COUNT(*) FROM pass_master_cld")));
		assertTrue(hint, hint.matches("[1-9][0-9]{5}"));
		tapUser("Smith, Ann");
		tapCard(u._mngpass_btn);
		assertEquals(java.util.List.of("4567", hint), names(u._lista_pass));
	}

	/** No cards yet, then a card row for the user (its start no earlier than now), shown in the card list. */
	@Test
	public void cardRowAndCardList() throws Exception {
		usuarios u = openStaff(false);
		tapUser("Jones, Bob");
		tapCard(u._mngcards_btn);
		assertEquals("This user doesn't have any card yet", org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		tapCard(u._addic_btn);
		settle(1000);
		assertEquals("1|0|0", one("SELECT CONCAT(COUNT(*), '|', MAX(ABS(TIMESTAMPDIFF(MINUTE, fecini, UTC_TIMESTAMP())) > 5), '|', MAX(cardno)) FROM cards_cld WHERE localizador = 'U0012' AND hotel_id = " + hotelId));
		tapCard(u._mngcards_btn);
		assertEquals(java.util.List.of("Card 1"), names(u._lista_mngcards));
	}

	/** With staff access required, the nearest card-reader lock is found for encoding, and the card it encodes is sent to the locks picked and stored. */
	@Test
	public void cardEncodedOnTheLock() throws Exception {
		usuarios u = openStaff(false);
		api.addGateway("alice", "GW1", "AA:BB:CC:DD:EE:01");
		login._requiresstaff = true; // no sign-in data sets it yet (reported)
		tapUser("Jones, Bob");
		tapCard(u._addic_btn);
		anywheresoftware.b4a.Msgbox.answers.add(anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Positive);
		staffAccess(u, "bob@example.com");
		settle(6000);
		assertEquals("Lock detected nearby: Room 101\nContinue?",
				org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// the answer is instant here, before the SDK's Bluetooth service is back from the scan: the lock's add-card events are given
		usuarios._omnilock_event("onAddICCard", new Object[] {null});
		settle(300);
		assertNotNull(find(u.getWindow().getDecorView(), "Please put the card on the lock and wait for beep"));
		usuarios._omnilock_event("onAddICCardSuccess", new Object[] {31415926L});
		settle(2000);
		assertNull(find(u.getWindow().getDecorView(), "Please put the card on the lock and wait for beep"));
		String onLock = apiGet("/card/list?ID=7");
		assertTrue(onLock, onLock.contains("\"cardNumber\":\"31415926\",\"cardName\":\"Jones, Bob\""));
		assertEquals("31415926", one("SELECT cardno FROM cards_cld WHERE localizador = 'U0012'"));
	}

	/** The lock-API token of a user. */
	private String apiToken(String user, String password) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(api.url() + "/signin/token").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.getOutputStream().write(("clientId=cid&username=" + user + "&password=" + java.net.URLEncoder.encode(password, "UTF-8")).getBytes());
		String body = new String(c.getInputStream().readAllBytes());
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"access_token\":\"(\\w+)\"").matcher(body);
		assertTrue(body, m.find());
		return m.group(1);
	}

	/** eKeys for all rooms for a Global user: API user and keys created, credentials stored and e-mailed; Cancel creates nothing. */
	@Test
	public void ekeysForAGlobalUser() throws Exception {
		usuarios u = openStaff(false);
		tapUser("Green, Gil");
		tapCard(u._crearacceso);
		tap("Cancel");
		assertEquals("", one("SELECT passwordapi FROM rap_usuario_cld WHERE usuario = 'U0020'"));
		tapUser("Green, Gil");
		assertEquals("Reload ekeys", ((TextView) find((View) u._crearacceso._mbase.getObject(), "Reload ekeys")).getText().toString());
		tapCard(u._crearacceso);
		type(edit(u.getWindow().getDecorView()), "gil@example.com");
		tap("Send");
		settle(3000);
		android.content.Intent mail = outside.get(outside.size() - 1);
		assertEquals("gil@example.com", mail.getStringArrayExtra(android.content.Intent.EXTRA_EMAIL)[0]);
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("User: U0020\nPassword: (\\d{6})\n\nFollow this link to sign in: \nhttps://www.keyportal.example/.*\\?p=(.+)")
				.matcher(mail.getStringExtra(android.content.Intent.EXTRA_TEXT));
		assertTrue(mail.getStringExtra(android.content.Intent.EXTRA_TEXT), m.matches());
		assertEquals("loc=U0020&data=" + m.group(1), crypdecryp._decrypt(null, m.group(2), ""));
		assertEquals(crypdecryp._hashsecret(null, m.group(1)), one("SELECT secrethash FROM rap_usuario_cld WHERE usuario = 'U0020'"));
		assertEquals(m.group(1), crypdecryp._decrypt(null, one("SELECT password FROM rap_usuario_cld WHERE usuario = 'U0020'"), ""));
		String apiPassword = crypdecryp._decrypt(null, one("SELECT passwordapi FROM rap_usuario_cld WHERE usuario = 'U0020'"), "");
		String keys = apiGet("/lock/list?pageNo=1", apiToken("aliceU0020", apiPassword));
		assertTrue(keys, keys.matches(".*\"lockId\":7,\"lockName\":\"LK_001001\",\"lockAlias\":\"Room 101\".*\"keyRight\":1,.*\"total\":1}"));

		// other types: the staff dialog gives the e-mail and the locks; a bad e-mail is refused
		tapUser("Smith, Ann");
		assertNotNull(find((View) u._crearacceso._mbase.getObject(), "Create ekeys"));
		tapCard(u._crearacceso);
		staffAccess(u, "ann.example.com");
		settle(500);
		assertEquals("Invalid data", toast());
		assertEquals("", one("SELECT passwordapi FROM rap_usuario_cld WHERE usuario = 'U0007'"));
		tapUser("Smith, Ann");
		tapCard(u._crearacceso);
		staffAccess(u, "ann@example.com");
		settle(3000);
		assertEquals("ann@example.com", outside.get(outside.size() - 1).getStringArrayExtra(android.content.Intent.EXTRA_EMAIL)[0]);
		keys = apiGet("/lock/list?pageNo=1", apiToken("aliceU0007", crypdecryp._decrypt(null, one("SELECT passwordapi FROM rap_usuario_cld WHERE usuario = 'U0007'"), "")));
		assertTrue(keys, keys.matches(".*\"lockId\":7,.*\"keyRight\":0,.*\"total\":1}"));

		// found by the name filter, a user with an account gets its keys again on that account
		String account = one("SELECT passwordapi FROM rap_usuario_cld WHERE usuario = 'U0020'");
		tap("\u25bc");
		type(edit(u.getWindow().getDecorView()), "Gil");
		tap("OK");
		settle(1000);
		tapUser("Green, Gil");
		tapCard(u._crearacceso);
		settle(3000);
		assertEquals("Keys created successfully", toast());
		assertEquals(account, one("SELECT passwordapi FROM rap_usuario_cld WHERE usuario = 'U0020'"));
	}

	/** Users starting with I are deleted, others end-dated; No keeps the user. */
	@Test
	public void deleteUsers() throws Exception {
		usuarios u = openStaff(false);
		// Ann's lock-API account, under the name the staff eKeys give her
		api.addUser("aliceU0007", "annpw");
		apiToken("aliceU0007", "annpw");
		tapUser("Smith, Ann");
		anywheresoftware.b4a.Msgbox.answers.add(anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Negative);
		tapCard(u._delete_btn);
		settle(1500);
		assertEquals("1", one("SELECT fecfin > NOW() FROM rap_usuario_cld WHERE usuario = 'U0007'"));
		tapUser("Smith, Ann");
		anywheresoftware.b4a.Msgbox.answers.add(anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Positive);
		tapCard(u._delete_btn);
		settle(1500);
		assertEquals("0", one("SELECT fecfin > NOW() FROM rap_usuario_cld WHERE usuario = 'U0007'"));
		assertEquals("User deleted", toast());
		assertThrows(AssertionError.class, () -> apiToken("aliceU0007", "annpw"));
		tapUser("Ivy, Ida");
		anywheresoftware.b4a.Msgbox.answers.add(anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Positive);
		tapCard(u._delete_btn);
		settle(1500);
		assertEquals("0", one("SELECT COUNT(*) FROM rap_usuario_cld WHERE usuario = 'I0001'"));
		assertEquals(java.util.List.of("", "Smith, Ann", "Jones, Bob", "Green, Gil"), names(u._listausuarios));
	}
}
