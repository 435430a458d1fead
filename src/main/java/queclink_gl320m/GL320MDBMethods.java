/*
 * Reads and writes GL320M configuration through GLDBMethods, which the constructor binds to the
 * "gl320m" table name and to factories for the three row types; device info and version lookups
 * sit on top.
 */
package queclink_gl320m;

import rensaza.GL320MAdminDataBaseMethods;
import gpslocator.GPSLocatorDataBaseController;
import queclink_gl.GLDBMethods;

/** The GL320M configuration in sp_queclink_gl320m_functions_*. */
public class GL320MDBMethods extends GLDBMethods<GL320MTrackingConfig, GL320MSpeedAlertConfig, GL320MConfig> {
	public GL320MDBMethods(GPSLocatorDataBaseController configDB) {
		super(configDB, "gl320m", GL320MTrackingConfig::new, GL320MSpeedAlertConfig::new, GL320MConfig::new);
	}

	/**
	 * Builds a new GL320MAdminDataBaseMethods from appController() on each call and returns its
	 * device lookup.
	 */
	public GL320MDeviceInfo getGL320MDeviceInfoWithCommunicationParameters(int deviceId) {
		return new GL320MAdminDataBaseMethods(appController()).getMTGuDeviceInfoWithCommunicationParameters(deviceId);
	}

	/**
	 * Fills a fresh GL320MVersion through currentVersion, so each call returns its own object.
	 */
	public GL320MVersion getCurrentVersion(int deviceId) {
		return currentVersion(deviceId, new GL320MVersion());
	}
}
