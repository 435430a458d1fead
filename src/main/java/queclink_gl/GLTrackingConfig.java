package queclink_gl;

/** A row of sp_queclink_<model>_functions_tracking; gpsMode is set in memory only, from the speed alert. */
public class GLTrackingConfig {
	/**
	 * Not taken from the tracking row, so it stays 0 until code sets it from the speed alert.
	 */
	public int gpsMode;
	public int current_mode;
	public int discard_no_fix;
	public int check_interval;
	public int send_interval;
	public int suspend_fri_on_rest;
	public int report_non_movement;
	public int report_movement;
	public int change_fix_on_rest;
	public int non_movement_duration;
	public int movement_duration;
	public int movement_threshold;
	public int rest_fix_interval;
	public int rest_send_interval;
}
