package com.dalvidex.upkey;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import com.ttlock.bl.sdk.api.SimulatedDevices;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class AdminLocksTest extends AdminTestBase {
	/** Lock menu → Import cards and passcodes: the door is found by three letters or more, accents aside, and its cards and codes go to the lock. */
	@Test
	public void importsCardsAndPasscodes() throws Exception {
		api.addLock("alice", 8, "Room 102", "AA:BB:CC:00:00:08", "x");
		signInWithLock(false);
		db.createStatement().execute("INSERT INTO habitacion_cld (hotel_id, numhab, descripcion, raplockid, raplockname) VALUES (" + hotelId
				+ ", '102', 'Habitación Peña', 8, 'LK_8'), (" + hotelId + ", '103', 'Suite', 9, '')");
		db.createStatement().execute("INSERT INTO areas_cld (hotel_id, descripcion, raplockid, raplockname) VALUES (" + hotelId + ", 'Peñón bar', 10, 'LK_10')");
		apiCall("POST", "/card/add", "lockId", "8", "cardNumber", "99887766", "cardName", "c1", "startDate", "0", "endDate", "0");
		apiCall("POST", "/password", "ID", "8", "password", "246810", "name", "p1", "startDate", "1000", "endDate", "0", "type", "1");
		SimulatedDevices.Lock lock = SimulatedDevices.get().lock;
		// out of range: the lock's refusal ends the import
		lock.inRange = false;
		importAll(true);
		assertEquals("The device is not in range", alertText());
		assertFalse(ShadowToast.showedToast("Import finished"));
		lock.inRange = true;
		importAll(false);
		assertEquals("Import finished", ShadowToast.getTextOfLatestToast());
		assertEquals(java.util.Set.of("99887766"), lock.cards.keySet());
		assertEquals(java.util.Set.of("246810"), lock.passcodes.keySet());
	}

	private void importAll(boolean filter) throws Exception {
		// the row's settings button opens the lock menu
		((android.view.View) ((listadollaves._elemento) main.mostCurrent._principal._listallaves._elements.Get(SimulatedDevices.get().lock.mac)).sett_btn.getObject()).performClick();
		settle(500);
		tap("Import cards and passcodes");
		settle(1000);
		EditText et = (EditText) find(top().getWindow().getDecorView(), x -> x instanceof EditText);
		if (filter) {
			et.setText("Pe");
			settle(300);
			assertFalse(shows("Habitación Peña"));
		}
		et.setText("pen");
		settle(300);
		assertTrue(shows("Habitación Peña") && shows("Peñón bar") && !shows("Suite"));
		tap("Habitación Peña");
		tap("All");
		settle(4000);
	}

	/** Master: a new code of 8 digits (others refused), assigned to a lock, edited after the old code is given (a wrong one refused), deleted. */
	@Test
	public void masterPasscode() throws Exception {
		signInWithLock(true);
		menu("Master");
		typeShown("01234567");
		tap("Set");
		assertEquals("The master code must be exactly 8 digits and cannot have a leading zero", alertText());
		assertNull(one("SELECT masterpass FROM establecimientos"));
		typeShown("87654321");
		tap("Set");
		settle(500);
		assertEquals("87654321", crypdecryp._decryptstring(null, one("SELECT masterpass FROM establecimientos"), "YOUR_ENCRYPTION_KEY"));
		menu("Master", "Assign");
		settle(2000);
		SimulatedDevices.Lock lock = SimulatedDevices.get().lock;
		tapTag(lock.mac);
		settle(1500);
		assertEquals("87654321", lock.adminPasscode);
		assertEquals("Master passcode assigned: Room 101", ShadowToast.getTextOfLatestToast());
		click(view(superpassservice.mostCurrent, "back_btn"));
		settle(1000);
		menu("Master", "Edit");
		tap("Validate");
		assertEquals("Invalid master", ShadowToast.getTextOfLatestToast());
		menu("Master", "Edit");
		typeShown("11112222");
		tap("Validate");
		assertEquals("Invalid master", ShadowToast.getTextOfLatestToast());
		menu("Master", "Edit");
		typeShown("87654321");
		tap("Validate");
		typeShown("22223333");
		tap("Set");
		settle(1500);
		assertEquals("22223333", crypdecryp._decryptstring(null, one("SELECT masterpass FROM establecimientos"), "YOUR_ENCRYPTION_KEY"));
		assertTrue(top() instanceof superpassservice);
		click(view(superpassservice.mostCurrent, "back_btn"));
		settle(1000);
		menu("Master", "Delete");
		typeShown("22223333");
		tap("Validate");
		settle(500);
		assertNull(one("SELECT masterpass FROM establecimientos"));
		assertEquals(0, comfuncs._masterexpiry);
	}

	/** Settings → Accommodation: the form updates the hotel once its e-mail is valid; with no accommodation yet, Master leads to creating one. */
	@Test
	public void accommodationData() throws Exception {
		signInWithLock(true);
		menu("Settings", "Accommodation");
		field("Name", "Hotel D'Or");
		field("Email", "bad-mail");
		tap("OK");
		assertEquals("Hotel Uno|", one("SELECT CONCAT(hname,'|',hemail) FROM establecimientos"));
		field("Email", "info@dos.es");
		tap("OK");
		settle(500);
		assertEquals("Hotel D'Or|info@dos.es", one("SELECT CONCAT(hname,'|',hemail) FROM establecimientos"));
		// an account with no accommodation yet
		login._hotel_id = 0;
		tap("\u2716");
		anywheresoftware.b4a.Msgbox.answers.add(anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Positive);
		menu("Master");
		assertEquals("Create your accomodation first", alertText());
		field("Name", "Casa Nueva");
		field("Email", "casa@nueva.es");
		tap("OK");
		settle(500);
		assertEquals(one("SELECT id FROM establecimientos WHERE hname = 'Casa Nueva' AND hemail = 'casa@nueva.es'"), String.valueOf(login._hotel_id));
		assertEquals("2", one("SELECT COUNT(*) FROM establecimientos"));
	}

	@Test
	public void syncsCustomPasscodes() throws Exception {
		signInWithLock(true);
		db.createStatement().execute("INSERT INTO rap_usuario_cld (hotel_id, usuario, localizador, nombrecompleto, tipo) VALUES (" + hotelId
				+ ", 'U1', 'U1', 'Ana Ruiz', 'S'), (" + hotelId + ", 'U2', 'U2', 'Luis Gil', 'S')");
		db.createStatement().execute("INSERT INTO pass_master_cld (hotel_id, localizador, password) VALUES (" + hotelId + ", 'U1', '" + enc("4711") + "'), ("
				+ hotelId + ", 'U2', '" + enc("8822") + "')");
		menu("Update locks");
		// the options box keeps its title on one line
		assertTrue(((TextView) find(top().getWindow().getDecorView(), x -> x instanceof TextView && "What do you want to update?".contentEquals(((TextView) x).getText()))).isSingleLine());
		tap("Sync custom passcodes");
		settle(1000);
		// all users come selected; Ana is left out
		find(top().getWindow().getDecorView(), x -> "U1".equals(x.getTag()) && "\uf046".contentEquals(((TextView) x).getText())).performClick();
		tap("Save");
		settle(2500);
		SimulatedDevices.Lock lock = SimulatedDevices.get().lock;
		lock.inRange = false;
		tapTag(lock.name);
		settle(1500);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
		assertTrue(lock.passcodes.isEmpty());
		lock.inRange = true;
		tapTag(lock.name);
		settle(3000);
		assertEquals("Passcodes added successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(java.util.Set.of("8822"), lock.passcodes.keySet());
		String api = apiGet("/lock/passwords", "ID", "7");
		assertTrue(api.contains("\"keyboardPwd\":\"8822\",\"keyboardPwdName\":\"Luis Gil\"") && !api.contains("4711"));
		assertEquals("U1=-,U2=" + api.replaceAll(".*\"keyboardPwdId\":(\\d+).*", "$1"),
				one("SELECT GROUP_CONCAT(CONCAT(localizador,'=',IFNULL(passwordid,'-')) ORDER BY localizador) FROM pass_master_cld"));
		tapTag(lock.name);
		assertEquals("You have already updated the passcodes in this lock", ShadowToast.getTextOfLatestToast());
	}

	/** Sync custom passcodes: a dropped database connection closes the screen; an unreachable lock API ends the sync with its error. */
	@Test
	public void syncCustomPasscodesFails() throws Exception {
		signInWithLock(true);
		db.createStatement().execute("INSERT INTO rap_usuario_cld (hotel_id, usuario, localizador, nombrecompleto, tipo) VALUES (" + hotelId + ", 'U2', 'U2', 'Luis Gil', 'S')");
		db.createStatement().execute("INSERT INTO pass_master_cld (hotel_id, localizador, password) VALUES (" + hotelId + ", 'U2', '" + enc("8822") + "')");
		menu("Update locks", "Sync custom passcodes");
		settle(1000);
		// the database drops the app's connection while the users are being chosen
		java.sql.ResultSet rs = db.createStatement().executeQuery("SELECT id FROM information_schema.processlist WHERE db = '" + DB + "' AND id <> CONNECTION_ID()");
		while (rs.next()) db.createStatement().execute("KILL " + rs.getLong(1));
		tap("Save");
		settle(1000);
		assertEquals("There is a problem with the server.\nPlease try again later", alertText());
		assertTrue(main._error_fatal);
		assertTrue(top() instanceof main);
		// again on a new connection; the lock API can't be reached once the lock has taken the code
		menu("Update locks", "Sync custom passcodes");
		settle(1000);
		tap("Save");
		settle(2500);
		SimulatedDevices.Lock lock = SimulatedDevices.get().lock;
		api.stop();
		// the timeout runs on the wall clock, which the host's settle doesn't advance: shortened here
		comfuncs.timerDuration = 2000;
		tapTag(lock.name);
		for (long end = System.currentTimeMillis() + 4_000; System.currentTimeMillis() < end;) settle(200);
		// the progress closes with the error, and no timeout follows
		assertEquals("Synchronizing...", alertText());
		assertFalse(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
		assertEquals(java.util.Set.of("8822"), lock.passcodes.keySet());
		assertNull(one("SELECT passwordid FROM pass_master_cld"));
	}

	/** Update locks → Invalidate cards: a chosen card is reported lost on the tapped lock; with every card chosen the lock's cards are cleared. */
	@Test
	public void invalidatesCards() throws Exception {
		signInWithLock(true);
		SimulatedDevices.Lock lock = SimulatedDevices.get().lock;
		long c1 = lock.addCard(0, 0), c2 = lock.addCard(0, 0), other = lock.addCard(0, 0);
		db.createStatement().execute("INSERT INTO rap_usuario_cld (hotel_id, usuario, localizador, nombrecompleto, tipo) VALUES (" + hotelId
				+ ", 'U1', 'U1', 'Ana Ruiz', 'S')");
		db.createStatement().execute("INSERT INTO cards_cld (hotel_id, localizador, cardno) VALUES (" + hotelId + ", 'U1', " + c1 + "), (" + hotelId + ", 'U1', " + c2 + ")");
		menu("Update locks", "Invalidate cards");
		settle(1500);
		find(top().getWindow().getDecorView(), x -> String.valueOf(c1).equals(x.getTag()) && "\uf046".contentEquals(((TextView) x).getText())).performClick();
		tap("Save");
		settle(1500);
		tapTag(lock.mac);
		settle(1500);
		assertEquals("Cards invalidated successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(java.util.Set.of(String.valueOf(c2)), lock.lostCards);
		assertEquals(java.util.Set.of(String.valueOf(c1), String.valueOf(other)), lock.cards.keySet());
		tapTag(lock.mac);
		assertEquals("You have already invalidated the cards in this lock", ShadowToast.getTextOfLatestToast());
		// again with every card chosen, as the picker starts
		click(view(invalidatecards.mostCurrent, "back_btn"));
		settle(1000);
		menu("Update locks", "Invalidate cards");
		settle(1500);
		tap("Save");
		settle(1500);
		tapTag(lock.mac);
		settle(1500);
		assertEquals("Cards invalidated successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(lock.cards.isEmpty());
	}

	private boolean shows(String text) {
		return find(top().getWindow().getDecorView(), x -> x instanceof TextView && !(x instanceof EditText) && text.contentEquals(((TextView) x).getText())) != null;
	}
}
