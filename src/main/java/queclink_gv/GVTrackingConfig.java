package queclink_gv;

/** A row of sp_queclink_<model>_functions_tracking (mode is current_mode). */
public class GVTrackingConfig {
	/**
	 * Every field is a plain int and stays zero until a row fills it.
	 */
	public int mode;
	public int send_interval;
	public int mileage;
	public int discard_no_fix;
	public int IGF_report_interval;
	public int corner_report;
}
