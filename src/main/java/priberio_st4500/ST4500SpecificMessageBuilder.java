/*
 * Builds ST4500 commands through STAlertsMessageBuilder, with "ST4500" as the model name of the
 * command prefix.
 */
package priberio_st4500;

import gpslocator.GPSLocatorDataBaseController;
import priberio_st300.STAlertsMessageBuilder;

/** The ST4500 commands: ST4500CMD;<IMEI>;02;<command>;<values>. */
public class ST4500SpecificMessageBuilder extends STAlertsMessageBuilder {
	public ST4500SpecificMessageBuilder(GPSLocatorDataBaseController configDB, ST4500DBMethods modelDBMethods, String serverName) {
		super(configDB, serverName, "ST4500");
	}
}
