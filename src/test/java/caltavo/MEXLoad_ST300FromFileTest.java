/*
 * Runs the ST300 loader through the shared DeviceModels scenarios. One writes a two-row IMEI sheet
 * and expects both devices in devices_priberio_st300. The other expects no device stored when an
 * IMEI is bad. Each row lambda gets the row number and IMEI and returns that row's cells in the
 * loader's column order.
 */
package caltavo;

import static org.junit.Assert.assertEquals;
import static testing.DeviceModels.loadsTwoDevices;
import static testing.DeviceModels.storedIn;
import static testing.DeviceModels.storesNoneOnABadIMEI;

import testing.DeviceModels.Stored;
import testing.Fixtures;

import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MEXLoad_ST300FromFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Adapts the loader to the Predicate that the DeviceModels helpers call with the sheet path.
	 */
	static final Predicate<String> LOADER = path -> new MEXLoad_ST300FromFile().readAndLoadDevices(path);
	static final Stored STORED = storedIn("devices_priberio_st300");

	@Test
	public void storesTheDevicesOfTheSheet() throws Exception {
		// Only row 1 has "1" in its fourth cell. The check expects that device to get an
		// allowed-services row for service 11.
		String[] imeis = loadsTwoDevices(folder.getRoot(), LOADER, STORED, (n, imei) -> new String[] {imei, "551111000" + n, "", n == 1 ? "1" : "0"});
		assertEquals(1L, Fixtures.value("locator", "select count(*) from sp_priberio_st300_services_allowed join devices_priberio_st300 on device_id=iddevice where IMEI='" + imeis[0] + "' and service_id=11"));
	}

	@Test
	public void aBadIMEIStopsTheLoadAndStoresNoDeviceOfTheSheet() throws Exception {
		storesNoneOnABadIMEI(folder.getRoot(), LOADER, STORED, (n, imei) -> new String[] {imei, "551111000" + n, "", "0"});
	}
}
