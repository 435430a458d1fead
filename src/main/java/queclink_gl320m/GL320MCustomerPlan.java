/*
 * GL320M customer plan whose constructor hands the plan id, model id, name, reports flag and
 * operator unchanged to ModelCustomerPlan.
 */
package queclink_gl320m;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class GL320MCustomerPlan extends ModelCustomerPlan {
	public GL320MCustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
