/*
 * Runs the inherited admin tests for ObnoRiaMethods with its values and plan table.
 */
package obnoRia;

import testing.ModelAdminTesting;

public class ObnoRiaMethodsTest extends ModelAdminTesting {
	public ObnoRiaMethodsTest() {
		super(ObnoRiaMethods::new, 3, 78, "sp_enfora_mtg_micro_customer_plans", "EnforaMTGuInfo");
	}
}
