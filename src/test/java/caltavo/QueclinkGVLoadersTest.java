/*
 * Runs the two shared DeviceModels scenarios for the Queclink GV loaders across Colombian, Mexican
 * and US variants. Each loader's rows are looked up in the table for its model. The row lambdas
 * give each loader its own column layout and phone format.
 */
package caltavo;

import static testing.DeviceModels.loadsTwoDevicesAndNoneOnABadIMEI;
import static testing.DeviceModels.storedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Queclink GV loaders, each on a two-row spreadsheet and on one whose second IMEI is bad. */
public class QueclinkGVLoadersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void COLLoad_GV55FromFile() throws Exception {
		// The Colombian and Mexican GV55 loaders share devices_queclink_gv55 but take different
		// rows: two cells here, four below.
		loadsTwoDevicesAndNoneOnABadIMEI(folder.getRoot(), path -> new COLLoad_GV55FromFile().readAndLoadDevices(path), storedIn("devices_queclink_gv55"),
				(n, imei) -> new String[] {imei, "573001234567"});
	}

	@Test
	public void MEXLoad_GV55FromFile() throws Exception {
		loadsTwoDevicesAndNoneOnABadIMEI(folder.getRoot(), path -> new MEXLoad_GV55FromFile().readAndLoadDevices(path), storedIn("devices_queclink_gv55"),
				(n, imei) -> new String[] {imei, "5512345678", "", "0"});
	}

	@Test
	public void MEXLoad_GV300FromFile() throws Exception {
		// GV300 and GV75W rows in Mexico have two cells, IMEI then phone.
		loadsTwoDevicesAndNoneOnABadIMEI(folder.getRoot(), path -> new MEXLoad_GV300FromFile().readAndLoadDevices(path), storedIn("devices_queclink_gv300"),
				(n, imei) -> new String[] {imei, "5512345678"});
	}

	@Test
	public void MEXLoad_GV75WFromFile() throws Exception {
		loadsTwoDevicesAndNoneOnABadIMEI(folder.getRoot(), path -> new MEXLoad_GV75WFromFile().readAndLoadDevices(path), storedIn("devices_queclink_gv75w"),
				(n, imei) -> new String[] {imei, "5512345678"});
	}

	@Test
	public void USALoadGV75WFromFile() throws Exception {
		// The US GV75W loader takes the phone first, unlike the Mexican one above, yet stores into
		// the same table.
		loadsTwoDevicesAndNoneOnABadIMEI(folder.getRoot(), path -> new USALoadGV75WFromFile().readAndLoadDevices(path), storedIn("devices_queclink_gv75w"),
				(n, imei) -> new String[] {"2125551234", imei});
	}
}
