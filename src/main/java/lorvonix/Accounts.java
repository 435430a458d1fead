/*
 * Holds one account record in public fields. The constructor fills nine of the ten fields from its
 * arguments.
 */
package lorvonix;

public class Accounts {
	public Integer accountId;
	public Integer clientId;
	public String date;
	public Long dateMillis;
	public Integer period;
	public String information;
	public String email;
	public Integer billTo;
	/**
	 * The constructor does not set this field, so it stays null until it is assigned after
	 * construction.
	 */
	public BillTo objectBillTo;
	public Integer suspendedAfterNHours;

	public Accounts(Integer accountId, Integer clientId, String date, Long dateMillis, Integer period,
			String information, String email, Integer billTo, Integer suspendedAfterNHours) {
		super();
		this.clientId = clientId;
		this.dateMillis = dateMillis;
		this.date = date;
		this.accountId = accountId;
		this.period = period;
		this.email = email;
		this.information = information;
		this.information = information;
		this.billTo = billTo;
		this.suspendedAfterNHours = suspendedAfterNHours;
	}
}
