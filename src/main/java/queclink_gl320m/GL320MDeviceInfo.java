/*
 * Holds a GL320M device record that ModelDeviceInfo builds from the constructor arguments, plus a
 * GL320M-specific customer plan attached after construction through setCustomerPlanDetailedInfo.
 */
package queclink_gl320m;

import gpslocator.ModelDeviceInfo;

import java.util.TimeZone;

/** A GL320M device with its customer plan. */
public class GL320MDeviceInfo extends ModelDeviceInfo {
	/**
	 * Null until setCustomerPlanDetailedInfo is called, because neither constructor here assigns
	 * it.
	 */
	public GL320MCustomerPlan customerPlanInfo;

	public GL320MDeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, String units) {
		// When no since value is given, passes 0 as since to the full constructor, leaving every
		// other argument as it is.
		this(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, 0, units);
	}

	public GL320MDeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, long since, String units) {
		super(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, since, units);
	}

	/**
	 * Replaces any plan set earlier; passing null clears it again.
	 */
	public void setCustomerPlanDetailedInfo(GL320MCustomerPlan customerPlanInfo) {
		this.customerPlanInfo = customerPlanInfo;
	}
}
