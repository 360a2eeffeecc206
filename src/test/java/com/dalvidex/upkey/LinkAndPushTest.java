package com.dalvidex.upkey;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.sql.ResultSet;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import push.PushMessaging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in links, push messages, sign-in by fingerprint, the guest's check-in page and its file chooser's picture, and the start-up checks. */
public class LinkAndPushTest extends AppTest {
	static Intent link(String data) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(data)).setClass(RuntimeEnvironment.getApplication(), main.class);
	}

	static boolean logged(String text) {
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) if (l.msg != null && l.msg.contains(text)) return true;
		return false;
	}

	/** Whether a dialog with this text (title or message) has been shown. */
	static boolean shown(String text) {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && (String.valueOf(shadowOf((AlertDialog) d).getTitle()) + shadowOf((AlertDialog) d).getMessage()).contains(text)) return true;
		return false;
	}

	/** Administrator alice of HOTEL1 whose sign-in is stored with double authentication, on a phone with a fingerprint sensor; main started. */
	void startWithStoredSignIn() throws Exception {
		api.addUser("alice", "apipw");
		seedHotel("HOTEL1", "alice");
		seedUser("alice", "pw", "A", "apipw");
		stored("usr", "alice", "data_o", enc("pw"), "matricula", "HOTEL1", "doubleAuth", true);
		biometricmanager.deviceState = "SUCCESS";
		start();
	}

	/** What an earlier run left in the key-value store: the user signed in and the chosen settings. */
	static void stored(Object... kv) throws Exception {
		keyvaluestore k = new keyvaluestore();
		k._initialize(RuntimeEnvironment.getApplication().getFilesDir().toString(), "kvs.dat");
		for (int i = 0; i < kv.length; i += 2) k._put((String) kv[i], kv[i + 1]);
	}

	@Test
	public void signInLinkShortFormKeptOtherLinksOnlyLoggedAndStartChecks() throws Exception {
		start(link("upkey://AB12CD34"));
		assertEquals("AB12CD34", comfuncs.shortResponse);
		assertNotNull(main.mostCurrent._principal);
		// start-up checks: the rooted-device check is only logged; the location prompt is for Android below 12
		assertTrue(logged("Device with potential risk"));
		assertFalse(shown("location enabled"));
		// a link opened while the app runs comes to main; one whose payload can't be decrypted is logged and nothing is stored
		comfuncs._keyvaluestore._put("lang", "es");
		controller.pause().newIntent(link("upkey://not-a-sign-in-payload")).resume();
		settle(500);
		assertTrue(logged("(IllegalArgumentException)"));
		assertEquals("es", comfuncs._keyvaluestore._get("lang"));
		assertFalse(comfuncs._keyvaluestore._containskey("URLScheme"));
		assertFalse(login._loginpending);
		assertSame(main.class, stack.peekLast().get().getClass());
	}

	@Test
	public void pushMessageShownAndTokenStored() throws Exception {
		int uid = api.addUser("alice", "apipw");
		db.createStatement().execute("INSERT INTO users (id, uid) VALUES ('alice', " + uid + ")");
		seedHotel("HOTEL1", "alice");
		seedUser("alice", "pw", "A", "apipw");
		start();
		// the push service runs from the app's start: a message is posted as a notification before anyone signs in
		String id = PushMessaging.send(Map.of("title", "Aviso", "body", "Check-out at 12"));
		settle(300);
		signIn("alice", "pw", "HOTEL1");
		ResultSet rs = db.createStatement().executeQuery("SELECT fbtoken FROM users");
		rs.next();
		assertEquals(PushMessaging.getToken(), rs.getString(1));
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(id, tap.getStringExtra("google.message_id"));
		assertFalse(shown("Check-out at 12"));
		// the user taps it: main, on top, gets the intent as the system hands it to a running single-top activity
		controller.pause().newIntent(tap).resume();
		settle(500);
		assertTrue(shown("Aviso") && shown("Check-out at 12"));
		// only messages tagged display-text are shown
		PushMessaging.send(Map.of("title", "Sync", "body", "Rooms changed", "tag", "sync"));
		settle(300);
		tap = shadowOf(shadowOf(nm).getAllNotifications().get(1).contentIntent).getSavedIntent();
		controller.pause().newIntent(tap).resume();
		settle(500);
		assertFalse(shown("Rooms changed"));
	}

	@Test
	public void fingerprintSignsInWithStoredCredentials() throws Exception {
		startWithStoredSignIn();
		assertFalse(login._loggedin);
		biometricmanager.answer(true, "");
		settle(4000);
		assertTrue(login._loggedin);
		assertEquals(hotelId, login._hotel_id);
	}

	@Test
	public void fingerprintFailureOpensLoginAndNoSensorSignsInByPassword() throws Exception {
		startWithStoredSignIn();
		biometricmanager.answer(false, "Fingerprint not recognised");
		settle(1000);
		assertEquals("Fingerprint not recognised", ShadowToast.getTextOfLatestToast());
		assertSame(login.class, stack.peekLast().get().getClass());
		assertFalse(login._loggedin);
		// on the login screen, with no usable sensor the stored password signs in
		biometricmanager.deviceState = "ERROR_NONE_ENROLLED";
		click(view(login.mostCurrent, "huella_btn"));
		settle(4000);
		assertTrue(login._loggedin);
	}

	@Test
	public void guestCheckInPagePictureFromCameraOrLibraryHandedBack() throws Exception {
		// a guest whose booking asks for check-in; the hotel's check-in token and establishment id
		api.addUser("alicebob", "upw");
		api.addLock("alicebob", 7, "Room 101", "AA:BB:CC:00:00:07", "x");
		seedHotel("HOTEL1", "alice");
		seedUser("bob", "pw", "H", "upw");
		db.createStatement().execute("UPDATE rap_usuario_cld SET hacercheckin = 1");
		db.createStatement().execute("UPDATE cfg_cld SET parteetoken = '" + enc("tk/1 2") + "', parteeid = 42");
		main m = start();
		signIn("bob", "pw", "HOTEL1");
		android.webkit.WebView page = (android.webkit.WebView) find(m.getWindow().getDecorView(), v -> v instanceof android.webkit.WebView);
		assertEquals(api.url() + "/checkin?token=tk%2F1+2&est_id=42&checkindate=" + comfuncs._checkindate, shadowOf(page).getLastLoadedUrl());
		android.webkit.WebChromeClient client = shadowOf(page).getWebChromeClient();
		assertTrue(client instanceof main.MyChromeClient);
		Uri[][] got = {null};
		int[] answers = {0};
		android.webkit.ValueCallback<Uri[]> callback = v -> { got[0] = v; answers[0]++; };
		// the page's photo input, "Take a photo": the camera permission is asked, then the camera app writes the photo where the file provider says
		anywheresoftware.b4a.Msgbox.answers.add(anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Positive);
		client.onShowFileChooser(page, callback, null);
		settle(300);
		assertTrue(shown("Upload Picture"));
		assertEquals("android.permission.CAMERA", shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
		m.onRequestPermissionsResult(1, new String[] {"android.permission.CAMERA"}, new int[] {0});
		settle(300);
		Intent capture = outside.get(outside.size() - 1);
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
		assertEquals(starter._fileprovider._getfileuri("TempImage.jpg"), capture.getParcelableExtra("output"));
		java.nio.file.Files.write(new java.io.File(starter._fileprovider.sharedDir, "TempImage.jpg").toPath(), new byte[] {1, 2, 3});
		shadowOf(m).receiveResult(capture, android.app.Activity.RESULT_OK, null);
		settle(300);
		assertEquals(starter._fileprovider._getfileuri("TempImage.jpg").toString(), got[0][0].toString());
		// "Load from Library" (the box's other answer): the storage permission, then the gallery's picture re-saved as PNG
		got[0] = null;
		client.onShowFileChooser(page, callback, null);
		settle(300);
		assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
		m.onRequestPermissionsResult(1, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[] {0});
		settle(300);
		Intent chooser = outside.get(outside.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		java.io.File pic = new java.io.File(m.getCacheDir(), "pic.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(pic)) {
			android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(m).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		settle(300);
		assertEquals(starter._fileprovider._getfileuri("TempImage.png").toString(), got[0][0].toString());
		assertTrue(new java.io.File(starter._fileprovider.sharedDir, "TempImage.png").length() > 0);
		// a denied permission, or a cancelled camera, still answers the page, with nothing
		anywheresoftware.b4a.Msgbox.answers.add(anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Positive);
		client.onShowFileChooser(page, callback, null);
		settle(300);
		m.onRequestPermissionsResult(1, new String[] {"android.permission.CAMERA"}, new int[] {-1});
		settle(300);
		assertEquals(3, answers[0]);
		assertNull(got[0]);
		anywheresoftware.b4a.Msgbox.answers.add(anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Positive);
		client.onShowFileChooser(page, callback, null);
		settle(300);
		m.onRequestPermissionsResult(1, new String[] {"android.permission.CAMERA"}, new int[] {0});
		settle(300);
		shadowOf(m).receiveResult(outside.get(outside.size() - 1), android.app.Activity.RESULT_CANCELED, null);
		settle(300);
		assertEquals(4, answers[0]);
		assertNull(got[0]);
		// Back closes the page; the guest view stays
		assertTrue(m.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK)));
		settle(200);
		assertNull(page.getParent());
		assertTrue(view(m._principal, "closestkey_btn").isShown());
		assertFalse(m.isFinishing());
	}
}
