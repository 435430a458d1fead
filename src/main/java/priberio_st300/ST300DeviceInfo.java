/*
 * An ST300 device record whose constructors forward to STDeviceInfo, with ST300CustomerPlan as its
 * plan type.
 */
package priberio_st300;

import java.util.TimeZone;

/** An ST300 device with its customer plan. */
public class ST300DeviceInfo extends STDeviceInfo<ST300CustomerPlan> {
	public ST300DeviceInfo(int deviceId, int customerId, int authorized, int model, String subModel, String MSISDN, Integer messageDistributor, String modelName,
			String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, String units) {
		// For callers without a since value: it passes 0.
		this(deviceId, customerId, authorized, model, subModel, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, planId, color, 0, units);
	}

	public ST300DeviceInfo(int deviceId, int customerId, int authorized, int model, String subModel, String MSISDN, Integer messageDistributor, String modelName,
			String nick, TimeZone timeZone, float hoursOffset, String IMEI, int planId, String color, long since, String units) {
		// subModel is forwarded as given, and null fills the argument between IMEI and planId.
		super(deviceId, customerId, authorized, model, subModel, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset, IMEI, null, planId, color,
				since, units);
	}
}
