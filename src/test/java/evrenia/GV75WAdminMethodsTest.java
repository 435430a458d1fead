/*
 * Tests GV75WAdminMethods. A device is added, and its default tracking row is checked. Editing its
 * tracking must queue commands. A raw command is accepted only in its full AT form, and the
 * accepted command is queued for sending. Missing parameters and unknown devices must give null.
 */
package evrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Fixtures.request;

import basic_objects.OperationResult;
import caltavo.ClientsAndDevicesController;
import queclink_gv.QueclinkGVTesting;
import testing.Fixtures;

import org.junit.Test;

public class GV75WAdminMethodsTest {

	@Test
	public void addsADeviceReadsItBackAndQueuesItsCommands() throws Exception {
		ClientsAndDevicesController app = Fixtures.controller();
		GV75WAdminMethods admin = new GV75WAdminMethods(app);
		int deviceId = QueclinkGVTesting.addAndReadBack(admin, app, 22, 44);
		// A new device is expected to get a tracking row with corner_report 60 and status 0,
		// joined here into one string.
		assertEquals("60 0", Fixtures.value("locator", "select concat(corner_report, ' ', status) from sp_queclink_gv75w_functions_tracking where iddevice=" + deviceId));
		QueclinkGVTesting.editTrackingQueuesTheCommands(admin, app, deviceId, "gv75w");

		String cmd = "AT+GTRTO=gv75w,1,,,,,,0001$";
		// This command has no "AT+" prefix, no blank fields and no "$" end, so it is rejected and
		// the reason is written to the result's log.
		OperationResult malformed = admin.editDeviceConfig(request("deviceId", "" + deviceId, "category", "insertCMD", "cmd", "GTRTO=gv75w,1"), null, Fixtures.locator());
		assertEquals("Check syntaxis.\n", malformed.log.toString());
		assertTrue(admin.editDeviceConfig(request("deviceId", "" + deviceId, "category", "insertCMD", "cmd", cmd), null, Fixtures.locator()).success);
		// The accepted command is stored verbatim in commands_to_send of the results database.
		// Ordering by id descending picks the newest row, so commands already queued for this
		// device by the tracking edit are skipped.
		assertEquals(cmd, Fixtures.value("results", "select command from commands_to_send where device_id=" + deviceId + " order by id desc limit 1"));
	}

	@Test
	public void aMissingParameterOrAnUnknownDeviceGivesNull() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGVTesting.errorPaths(new GV75WAdminMethods(app), app, 22);
	}
}
