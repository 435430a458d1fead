/*
 * Tests GV75MAdminMethods on the fixture controller. One test seeds a plan, adds a device through
 * the shared Queclink GV helper, checks its tracking row and then edits tracking to queue
 * commands. The other test runs the shared error-path checks.
 */
package bralevio;

import static org.junit.Assert.assertEquals;

import caltavo.ClientsAndDevicesController;
import queclink_gv.QueclinkGVTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

public class GV75MAdminMethodsTest {

	@Test
	public void addsADeviceReadsItBackAndQueuesItsTrackingCommands() throws Exception {
		DeviceModels.plan(9026, 26, "sp_queclink_gv75m_customer_plans");
		ClientsAndDevicesController app = Fixtures.controller();
		GV75MAdminMethods admin = new GV75MAdminMethods(app);
		int deviceId = QueclinkGVTesting.addAndReadBack(admin, app, 26, 9026);
		// The new device's tracking row must hold corner_report 60 and status 0, which are read
		// back as one string.
		assertEquals("60 0", Fixtures.value("locator", "select concat(corner_report, ' ', status) from sp_queclink_gv75m_functions_tracking where iddevice=" + deviceId));
		QueclinkGVTesting.editTrackingQueuesTheCommands(admin, app, deviceId, "gv75m");
	}

	@Test
	public void aMissingParameterOrAnUnknownDeviceGivesNull() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGVTesting.errorPaths(new GV75MAdminMethods(app), app, 26);
	}
}
