package micron.at3g;

import gpslocator.GPSLocatorDataBaseController;
import micron.at.ATDBMethods;

/** An AT3G's configuration (sp_micron_at3g_functions_*): the AT's, on its own tables. */
public class AT3GDBMethods extends ATDBMethods {

	public AT3GDBMethods(GPSLocatorDataBaseController configDB) {
		// Only the table prefix differs. Every query is ATDBMethods'.
		super(configDB, "sp_micron_at3g");
	}
}
