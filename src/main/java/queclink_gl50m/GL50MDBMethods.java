/*
 * Reads and writes GL50M configuration through GLDBMethods, which the constructor binds to the
 * "gl50m" table name and to factories for the three row types.
 */
package queclink_gl50m;

import fenlatia.GL50MAdminDataBaseMethods;
import gpslocator.GPSLocatorDataBaseController;
import queclink_gl.GLDBMethods;

/** The GL50M configuration in sp_queclink_gl50m_functions_*. */
public class GL50MDBMethods extends GLDBMethods<GL50MTrackingConfig, GL50MSpeedAlertConfig, GL50MConfig> {
	public GL50MDBMethods(GPSLocatorDataBaseController configDB) {
		super(configDB, "gl50m", GL50MTrackingConfig::new, GL50MSpeedAlertConfig::new, GL50MConfig::new);
	}

	public GL50MDeviceInfo getGL50MDeviceInfoWithCommunicationParameters(int deviceId) {
		// Builds a new GL50MAdminDataBaseMethods from appController() on each call and returns its
		// device lookup.
		return new GL50MAdminDataBaseMethods(appController()).getMTGuDeviceInfoWithCommunicationParameters(deviceId);
	}
}
