/*
 * Records one action taken on a bill, with the acting user, dates as epoch milliseconds and as
 * text, free-form information and the id of the bill.
 */
package lorvonix;

public class BillingHistory 
{
	public Integer idHistory;
	
	public String action;
	
	public Long dateMillisSetByUser;
	
	public Integer userId;
	
	public String dateSetByUser;
	
	public Long dateMillisPaid;
	
	public String datePaid;
	
	public String information;
	
	public Integer idBilling;
	
	public BillingHistory(Integer idHistory, String action, Long dateMillisSetByUser, Integer userId, String dateSetByUser, Long dateMillisPaid, String datePaid, String information, Integer idBilling) 
	{
		super();
		this.idHistory = idHistory;
		this.action = action;
		this.dateMillisSetByUser = dateMillisSetByUser;
		this.userId = userId;
		this.dateMillisPaid = dateMillisPaid;
		this.datePaid = datePaid;
		this.information = information;
		this.idBilling = idBilling;
	}
	
}
