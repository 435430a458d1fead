package gpslocator;

import basic_objects.MobileOperator;

/** A customer plan of a device model with its mobile operator. */
public class ModelCustomerPlan {
	/**
	 * Plain holder. The per-model plan subclasses only pass their arguments through, so every plan
	 * is built here.
	 */
	public int planId;
	public int modelId;
	public String name;
	public boolean includeReports;
	public MobileOperator operator;

	public ModelCustomerPlan(int planId, int modelId, String name, boolean includeReports, MobileOperator operator) {
		this.planId = planId;
		this.modelId = modelId;
		this.name = name;
		this.includeReports = includeReports;
		this.operator = operator;
	}
}
