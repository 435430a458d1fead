/*
 * GMT100 customer plan whose constructor hands the plan id, model id, name, reports flag and
 * operator unchanged to ModelCustomerPlan.
 */
package queclink_gmt100;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class GMT100CustomerPlan extends ModelCustomerPlan {
	public GMT100CustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
