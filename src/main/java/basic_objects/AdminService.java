/*
 * Describes a customer's service, tying together its status, device, paidUntil time and suspension
 * hours; billingPlan and customerInfo are attached afterwards through their setters.
 */
package basic_objects;

public class AdminService {
	public int serviceId;
	public String serviceName;
	public int customerId;
	public AdminServiceStatus serviceStatus;
	public DeviceInfo deviceInfo;
	public long paidUntil;
	/**
	 * suspendAfterNHours is only stored; nothing here checks or applies it.
	 */
	public int suspendAfterNHours;
	public BillingPlan billingPlan;
	public ClientInfo customerInfo;

	/**
	 * billingPlan and customerInfo stay null until setBillingPlan and setCustomerInfo are called,
	 * so readers must check them.
	 */
	public AdminService(int serviceId, String serviceName, int customerId, AdminServiceStatus status, DeviceInfo deviceInfo, long paidUntil, int suspendAfterNHours)
	{
		this.serviceId = serviceId;
		this.serviceName = serviceName;
		this.customerId = customerId;
		this.serviceStatus = status;
		this.deviceInfo = deviceInfo;
		this.paidUntil = paidUntil;
		this.suspendAfterNHours = suspendAfterNHours;
	}

	public void setBillingPlan(BillingPlan billingPlan)
	{
		this.billingPlan = billingPlan;
	}

	public void setCustomerInfo(ClientInfo customerInfo)
	{
		this.customerInfo = customerInfo;
	}
}
