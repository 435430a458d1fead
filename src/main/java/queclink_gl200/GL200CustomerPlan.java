/*
 * GL200 customer plan whose constructor hands the plan id, model id, name, reports flag and
 * operator unchanged to ModelCustomerPlan.
 */
package queclink_gl200;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class GL200CustomerPlan extends ModelCustomerPlan {
	public GL200CustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
