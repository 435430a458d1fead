/*
 * Describes a device: its ids, nick, color, model, distributor, time zone and serial number. Two
 * constructors cover the cases with and without time zone data. The owning client and service
 * objects are attached afterwards through setters, so client and service start as null.
 */
package basic_objects;

public class DeviceInfo {
	public int idDevice;
	public int serviceId;
	public int clientId;
	public String nick;
	public String color;
	public String modelName;
	public int model;
	public int messageDistributor;
	public String timeZoneId;
	public float hoursOffset;
	public String serialNumberType;
	public String serialNumber;
	public String subModel;
	/**
	 * client is set only through setClient; nothing checks that its clientId matches the clientId
	 * field.
	 */
	public ClientInfo client;
	public AdminService service;

	/**
	 * Sets timeZoneId and hoursOffset. The strings nick, color and modelName come before the int
	 * ids model and messageDistributor here.
	 */
	public DeviceInfo(int deviceId, int serviceId, int customerId, String nick, String color, String modelName, int model, int messageDistributor, String timeZoneId, float hoursOffset, String serialNumberType, String serialNumber, String subModel)
	{
		this.idDevice = deviceId;
		this.serviceId = serviceId;
		this.clientId = customerId;
		this.nick = nick;
		this.color = color;
		this.modelName = modelName;
		this.model = model;
		this.messageDistributor = messageDistributor;
		this.timeZoneId = timeZoneId;
		this.hoursOffset = hoursOffset;
		this.serialNumberType = serialNumberType;
		this.serialNumber = serialNumber;
		this.subModel = subModel;
	}

	/**
	 * Has no time zone, so timeZoneId stays null and hoursOffset stays 0. modelId is stored in
	 * model, and the int ids come before the strings here.
	 */
	public DeviceInfo(int deviceId, int serviceId, int customerId, int modelId, int messageDistributor, String nick, String color, String modelName, String serialNumberType, String serialNumber, String subModel)
	{
		this.idDevice = deviceId;
		this.serviceId = serviceId;
		this.clientId = customerId;
		this.model = modelId;
		this.messageDistributor = messageDistributor;
		this.nick = nick;
		this.color = color;
		this.modelName = modelName;
		this.serialNumberType = serialNumberType;
		this.serialNumber = serialNumber;
		this.subModel = subModel;
	}

	public void setClient(ClientInfo client)
	{
		this.client = client;
	}

	public void setServiceInfo(AdminService service)
	{
		this.service = service;
	}
}
