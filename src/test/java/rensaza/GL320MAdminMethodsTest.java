/*
 * Checks the GL320M admin class with the shared Queclink GL helpers. A model 32 device is added
 * under plan 59 and read back under root GL320MInfo, its commands are queued with password gl320m,
 * and bad requests give null.
 */
package rensaza;

import caltavo.ClientsAndDevicesController;
import queclink_gl.QueclinkGLTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

public class GL320MAdminMethodsTest {

	@Test
	public void addsADeviceReadsItBackAndQueuesItsCommands() throws Exception {
		ClientsAndDevicesController app = Fixtures.controller();
		GL320MAdminMethods admin = new GL320MAdminMethods(app);
		int deviceId = DeviceModels.addAndReadBack(admin, app, 32, 59, "GL320MInfo");
		QueclinkGLTesting.queuesTheCommands(admin, deviceId, "gl320m");
	}

	@Test
	public void aMissingParameterOrAnUnknownDeviceGivesNull() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGLTesting.errorPaths(new GL320MAdminMethods(app), app, 32);
	}
}
