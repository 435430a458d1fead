package queclink_gv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.Fixtures.request;

import basic_objects.OperationResult;
import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;
import testing.DeviceModels;
import testing.Fixtures;

/** What the tests of the Queclink GV admin classes and loaders share. */
public class QueclinkGVTesting {

	/** Adds a device for customer 67 through the admin class, as the admin program does, and returns its id. */
	public static int addDevice(GenericModelAdminController admin, ClientsAndDevicesController app, int modelId, int planId, String imei) {
		// No manufacturerId, and deviceName is empty.
		OperationResult result = admin.addDeviceFromRequestObject(
				request("customerId", "67", "modelId", "" + modelId, "subModel", "", "planId", "" + planId, "phone", "5512345678", "authorized", "1",
						"deviceName", "", "color", "33FF00", "IMEI", imei, "services", ""),
				app.dataBaseController.getAdminUser(1), app.dataBaseController.getCurrentDistributionGroup(modelId));
		assertTrue(result.log.toString(), result.success);
		return result.newId;
	}

	/** Adds a device and reads it back with getXMLGetDeviceInfo; returns its id. */
	public static int addAndReadBack(GenericModelAdminController admin, ClientsAndDevicesController app, int modelId, int planId) {
		// A fresh IMEI lets the read-back tell this device from any stored earlier.
		String imei = DeviceModels.imei();
		int deviceId = addDevice(admin, app, modelId, planId, imei);
		String xml = admin.getXMLGetDeviceInfo(request("deviceId", "" + deviceId));
		assertTrue(xml, xml.contains("<IMEI><![CDATA[" + imei + "]]></IMEI>"));
		return deviceId;
	}

	/** A request without its parameters gives null, and so does an unknown device. */
	public static void errorPaths(GenericModelAdminController admin, ClientsAndDevicesController app, int modelId) {
		// An empty request gives null, not a failed result.
		assertNull(admin.addDeviceFromRequestObject(request(), app.dataBaseController.getAdminUser(1), app.dataBaseController.getCurrentDistributionGroup(modelId)));
		assertNull(admin.getXMLGetDeviceInfo(request("deviceId", "-1")));
	}

	/**
	 * editDeviceConfig "tracking" with tracking mode 1 and ignition mode 1: the five commands queued for the device in the
	 * results database carry the values sent and the stored ones that tracking mode 1 turns on.
	 */
	public static void editTrackingQueuesTheCommands(GenericModelAdminController admin, ClientsAndDevicesController app, int deviceId, String password) throws Exception {
		// Commands are counted and matched only above this id, so ones queued earlier for the
		// device are ignored.
		long queuedBefore = DeviceModels.lastQueued();
		OperationResult result = admin.editDeviceConfig(request("deviceId", "" + deviceId, "category", "tracking", "trackingMode", "1", "ignitionMode", "1",
				"ignitionONInterval", "120", "ignitionOFFInterval", "3600", "distanceReport", "800", "cornerReport", "45"), app.dataBaseController.getAdminUser(1), Fixtures.locator());
		assertTrue(result.log.toString(), result.success);
		// Exactly five pending commands: FRI, CFG, SSR, HBM and CRA.
		assertEquals(5L, Fixtures.value("results", "select count(*) from commands_to_send where device_id=" + deviceId + " and status='pending' and id>" + queuedBefore));
		// No leading comma here, because each pattern below already ends with one.
		String serial = "[0-9A-F]{4}\\$";
		// ignitionONInterval 120, distanceReport 800 twice, cornerReport 45, then
		// ignitionOFFInterval 3600.
		DeviceModels.assertQueclinkCommand(deviceId, queuedBefore, "FRI", password + ",1,1,,,0000,0000,,120,800,800,,45,3600,,,,,," + serial);
		// ",{15}" is fifteen commas before the 1; \d+ takes whatever number is stored.
		DeviceModels.assertQueclinkCommand(deviceId, queuedBefore, "CFG", password + ",{15}1,\\d+,,,1,," + serial);
		// SSR, HBM and CRA hold none of the intervals, distance or corner values sent.
		DeviceModels.assertQueclinkCommand(deviceId, queuedBefore, "SSR", password + ",1,60,5,5,0,,,," + serial);
		DeviceModels.assertQueclinkCommand(deviceId, queuedBefore, "HBM", password + ",2,,,100,0,0,,60,0,0,,0,0,0,0,0,0,50,60,40,65," + serial);
		DeviceModels.assertQueclinkCommand(deviceId, queuedBefore, "CRA", password + ",1,5,0,0,0,0," + serial);
	}
}
