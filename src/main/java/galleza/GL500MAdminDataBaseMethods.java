/*
 * Reads and writes GL500M tracker device records over JDBC, using the connection held by
 * appController.dataBaseController. storeDeviceInDevicesBASICTable inserts the base devices row
 * and returns its generated key. The other store methods each insert one row, keyed by a device
 * id, into a GL500M-specific table, with the status, idlasttransaction, sendtime and receivetime
 * columns set to 0. deleteNewDevice removes the rows for an id from those tables and several
 * others. The readers join devices with the GL500M, models and clients tables, or the plan,
 * operator and service tables, and build GL500MDeviceInfo, GL500MCustomerPlan and GL500MService
 * objects. No method throws: every failure comes back as null, false or nothing.
 */
package galleza;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import queclink_gl500m.GL500MCustomerPlan;
import queclink_gl500m.GL500MDeviceInfo;
import queclink_gl500m.GL500MService;

import caltavo.ClientsAndDevicesController;

public class GL500MAdminDataBaseMethods {

	
	/**
	 * Source of dataBaseController.conn, the connection every method prepares its statements on.
	 * Statements are closed here, but the connection itself is never closed by this class.
	 */
	ClientsAndDevicesController appController;

	
	/**
	 * Only keeps the reference; the connection is first read when a method runs, so the
	 * controller's database side may still be set up after construction.
	 */
	public GL500MAdminDataBaseMethods (ClientsAndDevicesController appController) {
		
		this.appController=appController;
		
	}

	
	
	
	public Integer storeDeviceInDevicesBASICTable ( int userId, int model, String number, String nick, String color, int authorized,
    		int messageDistributor, String IMEI, long since, int planId, int serviceId) {
		
		try {
			
			int generatedId=-1;
			// The devices.IMEI column receives this empty string. The IMEI argument is bound only
			// as parameter 12, inside the NOT EXISTS check.
			String blankIMEI="";
			
			// the row is only inserted if no GL500M device with this IMEI exists yet
			String comando = "INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id)" 
					+ " select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_queclink_gl500m where devices_queclink_gl500m.imei=?)";
			
			// RETURN_GENERATED_KEYS is needed because iddevice is passed as NULL and the database
			// assigns it; without the flag getGeneratedKeys would not yield the new id.
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
    		
    		
    		s.setInt(1,userId);
    		s.setInt(2,model);
    		s.setString(3, number);
    		s.setString(4, nick);
    		s.setString(5, color);
    		s.setInt(6, authorized);
    		s.setInt(7, messageDistributor);
    		s.setString(8,blankIMEI);
    		s.setLong(9,since);
    		s.setInt(10,planId);
    		s.setInt(11,serviceId);
    		// Parameter 12 belongs to the subquery, not to a column: it is the IMEI compared
    		// against devices_queclink_gl500m.imei.
    		s.setString(12, IMEI);
    		
    		s.executeUpdate();
    		// When the guard blocked the insert, executeUpdate affected 0 rows, this result set is
    		// empty and generatedId stays -1.
    		ResultSet rs = s.getGeneratedKeys();
    		if (rs.next()){
    		    generatedId=rs.getInt(1);
    		}
    		
    		rs.close();
    		s.close();
    		
    		// Example: an IMEI already registered gives 0 rows, generatedId stays -1, and the
    		// caller gets null. Both catch branches below also return null, so a duplicate and an
    		// SQL error look the same to the caller.
    		if(generatedId==-1) return null;
    		
    		return new Integer(generatedId);
    		
		}
		catch(SQLException sqle)
    	{
			System.out.println(sqle);
			sqle.printStackTrace();
			return null;
    	}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		
	}	
	
	
		
	/**
	 * Lists every GL500M device of a client. The inner joins drop a device that lacks its
	 * devices_queclink_gl500m, models or clients row. Returns an empty Vector when the client has
	 * none and null when the query itself fails.
	 */
	public Vector getGL500MDevicesOfAnUser (int clientId) {

		Vector devices= new Vector();
	        
		ResultSet r=null;
		PreparedStatement s = null;
		
		// query to obtain all the devices of the user
		
		try {
						
			// Columns are read by index, because devices.model and models.model share a name:
			// index 3 is the model id and index 11 is the model name. The client's timeZone is
			// index 12 and units is index 13.
			String comando = "select devices.iddevice,devices.nick,devices.model,devices.messageDistributor," +"" +
					"devices.authorized,devices.userid,devices.color,devices.customer_plan,devices_queclink_gl500m.IMEI,devices_queclink_gl500m.MSISDN,models.model,clients.timeZone,clients.units from devices" +
					" join devices_queclink_gl500m on devices.iddevice=devices_queclink_gl500m.iddevice" +
					" join models on devices.model=models.idModel" +
					" join clients on devices.userid=clients.clientId" +
					" where (devices.userid=?);";
		
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,clientId);
			r = s.executeQuery();
			
			while (r.next()) {		// there are results to obtain
			
				// Errors are caught per row, so a row that fails to convert is skipped silently
				// and the remaining devices are still returned.
				try {
					
					int deviceId=r.getInt(1);
					String nick=r.getString(2);
					int model=r.getInt(3);
					Integer messageDistributor=r.getInt(4);
					int authorized=r.getInt(5);
					int customerId=r.getInt(6);
					String color=r.getString(7);
					int planId=r.getInt(8);
					String IMEI=r.getString(9);
					String MSISDN=r.getString(10);
					String modelName=r.getString(11);
					String units = r.getString(13);
					
					String timeZoneId= r.getString(12);	// example Europe/Amsterdam
					// An ID that Java does not recognise falls back to GMT, giving an offset of 0.
					TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
		            
		            long now = System.currentTimeMillis();
		            // getOffset includes daylight saving at the given instant, so the offset
		            // reflects the moment of this call, not any stored time. Europe/Amsterdam in
		            // summer gives 7200000 ms.
		            long currentOffset=timeZone.getOffset(now); // in millis. From a timdeZone an offset to current time can be obtained
					
		            // Floating division keeps fractional zones: 7200000/3600000.0 = 2.0, while a
		            // +5:30 zone gives 19800000/3600000.0 = 5.5.
		            Double hoursOffset = new Double (currentOffset/3600000.0);	// offset in hours


		            	
		            	// This 14-argument constructor receives no since value; the single-device
		            	// reader below uses the form that adds it.
		            	GL500MDeviceInfo deviceInfo = new GL500MDeviceInfo(deviceId,customerId,authorized, model, MSISDN, messageDistributor,
		            			modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,units);
		            	
		            	devices.addElement(deviceInfo);
		            	        	
			
				}
				catch (Exception e) {};
				
			}

			r.close();
			s.close();
		
			return devices;
		}
		
		catch (Exception e) {
			
			e.printStackTrace();
			
			try { r.close();
				  s.close();
			}
			catch (Exception e1) {}

			// Null signals a failed query, as distinct from the empty Vector returned for a client
			// without devices.
			return null;
		}

			
	}
	
	
	
	
	/**
	 * Loads one device by iddevice with the same joins and offset computation as the list method,
	 * plus devices.since. Returns null when no joined row matches and on any error.
	 */
	public GL500MDeviceInfo getMTGuDeviceInfoWithCommunicationParameters (int deviceId) {

			    
		ResultSet r=null;
		PreparedStatement s = null;
		
		// query to obtain all the info of the device
		
		try {
			
			String comando = "select devices.nick,devices.model,devices.messageDistributor," +"" +
					"devices.authorized,devices.userid,devices.color,devices.customer_plan,devices.since,devices_queclink_gl500m.IMEI,devices_queclink_gl500m.MSISDN,models.model,clients.timeZone,clients.units from devices" +
					" join devices_queclink_gl500m on devices.iddevice=devices_queclink_gl500m.iddevice" +
					" join models on devices.model=models.idModel" +
					" join clients on devices.userid=clients.clientId" +
					" where (devices.iddevice=?);";
		
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			
			GL500MDeviceInfo deviceInfo=null;
			
			r = s.executeQuery();
			// Only the first matching row is read.
			if (r.next()) {		// a result
			
				
					String nick=r.getString(1);
					int model=r.getInt(2);
					Integer messageDistributor=r.getInt(3);
					int authorized=r.getInt(4);
					int customerId=r.getInt(5);
					String color=r.getString(6);
					int planId=r.getInt(7);
					long since=r.getLong(8);
					String IMEI=r.getString(9);
					String MSISDN=r.getString(10);
					String modelName=r.getString(11);
					String units = r.getString(13);
					
					String timeZoneId= r.getString(12);	// example Europe/Amsterdam
					TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
		            
		            long now = System.currentTimeMillis();
		            long currentOffset=timeZone.getOffset(now); // in millis. From a timdeZone an offset to current time can be obtained
					
		            Double hoursOffset = new Double (currentOffset/3600000.0);	// offset in hours


		            	
		            	// The 15-argument constructor carries since in addition to the list
		            	// method's fields.
		            	deviceInfo = new GL500MDeviceInfo(deviceId,customerId,authorized, model, MSISDN, messageDistributor, modelName,
		            			nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,since,units);
		            	

			
				
		    	r.close();
				s.close();
		            	
		    }
			
			return deviceInfo;
				
		}
		
		catch (Exception e) {
			
			e.printStackTrace();		// error
			
			try { r.close();
				  s.close();
			}
			catch (Exception e1) {}
			
			return null;
		
		}
			
	}
	

	
	// retrieving the Customer Plans for the devices
	
	public Vector getDomainCustomerPlans (int domainId, int model_Id) {
			    
		// Collects the customer plans linked to domainId whose admin_customer_plans.model_id
		// equals model_Id, each with its mobile operator. Returns an empty Vector when none match
		// and null on error.
		ResultSet r=null;
		PreparedStatement s = null;
		Vector customerPlans= new Vector();
		
		// query to obtain the customer plans of the domain for the model
		
		try {
			
			// The left join keeps plans whose operatorId has no mobile_operators row; their
			// operator columns come back NULL, which getInt reads as 0.
			String comando = "select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name," +
					"sp_queclink_gl500m_customer_plans.include_reports,sp_queclink_gl500m_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name" +
					" from admin_domains_customerplans" +
					" join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id" +
					" join sp_queclink_gl500m_customer_plans on admin_customer_plans.id=sp_queclink_gl500m_customer_plans.id" +
					" left join mobile_operators on sp_queclink_gl500m_customer_plans.operatorId=mobile_operators.operatorId" +
					" where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
		
			s = appController.dataBaseController.conn.prepareStatement(comando);
			// The SQL text is printed to standard output on every call.
			System.out.println(comando);
			s.setInt(1, domainId);
			s.setInt(2, model_Id);
			r = s.executeQuery();
			
			while (r.next()) {
				
						int planId=r.getInt(1);
						int modelId=r.getInt(2);
						String name=r.getString(3);
						boolean includeReports=r.getBoolean(4);
						int operatorId=r.getInt(5);
						int ubiknos_operator_countryId=r.getInt(6);
						int MCC=r.getInt(7);
						int MNC=r.getInt(8);
						String operatorName = "NONE";
						// An operatorId of 0 is treated as no operator and the name becomes NONE.
						// The country, MCC and MNC fields still take whatever the row holds, which
						// is 0 when the left join found nothing.
						if (operatorId!=0) operatorName=r.getString(9);
						
						
						
						// A MobileOperator is built for every plan, so a plan never carries a null
						// operator, only one named NONE.
						MobileOperator operator = new MobileOperator (operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
						
						GL500MCustomerPlan customerPlan=new GL500MCustomerPlan (planId,modelId, name,includeReports,operator);
						customerPlans.addElement(customerPlan);
						
			}

			r.close();
			s.close();
		
			return customerPlans;
			
		}
		
		catch (Exception e) {
			
			e.printStackTrace();	// error
			
			try { r.close();
				  s.close();
			}
			catch (Exception e1) {}

			return null;
		
		}
			
	}
	
	
	
	
	/**
	 * Loads a single plan by id, with the same joins and NONE rule as getDomainCustomerPlans.
	 * Returns null when no plan row exists and on error.
	 */
	public GL500MCustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo (int planId) {
			    
		ResultSet r=null;
		PreparedStatement s = null;
		GL500MCustomerPlan customerPlan=null;
		
		// query to obtain the customer plan with its mobile operator
		
		try {
			
			String comando = "select admin_customer_plans.model_id,admin_customer_plans.name," +
					"sp_queclink_gl500m_customer_plans.include_reports,sp_queclink_gl500m_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name" +
					" from admin_customer_plans" +
					" join sp_queclink_gl500m_customer_plans on admin_customer_plans.id=sp_queclink_gl500m_customer_plans.id" +
					" left join mobile_operators on sp_queclink_gl500m_customer_plans.operatorId=mobile_operators.operatorId" +
					" where (admin_customer_plans.id=?)";
		
			s = appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1, planId);
			r = s.executeQuery();
			
			if (r.next()) {
				
						int modelId=r.getInt(1);
						String name=r.getString(2);
						boolean includeReports=r.getBoolean(3);
						int operatorId=r.getInt(4);
						int ubiknos_operator_countryId=r.getInt(5);
						int MCC=r.getInt(6);
						int MNC=r.getInt(7);
						String operatorName = "NONE";
						if (operatorId!=0) operatorName=r.getString(8);
						
						
						
						MobileOperator operator = new MobileOperator (operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
						
						customerPlan=new GL500MCustomerPlan (planId,modelId, name,includeReports,operator);
						

						r.close();
						s.close();
			}
			return customerPlan;
			
		}
		
		catch (Exception e) {
			
			e.printStackTrace();	// error
			
			try { r.close();
				  s.close();
			}
			catch (Exception e1) {}

			return null;
		
		}
			
	}	
	
	
	/**
	 * Lists the services granted to a device through sp_queclink_gl500m_services_allowed. Each
	 * allowed row yields one GL500MService, so a service listed twice for a device appears twice.
	 * Unreadable rows are skipped. A failed query returns null without printing anything.
	 */
	public Vector getAllowedServices (int deviceId) {

	    
		ResultSet r=null;
		PreparedStatement s = null;
		Vector allowedServices= new Vector();
		
		// query to obtain the services allowed for the device
		
		try {
			
			String comando = "select sp_queclink_gl500m_services_allowed.service_id,sp_queclink_gl500m_services.name,sp_queclink_gl500m_services.description" +
					" from sp_queclink_gl500m_services_allowed " +
					" join sp_queclink_gl500m_services " +
					" on sp_queclink_gl500m_services_allowed.service_id=sp_queclink_gl500m_services.id" +
					" where (sp_queclink_gl500m_services_allowed.device_id=?);";
		
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,deviceId);
		
			r = s.executeQuery();
			
			while (r.next()) {		// there are results to obtain
			
				try {
					
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
		            	
					
					
					GL500MService service = new GL500MService (id,name,description);
		            	
					allowedServices.add(service);
		            	
				}
				catch (Exception e) {};
				
			}

			r.close();
			s.close();
		
			return allowedServices;
		}
		
		catch (Exception e) {
		

			
			try { r.close();
				  s.close();
			}
			catch (Exception e1) {}

			return null;
		}

			
	}	
	
	
	/**
	 * Returns the whole service catalogue, regardless of device; the Vector holds every service,
	 * not only allowed ones. Row and query failures are handled as in getAllowedServices.
	 */
	public Vector getAllPossibleServices () {

	    
		ResultSet r=null;
		PreparedStatement s = null;
		Vector allowedServices= new Vector();
		
		// query to obtain all the existing services
		
		try {
			
			String comando = "select sp_queclink_gl500m_services.id,sp_queclink_gl500m_services.name,sp_queclink_gl500m_services.description" +
					" from sp_queclink_gl500m_services; ";
		
			s = appController.dataBaseController.conn.prepareStatement(comando);
		
			r = s.executeQuery();
			
			while (r.next()) {		// there are results to obtain
			
				try {
					
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
		            	
					
					
					GL500MService service = new GL500MService (id,name,description);
		            	
					allowedServices.add(service);
		            	
				}
				catch (Exception e) {};
				
			}

			r.close();
			s.close();
		
			return allowedServices;
		}
		
		catch (Exception e) {
		

			
			try { r.close();
				  s.close();
			}
			catch (Exception e1) {}

			return null;
		}

			
	}	
	
	
	
	/**
	 * Adds the GL500M-specific row holding IMEI, MSISDN and operator. This is the table that
	 * storeDeviceInDevicesBASICTable checks for repeated IMEIs. Returns true when executeUpdate
	 * completes and false on any exception.
	 */
	public boolean storeGL500MDeviceInGL500MTable (int iddevice,String IMEI,String MSISDN, int operator) {
		PreparedStatement s = null;
		
		try {
			
			String comando = "INSERT INTO devices_queclink_gl500m (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";
		
			s = appController.dataBaseController.conn.prepareStatement(comando);
			
			s.setInt(1,iddevice);
			s.setString(2, IMEI);
			s.setString(3,MSISDN);
			s.setInt(4, operator);
		
			s.executeUpdate();
			
			
			try { 
				s.close();
				}
			catch (Exception e) {}
			
			return true;
		}
		
		catch (Exception e) {
			
			try { 
				s.close();
				}
			catch (Exception e1) {}

			
			e.printStackTrace();
			return false;
		}
		
		
	}
	
/**
 * Seeds the movement alarm row. id is NULL so the database assigns it. A null idDevice throws
 * while being unboxed for setInt, which lands in the catch and returns false.
 */
public boolean storeDeviceInMovementAlarmTable (Integer idDevice, int enabled,int distance,int on_alarm_action) {
	
	PreparedStatement s = null;
	
	try {
		
		// movement alarm
		
		String comando = "INSERT INTO sp_queclink_gl500m_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
	
		s = appController.dataBaseController.conn.prepareStatement(comando);
		
		s.setInt(1,idDevice);
		s.setInt(2,enabled);
		s.setInt(3,distance);
		s.setInt(4, on_alarm_action);
		// Parameters 5 to 8 start status, idlasttransaction, sendtime and receivetime at 0.
		s.setInt(5, 0);
		s.setInt(6, 0);
		s.setInt(7,0);
		s.setInt(8,0);
		
		s.executeUpdate();
		
		
		try { 
			s.close();
			}
		catch (Exception e) {}
		
		return true;
	}
	
	catch (Exception e) {
		
		try { 
			s.close();
			}
		catch (Exception e1) {}

		
		e.printStackTrace();
		return false;
	}
	
	
	
}


/**
 * Seven caller-supplied start/stop settings are bound in column order, followed by the same four
 * zeroed status columns.
 */
public boolean storeDeviceInStartStopTable (Integer idDevice, int mode,int timeToStop,int timeToStart,int startSpeed,int longStopEnabled,int longStopTime) {
	
	PreparedStatement s = null;
	
	try {
		
		// start / stop
		
		String comando = "INSERT INTO sp_queclink_gl500m_functions_start_stop (id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
	
		s = appController.dataBaseController.conn.prepareStatement(comando);
		
		s.setInt(1,idDevice);
		s.setInt(2,mode);
		s.setInt(3,timeToStop);
		s.setInt(4, timeToStart);
		s.setInt(5, startSpeed);
		s.setInt(6,longStopEnabled);
		s.setInt(7,longStopTime);
		s.setInt(8,0);
		s.setInt(9,0);
		s.setInt(10,0);
		s.setInt(11, 0);
		
		
		s.executeUpdate();
		
		
		try { 
			s.close();
			}
		catch (Exception e) {}
		
		return true;
	}
	
	catch (Exception e) {
		
		try { 
			s.close();
			}
		catch (Exception e1) {}

		
		e.printStackTrace();
		return false;
	}
	
	
	
}


/**
 * Stores the call setting with the phone number as given, then the four zeroed status columns.
 */
public boolean storeDeviceInCallConfigTable (Integer idDevice, int enabled,String phone) {
		
		PreparedStatement s = null;
		
		try {
			
			// call
			
			String comando = "INSERT INTO sp_queclink_gl500m_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";
		
			s = appController.dataBaseController.conn.prepareStatement(comando);
			
			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setString(3,phone);
			s.setInt(4,0);
			s.setInt(5,0);
			s.setInt(6,0);
			s.setInt(7,0);
			
			
			
			s.executeUpdate();
			
			
			try { 
				s.close();
				}
			catch (Exception e) {}
			
			return true;
		}
		
		catch (Exception e) {
			
			try { 
				s.close();
				}
			catch (Exception e1) {}

			
			e.printStackTrace();
			return false;
		}
		
		
		
	}


/**
 * phones is stored as one string, unsplit, alongside the ring count.
 */
public boolean storeDeviceInAutoAnswerCallConfigTable (Integer idDevice, int enabled,String phones,int numberOfRings) {
	
	PreparedStatement s = null;
	
	try {
		
		// auto answer call
		
		String comando = "INSERT INTO sp_queclink_gl500m_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
	
		s = appController.dataBaseController.conn.prepareStatement(comando);
		
		s.setInt(1,idDevice);
		s.setInt(2,enabled);
		s.setString(3,phones);
		s.setInt(4,numberOfRings);
		s.setInt(5,0);
		s.setInt(6,0);
		s.setInt(7,0);
		s.setInt(8,0);
		
		
		
		s.executeUpdate();
		
		
		try { 
			s.close();
			}
		catch (Exception e) {}
		
		return true;
	}
	
	catch (Exception e) {
		
		try { 
			s.close();
			}
		catch (Exception e1) {}

		
		e.printStackTrace();
		return false;
	}
	
	
	
}




/**
 * Ignition has only the enabled flag besides the four zeroed status columns; the motor disable
 * method below has the same shape.
 */
public boolean storeDeviceInIgnitionConfigTable (Integer idDevice, int enabled) {
	
	PreparedStatement s = null;
	
	try {
		
		// ignition
		
		String comando = "INSERT INTO sp_queclink_gl500m_functions_ignition (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
	
		s = appController.dataBaseController.conn.prepareStatement(comando);
		
		s.setInt(1,idDevice);
		s.setInt(2,enabled);
		s.setInt(3,0);
		s.setInt(4,0);
		s.setInt(5,0);
		s.setInt(6,0);
		
		
		
		s.executeUpdate();
		
		
		try { 
			s.close();
			}
		catch (Exception e) {}
		
		return true;
	}
	
	catch (Exception e) {
		
		try { 
			s.close();
			}
		catch (Exception e1) {}

		
		e.printStackTrace();
		return false;
	}
	
	
	
}		



public boolean storeDeviceInMotorDisableConfigTable (Integer idDevice, int enabled) {
	
	PreparedStatement s = null;
	
	try {
		
		// motor disable
		
		String comando = "INSERT INTO sp_queclink_gl500m_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
	
		s = appController.dataBaseController.conn.prepareStatement(comando);
		
		s.setInt(1,idDevice);
		s.setInt(2,enabled);
		s.setInt(3,0);
		s.setInt(4,0);
		s.setInt(5,0);
		s.setInt(6,0);
		
		
		
		s.executeUpdate();
		
		
		try { 
			s.close();
			}
		catch (Exception e) {}
		
		return true;
	}
	
	catch (Exception e) {
		
		try { 
			s.close();
			}
		catch (Exception e1) {}

		
		e.printStackTrace();
		return false;
	}
	
	
	
}	


/**
 * The panic button row has no settings: only the device id and the four zeroed status columns.
 */
public boolean storeDeviceInPanicButtonConfigTable (Integer idDevice) {
	
	PreparedStatement s = null;
	
	try {
		
		// panic button
		
		String comando = "INSERT INTO sp_queclink_gl500m_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
	
		s = appController.dataBaseController.conn.prepareStatement(comando);
		
		s.setInt(1,idDevice);
		s.setInt(2,0);
		s.setInt(3,0);
		s.setInt(4,0);
		s.setInt(5,0);
		
		
		
		
		s.executeUpdate();
		
		
		try { 
			s.close();
			}
		catch (Exception e) {}
		
		return true;
	}
	
	catch (Exception e) {
		
		try { 
			s.close();
			}
		catch (Exception e1) {}

		
		e.printStackTrace();
		return false;
	}
	
	
	
}	

/**
 * Instance fields with default values. Inside storeDeviceInSpeedAlertTable the parameters with
 * these names are the ones read, not these fields.
 */
int mode=2;

int minSpeed = 0;
int maxSpeed=  120;
int validity=5;
int sendInterval=60;

/**
 * Thirteen placeholders in total: seven speed settings, four zeroed status columns, then
 * speed_to_show and units_to_show.
 */
public boolean storeDeviceInSpeedAlertTable (Integer idDevice, int enabled,int mode,int minSpeed,int maxSpeed, int validity,int sendInterval, int speedToShow, String unitsToShow) {
	
	PreparedStatement s = null;
	
	try {
		
		// speed alert
		
		String comando = "INSERT INTO sp_queclink_gl500m_functions_speed (id, idDevice, enabled, current_mode, min_speed, max_speed, validity, send_interval, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
		s = appController.dataBaseController.conn.prepareStatement(comando);
		
		s.setInt(1,idDevice);
		s.setInt(2,enabled);
		s.setInt(3,mode);
		s.setInt(4, minSpeed);
		s.setInt(5, maxSpeed);
		s.setInt(6,validity);
		s.setInt(7,sendInterval);
		s.setInt(8,0);
		s.setInt(9,0);
		s.setInt(10,0);
		s.setInt(11, 0);
		// speed_to_show and units_to_show come after receivetime in the column list, so they are
		// parameters 12 and 13.
		s.setInt(12, speedToShow);
		s.setString(13, unitsToShow);
		
		
		s.executeUpdate();
		
		
		try { 
			s.close();
			}
		catch (Exception e) {}
		
		return true;
	}
	
	catch (Exception e) {
		
		try { 
			s.close();
			}
		catch (Exception e1) {}

		
		e.printStackTrace();
		return false;
	}
	
}


/**
 * Binding follows the SQL column order, not the argument order. check_interval precedes
 * send_interval, so checkInterval is parameter 4 and sendInterval is parameter 5. The ignition
 * pair is swapped the same way.
 */
public boolean storeDeviceInTrackingTable (Integer idDevice, int enabled, int mode, int sendInterval, int checkInterval, int ignitionSendInterval, int ignitionCheckInterval,
		         int discardNoFix, int suspendFRIOnRest, int reportNonMovement, int reportMovement,
		         int changeFixOnRest, int nonMovementDuration, int movementDuration, int movementThreshold,
		         int restFixInterval, int restSendInterval) {
	
	PreparedStatement s = null;

   try {

	   
       
   	// Twenty-two columns with id as NULL leave 21 placeholders: 17 settings plus 4 status columns.
   	String comando = "INSERT INTO sp_queclink_gl500m_functions_tracking (id, iddevice, enabled, current_mode,check_interval, send_interval,ignition_check_interval,ignition_send_interval,"
       		+ " discard_no_fix, suspend_fri_on_rest,report_non_movement,report_movement,change_fix_on_rest,non_movement_duration,movement_duration,movement_threshold,rest_fix_interval,rest_send_interval,"
       		+ " status,"
       		+ " idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	s = appController.dataBaseController.conn.prepareStatement(comando);
	
	s.setInt(1,idDevice);
	s.setInt(2,enabled);
	s.setInt(3,mode);
	s.setInt(4, checkInterval);
	s.setInt(5, sendInterval);
	
	s.setInt(6,ignitionCheckInterval);
	s.setInt(7,ignitionSendInterval);
	
	s.setInt(8,discardNoFix);
	s.setInt(9,suspendFRIOnRest);
	s.setInt(10,reportNonMovement);
	s.setInt(11, reportMovement);
	s.setInt(12, changeFixOnRest);
	s.setInt(13, nonMovementDuration);
	s.setInt(14, movementDuration);
	s.setInt(15,movementThreshold);
	s.setInt(16,restFixInterval);
	s.setInt(17,restSendInterval);
	// Parameters 18 to 21 zero status, idlasttransaction, sendtime and receivetime.
	s.setInt(18, 0);
	s.setInt(19,0);
	s.setInt(20,0);
	s.setInt(21,0);
	
	
	
	
	s.executeUpdate();
	
	
	try { 
		s.close();
		}
	catch (Exception e) {}
	
	return true;
   }
   catch (Exception x) {
	   
	   try { 
			s.close();
			}
		catch (Exception e) {}
	   
	   x.printStackTrace();
	   
       return false;
   }
   	
}
	
	
/**
 * This table is keyed by device_id and has no id or status columns, so only the four given values
 * are written.
 */
public boolean storeDeviceInBasicConfigTable (Integer idDevice,int gtinf_interval,int ledBehavior,int fixDelay) {
		
		PreparedStatement s = null;
		
		try {
			
			// basic config
			
			String comando = "INSERT INTO sp_queclink_gl500m_functions_config (device_id, gtinf_interval,led_behavior,fix_delay) VALUES (?,?,?,?)";
		
			s = appController.dataBaseController.conn.prepareStatement(comando);
			
			s.setInt(1,idDevice);
			s.setInt(2,gtinf_interval);
			s.setInt(3,ledBehavior);
			s.setInt(4,fixDelay);
			
		
			
			s.executeUpdate();
			
			
			try { 
				s.close();
				}
			catch (Exception e) {}
			
			return true;
		}
		
		catch (Exception x) {
			
			try { 
				s.close();
				}
			catch (Exception e1) {}

			
			x.printStackTrace();
			return false;
		}
			
}
	
	
/**
 * Stores a profile name with its time both as milliseconds and as text. Both forms come from the
 * caller; nothing here checks that they agree.
 */
public boolean storeATDeviceInProfile (int iddevice,String name, long timeMillis, String timeText) {
		 
    	
		PreparedStatement s = null;
		
		try {
			
		
			String comando = "INSERT INTO sp_queclink_gl500m_current_profile (device_id, profile_name, time_millis,time_text) VALUES (?,?,?,?)";
		
			s = appController.dataBaseController.conn.prepareStatement(comando);
			
			s.setInt(1,iddevice);
			s.setString(2, name);
			s.setLong(3, timeMillis);
			s.setString(4, timeText);
			
		
			s.executeUpdate();
			
			
			try { 
				s.close();
				}
			catch (Exception e) {}
			
			return true;
		}
		
		catch (Exception e) {
			
			try { 
				s.close();
				}
			catch (Exception e1) {}

			
			e.printStackTrace();
			return false;
		}
		
		
	}
	
	
/**
 * last_zone_sync starts at 0 for a new device.
 */
public boolean storeDeviceInSpecificSyncTable (Integer idDevice) {
	
	PreparedStatement s = null;
	
	try {
		
		// synchronization
		
		String comando = "INSERT INTO sp_queclink_gl500m_synchronization (device_id, last_zone_sync) VALUES (?,?)";
	
		s = appController.dataBaseController.conn.prepareStatement(comando);
		
		s.setInt(1,idDevice);
		s.setInt(2,0);
		
		
		
		s.executeUpdate();
		
		
		try { 
			s.close();
			}
		catch (Exception e) {}
		
		return true;
	}
	
	catch (Exception x) {
		
		try { 
			s.close();
			}
		catch (Exception e1) {}

		
		x.printStackTrace();
		return false;
	}
	
	
	
	
	
}	


	
	/**
	 * Removes a device's rows table by table. Tables keyed by iddevice go through
	 * deleteDeviceIdRowProvisional, the others through deleteRowFromTable with device_id. Each
	 * delete catches its own errors, so a failure leaves that table's rows in place, the later
	 * deletes still run, and nothing is reported. Once devices_queclink_gl500m loses its row, the
	 * IMEI no longer blocks storeDeviceInDevicesBASICTable.
	 */
	public void deleteNewDevice (int deviceId) {
		
		// TABLES ITERATIONS TO DELETE ALL THE INCLUSION INFORMATION
		
						deleteDeviceIdRowProvisional("devices_queclink_gl500m",deviceId);
						deleteDeviceIdRowProvisional("devices",deviceId);
						
						deleteDeviceIdRowProvisional("admin_devices_authorization_history",deviceId);
						deleteDeviceIdRowProvisional("sp_queclink_gl500m_functions_call",deviceId);
						deleteDeviceIdRowProvisional("sp_queclink_gl500m_functions_autoanswercall",deviceId);
						deleteDeviceIdRowProvisional("sp_queclink_gl500m_functions_start_stop",deviceId);
						deleteDeviceIdRowProvisional("sp_queclink_gl500m_functions_ignition",deviceId);
						deleteDeviceIdRowProvisional("sp_queclink_gl500m_functions_motor_disable",deviceId);
						deleteDeviceIdRowProvisional("sp_queclink_gl500m_functions_move_alarm",deviceId);
						deleteDeviceIdRowProvisional("sp_queclink_gl500m_functions_panic_button",deviceId);
						deleteDeviceIdRowProvisional("sp_queclink_gl500m_functions_speed",deviceId);
						deleteDeviceIdRowProvisional("sp_queclink_gl500m_functions_tracking",deviceId);
						deleteDeviceIdRowProvisional("sp_queclink_gl500m_functions_distance_meter",deviceId);
						
						deleteRowFromTable("sp_queclink_gl500m_synchronization","device_id",deviceId);
						deleteRowFromTable("sp_queclink_gl500m_current_profile","device_id",deviceId);
						deleteRowFromTable("devices_synchronization","device_id",deviceId);
						
						deleteRowFromTable("emergency_contacts","device_id",deviceId);
						deleteRowFromTable("admin_vehicle_data","device_id",deviceId);
						deleteRowFromTable("admin_devices_location","device_id",deviceId);
						deleteRowFromTable("admin_devices_location_history","device_id",deviceId);
						deleteRowFromTable("device_basic_services","device_id",deviceId);
						deleteRowFromTable("sp_queclink_gl500m_functions_config","device_id",deviceId);
						
	}

		
		
		/**
		 * Only rowId is a bound parameter. table and column become part of the SQL text, so they
		 * must be valid identifiers. Every matching row is deleted; no match is not an error.
		 * Failures are swallowed without output.
		 */
		public void deleteRowFromTable (String table, String column, int rowId) {
			PreparedStatement s = null;
			
			try {
				
				String comando = "delete from "+table+" where ("+column+"=?);";
			
	    		s =  appController.dataBaseController.conn.prepareStatement(comando);
				s.setInt(1, rowId);
				
				s.executeUpdate();
				
				
				try { 
					s.close();
					}
				catch (Exception e) {}
				
			}
			catch (Exception e) {
				
				try { 
					s.close();
				} catch (Exception e1) {}
			}
						
		}
		
		
		/**
		 * Same as deleteRowFromTable, with the column fixed to iddevice.
		 */
		public void deleteDeviceIdRowProvisional (String table, int deviceId) {
			PreparedStatement s = null;
			
			try {
				
				String comando = "delete from "+table+" where (iddevice=?);";
			
	    		s =  appController.dataBaseController.conn.prepareStatement(comando);
				s.setInt(1, deviceId);
				
				s.executeUpdate();
				
				
				try { 
					s.close();
					}
				catch (Exception e) {}
				
			}
			catch (Exception e) {
				
				try { 
					s.close();
				} catch (Exception e1) {}
			}
						
		}
		
		
	/**
	 * Updates the MSISDN of one GL500M device.
	 */
	public boolean editGL500MCommParams (int iddevice, String MSISDN) {
		PreparedStatement s = null;
		
		try {
			
			String comando = "update devices_queclink_gl500m set MSISDN=? where iddevice=?";
		
			s = appController.dataBaseController.conn.prepareStatement(comando);
			
			s.setString(1,MSISDN);
			s.setInt(2, iddevice);
		
			int rows=s.executeUpdate();	// returns the number of affected rows
			
			try { 
				s.close();
			}
			catch (Exception e) {}
			
			// Success means exactly one row changed. An unknown iddevice gives 0 rows and false,
			// and more than one matching row would also return false.
			if (rows!=1) return false;
			else return true;
			
		
		}
		
		catch (Exception e) {
			
			try { 
				s.close();
			}
			catch (Exception e1) {}
			
			e.printStackTrace();

			return false;
		}
		
		
		
	}
	
	
	
	/**
	 * No id column is listed, so the row starts with total_distance and last_read at 0, followed
	 * by the four zeroed status columns.
	 */
	public boolean storeDeviceInDistanceMeterTable (Integer idDevice) {
		
		PreparedStatement s = null;
		
		try {
				
			String comando = "INSERT INTO sp_queclink_gl500m_functions_distance_meter ( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
		
			s = appController.dataBaseController.conn.prepareStatement(comando);
			
			s.setInt(1,idDevice);
			s.setInt(2,0);
			
			
			s.setInt(3,0);
			s.setInt(4,0);
			
			s.setInt(5,0);
			s.setInt(6,0);
			s.setInt(7,0);
				
			
			s.executeUpdate();
				
				
			try { 
				s.close();
				}
			catch (Exception e) {}
				
			return true;
		}
			
		catch (Exception e) {
				
			try { 
				s.close();
				}
			catch (Exception e1) {}
	
				
			e.printStackTrace();
			return false;
		}
			
	
	}	
	
	
	
	

	
	
/**
 * Deletes every allowed-service row of the device. Returns true even when there was none to
 * delete, and false on error without printing anything.
 */
public boolean deleteDeviceServices(int deviceId) {
		
		
		try {
			
			String update = "delete from sp_queclink_gl500m_services_allowed where (device_id=?)";
			   
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, deviceId);
			s.executeUpdate();
			
			s.close();
			
			return true;
		}
		catch (Exception e) {
		
			
			return false;
			
		}
		
		
	}
	
	
	
/**
 * Links a service to a device and returns the generated key of the new link row. Returns null when
 * no key comes back or on error. The code makes no duplicate check before inserting.
 */
public Integer addServiceToDevice (int deviceId,int serviceId) {
		
		
		try {
			
			String update = "insert into sp_queclink_gl500m_services_allowed (service_id,device_id) values (?,?)";
			int generatedId=-1;   
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, serviceId);
			s.setInt(2, deviceId);
			s.executeUpdate();
			
			ResultSet rs = s.getGeneratedKeys();
    		if (rs.next()){
    		    generatedId=rs.getInt(1);
    		}
			
    		rs.close();
			s.close();
    		
    		if(generatedId==-1) return null;
    		
    		return new Integer(generatedId);
			
			
		}
		catch (Exception e) {
			
			e.printStackTrace();
			return null;
			
		}
		
		
	}
	
	
	
	
	
}
