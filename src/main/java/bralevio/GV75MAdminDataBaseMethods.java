/*
 * Stores and reads GV75M tracker devices through the JDBC connection held by the shared
 * controller. Registering a device starts with a generic devices row. Its generated id then keys
 * one GV75M row and one row per feature configuration table, and each feature insert starts its
 * status and timing columns at zero. The read methods join devices with the GV75M, model and
 * client tables to build device info objects that carry the client's current UTC offset, and they
 * join customer plans with mobile operators. deleteNewDevice removes a device's rows table by
 * table, and allowed services are cleared or added one row at a time.
 */
package bralevio;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TimeZone;
import java.util.Vector;

import queclink_gv75m.GV75MCustomerPlan;
import queclink_gv75m.GV75MDeviceInfo;
import queclink_gv75m.GV75MService;

import caltavo.ClientsAndDevicesController;

/**
 * Keeps no connection of its own; every method reaches the database through
 * appController.dataBaseController.conn, so statements run on whatever connection that controller
 * currently holds.
 */
public class GV75MAdminDataBaseMethods {
	
	/**
	 * Must be non-null and hold an open connection before any method runs, otherwise
	 * prepareStatement throws and each method falls into its catch and error return.
	 */
	ClientsAndDevicesController appController;
	
	public GV75MAdminDataBaseMethods(ClientsAndDevicesController appController) {
		this.appController=appController;
	}
	
	//This method stores in the DataBase a new device
	public Integer storeDeviceInDevicesBASICTable(int userId,int model,String number,String nick, String color, 
			int authorized,int messageDistributor,String IMEI,long since, int planId,int serviceId) {
		try{
			int generatedId=-1;
			String blankIMEI="";
	   		String comando = "INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,"
	   				+ "since, customer_plan,service_id) " 
	   				+
	   				"select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_queclink_gv75m where devices_queclink_gv75m.imei=?)";
			// RETURN_GENERATED_KEYS is required so that getGeneratedKeys below can return the new
			// iddevice. Without it, no key would come back.
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(comando,PreparedStatement.RETURN_GENERATED_KEYS);
			// Placeholders 1 to 11 fill the SELECT list in the same order as the column list. The
			// leading NULL lets the database assign iddevice.
			s.setInt(1,userId);					
			s.setInt(2,model);
			s.setString(3, number);			
			s.setString(4, nick);
			s.setString(5, color);
			s.setInt(6, authorized);			
			s.setInt(7, messageDistributor);			
			s.setString(8, blankIMEI);
			s.setLong(9, since);
			s.setInt(10,planId);
			s.setInt(11,serviceId);
			// Placeholder 12 sits in the subquery, not among the inserted values, so this binding
			// controls only whether the insert happens.
			s.setString(12,IMEI);
	   		s.executeUpdate();				
	   		ResultSet rs = s.getGeneratedKeys();				
			if (rs.next()) {
				generatedId = rs.getInt(1);			
			}
			rs.close();			
			s.close();
			// generatedId stays -1 only when no key was produced, which happens when the guard
			// skipped the insert, so callers receive null for an already registered IMEI.
			if (generatedId==-1) return null;			
			return new Integer(generatedId);
		}
		catch(SQLException sqle){System.out.println(sqle);sqle.printStackTrace(); return null;}
		catch(Exception e){e.printStackTrace();return null;}
	}
	
	/**
	 * Returns every GV75M device owned by clientId. Because all joins are inner, a device without
	 * a devices_queclink_gv75m, models or clients row is left out. An empty vector means the
	 * client has no such devices, while null means the query itself failed.
	 */
	public Vector getGV75MDevicesOfAnUser(int clientId){
		Vector devices= new Vector();
			ResultSet r=null;
			PreparedStatement s=null;
			try {
				
				String comando = "select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,"
						+ "devices.userid,devices.color,devices.customer_plan,devices_queclink_gv75m.IMEI,devices_queclink_gv75m.MSISDN,"
						+ "models.model,clients.timeZone,clients.units"
						+ " from devices  join devices_queclink_gv75m on devices.iddevice=devices_queclink_gv75m.iddevice "
						+ "join models on devices.model=models.idModel "
						+ "join clients on devices.userid=clients.clientId "
						+ "where (devices.userid=?);";
				s = appController.dataBaseController.conn.prepareStatement(comando);
				s.setInt(1, clientId);
				r =  s.executeQuery();
								
				// Each row is converted inside its own try, so a row that throws is skipped and
				// the vector can hold fewer entries than the query matched.
				while(r.next()){
					
					try{
						int deviceId=r.getInt(1);						
						String nick=r.getString(2);
						int model=r.getInt(3);
						// Auto-boxed because the GV75MDeviceInfo constructor takes the message
						// distributor as an Integer.
						Integer messageDistributor=r.getInt(4);
						int authorized=r.getInt(5);						
						int customerId=r.getInt(6);
						String color=r.getString(7);
						int planId=r.getInt(8);
						String IMEI=r.getString(9);
						String MSISDN=r.getString(10);
						String modelName=r.getString(11);
						// Columns are read by position. Index 12 is clients.timeZone and index 13
						// is clients.units, as in the select list, even though units is read first
						// here.
						String units=r.getString(13);
						String timeZoneId=r.getString(12);
						TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
						long now= System.currentTimeMillis();						
						// The offset is taken at the current instant, so it includes any daylight
						// saving in effect now. For example, -18000000 ms divided by 3600000 gives
						// -5.0 hours, and 19800000 ms gives 5.5. An ID that TimeZone does not
						// recognise falls back to GMT and gives 0.0.
						long currentOffset=timeZone.getOffset(now);
						Double hoursOffset=new Double(currentOffset/(3600.0*1000));
						GV75MDeviceInfo deviceInfo= new GV75MDeviceInfo(deviceId, customerId, authorized, model,MSISDN,
							messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,units);
						// The vector is raw, and every element added here is a GV75MDeviceInfo.
						devices.addElement(deviceInfo);
					}catch(Exception e){continue;}
				}
				// Closing happens only on the success path; the catch below repeats the closes for
				// the failure path.
				r.close();
				s.close();
				return devices;
			} catch (Exception e) {
				e.printStackTrace();
				try{
					r.close();
					s.close();
				}catch(Exception x){}
				return null;
			}
	}
	
	/**
	 * Loads one device by iddevice with the same joins as getGV75MDevicesOfAnUser, and also reads
	 * devices.since. Returns null both when no row matches, because deviceInfo stays null, and
	 * when any exception occurs.
	 */
	public GV75MDeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId){	
		ResultSet r=null;
		PreparedStatement s=null;
		try {
			
			
			String comando = "select devices.nick,devices.model,devices.messageDistributor,devices.authorized,"
					+ "devices.userid,devices.color,devices.customer_plan,devices.since,devices_queclink_gv75m.IMEI,"
					+ "devices_queclink_gv75m.MSISDN,models.model,clients.timeZone,clients.units from devices "
					+ " join devices_queclink_gv75m on devices.iddevice=devices_queclink_gv75m.iddevice "
					+ "join models on devices.model=models.idModel "
					+ "join clients on devices.userid=clients.clientId "
					+ "where (devices.iddevice=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			GV75MDeviceInfo deviceInfo=null;
			r =  s.executeQuery();
											
				// iddevice is the key of devices, so at most one row is expected and only the
				// first is read.
				if(r.next()){	
					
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
					// As in the list query, index 13 is units and index 12 is the time zone ID.
					String units=r.getString(13);
					String timeZoneId=r.getString(12);
					TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
					long now= System.currentTimeMillis();						
					// The same current-instant offset calculation as in the list method; for
					// example, 3600000 ms becomes 1.0 hours.
					long currentOffset=timeZone.getOffset(now);
					Double hoursOffset=new Double(currentOffset/(3600.0*1000));
					// This is the constructor overload that also takes since, which the list
					// method does not fetch.
					deviceInfo= new GV75MDeviceInfo(deviceId, customerId, authorized, model,MSISDN,
							messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,since,units);											
					r.close();
					s.close();
				}						
				return deviceInfo;
			
		} catch (Exception e) {
			e.printStackTrace();
			try{
				r.close();
				s.close();
			}catch(Exception x){}
			return null;
		}
	}
	
	/**
	 * Returns the customer plans that are linked to domainId and belong to model_Id, each wrapped
	 * with its mobile operator. The left join keeps plans that have no operator, and for those the
	 * operator columns are SQL NULL, which JDBC getInt reads as 0.
	 */
	public Vector getDomainCustomerPlans(int domainId,int model_Id){
		ResultSet r=null;
		PreparedStatement s=null;
		Vector customerPlans= new Vector();
		try {

			String comando = "select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,"
					+ "sp_queclink_gv75m_customer_plans.include_reports,sp_queclink_gv75m_customer_plans.operatorId,"
					+ "mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,"
					+ "mobile_operators.name from admin_domains_customerplans "
					+ "join admin_customer_plans on "
					+ "admin_domains_customerplans.customer_plan=admin_customer_plans.id"
					+ " join sp_queclink_gv75m_customer_plans on "
					+ "admin_customer_plans.id=sp_queclink_gv75m_customer_plans.id "
					+ "left join mobile_operators on sp_queclink_gv75m_customer_plans.operatorId=mobile_operators.operatorId where "
					+ "((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
					
			s = appController.dataBaseController.conn.prepareStatement(comando);
			// Prints the SQL text, without the bound values, to standard output on every call.
			System.out.println(comando);
			s.setInt(1, domainId);
			s.setInt(2, model_Id);
			r =  s.executeQuery();
										
			// An empty vector means the domain has no plans for that model, while null means the
			// query failed.
			while(r.next()){
								
				int planId=r.getInt(1);					
				int modelId=r.getInt(2);
				String name=r.getString(3);
				boolean includeReports=r.getBoolean(4);
				int operatorId=r.getInt(5);
				int ubiknos_operator_countryId=r.getInt(6);
				int MCC=r.getInt(7);
				int MNC=r.getInt(8);				
				// An operatorId of 0 marks a plan without an operator. Its name stays NONE instead
				// of reading column 9, which would be null after the left join.
				String operatorName="NONE";
				if (operatorId!=0) {						
					operatorName=r.getString(9);						
				}	
				// The country ID, MCC and MNC passed here are 0 whenever the operator columns were
				// NULL.
				MobileOperator operator = new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
				GV75MCustomerPlan customerPlan= new GV75MCustomerPlan(planId,modelId,name,includeReports,operator);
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
		}catch(Exception x){}
		return null;
	}		
	}
	
	/**
	 * Uses the same plan and operator join as getDomainCustomerPlans, but for a single plan id and
	 * without the domain filter. The join to sp_queclink_gv75m_customer_plans is inner, so a plan
	 * without a GV75M row gives null, just like an error does.
	 */
	public GV75MCustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId){
		ResultSet r=null;
		PreparedStatement s=null;
		GV75MCustomerPlan customerPlan = null;
		try {

			String comando = "select admin_customer_plans.model_id,admin_customer_plans.name,"
					+ "sp_queclink_gv75m_customer_plans.include_reports,sp_queclink_gv75m_customer_plans.operatorId,"
					+ "mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,"
					+ "mobile_operators.name from admin_customer_plans join sp_queclink_gv75m_customer_plans on "
					+ "admin_customer_plans.id=sp_queclink_gv75m_customer_plans.id "
					+ "left join mobile_operators on sp_queclink_gv75m_customer_plans.operatorId=mobile_operators.operatorId"
					+ " where (admin_customer_plans.id=?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1, planId);
			r =  s.executeQuery();
										
			// Only the first row is used. The planId argument goes into the result unchanged,
			// since the query does not select it.
			if(r.next()){
									
				int modelId=r.getInt(1);
				String name=r.getString(2);
				boolean includeReports=r.getBoolean(3);
				int operatorId=r.getInt(4);
				int ubiknos_operator_countryId=r.getInt(5);
				int MCC=r.getInt(6);
				int MNC=r.getInt(7);				
				String operatorName="NONE";
				// The same NONE rule applies: operatorId 0 means the left join found no operator.
				if (operatorId!=0) {						
					operatorName=r.getString(8);						
				}	
				MobileOperator operator = new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
				customerPlan= new GV75MCustomerPlan(planId,modelId,name,includeReports,operator);			
				r.close();
				s.close();
				
			}
			// Returns null when no plan matched.
			return customerPlan;
		
		} catch (Exception e) { 
			e.printStackTrace();
			try{
				r.close();
				s.close();
			}catch(Exception x){}
			return null;
		}	
	}
	
	/**
	 * Lists the services enabled for deviceId, getting names and descriptions from the services
	 * table. An allowed row whose service_id has no services row drops out of the inner join.
	 * Unlike most methods here, an error returns null without printing a stack trace.
	 */
	public Vector getAllowedServices(int deviceId){
		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices= new Vector();
		try {
			String comando = "select sp_queclink_gv75m_services_allowed.service_id,sp_queclink_gv75m_services.name,"
					+ "sp_queclink_gv75m_services.description from sp_queclink_gv75m_services_allowed "  
							 + " join sp_queclink_gv75m_services " 
					+ " on sp_queclink_gv75m_services_allowed.service_id=sp_queclink_gv75m_services.id"
					+ " where (sp_queclink_gv75m_services_allowed.device_id=?);";			
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			r =  s.executeQuery();
			// A row that fails to convert is skipped, so the result may be shorter than the row
			// count.
			while(r.next()){
				try{
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
					GV75MService service= new GV75MService(id,name,description);
					allowedServices.add(service);
				}catch(Exception e){continue;}
			}
			r.close();
			s.close();
			return allowedServices;
		}catch(Exception e){
			try{
				r.close();
				s.close();
			}catch(Exception x){}
			return null;
		}
		
	}
	
	
	/**
	 * Maps rows the same way as getAllowedServices, but over the whole services table with no
	 * device filter.
	 */
	public Vector getAllPossibleServices(){
		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices= new Vector();
		try {
			String comando = "select sp_queclink_gv75m_services.id,sp_queclink_gv75m_services.name,"
					+ "sp_queclink_gv75m_services.description from sp_queclink_gv75m_services; ";			
			s = appController.dataBaseController.conn.prepareStatement(comando);			
			r =  s.executeQuery();
			while(r.next()){
				try{
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
					GV75MService service= new GV75MService(id,name,description);
					allowedServices.add(service);
				}catch(Exception e){continue;}
			}
			r.close();
			s.close();
			return allowedServices;
		}catch(Exception e){
			try{
				r.close();
				s.close();
			}catch(Exception x){}
			return null;
		}
		
	}
	
	/**
	 * Writes the GV75M-specific row. iddevice must be the key returned by
	 * storeDeviceInDevicesBASICTable, or the inner joins in the read methods will not pair the two
	 * rows. Returns false on any failure.
	 */
	public boolean storeGV75MDeviceInGV75MTable(int iddevice,String IMEI,String MSISDN,int operator) {
		PreparedStatement s=null;					
		try{			
			String comando = "INSERT INTO devices_queclink_gv75m (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";			
			s =  appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, iddevice);
			s.setString(2, IMEI);
			s.setString(3, MSISDN);
			s.setInt(4, operator);
			s.executeUpdate();	
			// Closing is wrapped on its own so that a close failure cannot turn a completed insert
			// into a false result.
			try{s.close();}catch(Exception e){}
			return true;
		}	
		catch(Exception e){ 
			try{s.close();}catch(Exception x){}
			e.printStackTrace(); 
			return false;}
	}
	
	/**
	 * Writes the basic function settings row keyed by device_id. idDevice is an Integer that
	 * setInt unboxes, so a null argument throws inside the try and yields false; the same holds
	 * for every method below that takes an Integer idDevice.
	 */
	public boolean storeDeviceInBasicConfigTable(Integer idDevice ,int gtinf_interval,int ignitionByMotion) {
		
		PreparedStatement s=null;					
		try{			
			String comando = "INSERT INTO sp_queclink_gv75m_functions_config (device_id, gtinf_interval,ignition_by_motion) VALUES (?,?,?)";			
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, gtinf_interval);
			s.setInt(3, ignitionByMotion);			
			s.executeUpdate();	
			try{s.close();}catch(Exception e){}		
			return true;
		}	
		catch(Exception x){
		try{s.close();}catch(Exception e){}
		x.printStackTrace(); 
		return false;}
	}
	
	
	
	/**
	 * Writes the movement alarm row. id is NULL so the database assigns it, and placeholders 5 to
	 * 8 set status, idlasttransaction, sendtime and receivetime to 0. That zero starting state is
	 * repeated by the feature inserts that follow.
	 */
	public boolean storeDeviceInMovementAlarmTable(Integer idDevice,int enabled,int distance,int on_alarm_action) {
		
		PreparedStatement s=null;					
		try{			
			String comando = "INSERT INTO sp_queclink_gv75m_functions_move_alarm " + 
			"(id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) " +
			" VALUES (NULL,?,?,?,?,?,?,?,?)";			
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, distance);			
			s.setInt(4, on_alarm_action);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);		
			s.setInt(8, 0);
			s.executeUpdate();
			
			try{s.close();}catch(Exception e){}	
			return true;
		}	
		catch(Exception e){ 
			try{s.close();}catch(Exception x){}
			e.printStackTrace(); return false;}
	}
	
	/**
	 * The seven configuration values take placeholders 1 to 7, and placeholders 8 to 11 set the
	 * four status and timing columns to 0.
	 */
	public boolean storeDeviceInStartStopTable(Integer idDevice,int mode,int timeToStop,
			int timeToStart,int startSpeed,int longStopEnabled,int longStopTime) {
		
		PreparedStatement s=null;					
		try{			
			String comando = "INSERT INTO sp_queclink_gv75m_functions_start_stop " + 
			"(id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time,"
			+ " status, idlasttransaction, sendtime, receivetime) " +
			" VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";			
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
			try{s.close();}catch(Exception e){}	
			return true;
		}	
		catch(Exception e){ 
			try{s.close();}catch(Exception x){}
			e.printStackTrace(); return false;}
	}
	
	/**
	 * The phone string is stored exactly as given. Placeholders 4 to 7 set the status and timing
	 * columns to 0.
	 */
	public boolean storeDeviceInCallConfigTable(Integer idDevice,int enabled,
			String phone) {
		
		PreparedStatement s=null;					
		try{			
			String comando = "INSERT INTO sp_queclink_gv75m_functions_call " + 
			"(id, idDevice, enabled, phone_to_call,"
			+ " status, idlasttransaction, sendtime, receivetime) " +
			" VALUES (NULL,?,?,?,?,?,?,?)";			
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setString(3, phone);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.executeUpdate();	
			try{s.close();}catch(Exception e){}	
			return true;
		}	
		catch(Exception e){
			try{s.close();}catch(Exception x){}
			e.printStackTrace(); return false;}
	}
	
	/**
	 * phones is stored as a single string, whatever separator the caller uses. Placeholder 4 holds
	 * the ring count, and placeholders 5 to 8 set the status and timing columns to 0.
	 */
	public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice,int enabled,
			String phones,int numberOfRings) {
		
		PreparedStatement s=null;					
		try{			
			String comando = "INSERT INTO sp_queclink_gv75m_functions_autoanswercall " + 
			"(id, idDevice, enabled, phones,rings,"
			+ " status, idlasttransaction, sendtime, receivetime) " +
			" VALUES (NULL,?,?,?,?,?,?,?,?)";			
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
			try{s.close();}catch(Exception e){}	
			return true;
		}	
		catch(Exception e){ 
			try{s.close();}catch(Exception x){}
			e.printStackTrace(); return false;}
	}
	
	/**
	 * Only the enabled flag is configurable; placeholders 3 to 6 set the status and timing columns
	 * to 0.
	 */
	public boolean storeDeviceInIgnitionConfigTable(Integer idDevice,int enabled) {
		
		PreparedStatement s=null;					
		try{			
			String comando = "INSERT INTO sp_queclink_gv75m_functions_ignition " + 
			"(id, idDevice, enabled," 
			+ "status, idlasttransaction, sendtime, receivetime) " +
			" VALUES (NULL,?,?,?,?,?,?)";			
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);			
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.executeUpdate();	
			try{s.close();}catch(Exception e){}	
			return true;
		}	
		catch(Exception e){ 
			try{s.close();}catch(Exception x){}	
			e.printStackTrace(); return false;}
	}
	
	/**
	 * This insert has the same shape as storeDeviceInIgnitionConfigTable, but targets the motor
	 * disable table.
	 */
	public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice,int enabled) {
		
		PreparedStatement s=null;					
		try{			
			String comando = "INSERT INTO sp_queclink_gv75m_functions_motor_disable " + 
			"(id, idDevice, enabled," 
			+ "status, idlasttransaction, sendtime, receivetime) " +
			" VALUES (NULL,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);			
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);			
			s.executeUpdate();		
			try{s.close();}catch(Exception e){}
			return true;
		}	
		catch(Exception e){ 
			try{s.close();}catch(Exception x){}
			e.printStackTrace(); return false;}
	}
	
	/**
	 * Takes no settings. The row holds only the device id plus the four zeroed status and timing
	 * columns.
	 */
	public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice) {
		
		PreparedStatement s=null;					
		try{			
			String comando = "INSERT INTO sp_queclink_gv75m_functions_panic_button " + 
			"(id, idDevice," 
			+ "status, idlasttransaction, sendtime, receivetime) " +
			" VALUES (NULL,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);			
			s.setInt(2, 0);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);			
			s.executeUpdate();
			try{s.close();}catch(Exception e){}	
			return true;
		}	
		catch(Exception e){ 
			try{s.close();}catch(Exception x){}
			e.printStackTrace(); return false;}
	}
	/**
	 * Instance defaults. Inside storeDeviceInSpeedAlertTable, the parameters with the same names
	 * take precedence over these fields.
	 */
	int mode=2;
	int minSpeed=0;	
	int maxSpeed=120;
	int validity=5;
	int sendInterval=60;
	/**
	 * In this column list, speed_to_show and units_to_show come after the four zeroed columns.
	 * They therefore take placeholders 12 and 13, while 8 to 11 are the zeros.
	 */
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice,int enabled,int mode,int minSpeed,int maxSpeed,
			int validity,int sendInterval,int speedToShow,String unitsToShow) {
		
		PreparedStatement s=null;					
		try{			
			String comando = "INSERT INTO sp_queclink_gv75m_functions_speed " + 
			"(id, idDevice, enabled,"
			+ " current_mode, min_speed, max_speed, validity, send_interval, " 
			+ "status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) " +
			" VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);			
			s.setInt(3, mode);
			s.setInt(4, minSpeed);
			s.setInt(5, maxSpeed);
			s.setInt(6, validity);
			s.setInt(7, sendInterval);
			s.setInt(8, 0);
			s.setInt(9, 0);
			s.setInt(10, 0);
			s.setInt(11, 0);
			s.setInt(12, speedToShow);
			s.setString(13, unitsToShow);
			s.executeUpdate();	
			try{s.close();}catch(Exception e){}	
			return true;
		}	
		catch(Exception e){
			try{s.close();}catch(Exception x){}
			e.printStackTrace(); return false;}
	}
	
	/**
	 * Here status comes before corner_report in the column list. So placeholder 8 is the zero
	 * status, 9 carries cornerReport, and 10 to 12 set the remaining columns to 0.
	 */
	public boolean storeDeviceInTrackingTable(Integer idDevice,int mode,int sendInterval,int mileage,
			int discardNoFix,int periodEnable,int IGFReportInterval,int cornerReport) {
		
		PreparedStatement s=null;					
		try{			
			String comando = "INSERT INTO sp_queclink_gv75m_functions_tracking " + 
			"(id, iddevice, current_mode,"
			+ " send_interval, mileage,discard_no_fix, period_enable, IGF_report_interval,status,corner_report, idlasttransaction, sendtime, receivetime) " +
			" VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, mode);
			s.setInt(3, sendInterval);
			s.setInt(4, mileage);
			s.setInt(5, discardNoFix);
			s.setInt(6, periodEnable);
			s.setInt(7, IGFReportInterval);
			s.setInt(8, 0);
			s.setInt(9, cornerReport);
			s.setInt(10, 0);
			s.setInt(11, 0);
			s.setInt(12, 0);
			s.executeUpdate();	
			try{s.close();}catch(Exception e){}	
			return true;
		}	
		catch(Exception x){ 
			try{s.close();}catch(Exception e){}
			x.printStackTrace(); return false;}
	}
	
	/**
	 * The device id and 18 settings fill placeholders 1 to 19 in the parameter order, and 20 to 23
	 * set the status and timing columns to 0. That makes 23 placeholders after the NULL id.
	 */
	public boolean storeDeviceInHarshDrivingTable(Integer idDevice,int enabled,int mode,int highSpeed,
			int deltaVHB,int deltaVHA,int mediumSpeed,int deltaVMB,int deltaVMA,int deltaVLB,int deltaVLA,
			int outputId,int outputStatus,int duration,int toggleTimes,int turnAndBreakThreshold,
			int turnAndBreakDuration,int accelerateThreshold,int accelerateDuration) {
		
		PreparedStatement s=null;
		try{			
			String comando = "INSERT INTO sp_queclink_gv75m_functions_harsh_driving " +
					"(id, iddevice, enabled, current_mode, high_speed, delta_vhb, delta_vha, " + 
					"medium_speed, delta_vmb, delta_vma, delta_vlb, delta_vla, output_id, output_status, duration," +
					" toggle_times, turn_and_break_threshold, turn_and_break_duration, accelerate_threshold, accelerate_duration," +
					" status, idlasttransaction, sendtime, receivetime  ) " +
					" VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, mode);
			s.setInt(4, highSpeed);
			s.setInt(5, deltaVHB);
			s.setInt(6, deltaVHA);
			s.setInt(7, mediumSpeed);
			s.setInt(8,deltaVMB);
			s.setInt(9,deltaVMA);
			s.setInt(10, deltaVLB);
			s.setInt(11, deltaVLA);
			s.setInt(12, outputId);
			s.setInt(13, outputStatus);
			s.setInt(14, duration);
			s.setInt(15, toggleTimes);
			s.setInt(16, turnAndBreakThreshold);
			s.setInt(17, turnAndBreakDuration);
			s.setInt(18, accelerateThreshold);
			s.setInt(19, accelerateDuration);				
			s.setInt(20,0);
			s.setInt(21,0);
			s.setInt(22, 0);
			s.setInt(23, 0);			
			s.executeUpdate();	
			try{s.close();}catch(Exception e){}	
			return true;
		}	
		catch(Exception x){
			try{s.close();}catch(Exception e){}
			x.printStackTrace(); return false;}
	}
	
	/**
	 * The device id and seven settings take placeholders 1 to 8, and 9 to 12 set the status and
	 * timing columns to 0.
	 */
	public boolean storeDeviceInCrashDetectionTable(Integer idDevice,int enabled,int mode,int sensitivity,
			int outputId,int outputStatus,int duration,int toggleTimes) {
		
		PreparedStatement s=null;					
		try{			
			String comando = "INSERT INTO sp_queclink_gv75m_functions_crash_detection " +
					"(id, iddevice, enabled, current_mode, sensitivity, output_id, output_status, "
					+ "duration, toggle_times,"  
					+ " status, idlasttransaction, sendtime, receivetime  ) " +
					" VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?)";			
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, mode);
			s.setInt(4, sensitivity);
			s.setInt(5, outputId);
			s.setInt(6, outputStatus);
			s.setInt(7, duration);
			s.setInt(8,toggleTimes);			
			s.setInt(9,0);
			s.setInt(10,0);
			s.setInt(11, 0);
			s.setInt(12, 0);			
			s.executeUpdate();		
			try{s.close();}catch(Exception e){}
			return true;
		}	
		catch(Exception x){
			try{s.close();}catch(Exception e){}
			x.printStackTrace(); return false;}
	}
		
	/**
	 * Creates the device's synchronization row with last_zone_sync at 0.
	 */
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice) {
		PreparedStatement s=null;					
		try{			
			String comando = "INSERT INTO sp_queclink_gv75m_synchronization (device_id, last_zone_sync) VALUES (?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, 0);			
			s.executeUpdate();		
			try{s.close();}catch(Exception e){}
			return true;
		}	
		catch(Exception x){
			try{s.close();}catch(Exception e){}
			x.printStackTrace(); return false;}
	}
	
	/**
	 * Deletes the device from each listed table, first those keyed by iddevice and then those
	 * keyed by device_id. Each delete runs as its own statement and swallows its errors, so a
	 * failure or an absent row in one table does not stop the rest. Nothing reports how many rows
	 * were removed.
	 */
	public void deleteNewDevice(int deviceId){
		deleteDeviceIdRowProvisional("devices_queclink_gv75m",deviceId);
		deleteDeviceIdRowProvisional("devices",deviceId);
		deleteDeviceIdRowProvisional("admin_devices_authorization_history",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75m_functions_call",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75m_functions_autoanswercall",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75m_functions_start_stop",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75m_functions_ignition",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75m_functions_motor_disable",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75m_functions_move_alarm",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75m_functions_panic_button",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75m_functions_speed",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75m_functions_tracking",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75m_functions_harsh_driving",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75m_functions_crash_detection",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75m_functions_distance_meter",deviceId);
		// From here on, the tables name their key column device_id, so the generic helper is used.
		deleteRowFromTable("sp_queclink_gv75m_synchronization","device_id",deviceId);
		deleteRowFromTable("devices_synchronization","device_id",deviceId);
		deleteRowFromTable("emergency_contacts","device_id",deviceId);
		deleteRowFromTable("admin_vehicle_data","device_id",deviceId);
		deleteRowFromTable("admin_devices_location","device_id",deviceId);
		deleteRowFromTable("admin_devices_location_history","device_id",deviceId);
		deleteRowFromTable("device_basic_services","device_id",deviceId);
	}
	
	/**
	 * Table and column names are joined into the SQL text because placeholders can bind only
	 * values, so callers must pass fixed identifiers. For example,
	 * ("emergency_contacts","device_id",7) runs delete from emergency_contacts where (device_id=?)
	 * with 7 bound. Errors are swallowed silently.
	 */
	public void deleteRowFromTable(String table,String column,int rowId){
		PreparedStatement s=null;
		try{
			String comando="delete from "+table+" where ("+column+"=?);";
			s= appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, rowId);
			s.executeUpdate();
			try{s.close();}catch(Exception e){}
		}catch(Exception e){
			try{s.close();}catch(Exception x){}}
	}
	
	/**
	 * Works like deleteRowFromTable, with the column fixed to iddevice.
	 */
	public void deleteDeviceIdRowProvisional(String table,int deviceId){
		PreparedStatement s=null;
		try{
			String comando="delete from "+table+" where (iddevice=?);";
			s= appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			s.executeUpdate();
			try{s.close();}catch(Exception e){}
		}catch(Exception e){
			try{s.close();}catch(Exception x){}}
	}
	
	/**
	 * Changes only the stored MSISDN of one device.
	 */
	public boolean editGV75MCommParams(int iddevice,String MSISDN){
		PreparedStatement s=null;						
		try {
			String comando = "update devices_queclink_gv75m set MSISDN=? where iddevice=?";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setString(1,MSISDN);
			s.setInt(2, iddevice);
			int rows=s.executeUpdate();
			try{s.close();}catch(Exception e){}
			// The result is true only when exactly one row changed, so an unknown iddevice gives
			// false.
			if (rows!=1) return false;
			return true;	
		}	
		catch(Exception e){ 
			try{s.close();}catch(Exception x){}
			e.printStackTrace();return false;
		}
	}
	
	/**
	 * This insert names no id column. idDevice and six zeros fill all seven placeholders, so
	 * total_distance and last_read start at 0.
	 */
	public boolean storeDeviceInDistanceMeterTable(Integer idDevice) {
		
		PreparedStatement s=null;					
		try{			
			String comando = "INSERT INTO sp_queclink_gv75m_functions_distance_meter " + 
			"( idDevice, total_distance,  last_read,"
			+ " status, idlasttransaction, sendtime, receivetime) " +
			" VALUES (?,?,?,?,?,?,?)";			
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			
			s.setInt(2, 0);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);			
			s.setInt(7, 0);
			s.executeUpdate();		
			try{s.close();}catch(Exception e){}
			return true;
		}	
		catch(Exception e){ 
			try{s.close();}catch(Exception x){}
			e.printStackTrace(); return false;}
	}
	
	/**
	 * Removes every allowed service row of the device. Returns true even when none existed, and
	 * false on error without printing anything.
	 */
	public boolean deleteDeviceServices(int deviceId){
		
		try{
			String update="delete from sp_queclink_gv75m_services_allowed where (device_id=?)";
			PreparedStatement s= appController.dataBaseController.conn.prepareStatement(update,PreparedStatement.RETURN_GENERATED_KEYS);
			s.setInt(1, deviceId);
			s.executeUpdate();
			s.close();
			return true;
		}catch(Exception e){
			return false;
		}
		
	}
	
	/**
	 * Inserts one allowed service for the device and returns that row's generated key. Returns
	 * null when no key comes back or the insert throws.
	 */
	public Integer addServiceToDevice(int deviceId,int serviceId){
		try{
			String update="insert into sp_queclink_gv75m_services_allowed (service_id,device_id) values (?,?)";
			int generatedId=-1;
			PreparedStatement s= appController.dataBaseController.conn.prepareStatement(update,PreparedStatement.RETURN_GENERATED_KEYS);
			s.setInt(1, serviceId);
			s.setInt(2, deviceId);
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();	
			if (rs.next()) {
				generatedId = rs.getInt(1);			
			}
			rs.close();			
			s.close();
			// -1 remains only when the driver returned no generated key.
			if (generatedId==-1) return null;			
			return new Integer(generatedId);
		}catch(Exception e){e.printStackTrace();return null;}
	}
}
