/*
 * Reads and writes the relational records for GL300M tracking devices through the shared
 * connection at appController.dataBaseController.conn, using one prepared statement per method.
 * Registering a device starts with storeDeviceInDevicesBASICTable, whose generated id is the key
 * that the device-specific and per-function store methods take. Lookup methods turn joined rows
 * into GL300MDeviceInfo, GL300MCustomerPlan and GL300MService objects. deleteNewDevice removes the
 * same id from every related table. Errors are not thrown to callers: lookups return null, store
 * and edit methods return false or null, and the delete helpers return nothing either way.
 */
package braririo;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import queclink_gl300m.GL300MCustomerPlan;
import queclink_gl300m.GL300MDeviceInfo;
import queclink_gl300m.GL300MService;

import caltavo.ClientsAndDevicesController;

public class GL300MAdminDataBaseMethods {

	/**
	 * Supplies the database connection for every query; the constructor's argument must have a
	 * live dataBaseController.conn before any method runs.
	 */
	ClientsAndDevicesController appController;

	public GL300MAdminDataBaseMethods(ClientsAndDevicesController appController) {
		this.appController = appController;
	}

	public Integer storeDeviceInDevicesBASICTable(int userId, int model, String number, String nick, String color, int authorized, int messageDistributor,
			String IMEI, long since, int planId, int serviceId) {
		try {
			int generatedId = -1;
			String blankIMEI = "";
			// The INSERT ... SELECT ... FROM dual WHERE NOT EXISTS form inserts zero rows when the
			// given IMEI already appears in devices_queclink_gl300m, so a repeated IMEI produces
			// no new device rather than an error.
			String comando = "INSERT INTO devices (iddevice, userid, model, number, nick, color,"
					+ "authorized,messageDistributor, IMEI,since, customer_plan,service_id) select"
					+ " NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_queclink_gl300m where devices_queclink_gl300m.imei=?)";
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, userId);
			s.setInt(2, model);
			s.setString(3, number);
			s.setString(4, nick);
			s.setString(5, color);
			s.setInt(6, authorized);
			s.setInt(7, messageDistributor);
			// The devices.IMEI column receives the empty string; the real IMEI is bound only to
			// the twelfth placeholder, the NOT EXISTS check, and is stored separately by
			// storeGL300MDeviceInGL300MTable.
			s.setString(8, blankIMEI);
			s.setLong(9, since);
			s.setInt(10, planId);
			s.setInt(11, serviceId);
			s.setString(12, IMEI);
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()) {
				generatedId = rs.getInt(1);
			}
			rs.close();
			s.close();
			// No generated key means the NOT EXISTS guard suppressed the insert, so -1 maps to
			// null for the caller.
			if (generatedId == -1)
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
	 * Lists every GL300M device owned by a client, each with its model name and the client's time
	 * zone and units; returns null on a query failure and an empty Vector when the client has
	 * none.
	 */
	public Vector getGL300MDevicesOfAnUser(int clientId) {
		Vector devices = new Vector();
		ResultSet r = null;
		PreparedStatement s = null;
		try {
			// Inner joins mean a device with no devices_queclink_gl300m row, unknown model or
			// missing client is left out of the result.
			String comando = "select "
					+ "devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,"
					+ "devices.customer_plan,devices_queclink_gl300m.IMEI,devices_queclink_gl300m.MSISDN,models.model,clients.timeZone,clients.units"
					+ " from devices "
					+ " join devices_queclink_gl300m on devices.iddevice=devices_queclink_gl300m.iddevice "
					+ " join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.userid=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, clientId);
			r = s.executeQuery();
			while (r.next()) {
				// A row whose conversion throws is dropped silently and the loop continues with
				// the next row.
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
					// Columns 12 and 13 are read out of order here; the SELECT lists
					// clients.timeZone before clients.units.
					String units = r.getString(13);
					String timeZoneId = r.getString(12);
					// TimeZone.getTimeZone returns GMT for an id it does not recognise, so a bad
					// stored zone yields an offset of 0 instead of an error.
					TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
					long now = System.currentTimeMillis();
					// getOffset at the current instant includes daylight saving, so the value can
					// change across the year for the same client.
					long currentOffset = timeZone.getOffset(now);
					// Converts milliseconds to fractional hours; for example -18000000 ms gives
					// -5.0 and 19800000 ms gives 5.5.
					Double hoursOffset = new Double(currentOffset / 3600000.0);
					GL300MDeviceInfo deviceInfo = new GL300MDeviceInfo(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName,
							nick, timeZone, hoursOffset.floatValue(), IMEI, planId, color, units);
					devices.addElement(deviceInfo);
				} catch (Exception e) {

				}
			}
			r.close();
			s.close();
			return devices;
		} catch (Exception e1) {
			e1.printStackTrace();
			try {
				r.close();
				s.close();
			} catch (Exception e) {

			}
			return null;
		}
	}

	/**
	 * Loads one device by id in the same way as the client listing but also reads devices.since
	 * and passes it to the constructor overload that takes it; returns null when no row matches or
	 * on any exception.
	 */
	public GL300MDeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId) {
		ResultSet r = null;
		PreparedStatement s = null;
		try {
			String comando = "select" + " devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,"
					+ "devices.color,devices.customer_plan,devices.since,devices_queclink_gl300m.IMEI,devices_queclink_gl300m.MSISDN,models.model,clients.timeZone,clients.units  from devices "
					+ "join devices_queclink_gl300m on devices.iddevice=devices_queclink_gl300m.iddevice " + "join models on devices.model=models.idModel "
					+ "join clients on devices.userid=clients.clientId " + "where (devices.iddevice=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			GL300MDeviceInfo deviceInfo = null;
			r = s.executeQuery();
			// Only the first matching row is used, since iddevice identifies a single device.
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
				String timeZoneId = r.getString(12);
				TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
				long now = System.currentTimeMillis();
				long currentOffset = timeZone.getOffset(now);
				Double hoursOffset = new Double(currentOffset / 3600000.0);
				deviceInfo = new GL300MDeviceInfo(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone,
						hoursOffset.floatValue(), IMEI, planId, color, since, units);
				r.close();
				s.close();
			}
			return deviceInfo;
		} catch (Exception e1) {
			e1.printStackTrace();
			try {
				r.close();
				s.close();
			} catch (Exception e) {

			}
			return null;
		}
	}

	/**
	 * Returns the customer plans available to a domain for one device model, each with its mobile
	 * operator; an empty Vector means none matched and null means the query failed.
	 */
	public Vector getDomainCustomerPlans(int domainId, int model_Id) {
		ResultSet r = null;
		PreparedStatement s = null;
		Vector customerPlans = new Vector();
		try {
			// The left join keeps plans with no operator, and their operator columns come back as
			// SQL NULL.
			String comando = "select "
					+ "admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,"
					+ "sp_queclink_gl300m_customer_plans.include_reports,sp_queclink_gl300m_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_domains_customerplans "
					+ "join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id  "
					+ "join sp_queclink_gl300m_customer_plans on admin_customer_plans.id=sp_queclink_gl300m_customer_plans.id "
					+ "left join mobile_operators on sp_queclink_gl300m_customer_plans.operatorId=mobile_operators.operatorId "
					+ "where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			// Prints the SQL text only; the bound domain and model ids are not part of that
			// output.
			System.out.println(comando);
			s.setInt(1, domainId);
			s.setInt(2, model_Id);
			r = s.executeQuery();
			while (r.next()) {
				int planId = r.getInt(1);
				int modelId = r.getInt(2);
				String name = r.getString(3);
				// getBoolean maps a non-zero include_reports value to true.
				boolean includeReports = r.getBoolean(4);
				// getInt returns 0 for SQL NULL, so a plan without an operator has operatorId 0
				// and MCC and MNC also read as 0.
				int operatorId = r.getInt(5);
				int ubiknos_operator_countryId = r.getInt(6);
				int MCC = r.getInt(7);
				int MNC = r.getInt(8);
				String operatorName = "NONE";
				// For a plan with no operator the name stays "NONE" instead of the null that
				// column 9 would give.
				if (operatorId != 0) {
					operatorName = r.getString(9);
				}
				MobileOperator operator = new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
				GL300MCustomerPlan customerPlan = new GL300MCustomerPlan(planId, modelId, name, includeReports, operator);
				customerPlans.addElement(customerPlan);
			}
			r.close();
			s.close();
			return customerPlans;
		} catch (Exception e1) {
			e1.printStackTrace();
			try {
				r.close();
				s.close();
			} catch (Exception e) {

			}
			return null;
		}
	}

	/**
	 * Loads one customer plan by id with its operator, following the same NULL-to-0 and "NONE"
	 * rules as getDomainCustomerPlans; returns null when the id is unknown or on failure.
	 */
	public GL300MCustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId) {
		ResultSet r = null;
		PreparedStatement s = null;
		GL300MCustomerPlan customerPlan = null;
		try {
			String comando = "select admin_customer_plans.model_id,admin_customer_plans.name,sp_queclink_gl300m_customer_plans.include_reports,sp_queclink_gl300m_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_customer_plans "
					+ "join sp_queclink_gl300m_customer_plans on admin_customer_plans.id=sp_queclink_gl300m_customer_plans.id left join mobile_operators on sp_queclink_gl300m_customer_plans.operatorId=mobile_operators.operatorId where (admin_customer_plans.id=?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1, planId);
			r = s.executeQuery();
			// The id is the primary key of admin_customer_plans, so at most one row is expected
			// and only the first is read.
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
				MobileOperator operator = new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
				customerPlan = new GL300MCustomerPlan(planId, modelId, name, includeReports, operator);
				r.close();
				s.close();
			}

			return customerPlan;
		} catch (Exception e1) {
			e1.printStackTrace();
			try {
				r.close();
				s.close();
			} catch (Exception e) {

			}
			return null;
		}
	}

	/**
	 * Returns the services linked to a device through sp_queclink_gl300m_services_allowed, joined
	 * to get each name and description.
	 */
	public Vector getAllowedServices(int deviceId) {
		ResultSet r = null;
		PreparedStatement s = null;
		Vector allowedServices = new Vector();
		try {
			String comando = "select  sp_queclink_gl300m_services_allowed.service_id,sp_queclink_gl300m_services.name,sp_queclink_gl300m_services.description "
					+ "from sp_queclink_gl300m_services_allowed  join sp_queclink_gl300m_services "
					+ " on sp_queclink_gl300m_services_allowed.service_id=sp_queclink_gl300m_services.id " + "where (sp_queclink_gl300m_services_allowed.device_id=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			r = s.executeQuery();
			while (r.next()) {
				// A row that fails to convert is skipped without any output, so the Vector can
				// hold fewer entries than the query returned.
				try {
					int id = r.getInt(1);
					String name = r.getString(2);
					String description = r.getString(3);
					GL300MService service = new GL300MService(id, name, description);
					allowedServices.add(service);
				} catch (Exception e) {

				}
			}
			r.close();
			s.close();
			return allowedServices;
		} catch (Exception e1) {
			try {
				r.close();
				s.close();
			} catch (Exception e) {

			}
			return null;
		}
	}

	/**
	 * Returns the whole sp_queclink_gl300m_services catalogue with no filter, using the same row
	 * conversion as getAllowedServices.
	 */
	public Vector getAllPossibleServices() {
		ResultSet r = null;
		PreparedStatement s = null;
		Vector allowedServices = new Vector();
		try {
			String comando = "select sp_queclink_gl300m_services.id,sp_queclink_gl300m_services.name,sp_queclink_gl300m_services.description " + "from sp_queclink_gl300m_services; ";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			r = s.executeQuery();
			while (r.next()) {
				try {
					int id = r.getInt(1);
					String name = r.getString(2);
					String description = r.getString(3);
					GL300MService service = new GL300MService(id, name, description);
					allowedServices.add(service);
				} catch (Exception e) {

				}
			}
			r.close();
			s.close();
			return allowedServices;
		} catch (Exception e1) {
			try {
				r.close();
				s.close();
			} catch (Exception e) {

			}
			return null;
		}
	}

	/**
	 * Adds the GL300M-specific row that the device lookups inner-join on; until it exists, the
	 * device does not appear in getGL300MDevicesOfAnUser or
	 * getMTGuDeviceInfoWithCommunicationParameters.
	 */
	public boolean storeGL300MDeviceInGL300MTable(int iddevice, String IMEI, String MSISDN, int operator) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO devices_queclink_gl300m (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, iddevice);
			s.setString(2, IMEI);
			s.setString(3, MSISDN);
			s.setInt(4, operator);
			s.executeUpdate();
			// Close failures are ignored so that a successful insert still reports true.
			try {
				s.close();
			} catch (Exception e2) {

			}
			return true;
		} catch (Exception e1) {
			try {
				s.close();
			} catch (Exception e2) {

			}
			e1.printStackTrace();
			return false;
		}

	}

	/**
	 * Creates the movement-alarm settings row for a device, with the database assigning the id
	 * through the NULL in the id column.
	 */
	public boolean storeDeviceInMovementAlarmTable(Integer idDevice, int enabled, int distance, int on_alarm_action) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_queclink_gl300m_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action,"
					+ " status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, distance);
			s.setInt(4, on_alarm_action);
			// The last four values, status, idlasttransaction, sendtime and receivetime, start at
			// 0 for a new row; the other function-table inserts below set the same columns the
			// same way.
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.setInt(8, 0);
			s.executeUpdate();
			try {
				s.close();
			} catch (Exception e2) {

			}
			return true;
		} catch (Exception e1) {
			try {
				s.close();
			} catch (Exception e2) {

			}
			e1.printStackTrace();
			return false;
		}

	}

	/**
	 * Stores the start/stop detection settings; parameter order in the signature matches the
	 * column order, with the four tracking columns set to 0.
	 */
	public boolean storeDeviceInStartStopTable(Integer idDevice, int mode, int timeToStop, int timeToStart, int startSpeed, int longStopEnabled,
			int longStopTime) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_queclink_gl300m_functions_start_stop (id, idDevice, current_mode, time_to_stop,"
					+ " time_to_start, start_speed,long_stop_enabled,long_stop_time,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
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
			} catch (Exception e2) {

			}
			return true;
		} catch (Exception e1) {
			try {
				s.close();
			} catch (Exception e2) {

			}
			e1.printStackTrace();
			return false;
		}

	}

	/**
	 * Stores the call function row with one phone number as text; phone is bound as given and null
	 * is passed straight to the driver.
	 */
	public boolean storeDeviceInCallConfigTable(Integer idDevice, int enabled, String phone) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_queclink_gl300m_functions_call (id, idDevice, enabled, phone_to_call,"
					+ " status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";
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
			} catch (Exception e2) {

			}
			return true;
		} catch (Exception e1) {
			try {
				s.close();
			} catch (Exception e2) {

			}
			e1.printStackTrace();
			return false;
		}

	}

	/**
	 * Stores auto-answer settings, where phones is a single text value saved unchanged and
	 * numberOfRings fills the rings column.
	 */
	public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice, int enabled, String phones, int numberOfRings) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_queclink_gl300m_functions_autoanswercall (id, idDevice, enabled, phones,"
					+ "rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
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
			} catch (Exception e2) {

			}
			return true;
		} catch (Exception e1) {
			try {
				s.close();
			} catch (Exception e2) {

			}
			e1.printStackTrace();
			return false;
		}

	}

	/**
	 * Stores only the enabled flag for the ignition function plus the four zeroed tracking
	 * columns.
	 */
	public boolean storeDeviceInIgnitionConfigTable(Integer idDevice, int enabled) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_queclink_gl300m_functions_ignition (id, idDevice, enabled,"
					+ "status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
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
			} catch (Exception e2) {

			}
			return true;
		} catch (Exception e1) {
			try {
				s.close();
			} catch (Exception e2) {

			}
			e1.printStackTrace();
			return false;
		}

	}

	/**
	 * Same layout as the ignition insert, but targets the motor-disable function table.
	 */
	public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice, int enabled) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_queclink_gl300m_functions_motor_disable (id, idDevice, enabled,"
					+ "status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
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
			} catch (Exception e2) {

			}
			return true;
		} catch (Exception e1) {
			try {
				s.close();
			} catch (Exception e2) {

			}
			e1.printStackTrace();
			return false;
		}

	}

	/**
	 * The panic-button row has no settings of its own; it holds the device id and the four zeroed
	 * tracking columns.
	 */
	public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_queclink_gl300m_functions_panic_button (id, idDevice,"
					+ "status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, 0);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);

			s.executeUpdate();
			try {
				s.close();
			} catch (Exception e2) {

			}
			return true;
		} catch (Exception e1) {
			try {
				s.close();
			} catch (Exception e2) {

			}
			e1.printStackTrace();
			return false;
		}

	}

	int mode = 2;
	int minSpeed = 0;
	int maxSpeed = 120;
	int validity = 5;
	int sendInterval = 60;

	/**
	 * Every value written comes from the arguments; speedToShow and unitsToShow are bound last
	 * because their columns come after receivetime in the column list.
	 */
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice, int enabled, int mode, int minSpeed, int maxSpeed, int validity, int sendInterval,
			int speedToShow, String unitsToShow) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_queclink_gl300m_functions_speed (id, idDevice, enabled, current_mode,min_speed,"
					+ "max_speed, validity, send_interval,status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
			try {
				s.close();
			} catch (Exception e2) {

			}
			return true;
		} catch (Exception e1) {
			try {
				s.close();
			} catch (Exception e2) {

			}
			e1.printStackTrace();
			return false;
		}

	}

	/**
	 * The column list puts check_interval before send_interval and the ignition check interval
	 * before the ignition send interval, so the bindings below follow the columns, not the
	 * parameter order.
	 */
	public boolean storeDeviceInTrackingTable(Integer idDevice, int enabled, int mode, int sendInterval, int checkInterval, int ignitionSendInterval,
			int ignitionCheckInterval, int discardNoFix, int suspendFRIOnRest, int reportNonMovement, int reportMovement, int changeFixOnRest,
			int nonMovementDuration, int movementDuration, int movementThreshold, int restFixInterval, int restSendInterval) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_queclink_gl300m_functions_tracking (id, iddevice, enabled, current_mode,check_interval,"
					+ " send_interval,ignition_check_interval,ignition_send_interval, discard_no_fix, suspend_fri_on_rest,report_non_movement,report_movement,change_fix_on_rest,non_movement_duration,movement_duration,movement_threshold,rest_fix_interval,rest_send_interval,"
					+ " status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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

			// Placeholders 18 to 21 are status, idlasttransaction, sendtime and receivetime, all
			// set to 0.
			s.setInt(18, 0);
			s.setInt(19, 0);
			s.setInt(20, 0);
			s.setInt(21, 0);
			s.executeUpdate();
			try {
				s.close();
			} catch (Exception e2) {

			}
			return true;
		} catch (Exception x) {
			try {
				s.close();
			} catch (Exception e2) {

			}
			x.printStackTrace();
			return false;
		}

	}

	/**
	 * Writes the device's general configuration keyed by device_id, with no generated id and no
	 * tracking columns.
	 */
	public boolean storeDeviceInBasicConfigTable(Integer idDevice, int gtinf_interval, int ledBehavior, int fixDelay) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_queclink_gl300m_functions_config (device_id, gtinf_interval,"
					+ "led_behavior,fix_delay) VALUES (?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, gtinf_interval);
			s.setInt(3, ledBehavior);
			s.setInt(4, fixDelay);
			s.executeUpdate();
			try {
				s.close();
			} catch (Exception e2) {

			}
			return true;
		} catch (Exception x) {
			try {
				s.close();
			} catch (Exception e2) {

			}
			x.printStackTrace();
			return false;
		}

	}

	/**
	 * Records the device's current profile name together with its time both as milliseconds and as
	 * text; both are stored exactly as the caller passes them.
	 */
	public boolean storeATDeviceInProfile(int iddevice, String name, long timeMillis, String timeText) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_queclink_gl300m_current_profile (device_id, profile_name, time_millis,time_text) VALUES (?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, iddevice);
			s.setString(2, name);
			s.setLong(3, timeMillis);
			s.setString(4, timeText);
			s.executeUpdate();
			try {
				s.close();
			} catch (Exception e2) {

			}
			return true;
		} catch (Exception e1) {
			try {
				s.close();
			} catch (Exception e2) {

			}
			e1.printStackTrace();
			return false;
		}

	}

	/**
	 * Creates the device's synchronization row with last_zone_sync starting at 0.
	 */
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_queclink_gl300m_synchronization (device_id, last_zone_sync) VALUES (?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, 0);
			s.executeUpdate();
			try {
				s.close();
			} catch (Exception e2) {

			}
			return true;
		} catch (Exception x) {
			try {
				s.close();
			} catch (Exception e2) {

			}
			x.printStackTrace();
			return false;
		}
	}

	/**
	 * Removes a device id from every related table; each delete runs on its own and ignores its
	 * errors, so one failing table does not stop the rest.
	 */
	public void deleteNewDevice(int deviceId) {
		// Tables in this first group are matched on the column iddevice through
		// deleteDeviceIdRowProvisional.
		deleteDeviceIdRowProvisional("devices_queclink_gl300m", deviceId);
		deleteDeviceIdRowProvisional("devices", deviceId);
		deleteDeviceIdRowProvisional("admin_devices_authorization_history", deviceId);
		// Tablas Dispositivo
		deleteDeviceIdRowProvisional("sp_queclink_gl300m_functions_call", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300m_functions_autoanswercall", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300m_functions_start_stop", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300m_functions_ignition", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300m_functions_motor_disable", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300m_functions_move_alarm", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300m_functions_panic_button", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300m_functions_speed", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300m_functions_tracking", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300m_functions_distance_meter", deviceId);
		// These tables key on device_id, so the generic deleteRowFromTable is used with that
		// column name.
		deleteRowFromTable("sp_queclink_gl300m_synchronization", "device_id", deviceId);
		deleteRowFromTable("sp_queclink_gl300m_current_profile", "device_id", deviceId);
		deleteRowFromTable("devices_synchronization", "device_id", deviceId);
		// OTHER INFORMATION
		deleteRowFromTable("emergency_contacts", "device_id", deviceId);
		deleteRowFromTable("admin_vehicle_data", "device_id", deviceId);

		deleteRowFromTable("admin_devices_location", "device_id", deviceId);
		deleteRowFromTable("admin_devices_location_history", "device_id", deviceId);
		deleteRowFromTable("device_basic_services", "device_id", deviceId);
		deleteRowFromTable("sp_queclink_gl300m_functions_config", "device_id", deviceId);

	}

	/**
	 * Deletes every row whose column equals rowId; table and column are joined into the SQL text
	 * while only the id is bound, so both must be fixed names from the code.
	 */
	public void deleteRowFromTable(String table, String column, int rowId) {
		PreparedStatement s = null;
		try {
			String comando = "delete from " + table + " where (" + column + "=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, rowId);
			s.executeUpdate();
			try {
				s.close();
			} catch (Exception e2) {

			}
		} catch (Exception e1) {
			try {
				s.close();
			} catch (Exception e2) {

			}
		}
	}

	/**
	 * Same as deleteRowFromTable with the column fixed to iddevice.
	 */
	public void deleteDeviceIdRowProvisional(String table, int deviceId) {
		PreparedStatement s = null;
		try {
			String comando = "delete from " + table + " where (iddevice=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			s.executeUpdate();
			try {
				s.close();
			} catch (Exception e2) {

			}
		} catch (Exception e1) {
			try {
				s.close();
			} catch (Exception e2) {

			}
		}
	}

	/**
	 * Changes only the MSISDN of an existing GL300M row, keyed by iddevice.
	 */
	public boolean editGL300MCommParams(int iddevice, String MSISDN) {
		PreparedStatement s = null;
		try {
			String comando = "update devices_queclink_gl300m set MSISDN=? where iddevice=?";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setString(1, MSISDN);
			s.setInt(2, iddevice);
			int rows = s.executeUpdate();
			try {
				s.close();
			} catch (Exception e2) {

			}
			// Exactly one affected row is treated as success; zero rows, as for an unknown
			// iddevice, returns false.
			if (rows == 1) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e1) {
			try {
				s.close();
			} catch (Exception e2) {

			}
			e1.printStackTrace();
			return false;
		}
	}

	/**
	 * Starts the distance meter at a total_distance and last_read of 0; the id column is omitted
	 * from the list, so the database supplies it.
	 */
	public boolean storeDeviceInDistanceMeterTable(Integer idDevice) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_queclink_gl300m_functions_distance_meter ( idDevice, total_distance,"
					+ "  last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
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
			} catch (Exception e2) {

			}
			return true;
		} catch (Exception e1) {
			try {
				s.close();
			} catch (Exception e2) {

			}
			e1.printStackTrace();
			return false;
		}

	}

	/**
	 * Removes all allowed-service links for a device; returns true even if the device had none.
	 */
	public boolean deleteDeviceServices(int deviceId) {
		try {
			String update = "delete from sp_queclink_gl300m_services_allowed where (device_id=?)";
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, deviceId);
			s.executeUpdate();
			s.close();
			return true;
		} catch (Exception e2) {
			return false;
		}
	}

	/**
	 * Links one service to a device and returns the generated link id, or null when no key comes
	 * back or the insert fails; after deleteDeviceServices, repeated calls build the device's
	 * service set again.
	 */
	public Integer addServiceToDevice(int deviceId, int serviceId) {
		try {
			String update = "insert into sp_queclink_gl300m_services_allowed (service_id,device_id) values (?,?)";
			int generatedId = -1;
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, serviceId);
			s.setInt(2, deviceId);
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()) {
				generatedId = rs.getInt(1);
			}
			rs.close();
			s.close();
			if (generatedId == -1)
				return null;
			return new Integer(generatedId);
		} catch (Exception e2) {
			e2.printStackTrace();
			return null;
		}
	}
}
