/*
 * Reads and edits ST4340 settings through STAlertsDBMethods, which is typed on the five ST4340
 * config classes. It also fetches a device with its communication parameters through the ST4340
 * admin database methods.
 */
package priberio_st4340;

import gpslocator.GPSLocatorDataBaseController;
import priberio.st4340_admin.ST4340AdminDataBaseMethods;
import priberio_st300.STAlertsDBMethods;

/** The ST4340 settings in the sp_priberio_st4340_functions_* tables. */
public class ST4340DBMethods
		extends STAlertsDBMethods<ST4340TrackingConfig, ST4340IgnitionSensorConfig, ST4340CrashDetectionConfig, ST4340HarshDrivingConfig, ST4340SpeedAlertConfig> {

	public ST4340DBMethods(GPSLocatorDataBaseController configDB) {
		// The "st4340" name and the five constructors follow the order of the type parameters
		// above.
		super(configDB, "st4340", ST4340TrackingConfig::new, ST4340IgnitionSensorConfig::new, ST4340CrashDetectionConfig::new, ST4340HarshDrivingConfig::new,
				ST4340SpeedAlertConfig::new);
	}

	public ST4340DeviceInfo getST4340DeviceInfoWithCommunicationParameters(int deviceId) {
		// Each call builds a new admin methods object from appController().
		return new ST4340AdminDataBaseMethods(appController()).getMTGuDeviceInfoWithCommunicationParameters(deviceId);
	}
}
