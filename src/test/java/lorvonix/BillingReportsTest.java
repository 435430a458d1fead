/*
 * Tests the billing reports against the locator database. Each test inserts its own rows, calls
 * createExcel with a month and year or a filter, and reads the workbook left in the report's wb
 * field. Before each test, every row in the id range is deleted and one client, Ana Rptuno
 * (-9101001), is inserted; the tests build on her. After each test, the controller is
 * disconnected. Times are stored as epoch millis made by at(year, month, day, hour, minute).
 */
package lorvonix;

import static lorvonix.ReportSheets.at;
import static lorvonix.ReportSheets.row;
import static lorvonix.ReportSheets.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testing.Fixtures.sql;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import caltavo.ClientsAndDevicesController;
import testing.Fixtures;

/** The eight reports built from billingController, on rows of their own (ids -9101xxx, months of 2091). */
public class BillingReportsTest {

	/**
	 * Made anew for each test after its rows exist; the reports read through it.
	 */
	ClientsAndDevicesController controller;

	@Before
	public void insertRows() throws Exception {
		// All ids of this class lie in this range, so these deletes clear what an earlier or
		// failed run left, and the inserts below do not collide.
		String ids = " between -9101999 and -9101000";
		sql("locator", "delete from clients where clientId" + ids, "delete from admin_services where id" + ids,
				"delete from admin_service_status_history where service_id" + ids, "delete from devices where iddevice" + ids,
				"delete from admin_devices_sim_cards where device_id" + ids, "delete from admin_users where idLogin" + ids,
				"delete from admin_billing_locator where id_billing" + ids, "delete from admin_billing_history where id_billing" + ids,
				"delete from admin_billing_products_billed where id_billing" + ids, "delete from admin_billing_accounts where id_account" + ids,
				"delete from admin_installers where id_installer" + ids, "delete from admin_installers_grade where id_installers_grade" + ids,
				"delete from admin_installation_qos where id_installation" + ids,
				"insert into clients (clientId, name, lastname, alias, country, city, phone1, phone2) values (-9101001, 'Ana', 'Rptuno', 'anar', 1, 'Bogota', '111', '222')");
		controller = Fixtures.controller();
	}

	@After
	public void disconnect() {
		// Closes the database connection the controller opened in insertRows.
		controller.dataBaseController.desconectar();
	}

	@Test
	public void cancelledServicesListsTheServiceWithItsDeviceSIMAndWhoCancelledIt() throws Exception {
		// Status 7 is written as "Cancelado por no pago". The history row names admin user
		// -9101201, whose name becomes the canceller column. The device and SIM rows add the last
		// five columns.
		sql("locator", "insert into admin_services (id, customer_id, name, status_id) values (-9101101, -9101001, 'Plan Oro', 7)",
				"insert into admin_service_status_history (service_id, status_id, time_millis_utc, admin_user) values (-9101101, 7, " + at(2091, 1, 10, 12, 0) + ", -9101201)",
				"insert into admin_users (idLogin, name, lastname) values (-9101201, 'Eva', 'Admin')",
				"insert into devices (iddevice, userId, service_id, serial_number, nick) values (-9101301, -9101001, -9101101, '86000001', 'Truck 1')",
				"insert into admin_devices_sim_cards (device_id, ICCID, msisdn, provider) values (-9101301, '8957001', '3001', 'Claro')");
		CancelledServices report = new CancelledServices();
		report.createExcel("1", "2091", null, controller);
		// The data row is at index 4, after four leading rows. A total of 5 rows means the service
		// is the only one listed.
		assertArrayEquals(new String[] {"-9101001", "anar", "Ana", "Rptuno", "-9101101", "Plan Oro", "2091-01-10 12:00", "Cancelado por no pago",
				"Eva Admin", "-9101301", "Truck 1", "8957001", "3001", "Claro"}, rows(report.wb)[4]);
		assertEquals(5, rows(report.wb).length);
	}

	@Test
	public void incomeReportTotalsEachBillPaidInTheMonth() throws Exception {
		// The bill is paid, and its paid time falls in February 2091, the month asked for. Its two
		// products total 100 + 50.5 = 150.5.
		sql("locator", "insert into admin_billing_locator (id_billing, id_client, payed, billing_serial) values (-9101401, -9101001, 1, 'FAC-1')",
				"insert into admin_billing_history (id_billing, date_millis_paid_by_client) values (-9101401, " + at(2091, 2, 3, 10, 0) + ")",
				"insert into admin_billing_products_billed (id_billing, id_product, cost) values (-9101401, 1, 100), (-9101401, 2, 50.5)");
		IncomeReport report = new IncomeReport();
		report.createExcel("2", "2091", null, controller);
		// The paid date prints as day/month/year: 3 February 2091 becomes 3/2/2091.
		assertArrayEquals(new String[] {"Ana Rptuno", "FAC-1", "3/2/2091", "150.5"}, rows(report.wb)[1]);
		// The row after the data holds the total as a formula over column D. It reads as
		// "SUM(+D2)" with a single bill.
		assertEquals("SUM(+D2)", rows(report.wb)[2][3]);
	}

	@Test
	public void unpaidBillsShowsTheBillTotalAndTheClientsContact() throws Exception {
		// The bill is unpaid, not cancelled and linked to Ana's account. It is found by its
		// invoice number 77 in column 1. Its total, 80, is its one product.
		sql("locator", "insert into admin_billing_accounts (id_account, id_client, billTo) values (-9101501, -9101001, 0)",
				"insert into admin_billing_locator (id_billing, id_client, id_account, payed, cancelled, id_invoice, date) values (-9101402, -9101001, -9101501, 0, 0, 77, '2091-03-01')",
				"insert into admin_billing_products_billed (id_billing, id_product, cost) values (-9101402, 1, 80)");
		UnpaidBillsReport report = new UnpaidBillsReport();
		// Unlike the month reports, this one takes a filter value, 1, in place of a month and
		// year.
		report.createExcel(null, controller, 1);
		assertArrayEquals(new String[] {"Ana Rptuno", "77", "2091-03-01", "80", "", "", "", "El cliente es de : Bogota. Su numero de contacto Tel:111 Tel: 222"},
				row(report.wb, 1, "77"));
	}

	@Test
	public void renewalReportListsOnlyClientsWithAnActiveService() throws Exception {
		// Bruno has a billing account but no service. Ana has a service with status 2, so only her
		// row is expected.
		sql("locator", "insert into clients (clientId, name, lastname) values (-9101002, 'Bruno', 'Rptdos')",
				"insert into admin_services (id, customer_id, status_id) values (-9101102, -9101001, 2)",
				"insert into admin_billing_accounts (id_account, id_client, billing_date_millis, billing_date, period) values (-9101502, -9101001, "
						+ at(2091, 4, 15, 8, 0) + ", '2091-04-15', 12), (-9101503, -9101002, " + at(2091, 4, 20, 8, 0) + ", '2091-04-20', 6)");
		RenewalReport report = new RenewalReport();
		report.createExcel("4", "2091", null, controller);
		assertArrayEquals(new String[] {"Ana Rptuno", "12", "2091-04-15"}, rows(report.wb)[1]);
		// Two rows, a header and Ana, prove Bruno is left out even though his billing date is also
		// in April.
		assertEquals(2, rows(report.wb).length);
	}

	@Test
	public void activeServicesListsEachServiceFirstActivatedInTheMonthOnce() throws Exception {
		// Service -9101103 gets status 2 on 5 and 20 May; it must appear once, at 5 May. Service
		// -9101104 was first activated on 1 April, so its 7 May entry must not list it for May.
		sql("locator", "insert into devices (iddevice, userId, service_id, serial_number) values (-9101303, -9101001, -9101103, '86000003'), (-9101304, -9101001, -9101104, '86000004')",
				"insert into admin_service_status_history (service_id, status_id, time_millis_utc) values (-9101103, 2, " + at(2091, 5, 5, 9, 0) + "), (-9101103, 2, "
						+ at(2091, 5, 20, 9, 0) + "), (-9101104, 2, " + at(2091, 4, 1, 9, 0) + "), (-9101104, 2, " + at(2091, 5, 7, 9, 0) + ")");
		ActiveServices report = new ActiveServices();
		report.createExcel("5", "2091", null, controller);
		assertArrayEquals(new String[] {"-9101103", "2091-05-05 09:00", "86000003", "-9101303", "Ana Rptuno"}, rows(report.wb)[1]);
		// Header plus one service: only -9101103 counts as first activated in May.
		assertEquals(2, rows(report.wb).length);
	}

	@Test
	public void customersTimeOnServiceCountsTheDaysFromTheFirstStatusToPaidUntil() throws Exception {
		// The first status time is also the expected start column, formatted with Date.toString.
		long first = at(2020, 1, 1, 0, 0);
		// Country -91 matches the filter passed to createExcel, so only this client is listed.
		sql("locator", "insert into clients (clientId, name, lastname, country) values (-9101003, 'Carla', 'Rpttres', -91)",
				"insert into admin_services (id, customer_id, status_id, paid_until) values (-9101105, -9101003, 2, " + at(2020, 1, 31, 0, 0) + ")",
				"insert into admin_service_status_history (service_id, status_id, time_millis_utc) values (-9101105, 1, " + first + "), (-9101105, 2, " + at(2020, 1, 2, 0, 0) + ")");
		CustomersTimeOnService report = new CustomersTimeOnService();
		report.createExcel(null, controller, -91);
		// From the first status on 1 January 2020 to paid_until on 31 January 2020 is 30 days. The
		// "2" is the service's status.
		assertArrayEquals(new String[] {"-9101105", new Date(first).toString(), new Date(at(2020, 1, 31, 0, 0)).toString(), "2", "30", "Carla Rpttres"},
				rows(report.wb)[1]);
	}

	@Test
	public void monthlyBilledSumsTheMonthsBilledProductsByCategory() throws Exception {
		// The bill is billed, sent and not cancelled, and dated June 2091. Products 1, 22 and 16
		// cost 300, 40 and 25.
		sql("locator", "insert into admin_billing_locator (id_billing, id_client, date_millis, billed, sent, cancelled) values (-9101403, -9101001, " + at(2091, 6, 10, 0, 0) + ", 1, 1, 0)",
				"insert into admin_billing_products_billed (id_billing, id_product, cost) values (-9101403, 1, 300), (-9101403, 22, 40), (-9101403, 16, 25)");
		MonthlyBilled report = new MonthlyBilled();
		report.createExcel("6", "2091", null, controller);
		assertEquals("300", row(report.wb, 0, "Servicio de Rastreo")[1]);
		assertEquals("25", row(report.wb, 0, "Sensor de Puertas")[1]);
		assertEquals("40", row(report.wb, 0, "Plataforma para sensores de Puertas")[1]);
		// A category with no billed product still shows 0.
		assertEquals("0", row(report.wb, 0, "Voz")[1]);
		// 300 + 40 + 25 = 365.
		assertEquals("365", row(report.wb, 0, "TOTAL")[1]);
	}

	@Test
	public void installersReportGradesScoresAndChargesRevisionsToTheInstaller() throws Exception {
		// Column list shared by the three grade rows below; each insert appends one row of values.
		String columns = "insert into admin_installers_grade (id_installers_grade, id_installer, date_millis, typeOfService, typeOfRevision, deviceId, qos, equipment, ontime, testdone, panic, offengine, bonus, totalgrade) values ";
		// Ivan installs device -9101305. Raul then does two revisions on the same device, with
		// total grades 6 and 7.
		sql("locator", "insert into admin_installers (id_installer, name) values (-9101601, 'Ivan Inst'), (-9101602, 'Raul Rev')",
				columns + "(-9101701, -9101601, " + at(2091, 7, 2, 10, 0) + ", 'Instalacion', '', -9101305, 5, 4, 1, 1, 1, 0, 100, 9.5)",
				columns + "(-9101702, -9101602, " + at(2091, 7, 9, 10, 0) + ", 'REVISION', 'Manipulacion', -9101305, 3, 3, 1, 1, 0, 0, 0, 6)",
				columns + "(-9101703, -9101602, " + at(2091, 7, 12, 10, 0) + ", 'REVISION', 'Falla SIM', -9101305, 4, 4, 1, 1, 0, 0, 0, 7)",
				"insert into admin_installation_qos (id_installation, qos3) values (-9101701, 1), (-9101702, 0), (-9101703, 1)");
		// The range is passed as epoch millis in text, from 1 July to 1 August 2091.
		String start = "" + at(2091, 7, 1, 0, 0), end = "" + at(2091, 8, 1, 0, 0);
		InstallersReport report = new InstallersReport();
		report.createExcel(start, end, null, controller);
		// Header plus the three grade rows.
		assertEquals(4, rows(report.wb).length);
		assertEquals("-9101305", row(report.wb, 0, "Ivan Inst")[2]);
		report.createExcelGlobalScore(start, end, null, controller);
		assertEquals("% de Servicios de 3", rows(report.wb)[0][5]);
		// Raul's averages over his two revisions: qos (3 + 4) / 2 = 3.5, equipment (3 + 4) / 2 =
		// 3.5, total grade (6 + 7) / 2 = 6.5.
		assertArrayEquals(new String[] {"Raul Rev", "3.5", "3.5", "1", "6.5", "66.67", "0", "1"}, row(report.wb, 0, "Raul Rev"));
		report.createExcelRevisions(start, end, null, controller);
		// Both revisions are on the device Ivan installed, so they are charged to Ivan, split as
		// 50.00 in two columns.
		assertArrayEquals(new String[] {"Ivan Inst", "0.00", "50.00", "0.00", "0.00", "0.00", "50.00"}, rows(report.wb)[1]);
		// Raul did only revisions, so he gets no row here.
		assertNull(row(report.wb, 0, "Raul Rev"));
	}
}
