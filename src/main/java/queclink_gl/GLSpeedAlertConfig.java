package queclink_gl;

/** The enabled flag of sp_queclink_<model>_functions_speed. */
public class GLSpeedAlertConfig {
	/**
	 * An int flag read from the enabled column, not a boolean.
	 */
	public int enabled;
}
