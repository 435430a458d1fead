/*
 * Data-access helpers for an MG2G device administration layer, using the JDBC connection held by
 * the controller's dataBaseController. Registration starts with an insert into devices that yields
 * a generated device id. Then come the devices_oigo_mg2g row and one initial row per function
 * table, each keyed by a device id. Read methods join devices, MG2G, model, client, plan and
 * operator tables into MG2GDeviceInfo, MG2GCustomerPlan and MG2GService objects. deleteNewDevice
 * clears a device id from those tables and several more. Each method prepares its own statement on
 * that shared connection and catches Exception, returning null, false or nothing instead of
 * throwing.
 */
package oigo.mg2g_admin;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import oigo_mg2g.MG2GCustomerPlan;
import oigo_mg2g.MG2GDeviceInfo;
import oigo_mg2g.MG2GService;

import caltavo.ClientsAndDevicesController;

/**
 * The only state besides the controller reference is a few int fields, so every database call goes
 * through the controller's single connection and whatever commit mode it carries.
 */
public class MG2GAdminDataBaseMethods {
	/**
	 * Read on every call to reach dataBaseController.conn, so it must hold a controller with an
	 * open connection before any method here runs.
	 */
	ClientsAndDevicesController appController;

	public MG2GAdminDataBaseMethods(ClientsAndDevicesController appController_) {
		appController = appController_;
	}

	public Integer storeDeviceInDevicesBASICTable(int userId, int model, String number, String nick, String color, int authorized, int messageDistributor, String IMEI, long since, int planId, int serviceId) {
		try {
			// -1 is the "no key returned" marker checked after the insert.
			int generatedId = -1;
			String blankIMEI = "";
			// The row is only inserted if no MG2G device with this IMEI exists yet
			String comando = "INSERT INTO devices " + "(iddevice, userid, model, number, nick, color,authorized," + "messageDistributor, IMEI,since, customer_plan,service_id)" + " select" + " NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_oigo_mg2g where devices_oigo_mg2g.imei=?)";
			// RETURN_GENERATED_KEYS makes the auto-increment value assigned for the NULL iddevice
			// readable through getGeneratedKeys below.
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, userId);
			s.setInt(2, model);
			s.setString(3, number);
			s.setString(4, nick);
			s.setString(5, color);
			s.setInt(6, authorized);
			s.setInt(7, messageDistributor);
			// The devices row receives this empty string in its IMEI column; the caller's IMEI is
			// bound only at position 12 for the existence check, while storeMG2GDeviceInMG2GTable
			// is what writes an IMEI into devices_oigo_mg2g.
			s.setString(8, blankIMEI);
			// since is stored as a long and read back with getLong in
			// getMTGuDeviceInfoWithCommunicationParameters.
			s.setLong(9, since);
			s.setInt(10, planId);
			s.setInt(11, serviceId);
			// Position 12 belongs to the subquery, not to the inserted columns: eleven values fill
			// the SELECT list and this one is compared with devices_oigo_mg2g.imei.
			s.setString(12, IMEI);
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()) {
				generatedId = rs.getInt(1);
			}
			rs.close();
			s.close();
			// When the NOT EXISTS filter rejected the row no key comes back, generatedId stays -1
			// and the result is null, the same value returned on an SQL error.
			if (generatedId == -1) {
				return null;
			} else {
				return new Integer(generatedId);
			}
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
	 * Returns each device of one client that also has a devices_oigo_mg2g row, a models row and a
	 * clients row, because all three are inner joins. Devices missing any of those rows are not
	 * listed. An empty Vector means no matching rows, while null means the query itself failed.
	 */
	public Vector getMG2GDevicesOfAnUser(int clientId) {
		Vector devices = new Vector();
		ResultSet r = null;
		PreparedStatement s = null;
		try {
			String comando = "select devices.iddevice,devices.nick,devices.model," + "devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan," + "devices_oigo_mg2g.IMEI,devices_oigo_mg2g.MSISDN,models.model,clients.timeZone,clients.units from devices " + " join devices_oigo_mg2g on devices.iddevice=devices_oigo_mg2g.iddevice" + " join models on devices.model=models.idModel" + " join clients on devices.userid=clients.clientId " + "where (devices.userid=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, clientId);
			r = s.executeQuery();
			while (r.next()) {
				// A row that throws while being read or converted is skipped without output and
				// the loop continues with the next row.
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
					// Positions follow the select list: 12 is clients.timeZone and 13 is
					// clients.units.
					String units = r.getString(13);
					String timeZoneId = r.getString(12);
					// TimeZone.getTimeZone returns GMT for an id it does not recognise, so an
					// unknown stored zone gives an offset of 0 rather than an error.
					TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
					long now = System.currentTimeMillis();
					// getOffset includes any daylight saving in force at this instant, in
					// milliseconds; dividing by 3600000.0 gives hours, so 19800000 ms becomes 5.5
					// and -18000000 ms becomes -5.0, and the value depends on when the list is
					// built.
					long currentOffset = timeZone.getOffset(now);
					Double hoursOffset = new Double(currentOffset / 3600000.0);
					// This constructor receives no since value, unlike the one used for a single
					// device below.
					MG2GDeviceInfo deviceInfo = new MG2GDeviceInfo(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset.floatValue(), IMEI, planId, color, units);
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
			} catch (Exception e1) {
			}
			return null;
		}
	}

	/**
	 * Loads one device by id with the same joins as getMG2GDevicesOfAnUser but without iddevice in
	 * the select list and with devices.since added. Positions 1 to 7 are therefore one lower than
	 * in that query, since sits at 8, and 9 to 13 match. Returns null when no joined row exists or
	 * on any error.
	 */
	public MG2GDeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId) {
		ResultSet r = null;
		PreparedStatement s = null;
		try {
			String comando = "select devices.nick,devices.model," + "devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices.since," + "devices_oigo_mg2g.IMEI,devices_oigo_mg2g.MSISDN,models.model,clients.timeZone,clients.units from devices " + " join devices_oigo_mg2g on devices.iddevice=devices_oigo_mg2g.iddevice" + " join models on devices.model=models.idModel" + " join clients on devices.userid=clients.clientId " + "where (devices.iddevice=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			MG2GDeviceInfo deviceInfo = null;
			r = s.executeQuery();
			// Only the first row is used; iddevice is the key being filtered on, so at most one
			// devices row matches.
			if (r.next()) {
				String nick = r.getString(1);
				int model = r.getInt(2);
				Integer messageDistributor = r.getInt(3);
				int authorized = r.getInt(4);
				int customerId = r.getInt(5);
				String color = r.getString(6);
				int planId = r.getInt(7);
				// Read as a long to match the setLong used when the devices row was inserted.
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
				// Same millisecond-to-hour conversion as in the list query; this constructor
				// overload also takes since.
				deviceInfo = new MG2GDeviceInfo(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset.floatValue(), IMEI, planId, color, since, units);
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
	 * Lists the customer plans linked to a domain, restricted to one model id. Each plan needs a
	 * row in sp_oigo_mg2g_customer_plans because of the inner join, while the operator is optional
	 * through the left join. The SQL text is printed to standard output on every call.
	 */
	public Vector getDomainCustomerPlans(int domainId, int model_Id) {
		ResultSet r = null;
		PreparedStatement s = null;
		Vector customerPlans = new Vector();
		try {
			String comando = "select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,sp_oigo_mg2g_customer_plans.include_reports,sp_oigo_mg2g_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_domains_customerplans join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id "
					+ "join sp_oigo_mg2g_customer_plans on admin_customer_plans.id=sp_oigo_mg2g_customer_plans.id left join mobile_operators on sp_oigo_mg2g_customer_plans.operatorId=mobile_operators.operatorId where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1, domainId);
			s.setInt(2, model_Id);
			r = s.executeQuery();
			// An empty Vector comes back when the domain has no plan for that model; null only
			// when the query fails.
			while (r.next()) {
				int planId = r.getInt(1);
				int modelId = r.getInt(2);
				String name = r.getString(3);
				// JDBC getBoolean yields false for a numeric 0 and true for other numbers.
				boolean includeReports = r.getBoolean(4);
				int operatorId = r.getInt(5);
				int ubiknos_operator_countryId = r.getInt(6);
				int MCC = r.getInt(7);
				int MNC = r.getInt(8);
				// getInt returns 0 for SQL NULL, so a plan without an operator reads operatorId 0,
				// keeps the name "NONE", and gets 0 for country id, MCC and MNC from the
				// left-joined columns.
				String operatorName = "NONE";
				if (operatorId != 0) {
					operatorName = r.getString(9);
				}
				// A MobileOperator is built in the no-operator case too, so each returned plan
				// carries an operator object.
				MobileOperator operator = new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
				MG2GCustomerPlan cPlan = new MG2GCustomerPlan(planId, modelId, name, includeReports, operator);
				customerPlans.addElement(cPlan);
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
	 * Single-plan form of getDomainCustomerPlans, looked up by plan id with no domain or model
	 * filter. It returns null when the id has no row in both plan tables, or when the query fails.
	 * The SQL is also printed on each call.
	 */
	public MG2GCustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId) {
		ResultSet r = null;
		PreparedStatement s = null;
		// Stays null when no row matches, which is what the method returns in that case.
		MG2GCustomerPlan customerPlan = null;
		try {
			String comando = "select admin_customer_plans.model_id,admin_customer_plans.name,sp_oigo_mg2g_customer_plans.include_reports,sp_oigo_mg2g_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_customer_plans "
					+ "join sp_oigo_mg2g_customer_plans on admin_customer_plans.id=sp_oigo_mg2g_customer_plans.id left join mobile_operators on sp_oigo_mg2g_customer_plans.operatorId=mobile_operators.operatorId where (admin_customer_plans.id=?)";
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
				// Same NULL handling as in getDomainCustomerPlans: operatorId 0 keeps "NONE" and
				// zeros for the operator numbers.
				String operatorName = "NONE";
				if (operatorId != 0) {
					operatorName = r.getString(8);
				}
				MobileOperator operator = new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
				customerPlan = new MG2GCustomerPlan(planId, modelId, name, includeReports, operator);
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
	 * Returns the services permitted for one device through the sp_oigo_mg2g_services_allowed link
	 * table; only links with a matching sp_oigo_mg2g_services row appear. Empty Vector when there
	 * are none, null on a query failure, which this method does not print.
	 */
	public Vector getAllowedServices(int deviceId) {
		ResultSet r = null;
		PreparedStatement s = null;
		Vector allowedServices = new Vector();
		try {
			String comando = "select sp_oigo_mg2g_services_allowed.service_id,sp_oigo_mg2g_services.name,sp_oigo_mg2g_services.description from sp_oigo_mg2g_services_allowed "
					+ " join sp_oigo_mg2g_services " + " on sp_oigo_mg2g_services_allowed.service_id=sp_oigo_mg2g_services.id where (sp_oigo_mg2g_services_allowed.device_id=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			r = s.executeQuery();
			while (r.next()) {
				// Rows that fail to convert are skipped silently, as in the device list.
				try {
					int id = r.getInt(1);
					String name = r.getString(2);
					String description = r.getString(3);
					MG2GService service = new MG2GService(id, name, description);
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
	 * Returns every row of sp_oigo_mg2g_services with the same per-row skip and null-on-failure
	 * handling as getAllowedServices.
	 */
	public Vector getAllPossibleServices() {
		ResultSet r = null;
		PreparedStatement s = null;
		Vector allowedServices = new Vector();
		try {
			String comando = "select sp_oigo_mg2g_services.id,sp_oigo_mg2g_services.name,sp_oigo_mg2g_services.description from sp_oigo_mg2g_services; ";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			r = s.executeQuery();
			while (r.next()) {
				try {
					int id = r.getInt(1);
					String name = r.getString(2);
					String description = r.getString(3);
					MG2GService service = new MG2GService(id, name, description);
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
	 * Writes the MG2G row that the device read queries inner-join on, and whose imei column
	 * storeDeviceInDevicesBASICTable checks before inserting. Until this row exists, a device is
	 * absent from getMG2GDevicesOfAnUser and getMTGuDeviceInfoWithCommunicationParameters. Returns
	 * false after printing the error if the insert fails.
	 */
	public boolean storeMG2GDeviceInMG2GTable(int iddevice, String IMEI, String MSISDN, int operator) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO devices_oigo_mg2g (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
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

	/**
	 * Creates the initial move-alarm configuration row; id is NULL so the database assigns it, and
	 * the caller's values fill enabled, distance and on_alarm_action.
	 */
	public boolean storeDeviceInMovementAlarmTable(Integer idDevice, int enabled, int distance, int on_alarm_action) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_oigo_mg2g_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, distance);
			s.setInt(4, on_alarm_action);
			// status, idlasttransaction, sendtime and receivetime start at 0 here, the same
			// initial values the other function-table inserts write.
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

	/**
	 * Initial start/stop configuration; mode is stored in current_mode, the six settings fill
	 * positions 2 to 7 and the four trailing columns start at 0.
	 */
	public boolean storeDeviceInStartStopTable(Integer idDevice, int mode, int timeToStop, int timeToStart, int startSpeed, int longStopEnabled, int longStopTime) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_oigo_mg2g_functions_start_stop (id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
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

	/**
	 * Stores the enabled flag and the phone number as given; true once the insert succeeds, false
	 * after printing the error.
	 */
	public boolean storeDeviceInCallConfigTable(Integer idDevice, int enabled, String phone) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_oigo_mg2g_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";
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

	/**
	 * Same shape as the call row but with a phones string and numberOfRings, which is written to
	 * the rings column.
	 */
	public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice, int enabled, String phones, int numberOfRings) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_oigo_mg2g_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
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

	/**
	 * The ignition row carries only the enabled flag besides the four zeroed trailing columns; the
	 * motor-disable method below has the same layout.
	 */
	public boolean storeDeviceInIgnitionConfigTable(Integer idDevice, int enabled) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_oigo_mg2g_functions_ignition (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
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

	public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice, int enabled) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_oigo_mg2g_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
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

	/**
	 * The panic-button row holds no settings of its own, only the device id and the four zeroed
	 * trailing columns.
	 */
	public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_oigo_mg2g_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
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

	int mode = 2;
	int minSpeed = 0;
	int maxSpeed = 120;
	int validity = 5;
	int sendInterval = 60;

	/**
	 * mode is stored as current_mode; speedToShow and unitsToShow come last in the column list, so
	 * they are bound after the zeroed columns.
	 */
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice, int enabled, int mode, int minSpeed, int maxSpeed, int validity, int sendInterval, int speedToShow, String unitsToShow) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_oigo_mg2g_functions_speed (id, idDevice, enabled, current_mode, min_speed, max_speed, validity, send_interval, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, mode);
			s.setInt(4, minSpeed);
			s.setInt(5, maxSpeed);
			s.setInt(6, validity);
			s.setInt(7, sendInterval);
			// Positions 8 to 11 are status, idlasttransaction, sendtime and receivetime; the
			// display values follow at 12 and 13 because the SQL lists them last.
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

	/**
	 * Initial tracking configuration: enabled, mode, the ignition-on interval, distance, the
	 * no-fix discard flag, the period flag, the ignition-off interval and heading change fill
	 * positions 2 to 9, then four zeros.
	 */
	public boolean storeDeviceInTrackingTable(Integer idDevice, int enabled, int mode, int sendIntervalIgnitionON, int distance, int discardNoFix, int periodEnable, int sendIntervalIgnitionOFF,
			int headingChange) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_oigo_mg2g_functions_tracking (id, iddevice, enabled, current_mode, send_interval_ignition_on, distance, discard_no_fix, period_enable, send_interval_ignition_off,heading_change, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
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
	 * Adds one digital-input event row for a device and returns its generated id, or null when no
	 * key came back or the insert failed. Every column is supplied by the caller; there are no
	 * zeroed trailing columns here.
	 */
	public Integer storeNewDigitalInputEvent(int deviceId, String category, String sourceName, int inputNumber, int value, String givenName, int active, int canBeShutDown) {
		try {
			String update = "insert into sp_oigo_mg2g_digital_enabled_input_events " + "(device_id,category, source_name,input_number,value, given_name, active, can_be_shut_down) values " + "(?,?,?,?,?,?,?,?)";
			int generatedId = -1;
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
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
			if (generatedId == -1) {
				return null;
			} else {
				return new Integer(generatedId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Harsh-driving configuration: the caller's nineteen values fill positions 1 to 19 in the SQL
	 * column order, then four zeros fill status, idlasttransaction, sendtime and receivetime,
	 * making the 23 placeholders after the NULL id.
	 */
	public boolean storeDeviceInHarshDrivingTable(Integer idDevice, int enabled, int mode, int highSpeed, int deltaVHB, int deltaVHA, int mediumSpeed, int deltaVMB, int deltaVMA, int deltaVLB, int deltaVLA,
			int outputId, int outputStatus, int duration, int toggleTimes, int turnAndBreakThreshold, int turnAndBreakDuration, int accelerateThreshold, int accelerateDuration) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_oigo_mg2g_functions_harsh_driving " + "(id, iddevice, enabled, current_mode, high_speed, delta_vhb, delta_vha, medium_speed, delta_vmb, delta_vma, delta_vlb, "
					+ "delta_vla, output_id, output_status, duration, toggle_times, turn_and_break_threshold, turn_and_break_duration, " + "accelerate_threshold, accelerate_duration, status, idlasttransaction, sendtime, receivetime  ) "
					+ "VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
	 * Crash-detection configuration: eight caller values at positions 1 to 8, then four zeros,
	 * matching the twelve placeholders after the NULL id.
	 */
	public boolean storeDeviceInCrashDetectionTable(Integer idDevice, int enabled, int mode, int sensitivity, int outputId, int outputStatus, int duration, int toggleTimes) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_oigo_mg2g_functions_crash_detection " + "(id, iddevice, enabled, current_mode, sensitivity, output_id, output_status, duration, toggle_times, status, idlasttransaction, sendtime, receivetime  ) "
					+ "VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?)";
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
	 * Creates the device's synchronization row with last_zone_sync 0; deleteNewDevice later
	 * removes it by device_id.
	 */
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_oigo_mg2g_synchronization (device_id, last_zone_sync) VALUES (?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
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
	 * Removes a device id from every listed table. The first fifteen tables are keyed by iddevice
	 * and go through deleteDeviceIdRowProvisional; the last eight use device_id and go through
	 * deleteRowFromTable. Each helper swallows its own failure, so a missing table or row does not
	 * stop the later deletes. Nothing is reported back to the caller.
	 */
	public void deleteNewDevice(int deviceId) {
		deleteDeviceIdRowProvisional("devices_oigo_mg2g", deviceId);
		deleteDeviceIdRowProvisional("devices", deviceId);
		deleteDeviceIdRowProvisional("admin_devices_authorization_history", deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_mg2g_functions_call", deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_mg2g_functions_autoanswercall", deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_mg2g_functions_start_stop", deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_mg2g_functions_ignition", deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_mg2g_functions_motor_disable", deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_mg2g_functions_move_alarm", deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_mg2g_functions_panic_button", deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_mg2g_functions_speed", deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_mg2g_functions_tracking", deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_mg2g_functions_harsh_driving", deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_mg2g_functions_crash_detection", deviceId);
		deleteDeviceIdRowProvisional("sp_oigo_mg2g_functions_distance_meter", deviceId);
		deleteRowFromTable("sp_oigo_mg2g_digital_enabled_input_events", "device_id", deviceId);
		deleteRowFromTable("sp_oigo_mg2g_synchronization", "device_id", deviceId);
		deleteRowFromTable("devices_synchronization", "device_id", deviceId);
		deleteRowFromTable("emergency_contacts", "device_id", deviceId);
		deleteRowFromTable("admin_vehicle_data", "device_id", deviceId);
		deleteRowFromTable("admin_devices_location", "device_id", deviceId);
		deleteRowFromTable("admin_devices_location_history", "device_id", deviceId);
		deleteRowFromTable("device_basic_services", "device_id", deviceId);
	}

	/**
	 * Deletes the rows whose given column equals rowId. Table and column names cannot be bound as
	 * JDBC parameters, so they are joined into the SQL text; the callers shown pass fixed
	 * literals. Any error is swallowed without output.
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
			} catch (Exception e) {
			}
		} catch (Exception x) {
			try {
				s.close();
			} catch (Exception x2) {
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
			} catch (Exception e) {
			}
		} catch (Exception x) {
			try {
				s.close();
			} catch (Exception x2) {
			}
		}
	}

	/**
	 * Changes the MSISDN of a device's MG2G row. The result is true only when executeUpdate
	 * reports exactly one row. A count of 0, for instance when no such device exists, returns
	 * false, as does any error.
	 */
	public boolean editMG2GCommParams(int iddevice, String MSISDN) {
		PreparedStatement s = null;
		try {
			String comando = "update devices_oigo_mg2g set MSISDN=? where iddevice=?";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setString(1, MSISDN);
			s.setInt(2, iddevice);
			int rows = s.executeUpdate();
			try {
				s.close();
			} catch (Exception e) {
			}
			if (rows != 1) {
				return false;
			} else {
				return true;
			}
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
	 * Creates the distance-meter row with total_distance and last_read at 0; unlike the other
	 * function inserts it names no id column, leaving that to the table's default.
	 */
	public boolean storeDeviceInDistanceMeterTable(Integer idDevice) {
		PreparedStatement s = null;
		try {
			String comando = "INSERT INTO sp_oigo_mg2g_functions_distance_meter ( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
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

	/**
	 * Removes all allowed-service links for a device. A delete that matches no rows still returns
	 * true, because only an exception counts as failure. Failures return false without printing
	 * anything.
	 */
	public boolean deleteDeviceServices(int deviceId) {
		try {
			String update = "delete from sp_oigo_mg2g_services_allowed where (device_id=?)";
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, deviceId);
			s.executeUpdate();
			s.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Links one service to a device and returns the generated link id, or null. Calling
	 * deleteDeviceServices first and then this for each service replaces a device's whole allowed
	 * set.
	 */
	public Integer addServiceToDevice(int deviceId, int serviceId) {
		try {
			String update = "insert into sp_oigo_mg2g_services_allowed (service_id,device_id) values (?,?)";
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
			if (generatedId == -1) {
				return null;
			} else {
				return new Integer(generatedId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
