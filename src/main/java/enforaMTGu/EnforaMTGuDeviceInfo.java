/*
 * Device info of this package's model. ModelDeviceInfo keeps every constructor value; this class
 * adds only a typed customer plan slot, which setCustomerPlanDetailedInfo fills afterwards. The
 * shorter constructor passes since as 0.
 */
package enforaMTGu;

import gpslocator.ModelDeviceInfo;

import java.util.TimeZone;

/** An Enfora MT-Gu device with its customer plan. */
public class EnforaMTGuDeviceInfo extends ModelDeviceInfo {
	/**
	 * Null until setCustomerPlanDetailedInfo runs, since neither constructor assigns it.
	 */
	public EnforaMTGuCustomerPlan customerPlanInfo;

	public EnforaMTGuDeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, String units) {
		this(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, 0, units);
	}

	public EnforaMTGuDeviceInfo(int deviceId, int customerId, int authorized, int model, String MSISDN, Integer messageDistributor,
			String modelName, String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, long since, String units) {
		super(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, since, units);
	}

	public void setCustomerPlanDetailedInfo(EnforaMTGuCustomerPlan customerPlanInfo) {
		this.customerPlanInfo = customerPlanInfo;
	}
}
