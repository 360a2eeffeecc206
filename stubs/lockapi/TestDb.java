// Helper for tests and the start command: creates a fresh MariaDB database (127.0.0.1:3306, root) from src/main/assets/schema.sql.
package lockapi;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

public class TestDb {
	public static final String HOST = "127.0.0.1", PORT = "3306", USER = "root", PASSWORD = "";
	/** The database made last; the database proxy of LockApiServer answers from it. */
	public static String current = "";

	/** Drops and creates {@code dbName}, runs the schema in it and returns an open connection to it. */
	public static Connection create(String dbName) throws Exception {
		current = dbName;
		String schema = Files.readString(Paths.get("src/main/assets/schema.sql")).replaceAll("(?m)^--.*$", "");
		Connection c = DriverManager.getConnection("jdbc:mariadb://" + HOST + ":" + PORT + "/", USER, PASSWORD);
		try (Statement st = c.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS `" + dbName + "`");
			st.execute("CREATE DATABASE `" + dbName + "` CHARACTER SET utf8mb4");
			st.execute("USE `" + dbName + "`");
			for (String sql : schema.split(";")) if (!sql.isBlank()) st.execute(sql);
		}
		return c;
	}
}
