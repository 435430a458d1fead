/*
 * Builds ST4340 commands through STAlertsMessageBuilder, with "ST4340" as the model name of the
 * command prefix.
 */
package priberio_st4340;

import gpslocator.GPSLocatorDataBaseController;
import priberio_st300.STAlertsMessageBuilder;

/** The ST4340 commands: ST4340CMD;<IMEI>;02;<command>;<values>. */
public class ST4340SpecificMessageBuilder extends STAlertsMessageBuilder {
	public ST4340SpecificMessageBuilder(GPSLocatorDataBaseController configDB, ST4340DBMethods modelDBMethods, String serverName) {
		super(configDB, serverName, "ST4340");
	}
}
