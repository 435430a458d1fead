/*
 * GL500M customer plan whose constructor hands the plan id, model id, name, reports flag and
 * operator unchanged to ModelCustomerPlan.
 */
package queclink_gl500m;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class GL500MCustomerPlan extends ModelCustomerPlan {
	public GL500MCustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
