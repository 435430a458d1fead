/*
 * Stores, reads and deletes records for one kind of tracking device, running SQL through the
 * shared connection at appController.dataBaseController.conn. Read methods join the base devices
 * table with devices_queclink_gmt100, models and clients to build GMT100DeviceInfo objects, and
 * join plan, operator and service tables to build GMT100CustomerPlan and GMT100Service lists.
 * Store methods insert the base device row (which yields the new device id), the device's
 * communication row, and one row per device function, each function row starting with status and
 * transaction fields at zero. deleteNewDevice removes a device id from all of those tables. Nearly
 * every method catches its own exceptions and reports failure through a null, false or empty
 * result instead of throwing.
 */
package dorvolix;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import queclink_gmt100.GMT100CustomerPlan;
import queclink_gmt100.GMT100DeviceInfo;
import queclink_gmt100.GMT100Service;

import caltavo.ClientsAndDevicesController;

/**
 * Every method borrows the one connection held by the controller and closes only the statements
 * and result sets it opened itself.
 */
public class GMT100AdminDataBaseMethods  {

	/**
	 * Read anew on each call, so whatever connection dataBaseController holds at call time is the
	 * one that is used.
	 */
	ClientsAndDevicesController appController;
	
	public GMT100AdminDataBaseMethods(ClientsAndDevicesController appController) {
		this.appController=appController;
		
	}

	


	/**
	 * Inserts the base devices row and returns its generated iddevice, or null when nothing was
	 * inserted or the insert failed. The INSERT ... SELECT ... FROM dual WHERE NOT EXISTS form
	 * makes the insert conditional: if devices_queclink_gmt100 already has a row with this IMEI,
	 * the select yields zero rows, no key is generated and the method returns null. A duplicate
	 * IMEI and an SQL error therefore look the same to the caller.
	 */
	public Integer storeDeviceInDevicesBASICTable(int userId, int model, String number,
			String nick, String color, int authorized,
			int messageDistributor, String IMEI, long since, int planId, int serviceId) {
		
		try {
			 // Sentinel meaning no key was read; stays -1 when the NOT EXISTS guard blocked the
			 // insert.
			 int generatedId=-1;
				  
			 //PRIMARY KEY EN LOS INSERT ES NULL
			 //solo se inserta si el IMEI no existe ya en devices_queclink_gmt100
	            String comando="INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id)"+
	            " select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_queclink_gmt100 where devices_queclink_gmt100.imei=?)";
	      
	         
				// RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the
				// auto-assigned iddevice; without it the result set would carry no key.
				PreparedStatement s=appController.dataBaseController.conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
			
				 //userid
				 s.setInt(1, userId);
			  
				//model
				 s.setInt(2, model);    
				 
				 //number
				 s.setString(3,number);
				 //nick
				 s.setString(4, nick);
				//color
				 s.setString(5, color);
				//authorized
				 s.setInt(6, authorized);
				//messageDistributor
				 s.setInt(7,messageDistributor);
				
				 //IMEI en blanco en la tabla devices
				 String blankIMEI="";
				 // The devices row stores an empty IMEI; the real IMEI is bound only to parameter
				 // 12, where it is used solely by the duplicate check against
				 // devices_queclink_gmt100.
				 s.setString(8, blankIMEI);
					//desde
				 s.setLong(9, since);
					//customerPlan
				 s.setInt(10, planId);     
				 //servicio BASICO
				 s.setInt(11, serviceId);     
				 
				 //IMEI para verificar que no exista
				 s.setString(12, IMEI);
				
				//ejecutar
				 s.executeUpdate();
				 
				 // Holds one row when the insert happened and none when the guard matched an
				 // existing IMEI.
				 ResultSet rs=s.getGeneratedKeys();
				 
				 //ver si se genero una llave, sino retornar null
				 if(rs.next())
				 {
					 // Example: a fresh IMEI inserts one row, so the result set holds, say, 57 and
					 // 57 is returned; a repeated IMEI leaves generatedId at -1.
					 generatedId=rs.getInt(1);
					
				 }
				 
				 // Both are closed only on the normal path; an exception after prepareStatement
				 // jumps to the catch blocks with them still open.
				 rs.close();
				 s.close();
				 
				 //si el generated Id es -1, no fue posible, retornar null
				 if(generatedId==-1)
					 return null;
				 
				 // Boxed so that null can mean "not inserted".
				 return new Integer(generatedId);
						
		        		
		        	} catch (SQLException sqle) { 
			          //desplegar el error SQL
		        		System.out.println(sqle);
		        		// The SQL error is printed twice, once as text and once as a stack trace,
		        		// before null is returned.
		        		sqle.printStackTrace();
		              return null;
		        	}
		        	catch (Exception e) {
		              //desplegar el error
		        		e.printStackTrace();
		              return null;
		          }
	}
	
	/**
	 * Lists every device of a client that also has a devices_queclink_gmt100 row, with its model
	 * name and the client's time zone and units. The inner joins drop a device that lacks any of
	 * the joined rows, such as an unknown model id or a missing client. Returns an empty Vector
	 * when the client has no such devices and null only when the query itself fails.
	 */
	public Vector getGMT100DevicesOfAnUser(int clientId) {
		
		// An empty result stays an empty Vector, which callers can tell apart from the null
		// returned on error.
		Vector devices=new Vector();
		// Declared outside the try so the catch block can close them; both are still null if
		// prepareStatement failed.
		ResultSet r=null;
		PreparedStatement s=null;
		
		try {
		        	
		        	// Column positions here drive the getXxx indexes below: 1 iddevice through 8
		        	// customer_plan, 9 IMEI, 10 MSISDN, 11 model name, 12 timeZone, 13 units.
		        	String comando="select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,"+ 
		        			"devices.customer_plan,devices_queclink_gmt100.IMEI,devices_queclink_gmt100.MSISDN,models.model,"+
		        			"clients.timeZone,clients.units "+
		        			"from devices "+

		        			" join devices_queclink_gmt100 on devices.iddevice=devices_queclink_gmt100.iddevice"+
		        			" join models on devices.model=models.idModel"+
		        			" join clients on devices.userid=clients.clientId"+
		        			" where (devices.userid=?);";
		   
		        	//obtener un statemment. Si hubo un error, retornar null.
		        	s =appController.dataBaseController.conn.prepareStatement(comando);
				
		        	// The only parameter is the client id, matched against devices.userid.
		        	s.setInt(1, clientId);
		 
		        	// para obtener los resultados
		        	r = s.executeQuery(); 
				//leer los resultados
		        	while (r.next()) {
		        		
			
		        			// A row that throws while being read or converted is skipped silently,
		        			// so one bad row never drops the rest of the list.
		        			try {
			
				        		//nuevo device
								int deviceId=r.getInt(1);
				        		 // getInt and getString follow JDBC rules: an SQL NULL becomes 0
				        		 // for numbers (messageDistributor is then boxed 0, never null)
				        		 // and null for strings.
				        		 String nick=r.getString(2);
				        		//obtener el modelo
				        		 int model=r.getInt(3);
				        		 //message distributor
				        		 Integer messageDistributor=r.getInt(4);
				        			//authorized
				        		 int authorized=r.getInt(5);
					        		
				        		 //obtener el userid devices.userid
								int customerId=r.getInt(6);

				        		 
				        		 //obytener el color devices.color
				        		 String color=r.getString(7);
				        		 
				        		 //devices.customer_plan
				        		int planId=r.getInt(8);
				        		 
				        		//GMT100 IMEI
				        		 String IMEI=r.getString(9);
				        		 
				        		//MSISDN
				        		 
				        		 String MSISDN=r.getString(10);
				        		
				        		//obtener un string del nombre del device models.model
				        		 String modelName=r.getString(11);
				        		
				        		//unidades de medida
				        		
				        		 
				        		 String units=r.getString(13);
				        		//obtener un STringID de TimeZone clients.timeZone
				        		 String timeZoneId=r.getString(12);
				        		 
				        		 // Index 12 is clients.timeZone and index 13 is clients.units, so
				        		 // the reads above are in select order despite their layout. An ID
				        		 // that TimeZone does not recognise yields GMT, giving an offset
				        		 // of 0.
				        		 TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
				        		 // The offset is taken at query time, not at any stored moment, so
				        		 // it reflects whatever daylight saving rule applies right now.
				        		 long now=System.currentTimeMillis();
				        		 // getOffset includes daylight saving, so the same zone can give
				        		 // different values in different seasons, for example -18000000 or
				        		 // -21600000 ms.
				        		 long currentOffset=timeZone.getOffset(now);
				        		 // currentOffset/3600000.0 is floating-point division, so
				        		 // fractional offsets are kept. Example: -21600000 ms / 3600000.0
				        		 // = -6.0 hours, and 19800000 ms gives 5.5 hours.
				        		 Double hoursOffset=new Double(currentOffset/3600000.0);
				        			
				        		 //crear el objeto DeviceInfo

				        		 GMT100DeviceInfo deviceInfo=new GMT100DeviceInfo(deviceId,customerId,authorized,model,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,units);
				        			
								//agregarlo al vector de devices
				    		  devices.addElement(deviceInfo);

		        			}catch(Exception e) {}
		        		
		        	}
		           
		      
		        	//Cerrar el statemment
		        	r.close();
		        	// Closed only after every row has been read; the devices in the Vector do not
		        	// depend on the result set afterward.
		        	s.close();
		          
		          //// retorbar el vector de devices
		         
		              return devices;
		        		
		        	} catch (Exception e) {
		              //desplegar el error
		        		e.printStackTrace();
		        		// Cleanup after a failure: if prepareStatement or executeQuery threw, r or
		        		// s is still null and the NullPointerException is swallowed by the inner
		        		// catch.
		        		try {
		        			r.close();
				        	s.close();
		          
		        		}catch(Exception e1) {}
		              // Null is reserved for query failure; callers must check it before
		              // iterating.
		              return null;
		          }
		
	}
	
	/**
	 * Loads one device by iddevice with the same joins as the list query, adding devices.since.
	 * Returns null both when no joined row exists and when the query fails, so a missing device
	 * and an error cannot be told apart.
	 */
	public GMT100DeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId) {
		

		
		ResultSet r=null;
		PreparedStatement s=null;
		
		try {
			
			String comando="select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,"+ 
		        			"devices.customer_plan,devices.since,devices_queclink_gmt100.IMEI,devices_queclink_gmt100.MSISDN,models.model,"+
		        			"clients.timeZone,clients.units "+
		        			"from devices "+

		        			" join devices_queclink_gmt100 on devices.iddevice=devices_queclink_gmt100.iddevice"+
		        			" join models on devices.model=models.idModel"+
		        			" join clients on devices.userid=clients.clientId"+
		        			" where (devices.iddevice=?);";
		        			
		        
		   
		        	//obtener un statemment. Si hubo un error, retornar null.
		        	s =appController.dataBaseController.conn.prepareStatement(comando);
				
		        	// The device id is both the filter and the id passed into the built
		        	// GMT100DeviceInfo, since iddevice is not selected.
		        	s.setInt(1, deviceId);
		 
		        	// Stays null if the query returns no row.
		        	GMT100DeviceInfo deviceInfo=null;
		        	// para obtener los resultados
		        	r = s.executeQuery(); 
				//leer los resultados
		        	if (r.next()) {
			
				        		 // Column indexes here are one lower than in the list query
				        		 // because iddevice is not selected: nick is 1, since is 8, IMEI
				        		 // 9.
				        		 String nick=r.getString(1);
				            	//modelo
				        		 int model=r.getInt(2);
				            	//md
				        		 Integer messageDistributor=r.getInt(3);
				        		 //authorized
				        		 int authorized=r.getInt(4);    	
					        		
				            	//userid
								int customerId=r.getInt(5);
				
				        		 //color
				        		 String color=r.getString(6);
				        		 // devices.customer_plan; an SQL NULL reads as 0.
				        		 int planId=r.getInt(7);
				        		 
				        		 // since is the only column this query adds, and it feeds the
				        		 // extra constructor argument of GMT100DeviceInfo.
				        		 long since=r.getLong(8);
				        		 
				        		//GMT100 IMEI
				        		 String IMEI=r.getString(9);
				        		//MSISDN
				        		 String MSISDN=r.getString(10);
				        		
				        		//obtener un string del nombre del device
				        		 String modelName=r.getString(11);
				        		
				        		 // Units come from column 13 and the time zone from column 12,
				        		 // matching clients.timeZone then clients.units in the select.
				        		 String units=r.getString(13);
				        		
				        		//obtener un STringID de TimeZone
				        		 String timeZoneId=r.getString(12);
				        		 
				        		 // An ID not recognised by TimeZone falls back to GMT.
				        		 TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
				        		 
				        		 // Offset is computed for the current instant, as in the list
				        		 // query.
				        		 long now=System.currentTimeMillis();
				        		 long currentOffset=timeZone.getOffset(now);
				        		 // Same floating-point division as in the list query. Example:
				        		 // 7200000 ms gives 2.0.
				        		 Double hoursOffset=new Double(currentOffset/3600000.0);
				        			
				        		 //crear el objeto DeviceInfo

				        		 deviceInfo=new GMT100DeviceInfo(deviceId,customerId,authorized,model,MSISDN,messageDistributor,modelName,nick,timeZone,hoursOffset.floatValue(),IMEI,planId,color,since,units);
		        		
		        	}
		        	
		        	//Cerrar el statemment
		        	r.close();
		        	// Only the first matching row is used; iddevice is expected to select at most
		        	// one.
		        	s.close();
		            
		          //// retornar la informacion del device
		        	return deviceInfo;
		        		
		        		
		        	} catch (Exception e) {
		              //desplegar el error
		        		e.printStackTrace();
		        		// As in the list query, a null r or s here raises an exception that the
		        		// inner catch swallows.
		        		try {
		        			r.close();
				        	s.close();
		          
		        		}catch(Exception e1) {}
		              // Null here and null for "not found" look the same to callers.
		              return null;
		          }
		
	}

	/**
	 * Lists the customer plans attached to a domain for one model, each with its mobile operator.
	 * The left join keeps plans that have no operator row; such plans come back with operator id 0
	 * and name NONE. Returns an empty Vector when nothing matches and null on failure.
	 */
	public Vector getDomainCustomerPlans(int domainId, int model_Id) {
		ResultSet r=null;
		PreparedStatement s=null;
		// Filled in select order; an empty Vector means the domain has no plan for that model.
		Vector customerPlans = new Vector();

		try {
			
			// Inner joins require each plan to exist in both admin_customer_plans and
			// sp_queclink_gmt100_customer_plans, while the mobile_operators join is a left join so
			// a plan survives without an operator.
			String comando="select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,sp_queclink_gmt100_customer_plans.include_reports,"+
					"sp_queclink_gmt100_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_domains_customerplans join " +
						"admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id "+
						"join sp_queclink_gmt100_customer_plans on admin_customer_plans.id=sp_queclink_gmt100_customer_plans.id "+
							"left join mobile_operators on sp_queclink_gmt100_customer_plans.operatorId=mobile_operators.operatorId where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
			
				
				
				//obtener un statemment. Si hubo un error, retornar null.
					
					s =appController.dataBaseController.conn.prepareStatement(comando);
		
					// The SQL text is printed on every call.
					System.out.println(comando);
					// Parameter 1 is the domain and 2 is the model, matching the order in the
					// WHERE clause.
					s.setInt(1, domainId);
					s.setInt(2, model_Id);
				// para obtener los resultados
					r = s.executeQuery(); 
				//leer los resultados
					while (r.next()) {
					
						// Every read below follows the select list in order, columns 1 through 9.
						int planId=r.getInt(1);
						int modelId=r.getInt(2);
						String name = r.getString(3);
						// getBoolean maps a numeric 0 to false and any non-zero value to true, and
						// reads SQL NULL as false.
						boolean includeReports=r.getBoolean(4);
						// With no operator (operatorId NULL, read as 0), the left join also leaves
						// the country, MCC and MNC NULL, so they read as 0 as well.
						int operatorId = r.getInt(5);
						int ubiknos_operator_countryId = r.getInt(6);
						int MCC= r.getInt(7);
						int MNC= r.getInt(8);
						// Default used when operatorId is 0. Example: a plan with no operator
						// gives MobileOperator(0, 0, 0, 0, "NONE").
						String operatorName="NONE";
						// The name column is read only for a non-zero operator id; an id with no
						// matching mobile_operators row would still read a null name here.
						if(operatorId!=0){
							operatorName= r.getString(9);
						}
						
						// One MobileOperator is built per plan row; plans sharing an operator get
						// separate objects.
						MobileOperator operator= new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
						GMT100CustomerPlan customerPlan= new GMT100CustomerPlan(planId, modelId, name, includeReports,operator);
						
						// Rows are added as returned; the query has no ORDER BY, so order is up to
						// the database.
						customerPlans.addElement(customerPlan);
					}
		
         //Cerrar el statemment
		        	r.close();
		        	s.close();
		        	  //// retornar el vector de customer plans
		            return customerPlans;
		
		        		
		        	} catch (Exception e) {
		              //desplegar el error
		        		e.printStackTrace();
		        		try {
		        			r.close();
				        	s.close();
		          
		        		}catch(Exception e1) {}
		              // Null only on failure; an empty Vector means no plans.
		              return null;
		          }
	}


	/**
	 * Loads one customer plan and its operator by plan id, using the same joins and NONE rule as
	 * getDomainCustomerPlans but without the domain link. Returns null both when the plan is
	 * absent and on failure.
	 */
	public GMT100CustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId) {
		ResultSet r=null;
		PreparedStatement s=null;
		// Stays null when no row matches the plan id.
		GMT100CustomerPlan customerPlan = null;
		try {
			
			String comando="select admin_customer_plans.model_id,admin_customer_plans.name,sp_queclink_gmt100_customer_plans.include_reports,"+
					"sp_queclink_gmt100_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_customer_plans"+
					" join sp_queclink_gmt100_customer_plans on admin_customer_plans.id=sp_queclink_gmt100_customer_plans.id"+
					" left join mobile_operators on sp_queclink_gmt100_customer_plans.operatorId=mobile_operators.operatorId where (admin_customer_plans.id=?)";
			
				
				
				//obtener un statemment. Si hubo un error, retornar null.
					
					s =appController.dataBaseController.conn.prepareStatement(comando);
		
					// The SQL text is printed on every call.
					System.out.println(comando);
					s.setInt(1, planId);
				// para obtener los resultados
					r = s.executeQuery(); 
				//leer los resultados
					if (r.next()) {
					
						// Column indexes are one lower than in getDomainCustomerPlans because the
						// plan id is not selected; the argument planId is used instead.
						int modelId=r.getInt(1);
						String name = r.getString(2);
						boolean includeReports=r.getBoolean(3);
						int operatorId = r.getInt(4);
						int ubiknos_operator_countryId = r.getInt(5);
						int MCC= r.getInt(6);
						int MNC= r.getInt(7);
						// Operator id 0, from an SQL NULL left-join result, keeps the name NONE
						// and never reads column 8.
						String operatorName="NONE";
						if(operatorId!=0){
							operatorName= r.getString(8);
						}
						
						MobileOperator operator= new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
					
						 // Only the first row is used; a plan id selects at most one row from
						 // admin_customer_plans.
						 customerPlan= new GMT100CustomerPlan(planId, modelId, name, includeReports,operator);
					}
		
        	//Cerrar el statemment
		        	r.close();
		        	s.close();
		        	  //// retornar el customer plan
		            return customerPlan;
		
		        		
		        	} catch (Exception e) {
		              //desplegar el error
		        		e.printStackTrace();
		        		try {
		        			r.close();
				        	s.close();
		          
		        		}catch(Exception e1) {}
		              return null;
		          }
	}
	
	/**
	 * Returns the services a device may use, taken from sp_queclink_gmt100_services_allowed joined
	 * with the service definitions. A device with no allowed services gives an empty Vector, and a
	 * failed query gives null without printing anything.
	 */
	public Vector getAllowedServices(int deviceId) {
		
		ResultSet r=null;
		PreparedStatement s=null;
		// Empty unless at least one allowed-service row joins to an existing service.
		Vector allowedServices= new Vector();
		
		try {
		
			// The inner join drops allowed rows whose service_id has no entry in
			// sp_queclink_gmt100_services.
			String comando="select sp_queclink_gmt100_services_allowed.service_id,sp_queclink_gmt100_services.name,"+
							"sp_queclink_gmt100_services.description from sp_queclink_gmt100_services_allowed "+
							" join sp_queclink_gmt100_services "+
							" on sp_queclink_gmt100_services_allowed.service_id=sp_queclink_gmt100_services.id"+
							" where (sp_queclink_gmt100_services_allowed.device_id=?);";
				
				//obtener un statemment. Si hubo un error, retornar null.
				
					
					s =appController.dataBaseController.conn.prepareStatement(comando);
					
		
					s.setInt(1, deviceId);
				// para obtener los resultados
					r = s.executeQuery(); 
				//leer los resultados
					while (r.next()) {
					
							// A row that fails to convert is skipped and the loop continues.
							try {
					
								//obtener el ID del servicio
								int id=r.getInt(1);
								String name=r.getString(2);
					    		String description=r.getString(3);
					    		
					    			GMT100Service service= new GMT100Service(id,name,description);
					    			
					    			// No duplicate check: if a service is allowed twice for the
					    			// device, it appears twice.
					    			allowedServices.add(service);
									
							}catch(Exception e) {}
							
					}
			   //Cerrar el statemment
		        	r.close();
		        	s.close();
					////retorbar el vector de servicios
				
					return allowedServices;
		        		
		        		
  
			        } catch (Exception e) {
			    		
			    		try {
			    			r.close();
					        s.close();
			        	
			            }catch(Exception e1) {}
			            // The exception is not printed, unlike in the other read methods, so a
			            // failure here leaves no trace beyond the null.
			            return null;
			        }
				}	
/**
 * Returns every service defined in sp_queclink_gmt100_services, with the same row skipping and
 * null-on-failure rules as getAllowedServices, but without any filter.
 */
public Vector getAllPossibleServices() {
		
		ResultSet r=null;
		PreparedStatement s=null;
		// Despite its name this holds all defined services, not only those allowed for a device.
		Vector allowedServices= new Vector();
		
		try {
		
			String comando="select sp_queclink_gmt100_services.id,sp_queclink_gmt100_services.name,"+
							"sp_queclink_gmt100_services.description from sp_queclink_gmt100_services; ";			
				//obtener un statemment. Si hubo un error, retornar null.
					
					s =appController.dataBaseController.conn.prepareStatement(comando);
					
				// para obtener los resultados
					r = s.executeQuery(); 
				//leer los resultados
					while (r.next()) {
					
							try {
					
								//obtener el ID del servicio
								int id=r.getInt(1);
								String name=r.getString(2);
					    		String description=r.getString(3);
					    		
					    			GMT100Service service= new GMT100Service(id,name,description);
					    			
					    			allowedServices.add(service);
									
							}catch(Exception e) {}
							
					}
			   //Cerrar el statemment
		        	r.close();
		        	s.close();
					////retorbar el vector de servicios
				
					return allowedServices;
		        		
		        		
  
			        } catch (Exception e) {
			    		
			    		try {
			    			r.close();
					        s.close();
			        	
			            }catch(Exception e1) {}
			            return null;
			        }
				}	








/**
 * Inserts the device's communication row (IMEI, MSISDN, operator) keyed by an existing iddevice.
 * Returns true once the insert runs and false on any exception, for example a constraint
 * violation. This row is what the IMEI guard in storeDeviceInDevicesBASICTable looks for.
 */
public boolean storeGMT100DeviceInGMT100Table(int iddevice, String IMEI, String MSISDN, int operator) {
	
	PreparedStatement s=null;
	
	/*CAMPOS DE LA BASE DE DATOS 
	idDevice
	IMEI
	MSISDN
	operator
	*/
	try {
			
        //AgregarElDispositivo a la tabla de GMT100
        String comando="INSERT INTO devices_queclink_gmt100 (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";
       // Every store method from here on follows the same pattern: bind, executeUpdate, close
       // quietly, return true; on exception close quietly, print, return false.
       s =appController.dataBaseController.conn.prepareStatement(comando);
      
        
         //idDevice
         s.setInt(1, iddevice);
	        //IMEI
	         s.setString(2, IMEI);
	         
	        //MSISDN
	         s.setString(3, MSISDN);
	         
	         //OPERATOR 
	         s.setInt(4, operator);
	       
	    //ejecutar
	         s.executeUpdate();
	        //Cerrar el statemment
	       try {
	    	   // A failure while closing is ignored and does not change the true result.
	    	   s.close();
	       }catch(Exception e) {}
	       // True only means the statement ran without an exception.
	       return true;
	        		
	        	} catch (Exception e) {
	              //desplegar el error
	        		
	        		try {
			        	// s is null if prepareStatement threw; the inner catch absorbs the
			        	// resulting exception.
			        	s.close();
			          
	        		}catch(Exception e1) {}
	        		e.printStackTrace();
	              // False covers every failure, including one from prepareStatement.
	              return false;
	          }



	
}

/**
 * Inserts the movement alarm settings for a device with the given enabled flag, distance and alarm
 * action. The id column gets NULL so the database assigns it, and status, last transaction, send
 * time and receive time all start at 0.
 */
public boolean storeDeviceInMovementAlarmTable(Integer idDevice, int enabled, int distance,
		int on_alarm_action) {
	
	PreparedStatement s=null;
	
	/*CAMPOS DE LA BASE DE DATOS 
	 					idDevice
						enabled
						distance
						on_alarm_action
	 
	
	*/
	try {
			
	    //AgregarElDispositivo a la tabla de GMT100
        String comando="INSERT INTO sp_queclink_gmt100_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
      
        s =appController.dataBaseController.conn.prepareStatement(comando);
      
        
         //idDevice
         s.setInt(1, idDevice);
	        //enabled
	         s.setInt(2, enabled);
	         
	        //distance
	         s.setInt(3, distance);
	         
	         
	         s.setInt(4, on_alarm_action);
	         
	         // Parameters 5 to 8 fill status, idlasttransaction, sendtime and receivetime, all set
	         // to 0 for a new device.
	         s.setInt(5, 0);
	         
	         s.setInt(6, 0);
	         s.setInt(7, 0);
	         s.setInt(8, 0);
	       
	    //ejecutar
	         s.executeUpdate();
	        //Cerrar el statemment
	       try {
	    	   s.close();
	       }catch(Exception e) {}
	       return true;
	        		
	        	} catch (Exception e) {
	              //desplegar el error
	        		
	        		try {
			        	s.close();
			          
	        		}catch(Exception e1) {}
	        		e.printStackTrace();
	              return false;
	          }



}

/**
 * Inserts the start/stop detection settings (mode, stop and start times, start speed, long-stop
 * flag and time) for a device. Like the other function tables, it gets a database-assigned id, and
 * its four status and transaction columns start at 0.
 */
public boolean storeDeviceInStartStopTable(Integer idDevice, int mode, int timeToStop, int timeToStart,
		int startSpeed, int longStopEnabled, int longStopTime) {
	

	PreparedStatement s=null;
	
	/*CAMPOS DE LA BASE DE DATOS 
	 					current_mode
						time_to_stop
						time_to_start
						start_speed
						long_stop_enabled
						long_stop_time
	 
	
	*/
	try {
			
	    //AgregarElDispositivo a la tabla de GMT100
        String comando="INSERT INTO sp_queclink_gmt100_functions_start_stop (id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
      
        s =appController.dataBaseController.conn.prepareStatement(comando);
      
        
         //idDevice
         s.setInt(1, idDevice);
	        //mode
	         s.setInt(2, mode);
	         
	        //time to stop
	         s.setInt(3, timeToStop);
	         
	         
	         s.setInt(4, timeToStart);
	         
	         s.setInt(5, startSpeed);
	         
	         s.setInt(6, longStopEnabled);
	         s.setInt(7, longStopTime);
	         
	         
	         // Parameters 8 to 11 are status, idlasttransaction, sendtime and receivetime, all 0.
	         s.setInt(8, 0);
	         s.setInt(9, 0);
	         s.setInt(10, 0);
	         s.setInt(11, 0);
	       
	    //ejecutar
	         s.executeUpdate();
	        //Cerrar el statemment
	       try {
	    	   s.close();
	       }catch(Exception e) {}
	       return true;
	        		
	        	} catch (Exception e) {
	              //desplegar el error
	        		
	        		try {
			        	s.close();
			          
	        		}catch(Exception e1) {}
	        		e.printStackTrace();
	              return false;
	          }
	

}

/**
 * Inserts the outgoing call settings: an enabled flag and the phone number to call. The four
 * status and transaction columns start at 0.
 */
public boolean storeDeviceInCallConfigTable(Integer idDevice, int enabled, String phone) {

	PreparedStatement s=null;
	
	/*CAMPOS DE LA BASE DE DATOS 
	 						enabled
							phone
							
	 
	
	*/
	try {
			
	    //AgregarElDispositivo a la tabla de GMT100
        String comando="INSERT INTO sp_queclink_gmt100_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";
      
        s =appController.dataBaseController.conn.prepareStatement(comando);
      
        
         //idDevice
         s.setInt(1, idDevice);
	        //enabled
	         s.setInt(2, enabled);
	         
	        //phone
	         s.setString(3, phone);
	         
	         
	         // Parameters 4 to 7 are status, idlasttransaction, sendtime and receivetime, all 0.
	         s.setInt(4, 0);
	         
	         s.setInt(5, 0);
	         
	         
	         
	         s.setInt(6, 0);
	         s.setInt(7, 0);
	       
	    //ejecutar
	         s.executeUpdate();
	        //Cerrar el statemment
	       try {
	    	   s.close();
	       }catch(Exception e) {}
	       return true;
	        		
	        	} catch (Exception e) {
	              //desplegar el error
	        		
	        		try {
			        	s.close();
			          
	        		}catch(Exception e1) {}
	        		e.printStackTrace();
	              return false;
	          }
	
	
}

/**
 * Inserts the auto-answer settings: enabled flag, the phones string and the number of rings. The
 * four status and transaction columns start at 0.
 */
public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice, int enabled, String phones,
		int numberOfRings) {
	
	PreparedStatement s=null;
	
	/*CAMPOS DE LA BASE DE DATOS 
	 						enabled
							phones
							rings
	 
	
	*/
	try {
			
	    //AgregarElDispositivo a la tabla de GMT100
        String comando="INSERT INTO sp_queclink_gmt100_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
      
        s =appController.dataBaseController.conn.prepareStatement(comando);
      
        
         //idDevice
         s.setInt(1, idDevice);
	        //enabled
	         s.setInt(2, enabled);
	         
	        //phones
	         s.setString(3, phones);
	         
	         // Rings is bound as column 4, before the four zeroed status and transaction columns.
	         s.setInt(4, numberOfRings);
	         
	         s.setInt(5, 0);
	         
	         
	         
	         s.setInt(6, 0);
	         s.setInt(7, 0);
	         s.setInt(8, 0);
	       
	    //ejecutar
	         s.executeUpdate();
	        //Cerrar el statemment
	       try {
	    	   s.close();
	       }catch(Exception e) {}
	       return true;
	        		
	        	} catch (Exception e) {
	              //desplegar el error
	        		
	        		try {
			        	s.close();
			          
	        		}catch(Exception e1) {}
	        		e.printStackTrace();
	              return false;
	          }

	
}

/**
 * Inserts the ignition setting for a device; only the enabled flag is caller-supplied, and status,
 * idlasttransaction, sendtime and receivetime start at 0.
 */
public boolean storeDeviceInIgnitionConfigTable(Integer idDevice, int enabled) {

	PreparedStatement s=null;
	
	
	try {
			
	    //AgregarElDispositivo a la tabla de GMT100
        String comando="INSERT INTO sp_queclink_gmt100_functions_ignition (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
      
        s =appController.dataBaseController.conn.prepareStatement(comando);
      
        
         //idDevice
         s.setInt(1, idDevice);
	        //enabled
	         s.setInt(2, enabled);
	         
	         // Parameters 3 to 6 are status, idlasttransaction, sendtime and receivetime.
	         s.setInt(3, 0);
	         s.setInt(4, 0);
	         s.setInt(5, 0);
	         
	         
	         
	         s.setInt(6, 0);
	       
	    //ejecutar
	         s.executeUpdate();
	        //Cerrar el statemment
	       try {
	    	   s.close();
	       }catch(Exception e) {}
	       return true;
	        		
	        	} catch (Exception e) {
	              //desplegar el error
	        		
	        		try {
			        	s.close();
			          
	        		}catch(Exception e1) {}
	        		e.printStackTrace();
	              return false;
	          }

	
}
/**
 * Inserts the motor-disable setting, shaped like the ignition table: caller-supplied enabled flag
 * plus four status and transaction columns at 0.
 */
public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice, int enabled) {
	PreparedStatement s=null;
	
	
	try {
			
	    //AgregarElDispositivo a la tabla de GMT100
        String comando="INSERT INTO sp_queclink_gmt100_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
      
        s =appController.dataBaseController.conn.prepareStatement(comando);
      
        
         //idDevice
         s.setInt(1, idDevice);
	        //enabled
	         s.setInt(2, enabled);
	         
	         s.setInt(3, 0);
	         s.setInt(4, 0);
	         s.setInt(5, 0);
	         
	         
	         
	         s.setInt(6, 0);
	       
	    //ejecutar
	         s.executeUpdate();
	        //Cerrar el statemment
	       try {
	    	   s.close();
	       }catch(Exception e) {}
	       return true;
	        		
	        	} catch (Exception e) {
	              //desplegar el error
	        		
	        		try {
			        	s.close();
			          
	        		}catch(Exception e1) {}
	        		e.printStackTrace();
	              return false;
	          }

	
	
}

/**
 * Inserts the panic-button row, which has no settings of its own; only idDevice is
 * caller-supplied, and the four status and transaction columns start at 0.
 */
public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice) {

	PreparedStatement s=null;
	
	
	try {
			
	    //AgregarElDispositivo a la tabla de GMT100
        String comando="INSERT INTO sp_queclink_gmt100_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
      
        s =appController.dataBaseController.conn.prepareStatement(comando);
      
        
         //idDevice
         s.setInt(1, idDevice);
	      
	         s.setInt(2, 0);
	         s.setInt(3, 0);
	         s.setInt(4, 0);
	         
	         
	         s.setInt(5, 0);
	       
	    //ejecutar
	         s.executeUpdate();
	        //Cerrar el statemment
	       try {
	    	   s.close();
	       }catch(Exception e) {}
	       return true;
	        		
	        	} catch (Exception e) {
	              //desplegar el error
	        		
	        		try {
			        	s.close();
			          
	        		}catch(Exception e1) {}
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
 * Inserts the speed alert settings for a device. Every setting comes from the parameters,
 * including speedToShow and unitsToShow, which are bound after the four zeroed status and
 * transaction columns to match the column list.
 */
public boolean storeDeviceInSpeedAlertTable(Integer idDevice, int enabled, int mode, int minSpeed, int maxSpeed,
		int validity, int sendInterval, int speedToShow, String unitsToShow) {
	PreparedStatement s=null;
	
	try {
			
	    //AgregarElDispositivo a la tabla de GMT100
        String comando="INSERT INTO sp_queclink_gmt100_functions_speed (id, idDevice, enabled, current_mode, min_speed, max_speed, validity, send_interval, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        s =appController.dataBaseController.conn.prepareStatement(comando);
        //idDevice
         s.setInt(1, idDevice);
       //enabled
	         s.setInt(2, enabled);
	        //mode
	         s.setInt(3, mode);
	        //MIN SPEED
	         s.setInt(4, minSpeed);
	        //max speed
	         s.setInt(5, maxSpeed);
	        //validity
	         s.setInt(6, validity);
	       //SEND INTERVAL
	         s.setInt(7, sendInterval);
	         
	         
	         
	         // Parameters 8 to 11 are status, idlasttransaction, sendtime and receivetime, all 0.
	         s.setInt(8, 0);
	         s.setInt(9, 0);
	         s.setInt(10, 0);
	         s.setInt(11, 0);
	         
	         // speed_to_show and units_to_show come last in the column list, so they take
	         // positions 12 and 13.
	         s.setInt(12, speedToShow);
	         
	         s.setString(13, unitsToShow);
	         
	         
	    //ejecutar
	         s.executeUpdate();
	        //Cerrar el statemment
	       try {
	    	   s.close();
	       }catch(Exception e) {}
	       return true;
	        		
	        	} catch (Exception e) {
	              //desplegar el error
	        		
	        		try {
			        	s.close();
			          
	        		}catch(Exception e1) {}
	        		e.printStackTrace();
	              return false;
	          }

	
}

/**
 * Inserts the periodic tracking settings (mode, send interval, mileage, no-fix discard, period
 * flag, IGF report interval) with the four status and transaction columns at 0. This table's
 * device column is iddevice, while most other function tables use idDevice.
 */
public boolean storeDeviceInTrackingTable(Integer idDevice, int enabled, int mode, int sendInterval, int mileage,
		int discardNoFix, int periodEnable, int IGFReportInterval) {
	PreparedStatement s=null;
	
	try {
			
	    //AgregarElDispositivo a la tabla de GMT100
        String comando="INSERT INTO sp_queclink_gmt100_functions_tracking (id, iddevice, enabled, current_mode, send_interval, mileage, discard_no_fix, period_enable, IGF_report_interval, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?)";
        s =appController.dataBaseController.conn.prepareStatement(comando);
        //idDevice
         s.setInt(1, idDevice);
       //enabled
	         s.setInt(2, enabled);
	        //mode
	         s.setInt(3, mode);
	        //send interval
	         s.setInt(4, sendInterval);
	        //mileage
	         s.setInt(5, mileage);
	        //discard no fix
	         s.setInt(6, discardNoFix);
	       //period enable
	         s.setInt(7, periodEnable);
	        
	       //IGF report interval
	         s.setInt(8, IGFReportInterval);
	         
	         
	       //status
	         s.setInt(9, 0);
	         
	         //idlasttransaction
	         s.setInt(10, 0);
	         //sendtime
	         s.setInt(11, 0);
	         //receivetime
	         s.setInt(12, 0);
	         
	    //ejecutar
	         s.executeUpdate();
	        //Cerrar el statemment
	       try {
	    	   s.close();
	       }catch(Exception e) {}
	       return true;
	        		
	        	} catch (Exception x) {
	        		
	              //desplegar el error
	        		
	        		try {
			        	s.close();
			          
	        		}catch(Exception e1) {}
	        		x.printStackTrace();
	              return false;
	          }

	
}

/**
 * Inserts the per-device synchronization row with last_zone_sync at 0. It returns true or false
 * with the same quiet close and print pattern as the other store methods.
 */
public boolean storeDeviceInSpecificSyncTable(Integer idDevice) {
	
	PreparedStatement s=null;
	
	
	try {
			
	    //AgregarElDispositivo a la tabla de sincronizacion de GMT100
        String comando="INSERT INTO sp_queclink_gmt100_synchronization (device_id, last_zone_sync) VALUES (?,?)";
        s =appController.dataBaseController.conn.prepareStatement(comando);
        //device_id
         s.setInt(1, idDevice);
       //last_zone_sync
	         s.setInt(2, 0);
	         
	///ejecutar
	         s.executeUpdate();
	        //Cerrar el statemment
	       try {
	    	   s.close();
	       }catch(Exception e) {}
	       return true;
	        		
	        	} catch (Exception x) {
	        		
	              //desplegar el error
	        		
	        		try {
			        	s.close();
			          
	        		}catch(Exception e1) {}
	        		x.printStackTrace();
	              return false;
	          }



	
}

///delete the rows in each table with this unique id (iddevice o device_id)
public void deleteNewDevice(int deviceId) {
	// Removes a device id from every table the store methods fill and from several others. Each
	// delete runs as its own statement and swallows its own failure, so later deletes still run; a
	// failed one leaves that table's rows while the rest are removed. The first group matches on
	// the iddevice column and the second on device_id.
	deleteDeviceIdRowProvisional("devices_queclink_gmt100",deviceId);
	
	deleteDeviceIdRowProvisional("devices",deviceId);
	
	// admin_devices_authorization_history is matched on iddevice like the function tables.
	deleteDeviceIdRowProvisional("admin_devices_authorization_history",deviceId);
	
	
	deleteDeviceIdRowProvisional("sp_queclink_gmt100_functions_call",deviceId);
	deleteDeviceIdRowProvisional("sp_queclink_gmt100_functions_autoanswercall",deviceId);
	deleteDeviceIdRowProvisional("sp_queclink_gmt100_functions_start_stop",deviceId);
	deleteDeviceIdRowProvisional("sp_queclink_gmt100_functions_ignition",deviceId);
	deleteDeviceIdRowProvisional("sp_queclink_gmt100_functions_motor_disable",deviceId);
	deleteDeviceIdRowProvisional("sp_queclink_gmt100_functions_move_alarm",deviceId);
	deleteDeviceIdRowProvisional("sp_queclink_gmt100_functions_panic_button",deviceId);
	deleteDeviceIdRowProvisional("sp_queclink_gmt100_functions_speed",deviceId);
	deleteDeviceIdRowProvisional("sp_queclink_gmt100_functions_tracking",deviceId);
	deleteDeviceIdRowProvisional("sp_queclink_gmt100_functions_distance_meter",deviceId);
	
	// These tables name the column device_id, so they go through deleteRowFromTable with an
	// explicit column instead of the iddevice helper.
	deleteRowFromTable("sp_queclink_gmt100_synchronization","device_id",deviceId);
	deleteRowFromTable("devices_synchronization","device_id",deviceId);
	
	deleteRowFromTable("emergency_contacts","device_id",deviceId);
	deleteRowFromTable("admin_vehicle_data","device_id",deviceId);
	deleteRowFromTable("admin_devices_location","device_id",deviceId);
	deleteRowFromTable("admin_devices_location_history","device_id",deviceId);
	
	// device_basic_services is removed last, together with the other device_id tables.
	deleteRowFromTable("device_basic_services","device_id",deviceId);
	
}
/**
 * Deletes every row whose given column equals rowId. Nothing is returned and failures are silently
 * ignored, so deleting from a table with no matching row and a failed delete look the same.
 */
public void deleteRowFromTable(String table,String column,int rowId) {
	
	PreparedStatement s=null;
	try {
		
        // Table and column names are joined into the SQL text because they cannot be bound as
        // parameters; only the id value is bound.
        String comando="delete from "+table+" where ("+column+"=?);";
       s =appController.dataBaseController.conn.prepareStatement(comando);
      
       //valor de la columna
         s.setInt(1, rowId);
         
         s.executeUpdate();
		
        //Cerrar el statemment
        try {
        	s.close();
        }catch(Exception e) {}
        
        		
	        	}
        catch(Exception e) {
        	try {
	        	s.close();
	          
        		}catch(Exception e1) {}
	       
	        }
        

	
	
}

/**
 * Same as deleteRowFromTable with the column fixed to iddevice; it deletes all matching rows and
 * ignores every failure.
 */
public void deleteDeviceIdRowProvisional(String table,int deviceId) {
	
	PreparedStatement s=null;
	//Iddevice
	try {
		
        // Only the table name is joined into the text; iddevice is bound as the parameter.
        String comando="delete from "+table+" where (iddevice=?);";
       s =appController.dataBaseController.conn.prepareStatement(comando);
      
       //Iddevice
         s.setInt(1, deviceId);
         
         s.executeUpdate();
		
        //Cerrar el statemment
        try {
        	s.close();
        }catch(Exception e) {}
        
        		
	        	}
        catch(Exception e) {
        	try {
	        	s.close();
	          
        		}catch(Exception e1) {}
	       
	        }
        

	
	
}

//editar los datos de comunicacion del device
//SOLO EDITA EL MSISDN
public boolean editGMT100CommParams(int iddevice, String MSISDN)  {
  
  // Changes only the MSISDN of an existing devices_queclink_gmt100 row; IMEI and operator are left
  // as stored.
  PreparedStatement s=null;
  
  try {
	  
		//CAMBIAR EL NUMERO TELEFONICO
      String  comando="update devices_queclink_gmt100 set MSISDN=? where iddevice=?";
 
      s =appController.dataBaseController.conn.prepareStatement(comando);
       
       
       s.setString(1, MSISDN);
       s.setInt(2, iddevice);
       // The count of updated rows decides the result.
       int rows =s.executeUpdate();

      //Cerrar el statemment
      try {
    	  s.close();
      }catch(Exception e) {}
      
      // Exactly one updated row means success. Zero, when no row has this iddevice, gives false,
      // as would more than one. MySQL counts matched rows or changed rows depending on connection
      // settings, so writing the same MSISDN again may count 0.
      if(rows!=1)
      return false;
      else{
    	  
    	  return true;
      }
       
  } catch (Exception e) {
	
	  try {
      	s.close();
        }catch(Exception e1) {}
        e.printStackTrace();
      //desplegar el error
      return false;
  }
 
}

/**
 * Inserts the distance meter row with total_distance, last_read and the four status and
 * transaction columns all at 0. Unlike the other function inserts, the column list has no id
 * column, so its value is left to the table default.
 */
public boolean storeDeviceInDistanceMeterTable(Integer idDevice) {


	PreparedStatement s=null;
	
	
	try {
			
	    //AgregarElDispositivo a la tabla de GMT100
        String comando="INSERT INTO sp_queclink_gmt100_functions_distance_meter ( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
      
        s =appController.dataBaseController.conn.prepareStatement(comando);
      
        
         //idDevice
         s.setInt(1, idDevice);
	        
	         
	         // Parameters 2 to 7 are total_distance, last_read, status, idlasttransaction,
	         // sendtime and receivetime, all 0.
	         s.setInt(2, 0);
	         
	         s.setInt(3, 0);
	         s.setInt(4, 0);
	         s.setInt(5, 0);
	         
	         
	         
	         s.setInt(6, 0);
	         s.setInt(7, 0);
	       
	    //ejecutar
	         s.executeUpdate();
	        //Cerrar el statemment
	       try {
	    	   s.close();
	       }catch(Exception e) {}
	       return true;
	        		
	        	} catch (Exception e) {
	              //desplegar el error
	        		
	        		try {
			        	s.close();
			          
	        		}catch(Exception e1) {}
	        		e.printStackTrace();
	              return false;
	          }

	
	
}

/**
 * Removes all allowed-service rows for a device, typically before re-adding them with
 * addServiceToDevice. Returns true whenever the statement runs, even if no rows matched, and false
 * on any exception without printing it.
 */
public boolean deleteDeviceServices(int deviceId) {
	
	try {

		
		String update = "delete from sp_queclink_gmt100_services_allowed where (device_id=?)";


		  PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,
		  Statement.RETURN_GENERATED_KEYS); 
		  //device_id
		  s.setInt(1,deviceId);
		  
		  // The row count is not checked, so a device with no services still returns true.
		  s.executeUpdate();
		  
		  // Not reached on exception, so the statement stays open when executeUpdate fails.
		  s.close();
		  
		  return true;
		 

		
	}catch(Exception e) {
		
		return false;
	}
}

/**
 * Adds one allowed service to a device and returns the generated key of the new row. Null means no
 * key was reported or the insert failed; the error is printed in the second case.
 */
public Integer addServiceToDevice(int deviceId, int serviceId) {
	try {

		
		String update = "insert into sp_queclink_gmt100_services_allowed (service_id,device_id) values (?,?)";
		int generatedId=-1;


		  PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,
		  Statement.RETURN_GENERATED_KEYS); 
		  // Parameter order follows the column list: service_id first, then device_id.
		  s.setInt(1,serviceId);
		  s.setInt(2,deviceId);
		  
		  // No duplicate check is made here; whether a repeated pair is rejected depends on the
		  // table's constraints.
		  s.executeUpdate();
		  
		  ResultSet rs = s.getGeneratedKeys();
		 
		 	
		 	 if(rs.next())
			 {
				 // First column of the generated-keys row, which holds the auto-assigned id.
				 generatedId=rs.getInt(1);
				
			 }
			 
			 rs.close();
			 s.close();
			 
			 //si el generated Id es -1, no fue posible, retornar null
			 if(generatedId==-1)
				 return null;
			 
			 // Boxed so that null can signal that no key was reported.
			 return new Integer(generatedId);

		
	}catch(Exception e) {
		
		e.printStackTrace();
		return null;
	}

}



	
	
}
