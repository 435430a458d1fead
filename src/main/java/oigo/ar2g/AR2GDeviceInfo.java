/*
 * Adds a typed AR2G customer plan to the shared device fields. The plan is set after construction.
 */
package oigo.ar2g;

import gpslocator.ModelDeviceInfo;

import java.util.TimeZone;

/** An AR2G device with its customer plan. */
public class AR2GDeviceInfo extends ModelDeviceInfo {
	public AR2GCustomerPlan customerPlanInfo;

	public AR2GDeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, String units) {
		// For callers without a since value: it passes 0.
		this(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, 0, units);
	}

	public AR2GDeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, long since, String units) {
		super(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, since, units);
	}

	/**
	 * Kept apart from the inherited customerPlan id, and null until this is called. Nothing here
	 * checks that the two refer to the same plan.
	 */
	public void setCustomerPlanDetailedInfo(AR2GCustomerPlan customerPlanInfo) {
		this.customerPlanInfo = customerPlanInfo;
	}
}
