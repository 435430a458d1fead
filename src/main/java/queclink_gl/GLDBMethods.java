package queclink_gl;

import gpslocator.GPSLocatorDataBaseController;
import gpslocator.ModelConfigDBMethods;

import java.util.function.Supplier;

/**
 * What the Queclink GL messaging models (GL300M, GL300W, GL320M, GL500M, GL50M) share: their
 * sp_queclink_<model>_functions_* tables have the same columns, as each model's AdminDataBaseMethods inserts them.
 */
public class GLDBMethods<T extends GLTrackingConfig, S extends GLSpeedAlertConfig, C extends GLConfig> extends ModelConfigDBMethods {

	private final String model;
	private final Supplier<T> newTracking;
	private final Supplier<S> newSpeedAlert;
	private final Supplier<C> newConfig;

	/** model: the lower-case model name of the table names, e.g. "gl300m". */
	public GLDBMethods(GPSLocatorDataBaseController configDB, String model, Supplier<T> newTracking, Supplier<S> newSpeedAlert, Supplier<C> newConfig) {
		super(configDB);
		this.model = model;
		this.newTracking = newTracking;
		this.newSpeedAlert = newSpeedAlert;
		this.newConfig = newConfig;
	}

	/**
	 * Example: model "gl300m" and name "functions_speed" give sp_queclink_gl300m_functions_speed.
	 */
	protected String table(String name) {
		return "sp_queclink_" + model + "_" + name;
	}

	public boolean editFixDelay(int deviceId, int fixDelay) {
		// functions_config is keyed by device_id, functions_tracking by iddevice and
		// functions_speed by idDevice, so each query must keep its own column.
		return update("update " + table("functions_config") + " set fix_delay=? where device_id=?", fixDelay, deviceId);
	}

	/** The motion interval is the fix and send interval in motion, the rest interval those at rest. */
	public boolean editTrackingIntervalConfig(int deviceId, int motionInterval, int restInterval, int movementThreshold, int movementDuration, int nonMovementDuration) {
		// motionInterval fills both check_interval and send_interval, and restInterval fills both
		// rest columns. The arguments follow the placeholders, with deviceId last.
		return update("update " + table("functions_tracking") + " set check_interval=?, send_interval=?, rest_fix_interval=?, rest_send_interval=?,"
				+ " movement_threshold=?, movement_duration=?, non_movement_duration=? where iddevice=?",
				motionInterval, motionInterval, restInterval, restInterval, movementThreshold, movementDuration, nonMovementDuration, deviceId);
	}

	public T getTrackingConfig(int deviceId) {
		// Each call uses a fresh T, so no values carry over from another device.
		return read("select * from " + table("functions_tracking") + " where iddevice=?", newTracking.get(), deviceId);
	}

	public S getSpeedAlertConfig(int deviceId) {
		return read("select * from " + table("functions_speed") + " where idDevice=?", newSpeedAlert.get(), deviceId);
	}

	public C getBasicConfig(int deviceId) {
		return read("select * from " + table("functions_config") + " where device_id=?", newConfig.get(), deviceId);
	}

	/** The versions in sp_queclink_<model>_version_current, or null when the device has none. */
	protected <V extends GLVersion> V currentVersion(int deviceId, V version) {
		// read's return value is ignored because version is filled in place. A row whose firmware
		// is null also counts as no version.
		read("select device_type as deviceType, protocol, hardware, firmware from " + table("version_current") + " where device_id=?", version, deviceId);
		return version.firmware == null ? null : version;
	}
}
