/*
 * Customer plan type for the GV500 that adds nothing and passes every constructor argument to the
 * shared plan.
 */
package queclink_gv500;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class GV500CustomerPlan extends ModelCustomerPlan {
	public GV500CustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
