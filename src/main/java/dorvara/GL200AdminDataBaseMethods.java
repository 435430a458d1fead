/*
 * Stores and reads records for Queclink GL200 trackers through JDBC, using the shared connection
 * at appController.dataBaseController.conn. Adding a device starts with an insert into devices.
 * Its generated iddevice then keys the GL200 row and one row per function table, and each function
 * row starts with its status, transaction and time columns at 0. deleteNewDevice removes those
 * rows again by the same id. The read methods join devices with the GL200, models and clients
 * tables to build GL200DeviceInfo objects, and join customer plans with their optional mobile
 * operator; each data method catches its own exceptions and reports failure as null, false or
 * nothing.
 */
package dorvara;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import queclink_gl200.GL200CustomerPlan;
import queclink_gl200.GL200DeviceInfo;
import queclink_gl200.GL200Service;

import caltavo.ClientsAndDevicesController;

public class GL200AdminDataBaseMethods {
	
	/**
	 * Only this controller's dataBaseController.conn is used, by every statement in the class, so
	 * all methods share one connection.
	 */
	ClientsAndDevicesController appController;

	public GL200AdminDataBaseMethods(ClientsAndDevicesController appController) {
		super();
		this.appController = appController;
	}
	
	/** This method is used when we need to add a new device to a customer*/
	public Integer storeDeviceInDevicesBASICTable(int userId, int model, String number, String nick, String color, int authorized,
			int messageDistributor,String IMEI,long since,int planId,int serviceId)
	{
		// Returns the database-assigned iddevice of the new devices row, or null when no row was
		// inserted or a step threw.
		try{
			
			int generatedId=-1;

			// This empty string is what goes into the IMEI column of devices; the real IMEI is
			// bound only as the subquery argument.
			String blankIMEI="";
			Integer deviceId;

			
			// INSERT ... SELECT from dual with NOT EXISTS inserts the row only when no
			// devices_queclink_gl200 row already has this IMEI. On a duplicate, zero rows are
			// inserted, no key is generated, and the method returns null.
			String comando =
				"INSERT INTO devices (iddevice, userid, model, number, nick, color," +
				"authorized,messageDistributor, IMEI,since, customer_plan,service_id) select NULL,?,?,?,?,?,?,?,?,?,?,? from " +
						"dual where not exists " +
						"(select imei from devices_queclink_gl200 where devices_queclink_gl200.imei=?)";
				

			// iddevice is given as NULL in the insert, so RETURN_GENERATED_KEYS is what lets the
			// assigned id be read back below.
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			
			s.setInt(1, userId);
			s.setInt(2, model);
			s.setString(3, number);
			s.setString(4, nick);
			s.setString(5, color);	
			s.setInt(6, authorized);
			s.setInt(7, messageDistributor);
			s.setString(8, blankIMEI);//The IMEI is left blank in this table; it is kept in devices_queclink_gl200.
			s.setLong(9, since);
			s.setInt(10, planId);
			s.setInt(11, serviceId);
			// Parameter 12 is not a column value; it is the IMEI compared inside the NOT EXISTS
			// subquery.
			s.setString(12, IMEI);

			s.executeUpdate();

			ResultSet rs = s.getGeneratedKeys();

			if (rs.next()) {

				generatedId=rs.getInt(1);

			}

			rs.close();

			s.close();
			
			// -1 survives only when getGeneratedKeys returned no row, which is the duplicate-IMEI
			// case; callers see that as null.
			if(generatedId==-1)return null;
			else
			{
				deviceId=new Integer(generatedId);
				return deviceId;

			}

		}catch(SQLException sqle) {
			// An SQL error also returns null, so a null result covers both a failed statement and
			// a skipped duplicate.
			System.out.println(sqle);
			sqle.printStackTrace();
			return null;
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}


	}
	
	/**
	 * Returns a Vector of GL200DeviceInfo for one client, or null if the query fails. Because the
	 * joins are inner joins, a device appears only when it has matching GL200, models and clients
	 * rows. A client with no such devices gets an empty Vector.
	 */
	public Vector getGL200DevicesOfAnUser(int clientId)
	{
		Vector devices = new Vector();

		ResultSet r = null;
		PreparedStatement s = null ;
		try {
			String comando =
				"select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices_queclink_gl200.IMEI,devices_queclink_gl200.MSISDN,models.model,clients.timeZone,clients.units from devices " +
				" join devices_queclink_gl200 on devices.iddevice=devices_queclink_gl200.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId " +
				"where (devices.userid=?);";

			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, clientId);



			r = s.executeQuery();
			// Each row is converted in its own try, so a row that throws is dropped with no log
			// and the remaining rows still load.
			while(r.next()){
				try {

					int deviceId = r.getInt(1);
					String nick = r.getString(2);
					int model = r.getInt(3);
					// getInt returns 0 for SQL NULL, so messageDistributor is boxed as 0 and is
					// never null here.
					Integer messageDistributor = r.getInt(4);
					int authorized = r.getInt(5);
					int customerId = r.getInt(6);
					String color= r.getString(7);
					int planId= r.getInt(8);
					String IMEI= r.getString(9);
					String MSISDN= r.getString(10);
					String modelName= r.getString(11);
					// Columns are read out of select order: 13 is clients.units and 12 is
					// clients.timeZone.
					String units= r.getString(13);
					String timeZoneId= r.getString(12);

					// TimeZone.getTimeZone falls back to GMT for an ID it does not recognise,
					// which gives an offset of 0.
					TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
					long now = System.currentTimeMillis();
					// getOffset at the current instant includes any daylight saving in force now,
					// so the stored hours reflect today's offset rather than the standard one.
					long currentOffset= timeZone.getOffset(now);

					// currentOffset / 3600000.0 is floating-point division, so any part of an hour
					// is kept in the Double. For example, 19800000 ms gives 5.5 and -12600000
					// ms gives -3.5.
					Double hoursOffset = new Double(currentOffset/3600000.0);



					// This constructor takes no since value, which this query does not select; the
					// single-device method uses the overload that includes it.
					GL200DeviceInfo deviceInfo = new GL200DeviceInfo(deviceId,customerId,
							authorized,model, MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,units);

					devices.addElement(deviceInfo);

				}

				catch(Exception e)
				{
				}
			}

			r.close();
			s.close();
			return devices;

		}catch(Exception e)
		{ 
			e.printStackTrace();
			// Cleanup is wrapped in its own try because r and s are still null when
			// prepareStatement or executeQuery threw; any close failure is ignored and null is
			// returned.
			try{
				r.close();
				s.close();
			} catch(Exception k){
			}
			return null; }

	}

	/**
	 * Loads one device by iddevice, including its since value, with the same joins as the list
	 * method. Returns null when no row matches or on any exception.
	 */
	public GL200DeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId)
	{

		ResultSet r = null;
		PreparedStatement s = null ;
		try {
			String comando =
				"select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices.since,devices_queclink_gl200.IMEI,devices_queclink_gl200.MSISDN,models.model,clients.timeZone,clients.units from devices " +
				" join devices_queclink_gl200 on devices.iddevice=devices_queclink_gl200.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId " +
				"where (devices.iddevice=?);";

			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);

			GL200DeviceInfo deviceInfo = null;

			r = s.executeQuery();
			// Only the first matching row is read; a device missing from any joined table yields
			// no row and so a null result.
			if(r.next()){

				String nick = r.getString(1);
				int model = r.getInt(2);
				Integer messageDistributor = r.getInt(3);
				int authorized = r.getInt(4);
				int customerId = r.getInt(5);
				String color= r.getString(6);
				int planId= r.getInt(7);
				// since comes back as 0 when the column is SQL NULL.
				long since= r.getLong(8);
				String IMEI= r.getString(9);
				String MSISDN= r.getString(10);
				String modelName= r.getString(11);
				String units= r.getString(13);
				String timeZoneId= r.getString(12);
				TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
				long now = System.currentTimeMillis();
				long currentOffset= timeZone.getOffset(now);
				// The offset is converted to hours the same way as in the list method.
				Double hoursOffset = new Double(currentOffset/3600000.0);
				deviceInfo = new GL200DeviceInfo(deviceId,customerId,
						authorized,model, MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,since,units);
			

			r.close();
			s.close();
			}return deviceInfo;

		}catch(Exception e)
		{ 
			e.printStackTrace();
			try{
				r.close();
				s.close();
			} catch(Exception k){
			}
			return null; }


	}

	
	
	
	
	/**
	 * Lists the customer plans attached to a domain that are also for the given model, each
	 * carrying a MobileOperator. Returns an empty Vector when none match, or null on failure.
	 */
	public Vector getDomainCustomerPlans(int domainId, int model_Id)
	{
		ResultSet r = null;
		PreparedStatement s = null ;
		Vector customerPlans = new Vector();


		try {
			

			// The left join keeps plans with no matching operator; their operator columns come
			// back as SQL NULL, which getInt reads as 0.
			String comando =
				"select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,sp_queclink_gl200_customer_plans.include_reports,sp_queclink_gl200_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_domains_customerplans" +
				" join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id"+
				" join sp_queclink_gl200_customer_plans on admin_customer_plans.id=sp_queclink_gl200_customer_plans.id"+
				" left join mobile_operators on sp_queclink_gl200_customer_plans.operatorId=mobile_operators.operatorId"+
				" where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";

			s = appController.dataBaseController.conn.prepareStatement(comando);
			// The SQL text is printed to standard output on every call.
			System.out.println(comando);
			s.setInt(1, domainId);
			s.setInt(2, model_Id);

			r = s.executeQuery();
			while(r.next()){

				int planId = r.getInt(1);
				int modelId = r.getInt(2);
				String name = r.getString(3);
				
				// getBoolean maps a nonzero numeric column to true and 0 to false.
				boolean includeReports = r.getBoolean(4);

				int operatorId = r.getInt(5);

				int ubiknos_operator_countryId = r.getInt(6);
				int MCC = r.getInt(7);
				int MNC = r.getInt(8);
				
				// Example: a plan whose operatorId is NULL reads as operatorId 0, so the name
				// stays "NONE" while country, MCC and MNC are also 0. A nonzero operatorId takes
				// the name from column 9 instead.
				String operatorName = "NONE";

				if(operatorId!=0)
					operatorName = r.getString(9);

				MobileOperator operator = new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
				
				
				GL200CustomerPlan customerPlan = new GL200CustomerPlan(planId, modelId, name,includeReports,operator);

				
						
						
				
				customerPlans.addElement(customerPlan);
			}

			r.close();
			s.close();
			return customerPlans;

		}catch(Exception e)
		{ 
			e.printStackTrace();
			try{
				r.close();
				s.close();
			} catch(Exception k){
			}
			return null; }


	}
	
	
	
	/**
	 * Loads one customer plan by id with its mobile operator, using the same left-join rules as
	 * the domain list but without the domain filter. Returns null when the id is not found or on
	 * failure.
	 */
	public GL200CustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId)
	{
		ResultSet r = null;
		PreparedStatement s = null ;
		GL200CustomerPlan customerPlan = null;


		try {
						
			String comando =
				"select admin_customer_plans.model_id,admin_customer_plans.name,sp_queclink_gl200_customer_plans.include_reports,sp_queclink_gl200_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_customer_plans" +
				" join sp_queclink_gl200_customer_plans on admin_customer_plans.id=sp_queclink_gl200_customer_plans.id"+
				" left join mobile_operators on sp_queclink_gl200_customer_plans.operatorId=mobile_operators.operatorId"+
				" where (admin_customer_plans.id=?)";

			s = appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1, planId);

			r = s.executeQuery();
			if(r.next()){

				
				int modelId = r.getInt(1);
				String name = r.getString(2);
				
				boolean includeReports = r.getBoolean(3);

				int operatorId = r.getInt(4);

				int ubiknos_operator_countryId = r.getInt(5);
				int MCC = r.getInt(6);
				int MNC = r.getInt(7);
				
				String operatorName = "NONE";

				// As in the domain list, operatorId 0 keeps the placeholder name "NONE" instead of
				// reading column 8.
				if(operatorId!=0)
					operatorName = r.getString(8);

				MobileOperator operator = new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
				
				
				customerPlan = new GL200CustomerPlan(planId, modelId, name,includeReports,operator);

				r.close();
				s.close();
			}
			

			return customerPlan;
			

		}catch(Exception e)
		{ 
			e.printStackTrace();
			try{
				r.close();
				s.close();
			} catch(Exception k){
			}
			return null; }

	}

	
	/**
	 * Returns the services linked to a device through sp_queclink_gl200_services_allowed, joined
	 * to their names and descriptions. Links whose service id has no definition are dropped by the
	 * inner join. The result is an empty Vector when the device has none, or null on failure.
	 */
	public Vector getAllowedServices(int deviceId)
	{
		ResultSet r = null;
		PreparedStatement s = null ;
		Vector allowedServices = new Vector();
		try {

			String comando =
				"select sp_queclink_gl200_services_allowed.service_id,sp_queclink_gl200_services.name,sp_queclink_gl200_services.description from sp_queclink_gl200_services_allowed " +
				" join sp_queclink_gl200_services  on sp_queclink_gl200_services_allowed.service_id=sp_queclink_gl200_services.id where (sp_queclink_gl200_services_allowed.device_id=?);";

			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);


			r = s.executeQuery();
			// A row that throws while being read is skipped without a log; the loop continues with
			// the next row.
			while(r.next()){
				try {
					int id = r.getInt(1);
					String name = r.getString(2);
					String description = r.getString(3);
					GL200Service service = new GL200Service(id,name,description);
					allowedServices.add(service);
				}catch(Exception e){}}

			r.close();
			s.close();
			return allowedServices;

		}catch(Exception e){try{r.close();s.close();}catch(Exception k){} return null; }


	}
	
	/**
	 * Returns every service definition, whether or not any device is linked to it. The local name
	 * allowedServices holds this full list. The result is null on failure.
	 */
	public Vector getAllPossibleServices()
	{
		ResultSet r = null;
		PreparedStatement s = null ;
		Vector allowedServices = new Vector();
		try {

			String comando =
				"select sp_queclink_gl200_services.id,sp_queclink_gl200_services.name,sp_queclink_gl200_services.description from sp_queclink_gl200_services; ";


			s = appController.dataBaseController.conn.prepareStatement(comando);
			


			r = s.executeQuery();
			while(r.next()){
				try {
					int id = r.getInt(1);
					String name = r.getString(2);
					String description = r.getString(3);
					GL200Service service = new GL200Service(id,name,description);
					allowedServices.add(service);
				}catch(Exception e){}}

			r.close();
			s.close();
			return allowedServices;

		}catch(Exception e){try{r.close();s.close();}catch(Exception k){} return null; }


	}


	/**
	 * Adds the GL200 row for a device, keyed by the iddevice returned from
	 * storeDeviceInDevicesBASICTable. This row holds the IMEI that the base row leaves blank, and
	 * that IMEI is what the duplicate check looks up. Returns true after the insert, or false on
	 * any exception.
	 */
	public boolean storeGL200DeviceInGL200Table(int iddevice, String IMEI, String MSISDN, int operator)
	{
		PreparedStatement s = null;
		try {
			String comando =
				"INSERT INTO devices_queclink_gl200 (iddevice, IMEI, MSISDN,operator)" +
				" VALUES (?,?,?,?)";

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, iddevice);
			s.setString(2, IMEI);
			s.setString(3, MSISDN);
			s.setInt(4, operator);

			s.executeUpdate();
			try{s.close();}catch(Exception k){}
			return true;
		}catch(Exception e) {try{s.close();}catch(Exception k){} e.printStackTrace(); return false;}
	}

	

	/**
	 * Creates the movement-alarm row with the given settings. The id column gets NULL so the
	 * database assigns it, and status, idlasttransaction, sendtime and receivetime all start at 0.
	 */
	public boolean storeDeviceInMovementAlarmTable(Integer idDevice, int enabled, int distance, int on_alarm_action)
	{
		PreparedStatement s = null;
		try {
			String comando =
				"INSERT INTO sp_queclink_gl200_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";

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
			try{s.close();}catch(Exception k){}
			return true;
		}catch(Exception e) {try{s.close();}catch(Exception k){} e.printStackTrace(); return false;}
	}


	/**
	 * Creates the start/stop row. mode goes to current_mode, and parameters 8 to 11 are the four
	 * zeroed status and time columns.
	 */
	public boolean storeDeviceInStartStopTable(Integer idDevice, int mode, int timeToStop, int timeToStart, int startSpeed, int longStopEnabled, int longStopTime)
	{
		PreparedStatement s = null;
		try {
			String comando =
				"INSERT INTO sp_queclink_gl200_functions_start_stop (id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) " +
				"VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";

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
			try{s.close();}catch(Exception k){}
			return true;
		}catch(Exception e) {try{s.close();}catch(Exception k){} e.printStackTrace(); return false;}
	}
	
	/**
	 * Creates the call-function row with the given enabled flag and phone number, plus zeroed
	 * status and time columns.
	 */
	public boolean storeDeviceInCallConfigTable(Integer idDevice,int enabled, String phone)
	{
		PreparedStatement s = null;
		try {
			String comando =
				"INSERT INTO sp_queclink_gl200_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setString(3, phone);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);

			s.executeUpdate();
			try{s.close();}catch(Exception k){}
			return true;
		}catch(Exception e) {try{s.close();}catch(Exception k){} e.printStackTrace(); return false;}
	}
	
	/**
	 * Creates the auto-answer row. phones is stored as one string and numberOfRings goes to the
	 * rings column.
	 */
	public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice, int enabled, String phones, int numberOfRings)
	{
		PreparedStatement s = null;
		try {
			String comando =
				"INSERT INTO sp_queclink_gl200_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";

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
			try{s.close();}catch(Exception k){}
			return true;
		}catch(Exception e) {try{s.close();}catch(Exception k){} e.printStackTrace(); return false;}
	}
	
	/**
	 * Creates the ignition row holding only the enabled flag and the four zeroed status and time
	 * columns.
	 */
	public boolean storeDeviceInIgnitionConfigTable(Integer idDevice, int enabled)
	{
		PreparedStatement s = null;
		try {
			String comando =
				"INSERT INTO sp_queclink_gl200_functions_ignition (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);

			s.executeUpdate();
			try{s.close();}catch(Exception k){}
			return true;
		}catch(Exception e) {try{s.close();}catch(Exception k){} e.printStackTrace(); return false;}
	}	
	
	/**
	 * Creates the motor-disable row, with the same shape as the ignition row.
	 */
	public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice, int enabled)
	{
		PreparedStatement s = null;
		try {
			String comando =
				"INSERT INTO sp_queclink_gl200_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);

			s.executeUpdate();
			try{s.close();}catch(Exception k){}
			return true;
		}catch(Exception e) {try{s.close();}catch(Exception k){} e.printStackTrace(); return false;}
	}	
	
	/**
	 * Creates the panic-button row, which has no settings; only idDevice and the four zeroed
	 * status and time columns are written.
	 */
	public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice)
	{
		PreparedStatement s = null;
		try {
			String comando =
				"INSERT INTO sp_queclink_gl200_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, 0);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);

			s.executeUpdate();
			try{s.close();}catch(Exception k){}
			return true;
		}catch(Exception e) {try{s.close();}catch(Exception k){} e.printStackTrace(); return false;}
	}	
	
	
	
	int mode = 2;
	int minSpeed = 0;
	int maxSpeed = 120;
	int validity = 5;
	int sendInterval = 60;
	
	
	/**
	 * Creates the speed-alert row. Bindings 8 to 11 are the zeroed status and time columns, and
	 * the display speed and units are bound last at 12 and 13 to match their place at the end of
	 * the column list.
	 */
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice, int enabled, int mode,int minSpeed,int maxSpeed,
			int validity,int sendInterval, int speedToShow, String unitsToShow)
	{
		PreparedStatement s = null;
		try {
			String comando =
				"INSERT INTO sp_queclink_gl200_functions_speed (id, idDevice, enabled, current_mode, min_speed, max_speed, validity, send_interval, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";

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
			try{s.close();}catch(Exception k){}
			return true;
		}catch(Exception e) {try{s.close();}catch(Exception k){} e.printStackTrace(); return false;}
	}

	
	/**
	 * Creates the tracking row from seventeen settings and four zeroed status and time columns.
	 * The parameter order differs from the column order, so the bindings below pair each value
	 * with its column by name, not by position in the signature.
	 */
	public boolean storeDeviceInTrackingTable(Integer idDevice, int enabled, int mode,int sendInterval,int checkInterval, 
			int ignitionSendInterval,int ignitionCheckInterval, int discardNoFix,int suspendFRIOnRest, int reportNonMovement,
			int reportMovement,int changeFixOnRest, int nonMovementDuration,int movementDuration, int movementThreshold,
			int restFixInterval,int restSendInterval)
	{
			PreparedStatement s = null;
			try {
				String comando =
					"INSERT INTO sp_queclink_gl200_functions_tracking (id, iddevice, enabled, current_mode,check_interval, send_interval,ignition_check_interval,ignition_send_interval, discard_no_fix, suspend_fri_on_rest,report_non_movement,report_movement,change_fix_on_rest,non_movement_duration,movement_duration,movement_threshold,rest_fix_interval,rest_send_interval, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

				s = appController.dataBaseController.conn.prepareStatement(comando);

				s.setInt(1, idDevice);
				s.setInt(2, enabled);
				s.setInt(3, mode);
				// check_interval comes before send_interval among the columns, so checkInterval is
				// bound at 4 even though sendInterval is declared first. The ignition pair is
				// handled the same way at 6 and 7.
				s.setInt(4, checkInterval);
				s.setInt(5, sendInterval);
				s.setInt(6, ignitionCheckInterval);
				s.setInt(7, ignitionSendInterval);
				s.setInt(8, discardNoFix);
				s.setInt(9, suspendFRIOnRest);
				s.setInt(10, reportNonMovement);
				s.setInt(11, reportMovement);
				s.setInt(12, changeFixOnRest);
				s.setInt(13, nonMovementDuration);
				s.setInt(14, movementDuration);
				s.setInt(15, movementThreshold);
				s.setInt(16, restFixInterval);
				s.setInt(17, restSendInterval);
				s.setInt(18, 0);
				s.setInt(19, 0);
				s.setInt(20, 0);
				s.setInt(21, 0);

				s.executeUpdate();
				try{s.close();}catch(Exception k){}
				return true;
			}catch(Exception x) {try{s.close();}catch(Exception k){} x.printStackTrace(); return false;}
		}

	/**
	 * Creates the device's sync row with last_zone_sync set to 0.
	 */
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice)
	{

		PreparedStatement s = null;
		try {
			String comando =
				"INSERT INTO sp_queclink_gl200_synchronization (device_id, last_zone_sync) VALUES (?,?)";

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, 0);

			s.executeUpdate();
			try{s.close();}catch(Exception k){}
			return true;
		}catch(Exception x) {try{s.close();}catch(Exception k){} x.printStackTrace(); return false;}
	}

	
	
	
	/**
	 * Removes a device's rows from the base, GL200, function and related tables by its id. Tables
	 * keyed by iddevice go through deleteDeviceIdRowProvisional, and tables keyed by device_id go
	 * through deleteRowFromTable. Each delete runs on its own and swallows its errors, so one
	 * failure does not stop the rest, and nothing is reported back.
	 */
	public void deleteNewDevice( int deviceId)
	{
		
		
		
		deleteDeviceIdRowProvisional("devices_queclink_gl200",deviceId);
		deleteDeviceIdRowProvisional("devices",deviceId);
		deleteDeviceIdRowProvisional("admin_devices_authorization_history",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl200_functions_call",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl200_functions_autoanswercall",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl200_functions_start_stop",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl200_functions_ignition",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl200_functions_motor_disable",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl200_functions_move_alarm",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl200_functions_panic_button",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl200_functions_speed",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl200_functions_tracking",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl200_functions_distance_meter",deviceId);
		deleteRowFromTable("sp_queclink_gl200_synchronization","device_id",deviceId);
		deleteRowFromTable("devices_synchronization","device_id",deviceId);
		deleteRowFromTable("emergency_contacts","device_id",deviceId);
		deleteRowFromTable("admin_vehicle_data","device_id",deviceId);
		deleteRowFromTable("admin_devices_location","device_id",deviceId);
		deleteRowFromTable("admin_devices_location_history","device_id",deviceId);
		deleteRowFromTable("device_basic_services","device_id",deviceId);

		
	}
	
	/**
	 * Deletes every row where column equals rowId. Table and column names cannot be bound as
	 * parameters, so they are concatenated into the SQL text and only rowId is bound. Any
	 * exception is ignored without a log.
	 */
	public void deleteRowFromTable(String table, String column, int rowId)
	{
		PreparedStatement s = null ;
		try {

			String comando =
				"delete from " + table + " where (" + column + "=?);";

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1,rowId);
			
			s.executeUpdate();

			try{s.close();}catch(Exception k){}

		}catch(Exception e){try{s.close();}catch(Exception k){}}


	}
	
	/**
	 * Same as deleteRowFromTable, with the column fixed to iddevice.
	 */
	public void deleteDeviceIdRowProvisional(String table, int deviceId)
	{
		PreparedStatement s = null ;
		try {

			String comando =
				"delete from " + table + " where (iddevice=?);";

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1,deviceId);
			s.executeUpdate();

			try{s.close();}catch(Exception k){}

		}catch(Exception e){try{s.close();}catch(Exception k){}}


	}
	
	
	
	/**
	 * Changes the MSISDN of one GL200 row. Returns true only when exactly one row was updated, so
	 * an unknown iddevice (0 rows) gives false.
	 */
	public boolean editGL200CommParams(int iddevice,String MSISDN)
	{
		PreparedStatement s = null;
		try {
			String comando =
				"update devices_queclink_gl200 set MSISDN=? where iddevice=?";

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setString(1, MSISDN);
			s.setInt(2, iddevice);

			int rows = s.executeUpdate();
			try{s.close();}catch(Exception k){}
			if(rows!=1) return false;
			return true;
		}catch(Exception e) {try{s.close();}catch(Exception k){} e.printStackTrace(); return false;}

	}
	
	
	
	
	/**
	 * Creates the distance-meter row with total_distance, last_read and the status and time
	 * columns at 0. Unlike the other function inserts, no id column is listed, so the database
	 * supplies whatever that table defines.
	 */
	public boolean storeDeviceInDistanceMeterTable(Integer idDevice)
	{

		PreparedStatement s = null;
		try {
			String comando =
				"INSERT INTO sp_queclink_gl200_functions_distance_meter ( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime)" +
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
			try{s.close();}catch(Exception k){}
			return true;
		}catch(Exception e) {try{s.close();}catch(Exception k){} e.printStackTrace(); return false;}
	}
	
	/**
	 * Removes all service links for the device and returns true even when there were none to
	 * delete. It returns false on any exception, which is not logged.
	 */
	public boolean deleteDeviceServices(int deviceId)
	{
		try{
			String update = "delete from sp_queclink_gl200_services_allowed where (device_id=?)";

			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, deviceId);


			s.executeUpdate();
			s.close();

			return true;

		}catch(Exception e){	return false;	}
		
		
	}
	
	/**
	 * Links one service to a device and returns the generated key of the new link row. Returns
	 * null when no key comes back or the insert throws.
	 */
	public Integer addServiceToDevice(int deviceId, int serviceId)
	{
		try{
			String update = "insert into sp_queclink_gl200_services_allowed (service_id,device_id) values (?,?)";
			int generatedId=-1;
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, serviceId);
			s.setInt(2, deviceId);


			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();

			if (rs.next()) {

				generatedId=rs.getInt(1);

			}

			rs.close();

			s.close();
			
			// As in storeDeviceInDevicesBASICTable, -1 means getGeneratedKeys returned no row, and
			// that becomes null.
			if(generatedId==-1)return null;
			else
				return new Integer(generatedId);

		}catch(Exception e){	e.printStackTrace(); return null;	}
		
		
	}
}
