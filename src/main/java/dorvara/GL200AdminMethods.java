/*
 * Handles admin work for GL200-model devices: it turns HTTP request parameters into device
 * creation, service assignment and communication edits, and renders device, service and vehicle
 * data as XML strings. Creation runs from addDeviceFromRequestObject into addGL200Device, which
 * inserts a base device row to get an id and then fills a fixed sequence of general and model
 * tables. If any step after that insert fails, it calls deleteNewDevice and returns null. General
 * tables are reached through appController.dataBaseController and model tables through
 * modelDBMethods, both built from the controller given to the constructor. Failures reach callers
 * as null or false, not as exceptions.
 */
package dorvara;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import queclink_gl200.GL200CustomerPlan;
import queclink_gl200.GL200DeviceInfo;
import queclink_gl200.GL200Service;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

public class GL200AdminMethods extends GenericModelAdminController{
		/**
		 * Shared application controller; its dataBaseController serves the tables common to all
		 * models, such as locations, groups, sync and vehicle data.
		 */
		ClientsAndDevicesController appController;
		/**
		 * Built in the constructor from the same controller; serves the GL200 tables, the plan and
		 * service lookups, and the deleteNewDevice rollback used after every failed creation step.
		 */
		GL200AdminDataBaseMethods modelDBMethods;
		
		public GL200AdminMethods(ClientsAndDevicesController appController){
			this.appController = appController;
			modelDBMethods = new GL200AdminDataBaseMethods(this.appController);
		}		
		
		
		/**
		 * Reads the device fields from the request, creates the device, then sets its services.
		 * operator and serviceId are fixed at 0 and since is the current time. On success the
		 * result carries the new id with code 0; on failure it carries no id and code 1.
		 */
		@Override
		public OperationResult addDeviceFromRequestObject(
				HttpServletRequest request, AdminUserInfo userInfo, int messageDistributor) {
			try{
				StringBuffer log = new StringBuffer();
		    	
	    		// A missing or non-numeric customerId, modelId, planId or authorized makes
	    		// parseInt throw, so the method returns null from the catch, not a failed
	    		// OperationResult.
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
		    	int serviceId = 0;
		    	Integer newId = addGL200Device(customerId, model, subModel, MSISDN, operator, nick, color, authorized, messageDistributor, IMEI, since, planId, userInfo, serviceId);
		    	
		    	// This runs after the insert. A missing "services" parameter gives no services.
		    	String services = request.getParameter("services");
				// For example "3:7" gives ["3","7"]; the entries are parsed later in
				// setDeviceServices, which skips any it cannot parse.
				String[] serviceIds = (services==null)?new String[0]:services.split(":");
				// Services are set only when the device was created, and the boolean from
				// setDeviceServices is not checked, so a service error does not fail the add.
				if(newId != null)
					setDeviceServices(newId, serviceIds);
		    	
		    	
		    	StringBuffer result = new StringBuffer("<AdminResult>");
				if(newId != null){
					
					return new OperationResult(log, true, newId, 0);
				}
				else{					
					log.append("Error almacenando equipo. Error saving device info.\n");
					return new OperationResult(log, false, null, 1);
				}
				
			}catch(Exception e){
				e.printStackTrace();
				// Callers get null here and a non-null OperationResult for an ordinary failure, so
				// they must handle both.
				return null;
			}
		}
		
		/**
		 * Writes the device's first location state: location id 1, empty comments, and a time text
		 * from Date.toString. It does two inserts in order and stops after the first if that one
		 * fails. Any exception gives false. The caller undoes a partial write through
		 * deleteNewDevice.
		 */
		public boolean setNewDeviceStatus(int deviceId, long time){
			try{				
				Date date = new Date(time);
				String timeTextUTC = date.toString();
				String locationComments = "";
				int locationId = 1;
				
				boolean result = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);
				if(!result)
					return false;
				
				boolean result2 =appController.dataBaseController.storeDeviceLocationRecord(deviceId ,  locationId,  locationComments,  time,  timeTextUTC);				
				if(result2)
					return true;
				else
					return false;
				
			}catch(Exception e){
				return false;
			}			
		}

		/**
		 * Returns the new device id, or null if any step fails. The order matters: the base row
		 * must come first because every later table is keyed by its generated id. Each later step
		 * deletes the device before returning null, so a failed call does not leave a partly built
		 * device.
		 */
		public Integer addGL200Device(int customerId, int model, String subModel, String MSISDN, int operator, String nick,
				String color, int authorized, int messageDistributor, String IMEI, long since, int planId, AdminUserInfo adminUserInfo, int serviceId) {
			Integer newId = null;
			try{
				// The customer's main group is checked before anything is stored, so a null here
				// needs no rollback.
				TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
				System.out.println("AQUI 1");
				if (clientMainTree == null){
					System.out.println("MAIN TREE ES NULL");
					return null;
				}
				System.out.println("AQUI 2");
				// A null id means the base row was not created, so there is nothing to delete.
				newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI, since, planId, serviceId);						    				
				if(newId == null)
					return null;
				
				int deviceId = newId.intValue();
				
				// The initial location rows come right after the base row. If they fail, the
				// device is removed before any other table is touched.
				if(!setNewDeviceStatus(deviceId, since)){
					modelDBMethods.deleteNewDevice(newId);
					return null;
				}
				// A blank or whitespace-only nick is replaced after insert because the replacement
				// needs the generated id. For example, id 57 and IMEI "123" give "57 123". A null
				// nick throws here, and the catch deletes the stored rows and returns null.
				if (nick.trim().equals("")){
					nick = newId.toString() + " " + IMEI;
					appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
				}
				boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 0);		
				if (!basicServicesTable){
					modelDBMethods.deleteNewDevice(newId);
					return null;
				}
				
				// Records the initial authorization state against the admin who created the
				// device. A null adminUserInfo throws, and the catch deletes the device.
				boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
				if (!historyTable){
					System.out.println("HISTORY TABLE ES NULL");
					modelDBMethods.deleteNewDevice(newId);
					return null;
				}
				System.out.println("AQUI 22");
				System.out.println("EL GRUPO ES " + clientMainTree.elementId);
				// Adds the device as a "device" node under the customer's main group, with the new
				// id as the element. A null result means the tree insert failed.
				Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId);		
				System.out.println("AQUI 3");
				if(storeInUserTree  == null){
					System.out.println("STORE EN TREE ES NULL");
					modelDBMethods.deleteNewDevice(newId);
					return null;
				}
				System.out.println("AQUI 4");												
					
				// The model row holds the IMEI, the phone number and the operator. On the request
				// path the operator is always 0.
				boolean modelTableOK = modelDBMethods.storeGL200DeviceInGL200Table(newId, IMEI, MSISDN, operator);
				if(!modelTableOK){
					modelDBMethods.deleteNewDevice(newId);
					return null;
				}
			
				
				// Sync entries are created in both the general table and the GL200 table. A
				// failure in either one removes the device.
				boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);											
				if(!generalSyncTableOK){
					modelDBMethods.deleteNewDevice(newId);
					return null;
				}
				
				boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId);			
				if(!specificSyncTableOK){
					modelDBMethods.deleteNewDevice(newId);
					return null;
				}
				
				
				// enabled = 0 is reused for the movement alarm, call config, auto-answer, ignition
				// and speed tables, so all of these start disabled. The movement alarm starts with
				// distance 20.
				int enabled = 0; int distance = 20; int on_alarm_action = 0;
				boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance, on_alarm_action );					
				if(!movementAlertTableOk){
					modelDBMethods.deleteNewDevice(newId);										
					return null;
				}
				
				// Call forwarding starts disabled with no target phone.
				String phoneToCall ="";
				boolean callConfigTableOk =  modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);					
				if(!callConfigTableOk){
					modelDBMethods.deleteNewDevice(newId);								
					return null;
				}
				
				// Auto-answer starts disabled with no allowed phones and one ring.
				String phones = ""; int numberOfRings = 1;
				boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones, numberOfRings);					
				if(!autoAnswerTableOk){
					modelDBMethods.deleteNewDevice(newId);								
					return null;
				}
								
				// Default start/stop settings for the new device, with long-stop detection off and
				// a long-stop time of 10.
				int startStopMode = 0;
				int timeToStop = 1;
				int timeToStart = 1;
				int startSpeed = 5;
				int longStopEnabled = 0;
				int longStopTime = 10;
				boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable(newId, startStopMode, timeToStop, timeToStart, startSpeed, longStopEnabled, longStopTime);
				if(!startStopConfigTableOk){
					modelDBMethods.deleteNewDevice(newId);								
					return null;
				}
				
				// Only the device id is passed, so the distance meter row holds whatever initial
				// values the model table method writes.
				boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);					
				if(!distanceMeterTable){				
					modelDBMethods.deleteNewDevice(newId);								
					return null;
				}
				
				
				boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled);
				if(!ignitionAlertConfigTableOk){										
					modelDBMethods.deleteNewDevice(newId);								
					return null;
				}
				
				// Unlike the alert tables, motor disable is stored with 1 rather than the shared
				// enabled value of 0.
				int motorEnabled = 1;
				boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
				if(!motorDisableConfigTableOk){										
					modelDBMethods.deleteNewDevice(newId);								
					return null;
				}				
				
				
				// Panic button setup takes only the id. A false return removes the device like
				// every other step.
				boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
				System.out.println("AGREGAR PANIC BUTTON RETORNA " + panicButtonConfigTableOk);
				if(!panicButtonConfigTableOk){		
					System.out.println("DEBE BORRAR EL ID " + newId);
					modelDBMethods.deleteNewDevice(newId);								
					return null;
				}
				
				
				

				// Speed alert defaults: mode 2, both limits 0, validity 5 and send interval 60.
				// maxSpeed is passed twice, as the sixth and eighth values.
				int speedMode = 2;
				int minSpeed = 0;
				int maxSpeed = 0;
				int validity = 5;
				int speedSendInterval = 60;
				String units ="";
				boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, speedMode, minSpeed, maxSpeed, validity, speedSendInterval, maxSpeed, units);
				if(!speedOk){
					modelDBMethods.deleteNewDevice(newId);								
					return null;
				}
				
				// Tracking starts disabled in mode 1. Its check and send intervals are 150, rest
				// intervals 3600, and the movement and non-movement durations 4 and 3 with
				// threshold 2.
				int trackingMode = 1;
				int trackingEnabled = 0;
				int trackingCheckInterval = 150;
				int trackingSendInterval = 150;
				int ignitionCheckInterval = 150;
				int ignitionSendInterval = 150;
				int discardNoFix = 1;
				int suspendFRIOnRest = 0;
				int reportNonMovement = 1;
				int reportMovement = 1;
				int changeFixOnRest = 1;
				int nonMovementDuration = 3;
				int movementDuration = 4;
				int movementThreshold = 2;
				int restFixInterval = 3600;
				int restSendInterval = 3600;
				boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId, trackingEnabled, trackingMode, trackingSendInterval, trackingCheckInterval, ignitionSendInterval, ignitionCheckInterval,
																   discardNoFix, suspendFRIOnRest, reportNonMovement, reportMovement, changeFixOnRest,
																   nonMovementDuration, movementDuration, movementThreshold, restFixInterval, restSendInterval);
				if(!trackingOk){
					modelDBMethods.deleteNewDevice(newId);
					return null;
				}
				
				
				
				// The last two general tables, emergency contacts and vehicle data, are filled
				// after all GL200 tables.
				boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
								
				if(!emergencyContactsOK){										
					modelDBMethods.deleteNewDevice(newId);								
					return null;
				}							

				boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(newId);
				if(!vehicleDataTableOk){					
					modelDBMethods.deleteNewDevice(newId);								
					return null;
				}
				
				
				

				// Reached only when every insert above returned success.
				return newId;
			}catch(Exception e){
				// Any exception after the id is allocated, such as a null nick or adminUserInfo,
				// deletes the device. An exception before that point has nothing to delete.
				e.printStackTrace();
				if (newId != null)
					modelDBMethods.deleteNewDevice(newId);
				return null;
			}			
		}
		
		/**
		 * Always queries with model id 10, whatever the domain.
		 */
		public Vector getDomainCustomerPlans(int domainId){
			int modelId = 10;
			return modelDBMethods.getDomainCustomerPlans(domainId, modelId);
		}
		
		/**
		 * Returns the client's GL200 devices that have a resolvable customer plan, each with its
		 * plan details attached. A device whose plan lookup returns null is left out, so the
		 * result can be shorter than the stored list or empty.
		 */
		public Vector getGL200DevicesOfAnUser(int clientId){
			Vector devicesWithPlan = new Vector();
			Vector devices = modelDBMethods.getGL200DevicesOfAnUser(clientId);
			for(int i = 0; i < devices.size(); i++){
				GL200DeviceInfo aux = (GL200DeviceInfo)devices.elementAt(i);
				GL200CustomerPlan plan = modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
				if(plan != null){
					aux.setCustomerPlanDetailedInfo(plan);
					devicesWithPlan.addElement(aux);
					System.out.println("AGREGANDO");
				}
				else
					System.out.println("PLAN ES NULL");
			}			
			return devicesWithPlan;
		}
		
		/**
		 * Loads the device with its communication parameters and attaches the plan details, which
		 * may be null when the plan is not found.
		 */
		public GL200DeviceInfo getGL200DeviceInfo(int deviceId){			
			GL200DeviceInfo deviceInfo = modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);			
			deviceInfo.setCustomerPlanDetailedInfo(modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
			return deviceInfo;
		}
		
		
		public Vector getAllowedServices(int deviceId){
			return modelDBMethods.getAllowedServices(deviceId);
		}

		public Vector getAllPossibleServices() {					
			return modelDBMethods.getAllPossibleServices();
		}
		
		/**
		 * Replaces a device's services: it deletes all current ones, then adds each entry that
		 * parses as an int. Empty, null or non-numeric entries and failed adds are skipped one by
		 * one. For example ["3","","x","7"] leaves services 3 and 7. It returns false only if the
		 * delete or the loop itself throws.
		 */
		public boolean setDeviceServices(int deviceId, String[] services){
			try{
				modelDBMethods.deleteDeviceServices(deviceId);
				for(int i = 0; i < services.length; i++){
					try{
						if(services[i] != null && !services[i].equals("")){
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
		 * Wraps every known service in a <Services> element. Entries that fail the cast or produce
		 * no XML are left out, and an exception outside the loop gives null.
		 */
		@Override
		public String getXMLGetAllServices(HttpServletRequest request){
			try{
				Vector allServices = modelDBMethods.getAllPossibleServices();
				StringBuffer xml = new StringBuffer();
				xml.append("<Services>");
				for(int i = 0; i < allServices.size(); i++){
					try{
						GL200Service service = (GL200Service)allServices.elementAt(i);
						StringBuffer resultXML = makeServiceXML(service);
						if(resultXML != null)
							xml.append(resultXML);
					}catch(Exception e){}
				}
				xml.append("</Services>");
								
				return xml.toString();
			}catch(Exception e){
				return null;
			}
		}
				
		
		@Override
		public String getXMLGetDeviceAllowedServices(HttpServletRequest request){
			try{
				int deviceId = Integer.parseInt(request.getParameter("deviceId"));
				GL200DeviceInfo deviceInfo = getGL200DeviceInfo(deviceId);
				if(deviceInfo == null)
					return null;
				
				Vector services = modelDBMethods.getAllowedServices(deviceId);
				StringBuffer xml = new StringBuffer();
				xml.append("<Services>");
				for(int i = 0; i < services.size(); i++){
					try{
						GL200Service service = (GL200Service)services.elementAt(i);
						StringBuffer resultXML = makeServiceXML(service);
						if(resultXML != null)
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
		 * Writes one <Service> element with id, name and description inside CDATA sections. A null
		 * service throws inside the try and gives null, which both callers skip.
		 */
		public StringBuffer makeServiceXML(GL200Service service){
			try{				
				StringBuffer xml = new StringBuffer();
				xml.append("<Service>");					
				xml.append("<Id><![CDATA[" + service.id + "]]></Id>");
				xml.append("<Name><![CDATA[" + service.name + "]]></Name>");
				xml.append("<Description><![CDATA[" + service.description + "]]></Description>");								
				xml.append("</Service>");								
				return xml;	
			}catch(Exception e){
				return null;
			}
		}		
		
		/**
		 * Builds a <GL200Info> document from the device, its plan and its vehicle data. A missing
		 * deviceId or any failure while loading or writing returns null.
		 */
		@Override
		public String getXMLGetDeviceInfo(HttpServletRequest request){
			try{				
				int deviceId = Integer.parseInt(request.getParameter("deviceId"));
				GL200DeviceInfo deviceInfo = getGL200DeviceInfo(deviceId);
				VehicleData vehicleData = appController.dataBaseController.getDeviceVehicleData(deviceId);
				deviceInfo.setVehicelData(vehicleData);
				if(deviceInfo == null)
					return null;
				
				StringBuffer xml = new StringBuffer("<GL200Info>");
				xml.append("<Id><![CDATA[" + deviceInfo.idDevice + "]]></Id>");
				xml.append("<Nick><![CDATA[" + deviceInfo.nick + "]]></Nick>");
				xml.append("<Color><![CDATA[" + deviceInfo.color + "]]></Color>");
				xml.append("<IMEI><![CDATA[" + deviceInfo.IMEI + "]]></IMEI>");
				xml.append("<Authorized><![CDATA[" + deviceInfo.authorized + "]]></Authorized>");
				xml.append("<Since><![CDATA[" + deviceInfo.since + "]]></Since>");
				xml.append("<MSISDN><![CDATA[" + deviceInfo.MSISDN + "]]></MSISDN>");
				xml.append("<CustomerPlanInfo>");
				// The plan id is always written, even when no plan details were found.
				xml.append("<PlanId><![CDATA[" + deviceInfo.customerPlan + "]]></PlanId>");
				// Plan name and operator are written only when the customer plan was found.
				if (deviceInfo.customerPlanInfo != null) {
					xml.append("<PlanName><![CDATA[" + deviceInfo.customerPlanInfo.name + "]]></PlanName>");											
					xml.append("<OperatorName><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorName + "]]></OperatorName>");
					xml.append("<OperatorId><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorId + "]]></OperatorId>");				
				}
				xml.append("</CustomerPlanInfo>");
				// The vehicle data read before building the XML is nested at the end, after the
				// plan block.
				xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
				xml.append("</GL200Info>");								
				return xml.toString();							
			}catch(Exception e){				
				return null;
			}
		}
		
		
		/**
		 * Changes only the device's phone number. The result carries code 0 for both success and
		 * failure, so the success flag is what tells them apart.
		 */
		@Override
		public OperationResult editDeviceCommParamsFromRequestObject(
				HttpServletRequest request, AdminUserInfo userInfo) {
			try{
				StringBuffer log = new StringBuffer();
		    	
	    		int deviceId = Integer.parseInt(request.getParameter("deviceId"));				
				String MSISDN = request.getParameter("phone");
							
				boolean result  = modelDBMethods.editGL200CommParams(deviceId, MSISDN);		    			    	
		    	
				if(result){					
					return new OperationResult(log, true, null, 0);
				}
				else{					
					log.append("Error almacenando informacion. Error saving device info.\n");
					return new OperationResult(log, false, null, 0);
				}
				
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}
		
		
		/**
		 * Replaces the device's services from a colon-separated list. Unlike the add path, a
		 * missing "services" parameter throws and returns null. An empty string splits to [""],
		 * which clears every service, because the empty entry is skipped after the delete.
		 */
		@Override
		public OperationResult editDeviceServices(
				HttpServletRequest request, AdminUserInfo userInfo) {
			try{
				StringBuffer log = new StringBuffer();
		    	
	    		int deviceId = Integer.parseInt(request.getParameter("deviceId"));				
				String services = request.getParameter("services");
		    	String[] serviceIds = services.split(":");												
				
				boolean result  = setDeviceServices(deviceId , serviceIds);		    			    	
		    	
				if(result){					
					return new OperationResult(log, true, null, 0);
				}
				else{					
					log.append("Error almacenando informacion. Error saving device info.\n");
					return new OperationResult(log, false, null, 0);
				}
				
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}
		
		
		/**
		 * Writes the vehicle fields in a fixed order inside CDATA sections. A null vehicleData
		 * throws inside the try and returns null.
		 */
		public StringBuffer makeXMLVehicleData(VehicleData vehicleData){
			try{				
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
			}catch(Exception e){
				return null;
			}
		}
}
