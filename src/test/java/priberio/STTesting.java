package priberio;

import static org.junit.Assert.assertTrue;
import static testing.Fixtures.request;

import basic_objects.OperationResult;
import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;
import testing.Fixtures;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/** What the tests of the ST (Suntech) admin classes and loaders share. */
public class STTesting {

	/** A fresh 15-digit IMEI. */
	public static String imei() {
		return Long.toString(300000000000000L + System.nanoTime() % 600000000000000L);
	}

	/** Seeds a customer plan of the model (operator 2) when the schema seeds none; idempotent. */
	public static void plan(int planId, int modelId, String model) throws Exception {
		Fixtures.sql("locator",
				"insert into admin_customer_plans (id, model_id, name) select " + planId + ", " + modelId + ", '" + model + " test plan' from dual where not exists (select 1 from admin_customer_plans where id=" + planId + ")",
				"insert into sp_priberio_" + model + "_customer_plans (id, include_reports, operatorId) select " + planId + ", 1, 2 from dual where not exists (select 1 from sp_priberio_" + model + "_customer_plans where id=" + planId + ")");
	}

	/** Adds a device with the IMEI for customer 67 through the admin class, as the admin program does, reads it back and returns its id. */
	public static int addAndReadBack(GenericModelAdminController admin, ClientsAndDevicesController app, int modelId, int planId, String imei) {
		OperationResult result = admin.addDeviceFromRequestObject(
				request("customerId", "67", "modelId", "" + modelId, "subModel", "", "planId", "" + planId, "phone", "5512345678", "authorized", "1",
						"deviceName", "", "color", "33FF00", "IMEI", imei, "manufacturerId", "M" + imei, "services", ""),
				app.dataBaseController.getAdminUser(1), app.dataBaseController.getCurrentDistributionGroup(modelId));
		assertTrue(result.log.toString(), result.success);
		String xml = admin.getXMLGetDeviceInfo(request("deviceId", "" + result.newId));
		assertTrue(xml, xml.contains("<IMEI><![CDATA[" + imei + "]]></IMEI>"));
		return result.newId;
	}

	/** Edits the device's tracking settings with the parameters (name, value, ...) through the admin class. */
	public static OperationResult editTracking(GenericModelAdminController admin, ClientsAndDevicesController app, int deviceId, String... parameters) {
		String[] all = Arrays.copyOf(new String[] {"deviceId", "" + deviceId, "category", "tracking"}, 4 + parameters.length);
		System.arraycopy(parameters, 0, all, 4, parameters.length);
		return admin.editDeviceConfig(request(all), app.dataBaseController.getAdminUser(1), Fixtures.locator());
	}

	/** The commands queued for the device in the results database, one per line, in order. */
	public static String queued(int deviceId) throws Exception {
		return (String) Fixtures.value("results", "select group_concat(command order by id separator '\\n') from commands_to_send where device_id=" + deviceId);
	}

	/** A loader's spreadsheet: a header row, then one row per line of text cells. */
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
