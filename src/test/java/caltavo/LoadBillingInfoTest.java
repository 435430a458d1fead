/*
 * Drives the three sheet readers of LoadBillingInfo against the locator and billing databases.
 * Each test inserts its own service or bill, writes a sheet into the temporary folder and checks
 * the rows the reader leaves behind. Client and account ids come from unique() and names from
 * digits(), and every query filters on them. Product ids are not read from the sheet: they follow
 * from which cost column holds a nonzero value.
 */
package caltavo;

import static caltavo.SimSheets.digits;
import static caltavo.SimSheets.sheet;
import static org.junit.Assert.assertEquals;

import testing.Fixtures;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The readExcel* methods of LoadBillingInfo (its main only runs test()). */
public class LoadBillingInfoTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A service of customer 67 on a GL300W device; its id. */
	static int service(String name) throws Exception {
		Fixtures.sql("locator", "insert into admin_services (customer_id, name, status_id, time_millis_utc, comments) values (67, '" + name + "', 2, 0, '')");
		int serviceId = (Integer) Fixtures.value("locator", "select id from admin_services where name='" + name + "'");
		Fixtures.sql("locator", "insert into devices (userId, model, nick, service_id) values (67, 15, '" + name + "', " + serviceId + ")");
		return serviceId;
	}

	/**
	 * The remainder of nanoTime by 10^9 lies between -999999999 and 999999999, so the sum is
	 * between 1 and 1999999999 and fits in an int. For example, a remainder of 123 gives
	 * 1000000123. Two calls in the same test give different values only because the clock moves
	 * between them.
	 */
	static int unique() {
		return 1000000000 + (int) (System.nanoTime() % 1000000000);
	}

	@Test
	public void readExcelStoresABillWithItsProductsUntilARowWithAnEmptyCell() throws Exception {
		String name = "bill " + digits();
		int serviceId = service(name), clientId = unique(), otherClientId = clientId + 1;
		Calendar day = Calendar.getInstance();
		// clear() zeroes every field, including the time of day, so date.getTime() equals the
		// stored date_millis exactly.
		day.clear();
		day.set(2024, Calendar.MARCH, 1);
		Date date = day.getTime();
		// The billing sheet is read from a 21-cell layout. A header of 21 placeholder cells keeps
		// the data rows aligned with it.
		Object[] header = new Object[21];
		Arrays.fill(header, "h");
		// The second row has an empty service cell, so reading stops there. The third row is
		// complete but must never be stored; it uses otherClientId so the last assertion can
		// detect it.
		String file = sheet(folder.getRoot(), "Billing.xls", header,
				new Object[] {1, serviceId, clientId, null, null, date, 1, 100, 200, 0, 0, 0, 0, 0, 0, 50, 0, 0, 0, 0, 0},
				new Object[] {1, "", clientId, null, null, date, 1, 100, 200, 0, 0, 0, 0, 0, 0, 50, 0, 0, 0, 0, 0},
				new Object[] {1, serviceId, otherClientId, null, null, date, 1, 100, 200, 0, 0, 0, 0, 0, 0, 50, 0, 0, 0, 0, 0});
		new LoadBillingInfo().readExcel(file);
		assertEquals("Fri Mar 1 2024/" + date.getTime() + "/1", Fixtures.value("locator", "select concat(date, '/', date_millis, '/', billing_period) from admin_billing_locator where id_client=" + clientId));
		// The cost cell position picks the product: 100 in cell 7 becomes product 1, 200 in cell 8
		// becomes product 2 and 50 in cell 15 becomes product 9. The zero cells add no product.
		// Each product row copies the model GL300W and the service name.
		assertEquals("1:100:GL300W:" + name + ",2:200:GL300W:" + name + ",9:50:GL300W:" + name, Fixtures.value("locator",
				"select group_concat(concat(id_product, ':', cost, ':', model, ':', service_name) order by id_product) from admin_billing_products_billed"
						+ " join admin_billing_locator on admin_billing_locator.id_billing=admin_billing_products_billed.id_billing where id_client=" + clientId));
		// products_info receives products 2 and 9 but not product 1, although all three are
		// billed.
		assertEquals("2:200,9:50", Fixtures.value("locator", "select group_concat(concat(id_product, ':', cost) order by id_product) from admin_billing_products_info where id_service=" + serviceId + " and id_client=" + clientId));
		assertEquals(0L, Fixtures.value("locator", "select count(*) from admin_billing_locator where id_client=" + otherClientId));
	}

	@Test
	public void readExcelBillsInzeroMovesTheBillToTheAccountAndAddsItsProducts() throws Exception {
		String name = "bill " + digits();
		int serviceId = service(name), clientId = unique(), accountId = unique();
		// The bill starts on account 0. Its id is read back so the sheet can point to it.
		Fixtures.sql("locator", "insert into admin_billing_locator (id_client, id_account) values (" + clientId + ", 0)");
		int billingId = (Integer) Fixtures.value("locator", "select id_billing from admin_billing_locator where id_client=" + clientId);
		Object[] header = new Object[18];
		Arrays.fill(header, "h");
		// In this 18-cell layout the product is the cell index minus 5: 120 in cell 6 is product 1
		// and 30 in cell 8 is product 3.
		String file = sheet(folder.getRoot(), "BillsInZero.xls", header,
				new Object[] {serviceId, billingId, accountId, null, null, null, 120, 0, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0});
		new LoadBillingInfo().readExcelBillsInzero(file);
		assertEquals(accountId, Fixtures.value("locator", "select id_account from admin_billing_locator where id_billing=" + billingId));
		assertEquals("1:120,3:30", Fixtures.value("locator", "select group_concat(concat(id_product, ':', cost) order by id_product) from admin_billing_products_billed where id_billing=" + billingId + " and id_service=" + serviceId));
	}

	@Test
	public void readExcelPaidInvoicesMarksEachBillBilledSentAndPaid() throws Exception {
		int clientId = unique();
		// The bill starts with all three flags at 0, so the 1/1/1 checked below can only come from
		// the reader.
		Fixtures.sql("billing", "insert into bill (client_id, billed, sent, paid) values (" + clientId + ", 0, 0, 0)");
		int billId = (Integer) Fixtures.value("billing", "select id_bill from bill where client_id=" + clientId);
		// The sheet has one header cell, then the bill id in the first column.
		String file = sheet(folder.getRoot(), "PaidInvoices.xls", new Object[] {"bill"}, new Object[] {billId});
		new LoadBillingInfo().readExcelPaidInvoices(file);
		assertEquals("1/1/1", Fixtures.value("billing", "select concat(billed, '/', sent, '/', paid) from bill where id_bill=" + billId));
	}
}
