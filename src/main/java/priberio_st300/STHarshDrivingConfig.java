package priberio_st300;

/** The harsh driving alerts of an ST device (its sp_priberio_<model>_functions_harsh_driving row). */
public class STHarshDrivingConfig {
	/**
	 * STMessageBuilder.harshDriving sends these fields in this order, after enabled.
	 */
	public int enabled;
	public int base_speed;
	public int fast_accel;
	public int harsh_brake;
	public int sharp_turn;
	public int over_speed;
}
