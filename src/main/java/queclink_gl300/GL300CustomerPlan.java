/*
 * GL300 customer plan whose constructor hands the plan id, model id, name, reports flag and
 * operator unchanged to ModelCustomerPlan.
 */
package queclink_gl300;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class GL300CustomerPlan extends ModelCustomerPlan {
	public GL300CustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
