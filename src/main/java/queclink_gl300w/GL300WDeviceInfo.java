/*
 * Holds a GL300W device record that ModelDeviceInfo builds from the constructor arguments, plus a
 * GL300W-specific customer plan attached after construction through setCustomerPlanDetailedInfo.
 */
package queclink_gl300w;

import gpslocator.ModelDeviceInfo;

import java.util.TimeZone;

/** A GL300W device with its customer plan. */
public class GL300WDeviceInfo extends ModelDeviceInfo {
	/**
	 * Null until setCustomerPlanDetailedInfo is called, because neither constructor here assigns
	 * it.
	 */
	public GL300WCustomerPlan customerPlanInfo;

	public GL300WDeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, String units) {
		// When no since value is given, passes 0 as since to the full constructor, leaving every
		// other argument as it is.
		this(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, 0, units);
	}

	public GL300WDeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, long since, String units) {
		super(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, since, units);
	}

	/**
	 * Replaces any plan set earlier; passing null clears it again.
	 */
	public void setCustomerPlanDetailedInfo(GL300WCustomerPlan customerPlanInfo) {
		this.customerPlanInfo = customerPlanInfo;
	}
}
