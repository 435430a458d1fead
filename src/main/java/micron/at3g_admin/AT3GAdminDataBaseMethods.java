/*
 * Stores and reads AT3G tracking devices through the JDBC connection held by the shared
 * ClientsAndDevicesController. A device is registered with a conditional insert into devices,
 * which returns the new id, or null when the IMEI is already in devices_micron_at3g. That id is
 * the device id taken by the AT3G row, the configuration row and the per-function rows, and each
 * per-function row starts with its status and transaction fields at zero. Read methods join
 * devices with the AT3G, model and client tables, or plans with operators, and build
 * AT3GDeviceInfo, AT3GCustomerPlan and AT3GService objects. No method opens a transaction, so each
 * statement commits or fails on its own and callers see failure only as null, false or nothing.
 */
package micron.at3g_admin;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import micron.at3g.AT3GCustomerPlan;
import micron.at3g.AT3GDeviceInfo;
import micron.at3g.AT3GService;

import caltavo.ClientsAndDevicesController;

/**
 * Stateless apart from the controller reference, so one instance can serve any number of calls.
 * Every method prepares its statement on appController.dataBaseController.conn at call time, so
 * that connection must already be open.
 */
public class AT3GAdminDataBaseMethods {

	/**
	 * Only the dataBaseController.conn reached through this reference is used. It is read on every
	 * call, so replacing the connection inside the controller takes effect on the next call.
	 */
	ClientsAndDevicesController appController;
	
	public AT3GAdminDataBaseMethods(ClientsAndDevicesController appController) {
		this.appController=appController;
	}
	
	
	
	//TABLE: devices
	public Integer storeDeviceInDevicesBASICTable(int userId,int model,String number,String nick,String color
			,int authorized,int messageDistributor,String IMEI,long since,int planId,int serviceId){
		// The caller's model, plan and service ids are written as given and not checked against
		// their tables here. The id returned is what storeAT3GDeviceInAT3GTable and the
		// per-function inserts need, so this insert must come first.
		try{
			//Stays -1 when no row was inserted (an AT3G device with this IMEI already exists) or no key was returned
		    int generatedId=-1;
		    //Creation of the unique_device
		    String blankIMEI="";
		    // INSERT ... SELECT ... FROM dual WHERE NOT EXISTS inserts one row or none in a single
		    // statement, so no separate lookup is needed for the IMEI check. iddevice is given as
		    // NULL so the database assigns it. Placeholder 8 fills the devices.IMEI column with
		    // blankIMEI. The IMEI argument is bound only to placeholder 12 in the subquery, so the
		    // duplicate check reads devices_micron_at3g and not devices.
		    String comando="INSERT INTO devices (iddevice, userid, model, "+
		     "number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) "+
		     "select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists "+
		     "(select imei from devices_micron_at3g where devices_micron_at3g.imei=?)";
		    // RETURN_GENERATED_KEYS is required, because without it getGeneratedKeys would not
		    // report the auto-assigned iddevice.
		    PreparedStatement s = this.appController.dataBaseController.conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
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
		    s.executeUpdate();
		    ResultSet rs=s.getGeneratedKeys();
		    if (rs.next()){
		    	generatedId=rs.getInt(1);
		    }
		    rs.close();
		    s.close();
		    // A null result covers three cases: a duplicate IMEI, no key returned, and a failed
		    // statement. Callers cannot tell these apart from the return value alone.
		    if(generatedId==-1){
		    	return null;
		    }else{
		    	return new Integer(generatedId);
		    }
		}catch(SQLException sqle){
			System.out.println(sqle);
			sqle.printStackTrace();
			return null;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * Returns one AT3GDeviceInfo for each device of the client, an empty Vector when the client
	 * has none, or null when the query itself fails. The joins are inner joins, so a device that
	 * has no devices_micron_at3g row, no models row or no clients row is left out of the list.
	 */
	public Vector getAT3GDevicesOfAnUser(int clientId){
		Vector devices=new Vector();
		ResultSet r=null;
		PreparedStatement s=null;
		try{
			String comando="select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,"+
				"devices.authorized,devices.userid,devices.color,"+
				"devices.customer_plan,devices_micron_at3g.IMEI,devices_micron_at3g.MSISDN,models.model,clients.timeZone,clients.units "+
				"from devices  join devices_micron_at3g on devices.iddevice=devices_micron_at3g.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.userid=?);";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, clientId);
			r=s.executeQuery();
			while(r.next()){
				// A failure while building one row drops only that device, with no output, and the
				// loop goes on to the next row.
				try{
					int deviceId=r.getInt(1);
					String nick=r.getString(2);
					int model=r.getInt(3);
					// getInt returns 0 for SQL NULL, so the boxed value is never null here.
					Integer messageDistributor=r.getInt(4);
					int authorized=r.getInt(5);
					int customerId=r.getInt(6);
					String color=r.getString(7);
					int planId=r.getInt(8);
					String IMEI=r.getString(9);
					String MSISDN=r.getString(10);
					String modelName=r.getString(11);
					// Column numbers follow the SELECT list, where the client's timeZone is 12 and
					// units is 13. Units is read first, but the numbers still match.
					String units=r.getString(13);
					String timeZoneId=r.getString(12);
					// TimeZone.getTimeZone returns GMT for an ID it cannot understand, so an
					// unknown stored zone gives an offset of 0 and does not cause an error.
					TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
					long now = System.currentTimeMillis();
					long currentOffset=timeZone.getOffset(now);
					// currentOffset/3600000.0 is floating-point division, so it keeps any fraction.
					// For example, +5:30 is 19800000 ms, which gives 5.5. The offset is taken at
					// the current instant, so it includes any
					// daylight saving then in force.
					Double hoursOffset=new Double(currentOffset/3600000.0);
					// This is the constructor without a since value, because this query does not
					// select devices.since.
					AT3GDeviceInfo deviceInfo=new AT3GDeviceInfo(
							deviceId,customerId,authorized,model,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,units);
					devices.addElement(deviceInfo);
				}catch(Exception ea){}
			}
			r.close();
			s.close();
			return devices;
		}catch(Exception e){
			e.printStackTrace();
			try{
				r.close();s.close();
			}catch(Exception ea){}
			return null;
		}
	}
	
	/**
	 * Looks up a single device with the same joins as the per-user listing, and also reads
	 * devices.since. Returns null when no row matches, when the joins drop the device, or when an
	 * exception occurs.
	 */
	public AT3GDeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId){
		ResultSet r=null;
		PreparedStatement s=null;
		try{
			String comando="select devices.nick,devices.model,devices.messageDistributor,"+
				"devices.authorized,devices.userid,devices.color,"+
				"devices.customer_plan,devices.since,devices_micron_at3g.IMEI,devices_micron_at3g.MSISDN,models.model,clients.timeZone,clients.units "+
				"from devices  join devices_micron_at3g on devices.iddevice=devices_micron_at3g.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.iddevice=?);";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			AT3GDeviceInfo deviceInfo=null;
			r=s.executeQuery();
			if(r.next()){
				String nick=r.getString(1);
				int model=r.getInt(2);
				Integer messageDistributor=r.getInt(3);
				int authorized=r.getInt(4);
				int customerId=r.getInt(5);
				String color=r.getString(6);
				int planId=r.getInt(7);
				// devices.since is read as a long, matching the setLong used when it was stored.
				long since=r.getLong(8);
				String IMEI=r.getString(9);
				String MSISDN=r.getString(10);
				String modelName=r.getString(11);
				String units=r.getString(13);
				String timeZoneId=r.getString(12);
				TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
				long now=System.currentTimeMillis();
				long currentOffset=timeZone.getOffset(now);
				// Uses the same conversion as the per-user listing. For example, a zone at UTC-3
				// has an offset of -10800000 ms, which gives -3.0, and this becomes -3.0f after
				// floatValue.
				Double hoursOffset=new Double(currentOffset/3600000.0);
				deviceInfo=new AT3GDeviceInfo(
						deviceId,customerId,authorized,model,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,since,units);
				r.close();
				s.close();
			};
			return deviceInfo;
		}catch(Exception e){
			e.printStackTrace();
			try{
				r.close();s.close();
			}catch(Exception ea){}
			return null;
		}
	}
	
	/**
	 * Lists the plans linked to domainId and limited to model_Id, one AT3GCustomerPlan each.
	 * Returns an empty Vector when nothing matches and null on failure. A plan appears only if it
	 * also has a row in sp_micron_at3g_customer_plans, because that join is an inner join.
	 */
	public Vector getDomainCustomerPlans(int domainId,int model_Id){
		ResultSet r=null;
		PreparedStatement s=null;
		Vector customerPlans=new Vector();
		try{
			String comando=
				"select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,"+
				"sp_micron_at3g_customer_plans.include_reports,sp_micron_at3g_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name "+
				"from admin_domains_customerplans join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id "+
				"join sp_micron_at3g_customer_plans on admin_customer_plans.id=sp_micron_at3g_customer_plans.id left join mobile_operators on sp_micron_at3g_customer_plans.operatorId=mobile_operators.operatorId where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			// Prints only the SQL text with its ? marks. The bound domain and model ids are not
			// printed.
			System.out.println(comando);
			s.setInt(1, domainId);s.setInt(2, model_Id);
			r=s.executeQuery();
			while(r.next()){
				int planId=r.getInt(1);
				int modelId=r.getInt(2);
				String name=r.getString(3);
				// getBoolean maps a numeric column to true for any value other than 0.
				boolean includeReports=r.getBoolean(4);
				int operatorId=r.getInt(5);
				// When the left join finds no operator, getInt turns the NULL country, MCC and MNC
				// into 0.
				int ubiknos_operator_countryId=r.getInt(6);
				int MCC=r.getInt(7);
				int MNC=r.getInt(8);
				String operatorName="NONE";
				// An operatorId of 0 keeps the name "NONE" and skips reading column 9. If
				// operatorId is, say, 7 and no operator row has id 7, getString returns null, and
				// the MobileOperator gets a null name.
				if(operatorId!=0){
					operatorName=r.getString(9);
				}
				MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
				AT3GCustomerPlan customerPlan=new AT3GCustomerPlan(planId, modelId, name, includeReports, operator);
				customerPlans.addElement(customerPlan);
			}
			r.close();
			s.close();
			return customerPlans;
		}catch(Exception e){
			e.printStackTrace();
			try{
				r.close();
				s.close();
			}catch(Exception ea){}
			return null;
		}
	}
	
	/**
	 * Builds one plan by its id, with the same operator handling as getDomainCustomerPlans.
	 * Returns null when no plan matches, when there is no sp_micron_at3g_customer_plans row for
	 * it, or on failure.
	 */
	public AT3GCustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId){
		ResultSet r=null;
		PreparedStatement s=null;
		AT3GCustomerPlan customerPlan=null; 
		try{
			String comando=
				"select admin_customer_plans.model_id,admin_customer_plans.name,"+
				"sp_micron_at3g_customer_plans.include_reports,sp_micron_at3g_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name "+
				"from admin_customer_plans "+
				"join sp_micron_at3g_customer_plans on admin_customer_plans.id=sp_micron_at3g_customer_plans.id left join mobile_operators on sp_micron_at3g_customer_plans.operatorId=mobile_operators.operatorId where (admin_customer_plans.id=?)";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1, planId);
			r=s.executeQuery();
			if(r.next()){
				int modelId=r.getInt(1);
				String name=r.getString(2);
				boolean includeReports=r.getBoolean(3);
				int operatorId=r.getInt(4);
				int ubiknos_operator_countryId=r.getInt(5);
				int MCC=r.getInt(6);
				int MNC=r.getInt(7);
				String operatorName="NONE";
				if(operatorId!=0){
					operatorName=r.getString(8);
				}
				MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
				customerPlan=new AT3GCustomerPlan(planId, modelId, name, includeReports, operator);
				r.close();
				s.close();
			}
			return customerPlan;
		}catch(Exception e){
			e.printStackTrace();
			try{
				r.close();
				s.close();
			}catch(Exception ea){}
			return null;
		}
	}
	
	/**
	 * Returns the services linked to deviceId in sp_micron_at3g_services_allowed, joined to their
	 * names and descriptions. Returns an empty Vector when the device has no links, and null on
	 * failure. A link whose service_id has no service row is dropped by the inner join.
	 */
	public Vector getAllowedServices(int deviceId){
		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices=new Vector();
		try{
			String comando=
				"select sp_micron_at3g_services_allowed.service_id,sp_micron_at3g_services.name,sp_micron_at3g_services.description"+
				" from sp_micron_at3g_services_allowed "+
				" join sp_micron_at3g_services "+
				" on sp_micron_at3g_services_allowed.service_id=sp_micron_at3g_services.id "+
				"where (sp_micron_at3g_services_allowed.device_id=?);";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			r=s.executeQuery();
			while(r.next()){
				try{
				
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
					AT3GService service=new AT3GService(id,name,description);
					allowedServices.add(service);
				}catch(Exception ea){
					
				}
			}
			r.close();
			s.close();
			return allowedServices;
		}catch(Exception e){
			// A failure here prints nothing. The only sign of it is the null result.
			try{
				r.close();
				s.close();
			}catch(Exception ea){}
			return null;
		}
	}
	
	/**
	 * Reads the whole service catalogue without any filter, so the result does not depend on any
	 * device. Returns an empty Vector when the table is empty and null on failure.
	 */
	public Vector getAllPossibleServices(){
		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices=new Vector();
		try{
			String comando=
				"select sp_micron_at3g_services.id,sp_micron_at3g_services.name,sp_micron_at3g_services.description"+
				" from sp_micron_at3g_services; ";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			r=s.executeQuery();
			while(r.next()){
				try{
				
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
					AT3GService service=new AT3GService(id,name,description);
					allowedServices.add(service);
				}catch(Exception ea){}
			}
			r.close();
			s.close();
			return allowedServices;
		}catch(Exception e){
			try{
				r.close();
				s.close();
			}catch(Exception ea){}
			return null;
		}
	}
	//TABLE: devices_micron_at3g
	public boolean storeAT3GDeviceInAT3GTable(int iddevice,String IMEI,String MSISDN,int operator){
		// iddevice should be the id returned by storeDeviceInDevicesBASICTable. The IMEI stored
		// here is the value that later registrations are checked against by that method's NOT
		// EXISTS subquery.
		PreparedStatement s=null;
		try{
			String comando=
				"INSERT INTO devices_micron_at3g (iddevice, IMEI, MSISDN,operator)"+
				" VALUES (?,?,?,?)";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, iddevice);s.setString(2, IMEI);s.setString(3, MSISDN);s.setInt(4, operator);
			s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
			return true;
		}catch(Exception e){
			try{
				s.close();
			}catch(Exception ea){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Adds the movement-alarm row for a device. id is given as NULL so the database assigns it.
	 * Returns false and prints the stack trace when the insert fails.
	 */
	public boolean storeDeviceInMovementAlarmTable(Integer idDevice,int enabled,int distance,int on_alarm_action){
		PreparedStatement s=null;
		try{
			String comando=
				"INSERT INTO sp_micron_at3g_functions_move_alarm (id, idDevice, enabled, "+
				"distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) "+
				"VALUES (NULL,?,?,?,?,?,?,?,?)";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			// setInt takes an int, so the Integer idDevice is unboxed here. A null idDevice
			// throws, and the method then returns false.
			s.setInt(1, idDevice);s.setInt(2, enabled);s.setInt(3, distance);s.setInt(4, on_alarm_action);
			//Status and transaction fields start at 0
			s.setInt(5, 0);s.setInt(6, 0);s.setInt(7, 0);s.setInt(8, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
			return true;
		}catch(Exception e){
			try{
				s.close();
			}catch(Exception ea){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Adds the start/stop detection row. The seven caller values fill placeholders 1 to 7 in the
	 * same order as the column list.
	 */
	public boolean storeDeviceInStartStopTable(Integer idDevice,int mode,int timeToStop,int timeToStart,int startSpeed,
			int longStopEnabled,
			int longStopTime){
		PreparedStatement s=null;
		try{
			String comando=
				"INSERT INTO sp_micron_at3g_functions_start_stop (id, idDevice, current_mode, "+
				"time_to_stop,time_to_start,start_speed,long_stop_enabled,long_stop_time,status, idlasttransaction, sendtime, receivetime) "+
				"VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);s.setInt(2, mode);s.setInt(3, timeToStop);
			s.setInt(4, timeToStart);s.setInt(5, startSpeed);s.setInt(6, longStopEnabled);s.setInt(7, longStopTime);
			//Status and transaction fields start at 0
			s.setInt(8, 0);s.setInt(9, 0);s.setInt(10, 0);s.setInt(11, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
			return true;
		}catch(Exception e){
			try{
				s.close();
			}catch(Exception ea){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Adds the call-function row. The phone is stored as given, with no checks.
	 */
	public boolean storeDeviceInCallConfigTable(Integer idDevice,int enabled,String phone){
		PreparedStatement s=null;
		try{
			String comando=
				"INSERT INTO sp_micron_at3g_functions_call (id, idDevice, "+
				"enabled, phone_to_call, "+
				"status, idlasttransaction, sendtime, receivetime) "+
				"VALUES (NULL,?,?,?,?,?,?,?)";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);s.setInt(2, enabled);s.setString(3, phone);
			//Status and transaction fields start at 0
			s.setInt(4, 0);s.setInt(5, 0);s.setInt(6, 0);s.setInt(7, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
			return true;
		}catch(Exception e){
			try{
				s.close();
			}catch(Exception ea){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Adds the auto-answer row. phones is stored as a single string and numberOfRings goes into
	 * the rings column.
	 */
	public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice,int enabled,String phones,int numberOfRings){
		PreparedStatement s=null;
		try{
			String comando=
				"INSERT INTO sp_micron_at3g_functions_autoanswercall (id, idDevice, "+
				"enabled, phones,rings,"+
				" status, idlasttransaction, sendtime, receivetime) "+
				"VALUES (NULL,?,?,?,?,?,?,?,?)";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);s.setInt(2, enabled);s.setString(3, phones);s.setInt(4, numberOfRings);
			//Status and transaction fields start at 0
			s.setInt(5, 0);s.setInt(6, 0);s.setInt(7, 0);s.setInt(8, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
			return true;
		}catch(Exception e){
			try{
				s.close();
			}catch(Exception ea){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Adds the ignition-function row, which holds only the enabled flag and the zeroed status
	 * fields.
	 */
	public boolean storeDeviceInIgnitionConfigTable(Integer idDevice,int enabled){
		PreparedStatement s=null;
		try{
			String comando=
				"INSERT INTO sp_micron_at3g_functions_ignition (id, idDevice, "+
				"enabled,status, "+
				"idlasttransaction, sendtime, receivetime) "+
				"VALUES (NULL,?,?,?,?,?,?)";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);s.setInt(2, enabled);
			//Status and transaction fields start at 0
			s.setInt(3, 0);s.setInt(4, 0);s.setInt(5, 0);s.setInt(6, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
			return true;
		}catch(Exception e){
			try{
				s.close();
			}catch(Exception ea){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Adds the motor-disable row, which has the same shape as the ignition row.
	 */
	public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice,int enabled){
		PreparedStatement s=null;
		try{
			String comando=
				"INSERT INTO sp_micron_at3g_functions_motor_disable (id, idDevice, "+
				"enabled,status, "+
				"idlasttransaction, sendtime, receivetime) "+
				"VALUES (NULL,?,?,?,?,?,?)";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);s.setInt(2, enabled);
			//Status and transaction fields start at 0
			s.setInt(3, 0);s.setInt(4, 0);s.setInt(5, 0);s.setInt(6, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
			return true;
		}catch(Exception e){
			try{
				s.close();
			}catch(Exception ea){}
			e.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * Inserts a current-profile row keyed by device_id. The time is stored twice: as timeMillis
	 * and as the caller's timeText, with nothing here to check that the two agree.
	 */
	public boolean storeAT3GDeviceInProfile(int iddevice,String name,long timeMillis,String timeText){
		PreparedStatement s=null;
		try{
			String comando=
				"INSERT INTO sp_micron_at3g_current_profile (device_id, profile_name, time_millis,time_text)"+
				" VALUES (?,?,?,?)";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, iddevice);s.setString(2, name);s.setLong(3, timeMillis);s.setString(4, timeText);
			s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
			return true;
		}catch(Exception e){
			try{
				s.close();
			}catch(Exception ea){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Adds the panic-button row. Apart from the device id, every value is a zero status or
	 * transaction field.
	 */
	public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice){
		PreparedStatement s=null;
		try{
			String comando=
				"INSERT INTO sp_micron_at3g_functions_panic_button (id, idDevice, "+
				"status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			//Status and transaction fields start at 0
			s.setInt(2, 0);s.setInt(3, 0);s.setInt(4, 0);s.setInt(5, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
			return true;
		}catch(Exception e){
			try{
				s.close();
			}catch(Exception ea){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Inside storeDeviceInSpeedAlertTable, these fields are hidden by parameters with the same
	 * names, so that insert stores the caller's arguments and not these values.
	 */
	int mode=2;
	int minSpeed=0;
	int maxSpeed=120;
	int validity=5;
	int sendInterval=60;
	
	/**
	 * Adds the speed-alert row. speed_to_show and units_to_show come after the status fields in
	 * the column list, so they are bound at positions 12 and 13.
	 */
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice,int enabled,int mode,int minSpeed,int maxSpeed,int validity,int sendInterval,
			int speedToShow,String unitsToShow){
		PreparedStatement s=null;
		try{
			String comando=
				"INSERT INTO sp_micron_at3g_functions_speed (id, idDevice, "+
				"enabled, "+
				"current_mode, min_speed,max_speed,"+
				"validity,send_interval,"+
				"status, idlasttransaction, sendtime, receivetime,"+
				"speed_to_show,units_to_show) "+
				"VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);s.setInt(2, enabled);
			s.setInt(3, mode);s.setInt(4, minSpeed);s.setInt(5, maxSpeed);
			s.setInt(6, validity);s.setInt(7, sendInterval);
			//Status and transaction fields start at 0
			s.setInt(8, 0);s.setInt(9, 0);s.setInt(10, 0);s.setInt(11, 0);
			s.setInt(12, speedToShow);
			s.setString(13,unitsToShow);
			s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
			return true;
		}catch(Exception e){
			try{
				s.close();
			}catch(Exception ea){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Adds the tracking row, which has 24 placeholders after the NULL id. The parameter order does
	 * not match the column order: sendInterval comes before checkInterval in the parameters, but
	 * check_interval is bound at position 4 and send_interval at 5. The two ignition intervals are
	 * swapped the same way.
	 */
	public boolean storeDeviceInTrackingTable(Integer idDevice,int enabled,int mode,int sendInterval,int checkInterval,
			int ignitionSendInterval,int ignitionCheckInterval,
			int discardNoFix,int disableAGPS,int suspendFRIOnRest,int reportNonMovement,int reportMovement,int changeFixOnRest,
			int nonMovementDuration,int movementDuration,int movementThreshold,int restFixInterval,
			int restSendInterval,int batteryLevel,int detectionDelay){
		PreparedStatement s=null;
		try{
			String comando=
				"INSERT INTO sp_micron_at3g_functions_tracking (id, iddevice, "+
				"enabled, current_mode,"+
				"check_interval, send_interval,"+
				"ignition_check_interval,ignition_send_interval,"+
				" discard_no_fix,disable_agps, "+
				"suspend_fri_on_rest,report_non_movement,report_movement,change_fix_on_rest,non_movement_duration,movement_duration,"+
				"movement_threshold,rest_fix_interval,rest_send_interval,battery_level,detection_delay,"+
				" status, idlasttransaction, sendtime, receivetime) "+
				"VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);s.setInt(2, enabled);s.setInt(3, mode);
			s.setInt(4, checkInterval);s.setInt(5, sendInterval);
			s.setInt(6, ignitionCheckInterval);s.setInt(7, ignitionSendInterval);
			s.setInt(8, discardNoFix);s.setInt(9, disableAGPS);s.setInt(10, suspendFRIOnRest);s.setInt(11, reportNonMovement);
			s.setInt(12, reportMovement);s.setInt(13, changeFixOnRest);s.setInt(14, nonMovementDuration);s.setInt(15, movementDuration);
			s.setInt(16, movementThreshold);s.setInt(17, restFixInterval);s.setInt(18, restSendInterval);s.setInt(19, batteryLevel);s.setInt(20, detectionDelay);
			//Status and transaction fields start at 0
			s.setInt(21, 0);s.setInt(22, 0);s.setInt(23, 0);s.setInt(24, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
			return true;
		}catch(Exception x){
			try{
				s.close();
			}catch(Exception ea){}
			x.printStackTrace();
			return false;
		}
	}
	
	/**
	 * The configuration row is keyed only by device_id, with no generated id. It is the last table
	 * that deleteNewDevice clears.
	 */
	public boolean storeDeviceInBasicConfigTable(Integer idDevice,int gtinf_interval){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_micron_at3g_functions_config (device_id, gtinf_interval) VALUES (?,?)";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);s.setInt(2, gtinf_interval);
			s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
			return true;
		}catch(Exception x){
			try{
				s.close();
			}catch(Exception ea){}
			x.printStackTrace();
			return false;
		}
	}
	
	/**
	 * last_zone_sync starts at 0 for a new device.
	 */
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_micron_at3g_synchronization (device_id, last_zone_sync) VALUES (?,?)";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);s.setInt(2, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
			return true;
		}catch(Exception x){
			try{
				s.close();
			}catch(Exception ea){}
			x.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Deletes every row for deviceId in the tables listed. Tables whose key column is iddevice go
	 * through deleteDeviceIdRowProvisional, and tables keyed by device_id go through
	 * deleteRowFromTable. Each delete runs and commits on its own, and failures are swallowed. A
	 * failure partway through therefore leaves the remaining tables as they were, and the caller
	 * is not told.
	 */
	public void deleteNewDevice(int deviceId){
		this.deleteDeviceIdRowProvisional("devices_micron_at3g",deviceId);this.deleteDeviceIdRowProvisional("devices", deviceId);
		this.deleteDeviceIdRowProvisional("admin_devices_authorization_history", deviceId);
		this.deleteDeviceIdRowProvisional("sp_micron_at3g_functions_call", deviceId);
		this.deleteDeviceIdRowProvisional("sp_micron_at3g_functions_autoanswercall", deviceId);
		this.deleteDeviceIdRowProvisional("sp_micron_at3g_functions_start_stop", deviceId);
		this.deleteDeviceIdRowProvisional("sp_micron_at3g_functions_ignition", deviceId);
		this.deleteDeviceIdRowProvisional("sp_micron_at3g_functions_motor_disable", deviceId);
		this.deleteDeviceIdRowProvisional("sp_micron_at3g_functions_move_alarm", deviceId);
		this.deleteDeviceIdRowProvisional("sp_micron_at3g_functions_panic_button", deviceId);
		this.deleteDeviceIdRowProvisional("sp_micron_at3g_functions_speed", deviceId);
		this.deleteDeviceIdRowProvisional("sp_micron_at3g_functions_tracking", deviceId);
		this.deleteDeviceIdRowProvisional("sp_micron_at3g_functions_distance_meter", deviceId);
		this.deleteRowFromTable("sp_micron_at3g_synchronization", "device_id", deviceId);
		this.deleteRowFromTable("devices_synchronization", "device_id", deviceId);
		this.deleteRowFromTable("emergency_contacts", "device_id", deviceId);
		this.deleteRowFromTable("admin_vehicle_data", "device_id", deviceId);
		this.deleteRowFromTable("admin_devices_location", "device_id", deviceId);
		this.deleteRowFromTable("admin_devices_location_history", "device_id", deviceId);
		this.deleteRowFromTable("device_basic_services", "device_id", deviceId);
		//Finally, delete the configuration table
		this.deleteRowFromTable("sp_micron_at3g_functions_config", "device_id", deviceId);
	}
	
	/**
	 * Table and column names cannot be bound as parameters, so they are joined into the SQL text,
	 * and only rowId is bound. Any exception is caught and nothing is printed or returned, so a
	 * wrong table or column name fails without any sign.
	 */
	public void deleteRowFromTable(String table,String column,int rowId){
		PreparedStatement s=null;
		try{
			String comando="delete from "+table+" where ("+column+"=?);";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, rowId);
			s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
		}catch(Exception e){
			try{
				s.close();
			}catch(Exception ea){}
		}
	}
	
	/**
	 * Works like deleteRowFromTable but with the column fixed to iddevice. Deleting when no rows
	 * match is not an error.
	 */
	public void deleteDeviceIdRowProvisional(String table,int deviceId){
		PreparedStatement s=null;
		try{
			String comando="delete from "+table+" where (iddevice=?);";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
		}catch(Exception e){
			try{
				s.close();
			}catch(Exception ea){}
		}
	}
	
	/**
	 * Returns true only when exactly one row was updated. For example, an iddevice with no
	 * devices_micron_at3g row updates 0 rows and gives false.
	 */
	public boolean editAT3GCommParams(int iddevice,String MSISDN){
		PreparedStatement s=null;
		try{
			String comando="update devices_micron_at3g set MSISDN=? where iddevice=?";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setString(1, MSISDN);
			s.setInt(2, iddevice);
			int rows=s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
			if(rows!=1){
				return false;
			}else{
				return true;
			}
		}catch(Exception e){
			try{
				s.close();
			}catch(Exception ea){}
			e.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * Starts the distance meter at zero. There is no id column in this insert, so the row has only
	 * the columns listed here.
	 */
	public boolean storeDeviceInDistanceMeterTable(Integer idDevice){
		PreparedStatement s=null;
		try{
			String comando=
				"INSERT INTO sp_micron_at3g_functions_distance_meter ( idDevice, total_distance, "+
				" last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
			s = this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);s.setInt(2, 0);s.setInt(3, 0);s.setInt(4, 0);s.setInt(5, 0);s.setInt(6, 0);s.setInt(7, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch(Exception ea){}
			return true;
		}catch(Exception e){
			try{
				s.close();
			}catch(Exception ea){}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Removes all of the device's service links at once. Returns true even when the device had no
	 * links, and false only when the statement throws, with nothing printed.
	 */
	public boolean deleteDeviceServices(int deviceId){
		try{
			String update="delete from sp_micron_at3g_services_allowed where (device_id=?)";
			PreparedStatement s = this.appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, deviceId);
			s.executeUpdate();
			s.close();
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * Links one service to a device and returns the key generated for the new link row, or null
	 * when no key comes back or the insert fails. Clearing with deleteDeviceServices and then
	 * calling this once for each service replaces a device's whole service set.
	 */
	public Integer addServiceToDevice(int deviceId,int serviceId){
		try{
			String update="insert into sp_micron_at3g_services_allowed (service_id,device_id) values (?,?)";
			int generatedId=-1;
			PreparedStatement s = this.appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, serviceId);
			s.setInt(2, deviceId);
			s.executeUpdate();
			ResultSet rs=s.getGeneratedKeys();
		    if (rs.next()){
		    	generatedId=rs.getInt(1);
		    }
		    rs.close();
		    s.close();
			if(generatedId==-1){
		    	return null;
		    }else{
		    	return new Integer(generatedId);
		    }
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	

}
