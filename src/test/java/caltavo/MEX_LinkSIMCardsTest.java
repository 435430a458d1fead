/*
 * Checks MEX_LinkSIMCards.readExcelSims. Each sheet row names a card by ICCID, or by MSISDN when
 * the ICCID is NA, together with a target device id. The reader links the card to that device and
 * unlinks the device's previous card. A row whose card does not exist is reported by card and
 * line, and the call still returns true.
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

public class MEX_LinkSIMCardsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Returns the device_id stored on the card with that ICCID.
	 */
	static Object device(String iccid) throws Exception {
		return Fixtures.value("locator", "select device_id from admin_devices_sim_cards where ICCID='" + iccid + "'");
	}

	@Test
	public void linksEachCardToItsDeviceAndUnlinksTheDevicesOldCard() throws Exception {
		String n = digits();
		// These device ids exist only as values on the card rows; no device row is inserted for
		// them.
		int deviceId = (int) (System.nanoTime() % 1000000000);
		// Card suffix 0 starts on deviceId; cards 1 and 2 start unlinked with device 0.
		Fixtures.sql("locator", "insert into admin_devices_sim_cards (device_id, provider, ICCID, msisdn, own, desired_status, real_status) values "
				+ "(" + deviceId + ", 'telcel_mx', '8952" + n + "0', '52" + n + "0', 1, 'active', 'active'), "
				+ "(0, 'telcel_mx', '8952" + n + "1', '52" + n + "1', 1, 'active', 'active'), "
				+ "(0, 'telcel_mx', '8952" + n + "2', '52" + n + "2', 1, 'active', 'active')");
		// Row 1 moves card 1 to deviceId. Row 2 finds card 2 by MSISDN and moves it to deviceId +
		// 1. Row 3 names card 9, which was never inserted.
		String file = sheet(folder.getRoot(), "MEXLinkSimCards.xls",
				new Object[] {"ICCID", "MSISDN", "deviceId"},
				new Object[] {"8952" + n + "1", "52" + n + "1", deviceId},
				new Object[] {"NA", "52" + n + "2", deviceId + 1},
				new Object[] {"8952" + n + "9", "52" + n + "9", deviceId + 2});
		Object[] result = new Object[1];
		String printed = printed(() -> new MEX_LinkSIMCards().readExcelSims(file), result);
		assertEquals(true, result[0]);
		// Linking card 1 to deviceId resets the device's former card 0 to device 0.
		assertEquals(0, device("8952" + n + "0"));
		assertEquals(deviceId, device("8952" + n + "1"));
		assertEquals(deviceId + 1, device("8952" + n + "2"));
		assertTrue(printed, printed.contains("card 8952" + n + "9 52" + n + "9 does not exist"));
		// The unknown card is on the third data row, which matches the line number in the message.
		assertTrue(printed, printed.contains("FALLO EN LINEA 3"));
	}
}
