/*
 * Groups one client service's billing data: service id, cost, client id, two Long times and the
 * service's name. The constructor's serviceCost argument is stored in cost.
 */
package lorvonix;

public class ClientServicesBillingInfo {

	public Integer serviceId;
	public Double cost;
	public Integer clientId;
	public Long dateStartMillis;
	public Long dateBilling;
	public String service;

	public ClientServicesBillingInfo(Integer serviceId, Double serviceCost, Integer clientId, Long dateStartMillis, Long dateBilling, String service){
		
		this.serviceId = serviceId;
		this.cost = serviceCost;
		this.clientId = clientId;
		this.dateStartMillis = dateStartMillis;
		this.dateBilling = dateBilling;
		this.service = service;
	
	}
}
