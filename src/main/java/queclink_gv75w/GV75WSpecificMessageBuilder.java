package queclink_gv75w;

import basic_objects.TransactionInfo;
import gpslocator.GPSLocatorDataBaseController;
import queclink_gv.GVMessageBuilder;

/**
 * Adds only the free AT command message to what GVMessageBuilder builds for gv75w.
 */
public class GV75WSpecificMessageBuilder extends GVMessageBuilder {
	public GV75WSpecificMessageBuilder(GPSLocatorDataBaseController configDB, GV75WDBMethods modelDBMethods, String servername) {
		super(configDB, servername, "gv75w");
	}

	/** A free command in the AT+GT<command>=...$ form, or null when it is malformed. */
	public TransactionInfo makeATCMDMessage(GV75WDeviceInfo deviceInfo, String cmd) {
		return atCommand(cmd);
	}
}
