/*
 * Holds one device's identity, owner, model, time zone, plan id and display settings as public
 * fields set once by the constructor. vehicleData stays null until setVehicelData is called.
 * Subclasses such as ATDeviceInfo call this constructor and keep their detailed customer plan in a
 * field of their own.
 */
package gpslocator;

import basic_objects.VehicleData;

import java.util.TimeZone;

/** What the per-model device holders share; each model adds its own customer plan type. */
public class ModelDeviceInfo {
	public int idDevice;
	public int customerId;
	public int authorized;
	public int model;
	public String MSISDN;
	public int messageDistributor;
	public String modelName;
	public String nick;
	public TimeZone timeZone;
	public float hoursOffset;
	public String IMEI;
	public int customerPlan;
	public String color;
	public long since;
	public String units;
	public VehicleData vehicleData;

	public ModelDeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, long since, String units) {
		this.idDevice = deviceId;
		this.customerId = customerId;
		this.authorized = authorized;
		this.model = model;
		this.MSISDN = MSISDN;
		// Assigning the Integer to an int unboxes it, so a null messageDistributor throws a
		// NullPointerException here.
		this.messageDistributor = messageDistributor;
		this.modelName = modelName;
		this.nick = nick;
		this.timeZone = timeZone;
		this.hoursOffset = hoursOffset;
		this.IMEI = IMEI;
		this.customerPlan = planId;
		this.color = color;
		this.since = since;
		this.units = units;
	}

	public void setVehicelData(VehicleData vehicleData) {
		this.vehicleData = vehicleData;
	}
}
