package queclink_gv;

import gpslocator.GPSLocatorDataBaseController;
import gpslocator.ModelConfigDBMethods;

/**
 * What the Queclink GV models (GV500M, GV75M, GV75W) share: their sp_queclink_<model>_functions_* tables have the same
 * columns, as each model's AdminDataBaseMethods inserts them.
 */
public class GVConfigDBMethods extends ModelConfigDBMethods {

	/**
	 * Every table name is built from this value, so a wrong case or spelling reaches no table.
	 */
	private final String model;

	/** model: the lower-case model name of the table names, e.g. "gv500m". */
	public GVConfigDBMethods(GPSLocatorDataBaseController configDB, String model) {
		super(configDB);
		this.model = model;
	}

	protected String table(String functions) {
		// For example, "gv75m" and "tracking" give sp_queclink_gv75m_functions_tracking. Both
		// parts are joined into the SQL text, not bound as parameters.
		return "sp_queclink_" + model + "_functions_" + functions;
	}

	/** The device's row of a functions table that has current_mode, into target (its mode field gets current_mode). */
	protected <T> T row(String functions, T target, int deviceId) {
		// The alias fills a field named mode. select * still returns current_mode as well, keyed
		// on iddevice.
		return read("select *, current_mode as mode from " + table(functions) + " where iddevice=?", target, deviceId);
	}

	protected <T extends GVConfig> T basicConfig(T target, int deviceId) {
		// The config table is keyed on device_id, not on iddevice like the tracking table.
		return read("select * from " + table("config") + " where device_id=?", target, deviceId);
	}

	public GVSpeedAlertConfig getSpeedAlertConfig(int deviceId) {
		// The speed table is keyed on idDevice, and its enabled flag lands in GVSpeedAlertConfig.
		return read("select * from " + table("speed") + " where idDevice=?", new GVSpeedAlertConfig(), deviceId);
	}

	public boolean editIgnitionDetectionMode(int deviceId, int ignitionMode) {
		// Changes only ignition_by_motion, which the next GTCFG sends as field 19.
		return update("update " + table("config") + " set ignition_by_motion=? where device_id=?", ignitionMode, deviceId);
	}

	/** Ignition on: the send interval; ignition off: the IGF report interval; distance: the mileage. */
	public boolean editTrackingConfig(int deviceId, int trackingMode, int ignitionONInterval, int ignitionOFFInterval, int distanceReport, int cornerReport) {
		// The values are bound in placeholder order: the ignition-off interval goes to
		// IGF_report_interval, and distanceReport goes to mileage.
		return update("update " + table("tracking") + " set current_mode=?, send_interval=?, IGF_report_interval=?, mileage=?, corner_report=? where iddevice=?",
				trackingMode, ignitionONInterval, ignitionOFFInterval, distanceReport, cornerReport, deviceId);
	}

	public boolean editDeviceStartStopConfig(int deviceId, int mode, int longStopEnabled, int longStopTime) {
		// The start_stop table is keyed on idDevice, and the long stop time is kept even when long
		// stop is disabled.
		return update("update " + table("start_stop") + " set current_mode=?, long_stop_enabled=?, long_stop_time=? where idDevice=?",
				mode, longStopEnabled, longStopTime, deviceId);
	}

	public boolean editHarshDrivingConfig(int deviceId, int enabled) {
		// Changes only enabled; the mode and thresholds stay as they are in the row.
		return update("update " + table("harsh_driving") + " set enabled=? where iddevice=?", enabled, deviceId);
	}

	public boolean editCrashDetectionConfig(int deviceId, int enabled) {
		// Changes only enabled; sensitivity and output stay as they are in the row.
		return update("update " + table("crash_detection") + " set enabled=? where iddevice=?", enabled, deviceId);
	}
}
