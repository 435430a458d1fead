package bralevio;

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
		QueclinkGVTesting.editTrackingQueuesTheCommands(admin, app, deviceId, "gv75m");
	}

	@Test
	public void aMissingParameterOrAnUnknownDeviceGivesNull() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGVTesting.errorPaths(new GV75MAdminMethods(app), app, 26);
	}
}
