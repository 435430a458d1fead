/*
 * Reads and writes GL500M configuration through GLDBMethods, which the constructor binds to the
 * "gl500m" table name and to factories for the three row types.
 */
package queclink_gl500m;

import galleza.GL500MAdminDataBaseMethods;
import gpslocator.GPSLocatorDataBaseController;
import queclink_gl.GLDBMethods;

/** The GL500M configuration in sp_queclink_gl500m_functions_*. */
public class GL500MDBMethods extends GLDBMethods<GL500MTrackingConfig, GL500MSpeedAlertConfig, GL500MConfig> {
	public GL500MDBMethods(GPSLocatorDataBaseController configDB) {
		super(configDB, "gl500m", GL500MTrackingConfig::new, GL500MSpeedAlertConfig::new, GL500MConfig::new);
	}

	public GL500MDeviceInfo getGL500MDeviceInfoWithCommunicationParameters(int deviceId) {
		// Builds a new GL500MAdminDataBaseMethods from appController() on each call and returns
		// its device lookup.
		return new GL500MAdminDataBaseMethods(appController()).getMTGuDeviceInfoWithCommunicationParameters(deviceId);
	}
}
