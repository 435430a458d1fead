package queclink_gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.Fixtures.request;

import basic_objects.OperationResult;
import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;
import testing.DeviceModels;
import testing.Fixtures;

/** What the tests of the Queclink GL admin classes share. */
public class QueclinkGLTesting {

	/** A request without its parameters gives null, and so does an unknown device. */
	public static void errorPaths(GenericModelAdminController admin, ClientsAndDevicesController app, int modelId) {
		// An empty request gives null, not a failed result.
		assertNull(admin.addDeviceFromRequestObject(request(), DeviceModels.admin(app), app.dataBaseController.getCurrentDistributionGroup(modelId)));
		assertNull(admin.getXMLGetDeviceInfo(request("deviceId", "-1")));
	}

	/**
	 * editDeviceConfig "tracking" queues GTCFG, GTFRI and GTNMD with the values sent (and the stored defaults: fixed
	 * report mode 1, discard no fix, non-movement mode E); "insertCMD" queues a well-formed command as it is and refuses
	 * a malformed one; the results query lists the queued commands and the parsed reports of the device.
	 */
	public static void queuesTheCommands(GenericModelAdminController admin, int deviceId, String password) throws Exception {
		// Commands are counted and matched only above this id, so ones queued earlier for the
		// device are ignored.
		long before = DeviceModels.lastQueued();
		OperationResult result = admin.editDeviceConfig(request("deviceId", "" + deviceId, "category", "tracking", "motionInterval", "120", "restInterval", "3600",
				"movementThreshold", "4", "movementDuration", "5", "nonMovementDuration", "9", "fixDelay", "7"), null, Fixtures.locator());
		assertTrue(result.log.toString(), result.success);
		// Exactly three pending commands, GTCFG, GTFRI and GTNMD, and no other.
		assertEquals(3L, Fixtures.value("results", "select count(*) from commands_to_send where status='pending' and device_id=" + deviceId + " and id>" + before));
		// Each command ends in a comma, four hex digits and '$', e.g. ,0A1F$.
		String serial = ",[0-9A-F]{4}\\$";
		// In the regex ",{13}" is thirteen commas, so fixDelay 7 is followed by fourteen commas,
		// the serial's included.
		DeviceModels.assertQueclinkCommand(deviceId, before, "CFG", password + ",,,,,1,7,{13}" + serial);
		// motionInterval 120 appears twice, followed by seven commas before the serial.
		DeviceModels.assertQueclinkCommand(deviceId, before, "FRI", password + ",1,1,,,0000,0000,,120,120,{7}" + serial);
		// nonMovementDuration 9, movementDuration 5 and movementThreshold 4 in that order, then
		// restInterval 3600 twice.
		DeviceModels.assertQueclinkCommand(deviceId, before, "NMD", password + ",E,9,5,4,3600,3600,,," + serial);

		OperationResult malformed = admin.editDeviceConfig(request("deviceId", "" + deviceId, "category", "insertCMD", "cmd", "GTRTO=" + password + ",1"), null, Fixtures.locator());
		// This one lacks the AT+ prefix and the serial and '$' the accepted one has; the log is
		// compared character for character.
		assertEquals("Check syntaxis.\n", malformed.log.toString());
		String cmd = "AT+GTRTO=" + password + ",1,,,,,,0001$";
		assertTrue(admin.editDeviceConfig(request("deviceId", "" + deviceId, "category", "insertCMD", "cmd", cmd), null, Fixtures.locator()).success);
		// The accepted command is stored as sent, and is the device's newest by id.
		assertEquals(cmd, Fixtures.value("results", "select command from commands_to_send where device_id=" + deviceId + " order by id desc limit 1"));

		// Subcode 300 lists queued commands matching the filter, so GTNMD from the tracking edit
		// must not show.
		String commands = admin.getXMLExecuteResultsQuery(request("subcode", "300", "deviceId", "" + deviceId, "daysAgo", "1", "filter", "GTRTO"), null);
		assertTrue(commands, commands.contains("<Command><![CDATA[" + cmd + "]]></Command>") && !commands.contains("GTNMD"));
		// The report gets the current time so that daysAgo 1 takes it in.
		Fixtures.sql("results", "insert into raw_data (device_id, data, time_millis, time_text) values (" + deviceId + ", '+RESP:GTINF,300400,8612,,41,89521', "
				+ System.currentTimeMillis() + ", '')");
		String reports = admin.getXMLExecuteResultsQuery(request("subcode", "100", "deviceId", "" + deviceId, "daysAgo", "1", "filter", "GTINF"), null);
		// Subcode 100 gives the report parsed: fields after the type are numbered from 1, and an
		// empty one keeps its number, as 3= shows.
		assertTrue(reports, reports.contains("<ParsedData><![CDATA[+RESP:GTINF: 1=300400; 2=8612; 3=; 4=41; 5=89521]]></ParsedData>"));
	}
}
