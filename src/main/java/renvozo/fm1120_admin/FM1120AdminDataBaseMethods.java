/*
 * Reads and writes the database rows behind FM1120 device administration. A device is registered
 * in three steps: a base devices row guarded against duplicate IMEIs, a devices_renvozo_fm1120 row
 * carrying IMEI and MSISDN, and one row per device function whose status, idlasttransaction,
 * sendtime and receivetime start at 0. Reads join those rows with models, clients, customer plans,
 * mobile operators and services to build FM1120DeviceInfo, FM1120CustomerPlan and FM1120Service
 * objects. Every statement runs on the one connection reached through
 * appController.dataBaseController.conn, and no method opens or closes that connection. Failures
 * never propagate: methods return null, false or nothing, usually after printing the stack trace.
 */
package renvozo.fm1120_admin;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import renvozo.fm1120.FM1120CustomerPlan;
import renvozo.fm1120.FM1120DeviceInfo;
import renvozo.fm1120.FM1120Service;

import caltavo.ClientsAndDevicesController;

public class FM1120AdminDataBaseMethods {
	/**
	 * Supplies the shared JDBC connection as appController.dataBaseController.conn. Each method
	 * looks the connection up at call time, so a connection replaced on the controller is used by
	 * the next call.
	 */
	ClientsAndDevicesController appController;

	/**
	 * The controller must already hold a dataBaseController with an open connection. No method
	 * checks for null, so a missing one surfaces as an exception caught inside the method, which
	 * then returns null or false or does nothing.
	 */
	public FM1120AdminDataBaseMethods(ClientsAndDevicesController appController) {
		this.appController = appController;
	}

	/**
	 * Inserts the base devices row and returns its generated iddevice, or null when the IMEI
	 * already exists in devices_renvozo_fm1120, no key comes back, or any exception occurs.
	 */
	public Integer storeDeviceInDevicesBASICTable(int userId, int model,
			String number, String nick, String color, int authorized,
			int messageDistributor, String IMEI, long since,int planId,int serviceId) {
		try {
			// -1 marks "no key returned". It survives when the NOT EXISTS guard suppresses the
			// insert, and the check after the query turns it into null.
			int generatedId = -1;
			String blankIMEI = "";
			// The insert runs only when no row in devices_renvozo_fm1120 already carries the
			// given IMEI, so a duplicate IMEI inserts nothing, yields no generated key and makes
			// this method return null.
			String comando = "INSERT INTO " +
					"devices " +
					"(iddevice, userid, model, number, nick, color," +
					"authorized,messageDistributor, IMEI,since, customer_plan,service_id) " +
					"select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists " +
					"(select imei from devices_renvozo_fm1120 " +
					"where devices_renvozo_fm1120.imei=?)";
			// RETURN_GENERATED_KEYS makes the driver hand back the iddevice assigned by the
			// database, since the insert selects NULL for that column.
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(
					comando, Statement.RETURN_GENERATED_KEYS);

			// Parameters 1 to 11 follow the column list in order, and parameter 12 belongs to the
			// subquery. Any change to the column list must shift these indexes together.
			s.setInt(1, userId);

			s.setInt(2, model);
			s.setString(3, number);
			s.setString(4, nick);

			s.setString(5, color);
			s.setInt(6, authorized);
			s.setInt(7, messageDistributor);
			// The devices row always gets an empty IMEI; the IMEI passed in is bound only to the
			// NOT EXISTS check (parameter 12). The devices_renvozo_fm1120 row, written
			// separately, is where the duplicate check looks.
			s.setString(8, blankIMEI);
			s.setLong(9, since);
			s.setInt(10, planId);
			s.setInt(11, serviceId);
			s.setString(12, IMEI);
			// The affected row count is ignored here; success is judged only by whether a
			// generated key comes back.
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			// Only the first key column is read, because a single-row insert yields at most one
			// key.
			if (rs.next()) {
				generatedId = rs.getInt(1);
			}
			rs.close();
			rs = null;
			s.close();
			s = null;
			if (generatedId == -1) {
				return null;
			} else {
				// The returned id is the key that the other tables here are written and deleted
				// by, as iddevice or device_id.
				return new Integer(generatedId);
			}
		} catch (SQLException sqle) {
			// SQL failures print the exception and its trace, then return null like every other
			// failure. A caller therefore cannot tell a duplicate IMEI from a database error.
			System.out.println(sqle);
			sqle.printStackTrace();

			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Returns one FM1120DeviceInfo per device of the client that has a devices_renvozo_fm1120
	 * row, a models row and a clients row, because all joins are inner joins. Returns null if the
	 * query fails, and an empty Vector if nothing matches.
	 */
	public Vector getFM1120DevicesOfAnUser(int clientId) {
		// The Vector is created before the query, so a result with no rows still returns it empty
		// rather than null.
		Vector devices = new Vector();
		ResultSet r = null;
		PreparedStatement s = null;

		try {

			// The 14 selected columns are read back by position below. Reordering this list means
			// renumbering every getter call in the loop.
			String comando = "select devices.iddevice,devices.nick," +
					"devices.model,devices.sub_model," +
					"devices.messageDistributor,devices.authorized," +
					"devices.userid,devices.color," +
					"devices.customer_plan,devices_renvozo_fm1120.IMEI," +
					"devices_renvozo_fm1120.MSISDN," +
					"models.model,clients.timeZone," +
					"clients.units from " +
					"devices  join devices_renvozo_fm1120 " +
					"on devices.iddevice=devices_renvozo_fm1120.iddevice " +
					"join models on devices.model=models.idModel " +
					"join clients on devices.userid=clients.clientId " +
					"where (devices.userid=?)" +
					";";

			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, clientId);
			r = s.executeQuery();
			while (r.next()) {
				// Each row gets its own try, so a row whose conversion or constructor throws is
				// dropped silently and the remaining rows are still read.
				try {
					int deviceId = r.getInt(1);
					String nick = r.getString(2);
					int model = r.getInt(3);
					String subModel = r.getString(4);
					// getInt returns 0 for an SQL NULL, so a device without messageDistributor
					// reaches the constructor as 0, not null.
					Integer messageDistributor = r.getInt(5);
					int authorized = r.getInt(6);
					int customerId = r.getInt(7);
					String color = r.getString(8);
					int planId = r.getInt(9);
					String IMEI = r.getString(10);
					String MSISDN = r.getString(11);
					String modelName = r.getString(12);
					String timeZoneId = r.getString(13);
					String units = r.getString(14);
					// An unrecognised time zone ID yields GMT, which makes the offset 0 instead of
					// failing the row.
					TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
					long now = System.currentTimeMillis();
					// getOffset at the current instant includes any daylight saving in force now.
					// For example, a zone at UTC+1 gives 3600000 in winter and 7200000 while
					// summer time applies.
					long currentOffset = timeZone.getOffset(now);
					// currentOffset / 3600000.0 is floating-point division, so fractions of an
					// hour are kept: an offset of 19800000 ms (5.5 h) gives 5.5, and
					// -16200000 ms (-4.5 h) gives -4.5.
					Double hoursOffset = new Double(currentOffset / 3600000.0);

					// This 15-argument constructor omits since, which this query does not select.
					// getMTGuDeviceInfoWithCommunicationParameters uses the form that takes it.
					FM1120DeviceInfo deviceInfo = new FM1120DeviceInfo(
							deviceId, customerId, authorized, model, subModel,
							MSISDN, messageDistributor, modelName, nick, timeZone,
							hoursOffset.floatValue(),IMEI,planId,color,units);
					devices.addElement(deviceInfo);
				} catch (Exception x) {
				}
			}
			r.close();
			r = null;
			s.close();
			s = null;
			return devices;
		} catch (Exception e) {
			e.printStackTrace();
			// Close failures are swallowed here, so after an error the method always ends by
			// returning null.
			try {
				r.close();
				r = null;
				s.close();
				s = null;
			} catch (Exception x) {
			}
			return null;
		}
	}

	/**
	 * Loads one device by iddevice, with the same joins as getFM1120DevicesOfAnUser plus
	 * devices.since. It returns null when no row matches, including a device lacking any of the
	 * joined rows, and when anything throws. Unlike the list method, a failing row is not skipped
	 * but turns the whole call into null.
	 */
	public FM1120DeviceInfo getMTGuDeviceInfoWithCommunicationParameters(
			int deviceId) {
		ResultSet r = null;
		PreparedStatement s = null;

		try {

			String comando = "select devices.nick,devices.model,devices.sub_model," +
					"devices.messageDistributor,devices.authorized,devices.userid," +
					"devices.color," +
					"devices.customer_plan,devices.since,devices_renvozo_fm1120.IMEI," +
					"devices_renvozo_fm1120.MSISDN," +
					"models.model," +
					"clients.timeZone,clients.units " +
					"from devices  join devices_renvozo_fm1120 " +
					"on devices.iddevice=devices_renvozo_fm1120.iddevice " +
					"join models on devices.model=models.idModel " +
					"join clients on devices.userid=clients.clientId " +
					"where (devices.iddevice=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			FM1120DeviceInfo deviceInfo = null;
			r = s.executeQuery();
			if (r.next()) {

				String nick = r.getString(1);
				int model = r.getInt(2);
				String subModel = r.getString(3);
				Integer messageDistributor = r.getInt(4);
				int authorized = r.getInt(5);
				int customerId = r.getInt(6);
				String color = r.getString(7);
				int planId = r.getInt(8);
				// since is read as a long and passed to the 16-argument constructor. Apart from
				// the WHERE clause, this is the only difference from the list query.
				long since=r.getLong(9);
				String IMEI = r.getString(10);
				String MSISDN = r.getString(11);
				String modelName = r.getString(12);
				String timeZoneId = r.getString(13);
				String units = r.getString(14);
				TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
				long now = System.currentTimeMillis();
				long currentOffset = timeZone.getOffset(now);
				// Same hours conversion as the list method: 3600000 ms becomes 1.0 and -18000000
				// ms becomes -5.0, narrowed to float for the constructor.
				Double hoursOffset = new Double(currentOffset / 3600000.0);

				deviceInfo = new FM1120DeviceInfo(deviceId, customerId,
						authorized, model, subModel, MSISDN, messageDistributor,
						modelName, nick, timeZone, hoursOffset.floatValue(), IMEI,
						planId, color, since, units);
				r.close();
				r = null;
				s.close();
				s = null;
			}
			return deviceInfo;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				r = null;
				s.close();
				s = null;
			} catch (Exception x) {
			}
			return null;
		}
	}

	/**
	 * Lists the customer plans attached to a domain for one model. A plan needs a
	 * sp_renvozo_fm1120_customer_plans row to appear (inner join), while the mobile operator is
	 * optional through the left join. Returns an empty Vector when nothing matches and null on any
	 * error; unlike the device list, a failing row aborts the whole call.
	 */
	public Vector getDomainCustomerPlans(int domainId, int model_Id) {
		ResultSet r = null;
		PreparedStatement s = null;
		Vector customerPlans = new Vector();
		try {
			String comando = "select admin_domains_customerplans.customer_plan," +
					"admin_customer_plans.model_id," +
					"admin_customer_plans.name,sp_renvozo_fm1120_customer_plans.include_reports," +
					"sp_renvozo_fm1120_customer_plans.operatorId," +
					"mobile_operators.ubiknos_countryId," +
					"mobile_operators.MCC,mobile_operators.MNC," +
					"mobile_operators.name " +
					"from admin_domains_customerplans " +
					"join admin_customer_plans " +
					"on admin_domains_customerplans.customer_plan=admin_customer_plans.id " +
					"join sp_renvozo_fm1120_customer_plans " +
					"on admin_customer_plans.id=sp_renvozo_fm1120_customer_plans.id " +
					"left join mobile_operators " +
					"on sp_renvozo_fm1120_customer_plans.operatorId=mobile_operators.operatorId " +
					"where ((admin_domains_customerplans.domainid=?) " +
					"and (admin_customer_plans.model_id=?))";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			// Logs the statement text with its placeholders, not the bound domain and model
			// values.
			System.out.println(comando);
			s.setInt(1, domainId);
			s.setInt(2, model_Id);
			r = s.executeQuery();
			while (r.next()) {
				int planId = r.getInt(1);
				int modelId = r.getInt(2);
				String name = r.getString(3);
				// getBoolean reads an include_reports value of 0 as false and 1 as true.
				boolean includeReports=r.getBoolean(4);
				int operatorId = r.getInt(5);
				int ubiknos_operator_countryId = r.getInt(6);
				int MCC = r.getInt(7);
				int MNC = r.getInt(8);
				// A plan with no operator has a NULL operatorId, which getInt reads as 0. It
				// therefore keeps the name NONE and gets MCC, MNC and country 0. If operatorId is
				// non-zero but matches no mobile_operators row, the left join leaves the name
				// column NULL and operatorName becomes null.
				String operatorName = "NONE";
				if (operatorId != 0) {
					operatorName = r.getString(9);
				}
				MobileOperator operator = new MobileOperator(operatorId,
						ubiknos_operator_countryId, MCC, MNC, operatorName);
				FM1120CustomerPlan customerPlan = new FM1120CustomerPlan(planId, modelId,
						name,includeReports, operator);
				customerPlans.addElement(customerPlan);
			}
			r.close();
			r = null;
			s.close();
			s = null;
			return customerPlans;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				r = null;
				s.close();
				s = null;
			} catch (Exception x) {
			}
			return null;
		}
	}
	
	/**
	 * Loads one plan by id with its operator details, following the same NONE and zero rules as
	 * getDomainCustomerPlans. Returns null when no plan has that id, when the plan lacks a
	 * sp_renvozo_fm1120_customer_plans row, or on any error.
	 */
	public FM1120CustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId) {
		ResultSet r = null;
		PreparedStatement s = null;
		FM1120CustomerPlan customerPlan = null;
		try {
			String comando = "select" +
					" admin_customer_plans.model_id," +
					"admin_customer_plans.name," +
					"sp_renvozo_fm1120_customer_plans.include_reports," +
					"sp_renvozo_fm1120_customer_plans.operatorId," +
					"mobile_operators.ubiknos_countryId," +
					"mobile_operators.MCC," +
					"mobile_operators.MNC," +
					"mobile_operators.name " +
					"from admin_customer_plans " +
					"join sp_renvozo_fm1120_customer_plans " +
					"on admin_customer_plans.id=sp_renvozo_fm1120_customer_plans.id " +
					"left join mobile_operators " +
					"on sp_renvozo_fm1120_customer_plans.operatorId=mobile_operators.operatorId " +
					"where (admin_customer_plans.id=?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1, planId);
			r = s.executeQuery();
			if (r.next()) {
				
				int modelId = r.getInt(1);
				String name = r.getString(2);
				boolean includeReports=r.getBoolean(3);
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
				// planId comes from the argument, not the result set, since the query selects only
				// the columns that follow it.
				customerPlan = new FM1120CustomerPlan(planId, modelId,
						name,includeReports, operator);
				r.close();
				r = null;
				s.close();
				s = null;
			}
			
			return customerPlan;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				r = null;
				s.close();
				s = null;
			} catch (Exception x) {
			}
			return null;
		}
	}

	/**
	 * Lists the services allowed for one device through sp_renvozo_fm1120_services_allowed. The
	 * inner join to sp_renvozo_fm1120_services leaves out links whose service id has no row there.
	 * Rows that fail to convert are skipped; if the query itself fails, the method returns null
	 * without printing anything.
	 */
	public Vector getAllowedServices(int deviceId) {
		ResultSet r = null;
		PreparedStatement s = null;
		Vector allowedServices = new Vector();
		try {
			String comando = "select sp_renvozo_fm1120_services_allowed.service_id," +
					"sp_renvozo_fm1120_services.name," +
					"sp_renvozo_fm1120_services.description from sp_renvozo_fm1120_services_allowed " +
					" join sp_renvozo_fm1120_services " +
					" on sp_renvozo_fm1120_services_allowed.service_id=sp_renvozo_fm1120_services.id " +
					"where (sp_renvozo_fm1120_services_allowed.device_id=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			r=s.executeQuery();
			while(r.next()){
				try{
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
					FM1120Service service=new FM1120Service(id, name, description);
					allowedServices.add(service);
				}
				catch(Exception x){
					
				}
			}
			r.close();
			r=null;
			s.close();
			s=null;
			return allowedServices;
		}
		catch (Exception e) {
			
			try{
				r.close();
				r=null;
				s.close();
				s=null;
			}
			catch(Exception x){}
		}
		// Reached only from the catch block, because the try returns on success. An error
		// therefore yields null rather than the partly filled Vector.
		return null;
	}
	

	/**
	 * Lists every service in sp_renvozo_fm1120_services; same null and skip rules as
	 * getAllowedServices.
	 */
	public Vector getAllPossibleServices() {
		ResultSet r = null;
		PreparedStatement s = null;
		Vector allowedServices = new Vector();
		try {
			// There is no ORDER BY, so the services come back in whatever order the database
			// returns them.
			String comando = "select sp_renvozo_fm1120_services.id,sp_renvozo_fm1120_services.name," +
					"sp_renvozo_fm1120_services.description " +
					"from sp_renvozo_fm1120_services; ";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			r=s.executeQuery();
			while(r.next()){
				try{
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
					FM1120Service service=new FM1120Service(id, name, description);
					allowedServices.add(service);
				}
				catch(Exception x){
					
				}
			}
			r.close();
			r=null;
			s.close();
			s=null;
			return allowedServices;
		}
		catch (Exception e) {
			
			try{
				r.close();
				r=null;
				s.close();
				s=null;
			}
			catch(Exception x){}
		}
		return null;
	}
	

	/**
	 * Writes the FM1120-specific row for an existing iddevice. Both device readers join devices to
	 * this table, so a device appears in them only once this row exists. Its IMEI is also what the
	 * duplicate check in storeDeviceInDevicesBASICTable looks up. Returns false on any error.
	 */
	public boolean storeFM1120DeviceInFM1120Table(int iddevice, String IMEI,
			String MSISDN, int operator) {
		PreparedStatement s = null;

		try {

			String comando = "INSERT INTO devices_renvozo_fm1120 " +
					"(iddevice, IMEI, MSISDN,operator) " +
					"VALUES (?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, iddevice);
			s.setString(2, IMEI);
			s.setString(3, MSISDN);
			s.setInt(4, operator);




			s.executeUpdate();
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}

			// true only means executeUpdate did not throw; the affected row count is not checked.
			return true;
		} catch (Exception y) {
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}
			y.printStackTrace();
			return false;
		}

	}

	/**
	 * Creates the movement alarm row for a device. idDevice is an Integer that setInt unboxes, so
	 * a null id throws a NullPointerException that lands in the catch and returns false. The id
	 * column is given NULL, leaving its value to the database.
	 */
	public boolean storeDeviceInMovementAlarmTable(Integer idDevice,int enabled,
			int distance, int on_alarm_action) {
		PreparedStatement s = null;

		try {

			String comando = "INSERT INTO sp_renvozo_fm1120_functions_move_alarm " +
					"(id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, " +
					"sendtime, receivetime) " +
					"VALUES (NULL,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, distance);
			s.setInt(4, on_alarm_action);
			// Parameters 5 to 8 set status, idlasttransaction, sendtime and receivetime to 0, the
			// starting state every function row here gets.
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.setInt(8, 0);

			s.executeUpdate();
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}

			return true;
		} catch (Exception y) {
			// If prepareStatement itself failed, s is still null and close throws. The inner catch
			// absorbs that, so the trace is still printed and false returned.
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}
			y.printStackTrace();
			return false;
		}

	}
	/**
	 * Creates the start-stop row. The nine arguments fill parameters 1 to 9 in column order, with
	 * mode going to current_mode, then four zeros follow. Null and failure handling match
	 * storeDeviceInMovementAlarmTable.
	 */
	public boolean storeDeviceInStartStopTable(Integer idDevice, int mode, int drive_motion_end_speed,
			int drive_motion_end_speed_debounce, int drive_motion_start_speed, int drive_motion_start_speed_debounce, 
			int drive_motion_start_distance, int drive_motion_trigger, int drive_trip_trigger)
	{
		PreparedStatement s = null;

		try {

			String comando = "INSERT INTO sp_renvozo_fm1120_functions_start_stop " +
					"(id, idDevice, current_mode, drive_motion_end_speed, drive_motion_end_speed_debounce, " +
					"drive_motion_start_speed, drive_motion_start_speed_debounce, drive_motion_start_distance, " +
					"drive_motion_trigger, drive_trip_trigger, status, idlasttransaction, " +
					"sendtime, receivetime) " +
					"VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);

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
				s = null;
			} catch (Exception z) {
			}

			return true;
		} catch (Exception y) {
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}
			y.printStackTrace();
			return false;
		}
	}
	/**
	 * Creates the call row, storing phone as phone_to_call, followed by the four zeroed
	 * bookkeeping columns at parameters 4 to 7.
	 */
	public boolean storeDeviceInCallConfigTable(Integer idDevice,int enabled,
			String phone) {
		PreparedStatement s = null;

		try {

			String comando = "INSERT INTO sp_renvozo_fm1120_functions_call " +
					"(id, idDevice, enabled, phone_to_call, status, " +
					"idlasttransaction, sendtime, receivetime) " +
					"VALUES (NULL,?,?,?,?,?,?,?)";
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
				s = null;
			} catch (Exception z) {
			}

			return true;
		} catch (Exception y) {
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}
			y.printStackTrace();
			return false;
		}

	}
	/**
	 * Creates the auto-answer row: phones goes in as one string and numberOfRings into the rings
	 * column, then four zeros fill parameters 5 to 8.
	 */
	public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice,int enabled,
			String phones, int numberOfRings) {
		PreparedStatement s = null;

		try {

			String comando = "INSERT INTO sp_renvozo_fm1120_functions_autoanswercall " +
					"(id, idDevice, enabled, phones,rings, status, " +
					"idlasttransaction, sendtime, receivetime) " +
					"VALUES (NULL,?,?,?,?,?,?,?,?)";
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
				s = null;
			} catch (Exception z) {
			}

			return true;
		} catch (Exception y) {
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}
			y.printStackTrace();
			return false;
		}

	}
	/**
	 * Holds only the enabled flag besides idDevice and the zeroed bookkeeping columns, six
	 * placeholders in all.
	 */
	public boolean storeDeviceInIgnitionConfigTable(Integer idDevice,int enabled) {
		PreparedStatement s = null;

		try {

			String comando = "INSERT INTO sp_renvozo_fm1120_functions_ignition " +
					"(id, idDevice, enabled,status, " +
					"idlasttransaction, sendtime, receivetime) " +
					"VALUES (NULL,?,?,?,?,?,?)";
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
				s = null;
			} catch (Exception z) {
			}

			return true;
		} catch (Exception y) {
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}
			y.printStackTrace();
			return false;
		}

	}
	/**
	 * Same layout as storeDeviceInIgnitionConfigTable, written to
	 * sp_renvozo_fm1120_functions_motor_disable.
	 */
	public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice,int enabled) {
		PreparedStatement s = null;

		try {

			String comando = "INSERT INTO sp_renvozo_fm1120_functions_motor_disable " +
					"(id, idDevice, enabled,status, " +
					"idlasttransaction, sendtime, receivetime) " +
					"VALUES (NULL,?,?,?,?,?,?)";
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
				s = null;
			} catch (Exception z) {
			}

			return true;
		} catch (Exception y) {
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}
			y.printStackTrace();
			return false;
		}

	}
	/**
	 * The panic button row carries no settings, only idDevice and the four zeroed bookkeeping
	 * columns.
	 */
	public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice) {
		PreparedStatement s = null;

		try {

			String comando = "INSERT INTO sp_renvozo_fm1120_functions_panic_button " +
					"(id, idDevice, status, idlasttransaction, sendtime, receivetime) " +
					"VALUES (NULL,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, 0);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5, 0);

			s.executeUpdate();
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}

			return true;
		} catch (Exception y) {
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}
			y.printStackTrace();
			return false;
		}

	}
	int mode=2;
	int minSpeed=0;
	int maxSpeed=120;
	int validity=5;
	int sendInterval=60;
	/**
	 * Creates the speed alert row. The column list puts speed_to_show and units_to_show after the
	 * bookkeeping columns, so they bind at 12 and 13, after the four zeros at 8 to 11, not next to
	 * the other speed settings.
	 */
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice,int enabled,int mode,
			int minSpeed,int maxSpeed,int validity,int sendInterval,int speedToShow, String unitsToShow) {
		PreparedStatement s = null;

		try {

			String comando = "INSERT INTO sp_renvozo_fm1120_functions_speed " +
					"(id, idDevice, enabled, current_mode, min_speed, max_speed, validity, " +
					"send_interval, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) " +
					"VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
				s = null;
			} catch (Exception z) {
			}

			return true;
		} catch (Exception y) {
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}
			y.printStackTrace();
			return false;
		}

	}
	/**
	 * Creates the tracking row. The eleven settings after idDevice bind to parameters 2 to 12 in
	 * column order, and the four zeros take 13 to 16, matching the sixteen placeholders after the
	 * NULL id.
	 */
	public boolean storeDeviceInTrackingTable(Integer idDevice,int enabled,int moving_min_period,
			int moving_min_distance,int moving_min_angle,int moving_min_speed,
			int moving_min_speed_source,int moving_min_saved_records, int moving_send_period,
			int stop_min_period, int stop_min_saved_records,int stop_send_period) {
		PreparedStatement s = null;

		try {

			String comando = "INSERT INTO sp_renvozo_fm1120_functions_tracking " +
					"(id, iddevice, enabled, moving_min_period," +
					" moving_min_distance, moving_min_angle, moving_min_speed, " +
					"moving_min_speed_source, moving_min_saved_records, moving_send_period, " +
					"stop_min_period, stop_min_saved_records, stop_send_period, status, idlasttransaction, " +
					"sendtime, receivetime) " +
					"VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setInt(3,moving_min_period);
			s.setInt(4,moving_min_distance);
			s.setInt(5,moving_min_angle);
			s.setInt(6,moving_min_speed);
			s.setInt(7,moving_min_speed_source);
			s.setInt(8,moving_min_saved_records);
			s.setInt(9,moving_send_period);
			s.setInt(10, stop_min_period);
			s.setInt(11, stop_min_saved_records);
			s.setInt(12,stop_send_period);
			s.setInt(13,0);
			s.setInt(14,0);
			s.setInt(15,0);
			s.setInt(16,0);

			s.executeUpdate();
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}

			return true;
		} catch (Exception x) {
			try{s.close();s=null;}catch(Exception z){}
			x.printStackTrace();
			return false;
		}

	}
	/**
	 * Records an enabled digital input event for a device and returns its generated key. Returns
	 * null when no key comes back or anything fails, using the same -1 marker as
	 * storeDeviceInDevicesBASICTable. These rows are removed by device_id in deleteNewDevice.
	 */
	public Integer storeNewDigitalInputEvent(int deviceId,String category,String sourceName, 
			int inputNumber, int value,String givenName,int active, int canBeShutDown){
		try {
			String update = "insert into sp_renvozo_fm1120_digital_enabled_input_events " +
					"(device_id,category, source_name,input_number," +
					"value, given_name, active, can_be_shut_down) values (?,?,?,?,?,?,?,?)";
			int generatedId = -1;
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(
					update, Statement.RETURN_GENERATED_KEYS);

			s.setInt(1,deviceId);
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
			rs = null;
			s.close();
			s = null;

			if (generatedId == -1) {
				return null;
			}
			return new Integer(generatedId);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Creates the harsh driving row. The eighteen settings after idDevice bind to 2 to 19 in the
	 * order of the column list, and the four zeros take 20 to 23. When adding a column, keep the
	 * placeholder count equal to the number of values bound.
	 */
	public boolean storeDeviceInHarshDrivingTable(Integer idDevice,int enabled,int mode, int highSpeed,
			int deltaVHB,int deltaVHA,int mediumSpeed,
			int deltaVMB,int deltaVMA,int deltaVLB,	int deltaVLA,int outputId, int outputStatus,
			int duration,int toggleTimes,int turnAndBreakThreshold,int turnAndBreakDuration,
			int accelerateThreshold, int accelerateDuration) {
		PreparedStatement s = null;

		try {

			String comando = "INSERT INTO sp_renvozo_fm1120_functions_harsh_driving " +
					"(id, iddevice, enabled, current_mode, high_speed, delta_vhb," +
					" delta_vha, medium_speed, delta_vmb, " +
					"delta_vma, delta_vlb, delta_vla, output_id, " +
					"output_status, duration, toggle_times, turn_and_break_threshold, " +
					"turn_and_break_duration, accelerate_threshold, accelerate_duration," +
					" status, idlasttransaction, " +
					"sendtime, receivetime  ) " +
					"VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
			s.setInt(20, 0);//status
			s.setInt(21, 0);//idlasttransaction
			s.setInt(22, 0);//sendtime
			s.setInt(23, 0);//receivetime

			s.executeUpdate();
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}

			return true;
		} catch (Exception x) {
			try{s.close();s=null;}catch(Exception z){}
			x.printStackTrace();
			return false;
		}
	}
	/**
	 * Creates the crash detection row. The seven settings after idDevice bind to 2 to 8, with mode
	 * going to current_mode, and the four zeros take 9 to 12.
	 */
	public boolean storeDeviceInCrashDetectionTable(Integer idDevice,int enabled,int mode, int sensitivity,
			int outputId,int outputStatus,int duration, int toggleTimes) {
		PreparedStatement s = null;

		try {

			String comando = "INSERT INTO sp_renvozo_fm1120_functions_crash_detection " +
					"(id, iddevice, enabled, current_mode, sensitivity, output_id, output_status," +
					" duration, toggle_times, status, idlasttransaction, " +
					"sendtime, receivetime  ) " +
					"VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, mode);
			s.setInt(4, sensitivity);
			s.setInt(5, outputId);
			s.setInt(6, outputStatus);
			s.setInt(7, duration);
			s.setInt(8, toggleTimes);
			s.setInt(9, 0);//status
			s.setInt(10, 0);//idlasttransaction
			s.setInt(11, 0);//sendtime
			s.setInt(12, 0);//receivetime

			s.executeUpdate();
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}

			return true;
		} catch (Exception x) {
			try{s.close();s=null;}catch(Exception z){}
			x.printStackTrace();
			return false;
		}
	}
	/**
	 * Creates the synchronization row keyed by device_id with last_zone_sync set to 0. This insert
	 * names no id column.
	 */
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice) {
		PreparedStatement s = null;

		try {

			String comando = "INSERT INTO sp_renvozo_fm1120_synchronization" +
					" (device_id, last_zone_sync) " +
					"VALUES (?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, 0);

			s.executeUpdate();
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}

			return true;
		} catch (Exception x) {
			try{s.close();s=null;}catch(Exception z){}
			x.printStackTrace();
			return false;
		}

	}
	/**
	 * Removes every row the registration methods create, plus rows in the authorization history,
	 * location, vehicle data, emergency contact and basic service tables. Each delete is a
	 * separate statement whose errors are swallowed, so a missing row or a failing delete does not
	 * stop the rest. The method gives no sign of which deletes succeeded.
	 */
	public void deleteNewDevice(int deviceId) {
		deleteDeviceIdRowProvisional("devices_renvozo_fm1120", deviceId);
		deleteDeviceIdRowProvisional("devices", deviceId);
		deleteDeviceIdRowProvisional("admin_devices_authorization_history",
				deviceId);
		deleteDeviceIdRowProvisional("sp_renvozo_fm1120_functions_call",
				deviceId);
		deleteDeviceIdRowProvisional(
				"sp_renvozo_fm1120_functions_autoanswercall", deviceId);
		deleteDeviceIdRowProvisional(
				"sp_renvozo_fm1120_functions_start_stop", deviceId);
		deleteDeviceIdRowProvisional(
				"sp_renvozo_fm1120_functions_ignition", deviceId);
		deleteDeviceIdRowProvisional(
				"sp_renvozo_fm1120_functions_motor_disable",
				deviceId);
		deleteDeviceIdRowProvisional(
				"sp_renvozo_fm1120_functions_move_alarm", deviceId);
		deleteDeviceIdRowProvisional(
				"sp_renvozo_fm1120_functions_panic_button",
				deviceId);
		deleteDeviceIdRowProvisional("sp_renvozo_fm1120_functions_speed",
				deviceId);
		deleteDeviceIdRowProvisional("sp_renvozo_fm1120_functions_tracking",
				deviceId);
		deleteDeviceIdRowProvisional("sp_renvozo_fm1120_functions_harsh_driving",
				deviceId);
		deleteDeviceIdRowProvisional("sp_renvozo_fm1120_functions_crash_detection",
				deviceId);
		deleteDeviceIdRowProvisional("sp_renvozo_fm1120_functions_distance_meter",
				deviceId);

		// The tables from here on key the device by device_id, so they go through
		// deleteRowFromTable; the ones above use iddevice.
		deleteRowFromTable("sp_renvozo_fm1120_digital_enabled_input_events", "device_id", deviceId);
		deleteRowFromTable("sp_renvozo_fm1120_synchronization",
				"device_id", deviceId);
		deleteRowFromTable("devices_synchronization",
				"device_id", deviceId);
		deleteRowFromTable("emergency_contacts",
				"device_id", deviceId);
		deleteRowFromTable("admin_vehicle_data",
				"device_id", deviceId);
		deleteRowFromTable("admin_devices_location",
				"device_id", deviceId);
		deleteRowFromTable("admin_devices_location_history",
				"device_id", deviceId);
		deleteRowFromTable("device_basic_services",
				"device_id", deviceId);
	}
	/**
	 * Builds the DELETE with table and column pasted into the statement text and binds only rowId,
	 * so callers pass fixed table and column names as deleteNewDevice does. Every row with that
	 * value is deleted, zero matching rows is not an error, and any exception is dropped without a
	 * trace.
	 */
	public void deleteRowFromTable(String table, String column, int rowId){
		PreparedStatement s=null;
		try{
			String comando="delete from "+table+" where ("+column+"=?);";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,rowId);
			s.executeUpdate();
			try{s.close();s=null;}catch(Exception z){}
		}
		catch(Exception x){
			try{s.close();s=null;}catch(Exception z){}

		}
	}
	/**
	 * Same as deleteRowFromTable with the column fixed to iddevice. For example, table devices and
	 * id 42 give "delete from devices where (iddevice=?);" with 42 bound.
	 */
	public void deleteDeviceIdRowProvisional(String table, int deviceId) {
		PreparedStatement s = null;
		try {
			String comando = "delete from " + table
					+ " where (iddevice=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			s.executeUpdate();
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}
		} catch (Exception x) {
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}

		}
	}
	/**
	 * Changes only the MSISDN of a devices_renvozo_fm1120 row. Returns true only when the driver
	 * reports exactly one affected row, so an iddevice with no row gives false, as does any
	 * exception.
	 */
	public boolean editFM1120CommParams(int iddevice,  String MSISDN) {

		PreparedStatement s = null;

		try {

			String comando = "update devices_renvozo_fm1120 set MSISDN=? where iddevice=?";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setString(1, MSISDN);
			s.setInt(2, iddevice);

			int rows = s.executeUpdate();
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}
			if (rows != 1) {
				return false;
			} else {
				return true;
			}
		} catch (Exception y) {
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}
			y.printStackTrace();
			return false;
		}
	}
	/**
	 * Creates the distance meter row with total_distance and last_read starting at 0. Unlike most
	 * function tables, the insert names no id column. deleteNewDevice removes this row by
	 * iddevice.
	 */
	public boolean storeDeviceInDistanceMeterTable(Integer idDevice) {
		PreparedStatement s = null;

		try {

			String comando = "INSERT INTO sp_renvozo_fm1120_functions_distance_meter " +
					"( idDevice, total_distance,  last_read, status, idlasttransaction, " +
					"sendtime, receivetime) " +
					"VALUES (?,?,?,?,?,?,?)";
			s = appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1, idDevice);
			s.setInt(2, 0);//total_distance
			s.setInt(3, 0);//last_read
			s.setInt(4, 0);//status
			s.setInt(5, 0);//idlasttransaction
			s.setInt(6, 0);//sendtime
			s.setInt(7, 0);//receivetime
			s.executeUpdate();
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}

			return true;
		} catch (Exception y) {
			try {
				s.close();
				s = null;
			} catch (Exception z) {
			}
			y.printStackTrace();
			return false;
		}

	}
	/**
	 * Removes all allowed-service links of a device. Returns true even when there were none to
	 * remove, and false on any error without printing it.
	 */
	public boolean deleteDeviceServices(int deviceId) {
		try {

			String update = "delete from sp_renvozo_fm1120_services_allowed where (device_id=?)";
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(
					update, Statement.RETURN_GENERATED_KEYS);

			s.setInt(1,deviceId);

			s.executeUpdate();

			s.close();
			s = null;


			return true;
		} catch (Exception e) {

			return false;
		}
	}
	/**
	 * Links a service to a device and returns the new link's generated key, or null when no key
	 * comes back or an error occurs. The arguments bind in reverse of their declaration order,
	 * serviceId first, to match the column list. After deleteDeviceServices, repeated calls
	 * rebuild the set that getAllowedServices reads.
	 */
	public Integer addServiceToDevice(int deviceId, int serviceId) {
		try {

			String update = "insert into sp_renvozo_fm1120_services_allowed " +
					"(service_id,device_id) values (?,?)";
			int generatedId = -1;
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(
					update, Statement.RETURN_GENERATED_KEYS);

			s.setInt(1,serviceId);
			s.setInt(2, deviceId);

			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()) {

				generatedId = rs.getInt(1);

			}
			rs.close();
			rs = null;
			s.close();
			s = null;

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
