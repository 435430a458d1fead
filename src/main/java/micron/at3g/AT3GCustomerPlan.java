/*
 * Gives AT3G devices their own customer plan type, adding nothing to ModelCustomerPlan.
 */
package micron.at3g;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class AT3GCustomerPlan extends ModelCustomerPlan {
	public AT3GCustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
