/*
 * Runs the inherited admin tests for the AT class, passing null for the plan table. It adds checks
 * that a tracking edit stores both intervals and that edits of an unknown device fail.
 */
package micron.at_admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import basic_objects.OperationResult;

import org.junit.Test;

import testing.DeviceModels;
import testing.Fixtures;
import testing.ModelAdminTesting;

public class ATAdminMethodsTest extends ModelAdminTesting {

	public ATAdminMethodsTest() {
		super(ATAdminMethods::new, 18, 44, null, "ATInfo");
	}

	/** The tracking edit with the parameters (name, value, ...) after the device id and category. */
	OperationResult edit(String deviceId, String category, String... parameters) {
		// Builds the request's name/value array with the four fixed entries first and the caller's
		// pairs copied from index 4. Two pairs, for example, give an array of 8.
		String[] all = new String[4 + parameters.length];
		all[0] = "deviceId";
		all[1] = deviceId;
		all[2] = "category";
		all[3] = category;
		System.arraycopy(parameters, 0, all, 4, parameters.length);
		return admin.editDeviceConfig(Fixtures.request(all), DeviceModels.admin(appController), Fixtures.locator());
	}

	@Test
	@Override
	public void addsADeviceAndReadsItBack() throws Exception {
		int deviceId = addAndReadBack();

		// motionInterval 60 is expected in send_interval, and restInterval 3600 in
		// rest_send_interval.
		assertTrue(edit("" + deviceId, "tracking", "motionInterval", "60", "restInterval", "3600").success);
		assertEquals(60, Fixtures.value("locator", "SELECT send_interval FROM sp_micron_at_functions_tracking WHERE iddevice=" + deviceId));
		assertEquals(3600, Fixtures.value("locator", "SELECT rest_send_interval FROM sp_micron_at_functions_tracking WHERE iddevice=" + deviceId));
	}

	@Test
	public void refusesTheEditOfAnUnknownDeviceOrOfAnotherCategory() {
		assertFalse(edit("-1", "tracking", "motionInterval", "60", "restInterval", "3600").success);
		// Category speed with no further parameters, also for device -1, must fail as well.
		assertFalse(edit("-1", "speed").success);
	}
}
