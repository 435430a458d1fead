package queclink_gv;

/** A row of sp_queclink_<model>_functions_config. */
public class GVConfig {
	/**
	 * Read by device_id, and sent in GTCFG fields 16 and 19 respectively.
	 */
	public int gtinf_interval;
	public int ignition_by_motion;
}
