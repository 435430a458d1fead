/*
 * Holds a device location entry, either as a bare named entry or as a timed record for one device.
 */
package basic_objects;

public class AdminDeviceLocation {
	public int id;
	public int deviceId;
	public long timeMillisUTC;
	public String comments;
	public int locationId;
	public String name;
	public String langKey;

	/**
	 * Short form that sets only id, name and langKey; deviceId, time, comments and locationId stay
	 * at 0 or null.
	 */
	public AdminDeviceLocation(int id, String name, String langKey)
	{
		this.id = id;
		this.name = name;
		this.langKey = langKey;
	}

	/**
	 * Record form that sets device, UTC time, comments and locationId but leaves id at 0.
	 */
	public AdminDeviceLocation(int deviceId, long timeMillisUTC, String comments, int locationId, String name, String langKey)
	{
		this.deviceId = deviceId;
		this.timeMillisUTC = timeMillisUTC;
		this.comments = comments;
		this.locationId = locationId;
		this.name = name;
		this.langKey = langKey;
	}
}
