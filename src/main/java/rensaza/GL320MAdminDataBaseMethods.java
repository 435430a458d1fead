/*
 * Reads and writes the database rows behind a GL320M tracking device, its customer plans and its
 * services, using JDBC prepared statements on the one connection reached through the controller
 * given to the constructor. Provisioning starts with storeDeviceInDevicesBASICTable, whose
 * generated key is the device id that storeGL320MDeviceInGL320MTable and the per-function store
 * methods take as their key. deleteNewDevice clears those same tables by that id. The query
 * methods turn joined rows into GL320MDeviceInfo, GL320MCustomerPlan and GL320MService objects.
 * Errors are caught and mostly turned into null or false results rather than thrown, so callers
 * must check return values.
 */
package rensaza;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import queclink_gl320m.GL320MCustomerPlan;
import queclink_gl320m.GL320MDeviceInfo;
import queclink_gl320m.GL320MService;

import caltavo.ClientsAndDevicesController;

/**
 * Holds no state besides the controller reference and five int fields. Each method prepares, runs
 * and closes its own statement.
 */
public class GL320MAdminDataBaseMethods
		{

		/**
		 * Source of the shared connection. Every method reads
		 * appController.dataBaseController.conn at call time, so that connection must be open
		 * before any method here runs.
		 */
		ClientsAndDevicesController appController;

		public GL320MAdminDataBaseMethods(ClientsAndDevicesController appController)
				{
				this.appController = appController;
				}

		/**
		 * Inserts the general devices row and returns its generated iddevice, or null when nothing
		 * was inserted or an error occurred. The INSERT ... SELECT ... FROM dual WHERE NOT EXISTS
		 * form makes the insert conditional. If devices_queclink_gl320m already holds a row with
		 * the same IMEI, the select yields no row and nothing is inserted. Because the check reads
		 * the model-specific table, an IMEI counts as taken only after
		 * storeGL320MDeviceInGL320MTable has run for it.
		 */
		public Integer storeDeviceInDevicesBASICTable(int userId, int model, String number, String nick, String color, int authorized, int messageDistributor, String IMEI, long since, int planId, int serviceId)
				{
				try
						{
						int generatedId = -1;
						String blankIMEI = "";
						// The devices.IMEI column is bound to blankIMEI (placeholder 8). The
						// caller's IMEI goes only to placeholder 12, the one in the NOT EXISTS
						// subquery; storeGL320MDeviceInGL320MTable is where it is stored as a
						// column value.
						String comando = "INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_queclink_gl320m where devices_queclink_gl320m.imei=?)";
						// RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the new
						// iddevice. The id column is selected as NULL so the database assigns it.
						PreparedStatement s = appController.dataBaseController.conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);

						s.setInt(1, userId);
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
						// The affected-row count is left aside. Whether the insert happened is
						// judged by whether a generated key comes back just below.
						s.executeUpdate();
						ResultSet rs = s.getGeneratedKeys();
						if (rs.next()) generatedId = rs.getInt(1);
						rs.close();
						s.close();

						// -1 survives only when no key row was returned, which is the case when
						// the IMEI check blocked the insert.
						if (generatedId == -1) return null;
						return new Integer(generatedId);

						}
				catch (SQLException sqle)
						{
						System.out.println(sqle);
						sqle.printStackTrace();
						return null;
						}
				catch (Exception e)
						{
						e.printStackTrace();
						return null;
						}
				}

		/**
		 * Lists the GL320M devices of one client by joining devices with devices_queclink_gl320m,
		 * models and clients. These are inner joins, so a device lacking any of those rows is left
		 * out. Returns an empty Vector when the client has no such device and null when the query
		 * itself fails.
		 */
		public Vector getGL320MDevicesOfAnUser(int clientId)
				{
				Vector devices = new Vector();
				ResultSet r = null;
				PreparedStatement s = null;
				try
						{
						String comando = "select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices_queclink_gl320m.IMEI,devices_queclink_gl320m.MSISDN,models.model,clients.timeZone,clients.units from devices  join devices_queclink_gl320m on devices.iddevice=devices_queclink_gl320m.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.userid=?);";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						s.setInt(1, clientId);

						r = s.executeQuery();

						// Each row is built inside its own try, so a row whose conversion throws
						// is dropped silently and the loop goes on with the next row.
						while (r.next())
								{
								try
										{
										int deviceId = r.getInt(1);
										String nick = r.getString(2);
										int model = r.getInt(3);
										// getInt yields 0 for a NULL column, and the value is then
										// autoboxed into the Integer.
										Integer messageDistributor = r.getInt(4);
										int authorized = r.getInt(5);
										int customerId = r.getInt(6);
										String color = r.getString(7);
										// customer_plan holds the plan id that
										// storeDeviceInDevicesBASICTable wrote and that
										// getDeviceCustomerPlanWithMobileOperatorInfo takes.
										int planId = r.getInt(8);
										String IMEI = r.getString(9);
										String MSISDN = r.getString(10);
										String modelName = r.getString(11);
										// The indexes follow the select order, not the order of
										// the reads: column 12 is clients.timeZone and column 13
										// is clients.units.
										String units = r.getString(13);
										String timeZoneId = r.getString(12);
										// TimeZone.getTimeZone returns GMT for an ID it does not
										// recognise, which gives an offset of 0 below.
										TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);

										long now = System.currentTimeMillis();
										// getOffset at the current instant includes daylight
										// saving. The stored offset is the one in force now, not
										// the zone's standard offset, so a zone running an hour
										// ahead for summer shows that extra hour.
										long currentOffset = timeZone.getOffset(now);

										// The division is floating-point arithmetic on
										// milliseconds, so fractional offsets are kept:
										// +5:30 (19800000 ms) gives 5.5,
										// -3:30 gives -3.5.
										Double hoursOffset = new Double(currentOffset / (1000.0 * 60 * 60));
										// This constructor form takes no since value.
										// getMTGuDeviceInfoWithCommunicationParameters uses the
										// overload that adds it.
										GL320MDeviceInfo deviceInfo = new GL320MDeviceInfo(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset.floatValue(), IMEI, planId, color, units);
										devices.addElement(deviceInfo);
										}
								catch (Exception e)
										{
										}
								}
						// Statement and result set are closed here after the loop on success, and
						// in the catch below on failure.
						r.close();
						s.close();
						return devices;

						}
				catch (Exception e)
						{
						e.printStackTrace();
						try
								{
								r.close();
								s.close();
								}
						catch (Exception e1)
								{
								}
						return null;
						}
				}

		/**
		 * Loads one device by iddevice with the same joins as getGL320MDevicesOfAnUser, plus
		 * devices.since. Returns null both when no row matches and when an exception is thrown, so
		 * the result alone does not tell the two apart.
		 */
		public GL320MDeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId)
				{
				ResultSet r = null;
				PreparedStatement s = null;
				try
						{
						String comando = "select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices.since,devices_queclink_gl320m.IMEI,devices_queclink_gl320m.MSISDN,models.model,clients.timeZone,clients.units from devices  join devices_queclink_gl320m on devices.iddevice=devices_queclink_gl320m.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.iddevice=?);";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						s.setInt(1, deviceId);
						GL320MDeviceInfo deviceInfo = null;
						r = s.executeQuery();

						// Only the first matching row is read.
						if (r.next())
								{

								String nick = r.getString(1);
								int model = r.getInt(2);
								Integer messageDistributor = r.getInt(3);
								int authorized = r.getInt(4);
								int customerId = r.getInt(5);
								String color = r.getString(6);
								int planId = r.getInt(7);
								// since is read as a long, matching the setLong that
								// storeDeviceInDevicesBASICTable used to write it.
								long since = r.getLong(8);
								String IMEI = r.getString(9);
								String MSISDN = r.getString(10);
								String modelName = r.getString(11);
								String units = r.getString(13);
								String timeZoneId = r.getString(12);
								TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);

								long now = System.currentTimeMillis();
								long currentOffset = timeZone.getOffset(now);

								// Same conversion as in the list method: milliseconds divided by
								// 3,600,000 as a double, so -18000000 ms gives -5.0 hours.
								Double hoursOffset = new Double(currentOffset / (1000.0 * 60 * 60));

								deviceInfo = new GL320MDeviceInfo(deviceId, customerId, authorized, model, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset.floatValue(), IMEI, planId, color, since, units);
								r.close();
								s.close();
								}
						return deviceInfo;

						}
				catch (Exception e)
						{
						e.printStackTrace();
						try
								{
								r.close();
								s.close();
								}
						catch (Exception e1)
								{
								}
						return null;
						}
				}

		/**
		 * Returns the customer plans offered to a domain for one model id, each paired with its
		 * mobile operator. admin_domains_customerplans links domain to plan, admin_customer_plans
		 * supplies model and name, and sp_queclink_gl320m_customer_plans supplies include_reports
		 * and operatorId. The left join keeps plans that have no matching mobile_operators row.
		 */
		public Vector getDomainCustomerPlans(int domainId, int model_Id)
				{

				ResultSet r = null;
				PreparedStatement s = null;
				Vector customerPlans = new Vector();

				try
						{

						String comando = "select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,sp_queclink_gl320m_customer_plans.include_reports,sp_queclink_gl320m_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name "
								+ "from admin_domains_customerplans join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id join sp_queclink_gl320m_customer_plans "
								+ "on admin_customer_plans.id=sp_queclink_gl320m_customer_plans.id left join mobile_operators on sp_queclink_gl320m_customer_plans.operatorId=mobile_operators.operatorId "
								+ "where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						// Prints the SQL text with its placeholders, not the bound values.
						System.out.println(comando);
						s.setInt(1, domainId);
						s.setInt(2, model_Id);
						r = s.executeQuery();
						while (r.next())
								{

								int planId = r.getInt(1);
								int modelId = r.getInt(2);
								String name = r.getString(3);
								// JDBC getBoolean maps a numeric 0 or NULL to false and any other
								// number to true.
								boolean includeReports = r.getBoolean(4);
								// getInt returns 0 for SQL NULL, so a plan with no operatorId
								// reads as 0. MCC, MNC and the country column also read as 0 when
								// the left join finds no operator.
								int operatorId = r.getInt(5);
								int ubiknos_operator_countryId = r.getInt(6);

								int MCC = r.getInt(7);
								int MNC = r.getInt(8);
								String operatorName = "NONE";
								// The name is read only for a nonzero id. For example, operatorId
								// 0 yields MobileOperator(0, 0, 0, 0, "NONE"). A nonzero id with
								// no operator row gets the null that getString returns for the
								// missing column.
								if (operatorId != 0)
										{
										operatorName = r.getString(9);
										}
								MobileOperator operator = new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
								GL320MCustomerPlan customerPlan = new GL320MCustomerPlan(planId, modelId, name, includeReports, operator);
								customerPlans.addElement(customerPlan);
								}
						r.close();
						s.close();
						// An empty Vector means the domain has no plan for that model; null means
						// the query failed.
						return customerPlans;

						}
				catch (Exception e)
						{
						e.printStackTrace();
						try
								{
								r.close();
								s.close();
								}
						catch (Exception e1)
								{
								}
						return null;
						}
				}

		/**
		 * Loads one plan by id with its mobile operator, using the joins of getDomainCustomerPlans
		 * without the domain link. Column indexes shift down by one because the plan id is the
		 * argument rather than a selected column. Returns null when no plan matches or on any
		 * error.
		 */
		public GL320MCustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId)
				{

				ResultSet r = null;
				PreparedStatement s = null;
				GL320MCustomerPlan customerPlan = null;

				try
						{

						String comando = "select admin_customer_plans.model_id,admin_customer_plans.name,sp_queclink_gl320m_customer_plans.include_reports,sp_queclink_gl320m_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name "
								+ "from admin_customer_plans join sp_queclink_gl320m_customer_plans "
								+ "on admin_customer_plans.id=sp_queclink_gl320m_customer_plans.id left join mobile_operators on sp_queclink_gl320m_customer_plans.operatorId=mobile_operators.operatorId "
								+ "where (admin_customer_plans.id=?)";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						System.out.println(comando);
						s.setInt(1, planId);

						r = s.executeQuery();
						if (r.next())
								{

								int modelId = r.getInt(1);
								String name = r.getString(2);
								boolean includeReports = r.getBoolean(3);
								int operatorId = r.getInt(4);
								int ubiknos_operator_countryId = r.getInt(5);
								int MCC = r.getInt(6);
								int MNC = r.getInt(7);
								String operatorName = "NONE";
								// Same operator rule as in getDomainCustomerPlans: an operatorId
								// of 0 keeps the name "NONE".
								if (operatorId != 0)
										{
										operatorName = r.getString(8);
										}
								MobileOperator operator = new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
								customerPlan = new GL320MCustomerPlan(planId, modelId, name, includeReports, operator);
								r.close();
								s.close();
								}
						return customerPlan;

						}
				catch (Exception e)
						{
						e.printStackTrace();
						try
								{
								r.close();
								s.close();
								}
						catch (Exception e1)
								{
								}
						return null;
						}
				}

		/**
		 * Returns the services enabled for one device from sp_queclink_gl320m_services_allowed,
		 * joined with sp_queclink_gl320m_services for name and description. On failure it prints
		 * nothing and returns null; with no rows it returns an empty Vector.
		 */
		public Vector getAllowedServices(int deviceId)
				{
				ResultSet r = null;
				PreparedStatement s = null;
				Vector allowedServices = new Vector();

				try
						{
						String comando = "select sp_queclink_gl320m_services_allowed.service_id,sp_queclink_gl320m_services.name,sp_queclink_gl320m_services.description "
								+ "from sp_queclink_gl320m_services_allowed  join sp_queclink_gl320m_services  "
								+ "on sp_queclink_gl320m_services_allowed.service_id=sp_queclink_gl320m_services.id where (sp_queclink_gl320m_services_allowed.device_id=?);";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						s.setInt(1, deviceId);
						r = s.executeQuery();
						// A row that fails to convert is skipped, as in getAllPossibleServices.
						while (r.next())
								{
								try
										{
										int id = r.getInt(1);
										String name = r.getString(2);
										String description = r.getString(3);

										GL320MService service = new GL320MService(id, name, description);
										allowedServices.add(service);
										}
								catch (Exception e)
										{
										}
								}
						r.close();
						s.close();
						return allowedServices;

						}
				catch (Exception e)
						{
						try
								{
								r.close();
								s.close();
								}
						catch (Exception e1)
								{
								}
						return null;
						}
				}

		/**
		 * Returns the whole service catalogue without a filter. The local named allowedServices
		 * holds every catalogue entry here, not only the enabled ones.
		 */
		public Vector getAllPossibleServices()
				{
				ResultSet r = null;
				PreparedStatement s = null;
				Vector allowedServices = new Vector();

				try
						{
						String comando = "select sp_queclink_gl320m_services.id,sp_queclink_gl320m_services.name,sp_queclink_gl320m_services.description "
								+ "from sp_queclink_gl320m_services; ";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						r = s.executeQuery();
						while (r.next())
								{
								try
										{
										int id = r.getInt(1);
										String name = r.getString(2);
										String description = r.getString(3);

										GL320MService service = new GL320MService(id, name, description);
										allowedServices.add(service);
										}
								catch (Exception e)
										{
										}
								}
						r.close();
						s.close();
						return allowedServices;

						}
				catch (Exception e)
						{
						try
								{
								r.close();
								s.close();
								}
						catch (Exception e1)
								{
								}
						return null;
						}
				}

		/**
		 * Writes the model-specific row with IMEI, MSISDN and operator for an existing device id,
		 * such as the key returned by storeDeviceInDevicesBASICTable. Once this row exists, a
		 * later storeDeviceInDevicesBASICTable call with the same IMEI inserts nothing. Returns
		 * true when executeUpdate completes without an exception.
		 */
		public boolean storeGL320MDeviceInGL320MTable(int iddevice, String IMEI, String MSISDN, int operator)
				{
				PreparedStatement s = null;
				try
						{
						String comando = "INSERT INTO devices_queclink_gl320m (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						s.setInt(1, iddevice);
						s.setString(2, IMEI);
						s.setString(3, MSISDN);
						s.setInt(4, operator);

						s.executeUpdate();
						// A failure to close after a successful insert is ignored, so it cannot
						// turn the result into false.
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						return true;
						}
				catch (Exception e)
						{
						try
								{
								s.close();
								}
						catch (Exception e1)
								{
								}
						e.printStackTrace();
						return false;
						}
				}

		/**
		 * Creates the movement alarm row. The trailing columns status, idlasttransaction, sendtime
		 * and receivetime are each bound to 0, the same starting values the function tables below
		 * receive.
		 */
		public boolean storeDeviceInMovementAlarmTable(Integer idDevice, int enabled, int distance, int on_alarm_action)
				{
				PreparedStatement s = null;
				try
						{
						String comando = "INSERT INTO sp_queclink_gl320m_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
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
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						return true;
						}
				catch (Exception e)
						{
						try
								{
								s.close();
								}
						catch (Exception e1)
								{
								}
						e.printStackTrace();
						return false;
						}
				}

		/**
		 * Start/stop row. mode goes to current_mode, and the seven caller values fill placeholders
		 * 1 to 7 in column order, followed by the four zeroed columns.
		 */
		public boolean storeDeviceInStartStopTable(Integer idDevice, int mode, int timeToStop, int timeToStart, int startSpeed, int longStopEnabled, int longStopTime)
				{
				PreparedStatement s = null;
				try
						{
						String comando = "INSERT INTO sp_queclink_gl320m_functions_start_stop (id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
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
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						return true;
						}
				catch (Exception e)
						{
						try
								{
								s.close();
								}
						catch (Exception e1)
								{
								}
						e.printStackTrace();
						return false;
						}
				}

		/**
		 * Call function row holding the enabled flag and a single phone_to_call string, plus the
		 * four zeroed columns.
		 */
		public boolean storeDeviceInCallConfigTable(Integer idDevice, int enabled, String phone)
				{
				PreparedStatement s = null;
				try
						{
						String comando = "INSERT INTO sp_queclink_gl320m_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						s.setInt(1, idDevice);
						s.setInt(2, enabled);
						s.setString(3, phone);
						s.setInt(4, 0);
						s.setInt(5, 0);
						s.setInt(6, 0);
						s.setInt(7, 0);
						s.executeUpdate();
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						return true;
						}
				catch (Exception e)
						{
						try
								{
								s.close();
								}
						catch (Exception e1)
								{
								}
						e.printStackTrace();
						return false;
						}
				}

		/**
		 * Auto-answer row. phones is bound as one string to the phones column, and numberOfRings
		 * goes to rings.
		 */
		public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice, int enabled, String phones, int numberOfRings)
				{
				PreparedStatement s = null;
				try
						{
						String comando = "INSERT INTO sp_queclink_gl320m_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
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
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						return true;
						}
				catch (Exception e)
						{
						try
								{
								s.close();
								}
						catch (Exception e1)
								{
								}
						e.printStackTrace();
						return false;
						}
				}

		/**
		 * Ignition row holding only the enabled flag plus the four zeroed columns.
		 */
		public boolean storeDeviceInIgnitionConfigTable(Integer idDevice, int enabled)
				{
				PreparedStatement s = null;
				try
						{
						String comando = "INSERT INTO sp_queclink_gl320m_functions_ignition (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						s.setInt(1, idDevice);
						s.setInt(2, enabled);
						s.setInt(3, 0);
						s.setInt(4, 0);
						s.setInt(5, 0);
						s.setInt(6, 0);
						s.executeUpdate();
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						return true;
						}
				catch (Exception e)
						{
						try
								{
								s.close();
								}
						catch (Exception e1)
								{
								}
						e.printStackTrace();
						return false;
						}
				}

		/**
		 * Motor-disable row, shaped like the ignition row.
		 */
		public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice, int enabled)
				{
				PreparedStatement s = null;
				try
						{
						String comando = "INSERT INTO sp_queclink_gl320m_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						s.setInt(1, idDevice);
						s.setInt(2, enabled);
						s.setInt(3, 0);
						s.setInt(4, 0);
						s.setInt(5, 0);
						s.setInt(6, 0);
						s.executeUpdate();
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						return true;
						}
				catch (Exception e)
						{
						try
								{
								s.close();
								}
						catch (Exception e1)
								{
								}
						e.printStackTrace();
						return false;
						}
				}

		/**
		 * Panic button row with no settings of its own; only idDevice and the four zeroed columns
		 * are written.
		 */
		public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice)
				{
				PreparedStatement s = null;
				try
						{
						String comando = "INSERT INTO sp_queclink_gl320m_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						s.setInt(1, idDevice);
						s.setInt(2, 0);
						s.setInt(3, 0);
						s.setInt(4, 0);
						s.setInt(5, 0);
						s.executeUpdate();
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						return true;
						}
				catch (Exception e)
						{
						try
								{
								s.close();
								}
						catch (Exception e1)
								{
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
		 * Speed alert row. The parameters mode, minSpeed, maxSpeed, validity and sendInterval
		 * shadow the instance fields of the same names, so the values written come from the
		 * caller. Zeros fill placeholders 8 to 11, and speedToShow and unitsToShow come last,
		 * matching the column list.
		 */
		public boolean storeDeviceInSpeedAlertTable(Integer idDevice, int enabled, int mode, int minSpeed, int maxSpeed, int validity, int sendInterval, int speedToShow, String unitsToShow)
				{
				PreparedStatement s = null;
				try
						{
						String comando = "INSERT INTO sp_queclink_gl320m_functions_speed (id, idDevice, enabled, current_mode, min_speed, max_speed, validity, send_interval, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						return true;
						}
				catch (Exception e)
						{
						try
								{
								s.close();
								}
						catch (Exception e1)
								{
								}
						e.printStackTrace();
						return false;
						}
				}

		/**
		 * Tracking row with seventeen caller values plus four zeros. The signature order is not
		 * the column order: sendInterval comes before checkInterval, but check_interval is bound
		 * to placeholder 4 and send_interval to 5, and the ignition pair is handled the same way.
		 * Swapping arguments at a call site therefore swaps the stored values.
		 */
		public boolean storeDeviceInTrackingTable(Integer idDevice, int enabled, int mode, int sendInterval, int checkInterval, int ignitionSendInterval, int ignitionCheckInterval, int discardNoFix, int suspendFRIOnRest, int reportNonMovement, int reportMovement, int changeFixOnRest, int nonMovementDuration, int movementDuration, int movementThreshold, int restFixInterval, int restSendInterval)
				{
				PreparedStatement s = null;
				try
						{
						String comando = "INSERT INTO sp_queclink_gl320m_functions_tracking (id, iddevice, enabled, current_mode,check_interval, send_interval,ignition_check_interval,ignition_send_interval, discard_no_fix, suspend_fri_on_rest,report_non_movement,report_movement,change_fix_on_rest,non_movement_duration,movement_duration,movement_threshold,rest_fix_interval,rest_send_interval, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						return true;
						}
				catch (Exception x)
						{
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}

						x.printStackTrace();
						return false;
						}
				}

		/**
		 * Basic configuration row keyed by device_id rather than idDevice, with no id or status
		 * columns; deleteNewDevice therefore removes it through deleteRowFromTable.
		 */
		public boolean storeDeviceInBasicConfigTable(Integer idDevice, int gtinf_interval, int ledBehavior, int fixDelay)
				{
				PreparedStatement s = null;
				try
						{
						String comando = "INSERT INTO sp_queclink_gl320m_functions_config (device_id, gtinf_interval,led_behavior,fix_delay) VALUES (?,?,?,?)";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						s.setInt(1, idDevice);
						s.setInt(2, gtinf_interval);
						s.setInt(3, ledBehavior);
						s.setInt(4, fixDelay);
						s.executeUpdate();
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						return true;
						}
				catch (Exception x)
						{
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}

						x.printStackTrace();
						return false;
						}
				}

		/**
		 * Stores the device's current profile name with its time both as a long and as text.
		 * Whatever timeMillis and timeText the caller passes is written without checking that they
		 * agree.
		 */
		public boolean storeATDeviceInProfile(int iddevice, String name, long timeMillis, String timeText)
				{
				PreparedStatement s = null;
				try
						{
						String comando = "INSERT INTO sp_queclink_gl320m_current_profile (device_id, profile_name, time_millis,time_text) VALUES (?,?,?,?)";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						s.setInt(1, iddevice);
						s.setString(2, name);
						s.setLong(3, timeMillis);
						s.setString(4, timeText);
						s.executeUpdate();
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						return true;
						}
				catch (Exception e)
						{
						try
								{
								s.close();
								}
						catch (Exception e1)
								{
								}
						e.printStackTrace();
						return false;
						}
				}

		/**
		 * Creates the device's synchronization row with last_zone_sync starting at 0.
		 */
		public boolean storeDeviceInSpecificSyncTable(Integer idDevice)
				{
				PreparedStatement s = null;
				try
						{
						String comando = "INSERT INTO sp_queclink_gl320m_synchronization (device_id, last_zone_sync) VALUES (?,?)";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						s.setInt(1, idDevice);
						s.setInt(2, 0);
						s.executeUpdate();
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						return true;
						}
				catch (Exception x)
						{
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}

						x.printStackTrace();
						return false;
						}
				}

		/**
		 * Removes what a new device may have written across the general, model-specific, function,
		 * sync, profile, location, contact and service tables. Each delete runs in its own
		 * statement and swallows its own errors, so a missing row or table does not stop the rest,
		 * and nothing reports whether anything was removed. The first group goes through
		 * deleteDeviceIdRowProvisional, which filters on iddevice; the rest go through
		 * deleteRowFromTable with device_id.
		 */
		public void deleteNewDevice(int deviceId)
				{
				deleteDeviceIdRowProvisional("devices_queclink_gl320m", deviceId);
				deleteDeviceIdRowProvisional("devices", deviceId);
				deleteDeviceIdRowProvisional("admin_devices_authorization_history", deviceId);
				deleteDeviceIdRowProvisional("sp_queclink_gl320m_functions_call", deviceId);
				deleteDeviceIdRowProvisional("sp_queclink_gl320m_functions_autoanswercall", deviceId);
				deleteDeviceIdRowProvisional("sp_queclink_gl320m_functions_start_stop", deviceId);
				deleteDeviceIdRowProvisional("sp_queclink_gl320m_functions_ignition", deviceId);
				deleteDeviceIdRowProvisional("sp_queclink_gl320m_functions_motor_disable", deviceId);
				deleteDeviceIdRowProvisional("sp_queclink_gl320m_functions_move_alarm", deviceId);
				deleteDeviceIdRowProvisional("sp_queclink_gl320m_functions_panic_button", deviceId);
				deleteDeviceIdRowProvisional("sp_queclink_gl320m_functions_speed", deviceId);
				deleteDeviceIdRowProvisional("sp_queclink_gl320m_functions_tracking", deviceId);
				deleteDeviceIdRowProvisional("sp_queclink_gl320m_functions_distance_meter", deviceId);

				deleteRowFromTable("sp_queclink_gl320m_synchronization", "device_id", deviceId);
				deleteRowFromTable("sp_queclink_gl320m_current_profile", "device_id", deviceId);
				deleteRowFromTable("devices_synchronization", "device_id", deviceId);
				deleteRowFromTable("emergency_contacts", "device_id", deviceId);
				deleteRowFromTable("admin_vehicle_data", "device_id", deviceId);
				deleteRowFromTable("admin_devices_location", "device_id", deviceId);
				deleteRowFromTable("admin_devices_location_history", "device_id", deviceId);
				deleteRowFromTable("device_basic_services", "device_id", deviceId);
				deleteRowFromTable("sp_queclink_gl320m_functions_config", "device_id", deviceId);

				}

		/**
		 * Deletes every row of table whose column equals rowId, and swallows errors without
		 * printing them. Placeholders bind only values, so table and column are joined into the
		 * SQL text and rowId is the only bound parameter. For example, ("emergency_contacts",
		 * "device_id", 7) runs delete from emergency_contacts where (device_id=?); with 7 bound.
		 */
		public void deleteRowFromTable(String table, String column, int rowId)
				{
				PreparedStatement s = null;
				try
						{
						String comando = "delete from " + table + " where (" + column + "=?);";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						s.setInt(1, rowId);
						s.executeUpdate();
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						}
				catch (Exception e)
						{
						try
								{
								s.close();
								}
						catch (Exception e1)
								{
								}

						}
				}

		/**
		 * Same as deleteRowFromTable with the column fixed to iddevice.
		 */
		public void deleteDeviceIdRowProvisional(String table, int deviceId)
				{
				PreparedStatement s = null;
				try
						{
						String comando = "delete from " + table + " where (iddevice=?);";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						s.setInt(1, deviceId);
						s.executeUpdate();
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						}
				catch (Exception e)
						{
						try
								{
								s.close();
								}
						catch (Exception e1)
								{
								}

						}
				}

		/**
		 * Updates only the MSISDN of a device's model-specific row. Returns true only when exactly
		 * one row changed. A missing iddevice (0 rows) gives false, and so would several rows
		 * sharing that id.
		 */
		public boolean editGL320MCommParams(int iddevice, String MSISDN)
				{
				PreparedStatement s = null;
				try
						{

						String comando = "update devices_queclink_gl320m set MSISDN=? where iddevice=?";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						s.setString(1, MSISDN);

						s.setInt(2, iddevice);
						int rows = s.executeUpdate();
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						if (rows != 1) return false;
						else return true;

						}
				catch (Exception e)
						{
						try
								{
								s.close();
								}
						catch (Exception e1)
								{
								}
						e.printStackTrace();
						return false;
						}
				}

		/**
		 * Distance meter row, starting total_distance and last_read at 0 along with the four
		 * zeroed columns. Unlike the other function inserts it names no id column, leaving that
		 * column to the database.
		 */
		public boolean storeDeviceInDistanceMeterTable(Integer idDevice)
				{
				PreparedStatement s = null;
				try
						{
						String comando = "INSERT INTO sp_queclink_gl320m_functions_distance_meter ( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
						s = appController.dataBaseController.conn.prepareStatement(comando);
						s.setInt(1, idDevice);
						s.setInt(2, 0);
						s.setInt(3, 0);
						s.setInt(4, 0);
						s.setInt(5, 0);
						s.setInt(6, 0);
						s.setInt(7, 0);

						s.executeUpdate();
						try
								{
								s.close();
								}
						catch (Exception e)
								{
								}
						return true;
						}
				catch (Exception e)
						{
						try
								{
								s.close();
								}
						catch (Exception e1)
								{
								}
						e.printStackTrace();
						return false;
						}
				}

		/**
		 * Removes every allowed-service row of the device. After this succeeds, getAllowedServices
		 * returns an empty Vector until addServiceToDevice adds rows. Any exception gives false
		 * without being printed.
		 */
		public boolean deleteDeviceServices(int deviceId)
				{
				try
						{

						String update = "delete from sp_queclink_gl320m_services_allowed where (device_id=?)";
						PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);

						s.setInt(1, deviceId);
						s.executeUpdate();
						s.close();
						return true;
						}
				catch (Exception e)
						{
						return false;
						}
				}

		/**
		 * Adds one service to a device's allowed set and returns the generated row key, or null
		 * when no key came back or on error. The code does not check whether the pair already
		 * exists, so two calls give two rows unless a table constraint rejects the second.
		 */
		public Integer addServiceToDevice(int deviceId, int serviceId)
				{
				try
						{

						String update = "insert into sp_queclink_gl320m_services_allowed (service_id,device_id) values (?,?)";
						int generatedId = -1;
						PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
						s.setInt(1, serviceId);
						s.setInt(2, deviceId);
						s.executeUpdate();
						ResultSet rs = s.getGeneratedKeys();
						// If the driver returns no key, generatedId stays -1 and null is returned
						// below.
						if (rs.next()) generatedId = rs.getInt(1);
						rs.close();
						s.close();

						if (generatedId == -1) return null;
						return new Integer(generatedId);
						}
				catch (Exception e)
						{
						e.printStackTrace();
						return null;

						}
				}
		}
