/*
 * Customer plan type for the GV300 that adds nothing and passes every constructor argument to the
 * shared plan.
 */
package queclink_gv300;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class GV300CustomerPlan extends ModelCustomerPlan {
	public GV300CustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
