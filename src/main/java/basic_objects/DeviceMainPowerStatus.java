/*
 * Counts a device's main-power events over the last day, three days, week and month, along with
 * the last event time. Customer and device names are added afterwards through
 * setCustomerParameters.
 */
package basic_objects;

public class DeviceMainPowerStatus {
	public int deviceId;
	public long lastEventTime;
	public int lastDayEvents;
	public int lastThreeDaysEvents;
	public int lastWeekEvents;
	public int lastMonthEvents;
	public int customerId;
	public String customerName;
	public String deviceName;
	/**
	 * model here is a String name, unlike the int model in DeviceInfo.
	 */
	public String model;
	public String subModel;

	/**
	 * Customer fields stay at 0 or null until setCustomerParameters runs.
	 */
	public DeviceMainPowerStatus(int deviceId, long lastEventTime, int lastDayEvents, int lastThreeDaysEvents, int lastWeekEvents, int lastMonthEvents)
	{
		this.deviceId = deviceId;
		this.lastEventTime = lastEventTime;
		this.lastDayEvents = lastDayEvents;
		this.lastThreeDaysEvents = lastThreeDaysEvents;
		this.lastWeekEvents = lastWeekEvents;
		this.lastMonthEvents = lastMonthEvents;
	}

	public void setCustomerParameters(int customerId, String customerName, String deviceName, String model, String subModel)
	{
		this.customerId = customerId;
		this.customerName = customerName;
		this.deviceName = deviceName;
		this.model = model;
		this.subModel = subModel;
	}
}
