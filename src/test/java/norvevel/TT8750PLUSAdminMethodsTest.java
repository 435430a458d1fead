/*
 * Runs the inherited admin tests for the TT8750PLUS class with its model values and plan table.
 */
package norvevel;

import testing.ModelAdminTesting;

public class TT8750PLUSAdminMethodsTest extends ModelAdminTesting {
	public TT8750PLUSAdminMethodsTest() {
		super(TT8750PLUSAdminMethods::new, 5, 74, "sp_skypatrol_tt8750plus_customer_plans", "TT8750PLUSInfo");
	}
}
