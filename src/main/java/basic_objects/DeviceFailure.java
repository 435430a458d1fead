/*
 * Records one failure event for a device, with its type, event time and attended flag, plus
 * client, admin user and domain values passed alongside.
 */
package basic_objects;

public class DeviceFailure {
	public int id;
	public DeviceInfo deviceInfo;
	public String failureType;
	public long eventTimeMillis;
	public boolean attended;
	/**
	 * clientId and clientName are passed apart from deviceInfo, so they are not read from it here.
	 */
	public int clientId;
	public String clientName;
	public String customerAlias;
	public int adminUser;
	public String domainName;

	public DeviceFailure(int id, DeviceInfo deviceInfo, String failureType, long eventTimeMillis, boolean attended, int clientId, String clientName, String customerAlias, int adminUser, String domainName)
	{
		this.id = id;
		this.deviceInfo = deviceInfo;
		this.failureType = failureType;
		this.eventTimeMillis = eventTimeMillis;
		this.attended = attended;
		this.clientId = clientId;
		this.clientName = clientName;
		this.customerAlias = customerAlias;
		this.adminUser = adminUser;
		this.domainName = domainName;
	}
}
