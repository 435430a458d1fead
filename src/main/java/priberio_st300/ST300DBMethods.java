package priberio_st300;

import gpslocator.GPSLocatorDataBaseController;
import priberio.st300_admin.ST300AdminDataBaseMethods;

/** The ST300 settings in the sp_priberio_st300_functions_* tables. */
public class ST300DBMethods extends STDBMethods<ST300TrackingConfig> {

	public ST300DBMethods(GPSLocatorDataBaseController configDB) {
		super(configDB, "st300", ST300TrackingConfig::new);
	}

	/** trackingMode is the tracking's enabled flag, distanceReport its distance and cornerReport its heading change. */
	public boolean editTrackingConfig(int deviceId, int trackingMode, int driveInterval, int parkInterval, int distanceReport, int cornerReport) {
		// Values go in the order mode, drive, park, distance, corner, which must match
		// REPORT_TRACKING's columns.
		return edit("functions_tracking", REPORT_TRACKING, deviceId, trackingMode, driveInterval, parkInterval, distanceReport, cornerReport);
	}

	public ST300DeviceInfo getST300DeviceInfoWithCommunicationParameters(int deviceId) {
		// Builds a new ST300AdminDataBaseMethods over appController() on every call.
		return new ST300AdminDataBaseMethods(appController()).getMTGuDeviceInfoWithCommunicationParameters(deviceId);
	}
}
