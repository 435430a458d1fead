/*
 * Checks the ST300 admin class. A model 17 device added under plan 39 is read back, a tracking
 * edit queues exactly two commands in the results database, and bad input gives null rather than
 * an unsuccessful result.
 */
package priberio.st300_admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.Fixtures.request;

import caltavo.ClientsAndDevicesController;
import priberio.STTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

public class ST300AdminMethodsTest {

	@Test
	public void addsADeviceAndQueuesItsStoredTrackingSettings() throws Exception {
		ClientsAndDevicesController app = Fixtures.controller();
		ST300AdminMethods admin = new ST300AdminMethods(app);
		String imei = DeviceModels.imei();
		int deviceId = STTesting.addAndReadBack(admin, app, 17, 39, imei);
		assertTrue(STTesting.editTracking(admin, app, deviceId, "trackingMode", "1", "driveInterval", "120", "parkInterval", "3600", "distanceReport", "500",
				"cornerReport", "45").success);
		// The queue holds two lines in id order. First comes Tracking with the sent values 1, 120
		// and 3600, a fixed 0, then 500 and 45. An Inputs command follows.
		assertEquals("ST300CMD;" + imei + ";02;Tracking;1;120;3600;0;500;45\nST300CMD;" + imei + ";02;Inputs;1", STTesting.queued(deviceId));
	}

	@Test
	public void aMissingParameterOrAnUnknownDeviceGivesNull() {
		ClientsAndDevicesController app = Fixtures.controller();
		ST300AdminMethods admin = new ST300AdminMethods(app);
		// An empty request must give null, not a result with success false.
		assertNull(admin.addDeviceFromRequestObject(request(), app.dataBaseController.getAdminUser(1), 17));
		assertNull(admin.getXMLGetDeviceInfo(request("deviceId", "-1")));
		// A tracking edit of device -1 returns null itself, not a refused result.
		assertNull(STTesting.editTracking(admin, app, -1, "trackingMode", "1"));
	}
}
