/*
 * Runs the shared ModelAdminTesting checks for TT8850AdminMethods with 4, 75, the TT8850 plan
 * table and TT8850Info.
 */
package jalriza;

import testing.ModelAdminTesting;

public class TT8850AdminMethodsTest extends ModelAdminTesting {
	public TT8850AdminMethodsTest() {
		super(TT8850AdminMethods::new, 4, 75, "sp_skypatrol_tt8850_customer_plans", "TT8850Info");
	}
}
