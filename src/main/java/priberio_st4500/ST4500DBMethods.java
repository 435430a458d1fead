/*
 * Reads and edits ST4500 settings through STAlertsDBMethods, which is typed on the five ST4500
 * config classes. It also fetches a device with its communication parameters through the ST4500
 * admin database methods.
 */
package priberio_st4500;

import gpslocator.GPSLocatorDataBaseController;
import priberio.st4500_admin.ST4500AdminDataBaseMethods;
import priberio_st300.STAlertsDBMethods;

/** The ST4500 settings in the sp_priberio_st4500_functions_* tables. */
public class ST4500DBMethods
		extends STAlertsDBMethods<ST4500TrackingConfig, ST4500IgnitionSensorConfig, ST4500CrashDetectionConfig, ST4500HarshDrivingConfig, ST4500SpeedAlertConfig> {

	public ST4500DBMethods(GPSLocatorDataBaseController configDB) {
		// The "st4500" name and the five constructors follow the order of the type parameters
		// above.
		super(configDB, "st4500", ST4500TrackingConfig::new, ST4500IgnitionSensorConfig::new, ST4500CrashDetectionConfig::new, ST4500HarshDrivingConfig::new,
				ST4500SpeedAlertConfig::new);
	}

	public ST4500DeviceInfo getST4500DeviceInfoWithCommunicationParameters(int deviceId) {
		// Each call builds a new admin methods object from appController().
		return new ST4500AdminDataBaseMethods(appController()).getMTGuDeviceInfoWithCommunicationParameters(deviceId);
	}
}
