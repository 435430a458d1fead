/*
 * Turns the saved ST4940 tracking and speed alert rows, and the active digital inputs, into one
 * transaction of ST4940CMD;<IMEI>;02;<command>;<values> lines.
 */
package priberio_st4940;

import basic_objects.TransactionInfo;
import gpslocator.GPSLocatorDataBaseController;
import priberio_st300.STMessageBuilder;

import java.util.Vector;

/** The ST4940 commands: ST4940CMD;<IMEI>;02;<command>;<values>. */
public class ST4940SpecificMessageBuilder extends STMessageBuilder {

	public ST4940SpecificMessageBuilder(GPSLocatorDataBaseController configDB, ST4940DBMethods modelDBMethods, String serverName) {
		super(configDB, serverName, "ST4940");
	}

	/** The tracking, magnet alert, ignition-by-voltage and speed alert commands, and the digital inputs one when any is on. */
	public TransactionInfo makeConfigTrackingMessage(ST4940TrackingConfig trackingConfig, ST4940SpeedAlertConfig speedAlertConfig, ST4940DeviceInfo deviceInfo,
			Vector usedDigitalInputs) {
		// The lines come in this order: Tracking, MagnetAlert, VoltageIgnition, SpeedAlert, then
		// Inputs. commands() leaves out only Inputs, which is null when no input is on, so a
		// transaction holds four or five lines under one id. For example, magnet_alert 1 yields
		// ST4940CMD;<IMEI>;02;MagnetAlert;1.
		return commands(tracking(deviceInfo, trackingConfig), command(deviceInfo, "MagnetAlert", trackingConfig.magnet_alert),
				command(deviceInfo, "VoltageIgnition", trackingConfig.vi_on_threshold, trackingConfig.vi_on_delay, trackingConfig.vi_on_percent,
						trackingConfig.vi_off_threshold, trackingConfig.vi_off_delay, trackingConfig.vi_off_percent),
				speedAlert(deviceInfo, speedAlertConfig), inputs(deviceInfo, usedDigitalInputs));
	}
}
