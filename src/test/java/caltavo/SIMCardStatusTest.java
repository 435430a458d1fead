/*
 * Checks the bulk status loaders MEX_CancelSIMCards and USACancelSIMCards. Each sheet row names a
 * card by ICCID, or by MSISDN when the ICCID is NA. The loaders set its desired and real status to
 * the sheet's desiredStatus and store the row's comment. The MEX loader also writes a history row
 * with the card's device and reports unknown cards by line while still returning true.
 */
package caltavo;

import static caltavo.SimSheets.digits;
import static caltavo.SimSheets.printed;
import static caltavo.SimSheets.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import testing.Fixtures;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** MEX_CancelSIMCards and USACancelSIMCards: bulk SIM status change from a spreadsheet. */
public class SIMCardStatusTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static void card(String iccid, String msisdn) throws Exception {
		// Every card starts on device 5 and active, so a changed status and the device id in the
		// history row can only come from the loader.
		Fixtures.sql("locator", "insert into admin_devices_sim_cards (device_id, provider, ICCID, msisdn, own, desired_status, real_status) values (5, 'telcel_mx', '" + iccid + "', '" + msisdn + "', 1, 'active', 'active')");
	}

	static Object status(String iccid) throws Exception {
		// Reads desired status, real status and comments as one slash-joined string.
		return Fixtures.value("locator", "select concat(desired_status, '/', real_status, '/', comments) from admin_devices_sim_cards where ICCID='" + iccid + "'");
	}

	@Test
	public void mexCancelSetsBothStatusesWritesHistoryAndReportsUnknownCards() throws Exception {
		String n = digits();
		card("8952" + n + "1", "52" + n + "1");
		// Row 1 is the inserted card; row 2 names card 9, which is never inserted.
		String file = sheet(folder.getRoot(), "MEXCancelSimCards.xls",
				new Object[] {"ICCID", "MSISDN", "own", "desiredStatus", "comments"},
				new Object[] {"8952" + n + "1", "52" + n + "1", 1, "cancelled", "baja"},
				new Object[] {"8952" + n + "9", "52" + n + "9", 1, "cancelled", "unknown card"});
		Object[] result = new Object[1];
		String printed = printed(() -> new MEX_CancelSIMCards().readExcelSims(file), result);
		assertEquals(true, result[0]);
		assertEquals("cancelled/cancelled/baja", status("8952" + n + "1"));
		// The history row repeats the new statuses and comment and keeps device 5 from the card.
		assertEquals("cancelled/cancelled/baja", Fixtures.value("locator", "select concat(desired_status, '/', real_status, '/', comments) from admin_devices_sim_cards_history where iccid='8952" + n + "1' and device_id=5"));
		assertTrue(printed, printed.contains("card 8952" + n + "9 52" + n + "9 does not exist"));
		assertTrue(printed, printed.contains("FALLO EN LINEA 2"));
	}

	@Test
	public void usaCancelFindsTheCardByMSISDNWhenTheICCIDIsNA() throws Exception {
		String n = digits();
		card("8901" + n + "1", "1" + n + "1");
		String file = sheet(folder.getRoot(), "USACancelSimCards.xls",
				new Object[] {"ICCID", "MSISDN", "own", "desiredStatus", "comments"},
				new Object[] {"NA", "1" + n + "1", 1, "suspended", "by MSISDN"});
		assertTrue(new USACancelSIMCards().readExcelSims(file));
		assertEquals("suspended/suspended/by MSISDN", status("8901" + n + "1"));
	}
}
