/*
 * Reads the GV75M configuration of one device, one getter per function table, each handing the
 * inherited helpers a table suffix and a new typed object and returning their result. The model
 * key given to the parent selects the gv75m tables, and device info with communication parameters
 * comes from a separate admin class.
 */
package queclink_gv75m;

import bralevio.GV75MAdminDataBaseMethods;
import gpslocator.GPSLocatorDataBaseController;
import queclink_gv.GVConfigDBMethods;

import java.util.ArrayList;

/** The GV75M configuration in sp_queclink_gv75m_functions_*. */
public class GV75MDBMethods extends GVConfigDBMethods {
	public GV75MDBMethods(GPSLocatorDataBaseController configDB) {
		// The key must match the table name segment, as in sp_queclink_gv75m_functions_tracking
		// for getTrackingConfig.
		super(configDB, "gv75m");
	}

	public GV75MTrackingConfig getTrackingConfig(int deviceId) {
		return row("tracking", new GV75MTrackingConfig(), deviceId);
	}

	public GV75MConfig getBasicConfig(int deviceId) {
		return basicConfig(new GV75MConfig(), deviceId);
	}

	public GV75MStartStopConfig getStartStopConfig(int deviceId) {
		return row("start_stop", new GV75MStartStopConfig(), deviceId);
	}

	public GV75MHarshDrivingConfig getHarshDrivingConfig(int deviceId) {
		return row("harsh_driving", new GV75MHarshDrivingConfig(), deviceId);
	}

	public GV75MCrashDetectionConfig getCrashDetectionConfig(int deviceId) {
		return row("crash_detection", new GV75MCrashDetectionConfig(), deviceId);
	}

	/** The GV75M keeps no digital input events (no table holds them), so the list is empty. */
	public ArrayList<GV75MDigitalInputEvent> getAllDeviceAllowedDigitalInputs(int deviceId) {
		return new ArrayList<GV75MDigitalInputEvent>();
	}

	public GV75MDeviceInfo getGV75MDeviceInfoWithCommunicationParameters(int deviceId) {
		// A new admin methods object is built on every call from the inherited appController().
		return new GV75MAdminDataBaseMethods(appController()).getMTGuDeviceInfoWithCommunicationParameters(deviceId);
	}
}
