/*
 * Holds a GV55 device's details in the shared device type, plus a customer plan that is attached
 * afterwards through the setter, since neither constructor takes one.
 */
package queclink_gv55;

import gpslocator.ModelDeviceInfo;

import java.util.TimeZone;

/** A GV55 device with its customer plan. */
public class GV55DeviceInfo extends ModelDeviceInfo {
	/**
	 * Stays null until setCustomerPlanDetailedInfo is called, so code reading it must allow for a
	 * missing plan.
	 */
	public GV55CustomerPlan customerPlanInfo;

	/**
	 * Shorter form for callers without a start time, forwarding to the full constructor with since
	 * set to 0.
	 */
	public GV55DeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, String units) {
		this(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, 0, units);
	}

	public GV55DeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, long since, String units) {
		super(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, since, units);
	}

	public void setCustomerPlanDetailedInfo(GV55CustomerPlan customerPlanInfo) {
		this.customerPlanInfo = customerPlanInfo;
	}
}
