/*
 * Message builder for the GV500M, passing the config database, the server name and the key
 * "gv500m" to the shared builder.
 */
package queclink_gv500m;

import gpslocator.GPSLocatorDataBaseController;
import queclink_gv.GVMessageBuilder;

public class GV500MSpecificMessageBuilder extends GVMessageBuilder {
	public GV500MSpecificMessageBuilder(GPSLocatorDataBaseController configDB, GV500MDBMethods modelDBMethods, String servername) {
		super(configDB, servername, "gv500m");
	}
}
