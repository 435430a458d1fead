/*
 * Creates GV500 tracking devices for a customer and answers admin queries about them. Request
 * handlers read HTTP parameters and call addGV500Device, which stores a basic device row and then
 * a fixed chain of generic and GV500-specific configuration rows; after the basic row exists, a
 * failed step makes it call modelDBMethods.deleteNewDevice and return null. Reads combine
 * modelDBMethods lookups with appController.dataBaseController and render the results as XML
 * strings whose values are wrapped in CDATA. Service links arrive as colon-separated ids and are
 * replaced as a whole by setDeviceServices. Failures reach callers as null or false, not as
 * exceptions.
 */
package melmelin;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import queclink_gv500.GV500CustomerPlan;
import queclink_gv500.GV500DeviceInfo;
import queclink_gv500.GV500Service;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

/**
 * Admin operations for the GV500 model, built on the generic model admin controller; it keeps no
 * per-request state beyond the two collaborators below.
 */
public class GV500AdminMethods  extends GenericModelAdminController {
	
	/**
	 * Shared application controller; its dataBaseController handles the tables common to all
	 * device models.
	 */
	ClientsAndDevicesController appController;
	/**
	 * Model-specific database helper, built in the constructor from the same appController and
	 * used for every GV500 table and for deleting a half-created device.
	 */
	GV500AdminDataBaseMethods modelDBMethods;	
	
	public GV500AdminMethods(ClientsAndDevicesController appController) {
		super();
		this.appController = appController;		
		this.modelDBMethods = new GV500AdminDataBaseMethods(appController);
	}
	
	/**
	 * Returns null, not a failed OperationResult, when any exception occurs, for example when
	 * customerId, modelId, planId or authorized is missing or not numeric. Operator and serviceId
	 * are fixed at 0, and the registration time is the current clock.
	 */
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
			int serviceId = 0;
			long since = System.currentTimeMillis();
														
			Integer newId = addGV500Device(customerId, model, subModel, MSISDN, operator, nick, color, authorized, 
					messageDistributor, IMEI, since, planId, userInfo, serviceId);						
			
			// Service ids come as one colon-separated parameter. For example, "3:7" gives
			// ["3","7"], and a missing parameter gives an empty array, so no services are linked.
			String services = request.getParameter("services");
			String[] serviceIds = (services==null)?new String[0]:services.split(":");
			// Services are linked only after the device row exists, because they are keyed by the
			// new id.
			if (newId != null)
				setDeviceServices(newId, serviceIds);
			
			
			StringBuffer xmlResult = new StringBuffer("<AdminResult>");
			
			// Success carries the new device id with code 0. Failure carries no id and code 1.
			if (newId != null)
				return new OperationResult(log, true, newId, 0);
			else {
				log.append("Error almacenando equipo. Error saving device info.\n");						        
				return new OperationResult(log, false, null, 1);							
			}				
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	} 	
	
	/**
	 * Seeds the first location of a new device: locationId 1 with empty comments. It writes the
	 * current-location table first and the history table second. A failure stops at that point and
	 * returns false without undoing the first write, so the caller's deleteNewDevice handles
	 * cleanup.
	 */
	public boolean setNewDeviceStatus(int deviceId, long time) {
		try {
			Date date = new Date(time);
			String timeTextUTC = date.toString();
			String locationComments = "";
			int locationId = 1;

			boolean deviceLocationTable = appController.dataBaseController. insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);
			if (!deviceLocationTable) return false;

			boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId, locationId, locationComments, time, timeTextUTC);
			if (!deviceLocationHistoryTable) return false;

			return true;				
		} catch (Exception e) {
			return false;
		}
	}	
	
	/**
	 * Returns the new device id, or null if any step fails. Steps run in a fixed order: basic row,
	 * initial location, default nick, basic services, authorization history, customer tree, GV500
	 * row, sync tables, then each feature's default configuration. Each failure after the basic
	 * row calls deleteNewDevice before returning. nick and adminUserInfo must be non-null, and the
	 * customer must already have a main group.
	 */
	public Integer addGV500Device(int customerId, int model, String subModel, String MSISDN, int operator, String nick, String color, int authorized,
			int messageDistributor, String IMEI, long since, int planId, AdminUserInfo adminUserInfo, int serviceId){

		Integer newId = null;
		try {
			
			// The main group is checked before anything is stored, so a customer without one
			// returns null with nothing to undo.
			TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");
			if (clientMainTree == null) { 
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			System.out.println("AQUI 2");

			// The identifier is stored with the label "IMEI" together with the IMEI value. A null
			// result means no row was created, so there is nothing to delete.
			newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI, since, planId, serviceId);						
			if (newId == null) 
				return null;
			
			int deviceId = newId;

			if (!setNewDeviceStatus(deviceId, since)) {
				modelDBMethods.deleteNewDevice(newId);		
				return null;
			}			
						
			// A blank or whitespace-only nick is replaced by the id and IMEI. For example, id 42
			// and IMEI "X" give the nick "42 X". The name is written back through
			// editDeviceGeneralParameters because the basic row was stored with the blank name.
			if (nick.trim().equals("")) {
				nick = newId.toString() + " " + IMEI;
				appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
			}
			
			int deviceType = 1;
			boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, deviceType);						
			if (!basicServicesTable ) {
				modelDBMethods.deleteNewDevice(newId);				
				return null;
			}
			
			// Logs the initial authorization value as a "new_device" change made by the admin
			// user's id at the registration time.
			boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId,"new_device",authorized,"admin_user",adminUserInfo.userId,"",since);						
			if (!historyTable) {
				System.out.println("HISTORY TABLE ES NULL");
				modelDBMethods.deleteNewDevice(newId);			
				return null;
			}
			
						
			System.out.println("AQUI 22");
			System.out.println("EL GRUPO ES " + clientMainTree.elementId);
			// Hangs the device under the customer's main group so it appears in that customer's
			// tree.
			Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId);
			System.out.println("AQUI 3");
			
			if (storeInUserTree == null) {
				System.out.println("STORE EN TREE ES NULL");
				modelDBMethods.deleteNewDevice(newId);		
				return null;
			}

			System.out.println("AQUI 4");
			
			boolean modelTableOK = modelDBMethods.storeGV500DeviceInGV500Table(newId, IMEI, MSISDN, operator);
			if (!modelTableOK) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}

			boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
			if (!generalSyncTableOK) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId);
			if (!specificSyncTableOK) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
								
			// This enabled = 0 is reused for movement, call, auto-answer, ignition and speed
			// alerts, so each of them starts disabled. The movement alarm starts with distance 20
			// and action 0.
			int enabled = 0;
			int distance = 20;
			int on_alarm_action = 0;
			boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance, on_alarm_action);				
			if (!movementAlertTableOk) {
				modelDBMethods.deleteNewDevice(newId);				
				return null;				
			}			
			
			// Calling and auto-answer start with empty phone lists; auto-answer starts with one
			// ring.
			String phoneToCall = "";
			boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);				
			if (!callConfigTableOk) {
				modelDBMethods.deleteNewDevice(newId);				
				return null;				
			}
			
			String phones = "";
			int numberOfRings = 1;
			boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones, numberOfRings);				
			if (!autoAnswerTableOk) {				
				modelDBMethods.deleteNewDevice(newId);				
				return null;				
			}
			
			// Default start/stop detection values are stored as given: mode 0, stop after 2, start
			// after 1, start speed 5, and long-stop detection off with time 10.
			int startStopMode = 0;
			int timeToStop = 2;
			int timeToStart = 1;
			int startSpeed = 5;
			int longStopEnabled = 0;
			int longStopTime = 10;			
			boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable(newId, startStopMode, timeToStop, timeToStart, startSpeed, longStopEnabled, longStopTime);				
			if (!startStopConfigTableOk) {
				modelDBMethods.deleteNewDevice(newId);				
				return null;				
			}
						
			boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);
			if (!distanceMeterTable) {
				modelDBMethods.deleteNewDevice(newId);				
				return null;								
			}
			
			boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled);
			if (!ignitionAlertConfigTableOk) {
				modelDBMethods.deleteNewDevice(newId);				
				return null;								
			}
			
			// Unlike the alert tables, the motor-disable row starts with its flag set to 1.
			int motorEnabled = 1;
			boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
			if (!motorDisableConfigTableOk) {
				modelDBMethods.deleteNewDevice(newId);				
				return null;								
			}			
			
			boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
			System.out.println("AGREGAR PANIC BUTTON RETORNA " + panicButtonConfigTableOk );
			if (!panicButtonConfigTableOk) {
				System.out.println("DEBE BORRAR EL ID " + newId);
				modelDBMethods.deleteNewDevice(newId);				
				return null;								
			}
			
			// The speed alert starts disabled in mode 2 with zero speed limits, validity 5, send
			// interval 60 and empty units. maxSpeed fills two argument positions.
			int speedMode = 2;
			int minSpeed = 0;
			int maxSpeed = 0;
			int validity = 5;
			int speedSendInterval = 60;
			String units = "";
			boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, speedMode, minSpeed, maxSpeed, validity, speedSendInterval, maxSpeed, units);
			if (!speedOk) {
				modelDBMethods.deleteNewDevice(newId);				
				return null;								
			}
						
			// Tracking starts disabled in mode 4 with send interval 90, mileage 500,
			// discard-no-fix on, the periodic option off, and an IGF interval of 3600.
			int trackingMode = 4;
			int trackingEnabled = 0;
			int trackingSendInterval = 90;
			int mileage = 500;
			int discardNoFix = 1;
			int periodEnable = 0;
			int IGFReportInterval = 3600;
			boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId, trackingEnabled, trackingMode, trackingSendInterval, mileage,
					discardNoFix, periodEnable, IGFReportInterval);
			if (!trackingOk) {
				modelDBMethods.deleteNewDevice(newId);				
				return null;								
			}
						
			// The harsh-driving and crash rows are built by the helper methods below, which supply
			// their own defaults and turn exceptions into false.
			boolean harshDrivingOk = insertDeviceInHarshDrivingTable(newId);
			if (!harshDrivingOk) {
				modelDBMethods.deleteNewDevice(newId);				
				return null;								
			}			
			
			boolean crashDetectionOk = insertDeviceInCrashDetectionTable(newId);
			if (!crashDetectionOk) {
				modelDBMethods.deleteNewDevice(newId);				
				return null;								
			}			
			
			boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
			if (!emergencyContactsOK) {
				modelDBMethods.deleteNewDevice(newId);				
				return null;								
			}
			
			// Vehicle data is the last table. Only when it succeeds is the id returned.
			boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(newId);
			
			if (!vehicleDataTableOk) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			return newId;
		} 
		catch(Exception e) {
			e.printStackTrace();
			if (newId != null)
				modelDBMethods.deleteNewDevice(newId);
			return null;
		}
	}
	
	
	/**
	 * Stores a disabled harsh-driving configuration in mode 2, with speed bands of 100 and 60,
	 * zero deltas and outputs, turn/brake threshold 35 over 60, and acceleration threshold 20 over
	 * 70. Exceptions return false, which makes addGV500Device roll back.
	 */
	public boolean insertDeviceInHarshDrivingTable(int deviceId) {
		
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
			int turnAndBreakThreshold = 35;
			int turnAndBreakDuration = 60;
			int accelerateThreshold = 20;
			int accelerateDuration = 70;
			
			boolean result = modelDBMethods.storeDeviceInHarshDrivingTable(deviceId, enabled, mode, highSpeed, deltaVHB, deltaVHA, 
						mediumSpeed, deltaVMB, deltaVMA, deltaVLB, deltaVLA, outputId, outputStatus, duration, toggleTimes,
						turnAndBreakThreshold, turnAndBreakDuration, accelerateThreshold, accelerateDuration);
			
			return result;
			
		} catch (Exception e) {
			return false;
		}		
	}
			
	/**
	 * Stores a disabled crash-detection configuration in mode 1 with sensitivity 5 and no output
	 * action. Exceptions return false.
	 */
	public boolean insertDeviceInCrashDetectionTable(int deviceId) {
		try {
			int enabled = 0;
			int mode = 1;
			int sensitivity = 5;
			int outputId = 0;
			int outputStatus = 0;
			int duration = 0;
			int toggleTimes = 0;					
			
			boolean result = modelDBMethods.storeDeviceInCrashDetectionTable(deviceId, enabled, mode, sensitivity,
					outputId, outputStatus, duration, toggleTimes);
			
			return result;
			
		} catch (Exception e) {
			return false;
		}		
	}		

	/**
	 * Plans are looked up for the domain, filtered by the fixed model id passed here.
	 */
	public Vector getDomainCustomerPlans(int domainId) {
		int modelId = 12;
		return modelDBMethods.getDomainCustomerPlans(domainId, modelId);
	}	

	/**
	 * Attaches detailed plan and operator info to each of the client's devices. Devices whose plan
	 * lookup returns null are left out, so the result can be shorter than the stored list.
	 */
	public Vector getGV500DevicesOfAnUser(int clientId) {
		Vector devicesWithPlan = new Vector();
		
		Vector devices = modelDBMethods.getGV500DevicesOfAnUser(clientId);
		for (int i=0; i < devices.size(); i++) {
			GV500DeviceInfo aux = (GV500DeviceInfo)devices.elementAt(i);
			GV500CustomerPlan plan = modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
			if (plan != null) {
				aux.setCustomerPlanDetailedInfo(plan);
				devicesWithPlan.addElement(aux);
				System.out.println("AGREGANDO");
			} else System.out.println("PLAN ES NULL");				
		}		
		
		return devicesWithPlan;
	}			

	/**
	 * A null from the device lookup raises NullPointerException here, and that exception reaches
	 * the caller. The detailed plan info may be set to null when the plan is not found.
	 */
	public GV500DeviceInfo getGV500DeviceInfo(int deviceId){
		GV500DeviceInfo deviceInfo = modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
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
	 * Replaces the device's service links. All existing links are deleted first, then each
	 * non-empty parseable id is added. Bad entries are skipped one by one, so "5::x:9" links 5 and
	 * 9. A null array throws after the delete and returns false.
	 */
	public boolean setDeviceServices(int deviceId, String[] services) {
		try {
			modelDBMethods.deleteDeviceServices(deviceId);

			for (int i=0; i < services.length; i++) {
				try {
					if (services[i] != null && !services[i].equals("")) {
						int serviceId = Integer.parseInt(services[i]);			
						modelDBMethods.addServiceToDevice(deviceId, serviceId);
					}				
				} catch (Exception e) {}
			}
			
			return true;
		}
		catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * Lists every known service as <Services><Service>…</Service></Services>. An entry whose cast
	 * or XML build fails is skipped, and the list continues.
	 */
	public String getXMLGetAllServices(HttpServletRequest request){
		try {
			Vector allServices = modelDBMethods.getAllPossibleServices();

			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			for (int i=0; i < allServices.size(); i++)
				try {
					GV500Service service = (GV500Service)allServices.elementAt(i); 
					StringBuffer resultXML = makeServiceXML(service);			        		
					if (resultXML != null) xml.append(resultXML);
				} catch (Exception e) {}

			xml.append("</Services>");					
						
			return xml.toString();		        		
		}
		catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * The device lookup runs first, so an unknown id fails before its services are read. A missing
	 * or non-numeric deviceId returns null.
	 */
	public String getXMLGetDeviceAllowedServices(HttpServletRequest request) {
		try {
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));;			
			
			GV500DeviceInfo deviceInfo = getGV500DeviceInfo(deviceId);
			if (deviceInfo == null)
				return null;
						
			Vector services = modelDBMethods.getAllowedServices(deviceId);
			
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			for (int i=0; i< services.size(); i++)
				try {
					GV500Service service = (GV500Service)services.elementAt(i);
					StringBuffer resultXML = makeServiceXML(service);			        		
					if (resultXML != null) xml.append(resultXML);
				} catch (Exception e) {}
					
			xml.append("</Services>");
			
			return xml.toString();		
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}	

	/**
	 * Each value is concatenated inside a CDATA section, so a null field appears as the text
	 * "null".
	 */
	public StringBuffer makeServiceXML(GV500Service service) {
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
	 * Builds a <GV500Info> document with identity, phone, plan and vehicle data. Any exception,
	 * including a missing deviceId or a failed lookup, returns null.
	 */
	public String getXMLGetDeviceInfo(HttpServletRequest request) {
		try {
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			GV500DeviceInfo deviceInfo = getGV500DeviceInfo(deviceId);
			
			VehicleData vehicleData = appController.dataBaseController.getDeviceVehicleData(deviceId);			
			deviceInfo.setVehicelData(vehicleData);
			
			if (deviceInfo == null)
				return null;
			
			StringBuffer xml = new StringBuffer("<GV500Info>");
			
			xml.append("<Id><![CDATA[" + deviceInfo.idDevice + "]]></Id>");
			xml.append("<Nick><![CDATA[" + deviceInfo.nick + "]]></Nick>");
			xml.append("<Color><![CDATA[" + deviceInfo.color + "]]></Color>");
			xml.append("<IMEI><![CDATA[" + deviceInfo.IMEI + "]]></IMEI>");
			xml.append("<Authorized><![CDATA[" + deviceInfo.authorized + "]]></Authorized>");			
			xml.append("<Since><![CDATA[" + deviceInfo.since + "]]></Since>");
			xml.append("<MSISDN><![CDATA[" + deviceInfo.MSISDN + "]]></MSISDN>");
			
			xml.append("<CustomerPlanInfo>");
			xml.append("<PlanId><![CDATA[" + deviceInfo.customerPlan + "]]></PlanId>");
			// Plan name and operator elements appear only when detailed plan info was found.
			// PlanId is always written.
			if (deviceInfo.customerPlanInfo != null) {
				xml.append("<PlanName><![CDATA[" + deviceInfo.customerPlanInfo.name + "]]></PlanName>");
				xml.append("<OperatorName><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorName + "]]></OperatorName>");
				xml.append("<OperatorId><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorId + "]]></OperatorId>");
			}
			xml.append("</CustomerPlanInfo>");
			
			xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
							
			xml.append("</GV500Info>");		        	
			
					
			return xml.toString();
		}
		catch (Exception e) {
			return null;							
		}
	}
	
	/**
	 * Changes only the phone number (MSISDN). Both success and failure use code 0, and a parse
	 * error returns null.
	 */
	public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo) {
		try {
			StringBuffer log = new StringBuffer();
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			String MSISDN = request.getParameter("phone");
				boolean result = modelDBMethods.editGV500CommParams(deviceId, MSISDN);
				if (result)
					return new OperationResult(log, true, null, 0);
				else {
					log.append("Error almacenando informacion. Error saving device info.\n");						        
					return new OperationResult(log, false, null, 0);							
				}				
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}				
	
	/**
	 * The services parameter is required here. If it is missing, split throws and the method
	 * returns null, and existing links are left untouched.
	 */
	public OperationResult editDeviceServices(HttpServletRequest request, AdminUserInfo userInfo) {
		try {
			StringBuffer log = new StringBuffer();
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			
			String services = request.getParameter("services");
			String[] serviceIds = services.split(":");
			boolean result = setDeviceServices(deviceId, serviceIds);
			
			if (result)
				return new OperationResult(log, true, null, 0);
			else {
				log.append("Error almacenando informacion. Error saving device info.\n");						        
				return new OperationResult(log, false, null, 0);							
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns null when vehicleData is null, because reading its first field throws inside the
	 * try.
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
		} catch (Exception e) {
			return null;
		}
	}	
	
}
