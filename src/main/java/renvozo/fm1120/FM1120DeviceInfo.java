/*
 * Holds an FM1120 device's details in the shared device type plus a sub-model string kept only
 * here. A customer plan is attached afterwards through the setter, since neither constructor takes
 * one.
 */
package renvozo.fm1120;

import gpslocator.ModelDeviceInfo;

import java.util.TimeZone;

/** An FM1120 device with its customer plan. */
public class FM1120DeviceInfo extends ModelDeviceInfo {
	/**
	 * Stays null until setCustomerPlanDetailedInfo is called, so code reading it must allow for a
	 * missing plan.
	 */
	public FM1120CustomerPlan customerPlanInfo;
	/**
	 * Set by the full constructor after the parent call, and never passed to the parent
	 * constructor.
	 */
	public String subModel;

	/**
	 * Shorter form for callers without a start time, forwarding to the full constructor with since
	 * set to 0.
	 */
	public FM1120DeviceInfo(int deviceId, int customerId, int authorized, int model, String subModel, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, String units) {
		this(deviceId, customerId, authorized, model, subModel, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, 0, units);
	}

	public FM1120DeviceInfo(int deviceId, int customerId, int authorized, int model, String subModel, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, long since, String units) {
		super(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, since, units);
		this.subModel = subModel;
	}

	public void setCustomerPlanDetailedInfo(FM1120CustomerPlan customerPlanInfo) {
		this.customerPlanInfo = customerPlanInfo;
	}
}
