package queclink_gv;

/** A row of sp_queclink_<model>_functions_crash_detection (mode is current_mode). */
public class GVCrashDetectionConfig {
	public int enabled;
	/**
	 * Filled from current_mode by the alias in GVConfigDBMethods.row.
	 */
	public int mode;
	public int sensitivity;
	public int output_id;
	public int output_status;
	public int duration;
	public int toggle_times;
}
