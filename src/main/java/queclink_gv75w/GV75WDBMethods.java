/*
 * Reads the GV75W configuration of one device, one getter per function table, each handing the
 * inherited helpers a table suffix and a new typed object and returning their result. The model
 * key given to the parent selects the gv75w tables, and device info with communication parameters
 * comes from a separate admin class.
 */
package queclink_gv75w;

import evrenia.GV75WAdminDataBaseMethods;
import gpslocator.GPSLocatorDataBaseController;
import queclink_gv.GVConfigDBMethods;

import java.util.ArrayList;

/** The GV75W configuration in sp_queclink_gv75w_functions_*. */
public class GV75WDBMethods extends GVConfigDBMethods {
	public GV75WDBMethods(GPSLocatorDataBaseController configDB) {
		// The key must match the table name segment, as in sp_queclink_gv75w_functions_tracking
		// for getTrackingConfig.
		super(configDB, "gv75w");
	}

	public GV75WTrackingConfig getTrackingConfig(int deviceId) {
		return row("tracking", new GV75WTrackingConfig(), deviceId);
	}

	public GV75WConfig getBasicConfig(int deviceId) {
		return basicConfig(new GV75WConfig(), deviceId);
	}

	public GV75WStartStopConfig getStartStopConfig(int deviceId) {
		return row("start_stop", new GV75WStartStopConfig(), deviceId);
	}

	public GV75WHarshDrivingConfig getHarshDrivingConfig(int deviceId) {
		return row("harsh_driving", new GV75WHarshDrivingConfig(), deviceId);
	}

	public GV75WCrashDetectionConfig getCrashDetectionConfig(int deviceId) {
		return row("crash_detection", new GV75WCrashDetectionConfig(), deviceId);
	}

	/** The GV75W keeps no digital input events (no table holds them), so the list is empty. */
	public ArrayList<GV75WDigitalInputEvent> getAllDeviceAllowedDigitalInputs(int deviceId) {
		return new ArrayList<GV75WDigitalInputEvent>();
	}

	public GV75WDeviceInfo getGV75WDeviceInfoWithCommunicationParameters(int deviceId) {
		// A new admin methods object is built on every call from the inherited appController().
		return new GV75WAdminDataBaseMethods(appController()).getMTGuDeviceInfoWithCommunicationParameters(deviceId);
	}
}
