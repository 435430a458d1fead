/*
 * Reads and writes the database rows behind SMARTONE devices: a general devices row joined by
 * iddevice to a devices_globalstar_smartone row, the models and clients rows those joins pull in,
 * customer plans with their optional mobile operator, the allowed-services list and a
 * synchronization row. Every method prepares its SQL on the connection reached through the
 * controller given to the constructor, closes its own statement and result set, and leaves the
 * connection open. Failures are caught inside each method and turned into null, false or a silent
 * return rather than thrown, so callers can tell success apart only by those return values.
 * deleteNewDevice removes a device by calling the two delete helpers once per table.
 */
package welralor;

import basic_objects.MobileOperator;

import globalstar_smartone.SMARTONECustomerPlan;
import globalstar_smartone.SMARTONEDeviceInfo;
import globalstar_smartone.SMARTONEService;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import caltavo.ClientsAndDevicesController;

public class SMARTONEAdminDataBaseMethods {
	/**
	 * Supplies dataBaseController.conn, the one connection every query here runs on; it is set
	 * once in the constructor and not reassigned anywhere in this class.
	 */
	ClientsAndDevicesController appController;

	public SMARTONEAdminDataBaseMethods(ClientsAndDevicesController appController) {
		this.appController=appController;
	}

	public Integer storeDeviceInDevicesBASICTable(int userId,int model,String number,String nick,String color,int authorized,int messageDistributor,String IMEI,long since,int planId,int serviceId) {
		try {
			int generatedId=-1;

			// the IMEI is kept in devices_globalstar_smartone; the row is only inserted if that IMEI is not registered yet
			String blankIMEI="";          
			// The twelve placeholders are the eleven column values in order plus the IMEI compared
			// in the subquery; the select list starts with NULL so the database assigns iddevice
			// itself.
			String comando = "INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_globalstar_smartone where devices_globalstar_smartone.imei=?)";

			PreparedStatement s=appController.dataBaseController.conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);

			s.setInt(1, userId);
			s.setInt(2, model);
			s.setString(3,number);
			s.setString(4,nick);
			s.setString(5, color);
			s.setInt(6, authorized);
			s.setInt(7, messageDistributor);
			// The devices.IMEI column receives blankIMEI; the IMEI argument is bound only to the
			// twelfth placeholder, the one used by the existence check.
			s.setString(8,blankIMEI);
			s.setLong(9,since);
			s.setInt(10, planId);
			s.setInt(11, serviceId);
			s.setString(12, IMEI);
			s.executeUpdate();

			ResultSet rs = s.getGeneratedKeys(); 

			// When NOT EXISTS filters the row out, executeUpdate inserts nothing, no key comes
			// back, generatedId stays -1 and the method returns null.
			if (rs.next())
			{
				generatedId=rs.getInt(1);
			}

			rs.close();

			s.close();
			if(generatedId!=-1) {
				return new Integer(generatedId);
			} else {
				return null;
			}
		} catch (SQLException sqle) {
			// SQL errors are printed twice, as text and as a stack trace, and then mapped to null
			// like every other failure.
			System.out.println(sqle);
			sqle.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Lists every SMARTONE device whose devices.userid is clientId. The inner joins leave out any
	 * device missing its devices_globalstar_smartone, models or clients row. Returns an empty
	 * Vector when the client has no devices and null when the query itself fails.
	 */
	public Vector getSMARTONEDevicesOfAnUser(int clientId) {
		Vector devices=new Vector();
		ResultSet r=null;
		PreparedStatement s=null;
		try { 
			String comando = "select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices_globalstar_smartone.IMEI,devices_globalstar_smartone.MSISDN,models.model,clients.timeZone,clients.units from devices  join devices_globalstar_smartone on devices.iddevice=devices_globalstar_smartone.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.userid=?);" ;
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, clientId);
			r=s.executeQuery();
			while(r.next()) {
				// A row that throws while being read or built is dropped silently and the loop
				// moves on, so one bad row does not lose the rest.
				try {					
					int deviceId=r.getInt(1);
					String nick=r.getString(2);
					int model=r.getInt(3);
					Integer messageDistributor=r.getInt(4);
					int authorized =r.getInt(5);
					int customerId=r.getInt(6);
					String color=r.getString(7);
					int planId=r.getInt(8);
					String IMEI=r.getString(9);
					String MSISDN=r.getString(10);
					String modelName=r.getString(11);
					// Columns 12 and 13 are read out of order here, but the indexes match the
					// select list: 12 is clients.timeZone and 13 is clients.units.
					String units=r.getString(13);
					String timeZoneId=r.getString(12);
					// TimeZone.getTimeZone returns GMT for an id it does not recognise, so such a
					// device gets an offset of 0 rather than an error.
					TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
					long now=System.currentTimeMillis();
					// getOffset at the current instant includes daylight saving, so the hours
					// reflect the offset at read time; a zone at UTC+1 standard returns 7200000
					// during summer time, giving 2.0.
					long currentOffset=timeZone.getOffset(now);
					// Floating-point division keeps fractional zones: +5:30 is 19800000 ms, which
					// gives 5.5, and -3:30 gives -3.5.
					Double hoursOffset=new Double(currentOffset/3600000.0);
					SMARTONEDeviceInfo deviceInfo=new SMARTONEDeviceInfo(deviceId,customerId,authorized,model,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,units);
					devices.addElement(deviceInfo);
				} catch (Exception e) {
				}
			}
			r.close();
			s.close();
			return devices;
		} catch (Exception e) {
			e.printStackTrace();
			// If prepareStatement or executeQuery threw, r or s may still be null; the
			// NullPointerException from close is swallowed by the inner catch.
			try {
				r.close();
				s.close();
			} catch (Exception e1) {
			}
			return null;
		}
	}

	/**
	 * Loads one device by iddevice with the same joins as getSMARTONEDevicesOfAnUser, also reads
	 * devices.since, and uses the SMARTONEDeviceInfo constructor that takes since. Returns null
	 * when no joined row matches or when any step throws.
	 */
	public SMARTONEDeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId){
		ResultSet r=null;
		PreparedStatement s=null;
		try { 
			String comando = "select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices.since,devices_globalstar_smartone.IMEI,devices_globalstar_smartone.MSISDN,models.model,clients.timeZone,clients.units from devices  join devices_globalstar_smartone on devices.iddevice=devices_globalstar_smartone.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.iddevice=?);" ;
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			SMARTONEDeviceInfo deviceInfo=null;
			r=s.executeQuery();
			if(r.next()) {
				String nick=r.getString(1);
				int model=r.getInt(2);
				Integer messageDistributor=r.getInt(3);
				int authorized =r.getInt(4);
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
				long now=System.currentTimeMillis();
				long currentOffset=timeZone.getOffset(now);
				// Same conversion as in the device list: milliseconds divided by 3600000.0 into
				// fractional hours.
				Double hoursOffset=new Double(currentOffset/3600000.0);
				deviceInfo=new SMARTONEDeviceInfo(deviceId,customerId,authorized,model,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,since,units);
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
	 * Returns the plans assigned to domainId whose model_id equals model_Id, each with its
	 * operator. The inner joins drop plans lacking an admin_customer_plans or
	 * sp_globalstar_smartone_customer_plans row, while the left join keeps plans that have no
	 * matching operator.
	 */
	public Vector getDomainCustomerPlans(int domainId,int model_Id){
		ResultSet r=null;
		PreparedStatement s=null;
		Vector customerPlans=new Vector();
		try {
			String comando = "select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,sp_globalstar_smartone_customer_plans.include_reports,sp_globalstar_smartone_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_domains_customerplans join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id join sp_globalstar_smartone_customer_plans on admin_customer_plans.id=sp_globalstar_smartone_customer_plans.id left join mobile_operators on sp_globalstar_smartone_customer_plans.operatorId=mobile_operators.operatorId where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			// Prints the SQL text to standard output on every call; the bound values are not
			// included.
			System.out.println(comando);
			s.setInt(1,domainId);
			s.setInt(2, model_Id);
			r=s.executeQuery();
			while(r.next()) {
				int planId=r.getInt(1);
				int modelId=r.getInt(2);
				String name=r.getString(3);
				boolean includeReports=r.getBoolean(4);
				// getInt returns 0 for SQL NULL, so a plan whose operatorId is NULL gets
				// operatorId 0, and because the left join then finds no operator, it also gets 0
				// for the country id, MCC and MNC.
				int operatorId=r.getInt(5);
				int ubiknos_operator_countryId=r.getInt(6);
				int MCC=r.getInt(7);
				int MNC=r.getInt(8);
				String operatorName="NONE";
				// A zero operatorId skips the name column and keeps the name NONE; any other id
				// takes the name from mobile_operators, which is null if no operator row matched.
				if(operatorId!=0) {
					operatorName=r.getString(9);
				}
				MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
				SMARTONECustomerPlan customerPlan=new SMARTONECustomerPlan(planId,modelId,name,includeReports,operator);
				customerPlans.add(customerPlan);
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
	 * Builds one plan with its operator by plan id, mapping columns exactly as
	 * getDomainCustomerPlans does; returns null when no plan matches or on any exception.
	 */
	public SMARTONECustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId){
		ResultSet r=null;
		PreparedStatement s=null;
		SMARTONECustomerPlan customerPlan=null;
		try {
			String comando = "select admin_customer_plans.model_id,admin_customer_plans.name,sp_globalstar_smartone_customer_plans.include_reports,sp_globalstar_smartone_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_customer_plans join sp_globalstar_smartone_customer_plans on admin_customer_plans.id=sp_globalstar_smartone_customer_plans.id left join mobile_operators on sp_globalstar_smartone_customer_plans.operatorId=mobile_operators.operatorId where (admin_customer_plans.id=?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1, planId);
			r=s.executeQuery();
			if(r.next()) {
				int modelId=r.getInt(1);
				String name=r.getString(2);
				boolean includeReports=r.getBoolean(3);
				int operatorId=r.getInt(4);
				int ubiknos_operator_countryId=r.getInt(5);
				int MCC=r.getInt(6);
				int MNC=r.getInt(7);
				String operatorName="NONE";
				if(operatorId!=0) {
					operatorName=r.getString(8);
				}
				MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
				customerPlan=new SMARTONECustomerPlan(planId,modelId,name,includeReports,operator);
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
	 * Lists the services granted to deviceId by joining sp_globalstar_smartone_services_allowed to
	 * the service table; the inner join leaves out a grant whose service id has no row there.
	 * Failures return null without printing anything.
	 */
	public Vector getAllowedServices(int deviceId){
		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices=new Vector();
		try { 
			String comando = "select sp_globalstar_smartone_services_allowed.service_id,sp_globalstar_smartone_services.name,sp_globalstar_smartone_services.description from sp_globalstar_smartone_services_allowed  join sp_globalstar_smartone_services  on sp_globalstar_smartone_services_allowed.service_id=sp_globalstar_smartone_services.id where (sp_globalstar_smartone_services_allowed.device_id=?);" ;
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			r=s.executeQuery();
			while(r.next()) {
				try {					
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
					SMARTONEService service=new SMARTONEService(id,name,description);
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
	 * Returns every row of sp_globalstar_smartone_services as SMARTONEService objects, built as in
	 * getAllowedServices; an empty table gives an empty Vector and a failure gives null.
	 */
	public Vector getAllPossibleServices(){
		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices=new Vector();
		try { 
			String comando = "select sp_globalstar_smartone_services.id,sp_globalstar_smartone_services.name,sp_globalstar_smartone_services.description from sp_globalstar_smartone_services; " ;
			s=appController.dataBaseController.conn.prepareStatement(comando);
			r=s.executeQuery();
			while(r.next()) {
				try {					
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
					SMARTONEService service=new SMARTONEService(id,name,description);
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
	 * Inserts the devices_globalstar_smartone row that the read methods join to devices by
	 * iddevice, so iddevice must match an existing devices row for the device to appear in those
	 * reads. Returns false on any exception.
	 */
	public boolean storeSMARTONEDeviceInSMARTONETable(int iddevice,String IMEI,String MSISDN,int operator) {
		PreparedStatement s=null;
		try {
			String comando = "INSERT INTO devices_globalstar_smartone (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";				
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,iddevice);
			s.setString(2,IMEI);
			s.setString(3, MSISDN);
			s.setInt(4, operator);
			s.executeUpdate();

			try {
				s.close();
			} catch (Exception e) {}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				s.close();
			} catch (Exception e1) {
			}
			return false;
		}
	}

	/**
	 * Adds the device's sp_globalstar_smartone_synchronization row with last_zone_sync set to 0.
	 * setInt unboxes idDevice, so a null argument throws inside the try and the method returns
	 * false.
	 */
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice) {
		PreparedStatement s=null;
		try {
			String comando = "INSERT INTO sp_globalstar_smartone_synchronization (device_id, last_zone_sync) VALUES (?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,idDevice);
			s.setInt(2,0);
			s.executeUpdate();
			try {
				s.close();
			} catch (Exception e) {}
			return true;
		} catch (Exception x){
			try {
				s.close();
			} catch (Exception e) {}
			x.printStackTrace();
			return false;
		}
	}

	/**
	 * Removes a device from every table listed here, keyed by iddevice in the first group and by
	 * device_id in the second. Each delete is its own statement and swallows its own errors, so a
	 * failure on one table does not stop the rest and is not reported. Allowed-service rows are
	 * not in this list; deleteDeviceServices removes those.
	 */
	public void deleteNewDevice(int deviceId){
			
			deleteDeviceIdRowProvisional("devices_globalstar_smartone",deviceId);
			deleteDeviceIdRowProvisional("devices",deviceId);
			deleteDeviceIdRowProvisional("admin_devices_authorization_history",deviceId);
			deleteDeviceIdRowProvisional("sp_globalstar_smartone_functions_call",deviceId);
			deleteDeviceIdRowProvisional("sp_globalstar_smartone_functions_autoanswercall",deviceId);
			deleteDeviceIdRowProvisional("sp_globalstar_smartone_functions_start_stop",deviceId);
			deleteDeviceIdRowProvisional("sp_globalstar_smartone_functions_ignition",deviceId);
			deleteDeviceIdRowProvisional("sp_globalstar_smartone_functions_motor_disable",deviceId);
			deleteDeviceIdRowProvisional("sp_globalstar_smartone_functions_move_alarm",deviceId);
			deleteDeviceIdRowProvisional("sp_globalstar_smartone_functions_panic_button",deviceId);
			deleteDeviceIdRowProvisional("sp_globalstar_smartone_functions_speed",deviceId);
			deleteDeviceIdRowProvisional("sp_globalstar_smartone_functions_tracking",deviceId);
			deleteDeviceIdRowProvisional("sp_globalstar_smartone_functions_harsh_driving",deviceId);
			deleteDeviceIdRowProvisional("sp_globalstar_smartone_functions_crash_detection",deviceId);
			deleteDeviceIdRowProvisional("sp_globalstar_smartone_functions_distance_meter",deviceId);
			deleteRowFromTable("sp_globalstar_smartone_synchronization","device_id",deviceId);
			deleteRowFromTable("devices_synchronization","device_id",deviceId);
			deleteRowFromTable("emergency_contacts","device_id",deviceId);
			deleteRowFromTable("admin_vehicle_data","device_id",deviceId);
			deleteRowFromTable("admin_devices_location","device_id",deviceId);
			deleteRowFromTable("admin_devices_location_history","device_id",deviceId);
			deleteRowFromTable("device_basic_services","device_id",deviceId);

		}
	
	/**
	 * Deletes all rows where column equals rowId. For example, ("admin_devices_location",
	 * "device_id", 7) passes the check, while a name containing a space or semicolon makes the
	 * method return without deleting. In neither case is anything reported to the caller.
	 */
	public void deleteRowFromTable(String table,String column,int rowId) {
			PreparedStatement s=null;
			try {
				// table and column names are concatenated into the SQL, so only plain identifiers are accepted
				if(!table.matches("\\w+") || !column.matches("\\w+")) {
					return;
				}
				String comando = "delete from "+table+" where ("+column+"=?);";
				s=appController.dataBaseController.conn.prepareStatement(comando);
				s.setInt(1, rowId);
				s.executeUpdate();
				try {
					s.close();
				} catch (Exception e) {
				}
			} catch (Exception e) {
				try {
					s.close();
				} catch (Exception e1) {
				}
			}
			
		}
	
	/**
	 * Same as deleteRowFromTable, with the column fixed to iddevice.
	 */
	public void deleteDeviceIdRowProvisional(String table,int deviceId) {
		PreparedStatement s=null;
		try {
			// the table name is concatenated into the SQL, so only plain identifiers are accepted
			if(!table.matches("\\w+")) {
				return;
			}
			String comando = "delete from "+table+" where (iddevice=?);";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			s.executeUpdate();
			try {
				s.close();
			} catch (Exception e) {
			}
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception e1) {
			}
		}
		
	}

	/**
	 * Replaces the stored MSISDN of one device. Returns true only when exactly one row was
	 * updated; a count of 0, a count above 1 and any exception all give false.
	 */
	public boolean editSMARTONECommParams(int iddevice,String MSISDN) {	
		PreparedStatement s=null;
		try {
			String comando = "update devices_globalstar_smartone set MSISDN=? where iddevice=?";				
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setString(1, MSISDN);
			s.setInt(2,iddevice);
			
			int rows=s.executeUpdate();

			// The statement is closed before the count is checked, since the count is already held
			// in rows.
			try {
				s.close();
			} catch (Exception e){}
			
			if(rows!=1) {
				return false;
			} else {
				return true;	
			}
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception e1) {}

			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Removes every allowed-service row of the device. true means only that the statement ran,
	 * even if it removed no rows. Errors return false without printing.
	 */
	public boolean deleteDeviceServices(int deviceId) {
		try {
			String update="delete from sp_globalstar_smartone_services_allowed where (device_id=?)";
			PreparedStatement s=appController.dataBaseController.conn.prepareStatement(update,java.sql.Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, deviceId);
			s.executeUpdate();
			s.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Grants serviceId to deviceId and returns the generated key of the new
	 * sp_globalstar_smartone_services_allowed row, or null when no key came back or an exception
	 * was thrown.
	 */
	public Integer addServiceToDevice(int deviceId,int serviceId) {
		try {
			String update="insert into sp_globalstar_smartone_services_allowed (service_id,device_id) values (?,?)";

			int generatedId=-1;
			PreparedStatement s=appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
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
			if(generatedId!=-1) {
				return new Integer(generatedId);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}	
	}
}
