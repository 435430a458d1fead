package testing;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import caltavo.ClientsAndDevicesController;
import gpslocator.GPSLocatorDataBaseController;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;

/** The local databases (db.host, set by surefire) and requests, as the tests need them. */
public class Fixtures {
	/**
	 * Fixed address: unlike sql and value, this does not follow db.host.
	 */
	public static final String LOCATOR = "jdbc:mysql://203.0.113.10/locator";

	/** An application controller connected to the locator database, as the programs connect it. */
	public static ClientsAndDevicesController controller() {
		ClientsAndDevicesController appController = new ClientsAndDevicesController();
		appController.dataBaseController.conectar("com.mysql.jdbc.Driver", LOCATOR, "DB_USER", "DB_PASSWORD");
		return appController;
	}

	/**
	 * The same database as controller(), connected through the locator's own connect method.
	 */
	public static GPSLocatorDataBaseController locator() {
		GPSLocatorDataBaseController locator = new GPSLocatorDataBaseController();
		locator.connect("com.mysql.jdbc.Driver", LOCATOR, "DB_USER", "DB_PASSWORD");
		return locator;
	}

	/** Runs statements on a database of the local server: "locator", "billing" or "results". */
	public static void sql(String database, String... statements) throws Exception {
		// Without the db.host property this falls back to 127.0.0.1.
		try (Connection c = DriverManager.getConnection("jdbc:mysql://" + System.getProperty("db.host", "127.0.0.1") + "/" + database, "DB_USER", "DB_PASSWORD");
				Statement s = c.createStatement()) {
			// Statements run in order on one connection, and the first one that fails throws and
			// skips the rest.
			for (String statement : statements)
				s.execute(statement);
		}
	}

	/** The first column of the first row of a query, or null. */
	public static Object value(String database, String query) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://" + System.getProperty("db.host", "127.0.0.1") + "/" + database, "DB_USER", "DB_PASSWORD");
				Statement s = c.createStatement(); ResultSet r = s.executeQuery(query)) {
			// An empty result and an SQL NULL both give null.
			return r.next() ? r.getObject(1) : null;
		}
	}

	/** A request carrying the given parameters: name, value, name, value, ... */
	public static HttpServletRequest request(String... namesAndValues) {
		HttpServletRequest request = mock(HttpServletRequest.class);
		// Give names and values in pairs, since an odd count throws on the last name. Names not
		// given return null from the mock.
		for (int i = 0; i < namesAndValues.length; i += 2)
			when(request.getParameter(namesAndValues[i])).thenReturn(namesAndValues[i + 1]);
		return request;
	}
}
