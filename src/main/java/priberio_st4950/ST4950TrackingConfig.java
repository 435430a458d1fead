package priberio_st4950;

/** The tracking settings of an ST4950 (its sp_priberio_st4950_functions_tracking row). */
public class ST4950TrackingConfig {
	public int enabled;
	public int park_tracking_interval;
	public int drive_tracking_interval;
	public int drive_angle;
	/**
	 * The dc_powered pair is sent after the plain drive interval and angle.
	 */
	public int drive_tracking_interval_while_dc_powered;
	public int drive_angle_while_dc_powered;
}
