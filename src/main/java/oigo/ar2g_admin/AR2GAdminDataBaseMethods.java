/*
 * Stores, reads and removes the database records behind AR2G tracking devices, using one JDBC
 * connection reached through the controller passed to the constructor. Provisioning starts with
 * storeDeviceInDevicesBASICTable, which returns the new device id; the other store methods take
 * that id and write the AR2G link row, the per-function settings rows, the input-event row and the
 * sync row. The read methods join devices, clients, models, customer plans, mobile operators and
 * services into AR2GDeviceInfo, AR2GCustomerPlan and AR2GService objects. deleteNewDevice removes
 * a device's rows across these tables. Every method catches its own errors and reports failure as
 * null or false, or not at all.
 */
package oigo.ar2g_admin;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TimeZone;
import java.util.Vector;

import oigo.ar2g.AR2GCustomerPlan;
import oigo.ar2g.AR2GDeviceInfo;
import oigo.ar2g.AR2GService;

import caltavo.ClientsAndDevicesController;

/**
 * Holds no connection of its own; each method prepares its statements on
 * appController.dataBaseController.conn, so all methods share that connection and its transaction
 * settings.
 */
public class AR2GAdminDataBaseMethods {
	ClientsAndDevicesController appController;

	public AR2GAdminDataBaseMethods(ClientsAndDevicesController appController) {
		this.appController = appController;
	}

	/* inserts a new device in the devices table unless its IMEI is already in the AR2G devices table;
	 * returns the generated device id or null */
	public Integer storeDeviceInDevicesBASICTable(
			int userId,
			int model,
			String number,
			String nick,
			String color,
			int authorized,
			int messageDistributor,
			String IMEI,
			long since,
			int planId,
			int serviceId) {
		try {
			// Starts at -1 and stays there when no row is inserted, so the value after the insert
			// tells success from a skipped insert.
			int generatedId = -1;
			// Goes into the IMEI column of the new devices row; the IMEI argument is bound only to
			// the NOT EXISTS check.
			String blankIMEI = "";

			// INSERT ... SELECT from dual yields either one row of bound values or none. When
			// devices_oigo_ar2g already has a row with this IMEI, the WHERE NOT EXISTS is false
			// and nothing is inserted. iddevice is NULL so its value comes from the database.
			String comando = "INSERT INTO "
					+ "devices (iddevice, userid, model, number, nick, color,"
					+ "authorized,messageDistributor, "
					+ "IMEI,since, customer_plan,service_id) select "
					+ "NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists "
					+ "(select imei from devices_oigo_ar2g where "
					+ "devices_oigo_ar2g.imei=?)";
			// RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to return the new
			// iddevice.
			PreparedStatement s = appController.dataBaseController.conn
					.prepareStatement(comando, PreparedStatement.RETURN_GENERATED_KEYS);
			s.setInt(1, userId);
			s.setInt(2, model);
			s.setString(3, number);
			s.setString(4, nick);
			s.setString(5,color);
			s.setInt(6, authorized);
			s.setInt(7, messageDistributor);
			// Index 8 fills the devices.IMEI column. The setter indexes must follow the
			// placeholder order in comando: 1 to 11 are the selected values and 12 is the
			// subquery's IMEI.
			s.setString(8, blankIMEI);
			s.setLong(9, since);		
			s.setInt(10, planId);
			s.setInt(11, serviceId);
			s.setString(12, IMEI);			

			// Example: if the IMEI is already registered, executeUpdate inserts 0 rows,
			// getGeneratedKeys has no row, generatedId stays -1 and the method returns null.
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()) {
				generatedId = rs.getInt(1);
			}
			rs.close();
			s.close();
			
			// A duplicate IMEI and a database error both end in null, so callers cannot tell them
			// apart from the return value.
			if (generatedId==-1)
				return null;

			return new Integer(generatedId);
		} catch (SQLException sqle) {
			System.out.println(sqle);
			sqle.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
	
	/* returns the vector with the devices of an user
	 * 
	 */
	public Vector getAR2GDevicesOfAnUser(int clientId) {
		// Holds AR2GDeviceInfo objects; it stays empty when the user has no matching devices.
		Vector devices = new Vector();
		ResultSet r = null;
		PreparedStatement s = null;

		try {
			
			// The inner joins list a device only if it has rows in devices_oigo_ar2g, models and
			// clients. The time zone and units come from the owning client, not the device.
			String comando = "select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices_oigo_ar2g.IMEI,devices_oigo_ar2g.MSISDN,models.model,clients.timeZone,clients.units from devices " + 
					" join devices_oigo_ar2g on devices.iddevice=devices_oigo_ar2g.iddevice " + 
					" join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.userid=?);";
			
			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			s.setInt(1, clientId);
			r = s.executeQuery();
			while (r.next()) {
				// Any failure while reading or building one row drops that device silently, and
				// the loop goes on with the next row.
				try {
					int deviceId = r.getInt(1);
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
					// Columns are read by position in the select list, so changing the SELECT
					// means renumbering these getters.
					String units=r.getString(13);
					
					
					String timeZoneId=r.getString(12);
					// TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so a
					// bad stored zone gives offset 0 rather than an error.
					TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
					
					// The offset is taken at the moment of the call, so the same device gives a
					// different hoursOffset on either side of a daylight-saving change.
					long now = System.currentTimeMillis();
					// Returns offset from GMT_Time (daylight saving time
					// included) for a given date
					long currentOffset = timeZone.getOffset(now);
										
					// This is floating-point division, so fractions of an hour are kept. For
					// example, an offset of 19800000 ms (+5:30) gives 5.5, and -12600000 ms
					// (-3:30) gives -3.5.
					Double hoursOffset=new Double(currentOffset/3600000.0);
									
					AR2GDeviceInfo deviceInfo = new AR2GDeviceInfo(deviceId,customerId,authorized,model,MSISDN,messageDistributor,
							modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,units);
					
					devices.addElement(deviceInfo);

				} catch (Exception e) {
				}

			}
			r.close();
			s.close();
			// Callers get an empty vector when there are no devices, but null when the query
			// itself fails.
			return devices;
		} 
		catch (Exception e) {
			e.printStackTrace();
			// r or s may still be null if the failure came before they were assigned; the
			// NullPointerException from close is swallowed by the inner catch.
			try {
				r.close();
				s.close();
			} catch (Exception x) {
			}
			return null;
		}
	}//getAR2GDevicesOfAnUser
	
	/*gets device info needed to later communicate with the device*/
	public AR2GDeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId) {
		
		ResultSet r = null;
		PreparedStatement s = null;
		AR2GDeviceInfo deviceInfo=null;

		try {
			 
			// Uses the same joins as getAR2GDevicesOfAnUser plus devices.since, keyed by device id
			// with no user filter. A device missing any joined row is not found.
			String comando = "select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices.since,devices_oigo_ar2g.IMEI,devices_oigo_ar2g.MSISDN,models.model,clients.timeZone,clients.units from devices " + 
					" join devices_oigo_ar2g on devices.iddevice=devices_oigo_ar2g.iddevice join models on devices.model=models.idModel join clients " + 
					" on devices.userid=clients.clientId where (devices.iddevice=?);";
			
			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			s.setInt(1, deviceId);
			
			r = s.executeQuery();
			// Only the first matching row is read; with no row, deviceInfo stays null.
			if (r.next()) {
				String nick=r.getString(1);
				int model=r.getInt(2);
				Integer messageDistributor=r.getInt(3);
				int authorized=r.getInt(4);
				int customerId=r.getInt(5);
				String color=r.getString(6);
				int planId=r.getInt(7);
				
				// since is read here and passed to the constructor overload that takes it; the
				// per-user list does not select it.
				long since=r.getLong(8);
				String IMEI=r.getString(9);
				String MSISDN=r.getString(10);
				String modelName=r.getString(11);
				String units=r.getString(13);
				
				
				String timeZoneId=r.getString(12);
				TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
				
				long now = System.currentTimeMillis();
				// Returns offset from GMT_Time (daylight saving time
				// included) for a given date
				long currentOffset = timeZone.getOffset(now);
									
				// Fractions of an hour are kept, as above.
				Double hoursOffset=new Double(currentOffset/3600000.0);
								
				// The device id comes from the argument, not from the result set, which does not
				// select it.
				deviceInfo = new AR2GDeviceInfo(deviceId,customerId,authorized,model,MSISDN,messageDistributor,
						modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,since,units);
			}
			r.close();
			s.close();
			
			// Null means either no such device or a failure, since the catch also returns null.
			return deviceInfo;
		} 
		catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				s.close();
			} catch (Exception x) {
			}
			return null;
		}
	}//getMTGuDeviceInfoWithCommunicationParameters
	
	/****
	 * 
	 * returns the possible customer plans depending on the device model and domain id
	 * @param domainId
	 * @param model_Id
	 * @return
	 */
	public Vector getDomainCustomerPlans(int domainId,int model_Id)
	{
		ResultSet r = null;
		PreparedStatement s = null;		
		Vector customerPlans=new Vector();
	
		try {
			
			// The inner joins keep only plans linked to the domain that also have an
			// sp_oigo_ar2g_customer_plans row. The left join keeps plans whose operatorId matches
			// no operator, with the operator columns NULL.
			String comando = "select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,sp_oigo_ar2g_customer_plans.include_reports,sp_oigo_ar2g_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_domains_customerplans " + 
					" join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id " + 
					" join sp_oigo_ar2g_customer_plans on admin_customer_plans.id=sp_oigo_ar2g_customer_plans.id left join mobile_operators on sp_oigo_ar2g_customer_plans.operatorId=mobile_operators.operatorId where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";

			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			// Prints the SQL text, with placeholders unfilled, on each call.
			System.out.println(comando);
			s.setInt(1, domainId);
			s.setInt(2, model_Id);
			r = s.executeQuery();
			while (r.next()) {
				int planId=r.getInt(1);
				int modelId=r.getInt(2);
				String name=r.getString(3);
				boolean includeReports=r.getBoolean(4);
				// getInt returns 0 for SQL NULL, so a plan with no operator yields operatorId 0,
				// and 0 for the country, MCC and MNC as well.
				int operatorId=r.getInt(5);
				int ubiknos_operator_countryId=r.getInt(6);
				int MCC=r.getInt(7);
				int MNC=r.getInt(8);
				String operatorName="NONE";
				
				// Example: operatorId 0 builds MobileOperator(0,0,0,0,"NONE"). A nonzero
				// operatorId with no matching mobile_operators row reads a null name here.
				if (operatorId!=0)
				{
					operatorName=r.getString(9);
				}
				MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
				AR2GCustomerPlan customerPlan=new AR2GCustomerPlan(planId,modelId,name,includeReports,operator);
				customerPlans.addElement(customerPlan);
			}
			
				
			r.close();
			s.close();
			// The vector is empty when the domain has no plans for the model; null is returned
			// only on error.
			return customerPlans;
		} 
		catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				s.close();
			} catch (Exception x) {
			}
			return null;
		}
	}//getDomainCustomerPlans
	
	
	/****
	 * 
	 * returns a customer plan of a device with all the mobile operator info inside
	 * @param planId
	 * @return
	 */
	public AR2GCustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId)
	{
		ResultSet r = null;
		PreparedStatement s = null;		
		AR2GCustomerPlan customerPlan=null;
	
		try {
			
			// Uses the same joins as getDomainCustomerPlans without the domain table, keyed on the
			// plan id. The planId argument is passed back into the built plan.
			String comando = "select admin_customer_plans.model_id,admin_customer_plans.name,sp_oigo_ar2g_customer_plans.include_reports,sp_oigo_ar2g_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_customer_plans " + 
					" join sp_oigo_ar2g_customer_plans on admin_customer_plans.id=sp_oigo_ar2g_customer_plans.id left join mobile_operators on sp_oigo_ar2g_customer_plans.operatorId=mobile_operators.operatorId where (admin_customer_plans.id=?)";

			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1, planId);
			
			r = s.executeQuery();
			if (r.next())
			{
				int modelId=r.getInt(1);
				String name=r.getString(2);
				boolean includeReports=r.getBoolean(3);
				int operatorId=r.getInt(4);
				int ubiknos_operator_countryId=r.getInt(5);
				int MCC=r.getInt(6);
				int MNC=r.getInt(7);
				String operatorName="NONE";
				
				// Follows the same rule as the domain list: an operatorId of 0 keeps the name
				// "NONE".
				if (operatorId!=0)
				{
					operatorName=r.getString(8);
				}
				MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
				customerPlan=new AR2GCustomerPlan(planId,modelId,name,includeReports,operator);
			}
			r.close();
			s.close();
			// Null when no plan matches or when the query fails.
			return customerPlan;
		} 
		catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				s.close();
			} catch (Exception x) {
			}
			return null;
		}
	}//getDeviceCustomerPlanWithMobileOperatorInfo


	/****
	 * gets device allowed services
	 * @param deviceId
	 * @return
	 */
	public Vector getAllowedServices(int deviceId)
	{
		ResultSet r = null;
		PreparedStatement s = null;		
		Vector allowedServices=new Vector();
	
		try {
			
			// The inner join omits allowed rows whose service_id has no matching service, so the
			// result may hold fewer entries than the allowed table has for the device.
			String comando = "select sp_oigo_ar2g_services_allowed.service_id,sp_oigo_ar2g_services.name,sp_oigo_ar2g_services.description from sp_oigo_ar2g_services_allowed  join sp_oigo_ar2g_services  on sp_oigo_ar2g_services_allowed.service_id=sp_oigo_ar2g_services.id where (sp_oigo_ar2g_services_allowed.device_id=?);";

			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			s.setInt(1, deviceId);
			r = s.executeQuery();
			while (r.next()) {
				// A row that fails to read is skipped silently.
				try{
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
								
					AR2GService service=new AR2GService(id,name,description);
					allowedServices.add(service);
				}
				catch(Exception e)
				{
				}
			}
			
				
			r.close();
			s.close();
			return allowedServices;
		} 
		catch (Exception e) {
			
			// Unlike the other readers, this failure path prints nothing before returning null.
			try {
				r.close();
				s.close();
			} catch (Exception x) {
			}
			return null;
		}
	}//getAllowedServices


	/****
	 * 
	 * returns the list of all possible services
	 * @return
	 */
	public Vector getAllPossibleServices()
	{
		ResultSet r = null;
		PreparedStatement s = null;		
		Vector allowedServices=new Vector();
	
		try {
			
			// No filter is applied: every service row is returned, even though the vector is named
			// allowedServices.
			String comando = "select sp_oigo_ar2g_services.id,sp_oigo_ar2g_services.name,sp_oigo_ar2g_services.description from sp_oigo_ar2g_services; "; 	

			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			
			r = s.executeQuery();
			while (r.next()) {
				try{
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
								
					AR2GService service=new AR2GService(id,name,description);
					allowedServices.add(service);
				}
				catch(Exception e)
				{
				}
			}
			
				
			r.close();
			s.close();
			return allowedServices;
		} 
		catch (Exception e) {
			
			try {
				r.close();
				s.close();
			} catch (Exception x) {
			}
			return null;
		}
	}//getAllPossibleServices
	
	/**
	 * The row written here is what storeDeviceInDevicesBASICTable checks IMEIs against. Once it
	 * exists, a later basic insert with the same IMEI inserts nothing and returns null.
	 */
	public boolean storeAR2GDeviceInAR2GTable(int iddevice,String IMEI,String MSISDN,int operator) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO "
					+ "devices_oigo_ar2g (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			s.setInt(1, iddevice);
			s.setString(2, IMEI);
			s.setString(3,MSISDN);
			s.setInt(4,operator);
			s.executeUpdate();
			// The outcome is already decided once executeUpdate returns; a failure to close is
			// ignored and true is still returned.
			try
			{
				s.close();
			}
			catch(Exception x)
			{
			}

			return true;
		} catch (Exception e) {
			// s is null if prepareStatement threw; the resulting NullPointerException is swallowed
			// here before false is returned.
			try
			{
				s.close();
			}
			catch(Exception x)
			{
			}
			e.printStackTrace();

			return false;
		}
	}

	/**
	 * idDevice is unboxed by setInt, so a null argument throws a NullPointerException, which the
	 * catch turns into false. The same holds for every Integer idDevice parameter below.
	 */
	public boolean storeDeviceInMovementAlarmTable(
			Integer idDevice,
			int enabled, 
			int distance,
			int on_alarm_action) {
		
		PreparedStatement s = null;
		try {
			// id is NULL so its value comes from the database.
			String comando = "INSERT INTO "
					+ "sp_oigo_ar2g_functions_move_alarm (id, idDevice, enabled, distance,"
					+ " on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, distance);
			s.setInt(4, on_alarm_action);
			// Indexes 5 to 8 set status, idlasttransaction, sendtime and receivetime to 0. Every
			// function table below starts those four columns at 0 the same way.
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.setInt(8, 0);

			s.executeUpdate();
			try {
				s.close();
			} catch (Exception x) {
			}

			return true;
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception x) {
			}
			e.printStackTrace();

			return false;
		}
	}
	
	public boolean storeDeviceInStartStopTable(
			Integer idDevice,
			int  mode,
			int  drive_motion_end_speed,
			int  drive_motion_end_speed_debounce,
			int  drive_motion_start_speed,
			int  drive_motion_start_speed_debounce,
			int  drive_motion_start_distance,
			int  drive_motion_trigger,
			int  drive_trip_trigger) {
		
		PreparedStatement s = null;
		try {
			// Thirteen placeholders follow the NULL id; the mode argument is stored in the
			// current_mode column.
			String comando = "INSERT INTO "
					+ "sp_oigo_ar2g_functions_start_stop (id, idDevice, current_mode, "
					+ "drive_motion_end_speed, "
					+ "drive_motion_end_speed_debounce, "
					+ "drive_motion_start_speed, "
					+ "drive_motion_start_speed_debounce, "
					+ "drive_motion_start_distance, "
					+ "drive_motion_trigger, "
					+ "drive_trip_trigger, "
					+ "status, "
					+ "idlasttransaction, "
					+ "sendtime, "
					+ "receivetime) "
					+ "VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, mode);
			s.setInt(3, drive_motion_end_speed);
			s.setInt(4, drive_motion_end_speed_debounce);
			s.setInt(5, drive_motion_start_speed);
			s.setInt(6, drive_motion_start_speed_debounce);
			s.setInt(7, drive_motion_start_distance);
			s.setInt(8, drive_motion_trigger);
			s.setInt(9, drive_trip_trigger);
			s.setInt(10, 0);
			s.setInt(11, 0);
			s.setInt(12, 0);
			s.setInt(13, 0);

			s.executeUpdate();
			try {
				s.close();
			} catch (Exception x) {
			}

			return true;
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception x) {
			}
			e.printStackTrace();

			return false;
		}
	}
	
	public boolean storeDeviceInCallConfigTable(
			Integer idDevice,
			int enabled, 
			String phone) {
		
		PreparedStatement s = null;
		try {
			// The phone is stored as given in phone_to_call; no format check is made here.
			String comando = "INSERT INTO "
					+ "sp_oigo_ar2g_functions_call (id, idDevice, enabled, phone_to_call,"
					+ " status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setString(3, phone);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);

			s.executeUpdate();
			try {
				s.close();
			} catch (Exception x) {
			}

			return true;
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception x) {
			}
			e.printStackTrace();

			return false;
		}
	}
	
	public boolean storeDeviceInAutoAnswerCallConfigTable(
			Integer idDevice,
			int enabled, 
			String phones,
			int numberOfRings) {
		
		PreparedStatement s = null;
		try {
			// phones is stored as one string and numberOfRings goes into the rings column.
			String comando = "INSERT INTO "
					+ "sp_oigo_ar2g_functions_autoanswercall (id, idDevice, enabled, phones,rings,"
					+ " status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			  
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setString(3, phones);
			s.setInt(4,numberOfRings);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.setInt(8, 0);

			s.executeUpdate();
			try {
				s.close();
			} catch (Exception x) {
			}

			return true;
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception x) {
			}
			e.printStackTrace();

			return false;
		}
	  }
	
	public boolean storeDeviceInIgnitionConfigTable(
			Integer idDevice,
			int enabled) {
		
		PreparedStatement s = null;
		try {
			// The only setting stored is the enabled flag, followed by the four zeroed status
			// columns.
			String comando = "INSERT INTO "
					+ "sp_oigo_ar2g_functions_ignition (id, idDevice, enabled,"
					+ " status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			 
			 
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);

			s.executeUpdate();
			try {
				s.close();
			} catch (Exception x) {
			}

			return true;
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception x) {
			}
			e.printStackTrace();

			return false;
		}
	  }
	
	public boolean storeDeviceInMotorDisableConfigTable(
			Integer idDevice,
			int enabled) {
		
		PreparedStatement s = null;
		try {
			// Has the same layout as the ignition table: the enabled flag plus the zeroed status
			// columns.
			String comando = "INSERT INTO "
					+ "sp_oigo_ar2g_functions_motor_disable (id, idDevice, enabled,"
					+ " status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			 
			 
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);

			s.executeUpdate();
			try {
				s.close();
			} catch (Exception x) {
			}

			return true;
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception x) {
			}
			e.printStackTrace();

			return false;
		}
	  }
	
	/*insert the panic button*/
	public boolean storeDeviceInPanicButtonConfigTable(
			Integer idDevice) {
		
		PreparedStatement s = null;
		try {
			// This table has no enabled column, so only the device id and the zeroed status
			// columns are written.
			String comando = "INSERT INTO "
					+ "sp_oigo_ar2g_functions_panic_button (id, idDevice,"
					+ " status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			 
			s.setInt(1, idDevice);
			s.setInt(2, 0);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);

			s.executeUpdate();
			try {
				s.close();
			} catch (Exception x) {
			}

			return true;
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception x) {
			}
			e.printStackTrace();

			return false;
		}
	  }
	
	/**
	 * Inside storeDeviceInSpeedAlertTable, the parameters with these names shadow these fields, so
	 * that insert binds the arguments, not these values.
	 */
	int mode=2;
	int minSpeed=0;
	int maxSpeed=120;
	int validity=5;
	int sendInterval=60;
	
	public boolean storeDeviceInSpeedAlertTable(
			Integer idDevice,
			int enabled,
			int mode,
			int minSpeed,
			int maxSpeed,
			int validity,
			int sendInterval,
			int speedToShow,
			String unitsToShow) {
		
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO "
					+ "sp_oigo_ar2g_functions_speed (id, idDevice, enabled, current_mode,"
					+ " min_speed, max_speed, validity, send_interval, status, idlasttransaction,"
					+ " sendtime, receivetime,speed_to_show,units_to_show) "
					+ "VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, mode);
			s.setInt(4, minSpeed);
			s.setInt(5, maxSpeed);
			s.setInt(6, validity);
			s.setInt(7, sendInterval);
			// Indexes 8 to 11 are the zeroed status columns; speed_to_show and units_to_show come
			// last, at 12 and 13, matching their place at the end of the column list.
			s.setInt(8, 0);
			s.setInt(9, 0);
			s.setInt(10, 0);
			s.setInt(11, 0);
			s.setInt(12, speedToShow);
			s.setString(13, unitsToShow);
			
			s.executeUpdate();
			try {
				s.close();
			} catch (Exception x) {
			}

			return true;
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception x) {
			}
			e.printStackTrace();

			return false;
		}
	}
	
	/*inserts tracking table info for a new device*/
	public boolean storeDeviceInTrackingTable(
			Integer idDevice,
			int enabled,
			int mode,
			int sendIntervalIgnitionON,
			int distance,
			int discardNoFix,
			int periodEnable,
			int sendIntervalIgnitionOFF,
			int headingChange) {
		
		PreparedStatement s = null;
		try {
			// There are two send intervals, one for ignition on and one for ignition off, bound at
			// indexes 4 and 8.
			String comando = "INSERT INTO "
					+ "sp_oigo_ar2g_functions_tracking (id, iddevice, enabled,"
					+ " current_mode, send_interval_ignition_on, distance,"
					+ " discard_no_fix, period_enable, send_interval_ignition_off,heading_change,"
					+ " status, idlasttransaction, sendtime, receivetime) "
					+ "VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);

			 
			
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, mode);
			s.setInt(4, sendIntervalIgnitionON);
			s.setInt(5, distance);
			s.setInt(6, discardNoFix);
			s.setInt(7, periodEnable);
			s.setInt(8, sendIntervalIgnitionOFF);
			s.setInt(9, headingChange);
			s.setInt(10, 0);
			s.setInt(11, 0);
			s.setInt(12, 0);
			s.setInt(13, 0);
						
			s.executeUpdate();
			try {
				s.close();
			} catch (Exception x) {
			}

			return true;
		} catch (Exception x) {
			try {
				s.close();
			} catch (Exception e) {
			}

			x.printStackTrace();
			return false;
		}
	}
	
	/*stores a new digital input event for a device*/
	public Integer storeNewDigitalInputEvent(
		int deviceId,
		String category,
		String sourceName,
		int inputNumber,
		int value,
		String givenName,
		int active,
		int canBeShutDown)
	{
		try {
			// The column list has no id, so the key comes from the database and is read back
			// through the generated keys.
			String update = "insert into "
					+ "sp_oigo_ar2g_digital_enabled_input_events (device_id,category, source_name,input_number,value,"
					+ " given_name, active, can_be_shut_down) "
					+ "values (?,?,?,?,?,?,?,?)";
			int generatedId = -1;
			
			PreparedStatement s = appController.dataBaseController.conn
					.prepareStatement(update,PreparedStatement.RETURN_GENERATED_KEYS);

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
			if (rs.next()) {
				generatedId = rs.getInt(1);
			}
			rs.close();
			s.close();
			
			// Returns the new event's key, or null when no key came back or the insert failed.
			if (generatedId==-1)
				return null;

			return new Integer(generatedId);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
	/*inserts harsh driving config table info for a new device*/
	
	public boolean storeDeviceInHarshDrivingTable(
			Integer idDevice,
			int enabled,
			int  mode,
			int  highSpeed,
			int  deltaVHB,
			int  deltaVHA,
			int  mediumSpeed,
			int  deltaVMB,
			int  deltaVMA,
			int  deltaVLB,
			int  deltaVLA,
			int outputId,
			int outputStatus,
			int duration,
			int toggleTimes,
			int turnAndBreakThreshold,
			int turnAndBreakDuration,
			int accelerateThreshold,
			int accelerateDuration) {
			
			PreparedStatement s = null;
			try {
				// Twenty-three placeholders follow the NULL id: 19 settings in column order, then
				// the four status columns at indexes 20 to 23.
				String comando = "INSERT INTO "
						+ "sp_oigo_ar2g_functions_harsh_driving (id, iddevice, enabled,"
						+ " current_mode,"
						+ " high_speed,"
						+ " delta_vhb,"
						+ " delta_vha,"
						+ " medium_speed,"
						+ " delta_vmb,"
						+ " delta_vma,"
						+ " delta_vlb,"
						+ " delta_vla,"
						+ " output_id,"
						+ " output_status,"
						+ " duration,"
						+ " toggle_times,"
						+ " turn_and_break_threshold,"
						+ " turn_and_break_duration,"
						+ " accelerate_threshold,"			
						+ " accelerate_duration,"
						+ " status,"
						+ " idlasttransaction,"
						+ " sendtime, receivetime  ) "
						+ "VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				s = appController.dataBaseController.conn
						.prepareStatement(comando);

				 
				
				s.setInt(1, idDevice);
				s.setInt(2, enabled);
				s.setInt(3, mode);
				s.setInt(4, highSpeed);
				s.setInt(5, deltaVHB);
				s.setInt(6, deltaVHA);
				s.setInt(7, mediumSpeed);
				s.setInt(8, deltaVMB);
				s.setInt(9, deltaVMA);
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
				s.setInt(20, 0);
				s.setInt(21, 0);
				s.setInt(22, 0);
				s.setInt(23, 0);
				
							
				s.executeUpdate();
				try {
					s.close();
				} catch (Exception x) {
				}

				return true;
			} catch (Exception x) {
				try {
					s.close();
				} catch (Exception e) {
				}
				x.printStackTrace();
				return false;
			}
		}
	
	/*inserts crash detection config table info for a new device*/
	
	public boolean storeDeviceInCrashDetectionTable(
			Integer idDevice,
			int enabled,
			int mode,
			int sensitivity,
			int outputId,
			int outputStatus,
			int duration,
			int toggleTimes) {
		
			PreparedStatement s = null;
			try {
				// Twelve placeholders: seven settings, then the four zeroed status columns at
				// indexes 9 to 12.
				String comando = "INSERT INTO "
						+ "sp_oigo_ar2g_functions_crash_detection (id, iddevice, enabled,"
						+ " current_mode,"
						+ " sensitivity,"					
						+ " output_id,"
						+ " output_status,"
						+ " duration,"
						+ " toggle_times,"				
						+ " status,"
						+ " idlasttransaction,"
						+ " sendtime, receivetime  ) "
						+ "VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?)";
				s = appController.dataBaseController.conn
						.prepareStatement(comando);

				 
				
				s.setInt(1, idDevice);
				s.setInt(2, enabled);
				s.setInt(3, mode);
				s.setInt(4, sensitivity);
				s.setInt(5, outputId);
				s.setInt(6, outputStatus);
				s.setInt(7, duration);
				s.setInt(8, toggleTimes);
				s.setInt(9, 0);
				s.setInt(10, 0);
				s.setInt(11, 0);
				s.setInt(12, 0);
											
				s.executeUpdate();
				try {
					s.close();
				} catch (Exception x) {
				}

				return true;
			} catch (Exception x) {
				try {
					s.close();
				} catch (Exception e) {
				}
				x.printStackTrace();
				return false;
			}
		}
	
	/*inserts the specific synchronization data for a new device*/
	
	public boolean storeDeviceInSpecificSyncTable(
			Integer idDevice) {
		
			PreparedStatement s = null;
			try {
				// The key column here is device_id, which is why deleteNewDevice removes this row
				// through deleteRowFromTable rather than the iddevice helper.
				String comando = "INSERT INTO "
						+ "sp_oigo_ar2g_synchronization (device_id, last_zone_sync) "
						+ "VALUES (?,?)";
				s = appController.dataBaseController.conn
						.prepareStatement(comando);

				 
				
				s.setInt(1, idDevice);
				s.setInt(2, 0); //last zone synchronized initialized as 0
				
				s.executeUpdate();
				try {
					s.close();
				} catch (Exception x) {
				}

				return true;
			} catch (Exception x) {
				try {
					s.close();
				} catch (Exception e) {
				}
				x.printStackTrace();
				return false;
			}
		}
	
	/*deletes a recently added device*/
	public void deleteNewDevice(int deviceId) {
		
		// Each delete runs on its own and swallows its errors, so all steps run even if earlier
		// ones fail. Rows left behind are not reported. Removing the devices_oigo_ar2g row frees
		// the IMEI for storeDeviceInDevicesBASICTable again.
		deleteDeviceIdRowProvisional("devices_oigo_ar2g",deviceId);
		deleteDeviceIdRowProvisional("devices",deviceId);
		deleteDeviceIdRowProvisional("admin_devices_authorization_history",deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_ar2g_functions_call",deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_ar2g_functions_autoanswercall",deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_ar2g_functions_start_stop",deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_ar2g_functions_ignition",deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_ar2g_functions_motor_disable",deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_ar2g_functions_move_alarm",deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_ar2g_functions_panic_button",deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_ar2g_functions_speed",deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_ar2g_functions_tracking",deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_ar2g_functions_harsh_driving",deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_ar2g_functions_crash_detection",deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_ar2g_functions_distance_meter",deviceId);
		
		// These tables key the device by a device_id column, so they go through deleteRowFromTable
		// instead of the iddevice helper.
		deleteRowFromTable("sp_oigo_ar2g_digital_enabled_input_events","device_id",deviceId);
		deleteRowFromTable("sp_oigo_ar2g_synchronization","device_id",deviceId);
		deleteRowFromTable("devices_synchronization","device_id",deviceId);
		
		deleteRowFromTable("emergency_contacts","device_id",deviceId);
		deleteRowFromTable("admin_vehicle_data","device_id",deviceId);
		
		
		
		// Location rows, current and history, are removed along with the configuration rows.
		deleteRowFromTable("admin_devices_location","device_id",deviceId);
		deleteRowFromTable("admin_devices_location_history","device_id",deviceId);
	
		deleteRowFromTable("device_basic_services","device_id",deviceId);
		
		
	}//deleteNewDevice


	/*deletes a row from a table*/
	public void deleteRowFromTable(String table,String column,int rowId) {
		
		PreparedStatement s = null;
		try {
			// The table and column names are joined into the SQL text, because placeholders can
			// bind only values; rowId is the only bound parameter. Every row matching rowId is
			// deleted, not just one.
			String comando ="delete from " + table + " where ("+column+"=?);";

			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			s.setInt(1, rowId);
			s.executeUpdate();
			
			try
			{
				s.close();
			}
			catch(Exception x)
			{
			}
			
		} 
		catch (Exception e) {
			// Failures are neither logged nor returned, so callers cannot tell whether the delete
			// happened.
			try
			{
				s.close();
			}
			catch(Exception x)
			{
			}
			
		}
		
	}//deleteRowFromTable
	
	/*deletes a row from a table where iddevice=deviceId*/
	public void deleteDeviceIdRowProvisional(String table,int deviceId) {
		
		PreparedStatement s = null;
		try {
			// Works like deleteRowFromTable but with the column fixed to iddevice.
			String comando ="delete from " + table + " where (iddevice=?);";

			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			s.setInt(1, deviceId);
			s.executeUpdate();
			
			try
			{
				s.close();
			}
			catch(Exception x)
			{
			}
			
		} 
		catch (Exception e) {
			try
			{
				s.close();
			}
			catch(Exception x)
			{
			}
			
		}
		
		}//deleteDeviceIdRowProvisional
	
	/*edit the AR2G communication parameters*/
	public boolean editAR2GCommParams(int iddevice,String MSISDN) {
		
		PreparedStatement s = null;
		try {
			String comando = "update devices_oigo_ar2g set MSISDN=? "
					+ "where iddevice=?";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			s.setString(1, MSISDN);
			s.setInt(2, iddevice);
			// rows is the number of rows the update matched.
			int rows = s.executeUpdate();
			try {
				s.close();
			} catch (Exception x) {
			}
			// Example: an unknown iddevice updates 0 rows and returns false. Two rows with the
			// same iddevice would both be updated, yet false is still returned.
			if (rows != 1) {
				return false;
			}
			return true;
		} catch (Exception e) {
			
			try {
				s.close();
			} catch (Exception x) {
			}
			
			e.printStackTrace();
			return false;
		}
	}//editAR2GCommParams
	
	
	
	/***
	 * 
	 * Method that stores the default data for the distance meter for a new device
	 * 
	 ***/
	
	public boolean storeDeviceInDistanceMeterTable(
			Integer idDevice) {
		
		PreparedStatement s = null;
		try {
			// There is no id column; total_distance and last_read start at 0 along with the status
			// columns.
			String comando = "INSERT INTO "
					+ "sp_oigo_ar2g_functions_distance_meter ( idDevice, total_distance, "
					+ " last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			 
			s.setInt(1, idDevice);
			s.setInt(2, 0);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);

			s.executeUpdate();
			try {
				s.close();
			} catch (Exception x) {
			}

			return true;
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception x) {
			}
			e.printStackTrace();

			return false;
		}
	  }//storeDeviceInDistanceMeterTable
	
	/*removes the old services of a device*/
	
	public boolean deleteDeviceServices(int deviceId) {
		try {
			// Removes every allowed-service row of the device at once.
			String update = "delete from sp_oigo_ar2g_services_allowed where (device_id=?)";

			PreparedStatement s = appController.dataBaseController.conn
					.prepareStatement(update, PreparedStatement.RETURN_GENERATED_KEYS);
			
			s.setInt(1, deviceId);
			s.executeUpdate();
			s.close();

			// True even when the device had no rows to delete.
			return true;
		} catch (Exception e) {
			// A failure returns false without printing anything.
			return false;
		}
	 }
	
	/*adds a new service to a device*/
	public Integer addServiceToDevice(int deviceId,int serviceId) {
		try {
			// Each call inserts one allowed-service row linking serviceId to deviceId.
			String update = "insert into sp_oigo_ar2g_services_allowed (service_id,device_id) values (?,?)";
			int generatedId = -1;
			PreparedStatement s = appController.dataBaseController.conn
					.prepareStatement(update,PreparedStatement.RETURN_GENERATED_KEYS);

			s.setInt(1, serviceId);
			s.setInt(2, deviceId);
			
			
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()) {
				generatedId = rs.getInt(1);
			}
			rs.close();
			s.close();
			
			// Returns the new row's key, or null when no key came back or the insert failed.
			if (generatedId==-1)
				return null;

			return new Integer(generatedId);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	} 
	

	

}//class AR2GAdminDataBaseMethods
