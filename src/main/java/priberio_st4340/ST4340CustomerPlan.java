/*
 * Gives the ST4340 customer plan, which ST4340DeviceInfo carries; the constructor hands all five
 * arguments to ModelCustomerPlan unchanged.
 */
package priberio_st4340;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class ST4340CustomerPlan extends ModelCustomerPlan {
	public ST4340CustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
