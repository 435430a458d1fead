/*
 * Checks that the ST4500 admin class adds a model 28 device under plan 55 and queues Tracking and
 * Ignition commands that carry the edited values.
 */
package priberio.st4500_admin;

import static org.junit.Assert.assertTrue;

import caltavo.ClientsAndDevicesController;
import priberio.STTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

public class ST4500AdminMethodsTest {

	@Test
	public void addsADeviceAndQueuesItsStoredTrackingAndIgnitionSettings() throws Exception {
		ClientsAndDevicesController app = Fixtures.controller();
		ST4500AdminMethods admin = new ST4500AdminMethods(app);
		String imei = DeviceModels.imei();
		int deviceId = STTesting.addAndReadBack(admin, app, 28, 55, imei);
		assertTrue(STTesting.editTracking(admin, app, deviceId, "trackingMode", "0", "driveInterval", "60", "parkInterval", "900", "distanceReport", "300",
				"cornerReport", "30", "ignitionMode", "3").success);
		String queued = STTesting.queued(deviceId);
		// Tracking mode 0, then 60 and 900, a fixed 0, then 300 and 30 must open the queue,
		// followed by a newline.
		assertTrue(queued, queued.startsWith("ST4500CMD;" + imei + ";02;Tracking;0;60;900;0;300;30\n"));
		assertTrue(queued, queued.contains("\nST4500CMD;" + imei + ";02;Ignition;0;3;"));
	}
}
