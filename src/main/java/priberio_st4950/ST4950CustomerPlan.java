/*
 * Gives the ST4950 customer plan, which ST4950DeviceInfo carries; the constructor hands all five
 * arguments to ModelCustomerPlan unchanged.
 */
package priberio_st4950;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class ST4950CustomerPlan extends ModelCustomerPlan {
	public ST4950CustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
