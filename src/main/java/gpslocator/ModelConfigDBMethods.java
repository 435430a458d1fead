package gpslocator;

import caltavo.ClientsAndDevicesController;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

/**
 * What the per-model configuration classes share: they read and update the model's sp_..._functions_* tables
 * through the locator connection of the GPSLocatorDataBaseController they are given.
 */
public class ModelConfigDBMethods {

	protected GPSLocatorDataBaseController configDB;

	public ModelConfigDBMethods(GPSLocatorDataBaseController configDB) {
		this.configDB = configDB;
	}

	/** An application controller on the same connection, for the model's admin database methods. */
	protected ClientsAndDevicesController appController() {
		// Built with new, this controller never runs init, so swapping in configDB.adminDB gives
		// it the open connection. Its billingController stays on the controller created at
		// construction. Each call builds a new instance.
		ClientsAndDevicesController appController = new ClientsAndDevicesController();
		appController.dataBaseController = configDB.adminDB;
		return appController;
	}

	/** Runs an UPDATE with the values as parameters; true when it changed or matched a row. */
	protected boolean update(String sql, Object... values) {
		try (PreparedStatement s = configDB.getConnection().prepareStatement(sql)) {
			// Values bind to the ? placeholders in order, starting at index 1.
			for (int i = 0; i < values.length; i++)
				s.setObject(i + 1, values[i]);
			return s.executeUpdate() > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Fills the public fields of target from the columns of the same name of the query's first row.
	 * Returns target, unchanged when there is no row.
	 */
	protected <T> T read(String sql, T target, Object... values) {
		try (PreparedStatement s = configDB.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				s.setObject(i + 1, values[i]);
			try (ResultSet r = s.executeQuery()) {
				if (r.next()) {
					ResultSetMetaData columns = r.getMetaData();
					for (int c = 1; c <= columns.getColumnCount(); c++) {
						try {
							// Fields are matched by column label, so an AS alias names the field.
							// Columns without a public field of that name are skipped.
							Field field = target.getClass().getField(columns.getColumnLabel(c));
							Class<?> type = field.getType();
							// SQL NULL reads as 0 for int, long and double fields. A value the
							// field cannot hold throws out of the column loop and leaves the later
							// columns unset.
							field.set(target, type == int.class ? r.getInt(c) : type == long.class ? r.getLong(c) : type == double.class ? r.getDouble(c)
									: type == String.class ? r.getString(c) : r.getObject(c));
						} catch (NoSuchFieldException e) {
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return target;
	}
}
