/*
 * Gives MG2G devices their own customer plan type, adding nothing to ModelCustomerPlan.
 */
package oigo_mg2g;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class MG2GCustomerPlan extends ModelCustomerPlan {
	public MG2GCustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
