/*
 * Checks Spanish number words in three places: the output of TestUsaInvoice.main, the TotalEnLetra
 * of a CFDI built by xmlMexInvoiceV3, and SpanishNumber directly. The SpanishNumber cases cover
 * the shortened forms before mil and millón, negative numbers and Long.MIN_VALUE.
 */
package brivoVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import lorvonix.BillTo;
import lorvonix.BillingInfo;
import lorvonix.InvoiceInfo;
import lorvonix.TestUsaInvoice;

import org.junit.Test;

public class TotalInWordsTest {

	@Test
	public void testUsaInvoicePrintsTheNumberInWords() {
		// System.out is swapped for a buffer and restored in finally, so printing goes back to the
		// console even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			TestUsaInvoice.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Trimming drops the line break that ends the printed words.
		assertEquals("ciento siete mil quinientos ochenta y tres", printed.toString().trim());
	}

	/** A CFDI for Ana Lopez with one line of quantity units at price plus its tax, paid by paymentMethod. */
	private static MexInvoiceObject cfdi(int quantity, double price, double tax, int paymentMethod) {
		// The line's tax is passed in on its own, and the tests expect the total to be quantity ×
		// price plus tax. For example, 1 × 180 + 28.8 = 208.8.
		BillTo client = new BillTo("Ana", "Lopez", "5550000", "LOAA800101AAA", "Calle 1", "CDMX", 7, 1, 1, "ana@example.com");
		BillingInfo billing = new BillingInfo(10, 7, 1700000000000L, "2023-11-14", true, "Ana", "Lopez", new ArrayList(), false, false,
				"Calle 1", "5550000", "LOAA800101AAA", "CDMX", "", 1, false, "A10", 55, 1, 1, false);
		ArrayList lines = new ArrayList();
		lines.add(new InvoiceInfo("1", quantity, price, 0.16, 0.0, "A10", 1700000000000L, 1700864000000L, "Servicio de localizacion", client,
				16.0, tax, 0.0, "", 0.0, 1, "81111500", "E48"));
		return new xmlMexInvoiceV3().createXML(client, billing, lines, "", new ArrayList(), paymentMethod, "", false, "PUE");
	}

	@Test
	public void cfdiCarriesItsTotalInWords() {
		MexInvoiceObject invoice = cfdi(1, 180.0, 28.8, 99);
		assertEquals(208.8, invoice.total, 0.001);
		// The words are upper case for the whole pesos, followed by the cents as 80/100 M.N.
		assertTrue(invoice.xml, invoice.xml.contains("<fx:TotalEnLetra>DOSCIENTOS OCHO 80/100 M.N</fx:TotalEnLetra>"));
	}

	@Test
	public void cfdiRoundsItsTotalInWordsAndKeepsTwoDigitPaymentForms() {
		// 81.9 + 13.1 adds up to 94.99999999999999 in doubles.
		MexInvoiceObject invoice = cfdi(7, 11.7, 13.1, 28);
		// The sum must appear rounded to 95.00 in Total and be spelled as ninety-five with 0/100
		// cents.
		assertTrue(invoice.xml, invoice.xml.contains("<fx:Total>95.00</fx:Total><fx:TotalEnLetra>NOVENTA Y CINCO 0/100 M.N</fx:TotalEnLetra>"));
		// Payment form 28 must keep its two digits in FormaDePago.
		assertTrue(invoice.xml, invoice.xml.contains("<fx:FormaDePago>28</fx:FormaDePago>"));
	}

	@Test
	public void wordsFollowTheSpanishRules() {
		// The cases cover cien against ciento, mil with no un before it, uno shortened before mil
		// and millones (veintiún, treinta y un, un millón), and the long scale, in which 10^12 is
		// un billón.
		String[][] cases = {{"0", "cero"}, {"100", "cien"}, {"101", "ciento uno"}, {"21", "veintiuno"}, {"21000", "veintiún mil"},
				{"1000", "mil"}, {"31000", "treinta y un mil"}, {"1000000", "un millón"}, {"2000001", "dos millones uno"},
				{"21000000", "veintiún millones"}, {"1001000000", "mil un millones"}, {"-16", "menos dieciséis"},
				{"1000000000000", "un billón"}};
		for (String[] c : cases)
			assertEquals(c[0], c[1], new SpanishNumber(Long.parseLong(c[0])).toString());
		// Long.MIN_VALUE is -9223372036854775808, and its absolute value does not fit in a long.
		// It must still be spelled out in full, with trillones for the 10^18 group.
		assertEquals("menos nueve trillones doscientos veintitrés mil trescientos setenta y dos billones treinta y seis mil ochocientos "
				+ "cincuenta y cuatro millones setecientos setenta y cinco mil ochocientos ocho", new SpanishNumber(Long.MIN_VALUE).toString());
	}
}
