/*
 * Tests MexWebServiceBilling against the MySuite service at mysuite.url. xmlMexInvoiceV3 builds a
 * CFDI, which is stamped to XML and PDF files in a temporary folder. The test then finds it by
 * internal number, retrieves it by UUID, consults it, marks it paid and cancels it, checking the
 * state after each step. JUnit makes a new instance for each test method, so each test also gets
 * its own random number and folder.
 */
package brivoVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lorvonix.BillTo;
import lorvonix.BillingInfo;
import lorvonix.InvoiceInfo;

import org.apache.commons.codec.binary.Base64;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/** Needs the MySuite stand-in (stubs/mysuite) at mysuite.url, its certificate in javax.net.ssl.trustStore. */
public class MexWebServiceBillingTest {

	/**
	 * Each test gets a fresh folder for the stamped XML and PDF. The refusal test checks that the
	 * folder stays empty.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	MexWebServiceBilling service = new MexWebServiceBilling();
	// The stand-in keeps what earlier runs stamped, so each run uses its own internal number.
	int number = 100000 + new Random().nextInt(900000000);

	/** The bill of this run's internal number for Ana Lopez, with the given receptor RFC. */
	BillingInfo billing(String rfc) {
		// The 19th argument is this run's number. The stamping test expects the service to report
		// it back as created.serial.
		return new BillingInfo(10, 7, 1700000000000L, "2023-11-14", true, "Ana", "Lopez", new ArrayList(), false, false,
				"Calle 1", "5550000", rfc, "CDMX", "", 1, false, "A10", number, 1, 1, false);
	}

	/** A CFDI of one line of 180.00 plus 16 % VAT, 208.80 in all, for the given receptor RFC. */
	String cfdi(String rfc) {
		// The client and the bill carry the same RFC, so cfdi("") leaves the receptor without an
		// RFC in both.
		BillTo client = new BillTo("Ana", "Lopez", "5550000", rfc, "Calle 1", "CDMX", 7, 1, 1, "ana@example.com");
		BillingInfo billing = billing(rfc);
		ArrayList lines = new ArrayList();
		// One unit at 180.0, with a rate of 0.16 and a tax of 28.8 (180 × 0.16), which gives the
		// 208.80 total that the stamped XML must show.
		lines.add(new InvoiceInfo("1", 1, 180.0, 0.16, 0.0, "A10", 1700000000000L, 1700864000000L, "Servicio de localizacion", client,
				16.0, 28.8, 0.0, "", 0.0, 1, "81111500", "E48"));
		// Only the xml text of the built invoice is sent; the other fields of the result are not
		// used.
		return new xmlMexInvoiceV3().createXML(client, billing, lines, "", new ArrayList(), 99, "", false, "PUE").xml;
	}

	String path(File dir) {
		// The trailing separator lets the service put file names straight after the folder path.
		return dir.getPath() + File.separator;
	}

	@Test
	public void aCfdiIsStampedFoundRetrievedConsultedPaidAndCancelled() throws Exception {
		// The stamped files are named after the issuer RFC EEJ010101AAA and the run's number, as
		// the name built below shows.
		InvoiceResponse created = service.sendCreateInvoice("CONVERT_NATIVE_XML", cfdi("LOAA800101AAA"), "", "", path(folder.getRoot()));
		assertTrue(created.message, created.ok);
		assertEquals(String.valueOf(number), created.serial);
		String name = "EEJ010101AAA_" + number;
		String stamped = new String(Files.readAllBytes(new File(folder.getRoot(), name + ".xml").toPath()), StandardCharsets.UTF_8);
		// The UUID is 36 upper-case hex digits and dashes. Every later call uses it.
		Matcher uuidMatch = Pattern.compile("UUID=\"([0-9A-F-]{36})\"").matcher(stamped);
		assertTrue(stamped, uuidMatch.find());
		String uuid = uuidMatch.group(1);
		assertTrue(stamped, stamped.contains("Total=\"208.80\""));
		// Only page 1 of the PDF is read. It must show the UUID, the receptor's full name and the
		// total.
		String pdf = new PdfTextExtractor(new PdfReader(new File(folder.getRoot(), name + ".pdf").getPath())).getTextFromPage(1);
		assertTrue(pdf, pdf.contains(uuid) && pdf.contains("Ana Lopez") && pdf.contains("208.80"));

		// The lookup by internal id, which is the run's number, must find the same UUID and give
		// the number as folio.
		InvoiceInfoWebService found = service.getIfInvoiceIsAlreadyInMySuite("LOOKUP_ISSUED_INTERNAL_ID", String.valueOf(number), "", "");
		assertEquals(uuid, found.uuid);
		assertEquals(String.valueOf(number), found.folio);

		// A separate folder shows that the retrieved XML is a new download. It must match the
		// stamped text exactly.
		File retrieved = folder.newFolder("retrieved");
		assertTrue(service.retrieveInvoice("GET_DOCUMENT", "", "", "", uuid, path(retrieved)).ok);
		assertEquals(stamped, new String(Files.readAllBytes(new File(retrieved, name + ".xml").toPath()), StandardCharsets.UTF_8));

		// In force: not ok, with no cancellation status.
		InvoiceResponse state = service.consultInvoice("CONSULTAR_DOCUMENTO", uuid, "", "", "2023");
		assertFalse(state.ok);
		assertEquals("", state.message);

		// The selector names the stamped document by its GUID. payInvoice takes it Base64-encoded
		// and answers with the text "true".
		String selector = "<Dictionary name=\"StoredXmlSelector\"><Entry k=\"DocumentGUID\" v=\"" + uuid + "\"/></Dictionary>";
		assertEquals("true", service.payInvoice("MARK_XML_AS_PAID", Base64.encodeBase64String(selector.getBytes(StandardCharsets.UTF_8)), "", ""));

		// The first cancellation answers ok with message 201. After it, the consult reports ok
		// with the status "Cancelado sin aceptacion".
		InvoiceResponse cancelled = service.cancelInvoice("CANCEL_DOCUMENT_2", "", "", "", uuid, "2023");
		assertTrue(cancelled.message, cancelled.ok);
		assertEquals("201", cancelled.message);
		state = service.consultInvoice("CONSULTAR_DOCUMENTO", uuid, "", "", "2023");
		assertTrue(state.message, state.ok);
		assertEquals("Cancelado sin aceptacion", state.message);
		// Cancelling again reports the state the earlier cancellation left.
		assertEquals("Cancelado", service.cancelInvoice("CANCEL_DOCUMENT_2", "", "", "", uuid, "2023").message);
	}

	@Test
	public void aPaymentComplementIsStamped() {
		// XmlMexPayment builds a payment complement for 208.8 against a fixed document UUID, with
		// the run's number passed as text.
		String xml = new XmlMexPayment().createXML(billing("LOAA800101AAA"), "03", "PPD", 1, "6F1D2C3B-0000-4000-8000-000000000001", "2023-11-20T10:00:00", "" + number, "A",
				"", 208.8).xml;
		InvoiceResponse created = service.sendCreateInvoice("CONVERT_NATIVE_XML", xml, "", "", path(folder.getRoot()));
		assertTrue(created.message, created.ok);
		// Only checks that a serial comes back, not its value.
		assertTrue(created.serial, !created.serial.isEmpty());
	}

	@Test
	public void aCfdiWithoutReceptorRfcIsRefused() {
		// With no receptor RFC, the service must refuse with a message about the receptor's RFC
		// and write no file.
		InvoiceResponse refused = service.sendCreateInvoice("CONVERT_NATIVE_XML", cfdi(""), "", "", path(folder.getRoot()));
		assertFalse(refused.ok);
		assertTrue(refused.message, refused.message.contains("RFC del receptor"));
		assertEquals(0, folder.getRoot().list().length);
	}
}
