/*
 * Handles admin operations for one device model on top of a generic admin controller. It registers
 * devices from HTTP requests, edits a device's phone number, service list and tracking setup, and
 * renders device, service and results-database records as XML strings. Registration runs
 * addST4950Device, which first obtains a generated id and then writes a fixed sequence of
 * per-feature rows, deleting the device again if any step fails. A tracking edit is saved to the
 * config database and then queued as commands in the results database of the device's distribution
 * group; the raw data, sent command and email queries read from that same database. Most entry
 * points catch every exception and return null or false instead of throwing, so callers must treat
 * null as failure.
 */
package priberio.st4950_admin;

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

import priberio_st4950.ST4950Command;
import priberio_st4950.ST4950CustomerPlan;
import priberio_st4950.ST4950DBMethods;
import priberio_st4950.ST4950DBMethods_Results;
import priberio_st4950.ST4950DeviceInfo;
import priberio_st4950.ST4950RawData;
import priberio_st4950.ST4950Service;
import priberio_st4950.ST4950SpecificMessageBuilder;
import priberio_st4950.ST4950TrackingConfig;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

/**
 * Holds the shared application controller and a model-specific database helper built from it once,
 * in the constructor.
 */
public class ST4950AdminMethods extends GenericModelAdminController{

	/**
	 * Shared controller; its dataBaseController serves the generic device tables and the
	 * distribution group lookup, and its makeXMLMultipleEmails renders email lists.
	 */
	ClientsAndDevicesController appController;
	/**
	 * Model-specific table access, created from appController; it is also the rollback path,
	 * through deleteNewDevice, for a device that was only partly registered.
	 */
	ST4950AdminDataBaseMethods modelDBMethods;
	public ST4950AdminMethods(ClientsAndDevicesController appController){
		this.appController = appController;
		modelDBMethods = new ST4950AdminDataBaseMethods(appController);
	}

	/**
	 * Parses the request, registers the device with operator and serviceId fixed at 0 and since
	 * set to the current time, then sets its service list from the colon-separated services
	 * parameter. A missing or non-numeric customerId, modelId, planId or authorized makes parseInt
	 * throw, which ends in a null return rather than a failed OperationResult.
	 */
	@Override
	public OperationResult addDeviceFromRequestObject(
			HttpServletRequest request, AdminUserInfo userInfo, int messageDistributor) {
		try{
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
			String manufacturerId = request.getParameter("manufacturerId");
			int serviceId = 0;
			long since = System.currentTimeMillis();
			Integer newId = addST4950Device(customerId, model, subModel, MSISDN, operator, nick, color, authorized, messageDistributor, IMEI, since, planId,userInfo,serviceId,manufacturerId);
			String services = request.getParameter("services");
			// For example services=3:7 gives {"3","7"}; an absent parameter gives an empty array,
			// so only the delete step of setDeviceServices runs.
			String[] serviceIds = (services==null)?new String[0]:services.split(":");
			if(newId!=null){
				// Services are set only after registration has produced an id, and their boolean
				// result is ignored, so a service problem does not fail the add.
				setDeviceServices(newId, serviceIds);
			}
			StringBuffer resultXML = new StringBuffer();
			resultXML.append("<AdminResult>");
			if(newId!=null){
				// On success the new id is carried as the result value with code 0; on failure
				// there is no value and the code is 1.
				return new OperationResult(log,true,newId,0);
			}
			else{
				log.append("Error almacenando equipo. Error saving device info.\n");
				return new OperationResult(log,false,null,1);
			}

		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Creates the device's first location record in both the current-location table and the
	 * history table, using location id 1, empty comments and the registration time. It returns
	 * false as soon as either write fails or throws; the first write is not undone here, because
	 * the caller deletes the whole device instead.
	 */
	public boolean setNewDeviceStatus(int deviceId, long time){
		try{
			Date date = new Date(time);
			// Date.toString renders the instant in the JVM default time zone, in its fixed English
			// format.
			String timeTextUTC = date.toString();
			String locationComments = "";
			int locationId = 1;
			boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);
			if(!deviceLocationTable)
				return false;
			boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId, locationId, locationComments, time, timeTextUTC);
			if(!deviceLocationHistoryTable)
				return false;
			return true;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Registers a device in every table the model needs and returns the generated id, or null on
	 * any failure. Order matters: the customer's main tree group is checked before anything is
	 * written, and the basic devices row is stored first because it produces the id that every
	 * later step uses. Each later step that fails calls deleteNewDevice with that id, so no
	 * partial device remains. The catch block does the same cleanup for any exception thrown once
	 * the id exists.
	 */
	public Integer addST4950Device(int customerId, int model, String subModel,
			String MSISDN, int operator, String nick, String color,
			int authorized, int messageDistributor, String IMEI, long since,
			int planId, AdminUserInfo adminUserInfo, int serviceId, String manufacturerId) {
		Integer newId = null;
		try{ 
			
			//SEARCH FOR THE CLIENT MAIN TREE GROUP
			TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
System.out.println("AQUI 1");
			if(clientMainTree==null){
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
System.out.println("AQUI 2");
			//FIRST STORE THE NEW DEVICE IN THE DEVICESBASIC TABLE
			newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI, since,planId,serviceId);

			if(newId==null){//THE GENERATED ID
				return null;
			}

			// The same id unboxed; the helper calls below take it as deviceId, the storage calls
			// as newId.intValue().
			int deviceId = newId.intValue();
			// The initial location rows must exist; without them the device is deleted again.
			boolean locationPermisionOK = setNewDeviceStatus(deviceId, since);
			if(!locationPermisionOK){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			//IF NICK IS EMPTY THEN USE THE DEVICE ID AND IMEI
			if(nick.trim().equals("")){
				nick = newId.toString()+" "+IMEI;
				appController.dataBaseController.editDeviceGeneralParameters(newId,nick,color);
			}

			boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 0);//SERVICE ID 0 BY DEFAULT
			if(!basicServicesTable){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}

			// Records the initial authorization value as a change of kind new_device made by the
			// admin user. adminUserInfo must be non-null, or the exception path deletes the
			// device.
			boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
			if(!historyTable){
				System.out.println("HISTORY TABLE ES NULL");
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
System.out.println("AQUI 22");
System.out.println("EL GRUPO ES "+clientMainTree.elementId);
			// Adds the device as a node under the customer's main tree group; a null id means the
			// node was not created.
			Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId);
System.out.println("AQUI 3");
			if(storeInUserTree == null){
				System.out.println("STORE EN TREE ES NULL");
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
 System.out.println("AQUI 4");           
			//THEN STORE THE DEVICE IN THE ST4950 TABLE
			boolean modelTableOK = modelDBMethods.storeST4950DeviceInST4950Table(newId, IMEI, MSISDN, operator,manufacturerId);
			if(!modelTableOK){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			} 

			boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId.intValue());
			if(!generalSyncTableOK){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			} 

			// THEN STORE THE DEVICE IN THE MODEL SPECIFIC SYNC TABLE
			boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId.intValue());
			if(!specificSyncTableOK){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}

			// THEN STORE THE DEVICE IN THE MOVEMENT ALERT TABLE
			int enabled = 0;
			int distance = 20;
			int on_alarm_action = 0;
			boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId.intValue(), enabled, distance, on_alarm_action);
			if(!movementAlertTableOk){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}

			// THEN STORE THE DEVICE IN THE CALL ALERT TABLE
			String phoneToCall = "";
			boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId.intValue(), enabled, phoneToCall);
			if(!callConfigTableOk){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			// The auto-answer row starts with an empty phone list and one ring.
			String phones = "";
			int numberOfRings = 1;
			boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId.intValue(),enabled,phones,numberOfRings);
			if(!autoAnswerTableOk){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			// THEN STORE THE DEVICE IN THE START STOP CONFIG TABLE
			int startStopMode = 0;
			int timeToStop = 90;
			int timeToStart = 10;
			int startSpeed = 5;
			int longStopEnabled = 0;
			int longStopTime = 600;
			boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable(newId.intValue(),startStopMode,timeToStop,timeToStart,startSpeed,longStopEnabled,longStopTime);
			if(!startStopConfigTableOk){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			//THEN STORE THE DEVICE IN THE DISTANCE METTER TABLE
			boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId.intValue());
			if(!distanceMeterTable){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}

			// THEN STORE THE DEVICE IN THE IGNITION CONFIG TABLE
			int ignitionMode = 3;
			int ignition_off_delay = 10;
			int ignition_on_delay = 5;
			int vim_on_threshold = 5;
			int vim_on_delay = 10;
			int vim_on_percent = 70;
			int vim_off_threshold = 5;
			int vim_off_delay = 10;
			int vim_off_percent = 70;
			String viv_high = "0.00";
			String viv_low	= "0.00";
			boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId.intValue(), enabled, ignitionMode, ignition_off_delay, ignition_on_delay, vim_on_threshold, vim_on_delay, vim_on_percent, vim_off_threshold, vim_off_delay, vim_off_percent, viv_high, viv_low);
			if(!ignitionAlertConfigTableOk){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			// THEN STORE THE DEVICE IN THE MOTOR DISABLE CONFIG TABLE
			int motorEnabled = 1;
			boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId.intValue(), motorEnabled);
			if(!motorDisableConfigTableOk){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			// THEN STORE THE DEVICE IN THE PANIC BUTTON CONFIG TABLE
			boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId.intValue());
			System.out.println("AGREGAR PANIC BUTTON RETORNA "+panicButtonConfigTableOk);
			if(!panicButtonConfigTableOk){
				System.out.println("DEBE BORRAR EL ID "+newId.intValue());
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			// THEN STORE THE DEVICE IN THE SPEED ALERT TABLE
			int maxSpeed = 0;
			String units = "";
			// maxSpeed fills two arguments, so both start at 0, with empty units.
			boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId.intValue(), enabled, maxSpeed, maxSpeed, units);
			if(!speedOk){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}	
			
			
			//THEN STORE THE DEVICE IN THE TRACKING TABLE
			int trackingEnabled = 1;
			int parkInterval = 1800;
			int emergencyInterval = 0;
			int driveInterval = 90;
			int trackingDistance = 1000;
			int trackingHeadingChange = 70;
			// Tracking is stored enabled.
			boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId.intValue(), trackingEnabled, parkInterval, driveInterval, emergencyInterval, trackingDistance,trackingHeadingChange);
			if(trackingOk==false){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}

			boolean hasPanicButton = false;
			
			if(hasPanicButton){
				Integer buttonDigitalInput = modelDBMethods.storeNewDigitalInputEvent(deviceId,"panic","device",1,1,"SOS", 1, 0);
				if(buttonDigitalInput==null){
					modelDBMethods.deleteNewDevice(newId.intValue());
					return null;
				}
			}

			// THEN STORE THE DEVICE IN THE DEVICE HARSH DRIVING TABLE
			boolean harshDrivingOk = insertDeviceInHarshDrivingTable(deviceId);
			if(harshDrivingOk==false){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}

			// THEN STORE THE DEVICE IN THE DEVICE CRASH DETECTION TABLE
			boolean crashDetectionOk = insertDeviceInCrashDetectionTable(deviceId);
			if(crashDetectionOk==false){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			//THEN STORE THE DEVICE IN THE EMERGENCY CONTACT TABLE
			boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(deviceId);
			if(!emergencyContactsOK){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			//THEN STORE THE DEVICE IN THE VEHICLE DATA TABLE
			boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(deviceId);
			if(!vehicleDataTableOk){
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}

			return newId;
		}catch (Exception e) {
			e.printStackTrace();
			if (newId != null)
				modelDBMethods.deleteNewDevice(newId);
			return null;
		}
	}
	
	/**
	 * Stores the harsh-driving row with the feature enabled and fixed thresholds, returning the
	 * storage result, or false if the call throws.
	 */
	public boolean insertDeviceInHarshDrivingTable(int deviceId){
		try{
			int enabled = 1;
			int baseSpeed = 40;
			int fastAccel = 50;
			int harshBrake = 120;
			int sharpTurn = 50;
			int overSpeed = 160;
			return modelDBMethods.storeDeviceInHarshDrivingTable(deviceId, enabled, baseSpeed, fastAccel, harshBrake, sharpTurn, overSpeed);
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Stores the crash-detection row enabled, with integer sensor and delay values and the three
	 * thresholds as decimal strings; any exception becomes false.
	 */
	public boolean insertDeviceInCrashDetectionTable(int deviceId){
		try{
			int enabled = 1;
			int m_sensor = 6;
			int shockDelay = 300;
			String motionThreshold = "0.06";
			String shockThreshold = "1.10";
			String collisionThreshold = "2.00";
			return modelDBMethods.storeDeviceInCrashDetectionTable(deviceId, enabled, m_sensor, shockDelay, motionThreshold, shockThreshold, collisionThreshold);
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * Plans are filtered by the fixed model id, so plans for other models in the same domain are
	 * left out.
	 */
	public Vector getDomainCustomerPlans(int domainId){
		int modelId = 29;//ST-4950 MODEL ID
		return modelDBMethods.getDomainCustomerPlans(domainId,modelId);
	}

	/**
	 * Returns the client's devices of this model, each with its plan and operator details
	 * attached. A device whose plan lookup returns null is dropped, so the result can be shorter
	 * than the stored list.
	 */
	public Vector getST4950DevicesOfAnUser(int clientId) {
		Vector devicesWithPlan = new Vector();
		Vector devices = modelDBMethods.getST4950DevicesOfAnUser(clientId);
		for (int i = 0; i < devices.size(); i++) {
			ST4950DeviceInfo aux = (ST4950DeviceInfo) devices.elementAt(i);
			ST4950CustomerPlan plan = modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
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

	/**
	 * Loads the device with its communication parameters and attaches its plan details. If the
	 * lookup returns null, the next line throws NullPointerException, and the XML callers' catch
	 * blocks turn that into a null result.
	 */
	public ST4950DeviceInfo getST4950DeviceInfo(int deviceId) {
		ST4950DeviceInfo deviceInfo = modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
		deviceInfo.setCustomerPlanDetailedInfo(modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
		return deviceInfo;
	}

	/**
	 * This method and the next one delegate straight to the model database helper.
	 */
	public Vector getAllowedServices(int deviceId){
		return modelDBMethods.getAllowedServices(deviceId);
	}

	public Vector getAllPossibleServices(){
		return modelDBMethods.getAllPossibleServices();
	}

	/**
	 * Replaces the device's service set: every existing service is deleted first, then each
	 * non-empty entry that parses as an integer is added. Entries that fail to parse or to insert
	 * are skipped silently, so the method returns true even when some adds fail; it returns false
	 * only if the delete throws. For example {"3","","x","7"} adds 3 and 7.
	 */
	public boolean setDeviceServices(int deviceId, String[] services){
		try{
			modelDBMethods.deleteDeviceServices(deviceId);
			for(int i=0; i < services.length; i++){
				try{
					if(services[i]!=null && !services[i].equals("")){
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
	 * Renders every known service as a Services element holding one Service element each; the
	 * request is not read. An item that is not an ST4950Service, or that fails to render, is
	 * skipped.
	 */
	@Override
	public String getXMLGetAllServices(HttpServletRequest request) {
		try{
			Vector allServices = modelDBMethods.getAllPossibleServices();
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			for(int i=0;i<allServices.size();i++){
				try{
					ST4950Service service = (ST4950Service)allServices.elementAt(i);
					StringBuffer resultXML = makeServiceXML(service);
					if(resultXML!=null){
						xml.append(resultXML);
					}
				}catch(Exception e){}
			}
			xml.append("</Services>");
			return xml.toString();
		}catch(Exception e){
			return null;
		}
	}

	@Override
	public String getXMLGetDeviceAllowedServices(HttpServletRequest request) {
		try{
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			ST4950DeviceInfo deviceInfo = getST4950DeviceInfo(deviceId);
			if(deviceInfo==null){
				return null;
			}

			Vector services = modelDBMethods.getAllowedServices(deviceId);
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			for(int i=0;i<services.size();i++){
				try{
					ST4950Service service = (ST4950Service)services.elementAt(i);
					StringBuffer resultXML = makeServiceXML(service);
					if(resultXML!=null){
						xml.append(resultXML);
					}
				}catch (Exception e) {}
			}

			xml.append("</Services>");
			return xml.toString();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Wraps id, name and description in CDATA sections; string concatenation prints a null field
	 * as the text null. A null service throws, and the null return is skipped by both callers.
	 */
	public StringBuffer makeServiceXML(ST4950Service service){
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
	 * Builds an ST4950Info element with the device's identity, authorization, registration time,
	 * phone and plan, followed by a vehicle data block. Any exception, including one from an
	 * unknown device, yields null.
	 */
	@Override
	public String getXMLGetDeviceInfo(HttpServletRequest request){
		try{
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			ST4950DeviceInfo deviceInfo = getST4950DeviceInfo(deviceId);
			VehicleData vehicleData = appController.dataBaseController.getDeviceVehicleData(deviceId);
			deviceInfo.setVehicelData(vehicleData);
			if(deviceInfo==null){
				return null;
			}
			else{
				StringBuffer xml = new StringBuffer("<ST4950Info>");
				xml.append("<Id><![CDATA["+deviceInfo.idDevice+"]]></Id>");
				xml.append("<Nick><![CDATA["+deviceInfo.nick+"]]></Nick>");
				xml.append("<Color><![CDATA["+deviceInfo.color+"]]></Color>");
				xml.append("<IMEI><![CDATA["+deviceInfo.IMEI+"]]></IMEI>");
				xml.append("<Authorized><![CDATA["+deviceInfo.authorized+"]]></Authorized>");
				xml.append("<Since><![CDATA["+deviceInfo.since+"]]></Since>");
				xml.append("<MSISDN><![CDATA["+deviceInfo.MSISDN+"]]></MSISDN>");
				xml.append("<CustomerPlanInfo>");
				xml.append("<PlanId><![CDATA["+deviceInfo.customerPlan+"]]></PlanId>");
				// Plan details are optional because the plan lookup can return null; the PlanId
				// element is written either way.
				if (deviceInfo.customerPlanInfo != null) {
					xml.append("<PlanName><![CDATA["+deviceInfo.customerPlanInfo.name+"]]></PlanName>");
					xml.append("<OperatorName><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorName+"]]></OperatorName>");
					xml.append("<OperatorId><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorId+"]]></OperatorId>");
				}
				xml.append("</CustomerPlanInfo>");
				// makeXMLVehicleData returns null for null vehicle data, and appending a null
				// StringBuffer writes the text null.
				xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
				xml.append("</ST4950Info>");
				return xml.toString();
			}
		}catch(Exception e){
			return null;
		}
	}

	/**
	 * Updates only the device's phone number, from the phone parameter. Both outcomes use code 0,
	 * so callers must check the success flag rather than the code.
	 */
	@Override
	public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo) {
		try{
			System.out.println("DENTRO DE LA CLASE CONTROLADORA ");
			StringBuffer log = new StringBuffer();
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			String MSISDN = request.getParameter("phone");
			System.out.println("EL PHONE ES "+MSISDN);
			boolean result = modelDBMethods.editST4950CommParams(deviceId, MSISDN);
			if(result){
				return new OperationResult(log,true,null,0);
			}
			else{
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log,false,null,0);
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	

	/**
	 * Handles only the tracking category; any other category returns a failed result without
	 * touching storage, and a null category throws and returns null. For tracking it saves the six
	 * request values, re-reads the stored config and the digital inputs, then builds and queues
	 * the device command. The result counts as success only when both the save and the queuing
	 * succeeded.
	 */
	@Override
	public OperationResult editDeviceConfig(HttpServletRequest request,
			AdminUserInfo userInfo,GPSLocatorDataBaseController configDBController) {
		try{
			StringBuffer log = new StringBuffer();
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));

			String category = request.getParameter("category");
			// Bound to the caller-supplied controller rather than appController's, so the reads
			// and writes in this branch go to that database.
			ST4950DBMethods configDB = new ST4950DBMethods(configDBController);

			if (category.equals("tracking")) {
				int trackingMode = Integer.parseInt(request.getParameter("trackingMode"));
				int park_tracking_interval = Integer.parseInt(request.getParameter("park_tracking_interval"));
				int drive_tracking_interval = Integer.parseInt(request.getParameter("drive_tracking_interval"));
				int drive_angle = Integer.parseInt(request.getParameter("drive_angle"));
				int drive_tracking_interval_while_dc_powered = Integer.parseInt(request.getParameter("drive_tracking_interval_while_dc_powered"));
				int drive_angle_while_dc_powered = Integer.parseInt(request.getParameter("drive_angle_while_dc_powered"));

				boolean trackingTableOK = configDB.editTrackingConfig(deviceId, trackingMode, park_tracking_interval, drive_tracking_interval, drive_angle, drive_tracking_interval_while_dc_powered, drive_angle_while_dc_powered);

				// Re-read after the edit, so the command is built from the stored values rather
				// than straight from the request.
				ST4950TrackingConfig trackingConfig = configDB.getTrackingConfig(deviceId);
				Vector usedDigitalInputs = configDB.getAllDeviceAllowedDigitalInputs(deviceId);
				
				// NOW CAN SEND TRANSACTION
				boolean result;								
				if(trackingConfig.enabled==0){
				}
				result = trackingTableOK;
				
				ST4950DeviceInfo deviceInfo = configDB.getST4950DeviceInfoWithCommunicationParameters(deviceId);
				// sendConfigTrackingRequestToDevice returns null on any exception; reading sendOK
				// then throws, and this method returns null.
				TransactionInfo notifTransaction = sendConfigTrackingRequestToDevice(trackingConfig,deviceInfo,usedDigitalInputs,configDBController,configDB);
				if(!notifTransaction.sendOK){
					log.append("Error SENDING COMMANDS.\n");
					return new OperationResult(log,false,null,0);
				}
				else{
					if (result) {
						return new OperationResult(log,true,null,0);
					} else {
						log.append("Error saving device info.\n");
						return new OperationResult(log,false,null,0);
					}
				}
			}
			else{
				log.append("Error saving device info.\n");
				return new OperationResult(log,false,null,0);
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Builds the tracking configuration message and queues it through sendTransactionToDevice as
	 * non-urgent with retry 1. sendOK and sendTime are reset first and set to true and the current
	 * time only when every part was queued, so the returned object tells the caller whether
	 * queuing succeeded. The modelDBMethods parameter shadows the field of the same name, so the
	 * message builder gets the caller's config helper.
	 */
	public TransactionInfo sendConfigTrackingRequestToDevice(ST4950TrackingConfig trackingConfig, ST4950DeviceInfo deviceInfo, Vector usedDigitalInputs, GPSLocatorDataBaseController configDB, ST4950DBMethods modelDBMethods){
		try{
			//CREATE THE GENERAL MESSAGE 
			System.out.println("DEBE ENVIAR CONFIGURACION");
			String servername = "AAA01";
			ST4950SpecificMessageBuilder messageBuilder = new ST4950SpecificMessageBuilder(configDB,modelDBMethods, servername);
			TransactionInfo transactionInfo = messageBuilder.makeConfigTrackingMessage(trackingConfig,deviceInfo,usedDigitalInputs);
			System.out.println("TRANSACTION INFO ES " +transactionInfo);
			
			transactionInfo.sendOK = false;
			transactionInfo.sendTime = 0;
			//NOW SEND TRANSACTION TO THE DEVICE
			boolean sent = sendTransactionToDevice(deviceInfo,transactionInfo,false,1);
			
			if(sent){
				transactionInfo.sendOK = true;
				transactionInfo.sendTime = System.currentTimeMillis();
			}

			return transactionInfo;

		}catch(Exception e){
			return null;
		}
	}
	
	/**
	 * Formats the UTC time text stored with every queued command.
	 */
	DateHandler dateHandler = new DateHandler();
	
	/**
	 * Queues a transaction's message text in the results database of the device's distribution
	 * group. A multi-part transaction inserts each message in order with the same external id and
	 * timestamps, and stops at the first failed insert, which leaves the earlier parts queued; a
	 * single transaction inserts messageInFormat. The connection is closed in the finally block on
	 * every path.
	 */
	public boolean sendTransactionToDevice(ST4950DeviceInfo deviceInfo, TransactionInfo transactionInfo,boolean urgent, int retry){
		//FIRST GET THE GROUP INFO
		//INSERT THE COMMAND IN THE RESULTS DB TABLE
		
		ST4950DBMethods_Results resultsDB = new ST4950DBMethods_Results();
		try{
			// The group is looked up by the device's messageDistributor, and its URL and
			// credentials choose which results database receives the command.
			DevicesDistributionGroupInfo groupInfo = appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
			System.out.println("EL GROUP INFO ES "+groupInfo);
			System.out.println("EL GROUP INFO ES "+groupInfo.id);
			boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver",groupInfo.resultsDBURL,groupInfo.resultsDBUser,groupInfo.resultsDBPassword);
			if(connectedToDB){
				System.out.println("CONECTADO A DB PARA INSETAR COMANDO "+connectedToDB);
				long now = System.currentTimeMillis();
				String timeTextNow = dateHandler.getTimeText(now, "UTC");
				// transactionId must be a decimal number string; otherwise parseLong throws and
				// the method returns false.
				long externalId = Long.parseLong(transactionInfo.transactionId);
				System.out.println("EL EXTERNAL ID ES "+externalId);
				
						if(transactionInfo.hasMultiple){
							for(int i=0;i<transactionInfo.multipleMessages.size();i++){
								String msg = (String)transactionInfo.multipleMessages.get(i);
								boolean sent = sendSingleCommand(deviceInfo.idDevice, externalId, msg, urgent,now,timeTextNow,retry,resultsDB);
								if(sent==false){
									return false;
								}
							}
							return true;
						}
						else{
							boolean sent = sendSingleCommand(deviceInfo.idDevice, externalId, transactionInfo.messageInFormat, urgent,now,timeTextNow,retry,resultsDB);
							if(sent==false){
								return false;
							}
							else{
								return true;
							}
						}
			}
			else{
				return false;
			}
		}catch(Exception e){
			return false;
		}
		finally{
			try{
				resultsDB.desconectar();
			}catch(Exception con){}
		}
	}
	
	/**
	 * Inserts one command with status pending, an empty reason, the given retry count and now as
	 * both time values, and returns true when the insert yields an id. Urgent commands are refused
	 * with false before any write, so urgent transactions are never queued by this class.
	 */
	public boolean sendSingleCommand(int deviceId, long externalId, String command, boolean urgent, long now, String timeTextNow, int retry, ST4950DBMethods_Results resultsDB){
		try{
			// URGENT COMMANDS CAN NOT BE SENT FROM HERE
			if(urgent){
				return false;
			}
			System.out.println("COMANDO A INSERTAR "+command);
			Integer cmdId = resultsDB.insertCommandToSend(deviceId, externalId, command, retry, 0, "pending", "", now, now, 0, timeTextNow, timeTextNow);
			if(cmdId!= null){
				return true;
			}
			else{
				return false;
			}
		}catch(Exception e){
			return false;
		}
	}

	
	/**
	 * Replaces the service set from the colon-separated services parameter; unlike the add path, a
	 * missing parameter throws here and the method returns null. Because setDeviceServices returns
	 * true unless its delete throws, a success result does not prove that every id was added.
	 */
	@Override
	public OperationResult editDeviceServices(HttpServletRequest request,
			AdminUserInfo userInfo) {
		try{
			StringBuffer log = new StringBuffer();
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			String services = request.getParameter("services");
			String [] serviceIds = services.split(":");
			boolean result = setDeviceServices(deviceId,serviceIds);
			if(result){
				return new OperationResult(log,true,null,0);
			}
			else{
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log,false,null,0);
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Renders the vehicle fields as CDATA text, where a null field prints as null; a null
	 * vehicleData throws inside the try and returns null.
	 */
	public StringBuffer makeXMLVehicleData(VehicleData vehicleData){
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
	/**
	 * Dispatches on subcode: 100 gives raw data, 200 sent emails and 300 sent commands. Any other
	 * value, or a missing or non-numeric subcode, returns null.
	 */
	@Override
	public String getXMLExecuteResultsQuery(HttpServletRequest request, AdminUserInfo userInfo) {
		try{
			int subCode = Integer.parseInt(request.getParameter("subcode"));
			if(subCode == 100){
				return getXMLRawData(request);
			}
			else if(subCode==200){
				return getXMLSentEmails(request);
			}
			else if(subCode==300){
				return getXMLSentCommands(request);
			}
			else{
				return null;
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Reads the device's raw messages from its group's results database, from daysAgo days before
	 * now and passed the filter parameter, parses each one, and renders them as XML.
	 */
	public String getXMLRawData(HttpServletRequest request){
		ST4950DBMethods_Results resultsDB = null;
		try{
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			int daysAgo = Integer.parseInt(request.getParameter("daysAgo"));
			String filter = request.getParameter("filter");
			System.out.println("DAYS "+daysAgo);
			System.out.println("filter "+filter);
			resultsDB = new ST4950DBMethods_Results();
			long now = System.currentTimeMillis();
			// The multiplication runs left to right, so daysAgo*24*3600 is computed as an int
			// before the long factor; for example daysAgo 2 puts the start 172,800,000 ms before
			// now.
			long from = now - daysAgo*24*3600*1000L;
			ST4950DeviceInfo deviceInfo = getST4950DeviceInfo(deviceId);
			DevicesDistributionGroupInfo groupInfo = appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
			boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver",groupInfo.resultsDBURL,groupInfo.resultsDBUser,groupInfo.resultsDBPassword);
			if(connectedToDB){
				System.out.println("CONECTADO A LA DB ");
				ArrayList<ST4950RawData> data = resultsDB.getRawData(deviceId, from, filter);
				// A parse failure is ignored per record, so that record is still listed with
				// whatever parsedData it already had.
				for(int i =0;i<data.size();i++){
					try{
						ST4950RawData aux = data.get(i);
						aux.parseRawData();
					}catch(Exception x){}
				}
				// Closed before rendering; finally closes again and swallows any error, including
				// the NullPointerException it gets when parameter parsing failed before resultsDB
				// was created.
				resultsDB.desconectar();
				StringBuffer xml = makeXMLMultipleRawData(data);
				return xml.toString();
			}
			else{
				return null;
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			try{
				resultsDB.desconectar();
			}catch(Exception e){}
		}
	}
	
	/**
	 * Wraps each rendered record in a MultipleRawData element and skips records that fail to
	 * render; an empty list gives just the wrapper, and a null list returns null.
	 */
	public StringBuffer makeXMLMultipleRawData(ArrayList<ST4950RawData> list){
		try{
			StringBuffer xml = new StringBuffer();
			xml.append("<MultipleRawData>");
			for(int i=0;i<list.size();i++){
				StringBuffer aux = makeXMLRawData(list.get(i));
				if(aux!=null){
					xml.append(aux);
				}
			}
			xml.append("</MultipleRawData>");
			return xml;
		}catch(Exception e){
			return null;
		}
	}
	
	/**
	 * Puts the stored text and its parsed form side by side, with the time as both milliseconds
	 * and text.
	 */
	public StringBuffer makeXMLRawData(ST4950RawData data){
		try{
			StringBuffer xml = new StringBuffer();
			xml.append("<RawData>");
			xml.append("<DeviceId><![CDATA["+data.deviceId+"]]></DeviceId>");
			xml.append("<Data><![CDATA["+data.data+"]]></Data>");
			xml.append("<ParsedData><![CDATA["+data.parsedData+"]]></ParsedData>");
			xml.append("<TimeMillis><![CDATA["+data.timeMillis+"]]></TimeMillis>");
			xml.append("<TimeText><![CDATA["+data.timeText+"]]></TimeText>");
			xml.append("</RawData>");
			return xml;
		}catch(Exception e){
			return null;
		}
	}

	/**
	 * Same parameters, time window and connection steps as getXMLRawData, but returns the device's
	 * commands in the results database, filtered by the filter parameter.
	 */
	public String getXMLSentCommands(HttpServletRequest request){
		ST4950DBMethods_Results resultsDB = null;
		try{
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			int daysAgo = Integer.parseInt(request.getParameter("daysAgo"));
			String filter = request.getParameter("filter");
			System.out.println("DAYS "+daysAgo);
			System.out.println("filter "+filter);
			resultsDB = new ST4950DBMethods_Results();
			long now = System.currentTimeMillis();
			long from = now - daysAgo*24*3600*1000L;
			ST4950DeviceInfo deviceInfo = getST4950DeviceInfo(deviceId);
			DevicesDistributionGroupInfo groupInfo = appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
			boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver",groupInfo.resultsDBURL,groupInfo.resultsDBUser,groupInfo.resultsDBPassword);
			if(connectedToDB){
				System.out.println("CONECTADO A LA DB ");
				ArrayList<ST4950Command> commands = resultsDB.getSentCommands(deviceId, from, filter);
				resultsDB.desconectar();
				StringBuffer xml = makeXMLMultipleSentCommands(commands);
				return xml.toString();
			}
			else{
				return null;
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			try{
				resultsDB.desconectar();
			}catch(Exception e){}
		}
	}

	/**
	 * Wraps each rendered command in a MultipleCommand element, skipping any that fail to render.
	 */
	public StringBuffer makeXMLMultipleSentCommands(ArrayList<ST4950Command> list){
		try{
			StringBuffer xml = new StringBuffer();
			xml.append("<MultipleCommand>");
			for(int i=0;i<list.size();i++){
				StringBuffer aux = makeXMLSentCommand(list.get(i));
				if(aux!=null){
					xml.append(aux);
				}
			}
			xml.append("</MultipleCommand>");
			return xml;
		}catch(Exception e){
			return null;
		}
	}

	/**
	 * Renders every stored command field, including tries, status and the three time values, as
	 * CDATA text.
	 */
	public StringBuffer makeXMLSentCommand(ST4950Command command){
		try{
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
		}catch(Exception e){
			return null;
		}
	}

	/**
	 * Same parameters, time window and connection steps as the other results queries; the emails
	 * within the window are rendered by appController's shared email XML builder.
	 */
	public String getXMLSentEmails(HttpServletRequest request) {
		ST4950DBMethods_Results resultsDB = null;
		try{
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			int daysAgo = Integer.parseInt(request.getParameter("daysAgo"));
			String filter = request.getParameter("filter");
			System.out.println("DAYS "+daysAgo);
			System.out.println("filter "+filter);
			resultsDB = new ST4950DBMethods_Results();
			long now = System.currentTimeMillis();
			long from = now - daysAgo*24*3600*1000L;
			ST4950DeviceInfo deviceInfo = getST4950DeviceInfo(deviceId);
			DevicesDistributionGroupInfo groupInfo = appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
			boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver",groupInfo.resultsDBURL,groupInfo.resultsDBUser,groupInfo.resultsDBPassword);
			if(connectedToDB){
				System.out.println("CONECTADO A LA DB ");
				ArrayList<Email> emails = resultsDB.getDeviceEMailsWithinInterval(deviceId, from);
				resultsDB.desconectar();
				StringBuffer xml = appController.makeXMLMultipleEmails(emails);
				return xml.toString();
			}
			else{
				return null;
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			try{
				resultsDB.desconectar();
			}catch(Exception e){}
		}
	}

	

}
