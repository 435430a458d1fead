package caltavo;
import basic_objects.AdminUserInfo;
import basic_objects.BillingPlan;
import basic_objects.DeviceInfo;
import lorvonix.ActiveServicesObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.TimeZone;

public class ClientsAndDevicesAdminDBController {
	
	
	
	
    public Connection conn = null;
    
		
    
    
    /**
     * Returns 1 once the update statement has run, whether or not any row had that billing id, and
     * 0 if it threw.
     */
    public Integer updatePendingInvoice(int billingId) {
    	
    	Integer posible=0;
    	try {

    	    
	        // Marks every pending-invoice row of this billing id as DONE. It is not limited to
	        // rows that are still pending.
	        String comando = "UPDATE locator.admin_billing_pending_invoices\n" + 
	        		"SET\n" + 
	        		"state = 'DONE' \n" + 
	        		"WHERE id_billing =? ;";
	        PreparedStatement s = conn.prepareStatement(comando);
	       
	        s.setInt(1, billingId);
	        
	        
	        
	        
	        s.executeUpdate();
	        s.close();
	        
	        
	        posible=1;
	       
	        
	        
        }
        catch(Exception e) {
        	
        	e.printStackTrace();
        }
    	
    	
    	return posible;
    	
    }
    /**
     * Inserts one tax row per call. Calling it twice for the same client adds a second row unless
     * the table itself rejects it.
     */
    public Integer saveColTaxInformation(Integer idClient,Integer departmentId,Integer cityId,String coin,String department,String city,String dianCode,Integer iva) {
    	
    	Integer posible=0;
    	try {
    		
    		
    	    
	        String comando = "INSERT INTO locator.admin_billing_col_cenet\n" + 
	        		"(id_client,\n" + 
	        		"department,\n" + 
	        		"city,\n" + 
	        		"coin,\n" + 
	        		"department_name,\n" + 
	        		"city_name,\n" + 
	        		"dian_code,\n" + 
	        		"iva)\n" + 
	        		"VALUES\n" + 
	        		"(?,\n" + 
	        		"?,\n" + 
	        		"?,\n" + 
	        		"?,\n" + 
	        		"?,\n" + 
	        		"?,\n" + 
	        		"?,\n" + 
	        		"?);";
	        PreparedStatement s = conn.prepareStatement(comando);
	        // setInt unboxes each Integer, so a null idClient, departmentId, cityId or iva throws
	        // here. The catch below then turns that into a 0 return.
	        s.setInt(1, idClient);
	        s.setInt(2, departmentId);
	        s.setInt(3, cityId);
	        s.setString(4, coin);
	        s.setString(5, department);
	        s.setString(6, city);
	        s.setString(7, dianCode);
	        s.setInt(8,iva);
	        
	        s.executeUpdate();
	        s.close();
	        
	        if(posible!=-1) {
	        	return posible;
	        	
	        }
	        else {
	        	return null;
	        }
	        
	        
	     
	       
	        
	        
        }
        catch(Exception e) {
        	
        	e.printStackTrace();
        	
        }
    	
    	
    	return posible;
    	
    }
    
    
/**
 * Returns nine slots in the same order as the SELECT columns. Slot 0 is the billing id as an
 * Integer, and the rest are Strings, so exchange_rate and date come back as text.
 */
public Object[] getCreditNoteInfo(Integer billingId) {
    	
    	// If no credit note matches, the array is still returned, with all nine slots null. A null
    	// return means the query failed.
    	Object[] infoCreditNote=new Object[9];
		String command = "SELECT admin_billing_creditnote_info.id_billing,\n" + 
				"    admin_billing_creditnote_info.items_information,\n" + 
				"    admin_billing_creditnote_info.taxes_information,\n" + 
				"    admin_billing_creditnote_info.summary_information,\n" + 
				"    admin_billing_creditnote_info.customer_information,\n" + 
				"    admin_billing_creditnote_info.date,\n" + 
				"    admin_billing_creditnote_info.cufe,\n" + 
				"    admin_billing_creditnote_info.exchange_rate,\n" + 
				"    admin_billing_creditnote_info.document_id\n" + 
				"FROM locator.admin_billing_creditnote_info where id_billing=? ;";
		try {
		 
	        PreparedStatement ps = conn.prepareStatement(command);
	        
	        ps.setInt(1, billingId);
	        
	        
	        
	        	
	        ResultSet r = ps.executeQuery();
	        // If several rows share the billing id, each row overwrites the slots, so the last row
	        // read wins.
	        while(r.next()){
	        	infoCreditNote[0]=r.getInt(1);
	        	
	        	
	        	
	        	infoCreditNote[1]=r.getString(2);
	        	infoCreditNote[2]=r.getString(3);
	        	infoCreditNote[3]=r.getString(4);
	        	infoCreditNote[4]=r.getString(5);
	        	infoCreditNote[5]=r.getString(6);
	        	infoCreditNote[6]=r.getString(7);
	        	infoCreditNote[7]=r.getString(8);
	        	infoCreditNote[8]=r.getString(9);
	        	
	        	  
	        	
	        	
	        }
	        
	        r.close();
	        ps.close();
		}
		catch(Exception e) {
			
			
			e.printStackTrace();
			infoCreditNote=null;
		}
    	
    	
       	return infoCreditNote;
        
    	
    	
    }

/**
 * Callers need to tell a null result, which means the query failed, from an empty list, which
 * means no admin user has tickets enabled.
 */
public ArrayList getAdminUserForTickets() {
	
	ArrayList infoAdminUSer=new ArrayList();
	String command = "SELECT idLogin, login, name, lastname,enabled_tickets,email FROM admin_users"
			+ " where (enabled_tickets=1);";
	try {
	 
        PreparedStatement ps = conn.prepareStatement(command);
     
        
        

        ResultSet r = ps.executeQuery();
        while(r.next()){
        	
        	int id=r.getInt(1);
        	String login=r.getString(2);
        	String name=r.getString(3);
        	String lastName=r.getString(4);
        	Boolean tickets=r.getBoolean(5);
        	String email=r.getString(6);
        	
        	
          	
        	AdminUserInfo info=new AdminUserInfo(id,name,lastName,login,email,tickets.booleanValue());
        	infoAdminUSer.add(info);
        	
        }
        
        r.close();
        ps.close();
	}
	catch(Exception e) {
		
		
		e.printStackTrace();
		infoAdminUSer=null;
	}
	
	
   	return infoAdminUSer;
}



/**
 * Returns 0 when the case has no row, null when the query fails, and otherwise the responsible
 * user id from the last row read.
 */
public Integer getCaseResponsibleAdminUser(Integer caseId) {
	
	Integer idUser=0;
	String command = "SELECT     admin_support_case_current_info.responsible_admin_user\n" + 
			"FROM locator.admin_support_case_current_info where case_id=?;";
	try {
		 
        PreparedStatement ps = conn.prepareStatement(command);
        
        ps.setInt(1, caseId);
        	
        ResultSet r = ps.executeQuery();
        while(r.next()){
        	// getInt gives 0 for a SQL NULL, so a case with no responsible user also comes back as
        	// 0.
        	idUser=r.getInt(1);
         	
        	
        }
        
        r.close();
        ps.close();
	}
	catch(Exception e) {
		
		
		e.printStackTrace();
		idUser=null;
	}
	
	
   	return idUser;
}



/**
 * The time window is half-open, from startDate inclusive to endDate exclusive, in UTC
 * milliseconds. A service is listed only if both its history entry and its current status are
 * among codes 6, 7, 8, 11, 12 and 13.
 */
public ArrayList getCancelledServicesInDates(Long startDate,Long endDate) {
	
	ArrayList  servicesInfo=new  ArrayList ();
	String command = "SELECT  admin_service_status_history.service_id,admin_service_status_history.time_millis_utc,\n" + 
			"                                     devices.iddevice,devices.serial_number,clients.name,clients.lastname,clients.alias,clients.clientId,admin_service_status_history.status_id,\n"
			+ "                     admin_service_status_history.admin_user,admin_devices_sim_cards.iccid,admin_devices_sim_cards.msisdn,admin_devices_sim_cards.provider,devices.nick,admin_users.name,admin_users.lastname,admin_services.name\n" + 
			"                                       FROM admin_service_status_history \n" + 
			"                                        left  join devices on devices.service_id=admin_service_status_history.service_id\n" + 
			"                                         join clients on clients.clientId=devices.userid\n"
			+ "                     left  join admin_devices_sim_cards on devices.iddevice=admin_devices_sim_cards.device_id\n" + 
			"                     left  join admin_users on admin_service_status_history.admin_user=admin_users.idLogin\n"
			+ "                     left  join admin_services on admin_service_status_history.service_id=admin_services.id\n" + 
			"                                        where  (admin_service_status_history.status_id=6 || admin_service_status_history.status_id=7 || admin_service_status_history.status_id=8 || admin_service_status_history.status_id=11 || admin_service_status_history.status_id=12 || admin_service_status_history.status_id=13)  and (admin_services.status_id=6 || admin_services.status_id=7 || admin_services.status_id=8 || admin_services.status_id=11 || admin_services.status_id=12 || admin_services.status_id=13) and admin_service_status_history.time_millis_utc>=? and  admin_service_status_history.time_millis_utc< ? group by service_id  order by admin_service_status_history.time_millis_utc ;";
	
	
	
	
	
	try {
	 
        PreparedStatement ps = conn.prepareStatement(command);
        System.out.println(startDate+" "+endDate);
        // setLong unboxes both Longs, so a null bound throws and the method returns null.
        ps.setLong(1, startDate);
        
        ps.setLong(2, endDate);
       
	       
        ResultSet r = ps.executeQuery();
        while(r.next()){
        	
        	Integer serviceId=r.getInt(1);
        	Long date=r.getLong(2);
        	Integer deviceId=r.getInt(3);
        	String imei=r.getString(4);
        	String clientName=r.getString(5);
        	String clientLastName=r.getString(6);
        	String alias=r.getString(7);
        	Integer clientId=r.getInt(8);
        	Integer statusId=r.getInt(9);
        	Integer adminUser=r.getInt(10);
        	String iccid=r.getString(11);
        	String msisdn=r.getString(12);
        	String provider=r.getString(13);
        	String nick=r.getString(14);
        	String userName="";
        	// The left join to admin_users leaves both name columns null when no admin user
        	// matched. userName then stays empty, and never becomes the text "null null".
        	if(r.getString(15)!=null) {
        		userName=r.getString(15)+" "+r.getString(16);	
        	}
        	
        	String serviceName=r.getString(17);
        	
        	
        	
        	
          	
        	// The argument order here must match the ActiveServicesObject constructor. The date
        	// goes in fourth position, not in column order.
        	ActiveServicesObject serviceInfo=new ActiveServicesObject(serviceId,clientName,clientLastName,date,deviceId,
        			imei,alias,clientId,statusId,adminUser,iccid,msisdn,provider,nick,userName,serviceName);
        	servicesInfo.add(serviceInfo);
        	
        }
        
        r.close();
        ps.close();
	}
	catch(Exception e) {
		
		
		e.printStackTrace();
		servicesInfo=null;
	}
	
	
   	return servicesInfo;
	
	
	
	
	
	
}



/**
 * Returns true when the newest qualifying status change falls in the range from month1 inclusive
 * to month2 exclusive. It also returns true when no qualifying change exists, and false only on
 * the out-of-range case or an error.
 */
public boolean getIfCancelledOnTIme(Integer serviceId,Long date, Long month1,
		Long month2) {
	
	boolean newService=true;
	// Only status codes 6, 7 and 8 count here. Entries whose comments contain "paid until" are
	// skipped, and "id desc limit 1" picks the most recent remaining one.
	String command = "SELECT time_millis_utc FROM locator.admin_service_status_history where service_id=? "
			+ "  and  (status_id=6 || status_id=7 || status_id=8) and comments not like '%paid until%'  "
			+ "order by id desc limit 1;";
	try {
	 
        PreparedStatement ps = conn.prepareStatement(command);
        ps.setInt(1, serviceId);
	       
        ResultSet r = ps.executeQuery();
        while(r.next()){
        	Long serviceDate=r.getLong(1);
        	newService=serviceDate>=month1 && serviceDate<month2;
         	
        	
        }
        
        r.close();
        ps.close();
	}
	catch(Exception e) {
		
		
		e.printStackTrace();
		newService=false;
	}
	
	
   	return newService;
	
	
	
	
	
	
	
}


/**
 * Both out_time bounds are exclusive. A device leaving at exactly month1 or month2 is not matched.
 */
public Integer getDeviceId(Integer serviceId,Long month1,Long month2) {
	
	// Returns 0 when no device left the service inside the window and -1 when the query fails. If
	// several did, the last row read wins.
	Integer deviceId=0;
	String command = "SELECT iddevice FROM admin_services_device_history where id_Service=? "
			+ "and out_time>?"
			+ " and out_time<?;";
	try {
	 
        PreparedStatement ps = conn.prepareStatement(command);
        ps.setInt(1, serviceId);
        ps.setLong(2, month1);
        ps.setLong(3, month2);
	       
        ResultSet r = ps.executeQuery();
        while(r.next()){
        	deviceId=r.getInt(1);
        	
         	
        	
        }
        
        r.close();
        ps.close();
	}
	catch(Exception e) {
		
		
		e.printStackTrace();
		deviceId=-1;
	}
	
	
   	return deviceId;
	
	
	
	
	
	
	
}

/**
 * Returns null when the device id does not exist or the query fails. Because of the left join, an
 * existing device with no SIM row yields its nick followed by three nulls.
 */
public Object[] getSIMInfo(Integer deviceId) {
	
	
	try {
		Object[] infoSim=null;
		String command = "select devices.nick,admin_devices_sim_cards.iccid,admin_devices_sim_cards.msisdn,admin_devices_sim_cards.provider from devices left join admin_devices_sim_cards on devices.iddevice=admin_devices_sim_cards.device_id where devices.iddevice=?";
		
		PreparedStatement ps = conn.prepareStatement(command);
	    
		ps.setInt(1, deviceId);
		 
	   
        ResultSet r = ps.executeQuery();
		
        
        while(r.next()) {
        	
        	 infoSim=new Object[4];
        	 infoSim[0]=r.getString(1);
        	 infoSim[1]=r.getString(2);
        	 infoSim[2]=r.getString(3);
        	 infoSim[3]=r.getString(4);
        }
        r.close();
        ps.close();
		return infoSim;
	}
	catch(Exception e) {
		
		e.printStackTrace();
		
		return null;
	}
	
	
}




/**
 * Returns true once the update has run, even if no service had that id. The finally block closes
 * the statement on both paths.
 */
public boolean setServiceBillingPlan(int serviceId,int billingPlan) {
	
	PreparedStatement s=null;
	
	try {		
	    
          
		String comando = "update admin_services set plan_id=? where (id=?)";
		
        s = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
       
       

        
        s.setInt(1,billingPlan);
        s.setInt(2,serviceId);
        
        
     
        s.executeUpdate();
        return true;
		
    
	
	}
    
    catch(Exception e) {
	
    	e.printStackTrace();
    	
    }
    finally {
	
    	// s is still null if prepareStatement threw, so the close is wrapped to swallow that case.
    	try { s.close(); } catch(Exception e) { }
		
	}
	return false;
	
}




/**
 * The same simCard value is written to both iccid and msisdn. The desired and real status are both
 * forced to 'active', stamped with the same now and timeInText.
 */
public boolean updateSimCardOnChange(String simCard,Integer deviceId,String provider,Long now,String timeInText,String comments) {
	
	
	
	try {
		Object[] infoSim=null;
		String command = "update admin_devices_sim_cards set provider=?,iccid=?,msisdn=?,desired_status_time=?,desired_status_time_text=?,desired_status='active',real_status='active', real_status_time=?,real_status_time_text=?,comments=? where device_id=?;";
		
		PreparedStatement ps = conn.prepareStatement(command);
	    
		ps.setString(1, provider);
		ps.setString(2, simCard);
		ps.setString(3, simCard);
        ps.setLong(4, now);
        ps.setString(5, timeInText);
        ps.setLong(6, now);
        ps.setString(7, timeInText);
        ps.setString(8, comments);
        
        
        ps.setInt(9, deviceId);
		 
	   
        int rows=ps.executeUpdate();
		
        
    
        ps.close();
        
    	// Succeeds only when exactly one SIM row matched the device. No row, or duplicate rows for
    	// one device, both report false.
    	if(rows!=1) {
    		return false;
    	}
    	
		return true;
	}
	catch(Exception e) {
		
		e.printStackTrace();
		
		return false;
	}
	
}





/**
 * The name is matched with LIKE, so % or _ in deviceName act as wildcards. Only the first matching
 * row is used.
 */
public DeviceInfo getDeviceBasicInfo(String deviceName) {

    	
    	ResultSet r=null;
    	PreparedStatement s=null;
    	
    	try {
    	
 		   
	        String comando = "select devices.userid,devices.model,devices.nick,devices.color,devices.messageDistributor,models.model,clients.timeZone,devices.service_id,devices.serial_number_type, devices.serial_number, devices.sub_model,devices.iddevice  from devices join models on devices.model=models.idModel join clients on devices.userid=clients.clientid where (devices.nick like ?)";
	        s = conn.prepareStatement(comando);
	        s.setString(1,deviceName);
	        
	        DeviceInfo deviceInfo= null;
	        r = s.executeQuery();
	        // Returns null when no device matches. The inner joins also drop devices whose model
	        // or client row is missing.
	        if (r.next())
	        {
	        	int customerId = r.getInt(1);
	        	int model = r.getInt(2);
	        	String nick = r.getString(3);
	        	String color = r.getString(4);
	        	int messageDistributor = r.getInt(5);
	        	String modelName = r.getString(6);
	        	int serviceId = r.getInt(8);
	        	String timeZoneId = r.getString(7);
	        	
	        	TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
	        	long now = System.currentTimeMillis();
	        	long currentOffset = timeZone.getOffset(now);
	        	// The offset is the zone's current offset in whole hours, since the division is
	        	// done on longs. For example, -18000000 ms / 3600000 gives -5.
	        	Double hoursOffset = new Double (currentOffset / 3600000 );
	        	
	        	String serialNumberType = r.getString(9);
	        	String serialNumber = r.getString(10);
	        	String subModel = r.getString(11);
	        	int deviceId = r.getInt(12);
	        	deviceInfo = new DeviceInfo(deviceId, serviceId, customerId, nick, color, modelName, model, messageDistributor, timeZoneId, hoursOffset.floatValue(), serialNumberType, serialNumber, subModel);
	        	
	        	r.close();
		        s.close();
	        	
	        }	
	        
	        
	        
	        return deviceInfo;
        }
        catch(Exception e) {
        	
  
        	e.printStackTrace();

        	try { r.close(); } catch(Exception x) { }
        	try { s.close(); } catch(Exception x) { }

        }

    	return null;
    	
    }

	
	
	
	
/**
 * Returns only available custom plans of this customer and group, sorted by group_order. Null
 * means the query failed, and an empty list means nothing matched.
 */
public ArrayList<BillingPlan> getCustomBillingPlansByGroupName(int customerId,String groupName,Boolean autoPayFilter) {

	
	
	ArrayList<BillingPlan> plans = new ArrayList<BillingPlan>();
	ResultSet r=null;
	PreparedStatement s=null;
	
	try {
	
	   
		String optionalQuery="";
		
		if(autoPayFilter!=null) {
			
			// This clause adds a fifth placeholder, so it must stay in step with the conditional
			// setBoolean(5, ...) below.
			optionalQuery="AND admin_billing_plans.is_autopay=?";
		}
		
        String comando = "select admin_billing_plans.id,admin_billing_plans.uuid,admin_billing_plans.customer_id,admin_billing_plans.plan_type,admin_billing_plans.country_code,admin_billing_plans.plan_name,admin_billing_plans.group_name,admin_billing_plans.group_order,admin_billing_plans.plan_description,admin_billing_plans.is_default,admin_billing_plans.is_available,admin_billing_plans.currency,admin_billing_plans.price,admin_billing_plans.interval_months,admin_billing_plans.free_months_if_first_time,admin_billing_plans.is_autopay from admin_billing_plans where ( admin_billing_plans.customer_id=? AND admin_billing_plans.group_name=? AND admin_billing_plans.plan_type=? AND admin_billing_plans.is_available=? "+optionalQuery+") order by admin_billing_plans.group_order ";
        s = conn.prepareStatement(comando);
        s.setInt(1,customerId);
        s.setString(2,groupName);
        s.setString(3,"custom");
        s.setBoolean(4,true);
        if(autoPayFilter!=null) {
        	s.setBoolean(5,autoPayFilter);
        }
        
        r = s.executeQuery();
        while (r.next())
        {
        	// A row that fails to map is printed and skipped, so the returned list can be shorter
        	// than the result set.
        	try {
        	
        	int id = r.getInt(1);
        	String uuid=r.getString(2);
    		
    		String planType=r.getString(4);
    		String countryCode=r.getString(5);
    		String planName=r.getString(6);
    		int groupOrder=r.getInt(8);
    		String planDescription=r.getString(9);
    		
    		boolean isDefault=r.getBoolean(10);
    		boolean isAvailable=r.getBoolean(11);
    		
    		String currency=r.getString(12);
    		Float price=r.getFloat(13);
    		int intervalMonths=r.getInt(14);
    		int freeMonthsIfFirstTime=r.getInt(15);
    		boolean isAutoPay=r.getBoolean(16);
    		
    		BillingPlan plan=new BillingPlan(id, customerId, planType, uuid, countryCode, planName,groupName, groupOrder, planDescription, isDefault, isAvailable, currency, price, intervalMonths, freeMonthsIfFirstTime, isAutoPay);
            plans.add(plan);
            
        	
        	}      
        	
        	
        	
        	catch(Exception e) {
        		
        		
        		e.printStackTrace();
        	}
        	
        }
        
        

        return plans;

    	}
    
    catch(Exception e) {
    

    	e.printStackTrace();

    }
    finally {
    
    	try { r.close(); } catch(Exception x) { }
    	try { s.close(); } catch(Exception x) { }

	}

	return null;
	
}



/**
 * Same as the custom lookup, but for standard plans with no customer filter. The placeholder for
 * the optional autopay clause is fourth here.
 */
public ArrayList<BillingPlan> getStandardBillingPlansByGroupName(String groupName,Boolean autoPayFilter) {

	
	
	ArrayList<BillingPlan> plans = new ArrayList<BillingPlan>();
	ResultSet r=null;
	PreparedStatement s=null;
	
	try {
	
		   
		String optionalQuery="";
		
		if(autoPayFilter!=null) {
			
			optionalQuery="AND admin_billing_plans.is_autopay=?";
		}
		
        String comando = "select admin_billing_plans.id,admin_billing_plans.uuid,admin_billing_plans.customer_id,admin_billing_plans.plan_type,admin_billing_plans.country_code,admin_billing_plans.plan_name,admin_billing_plans.group_name,admin_billing_plans.group_order,admin_billing_plans.plan_description,admin_billing_plans.is_default,admin_billing_plans.is_available,admin_billing_plans.currency,admin_billing_plans.price,admin_billing_plans.interval_months,admin_billing_plans.free_months_if_first_time,admin_billing_plans.is_autopay from admin_billing_plans where ( admin_billing_plans.plan_type=? AND admin_billing_plans.group_name=? AND admin_billing_plans.is_available=? "+optionalQuery+") order by admin_billing_plans.group_order ";
        s = conn.prepareStatement(comando);
        s.setString(1,"standard");
        s.setString(2,groupName);
        s.setBoolean(3,true);
        if(autoPayFilter!=null) {
        	s.setBoolean(4,autoPayFilter);
        }
        
        r = s.executeQuery();
        while (r.next())
        {
        	try {
        	
        	int id = r.getInt(1);
        	String uuid=r.getString(2);
    		
    		String planType=r.getString(4);
    		String countryCode=r.getString(5);
    		String planName=r.getString(6);
    		int groupOrder=r.getInt(8);
    		String planDescription=r.getString(9);
    		
    		boolean isDefault=r.getBoolean(10);
    		boolean isAvailable=r.getBoolean(11);
    		
    		String currency=r.getString(12);
    		Float price=r.getFloat(13);
    		int intervalMonths=r.getInt(14);
    		int freeMonthsIfFirstTime=r.getInt(15);
    		boolean isAutoPay=r.getBoolean(16);
    		
    		// Standard plans are built with customer id 0 instead of the stored customer_id
    		// column.
    		BillingPlan plan=new BillingPlan(id, 0, planType, uuid, countryCode, planName,groupName, groupOrder, planDescription, isDefault, isAvailable, currency, price, intervalMonths, freeMonthsIfFirstTime, isAutoPay);
            plans.add(plan);
        	
        	
        	}      
        	
        	
        	
        	catch(Exception e) {
        		
        		
        		e.printStackTrace();
        	}
        	
        }
        
        

        return plans;

    	}
    
    catch(Exception e) {
    

    	e.printStackTrace();

    }
    finally {
    
    	try { r.close(); } catch(Exception x) { }
    	try { s.close(); } catch(Exception x) { }

	}

	return null;
	
}



/**
 * Returns the first plan with this uuid, or null if none exists or every row failed to map.
 */
public BillingPlan getBillingPlanByUuid(String uuid) {

	
	
	ResultSet r=null;
	PreparedStatement s=null;
	
	try {
		
		
		String comando = "select admin_billing_plans.id,admin_billing_plans.uuid,admin_billing_plans.customer_id,admin_billing_plans.plan_type,admin_billing_plans.country_code,admin_billing_plans.plan_name,admin_billing_plans.group_name,admin_billing_plans.group_order,admin_billing_plans.plan_description,admin_billing_plans.is_default,admin_billing_plans.is_available,admin_billing_plans.currency,admin_billing_plans.price,admin_billing_plans.interval_months,admin_billing_plans.free_months_if_first_time,admin_billing_plans.is_autopay from admin_billing_plans where ( admin_billing_plans.uuid=? )";
		s = conn.prepareStatement(comando);
		s.setString(1,uuid);
		
		
		r = s.executeQuery();
		while (r.next())
		{
			try {
    		
    		int id = r.getInt(1);
    		int customerId=r.getInt(3);
    		
    		String planType=r.getString(4);
    		String countryCode=r.getString(5);
    		String planName=r.getString(6);
    		
    		String groupName=r.getString(7);
    		
    		int groupOrder=r.getInt(8);
    		String planDescription=r.getString(9);
    		
    		boolean isDefault=r.getBoolean(10);
    		boolean isAvailable=r.getBoolean(11);
    		
    		String currency=r.getString(12);
    		Float price=r.getFloat(13);
    		int intervalMonths=r.getInt(14);
    		int freeMonthsIfFirstTime=r.getInt(15);
    		boolean isAutoPay=r.getBoolean(16);
    		
    		BillingPlan plan=new BillingPlan(id, customerId, planType, uuid, countryCode, planName,groupName, groupOrder, planDescription, isDefault, isAvailable, currency, price, intervalMonths, freeMonthsIfFirstTime, isAutoPay);
            // Returning inside the try still runs the finally block, which closes the result set
            // and statement.
            return plan;
    		
    	}      
    	
    	
    	
    	catch(Exception e) {
    		
    		
    		e.printStackTrace();
    	}
		
    }

		return null;

	}

catch(Exception e) {


	e.printStackTrace();

}
finally {

	try { r.close(); } catch(Exception x) { }
	try { s.close(); } catch(Exception x) { }

}

return null;
	
}






}
