/*
 * Holds an MU201 device's details in the shared device type, plus a customer plan attached
 * afterwards through the setter. Its constructors take no units argument.
 */
package sanav_mu201;

import gpslocator.ModelDeviceInfo;

import java.util.TimeZone;

/** An MU201 device with its customer plan. */
public class MU201DeviceInfo extends ModelDeviceInfo {
	/**
	 * Stays null until setCustomerPlanDetailedInfo is called, so code reading it must allow for a
	 * missing plan.
	 */
	public MU201CustomerPlan customerPlanInfo;

	public MU201DeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color) {
		// Shorter form for callers without a start time, forwarding with since set to 0.
		this(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, 0);
	}

	public MU201DeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, long since) {
		// Passes null for units, because this model's constructors take none.
		super(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, since, null);
	}

	public void setCustomerPlanDetailedInfo(MU201CustomerPlan customerPlanInfo) {
		this.customerPlanInfo = customerPlanInfo;
	}
}
