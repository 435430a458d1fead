/*
 * Holds a device's activation record: uniqueCode, domain, an int active flag, owning customer,
 * activation and insert times, and includedDays.
 */
package basic_objects;

public class DeviceActivationInfo {
	public int deviceId;
	public String uniqueCode;
	public String domain;
	public int isActive;
	public int customerId;
	public long activationDate;
	public long insertTime;
	public int includedDays;

	public DeviceActivationInfo(int deviceId, String uniqueCode, String domain, int isActive, int customerId, long activationDate, long insertTime, int includedDays)
	{
		this.deviceId = deviceId;
		this.uniqueCode = uniqueCode;
		this.domain = domain;
		this.isActive = isActive;
		this.customerId = customerId;
		this.activationDate = activationDate;
		this.insertTime = insertTime;
		this.includedDays = includedDays;
	}
}
