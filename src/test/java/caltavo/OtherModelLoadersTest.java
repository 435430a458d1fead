package caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.DeviceModels.imei;
import static testing.DeviceModels.sheet;
import static testing.DeviceModels.stored;

import java.util.function.Function;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The AT, AR2G and FM1120 loaders, each on a two-row spreadsheet and on one whose second IMEI is bad. */
public class OtherModelLoadersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	void loadsTwoDevicesAndRollsBackOnABadIMEI(Predicate<String> loader, Function<String, String[]> row) throws Exception {
		String first = imei(), second = imei();
		assertTrue(loader.test(sheet(folder.getRoot(), row.apply(first), row.apply(second))));
		assertEquals(2, stored(first, second));

		String rolledBack = imei();
		assertFalse(loader.test(sheet(folder.getRoot(), row.apply(rolledBack), row.apply("35A1"))));
		assertEquals(0, stored(rolledBack));
	}

	@Test
	public void LoadATFromFile() throws Exception {
		loadsTwoDevicesAndRollsBackOnABadIMEI(path -> new LoadATFromFile().readAndLoadDevices(path), imei -> new String[] { imei, "2125551234" });
	}

	@Test
	public void MEXLoad_AR2GFromFile() throws Exception {
		loadsTwoDevicesAndRollsBackOnABadIMEI(path -> new MEXLoad_AR2GFromFile().readAndLoadDevices(path), imei -> new String[] { imei, "5512345678", "", "1" });
	}

	@Test
	public void MEXLoad_FM1120FromFile() throws Exception {
		loadsTwoDevicesAndRollsBackOnABadIMEI(path -> new MEXLoad_FM1120FromFile().readAndLoadDevices(path), imei -> new String[] { imei, "5512345678", "", "0" });
	}
}
