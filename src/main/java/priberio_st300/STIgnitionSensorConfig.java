package priberio_st300;

/** How an ST device detects the ignition (its sp_priberio_<model>_functions_ignition row). */
public class STIgnitionSensorConfig {
	public int enabled;
	public int ignition_mode;
	public int ignition_off_delay;
	public int ignition_on_delay;
	public int vim_on_threshold;
	public int vim_on_delay;
	public int vim_on_percent;
	public int vim_off_threshold;
	public int vim_off_delay;
	public int vim_off_percent;
	/**
	 * viv_high and viv_low are text, and a null one becomes an empty command field.
	 */
	public String viv_high;
	public String viv_low;
}
