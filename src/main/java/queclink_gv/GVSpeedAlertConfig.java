package queclink_gv;

/** A row of sp_queclink_<model>_functions_speed. */
public class GVSpeedAlertConfig {
	/**
	 * Kept as an int, as the table row holds it, not as a boolean.
	 */
	public int enabled;
}
