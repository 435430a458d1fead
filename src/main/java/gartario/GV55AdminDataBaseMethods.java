/*
 * Reads and writes the database rows for GV55 tracking devices through the one JDBC connection
 * reached by appController.dataBaseController.conn. Registering a device starts with
 * storeDeviceInDevicesBASICTable, whose generated id is the key that the GV55 row insert and the
 * per-function config inserts (alarms, calls, speed, tracking and so on) take, and deleteNewDevice
 * removes those rows again across every table. The read methods join devices with
 * devices_queclink_gv55, models and clients to build GV55DeviceInfo objects, load customer plans
 * together with their mobile operator as GV55CustomerPlan, and list services as GV55Service.
 * Failures are caught inside each method and reported only through a null, false or silent return,
 * so callers must check return values.
 */
package gartario;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import queclink_gv55.GV55CustomerPlan;
import queclink_gv55.GV55DeviceInfo;
import queclink_gv55.GV55Service;

import caltavo.ClientsAndDevicesController;

public class GV55AdminDataBaseMethods {
	/**
	 * Source of the shared connection for every statement in this class; nothing here commits or
	 * rolls back, so whether each insert or delete is kept at once follows that connection's own
	 * commit mode.
	 */
	ClientsAndDevicesController appController;

	public GV55AdminDataBaseMethods(ClientsAndDevicesController appController) {
		this.appController = appController;
	}
	
	
	public Integer storeDeviceInDevicesBASICTable(int userId, int model, String number, String nick, String color, int authorized, int messageDistributor, String IMEI, long since, int planId, int serviceId) {
		try {
			int generatedId = -1;
			String blankIMEI = "";
			// INSERT ... SELECT ... FROM dual WHERE NOT EXISTS inserts a row only when no
			// devices_queclink_gv55 row already carries the given IMEI; if one does, the select
			// yields zero rows, nothing is inserted and no key is generated.
			String comando = "INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_queclink_gv55 where devices_queclink_gv55.imei=?)";
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, userId);
			s.setInt(2, model);
			s.setString(3, number);
			s.setString(4, nick);
			s.setString(5, color);
			s.setInt(6, authorized);
			s.setInt(7, messageDistributor);
			// The devices.IMEI column is filled with an empty string; the IMEI passed in is bound
			// only to the last placeholder, inside the NOT EXISTS check.
			s.setString(8, blankIMEI);
			s.setLong(9, since);
			s.setInt(10, planId);
			s.setInt(11, serviceId);
			// Parameter 12 belongs to the subquery, so the IMEI here is compared against
			// devices_queclink_gv55.imei, not written to devices.
			s.setString(12, IMEI);
			s.executeUpdate(); 
			ResultSet rs = s.getGeneratedKeys(); 
			// A missing generated key is the sign that the NOT EXISTS guard blocked the insert,
			// e.g. registering an IMEI that a GV55 row already holds leaves generatedId at -1.
			if (rs.next()) { 
				generatedId = rs.getInt(1); 
			} 
			rs.close(); 
			s.close();
			// The -1 sentinel is turned into null, so a duplicate IMEI and an SQL error both reach
			// the caller as null and cannot be told apart from the return value.
			if (generatedId == -1){
				return null;
			}
			return new Integer(generatedId);
		} catch (SQLException sqle) {
			// SQL errors are printed twice (message and stack trace) and end in null like every
			// other failure path.
			System.out.println(sqle);
			sqle.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		

	}
	
	

// devices_queclink_gv55 table methods

public Vector getGV55DevicesOfAnUser(int clientId) {
	
	// Builds one GV55DeviceInfo per device owned by the client; returns an empty Vector when the
	// client has no matching devices and null only when the query itself fails.
	Vector devices = new Vector();
	ResultSet r = null;
	PreparedStatement s = null;
	
	try {
		// Inner joins mean a device appears only if it has a devices_queclink_gv55 row, a models
		// row and a clients row; a device missing any of them is left out without notice.
		String comando = "select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,"
				+ "devices.customer_plan,devices_queclink_gv55.IMEI,devices_queclink_gv55.MSISDN,models.model,clients.timeZone,clients.units from devices "
				+ " join devices_queclink_gv55 on devices.iddevice=devices_queclink_gv55.iddevice join models on devices.model=models.idModel "
				+ "join clients on devices.userid=clients.clientId where (devices.userid=?);";
		s = appController.dataBaseController.conn.prepareStatement(comando);
		s.setInt(1, clientId);
		r = s.executeQuery();
		while (r.next()) {
			// Per-row try lets one bad row be skipped silently while the remaining rows are still
			// read.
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
				// Column 13 (units) is read before column 12 (timeZone); reads go by index, so the
				// order of these calls does not matter.
				String units = r.getString(13);
				
				String timeZoneId = r.getString(12);
				// break down the timezone object
				TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
				long now = System.currentTimeMillis();
				long currentOffset = timeZone.getOffset(now);
				// currentOffset / 3600000.0 is floating division, so partial hours are kept:
				// an offset of +5:30 (19800000 ms) gives 5.5, and -3:30 gives
				// -3.5. The offset is taken at the current instant, so it follows daylight saving
				// at call time, not at any stored time.
				Double hoursOffset = new Double(currentOffset / 3600000.0);
				
				
				// This constructor takes no purchase date; the single-device lookup below uses the
				// overload that also takes devices.since.
				GV55DeviceInfo deviceInfo = new GV55DeviceInfo(deviceId, customerId, authorized, model, MSISDN, messageDistributor,
						modelName, nick, timeZone, hoursOffset.floatValue(), IMEI,planId,color,units);
                
				devices.addElement(deviceInfo);
			} catch (Exception e) {
				
			}
		}
		
		r.close();
		s.close();
		// Statement and result set are closed only on this success path; the catch below retries
		// the closes itself.
		return devices;
		
	} catch (Exception e) {
		e.printStackTrace();
		try {
			r.close();
			s.close();
		} catch (Exception e1) {
		}
		return null;
	}
}

/**
 * Loads one device by iddevice with the same joins as the per-client query plus devices.since,
 * returning null when no row matches or on any exception.
 */
public GV55DeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId) {
	
	ResultSet r = null;
	PreparedStatement s = null;
	
	try {
		String comando = "select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,"
				+ "devices.customer_plan,devices.since,devices_queclink_gv55.IMEI,devices_queclink_gv55.MSISDN,models.model,"
				+ "clients.timeZone,clients.units from devices "
				+ " join devices_queclink_gv55 on devices.iddevice=devices_queclink_gv55.iddevice join models on devices.model=models.idModel "
				+ "join clients on devices.userid=clients.clientId where (devices.iddevice=?);";
		s = appController.dataBaseController.conn.prepareStatement(comando);
		s.setInt(1, deviceId);
		GV55DeviceInfo deviceInfo = null;
		r = s.executeQuery();
		// At most one row is expected because iddevice is the lookup key; with no row, deviceInfo
		// stays null and is returned as is.
		if (r.next()) {
            String nick = r.getString(1);
            int model = r.getInt(2);
            Integer messageDistributor = r.getInt(3);
            int authorized = r.getInt(4);
            int customerId = r.getInt(5);
            String color = r.getString(6);
            int planId = r.getInt(7);
            // devices.since is read as a long and passed on as the purchase date.
            long buyDate = r.getLong(8);
            String IMEI = r.getString(9);
            String MSISDN = r.getString(10);
            String modelName = r.getString(11);
            String units = r.getString(13);
            
            String timeZoneId = r.getString(12);
            // break down the timezone object
            TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
            long now = System.currentTimeMillis();
            long currentOffset = timeZone.getOffset(now);
            // Same floating conversion as in the per-client query: the zone's offset at the
            // current instant divided by 3600000.0 ms per hour, e.g. -10800000 ms gives -3.0.
            Double hoursOffset = new Double(currentOffset / 3600000.0);
            
            
            deviceInfo = new GV55DeviceInfo(deviceId, customerId, authorized, model, MSISDN, messageDistributor,
                    modelName, nick, timeZone, hoursOffset.floatValue(), IMEI,planId,color,buyDate,units);
			
            r.close();
            s.close();
		}
		
		return deviceInfo;
		
	} catch (Exception e) {
		e.printStackTrace();
		try {
			r.close();
			s.close();
		} catch (Exception e1) {
		}
		return null;
	}
}

// **************************************/
//	DOMAINS CUSTOMER PLANS
// **************************************/

	public Vector getDomainCustomerPlans(int domainId,int model_Id) {

		// Collects the customer plans assigned to a domain for one model; an empty Vector means
		// none match, null means the query failed.
		ResultSet r = null;
		PreparedStatement s = null;
		Vector customerPlans = new Vector();
		try {
			// Left join on mobile_operators keeps plans whose operatorId has no operator row; for
			// them the operator columns come back SQL NULL, which getInt reads as 0.
			String comando = "select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,"
					+ "sp_queclink_gv55_customer_plans.include_reports,sp_queclink_gv55_customer_plans.operatorId,"
					+ "mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_domains_customerplans "
					+ "join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id "
					+ "join sp_queclink_gv55_customer_plans on admin_customer_plans.id=sp_queclink_gv55_customer_plans.id "
					+ "left join mobile_operators on sp_queclink_gv55_customer_plans.operatorId=mobile_operators.operatorId where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			// The SQL text is printed to standard output on every call; the bound domain and model
			// ids are not part of it.
			System.out.println(comando);
			s.setInt(1, domainId);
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
				// operatorId 0 (also what getInt returns for a NULL operatorId) marks a plan with
				// no operator, so the name stays "NONE"; e.g. a NULL operatorId gives operator (0,
				// 0, 0, 0, "NONE").
				if (operatorId!=0) {
					operatorName = r.getString(9);
				}
				// A MobileOperator is built for every plan, including the "NONE" case, so each
				// GV55CustomerPlan carries a non-null operator object.
				MobileOperator operator = new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
				
				GV55CustomerPlan customerPlan = new GV55CustomerPlan(planId, modelId, name, includeReports, operator);
				customerPlans.addElement(customerPlan);
			}
			r.close();
			s.close();
			return customerPlans;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				s.close();
			} catch (Exception e1) {
			}
			return null;
		}

	}
	
	/**
	 * Loads one customer plan by id with its operator, using the same join and "NONE" rule as
	 * getDomainCustomerPlans; returns null when the id has no row or on failure.
	 */
	public GV55CustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId) {

		ResultSet r = null;
		PreparedStatement s = null;
		GV55CustomerPlan customerPlan = null;
		try {
			String comando = "select admin_customer_plans.model_id,admin_customer_plans.name,"
					+ "sp_queclink_gv55_customer_plans.include_reports,sp_queclink_gv55_customer_plans.operatorId,"
					+ "mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_customer_plans "
					+ "join sp_queclink_gv55_customer_plans on admin_customer_plans.id=sp_queclink_gv55_customer_plans.id "
					+ "left join mobile_operators on sp_queclink_gv55_customer_plans.operatorId=mobile_operators.operatorId where (admin_customer_plans.id=?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1, planId);
			r = s.executeQuery();
			// With no matching row, customerPlan stays null and that null is returned.
			if (r.next()) {
				int modelId = r.getInt(1);
				String name = r.getString(2);
				boolean includeReports = r.getBoolean(3);
				int operatorId = r.getInt(4);
				int ubiknos_operator_countryId = r.getInt(5);
				int MCC = r.getInt(6);
				int MNC = r.getInt(7);
				String operatorName = "NONE";
				// operatorId 0 is treated as no operator, so the operator name column is read only
				// for non-zero ids.
				if (operatorId!=0) {
					operatorName = r.getString(8);
				}
				MobileOperator operator = new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
				
				customerPlan = new GV55CustomerPlan(planId, modelId, name, includeReports, operator);
				r.close();
				s.close();
			}
			return customerPlan;	
		} catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				s.close();
			} catch (Exception e1) {
			}
			return null;
		}
	}

	
	/**
	 * Lists the services allowed for one device by joining the allowed-services table with the
	 * service catalogue; only services present in both tables are returned.
	 */
	public Vector getAllowedServices(int deviceId) {

		ResultSet r = null;
		PreparedStatement s = null;
		
		Vector allowedServices = new Vector();
		
		try {
			// Get the service ids allowed for a device
			String comando = "select sp_queclink_gv55_services_allowed.service_id,sp_queclink_gv55_services.name,"
					+ "sp_queclink_gv55_services.description from sp_queclink_gv55_services_allowed "
					+ " join sp_queclink_gv55_services "
					+ " on sp_queclink_gv55_services_allowed.service_id=sp_queclink_gv55_services.id "
					+ "where (sp_queclink_gv55_services_allowed.device_id=?);";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			s.setInt(1, deviceId);
			r = s.executeQuery();
			// Each row has its own try, so a row that fails to convert is dropped and the loop
			// goes on.
			while (r.next()) {
				try {
					int id = r.getInt(1);
					String name = r.getString(2);
					String description = r.getString(3);
					GV55Service service = new GV55Service(id, name, description);
					allowedServices.add(service);
				} catch (Exception e) {					
				}
			}
			r.close();
			s.close();
			return allowedServices;
		} catch (Exception e) {
			try {
				r.close();
				s.close();
			} catch (Exception e1) {
			}
			return null;
		}

	}

	
	
	/**
	 * Lists the full service catalogue regardless of device; the result Vector is empty if the
	 * catalogue has no rows.
	 */
	public Vector getAllPossibleServices() {

		ResultSet r = null;
		PreparedStatement s = null;
		
		Vector allowedServices = new Vector();
		
		try {
			// Get all the available services
			String comando = "select sp_queclink_gv55_services.id,sp_queclink_gv55_services.name,"
					+ "sp_queclink_gv55_services.description from sp_queclink_gv55_services; ";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			r = s.executeQuery();
			while (r.next()) {
				try {
					int id = r.getInt(1);
					String name = r.getString(2);
					String description = r.getString(3);
					GV55Service service = new GV55Service(id, name, description);
					allowedServices.add(service);
				} catch (Exception e) {					
				}
			}
			r.close();
			s.close();
			return allowedServices;
		} catch (Exception e) {
			try {
				r.close();
				s.close();
			} catch (Exception e1) {
			}
			return null;
		}

	}


	/**
	 * Adds the GV55-specific row (IMEI, MSISDN, operator) for an iddevice obtained from
	 * storeDeviceInDevicesBASICTable; true means executeUpdate did not throw, false means it did.
	 */
	public boolean storeGV55DeviceInGV55Table(int iddevice, String IMEI,String MSISDN,int operator) {
		
		
		PreparedStatement s = null;
		
		try {
			String comando = "INSERT INTO devices_queclink_gv55 (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, iddevice);
			s.setString(2, IMEI);
			s.setString(3, MSISDN);
			s.setInt(4, operator);
			
			s.executeUpdate();
			
			
			// The inner try keeps a failing close from turning a completed insert into a false
			// result.
			try {
				s.close();
			} catch (Exception e1) {
			}
			
			return true;
		} catch (Exception e) {
			
			try {
				s.close();
			} catch (Exception e1) {
			}
			
			e.printStackTrace();
			return false;		
		}
		
	}

	
	/**
	 * Creates the movement-alarm config row; the four trailing columns (status, idlasttransaction,
	 * sendtime, receivetime) start at 0, as in every function table insert below.
	 */
	public boolean storeDeviceInMovementAlarmTable(Integer idDevice, int enabled, int distance, int on_alarm_action) {

		PreparedStatement s = null;

		try {
			// id is given as NULL so the database assigns it; only the eight placeholders after it
			// are bound.
			String comando = "INSERT INTO sp_queclink_gv55_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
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
			} catch (Exception e1) {}

			return true;

		} catch (Exception e) {

			try {
				s.close();
			} catch (Exception e1) {}

			e.printStackTrace();
			return false;
		}

	}
	
	/**
	 * Creates the start/stop config row; mode is stored in current_mode, and the four tracking
	 * columns start at 0 as in the other function inserts.
	 */
	public boolean storeDeviceInStartStopTable(Integer idDevice, int mode, int timeToStop,int timeToStart,int startSpeed,int longStopEnabled,int longStopTime) {

		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_queclink_gv55_functions_start_stop (id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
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

			try {
				s.close();
			} catch (Exception e1) {}

			return true;

		} catch (Exception e) {

			try {
				s.close();
			} catch (Exception e1) {}

			e.printStackTrace();
			return false;
		}

	}
	
	/**
	 * Creates the call-function config row with the phone number to call, stored as a string.
	 */
	public boolean storeDeviceInCallConfigTable(Integer idDevice, int enabled, String phone) {

		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_queclink_gv55_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";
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
			} catch (Exception e1) {}

			return true;

		} catch (Exception e) {

			try {
				s.close();
			} catch (Exception e1) {}

			e.printStackTrace();
			return false;
		}

	}
	
	/**
	 * Creates the auto-answer config row; phones is stored as one string and numberOfRings goes to
	 * the rings column.
	 */
	public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice, int enabled, String phones,int numberOfRings) {

		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_queclink_gv55_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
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
			} catch (Exception e1) {}

			return true;

		} catch (Exception e) {

			try {
				s.close();
			} catch (Exception e1) {}

			e.printStackTrace();
			return false;
		}

	}
	
	/**
	 * Creates the ignition config row, holding only the enabled flag besides the zeroed status
	 * columns.
	 */
	public boolean storeDeviceInIgnitionConfigTable(Integer idDevice, int enabled) {

		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_queclink_gv55_functions_ignition (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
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
			} catch (Exception e1) {}

			return true;

		} catch (Exception e) {

			try {
				s.close();
			} catch (Exception e1) {}

			e.printStackTrace();
			return false;
		}

	}
	/**
	 * Creates the motor-disable config row, laid out the same as the ignition row.
	 */
	public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice, int enabled) {

		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_queclink_gv55_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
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
			} catch (Exception e1) {}

			return true;

		} catch (Exception e) {

			try {
				s.close();
			} catch (Exception e1) {}

			e.printStackTrace();
			return false;
		}

	}
	/**
	 * Creates the panic-button config row, which has no settings of its own: only the device id
	 * and the four zeroed status columns.
	 */
	public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice) {

		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_queclink_gv55_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, 0);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);

			s.executeUpdate();

			try {
				s.close();
			} catch (Exception e1) {}

			return true;

		} catch (Exception e) {

			try {
				s.close();
			} catch (Exception e1) {}

			e.printStackTrace();
			return false;
		}

	}
	
	/**
	 * Parameters of storeDeviceInSpeedAlertTable carry these same names, so inside that method the
	 * parameters are the values written.
	 */
	int mode = 2;
	int minSpeed = 0;
	int maxSpeed = 120;
	int validity = 5;
	int sendInterval = 60;
	
	/**
	 * Creates the speed-alert config row; speed_to_show and units_to_show come after the status
	 * columns in the column list, so they are bound last as parameters 12 and 13.
	 */
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice, int enabled, int mode,int minSpeed,int maxSpeed,int validity,int sendInterval,int speedToShow,String unitsToShow) {

		PreparedStatement s = null;

		try {
			// Thirteen placeholders follow the NULL id: seven settings, four zeroed status
			// columns, then speed_to_show and units_to_show.
			String comando = "INSERT INTO sp_queclink_gv55_functions_speed (id, idDevice, enabled, current_mode, min_speed, max_speed, validity, send_interval, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
			s.setString(13,unitsToShow);
			
			s.executeUpdate();

			try {
				s.close();
			} catch (Exception e1) {}

			return true;

		} catch (Exception e) {

			try {
				s.close();
			} catch (Exception e1) {}

			e.printStackTrace();
			return false;
		}

	}
	
	
	/**
	 * Creates the tracking config row; this table's device column is iddevice, unlike the idDevice
	 * column of the earlier function tables.
	 */
	public boolean storeDeviceInTrackingTable(Integer idDevice, int enabled, int mode,int sendInterval,int mileage,int discardNoFix,int periodEnable,int IGFReportInterval) {

		PreparedStatement s = null;

		try {
			// Twelve placeholders: device id and seven settings, then the four status columns set
			// to 0.
			String comando = "INSERT INTO sp_queclink_gv55_functions_tracking (id, iddevice, enabled, current_mode, send_interval, mileage, discard_no_fix, period_enable, IGF_report_interval, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, mode);
			s.setInt(4, sendInterval);
			s.setInt(5, mileage);
			s.setInt(6, discardNoFix);
			s.setInt(7, periodEnable);
			s.setInt(8, IGFReportInterval);
			s.setInt(9, 0);
			s.setInt(10, 0);
			s.setInt(11, 0);
			s.setInt(12, 0);
			
			s.executeUpdate();

			try {
				s.close();
			} catch (Exception e1) {}

			return true;

		} catch (Exception x) {

			try {
				s.close();
			} catch (Exception e1) {}

			x.printStackTrace();
			return false;
		}

	}
	
	/**
	 * Creates the harsh-driving config row from the high, medium and low speed band deltas, output
	 * settings and turn/brake and acceleration thresholds.
	 */
	public boolean storeDeviceInHarshDrivingTable(Integer idDevice, int enabled, int mode,int highSpeed,int deltaVHB,int deltaVHA,int mediumSpeed,int deltaVMB,int deltaVMA,int deltaVLB,int deltaVLA,int outputId,int outputStatus,int duration,int toggleTimes,int turnAndBreakThreshold,int turnAndBreakDuration,int accelerateThreshold,int accelerateDuration) {

		PreparedStatement s = null;

		try {
			// Twenty-three placeholders: the device id, eighteen settings in the order of the
			// column list, then the four status columns as 0; a new column must be added to the
			// list, the VALUES placeholders and the setInt indexes together.
			String comando = "INSERT INTO sp_queclink_gv55_functions_harsh_driving (id, iddevice, enabled, current_mode, high_speed, delta_vhb, delta_vha, medium_speed, delta_vmb, delta_vma, delta_vlb, delta_vla, output_id, output_status, duration, toggle_times, turn_and_break_threshold, turn_and_break_duration, accelerate_threshold, accelerate_duration, status, idlasttransaction, sendtime, receivetime  ) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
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
			} catch (Exception e1) {}

			return true;

		} catch (Exception x) {

			try {
				s.close();
			} catch (Exception e1) {}

			x.printStackTrace();
			return false;
		}

	}
	

	/**
	 * Creates the crash-detection config row; parameter order follows the column list, with the
	 * four status columns zeroed at 9 to 12.
	 */
	public boolean storeDeviceInCrashDetectionTable(Integer idDevice, int enabled, int mode,int sensitivity,int outputId,int outputStatus,int duration,int toggleTimes) {

		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_queclink_gv55_functions_crash_detection (id, iddevice, enabled, current_mode, sensitivity, output_id, output_status, duration, toggle_times, status, idlasttransaction, sendtime, receivetime  ) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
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
			} catch (Exception e1) {}

			return true;

		} catch (Exception x) {

			try {
				s.close();
			} catch (Exception e1) {}

			x.printStackTrace();
			return false;
		}

	}
	
	/**
	 * Creates the device's row in the GV55 synchronization table with last_zone_sync set to 0.
	 */
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice) {

		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_queclink_gv55_synchronization (device_id, last_zone_sync) VALUES (?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, 0);

			s.executeUpdate();

			try {
				s.close();
			} catch (Exception e1) {}

			return true;

		} catch (Exception x) {

			try {
				s.close();
			} catch (Exception e1) {}

			x.printStackTrace();
			return false;
		}

	}
	
	
	/**
	 * Removes a device's rows from the device tables and every GV55 function table; each delete is
	 * its own statement and failures are ignored, so one failing table never stops the rest.
	 */
	public void deleteNewDevice(int deviceId) {
		// devices_queclink_gv55
		deleteDeviceIdRowProvisional("devices_queclink_gv55", deviceId);
		// devices
		deleteDeviceIdRowProvisional("devices", deviceId);
		// admin_devices_authorization_history
		deleteDeviceIdRowProvisional("admin_devices_authorization_history", deviceId);
		// sp_queclink_gv55_functions_call
		deleteDeviceIdRowProvisional("sp_queclink_gv55_functions_call", deviceId);
		// sp_queclink_gv55_functions_autoanswercall
		deleteDeviceIdRowProvisional("sp_queclink_gv55_functions_autoanswercall", deviceId);
		// sp_queclink_gv55_functions_start_stop
		deleteDeviceIdRowProvisional("sp_queclink_gv55_functions_start_stop", deviceId);
		// sp_queclink_gv55_functions_ignition
		deleteDeviceIdRowProvisional("sp_queclink_gv55_functions_ignition", deviceId);
		// sp_queclink_gv55_functions_motor_disable
		deleteDeviceIdRowProvisional("sp_queclink_gv55_functions_motor_disable", deviceId);
		// sp_queclink_gv55_functions_move_alarm
		deleteDeviceIdRowProvisional("sp_queclink_gv55_functions_move_alarm", deviceId);
		// sp_queclink_gv55_functions_panic_button
		deleteDeviceIdRowProvisional("sp_queclink_gv55_functions_panic_button", deviceId);
		// sp_queclink_gv55_functions_speed
		deleteDeviceIdRowProvisional("sp_queclink_gv55_functions_speed", deviceId);
		// sp_queclink_gv55_functions_tracking
		deleteDeviceIdRowProvisional("sp_queclink_gv55_functions_tracking", deviceId);
		// sp_queclink_gv55_functions_harsh_driving
		deleteDeviceIdRowProvisional("sp_queclink_gv55_functions_harsh_driving", deviceId);
		// sp_queclink_gv55_functions_crash_detection
		deleteDeviceIdRowProvisional("sp_queclink_gv55_functions_crash_detection", deviceId);
		//sp_queclink_gv55_functions_distance_meter
		deleteDeviceIdRowProvisional("sp_queclink_gv55_functions_distance_meter", deviceId);

		//sp_queclink_gv55_synchronization
		deleteRowFromTable("sp_queclink_gv55_synchronization", "device_id", deviceId);
		// devices_synchronization is cleared alongside the GV55-specific synchronization table;
		// both are keyed by device_id.
		deleteRowFromTable("devices_synchronization", "device_id", deviceId);

		// emergency contacts
		deleteRowFromTable("emergency_contacts", "device_id", deviceId);
		// admin_vehicle_data
		deleteRowFromTable("admin_vehicle_data", "device_id", deviceId);
		// admin_devices_location
		deleteRowFromTable("admin_devices_location", "device_id", deviceId);
		// admin_devices_location_history
		deleteRowFromTable("admin_devices_location_history", "device_id", deviceId);
		
		// device_basic_services
		deleteRowFromTable("device_basic_services", "device_id", deviceId);
		
	}
	
	
	
	/**
	 * Deletes every row whose given column equals rowId; only rowId is bound as a parameter, while
	 * table and column are pasted into the SQL text as given.
	 */
	public void deleteRowFromTable(String table, String column, int rowId) {
		PreparedStatement s = null;
		
		try {
			// Zero matching rows is not an error here: the delete simply affects nothing and the
			// method returns normally.
			String comando = "delete from "+table+" where ("+column+"=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, rowId);
			s.executeUpdate();
			
			try {
				s.close();
			} catch (Exception e) {}
			
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception e1) {}
		} 
	}
	
	/**
	 * Same as deleteRowFromTable with the column fixed to iddevice; errors are swallowed without
	 * any output.
	 */
	public void deleteDeviceIdRowProvisional(String table, int deviceId) {
		PreparedStatement s = null;
		
		try {
			String comando = "delete from "+table+" where (iddevice=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			s.executeUpdate();
			
			try {
				s.close();
			} catch (Exception e) {}
			
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception e1) {}
		} 
	}
	
	
	/**
	 * Updates the stored MSISDN of a GV55 device and returns true only when the update reports
	 * exactly one row, e.g. an unknown iddevice gives 0 rows and false.
	 */
	public boolean editGV55CommParams(int iddevice, String MSISDN) {
		PreparedStatement s = null;
		try {
			String comando = "update devices_queclink_gv55 set MSISDN=? where iddevice=?";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setString(1, MSISDN);
			s.setInt(2, iddevice);
			int rows = s.executeUpdate();
			
			try {
				s.close();
			} catch (Exception e1) {
			}
			
			// The row count is checked after the statement is closed, since executeUpdate already
			// returned it as an int.
			if (rows!=1) {
				return false;
			}
			return true;
		} catch (Exception e) {
			
			try {
				s.close();
			} catch (Exception e1) {
			}
			e.printStackTrace();
			return false;		
		}
		
	}

	/**
	 * Creates the distance-meter row with total_distance and last_read starting at 0; no id column
	 * is listed, so the database assigns it by itself.
	 */
	public boolean storeDeviceInDistanceMeterTable(Integer idDevice) {

		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_queclink_gv55_functions_distance_meter ( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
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
			} catch (Exception e1) {}

			return true;

		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception e1) {}
			e.printStackTrace();
			return false;
		}

	}
	
	/**
	 * Removes every allowed-service row of the device; true means the delete ran, even if it
	 * matched no rows, and false means it threw, with nothing printed.
	 */
	public boolean deleteDeviceServices(int deviceId) {
		try {
			String update = "delete from sp_queclink_gv55_services_allowed where (device_id=?)";
            PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
            s.setInt(1, deviceId);
            s.executeUpdate();
            s.close();
            return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	
	/**
	 * Adds one allowed service to a device and returns the new row's generated id, or null when no
	 * key comes back or the insert fails; no check is made here for a service already allowed for
	 * that device.
	 */
	public Integer addServiceToDevice(int deviceId, int serviceId) {
		try {
			// Placeholder order is service_id first, then device_id, the reverse of this method's
			// parameter order.
			String update = "insert into sp_queclink_gv55_services_allowed (service_id,device_id) values (?,?)";
			int generatedId = -1;
            PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
            s.setInt(1, serviceId);
            s.setInt(2, deviceId);
            s.executeUpdate();
            ResultSet rs = s.getGeneratedKeys(); 
            if (rs.next()) { 
                generatedId = rs.getInt(1); 
            } 
            rs.close(); 
            s.close();
            if (generatedId == -1){
                return null;
            }
            return new Integer(generatedId);
            
		} 
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
}
