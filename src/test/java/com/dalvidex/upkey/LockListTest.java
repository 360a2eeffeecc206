/*
 * Robolectric tests that drive main's lock list against the simulated lock and the test lock API,
 * each one signing in, tapping views, waiting with settle and then checking the simulated device,
 * the latest toast or the shown alert. The helpers pullDown, scanTag and qr produce the inputs a
 * person would give: a drag on the list, an NFC tag held to the phone and a QR image for the
 * scanner.
 */
package com.dalvidex.upkey;

import android.content.Intent;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ttlock.bl.sdk.api.SimulatedDevices;

import anywheresoftware.b4a.objects.collections.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Lock list, opening doors, guest view, NFC card read, QR scan and back key. */
public class LockListTest extends LockScreens {
	/** A finger pulling the list down from its top. */
	static void pullDown() {
		// Both events are ACTION_MOVE with the same timestamp: the first sets the finger at y =
		// 10, and the second moves it three rows lower, so an item height of 60 gives y = 190, a
		// 180 px drag.
		View holder = (View) list()._holderpanel.getObject();
		long t = SystemClock.uptimeMillis();
		holder.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10, 0));
		holder.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10 + list()._itemheight * 3, 0));
	}

	@Test
	public void adminOpensAndLocksDoorFromList() throws Exception {
		// A long click on the same button locks the door again, so the test checks both actions on
		// one row.
		signInAdmin();
		SimulatedDevices.Lock lock = SimulatedDevices.get().lock;
		assertTrue(list()._holderpanel.getVisible());
		assertTrue(lock.locked);
		click((View) row("Room 101").main_btn.getObject());
		settle(2000);
		assertFalse(lock.locked);
		assertEquals("Room 101: Opened", ShadowToast.getTextOfLatestToast());
		((View) row("Room 101").main_btn.getObject()).performLongClick();
		settle(2000);
		assertTrue(lock.locked);
		assertEquals("Room 101: Locked", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void doorOutOfRangeOrRefusedShowsError() throws Exception {
		signInAdmin();
		SimulatedDevices.Lock lock = SimulatedDevices.get().lock;
		// First failure: the lock can't be reached, so it stays locked and the error is kept for
		// comparison.
		lock.inRange = false;
		click((View) row("Room 101").main_btn.getObject());
		settle(2000);
		assertTrue(lock.locked);
		assertTrue(alert(), alert().startsWith("Error: "));
		String outOfRange = alert();
		lock.inRange = true;
		// Second failure: the lock is in range but its lockKey is changed, and the test requires
		// an error text that differs from the out-of-range one.
		lock.lockKey = "reset";
		click((View) row("Room 101").main_btn.getObject());
		settle(2000);
		assertTrue(lock.locked);
		assertTrue(alert().startsWith("Error: "));
		assertNotEquals(outOfRange, alert());
	}

	@Test
	public void listSortsByNameOrProximityReloadsAndLoadsMore() throws Exception {
		api.addUser("alice", "apipw");
		api.addLock("alice", 8, "Annex", "AA:BB:CC:00:00:08", "x");
		signInAdmin();
		// Sorted by name, Annex comes before Room 101, so it sits at the top of the holder.
		assertEquals(0, row("Annex").pnl.getTop());
		assertTrue(row("Room 101").pnl.getTop() > 0);
		// menu, Locks, Sort by proximity: the simulated lock is the one in range
		click(view(p(), "menu_btn"));
		settle(1000);
		click(view(p()._menurap, "locks_btn"));
		click(view(p()._menurap, "auto_btn"));
		settle(500);
		assertTrue(comfuncs._autorefresh);
		settle(2500);
		assertEquals(0, row("Room 101").pnl.getTop());
		assertTrue(row("Annex").pnl.getTop() > 0);
		// pulling the list down reloads it from the lock API
		for (int i = 9; i < 9 + p()._pagesize; i++) api.addLock("alice", i, String.format("Door %03d", i), String.format("AA:BB:CC:00:01:%02X", i % 256), "x");
		pullDown();
		settle(3000);
		assertEquals(p()._pagesize, list()._elements.getSize());
		assertNull(row(String.format("Door %03d", 8 + p()._pagesize)));
		// scrolling to the end asks for the next page
		// (the scroll view keeps the layout file's height, 1 px more than the holder here, so the event is raised at the end position)
		list()._sv_scrollchanged(list()._scrollpanel.getHeight() - list()._holderpanel.getHeight());
		settle(3000);
		assertEquals(p()._pagesize + 2, list()._elements.getSize());
		assertNotNull(row(String.format("Door %03d", 8 + p()._pagesize)));
	}

	@Test
	public void reloadRefusedByLockApiShowsError() throws Exception {
		signInAdmin();
		// Deleting alice at the lock API makes her stored token invalid, so the next reload is
		// refused.
		java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(api.url() + "/user/delete"))
				.header("Content-Type", "application/x-www-form-urlencoded").POST(java.net.http.HttpRequest.BodyPublishers.ofString("clientId=c&clientSecret=s&username=alice")).build(),
				java.net.http.HttpResponse.BodyHandlers.ofString());
		pullDown();
		settle(2000);
		assertEquals("Error: invalid token", alert());
		// The row loaded before the failed reload is still listed.
		assertNotNull(row("Room 101"));
	}

	@Test
	public void noLocksShowsAddButton() throws Exception {
		signInUser("olga", "P", false);
		assertEquals("No locks available", ((TextView) view(p(), "nolocks_lbl")).getText().toString());
		View add = view(p(), "agregar_btn");
		assertTrue(add.isShown());
		click(add);
		settle(1000);
		// The add button opens the lock initialisation screen on top of the activity stack.
		assertTrue(stack.peekLast().get() instanceof lockinit);
	}

	@Test
	public void guestOpensClosestDoor() throws Exception {
		// a second door, listed first, that is out of range: the closest door is the one whose signal is heard
		api.addLock("alicebob", 8, "Annex", "AA:BB:CC:00:00:08", "x");
		signInUser("bob", "H", true);
		assertEquals(2, list()._elements.getSize());
		// This guest account gets no holder list; the closest-key button is used instead.
		assertFalse(list()._holderpanel.getVisible());
		assertEquals("Permanent access", ((TextView) view(p(), "period_lbl")).getText().toString());
		View closest = view(p(), "closestkey_btn");
		// the BLE filter at 50 dBm: after a reload the lock (-58 dBm) isn't heard
		comfuncs._defaulttimeout = 50;
		pullDown();
		settle(2500);
		click(view(p(), "closestkey_btn"));
		assertEquals("No door in range", ShadowToast.getTextOfLatestToast());
		comfuncs._defaulttimeout = 70;
		// With the filter back at 70 the next scan hears the lock, and the button is looked up
		// again before it is checked and clicked.
		settle(2500);
		closest = view(p(), "closestkey_btn");
		assertTrue(closest.isEnabled());
		click(closest);
		settle(2000);
		assertFalse(SimulatedDevices.get().lock.locked);
	}

	@Test
	public void eKeyValidityRules() throws Exception {
		signInAdmin();
		anywheresoftware.b4a.BA ba = main.mostCurrent.activityBA;
		long now = comfuncs.ntpClient._getsyncedtime();
		int today = anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(now);
		Map m = new Map();
		m.Initialize();
		m.Put("keyId", 55);
		m.Put("keyType", 4);
		m.Put("lockName", "Room 9");
		// The key is valid from yesterday to tomorrow, in a one-hour daily window (startDate 0 to
		// endDate 3600000), on the weekdays listed under the empty key.
		m.Put("startDay", now - 86400000L);
		m.Put("endDay", now + 86400000L);
		m.Put("startDate", 0L);
		m.Put("endDate", 3600000L);
		m.Put("", "[" + today + "]");
		comfuncs._ekeytype k = comfuncs.mapToEkeyType(ba, m);
		assertTrue(k.endDate > now - 86400000L && k.endDate - k.startDate == 3600000L);
		assertFalse(k.usoUnico);
		// Tomorrow's weekday, from today % 7 + 1, so a today of 7 gives 1. The key isn't valid
		// today, and endDate comes back as 2.
		m.Put("", "[" + (today % 7 + 1) + "]");
		assertEquals(2, comfuncs.mapToEkeyType(ba, m).endDate);
		m.Put("", "[" + today + "]");
		// An endDay already in the past also yields endDate 2.
		m.Put("endDay", now - 1000);
		assertEquals(2, comfuncs.mapToEkeyType(ba, m).endDate);
		// Key id 55 listed as single-use makes usoUnico true.
		login._singleusekeys.Add(55);
		assertTrue(comfuncs.mapToEkeyType(ba, m).usoUnico);
		// a row without a lock name gets an empty one, not a crash
		Map bare = new Map();
		bare.Initialize();
		bare.Put("lockId", 9);
		assertEquals("", comfuncs.mapToEkeyType(ba, bare).lockName);
	}

	/** A tag with this id and these technologies (and their extras) held to the phone: the intent that reaches main. */
	void scanTag(byte[] id, int[] techs, Bundle... extras) throws Exception {
		Tag tag = null;
		// createMockTag is not public API, so it is found by reflection. One form takes three
		// parameters; the other takes a fourth long, passed as 0.
		for (Method m : Tag.class.getMethods())
			if (m.getName().equals("createMockTag"))
				tag = (Tag) (m.getParameterCount() == 3 ? m.invoke(null, id, techs, extras) : m.invoke(null, id, techs, extras, 0L));
		// The activity is paused, handed the intent and resumed, the same steps Android takes when
		// a running activity receives a new intent.
		controller.pause().newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).setClass(RuntimeEnvironment.getApplication(), main.class).putExtra(NfcAdapter.EXTRA_TAG, tag)).resume();
		settle(500);
	}

	@Test
	public void nfcCardReachesPrincipalWithHexUid() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.nfc", true);
		signInAdmin();
		// The adapter is enabled only after sign-in, once main has requested its permissions.
		shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
		assertTrue(main._permissionsrequested);
		Bundle nfcA = new Bundle();
		nfcA.putShort("sak", (short) 0x08);
		nfcA.putByteArray("atqa", new byte[] {4, 0});
		// Technologies 1 and 8 get one extras bundle each: NfcA's sak and atqa, and an empty
		// bundle for the MIFARE Classic entry.
		scanTag(new byte[] {(byte) 0xA1, 0x02, (byte) 0xB3, 0x04}, new int[] {1, 8}, nfcA, new Bundle());
		// The bytes A1 02 B3 04 become the hex string A102B304. The result is upper-cased, so the
		// test doesn't depend on the letter case the app produces.
		assertEquals("A102B304", p()._nfcuid.toUpperCase());
		assertFalse(p()._nfctagdiscoverable);
		assertEquals("Card number: " + p()._nfcuid, alert());
		// a tag that isn't MIFARE Classic: its id is read all the same
		p().resetNfcScan();
		scanTag(new byte[] {0x04, 0x55}, new int[] {1}, nfcA);
		assertEquals("0455", p()._nfcuid);
	}

	static Bitmap qr(String text) throws Exception {
		// The code is rendered at 200×200 with black modules on white, giving a bitmap the
		// scanner's decoder can read.
		BitMatrix b = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) bmp.setPixel(x, y, b.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
		return bmp;
	}

	@Test
	public void qrScanClosesOrRefusesCode() throws Exception {
		// No sign-in is done: the QR button works on the start screen.
		start();
		click(view(p(), "qr_btn"));
		settle(500);
		assertNotNull(p()._scanner_pnl.getParent().getObject());
		click(view(p()._scanner, "close_btn"));
		settle(500);
		assertNull(((View) p()._scanner_pnl.getObject()).getParent());
		click(view(p(), "qr_btn"));
		settle(500);
		// The back key is consumed, returns true and closes the scanner.
		assertTrue(main.mostCurrent.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		settle(200);
		assertNull(((View) p()._scanner_pnl.getObject()).getParent());
		click(view(p(), "qr_btn"));
		settle(500);
		// The decoder returns the text it read, and the app then refuses that text as a code,
		// shows a toast and removes the scanner panel.
		assertEquals("no code here", p()._scanner._nqrcrv.decodeImage(qr("no code here")));
		settle(500);
		assertEquals("Invalid code", ShadowToast.getTextOfLatestToast());
		assertNull(((View) p()._scanner_pnl.getObject()).getParent());
	}

	@Test
	public void backKeyClosesMenusFirst() throws Exception {
		signInAdmin();
		main m = main.mostCurrent;
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		click(view(p(), "menu_btn"));
		settle(1000);
		assertTrue(p()._menuopen);
		// Each back press closes the innermost open layer: first the main menu, then the lock
		// menu. Only a third press finishes the activity.
		assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		settle(1000);
		assertFalse(p()._menuopen);
		click((View) row("Room 101").sett_btn.getObject());
		settle(500);
		assertNotNull(((View) p()._lockmenu_pnl.getObject()).getParent());
		assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		settle(200);
		assertNull(((View) p()._lockmenu_pnl.getObject()).getParent());
		assertFalse(m.isFinishing());
		m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		settle(200);
		assertTrue(m.isFinishing());
	}
}
