/*
 * Gives ST300 devices their own customer plan type, adding nothing to ModelCustomerPlan.
 */
package priberio_st300;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class ST300CustomerPlan extends ModelCustomerPlan {
	public ST300CustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
