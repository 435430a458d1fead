/*
 * Reads and edits ST4940 settings in the sp_priberio_st4940 tables through STDBMethods. Tracking
 * reads fill an ST4940TrackingConfig, whose row also holds the magnet alert and voltage ignition
 * columns. The speed alert comes from its own table.
 */
package priberio_st4940;

import gpslocator.GPSLocatorDataBaseController;
import priberio.st4940_admin.ST4940AdminDataBaseMethods;
import priberio_st300.STDBMethods;

/** The ST4940 settings in the sp_priberio_st4940_functions_* tables. */
public class ST4940DBMethods extends STDBMethods<ST4940TrackingConfig> {

	public ST4940DBMethods(GPSLocatorDataBaseController configDB) {
		super(configDB, "st4940", ST4940TrackingConfig::new);
	}

	/** trackingMode is the tracking's enabled flag; viONDelay and viOFFDelay are the ignition-by-voltage delays. */
	public boolean editTrackingConfig(int deviceId, int trackingMode, int driveInterval, int parkInterval, int magnetAlert, int viONDelay, int viOFFDelay) {
		// edit appends deviceId last to fill WHERE iddevice=?, so the six values must keep the
		// column order. For example, trackingMode 1 writes enabled=1. The result is update's
		// result.
		return edit("functions_tracking", "enabled=?, drive_rep_interval=?, park_rep_interval=?, magnet_alert=?, vi_on_delay=?, vi_off_delay=?", deviceId,
				trackingMode, driveInterval, parkInterval, magnetAlert, viONDelay, viOFFDelay);
	}

	public ST4940SpeedAlertConfig getSpeedAlertConfig(int deviceId) {
		// Fills a new object from functions_speed; with no row for the device, both fields stay 0.
		return config("functions_speed", deviceId, new ST4940SpeedAlertConfig());
	}

	public ST4940DeviceInfo getST4940DeviceInfoWithCommunicationParameters(int deviceId) {
		// Each call builds a new admin methods object from appController().
		return new ST4940AdminDataBaseMethods(appController()).getMTGuDeviceInfoWithCommunicationParameters(deviceId);
	}
}
