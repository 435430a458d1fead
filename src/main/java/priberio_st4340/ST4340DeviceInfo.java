/*
 * Holds an ST4340 device with its customer plan; the constructor takes the STDeviceInfo arguments
 * except since.
 */
package priberio_st4340;

import priberio_st300.STDeviceInfo;

import java.util.TimeZone;

/** An ST4340 device with its customer plan. */
public class ST4340DeviceInfo extends STDeviceInfo<ST4340CustomerPlan> {
	public ST4340DeviceInfo(int deviceId, int customerId, int authorized, int model, String subModel, String MSISDN, Integer messageDistributor, String modelName,
			String nick, TimeZone timeZone, float hoursOffset, String IMEI, String manufacturerId, int planId, String color, String units) {
		// since is always passed as 0. customerPlanInfo stays null until
		// setCustomerPlanDetailedInfo is called.
		super(deviceId, customerId, authorized, model, subModel, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, manufacturerId, planId,
				color, 0, units);
	}
}
