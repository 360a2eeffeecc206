/*
 * Drives the Rent&Pass booking screens under Robolectric against the seeded database and the lock
 * API server, and checks both what the screens show and what lands in the reservas and
 * rap_usuario_cld tables. Each test first signs in the HOTEL1 administrator through openMenu,
 * which can also mark the subscription paid, and then opens the calendar or check-in screen with
 * openFromMenu. Bookings are seeded straight into the database with seedBooking before the screen
 * opens, so the screen's load picks them up. Views are found by walking the front activity's view
 * tree with findAll and matching their text, with settle pauses between steps.
 */
package com.dalvidex.upkey;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.MessageDigest;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Bookings from the Rent&Pass menu: the calendar, a new booking, check-in and a booking's details. */
public class BookingTest extends AppTest {
	/**
	 * Single-character labels that the screens use; tests find the lock picker's unticked box and
	 * a booking row's details control by matching these texts exactly.
	 */
	static final String UNCHECKED = String.valueOf((char) 0xf096), DETAILS = String.valueOf((char) 58391);

	/** The administrator of HOTEL1 (lock Room 101, id 7) signed in, PRO when paid, with the Rent&Pass menu open. */
	void openMenu(boolean paid) throws Exception {
		if (paid) api.setPaid("1", "active"); // the subscription is the hotel's, the first of a fresh database
		signInAdmin();
		// The menu button is on main's principal panel; the settle gives the menu time to appear
		// before a caller clicks one of its buttons.
		click(view(main.mostCurrent._principal, "menu_btn"));
		settle(1000);
	}

	void openFromMenu(String button) throws Exception {
		// The buttons live in the _menurap panel, so openMenu must have run first; the two-second
		// settle covers either the new activity or the upsell dialog appearing.
		click(view(main.mostCurrent._principal._menurap, button));
		settle(2000);
	}

	void seedBooking(String ref, String guest, int fromDays, int toDays) throws Exception {
		// Dates are whole days from today at 12:00, and the booking is on lock id 7 only; negative
		// offsets give a booking that has already ended, as the calendar test does with -5 and -2.
		// ref and guest go inside single quotes in the SQL, so they must not contain one.
		db.createStatement().execute("INSERT INTO reservas (hotel_id, fechaini, fechafin, locknames, nombrecompleto, referencia) VALUES (" + hotelId
				+ ", CURRENT_DATE + INTERVAL " + fromDays + " DAY + INTERVAL 12 HOUR, CURRENT_DATE + INTERVAL " + toDays + " DAY + INTERVAL 12 HOUR, '[7]', '"
				+ guest + "', '" + ref + "')");
		// Each booking also gets its guest account of type 'H', whose user name is the booking
		// reference; the cancellation test looks it up by that name.
		db.createStatement().execute("INSERT INTO rap_usuario_cld (hotel_id, usuario, tipo) VALUES (" + hotelId + ", '" + ref + "', 'H')");
	}

	/**
	 * The recursion descends into every child, so the order is depth-first with a parent before
	 * its children; isShown drops views that are hidden themselves or sit under a hidden ancestor.
	 */
	static List<View> findAll(View root, Predicate<View> p) {
		List<View> r = new ArrayList<>();
		if (p.test(root) && root.isShown()) r.add(root);
		if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) r.addAll(findAll(((ViewGroup) root).getChildAt(i), p));
		return r;
	}

	static List<View> withText(View root, String text) {
		// Matches the whole text exactly, so a multi-line row does not match on its first line;
		// for those rows the tests use startsWith through findAll.
		return findAll(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
	}

	/** The activity in front. */
	View screen() {
		// The last entry of the activity stack is the activity in front; get() on it yields the
		// activity whose decor view is searched.
		return stack.peekLast().get().getWindow().getDecorView();
	}

	static String texts(View root) {
		// Joins the text of every shown TextView with '|' in findAll's order, so assertions can
		// check neighbouring labels, as in "Booking ABCDEFGH|Ana Guest\n".
		return String.join("|", findAll(root, v -> v instanceof TextView).stream().map(v -> ((TextView) v).getText().toString()).toList());
	}

	static int count(String sql) throws Exception {
		// sql is the rest of the statement after FROM, meaning a table name with an optional WHERE
		// clause; the single COUNT(*) row is read after rs.next().
		ResultSet rs = db.createStatement().executeQuery("SELECT COUNT(*) FROM " + sql);
		rs.next();
		return rs.getInt(1);
	}

	/** Taps the cell of today + plusDays on the calendar's month grid (header row, day names, then weeks from Monday). */
	void tapDay(int plusDays) throws Exception {
		// The grid view is a private field of ascalendaradvanced, reached by reflection so that
		// its size can place the tap.
		Field f = ascalendaradvanced.class.getDeclaredField("grid");
		f.setAccessible(true);
		View grid = (View) f.get(calendario.mostCurrent._ascalendaradvanced1);
		Calendar first = Calendar.getInstance(), day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, plusDays);
		first.set(Calendar.DAY_OF_MONTH, 1);
		// (DAY_OF_WEEK + 5) % 7 turns Calendar's Sunday=1..Saturday=7 into a Monday-first column
		// offset, so Monday gives 0 and Sunday gives 6, and then the day index is added. Example:
		// a month that starts on a Wednesday (4) gives offset 2, so the 10th is cell 11, which is
		// column 4 of week 1.
		int cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
		// A day in the next month continues the same grid, so the current month's length is added.
		// Example: in a 30-day month that starts on a Monday, the 2nd of the next month is cell
		// 0+1+30 = 31, which is week 4, column 3.
		if (day.get(Calendar.MONTH) != first.get(Calendar.MONTH)) cell += first.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The grid is split into a header one eighth of its height and seven equal rows below it,
		// the first of which holds the day names, across seven equal columns.
		float cw = grid.getWidth() / 7f, header = grid.getHeight() / 8f, ch = (grid.getHeight() - header) / 7f;
		// A single ACTION_UP is sent at the cell's centre, one row further down than the week
		// index so that it skips the day-name row.
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cw * (cell % 7) + cw / 2, header + ch * (1 + cell / 7) + ch / 2, 0));
		settle(500);
	}

	@Test
	public void proScreensShowTheUpsellWithoutSubscription() throws Exception {
		openMenu(false);
		assertFalse(login._subscribed);
		for (String b : new String[] {"calendar_btn", "checkin_btn"}) {
			openFromMenu(b);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(d).getMessage().toString().startsWith("This function is only available under Rent&Pass PRO version"));
			d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			settle(300);
		}
		assertNull(calendario.mostCurrent);
		assertNull(checkin.mostCurrent);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void calendarMarksBookingsOfPickedLocksAndOpensADay() throws Exception {
		openMenu(true);
		// Bookings are seeded after sign-in but before the calendar opens, so its load includes
		// both: one from day 1 to day 3, and one that ended two days ago.
		seedBooking("ABCDEFGH", "Ana Guest", 1, 3);
		seedBooking("PASTPAST", "Past Guest", -5, -2);
		openFromMenu("calendar_btn");
		calendario c = calendario.mostCurrent;
		// The subtitle shows the current month's name in English followed by the year.
		assertEquals(Calendar.getInstance().getDisplayName(Calendar.MONTH, Calendar.LONG, java.util.Locale.ENGLISH) + " "
				+ Calendar.getInstance().get(Calendar.YEAR), ((TextView) c._subtitulo_lbl.getObject()).getText().toString());
		// only the active future booking is filed, under its lock; picking the lock marks it
		assertEquals(1, c.reservasPorCerradura.getSize());
		// Bookings are filed per lock up front, but the marked list stays empty until a lock is
		// ticked.
		assertEquals(0, c.reservas.getSize());
		click(withText(screen(), UNCHECKED).get(0));
		settle(300);
		assertEquals(1, c.reservas.getSize());
		assertEquals("Ana Guest", ((calendario._reserva) c.reservas.Get(0)).guestName);
		// The marked ranges are a private list in ascalendaradvanced; index 2 of a range holds its
		// colour.
		Field f = ascalendaradvanced.class.getDeclaredField("ranges");
		f.setAccessible(true);
		long[] range = ((List<long[]>) f.get(c._ascalendaradvanced1)).get(0);
		assertEquals(0xFF6C7176, (int) range[2]); // coloured from the reference: round((A+B-48)*1.3), (C+D..), (E+F..)
		// a day without bookings opens nothing; a day inside the booking lists it, and its details open in checkin
		tapDay(5);
		// The day list has a Close button, so its absence shows that no list opened.
		assertTrue(withText(screen(), "Close").isEmpty());
		tapDay(2);
		// A row's text starts with the guest name and a newline; its DETAILS control is a sibling
		// under the same parent.
		List<View> rows = findAll(screen(), v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("Ana Guest\n"));
		assertEquals(1, rows.size());
		click(withText((View) rows.get(0).getParent(), DETAILS).get(0));
		settle(1500);
		String shown = texts(screen());
		// texts joins the labels with '|', so these checks pin the order of the heading, the guest
		// and the lines after the check-in time.
		assertTrue(shown, shown.contains("Booking ABCDEFGH|Ana Guest\n"));
		assertTrue(shown, shown.contains("12:00:00\nRooms: Room 101|Create card|Cancel booking"));
	}

	@Test
	public void newBookingWritesBookingAndGuestUser() throws Exception {
		openMenu(true);
		openFromMenu("calendar_btn");
		calendario c = calendario.mostCurrent;
		click(view(c, "anadir_btn"));
		settle(300);
		// Adding with no start date picked only asks for one; tapping tomorrow's cell then opens
		// the new-booking form.
		assertEquals("Select the start date", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		tapDay(1);
		// cancel writes nothing; a booking without rooms is refused
		click(withText(screen(), "Cancel").get(0));
		settle(1000);
		// The start date stays picked, so this time the button opens the form directly.
		click(view(c, "anadir_btn"));
		settle(500);
		// The guest name field is told apart from the other inputs by its hint.
		EditText name = (EditText) findAll(screen(), v -> v instanceof EditText && "Guest name".equals(String.valueOf(((EditText) v).getHint()))).get(0);
		type(name, "Bea Guest");
		click(withText(screen(), "Create").get(0));
		settle(1000);
		assertEquals("Invalid data", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("reservas") + count("rap_usuario_cld WHERE tipo = 'H'"));
		click(view(c, "anadir_btn"));
		settle(500);
		name = (EditText) findAll(screen(), v -> v instanceof EditText && "Guest name".equals(String.valueOf(((EditText) v).getHint()))).get(0);
		type(name, "Bea Guest");
		// Ticking the box in the name field's panel assigns lock 7, and the Web app toggle is
		// switched on, which is stored as webapp = 'Y'.
		click(withText((View) name.getParent(), UNCHECKED).get(0));
		click(withText(screen(), "[ ] Web app").get(0));
		click(withText(screen(), "Create").get(0));
		settle(3000);
		assertEquals("New booking created", ShadowToast.getTextOfLatestToast());
		ResultSet rs = db.createStatement().executeQuery("SELECT * FROM reservas");
		assertTrue(rs.next());
		String ref = rs.getString("referencia");
		assertTrue(ref, ref.matches("[A-Za-z0-9]{8}"));
		assertEquals("Bea Guest", rs.getString("nombrecompleto"));
		assertEquals("[7]", rs.getString("locknames"));
		assertEquals("Y", rs.getString("webapp"));
		// The start is tomorrow at midnight and the end, which the form never changed, is stored
		// three days later; for example, a start on the 10th gives fechafin on the 13th at
		// 00:00:00.
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, 1);
		String day = String.format("%tF 00:00:00", start);
		assertEquals(day, rs.getString("fechaini"));
		start.add(Calendar.DAY_OF_MONTH, 3);
		assertEquals(String.format("%tF 00:00:00", start), rs.getString("fechafin"));
		assertFalse(rs.next());
		// the guest: reference as user, a 6-digit secret kept hashed, and a lock-API account that signs in with the stored password
		rs = db.createStatement().executeQuery("SELECT * FROM rap_usuario_cld WHERE tipo = 'H'");
		assertTrue(rs.next());
		assertEquals(ref, rs.getString("usuario"));
		assertEquals(day, rs.getString("fecini"));
		String hash = rs.getString("secrethash");
		boolean sixDigits = false;
		// The secret itself is not stored; the loop hashes every number from 100000 to 999999 with
		// MD5 as 32 zero-padded hex digits and stops at the first match, so the test passes only
		// for a six-digit secret.
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		for (int n = 100000; n <= 999999 && !sixDigits; n++)
			sixDigits = hash.equals(String.format("%032x", new BigInteger(1, md5.digest(String.valueOf(n).getBytes()))));
		assertTrue(hash, sixDigits);
		// Signing in to the lock API with the stored userapi and the decrypted passwordapi must
		// return an access token, which shows that the account exists there.
		String token = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(api.url() + "/signin/token?clientId=cid&username="
				+ rs.getString("userapi") + "&password=" + crypdecryp._decryptstring(null, rs.getString("passwordapi"), ""))).build(),
				HttpResponse.BodyHandlers.ofString()).body();
		assertTrue(token, token.contains("access_token"));
		// the new booking is on the calendar
		assertEquals(ref, ((calendario._reserva) c.reservas.Get(0)).ref);
		assertEquals(1, c.reservasPorCerradura.getSize());
	}

	/** Opens the details of Ana Guest's booking from the check-in list. */
	void openBooking(View root) {
		// The first Button in the guest's row opens its details; the row is matched by the guest
		// name followed by a newline.
		List<View> rows = findAll(root, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("Ana Guest\n"));
		click(findAll((View) rows.get(0).getParent(), v -> v instanceof android.widget.Button).get(0));
		settle(500);
	}

	@Test
	public void checkinListsBookingsAndCancelsOne() throws Exception {
		openMenu(true);
		seedBooking("ABCDEFGH", "Ana Guest", 1, 3);
		openFromMenu("checkin_btn");
		View root = checkin.mostCurrent.getWindow().getDecorView();
		assertEquals(1, findAll(root, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("Ana Guest\n")).size());
		openBooking(root);
		assertTrue(texts(root).contains("Booking ABCDEFGH|Ana Guest\n"));
		// the booking's card: encoded on its room's lock for the booking's dates, and recorded with the lock API; out of range, the lock's error, then the failure
		com.ttlock.bl.sdk.api.SimulatedDevices.get().lock.inRange = false;
		click(withText(root, "Create card").get(0));
		settle(3000);
		List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
		// The lock's error dialog is second to last, with the failure summary on top of it, hence
		// the size - 2 index.
		assertEquals("The device is not in range", shadowOf((android.app.AlertDialog) shown.get(shown.size() - 2)).getMessage().toString());
		assertEquals("Failure adding card", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Back closes the failure screen before the next attempt.
		stack.peekLast().get().onBackPressed();
		settle(500);
		com.ttlock.bl.sdk.api.SimulatedDevices.get().lock.inRange = true;
		openBooking(root);
		click(withText(root, "Create card").get(0));
		settle(3000);
		assertEquals("Card encoded successfully", ShadowToast.getTextOfLatestToast());
		assertFalse(stack.peekLast().get() instanceof issuecards);
		java.util.Map<String, long[]> cards = com.ttlock.bl.sdk.api.SimulatedDevices.get().lock.cards;
		assertEquals(1, cards.size());
		// The card's validity runs from the booking's start to its end, day 1 to day 3 at noon,
		// which is exactly two days in milliseconds.
		assertEquals(2 * 86400000L, cards.values().iterator().next()[1] - cards.values().iterator().next()[0]);
		// The card is recorded with the lock API under lock id 7 and named after the guest.
		assertTrue(new String(new java.net.URL(api.url() + "/card/list?ID=7&clientId=c&token=" + login._token).openStream().readAllBytes()).contains("\"cardNumber\":\"" + cards.keySet().iterator().next() + "\",\"cardName\":\"Ana Guest\""));
		// the session's token no longer valid: the lock API refuses the card, and the failure is shown
		String token = login._token;
		// The token is swapped for one the lock API refuses, then restored before the
		// cancellation, so only the card step sees it.
		login._token = "expired";
		openBooking(root);
		click(withText(root, "Create card").get(0));
		settle(3000);
		assertEquals("Failure adding card", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		stack.peekLast().get().onBackPressed();
		settle(500);
		login._token = token;
		openBooking(root);
		click(withText(root, "Cancel booking").get(0));
		settle(1500);
		assertEquals("Booking cancelled", ShadowToast.getTextOfLatestToast());
		// Cancelling keeps the booking row but marks it inactive, and ends the guest account by
		// setting its end time to now or earlier; the row then leaves the list.
		assertEquals(1, count("reservas WHERE activo = 0"));
		assertEquals(1, count("rap_usuario_cld WHERE usuario = 'ABCDEFGH' AND fecfin <= CURRENT_TIMESTAMP"));
		assertTrue(findAll(root, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("Ana Guest")).isEmpty());
	}
}
