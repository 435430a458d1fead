/*
 * Reads and writes the database rows for GV75W tracker devices, using the single connection held
 * by the ClientsAndDevicesController passed to the constructor. A device's data spans several
 * tables. There is a devices row whose generated iddevice keys a devices_queclink_gv75w row and
 * one row in each feature table (tracking, speed, harsh driving and others), and most feature rows
 * start with status, idlasttransaction, sendtime and receivetime at 0. deleteNewDevice removes
 * those rows again. The read methods join devices with the GV75W table, models and clients, or
 * plans with mobile operators, and build GV75WDeviceInfo, GV75WCustomerPlan and GV75WService
 * objects from the rows. Each method catches its own exceptions and reports failure as null, false
 * or nothing.
 */
package evrenia;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import queclink_gv75w.GV75WCustomerPlan;
import queclink_gv75w.GV75WDeviceInfo;
import queclink_gv75w.GV75WService;

import caltavo.ClientsAndDevicesController;

public class GV75WAdminDataBaseMethods
{
	/**
	 * Every method prepares its statements on appController.dataBaseController.conn. Statements
	 * and result sets are closed per call, but the connection itself is never closed in this
	 * class.
	 */
	ClientsAndDevicesController appController;
	
	public GV75WAdminDataBaseMethods(ClientsAndDevicesController appContr)
	{
		this.appController = appContr;
	}
	
	//DEVICES BASIC TABLE METHODS
	public Integer storeDeviceInDevicesBASICTable(int userId, int model, String number, String nick, String color, int authorized, int messageDistributor, String IMEI, long since, int planId,int serviceId)
	{
		try
		{
			// Stays -1 when the insert adds no row. That happens when the NOT EXISTS guard finds
			// the IMEI already present, and the method then returns null.
			int generatedId=-1;
			String blankIMEI="";
			// INSERT ... SELECT from dual with a NOT EXISTS guard: the row is added only if no
			// devices_queclink_gv75w row already has this IMEI, so a repeated registration inserts
			// zero rows instead of raising an error. iddevice is NULL so the database assigns the
			// key. Placeholders 1 to 11 fill the listed columns in order, and placeholder 12 feeds
			// only the guard.
			String comando="INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_queclink_gv75w where devices_queclink_gv75w.imei=?)";
			// RETURN_GENERATED_KEYS lets getGeneratedKeys below report the new iddevice. The other
			// store methods in this class take that value as their iddevice or idDevice key.
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS );
			s.setInt(1, userId);
			s.setInt(2, model);
			s.setString(3, number);
			s.setString(4, nick);
			s.setString(5, color);
			s.setInt(6, authorized);
			s.setInt(7, messageDistributor);
			// The devices.IMEI column receives the empty string held in blankIMEI. The IMEI
			// argument is bound only at placeholder 12, inside the guard.
			s.setString(8, blankIMEI);
			s.setLong(9, since);
			s.setInt(10, planId);
			s.setInt(11, serviceId);
			s.setString(12, IMEI);
			s.executeUpdate();
			// The key result set has a row only when the insert added one. After a blocked insert,
			// rs.next() is false and generatedId keeps -1.
			ResultSet rs = s.getGeneratedKeys();
		    if (rs.next())
		    {
		    	generatedId=rs.getInt(1);
		    }
		    rs.close();
			s.close();
			if(generatedId!=-1)
			{
				// The new iddevice is returned boxed. Null covers both the duplicate-IMEI case and
				// any exception, so a caller cannot tell them apart.
				Integer deviceId =new Integer(generatedId);
				return deviceId;
			}
			else
			{
				return null;
			}
		}
		catch(SQLException sqle)
		{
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
	
	public Vector getGV75WDevicesOfAnUser(int clientId)
	{
		// Holds one GV75WDeviceInfo per listed device. A client with no matching devices yields
		// this empty Vector, while null is returned only when the query or its setup fails.
		Vector devices = new Vector();
		ResultSet r = null;
		PreparedStatement s=null;
		try
		{
			// The inner joins list a device only when it has a devices_queclink_gv75w row, a
			// models row and a clients row. Column 11 is the model name from models, 12 the
			// client's time zone id and 13 the client's units.
			String comando="select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices_queclink_gv75w.IMEI,devices_queclink_gv75w.MSISDN,models.model,clients.timeZone,clients.units from devices  join devices_queclink_gv75w on devices.iddevice=devices_queclink_gv75w.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.userid=?);";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, clientId);
			r=s.executeQuery();
			while(r.next())
			{
				// A row whose reading or object construction throws is skipped without any
				// message, so one bad row does not drop the rest of the list.
				try
				{
					//Basic data for creating a GV75WDeviceInfo instance
					int deviceId =r.getInt(1);
					String nick= r.getString(2);
					int model=r.getInt(3);
					Integer messageDistributor=r.getInt(4);
					int authorized=r.getInt(5);
					int customerId=r.getInt(6);
					String color=r.getString(7);
					int planId=r.getInt(8);
					String IMEI=r.getString(9);
					String MSISDN=r.getString(10);
					String modelName=r.getString(11);
					String units=r.getString(13);
					
					String timeZoneId=r.getString(12);
					// TimeZone.getTimeZone falls back to GMT for an id it does not recognise,
					// which gives an offset of 0 hours.
					TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
	                long now = System.currentTimeMillis();
	                long currentOffset=timeZone.getOffset(now);
	                // The offset is divided as a double before being wrapped, so fractional hours
	                // are kept. For example, +5:30 is 19800000 ms, which gives 5.5, and -3:30
	                // gives -3.5. The offset is taken at the current instant, so it follows
	                // daylight saving time at the moment of the query.
	                Double hoursOffset=new Double(currentOffset/3600000.0);
	                
					// This constructor form takes no since value.
					// getMTGuDeviceInfoWithCommunicationParameters uses the overload that adds it.
					GV75WDeviceInfo deviceInfo = new GV75WDeviceInfo(deviceId, customerId, authorized, model,MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset.floatValue(),IMEI,planId,color,units);
					devices.addElement(deviceInfo);
				}
				catch(Exception e)
				{
					
				}
			}
			r.close();
			s.close();
			return devices;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Closes whatever was opened before the failure. If r or s is still null, the close
			// throws inside this try and is ignored.
			try
			{
				r.close();
				s.close();
			}
			catch(Exception x)
			{
				
			}
			return null;
		}
	}
	
	/**
	 * Loads one device by iddevice with the same joins as getGV75WDevicesOfAnUser plus
	 * devices.since. The id is not selected, so the columns shift: nick is 1, since is 8, IMEI is
	 * 9 and units is 13.
	 */
	public GV75WDeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId)
	{
		ResultSet r = null;
		PreparedStatement s=null;
		try
		{
			String comando="select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices.since,devices_queclink_gv75w.IMEI,devices_queclink_gv75w.MSISDN,models.model,clients.timeZone,clients.units from devices  join devices_queclink_gv75w on devices.iddevice=devices_queclink_gv75w.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.iddevice=?);";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			// Stays null when no joined row matches deviceId, and that null is what the method
			// returns in that case.
			GV75WDeviceInfo deviceInfo=null;
			r=s.executeQuery();
			if(r.next())
			{
				String nick= r.getString(1);
				int model=r.getInt(2);
				Integer messageDistributor=r.getInt(3);
				int authorized=r.getInt(4);
				int customerId=r.getInt(5);
				String color=r.getString(6);
				int planId=r.getInt(7);
				long since=r.getLong(8);
				String IMEI=r.getString(9);
				String MSISDN=r.getString(10);
				String modelName=r.getString(11);
				String units=r.getString(13);
				
				String timeZoneId=r.getString(12);
				TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
                long now = System.currentTimeMillis();
                long currentOffset=timeZone.getOffset(now);
                Double hoursOffset=new Double(currentOffset/3600000.0);
                
				// since is the long stored in devices.since by storeDeviceInDevicesBASICTable,
				// passed through unchanged.
				deviceInfo = new GV75WDeviceInfo(deviceId, customerId, authorized, model,MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset.floatValue(),IMEI,planId,color,since,units);
				r.close();
				s.close();
			}
			
			return deviceInfo;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			try
			{
				r.close();
				s.close();
			}
			catch(Exception x)
			{
				
			}
			return null;
		}
	}
	
	/**
	 * Lists the GV75W customer plans linked to domainId in admin_domains_customerplans whose
	 * model_id equals model_Id. A plan appears only if it has rows in both admin_customer_plans
	 * and sp_queclink_gv75w_customer_plans. The mobile operator is optional because of the left
	 * join.
	 */
	public Vector getDomainCustomerPlans(int domainId, int model_Id)
	{
		ResultSet r=null;
		PreparedStatement s=null;
		Vector customerPlans= new Vector();
		try
		{
			String comando="select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,sp_queclink_gv75w_customer_plans.include_reports,sp_queclink_gv75w_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_domains_customerplans " +
					"join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id " +
					"join sp_queclink_gv75w_customer_plans on admin_customer_plans.id=sp_queclink_gv75w_customer_plans.id " +
					"left join mobile_operators on sp_queclink_gv75w_customer_plans.operatorId=mobile_operators.operatorId " +
					"where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			// Prints the SQL text with its ? placeholders, not the bound domain and model values.
			System.out.println(comando);
			s.setInt(1, domainId);
			s.setInt(2, model_Id);
			r=s.executeQuery();
			while(r.next())
			{
				int planId=r.getInt(1); //the plan-ID
				int modelId=r.getInt(2);//the model-ID
				String name=r.getString(3);//the plan Name
				boolean includeReports=r.getBoolean(4); //includes automatic reports?
				int operatorId=r.getInt(5); //the operator ID
				int ubiknos_operator_countryId=r.getInt(6);// the country identifier on the Ubiknos database
				int MCC=r.getInt(7);// MCC of the Operator
				int MNC=r.getInt(8);// MNC of the Operator
				String operatorName="NONE"; //name of the operator
				
				// getInt maps SQL NULL to 0, so a plan with no operator reads operatorId 0, and
				// its country, MCC and MNC also read 0. The name then stays "NONE" instead of the
				// null column 9. A non-zero operatorId that matches no mobile_operators row still
				// reads column 9, which gives a null name.
				if(operatorId!=0)
				{
					operatorName=r.getString(9);//name of the operator
				}
				// Every plan is given a MobileOperator object. A plan without an operator carries
				// one with id 0 and name "NONE" rather than a null operator.
				MobileOperator operator = new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
				GV75WCustomerPlan customerPlan= new GV75WCustomerPlan(planId, modelId, name, includeReports, operator);
				customerPlans.addElement(customerPlan);
			}
			r.close();
			s.close();
			return customerPlans;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			try
			{
				r.close();
				s.close();
			}
			catch(Exception x)
			{
				
			}
			return null;
		}

	}
	
	/**
	 * Single-plan version of getDomainCustomerPlans, with the same operator handling. Columns are
	 * shifted down by one because the plan id is the argument rather than a selected column.
	 * Returns null when no plan row joins or the query fails.
	 */
	public GV75WCustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId)
	{
		ResultSet r=null;
		PreparedStatement s=null;
		GV75WCustomerPlan customerPlan=null;
		try
		{
			String comando="select admin_customer_plans.model_id,admin_customer_plans.name,sp_queclink_gv75w_customer_plans.include_reports,sp_queclink_gv75w_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_customer_plans " +
					"join sp_queclink_gv75w_customer_plans on admin_customer_plans.id=sp_queclink_gv75w_customer_plans.id " +
					"left join mobile_operators on sp_queclink_gv75w_customer_plans.operatorId=mobile_operators.operatorId " +
					"where (admin_customer_plans.id=?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			// Like the domain query, this prints the SQL text only, without the bound plan id.
			System.out.println(comando);
			s.setInt(1, planId);
			r=s.executeQuery();
			if(r.next())
			{
				int modelId=r.getInt(1);//the model-ID
				String name=r.getString(2);//the plan Name
				boolean includeReports=r.getBoolean(3); //includes automatic reports?
				int operatorId=r.getInt(4); //the operator ID
				int ubiknos_operator_countryId=r.getInt(5);// the country identifier on the Ubiknos database
				int MCC=r.getInt(6);// MCC of the Operator
				int MNC=r.getInt(7);// MNC of the Operator
				String operatorName="NONE"; //name of the operator
				
				if(operatorId!=0)
				{
					operatorName=r.getString(8);//name of the operator
				}
				MobileOperator operator = new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
				customerPlan= new GV75WCustomerPlan(planId, modelId, name, includeReports, operator);
				r.close();
				s.close();
			}
			
			return customerPlan;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			try
			{
				r.close();
				s.close();
			}
			catch(Exception x)
			{
				
			}
			return null;
		}

	}
	/**
	 * Returns the services allowed for deviceId, with name and description taken from
	 * sp_queclink_gv75w_services. An allowed row whose service_id has no services row is left out
	 * by the inner join.
	 */
	public Vector getAllowedServices(int deviceId)
	{
		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices= new Vector();
		try
		{
			String comando="select sp_queclink_gv75w_services_allowed.service_id,sp_queclink_gv75w_services.name,sp_queclink_gv75w_services.description from sp_queclink_gv75w_services_allowed " +
					" join sp_queclink_gv75w_services " +
					" on sp_queclink_gv75w_services_allowed.service_id=sp_queclink_gv75w_services.id" +
					" where (sp_queclink_gv75w_services_allowed.device_id=?);";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			r=s.executeQuery();
			while(r.next())
			{
				// A row that fails to read is skipped silently, and the remaining rows are still
				// collected.
				try
				{
					int id= r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
					GV75WService service= new GV75WService(id, name, description);
					allowedServices.add(service);
				}
				catch (Exception x)
				{
					
				}
			}
			r.close();
			s.close();
			return allowedServices;
		}
		catch(Exception e)
		{
			// This catch prints nothing, so a failed query shows up only as a null return rather
			// than an empty Vector.
			try
			{
				r.close();
				s.close();
			}
			catch(Exception x)
			{
				
			}
			return null;
		}

	}
	
	/**
	 * Lists every row of sp_queclink_gv75w_services regardless of device, in the same GV75WService
	 * form that getAllowedServices returns. Returns null only on failure.
	 */
	public Vector getAllPossibleServices()
	{
		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices= new Vector();
		try
		{
			String comando="select sp_queclink_gv75w_services.id,sp_queclink_gv75w_services.name,sp_queclink_gv75w_services.description from sp_queclink_gv75w_services; ";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			r=s.executeQuery();
			while(r.next())
			{
				try
				{
					int id= r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
					GV75WService service= new GV75WService(id, name, description);
					allowedServices.add(service);
				}
				catch (Exception x)
				{
					
				}
			}
			r.close();
			s.close();
			return allowedServices;
		}
		catch(Exception e)
		{
			try
			{
				r.close();
				s.close();
			}
			catch(Exception x)
			{
				
			}
			return null;
		}

	}
	/**
	 * Writes the GV75W row keyed by the iddevice that storeDeviceInDevicesBASICTable returned.
	 * Once this row exists, a later storeDeviceInDevicesBASICTable call with the same IMEI inserts
	 * nothing, because its guard checks this table.
	 */
	public boolean storeGV75WDeviceInGV75WTable(int iddevice, String IMEI, String MSISDN, int operator)
	{
		PreparedStatement s=null;
		try
		{
			String comando="INSERT INTO devices_queclink_gv75w (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, iddevice);
			s.setString(2, IMEI);
			s.setString(3, MSISDN);
			s.setInt(4, operator);
			s.executeUpdate();
			// A close error after a successful insert is ignored, so the method still reports
			// true.
			try
			{
				s.close();
			}
			catch (Exception e)
			{
				 
			}
			return true;
		}
		catch(Exception e)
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
	
	//BASIC CONFIG
	public boolean storeDeviceInBasicConfigTable(Integer idDevice,int gtinf_interval, int ignitionByMotion)
	{
		PreparedStatement s=null;
		try
		{
			// One configuration row per device, keyed by device_id rather than iddevice.
			// deleteNewDevice therefore removes it through deleteRowFromTable.
			String comando="INSERT INTO sp_queclink_gv75w_functions_config (device_id, gtinf_interval,ignition_by_motion) VALUES (?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			// idDevice is unboxed here. A null Integer throws a NullPointerException, which the
			// catch turns into a false return, as in the other store methods taking an Integer.
			s.setInt(1, idDevice);
			s.setInt(2, gtinf_interval);
			s.setInt(3, ignitionByMotion);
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
		catch(Exception x)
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
	//Movement ALARm
	public boolean storeDeviceInMovementAlarmTable(Integer idDevice,int enabled,int distance, int on_alarm_action)
	{
		PreparedStatement s=null;
		try
		{
			// id is NULL so the database assigns it. Bindings 5 to 8 set status,
			// idlasttransaction, sendtime and receivetime to 0, as the other feature inserts here
			// do for those columns.
			String comando="INSERT INTO sp_queclink_gv75w_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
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
		catch(Exception e)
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
	//START_STOP
	public boolean storeDeviceInStartStopTable(Integer idDevice, int mode,int timeToStop, int timeToStart, int startSpeed, int longStopEnabled, int longStopTime)
	{
		PreparedStatement s=null;
		try
		{
			// Placeholders follow the column list in order: 1 is idDevice, 2 to 7 are the
			// start/stop settings, and 8 to 11 are the zeroed status, idlasttransaction, sendtime
			// and receivetime.
			String comando="INSERT INTO sp_queclink_gv75w_functions_start_stop (id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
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
		catch(Exception e)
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
	//CALL
	public boolean storeDeviceInCallConfigTable(Integer idDevice,int enabled, String phone)
	{
		PreparedStatement s=null;
		try
		{
			// phone goes unchanged into phone_to_call, and placeholders 4 to 7 zero the status and
			// transaction fields.
			String comando="INSERT INTO sp_queclink_gv75w_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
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
			catch (Exception e1)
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
	//AUTOANSWER CALL
	public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice,int enabled, String phones, int numberOfRings)
	{
		PreparedStatement s=null;
		try
		{
			// phones is stored as the single string the caller passes, and rings takes
			// numberOfRings. Placeholders 5 to 8 are the zeroed state fields.
			String comando="INSERT INTO sp_queclink_gv75w_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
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
			catch (Exception x)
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
			catch (Exception x)
			{
				
			}
			e.printStackTrace();
			return false;
		}
	}
	
	//IGNITION ALARM
	public boolean storeDeviceInIgnitionConfigTable(Integer idDevice,int enabled)
	{
		PreparedStatement s=null;
		try
		{
			// Only the enabled flag is configurable here. The other four placeholders zero status,
			// idlasttransaction, sendtime and receivetime.
			String comando="INSERT INTO sp_queclink_gv75w_functions_ignition (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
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
			catch (Exception e1)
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
	
	//MOTOR_DISABLE
	public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice,int enabled)
	{
		PreparedStatement s=null;
		try
		{
			// Same shape as the ignition insert, written to the motor-disable table.
			String comando="INSERT INTO sp_queclink_gv75w_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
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
			catch (Exception e1)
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
	
	//panic
	public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice)
	{
		PreparedStatement s=null;
		try
		{
			// The panic-button row has no settings of its own: apart from idDevice, every bound
			// value is 0.
			String comando="INSERT INTO sp_queclink_gv75w_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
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
			catch (Exception e1)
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
	 * The parameters of storeDeviceInSpeedAlertTable with these same names shadow the fields, so
	 * its insert binds the arguments and never these values.
	 */
	int mode=2;
	int minSpeed=0;
	int maxSpeed=120;
	int validity=5;
	int sendInterval=60;
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice,int enabled, int mode,int minSpeed, int maxSpeed, int validity, int sendInterval, int speedToShow, String unitsToShow)
	{
		PreparedStatement s=null;
		try
		{
			// Fourteen columns counting id, filled by thirteen placeholders. Placeholders 1 to 7
			// are idDevice and the six speed settings, 8 to 11 are the zeroed state fields, and 12
			// and 13 are speed_to_show and units_to_show, which follow receivetime in the column
			// list.
			String comando="INSERT INTO sp_queclink_gv75w_functions_speed (id, idDevice, enabled, current_mode, min_speed, max_speed, validity, send_interval, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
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
			catch (Exception e1)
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
			catch (Exception x)
			{

			}
			e.printStackTrace();
			return false;
		}
	}
	
	
	public boolean storeDeviceInTrackingTable(Integer idDevice, int mode, int sendInterval, int mileage, int discardNoFix, int periodEnable, int IGFReportInterval, int cornerReport)
	{
		PreparedStatement s=null;
		try
		{
			// The bindings follow the column list, where status (8) comes before corner_report
			// (9). Moving either column without moving its binding would put cornerReport into
			// status.
			String comando="INSERT INTO sp_queclink_gv75w_functions_tracking (id, iddevice, current_mode, send_interval, mileage, discard_no_fix, period_enable, IGF_report_interval, status,corner_report, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, mode);
			s.setInt(3, sendInterval);
			s.setInt(4, mileage);
			s.setInt(5, discardNoFix);
			s.setInt(6, periodEnable);
			s.setInt(7, IGFReportInterval);
			s.setInt(8, 0);
			s.setInt(9, cornerReport);
			s.setInt(10, 0);
			s.setInt(11, 0);
			s.setInt(12, 0);
			s.executeUpdate();
			try
			{
				s.close();
			}
			catch (Exception e1)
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
			catch (Exception e1)
			{
				 
			}
			x.printStackTrace();
			return false;
		}
		
		
	}
	
	
	public boolean storeDeviceInHarshDrivingTable(Integer idDevice, int enabled, int mode,int highSpeed, int deltaVHB, int deltaVHA, int mediumSpeed, int deltaVMB, int deltaVMA, int deltaVLB, int deltaVLA, int outputId, int outputStatus, int duration, int toggleTimes, int turnAndBreakThreshold, int turnAndBreakDuration, int accelerateThreshold, int accelerateDuration)
	{
		PreparedStatement s=null;
		try
		{
			// Twenty-three placeholders: idDevice, then the 18 harsh-driving settings in parameter
			// order, then the four zeroed state fields at 20 to 23. Columns and bindings share one
			// fixed order, so a new setting must be added at the same position in both.
			String comando="INSERT INTO sp_queclink_gv75w_functions_harsh_driving (id, iddevice, enabled, current_mode, high_speed, delta_vhb, delta_vha, medium_speed, delta_vmb, delta_vma, delta_vlb, delta_vla, output_id, output_status, duration, toggle_times, turn_and_break_threshold, turn_and_break_duration, accelerate_threshold, accelerate_duration, status, idlasttransaction, sendtime, receivetime  ) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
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
			try
			{
				s.close();
			}
			catch (Exception e1)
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
			catch (Exception e1)
			{
				 
			}
			x.printStackTrace();
			return false;
		}
		
		
	}
	
	public boolean storeDeviceInCrashDetectionTable(Integer idDevice,int enabled, int mode,int sensitivity, int outputId, int outputStatus, int duration, int toggleTimes)
	{
		PreparedStatement s=null;
		try
		{
			// Twelve placeholders: idDevice, the seven crash-detection settings, then status,
			// idlasttransaction, sendtime and receivetime at 0.
			String comando="INSERT INTO sp_queclink_gv75w_functions_crash_detection (id, iddevice, enabled, current_mode, sensitivity, output_id, output_status, duration, toggle_times, status, idlasttransaction, sendtime, receivetime  ) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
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
			try
			{
				s.close();
			}
			catch (Exception e1)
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
			catch (Exception e1)
			{
				 
			}
			x.printStackTrace();
			return false;
		}
		
		
	}
	
	//SPECIFIC GV75W SYNC TABLE
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice)
	{
		PreparedStatement s=null;
		try
		{
			// Seeds the device's sync row with last_zone_sync 0. The row is keyed by device_id,
			// which is why deleteNewDevice removes it through deleteRowFromTable.
			String comando="INSERT INTO sp_queclink_gv75w_synchronization (device_id, last_zone_sync) VALUES (?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, 0);
			s.executeUpdate();
			try
			{
				s.close();
			}
			catch (Exception e1)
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
			catch (Exception e1)
			{
				 
			}
			x.printStackTrace();
			return false;
		}
		
		
	}
	
	
	
	/**
	 * Removes a device's rows from every table this class inserts into, plus several related
	 * tables. Each delete runs in its own statement and swallows its own errors, so a failure or a
	 * missing row in one table does not stop the later deletes, and the method reports no result.
	 * deleteDeviceIdRowProvisional covers tables keyed by iddevice, and deleteRowFromTable covers
	 * those keyed by device_id.
	 */
	public void deleteNewDevice(int deviceId)
	{
		deleteDeviceIdRowProvisional("devices_queclink_gv75w", deviceId);
		deleteDeviceIdRowProvisional("devices", deviceId);
		deleteDeviceIdRowProvisional("admin_devices_authorization_history", deviceId);
		//Delete from the specific SP tables
		deleteDeviceIdRowProvisional("sp_queclink_gv75w_functions_call", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75w_functions_autoanswercall", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75w_functions_start_stop", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75w_functions_ignition", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75w_functions_motor_disable", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75w_functions_move_alarm", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75w_functions_panic_button", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75w_functions_speed", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75w_functions_tracking", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75w_functions_harsh_driving", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75w_functions_crash_detection", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv75w_functions_distance_meter", deviceId);
		deleteRowFromTable("sp_queclink_gv75w_synchronization", "device_id", deviceId);
		
		//Delete from other vital tables that relate this device
		deleteRowFromTable("devices_synchronization", "device_id", deviceId);
		deleteRowFromTable("emergency_contacts", "device_id", deviceId);
		deleteRowFromTable("admin_vehicle_data", "device_id", deviceId);
		deleteRowFromTable("admin_devices_location", "device_id", deviceId);
		deleteRowFromTable("admin_devices_location_history", "device_id", deviceId);
		deleteRowFromTable("sp_queclink_gv75w_functions_config", "device_id", deviceId);
		deleteRowFromTable("sp_queclink_gv75w_services_allowed", "device_id", deviceId);
		deleteRowFromTable("device_basic_services", "device_id", deviceId); 
	}
	
	/**
	 * Builds "delete from <table> where (<column>=?);" by joining strings and binds only rowId.
	 * For example, ("emergency_contacts", "device_id", 7) deletes every emergency_contacts row
	 * whose device_id is 7. Zero matched rows and SQL errors are both silent.
	 */
	public void deleteRowFromTable(String table,String column, int rowId)
	{
		PreparedStatement s=null;
		try
		{
			String comando="delete from " + table + " where ("+column+"=?);";
			s=appController.dataBaseController.conn.prepareStatement(comando);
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
		catch(Exception e)
		{
			try
			{
				s.close();
			}
			catch(Exception x)
			{
				
			}
		}
	}
	
	/**
	 * Same as deleteRowFromTable with the column fixed to iddevice.
	 */
	public void deleteDeviceIdRowProvisional(String table, int deviceId)
	{
		PreparedStatement s=null;
		try
		{
			String comando="delete from " + table + " where (iddevice=?);";
			s=appController.dataBaseController.conn.prepareStatement(comando);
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
		catch(Exception e)
		{
			try
			{
				s.close();
			}
			catch(Exception x)
			{
				
			}
		}
	}
	
	/**
	 * Replaces the MSISDN in the device's GV75W row. It returns true only when executeUpdate
	 * reports exactly one affected row, so an iddevice with no devices_queclink_gv75w row gives
	 * false.
	 */
	public boolean editGV75WCommParams(int iddevice, String MSISDN)
	{
		PreparedStatement s=null;
		try
		{
			String comando="update devices_queclink_gv75w set MSISDN=? where iddevice=?";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setString(1, MSISDN);
			s.setInt(2, iddevice);
			int rows=s.executeUpdate();
			try
			{
				s.close();
			}
			catch (Exception e1)
			{
				 
			}
			if(rows!=1)
			{
				return false;
			}
			return true;
		}
		catch(Exception e)
		{
			try
			{
				s.close();
			}
			catch (Exception x)
			{
				
			}
			e.printStackTrace();
			return false;
		}
	}
	//DISTANCE METER
	public boolean storeDeviceInDistanceMeterTable(Integer idDevice)
	{
		PreparedStatement s=null;
		try
		{
			// No id column is listed, so that column takes its table default. total_distance,
			// last_read and the four state fields all start at 0.
			String comando="INSERT INTO sp_queclink_gv75w_functions_distance_meter ( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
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
			catch (Exception e1)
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
	 * Removes all allowed services of the device. It returns true even when the device had none,
	 * and false only on an exception, which is not printed.
	 */
	public boolean deleteDeviceServices(int deviceId)
	{
		try
		{
			String update="delete from sp_queclink_gv75w_services_allowed where (device_id=?)";
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, deviceId);
			s.executeUpdate();
			s.close();
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	/**
	 * Adds one allowed-service row and returns its generated key, or null when no key came back or
	 * the insert failed. serviceId is bound first because service_id comes before device_id in the
	 * column list.
	 */
	public Integer addServiceToDevice(int deviceId,int serviceId)
	{
		try
		{
			String update="insert into sp_queclink_gv75w_services_allowed (service_id,device_id) values (?,?)";
			int generatedId=-1;
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, serviceId);
			s.setInt(2, deviceId);
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
		    if (rs.next())
		    {
		    	generatedId=rs.getInt(1);
		    }
		    rs.close();
			s.close();
			if(generatedId==-1)
			{
				return null;
			}
			else
			{
				return new Integer(generatedId);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
