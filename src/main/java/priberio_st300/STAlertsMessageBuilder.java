package priberio_st300;

import basic_objects.TransactionInfo;
import gpslocator.GPSLocatorDataBaseController;
import gpslocator.ModelDeviceInfo;

import java.util.Vector;

/** The commands of the ST models that also keep ignition, crash detection, harsh driving and speed alert settings (ST4340, ST4500). */
public class STAlertsMessageBuilder extends STMessageBuilder {

	public STAlertsMessageBuilder(GPSLocatorDataBaseController configDB, String serverName, String model) {
		super(configDB, serverName, model);
	}

	/** The tracking, digital inputs (when any is on), ignition, crash detection and harsh driving commands. */
	public TransactionInfo makeConfigTrackingMessage(STTrackingConfig trackingConfig, ModelDeviceInfo deviceInfo, Vector usedDigitalInputs,
			STIgnitionSensorConfig ignitionConfig, STCrashDetectionConfig crashDetectionConfig, STHarshDrivingConfig harshDrivingConfig) {
		// Order matters, because commands receives tracking, inputs, ignition, crash detection and
		// harsh driving in this sequence. The speed alert is left out.
		return commands(tracking(deviceInfo, trackingConfig), inputs(deviceInfo, usedDigitalInputs), ignition(deviceInfo, ignitionConfig),
				crashDetection(deviceInfo, crashDetectionConfig), harshDriving(deviceInfo, harshDrivingConfig));
	}

	public TransactionInfo makeConfigSpeedAlertMessage(STSpeedAlertConfig speedAlertConfig, ModelDeviceInfo deviceInfo) {
		// A transaction of its own, so the speed alert is sent apart from the tracking settings.
		return commands(speedAlert(deviceInfo, speedAlertConfig));
	}
}
