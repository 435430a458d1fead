package caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.DeviceModels.imei;
import static testing.DeviceModels.sheet;
import static testing.DeviceModels.stored;

import testing.Fixtures;

import java.util.function.Function;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Queclink GL loaders, each on a two-row spreadsheet and on one whose second IMEI is bad. */
public class QueclinkGLLoadersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	void loadsTwoDevicesAndRollsBackOnABadIMEI(Predicate<String> loader, String model, Function<String, String[]> row) throws Exception {
		String first = imei(), second = imei();
		assertTrue(loader.test(sheet(folder.getRoot(), row.apply(first), row.apply(second))));
		assertEquals(2L, Fixtures.value("locator", "select count(*) from devices_queclink_" + model + " where IMEI in ('" + first + "','" + second + "')"));

		String rolledBack = imei();
		assertFalse(loader.test(sheet(folder.getRoot(), row.apply(rolledBack), row.apply("35A1"))));
		assertEquals(0L, stored(rolledBack));
	}

	@Test
	public void MEXLoad_GL300WFromFile() throws Exception {
		loadsTwoDevicesAndRollsBackOnABadIMEI(path -> new MEXLoad_GL300WFromFile().readAndLoadDevices(path), "gl300w", imei -> new String[] {"5512345678", imei});
	}

	@Test
	public void USALoadGL300WFromFile() throws Exception {
		loadsTwoDevicesAndRollsBackOnABadIMEI(path -> new USALoadGL300WFromFile().readAndLoadDevices(path), "gl300w", imei -> new String[] {"2125551234", imei});
	}

	@Test
	public void USALoadGL300MFromFile() throws Exception {
		loadsTwoDevicesAndRollsBackOnABadIMEI(path -> new USALoadGL300MFromFile().readAndLoadDevices(path), "gl300m", imei -> new String[] {"2125551234", imei});
	}

	@Test
	public void USALoadGL320MFromFile() throws Exception {
		loadsTwoDevicesAndRollsBackOnABadIMEI(path -> new USALoadGL320MFromFile().readAndLoadDevices(path), "gl320m", imei -> new String[] {imei, "2125551234"});
	}
}
