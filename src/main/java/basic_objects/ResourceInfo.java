/*
 * Holds one named resource value reported for a device, with the value kept as a String and its
 * time in milliseconds.
 */
package basic_objects;

public class ResourceInfo {
	public int deviceId;
	public String resourceName;
	public String resourceValue;
	public long timeMillis;

	public ResourceInfo(int deviceId, String resourceName, String resourceValue, long timeMillis)
	{
		this.deviceId = deviceId;
		this.resourceName = resourceName;
		this.resourceValue = resourceValue;
		this.timeMillis = timeMillis;
	}
}
