/*
 * Tests GV55AdminMethods with the shared Queclink GV helpers. A device is added with 8 and 30 and
 * read back. Missing parameters and unknown devices must give null.
 */
package gartario;

import caltavo.ClientsAndDevicesController;
import queclink_gv.QueclinkGVTesting;
import testing.Fixtures;

import org.junit.Test;

public class GV55AdminMethodsTest {

	@Test
	public void addsADeviceAndReadsItBack() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGVTesting.addAndReadBack(new GV55AdminMethods(app), app, 8, 30);
	}

	@Test
	public void aMissingParameterOrAnUnknownDeviceGivesNull() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGVTesting.errorPaths(new GV55AdminMethods(app), app, 8);
	}
}
