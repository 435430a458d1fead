/*
 * Message builder for the GV75M, passing the config database, the server name and the key "gv75m"
 * to the shared builder.
 */
package queclink_gv75m;

import gpslocator.GPSLocatorDataBaseController;
import queclink_gv.GVMessageBuilder;

public class GV75MSpecificMessageBuilder extends GVMessageBuilder {
	public GV75MSpecificMessageBuilder(GPSLocatorDataBaseController configDB, GV75MDBMethods modelDBMethods, String servername) {
		super(configDB, servername, "gv75m");
	}
}
