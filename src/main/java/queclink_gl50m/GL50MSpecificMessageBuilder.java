/*
 * GL50M message builder that passes the config database, the server name and the model name
 * "gl50m" to GLMessageBuilder.
 */
package queclink_gl50m;

import gpslocator.GPSLocatorDataBaseController;
import queclink_gl.GLMessageBuilder;

public class GL50MSpecificMessageBuilder extends GLMessageBuilder {
	public GL50MSpecificMessageBuilder(GPSLocatorDataBaseController configDB, GL50MDBMethods modelDBMethods, String servername) {
		super(configDB, servername, "gl50m");
	}
}
