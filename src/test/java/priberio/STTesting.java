package priberio;

import static org.junit.Assert.assertTrue;
import static testing.Fixtures.request;

import basic_objects.OperationResult;
import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;
import testing.Fixtures;

import java.util.Arrays;

/** What the tests of the ST (Suntech) admin classes and loaders share. */
public class STTesting {

	/** Adds a device with the IMEI for customer 67 through the admin class, as the admin program does, reads it back and returns its id. */
	public static int addAndReadBack(GenericModelAdminController admin, ClientsAndDevicesController app, int modelId, int planId, String imei) {
		// Unlike the Queclink add request, this one carries manufacturerId, "M" plus the IMEI, and
		// an empty deviceName.
		OperationResult result = admin.addDeviceFromRequestObject(
				request("customerId", "67", "modelId", "" + modelId, "subModel", "", "planId", "" + planId, "phone", "5512345678", "authorized", "1",
						"deviceName", "", "color", "33FF00", "IMEI", imei, "manufacturerId", "M" + imei, "services", ""),
				app.dataBaseController.getAdminUser(1), app.dataBaseController.getCurrentDistributionGroup(modelId));
		assertTrue(result.log.toString(), result.success);
		String xml = admin.getXMLGetDeviceInfo(request("deviceId", "" + result.newId));
		// The IMEI inside CDATA in the device info shows the stored device is the one just added.
		assertTrue(xml, xml.contains("<IMEI><![CDATA[" + imei + "]]></IMEI>"));
		return result.newId;
	}

	/** Edits the device's tracking settings with the parameters (name, value, ...) through the admin class. */
	public static OperationResult editTracking(GenericModelAdminController admin, ClientsAndDevicesController app, int deviceId, String... parameters) {
		// copyOf pads the four fixed strings with nulls up to the full length, which arraycopy
		// then fills; e.g. two pairs give 8 entries.
		String[] all = Arrays.copyOf(new String[] {"deviceId", "" + deviceId, "category", "tracking"}, 4 + parameters.length);
		System.arraycopy(parameters, 0, all, 4, parameters.length);
		return admin.editDeviceConfig(request(all), app.dataBaseController.getAdminUser(1), Fixtures.locator());
	}

	/** The commands queued for the device in the results database, one per line, in order. */
	public static String queued(int deviceId) throws Exception {
		// group_concat joins in id order with a newline, so a test can compare the whole queue as
		// one string; with no commands it gives null.
		return (String) Fixtures.value("results", "select group_concat(command order by id separator '\\n') from commands_to_send where device_id=" + deviceId);
	}
}
