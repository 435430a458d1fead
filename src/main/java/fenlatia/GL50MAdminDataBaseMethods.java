/*
 * Reads and writes the database rows behind GL50M tracking devices, using the JDBC connection
 * reached through the controller given to the constructor, so every method shares that one
 * connection and none opens, commits or closes it. Registering a device starts with the generic
 * devices insert, whose generated id then keys the GL50M row and one row per function table, each
 * created with its status, last transaction and time columns at zero. Queries join devices with
 * their GL50M row, model and owning client to build device info objects, or join plan and operator
 * tables to build customer plans. Deletion removes the device id from those tables and several
 * more, and every method catches its exceptions and reports failure as null, false or nothing.
 */
package fenlatia;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import queclink_gl50m.GL50MCustomerPlan;
import queclink_gl50m.GL50MDeviceInfo;
import queclink_gl50m.GL50MService;

import caltavo.ClientsAndDevicesController;

public class GL50MAdminDataBaseMethods {
	/**
	 * The controller whose dataBaseController.conn every method prepares its statements on.
	 */
	ClientsAndDevicesController appController;
	
	public GL50MAdminDataBaseMethods(ClientsAndDevicesController appController){
		this.appController=appController;
	}
	
	public Integer storeDeviceInDevicesBASICTable(int userId,int model,String number,String nick, String color,int authorized, int messageDistributor, String IMEI, long since,int planId, int serviceId){
		try{
			int generatedId=-1;
			String blankIMEI="";
			// Inserts only when the IMEI is not already registered for a GL50M device
			String comando ="INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_queclink_gl50m where devices_queclink_gl50m.imei=?)";
	        PreparedStatement s = appController.dataBaseController.conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, userId);
            s.setInt(2, model);
            s.setString(3, number);
           	s.setString(4, nick);
           	s.setString(5, color);
           	s.setInt(6, authorized);
           	s.setInt(7, messageDistributor);
           	// The devices.IMEI column is filled from blankIMEI, not from the argument; the IMEI
           	// argument is bound only at position 12, inside the existence check.
           	s.setString(8, blankIMEI);
           	s.setLong(9, since);
           	s.setInt(10, planId);
           	s.setInt(11, serviceId);
           	s.setString(12, IMEI);
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if(rs.next()){
			  generatedId=rs.getInt(1);
			}
			rs.close();
			s.close();
			// -1 is the value left when no key came back, so a zero-row insert becomes null here.
			if (generatedId==-1)return null;
			return new Integer(generatedId);
		}catch (SQLException sqle) {
		      System.out.println(sqle);
		      sqle.printStackTrace();
		      return null;
		}catch (Exception e){
			 e.printStackTrace();
			 return null;
		}
	} 

	/**
	 * Lists the GL50M devices owned by one client. The inner joins drop any device lacking a GL50M
	 * row, a models row or a clients row, so such devices never appear. Returns an empty vector
	 * when the client has none and null when the query itself fails; a row that throws while being
	 * read is skipped and the remaining rows are still returned.
	 */
	public Vector getGL50MDevicesOfAnUser(int clientId){
		Vector devices=new Vector();
		ResultSet r=null;
		PreparedStatement s=null;
        try{
			String comando ="select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices_queclink_gl50m.IMEI,devices_queclink_gl50m.MSISDN,models.model,clients.timeZone,clients.units"+
				" from devices "+
				" join devices_queclink_gl50m on devices.iddevice=devices_queclink_gl50m.iddevice"+
				" join models on devices.model=models.idModel"+
				" join clients on devices.userid=clients.clientId"+
				" where (devices.userid=?);";
           	s = appController.dataBaseController.conn.prepareStatement(comando);
	        s.setInt(1, clientId);
	        r= s.executeQuery();
	        while (r.next()){
	        	try{
	        		// Columns are read by position, so these indexes must stay in step with the
	        		// select list above; timeZone is column 12 and units column 13, read in the
	        		// opposite order below.
	        		int deviceId=(int)r.getInt(1);
	        		String nick=r.getString(2);
	        		int model=(int)r.getInt(3);
	        		Integer messageDistributor=(Integer)r.getInt(4);
	        		int authorized=r.getInt(5);
					int customerId=r.getInt(6);
					String color=r.getString(7);
					int planId=r.getInt(8);
					String IMEI=r.getString(9);
					String MSISDN=r.getString(10);		
					String modelName=r.getString(11);
					String units=r.getString(13);		
				    String timeZoneId=r.getString(12);
				    // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so
				    // an unknown stored zone gives an offset of 0 rather than an error.
				    TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
				    long now=System.currentTimeMillis();
					long currentOffset=timeZone.getOffset(now);
					// The offset is divided in floating point, so any fraction of an hour is kept:
					// -10800000 ms gives -3.0 and a +5:30 zone (19800000 ms) gives 5.5. The value is
					// taken at the current instant, so it follows daylight saving as of now, not as
					// of any stored report.
					Double hoursOffset=new Double(currentOffset/(1000.0*60*60));
					// This constructor form takes no since value; the single-device lookup below
					// passes since as an extra argument.
					GL50MDeviceInfo deviceInfo=new GL50MDeviceInfo(deviceId, customerId, authorized, model,MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset.floatValue(),IMEI,planId,color,units);
					devices.addElement(deviceInfo);
				}catch (Exception e){}
	        }
	        r.close();
			s.close();
	        return devices;
	        
        }catch (Exception e){
        	e.printStackTrace();
        	// r or s may still be null here if the failure came before they were assigned; the
        	// inner catch absorbs whatever closing them throws.
        	try{
				r.close();
				s.close();
			}catch (Exception e1){}
			return null;
		} 
	}
    
	/**
	 * Loads one device by iddevice with the same joins as getGL50MDevicesOfAnUser, adding
	 * devices.since. Returns null when no row matches, when a join partner is missing, or when
	 * anything throws. The hours offset is derived the same way as in the list query, from the
	 * client's zone at the current instant.
	 */
	public GL50MDeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId){
		ResultSet r=null;
		PreparedStatement s=null;
        try{
			String comando ="select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices.since,devices_queclink_gl50m.IMEI,devices_queclink_gl50m.MSISDN,models.model,clients.timeZone,clients.units"+
			" from devices "+
			" join devices_queclink_gl50m on devices.iddevice=devices_queclink_gl50m.iddevice"+
			" join models on devices.model=models.idModel"+
			" join clients on devices.userid=clients.clientId"+
			" where (devices.iddevice=?);";
           	s = appController.dataBaseController.conn.prepareStatement(comando);
	        s.setInt(1, deviceId);
	        GL50MDeviceInfo deviceInfo=null;
	        r= s.executeQuery();
	        // Only the first matching row is read; deviceInfo stays null when there is none.
	        if (r.next()){
        		String nick=r.getString(1);
        		int model=(int)r.getInt(2);
        		Integer messageDistributor=(Integer)r.getInt(3);
        		int authorized=r.getInt(4);
				int customerId=r.getInt(5);
				String color=r.getString(6);
				int planId=r.getInt(7);
				// since is read as a long, matching the setLong used when the devices row was
				// stored, and is only passed through to the info object.
				long since=r.getLong(8);
				String IMEI=r.getString(9);
				String MSISDN=r.getString(10);		
				String modelName=r.getString(11);
				String units=r.getString(13);		
			    String timeZoneId=r.getString(12);
			    TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
			    long now=System.currentTimeMillis();
				long currentOffset=timeZone.getOffset(now);
				Double hoursOffset=new Double(currentOffset/(1000.0*60*60));
				deviceInfo=new GL50MDeviceInfo(deviceId, customerId, authorized, model,MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset.floatValue(),IMEI,planId,color,since,units);
				r.close();
				s.close();
			}
	        return deviceInfo;
	        
        }catch (Exception e){
        	e.printStackTrace();
			try{
				r.close();
				s.close();
			}catch (Exception e1){}
			return null;
		} 
	}
    
	
		 
	/**
	 * Lists the customer plans a domain offers for one model, each with its mobile operator. A
	 * plan needs rows in both admin_customer_plans and sp_queclink_gl50m_customer_plans to appear,
	 * while the left join keeps plans whose operator has no mobile_operators row. Returns an empty
	 * vector for no plans and null on failure; unlike the device list, there is no per-row catch,
	 * so one bad row makes the whole call return null.
	 */
	public Vector getDomainCustomerPlans(int domainId,int model_Id){
		ResultSet r=null;
		PreparedStatement s=null;
		Vector customerPlans=new Vector();
        try{
			String comando ="select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,sp_queclink_gl50m_customer_plans.include_reports,sp_queclink_gl50m_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name "+
			"from admin_domains_customerplans "+
			             "join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id "+
			             "join sp_queclink_gl50m_customer_plans on admin_customer_plans.id=sp_queclink_gl50m_customer_plans.id "+
			             "left join mobile_operators on sp_queclink_gl50m_customer_plans.operatorId=mobile_operators.operatorId "+
			             "where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
           	s = appController.dataBaseController.conn.prepareStatement(comando);
           	// Prints the SQL text to standard output on every call; it is printed before binding,
           	// so the parameter values do not appear.
           	System.out.println(comando);
	        s.setInt(1, domainId);
	        s.setInt(2,model_Id );
	        r= s.executeQuery();
	        while (r.next()){
	        	int planId=r.getInt(1);
	        	int modelId=r.getInt(2);
	        	String name=r.getString(3);
	        	// include_reports is read with getBoolean, so a stored 0 reads as false and 1 as
	        	// true.
	        	boolean includeReports=r.getBoolean(4);
	        	int operatorId=r.getInt(5);
	        	// When the left join finds no operator, the country, MCC and MNC columns are SQL
	        	// NULL and getInt returns 0 for each of them.
	        	int ubiknos_operator_countryId=r.getInt(6);
	        	int MCC=r.getInt(7);
	        	int MNC=r.getInt(8);
	        	String operatorName="NONE";
	        	// operatorId comes from the plan table, not from the join, and the name is read
	        	// only when it is nonzero; for operatorId 0 the name is "NONE" whatever column 9
	        	// holds.
	        	if (operatorId!=0)operatorName=r.getString(9);
	        	MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
	        	GL50MCustomerPlan customerPlan=new GL50MCustomerPlan( planId,  modelId, name, includeReports, operator);
	        	customerPlans.addElement(customerPlan);
	        }
	        r.close();
			s.close();
	        return customerPlans;
	        
        }catch (Exception e){
        	e.printStackTrace();
        	try{
				r.close();
				s.close();
			}catch (Exception e1){}
			return null;
		} 
	}
	
	/**
	 * Builds one plan with its operator using the same mapping as getDomainCustomerPlans, but
	 * selected by plan id with no domain or model filter. Returns null when the plan lacks a row
	 * in either plan table, or on failure.
	 */
	public GL50MCustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId){
		ResultSet r=null;
		PreparedStatement s=null;
		GL50MCustomerPlan customerPlan=null;
        try{
			String comando ="select admin_customer_plans.model_id,admin_customer_plans.name,sp_queclink_gl50m_customer_plans.include_reports,sp_queclink_gl50m_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name "+
		             "from admin_customer_plans "+
		             "join sp_queclink_gl50m_customer_plans on admin_customer_plans.id=sp_queclink_gl50m_customer_plans.id "+
		             "left join mobile_operators on sp_queclink_gl50m_customer_plans.operatorId=mobile_operators.operatorId "+
		             "where (admin_customer_plans.id=?)";
           	s = appController.dataBaseController.conn.prepareStatement(comando);
           	System.out.println(comando);
	        s.setInt(1, planId);
	        r= s.executeQuery();
	        // Only the first row is read; customerPlan stays null when there is none.
	        if (r.next()){
	        	
	        	int modelId=r.getInt(1);
	        	String name=r.getString(2);
	        	boolean includeReports=r.getBoolean(3);
	        	int operatorId=r.getInt(4);
	        	int ubiknos_operator_countryId=r.getInt(5);
	        	int MCC=r.getInt(6);
	        	int MNC=r.getInt(7);
	        	String operatorName="NONE";
	        	if (operatorId!=0)operatorName=r.getString(8);
	        	MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
	        	customerPlan=new GL50MCustomerPlan( planId,  modelId, name, includeReports, operator);
	        	r.close();
				s.close();
	        }
	        
	        return customerPlan;
	        
        }catch (Exception e){
        	e.printStackTrace();
        	try{
				r.close();
				s.close();
			}catch (Exception e1){}
			return null;
		} 
	}
	
	
	/**
	 * Lists the services enabled for one device from sp_queclink_gl50m_services_allowed, joined
	 * with their names and descriptions. A service id with no sp_queclink_gl50m_services row is
	 * dropped by the inner join, a row that throws while being read is skipped, and an outer
	 * failure returns null without printing anything.
	 */
	public Vector getAllowedServices(int deviceId){
		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices=new Vector();
        try{
			String comando ="select sp_queclink_gl50m_services_allowed.service_id,sp_queclink_gl50m_services.name,sp_queclink_gl50m_services.description "+
			"from sp_queclink_gl50m_services_allowed "+
			" join sp_queclink_gl50m_services "+ 
			" on sp_queclink_gl50m_services_allowed.service_id=sp_queclink_gl50m_services.id"+
			" where (sp_queclink_gl50m_services_allowed.device_id=?);";
           	s = appController.dataBaseController.conn.prepareStatement(comando);
	        s.setInt(1, deviceId);
	        r= s.executeQuery();
	        while (r.next()){
	        	try{
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
				    GL50MService service=new GL50MService(id, name, description);
				    allowedServices.add(service);
	        	}catch (Exception e){}
	        }
	        r.close();
			s.close();
	        return allowedServices;
        }catch (Exception e){
        	try{
				r.close();
				s.close();
			}catch (Exception e1){}
			return null;
		} 
	}

    
	/**
	 * Returns the whole service catalogue as GL50MService objects built the same way as in
	 * getAllowedServices: an empty vector for an empty table, null on failure.
	 */
	public Vector getAllPossibleServices(){
		ResultSet r=null;
		PreparedStatement s=null;
		Vector allowedServices=new Vector();
        try{
			String comando ="select sp_queclink_gl50m_services.id,sp_queclink_gl50m_services.name,sp_queclink_gl50m_services.description from sp_queclink_gl50m_services; ";
           	s = appController.dataBaseController.conn.prepareStatement(comando);
	        r= s.executeQuery();
	        while (r.next()){
	        	try{
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
				    GL50MService service=new GL50MService(id, name, description);
				    allowedServices.add(service);
				}catch (Exception e){}
	        }
	        r.close();
			s.close();
	        return allowedServices;
        }catch (Exception e){
        	try{
				r.close();
				s.close();
			}catch (Exception e1){}
			return null;
		} 
	}



	/**
	 * Inserts the GL50M-specific row keyed by the iddevice from storeDeviceInDevicesBASICTable;
	 * its IMEI is the value the NOT EXISTS check in that method looks for. Returns true only when
	 * executeUpdate completes without an exception, false with a stack trace otherwise.
	 */
	public boolean storeGL50MDeviceInGL50MTable(int iddevice,String IMEI,String MSISDN,int operator){
		PreparedStatement s=null;
		try{
			String comando ="INSERT INTO devices_queclink_gl50m (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";
        	s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, iddevice);
         	s.setString(2, IMEI);
            s.setString(3, MSISDN);
            s.setInt(4, operator);
			s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
			return true;
		}catch (Exception e){
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return false;
		}
    }

	
	/**
	 * Creates the movement alarm row; the id column is given NULL in the SQL text, so only the
	 * device and the three settings are bound from arguments.
	 */
	public boolean storeDeviceInMovementAlarmTable(Integer idDevice,int enabled, int distance, int on_alarm_action){
		PreparedStatement s=null;
		try{
			String comando ="INSERT INTO sp_queclink_gl50m_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
        	s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, distance);
			s.setInt(4, on_alarm_action);
			// The four trailing zeros fill status, idlasttransaction, sendtime and receivetime, in
			// the order of the column list; the other function tables start the same way.
			s.setInt(5, 0);
			s.setInt(6 ,0);
			s.setInt(7, 0);
			s.setInt(8, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
			return true;
		}catch (Exception e){
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return false;
		}
    }
	
	
	/**
	 * Start/stop row: the six settings are bound at positions 2 to 7 in the same order as both the
	 * argument list and the columns current_mode through long_stop_time, followed by the four
	 * zeroed status columns.
	 */
	public boolean storeDeviceInStartStopTable(Integer idDevice,int mode,int timeToStop,int timeToStart,int startSpeed,int longStopEnabled,int longStopTime){
		PreparedStatement s=null;
		try{
			String comando ="INSERT INTO sp_queclink_gl50m_functions_start_stop (id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
        	s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, mode);
			s.setInt(3, timeToStop);
			s.setInt(4, timeToStart);
			s.setInt(5, startSpeed);
			s.setInt(6, longStopEnabled);
			s.setInt(7 ,longStopTime);
			s.setInt(8, 0);
			s.setInt(9, 0);
			s.setInt(10, 0);
			s.setInt(11, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
			return true;
		}catch (Exception e){
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return false;
		}
    }
	
	/**
	 * Call row: one phone number kept in phone_to_call next to the enabled flag.
	 */
	public boolean storeDeviceInCallConfigTable(Integer idDevice,int enabled, String phone){
		PreparedStatement s=null;
		try{
			String comando ="INSERT INTO sp_queclink_gl50m_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";
        	s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setString(3, phone);
			s.setInt(4, 0);
			s.setInt(5 ,0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
			return true;
		}catch (Exception e){
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return false;
		}
    }
	
	/**
	 * Auto-answer row: all phones are kept in the single phones column as one string, and
	 * numberOfRings goes to the rings column.
	 */
	public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice,int enabled, String phones,int numberOfRings){
		PreparedStatement s=null;
		try{
			String comando ="INSERT INTO sp_queclink_gl50m_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
        	s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setString(3, phones);
			s.setInt(4, numberOfRings);
			s.setInt(5, 0);
			s.setInt(6 ,0);
			s.setInt(7, 0);
    		s.setInt(8, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
			return true;
		}catch (Exception e){
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return false;
		}
    }
	
	/**
	 * Ignition row: only the enabled flag is configurable, the rest are the zeroed status columns.
	 */
	public boolean storeDeviceInIgnitionConfigTable(Integer idDevice,int enabled){
		PreparedStatement s=null;
		try{
			String comando ="INSERT INTO sp_queclink_gl50m_functions_ignition (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
        	s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, 0);
			s.setInt(4 ,0);
			s.setInt(5, 0);
    		s.setInt(6, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
			return true;
		}catch (Exception e){
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return false;
		}
    }
	
	/**
	 * Motor-disable row, built exactly like the ignition row but in its own table.
	 */
	public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice,int enabled){
		PreparedStatement s=null;
		try{
			String comando ="INSERT INTO sp_queclink_gl50m_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
        	s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, 0);
			s.setInt(4 ,0);
			s.setInt(5, 0);
    		s.setInt(6, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
			return true;
		}catch (Exception e){
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return false;
		}
    }
	
	/**
	 * Panic-button row: it has no setting column, only the device id and the four zeroed status
	 * columns.
	 */
	public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice){
		PreparedStatement s=null;
		try{
			String comando ="INSERT INTO sp_queclink_gl50m_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
        	s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, 0);
			s.setInt(3 ,0);
			s.setInt(4, 0);
    		s.setInt(5, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
			return true;
		}catch (Exception e){
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return false;
		}
    }
	
	int mode=2;
	int minSpeed=0;
	int maxSpeed=120;
	int validity=5;
	int sendInterval=60;

	/**
	 * Speed alert row: settings at positions 2 to 7, the four zeroed status columns at 8 to 11,
	 * then speed_to_show and units_to_show at 12 and 13, matching their place at the end of the
	 * column list.
	 */
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice,int enabled,int mode,int minSpeed,int maxSpeed,int validity,int sendInterval, int speedToShow, String unitsToShow){
		PreparedStatement s=null;
		try{
			String comando ="INSERT INTO sp_queclink_gl50m_functions_speed (id, idDevice, enabled, current_mode, min_speed, max_speed, validity, send_interval, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        	s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, mode);
			s.setInt(4, minSpeed);
			s.setInt(5, maxSpeed);
			s.setInt(6, validity);
			s.setInt(7 ,sendInterval);
			s.setInt(8, 0);
			s.setInt(9, 0);
			s.setInt(10, 0);
    		s.setInt(11, 0);
    		s.setInt(12, speedToShow);
    		s.setString(13,unitsToShow);
			s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
			return true;
		}catch (Exception e){
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return false;
		}
    }
	

	/**
	 * Tracking row built from 17 arguments. Binding follows the column list, not the signature:
	 * checkInterval goes to position 4 before sendInterval at 5, and ignitionCheckInterval to 6
	 * before ignitionSendInterval at 7, although the signature names the send intervals first. A
	 * new column has to be added to both lists, with every later index shifted.
	 */
	public boolean storeDeviceInTrackingTable(Integer idDevice,int enabled,int mode,int sendInterval,int checkInterval, int ignitionSendInterval, int ignitionCheckInterval, int discardNoFix, int suspendFRIOnRest, int reportNonMovement, int reportMovement, int changeFixOnRest, int nonMovementDuration, int movementDuration, int movementThreshold, int restFixInterval, int restSendInterval){
		PreparedStatement s=null;
		try{
			String comando ="INSERT INTO sp_queclink_gl50m_functions_tracking (id, iddevice, enabled, current_mode,check_interval, send_interval,ignition_check_interval,ignition_send_interval, discard_no_fix, suspend_fri_on_rest,report_non_movement,report_movement,change_fix_on_rest,non_movement_duration,movement_duration,movement_threshold,rest_fix_interval,rest_send_interval, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        	s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, enabled);
			s.setInt(3, mode);
			s.setInt(4, checkInterval);
			s.setInt(5, sendInterval);
			s.setInt(6, ignitionCheckInterval);
			s.setInt(7, ignitionSendInterval);
			s.setInt(8, discardNoFix);
			s.setInt(9 ,suspendFRIOnRest);
			s.setInt(10, reportNonMovement);
    		s.setInt(11, reportMovement);
    		s.setInt(12, changeFixOnRest);
			s.setInt(13, nonMovementDuration);
			s.setInt(14, movementDuration);
			s.setInt(15 ,movementThreshold);
			s.setInt(16, restFixInterval);
    		s.setInt(17, restSendInterval);
			// Positions 18 to 21 are the four status columns, zeroed.
			s.setInt(18, 0);
			s.setInt(19, 0);
			s.setInt(20 ,0);
			s.setInt(21, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
			return true;
		}catch (Exception x){
			try{
				s.close();
			}catch (Exception e){}
			x.printStackTrace();
			return false;
		}
    }
	
	
	/**
	 * Basic configuration row keyed by device_id rather than idDevice and carrying no status
	 * columns, which is why deleteNewDevice removes it through deleteRowFromTable.
	 */
	public boolean storeDeviceInBasicConfigTable(Integer idDevice,int gtinf_interval, int ledBehavior, int fixDelay){
		PreparedStatement s=null;
		try{
			String comando ="INSERT INTO sp_queclink_gl50m_functions_config (device_id, gtinf_interval,led_behavior,fix_delay) VALUES (?,?,?,?)";
        	s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, gtinf_interval);
			s.setInt(3, ledBehavior);
			s.setInt(4, fixDelay);
	
			s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
			return true;
		}catch (Exception x){
			try{
				s.close();
			}catch (Exception e){}
			x.printStackTrace();
			return false;
		}
    }
	
	/**
	 * Stores the profile name for a device together with a millisecond time and a text form of it;
	 * both are written as given, with no check that they agree.
	 */
	public boolean storeATDeviceInProfile(int iddevice,String name,long timeMillis,String timeText){
		PreparedStatement s=null;
		try{
			String comando ="INSERT INTO sp_queclink_gl50m_current_profile (device_id, profile_name, time_millis,time_text) VALUES (?,?,?,?)";
        	s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, iddevice);
			s.setString(2, name);
			s.setLong(3, timeMillis);
			s.setString(4, timeText);
			s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
			return true;
		}catch (Exception e){
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return false;
		}
    }
	
	/**
	 * Synchronization row with last_zone_sync starting at 0.
	 */
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice){
		PreparedStatement s=null;
		try{
			String comando ="INSERT INTO sp_queclink_gl50m_synchronization (device_id, last_zone_sync) VALUES (?,?)";
        	s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
			return true;
		}catch (Exception x){
			try{
				s.close();
			}catch (Exception e){}
			x.printStackTrace();
			return false;
		}
    }
	

	
	/**
	 * Removes rows for one device id from every table the store methods above write to, plus
	 * authorization history, location, vehicle data, emergency contact and basic service tables.
	 * sp_queclink_gl50m_services_allowed is not touched; deleteDeviceServices clears it. Each
	 * delete runs with its own statement and absorbs its own failure, so an error on one table
	 * does not stop the rest, and the caller is told nothing.
	 */
	public void deleteNewDevice(int deviceId){
		deleteDeviceIdRowProvisional("devices_queclink_gl50m",deviceId);
		deleteDeviceIdRowProvisional("devices",deviceId);
		deleteDeviceIdRowProvisional("admin_devices_authorization_history",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl50m_functions_call",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl50m_functions_autoanswercall",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl50m_functions_start_stop",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl50m_functions_ignition",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl50m_functions_motor_disable",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl50m_functions_move_alarm",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl50m_functions_panic_button",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl50m_functions_speed",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl50m_functions_tracking",deviceId);
		deleteDeviceIdRowProvisional("sp_queclink_gl50m_functions_distance_meter",deviceId);
		// From here on the tables name their key column device_id, so the generic delete is used
		// with that column.
		deleteRowFromTable("sp_queclink_gl50m_synchronization","device_id",deviceId);
		deleteRowFromTable("sp_queclink_gl50m_current_profile","device_id",deviceId);
		deleteRowFromTable("devices_synchronization","device_id",deviceId);
		deleteRowFromTable("emergency_contacts","device_id",deviceId);
		deleteRowFromTable("admin_vehicle_data","device_id",deviceId);
		deleteRowFromTable("admin_devices_location","device_id",deviceId);
		deleteRowFromTable("admin_devices_location_history","device_id",deviceId);
		deleteRowFromTable("device_basic_services","device_id",deviceId);
		deleteRowFromTable("sp_queclink_gl50m_functions_config","device_id",deviceId);

	}

	/**
	 * Deletes every row of table whose column equals rowId. Only the value can be bound as a
	 * parameter, so the table and column names are spliced into the SQL text as given. Exceptions
	 * are caught, and nothing is returned or printed.
	 */
	public void deleteRowFromTable(String table,String column,int rowId){
		PreparedStatement s=null;
		try{
			String comando ="delete from "+table+" where ("+column+"=?);";
		    s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, rowId);
			s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
		}catch (Exception e){
			try{
				s.close();
			}catch (Exception e1){}
		}
	}
	
	/**
	 * Same as deleteRowFromTable with the column fixed as iddevice.
	 */
	public void deleteDeviceIdRowProvisional(String table,int deviceId){
		PreparedStatement s=null;
		try{
			String comando ="delete from "+table+" where (iddevice=?);";
		    s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
		}catch (Exception e){
			try{
				s.close();
			}catch (Exception e1){}
		}
	}
	
	/**
	 * Replaces the MSISDN of a device's GL50M row. Returns true only when executeUpdate reports
	 * exactly one row: 0 rows, as for an unknown iddevice, gives false, and so does a count above
	 * one.
	 */
	public boolean editGL50MCommParams(int iddevice,String MSISDN){
		PreparedStatement s=null;
		try{
			String comando ="update devices_queclink_gl50m set MSISDN=? where iddevice=?";
        	s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setString(1, MSISDN);
         	s.setInt(2, iddevice);
            int rows=s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
			if (rows!=1) return false;
			return true;
		}catch (Exception e){
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return false;
		}
    }
	
	
	/**
	 * Distance meter row: total_distance and last_read start at 0 along with the four status
	 * columns; no id column is listed, so all seven values are bound.
	 */
	public boolean storeDeviceInDistanceMeterTable(Integer idDevice){
		PreparedStatement s=null;
		try{
			String comando ="INSERT INTO sp_queclink_gl50m_functions_distance_meter ( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
        	s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1, idDevice);
			s.setInt(2, 0);
			s.setInt(3, 0);
			s.setInt(4, 0);
			s.setInt(5 ,0);
			s.setInt(6, 0);
			s.setInt(7, 0);
			s.executeUpdate();
			try{
				s.close();
			}catch (Exception e){}
			return true;
		}catch (Exception e){
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return false;
		}
    }
	
	
	/**
	 * Clears every allowed-service row for the device. Returns true even when none existed and
	 * false only when a statement fails, without printing; calling it before addServiceToDevice
	 * for each chosen id replaces a device's whole set.
	 */
	public boolean deleteDeviceServices(int deviceId){
		try{
			String update="delete from sp_queclink_gl50m_services_allowed where (device_id=?)";
        	PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,PreparedStatement.RETURN_GENERATED_KEYS);
			s.setInt(1, deviceId);
			s.executeUpdate();
			s.close();
			return true;
		}catch (Exception e){
			return false;
		}
	}
	
	/**
	 * Adds one service to the device's allowed set and returns the generated key of the new row,
	 * or null when no key came back or the insert failed. The method does not look for an existing
	 * pair first, so whether a duplicate is stored depends on the table's own constraints.
	 */
	public Integer addServiceToDevice(int deviceId,int serviceId){
		try{
			String update="insert into sp_queclink_gl50m_services_allowed (service_id,device_id) values (?,?)";
			int generatedId=-1;
        	PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,PreparedStatement.RETURN_GENERATED_KEYS);
			s.setInt(1, serviceId);
			s.setInt(2, deviceId);
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if(rs.next()){
			  generatedId=rs.getInt(1);
			}
			rs.close();
			s.close();
			if (generatedId==-1)return null;
			return new Integer(generatedId);
		}catch (Exception  e){
			e.printStackTrace();
			return null;
		}
	}
	
}
