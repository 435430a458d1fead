/*
 * The customer plan type of this package's model; it adds nothing and hands every constructor
 * argument to ModelCustomerPlan.
 */
package globalstar_smartone;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class SMARTONECustomerPlan extends ModelCustomerPlan {
	public SMARTONECustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
