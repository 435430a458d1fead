/*
 * Tests ClientsAndDevicesBillingDBController on the billing database. Each test connects, adds a
 * bill for a random client, and afterwards deletes that client's history rows, credit notes and
 * bills before disconnecting. The main test takes one bill through billed, sent, totals,
 * read-back, due-date windows, credit note, paid and cancelled, then adds and deletes a bill with
 * a number chosen by the caller. The other tests cover a lookup with the wrong token and an
 * invoice number that is already taken.
 */
package caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Random;

import lorvonix.DBBillObjectPrincipalInvoice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Invoice bookkeeping in the billing database (db.host, set by surefire, points at the local server). */
public class ClientsAndDevicesBillingDBControllerTest {

	/**
	 * 24 × 3600 × 1000 milliseconds.
	 */
	static final long DAY = 86400000L;
	ClientsAndDevicesBillingDBController billing = new ClientsAndDevicesBillingDBController();
	/**
	 * The client id runs from 800000000 to 899999999.
	 */
	int client = 800000000 + new Random().nextInt(100000000);
	// Far in the future and different for each run, so the date windows below hold only this run's bills.
	long created = 4000000000000L + client * 1000L;
	long limit = created + 15 * DAY;
	String token = "token-" + client;

	@Before
	public void connect() {
		assertTrue(billing.conectar("com.mysql.jdbc.Driver", "jdbc:mysql://203.0.113.20/billing", "DB_USER", "DB_PASSWORD"));
	}

	@After
	public void removeTheBills() throws Exception {
		// History rows are deleted first because they are found through a join on the bill table,
		// and that join finds nothing once the bills are gone.
		for (String sql : new String[] { "DELETE h FROM locator.admin_billing_history h JOIN billing.bill b ON b.id_bill=h.id_billing WHERE b.client_id=?",
				"DELETE FROM billing.credit_notes WHERE client_id=?", "DELETE FROM billing.bill WHERE client_id=?" })
			try (PreparedStatement s = billing.conn.prepareStatement(sql)) {
				s.setInt(1, client);
				s.executeUpdate();
			}
		billing.desconectar();
	}

	Integer addInvoice() {
		// A bill of 2975 for the client, with created and limit as its dates and token as the key
		// that getIfInvoiceExists checks.
		return billing.addInvoice(client, created, "2096-10-02", limit, "2096-10-17", "Servicio GPS", false, false, false, 2975f, "", token);
	}

	@Test
	public void anInvoiceIsBilledSentChargedWithTaxesCreditedPaidAndCancelled() throws Exception {
		Integer id = addInvoice();
		assertTrue(id > 0);
		assertEquals(Long.valueOf(created), billing.getCreationDateInvoice(id));
		assertTrue(billing.storeBilled(id, true));
		assertTrue(billing.storeSent(id, true));
		// The values are total 2912, IVA 475, retention 63 and pre-tax 2500, and they are
		// consistent: 2500 + 475 - 63 = 2912.
		assertTrue(billing.storeTotalAndTaxess(id, 2912.0, 475.0, 63.0, 2500.0, 0.0, "doc-" + client, "cufe-" + client));

		DBBillObjectPrincipalInvoice invoice = billing.getInfoInvoiceForCol(id);
		assertTrue(invoice.billed && invoice.sent && !invoice.paid && !invoice.cancelled);
		// The totals come back as floats, so they are compared with a small tolerance.
		assertEquals(2912f, invoice.total, 0.001);
		assertEquals(475f, invoice.iva, 0.001);
		assertEquals(63f, invoice.retencion, 0.001);
		assertEquals(2500f, invoice.totalBeforeTax, 0.001);
		assertEquals("doc-" + client, invoice.documentId);
		assertEquals("cufe-" + client, invoice.cufe);
		assertNotNull(billing.getIfInvoiceExists(id, token));

		// The one open bill is counted for the client from created on.
		assertEquals(1, billing.getInvoicesForClient(client, created).size());
		// Millis holds the due date limit, not the creation time.
		String overdue = "<InvoiceInfo><IdInvoice>" + id + "</IdInvoice><IdClient>" + client + "</IdClient><Millis>" + limit
				+ "</Millis><Total>2912.0</Total><Token>" + token + "</Token></InvoiceInfo>";
		// Two days past the due date: within [1 day, 3 days), not within [3 days, 5 days).
		assertTrue(billing.getInvoicesPassedDate(limit + 2 * DAY, DAY, 3 * DAY).contains(overdue));
		assertFalse(billing.getInvoicesPassedDate(limit + 2 * DAY, 3 * DAY, 5 * DAY).contains(overdue));
		// The window from limit to limit + 1 catches the bill due exactly at limit, and it must
		// list the document id stored above.
		assertTrue(billing.getInvoicesWithLimitDate(limit, limit + 1).contains("<DocumentCenet>doc-" + client + "</DocumentCenet>"));

		// The note is tied to the bill id, with an empty first text field and a reason.
		int note = billing.insertCreditNote(client, id, "", "Cobro duplicado");
		assertTrue(note > 0);
		assertTrue(billing.editCreditNoteInfo("note-" + client, note));
		// The note row is read directly to check the document id that editCreditNoteInfo stored
		// and the bill the note points at.
		try (PreparedStatement s = billing.conn.prepareStatement("SELECT ducument_id, billing_id FROM billing.credit_notes WHERE id_credit_note=?")) {
			s.setInt(1, note);
			try (ResultSet r = s.executeQuery()) {
				assertTrue(r.next());
				assertEquals("note-" + client, r.getString(1));
				assertEquals((int) id, r.getInt(2));
			}
		}

		assertTrue(billing.storePaid(id, true));
		assertTrue(billing.storeHistoryChangesBilling(id, "PAID", created + DAY, "2096-10-03", created + DAY, "2096-10-03", "Transferencia", "2096-10-03"));
		// Once paid, the bill drops out of the overdue window it was in before.
		assertFalse(billing.getInvoicesPassedDate(limit + 2 * DAY, DAY, 3 * DAY).contains(overdue));
		assertTrue(billing.storeCancelled(id, true));
		invoice = billing.getInfoInvoice(id);
		assertTrue(invoice.paid && invoice.cancelled);
		// A paid and cancelled bill no longer counts for the client.
		assertEquals(0, billing.getInvoicesForClient(client, created).size());

		// A Colombian invoice keeps the number the caller gives it.
		int number = billing.getInvoiceId() + 1000;
		assertEquals(Integer.valueOf(number),
				billing.addInvoiceCol(client, created, "2096-10-02", limit, "2096-10-17", "Servicio GPS", false, false, false, 100f, "", token, number));
		assertTrue(billing.deleteInvoice(number));
		assertNull(billing.getInfoInvoice(number));
	}

	@Test
	public void anInvoiceIsNotFoundWithAnotherToken() {
		Integer id = addInvoice();
		assertNull(billing.getIfInvoiceExists(id, token + "-other"));
	}

	@Test
	public void anInvoiceNumberAlreadyTakenIsRefused() {
		Integer id = addInvoice();
		// Using an existing bill's id as the number makes addInvoiceCol return -1.
		assertEquals(Integer.valueOf(-1),
				billing.addInvoiceCol(client, created, "2096-10-02", limit, "2096-10-17", "Servicio GPS", false, false, false, 100f, "", token, id));
	}
}
