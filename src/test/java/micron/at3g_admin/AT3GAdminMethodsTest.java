/*
 * Runs the inherited admin tests for the AT3G class and extends the add test with a tracking edit
 * whose rest interval is read back from the locator database.
 */
package micron.at3g_admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testing.DeviceModels;
import testing.Fixtures;
import testing.ModelAdminTesting;

public class AT3GAdminMethodsTest extends ModelAdminTesting {

	public AT3GAdminMethodsTest() {
		super(AT3GAdminMethods::new, 21, 71, "sp_micron_at3g_customer_plans", "AT3GInfo");
	}

	@Test
	@Override
	public void addsADeviceAndReadsItBack() throws Exception {
		int deviceId = addAndReadBack();

		// Edits the new device's tracking category; the restInterval of 7200 must land in
		// rest_send_interval.
		assertTrue(admin.editDeviceConfig(Fixtures.request("deviceId", "" + deviceId, "category", "tracking", "motionInterval", "90", "restInterval", "7200"),
				DeviceModels.admin(appController), Fixtures.locator()).success);
		assertEquals(7200, Fixtures.value("locator", "SELECT rest_send_interval FROM sp_micron_at3g_functions_tracking WHERE iddevice=" + deviceId));
	}
}
