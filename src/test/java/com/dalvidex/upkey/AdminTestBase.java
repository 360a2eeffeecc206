package com.dalvidex.upkey;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Helpers of the administrator tests: an administrator signed in to the cloud or to the hotel's own server, taps by text and tag, lock API reads. */
public abstract class AdminTestBase extends AppTest {
	/** Administrator alice of HOTEL1, with no locks yet; onPremise: the hotel has its own API server (the /api side of the stand-in). */
	protected void signInNew(boolean onPremise) throws Exception {
		api.addUser("alice", "apipw");
		seedHotel("HOTEL1", "alice");
		if (onPremise) db.createStatement().execute("UPDATE establecimientos SET hotel_id_local = " + hotelId + ", apirapaddress = '"
				+ enc(api.tlsAddress()) + "'");
		seedUser("alice", "pw", "A", "apipw");
		start();
		signIn("alice", "pw", "HOTEL1");
	}

	/** signInAdmin's lock Room 101 (the simulated lock) as id 7, with the admin on the hotel's own server when onPremise. */
	protected void signInWithLock(boolean onPremise) throws Exception {
		seedAdminLock();
		signInNew(onPremise);
	}

	protected Activity top() {
		return stack.peekLast().get();
	}

	/** Taps the shown view of the front activity whose text is text (a button, a dialog button, a list row). */
	protected void tap(String text) {
		View v = find(top().getWindow().getDecorView(), x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
		if (v == null) throw new AssertionError("no view shows " + text);
		v.performClick();
		settle(500);
	}

	/** Taps the shown clickable view of the front activity tagged tag (a row of a lock list). */
	protected void tapTag(Object tag) {
		View v = find(top().getWindow().getDecorView(), x -> x.hasOnClickListeners() && tag.equals(x.getTag()));
		if (v == null) throw new AssertionError("no view tagged " + tag);
		v.performClick();
		settle(500);
	}

	/** Types into the shown text field of the front activity (the one a dialog shows). */
	protected void typeShown(String text) {
		View v = find(top().getWindow().getDecorView(), x -> x instanceof android.widget.EditText);
		if (v == null) throw new AssertionError("no text field shown");
		((TextView) v).setText(text);
	}

	/** Types into the field of the shown form whose title is title. */
	protected void field(String title, String text) {
		View t = find(top().getWindow().getDecorView(), x -> x instanceof TextView && title.contentEquals(((TextView) x).getText()));
		((TextView) ((ViewGroup) t.getParent()).getChildAt(1)).setText(text);
	}

	protected static String alertText() {
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(org.robolectric.Shadows.shadowOf(d).getMessage());
	}

	protected void menu(String... path) throws Exception {
		if (!main.mostCurrent._principal._menuopen) click(view(main.mostCurrent._principal, "menu_btn"));
		settle(800);
		for (String t : path) tap(t);
	}

	/** An answer of the lock API to the signed-in user, as the app asks it. */
	protected static String apiGet(String path, String... kv) throws Exception {
		return apiCall("GET", path, kv);
	}

	protected static String apiCall(String method, String path, String... kv) throws Exception {
		StringBuilder q = new StringBuilder("clientId=" + login._clientid + "&token=" + login._token);
		for (int i = 0; i < kv.length; i += 2) q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
		HttpURLConnection c = (HttpURLConnection) new URL(api.url() + (login._onpremise ? "/api" : "") + path + "?" + q).openConnection();
		c.setRequestMethod(method);
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	protected static String one(String sql) throws Exception {
		java.sql.ResultSet rs = db.createStatement().executeQuery(sql);
		return rs.next() ? rs.getString(1) : null;
	}
}
