/*
 * Customer plan type for the TT8750PLUS that adds nothing and passes every constructor argument to
 * the shared plan.
 */
package skypatrol_tt8750plus;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class TT8750PLUSCustomerPlan extends ModelCustomerPlan {
	public TT8750PLUSCustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
