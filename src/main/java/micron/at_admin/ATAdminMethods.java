/*
 * Handles admin operations for one device model: registering a device from an HTTP request,
 * reading device and plan info, replacing a device's service list, and rendering services and
 * device details as XML strings. Registration runs through addATDevice. It writes a chain of rows
 * in order: the basic device row, location status, services, authorization history, a customer
 * tree node, the model row, sync tables and many default config tables. When a step fails, it
 * calls deleteNewDevice on the new id. The shared appController.dataBaseController writes general
 * tables, while modelDBMethods, built from the same controller, writes model-specific tables.
 * Request handlers parse parameters with Integer.parseInt, so a missing or non-numeric value ends
 * in the catch block and returns null rather than a failed OperationResult.
 */
package micron.at_admin;

import americaloc.basic.DateHandler;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import gpslocator.GPSLocatorDataBaseController;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import micron.at.ATCustomerPlan;
import micron.at.ATDBMethods;
import micron.at.ATDeviceInfo;
import micron.at.ATService;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

public class ATAdminMethods
				extends GenericModelAdminController {

	/**
	 * Application controller whose dataBaseController writes the tables common to all models; the
	 * constructor also hands it to modelDBMethods.
	 */
	ClientsAndDevicesController appController;
	/**
	 * Model-specific database helper, created in the constructor, so it is set for every
	 * constructed instance.
	 */
	ATAdminDataBaseMethods modelDBMethods;

	
	public ATAdminMethods(ClientsAndDevicesController appController_) {
		appController = appController_;
		modelDBMethods = new ATAdminDataBaseMethods(appController);
		
	}

	/**
	 * Reads customerId, modelId, planId and authorized as ints; operator and paymentMethod are
	 * fixed at 0 and since is the current time. On success it returns an OperationResult carrying
	 * the new id with code 0. When addATDevice returns null, it returns a failure with code 1 and
	 * a log message. Services are written only after the device exists, because they need its id.
	 */
	@Override
	public OperationResult addDeviceFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo, int messageDistributor) {
		
		try {
			StringBuffer log = new StringBuffer();
			
			int customerId = Integer.parseInt(request.getParameter("customerId"));
			int model = Integer.parseInt(request.getParameter("modelId"));
			String subModel = request.getParameter("subModel");
			
			int planId = Integer.parseInt(request.getParameter("planId"));
			
			String MSISDN = request.getParameter("phone");
			int operator = 0;
			
			
			int authorized = Integer.parseInt(request.getParameter("authorized"));
			String nick = request.getParameter("deviceName");
			String color = request.getParameter("color");
			String IMEI = request.getParameter("IMEI");
			long since = System.currentTimeMillis();
			
			int paymentMethod = 0;
						
			// paymentMethod (0) fills addATDevice's last parameter, serviceId, which is passed on
			// to storeDeviceInDevicesBASICTable.
			Integer newId = addATDevice(customerId, model, subModel, MSISDN, operator, nick, color, authorized, messageDistributor, IMEI, since, planId, userInfo, paymentMethod);
			
			// Services are a colon-separated id list, e.g. "3:7" gives {"3","7"}. If the parameter
			// is missing, the device gets no services.
			String services = request.getParameter("services");
			String[] serviceIds = (services==null)?new String[0]:services.split(":");
			
			
			// The result of setDeviceServices is not checked, so the device is reported as added
			// whatever that call returns.
			if( newId != null )
				setDeviceServices(newId, serviceIds);
			
			StringBuffer resultXML =  new StringBuffer("<AdminResult>");
			
			if( newId != null ) {
				return new OperationResult(log, true, newId, 0);
			} else {
				log.append("Error almacenando equipo. Error saving device info.\n");
				return new OperationResult(log, false, null, 1);
			}
			
		
			
		} catch( Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Writes the initial location record, first into the current-location table and then into the
	 * history table, both with location id 1, empty comments and the given time. Returns false at
	 * the first insert that fails or on any exception, so the second insert runs only after the
	 * first succeeds.
	 */
	public boolean setNewDeviceStatus(int deviceId, long time) {
		
		try {
			
			Date date = new Date(time);
			// Date.toString formats in the JVM default time zone using the pattern "EEE MMM dd
			// HH:mm:ss zzz yyyy".
			String timeTextUTC = date.toString();
			
			String locationComments = "";
			int locationId = 1;
			
			boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);  
			
			if( !deviceLocationTable )
				return false;
			
			boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId, locationId, locationComments,  time, timeTextUTC);			
			
			if( !deviceLocationHistoryTable )
				return false;
			
			return true;
			
		} catch (Exception e) {
			
			return false;
		}
		
	}
	
		
	/**
	 * Returns the new device id, or null when the customer has no main tree group, any insert
	 * fails, or an exception occurs. Each failure after the basic row is written calls
	 * deleteNewDevice(newId) before returning null, and the catch does the same whenever newId was
	 * assigned. A non-null result therefore means every step below reported success.
	 */
	public Integer addATDevice( int customerId, int model, String subModel,
			String MSISDN, int operator, String nick, 
            String color, int authorized, int messageDistributor, String IMEI, long since, int planId, AdminUserInfo adminUserInfo, int serviceId ) {

		Integer newId = null;
		try {
			
			// The main group is fetched first because the device node is later attached under it;
			// a missing group aborts before anything is written.
			TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
			
			System.out.println("AQUI 1");
			if( clientMainTree == null ) {
				System.out.println("MAIN TREE ES NULL");
				return null;
			} 
			
			System.out.println("AQUI 2");
			
			/**
			 * El IMEI puede tener cualquier formato, por lo que se guarda como texto.
			 */
            newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI, since, planId, serviceId);
			
			if( newId == null ) 
				return null;
			
			int deviceId = newId.intValue(); 
			
			// setNewDeviceStatus receives since, so the initial location rows carry the
			// registration time.
			if(!setNewDeviceStatus(deviceId, since)) {
				
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			// A blank or whitespace-only nick is replaced by the id and IMEI, e.g. id 42 and IMEI
			// "3569" give "42 3569". A null nick throws here, and the catch deletes the device.
			if( nick.trim().equals("")  ) {
				nick = newId.toString() + " " + IMEI;
				appController.dataBaseController.editDeviceGeneralParameters(newId.intValue(), nick, color);
			}
			
			
			int defaultService = 0;
				
			// Every new device gets default service 0 in the basic services table, separate from
			// the services list set by the caller.
			boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId.intValue(), defaultService);
			
			if( !basicServicesTable )  {
				
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			
			// Records a "new_device" authorization event with the admin's userId; a null
			// adminUserInfo throws into the catch, which deletes the device.
			boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId.intValue(), "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
			
			if( !historyTable )  {
				System.out.println("HISTORY TABLE ES NULL");
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
						
			System.out.println("AQUI 22");
			System.out.println("EL GRUPO ES " + clientMainTree.elementId);
			String parent = Integer.toString(clientMainTree.elementId);
			
			// The device node goes under the customer's main group; the elementId round-trips
			// through Integer.toString and parseInt unchanged.
			Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(Integer.parseInt(parent), "device", customerId, "", newId);
		
			
			System.out.println("AQUI 3");
			if( storeInUserTree == null ) {
				System.out.println("STORE EN TREE ES NULL");
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			System.out.println("AQUI 4");
			
			// The operator value passed in is stored with IMEI and MSISDN; the request path always
			// passes 0.
			boolean modelTableOK = modelDBMethods.storeATDeviceInATTable(deviceId, IMEI, MSISDN, operator);
			
			// A failure in this step or the two sync-table steps deletes the device and returns
			// null.
			if( !modelTableOK ) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(deviceId);
			
			if( !generalSyncTableOK ) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(deviceId);
						
			if( !specificSyncTableOK ) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			// enabled = 0 is reused for the movement, call config, auto answer, ignition and speed
			// tables, so all of these start disabled.
			int enabled = 0;
			int distance =20;
			int on_alarm_action = 0;
			boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(deviceId, enabled, distance, on_alarm_action);
			
			if( !movementAlertTableOk ) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
		
			String phoneToCall = "";			
			boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(deviceId, enabled, phoneToCall);
			
			if( !callConfigTableOk ) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			String phones = "";
			int numberOfRings = 1;
			boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(deviceId, enabled, phones, numberOfRings);
			
			if( !autoAnswerTableOk ) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			// Fixed start/stop defaults; changing any of these values changes every newly
			// registered device.
			int startStopMode = 0;
			int timeToStop = 1;
			int timeToStart = 1;
			int startSpeed = 5;
			int longStopEnabled = 0;
			int longStopTime = 10;  
			boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable(deviceId, startStopMode, timeToStop, timeToStart, startSpeed, longStopEnabled, longStopTime);
			
			if( !startStopConfigTableOk ) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(deviceId);
			
			if( !distanceMeterTable ) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(deviceId, enabled);
			
			if( !ignitionAlertConfigTableOk ) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			// Unlike the alert tables, the motor disable config is written with its flag set to 1.
			int motorEnabled = 1;
			boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(deviceId, motorEnabled);
			
			if( !motorDisableConfigTableOk ) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
						
			boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(deviceId);


			System.out.println("AGREGAR PANIC BUTTON RETORNA " + panicButtonConfigTableOk);
			if( !panicButtonConfigTableOk ) {
				System.out.println("DEBE BORRAR EL ID " + newId);
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			int speedMode = 2; 
			int minSpeed = 0;
			int maxSpeed = 0;
			int validity = 5;
			int speedSendInterval = 60;
			String units = "";			
			// maxSpeed (0) fills both the max speed argument and the eighth argument position.
			boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(deviceId, enabled, speedMode, minSpeed, maxSpeed, validity, speedSendInterval, maxSpeed, units);

			if( !speedOk ) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			// Tracking defaults: tracking starts enabled with these fixed intervals and
			// thresholds, and every new device gets the same values.
			int trackingMode = 1;
			int trackingEnabled = 1;
			int trackingCheckInterval = 80;
			int trackingSendInterval = 1;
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
			
			boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(deviceId, trackingEnabled, trackingMode, trackingSendInterval, trackingCheckInterval, ignitionSendInterval, ignitionCheckInterval, discardNoFix, disableAGPS, suspendFRIOnRest, reportNonMovement, reportMovement, changeFixOnRest, nonMovementDuration, movementDuration, movementThreshold, restFixInterval, restSendInterval, batteryLevel, detectionDelay);
			
			if( !trackingOk ) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			int gtinfInterval = 7200;
			
			boolean basicConfigOk = modelDBMethods.storeDeviceInBasicConfigTable(deviceId, gtinfInterval);
			
			if( !basicConfigOk ) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			String profileName = "";
			// The profile uses a fresh timestamp rather than since, so it can be slightly later
			// than the registration time. dateText is that instant formatted by DateHandler for
			// "GMT".
			long now = System.currentTimeMillis();
			
			DateHandler dateHandler = new DateHandler();
			String dateText = dateHandler.getTimeText(now, "GMT");
			boolean profileTableOK = modelDBMethods.storeATDeviceInProfile(deviceId, profileName, now, dateText);
			
			// As with the model table, a failed profile insert deletes the device and returns null.
			if( !profileTableOK ) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(deviceId);
			
			if( !emergencyContactsOK ) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(deviceId);
			// A failed vehicle data insert deletes the device and returns null.
			if( !vehicleDataTableOk ) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			return newId;
			
		
		} catch (Exception e) {
			// Only a device whose basic row was created is deleted; an exception before that
			// returns null with nothing to remove.
			e.printStackTrace();
			if (newId != null)
				modelDBMethods.deleteNewDevice(newId);
		}
		
		return null;
	}
	
	/**
	 * Always queries the domain's plans with the fixed model id 18.
	 */
	public Vector getDomainCustomerPlans( int domainId ) {
		int modelId = 18;
		return modelDBMethods.getDomainCustomerPlans(domainId, modelId);
	}
	
	/**
	 * Looks up each device's plan with one extra query per device. Devices whose plan lookup
	 * returns null are left out of the result rather than returned without plan info.
	 */
	public Vector getATDevicesOfAnUser(int clientId) {
		
		Vector devicesWithPlan = new Vector();
		Vector devices = modelDBMethods.getATDevicesOfAnUser(clientId);
		
		for( int i =0; i< devices.size(); i++ ) {
			ATDeviceInfo aux = (ATDeviceInfo)devices.elementAt(i);
			ATCustomerPlan plan = modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
			
			if( plan != null ) {
				
				aux.setCustomerPlanDetailedInfo(plan);
				devicesWithPlan.addElement(aux);
				System.out.println("AGREGANDO");
			} else {
				System.out.println("PLAN ES NULL");
			}
			
		}
		
		return devicesWithPlan;
	}
	
	/**
	 * The plan is read from deviceInfo before any null check, so an unknown device throws
	 * NullPointerException here; callers catch it.
	 */
	public ATDeviceInfo getATDeviceInfo(int deviceId) {
		

		ATDeviceInfo deviceInfo = modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
		deviceInfo.setCustomerPlanDetailedInfo(modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
		
		return deviceInfo;
	}
	
	
	
	public Vector getAllowedServices(int deviceId) {
		
		return modelDBMethods.getAllowedServices(deviceId);
		
	}
	
	public Vector getAllPossibleServices() {
		
		return modelDBMethods.getAllPossibleServices();
		
	}
	
	
	/**
	 * Replaces the device's services: deletes all current rows, then adds each non-empty entry
	 * parsed as an int. Entries that fail to parse or to insert are skipped silently, e.g.
	 * {"3","x","7"} adds 3 and 7. Returns true unless the delete throws or services is null; an
	 * empty array leaves the device with no services.
	 */
	public boolean setDeviceServices(int deviceId, String[] services) {
		
		try {
			
			
			modelDBMethods.deleteDeviceServices(deviceId);
			
			
			for( int i=0; i< services.length; i++ ) {
				
				try {
					
					// Empty entries come from doubled separators, e.g. "3::7" splits into "3", ""
					// and "7".
					if( services[i] != null && !services[i].equals("") ) {
						int serviceId = Integer.parseInt(services[i]);
						
						modelDBMethods.addServiceToDevice(deviceId, serviceId);
					}
					
					
				} catch(Exception e){}
				
			}
			
			return true;
			
		} catch(Exception e ) {
			
			return false;
		}
		
	}
	
	/**
	 * Builds one <Service> element per entry inside <Services>; the request is not read. An entry
	 * that fails to cast or render is skipped, and null is returned only if fetching the list
	 * throws.
	 */
	@Override
	public String getXMLGetAllServices(HttpServletRequest request) {
		
		try {
			
			Vector allServices= 	modelDBMethods.getAllPossibleServices();
			
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			for( int i=0; i< allServices.size(); i++ ) {
						
				try {
					
					ATService service= (ATService)allServices.elementAt(i);
									
					StringBuffer resultXML = makeServiceXML(service);
					
					if( resultXML != null)
						xml.append( resultXML );
				} catch(Exception e ){}
				
			}	
						
			xml.append("</Services>");
					
			return xml.toString();
			
		} catch(Exception e) {
			return null;
		}
	
	}
	
	/**
	 * The device is looked up first, so an unknown deviceId throws inside getATDeviceInfo and
	 * returns null before any services are read.
	 */
	@Override
	public String getXMLGetDeviceAllowedServices(HttpServletRequest request) {
		
		try {
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			ATDeviceInfo deviceInfo = getATDeviceInfo(deviceId);
			
			if( deviceInfo == null )
				return null;
			
			Vector services = modelDBMethods.getAllowedServices(deviceId);
			
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			
			for( int i=0; i< services.size(); i++ ) {
						
				try {
					
					ATService service = (ATService)services.elementAt(i);
									
					StringBuffer resultXML = makeServiceXML(service);
					
					if( resultXML != null)
						xml.append( resultXML );
				} catch(Exception e ){}
				
			}	
						
			xml.append("</Services>");
			return xml.toString();
			
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	
	}
	
	/**
	 * Each value is wrapped in CDATA so it is not parsed as markup. A null service throws and
	 * returns null, which both callers skip.
	 */
	public StringBuffer makeServiceXML(ATService service) {
		
		try {
			
			StringBuffer xml = new StringBuffer();
			
			xml.append("<Service>");
			xml.append("<Id><![CDATA[" + service.id + "]]></Id>");
			xml.append("<Name><![CDATA[" + service.name + "]]></Name>");
			xml.append("<Description><![CDATA[" + service.description + "]]></Description>");
			xml.append("</Service>");
			
			return xml;			
		} catch(Exception e ) {
			
			return null;
		}
		
	}
			
	/**
	 * Combines device info, customer plan and vehicle data into one <ATInfo> element. An unknown
	 * device throws when setVehicelData is called, and the catch returns null. PlanId is always
	 * written; plan name and operator appear only when plan info was found.
	 */
	@Override
	public String getXMLGetDeviceInfo(HttpServletRequest request) {
		
		try {
			
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			ATDeviceInfo deviceInfo = getATDeviceInfo(deviceId);
			
			VehicleData vehicleData = appController.dataBaseController.getDeviceVehicleData(deviceId);
			deviceInfo.setVehicelData(vehicleData);
			
			if( deviceInfo == null )
				return null;
			
			StringBuffer xml = new StringBuffer("<ATInfo>");
		
			xml.append("<Id><![CDATA[" + deviceInfo.idDevice + "]]></Id>");
			xml.append("<Nick><![CDATA[" + deviceInfo.nick + "]]></Nick>");
			xml.append("<Color><![CDATA[" + deviceInfo.color + "]]></Color>");
			
			xml.append("<IMEI><![CDATA[" + deviceInfo.IMEI + "]]></IMEI>");
			xml.append("<Authorized><![CDATA[" + deviceInfo.authorized + "]]></Authorized>");
			xml.append("<Since><![CDATA[" + deviceInfo.since + "]]></Since>");
			xml.append("<MSISDN><![CDATA[" + deviceInfo.MSISDN + "]]></MSISDN>");
			
						
			xml.append("<CustomerPlanInfo>");
			xml.append("<PlanId><![CDATA[" + deviceInfo.customerPlan + "]]></PlanId>");
			if (deviceInfo.customerPlanInfo != null) {
				xml.append("<PlanName><![CDATA[" + deviceInfo.customerPlanInfo.name + "]]></PlanName>");
				xml.append("<OperatorName><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorName + "]]></OperatorName>");
				xml.append("<OperatorId><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorId + "]]></OperatorId>");
			}
			xml.append("</CustomerPlanInfo>");
			
			xml.append( makeXMLVehicleData(deviceInfo.vehicleData) );
			
			xml.append("</ATInfo>");
						
			
			
			return xml.toString();
			
		} catch(Exception e) {
			return null;
		}
	
	}
	
	
	/**
	 * Only the phone number (MSISDN) is updated. The failure result also uses code 0, so success
	 * and failure differ only by the boolean.
	 */
	@Override
	public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request, AdminUserInfo admin)  {
		
		try {
			
			StringBuffer log = new StringBuffer();
			
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));			
			String MSISDN = request.getParameter("phone");
			
			boolean result = modelDBMethods.editATCommParams(deviceId, MSISDN);
			
			
			if( result )
				return new OperationResult(log, true, null, 0);
			else {
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log, false, null, 0);
			}
			
			
		} catch( Exception e ) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Uses the same colon-separated id format as registration. A missing services parameter throws
	 * on split and returns null; a false from setDeviceServices gives a failed result.
	 */
	@Override
	public OperationResult editDeviceServices(HttpServletRequest request, AdminUserInfo admin)  {
		
		try {
			
			StringBuffer log = new StringBuffer();
			
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));			
			String services = request.getParameter("services");
			
			String[] serviceIds = services.split(":");
			boolean result = setDeviceServices( deviceId, serviceIds );
						
			if( result )
				return new OperationResult(log, true, null, 0);
			else {
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log, false, null, 0);
			}
			
			
		} catch( Exception e ) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Writes nine vehicle fields, each in CDATA; a null vehicleData throws on the first field and
	 * the method returns null.
	 */
	public StringBuffer makeXMLVehicleData(VehicleData vehicleData) {
		
		try {
			
			StringBuffer xml = new StringBuffer();
			
			xml.append("<VehicleData>");
			xml.append("<Type><![CDATA[" + vehicleData.type + "]]></Type>");
			xml.append("<Brand><![CDATA[" + vehicleData.brand + "]]></Brand>");
			xml.append("<Model><![CDATA[" + vehicleData.model + "]]></Model>");
			xml.append("<Year><![CDATA[" + vehicleData.year + "]]></Year>");
			xml.append("<Color><![CDATA[" + vehicleData.color + "]]></Color>");
			xml.append("<License><![CDATA[" + vehicleData.license + "]]></License>");
			xml.append("<Doors><![CDATA[" + vehicleData.doors + "]]></Doors>");
			xml.append("<SerialNumber><![CDATA[" + vehicleData.serialNumber + "]]></SerialNumber>");
			xml.append("<ExternalId><![CDATA[" + vehicleData.externalId + "]]></ExternalId>");
			
						
			xml.append("</VehicleData>");
			return xml;
			
		} catch(Exception e) {
			return null;
		}
		
	}
	
	/**
	 * Only category "tracking" is handled; any other category returns a failure, and a missing
	 * category throws and returns null. The write goes through an ATDBMethods built on the given
	 * configDBController, not through modelDBMethods.
	 */
	@Override
	public OperationResult editDeviceConfig(HttpServletRequest request, AdminUserInfo admin, GPSLocatorDataBaseController configDBController)  {
		
		try {
			
			StringBuffer log = new StringBuffer();
			
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));			
			
			String category = request.getParameter("category");
			
			
			
			ATDBMethods configDB = new ATDBMethods(configDBController);
						
			if( category.equals("tracking")  ) {
				
				int motionInterval = Integer.parseInt(request.getParameter("motionInterval"));
				int restInterval = Integer.parseInt(request.getParameter("restInterval"));
				
				// The last argument is fixed at 0; only the motion and rest intervals come from
				// the request.
				boolean result = configDB.editTrackingIntervalConfig(deviceId,  motionInterval, restInterval, 0 );
							
				if( result )
					return new OperationResult(log, true, null, 0);
				else {
					log.append("Error saving device info.\n");
					return new OperationResult(log, false, null, 0);
				}	
				
			} else {
				log.append("Error saving device info.\n");
				return new OperationResult(log, false, null, 0);
			}
			
			
		} catch( Exception e ) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	
	
}
