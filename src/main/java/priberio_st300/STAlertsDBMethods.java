/*
 * Extends the inherited ST tracking-settings access with one table each for ignition, crash
 * detection, harsh driving and speed alerts. Each getter makes an empty object of the model's type
 * from its supplier and passes it, with the table suffix, to the inherited config. Each editor
 * passes a table suffix, a SET clause and the values to the inherited edit.
 */
package priberio_st300;

import gpslocator.GPSLocatorDataBaseController;

import java.util.function.Supplier;

/** The settings of the ST models that also keep ignition, crash detection, harsh driving and speed alert settings (ST4340, ST4500). */
public class STAlertsDBMethods<T extends STTrackingConfig, I extends STIgnitionSensorConfig, C extends STCrashDetectionConfig, H extends STHarshDrivingConfig, S extends STSpeedAlertConfig>
		extends STDBMethods<T> {

	/**
	 * One supplier per alert table, so each model gets its own config subclasses back. Each getter
	 * call makes a fresh object.
	 */
	private final Supplier<I> newIgnitionConfig;
	private final Supplier<C> newCrashDetectionConfig;
	private final Supplier<H> newHarshDrivingConfig;
	private final Supplier<S> newSpeedAlertConfig;

	public STAlertsDBMethods(GPSLocatorDataBaseController configDB, String model, Supplier<T> newTrackingConfig, Supplier<I> newIgnitionConfig,
			Supplier<C> newCrashDetectionConfig, Supplier<H> newHarshDrivingConfig, Supplier<S> newSpeedAlertConfig) {
		super(configDB, model, newTrackingConfig);
		this.newIgnitionConfig = newIgnitionConfig;
		this.newCrashDetectionConfig = newCrashDetectionConfig;
		this.newHarshDrivingConfig = newHarshDrivingConfig;
		this.newSpeedAlertConfig = newSpeedAlertConfig;
	}

	/** trackingMode is the tracking's enabled flag, distanceReport its distance and cornerReport its heading change. */
	public boolean editTrackingConfig(int deviceId, int trackingMode, int driveInterval, int parkInterval, int distanceReport, int cornerReport) {
		// Same table, clause and argument order as ST300DBMethods.editTrackingConfig, so both
		// write tracking rows the same way.
		return edit("functions_tracking", REPORT_TRACKING, deviceId, trackingMode, driveInterval, parkInterval, distanceReport, cornerReport);
	}

	public boolean editIgnitionConfig(int deviceId, int ignitionMode) {
		// Only ignition_mode changes: one placeholder, filled by the one value after deviceId.
		return edit("functions_ignition", "ignition_mode=?", deviceId, ignitionMode);
	}

	public I getIgnitionAlertConfig(int deviceId) {
		return config("functions_ignition", deviceId, newIgnitionConfig.get());
	}

	public C getCrashDetectionConfig(int deviceId) {
		return config("functions_crash_detection", deviceId, newCrashDetectionConfig.get());
	}

	public H getHarshDrivingConfig(int deviceId) {
		return config("functions_harsh_driving", deviceId, newHarshDrivingConfig.get());
	}

	public S getSpeedAlertConfig(int deviceId) {
		return config("functions_speed", deviceId, newSpeedAlertConfig.get());
	}
}
