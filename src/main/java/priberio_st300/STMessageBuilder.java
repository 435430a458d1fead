package priberio_st300;

import basic_objects.TransactionInfo;
import gpslocator.GPSLocatorDataBaseController;
import gpslocator.ModelDeviceInfo;
import gpslocator.ModelMessageBuilder;

import java.util.ArrayList;
import java.util.Vector;

/**
 * What the message builders of the ST (Suntech) models share. A Suntech command is one line of fields separated by
 * ';': <model>CMD;<IMEI>;02;<command>;<values>, 02 being the protocol version. Each setting group is one command.
 */
public class STMessageBuilder extends ModelMessageBuilder {

	private final String model;

	/** model: the command's prefix, e.g. "ST300". */
	public STMessageBuilder(GPSLocatorDataBaseController configDB, String serverName, String model) {
		super(configDB, serverName);
		this.model = model;
	}

	protected String command(ModelDeviceInfo device, String command, Object... values) {
		// Example: command(device, "SpeedAlert", 1, 120) for an ST300 gives
		// ST300CMD;<IMEI>;02;SpeedAlert;1;120.
		StringBuffer text = new StringBuffer(model + "CMD;" + device.IMEI + ";02;" + command);
		// Each value is written as its own field after a ';', and null becomes an empty field so
		// the later fields keep their positions. A value must not contain ';'.
		for (Object value : values)
			text.append(";").append(value == null ? "" : value);
		return text.toString();
	}

	/** The commands under one new transaction id, leaving out the groups that have none (null). */
	protected TransactionInfo commands(String... commands) {
		// The texts keep the order of the arguments and all share one transaction id.
		ArrayList<String> texts = new ArrayList<String>();
		for (String command : commands)
			if (command != null)
				texts.add(command);
		return transaction(nextTransactionId(), texts.toArray(new String[texts.size()]));
	}

	protected String tracking(ModelDeviceInfo device, STTrackingConfig tracking) {
		// emergency_rep_interval is sent as stored, since the REPORT_TRACKING edits never set it.
		return command(device, "Tracking", tracking.enabled, tracking.drive_rep_interval, tracking.park_rep_interval, tracking.emergency_rep_interval,
				tracking.distance, tracking.heading_change);
	}

	/** The digital inputs whose events are on, or null when there is none. */
	protected String inputs(ModelDeviceInfo device, Vector usedDigitalInputs) {
		// toArray() returns an Object[], which the varargs takes as the values themselves, so each
		// input becomes its own field: [1, 3] gives ...;Inputs;1;3.
		return usedDigitalInputs.isEmpty() ? null : command(device, "Inputs", usedDigitalInputs.toArray());
	}

	protected String speedAlert(ModelDeviceInfo device, STSpeedAlertConfig speed) {
		return command(device, "SpeedAlert", speed.enabled, speed.max_speed);
	}

	protected String ignition(ModelDeviceInfo device, STIgnitionSensorConfig ignition) {
		return command(device, "Ignition", ignition.enabled, ignition.ignition_mode, ignition.ignition_off_delay, ignition.ignition_on_delay,
				ignition.vim_on_threshold, ignition.vim_on_delay, ignition.vim_on_percent, ignition.vim_off_threshold, ignition.vim_off_delay,
				ignition.vim_off_percent, ignition.viv_high, ignition.viv_low);
	}

	protected String crashDetection(ModelDeviceInfo device, STCrashDetectionConfig crash) {
		return command(device, "CrashDetection", crash.enabled, crash.m_sensor, crash.shock_delay, crash.motion_thres, crash.shock_thres, crash.coll_thres);
	}

	protected String harshDriving(ModelDeviceInfo device, STHarshDrivingConfig harsh) {
		return command(device, "HarshDriving", harsh.enabled, harsh.base_speed, harsh.fast_accel, harsh.harsh_brake, harsh.sharp_turn, harsh.over_speed);
	}
}
