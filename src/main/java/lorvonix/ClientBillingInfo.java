/*
 * Holds one client's billing values as public fields set by the constructor: the id, a date as
 * both a Long and a String, a period, and mail-notification settings.
 */
package lorvonix;

public class ClientBillingInfo {
	
	public Integer clientId;
	public Long dateMillis;
	public String date;
	public Integer period;
	public String mailNotification;
	public boolean mail;

	public ClientBillingInfo(Integer clientId, Long dateMillis, String date, Integer period, String mailNotification, boolean mail){
		
		this.clientId = clientId;
		this.dateMillis = dateMillis;
		this.date = date;
		this.period = period;
		this.mailNotification = mailNotification;
		this.mail = mail;
	
	}

}
