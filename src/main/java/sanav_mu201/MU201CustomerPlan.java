/*
 * Customer plan type for the MU201 that adds nothing and passes every constructor argument to the
 * shared plan.
 */
package sanav_mu201;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class MU201CustomerPlan extends ModelCustomerPlan {
	public MU201CustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
