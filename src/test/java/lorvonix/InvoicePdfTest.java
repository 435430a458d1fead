/*
 * Tests the invoice PDF classes by building each one into a temporary folder and reading the text
 * of page 1. Four classes get the same two lines for a company client, and the printed name and
 * total are checked. The fifth test inserts a client, service and payment into the locator
 * database, finds that client's details among those getInfoForPreviousCreatedInvoicesUSA returns,
 * builds the USA person invoice from them, and deletes the rows afterwards.
 */
package lorvonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import caltavo.ClientsAndDevicesController;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each invoice class writes invoiceFolder + number + ".pdf"; the text of its page shows the client and the total. */
public class InvoicePdfTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Fixed creation millis, so the date and due date of the invoices do not depend on the clock.
	 */
	static final long CREATED = 1700000000000L;

	/** Two lines for a company client: 2 x 1000 with VAT 380, 1 x 500 with VAT 95, 2.5 % withholding. */
	ArrayList lines() {
		BillTo client = new BillTo("Carla", "Ruiz Pardo", "3001234567", "900123456-7", "Calle 1 # 2-3", "Bogota", 77, 1, 5, "carla@example.com");
		ArrayList lines = new ArrayList();
		// Due 15 days after creation: 15 × 86400000 ms. Base 2 × 1000 = 2000 plus VAT 380 gives
		// 2380; the second line gives 500 + 95 = 595; together 2975 before withholding.
		lines.add(new InvoiceInfo("SRV1", 2, 1000.0, 0.19, 0.025, "TFC9001", CREATED, CREATED + 15 * 86400000L, "Servicio GPS", client, 19.0, 380.0, 1));
		lines.add(new InvoiceInfo("SRV2", 1, 500.0, 0.19, 0.025, "TFC9001", CREATED, CREATED + 15 * 86400000L, "Instalacion", client, 19.0, 95.0, 2));
		return lines;
	}

	String folder() {
		// Ends with a separator, since the invoice classes append the number and ".pdf" straight
		// to this folder text.
		return folder.getRoot().getPath() + File.separator;
	}

	String text(String fileName) throws Exception {
		File pdf = new File(folder.getRoot(), fileName);
		// A missing file has length 0, so this fails with the file name instead of a parser error.
		assertTrue(fileName + " was not written", pdf.length() > 0);
		return new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
	}

	@Test
	public void companyInvoice() throws Exception {
		InvoiceCompany invoice = new InvoiceCompany();
		invoice.invoiceInfo = lines();
		invoice.invoiceFolder = folder();
		invoice.build();
		String page = text("TFC9001.pdf");
		assertTrue(page, page.contains("Nombre: Carla Ruiz Pardo"));
		// 2975 with VAT less 2.5 % of 2500 withheld.
		assertTrue(page, page.contains("TOTAL A PAGAR : $ 2,912.00"));
	}

	@Test
	public void companyInvoiceWithIca() throws Exception {
		InvoiceCompanyICA invoice = new InvoiceCompanyICA();
		invoice.invoiceInfo = lines();
		invoice.invoiceFolder = folder();
		invoice.build();
		String page = text("TFC9001.pdf");
		assertTrue(page, page.contains("Nombre: Carla Ruiz Pardo"));
		// Also less the ICA of 9.66 per thousand: 19 + 5.
		assertTrue(page, page.contains("TOTAL A PAGAR : $ 2,888.00"));
	}

	@Test
	public void companyInvoiceUsa() throws Exception {
		InvoiceCompanyUSA invoice = new InvoiceCompanyUSA();
		invoice.invoiceInfo = lines();
		invoice.invoiceFolder = folder();
		invoice.build();
		String page = text("TFC9001.pdf");
		assertTrue(page, page.contains("EMPRESA EJEMPLO LLC"));
		assertTrue(page, page.contains("Nombre: Carla Ruiz Pardo"));
		assertTrue(page, page.contains("TOTAL A PAGAR : $ 2,912.00"));
	}

	@Test
	public void personInvoice() throws Exception {
		InvoicePerson invoice = new InvoicePerson();
		invoice.invoiceInfo = lines();
		invoice.invoiceFolder = folder();
		invoice.build();
		String page = text("TFC9001.pdf");
		assertTrue(page, page.contains("Nombre: Carla Ruiz Pardo"));
		// The person invoice has no withholding, so the total is the full 2380 + 595 = 2975.
		assertTrue(page, page.contains("TOTAL A PAGAR : $ 2,975.00"));
	}

	/** The details are those getInfoForPreviousCreatedInvoicesUSA builds from a payment of a client in the locator database. */
	@Test
	public void personInvoiceUsaFromAPayment() throws Exception {
		ClientsAndDevicesController appController = new ClientsAndDevicesController();
		assertTrue(appController.dataBaseController.conectar("com.mysql.jdbc.Driver", "jdbc:mysql://203.0.113.10/locator", "DB_USER", "DB_PASSWORD"));
		Connection conn = appController.dataBaseController.conn;
		// Each insert returns the generated id, which links the next row and is used for cleanup.
		int clientId = insert(conn, "INSERT INTO clients (name, lastname, phone1, state, zip_code, city, address, timeZone, alias) VALUES (?,?,?,?,?,?,?,?,?)",
				"John", "Smith", "555-0100", "TX", "73301", "Austin", "1 Main St", "America/Chicago", "js");
		int serviceId = insert(conn, "INSERT INTO admin_services (customer_id, name) VALUES (?,?)", clientId, "GPS");
		// A purchase of "3" in units of "months"; the details must report 3 months paid.
		int paymentId = insert(conn, "INSERT INTO admin_service_payment_history (service_id, purchase_units, purchase_value, currency, amount, payment_time_millis) VALUES (?,?,?,?,?,?)",
				serviceId, "months", "3", "USD", 49.5f, CREATED);
		try {
			InvoiceDetailsUSA details = null;
			// Scans every returned detail and keeps the one for the inserted client; if several
			// match, the last one wins.
			for (Object o : appController.dataBaseController.getInfoForPreviousCreatedInvoicesUSA())
				if (((InvoiceDetailsUSA) o).clientInfo.clientId == clientId)
					details = (InvoiceDetailsUSA) o;
			assertNotNull(details);
			assertEquals(Integer.valueOf(3), details.monthsPaid);

			InvoicePersonUSA invoice = new InvoicePersonUSA();
			invoice.invoiceDetails = details;
			invoice.invoiceFolder = folder();
			invoice.build();
			String page = text(details.invoiceNumber + ".pdf");
			assertTrue(page, page.contains("Name: John Smith"));
			assertTrue(page, page.contains("City: Austin"));
			// 49.5 is rounded to whole dollars.
			assertTrue(page, page.contains("TOTAL: $ 50.00"));
		} finally {
			// Deletes payment, then service, then client, the reverse of the insert order, so no
			// row is removed before the rows that point to it.
			delete(conn, "DELETE FROM admin_service_payment_history WHERE id=?", paymentId);
			delete(conn, "DELETE FROM admin_services WHERE id=?", serviceId);
			delete(conn, "DELETE FROM clients WHERE clientId=?", clientId);
			appController.dataBaseController.desconectar();
		}
	}

	/**
	 * Binds each value by position, with JDBC's 1-based index, and returns the first generated key
	 * of the inserted row.
	 */
	static int insert(Connection conn, String sql, Object... values) throws Exception {
		try (PreparedStatement s = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < values.length; i++)
				s.setObject(i + 1, values[i]);
			s.executeUpdate();
			try (ResultSet keys = s.getGeneratedKeys()) {
				// Moves to the first key row; the insert adds one row, so one key is expected.
				keys.next();
				return keys.getInt(1);
			}
		}
	}

	static void delete(Connection conn, String sql, int id) throws Exception {
		try (PreparedStatement s = conn.prepareStatement(sql)) {
			s.setInt(1, id);
			s.executeUpdate();
		}
	}
}
