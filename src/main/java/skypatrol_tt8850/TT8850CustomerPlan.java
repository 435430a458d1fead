/*
 * Customer plan type for the TT8850 that adds nothing and passes every constructor argument to the
 * shared plan.
 */
package skypatrol_tt8850;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class TT8850CustomerPlan extends ModelCustomerPlan {
	public TT8850CustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
