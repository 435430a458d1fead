/*
 * Holds a GV300 device's details in the shared device type, plus a customer plan that is attached
 * afterwards through the setter, since neither constructor takes one.
 */
package queclink_gv300;

import gpslocator.ModelDeviceInfo;

import java.util.TimeZone;

/** A GV300 device with its customer plan. */
public class GV300DeviceInfo extends ModelDeviceInfo {
	/**
	 * Stays null until setCustomerPlanDetailedInfo is called, so code reading it must allow for a
	 * missing plan.
	 */
	public GV300CustomerPlan customerPlanInfo;

	/**
	 * Shorter form for callers without a start time, forwarding to the full constructor with since
	 * set to 0.
	 */
	public GV300DeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, String units) {
		this(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, 0, units);
	}

	public GV300DeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, long since, String units) {
		super(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, since, units);
	}

	public void setCustomerPlanDetailedInfo(GV300CustomerPlan customerPlanInfo) {
		this.customerPlanInfo = customerPlanInfo;
	}
}
