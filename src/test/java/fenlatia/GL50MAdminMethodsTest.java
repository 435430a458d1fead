/*
 * Tests GL50MAdminMethods. A device is added with 30 and 7030 and read back as GL50MInfo. The
 * device's commands must then be queued under the name gl50m. Missing parameters and unknown
 * devices must give null.
 */
package fenlatia;

import caltavo.ClientsAndDevicesController;
import queclink_gl.QueclinkGLTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

public class GL50MAdminMethodsTest {

	@Test
	public void addsADeviceReadsItBackAndQueuesItsCommands() throws Exception {
		ClientsAndDevicesController app = Fixtures.controller();
		DeviceModels.plan(7030, 30, "sp_queclink_gl50m_customer_plans");
		GL50MAdminMethods admin = new GL50MAdminMethods(app);
		int deviceId = DeviceModels.addAndReadBack(admin, app, 30, 7030, "GL50MInfo");
		// Uses the id returned by addAndReadBack, so the commands go to the device just added.
		QueclinkGLTesting.queuesTheCommands(admin, deviceId, "gl50m");
	}

	@Test
	public void aMissingParameterOrAnUnknownDeviceGivesNull() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGLTesting.errorPaths(new GL50MAdminMethods(app), app, 30);
	}
}
