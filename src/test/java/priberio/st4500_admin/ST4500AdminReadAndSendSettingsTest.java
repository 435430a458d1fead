/*
 * Checks that ST4500AdminReadAndSendSettings reads a stored device's settings from the locator
 * database and queues them as commands. An unknown device gives false.
 */
package priberio.st4500_admin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import caltavo.ClientsAndDevicesController;
import priberio.STTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

/** ST4340AdminReadAndSendSettings is the same code for the ST4340. */
public class ST4500AdminReadAndSendSettingsTest {

	@Test
	public void queuesTheTrackingAndSpeedAlertCommandsOfAStoredDevice() throws Exception {
		ClientsAndDevicesController app = Fixtures.controller();
		String imei = DeviceModels.imei();
		int deviceId = STTesting.addAndReadBack(new ST4500AdminMethods(app), app, 28, 55, imei);
		// Turns the speed alert on at 110 directly in the database, so the SpeedAlert command must
		// come from stored rows, not from a request.
		Fixtures.sql("locator", "update sp_priberio_st4500_functions_speed set enabled=1, max_speed=110 where iddevice=" + deviceId);
		ST4500AdminReadAndSendSettings settings = new ST4500AdminReadAndSendSettings(Fixtures.locator());
		assertTrue(settings.readAndSendAllSettings(deviceId));
		String queued = STTesting.queued(deviceId);
		// No tracking edit was made, so 1;90;1800;0;1000;70 are the tracking values stored when
		// the device was added.
		assertTrue(queued, queued.startsWith("ST4500CMD;" + imei + ";02;Tracking;1;90;1800;0;1000;70\n"));
		assertTrue(queued, queued.endsWith("\nST4500CMD;" + imei + ";02;SpeedAlert;1;110"));
		// After sending, the results connection is expected to be closed.
		assertFalse(settings.resultsDB.validateIfIsConnectedToDB());
	}

	@Test
	public void anUnknownDeviceQueuesNothing() {
		assertFalse(new ST4500AdminReadAndSendSettings(Fixtures.locator()).readAndSendAllSettings(-1));
	}
}
