/*
 * Reads and writes GL300W configuration through GLDBMethods, which the constructor binds to the
 * "gl300w" table name and to factories for the three row types.
 */
package queclink_gl300w;

import qualalix.GL300WAdminDataBaseMethods;
import gpslocator.GPSLocatorDataBaseController;
import queclink_gl.GLDBMethods;

/** The GL300W configuration in sp_queclink_gl300w_functions_*. */
public class GL300WDBMethods extends GLDBMethods<GL300WTrackingConfig, GL300WSpeedAlertConfig, GL300WConfig> {
	public GL300WDBMethods(GPSLocatorDataBaseController configDB) {
		super(configDB, "gl300w", GL300WTrackingConfig::new, GL300WSpeedAlertConfig::new, GL300WConfig::new);
	}

	public GL300WDeviceInfo getGL300WDeviceInfoWithCommunicationParameters(int deviceId) {
		// Builds a new GL300WAdminDataBaseMethods from appController() on each call and returns
		// its device lookup.
		return new GL300WAdminDataBaseMethods(appController()).getMTGuDeviceInfoWithCommunicationParameters(deviceId);
	}
}
