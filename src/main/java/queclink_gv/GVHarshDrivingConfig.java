/*
 * GVMessageBuilder copies these fields into a GTHBM command in declaration order, with the high,
 * medium and low speed bands first.
 */
package queclink_gv;

/** A row of sp_queclink_<model>_functions_harsh_driving (mode is current_mode). */
public class GVHarshDrivingConfig {
	/**
	 * When this is anything other than 1, the GTHBM command sends mode 0 in place of mode.
	 */
	public int enabled;
	public int mode;
	public int high_speed;
	public int delta_vhb;
	public int delta_vha;
	public int medium_speed;
	public int delta_vmb;
	public int delta_vma;
	/**
	 * The low band has no speed field of its own; GTHBM sends an empty field before delta_vlb.
	 */
	public int delta_vlb;
	public int delta_vla;
	public int output_id;
	public int output_status;
	public int duration;
	public int toggle_times;
	public int turn_and_break_threshold;
	public int turn_and_break_duration;
	public int accelerate_threshold;
	public int accelerate_duration;
}
