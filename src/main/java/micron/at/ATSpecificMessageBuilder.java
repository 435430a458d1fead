package micron.at;

import basic_objects.TransactionInfo;
import gpslocator.GPSLocatorDataBaseController;
import gpslocator.ModelDeviceInfo;
import gpslocator.ModelMessageBuilder;
import queclink_gl.GLTrackingConfig;

/** The AT's commands, in the Queclink AT+GT syntax; the device password is its model name in lower case. */
public class ATSpecificMessageBuilder extends ModelMessageBuilder {

	public ATSpecificMessageBuilder(GPSLocatorDataBaseController configDB, String serverName) {
		super(configDB, serverName);
	}

	/**
	 * GTFRI (mode, discard no fix, send and check intervals in fields 8-9) and GTNMD (mode bits: suspend FRI on rest,
	 * report non-movement, report movement, change fix on rest; non-movement and movement durations, movement
	 * threshold, rest fix and send intervals), as the Queclink GL models take them.
	 */
	public TransactionInfo makeConfigTrackingMessage(GLTrackingConfig tracking, ModelDeviceInfo deviceInfo) {
		long id = nextTransactionId();
		String password = deviceInfo.modelName.toLowerCase();
		int nmdMode = tracking.suspend_fri_on_rest | tracking.report_non_movement << 1 | tracking.report_movement << 2 | tracking.change_fix_on_rest << 3;
		return transaction(id,
				queclinkText("FRI", password, id, tracking.current_mode, tracking.discard_no_fix, "", "", "0000", "0000", "", tracking.send_interval,
						tracking.check_interval, "", "", "", "", "", "", ""),
				queclinkText("NMD", password, id, Integer.toHexString(nmdMode).toUpperCase(), tracking.non_movement_duration, tracking.movement_duration,
						tracking.movement_threshold, tracking.rest_fix_interval, tracking.rest_send_interval, "", "", ""));
	}
}
