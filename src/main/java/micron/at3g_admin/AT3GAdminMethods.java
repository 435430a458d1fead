/*
 * Handles the administration side of one device model whose id is fixed in MODEL_ID: it creates a
 * device from an HTTP request, reads a device with its customer plan, manages the device's allowed
 * services, edits its phone number and tracking intervals, and renders results as XML strings.
 * Request handlers parse parameters and then delegate to addAT3GDevice, setDeviceServices or
 * getAT3GDeviceInfo. Those methods use two collaborators: appController.dataBaseController for
 * shared tables, and modelDBMethods for the model's own tables. Creating a device is a fixed
 * sequence of inserts, and after the basic row exists, any failed step calls deleteNewDevice and
 * the method returns null. Most methods report failure by returning null or false rather than
 * throwing.
 */
package micron.at3g_admin;

import americaloc.basic.DateHandler;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import gpslocator.GPSLocatorDataBaseController;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import micron.at3g.AT3GCustomerPlan;
import micron.at3g.AT3GDBMethods;
import micron.at3g.AT3GDeviceInfo;
import micron.at3g.AT3GService;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

/**
 * Model-specific admin controller; both collaborators are set once in the constructor and shared
 * by every method, so an instance must be built with a non-null ClientsAndDevicesController.
 */
public class AT3GAdminMethods  extends GenericModelAdminController{

	/**
	 * Fixed model id for this controller; it is the model stored for new devices and the filter
	 * used when listing domain plans.
	 */
	static int MODEL_ID = 21;


	ClientsAndDevicesController appController;
	AT3GAdminDataBaseMethods modelDBMethods;

	/**
	 * Builds the model-specific DB helper from the same application controller, so both
	 * collaborators work against the same application state.
	 */
	public AT3GAdminMethods(ClientsAndDevicesController appController){

		this.appController = appController;
		modelDBMethods = new AT3GAdminDataBaseMethods(appController);
	}


	/**
	 * Creates a device from request parameters and returns an OperationResult carrying the new id,
	 * or null if any exception occurs. Examples are a missing or non-numeric customerId, modelId,
	 * planId or authorized value, since Integer.parseInt throws on those.
	 */
	@Override
	public OperationResult addDeviceFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo, int messageDistributor){

		try{

			StringBuffer log = new StringBuffer();

			int customerId = Integer.parseInt(request.getParameter("customerId"));
			// Parsing modelId still makes the call fail when that parameter is absent or
			// non-numeric, but the device is stored under MODEL_ID below.
			int modelId = Integer.parseInt(request.getParameter("modelId"));
			String subModel = request.getParameter("subModel");
			int planId = Integer.parseInt(request.getParameter("planId"));


			String MSISDN = request.getParameter("phone");

			// Operator and serviceId are passed as 0; the request does not supply them.
			int operator =0;



			int authorized = Integer.parseInt(request.getParameter("authorized"));
			String nick = request.getParameter("deviceName");
			String color = request.getParameter("color");
			String IMEI = request.getParameter("IMEI");

			// Creation time in epoch milliseconds; addAT3GDevice reuses it for the first location
			// rows and the authorization history.
			long since = System.currentTimeMillis();



			int serviceId = 0;

			Integer newId = addAT3GDevice(customerId, MODEL_ID, subModel, MSISDN, operator, nick, color, authorized, messageDistributor, IMEI, since, planId,userInfo,serviceId);


			String services = request.getParameter("services");
			// Services arrive colon-separated, so "3:7" gives ["3","7"]; a missing parameter gives
			// an empty array, which still clears the new device's service list.
			String[] serviceIds = (services==null)?new String[0]:services.split(":");
			// Services are assigned only when the device was created, and the boolean returned by
			// setDeviceServices does not affect the result.
			if (newId != null)
				setDeviceServices(  newId, serviceIds);

			StringBuffer xml = new StringBuffer("<AdminResult>");

			if (newId != null)
			{
				// On success the result carries the new id with code 0; the failure result below
				// carries no id and code 1.
				return new OperationResult(log,true,newId,0);
			}
			else
			{
				log.append("Error almacenando equipo. Error saving device info.\n");
			}

			return new OperationResult(log,false,null,1);



		}catch(Exception e){
			e.printStackTrace();
			return null;
		}

	}

    /**
     * Seeds a new device's position by inserting the same initial record (location 1, empty
     * comments) into the current-location table and then the location history table. It returns
     * true only when both inserts succeed.
     */
    public boolean setNewDeviceStatus(int deviceId, long time){

       try{


           Date date = new Date(time);
           // Date.toString formats the time in the JVM's default time zone, in the pattern "EEE
           // MMM dd HH:mm:ss zzz yyyy".
           String timeTextUTC = date.toString();


           //STORE IN DEVICE_LOCATIONS
           String locationComments = "";
           int locationId = 1;
           boolean deviceLocationTable= appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId,locationId, locationComments, time, timeTextUTC);
           // The history insert is skipped when the current-location insert fails; the caller
           // removes the half-made device.
           if(!deviceLocationTable)
               return false;

           //insert in LOCATIONS_TABLE
           boolean deviceLocationHistoryTable= appController.dataBaseController.storeDeviceLocationRecord(deviceId,locationId, locationComments, time, timeTextUTC);
           if(deviceLocationHistoryTable)
               return true;

           return false;

       }catch(Exception e){
           // Any exception counts as failure; this method undoes nothing itself and leaves cleanup
           // to addAT3GDevice.
           return false;
       }


    }


	
	/**
	 * Registers a device across every table the model needs and returns its new id, or null on any
	 * failure. The basic row is stored first because it produces the id that every later insert is
	 * keyed on. After that, each step that fails triggers deleteNewDevice(newId), so no partial
	 * device is left behind by a reported failure.
	 */
	public Integer addAT3GDevice(int customerId, int model, String subModel, String MSISDN,int operator,  String nick, String color, int authorized, int messageDistributor, String IMEI, long since, int planId, AdminUserInfo adminUserInfo, int serviceId){
		
		// Declared outside the try so the catch block can tell whether a row was already stored
		// and must be deleted.
		Integer newId = null;
		try{
			
			
			
			//get main group
			TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");
			// A customer without a main group fails before anything is written, so nothing needs
			// deleting.
			if (clientMainTree == null){
			
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			System.out.println("AQUI 2");
			//store basic information
			
			
			newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId,
																					model,
																					 subModel,
																					 nick,  color,  authorized, messageDistributor, "IMEI", IMEI,  since,planId,serviceId);
			
			// Without an id nothing was stored, so the method returns without cleanup.
			if(newId==null)
				return null;

            int deviceId = newId.intValue();
            //SET NEW DEVICE STATUS
            
            boolean setStatusOk =setNewDeviceStatus(deviceId, since);
            
            // From here on, every failure path deletes the new device before returning null.
            if(!setStatusOk){
            	
            	modelDBMethods.deleteNewDevice(newId);
            	return null;
            }
            
            //if no name is defined, the id and the IMEI are set as the default name
            if (nick.trim().equals(""))
            {
    			// The default name is the id and IMEI joined by a space, e.g. id 42 and IMEI "123"
    			// give "42 123"; a null nick throws at the trim call and reaches the catch, which
    			// deletes the device.
    			nick = newId.toString() + " " + IMEI;

    			appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);


    		}
            
            
            // store in BASIC_SERVICES
    		boolean basicServicesTable= appController.dataBaseController.storeDeviceInDevicesBASICServices(newId,0);
    		// The basic services row is stored with 0 as its second argument.
    		if(!basicServicesTable)
    		{
    			modelDBMethods.deleteNewDevice(newId);
    			return null;
    		}

			// store in DEVICES_BASIC_AUTH_HISTORY
			boolean historyTable= appController.dataBaseController.storeAuthorizationStatusChange(newId,"new_device", authorized, "admin_user", adminUserInfo.userId, "" , since);
			if(!historyTable)
			{
				System.out.println("HISTORY TABLE ES NULL");
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			System.out.println("AQUI 22");
			
			System.out.println("EL GRUPO ES " + clientMainTree.elementId);
			//store in USER_TREE
			Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId);
			System.out.println("AQUI 3");
			// The device is attached as a "device" node under the customer's main group, which
			// must have been found at the start.
			if (storeInUserTree == null)
			{
				System.out.println("STORE EN TREE ES NULL");
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			System.out.println("AQUI 4");
			//STORE IN AT3G TABLE
			boolean modelTableOK = modelDBMethods.storeAT3GDeviceInAT3GTable(newId, IMEI, MSISDN,operator);
			if(!modelTableOK){

				modelDBMethods.deleteNewDevice(newId);
				return null;
			}

			//STORE IN GENERAL SYNC TABLE
			
			boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
			if(!generalSyncTableOK){

				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//STORE IN SPECIFIC SYNC TABLE

			boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId);
			if(!specificSyncTableOK){

				modelDBMethods.deleteNewDevice(newId);
				return null;
			}

			
			//STORE IN MOVEMENT TABLE
			int enabled = 0;
			int distance = 20;
			int on_alarm_action= 0;
			boolean movementAlertTableOk =modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled,  distance,  on_alarm_action);
			if (!movementAlertTableOk){

				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			//call configuration tables
			String phoneToCall = "";
			boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
			if (!callConfigTableOk){

				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//auto answer phone call tables
			String phones = "";
			int numberOfRings = 1;
			// The auto-answer settings start with no phone list and a ring count of 1.
			boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones,numberOfRings);
			if(!autoAnswerTableOk){

				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			//start stop configuration tables

			int startStopMode = 0;
			int timeToStop= 1;
			int timeToStart=1;
			int startSpeed = 5;
			int longStopEnabled = 0;
			int longStopTime = 10;
			
			
			// The start/stop settings are stored with the fixed defaults declared just above.
			boolean startStopConfigTableOk=modelDBMethods.storeDeviceInStartStopTable(newId, startStopMode, timeToStop, timeToStart, startSpeed, longStopEnabled, longStopTime);
			if(!startStopConfigTableOk){

				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			//DISTANCE_METER_TABLE
			
			boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);
			if(!distanceMeterTable){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}

			//_IGNITION_CONFIG_TABLE
			
			//store in ignition_alert tables
			boolean ignitionAlertConfigTableOk=modelDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled);
			if(!ignitionAlertConfigTableOk){

				modelDBMethods.deleteNewDevice(newId);
				return null;
			}

					// Unlike the other feature flags, the motor disable setting is stored as 1.
					int motorEnabled=1;
				//MOTOR_DISABLE_CONFIG
					boolean motorDisableConfigTableOk=modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
					if(!motorDisableConfigTableOk){
						
						modelDBMethods.deleteNewDevice(newId);
						return null;
					}

					//PANIC_BUTTON_CONFIG_TABLE
					boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
					System.out.println("AGREGAR PANIC BUTTON RETORNA " +panicButtonConfigTableOk);
					if (!panicButtonConfigTableOk){


						System.out.println("DEBE BORRAR EL ID " + newId);
						modelDBMethods.deleteNewDevice(newId);
						return null;
					}

					//store in speed alert tables
					int speedMode = 2;
					int minSpeed=0;
					int maxSpeed=0;
					int validity=5;
					int speedSendInterval=60;
					String units = "";
					
					// maxSpeed fills two parameter positions in this call, so both of those values
					// start at 0.
					boolean speedOk=modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, speedMode,  minSpeed,  maxSpeed,  validity,  speedSendInterval,  maxSpeed,units);
					if(!speedOk){

						modelDBMethods.deleteNewDevice(newId);
						return null;
					}
					
					
					//TRACKING CONFIGURATION
					
					int trackingMode =1;
					int trackingEnabled=1;
					int trackingCheckInterval = 80;
					int trackingSendInterval =1;
					int ignitionCheckInterval = 80;
					int ignitionSendInterval = 1;
					int discardNoFix = 1;
					int disableAGPS = 1;
					int suspendFRIOnRest = 0;
					int reportNonMovement = 1;
					int reportMovement = 1;
					int changeFixOnRest = 1;
					int nonMovementDuration = 4;
					int movementDuration = 3;
					int movementThreshold = 3;
					int restFixInterval = 14400;
					int restSendInterval = 1;
					int batteryLevel = 0;
					int detectionDelay = 0;
					
					
					boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId, trackingEnabled, trackingMode,
							 trackingSendInterval,  trackingCheckInterval,
							 ignitionSendInterval,  ignitionCheckInterval,
							 discardNoFix,  disableAGPS,
							 suspendFRIOnRest,  reportNonMovement,
							 reportMovement,  changeFixOnRest,
							 nonMovementDuration,  movementDuration,
							 movementThreshold,  restFixInterval,  restSendInterval,
							 batteryLevel,  detectionDelay);
					if(!trackingOk){

						modelDBMethods.deleteNewDevice(newId);
						return null;
					}
					
					int gtinfInterval = 7200;
					
					// deviceId is newId.intValue(), so this row is keyed the same as the others.
					boolean basicConfigOk = modelDBMethods.storeDeviceInBasicConfigTable(deviceId, gtinfInterval);
					if(!basicConfigOk){

						modelDBMethods.deleteNewDevice(newId);
						return null;
					}
					
					
					//PROFILE_TABLE----------------------------------------
					
					String profileName = "";
					long now = System.currentTimeMillis();
					DateHandler dateHandler = new DateHandler();
					// The profile's creation time is stored both as epoch milliseconds and as text
					// formatted by DateHandler for the "GMT" zone.
					String dateText = dateHandler.getTimeText( now, "GMT");
					


					boolean profileTableOK = modelDBMethods.storeAT3GDeviceInProfile(newId, profileName, now, dateText);
					if(!profileTableOK){

						modelDBMethods.deleteNewDevice(newId);
						return null;
					}

				


					//emergency contacts table
					boolean emergencyContactsOK =  appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
					if(!emergencyContactsOK){
							modelDBMethods.deleteNewDevice(newId);
							return null;
					}
					
					// The vehicle-data row created here is what getXMLGetDeviceInfo later reads
					// back for this device.
					boolean vehicleDataTableOk =  appController.dataBaseController.storeNewDeviceVehicleDate(newId);
					if(!vehicleDataTableOk){


						modelDBMethods.deleteNewDevice(newId);
						return null;
					}
			
			
			// The id is returned only after every insert above has succeeded.
			return newId;
			
			
		}catch(Exception e){
			e.printStackTrace();
			// Exceptions thrown after the basic row exists still remove the device; earlier
			// exceptions leave newId null and skip the delete.
			if (newId != null)
				modelDBMethods.deleteNewDevice(newId);
			return null;
		}
		
	}


	   /**
	    * Returns the domain's customer plans restricted to this controller's model.
	    */
	   public Vector getDomainCustomerPlans(int domainId){

	        return modelDBMethods.getDomainCustomerPlans(domainId, MODEL_ID);
	        
	        

	    }

	
		/**
		 * Returns the client's devices with their plan details attached; a device whose plan
		 * lookup returns null is left out, so 3 devices with one unresolved plan yield 2 entries.
		 */
		public Vector getAT3GDevicesOfAnUser(int clientId){
		
			Vector devicesWithPlan = new Vector();
			Vector devices= modelDBMethods.getAT3GDevicesOfAnUser(clientId);
			 for (int i =0;i<devices.size();i++){
	                
		            AT3GDeviceInfo aux = ( AT3GDeviceInfo) devices.elementAt(i);

		            AT3GCustomerPlan plan = modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
		            if (plan!=null){
		                aux.setCustomerPlanDetailedInfo(plan);

		                devicesWithPlan.addElement(aux);
		                System.out.println("AGREGANDO");
		            }
		            else
		            {
		            	System.out.println("PLAN ES NULL");
		            }
		        }
		        
		
			return devicesWithPlan; 
		
		}
	
	/**
	 * Loads the device with its communication parameters and attaches the detailed plan; the
	 * attached plan may be null when the lookup finds nothing, which getXMLGetDeviceInfo checks
	 * for.
	 */
	public AT3GDeviceInfo getAT3GDeviceInfo(int deviceId){
		
		AT3GDeviceInfo deviceInfo =modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
		 deviceInfo.setCustomerPlanDetailedInfo(modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
		
		return deviceInfo;
		
	}



	
    /**
     * Delegates directly to the model DB helper for the services enabled on one device.
     */
    public Vector getAllowedServices(int deviceId){

        return modelDBMethods.getAllowedServices(deviceId);


    }


    /**
     * Full catalogue of services, independent of any device.
     */
    public Vector getAllPossibleServices(){

        return modelDBMethods.getAllPossibleServices();


    }

    /**
     * Replaces a device's service set: it removes every existing assignment, then adds each listed
     * id. Empty or null entries are skipped, and a non-numeric entry or failed add is dropped on
     * its own by the inner catch. For example, ["3","","x","7"] adds 3 and 7. The method returns
     * false only when clearing the old assignments throws.
     */
    public boolean setDeviceServices(int deviceId, String[] services){

        try{


        modelDBMethods.deleteDeviceServices( deviceId);

        for (int i=0;i<services.length;i++){

            try{

                if(services[i]!= null &&  !services[i].equals("")){

                    int serviceId = Integer.parseInt(services[i]);
                    modelDBMethods.addServiceToDevice(deviceId, serviceId);
                
                }

            }catch(Exception e){}


        }


        return true;

        }catch(Exception e){
            return false;
        }



    }




    /**
     * Renders the full service catalogue inside a Services element, ignoring the request; an entry
     * that is not an AT3GService or fails to render is skipped, while the others still appear.
     */
    @Override
    public String getXMLGetAllServices(HttpServletRequest request){

        try{

            Vector allServices = modelDBMethods.getAllPossibleServices();

            StringBuffer xml = new StringBuffer();

            xml.append("<Services>");

            for (int i =0;i<allServices.size();i++){

                try{

                    AT3GService service = (AT3GService) allServices.elementAt(i);

                    StringBuffer resultXML = makeServiceXML(service);
                    if(resultXML!=null)
                        xml.append(resultXML);
                    
                }catch(Exception e){}


            }


            xml.append("</Services>");

            return  xml.toString();



        }catch(Exception e){
            return null;
        }



    }


    /**
     * Looks the device up first, so an unknown device yields null instead of an empty list, then
     * renders its allowed services the same way as the catalogue.
     */
    @Override
    public String getXMLGetDeviceAllowedServices(HttpServletRequest request){

        try{

            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            AT3GDeviceInfo deviceInfo = getAT3GDeviceInfo(deviceId);

            if(deviceInfo==null) return null;

            Vector services = modelDBMethods.getAllowedServices(deviceId);

            StringBuffer xml = new  StringBuffer();
            xml.append("<Services>");


            for(int i =0;i<services.size();i++){

                try{
                    AT3GService service = (AT3GService) services.elementAt(i);
                    
                    StringBuffer resultXML =  makeServiceXML(service);
                    if(resultXML!=null)
                        xml.append(resultXML);

                }catch(Exception e){}
                

            }


            xml.append("</Services>");

            return xml.toString();


        }catch(Exception e){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Builds one Service element with id, name and description wrapped in CDATA sections; a null
     * field is rendered as the text "null" by string concatenation.
     */
    public StringBuffer makeServiceXML(AT3GService service){


        try{

            StringBuffer xml = new StringBuffer();

            xml.append("<Service>");

            xml.append("<Id><![CDATA["+service.id+"]]></Id>");
            xml.append("<Name><![CDATA["+service.name+"]]></Name>");
            xml.append("<Description><![CDATA["+service.description+"]]></Description>");
            
            xml.append("</Service>");

            return xml;

        }catch(Exception e){
            return null;
        }
    }


	
	  /**
	   * Renders the device, its plan and its vehicle data as one AT3GInfo document; a missing or
	   * non-numeric deviceId, or any exception during the lookups, returns null.
	   */
	  @Override
	  public String getXMLGetDeviceInfo(HttpServletRequest request){

	        try{
	            
	           
	            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
	          
	            AT3GDeviceInfo deviceInfo = getAT3GDeviceInfo(deviceId);

	            VehicleData vehicleData= appController.dataBaseController.getDeviceVehicleData(deviceId);


	            deviceInfo.setVehicelData(vehicleData);

	            if(deviceInfo==null) return null;


	            StringBuffer xml = new StringBuffer("<AT3GInfo>");

	            xml.append("<Id><![CDATA["+deviceInfo.idDevice+"]]></Id>");
	            xml.append("<Nick><![CDATA["+deviceInfo.nick+"]]></Nick>");
	            xml.append("<Color><![CDATA["+deviceInfo.color+"]]></Color>");
	            xml.append("<IMEI><![CDATA["+deviceInfo.IMEI+"]]></IMEI>");
	            xml.append("<Authorized><![CDATA["+deviceInfo.authorized+"]]></Authorized>");
	            xml.append("<Since><![CDATA["+deviceInfo.since+"]]></Since>");


	            xml.append("<MSISDN><![CDATA["+deviceInfo.MSISDN+"]]></MSISDN>");
	            
	            xml.append("<CustomerPlanInfo>");
                // The plan id is always written inside CustomerPlanInfo, even when the plan
                // details are absent.
                xml.append("<PlanId><![CDATA["+deviceInfo.customerPlan+"]]></PlanId>");
                // Plan name and operator are written only when the plan info was found.
                if (deviceInfo.customerPlanInfo != null) {
                    xml.append("<PlanName><![CDATA["+deviceInfo.customerPlanInfo.name+"]]></PlanName>");

                    xml.append("<OperatorName><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorName+"]]></OperatorName>");
                    xml.append("<OperatorId><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorId+"]]></OperatorId>");
                }

	            xml.append("</CustomerPlanInfo>");

	            
	            
	            
	            // Vehicle data is appended after the plan block, using the same element layout
	            // that makeXMLVehicleData produces.
	            xml.append(makeXMLVehicleData(deviceInfo.vehicleData));

	            xml.append("</AT3GInfo>");

	            return xml.toString();


	        }catch(Exception e){
	            return null;
	        }



	    }
	  
	  
		/**
		 * Updates only the device's phone number from the "phone" parameter; both the success and
		 * the failure results use code 0 and carry no id.
		 */
		@Override
		public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo){

			try{

				int deviceId = Integer.parseInt(request.getParameter("deviceId"));

				String MSISDN = request.getParameter("phone");
				

				boolean result= modelDBMethods.editAT3GCommParams(deviceId, MSISDN);

				StringBuffer log =new StringBuffer();
				if (result)
				{
					
					return new OperationResult(log,true,null,0);
				}
				else
				{
					log.append("Error almacenando informacion. Error saving device info.\n");
				}


				return new OperationResult(log,false,null,0);

			}catch(Exception e){
				e.printStackTrace();
				return null;
			}

		}

	  
	  /**
	   * Uses the same colon-separated services format as device creation and replaces the whole
	   * set through setDeviceServices; a missing services parameter throws and returns null.
	   */
	  @Override
	  public OperationResult editDeviceServices(HttpServletRequest request, AdminUserInfo userInfo){

	        try{

	            int deviceId = Integer.parseInt(request.getParameter("deviceId"));

	            String services = request.getParameter("services");
	            String[] serviceIds = services.split(":");

	            boolean result= setDeviceServices( deviceId, serviceIds);

	            StringBuffer log =new StringBuffer();
	            if (result)
	            {

	                return new OperationResult(log,true,null,0);
	            }
	            else
	            {
	                log.append("Error almacenando informacion. Error saving device info.\n");
	            }


	            return new OperationResult(log,false,null,0);

	        }catch(Exception e){
	            e.printStackTrace();
	            return null;
	        }

	    }

	  
	  
	  /**
	   * Edits configuration by category, and only "tracking" is handled: it writes the motion and
	   * rest intervals, with 0 as the last argument. Any other category, or a failed write, falls
	   * through to the error result. A DB method helper is built per call on the controller that
	   * is passed in.
	   */
	  @Override
	  public OperationResult editDeviceConfig(HttpServletRequest request, AdminUserInfo userInfo, GPSLocatorDataBaseController configDBController){

	        try{

	            int deviceId = Integer.parseInt(request.getParameter("deviceId"));

	            String category = request.getParameter("category");
	            AT3GDBMethods configDB = new AT3GDBMethods(configDBController);

	            // A missing category parameter makes equals throw, which the catch turns into a
	            // null result.
	            if(category.equals("tracking")){

	                int motionInterval = Integer.parseInt(request.getParameter("motionInterval"));
	                int restInterval = Integer.parseInt(request.getParameter("restInterval"));


	                boolean result= configDB.editTrackingIntervalConfig( deviceId,  motionInterval,  restInterval,0);

	                if (result)
	                {

	                    return new OperationResult(new StringBuffer(),true,null,0);
	                }



	            }

	            StringBuffer log =new StringBuffer();

	            log.append("Error saving device info.\n");

	            return new OperationResult(log,false,null,0);

	        }catch(Exception e){
	            e.printStackTrace();
	            return null;
	        }

	    }

	
	//------------------------------------XML--------------------------------------------------------------
	 public StringBuffer makeXMLVehicleData(VehicleData vehicleData){
			
			
		 // Writes the nine vehicle fields as CDATA elements inside VehicleData; a null vehicleData
		 // throws on the first field access and the method returns null.
		 try{
			 
			 StringBuffer xml = new StringBuffer();
				
			 xml.append("<VehicleData>");
			 
			 xml.append("<Type><![CDATA["+vehicleData.type+"]]></Type>");
			 xml.append("<Brand><![CDATA["+vehicleData.brand+"]]></Brand>");
			 xml.append("<Model><![CDATA["+vehicleData.model+"]]></Model>");
			 xml.append("<Year><![CDATA["+vehicleData.year+"]]></Year>");
			 xml.append("<Color><![CDATA["+vehicleData.color+"]]></Color>");
			 
			 xml.append("<License><![CDATA["+vehicleData.license+"]]></License>");
			 xml.append("<Doors><![CDATA["+vehicleData.doors+"]]></Doors>");
			 xml.append("<SerialNumber><![CDATA["+vehicleData.serialNumber+"]]></SerialNumber>");
			 xml.append("<ExternalId><![CDATA["+vehicleData.externalId+"]]></ExternalId>");
			 
			 xml.append("</VehicleData>");
			 
			 return xml;
			
		 }catch(Exception e){
			 return null;
		 }
		 
		}

}
