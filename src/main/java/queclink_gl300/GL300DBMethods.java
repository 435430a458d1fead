package queclink_gl300;

import gpslocator.GPSLocatorDataBaseController;
import gpslocator.ModelConfigDBMethods;

/** The GL300 configuration in sp_queclink_gl300_functions_*. */
public class GL300DBMethods extends ModelConfigDBMethods {
	public GL300DBMethods(GPSLocatorDataBaseController configDB) {
		super(configDB);
	}

	/** The motion interval is the fix and send interval in motion, the rest interval those at rest; status 0 marks it not yet sent. */
	public boolean editTrackingIntervalConfig(int deviceId, int motionInterval, int restInterval, int status) {
		// Each interval fills two columns. For example, motion 60 and rest 600 write 60, 60, 600,
		// 600, and deviceId goes into the last placeholder.
		return update("update sp_queclink_gl300_functions_tracking set check_interval=?, send_interval=?, rest_fix_interval=?, rest_send_interval=?, status=? where iddevice=?",
				motionInterval, motionInterval, restInterval, restInterval, status, deviceId);
	}
}
