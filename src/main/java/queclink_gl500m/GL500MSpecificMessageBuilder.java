/*
 * GL500M message builder that passes the config database, the server name and the model name
 * "gl500m" to GLMessageBuilder.
 */
package queclink_gl500m;

import gpslocator.GPSLocatorDataBaseController;
import queclink_gl.GLMessageBuilder;

public class GL500MSpecificMessageBuilder extends GLMessageBuilder {
	public GL500MSpecificMessageBuilder(GPSLocatorDataBaseController configDB, GL500MDBMethods modelDBMethods, String servername) {
		super(configDB, servername, "gl500m");
	}
}
