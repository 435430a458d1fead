/*
 * Gives AT devices their own customer plan type, adding nothing to ModelCustomerPlan.
 */
package micron.at;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class ATCustomerPlan extends ModelCustomerPlan {
	public ATCustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
