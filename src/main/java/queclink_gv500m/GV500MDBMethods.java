/*
 * Reads the GV500M configuration of one device, one getter per function table, each handing the
 * inherited helpers a table suffix and a new typed object and returning their result. The model
 * key given to the parent selects the gv500m tables, and device info with communication parameters
 * comes from a separate admin class.
 */
package queclink_gv500m;

import solsalix.GV500MAdminDataBaseMethods;
import gpslocator.GPSLocatorDataBaseController;
import queclink_gv.GVConfigDBMethods;

import java.util.ArrayList;

/** The GV500M configuration in sp_queclink_gv500m_functions_*. */
public class GV500MDBMethods extends GVConfigDBMethods {
	public GV500MDBMethods(GPSLocatorDataBaseController configDB) {
		// The key must match the table name segment, as in sp_queclink_gv500m_functions_tracking
		// for getTrackingConfig.
		super(configDB, "gv500m");
	}

	public GV500MTrackingConfig getTrackingConfig(int deviceId) {
		return row("tracking", new GV500MTrackingConfig(), deviceId);
	}

	public GV500MConfig getBasicConfig(int deviceId) {
		return basicConfig(new GV500MConfig(), deviceId);
	}

	public GV500MStartStopConfig getStartStopConfig(int deviceId) {
		return row("start_stop", new GV500MStartStopConfig(), deviceId);
	}

	public GV500MHarshDrivingConfig getHarshDrivingConfig(int deviceId) {
		return row("harsh_driving", new GV500MHarshDrivingConfig(), deviceId);
	}

	public GV500MCrashDetectionConfig getCrashDetectionConfig(int deviceId) {
		return row("crash_detection", new GV500MCrashDetectionConfig(), deviceId);
	}

	/** The GV500M keeps no digital input events (no table holds them), so the list is empty. */
	public ArrayList<GV500MDigitalInputEvent> getAllDeviceAllowedDigitalInputs(int deviceId) {
		return new ArrayList<GV500MDigitalInputEvent>();
	}

	public GV500MDeviceInfo getGV500MDeviceInfoWithCommunicationParameters(int deviceId) {
		// A new admin methods object is built on every call from the inherited appController().
		return new GV500MAdminDataBaseMethods(appController()).getMTGuDeviceInfoWithCommunicationParameters(deviceId);
	}
}
