/*
 * GL300W customer plan whose constructor hands the plan id, model id, name, reports flag and
 * operator unchanged to ModelCustomerPlan.
 */
package queclink_gl300w;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class GL300WCustomerPlan extends ModelCustomerPlan {
	public GL300WCustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
