package queclink_gl;

import basic_objects.TransactionInfo;
import gpslocator.GPSLocatorDataBaseController;
import gpslocator.ModelDeviceInfo;
import gpslocator.ModelMessageBuilder;

/**
 * The @Track commands of the Queclink GL messaging models, AT+GT<command>=<password>,...,<serial number>$, one per
 * setting group, built from the configuration rows just saved. An empty field leaves the device's value as it is.
 */
public class GLMessageBuilder extends ModelMessageBuilder {

	private final String password;

	/** password: the device password, the lower-case model name (e.g. "gl300m"). */
	public GLMessageBuilder(GPSLocatorDataBaseController configDB, String serverName, String password) {
		super(configDB, serverName);
		this.password = password;
	}

	/**
	 * GTCFG (GPS on need = gpsMode and GPS fix delay, fields 5-6), GTFRI (mode, discard no fix, send and check
	 * intervals in fields 8-9) and GTNMD (mode bits: suspend FRI on rest, report non-movement, report movement,
	 * change fix on rest; non-movement and movement durations, movement threshold, rest fix and send intervals).
	 */
	public TransactionInfo makeConfigTrackingMessage(GLTrackingConfig tracking, GLConfig config, ModelDeviceInfo deviceInfo) {
		// The same id is the transaction's id and the serial number of each of the three commands.
		long id = nextTransactionId();
		// Each flag must be 0 or 1, since a larger value would spill into the next bit, and the
		// shifts bind tighter than |. Example: flags 1, 0, 1, 1 in this order give 1+4+8 = 13,
		// sent as "D".
		int nmdMode = tracking.suspend_fri_on_rest | tracking.report_non_movement << 1 | tracking.report_movement << 2 | tracking.change_fix_on_rest << 3;
		return transaction(id,
				queclinkText("CFG", password, id, "", "", "", "", tracking.gpsMode, config.fix_delay, "", "", "", "", "", "", "", "", "", "", "", "", ""),
				queclinkText("FRI", password, id, tracking.current_mode, tracking.discard_no_fix, "", "", "0000", "0000", "", tracking.send_interval,
						tracking.check_interval, "", "", "", "", "", "", ""),
				queclinkText("NMD", password, id, Integer.toHexString(nmdMode).toUpperCase(), tracking.non_movement_duration, tracking.movement_duration,
						tracking.movement_threshold, tracking.rest_fix_interval, tracking.rest_send_interval, "", "", ""));
	}

	/** A free command in the AT+GT<command>=...$ form, or null when it is malformed. */
	public TransactionInfo makeATCMDMessage(ModelDeviceInfo deviceInfo, String cmd) {
		return atCommand(cmd);
	}
}
