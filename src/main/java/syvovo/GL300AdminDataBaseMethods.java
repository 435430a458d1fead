/*
 * Reads and writes the database records of GL300 tracking devices through the one JDBC connection
 * held by the shared controller. Registering a device starts with storeDeviceInDevicesBASICTable,
 * which returns the new device id; storeGL300DeviceInGL300Table and the per-function store methods
 * then take that id. Read methods join devices with the GL300 table, models and clients, or join
 * customer plans with their mobile operator, and turn each row into a GL300DeviceInfo or
 * GL300CustomerPlan. deleteNewDevice removes a device id from every table the store methods fill.
 * Failures come back as null or false instead of exceptions, and no method here commits, rolls
 * back or closes the connection.
 */
package syvovo;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import queclink_gl300.GL300CustomerPlan;
import queclink_gl300.GL300DeviceInfo;
import queclink_gl300.GL300Service;

import caltavo.ClientsAndDevicesController;

public class GL300AdminDataBaseMethods {

	/**
	 * Source of the JDBC connection, reached as appController.dataBaseController.conn on every
	 * call, so the connection must be open before any method here runs.
	 */
	ClientsAndDevicesController appController;
	
	/**
	 * Only keeps the controller; no statement is prepared and no database work is done until a
	 * method is called.
	 */
	public GL300AdminDataBaseMethods(ClientsAndDevicesController appController) {
		super();
		this.appController = appController;
	}
	
	/**
	 * Inserts the base devices row and returns its generated iddevice, or null. Null comes back in
	 * two cases: the IMEI is already in devices_queclink_gl300, so the guarded SELECT yields no
	 * row, nothing is inserted, getGeneratedKeys is empty and generatedId stays -1; or any
	 * exception is thrown. The returned id is the key that the other store methods expect as their
	 * device id.
	 */
	public Integer storeDeviceInDevicesBASICTable(int userId, int model, String number, String nick, String color, int authorized,
			int messageDistributor, String IMEI, long since, int planId,
			int serviceId) {

		try {

			int generatedId=-1;
			String blankIMEI="";
			// INSERT ... SELECT FROM dual is used so that a WHERE NOT EXISTS guard can sit on the
			// insert; iddevice is given NULL so the database assigns the key. Placeholders 1 to 11
			// fill the columns in order and placeholder 12 feeds only the duplicate check.
			String comando = "INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id)"
				+ " select NULL,?,?,?,?,?,?,?,?,?,?,?"
				+ " from dual where not exists (select imei from devices_queclink_gl300 where devices_queclink_gl300.imei=?)";
			// RETURN_GENERATED_KEYS is needed here; without it getGeneratedKeys below would not
			// report the new iddevice.
			PreparedStatement s = appController.dataBaseController.conn
					.prepareStatement(comando,
							Statement.RETURN_GENERATED_KEYS);
					
			s.setInt(1, userId);
			s.setInt(2, model);
			s.setString(3, number);
			s.setString(4, nick);
			s.setString(5, color);
			s.setInt(6, authorized);
			s.setInt(7, messageDistributor);
			s.setString(8, blankIMEI); //devices.IMEI is stored blank; the real IMEI goes to devices_queclink_gl300
			s.setLong(9, since);
			s.setInt(10,planId);
			s.setInt(11, serviceId);
			s.setString(12, IMEI); //here the original IMEI, used to skip the insert if it is already registered
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()) {
				generatedId=rs.getInt(1);
			}

			rs.close();
			s.close();
			
			// -1 is the sentinel for no generated key, meaning no row was inserted, so the caller
			// gets null instead of a bogus id.
			if(generatedId==-1)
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

	/**
	 * Lists every GL300 device of one client. The inner joins drop any device that lacks a
	 * devices_queclink_gl300 row, a models row or a clients row. Returns an empty Vector when the
	 * client has no such device and null when preparing or running the query fails.
	 */
	public Vector getGL300DevicesOfAnUser(int clientId) {
		Vector devices = new Vector();
		ResultSet r = null;
		PreparedStatement s = null;
		try {
			String comando = "select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices_queclink_gl300.IMEI,devices_queclink_gl300.MSISDN,models.model,clients.timeZone,clients.units from devices "
					+ " join devices_queclink_gl300 on devices.iddevice=devices_queclink_gl300.iddevice"
					+ " join models on devices.model=models.idModel"
					+ " join clients on devices.userid=clients.clientId"
					+ " where (devices.userid=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, clientId);
			r = s.executeQuery();

			while (r.next()) {

				// Each row is built inside its own try, so a row that throws while being mapped is
				// dropped silently and the loop goes on with the next row.
				try {

					int deviceId = r.getInt(1);
					String nick = r.getString(2);
					int model = r.getInt(3);
					Integer messageDistributor = new Integer(r.getInt(4));
					int authorized = r.getInt(5);
					int customerId = r.getInt(6);
					String color = r.getString(7);
					int planId = r.getInt(8);
					String IMEI = r.getString(9);
					String MSISDN = r.getString(10);
					String modelName = r.getString(11);
					// Column 13 is units and column 12 is the client time zone ID, following the
					// order of the SELECT list, not the order of these reads.
					String units = r.getString(13);

					String timeZoneId = r.getString(12);
					// TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so a
					// bad stored zone gives offset 0 instead of an error.
					TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
					long now = System.currentTimeMillis();
					// The offset is taken at the current instant, so it includes daylight saving
					// if it is in force now; it is not a fixed standard offset.
					long currentOffset = timeZone.getOffset(now);
					// Milliseconds to hours as a fraction, e.g. -18000000 ms gives -5.0 and
					// 19800000 ms gives 5.5, later narrowed to float.
					Double hoursOffset = new Double(currentOffset / 3600000.0);

					GL300DeviceInfo deviceInfo = new GL300DeviceInfo(deviceId,
							customerId, authorized, model, MSISDN,
							messageDistributor, modelName, nick, timeZone,
							hoursOffset.floatValue(), IMEI, planId, color,units);

					devices.addElement(deviceInfo);

				} catch (Exception e) {

				}

			}

			r.close();
			s.close();
			return devices;
		} catch (Exception e) {
			e.printStackTrace();
			// r or s can still be null if the failure came before they were assigned; the
			// NullPointerException from close is caught and ignored by the inner catch.
			try {
				r.close();
				s.close();
			} catch (Exception e1) {

			}

			return null;
		}
	}

	
	/**
	 * Loads one device by id with the same joins as getGL300DevicesOfAnUser and also reads
	 * devices.since. Returns null when no joined row matches the id, when the device lacks a
	 * GL300, model or client row, or on any exception.
	 */
	public GL300DeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId) {
		ResultSet r = null;
		PreparedStatement s = null;
		try {
			String comando = "select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices.since,devices_queclink_gl300.IMEI,devices_queclink_gl300.MSISDN,models.model,clients.timeZone,clients.units from devices "
					+ " join devices_queclink_gl300 on devices.iddevice=devices_queclink_gl300.iddevice"
					+ " join models on devices.model=models.idModel"
					+ " join clients on devices.userid=clients.clientId"
					+ " where (devices.iddevice=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			
			GL300DeviceInfo deviceInfo=null;
			r = s.executeQuery();

			if (r.next()) {

				String nick = r.getString(1);
				int model = r.getInt(2);
				Integer messageDistributor = new Integer(r.getInt(3));
				int authorized = r.getInt(4);
				int customerId = r.getInt(5);
				String color = r.getString(6);
				int planId = r.getInt(7);
				long since = r.getLong(8);
				String IMEI = r.getString(9);
				String MSISDN = r.getString(10);
				String modelName = r.getString(11);
				String units = r.getString(13);

				String timeZoneId = r.getString(12);
				TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
				long now = System.currentTimeMillis();
				long currentOffset = timeZone.getOffset(now);
				Double hoursOffset = new Double(currentOffset / 3600000.0);

				// This constructor overload also takes since, which the per-client listing does
				// not read.
				deviceInfo = new GL300DeviceInfo(deviceId,
						customerId, authorized, model, MSISDN,
						messageDistributor, modelName, nick, timeZone,
						hoursOffset.floatValue(), IMEI, planId, color,since,units);

			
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
	
	
	/**
	 * Lists the customer plans linked to a domain for one model id, each paired with its mobile
	 * operator. The left join keeps plans that have no operator. Returns an empty Vector when
	 * nothing matches and null on failure.
	 */
	public Vector getDomainCustomerPlans(
			int domainId, int model_Id) {
		ResultSet r = null;
		PreparedStatement s = null;
		Vector customerPlans = new Vector();

		try {
			String comando = "select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,sp_queclink_gl300_customer_plans.include_reports,sp_queclink_gl300_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_domains_customerplans "
					+ "join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id "
					+ "join sp_queclink_gl300_customer_plans on admin_customer_plans.id=sp_queclink_gl300_customer_plans.id"
					+ " left join mobile_operators on sp_queclink_gl300_customer_plans.operatorId=mobile_operators.operatorId"
					+ " where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";

			s = appController.dataBaseController.conn.prepareStatement(comando);
			// Prints only the SQL text with its placeholders, not the bound domain and model ids.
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
								
				// With the left join, a plan without an operator has SQL NULL operator columns,
				// which getInt reads as 0. Such a plan gets an operator with id 0, country 0, MCC
				// 0, MNC 0 and the name NONE, and column 9 is never read.
				String operatorName="NONE";

				if (operatorId!=0){
					operatorName=r.getString(9);
				} 
				
				MobileOperator operator = new MobileOperator(operatorId,ubiknos_operator_countryId, MCC, MNC,operatorName); 						
						
				GL300CustomerPlan customerPlan = new GL300CustomerPlan(planId,modelId,name,includeReports,operator); 				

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
	 * Loads a single plan by id together with its operator, mapped like getDomainCustomerPlans but
	 * with columns shifted down by one because there is no domain link column. Returns null when
	 * the id has no plan row joined to sp_queclink_gl300_customer_plans, or on failure.
	 */
	public GL300CustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId ) {
		ResultSet r = null;
		PreparedStatement s = null;
		GL300CustomerPlan customerPlan=null;
		try {
			String comando = "select admin_customer_plans.model_id,admin_customer_plans.name,sp_queclink_gl300_customer_plans.include_reports,sp_queclink_gl300_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_customer_plans "
					+ "join sp_queclink_gl300_customer_plans on admin_customer_plans.id=sp_queclink_gl300_customer_plans.id"
					+ " left join mobile_operators on sp_queclink_gl300_customer_plans.operatorId=mobile_operators.operatorId"
					+ " where (admin_customer_plans.id=?)";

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
								
				String operatorName="NONE";

				if (operatorId!=0){
					operatorName=r.getString(8);
				} 
				
				MobileOperator operator = new MobileOperator(operatorId,ubiknos_operator_countryId, MCC, MNC,operatorName); 						
						
				customerPlan = new GL300CustomerPlan(planId,modelId,name,includeReports,operator); 				

				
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
	 * Lists the services allowed for one device by joining the allowed-link table with the service
	 * catalogue. Returns an empty Vector when the device has none and null on failure; the outer
	 * failure is not printed.
	 */
	public Vector getAllowedServices(int deviceId) {
		ResultSet r = null;
		PreparedStatement s = null;
		Vector allowedServices = new Vector();

		try {

			String comando = "select sp_queclink_gl300_services_allowed.service_id,sp_queclink_gl300_services.name,sp_queclink_gl300_services.description from sp_queclink_gl300_services_allowed"
					+ " join sp_queclink_gl300_services "
					+ " on sp_queclink_gl300_services_allowed.service_id=sp_queclink_gl300_services.id"
					+ " where (sp_queclink_gl300_services_allowed.device_id=?);";

			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, deviceId);
			r = s.executeQuery();

			while (r.next()) {

				try {
					int id = r.getInt(1);
					String name = r.getString(2);
					String description = r.getString(3);

					GL300Service service = new GL300Service(id, name,
							description);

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
	 * Lists every service in the catalogue without any device filter, mapped the same way as
	 * getAllowedServices; a row that throws while being mapped is skipped.
	 */
	public Vector getAllPossibleServices() {
		ResultSet r = null;
		PreparedStatement s = null;
		Vector allowedServices = new Vector();

		try {

			String comando = "select sp_queclink_gl300_services.id,sp_queclink_gl300_services.name,sp_queclink_gl300_services.description from sp_queclink_gl300_services; ";

			s = appController.dataBaseController.conn.prepareStatement(comando);

			r = s.executeQuery();

			while (r.next()) {

				try {
					int id = r.getInt(1);
					String name = r.getString(2);
					String description = r.getString(3);

					GL300Service service = new GL300Service(id, name,
							description);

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
	 * Stores the real IMEI, MSISDN and operator for a device id from
	 * storeDeviceInDevicesBASICTable. This row is what the duplicate-IMEI guard checks, and the
	 * device readers need it because they inner join on it. Returns false on any failure.
	 */
	public boolean storeGL300DeviceInGL300Table(int iddevice, String IMEI, String MSISDN,int operator) {

		PreparedStatement s = null;
		try {

			

			String comando = "INSERT INTO devices_queclink_gl300 (iddevice, IMEI, MSISDN,operator)"
				+ " VALUES (?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, iddevice);
			s.setString(2, IMEI);
			s.setString(3, MSISDN);
			s.setInt(4,operator);
			s.executeUpdate();

			// Close sits in its own try, so a failing close cannot turn a completed insert into a
			// false result.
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
	 * Seeds the movement alarm settings of a new device. idDevice is unboxed by setInt, so a null
	 * id throws inside the try and the method returns false.
	 */
	public boolean storeDeviceInMovementAlarmTable(Integer idDevice, int enabled,
			int distance, int on_alarm_action) {
		
		PreparedStatement s = null;
		try {

			

			String comando = "INSERT INTO sp_queclink_gl300_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime)"
				+ " VALUES (NULL,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, distance);
			s.setInt(4,on_alarm_action);
			// Placeholders 5 to 8 are status, idlasttransaction, sendtime and receivetime, each
			// set to 0 as the starting state of a new row.
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.setInt(8,0);
			s.executeUpdate();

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
	 * Seeds the start-stop settings; the seven arguments fill placeholders 1 to 7 in column order
	 * and placeholders 8 to 11 are the same four zeroed status columns.
	 */
	public boolean storeDeviceInStartStopTable(Integer idDevice, int mode,
			int timeToStop, int timeToStart, int startSpeed, int longStopEnabled,
			int longStopTime) {
		PreparedStatement s = null;
		try {

			String comando = "INSERT INTO sp_queclink_gl300_functions_start_stop (id, idDevice,"
					+ " current_mode, time_to_stop, time_to_start, start_speed,"
					+ " long_stop_enabled, long_stop_time, status, idlasttransaction,"
					+ " sendtime, receivetime)"
					+ " VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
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
	 * Seeds the call settings with one phone number string, followed by the four zeroed status
	 * columns.
	 */
	public boolean storeDeviceInCallConfigTable(Integer idDevice, int enabled,
			String phone) {
		
		PreparedStatement s = null;
		try {

			

			String comando = "INSERT INTO sp_queclink_gl300_functions_call (id, idDevice, enabled,"
				+ " phone_to_call, status, idlasttransaction,"
				+ " sendtime, receivetime)"
				+ " VALUES (NULL,?,?,?,?,?,?,?)";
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
	 * Seeds the auto-answer settings; phones goes in as one string and numberOfRings fills the
	 * rings column, followed by the four zeroed status columns.
	 */
	public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice, int enabled,
			String phones, int numberOfRings) {
		
		PreparedStatement s = null;
		try {

			

			String comando = "INSERT INTO sp_queclink_gl300_functions_autoanswercall (id, idDevice, enabled,"
				+ " phones,rings, status, idlasttransaction,"
				+ " sendtime, receivetime)"
				+ " VALUES (NULL,?,?,?,?,?,?,?,?)";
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
	 * Seeds the ignition setting, holding only the enabled flag beside the four zeroed status
	 * columns.
	 */
	public boolean storeDeviceInIgnitionConfigTable(Integer idDevice, int enabled) {
		PreparedStatement s = null;
		try {

			

			String comando = "INSERT INTO sp_queclink_gl300_functions_ignition (id, idDevice, enabled,"
				+ " status, idlasttransaction,"
				+ " sendtime, receivetime)"
				+ " VALUES (NULL,?,?,?,?,?,?)";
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
	 * Seeds the motor disable setting in the same shape as the ignition row: enabled plus the four
	 * zeroed status columns.
	 */
	public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice, int enabled) {
		PreparedStatement s = null;
		try {

			

			String comando = "INSERT INTO sp_queclink_gl300_functions_motor_disable (id, idDevice, enabled,"
				+ " status, idlasttransaction,"
				+ " sendtime, receivetime)"
				+ " VALUES (NULL,?,?,?,?,?,?)";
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
	 * Seeds the panic button row, which holds no setting of its own, only the device id and the
	 * four zeroed status columns.
	 */
	public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice) {
		PreparedStatement s = null;
		try {

			

			String comando = "INSERT INTO sp_queclink_gl300_functions_panic_button (id, idDevice,"
				+ " status, idlasttransaction,"
				+ " sendtime, receivetime)"
				+ " VALUES (NULL,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, 0);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);
			s.executeUpdate();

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

	int mode=2;
	int minSpeed=0;
	int maxSpeed=120;
	int validity=5;
	int sendInterval=60;
	
	/**
	 * Seeds the speed alert settings with 13 placeholders: seven settings, the four zeroed status
	 * columns at 8 to 11, then speed_to_show and units_to_show at 12 and 13. Any new column must
	 * keep this index order.
	 */
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice, int enabled, int mode,
			int minSpeed, int maxSpeed, int validity, int sendInterval,int speedToShow,String unitsToShow) {
		PreparedStatement s = null;
		try {

			

			String comando = "INSERT INTO sp_queclink_gl300_functions_speed (id, idDevice, enabled,"
				+ " current_mode, min_speed, max_speed,"
				+ " validity, send_interval, status,"
				+ " idlasttransaction, sendtime,"
				+ " receivetime,speed_to_show,units_to_show)"
				+ " VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2,enabled);
			s.setInt(3, mode);
			s.setInt(4, minSpeed);
			s.setInt(5, maxSpeed);
			s.setInt(6, validity);
			s.setInt(7,sendInterval);
			s.setInt(8, 0);
			s.setInt(9, 0);
			s.setInt(10, 0);
			s.setInt(11, 0);
			s.setInt(12, speedToShow);
			s.setString(13, unitsToShow);

			s.executeUpdate();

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
	 * Seeds the tracking settings with 21 placeholders. The column order differs from the
	 * parameter order: check_interval is bound at 4 before send_interval at 5, and
	 * ignition_check_interval at 6 before ignition_send_interval at 7, so bind by name when
	 * editing. Placeholders 18 to 21 are the zeroed status columns.
	 */
	public boolean storeDeviceInTrackingTable(Integer idDevice, int enabled, int mode,
			int sendInterval, int checkInterval, int ignitionSendInterval,
			int ignitionCheckInterval, int discardNoFix,int suspendFRIOnRest,
			int reportNonMovement,int reportMovement, int changeFixOnRest,
			int nonMovementDuration, int movementDuration,
			int movementThreshold, int restFixInterval,
			int restSendInterval) {
		PreparedStatement s = null;
		try {

		
			String comando = "INSERT INTO sp_queclink_gl300_functions_tracking (id, iddevice,"
					+ " enabled, current_mode,check_interval, send_interval,ignition_check_interval,ignition_send_interval,"
					+ " discard_no_fix, suspend_fri_on_rest,report_non_movement,report_movement,change_fix_on_rest,"
					+ "non_movement_duration,movement_duration,"
					+ "movement_threshold,rest_fix_interval,rest_send_interval,"
					+ " status, idlasttransaction, sendtime, receivetime)"
					+ " VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, mode);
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

			try {
				s.close();
			} catch (Exception e1) {

			}
			return true;
		} catch (Exception x) {
			try {
				s.close();
			} catch (Exception e1) {

			}
			x.printStackTrace();
			return false;
		}

		
	}
	
	/**
	 * Seeds the general configuration row, keyed by a device_id column instead of idDevice, with
	 * the GTINF interval and the FRI append mask string.
	 */
	public boolean storeDeviceInBasicConfigTable(Integer idDevice, int gtinf_interval,String appendFRIMask) {
		PreparedStatement s = null;
		try {

			String comando = "INSERT INTO sp_queclink_gl300_functions_config (device_id, gtinf_interval,append_fri_mask)" +
					" VALUES (?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, gtinf_interval);
			s.setString(3, appendFRIMask);
			s.executeUpdate();

			try {
				s.close();
			} catch (Exception e1) {

			}
			return true;
		} catch (Exception x) {
			try {
				s.close();
			} catch (Exception e1) {

			}
			x.printStackTrace();
			return false;
		}

		
	}
	
	/**
	 * Creates the device synchronization row with last_zone_sync set to 0 as its starting value.
	 */
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice) {
		PreparedStatement s = null;
		try {

			

			String comando = "INSERT INTO sp_queclink_gl300_synchronization (device_id, last_zone_sync)"
				+ " VALUES (?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, 0);
			
			s.executeUpdate();

			try {
				s.close();
			} catch (Exception e1) {

			}
			return true;
		} catch (Exception x) {
			try {
				s.close();
			} catch (Exception e1) {

			}
			x.printStackTrace();
			return false;
		}

		
	}
	
	
	/**
	 * Removes a device id from every table the store methods fill. Tables keyed by iddevice go
	 * through deleteDeviceIdRowProvisional and tables keyed by device_id through
	 * deleteRowFromTable. Each delete runs on its own and swallows its own errors, so a failure in
	 * one table does not stop the ones after it, and the caller is told nothing.
	 */
	public void deleteNewDevice(int deviceId) {
		
		
		//provisional
		deleteDeviceIdRowProvisional("devices_queclink_gl300", deviceId);
		deleteDeviceIdRowProvisional("devices", deviceId);
		deleteDeviceIdRowProvisional("admin_devices_authorization_history", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300_functions_call", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300_functions_autoanswercall", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300_functions_start_stop", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300_functions_ignition", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300_functions_motor_disable", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300_functions_move_alarm", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300_functions_panic_button", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300_functions_speed", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300_functions_tracking", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300_functions_distance_meter", deviceId);
		deleteRowFromTable("sp_queclink_gl300_synchronization","device_id", deviceId);
		deleteRowFromTable("devices_synchronization","device_id", deviceId);
		deleteRowFromTable("emergency_contacts","device_id", deviceId);
		deleteRowFromTable("admin_vehicle_data","device_id", deviceId);
		deleteRowFromTable("admin_devices_location","device_id", deviceId);
		deleteRowFromTable("admin_devices_location_history","device_id", deviceId);
		deleteRowFromTable("device_basic_services","device_id", deviceId);
		deleteRowFromTable("sp_queclink_gl300_functions_config","device_id", deviceId);
		
	}
	
	/**
	 * Deletes rows whose column equals rowId. The table and column are spliced into the statement
	 * text because JDBC placeholders bind only values, not identifiers; only rowId is bound.
	 * Deleting zero rows and failing look the same to the caller, since nothing is returned or
	 * printed.
	 */
	public void deleteRowFromTable(String table, String column, int rowId)
	{
		PreparedStatement s=null;
		try {
			String comando = "delete from "+table+" where ("+column+"=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, rowId);
			s.executeUpdate();

			try {
				s.close();
			} catch (Exception e1) {

			}

		}

		catch (Exception e) {

			try {
				s.close();
			} catch (Exception e1) {

			}

		}		
	}
	
	/**
	 * Same as deleteRowFromTable with the column fixed to iddevice.
	 */
	public void deleteDeviceIdRowProvisional(String table, int deviceId)
	{
		PreparedStatement s=null;
		try {
			String comando = "delete from "+table+" where (iddevice=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			s.executeUpdate();

			try {
				s.close();
			} catch (Exception e1) {

			}

		}

		catch (Exception e) {

			try {
				s.close();
			} catch (Exception e1) {

			}

		}		
	}

	/**
	 * Updates the MSISDN of one device. Returns true only when exactly one row is reported
	 * changed; an unknown iddevice gives 0 rows and false, and an exception also gives false.
	 */
	public boolean editGL300CommParams(int iddevice,String MSISDN) {
		PreparedStatement s = null;
		try {

			String comando = "update devices_queclink_gl300 set MSISDN=? where iddevice=?";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setString(1, MSISDN);
			s.setInt(2, iddevice);

			int rows = s.executeUpdate();

			try {
				s.close();
			} catch (Exception e1) {

			}

			if (rows != 1)
				return false;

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
	 * Seeds the distance meter row; no id column is listed, and total_distance and last_read start
	 * at 0 along with the four status columns.
	 */
	public boolean storeDeviceInDistanceMeterTable(Integer idDevice) {
		PreparedStatement s = null;
		try {

			String comando = "INSERT INTO sp_queclink_gl300_functions_distance_meter ( idDevice, total_distance, "
				+ " last_read, status, idlasttransaction,"
				+ " sendtime, receivetime)"
				+ " VALUES (?,?,?,?,?,?,?)";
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
	 * Removes every allowed-service link of a device. Returns true even when the device had none,
	 * and false on an exception without printing it.
	 */
	public boolean deleteDeviceServices(int deviceId) {

		try {

			String update = "delete from sp_queclink_gl300_services_allowed where (device_id=?)";

			PreparedStatement s = appController.dataBaseController.conn
					.prepareStatement(update,
							Statement.RETURN_GENERATED_KEYS);

			s.setInt(1, deviceId);
			s.executeUpdate();
			s.close();

			return true;

		} catch (Exception e) {

			return false;
		}
	}

	
	/**
	 * Links one service to a device and returns the generated key of the new link row, or null
	 * when no key comes back or on failure. serviceId is bound first because service_id comes
	 * first in the column list.
	 */
	public Integer addServiceToDevice(int deviceId, int serviceId) {

		try {

			String update = "insert into sp_queclink_gl300_services_allowed (service_id,device_id) values (?,?)";

			int generatedId=-1;
			
			PreparedStatement s = appController.dataBaseController.conn
					.prepareStatement(update,
							Statement.RETURN_GENERATED_KEYS);

			s.setInt(1, serviceId);
			s.setInt(2, deviceId);
			s.executeUpdate();
			
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()) {
				generatedId=rs.getInt(1);
			}

			rs.close();
			s.close();
			if(generatedId==-1)
				return null;
			return new Integer(generatedId);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
