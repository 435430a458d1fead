/*
 * Handles admin work for ST4500 devices: registering a device from a servlet request, reading
 * device, plan and service data, editing phone number, services and tracking settings, and
 * answering results queries as XML. Registration in addST4500Device writes a chain of rows through
 * the shared dataBaseController and the modelDBMethods helper, and calls deleteNewDevice on the
 * first step that fails. A tracking edit stores the new values, reads the full configuration back
 * and builds a message with ST4500SpecificMessageBuilder. sendTransactionToDevice then queues that
 * message as pending command rows in the results database of the device's distribution group. The
 * results queries open that same per-group database, read raw data, sent commands or emails from a
 * start time derived from daysAgo, and render them as XML with each value wrapped in CDATA.
 */
package priberio.st4500_admin;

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

import priberio_st4500.ST4500Command;
import priberio_st4500.ST4500CrashDetectionConfig;
import priberio_st4500.ST4500CustomerPlan;
import priberio_st4500.ST4500DBMethods;
import priberio_st4500.ST4500DBMethods_Results;
import priberio_st4500.ST4500DeviceInfo;
import priberio_st4500.ST4500HarshDrivingConfig;
import priberio_st4500.ST4500IgnitionSensorConfig;
import priberio_st4500.ST4500RawData;
import priberio_st4500.ST4500Service;
import priberio_st4500.ST4500SpecificMessageBuilder;
import priberio_st4500.ST4500TrackingConfig;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

/**
 * Model-specific admin controller plugged in as a GenericModelAdminController. Its overridden
 * methods return an OperationResult or an XML string, and most failures come back as null, false
 * or a failed OperationResult rather than as a thrown exception.
 */
public class ST4500AdminMethods extends GenericModelAdminController {
			
	/**
	 * Application controller whose dataBaseController reaches the shared device, tree, location,
	 * sync and distribution group tables used throughout this class.
	 */
	ClientsAndDevicesController appController;
	/**
	 * Model-specific database helper built from the same appController; it writes the ST4500
	 * tables and provides the deleteNewDevice rollback used by registration.
	 */
	ST4500AdminDataBaseMethods modelDBMethods;
	
	
	
	/**
	 * The helper is built from the controller passed in, so both fields reach the same application
	 * controller.
	 */
	public ST4500AdminMethods(ClientsAndDevicesController appController) {
		this.appController = appController;
		modelDBMethods = new ST4500AdminDataBaseMethods(appController);
	}
	
	
	
	/**
	 * Reads the request parameters, registers the device and then assigns its services.
	 * customerId, modelId, planId and authorized must parse as integers, or the outer catch
	 * returns null instead of an OperationResult. On success the result carries the new id with
	 * code 0; on failure it carries the log message with code 1.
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
			String color =  request.getParameter("color");
			String IMEI = request.getParameter("IMEI");
			String manufacturerId = request.getParameter("manufacturerId");
			
			int serviceId = 0;
			long since = System.currentTimeMillis();
			
			
			// operator and serviceId are fixed at 0 and since is the current time. The call
			// returns null after any failed step, so services are written only for an id that
			// passed every insert.
			Integer newId = addST4500Device(customerId, model,  subModel, MSISDN,  operator,  nick,  color,
					 authorized,  messageDistributor, IMEI, since , planId , userInfo, serviceId, manufacturerId);
			
			
			
			// Services is a colon-separated list of ids, for example "3:7:12". A missing parameter
			// leaves the new device without services.
			String services = request.getParameter("services");
			String[] serviceIds = services != null ? services.split(":") : new String[0];
			
			if(newId != null){
				// The boolean from setDeviceServices is not checked, so the outcome reported below
				// depends only on newId.
				setDeviceServices(newId.intValue(), serviceIds);
			}
			
			StringBuffer xml = new StringBuffer("<AdminResult>");
			
			if( newId != null){
				return new OperationResult(log, true, newId, 0);
			}else{
				log.append("Error almacenando equipo. Error saving device info.\n");
				return new OperationResult(log, false, null, 1);
			}
		} catch (Exception x) {
			x.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Gives a new device its first location record: one row in the current-location table and one
	 * in the location history, both with location id 1, empty comments and the given time. Returns
	 * false at the first failed insert or on any exception; the caller handles removal of anything
	 * already written.
	 */
	public boolean setNewDeviceStatus(int deviceId, long time){
		try {
			
			Date date = new Date(time);			
			// Date.toString yields text in the form "EEE MMM dd HH:mm:ss zzz yyyy", and both
			// tables receive that text next to the millisecond time.
			String timeTextUTC = date.toString();
			String locationComments = "";
			int locationId = 1;
			
			boolean deviceLocationTable = this.appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);
			
			if(!deviceLocationTable){
				return false;
			}
			
			boolean deviceLocationHistoryTable = this.appController.dataBaseController.storeDeviceLocationRecord(deviceId, locationId, locationComments, time, timeTextUTC);
			
			if(!deviceLocationHistoryTable){
				return false;
			}
			
			return true;
		} catch (Exception x) {
			return false;
		}		
	}
	
	
	
	/**
	 * Creates the device by writing, in order: the basic device row, its first location status,
	 * the basic services row, the authorization history, a node in the customer's main tree, and
	 * the model row. It then writes both sync tables, one default row per feature table, emergency
	 * contacts and vehicle data. When any step reports failure, it calls deleteNewDevice(newId)
	 * and returns null. On success it returns the id produced by the basic device insert.
	 * adminUserInfo must not be null, because its userId is read for the history row.
	 */
	public Integer addST4500Device(int customerId, int model, String subModel, String MSISDN, int operator, String nick,	String color, 
			 int authorized,  int messageDistributor, String IMEI, long since, int planId, AdminUserInfo adminUserInfo, int serviceId, String manufacturerId){
		Integer newId = null;
		try {
			// A customer without a main tree group is rejected before anything is written, so this
			// exit needs no rollback.
			TreeGroup clientMainTree = this.appController.dataBaseController.getClientMainGroup(customerId);
			
			System.out.println("AQUI 1");
			
			if(clientMainTree == null){
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			
			System.out.println("AQUI 2");
			
			
			// The basic row is stored with the identifier type "IMEI" and the IMEI value. The id
			// it returns keys every later insert and every rollback call.
			newId = this.appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId,
					 model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI, since, planId, serviceId);
			
			if(newId == null){
				return null;
			}
			
			int deviceId = newId;
			
			// Uses the same since value as the device row, so the first location time equals the
			// registration time.
			boolean deviceStatusOk = setNewDeviceStatus(deviceId, since);
			
			if(!deviceStatusOk){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			// An empty or blank nick is replaced by "<id> <IMEI>", for example "1520
			// 356938035643809", which can only be built once the id exists. A null nick throws and
			// ends in the outer catch, which deletes the new device.
			if(nick.trim().equals("")){
				nick = newId + " " + IMEI;
				this.appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
			}
			
			
			boolean basicServicesTable = this.appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 0);
			
			
			if(!basicServicesTable){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			// Records the starting authorization state as a "new_device" change made by
			// "admin_user", using this admin's userId and the time since.
			boolean historyTable = this.appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "", since );
			
			if(!historyTable){
				System.out.println("HISTORY TABLE ES NULL");
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			System.out.println("AQUI 22");
			
			System.out.println("EL GRUPO ES "+clientMainTree.elementId);
			
			// Adds the device as a "device" child of the customer's main group, with newId as the
			// element it refers to. A null return means the tree node was not stored.
			Integer storeInUserTree = this.appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device",  customerId, "", newId);
			
			System.out.println("AQUI 3");
			
			if(storeInUserTree == null){
				System.out.println("STORE EN TREE ES NULL");
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			System.out.println("AQUI 4");
			
			
			// The model table holds the IMEI, the phone number, the operator (0 from the request
			// path) and manufacturerId for this device.
			boolean modelTableOK = modelDBMethods.storeST4500DeviceInST4500Table(newId, IMEI, MSISDN,  operator, manufacturerId);
			
			if(!modelTableOK){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			//SE AGREGA EL EQUIPO A LA TABLA DE SINCRONIZACION GENERAL
			boolean generalSyncTableOK = this.appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
			
			if(!generalSyncTableOK){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//SE AGREGA EL EQUIPO A LA TABLA DE SINCRONIZACION DEL MODELO
			boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId);
			
			if(!specificSyncTableOK){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			
			//CONFIGURACION DE LOS PARAMETROS DEL EQUIPO CON VALORES INICIALES
			
			//SE AGREGA CONFIGURACION INICIAL DE AlarmMovement (desactivada por default)
			int enabled = 0;
			int distance = 20;
			int on_alarm_action = 0;
			// The value enabled = 0 declared here is reused for the movement, call, auto-answer,
			// ignition and speed rows, so all five start disabled; the movement row also gets
			// distance 20 and action 0.
			boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance, on_alarm_action);
			
			
			if(!movementAlertTableOk){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			
			//SE AGREGA CONFIGURACION INICIAL DE CallConfig (desactivado por default)
			String phoneToCall = "";
			// The call configuration starts with an empty phone number.
			boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
			
			
			if(!callConfigTableOk){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			
			//SE AGREGA CONFIGURACION INICIAL DE AutoAnswerCallConfig (desactivado por default)
			
			String phones = "";
			int numberOfRings = 1;
			
			// The auto-answer row starts with no phone numbers and a ring count of 1.
			boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones, numberOfRings);
			
			
			if(!autoAnswerTableOk){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			
			//SE AGREGA CONFIGURACION INICIAL DE StartStopConfig (desactivado por default)
			
			int startStopMode = 0;
			int timeToStop = 90; //1.5 minutos
			int timeToStart = 10; //10 segundos
			int startSpeed = 5; // 5 Km/h

			int longStopEnabled = 0;
			
			int longStopTime = 600; //10 horas en minutos
			
			// Arguments go in the order mode, stop time, start time, start speed, long-stop flag,
			// long-stop time; the mode and the long-stop flag both start at 0.
			boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable(newId, startStopMode, timeToStop, timeToStart, startSpeed, longStopEnabled, longStopTime);
			
			
			if(!startStopConfigTableOk){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			
			//SE AGREGA DISTANCE METER
			
			boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);
			
			if(!distanceMeterTable){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			
			//SE AGREGA CONFIGURACION INICIAL DE IgnitionAlertConfig (desactivado por default)
			
			int ignitionMode = 3;
			
			int ignition_off_delay = 10;
			int ignition_on_delay = 5;
			int vim_on_threshold = 5;
			int vim_on_delay = 10;
			int vim_on_percent = 70;
			
			int vim_off_threshold = 5;
			int vim_off_delay = 120;
			int vim_off_percent = 70;
			
			String viv_high = "0.00";
			String viv_low = "0.00";
			
			
			// Stores ignitionMode 3 with the VIM on/off thresholds, delays and percentages while
			// the row is disabled; the two voltage values are passed as decimal strings "0.00".
			boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled, ignitionMode, ignition_off_delay, ignition_on_delay, vim_on_threshold, vim_on_delay, vim_on_percent, vim_off_threshold, vim_off_delay, vim_off_percent, viv_high, viv_low);
			
			
			if(!ignitionAlertConfigTableOk){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			
			//SE AGREGA MOTOR DISABLE (activo por default)
			int motorEnabled = 1;
			// Unlike the feature rows written before it, this one is stored with the value 1.
			boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
			
			
			if(!motorDisableConfigTableOk){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			// The panic button row takes only the device id, and its result is printed before it
			// is checked.
			boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
			System.out.println("AGREGAR PANIC BUTTON RETORNA "+panicButtonConfigTableOk);
			if(!panicButtonConfigTableOk){
				System.out.println("DEBE BORRAR EL ID "+newId);
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			
			//SE AGREGA SpeedAlertTable (desactivado por default)
			
			int maxSpeed = 0;
			String units = "";
			
			
			// maxSpeed 0 fills both speed arguments and units is empty, with the alert disabled.
			boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, maxSpeed, maxSpeed, units);
			
			if(!speedOk){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			
			//SE AGREGA TrackingConfigTable (activo por default)
			
			int trackingEnabled = 1;
			int parkInterval = 1800; //30 minutos en segundos
			int emergencyInterval = 0;
			int driveInterval = 90; //1.5 minutos en segundos
			int trackingDistance = 1000;
			int trackingHeadingChange = 70;
			
			// The drive interval is passed before the park interval, which is the reverse of the
			// declaration order above. Tracking starts enabled, with reports every 90 s while
			// driving and every 1800 s while parked, distance 1000 and heading change 70.
			boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId, trackingEnabled, driveInterval, parkInterval, emergencyInterval, trackingDistance, trackingHeadingChange);
			
			if(!trackingOk){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			
			boolean hasPanicButton = false;
			if(hasPanicButton){
				//AGREGAMOS EL EVENTO POR SI TIENE BOTON DE PANICO
				Integer buttonDigitalInput = modelDBMethods.storeNewDigitalInputEvent(deviceId, "panic", "device", 1, 1, "SOS", 1, 0);
				if(buttonDigitalInput == null){
					modelDBMethods.deleteNewDevice(newId);
					return null;
				}
			}
			
			
			
			// The harsh driving and crash detection defaults come from the two helper methods
			// below. Each returns false instead of throwing, so the same rollback path applies.
			boolean harshDrivingOk = insertDeviceInHarshDrivingTable(newId);
			if(!harshDrivingOk){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			boolean crashDetectionOk = insertDeviceInCrashDetectionTable(newId);
			if(!crashDetectionOk){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			
			// Only the id is passed for these two shared tables; each failure rolls the device
			// back like the earlier steps.
			boolean emergencyContactsOK = this.appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
			
			if(!emergencyContactsOK){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			boolean vehicleDataTableOk = this.appController.dataBaseController.storeNewDeviceVehicleDate(newId);
			if(!vehicleDataTableOk){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			return newId;

		} catch (Exception x) {
			// An exception after the device row is stored removes the rows already written for
			// newId.
			x.printStackTrace();
			if (newId != null)
				modelDBMethods.deleteNewDevice(newId);
			return null;
		}
	}
	
	
	/**
	 * Stores the harsh driving defaults for deviceId in the enabled state: base speed 40, fast
	 * acceleration 50, harsh brake 120, sharp turn 50 and overspeed 160. Any exception becomes
	 * false so that registration can roll back.
	 */
	public boolean insertDeviceInHarshDrivingTable(int deviceId){
		try {
			
			
			int enabled = 1;
			
			
			
			int baseSpeed = 40;
			
			int fastAccel = 50;
			
			int harshBrake = 120;
			
			int sharpTurn = 50;
			
			int overSpeed = 160;
			
			
			boolean result = modelDBMethods.storeDeviceInHarshDrivingTable(deviceId, enabled, baseSpeed, fastAccel, harshBrake, sharpTurn, overSpeed);
			
			return result;

		} catch (Exception x) {
			return false;
		}		
	}
	
	
	
	/**
	 * Stores the crash detection defaults in the enabled state: sensor value 7, shock delay 300,
	 * and the motion, shock and collision thresholds passed as decimal strings. Any exception
	 * becomes false.
	 */
	public boolean insertDeviceInCrashDetectionTable(int deviceId){
		try {
			int enabled = 1;
			
			
			
			int m_sensor = 7;
			
			int shockDelay = 300;
			
			String motionThreshold = "0.06";
			String shockThreshold = "0.80";
			String collisionThreshold = "2.1";
			
			
			boolean result = modelDBMethods.storeDeviceInCrashDetectionTable(deviceId, enabled, m_sensor, shockDelay, motionThreshold, shockThreshold, collisionThreshold);
			
			return result;

		} catch (Exception x) {
			return false;
		}		
	}
	
	
	
	/**
	 * Plans are looked up for the domain under the fixed model id 28, whatever model the caller
	 * has in mind.
	 */
	public Vector getDomainCustomerPlans(int domainId){
		int modelId = 28;
		return modelDBMethods.getDomainCustomerPlans(domainId, modelId);		
	}
	
	
	/**
	 * Returns the customer's ST4500 devices with plan details attached. A device whose plan lookup
	 * returns null is left out, so the returned Vector can be shorter than the stored device list;
	 * for example, three devices with one unknown plan give two entries.
	 */
	public Vector getST4500DevicesOfAnUser(int clientId){
		
		Vector devicesWithPlan = new Vector();
		
		Vector devices = modelDBMethods.getST4500DevicesOfAnUser(clientId);
		
		for(int i=0;i<devices.size();i++){
			
			ST4500DeviceInfo aux = (ST4500DeviceInfo) devices.elementAt(i);
			
			ST4500CustomerPlan plan = modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
			
			
			
			if(plan != null){
				aux.setCustomerPlanDetailedInfo(plan);
				devicesWithPlan.addElement(aux);
				
				System.out.println("AGREGANDO");
				
			}else{
				System.out.println("PLAN ES NULL");
			}
			
		}
		
		
		return devicesWithPlan;
		
	}
	
	
	
	/**
	 * Loads the device together with its communication parameters, then looks up the plan by the
	 * device's customerPlan id and attaches the result.
	 */
	public ST4500DeviceInfo getST4500DeviceInfo(int deviceId){
		
		ST4500DeviceInfo deviceInfo = modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
		
		deviceInfo.setCustomerPlanDetailedInfo( modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan) );
		
		return deviceInfo;
	}
	
	
	/**
	 * Direct pass-through to the model helper for the services enabled on one device.
	 */
	public Vector getAllowedServices(int deviceId){
		
		return modelDBMethods.getAllowedServices(deviceId);
	}
	
	
	/**
	 * Direct pass-through to the model helper for every service the model offers.
	 */
	public Vector getAllPossibleServices(){
		
		return modelDBMethods.getAllPossibleServices();
	}
	
	
	
	/**
	 * Replaces the device's services. All existing rows are deleted first, then each non-empty
	 * entry is parsed and added, so "3::x:7" adds 3 and 7 and skips the empty entry and the
	 * non-numeric one. A repeated id is added once per occurrence. Returns false only when the
	 * delete or the loop itself throws, because failures on single entries are swallowed.
	 */
	public boolean setDeviceServices(int deviceId, String[] services){
		
		try {
			modelDBMethods.deleteDeviceServices(deviceId);
			
			for(int i=0;i<services.length;i++){
				try {
					if(services[i]!=null && !services[i].equals("")){
						int serviceId = Integer.parseInt(services[i]);
						modelDBMethods.addServiceToDevice(deviceId, serviceId);
					}
				} catch (Exception x) {}
				
			}
			
			return true;
		} catch (Exception x) {
			return false;
		}		
	}
	
	
	
	/**
	 * Lists every service of the model as <Services> containing one <Service> per entry; the
	 * request is not read. Entries that fail to cast or to render are dropped, and null comes back
	 * only when the lookup or the outer build throws.
	 */
	@Override
	public String getXMLGetAllServices(HttpServletRequest request){
		
		try {
			Vector allServices = modelDBMethods.getAllPossibleServices();
			
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			
			
			for(int i=0;i<allServices.size();i++){
				try {
					ST4500Service service = (ST4500Service) allServices.elementAt(i);					
					StringBuffer resultXML = makeServiceXML(service);
					
					if(resultXML != null){
						xml.append(resultXML);
					}
					
				} catch (Exception x) {	}
			}
			
			xml.append("</Services>");
			
			return xml.toString();
		} catch (Exception x) {
			return null;
		}
		
	}
	
	
	
	/**
	 * Needs a deviceId parameter. Returns null when it does not parse or when the device lookup
	 * returns null; otherwise returns the device's allowed services in the same XML shape as
	 * getXMLGetAllServices.
	 */
	@Override
	public String getXMLGetDeviceAllowedServices(HttpServletRequest request){
		
		try {
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			
			ST4500DeviceInfo deviceInfo = getST4500DeviceInfo(deviceId);
			
			if(deviceInfo == null){
				return null;
			}
			
			
			Vector services = modelDBMethods.getAllowedServices(deviceId);
			
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			
			
			for(int i=0;i<services.size();i++){
				try {
					ST4500Service service = (ST4500Service) services.elementAt(i);					
					StringBuffer resultXML = makeServiceXML(service);
					
					if(resultXML != null){
						xml.append(resultXML);
					}
					
				} catch (Exception x) {	}
			}
			
			xml.append("</Services>");
			
			return xml.toString();
		} catch (Exception x) {
			x.printStackTrace();
			return null;
		}		
	}
	
	
	/**
	 * Renders one service as Id, Name and Description elements, each inside CDATA so markup
	 * characters in the text are not parsed. A null field is written as the text "null"; a null
	 * service throws inside and yields null, which the callers skip.
	 */
	public StringBuffer makeServiceXML(ST4500Service service){
		
		try {
			StringBuffer xml = new StringBuffer();
			xml.append("<Service>");
			xml.append("<Id><![CDATA["+service.id+"]]></Id>");
			xml.append("<Name><![CDATA["+service.name+"]]></Name>");
			xml.append("<Description><![CDATA["+service.description+"]]></Description>");
			xml.append("</Service>");
			return xml;
		} catch (Exception x) {
			return null;
		}		
	}
	
	
	
	/**
	 * Builds <ST4500Info> from the device's identity, authorization, since time and phone number,
	 * followed by a CustomerPlanInfo block and a VehicleData block. Any exception, such as a
	 * non-numeric deviceId, returns null.
	 */
	@Override
	public String getXMLGetDeviceInfo(HttpServletRequest request){
		
		try {
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			
			ST4500DeviceInfo deviceInfo = getST4500DeviceInfo(deviceId);
			
			
			VehicleData vehicleData = this.appController.dataBaseController.getDeviceVehicleData(deviceId);
			
			deviceInfo.setVehicelData(vehicleData);
			
			
			if(deviceInfo == null){
				return null;
			}
			
			// since is written as it is stored, not turned into date text.
			StringBuffer xml = new StringBuffer("<ST4500Info>");
			
			xml.append("<Id><![CDATA["+deviceInfo.idDevice+"]]></Id>");
			xml.append("<Nick><![CDATA["+deviceInfo.nick+"]]></Nick>");
			xml.append("<Color><![CDATA["+deviceInfo.color+"]]></Color>");
			xml.append("<IMEI><![CDATA["+deviceInfo.IMEI+"]]></IMEI>");
			xml.append("<Authorized><![CDATA["+deviceInfo.authorized+"]]></Authorized>");
			xml.append("<Since><![CDATA["+deviceInfo.since+"]]></Since>");
			xml.append("<MSISDN><![CDATA["+deviceInfo.MSISDN+"]]></MSISDN>");
			
			
			
			xml.append("<CustomerPlanInfo>");
			xml.append("<PlanId><![CDATA["+deviceInfo.customerPlan+"]]></PlanId>");
			// Plan name and operator are written only when the plan info was found.
			if (deviceInfo.customerPlanInfo != null) {
				xml.append("<PlanName><![CDATA["+deviceInfo.customerPlanInfo.name+"]]></PlanName>");
				
				xml.append("<OperatorName><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorName+"]]></OperatorName>");
				xml.append("<OperatorId><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorId+"]]></OperatorId>");
			}
			
			xml.append("</CustomerPlanInfo>");
			
			
			// makeXMLVehicleData returns null for null vehicle data, and StringBuffer.append of a
			// null StringBuffer writes the four characters "null".
			xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
			
			
			xml.append("</ST4500Info>");
			
			return xml.toString();
		} catch (Exception x) {
			return null;
		}		
	}
	
	
	
	/**
	 * Only the phone number can be edited here. A failed store returns a failed result with code
	 * 0, and a deviceId that does not parse returns null.
	 */
	@Override
	public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo) {
		
		try {
			System.out.println("DENTRO DE LA CLASE CONTROLADORA ");
			
			StringBuffer log = new StringBuffer();
			
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			
			String MSISDN = request.getParameter("phone");
			System.out.println("EL PHONE ES "+MSISDN);
			
			boolean result = modelDBMethods.editST4500CommParams(deviceId, MSISDN);
			
			if(result){
				return new OperationResult(log, true, null, 0);
			}else{
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log, false, null, 0);
			}		
			
		} catch (Exception x) {
			x.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Handles only category "tracking"; any other category ends in a failed result. For tracking,
	 * it stores the tracking and ignition values through an ST4500DBMethods built on the given
	 * configDBController, reads the complete configuration back and queues a configuration message
	 * for the device. A null category or a missing numeric parameter throws, and the method
	 * returns null.
	 */
	@Override
	public OperationResult editDeviceConfig(HttpServletRequest request, AdminUserInfo userInfo, GPSLocatorDataBaseController configDBController) {
		
		try {
			StringBuffer log = new StringBuffer();
			
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			
			String category = request.getParameter("category");
			
			ST4500DBMethods configDB = new ST4500DBMethods(configDBController);
			
			if(category.equals("tracking")){
				
				int trackingMode = Integer.parseInt(request.getParameter("trackingMode"));
				
				int driveInterval = Integer.parseInt(request.getParameter("driveInterval"));
				
				int parkInterval = Integer.parseInt(request.getParameter("parkInterval"));
				
				int distanceReport = Integer.parseInt(request.getParameter("distanceReport"));
				
				int cornerReport = Integer.parseInt(request.getParameter("cornerReport"));
				
				int ignitionMode = Integer.parseInt(request.getParameter("ignitionMode"));
				

				boolean trackingTableOK = configDB.editTrackingConfig(deviceId, trackingMode, driveInterval, parkInterval, distanceReport, cornerReport);
				// The result of the ignition update is not checked; only the tracking update feeds
				// result.
				configDB.editIgnitionConfig(deviceId, ignitionMode);
				
				// Reading back after the edits gives the message builder the stored values,
				// including the harsh driving, crash detection and digital input settings that
				// this request did not change.
				ST4500TrackingConfig trackingConfig = configDB.getTrackingConfig(deviceId);
				
				ST4500IgnitionSensorConfig ignitionConfig = configDB.getIgnitionAlertConfig(deviceId);
				ST4500HarshDrivingConfig harshDrivingConfig = configDB.getHarshDrivingConfig(deviceId);
				ST4500CrashDetectionConfig crashDetectionConfig = configDB.getCrashDetectionConfig(deviceId);
				
				Vector usedDigitalInputs = configDB.getAllDeviceAllowedDigitalInputs(deviceId);
				
				
				if(trackingConfig.enabled == 0){
					
				}
				
				boolean result = trackingTableOK;
				
				
				ST4500DeviceInfo deviceInfo = configDB.getST4500DeviceInfoWithCommunicationParameters(deviceId);
				
				
				TransactionInfo notifTransaction = sendConfigTrackingRequestToDevice(trackingConfig, deviceInfo, usedDigitalInputs, ignitionConfig, crashDetectionConfig, harshDrivingConfig, configDBController, configDB);
				
				// The send outcome is checked before the table result, so a failed queueing
				// returns failure even when the tables were updated. A null TransactionInfo makes
				// this line throw, and the outer catch returns null.
				if(!notifTransaction.sendOK){
					log.append("Error SENDING COMMANDS.\n");
					return new OperationResult(log, false, null, 0);
				}
				
				
				if(result){
					return new OperationResult(log, true, null, 0);
				}else{
					log.append("Error saving device info.\n");
					return new OperationResult(log, false, null, 0);
				}
				
				
			}
			
			
			
			log.append("Error saving device info.\n");
			return new OperationResult(log, false, null, 0);
		} catch (Exception x) {
			x.printStackTrace();
			return null;
		}
	}
	
	
	
	/**
	 * Builds the tracking configuration message with server name "AAA01" and queues it. sendOK and
	 * sendTime are reset before queueing, then set to true and the current time only when every
	 * command row was inserted; callers read the outcome from the returned object. The
	 * modelDBMethods parameter hides the field of the same name inside this method, and any
	 * exception returns null.
	 */
	public TransactionInfo sendConfigTrackingRequestToDevice(ST4500TrackingConfig trackingConfig, ST4500DeviceInfo deviceInfo, Vector usedDigitalInputs, ST4500IgnitionSensorConfig ignitionConfig, ST4500CrashDetectionConfig motionConfig, ST4500HarshDrivingConfig harshDrivingConfig, GPSLocatorDataBaseController configDB, ST4500DBMethods modelDBMethods){
		try {
			
			System.out.println("DEBE ENVIAR CONFIGURACION");
			
			
			String servername = "AAA01";
			ST4500SpecificMessageBuilder messageBuilder = new ST4500SpecificMessageBuilder(configDB, modelDBMethods, servername);
			
			TransactionInfo transactionInfo = messageBuilder.makeConfigTrackingMessage(trackingConfig, deviceInfo, usedDigitalInputs, ignitionConfig, motionConfig, harshDrivingConfig);
			
			System.out.println("TRANSACTION INFO ES "+transactionInfo);
			transactionInfo.sendOK = false;
			transactionInfo.sendTime = 0;
			
			
			boolean sent = sendTransactionToDevice(deviceInfo, transactionInfo, false, 1);
			
			
			if(sent){
				transactionInfo.sendOK = true;
				transactionInfo.sendTime = System.currentTimeMillis();
			}
			
			
			return transactionInfo;
			
		} catch (Exception x) {
			return null;
		}
	}
	
	
	/**
	 * Shared formatter for the UTC time text stored with queued commands.
	 */
	DateHandler dateHandler = new DateHandler();
	
	/**
	 * Queues a transaction by inserting command rows into the results database of the device's
	 * distribution group, using the transactionId parsed as a long for the external id.
	 * transactionId must be numeric, or parsing throws and false is returned. The connection
	 * opened here is closed in the finally block, and errors during closing are ignored.
	 */
	public boolean sendTransactionToDevice(ST4500DeviceInfo deviceInfo, TransactionInfo transactionInfo, boolean urgent, int retry){
		
		ST4500DBMethods_Results resultsDB = new ST4500DBMethods_Results();
		
		try {
			DevicesDistributionGroupInfo groupInfo = this.appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
			
			System.out.println("EL GROUP INFO ES "+groupInfo);
			System.out.println("EL GROUP INFO ES "+groupInfo.id);
			
			
			// Connection details come from the group info, so devices in different distribution
			// groups queue their commands into different databases.
			boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);
			if(connectedToDB){
				System.out.println("CONECTADO A DB PARA INSETAR COMANDO "+connectedToDB);
				
				//SE INSERTA EL COMANDO A LA TABLA PARA QUE SEA ENVIADO
				//UTILIZANDO EL transactionId COMO EL externalId
				
				
				long now = System.currentTimeMillis();
				
				// One timestamp is taken for all parts, so every row of a multi-part transaction
				// shares the same insert time and time text.
				String timeTextNow = this.dateHandler.getTimeText(now, "UTC");
				
                long externalId = Long.parseLong(transactionInfo.transactionId);
                
                System.out.println("EL EXTERNAL ID ES "+externalId);
				
				// Multi-part transactions insert their messages in list order and stop at the
				// first failure; rows inserted before that failure stay queued.
				if(transactionInfo.hasMultiple){
					for(int i=0;i<transactionInfo.multipleMessages.size();i++){
						String msg = (String) transactionInfo.multipleMessages.get(i);
						
						boolean sent = sendSingleCommand(deviceInfo.idDevice, externalId, msg, urgent, now, timeTextNow, retry, resultsDB);
						
						if(!sent){
							return false;
						}
					}
					
					return true;
				}else{
					boolean sent = sendSingleCommand(deviceInfo.idDevice, externalId, transactionInfo.messageInFormat, urgent, now, timeTextNow, retry, resultsDB);
					return sent;
				}
				
			}else{
				return false;
			}

		} catch (Exception x) {
			return false;
		}finally{
			try {
				resultsDB.desconectar();
			} catch (Exception x) {}
		}
	}
	
	
	
	/**
	 * Inserts one command row with status "pending", lastTryTime 0, an empty status reason, now in
	 * both time arguments and 0L in the next argument. Urgent commands are not inserted and return
	 * false. Success means the insert returned a row id; an exception returns false.
	 */
	public boolean sendSingleCommand(int deviceId, long externalId, String command, boolean urgent, long now, String timeTextNow, int retry, ST4500DBMethods_Results resultsDB){
		
		try {
			if(urgent){
				return false;
			}else{
				System.out.println("COMANDO A INSERTAR "+command);
				
				int lastTryTime = 0; //NO SE HA INTENTADO ENVIAR
				
				String statusReason = "";
				
				
				Integer cmdId = resultsDB.insertCommandToSend(deviceId, externalId, command, retry, lastTryTime, "pending", statusReason, now, now, 0L, timeTextNow, timeTextNow);
				if(cmdId!=null){
					return true;
				}else{
					return false;
				}
			}
		} catch (Exception x) {
			return false;
		}
		
	}
	
	
	
	/**
	 * Unlike registration, a missing services parameter throws here and returns null. An empty
	 * string splits to a single empty entry, which setDeviceServices skips after deleting the
	 * device's existing services, leaving it with none.
	 */
	@Override
	public OperationResult editDeviceServices(HttpServletRequest request, AdminUserInfo userInfo){
		try {
			StringBuffer log = new StringBuffer();
			
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			
			String services = request.getParameter("services");
			String[] serviceIds = services.split(":");
			
			boolean result = setDeviceServices(deviceId, serviceIds);
			
			if(result){
				return new OperationResult(log, true, null, 0);
			}else{
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log, false, null, 0);
			}		
			
		} catch (Exception x) {
			x.printStackTrace();
			return null;
		}		
	}
	
	/**
	 * Renders the nine vehicle fields as CDATA elements inside <VehicleData>. Null vehicle data
	 * throws inside and returns null.
	 */
	public StringBuffer makeXMLVehicleData(VehicleData vehicleData){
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
		} catch (Exception x) {
			return null;
		}
	}
	
	
	
	/**
	 * Dispatches on subcode: 100 gives raw data, 200 gives sent emails and 300 gives sent
	 * commands. Any other code returns null, and so does a subcode that does not parse.
	 */
	@Override
	public String getXMLExecuteResultsQuery(HttpServletRequest request, AdminUserInfo userInfo){
		
		try {
			int subCode = Integer.parseInt( request.getParameter("subcode") );
			
			
			if(subCode == 100){
				return getXMLRawData(request);
			}else if(subCode == 200){
				return getXMLSentEmails(request);
			}else if(subCode == 300){
				return getXMLSentCommands(request);
			}
			
			
			
			return null;
			
		} catch (Exception x) {
			x.printStackTrace();
			return null;
		}		
	}
	
	
	/**
	 * Reads the device's raw messages from daysAgo days back, narrowed by the filter parameter,
	 * from its group's results database. It parses each message and renders the list as XML. A
	 * record that fails to parse is still included with whatever parsedData it holds.
	 */
	public String getXMLRawData(HttpServletRequest request){
		
		ST4500DBMethods_Results resultsDB = null;
		
		try{
			int deviceId = Integer.parseInt( request.getParameter("deviceId"));
			int daysAgo = Integer.parseInt( request.getParameter("daysAgo"));
			
			String filter = request.getParameter("filter");
			
			System.out.println("DAYS "+daysAgo);
			System.out.println("filter "+filter);
			
			
			resultsDB = new ST4500DBMethods_Results();
			
			long now = System.currentTimeMillis();
			// The 1000L makes the last multiplication a long one. For example, daysAgo 2 gives
			// 2*24*3600 = 172800 and then 172800000 ms before now. The int part daysAgo*24*3600 is
			// computed first and overflows only beyond 24855 days.
			long from = now - (daysAgo * 24 * 3600 * 1000L);
			
			ST4500DeviceInfo deviceInfo = getST4500DeviceInfo(deviceId);
			

			DevicesDistributionGroupInfo groupInfo = this.appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
			
			
			boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);
			
			
			if(connectedToDB){
				
				System.out.println("CONECTADO A LA DB ");
				
				ArrayList<ST4500RawData> data = resultsDB.getRawData(deviceId, from, filter);
				
				for(int i=0;i<data.size();i++){
					try {
						ST4500RawData aux = data.get(i);
						aux.parseRawData();
					} catch (Exception x) {}
				}
				
				resultsDB.desconectar();
				
				// The XML is built after the connection is closed, from the list already in
				// memory.
				return makeXMLMultipleRawData(data).toString();
				
			}else{
				return null;
			}
			
		}catch(Exception x){
			x.printStackTrace();
			return null;
		}finally{
			try {
				resultsDB.desconectar();
			} catch (Exception x) {}
		}
	}
	
	
	
	/**
	 * Wraps each raw record in <MultipleRawData> and skips records whose rendering returns null. A
	 * null list throws inside and returns null.
	 */
	public StringBuffer makeXMLMultipleRawData(ArrayList<ST4500RawData> list){
		try {
			StringBuffer xml = new StringBuffer();
			xml.append("<MultipleRawData>");
			
			for(int i=0;i<list.size();i++){
				StringBuffer aux = makeXMLRawData(list.get(i));
				
				if(aux != null){
					xml.append(aux);
				}
			}
			
			xml.append("</MultipleRawData>");
			
			return xml;
		} catch (Exception x) {
			return null;
		}
	}
	
	/**
	 * Writes the device id, the raw and parsed data, and the time as millis and as text; null
	 * fields render as the text "null".
	 */
	public StringBuffer makeXMLRawData(ST4500RawData data){
		try {
			StringBuffer xml = new StringBuffer();
			xml.append("<RawData>");
			
			xml.append("<DeviceId><![CDATA["+data.deviceId+"]]></DeviceId>");
			xml.append("<Data><![CDATA["+data.data+"]]></Data>");
			xml.append("<ParsedData><![CDATA["+data.parsedData+"]]></ParsedData>");
			xml.append("<TimeMillis><![CDATA["+data.timeMillis+"]]></TimeMillis>");
			xml.append("<TimeText><![CDATA["+data.timeText+"]]></TimeText>");
			
			xml.append("</RawData>");
			
			return xml;
		} catch (Exception x) {
			return null;
		}
	}
	
	
	
	/**
	 * Same flow as getXMLRawData, applied to the sent command table: rows from daysAgo days back,
	 * narrowed by filter, rendered by makeXMLMultipleSentCommands. A failed connection returns
	 * null.
	 */
	public String getXMLSentCommands(HttpServletRequest request){
		
		ST4500DBMethods_Results resultsDB = null;
		
		try{
			int deviceId = Integer.parseInt( request.getParameter("deviceId"));
			int daysAgo = Integer.parseInt( request.getParameter("daysAgo"));
			
			String filter = request.getParameter("filter");
			
			System.out.println("DAYS "+daysAgo);
			System.out.println("filter "+filter);
			
			
			resultsDB = new ST4500DBMethods_Results();
			
			long now = System.currentTimeMillis();
			long from = now - (daysAgo * 24 * 3600 * 1000L);
			
			ST4500DeviceInfo deviceInfo = getST4500DeviceInfo(deviceId);
			

			DevicesDistributionGroupInfo groupInfo = this.appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
			
			
			boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);
			
			
			if(connectedToDB){
				
				System.out.println("CONECTADO A LA DB ");
				
				ArrayList<ST4500Command> commands = resultsDB.getSentCommands(deviceId, from, filter);
				
				resultsDB.desconectar();
				
				return makeXMLMultipleSentCommands(commands).toString();
				
			}else{
				return null;
			}
			
		}catch(Exception x){
			x.printStackTrace();
			return null;
		}finally{
			try {
				resultsDB.desconectar();
			} catch (Exception x) {}
		}
	}
	
	
	/**
	 * Wraps each command in <MultipleCommand> and skips commands whose rendering returns null.
	 */
	public StringBuffer makeXMLMultipleSentCommands(ArrayList<ST4500Command> list){
		try {
			StringBuffer xml = new StringBuffer();
			xml.append("<MultipleCommand>");
			
			for(int i=0;i<list.size();i++){
				StringBuffer aux = makeXMLSentCommand(list.get(i));
				
				if(aux != null){
					xml.append(aux);
				}
			}
			
			xml.append("</MultipleCommand>");
			
			return xml;
		} catch (Exception x) {
			return null;
		}
	}
	
	
	/**
	 * Writes every stored command field, including retry, the try count, the last try time and the
	 * status details. The inner element is also named Command, so it nests inside the outer
	 * <Command>.
	 */
	public StringBuffer makeXMLSentCommand(ST4500Command command){
		try {
			StringBuffer xml = new StringBuffer();
			xml.append("<Command>");
			xml.append("<Id><![CDATA["+command.id+"]]></Id>");
			xml.append("<DeviceId><![CDATA["+command.deviceId+"]]></DeviceId>");
			xml.append("<ExternalId><![CDATA["+command.externalId+"]]></ExternalId>");
			xml.append("<Command><![CDATA["+command.command+"]]></Command>");
			xml.append("<Retry><![CDATA["+command.retry+"]]></Retry>");
			xml.append("<Tries><![CDATA["+command.tries+"]]></Tries>");
			xml.append("<LastTryTime><![CDATA["+command.lastTryTime+"]]></LastTryTime>");
			xml.append("<InsertTime><![CDATA["+command.insertTime+"]]></InsertTime>");
			xml.append("<Status><![CDATA["+command.status+"]]></Status>");
			xml.append("<StatusReason><![CDATA["+command.statusReason+"]]></StatusReason>");
			xml.append("<StatusTime><![CDATA["+command.statusTime+"]]></StatusTime>");
			xml.append("</Command>");
			
			return xml;
		} catch (Exception x) {
			return null;
		}
	}
	
	
	
	/**
	 * Fetches the device's emails from the daysAgo start time and renders them with the
	 * application controller's email XML builder. The filter parameter is printed but is not
	 * passed to this query.
	 */
	public String getXMLSentEmails(HttpServletRequest request){
		
        ST4500DBMethods_Results resultsDB = null;
		
		try{
			int deviceId = Integer.parseInt( request.getParameter("deviceId"));
			int daysAgo = Integer.parseInt( request.getParameter("daysAgo"));
			
			String filter = request.getParameter("filter");
			
			System.out.println("DAYS "+daysAgo);
			System.out.println("filter "+filter);
			
			
			resultsDB = new ST4500DBMethods_Results();
			
			long now = System.currentTimeMillis();
			long from = now - (daysAgo * 24 * 3600 * 1000L);
			
			ST4500DeviceInfo deviceInfo = getST4500DeviceInfo(deviceId);
			

			DevicesDistributionGroupInfo groupInfo = this.appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
			
			
			boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);
			
			
			if(connectedToDB){
				
				System.out.println("CONECTADO A LA DB ");
				
				ArrayList<Email> emails = resultsDB.getDeviceEMailsWithinInterval(deviceId, from);
				
				resultsDB.desconectar();
				
				// The controller's makeXMLMultipleEmails does the rendering here, so the email XML
				// shape is defined outside this class.
				return this.appController.makeXMLMultipleEmails(emails).toString();
				
			}else{
				return null;
			}
			
		}catch(Exception x){
			x.printStackTrace();
			return null;
		}finally{
			try {
				resultsDB.desconectar();
			} catch (Exception x) {}
		}
	}
	
	
}
