package priberio_st4940;

import priberio_st300.STTrackingConfig;

/** The ST4940 tracking row also holds the magnet alert and the ignition-by-voltage settings. */
public class ST4940TrackingConfig extends STTrackingConfig {
	public int magnet_alert;
	/**
	 * The vi_ fields are sent in this order as the VoltageIgnition command.
	 */
	public int vi_on_threshold;
	public int vi_on_delay;
	public int vi_on_percent;
	public int vi_off_threshold;
	public int vi_off_delay;
	public int vi_off_percent;
}
