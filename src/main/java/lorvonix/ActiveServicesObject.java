/*
 * Plain data holder for one service row, joining the service with its customer, its device and, in
 * one form, the vehicle it is fitted to. Each of the four constructors fills a different subset of
 * the public fields and leaves the rest null, so code reading an instance must know which
 * constructor built it. The date arrives either as epoch milliseconds in date or as ready-made
 * text in dateString, never both.
 */
package lorvonix;

public class ActiveServicesObject 
{
	
	public Integer serviceId;
	
	public String clientName;
	
	public String clientLastname;
	
	public Long date;
	  
	public String imei;
	
	public Integer deviceId;
	
	public String dateString;
	
	public String userName;
	
	public String userLastname;
	
	public String clientAlias;
	
	public Integer serviceStatus;
	
	public String alias;
	
	public Integer clientId;
	
	public Integer statusId;
	
	public Integer adminUser;
	
	public String iccid;

	public String msisdn;
	
	public String provider;
	
	public String nick;
	
	public String cancelledBy;
	
	public String serviceName;
	
	public String type;
	public String model;
	public String year;
	public String color;
	public String license;
	public String serialNumber;
	
	public ActiveServicesObject(Integer serviceId,String clientName,String clientLastname,Long date,Integer deviceId,String imei)
	{
		this.clientName=clientName;
		this.clientLastname=clientLastname;
		this.serviceId=serviceId;
		this.deviceId=deviceId;
		this.date=date;
		this.imei=imei;
	}
	
	/**
	 * Listing form with user names and a text date; the statusId argument is stored in
	 * serviceStatus, so the statusId field stays null here.
	 */
	public ActiveServicesObject(Integer deviceId, String clientName, String clientLastname, String userName, String userLastname, String date, Integer statusId, String clientAlias, Integer serviceId) 
	{
		super();
		this.clientName=clientName;
		this.clientLastname=clientLastname;
		this.userName = userName;
		this.userLastname = userLastname;
		this.deviceId = deviceId;
		this.dateString = date;
		this.serviceStatus = statusId;
		this.clientAlias = clientAlias;
		this.serviceId = serviceId;
	}
	
	/**
	 * Vehicle form: customer names plus type, model, year, color, license and serial number; no
	 * service, date or line fields are set.
	 */
	public ActiveServicesObject (Integer deviceId, String clientName, String clientLastname, String type, String model, String year, String color, String license, String serialNumber)
	{
		this.deviceId = deviceId;
		this.clientName = clientName;
		this.clientLastname=clientLastname;
		this.type = type;
		this.model = model;
		this.year = year;
		this.color = color;
		this.license = license;
		this.serialNumber = serialNumber;
	}
	
	/**
	 * Fullest form: everything the first constructor sets plus alias, client, status, admin user,
	 * SIM line data, nick, who cancelled and the service name; dateString and the vehicle fields
	 * stay null.
	 */
	public ActiveServicesObject(Integer serviceId,String clientName,String clientLastname,Long date,Integer deviceId,
			String imei, String alias, Integer clientId, Integer statusId, Integer adminUser, String iccid, String msisdn, String provider, String nick, String cancelledBy, String serviceName)
	{
		this.clientName=clientName;
		this.clientLastname=clientLastname;
		this.serviceId=serviceId;
		this.deviceId=deviceId;
		this.date=date;
		this.imei=imei;
		this.alias=alias;
		this.clientId=clientId;
		this.statusId=statusId;
		this.adminUser=adminUser;
		this.iccid = iccid;
		this.msisdn = msisdn;
		this.provider = provider;
		this.nick = nick;
		this.cancelledBy = cancelledBy;
		this.serviceName = serviceName;
	}
}
