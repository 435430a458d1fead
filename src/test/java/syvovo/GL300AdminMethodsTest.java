/*
 * Checks that the GL300 admin class adds a model 14 device under plan 7014, stores a tracking
 * edit's intervals in the locator database and refuses the speed category. Bad requests give null.
 */
package syvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Fixtures.request;

import caltavo.ClientsAndDevicesController;
import queclink_gl.QueclinkGLTesting;
import testing.DeviceModels;
import testing.Fixtures;

import org.junit.Test;

public class GL300AdminMethodsTest {

	@Test
	public void addsADeviceReadsItBackAndStoresItsTrackingIntervals() throws Exception {
		ClientsAndDevicesController app = Fixtures.controller();
		DeviceModels.plan(7014, 14, "sp_queclink_gl300_customer_plans");
		GL300AdminMethods admin = new GL300AdminMethods(app);
		int deviceId = DeviceModels.addAndReadBack(admin, app, 14, 7014, "GL300Info");
		// The admin user is passed as null, and the edit is still expected to succeed.
		assertTrue(admin.editDeviceConfig(request("deviceId", "" + deviceId, "category", "tracking", "motionInterval", "120", "restInterval", "3600"), null, Fixtures.locator()).success);
		// motionInterval 120 fills both check_interval and send_interval, and restInterval 3600
		// fills both rest intervals. Status stays 0, so the row reads "120,120,3600,3600,0".
		assertEquals("120,120,3600,3600,0", Fixtures.value("locator", "select concat_ws(',', check_interval, send_interval, rest_fix_interval, rest_send_interval, status)"
				+ " from sp_queclink_gl300_functions_tracking where iddevice=" + deviceId));
		assertFalse(admin.editDeviceConfig(request("deviceId", "" + deviceId, "category", "speed"), null, Fixtures.locator()).success);
	}

	@Test
	public void aMissingParameterOrAnUnknownDeviceGivesNull() {
		ClientsAndDevicesController app = Fixtures.controller();
		QueclinkGLTesting.errorPaths(new GL300AdminMethods(app), app, 14);
	}
}
