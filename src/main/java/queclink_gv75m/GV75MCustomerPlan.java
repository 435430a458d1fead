/*
 * Customer plan type for the GV75M that adds nothing and passes every constructor argument to the
 * shared plan.
 */
package queclink_gv75m;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class GV75MCustomerPlan extends ModelCustomerPlan {
	public GV75MCustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
