/*
 * Pairs a record id with the device it refers to.
 */
package basic_objects;

public class CheckDeviceResourcesStatus {
	public int id;
	public int deviceId;

	public CheckDeviceResourcesStatus(int id, int deviceId)
	{
		this.id = id;
		this.deviceId = deviceId;
	}
}
