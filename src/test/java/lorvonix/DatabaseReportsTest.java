/*
 * Tests reports that read the locator database, plus NewDevicesLoadReport, which writes given
 * rows. Before each test, the id range is cleared and a client, Dora Rptcuatro, is inserted with
 * three services. Two are active Plan Oro services, with devices Truck 4 and Truck 5. The third is
 * Plan Plata, with status 6, a paid_until time and a comment. Each test may add rows, calls
 * createExcel and checks the workbook in the report's wb field.
 */
package lorvonix;

import static lorvonix.ReportSheets.at;
import static lorvonix.ReportSheets.row;
import static lorvonix.ReportSheets.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testing.Fixtures.sql;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import caltavo.ClientsAndDevicesController;
import testing.Fixtures;

/** The six reports read from dataBaseController alone, and NewDevicesLoadReport, on rows of their own (ids -9102xxx). */
public class DatabaseReportsTest {

	ClientsAndDevicesController controller;

	@Before
	public void insertRows() throws Exception {
		// All ids of this class lie in this range, so these deletes clear leftovers before the
		// rows below are inserted.
		String ids = " between -9102999 and -9102000";
		sql("locator", "delete from clients where clientId" + ids, "delete from admin_services where id" + ids,
				"delete from admin_service_status_history where service_id" + ids, "delete from devices where iddevice" + ids,
				"delete from admin_users where idLogin" + ids, "delete from admin_movement_devices_history where device_id" + ids,
				"delete from admin_vehicle_data where device_id" + ids, "delete from admin_installation where id_installation" + ids,
				"delete from admin_inst_gps where id_installation" + ids,
				"insert into clients (clientId, name, lastname, alias) values (-9102001, 'Dora', 'Rptcuatro', 'dorar')",
				"insert into admin_services (id, customer_id, name, status_id, paid_until, comments) values (-9102101, -9102001, 'Plan Oro', 2, 0, ''), "
						+ "(-9102102, -9102001, 'Plan Oro', 2, 0, ''), (-9102103, -9102001, 'Plan Plata', 6, " + at(2091, 9, 30, 12, 0) + ", 'nota')",
				"insert into devices (iddevice, userId, service_id, nick) values (-9102301, -9102001, -9102101, 'Truck 4'), (-9102302, -9102001, -9102102, 'Truck 5')");
		controller = Fixtures.controller();
	}

	@After
	public void disconnect() {
		controller.dataBaseController.desconectar();
	}

	/**
	 * The reports are expected to print day-level dates in the America/Mexico_City zone as
	 * d/M/yyyy. Building the expected text the same way keeps the assertion right whatever zone
	 * the test runs in.
	 */
	static String mexicoDay(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("d/M/yyyy");
		format.setTimeZone(TimeZone.getTimeZone("America/Mexico_City"));
		return format.format(new Date(millis));
	}

	@Test
	public void activeServiceClientReportCountsTheClientsActiveServices() throws Exception {
		ActiveServiceClientReport report = new ActiveServiceClientReport();
		report.createExcel(null, controller);
		// Two of Dora's three services have status 2, so the count is 2.
		assertEquals("2", row(report.wb, 0, "Dora Rptcuatro")[1]);
	}

	@Test
	public void devicesAccountShowsWhoMovedEachDeviceAndTheDevicesNeverMoved() throws Exception {
		sql("locator", "insert into admin_users (idLogin, name, lastname) values (-9102201, 'Uma', 'Mover')",
				"insert into admin_movement_devices_history (device_id, admin_user, time_millis_utc, time_text) values (-9102301, -9102201, 1, '2091-08-01 10:00')");
		DevicesAccount report = new DevicesAccount();
		report.createExcel(null, controller);
		// Status 2 shows as "Activado Pago". The last column is the device's service id.
		assertArrayEquals(new String[] {"-9102301", "Dora Rptcuatro", "Uma Mover", "2091-08-01 10:00", "dorar", "Activado Pago", "-9102101"},
				row(report.wb, 0, "-9102301"));
		// Truck 5 was never moved but is still listed with its client.
		assertEquals("Dora Rptcuatro", row(report.wb, 0, "-9102302")[1]);
	}

	@Test
	public void devicesForClientReportShowsEachDeviceWithVehicleAndInstallation() throws Exception {
		long installed = at(2091, 8, 5, 12, 0);
		// The installation links to device -9102301 through admin_inst_gps.id_reference.
		sql("locator", "insert into admin_vehicle_data (device_id, type, brand, model, year, color, license, serial_number) values (-9102301, 'Pickup', 'Ford', 'F150', '2020', 'Rojo', 'ABC123', 'VIN1')",
				"insert into admin_installation (id_installation, installer, note, date_millis) values (-9102401, 'Ivan Inst', 'ok', " + installed + ")",
				"insert into admin_inst_gps (id_installation, id_reference) values (-9102401, -9102301)");
		DevicesForClientReport report = new DevicesForClientReport();
		report.createExcel(null, controller, -9102001);
		// The installation date is shown as the Mexico City day of its millis.
		assertArrayEquals(new String[] {"-9102301", "Truck 4", "Ford", "F150", "2020", "Rojo", "ABC123", "VIN1", "Ivan Inst", "ok", mexicoDay(installed),
				"-9102101", "Activado Pago"}, row(report.wb, 0, "-9102301"));
		// Three rows: a header and both of Dora's devices.
		assertEquals(3, rows(report.wb).length);
	}

	@Test
	public void noDataVehicleReportListsActiveDevicesWithAnEmptyVehicleField() throws Exception {
		// The first vehicle has an empty color; the second has every field filled.
		sql("locator", "insert into admin_vehicle_data (device_id, type, brand, model, year, color, license, serial_number) values "
				+ "(-9102301, 'Pickup', 'Ford', 'F150', '2020', '', 'ABC123', 'VIN1'), (-9102302, 'Auto', 'Kia', 'Rio', '2019', 'Azul', 'XYZ9', 'VIN2')");
		NoDataVehicleReport report = new NoDataVehicleReport();
		report.createExcel(null, controller);
		assertArrayEquals(new String[] {"-9102301", "Dora Rptcuatro", "Pickup", "F150", "2020", "", "ABC123", "VIN1"}, row(report.wb, 0, "-9102301"));
		// A device whose vehicle fields are all filled is not listed.
		assertNull(row(report.wb, 0, "-9102302"));
	}

	@Test
	public void servicesReportShowsActivationAndCancellationOfEachService() throws Exception {
		// Activation (status 2) and cancellation (status 6) each carry a time text and a comment,
		// which fill the activation and cancellation columns.
		sql("locator", "insert into admin_service_status_history (service_id, status_id, time_text, comments) values "
				+ "(-9102103, 2, '2091-09-01 10:00', 'alta'), (-9102103, 6, '2091-09-20 10:00', 'baja')");
		ServicesReport report = new ServicesReport();
		report.createExcel(null, controller, -9102001);
		// Then come the paid_until day, the service comment and the label for status 6. The row is
		// found by the service id in column 1.
		assertArrayEquals(new String[] {"Dora", "-9102103", "Plan Plata", "2091-09-01 10:00", "alta", "2091-09-20 10:00", "baja",
				mexicoDay(at(2091, 9, 30, 12, 0)), "nota", "CANCELADO POR CLIENTE"}, row(report.wb, 1, "-9102103"));
		// Four rows: the rows before the data plus Dora's three services.
		assertEquals(4, rows(report.wb).length);
	}

	@Test
	public void newDevicesLoadReportWritesTheRowsItIsGiven() {
		// The rows are Object arrays in a raw list, and each value comes back as its text, so the
		// number 15 reads as "15".
		ArrayList loaded = new ArrayList();
		loaded.add(new Object[] {15, "860000000000001", "8957000000000000001", 3});
		NewDevicesLoadReport report = new NewDevicesLoadReport();
		report.createExcel(null, loaded);
		assertArrayEquals(new String[] {"15", "860000000000001", "8957000000000000001", "3"}, rows(report.wb)[1]);
	}
}
