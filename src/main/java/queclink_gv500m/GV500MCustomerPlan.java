/*
 * Customer plan type for the GV500M that adds nothing and passes every constructor argument to the
 * shared plan.
 */
package queclink_gv500m;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class GV500MCustomerPlan extends ModelCustomerPlan {
	public GV500MCustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
