/*
 * Checks two sheet loaders of SIM cards. MEX_LoadSIMCards inserts new cards with a history row and
 * updates known cards without one. It skips a row that fails, reports its line and goes on.
 * USALoadSimsInfoAndres inserts new cards with a history row and leaves known cards unchanged. It
 * also loads device activation rows, and when one row of a sheet is bad it stores nothing from
 * that sheet and returns false.
 */
package caltavo;

import static caltavo.SimSheets.digits;
import static caltavo.SimSheets.printed;
import static caltavo.SimSheets.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import testing.Fixtures;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** MEX_LoadSIMCards and USALoadSimsInfoAndres: SIM cards and device activation rows from spreadsheets. */
public class SIMCardLoadTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The column name is spliced into the query. A lookup that finds no card is expected to give
	 * null.
	 */
	static Object card(String column, String iccid) throws Exception {
		return Fixtures.value("locator", "select " + column + " from admin_devices_sim_cards where ICCID='" + iccid + "'");
	}

	/**
	 * Counts history rows for the card, as a long.
	 */
	static Object history(String iccid) throws Exception {
		return Fixtures.value("locator", "select count(*) from admin_devices_sim_cards_history where iccid='" + iccid + "'");
	}

	@Test
	public void mexLoadStoresNewCardsUpdatesKnownOnesAndSkipsBadRows() throws Exception {
		String n = digits(), known = "8952" + n + "3";
		Fixtures.sql("locator", "insert into admin_devices_sim_cards (device_id, provider, ICCID, msisdn, own, desired_status, real_status) values (0, 'telcel_mx', '" + known + "', '52" + n + "3', 1, 'active', 'active')");
		// Row 2 has the text "x" where the device id number belongs, while rows 1 and 3 are valid.
		// Row 3 names a card inserted above.
		String file = sheet(folder.getRoot(), "MEXSimCards.xls",
				new Object[] {"deviceId", "provider", "ICCID", "MSISDN", "own", "desiredStatus", "comments"},
				new Object[] {0, "telcel_mx", "8952" + n + "1", "52" + n + "1", 1, "active", "new card"},
				new Object[] {"x", "telcel_mx", "8952" + n + "2", "52" + n + "2", 1, "active", "bad device id"},
				new Object[] {0, "telcel_mx", known, "52" + n + "3", 1, "suspended", ""});
		Object[] result = new Object[1];
		String printed = printed(() -> new MEX_LoadSIMCards().readExcelSims(file), result);
		assertEquals(true, result[0]);
		assertEquals("52" + n + "1", card("msisdn", "8952" + n + "1"));
		// A new card is stored with real status unknown; this sheet has no column for it.
		assertEquals("unknown", card("real_status", "8952" + n + "1"));
		assertEquals(1L, history("8952" + n + "1"));
		assertTrue(printed, printed.contains("FALLO EN LINEA 2"));
		assertEquals(null, card("id", "8952" + n + "2"));
		// A known card gets the sheet's desired status in both status columns but, as checked
		// below, no history row.
		assertEquals("suspended", card("desired_status", known));
		assertEquals("suspended", card("real_status", known));
		assertEquals(0L, history(known));
	}

	@Test
	public void aRowWithoutACommentsCellIsLoaded() throws Exception {
		String n = digits();
		String mex = sheet(folder.getRoot(), "MEXSimCards.xls",
				new Object[] {"deviceId", "provider", "ICCID", "MSISDN", "own", "desiredStatus", "comments"},
				new Object[] {0, "telcel_mx", "8952" + n + "4", "52" + n + "4", 1, "active", null});
		Object[] result = new Object[1];
		printed(() -> new MEX_LoadSIMCards().readExcelSims(mex), result);
		assertEquals(true, result[0]);
		assertEquals("52" + n + "4", card("msisdn", "8952" + n + "4"));
		String usa = sheet(folder.getRoot(), "SimCards.xls",
				new Object[] {"deviceId", "provider", "ICCID", "MSISDN", "own", "desiredStatus", "realStatus", "comments"},
				new Object[] {0, "att_usa", "8901" + n + "4", "1" + n + "4", 0, "active", "active", null});
		assertTrue(new USALoadSimsInfoAndres().readExcelSims(usa));
		assertEquals("1" + n + "4", card("msisdn", "8901" + n + "4"));
	}

	@Test
	public void usaLoadStoresNewCardsSkipsKnownOnesAndStoresActivationRows() throws Exception {
		String n = digits(), known = "8901" + n + "2";
		Fixtures.sql("locator", "insert into admin_devices_sim_cards (device_id, provider, ICCID, msisdn, own, desired_status, real_status) values (0, 'att_usa', '" + known + "', '1" + n + "2', 1, 'active', 'active')");
		String sims = sheet(folder.getRoot(), "SimCards.xls",
				new Object[] {"deviceId", "provider", "ICCID", "MSISDN", "own", "desiredStatus", "realStatus", "comments"},
				new Object[] {0, "att_usa", "8901" + n + "1", "1" + n + "1", 0, "active", "active", "new card"},
				new Object[] {0, "att_usa", known, "1" + n + "2", 1, "suspended", "suspended", "known card"});
		String activation = sheet(folder.getRoot(), "DevicesActivation.xls",
				new Object[] {"deviceId", "deviceUniqueCode", "domain", "isActive", "customerId", "includedDays"},
				new Object[] {7, "UC" + n, "geotrack.example", 0, 134, 30});
		// One loader object is used for both sheets.
		USALoadSimsInfoAndres load = new USALoadSimsInfoAndres();
		assertTrue(load.readExcelSims(sims));
		assertTrue(load.readExcelDevicesActivation(activation));
		// Unlike the MEX loader, the US loader stores the realStatus cell as the card's real
		// status.
		assertEquals("active", card("real_status", "8901" + n + "1"));
		assertEquals(1L, history("8901" + n + "1"));
		assertEquals("active", card("desired_status", known));
		assertEquals(0L, history(known));
		assertEquals(30, Fixtures.value("locator", "select included_days from admin_devices_activation where device_unique_code='UC" + n + "' and customer_id=134 and device_id=7"));
	}

	@Test
	public void usaLoadStoresNoRowOfASheetWithABadRow() throws Exception {
		String n = digits();
		String sims = sheet(folder.getRoot(), "SimCards.xls",
				new Object[] {"deviceId", "provider", "ICCID", "MSISDN", "own", "desiredStatus", "realStatus", "comments"},
				new Object[] {0, "att_usa", "8901" + n + "1", "1" + n + "1", 0, "active", "active", "good"},
				new Object[] {0, "att_usa", "8901" + n + "2", "1" + n + "2", "x", "active", "active", "bad own"});
		String activation = sheet(folder.getRoot(), "DevicesActivation.xls",
				new Object[] {"deviceId", "deviceUniqueCode", "domain", "isActive", "customerId", "includedDays"},
				new Object[] {7, "UC" + n, "geotrack.example", 0, 134, 30},
				new Object[] {8, "SHORT", "geotrack.example", 0, 134, 30});
		USALoadSimsInfoAndres load = new USALoadSimsInfoAndres();
		assertFalse(load.readExcelSims(sims));
		assertFalse(load.readExcelDevicesActivation(activation));
		// The good first row of each sheet is absent too, so each sheet is stored whole or not at
		// all.
		assertEquals(null, card("id", "8901" + n + "1"));
		assertEquals(0L, history("8901" + n + "1"));
		assertEquals(0L, Fixtures.value("locator", "select count(*) from admin_devices_activation where device_unique_code='UC" + n + "'"));
	}
}
