/*
 * Checks that the ST4340 admin class adds a model 24 device under plan 6024, reads it back, and
 * turns a tracking edit into queued Tracking and Ignition commands.
 */
package priberio.st4340_admin;

import static org.junit.Assert.assertTrue;

import caltavo.ClientsAndDevicesController;
import priberio.STTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

public class ST4340AdminMethodsTest {

	@Test
	public void addsADeviceAndQueuesItsStoredTrackingAndIgnitionSettings() throws Exception {
		// Plan 6024 is written before the add, so that the request can name it.
		DeviceModels.plan(6024, 24, "sp_priberio_st4340_customer_plans");
		ClientsAndDevicesController app = Fixtures.controller();
		ST4340AdminMethods admin = new ST4340AdminMethods(app);
		String imei = DeviceModels.imei();
		int deviceId = STTesting.addAndReadBack(admin, app, 24, 6024, imei);
		assertTrue(STTesting.editTracking(admin, app, deviceId, "trackingMode", "1", "driveInterval", "120", "parkInterval", "3600", "distanceReport", "500",
				"cornerReport", "45", "ignitionMode", "2").success);
		String queued = STTesting.queued(deviceId);
		assertTrue(queued, queued.startsWith("ST4340CMD;" + imei + ";02;Tracking;1;120;3600;0;500;45\n"));
		// Only the ignition mode 2, after a leading 0, is pinned; the fields after it are left
		// open.
		assertTrue(queued, queued.contains("\nST4340CMD;" + imei + ";02;Ignition;0;2;"));
	}
}
