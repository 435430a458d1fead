/*
 * Device info of this package's model. ModelDeviceInfo holds all constructor values, and this
 * class only adds a customer plan slot of its own plan type, set later with
 * setCustomerPlanDetailedInfo. The two constructors differ only in since, which the shorter one
 * sets to 0.
 */
package globalstar_smartone;

import gpslocator.ModelDeviceInfo;

import java.util.TimeZone;

/** A SMARTONE device with its customer plan. */
public class SMARTONEDeviceInfo extends ModelDeviceInfo {
	/**
	 * Stays null until setCustomerPlanDetailedInfo is called; no constructor sets it.
	 */
	public SMARTONECustomerPlan customerPlanInfo;

	public SMARTONEDeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, String units) {
		this(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, 0, units);
	}

	public SMARTONEDeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, long since, String units) {
		super(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, since, units);
	}

	public void setCustomerPlanDetailedInfo(SMARTONECustomerPlan customerPlanInfo) {
		this.customerPlanInfo = customerPlanInfo;
	}
}
