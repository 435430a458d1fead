/*
 * Holds the billing data for one service or product as public fields, filled by one of three
 * constructors that each set a different subset. Any field a constructor does not set stays null.
 * The exception is hasFunding, a primitive that every constructor assigns explicitly.
 */
package lorvonix;

public class ProductsBillingInfo {
	 public Integer serviceId;
	 public Integer productId;
	 public Double cost;
	 /**
	  * The only primitive field, so unlike the others it can never be null and defaults to false.
	  */
	 public boolean hasFunding;
	 public Integer monthsFunding;
	 public Integer monthsBilled;
	 public Integer clientId;
	 public Integer modelId;
	 public String nick;
	 public String model;
	 /**
	  * Boxed Long and Integer fields are null whenever the chosen constructor does not set them,
	  * so readers must check before unboxing.
	  */
	 public Long dateMillisStartService;
	 public Long dateMillisBilling;
	 public Integer period;
	 public String dateStringBilling;
	 public Double costDeviceMonthly;
	 public String service;
	 public Double alternateCost;
	 public Integer alternatePeriod;
	 public Integer statusId;
	 
	 
	 
	 /**
	  * Sets only the two identifiers, cost, the funding flag and the two month counts. Nick,
	  * model, dates, period, service and the alternate values all remain null.
	  */
	 public ProductsBillingInfo(Integer serviceId,Integer productId,Double serviceCost, Double cost,boolean hasFunding,Integer monthsFunding,Integer monthsBilled)
	 {
		 this.serviceId = serviceId;
		 this.productId = productId;
		 this.cost = cost;
		 this.hasFunding = hasFunding;
		 this.monthsFunding = monthsFunding;
		 this.monthsBilled = monthsBilled;
		 
	 }
	 /**
	  * Fills the device-related fields (nick, model, modelId) plus alternateCost, alternatePeriod
	  * and statusId. It does not set service, which stays null.
	  */
	 public ProductsBillingInfo(Integer serviceId,Integer productId,Double cost,boolean hasFunding,Integer monthsFunding,Integer monthsBilled,
			 					String nick,Integer modelId,Long dateMillisStartService,Integer clientId,String model,Long dateMillisBilling,Integer period,String dateStringBilling,
			 					Double alternateCost,Integer alternatePeriod,Integer statusId)
	 
	 {
		 this.serviceId = serviceId;
		 this.productId = productId;
		 this.cost = cost;
		 this.hasFunding = hasFunding;
		 this.monthsFunding = monthsFunding;
		 this.monthsBilled = monthsBilled;
		 this.nick = nick;
		 this.modelId = modelId;
		 this.dateMillisStartService = dateMillisStartService;
		 this.clientId = clientId;
		 this.model = model;
		 this.costDeviceMonthly = costDeviceMonthly;
		 this.dateMillisBilling = dateMillisBilling;
		 this.period =period;
		 this.dateStringBilling = dateStringBilling;
		 this.alternateCost = alternateCost;
		 this.alternatePeriod  = alternatePeriod;
		 this.statusId = statusId;
		 
		 
	 }
	 /**
	  * Sets service and the billing dates and period. It leaves nick, model, modelId,
	  * alternateCost, alternatePeriod, statusId and costDeviceMonthly null.
	  */
	 public ProductsBillingInfo(Integer serviceId,Integer productId,Double cost,boolean hasFunding,Integer monthsFunding,Integer monthsBilled,Long dateMillisStartService,Integer clientId,String service,Long dateMillisBilling, Integer period,String dateStringBilling)
	 {
		 this.serviceId = serviceId;
		 this.cost = cost;
		 this.productId = productId;
		 this.hasFunding = hasFunding;
		 this.monthsFunding = monthsFunding;
		 this.monthsBilled = monthsBilled;
		 this.dateMillisStartService = dateMillisStartService;
		 this.clientId = clientId;
		 this.service = service;
		 this.dateMillisBilling = dateMillisBilling;
		 this.period = period;
		 this.dateStringBilling = dateStringBilling;
			 
	 }
}
