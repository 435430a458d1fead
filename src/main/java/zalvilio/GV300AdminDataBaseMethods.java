/*
 * Reads and writes the database records behind GV300 devices for an admin layer: device rows,
 * their customer plans with mobile operator data, allowed services and per-function configuration
 * tables. Every method borrows the one connection reachable through the controller given at
 * construction, and runs one or a few prepared statements on it. Registering a device starts with
 * the base devices insert, whose generated id is then passed to the GV300 table and the
 * per-function tables. deleteNewDevice walks the same tables to remove a device. Failures surface
 * as null, false or an empty result, not as thrown exceptions.
 */
package zalvilio;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import queclink_gv300.GV300CustomerPlan;
import queclink_gv300.GV300DeviceInfo;
import queclink_gv300.GV300Service;

import caltavo.ClientsAndDevicesController;

public class GV300AdminDataBaseMethods {
	
	/**
	 * Source of the shared JDBC connection, read as appController.dataBaseController.conn on every
	 * call; it is not cached, so each call uses whatever connection the controller holds at that
	 * moment.
	 */
	ClientsAndDevicesController appController;
	
	/**
	 * Only stores the controller; no connection is opened or checked here, so a missing connection
	 * first shows up as a caught exception in whichever method runs first.
	 */
	public GV300AdminDataBaseMethods (ClientsAndDevicesController appController){
		
		this.appController=appController;
		
	}
	
	/**
	 * Inserts the base devices row and returns its generated iddevice, or null when nothing was
	 * inserted or the insert failed. The SELECT ... FROM dual WHERE NOT EXISTS form makes the
	 * insert conditional inside one statement. If the IMEI is already in devices_queclink_gv300,
	 * the select yields no row and executeUpdate affects 0 rows. getGeneratedKeys is then empty,
	 * generatedId stays -1 and the caller gets null. The returned id is what the per-function
	 * store methods and storeGV300DeviceInGV300Table expect as their device id.
	 */
	public Integer storeDeviceInDevicesBASICTable(int userId,int model,String number,String nick,String color,int authorized,
    		int messageDistributor,String IMEI,long since, int planId,int serviceId){
		
		
		try{
		int generatedId=-1;
		
		// Bound to parameter 8, the devices.IMEI column, while the IMEI argument goes only to
		// parameter 12.
		String blankIMEI="";
		
		// the row is only inserted if the IMEI is not yet registered in the GV300 table
		String comando="INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) " +
				"select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_queclink_gv300 where devices_queclink_gv300.imei=?)";
		
		
		// RETURN_GENERATED_KEYS is needed so getGeneratedKeys below can hand back the
		// auto-assigned iddevice; iddevice is passed as NULL in the select list rather than bound.
		PreparedStatement s = 
    			appController.dataBaseController.conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
        s.setInt(1, userId);
        s.setInt(2, model);
        s.setString(3, number);
        s.setString(4, nick);
        s.setString(5, color);
        s.setInt(6, authorized);
        s.setInt(7, messageDistributor);
        s.setString(8,blankIMEI);
        s.setLong(9, since);
        s.setInt(10, planId);
        s.setInt(11, serviceId);
        // Parameter 12 is the IMEI inside the NOT EXISTS subquery, the last placeholder in the
        // text even though it is not a column value.
        s.setString(12, IMEI);
       
        // The row count is ignored; whether a row went in is judged only from the generated keys
        // that follow.
        s.executeUpdate();
      
        ResultSet rs=s.getGeneratedKeys();
        
        // At most one key is read: one statement inserts at most one row here.
        if(rs.next()){
        	
        	generatedId=rs.getInt(1);
        	
        }
        
        rs.close();
        
    	s.close();
    	
    	// The -1 sentinel maps to null, so callers test for null rather than for a negative id.
    	if(generatedId==-1){
    		
    		return null;
    		
    	}else{
    	
    	return new Integer(generatedId); 
    	
    	}
        
      
    
		}catch(SQLException sqle){
    		
    		// SQL failures are printed twice, once as text and once as a stack trace, and then
    		// turned into null, the same value as the "IMEI already registered" case.
    		System.out.println(sqle);
    		sqle.printStackTrace();
  
    		return null;
    		
    	}catch(Exception e){
    		
    		e.printStackTrace();
    		
    		return null;
    		
    	}
		
		
	}
	
	/**
	 * Lists every GV300 device belonging to one client as GV300DeviceInfo objects. The inner joins
	 * mean a device appears only if it has a devices_queclink_gv300 row, a models row and a
	 * clients row. Returns an empty Vector when the client has none, and null only when the query
	 * itself fails.
	 */
	public Vector getGV300DevicesOfAnUser(int clientId){
		
		Vector devices=new Vector();
		
		ResultSet r=null;
		
		PreparedStatement s=null;
		
		try{
			
			// Column positions matter: the reads below go by index, and 11 is models.model, 12 the
			// client's timeZone and 13 units. Adding a column in the middle shifts every later
			// getXxx index.
			String comando="select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized," +
					"devices.userid,devices.color,devices.customer_plan," +
					"devices_queclink_gv300.IMEI,devices_queclink_gv300.MSISDN," +
					"models.model,clients.timeZone,clients.units from devices " +
					" join devices_queclink_gv300 on devices.iddevice=devices_queclink_gv300.iddevice " +
					"join models on devices.model=models.idModel " +
					"join clients on devices.userid=clients.clientId " +
					"where (devices.userid=?);";
			
			s=appController.dataBaseController.conn.prepareStatement(comando);
			
			s.setInt(1,clientId);
			
			r=s.executeQuery();
			
			GV300DeviceInfo deviceInfo;
			
			// Each row is read inside its own try, so a row that throws while being read or
			// converted is silently skipped and the loop goes on with the next one.
			while(r.next()){
				
				try{
				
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
				
				// Read out of column order on purpose: 13 is units and 12, read next, is the time
				// zone ID.
				String units=r.getString(13);
				
				String timeZoneId=r.getString(12);
				
				// TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so an
				// unknown stored zone gives offset 0, not an error.
				TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
				
				long now = 	System.currentTimeMillis();
				
				// getOffset(now) includes daylight saving in force at the moment of this call, so
				// the same device can report different hour offsets across the year.
				long currentOffset=timeZone.getOffset(now);
				
				// This is floating-point division, so any fraction of an hour is kept in the
				// Double. For example, 19800000 ms (5.5 h) gives 5.5, and
				// -12600000 ms (-3.5 h) gives -3.5.
				Double hoursOffset=new Double(currentOffset/(1000.0*60*60)); 
			
				// The 14-argument constructor is used here, without since; the single-device
				// lookup below uses the 15-argument form that adds since.
				deviceInfo=new GV300DeviceInfo(deviceId,customerId,authorized,model,MSISDN,messageDistributor,modelName,nick,
						timeZone,hoursOffset.floatValue(),IMEI,planId,color,units);
						
						devices.addElement(deviceInfo);
				
			}catch(Exception e){
				
				
				
			}
				
			}
			
			r.close();
			
	    	s.close();
			
			// Resources are closed only on the normal path here; the catch below repeats the
			// closes, tolerating either being null.
			return devices;	
			
		}catch(Exception e){
			
			e.printStackTrace();
			
			try{
				
				r.close();
				
				s.close();
				
			}catch(Exception ee){
				
				
				
			}
			
			// Null tells the caller the query failed, as opposed to an empty Vector for a client
			// with no devices.
			return null;	
			
			
		}
		
	}
	
	/**
	 * Loads one device by iddevice with its IMEI, MSISDN, model name, client time zone and units,
	 * plus since. Returns null both when no joined row exists and when an exception occurs.
	 */
	public GV300DeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId){
		
		ResultSet r=null;
		
		PreparedStatement s=null;
		
		try{
			
			// Same joins as the list query but without iddevice in the select list, so every index
			// is one lower: 8 is since, 11 the model name, 12 the time zone and 13 units.
			String comando="select devices.nick,devices.model,devices.messageDistributor,devices.authorized," +
					"devices.userid,devices.color,devices.customer_plan,devices.since," +
					"devices_queclink_gv300.IMEI,devices_queclink_gv300.MSISDN," +
					"models.model,clients.timeZone,clients.units from devices " +
					" join devices_queclink_gv300 on devices.iddevice=devices_queclink_gv300.iddevice " +
					"join models on devices.model=models.idModel " +
					"join clients on devices.userid=clients.clientId " +
					"where (devices.iddevice=?);";
			
			s=appController.dataBaseController.conn.prepareStatement(comando);
			
			s.setInt(1,deviceId);
			
			GV300DeviceInfo deviceInfo=null;
			
			r=s.executeQuery();
			
			// Only the first row is used; iddevice is expected to match at most one row of the
			// join.
			if(r.next()){
				
			
				
					
				String nick=r.getString(1);
				
				int model=r.getInt(2);
				
				Integer messageDistributor=r.getInt(3);
				
				int authorized=r.getInt(4);
				
				int customerId=r.getInt(5);
				
				String color=r.getString(6);
				
				int planId=r.getInt(7);
				
				// since is read as a long; it is the same value storeDeviceInDevicesBASICTable
				// wrote with setLong.
				long since=r.getLong(8);
				
				String IMEI=r.getString(9);
				
				String MSISDN=r.getString(10);
				
				String modelName=r.getString(11);
				
				String units=r.getString(13);
				
				String timeZoneId=r.getString(12);
				
				TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
				
				long now = 	System.currentTimeMillis();
				
				long currentOffset=timeZone.getOffset(now);
				
				// Same floating-point division as in the list query: -16200000 ms (-4.5 h) gives
				// -4.5.
				Double hoursOffset=new Double(currentOffset/(1000.0*60*60)); 
				
				// This 15-argument constructor places since between color and units.
				deviceInfo=new GV300DeviceInfo(deviceId,customerId,authorized,model,MSISDN,messageDistributor,modelName,nick,
						timeZone,hoursOffset.floatValue(),IMEI,planId,color,since,units);
						
						
				r.close();
				
		    	s.close();
				
			}
			
			// Stays null when r.next() found nothing, so "not found" and "failed" look the same to
			// callers.
			return deviceInfo;
			
		}catch(Exception e){
			
			e.printStackTrace();
			
			try{
				
				r.close();
				
				s.close();
				
			}catch(Exception ee){
				
				
				
			}
			
			return null;	
			
		}
		
	}
	
	/**
	 * Returns the customer plans a domain may offer for one device model, each with its mobile
	 * operator. The inner joins need both an admin_customer_plans row and a matching
	 * sp_queclink_gv300_customer_plans row, keyed by the same id. The operator is a LEFT JOIN, so
	 * plans without an operator still appear. Empty Vector when nothing matches, null on failure.
	 */
	public Vector getDomainCustomerPlans(int domainId,int model_Id){
		
		ResultSet r=null;
		PreparedStatement s=null;
		Vector customerPlans=new Vector();
		
		try{
		
			// Filtering is on both domainid and model_id; column positions 1 to 9 are read by
			// index below.
			String comando="select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id," +
					"admin_customer_plans.name,sp_queclink_gv300_customer_plans.include_reports," +
					"sp_queclink_gv300_customer_plans.operatorId,mobile_operators.ubiknos_countryId," +
					"mobile_operators.MCC,mobile_operators.MNC," +
					"mobile_operators.name from admin_domains_customerplans " +
					"join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id " +
					"join sp_queclink_gv300_customer_plans on admin_customer_plans.id=sp_queclink_gv300_customer_plans.id " +
					"left join mobile_operators on sp_queclink_gv300_customer_plans.operatorId=mobile_operators.operatorId " +
					"where ((admin_domains_customerplans.domainid=?) " +
					"and (admin_customer_plans.model_id=?))";
			
			s=appController.dataBaseController.conn.prepareStatement(comando);
			// Prints the SQL text with placeholders, not the bound values, on every call.
			System.out.println(comando);
			s.setInt(1,domainId);
			
			s.setInt(2,model_Id);
			
			r=s.executeQuery();
			
			while(r.next()){
				
				int planId=r.getInt(1);
				
				int modelId=r.getInt(2);
				
				String name=r.getString(3);
				
				boolean includeReports=r.getBoolean(4);
				
				// With the LEFT JOIN, the operator columns come back as SQL NULL when no operator
				// matches, and JDBC getInt returns 0 for NULL. So ubiknos_countryId, MCC and MNC
				// read as 0 in that case.
				int operatorId=r.getInt(5);
				
				int ubiknos_operator_countryId=r.getInt(6);
				
				int MCC=r.getInt(7);
				
				int MNC=r.getInt(8);
				
				// Default name used whenever operatorId is 0, the value getInt also yields for a
				// NULL operatorId.
				String operatorName="NONE";
				
				// operatorId comes from the plan table, not from mobile_operators. A nonzero id
				// with no matching operator row therefore reads the NULL name column and gives a
				// null operatorName.
				if(operatorId!=0){
					
					operatorName=r.getString(9);	
					
				}
				
				// A MobileOperator is built for every plan, including the placeholder with id 0
				// and name "NONE", so plan.operator is never null here.
				MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
				
				GV300CustomerPlan customerPlan=new GV300CustomerPlan(planId,modelId,name,includeReports,operator);
				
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
				
			}catch(Exception ee){
				
				
				
			}
			
			// Null on any failure, including a failure partway through the loop; plans already
			// collected are discarded.
			return null;	
			
		}
		
	}
	
	/**
	 * Looks up a single plan by id with its operator data, using the same joins and operator rules
	 * as getDomainCustomerPlans without the domain filter. Returns null when the id has no row in
	 * both plan tables, or on failure.
	 */
	public GV300CustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId){
		
		ResultSet r=null;
		PreparedStatement s=null;
		
		GV300CustomerPlan customerPlan=null;
		
		try{
		
			// No plan id column is selected, since the caller's planId is reused, so indexes here
			// are one lower than in the domain query: 4 is operatorId and 8 the operator name.
			String comando="select admin_customer_plans.model_id," +
					"admin_customer_plans.name,sp_queclink_gv300_customer_plans.include_reports," +
					"sp_queclink_gv300_customer_plans.operatorId,mobile_operators.ubiknos_countryId," +
					"mobile_operators.MCC,mobile_operators.MNC," +
					"mobile_operators.name from admin_customer_plans " +
					"join sp_queclink_gv300_customer_plans on admin_customer_plans.id=sp_queclink_gv300_customer_plans.id " +
					"left join mobile_operators on sp_queclink_gv300_customer_plans.operatorId=mobile_operators.operatorId " +
					"where (admin_customer_plans.id=?)";
			
			s=appController.dataBaseController.conn.prepareStatement(comando);
			System.out.println(comando);
			s.setInt(1,planId);
			
			r=s.executeQuery();
			
			// Only the first row is used; admin_customer_plans.id is the key the query filters on.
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
				
				customerPlan=new GV300CustomerPlan(planId,modelId,name,includeReports,operator);
				
				r.close();
		    	s.close();
			}		
			
			// Null when no row matched, the same as the failure path.
			return customerPlan;
			
			
		}catch(Exception e){
			
			e.printStackTrace();
			
			try{
				
				r.close();
				
				s.close();
				
			}catch(Exception ee){
				
				
				
			}
			
			return null;	
			
		}
		
	}
	
	/**
	 * Lists the services allowed for one device, joining sp_queclink_gv300_services_allowed to the
	 * service catalogue by service_id. A bad row is skipped, and a failing query returns null
	 * without printing anything.
	 */
	public Vector getAllowedServices(int deviceId){
		
		ResultSet r=null;
		PreparedStatement s=null;
		
		Vector allowedServices=new Vector();
		
		try{
			
			// This table is keyed by device_id, not iddevice, and so is the delete in
			// deleteDeviceServices.
			String comando="select sp_queclink_gv300_services_allowed.service_id," +
					"sp_queclink_gv300_services.name," +
					"sp_queclink_gv300_services.description from sp_queclink_gv300_services_allowed " +
					" join sp_queclink_gv300_services " +
					" on sp_queclink_gv300_services_allowed.service_id=sp_queclink_gv300_services.id " +
					"where (sp_queclink_gv300_services_allowed.device_id=?);";
		
			s=appController.dataBaseController.conn.prepareStatement(comando);
			
			s.setInt(1,deviceId);
			
			r=s.executeQuery();
			
			GV300Service service;
			
			while(r.next()){
				
				// Per-row try: a row that throws is silently left out, so the Vector can be
				// shorter than the result set.
				try{
				
				int id=r.getInt(1);
				
				String name=r.getString(2);
				
				String description=r.getString(3);
				
				service=new GV300Service(id,name,description);
				
				allowedServices.add(service);
				
				}catch(Exception e){}
				
			}
			
			r.close();
			
			s.close();
			
			return allowedServices;
			
		}catch(Exception e){
			
			try{
				
				r.close();
				
				s.close();
				
			}catch(Exception ee){}
			
			// Unlike most methods here, the exception is neither printed nor logged before
			// returning null.
			return null;	
				
		}
		
	}

	/**
	 * Returns the full service catalogue with the same row handling as getAllowedServices: bad
	 * rows are skipped, and a failing query gives null without printing.
	 */
	public Vector getAllPossibleServices(){
	
		ResultSet r=null;
		PreparedStatement s=null;
		
		Vector allowedServices=new Vector();
	
		try{
		
			// No WHERE and no bound parameters; every sp_queclink_gv300_services row is read.
			String comando="select sp_queclink_gv300_services.id," +
					"sp_queclink_gv300_services.name," +
					"sp_queclink_gv300_services.description from sp_queclink_gv300_services; ";
	
			s=appController.dataBaseController.conn.prepareStatement(comando);

			r=s.executeQuery();

			GV300Service service;

			while(r.next()){
			
				try{

					int id=r.getInt(1);

					String name=r.getString(2);

					String description=r.getString(3);

					service=new GV300Service(id,name,description);

					allowedServices.add(service);
			
				}catch(Exception e){}
			
			}
	
		r.close();
		
		s.close();
		
		return allowedServices;
		
		}catch(Exception e){
			
			try{
			
				r.close();
			
				s.close();
			
			}catch(Exception ee){}
			
			return null;	
				
		}
	
	}
	
	/**
	 * Adds the GV300-specific row linking an existing iddevice to its IMEI, MSISDN and operator.
	 * Callers pass the id returned by storeDeviceInDevicesBASICTable. This is the table the NOT
	 * EXISTS check there looks at, so once this row exists the same IMEI can no longer be
	 * registered.
	 */
	public boolean storeGV300DeviceInGV300Table(int iddevice,String IMEI, String MSISDN,int operator){
		
		PreparedStatement s=null;
    	
    	String comando="INSERT INTO devices_queclink_gv300 (iddevice, IMEI, MSISDN,operator)" +
    			" VALUES (?,?,?,?)";
        
    	try{
    		
    		s = appController.dataBaseController.conn.prepareStatement(comando);
        
    		s.setInt(1, iddevice);
            s.setString(2, IMEI);
            s.setString(3, MSISDN);
            s.setInt(4, operator);
         
                
            // The affected row count is not checked; true only means no exception was thrown.
            s.executeUpdate();
           
            try{
                            
                s.close();
                
                }catch(Exception e){
                	
                            
                }
        
            // A failure while closing the statement is swallowed, so it cannot turn a successful
            // insert into false.
            return true;
            
    	}catch(Exception e){
    		
    		try{
                
                s.close();
                
                }catch(Exception ee){
                	
                            
                }
    		
    		
    		e.printStackTrace();
    		
    		// False covers every failure, for example a key or constraint rejection by the
    		// database.
    		return false;
    		
    	}
		
		
	}
	
	/**
	 * Creates the initial movement alarm row for a device from the given settings. The same
	 * pattern is followed by every store...Table method below: bind the configuration, zero the
	 * status and timing fields, insert, and return true unless an exception occurred.
	 */
	public boolean storeDeviceInMovementAlarmTable(Integer idDevice,int enabled,int distance,int on_alarm_action){
		
		PreparedStatement s=null;
        
        // id is written as NULL in the SQL text rather than bound, so placeholder 1 is idDevice.
        String comando=
        		"INSERT INTO sp_queclink_gv300_functions_move_alarm " +
        		"(id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) " +
        		"VALUES (NULL,?,?,?,?,?,?,?,?)";	
        
        try{
            
            s = appController.dataBaseController.conn.prepareStatement(comando);
            
                
            // idDevice is an Integer unboxed by setInt, so a null id throws here, is caught, and
            // the method returns false.
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, distance);
            s.setInt(4, on_alarm_action);
            
            // Placeholders 5 to 8 are status, idlasttransaction, sendtime and receivetime, all
            // starting at 0 for a new row.
            s.setInt(5, 0);
            s.setInt(6, 0);
            s.setInt(7, 0);
            s.setInt(8, 0);
            
           
             s.executeUpdate();
           
            try{
                            
                s.close();
                
                }catch(Exception e){
                	
                            
                }
        
                return true;
                
        }catch(Exception e){
               
            try{
                    
                s.close();
                    
                }catch(Exception ee){
                		
                            
                }
                
            e.printStackTrace();
            return false;
            
        }
		
		
	}
	
	/**
	 * Creates the initial start/stop (idle) configuration row; mode is stored in the current_mode
	 * column.
	 */
	public boolean storeDeviceInIdleAlarmTable(Integer idDevice,int mode,int timeToStop,int timeToStart,
			int startSpeed,int longStopEnabled,int longStopTime){
		
		PreparedStatement s=null;
        
        String comando=
        		"INSERT INTO sp_queclink_gv300_functions_start_stop " +
        		"(id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, " +
        		"idlasttransaction, sendtime, receivetime) " +
        		"VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";	
        
        try{
            
            s = appController.dataBaseController.conn.prepareStatement(comando);
            
                
            s.setInt(1, idDevice);
            s.setInt(2, mode);
            s.setInt(3, timeToStop);
            s.setInt(4, timeToStart);
            
            s.setInt(5, startSpeed);
            s.setInt(6, longStopEnabled);
            s.setInt(7, longStopTime);
            
            // Placeholders 8 to 11 zero status, idlasttransaction, sendtime and receivetime.
            s.setInt(8, 0);
            s.setInt(9, 0);
            s.setInt(10, 0);
            s.setInt(11, 0);
            
           
             s.executeUpdate();
           
            try{
                            
                s.close();
                
                }catch(Exception e){
                	
                            
                }
        
                return true;
                
        }catch(Exception e){
               
            try{
                    
                s.close();
                    
                }catch(Exception ee){
                		
                            
                }
                
            e.printStackTrace();
            return false;
            
        }
		
	}
	
	/**
	 * Creates the call configuration row holding the number in phone_to_call.
	 */
	public boolean storeDeviceInCallConfigTable(Integer idDevice,int enabled,String phone){
		
		PreparedStatement s=null;
        
        String comando=
        		"INSERT INTO sp_queclink_gv300_functions_call " +
        		"(id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) " +
        		"VALUES (NULL,?,?,?,?,?,?,?)";	
        
        try{
            
            s = appController.dataBaseController.conn.prepareStatement(comando);
            
                
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            // The phone number is bound as a string, so leading zeros or a plus sign are kept as
            // given.
            s.setString(3, phone);
            
            s.setInt(4, 0);
            s.setInt(5, 0);
            s.setInt(6, 0);
            s.setInt(7, 0);
            
           
             s.executeUpdate();
           
            try{
                            
                s.close();
                
                }catch(Exception e){
                	
                            
                }
        
                return true;
                
        }catch(Exception e){
               
            try{
                    
                s.close();
                    
                }catch(Exception ee){
                		
                            
                }
                
            e.printStackTrace();
            return false;
            
        }
		
	}
	
	/**
	 * Creates the auto-answer call configuration row. The four stealthy and alarm flags are stored
	 * as given, as ints.
	 */
	public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice,int enabled,int currentMode,
			int stealthyPhoneNumber,int stealthyMicrophone,int stealthySpeaker,int sendAlarmMessage){
		
		PreparedStatement s=null;
        
        String comando=
        		"INSERT INTO sp_queclink_gv300_functions_autoanswercall " +
        		"(id,idDevice,enabled, current_mode, stealthy_phone_number, stealthy_microphone, stealthy_speaker, " +
        		"send_alarm_message, status, idlasttransaction, sendtime, receivetime) " +
        		"VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";	
        
        try{
            
            s = appController.dataBaseController.conn.prepareStatement(comando);
            
                
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, currentMode);
            s.setInt(4, stealthyPhoneNumber);
            s.setInt(5, stealthyMicrophone);
            s.setInt(6, stealthySpeaker);
            s.setInt(7, sendAlarmMessage);
            // Placeholders 8 to 11 are the zeroed status and timing fields, after the seven
            // configuration values.
            s.setInt(8, 0);
            s.setInt(9, 0);
            s.setInt(10, 0);
            s.setInt(11, 0);          
           
             s.executeUpdate();
           
            try{
                            
                s.close();
                
                }catch(Exception e){
                	
                            
                }
        
                return true;
                
        }catch(Exception e){
               
            try{
                    
                s.close();
                    
                }catch(Exception ee){
                		
                            
                }
                
            e.printStackTrace();
            return false;
            
        }
		
	}
	
	/**
	 * Creates the ignition alert row; only enabled is configurable, and the other four bound
	 * values start at 0.
	 */
	public boolean storeDeviceInIgnitionConfigTable(Integer idDevice,int enabled){
		
		PreparedStatement s=null;
        
        String comando=
        		"INSERT INTO sp_queclink_gv300_functions_ignition " +
        		"(id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) " +
        		"VALUES (NULL,?,?,?,?,?,?)";	
        
        try{
            
            s = appController.dataBaseController.conn.prepareStatement(comando);
            
                
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            
            s.setInt(3, 0);
            s.setInt(4, 0);
            s.setInt(5, 0);
            s.setInt(6, 0);
            
           
             s.executeUpdate();
           
            try{
                            
                s.close();
                
                }catch(Exception e){
                	
                            
                }
        
                return true;
                
        }catch(Exception e){
               
            try{
                    
                s.close();
                    
                }catch(Exception ee){
                		
                            
                }
                
            e.printStackTrace();
            return false;
            
        }
		
	}
	
	/**
	 * Creates the motor disable row with the same shape as the ignition row: idDevice, enabled,
	 * then four zeros.
	 */
	public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice,int enabled){
		
		PreparedStatement s=null;
        
        String comando=
        		"INSERT INTO sp_queclink_gv300_functions_motor_disable " +
        		"(id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) " +
        		"VALUES (NULL,?,?,?,?,?,?)";	
        
        try{
            
            s = appController.dataBaseController.conn.prepareStatement(comando);
            
                
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            
            s.setInt(3, 0);
            s.setInt(4, 0);
            s.setInt(5, 0);
            s.setInt(6, 0);
            
           
             s.executeUpdate();
           
            try{
                            
                s.close();
                
                }catch(Exception e){
                	
                            
                }
        
                return true;
                
        }catch(Exception e){
               
            try{
                    
                s.close();
                    
                }catch(Exception ee){
                		
                            
                }
                
            e.printStackTrace();
            return false;
            
        }
		
	}
	
	/**
	 * Creates the panic button row, which has no configurable value: only idDevice plus four
	 * zeroed status and timing fields.
	 */
	public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice){
		
		PreparedStatement s=null;
        
        String comando=
        		"INSERT INTO sp_queclink_gv300_functions_panic_button " +
        		"(id, idDevice, status, idlasttransaction, sendtime, receivetime) " +
        		"VALUES (NULL,?,?,?,?,?)";	
        
        try{
            
            s = appController.dataBaseController.conn.prepareStatement(comando);
            
                
            // Placeholders 2 to 5 map to status, idlasttransaction, sendtime and receivetime.
            s.setInt(1, idDevice);
            s.setInt(2, 0);
            s.setInt(3, 0);
            s.setInt(4, 0);
            s.setInt(5, 0);
                    
           
             s.executeUpdate();
           
            try{
                            
                s.close();
                
                }catch(Exception e){
                	
                            
                }
        
                return true;
                
        }catch(Exception e){
               
            try{
                    
                s.close();
                    
                }catch(Exception ee){
                		
                            
                }
                
            e.printStackTrace();
            return false;
            
        }
		
	}
	
	/**
	 * Creates the speed alert row. Unlike the other function tables, the zeroed status and timing
	 * columns come before speed_to_show and units_to_show in the column list.
	 */
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice,int enabled,int mode,int minSpeed,
	int maxSpeed,int validity,int sendInterval,int speedToShow,String unitsToShow){
		
		PreparedStatement s=null;
        
        String comando=
        		"INSERT INTO sp_queclink_gv300_functions_speed " +
        		"(id, idDevice, enabled, current_mode, min_speed, max_speed, validity, send_interval, " +
        		"status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) " +
        		"VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";	
        
        try{
            
            s = appController.dataBaseController.conn.prepareStatement(comando);
            
                
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, mode);
            
            s.setInt(4, minSpeed);
            s.setInt(5, maxSpeed);
            s.setInt(6, validity);
                
            s.setInt(7, sendInterval);
                   
            // Placeholders 8 to 11 are the four zeroed fields. speedToShow and unitsToShow follow
            // at 12 and 13 to match the column order above.
            s.setInt(8, 0);
            s.setInt(9, 0);
            s.setInt(10, 0);
            s.setInt(11, 0);
            s.setInt(12, speedToShow);
            s.setString(13, unitsToShow);
           
             s.executeUpdate();
           
            try{
                            
                s.close();
                
                }catch(Exception e){
                	
                            
                }
        
                return true;
                
        }catch(Exception e){
               
            try{
                    
                s.close();
                    
                }catch(Exception ee){
                		
                            
                }
                
            e.printStackTrace();
            return false;
            
        }
		
	}
	
	/**
	 * Creates the periodic tracking configuration row from the given interval, mileage and
	 * reporting flags.
	 */
	public boolean storeDeviceInTrackingTable(Integer idDevice,int enabled,int mode,int sendInterval,
			int mileage,int discardNoFix,int periodEnable, int IGFReportInterval){
			
			PreparedStatement s=null;
	        
	        // This table's device column is written iddevice, in lower case, unlike idDevice in
	        // the other function tables.
	        String comando=
	        		"INSERT INTO sp_queclink_gv300_functions_tracking " +
	        		"(id, iddevice, enabled, current_mode, send_interval, mileage, discard_no_fix, period_enable, " +
	        		"IGF_report_interval, status, idlasttransaction, sendtime, receivetime) " +
	        		"VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?)";	
	        
	        try{
	            
	            s = appController.dataBaseController.conn.prepareStatement(comando);
	            
	                
	            s.setInt(1, idDevice);
	            s.setInt(2, enabled);
	            s.setInt(3, mode);
	            
	            s.setInt(4, sendInterval);
	            
	            s.setInt(5, mileage);
	            s.setInt(6, discardNoFix);
	            s.setInt(7, periodEnable);
	            s.setInt(8, IGFReportInterval);
                        
                // Placeholders 9 to 12 zero status, idlasttransaction, sendtime and receivetime.
                s.setInt(9, 0);
	            s.setInt(10, 0);
	            s.setInt(11, 0);
	            s.setInt(12, 0);
	         
	           
	             s.executeUpdate();
	           
	            try{
	                            
	                s.close();
	                
	                }catch(Exception e){
	                	
	                            
	                }
	        
	                return true;
	                
	        }catch(Exception x){
	               
	            try{
	                    
	                s.close();
	                    
	                }catch(Exception ee){
	                		
	                            
	                }
	                
	            x.printStackTrace();
	            return false;
	            
	        }
			
		}
	
	/**
	 * Creates the harsh driving row from 18 configuration values plus idDevice: speed bands with
	 * their delta pairs, output settings, and the turn/brake and acceleration thresholds. It uses
	 * 23 placeholders in all.
	 */
	public boolean storeDeviceInHarshDrivingTable(Integer idDevice,int enabled,int mode,int highSpeed,int deltaVHB,int deltaVHA,
	int mediumSpeed,int deltaVMB,int deltaVMA,int deltaVLB,int deltaVLA,int outputId,int outputStatus,int duration,int toggleTimes,
	int turnAndBreakThreshold, int turnAndBreakDuration, int accelerateThreshold, int accelerateDuration){
		
		PreparedStatement s=null;
        
        String comando=
        		"INSERT INTO sp_queclink_gv300_functions_harsh_driving " +
        		"(id, iddevice, enabled, current_mode, high_speed, delta_vhb, delta_vha, medium_speed, delta_vmb, delta_vma," +
        		" delta_vlb, delta_vla, output_id, output_status, duration, toggle_times, turn_and_break_threshold, " +
        		"turn_and_break_duration, accelerate_threshold, accelerate_duration, status, idlasttransaction, sendtime, receivetime " +
        		" ) VALUES " +
        		"(NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";	
        
        try{
            
            s = appController.dataBaseController.conn.prepareStatement(comando);
            
                
            // Binding follows the column list exactly: high band (4 to 6), medium band (7 to 9),
            // low deltas (10 and 11), output (12 to 15), then thresholds and durations (16 to 19).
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
            
            
                        
            // Placeholders 20 to 23 zero status, idlasttransaction, sendtime and receivetime.
            s.setInt(20, 0);
            s.setInt(21, 0);
            s.setInt(22, 0);
            s.setInt(23, 0);
         
           
             s.executeUpdate();
           
            try{
                            
                s.close();
                
                }catch(Exception e){
                	
                            
                }
        
                return true;
                
        }catch(Exception x){
               
            try{
                    
                s.close();
                    
                }catch(Exception ee){
                		
                            
                }
                
            x.printStackTrace();
            return false;
            
        }
		
	}
		
	/**
	 * Creates the device's row in the GV300 synchronisation table, keyed by device_id.
	 */
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice){
		
		PreparedStatement s=null;
        
        String comando="INSERT INTO sp_queclink_gv300_synchronization (device_id, last_zone_sync) VALUES (?,?)";	
        
        try{
            
            s = appController.dataBaseController.conn.prepareStatement(comando);
            
                
            s.setInt(1, idDevice);
            // last_zone_sync starts at 0 for a new device.
            s.setInt(2, 0);
        
           
             s.executeUpdate();
           
            try{
                            
                s.close();
                
                }catch(Exception e){
                	
                            
                }
        
                return true;
                
        }catch(Exception x){
               
            try{
                    
                s.close();
                    
                }catch(Exception ee){
                		
                            
                }
                
            x.printStackTrace();
            return false;
            
        }
		
	}
	
	/**
	 * Removes a device and its rows from every table this class writes, plus several others keyed
	 * by device_id. Each delete runs as its own statement and swallows its own failure. So one
	 * failing table does not stop the rest, and the caller gets no sign of which deletes, if any,
	 * failed.
	 */
	public void deleteNewDevice(int deviceId){
		
	
		
		// devices_queclink_gv300 goes first. Once it is gone, the IMEI passes the NOT EXISTS check
		// in storeDeviceInDevicesBASICTable again.
		deleteDeviceIdRowProvisional("devices_queclink_gv300",deviceId);
		
		deleteDeviceIdRowProvisional("devices",deviceId);
		
		deleteDeviceIdRowProvisional("admin_devices_authorization_history",deviceId);
		
		
		
		// These function tables are matched on a column named iddevice by
		// deleteDeviceIdRowProvisional, even where the insert above names it idDevice.
		deleteDeviceIdRowProvisional("sp_queclink_gv300_functions_call",deviceId);// call to specified number
		deleteDeviceIdRowProvisional("sp_queclink_gv300_functions_autoanswercall",deviceId);// auto answer call
		deleteDeviceIdRowProvisional("sp_queclink_gv300_functions_start_stop",deviceId);//idle configuration
		deleteDeviceIdRowProvisional("sp_queclink_gv300_functions_ignition",deviceId);// ignition alert
		deleteDeviceIdRowProvisional("sp_queclink_gv300_functions_motor_disable",deviceId);//engine control configuration
		deleteDeviceIdRowProvisional("sp_queclink_gv300_functions_move_alarm",deviceId);//displacement alert table
		deleteDeviceIdRowProvisional("sp_queclink_gv300_functions_panic_button",deviceId);//panic button table
		deleteDeviceIdRowProvisional("sp_queclink_gv300_functions_speed",deviceId);//speeding alert table
		deleteDeviceIdRowProvisional("sp_queclink_gv300_functions_tracking",deviceId);//periodic real tracking configuration
		deleteDeviceIdRowProvisional("sp_queclink_gv300_functions_harsh_driving",deviceId);// harsh driving
		deleteDeviceIdRowProvisional("sp_queclink_gv300_functions_distance_meter",deviceId);// DISTANCE METER
		// Tables keyed by device_id go through deleteRowFromTable with the column named
		// explicitly.
		deleteRowFromTable("sp_queclink_gv300_synchronization","device_id",deviceId);
		deleteRowFromTable("devices_synchronization","device_id",deviceId);
		deleteRowFromTable("emergency_contacts","device_id",deviceId);
		deleteRowFromTable("admin_vehicle_data","device_id",deviceId);
		deleteRowFromTable("admin_devices_location","device_id",deviceId);
		deleteRowFromTable("admin_devices_location_history","device_id",deviceId);
		deleteRowFromTable("device_basic_services","device_id",deviceId);
		
	}
	
	/**
	 * Deletes every row of table whose column equals rowId. The row count is not reported, and any
	 * exception is swallowed with no output.
	 */
	public void deleteRowFromTable(String table,String column,int rowId){
		
		PreparedStatement s=null;
		
		try{
			
			// table and column are placed into the SQL text, while only rowId is a bound
			// parameter. Every call in this class passes fixed literal names.
			String comando="delete from "+table+" where ("+column+"=?);";
			
	    	s=appController.dataBaseController.conn.prepareStatement(comando);
		
	    	s.setInt(1,rowId);
			
	    	s.executeUpdate();
	    	
	    	try{
            
                s.close();
                
                }catch(Exception e){
                	
                            
                }
			
		}catch(Exception e){
			
			// The close in the catch runs even when prepareStatement failed and s is still null.
			// The resulting exception is caught by the inner empty catch.
			try{
	            
                s.close();
                
                }catch(Exception ee){
                	
                            
                }
			
		}
		
	}
	
	/**
	 * Same as deleteRowFromTable with the column fixed to iddevice; errors are swallowed the same
	 * way.
	 */
	public void deleteDeviceIdRowProvisional(String table,int deviceId){
		
		PreparedStatement s=null;
		
		try{
			// Only deviceId is bound; the table name goes into the SQL text.
			String comando="delete from "+table+" where (iddevice=?);";
		
	    	s=appController.dataBaseController.conn.prepareStatement(comando);
		
	    	s.setInt(1,deviceId);
			
	    	s.executeUpdate();
	    	
	    	try{
	            
                s.close();
                
                }catch(Exception e){
                	
                            
                }
			
		}catch(Exception e){
			
			try{
	            
                s.close();
                
                }catch(Exception ee){
                	
                            
                }
			
		}
		
	}
	
	/**
	 * Changes a device's MSISDN in devices_queclink_gv300 and reports whether exactly one row was
	 * updated.
	 */
	public boolean editGV300CommParams(int iddevice,String MSISDN){
		
		PreparedStatement s=null;
    	
    	String comando="update devices_queclink_gv300 set MSISDN=? where iddevice=?";
        
    	try{
    		
    		s = appController.dataBaseController.conn.prepareStatement(comando);
        
            s.setString(1, MSISDN);
            s.setInt(2, iddevice);
           
         
                
            // The update count decides the result, for example 0 when no row has this iddevice.
            int rows=s.executeUpdate();
           
            try{
                            
                s.close();
                
                }catch(Exception e){
                	
                            
                }
        
            // Any count other than 1 gives false: 0 when the device is absent, and more than one
            // if iddevice were duplicated in the table.
            if(rows!=1){
            			
            				return false;
            				
            }			
            
            return true;
    	}catch(Exception e){
    		
    		try{
                
                s.close();
                
                }catch(Exception ee){
                	
                            
                }
    		
    		
    		e.printStackTrace();
    		
    		return false;
    		
    	}
		
		
	}
	
	/**
	 * Creates the distance meter row for a device, with every value except idDevice starting at 0.
	 * It is one of the tables deleteNewDevice clears.
	 */
	public boolean storeDeviceInDistanceMeterTable(Integer idDevice){
		
		PreparedStatement s=null;
        
        String comando=
        		"INSERT INTO sp_queclink_gv300_functions_distance_meter ( idDevice, total_distance,  " +
        		"last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";	
        
        try{
            
            s = appController.dataBaseController.conn.prepareStatement(comando);
            
                
            s.setInt(1, idDevice);
            // total_distance and last_read start at 0; placeholders 4 to 7 then zero the status
            // and timing fields.
            s.setInt(2, 0);
            s.setInt(3, 0);
            
            s.setInt(4, 0);
            s.setInt(5, 0);
            s.setInt(6, 0);
            s.setInt(7, 0);
            
                    
           
             s.executeUpdate();
           
            try{
                            
                s.close();
                
                }catch(Exception e){
                	
                            
                }
        
                return true;
                
        }catch(Exception e){
               
            try{
                    
                s.close();
                    
                }catch(Exception ee){
                		
                            
                }
                
            e.printStackTrace();
            return false;
            
        }
		
	}
	
	/**
	 * Removes all allowed-service rows for a device. It returns true even when none existed, and
	 * false on any exception, without printing it.
	 */
	public boolean deleteDeviceServices(int deviceId){
		
		try{
        	
        	String update="delete from sp_queclink_gv300_services_allowed where (device_id=?)";
        	
        	PreparedStatement s = 
        			appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
            s.setInt(1, deviceId);
           
           
            // The deleted row count is not checked, so "nothing to delete" still yields true.
            s.executeUpdate();
            
            s.close();
    	
        	return true;
        	
        }catch(Exception e){
        	
        	return false;
        	
        }
		
	}
	
	/**
	 * Adds one allowed service to a device and returns the new row's generated key, or null when
	 * no key came back or the insert failed.
	 */
	public Integer addServiceToDevice(int deviceId,int serviceId){
		
		try{
			
			// service_id is bound first and device_id second, matching the column list order.
			String update="insert into sp_queclink_gv300_services_allowed (service_id,device_id) values (?,?)";
	    	int generatedId=-1;
	   
	    	PreparedStatement s = 
	    			appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
	        
	        s.setInt(1, serviceId);
	        
	        s.setInt(2, deviceId);
	       
	        s.executeUpdate();
	      
	        ResultSet rs=s.getGeneratedKeys();
	        
	        // Only the first key is read, since a single row is inserted.
	        if(rs.next()){
	        
	        	generatedId=rs.getInt(1);
	        
	        }
	        
	        rs.close();
	        
	        s.close();
	        
	        // As in storeDeviceInDevicesBASICTable, the -1 sentinel becomes null for the caller.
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
