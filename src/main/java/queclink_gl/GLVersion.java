package queclink_gl;

/** The device type, protocol, hardware and firmware versions the device last reported. */
public class GLVersion {
	/**
	 * Kept as reported, with no parsing; a field not filled stays null.
	 */
	public String deviceType;
	public String protocol;
	public String hardware;
	public String firmware;
}
