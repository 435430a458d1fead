/*
 * Stores, reads and deletes ST4340 device data over JDBC: a new device goes into the generic
 * devices table, the ST4340 table and a set of per-function configuration tables, and devices,
 * customer plans and services are read back into value objects. All SQL runs as PreparedStatements
 * on the connection reached through the controller given to the constructor, and no method here
 * begins or commits a transaction. The id that storeDeviceInDevicesBASICTable returns is the
 * device key the other store methods write, and deleteNewDevice removes rows by that same key.
 * Failures come back as null, false or nothing at all, usually after a printed stack trace.
 */
package priberio.st4340_admin;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import priberio_st4340.ST4340CustomerPlan;
import priberio_st4340.ST4340DeviceInfo;
import priberio_st4340.ST4340Service;

import caltavo.ClientsAndDevicesController;

public class ST4340AdminDataBaseMethods {
	/**
	 * Shared by every method: each one reaches the JDBC connection through
	 * appController.dataBaseController.conn, so that connection must be open before any call here.
	 */
	ClientsAndDevicesController appController;
	
	public ST4340AdminDataBaseMethods(ClientsAndDevicesController controller){
		appController=controller;
	}
	
	public Integer storeDeviceInDevicesBASICTable(int userId, int model, String number,String nick, String color,int authorized,int messageDistributor,String IMEI,long since,int planId,int serviceId){
		try{
			// Sentinel: a real auto-increment key replaces it, so it survives only when no row was
			// inserted.
			int generatedId = -1;
			String blankIMEI="";
			// inserts only if no ST4340 device already uses this IMEI
			String comando="INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_priberio_st4340 where devices_priberio_st4340.imei=?)";
			// RETURN_GENERATED_KEYS is what makes getGeneratedKeys below return the new iddevice.
			// Without it there would be no key to read.
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, userId);
			s.setInt(2,model);
			s.setString(3, number);
			s.setString(4,nick);
			s.setString(5,color);
			s.setInt(6,authorized);
			s.setInt(7, messageDistributor);
			// The devices row always gets an empty IMEI. The caller's IMEI is bound only as
			// parameter 12, where it feeds the NOT EXISTS check. The IMEI that gets read back
			// comes from devices_priberio_st4340.
			s.setString(8, blankIMEI);
			s.setLong(9, since);
			s.setInt(10, planId);
			s.setInt(11, serviceId);
			s.setString(12, IMEI);
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()){ 
				generatedId=rs.getInt(1);
			}
			rs.close();
			s.close();
			if (generatedId==-1){ 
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
	 * Lists the ST4340 devices of a client, joined with model name and the client's time zone and
	 * units. The inner joins drop any device that lacks a devices_priberio_st4340, models or
	 * clients row. It returns an empty Vector when the client has none and null on a query
	 * failure.
	 */
	public Vector getST4340DevicesOfAnUser(int clientId){
		Vector devices=new Vector();
		ResultSet r; PreparedStatement s;
		r=null;s=null;
		try{
			String comando="select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices_priberio_st4340.IMEI,devices_priberio_st4340.MSISDN,models.model,clients.timeZone,clients.units,devices.sub_model,devices_priberio_st4340.manufacturer_id from devices  join devices_priberio_st4340 on devices.iddevice=devices_priberio_st4340.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.userid=?);";
		    s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,clientId);
		    r=s.executeQuery();
		    while (r.next()){
		    	// A row whose reading or ST4340DeviceInfo construction throws is silently left out
		    	// and the loop goes on, so the Vector can hold fewer devices than the query
		    	// returned.
		    	try{
		    		int deviceId=r.getInt(1);
		    		String nick=r.getString(2);
		    		int model=r.getInt(3);
		    		// getInt returns 0 for an SQL NULL, and the value is then boxed, so
		    		// messageDistributor is never null here.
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
		    		
		    		// TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so
		    		// an unknown clients.timeZone value gives an offset of 0.
		    		TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
			        long now=System.currentTimeMillis();
			        // getOffset at the current instant includes any daylight saving in force now,
			        // so the offset reflects today and not the date of any stored data.
			        long currentOffset=timeZone.getOffset(now);
			        // Milliseconds to hours, with the double divisor keeping fractions. For
			        // example, -10800000 / 3600000.0 = -3.0, and a +5:30 zone gives 19800000 /
			        // 3600000.0 = 5.5, passed on as the float 5.5f.
			        Double hoursOffset=new Double((currentOffset/(1000.0*60*60)));
			        ST4340DeviceInfo deviceInfo=new ST4340DeviceInfo(deviceId, customerId,authorized,model,subModel, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset.floatValue(), IMEI,manufacturerId,planId,color,units);
			        devices.addElement(deviceInfo);
		    	}catch(Exception f){
		    		
		    	}
		    }
		    r.close();
		    s.close();
		    return devices;
		}catch(Exception e){
			e.printStackTrace();
			try{
				r.close();
				s.close();
			}catch(Exception g){
				
			}
			return null;
		}
	}
	
	/**
	 * Loads one ST4340 device by iddevice, using the same joins and field mapping as
	 * getST4340DevicesOfAnUser with every column index one lower, since iddevice comes from the
	 * argument. It returns null when no row matches, including a device that lacks a
	 * devices_priberio_st4340, models or clients row, and also on failure. Unlike the list method,
	 * an error while building the object reaches the outer catch and also gives null.
	 */
	public ST4340DeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId){
		ResultSet r; PreparedStatement s;
		r=null;s=null;
		try{
			String comando="select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.customer_plan,devices_priberio_st4340.IMEI,devices_priberio_st4340.MSISDN,models.model,clients.timeZone,clients.units,devices.sub_model,devices_priberio_st4340.manufacturer_id from devices  join devices_priberio_st4340 on devices.iddevice=devices_priberio_st4340.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId where (devices.iddevice=?);";
		    s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,deviceId);
		    // Stays null when r.next() finds no row, and that null is what gets returned.
		    ST4340DeviceInfo deviceInfo=null;
		    r=s.executeQuery();
		    if (r.next()){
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

	    		// Same current-offset computation as in the list method: the zone offset at this
	    		// moment, converted from milliseconds to fractional hours.
	    		TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
		        long now=System.currentTimeMillis();
		        long currentOffset=timeZone.getOffset(now);
		        Double hoursOffset=new Double((currentOffset/(1000.0*60*60)));
		        deviceInfo=new ST4340DeviceInfo(deviceId, customerId, authorized, model, subModel, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset.floatValue(), IMEI, manufacturerId, planId, color,units);
		        
		        r.close();
		        s.close();
		    }
		    return deviceInfo;
		}catch(Exception e){
			e.printStackTrace();
			try{
				r.close();
				s.close();
			}catch(Exception g){
				
			}
			return null;
		}
	}
	
	/**
	 * Lists the customer plans a domain may use for one model. It requires a matching
	 * sp_priberio_st4340_customer_plans row. The left join keeps plans with no mobile operator.
	 */
	public Vector getDomainCustomerPlans(int domainId, int model_Id){
		ResultSet r; PreparedStatement s;
		r=null;s=null;
		Vector customerPlans=new Vector();
		try{
			String comando="select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,sp_priberio_st4340_customer_plans.include_reports,sp_priberio_st4340_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_domains_customerplans join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id join sp_priberio_st4340_customer_plans on admin_customer_plans.id=sp_priberio_st4340_customer_plans.id left join mobile_operators on sp_priberio_st4340_customer_plans.operatorId=mobile_operators.operatorId where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
		    s = appController.dataBaseController.conn.prepareStatement(comando);
		    // Prints the SQL text with its placeholders, not the bound domain and model values.
		    System.out.println(comando);
			s.setInt(1,domainId);
			s.setInt(2,model_Id);
		    r=s.executeQuery();
		    // There is no per-row try in this loop, so a single row that fails to convert makes
		    // the whole call return null instead of skipping that row.
		    while (r.next()){
		    	int planId=r.getInt(1);
				int modelId=r.getInt(2);
				String name=r.getString(3);
				boolean includeReports=r.getBoolean(4);
				// A plan whose operatorId is SQL NULL reads as 0 here, the same as a stored 0.
				int operatorId=r.getInt(5);
				int ubiknos_operator_countryId=r.getInt(6);
				int MCC=r.getInt(7);
				int MNC=r.getInt(8);
				// When operatorId is 0 the name column is not read and the operator carries the
				// placeholder name "NONE". Its country, MCC and MNC come back as 0, because the
				// left join leaves those columns NULL and getInt maps NULL to 0. A non-zero
				// operatorId with no matching mobile_operators row reads a null name.
				String operatorName = "NONE";
				if (operatorId!=0){
					operatorName=r.getString(9);
				}
				MobileOperator operator=new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
				ST4340CustomerPlan customerPlan=new ST4340CustomerPlan(planId, modelId, name, includeReports, operator);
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
			}catch(Exception g){
				
			}
			return null;
		}
	}
	
	/**
	 * Reads one plan by id, with the same joins and the same "NONE" operator handling as
	 * getDomainCustomerPlans but with no domain filter. It returns null when no
	 * admin_customer_plans row joins with a sp_priberio_st4340_customer_plans row for that id, and
	 * on failure. The planId argument, not a result column, becomes the plan's id.
	 */
	public ST4340CustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId){
		ResultSet r; PreparedStatement s;
		r=null;s=null;
		ST4340CustomerPlan customerPlan=null;
		try{
			String comando="select admin_customer_plans.model_id,admin_customer_plans.name,sp_priberio_st4340_customer_plans.include_reports,sp_priberio_st4340_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_customer_plans join sp_priberio_st4340_customer_plans on admin_customer_plans.id=sp_priberio_st4340_customer_plans.id left join mobile_operators on sp_priberio_st4340_customer_plans.operatorId=mobile_operators.operatorId where (admin_customer_plans.id=?)";
		    s = appController.dataBaseController.conn.prepareStatement(comando);
		    System.out.println(comando);
			s.setInt(1,planId);
		    r=s.executeQuery();
		    // Only the first matching row is used; any further rows for the same id are ignored.
		    if (r.next()){    			
		    	int modelId=r.getInt(1);
				String name=r.getString(2);
				boolean includeReports=r.getBoolean(3);
				int operatorId=r.getInt(4);
				int ubiknos_operator_countryId=r.getInt(5);
				int MCC=r.getInt(6);
				int MNC=r.getInt(7);
				String operatorName = "NONE";
				if (operatorId!=0){
					operatorName=r.getString(8);
				}
				MobileOperator operator=new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
				customerPlan=new ST4340CustomerPlan(planId, modelId, name, includeReports, operator);
				r.close();
				s.close();
		    }
		    return customerPlan;
		}catch(Exception e){
			e.printStackTrace();
			try{
				r.close();
				s.close();
			}catch(Exception g){
				
			}
			return null;
		}
	}
	
	/**
	 * Lists the services recorded for a device in sp_priberio_st4340_services_allowed, with the
	 * name and description joined from the services table. An allowed id with no services row is
	 * dropped by the inner join. It returns an empty Vector when the device has none and null on a
	 * query failure, without printing a trace. Rows that fail to convert are skipped.
	 */
	public Vector getAllowedServices(int deviceId){
		ResultSet r; PreparedStatement s;
		r=null;s=null;
		Vector allowedServices=new Vector();
		try{
			String comando="select sp_priberio_st4340_services_allowed.service_id,sp_priberio_st4340_services.name,sp_priberio_st4340_services.description from sp_priberio_st4340_services_allowed  join sp_priberio_st4340_services  on sp_priberio_st4340_services_allowed.service_id=sp_priberio_st4340_services.id where (sp_priberio_st4340_services_allowed.device_id=?);";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			r=s.executeQuery();
			while (r.next()){
				try{
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
					ST4340Service service=new ST4340Service(id, name, description);
					allowedServices.add(service);
				}catch(Exception f){
		    		
		    	}
			}
			r.close();
			s.close();
			return allowedServices;
		}catch(Exception e){
			try{
				r.close();
				s.close();
			}catch(Exception g){
				
			}
			return null;
		}
	}
	
	/**
	 * Returns every row of the services table as ST4340Service objects, with no filter and no
	 * ORDER BY, so the order is whatever the database returns. It handles empty results, failing
	 * rows and query failure the same way as getAllowedServices.
	 */
	public Vector getAllPossibleServices(){
		ResultSet r; PreparedStatement s;
		r=null;s=null;
		Vector allowedServices=new Vector();
		try{
			String comando="select sp_priberio_st4340_services.id,sp_priberio_st4340_services.name,sp_priberio_st4340_services.description from sp_priberio_st4340_services; ";
			s = appController.dataBaseController.conn.prepareStatement(comando);
			r=s.executeQuery();
			while (r.next()){
				try{
					int id=r.getInt(1);
					String name=r.getString(2);
					String description=r.getString(3);
					ST4340Service service=new ST4340Service(id, name, description);
					allowedServices.add(service);
				}catch(Exception f){
		    		
		    	}
			}
			r.close();
			s.close();
			return allowedServices;
		}catch(Exception e){
			try{
				r.close();
				s.close();
			}catch(Exception g){
				
			}
			return null;
		}
	}
	
	/**
	 * Writes the ST4340-specific row that holds IMEI, MSISDN, operator and manufacturer id, keyed
	 * by the iddevice from storeDeviceInDevicesBASICTable. The IMEI check in that method and the
	 * inner joins of the read methods both look at this table, so a device without this row is
	 * absent from getST4340DevicesOfAnUser. It returns true after executeUpdate and false on any
	 * exception.
	 */
	public boolean storeST4340DeviceInST4340Table(int iddevice,String IMEI,String MSISDN,int operator,String manufacturerId){
		PreparedStatement s;
		s=null;
		try{
			String comando="INSERT INTO devices_priberio_st4340 (iddevice, IMEI, MSISDN,operator,manufacturer_id) VALUES (?,?,?,?,?)";
		    s=appController.dataBaseController.conn.prepareStatement(comando);
		    s.setInt(1, iddevice);
		    s.setString(2, IMEI);
		    s.setString(3, MSISDN);
		    s.setInt(4, operator);
		    s.setString(5, manufacturerId);
		    s.executeUpdate();
		    // The close has its own try, so a failure while closing cannot turn a row that was
		    // already stored into a false result.
		    try{
		    	s.close();
		    }catch(Exception e){
		    
		    }
		    return true;
		}catch(Exception e){
			// s is still null if prepareStatement failed, and the exception from closing it is
			// swallowed here.
			try{
		    	s.close();
		    }catch(Exception g){
		    
		    }
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Inserts the movement-alarm settings for a device. NULL for id lets the table assign its key.
	 * A null idDevice fails while unboxing in setInt inside the try, so the method returns false.
	 */
	public boolean storeDeviceInMovementAlarmTable(Integer idDevice,int enabled,int distance,int on_alarm_action){
		PreparedStatement s;
		s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4340_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
		    s=appController.dataBaseController.conn.prepareStatement(comando);
		    s.setInt(1, idDevice);
		    s.setInt(2, enabled);
		    s.setInt(3, distance);
		    s.setInt(4, on_alarm_action);
		    // The last four bound zeros set status, idlasttransaction, sendtime and receivetime to
		    // their starting values. Every function-table insert below repeats this.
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
		    }catch(Exception g){
		    
		    }
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Binds mode, the stop and start times, the start speed and the long-stop settings in the
	 * order of the column list, followed by the four zeroed status fields, for 11 placeholders in
	 * all. A new column needs a matching placeholder and index.
	 */
	public boolean storeDeviceInStartStopTable(Integer idDevice,int mode,int timeToStop,int timeToStart,int startSpeed,int longStopEnabled,int longStopTime){
		PreparedStatement s;
		s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4340_functions_start_stop (id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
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
		    try{
		    	s.close();
		    }catch(Exception e){
		    
		    }
		    return true;
		}catch(Exception e){
			try{
		    	s.close();
		    }catch(Exception g){
		    
		    }
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Stores the enabled flag and a single phone number for a device, with status fields at 0.
	 */
	public boolean storeDeviceInCallConfigTable(Integer idDevice,int enabled,String phone){
		PreparedStatement s;
		s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4340_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";
		    s=appController.dataBaseController.conn.prepareStatement(comando);
		    s.setInt(1, idDevice);
		    s.setInt(2, enabled);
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
		    }catch(Exception g){
		    
		    }
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * All auto-answer phone numbers go into one phones column as the caller's single string.
	 * numberOfRings goes into rings.
	 */
	public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice,int enabled,String phones,int numberOfRings){
		PreparedStatement s;
		s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4340_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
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
		    try{
		    	s.close();
		    }catch(Exception e){
		    
		    }
		    return true;
		}catch(Exception e){
			try{
		    	s.close();
		    }catch(Exception g){
		    
		    }
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Seventeen placeholders: indexes 2 to 11 are integer ignition and voltage settings, 12 and 13
	 * are the viv_high and viv_low strings, and 14 to 17 are the zeroed status fields. The setter
	 * order has to follow the column list exactly.
	 */
	public boolean storeDeviceInIgnitionConfigTable(Integer idDevice,int enabled,int ignition_mode,int ignition_off_delay,int ignition_on_delay,int vim_on_threshold,int vim_on_delay,int vim_on_percent,int vim_off_threshold,int vim_off_delay,int vim_off_percent,String viv_high,String viv_low){
		PreparedStatement s;
		s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4340_functions_ignition (id, idDevice, enabled,ignition_mode, ignition_off_delay, ignition_on_delay, vim_on_threshold, vim_on_delay, vim_on_percent, vim_off_threshold, vim_off_delay, vim_off_percent, viv_high, viv_low,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		    s=appController.dataBaseController.conn.prepareStatement(comando);
		    s.setInt(1, idDevice);
		    s.setInt(2, enabled);
		    s.setInt(3, ignition_mode);
		    s.setInt(4, ignition_off_delay);
		    s.setInt(5, ignition_on_delay);
		    s.setInt(6, vim_on_threshold);
		    s.setInt(7, vim_on_delay);
		    s.setInt(8, vim_on_percent);
		    s.setInt(9, vim_off_threshold);
		    s.setInt(10, vim_off_delay);
		    s.setInt(11, vim_off_percent);
		    s.setString(12, viv_high);
		    s.setString(13, viv_low);
		    s.setInt(14, 0);
		    s.setInt(15, 0);
		    s.setInt(16, 0);
		    s.setInt(17, 0);
		    s.executeUpdate();
		    try{
		    	s.close();
		    }catch(Exception e){
		    
		    }
		    return true;
		}catch(Exception e){
			try{
		    	s.close();
		    }catch(Exception g){
		    
		    }
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Only the enabled flag is configurable; everything else is the zeroed status fields.
	 */
	public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice,int enabled){
		PreparedStatement s;
		s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4340_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
		    s=appController.dataBaseController.conn.prepareStatement(comando);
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
		    }catch(Exception g){
		    
		    }
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Creates a panic-button row holding nothing but the device key and zeroed status fields.
	 */
	public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice){
		PreparedStatement s;
		s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4340_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
		    s=appController.dataBaseController.conn.prepareStatement(comando);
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
		    }catch(Exception g){
		    
		    }
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * In this table speed_to_show and units_to_show come after the status columns in the column
	 * list. That is why they are bound at 8 and 9, after the four zeros, and not next to maxSpeed.
	 */
	public boolean storeDeviceInSpeedAlertTable(Integer idDevice,int enabled,int maxSpeed,int speedToShow,String unitsToShow){
		PreparedStatement s;
		s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4340_functions_speed (id, idDevice, enabled, max_speed, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?)";
		    s=appController.dataBaseController.conn.prepareStatement(comando);
		    s.setInt(1, idDevice);
		    s.setInt(2, enabled);
		    s.setInt(3, maxSpeed);
		    s.setInt(4, 0);
		    s.setInt(5, 0);
		    s.setInt(6, 0);
		    s.setInt(7, 0);
		    s.setInt(8, speedToShow);
		    s.setString(9, unitsToShow);
		    s.executeUpdate();
		    try{
		    	s.close();
		    }catch(Exception e){
		    
		    }
		    return true;
		}catch(Exception e){
			try{
		    	s.close();
		    }catch(Exception g){
		    
		    }
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Binds the drive, park and emergency reporting intervals plus the distance and heading-change
	 * thresholds, followed by the four zeroed status fields.
	 */
	public boolean storeDeviceInTrackingTable(Integer idDevice,int enabled,int driveInterval,int parkInterval,int emergencyInterval,int distance,int headingChange){
		PreparedStatement s;
		s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4340_functions_tracking (id, iddevice, enabled, drive_rep_interval, park_rep_interval, emergency_rep_interval, distance,heading_change, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
		    s=appController.dataBaseController.conn.prepareStatement(comando);
		    s.setInt(1, idDevice);
		    s.setInt(2, enabled);
		    s.setInt(3, driveInterval);
		    s.setInt(4, parkInterval);
		    s.setInt(5, emergencyInterval);
		    s.setInt(6, distance);
		    s.setInt(7, headingChange);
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
		}catch(Exception x){
			try{
		    	s.close();
		    }catch(Exception e){
		    	
		    }
			x.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Inserts one digital-input event row and returns its generated key, or null when no key comes
	 * back or the insert fails. Nothing checks for duplicates here, so two calls with the same
	 * arguments create two rows. deleteNewDevice later removes these rows through the device_id
	 * column.
	 */
	public Integer storeNewDigitalInputEvent(int deviceId,String category,String sourceName,int inputNumber, int value,String givenName,int active,int canBeShutDown){
		try{
			String update="insert into sp_priberio_st4340_digital_enabled_input_events (device_id,category, source_name,input_number,value, given_name, active, can_be_shut_down) values (?,?,?,?,?,?,?,?)";
			
			int generatedId = -1;
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,deviceId);
			s.setString(2, category);
			s.setString(3, sourceName);
			s.setInt(4,inputNumber);
			s.setInt(5,value);
			s.setString(6, givenName);
			s.setInt(7, active);
			s.setInt(8, canBeShutDown);
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()){ 
				generatedId=rs.getInt(1);
			}
			rs.close();
			s.close();
			
			if (generatedId==-1){ 
				return null;
			}else{
				return new Integer(generatedId);
			}
			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Binds the base speed and the fast-acceleration, harsh-brake, sharp-turn and over-speed
	 * values in column order, followed by the zeroed status fields.
	 */
	public boolean storeDeviceInHarshDrivingTable(Integer idDevice,int enabled, int baseSpeed,int fastAccel,int harshBrake,int sharpTurn,int overSpeed){
		PreparedStatement s;
		s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4340_functions_harsh_driving (id, iddevice, enabled, base_speed, fast_accel, harsh_brake, sharp_turn, over_speed, status, idlasttransaction, sendtime, receivetime  ) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
		    s=appController.dataBaseController.conn.prepareStatement(comando);
		    s.setInt(1, idDevice);
		    s.setInt(2, enabled);
		    s.setInt(3, baseSpeed); 
		    s.setInt(4, fastAccel);
		    s.setInt(5, harshBrake);
		    s.setInt(6, sharpTurn);
		    s.setInt(7, overSpeed);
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
		}catch(Exception x){
			try{
		    	s.close();
		    }catch(Exception e){
		    	
		    }
			x.printStackTrace();
			return false;
		}
	}
	
	/**
	 * The motion, shock and collision thresholds are written as the caller's strings, while
	 * m_sensor and shockDelay are integers.
	 */
	public boolean storeDeviceInCrashDetectionTable(Integer idDevice,int enabled, int m_sensor,int shockDelay,String motionThreshold,String shockThreshold,String collisionThreshold){
		PreparedStatement s;
		s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4340_functions_crash_detection (id, iddevice, enabled, m_sensor, shock_delay, motion_thres, shock_thres, coll_thres, status, idlasttransaction, sendtime, receivetime  ) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
		    s=appController.dataBaseController.conn.prepareStatement(comando);
		    s.setInt(1, idDevice);
		    s.setInt(2, enabled);
		    s.setInt(3, m_sensor);
		    s.setInt(4, shockDelay);
		    s.setString(5, motionThreshold);
		    s.setString(6, shockThreshold);
		    s.setString(7, collisionThreshold);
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
		}catch(Exception x){
			try{
		    	s.close();
		    }catch(Exception e){
		    	
		    }
			x.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Creates the device's synchronization row with last_zone_sync starting at 0.
	 */
	public boolean storeDeviceInSpecificSyncTable(Integer idDevice){
		PreparedStatement s;
		s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4340_synchronization (device_id, last_zone_sync) VALUES (?,?)";
		    s=appController.dataBaseController.conn.prepareStatement(comando);
		    s.setInt(1, idDevice);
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
		    }catch(Exception e){
		    	
		    }
			x.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Deletes a device's rows from the devices and ST4340 tables, from each function configuration
	 * table and from several other device tables. Each delete runs on its own and swallows its
	 * failure, so one failing table does not stop the others and the caller gets no signal.
	 * Nothing here wraps the deletes in a transaction.
	 */
	public void deleteNewDevice(int deviceId){
		deleteDeviceIdRowProvisional("devices_priberio_st4340", deviceId);
		deleteDeviceIdRowProvisional("devices", deviceId);
		deleteDeviceIdRowProvisional("admin_devices_authorization_history", deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4340_functions_call", deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4340_functions_autoanswercall", deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4340_functions_start_stop", deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4340_functions_ignition", deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4340_functions_motor_disable", deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4340_functions_move_alarm", deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4340_functions_panic_button", deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4340_functions_speed", deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4340_functions_tracking", deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4340_functions_harsh_driving", deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4340_functions_crash_detection", deviceId);
		deleteDeviceIdRowProvisional("sp_priberio_st4340_functions_distance_meter", deviceId);
		// These tables key the device by a device_id column, so they go through the helper that
		// takes the column name. The calls above use the fixed iddevice column.
		deleteRowFromTable("sp_priberio_st4340_digital_enabled_input_events", "device_id", deviceId);
		deleteRowFromTable("sp_priberio_st4340_synchronization", "device_id", deviceId);
		deleteRowFromTable("devices_synchronization", "device_id", deviceId);
		deleteRowFromTable("emergency_contacts", "device_id", deviceId);
		deleteRowFromTable("admin_vehicle_data","device_id",deviceId);
		deleteRowFromTable("admin_devices_location", "device_id", deviceId);
		deleteRowFromTable("admin_devices_location_history", "device_id", deviceId);
		deleteRowFromTable("device_basic_services", "device_id", deviceId);
	}
	
	/**
	 * Deletes the rows where the given column equals rowId. Table and column are concatenated into
	 * the SQL text because JDBC placeholders bind only values, not identifiers, so only rowId is
	 * bound. Zero matching rows is not an error, and any exception is swallowed without a trace.
	 */
	public void deleteRowFromTable(String table,String column,int rowId){
		PreparedStatement s;
		s=null;
		try{
			String comando="delete from "+table+" where ("+column+"=?);";
		    s=appController.dataBaseController.conn.prepareStatement(comando);
		    s.setInt(1, rowId);
		    s.executeUpdate();
		    try{
		    	s.close();
		    }catch(Exception e){
		    	
		    }
		}catch(Exception e){
			try{
		    	s.close();
		    }catch(Exception g){
		    	
		    }
		}
	}
	
	/**
	 * Same as deleteRowFromTable with the column fixed to iddevice; failures are swallowed
	 * silently.
	 */
	public void deleteDeviceIdRowProvisional(String table, int deviceId){
		PreparedStatement s;
		s=null;
		try{
			String comando="delete from "+table+" where (iddevice=?);";
		    s=appController.dataBaseController.conn.prepareStatement(comando);
		    s.setInt(1, deviceId);
		    s.executeUpdate();
		    try{
		    	s.close();
		    }catch(Exception e){
		    	
		    }
		}catch(Exception e){
			try{
		    	s.close();
		    }catch(Exception g){
		    	
		    }
		}
	}
	
	/**
	 * Changes only the MSISDN of the ST4340 row. It returns true only when executeUpdate reports
	 * exactly one row. For example, an iddevice with no devices_priberio_st4340 row reports 0 and
	 * gives false, as does any exception.
	 */
	public boolean editST4340CommParams(int iddevice,String MSISDN){
		PreparedStatement s;
		s=null;
		try{
			String comando="update devices_priberio_st4340 set MSISDN=? where iddevice=?";
		    s=appController.dataBaseController.conn.prepareStatement(comando);
		    s.setString(1, MSISDN);
		    s.setInt(2, iddevice);
		    int rows=s.executeUpdate();
		    try{
		    	s.close();
		    }catch(Exception e){
		    	
		    }
		    if (rows!=1){
		    	return false;
		    }else{
		    	return true;
		    }
		    
		}catch(Exception e){
			try{
		    	s.close();
		    }catch(Exception g){
		    	
		    }
		    e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Creates the distance-meter row with total_distance and last_read starting at 0, along with
	 * the zeroed status fields.
	 */
	public boolean storeDeviceInDistanceMeterTable(Integer idDevice){
		PreparedStatement s;
		s=null;
		try{
			String comando="INSERT INTO sp_priberio_st4340_functions_distance_meter ( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
		    s=appController.dataBaseController.conn.prepareStatement(comando);
		    s.setInt(1, idDevice);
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
		    }catch(Exception g){
		    
		    }
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Removes every allowed-service row for the device. It returns true even when there were none,
	 * and false on failure without printing a trace. Calling this and then addServiceToDevice for
	 * each wanted id replaces the device's allowed set.
	 */
	public boolean deleteDeviceServices(int deviceId){
		try{
			String update="delete from sp_priberio_st4340_services_allowed where (device_id=?)";
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,deviceId);
			s.executeUpdate();
			
			s.close();
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * Adds one allowed service for a device and returns the generated key, or null when no key
	 * comes back or the insert throws. This code makes no duplicate check, so repeating a pair
	 * inserts another row unless the schema refuses it, and a refusal also gives null.
	 */
	public Integer addServiceToDevice(int deviceId,int serviceId){
		try{
			String update="insert into sp_priberio_st4340_services_allowed (service_id,device_id) values (?,?)";
			
			int generatedId = -1;
			PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,serviceId);
			s.setInt(2,deviceId);
			s.executeUpdate();
			
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()){ 
				generatedId=rs.getInt(1);
			}
			rs.close();
			s.close();
			
			if (generatedId==-1){ 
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
