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
		String[] all = new String[4 + parameters.length];
		all[0] = "deviceId";
		all[1] = deviceId;
		all[2] = "category";
		all[3] = category;
		System.arraycopy(parameters, 0, all, 4, parameters.length);
		return admin.editDeviceConfig(Fixtures.request(all), DeviceModels.admin(appController), Fixtures.locator());
	}

	String lastCommand(int deviceId, String type) throws Exception {
		return (String) Fixtures.value("results", "SELECT command FROM commands_to_send WHERE device_id=" + deviceId + " AND command LIKE 'AT+GT" + type
				+ "=%' ORDER BY id DESC LIMIT 1");
	}

	@Test
	@Override
	public void addsADeviceAndReadsItBack() throws Exception {
		int deviceId = addAndReadBack();

		assertTrue(edit("" + deviceId, "tracking", "motionInterval", "60", "restInterval", "3600").success);
		assertEquals(60, Fixtures.value("locator", "SELECT send_interval FROM sp_micron_at_functions_tracking WHERE iddevice=" + deviceId));
		String fri = lastCommand(deviceId, "FRI"), nmd = lastCommand(deviceId, "NMD");
		assertTrue(fri, fri.matches("AT\\+GTFRI=at,1,1,,,0000,0000,,60,60,,,,,,,,[0-9A-F]{4}\\$"));
		assertTrue(nmd, nmd.matches("AT\\+GTNMD=at,E,4,3,3,3600,3600,,,,[0-9A-F]{4}\\$"));
		assertEquals(fri.substring(fri.length() - 5), nmd.substring(nmd.length() - 5));
		assertEquals("pending", Fixtures.value("results", "SELECT status FROM commands_to_send WHERE command='" + fri + "'"));
	}

	@Test
	public void refusesTheEditOfAnUnknownDeviceOrOfAnotherCategory() {
		assertFalse(edit("-1", "tracking", "motionInterval", "60", "restInterval", "3600").success);
		assertFalse(edit("-1", "speed").success);
	}
}
