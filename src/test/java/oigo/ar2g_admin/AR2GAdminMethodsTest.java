/*
 * Runs the inherited admin tests for the AR2G class, with no plan table.
 */
package oigo.ar2g_admin;

import testing.ModelAdminTesting;

public class AR2GAdminMethodsTest extends ModelAdminTesting {
	public AR2GAdminMethodsTest() {
		super(AR2GAdminMethods::new, 19, 40, null, "AR2GInfo");
	}
}
