/*
 * Records one emergency event from a device: its source, name and data, an optional position, when
 * it happened and when it was read, whether it was attended, and the client, device and admin user
 * values passed with it.
 */
package basic_objects;

public class EmergencyAlert {
	public int id;
	public int deviceId;
	public String eventSource;
	public String eventName;
	/**
	 * latitude and longitude are Float objects and can be null. hasPosition is a separate flag,
	 * and nothing here checks that the two agree.
	 */
	public boolean hasPosition;
	public Float latitude;
	public Float longitude;
	public String eventData;
	public long eventTimeMillis;
	public long readTimeMillis;
	public boolean attended;
	public int clientId;
	public String clientName;
	public String deviceName;
	public String deviceModel;
	public int adminUser;

	public EmergencyAlert(int id, int deviceId, String eventSource, String eventName, boolean hasPosition, Float latitude, Float longitude, String eventData, long eventTimeMillis, long readTimeMillis, boolean attended, int clientId, String clientName, String deviceName, String deviceModel, int adminUser)
	{
		this.id = id;
		this.deviceId = deviceId;
		this.eventSource = eventSource;
		this.eventName = eventName;
		this.hasPosition = hasPosition;
		this.latitude = latitude;
		this.longitude = longitude;
		this.eventData = eventData;
		this.eventTimeMillis = eventTimeMillis;
		this.readTimeMillis = readTimeMillis;
		this.attended = attended;
		this.clientId = clientId;
		this.clientName = clientName;
		this.deviceName = deviceName;
		this.deviceModel = deviceModel;
		this.adminUser = adminUser;
	}
}
