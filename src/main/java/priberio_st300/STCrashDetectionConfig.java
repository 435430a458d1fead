package priberio_st300;

/** The crash detection of an ST device (its sp_priberio_<model>_functions_crash_detection row). */
public class STCrashDetectionConfig {
	/**
	 * The order of the crash detection fields is the order of the CrashDetection command's values.
	 */
	public int enabled;
	public int m_sensor;
	public int shock_delay;
	/**
	 * The three thresholds are kept as text, and a null one becomes an empty command field.
	 */
	public String motion_thres;
	public String shock_thres;
	public String coll_thres;
}
