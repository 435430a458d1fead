package micron.at3g;

import gpslocator.GPSLocatorDataBaseController;
import gpslocator.ModelDeviceInfo;
import micron.at.ATDBMethods;
import micron.at3g_admin.AT3GAdminDataBaseMethods;

/** An AT3G's configuration (sp_micron_at3g_functions_*): the AT's, on its own tables and devices. */
public class AT3GDBMethods extends ATDBMethods {

	public AT3GDBMethods(GPSLocatorDataBaseController configDB) {
		super(configDB, "sp_micron_at3g");
	}

	@Override
	protected ModelDeviceInfo getDeviceInfoWithCommunicationParameters(int deviceId) {
		return new AT3GAdminDataBaseMethods(appController()).getMTGuDeviceInfoWithCommunicationParameters(deviceId);
	}
}
