/*
 * Customer plan for the Zoombak that adds SMS wake-up, message allowance and SMS distributor
 * fields to the shared plan, each set once by the constructor.
 */
package zoombak;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

/** A Zoombak plan: the common plan fields plus its SMS wake-up allowance. */
public class Zoombak100CustomerPlan extends ModelCustomerPlan {
	public boolean smsWakeUp;
	public boolean unlimitedMessages;
	public int messagesPerMonth;
	public int smsDistributorId;

	/**
	 * The argument order differs from the field order: operator comes between messagesPerMonth and
	 * smsDistributorId.
	 */
	public Zoombak100CustomerPlan(int planId, int modelId, String name, boolean includeReports, boolean smsWakeUp, boolean unlimitedMessages,
			int messagesPerMonth, MobileOperator operator, int smsDistributorId) {
		super(planId, modelId, name, includeReports, operator);
		this.smsWakeUp = smsWakeUp;
		this.unlimitedMessages = unlimitedMessages;
		this.messagesPerMonth = messagesPerMonth;
		this.smsDistributorId = smsDistributorId;
	}
}
