/*
 * Mutable holder for a product's billing data, filled by one of three constructors that each set a
 * different subset of fields. The two long constructors carry cost, funding and billed months,
 * start and billing dates, model name, nick, alternate cost and period, and status. The longer of
 * the two adds quantity, account and new_device. The four-argument constructor sets only the
 * billing-info id, product, period and model id. Fields a constructor does not set stay null, or
 * false and 0 for the primitives.
 */
package lorvonix;

public class ProductBillingInfo {
	public Integer serviceId;
	public Double cost;
	public boolean hasFunding;
	public Integer monthsFunding;
	public Integer monthsBilled;
	public Integer clientId;
	public Integer modelId;
	public String nick;
	public String model;
	public Long dateMillisStartService;
	public Long dateMillisBilling;
	public Double costDeviceMonthly;
	public int productId;
	public Double alternateCost;
	public Integer statusId;
	public Integer alternatePeriod;
	public Integer idBillingInfo;
	public Integer period;
	public Integer quantity;
	public Integer accountId;
	public boolean recurrentPay;
	public Integer new_device;
	/**
	 * A null recurrentPay or productId throws NullPointerException here, because each is unboxed
	 * into a primitive field; clientId, modelId, period, quantity and accountId stay null.
	 */
	public ProductBillingInfo(Integer serviceId, Double cost,boolean hasFunding, Integer monthsFunding, Integer monthsBilled, Long dateMillisStartService, 
			Long dateMillisBilling, Integer productId,String model, String nick, Double alternateCost, Integer statusId, Integer alternatePeriod, Boolean recurrentPay){
		this.serviceId = serviceId;
		this.cost = cost;
		this.hasFunding = hasFunding;
		this.monthsFunding = monthsFunding;
		this.monthsBilled =  monthsBilled;
		this.dateMillisStartService = dateMillisStartService;
		this.dateMillisBilling = dateMillisBilling;
		this.productId = productId;
		this.model = model;
		this.nick = nick;
		this.alternateCost = alternateCost;
		this.statusId = statusId;
		this.alternatePeriod = alternatePeriod;
		this.recurrentPay = recurrentPay;
	}
	
	/**
	 * The Integer model argument goes into modelId, not the String model field, and billingPeriod
	 * goes into period; a null productId throws when unboxed into the int field.
	 */
	public ProductBillingInfo(Integer idBillingInfo,Integer productId, Integer billingPeriod, Integer model){
		this.idBillingInfo = idBillingInfo;
		this.productId = productId;
		this.period = billingPeriod;
		this.modelId = model;
	}
	
	/**
	 * Same as the first constructor plus quantity, accountId and newDevice, which is stored in
	 * new_device; period, modelId and idBillingInfo stay null.
	 */
	public ProductBillingInfo(Integer serviceId, Double cost,boolean hasFunding, Integer monthsFunding, Integer monthsBilled, Long dateMillisStartService, 
			Long dateMillisBilling, Integer productId,String model, String nick, Double alternateCost, Integer statusId, Integer alternatePeriod,Integer quantity,Integer accountId, Boolean recurrentPay,
			Integer newDevice){
		this.serviceId = serviceId;
		this.cost = cost;
		this.hasFunding = hasFunding;
		this.monthsFunding = monthsFunding;
		this.monthsBilled =  monthsBilled;
		this.dateMillisStartService = dateMillisStartService;
		this.dateMillisBilling = dateMillisBilling;
		this.productId = productId;
		this.model = model;
		this.nick = nick;
		this.alternateCost = alternateCost;
		this.statusId = statusId;
		this.alternatePeriod = alternatePeriod;
		this.quantity = quantity;
		this.accountId = accountId;
		this.recurrentPay = recurrentPay;
		this.new_device = newDevice;
	}

}
