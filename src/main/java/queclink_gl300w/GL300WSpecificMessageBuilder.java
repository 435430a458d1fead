/*
 * GL300W message builder that passes the config database, the server name and the model name
 * "gl300w" to GLMessageBuilder.
 */
package queclink_gl300w;

import gpslocator.GPSLocatorDataBaseController;
import queclink_gl.GLMessageBuilder;

public class GL300WSpecificMessageBuilder extends GLMessageBuilder {
	public GL300WSpecificMessageBuilder(GPSLocatorDataBaseController configDB, GL300WDBMethods modelDBMethods, String servername) {
		super(configDB, servername, "gl300w");
	}
}
