package alrelin;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import skypatrol_tt9500.TT9500CustomerPlan;
import skypatrol_tt9500.TT9500DeviceInfo;
import skypatrol_tt9500.TT9500Service;

import caltavo.ClientsAndDevicesController;

// TT9500 Admin DataBase Methods Class
// Contains all the SQL queries needed by TT9500 admin actions
public class TT9500AdminDataBaseMethods {

	ClientsAndDevicesController appController; // Application main controller

	public TT9500AdminDataBaseMethods(ClientsAndDevicesController app) {
		appController = app;
	}

	/**
	 * Adds the common devices row for a TT9500 unit and returns its generated iddevice, or null if
	 * nothing was inserted or the insert failed.
	 */
	public Integer storeDeviceInDevicesBASICTable(int user,  int model, String number, String nick, String color,
			int authorized, int messageDistributor, String IMEI, long since, int planId, int serviceId) {

		try {
			int generatedId = -1;
			// The devices row always stores an empty IMEI. The real IMEI is only the twelfth
			// parameter, used by the NOT EXISTS check, and it is stored later in
			// devices_skypatrol_tt9500.
			String blankIMEI = ""; // Blank IMEI
			// The parameters are bound in column order 1 to 11, with the IMEI check as 12. Adding
			// a column means renumbering every setter after it and the final IMEI index.
			String comando = "INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized," + "messageDistributor, IMEI,since, customer_plan,service_id) " +
							"select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_skypatrol_tt9500 " +
							"where devices_skypatrol_tt9500.imei=?)"; 
			
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);

			s.setInt(1, user);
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
			s.setString(12, IMEI);
			s.executeUpdate();
			
			// Read the automatic assigned ID
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next())
				generatedId = rs.getInt(1);
			rs.close();
			s.close();
			// A -1 here means no key was returned, which includes the case where the NOT EXISTS
			// guard skipped the insert.
			if (generatedId == -1)
				return null;
			else
				return new Integer(generatedId);
		}
		catch (SQLException sqle) {
			System.out.println(sqle);
			sqle.printStackTrace();
			return null;
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// Returns the TT9500 devices (vector of TT9500DeviceInfo elements) belonging to a given client
	public Vector getTT9500DevicesOfAnUser(int clientId) {

		Vector devices = new Vector();
		ResultSet r=null;
		PreparedStatement s=null;
		try {
			String comando = "select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized," +
						   "devices.userid,devices.color,devices.customer_plan,devices_skypatrol_tt9500.IMEI," +
						   "devices_skypatrol_tt9500.MSISDN,models.model,clients.timeZone from devices " + 
						   " join devices_skypatrol_tt9500 on devices.iddevice=devices_skypatrol_tt9500.iddevice " +
						   "join models on devices.model=models.idModel join clients on devices.userid=clients.clientId " +
						   "where (devices.userid=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, clientId);
			r = s.executeQuery();
			while (r.next()) {
				// A row that throws while being read or built is skipped silently, so one bad row
				// does not drop the whole list.
				try {
					int deviceId = r.getInt(1);
					String nick = r.getString(2);
					int model = r.getInt(3);
					Integer messageDistributor = r.getInt(4);
					int authorized = r.getInt(5);
					int customerId = r.getInt(6);
					String color = r.getString(7);
					int planId = r.getInt(8);
					String IMEI = r.getString(9);
					String MSISDN = r.getString(10);
					String modelName = r.getString(11);
					String timeZoneId = r.getString(12);
					// An unrecognised zone id gives GMT, so such devices show a zero offset
					// instead of failing.
					TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
					long now = System.currentTimeMillis();
					// The offset is taken at the current instant, so it includes daylight saving
					// in effect now, not at the time the device was registered.
					long currentOffset = timeZone.getOffset(now); // Millisec
					// The offset is converted from milliseconds to hours. For example, -18000000
					// ms gives -5.0, and 19800000 ms gives 5.5, which is why a fractional value is
					// kept.
					Double hoursOffset = new Double(currentOffset / 3600000.0); // To float
					TT9500DeviceInfo deviceInfo = new TT9500DeviceInfo(deviceId, customerId, authorized, model, MSISDN, messageDistributor,
							modelName, nick, timeZone,
							hoursOffset.floatValue(), IMEI, planId, color);
					devices.addElement(deviceInfo);
				}
				catch (Exception e) {
				}
			}
			r.close();
			s.close();
			return devices;
		}
		catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				s.close();
			}
			catch (Exception e1) {
			}
			return null;
		}
	}
	
	/**
	 * Loads one TT9500 device with its IMEI, MSISDN, plan and registration time. Returns null when
	 * the id matches no fully joined row or when the query fails.
	 */
	public TT9500DeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId) {

		ResultSet r=null;
		PreparedStatement s=null;

		try {
			String comando = "select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid," +
						   "devices.color,devices.customer_plan,devices.since,devices_skypatrol_tt9500.IMEI," +
						   "devices_skypatrol_tt9500.MSISDN,models.model,clients.timeZone from devices " +
						   "join devices_skypatrol_tt9500 on devices.iddevice=devices_skypatrol_tt9500.iddevice "+
						   "join models on devices.model=models.idModel join clients on devices.userid=clients.clientId " +
						   "where (devices.iddevice=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, deviceId);
			TT9500DeviceInfo deviceInfo = null;
			r = s.executeQuery();
			if (r.next()) {
				String nick = r.getString(1);
				int model = r.getInt(2);
				Integer messageDistributor = r.getInt(3);
				int authorized = r.getInt(4);
				int customerId = r.getInt(5);
				String color = r.getString(6);
				int planId = r.getInt(7);
				long since = r.getLong(8);
				String IMEI = r.getString(9);
				String MSISDN = r.getString(10);
				String modelName = r.getString(11);
				String timeZoneId = r.getString(12);
				TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
				long now = System.currentTimeMillis();
				long currentOffset = timeZone.getOffset(now); // Millisec
				Double hoursOffset = new Double(currentOffset / 3600000.0); // To float
				// Unlike the list query, this one passes `since` to the constructor as well.
				deviceInfo = new TT9500DeviceInfo(deviceId, customerId, authorized, model, MSISDN, messageDistributor,
						modelName, nick, timeZone,
						hoursOffset.floatValue(), IMEI, planId, color, since);
				// The statement is closed only on a hit. When no row is found, r and s stay open
				// on return.
				r.close();
				s.close();
			}
			return deviceInfo;
		}
		catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				s.close();
			}
			catch (Exception e1) {
			}
			return null;
		}
	}
	
	// Get the list of possible customer plans for a given domain (vector of TT9500CustomerPlan elements)
	public Vector getDomainCustomerPlans(int domainId, int model_Id) {

		ResultSet r=null;
		PreparedStatement s=null;
		Vector customerPlans = new Vector();

		try {
			String comando = "select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name," +
						   "sp_skypatrol_tt9500_customer_plans.include_reports,sp_skypatrol_tt9500_customer_plans.operatorId," +
						   "mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name " +
						   "from admin_domains_customerplans join admin_customer_plans " +
						   "on admin_domains_customerplans.customer_plan=admin_customer_plans.id " +
						   "join sp_skypatrol_tt9500_customer_plans " +
						   "on admin_customer_plans.id=sp_skypatrol_tt9500_customer_plans.id " +
						   "left join mobile_operators on sp_skypatrol_tt9500_customer_plans.operatorId=mobile_operators.operatorId " +
						   "where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
			              
			s = appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			

			s.setInt(1, domainId); // Domain's ID
			s.setInt(2, model_Id);
			
			r = s.executeQuery();
			while (r.next()) {
				int planId = r.getInt(1);
				int modelId = r.getInt(2);
				String name = r.getString(3);
				boolean includeReports = r.getBoolean(4);
				int operatorId = r.getInt(5);
				int ubiknos_operator_countryId = r.getInt(6);
				int MCC = r.getInt(7);
				int MNC = r.getInt(8);
				String operatorName = "NONE";
					// Operator id 0 is treated as no operator, and the name is set to "NONE"
					// instead of the null that the left join would give.
					if (operatorId != 0)
						operatorName = r.getString(9);
				// When there is no operator, MCC, MNC and the country id are all 0, because getInt
				// maps NULL to 0.
				MobileOperator operator = new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
				TT9500CustomerPlan customerPlan = new TT9500CustomerPlan(planId, modelId, name, includeReports, operator);   
				customerPlans.addElement(customerPlan);
			}
			r.close();
			s.close();
			return customerPlans;
		}
		catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				s.close();
			}
			catch (Exception e1) {
			}
			return null;
		}
	}
	
	// Get the information for a TT9500 device plan (including the mobile operator)
	public TT9500CustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId) {

		ResultSet r=null;
		PreparedStatement s=null;
		TT9500CustomerPlan customerPlan = null;

		try {
			String comando = "select admin_customer_plans.model_id,admin_customer_plans.name," +
							 "sp_skypatrol_tt9500_customer_plans.include_reports,sp_skypatrol_tt9500_customer_plans.operatorId," +
							 "mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name " + 
							 "from admin_customer_plans join sp_skypatrol_tt9500_customer_plans " +
						     "on admin_customer_plans.id=sp_skypatrol_tt9500_customer_plans.id " +
							 "left join mobile_operators on sp_skypatrol_tt9500_customer_plans.operatorId=mobile_operators.operatorId " +
							 "where (admin_customer_plans.id=?)";
			    		     
			              
			s = appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			

			s.setInt(1, planId);
			
			r = s.executeQuery();
			if (r.next()) {
				int modelId = r.getInt(1);
				String name = r.getString(2);
				boolean includeReports = r.getBoolean(3);
				int operatorId = r.getInt(4);
				int ubiknos_operator_countryId = r.getInt(5);
				int MCC = r.getInt(6);
				int MNC = r.getInt(7);
				String operatorName = "NONE";
					// Same rule as the domain plan list: operator id 0 means "NONE", and the
					// numeric operator fields are read as 0.
					if (operatorId != 0)
						operatorName = r.getString(8);
				MobileOperator operator = new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
				
				customerPlan = new TT9500CustomerPlan(planId, modelId, name, includeReports, operator);   
			    // As with the device lookup, r and s are closed only when a row was found.
			    r.close();
			    s.close();
			}  
			return customerPlan;
		}
		catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				s.close();
			}
			catch (Exception e1) {
			}
			return null;
		}
	}
	
	// Get a vector of the services activated for a device
	public Vector getAllowedServices(int deviceId) {


		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices = new Vector();

		try {
			String comando = "select sp_skypatrol_tt9500_services_allowed.service_id,sp_skypatrol_tt9500_services.name," +
							 "sp_skypatrol_tt9500_services.description " + 
							 "from sp_skypatrol_tt9500_services_allowed  " +
						     "join sp_skypatrol_tt9500_services  " +
							 "on sp_skypatrol_tt9500_services_allowed.service_id=sp_skypatrol_tt9500_services.id " +
							 "where (sp_skypatrol_tt9500_services_allowed.device_id=?);";
			    		     
			              
			s = appController.dataBaseController.conn.prepareStatement(comando);
		

			s.setInt(1, deviceId);
			
			r = s.executeQuery();
			while (r.next()) {
				try {
					int id = r.getInt(1);
					String name = r.getString(2);
					String description = r.getString(3);
					TT9500Service service = new TT9500Service(id, name, description);
					allowedServices.add(service);
				}
				catch (Exception x) {
				}
			}
			r.close();
			s.close();
			return allowedServices;
		}
		catch (Exception e) {
			// Failures here are not printed, so the null result is the only sign of an error.
			try {
				r.close();
				s.close();
			}
			catch (Exception e1) {
			}
			return null;
		}
	}
	
	// Get a vector of all the possible services that can be provided to devices
	public Vector getAllPossibleServices() {


		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices = new Vector();

		try {
			String comando = "select sp_skypatrol_tt9500_services.id,sp_skypatrol_tt9500_services.name," +
							 "sp_skypatrol_tt9500_services.description " + 
							 "from sp_skypatrol_tt9500_services; ";
			    		     
			              
			s = appController.dataBaseController.conn.prepareStatement(comando);
			
			r = s.executeQuery();
			while (r.next()) {
				try {
					int id = r.getInt(1);
					String name = r.getString(2);
					String description = r.getString(3);
					TT9500Service service = new TT9500Service(id, name, description);
					allowedServices.add(service);
				}
				catch (Exception x) {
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
			}
			catch (Exception e1) {
			}
			return null;
		}
	}
	
	// Store the TT9500 device data in the TT9500 specific table
	// Input
	// iddevice: device's internal identificator in assigned in the Ubiknos devices BASIC table
	// IMEI: device's IMEI
	// MSISDN: the SIM's phone number allowing the communication device-server
	// operator: the identificator of the mobile operator for the SIM
	// Returns true if success, false if error
	public boolean storeTT9500DeviceInTT9500Table(int iddevice, String IMEI, String MSISDN, int operator) {

		PreparedStatement s=null;
		try {
			String comando = "INSERT INTO devices_skypatrol_tt9500 (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)"; 

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, iddevice);
			s.setString(2, IMEI);
			s.setString(3, MSISDN);
			s.setInt(4, operator);
			s.executeUpdate();
			
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			return true;
		}
		catch (Exception e) {
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			e.printStackTrace();
			return false;
		}
	}
	
	// Store the TT9500  device into movement alarm table
	// Input
	// idDevice: device's internal identificator in assigned in the Ubiknos devices BASIC table
	// enabled: alarm on (1) or off (0)
	// distance: if device moves more than this from last position alert is raised
	// on_alarm_action: action to take on alarm
	// Returns true if success, false if error
	public boolean storeDeviceInMovementAlarmTable(Integer idDevice, int enabled, int distance, int on_alarm_action) {

		PreparedStatement s=null;
		try {
			String comando = "INSERT INTO sp_skypatrol_tt9500_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction," +
					 " sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)"; 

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
			
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			return true;
		}
		catch (Exception e) {
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			e.printStackTrace();
			return false;
		}
	}
	
	// Store the TT9500  device into idle alarm table
	// Input
	// idDevice: device's internal identificator in assigned in the Ubiknos devices BASIC table
	// enabled: alarm on (1) or off (0)
	// idleTime: time at the same place not moving after an alert is raised
	// Returns true if success, false if error
	public boolean storeDeviceInIdleAlarmTable(Integer idDevice, int enabled, int idleTime) {

		PreparedStatement s=null;
		try {
			String comando = "INSERT INTO sp_skypatrol_tt9500_functions_idle_time (id, idDevice, enabled, idle_time, status, idlasttransaction," +
					 " sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)"; 

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, idleTime);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.executeUpdate();
			
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			return true;
		}
		catch (Exception e) {
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			e.printStackTrace();
			return false;
		}
	}
	

	
	// Store the TT9500  device into call config table
	// Input
	// idDevice: device's internal identificator in assigned in the Ubiknos devices BASIC table
	// enabled: ability to call from a number (1) or not (0)
	// phone: the phone number to call
	// Returns true if success, false if error
	public boolean storeDeviceInCallConfigTable(Integer idDevice, int enabled, String phone) {

		PreparedStatement s=null;
		try {
			String comando = "INSERT INTO sp_skypatrol_tt9500_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction," +
					 " sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)"; 

			s = appController.dataBaseController.conn.prepareStatement(comando);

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
			}
			catch (Exception e1) {
			}
			return true;
		}
		catch (Exception e) {
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			e.printStackTrace();
			return false;
		}
	}
	
	// Store the TT9500  device into auto answer call config table
	// Input
	// idDevice: device's internal identificator in assigned in the Ubiknos devices BASIC table
	// enabled: ability to receive calls from one telephone within a list (1) or not (0)
	// phones: list of phone numbers allowed to call the device
	// numberOfRings: number of rings
	// Returns true if success, false if error
	public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice, int enabled, String phones, int numberOfRings) {

		PreparedStatement s=null;
		try {
			String comando = "INSERT INTO sp_skypatrol_tt9500_functions_autoanswercall (id, idDevice, enabled, phones," +
							 "rings, status, idlasttransaction," +
					         " sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)"; 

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
			
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			return true;
		}
		catch (Exception e) {
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			e.printStackTrace();
			return false;
		}
	}
	
	// Store the TT9500  device into ignition config table
	// Input
	// idDevice: device's internal identificator in assigned in the Ubiknos devices BASIC table
	// enabled: ability to receive ignition changes (1) or not (0)
	// Returns true if success, false if error
	public boolean storeDeviceInIgnitionConfigTable(Integer idDevice, int enabled) {

		PreparedStatement s=null;
		try {
			String comando = "INSERT INTO sp_skypatrol_tt9500_functions_ignition (id, idDevice, enabled," +
					" status, idlasttransaction," +
					" sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)"; 

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);
			// The last four setters fill status, idlasttransaction, sendtime and receivetime, in
			// column order.
			s.setInt(6, 0);
			s.executeUpdate();
			
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			return true;
		}
		catch (Exception e) {
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			e.printStackTrace();
			return false;
		}
	}
	
	// Store the TT9500  device into disable motor table
	// Input
	// idDevice: Internal device identificator associated to device's IMEI and MSISDN in SkyPatrol
	// enabled: Ability (1) to disable the motor or not (0)
	// Returns true if success, false if error
	public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice, int enabled) {

		PreparedStatement s=null;
		try {
			String comando = "INSERT INTO sp_skypatrol_tt9500_functions_motor_disable (id, idDevice, enabled," +
					" status, idlasttransaction," +
					" sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)"; 

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.executeUpdate();
			
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			return true;
		}
		catch (Exception e) {
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			e.printStackTrace();
			return false;
		}
	}
	
	// Store the TT9500  device into panic table
	// Input
	// idDevice: device's internal identificator in assigned in the Ubiknos devices BASIC table
	// Returns true if success, false if error
	public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice) {

		// The panic button table has no enabled column, so only the device id and the four zeroed
		// state fields are bound.
		PreparedStatement s=null;
		try {
			String comando = "INSERT INTO sp_skypatrol_tt9500_functions_panic_button (id, idDevice," +
					" status, idlasttransaction," +
					" sendtime, receivetime) VALUES (NULL,?,?,?,?,?)"; 

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, 0);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.executeUpdate();
			
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			return true;
		}
		catch (Exception e) {
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			e.printStackTrace();
			return false;
		}
	}
	
	
	// Store an TT9500  device into speed alert table
	// Input
	// idDevice: Internal device identificator associated to device's IMEI and MSISDN in SkyPatrol
	// enabled: Alarm on (1) or off (0)
	// speed: speed of the alarm
	// Returns true if success, false if error
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice, int enabled, int speed) {

		PreparedStatement s=null;
		try {
			String comando = "INSERT INTO sp_skypatrol_tt9500_functions_speed (id, iddevice, enabled, speed," +
					" status, idlasttransaction," +
					" sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)"; 

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, speed);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.executeUpdate();
			
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			return true;
		}
		catch (Exception e) {
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			e.printStackTrace();
			return false;
		}
	}
	
	// Store an TT9500 device into periodic tracking table
	// Input
	// idDevice: device's internal identificator in assigned in the Ubiknos devices BASIC table
	// enabled: Tracking on (1) or off (0)
	// ignitionONInterval: For periodic tracking, tracking interval when ignition is on
	// ignitionOFFInterval: For periodic tracking, tracking interval when ignition is off
	// Returns true if success, false if error
	public boolean storeDeviceInTrackingTable(Integer idDevice, int enabled, int ignitionONInterval, int ignitionOFFInterval) {

		PreparedStatement s=null;
		try {
			String comando = "INSERT INTO sp_skypatrol_tt9500_functions_tracking (id, iddevice, enabled, ignitionONInterval, ignitionOFFInterval," +
					" status, idlasttransaction," +
					" sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)"; 

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, ignitionONInterval);
			s.setInt(4, ignitionOFFInterval);
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.setInt(8, 0);
			s.executeUpdate();
			
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			return true;
		}
		catch (Exception x) {
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			x.printStackTrace();
			return false;
		}
	}

	
// TT9500 specific table for device synchronization
// Store an TT9500 device into the TT9500  synchronization table
// Input
// idDevice: device's internal identificator in assigned in the Ubiknos devices BASIC table
// Returns true if success, false if error
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice) {

		PreparedStatement s=null;
		try {
			String comando = "INSERT INTO sp_skypatrol_tt9500_synchronization (device_id, last_zone_sync) VALUES (?,?)"; 
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, 0);
			s.executeUpdate();		
		
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			return true;
		}
		catch (Exception x) {
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			x.printStackTrace();
			return false;
		}
	}
	

	
	// Deletes a device including its TT9500 specific service data
	public void deleteNewDevice(int deviceId) {
		// Erase from device TT9500 parameters table
		deleteDeviceIdRowProvisional("devices_skypatrol_tt9500", deviceId);
		
		// Erase from Ubiknos BASIC devices table
		deleteDeviceIdRowProvisional("devices", deviceId);
		
		// Erase device authorization history data
		deleteDeviceIdRowProvisional("admin_devices_authorization_history", deviceId);
		
		// Erase call alerts
		deleteDeviceIdRowProvisional("sp_skypatrol_tt9500_functions_call", deviceId);
		
		// Erase authorized call alerts
		deleteDeviceIdRowProvisional("sp_skypatrol_tt9500_functions_autoanswercall", deviceId);
			
		// Erase idle alerts
		deleteDeviceIdRowProvisional("sp_skypatrol_tt9500_functions_idle_time", deviceId);
    	
		// Erase ignition alerts
		deleteDeviceIdRowProvisional("sp_skypatrol_tt9500_functions_ignition", deviceId);
    	
		// Erase motor turn off alerts
		deleteDeviceIdRowProvisional("sp_skypatrol_tt9500_functions_motor_disable", deviceId);
    	
    	// Erase device data from the move alarm table
		deleteDeviceIdRowProvisional("sp_skypatrol_tt9500_functions_move_alarm", deviceId);
		
		// Erase panic button configuration
		deleteDeviceIdRowProvisional("sp_skypatrol_tt9500_functions_panic_button", deviceId);
		
		// Erase speed alert alarms
		deleteDeviceIdRowProvisional("sp_skypatrol_tt9500_functions_speed", deviceId);
					
		// Erase periodic tracking alarms
		deleteDeviceIdRowProvisional("sp_skypatrol_tt9500_functions_tracking", deviceId);
		
		// Erase distance meter alarms
		deleteDeviceIdRowProvisional("sp_skypatrol_tt9500_functions_distance_meter", deviceId);
    	
		// Erase device data from the TT9500 specific device synchronization table
		deleteRowFromTable("sp_skypatrol_tt9500_synchronization", "device_id", deviceId);
		
		// Erase device data from the common Ubiknos sync table
		deleteRowFromTable("devices_synchronization", "device_id", deviceId);
		
		// Erase device emergency contacts
		deleteRowFromTable("emergency_contacts", "device_id", deviceId);
		
		// Erase device vehicle data
		deleteRowFromTable("admin_vehicle_data", "device_id", deviceId);
		
		// Erase device location data
		deleteRowFromTable("admin_devices_location", "device_id", deviceId);
		
		// Erase devices from location history table
		deleteRowFromTable("admin_devices_location_history", "device_id", deviceId);	
		
		// Remove all the services activated for the device
		deleteRowFromTable("device_basic_services", "device_id", deviceId);			
	}
	
	/**
	 * The table and column are inserted into the SQL text rather than bound, so callers pass fixed
	 * names only. The row id is bound. Every row matching the id is deleted.
	 */
	public void deleteRowFromTable(String table, String column, int rowId) {
		PreparedStatement s=null;
		
		try {
			// For example, ("emergency_contacts", "device_id", 7) builds "delete from
			// emergency_contacts where (device_id=?);" with 7 bound.
			String comando = "delete from " + table + " where (" + column + "=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, rowId);
			s.executeUpdate();	
			try {
				s.close();
			}
			catch (Exception e1) {
			}
		}
		catch (Exception e) {
			try {
				s.close();
			}
			catch (Exception e1) {
			}
		}
	}
	
	/**
	 * Like deleteRowFromTable, but the key column is always iddevice. Errors are dropped without
	 * any output.
	 */
	public void deleteDeviceIdRowProvisional(String table, int deviceId) {
	PreparedStatement s=null;
		
		try {
			String comando = "delete from " + table + " where (iddevice=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			s.executeUpdate();	
			try {
				s.close();
			}
			catch (Exception e1) {
			}
		}
		catch (Exception e) {
			try {
				s.close();
			}
			catch (Exception e1) {
			}
		}
	}
	
	// Allows to edit MSISDN from a TT9500 device
	// Returns true if success, false if error

	public boolean editTT9500CommParams(int iddevice, String MSISDN) {

		PreparedStatement s=null;
		try {

			String comando = "update devices_skypatrol_tt9500 set MSISDN=? where iddevice=?";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setString(1, MSISDN);
			s.setInt(2, iddevice);
			int rows = s.executeUpdate();
			try {
				s.close();
			}
			catch (Exception e) {
			}
			if (rows != 1) // Affected rows should always be 1
				return false;
			else
				return true;
		}
		catch (Exception e) {
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			e.printStackTrace();
			return false;
		}
	}
	
	// Store an TT9500 device into distance meter table
	// Input
	// idDevice: device's internal identificator in assigned in the Ubiknos devices BASIC table
	// Returns true if success, false if error
	public boolean storeDeviceInDistanceMeterTable(Integer idDevice) {

		PreparedStatement s=null;
		try {
			String comando = "INSERT INTO sp_skypatrol_tt9500_functions_distance_meter ( idDevice," +
					" total_distance,  last_read, status, idlasttransaction," +
					" sendtime, receivetime) VALUES (?,?,?,?,?,?,?)"; 

			s = appController.dataBaseController.conn.prepareStatement(comando);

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
			}
			catch (Exception e1) {
			}
			return true;
		}
		catch (Exception e) {
			try {
				s.close();
			}
			catch (Exception e1) {
			}
			e.printStackTrace();
			return false;
		}
	}
	
	// Delete all the services activated for the device
	public boolean deleteDeviceServices(int deviceId) {

		try {
			// Delete all device services
			String update = "delete from sp_skypatrol_tt9500_services_allowed where (device_id=?)";
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, deviceId);
			s.executeUpdate();
			s.close();
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}
	
	// Add a service to a device
	public Integer addServiceToDevice(int deviceId, int serviceId) { 

		try {
			int generatedId = -1;
			String update;
			update = "insert into sp_skypatrol_tt9500_services_allowed (service_id,device_id) values (?,?)";
			
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, serviceId);
			s.setInt(2, deviceId);
			
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next())
				generatedId = rs.getInt(1);
			rs.close();
			s.close();
			if (generatedId == -1)
				return null;
			else
				return new Integer(generatedId);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
