/*
 * Carries one SMS exchange for a device: its id, a millisecond timestamp, the message and response
 * texts, and a user's first and last names.
 */
package caltavo;

public class SMSDevicesInfo 
{
	public int deviceId;
	/**
	 * Boxed Long, so this can hold null if the caller passes one.
	 */
	public Long dateMillis;
	public String sms, response;
	
	public String userName;
	public String userLastName;
	
	public SMSDevicesInfo(int deviceId, Long dateMillis, String sms, String response, String date, String userName, String userLastName)
	{
		this.deviceId = deviceId;
		this.sms = sms;
		this.response = response;
		this.dateMillis = dateMillis;
		this.userName = userName;
		this.userLastName = userLastName;
	}
	
}
