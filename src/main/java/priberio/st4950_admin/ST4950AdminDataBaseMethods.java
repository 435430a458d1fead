/*
 * Reads and writes the database rows that describe ST4950 tracking devices, their customer plans,
 * mobile operators and allowed services, and the per-device function configuration tables. Each
 * method prepares its statement on appController.dataBaseController.conn, binds parameters, runs
 * it and closes it, catching exceptions itself and reporting failure as null, false or nothing.
 * Registering a device is a sequence: storeDeviceInDevicesBASICTable returns the new iddevice,
 * which the caller then passes to storeST4950DeviceInST4950Table and to the store...Table methods
 * that seed each function's row. deleteNewDevice undoes such a registration by deleting that id
 * from the device tables one by one. The read methods join several tables and build
 * ST4950DeviceInfo, ST4950CustomerPlan, MobileOperator and ST4950Service objects from the columns
 * by position.
 */
package priberio.st4950_admin;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import priberio_st4950.ST4950CustomerPlan;
import priberio_st4950.ST4950DeviceInfo;
import priberio_st4950.ST4950Service;

import caltavo.ClientsAndDevicesController;

/**
 * Holds no state besides the controller reference; statements and result sets are created and
 * closed inside each call, and no method synchronizes on the shared connection.
 */
public class ST4950AdminDataBaseMethods
{

	/**
	 * Each method dereferences appController.dataBaseController.conn at call time, so a null
	 * controller or connection fails inside the method's try and produces its failure value: null,
	 * false, or nothing for the void methods.
	 */
	ClientsAndDevicesController appController=null;

	/**
	 * Keeps the reference only; no connection is opened or checked here.
	 */
	public ST4950AdminDataBaseMethods(ClientsAndDevicesController appController)
	{
		this.appController=appController;
	}

	public Integer storeDeviceInDevicesBASICTable(int userId,int model,String number,String nick,String color,int authorized,int messageDistributor,String IMEI,long since,int planId,int serviceId)
	{
		try{
			// Sentinel kept until a generated key is read; if it is still -1 at the check below,
			// no row was inserted.
			int generatedId=-1;
			String blankIMEI="";
			// Inserts only when no ST4950 device with this IMEI is registered yet
			String comando="INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_priberio_st4950 where devices_priberio_st4950.imei=?)";

			// iddevice is inserted as NULL and assigned by the database, and RETURN_GENERATED_KEYS
			// is what lets getGeneratedKeys hand that new id back.
			PreparedStatement s= appController.dataBaseController.conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,userId);
			s.setInt(2,model);
			s.setString(3,number);
			s.setString(4,nick);
			s.setString(5,color);
			s.setInt(6,authorized);
			s.setInt(7,messageDistributor);
			// The devices row always gets an empty IMEI; the IMEI passed in is only used as the
			// duplicate check parameter, and it is stored in devices_priberio_st4950 by
			// storeST4950DeviceInST4950Table.
			s.setString(8,blankIMEI);
			s.setLong(9,since);
			// planId and serviceId are written to customer_plan and service_id as given; nothing
			// here checks that the plan or service exists.
			s.setInt(10,planId);
			s.setInt(11,serviceId);
			// Parameter 12 feeds the NOT EXISTS subquery, so an IMEI already present in
			// devices_priberio_st4950 makes the insert add zero rows.
			s.setString(12,IMEI);
			s.executeUpdate();

			ResultSet rs = s.getGeneratedKeys();
			// A single-row insert yields at most one key row, and only its first column is read.
			if (rs.next())
		     {
		       generatedId=rs.getInt(1);
		     }
			rs.close();
			s.close();

			if(generatedId==-1)
				return null;


			return new Integer(generatedId);


		}catch(SQLException sqle){
			System.out.println(""+sqle);
			sqle.printStackTrace();
			return null;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns each ST4950 device owned by client clientId as an ST4950DeviceInfo, an empty Vector
	 * when the client has none, or null if preparing or running the query fails. The inner joins
	 * leave out any device lacking a devices_priberio_st4950, models or clients row.
	 */
	public Vector getST4950DevicesOfAnUser(int clientId)
	{
		Vector devices=new Vector();
		ResultSet r=null;
		PreparedStatement s=null;
		try{
			// Columns are read back by position, so the select list order must match the indexes
			// below; devices.model is column 3 (the numeric id) and models.model is column 11 (the
			// name).
			String comando="select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices_priberio_st4950.IMEI,devices_priberio_st4950.MSISDN,models.model,clients.timeZone,clients.units,devices.sub_model,devices_priberio_st4950.manufacturer_id from devices  join devices_priberio_st4950 on devices.iddevice=devices_priberio_st4950.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.userid=?);";
			s= appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,clientId);
			r=s.executeQuery();
			while(r.next()){
				// Errors while building one row are swallowed, so a bad row is skipped and the
				// list can be shorter than the result set.
				try{

					int deviceId=r.getInt(1);
					String nick=r.getString(2);
					int model=r.getInt(3);
					// getInt returns 0 for SQL NULL, so a missing messageDistributor becomes 0
					// rather than a null Integer.
					Integer messageDistributor=r.getInt(4);
					int authorized=r.getInt(5);
					int customerId=r.getInt(6);
					String color=r.getString(7);
					int planId=r.getInt(8);
					String IMEI=r.getString(9);
					String MSISDN=r.getString(10);
					String modelName=r.getString(11);
					String timeZoneId=r.getString(12);
					String units=r.getString(13);
					String subModel=r.getString(14);
					String manufacturerId=r.getString(15);

					// TimeZone.getTimeZone falls back to GMT for an ID it does not recognise,
					// which gives an offset of 0.
					TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
					long now=System.currentTimeMillis();
					// The offset is taken for the current instant, so it includes any daylight
					// saving in effect now and can differ by season for the same device.
					long currentOffset=timeZone.getOffset(now);
					// The division is done in floating point, so the fraction is kept: an offset
					// of 19800000 ms (5.5 hours) gives 5.5, and -12600000 ms (-3.5 hours) gives
					// -3.5.
					Double hoursOffset=new Double(currentOffset/3600000.0);

					// The constructor takes the values in its own order, not the select order;
					// customerId here is devices.userid.
					ST4950DeviceInfo deviceInfo=new ST4950DeviceInfo(deviceId,customerId,authorized,model,subModel,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,manufacturerId,planId,color,units);

					devices.addElement(deviceInfo);
				}catch(Exception e){}
			}
			r.close();
			s.close();
			return devices;
		}catch(Exception e){
			e.printStackTrace();
			try{
				r.close();
				s.close();
			}catch(Exception e2){}
			return null;
		}
	}


	/**
	 * Same joins and column mapping as getST4950DevicesOfAnUser but for one device id; iddevice is
	 * not selected, so each index below is one lower than in that method and the argument deviceId
	 * is passed to the constructor. Returns null when no joined row exists or on any exception.
	 */
	public ST4950DeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId)
	{
		ResultSet r=null;
		PreparedStatement s=null;
		try{
			String comando="select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices_priberio_st4950.IMEI,devices_priberio_st4950.MSISDN,models.model,clients.timeZone,clients.units,devices.sub_model,devices_priberio_st4950.manufacturer_id from devices  join devices_priberio_st4950 on devices.iddevice=devices_priberio_st4950.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.iddevice=?);";
			s= appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,deviceId);

			ST4950DeviceInfo deviceInfo=null;

			r=s.executeQuery();
			// Only the first row of the result is used.
			if(r.next()){

					String nick=r.getString(1);
					int model=r.getInt(2);
					Integer messageDistributor=r.getInt(3);
					int authorized=r.getInt(4);
					int customerId=r.getInt(5);
					String color=r.getString(6);
					int planId=r.getInt(7);
					String IMEI=r.getString(8);
					String MSISDN=r.getString(9);
					String modelName=r.getString(10);
					String timeZoneId=r.getString(11);
					String units=r.getString(12);
					String subModel=r.getString(13);
					String manufacturerId=r.getString(14);
					TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
					long now=System.currentTimeMillis();
					long currentOffset=timeZone.getOffset(now);
					// Same floating-point hours conversion as in the list method; floatValue
					// narrows it for the constructor.
					Double hoursOffset=new Double(currentOffset/3600000.0);
					deviceInfo=new ST4950DeviceInfo(deviceId,customerId,authorized,model,subModel,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,manufacturerId,planId,color,units);
					r.close();
					s.close();
			}

			return deviceInfo;
		}catch(Exception e){
			e.printStackTrace();
			try{
				r.close();
				s.close();
			}catch(Exception e2){}
			return null;
		}
	}

	/**
	 * Lists the customer plans of a domain restricted to one model. Plans without a row in
	 * sp_priberio_st4950_customer_plans are dropped by the inner join.
	 */
	public Vector getDomainCustomerPlans(int domainId,int model_Id)
	{
		ResultSet r=null;
		PreparedStatement s=null;
		Vector customerPlans=new Vector();
		try{

			// The left join keeps plans whose operatorId has no mobile_operators row; for those
			// the operator columns are NULL and read back as 0 or null.
			String comando="select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,sp_priberio_st4950_customer_plans.include_reports,sp_priberio_st4950_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_domains_customerplans join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id join sp_priberio_st4950_customer_plans on admin_customer_plans.id=sp_priberio_st4950_customer_plans.id left join mobile_operators on sp_priberio_st4950_customer_plans.operatorId=mobile_operators.operatorId where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
			s= appController.dataBaseController.conn.prepareStatement(comando);
			// Prints the SQL text with its ? placeholders to standard output on every call; the
			// bound values are not shown.
			System.out.println(comando);
			s.setInt(1,domainId);
			s.setInt(2,model_Id);

			r=s.executeQuery();
			while(r.next()){


					int planId=r.getInt(1);
					int modelId=r.getInt(2);
					String name=r.getString(3);
					// getBoolean maps a numeric include_reports of 0 to false and 1 to true.
					boolean includeReports=r.getBoolean(4);
					int operatorId=r.getInt(5);
					int ubiknos_operator_countryId=r.getInt(6);
					int MCC=r.getInt(7);
					int MNC=r.getInt(8);
					// An operatorId of 0, including a NULL column read by getInt, gets the name
					// "NONE" instead of the joined name; e.g. operatorId 0 with no matching
					// operator row builds MobileOperator(0, 0, 0, 0, "NONE").
					String operatorName="NONE";
					if(operatorId!=0)
						operatorName=r.getString(9);

					MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
					ST4950CustomerPlan customerPlan=new ST4950CustomerPlan(planId,modelId,name,includeReports,operator);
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
			}catch(Exception e2){}
			return null;
		}
	}

	/**
	 * Looks up one plan by id together with its operator; returns null when the plan is missing,
	 * has no sp_priberio_st4950_customer_plans row (inner join), or the query fails. planId is not
	 * selected and is taken from the argument.
	 */
	public ST4950CustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId)
	{
		ResultSet r=null;
		PreparedStatement s=null;
		ST4950CustomerPlan customerPlan=null;
		try{

			String comando="select admin_customer_plans.model_id,admin_customer_plans.name,sp_priberio_st4950_customer_plans.include_reports,sp_priberio_st4950_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_customer_plans join sp_priberio_st4950_customer_plans on admin_customer_plans.id=sp_priberio_st4950_customer_plans.id left join mobile_operators on sp_priberio_st4950_customer_plans.operatorId=mobile_operators.operatorId where (admin_customer_plans.id=?)";
			s= appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1,planId);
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
					// Same "NONE" rule as getDomainCustomerPlans; a nonzero operatorId with no
					// matching mobile_operators row leaves operatorName null.
					if(operatorId!=0)
						operatorName=r.getString(8);

					MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
					customerPlan=new ST4950CustomerPlan(planId,modelId,name,includeReports,operator);
					r.close();
					s.close();
			}

			return customerPlan;
		}catch(Exception e){
			e.printStackTrace();
			try{
				r.close();
				s.close();
			}catch(Exception e2){}
			return null;
		}
	}

	/**
	 * Returns the services linked to deviceId through sp_priberio_st4950_services_allowed, an
	 * empty Vector when none are linked, or null on failure; a link whose service_id has no
	 * sp_priberio_st4950_services row is dropped by the join. Unlike the device and plan readers,
	 * the outer catch prints nothing.
	 */
	public Vector getAllowedServices(int deviceId)
	{
		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices=new Vector();
		try{

			String comando="select sp_priberio_st4950_services_allowed.service_id,sp_priberio_st4950_services.name,sp_priberio_st4950_services.description from sp_priberio_st4950_services_allowed  join sp_priberio_st4950_services  on sp_priberio_st4950_services_allowed.service_id=sp_priberio_st4950_services.id where (sp_priberio_st4950_services_allowed.device_id=?);";
			s= appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			r=s.executeQuery();
			while(r.next()){
				// As in the device list, a row that throws while being built is skipped silently.
				try{

					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
					ST4950Service service=new ST4950Service(id,name,description);
					allowedServices.add(service);

				}catch(Exception e){}
			}
			r.close();
			s.close();
			return allowedServices;
		}catch(Exception e){	try{
			r.close();
			s.close();
		}catch(Exception e2){}
			return null;}
	}

	/**
	 * Returns the whole sp_priberio_st4950_services catalogue regardless of device, in the same
	 * ST4950Service form as getAllowedServices, so the two lists can be matched by id; null on
	 * failure.
	 */
	public Vector getAllPossibleServices()
	{
		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices=new Vector();
		try{

			String comando="select sp_priberio_st4950_services.id,sp_priberio_st4950_services.name,sp_priberio_st4950_services.description from sp_priberio_st4950_services; ";
			s= appController.dataBaseController.conn.prepareStatement(comando);
			r=s.executeQuery();
			while(r.next()){
				try{

					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
					ST4950Service service=new ST4950Service(id,name,description);
					allowedServices.add(service);

				}catch(Exception e){}
			}
			r.close();
			s.close();
			return allowedServices;
		}catch(Exception e){	try{
			r.close();
			s.close();
		}catch(Exception e2){}
			return null;}
	}

	/**
	 * Second registration step: stores the real IMEI, MSISDN, operator and manufacturer id under
	 * the iddevice returned by storeDeviceInDevicesBASICTable. Once this row exists, a later
	 * storeDeviceInDevicesBASICTable call with the same IMEI inserts nothing. Returns true
	 * whenever executeUpdate completes, false on any exception.
	 */
	public boolean storeST4950DeviceInST4950Table(int iddevice,String IMEI,String MSISDN,int operator,String manufacturerId)
	{
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO devices_priberio_st4950 (iddevice, IMEI, MSISDN,operator,manufacturer_id) VALUES (?,?,?,?,?)";

			s= appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1,iddevice);
			s.setString(2,IMEI);
			s.setString(3,MSISDN);
			s.setInt(4,operator);
			s.setString(5,manufacturerId);


			s.executeUpdate();
			try{s.close();}catch(Exception e){}
			return true;

		}catch(Exception e){
			try{s.close();}catch(Exception x){}
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Seeds the movement-alarm row for a device; id is passed as NULL so the database assigns it.
	 * A null idDevice fails when setInt unboxes it, and that NullPointerException is caught and
	 * reported as false, as in the other Integer-taking store methods.
	 */
	public boolean storeDeviceInMovementAlarmTable(Integer idDevice,int enabled,int distance,int on_alarm_action)
	{
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4950_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
			s= appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setInt(3,distance);
			s.setInt(4,on_alarm_action);

			// status, idlasttransaction, sendtime and receivetime start at 0 for a freshly
			// registered device; the other function-table inserts write the same four zeros.
			s.setInt(5,0);
			s.setInt(6,0);
			s.setInt(7,0);
			s.setInt(8,0);

			s.executeUpdate();
			try{s.close();}catch(Exception e){}
			return true;

		}catch(Exception e){
			try{s.close();}catch(Exception x){}
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * mode goes into current_mode, and the six settings follow the column list in order before the
	 * four zeroed state columns.
	 */
	public boolean storeDeviceInStartStopTable(Integer idDevice,int mode,int timeToStop,int timeToStart,int startSpeed,int longStopEnabled,int longStopTime)
	{
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4950_functions_start_stop (id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
			s= appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1,idDevice);
			s.setInt(2,mode);
			s.setInt(3,timeToStop);
			s.setInt(4,timeToStart);
			s.setInt(5,startSpeed);
			s.setInt(6,longStopEnabled);
			s.setInt(7,longStopTime);

			s.setInt(8,0);
			s.setInt(9,0);
			s.setInt(10,0);
			s.setInt(11,0);

			s.executeUpdate();
			try{s.close();}catch(Exception e){}
			return true;

		}catch(Exception e){
			try{s.close();}catch(Exception x){}
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * phone is stored in phone_to_call as given, with no format check here.
	 */
	public boolean storeDeviceInCallConfigTable(Integer idDevice,int enabled,String phone)
	{
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4950_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";
			s= appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setString(3,phone);

			s.setInt(4,0);
			s.setInt(5,0);
			s.setInt(6,0);
			s.setInt(7,0);

			s.executeUpdate();
			try{s.close();}catch(Exception e){}
			return true;

		}catch(Exception e){
			try{s.close();}catch(Exception x){}
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * phones is one string stored in a single column, so any list format it carries is decided by
	 * the caller; numberOfRings goes into rings.
	 */
	public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice,int enabled,String phones,int numberOfRings)
	{
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4950_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
			s= appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setString(3,phones);
			s.setInt(4,numberOfRings);

			s.setInt(5,0);
			s.setInt(6,0);
			s.setInt(7,0);
			s.setInt(8,0);

			s.executeUpdate();
			try{s.close();}catch(Exception e){}
			return true;

		}catch(Exception e){
			try{s.close();}catch(Exception x){}
			e.printStackTrace();
			return false;
		}
	}

/**
 * Thirteen settings: ints for the mode, delays, thresholds and percents, and strings for viv_high
 * and viv_low. Placeholders 1 to 13 follow the column list and 14 to 17 are the zeroed state
 * columns.
 */
public boolean storeDeviceInIgnitionConfigTable(Integer idDevice,int enabled,int ignition_mode,int ignition_off_delay,int ignition_on_delay,int vim_on_threshold,int vim_on_delay,int vim_on_percent,int vim_off_threshold,int vim_off_delay, int vim_off_percent,String viv_high, String viv_low)
{
	PreparedStatement s=null;
	try{
		String comando="INSERT INTO sp_priberio_st4950_functions_ignition (id, idDevice, enabled,ignition_mode, ignition_off_delay, ignition_on_delay, vim_on_threshold, vim_on_delay, vim_on_percent, vim_off_threshold, vim_off_delay, vim_off_percent, viv_high, viv_low,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		s= appController.dataBaseController.conn.prepareStatement(comando);
                s.setInt(1,idDevice);
		s.setInt(2,enabled);
		s.setInt(3,ignition_mode);
		s.setInt(4,ignition_off_delay);
		s.setInt(5,ignition_on_delay);
		s.setInt(6,vim_on_threshold);
		s.setInt(7,vim_on_delay);
		s.setInt(8,vim_on_percent);
		s.setInt(9,vim_off_threshold);
		s.setInt(10,vim_off_delay);
		s.setInt(11,vim_off_percent);
		s.setString(12,viv_high);
		s.setString(13,viv_low);

		s.setInt(14,0);
		s.setInt(15,0);
		s.setInt(16,0);
		s.setInt(17,0);

		s.executeUpdate();
		try{s.close();}catch(Exception e){}
		return true;
	}catch(Exception e){
		try{s.close();}catch(Exception x){}
		e.printStackTrace();
		return false;
	}
}

/**
 * Besides the state columns, this row holds only the enabled flag.
 */
public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice, int enabled)
{
	PreparedStatement s=null;
	try{
		String comando="INSERT INTO sp_priberio_st4950_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
		s= appController.dataBaseController.conn.prepareStatement(comando);
		s.setInt(1,idDevice);
		s.setInt(2,enabled);

		s.setInt(3,0);
		s.setInt(4,0);
		s.setInt(5,0);
		s.setInt(6,0);

		s.executeUpdate();
		try{s.close();}catch(Exception e){}
		return true;
	}catch(Exception e){
		try{s.close();}catch(Exception x){}
		e.printStackTrace();
		return false;
	}
}

/**
 * Nothing here is configurable: the row gets the device id plus four zeros.
 */
public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice)
{
	PreparedStatement s=null;
	try{
		String comando="INSERT INTO sp_priberio_st4950_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
		s= appController.dataBaseController.conn.prepareStatement(comando);

		s.setInt(1,idDevice);

		s.setInt(2,0);
		s.setInt(3,0);
		s.setInt(4,0);
		s.setInt(5,0);

		s.executeUpdate();
		try{s.close();}catch(Exception e){}
		return true;

	}catch(Exception e){
		try{s.close();}catch(Exception x){}
		e.printStackTrace();
		return false;
	}
}

/**
 * The column list puts speed_to_show and units_to_show after the four state columns, so here the
 * zeros are parameters 4 to 7 and the display values are 8 and 9; reordering the columns means
 * reordering these set calls too.
 */
public boolean storeDeviceInSpeedAlertTable(Integer idDevice, int enabled, int maxSpeed,int speedToShow,String unitsToShow)
{
	PreparedStatement s=null;
	try{
		String comando="INSERT INTO sp_priberio_st4950_functions_speed (id, idDevice, enabled, max_speed, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?)";
		s= appController.dataBaseController.conn.prepareStatement(comando);

		s.setInt(1,idDevice);
		s.setInt(2,enabled);
		s.setInt(3,maxSpeed);

		s.setInt(4,0);
		s.setInt(5,0);
		s.setInt(6,0);
		s.setInt(7,0);
		s.setInt(8,speedToShow);
		s.setString(9,unitsToShow);
		s.executeUpdate();
		try{s.close();}catch(Exception e){}
		return true;
	}catch(Exception e){
		try{s.close();}catch(Exception x){}
		e.printStackTrace();
		return false;
	}
}

	/**
	 * Park and drive intervals, drive angle, and a separate interval and angle for while dc
	 * powered, written in column order before the four zeros.
	 */
	public boolean storeDeviceInTrackingTable(Integer idDevice, int enabled, int park_tracking_interval, int drive_tracking_interval, int drive_angle,int drive_tracking_interval_while_dc_powered,int drive_angle_while_dc_powered)
	{
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4950_functions_tracking (id, iddevice, enabled, park_tracking_interval, drive_tracking_interval, drive_angle, drive_tracking_interval_while_dc_powered,drive_angle_while_dc_powered, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
			s= appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setInt(3,park_tracking_interval);
			s.setInt(4,drive_tracking_interval);
			s.setInt(5,drive_angle);
			s.setInt(6,drive_tracking_interval_while_dc_powered);
			s.setInt(7,drive_angle_while_dc_powered);

			s.setInt(8,0);
			s.setInt(9,0);
			s.setInt(10,0);
			s.setInt(11,0);

			s.executeUpdate();
			try{s.close();}catch(Exception e){}
			return true;

		}catch(Exception x){
			try{s.close();}catch(Exception e){}
			x.printStackTrace();
			return false;
		}
	}


	/**
	 * Inserts one digital input event definition and returns its generated key, or null if no key
	 * came back or an exception occurred. Each call adds a row; nothing here prevents two rows for
	 * the same device and input number. deleteNewDevice removes these rows by device_id.
	 */
	public Integer storeNewDigitalInputEvent(int deviceId,String category,String sourceName,int inputNumber,int value,String givenName,int active,int canBeShutDown)
	{
		try{
			String update="insert into sp_priberio_st4950_digital_enabled_input_events (device_id,category, source_name,input_number,value, given_name, active, can_be_shut_down) values (?,?,?,?,?,?,?,?)";
			int generatedId=-1;

			PreparedStatement s= appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,deviceId);
			s.setString(2,category);
			s.setString(3,sourceName);
			s.setInt(4,inputNumber);
			s.setInt(5,value);
			s.setString(6,givenName);
			s.setInt(7,active);
			s.setInt(8,canBeShutDown);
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

			return new Integer(generatedId);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}



	/**
	 * Base speed and the four event thresholds are ints, followed by the zeroed state columns.
	 */
	public boolean storeDeviceInHarshDrivingTable(Integer idDevice, int enabled, int baseSpeed, int fastAccel, int harshBrake, int sharpTurn, int overSpeed)
	{
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4950_functions_harsh_driving (id, iddevice, enabled, base_speed, fast_accel, harsh_brake, sharp_turn, over_speed, status, idlasttransaction, sendtime, receivetime  ) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
			s= appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setInt(3,baseSpeed);
			s.setInt(4,fastAccel);
			s.setInt(5,harshBrake);
			s.setInt(6,sharpTurn);
			s.setInt(7,overSpeed);

			s.setInt(8,0);
			s.setInt(9,0);
			s.setInt(10,0);
			s.setInt(11,0);

			s.executeUpdate();
			try{s.close();}catch(Exception e){}
			return true;

		}catch(Exception x){
			try{s.close();}catch(Exception e){}
			x.printStackTrace();
			return false;
		}
	}


	/**
	 * m_sensor and shockDelay are bound as ints, while the three thresholds are bound as strings
	 * and stored as the caller wrote them.
	 */
	public boolean storeDeviceInCrashDetectionTable(Integer idDevice, int enabled, int m_sensor, int shockDelay, String motionThreshold,String shockThreshold,String collisionThreshold)
	{
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4950_functions_crash_detection (id, iddevice, enabled, m_sensor, shock_delay, motion_thres, shock_thres, coll_thres, status, idlasttransaction, sendtime, receivetime  ) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
			s= appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1,idDevice);
			s.setInt(2,enabled);
			s.setInt(3,m_sensor);
			s.setInt(4,shockDelay);
			s.setString(5,motionThreshold);
			s.setString(6,shockThreshold);
			s.setString(7,collisionThreshold);

			s.setInt(8,0);
			s.setInt(9,0);
			s.setInt(10,0);
			s.setInt(11,0);

			s.executeUpdate();
			try{s.close();}catch(Exception e){}
			return true;

		}catch(Exception x){
			try{s.close();}catch(Exception e){}
			x.printStackTrace();
			return false;
		}
	}


	/**
	 * Unlike the function tables, this insert lists no id or state columns; last_zone_sync starts
	 * at 0.
	 */
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice)
	{
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4950_synchronization (device_id, last_zone_sync) VALUES (?,?)";
			s= appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice);
			s.setInt(2,0);

			s.executeUpdate();
			try{s.close();}catch(Exception e){}
			return true;

		}catch(Exception x){
			try{s.close();}catch(Exception e){}
			x.printStackTrace();
			return false;
		}
	}


	/**
	 * Removes a device and its dependent rows table by table, using deleteDeviceIdRowProvisional
	 * for tables keyed by iddevice and deleteRowFromTable for those keyed by device_id. Each
	 * delete catches its own errors, so a failing table does not stop the rest, and the caller
	 * gets no result; a table with no rows for the id is left unchanged.
	 */
	public void deleteNewDevice(int deviceId)
	{
		// Deleting the devices_priberio_st4950 row frees the IMEI, after which
		// storeDeviceInDevicesBASICTable accepts it again.
		deleteDeviceIdRowProvisional("devices_priberio_st4950",deviceId);

		deleteDeviceIdRowProvisional("devices",deviceId);
		deleteDeviceIdRowProvisional("admin_devices_authorization_history",deviceId);

		// Function tables seeded by the store...Table methods of this class.
		deleteDeviceIdRowProvisional("sp_priberio_st4950_functions_call",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4950_functions_autoanswercall",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4950_functions_start_stop",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4950_functions_ignition",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4950_functions_motor_disable",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4950_functions_move_alarm",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4950_functions_panic_button",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4950_functions_speed",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4950_functions_tracking",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4950_functions_harsh_driving",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4950_functions_crash_detection",deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4950_functions_distance_meter",deviceId);

		deleteRowFromTable("sp_priberio_st4950_digital_enabled_input_events","device_id",deviceId);
		deleteRowFromTable("sp_priberio_st4950_synchronization","device_id",deviceId);

		// These tables are not written by this class but are cleared for the device as well.
		deleteRowFromTable("devices_synchronization","device_id",deviceId);
		deleteRowFromTable("emergency_contacts","device_id",deviceId);
		deleteRowFromTable("admin_vehicle_data","device_id",deviceId);

		deleteRowFromTable("admin_devices_location","device_id",deviceId);
		deleteRowFromTable("admin_devices_location_history","device_id",deviceId);

		deleteRowFromTable("device_basic_services","device_id",deviceId);
	}

	/**
	 * Deletes each row of table whose column equals rowId. The table and column names are
	 * concatenated into the SQL text and only rowId is bound, so callers pass fixed names; e.g.
	 * ("emergency_contacts","device_id",7) runs "delete from emergency_contacts where
	 * (device_id=?);" with 7 bound. Zero matches is not an error, and exceptions are swallowed
	 * without a trace.
	 */
	public void deleteRowFromTable(String table, String column, int rowId)
	{
		PreparedStatement s=null;
		try{
			String comando="delete from "+table+" where ("+column+"=?);";
			s= appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,rowId);
			s.executeUpdate();
			try{s.close();}catch(Exception e){}
		}catch(Exception e){	try{s.close();}catch(Exception e1){}}
	}

	/**
	 * Same as deleteRowFromTable with the column fixed to iddevice.
	 */
	public void deleteDeviceIdRowProvisional(String table, int deviceId)
	{
		PreparedStatement s=null;
		try{
			String comando="delete from "+table+" where (iddevice=?);";
			s= appController.dataBaseController.conn.prepareStatement(comando);

			s.setInt(1,deviceId);
			s.executeUpdate();

			try{s.close();}catch(Exception e){}
		}catch(Exception e){	try{s.close();}catch(Exception e1){}}
	}

		/**
		 * Changes only the MSISDN of one device.
		 */
		public boolean editST4950CommParams(int iddevice, String MSISDN)
		{
			PreparedStatement s=null;
			try{
				String comando="update devices_priberio_st4950 set MSISDN=? where iddevice=?";
				s= appController.dataBaseController.conn.prepareStatement(comando);
				s.setString(1,MSISDN);
				s.setInt(2,iddevice);

				int rows=s.executeUpdate();
				try{s.close();}catch(Exception e){}

				// True only when exactly one row was updated, so an unknown iddevice (0 rows)
				// gives false, as does any exception.
				if(rows!=1)
					return false;
				else
					return true;

			}catch(Exception e){
				try{s.close();}catch(Exception x){}
				e.printStackTrace();
				return false;
			}
		}


	/**
	 * No id column is listed; total_distance and last_read start at 0 alongside the four state
	 * columns.
	 */
	public boolean storeDeviceInDistanceMeterTable(Integer idDevice)
	{
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4950_functions_distance_meter ( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
			s= appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice);

			s.setInt(2,0);
			s.setInt(3,0);
			s.setInt(4,0);
			s.setInt(5,0);
			s.setInt(6,0);
			s.setInt(7,0);

			s.executeUpdate();
			try{s.close();}catch(Exception e){}
			return true;
		}catch(Exception e){
			try{s.close();}catch(Exception x){}
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * Removes every allowed-service link of the device; returns true even when none existed, and
	 * false on an exception without printing it. addServiceToDevice adds links back one at a time.
	 */
	public boolean deleteDeviceServices(int deviceId)
	{
		try{
			String update="delete from sp_priberio_st4950_services_allowed where (device_id=?)";


			PreparedStatement s= appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,deviceId);
			s.executeUpdate();
			s.close();



			return true;
		}catch(Exception e){
			return false;
		}
	}


	/**
	 * Links one service to the device and returns the generated key of the link row, or null when
	 * no key came back or an exception occurred.
	 */
	public Integer addServiceToDevice(int deviceId,int serviceId)
	{
		try{
			String update="insert into sp_priberio_st4950_services_allowed (service_id,device_id) values (?,?)";
			int generatedId=-1;

			PreparedStatement s= appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,serviceId);
			s.setInt(2,deviceId);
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

			return new Integer(generatedId);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}


}
