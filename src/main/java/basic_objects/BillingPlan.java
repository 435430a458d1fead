/*
 * Describes a billing plan: its id and uuid, owner customer, type, country, group and groupOrder,
 * availability, price with currency, interval in months, free months for a first time and auto-pay
 * flag.
 */
package basic_objects;

public class BillingPlan {
	public int planId;
	public int customerId;
	public String planType;
	public String planUuid;
	public String countryCode;
	public String planName;
	public String groupName;
	public int groupOrder;
	public String planDescription;
	public boolean isDefault;
	public boolean isAvailable;
	public String currency;
	/**
	 * price is a Float object, so it can be null when no price is given, unlike the primitive
	 * fields, which default to 0 or false.
	 */
	public Float price;
	public int intervalMonths;
	public int freeMonthsIfFirstTime;
	public boolean isAutoPay;

	/**
	 * Short form: only planId, planUuid, planName and isAutoPay are set. customerId, groupOrder
	 * and intervalMonths stay 0, price and the texts stay null, and isDefault and isAvailable stay
	 * false.
	 */
	public BillingPlan(int planId, String planUuid, String planName, boolean isAutoPay)
	{
		this.planId = planId;
		this.planUuid = planUuid;
		this.planName = planName;
		this.isAutoPay = isAutoPay;
	}

	/**
	 * The id and uuid parameters fill planId and planUuid.
	 */
	public BillingPlan(int id, int customerId, String planType, String uuid, String countryCode, String planName, String groupName, int groupOrder, String planDescription, boolean isDefault, boolean isAvailable, String currency, Float price, int intervalMonths, int freeMonthsIfFirstTime, boolean isAutoPay)
	{
		this.planId = id;
		this.customerId = customerId;
		this.planType = planType;
		this.planUuid = uuid;
		this.countryCode = countryCode;
		this.planName = planName;
		this.groupName = groupName;
		this.groupOrder = groupOrder;
		this.planDescription = planDescription;
		this.isDefault = isDefault;
		this.isAvailable = isAvailable;
		this.currency = currency;
		this.price = price;
		this.intervalMonths = intervalMonths;
		this.freeMonthsIfFirstTime = freeMonthsIfFirstTime;
		this.isAutoPay = isAutoPay;
	}
}
