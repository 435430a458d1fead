/*
 * Reads and writes GL300M configuration through GLDBMethods, which the constructor binds to the
 * "gl300m" table name and to factories for the three row types; device info and version lookups
 * sit on top.
 */
package queclink_gl300m;

import braririo.GL300MAdminDataBaseMethods;
import gpslocator.GPSLocatorDataBaseController;
import queclink_gl.GLDBMethods;

/** The GL300M configuration in sp_queclink_gl300m_functions_*. */
public class GL300MDBMethods extends GLDBMethods<GL300MTrackingConfig, GL300MSpeedAlertConfig, GL300MConfig> {
	public GL300MDBMethods(GPSLocatorDataBaseController configDB) {
		super(configDB, "gl300m", GL300MTrackingConfig::new, GL300MSpeedAlertConfig::new, GL300MConfig::new);
	}

	/**
	 * Builds a new GL300MAdminDataBaseMethods from appController() on each call and returns its
	 * device lookup.
	 */
	public GL300MDeviceInfo getGL300MDeviceInfoWithCommunicationParameters(int deviceId) {
		return new GL300MAdminDataBaseMethods(appController()).getMTGuDeviceInfoWithCommunicationParameters(deviceId);
	}

	/**
	 * Fills a fresh GL300MVersion through currentVersion, so each call returns its own object.
	 */
	public GL300MVersion getCurrentVersion(int deviceId) {
		return currentVersion(deviceId, new GL300MVersion());
	}
}
