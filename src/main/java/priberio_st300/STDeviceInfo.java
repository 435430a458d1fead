package priberio_st300;

import gpslocator.ModelCustomerPlan;
import gpslocator.ModelDeviceInfo;

import java.util.TimeZone;

/** What the devices of the ST (Suntech) models share: a sub-model, the manufacturer's id and the model's customer plan. */
public class STDeviceInfo<P extends ModelCustomerPlan> extends ModelDeviceInfo {
	public String subModel;
	public String manufacturerId;
	public P customerPlanInfo;

	public STDeviceInfo(int deviceId, int customerId, int authorized, int model, String subModel, String MSISDN, Integer messageDistributor, String modelName,
			String nick, TimeZone timeZone, float hoursOffset, String IMEI, String manufacturerId, int planId, String color, long since, String units) {
		// since goes to ModelDeviceInfo, and the ST model subclasses shown here always pass 0.
		super(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, since, units);
		this.subModel = subModel;
		this.manufacturerId = manufacturerId;
	}

	/**
	 * customerPlanInfo stays null until this is called, because the constructor never sets it.
	 */
	public void setCustomerPlanDetailedInfo(P customerPlanInfo) {
		this.customerPlanInfo = customerPlanInfo;
	}
}
