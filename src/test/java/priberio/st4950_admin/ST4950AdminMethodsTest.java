/*
 * Checks that the ST4950 admin class adds a model 29 device under plan 6029 with stored default
 * intervals, and queues a Tracking command from an edit.
 */
package priberio.st4950_admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import caltavo.ClientsAndDevicesController;
import priberio.STTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

public class ST4950AdminMethodsTest {

	@Test
	public void addsADeviceAndQueuesItsStoredTrackingSettings() throws Exception {
		DeviceModels.plan(6029, 29, "sp_priberio_st4950_customer_plans");
		ClientsAndDevicesController app = Fixtures.controller();
		ST4950AdminMethods admin = new ST4950AdminMethods(app);
		String imei = DeviceModels.imei();
		int deviceId = STTesting.addAndReadBack(admin, app, 29, 6029, imei);
		// Before any edit, the stored park and drive intervals are 1800 and 90, joined as "1800
		// 90".
		assertEquals("1800 90", Fixtures.value("locator", "select concat(park_tracking_interval, ' ', drive_tracking_interval) from sp_priberio_st4950_functions_tracking where iddevice=" + deviceId));
		assertTrue(STTesting.editTracking(admin, app, deviceId, "trackingMode", "1", "park_tracking_interval", "3600", "drive_tracking_interval", "120",
				"drive_angle", "30", "drive_tracking_interval_while_dc_powered", "60", "drive_angle_while_dc_powered", "20").success);
		// The Tracking fields follow the order mode, park, drive, angle, DC drive interval and DC
		// angle, giving 1;3600;120;30;60;20.
		assertTrue(STTesting.queued(deviceId).startsWith("ST4950CMD;" + imei + ";02;Tracking;1;3600;120;30;60;20"));
	}
}
