/*
 * Gives the ST4500 customer plan, which ST4500DeviceInfo carries; the constructor hands all five
 * arguments to ModelCustomerPlan unchanged.
 */
package priberio_st4500;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class ST4500CustomerPlan extends ModelCustomerPlan {
	public ST4500CustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
