package queclink_gv;

/** A row of sp_queclink_<model>_functions_start_stop (mode is current_mode). */
public class GVStartStopConfig {
	/**
	 * Every field is a plain int and stays zero until a row fills it.
	 */
	public int mode;
	public int time_to_stop;
	public int time_to_start;
	public int start_speed;
	public int long_stop_enabled;
	public int long_stop_time;
}
