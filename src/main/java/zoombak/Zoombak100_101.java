/*
 * Holds a Zoombak 100/101 tracker record: the shared device fields go up to ModelDeviceInfo, and
 * IMSI and SIMICCID stay in this class. The shorter constructor hands a since of 0 to the full
 * one. The detailed plan is not set by either constructor, so customerPlanInfo stays null until
 * setCustomerPlanDetailedInfo is called.
 */
package zoombak;

import gpslocator.ModelDeviceInfo;

import java.util.TimeZone;

/** A Zoombak 100/101 device with its SIM identifiers and customer plan. */
public class Zoombak100_101 extends ModelDeviceInfo {
	public String IMSI;
	public String SIMICCID;
	public Zoombak100CustomerPlan customerPlanInfo;

	public Zoombak100_101(int deviceId, int customerId, int authorized, int model, String MSISDN, String IMSI, String SIMICCID, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int customerPlan, String color) {
		this(deviceId, customerId, authorized, model, MSISDN, IMSI, SIMICCID, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, customerPlan, color, 0);
	}

	public Zoombak100_101(int deviceId, int customerId, int authorized, int model, String MSISDN, String IMSI, String SIMICCID, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int customerPlan, String color, long since) {
		// The superclass takes every argument except IMSI and SIMICCID, with null as its last
		// argument.
		super(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, customerPlan, color, since, null);
		this.IMSI = IMSI;
		this.SIMICCID = SIMICCID;
	}

	public void setCustomerPlanDetailedInfo(Zoombak100CustomerPlan customerPlanInfo) {
		this.customerPlanInfo = customerPlanInfo;
	}
}
