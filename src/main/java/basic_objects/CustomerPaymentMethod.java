/*
 * Holds a customer's stored payment method as known to a payment gateway: its externalId, type,
 * brand, year and month, lastFour and otherParams. Status is kept twice, locally and remotely,
 * each with its own time as milliseconds and as text.
 */
package basic_objects;

public class CustomerPaymentMethod {
	public String uuid;
	public String amlocCustomerUuid;
	public String paymentGateway;
	public String externalId;
	public String paymentMethodType;
	public String brand;
	/**
	 * year comes before month in the constructor's arguments; both are ints, so swapping them
	 * compiles silently.
	 */
	public int year;
	public int month;
	public String lastFour;
	public String otherParams;
	/**
	 * isDefault is only stored; nothing here keeps a single default among one customer's methods.
	 */
	public boolean isDefault;
	public String localStatus;
	public long localStatusTime;
	public String localStatusTimeText;
	public String remoteStatus;
	public long remoteStatusTime;
	public String remoteStatusTimeText;

	public CustomerPaymentMethod(String uuid, String amlocCustomerUuid, String paymentGateway, String externalId, String paymentMethodType, String brand, int year, int month, String lastFour, String otherParams, boolean isDefault, String localStatus, long localStatusTime, String localStatusTimeText, String remoteStatus, long remoteStatusTime, String remoteStatusTimeText)
	{
		this.uuid = uuid;
		this.amlocCustomerUuid = amlocCustomerUuid;
		this.paymentGateway = paymentGateway;
		this.externalId = externalId;
		this.paymentMethodType = paymentMethodType;
		this.brand = brand;
		this.year = year;
		this.month = month;
		this.lastFour = lastFour;
		this.otherParams = otherParams;
		this.isDefault = isDefault;
		this.localStatus = localStatus;
		this.localStatusTime = localStatusTime;
		this.localStatusTimeText = localStatusTimeText;
		this.remoteStatus = remoteStatus;
		this.remoteStatusTime = remoteStatusTime;
		this.remoteStatusTimeText = remoteStatusTimeText;
	}
}
