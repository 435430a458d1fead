package priberio_st300;

/** The tracking settings of an ST device (its sp_priberio_<model>_functions_tracking row). */
public class STTrackingConfig {
	public int enabled;
	public int drive_rep_interval;
	public int park_rep_interval;
	/**
	 * This field is sent in the Tracking command, but the REPORT_TRACKING edits never set it.
	 */
	public int emergency_rep_interval;
	public int distance;
	public int heading_change;
}
