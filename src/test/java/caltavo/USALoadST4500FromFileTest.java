package caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import priberio.STTesting;
import testing.Fixtures;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class USALoadST4500FromFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static Object stored(String imei1, String imei2) throws Exception {
		return Fixtures.value("locator", "select count(*) from devices_priberio_st4500 join devices using (iddevice) where userid=134 and devices_priberio_st4500.IMEI in ('" + imei1 + "', '" + imei2 + "')");
	}

	@Test
	public void storesTheDevicesOfTheSheet() throws Exception {
		String imei1 = STTesting.imei(), imei2 = STTesting.imei();
		String file = STTesting.sheet(folder.getRoot(), new String[] {"5511110001", imei1, "M1"}, new String[] {"5511110002", imei2, "M2"});
		assertTrue(new USALoadST4500FromFile().readAndLoadDevices(file));
		assertEquals(2L, stored(imei1, imei2));
		assertEquals("M2", Fixtures.value("locator", "select manufacturer_id from devices_priberio_st4500 where IMEI='" + imei2 + "'"));
	}

	@Test
	public void aBadIMEIStopsTheLoadAndStoresNoDeviceOfTheSheet() throws Exception {
		String imei1 = STTesting.imei();
		String file = STTesting.sheet(folder.getRoot(), new String[] {"5511110001", imei1, "M1"}, new String[] {"5511110002", "35A", "M2"});
		assertFalse(new USALoadST4500FromFile().readAndLoadDevices(file));
		assertEquals(0L, stored(imei1, "35A"));
	}
}
