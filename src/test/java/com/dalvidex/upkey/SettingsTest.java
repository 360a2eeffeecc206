package com.dalvidex.upkey;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** The side menus' settings (language, double authentication, BLE sensitivity, list order), About and Account. */
public class SettingsTest extends AppTest {
	/** The visible view of the screen in front showing exactly this text (menu rows, B4X dialog buttons), or of this class. */
	View find(View v, String text, Class<?> cls) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (text != null ? v instanceof TextView && text.contentEquals(((TextView) v).getText()) : cls.isInstance(v)) return v;
		if (v instanceof ViewGroup)
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View f = find(((ViewGroup) v).getChildAt(i), text, cls);
				if (f != null) return f;
			}
		return null;
	}

	View find(String text, Class<?> cls) {
		View v = find(stack.peekLast().get().getWindow().getDecorView(), text, cls);
		assertNotNull(text + " " + cls, v);
		return v;
	}

	void tap(String text) {
		click(find(text, null));
		settle(400);
	}

	void tap(Object module, String name) throws Exception {
		click(view(module, name));
		settle(400);
	}

	void openMenu() throws Exception {
		tap(main.mostCurrent._principal, "menu_btn");
	}

	/** An administrator signed in to a hotel whose own server answers the sign-in (the UPKEY menu) or the cloud (Rent&Pass). */
	void signIn(boolean onPremise) throws Exception {
		api.addUser("alice", "apipw");
		seedHotel("HOTEL1", "alice");
		if (onPremise) db.createStatement().execute("UPDATE establecimientos SET apirapaddress = '" + enc(api.tlsAddress()) + "'");
		seedUser("alice", "pw", "A", "apipw");
		start();
		signIn("alice", "pw", "HOTEL1");
		assertEquals(onPremise, login._onpremise);
	}

	@Test
	public void menuSettingsKeptAcrossRestart() throws Exception {
		signIn(true);
		openMenu();
		menu m = main.mostCurrent._principal._menu;
		tap(m, "sett_btn");
		// language: the list from langs.txt; the texts come from lang_es.txt after the change
		tap(m, "lang_btn");
		Spinner spn = (Spinner) find(null, Spinner.class);
		assertEquals("Español", spn.getItemAtPosition(1));
		spn.setSelection(1);
		tap("OK");
		assertEquals("es", comfuncs._keyvaluestore._get("lang"));
		assertEquals("Cambiar idioma", ((TextView) view(m, "lang_btn")).getText().toString());
		// double authentication: on at once; off only with the signed-in user's password
		tap(m, "enableauth_btn");
		assertTrue(login._doubleauth);
		assertEquals(true, comfuncs._keyvaluestore._get("doubleAuth"));
		tap(m, "enableauth_btn");
		((EditText) find(null, EditText.class)).setText("wrong");
		tap("Validar");
		assertEquals("Contraseña no válida", ShadowToast.getTextOfLatestToast());
		assertTrue(login._doubleauth && m._enableauth_sw._getvalue());
		tap(m, "enableauth_btn");
		((EditText) find(null, EditText.class)).setText("pw");
		tap("Validar");
		assertFalse(login._doubleauth);
		assertEquals(false, comfuncs._keyvaluestore._get("doubleAuth"));
		tap(m, "enableauth_btn");
		// BLE sensitivity: the slider's value is the RSSI threshold
		tap(m, "blesettings_btn");
		SeekBar bar = (SeekBar) find(null, SeekBar.class);
		bar.setProgress(bar.getProgress() + 10);
		int rssi = m._ble_sld._getvalue();
		tap("Aceptar");
		assertEquals(rssi, comfuncs._defaulttimeout);
		assertEquals(rssi, comfuncs._keyvaluestore._get("rssi"));
		// list order, in the menu itself
		tap(m, "close_btn");
		openMenu();
		m = main.mostCurrent._principal._menu;
		boolean order = comfuncs._autorefresh;
		tap(m, "auto_btn");
		assertEquals(!order, comfuncs._autorefresh);
		assertEquals(!order, comfuncs._keyvaluestore._get("autoRefresh"));
		// About, in the language chosen, and Account: the login screen in sign-in mode
		tap(m, "info_btn");
		assertSame(about.class, stack.peekLast().get().getClass());
		assertEquals("Acerca de", ((TextView) view(about.mostCurrent, "title_lbl")).getText().toString());
		stack.peekLast().get().finish();
		settle(400);
		openMenu();
		tap(main.mostCurrent._principal._menu, "sign_btn");
		assertSame(login.class, stack.peekLast().get().getClass());
		// opened in sign-in mode while signed in, it shows the account
		assertEquals("Sesión iniciada como alice", ((TextView) view(login.mostCurrent, "title_lbl")).getText().toString());
		// a new process reads them back
		login._doubleauth = false;
		comfuncs._defaulttimeout = 0;
		comfuncs._autorefresh = order;
		traductor._setlanguage(null, "en");
		starter.processBA = null;
		Robolectric.buildService(starter.class).create();
		assertTrue(login._doubleauth);
		assertEquals(rssi, comfuncs._defaulttimeout);
		assertEquals(!order, comfuncs._autorefresh);
		assertEquals("es", traductor._currentlanguage);
	}

	@Test
	public void rentAndPassMenuSettingsAboutAndAccount() throws Exception {
		signIn(false);
		openMenu();
		menu_rap r = main.mostCurrent._principal._menurap;
		tap(r, "sett_btn");
		// double authentication is switched either way without a password
		View sw = find(null, android.widget.Switch.class);
		click(sw);
		settle(300);
		assertTrue(login._doubleauth);
		click(sw);
		settle(300);
		assertFalse(login._doubleauth);
		assertEquals(false, comfuncs._keyvaluestore._get("doubleAuth"));
		// BLE sensitivity
		tap(r, "blesettings_btn");
		SeekBar bar = (SeekBar) find(null, SeekBar.class);
		bar.setProgress(bar.getProgress() - 5);
		int rssi = r._ble_sld._getvalue();
		tap("OK");
		assertEquals(rssi, comfuncs._keyvaluestore._get("rssi"));
		tap(r, "close_btn");
		openMenu();
		tap(main.mostCurrent._principal._menurap, "info_btn");
		assertSame(about.class, stack.peekLast().get().getClass());
		stack.peekLast().get().finish();
		settle(400);
		openMenu();
		tap(main.mostCurrent._principal._menurap, "sign_btn");
		assertSame(login.class, stack.peekLast().get().getClass());
		assertEquals("Signed in as alice", ((TextView) view(login.mostCurrent, "title_lbl")).getText().toString());
	}
}
