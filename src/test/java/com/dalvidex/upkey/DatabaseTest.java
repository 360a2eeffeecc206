/*
 * Checks mysqlmanager's statement queue, its parameter binding, the shape of its results and how
 * each kind of error reaches the caller, plus the log entry written when an administrator
 * initialises a lock. Each manager is built by manager() with a BA that wraps one Caller, so every
 * callback sub the manager raises lands in caller.calls in arrival order, and its first argument
 * lands in caller.results. Tests queue several statements, wait with settle, then compare the
 * recorded callbacks and the rows in log_cld.
 */
package com.dalvidex.upkey;

import java.sql.ResultSet;
import java.util.ArrayList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import com.ttlock.bl.sdk.api.SimulatedDevices;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import static org.junit.Assert.*;

/** The database layer (mysqlmanager) as its callers use it, and the activity log it carries. */
public class DatabaseTest extends AppTest {
	/** What reaches a caller of mysqlmanager: "<sub> <args>" in arrival order. */
	static class Caller implements BA.SubDelegator {
		/**
		 * One entry per callback, such as "ins1_finished" or "mysql_error 2 <message>";
		 * mysql_error entries carry the error kind and the message so that tests can match both.
		 */
		final java.util.List<String> calls = new ArrayList<>();
		/**
		 * Holds the first argument of the latest callback for each sub name; a repeated sub
		 * overwrites the earlier value.
		 */
		final java.util.Map<String, Object> results = new java.util.HashMap<>();

		public Object callSub(String sub, Object sender, Object[] args) {
			calls.add(sub + (sub.equals("mysql_error") ? " " + args[0] + " " + args[1] : ""));
			results.put(sub, args[0]);
			return null;
		}
	}

	private final Caller caller = new Caller();

	private mysqlmanager manager(String host, String port) throws Exception {
		mysqlmanager m = new mysqlmanager();
		// The second BA routes the manager's callbacks to caller; it connects as root with an
		// empty password to DB at the given host, with the port passed as text.
		m._initialize(main.processBA, new BA(main.processBA, caller, null, "caller"), host, DB, "root", "", port);
		return m;
	}

	private static Map params(Object... kv) {
		// The arguments alternate key and value, so params("u", "x") maps u to x.
		return Common.createMap(kv);
	}

	private View shown(java.util.function.Predicate<View> p) {
		// Breadth-first over the front activity's views: a view that is not shown is skipped
		// together with its subtree, and the first view that passes p is returned.
		java.util.Deque<View> todo = new java.util.ArrayDeque<>(java.util.List.of(stack.peekLast().get().getWindow().getDecorView()));
		for (View v; (v = todo.poll()) != null;) {
			if (!v.isShown()) continue;
			if (p.test(v)) return v;
			if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
		}
		throw new AssertionError("not shown");
	}

	/** A job that logs: an administrator initialises a new lock (lockinit), and the entry reaches log_cld. */
	@Test
	public void initialisedLockIsLogged() throws Exception {
		api.addUser("alice", "apipw");
		seedHotel("HOTEL1", "alice");
		seedUser("alice", "pw", "A", "apipw");
		start();
		signIn("alice", "pw", "HOTEL1");
		click(view(main.mostCurrent._principal, "menu_btn"));
		settle(500);
		click(view(main.mostCurrent._principal._menurap, "locks_btn"));
		settle(300);
		click(view(main.mostCurrent._principal._menurap, "lockinit_btn"));
		settle(2500);
		String mac = SimulatedDevices.get().lock.mac;
		// The scan list's entries carry the lock's MAC as their tag and have a click listener;
		// clicking one picks the simulated lock.
		shown(v -> v.hasOnClickListeners() && mac.equals(v.getTag())).performClick();
		settle(500);
		type(view(lockinit.mostCurrent, "room_et"), "101");
		shown(v -> v instanceof TextView && "Initialize".contentEquals(((TextView) v).getText())).performClick();
		settle(5000);
		// Exactly one row is expected: the job logs once, with type UPKEY_INIT and the signed-in
		// user.
		ResultSet rs = db.createStatement().executeQuery("SELECT hotel_id, Tipo, usuario, cadena, fecha FROM log_cld");
		assertTrue("no log entry", rs.next());
		assertEquals(hotelId, rs.getInt(1));
		assertEquals("UPKEY_INIT", rs.getString(2));
		assertEquals("alice", rs.getString(3));
		String alias = rs.getString(4);
		// stamped now, in UTC
		assertTrue(Math.abs(rs.getTimestamp(5).toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDateTime()
				.toEpochSecond(java.time.ZoneOffset.UTC) - System.currentTimeMillis() / 1000) < 300);
		assertFalse(rs.next());
		// the entry names the lock the job stored as room 101
		rs = db.createStatement().executeQuery("SELECT descripcion FROM habitacion_cld WHERE numhab = '101'");
		assertTrue(rs.next());
		assertEquals(rs.getString(1), alias);
	}

	@Test
	public void queriesQueueInOrderWithParametersAndInsertIds() throws Exception {
		start();
		mysqlmanager m = manager("127.0.0.1", "3306");
		String insert = "INSERT INTO log_cld (hotel_id, Tipo, usuario, cadena) VALUES (:hotel_id, :Tipo, :usuario, :cadena)";
		// With _sql_insertid as the last argument, the finished callback carries the new row's id;
		// the values hold a quote, a backslash, a semicolon and "--", all of which must come back
		// unchanged.
		m._buildquery("ins1", insert, params("hotel_id", 7, "Tipo", "T1", "usuario", "O'Brien \\ x", "cadena", "a;b"), "", m._sql_insertid);
		m._buildquery("ins2", insert, params("hotel_id", 7, "Tipo", "T2", "usuario", "b", "cadena", "--"), "", m._sql_insertid);
		// a key with '*' goes in unquoted, here an expression
		m._buildquery("upd", "UPDATE log_cld SET hotel_id = :expr WHERE hotel_id = :id", params("*expr", "hotel_id + 1", "id", 7), "", true);
		settle(1500);
		// Callbacks arrive in the order the statements were queued.
		assertEquals(java.util.List.of("ins1_finished", "ins2_finished", "upd_finished"), caller.calls);
		ResultSet rs = db.createStatement().executeQuery("SELECT id, hotel_id, Tipo, usuario, cadena FROM log_cld ORDER BY id");
		rs.next();
		assertEquals(rs.getInt(1), ((Number) caller.results.get("ins1_finished")).intValue());
		assertEquals(8, rs.getInt(2));
		assertEquals("T1", rs.getString(3));
		assertEquals("O'Brien \\ x", rs.getString(4));
		assertEquals("a;b", rs.getString(5));
		rs.next();
		assertEquals(rs.getInt(1), ((Number) caller.results.get("ins2_finished")).intValue());
		assertEquals(2, ((Number) caller.results.get("upd_finished")).intValue());
		caller.calls.clear();
		// Plain queued queries and built ones share one queue and finish in order.
		m._queuequery("first", "SELECT usuario, hotel_id FROM log_cld ORDER BY id");
		m._buildquery("second", "SELECT Tipo FROM log_cld WHERE usuario = :u", params("u", "O'Brien \\ x"), "", false);
		m._queuequery("third", "SELECT COUNT(*) AS n FROM log_cld");
		settle(1500);
		assertEquals(java.util.List.of("first_finished", "second_finished", "third_finished"), caller.calls);
		// A query's result is a List of row Maps keyed by column name.
		List rows = (List) caller.results.get("first_finished");
		assertEquals(2, rows.getSize());
		java.util.Map<?, ?> row = (java.util.Map<?, ?>) rows.Get(0);
		assertEquals("O'Brien \\ x", row.get("usuario"));
		assertEquals(8, ((Number) row.get("hotel_id")).intValue());
		assertEquals("T1", ((java.util.Map<?, ?>) ((List) caller.results.get("second_finished")).Get(0)).get("Tipo"));
		// _getfirstvalue reads the first column of the first row; COUNT(*) arrives as a long, 2
		// for the two rows.
		assertEquals(2L, ((Number) m._getfirstvalue((List) caller.results.get("third_finished"))).longValue());
	}

	@Test
	public void errorsReachTheCallerWithTheirKind() throws Exception {
		start();
		// Port 1 refuses the connection, which gives kind 2 with the JDBC exception's class name
		// in the message.
		manager("127.0.0.1", "1")._queuequery("refused", "SELECT 1");
		settle(1500);
		assertEquals(1, caller.calls.size());
		assertTrue(caller.calls.get(0), caller.calls.get(0).startsWith("mysql_error 2 java.sql.SQLNonTransientConnectionException"));
		caller.calls.clear();
		// a bad statement; the query queued behind it still runs
		mysqlmanager m = manager("127.0.0.1", "3306");
		m._queuequery("bad", "SELEC 1");
		m._queuequery("good", "SELECT 1 AS one");
		m._queuenonquery("badupd", "UPDATE nosuchtable SET a = 1");
		m._queuenonquery("goodupd", "UPDATE log_cld SET Tipo = 'x'");
		settle(1500);
		// Statement errors are kind 0 with a fixed message, one for the bad query and one for the
		// bad update, and the statements queued after each still run.
		assertTrue(caller.calls.toString(), caller.calls.contains("mysql_error 0 There is a problem connecting to the database"));
		assertEquals(2, caller.calls.stream().filter(c -> c.startsWith("mysql_error 0 ")).count());
		assertTrue(caller.calls.indexOf("good_finished") > caller.calls.indexOf("mysql_error 0 There is a problem connecting to the database"));
		assertTrue(caller.calls.contains("goodupd_finished"));
		caller.calls.clear();
		// no database host: the proxy, here on an unknown host
		m = manager("", "3306");
		m._server_ip = "http://nohost.invalid/bbdd/v2";
		m._buildquery("viaproxy", "SELECT 1", params(), "", false);
		settle(3000);
		assertEquals(1, caller.calls.size());
		assertTrue(caller.calls.get(0), caller.calls.get(0).startsWith("mysql_error 1 java.net.UnknownHostException"));
	}
}
