/*
 * Reads and writes a results database over one JDBC connection held in conn. conectar opens it,
 * the query methods use it, and desconectar closes it. Each query builds its rows through the
 * constructor's suppliers, so a subclass gets its own model's types back. Every method catches its
 * exceptions: the insert returns null, list queries return the rows read before the failure, and
 * single-row queries return null. A query called before conectar succeeds fails on the null conn
 * and is handled the same way.
 */
package gpslocator;

import americaloc_mail_sender.Email;
import caltavo.ClientsAndDevicesAdminDBController;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * The results database of a distribution group (its schema is src/main/resources/db/results.sql): the reports
 * the devices sent, the commands queued for them and the e-mails sent about them. The server that talks to the
 * devices reads the queue; this program only writes it.
 */
public class ResultsDBMethods<R extends ModelRawData, C extends ModelCommand> {

	public Connection conn = null;
	private final Supplier<R> newRawData;
	private final Supplier<C> newCommand;

	public ResultsDBMethods(Supplier<R> newRawData, Supplier<C> newCommand) {
		this.newRawData = newRawData;
		this.newCommand = newCommand;
	}

	/**
	 * Loads the driver class by name, then connects to the URL that
	 * ClientsAndDevicesAdminDBController.hostUrl derives from urlBaseDatos. On any failure it
	 * prints the trace, returns false and leaves conn unchanged.
	 */
	public boolean conectar(String driverBaseDatos, String urlBaseDatos, String userName, String password) {
		try {
			Class.forName(driverBaseDatos);
			conn = DriverManager.getConnection(ClientsAndDevicesAdminDBController.hostUrl(urlBaseDatos), userName, password);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Safe to call twice or when never connected. */
	public void desconectar() {
		try {
			if (conn != null)
				conn.close();
		} catch (Exception e) {
		}
		// Cleared even when close throws, so validateIfIsConnectedToDB reports false afterwards.
		conn = null;
	}

	public boolean validateIfIsConnectedToDB() {
		try {
			// isClosed is checked because a connection closed elsewhere still leaves conn
			// non-null.
			return conn != null && !conn.isClosed();
		} catch (Exception e) {
			return false;
		}
	}

	/** The id of the queued command, or null when it was not queued. */
	public Integer insertCommandToSend(int deviceId, long externalId, String command, int retry, int tries, String status, String statusReason,
			long insertTime, long statusTime, long lastTryTime, String insertTimeText, String statusTimeText) {
		// The twelve placeholders follow the column list in order, and the values array below must
		// keep that same order.
		String sql = "INSERT INTO commands_to_send (device_id, external_id, command, retry, tries, status, status_reason, insert_time, status_time, last_try_time, insert_time_text, status_time_text) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
		try (PreparedStatement s = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			Object[] values = {deviceId, externalId, command, retry, tries, status, statusReason, insertTime, statusTime, lastTryTime, insertTimeText, statusTimeText};
			for (int i = 0; i < values.length; i++)
				s.setObject(i + 1, values[i]);
			s.executeUpdate();
			try (ResultSet keys = s.getGeneratedKeys()) {
				// The first generated key is the new row's id. A driver that returns no keys gives
				// null even though the row was inserted.
				return keys.next() ? keys.getInt(1) : null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The device's reports since fromMillis, newest first; a filter keeps those whose text contains it. */
	public ArrayList<R> getRawData(int deviceId, long fromMillis, String filter) {
		ArrayList<R> list = new ArrayList<R>();
		String sql = "SELECT device_id, data, time_millis, time_text FROM raw_data WHERE device_id=? AND time_millis>=? AND data LIKE ? ORDER BY time_millis DESC";
		try (PreparedStatement s = conn.prepareStatement(sql)) {
			s.setInt(1, deviceId);
			s.setLong(2, fromMillis);
			// The filter is wrapped in %, so LIKE matches it anywhere in data: "GTFRI" becomes
			// "%GTFRI%". A null or empty filter gives "%%" and matches every row. A % or _ inside
			// the filter still acts as a wildcard.
			s.setString(3, "%" + (filter == null ? "" : filter) + "%");
			try (ResultSet r = s.executeQuery()) {
				while (r.next()) {
					R d = newRawData.get();
					d.deviceId = r.getInt(1);
					d.data = r.getString(2);
					d.timeMillis = r.getLong(3);
					d.timeText = r.getString(4);
					list.add(d);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** The commands queued for the device since fromMillis; a filter keeps those whose text contains it. */
	public ArrayList<C> getSentCommands(int deviceId, long fromMillis, String filter) {
		ArrayList<C> list = new ArrayList<C>();
		// Ordered by id ascending, unlike getRawData's newest-first order. The time bound applies
		// to insert_time and is inclusive.
		String sql = "SELECT id, device_id, external_id, command, retry, tries, last_try_time, insert_time, status, status_reason, status_time FROM commands_to_send WHERE device_id=? AND insert_time>=? AND command LIKE ? ORDER BY id";
		try (PreparedStatement s = conn.prepareStatement(sql)) {
			s.setInt(1, deviceId);
			s.setLong(2, fromMillis);
			s.setString(3, "%" + (filter == null ? "" : filter) + "%");
			try (ResultSet r = s.executeQuery()) {
				while (r.next()) {
					C c = newCommand.get();
					// The getXxx indexes follow this SELECT list, not the table's column order, so
					// the two must change together.
					c.id = r.getInt(1);
					c.deviceId = r.getInt(2);
					c.externalId = r.getLong(3);
					c.command = r.getString(4);
					c.retry = r.getInt(5);
					c.tries = r.getInt(6);
					c.lastTryTime = r.getLong(7);
					c.insertTime = r.getLong(8);
					c.status = r.getString(9);
					c.statusReason = r.getString(10);
					c.statusTime = r.getLong(11);
					list.add(c);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The device's e-mails since fromMillis, oldest first. Each row goes to the Email constructor
	 * in SELECT order.
	 */
	public ArrayList<Email> getDeviceEMailsWithinInterval(int deviceId, long fromMillis) {
		ArrayList<Email> list = new ArrayList<Email>();
		String sql = "SELECT id, device_id, addresses, subject, content, status, time_millis, time_text FROM emails WHERE device_id=? AND time_millis>=? ORDER BY time_millis";
		try (PreparedStatement s = conn.prepareStatement(sql)) {
			s.setInt(1, deviceId);
			s.setLong(2, fromMillis);
			try (ResultSet r = s.executeQuery()) {
				while (r.next())
					list.add(new Email(r.getInt(1), r.getInt(2), r.getString(3), r.getString(4), r.getString(5), r.getString(6), r.getLong(7), r.getString(8)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** The device's newest GTINF report, or null when it sent none. */
	protected <G extends ModelGTINF> G lastGTINF(int deviceId, Supplier<G> newGTINF) {
		// Takes the newest raw_data row whose text contains GTINF anywhere. Only data and
		// time_millis are copied, so a caller must call parseRawData before reading ICCID, battery
		// or sendTime.
		String sql = "SELECT data, time_millis FROM raw_data WHERE device_id=? AND data LIKE '%GTINF%' ORDER BY time_millis DESC LIMIT 1";
		try (PreparedStatement s = conn.prepareStatement(sql)) {
			s.setInt(1, deviceId);
			try (ResultSet r = s.executeQuery()) {
				if (!r.next())
					return null;
				G g = newGTINF.get();
				g.data = r.getString(1);
				g.serverReadTime = r.getLong(2);
				return g;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The device's newest GPS fix since sinceMillis, or null when there is none. */
	protected <P extends ModelResultPoint> P lastKnownExactPosition(int deviceId, long sinceMillis, Supplier<P> newPoint) {
		String sql = "SELECT latitude, longitude, time_millis, battery_status FROM positions WHERE device_id=? AND time_millis>=? ORDER BY time_millis DESC LIMIT 1";
		try (PreparedStatement s = conn.prepareStatement(sql)) {
			s.setInt(1, deviceId);
			s.setLong(2, sinceMillis);
			try (ResultSet r = s.executeQuery()) {
				if (!r.next())
					return null;
				P p = newPoint.get();
				// getDouble returns 0 for SQL NULL, so a missing coordinate comes back as 0.0
				// rather than null.
				p.latitude = r.getDouble(1);
				p.longitude = r.getDouble(2);
				p.time = r.getLong(3);
				p.batteryStatus = r.getString(4);
				return p;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
