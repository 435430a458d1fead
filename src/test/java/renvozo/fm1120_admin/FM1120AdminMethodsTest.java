/*
 * Runs the inherited admin tests for the FM1120 class, with no plan table.
 */
package renvozo.fm1120_admin;

import testing.ModelAdminTesting;

public class FM1120AdminMethodsTest extends ModelAdminTesting {
	public FM1120AdminMethodsTest() {
		super(FM1120AdminMethods::new, 20, 42, null, "FM1120Info");
	}
}
