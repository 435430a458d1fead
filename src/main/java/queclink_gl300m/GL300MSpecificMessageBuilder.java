/*
 * GL300M message builder that passes the config database, the server name and the model name
 * "gl300m" to GLMessageBuilder.
 */
package queclink_gl300m;

import gpslocator.GPSLocatorDataBaseController;
import queclink_gl.GLMessageBuilder;

public class GL300MSpecificMessageBuilder extends GLMessageBuilder {
	public GL300MSpecificMessageBuilder(GPSLocatorDataBaseController configDB, GL300MDBMethods modelDBMethods, String servername) {
		super(configDB, servername, "gl300m");
	}
}
