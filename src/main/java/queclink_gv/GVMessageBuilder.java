package queclink_gv;

import basic_objects.TransactionInfo;
import gpslocator.GPSLocatorDataBaseController;
import gpslocator.ModelDeviceInfo;
import gpslocator.ModelMessageBuilder;

import java.util.ArrayList;

/**
 * The @Track commands of the Queclink GV models, AT+GT<command>=<password>,...,<serial number>$, one per setting
 * group, built from the configuration rows just saved.
 */
public class GVMessageBuilder extends ModelMessageBuilder {

	/**
	 * Fixed at construction and placed before the fields of every command.
	 */
	private final String password;

	/** password: the device password, the lower-case model name (e.g. "gv500m"). */
	public GVMessageBuilder(GPSLocatorDataBaseController configDB, String serverName, String password) {
		super(configDB, serverName);
		this.password = password;
	}

	/**
	 * GTFRI (fixed report: mode, discard no fix, begin/end time, send interval, distance, mileage, corner report,
	 * ignition-off report interval) and GTCFG (info report enable and interval in fields 15-16, ignition detection mode
	 * in field 19). The GV models keep no digital input events, so digitalInputs adds nothing.
	 */
	public TransactionInfo makeConfigTrackingMessage(GVTrackingConfig tracking, GVConfig config, ModelDeviceInfo deviceInfo, ArrayList<?> digitalInputs) {
		// Taken once, so the transaction and both command texts carry the same number.
		long id = nextTransactionId();
		// Blank strings leave fields empty, and begin and end time go as 0000. Mileage fills two
		// fields, and GTCFG sends 1 to enable the info report beside gtinf_interval.
		return transaction(id,
				queclinkText("FRI", password, id, tracking.mode, tracking.discard_no_fix, "", "", "0000", "0000", "", tracking.send_interval,
						tracking.mileage, tracking.mileage, "", tracking.corner_report, tracking.IGF_report_interval, "", "", "", "", ""),
				queclinkText("CFG", password, id, "", "", "", "", "", "", "", "", "", "", "", "", "", "", 1, config.gtinf_interval, "", "",
						config.ignition_by_motion, ""));
	}

	/** GTSSR: mode, time to stop, time to start, start speed, long stop time (0 when long stop is disabled). */
	public TransactionInfo makeConfigStartStopMessage(GVStartStopConfig config, ModelDeviceInfo deviceInfo) {
		long id = nextTransactionId();
		// The long stop time is sent only when long_stop_enabled is exactly 1. For example,
		// enabled 2 with time 30 still sends 0.
		return transaction(id, queclinkText("SSR", password, id, config.mode, config.time_to_stop, config.time_to_start, config.start_speed,
				config.long_stop_enabled == 1 ? config.long_stop_time : 0, "", "", ""));
	}

	/** GTHBM: mode (0 when disabled), the speed bands with their speed changes, the output and the turn/brake and acceleration thresholds. */
	public TransactionInfo makeConfigHarshDrivingMessage(GVHarshDrivingConfig config, ModelDeviceInfo deviceInfo) {
		long id = nextTransactionId();
		// Any enabled value other than 1 sends mode 0, so enabled 0 with mode 3 gives 0. The bands
		// and thresholds are sent either way.
		return transaction(id, queclinkText("HBM", password, id, config.enabled == 1 ? config.mode : 0, "", "", config.high_speed, config.delta_vhb,
				config.delta_vha, "", config.medium_speed, config.delta_vmb, config.delta_vma, "", config.delta_vlb, config.delta_vla, config.output_id,
				config.output_status, config.duration, config.toggle_times, config.turn_and_break_threshold, config.turn_and_break_duration,
				config.accelerate_threshold, config.accelerate_duration));
	}

	/** GTCRA: mode (0 when disabled), sensitivity, output id, output status, duration, toggle times. */
	public TransactionInfo makeConfigCrashDetectionMessage(GVCrashDetectionConfig config, ModelDeviceInfo deviceInfo) {
		long id = nextTransactionId();
		// When enabled is not 1 the mode goes as 0, yet sensitivity, output and duration are still
		// sent.
		return transaction(id, queclinkText("CRA", password, id, config.enabled == 1 ? config.mode : 0, config.sensitivity, config.output_id,
				config.output_status, config.duration, config.toggle_times));
	}
}
