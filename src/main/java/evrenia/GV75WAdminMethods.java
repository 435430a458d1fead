/*
 * Handles admin tasks for one device model. It registers new units across a long chain of database
 * tables, edits their communication parameters, services and configuration, queues configuration
 * and free-form commands, and renders device, service and results data as XML strings.
 * Registration goes from addDeviceFromRequestObject into addGV75WDevice, which creates the base
 * record and then each per-feature row with fixed defaults, deleting the device on the first
 * failed step. Configuration edits write the model tables, then build messages with
 * GV75WSpecificMessageBuilder and insert them as pending commands in the results database of the
 * device's distribution group. Results queries open that same per-group database, read one kind of
 * record for a time window and close the connection in a finally block.
 */
package evrenia;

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

import queclink_gv75w.GV75WCommand;
import queclink_gv75w.GV75WConfig;
import queclink_gv75w.GV75WCrashDetectionConfig;
import queclink_gv75w.GV75WCustomerPlan;
import queclink_gv75w.GV75WDBMethods;
import queclink_gv75w.GV75WDBMethods_Results;
import queclink_gv75w.GV75WDeviceInfo;
import queclink_gv75w.GV75WDigitalInputEvent;
import queclink_gv75w.GV75WHarshDrivingConfig;
import queclink_gv75w.GV75WRawData;
import queclink_gv75w.GV75WService;
import queclink_gv75w.GV75WSpecificMessageBuilder;
import queclink_gv75w.GV75WStartStopConfig;
import queclink_gv75w.GV75WTrackingConfig;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;


/**
 * Overrides the request-driven entry points of GenericModelAdminController for this model. It
 * holds the application controller and one database helper built from it, and every method shares
 * the two.
 */
public class GV75WAdminMethods extends GenericModelAdminController {
    /**
     * Its dataBaseController serves the tables that are not specific to this model: the main
     * device table, tree groups, sync, emergency contacts, vehicle data and distribution groups.
     * It also renders email XML.
     */
    ClientsAndDevicesController appController;
    /**
     * Model-specific database helper, created once in the constructor from the same controller. It
     * owns the model tables and deleteNewDevice, the rollback used throughout registration.
     */
    GV75WAdminDataBaseMethods modelDBMethods ;
            
    /**
     * The helper must be built here, because every method below dereferences modelDBMethods.
     */
    public GV75WAdminMethods(ClientsAndDevicesController appController){
        this.appController = appController;
        modelDBMethods = new GV75WAdminDataBaseMethods(appController);
    } 
    
    
    /**
     * Reads the new device's fields from request parameters, registers it through addGV75WDevice,
     * then replaces its service list with the colon-separated ids in "services". A missing or
     * non-numeric customerId, modelId, planId or authorized makes parseInt throw; that is caught
     * and returned as null rather than as a failed OperationResult. On success the OperationResult
     * carries the new id with code 0; when registration returns null it carries the log message
     * and code 1.
     */
    @Override
    public OperationResult addDeviceFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo,int messageDistributor) {
        try {
            StringBuffer log = new StringBuffer();
            
            //PARAMETROS RELATIVOS AL EQUIPO EN SI
            int customerId = Integer.parseInt(request.getParameter("customerId"))  ; //Customer al que se le da el device
            int modelId = Integer.parseInt(request.getParameter("modelId")) ;
            String subModel=request.getParameter("subModel");
            int planId=Integer.parseInt(request.getParameter("planId"));
            String MSISDN = request.getParameter("phone");  //Número de telefono del equipo, que se necesita para conectarse a Plataforma
            // The mobile operator is not taken from the request and is stored as 0, as is
            // serviceId below.
            int operator=0;
            int authorized=Integer.parseInt(request.getParameter("authorized"));
            String nick=request.getParameter("deviceName");
            String color = request.getParameter("color");
            String IMEI=request.getParameter("IMEI");
            int serviceId=0;                   
            // Registration time in epoch milliseconds. It stamps the base record, both location
            // rows and the authorization history.
            long since = System.currentTimeMillis();
            // The model written is the class constant MODEL_ID (22).
            Integer newId = addGV75WDevice(customerId, MODEL_ID, subModel, MSISDN, operator, nick, color, authorized, messageDistributor, IMEI,  since, planId, userInfo,serviceId);
            
            String services = request.getParameter("services"); 
            // A null "services" yields an empty array, so setDeviceServices only clears the list.
            // "4:9" yields {"4","9"}, and because split drops trailing empty strings, "4:9:" gives
            // the same two ids.
            String [] serviceIds = (services==null)?new String[0]:services.split(":");
            // Services are set only after a successful registration, and their outcome does not
            // change the returned result.
            if(newId!=null){
                setDeviceServices(newId,serviceIds);
            }
            StringBuffer deviceInfo = new  StringBuffer("<AdminResult>");            
            
            if(newId!=null){  
                return new OperationResult(log, true, newId,0);
            }else{
                 log.append("Error almacenando equipo. Error saving device info.\n");
                return new OperationResult(log, false, null,1); 
            }           
        } catch (Exception  e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Gives a freshly stored device its initial location state: one row in the current-location
     * table and one matching record in the location history, both with location id 1, empty
     * comments and the given time. Returns true only if both writes report success, and false on
     * any exception. On false, addGV75WDevice rolls the device back.
     */
    public boolean setNewDeviceStatus(int deviceId, long time){        
        try{
            Date date = new Date(time);
            // The text form is Date.toString() of the same instant, passed alongside the
            // millisecond value.
            String timeTextUTC = date.toString();
            String locationComments = "";
            int locationId =1 ;
            boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);
            if(!deviceLocationTable){
                return false;
            }
            // The history record is written only after the current row succeeds, so a failure
            // there returns before history is touched.
            boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId, locationId, locationComments, time, timeTextUTC);
            if(!deviceLocationHistoryTable){
                return false;
            }
            return true;
        }catch(Exception e) {
            return false;
        }
    }
           
    /**
     * Creates a device and every table row it needs, in a fixed order, and returns the new id or
     * null. The client's main tree group must exist first; without it nothing is written. Once the
     * base record yields newId, each later step that fails calls deleteNewDevice(newId) and
     * returns null, and the catch block does the same for exceptions. Most per-feature rows are
     * seeded from the literal defaults below; editDeviceConfig changes some of them later.
     */
    public Integer addGV75WDevice(int customerId, int model, String subModel, String MSISDN, int operator, String nick, String color, int authorized,  int messageDistributor, String IMEI,  long since, int planId, AdminUserInfo adminUserInfo,int serviceId) {
        Integer newId = null;
        try {
            // The main group is looked up before any insert, so a customer without a tree fails
            // with nothing to clean up.
            TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
            System.out.println("AQUI 1");
            if(clientMainTree==null){
                System.out.println("MAIN TREE ES NULL");
                return null;
            }
            System.out.println("AQUI 2");                    
            // The literal "IMEI" is passed together with the IMEI value itself. A null result
            // means nothing was stored, so there is nothing to delete.
            newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI, since, planId, serviceId);
            if(newId==null){
                return null;
            }
            // Unboxed copy of newId, used where an int is expected.
            int deviceId = newId;
            if(!setNewDeviceStatus(deviceId,since)) {                
                modelDBMethods.deleteNewDevice(newId);               
                return null;
            }
            
            // A blank or whitespace-only nick is replaced by the id and IMEI joined by a space,
            // e.g. id 512 and IMEI 359000000000001 give "512 359000000000001", which is then
            // saved. A null nick throws here and reaches the catch block, which deletes the
            // device.
            if(nick.trim().equals("")){
                nick=newId.toString()+" "+IMEI;
                appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
            }
            
             
            // The second argument, 0, is the initial value written to the device's basic services
            // row.
            boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 0);
            if(!basicServicesTable){
                modelDBMethods.deleteNewDevice(newId);                
                return null;
            }
            
            
            // Records the initial authorization value as a "new_device" change made by this admin
            // user, stamped with since.
            boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
            if(!historyTable){
                System.out.println("HISTORY TABLE ES NULL");
                modelDBMethods.deleteNewDevice(newId);                
                return null;
            }
            System.out.println("AQUI 22");
            System.out.println("EL GRUPO ES "+clientMainTree.elementId);
            // Links the device into the customer's main tree group found earlier; this call
            // signals failure with null, not false.
            Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId);
            System.out.println("AQUI 3");
            if(storeInUserTree==null){
                System.out.println("STORE EN TREE ES NULL");
                modelDBMethods.deleteNewDevice(newId);                
                return null;
            }
            System.out.println("AQUI 4");
            
            // Creo las tablas para este modelo de dispositivos
            
            boolean modelTableOK = modelDBMethods.storeGV75WDeviceInGV75WTable(newId, IMEI,MSISDN, operator);
            if(!modelTableOK){
                modelDBMethods.deleteNewDevice(newId);                
                return null;
            }
            
            // The general sync row comes from the shared controller and the specific one from the
            // model helper; both are created before the feature rows.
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
            
            // Movement alarm row: disabled, threshold 20, action 0.
            int movementAlertTableEnabled=0;
            int movementAlertTableThreshold=20;
            int movementAlertTableAlarmAction=0;
            
            boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId, movementAlertTableEnabled, movementAlertTableThreshold, movementAlertTableAlarmAction);
            if(!movementAlertTableOk){                
                modelDBMethods.deleteNewDevice(newId);                
                return null;
            }
            
            // The call config row starts with calling off and no phone stored.
            int callable = 0;
            String callablePhone = "";
            
            boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId, callable, callablePhone);
            if(!callConfigTableOk){                
                modelDBMethods.deleteNewDevice(newId);                
                return null;
            }
             
            
            // Auto-answer row with mode 0, an empty phone list and startOnRing 1.
            int mode = 0;
            String phones = "";
            int startOnRing = 1;
            boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, mode, phones, startOnRing);
            if(!autoAnswerTableOk){                
                modelDBMethods.deleteNewDevice(newId);                
                return null;
            }
            
            // Start-stop defaults: mode 0, time to stop 60, time and speed to start 5 each, long
            // stop disabled with time 10.
            int startStopMode = 0;
            int startStopTimeToStop = 60;
            int startStopTimeToStart = 5;
            int startStopSpeedToStart = 5;
            int startStopLongStopEnabled = 0;
            int startStopLongStopTime = 10;
            boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable(newId, startStopMode, startStopTimeToStop, startStopTimeToStart, startStopSpeedToStart, startStopLongStopEnabled, startStopLongStopTime);
            if(!startStopConfigTableOk){                
                modelDBMethods.deleteNewDevice(newId);                
                return null;
            }
            
            // The distance meter row, and later the panic button row, take no settings here; their
            // contents come from the helper.
            boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);
            if(!distanceMeterTable){                
                modelDBMethods.deleteNewDevice(newId);                
                return null;
            }
            
            
            // The ignition alert starts disabled, while the motor-disable row below starts enabled
            // with 1.
            int ignitionAlertEnabled = 0;
            boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId, ignitionAlertEnabled);
            if(!ignitionAlertConfigTableOk){                
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            
            int motorAlertEnabled = 1;
            boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorAlertEnabled);
            if(!motorDisableConfigTableOk){                
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
           
            boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
            System.out.println("AGREGAR PANIC BUTTON RETORNA "+panicButtonConfigTableOk);
            if(!panicButtonConfigTableOk){       
                System.out.println("DEBE BORRAR EL ID "+newId);         
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            
            // Speed alert starts disabled, with unit mode 2, both thresholds 0, tolerance 5, send
            // interval 60 and corner sending off with an empty maximum.
            int speedAlertTableEnabled = 0;
            int speedAlertTableUnitMode = 2;
            int speedAlertTableLowerThreshold = 0;
            int speedAlertTableUpperThreshold = 0;
            int speedAlertTableTolerance = 5;
            int speedAlertTableSendInterval = 60;
            int speedAlertTableCornerSend = 0;
            String speedAlertTableCornerSendMax = "";
            boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId, speedAlertTableEnabled, speedAlertTableUnitMode, speedAlertTableLowerThreshold, speedAlertTableUpperThreshold, speedAlertTableTolerance, speedAlertTableSendInterval, speedAlertTableCornerSend,  speedAlertTableCornerSendMax);
            if(!speedOk){                
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            // Tracking defaults: mode 4, ignition send interval 90, distance interval 500,
            // filter-no-fix 1, periodic reporting off with interval 3600, corner report interval
            // 60.
            int trackingMode = 4;
            int trackingIgnitionSendInterval = 90;
            int trackingDistanceSendInterval = 500;
            int trackingFilterNoFix=1;
            int trackingPeriodicEnable = 0;
            int trackingPeriodicInterval = 3600;
            int trackingCornerReportInterval = 60; 
            boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId, trackingMode,trackingIgnitionSendInterval , trackingDistanceSendInterval , trackingFilterNoFix,  trackingPeriodicEnable, trackingPeriodicInterval , trackingCornerReportInterval );
            if(!trackingOk){                
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            // Basic config takes ignition detection mode 0 and a periodic interval of 7200. It is
            // keyed by deviceId, which equals newId.
            int basicConfigIgnitionDetectionMode=0;
            int basicConfigGTINFPeriodicSendInterval=7200;
            boolean basicConfigOk = modelDBMethods.storeDeviceInBasicConfigTable(deviceId, basicConfigGTINFPeriodicSendInterval, basicConfigIgnitionDetectionMode);
            if(!basicConfigOk){                
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            
            // The harsh driving and crash detection defaults are built by the two helper methods
            // below, which turn any exception into false.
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
            
            // The emergency contacts and vehicle data rows live in the shared controller rather
            // than in the model helper, but a failure rolls back the same way.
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
            
           // Reached only when every step reported success.
           return newId;
        } catch (Exception e) {
            e.printStackTrace();
            // newId is still null if the exception came before the base record was stored, so
            // deletion is skipped in that case.
            if (newId != null)
            	modelDBMethods.deleteNewDevice(newId);
            return null;
        }
    }
    
    /**
     * Seeds the harsh-driving row. The enabled flag, every delay and every digital output field
     * are 0; mode is 2, the speed bands are 100 and 60, the brake values are 50 and 60, and the
     * acceleration values are 40 and 65. Returns the helper's result, or false if it throws.
     * editDeviceConfig later changes only the enabled flag.
     */
    public boolean insertDeviceInHarshDrivingTable(int deviceId){
        try{
            int enabled=0;
            int mode=2;
            int speedHigh=100;
            int vhbDelay=0;
            int vhaDelay=0;
            int speedMiddle=60;
            int vmbDelay=0;
            int vmaDelay=0;
            int vlbDelay=0;
            int vlaDelay=0;
            int alarmDigitalOutput = 0;
            int alarmDigitalOutputStatus = 0;
            int alarmDigitalOutputTime = 0;
            int alarmDigitalOutputTimes = 0;
            int breakThreshold = 50;
            int breakTimes = 60;
            int accelerateThreshold = 40;
            int accelerateTimes = 65;
            
            return modelDBMethods.storeDeviceInHarshDrivingTable(deviceId, enabled, mode, speedHigh, vhbDelay, vhaDelay, speedMiddle, vmbDelay, vmaDelay, vlbDelay, vlaDelay, alarmDigitalOutput, alarmDigitalOutputStatus, alarmDigitalOutputTime, alarmDigitalOutputTimes, breakThreshold, breakTimes, accelerateThreshold, accelerateTimes);                       
        }catch(Exception e){
            return false;
        }
    }
    
    /**
     * Seeds the crash-detection row as disabled, with mode 1, threshold 5 and every output field
     * 0, and returns false on an exception. editDeviceConfig later flips the enabled flag together
     * with the tracking mode.
     */
    public boolean insertDeviceInCrashDetectionTable(int deviceId){
        try{
            int enabled=0;
            int mode=1;
            int threshold=5;
            int outputId = 0;
            int outputStatus = 0;
            int outputDuration = 0;            
            int outputToggle = 0;        
            
            
            return modelDBMethods.storeDeviceInCrashDetectionTable(deviceId, enabled, mode, threshold, outputId, outputStatus, outputDuration, outputToggle);                       
        }catch(Exception e){
            return false;
        }
    }
    
  
    
    
    /**
     * Model id of this device family. It is written into each device registered through
     * addDeviceFromRequestObject and filters plans in getDomainCustomerPlans. It is static and not
     * final, so all instances share one value.
     */
    static int MODEL_ID = 22;
    
    /**
     * Returns the domain's customer plans, restricted to MODEL_ID.
     */
    public Vector getDomainCustomerPlans(int domainId){
        return modelDBMethods.getDomainCustomerPlans(domainId,MODEL_ID);
    }
    
    /**
     * Returns the client's devices of this model, each with its detailed plan and operator info
     * attached. A device whose plan lookup returns null is left out, so the result can be shorter
     * than the helper's list.
     */
    public Vector getGV75WDevicesOfAnUser(int clientId){
        Vector devicesWithPlan = new Vector();
        Vector devices = modelDBMethods.getGV75WDevicesOfAnUser(clientId);
        for(int i=0;i<devices.size();i++){
            GV75WDeviceInfo aux = (GV75WDeviceInfo)(GV75WDeviceInfo)devices.elementAt(i);
            GV75WCustomerPlan plan= modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
            if(plan!=null){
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
     * Loads a device with its communication parameters and attaches its detailed customer plan.
     * The lookup result is dereferenced directly, so a missing device surfaces as an exception;
     * each caller in this class catches it.
     */
    public GV75WDeviceInfo getGV75WDeviceInfo(int deviceId){
         GV75WDeviceInfo  deviceInfo = modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
         deviceInfo.setCustomerPlanDetailedInfo(modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));         
         return deviceInfo;
    }
            
    public Vector getAllowedServices(int deviceId){
        return modelDBMethods.getAllowedServices(deviceId);
    }
    
    /**
     * Full catalogue of services, independent of any device.
     */
    public Vector getAllPossibleServices(){
        return modelDBMethods.getAllPossibleServices() ;
    }
    
    
    /**
     * Replaces the device's service set: existing links are deleted first, then each non-empty
     * numeric id is added. An id that fails to parse or insert is skipped by the inner catch, so
     * "4:x:9" still adds 4 and 9 and returns true. The method returns false only when the delete
     * itself throws, so true does not mean every id was added.
     */
    public boolean setDeviceServices(int deviceId, String[] services){        
        try{
            modelDBMethods.deleteDeviceServices(deviceId);
            for(int i=0;i<services.length;i++){
                try{
                    if(services[i]!=null && !services[i].equals("")){
                        int serviceId= Integer.parseInt(services[i]);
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
     * Renders every possible service as <Services> with one <Service> block each, without reading
     * the request. Entries that fail to cast or render are left out instead of aborting the list.
     */
    @Override
    public String  getXMLGetAllServices(HttpServletRequest request){
        try {
            Vector allServices = modelDBMethods.getAllPossibleServices();
            StringBuffer xml= new StringBuffer();
            xml.append("<Services>");            
            
            for(int i=0;i<allServices.size();i++){
                try{
                    GV75WService service = (GV75WService)(GV75WService)allServices.elementAt(i);
                    StringBuffer resultXML = makeServiceXML(service); 
                    if(resultXML!=null){                    
                        xml.append(resultXML);
                    }
                    
                }catch(Exception e){                    
                }                
            }
            xml.append("</Services>");
            return xml.toString();
        } catch (Exception ex) {            
            return null;
        }
    }
           
    /**
     * Lists the services allowed for the "deviceId" parameter. The device is loaded first only to
     * confirm it exists. Failing entries are skipped as in getXMLGetAllServices, and any other
     * exception returns null.
     */
    @Override
    public String  getXMLGetDeviceAllowedServices(HttpServletRequest request){
        try {
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            GV75WDeviceInfo deviceInfo = getGV75WDeviceInfo(deviceId);
            if(deviceInfo==null){
                return null;
            }
            Vector services = modelDBMethods.getAllowedServices(deviceId);
            StringBuffer xml= new StringBuffer();
            xml.append("<Services>");            
            
            for(int i=0;i<services.size();i++){
                try{
                    GV75WService service = (GV75WService)(GV75WService)services.elementAt(i);
                    StringBuffer resultXML = makeServiceXML(service); 
                    if(resultXML!=null){                    
                        xml.append(resultXML);
                    }
                    
                }catch(Exception e){                     
                }                
            }
            xml.append("</Services>");
            return xml.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Builds one <Service> element. Values are wrapped in CDATA, so characters such as < or & in
     * names or descriptions need no escaping. A null service makes it return null, and callers
     * skip null results.
     */
    public StringBuffer makeServiceXML(GV75WService service){
        try{
            StringBuffer xml= new StringBuffer();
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
     * Renders one device as <GV75WInfo>: identity, authorization, registration time, MSISDN, a
     * plan block and the vehicle data. PlanId is always written, but plan name and operator fields
     * appear only when detailed plan info was found. Any exception, including one from a missing
     * device, returns null.
     */
    @Override
    public String  getXMLGetDeviceInfo(HttpServletRequest request){
        try {
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            GV75WDeviceInfo deviceInfo = getGV75WDeviceInfo(deviceId);
            // Vehicle data comes from the shared controller and is attached to deviceInfo before
            // rendering.
            VehicleData vehicleData = appController.dataBaseController.getDeviceVehicleData(deviceId);
            deviceInfo.setVehicelData(vehicleData);
            if(deviceInfo==null){
                return null;
            }
            StringBuffer xml= new StringBuffer("<GV75WInfo>");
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
                xml.append("<OperatorName><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorName+"]]></OperatorName>");
                xml.append("<OperatorId><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorId+"]]></OperatorId>");
            }
            xml.append("</CustomerPlanInfo>");
            xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
            xml.append("</GV75WInfo>");
            return xml.toString();            
        } catch (Exception e) {            
            return null;
        }
    }
       
    /**
     * Updates only the device's MSISDN from the "phone" parameter. Both outcomes use code 0, so
     * success is told apart by the boolean; a non-numeric deviceId returns null.
     */
    @Override
    public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo){
        try {
            StringBuffer log = new StringBuffer();
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            
            
            String MSISDN = request.getParameter("phone");  //Número de telefono del equipo, que se necesita para conectarse a Plataforma
            
            boolean result = modelDBMethods.editGV75WCommParams(deviceId, MSISDN);           
            
            if(result){                
                return new OperationResult(log, true, null,0);
            }else{
                log.append("Error almacenando informacion. Error saving device info.\n");
                return new OperationResult(log, false, null,0); 
            }           
        } catch (Exception  e) {
            e.printStackTrace();
            return null;
        }
    }
    
     /**
      * Applies a configuration change chosen by the "category" parameter. It uses a GV75WDBMethods
      * built on the passed controller, not this class's helper. "tracking" rewrites tracking
      * settings and the dependent feature flags, then sends four configuration messages;
      * "insertCMD" queues one free-form command; any other category returns a failed result. A
      * missing category or a non-numeric parameter throws and yields null.
      */
     @Override
     public OperationResult editDeviceConfig(HttpServletRequest request, AdminUserInfo userInfo,GPSLocatorDataBaseController configDBController){
        try {            
            StringBuffer log = new StringBuffer();
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            String category = request.getParameter("category");
            GV75WDBMethods configDB = new GV75WDBMethods(configDBController);
            if(category.equals("tracking")){
                int trackingMode = Integer.parseInt(request.getParameter("trackingMode")) ;
                int ignitionMode= Integer.parseInt(request.getParameter("ignitionMode")) ;
                int ignitionONInterval = Integer.parseInt(request.getParameter("ignitionONInterval")) ;
                int ignitionOFFInterval= Integer.parseInt(request.getParameter("ignitionOFFInterval")) ;
                int distanceReport= Integer.parseInt(request.getParameter("distanceReport")) ;
                int cornerReport= Integer.parseInt(request.getParameter("cornerReport")) ;

                // The ignition mode is saved on its own, and its result is not part of the
                // combined result below.
                configDB.editIgnitionDetectionMode(deviceId, ignitionMode);                
                boolean trackingTableOK = configDB.editTrackingConfig(deviceId, trackingMode, ignitionONInterval, ignitionOFFInterval, distanceReport, cornerReport);
                
                
                // The configs are re-read after the edit, so the tracking message carries the
                // values just saved.
                GV75WTrackingConfig trackingConfig = configDB.getTrackingConfig(deviceId);
                configDB.getSpeedAlertConfig(deviceId);
                GV75WConfig config = configDB.getBasicConfig(deviceId);
                GV75WStartStopConfig startStopConfig = configDB.getStartStopConfig(deviceId);
                GV75WHarshDrivingConfig harshDrivingConfig =  configDB.getHarshDrivingConfig(deviceId);
                GV75WCrashDetectionConfig crashDetectionConfig = configDB.getCrashDetectionConfig(deviceId);
                               
                // The device's allowed digital inputs are handed to the tracking message builder.
                ArrayList<GV75WDigitalInputEvent> usedDigitalInputs = configDB.getAllDeviceAllowedDigitalInputs(deviceId);
                
                // The tracking mode drives the other features. Mode 0 turns start-stop, long stop,
                // crash detection and harsh driving off. Any other mode sets start-stop mode 1 and
                // enables crash detection and harsh driving, leaving long stop as stored.
                if(trackingConfig.mode==0){
                    startStopConfig.mode=0;
                    startStopConfig.long_stop_enabled= 0;                    
                    crashDetectionConfig.enabled= 0;
                    harshDrivingConfig.enabled = 0;
                }else{                    
                    startStopConfig.mode=1;
                    crashDetectionConfig.enabled= 1;
                    harshDrivingConfig.enabled = 1;
                }
                
                // Only the start-stop mode and long-stop values and the two enabled flags are
                // written; the other stored fields keep their values.
                boolean startStopTableOK =  configDB.editDeviceStartStopConfig(deviceId, startStopConfig.mode, startStopConfig.long_stop_enabled, startStopConfig.long_stop_time);
                boolean harshDrivingTableOK = configDB.editHarshDrivingConfig(deviceId, harshDrivingConfig.enabled);
                boolean crashDetectorTableOK = configDB.editCrashDetectionConfig(deviceId, crashDetectionConfig.enabled);
                
                // The combined write result is checked only after all four messages are sent. A
                // send failure is therefore reported even when every write succeeded, and the
                // writes already made stay saved.
                boolean result = trackingTableOK&&startStopTableOK&&harshDrivingTableOK&&crashDetectorTableOK;
                
                GV75WDeviceInfo deviceInfo = configDB.getGV75WDeviceInfoWithCommunicationParameters(deviceId);
                // Messages go out in a fixed order: tracking, start-stop, harsh driving, crash
                // detection. The first one not sent ends the request with a failed result, and the
                // rest are not sent.
                TransactionInfo notifTransaction = sendConfigTrackingRequestToDevice(trackingConfig, deviceInfo, config, usedDigitalInputs, configDBController, configDB);
                
                
                // A send method returns null on any exception. Reading sendOK on null then throws,
                // and the outer catch returns null instead of a failed result.
                if(!notifTransaction.sendOK){
                    log.append("Error SENDING COMMANDS.\n");
                    return new OperationResult(log, false, null,0);
                }
                
                
                TransactionInfo notifTransaction2 = sendConfigStartStopRequestToDevice(startStopConfig, deviceInfo,configDBController,  configDB);
                if(!notifTransaction2.sendOK){
                    log.append("Error SENDING COMMANDS.\n");
                    return new OperationResult(log, false, null,0);
                }
                
                
                TransactionInfo notifTransaction3 = sendConfigHarshDrivingRequestToDevice(harshDrivingConfig, deviceInfo,configDBController,  configDB);
                if(!notifTransaction3.sendOK){
                    log.append("Error SENDING COMMANDS.\n");
                    return new OperationResult(log, false, null,0);
                }
                
                TransactionInfo notifTransaction4 = sendConfigCrashDetectionRequestToDevice(crashDetectionConfig, deviceInfo,configDBController,  configDB);
                if(!notifTransaction4.sendOK){
                    log.append("Error SENDING COMMANDS.\n");
                    return new OperationResult(log, false, null,0);
                }
               
                if(result){                
                    return new OperationResult(log, true, null,0);
                }else{
                    log.append("Error saving device info.\n");
                    return new OperationResult(log, false, null,0);
                }    
            }else if(category.equals("insertCMD")){
                // The raw command text goes straight to the builder. A null transaction means the
                // builder did not accept it, which is reported as a syntax problem. Retry count 1
                // is stored with the command.
                String cmd = request.getParameter("cmd");
                 int retry=1;
                GV75WDeviceInfo deviceInfo = configDB.getGV75WDeviceInfoWithCommunicationParameters(deviceId);
                TransactionInfo notifTransaction = sendCustomATRequestToDevice(deviceInfo, configDBController, configDB, cmd, retry);
                if(notifTransaction==null){
                    log.append("Check syntaxis.\n");
                    return new OperationResult(log, false, null,0);
                }
                if(!notifTransaction.sendOK){
                    log.append("Error SENDING COMMANDS.\n");
                    return new OperationResult(log, false, null,0);
                }
                return new OperationResult(log, true, null,0);
            }
                                    
            // Reached only for categories other than the two above.
            log.append("Error saving device info.\n");
            return new OperationResult(log, false, null,0);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
     
    /**
     * Builds the tracking configuration message and queues it as non-urgent with retry 1. sendOK
     * and sendTime are reset first, then set to true and the current time only if queuing
     * succeeded, so callers read the status from the returned transaction. The modelDBMethods
     * parameter shadows the field, and the passed one is used. Any exception, including a null
     * message from the builder, returns null.
     */
    public TransactionInfo sendConfigTrackingRequestToDevice(GV75WTrackingConfig trackingConfig, GV75WDeviceInfo deviceInfo, GV75WConfig config,  ArrayList<GV75WDigitalInputEvent> usedDigitalInputs, GPSLocatorDataBaseController configDB, GV75WDBMethods modelDBMethods){           
        try{
            System.out.println("DEBE ENVIAR CONFIGURACION");
            // The same fixed server name string is given to the builder in all four send methods.
            String servername = "AAA01";
            GV75WSpecificMessageBuilder messageBuilder = new GV75WSpecificMessageBuilder(configDB, modelDBMethods, servername);
            
            TransactionInfo transactionInfo = messageBuilder.makeConfigTrackingMessage(trackingConfig,config,deviceInfo, usedDigitalInputs);
            System.out.println("TRANSACTION INFO ES "+transactionInfo);
            transactionInfo.sendOK=false;
            transactionInfo.sendTime=0L;
             
            boolean sent = sendTransactionToDevice(deviceInfo, transactionInfo, false, 1);
            if(sent){
                transactionInfo.sendOK=true;
                transactionInfo.sendTime=System.currentTimeMillis();
            }  
            return transactionInfo;
        }catch(Exception e){            
            return null;
        }
    }
    
    /**
     * Same flow as sendConfigTrackingRequestToDevice for a free-form command, but with the
     * caller's retry count. A null from makeATCMDMessage is returned as null before anything is
     * queued.
     */
    public TransactionInfo sendCustomATRequestToDevice(GV75WDeviceInfo deviceInfo,  GPSLocatorDataBaseController configDB, GV75WDBMethods modelDBMethods, String cmd, int retry){           
        try{
            System.out.println("DEBE ENVIAR CUSTOM AT");
            String servername = "AAA01";
            GV75WSpecificMessageBuilder messageBuilder = new GV75WSpecificMessageBuilder(configDB, modelDBMethods, servername);
            
            TransactionInfo transactionInfo = messageBuilder.makeATCMDMessage(deviceInfo,cmd);
            if(transactionInfo==null){
                return null;
            }
            System.out.println("TRANSACTION INFO ES "+transactionInfo);
            transactionInfo.sendOK=false;
            transactionInfo.sendTime=0L;
             
            boolean sent = sendTransactionToDevice(deviceInfo, transactionInfo, false, retry);
            if(sent){
                transactionInfo.sendOK=true;
                transactionInfo.sendTime=System.currentTimeMillis();
            }  
            return transactionInfo;
        }catch(Exception e){            
            return null;
        }
    }
    
    /**
     * Start-stop version of sendConfigTrackingRequestToDevice, with retry 1. A null message throws
     * at the sendOK reset and returns null.
     */
    public TransactionInfo sendConfigStartStopRequestToDevice(GV75WStartStopConfig config, GV75WDeviceInfo deviceInfo, GPSLocatorDataBaseController configDB, GV75WDBMethods modelDBMethods){           
        try{
            String servername = "AAA01";
            GV75WSpecificMessageBuilder messageBuilder = new GV75WSpecificMessageBuilder(configDB, modelDBMethods, servername);
            
            TransactionInfo transactionInfo = messageBuilder.makeConfigStartStopMessage(config, deviceInfo);
            transactionInfo.sendOK=false;
            transactionInfo.sendTime=0L;
             
            boolean sent = sendTransactionToDevice(deviceInfo, transactionInfo, false, 1);
            if(sent){
                transactionInfo.sendOK=true;
                transactionInfo.sendTime=System.currentTimeMillis();
            }  
            return transactionInfo;
        }catch(Exception e){            
            return null;
        }
    }
    
    /**
     * Harsh-driving version of sendConfigTrackingRequestToDevice, with the same reset, queue and
     * status steps and retry 1.
     */
    public TransactionInfo sendConfigHarshDrivingRequestToDevice(GV75WHarshDrivingConfig config, GV75WDeviceInfo deviceInfo, GPSLocatorDataBaseController configDB, GV75WDBMethods modelDBMethods){           
        try{
            String servername = "AAA01";
            GV75WSpecificMessageBuilder messageBuilder = new GV75WSpecificMessageBuilder(configDB, modelDBMethods, servername);
            
            TransactionInfo transactionInfo = messageBuilder.makeConfigHarshDrivingMessage(config, deviceInfo);
            transactionInfo.sendOK=false;
            transactionInfo.sendTime=0L;
             
            boolean sent = sendTransactionToDevice(deviceInfo, transactionInfo, false, 1);
            if(sent){
                transactionInfo.sendOK=true;
                transactionInfo.sendTime=System.currentTimeMillis();
            }  
            return transactionInfo;
        }catch(Exception e){            
            return null;
        }
    }
    
    /**
     * Crash-detection version of sendConfigTrackingRequestToDevice, with the same reset, queue and
     * status steps and retry 1.
     */
    public TransactionInfo sendConfigCrashDetectionRequestToDevice(GV75WCrashDetectionConfig config, GV75WDeviceInfo deviceInfo, GPSLocatorDataBaseController configDB, GV75WDBMethods modelDBMethods){           
        try{
            String servername = "AAA01";
            GV75WSpecificMessageBuilder messageBuilder = new GV75WSpecificMessageBuilder(configDB, modelDBMethods, servername);
            
            TransactionInfo transactionInfo = messageBuilder.makeConfigCrashDetectionMessage(config, deviceInfo);
            transactionInfo.sendOK=false;
            transactionInfo.sendTime=0L;
             
            boolean sent = sendTransactionToDevice(deviceInfo, transactionInfo, false, 1);
            if(sent){
                transactionInfo.sendOK=true;
                transactionInfo.sendTime=System.currentTimeMillis();
            }  
            return transactionInfo;
        }catch(Exception e){            
            return null;
        }
    }
            
    /**
     * Formats the insert time as text for the command rows, called with the zone "UTC".
     */
    DateHandler dateHandler = new DateHandler();
    /**
     * Queues a transaction as pending commands in the results database of the device's
     * distribution group; the shown code only inserts rows. transactionId must parse as a long and
     * becomes the external id of every row. With multiple messages, rows are inserted in order and
     * the first failure returns false, leaving earlier rows in place; a single message returns the
     * outcome of its one insert. The connection is closed in finally on every path.
     */
    public boolean sendTransactionToDevice(GV75WDeviceInfo deviceInfo,TransactionInfo  transactionInfo , boolean urgent, int retry){        
        System.out.println("ENTRA A sendTransactionToDevice");
        GV75WDBMethods_Results resultsDB = new GV75WDBMethods_Results();
        try{
            // The group lookup uses deviceInfo.messageDistributor. A null group throws on the next
            // lines and the method returns false.
            DevicesDistributionGroupInfo groupInfo= appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
            System.out.println("EL GROUP INFO ES "+groupInfo);
            System.out.println("EL GROUP INFO ES "+groupInfo.id);
            // Connects through the MySQL JDBC driver class with the group's own URL and
            // credentials.
            boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL , groupInfo.resultsDBUser, groupInfo.resultsDBPassword);
            if(!connectedToDB){
                return false;
            }
            System.out.println("CONECTADO A DB PARA INSETAR COMANDO " + connectedToDB);
            // All rows of one transaction share the insert time and time text taken here once.
            long now = System.currentTimeMillis();
            String timeTextNow=dateHandler.getTimeText(now, "UTC");
            long externalId = Long.parseLong(transactionInfo.transactionId);
            System.out.println("EL EXTERNAL ID ES "+externalId);
            // hasMultiple selects multipleMessages, whose elements are cast to String; otherwise
            // messageInFormat is the only command.
            if(transactionInfo.hasMultiple){
                for(int i=0;i<transactionInfo.multipleMessages.size();i++){
                    String msg = (String)transactionInfo.multipleMessages.get(i);
                    boolean sent= sendSingleCommand(deviceInfo.idDevice, externalId, msg, urgent, now, timeTextNow, retry, resultsDB);
                    if(!sent)   return false;
                }
            }else{
                boolean sent= sendSingleCommand(deviceInfo.idDevice, externalId, transactionInfo.messageInFormat, urgent, now, timeTextNow, retry, resultsDB);
                return sent;
            }
            return true;
        }catch(Exception e){            
            return false;
        }finally{
            // Exceptions from closing are ignored, so they cannot replace the returned value.
            try{resultsDB.desconectar();}catch(Exception e){}
        }
    }
      
    /**
     * Inserts one command row with status "pending", an empty text field and the given time
     * values, and returns true when the insert yields an id. With urgent true nothing is inserted
     * and it returns false; every caller in this class passes false. Exceptions give false.
     */
    public boolean sendSingleCommand(int deviceId, long externalId, String command, boolean urgent, long now, String timeTextNow, int retry, GV75WDBMethods_Results resultsDB){        
        try{
            if(urgent)return false;
            System.out.println("COMANDO A INSERTAR "+command);            
            Integer cmdId = resultsDB.insertCommandToSend(deviceId, externalId, command, retry, 0, "pending", "", now, now, 0L, timeTextNow, timeTextNow);
            if(cmdId != null){
                return true;         
            }else{
                return false;
            }
        }catch(Exception e){
            return false;
        }
    }

    /**
     * Replaces the device's services with the colon-separated ids in "services". Unlike
     * registration, a missing parameter is not defaulted: split throws and the method returns
     * null. Both outcomes use code 0.
     */
    @Override
    public OperationResult editDeviceServices(HttpServletRequest request, AdminUserInfo userInfo) {
        try{
            StringBuffer log = new StringBuffer();
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            String services = request.getParameter("services"); 
            String [] serviceIds = services.split(":");
            boolean result = setDeviceServices(deviceId,serviceIds);
            if(result){                
                return new OperationResult(log, true, null,0);
            }else{
                log.append("Error almacenando informacion. Error saving device info.\n");
                return new OperationResult(log, false, null,0); 
            }           
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
    
    
    /**
     * Builds the <VehicleData> element with each field in CDATA. A null vehicleData makes it
     * return null.
     */
    public StringBuffer makeXMLVehicleData(VehicleData vehicleData){
        try{
            StringBuffer xml= new StringBuffer();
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
     * Dispatches results queries by the "subcode" parameter: 100 for raw data, 200 for sent
     * emails, 300 for sent commands. Any other code returns null, and so does a non-numeric
     * subcode.
     */
    @Override
    public String getXMLExecuteResultsQuery(HttpServletRequest request, AdminUserInfo userInfo) {
        try {
            int subCode = Integer.parseInt(request.getParameter("subcode"));
            if(subCode==100){
                return getXMLRawData(request);
            }else if(subCode==200){
                return getXMLSentEmails(request);
            }else if(subCode==300){
                return getXMLSentCommands(request);
            }
            return null;
         
            
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
       
    }
    
    /**
     * Returns the raw messages stored for deviceId over the last daysAgo days that match filter,
     * each with a parsed form when parsing succeeds. The results database is found through the
     * device's distribution group, as in sendTransactionToDevice.
     */
    public String getXMLRawData(HttpServletRequest request) {
        GV75WDBMethods_Results resultsDB = null;
        try{                      
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            int daysAgo = Integer.parseInt(request.getParameter("daysAgo"));  
            String filter = request.getParameter("filter");
            System.out.println("DAYS "+daysAgo);
            System.out.println("filter "+filter);
            resultsDB = new GV75WDBMethods_Results();
            long now = System.currentTimeMillis();
            // daysAgo*24*3600 is multiplied as an int before the long factor. For example, 7 days
            // gives 604800, then 604800000 ms before now; the int part stays exact up to 24855
            // days. A daysAgo of 0 sets from to now.
            long from = now - daysAgo*24*3600*1000L;
            GV75WDeviceInfo deviceInfo = getGV75WDeviceInfo(deviceId);
            DevicesDistributionGroupInfo groupInfo= appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
            boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL , groupInfo.resultsDBUser, groupInfo.resultsDBPassword);            
            if(!connectedToDB){
                return null;
            }            
            System.out.println("CONECTADO A LA DB ");
            ArrayList<GV75WRawData> data=resultsDB.getRawData(deviceId, from, filter);
            for(int i=0;i<data.size();i++){
                try{
                    GV75WRawData aux = (GV75WRawData)data.get(i);
                    // A row that fails to parse keeps its raw data and stays in the list.
                    aux.parseRawData();
                }catch(Exception x){}
            }                    
            // The connection is closed before the XML is built. The finally block repeats the
            // close with any exception ignored, and it also covers the early returns.
            resultsDB.desconectar();
            String xmlResult = makeXMLMultipleRawData(data).toString();
            return xmlResult;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }finally{
            try{resultsDB.desconectar();}catch(Exception e){}
        }
    }
    
    /**
     * Wraps each raw-data element in <MultipleRawData>, skipping entries whose rendering returned
     * null. A null list returns null.
     */
    public StringBuffer makeXMLMultipleRawData(ArrayList<GV75WRawData> list){        
        try{
            StringBuffer xml= new StringBuffer();
            xml.append("<MultipleRawData>");
            for(int i=0;i<list.size();i++){
                StringBuffer aux= makeXMLRawData(list.get(i));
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
     * One <RawData> element with the device id, raw and parsed text, and the time both in
     * milliseconds and as text.
     */
    public StringBuffer makeXMLRawData(GV75WRawData data){
        try{
            StringBuffer xml= new StringBuffer();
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
     * Returns the commands stored for deviceId in the same daysAgo window that match filter. It
     * uses the same window arithmetic, group lookup and connection handling as getXMLRawData.
     */
    public String getXMLSentCommands(HttpServletRequest request) {
        GV75WDBMethods_Results resultsDB = null;
        try{                      
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            int daysAgo = Integer.parseInt(request.getParameter("daysAgo"));  
            String filter = request.getParameter("filter");
            System.out.println("DAYS "+daysAgo);
            System.out.println("filter "+filter);
            resultsDB = new GV75WDBMethods_Results();
            long now = System.currentTimeMillis();
            long from = now - daysAgo*24*3600*1000L;
            GV75WDeviceInfo deviceInfo = getGV75WDeviceInfo(deviceId);
            DevicesDistributionGroupInfo groupInfo= appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
            boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL , groupInfo.resultsDBUser, groupInfo.resultsDBPassword);            
            if(!connectedToDB){
                return null;
            }            
            System.out.println("CONECTADO A LA DB ");
            ArrayList<GV75WCommand> commands=resultsDB.getSentCommands(deviceId, from, filter);            
                           
            resultsDB.desconectar();
            String xmlResult = makeXMLMultipleSentCommands(commands).toString();
            return xmlResult;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }finally{
            try{resultsDB.desconectar();}catch(Exception e){}
        }
    }
    
    
    
    
    
    /**
     * Wraps <Command> elements in <MultipleCommand>, dropping null renderings, and returns null
     * for a null list.
     */
    public StringBuffer makeXMLMultipleSentCommands(ArrayList<GV75WCommand> list){        
        try{
            StringBuffer xml= new StringBuffer();
            xml.append("<MultipleCommand>");
            for(int i=0;i<list.size();i++){
                StringBuffer aux= makeXMLSentCommand(list.get(i));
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
     * One <Command> element. The outer tag and the inner command-text tag share the name Command,
     * so readers must tell them apart by depth.
     */
    public StringBuffer makeXMLSentCommand(GV75WCommand command){
        try{
            StringBuffer xml= new StringBuffer();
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
     * Returns the emails stored for deviceId from daysAgo days ago until now. Window, group lookup
     * and connection handling are the same as in getXMLRawData.
     */
    public String getXMLSentEmails(HttpServletRequest request) {
        GV75WDBMethods_Results resultsDB = null;
        try{                      
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            int daysAgo = Integer.parseInt(request.getParameter("daysAgo"));  
            String filter = request.getParameter("filter");
            System.out.println("DAYS "+daysAgo);
            System.out.println("filter "+filter);
            resultsDB = new GV75WDBMethods_Results();
            long now = System.currentTimeMillis();
            long from = now - daysAgo*24*3600*1000L;
            GV75WDeviceInfo deviceInfo = getGV75WDeviceInfo(deviceId);
            DevicesDistributionGroupInfo groupInfo= appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
            boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL , groupInfo.resultsDBUser, groupInfo.resultsDBPassword);            
            if(!connectedToDB){
                return null;
            }            
            System.out.println("CONECTADO A LA DB ");
            ArrayList<Email> emails=resultsDB.getDeviceEMailsWithinInterval(deviceId, from);
           
            resultsDB.desconectar();
            // Rendering is delegated to appController's email XML builder instead of a method of
            // this class.
            String xmlResult = appController.makeXMLMultipleEmails(emails).toString();
            return xmlResult;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }finally{
            try{resultsDB.desconectar();}catch(Exception e){}
        }
    }
    
}
