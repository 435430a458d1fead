/*
 * Checks that the ST4940 admin class adds a model 27 device under plan 6027. A tracking edit must
 * queue Tracking, MagnetAlert and VoltageIgnition commands, and the speed category is refused.
 */
package priberio.st4940_admin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Fixtures.request;

import caltavo.ClientsAndDevicesController;
import priberio.STTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

public class ST4940AdminMethodsTest {

	@Test
	public void addsADeviceQueuesItsStoredTrackingSettingsAndRefusesOtherCategories() throws Exception {
		DeviceModels.plan(6027, 27, "sp_priberio_st4940_customer_plans");
		ClientsAndDevicesController app = Fixtures.controller();
		ST4940AdminMethods admin = new ST4940AdminMethods(app);
		String imei = DeviceModels.imei();
		int deviceId = STTesting.addAndReadBack(admin, app, 27, 6027, imei);
		assertTrue(STTesting.editTracking(admin, app, deviceId, "trackingMode", "1", "driveInterval", "120", "parkInterval", "3600", "magnetAlert", "1",
				"viONDelay", "15", "viOFFDelay", "240").success);
		String queued = STTesting.queued(deviceId);
		assertTrue(queued, queued.startsWith("ST4940CMD;" + imei + ";02;Tracking;1;120;3600;"));
		// MagnetAlert 1 must sit between two other commands, hence the newline on each side.
		assertTrue(queued, queued.contains("\nST4940CMD;" + imei + ";02;MagnetAlert;1\n"));
		// (?s) lets .* span newlines. The delays 15 and 240 are pinned as the second and fifth
		// fields of VoltageIgnition, and the other fields are left open.
		assertTrue(queued, queued.matches("(?s).*\nST4940CMD;" + imei + ";02;VoltageIgnition;[^;]*;15;[^;]*;[^;]*;240;.*"));
		// The speed category gives a result with success false, not null.
		assertFalse(admin.editDeviceConfig(request("deviceId", "" + deviceId, "category", "speed"), app.dataBaseController.getAdminUser(1), Fixtures.locator()).success);
	}
}
