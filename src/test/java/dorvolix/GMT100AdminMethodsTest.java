/*
 * Tests GMT100AdminMethods with the shared Queclink GL helpers. A device is added with 11 and 7011
 * and read back as GMT100Info. Missing parameters and unknown devices must give null.
 */
package dorvolix;

import caltavo.ClientsAndDevicesController;
import queclink_gl.QueclinkGLTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

public class GMT100AdminMethodsTest {

	@Test
	public void addsADeviceAndReadsItBack() throws Exception {
		ClientsAndDevicesController app = Fixtures.controller();
		// Seeds the GMT100 plan table with 7011 and 11 first, because addAndReadBack adds the
		// device with the same two values.
		DeviceModels.plan(7011, 11, "sp_queclink_gmt100_customer_plans");
		DeviceModels.addAndReadBack(new GMT100AdminMethods(app), app, 11, 7011, "GMT100Info");
	}

	@Test
	public void aMissingParameterOrAnUnknownDeviceGivesNull() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGLTesting.errorPaths(new GMT100AdminMethods(app), app, 11);
	}
}
