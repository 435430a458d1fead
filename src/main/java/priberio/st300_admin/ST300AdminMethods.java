/*
 * Handles admin operations for one device model and plugs them into the generic admin controller
 * it extends. New devices are registered by writing rows into many generic and model-specific
 * tables; once the basic device row exists, a failure at any later step deletes the device through
 * deleteNewDevice. Device info, plans and services are read back and rendered as XML, with values
 * wrapped in CDATA. Tracking-config edits are written to the config database and then queued as
 * pending command rows in the results database of the device's distribution group. The same
 * results database is queried for raw data, sent commands and emails. The appController and
 * modelDBMethods fields set in the constructor, plus the dateHandler field, are shared by every
 * method.
 */
package priberio.st300_admin;

import americaloc.basic.DateHandler;

import americaloc_mail_sender.Email;

import basic_objects.AdminUserInfo;
import basic_objects.DevicesDistributionGroupInfo;
import basic_objects.OperationResult;
import basic_objects.TransactionInfo;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import gpslocator.GPSLocatorDataBaseController;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import priberio_st300.ST300Command;
import priberio_st300.ST300CustomerPlan;
import priberio_st300.ST300DBMethods;
import priberio_st300.ST300DBMethods_Results;
import priberio_st300.ST300DeviceInfo;
import priberio_st300.ST300RawData;
import priberio_st300.ST300Service;
import priberio_st300.ST300SpecificMessageBuilder;
import priberio_st300.ST300TrackingConfig;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

/**
 * Most public methods catch their own exceptions and report failure as null or false, so callers
 * must check return values rather than expect exceptions.
 */
public class ST300AdminMethods extends GenericModelAdminController {
	/**
	 * Gives access to the shared dataBaseController, which is used for generic device tables,
	 * distribution-group lookup and email XML rendering.
	 */
	ClientsAndDevicesController appController;
	/**
	 * Model-specific reads and writes; its deleteNewDevice is the single rollback used by
	 * addST300Device after the basic device row exists.
	 */
	ST300AdminDataBaseMethods modelDBMethods;
	
	public ST300AdminMethods(ClientsAndDevicesController appController) {
		this.appController = appController;
		// Built from the same appController so that model-specific and generic queries go through
		// one controller.
		modelDBMethods = new ST300AdminDataBaseMethods(appController);
	}

	/**
	 * Parses the add-device form, registers the device with addST300Device, then stores its
	 * services. The customerId, modelId, planId and authorized parameters go through
	 * Integer.parseInt, so a missing or non-numeric value throws and the method returns null
	 * instead of an OperationResult.
	 */
	@Override
	public OperationResult addDeviceFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo, int messageDistributor) {
		try {
			StringBuffer log = new StringBuffer("");
			
			//parse request info
			int customerId = Integer.parseInt(request.getParameter("customerId"));
			int model = Integer.parseInt(request.getParameter("modelId"));
			String subModel = request.getParameter("subModel");
			int planId= Integer.parseInt(request.getParameter("planId"));
			String MSISDN = request.getParameter("phone");
			// The operator is always stored as 0 from this path, and serviceId below is also fixed
			// at 0.
			int operator = 0;
			int authorized= Integer.parseInt(request.getParameter("authorized"));
			String nick = request.getParameter("deviceName");
			String color = request.getParameter("color");
			String IMEI= request.getParameter("IMEI");
			
			int serviceId = 0;
			// A single registration timestamp is used as the device's since value, its initial
			// location time and its authorization history time.
			long since = System.currentTimeMillis();
			Integer newId = addST300Device(customerId, model, subModel,	MSISDN, operator, nick,	color, authorized, messageDistributor, IMEI, since, planId, userInfo, serviceId);

			//STORE SERVICES
			String services = request.getParameter("services");
			// Services arrive as a colon-separated id list, for example "3:7" becomes ["3","7"].
			// An absent parameter gives an empty array, so the device gets no extra services.
			String[] serviceIds = (services==null)?new String[0]:services.split(":");
			// Services are stored only when the device was created. The boolean from
			// setDeviceServices is ignored, so a services failure does not change the result.
			if (newId != null) setDeviceServices(newId, serviceIds);
			
			StringBuffer xml = new StringBuffer("<AdminResult>");
			
			// On success the new device id travels inside the OperationResult with code 0. Failure
			// uses code 1 and a bilingual log line.
			if (newId!= null) return new OperationResult(log, true, newId, 0);
			else {
				log.append("Error almacenando equipo. Error saving device info.\n");
				return new OperationResult(log, false, null, 1);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	
	/**
	 * Gives a new device its initial location: location id 1 with empty comments, written first to
	 * the current-location table and then to the history table. Returns false if either write
	 * fails or throws. It does not undo the first write itself; addST300Device deletes the whole
	 * device when this returns false.
	 */
	public boolean setNewDeviceStatus(int deviceId, long time) {
		try{
			//INSERT INTO LOCATION 1
			Date date = new Date(time);
			// The text form of the time comes from Date.toString, while the millisecond value is
			// passed unchanged.
			String timeTextUTC = date.toString();
			String locationComments = "";
			int locationId = 1;
			boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);
			// Stops before the history write, so a history record is only attempted once the
			// current-location row exists.
			if (!deviceLocationTable) return false;
			boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId, locationId, locationComments, time, timeTextUTC);
			if(deviceLocationHistoryTable) 
				return true;
			else return false;

		}
		catch (Exception e) {
			return false;
		}
	}

	/**
	 * Creates a device across many tables in a fixed order and returns its new id, or null. Before
	 * the basic row exists, nothing needs undoing. After it exists, every failed step and any
	 * exception calls deleteNewDevice(newId) before returning null, so callers never get a
	 * half-registered id.
	 */
	public Integer addST300Device(int customerId, int model, String subModel, String MSISDN, int operator, String nick, String color, int authorized, int messageDistributor, String IMEI, long since, int planId, AdminUserInfo adminUserInfo, int serviceId) {
		Integer newId = null;
		try {
			//GET THE CLIENT MAIN GROUP ID, DEVICES MUST BE ADDED UNDER THE MAIN TREE OF THE CUSTOMER
			TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");

			if (clientMainTree==null) {
				System.out.println("MAIN TREE ES NULL");
				return null;
			}

			System.out.println("AQUI 2");

			//INSERT GENERAL DATA FOR THIS DEVICE IN THE BASIC DEVICES TABLE
			newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI, since, planId, serviceId);
			if (newId == null) {
				return null;
			}

			//ALSO, FILL INITIAL LOCATION DATA
			int deviceId = newId.intValue();

			// The initial location rows are written before anything else that depends on the
			// device id.
			if (!setNewDeviceStatus(deviceId, since)) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}

			//IF NICK IS EMPTY, USE THE ID AND THE IMEI
			if(nick.trim().equals("")) {
				nick = newId.toString()+" " +IMEI;
				appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
			}

			//INSERT THIS DEVICE AS BASIC (SERVICE 0)
			boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 0);
			if (!basicServicesTable) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}

			//STORE THE AUTHORIZATION STATUS HISTORY
			boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId,  "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
			if (!historyTable) {
				System.out.println("HISTORY TABLE ES NULL");
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}

			System.out.println("AQUI 22");
			//INSERT DEVICE IN CLIENT MAIN TREE GROUP, (GROUP_TYPE = device)
			System.out.println("EL GRUPO ES " +  clientMainTree.elementId);
			// Links the device into the customer's tree as a node of type "device" under the main
			// group's elementId. A null id means the link was not stored.
			Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId);
			System.out.println("AQUI 3");
			if(storeInUserTree == null) {
				System.out.println("STORE EN TREE ES NULL");
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			System.out.println("AQUI 4");

			//DEVICE CAN BE ADDED NOW! (ALL CRITICAL PARTS ARE DONE)

			
			// 1-STORE IN ST300 SPECIFIC TABLE
			boolean modelTableOK = modelDBMethods.storeST300DeviceInST300Table(newId, IMEI, MSISDN, operator);
			if (!modelTableOK) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}


			// 2-STORE IN  BASIC GENERAL SYNC TABLE
			boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
			if (!generalSyncTableOK) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}


			// 3- STORE IN SYNC TABLE
			boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId);
			if (!specificSyncTableOK) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}

			//4- STORE IN MOVEMENT ALARM TABLE
			int enabled = 0;
			int distance = 20;
			int on_alarm_action = 0;
			boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance, on_alarm_action);
			if (!movementAlertTableOk) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//5- STORE IN CALL CONFIG TABLE
			String phoneToCall = "";
			boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
			if (!callConfigTableOk) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//6- STORE IN AUTOANSWER CALL CONFIG TABLE
			String phones = "";
			int numberOfRings = 1;
			boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones, numberOfRings);
			if (!autoAnswerTableOk) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//7- STORE IN START STOP CONFIG TABLE
			int startStopMode = 0;
			int timeToStop = 90;
			int timeToStart = 10;
			int startSpeed = 5;
			int longStopEnabled = 0;
			int longStopTime = 600;
			boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable(newId, startStopMode, timeToStop, timeToStart, startSpeed, longStopEnabled, longStopTime);
			if (!startStopConfigTableOk) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//8- STORE IN DISTANCE METER TABLE
			boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);
			if (!distanceMeterTable) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//9, INSERT IN IGNITION CONFIG TABLE
			boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled);
			if (!ignitionAlertConfigTableOk) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//10, INSERT IN MOTOR DISABLE CONFIG TABLE
			int motorEnabled=1;
			boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
			if (!motorDisableConfigTableOk) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//11, INSERT IN PANIC BUTTON CONFIG TABLE
			boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
			System.out.println("AGREGAR PANIC BUTTON RETORNA " +panicButtonConfigTableOk);
			if (!panicButtonConfigTableOk) {
				//UNDO CHANGES
				System.out.println("DEBE BORRAR EL ID " +newId) ;
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			

			//12- INSERT IN SPEED ALERT CONFIG TABLE
			int maxSpeed = 0;
			String units = "";
			// maxSpeed fills two separate parameters, so both start at 0, with empty units.
			boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, maxSpeed, maxSpeed, units);
			if (!speedOk) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//13-INSERT IN TRACKING TABLE
			int trackingEnabled = 1;
			int parkInterval = 1800;
			int emergencyInterval=0;
			int driveInterval = 90;
			int trackingDistance = 1000;
			int trackingHeadingChange = 70;
			boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId, trackingEnabled, driveInterval, parkInterval, emergencyInterval, trackingDistance, trackingHeadingChange);
			if (!trackingOk) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			//14-INSERT DIGITAL INPUT 1
			Integer buttonDigitalInput = modelDBMethods.storeNewDigitalInputEvent(deviceId, "panic", "device", 1, 1, "SOS", 1, 0);
			if(buttonDigitalInput==null) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//15-INSERT IN HARSH DRIVING TABLE
			boolean harshDrivingOk = insertDeviceInHarshDrivingTable(newId); 	
			if (!harshDrivingOk) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//16-INSERT IN CRASH DETECTION TABLE
			boolean crashDetectionOk = insertDeviceInCrashDetectionTable(newId); 	
			if (!crashDetectionOk) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//17-EMERGENCY CONTACTS TABLE
			boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId); 	
			if (!emergencyContactsOK) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//18-VEHICLE DATA TABLE
			boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(newId); 	
			if (!vehicleDataTableOk) {
				//UNDO CHANGES
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}

			
			// Reaching here means every table write succeeded.
			return newId;
		}
		catch(Exception x) {
			x.printStackTrace();
			if (newId != null)
				modelDBMethods.deleteNewDevice(newId);
		}
		return null;
	}
	
	/**
	 * Stores disabled harsh-driving defaults for the device. Any exception becomes false, so
	 * addST300Device rolls the device back.
	 */
	public boolean insertDeviceInHarshDrivingTable(int deviceId) {
		try{
			
			int enabled = 0;
			int baseSpeed = 10;
			int fastAccel = 30;
			int harshBrake = 100;
			int sharpTurn = 70;
			int overSpeed =  160;
			return modelDBMethods.storeDeviceInHarshDrivingTable(deviceId, enabled, baseSpeed, fastAccel, harshBrake, sharpTurn, overSpeed);
		}
		catch(Exception x) {
			return false;
		}
	}
	
	/**
	 * Stores disabled crash-detection defaults. The thresholds are passed as decimal strings
	 * ("0.5", "0.5", "1.4") rather than numbers.
	 */
	public boolean insertDeviceInCrashDetectionTable(int deviceId) {
		try{
			
			int enabled = 0;
			int m_sensor = 6;
			int shockDelay = 10;
			String motionThreshold = "0.5";
			String shockThreshold = "0.5";
			String collisionThreshold = "1.4";
			
			return modelDBMethods.storeDeviceInCrashDetectionTable(deviceId, enabled, m_sensor, shockDelay, motionThreshold, shockThreshold, collisionThreshold);
		}
		catch(Exception x) {
			return false;
		}
	}
	
	/**
	 * Plans are looked up for the domain together with the fixed model id 17.
	 */
	public Vector getDomainCustomerPlans(int domainId) {
		int modelId = 17;
		return modelDBMethods.getDomainCustomerPlans(domainId, modelId);
	}
	
	
	/**
	 * Returns only devices whose plan can be resolved; a device whose plan lookup gives null is
	 * dropped, so the result can be shorter than the device list. Each device costs one extra plan
	 * query.
	 */
	public Vector getST300DevicesOfAnUser(int clientId) {
		Vector devicesWithPlan = new Vector();
		Vector devices = modelDBMethods.getST300DevicesOfAnUser(clientId);

		for (int i =  0; i < devices.size(); i++){
			ST300DeviceInfo aux = (ST300DeviceInfo) devices.elementAt(i);
			
			ST300CustomerPlan plan = modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
			
			if (plan !=null){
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

	/**
	 * deviceInfo is dereferenced without a null check, so a missing device surfaces as an
	 * exception. The XML callers catch that exception and return null.
	 */
	public ST300DeviceInfo getST300DeviceInfo(int deviceId) {
		ST300DeviceInfo deviceInfo = modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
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
	 * Replaces the device's services: it deletes them all, then adds each parsed id. Blank entries
	 * are skipped, and unparseable or failing entries are swallowed one by one, so "3::x:7" adds 3
	 * and 7. It returns true whenever the delete does not throw, even if every add failed.
	 */
	public boolean setDeviceServices(int deviceId, String[] services) {
		try {
			modelDBMethods.deleteDeviceServices(deviceId);
			
			for (int i = 0; i < services.length; i++) {
				try {
					//CALL EACH SERVICE INDIVIDUALLY
					if (services[i] == null || services[i].equals("")) continue;
					int serviceId = Integer.parseInt(services[i]);
					modelDBMethods.addServiceToDevice(deviceId, serviceId);
				}
				catch(Exception ex) {
					ex = null;
				}
			}
			
			return true;
		}
		catch(Exception x) {
			return false;
		}
	}
	
	/**
	 * Lists every possible service as <Services> containing <Service> elements. A service whose
	 * XML build fails is left out rather than failing the whole list.
	 */
	@Override
	public String getXMLGetAllServices(HttpServletRequest request) {
		try {

			Vector allServices = modelDBMethods.getAllPossibleServices();

			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			
			for (int i = 0; i < allServices.size(); i++) {
				try {
					ST300Service service = (ST300Service) allServices.elementAt(i);
					StringBuffer resultXML = makeServiceXML(service);
					if (resultXML != null) xml.append(resultXML);
				}
				catch(Exception ex) { ex = null;}
			}
			xml.append("</Services>");
			return xml.toString();
		}
		catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Calls getST300DeviceInfo first, so an unknown device throws and the method returns null
	 * before any services are listed.
	 */
	@Override
	public String getXMLGetDeviceAllowedServices(HttpServletRequest request) {
		try {
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			ST300DeviceInfo deviceInfo = getST300DeviceInfo(deviceId);
			if (deviceInfo == null) return null;
			
			Vector services = modelDBMethods.getAllowedServices(deviceId);

			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			
			for (int i = 0; i < services.size(); i++) {
				try {
					ST300Service service = (ST300Service) services.elementAt(i);
					StringBuffer resultXML = makeServiceXML(service);
					if (resultXML != null) xml.append(resultXML);
				}
				catch(Exception ex) { ex = null;}
			}
			xml.append("</Services>");
			return xml.toString();
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Values are wrapped in CDATA, so names or descriptions containing < or & need no escaping. A
	 * null field prints as "null", and a null service makes this return null, which callers skip.
	 */
	public StringBuffer makeServiceXML(ST300Service service) {
		try {
			StringBuffer xml = new StringBuffer();
			xml.append("<Service>");
			xml.append("<Id><![CDATA[" + service.id + "]]></Id>");
			xml.append("<Name><![CDATA[" + service.name + "]]></Name>");
			xml.append("<Description><![CDATA[" + service.description + "]]></Description>");
			xml.append("</Service>");
			return xml;
		}
		catch(Exception e) {
			return null;
		}
	}
	
	
	/**
	 * Builds the ST300Info element from device fields, a CustomerPlanInfo block and vehicle data.
	 * PlanId is always written, while plan name and operator appear only when customerPlanInfo was
	 * resolved. Any exception yields null.
	 */
	@Override
	public String getXMLGetDeviceInfo(HttpServletRequest request) {
		try {
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			ST300DeviceInfo deviceInfo = getST300DeviceInfo(deviceId);
			VehicleData vehicleData = appController.dataBaseController.getDeviceVehicleData(deviceId);
			
			deviceInfo.setVehicelData(vehicleData);
			
			if (deviceInfo == null) return null;
			
			StringBuffer xml = new StringBuffer("<ST300Info>");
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
			
			//ADD VEHICLE DATA
			xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
			
			xml.append("</ST300Info>");
			return xml.toString();
		}
		catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Updates only the phone number (MSISDN) for the device. Success and failure both use code 0,
	 * so callers must read the success flag rather than the code.
	 */
	@Override
	public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo) {
		try {
			System.out.println("DENTRO DE LA CLASE CONTROLADORA ");
			StringBuffer log = new StringBuffer("");
			
			//parse request info
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			String MSISDN = request.getParameter("phone");
			System.out.println("EL PHONE ES " +MSISDN);
			boolean result = modelDBMethods.editST300CommParams(deviceId, MSISDN);
			if (result) return new OperationResult(log, true, null, 0);
			else {
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log, false, null, 0);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Only the "tracking" category is handled; any other category returns a failure result, and a
	 * null category throws and returns null. The steps are: save the config, read it back together
	 * with the allowed digital inputs, load the communication parameters, then queue the commands.
	 * A failure to send is reported first, even when the save worked. A failed save is reported
	 * only after the commands were already queued.
	 */
	@Override
	public OperationResult editDeviceConfig(HttpServletRequest request, AdminUserInfo userInfo, GPSLocatorDataBaseController configDBController) {
		try {
			StringBuffer log = new StringBuffer("");
			
			//parse request info
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			String category = request.getParameter("category");
			// A fresh ST300DBMethods is built on each call over the config controller that was
			// passed in, not over the appController.
			ST300DBMethods configDB = new ST300DBMethods(configDBController);
			
			if (category.equals("tracking")) {
				//STORE TRACKING PARAMS
				int trackingMode = Integer.parseInt(request.getParameter("trackingMode"));
				int driveInterval = Integer.parseInt(request.getParameter("driveInterval"));
				int parkInterval = Integer.parseInt(request.getParameter("parkInterval"));
				
				int distanceReport = Integer.parseInt(request.getParameter("distanceReport"));
				int cornerReport = Integer.parseInt(request.getParameter("cornerReport"));
				
				boolean trackingTableOK = configDB.editTrackingConfig(deviceId, trackingMode, driveInterval, parkInterval, distanceReport, cornerReport);				
				// The stored row is read back after the edit, so the device message is built from
				// what the database holds rather than from the raw request values.
				ST300TrackingConfig trackingConfig = configDB.getTrackingConfig(deviceId);
				Vector usedDigitalInputs = configDB.getAllDeviceAllowedDigitalInputs(deviceId);
				
				if (trackingConfig.enabled == 0) {
				}

				boolean result = trackingTableOK;

				ST300DeviceInfo deviceInfo = configDB.getST300DeviceInfoWithCommunicationParameters(deviceId);
				
				TransactionInfo notifTransaction = sendConfigTrackingRequestToDevice(trackingConfig, deviceInfo, usedDigitalInputs, configDBController, configDB);
				if (!notifTransaction.sendOK) {
					log.append("Error SENDING COMMANDS.\n");
					return new OperationResult(log, false, null, 0);
				}
				
				if (result) return new OperationResult(log, true, null, 0);
				else {
					log.append("Error saving device info.\n");
					return new OperationResult(log, false, null, 0);
				}
			}

			//ANY OTHER CATEGORY IS NOT SUPPORTED
			log.append("Error saving device info.\n");
			return new OperationResult(log, false, null, 0);
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Builds the tracking-config transaction with the server name "AAA01" and queues it through
	 * sendTransactionToDevice as non-urgent with retry 1. On success it stamps sendOK and the
	 * current time; any exception returns null. The parameter modelDBMethods hides the field of
	 * the same name, so inside this method that name means the ST300DBMethods argument.
	 */
	public TransactionInfo sendConfigTrackingRequestToDevice(ST300TrackingConfig trackingConfig, ST300DeviceInfo deviceInfo, Vector usedDigitalInputs, GPSLocatorDataBaseController configDB, ST300DBMethods modelDBMethods) {
		try { 
			System.out.println("DEBE ENVIAR CONFIGURACION");
			String servername = "AAA01";
			
			//BUILD THE MESSAGE FOR THE DEVICE
			ST300SpecificMessageBuilder messageBuilder = new ST300SpecificMessageBuilder(configDB, modelDBMethods, servername);
			
			TransactionInfo transactionInfo = messageBuilder.makeConfigTrackingMessage(trackingConfig, deviceInfo, usedDigitalInputs);
			
			System.out.println("TRANSACTION INFO ES " +transactionInfo);

			// Reset before sending, so the returned object shows only the outcome of this attempt.
			transactionInfo.sendOK=false;
			transactionInfo.sendTime=0L;

			boolean sent = sendTransactionToDevice(deviceInfo, transactionInfo, false, 1);
			
			if(sent){
				transactionInfo.sendOK=true;
				transactionInfo.sendTime=System.currentTimeMillis();
			}
			
			return transactionInfo;
		}
		catch (Exception x) {
			return null;
		}
	}
	
	/**
	 * Shared formatter used by sendTransactionToDevice to turn the send time into UTC text.
	 */
	DateHandler dateHandler = new DateHandler();
	
	/**
	 * Connects to the results database of the device's distribution group, found through
	 * messageDistributor. It parses transactionId as the long externalId and inserts one pending
	 * command row per message, all with the same time and externalId. A non-numeric transactionId
	 * throws and returns false. The finally block disconnects on every path.
	 */
	public boolean sendTransactionToDevice(ST300DeviceInfo deviceInfo, TransactionInfo transactionInfo, boolean urgent, int retry) {
		ST300DBMethods_Results resultsDB = new ST300DBMethods_Results();
		try {
			DevicesDistributionGroupInfo groupInfo = appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
			System.out.println("EL GROUP INFO ES " +groupInfo);
			System.out.println("EL GROUP INFO ES " +groupInfo.id);

			boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);

			if (!connectedToDB) return false;
			
			System.out.println("CONECTADO A DB PARA INSETAR COMANDO " + connectedToDB);
			long now = System.currentTimeMillis();
			String timeTextNow = dateHandler.getTimeText(now, "UTC");
			
			long externalId = Long.parseLong(transactionInfo.transactionId);
			System.out.println("EL EXTERNAL ID ES " +externalId);
			
			// For multiple messages it stops at the first failed insert and returns false. Rows
			// already inserted for earlier messages stay queued.
			if (transactionInfo.hasMultiple) {
				//SEND MULTIPLE COMMANDS
				for (int i = 0; i < transactionInfo.multipleMessages.size(); i++) {		
					String msg = (String)transactionInfo.multipleMessages.get(i);
					boolean sent = sendSingleCommand(deviceInfo.idDevice, externalId, msg, urgent, now, timeTextNow, retry, resultsDB);
					if (!sent) return false;
				}
				return true;
			}
			
			//SEND SINGLE COMMAND
			return sendSingleCommand(deviceInfo.idDevice, externalId, transactionInfo.messageInFormat, urgent, now, timeTextNow, retry, resultsDB);
			
		}
		catch(Exception x) {
			return false;
		}
		finally {
			try {resultsDB.desconectar();}catch(Exception x){}
		}
	}
	
	/**
	 * Queues one command row with status "pending", an empty reason and now as its timestamps. A
	 * cmdId of null means the insert failed. When urgent is true it returns false without
	 * inserting; both callers in this class pass false.
	 */
	public boolean sendSingleCommand(int deviceId, long externalId, String command, boolean urgent, long now, String timeTextNow, int retry, ST300DBMethods_Results resultsDB) {
		try {
			//INSERT COMMAND TO DEVICE
			if (urgent) return false;
			
			
			System.out.println("COMANDO A INSERTAR " + command);
			Integer cmdId = resultsDB.insertCommandToSend(deviceId, externalId, command, retry, 0, "pending", "", now, now, 0L, timeTextNow, timeTextNow);
			if (cmdId != null) return true;
			return false;

		}
		catch(Exception x) {
			return false;
		}
	}
	
	/**
	 * Replaces the device's services from the colon-separated list. Unlike the add path, the
	 * services parameter is required here: a null makes split throw, and the method returns null.
	 */
	@Override
	public OperationResult editDeviceServices(HttpServletRequest request, AdminUserInfo userInfo) {
		try {
			StringBuffer log = new StringBuffer("");
			

			//parse request info
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			
			//STORE SERVICES
			String services = request.getParameter("services");
			String[] serviceIds = services.split(":");
			boolean result = setDeviceServices(deviceId, serviceIds);
			
			if (result) return new OperationResult(log, true, null,  0);
			else {
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log, false, null, 0);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//*****************XML METHODS
	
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
		}
		catch(Exception e) {
			return null;
		}
	}
	
	
	/**
	 * Dispatches on subcode: 100 gives raw data, 200 gives sent emails, 300 gives sent commands.
	 * Any other number returns null, and a missing or non-numeric subcode throws and returns null.
	 */
	@Override
	public String getXMLExecuteResultsQuery(HttpServletRequest request, AdminUserInfo userInfo) {
		try {
			int subCode = Integer.parseInt(request.getParameter("subcode"));
			if (subCode == 100) return getXMLRawData(request);
			if (subCode == 200) return getXMLSentEmails(request);			
			if (subCode == 300) return getXMLSentCommands(request);						

			
			//ADD HERE MORE SUBCODES AND THEIR CORRESPONDING METHODS
			
			return null;
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Returns raw records for one device from its distribution group's results database, starting
	 * daysAgo days back from now. For example, daysAgo 2 gives from = now − 172,800,000 ms; the
	 * trailing 1000l makes the last multiplication long.
	 */
	public String getXMLRawData(HttpServletRequest request) {
		ST300DBMethods_Results resultsDB = null;
		try {
			
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			int daysAgo =  Integer.parseInt(request.getParameter("daysAgo"));
			String filter = request.getParameter("filter");
			System.out.println("DAYS " + daysAgo);
			System.out.println("filter " + filter);
			
			resultsDB = new ST300DBMethods_Results();
			long now = System.currentTimeMillis();
			long from = now - (daysAgo*24*3600*1000l);
			
			ST300DeviceInfo deviceInfo = getST300DeviceInfo(deviceId);
			DevicesDistributionGroupInfo groupInfo = appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
			boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);

			if (!connectedToDB) return null;
			
			System.out.println("CONECTADO A LA DB ");
			ArrayList<ST300RawData> data = resultsDB.getRawData(deviceId, from, filter); 
			
			//PARSE THE INFORMATION 
			for (int i = 0; i < data.size(); i++) {
				try {
					ST300RawData aux = (ST300RawData) data.get(i);
					// A record that fails to parse is still included, with whatever parsedData
					// parseRawData left on it.
					aux.parseRawData();
				}
				catch(Exception x) {
				}
			}
			
			// Disconnects before building the XML. The finally block repeats the disconnect and
			// swallows its errors, which also covers the early returns.
			resultsDB.desconectar();
			
			return makeXMLMultipleRawData(data).toString();
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		finally {
			try {resultsDB.desconectar();}catch(Exception x){}

		}
	}
	
	
	/**
	 * Records whose XML build returns null are left out, so one bad record does not drop the whole
	 * list.
	 */
	public StringBuffer makeXMLMultipleRawData(ArrayList<ST300RawData> list) {
		try {
			StringBuffer xml = new StringBuffer();
			xml.append("<MultipleRawData>");
			
			for (int i = 0; i < list.size(); i++) {
				StringBuffer aux = makeXMLRawData((ST300RawData)list.get(i));
				if (aux != null) xml.append(aux);
			}
			
			xml.append("</MultipleRawData>");
			return xml;
		}
		catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * One RawData element holding both the raw payload and its parsed form, each wrapped in CDATA.
	 */
	public StringBuffer makeXMLRawData(ST300RawData data){
		try {
			StringBuffer xml = new StringBuffer();
			xml.append("<RawData>");
			xml.append("<DeviceId><![CDATA[" + data.deviceId + "]]></DeviceId>");
			xml.append("<Data><![CDATA[" + data.data + "]]></Data>");
			xml.append("<ParsedData><![CDATA[" + data.parsedData + "]]></ParsedData>");
			xml.append("<TimeMillis><![CDATA[" + data.timeMillis + "]]></TimeMillis>");
			xml.append("<TimeText><![CDATA[" + data.timeText + "]]></TimeText>");
			xml.append("</RawData>");
			return xml;
		}
		catch(Exception e) {
			return null;
		}
	};
	
	
	/**
	 * Uses the same time window and connection steps as getXMLRawData, but reads sent commands
	 * filtered by the filter parameter.
	 */
	public String getXMLSentCommands(HttpServletRequest request) {
		ST300DBMethods_Results resultsDB = null;
		try {
			
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			int daysAgo =  Integer.parseInt(request.getParameter("daysAgo"));
			String filter = request.getParameter("filter");
			System.out.println("DAYS " + daysAgo);
			System.out.println("filter " + filter);
			
			resultsDB = new ST300DBMethods_Results();
			long now = System.currentTimeMillis();
			long from = now - (daysAgo*24*3600*1000l);
			
			ST300DeviceInfo deviceInfo = getST300DeviceInfo(deviceId);
			DevicesDistributionGroupInfo groupInfo = appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
			boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);

			if (!connectedToDB) return null;
			
			System.out.println("CONECTADO A LA DB ");
			ArrayList<ST300Command> commands = resultsDB.getSentCommands(deviceId, from, filter); 
			
			resultsDB.desconectar();
			
			return makeXMLMultipleSentCommands(commands).toString();
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		finally {
			try {resultsDB.desconectar();}catch(Exception x){}

		}
	}
	
	
	/**
	 * Commands whose XML build returns null are left out of the MultipleCommand element.
	 */
	public StringBuffer makeXMLMultipleSentCommands(ArrayList<ST300Command> list) {
		try {
			StringBuffer xml = new StringBuffer();
			xml.append("<MultipleCommand>");
			
			for (int i = 0; i < list.size(); i++) {
				StringBuffer aux = makeXMLSentCommand((ST300Command)list.get(i));
				if (aux != null) xml.append(aux);
			}
			
			xml.append("</MultipleCommand>");
			return xml;
		}
		catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * The inner <Command> element holds the command text, nested inside the outer <Command>
	 * element for the row. Status, reason and timing fields are written exactly as stored.
	 */
	public StringBuffer makeXMLSentCommand(ST300Command command){
		try {
			StringBuffer xml = new StringBuffer();
			xml.append("<Command>");
			xml.append("<Id><![CDATA[" + command.id + "]]></Id>");
			xml.append("<DeviceId><![CDATA[" + command.deviceId + "]]></DeviceId>");
			xml.append("<ExternalId><![CDATA[" + command.externalId + "]]></ExternalId>");
			xml.append("<Command><![CDATA[" + command.command + "]]></Command>");
			xml.append("<Retry><![CDATA[" + command.retry + "]]></Retry>");
			xml.append("<Tries><![CDATA[" + command.tries + "]]></Tries>");
			xml.append("<LastTryTime><![CDATA[" + command.lastTryTime + "]]></LastTryTime>");
			xml.append("<InsertTime><![CDATA[" + command.insertTime + "]]></InsertTime>");
			xml.append("<Status><![CDATA[" + command.status + "]]></Status>");
			xml.append("<StatusReason><![CDATA[" + command.statusReason + "]]></StatusReason>");
			xml.append("<StatusTime><![CDATA[" + command.statusTime + "]]></StatusTime>");
			xml.append("</Command>");
			return xml;
		}
		catch(Exception e) {
			return null;
		}
	};
	
	
	/**
	 * Uses the same device lookup and time window as the other results queries. It returns the
	 * emails sent for the device since from, rendered by the shared appController's XML helper.
	 */
	public String getXMLSentEmails(HttpServletRequest request) {
		ST300DBMethods_Results resultsDB = null;
		try {
			
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			int daysAgo =  Integer.parseInt(request.getParameter("daysAgo"));
			String filter = request.getParameter("filter");
			System.out.println("DAYS " + daysAgo);
			System.out.println("filter " + filter);
			
			resultsDB = new ST300DBMethods_Results();
			long now = System.currentTimeMillis();
			long from = now - (daysAgo*24*3600*1000l);
			
			ST300DeviceInfo deviceInfo = getST300DeviceInfo(deviceId);
			DevicesDistributionGroupInfo groupInfo = appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
			boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);

			if (!connectedToDB) return null;
			
			System.out.println("CONECTADO A LA DB ");
			ArrayList<Email> emails = resultsDB.getDeviceEMailsWithinInterval(deviceId, from);
			
			resultsDB.desconectar();
			
			return appController.makeXMLMultipleEmails(emails).toString();
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		finally {
			try {resultsDB.desconectar();}catch(Exception x){}

		}
	}
}
