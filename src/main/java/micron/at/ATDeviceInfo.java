/*
 * Adds a typed AT customer plan to the shared device fields. The plan is set after construction.
 */
package micron.at;

import gpslocator.ModelDeviceInfo;

import java.util.TimeZone;

/** An AT device with its customer plan. */
public class ATDeviceInfo extends ModelDeviceInfo {
	public ATCustomerPlan customerPlanInfo;

	/**
	 * For callers without a since value: it passes 0.
	 */
	public ATDeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, String units) {
		this(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, 0, units);
	}

	public ATDeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, long since, String units) {
		super(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, since, units);
	}

	/**
	 * Kept apart from the inherited customerPlan id, and null until this is called. Nothing here
	 * checks that the two refer to the same plan.
	 */
	public void setCustomerPlanDetailedInfo(ATCustomerPlan customerPlanInfo) {
		this.customerPlanInfo = customerPlanInfo;
	}
}
