/*
 * Tests GL200AdminMethods with the shared Queclink GL helpers. A device is added with 10 and 7010
 * and read back as GL200Info. Missing parameters and unknown devices must give null.
 */
package dorvara;

import caltavo.ClientsAndDevicesController;
import queclink_gl.QueclinkGLTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

public class GL200AdminMethodsTest {

	@Test
	public void addsADeviceAndReadsItBack() throws Exception {
		ClientsAndDevicesController app = Fixtures.controller();
		// Seeds the GL200 plan table with 7010 and 10 first, because addAndReadBack adds the
		// device with the same two values.
		DeviceModels.plan(7010, 10, "sp_queclink_gl200_customer_plans");
		DeviceModels.addAndReadBack(new GL200AdminMethods(app), app, 10, 7010, "GL200Info");
	}

	@Test
	public void aMissingParameterOrAnUnknownDeviceGivesNull() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGLTesting.errorPaths(new GL200AdminMethods(app), app, 10);
	}
}
