/*
 * Checks that GetDeviceInfoFromIMEIExcel.searchDevices reads a one-column sheet of IMEIs and
 * prints one tab-separated line per IMEI, numbered from 1. The first IMEI gets a device and a
 * linked SIM card in the locator database, so its line carries the device, service, customer and
 * card fields. The second IMEI has no device, so its line holds NOT FOUND markers, a null id, zero
 * ids and empty card fields.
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

public class GetDeviceInfoFromIMEIExcelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void printsTheDeviceAndCardOfEachIMEI() throws Exception {
		// Both IMEIs end in the same digits() suffix. Only the one with prefix 86 is stored as a
		// serial number, so only it can match a device.
		String n = digits(), imei = "86" + n, unknown = "87" + n;
		Fixtures.sql("locator", "insert into devices (userId, model, nick, serial_number, service_id) values (67, 15, 'truck " + n + "', '" + imei + "', 4321)");
		int deviceId = (Integer) Fixtures.value("locator", "select iddevice from devices where serial_number='" + imei + "'");
		Fixtures.sql("locator", "insert into admin_devices_sim_cards (device_id, provider, ICCID, msisdn, own, desired_status, real_status) values (" + deviceId + ", 'telcel_mx', '8952" + n + "', '52" + n + "', 1, 'active', 'active')");
		int cardId = (Integer) Fixtures.value("locator", "select id from admin_devices_sim_cards where ICCID='8952" + n + "'");
		// Header row "IMEI" first, then one row per IMEI; the printed line numbers count data rows
		// from 1.
		String file = sheet(folder.getRoot(), "GetDeviceInfromFromIMEI.xls", new Object[] {"IMEI"}, new Object[] {imei}, new Object[] {unknown});
		Object[] result = new Object[1];
		String printed = printed(() -> new GetDeviceInfoFromIMEIExcel().searchDevices(file), result);
		assertEquals(true, result[0]);
		assertTrue(printed, printed.contains("\n1\t" + deviceId + "\tGL300W\t" + imei + "\t4321\t67\ttruck " + n + "\t8952" + n + "\ttelcel_mx\t" + cardId + "\tactive\n"));
		// A model, nick and ICCID that cannot be found are printed as NOT FOUND or empty, and the
		// numeric ids as 0.
		assertTrue(printed, printed.contains("\n2\tnull\tNOT FOUND\t" + unknown + "\t0\t0\tNOT FOUND\t\t\t0\t\n"));
	}
}
