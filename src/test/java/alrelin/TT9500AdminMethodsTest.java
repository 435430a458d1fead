/*
 * Runs the shared ModelAdminTesting checks on TT9500AdminMethods, which it builds through the
 * constructor reference.
 */
package alrelin;

import testing.ModelAdminTesting;

public class TT9500AdminMethodsTest extends ModelAdminTesting {
	public TT9500AdminMethodsTest() {
		super(TT9500AdminMethods::new, 6, 76, "sp_skypatrol_tt9500_customer_plans", "TT9500Info");
	}
}
