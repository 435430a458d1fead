package queclink_gv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.Fixtures.request;

import basic_objects.OperationResult;
import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;
import testing.Fixtures;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/** What the tests of the Queclink GV admin classes and loaders share. */
public class QueclinkGVTesting {

	/** A fresh 15-digit IMEI. */
	public static String imei() {
		return Long.toString(100000000000000L + System.nanoTime() % 900000000000000L);
	}

	/** Seeds a customer plan (with operator 2) for a model the schema seeds none for; idempotent. */
	public static void plan(int planId, int modelId, String model) throws Exception {
		Fixtures.sql("locator",
				"insert into admin_customer_plans (id, model_id, name) select " + planId + ", " + modelId + ", 'test plan' from dual where not exists (select 1 from admin_customer_plans where id=" + planId + ")",
				"insert into sp_queclink_" + model + "_customer_plans (id, include_reports, operatorId) select " + planId + ", 1, 2 from dual where not exists (select 1 from sp_queclink_" + model + "_customer_plans where id=" + planId + ")");
	}

	/** Adds a device for customer 67 through the admin class, as the admin program does, and returns its id. */
	public static int addDevice(GenericModelAdminController admin, ClientsAndDevicesController app, int modelId, int planId, String imei) {
		OperationResult result = admin.addDeviceFromRequestObject(
				request("customerId", "67", "modelId", "" + modelId, "subModel", "", "planId", "" + planId, "phone", "5512345678", "authorized", "1",
						"deviceName", "", "color", "33FF00", "IMEI", imei, "services", ""),
				app.dataBaseController.getAdminUser(1), app.dataBaseController.getCurrentDistributionGroup(modelId));
		assertTrue(result.log.toString(), result.success);
		return result.newId;
	}

	/** Adds a device and reads it back with getXMLGetDeviceInfo; returns its id. */
	public static int addAndReadBack(GenericModelAdminController admin, ClientsAndDevicesController app, int modelId, int planId) {
		String imei = imei();
		int deviceId = addDevice(admin, app, modelId, planId, imei);
		String xml = admin.getXMLGetDeviceInfo(request("deviceId", "" + deviceId));
		assertTrue(xml, xml.contains("<IMEI><![CDATA[" + imei + "]]></IMEI>"));
		return deviceId;
	}

	/** A request without its parameters gives null, and so does an unknown device. */
	public static void errorPaths(GenericModelAdminController admin, ClientsAndDevicesController app, int modelId) {
		assertNull(admin.addDeviceFromRequestObject(request(), app.dataBaseController.getAdminUser(1), app.dataBaseController.getCurrentDistributionGroup(modelId)));
		assertNull(admin.getXMLGetDeviceInfo(request("deviceId", "-1")));
	}

	/**
	 * editDeviceConfig "tracking" with tracking mode 1 and ignition mode 1: the five commands queued for the device in the
	 * results database carry the values sent and the stored ones that tracking mode 1 turns on.
	 */
	public static void editTrackingQueuesTheCommands(GenericModelAdminController admin, ClientsAndDevicesController app, int deviceId, String password) throws Exception {
		long queuedBefore = ((Number) Fixtures.value("results", "select coalesce(max(id), 0) from commands_to_send")).longValue();
		OperationResult result = admin.editDeviceConfig(request("deviceId", "" + deviceId, "category", "tracking", "trackingMode", "1", "ignitionMode", "1",
				"ignitionONInterval", "120", "ignitionOFFInterval", "3600", "distanceReport", "800", "cornerReport", "45"), app.dataBaseController.getAdminUser(1), Fixtures.locator());
		assertTrue(result.log.toString(), result.success);
		assertEquals(5L, Fixtures.value("results", "select count(*) from commands_to_send where device_id=" + deviceId + " and status='pending' and id>" + queuedBefore));
		String serial = "[0-9A-F]{4}\\$";
		assertCommand(deviceId, queuedBefore, "FRI", password + ",1,1,,,0000,0000,,120,800,800,,45,3600,,,,,," + serial);
		assertCommand(deviceId, queuedBefore, "CFG", password + ",{15}1,\\d+,,,1,," + serial);
		assertCommand(deviceId, queuedBefore, "SSR", password + ",1,60,5,5,0,,,," + serial);
		assertCommand(deviceId, queuedBefore, "HBM", password + ",2,,,100,0,0,,60,0,0,,0,0,0,0,0,0,50,60,40,65," + serial);
		assertCommand(deviceId, queuedBefore, "CRA", password + ",1,5,0,0,0,0," + serial);
	}

	/** The command of that type queued for the device after queuedBefore matches AT+GT<command>=<fields>. */
	static void assertCommand(int deviceId, long queuedBefore, String command, String fields) throws Exception {
		String text = (String) Fixtures.value("results", "select command from commands_to_send where device_id=" + deviceId + " and id>" + queuedBefore + " and command like 'AT+GT" + command + "=%'");
		assertTrue(text, text.matches("AT\\+GT" + command + "=" + fields));
	}

	/** A loader's spreadsheet: a header row, then one row per line of cells. */
	public static String sheet(File folder, String[]... rows) throws Exception {
		HSSFWorkbook workBook = new HSSFWorkbook();
		HSSFSheet sheet = workBook.createSheet();
		sheet.createRow(0).createCell(0).setCellValue("header");
		for (int r = 0; r < rows.length; r++) {
			HSSFRow row = sheet.createRow(r + 1);
			for (int c = 0; c < rows[r].length; c++)
				row.createCell(c).setCellValue(rows[r][c]);
		}
		File file = new File(folder, "devices.xls");
		try (FileOutputStream out = new FileOutputStream(file)) {
			workBook.write(out);
		}
		return file.getPath();
	}
}
