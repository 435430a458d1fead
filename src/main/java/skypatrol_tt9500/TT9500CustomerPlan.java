/*
 * Customer plan type for the TT9500 that adds nothing and passes every constructor argument to the
 * shared plan.
 */
package skypatrol_tt9500;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class TT9500CustomerPlan extends ModelCustomerPlan {
	public TT9500CustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
