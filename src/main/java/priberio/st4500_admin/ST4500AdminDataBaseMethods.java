/*
 * Reads and writes the database rows behind ST4500 tracking devices, using the single JDBC
 * connection reached through the controller passed to the constructor. Registering a device takes
 * several calls in order: storeDeviceInDevicesBASICTable creates the generic devices row and
 * returns its generated iddevice, and that id is then passed to storeST4500DeviceInST4500Table and
 * to the store methods that each add one per-function settings row. deleteNewDevice takes the same
 * id and removes rows from those tables and others. The read methods join devices with the vendor,
 * models and clients tables, or plans with their mobile operator, and build ST4500DeviceInfo,
 * ST4500CustomerPlan and ST4500Service objects. Methods that run SQL catch their own exceptions
 * and signal failure by returning null or false, or by doing nothing for the void deletes.
 */
package priberio.st4500_admin;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import priberio_st4500.ST4500CustomerPlan;
import priberio_st4500.ST4500DeviceInfo;
import priberio_st4500.ST4500Service;

import caltavo.ClientsAndDevicesController;

public class ST4500AdminDataBaseMethods {
	
	/**
	 * Every method in this class reaches the database through
	 * appController.dataBaseController.conn, so all of them share one connection. The field is set
	 * only by the constructor within this class.
	 */
	ClientsAndDevicesController appController;
	
	public ST4500AdminDataBaseMethods(ClientsAndDevicesController appController){
		this.appController=appController;
	}
	
	/**
	 * Inserts the generic devices row and returns its generated iddevice, or null on any failure
	 * or when the IMEI is already present in devices_priberio_st4500.
	 */
	public Integer storeDeviceInDevicesBASICTable(int userId, int model, String number, String nick, String color, int authorized, int messageDistributor,String IMEI,long since,int planId, int serviceId) {
		try {
			// -1 is the "no key" marker. When the NOT EXISTS guard suppresses the insert,
			// getGeneratedKeys yields no row, so the value stays -1 and the method returns null.
			int generatedId=-1;
			
			String blankIMEI="";
			
			// The row is inserted only if no devices_priberio_st4500 row already has this IMEI, so
			// a duplicate IMEI inserts nothing and the method returns null. The IMEI column of
			// devices always gets an empty string; the real IMEI is bound only to the existence
			// check and is stored by storeST4500DeviceInST4500Table.
			String comando = "INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_priberio_st4500 where devices_priberio_st4500.imei=?)";
			// RETURN_GENERATED_KEYS is needed here; without it getGeneratedKeys would not hand
			// back the new iddevice that callers pass to the per-function store methods.
			PreparedStatement s = appController.dataBaseController.conn
			.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, userId);
			s.setInt(2, model);
			s.setString(3, number);
			s.setString(4, nick);
			s.setString(5, color);
			s.setInt(6, authorized);
			s.setInt(7, messageDistributor);
			s.setString(8, blankIMEI);
			s.setLong(9, since);
			s.setInt(10, planId);
			s.setInt(11, serviceId);
			// Parameter 12 is not a column value. It feeds the imei comparison in the NOT EXISTS
			// subquery, after the eleven values of the SELECT list.
			s.setString(12, IMEI);
			s.executeUpdate();
		    ResultSet rs = s.getGeneratedKeys();
		    if (rs.next()){
		        generatedId=rs.getInt(1);
		    }
		    rs.close();
		    s.close();
		    if (generatedId == -1){
		    	return null;
		    }
		    else {
		    	return new Integer(generatedId);
		    }
		
		} catch (SQLException sqle) {
			System.out.println(sqle);
			sqle.printStackTrace();
			return null;

		} catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	
/**
 * Returns one ST4500DeviceInfo per device of the client that has matching rows in
 * devices_priberio_st4500, models and clients; the inner joins drop devices missing from any of
 * them. Returns an empty Vector when there are none and null if the query itself fails.
 */
public Vector getST4500DevicesOfAnUser( int clientId){
		
	Vector devices=new Vector();
	
	ResultSet r=null;
	
	PreparedStatement s=null;
	
	try {
		// The getInt and getString calls below read columns by position, so any column added to or
		// moved in this SELECT list needs every index after it shifted.
		String comando = "select devices.iddevice,devices.nick,devices.model,"
		+"devices.messageDistributor,devices.authorized,"
		+"devices.userid,devices.color,devices.customer_plan,"
		+"devices_priberio_st4500.IMEI,devices_priberio_st4500.MSISDN,"
		+"models.model,clients.timeZone,clients.units,"
		+"devices.sub_model,devices_priberio_st4500.manufacturer_id from devices "

		+" join devices_priberio_st4500 on devices.iddevice=devices_priberio_st4500.iddevice"
		+" join models on devices.model=models.idModel"
		+" join clients on devices.userid=clients.clientId"
		
		+" where (devices.userid=?);";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
		
		
			
		s.setInt(1, clientId);
		
		r = s.executeQuery();
		
		while (r.next()) {
				
			// Each row is read in its own try, so a row whose values can't be read or turned into
			// a device is silently skipped, while the remaining rows are still returned.
			try{
				int deviceId= r.getInt(1);
				String nick= r.getString(2);
				
				int model= r.getInt(3);
				
				Integer messageDistributor=r.getInt(4);
			
				int authorized=r.getInt(5);
				
				int customerId=r.getInt(6);
				
				String color=r.getString(7);
				
				int planId=r.getInt(8);
				
				String IMEI=r.getString(9);
				
				String MSISDN=r.getString(10);
				
				String modelName= r.getString(11);
				
				String timeZoneId=r.getString(12);
				
				String units=r.getString(13); 
				
				String subModel=r.getString(14);
				
				String manufacturerId=r.getString(15);
				
				// TimeZone.getTimeZone gives GMT for an id it does not recognise, so such a client
				// ends up with offset 0.
				TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
				
				long now=System.currentTimeMillis();
				
				// The offset is taken at the current instant, so it includes daylight saving when
				// that applies. For example, a zone one hour ahead in winter and two in summer
				// gives 1.0 or 2.0 depending on when the query runs.
				long currentOffset=timeZone.getOffset(now);
				
				// The division is done in floating point, so fractional offsets are kept:
				// +5:30 (19800000 ms) becomes 5.5 and -3:30 becomes -3.5.
				Double hoursOffset=new Double(currentOffset/3600000.0);
				
				// The ST4500DeviceInfo constructor takes its arguments in a different order from
				// the SELECT columns. For example, customerId (column 6) comes second and subModel
				// (column 14) fifth, so match them by name, not by position.
				ST4500DeviceInfo deviceInfo= new ST4500DeviceInfo(deviceId,customerId,authorized,model,subModel,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,manufacturerId,planId,color,units);
			
				devices.addElement(deviceInfo);
				
			}catch(Exception e){}
		}
			
		r.close();
		
		s.close();
		
		return devices;
			
			
	} catch (Exception e) { 
		// A failure outside the row loop returns null rather than the partly filled Vector.
		// Callers can therefore tell a failed query (null) from a client with no devices (empty
		// Vector).
		e.printStackTrace();
		
		// Any exception from closing is absorbed, including the NullPointerException raised when r
		// or s was never assigned because the failure came before executeQuery.
		try{
			r.close();
			s.close();
		}catch(Exception e1){}
		
		return null;
		
	}
	
}
	
/**
 * Loads one device with the same joins and columns as getST4500DevicesOfAnUser, but keyed by
 * iddevice. It returns null when no row survives all four joins or when an exception occurs.
 */
public ST4500DeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId){
	
	ResultSet r=null;
	
	PreparedStatement s=null;
	
	try {
		// iddevice is not selected because it is the parameter, so every column index here is one
		// lower than in the list query: nick is column 1 here but column 2 there.
		String comando = "select devices.nick,devices.model,"
		+"devices.messageDistributor,devices.authorized,"
		+"devices.userid,devices.color,devices.customer_plan,"
		+"devices_priberio_st4500.IMEI,devices_priberio_st4500.MSISDN,"
		+"models.model,clients.timeZone,clients.units,"
		+"devices.sub_model,devices_priberio_st4500.manufacturer_id from devices "

		+" join devices_priberio_st4500 on devices.iddevice=devices_priberio_st4500.iddevice"
		+" join models on devices.model=models.idModel"
		+" join clients on devices.userid=clients.clientId"
		
		+" where (devices.iddevice=?);";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
		
			
		s.setInt(1, deviceId);
		
		ST4500DeviceInfo deviceInfo=null;
		
		r = s.executeQuery();
		
		// Only the first row of the result is read; any further rows are ignored.
		if (r.next()) {
				
			String nick= r.getString(1);
				
			int model= r.getInt(2);
				
			Integer messageDistributor=r.getInt(3);
			
			int authorized=r.getInt(4);
			
			int customerId=r.getInt(5);
			
			String color=r.getString(6);
			
			int planId=r.getInt(7);
			
			String IMEI=r.getString(8);
				
			String MSISDN=r.getString(9);
				
			String modelName= r.getString(10);
				
			String timeZoneId=r.getString(11);
			
			String units=r.getString(12); 
			
			String subModel=r.getString(13);
			
			String manufacturerId=r.getString(14);
			
			TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
			
			long now=System.currentTimeMillis();
			
			long currentOffset=timeZone.getOffset(now);
			
			// As in the list query, half-hour and quarter-hour parts of the zone offset are
			// kept.
			Double hoursOffset=new Double(currentOffset/3600000.0);
			

			// deviceId comes from the method argument, not from the result set. The other
			// arguments follow the same order as in the list query.
			deviceInfo= new ST4500DeviceInfo(deviceId,customerId,authorized,model,subModel,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,manufacturerId,planId,color,units);
				
			r.close();
			
			s.close();
	
			
		}
		return deviceInfo;
			
	} catch (Exception e) { 
		e.printStackTrace();
		
		try{
			r.close();
			s.close();
		}catch(Exception e1){}
		
		return null;
		
	}
	
}

	
/**
 * Lists the customer plans linked to a domain through admin_domains_customerplans, restricted to
 * one model. Only plans that also have a sp_priberio_st4500_customer_plans row are returned, while
 * the mobile operator is optional because of the left join.
 */
public Vector getDomainCustomerPlans( int domainId, int model_Id){
	
	ResultSet r=null;
	
	PreparedStatement s=null;
	
	Vector customerPlans=new Vector();
	
	try {
		String comando = "select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,"
		+"admin_customer_plans.name,sp_priberio_st4500_customer_plans.include_reports,sp_priberio_st4500_customer_plans.operatorId,"
		+"mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name "
		+"from admin_domains_customerplans join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id join sp_priberio_st4500_customer_plans on admin_customer_plans.id=sp_priberio_st4500_customer_plans.id "
		+"left join mobile_operators on sp_priberio_st4500_customer_plans.operatorId=mobile_operators.operatorId "
		+"where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
	
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
		
		// The query text is printed to standard output on every call; it contains only
		// placeholders, not the bound values.
		System.out.println(comando);
		
		s.setInt(1, domainId);
		
		s.setInt(2, model_Id);
		
		
		r = s.executeQuery();
		
		while (r.next()) {
				
			
			int planId=r.getInt(1);
			int modelId=r.getInt(2);
			String name=r.getString(3);
			// getBoolean gives true for a nonzero include_reports and false for zero or SQL NULL.
			boolean includeReports=r.getBoolean(4);
			// When the left join finds no operator, or operatorId is NULL, getInt returns 0 for
			// these columns. A plan without an operator therefore yields operatorId, country, MCC
			// and MNC all 0.
			int operatorId=r.getInt(5);
			int ubiknos_operator_countryId=r.getInt(6);
			int MCC=r.getInt(7);
			int MNC=r.getInt(8);
			
			// "NONE" is used as the name whenever operatorId is 0, so a plan without an operator
			// still gets a MobileOperator object instead of null.
			String operatorName="NONE";
			
			if (operatorId!=0){
				// For a nonzero operatorId that matches no mobile_operators row, the left join
				// leaves the name NULL, and getString returns null here.
				operatorName=r.getString(9);
			}
			
			MobileOperator operator= new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
			
			ST4500CustomerPlan customerPlan=new ST4500CustomerPlan(planId,modelId,name,includeReports,operator);
			
			customerPlans.addElement(customerPlan);
			
			
		}
			
		r.close();
		s.close();
		
		return customerPlans;
			
			
	} catch (Exception e) { 
		e.printStackTrace();
		
		try{
			r.close();
			s.close();
		}catch(Exception e1){}
		
		// null signals a failed query, while a domain and model with no plans gives an empty
		// Vector.
		return null;
		
	}
	
}


/**
 * Loads a single plan by its id with the same joins and operator handling as
 * getDomainCustomerPlans. It returns null when the plan has no row in either admin_customer_plans
 * or sp_priberio_st4500_customer_plans, or when an exception occurs.
 */
public ST4500CustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId){
	
	ResultSet r=null;
	
	PreparedStatement s=null;
	
	
	ST4500CustomerPlan customerPlan=null;

	try {
		String comando = "select admin_customer_plans.model_id,admin_customer_plans.name,sp_priberio_st4500_customer_plans.include_reports,sp_priberio_st4500_customer_plans.operatorId,"
		+"mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name "
		+"from admin_customer_plans join sp_priberio_st4500_customer_plans on admin_customer_plans.id=sp_priberio_st4500_customer_plans.id "
		+"left join mobile_operators on sp_priberio_st4500_customer_plans.operatorId=mobile_operators.operatorId "
		+"where (admin_customer_plans.id=?)";
	
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
		
		System.out.println(comando);
		
		s.setInt(1, planId);
		
		
		
		r = s.executeQuery();
		
		if (r.next()) {
				
			
			// Because the plan id is the filter, it is not selected, and the remaining columns
			// start at index 1. The planId passed to the ST4500CustomerPlan constructor is the
			// argument itself.
			int modelId=r.getInt(1);
			String name=r.getString(2);
			boolean includeReports=r.getBoolean(3);
			int operatorId=r.getInt(4);
			int ubiknos_operator_countryId=r.getInt(5);
			int MCC=r.getInt(6);
			int MNC=r.getInt(7);
			
			String operatorName="NONE";
			
			// Same rule as in the domain query: operator id 0 gives the name "NONE" regardless of
			// column 8.
			if (operatorId!=0){
				operatorName=r.getString(8);
			}
			
			MobileOperator operator= new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
			
			customerPlan=new ST4500CustomerPlan(planId,modelId,name,includeReports,operator);
			
			r.close();
			s.close();
			
		}
		
		return customerPlan;
			
			
	} catch (Exception e) { 
		e.printStackTrace();
		
		try{
			r.close();
			s.close();
		}catch(Exception e1){}
		
		return null;
		
	}
	
}


/**
 * Returns the services linked to a device in sp_priberio_st4500_services_allowed, with name and
 * description from sp_priberio_st4500_services. A link whose service id has no service row is
 * dropped by the inner join.
 */
public Vector getAllowedServices( int deviceId){
	
	ResultSet r=null;
	
	PreparedStatement s=null;
	
	Vector allowedServices=new Vector();
	
	try {
		String comando = "select sp_priberio_st4500_services_allowed.service_id,"
		+"sp_priberio_st4500_services.name,sp_priberio_st4500_services.description from sp_priberio_st4500_services_allowed "

		+" join sp_priberio_st4500_services "
		+" on sp_priberio_st4500_services_allowed.service_id=sp_priberio_st4500_services.id "
		+" where (sp_priberio_st4500_services_allowed.device_id=?);";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
		
			
		s.setInt(1, deviceId);
		
		r = s.executeQuery();
		
		while (r.next()) {
				
			// A row that fails to convert is skipped, and the loop goes on with the next.
			try{
				int id= r.getInt(1);
				String name= r.getString(2);
				
				String description= r.getString(3);
				
				ST4500Service service=new ST4500Service(id,name,description);
			
				allowedServices.add(service);
				
			}catch(Exception e){}
		}
			
		r.close();
		
		s.close();
		
		return allowedServices;
			
			
	} catch (Exception e) { 
		
		try{
			r.close();
			
			s.close();
		}catch(Exception e1){}
		
		return null;
		
	}
	
}

/**
 * Returns every row of sp_priberio_st4500_services with no filter, as ST4500Service objects built
 * the same way as in getAllowedServices. Comparing the two results shows which services a device
 * does not yet have.
 */
public Vector getAllPossibleServices(){
	
	ResultSet r=null;
	
	PreparedStatement s=null;
	
	Vector allowedServices=new Vector();
	
	try {
		String comando = "select sp_priberio_st4500_services.id,"
		+"sp_priberio_st4500_services.name,sp_priberio_st4500_services.description from sp_priberio_st4500_services; ";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
		
			
		r = s.executeQuery();
		
		while (r.next()) {
				
			try{
				int id= r.getInt(1);
				String name= r.getString(2);
				
				String description= r.getString(3);
				
				ST4500Service service=new ST4500Service(id,name,description);
			
				allowedServices.add(service);
				
			}catch(Exception e){}
		}
			
		r.close();
		
		s.close();
		
		return allowedServices;
			
			
	} catch (Exception e) { 
		
		try{
			r.close();
			
			s.close();
		}catch(Exception e1){}
		
		return null;
		
	}
	
}

/**
 * Second step of registration: stores the IMEI, MSISDN, operator and manufacturer id against the
 * iddevice returned by storeDeviceInDevicesBASICTable. The duplicate-IMEI check in that method
 * only sees an IMEI once this insert has run.
 */
public boolean storeST4500DeviceInST4500Table(int iddevice, String IMEI, String MSISDN, int operator,String manufacturerId){
	
	PreparedStatement s=null;
	
	try {
		String comando = "INSERT INTO devices_priberio_st4500 (iddevice, IMEI, MSISDN,operator,manufacturer_id) VALUES (?,?,?,?,?)";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
			
		s.setInt(1, iddevice);
			
		s.setString(2, IMEI);
			
		s.setString(3, MSISDN);
		
		s.setInt(4, operator);
		
		s.setString(5, manufacturerId);
			
		s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
		return true;
			
			
	} catch (Exception e) {
			
		try{
			s.close();
		}catch(Exception e1){}
		
		e.printStackTrace();
		return false;
	}

}


/**
 * Each storeDeviceIn...Table method below inserts one settings row for a device, with status,
 * idlasttransaction, sendtime and receivetime all set to 0. Each returns true after the insert, or
 * false if anything throws. Because idDevice is an Integer, a null value throws a
 * NullPointerException when it is unboxed in setInt, and the method returns false.
 */
public boolean storeDeviceInMovementAlarmTable(Integer idDevice, int enabled, int distance, int on_alarm_action){
	
	PreparedStatement s=null;
	
	try {
		String comando = "INSERT INTO sp_priberio_st4500_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
			
		s.setInt(1, idDevice);
			
		s.setInt(2, enabled);
			
		s.setInt(3, distance);
		
		s.setInt(4, on_alarm_action);
		
		// Parameters 5 to 8 are the status, idlasttransaction, sendtime and receivetime columns,
		// all starting at 0.
		s.setInt(5, 0);
		
		s.setInt(6, 0);
		
		s.setInt(7, 0);
		
		s.setInt(8, 0);
			
		s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
		return true;
			
			
	} catch (Exception e) {
			
		try{
			s.close();
		}catch(Exception e1){}
		
		e.printStackTrace();
		return false;
	}

}


/**
 * Stores the start/stop settings. The mode argument goes into the current_mode column, and the
 * last four placeholders are the zeroed status columns.
 */
public boolean storeDeviceInStartStopTable(Integer idDevice, int mode, int timeToStop, int timeToStart, int startSpeed, int longStopEnabled, int longStopTime){
	
	PreparedStatement s=null;
	
	try {
		String comando = "INSERT INTO sp_priberio_st4500_functions_start_stop (id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
			
		s.setInt(1, idDevice);
			
		s.setInt(2, mode);
			
		s.setInt(3, timeToStop);
		
		s.setInt(4, timeToStart);
		
		s.setInt(5, startSpeed);
		
		s.setInt(6, longStopEnabled);
		
		s.setInt(7, longStopTime);
		
		s.setInt(8, 0);
		
		s.setInt(9, 0);
		
		s.setInt(10, 0);
		
		s.setInt(11, 0);
			
		s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
		return true;
			
			
	} catch (Exception e) {
			
		try{
			s.close();
		}catch(Exception e1){}
		
		e.printStackTrace();
		return false;
	}

}


/**
 * Stores whether the call function is enabled and the phone number that goes into phone_to_call.
 */
public boolean storeDeviceInCallConfigTable(Integer idDevice, int enabled, String phone){
	
	PreparedStatement s=null;
	
	try {
		String comando = "INSERT INTO sp_priberio_st4500_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
			
		s.setInt(1, idDevice);
			
		s.setInt(2, enabled);
			
		s.setString(3, phone);
		
		s.setInt(4, 0);
		
		s.setInt(5, 0);
		
		s.setInt(6, 0);
		
		s.setInt(7, 0);
			
		s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
		return true;
			
			
	} catch (Exception e) {
			
		try{
			s.close();
		}catch(Exception e1){}
		
		e.printStackTrace();
		return false;
	}

}


/**
 * phones is stored as a single string column, and numberOfRings goes into rings.
 */
public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice, int enabled, String phones, int numberOfRings){
	
	PreparedStatement s=null;
	
	try {
		String comando = "INSERT INTO sp_priberio_st4500_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
			
		s.setInt(1, idDevice);
			
		s.setInt(2, enabled);
			
		s.setString(3, phones);
		
		s.setInt(4, numberOfRings);
		
		s.setInt(5, 0);
		
		s.setInt(6, 0);
		
		s.setInt(7, 0);
		
		s.setInt(8, 0);
			
		s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
		return true;
			
			
	} catch (Exception e) {
			
		try{
			s.close();
		}catch(Exception e1){}
		
		e.printStackTrace();
		return false;
	}

}

/**
 * Thirteen values from the caller fill parameters 1 to 13 in column order. viv_high and viv_low
 * are bound as strings, unlike the integer vim_ values.
 */
public boolean storeDeviceInIgnitionConfigTable(Integer idDevice, int enabled,int ignition_mode, int ignition_off_delay,int ignition_on_delay, int vim_on_threshold,int vim_on_delay,int vim_on_percent,int vim_off_threshold,int vim_off_delay,int vim_off_percent, String viv_high, String viv_low){
	
	PreparedStatement s=null;
	
	try {
		String comando = "INSERT INTO sp_priberio_st4500_functions_ignition (id, idDevice, enabled,ignition_mode, ignition_off_delay, ignition_on_delay, vim_on_threshold, vim_on_delay, vim_on_percent, vim_off_threshold, vim_off_delay, vim_off_percent, viv_high, viv_low,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
			
		s.setInt(1, idDevice);
			
		s.setInt(2, enabled);
		
		s.setInt(3, ignition_mode);
		
		s.setInt(4, ignition_off_delay);
		
		s.setInt(5, ignition_on_delay);
		
		s.setInt(6, vim_on_threshold);
		
		s.setInt(7, vim_on_delay);
		
		s.setInt(8, vim_on_percent);
		
		s.setInt(9, vim_off_threshold);
		
		s.setInt(10, vim_off_delay);
		
		s.setInt(11, vim_off_percent);
		
		s.setString(12, viv_high);
		
		s.setString(13, viv_low);
		
		s.setInt(14, 0);
		
		s.setInt(15, 0);
		
		s.setInt(16, 0);
		
		s.setInt(17, 0);
			
		s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
		return true;
			
			
	} catch (Exception e) {
			
		try{
			s.close();
		}catch(Exception e1){}
		
		e.printStackTrace();
		return false;
	}

}


/**
 * Only the enabled flag is configurable; the rest of the row is the zeroed status columns.
 */
public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice, int enabled){
	
	PreparedStatement s=null;
	
	try {
		String comando = "INSERT INTO sp_priberio_st4500_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
			
		s.setInt(1, idDevice);
			
		s.setInt(2, enabled);
		
		s.setInt(3, 0);
		
		s.setInt(4, 0);
		
		s.setInt(5, 0);
		
		s.setInt(6, 0);
			
		s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
		return true;
			
			
	} catch (Exception e) {
			
		try{
			s.close();
		}catch(Exception e1){}
		
		e.printStackTrace();
		return false;
	}

}

/**
 * The panic button row has no settings of its own: besides idDevice it holds only the four status
 * columns, set to 0.
 */
public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice){
	
	PreparedStatement s=null;
	
	try {
		String comando = "INSERT INTO sp_priberio_st4500_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
			
		s.setInt(1, idDevice);
			
		s.setInt(2, 0);
		
		s.setInt(3, 0);
		
		s.setInt(4, 0);
		
		s.setInt(5, 0);
			
		s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
		return true;
			
			
	} catch (Exception e) {
			
		try{
			s.close();
		}catch(Exception e1){}
		
		e.printStackTrace();
		return false;
	}

}


/**
 * The column list puts speed_to_show and units_to_show after receivetime, so they are bound last,
 * at 8 and 9, after the four zeros at 4 to 7.
 */
public boolean storeDeviceInSpeedAlertTable(Integer idDevice, int enabled, int maxSpeed,int speedToShow,String unitsToShow){
	
	PreparedStatement s=null;
	
	try {
		String comando = "INSERT INTO sp_priberio_st4500_functions_speed (id, idDevice, enabled, max_speed, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?)";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
			
		s.setInt(1, idDevice);
			
		s.setInt(2, enabled);
		
		s.setInt(3, maxSpeed);
		
		s.setInt(4, 0);
		
		s.setInt(5, 0);
		
		s.setInt(6, 0);
		
		s.setInt(7, 0);
		
		s.setInt(8, speedToShow);
		
		s.setString(9, unitsToShow);
			
		s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
		return true;
			
			
	} catch (Exception e) {
			
		try{
			s.close();
		}catch(Exception e1){}
		
		e.printStackTrace();
		return false;
	}

}

/**
 * The three interval values fill drive_rep_interval, park_rep_interval and emergency_rep_interval
 * in that order, followed by distance and heading_change.
 */
public boolean storeDeviceInTrackingTable(Integer idDevice, int enabled,int driveInterval, int parkInterval, int emergencyInterval, int distance, int headingChange){
	
	PreparedStatement s=null;
	
	try {
		String comando = "INSERT INTO sp_priberio_st4500_functions_tracking (id, iddevice, enabled, drive_rep_interval, park_rep_interval, emergency_rep_interval, distance,heading_change, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
			
		s.setInt(1, idDevice);
			
		s.setInt(2, enabled);
		
		s.setInt(3, driveInterval);
		
		s.setInt(4, parkInterval);
		
		s.setInt(5, emergencyInterval);
		
		s.setInt(6, distance);
		
		s.setInt(7, headingChange);
		
		s.setInt(8, 0);
		
		s.setInt(9, 0);
		
		s.setInt(10, 0);
		
		s.setInt(11, 0);
			
		s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
		return true;
			
			
	}catch (Exception x) {
			
		try{
			s.close();
		}catch(Exception e1){}
		
		x.printStackTrace();
		return false;
	}

}

/**
 * Inserts one digital input event definition for a device and returns its generated id. It returns
 * null if no key comes back or if any exception is thrown.
 */
public Integer storeNewDigitalInputEvent( int deviceId, String category, String sourceName, int inputNumber, int value, String givenName, int active, int canBeShutDown){
	
	try {
		String update = "insert into sp_priberio_st4500_digital_enabled_input_events (device_id,category, source_name,input_number,value, given_name, active, can_be_shut_down) values (?,?,?,?,?,?,?,?)";
		int generatedId=-1;
		
		PreparedStatement s=appController.dataBaseController.conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
		
		s.setInt(1, deviceId);
		
		s.setString(2, category);
		
		s.setString(3, sourceName);
		
		s.setInt(4, inputNumber);
		
		s.setInt(5, value);
		
		s.setString(6, givenName);
		
		s.setInt(7, active);
		
		s.setInt(8, canBeShutDown);
		
		s.executeUpdate();
	    ResultSet rs = s.getGeneratedKeys();
	    if (rs.next()){
	        generatedId=rs.getInt(1);
	    }
	    rs.close();
	    s.close();
	    if (generatedId == -1){
	    	return null;
	    }
	    else {
	    	return new Integer(generatedId);
	    }
	    
	}catch (Exception e) {
		e.printStackTrace();
		return null;
	}
}

/**
 * Thresholds for harsh driving are stored as integers, in the order base_speed, fast_accel,
 * harsh_brake, sharp_turn, over_speed.
 */
public boolean storeDeviceInHarshDrivingTable(Integer idDevice, int enabled,int baseSpeed, int fastAccel, int harshBrake, int sharpTurn, int overSpeed){
	
	PreparedStatement s=null;
	
	try {
		String comando = "INSERT INTO sp_priberio_st4500_functions_harsh_driving (id, iddevice, enabled, base_speed, fast_accel, harsh_brake, sharp_turn, over_speed, status, idlasttransaction, sendtime, receivetime  ) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
			
		s.setInt(1, idDevice);
			
		s.setInt(2, enabled);
		
		s.setInt(3, baseSpeed);
		
		s.setInt(4, fastAccel);
		
		s.setInt(5, harshBrake);
		
		s.setInt(6, sharpTurn);
		
		s.setInt(7, overSpeed);
		
		s.setInt(8, 0);
		
		s.setInt(9, 0);
		
		s.setInt(10, 0);
		
		s.setInt(11, 0);
			
		s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
		return true;
			
			
	}catch (Exception x) {
			
		try{
			s.close();
		}catch(Exception e1){}
		
		x.printStackTrace();
			return false;
		}

	}


/**
 * m_sensor and shockDelay are bound as integers, while the three thresholds go in as strings into
 * motion_thres, shock_thres and coll_thres.
 */
public boolean storeDeviceInCrashDetectionTable(Integer idDevice,int enabled, int m_sensor, int shockDelay, String motionThreshold, String shockThreshold, String collisionThreshold){
	
	PreparedStatement s=null;
	
	try {
		String comando = "INSERT INTO sp_priberio_st4500_functions_crash_detection (id, iddevice, enabled, m_sensor, shock_delay, motion_thres, shock_thres, coll_thres, status, idlasttransaction, sendtime, receivetime  ) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
			
		s.setInt(1, idDevice);
			
		s.setInt(2, enabled);
		
		s.setInt(3, m_sensor);
		
		s.setInt(4, shockDelay);
		
		s.setString(5, motionThreshold);
		
		s.setString(6, shockThreshold);
		
		s.setString(7, collisionThreshold);
		
		s.setInt(8, 0);
		
		s.setInt(9, 0);
		
		s.setInt(10, 0);
		
		s.setInt(11, 0);
			
		s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
		return true;
			
			
	}catch (Exception x) {
			
		try{
			s.close();
		}catch(Exception e1){}
		
		x.printStackTrace();
			return false;
		}

	}


/**
 * Creates the device's row in sp_priberio_st4500_synchronization with last_zone_sync starting at
 * 0.
 */
public boolean storeDeviceInSpecificSyncTable(Integer idDevice ){
	
	PreparedStatement s=null;
	
	try {
		String comando = "INSERT INTO sp_priberio_st4500_synchronization (device_id, last_zone_sync) VALUES (?,?)";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
			
		s.setInt(1, idDevice);
			
		s.setInt(2 ,0);
		
		
		
			
		s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
		return true;
			
			
	}catch (Exception x) {
			
		try{
			s.close();
		}catch(Exception e1){}
		
		x.printStackTrace();
			return false;
		}

	}


/**
 * Removes a device by id from all the listed tables. Each delete runs and fails on its own without
 * reporting, so an error in one table does not stop the others, and the caller gets no signal of a
 * partial delete.
 */
public void deleteNewDevice(int deviceId){
	
	// These tables key the device by a column named iddevice; the second group below uses
	// device_id and goes through deleteRowFromTable.
	deleteDeviceIdRowProvisional("devices_priberio_st4500", deviceId);
	
	deleteDeviceIdRowProvisional("devices", deviceId);
	
	deleteDeviceIdRowProvisional("admin_devices_authorization_history", deviceId);
	
	deleteDeviceIdRowProvisional("sp_priberio_st4500_functions_call", deviceId);
	
	deleteDeviceIdRowProvisional("sp_priberio_st4500_functions_autoanswercall", deviceId);
	
	deleteDeviceIdRowProvisional("sp_priberio_st4500_functions_start_stop", deviceId);
	
	deleteDeviceIdRowProvisional("sp_priberio_st4500_functions_ignition", deviceId);
	
	deleteDeviceIdRowProvisional("sp_priberio_st4500_functions_motor_disable", deviceId);
	
	deleteDeviceIdRowProvisional("sp_priberio_st4500_functions_move_alarm", deviceId);
	
	deleteDeviceIdRowProvisional("sp_priberio_st4500_functions_panic_button", deviceId);

	deleteDeviceIdRowProvisional("sp_priberio_st4500_functions_speed", deviceId);

	deleteDeviceIdRowProvisional("sp_priberio_st4500_functions_tracking", deviceId);
	
	deleteDeviceIdRowProvisional("sp_priberio_st4500_functions_harsh_driving", deviceId);

	deleteDeviceIdRowProvisional("sp_priberio_st4500_functions_crash_detection", deviceId);

	deleteDeviceIdRowProvisional("sp_priberio_st4500_functions_distance_meter", deviceId);
	
	deleteRowFromTable("sp_priberio_st4500_digital_enabled_input_events","device_id", deviceId);
	
	deleteRowFromTable("sp_priberio_st4500_synchronization","device_id", deviceId);
	
	deleteRowFromTable("devices_synchronization","device_id", deviceId);
	
	deleteRowFromTable("emergency_contacts","device_id", deviceId);
	
	deleteRowFromTable("admin_vehicle_data","device_id", deviceId);
	
	deleteRowFromTable("admin_devices_location","device_id", deviceId);
	
	deleteRowFromTable("admin_devices_location_history","device_id", deviceId);
	
	deleteRowFromTable("device_basic_services","device_id", deviceId);
	
}

/**
 * Deletes every row of table whose column equals rowId. Table and column names can't be bound as
 * JDBC parameters, so they are concatenated into the SQL text and only rowId is bound. Errors are
 * swallowed without printing.
 */
public void deleteRowFromTable(String table, String column, int rowId){
	
	PreparedStatement s=null;
	
	try {
		String comando = "delete from "+table+" where ("+column+"=?);";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
			
		s.setInt(1, rowId);
			
		s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
			
	}catch (Exception e){
		try{
			s.close();
		}catch(Exception e1){}
	}
}

/**
 * Same as deleteRowFromTable with the column fixed to iddevice.
 */
public void deleteDeviceIdRowProvisional(String table, int deviceId){
	
	PreparedStatement s=null;
	
	try {
		String comando = "delete from "+table+" where (iddevice=?);";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
			
		s.setInt(1, deviceId);
			
		s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
			
	}catch (Exception e){
		try{
			s.close();
		}catch(Exception e1){}
	}
}

/**
 * Changes only the MSISDN of the device's vendor row. It returns true only when exactly one row
 * was reported updated: 0 rows, for example no devices_priberio_st4500 row for that iddevice,
 * gives false, as does any exception.
 */
public boolean editST4500CommParams(int iddevice, String MSISDN){
	
	PreparedStatement s=null;
	
	try {
		String comando = "update devices_priberio_st4500 set MSISDN=? where iddevice=?";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
		
			
		s.setString(1, MSISDN);
		
		s.setInt(2, iddevice);
			
		int rows = s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
		if (rows == 1) {
			return true;

		} else {
			return false;
		}

			
	} catch (Exception e) {
			
		try{
			s.close();
		}catch(Exception e1){}
		
		e.printStackTrace();
		return false;
	}

}

/**
 * Creates the distance meter row with total_distance and last_read at 0. Unlike the other function
 * tables, the insert lists no id column.
 */
public boolean storeDeviceInDistanceMeterTable(Integer idDevice){
	
	PreparedStatement s=null;
	
	try {
		String comando = "INSERT INTO sp_priberio_st4500_functions_distance_meter ( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
		
		s = appController.dataBaseController.conn.prepareStatement(comando);
			
		s.setInt(1, idDevice);
			
		s.setInt(2, 0);
		
		s.setInt(3, 0);
		
		s.setInt(4, 0);
		
		s.setInt(5, 0);
		
		s.setInt(6, 0);
		
		s.setInt(7, 0);
		
			
		s.executeUpdate();
		
		try{
			s.close();
		}catch(Exception e){}
		
		return true;
			
			
	} catch (Exception e) {
			
		try{
			s.close();
		}catch(Exception e1){}
		
		e.printStackTrace();
		return false;
	}

}

/**
 * Removes all allowed-service links of the device. It returns true even when the device had none,
 * and false only on an exception, which is not printed. Calling this before addServiceToDevice for
 * each chosen service replaces the device's set instead of adding to it.
 */
public boolean deleteDeviceServices(int deviceId){
	
	try {

		String update = "delete from sp_priberio_st4500_services_allowed where (device_id=?)";

		PreparedStatement s = appController.dataBaseController.conn
				.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);

		
		s.setInt(1, deviceId);
		
		s.executeUpdate();
		
		s.close();
		
		
		return true;

	} catch (Exception e) {
		return false;
	}
}

/**
 * Links one service to a device and returns the generated key of the new
 * sp_priberio_st4500_services_allowed row. It returns null if no key comes back or the insert
 * throws.
 */
public Integer addServiceToDevice(int deviceId, int serviceId){
	
	try {
		// The placeholders are in column order service_id, device_id, which is the reverse of the
		// method's argument order.
		String update = "insert into sp_priberio_st4500_services_allowed (service_id,device_id) values (?,?)";
		int generatedId=-1;
		
		PreparedStatement s=appController.dataBaseController.conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
		
		s.setInt(1, serviceId);
		
		s.setInt(2, deviceId);
		
		
		s.executeUpdate();
	    ResultSet rs = s.getGeneratedKeys();
	    if (rs.next()){
	        generatedId=rs.getInt(1);
	    }
	    rs.close();
	    s.close();
	    if (generatedId == -1){
	    	return null;
	    }
	    else {
	    	return new Integer(generatedId);
	    }
	    
	}catch (Exception e) {
		e.printStackTrace();
		return null;
	}
}

}
