/*
 * Gives AR2G devices their own customer plan type, adding nothing to ModelCustomerPlan.
 */
package oigo.ar2g;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class AR2GCustomerPlan extends ModelCustomerPlan {
	public AR2GCustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
