/*
 * Administers one tracker model: it registers devices, reports their details and services as XML,
 * edits their configuration and queues device commands. A new device is added as a chain of table
 * inserts: the shared basic, location, service, history and tree tables through
 * appController.dataBaseController, then the model tables through modelDBMethods. Any failed step
 * calls deleteNewDevice on the new id. A tracking config edit is saved, read back and turned into
 * a message, and the message is inserted as pending command rows in the results database of the
 * device's distribution group. The same per-group results database serves the raw data, sent
 * command and email queries, each rendered as CDATA-wrapped XML. All methods share the
 * appController, modelDBMethods and dateHandler fields.
 */
package priberio.st4340_admin;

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

import priberio_st4340.ST4340Command;
import priberio_st4340.ST4340CrashDetectionConfig;
import priberio_st4340.ST4340CustomerPlan;
import priberio_st4340.ST4340DBMethods;
import priberio_st4340.ST4340DBMethods_Results;
import priberio_st4340.ST4340DeviceInfo;
import priberio_st4340.ST4340HarshDrivingConfig;
import priberio_st4340.ST4340IgnitionSensorConfig;
import priberio_st4340.ST4340RawData;
import priberio_st4340.ST4340Service;
import priberio_st4340.ST4340SpecificMessageBuilder;
import priberio_st4340.ST4340TrackingConfig;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

/**
 * Supplies the model-specific hooks of GenericModelAdminController. Request-driven methods report
 * failure as a false OperationResult or a null XML string, and an unexpected exception also comes
 * back as null.
 */
public class ST4340AdminMethods extends GenericModelAdminController
{
 /**
  * Source of the shared dataBaseController used for device, group, tree and distribution-group
  * lookups, and of makeXMLMultipleEmails.
  */
 ClientsAndDevicesController appController;
 /**
  * Model-specific table access, built in the constructor from the same controller, so both fields
  * reach the same application data.
  */
 ST4340AdminDataBaseMethods modelDBMethods;
 
 public ST4340AdminMethods(ClientsAndDevicesController appController)
 {
  this.appController=appController;
  this.modelDBMethods=new ST4340AdminDataBaseMethods(appController);   
 }
 
 @Override
 public OperationResult addDeviceFromRequestObject(HttpServletRequest request,AdminUserInfo userInfo,int messageDistributor)
 {
  try
   {
    StringBuffer log=new StringBuffer();
    
    int customerId=Integer.parseInt(request.getParameter("customerId"));   
	int model=Integer.parseInt(request.getParameter("modelId"));	
    String subModel=request.getParameter("subModel");	
	int planId=Integer.parseInt(request.getParameter("planId"));	
	String MSISDN=request.getParameter("phone");
	int operator = 0;
	
	int authorized=Integer.parseInt(request.getParameter("authorized"));	
	String nick=request.getParameter("deviceName");
	String color=request.getParameter("color");		
	String IMEI=request.getParameter("IMEI");
	String manufacturerId=request.getParameter("manufacturerId");

    int serviceId = 0; 
    long since=System.currentTimeMillis();
    
    Integer newId=addST4340Device(customerId,model,subModel, MSISDN,operator,nick,color,authorized,messageDistributor,IMEI, since, planId,userInfo,serviceId,manufacturerId);    
   
    String services=request.getParameter("services");
    // The services parameter is a colon-separated id list, so "3:7" becomes {"3","7"}. A missing
    // parameter gives an empty array, which assigns no services.
    String[] serviceIds=(services==null)?new String[0]:services.split(":");
    // Services are attached only after addST4340Device has returned an id, so a failed insert
    // never reaches the service tables.
    if (newId!=null) setDeviceServices(newId.intValue(),serviceIds);
    
    StringBuffer resultsXML=new StringBuffer("<AdminResult>");
    
    if (newId!=null)
     {
	  // On success the new device id is carried in the result with code 0. Failure below carries
	  // no id and code 1.
	  return new OperationResult(log,true,newId,0);
     }
    else
     {
      log.append("Error almacenando equipo. Error saving device info.\n");
      return new OperationResult(log,false,null,1);
     }
   }
  catch (Exception e)
   {
	e.printStackTrace();
	return null;
   }
 }  

 /**
  * Writes the first current-location row and its matching history row, using location 1 with empty
  * comments and the given time. Both inserts must succeed. If the second fails after the first,
  * the row is left in place and the caller's deleteNewDevice is relied on to remove it.
  */
 public boolean setNewDeviceStatus(int deviceId,long time)
 {
  try
   {
	Date date=new Date(time);
	String timeTextUTC=date.toString();
	
	String locationComments="";      
    int locationId=1;
	
   	boolean deviceLocationTable=appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId,locationId, locationComments,time,timeTextUTC);    
    if (!deviceLocationTable) return false;
    
    boolean deviceLocationHistoryTable=appController.dataBaseController.storeDeviceLocationRecord(deviceId,locationId, locationComments,time,timeTextUTC);
    if (deviceLocationHistoryTable) return true;
    else return false;
   }
  catch (Exception e)
   { return false; }
 }
 
 /**
  * Builds a device record across many tables in a fixed order, and returns the new id or null. The
  * main tree group is checked first, so nothing is written for a customer without one. Once
  * storeDeviceInDevicesBASICTable has produced an id, every later failure, and any exception,
  * calls deleteNewDevice(newId) before returning null. A new step should follow the same pattern
  * so that no half-built device is left behind.
  */
 public Integer addST4340Device(int customerId,int model,String subModel, String MSISDN,int operator,String nick,String color,int authorized,int messageDistributor,String IMEI,long since,int planId,AdminUserInfo adminUserInfo,int serviceId,String manufacturerId)
 {
  Integer newId=null;
  try
   {
	TreeGroup clientMainTree=appController.dataBaseController.getClientMainGroup(customerId);
	
	System.out.println("AQUI 1");
	
	if (clientMainTree==null) {
		System.out.println("MAIN TREE ES NULL");
		return null; 
	}
	
	System.out.println("AQUI 2");
	// The identifier is stored with the literal label "IMEI" next to the IMEI value passed in.
	newId=appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId,model,subModel,nick,color,authorized,messageDistributor,"IMEI",IMEI, since,planId, serviceId);	
    
	if (newId==null) return null;
	
    int deviceId=newId.intValue();
    
    // The location rows need the id, which is why this runs only after the basic table insert.
    boolean newDeviceActivationOK=setNewDeviceStatus(deviceId,since);    
    if (!newDeviceActivationOK) { modelDBMethods.deleteNewDevice(newId);  return null; }
    
    // A blank or whitespace-only nick becomes the id and the IMEI, so id 57 with IMEI 8600 gives
    // "57 8600". A null nick throws here and is rolled back by the catch.
    if (nick.trim().equals("")) { nick=newId+" "+IMEI; appController.dataBaseController.editDeviceGeneralParameters(newId.intValue(),nick,color); }

	boolean basicServicesTable=appController.dataBaseController.storeDeviceInDevicesBASICServices(newId.intValue(),0);
	if (!basicServicesTable) { modelDBMethods.deleteNewDevice(newId);  return null; }
	
	// Records the initial authorization state as a "new_device" change by the admin user. A null
	// adminUserInfo throws here and the device is deleted.
	boolean historyTable=appController.dataBaseController.storeAuthorizationStatusChange(newId.intValue(),"new_device",authorized,"admin_user",adminUserInfo.userId,"",since);
    if (!historyTable) { System.out.println("HISTORY TABLE ES NULL"); modelDBMethods.deleteNewDevice(newId);  return null; }
    
    //  agregar veiculo a primer grupo del arbol
    
    System.out.println("AQUI 22");
    System.out.println("EL GRUPO ES "+clientMainTree.elementId);
    // Places the device under the customer's main tree group found at the start, so it shows up in
    // the client's group tree.
    Integer storeInUserTree=appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId,"device",customerId,"",newId);	    
    System.out.println("AQUI 3");
    if (storeInUserTree==null) { System.out.println("STORE EN TREE ES NULL"); modelDBMethods.deleteNewDevice(newId);  return null; }
    
    System.out.println("AQUI 4");

   
    // The model table holds the communication identity: IMEI, MSISDN, operator and manufacturerId.
    boolean modelTableOK=modelDBMethods.storeST4340DeviceInST4340Table(newId,IMEI, MSISDN,operator,manufacturerId);
    if (!modelTableOK) { modelDBMethods.deleteNewDevice(newId);  return null; }
    
  	boolean generalSyncTableOK=appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);		
  	
    if (!generalSyncTableOK) { modelDBMethods.deleteNewDevice(newId);  return null; }    
    
    boolean specificSyncTableOK=modelDBMethods.storeDeviceInSpecificSyncTable(newId);
    if (!specificSyncTableOK) { modelDBMethods.deleteNewDevice(newId);  return null; } 
    
    // This single enabled flag of 0 is reused for the movement, call, auto-answer, ignition and
    // speed alert rows, so each of them starts disabled.
    int enabled= 0;
    int distance=20;
    int on_alarm_action=0;
    
    boolean movementAlertTableOk=modelDBMethods.storeDeviceInMovementAlarmTable(newId,enabled, distance,on_alarm_action);
    if (!movementAlertTableOk) { modelDBMethods.deleteNewDevice(newId); return null; }
    
    String phoneToCall="";
    
    boolean callConfigTableOk=modelDBMethods.storeDeviceInCallConfigTable(newId,enabled,phoneToCall);
    if (!callConfigTableOk) { modelDBMethods.deleteNewDevice(newId); return null; }

    String phones="";
    int numberOfRings=1;
    
    boolean autoAnswerTableOk=modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId,enabled,phones,numberOfRings);
    if (!autoAnswerTableOk) { modelDBMethods.deleteNewDevice(newId); return null; }
    
    // Default start/stop detection values are passed through unchanged to
    // storeDeviceInStartStopTable.
    int startStopMode=0;
    int timeToStop=90;
    int timeToStart=10;
    int startSpeed=5;
    int longStopEnabled=0; 
    int longStopTime=600;
    
    boolean startStopConfigTableOk=modelDBMethods.storeDeviceInStartStopTable(newId,startStopMode, timeToStop, timeToStart, startSpeed,longStopEnabled,longStopTime);
    if (!startStopConfigTableOk) { modelDBMethods.deleteNewDevice(newId); return null; }
    
    boolean distanceMeterTable=modelDBMethods.storeDeviceInDistanceMeterTable(newId);
    if (!distanceMeterTable) { modelDBMethods.deleteNewDevice(newId);  return null; }
      
    // Ignition detection defaults: mode 1 with the voltage-based thresholds, delays and
    // percentages below. The row itself still starts with enabled 0.
    int ignitionMode=1;
	int ignition_off_delay=10;
	int ignition_on_delay=0;
	int vim_on_threshold=5;
	int vim_on_delay=10;
	int vim_on_percent=70;
	int vim_off_threshold=5;
	int vim_off_delay=120;
	int vim_off_percent=70;
	String viv_high="0.00";
	String viv_low="0.00";
	
    boolean ignitionAlertConfigTableOk=modelDBMethods.storeDeviceInIgnitionConfigTable(newId,
    		                                                                             enabled, ignitionMode, 
                                                                                         ignition_off_delay, ignition_on_delay, 
                                                                                         vim_on_threshold, vim_on_delay, vim_on_percent, 
                                                                                         vim_off_threshold, vim_off_delay, vim_off_percent,
                                                                                         viv_high, viv_low);
    if (!ignitionAlertConfigTableOk) { modelDBMethods.deleteNewDevice(newId);  return null; }

    // Unlike the alert tables, the motor-disable row is stored with 1.
    int motorEnabled=1;
    boolean motorDisableConfigTableOk=modelDBMethods.storeDeviceInMotorDisableConfigTable(newId,motorEnabled);
    if (!motorDisableConfigTableOk) {  modelDBMethods.deleteNewDevice(newId);  return null; }	    

    boolean panicButtonConfigTableOk=modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
    System.out.println("AGREGAR PANIC BUTTON RETORNA "+panicButtonConfigTableOk);
    if (!panicButtonConfigTableOk) 
    	{
    	System.out.println("DEBE BORRAR EL ID "+newId);
    	modelDBMethods.deleteNewDevice(newId);  return null; 
    	}

    // The speed alert row starts disabled, with 0 passed for both speed arguments and empty units.
    int maxSpeed=0;
    String units="";
    boolean speedOk=modelDBMethods.storeDeviceInSpeedAlertTable(newId,enabled,maxSpeed,maxSpeed,units);
    if (!speedOk) {  modelDBMethods.deleteNewDevice(newId);  return null; }

    // Tracking starts enabled. The call passes driveInterval before parkInterval, which is the
    // opposite of the order in which they are declared here.
    int trackingEnabled=1;
    int parkInterval=1800;
    int emergencyInterval=0;
    int driveInterval=90;
    int trackingDistance=1000;
    int trackingHeadingChange=70;
    
    boolean trackingOk=modelDBMethods.storeDeviceInTrackingTable(newId,trackingEnabled,driveInterval,parkInterval,emergencyInterval,trackingDistance,trackingHeadingChange);
    if (!trackingOk) {  modelDBMethods.deleteNewDevice(newId);  return null; }
    
    Integer buttonDigitalInput=null;
    // The sub model chooses the input number of the panic "SOS" digital input: ST4315 and ST4310
    // use input 2, and every other sub model, ST4345 included, uses input 1. A null subModel
    // throws in compareTo and the device is rolled back.
    if ((subModel.compareTo("ST4315")==0)||(subModel.compareTo("ST4310")==0)) 
    	buttonDigitalInput=modelDBMethods.storeNewDigitalInputEvent(deviceId,"panic","device", 2,1, "SOS",1,0);
    else if (subModel.compareTo("ST4345")==0)
	    buttonDigitalInput=modelDBMethods.storeNewDigitalInputEvent(deviceId,"panic","device", 1,1, "SOS",1,0);
	else buttonDigitalInput=modelDBMethods.storeNewDigitalInputEvent(deviceId,"panic","device", 1,1, "SOS",1,0);
	
    if (buttonDigitalInput==null) { modelDBMethods.deleteNewDevice(newId);  return null; }	    
    
    // The harsh driving and crash detection defaults come from the helper methods below, which
    // turn exceptions into false, so both cases take the same rollback path.
    boolean harshDrivingOk=insertDeviceInHarshDrivingTable(newId);
    if (!harshDrivingOk) {  modelDBMethods.deleteNewDevice(newId);  return null; }
    
    boolean crashDetectionOk=insertDeviceInCrashDetectionTable(newId);
    if (!crashDetectionOk) { modelDBMethods.deleteNewDevice(newId); return null; }
	    
	boolean emergencyContactsOK=appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
	if (!emergencyContactsOK) {  modelDBMethods.deleteNewDevice(newId);  return null; }
	
	
    boolean vehicleDataTableOk=appController.dataBaseController.storeNewDeviceVehicleDate(newId);
    if (!vehicleDataTableOk) {  modelDBMethods.deleteNewDevice(newId);  return null; }
    
	return newId;
   }
  catch (Exception e)
   {
	e.printStackTrace();
	// newId is still null if the exception came before the basic insert, and then there is nothing
	// to delete.
	if (newId != null)
		modelDBMethods.deleteNewDevice(newId);
	return null;
   }	 
 }
 
 /**
  * Fills the harsh driving row with fixed defaults, enabled 1. Any exception from the store call
  * is reported as false.
  */
 public boolean insertDeviceInHarshDrivingTable(int deviceId)
 {
  try
   {
	int enabled=1;
	int baseSpeed=10;
	int fastAccel=50;
	int harshBrake=120;
	int sharpTurn=50;
	int overSpeed=160;
	
	return modelDBMethods.storeDeviceInHarshDrivingTable(deviceId,enabled,baseSpeed,fastAccel,harshBrake,sharpTurn,overSpeed);
   }
  catch (Exception e)
   {  return false; }
 }
 
 /**
  * Fills the crash detection row with fixed defaults. The thresholds are passed as decimal strings
  * exactly as written, and any exception is reported as false.
  */
 public boolean insertDeviceInCrashDetectionTable(int deviceId)
 {
  try
   {
	int enabled=1;
	int m_sensor=7;
	int shockDelay=600;
	
	String motionThreshold="0.06";
	String shockThreshold="0.80";
	String collisionThreshold="2.1";
	
	return modelDBMethods.storeDeviceInCrashDetectionTable(deviceId,enabled,m_sensor,shockDelay,motionThreshold,shockThreshold,collisionThreshold);
   }
  catch (Exception e)
   { return false; }
 }
 
 public Vector getDomainCustomerPlans(int domainId)
 {
  // The plan lookup is always made with model id 24, whatever domain is given.
  int modelId=24;	
  return modelDBMethods.getDomainCustomerPlans(domainId,modelId);
 }
 
 /**
  * Returns only the client's devices whose customer plan resolves. A device whose plan lookup
  * gives null is logged and left out, so the result can be shorter than the device list.
  */
 public Vector getST4340DevicesOfAnUser(int clientId)
 {
  Vector devicesWithPlan=new Vector();	 
  Vector devices=modelDBMethods.getST4340DevicesOfAnUser(clientId);
  
  for (int i=0;i<devices.size();i++)
   {
	ST4340DeviceInfo aux=(ST4340DeviceInfo)devices.elementAt(i);
	ST4340CustomerPlan plan=modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
	
	if (plan!=null) 
	 {
	   aux.setCustomerPlanDetailedInfo(plan);
	   devicesWithPlan.addElement(aux);
	   System.out.println("AGREGANDO");
	 }
	else System.out.println("PLAN ES NULL");	   
   }
  return devicesWithPlan;
 }
 
 /**
  * No null check: if the device lookup returns null, the dereference throws a
  * NullPointerException. Every caller in this class catches it and returns null.
  */
 public ST4340DeviceInfo getST4340DeviceInfo(int deviceId)
 {
  ST4340DeviceInfo deviceInfo=modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
  deviceInfo.setCustomerPlanDetailedInfo(modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
  return deviceInfo;
 }
 
 public Vector getAllowedServices(int deviceId)
 {
  return modelDBMethods.getAllowedServices(deviceId);	 
 }
 
 public Vector getAllPossibleServices()
 {
  return modelDBMethods.getAllPossibleServices();	 
 }
 
 /**
  * Replaces the whole service list. Existing rows are deleted first, then each id is added. Empty
  * or null entries are skipped, and a non-numeric entry is dropped on its own, so "3:x:7" adds 3
  * and 7. Returns false only if the delete, or reading the array, throws.
  */
 public boolean setDeviceServices(int deviceId,String[] services)
 {
  try
   {
	int serviceId;
	modelDBMethods.deleteDeviceServices(deviceId);
	
	for (int i=0;i<services.length;i++)
	{ try{ if ((services[i]==null)||(services[i].equals(""))) continue; serviceId=Integer.parseInt(services[i]); modelDBMethods.addServiceToDevice(deviceId,serviceId); } catch (Exception e){} }
	return true;
   }	
  catch (Exception e)
   {  return false; }	  
 }
 
 @Override
 public String getXMLGetAllServices(HttpServletRequest request)                       
 {
  try
   {	      
    Vector allServices=modelDBMethods.getAllPossibleServices();	
	StringBuffer xml=new StringBuffer();
	ST4340Service service;
	StringBuffer resultXML;
    
	xml.append("<Services>");
    for (int i=0;i<allServices.size();i++)
     {
      try
       {
    	service=(ST4340Service)allServices.elementAt(i);
    	resultXML=makeServiceXML(service);
        if (resultXML!=null) xml.append(resultXML);
       }
      catch (Exception e){}	
     }
    xml.append("</Services>");
    return xml.toString();
   } 
  catch (Exception e)
   {  return null; } 
  }
 
 @Override
 public String getXMLGetDeviceAllowedServices(HttpServletRequest request)
 {
  try
   {
	int deviceId=Integer.parseInt(request.getParameter("deviceId"));	  
	// The device lookup comes first, so an unknown or unparsable deviceId ends in null before any
	// service query runs.
	ST4340DeviceInfo deviceInfo=getST4340DeviceInfo(deviceId);
	
	if (deviceInfo==null) return null;
	
    Vector services=modelDBMethods.getAllowedServices(deviceId);	
	StringBuffer xml=new StringBuffer();
	ST4340Service service;
	StringBuffer resultXML;
    
	xml.append("<Services>");
    for (int i=0;i<services.size();i++)
     {
      try
       {
    	service=(ST4340Service)services.elementAt(i);
    	resultXML=makeServiceXML(service);
        if (resultXML!=null) xml.append(resultXML);
       }
      catch (Exception e){}	
     }
    xml.append("</Services>");
    return xml.toString();
   } 
  catch (Exception e)
   { e.printStackTrace(); return null; } 
  }
  
  
 /**
  * Wraps a service's id, name and description in CDATA elements. Java string concatenation renders
  * a null field as the text "null".
  */
 public StringBuffer makeServiceXML(ST4340Service service)
 {
  try
   {
	StringBuffer xml=new StringBuffer(); 
	xml.append("<Service>");
	
	xml.append("<Id><![CDATA["+service.id+"]]></Id>");
	xml.append("<Name><![CDATA["+service.name+"]]></Name>");    
    xml.append("<Description><![CDATA["+service.description+"]]></Description>");    
    
    xml.append("</Service>");
    return xml;
   }
  catch (Exception e)
   { return null; }	  
 }
 
 @Override
 public String getXMLGetDeviceInfo(HttpServletRequest request)
 {
  try
   {
	int deviceId=Integer.parseInt(request.getParameter("deviceId"));	  
	ST4340DeviceInfo deviceInfo=getST4340DeviceInfo(deviceId);

	
	// Vehicle data comes from the shared controller, not the model tables, and is attached to the
	// device info before rendering.
	VehicleData vehicleData=appController.dataBaseController.getDeviceVehicleData(deviceId);
	deviceInfo.setVehicelData(vehicleData);
	
	if (deviceInfo==null) return null;
	
	StringBuffer xml=new StringBuffer("<ST4340Info>");    
	
	xml.append("<Id><![CDATA["+deviceInfo.idDevice+"]]></Id>");    
    xml.append("<Nick><![CDATA["+deviceInfo.nick+"]]></Nick>");    
    xml.append("<Color><![CDATA["+deviceInfo.color+"]]></Color>");   
    xml.append("<IMEI><![CDATA["+deviceInfo.IMEI+"]]></IMEI>");      
    xml.append("<Authorized><![CDATA["+deviceInfo.authorized+"]]></Authorized>");    
    xml.append("<Since><![CDATA["+deviceInfo.since+"]]></Since>");       
    xml.append("<MSISDN><![CDATA["+deviceInfo.MSISDN+"]]></MSISDN>");   
    
    xml.append("<CustomerPlanInfo>");    
    xml.append("<PlanId><![CDATA["+deviceInfo.customerPlan+"]]></PlanId>");   
    if (deviceInfo.customerPlanInfo != null) {
        xml.append("<PlanName><![CDATA["+deviceInfo.customerPlanInfo.name+"]]></PlanName>");   
        // A plan without operator info throws here, and the catch turns the whole response into
        // null.
        xml.append("<OperatorName><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorName+"]]></OperatorName>");   
        xml.append("<OperatorId><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorId+"]]></OperatorId>"); 
    }
    xml.append("</CustomerPlanInfo>");   
    
    // If makeXMLVehicleData returns null, StringBuffer.append writes the text "null" in place of
    // the element.
    xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
    
    xml.append("</ST4340Info>");
     
    return xml.toString();    
   } 
  catch (Exception e)
   {  return null; }   
 }
 
 @Override
 public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request,AdminUserInfo userInfo)
 {
  try
   {
	System.out.println("DENTRO DE LA CLASE CONTROLADORA ");
	
	StringBuffer log=new StringBuffer();
	    
    int deviceId=Integer.parseInt(request.getParameter("deviceId"));
	
	String MSISDN=request.getParameter("phone");	
	System.out.println("EL PHONE ES "+MSISDN);
	
    boolean result=modelDBMethods.editST4340CommParams(deviceId,MSISDN);
    
    if (result)
	  {
	   return new OperationResult(log,true,null,0);
	  }
	else
      {
	   log.append("Error almacenando informacion. Error saving device info.\n");
	   return new OperationResult(log,false,null,0);
       }	    
   }
  catch (Exception e)
   {
	e.printStackTrace();
	return null;
   }   
 }
 
 
 @Override
 public OperationResult editDeviceConfig(HttpServletRequest request,AdminUserInfo userInfo,GPSLocatorDataBaseController configDBController)
 {
  try
   {
	StringBuffer log=new StringBuffer();
	int deviceId=Integer.parseInt(request.getParameter("deviceId"));
    String category=request.getParameter("category");
    
    ST4340DBMethods configDB=new ST4340DBMethods(configDBController);
    
    if (category.equals("tracking"))
     {               
  	  int trackingMode=Integer.parseInt(request.getParameter("trackingMode"));
   	  int driveInterval=Integer.parseInt(request.getParameter("driveInterval"));
   	  int parkInterval=Integer.parseInt(request.getParameter("parkInterval"));
   	  int distanceReport=Integer.parseInt(request.getParameter("distanceReport"));
   	  int cornerReport=Integer.parseInt(request.getParameter("cornerReport"));
      int ignitionMode=Integer.parseInt(request.getParameter("ignitionMode"));

      // Saves the tracking values and the ignition mode first, so the configs read back next
      // reflect what was stored.
      boolean trackingTableOK=configDB.editTrackingConfig(deviceId, trackingMode, driveInterval, parkInterval, distanceReport, cornerReport);
      configDB.editIgnitionConfig(deviceId, ignitionMode);

      // Every config the message builder needs is reloaded from the database, including harsh
      // driving, crash detection and the allowed digital inputs, so the command sent to the device
      // matches the stored state as a whole.
      ST4340TrackingConfig trackingConfig=configDB.getTrackingConfig(deviceId);
      ST4340IgnitionSensorConfig ignitionConfig=configDB.getIgnitionAlertConfig(deviceId);
      ST4340HarshDrivingConfig harshDrivingConfig=configDB.getHarshDrivingConfig(deviceId);
      ST4340CrashDetectionConfig crashDetectionConfig=configDB.getCrashDetectionConfig(deviceId);
      Vector usedDigitalInputs=configDB.getAllDeviceAllowedDigitalInputs(deviceId);
   
      if (trackingConfig.enabled==0)
       {       
   	   }
      
  	  boolean result=trackingTableOK;
  	  
  	  ST4340DeviceInfo deviceInfo=configDB.getST4340DeviceInfoWithCommunicationParameters(deviceId);
  	  TransactionInfo notifTransaction=sendConfigTrackingRequestToDevice(trackingConfig,deviceInfo,usedDigitalInputs,ignitionConfig,crashDetectionConfig,harshDrivingConfig,configDBController,configDB);
  	
  	  // A send failure is reported even when the tracking row was saved. A null transaction, from
  	  // an exception while building it, throws here and yields a null result.
  	  if (!notifTransaction.sendOK)
  	  {
  	   log.append("Error SENDING COMMANDS.\n");	
  	   return new OperationResult(log,false,null,0);	
  	  }
  	  
   	  if (result)
   	   {
       	return new OperationResult(log,true,null,0);
       }
   	  else
       {
   	    log.append("Error saving device info.\n");	
   	    return new OperationResult(log,false,null,0);
       }   	 
     }        
   
    log.append("Error saving device info.\n");	
    return new OperationResult(log,false,null,0);
   } 
  catch (Exception e)
   { 
	e.printStackTrace();
	return null;
   }    
 }
 
 

 


 /**
  * Builds the config message with a fixed server name and queues it. sendOK and sendTime are
  * cleared first and set only after a successful queue, so a caller can tell whether it was queued
  * and when. The modelDBMethods parameter is the ST4340DBMethods passed in, and it hides the field
  * of the same name.
  */
 public TransactionInfo sendConfigTrackingRequestToDevice(	ST4340TrackingConfig trackingConfig,ST4340DeviceInfo deviceInfo,Vector usedDigitalInputs,
		 														ST4340IgnitionSensorConfig ignitionConfig, ST4340CrashDetectionConfig motionConfig,
		 														ST4340HarshDrivingConfig harshDrivingConfig,GPSLocatorDataBaseController configDB,ST4340DBMethods modelDBMethods)
 {
  try
   {
    System.out.println("DEBE ENVIAR CONFIGURACION");
    String servername="AAA01";
    
    ST4340SpecificMessageBuilder messageBuilder=new ST4340SpecificMessageBuilder(configDB,modelDBMethods,servername); 
    TransactionInfo transactionInfo=messageBuilder.makeConfigTrackingMessage(trackingConfig, deviceInfo,usedDigitalInputs,ignitionConfig,motionConfig,harshDrivingConfig);
    System.out.println("TRANSACTION INFO ES "+transactionInfo);
    
    transactionInfo.sendOK=false;
    transactionInfo.sendTime=0; 
    // Queued as non-urgent with retry 1. An urgent request is rejected by sendSingleCommand.
    boolean sent=sendTransactionToDevice(deviceInfo,transactionInfo,false, 1);
    	
	
	if (sent)
	 { 
   	  transactionInfo.sendOK=true;	
	  transactionInfo.sendTime=System.currentTimeMillis(); 	  
   	 } 
   
   return transactionInfo;
   }
  catch (Exception e)
   {  return null; }	  
 } 
 
 /**
  * Formats the UTC time text written with each queued command.
  */
 DateHandler dateHandler=new DateHandler();
 
 /**
  * Opens the results database of the device's distribution group, using that group's URL and
  * credentials with the MySQL JDBC driver, and inserts the transaction as pending commands. The
  * transactionId must parse as a long, or the method returns false. Multi-message transactions are
  * inserted in order and stop at the first failure, which keeps the rows already inserted. The
  * finally block always disconnects.
  */
 public boolean sendTransactionToDevice(ST4340DeviceInfo deviceInfo,TransactionInfo transactionInfo,boolean urgent,int retry)
 { 
  ST4340DBMethods_Results resultsDB=new ST4340DBMethods_Results();	 
  try
   {
	DevicesDistributionGroupInfo groupInfo=appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
	System.out.println("EL GROUP INFO ES "+groupInfo);
	System.out.println("EL GROUP INFO ES "+groupInfo.id);
	  
   	boolean connectedToDB=resultsDB.conectar("com.mysql.jdbc.Driver",groupInfo.resultsDBURL,groupInfo.resultsDBUser,groupInfo.resultsDBPassword);
    if (!connectedToDB) return false;
    System.out.println("CONECTADO A DB PARA INSETAR COMANDO "+connectedToDB);

	// A single timestamp is taken once, so every message of one transaction gets the same insert
	// time.
	long now=System.currentTimeMillis();
	String timeTextNow=dateHandler.getTimeText(now,"UTC");
	
	long externalId=Long.parseLong(transactionInfo.transactionId);
	System.out.println("EL EXTERNAL ID ES "+externalId);
	
	if (transactionInfo.hasMultiple)
	 {
	  for (int i=0;i<transactionInfo.multipleMessages.size();i++)
	   {
		String msg=(String)transactionInfo.multipleMessages.get(i);
		
		boolean sent=sendSingleCommand(deviceInfo.idDevice,externalId,msg,urgent,now,timeTextNow,retry,resultsDB);
		if (!sent) return false;  
	   }
	  return true;
	 }
	else
	 {
	  boolean sent=sendSingleCommand(deviceInfo.idDevice,externalId,transactionInfo.messageInFormat,urgent,now,timeTextNow,retry,resultsDB);
      return sent;
	 }
   }
  catch (Exception e)
   {
	return false;   
   }
  finally
   {
	 try{ resultsDB.desconectar(); } 
     catch (Exception e){} 
   }  
 }

 /**
  * Inserts one command row with status "pending", the given retry count and the shared timestamp.
  * An urgent request returns false without inserting anything. Returns true only when the insert
  * yields a row id.
  */
 public boolean sendSingleCommand(int deviceId,long externalId,String command,boolean urgent,long now,String timeTextNow,int retry,ST4340DBMethods_Results resultsDB)
 {
  try
   {
	if (urgent) return false;
	else  
	 {
	  System.out.println("COMANDO A INSERTAR "+command);
      Integer cmdId=resultsDB.insertCommandToSend(deviceId,externalId,command,retry,0,"pending","",now,now,0L,timeTextNow,timeTextNow);    
      if (cmdId!=null) return true;
      else return false;	  
	 }	
   }	  
  catch (Exception e)
   { return false;}	  
 }
 
 @Override
 public OperationResult editDeviceServices(HttpServletRequest request,AdminUserInfo userInfo)
 {
  try
   {
	StringBuffer log=new StringBuffer();
    int deviceId=Integer.parseInt(request.getParameter("deviceId"));	
    String services=request.getParameter("services");
    String[] serviceIds=services.split(":");
    
    boolean result=setDeviceServices(deviceId,serviceIds);
    if (result)
	  {
	   return new OperationResult(log,true,null,0);
	  }
	else
      {
	   log.append("Error almacenando informacion. Error saving device info.\n");
	   return new OperationResult(log,false,null,0);
       }	
   }
  catch (Exception e)
   {
	e.printStackTrace();
	return null;
   }   
 }
 
 /**
  * Renders the vehicle fields in CDATA. A null vehicleData throws, which is caught, and the method
  * returns null.
  */
 public StringBuffer makeXMLVehicleData(VehicleData vehicleData)
 {
  try
   {
	StringBuffer xml=new StringBuffer(); 
	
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
   }
  catch (Exception e)
   {  return null; }	  
 }
 
 @Override
 public String getXMLExecuteResultsQuery(HttpServletRequest request,AdminUserInfo userInfo)
 {
  try
   {
	int subCode=Integer.parseInt(request.getParameter("subcode"));
	
	if (subCode==100)//DATOS RAW
      return getXMLRawData(request);
    else if (subCode==200)
      return getXMLSentEmails(request);
    else if (subCode==300)//MENSAJES POR ENVIAR	
      return getXMLSentCommands(request);
    else
      return null;  
   }
  catch (Exception e)
   { e.printStackTrace(); return null; }
 }
 
 /**
  * Raw messages of one device from its distribution group's results database, for the last daysAgo
  * days matching filter. The device lookup comes first because it supplies the messageDistributor
  * that picks the database.
  */
 public String getXMLRawData(HttpServletRequest request)
 {
  ST4340DBMethods_Results resultsDB=null;	 
  try
   {
	 int deviceId=Integer.parseInt(request.getParameter("deviceId"));
	 int daysAgo=Integer.parseInt(request.getParameter("daysAgo"));	
	 String filter=request.getParameter("filter");
	 
	 System.out.println("DAYS "+daysAgo);
	 System.out.println("filter "+filter);
	 
	 resultsDB=new ST4340DBMethods_Results();
	 
	 long now=System.currentTimeMillis();
	 // The window start is daysAgo days back in milliseconds, so 2 gives 2*24*3600*1000 =
	 // 172,800,000 ms before now. daysAgo*24*3600 is computed in int before the long multiply,
	 // which keeps it exact up to about 24,855 days.
	 long from=now-(daysAgo*24*3600*1000L);
	 

	 ST4340DeviceInfo deviceInfo=getST4340DeviceInfo(deviceId);
	 DevicesDistributionGroupInfo groupInfo=appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);

	 
	 boolean connectedToDB=resultsDB.conectar("com.mysql.jdbc.Driver",groupInfo.resultsDBURL,groupInfo.resultsDBUser,groupInfo.resultsDBPassword);
	 if (!connectedToDB) return null;	 
	 
	 System.out.println("CONECTADO A LA DB ");
	 
	 ArrayList<ST4340RawData> data=resultsDB.getRawData(deviceId, from,filter);
	 
	 for (int i=0;i<data.size();i++)
	 { try{  ST4340RawData aux=data.get(i); aux.parseRawData(); } catch (Exception x){} }
	 
	 // Disconnecting here and again in finally is harmless: the finally call swallows any
	 // exception, including the NullPointerException when resultsDB was never created because
	 // parsing the parameters threw first.
	 resultsDB.desconectar();
	 return makeXMLMultipleRawData(data).toString();	 
   } 
  catch (Exception e)
   { e.printStackTrace(); return null; }	
  finally
   { try{ resultsDB.desconectar(); } catch (Exception e){} } 
 }
 
 /**
  * Wraps each raw record in <MultipleRawData>, skipping records whose rendering returned null.
  */
 public StringBuffer makeXMLMultipleRawData(ArrayList<ST4340RawData> list)
 {
  try
   {
	StringBuffer xml=new StringBuffer();
	StringBuffer aux;
	
	xml.append("<MultipleRawData>");
    for (int i=0;i<list.size();i++)
     {
      aux=makeXMLRawData(list.get(i));
      if (aux!=null) xml.append(aux);
     }
    xml.append("</MultipleRawData>");
    return xml;
   }
  catch (Exception e)
   { return null; }	  
 }
 
 /**
  * Shows both the stored message and its parsed form, with the millisecond and text timestamps.
  */
 public StringBuffer makeXMLRawData(ST4340RawData data)
 {
  try
   {
	StringBuffer xml=new StringBuffer(); 
	
	xml.append("<RawData>");
	
	xml.append("<DeviceId><![CDATA["+data.deviceId+"]]></DeviceId>");	
	xml.append("<Data><![CDATA["+data.data+"]]></Data>");
	xml.append("<ParsedData><![CDATA["+data.parsedData+"]]></ParsedData>");
	xml.append("<TimeMillis><![CDATA["+data.timeMillis+"]]></TimeMillis>");
	xml.append("<TimeText><![CDATA["+data.timeText+"]]></TimeText>");
	
    xml.append("</RawData>");
    return xml;
   }
  catch (Exception e)
   {  return null; }	  
 }
 
 /**
  * Commands queued for the device in the same daysAgo window and filter, read from the same
  * per-group results database as sendTransactionToDevice writes to.
  */
 public String getXMLSentCommands(HttpServletRequest request)
 {
  ST4340DBMethods_Results resultsDB=null;	 
  try
   {
	 int deviceId=Integer.parseInt(request.getParameter("deviceId"));
	 int daysAgo=Integer.parseInt(request.getParameter("daysAgo"));	
	 String filter=request.getParameter("filter");
	 
	 System.out.println("DAYS "+daysAgo);
	 System.out.println("filter "+filter);
	 
	 resultsDB=new ST4340DBMethods_Results();
	 
	 long now=System.currentTimeMillis();
	 long from=now-(daysAgo*24*3600*1000L);
	 
	 ST4340DeviceInfo deviceInfo=getST4340DeviceInfo(deviceId);
     DevicesDistributionGroupInfo groupInfo=appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
	 
	 boolean connectedToDB=resultsDB.conectar("com.mysql.jdbc.Driver",groupInfo.resultsDBURL,groupInfo.resultsDBUser,groupInfo.resultsDBPassword);
	 if (!connectedToDB) return null;	 
	 
	 System.out.println("CONECTADO A LA DB ");
	 
	 ArrayList<ST4340Command> commands=resultsDB.getSentCommands(deviceId, from,filter);	 
	 resultsDB.desconectar();
	 
	 return makeXMLMultipleSentCommands(commands).toString();	 
   } 
  catch (Exception e)
   { e.printStackTrace(); return null; }	
  finally
   { try{ resultsDB.desconectar(); } catch (Exception e){} } 
 }
 
 /**
  * Wraps each command in <MultipleCommand>, skipping those whose rendering returned null.
  */
 public StringBuffer makeXMLMultipleSentCommands(ArrayList<ST4340Command> list)
 {
  try
   {
	StringBuffer xml=new StringBuffer();
	StringBuffer aux;
	
	xml.append("<MultipleCommand>");
    for (int i=0;i<list.size();i++)
     {
      aux=makeXMLSentCommand(list.get(i));
      if (aux!=null) xml.append(aux);
     }
    xml.append("</MultipleCommand>");
    return xml;
   }
  catch (Exception e)
   { return null; }	  
 }
 
 /**
  * Renders every stored field of a queued command, including its retry and try counters and its
  * status details.
  */
 public StringBuffer makeXMLSentCommand(ST4340Command command)
 {
  try
   {
	StringBuffer xml=new StringBuffer(); 
	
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
   }
  catch (Exception e)
   {  return null; }	  
 }
 
 
 /**
  * Emails for the device since the window start, read from its group's results database. The XML
  * rendering is delegated to appController.makeXMLMultipleEmails.
  */
 public String getXMLSentEmails(HttpServletRequest request)
 {
  ST4340DBMethods_Results resultsDB=null;	 
  try
   {
	 int deviceId=Integer.parseInt(request.getParameter("deviceId"));
	 int daysAgo=Integer.parseInt(request.getParameter("daysAgo"));	
	 String filter=request.getParameter("filter");
	 
	 System.out.println("DAYS "+daysAgo);
	 System.out.println("filter "+filter);
	 
	 resultsDB=new ST4340DBMethods_Results();
	 
	 long now=System.currentTimeMillis();
	 long from=now-(daysAgo*24*3600*1000L);
	 
	 ST4340DeviceInfo deviceInfo=getST4340DeviceInfo(deviceId);
     DevicesDistributionGroupInfo groupInfo=appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
	 
	 boolean connectedToDB=resultsDB.conectar("com.mysql.jdbc.Driver",groupInfo.resultsDBURL,groupInfo.resultsDBUser,groupInfo.resultsDBPassword);
	 if (!connectedToDB) return null;	 
	 
	 System.out.println("CONECTADO A LA DB ");
	 
	 ArrayList<Email> emails=resultsDB.getDeviceEMailsWithinInterval(deviceId,from);
	 resultsDB.desconectar();	 
	 return appController.makeXMLMultipleEmails(emails).toString();	 
   } 
  catch (Exception e)
   { e.printStackTrace(); return null; }	
  finally
   { try{ resultsDB.desconectar(); } catch (Exception e){} } 
 }
 
}
