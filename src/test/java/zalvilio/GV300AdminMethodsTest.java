package zalvilio;

import caltavo.ClientsAndDevicesController;
import queclink_gv.QueclinkGVTesting;
import testing.Fixtures;

import org.junit.Test;

public class GV300AdminMethodsTest {

	@Test
	public void addsADeviceAndReadsItBack() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGVTesting.addAndReadBack(new GV300AdminMethods(app), app, 9, 33);
	}

	@Test
	public void aMissingParameterOrAnUnknownDeviceGivesNull() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGVTesting.errorPaths(new GV300AdminMethods(app), app, 9);
	}
}
