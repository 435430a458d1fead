/*
 * Customer plan type for the GV55 that adds nothing and passes every constructor argument to the
 * shared plan.
 */
package queclink_gv55;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class GV55CustomerPlan extends ModelCustomerPlan {
	public GV55CustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
