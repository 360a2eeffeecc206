package com.dalvidex.upkey;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayDeque;
import java.util.Deque;
import java.time.Duration;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.ttlock.bl.sdk.api.SimulatedDevices;

import lockapi.LockApiServer;
import lockapi.TestDb;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as its host does: main created by Robolectric, the main looper run, started services created,
 *  against MariaDB made from the schema and the lock API replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static LockApiServer api;
	static Connection db;
	static final String DB = "upkey_" + ProcessHandle.current().pid();
	protected ActivityController<main> controller;
	/** The activities the host has started, the one in front last. */
	protected final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	protected int hotelId;
	/** Intents for other apps (e-mail, settings, camera), which the host here doesn't run. */
	protected final java.util.List<Intent> outside = new java.util.ArrayList<>();

	@After
	public void stopServers() throws Exception {
		api.stop();
		db.createStatement().execute("DROP DATABASE " + DB);
		db.close();
	}

	@Before
	public void servers() throws Exception {
		api = LockApiServer.start();
		// the hotel's local server is reached over HTTPS: its certificate is trusted here, as on a hotel's phones
		System.setProperty("javax.net.ssl.trustStore", LockApiServer.KEYSTORE);
		System.setProperty("javax.net.ssl.trustStorePassword", LockApiServer.KEYSTORE_PASSWORD);
		db = TestDb.create(DB);
		SimulatedDevices.reset();
		ShadowLog.stream = System.out;
		resetStatics();
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		dir.mkdirs();
		Files.writeString(new File(dir, "settings.properties").toPath(), "lockapi.url=" + api.url() + "\nsubscription.url=" + api.url()
				+ "\ndbproxy.url=" + api.url() + "/bbdd/v2\ncheckin.url=" + api.url() + "/checkin\ngateway.port=" + api.port() + "\ndb.name=" + DB + "\n");
	}

	/** The generated modules keep their process in statics; a new test is a new process. */
	static void resetStatics() throws Exception {
		for (String n : new String[] {"main", "calendario", "transfergws", "transferlocks", "updatectmpass", "usuarios", "lockinit", "login",
				"checkin", "about", "gwlist", "invalidatecards", "issuecards", "stripeactivity", "superpassservice", "starter",
				"firebasemessaging", "httputils2service"}) {
			Class<?> c = Class.forName("com.dalvidex.upkey." + n);
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
				String name = f.getName();
				if (!name.equals("processBA") && !name.equals("mostCurrent") && !name.equals("isFirst") && !name.equals("afterFirstLayout")
						&& !name.equals("processGlobalsRun") && !name.equals("previousOne")) continue;
				f.setAccessible(true);
				f.set(null, f.getType() == boolean.class ? name.equals("isFirst") : null);
			}
		}
	}

	protected main start() {
		return start(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), main.class));
	}

	protected main start(Intent intent) {
		controller = Robolectric.buildActivity(main.class, intent).setup();
		stack.add(controller);
		settle(3000);
		return main.mostCurrent;
	}

	/** Runs the main looper for ms of app time, creating the services that were started and letting
	 *  the worker threads (HTTP, database) post back. */
	protected void settle(long ms) {
		Application app = RuntimeEnvironment.getApplication();
		for (long t = 0; t < ms; t += 50) {
			Intent s;
			while ((s = shadowOf(app).getNextStartedService()) != null) startService(s);
			while ((s = shadowOf(app).getNextStartedActivity()) != null) startActivity(s);
			ActivityController<? extends Activity> top = stack.peekLast();
			if (top != null && top.get().isFinishing() && stack.size() > 1) {
				stack.removeLast().pause().stop().destroy();
				stack.peekLast().restart().resume();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/** As the system does: an activity already running comes to the front with the new intent, others are created on top. */
	@SuppressWarnings("unchecked")
	private void startActivity(Intent s) {
		if (s.getComponent() == null) {
			outside.add(s);
			return;
		}
		for (ActivityController<? extends Activity> c : stack) {
			if (!c.get().getClass().getName().equals(s.getComponent().getClassName())) continue;
			if (stack.peekLast() == c) c.pause();
			else {
				while (stack.peekLast() != c) stack.removeLast().pause().stop().destroy();
				c.restart();
			}
			c.newIntent(s).resume();
			return;
		}
		try {
			if (!stack.isEmpty()) stack.peekLast().pause().stop();
			stack.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(s.getComponent().getClassName()), s).setup());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** A hotel (establecimientos, read as hoteles) whose database is the test's, with its cfg_cld row; returns its id. */
	protected int seedHotel(String code, String apiOwner) throws Exception {
		PreparedStatement ps = db.prepareStatement("INSERT INTO establecimientos (hname, matricula, dbserver, dbport, dbname, dbuser, dbpass, rapclientid, "
				+ "rapclientsecret, usurap) VALUES (?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
		String[] v = {"Hotel Uno", code, enc("127.0.0.1"), enc("3306"), enc(DB), enc("root"), "", enc("cid"), enc("csec"), apiOwner};
		for (int i = 0; i < v.length; i++) ps.setString(i + 1, v[i]);
		ps.executeUpdate();
		ResultSet rs = ps.getGeneratedKeys();
		rs.next();
		hotelId = rs.getInt(1);
		db.createStatement().execute("INSERT INTO cfg_cld (hotel_id) VALUES (" + hotelId + ")");
		return hotelId;
	}

	/** A user of the hotel (rap_usuario_cld) of type tipo, whose secret and lock-API password the app's own crypdecryp writes. */
	protected void seedUser(String user, String secret, String tipo, String apiPassword) throws Exception {
		PreparedStatement ps = db.prepareStatement("INSERT INTO rap_usuario_cld (hotel_id, usuario, localizador, secrethash, tipo, passwordapi) VALUES (?,?,?,?,?,?)");
		ps.setInt(1, hotelId);
		ps.setString(2, user);
		ps.setString(3, user);
		ps.setString(4, crypdecryp._hashsecret(null, secret));
		ps.setString(5, tipo);
		ps.setString(6, enc(apiPassword));
		ps.executeUpdate();
	}

	protected static String enc(String s) throws Exception {
		return crypdecryp._encrypt(null, s, "");
	}

	/** Signs in through the main screen's button and the login screen, as a user types it. */
	protected void signIn(String user, String secret, String hotelCode) throws Exception {
		click(view(main.mostCurrent._principal, "signin_btn"));
		settle(500);
		login l = login.mostCurrent;
		type(view(l, "user_et"), user);
		type(view(l, "pass_et"), secret);
		type(view(l, "hotel_et"), hotelCode);
		click(view(l, "login_btn"));
		settle(6000);
	}

	/** The simulated lock, initialised, as alice's lock Room 101 (id 7) on the lock API. */
	protected static void seedAdminLock() throws Exception {
		SimulatedDevices.Lock lock = SimulatedDevices.get().lock;
		lock.initialized = true;
		lock.lockKey = "key1";
		lock.adminPasscode = "123456";
		lock.adminUid = 1;
		api.addLock("alice", 7, "Room 101", lock.mac, lock.lockData());
	}

	/** An administrator of hotel HOTEL1 with lock Room 101 (the simulated lock, initialised) on the lock API, signed in. */
	protected void signInAdmin() throws Exception {
		api.addUser("alice", "apipw");
		seedAdminLock();
		seedHotel("HOTEL1", "alice");
		seedUser("alice", "pw", "A", "apipw");
		start();
		signIn("alice", "pw", "HOTEL1");
	}

	protected static void type(View v, String text) {
		((android.widget.TextView) v).setText(text);
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent s) {
		try {
			Class<? extends android.app.Service> c = (Class<? extends android.app.Service>) Class.forName(s.getComponent().getClassName());
			Robolectric.buildService(c, s).create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The view bound to field _name of a module (a class instance, or an activity's class for its statics). */
	protected static View view(Object module, String name) throws Exception {
		Field f = (module instanceof Class ? (Class<?>) module : module.getClass()).getDeclaredField("_" + name);
		f.setAccessible(true);
		Object w = f.get(module instanceof Class ? null : module);
		return (View) ((anywheresoftware.b4a.ObjectWrapper<?>) w).getObject();
	}

	/** The shown view under v that p accepts, the one drawn on top first. */
	protected static View find(View v, Predicate<View> p) {
		if (v.isShown() && p.test(v)) return v;
		if (v instanceof ViewGroup) for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
			View r = find(((ViewGroup) v).getChildAt(i), p);
			if (r != null) return r;
		}
		return null;
	}

	protected static void click(View v) {
		v.performClick();
	}
}
