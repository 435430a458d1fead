/*
 * Records a device moving from one client name to another, with the UTC time in milliseconds and
 * the admin user's name and last name.
 */
package basic_objects;

public class AdminDeviceMovementHistory {
	public int deviceId;
	public String oldClientName;
	public String newClientName;
	public long timeMillisUTC;
	public String nameUserAdmin;
	public String lastnameUserAdmin;

	public AdminDeviceMovementHistory(int deviceId, String oldClientName, String newClientName, long timeMillisUTC, String nameUserAdmin, String lastnameUserAdmin)
	{
		this.deviceId = deviceId;
		this.oldClientName = oldClientName;
		this.newClientName = newClientName;
		this.timeMillisUTC = timeMillisUTC;
		this.nameUserAdmin = nameUserAdmin;
		this.lastnameUserAdmin = lastnameUserAdmin;
	}
}
