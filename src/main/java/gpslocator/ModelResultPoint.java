package gpslocator;

/** A position the device reported with a GPS fix. */
public class ModelResultPoint {
	/**
	 * Boxed, but lastKnownExactPosition fills them with getDouble, so they are never null there.
	 */
	public Double latitude;
	public Double longitude;
	public long time;
	public String batteryStatus;
}
