/*
 * Tests GV300AdminMethods through the shared Queclink GV helpers with model 9 and plan 33. It also
 * checks that a client's half-hour time zone reaches the device info unrounded, then restores the
 * zone.
 */
package zalvilio;

import static org.junit.Assert.assertEquals;

import caltavo.ClientsAndDevicesController;
import queclink_gv.QueclinkGVTesting;
import testing.DeviceModels;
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

	@Test
	public void aCustomerInAHalfHourZoneKeepsTheHalfHour() throws Exception {
		ClientsAndDevicesController app = Fixtures.controller();
		GV300AdminMethods admin = new GV300AdminMethods(app);
		int deviceId = QueclinkGVTesting.addDevice(admin, app, 9, 33, DeviceModels.imei());
		// The current zone is read first so that the finally block can restore it in the shared
		// database.
		Object zone = Fixtures.value("locator", "SELECT timeZone FROM clients WHERE clientId=67");
		Fixtures.sql("locator", "UPDATE clients SET timeZone='Asia/Kolkata' WHERE clientId=67");
		try {
			// Asia/Kolkata is UTC+5:30, so an exact 5.5 fails if the offset is cut to whole hours.
			assertEquals(5.5f, admin.getGV300DeviceInfo(deviceId).hoursOffset, 0f);
		} finally {
			Fixtures.sql("locator", "UPDATE clients SET timeZone='" + zone + "' WHERE clientId=67");
		}
	}
}
