/*
 * Tests the ST4500 sheet loader through the shared DeviceModels checks. LOADER runs
 * readAndLoadDevices on a sheet path and returns its boolean result. STORED counts the given IMEIs
 * stored as ST4500 devices of user 134. ROW builds one sheet row from an index and an IMEI. One
 * test loads a good sheet; the other expects a bad IMEI to leave none of the sheet's devices
 * stored.
 */
package caltavo;

import static org.junit.Assert.assertEquals;
import static testing.DeviceModels.counted;
import static testing.DeviceModels.loadsTwoDevices;
import static testing.DeviceModels.storesNoneOnABadIMEI;

import testing.DeviceModels.Row;
import testing.DeviceModels.Stored;
import testing.Fixtures;

import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class USALoadST4500FromFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static final Predicate<String> LOADER = path -> new USALoadST4500FromFile().readAndLoadDevices(path);
	/** The devices stored for the USA stock customer (134). */
	static final Stored STORED = counted("select count(*) from devices_priberio_st4500 join devices using (iddevice) where userid=134 and devices_priberio_st4500.IMEI in");
	/**
	 * Each row holds the phone "551111000" plus n, the IMEI, and the manufacturer id "M" plus n,
	 * so a row's number can be read back from the stored manufacturer id.
	 */
	static final Row ROW = (n, imei) -> new String[] {"551111000" + n, imei, "M" + n};

	@Test
	public void storesTheDevicesOfTheSheet() throws Exception {
		String[] imeis = loadsTwoDevices(folder.getRoot(), LOADER, STORED, ROW);
		// imeis[1] is the second row's IMEI, so its stored manufacturer id must come from that
		// row, which is M2 when rows are numbered from 1.
		assertEquals("M2", Fixtures.value("locator", "select manufacturer_id from devices_priberio_st4500 where IMEI='" + imeis[1] + "'"));
	}

	@Test
	public void aBadIMEIStopsTheLoadAndStoresNoDeviceOfTheSheet() throws Exception {
		storesNoneOnABadIMEI(folder.getRoot(), LOADER, STORED, ROW);
	}
}
