package com.dalvidex.upkey;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.sql.Connection;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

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

	@BeforeClass
	public static void servers() throws Exception {
		if (api == null) api = LockApiServer.start();
		db = TestDb.create(DB);
	}

	@AfterClass
	public static void dropDb() throws Exception {
		db.createStatement().execute("DROP DATABASE " + DB);
	}

	@Before
	public void settings() throws Exception {
		ShadowLog.stream = System.out;
		resetStatics();
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		dir.mkdirs();
		Files.writeString(new File(dir, "settings.properties").toPath(), "lockapi.url=" + api.url() + "\nsubscription.url=" + api.url()
				+ "\ndbproxy.url=" + api.url() + "/bbdd/v2\ngateway.port=" + api.port() + "\ndb.name=" + DB + "\n");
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
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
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

	protected static void click(View v) {
		v.performClick();
	}
}
