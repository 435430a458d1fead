/*
 * Tests BillingController on locator rows that it writes itself. Before each test, every row in
 * the id range -9103999 to -9103000 is deleted from the client, service, device and billing
 * tables, and client -9103001 is inserted again. Each test then adds its own bills, services or
 * history and checks the month bounds, which statuses count as cancelled, and the empty results
 * for a month with no rows.
 */
package caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Fixtures.sql;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorvonix.ActiveServicesObject;
import lorvonix.PaidReportInfo;
import testing.Fixtures;

/** The rules the reports rest on, on rows of their own (ids -9103xxx, months of 2092; 1975 holds no rows). */
public class BillingControllerTest {

	/**
	 * A new controller is made after the rows are written in each test, and its connection is
	 * closed after the test.
	 */
	ClientsAndDevicesController controller;

	@Before
	public void insertRows() throws Exception {
		// The same range clause is used on each table's id column, so rows left by an earlier run
		// are gone before client -9103001 is inserted again.
		String ids = " between -9103999 and -9103000";
		sql("locator", "delete from clients where clientId" + ids, "delete from admin_services where id" + ids,
				"delete from admin_service_status_history where service_id" + ids, "delete from devices where iddevice" + ids,
				"delete from admin_billing_locator where id_billing" + ids, "delete from admin_billing_history where id_billing" + ids,
				"delete from admin_billing_products_billed where id_billing" + ids,
				"insert into clients (clientId, name, lastname) values (-9103001, 'Elsa', 'Rptcinco')");
		controller = Fixtures.controller();
	}

	@After
	public void disconnect() {
		controller.dataBaseController.desconectar();
	}

	/**
	 * Gives local midnight on day 1 of the month. clear() zeroes the time fields first, and month
	 * - 1 turns a 1-based month into Calendar's 0-based index, so month 3 becomes index 2, March.
	 */
	static long firstMillisecond(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return calendar.getTimeInMillis();
	}

	@Test
	public void aMonthHoldsItsFirstMillisecondAndNotTheNextMonths() throws Exception {
		// The March bill sits exactly on March's first millisecond, and the April bill on the
		// first millisecond after March. This tests both ends of the month.
		long march = firstMillisecond(2092, 3), april = firstMillisecond(2092, 4);
		// Bill -9103401 (IN, cost 10) is paid in March and bill -9103402 (OUT, cost 1000) in
		// April. A total of 10 shows that the April bill is left out, and 1010 would show it had
		// been counted.
		sql("locator", "insert into admin_billing_locator (id_billing, id_client, date_millis, billed, sent, cancelled, payed, billing_serial) values "
				+ "(-9103401, -9103001, " + march + ", 1, 1, 0, 1, 'IN'), (-9103402, -9103001, " + april + ", 1, 1, 0, 1, 'OUT')",
				"insert into admin_billing_history (id_billing, date_millis_paid_by_client) values (-9103401, " + march + "), (-9103402, " + april + ")",
				"insert into admin_billing_products_billed (id_billing, id_product, cost) values (-9103401, 1, 10), (-9103402, 1, 1000)");
		BillingController billing = controller.billingController;
		// Both servicio and total come to the single March cost of 10.
		assertEquals(10.0, billing.getMonthlyCost(3, 2092).servicio, 0);
		assertEquals(10.0, billing.getMonthlyCost(3, 2092).total, 0);
		ArrayList paid = billing.getReportInfo(3, 2092);
		assertEquals(1, paid.size());
		assertEquals("IN", ((PaidReportInfo) paid.get(0)).billingSerial);
		assertEquals(10.0, ((PaidReportInfo) paid.get(0)).amount, 0);
	}

	@Test
	public void cancelledServicesAreThoseWithStatus6To8Or11To13() throws Exception {
		// One hour after the month starts, so the status change falls inside May and not on its
		// edge.
		long may = firstMillisecond(2092, 5) + 3600 * 1000L;
		// Each of the eleven statuses gets its own service -9103100 - status, a history row and a
		// device -9103300 - status. For example, status 6 gives service -9103106 and device
		// -9103306.
		for (int status : new int[] {2, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14})
			sql("locator", "insert into admin_services (id, customer_id, status_id) values (" + (-9103100 - status) + ", -9103001, " + status + ")",
					"insert into admin_service_status_history (service_id, status_id, time_millis_utc) values (" + (-9103100 - status) + ", " + status + ", " + may + ")",
					"insert into devices (iddevice, userId, service_id) values (" + (-9103300 - status) + ", -9103001, " + (-9103100 - status) + ")");
		TreeSet<Integer> statuses = new TreeSet<Integer>();
		// The clientId filter drops services of other clients in the same month. The TreeSet sorts
		// and merges the statuses so they can be compared as one string.
		for (Object service : controller.billingController.getCancelledServices(5, 2092))
			if (((ActiveServicesObject) service).clientId == -9103001)
				statuses.add(((ActiveServicesObject) service).statusId);
		assertEquals("[6, 7, 8, 11, 12, 13]", statuses.toString());
	}

	@Test
	public void aMonthWithoutRowsGivesEmptyListsAndZeroAmounts() {
		BillingController billing = controller.billingController;
		// The empty year has no rows, so each method must return an empty list (not null) and a
		// total of zero.
		assertTrue(billing.getCancelledServices(2, 1975).isEmpty());
		assertTrue(billing.getReportInfo(2, 1975).isEmpty());
		assertTrue(billing.getRenewalInfo(2, 1975).isEmpty());
		assertTrue(billing.getActiveNewServices(2, 1975).isEmpty());
		assertEquals(0.0, billing.getMonthlyCost(2, 1975).total, 0);
		assertTrue(billing.getInstallersReport(firstMillisecond(1975, 2), firstMillisecond(1975, 3), 3).isEmpty());
	}
}
