package caltavo;
import basic_objects.AdminService;
import basic_objects.AdminServiceStatus;
import basic_objects.DeviceFailure;
import basic_objects.DeviceInfo;
import basic_objects.DeviceMainPowerStatus;
import basic_objects.EmergencyContacts;
import basic_objects.OperationResult;
import basic_objects.VehicleData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

public class ClientsAndDevicesAdminDBController {
	public Connection conn=null;

	public ArrayList<DeviceMainPowerStatus> getMainPowerEvents(long compareTime,String deviceIdFilter,String customerNameFilter,String deviceNameFilter,String modelFilter){
		PreparedStatement ps = null;
		ResultSet r = null;
		ArrayList events = new ArrayList();
		try{
			Vector types = new Vector();
			Vector values = new Vector();
			StringBuffer conditions = new StringBuffer();
			// The time condition is always present, so every later optional filter can start with
			// AND. Types and values must stay in the same order as the ? markers, because
			// setStatementParameters binds them by position.
			types.add("long");values.add(compareTime);conditions.append(" (admin_main_power_events.last_event_time >= ?)");
			// A device id filter that is not numeric makes parseInt throw; the outer catch then
			// returns null instead of an empty list.
			if(deviceIdFilter!=null && !deviceIdFilter.equals("")) {types.add("int");values.add(Integer.parseInt(deviceIdFilter));conditions.append(" AND (devices.iddevice = ?)");}
			if(customerNameFilter!=null && !customerNameFilter.equals("")) {
				// The customer filter needs three copies of the pattern, one for each of the name,
				// lastname and alias ? markers added below.
				types.add("String");values.add("%"+customerNameFilter+"%");
				types.add("String");values.add("%"+customerNameFilter+"%");
				types.add("String");values.add("%"+customerNameFilter+"%");
				conditions.append(" AND ( clients.name like ? or clients.lastname like ? or clients.alias like ?) ");
			}
			if(deviceNameFilter!=null && !deviceNameFilter.equals("")) {types.add("String");values.add("%"+deviceNameFilter+"%");conditions.append(" AND (devices.nick like ?)");}
			if(modelFilter!=null && !modelFilter.equals("")) {types.add("String");values.add("%"+modelFilter+"%");conditions.append(" AND (models.model like ?) ");}
			String comando="";
			// Sorted by last_30_days ascending, so devices with the fewest events in the last 30
			// days come first; ties are broken by the newest event.
			comando="select  admin_main_power_events.device_id,admin_main_power_events.last_event_time,admin_main_power_events.last_event_time_text,admin_main_power_events.last_day,admin_main_power_events.last_3_days,admin_main_power_events.last_7_days,admin_main_power_events.last_30_days,devices.nick,devices.sub_model,models.model,clients.clientid,clients.name,clients.lastname  from admin_main_power_events left join devices on admin_main_power_events.device_id=devices.iddevice  left join clients on devices.userid=clients.clientId  left join models on devices.model=models.idModel  where ("+conditions.toString()+") order by admin_main_power_events.last_30_days,admin_main_power_events.last_event_time desc ";
			System.out.println(comando);
			ps = conn.prepareStatement(comando);
			setStatementParameters(ps,types,values);
			r = ps.executeQuery();
			while(r.next()){
				try{
					int deviceId = r.getInt(1);
					long last_event_time = r.getLong(2);
					
					// Column 3 (last_event_time_text) is selected but not read here.
					int last_day_events = r.getInt(4);
					int last_three_days_events = r.getInt(5);
					int last_week_events = r.getInt(6);
					int last_month_events = r.getInt(7);
					
					String deviceName = r.getString(8);
					String subModel = r.getString(9);
				    String model = r.getString(10);
				    int customerId = r.getInt(11);
				    // Either name part that is null shows up as "null" in the text.
				    String customerName = r.getString(12)+" "+r.getString(13);
					
					DeviceMainPowerStatus status = new DeviceMainPowerStatus(deviceId,last_event_time,last_day_events, last_three_days_events, last_week_events, last_month_events);
					status.setCustomerParameters(customerId, customerName,deviceName, model, subModel);
					events.add(status);
				}
				catch(Exception e){e.printStackTrace();}
			}
			try{ps.close();}catch(Exception e){}
			try{r.close();}catch(Exception e){}
			return events;
		}
		catch(Exception ex){
			ex.printStackTrace();
			try{ps.close();}catch(Exception e){}
			try{r.close();}catch(Exception e){}
			// Returns null, not an empty list, when the query itself fails; callers must tell the
			// two apart.
			return null;
		}
	}

	public Vector getDeviceFailuresForSupportArea(long compareTime,String customerAlias,String customerFilter,String modelFilter,String domainNameFilter, String serviceStatusFilter,boolean orderByCustomer){
		PreparedStatement ps = null;
		ResultSet r = null;
		Vector events = new Vector();
		try{
			String comando="";

			String orderBy="current_device_failures.event_time_millis desc";
			if(orderByCustomer) orderBy="clients.name asc,clients.lastname asc "+",current_device_failures.event_time_millis desc";
			// Filters are wrapped in % on both sides, so an empty string matches any non-null
			// value, while a null filter turns into the pattern "%null%". Because the WHERE clause
			// tests clients, models, domains and status columns, rows whose left-joined side is
			// missing drop out, so these left joins act as inner joins here.
			comando="select  current_device_failures.id,current_device_failures.device_id,current_device_failures.failure_type,current_device_failures.event_time_millis,current_device_failures.attended,devices.nick,models.model,clients.clientid,clients.name,clients.lastname,users_accounts.login, current_device_failures.admin_user, admin_services.id, admin_services.customer_id, admin_services.name, admin_services.status_id, admin_services.time_millis_utc, admin_services.comments, admin_service_status_options.id, admin_service_status_options.name, admin_service_status_options.lang_key, devices.model,devices.messageDistributor,devices.color, admin_services.paid_until, admin_services.suspend_after_n_hours,  admin_domains.domainName, devices.serial_number_type, devices.serial_number, clients.alias,devices.sub_model,  admin_service_status_options.status_type  from current_device_failures left join devices on current_device_failures.device_id=devices.iddevice  left join clients on devices.userid=clients.clientId  left join models on devices.model=models.idModel  left join users_accounts on (clients.clientId=users_accounts.client_id AND users_accounts.account_type='main')  left join admin_services on devices.service_id=admin_services.id left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id left join admin_countries on (clients.country=admin_countries.countryid) left join admin_domains on (clients.domainId=admin_domains.domainId)  where ( current_device_failures.event_time_millis <? and ( clients.name like ? or clients.lastname like ?) and clients.alias like ? and models.model like ? and admin_domains.domainName like ? and admin_service_status_options.name like ? and (admin_services.status_id in (2,3,4,5,9)) ) order by "+orderBy;
			System.out.println(comando);
			ps = conn.prepareStatement(comando);
			
			ps.setLong(1, compareTime);	
			
		    ps.setString(2,"%"+customerFilter+"%");
		    ps.setString(3,"%"+customerFilter+"%");
		    ps.setString(4,"%"+customerAlias+"%");
		    ps.setString(5,"%"+modelFilter+"%");
		    ps.setString(6,"%"+domainNameFilter+"%");
		    ps.setString(7,"%"+serviceStatusFilter+"%");
			r = ps.executeQuery();
			while(r.next()){
				try{
					// Rows that fail to parse come back as null from parseDeviceFailureEvent and
					// are skipped, so one bad row never ends the whole list.
					DeviceFailure event= parseDeviceFailureEvent(r);
					if(event!=null)	events.add(event);
				}
				catch(Exception e){e.printStackTrace();}
			}
			try{ps.close();}catch(Exception e){}
			try{r.close();}catch(Exception e){}
			return events;
		}
		catch(Exception ex){
			ex.printStackTrace();
			try{ps.close();}catch(Exception e){}
			try{r.close();}catch(Exception e){}
			return null;
		}
	}
	
	public Vector getDeviceFailuresByCountry(long from,long to,int countryId){
		PreparedStatement ps = null;
		ResultSet r = null;
		Vector events = new Vector();
		try{
			String comando="";
			// Uses the same column list as getDeviceFailuresForSupportArea so that
			// parseDeviceFailureEvent can read both by position. Both time bounds are inclusive.
			comando="select  current_device_failures.id,current_device_failures.device_id,current_device_failures.failure_type,current_device_failures.event_time_millis,current_device_failures.attended,devices.nick,models.model,clients.clientid,clients.name,clients.lastname,users_accounts.login, current_device_failures.admin_user, admin_services.id, admin_services.customer_id, admin_services.name, admin_services.status_id, admin_services.time_millis_utc, admin_services.comments, admin_service_status_options.id, admin_service_status_options.name, admin_service_status_options.lang_key, devices.model,devices.messageDistributor,devices.color, admin_services.paid_until, admin_services.suspend_after_n_hours,  admin_domains.domainName, devices.serial_number_type, devices.serial_number, clients.alias, devices.sub_model,  admin_service_status_options.status_type  from current_device_failures left join devices on current_device_failures.device_id=devices.iddevice  left join clients on devices.userid=clients.clientId  left join models on devices.model=models.idModel  left join users_accounts on (clients.clientId=users_accounts.client_id AND users_accounts.account_type='main')  left join admin_services on devices.service_id=admin_services.id left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id left join admin_countries on (clients.country=admin_countries.countryid) left join admin_domains on (clients.domainId=admin_domains.domainId)  where ( current_device_failures.event_time_millis >=? and current_device_failures.event_time_millis <=? and clients.country=? and (admin_services.status_id in (2,9)) ) ";
			ps = conn.prepareStatement(comando);
			ps.setLong(1, from);	
			ps.setLong(2, to);	
			ps.setInt(3,countryId);
			r = ps.executeQuery();
			while(r.next()){
				try{
					DeviceFailure event= parseDeviceFailureEvent(r);
					if(event!=null)	events.add(event);
				}
				catch(Exception e){e.printStackTrace();}
			}
			try{ps.close();}catch(Exception e){}
			try{r.close();}catch(Exception e){}
			return events;
		}
		catch(Exception ex){
			ex.printStackTrace();
			try{ps.close();}catch(Exception e){}
			try{r.close();}catch(Exception e){}
			return null;
		}
	}
	

	/**
	 * Reads columns by position, so it depends on the exact SELECT column order shared by
	 * getDeviceFailuresForSupportArea and getDeviceFailuresByCountry. Adding or reordering a
	 * column in either query shifts every index after it. Returns null on any read error instead
	 * of throwing.
	 */
	public DeviceFailure parseDeviceFailureEvent(ResultSet r){

		try{
			int id = r.getInt(1);
			int deviceId = r.getInt(2);
			String failureType = r.getString(3);
			long eventTimeMillis = r.getLong(4);
			boolean attended = r.getBoolean(5);
			String deviceName = r.getString(6);
			String deviceModel = r.getString(7);
			int clientId = r.getInt(8);
			// A missing first name or last name appears as the text "null" in the joined name.
			String clientName = r.getString(9)+" "+r.getString(10);
			String userLogin = r.getString(11);
			int adminUser = r.getInt(12);
			int serviceId = r.getInt(13);
			int serviceCustomerId = r.getInt(14);
			String serviceName = r.getString(15);
			int serviceStatusIdValue = r.getInt(16);
			long serviceStatusTimeValue = r.getLong(17);
			String serviceStatusCommentsValue=r.getString(18);
			// Column 19, the status option id, is skipped; the status id is taken from
			// admin_services.status_id in column 16.
			String serviceStatusNameValue=r.getString(20);
			String serviceStatusLangKeyValue=r.getString(21);
			int modelId = r.getInt(22);
			int messageDistributor = r.getInt(23);
			String color = r.getString(24);
			long paidUntil = r.getLong(25);
			int suspendAfterNHours = r.getInt(26);
			String domainName = r.getString(27);
			String serialNumberType = r.getString(28);
			String serialNumber = r.getString(29);
			String customerAlias = r.getString(30);
			String subModel = r.getString(31);
			String statusType = r.getString(32);
			
			DeviceInfo deviceInfo = new DeviceInfo(deviceId, serviceId, clientId, modelId, messageDistributor, deviceName,color,deviceModel,serialNumberType,serialNumber,subModel);
			AdminServiceStatus serviceStatusObject = new AdminServiceStatus( serviceStatusIdValue,serviceStatusNameValue,serviceStatusLangKeyValue,serviceStatusTimeValue,serviceStatusCommentsValue,"","",statusType);
			AdminService service = new AdminService(serviceId, serviceName,serviceCustomerId,serviceStatusObject,deviceInfo,paidUntil,suspendAfterNHours);
			deviceInfo.setServiceInfo(service);
			DeviceFailure event = new DeviceFailure(id, deviceInfo, failureType,eventTimeMillis, attended, clientId, clientName,customerAlias, adminUser,domainName);
			return event;
		}
		catch(Exception e){e.printStackTrace();return null;}
	}

	
	
	public OperationResult ACKEmergencyAlert(int id, String ackIP,long ackTimeMillis,String ackTimeText, int adminUserId){
		StringBuffer log = new StringBuffer();
		try{
			// The attended=0 condition makes the acknowledgement a one-time operation. A second
			// call, or an id that does not exist, updates 0 rows and reports "already attended".
			String update="update emergency_events_for_support_area set attended=?,ack_ip=?,ack_time_millis=?,ack_time_text=?, admin_user=?  where (id=? and attended=0) ;";
			PreparedStatement s = conn.prepareStatement(update);
			s.setBoolean(1,true);
			s.setString(2,ackIP);
			s.setLong(3,ackTimeMillis);
			s.setString(4,ackTimeText);
			s.setInt(5,adminUserId);
			s.setInt(6, id);
			int rowCount = s.executeUpdate();
			if(rowCount==1) {
				log.append("OK");
				return new OperationResult(log,true,null,0);
			}
			else {
				log.append("already attended");
				return new OperationResult(log,false,null,0);
			}
		}
		catch(Exception e){
			log.append("Error");
			return new OperationResult(log,false,null,0);
		}
	}
	
	public OperationResult ACKDeviceFailure(int id, String ackIP,long ackTimeMillis,String ackTimeText, int adminUserId){
		StringBuffer log = new StringBuffer();
		try{
			// Same one-time rule as ACKEmergencyAlert: only an unattended failure can be
			// acknowledged, and any row count other than 1 is reported as "already attended".
			String update="update current_device_failures set attended=?,ack_ip=?,ack_time_millis=?,ack_time_text=?, admin_user=?  where (id=? and attended=0) ;";
			PreparedStatement s = conn.prepareStatement(update);
			s.setBoolean(1,true);
			s.setString(2,ackIP);
			s.setLong(3,ackTimeMillis);
			s.setString(4,ackTimeText);
			s.setInt(5,adminUserId);
			s.setInt(6, id);
			int rowCount = s.executeUpdate();
			if(rowCount==1) {
				log.append("OK");
				return new OperationResult(log,true,null,0);
			}
			else {
				log.append("already attended");
				return new OperationResult(log,false,null,0);
			}
		}
		catch(Exception e){
			log.append("Error");
			return new OperationResult(log,false,null,0);
		}
	}
	
	
	/**
	 * Only the first matching row is used; returns null both when no row exists and when the query
	 * fails. Positional reads assume that column 1 of emergency_contacts is followed by name_1,
	 * phone_1, mail_1, name_2, phone_2 and mail_2 in that order.
	 */
	public EmergencyContacts getDeviceEmergencyContacts(int deviceId){
		try{
			EmergencyContacts contacts = null;
			String comando = "select * from emergency_contacts where ( device_id=?);";
			PreparedStatement s = conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			ResultSet r = s.executeQuery();
			while(r.next()) {
			   try {
				   String name1 = r.getString(2);
				   String phone1 = r.getString(3);
				   String mail1 = r.getString(4);
				   String name2 = r.getString(5);
				   String phone2 = r.getString(6);
				   String mail2 = r.getString(7);
				   contacts = new EmergencyContacts(name1,phone1,mail1,name2,phone2,mail2);
				   break;
			   }
			   catch(Exception e) {e.printStackTrace();}
			}
			r.close();
			s.close();
			return contacts;
		}
		catch(Exception e) {e.printStackTrace();return null;}
	}
	
	
/**
 * Seeds an empty contacts row. editDeviceEmergencyContactsTable only updates existing rows, so it
 * changes nothing for a device that was never seeded here.
 */
public boolean storeDeviceInEmergencyContactsTable(int deviceId) {
		
		
		PreparedStatement s=null;
		try {
			String comando="INSERT INTO emergency_contacts (device_id, name_1, phone_1, mail_1, name_2, phone_2, mail_2) VALUES (?,?,?,?,?,?,?)";
			s = conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			s.setString(2,"");
			s.setString(3,"");
			s.setString(4,"");
			s.setString(5,"");
			s.setString(6,"");
			s.setString(7,"");
			s.executeUpdate();
			
			
			try{s.close();}catch(Exception e){}
			return true;
		}
		catch(Exception e) {
			try{s.close();}catch(Exception e1){}
			e.printStackTrace();
			return false;
		}
		

	}
	
public OperationResult editDeviceEmergencyContactsTable(int deviceId,String name1,String name2,String phone1,String phone2,String mail1,String mail2) {
		
		
		PreparedStatement s=null;
		StringBuffer log = new StringBuffer();
		try {
			String comando="update emergency_contacts set name_1=?, phone_1=?, mail_1=?, name_2=?, phone_2=?, mail_2=? where (device_id=?)";
			s = conn.prepareStatement(comando);
			
			s.setString(1,name1);
			s.setString(2,phone1);
			s.setString(3,mail1);
			s.setString(4,name2);
			s.setString(5,phone2);
			s.setString(6,mail2);
			s.setInt(7,deviceId);
			// The number of updated rows is not checked, so a device with no row still reports OK.
			s.executeUpdate();
			
			try{s.close();}catch(Exception e){}
			log.append("OK");
			return new OperationResult(log,true,0,0);
		}
		catch(Exception e) {
			log.append("ERROR");
			try{s.close();}catch(Exception e1){}
			e.printStackTrace();
			return new OperationResult(log,false,0,0);
		}
		

	}
	
	
	
	public OperationResult editDeviceVehicleData(int deviceId,String type,String brand,String model,String year,String color,String license,String doors,String serialNumber, String externalId) {
		PreparedStatement s=null;
		StringBuffer log = new StringBuffer();
		try {
				String comando="update admin_vehicle_data set type=?, brand=?, model=?, year=?, color=?, license=?, doors=?, serial_number=? , external_id=? where (device_id=?)";
				s = conn.prepareStatement(comando);
				s.setString(1,type);
				s.setString(2,brand);
				s.setString(3,model);
				s.setString(4,year);
				s.setString(5,color);
				s.setString(6,license);
				s.setString(7,doors);
				s.setString(8,serialNumber);
				s.setString(9,externalId);
				s.setInt(10,deviceId);
				// Like the contacts edit, this reports OK even when no admin_vehicle_data row
				// exists for the device.
				s.executeUpdate();
				
				try{s.close();}catch(Exception e){}
				log.append("OK");
				return new OperationResult(log,true,0,0);
			}
			catch(Exception e) {
				log.append("ERROR");
				try{s.close();}catch(Exception e1){}
				e.printStackTrace();
				return new OperationResult(log,false,0,0);
			}
	}
	

public VehicleData getDeviceVehicleData(int deviceId){
		
		ResultSet r=null;
		PreparedStatement s = null;
		try{
			String comando = "select admin_vehicle_data.device_id,admin_vehicle_data.type,admin_vehicle_data.brand,admin_vehicle_data.model,admin_vehicle_data.year,admin_vehicle_data.color,admin_vehicle_data.license,admin_vehicle_data.doors,admin_vehicle_data.serial_number,admin_vehicle_data.external_id from admin_vehicle_data  where (admin_vehicle_data.device_id=?)";
			s = conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			VehicleData data = null;
			r = s.executeQuery();
			if(r.next()){
				String type = r.getString(2);
				String brand = r.getString(3);
			    String model = r.getString(4);
			    String year = r.getString(5);
			    String color = r.getString(6);
			    String license = r.getString(7);
			    String doors = r.getString(8);
			    String serialNumber = r.getString(9);
			    String externalId = r.getString(10);
			    data = new VehicleData(deviceId,type,brand, model, year, color, license,doors,serialNumber,externalId);
			    
			    r.close();s.close();
			}
			// A missing row and a failed query both yield an all-empty VehicleData, so callers
			// never receive null.
			if(data==null) data = new VehicleData(deviceId,"","", "", "", "", "","","","");
			return data;
		}
		catch(Exception e){
			try{r.close();s.close();}catch(Exception e1){}
		    return new VehicleData(deviceId,"","", "", "", "", "","","","");
		}
		
	}
	
public boolean storeNewDeviceVehicleDate(int deviceId) {
		
		
		PreparedStatement s=null;
		try {
			
			// external_id is not set here; it is filled later through editDeviceVehicleData.
			String comando="INSERT INTO admin_vehicle_data (device_id, type, brand, model, year, color, license, doors, serial_number) VALUES (?,?,?,?,?,?,?,?,?)";
			s = conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			s.setString(2,"");
			s.setString(3,"");
			s.setString(4,"");
			s.setString(5,"");
			s.setString(6,"");
			s.setString(7,"");
			s.setString(8,"");
			s.setString(9,"");
			s.executeUpdate();
			try{s.close();}catch(Exception e){}
			return true;
		}
		catch(Exception e) {
			try{s.close();}catch(Exception e1){}
			e.printStackTrace();
			return false;
		}
		

	}

public Integer addNewTmpPsw(int adminUserId,String adminUserName,int clientAccId,String accLogin,long  time,String dateText,String psw){
// The same key must be used wherever admin_tmp_psw.psw is decrypted, or the stored value cannot be
// read back.
String key="AES_KEY_PLACEHOLDER";	
try{
	int generatedId=-1;
	String comando="INSERT INTO admin_tmp_psw "
	+"(id, admin_user_id, admin_user_name, user_account_id, user_account_login, request_time_millis, request_time_text, psw) values "
	+"(NULL,?,?,?,?,?,?,AES_ENCRYPT(?,?))";
	// RETURN_GENERATED_KEYS lets the new auto-increment id be read back; the id column is passed
	// as NULL so the database assigns it.
	PreparedStatement s = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
	s.setInt(1,adminUserId);
	s.setString(2,adminUserName);
	
	s.setInt(3,clientAccId);
	s.setString(4,accLogin);
	s.setLong(5,time);
	s.setString(6,dateText);
	s.setString(7,psw);
	s.setString(8,key);
	
	
	s.executeUpdate();
	ResultSet rs = s.getGeneratedKeys();
	if (rs.next()){
	      generatedId=rs.getInt(1);
	}
	rs.close();s.close();
	// -1 means no key was returned, and it is reported as null, the same as a failure.
	if(generatedId==-1) return null;
	return new Integer(generatedId);
}
catch(Exception e){
	e.printStackTrace();
	return null;
}
	
}

public boolean editClientImage(int customerId,String imageName){
	try{
		String comando="update clients set image=? where clientId=?";
		PreparedStatement s = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
		s.setString(1, imageName);
		s.setInt(2,customerId);
		int rows = s.executeUpdate();
		s.close();
		// Succeeds only when exactly one client row changed; an unknown id gives false.
		if(rows!=1) return false;
		return true;
	}
	catch(Exception e) {e.printStackTrace();return false;}
}

/**
 * Expects at most one location row per device; editDeviceAdminLocation updates by device_id and
 * treats any count other than 1 as failure.
 */
public boolean insertNewDeviceInDeviceLocationTable(int deviceId,int  locationId,String  comments,long   timeMillis,String   timeText) {
	
	
	PreparedStatement s=null;
	try {
		/*device_id,	location_id,time_text,time_millis_utc,comments
		*/
		String comando="INSERT INTO admin_devices_location (device_id,location_id,time_text,time_millis_utc,comments) VALUES (?,?,?,?,?)";
		s = conn.prepareStatement(comando);
		s.setInt(1,deviceId);
		s.setInt(2,locationId);
		s.setString(3,timeText);
		s.setLong(4,timeMillis);
		s.setString(5,comments);
		
		s.executeUpdate();
		try{s.close();}catch(Exception e){}
		return true;
	}
	catch(Exception e) {
		try{s.close();}catch(Exception e1){}
		e.printStackTrace();
		return false;
	}
	

}

public boolean editDeviceAdminLocation(int deviceId,int locationId,String  comments,long time,String timeText){
	try{
		String comando="update admin_devices_location set location_id=?, time_text=?,  time_millis_utc=?, comments=? where device_id=?";
		
		PreparedStatement s = conn.prepareStatement(comando);
		s.setInt(1, locationId);
		s.setString(2, timeText);
		s.setLong(3, time);
		s.setString(4,comments);
		s.setInt(5,deviceId);
		int rows = s.executeUpdate();
		s.close();
		// With MySQL's default affected-rows count, writing values identical to the stored ones
		// may report 0 rows and therefore return false.
		if(rows!=1) return false;
		return true;
	}
	catch(Exception e) {e.printStackTrace();return false;}
}

}
