package priberio_st300;

import basic_objects.TransactionInfo;
import gpslocator.GPSLocatorDataBaseController;

import java.util.Vector;

/** The ST300 commands: ST300CMD;<IMEI>;02;<command>;<values>. */
public class ST300SpecificMessageBuilder extends STMessageBuilder {

	public ST300SpecificMessageBuilder(GPSLocatorDataBaseController configDB, ST300DBMethods modelDBMethods, String serverName) {
		super(configDB, serverName, "ST300");
	}

	/** The tracking command, and the digital inputs one when any is on. */
	public TransactionInfo makeConfigTrackingMessage(ST300TrackingConfig trackingConfig, ST300DeviceInfo deviceInfo, Vector usedDigitalInputs) {
		// Tracking is listed before the inputs command, and commands receives them in that order.
		return commands(tracking(deviceInfo, trackingConfig), inputs(deviceInfo, usedDigitalInputs));
	}
}
