/*
 * Turns a saved ST4950 tracking row and the active digital inputs into one transaction of
 * ST4950CMD;<IMEI>;02;<command>;<values> lines.
 */
package priberio_st4950;

import basic_objects.TransactionInfo;
import gpslocator.GPSLocatorDataBaseController;
import priberio_st300.STMessageBuilder;

import java.util.Vector;

/** The ST4950 commands: ST4950CMD;<IMEI>;02;<command>;<values>. */
public class ST4950SpecificMessageBuilder extends STMessageBuilder {

	public ST4950SpecificMessageBuilder(GPSLocatorDataBaseController configDB, ST4950DBMethods modelDBMethods, String serverName) {
		super(configDB, serverName, "ST4950");
	}

	/** The tracking command, and the digital inputs one when any is on. */
	public TransactionInfo makeConfigTrackingMessage(ST4950TrackingConfig trackingConfig, ST4950DeviceInfo deviceInfo, Vector usedDigitalInputs) {
		// Tracking is built here rather than through tracking(), because that method takes an
		// STTrackingConfig, which ST4950TrackingConfig is not. Its values run enabled, park
		// interval, drive interval, angle, then the DC-powered pair. With no input on, the
		// transaction holds only this line.
		return commands(command(deviceInfo, "Tracking", trackingConfig.enabled, trackingConfig.park_tracking_interval, trackingConfig.drive_tracking_interval,
				trackingConfig.drive_angle, trackingConfig.drive_tracking_interval_while_dc_powered, trackingConfig.drive_angle_while_dc_powered),
				inputs(deviceInfo, usedDigitalInputs));
	}
}
