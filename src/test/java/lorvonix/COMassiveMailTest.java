/*
 * Tests COMassiveMail.enviarNotaCambioTarifa, which raises the product-1 fees of a client's
 * services. A fresh client gets four services, each on one device and each billed 50000 with an
 * alternate cost of 40000. Only services older than a year that are active or suspended must be
 * raised, whether they are old by their own time or by their status history. A recent service and
 * a cancelled one keep their fees.
 */
package lorvonix;

import static org.junit.Assert.assertEquals;

import testing.Fixtures;

import org.junit.Test;

public class COMassiveMailTest {

	/**
	 * Epoch millis far more than a year before the current clock, used as an old service or
	 * history time.
	 */
	static final long OLD = 1500000000000L;

	/** A service of the customer on a GL300W device, billed 50000 (alternate 40000); its id. */
	static int service(int customerId, String name, int status, long time) throws Exception {
		// The service is looked up again by its name, so callers must pass a name no other service
		// has.
		Fixtures.sql("locator", "insert into admin_services (customer_id, name, status_id, time_millis_utc, comments) values (" + customerId + ", '" + name + "', " + status + ", " + time + ", '')");
		int serviceId = (Integer) Fixtures.value("locator", "select id from admin_services where name='" + name + "'");
		Fixtures.sql("locator", "insert into devices (userId, model, nick, service_id) values (" + customerId + ", 15, '" + name + "', " + serviceId + ")",
				"insert into admin_billing_products_info (id_service, id_product, cost, alternate_cost, id_client) values (" + serviceId + ", 1, 50000, 40000, " + customerId + ")");
		return serviceId;
	}

	static Object costs(int serviceId) throws Exception {
		// Joins cost and alternate cost as "cost/alternate", so one assertion checks both.
		return Fixtures.value("locator", "select concat(cost, '/', alternate_cost) from admin_billing_products_info where id_service=" + serviceId + " and id_product=1");
	}

	@Test
	public void raisesTheFeesOfActiveOrSuspendedServicesOlderThanAYear() throws Exception {
		// The nanoTime suffix makes the client and service names unique across runs, so each
		// lookup by name finds this run's rows.
		String n = Long.toString(System.nanoTime());
		Fixtures.sql("locator", "insert into clients (name, lastname, country, timeZone, domainId, active) values ('Fee " + n + "', 'Test', 1, 'America/Bogota', 1, 1)");
		int customerId = (Integer) Fixtures.value("locator", "select clientId from clients where name='Fee " + n + "'");
		long now = System.currentTimeMillis();
		int old = service(customerId, "old " + n, 2, OLD);
		// Its own time is now, with status 3. It can only count as old through the history row
		// inserted below.
		int oldByHistory = service(customerId, "history " + n, 3, now);
		int recent = service(customerId, "recent " + n, 2, now);
		// Status 7 has an old time but must not be raised.
		int cancelled = service(customerId, "cancelled " + n, 7, OLD);
		// A status-2 entry at OLD makes this service old by its history.
		Fixtures.sql("locator", "insert into admin_service_status_history (service_id, status_id, time_millis_utc) values (" + oldByHistory + ", 2, " + OLD + ")");
		new COMassiveMail().enviarNotaCambioTarifa();
		// Both fees rise by the same factor: 50000 × 1.0677 = 53385 and 40000 × 1.0677 = 42708.
		assertEquals("53385/42708", costs(old));
		assertEquals("53385/42708", costs(oldByHistory));
		assertEquals("50000/40000", costs(recent));
		assertEquals("50000/40000", costs(cancelled));
	}
}
