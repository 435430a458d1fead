package priberio_st300;

import gpslocator.GPSLocatorDataBaseController;
import gpslocator.ModelConfigDBMethods;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Vector;
import java.util.function.Supplier;

/**
 * What the configuration classes of the ST (Suntech) models share: each model keeps its settings in the tables
 * sp_priberio_<model>_<table>, one row per device. T is the model's tracking settings.
 */
public class STDBMethods<T> extends ModelConfigDBMethods {

	/** The tracking columns that the ST300, ST4340 and ST4500 edits set, in the order of their arguments. */
	protected static final String REPORT_TRACKING = "enabled=?, drive_rep_interval=?, park_rep_interval=?, distance=?, heading_change=?";

	private final String model;
	private final Supplier<T> newTrackingConfig;

	/** model: the tables' name part, e.g. "st300". */
	public STDBMethods(GPSLocatorDataBaseController configDB, String model, Supplier<T> newTrackingConfig) {
		super(configDB);
		this.model = model;
		this.newTrackingConfig = newTrackingConfig;
	}

	/**
	 * Each call starts from a fresh tracking object and reads the functions_tracking row keyed by
	 * iddevice.
	 */
	public T getTrackingConfig(int deviceId) {
		return config("functions_tracking", deviceId, newTrackingConfig.get());
	}

	/** Fills target from the device's row of the model's table; unchanged when there is none. */
	protected <T> T config(String table, int deviceId, T target) {
		// model and table are joined into the SQL text, and only deviceId is bound as a parameter.
		return read("SELECT * FROM sp_priberio_" + model + "_" + table + " WHERE iddevice=?", target, deviceId);
	}

	/** Sets the columns ("a=?, b=?") of the device's row of the model's table to the values. */
	protected boolean edit(String table, String columns, int deviceId, Object... values) {
		// deviceId goes after the values because WHERE iddevice=? is the last placeholder.
		// Example: REPORT_TRACKING with (1, 60, 600, 100, 30) runs with (1, 60, 600, 100, 30,
		// deviceId).
		Object[] parameters = Arrays.copyOf(values, values.length + 1);
		parameters[values.length] = deviceId;
		return update("UPDATE sp_priberio_" + model + "_" + table + " SET " + columns + " WHERE iddevice=?", parameters);
	}

	/** The numbers (Integer) of the device's digital inputs whose events are active; empty when none or on error. */
	public Vector getAllDeviceAllowedDigitalInputs(int deviceId) {
		Vector inputs = new Vector();
		// This table is keyed by device_id, not iddevice. DISTINCT and ORDER BY list each input
		// once, in ascending order.
		String sql = "SELECT DISTINCT input_number FROM sp_priberio_" + model + "_digital_enabled_input_events WHERE device_id=? AND active=1 ORDER BY input_number";
		try (PreparedStatement s = configDB.getConnection().prepareStatement(sql)) {
			s.setInt(1, deviceId);
			try (ResultSet r = s.executeQuery()) {
				while (r.next())
					inputs.add(r.getInt(1));
			}
		} catch (Exception e) {
			// An error ends the read, and the inputs read before it are still returned.
			e.printStackTrace();
		}
		return inputs;
	}
}
