/*
 * Checks the GV500M admin class through the shared Queclink GV helpers. A model 25 device is added
 * under plan 9025 and read back, its five tracking commands are queued with password gv500m, and
 * bad requests give null.
 */
package solsalix;

import caltavo.ClientsAndDevicesController;
import queclink_gv.QueclinkGVTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

public class GV500MAdminMethodsTest {

	@Test
	public void addsADeviceReadsItBackAndQueuesItsTrackingCommands() throws Exception {
		// The plan is written before the add that names it.
		DeviceModels.plan(9025, 25, "sp_queclink_gv500m_customer_plans");
		ClientsAndDevicesController app = Fixtures.controller();
		GV500MAdminMethods admin = new GV500MAdminMethods(app);
		int deviceId = QueclinkGVTesting.addAndReadBack(admin, app, 25, 9025);
		QueclinkGVTesting.editTrackingQueuesTheCommands(admin, app, deviceId, "gv500m");
	}

	@Test
	public void aMissingParameterOrAnUnknownDeviceGivesNull() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGVTesting.errorPaths(new GV500MAdminMethods(app), app, 25);
	}
}
