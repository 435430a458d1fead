/*
 * Tests GL500MAdminMethods. A device is added with 31 and 7031 and read back as GL500MInfo. The
 * device's commands must then be queued under the name gl500m. Missing parameters and unknown
 * devices must give null.
 */
package galleza;

import caltavo.ClientsAndDevicesController;
import queclink_gl.QueclinkGLTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

public class GL500MAdminMethodsTest {

	@Test
	public void addsADeviceReadsItBackAndQueuesItsCommands() throws Exception {
		ClientsAndDevicesController app = Fixtures.controller();
		DeviceModels.plan(7031, 31, "sp_queclink_gl500m_customer_plans");
		GL500MAdminMethods admin = new GL500MAdminMethods(app);
		int deviceId = DeviceModels.addAndReadBack(admin, app, 31, 7031, "GL500MInfo");
		// Uses the id returned by addAndReadBack, so the commands go to the device just added.
		QueclinkGLTesting.queuesTheCommands(admin, deviceId, "gl500m");
	}

	@Test
	public void aMissingParameterOrAnUnknownDeviceGivesNull() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGLTesting.errorPaths(new GL500MAdminMethods(app), app, 31);
	}
}
