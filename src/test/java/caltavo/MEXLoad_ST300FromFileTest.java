package caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import priberio.STTesting;
import testing.Fixtures;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MEXLoad_ST300FromFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static Object stored(String imei1, String imei2) throws Exception {
		return Fixtures.value("locator", "select count(*) from devices_priberio_st300 where IMEI in ('" + imei1 + "', '" + imei2 + "')");
	}

	@Test
	public void storesTheDevicesOfTheSheet() throws Exception {
		String imei1 = STTesting.imei(), imei2 = STTesting.imei();
		String file = STTesting.sheet(folder.getRoot(), new String[] {imei1, "5511110001", "", "1"}, new String[] {imei2, "5511110002", "", "0"});
		assertTrue(new MEXLoad_ST300FromFile().readAndLoadDevices(file));
		assertEquals(2L, stored(imei1, imei2));
		assertEquals(1L, Fixtures.value("locator", "select count(*) from sp_priberio_st300_services_allowed join devices_priberio_st300 on device_id=iddevice where IMEI='" + imei1 + "' and service_id=11"));
	}

	@Test
	public void aBadIMEIStopsTheLoadAndStoresNoDeviceOfTheSheet() throws Exception {
		String imei1 = STTesting.imei();
		String file = STTesting.sheet(folder.getRoot(), new String[] {imei1, "5511110001", "", "0"}, new String[] {"35A", "5511110002", "", "0"});
		assertFalse(new MEXLoad_ST300FromFile().readAndLoadDevices(file));
		assertEquals(0L, stored(imei1, "35A"));
	}
}
