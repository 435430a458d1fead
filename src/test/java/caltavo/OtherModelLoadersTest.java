/*
 * Runs the two shared DeviceModels scenarios for three loaders: a two-row IMEI sheet that must be
 * fully stored, and a sheet whose second IMEI is bad, from which nothing may be stored. The tests
 * differ only in the loader, how stored rows are looked up and the cells of each row.
 */
package caltavo;

import static testing.DeviceModels.loadsTwoDevicesAndNoneOnABadIMEI;

import testing.DeviceModels;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The AT, AR2G and FM1120 loaders, each on a two-row spreadsheet and on one whose second IMEI is bad. */
public class OtherModelLoadersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void LoadATFromFile() throws Exception {
		// DeviceModels::stored is passed here instead of storedIn with a table name. The AT row
		// has two cells, IMEI then phone.
		loadsTwoDevicesAndNoneOnABadIMEI(folder.getRoot(), path -> new LoadATFromFile().readAndLoadDevices(path), DeviceModels::stored,
				(n, imei) -> new String[] {imei, "2125551234"});
	}

	@Test
	public void MEXLoad_AR2GFromFile() throws Exception {
		// AR2G rows have four cells: IMEI, phone, an empty cell and "1". The FM1120 rows below use
		// "0" in the last cell.
		loadsTwoDevicesAndNoneOnABadIMEI(folder.getRoot(), path -> new MEXLoad_AR2GFromFile().readAndLoadDevices(path), DeviceModels::stored,
				(n, imei) -> new String[] {imei, "5512345678", "", "1"});
	}

	@Test
	public void MEXLoad_FM1120FromFile() throws Exception {
		loadsTwoDevicesAndNoneOnABadIMEI(folder.getRoot(), path -> new MEXLoad_FM1120FromFile().readAndLoadDevices(path), DeviceModels::stored,
				(n, imei) -> new String[] {imei, "5512345678", "", "0"});
	}
}
