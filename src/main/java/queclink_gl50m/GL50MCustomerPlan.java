/*
 * GL50M customer plan whose constructor hands the plan id, model id, name, reports flag and
 * operator unchanged to ModelCustomerPlan.
 */
package queclink_gl50m;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class GL50MCustomerPlan extends ModelCustomerPlan {
	public GL50MCustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
