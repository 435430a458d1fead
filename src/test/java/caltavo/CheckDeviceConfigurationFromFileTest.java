/*
 * Tests CheckDeviceConfigurationFromFile.checkStatus end to end. The helpers insert devices with
 * their SIM cards into locator, and insert raw GTINF and GTNMR reports and a position into
 * results. A sheet listing the three devices is written to a temporary folder, and the
 * tab-separated lines that checkStatus prints are captured. The devices are an AT-model device
 * whose reported ICCID matches, a GL300M with motion reports and a position, and an AT-model
 * device that reports a different ICCID.
 */
package caltavo;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testing.DeviceModels;
import testing.Fixtures;

public class CheckDeviceConfigurationFromFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A device of the model in its own distribution group, with the SIM card ICCID on file; returns its id. */
	String device(int model, String IMEI, String ICCID) throws Exception {
		// The model id is also used as messageDistributor, and the IMEI is stored as the serial
		// number so the row can be found again.
		Fixtures.sql("locator", "INSERT INTO devices (userId, model, nick, authorized, messageDistributor, serial_number_type, serial_number) VALUES ("
				+ DeviceModels.CUSTOMER + "," + model + ",'check','1'," + model + ",'IMEI','" + IMEI + "')");
		// The id is read back by serial number, so this relies on the IMEI appearing in only one
		// device row.
		String deviceId = Fixtures.value("locator", "SELECT iddevice FROM devices WHERE serial_number='" + IMEI + "'").toString();
		Fixtures.sql("locator", "INSERT INTO admin_devices_sim_cards (device_id, provider, ICCID, msisdn, own) VALUES (" + deviceId + ",'telcel_mx','" + ICCID
				+ "','5512345678',1)");
		return deviceId;
	}

	/** A GTINF report the server read now, with external power and charging on. */
	void gtinf(String deviceId, String IMEI, String ICCID) throws Exception {
		// The reported ICCID is the sixth comma-separated field, and time_millis is the current
		// time.
		Fixtures.sql("results", "INSERT INTO raw_data (device_id, data, time_millis, time_text) VALUES (" + deviceId + ",'+RESP:GTINF,2C0201," + IMEI
				+ ",GL,41," + ICCID + ",20,0,1,0.0,,4.10,1,1,,,,20261212120000,0001$'," + System.currentTimeMillis() + ",'')");
	}

	/** A GTNMR report of the given hours ago, in motion (01) or stopped (00); returns its device time as the table shows it. */
	String gtnmr(String deviceId, String IMEI, String motion, int hoursAgo) throws Exception {
		// hoursAgo is multiplied as a long, so 10 hours gives 36000000 ms with no int overflow.
		long time = System.currentTimeMillis() - hoursAgo * 3600000L;
		SimpleDateFormat device = new SimpleDateFormat("yyyyMMddHHmmss"), shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Both formats use UTC, so the time in the report and the returned display text describe
		// the same instant.
		device.setTimeZone(TimeZone.getTimeZone("UTC"));
		shown.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The motion flag is the sixth field and the device time is the 21st field of the report.
		Fixtures.sql("results", "INSERT INTO raw_data (device_id, data, time_millis, time_text) VALUES (" + deviceId + ",'+RESP:GTNMR,2C0201," + IMEI
				+ ",GL,," + motion + ",,,,,,,,,,,,,,," + device.format(new Date(time)) + ",0001$'," + time + ",'')");
		return shown.format(new Date(time));
	}

	@Test
	public void printsPassForDevicesWhoseLastReportsMatchTheirSIMAndFailOtherwise() throws Exception {
		String atIMEI = DeviceModels.imei(), glIMEI = DeviceModels.imei(), badIMEI = DeviceModels.imei();
		// The SIM on file for the AT device holds 895202000 followed by its IMEI from the fifth
		// character on. The GL300M's SIM keeps only the first 19 characters, while its GTINF
		// report carries the full ICCID, and the device is still expected to PASS.
		String ICCID = "895202000" + atIMEI.substring(4), glICCID = ICCID.substring(0, 19);
		String at = device(18, atIMEI, ICCID), gl = device(23, glIMEI, glICCID), bad = device(18, badIMEI, ICCID);
		gtinf(at, atIMEI, ICCID);
		gtinf(gl, glIMEI, ICCID);
		// The third device reports an ICCID that differs from the one on file, so its line must
		// read FAIL.
		gtinf(bad, badIMEI, "89520200000000000000");
		// Motion and stop reports alternate at 10, 8, 5 and 3 hours ago. The expected output names
		// only the latest of each kind, which are kept below.
		gtnmr(gl, glIMEI, "01", 10);
		gtnmr(gl, glIMEI, "00", 8);
		String lastMotion = gtnmr(gl, glIMEI, "01", 5), lastStop = gtnmr(gl, glIMEI, "00", 3);
		// The position written at the current time is expected in the GL300M line as latitude,
		// longitude and battery 90.
		Fixtures.sql("results", "INSERT INTO positions (device_id, latitude, longitude, time_millis, battery_status) VALUES (" + gl + ",19.43,-99.13,"
				+ System.currentTimeMillis() + ",'90')");

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			new CheckDeviceConfigurationFromFile().checkStatus(DeviceModels.sheet(folder.getRoot(), new String[] { at, atIMEI }, new String[] { gl, glIMEI },
					new String[] { bad, badIMEI }));
		} finally {
			System.setOut(out);
		}
		String log = printed.toString();
		// Lines are numbered 1 to 3 in sheet order and hold the device id, model name, IMEI,
		// verdict and ICCID. The AT lines end after the ICCID.
		assertTrue(log, log.contains("\n1\t" + at + "\tAT\t" + atIMEI + "\tPASS\t" + ICCID + "\n"));
		assertTrue(log, log.contains("\n2\t" + gl + "\tGL300M\t" + glIMEI + "\tPASS\t" + glICCID + "\t"));
		assertTrue(log, log.contains("\t19.43\t-99.13\t90\t"));
		// The GL300M line also carries 4 and 0 before the last moving and last stopped report
		// times.
		assertTrue(log, log.contains("\t4\t0\tYES: " + lastMotion + "\tYES: " + lastStop + "\t"));
		assertTrue(log, log.contains("\n3\t" + bad + "\tAT\t" + badIMEI + "\tFAIL\t" + ICCID + "\n"));
	}
}
