/*
 * Customer plan type for the GV75W that adds nothing and passes every constructor argument to the
 * shared plan.
 */
package queclink_gv75w;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class GV75WCustomerPlan extends ModelCustomerPlan {
	public GV75WCustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
