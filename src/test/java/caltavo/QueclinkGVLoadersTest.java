package caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static queclink_gv.QueclinkGVTesting.imei;
import static queclink_gv.QueclinkGVTesting.sheet;

import testing.Fixtures;

import java.util.function.Function;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Queclink GV loaders, each on a two-row spreadsheet and on one whose second IMEI is bad. */
public class QueclinkGVLoadersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	void loadsTwoDevicesAndRollsBackOnABadIMEI(Predicate<String> loader, String model, Function<String, String[]> row) throws Exception {
		String first = imei(), second = imei();
		assertTrue(loader.test(sheet(folder.getRoot(), row.apply(first), row.apply(second))));
		assertEquals(2L, Fixtures.value("locator", "select count(*) from devices_queclink_" + model + " where IMEI in ('" + first + "','" + second + "')"));

		String rolledBack = imei();
		assertFalse(loader.test(sheet(folder.getRoot(), row.apply(rolledBack), row.apply("35A1"))));
		assertEquals(0L, Fixtures.value("locator", "select count(*) from devices where serial_number='" + rolledBack + "'"));
	}

	@Test
	public void COLLoad_GV55FromFile() throws Exception {
		loadsTwoDevicesAndRollsBackOnABadIMEI(path -> new COLLoad_GV55FromFile().readAndLoadDevices(path), "gv55", imei -> new String[] {imei, "573001234567"});
	}

	@Test
	public void MEXLoad_GV55FromFile() throws Exception {
		loadsTwoDevicesAndRollsBackOnABadIMEI(path -> new MEXLoad_GV55FromFile().readAndLoadDevices(path), "gv55", imei -> new String[] {imei, "5512345678", "", "0"});
	}

	@Test
	public void MEXLoad_GV300FromFile() throws Exception {
		loadsTwoDevicesAndRollsBackOnABadIMEI(path -> new MEXLoad_GV300FromFile().readAndLoadDevices(path), "gv300", imei -> new String[] {imei, "5512345678"});
	}

	@Test
	public void MEXLoad_GV75WFromFile() throws Exception {
		loadsTwoDevicesAndRollsBackOnABadIMEI(path -> new MEXLoad_GV75WFromFile().readAndLoadDevices(path), "gv75w", imei -> new String[] {imei, "5512345678"});
	}

	@Test
	public void USALoadGV75WFromFile() throws Exception {
		loadsTwoDevicesAndRollsBackOnABadIMEI(path -> new USALoadGV75WFromFile().readAndLoadDevices(path), "gv75w", imei -> new String[] {"2125551234", imei});
	}
}
