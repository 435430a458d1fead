/*
 * Holds a GMT100 device record that ModelDeviceInfo builds from the constructor arguments, plus a
 * GMT100-specific customer plan attached after construction through setCustomerPlanDetailedInfo.
 */
package queclink_gmt100;

import gpslocator.ModelDeviceInfo;

import java.util.TimeZone;

/** A GMT100 device with its customer plan. */
public class GMT100DeviceInfo extends ModelDeviceInfo {
	/**
	 * Null until setCustomerPlanDetailedInfo is called, because neither constructor here assigns
	 * it.
	 */
	public GMT100CustomerPlan customerPlanInfo;

	public GMT100DeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, String units) {
		// When no since value is given, passes 0 as since to the full constructor, leaving every
		// other argument as it is.
		this(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, 0, units);
	}

	public GMT100DeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, long since, String units) {
		super(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, since, units);
	}

	/**
	 * Replaces any plan set earlier; passing null clears it again.
	 */
	public void setCustomerPlanDetailedInfo(GMT100CustomerPlan customerPlanInfo) {
		this.customerPlanInfo = customerPlanInfo;
	}
}
