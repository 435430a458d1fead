/*
 * Registers FM1120 devices for administrators and renders their data as XML for admin HTTP
 * requests. addDeviceFromRequestObject parses the request and hands the values to addFM1120Device.
 * That method writes the new device into a fixed sequence of general and model tables, stopping at
 * the first failed step, and the request then assigns its services through setDeviceServices. The
 * read methods pair each device loaded through modelDBMethods with its customer plan and vehicle
 * data and build XML with makeServiceXML and makeXMLVehicleData. Every method reaches the database
 * through the appController and modelDBMethods fields, both set once in the constructor.
 */
package renvozo.fm1120_admin;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import renvozo.fm1120.FM1120CustomerPlan;
import renvozo.fm1120.FM1120DeviceInfo;
import renvozo.fm1120.FM1120Service;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

/**
 * Supplies the FM1120-specific hooks that GenericModelAdminController declares, such as adding a
 * device, editing it and listing services as XML.
 */
public class FM1120AdminMethods extends GenericModelAdminController {
	ClientsAndDevicesController appController;
	FM1120AdminDataBaseMethods modelDBMethods;
	/**
	 * Passed as the model of every device this class creates, and used to filter the domain's
	 * customer plans to this model.
	 */
	static int MODEL_ID = 20;
	
	public FM1120AdminMethods(ClientsAndDevicesController appController){
		this.appController = appController;
		// Both fields share one controller, so general tables go through appController and FM1120
		// tables through modelDBMethods.
		modelDBMethods = new FM1120AdminDataBaseMethods(appController);
	}
	
	@Override
	public OperationResult addDeviceFromRequestObject(HttpServletRequest request,AdminUserInfo userInfo,int messageDistributor){
		// Any exception returns null instead of an OperationResult. This includes a
		// NumberFormatException when customerId, modelId, planId or authorized is missing or not
		// numeric.
		try {
			StringBuffer log = new StringBuffer();
			
			int customerId = Integer.parseInt(request.getParameter("customerId"));
			Integer modelId = Integer.parseInt(request.getParameter("modelId"));
			String subModel = request.getParameter("subModel");
			int planId = Integer.parseInt(request.getParameter("planId"));
			String MSISDN = request.getParameter("phone");
			// Operator and serviceId are always stored as 0 here. The request supplies no value
			// for either.
			int operator = 0;
			int authorized = Integer.parseInt(request.getParameter("authorized"));
			String nick = request.getParameter("deviceName");
			String color = request.getParameter("color");
			String IMEI = request.getParameter("IMEI");
			int serviceId = 0;
			// One timestamp serves as the registration time, the initial location time and the
			// authorization history time.
			long since = System.currentTimeMillis();
			Integer newId = addFM1120Device(customerId,  MODEL_ID,subModel, MSISDN, operator, nick, color, authorized, messageDistributor,IMEI,since,planId, userInfo,serviceId);
			
			/*sets the device services*/
			String services = request.getParameter("services");
			// Service ids arrive joined by ':', for example "3:7:12". A missing "services"
			// parameter gives no services.
			String[] serviceIds =  (services==null)?new String[0]:services.split(":");
			// Services are written only after the device rows exist, because they are keyed by the
			// new id.
			if (newId != null)
				setDeviceServices(newId, serviceIds);
			
			StringBuffer result = new StringBuffer("<AdminResult>");
			if (newId != null) {
				// On success the result carries the new device id and code 0. On failure it
				// carries code 1.
				return new OperationResult(log, true,newId,0);
			}
			else{
				log.append("Error almacenando equipo. Error saving device info.\n");
				return new OperationResult(log, false,null,1);
			}	
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Writes the initial location (locationId 1, empty comments) first to the current-location
	 * table and then to the history table. It returns true only if both inserts succeed.
	 */
	public boolean setNewDeviceStatus(int deviceId, long time) {
		try {
			
			Date date = new Date(time);
			String timeTextUTC = date.toString();
			String locationComments = "";
			int locationId = 1;
			
			boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);
			// If the current-location insert fails, the history insert is never attempted.
			if (!deviceLocationTable)
				return false;

			boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId, locationId, locationComments, time, timeTextUTC);
			if (deviceLocationHistoryTable)
				return true;
			return false;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Each step runs only if the one before it succeeded, and any failed step returns null. An
	 * exception deletes the device through deleteNewDevice, but a step that returns false does not
	 * call it. nick and adminUserInfo must be non-null: either one being null throws inside the
	 * try.
	 */
	public Integer addFM1120Device(int customerId, int model, String subModel, String MSISDN, int operator, String nick, String color, int authorized, int messageDistributor, String IMEI, long since, int planId,AdminUserInfo adminUserInfo,int serviceId) {
		Integer newId = null;
		try {
			/*EL DISPOSITIVO SOLO SE AGREGA SI EXISTE EL GRUPO AL CUAL SE LE VA A LIGAR*/
			TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");
			// Without a main group for the customer, nothing is stored, so no cleanup is needed.
			if (clientMainTree == null){
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			System.out.println("AQUI 2");
		
			// Returns the generated device id. Every later table is keyed by this id.
			newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI, since,planId,serviceId);
			if (newId == null)
				return null;
			
			int deviceId = newId.intValue();
			
			// Depends on the id just created, so it must follow the basic-table insert.
			if (!setNewDeviceStatus(deviceId, since))
				return null;
			
			/*Si el dispositivo no tiene nombre se le pone su id y el imei*/
			
			if(nick.trim().equals("")){
				// A blank name becomes the id and the IMEI joined by a space. For example, id 57
				// and IMEI "123" give "57 123".
				nick = newId.toString()+" "+IMEI;
				appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);	
			}
			
			/*ahora se agregara en las otras tablas basicas*/
			boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 0);
			if(!basicServicesTable)
				return null;
			
			// Records the creation as an authorization change made by the admin user, using the
			// same since timestamp.
			boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
			if(!historyTable){
				System.out.println("HISTORY TABLE ES NULL");
				return null;
			}
			
			System.out.println("AQUI 22");
			
			System.out.println("EL GRUPO ES "+clientMainTree.elementId);
			// Places the device as a child element of the customer's main group. This is the group
			// checked at the start of the method.
			Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId);
			System.out.println("AQUI 3");
			if(storeInUserTree == null){
				System.out.println("STORE EN TREE ES NULL");
				return null;
			}
			System.out.println("AQUI 4");
			/*store FM1120 in specific table*/
			boolean modelTableOK = modelDBMethods.storeFM1120DeviceInFM1120Table(newId.intValue(), IMEI,MSISDN, operator);
			if(!modelTableOK)
				return null;
			
			/*store new device in generalSync table*/
			boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId.intValue());
			if(!generalSyncTableOK)
				return null;
			
			/*store new device in specificSync table*/
			boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId.intValue());
			if(!specificSyncTableOK)
				return null;
			
			/*se ingresa en las tablas de acuerdo al modelo*/
			/*movement detection table*/
			int enabled = 0;
			int ignitionDetectionEnabled = 1;
			int distance = 20;
			int on_alarm_action = 0;
			// enabled stays 0 and is reused for movement, call, auto-answer and speed alerts, so
			// all of them start disabled.
			boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId,enabled,distance, on_alarm_action);
			if(!movementAlertTableOk)
				return null;
			
			/*call config table*/
			String phoneToCall = "";
			boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId,enabled,phoneToCall);
			if(!callConfigTableOk)
				return null;
			
			/*auto answer config table*/
			String phones = "";
			int numberOfRings = 1;
			boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId,enabled,phones,numberOfRings);
			if(!autoAnswerTableOk)
				return null;
			
			
			/*STARTSTOP CONFIG TABLE*/
			int startStopMode = 3;
			int drive_motion_end_speed = 4;
			int drive_motion_end_speed_debounce =  90;
			int drive_motion_start_speed = 7;
			int drive_motion_start_speed_debounce = 10;
			int drive_motion_start_distance = 50;
			int drive_motion_trigger = 1;
			int drive_trip_trigger = 1;
			
			// The defaults are passed by position, so their order must match the parameter order
			// of storeDeviceInStartStopTable.
			boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable(newId,startStopMode,drive_motion_end_speed,drive_motion_end_speed_debounce,
				drive_motion_start_speed,drive_motion_start_speed_debounce,drive_motion_start_distance,
				drive_motion_trigger,drive_trip_trigger);
			if(!startStopConfigTableOk)
				return null;
			
			/*DISTANCE METER TABLE*/
			boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);
			if(!distanceMeterTable)
				return null;
			
			/*STORE DEVICE IN IGNITION CONFIG TABLE*/
			boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId, ignitionDetectionEnabled);
			// Unlike the alert tables, ignition detection starts enabled (ignitionDetectionEnabled
			// is 1).
			if(!ignitionAlertConfigTableOk)
				return null;
			
			
			/*STORE DEVICE IN MOTOR DISABLE CONFIG TABLE*/
			int motorEnabled = 1;
			// motorEnabled is 1, so the motor-disable configuration starts enabled.
			boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
			if(!motorDisableConfigTableOk)
				return null;
			
			/*STORE DEVICE IN PANIC BUTTON CONFIG TABLE*/
			boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
			System.out.println("AGREGAR PANIC BUTTON RETORNA "+panicButtonConfigTableOk);
			if(!panicButtonConfigTableOk){
				System.out.println("DEBE BORRAR EL ID "+newId);
				return null;
			}
			
			/*STORE DEFAULT SPEED ALERT TABLE*/
			int speedMode = 1;
			int minSpeed = 0;
			int maxSpeed = 0;
			int validity = 5;
			int speedSendInterval = 60;
			// Copies maxSpeed, so the overspeed exit condition also starts at 0.
			int overspeedOutCondition = maxSpeed;
			String underspeedOutCondition = "";
			
			boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, speedMode, minSpeed,maxSpeed,validity,speedSendInterval,overspeedOutCondition,underspeedOutCondition);
			if(!speedOk)
				return null;
			
			/*STORE DEFAULT TRACKING TABLE*/
			int trackingEnabled = 1;
			int moving_min_period = 90;
			int moving_min_distance = 500;
			int moving_min_angle = 60;
			int moving_min_speed = 0;
			int moving_min_speed_source = 0;
			int moving_min_saved_records = 1;
			int moving_send_period = 30;
			int stop_min_period = 300;
			int stop_min_saved_records = 1;
			int stop_send_period = 60;
			
			// Tracking starts enabled. Moving and stopped periods, distance and angle are passed
			// by position in the order the store method expects.
			boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId,trackingEnabled,moving_min_period,moving_min_distance,moving_min_angle,moving_min_speed,moving_min_speed_source,moving_min_saved_records,moving_send_period,stop_min_period,stop_min_saved_records,stop_send_period);
			if(!trackingOk)
				return null;
			
			/*STORE BUTTON EVENT FOR PANIC ACTION*/
			/*Digital Events Table*/
			Integer buttonDigitalInput = modelDBMethods.storeNewDigitalInputEvent(deviceId, "panic", "device", 2, 0, "SOS", 1, 0);
			
			// A null id from the digital-input insert means the panic event was not created, and
			// the whole registration fails.
			if(buttonDigitalInput == null)
				return null;
			
			/*CREATE DEFAULT RECORD IN HARSH DRIVING TABLE*/
			boolean harshDrivingOk = insertDeviceInHarshDrivingTable(newId.intValue());
			if(!harshDrivingOk)
				return null;
			
			/*CREATE DEFAULT RECORD IN DEVICE CRASH CONFIG TABLE*/
			boolean crashDetectionOk = insertDeviceInCrashDetectionTable(newId.intValue());
			if(!crashDetectionOk)
				return null;
			
			/*
			 * EMERGENCY CONTACTS TABLE
			 */
			boolean emergencyContactsOK =appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
			if(!emergencyContactsOK)
				return null;
			
			/*
			 *CREATE DEFAULT RECORD IN DEVICE_VEHICLE TABLE
			 */
			 boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(newId);
			 // The only path that returns the id: every table before this must have been written.
			 if(vehicleDataTableOk)
				 return newId;
			 else
				 return null;
		}
		catch (Exception e) {
			e.printStackTrace();
			// newId is still null if the exception came before the basic-table insert, and then
			// there is nothing to delete.
			if (newId != null)
				modelDBMethods.deleteNewDevice(newId);
			return null;
		}
	}
	
	/**
	 * Creates a disabled harsh-driving record with fixed thresholds. An exception gives false,
	 * which makes addFM1120Device return null.
	 */
	public boolean insertDeviceInHarshDrivingTable(int deviceId){
		try {
			
			int enabled = 0;
			int mode = 2;
			int highSpeed = 100;
			int deltaVHB = 0;
			int deltaVHA = 0;
			int mediumSpeed = 60;
			int deltaVMB = 0;
			int deltaVMA = 0;
			int deltaVLB = 0;
			int deltaVLA = 0;
			int outputId = 0;
			int outputStatus = 0;
			int duration = 0;
			int toggleTimes = 0;
			int turnAndBreakThreshold = 30;
			int turnAndBreakDuration = 50;
			int accelerateThreshold = 20;
			int accelerateDuration = 65;
			
			return modelDBMethods.storeDeviceInHarshDrivingTable(deviceId, enabled, mode, highSpeed, deltaVHB, deltaVHA, mediumSpeed, deltaVMB, deltaVMA, deltaVLB, deltaVLA, outputId, outputStatus, duration, toggleTimes,turnAndBreakThreshold,turnAndBreakDuration,accelerateThreshold,accelerateDuration);	
		}
		catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Creates a disabled crash-detection record with sensitivity 5. As with harsh driving, an
	 * exception returns false.
	 */
	public boolean insertDeviceInCrashDetectionTable(int deviceId){
		try {
			int enabled = 0;
			int mode = 1;
			int sensitivity = 5;
			int outputId = 0;
			int outputStatus = 0;
			int duration = 0;
			int toggleTimes = 0;
			
			return modelDBMethods.storeDeviceInCrashDetectionTable(deviceId, enabled, mode, sensitivity, outputId, outputStatus, duration, toggleTimes);	
		}
		catch (Exception e) {
			return false;
		}
	}

	/** Methods required for the implementation of the specific HTTP methods*/

	public Vector getDomainCustomerPlans(int domainId){
		// Plans are filtered by MODEL_ID, so only plans for this model are listed.
		return modelDBMethods.getDomainCustomerPlans(domainId,MODEL_ID);
	}

	/*Now with mobile operator info*/
	public Vector getFM1120DevicesOfAnUser(int clientId){
		// Devices whose plan lookup returns null are left out. The result can therefore be shorter
		// than the device list.
		Vector devicesWithPlan = new Vector();
		Vector devices = modelDBMethods.getFM1120DevicesOfAnUser(clientId);
		for(int i=0 ; i< devices.size();i++){
			FM1120DeviceInfo aux =  (FM1120DeviceInfo)devices.elementAt(i);
			FM1120CustomerPlan plan = modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
			if(plan != null){
				aux.setCustomerPlanDetailedInfo(plan);
				devicesWithPlan.addElement(aux);
				System.out.println("AGREGANDO");
			}
			else{
				System.out.println("PLAN ES NULL");
			}
		}
		
		return devicesWithPlan;
	}	
	
	public FM1120DeviceInfo getFM1120DeviceInfo(int deviceId){
		// There is no null check before the next line, so a device that cannot be found raises an
		// exception in the caller.
		FM1120DeviceInfo deviceInfo = modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
		deviceInfo.setCustomerPlanDetailedInfo(modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
		return deviceInfo;
	}

	
	public Vector getAllowedServices(int deviceId){
		return modelDBMethods.getAllowedServices(deviceId);
	}
	
	public Vector getAllPossibleServices(){
		return modelDBMethods.getAllPossibleServices();
	}
	
	/**
	 * Replaces rather than merges: every existing service is deleted first, then each listed id is
	 * added. Blank or non-numeric entries are skipped, so "3::x:7" adds 3 and 7. An empty array
	 * clears all services. The method returns true even if single additions fail.
	 */
	public boolean setDeviceServices(int deviceId,String[] services){
		try {
			/* borrar todas las anteriores*/
			modelDBMethods.deleteDeviceServices(deviceId);
			/*Agregar las nuevas*/
			for(int i=0;i< services.length ;i++){
				try {
					if(services[i] != null && !services[i].equals("")){
						int serviceId = Integer.parseInt(services[i]);
						modelDBMethods.addServiceToDevice(deviceId, serviceId);
					}
				} catch (Exception e) {
				}
			}
			return true;	
		} catch (Exception e) {
			return false;
		}
	}
	
	@Override
	public String getXMLGetAllServices(HttpServletRequest request){
		// A service that fails to render is left out. An empty list gives "<Services></Services>".
		try {
			Vector allServices = modelDBMethods.getAllPossibleServices();
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			for(int i = 0 ; i< allServices.size(); i++){
				try {
					FM1120Service service = (FM1120Service)allServices.elementAt(i);
					StringBuffer resultXML =  makeServiceXML(service);
					if(resultXML != null)
						xml.append(resultXML);
				} catch (Exception e) {
				}
			}
		
			xml.append("</Services>");
			
			return xml.toString();	
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public String getXMLGetDeviceAllowedServices (HttpServletRequest request){
		try {
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			// Used as an existence check: a missing device either throws or returns null, and both
			// outcomes give a null response.
			FM1120DeviceInfo deviceInfo = getFM1120DeviceInfo(deviceId);
			if(deviceInfo == null)
				return null;
			
			Vector services =  modelDBMethods.getAllowedServices(deviceId);
			
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			
			for(int i= 0 ; i<services.size() ;i++){
				try {
					FM1120Service service = (FM1120Service)services.elementAt(i);
					StringBuffer resultXML =  makeServiceXML(service);
					if(resultXML != null)
						xml.append(resultXML);
				} catch (Exception e) {
				}
			}
			
			xml.append("</Services>");
			return xml.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Java string concatenation renders null fields as the text "null". A null service throws and
	 * returns null, and the callers skip it.
	 */
	public StringBuffer makeServiceXML(FM1120Service service ){
		try {
			StringBuffer xml = new StringBuffer();
			xml.append("<Service>");
			xml.append("<Id><![CDATA["+service.id+"]]></Id>");
			xml.append("<Name><![CDATA["+service.name+"]]></Name>");
			xml.append("<Description><![CDATA["+service.description+"]]></Description>");
			xml.append("</Service>");
			return xml;
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public String getXMLGetDeviceInfo(HttpServletRequest request){
		try {
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			
			// The device must exist, because its vehicle data is set before the null check.
			FM1120DeviceInfo deviceInfo = getFM1120DeviceInfo(deviceId);
			
			VehicleData vehicleData = appController.dataBaseController.getDeviceVehicleData(deviceId);
			deviceInfo.setVehicelData(vehicleData);
			
			if(deviceInfo == null)
				return null;
			
			StringBuffer xml= new StringBuffer("<FM1120Info>");
			xml.append("<Id><![CDATA["+deviceInfo.idDevice+"]]></Id>");
			xml.append("<Nick><![CDATA["+deviceInfo.nick+"]]></Nick>");
			xml.append("<Color><![CDATA["+deviceInfo.color+"]]></Color>");
			xml.append("<IMEI><![CDATA["+deviceInfo.IMEI+"]]></IMEI>");
			xml.append("<Authorized><![CDATA["+deviceInfo.authorized+"]]></Authorized>");
			xml.append("<Since><![CDATA["+deviceInfo.since+"]]></Since>");
			xml.append("<MSISDN><![CDATA["+deviceInfo.MSISDN+"]]></MSISDN>");
			/*MOBILE OPERATOR info*/
			xml.append("<CustomerPlanInfo>");
			xml.append("<PlanId><![CDATA["+deviceInfo.customerPlan+"]]></PlanId>");
			// The plan and its operator are written only when the plan was loaded.
			if (deviceInfo.customerPlanInfo != null) {
				xml.append("<PlanName><![CDATA["+deviceInfo.customerPlanInfo.name+"]]></PlanName>");
				xml.append("<OperatorName><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorName+"]]></OperatorName>");
				xml.append("<OperatorId><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorId+"]]></OperatorId>");
			}
			xml.append("</CustomerPlanInfo>");
			
			// makeXMLVehicleData returns null for missing vehicle data, and StringBuffer.append
			// then writes the text "null".
			xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
			
			xml.append("</FM1120Info>");
			
			return xml.toString();
		} catch (Exception e) {
			return null;
		}	
	}
	
	@Override
	public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request,AdminUserInfo userInfo){
		try{
			StringBuffer log = new StringBuffer();
			
			int deviceId =  Integer.parseInt(request.getParameter("deviceId"));
			String MSISDN = request.getParameter("phone");
			
			// Only the phone number can be edited here. The IMEI and operator stay as stored.
			boolean result = modelDBMethods.editFM1120CommParams(deviceId,MSISDN);
				
			if (result) {
				return new OperationResult(log, true,null,0);
			}
			else{
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log, false,null,0);
			}
		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	public OperationResult editDeviceServices(HttpServletRequest request,AdminUserInfo userInfo){
		try {
			StringBuffer log = new StringBuffer();	
			int deviceId =  Integer.parseInt(request.getParameter("deviceId"));
			String services = request.getParameter("services");
			// A missing "services" parameter throws here and returns null. An empty value splits
			// into one blank entry, which is skipped, so all services are cleared.
			String[] serviceIds =  services.split(":");
			boolean result = setDeviceServices(deviceId, serviceIds);
			
			if(result)
				return new OperationResult(log, true,null,0);
			
			log.append("Error almacenando informacion. Error saving device info.\n");
			return new OperationResult(log, false,null,0);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Returns null when vehicleData is null, because the first field access throws.
	 */
	public StringBuffer makeXMLVehicleData(VehicleData vehicleData) {
		try {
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
			
		} catch (Exception e) {
			return null;
		}
	}
	

}
