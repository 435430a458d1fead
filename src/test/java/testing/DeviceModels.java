package testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import javax.servlet.http.HttpServletRequest;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/** What the tests of the device-model admin classes and loaders share: IMEIs, plans, add requests, sheets. */
public class DeviceModels {
	/** The seeded admin user and the MEX stock customer. */
	public static final int ADMIN = 1, CUSTOMER = 67;

	/**
	 * Shared by all calls, so IMEIs keep rising even when two are made in the same millisecond.
	 */
	private static final AtomicLong last = new AtomicLong();

	/** A 15-digit IMEI no other test run uses. */
	public static String imei() {
		// Milliseconds times 100 leave room for a hundred IMEIs per ms before the counter runs
		// ahead of the clock.
		long now = System.currentTimeMillis() * 100;
		// The counter is kept to its last 14 digits, zero-padded, after a 3; e.g.
		// 123456789012345678 gives 356789012345678.
		return "3" + String.format("%014d", last.updateAndGet(previous -> Math.max(previous + 1, now)) % 100000000000000L);
	}

	/** The plan planId of the model, with the Telcel operator, in admin_customer_plans and the model's plan table. */
	public static void plan(int planId, int modelId, String planTable) throws Exception {
		// The deletes come first so the inserts succeed when the plan is left from an earlier run.
		Fixtures.sql("locator", "DELETE FROM admin_customer_plans WHERE id=" + planId + " AND model_id=" + modelId,
				"INSERT INTO admin_customer_plans (id, model_id, name) VALUES (" + planId + "," + modelId + ",'plan " + planId + "')",
				"DELETE FROM " + planTable + " WHERE id=" + planId,
				"INSERT INTO " + planTable + " (id, include_reports, operatorId) VALUES (" + planId + ",1,2)");
	}

	/** The parameters of an add-device request for the MEX customer, named by deviceName "nick <IMEI>". */
	public static HttpServletRequest addRequest(int modelId, int planId, String IMEI) {
		// deviceName "nick " plus the IMEI is what addAndReadBack expects to find as the Nick.
		return Fixtures.request("customerId", "" + CUSTOMER, "modelId", "" + modelId, "subModel", "SUB", "planId", "" + planId, "phone", "5512345678",
				"authorized", "1", "deviceName", "nick " + IMEI, "color", "33FF00", "IMEI", IMEI, "services", "1:2");
	}

	public static AdminUserInfo admin(ClientsAndDevicesController appController) {
		return appController.dataBaseController.getAdminUser(ADMIN);
	}

	/** Adds a device of the model through its admin class and returns its id. */
	public static int add(GenericModelAdminController admin, ClientsAndDevicesController appController, int modelId, int planId, String IMEI) {
		OperationResult result = admin.addDeviceFromRequestObject(addRequest(modelId, planId, IMEI), admin(appController),
				appController.dataBaseController.getCurrentDistributionGroup(modelId));
		// Checked before result.log is read, so a null result fails the assertion rather than
		// throwing.
		assertNotNull(result);
		assertTrue(result.log.toString(), result.success);
		return result.newId;
	}

	/** Adds a device, reads it back with getXMLGetDeviceInfo and checks its IMEI and nick are there; returns its id. */
	public static int addAndReadBack(GenericModelAdminController admin, ClientsAndDevicesController appController, int modelId, int planId, String root) {
		String IMEI = imei();
		int deviceId = add(admin, appController, modelId, planId, IMEI);
		String xml = admin.getXMLGetDeviceInfo(Fixtures.request("deviceId", "" + deviceId));
		assertNotNull(xml);
		// The root must open the XML with the Id as its first element.
		assertTrue(xml, xml.startsWith("<" + root + "><Id><![CDATA[" + deviceId + "]]>") && xml.contains("<IMEI><![CDATA[" + IMEI + "]]>")
				&& xml.contains("<Nick><![CDATA[nick " + IMEI + "]]>"));
		return deviceId;
	}

	/** A sheet file with a header row and one row per entry; each entry holds the text of the cells A, B, ... */
	public static String sheet(File folder, String[]... rows) throws Exception {
		HSSFWorkbook workBook = new HSSFWorkbook();
		HSSFSheet sheet = workBook.createSheet();
		// Row 0 holds the header, so entries start at row 1, matching n in Row.cells.
		sheet.createRow(0).createCell(0).setCellValue("header");
		for (int i = 0; i < rows.length; i++) {
			HSSFRow row = sheet.createRow(i + 1);
			for (int c = 0; c < rows[i].length; c++)
				row.createCell(c).setCellValue(rows[i][c]);
		}
		// The name is fixed, so a second sheet in the same folder overwrites the first.
		File file = new File(folder, "devices.xls");
		// The stream is closed before the path is returned, so the file is complete when a loader
		// reads it.
		try (FileOutputStream out = new FileOutputStream(file)) {
			workBook.write(out);
		}
		return file.getPath();
	}

	/** How many devices have one of these IMEIs as serial number. */
	public static long stored(String... IMEIs) throws Exception {
		return counted("SELECT COUNT(*) FROM devices WHERE serial_number IN").count(IMEIs);
	}

	/** A count of the devices stored with some of a list of IMEIs. */
	public interface Stored {
		long count(String... IMEIs) throws Exception;
	}

	/** The count a locator query gives when the list of IMEIs, "('a','b')", is put after it (the query ends in "... IN"). */
	public static Stored counted(String query) {
		// The IMEIs are quoted and joined into the list, e.g. a and b give ('a','b'); the count
		// comes back as some Number, so longValue makes it a long.
		return IMEIs -> ((Number) Fixtures.value("locator", query + " ('" + String.join("','", IMEIs) + "')")).longValue();
	}

	/** How many rows of a model's device table (devices_queclink_gl300w, ...) have one of the IMEIs in their IMEI column. */
	public static Stored storedIn(String table) {
		return counted("select count(*) from " + table + " where IMEI in");
	}

	/** A loader's sheet row: the cells of row n (1, 2) with the IMEI in its column. */
	public interface Row {
		String[] cells(int n, String IMEI);
	}

	/** An IMEI the loaders refuse. */
	public static final String BAD_IMEI = "35A1";

	/** The loader loads a sheet of two rows with fresh IMEIs and says so, and both devices are stored; returns the two IMEIs. */
	public static String[] loadsTwoDevices(File folder, Predicate<String> loader, Stored stored, Row row) throws Exception {
		String first = imei(), second = imei();
		// The two entries go to rows 1 and 2.
		assertTrue(loader.test(sheet(folder, row.cells(1, first), row.cells(2, second))));
		assertEquals(2L, stored.count(first, second));
		return new String[] {first, second};
	}

	/** The loader refuses a sheet whose second row has a bad IMEI, and stores neither row's device. */
	public static void storesNoneOnABadIMEI(File folder, Predicate<String> loader, Stored stored, Row row) throws Exception {
		String first = imei();
		assertFalse(loader.test(sheet(folder, row.cells(1, first), row.cells(2, BAD_IMEI))));
		// Both the devices table and the given table are checked, so a store in either one fails
		// the test.
		assertEquals(0L, stored(first));
		assertEquals(0L, stored.count(first, BAD_IMEI));
	}

	/** loadsTwoDevices, then storesNoneOnABadIMEI: the test of a device loader. */
	public static void loadsTwoDevicesAndNoneOnABadIMEI(File folder, Predicate<String> loader, Stored stored, Row row) throws Exception {
		loadsTwoDevices(folder, loader, stored, row);
		// Both use the same file name in the folder, so the second sheet overwrites the first.
		storesNoneOnABadIMEI(folder, loader, stored, row);
	}

	/** The id of the last command queued in the results database, 0 when none is. */
	public static long lastQueued() throws Exception {
		// coalesce gives 0 on an empty table, so id greater than it matches every command.
		return ((Number) Fixtures.value("results", "select coalesce(max(id), 0) from commands_to_send")).longValue();
	}

	/** The Queclink command of that type queued for the device after the id "after" matches AT+GT<command>=<fields>. */
	public static void assertQueclinkCommand(int deviceId, long after, String command, String fields) throws Exception {
		// LIKE picks a command of this type; matches then needs its whole text to fit, from AT+GT
		// to the '$'.
		String text = (String) Fixtures.value("results", "select command from commands_to_send where device_id=" + deviceId + " and id>" + after + " and command like 'AT+GT" + command + "=%'");
		// When no command is found, text is null and the assertion fails with "null" as its
		// message.
		assertTrue(text, text != null && text.matches("AT\\+GT" + command + "=" + fields));
	}
}
