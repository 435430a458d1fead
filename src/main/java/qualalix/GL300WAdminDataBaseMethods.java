/*
 * Data-access layer for GL300W tracker devices, run over the single JDBC connection reached
 * through appController.dataBaseController.conn. Read methods join the devices,
 * devices_queclink_gl300w, models, clients, plan, operator and service tables and turn each row
 * into a GL300WDeviceInfo, GL300WCustomerPlan or GL300WService. Store methods write the basic
 * device row, whose generated iddevice then keys the GL300W row and the per-function configuration
 * rows. deleteNewDevice removes that id from a fixed list of tables. Failures are never thrown:
 * reads return null, stores return false or null, and deletes fail silently.
 */
package qualalix;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import queclink_gl300w.GL300WCustomerPlan;
import queclink_gl300w.GL300WDeviceInfo;
import queclink_gl300w.GL300WService;

import caltavo.ClientsAndDevicesController;

public class GL300WAdminDataBaseMethods {
	
	/**
	 * Every method reads the shared connection from this controller at call time, so all
	 * statements here run on that one connection.
	 */
	ClientsAndDevicesController appController;
	
	public GL300WAdminDataBaseMethods(ClientsAndDevicesController appController) {
		this.appController=appController;
	}
	
	/**
	 * Returns the generated iddevice of the new devices row, or null when the row was skipped or
	 * an error occurred. The devices.IMEI column is bound to IMEIString, while the IMEI argument
	 * is bound only to the NOT EXISTS check as parameter 12. If that IMEI is already in
	 * devices_queclink_gl300w, executeUpdate inserts 0 rows, no key comes back, generatedId stays
	 * -1, and the method returns null.
	 */
	public Integer storeDeviceInDevicesBASICTable(int userId,int model,String number,String nick,String color,int authorized,int messageDistributor,String IMEI,long since,int planId,int serviceId){
		try {
			// -1 marks "no key returned" and is turned into null by the check after the statement
			// closes.
			int generatedId=-1;
			String IMEIString="";

			// The row is only inserted when no GL300W device with this IMEI exists yet
			String comando="INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) select NULL,?,?,?,?,?,?,?,?,?,?,? from dual " +
					"where not exists (select imei from devices_queclink_gl300w " +
					"where devices_queclink_gl300w.imei=?)";
					
			// RETURN_GENERATED_KEYS is required so that getGeneratedKeys below yields the new
			// iddevice.
			PreparedStatement s=this.appController.dataBaseController.conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,userId);
			s.setInt(2,model);
			s.setString(3,number);
			s.setString(4,nick);
			s.setString(5,color);
			s.setInt(6,authorized);
			s.setInt(7,messageDistributor);
			s.setString(8,IMEIString);
			s.setLong(9,since);
			s.setInt(10,planId);
			s.setInt(11,serviceId);
			s.setString(12,IMEI);
			s.executeUpdate();
			ResultSet rs=s.getGeneratedKeys();
			if (rs.next()){
					generatedId=rs.getInt(1);
			}
			rs.close();
			s.close();
			if (generatedId==-1)
				return null;
			else {
				return (new Integer(generatedId));
			}
							
		}
		catch (java.sql.SQLException sqle) {
			System.out.println(sqle);
			sqle.printStackTrace();
			return null;
		}
		 catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		
	}
	/**
	 * Lists every GL300W device of a client. The query uses inner joins, so a device is returned
	 * only if it has matching rows in devices_queclink_gl300w, models and clients. The result is
	 * an empty Vector when nothing matches, and null if preparing or running the query fails.
	 */
	public Vector getGL300WDevicesOfAnUser(int clientId) {
		Vector devices=new Vector();
		ResultSet r=null;
		PreparedStatement s=null;
		try {
			String comando="select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices_queclink_gl300w.IMEI,devices_queclink_gl300w.MSISDN,models.model,clients.timeZone,clients.units "+
			"from devices  join devices_queclink_gl300w on devices.iddevice=devices_queclink_gl300w.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId "+
			"where (devices.userid=?);";
			s =this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,clientId);
			r=s.executeQuery();
			while(r.next()){
				// Each row has its own try, so a row whose conversion throws is silently dropped
				// and the loop moves on to the next one.
				try {
					
				
				int deviceId=r.getInt(1);//iddevice
				String nick=r.getString(2);
				int model=r.getInt(3);
				// getInt returns 0 for SQL NULL, so a missing distributor becomes Integer 0 here
				// rather than null.
				Integer messageDistributor=r.getInt(4);
				int authorized=r.getInt(5);
				int customerId=r.getInt(6);
				String color=r.getString(7);
				int planId=r.getInt(8);
				String IMEI=r.getString(9);
				String MSISDN=r.getString(10);
				String modelName=r.getString(11);
				// The two reads are swapped relative to the code order: units is column 13 and the
				// time zone id is column 12, matching clients.timeZone, clients.units in the
				// select list.
				String units=r.getString(13);
				String timeZoneId=r.getString(12);
				// TimeZone.getTimeZone falls back to GMT for an id it does not recognise, giving
				// an offset of 0.
				TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
				long now=System.currentTimeMillis();
				// getOffset at the current instant includes daylight saving, so the same device
				// can report a different offset depending on when this runs.
				long currentOffset=timeZone.getOffset(now);
				// Floating-point division happens before the Double is built, so fractional hours
				// are kept. For example, 19800000 ms / 3600000 gives 5.5, so a +5:30 zone is
				// reported as 5.5. The same applies to negative zones such as -3:30, which becomes
				// -3.5.
				Double hoursOffset=new Double(currentOffset/(1000.0*60*60));
				// This overload takes no since value; getMTGuDeviceInfoWithCommunicationParameters
				// uses the one that does.
				GL300WDeviceInfo deviceInfo=new GL300WDeviceInfo(deviceId,customerId,authorized,model,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,units);
				devices.addElement(deviceInfo);
				}
				catch (Exception e) {
					
				}
			}
			r.close();
			s.close();
			return devices;
		}
		catch (Exception e) {
			e.printStackTrace();
			try{
				r.close();
				s.close();
			}
			catch (Exception e2) {
			}
			return null;
		}
	}
	
	/**
	 * Loads one device by iddevice with the same joins as getGL300WDevicesOfAnUser, plus
	 * devices.since. Returns null when no row matches or on any failure.
	 */
	public GL300WDeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId) {
		ResultSet r=null;
		PreparedStatement s=null;
		try{
			String comando="select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices.since,devices_queclink_gl300w.IMEI,devices_queclink_gl300w.MSISDN,models.model,clients.timeZone,clients.units "+
			"from devices  join devices_queclink_gl300w on devices.iddevice=devices_queclink_gl300w.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId "+
			"where (devices.iddevice=?);";
			s =this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			GL300WDeviceInfo deviceInfo=null;
			r=s.executeQuery();
			if(r.next()){
				
				String nick=r.getString(1);
				int model=r.getInt(2);
				Integer messageDistributor=r.getInt(3);
				int authorized=r.getInt(4);
				int customerId=r.getInt(5);
				String color=r.getString(6);
				int planId=r.getInt(7);
				// since is read as a long and passed to the constructor overload that accepts it.
				long since=r.getLong(8);
				String IMEI=r.getString(9);
				String MSISDN=r.getString(10);
				String modelName=r.getString(11);
				String units=r.getString(13);
				String timeZoneId=r.getString(12);
				TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
				long now=System.currentTimeMillis();
				long currentOffset=timeZone.getOffset(now);
				// This keeps fractional hours the same way as in getGL300WDevicesOfAnUser.
				Double hoursOffset=new Double(currentOffset/(1000.0*60*60));
				deviceInfo=new GL300WDeviceInfo(deviceId,customerId,authorized,model,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,since,units);
				r.close();
				s.close();
			}
			return deviceInfo;
		}
		catch (Exception e) {
			e.printStackTrace();
			try{
				r.close();
				s.close();
			}
			catch (Exception e2) {
			}
			return null;
		}
	}
	

	/**
	 * Returns the customer plans assigned to a domain, restricted to one model. mobile_operators
	 * is left-joined, so a plan with no operator row still appears, with MobileOperator fields set
	 * to 0 and the name "NONE". Returns an empty Vector when nothing matches, and null on failure.
	 */
	public Vector getDomainCustomerPlans(int domainId, int model_Id) {
		ResultSet r=null;
		PreparedStatement s=null;
		Vector customerPlans=new Vector();
		try{
			String comando="select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,sp_queclink_gl300w_customer_plans.include_reports,sp_queclink_gl300w_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name "+
			"from admin_domains_customerplans join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id join sp_queclink_gl300w_customer_plans on admin_customer_plans.id=sp_queclink_gl300w_customer_plans.id "+
			"left join mobile_operators on sp_queclink_gl300w_customer_plans.operatorId=mobile_operators.operatorId "+
			"where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
			s =this.appController.dataBaseController.conn.prepareStatement(comando);
			// The SQL text is printed to standard output on every call.
			System.out.println(comando);
			s.setInt(1,domainId);
			s.setInt(2,model_Id);
			r=s.executeQuery();
			while(r.next()){
				
				int planId=r.getInt(1);
				int modelId=r.getInt(2);
				String name=r.getString(3);
				boolean includeReports=r.getBoolean(4);
				int operatorId=r.getInt(5);
				// For a plan with no matching operator, the left join gives NULL here and in MCC
				// and MNC, and getInt turns each into 0.
				int ubiknos_operator_countryId=r.getInt(6);
				int MCC=r.getInt(7);
				int MNC=r.getInt(8);
				// Example: operatorId NULL gives getInt 0, so the column-9 name is not read and
				// the operator is built as (0, 0, 0, 0, "NONE").
				String operatorName="NONE";
				if(operatorId!=0){
					operatorName=r.getString(9);
				}
				
				
				
				
				MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
				GL300WCustomerPlan customerPlan=new GL300WCustomerPlan(planId,modelId,name,includeReports,operator);
				customerPlans.addElement(customerPlan);
			}
			r.close();
			s.close();
			return customerPlans;
		}
		catch (Exception es) {
			es.printStackTrace();
			try{
				r.close();
				s.close();
			}
			catch (Exception e2) {
			}
			return null;
		}
	}
	
	
	
	/**
	 * Single-plan version of getDomainCustomerPlans, looked up by admin_customer_plans.id without
	 * any domain or model filter. Returns null if the id is not found or on failure.
	 */
	public GL300WCustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId) {
		ResultSet r=null;
		PreparedStatement s=null;
		GL300WCustomerPlan customerPlan=null;
		try{
			String comando="select admin_customer_plans.model_id,admin_customer_plans.name,sp_queclink_gl300w_customer_plans.include_reports,sp_queclink_gl300w_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name "+
			"from admin_customer_plans join sp_queclink_gl300w_customer_plans on admin_customer_plans.id=sp_queclink_gl300w_customer_plans.id "+
			"left join mobile_operators on sp_queclink_gl300w_customer_plans.operatorId=mobile_operators.operatorId "+
			"where (admin_customer_plans.id=?)";
			s =this.appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1,planId);
			r=s.executeQuery();
			if (r.next()){
				int modelId=r.getInt(1);
				String name=r.getString(2);
				boolean includeReports=r.getBoolean(3);
				int operatorId=r.getInt(4);
				int ubiknos_operator_countryId=r.getInt(5);
				int MCC=r.getInt(6);
				int MNC=r.getInt(7);
				// Same "NONE" rule as in getDomainCustomerPlans: a 0 or NULL operatorId leaves the
				// name unread.
				String operatorName="NONE";
				if(operatorId!=0){
					operatorName=r.getString(8);
				}
				MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
				customerPlan=new GL300WCustomerPlan(planId,modelId,name,includeReports,operator);
				r.close();
				s.close();
			}
			
			return customerPlan;
		}
		catch (Exception es) {
			es.printStackTrace();
			try{
				r.close();
				s.close();
			}
			catch (Exception e2) {
			}
			return null;
		}
	}
	

	/**
	 * Returns the services allowed for one device, taken from sp_queclink_gl300w_services_allowed
	 * joined to the service catalogue. Rows that fail to convert are skipped. On query failure it
	 * returns null without printing anything.
	 */
	public Vector getAllowedServices(int deviceId) {
		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices=new Vector();
		try {
			String comando="select sp_queclink_gl300w_services_allowed.service_id,sp_queclink_gl300w_services.name,sp_queclink_gl300w_services.description "+
			"from sp_queclink_gl300w_services_allowed  "+
			"join sp_queclink_gl300w_services  "+
			"on sp_queclink_gl300w_services_allowed.service_id=sp_queclink_gl300w_services.id where (sp_queclink_gl300w_services_allowed.device_id=?);";
			s =this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			r=s.executeQuery();
			while(r.next()){
				try {
				
				int id=r.getInt(1);
				String name=r.getString(2);
				String description=r.getString(3);
				GL300WService service=new GL300WService(id,name,description);
				allowedServices.add(service);
				
				}
				catch (Exception e) {
					
				}
			}
			r.close();
			s.close();
		return allowedServices;			
		}
		catch (Exception e) {
			try{
				r.close();
				s.close();
			}
			catch (Exception e2) {
			}
			return null;
		}
		
		
	}

	/**
	 * Returns every row of sp_queclink_gl300w_services regardless of device; the local vector
	 * keeps the name allowedServices, but it holds the whole catalogue.
	 */
	public Vector getAllPossibleServices() {
		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices=new Vector();
		try {
			String comando="select sp_queclink_gl300w_services.id,sp_queclink_gl300w_services.name,sp_queclink_gl300w_services.description "+
			"from sp_queclink_gl300w_services; ";
			s =this.appController.dataBaseController.conn.prepareStatement(comando);
			r=s.executeQuery();
			while(r.next()){
				try {
				
				
				int id=r.getInt(1);
				String name=r.getString(2);
				String description=r.getString(3);
				GL300WService service=new GL300WService(id,name,description);
				allowedServices.add(service);
			
				}
				catch (Exception e) {
					
				}
			}
			r.close();
			s.close();
		return allowedServices;			
		}
		catch (Exception e) {
			try{
				r.close();
				s.close();
			}
			catch (Exception e2) {
			}
			return null;
		}
	}
	
	
	
	/**
	 * Writes the GL300W-specific row for a device id returned by storeDeviceInDevicesBASICTable.
	 * Once this row exists, its IMEI makes later basic inserts with the same IMEI insert nothing.
	 */
	public boolean storeGL300WDeviceInGL300WTable(final int iddevice,final String IMEI,final String MSISDN,final int operator){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO devices_queclink_gl300w (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,iddevice);
			s.setString(2,IMEI);
			s.setString(3,MSISDN);
			s.setInt(4,operator);
			s.executeUpdate();
			// Close has its own try, so a failure while closing cannot turn a completed insert
			// into a false result.
			try{
				s.close();
			}
			catch (Exception ess) {}
			return true;
			
		}
		catch (Exception e) {
			try{
				s.close();
			}
			catch (Exception ess) {}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Inserts the movement-alarm settings for a device. Like the other function tables here,
	 * status, idlasttransaction, sendtime and receivetime all start at 0, and id is written as a
	 * literal NULL in the SQL rather than bound.
	 */
	public boolean storeDeviceInMovementAlarmTable(final Integer idDevice,final int enabled,final int distance,final int on_alarm_action){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_queclink_gl300w_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			// idDevice is an Integer; intValue throws on null, which the catch turns into false.
			s.setInt(1,idDevice.intValue());
			s.setInt(2,enabled);
			s.setInt(3,distance);
			s.setInt(4,on_alarm_action);
			s.setInt(5,0);
			s.setInt(6,0);
			s.setInt(7,0);
			s.setInt(8,0);
			s.executeUpdate();
			try{
				s.close();
			}
			catch (Exception ess) {}
			return true;
			
		}
		catch (Exception e) {
			try{
				s.close();
			}
			catch (Exception ess) {}
			e.printStackTrace();
			return false;
		}
		
	}
	
	/**
	 * Inserts start/stop settings. Bind positions follow the column list: 2 current_mode through 7
	 * long_stop_time, then four zeros for the status and time columns.
	 */
	public boolean storeDeviceInStartStopTable(final Integer idDevice,final int mode,final int timeToStop,final int timeToStart,final int startSpeed,final int longStopEnabled,final int longStopTime){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_queclink_gl300w_functions_start_stop (id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice.intValue());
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
			try{
				s.close();
			}
			catch (Exception ess) {}
			return true;
			
		}
		catch (Exception e) {
			try{
				s.close();
			}
			catch (Exception ess) {}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Inserts the call configuration with a single phone_to_call string, stored exactly as given.
	 */
	public boolean storeDeviceInCallConfigTable(final Integer idDevice,final int enabled,final String phone){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_queclink_gl300w_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice.intValue());
			s.setInt(2,enabled);
			s.setString(3,phone);
			s.setInt(4,0);
			s.setInt(5,0);
			s.setInt(6,0);
			s.setInt(7,0);
			s.executeUpdate();
			try{
				s.close();
			}
			catch (Exception ess) {}
			return true;
			
		}
		catch (Exception e) {
			try{
				s.close();
			}
			catch (Exception ess) {}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Inserts auto-answer settings. phones is one string written as-is into the phones column, and
	 * numberOfRings goes into rings.
	 */
	public boolean storeDeviceInAutoAnswerCallConfigTable(final Integer idDevice,final int enabled,final String phones,final int numberOfRings){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_queclink_gl300w_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice.intValue());
			s.setInt(2,enabled);
			s.setString(3,phones);
			s.setInt(4,numberOfRings);
			s.setInt(5,0);
			s.setInt(6,0);
			s.setInt(7,0);
			s.setInt(8,0);
			s.executeUpdate();
			try{
				s.close();
			}
			catch (Exception ess) {}
			return true;
			
		}
		catch (Exception e) {
			try{
				s.close();
			}
			catch (Exception ess) {}
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Inserts the ignition flag; apart from enabled, every bound value is 0.
	 */
	public boolean storeDeviceInIgnitionConfigTable(final Integer idDevice,final int enabled){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_queclink_gl300w_functions_ignition (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice.intValue());
			s.setInt(2,enabled);
			s.setInt(3,0);
			s.setInt(4,0);
			s.setInt(5,0);
			s.setInt(6,0);
			s.executeUpdate();
			try{
				s.close();
			}
			catch (Exception ess) {}
			return true;
			
		}
		catch (Exception e) {
			try{
				s.close();
			}
			catch (Exception ess) {}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Inserts the motor-disable flag, using the same layout as the ignition table.
	 */
	public boolean storeDeviceInMotorDisableConfigTable(final Integer idDevice,final int enabled){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_queclink_gl300w_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice.intValue());
			s.setInt(2,enabled);
			s.setInt(3,0);
			s.setInt(4,0);
			s.setInt(5,0);
			s.setInt(6,0);
			s.executeUpdate();
			try{
				s.close();
			}
			catch (Exception ess) {}
			return true;
			
		}
		catch (Exception e) {
			try{
				s.close();
			}
			catch (Exception ess) {}
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Inserts a panic-button row that carries only the device id and the four zeroed status and
	 * time columns.
	 */
	public boolean storeDeviceInPanicButtonConfigTable(final Integer idDevice){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_queclink_gl300w_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice.intValue());
			s.setInt(2,0);
			s.setInt(3,0);
			s.setInt(4,0);
			s.setInt(5,0);
			s.executeUpdate();
			try{
				s.close();
			}
			catch (Exception ess) {}
			return true;
			
		}
		catch (Exception e) {
			try{
				s.close();
			}
			catch (Exception ess) {}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * These instance defaults are shadowed by the same-named parameters of
	 * storeDeviceInSpeedAlertTable, so that method writes the parameter values, not these.
	 */
	int mode=2;
	int minSpeed=0;
	int maxSpeed=120;
	int validity=5;
	int sendInterval=60;

	
	/**
	 * Inserts speed-alert settings. speed_to_show and units_to_show come last in the column list,
	 * so they bind at 12 and 13, after the four zeros at 8–11.
	 */
	public boolean storeDeviceInSpeedAlertTable(final Integer idDevice,final int enabled,final int mode,final int minSpeed,final int maxSpeed,final int validity,final int sendInterval,final int speedToShow,final String unitsToShow){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_queclink_gl300w_functions_speed (id, idDevice, enabled, current_mode, min_speed, max_speed, validity, send_interval, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice.intValue());
			s.setInt(2,enabled);
			s.setInt(3,mode);
			s.setInt(4,minSpeed);
			s.setInt(5,maxSpeed);
			s.setInt(6,validity);
			s.setInt(7,sendInterval);
			s.setInt(8,0);
			s.setInt(9,0);
			s.setInt(10,0);
			s.setInt(11,0);
			s.setInt(12,speedToShow);
			s.setString(13,unitsToShow);
			s.executeUpdate();
			try{
				s.close();
			}
			catch (Exception ess) {}
			return true;
			
		}
		catch (Exception e) {
			try{
				s.close();
			}
			catch (Exception ess) {}
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Inserts tracking settings. The column list orders some values differently from the parameter
	 * list, so bind positions must follow the SQL text, not the parameter order.
	 */
	public boolean storeDeviceInTrackingTable(final Integer idDevice,final int enabled,final int mode,final int sendInterval,final int checkInterval,final int ignitionSendInterval,final int ignitionCheckInterval,final int discardNoFix,final int suspendFRIOnRest,final int reportNonMovement,final int reportMovement,final int changeFixOnRest,final int nonMovementDuration,final int movementDuration,final int movementThreshold,final int restFixInterval,final int restSendInterval){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_queclink_gl300w_functions_tracking (id, iddevice, enabled, current_mode,check_interval, send_interval,ignition_check_interval,ignition_send_interval, discard_no_fix, suspend_fri_on_rest,report_non_movement,report_movement,change_fix_on_rest,non_movement_duration,movement_duration,movement_threshold,rest_fix_interval,rest_send_interval, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice.intValue());
			s.setInt(2,enabled);
			s.setInt(3,mode);
			// check_interval precedes send_interval in the columns, so checkInterval binds at 4
			// and sendInterval at 5; the ignition pair at 6 and 7 follows the same swap.
			s.setInt(4,checkInterval);
			s.setInt(5,sendInterval);
			s.setInt(6,ignitionCheckInterval);
			s.setInt(7,ignitionSendInterval);
			s.setInt(8,discardNoFix);
			s.setInt(9,suspendFRIOnRest);
			s.setInt(10,reportNonMovement);
			s.setInt(11,reportMovement);
			s.setInt(12,changeFixOnRest);
			s.setInt(13,nonMovementDuration);
			s.setInt(14,movementDuration);
			s.setInt(15,movementThreshold);
			s.setInt(16,restFixInterval);
			s.setInt(17,restSendInterval);
			s.setInt(18,0);
			s.setInt(19,0);
			s.setInt(20,0);
			s.setInt(21,0);
			s.executeUpdate();
			try{
				s.close();
			}
			catch (Exception ess) {}
			return true;
		}
		catch (Exception x) {
			try{
				s.close();
			}
			catch (Exception e) {
				
			}
			x.printStackTrace();
			return false;

		}
	}
	/**
	 * Inserts general device configuration keyed by device_id, with no status or time columns,
	 * unlike the function tables.
	 */
	public boolean storeDeviceInBasicConfigTable(final Integer idDevice,final int gtinf_interval,final int ledBehavior,final int fixDelay){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_queclink_gl300w_functions_config (device_id, gtinf_interval,led_behavior,fix_delay) VALUES (?,?,?,?)";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice.intValue());
			s.setInt(2,gtinf_interval);
			s.setInt(3,ledBehavior);
			s.setInt(4,fixDelay);
			
			s.executeUpdate();
			try{
				s.close();
			}
			catch (Exception ess) {}
			return true;
		}
		catch (Exception x) {
			try{
				s.close();
			}
			catch (Exception e) {
				
			}
			x.printStackTrace();
			return false;

		}
	}
	
	
	/**
	 * Records the profile name and its time, both as epoch milliseconds and as text, for a device;
	 * both time values are stored exactly as the caller supplies them.
	 */
	public boolean storeATDeviceInProfile(final int iddevice,final String name,final long timeMillis,final String timeText){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_queclink_gl300w_current_profile (device_id, profile_name, time_millis,time_text) VALUES (?,?,?,?)";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,iddevice);
			s.setString(2,name);
			s.setLong(3,timeMillis);
			s.setString(4,timeText);
			
			s.executeUpdate();
			try{
				s.close();
			}
			catch (Exception ess) {}
			return true;
		}
		catch (Exception e) {
			try{
				s.close();
			}
			catch (Exception ess) {}
			e.printStackTrace();
			return false;
		}
		
	}
	
	/**
	 * Creates the device's synchronization row with last_zone_sync set to 0.
	 */
	public boolean storeDeviceInSpecificSyncTable(final Integer idDevice){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_queclink_gl300w_synchronization (device_id, last_zone_sync) VALUES (?,?)";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice.intValue());
			s.setInt(2,0);
			s.executeUpdate();
			try{
				s.close();
			}
			catch (Exception ess) {}
			return true;
		}
		catch (Exception x) {
			try{
				s.close();
			}
			catch (Exception e) {
				
			}
			x.printStackTrace();
			return false;

		}
	}
	
	
	/**
	 * Removes a device id from a fixed list of tables, one statement at a time. The first group
	 * matches on iddevice, the rest on device_id. Each delete swallows its own errors, so one
	 * failing table does not stop the others. Rows in sp_queclink_gl300w_services_allowed are
	 * removed separately by deleteDeviceServices.
	 */
	public void deleteNewDevice(int deviceId) {
		deleteDeviceIdRowProvisional("devices_queclink_gl300w",deviceId);
		deleteDeviceIdRowProvisional("devices",deviceId);
		deleteDeviceIdRowProvisional("admin_devices_authorization_history",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300w_functions_call",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300w_functions_autoanswercall",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300w_functions_start_stop",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300w_functions_ignition",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300w_functions_motor_disable",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300w_functions_move_alarm",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300w_functions_panic_button",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300w_functions_speed",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300w_functions_tracking",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl300w_functions_distance_meter",deviceId);
		deleteRowFromTable("sp_queclink_gl300w_synchronization","device_id",deviceId);
		deleteRowFromTable("sp_queclink_gl300w_current_profile","device_id",deviceId);
		deleteRowFromTable("devices_synchronization","device_id",deviceId);
		deleteRowFromTable("emergency_contacts","device_id",deviceId);
		deleteRowFromTable("admin_vehicle_data","device_id",deviceId);
		deleteRowFromTable("admin_devices_location","device_id",deviceId);
		deleteRowFromTable("admin_devices_location_history","device_id",deviceId);
		deleteRowFromTable("device_basic_services", "device_id", deviceId);
		deleteRowFromTable("sp_queclink_gl300w_functions_config", "device_id", deviceId);
	}
	
	
	/**
	 * Only rowId is bound. The table and column names are concatenated into the SQL text, so
	 * callers must pass literal identifiers, as deleteNewDevice does. Errors are swallowed without
	 * any output.
	 */
	public void deleteRowFromTable(final String table,final String column,final int rowId){
		PreparedStatement s=null;
		try{
			String comando="delete from "+table+" where ("+column+"=?);";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,rowId);
			s.executeUpdate();
			try{
				s.close();
			}
			catch (Exception ess) {}
			
			
		}
		
		catch (Exception e) {
			try{
				s.close();
			}
			catch (Exception ess) {}
			
		}
	}
	
	/**
	 * Same as deleteRowFromTable, with the key column fixed to iddevice.
	 */
	public void deleteDeviceIdRowProvisional(final String table,final int deviceId){
		PreparedStatement s=null;
		try{
			String comando="delete from "+table+" where (iddevice=?);";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			s.executeUpdate();
			try{
				s.close();
			}
			catch (Exception ess) {}
			
			
		}
		
		catch (Exception e) {
			try{
				s.close();
			}
			catch (Exception ess) {}
			
		}
	}

	/**
	 * Updates the MSISDN of one GL300W row and returns true only when exactly one row was
	 * affected; an unknown iddevice affects 0 rows and returns false.
	 */
	public boolean editGL300WCommParams(final int iddevice,final String MSISDN){
		
		PreparedStatement s=null;
		try{
			String comando="update devices_queclink_gl300w set MSISDN=? where iddevice=?";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setString(1,MSISDN);
			s.setInt(2,iddevice);
			int rows=s.executeUpdate();
			try{
				s.close();
			}
			catch (Exception ess) {}
			if (rows!=1)
				return false;
			else
				return true;
		}
		catch (Exception e) {
			try{
				s.close();
			}
			catch (Exception ess) {}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Creates the distance-meter row with total_distance, last_read and the status and time
	 * columns all at 0; unlike the other function tables, this insert lists no id column.
	 */
	public boolean storeDeviceInDistanceMeterTable(final Integer idDevice){
		PreparedStatement s=null;
		try{
			String comando="INSERT INTO sp_queclink_gl300w_functions_distance_meter ( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
			s=this.appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice.intValue());
			s.setInt(2,0);
			s.setInt(3,0);
			s.setInt(4,0);
			s.setInt(5,0);
			s.setInt(6,0);
			s.setInt(7,0);
			s.executeUpdate();
			try{
				s.close();
			}
			catch (Exception ess) {}
			return true;
		}
		catch (Exception e) {
			try{
				s.close();
			}
			catch (Exception ess) {}
			e.printStackTrace();
			return false;
		}

	}


	/**
	 * Clears all allowed services of a device. It returns true even when no rows were deleted, and
	 * false only if a statement step throws, without printing the error.
	 */
	public boolean deleteDeviceServices(int deviceId) {
		try{
			String update="delete from sp_queclink_gl300w_services_allowed where (device_id=?)";
			PreparedStatement s=this.appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,deviceId);
			s.executeUpdate();
			s.close();
			return true;
		}
		catch (Exception e) {

			return false;
		}

		
	}


	/**
	 * Adds one allowed service and returns the new row's generated key, or null if none came back
	 * or on error. Nothing here checks for an existing identical pair, so repeated calls attempt
	 * repeated inserts.
	 */
	public Integer addServiceToDevice(int deviceId,  int serviceId) {
		
		try{
			String update="insert into sp_queclink_gl300w_services_allowed (service_id,device_id) values (?,?)";
			int generatedId=-1;
			PreparedStatement s=this.appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,serviceId);
			s.setInt(2,deviceId);
			s.executeUpdate();
			ResultSet rs=s.getGeneratedKeys();
			if (rs.next()){
					generatedId=rs.getInt(1);
			}
			rs.close();
			s.close();
			if (generatedId==-1)
				return null;
			else {
				return (new Integer(generatedId));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

}
