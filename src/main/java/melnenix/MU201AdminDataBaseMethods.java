/*
 * Reads and writes the database rows behind MU201 devices and their customer plans, using the one
 * JDBC connection reached through the controller given to the constructor. Registration writes a
 * basic devices row, whose generated key is the device id, and then per-device rows keyed by that
 * id in the MU201 table and in the speed, auto-answer and tracking function tables.
 * deleteNewDevice removes rows for an id from those tables and several related ones. The device
 * readers join devices with devices_sanav_mu201, models and clients. The plan readers join plan
 * tables with an optional mobile operator. Failures are printed and reported as null or false
 * rather than thrown.
 */
package melnenix;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import sanav_mu201.MU201CustomerPlan;
import sanav_mu201.MU201DeviceInfo;

import caltavo.ClientsAndDevicesController;

public class MU201AdminDataBaseMethods { 
	/**
	 * Every method prepares its statements on appController.dataBaseController.conn, so all reads
	 * and writes share that one connection.
	 */
	ClientsAndDevicesController appController;
	public MU201AdminDataBaseMethods(ClientsAndDevicesController appController)
	{
		this.appController=appController;
	}
	/**
	 * Inserts the basic devices row and returns its generated iddevice. It returns null when no
	 * key comes back, which happens when the guard skips the insert because the IMEI is already
	 * registered, and also on any exception.
	 */
	public Integer storeDeviceInDevicesBASICTable(int userId, int model, String number, String nick, String color, int authorized, int messageDistributor, String IMEI, long since, int planId, int serviceId)
	{
		try
			{
			// The value -1 marks that getGeneratedKeys gave no row. It stays -1 when the guarded
			// insert added nothing.
			int generatedId=-1;
			String blankIMEI="";
			// The row is only inserted when no MU201 with this IMEI is registered yet
			String comando = "INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_sanav_mu201 where devices_sanav_mu201.imei=?)"; 
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, userId);
			s.setInt(2, model);
			s.setString(3, number);
			s.setString(4, nick);
			s.setString(5, color);
			s.setInt(6, authorized);
			s.setInt(7, messageDistributor);
			// The devices.IMEI column always gets an empty string; the IMEI argument is used only
			// in parameter 12.
			s.setString(8, blankIMEI);
			s.setLong(9, since);
			s.setInt(10, planId);
			s.setInt(11, serviceId);
			// Parameter 12 is the one in the not-exists subquery, so the IMEI is compared against
			// devices_sanav_mu201.imei.
			s.setString(12, IMEI);
			s.executeUpdate();
			ResultSet rs=s.getGeneratedKeys();
			if(rs.next())
			   	generatedId = rs.getInt(1);
			rs.close();
			s.close();
			if(generatedId==-1){
				return null;
		     	}
			return new Integer(generatedId);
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
	/**
	 * Returns every MU201 device of a client as MU201DeviceInfo elements. Because all joins are
	 * inner, a device lacking a devices_sanav_mu201, models or clients row is left out. A client
	 * with no devices gives an empty Vector, and a failed query gives null.
	 */
	public Vector getMU201DevicesOfAnUser (int clientId)
	{
		Vector devices = new Vector();
		ResultSet r=null;
		PreparedStatement s=null;
		try
				{
				 	String comando="select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices_sanav_mu201.IMEI,devices_sanav_mu201.MSISDN,models.model,clients.timeZone from devices "+
				 			" join devices_sanav_mu201 on devices.iddevice=devices_sanav_mu201.iddevice"+
				 			" join models on devices.model=models.idModel"+
				 			" join clients on devices.userid=clients.clientId"+
				 			" where (devices.userid=?);";
				 	s=appController.dataBaseController.conn.prepareStatement(comando); 
				    s.setInt(1, clientId);
				    	
				    	r=s.executeQuery();
				    	while(r.next())
				    	{
				    		// Errors are caught per row, so a row that fails to convert is dropped
				    		// silently and the loop goes on with the next one.
				    		try{
					    		int deviceId=r.getInt(1);
					    		String nick = r.getString(2);
					    		int model = r.getInt(3); 
					    		Integer messageDistributor = r.getInt(4);
					    		int authorized = r.getInt(5);
					    		int customerId=r.getInt(6);
					    		String color = r.getString(7);
					    		int planId = r.getInt(8);
					    		String IMEI=r.getString(9);
					    		String MSISDN=r.getString(10);
					    		String modelName=r.getString(11);
					    		String timeZoneId=r.getString(12);
					    		
					    		// An unrecognized zone id yields GMT, offset 0, while a null id
					    		// throws a NullPointerException, so that device is skipped by the
					    		// per-row catch.
					    		TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
					    		long now = System.currentTimeMillis();
					    		long currentOffset=timeZone.getOffset(now); 
					    		// The division is in floating point, so fractional hours are kept.
					    		// A +5:30 zone, 19800000 ms, gives 5.5. The offset
					    		// is taken at the current instant, so it includes daylight saving
					    		// time in force now.
					    		Double hoursOffset= new Double (currentOffset/(1000.0 * 60 * 60));
					    		
					    		// This constructor form has no since argument, unlike the one used
					    		// for a single device.
					    		MU201DeviceInfo deviceInfo =new MU201DeviceInfo(deviceId,customerId,authorized,model,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color);
					    		devices.addElement(deviceInfo);
				    		}catch(Exception e){}
				    	}
				    	r.close();
				    	s.close();
					   	return devices;
				}
			catch(Exception e)
			{
				e.printStackTrace();
				try
				{
					r.close();
					s.close();
				}catch(Exception ex){}
				// Returning null here, and an empty Vector when nothing matches, lets callers tell
				// a failure from a client without devices.
				return null;
			}
	}
	/**
	 * Loads one MU201 device by id with the same joins as the list query, plus its since value.
	 * The result is null when no row matches any join or when an exception occurs.
	 */
	public MU201DeviceInfo getMU201DeviceInfoWithCommunicationParameters(int deviceId)
	{
		
		ResultSet r=null;
		PreparedStatement s=null;
		try
				{
				 	String comando="select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices.since,devices_sanav_mu201.IMEI,devices_sanav_mu201.MSISDN,models.model,clients.timeZone from devices "+
				 			" join devices_sanav_mu201 on devices.iddevice=devices_sanav_mu201.iddevice"+
				 			" join models on devices.model=models.idModel"+
				 			" join clients on devices.userid=clients.clientId"+
				 			" where (devices.iddevice=?);";
				 	    	s=appController.dataBaseController.conn.prepareStatement(comando); 
				    		s.setInt(1, deviceId);
				    		// The result stays null unless the query returns a row.
				    		MU201DeviceInfo deviceInfo=null;
				    		r=s.executeQuery();
				    		if(r.next())
				    		{
				    			String nick = r.getString(1);
					    		int model = r.getInt(2); 
					    		Integer messageDistributor = r.getInt(3);
					    		int authorized = r.getInt(4);
					    		int customerId=r.getInt(5);
					    		String color = r.getString(6);
					    		int planId = r.getInt(7);
					    		// since is read as a long, matching the setLong used when the
					    		// devices row is stored.
					    		long since = r.getLong(8);
					    		String IMEI=r.getString(9);
					    		String MSISDN=r.getString(10);
					    		String modelName=r.getString(11);
					    		String timeZoneId=r.getString(12);
					    		
					    		TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
					    		long now = System.currentTimeMillis();
					    		long currentOffset=timeZone.getOffset(now);
					    		// This uses the same floating point division as the device list,
					    		// so half-hour zones keep their fraction here too.
					    		Double hoursOffset= new Double (currentOffset/(1000.0 * 60 * 60)); 
					    		 // This overload also takes since, which the list query does not
					    		 // select.
					    		 deviceInfo =new MU201DeviceInfo(deviceId,customerId,authorized,model,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,since);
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
				}catch(Exception ex){}
				return null;
				
			}
	}
	/**
	 * Lists the MU201 customer plans offered to a domain for one model. The left join keeps plans
	 * that have no matching mobile operator. No plans gives an empty Vector, and an exception
	 * gives null.
	 */
	public Vector getDomainCustomerPlans (int domainId,int model_Id)
	{
		ResultSet r=null;
		PreparedStatement s=null;
		Vector customerPlans= new Vector(); 
		try
				{
				 	String comando="select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,sp_sanav_mu201_customer_plans.include_reports,sp_sanav_mu201_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name"+
				 			" from admin_domains_customerplans"+
				 			" join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id"+
				 			" join sp_sanav_mu201_customer_plans on admin_customer_plans.id=sp_sanav_mu201_customer_plans.id"+
				 			" left join mobile_operators on sp_sanav_mu201_customer_plans.operatorId=mobile_operators.operatorId"+
				 			" where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
				 	    	s=appController.dataBaseController.conn.prepareStatement(comando); 
				 	    	System.out.println(comando);
				    		s.setInt(1, domainId);
				    		s.setInt(2, model_Id);
				    		r=s.executeQuery();
				    		while(r.next())
				    		{
				    			int planId=r.getInt(1);
				    			int modelId=r.getInt(2);
				    			String name=r.getString(3);
				    			// getBoolean, like getInt, returns false or 0 for SQL NULL, so
				    			// plans missing an operator get zeros for the operator fields.
				    			boolean includeReports=r.getBoolean(4);
				    			int operatorId=r.getInt(5);
				    			int ubiknos_operator_countryId=r.getInt(6);
				    			int MCC=r.getInt(7);
				    			int MNC=r.getInt(8);
				    			String operatorName="NONE"; 
				    			// Zero means no operator. For example, a plan with operatorId NULL
				    			// reads as 0 and becomes a MobileOperator (0, 0, 0, 0, "NONE").
				    			if(operatorId!=0)
				    				operatorName=r.getString(9);
				    			MobileOperator operator= new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
				    			MU201CustomerPlan customerPlan= new MU201CustomerPlan(planId,modelId,name,includeReports,operator);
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
					}catch(Exception ex){}
					return null;
					
				}
	}
	/**
	 * Loads one customer plan by id with the same operator mapping as the domain list. It returns
	 * null when the id matches no row in both plan tables, or when an exception occurs.
	 */
	public MU201CustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId) 
	{
		ResultSet r=null;
		PreparedStatement s=null;
		MU201CustomerPlan customerPlan=null;
		try {
			String comando = "select admin_customer_plans.model_id,admin_customer_plans.name,sp_sanav_mu201_customer_plans.include_reports,sp_sanav_mu201_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name"
					+ " from admin_customer_plans"
					+ " join sp_sanav_mu201_customer_plans on admin_customer_plans.id=sp_sanav_mu201_customer_plans.id"
					+ " left join mobile_operators on sp_sanav_mu201_customer_plans.operatorId=mobile_operators.operatorId"
					+ " where (admin_customer_plans.id=?)";
			s = appController.dataBaseController.conn
					.prepareStatement(comando);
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
				String operatorName = "NONE";
				// With no operator the name stays "NONE" instead of the NULL the left join would
				// give.
				if (operatorId != 0)
					operatorName = r.getString(8);
				MobileOperator operator = new MobileOperator(operatorId,
						ubiknos_operator_countryId, MCC, MNC, operatorName);
				customerPlan = new MU201CustomerPlan(planId, modelId, name, includeReports, operator);
				r.close();
				s.close();
			}
			return customerPlan;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				s.close();
			} catch (Exception ex) {
			}
			return null;
		}
	}
	/**
	 * Writes the MU201 row that links a device id to its IMEI, MSISDN and operator. It returns
	 * true once executeUpdate completes, and false on any exception.
	 */
	public boolean storeMU201InMU201Table(int iddevice,String IMEI, String MSISDN, int operator)
	{
		PreparedStatement s=null;
		try{
			String comando = "INSERT INTO devices_sanav_mu201 (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)"; 
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, iddevice);
			s.setString(2, IMEI);
			s.setString(3, MSISDN);
			s.setInt(4, operator);
			s.executeUpdate();
			
		   try{s.close();}catch(Exception e){}  
			return true;
		}
		catch(Exception e)
		{
			try{s.close();}catch(Exception ex){}
			e.printStackTrace(); 
			return false;
		}
	}
	/**
	 * Creates the speed-alert row for a device. The duration argument goes to detection_times and
	 * sendInterval to time_interval. status starts empty, and idlasttransaction, sendtime and
	 * receivetime start at 0.
	 */
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice, boolean enabled, int speed, int duration, int sendInterval)
	{
		PreparedStatement s=null;
		try{
			String comando = "INSERT INTO sp_sanav_mu201_functions_speed ( device_id, enabled, speed, detection_times, time_interval, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?,?,?)"; 
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setBoolean(2, enabled);
			s.setInt(3, speed);
			s.setInt(4, duration);
			s.setInt(5, sendInterval);
			s.setString(6, "");
			s.setInt(7, 0);
			s.setInt(8, 0);
			s.setInt(9, 0);
			s.executeUpdate();
			
		   try{s.close();}catch(Exception e){}  
			return true;
		}
		catch(Exception e)
		{
			try{s.close();}catch(Exception ex){}
			e.printStackTrace(); 
			return false;
		}
	}
	/**
	 * Creates the auto-answer row with the given mode. phones and status start empty, and the
	 * transaction and time columns start at 0.
	 */
	public boolean storeDeviceInAutoAnswerCallTable(Integer idDevice, int mode)
	{
		PreparedStatement s=null;
		try{
			String comando = "INSERT INTO sp_sanav_mu201_functions_autoanswercall ( device_id, mode, phones, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)"; 
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, mode);
			s.setString(3, "");
			s.setString(4, "");
			s.setInt(5, 0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.executeUpdate();
			
		   try{s.close();}catch(Exception e){}  
			return true;
		}
		catch(Exception e)
		{
			try{s.close();}catch(Exception ex){}
			e.printStackTrace(); 
			return false;
		}
	}
	/**
	 * Creates the tracking row from the given settings, with the same empty status and zero
	 * transaction and time values as the other function tables.
	 */
	public boolean storeDeviceInTrackingTable(Integer idDevice, boolean enabled, String mode, int timeInterval, int distance, int stationaryCount)
	{
		PreparedStatement s=null;
		try{
			String comando = "INSERT INTO sp_sanav_mu201_functions_tracking ( device_id, enabled, mode, time_interval, distance, stationary_count, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?,?,?,?)"; 
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setBoolean(2, enabled);
			s.setString(3, mode);
			s.setInt(4, timeInterval);
			s.setInt(5, distance);
			s.setInt(6, stationaryCount);
			s.setString(7, "");
			s.setInt(8, 0);
			s.setInt(9, 0);
			s.setInt(10, 0);
		   	s.executeUpdate();
			
		   try{s.close();}catch(Exception e){}  
			return true;
		}
		catch(Exception x)
		{
			try{s.close();}catch(Exception e){}
			x.printStackTrace(); 
			return false;
		}
	}
	/**
	 * Deletes every row for the id from twelve tables, one statement each. Because
	 * deleteRowFromTable swallows its errors, a table without a matching row, or one that fails,
	 * does not stop the later deletes. The first three tables are keyed by iddevice and the rest
	 * by device_id.
	 */
	public void deleteNewDevice(int deviceId)
	{
		deleteRowFromTable("devices_sanav_mu201","iddevice",deviceId);
		deleteRowFromTable("devices","iddevice",deviceId);
		deleteRowFromTable("admin_devices_authorization_history","iddevice",deviceId);
		deleteRowFromTable("sp_sanav_mu201_functions_tracking","device_id",deviceId);
		deleteRowFromTable("sp_sanav_mu201_functions_speed","device_id",deviceId);
		deleteRowFromTable("sp_sanav_mu201_functions_autoanswercall","device_id",deviceId);
		deleteRowFromTable("devices_synchronization","device_id",deviceId);
		deleteRowFromTable("emergency_contacts","device_id",deviceId);
		deleteRowFromTable("admin_vehicle_data","device_id",deviceId);
		deleteRowFromTable("admin_devices_location","device_id",deviceId);
		deleteRowFromTable("admin_devices_location_history","device_id",deviceId);
		deleteRowFromTable("device_basic_services","device_id",deviceId);
	}
	/**
	 * Only rowId is a bound parameter. The table and column names become part of the SQL text, so
	 * they must be valid identifiers. Any exception is ignored after closing the statement, and
	 * nothing is returned.
	 */
	public void deleteRowFromTable (String table, String column,int rowId)
	{
		PreparedStatement s=null; 
		try
				{
				 String comando="delete from " + table + " where (" +column + "=?);";
				 s=appController.dataBaseController.conn.prepareStatement(comando);
				 s.setInt(1,rowId);
				 s.executeUpdate();
				 try{s.close();}catch(Exception e){}
				}
				catch(Exception e)
				{
					try{s.close();}catch(Exception e1){}
				}
	}
	/**
	 * Sets the MSISDN of a device's MU201 row. It returns true only when executeUpdate reports
	 * exactly one changed row. An id with no row gives 0 and therefore false, and an exception
	 * also gives false.
	 */
	public boolean editMU201CommParams(int iddevice,String MSISDN)
	{
		PreparedStatement s=null;
		try
				{
				String comando = "update devices_sanav_mu201 set MSISDN=? where iddevice=?";
				s = appController.dataBaseController.conn.prepareStatement(comando);
				s.setString(1,MSISDN);
				s.setInt(2, iddevice);
				int rows=s.executeUpdate();
				
				try{s.close();}catch(Exception e){}
				if(rows!=1)
					return false;
				return true;
				}
		catch(Exception e)
		{
				try{s.close();}catch(Exception e1){}
				e.printStackTrace();
				return false;
						
		}
	}
	
}
