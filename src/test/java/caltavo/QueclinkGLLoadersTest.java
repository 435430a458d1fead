/*
 * Runs the two shared DeviceModels scenarios for the Queclink GL loaders, each checked against the
 * table named in storedIn. The three GL300 loaders expect the phone number before the IMEI. The
 * GL320M loader expects the IMEI first.
 */
package caltavo;

import static testing.DeviceModels.loadsTwoDevicesAndNoneOnABadIMEI;
import static testing.DeviceModels.storedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Queclink GL loaders, each on a two-row spreadsheet and on one whose second IMEI is bad. */
public class QueclinkGLLoadersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void MEXLoad_GL300WFromFile() throws Exception {
		// Both GL300W loaders, Mexican and US, store into devices_queclink_gl300w; they differ in
		// the phone format and the loader class.
		loadsTwoDevicesAndNoneOnABadIMEI(folder.getRoot(), path -> new MEXLoad_GL300WFromFile().readAndLoadDevices(path), storedIn("devices_queclink_gl300w"),
				(n, imei) -> new String[] {"5512345678", imei});
	}

	@Test
	public void USALoadGL300WFromFile() throws Exception {
		loadsTwoDevicesAndNoneOnABadIMEI(folder.getRoot(), path -> new USALoadGL300WFromFile().readAndLoadDevices(path), storedIn("devices_queclink_gl300w"),
				(n, imei) -> new String[] {"2125551234", imei});
	}

	@Test
	public void USALoadGL300MFromFile() throws Exception {
		loadsTwoDevicesAndNoneOnABadIMEI(folder.getRoot(), path -> new USALoadGL300MFromFile().readAndLoadDevices(path), storedIn("devices_queclink_gl300m"),
				(n, imei) -> new String[] {"2125551234", imei});
	}

	@Test
	public void USALoadGL320MFromFile() throws Exception {
		// Column order is reversed here compared with the GL300 loaders: IMEI first, then phone.
		loadsTwoDevicesAndNoneOnABadIMEI(folder.getRoot(), path -> new USALoadGL320MFromFile().readAndLoadDevices(path), storedIn("devices_queclink_gl320m"),
				(n, imei) -> new String[] {imei, "2125551234"});
	}
}
