/*
 * Holds one client row for a renewal listing. One constructor fills period, date and clientId, and
 * the other fills only a service count.
 */
package lorvonix;

public class RenewalClientsObject {
	public String clientName;
	public String clientLastname;
	public Integer period;
	public Integer countServices;
	public String date;
	public Integer clientId;
	public RenewalClientsObject(Integer period,String clientName,String clientLastname,String date,Integer clientId)
	{
		this.clientName = clientName;
		this.clientLastname = clientLastname;
		this.period = period;
		this.date = date;
		this.clientId = clientId;
	}
	
	/**
	 * Count-style row: period, date and clientId stay null, and only countServices and the name
	 * fields are set.
	 */
	public RenewalClientsObject(Integer count,String clientName,String clientLastname)
	{
		this.clientName = clientName;
		this.clientLastname = clientLastname;
		this.countServices = count;
	}
}
