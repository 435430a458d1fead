/*
 * Runs the inherited admin tests for the MG2G class with its plan table.
 */
package oigo.mg2g_admin;

import testing.ModelAdminTesting;

public class MG2GAdminMethodsTest extends ModelAdminTesting {
	public MG2GAdminMethodsTest() {
		super(MG2GAdminMethods::new, 19, 72, "sp_oigo_mg2g_customer_plans", "MG2GInfo");
	}
}
