/*
 * Reads and writes the database rows for AT tracking devices through the JDBC connection held by
 * the controller given to the constructor. A device is stored as a devices row, created only while
 * its IMEI is absent from devices_micron_at, plus a devices_micron_at row and one row per function
 * table (tracking, speed, start/stop, call, alarms and others), each keyed by the same device id.
 * The query methods join devices with devices_micron_at, models and clients to build ATDeviceInfo
 * objects, and join the plan, operator and service tables to build ATCustomerPlan and ATService
 * objects. deleteNewDevice removes a device's rows from the devices and function tables and
 * several related ones. Every public method catches exceptions itself and reports failure as null,
 * false or no effect.
 */
package micron.at_admin;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import micron.at.ATCustomerPlan;
import micron.at.ATDeviceInfo;
import micron.at.ATService;

import caltavo.ClientsAndDevicesController;

public class ATAdminDataBaseMethods {

	// Base datos (Controlador y métodos)
	ClientsAndDevicesController appController = null;

	/**
	 * Every method reaches the database through appController.dataBaseController.conn, so that
	 * connection must be open before any call.
	 */
	public ATAdminDataBaseMethods(ClientsAndDevicesController appController) {
		super();
		this.appController = appController;
	}

	/**
	 * Se guarda en la tabla de dispositivos en la base de datos un dispositivo, salvo que su IMEI ya exista en devices_micron_at.
	 * Devuelve el id generado o null si no se ha insertado.
	 */
	public Integer storeDeviceInDevicesBASICTable(int userId, int model,
			String number, String nick, String color,int authorized, int messageDistributor,String IMEI, long since,int planId, int serviceId) {
		try {
			int generatedId = -1;
			String blankIMEI = "";

			// The INSERT ... SELECT from dual yields a row only when no devices_micron_at row has
			// the given IMEI, so a duplicate IMEI inserts nothing and produces no generated key.
			String comando = "INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_micron_at where devices_micron_at.imei=?)";
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(
					comando, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, userId);
			s.setInt(2, model);
			s.setString(3, number);
			s.setString(4, nick);
			s.setString(5, color);
			s.setInt(6, authorized);
			s.setInt(7, messageDistributor);
			// The devices row itself is stored with an empty IMEI; the IMEI argument is bound only
			// to the existence check at parameter 12.
			s.setString(8, blankIMEI);
			s.setLong(9, since);
			s.setInt(10,planId);
			s.setInt(11,serviceId);
			s.setString(12,IMEI);
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()) {
				generatedId = rs.getInt(1);
			}
			rs.close();
			s.close();

			// generatedId keeps -1 when the insert was skipped or returned no key, and callers
			// then receive null instead of an id.
			if (generatedId == -1) {
				return null;
			}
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

	/*
	 * OBTENER TODOS LOS DISPOSITIVOS ID
	 */
	public Vector getATDevicesOfAnUser(int clientId) {

		Vector devices = new Vector();
		ResultSet r = null;
		PreparedStatement s = null;
		try {

			// The inner joins mean a device is listed only if it has a devices_micron_at row, a
			// known model and an owning client; a device missing any of these is silently absent
			// from the result.
			String comando = "select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices_micron_at.IMEI,devices_micron_at.MSISDN,models.model,clients.timeZone,clients.units from devices "
					+ " join devices_micron_at on devices.iddevice=devices_micron_at.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.userid=?);";

			s = appController.dataBaseController.conn
					.prepareStatement(comando);

			s.setInt(1, clientId);
			r = s.executeQuery();

			
			while (r.next()) {
				// A failure while reading or building one row is swallowed, so that device is
				// skipped and the loop continues with the next row.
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
					String units = r.getString(13);
					
					String timeZoneId =r.getString(12);
					// TimeZone.getTimeZone falls back to GMT for an unrecognised id, so a bad
					// clients.timeZone value gives an offset of 0 instead of an error.
					TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
					long now = System.currentTimeMillis();
					// The offset is taken at the current instant, so it includes daylight saving
					// in effect right now, and the same device can report a different offset in
					// summer and winter.
					long currentOffset = timeZone.getOffset(now);
					// The division is in floating point, so fractional hours are kept: an offset
					// of 19800000 ms (5.5 h) gives 5.5, and -12600000 ms (-3.5 h) gives -3.5.
					Double hoursOffset =new Double(currentOffset/3600000.0);
					
					ATDeviceInfo deviceInfo = new ATDeviceInfo(deviceId, customerId, authorized, model, MSISDN, messageDistributor,modelName,nick, timeZone, hoursOffset.floatValue(),IMEI,planId,color,units);
					devices.addElement(deviceInfo);

				} catch (Exception e) {

				}
			}
			r.close();
			s.close();
			return devices;

		} catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				s.close();
			} catch (Exception sa) {
			}
			return null;
		}
	}

	public ATDeviceInfo getMTGuDeviceInfoWithCommunicationParameters(
			int deviceId) {
		ResultSet r = null;
		PreparedStatement s = null;
		try {

			// Uses the same joins as getATDevicesOfAnUser, so a device lacking its
			// devices_micron_at, models or clients row is not found; this query also reads
			// devices.since.
			String comando = "select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices.since,devices_micron_at.IMEI,devices_micron_at.MSISDN,models.model,clients.timeZone,clients.units from devices "
					+ " join devices_micron_at on devices.iddevice=devices_micron_at.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.iddevice=?);";

			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			s.setInt(1, deviceId);

			ATDeviceInfo deviceInfo = null;
			r = s.executeQuery();

			// Only the first matching row is used; when none matches, deviceInfo stays null and
			// null is returned.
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
				String units = r.getString(13);
				
				String timeZoneId =r.getString(12);
				TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
				long now = System.currentTimeMillis();
				long currentOffset = timeZone.getOffset(now);
				// Same division as in the list query, for example 34200000 ms (9.5 h) becomes 9.5.
				Double hoursOffset =new Double(currentOffset/3600000.0);
				
				// This ATDeviceInfo constructor also takes since, which the list query does not
				// read.
				deviceInfo = new ATDeviceInfo(deviceId, customerId, authorized, model, MSISDN, messageDistributor,modelName,nick, timeZone, hoursOffset.floatValue(),IMEI, planId, color, since, units);
				r.close();
				s.close();
			}

			return deviceInfo;

		} catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				s.close();
			} catch (Exception sa) {
			}
			return null;
		}
	}

	public Vector getDomainCustomerPlans(int domainId, int model_Id) {

		ResultSet r = null;
		PreparedStatement s = null;
		Vector customerPlans = new Vector();
		try {

			// The left join keeps plans that have no mobile operator; the other joins require the
			// plan to be linked to the domain and to have an sp_micron_at_customer_plans row.
			String comando = "select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,sp_micron_at_customer_plans.include_reports,sp_micron_at_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_domains_customerplans "
					+ "join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id join "
					+ "sp_micron_at_customer_plans on admin_customer_plans.id=sp_micron_at_customer_plans.id left join mobile_operators on sp_micron_at_customer_plans.operatorId=mobile_operators.operatorId "
					+ "where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1, domainId);
			s.setInt(2, model_Id);
			r = s.executeQuery();
			while (r.next()) {
			
				int planId = r.getInt(1);
				int modelId = r.getInt(2);
				String name = r.getString(3);
				boolean includeReports = r.getBoolean(4);
				// JDBC getInt returns 0 for SQL NULL, so a plan without an operator yields
				// operatorId 0 together with country id, MCC and MNC of 0.
				int operatorId = r.getInt(5);
				int ubiknos_operator_countryId = r.getInt(6);
				int MCC = r.getInt(7);
				int MNC = r.getInt(8);

				String operatorName = "NONE";
				// Example: a plan whose operatorId is NULL reads as 0 here, so the name stays
				// "NONE" and a MobileOperator of (0, 0, 0, 0, "NONE") is attached to the plan.
				if (operatorId != 0) {
					operatorName = r.getString(9);

				}
				MobileOperator operator = new MobileOperator(operatorId,
						ubiknos_operator_countryId, MCC, MNC, operatorName);
				ATCustomerPlan customerPlan = new ATCustomerPlan(planId,
						modelId, name, includeReports, operator);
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
			} catch (Exception sa) {
			}
			// Returns null on failure, unlike the empty Vector returned when the domain has no
			// plans for that model.
			return null;
		}

	}

	public ATCustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(
			int planId) {
		ResultSet r = null;
		PreparedStatement s = null;
		ATCustomerPlan customerPlan = null;
		try {

			// Same lookup as getDomainCustomerPlans but for a single plan id, without the domain
			// filter.
			String comando = "select admin_customer_plans.model_id,admin_customer_plans.name,sp_micron_at_customer_plans.include_reports,sp_micron_at_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_customer_plans "
					+ "join sp_micron_at_customer_plans on admin_customer_plans.id=sp_micron_at_customer_plans.id left join mobile_operators on sp_micron_at_customer_plans.operatorId=mobile_operators.operatorId "
					+ "where (admin_customer_plans.id=?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1, planId);
			r = s.executeQuery();
			// If no plan has this id, customerPlan stays null and null is returned.
			if (r.next()) {
			
				int modelId = r.getInt(1);
				String name = r.getString(2);
				boolean includeReports = r.getBoolean(3);
				int operatorId = r.getInt(4);
				int ubiknos_operator_countryId = r.getInt(5);
				int MCC = r.getInt(6);
				int MNC = r.getInt(7);

				String operatorName = "NONE";
				if (operatorId != 0) {
					operatorName = r.getString(8);

				}
				
				MobileOperator operator = new MobileOperator(operatorId,
						ubiknos_operator_countryId, MCC, MNC, operatorName);
				 customerPlan = new ATCustomerPlan(planId,
						modelId, name, includeReports, operator);
				r.close();
				s.close();
			}

			return customerPlan;

		} catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				s.close();
			} catch (Exception sa) {
			}
			return null;
		}

	}

	public Vector getAllowedServices(int deviceId) {
		ResultSet r = null;
		PreparedStatement s = null;
		Vector allowedServices = new Vector();
		try {

			// Lists only the services linked to the device in sp_micron_at_services_allowed, each
			// joined to its name and description.
			String comando = "select sp_micron_at_services_allowed.service_id,sp_micron_at_services.name,sp_micron_at_services.description from sp_micron_at_services_allowed "
					+ " join sp_micron_at_services  on sp_micron_at_services_allowed.service_id=sp_micron_at_services.id where (sp_micron_at_services_allowed.device_id=?);";

			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			s.setInt(1, deviceId);
			r = s.executeQuery();
			while (r.next()) {
				try {
					int id = r.getInt(1);
					String name = r.getString(2);
					String description = r.getString(3);
					ATService service = new ATService(id, name, description);
					allowedServices.add(service);
				} catch (Exception x) {
				}

			}
			r.close();
			s.close();
			return allowedServices;
		} catch (Exception x) {
			try {
				r.close();
				s.close();
			} catch (Exception sa) {
			}

			return null;
		}
	}

	/**
	 * Devuelve los servicios posibles en este caso todos.
	 */
	public Vector getAllPossibleServices() {
		ResultSet r = null;
		PreparedStatement s = null;
		Vector allowedServices = new Vector();
		try {

			// No filter is applied, so every row of sp_micron_at_services is returned, each as an
			// ATService.
			String comando = "select sp_micron_at_services.id,sp_micron_at_services.name,sp_micron_at_services.description from sp_micron_at_services; ";

			s = appController.dataBaseController.conn
					.prepareStatement(comando);
			r = s.executeQuery();
			while (r.next()) {
				try {
					int id = r.getInt(1);
					String name = r.getString(2);
					String description = r.getString(3);
					ATService service = new ATService(id, name, description);
					allowedServices.add(service);
				} catch (Exception x) {
				}

			}
			r.close();
			s.close();
			return allowedServices;
		} catch (Exception x) {
			try {
				r.close();
				s.close();
			} catch (Exception sa) {
			}
			return null;
		}
	}

	public boolean storeATDeviceInATTable(int iddevice, String IMEI,
			String MSISDN, int operator) {
		PreparedStatement s = null;

		try {
			// Adds the AT-specific row that the device queries join to devices by iddevice; it
			// should use the id returned by storeDeviceInDevicesBASICTable.
			String comando = "INSERT INTO devices_micron_at (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);

			s.setInt(1, iddevice);
			s.setString(2, IMEI);
			s.setString(3, MSISDN);

			s.setInt(4, operator);
			s.executeUpdate();
			try {
				s.close();
			} catch (Exception e) {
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

	public boolean storeDeviceInMovementAlarmTable(Integer idDevice,
			int enabled, int distance, int on_alarm_action) {
		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_micron_at_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, distance);
			s.setInt(4, on_alarm_action);
			// The last four columns (status, idlasttransaction, sendtime, receivetime) start at 0,
			// as in the other function-table inserts in this class.
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.setInt(8, 0);

			s.executeUpdate();
			try {
				s.close();
			} catch (Exception e) {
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

	public boolean storeDeviceInStartStopTable(Integer idDevice, int mode,
			int timeToStop, int timeToStart, int startSpeed,
			int longStopEnabled, int longStopTime) {
		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_micron_at_functions_start_stop (id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);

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
			} catch (Exception e) {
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

	public boolean storeATDeviceInProfile(int iddevice, String name,
			long timeMillis, String timeText) {
		PreparedStatement s = null;

		try {
			// Adds the device's current profile row, which deleteNewDevice later removes through
			// its device_id column.
			String comando = "INSERT INTO sp_micron_at_current_profile (device_id, profile_name, time_millis,time_text) VALUES (?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);

			s.setInt(1, iddevice);
			s.setString(2, name);
			s.setLong(3, timeMillis);
			s.setString(4, timeText);

			s.executeUpdate();
			try {
				s.close();
			} catch (Exception e) {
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

	public boolean storeDeviceInCallConfigTable(Integer idDevice, int enabled,
			String phone) {
		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_micron_at_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";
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
			} catch (Exception e) {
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

	/*
	 * * AUTOANSWER CALL
	 */
	public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice,
			int enabled, String phones, int numberOfRings) {
		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_micron_at_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);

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
			} catch (Exception e) {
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

	/*
	 * IGNITION
	 */
	public boolean storeDeviceInIgnitionConfigTable(Integer idDevice,
			int enabled) {
		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_micron_at_functions_ignition (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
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
			} catch (Exception e) {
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

	/*
	 * MOTOR DISABLE
	 */

	public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice,
			int enabled) {
		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_micron_at_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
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
			} catch (Exception e) {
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

	public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice) {
		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_micron_at_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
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
			} catch (Exception e) {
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

	/*
	 * DEFAULT COFIGURATION SPEED ALERT
	 */
	int mode = 2;
	int minSpeed = 0;
	int maxSpeed = 120;
	int validity = 5;
	int sendInterval = 60;

	/**
	 * The parameters mode, minSpeed, maxSpeed, validity and sendInterval shadow the fields of the
	 * same names, so the inserted values always come from the arguments.
	 */
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice, int enabled,
			int mode, int minSpeed, int maxSpeed, int validity,
			int sendInterval, int speedToShow, String unitsToShow) {
		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_micron_at_functions_speed (id, idDevice, enabled, current_mode, min_speed, max_speed, validity, send_interval, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);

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
			try {
				s.close();
			} catch (Exception e) {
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

	/*
	 * DEFAULT CONFIGURATION TRACKING TABLE
	 */
	public boolean storeDeviceInTrackingTable(Integer idDevice, int enabled,
			int mode, int sendInterval, int checkInterval,
			int ignitionSendInterval, int ignitionCheckInterval,
			int discardNoFix, int disableAGPS, int suspendFRIOnRest,
			int reportNonMovement, int reportMovement, int changeFixOnRest,
			int nonMovementDuration, int movementDuration,
			int movementThreshold, int restFixInterval, int restSendInterval,
			int batteryLevel, int detectionDelay) {
		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_micron_at_functions_tracking (id, iddevice, enabled, current_mode,check_interval, send_interval,ignition_check_interval,ignition_send_interval, discard_no_fix,disable_agps, suspend_fri_on_rest,report_non_movement,report_movement,change_fix_on_rest,non_movement_duration,movement_duration,movement_threshold,rest_fix_interval,rest_send_interval,battery_level,detection_delay, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, mode);
			// Binding follows the SQL column order, not the parameter order: check_interval comes
			// before send_interval, and ignition_check_interval before ignition_send_interval.
			s.setInt(4, checkInterval);
			s.setInt(5, sendInterval);
			s.setInt(6, ignitionCheckInterval);
			s.setInt(7, ignitionSendInterval);
			s.setInt(8, discardNoFix);
			s.setInt(9, disableAGPS);
			s.setInt(10, suspendFRIOnRest);
			s.setInt(11, reportNonMovement);
			s.setInt(12, reportMovement);
			s.setInt(13, changeFixOnRest);
			s.setInt(14, nonMovementDuration);
			s.setInt(15, movementDuration);
			s.setInt(16, movementThreshold);
			s.setInt(17, restFixInterval);
			s.setInt(18, restSendInterval);
			s.setInt(19, batteryLevel);
			s.setInt(20, detectionDelay);

			// The last four bound values start the row's status, idlasttransaction, sendtime and
			// receivetime columns at 0.
			s.setInt(21, 0);
			s.setInt(22, 0);
			s.setInt(23, 0);
			s.setInt(24, 0);

			s.executeUpdate();
			try {
				s.close();
			} catch (Exception e) {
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

	/*
	 * BASIC CONFIG
	 */
	public boolean storeDeviceInBasicConfigTable(Integer idDevice,
			int gtinf_interval) {
		PreparedStatement s = null;

		try {
			String comando = "INSERT INTO sp_micron_at_functions_config (device_id, gtinf_interval) VALUES (?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, gtinf_interval);
			s.executeUpdate();
			try {
				s.close();
			} catch (Exception e) {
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

	/*
	 * SYNCHRONIZATION
	 */
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice) {
		PreparedStatement s = null;

		try {
			// last_zone_sync starts at 0 for a new device.
			String comando = "INSERT INTO sp_micron_at_synchronization (device_id, last_zone_sync) VALUES (?,?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, 0);
			s.executeUpdate();
			try {
				s.close();
			} catch (Exception e) {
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

	/**
	 * Borra todos Las filas de las tablas donde se grabe un device en un
	 * provisional
	 * 
	 * @param deviceId
	 */
	public void deleteNewDevice(int deviceId) {
	
		// Each delete runs on its own and swallows its own failure, so a missing table or a failed
		// delete does not stop the remaining ones; the first group filters on iddevice and the
		// second on device_id.
		deleteDeviceIdRowProvisional("devices_micron_at", deviceId);
		deleteDeviceIdRowProvisional("devices", deviceId);
		deleteDeviceIdRowProvisional("admin_devices_authorization_history",
				deviceId);
		deleteDeviceIdRowProvisional("sp_micron_at_functions_call", deviceId);
		deleteDeviceIdRowProvisional("sp_micron_at_functions_autoanswercall", deviceId);
		deleteDeviceIdRowProvisional("sp_micron_at_functions_start_stop", deviceId);
		deleteDeviceIdRowProvisional("sp_micron_at_functions_ignition", deviceId);
		deleteDeviceIdRowProvisional("sp_micron_at_functions_motor_disable", deviceId);
		deleteDeviceIdRowProvisional("sp_micron_at_functions_move_alarm", deviceId);
		deleteDeviceIdRowProvisional("sp_micron_at_functions_panic_button", deviceId);
		deleteDeviceIdRowProvisional("sp_micron_at_functions_speed", deviceId);
		deleteDeviceIdRowProvisional("sp_micron_at_functions_tracking", deviceId);
		deleteDeviceIdRowProvisional("sp_micron_at_functions_distance_meter", deviceId);
		
		deleteRowFromTable("sp_micron_at_synchronization","device_id",deviceId);
		deleteRowFromTable("devices_synchronization","device_id",deviceId);
		deleteRowFromTable("emergency_contacts","device_id",deviceId);
		deleteRowFromTable("admin_vehicle_data","device_id",deviceId);
		deleteRowFromTable("admin_devices_location","device_id",deviceId);
		deleteRowFromTable("admin_devices_location_history","device_id",deviceId);
		deleteRowFromTable("sp_micron_at_current_profile","device_id",deviceId);
		deleteRowFromTable("device_basic_services","device_id",deviceId);
		deleteRowFromTable("sp_micron_at_functions_config","device_id",deviceId);
		

	}

	/**
	 * 
	 * @param table table to delete
	 * @param column column of the table to delete
	 * @param rowId  value of the column to be deleted
	 */
	public void deleteRowFromTable(String table, String column, int rowId) {
		PreparedStatement s = null;
	
		try {
	
			// The table and column names are pasted into the SQL text as given, and only the row
			// value is a bound parameter, so callers must pass fixed identifiers.
			String comando = "delete from " + table + " where ("+ column + "=?);";
	
			s = appController.dataBaseController.conn
					.prepareStatement(comando);

			s.setInt(1, rowId);
	
			s.executeUpdate();
			try {
				s.close();
			} catch (Exception x) {
			}
	
		} catch (Exception e) {
	
			try {
				s.close();
			} catch (Exception x) {
			}
		}
	}

	public void deleteDeviceIdRowProvisional(String table, int deviceId) {
		PreparedStatement s = null;

		try {

			// The column is always iddevice here; tables keyed by device_id go through
			// deleteRowFromTable instead.
			String comando = "delete from " + table + " where (iddevice=?);";

			s = appController.dataBaseController.conn
					.prepareStatement(comando);

			s.setInt(1, deviceId);

			s.executeUpdate();
			try {
				s.close();
			} catch (Exception x) {
			}

		} catch (Exception e) {

			try {
				s.close();
			} catch (Exception x) {
			}
		}
	}

	public boolean editATCommParams(int iddevice, String MSISDN) {
		PreparedStatement s = null;

		try {

			String comando = "update devices_micron_at set MSISDN=? where iddevice=?";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);

			s.setString(1, MSISDN);
			s.setInt(2, iddevice);
			int rows = s.executeUpdate();
			try {
				s.close();
			} catch (Exception x) {
			}
			
			// Success means exactly one row was updated; for example, an iddevice with no
			// devices_micron_at row updates 0 rows and returns false.
			if (rows != 1) {
				return false;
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

	public boolean storeDeviceInDistanceMeterTable(Integer idDevice) {
		PreparedStatement s = null;
		
		try {
			// No id column is listed in this insert, unlike the other function-table inserts, and
			// every column except idDevice starts at 0.
			String comando = "INSERT INTO sp_micron_at_functions_distance_meter ( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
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
			} catch (Exception e) {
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

	public boolean deleteDeviceServices(int deviceId) {
		try{
		String update="delete from sp_micron_at_services_allowed where (device_id=?)";
		PreparedStatement s =appController.dataBaseController.conn
				.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
		s.setInt(1,deviceId);
		s.executeUpdate();
		s.close();
		
		// Returns true even when the device had no allowed services and nothing was deleted; only
		// an exception, which is not logged, gives false.
		return true;
	} catch (Exception e){}
	return false;
	}

	public Integer addServiceToDevice(int deviceId, int serviceId) {
		try {
			String update = "insert into sp_micron_at_services_allowed (service_id,device_id) values (?,?)";
			int generatedId = -1;
			PreparedStatement s = appController.dataBaseController.conn
					.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, serviceId);
			s.setInt(2, deviceId);
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()) {
				generatedId = rs.getInt(1);

			}
			rs.close();
			s.close();
			
			// Null means the insert failed or no generated key came back; otherwise the new link
			// row's id is returned.
			if (generatedId == -1) {
				return null;
			}
			return new Integer(generatedId);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


}
