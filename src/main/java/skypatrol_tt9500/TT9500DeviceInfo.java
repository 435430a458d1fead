/*
 * Holds a TT9500 device's details in the shared device type, plus a customer plan attached
 * afterwards through the setter. Its constructors take no units argument.
 */
package skypatrol_tt9500;

import gpslocator.ModelDeviceInfo;

import java.util.TimeZone;

/** A TT9500 device with its customer plan. */
public class TT9500DeviceInfo extends ModelDeviceInfo {
	/**
	 * Stays null until setCustomerPlanDetailedInfo is called, so code reading it must allow for a
	 * missing plan.
	 */
	public TT9500CustomerPlan customerPlanInfo;

	public TT9500DeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color) {
		// Shorter form for callers without a start time, forwarding with since set to 0.
		this(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, 0);
	}

	public TT9500DeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, long since) {
		// Passes null for units, because this model's constructors take none.
		super(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, since, null);
	}

	public void setCustomerPlanDetailedInfo(TT9500CustomerPlan customerPlanInfo) {
		this.customerPlanInfo = customerPlanInfo;
	}
}
