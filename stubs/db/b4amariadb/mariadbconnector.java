// Stand-in for the B4AMariaDB library connector: runs SQL through the MariaDB JDBC driver on a worker thread and raises its events on the main looper.
package db.b4amariadb;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class mariadbconnector {
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();
	private String url, user, password;
	private Connection conn;

	//every caller hands the database port on as the last argument; when empty the server's default port is used
	public void Initialize(String serverIp, String dbUrl, String user, String password, String port) {
		this.url = "jdbc:mariadb://" + serverIp + (port == null || port.isEmpty() ? "" : ":" + port) + "/" + dbUrl;
		this.user = user;
		this.password = password;
	}

	private Connection connection() throws Exception {
		if (conn == null || conn.isClosed()) {
			Class.forName("org.mariadb.jdbc.Driver");
			conn = DriverManager.getConnection(url, user, password);
		}
		return conn;
	}

	private void raise(BA ba, String event, Object... args) {
		BA.handler.post(() -> ba.raiseEvent2(this, true, event, false, args));
	}

	//raises <event>_Update(Map) per row, then <event>_Complete(True), or <event>_Error(message)
	public void ExecQuery(BA ba, String eventName, String sql) {
		worker.execute(() -> {
			try (Statement st = connection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
				ResultSetMetaData md = rs.getMetaData();
				while (rs.next()) {
					Map row = new Map();
					row.Initialize();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						Object v = rs.getObject(i);
						if (v != null && !(v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof byte[]))
							v = rs.getString(i);
						row.Put(md.getColumnLabel(i), v);
					}
					raise(ba, eventName + "_update", row);
				}
				raise(ba, eventName + "_complete", true);
			} catch (Exception e) {
				raise(ba, eventName + "_error", e.toString());
			}
		});
	}

	//raises <event>_Complete(generated id, or the count of changed rows) or <event>_Error(message)
	public void ExecNonQuery(BA ba, String eventName, String sql) {
		worker.execute(() -> {
			try (Statement st = connection().createStatement()) {
				int n = st.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
				try (ResultSet keys = st.getGeneratedKeys()) {
					if (keys.next() && keys.getLong(1) != 0) n = (int) keys.getLong(1);
				}
				raise(ba, eventName + "_complete", n);
			} catch (Exception e) {
				raise(ba, eventName + "_error", e.toString());
			}
		});
	}
}
