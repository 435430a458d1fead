package queclink_gl;

/** The fix delay of sp_queclink_<model>_functions_config. */
public class GLConfig {
	/**
	 * This is sent in the GTCFG command next to gpsMode, and its row is keyed by device_id.
	 */
	public int fix_delay;
}
