/*
 * Checks the GV500 admin class through the shared Queclink GV helpers: a model 12 device is added
 * under plan 9012 and read back, and bad requests give null.
 */
package melmelin;

import caltavo.ClientsAndDevicesController;
import queclink_gv.QueclinkGVTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

public class GV500AdminMethodsTest {

	@Test
	public void addsADeviceAndReadsItBack() throws Exception {
		// Plan 9012 is written before the add request names it.
		DeviceModels.plan(9012, 12, "sp_queclink_gv500_customer_plans");
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGVTesting.addAndReadBack(new GV500AdminMethods(app), app, 12, 9012);
	}

	@Test
	public void aMissingParameterOrAnUnknownDeviceGivesNull() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGVTesting.errorPaths(new GV500AdminMethods(app), app, 12);
	}
}
