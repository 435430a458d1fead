/*
 * Stores, reads and deletes the database rows of GV500M tracking devices, and every method here
 * goes through the JDBC connection at appController.dataBaseController.conn. Registering a device
 * starts with storeDeviceInDevicesBASICTable, whose generated iddevice is then passed to
 * storeGV500MDeviceInGV500MTable and to the store methods for each function table. Most function
 * tables start their status, idlasttransaction, sendtime and receivetime columns at 0. The read
 * methods join devices with devices_queclink_gv500m, models and clients to build GV500MDeviceInfo
 * objects, and the plan lookups left-join mobile_operators to build GV500MCustomerPlan objects.
 * deleteNewDevice removes a device's rows from every table. No method throws: failures come back
 * as null or false, or are ignored.
 */
package solsalix;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import queclink_gv500m.GV500MCustomerPlan;
import queclink_gv500m.GV500MDeviceInfo;
import queclink_gv500m.GV500MService;

import caltavo.ClientsAndDevicesController;

public class GV500MAdminDataBaseMethods {

	/**
	 * Holds the controller whose dataBaseController.conn every method uses; it is set once in the
	 * constructor and never replaced.
	 */
	ClientsAndDevicesController appController;
	public GV500MAdminDataBaseMethods(ClientsAndDevicesController appController)
	{
		this.appController=appController;
	}
	
	//returns device_id on success, null otherwise
	public Integer storeDeviceInDevicesBASICTable(int userId,int model,String number,String nick,String color,int authorized,int messageDistributor,String IMEI,long since,int planId,int serviceId)
	{
		// The IMEI check against devices_queclink_gv500m only finds IMEIs whose rows were already
		// written by storeGV500MDeviceInGV500MTable, so that row must be added after this insert
		// succeeds.
		try
		{
			// Stays -1 when the NOT EXISTS filter found the IMEI and no row was inserted, because
			// no generated key is then returned.
			int generatedId=-1;
			// The devices row itself gets an empty IMEI, and the real IMEI is bound only to the
			// duplicate check.
			String blankIMEI="";
			//the row is only inserted when the IMEI is not yet registered for a GV500M device
			String comando="INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_queclink_gv500m where devices_queclink_gv500m.imei=?)";
			// RETURN_GENERATED_KEYS is required so that getGeneratedKeys can return the iddevice
			// the database assigns for the NULL in the column list.
			PreparedStatement s=appController.dataBaseController.conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			
			s.setInt(1,userId);
			s.setInt(2,model);
			s.setString(3,number);
			s.setString(4,nick);
			s.setString(5,color);
			s.setInt(6,authorized);
			s.setInt(7,messageDistributor);
			s.setString(8,blankIMEI);
			s.setLong(9,since);
			s.setInt(10,planId);
			s.setInt(11,serviceId);
			// Parameter 12 is the placeholder in the NOT EXISTS subquery, not a column of the
			// inserted row.
			s.setString(12,IMEI);
			s.executeUpdate();
			ResultSet rs=s.getGeneratedKeys();
			 if (rs.next()) {
				 generatedId= rs.getInt(1);
	           }
			 rs.close();
			 s.close();
			 // An IMEI that is already registered gives null here, and so does a database error in
			 // the catch blocks, so callers see the same result for both.
			 if (generatedId==-1)
				 return null;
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
	 * Returns one GV500MDeviceInfo for each device of the client. Because the joins are inner
	 * joins, a device without a devices_queclink_gv500m row, a models row or a clients row is left
	 * out. Gives an empty Vector when nothing matches and null when the query itself fails.
	 */
	public Vector getGV500MDevicesOfAnUser(int clientId)
	{
		
		Vector devices=new Vector<GV500MDeviceInfo>();
		ResultSet r=null;
		PreparedStatement s=null;
		
		try
		{
			String comando="select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,"
					     + "devices.authorized,devices.userid,devices.color,devices.customer_plan,"
					     + "devices_queclink_gv500m.IMEI,devices_queclink_gv500m.MSISDN,"
					     + "models.model,clients.timeZone,clients.units from devices " 
						 + " join devices_queclink_gv500m on devices.iddevice=devices_queclink_gv500m.iddevice"
						 + " join models on devices.model=models.idModel"
						 + " join clients on devices.userid=clients.clientId"
						 + " where (devices.userid=?);";
			
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,clientId);
			r=s.executeQuery();
			
			while (r.next())
			{
				// The per-row try means a row that fails to read or convert is skipped silently,
				// while the remaining rows are still collected.
				try
				{
					int deviceId=r.getInt(1);
					String nick=r.getString(2);
					int model=r.getInt(3);
					Integer messageDistributor=r.getInt(4);
					int authorized=r.getInt(5);
					int customerId=r.getInt(6); //the same as clientId
					String color=r.getString(7);
					int planId=r.getInt(8);
					String IMEI=r.getString(9);
					String MSISDN=r.getString(10);
					String modelName=r.getString(11);
					// Column 13 holds units and column 12 holds timeZone, which matches the select
					// order even though they are read out of sequence.
					String units=r.getString(13);
					String timeZoneId=r.getString(12);
					// TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a bad
					// stored zone gives an offset of 0 rather than an error.
					TimeZone timeZone= TimeZone.getTimeZone(timeZoneId);
					long now=System.currentTimeMillis();
					// getOffset(now) includes daylight saving as of this moment, so the offset
					// reflects when the list was built rather than any stored time.
					long currentOffset=timeZone.getOffset(now);
					// Floating-point division keeps fractional hours. For example, 19800000 ms
					// (5.5 h) becomes 5.5.
					Double hoursOffset=new Double(currentOffset/3600000.0);
					// The offset is passed as a float. For example, a zone at -3 hours gives
					// currentOffset -10800000, which becomes -3.0.
					GV500MDeviceInfo deviceInfo=new GV500MDeviceInfo(deviceId,customerId,authorized,model,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,units);
					devices.addElement(deviceInfo);
					
				}
				catch(Exception e)
				{
					
				}
			}
			r.close();
			s.close();
			return devices;	
			
		}catch (Exception x)
		{
			x.printStackTrace();
			// Either r or s may still be null if preparing or executing failed, and the inner
			// catch absorbs the resulting exception.
			try
			{
				r.close();
				s.close();
			}
			catch(Exception xx)
			{
				
			}
			return null;
		}	
	}
	
	/**
	 * Loads one device by iddevice with the same joins as the per-client list, and also reads
	 * devices.since, which it passes to the constructor overload that accepts it. Returns null
	 * when no joined row exists for that id or when the query fails.
	 */
	public GV500MDeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId)
	{
		ResultSet r=null;
		PreparedStatement s=null;				
		try
		{
			String comando="select devices.nick,devices.model,devices.messageDistributor,"
				     + "devices.authorized,devices.userid,devices.color,devices.customer_plan,devices.since,"
				     + "devices_queclink_gv500m.IMEI,devices_queclink_gv500m.MSISDN,"
				     + "models.model,clients.timeZone,clients.units from devices " 
					 + " join devices_queclink_gv500m on devices.iddevice=devices_queclink_gv500m.iddevice"
					 + " join models on devices.model=models.idModel"
					 + " join clients on devices.userid=clients.clientId"
					 + " where (devices.iddevice=?);";
		
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,deviceId);

			GV500MDeviceInfo deviceInfo=null;
			
			r=s.executeQuery();
			// iddevice identifies a single device, so only the first row is read.
			if (r.next())
			{
				String nick=r.getString(1);
		        int model=r.getInt(2);
				Integer messageDistributor=r.getInt(3);
				int authorized=r.getInt(4);
				int customerId=r.getInt(5);  //THE SAME AS CLIENTID
				String color=r.getString(6);
				int planId=r.getInt(7);
				// since is read as a long, the same type storeDeviceInDevicesBASICTable binds it
				// with.
				long since=r.getLong(8);
				String IMEI=r.getString(9);
				String MSISDN=r.getString(10);
				String modelName=r.getString(11);
				String units=r.getString(13);
				String timeZoneId=r.getString(12);
				TimeZone timeZone= TimeZone.getTimeZone(timeZoneId);
				long now=System.currentTimeMillis();
				long currentOffset=timeZone.getOffset(now);
				// The floating-point division keeps any fraction of an hour.
				Double hoursOffset=new Double(currentOffset/3600000.0);
				deviceInfo=new GV500MDeviceInfo(deviceId,customerId,authorized,model,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,since,units);
				r.close();
				s.close();

			}
			return deviceInfo;				
			
			
		}catch (Exception x)
		{
			x.printStackTrace();
			try
			{
				r.close();
				s.close();
			}
			catch(Exception xx)
			{
				
			}
			return null;
		}	
		
	}
	
	/**
	 * Lists the customer plans assigned to a domain, limited to one model. The inner join requires
	 * each plan to have a sp_queclink_gv500m_customer_plans row, while the left join keeps plans
	 * that have no matching mobile operator. Returns an empty Vector when none match and null on
	 * error.
	 */
	public Vector getDomainCustomerPlans(int domainId,int model_Id)
	{
		ResultSet r=null;
		PreparedStatement s=null;
		Vector customerPlans=new Vector<GV500MCustomerPlan>();
		try
		{
			String comando= "select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name," + 
						"sp_queclink_gv500m_customer_plans.include_reports"
						+ ",sp_queclink_gv500m_customer_plans.operatorId"
						+ ",mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name"
						+ " from admin_domains_customerplans"
						+ " join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id"
						+ " join sp_queclink_gv500m_customer_plans on admin_customer_plans.id=sp_queclink_gv500m_customer_plans.id"
						+ " left join mobile_operators on sp_queclink_gv500m_customer_plans.operatorId=mobile_operators.operatorId"
						+ " where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
			
			s=appController.dataBaseController.conn.prepareStatement(comando);
			// Prints only the SQL text with its placeholders, not the bound domain and model ids.
			System.out.println(comando);
			s.setInt(1,domainId);
			s.setInt(2,model_Id);
			r=s.executeQuery();
			while (r.next())
			{
				int planId=r.getInt(1);
				int modelId=r.getInt(2);
				String name=r.getString(3);
				// getBoolean maps a nonzero numeric include_reports to true and 0 to false.
				boolean includeReports=r.getBoolean(4);
				int operatorId=r.getInt(5);
				// When the left join finds no operator, these getInt calls read SQL NULL, which
				// JDBC returns as 0.
				int ubiknos_operator_countryId=r.getInt(6);
				int MCC=r.getInt(7);
				int MNC=r.getInt(8);
				// An operatorId of 0 is treated as no operator: the name stays "NONE" and column 9
				// is never read.
				String operatorName="NONE";
				
				if (operatorId!=0)  //IF not NONE
					operatorName=r.getString(9);
				
				MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
				GV500MCustomerPlan customerPlan=new GV500MCustomerPlan(planId,modelId,name,includeReports,operator);
				customerPlans.addElement(customerPlan);
			}
			r.close();
			s.close();
			return customerPlans;
			
			
		}catch (Exception x)
		{
			x.printStackTrace();
			try
			{
				r.close();
				s.close();
			}
			catch(Exception xx)
			{
				
			}
			return null;
		}	
	
	}
	
/**
 * Loads a single plan by id, using the same operator rules as getDomainCustomerPlans. Because
 * planId comes from the argument instead of the select list, every column index is one lower than
 * in that method. Returns null when the id has no sp_queclink_gv500m_customer_plans row or when
 * the query fails.
 */
public GV500MCustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId)
{
	ResultSet r=null;
	PreparedStatement s=null;
	GV500MCustomerPlan customerPlan=null;
	try
	{
		String comando="select admin_customer_plans.model_id,admin_customer_plans.name,"
				+ "sp_queclink_gv500m_customer_plans.include_reports,sp_queclink_gv500m_customer_plans.operatorId,"
				+ "mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name"
				+ " from admin_customer_plans"
				+ " join sp_queclink_gv500m_customer_plans on admin_customer_plans.id=sp_queclink_gv500m_customer_plans.id"
				+ " left join mobile_operators on sp_queclink_gv500m_customer_plans.operatorId=mobile_operators.operatorId"
				+ " where (admin_customer_plans.id=?)";
		
		s=appController.dataBaseController.conn.prepareStatement(comando);
		System.out.println(comando);
		s.setInt(1,planId);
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
			// For example, a plan whose operatorId is 0 gets a MobileOperator with id 0, MCC 0,
			// MNC 0 and name "NONE".
			String operatorName="NONE";
			
			if (operatorId!=0)  //IF not NONE
				operatorName=r.getString(8);
			
			MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
			customerPlan=new GV500MCustomerPlan(planId,modelId,name,includeReports,operator);
			r.close();
			s.close();
		}
		return customerPlan;
		
		
	}catch (Exception x)
	{
		x.printStackTrace();
		try
		{
			r.close();
			s.close();
		}
		catch(Exception xx)
		{
			
		}
		return null;
	}	
	
}


/**
 * Returns the services allowed for one device as GV500MService objects. An allowed row whose
 * service_id has no matching sp_queclink_gv500m_services row is dropped by the inner join. On
 * failure it returns null without printing anything.
 */
public Vector getAllowedServices(int deviceId)
{
	ResultSet r=null;
	PreparedStatement s=null;
	Vector allowedServices=new Vector<GV500MService>();;
	try
	{
		String comando="select sp_queclink_gv500m_services_allowed.service_id,sp_queclink_gv500m_services.name,sp_queclink_gv500m_services.description from sp_queclink_gv500m_services_allowed "+
                       " join sp_queclink_gv500m_services "+
					   " on sp_queclink_gv500m_services_allowed.service_id=sp_queclink_gv500m_services.id where (sp_queclink_gv500m_services_allowed.device_id=?);";
		
		
		s=appController.dataBaseController.conn.prepareStatement(comando);
		s.setInt(1,deviceId);
		r=s.executeQuery();
		
		// As with the device list, a row that throws while being read is skipped and the loop
		// continues.
		while (r.next())
		{
			try
			{
				int id=r.getInt(1);
				String name=r.getString(2);
				String description=r.getString(3);
				GV500MService service=new GV500MService(id,name,description);
				allowedServices.add(service);
			}
			catch(Exception e)
			{
				
			}
		}
		r.close();
		s.close();
		return allowedServices;
		
	}
	catch (Exception x)
	{
		try
		{
			r.close();
			s.close();
		}
		catch(Exception xx)
		{
			
		}
		return null;
	}	
}

/**
 * Returns every service defined in sp_queclink_gv500m_services, whatever any device is allowed,
 * using the same row mapping as getAllowedServices.
 */
public Vector getAllPossibleServices()
{
	ResultSet r=null;
	PreparedStatement s=null;
	Vector allowedServices=new Vector<GV500MService>();;
	try
	{
		String comando="select sp_queclink_gv500m_services.id,sp_queclink_gv500m_services.name,sp_queclink_gv500m_services.description from sp_queclink_gv500m_services; ";
		s=appController.dataBaseController.conn.prepareStatement(comando);
		r=s.executeQuery();
		
		while (r.next())
		{
			try
			{
				int id=r.getInt(1);
				String name=r.getString(2);
				String description=r.getString(3);
				GV500MService service=new GV500MService(id,name,description);
				allowedServices.add(service);
			}
			catch(Exception e)
			{
				
			}
		}
		r.close();
		s.close();
		return allowedServices;
		
	}
	catch (Exception x)
	{
		try
		{
			r.close();
			s.close();
		}
		catch(Exception xx)
		{
			
		}
		return null;
	}	
}


/**
 * Writes the GV500M-specific row that ties the iddevice from storeDeviceInDevicesBASICTable to its
 * IMEI, MSISDN and operator. Once this row exists, a later devices insert with the same IMEI is
 * refused. Returns false when the database rejects the insert.
 */
public boolean storeGV500MDeviceInGV500MTable(int iddevice,String IMEI,String MSISDN,int operator)
{
	
	PreparedStatement s=null;
	try 
	{
	String comando="INSERT INTO devices_queclink_gv500m (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";
	s=appController.dataBaseController.conn.prepareStatement(comando);
	s.setInt(1,iddevice);
	s.setString(2,IMEI);
	s.setString(3,MSISDN);
	s.setInt(4,operator);
	s.executeUpdate();
	// A failure to close after a successful insert is ignored, so the method still returns true.
	try
	{
		s.close();
	}
	catch(Exception xx)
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
		catch(Exception xx)
		{
			
		}	
		e.printStackTrace();
		return false;
	}
}//storeGV500MDeviceInGV500MTable




/**
 * idDevice is an Integer that setInt unboxes, so a null id throws a NullPointerException, which
 * the catch turns into false. The other store methods that take an Integer id behave the same way.
 */
public boolean storeDeviceInBasicConfigTable(Integer idDevice, int gtinf_interval,int ignitionByMotion)
{
	PreparedStatement s=null;

	try
	{
	String comando="INSERT INTO sp_queclink_gv500m_functions_config (device_id, gtinf_interval,ignition_by_motion) VALUES (?,?,?)";
	s=appController.dataBaseController.conn.prepareStatement(comando);
	s.setInt(1,idDevice);
	s.setInt(2, gtinf_interval);
	s.setInt(3, ignitionByMotion);
	s.executeUpdate();
	try
	{
		s.close();
	}
	catch(Exception xx)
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
		catch(Exception xx)
		{
			
		}
		x.printStackTrace();
		return false;
	}

}//storeDeviceInBasicConfigTable





/**
 * The id column is given NULL so the database assigns it. The four trailing state columns start at
 * 0, as they do in the other function tables.
 */
public boolean storeDeviceInMovementAlarmTable(Integer idDevice,int enabled,int distance,int on_alarm_action)
{
	PreparedStatement s=null;
	try
	{
		
		// The column list and the placeholder indexes must stay in the same order, because values
		// are bound by position only.
		String comando="INSERT INTO sp_queclink_gv500m_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
		s=appController.dataBaseController.conn.prepareStatement(comando);
		s.setInt(1,idDevice);
		s.setInt(2, enabled);
		s.setInt(3,distance);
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
		catch(Exception xx)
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
		catch(Exception xx)
		{
			
		}
		x.printStackTrace();
		return false;
	}
}//store device in movement alarm config table

/**
 * Stores the start/stop settings, binding seven arguments and then zeros for the four state
 * columns, eleven placeholders in total.
 */
public boolean storeDeviceInStartStopTable(Integer idDevice,int mode,int timeToStop,int timeToStart,int startSpeed,int longStopEnabled,int longStopTime)
{
	PreparedStatement s=null;
	try
	{
		
		String comando="INSERT INTO sp_queclink_gv500m_functions_start_stop (id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
		s=appController.dataBaseController.conn.prepareStatement(comando);
		s.setInt(1,idDevice);
		s.setInt(2, mode);
		s.setInt(3,timeToStop);
		s.setInt(4, timeToStart);
		s.setInt(5, startSpeed);
		s.setInt(6, longStopEnabled);
		s.setInt(7,longStopTime);
		s.setInt(8, 0);
		s.setInt(9,0);
		s.setInt(10, 0);
		s.setInt(11, 0);	
		s.executeUpdate();
		try
		{
			s.close();
		}
		catch(Exception xx)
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
		catch(Exception xx)
		{
			
		}

		x.printStackTrace();
		return false;
	}
}//store device in starts tops functions table



/**
 * phone is stored as given; enabled is a plain int flag with no range check here.
 */
public boolean storeDeviceInCallConfigTable(Integer idDevice,int enabled,String phone)
{
	
	PreparedStatement s=null;
	try
	{
		
		String comando="INSERT INTO sp_queclink_gv500m_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";
		s=appController.dataBaseController.conn.prepareStatement(comando);
		s.setInt(1,idDevice);
		s.setInt(2, enabled);
		s.setString(3,phone);
		s.setInt(4, 0);
		s.setInt(5, 0);
		s.setInt(6, 0);
		s.setInt(7, 0);
		s.executeUpdate();
		try
		{
			s.close();
		}
		catch(Exception xx)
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
		catch(Exception xx)
		{
			
		}
		x.printStackTrace();
		return false;
	}
}//storeDeviceInCallConfigTable



/**
 * phones is stored as a single string column, and numberOfRings goes into rings.
 */
public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice,int enabled,String phones,int numberOfRings)
{
	PreparedStatement ps=null;
	try
	{
		
		String comando="INSERT INTO sp_queclink_gv500m_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
		ps=appController.dataBaseController.conn.prepareStatement(comando);
		ps.setInt(1,idDevice);
		ps.setInt(2, enabled);
		ps.setString(3,phones);
		ps.setInt(4, numberOfRings);
		ps.setInt(5, 0);
		ps.setInt(6, 0);
		ps.setInt(7, 0);
		ps.setInt(8, 0);	
		ps.executeUpdate();
		try
		{
			ps.close();
		}
		catch(Exception xx)
		{
			
		}
		return true;
	}
	catch(Exception x)
	{
		try
		{
			ps.close();
		}
		catch(Exception xx)
		{
			
		}
		x.printStackTrace();
		return false;
	}
}//store device in auto answer call config table

/**
 * Stores only the enabled flag plus zeroed state columns.
 */
public boolean storeDeviceInIgnitionConfigTable(Integer idDevice,int enabled)
{
	PreparedStatement s=null;
	try
	{
		
		String comando="INSERT INTO sp_queclink_gv500m_functions_ignition (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
		s=appController.dataBaseController.conn.prepareStatement(comando);
		s.setInt(1,idDevice);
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
		catch(Exception xx)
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
		catch(Exception xx)
		{
			
		}
		x.printStackTrace();
		return false;
	}
}//storeDeviceInIgnitionConfigTable

/**
 * Same layout as the ignition table: idDevice, the enabled flag and four zeroed state columns.
 */
public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice,int enabled)
{
	PreparedStatement s=null;
	try
	{
		
		String comando="INSERT INTO sp_queclink_gv500m_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
		s=appController.dataBaseController.conn.prepareStatement(comando);
		s.setInt(1,idDevice);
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
		catch(Exception xx)
		{
			
		}
		return true;
	}
	catch(Exception x)
	{
		try
		{
			s.close();
		}catch(Exception xx){}
		x.printStackTrace();
		return false;
	}
}//storeDeviceInMotorDisableConfigTable

/**
 * The panic button row has no settings at all, only idDevice and the zeroed state columns.
 */
public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice)
{
	PreparedStatement ps=null;
	try
	{
		
		String comando="INSERT INTO sp_queclink_gv500m_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
		ps=appController.dataBaseController.conn.prepareStatement(comando);
		ps.setInt(1,idDevice);
		ps.setInt(2, 0);
		ps.setInt(3, 0);
		ps.setInt(4, 0);
		ps.setInt(5, 0);
		ps.executeUpdate();
		try
		{
			ps.close();
		}
		catch(Exception xx)
		{
			
		}
		return true;
	}
	catch(Exception x)
	{
		try
		{
			ps.close();
		}catch(Exception xx){}
		x.printStackTrace();
		return false;
	}
}//storeDeviceInPanicButtonConfigTable


/**
 * These fields have the same names as parameters of storeDeviceInSpeedAlertTable, which shadow
 * them there, so that method binds its arguments and never reads these fields.
 */
int mode=2;
int minSpeed=0;
int maxSpeed=120;
int validity=5;
int sendInterval=60;

/**
 * The state columns come before speed_to_show and units_to_show in the column list, so those two
 * are bound last, at indexes 12 and 13.
 */
public boolean storeDeviceInSpeedAlertTable(Integer idDevice,int enabled,int mode,int minSpeed,int maxSpeed,int validity,int sendInterval,int speedToShow,String unitsToShow)
{
	PreparedStatement s=null;
	try
	{
		
		String comando="INSERT INTO sp_queclink_gv500m_functions_speed (id, idDevice, enabled, current_mode, min_speed, max_speed, validity, send_interval, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		s=appController.dataBaseController.conn.prepareStatement(comando);
		s.setInt(1,idDevice);
		s.setInt(2, enabled);
		s.setInt(3, mode);
		s.setInt(4, minSpeed);
		s.setInt(5, maxSpeed);
		s.setInt(6, validity);
		s.setInt(7,sendInterval);
		s.setInt(8, 0);
		s.setInt(9,0);
		s.setInt(10, 0);
		s.setInt(11, 0);
		s.setInt(12,speedToShow);
		s.setString(13, unitsToShow);
		s.executeUpdate();
		try
		{
			s.close();
		}
		catch(Exception xx)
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
		catch(Exception xx)
		{
			
		}
		x.printStackTrace();
		return false;
	}
}//storeDeviceInSpeedAlertTable


/**
 * Binds the seven tracking settings at indexes 2 to 8 and the zeroed state columns at indexes 9 to
 * 12.
 */
public boolean storeDeviceInTrackingTable(Integer idDevice,int mode,int sendInterval,int mileage,int discardNoFix,int periodEnable,int IGFReportInterval,int cornerReport)
{
	PreparedStatement s=null;
	try
	{
		
		String comando="INSERT INTO sp_queclink_gv500m_functions_tracking (id, iddevice, current_mode, send_interval, mileage, discard_no_fix, period_enable, IGF_report_interval, corner_report,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?)";
		s=appController.dataBaseController.conn.prepareStatement(comando);
		s.setInt(1,idDevice);
		s.setInt(2, mode);
		s.setInt(3,sendInterval);
		s.setInt(4, mileage);
		s.setInt(5, discardNoFix);
		s.setInt(6, periodEnable);
		s.setInt(7,IGFReportInterval);
		s.setInt(8,cornerReport);
		s.setInt(9, 0);
		s.setInt(10, 0);
		s.setInt(11, 0);
		s.setInt(12, 0);
		s.executeUpdate();
		try
		{
			s.close();
		}
		catch(Exception xx)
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
		catch(Exception xx)
		{
			
		}
		x.printStackTrace();
		return false;
	}
}//storeDeviceInTrackingTable





/**
 * There are 23 placeholders: idDevice and the eighteen settings take indexes 1 to 19, and zeros
 * take 20 to 23. Adding a column means shifting these indexes so they still match the column list.
 */
public boolean storeDeviceInHarshDrivingTable(Integer idDevice,int enabled,int mode,int highSpeed,int deltaVHB,int deltaVHA, 
		int mediumSpeed, int deltaVMB, int deltaVMA, int deltaVLB, int deltaVLA, int outputId, int outputStatus,
		int duration, int toggleTimes, int turnAndBreakThreshold, int turnAndBreakDuration, int accelerateThreshold, 
		int accelerateDuration)
		
		
{
	PreparedStatement s=null;
	try
	{
		
		String comando="INSERT INTO sp_queclink_gv500m_functions_harsh_driving (id, iddevice, enabled, current_mode, high_speed, delta_vhb, delta_vha, medium_speed, delta_vmb, delta_vma, delta_vlb, delta_vla, output_id, output_status, duration, toggle_times, turn_and_break_threshold, turn_and_break_duration, accelerate_threshold, accelerate_duration, status, idlasttransaction, sendtime, receivetime  ) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		s=appController.dataBaseController.conn.prepareStatement(comando);
		s.setInt(1,idDevice);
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
		catch(Exception xx)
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
		catch(Exception xx)
		{
			
		}
		x.printStackTrace();
		return false;
	}
	
}//storeDeviceInHarshDrivingTable

/**
 * Stores the crash settings at indexes 2 to 8, followed by the four zeroed state columns.
 */
public boolean storeDeviceInCrashDetectionTable(Integer idDevice,int enabled,int mode,int sensitivity,int outputId, int outputStatus,int duration, int toggleTimes)
{
	PreparedStatement s=null;
	try
	{
		
		String comando="INSERT INTO sp_queclink_gv500m_functions_crash_detection (id, iddevice, enabled, current_mode, sensitivity, output_id, output_status, duration, toggle_times, status, idlasttransaction, sendtime, receivetime  ) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?)";
		s=appController.dataBaseController.conn.prepareStatement(comando);
		s.setInt(1,idDevice);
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
		catch(Exception xx)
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
		catch(Exception xx)
		{
			
		}
		x.printStackTrace();
		return false;
	}
	
}//storeDeviceInCrashDetectionTable




/**
 * This table is keyed by device_id, and last_zone_sync starts at 0.
 */
public boolean storeDeviceInSpecificSyncTable(Integer idDevice)
{
	PreparedStatement s=null;
	try
	{
		
		String comando="INSERT INTO sp_queclink_gv500m_synchronization (device_id, last_zone_sync) VALUES (?,?)";
		s=appController.dataBaseController.conn.prepareStatement(comando);
		s.setInt(1,idDevice);
		s.setInt(2, 0);
		s.executeUpdate();
		try
		{
			s.close();
		}
		catch(Exception xx)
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
		catch(Exception xx)
		{
			
		}
		x.printStackTrace();
		return false;
	}

}//storeDeviceInSpecificSyncTable



/**
 * Removes every row created for a device, e.g. to undo a registration that failed partway. Each
 * delete swallows its own errors, so every table is tried even if earlier ones fail or have no
 * row. Returns whether the device's own rows (devices_queclink_gv500m, devices) were deleted.
 */
public boolean deleteNewDevice(int deviceId)
{
		
		// Because &= on booleans does not short-circuit, the devices delete still runs when this
		// one fails. Each call returns true once its statement executes, even if it matched no
		// row.
		boolean deleted = deleteDeviceIdRowProvisional("devices_queclink_gv500m",deviceId);
		deleted &= deleteDeviceIdRowProvisional("devices",deviceId);
		// The tables in this group are deleted through their iddevice column, and their results do
		// not affect the return value.
		deleteDeviceIdRowProvisional("admin_devices_authorization_history",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv500m_functions_call", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv500m_functions_autoanswercall", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv500m_functions_start_stop", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv500m_functions_ignition", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv500m_functions_motor_disable", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv500m_functions_move_alarm", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv500m_functions_panic_button", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv500m_functions_speed", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv500m_functions_tracking", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv500m_functions_harsh_driving", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv500m_functions_crash_detection", deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gv500m_functions_distance_meter",deviceId);
		// The tables from here on are keyed by device_id, so they go through deleteRowFromTable,
		// which reports nothing.
		deleteRowFromTable("sp_queclink_gv500m_synchronization","device_id",deviceId);
		deleteRowFromTable("devices_synchronization","device_id", deviceId);
		deleteRowFromTable("emergency_contacts","device_id", deviceId);
		deleteRowFromTable("admin_vehicle_data","device_id", deviceId);
		deleteRowFromTable("admin_devices_location","device_id", deviceId);
		deleteRowFromTable("admin_devices_location_history","device_id", deviceId);
		deleteRowFromTable("device_basic_services", "device_id",deviceId);
		return deleted;
}//delete new device

	
/**
 * Deletes every row of a table whose given column equals rowId. Only rowId is bound as a
 * parameter; the table and column names are concatenated into the SQL text, and the callers here
 * pass fixed names. Errors are ignored and the method returns nothing, so callers cannot tell
 * whether the delete worked.
 */
public void deleteRowFromTable(String table,String column,int rowId)
{
		PreparedStatement s=null;
		try
		{
			String comando="delete from "+table+" where ("+column+"=?);";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, rowId);
			s.executeUpdate();
			try
			{
				s.close();
			}
			catch(Exception xxx)
			{
				
			}
		}
		catch(Exception e)
		{
			
			try
			{
				s.close();
			}
			catch(Exception xxx)
			{
				
			}
		}
}//delet row from table
	
	
/**
 * Same as deleteRowFromTable with the column fixed to iddevice; true when the delete ran.
 */
public boolean deleteDeviceIdRowProvisional(String table,int deviceId)
{
		PreparedStatement s=null;
		try
		{
			String comando="delete from "+table+" where (iddevice=?);";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			s.executeUpdate();
			try
			{
				s.close();
			}
			catch(Exception xxx)
			{
				
			}
			// Returns true whenever the statement executes, including when zero rows matched.
			return true;
		}
		catch(Exception e)
		{
			try
			{
				s.close();
			}catch(Exception xx){}
			return false;
		}
	
}//delete provisional id_row from table


/**
 * Replaces the stored MSISDN of one device.
 */
public boolean editGV500MCommParams(int iddevice,String MSISDN)
{
		PreparedStatement s=null;
		try
		{
			
			String comando="update devices_queclink_gv500m set MSISDN=? where iddevice=?";
			s=appController.dataBaseController.conn.prepareStatement(comando);
			s.setString(1, MSISDN);
			s.setInt(2, iddevice);
			int rows=s.executeUpdate();
			try
			{
				s.close();
			}
			catch(Exception xx)
			{
				
			}
			// Only exactly one updated row counts as success, so an unknown iddevice, which
			// updates 0 rows, returns false.
			if (rows!=1)
				return false;
			else
				return true;
		}
		catch(Exception e)
		{
			try
			{
				s.close();
			}
			catch(Exception xx)
			{
				
			}
			e.printStackTrace();
			return false;
		}
	
}//editGV500MCommParams



/**
 * Unlike the other function tables, the column list has no id column. total_distance and last_read
 * start at 0 along with the state columns.
 */
public boolean storeDeviceInDistanceMeterTable(Integer idDevice)
{
	PreparedStatement s=null;
	try
	{
		
		String comando="INSERT INTO sp_queclink_gv500m_functions_distance_meter ( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
		s=appController.dataBaseController.conn.prepareStatement(comando);
		s.setInt(1,idDevice);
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
		catch(Exception xx)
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
		catch(Exception xx)
		{
			
		}
		x.printStackTrace();
		return false;
	}
}//store device in distance meter table

/**
 * Removes every allowed-service row of the device and returns true even if it had none. A device's
 * service set can then be rebuilt with one addServiceToDevice call per service.
 */
public boolean deleteDeviceServices(int deviceId)
{
	try
	{
	String update="delete from sp_queclink_gv500m_services_allowed where (device_id=?)";
	PreparedStatement s=appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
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
 * Adds one allowed service for the device and returns the generated key of the new row. Returns
 * null when no key comes back or the insert fails.
 */
public Integer addServiceToDevice(int deviceId,int serviceId)
{
	try
	{
		String update="insert into sp_queclink_gv500m_services_allowed (service_id,device_id) values (?,?)";
		int generatedId=-1;
		PreparedStatement s=appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
		s.setInt(1, serviceId);
		s.setInt(2, deviceId);
		s.executeUpdate();
		ResultSet rs=s.getGeneratedKeys();
		 if (rs.next()) {
			 generatedId= rs.getInt(1);
           }
		 rs.close();
		 s.close();
		 // -1 means getGeneratedKeys returned no row, which is reported as null, the same result
		 // as a failure.
		 if (generatedId==-1)
			 return null;
		 return new Integer(generatedId);
	}
	catch(Exception e)
	{
		e.printStackTrace();
		return null;
	}
}




	
}
