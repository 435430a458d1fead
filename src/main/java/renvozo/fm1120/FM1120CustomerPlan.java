/*
 * Customer plan type for the FM1120 that adds nothing and passes every constructor argument to the
 * shared plan.
 */
package renvozo.fm1120;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class FM1120CustomerPlan extends ModelCustomerPlan {
	public FM1120CustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
