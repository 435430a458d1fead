/*
 * Data access for administering ST300 tracking devices over JDBC. It registers a device in the
 * devices table, in devices_priberio_st300 and in a set of per-function configuration tables. It
 * reads device, customer-plan and service data back into ST300DeviceInfo, ST300CustomerPlan and
 * ST300Service objects, and it deletes a device's rows again. Every method prepares its statement
 * on the one connection reached through appController.dataBaseController.conn. No method here
 * commits, rolls back or opens a transaction. The device id returned by
 * storeDeviceInDevicesBASICTable is the key that the other store methods and deleteNewDevice take.
 * Failures are reported as null or false rather than thrown.
 */
package priberio.st300_admin;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import priberio_st300.ST300CustomerPlan;
import priberio_st300.ST300DeviceInfo;
import priberio_st300.ST300Service;

import caltavo.ClientsAndDevicesController;

/**
 * Each method here opens and closes its own PreparedStatement, so an instance keeps no state
 * between calls beyond the controller reference.
 */
public class ST300AdminDataBaseMethods {
	/**
	 * Supplies dataBaseController.conn, the connection that every query and update in this class
	 * runs on.
	 */
	ClientsAndDevicesController appController;
	/**
	 * The controller is stored as given; its database controller must hold an open connection
	 * before any method is called.
	 */
	public ST300AdminDataBaseMethods(ClientsAndDevicesController appController){
		this.appController = appController;
	}
	
	/**
	 * The duplicate guard checks the IMEI against devices_priberio_st300, not against devices. The
	 * devices row can only be refused while that table already holds the IMEI. A caller that
	 * inserts into devices_priberio_st300 later (see storeST300DeviceInST300Table) should call this
	 * method first.
	 */
	public Integer storeDeviceInDevicesBASICTable(int userId,int model,String number,String nick,String color,int authorized,int messageDistributor,String IMEI,long since,int planId,int serviceId){
		try {
			// Stays -1 unless the driver returns a generated key, which only happens when the
			// conditional insert actually added a row.
			int generatedId=-1;
			// The devices row gets this value in its IMEI column; the IMEI argument is bound only
			// into the NOT EXISTS guard.
			String blankIMEI="";
			//devices (iddevice,userid,model,number,nick,color,authorized,messageDistributor,IMEI,since,customer_plan,service_id)
	
			String comando="INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) " +
					"select NULL,?,?,?,?,?,?,?,?,?,?,? " +
					"from dual " +
					"where not exists (select imei from devices_priberio_st300 where devices_priberio_st300.imei=?)";
			// The INSERT ... SELECT FROM dual WHERE NOT EXISTS form produces zero rows to insert
			// when the guard fails, so a duplicate IMEI gives a zero-row update instead of an SQL
			// error.
			PreparedStatement s=appController.dataBaseController.conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			
			s.setInt(1,userId);
			s.setInt(2, model);
			s.setString(3, number);
			s.setString(4,nick);
			s.setString(5,color);
			s.setInt(6,authorized);
			s.setInt(7,messageDistributor);
			// Parameter 8 fills the IMEI column of devices; parameter 12 below is the value the
			// guard subquery compares.
			s.setString(8,blankIMEI);
			s.setLong(9, since);
	   		s.setInt(10, planId);
	   		s.setInt(11, serviceId);
	   		// This twelfth placeholder belongs to the subquery, so the parameter order must follow
	   		// the text order of the statement: the eleven selected values first, then the guard.
	   		s.setString(12, IMEI);
			s.executeUpdate();
			
			ResultSet rs = s.getGeneratedKeys();
			// When the guard suppressed the insert, the generated-key result set has no rows and
			// generatedId keeps -1.
			if (rs.next())
		    {
		      generatedId = rs.getInt(1);
		    }
			rs.close();
			s.close();
			// For example, if devices_priberio_st300 already holds the IMEI, no row is inserted,
			// no key comes back, and the caller receives null instead of an id.
			if (generatedId==-1){//IMEI already registered, nothing inserted
					return null;
			}
			return new Integer(generatedId);
		}
		catch (SQLException sqle){
			System.out.println(sqle);
			sqle.printStackTrace();
			return null;
			}
		catch (Exception e){
			// Non-SQL failures are logged here and fall through to the final return null, so every
			// failure path yields null.
			e.printStackTrace(); 
			}
		return null;
	}

	/**
	 * This returns an ST300DeviceInfo for each device of the client that has a row in
	 * devices_priberio_st300, a models row and a clients row; inner joins drop devices that lack
	 * any of these. It returns an empty Vector when none match and null when the query itself
	 * fails.
	 */
	public Vector getST300DevicesOfAnUser(int clientId){
		// Rows are added in the order the result set returns them; the query has no ORDER BY.
		Vector devices=new Vector();
		ResultSet r=null;
		PreparedStatement s=null;
		// Column positions 1 to 14 in this select list are the indexes the loop below reads, so
		// adding or reordering a column means renumbering every getter.
		String comando="select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color," +
				"devices.customer_plan,devices_priberio_st300.IMEI,devices_priberio_st300.MSISDN,models.model,clients.timeZone,clients.units," +
				"devices.sub_model " +
				"from devices " +
				" join devices_priberio_st300 on devices.iddevice=devices_priberio_st300.iddevice " +
				"join models on devices.model=models.idModel " +
				"join clients on devices.userid=clients.clientId " +
				"where (devices.userid=?);";
		try{
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,clientId);
			r=s.executeQuery();
			while(r.next()){
				// A row that throws while it is mapped is skipped without logging, so the returned
				// Vector can hold fewer devices than the query matched.
				try{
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
					String timeZoneId=r.getString(12);
					String units=r.getString(13);
					String subModel=r.getString(14);
					// An ID that TimeZone does not recognise gives the GMT zone, which results in
					// an hour offset of 0.
					TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
					long now=System.currentTimeMillis();
					long currentOffset=timeZone.getOffset(now);
					// This is floating-point division, so the fraction is kept in the Double.
					// An offset of 19800000 ms (+5:30) gives 5.5, and -12600000
					// ms (-3:30) gives -3.5. The offset is taken at the current instant, so it
					// follows daylight saving at call time.
					Double hoursOffset=new Double(currentOffset/(1000.0*60*60));
				
					// The offset is narrowed to float here, so a value such as 5.5 or -3.5 is
					// carried exactly.
					ST300DeviceInfo deviceInfo=new ST300DeviceInfo(deviceId,customerId,authorized,model,subModel,MSISDN,
																	messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),
																	IMEI,planId,color,units);
					devices.addElement(deviceInfo);
				}
				catch(Exception e){}
			}
			r.close();
			s.close();
			// The statement and result set are closed only on this success path or in the catch
			// below.
			return devices;
		}
		catch(Exception e){
			e.printStackTrace();
			try{
				r.close();
				s.close();
			}
			catch(Exception e1){}
			// A failure before or during the loop gives null, never a partial list, so callers
			// must tell null apart from an empty Vector.
			return null;
		}
	}
	
	/**
	 * Loads one device by its id with the same joins as getST300DevicesOfAnUser, so a device
	 * without a devices_priberio_st300, models or clients row is not found. It also reads
	 * devices.since and passes it to the ST300DeviceInfo constructor that takes it. It returns
	 * null both when no row matches and when the query fails.
	 */
	public ST300DeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId){
		ResultSet r=null;
		PreparedStatement s=null;
		String comando="select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color," +
				"devices.customer_plan,devices.since,devices_priberio_st300.IMEI,devices_priberio_st300.MSISDN,models.model,clients.timeZone,clients.units,devices.sub_model " +
				"from devices  " +
				"join devices_priberio_st300 on devices.iddevice=devices_priberio_st300.iddevice " +
				"join models on devices.model=models.idModel " +
				"join clients on devices.userid=clients.clientId " +
				"where (devices.iddevice=?);";
		try{
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			ST300DeviceInfo deviceInfo=null;
			r=s.executeQuery();
			// If iddevice is the primary key, at most one row can match; only the first row is
			// read in any case.
			if(r.next()){
				String nick=r.getString(1);
				int model=r.getInt(2);
				Integer messageDistributor=r.getInt(3);
				int authorized=r.getInt(4);
				int customerId=r.getInt(5);
				String color=r.getString(6);
				int planId=r.getInt(7);
				// The since value is read as a long, matching the setLong used when the devices
				// row is written.
				long since=r.getLong(8);
				String IMEI=r.getString(9);
				String MSISDN=r.getString(10);
				String modelName=r.getString(11);
				String timeZoneId=r.getString(12);
				String units=r.getString(13);
				String subModel=r.getString(14);
				// As in the list method, an unrecognised zone ID gives GMT rather than an error.
				TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
				long now=System.currentTimeMillis();
				long currentOffset=timeZone.getOffset(now);
				// This uses the same conversion as the device list: the division is
				// done in floating point, so half-hour zones keep their fraction.
				Double hoursOffset=new Double(currentOffset/(1000.0*60*60));
			
				deviceInfo=new ST300DeviceInfo(deviceId,customerId,authorized,model,subModel,MSISDN,
														messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),
														IMEI,planId,color,since,units);
				r.close();
				s.close();
			}
	
			// deviceInfo is still null here when the query matched nothing.
			return deviceInfo;
		}
		catch(Exception e){
			e.printStackTrace();
			try{
				r.close();
				s.close();
			}
			catch(Exception e1){}
			return null;
		}
	}
	/**
	 * Lists the customer plans assigned to a domain for one device model, each with its
	 * ST300-specific settings and mobile-operator data. The inner joins need both the
	 * admin_customer_plans row and the sp_priberio_st300_customer_plans row. The left join keeps
	 * plans that have no matching mobile_operators row. The result is an empty Vector when nothing
	 * matches and null on failure.
	 */
	public Vector getDomainCustomerPlans(int domainId, int model_Id) {
		ResultSet r=null;
		PreparedStatement s=null;
		Vector customerPlans=new Vector();
		String comando="select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name," +
						"sp_priberio_st300_customer_plans.include_reports," +
						"sp_priberio_st300_customer_plans.operatorId," +
						"mobile_operators.ubiknos_countryId," +
						"mobile_operators.MCC," +
						"mobile_operators.MNC," +
						"mobile_operators.name " +
						"from admin_domains_customerplans " +
						"join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id " +
						"join sp_priberio_st300_customer_plans on admin_customer_plans.id=sp_priberio_st300_customer_plans.id " +
						"left join mobile_operators on sp_priberio_st300_customer_plans.operatorId=mobile_operators.operatorId " +
						"where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
		try{
			s=appController.dataBaseController.conn.prepareStatement(comando);
			// The SQL text is printed to standard output on every call; the bound values are not
			// part of it.
			System.out.println(comando);
			s.setInt(1,domainId);
			s.setInt(2, model_Id);
			r=s.executeQuery();
			while(r.next()){
				int planId=r.getInt(1);
				int modelId=r.getInt(2);
				String name=r.getString(3);
				boolean includeReports=r.getBoolean(4);
				// JDBC getInt returns 0 for SQL NULL, so the operator, country, MCC and MNC values
				// read as 0 when the left join found no operator row.
				int operatorId=r.getInt(5);
				int ubiknos_operator_countryId=r.getInt(6);
				int MCC=r.getInt(7);
				int MNC=r.getInt(8);
				String operatorName="NONE";
				// With operatorId 0 the name stays "NONE". With a non-zero operatorId but no
				// mobile_operators row, getString returns null and the name becomes null.
				if (operatorId!=0){//MOBILE OPERATOR INFO OK
					operatorName=r.getString(9);
				}
				// Every plan gets a MobileOperator object, including a placeholder one built from
				// zeros and "NONE" when no operator is set.
				MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
				ST300CustomerPlan customerPlan= new ST300CustomerPlan(planId,modelId,name,includeReports,operator);
				customerPlans.addElement(customerPlan);
			}
			r.close();
			s.close();
			return customerPlans;
		}
		catch(Exception e){
			e.printStackTrace();
			try{
				r.close();
				s.close();
			}
			catch(Exception e1){}
			// On failure the caller gets null, which is different from the empty Vector returned
			// when no plans match.
			return null;
		}
	}
	
	/**
	 * Loads one customer plan by id with its ST300 settings and mobile-operator data. It uses the
	 * same left join and the same rule for the "NONE" name as getDomainCustomerPlans. It returns
	 * null both when the plan id matches nothing and when the query fails.
	 */
	public ST300CustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId){
		ResultSet r=null;
		PreparedStatement s=null;
		ST300CustomerPlan customerPlan=null;
		String comando="select admin_customer_plans.model_id,admin_customer_plans.name," +
						"sp_priberio_st300_customer_plans.include_reports," +
						"sp_priberio_st300_customer_plans.operatorId," +
						"mobile_operators.ubiknos_countryId," +
						"mobile_operators.MCC," +
						"mobile_operators.MNC," +
						"mobile_operators.name " +					
						"from admin_customer_plans " +
						"join sp_priberio_st300_customer_plans on admin_customer_plans.id=sp_priberio_st300_customer_plans.id " +
						"left join mobile_operators on sp_priberio_st300_customer_plans.operatorId=mobile_operators.operatorId " +
						"where (admin_customer_plans.id=?)";
		try{
			s=appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1,planId);
			r=s.executeQuery();
			// Only the first matching row is used; the planId argument is passed on to the
			// returned object instead of being read back from the row.
			if(r.next()){
				int modelId=r.getInt(1);
				String name=r.getString(2);
				boolean includeReports=r.getBoolean(3);
				int operatorId=r.getInt(4);
				int ubiknos_operator_countryId=r.getInt(5);
				int MCC=r.getInt(6);
				int MNC=r.getInt(7);
				String operatorName="NONE";
				if (operatorId!=0){//MOBILE OPERATOR INFO OK
					operatorName=r.getString(8);
				}
				// When the plan has no operator, the object carries operatorId 0 and zero MCC and
				// MNC values read from SQL NULLs.
				MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
				customerPlan= new ST300CustomerPlan(planId,modelId,name,includeReports,operator);
				r.close();
				s.close();
			}
			return customerPlan;
		}
		catch(Exception e){
			e.printStackTrace();
			try{
				r.close();
				s.close();
			}
			catch(Exception e1){}
			return null;
		}
	}
	
	/**
	 * Returns the services allowed for one device, joined to their names and descriptions. A row
	 * in sp_priberio_st300_services_allowed whose service_id has no service row is dropped by the
	 * inner join.
	 */
	public Vector getAllowedServices(int deviceId){
		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices=new Vector();
		String comando="select sp_priberio_st300_services_allowed.service_id,sp_priberio_st300_services.name,sp_priberio_st300_services.description " +
				"from sp_priberio_st300_services_allowed " +
				" join sp_priberio_st300_services " +
				" on sp_priberio_st300_services_allowed.service_id=sp_priberio_st300_services.id " +
				"where (sp_priberio_st300_services_allowed.device_id=?);";
		try{
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			r=s.executeQuery();
			while(r.next()){
				// A row that fails to map is skipped silently, as in the other list readers.
				try{
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
					ST300Service service=new ST300Service(id,name,description);
					allowedServices.add(service);
				}
				catch(Exception e){}
			}
			r.close();
			s.close();
			return allowedServices;
		}
		catch(Exception e){
			try{
				r.close();
				s.close();
			}
			catch(Exception e1){}
			// This failure path prints nothing, so a query error shows up only as the null return.
			return null;
		}
	}
	/**
	 * This returns every service defined in sp_priberio_st300_services. Rows that fail to map are
	 * skipped silently.
	 */
	public Vector getAllPossibleServices(){
		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices=new Vector();
		// No WHERE or ORDER BY is used, so the order of the services is whatever the database
		// returns.
		String comando="select sp_priberio_st300_services.id,sp_priberio_st300_services.name,sp_priberio_st300_services.description " +
				"from sp_priberio_st300_services; ";
		try{
			s=appController.dataBaseController.conn.prepareStatement(comando);
			r=s.executeQuery();
			while(r.next()){
				try{
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
					ST300Service service=new ST300Service(id,name,description);
					allowedServices.add(service);
				}
				catch(Exception e){}
			}
			r.close();
			s.close();
			return allowedServices;
		}
		catch(Exception e){
			try{
				r.close();
				s.close();
			}
			catch(Exception e1){}
			return null;
		}
	}
		
	/**
	 * This inserts the device's row in devices_priberio_st300. Once it exists, its IMEI blocks any
	 * later storeDeviceInDevicesBASICTable call with the same IMEI.
	 */
	public boolean storeST300DeviceInST300Table(int iddevice,String IMEI,String MSISDN,int operator){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO devices_priberio_st300 (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,iddevice);
			s.setString(2, IMEI);
			s.setString(3, MSISDN);
			s.setInt(4,operator);
			s.executeUpdate();
			// A failure while closing is ignored so that a completed insert still reports true.
			try{s.close();}catch (Exception e1){}
			return true;
		}
		catch(Exception e){
			try{
				s.close();
			}
			catch(Exception e1){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Creates the movement-alarm configuration row for a device. Like the other function-table
	 * inserts below, it sets status, idlasttransaction, sendtime and receivetime to 0 as the
	 * initial state. It returns false and prints the stack trace on any failure.
	 */
	public boolean storeDeviceInMovementAlarmTable(Integer idDevice,int enabled,int distance,int on_alarm_action){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st300_functions_move_alarm " +
					"(id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime)" +
					" VALUES (NULL,?,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			// setInt unboxes idDevice; a null idDevice throws NullPointerException here, which the
			// catch turns into a false return.
			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setInt(3,distance);
			s.setInt(4,on_alarm_action);
			// Placeholders 5 to 8 map in order to status, idlasttransaction, sendtime and
			// receivetime.
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.setInt(8,0);
			s.executeUpdate();
			try{s.close();}catch (Exception e1){}
			return true;
		}
		catch(Exception e){
			try{
				s.close();
			}
			catch(Exception e1){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Creates the start/stop configuration row. The mode argument goes into the current_mode
	 * column, and the four tracking columns from status onward start at 0.
	 */
	public boolean storeDeviceInStartStopTable(Integer idDevice,int mode,int timeToStop,int timeToStart,int startSpeed,int longStopEnabled,int longStopTime){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st300_functions_start_stop " +
					"(id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) " +
					"VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice);
			s.setInt(2,mode);
			s.setInt(3,timeToStop);
			s.setInt(4,timeToStart);
			s.setInt(5,startSpeed);
			s.setInt(6,longStopEnabled);
			s.setInt(7,longStopTime);
			s.setInt(8, 0);
			s.setInt(9, 0);
			s.setInt(10, 0);
			s.setInt(11, 0);
			s.executeUpdate();
			try{s.close();}catch (Exception e1){}
			return true;
		}
		catch(Exception e){
			try{
				s.close();
			}
			catch(Exception e1){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Creates the call configuration row, storing the phone number as given in phone_to_call, with
	 * the same four zeroed columns.
	 */
	public boolean storeDeviceInCallConfigTable(Integer idDevice,int enabled,String phone){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st300_functions_call " +
					"(id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES " +
					"(NULL,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setString(3,phone);
			s.setInt(4,0);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.executeUpdate();
			try{s.close();}catch (Exception e1){}
			return true;
		}
		catch(Exception e){
			try{
				s.close();
			}
			catch(Exception e1){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Creates the auto-answer configuration row. The phones argument is stored as a single string,
	 * and numberOfRings goes into the rings column.
	 */
	public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice,int enabled,String phones,int numberOfRings){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st300_functions_autoanswercall " +
					"(id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) " +
					"VALUES (NULL,?,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setString(3,phones);
			s.setInt(4,numberOfRings);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.setInt(8, 0);
			s.executeUpdate();
			try{s.close();}catch (Exception e1){}
			return true;
		}
		catch(Exception e){
			try{
				s.close();
			}
			catch(Exception e1){}
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Creates the ignition configuration row with only the enabled flag and the four zeroed
	 * columns.
	 */
	public boolean storeDeviceInIgnitionConfigTable(Integer idDevice,int enabled){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st300_functions_ignition " +
					"(id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES " +
					"(NULL,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.executeUpdate();
			try{s.close();}catch (Exception e1){}
			return true;
		}
		catch(Exception e){
			try{
				s.close();
			}
			catch(Exception e1){}
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Creates the motor-disable configuration row; its layout is identical to the ignition table.
	 */
	public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice,int enabled){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st300_functions_motor_disable " +
					"(id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES " +
					"(NULL,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.executeUpdate();
			try{s.close();}catch (Exception e1){}
			return true;
		}
		catch(Exception e){
			try{
				s.close();
			}
			catch(Exception e1){}
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Creates the panic-button row, which has no settings of its own beyond the device id and the
	 * four zeroed columns.
	 */
	public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st300_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice);
			s.setInt(2, 0);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.executeUpdate();
			try{s.close();}catch (Exception e1){}
			return true;
		}
		catch(Exception e){
			try{
				s.close();
			}
			catch(Exception e1){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Creates the speed-alert row. In the column list, speed_to_show and units_to_show come after
	 * receivetime, which is why they bind to placeholders 8 and 9 after the four zeros.
	 */
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice,int enabled,int maxSpeed,int speedToShow,String unitsToShow){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st300_functions_speed " +
					"(id, idDevice, enabled, max_speed, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show)" +
					" VALUES (NULL,?,?,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setInt(3,maxSpeed);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			// Placeholder 8 here is speed_to_show, not a status column, because of the column
			// order in the statement.
			s.setInt(8,speedToShow);
			s.setString(9, unitsToShow);
			s.executeUpdate();
			try{s.close();}catch (Exception e1){}
			return true;
		}
		catch(Exception e){
			try{
				s.close();
			}
			catch(Exception e1){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Creates the tracking row with the drive, park and emergency report intervals, distance and
	 * heading change. Placeholders 8 to 11 are the zeroed status, idlasttransaction, sendtime and
	 * receivetime.
	 */
	public boolean storeDeviceInTrackingTable(Integer idDevice,int enabled,int driveInterval,int parkInterval,int emergencyInterval,int distance,int headingChange){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st300_functions_tracking " +
					"(id, iddevice, enabled, drive_rep_interval, park_rep_interval, emergency_rep_interval, distance," +
					"heading_change, status, idlasttransaction, sendtime, receivetime) " +
					"VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setInt(3,driveInterval);
			s.setInt(4,parkInterval);
			s.setInt(5,emergencyInterval);
			s.setInt(6,distance);
			s.setInt(7,headingChange);
			s.setInt(8,0);
			s.setInt(9,0);
			s.setInt(10,0);
			s.setInt(11,0);
			s.executeUpdate();
			try{s.close();}catch (Exception e1){}
			return true;
		}
		catch(Exception x){
			try{
				s.close();
			}
			catch(Exception e){}
			x.printStackTrace();
			return false;
		}
	}
	/**
	 * Inserts one digital-input event definition for a device and returns its generated id. It
	 * returns null if the driver gives back no key or if any step throws.
	 */
	public Integer storeNewDigitalInputEvent(int deviceId,String category,String sourceName,int inputNumber,int value,String givenName,
												int active,int canBeShutDown){
		try{
			String update="insert into sp_priberio_st300_digital_enabled_input_events (device_id,category, source_name," +
					"input_number,value, given_name, active, can_be_shut_down) values (?,?,?,?,?,?,?,?)";
			int generatedId=-1;
			// If prepareStatement succeeds but a later step throws, control goes straight to the
			// catch and this statement is not closed there.
			PreparedStatement s=appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,deviceId);
			s.setString(2, category);
			s.setString(3,sourceName);
			s.setInt(4,inputNumber);
			s.setInt(5,value);
			s.setString(6, givenName);
			s.setInt(7,active);
			s.setInt(8,canBeShutDown);
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next())
		    {
		      generatedId = rs.getInt(1);
		    }
			rs.close();
			s.close();
			if (generatedId==-1){
					return null;
			}
			return new Integer(generatedId);
		}
		catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Creates the harsh-driving row with base speed and the fast-acceleration, harsh-brake,
	 * sharp-turn and over-speed values. The status columns that follow start at 0.
	 */
	public boolean storeDeviceInHarshDrivingTable(Integer idDevice,int enabled,int baseSpeed,int fastAccel,int harshBrake,int sharpTurn,int overSpeed){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st300_functions_harsh_driving "+
						"(id, iddevice, enabled, base_speed, fast_accel, harsh_brake, sharp_turn, over_speed, status, idlasttransaction, sendtime, receivetime  )" +
						" VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setInt(3,baseSpeed);
			s.setInt(4,fastAccel);
			s.setInt(5,harshBrake);
			s.setInt(6,sharpTurn);
			s.setInt(7,overSpeed);
			s.setInt(8,0);
			s.setInt(9,0);
			s.setInt(10,0);
			s.setInt(11,0);
			s.executeUpdate();
			try{s.close();}catch (Exception e1){}
			return true;
		}
		catch(Exception x){
			try{
				s.close();
			}
			catch(Exception e){}
			x.printStackTrace();
			return false;
		}
	}
	/**
	 * Creates the crash-detection row. The three thresholds are bound as strings and so reach
	 * their columns in whatever textual form the caller passes.
	 */
	public boolean storeDeviceInCrashDetectionTable(Integer idDevice,int enabled,int m_sensor,int shockDelay,String motionThreshold,String shockThreshold,String collisionThreshold){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st300_functions_crash_detection "+
						"(id, iddevice, enabled, m_sensor, shock_delay, motion_thres, shock_thres, coll_thres, status, idlasttransaction, sendtime, receivetime  )" +
						" VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setInt(3,m_sensor);
			s.setInt(4,shockDelay);
			s.setString(5, motionThreshold);
			s.setString(6, shockThreshold);
			s.setString(7, collisionThreshold);
			s.setInt(8,0);
			s.setInt(9,0);
			s.setInt(10,0);
			s.setInt(11,0);
			s.executeUpdate();
			try{s.close();}catch (Exception e1){}
			return true;
		}
		catch(Exception x){
			try{
				s.close();
			}
			catch(Exception e){}
			x.printStackTrace();
			return false;
		}
	}
	/**
	 * Creates the device's synchronization row with last_zone_sync set to 0.
	 */
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st300_synchronization (device_id, last_zone_sync)"+
						" VALUES (?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice);
			s.setInt(2,0);
			s.executeUpdate();
			try{s.close();}catch (Exception e1){}
			return true;
		}
		catch(Exception x){
			try{
				s.close();
			}
			catch(Exception e){}
			x.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Removes a device's rows from devices, devices_priberio_st300, every function table and the
	 * related admin tables. Each helper catches its own errors, so a failing or absent table does
	 * not stop the deletes after it. Deleting a table with no matching row does nothing, so this
	 * can also clean up a device whose setup stopped partway.
	 */
	public void deleteNewDevice(int deviceId){
		// devices_priberio_st300 is cleared first, which also releases the device's IMEI for the
		// NOT EXISTS guard in storeDeviceInDevicesBASICTable.
		deleteDeviceIdRowProvisional("devices_priberio_st300",deviceId);
		deleteDeviceIdRowProvisional("devices",deviceId);
		deleteDeviceIdRowProvisional("admin_devices_authorization_history",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st300_functions_call",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st300_functions_autoanswercall",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st300_functions_start_stop",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st300_functions_ignition",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st300_functions_motor_disable",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st300_functions_move_alarm",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st300_functions_panic_button",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st300_functions_speed",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st300_functions_tracking", deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st300_functions_harsh_driving", deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st300_functions_crash_detection", deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st300_functions_distance_meter",deviceId);
		
		// These tables key the device by a device_id column, so they go through the generic helper
		// instead of the iddevice one.
		deleteRowFromTable("sp_priberio_st300_digital_enabled_input_events","device_id", deviceId);
		deleteRowFromTable("sp_priberio_st300_synchronization", "device_id", deviceId);
		
		deleteRowFromTable("devices_synchronization", "device_id", deviceId);
		deleteRowFromTable("emergency_contacts", "device_id", deviceId);
		deleteRowFromTable("admin_vehicle_data", "device_id", deviceId);
		deleteRowFromTable("admin_devices_location","device_id", deviceId);
		deleteRowFromTable("admin_devices_location_history","device_id", deviceId);
		deleteRowFromTable("device_basic_services", "device_id", deviceId);
		
	}
	/**
	 * Deletes every row of the given table whose named column equals rowId. The table and column
	 * names are concatenated into the SQL text, because JDBC placeholders bind values only; rowId
	 * is the one bound parameter.
	 */
	public void deleteRowFromTable(String table, String column,int rowId){
		PreparedStatement s=null;
		try{
			String comando="delete from "+table+" where ("+column+"=?);";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,rowId);
			s.executeUpdate();
			try{s.close();}catch (Exception ex){}
		}
		catch(Exception e){
			// Errors are swallowed without logging, so the caller cannot tell a failed delete from
			// one that matched no rows.
			try{s.close();}catch (Exception ex){}
		}
	}
	/**
	 * Same as deleteRowFromTable with the column fixed to iddevice. It is used for the tables that
	 * key the device that way.
	 */
	public void deleteDeviceIdRowProvisional(String table, int deviceId){
		PreparedStatement s=null;
		try{
			String comando="delete from "+table+" where (iddevice=?);";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			s.executeUpdate();
			try{s.close();}catch (Exception ex){}
		}
		catch(Exception e){
			try{s.close();}catch (Exception ex){}
		}
	}

	/**
	 * This returns true only when exactly one devices_priberio_st300 row was updated. A missing
	 * device gives 0 rows and so returns false.
	 */
	public boolean editST300CommParams(int iddevice,String MSISDN){
		PreparedStatement s=null;
		try{
			String comando="update devices_priberio_st300 set MSISDN=? where iddevice=?";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setString(1,MSISDN);
			s.setInt(2,iddevice);
			// executeUpdate returns the number of matched rows, which is the value the check below
			// compares against 1.
			int rows=s.executeUpdate();
			try{s.close();}catch (Exception ex){}
			// If more than one row shares this iddevice, all of them are updated and the method
			// still returns false.
			if (rows!=1){
				return false;
			}
			return true;
		}
		catch(Exception e){
			try{
				s.close();
			}
			catch(Exception ex){}
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Creates the distance-meter row. Unlike the other function inserts, it lists no id column.
	 * total_distance and last_read start at 0 along with the four status columns.
	 */
	public boolean storeDeviceInDistanceMeterTable(Integer idDevice){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st300_functions_distance_meter " +
							"( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime) " +
							"VALUES (?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice);
			s.setInt(2, 0);
			s.setInt(3, 0);
			s.setInt(4,0);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.executeUpdate();
			try{s.close();}catch (Exception e1){}
			return true;
		}
		catch(Exception e){
			try{
				s.close();
			}
			catch(Exception e1){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Removes every allowed-service row for the device. It returns true even when none existed and
	 * false, without logging, on failure.
	 */
	public boolean deleteDeviceServices (int deviceId){
		try{
			String update="delete from sp_priberio_st300_services_allowed where (device_id=?)";
			PreparedStatement s=appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,deviceId);
			s.executeUpdate();
			s.close();
			return true;
		}
		catch(Exception e){
			return false;
		}
	}
	/**
	 * Adds one allowed-service row for the device and returns its generated id. It returns null if
	 * no key comes back or the insert fails, for example when a database constraint rejects it.
	 */
	public Integer addServiceToDevice(int deviceId, int serviceId) {
		try{
			String update="insert into sp_priberio_st300_services_allowed (service_id,device_id) values (?,?)";
			int generatedId=-1;
			PreparedStatement s=appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,serviceId);
			s.setInt(2,deviceId);
			s.executeUpdate();
			// The key is read only from the first generated-key row; a single-row insert yields at
			// most one.
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next())
		    {
		      generatedId = rs.getInt(1);
		    }
			rs.close();
			s.close();
			if (generatedId==-1){
					return null;
			}
			return new Integer(generatedId);
		}
		catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}
}
