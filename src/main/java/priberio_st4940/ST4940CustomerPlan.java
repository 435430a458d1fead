/*
 * Gives the ST4940 customer plan, which ST4940DeviceInfo carries; the constructor hands all five
 * arguments to ModelCustomerPlan unchanged.
 */
package priberio_st4940;

import basic_objects.MobileOperator;
import gpslocator.ModelCustomerPlan;

public class ST4940CustomerPlan extends ModelCustomerPlan {
	public ST4940CustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		super(planId, modelId, name, includeReports, operator);
	}
}
