/*
 * Reads and writes TT8850 tracker records through the JDBC connection held by the shared
 * ClientsAndDevicesController. The store methods insert a device's base row, its TT8850 row and
 * its speed-alert and tracking settings rows. The base-row insert returns the generated iddevice,
 * which is the key the other store methods and deleteNewDevice take. The read methods join devices
 * with the TT8850, model and client tables to build TT8850DeviceInfo objects, and join plan tables
 * with mobile operators to build TT8850CustomerPlan objects. Every method catches its own
 * exceptions and reports failure as null or false.
 */
package jalriza;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import skypatrol_tt8850.TT8850CustomerPlan;
import skypatrol_tt8850.TT8850DeviceInfo;

import caltavo.ClientsAndDevicesController;

public class TT8850AdminDataBaseMethods
{
	/**
	 * Every method reaches the database through appController.dataBaseController.conn and closes
	 * only its own statements and result sets, never the connection.
	 */
	ClientsAndDevicesController appController;
	
	public TT8850AdminDataBaseMethods(ClientsAndDevicesController appController)
	{
		this.appController=appController;
	}
	
	/**
	 * Inserts the base device row only when no row in devices_skypatrol_tt8850 already carries
	 * this IMEI, and returns the generated iddevice. It returns null when that IMEI exists or when
	 * any exception occurs.
	 */
	public Integer storeDeviceInDevicesBASICTable(int userId,int model,String number, String nick,String color,int authorized,int messageDistributor,String IMEI, long since,int planId,int serviceId)
	{
		try
		{
			int generatedId=-1;
			String blankIMEI="";
			// The SELECT ... FROM dual WHERE NOT EXISTS form turns the insert into a conditional
			// one: parameters 1 to 11 fill the columns in order, and parameter 12 is the IMEI
			// tested by the subquery.
			String comando="INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id)"
					+" select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_skypatrol_tt8850 where devices_skypatrol_tt8850.imei=?)";
			
			PreparedStatement s=appController.dataBaseController.conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, userId);
			s.setInt(2, model);
			s.setString(3, number);
			s.setString(4, nick);
			s.setString(5, color);
			s.setInt(6, authorized);
			s.setInt(7, messageDistributor);
			// The devices.IMEI column is written as a blank string; the IMEI argument is used only
			// in the duplicate check.
			s.setString(8, blankIMEI);
			s.setLong(9,since);
			s.setInt(10, planId);
			s.setInt(11, serviceId);
			s.setString(12, IMEI);
			
			s.executeUpdate();
			
			ResultSet rs=s.getGeneratedKeys();
			if (rs.next())
			{
				generatedId=rs.getInt(1);
			}
			rs.close();
			s.close();
			// For a duplicate IMEI the insert affects zero rows, so getGeneratedKeys yields no
			// row, generatedId stays -1 and null is returned.
			if (generatedId==-1)
			{
				return null;
			}
			else
			{
				return new Integer(generatedId);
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
	
	
	/**
	 * Returns one TT8850DeviceInfo per device of the client. The inner joins leave out any device
	 * that lacks a TT8850 row, a matching model or a matching client. The result is an empty
	 * Vector when nothing matches, and null when the query itself fails.
	 */
	public Vector getTT8850DevicesOfAnUser(int clientId)
	{
		Vector devices=new Vector();
		ResultSet r=null;
		PreparedStatement s=null;
		try
		{
			String comando="select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,"
				+"devices.color,devices.customer_plan,devices_skypatrol_tt8850.IMEI,devices_skypatrol_tt8850.MSISDN,models.model,clients.timeZone,clients.units "
				+"from devices  join devices_skypatrol_tt8850 on devices.iddevice=devices_skypatrol_tt8850.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.userid=?);";
			
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, clientId);
			r=s.executeQuery();
			while (r.next())
			{
				// A row that throws while it is being converted is skipped silently, so the other
				// devices are still returned.
				try
				{
					int deviceId=r.getInt(1);
					String nick=r.getString(2);
					int model=r.getInt(3);
					Integer messageDistributor=r.getInt(4);
					int authorized=r.getInt(5);
					int customerId=r.getInt(6);
					String color=r.getString(7);
					int planId=r.getInt(8);
					String IMEI=r.getString(9);
					String MSISDN=r.getString(10);
					String modelName=r.getString(11);
					// Column 13 is clients.units and column 12 is clients.timeZone, following the
					// order of the select list, even though they are read out of order here.
					String units=r.getString(13);
					String timeZoneId=r.getString(12);
					// An unrecognised zone ID gives GMT. The offset is taken at the current
					// instant, so it includes daylight saving as it applies now.
					TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
					long now = System.currentTimeMillis();
					long currentOffset = timeZone.getOffset(now);					
					// The division is in floating point, so fractional hours are kept before the
					// conversion to Double. For example, -16200000 ms gives -4.5.
					Double hoursOffset=new Double((currentOffset/3600000.0));
					TT8850DeviceInfo deviceInfo=new TT8850DeviceInfo(deviceId,customerId,authorized,model,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,units);
					devices.addElement(deviceInfo);
				}
				catch(Exception e){}
			}
			r.close();
			s.close();
			
			return devices;
		}
		catch(Exception e)
		{
			
			e.printStackTrace();
			// r or s may still be null if the failure happened before they were assigned; the
			// resulting exception on close is swallowed.
			try
			{
				r.close();
				s.close();
			}
			catch(Exception e1)
			{}
			return null;
		}
		
	}
	
	/**
	 * Single-device form of getTT8850DevicesOfAnUser that also reads devices.since and passes it
	 * to the constructor overload that takes it. It returns null when no row matches or when an
	 * exception occurs.
	 */
	public TT8850DeviceInfo getTT8850DeviceInfoWithCommunicationParameters(int deviceId)
	{	
		ResultSet r=null;
		PreparedStatement s=null;
		try
		{
			String comando="select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,"
				+"devices.color,devices.customer_plan,devices.since,devices_skypatrol_tt8850.IMEI,devices_skypatrol_tt8850.MSISDN,models.model,clients.timeZone,clients.units "
				+"from devices  join devices_skypatrol_tt8850 on devices.iddevice=devices_skypatrol_tt8850.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.iddevice=?);";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			TT8850DeviceInfo deviceInfo=null;
			r=s.executeQuery();
			if (r.next())
			{
				String nick=r.getString(1);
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
				TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
				long now = System.currentTimeMillis();
				long currentOffset = timeZone.getOffset(now);					
				// For example, an offset of 19800000 ms gives 5.5 hours.
				Double hoursOffset=new Double((currentOffset/3600000.0));
				
				deviceInfo=new TT8850DeviceInfo(deviceId,customerId,authorized,model,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,since,units);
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
			catch(Exception e1)
			{}
			return null;
		}
		
	}
	
	
	/**
	 * Returns the customer plans assigned to the domain for the given model, each paired with its
	 * mobile operator. It returns an empty Vector when none match and null on failure.
	 */
	public Vector getDomainCustomerPlans(int domainId,int model_Id)
	{
		ResultSet r=null;
		PreparedStatement s=null;
		Vector customerPlans=new Vector();
		
		try
		{	
			// The LEFT JOIN keeps plans that have no matching mobile_operators row; those operator
			// columns come back NULL and getInt reads them as 0.
			String comando="select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,sp_skypatrol_tt8850_customer_plans.include_reports,sp_skypatrol_tt8850_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_domains_customerplans join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id join sp_skypatrol_tt8850_customer_plans on admin_customer_plans.id=sp_skypatrol_tt8850_customer_plans.id left join mobile_operators on sp_skypatrol_tt8850_customer_plans.operatorId=mobile_operators.operatorId where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1, domainId);
			s.setInt(2, model_Id);
			r=s.executeQuery();
			while (r.next())
			{
				int planId=r.getInt(1);
				int modelId=r.getInt(2);
				String name=r.getString(3);
				boolean includeReports=r.getBoolean(4);	
				int operatorId=r.getInt(5);				
				int ubiknos_operator_countryId=r.getInt(6);
				int MCC=r.getInt(7);
				int MNC=r.getInt(8);
				// With operatorId 0 the name stays "NONE". The operatorId comes from the plan
				// table, so a non-zero id with no matching operator row still reads the joined
				// name column.
				String operatorName="NONE";
				if (operatorId!=0)
					operatorName=r.getString(9);
				MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
	
				TT8850CustomerPlan customerPlan=new TT8850CustomerPlan(planId,modelId,name,includeReports,operator);
				customerPlans.add(customerPlan);
			}
			r.close();
			s.close();
			
			return customerPlans;
			
		}
		catch(Exception dbE)
		{
			dbE.printStackTrace();
			try
			{
				r.close();
				s.close();
			}
			catch(Exception e)
			{}				
			return null;
		}	
	}
	
	

	
	/**
	 * Looks up one plan by id with the same joins as getDomainCustomerPlans. It returns null when
	 * the id has no row in both plan tables, or on error.
	 */
	public TT8850CustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId)
	{
		ResultSet r=null;
		PreparedStatement s=null;
		TT8850CustomerPlan customerPlan=null;
				
		try
		{
			String comando="select admin_customer_plans.model_id,admin_customer_plans.name,sp_skypatrol_tt8850_customer_plans.include_reports,sp_skypatrol_tt8850_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_customer_plans join sp_skypatrol_tt8850_customer_plans on admin_customer_plans.id=sp_skypatrol_tt8850_customer_plans.id left join mobile_operators on sp_skypatrol_tt8850_customer_plans.operatorId=mobile_operators.operatorId where (admin_customer_plans.id=?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1, planId);
			r=s.executeQuery();
			if (r.next())
			{
				int modelId=r.getInt(1);
				String name=r.getString(2);
				boolean includeReports=r.getBoolean(3);	
				int operatorId=r.getInt(4);				
				int ubiknos_operator_countryId=r.getInt(5);
				int MCC=r.getInt(6);
				int MNC=r.getInt(7);
				String operatorName="NONE";
				if (operatorId!=0)
					operatorName=r.getString(8);
				MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
	
				customerPlan=new TT8850CustomerPlan(planId,modelId,name,includeReports,operator);
				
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
			catch(Exception e1)
			{}
			return null;
		}			
	}
	
	/**
	 * Returns true only if the insert completes without an exception; a failure, such as a
	 * rejected key, prints the trace and returns false.
	 */
	public boolean storeTT8850InTT8850Table(int iddevice,String IMEI, String MSISDN,int operator)
	{
		PreparedStatement s=null;
	
		try
		{
			String comando="INSERT INTO devices_skypatrol_tt8850 (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			
			s.setInt(1,iddevice);
			s.setString(2, IMEI);
			s.setString(3, MSISDN);
			s.setInt(4, operator);
			
			s.executeUpdate();
			
			try
			{
				s.close();
			}
			catch(Exception e){}	
			
			return true;
		}
		catch(Exception e)
		{
			try
			{
				s.close();
			}
			catch(Exception e1){}	
			e.printStackTrace();	
			return false;
		}	
	}

	
	/**
	 * Creates the device's speed-alert settings row and returns true only if the insert completes
	 * without an exception.
	 */
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice, boolean enabled,int speed, int duration,int sendInterval,int speedToShow,String unitsToShow)
	{
		PreparedStatement s=null;
	
		try
		{
			String comando="INSERT INTO sp_skypatrol_tt8850_functions_speed ( device_id, enabled, speed, duration, send_interval, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			
			s.setInt(1,idDevice);
			s.setBoolean(2,enabled);
			s.setInt(3, speed);
			s.setInt(4, duration);
			s.setInt(5,sendInterval);
			// The status is empty and idlasttransaction, sendtime and receivetime are 0, so the
			// new row starts with no transaction recorded.
			s.setString(6,"");
			s.setInt(7,0);
			s.setInt(8,0);
			s.setInt(9,0);
			s.setInt(10, speedToShow);
			s.setString(11, unitsToShow);
			
			s.executeUpdate();
			
			try
			{
				s.close();
			}
			catch(Exception e){}	
			
			return true;
		}
		catch(Exception e)
		{
			try
			{
				s.close();
			}
			catch(Exception e1){}	
			e.printStackTrace();	
			return false;
		}	
	}
	
	/**
	 * Creates the device's tracking settings row; the 16 arguments fill the first 16 placeholders
	 * in column order.
	 */
	public boolean storeDeviceInTrackingTable(Integer idDevice, boolean enabled,
							String mode,int checkInterval,int sendInterval,int restCheckInterval,int restSendInterval,
							int distance,boolean discard_no_fix,int movementDuration,int nonMovementDuration,int movementThreshold,
							boolean reportMovement,boolean reportNonMovement,boolean changeFixSendIntervalsOnRest,boolean disableFRIOnRest)
	{
		PreparedStatement s=null;
		
		try
		{
			String comando="INSERT INTO sp_skypatrol_tt8850_functions_tracking ( device_id, enabled, mode, checkInterval,"
			+" sendInterval, restCheckInterval, restSendInterval, distance, discard_no_fix,"
			+" movementDuration, nonMovementDuration, movementThreshold, reportMovement,"
			+" reportNonMovement, changeFixSendIntervalsOnRest, disableFRIOnRest, status, idlasttransaction," 
			+" sendtime, receivetime)"
			+" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			
			s.setInt(1,idDevice);
			s.setBoolean(2,enabled);
			s.setString(3, mode);
			s.setInt(4, checkInterval);
			s.setInt(5,sendInterval);
			s.setInt(6,restCheckInterval);
			s.setInt(7,restSendInterval);
			s.setInt(8,distance);
			s.setBoolean(9,discard_no_fix);
			s.setInt(10, movementDuration);
			s.setInt(11,nonMovementDuration);
			s.setInt(12,movementThreshold);
			s.setBoolean(13,reportMovement);
			s.setBoolean(14,reportNonMovement);
			s.setBoolean(15,changeFixSendIntervalsOnRest);
			s.setBoolean(16,disableFRIOnRest);
			// Placeholders 17 to 20 set the same empty status and zero transaction fields as the
			// speed-alert row.
			s.setString(17,"");
			s.setInt(18,0);
			s.setInt(19,0);
			s.setInt(20,0);
			
			s.executeUpdate();
			
			try
			{
				s.close();
			}
			catch(Exception e){};	
			
			return true;
		}
		catch(Exception x)
		{
			try
			{
				s.close();
			}
			catch(Exception e){}	
			x.printStackTrace();
	    	return false;
		}	
	}
	
	
	
	/**
	 * Removes every row keyed by this device id from eleven tables. Each delete runs on its own
	 * and swallows its errors, so a failure or a missing row in one table does not stop the
	 * deletes that follow.
	 */
	public void deleteNewDevice(int deviceId)
	{
		deleteRowFromTable("devices_skypatrol_tt8850","iddevice",deviceId);
		deleteRowFromTable("devices","iddevice",deviceId);
		deleteRowFromTable("admin_devices_authorization_history","iddevice",deviceId);
		deleteRowFromTable("sp_skypatrol_tt8850_functions_tracking","device_id",deviceId);
		deleteRowFromTable("sp_skypatrol_tt8850_functions_speed","device_id",deviceId);
		deleteRowFromTable("devices_synchronization","device_id",deviceId);
		deleteRowFromTable("emergency_contacts","device_id",deviceId);
		deleteRowFromTable("admin_vehicle_data","device_id",deviceId);
		deleteRowFromTable("admin_devices_location","device_id",deviceId);
		deleteRowFromTable("admin_devices_location_history","device_id",deviceId);
		deleteRowFromTable("device_basic_services","device_id",deviceId);
	}
	
	/**
	 * Only the id is bound as a parameter; table and column are pasted into the SQL text, so they
	 * must be fixed identifiers. Zero matching rows is not an error, and exceptions are discarded
	 * without being printed.
	 */
	public void deleteRowFromTable(String table,String column,int rowId)
	{
		PreparedStatement s = null;

		try 
		{
			String comando = "delete from "+table+" where ("+column+"=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, rowId);
	
			s.executeUpdate();
	
			try 
			{
				s.close();
			} catch (Exception e) 
			{
			}
	
		} catch (Exception e) 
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
	 * Sets the MSISDN of an existing TT8850 row. It returns true only when exactly one row
	 * changed, so an unknown iddevice gives 0 rows and returns false.
	 */
	public boolean editTT8850CommParams(int iddevice,String MSISDN)
	{
		PreparedStatement s = null;
		
		try
		{
			String comando="update devices_skypatrol_tt8850 set MSISDN=? where iddevice=?";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setString(1, MSISDN);
			s.setInt(2,iddevice);
			int rows=s.executeUpdate();
			try
			{
				s.close();
			}
			catch(Exception e){};	
			if (rows!=1)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch(Exception e)
		{
			try
			{
				s.close();
			}
			catch(Exception e1){}
			e.printStackTrace();
			return false;
		}
		
		
	}
	


}
