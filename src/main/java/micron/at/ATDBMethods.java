package micron.at;

import gpslocator.GPSLocatorDataBaseController;
import gpslocator.ModelConfigDBMethods;

/** An AT's configuration (sp_micron_at_functions_*). */
public class ATDBMethods extends ModelConfigDBMethods {

	/**
	 * Table names are this prefix plus a suffix, for example sp_micron_at_functions_tracking.
	 * AT3GDBMethods passes sp_micron_at3g.
	 */
	private final String tablePrefix;

	public ATDBMethods(GPSLocatorDataBaseController configDB) {
		this(configDB, "sp_micron_at");
	}

	protected ATDBMethods(GPSLocatorDataBaseController configDB, String tablePrefix) {
		super(configDB);
		this.tablePrefix = tablePrefix;
	}

	/**
	 * The motion interval becomes the fix and send interval in motion, the rest interval those at rest, and status 0
	 * marks the row not yet sent (as for the GL300). False when the device has no tracking row.
	 */
	public boolean editTrackingIntervalConfig(int deviceId, int motionInterval, int restInterval, int status) {
		// Values follow the placeholders: motion twice, rest twice, status, then the device id.
		return update("UPDATE " + tablePrefix + "_functions_tracking SET check_interval=?, send_interval=?, rest_fix_interval=?, rest_send_interval=?, status=? WHERE iddevice=?",
				motionInterval, motionInterval, restInterval, restInterval, status, deviceId);
	}
}
