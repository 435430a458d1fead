/*
 * Exercises CENETWS2 against a CENET service. It logs in for a token, issues an invoice and checks
 * its totals, status, CUFE and XML, then issues a credit note against it. It also checks that a
 * bad token and a wrong password are refused.
 */
package torroVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import lorvonix.BillTo;
import lorvonix.InvoiceInfo;

import org.junit.Test;

/** Needs the CENET stand-in (stubs/cenet) at cenet.url, accepting YOUR_USERNAME / YOUR_PASSWORD. */
public class CENETWS2Test {

	CENETWS2 cenet = new CENETWS2();

	/** A client in Bogotá billed in pesos, with accented names. */
	BillTo client() {
		BillTo client = new BillTo("JOSÉ", "MUÑOZ", "6015550000", "900123456-7", "Calle 1 # 2-3", "Bogotá", 77, 1, 5,
				"pagos@cliente.example", "", "", "", "", "", "", "O-13", 1);
		client.coin_cenet = "COP";
		client.department_cenet = 11;
		client.city_cenet = 1;
		client.city_name = "Bogotá";
		client.department_name = "Bogota D.C.";
		return client;
	}

	/** One line: 2 x 1000 with 380 of VAT and 2.5 % withheld. */
	ArrayList items(BillTo client) {
		ArrayList items = new ArrayList();
		items.add(new InvoiceInfo("SRV1", 2, 1000.0, 380.0, 0.025, "TFC9001", 1700000000000L, 1701296000000L, "Servicio GPS", client,
				19.0, 380.0, 0.0, "", 0.0, 1, "94", "SRV1"));
		return items;
	}

	@Test
	public void anInvoiceWithAccentedNamesAndItsCreditNoteAreIssuedWithTheLoginToken() {
		// A valid login returns 32 lowercase hex digits, and the token itself is the failure
		// message.
		String token = cenet.getToken("YOUR_USERNAME", "YOUR_PASSWORD");
		assertTrue(token, token.matches("[0-9a-f]{32}"));
		BillTo client = client();

		Object[] invoice = cenet.sendInvoiceNewLib(token, items(client), client, 9001, "Servicio de noviembre");
		// Index 1 is the success flag, and index 0 is the invoice id, or the error text on
		// failure.
		assertEquals(invoice[0].toString(), true, invoice[1]);
		String id = (String) invoice[0];
		// The total is 2 x 1000 plus 380 of VAT, which gives 2380, and at index 9 the withholding
		// is 2.5 % of 2000, which gives 50.
		assertEquals(2380.0, (Double) invoice[7], 0.001);
		assertEquals(50.0, (Double) invoice[9], 0.001);
		// ICA of 9.66 per thousand for a client in department 11.
		assertEquals(19.0, (Double) invoice[10], 0.001);
		assertEquals(Integer.valueOf(1), cenet.getInvoiceStatus(token, "900000000", id, 1));

		// The invoice id is passed as both identifiers, and index 0 returns the CUFE that the XML
		// must carry as its UUID.
		Object[] cufe = cenet.getCUFE(token, id, id, 1);
		assertEquals(true, cufe[1]);
		String xml = cenet.getXML(token, "900000000", id, 1);
		assertTrue(xml, xml.contains("<ID>9001</ID>") && xml.contains("<Customer>JOSÉ MUÑOZ</Customer>") && xml.contains("<UUID>" + cufe[0] + "</UUID>"));

		// The credit note reuses fields 2 to 6 of the invoice result and its CUFE, so it must run
		// after those calls.
		Object[] note = cenet.sendCreditNote(token, (String) invoice[5], 9001, (String) invoice[2], (String) invoice[3], (String) invoice[4],
				"NC1", "1", (String) invoice[6], (String) cufe[0], "Cobro duplicado", "COP", 1, 2, 20, "");
		assertEquals(note[0].toString(), true, note[1]);
		// Asked with 91 instead of 1, index 0 is the note's own number.
		Object[] noteNumber = cenet.getCUFE(token, (String) note[0], (String) note[0], 91);
		assertEquals("NC1", noteNumber[0]);
	}

	@Test
	public void aBadTokenIsRefused() {
		BillTo client = client();
		Object[] invoice = cenet.sendInvoiceNewLib("not-a-token", items(client), client, 9002, "");
		assertEquals(false, invoice[1]);
		assertEquals("Authorization has been denied for this request.", invoice[0]);
	}

	@Test
	public void aWrongPasswordGetsNoToken() {
		// A failed login yields the string error, not null or an exception.
		assertEquals("error", cenet.getToken("YOUR_USERNAME", "WRONG_PASSWORD"));
	}
}
