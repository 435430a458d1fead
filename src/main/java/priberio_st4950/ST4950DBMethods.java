/*
 * Reads and edits ST4950 tracking in sp_priberio_st4950_functions_tracking through STDBMethods.
 * getTrackingConfig fills an ST4950TrackingConfig, whose columns differ from STTrackingConfig's,
 * and the device with its communication parameters comes from the ST4950 admin database methods.
 */
package priberio_st4950;

import gpslocator.GPSLocatorDataBaseController;
import priberio.st4950_admin.ST4950AdminDataBaseMethods;
import priberio_st300.STDBMethods;

/** The ST4950 settings in the sp_priberio_st4950_functions_* tables. */
public class ST4950DBMethods extends STDBMethods<ST4950TrackingConfig> {

	public ST4950DBMethods(GPSLocatorDataBaseController configDB) {
		super(configDB, "st4950", ST4950TrackingConfig::new);
	}

	/** trackingMode is the tracking's enabled flag; the other arguments are the columns of the same names. */
	public boolean editTrackingConfig(int deviceId, int trackingMode, int park_tracking_interval, int drive_tracking_interval, int drive_angle,
			int drive_tracking_interval_while_dc_powered, int drive_angle_while_dc_powered) {
		// The values follow the column order, with the park interval before the drive interval,
		// and edit appends deviceId for WHERE iddevice=?. Swapping two arguments writes each value
		// to the other's column without any error.
		return edit("functions_tracking", "enabled=?, park_tracking_interval=?, drive_tracking_interval=?, drive_angle=?, drive_tracking_interval_while_dc_powered=?, drive_angle_while_dc_powered=?",
				deviceId, trackingMode, park_tracking_interval, drive_tracking_interval, drive_angle, drive_tracking_interval_while_dc_powered, drive_angle_while_dc_powered);
	}

	public ST4950DeviceInfo getST4950DeviceInfoWithCommunicationParameters(int deviceId) {
		// Each call builds a new admin methods object from appController().
		return new ST4950AdminDataBaseMethods(appController()).getMTGuDeviceInfoWithCommunicationParameters(deviceId);
	}
}
