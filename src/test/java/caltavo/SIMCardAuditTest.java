/*
 * Covers three SIM audits against the locator database. MEX_CheckInstalledSIMCards compares the
 * ICCID each device last reported with the card linked to it. USACheckCardsFromFile prints the
 * stored status, device and service of each card listed in a sheet. RevisarLineasTelcel reconciles
 * a carrier line sheet with the stored cards: it activates known cards, inserts new ones and
 * writes a ResultadoRevision text file into the working directory. Every card and device read uses
 * READ_TIME, so the expected millis and the date text from DateHandler are fixed.
 */
package caltavo;

import static caltavo.SimSheets.digits;
import static caltavo.SimSheets.printed;
import static caltavo.SimSheets.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import americaloc.basic.DateHandler;
import testing.Fixtures;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The SIM audits: MEX_CheckInstalledSIMCards, USACheckCardsFromFile and RevisarLineasTelcel. */
public class SIMCardAuditTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Used as the card status time and the device resource time, so every expected time field can
	 * be written from it.
	 */
	static final long READ_TIME = 1700000000000L;

	/** A device of customer 67 with that model and serial number, on that service; its id. */
	static int device(int model, String serialNumber, int serviceId) throws Exception {
		Fixtures.sql("locator", "insert into devices (userId, model, nick, serial_number, service_id) values (67, " + model + ", 'nick " + serialNumber + "', '" + serialNumber + "', " + serviceId + ")");
		return (Integer) Fixtures.value("locator", "select iddevice from devices where serial_number='" + serialNumber + "'");
	}

	/**
	 * Every card is own=1 and carries READ_TIME with its matching text, so the status-time columns
	 * printed by the audits are known in advance.
	 */
	static void card(int deviceId, String provider, String iccid, String msisdn, String desired, String real) throws Exception {
		Fixtures.sql("locator", "insert into admin_devices_sim_cards (device_id, provider, ICCID, msisdn, own, desired_status, real_status, real_status_time, real_status_time_text) values ("
				+ deviceId + ", '" + provider + "', '" + iccid + "', '" + msisdn + "', 1, '" + desired + "', '" + real + "', " + READ_TIME + ", '2023-11-14 22:13:20')");
	}

	@Test
	public void mexCheckPrintsTheCardsWhoseDeviceReadAnotherICCID() throws Exception {
		String n = digits(), read = "8952" + n + "0", date = new DateHandler().getTimeText(READ_TIME, "UTC");
		// The serial numbers end in 1 and 3 so they cannot collide with each other or with the
		// ICCID suffixes.
		int mismatch = device(15, "86" + n + "1", 0), match = device(15, "86" + n + "3", 0);
		card(mismatch, "telcel_mx", "8951" + n, "52" + n + "1", "active", "active");
		// An unlinked, suspended card whose ICCID is a prefix of the ICCID the mismatched device
		// reports.
		card(0, "telcel_mx", "8952" + n, "52" + n + "2", "suspended", "active");
		card(match, "telcel_mx", "8953" + n, "52" + n + "3", "active", "active");
		Fixtures.sql("locator", "insert into device_resources_current (device_id, resource_name, resource_value, time_millis) values "
				+ "(" + mismatch + ", 'ICCID', '" + read + "', " + READ_TIME + "), (" + match + ", 'ICCID', '8953" + n + "7', " + READ_TIME + ")");
		Object[] result = new Object[1];
		String printed = printed(() -> new MEX_CheckInstalledSIMCards().readExcelSims("MEXLinkSimCards.xls"), result);
		assertEquals(true, result[0]);
		// The mismatch line shows the device, model, the linked card's MSISDN, ICCID and status,
		// and the reported ICCID cut to 18 characters with its date. It ends with the provider,
		// status and ICCID of the unlinked card that the read value starts with.
		assertTrue(printed, printed.contains(mismatch + "\tGL300W\t52" + n + "1\t8951" + n + "\tactive\t" + read.substring(0, 18) + "\t" + date + "\ttelcel_mx\tsuspended\t8952" + n + "\n"));
		// A device whose reported ICCID agrees with its card on the first 18 characters prints a
		// space-separated OK line.
		assertTrue(printed, printed.contains("52" + n + "3 8953" + n + " OK " + ("8953" + n).substring(0, 18) + " " + date));
	}

	@Test
	public void usaCheckPrintsTheStatusOfEachListedCard() throws Exception {
		String n = digits();
		Fixtures.sql("locator", "insert into admin_services (customer_id, name, status_id, time_millis_utc, comments) values (67, 'svc " + n + "', 2, " + READ_TIME + ", '')");
		int serviceId = (Integer) Fixtures.value("locator", "select id from admin_services where name='svc " + n + "'");
		// Model 23 and a service of customer 67, so the first card's line carries a device id, a
		// service id and service fields.
		int deviceId = device(23, "86" + n, serviceId);
		card(deviceId, "att_usa", "8901" + n + "1", "1" + n + "1", "active", "active");
		card(0, "att_usa", "8901" + n + "2", "1" + n + "2", "active", "suspended");
		// Row 1 names card 1 by ICCID and row 2 names card 2 only by MSISDN. Row 3 names card 9,
		// which is not stored.
		String file = sheet(folder.getRoot(), "USACheckSimCards.xls",
				new Object[] {"ICCID", "MSISDN"},
				new Object[] {"8901" + n + "1", "1" + n + "1"},
				new Object[] {"NA", "1" + n + "2"},
				new Object[] {"8901" + n + "9", "1" + n + "9"});
		Object[] result = new Object[1];
		String printed = printed(() -> new USACheckCardsFromFile().readExcelSims(file), result);
		assertEquals(true, result[0]);
		String time = READ_TIME + "\t2023-11-14 22:13:20\t";
		assertTrue(printed, printed.contains("1\t8901" + n + "1\t1" + n + "1\ttrue\tatt_usa\tactive\t" + time + deviceId + "\t" + serviceId + "\tMEX Stock\tservice_status_active_paid\t" + time + "\n"));
		// A card found by MSISDN keeps NA in the ICCID column. Because it is unlinked, its device
		// and service ids print as 0 and its service fields are empty.
		assertTrue(printed, printed.contains("2\tNA\t1" + n + "2\ttrue\tatt_usa\tsuspended\t" + time + "0\t0\t\t\t0\t\t\n"));
		// An unknown card prints false, empty text fields and zero numeric fields, and is also
		// reported as FALLO EN LINEA 3.
		assertTrue(printed, printed.contains("3\t8901" + n + "9\t1" + n + "9\tfalse\t\t\t0\t\t0\t0\t\t\t0\t\t\n"));
		assertTrue(printed, printed.contains("FALLO EN LINEA 3"));
	}

	/**
	 * Lists the working directory rather than the temporary folder, because that is where
	 * RevisarLineasTelcel writes its result file.
	 */
	static Set<String> results() {
		String[] names = new File(".").list((dir, name) -> name.startsWith("ResultadoRevision") && name.endsWith(".txt"));
		return new HashSet<>(Arrays.asList(names));
	}

	@Test
	public void revisarLineasStoresMissingCardsAndActivatesTheOthers() throws Exception {
		String n = digits();
		card(0, "telcel_mx", "8952" + n + "1", "52" + n + "1", "active", "suspended");
		// The header places Cuenta, Telefono, ICCID and Producto in columns 2, 5, 7 and 9. The
		// third row's Producto cell is empty.
		String file = sheet(folder.getRoot(), "LineasTELCELMexico.xls",
				new Object[] {"", "", "Cuenta", "", "", "Telefono", "", "ICCID", "", "Producto"},
				new Object[] {null, null, "CTA", null, null, "52" + n + "1", null, "8952" + n + "1", null, "M2M"},
				new Object[] {null, null, "CTA", null, null, "52" + n + "2", null, "8952" + n + "2", null, "M2M"},
				new Object[] {null, null, "CTA", null, null, "52" + n + "3", null, "8952" + n + "3", null, ""});
		// The files present beforehand are recorded so that only files written by this run are
		// deleted and counted.
		Set<String> before = results();
		Object[] result = new Object[1];
		String printed;
		try {
			printed = printed(() -> new RevisarLineasTelcel().checkTelcelSIMCards(file), result);
		} finally {
			Set<String> written = results();
			written.removeAll(before);
			for (String name : written)
				new File(name).delete();
			// Placed in finally so the written file is removed even when the call throws, while
			// still requiring exactly one new file.
			assertEquals(1, written.size());
		}
		assertEquals(true, result[0]);
		// The known card had been suspended; it becomes active in both statuses, and the comment
		// records the previous real status.
		assertEquals("active/active/Revisado por archivo Telcel. Anterior: suspended", Fixtures.value("locator", "select concat(desired_status, '/', real_status, '/', comments) from admin_devices_sim_cards where ICCID='8952" + n + "1'"));
		// A line not yet stored is inserted unlinked, on telcel_mx, active in both statuses and
		// marked NEW CARD.
		assertEquals("0/telcel_mx/52" + n + "2/active/active/NEW CARD", Fixtures.value("locator", "select concat(device_id, '/', provider, '/', msisdn, '/', desired_status, '/', real_status, '/', comments) from admin_devices_sim_cards where ICCID='8952" + n + "2'"));
		assertTrue(printed, printed.contains("error in line 3 Producto"));
		// The row with the empty Producto cell is reported by line and field, and no card is
		// stored for it.
		assertEquals(0L, Fixtures.value("locator", "select count(*) from admin_devices_sim_cards where ICCID='8952" + n + "3'"));
	}
}
