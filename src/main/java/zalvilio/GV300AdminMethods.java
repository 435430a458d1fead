/*
 * Handles admin operations for GV300 tracking devices: creating them, reading them back as XML,
 * and editing their phone number and allowed services. Request-level entry points read HTTP
 * parameters and pass them to addGV300Device or setDeviceServices. addGV300Device writes the new
 * device into a fixed sequence of shared and model tables, and any failure after the first insert
 * undoes the device through deleteNewDevice. Read paths join device rows with customer-plan and
 * vehicle data, and each text value passes through cdataText before it goes into a CDATA section.
 * appController and the modelDBMethods built from it are the only state, and failures mostly come
 * back as null or false rather than exceptions.
 */
package zalvilio;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import queclink_gv300.GV300CustomerPlan;
import queclink_gv300.GV300DeviceInfo;
import queclink_gv300.GV300Service;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

/**
 * Model-specific implementation of the generic admin hooks. Calls to
 * appController.dataBaseController write tables shared by all models, and calls to modelDBMethods
 * write the GV300 tables.
 */
public class GV300AdminMethods extends GenericModelAdminController {

	/**
	 * Source of dataBaseController, used for every table that is not specific to this model.
	 */
	ClientsAndDevicesController appController;
	/**
	 * GV300 table access. The constructor builds it from the same appController, so both paths use
	 * one controller.
	 */
	GV300AdminDataBaseMethods modelDBMethods;
	
	public GV300AdminMethods(ClientsAndDevicesController appController) {
		
		this.appController = appController;
		// Built here so every later method can use modelDBMethods without a null check.
		modelDBMethods = new GV300AdminDataBaseMethods(appController);
	}
	
	@Override
	public OperationResult addDeviceFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo, int messageDistributor) {
		try {
			StringBuffer log = new StringBuffer();
			int customerId = Integer.parseInt(request.getParameter("customerId"));
			
			int model =  Integer.parseInt(request.getParameter("modelId"));
			
			String subModel = request.getParameter("subModel");
			int planId = Integer.parseInt(request.getParameter("planId"));
			
	    	String MSISDN = request.getParameter("phone");
	    	// The operator and the service id are not read from the request and are always stored
	    	// as 0.
	    	int operator =  0;
	    	int authorized =  Integer.parseInt(request.getParameter("authorized"));
	    	
	    	String nick = request.getParameter("deviceName");
			String color = request.getParameter("color");
			
	    	String IMEI = request.getParameter("IMEI");
	    	
	    	int serviceId =  0;
	    	
			// One timestamp is used as the registration time, the initial status time and the
			// authorization-history time.
			long since = System.currentTimeMillis();
			
			// Returns null both when nothing was stored and when a partly stored device was rolled
			// back.
			Integer newId = addGV300Device(customerId, model, subModel, MSISDN, operator, nick, color, authorized, messageDistributor, IMEI, since, planId, userInfo, serviceId);
			
			String services = request.getParameter("services");
			// The services parameter is colon-separated, so "3:7" becomes {"3","7"}. When the
			// parameter is absent, the empty array makes setDeviceServices only clear existing
			// services.
			String[] serviceIds = (services==null)?new String[0]:services.split(":");
			if (newId != null) {
				// Services can only be attached once the device id exists. The boolean result is
				// ignored, so a service problem does not turn a successful add into a failure.
				setDeviceServices(newId, serviceIds);
			}

	    	StringBuffer xml = new StringBuffer("<AdminResult>");
	    	if (newId != null) {
	    		// Success carries the new id with code 0, while a failed store gives code 1 and a
	    		// message in the log.
	    		return new OperationResult(log, true, newId, 0);
	    	} else {
	    		log.append("Error almacenando equipo. Error saving device info.\n");
		    	return new OperationResult(log, false, null, 1);
	    	}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Writes the device's first location record, locationId 1 with empty comments, into the
	 * current-location table and then the history table. If the first insert fails it returns
	 * false without trying the history insert; the caller does any cleanup.
	 */
	public boolean setNewDeviceStatus(int deviceId, long time) {
		try {
		    //devices have to be consistent between DeviceLocation and DevicesLocationHistory
			
			Date date = new Date(time);
			// Date.toString formats the instant in the JVM's default time zone, as in "Mon Jan 05
			// 10:00:00 GMT 2015".
			String timeTextUTC = date.toString();
			String locationComments = "";
			int locationId = 1;
			boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);
			if (deviceLocationTable == false) {
				return false;
			}
			boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId, locationId, locationComments, time, timeTextUTC);
			if (deviceLocationHistoryTable==true) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Registers a device through an ordered chain of inserts. The customer must already have a
	 * main tree group, otherwise the method returns null before anything is written. Once the
	 * basic row yields newId, each failed step calls deleteNewDevice(newId) and returns null, and
	 * exceptions reach the same rollback through the catch. nick must not be null because it is
	 * trimmed, and adminUserInfo must not be null.
	 */
	public Integer addGV300Device(int customerId, int model, String subModel, String MSISDN, int operator, String nick, String color, int authorized, int messageDistributor, String IMEI, long since, int planId, AdminUserInfo adminUserInfo, int serviceId) {
		Integer newId = null;
		try {
			TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");
			if (clientMainTree == null) {
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			System.out.println("AQUI 2");
			// The literal "IMEI" is the identifier-type argument and the IMEI variable is its
			// value. A null id means nothing was stored, so there is nothing to roll back yet.
			newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor, "IMEI",  IMEI, since, planId, serviceId);
			if (newId == null) {
				return null;
			}
			int deviceId = newId;
			// The initial status is written straight after the basic row, before any configuration
			// table.
			if (!setNewDeviceStatus(deviceId, since)) {
				this.modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			// A blank nick is replaced by the id and the IMEI. For example, id 42 and IMEI
			// 123456789012345 give the nick "42 123456789012345", and the edit is saved at once.
			if (nick.trim().equals("")) {
				nick = newId.toString() + " " + IMEI;	
				appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
			}
			boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 1);
			if ( basicServicesTable== false) {
				this.modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			// Records the starting authorization value as a "new_device" change made by the admin
			// user.
			boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
			if (historyTable == false) {
				System.out.println("HISTORY TABLE ES NULL");
				this.modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			System.out.println("AQUI 22");
			System.out.println("EL GRUPO ES " + clientMainTree.elementId);
			// Attaches the device as a "device" element under the customer's main group fetched at
			// the start. A null element id means the link failed.
			Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId);
			System.out.println("AQUI 3");
			if (storeInUserTree == null) {
				System.out.println("STORE EN TREE ES NULL");
				this.modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			System.out.println("AQUI 4");
			boolean modelTableOK = modelDBMethods.storeGV300DeviceInGV300Table(newId, IMEI, MSISDN, operator);
			if (modelTableOK == false) {
				this.modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
			if (generalSyncTableOK == false) {
				this.modelDBMethods.deleteNewDevice(newId);
				return null;
			} 
			
			boolean specificSyncTableOK =  modelDBMethods.storeDeviceInSpecificSyncTable(newId);
			if (specificSyncTableOK == false) {
				this.modelDBMethods.deleteNewDevice(newId);
				return null;
			} 
			
			// enabled = 0 is reused for the movement, call, ignition and speed-alert rows, so all
			// of those start switched off.
			int enabled = 0;
			int distance = 20;
			int on_alarm_action = 0;
			
			boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance, on_alarm_action);
			
			if (movementAlertTableOk == false) {
				this.modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			// The call configuration starts with no phone number.
			String phoneToCall = ""; 
			boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
			if (callConfigTableOk == false) {
				this.modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			int callEnabled = 0;
			int currentCallMode = 2;
			int stealthy_phone_number = 0;
			int stealthy_microphone = 5;
			int stealthy_speaker = 0;
			int send_alarm_message = 0;
			// Auto-answer starts with calls off, call mode 2 and microphone level 5.
			boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, callEnabled, currentCallMode, stealthy_phone_number, stealthy_microphone, stealthy_speaker, send_alarm_message);

			if (autoAnswerTableOk == false) {
					this.modelDBMethods.deleteNewDevice(newId);
					return null;
			}
			
			int startStopMode = 0;
			int timeToStop = 1;
			int timeToStart = 1;
			int startSpeed = 5;
			int longStopEnabled = 0;
			int longStopTime = 10;
			
			// The idle/start-stop row starts in mode 0, with a long stop of 10 off.
			boolean startStopConfigTableOk = modelDBMethods.storeDeviceInIdleAlarmTable(newId, startStopMode, timeToStop, timeToStart, startSpeed, longStopEnabled, longStopTime);

			if (startStopConfigTableOk == false) {
					this.modelDBMethods.deleteNewDevice(newId);
					return null;
			}
			
			boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);
			if (distanceMeterTable == false) {
					this.modelDBMethods.deleteNewDevice(newId);
					return null;
			}
			
			boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled);
			if (ignitionAlertConfigTableOk == false) {
					this.modelDBMethods.deleteNewDevice(newId);
					return null;
			}
			
			// Unlike the alert flags above, this flag is passed as 1.
			int motorEnabled = 1;
			boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
			if (motorDisableConfigTableOk == false) {
					this.modelDBMethods.deleteNewDevice(newId);
					return null;
			}
			
			boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
			System.out.println("AGREGAR PANIC BUTTON RETORNA " + panicButtonConfigTableOk);
			
			if (panicButtonConfigTableOk == false) {
					System.out.println("DEBE BORRAR EL ID " + newId);
					this.modelDBMethods.deleteNewDevice(newId);
					return null;
			}
			
			int speedMode = 2;
			int minSpeed = 0;
			int maxSpeed = 0;
			int validity = 5;
			int speedSendInterval = 60;
			String units = "";
			
			// The 0 in maxSpeed fills both the fifth and the eighth arguments.
			boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, speedMode, minSpeed, maxSpeed, validity, speedSendInterval, maxSpeed, units);
			
			if (speedOk == false) {
					this.modelDBMethods.deleteNewDevice(newId);
					return null;
			}
			
			// Tracking starts off, in mode 4 with send interval 90, mileage 500 and report
			// interval 3600, with no-fix discarding set to 1.
			int trackingMode = 4;
			int trackingEnabled = 0;
			int trackingSendInterval = 90;
			int mileage = 500;
			int discardNoFix = 1;
			int periodEnable = 0; //always disable
			int IGFReportInterval = 3600;
			boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId, trackingEnabled, trackingMode, trackingSendInterval, mileage, discardNoFix, periodEnable, IGFReportInterval);
			if (trackingOk == false) {
					this.modelDBMethods.deleteNewDevice(newId);
					return null;
			}
			
			// The helper turns its own exceptions into false, so a failure here takes the same
			// rollback path as the other steps.
			boolean harshDrivingOk = this.insertDeviceInHarshDrivingTable(newId);
			
			if (harshDrivingOk == false) {
					this.modelDBMethods.deleteNewDevice(newId);
					return null;
			}
			
			boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
			if (emergencyContactsOK == false) {
				this.modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(newId);
			if (vehicleDataTableOk == false) {
				this.modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			// Reached only after every table above accepted the device.
			return newId;
		} catch (Exception e) {
			e.printStackTrace();
				
			// Rolls back only when an id was already assigned. An exception before the basic
			// insert leaves nothing to delete.
			if (newId != null)
				modelDBMethods.deleteNewDevice(newId);
			return null;
		}
	}
	
	/**
	 * Plan lookups are always scoped to model id 9 for this controller.
	 */
	public Vector getDomainCustomerPlans(int domainId) {
		int modelId = 9;
		return this.modelDBMethods.getDomainCustomerPlans(domainId, modelId);
	}
	
	/**
	 * Returns only devices whose plan lookup succeeds. Devices with a null plan are dropped, so
	 * the result can be shorter than the device list, and each kept device object is filled with
	 * its plan in place.
	 */
	public Vector getGV300DevicesOfAnUser(int clientId) {
		Vector devicesWithPlan = new Vector();
		Vector devices = this.modelDBMethods.getGV300DevicesOfAnUser(clientId);
		for (int i=0; i<devices.size(); i++) {
			GV300DeviceInfo aux = (GV300DeviceInfo)devices.elementAt(i);

				GV300CustomerPlan plan = this.modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
				if (plan!=null) {
					aux.setCustomerPlanDetailedInfo(plan);
					devicesWithPlan.addElement(aux);
					System.out.println("AGREGANDO");
				} else {
					System.out.println("PLAN ES NULL");
				}
		}
		return devicesWithPlan;
	}
	

	public GV300DeviceInfo getGV300DeviceInfo(int deviceId) {
		// Joins the device row with its detailed customer plan, looked up by the device's
		// customerPlan id.
		GV300DeviceInfo deviceInfo = this.modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
		deviceInfo.setCustomerPlanDetailedInfo(this.modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
		return deviceInfo;
	}
	
	public Vector getAllowedServices(int deviceId) {
		return this.modelDBMethods.getAllowedServices(deviceId);
	}
	
	public Vector getAllPossibleServices() {
		return this.modelDBMethods.getAllPossibleServices();
	}
	
	/**
	 * Replace semantics: all current services are deleted, then each listed id is added. Blank or
	 * non-numeric entries are skipped one by one, so {"3","","x","7"} adds 3 and 7. The result is
	 * true unless the loop setup or the delete throws, because individual add results are not
	 * checked.
	 */
	public boolean setDeviceServices(int deviceId, String[] services) {
		try {
			this.modelDBMethods.deleteDeviceServices(deviceId);
			for (int i=0; i<services.length; i++) {
				try {
					if (services[i] == null || services[i].equals("")) {
						continue;
					}
					int serviceId = Integer.parseInt(services[i]);
					this.modelDBMethods.addServiceToDevice(deviceId, serviceId);
				} catch (Exception ex) {
					
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	@Override
	public String getXMLGetAllServices(HttpServletRequest request) {
		try {
			Vector allServices = this.modelDBMethods.getAllPossibleServices();
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			for (int i = 0; i < allServices.size(); i++) {
				try {
					GV300Service service = (GV300Service) allServices.elementAt(i);
					StringBuffer resultXML = makeServiceXML(service);
					if (resultXML != null) {
						xml.append(resultXML);
					}
				} catch (Exception ex) {

				}
			}
			xml.append("</Services>");
			return xml.toString();
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public String getXMLGetDeviceAllowedServices(HttpServletRequest request) {
		try {
		int deviceId = Integer.parseInt(request.getParameter("deviceId"));
		GV300DeviceInfo deviceInfo = this.getGV300DeviceInfo(deviceId);
		if (deviceInfo == null) {
			return null;
		} 
		Vector services = this.modelDBMethods.getAllowedServices(deviceId);
	    StringBuffer xml = new StringBuffer();
		xml.append("<Services>");
		for (int i = 0; i < services.size(); i++) {
			try {
				GV300Service service = (GV300Service) services.elementAt(i);
				StringBuffer resultXML = makeServiceXML(service);
				if (resultXML != null) {
					xml.append(resultXML);
			    }
			} catch (Exception ex) {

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
	 * Every field passes through cdataText. A null return tells callers to skip this service.
	 */
	public StringBuffer makeServiceXML(GV300Service service) {
		try {
			StringBuffer xml = new StringBuffer(); 
			xml.append("<Service>");
			xml.append("<Id><![CDATA[" + cdataText(service.id) + "]]></Id>");
			xml.append("<Name><![CDATA[" + cdataText(service.name) + "]]></Name>");
			xml.append("<Description><![CDATA[" + cdataText(service.description) + "]]></Description>");
			xml.append("</Service>");
			return xml;
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public String getXMLGetDeviceInfo(HttpServletRequest request) {
		try {
		int deviceId = Integer.parseInt(request.getParameter("deviceId"));
		GV300DeviceInfo deviceInfo = getGV300DeviceInfo(deviceId);
		VehicleData vehicleData = appController.dataBaseController.getDeviceVehicleData(deviceId);
		deviceInfo.setVehicelData(vehicleData);
		if (deviceInfo == null) {
			return null;
		} 
		StringBuffer xml = new StringBuffer("<GV300Info>");
		xml.append("<Id><![CDATA[" + cdataText(deviceInfo.idDevice) + "]]></Id>");
		xml.append("<Nick><![CDATA[" + cdataText(deviceInfo.nick) + "]]></Nick>");
		xml.append("<Color><![CDATA[" + cdataText(deviceInfo.color) + "]]></Color>");
		xml.append("<IMEI><![CDATA[" + cdataText(deviceInfo.IMEI) + "]]></IMEI>");
		xml.append("<Authorized><![CDATA[" + cdataText(deviceInfo.authorized) + "]]></Authorized>");
		xml.append("<Since><![CDATA[" + cdataText(deviceInfo.since) + "]]></Since>");
		xml.append("<MSISDN><![CDATA[" + cdataText(deviceInfo.MSISDN) + "]]></MSISDN>");
		xml.append("<CustomerPlanInfo>");
		xml.append("<PlanId><![CDATA[" + cdataText(deviceInfo.customerPlan) + "]]></PlanId>");
		if (deviceInfo.customerPlanInfo != null) {
			xml.append("<PlanName><![CDATA[" + cdataText(deviceInfo.customerPlanInfo.name) + "]]></PlanName>");
			xml.append("<OperatorName><![CDATA[" + cdataText(deviceInfo.customerPlanInfo.operator.operatorName) + "]]></OperatorName>");
			xml.append("<OperatorId><![CDATA[" + cdataText(deviceInfo.customerPlanInfo.operator.operatorId) + "]]></OperatorId>");
		}
		xml.append("</CustomerPlanInfo>");
		xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
		xml.append("</GV300Info>");
		return xml.toString();
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo) {
		try {
			StringBuffer log = new StringBuffer();
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			String MSISDN = request.getParameter("phone");

	    	boolean result = this.modelDBMethods.editGV300CommParams(deviceId, MSISDN);
	    	
	    	if (result) {
	    		return new OperationResult(log, true, null, 0);
	    	} else {
	    		log.append("Error almacenando informacion. Error saving device info.\n");
		    	return new OperationResult(log, false, null, 0);
	    	}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	public OperationResult editDeviceServices(HttpServletRequest request, AdminUserInfo userInfo) {
		try {
			StringBuffer log = new StringBuffer();
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			String services = request.getParameter("services");
			String[] serviceIds = services.split(":");
			boolean result = setDeviceServices(deviceId, serviceIds);
	    	
	    	if (result) {
	    		return new OperationResult(log, true, null, 0);
	    	} else {
	    		log.append("Error almacenando informacion. Error saving device info.\n");
		    	return new OperationResult(log, false, null, 0);
	    	}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Renders the vehicle fields in a fixed order inside a VehicleData element, and returns null
	 * on any exception.
	 */
	public StringBuffer makeXMLVehicleData(VehicleData vehicleData) {
		try {
			StringBuffer xml = new StringBuffer();
			xml.append("<VehicleData>");
			xml.append("<Type><![CDATA[" + cdataText(vehicleData.type) + "]]></Type>");
			xml.append("<Brand><![CDATA[" + cdataText(vehicleData.brand) + "]]></Brand>");
			xml.append("<Model><![CDATA[" + cdataText(vehicleData.model) + "]]></Model>");
			xml.append("<Year><![CDATA[" + cdataText(vehicleData.year) + "]]></Year>");
			xml.append("<Color><![CDATA[" + cdataText(vehicleData.color) + "]]></Color>");
			xml.append("<License><![CDATA[" + cdataText(vehicleData.license) + "]]></License>");
			xml.append("<Doors><![CDATA[" + cdataText(vehicleData.doors) + "]]></Doors>");
			xml.append("<SerialNumber><![CDATA[" + cdataText(vehicleData.serialNumber) + "]]></SerialNumber>");
			xml.append("<ExternalId><![CDATA[" + cdataText(vehicleData.externalId) + "]]></ExternalId>");
			xml.append("</VehicleData>");
			return xml;
		} catch (Exception e) {
			return null;
		}
	}
	
	private static String cdataText(Object value) {
		// String.valueOf turns null into "null" and numbers into digits. Each "]]>" is split
		// across two CDATA sections so it cannot end the section early: "a]]>b" becomes
		// "a]]]]><![CDATA[>b", which a parser reads back as "a]]>b".
		return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
	}
	
	
	
	/**
	 * Writes the default harsh-driving row for a new device, switched off and in mode 1. Speed
	 * bands are 100 and 60, with delta pairs 20/20, 18/18 and 16/16. Turn-and-brake is set to
	 * 40/60 and acceleration to 30/65, with every output setting 0.
	 */
	public boolean insertDeviceInHarshDrivingTable(int deviceId) {
		try {
		 int enabled = 0;
		 int mode = 1;
		 int highSpeed = 100;
		 int deltaVHB = 20;
		 int deltaVHA = 20;
		 
		 int mediumSpeed = 60;
		 int deltaVMB = 18;
		 int deltaVMA = 18;
		 
		 int deltaVLB = 16;
		 int deltaVLA = 16;
         int outputId = 0;
         int outputStatus = 0;
		 int duration = 0;
		 int toggleTimes = 0;
         int turnAndBreakThreshold = 40;
		 int turnAndBreakDuration = 60;
		 int accelerateThreshold = 30;
		 int accelerateDuration = 65;
		 // Exceptions from the store call are caught below and returned as false, so
		 // addGV300Device can roll back.
		 return modelDBMethods.storeDeviceInHarshDrivingTable(deviceId, enabled, mode, highSpeed, deltaVHB, deltaVHA, mediumSpeed, deltaVMB, deltaVMA, deltaVLB, deltaVLA, outputId, outputStatus, duration, toggleTimes, turnAndBreakThreshold, turnAndBreakDuration, accelerateThreshold, accelerateDuration);
		} catch (Exception e) {
			return false;
		}
	}
	
}
