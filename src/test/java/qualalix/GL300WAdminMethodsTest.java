/*
 * Checks the GL300W admin class with the shared Queclink GL helpers. A model 15 device is added
 * under plan 42 and read back under root GL300WInfo, its commands are queued with password gl300w,
 * and bad requests give null.
 */
package qualalix;

import caltavo.ClientsAndDevicesController;
import queclink_gl.QueclinkGLTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

public class GL300WAdminMethodsTest {

	@Test
	public void addsADeviceReadsItBackAndQueuesItsCommands() throws Exception {
		ClientsAndDevicesController app = Fixtures.controller();
		GL300WAdminMethods admin = new GL300WAdminMethods(app);
		int deviceId = DeviceModels.addAndReadBack(admin, app, 15, 42, "GL300WInfo");
		QueclinkGLTesting.queuesTheCommands(admin, deviceId, "gl300w");
	}

	@Test
	public void aMissingParameterOrAnUnknownDeviceGivesNull() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGLTesting.errorPaths(new GL300WAdminMethods(app), app, 15);
	}
}
