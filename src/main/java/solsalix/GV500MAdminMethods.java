/*
 * Backs the admin screens for one device model. A new device is registered by writing a chain of
 * rows with default settings to the shared database (appController.dataBaseController) and to the
 * model tables (modelDBMethods), and deleteNewDevice(newId) undoes a failed registration. Device,
 * plan, service, vehicle and query data are rendered as CDATA-wrapped XML strings. A tracking
 * configuration edit is stored first, then turned into command messages that are queued as
 * "pending" rows in the results database of the device's distribution group. Registration runs
 * addGV500MDevice before setDeviceServices, which needs the new id; each send helper opens and
 * closes its own results-database connection.
 */
package solsalix;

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

import queclink_gv500m.GV500MCommand;
import queclink_gv500m.GV500MConfig;
import queclink_gv500m.GV500MCrashDetectionConfig;
import queclink_gv500m.GV500MCustomerPlan;
import queclink_gv500m.GV500MDBMethods;
import queclink_gv500m.GV500MDBMethods_Results;
import queclink_gv500m.GV500MDeviceInfo;
import queclink_gv500m.GV500MDigitalInputEvent;
import queclink_gv500m.GV500MHarshDrivingConfig;
import queclink_gv500m.GV500MRawData;
import queclink_gv500m.GV500MService;
import queclink_gv500m.GV500MSpecificMessageBuilder;
import queclink_gv500m.GV500MStartStopConfig;
import queclink_gv500m.GV500MTrackingConfig;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

/**
 * Each overridden method receives the servlet request, reads its parameters by name, and returns
 * either an OperationResult or an XML string. Any exception makes it return null.
 */
public class GV500MAdminMethods extends GenericModelAdminController{

	/**
	 * Gives access to the shared database controller and to the e-mail XML builder used by
	 * getXMLSentEmails.
	 */
	ClientsAndDevicesController appController;
	/**
	 * Built in the constructor from the same appController. Handles the model-specific admin
	 * tables, plan and service lookups, and the deleteNewDevice rollback.
	 */
	GV500MAdminDataBaseMethods modelDBMethods;
	
	public GV500MAdminMethods(ClientsAndDevicesController appController) {
		this.appController = appController;
		this.modelDBMethods = new GV500MAdminDataBaseMethods(appController);
	}	
	
	@Override
	public OperationResult addDeviceFromRequestObject(HttpServletRequest request,AdminUserInfo userInfo,int messageDistributor) {
		try{
    		StringBuffer log = new StringBuffer();

    		int customerId = Integer.parseInt(request.getParameter("customerId"));
    		int modelId = Integer.parseInt(request.getParameter("modelId"));
    		String subModel = request.getParameter("subModel");
    		int planId = Integer.parseInt(request.getParameter("planId"));
    		String MSISDN = request.getParameter("phone");
    		// operator and serviceId are fixed at 0 for every device added this way.
    		int operator = 0;
    		int authorized = Integer.parseInt(request.getParameter("authorized"));
    		String nick = request.getParameter("deviceName");
    		String color = request.getParameter("color");
    		String IMEI = request.getParameter("IMEI");
    		int serviceId = 0;
    		long since = System.currentTimeMillis();
    		
    		Integer newId = addGV500MDevice(customerId,MODEL_ID,subModel,MSISDN,operator,nick,color,authorized,messageDistributor,IMEI,since,planId,userInfo,serviceId);
    		
    		//ahora insertar los otros servicios
    		String services = request.getParameter("services");
    		// A missing services parameter gives no services.
    		String[] serviceIds = (services==null)?new String[0]:services.split(":");
    		// Services are written only after the device exists. For example, "3:7" becomes
    		// ["3","7"], while an empty parameter yields [""], which setDeviceServices skips.
    		if (newId != null)
    			setDeviceServices(newId, serviceIds);
    		
    		StringBuffer xml = new StringBuffer("<AdminResult>");    		
    		// On success the result carries the new device id and code 0. On failure it carries no
    		// id and code 1.
    		if(newId != null)			
    			return new  OperationResult(log, true, newId,0);
    		log.append("Error almacenando equipo. Error saving device info.\n");
    		return new  OperationResult(log, false, null,1);    			
        }
        catch(Exception e) {    
        		e.printStackTrace();
        		return null;
        	}		    		
	}

	/**
	 * Writes the initial location record, locationId 1 with empty comments, first to the
	 * current-location table and then to the history table. Either write failing, or any
	 * exception, gives false, which addGV500MDevice treats as a reason to roll back.
	 */
	public boolean setNewDeviceStatus(int deviceId,long time) {
		try{
			Date date = new Date(time);
	        // Date.toString formats the instant in the JVM default time zone, for example "Mon Jan
	        // 05 10:00:00 UTC 2015" when that zone is UTC.
	        String timeTextUTC = date.toString(); 
	        
	        String locationComments = "";
    		int locationId = 1;
    		
			boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);
    		// When the first insert fails, the history write is not attempted.
    		if (!deviceLocationTable)
    			return false;
    			
    		boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId, locationId, locationComments, time, timeTextUTC);
    		if (!deviceLocationHistoryTable)
    			return false;
			return true;
		}
		catch(Exception e) {
			return false; 
		}
	}
	
	//devuelve el id del nuevo device
	public Integer addGV500MDevice(int customerId,int model,String subModel,String MSISDN,int operator,String nick,String color, int authorized, int messageDistributor, String IMEI,long since,int planId,AdminUserInfo adminUserInfo, int serviceId) {
    	// Declared outside the try so the catch block can delete a device whose id was already
    	// assigned.
    	Integer newId = null;
    	
    	try{
    		
    		//verificar que el client tiene un main tree
    	    	TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
    	    	System.out.println("AQUI 1");
    	    	// Nothing has been written yet at this point, so returning null needs no cleanup.
    	    	if (clientMainTree == null){
    	    		System.out.println("MAIN TREE ES NULL");
    	    		return null;
    	    	}
    	    	System.out.println("AQUI 2");
    	    	
    		//creo el device
    	    	String deviceTypeString = "IMEI";
    	   	// The basic-table insert creates the device and yields its generated id. A null id
    	   	// means no row exists, so no rollback is done.
    	   	newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId,model, subModel,nick, color, authorized, messageDistributor, deviceTypeString, IMEI, since,planId,serviceId);
    	   	if (newId == null)
    	   		return null;
    	  
    	   	//guardo el status inicial en la tabla de localizacion
    	   	int deviceId = newId;
    	   	// From this step on, any failure must remove the partly created device, because later
    	   	// tables reference newId.
    	   	boolean setStatusOK = setNewDeviceStatus(deviceId, since);
    	   	if (!setStatusOK){
    	   		if (!modelDBMethods.deleteNewDevice(newId)){
				}
    	   		return null;
    	   	}
    	   	
    	   	//verificar si nick es en blanco, poner nick = id + espacio + IMEI
    	   	if (nick.trim().equals("")){
    	   		nick = newId.toString() + " " + IMEI;
    	   		appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
    	   	}
  
    	   	
    	   	//guardar los servicios del device 
    	   	boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId,0);		    		
    		if (basicServicesTable == false){    			
    			if (!modelDBMethods.deleteNewDevice(newId)){    				
    			}
    			return null;
    		}

			// Records the initial authorization value as a "new_device" change by the admin user;
			// adminUserInfo must be non-null or the exception path rolls the device back.
			boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
			if (historyTable == false){
				System.out.println("HISTORY TABLE ES NULL");
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}
			
			//crear el device en el tree del cliente
   	    	System.out.println("EL GRUPO ES " + clientMainTree.elementId);
   	    	String deviceGroupType = "device";
			// Adds a "device" node under the client's main group, linked to newId. A null return
			// means the node was not stored.
			Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, deviceGroupType, customerId, "", newId);
			System.out.println("AQUI 3");
			if (storeInUserTree == null){
	    		System.out.println("STORE EN TREE ES NULL");
	    		if (!modelDBMethods.deleteNewDevice(newId)){
    				
    			}
	    		return null;
	    	}
			System.out.println("AQUI 4");
			
    		//guardo el device en la tabla del gv500m
    		boolean modelTableOK = modelDBMethods.storeGV500MDeviceInGV500MTable(newId,IMEI,MSISDN,operator);
    		if (modelTableOK == false){
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}
    		
    		//guardar el device en la tabla para sincronizacion general
    		boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
    		if (!generalSyncTableOK){
    			if (!modelDBMethods.deleteNewDevice(newId)){
    			}
    			return null;
    		}
    		
    		//guardar el device en la tabla para sincronizacion especifica de este modelo
    		boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId);
    		if (!specificSyncTableOK){
    			if (!modelDBMethods.deleteNewDevice(newId)){
    			}
    			return null;
    		}
    		
    		
    		//agregar el device a las tablas de comandos para el device
    		
			int enabled = 0;
			int distance = 20;
			int on_alarm_action = 0;
			boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance, on_alarm_action);
			if (!movementAlertTableOk){
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}
			
			String phoneToCall = "";
			boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
			if (!callConfigTableOk){
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}
			
			
			String phones = "";
			int numberOfRings = 1;
			boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones, numberOfRings);
			if (!autoAnswerTableOk){
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}
			

			// Start/stop defaults: mode 0, stop after 60, start after 5 at speed 5, long stop
			// disabled with time 10.
			int startStopMode = 0;
			int timeToStop = 60;
			int timeToStart = 5;
			int startSpeed = 5;
			int longStopEnabled = 0;
			int longStopTime = 10;
			boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable(newId, startStopMode, timeToStop, timeToStart, startSpeed, longStopEnabled, longStopTime);
			
			
			if (!startStopConfigTableOk){
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}

			
			boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);
			if (!distanceMeterTable){
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}
			
			boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled); 
			if (!ignitionAlertConfigTableOk){
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}

			
			// Unlike the other feature rows, the motor-disable config starts with its flag at 1.
			int motorEnabled = 1;
			boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
			
			if (!motorDisableConfigTableOk){
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}

			
			boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId); 
			System.out.println("AGREGAR PANIC BUTTON RETORNA " + panicButtonConfigTableOk);
			if (!panicButtonConfigTableOk){
				System.out.println("DEBE BORRAR EL ID " + newId);
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}
			
			
			
			// Speed-alert defaults: mode 2, min and max 0, validity 5, send interval 60, empty
			// units. maxSpeed fills two argument positions.
			int speedMode = 2;
			int minSpeed = 0;
			int maxSpeed = 0;
			int validity = 5;
			int speedSendInterval = 60;
			String units = "";
			boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, speedMode, minSpeed, maxSpeed, validity,speedSendInterval,maxSpeed,units);
			if (!speedOk){
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}
			
			
			// Tracking defaults passed on: mode 4, send interval 90, mileage 500, discard-no-fix
			// 1, period disabled, IGF interval 3600, corner 60.
			int trackingMode = 4;
			int trackingEnabled = 1;
			int trackingSendInterval = 90;
			
			int mileage = 500;
			int discardNoFix = 1;
			int periodEnable = 0;
			int IGFReportInterval = 3600;
			int cornerReport = 60;
			boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId, trackingMode, trackingSendInterval, mileage, discardNoFix, periodEnable, IGFReportInterval, cornerReport);
			
			if (!trackingOk){
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}
			
			//insero en la tabla de configuracion basica
			
			int ignitionByMotion = 0;
			int gtinfInterval = 100;
			// deviceId holds the same value as newId, so this row is keyed like the others.
			boolean basicConfigOk = modelDBMethods.storeDeviceInBasicConfigTable(deviceId,gtinfInterval, ignitionByMotion);
			if (!basicConfigOk){
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}

			// Harsh-driving and crash-detection rows go through helper methods that turn any
			// exception into false, so the same rollback path applies.
			boolean harshDrivingOk = insertDeviceInHarshDrivingTable(newId);
			if (!harshDrivingOk){
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}

			boolean crashDetectionOk = insertDeviceInCrashDetectionTable(newId);
			if (!crashDetectionOk){
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}

			// The emergency-contacts and vehicle-data rows live in the shared database, not in the
			// model tables.
			boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
			if (!emergencyContactsOK){
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}

			boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(newId);
			if (!vehicleDataTableOk){
				if (!modelDBMethods.deleteNewDevice(newId)){
				}
				return null;
			}

			// The id is returned only after every table above has been written.
			return newId;			
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    		// An exception before the basic-table insert leaves newId null, so nothing is deleted.
    		if (newId != null)
    			modelDBMethods.deleteNewDevice(newId);
    		return null; 
    		}
    	}			

	
	
	
	/**
	 * Stores a disabled harsh-driving row with mode 2 and speed bands of 100 and 60. All delta
	 * values are 0, turn/brake is 50 for 60, and acceleration is 40 for 65. Any exception yields
	 * false.
	 */
	public boolean insertDeviceInHarshDrivingTable(int deviceId){
	
		try{
			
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
			int turnAndBreakThreshold = 50;
			int turnAndBreakDuration = 60;
			int accelerateThreshold = 40;
			int accelerateDuration = 65;
			
			return modelDBMethods.storeDeviceInHarshDrivingTable(deviceId, enabled, mode, highSpeed, deltaVHB, deltaVHA, 
					mediumSpeed, deltaVMB, deltaVMA, deltaVLB, deltaVLA, outputId, 
					outputStatus, duration, toggleTimes, turnAndBreakThreshold, turnAndBreakDuration,
					accelerateThreshold, accelerateDuration);

		}
		catch(Exception e){
			return false;
		}
		
	}

	/**
	 * Stores a disabled crash-detection row with mode 1 and sensitivity 5, and no output action
	 * (output id, status, duration and toggles all 0).
	 */
	public boolean insertDeviceInCrashDetectionTable(int deviceId){
		
		try{			
			
			int enabled = 0;
			int mode = 1;
			int sensitivity = 5;
			int outputId = 0;
			int outputStatus = 0;
			int duration = 0;
			int toggleTimes = 0;
			
			
			return modelDBMethods.storeDeviceInCrashDetectionTable(deviceId, enabled, mode, sensitivity, outputId, outputStatus, duration, toggleTimes);
			
		}
		catch(Exception e){
			return false;
		}
		
	}

	
	
	
	
	
	/**
	 * Model id written for every device this class registers and used to filter customer plans.
	 */
	static int MODEL_ID = 25;
	
	public Vector getDomainCustomerPlans(int domainId){
		
		return modelDBMethods.getDomainCustomerPlans(domainId, MODEL_ID);
		
	}

	/**
	 * Each device is looked up against its customerPlan id. Devices whose plan cannot be resolved
	 * are left out of the result, so the returned list may be shorter than the stored one.
	 */
	public Vector getGV500MDevicesOfAnUser(int clientId)	{			
		Vector devicesWithPlan = new Vector();
		Vector devices = modelDBMethods.getGV500MDevicesOfAnUser(clientId);
		for(int i=0;i<devices.size();i++) {
			GV500MDeviceInfo aux = (GV500MDeviceInfo)devices.elementAt(i);
			GV500MCustomerPlan plan = modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
			if (plan != null){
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
	 * The device lookup result is dereferenced directly, so a missing device throws here. The plan
	 * detail that is attached may be null, which getXMLGetDeviceInfo checks before writing plan
	 * fields.
	 */
	public GV500MDeviceInfo getGV500MDeviceInfo(int deviceId){
	
		GV500MDeviceInfo deviceInfo = modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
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
     * Replaces the device's service set: all current rows are deleted first, then each entry is
     * parsed and added. Null, empty or non-numeric entries, and failed inserts, are skipped one by
     * one. The method still returns true, so true does not mean every service was added. An empty
     * array clears all services.
     */
    public boolean setDeviceServices(int deviceId,String[] services){
		
		try{
			
			//borar los servicios actuales
			
			modelDBMethods.deleteDeviceServices(deviceId);
			
			//insertar los nuevos
			
			int idService;
			for(int i=0;i<services.length;i++) {
				try {
					if (services[i] == null)
						continue;
					if (services[i].equals(""))
						continue;
					idService = Integer.parseInt(services[i]);
					modelDBMethods.addServiceToDevice(deviceId,idService);
				}
				catch(Exception e){
					 
				}	
			}						
			return true;

		}
		catch(Exception e) {
			return false; 
		}
	}

	@Override
	public String getXMLGetAllServices(HttpServletRequest request){

		try{

			Vector allServices = modelDBMethods.getAllPossibleServices();

			StringBuffer xml = new StringBuffer();		    	
			xml.append("<Services>");

			for(int i=0;i<allServices.size();i++) {
				try{
					GV500MService service = (GV500MService) allServices.elementAt(i);
					StringBuffer resultXML = makeServiceXML(service);
					if (resultXML != null)	
						xml.append(resultXML);				
				}
				catch(Exception e){}
			}

			xml.append("</Services>");		    	
			return xml.toString();
		}
		catch(Exception e){
			return null;
		}

	}

	
	@Override
	public String getXMLGetDeviceAllowedServices(HttpServletRequest request){

		try{
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			GV500MDeviceInfo deviceInfo = getGV500MDeviceInfo(deviceId);
			if (deviceInfo == null)
				return null;
			Vector services = modelDBMethods.getAllowedServices(deviceId);
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			for(int i=0;i<services.size();i++) {
				try {
					GV500MService service = (GV500MService)services.elementAt(i);
					StringBuffer resultXML = makeServiceXML(service);
					if (resultXML != null)	
						xml.append(resultXML);				
				}
				catch(Exception e){}
			}
			xml.append("</Services>");			
			return xml.toString();			
		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	
	/**
	 * Each value is wrapped in CDATA as text, so a null field appears as the literal "null".
	 */
	public StringBuffer makeServiceXML(GV500MService service){
		
		try{   			
   			StringBuffer xml = new StringBuffer();
   			xml.append("<Service>");
   			xml.append("<Id><![CDATA["+service.id+"]]></Id>");
   			xml.append("<Name><![CDATA["+service.name+"]]></Name>");
   			xml.append("<Description><![CDATA["+service.description+"]]></Description>");
   			xml.append("</Service>");
   			return xml;
		}
		catch(Exception e){
			return null;
		}

	}

	
	@Override
	public String getXMLGetDeviceInfo(HttpServletRequest request){			
	    try{
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
	    		GV500MDeviceInfo deviceInfo = getGV500MDeviceInfo(deviceId);
	    		VehicleData vehicleData = appController.dataBaseController.getDeviceVehicleData(deviceId);
	    		deviceInfo.setVehicelData(vehicleData);
	    		if (deviceInfo == null)
	    			return null;
	    		StringBuffer xml = new StringBuffer("<GV500MInfo>");
	    		xml.append("<Id><![CDATA["+deviceInfo.idDevice+"]]></Id>");
	    		xml.append("<Nick><![CDATA["+deviceInfo.nick+"]]></Nick>");
	    		xml.append("<Color><![CDATA["+deviceInfo.color+"]]></Color>");

	    		xml.append("<IMEI><![CDATA["+deviceInfo.IMEI+"]]></IMEI>");
	    		xml.append("<Authorized><![CDATA["+deviceInfo.authorized+"]]></Authorized>");
	    		xml.append("<Since><![CDATA["+deviceInfo.since+"]]></Since>");
	    		xml.append("<MSISDN><![CDATA["+deviceInfo.MSISDN+"]]></MSISDN>");
	    		xml.append("<CustomerPlanInfo>");
	    		xml.append("<PlanId><![CDATA["+deviceInfo.customerPlan+"]]></PlanId>");
	    		// Written only when the customer plan was resolved.
	    		if (deviceInfo.customerPlanInfo != null) {
		    		xml.append("<PlanName><![CDATA["+deviceInfo.customerPlanInfo.name+"]]></PlanName>");
		    		xml.append("<OperatorName><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorName+"]]></OperatorName>");
		    		xml.append("<OperatorId><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorId+"]]></OperatorId>");
	    		}
	    		xml.append("</CustomerPlanInfo>");
	    		// If vehicleData is null, makeXMLVehicleData returns null and StringBuffer.append
	    		// writes the text "null" in its place.
	    		xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
	    		xml.append("</GV500MInfo>");	    		
	    		return xml.toString();
	    	}
	    	catch(Exception e){
	    		return null;
	    	}
	}
	
	
	@Override
	public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request,AdminUserInfo userInfo) {
		try{
    		StringBuffer log = new StringBuffer();
    		int deviceId = Integer.parseInt(request.getParameter("deviceId"));
    		String MSISDN = request.getParameter("phone");
    		boolean result = modelDBMethods.editGV500MCommParams(deviceId, MSISDN);    
    		if(result)					    			
    			return new  OperationResult(log, true, null,0);
    		log.append("Error almacenando informacion. Error saving device info.\n");
    		return new  OperationResult(log, false, null,0);    			
        }
        catch(Exception e) {    
        		e.printStackTrace();
        		return null;
        	}						
	}

	@Override
	public OperationResult editDeviceConfig(HttpServletRequest request, AdminUserInfo userInfo, GPSLocatorDataBaseController configDBController) {
		
		try{
    		StringBuffer log = new StringBuffer();

    		int deviceId = Integer.parseInt(request.getParameter("deviceId"));
    		String category = request.getParameter("category");
    		boolean result = false;
	        // configDB works on the controller passed in, separate from the modelDBMethods field.
	        GV500MDBMethods configDB = new GV500MDBMethods(configDBController);
	        
    		if (category.equals("tracking")){
    			boolean trackingTableOK   = false;
    		    boolean startStopTableOK  = false;
    		    boolean harshDrivingTableOK = false;
    		    boolean crashDetectorTableOK = false;

    			
    			int trackingMode = Integer.parseInt(request.getParameter("trackingMode"));
    			int ignitionMode = Integer.parseInt(request.getParameter("ignitionMode"));
    			int ignitionONInterval = Integer.parseInt(request.getParameter("ignitionONInterval"));
    			int ignitionOFFInterval = Integer.parseInt(request.getParameter("ignitionOFFInterval"));
    			int distanceReport = Integer.parseInt(request.getParameter("distanceReport"));	    		
    			int cornerReport = Integer.parseInt(request.getParameter("cornerReport"));
    			
    			// The result of the ignition-mode update is not included in result.
    			configDB.editIgnitionDetectionMode(deviceId, ignitionMode);				
    			trackingTableOK = configDB.editTrackingConfig(deviceId, trackingMode, ignitionONInterval, ignitionOFFInterval, distanceReport, cornerReport);
    			
    			// Read back after the update so the tracking message carries the stored values.
    			GV500MTrackingConfig trackingConfig = configDB.getTrackingConfig(deviceId);
    			
    			configDB.getSpeedAlertConfig(deviceId);

    			GV500MConfig config = configDB.getBasicConfig(deviceId);

    			GV500MStartStopConfig startStopConfig = configDB.getStartStopConfig(deviceId);
    			
    			GV500MHarshDrivingConfig harshDrivingConfig = configDB.getHarshDrivingConfig(deviceId);
    			
    			GV500MCrashDetectionConfig crashDetectionConfig = configDB.getCrashDetectionConfig(deviceId);
    			
    			ArrayList<GV500MDigitalInputEvent> usedDigitalInputs = configDB.getAllDeviceAllowedDigitalInputs(deviceId);
    			
    			
    			// Tracking mode 0 turns off start/stop, long stop, crash detection and harsh
    			// driving. Any other mode sets start/stop mode 1 and enables crash and harsh
    			// detection, leaving long_stop_enabled as stored.
    			if (trackingConfig.mode == 0){
    				
    				startStopConfig.mode = 0;
    				startStopConfig.long_stop_enabled = 0;
    				
    				crashDetectionConfig.enabled = 0;
    				harshDrivingConfig.enabled = 0;
    			}
    			else {
    				startStopConfig.mode = 1;
    				
    				crashDetectionConfig.enabled = 1;
    				harshDrivingConfig.enabled = 1;
    			}
    			
    			startStopTableOK = configDB.editDeviceStartStopConfig(deviceId, startStopConfig.mode , startStopConfig.long_stop_enabled, startStopConfig.long_stop_time);
    			harshDrivingTableOK = configDB.editHarshDrivingConfig(deviceId, harshDrivingConfig.enabled);
    			crashDetectorTableOK = configDB.editCrashDetectionConfig(deviceId, crashDetectionConfig.enabled);
    			
    			// result covers the four table writes only. The commands below are queued even
    			// when a write failed, and the write outcome is reported only after all sends
    			// succeed.
    			result = trackingTableOK && startStopTableOK && harshDrivingTableOK && crashDetectorTableOK;

    			GV500MDeviceInfo deviceInfo = configDB.getGV500MDeviceInfoWithCommunicationParameters(deviceId);
    			
    			// Sends stop at the first failure, but messages already queued stay queued. A send
    			// helper that hits an exception returns null, and reading sendOK then throws,
    			// which the outer catch turns into null.
    			TransactionInfo notifTransaction = sendConfigTrackingRequestToDevice(trackingConfig, deviceInfo, config, usedDigitalInputs, configDBController, configDB);
    			if (!(notifTransaction.sendOK)){
        			log.append("Error SENDING COMMANDS.\n");
        			return new  OperationResult(log, false, null,0);    				
    			}
    			
    			TransactionInfo notifTransaction2 = sendConfigStartStopRequestToDevice(startStopConfig, deviceInfo, configDBController, configDB);				
    			if (!(notifTransaction2.sendOK)){
        			log.append("Error SENDING COMMANDS.\n");
        			return new  OperationResult(log, false, null,0);    				
    			}

    			TransactionInfo notifTransaction3 = sendConfigHarshDrivingRequestToDevice(harshDrivingConfig, deviceInfo, configDBController, configDB);				
    			if (!(notifTransaction3.sendOK)){
        			log.append("Error SENDING COMMANDS.\n");
        			return new  OperationResult(log, false, null,0);    				
    			}
    			
    			TransactionInfo notifTransaction4 = sendConfigCrashDetectionRequestToDevice(crashDetectionConfig, deviceInfo, configDBController, configDB);				
    			if (!(notifTransaction4.sendOK)){
        			log.append("Error SENDING COMMANDS.\n");
        			return new  OperationResult(log, false, null,0);    				
    			}
    			
    			
    			if(result)					    			
        			return new  OperationResult(log, true, null,0);
    			
        		log.append("Error saving device info.\n");
 	    		return new  OperationResult(log, false, null,0);    			
    		
    		}
			
    		log.append("Error saving device info.\n");
    		return new  OperationResult(log, false, null,0);    				   		
    		
        }
        catch(Exception e) {    
        	e.printStackTrace();
        	return null;
        }				
	}

	/**
	 * The four send helpers share one pattern: build the message with a
	 * GV500MSpecificMessageBuilder, reset sendOK and sendTime, queue it as non-urgent with retry
	 * 1, and record success and its time. The modelDBMethods parameter shadows the field of the
	 * same name.
	 */
	public TransactionInfo sendConfigTrackingRequestToDevice(GV500MTrackingConfig trackingConfig,GV500MDeviceInfo deviceInfo, GV500MConfig config, ArrayList<GV500MDigitalInputEvent> usedDigitalInputs, GPSLocatorDataBaseController configDB, GV500MDBMethods modelDBMethods){
		
		try{
			System.out.println("DEBE ENVIAR CONFIGURACION");
			
			String servername = "AAA01";
			GV500MSpecificMessageBuilder messageBuilder = new GV500MSpecificMessageBuilder(configDB,modelDBMethods, servername);
			
			TransactionInfo transactionInfo = messageBuilder.makeConfigTrackingMessage(trackingConfig,config, deviceInfo, usedDigitalInputs);
			System.out.println("TRANSACTION INFO ES " + transactionInfo);
			
			
			// Reset so that sendOK and sendTime describe only this attempt, whatever the builder
			// set.
			transactionInfo.sendOK = false;
			transactionInfo.sendTime = 0;
			
			boolean sent = sendTransactionToDevice(deviceInfo,transactionInfo,false,1);
			if (sent){
				transactionInfo.sendOK = true;
				transactionInfo.sendTime = System.currentTimeMillis();
				
			}
			
			return transactionInfo;
			
		}
		catch(Exception e){
			return null;
		}
		
		
	}
	
	
	public TransactionInfo sendConfigStartStopRequestToDevice(GV500MStartStopConfig config, GV500MDeviceInfo deviceInfo, GPSLocatorDataBaseController configDB, GV500MDBMethods modelDBMethods){
		
		try{
			String servername = "AAA01";
			GV500MSpecificMessageBuilder messageBuilder = new GV500MSpecificMessageBuilder(configDB,modelDBMethods, servername);
			
			TransactionInfo transactionInfo = messageBuilder.makeConfigStartStopMessage(config,deviceInfo);
			
			transactionInfo.sendOK = false;
			transactionInfo.sendTime = 0;
			
			boolean sent = sendTransactionToDevice(deviceInfo,transactionInfo,false,1);
			if (sent){
				transactionInfo.sendOK = true;
				transactionInfo.sendTime = System.currentTimeMillis();
			}
			
			
			return transactionInfo;
			
		}
		catch(Exception e){
			return null;
		}
		
	}
	
	
	public TransactionInfo sendConfigHarshDrivingRequestToDevice(GV500MHarshDrivingConfig config, GV500MDeviceInfo deviceInfo, GPSLocatorDataBaseController configDB, GV500MDBMethods modelDBMethods){
		
		try{

			String servername = "AAA01";
			GV500MSpecificMessageBuilder messageBuilder = new GV500MSpecificMessageBuilder(configDB,modelDBMethods, servername);
			TransactionInfo transactionInfo = messageBuilder.makeConfigHarshDrivingMessage(config,deviceInfo);
			
			transactionInfo.sendOK = false;
			transactionInfo.sendTime = 0;
									
			boolean sent = sendTransactionToDevice(deviceInfo,transactionInfo,false,1);

			if (sent){
				transactionInfo.sendOK = true;
				transactionInfo.sendTime = System.currentTimeMillis();
			}

			
			return transactionInfo;
			
		}
		catch(Exception e){
			return null;
		}
		
	}
	
	
	
	public TransactionInfo sendConfigCrashDetectionRequestToDevice(GV500MCrashDetectionConfig config, GV500MDeviceInfo deviceInfo, GPSLocatorDataBaseController configDB, GV500MDBMethods modelDBMethods){
		
		try{
			
			String servername = "AAA01";
			GV500MSpecificMessageBuilder messageBuilder = new GV500MSpecificMessageBuilder(configDB,modelDBMethods, servername);
			
			TransactionInfo transactionInfo = messageBuilder.makeConfigCrashDetectionMessage(config,deviceInfo);
			
			transactionInfo.sendOK = false;
			transactionInfo.sendTime = 0;
									
			boolean sent = sendTransactionToDevice(deviceInfo,transactionInfo,false,1);
			if (sent){
				transactionInfo.sendOK = true;
				transactionInfo.sendTime = System.currentTimeMillis();
			}
			
			return transactionInfo;
			
		}
		catch(Exception e){
			return null;
		}
		
	}
	
	
	
	
	/**
	 * Shared instance that formats the queue timestamps as UTC text in sendTransactionToDevice.
	 */
	DateHandler dateHandler = new DateHandler();
	
	/**
	 * Connects to the results database named by the device's distribution group and queues one row
	 * per message, all with the same externalId and timestamp. transactionId must parse as a long.
	 * For a multi-message transaction the first failed insert returns false, and earlier rows
	 * remain. The finally block always disconnects and ignores errors from doing so.
	 */
	public boolean sendTransactionToDevice(GV500MDeviceInfo deviceInfo, TransactionInfo transactionInfo,boolean urgent, int retry){
		
		System.out.println("ENTRA A sendTransactionToDevice");
	
		GV500MDBMethods_Results resultsDB = new GV500MDBMethods_Results();
		
		try{
			//obtenter los datos de la db del group
			DevicesDistributionGroupInfo groupInfo = appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);			
			System.out.println("EL GROUP INFO ES " + groupInfo);
			System.out.println("EL GROUP INFO ES " + groupInfo.id);
			
			boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);
			
			if (!connectedToDB)
				return false;
			
			
			
			System.out.println("CONECTADO A DB PARA INSETAR COMANDO " + connectedToDB);
			
			long now = System.currentTimeMillis();
			String timeTextNow = dateHandler.getTimeText(now, "UTC");
			
			long externalId = Long.parseLong(transactionInfo.transactionId);
			
			System.out.println("EL EXTERNAL ID ES " + externalId);
			
			// hasMultiple selects multipleMessages; otherwise the single messageInFormat string is
			// sent.
			if (transactionInfo.hasMultiple){
				
				for(int i=0; i< transactionInfo.multipleMessages.size(); i++){
					
					//preaparar insert
					String msg = (String) transactionInfo.multipleMessages.get(i);
					
				
					
					boolean sent = sendSingleCommand(deviceInfo.idDevice,externalId,msg,urgent,now,timeTextNow,retry,resultsDB);
					if (!sent)
						return false;
				}
				
				return true;
				
			}
			else {
				
				//preaparar insert
				String msg = transactionInfo.messageInFormat;
				boolean sent = sendSingleCommand(deviceInfo.idDevice,externalId,msg,urgent,now,timeTextNow,retry,resultsDB); 
				return sent;
			}
			
		}
		catch(Exception e){
			return false;
		}
		finally {
			try{
				resultsDB.desconectar();
			}
			catch(Exception e){}
		}
		
	}
	
	
	/**
	 * Inserts one command row with status "pending", zero tries, lastTry 0, and both insert and
	 * status time set to now. It returns true only when an id comes back. With urgent set to true
	 * it returns false without touching the database; every caller in this class passes false.
	 */
	public boolean sendSingleCommand(int deviceId, long externalId, String command, boolean urgent, long now, String timeTextNow,int retry,GV500MDBMethods_Results resultsDB){
		
		try{
			
			if (urgent == true)
				return false;
			
			System.out.println("COMANDO A INSERTAR " + command);
			
			Integer cmdId = resultsDB.insertCommandToSend(deviceId, externalId, command, retry, 0, "pending", "", now, now, 0L, timeTextNow, timeTextNow);
			if (cmdId == null)
				return false;
			return true;
		}
		catch(Exception e){
			return false;
		}
			
	}
	
	
	
	
	@Override
	public OperationResult editDeviceServices(HttpServletRequest request,AdminUserInfo userInfo) {	    		
		try{
    		StringBuffer log = new StringBuffer();
    		int deviceId = Integer.parseInt(request.getParameter("deviceId"));
    		String services = request.getParameter("services");
    		String[] serviceIds = services.split(":");
    		boolean result = setDeviceServices(deviceId, serviceIds);
    		if(result)					    			
    			return new  OperationResult(log, true, null,0);
    		log.append("Error almacenando informacion. Error saving device info.\n");
    		return new  OperationResult(log, false, null,0);    			
        }
        catch(Exception e) {    
        		e.printStackTrace();
        		return null;
        	}		    		
	}

	
	/**
	 * A null vehicleData throws inside the try, and the method returns null.
	 */
	public StringBuffer makeXMLVehicleData(VehicleData vehicleData){
		try{
			StringBuffer xml = new StringBuffer();							
			xml.append("<VehicleData>");
    		xml.append("<Type><![CDATA["+vehicleData.type +"]]></Type>");
    		xml.append("<Brand><![CDATA["+vehicleData.brand +"]]></Brand>");
    		xml.append("<Model><![CDATA["+vehicleData.model +"]]></Model>");
    		xml.append("<Year><![CDATA["+vehicleData.year +"]]></Year>");
    		xml.append("<Color><![CDATA["+vehicleData.color +"]]></Color>");
    		xml.append("<License><![CDATA["+vehicleData.license+"]]></License>");
    		xml.append("<Doors><![CDATA["+vehicleData.doors+"]]></Doors>");
    		xml.append("<SerialNumber><![CDATA["+vehicleData.serialNumber+"]]></SerialNumber>");
    		xml.append("<ExternalId><![CDATA["+vehicleData.externalId+"]]></ExternalId>");
    		xml.append("</VehicleData>");
    	return xml;
		}
		catch(Exception e){
			return null;
		}
	}

	
	
	
	@Override
	public String getXMLExecuteResultsQuery(HttpServletRequest request,AdminUserInfo userInfo) {
  	try{
  		
  		int subCode = Integer.parseInt(request.getParameter("subcode"));
  		
  		
		
		if (subCode == 100)		//GPS RAW DATA
			return getXMLRawData(request); 
		if (subCode == 200)		//SENT E-MAILS
			return getXMLSentEmails(request);
		if (subCode == 300)		//SENT COMMANDS
			return getXMLSentCommands(request);
		
		return null;
	}
	catch(Exception e) {
		e.printStackTrace();
		return null;
	}	
}
	

/**
 * Reads raw rows for the device from the results database, from daysAgo days before now until now.
 * Rows that fail parseRawData are still returned, with their parsedData left unchanged.
 */
public String getXMLRawData(HttpServletRequest request) {
	GV500MDBMethods_Results resultsDB = null;
	try {
		int deviceId = Integer.parseInt(request.getParameter("deviceId"));
		int daysAgo = Integer.parseInt(request.getParameter("daysAgo"));
		String filter = request.getParameter("filter");
		System.out.println("DAYS " + daysAgo);
		System.out.println("filter " + filter);
		resultsDB = new GV500MDBMethods_Results();
		long now = System.currentTimeMillis();
		// daysAgo*24*3600 is computed as an int before the long multiply. For example, daysAgo 2
		// gives 172800 * 1000L = 172,800,000 ms before now.
		long from = now - daysAgo*24*3600*1000L;
		GV500MDeviceInfo deviceInfo = getGV500MDeviceInfo(deviceId);
		DevicesDistributionGroupInfo groupInfo = appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);			
		boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);
		if (!connectedToDB)
			return null; 
		System.out.println("CONECTADO A LA DB ");
		ArrayList<GV500MRawData> data = resultsDB.getRawData(deviceId, from, filter);
		for(int i=0;i<data.size();i++){
			try{
				GV500MRawData aux = data.get(i);
				aux.parseRawData();
			}
			catch(Exception x){}
		}
		// The connection is closed before the XML is built, and the finally block closes it again,
		// ignoring any error.
		resultsDB.desconectar();
		String result = makeXMLMultipleRawData(data).toString();			
		return result;
	}
	catch(Exception e){
		e.printStackTrace();
		return null;
	}
	finally{
		try{
			resultsDB.desconectar();
		}
		catch(Exception x){}
	}
	
}




/**
 * Rows whose XML could not be built are skipped instead of ending the list.
 */
public  StringBuffer makeXMLMultipleRawData(ArrayList<GV500MRawData> list){
	try{
		StringBuffer xml = new StringBuffer();		    	
		xml.append("<MultipleRawData>");	    		
		for(int i=0;i<list.size();i++)	{
			StringBuffer aux = makeXMLRawData(list.get(i));
			if (aux != null)
				xml.append(aux);
		}				
		xml.append("</MultipleRawData>");	    						 	    		
		return xml;
	}
	catch(Exception e){
		return null;
	}
}

public StringBuffer makeXMLRawData(GV500MRawData data){
	try{
		StringBuffer xml = new StringBuffer();							
		xml.append("<RawData>");
		xml.append("<DeviceId><![CDATA["+data.deviceId +"]]></DeviceId>");
		xml.append("<Data><![CDATA["+data.data +"]]></Data>");
		xml.append("<ParsedData><![CDATA["+data.parsedData +"]]></ParsedData>");
		xml.append("<TimeMillis><![CDATA["+data.timeMillis +"]]></TimeMillis>");
		xml.append("<TimeText><![CDATA["+data.timeText +"]]></TimeText>");				
		xml.append("</RawData>");		    	
	return xml;
	}				
	catch(Exception e){
		return null;
	}		
}



/**
 * Lists commands queued for the device within the daysAgo window, with the filter passed unchanged
 * to getSentCommands.
 */
public String getXMLSentCommands(HttpServletRequest request) {
	GV500MDBMethods_Results resultsDB = null;
	try {
		int deviceId = Integer.parseInt(request.getParameter("deviceId"));
		int daysAgo = Integer.parseInt(request.getParameter("daysAgo"));
		String filter = request.getParameter("filter");
		System.out.println("DAYS " + daysAgo);
		System.out.println("filter " + filter);
		resultsDB = new GV500MDBMethods_Results();
		long now = System.currentTimeMillis();
		long from = now - daysAgo*24*3600*1000L;
		GV500MDeviceInfo deviceInfo = getGV500MDeviceInfo(deviceId);
		DevicesDistributionGroupInfo groupInfo = appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);			
		boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);
		if (!connectedToDB)
			return null; 
		System.out.println("CONECTADO A LA DB ");
		
		ArrayList<GV500MCommand> commands = resultsDB.getSentCommands(deviceId, from, filter);
		
		resultsDB.desconectar();
		String result = makeXMLMultipleSentCommands(commands).toString();			
		return result;
	}
	catch(Exception e){
		e.printStackTrace();
		return null;
	}
	finally{
		try{
			resultsDB.desconectar();
		}
		catch(Exception x){}
	}
	
}

/**
 * Commands whose XML could not be built are skipped.
 */
public  StringBuffer makeXMLMultipleSentCommands(ArrayList<GV500MCommand> list){
	try{
		StringBuffer xml = new StringBuffer();		    	
		xml.append("<MultipleCommand>");	    		
		for(int i=0;i<list.size();i++)	{
			StringBuffer aux = makeXMLSentCommand(list.get(i));
			if (aux != null)
				xml.append(aux);
		}				
		xml.append("</MultipleCommand>");	    						 	    		
		return xml;
	}
	catch(Exception e){
		return null;
	}
}

public StringBuffer makeXMLSentCommand(GV500MCommand command){
	try{
		StringBuffer xml = new StringBuffer();							
		xml.append("<Command>");
		xml.append("<Id><![CDATA["+command.id +"]]></Id>");
		xml.append("<DeviceId><![CDATA["+command.deviceId +"]]></DeviceId>");
		xml.append("<ExternalId><![CDATA["+command.externalId +"]]></ExternalId>");
		xml.append("<Command><![CDATA["+command.command +"]]></Command>");
		xml.append("<Retry><![CDATA["+command.retry +"]]></Retry>");
		xml.append("<Tries><![CDATA["+command.tries +"]]></Tries>");
		xml.append("<LastTryTime><![CDATA["+command.lastTryTime +"]]></LastTryTime>");
		xml.append("<InsertTime><![CDATA["+command.insertTime +"]]></InsertTime>");
		xml.append("<Status><![CDATA["+command.status +"]]></Status>");
		xml.append("<StatusReason><![CDATA["+command.statusReason +"]]></StatusReason>");
		xml.append("<StatusTime><![CDATA["+command.statusTime +"]]></StatusTime>");				
		xml.append("</Command>");		    	
	return xml;
	}				
	catch(Exception e){
		return null;
	}		
}


/**
 * Lists e-mails for the device within the daysAgo window. Only deviceId and from reach the query;
 * filter is read and printed. The XML is built by appController from the returned list.
 */
public String getXMLSentEmails(HttpServletRequest request) {
	GV500MDBMethods_Results resultsDB = null;
	try {
		int deviceId = Integer.parseInt(request.getParameter("deviceId"));
		int daysAgo = Integer.parseInt(request.getParameter("daysAgo"));
		String filter = request.getParameter("filter");
		System.out.println("DAYS " + daysAgo);
		System.out.println("filter " + filter);
		resultsDB = new GV500MDBMethods_Results();
		long now = System.currentTimeMillis();
		long from = now - daysAgo*24*3600*1000L;
		GV500MDeviceInfo deviceInfo = getGV500MDeviceInfo(deviceId);
		DevicesDistributionGroupInfo groupInfo = appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);			
		boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);
		if (!connectedToDB)
			return null; 
		System.out.println("CONECTADO A LA DB ");
		
		ArrayList<Email> emails = resultsDB.getDeviceEMailsWithinInterval(deviceId, from);
		
		resultsDB.desconectar();
		String result = appController.makeXMLMultipleEmails(emails).toString();			
		return result;
	}
	catch(Exception e){
		e.printStackTrace();
		return null;
	}
	finally{
		try{
			resultsDB.desconectar();
		}
		catch(Exception x){}
	}
	
}

}
