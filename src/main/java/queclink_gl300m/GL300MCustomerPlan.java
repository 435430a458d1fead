/*
 * GL300M customer plan whose constructor hands the plan id, model id, name, reports flag and
 * operator unchanged to ModelCustomerPlan.
 */
package queclink_gl300m;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class GL300MCustomerPlan extends ModelCustomerPlan {
	public GL300MCustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
