/*
 * Tests GL300MAdminMethods on the fixture controller. One test adds a device through the shared
 * DeviceModels helper, reads it back as GL300MInfo and checks the commands it queues. The other
 * test runs the shared GL error paths.
 */
package braririo;

import caltavo.ClientsAndDevicesController;
import queclink_gl.QueclinkGLTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

public class GL300MAdminMethodsTest {

	@Test
	public void addsADeviceReadsItBackAndQueuesItsCommands() throws Exception {
		ClientsAndDevicesController app = Fixtures.controller();
		GL300MAdminMethods admin = new GL300MAdminMethods(app);
		int deviceId = DeviceModels.addAndReadBack(admin, app, 23, 50, "GL300MInfo");
		QueclinkGLTesting.queuesTheCommands(admin, deviceId, "gl300m");
	}

	@Test
	public void aMissingParameterOrAnUnknownDeviceGivesNull() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGLTesting.errorPaths(new GL300MAdminMethods(app), app, 23);
	}
}
