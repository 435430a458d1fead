/*
 * The customer plan type of this package's model, adding nothing; ModelCustomerPlan receives every
 * constructor argument unchanged.
 */
package enforaMTGu;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class EnforaMTGuCustomerPlan extends ModelCustomerPlan {
	public EnforaMTGuCustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
