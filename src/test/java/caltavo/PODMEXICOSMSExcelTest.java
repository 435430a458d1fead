/*
 * Checks PODMEXICOSMSExcel.readExcelSMSPOD against an HTTP SMS service found at the pod.url system
 * property. The service lists the messages it received at /sent and refuses an unknown token. A
 * one-column sheet of SIM numbers is written and the reader's console output is captured. The test
 * then checks which SIMs were sent the configuration text, and that a wrong token gives the
 * refusal message.
 */
package caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Scanner;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Needs the stand-in SMS gateway stubs/pod/pod_stub.py at pod.url, accepting YOUR_ACCOUNT_ID / YOUR_API_TOKEN. */
public class PODMEXICOSMSExcelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes one SIM per row in column 0, starting at row 0 with no header, and returns the path.
	 * Every call reuses the same file name in the test's folder.
	 */
	String sheet(String... sims) throws Exception {
		HSSFWorkbook workBook = new HSSFWorkbook();
		HSSFSheet sheet = workBook.createSheet();
		for (int i = 0; i < sims.length; i++)
			sheet.createRow(i).createCell(0).setCellValue(sims[i]);
		File file = new File(folder.getRoot(), "MEXActivationPOD.xls");
		try (FileOutputStream out = new FileOutputStream(file)) {
			workBook.write(out);
		}
		return file.getPath();
	}

	/**
	 * Replaces System.out while the reader runs and restores it in finally, so a throwing reader
	 * cannot leave later output captured. The account and product ids are fixed; only the token
	 * varies.
	 */
	String run(String fileName, String token) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			new PODMEXICOSMSExcel().readExcelSMSPOD(fileName, token, "YOUR_ACCOUNT_ID", "YOUR_PRODUCT_ID");
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void sendsTheConfigurationSMSToEachSIMUntilTheFirstEmptyCell() throws Exception {
		// The millisecond suffix keeps this SIM apart from messages that earlier runs left in the
		// service's /sent list.
		String sim = "89445" + System.currentTimeMillis();
		// The empty second cell stops the reader, so sim + "9" must never be sent.
		String printed = run(sheet(sim, "", sim + "9"), "YOUR_API_TOKEN");
		assertTrue(printed, printed.contains("sent to " + sim));
		JSONArray sent;
		try (Scanner in = new Scanner(new URL(System.getProperty("pod.url", "http://localhost:8089") + "/sent").openStream(), "UTF-8")) {
			// The \A delimiter makes the whole response body a single token.
			sent = new JSONArray(in.useDelimiter("\\A").next());
		}
		int found = 0;
		for (int i = 0; i < sent.length(); i++) {
			JSONObject sms = sent.getJSONObject(i);
			// The prefix match also catches sim + "9". The count of exactly 1 and the equality
			// check together prove that only the first SIM was sent the text.
			if (sms.getString("sim").startsWith(sim)) {
				assertEquals(sim, sms.getString("sim"));
				assertEquals("AT+GTBSI=gl300w,data641003,,,,,,1,FFFF$", sms.getString("text"));
				found++;
			}
		}
		assertEquals(1, found);
	}

	@Test
	public void aWrongTokenIsRefused() throws Exception {
		String printed = run(sheet("8944500102198291817"), "WRONG_TOKEN");
		assertTrue(printed, printed.contains("not sent (HTTP 401): refused"));
	}
}
