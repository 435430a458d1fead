/*
 * GL320M message builder that passes the config database, the server name and the model name
 * "gl320m" to GLMessageBuilder.
 */
package queclink_gl320m;

import gpslocator.GPSLocatorDataBaseController;
import queclink_gl.GLMessageBuilder;

public class GL320MSpecificMessageBuilder extends GLMessageBuilder {
	public GL320MSpecificMessageBuilder(GPSLocatorDataBaseController configDB, GL320MDBMethods modelDBMethods, String servername) {
		super(configDB, servername, "gl320m");
	}
}
