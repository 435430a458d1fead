/*
 * Runs the shared model admin tests for SMARTONEAdminMethods, seeding plan 73 first.
 */
package welralor;

import testing.ModelAdminTesting;

public class SMARTONEAdminMethodsTest extends ModelAdminTesting {
	public SMARTONEAdminMethodsTest() {
		super(SMARTONEAdminMethods::new, 13, 73, "sp_globalstar_smartone_customer_plans", "SMARTONEInfo");
	}
}
