package priberio_st300;

/** The speed alert of an ST device (its sp_priberio_<model>_functions_speed row). */
public class STSpeedAlertConfig {
	/**
	 * Both fields are sent in this order as the SpeedAlert command.
	 */
	public int enabled;
	public int max_speed;
}
