package caltavo;

import basic_objects.AdminDeviceLocation;
import basic_objects.AdminService;
import basic_objects.AdminServiceStatus;
import basic_objects.BillingPlan;
import basic_objects.DeviceInfo;
import lorvonix.BillingInfo;
import lorvonix.CreditNoteDeviceInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

// Database access for the admin tables of clients, services, devices, locations and billing.
public class ClientsAndDevicesAdminDBController 
{
/**
 * Shared connection used by every method; it must be set before any call, or each method fails
 * into its catch branch and returns false or null.
 */
public Connection conn=null;

//------------------------------------------------
	public boolean storeDeviceLocationRecord(int deviceId,int deviceLocation,String comments,long timeMillis,String timeText) 
	{
	PreparedStatement s=null;
	try
		{
		// Only the history table is written here; the current-location row read by
		// getDeviceAdminLocation is not touched.
		String comando="INSERT INTO admin_devices_location_history (device_id,location_id,time_text,time_millis_utc,comments) VALUES (?,?,?,?,?)";
		
		s=conn.prepareStatement(comando);
		
		s.setInt(1,deviceId);
		
		s.setInt(2,deviceLocation);
		
		s.setString(3, timeText);
	
		s.setLong(4,timeMillis);  	
		
		s.setString(5,comments);
		
		s.executeUpdate();
		
		try
		{
		s.close();
		}
		catch(Exception e){}
		
		return 	true;
		}		
	catch(Exception e)
		{
		// s may still be null if prepareStatement threw, so this close can throw and is swallowed.
		try
		{
		s.close();
		}
		catch(Exception x){}
		e.printStackTrace();
		return false;
		}
		
	}
//------------------------------------------------
	public boolean storeServiceStatusRecord(int serviceId,int serviceStatus,String comments,long timeMillis,String timeText,Integer adminUser) 
	{
	PreparedStatement s=null;
	try
		{
		String comando="INSERT INTO admin_service_status_history (service_id,status_id,time_text,time_millis_utc,comments,admin_user) VALUES (?,?,?,?,?,?)";
		
		s=conn.prepareStatement(comando);
		
		s.setInt(1,serviceId);
		
		s.setInt(2,serviceStatus);
		
		s.setString(3, timeText);
	
		s.setLong(4,timeMillis);  		
		
		s.setString(5,comments);

		// setInt unboxes adminUser, so a null adminUser throws NullPointerException and the method
		// returns false with nothing inserted.
		s.setInt(6,adminUser);
		
		s.executeUpdate();
		
		try
		{
		s.close();
		}
		catch(Exception e){}
		
		return 	true;
		}		
	catch(Exception e)
		{
		try
		{
		s.close();
		}
		catch(Exception x){}
		
		e.printStackTrace();
		return false;
		}
		
	}	
	
//------------------------------------------------
	public Integer insertNewService(int customerId,String name,int serviceStatus,String comments,long timeMillis,int suspendAfterNHours) 
	{
	PreparedStatement s=null;
	try
		{
		// -1 marks "no key returned" and is turned into null below.
		int generatedId=-1;
		
		String comando="INSERT INTO admin_services (customer_id,name,status_id,time_millis_utc,comments,suspend_after_n_hours) VALUES (?,?,?,?,?,?)";
		
		// RETURN_GENERATED_KEYS is required for getGeneratedKeys to return the new id.
		s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
		
		s.setInt(1,customerId);
		
		s.setString(2,name);
		
		s.setInt(3,serviceStatus);   	
		
		s.setLong(4,timeMillis);
		
		s.setString(5,comments);
		
		s.setInt(6,suspendAfterNHours);
			
		s.executeUpdate();
		
		ResultSet rs=s.getGeneratedKeys();
		
		if(rs.next())
			{
			generatedId=rs.getInt(1);
			}
		
		rs.close();
		
		s.close();
		
		if(generatedId==-1)
			{
			return null;
			}
		
		return new Integer(generatedId);
		}		
	catch(Exception e)
		{
		try
		{
		s.close();
		}
		catch(Exception x){}
		
		e.printStackTrace();
		return null;
		}
		
	}		
//------------------------------------------------ 
    public boolean editServiceStatus(int serviceId,int serviceStatus,String comments,long time) 
	{
	try
		{
		String comando="update admin_services set status_id=?, time_millis_utc=?, comments=? where id=?";

		PreparedStatement s=conn.prepareStatement(comando);

		s.setInt(1,serviceStatus);
		s.setLong(2,time);
		s.setString(3,comments);
		s.setInt(4,serviceId);

		int rows=s.executeUpdate();
		s.close();
		
		if(rows!=1)
			{
			return false;
			}
		else
			{
			return true;	
			}
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return false;
		}
	}	
//------------------------------------------------ 
    public boolean editServiceSuspendAfterNHours(int serviceId,int hours) 
	{
	try
		{
		String comando="update admin_services set suspend_after_n_hours=? where id=?";

		PreparedStatement s=conn.prepareStatement(comando);

		s.setInt(1,hours);
		s.setInt(2,serviceId);

		int rows=s.executeUpdate();
		s.close();
		
		if(rows!=1)
			{
			return false;
			}
		else
			{
			return true;	
			}
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return false;
		}
	}		
//------------------------------------------------ 
    public Vector getAllServiceStatusOptions() 
	{
	try
		{
		String comando="select admin_service_status_options.id,admin_service_status_options.name,admin_service_status_options.lang_key, "
		+ " admin_service_status_options.status_type "
		+ " from admin_service_status_options ;";

		PreparedStatement s=conn.prepareStatement(comando);
		
		Vector options=new Vector();
		
		ResultSet r=s.executeQuery();
		while(r.next())
			{
			try
				{
				int id=r.getInt(1);
				String name=r.getString(2);
				String langKey=r.getString(3);
				String statusType=r.getString(4);
				
				AdminServiceStatus option=new AdminServiceStatus(id,name,langKey,statusType);
				options.add(option);
				}
			catch(Exception e)
				{
				e.printStackTrace();
				}	
			}
		
		r.close();
		s.close();
		
		// Empty table gives an empty Vector; null only means the query itself failed.
		return options;	
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return null;
		}
	}		
//------------------------------------------------ 
    public Vector getAllAdminDeviceLocationOptions() 
	{
	try
		{
		String comando="select admin_devices_location_options.id,admin_devices_location_options.name,admin_devices_location_options.lang_key  from admin_devices_location_options ;";

		PreparedStatement s=conn.prepareStatement(comando);
		
		Vector options=new Vector();
		
		ResultSet r=s.executeQuery();
		while(r.next())
			{
			try
				{
				int id=r.getInt(1);
				String name=r.getString(2);
				String langKey=r.getString(3);
				
				AdminDeviceLocation option=new AdminDeviceLocation(id,name,langKey);
				options.add(option);
				}
			catch(Exception e)
				{
				e.printStackTrace();
				}	
			}
		
		r.close();
		s.close();
		
		return options;	
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return null;
		}
	}		
//------------------------------------------------ 
    public AdminDeviceLocation getDeviceAdminLocation(int deviceId) 
	{
	try
		{
		// Left join keeps the location row even when its location_id has no option; name and
		// langKey are then null.
		String comando="select admin_devices_location.location_id,admin_devices_location.time_millis_utc,admin_devices_location.comments, "
		+ "admin_devices_location_options.name,admin_devices_location_options.lang_key"
		+ " from admin_devices_location left join admin_devices_location_options on admin_devices_location.location_id=admin_devices_location_options.id "
		+ "where admin_devices_location.device_id=?;";

		PreparedStatement s=conn.prepareStatement(comando);

		s.setInt(1,deviceId);

		AdminDeviceLocation info=null;
		
		ResultSet r=s.executeQuery();
		// Only the first row is used if the device has several.
		if(r.next())
			{
			try
				{
				int id=r.getInt(1);
				long timeMillisUTC=r.getLong(2);
				String comments=r.getString(3);
				String name=r.getString(4);
				String langKey=r.getString(5);
				
				info=new AdminDeviceLocation(deviceId,timeMillisUTC,comments,id,name,langKey);
				}
			catch(Exception e)
				{
				e.printStackTrace();
				}	
			
			}
		
		r.close();
		s.close();
		
		return info;	
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return null;
		}
	}											
//------------------------------------------------ 
    public Vector getDeviceAdminLocationHistory(int deviceId) 
	{
	try
		{
		String comando="select admin_devices_location_history.location_id,admin_devices_location_history.time_millis_utc,admin_devices_location_history.comments, "
		+ "admin_devices_location_options.name,admin_devices_location_options.lang_key"
		+ " from admin_devices_location_history left join admin_devices_location_options on admin_devices_location_history.location_id=admin_devices_location_options.id "
		+ "where admin_devices_location_history.device_id=? order by admin_devices_location_history.time_millis_utc desc ;";

		PreparedStatement s=conn.prepareStatement(comando);

		s.setInt(1,deviceId);

		Vector history=new Vector();
		
		ResultSet r=s.executeQuery();
		while(r.next())
			{
			try
				{
				int id=r.getInt(1);
				long timeMillisUTC=r.getLong(2);
				String comments=r.getString(3);
				String name=r.getString(4);
				String langKey=r.getString(5);
				
				AdminDeviceLocation info=new AdminDeviceLocation(deviceId,timeMillisUTC,comments,id,name,langKey);
				history.add(info);
				}
			catch(Exception e)
				{
				e.printStackTrace();
				}	
			
			}
		
		r.close();
		s.close();
		
		return history;	
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return null;
		}
	}	
//------------------------------------------------ 
	public AdminService getServiceInfo(int serviceId) 
	{
	ResultSet r=null;
	PreparedStatement s=null;
	
	try
		{
		// Every join is a left join, so missing device, model, status option or plan columns come
		// back as SQL NULL; getInt and getLong turn them into 0, getBoolean into false, getString
		// into null.
		String comando=" SELECT admin_services.id, " +
						"admin_services.customer_id, " +
						"admin_services.name, " +
						"admin_services.status_id, " +
						"admin_services.time_millis_utc, " +
						"admin_services.comments, " +
						"devices.iddevice, " +
						"devices.model, " +
						"devices.nick, " +
						"devices.color, " +
						"models.model, " +
						"admin_service_status_options.id, " +
						"admin_service_status_options.name, " +
						"admin_service_status_options.lang_key, " +
						"devices.messageDistributor, " +
						"admin_services.paid_until, " +
						"admin_services.suspend_after_n_hours, " +
						"devices.serial_number_type, " +
						"devices.serial_number, " +
						"devices.sub_model, " + 
						" admin_service_status_options.status_type, " + 
						"admin_services.plan_id,admin_billing_plans.uuid,admin_billing_plans.plan_name,admin_billing_plans.is_autopay " + 
						"from admin_services  " +
						"left join devices on admin_services.id=devices.service_id " +
						"left join models on devices.model=models.idModel " +
						"left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id " +		
						"left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id " +		
						"where (admin_services.id=?);";
		s=conn.prepareStatement(comando);

		s.setInt(1,serviceId);
		
		AdminService service=null;
		
		DeviceInfo deviceInfo=null;
		AdminServiceStatus status=null;

		
		r=s.executeQuery();
		// If several devices share this service_id the join yields several rows and only the first
		// device is kept.
		if(r.next())
			{
			
			int id=r.getInt(1);
			int customerId=r.getInt(2);
			String serviceName=r.getString(3);
			int statusId=r.getInt(4);
			long statusTime=r.getLong(5);
			String comments=r.getString(6);
			int deviceId=r.getInt(7);
			int modelId=r.getInt(8);
			String nick=r.getString(9);
			String color=r.getString(10);
			String modelName=r.getString(11);
			// Column 12 repeats status_id and is not read.
			String statusName=r.getString(13);
			String statusLangKey=r.getString(14);
			int messageDistributor=r.getInt(15);
			long paidUntil=r.getLong(16);
			int suspendAfterNHours=r.getInt(17);
			
			String serialNumberType=r.getString(18);
			String serialNumber=r.getString(19);
			String subModel=r.getString(20);
			String statusType=r.getString(21);
			
			int planId=r.getInt(22);
			String planUuid=r.getString(23);
			String planName=r.getString(24);
			boolean isAutoPay=r.getBoolean(25);
			
			
			deviceInfo=new DeviceInfo(deviceId,serviceId,customerId,modelId,messageDistributor,nick,color,modelName,serialNumberType,serialNumber,subModel);
			
			status=new AdminServiceStatus(statusId,statusName,statusLangKey,statusTime,comments,"","",statusType);
			
			service=new AdminService(id,serviceName,customerId,status,deviceInfo,paidUntil,suspendAfterNHours);
			
			// A plan object is always attached, even when plan_id is NULL, in which case it
			// carries id 0 and null uuid and name.
			BillingPlan plan=new BillingPlan(planId,planUuid,planName,isAutoPay);
			
			service.setBillingPlan(plan);
			} 
		
		r.close();
		s.close();
			
		return service;	
		}
	catch(Exception e)
		{
		e.printStackTrace();
		// r or s may still be null here, so the close can throw; it is printed and ignored.
		try
			{
			r.close();
			s.close();
			}
		catch(Exception x)
			{
			x.printStackTrace();
			}
		
		return null;
		}
	}
//------------------------------------------------ 
    public Vector getCustomerServices(int customerId) 
	{
	ResultSet r=null;
	PreparedStatement s=null;
	
	Vector services=new Vector();
	
	try
		{
		String comando=" SELECT admin_services.id, " +
						"admin_services.customer_id, " +
						"admin_services.name, " +
						"admin_services.status_id, " +
						"admin_services.time_millis_utc, " +
						"admin_services.comments, " +
						"devices.iddevice, " +
						"devices.model, " +
						"devices.nick, " +
						"devices.color, " +
						"models.model, " +
						"admin_service_status_options.id, " +
						"admin_service_status_options.name, " +
						"admin_service_status_options.lang_key, " +
						"devices.messageDistributor, " +
						"admin_services.paid_until, " +
						"admin_services.suspend_after_n_hours, " +
						"devices.serial_number_type, " +
						"devices.serial_number, " +
						"devices.sub_model, " + 
						" admin_service_status_options.status_type, " + 
						"admin_services.plan_id,admin_billing_plans.uuid,admin_billing_plans.plan_name,admin_billing_plans.is_autopay " + 
						"from admin_services  " +
						"left join devices on admin_services.id=devices.service_id " +
						"left join models on devices.model=models.idModel " +
						"left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id " +
						"left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id " +
						"where (admin_services.customer_id=? );";
		s=conn.prepareStatement(comando);

		s.setInt(1,customerId);
		
		AdminService service=null;
		
		DeviceInfo deviceInfo=null;
		AdminServiceStatus status=null;

		
		r=s.executeQuery();
		while(r.next())
			{
			
			int id=r.getInt(1);
			String serviceName=r.getString(3);
			int statusId=r.getInt(4);
			long statusTime=r.getLong(5);
			String comments=r.getString(6);
			int deviceId=r.getInt(7);
			int modelId=r.getInt(8);
			String nick=r.getString(9);
			String color=r.getString(10);
			String modelName=r.getString(11);
			String statusName=r.getString(13);
			String statusLangKey=r.getString(14);
			int messageDistributor=r.getInt(15);
			long paidUntil=r.getLong(16);
			int suspendAfterNHours=r.getInt(17);
			
			String serialNumberType=r.getString(18);
			String serialNumber=r.getString(19);
			String subModel=r.getString(20);
			String statusType=r.getString(21);
			
			int planId=r.getInt(22);
			String planUuid=r.getString(23);
			String planName=r.getString(24);
			boolean isAutoPay=r.getBoolean(25);
			

			// The row's service id goes in here, unlike getServiceInfo which passes the argument.
			deviceInfo=new DeviceInfo(deviceId,id,customerId,modelId,messageDistributor,nick,color,modelName,serialNumberType,serialNumber,subModel);
			
			status=new AdminServiceStatus(statusId,statusName,statusLangKey,statusTime,comments,"","",statusType);
			
			service=new AdminService(id,serviceName,customerId,status,deviceInfo,paidUntil,suspendAfterNHours);
			
			BillingPlan plan=new BillingPlan(planId,planUuid,planName,isAutoPay);
			
			service.setBillingPlan(plan);
			
			services.add(service);
			}
		
		r.close();
		s.close();
	
			
		// No services gives an empty Vector; null only means the query failed.
		return services;	
		}
	catch(Exception e)
		{
		e.printStackTrace();
		
		try
			{
			r.close();
			s.close();
			}
		catch(Exception x)
			{
			x.printStackTrace();
			}
		
		return null;
		}
	}	
	
//------------------------------------------------ 
    public boolean editDeviceServiceId(int deviceId,int serviceId,int customerId) 
	{
	try
		{
		String comando="update devices set service_id=? where (iddevice=? and userid=?)";

		PreparedStatement s=conn.prepareStatement(comando);

		s.setInt(1,serviceId);
		s.setInt(2,deviceId);
		s.setInt(3,customerId);
		

		int rows=s.executeUpdate();
		s.close();
		
		if(rows!=1)
			{
			return false;
			}
		else
			{
			return true;	
			}
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return false;
		}
	}		
//------------------------------------------------
public boolean storeClientBillingInfo(int clientId,String date,Long dateMillis,Integer period)
	{
	try
		{
		String comando="insert into admin_client_billing (billing_date_millis,billing_date,billing_period,clientId) values (?,?,?,?)";
		
		// Generated keys are requested but never read.
		PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
		
		s.setLong(1,dateMillis);
		s.setString(2,date);
		s.setInt(3,period);
		s.setInt(4,clientId);
		
		int rows=s.executeUpdate();
		s.close();
		
		if(rows!=1)
			{
			return false;
			}
		else
			{
			return true;	
			}
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return false;
		}	
		
	}	

//------------------------------------------------
public boolean editClientBillingInfo(int clientId,String date,Long dateMillis,Integer period)
	{
	try
		{
		String comando="update admin_client_billing set billing_date_millis=?,billing_date=?,billing_period=? where clientId=?";
		
		PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
		
		s.setLong(1,dateMillis);
		s.setString(2,date);
		s.setInt(3,period);
		s.setInt(4,clientId);
		
		int rows=s.executeUpdate();
		s.close();
		
		if(rows!=1)
			{
			return false;
			}
		else
			{
			return true;	
			}
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return false;
		}	
		
	}	
//------------------------------------------------
	public boolean storeDeviceCreditNote(int deviceId,Integer idClient,Boolean hide,String note,Long dateMillis,int billed,int billingId)
	{
	PreparedStatement s=null;
	try
		{
		String comando=
		"INSERT INTO admin_billing_devices_credit_notes ("
		+ "  admin_billing_devices_credit_notes.client_id , "
		+ "    admin_billing_devices_credit_notes.service_id , "
		+ "    admin_billing_devices_credit_notes.note , "
		+ "    admin_billing_devices_credit_notes.hide , "
		+ "    admin_billing_devices_credit_notes.date, admin_billing_devices_credit_notes.billed,admin_billing_devices_credit_notes.billing_id) VALUES (?,?,?,?,?,?,?)";
				
		s=conn.prepareStatement(comando);
		
		s.setInt(1,idClient);
		
		s.setInt(2,deviceId);
		
		s.setString(3, note);
	
		s.setBoolean(4,hide);   	
		
		s.setLong(5,dateMillis);
		
		s.setInt(6,billed);
		
		s.setInt(7,billingId);
		
		s.executeUpdate();
		
		try
		{
		s.close();
		}
		catch(Exception e){}
		
		return 	true;
		}		
	catch(Exception e)
		{
		try
		{
		s.close();
		}
		catch(Exception x){}
		
		e.printStackTrace();
		return false;
		}	
	} 
//------------------------------------------------
	public ArrayList getCreditNotesOfDevice(int deviceId,int billingId)
		{
		ArrayList infoCreditNote=new ArrayList();
		
		try
			{
			String command=
			"SELECT admin_billing_devices_credit_notes.id_creditnotes_devices,\n" +
			"    admin_billing_devices_credit_notes.client_id,\n" +
			"    admin_billing_devices_credit_notes.note,\n" +
			"    admin_billing_devices_credit_notes.hide,\n" +
			"    admin_billing_devices_credit_notes.date\n" +
			" FROM locator.admin_billing_devices_credit_notes where (admin_billing_devices_credit_notes.service_id=? and  admin_billing_devices_credit_notes.billing_id=?);";
			
			PreparedStatement ps=conn.prepareStatement(command);
		
			ps.setInt(1,deviceId);
			
			ps.setInt(2,billingId);
			
			ResultSet r=ps.executeQuery();
			
			while(r.next())
				{
				int idCreditNote=r.getInt(1);
				int idClient=r.getInt(2);
				String note=r.getString(3);
				Boolean hide=r.getBoolean(4);
				Long date=r.getLong(5);
				
				CreditNoteDeviceInfo info=new CreditNoteDeviceInfo(idCreditNote,idClient,deviceId,note,hide,date);
				
				infoCreditNote.add(info);
				}
			
			r.close();
			
			ps.close();
		
			return infoCreditNote;
			}
		catch(Exception e)
			{
			e.printStackTrace();
			return null;
			}
		}
//------------------------------------------------
	public ArrayList getBillingInfo(Integer countryDomain)
		{
		ArrayList arrayBilling=new ArrayList();
		
		try
			{
			
			Long currentDate = System.currentTimeMillis();
			
			// 15*24*3600*1000 = 1,296,000,000 ms, which is 15 days and still fits in an int before
			// widening to long.
			Long dateTwoWeeksAgo=currentDate-(15*24*3600*1000);
			
			// The cut-off time is concatenated into the SQL as a number while countryDomain is
			// bound as a parameter.
			String command="SELECT   admin_billing_locator.id_billing,\n" +
							"                        admin_billing_locator.id_client,\n" +
							"                        admin_billing_locator.date_millis,\n" +
							"                        admin_billing_locator.date,\n" +
							"                        admin_billing_locator.billed,\n" +
							"                        clients.name,\n" +
							"                        clients.lastname,\n" +
							"                        admin_billing_locator.sent,\n" +
							"                        admin_billing_locator.payed,\n" +
							"                        admin_billing_locator.id_account,\n" +
							"                        admin_billing_locator.billing_period,\n" +
							"                        admin_billing_locator.information,\n" +
							"                        admin_billing_history.action,\n" +
							"                        admin_billing_history.date_millis_paid_by_client,\n" +
							"                        admin_billing_locator.cancelled,\n" +
									"                       admin_billing_locator.billing_serial,\n" +
									"                       admin_billing_locator.id_invoice,\n" +
									"                       admin_billing_locator.billto\n" +
							"                    FROM locator.admin_billing_locator \n" +
							"                     join clients on (admin_billing_locator.id_client=clients.clientId)  \n" +
							"                     left join admin_billing_history on (admin_billing_history.id_billing=admin_billing_locator.id_billing)  \n" +
									"                     where (admin_billing_locator.billed=false and admin_billing_locator.sent=false and admin_billing_locator.payed=false and admin_billing_locator.payed=false ) or \n" +
									"                     (admin_billing_locator.billed=true and admin_billing_locator.sent=false and admin_billing_locator.payed=false and admin_billing_locator.payed=false and admin_billing_history.action like 'billed') or \n" +
									"                     (admin_billing_locator.billed=true and admin_billing_locator.sent=true and admin_billing_locator.payed=false and admin_billing_locator.payed=false and admin_billing_history.action like 'sent') or \n" +
									"                     (admin_billing_locator.billed=true and admin_billing_locator.sent=true and admin_billing_locator.payed=true and admin_billing_locator.payed=false and \n"+
						"\t\t\t\t\tadmin_billing_history.action like 'paid' and admin_billing_history.date_millis_paid_by_client>="+dateTwoWeeksAgo +") and admin_billing_locator.country_domain=? order by admin_billing_locator.date_millis ;";
								
			PreparedStatement ps=conn.prepareStatement(command);
		
			// countryDomain is unboxed, so null throws and the method returns null.
			ps.setInt(1,countryDomain);
			
			ResultSet r=ps.executeQuery();
			
			
			// The left join to history can give one row per history entry, so a billing id may
			// repeat in the list.
			while(r.next())
				{
				Integer idBilling=r.getInt(1);
				Integer idClient=r.getInt(2);
				Long dateMillis=r.getLong(3);
				String date=r.getString(4);
				Boolean billed=r.getBoolean(5);
				String clientName=r.getString(6);
				String clientLastName=r.getString(7);
				Boolean sent=r.getBoolean(8);
				Boolean payed=r.getBoolean(9);
				Integer idAccount=r.getInt(10);
				Integer billingPeriod=r.getInt(11);
				String information=r.getString(12);
				String action=r.getString(13);
				Long millisDatePaid=r.getLong(14);
				Boolean cancelled=r.getBoolean(15);
				String serial = r.getString(16);
				Integer idInvoice = r.getInt(17);
				Integer billTo = r.getInt(18);



				// The eighth argument is passed as null and the last as an empty string; action
				// and millisDatePaid are read but not passed.
				BillingInfo billingInfo=new BillingInfo(idBilling, idClient, dateMillis, date, billed, clientName, clientLastName, null, sent, payed, idAccount, billingPeriod, information,cancelled,serial,idInvoice,billTo,"");
				
				arrayBilling.add(billingInfo);
				} 
			
			
			r.close();
			
			ps.close();
		
			return arrayBilling;
			}
		catch(Exception e)
			{
			e.printStackTrace();
			return null;
			}
		}

}
