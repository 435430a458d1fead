package bralevio;

import caltavo.ClientsAndDevicesController;
import queclink_gv.QueclinkGVTesting;
import testing.Fixtures;

import org.junit.Test;

public class GV75MAdminMethodsTest {

	@Test
	public void addsADeviceReadsItBackAndQueuesItsTrackingCommands() throws Exception {
		QueclinkGVTesting.plan(9026, 26, "gv75m");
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
