/*
 * Runs the inherited admin tests for the MU201 class with its model values.
 */
package melnenix;

import testing.ModelAdminTesting;

public class MU201AdminMethodsTest extends ModelAdminTesting {
	public MU201AdminMethodsTest() {
		super(MU201AdminMethods::new, 7, 77, "sp_sanav_mu201_customer_plans", "MU201Info");
	}
}
