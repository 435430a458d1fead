/*
 * Administers devices of one tracker model for a web admin interface. It registers new devices
 * across many tables, lists devices, plans and services, and edits communication parameters,
 * services and tracking settings. It also reports raw data, queued commands and e-mails as XML.
 * Registration runs from addDeviceFromRequestObject into addGL300WDevice, which writes one row
 * after another and calls deleteNewDevice as soon as a step fails. Configuration changes are saved
 * through GL300WDBMethods, turned into a transaction by GL300WSpecificMessageBuilder, and queued
 * by sendTransactionToDevice as pending rows in the results database of the device's distribution
 * group, the same database the report queries read. Most public methods catch Exception and answer
 * null or false instead of throwing.
 */
package qualalix;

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

import queclink_gl300w.GL300WCommand;
import queclink_gl300w.GL300WConfig;
import queclink_gl300w.GL300WCustomerPlan;
import queclink_gl300w.GL300WDBMethods;
import queclink_gl300w.GL300WDBMethods_Results;
import queclink_gl300w.GL300WDeviceInfo;
import queclink_gl300w.GL300WRawData;
import queclink_gl300w.GL300WService;
import queclink_gl300w.GL300WSpecificMessageBuilder;
import queclink_gl300w.GL300WSpeedAlertConfig;
import queclink_gl300w.GL300WTrackingConfig;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

/**
 * Implements the model-specific hooks of GenericModelAdminController. The overridden methods take
 * servlet requests, and the public helpers below are also called from them directly. An instance
 * keeps no per-request state, only the controller, the table helper and one DateHandler.
 */
public class GL300WAdminMethods extends GenericModelAdminController{
        
    /**
     * Gives access to the shared dataBaseController for the generic device tables and to
     * makeXMLMultipleEmails. It is set once in the constructor.
     */
    ClientsAndDevicesController appController;
    
    /**
     * Model-specific table helper, built with the same appController. Its deleteNewDevice is the
     * cleanup call used after any failed registration step.
     */
    GL300WAdminDataBaseMethods modelDBMethods;
    
    public GL300WAdminMethods(ClientsAndDevicesController appController){
        this.appController=appController;
        modelDBMethods=new GL300WAdminDataBaseMethods(appController);
    }
        
    /**
     * Reads the request fields, registers the device through addGL300WDevice, then assigns the
     * requested services. A missing or non-numeric customerId, modelId, planId or authorized value
     * throws NumberFormatException, which is caught and becomes a null return rather than a failed
     * OperationResult. Callers must therefore handle both null and a false result.
     */
    @Override
    public OperationResult addDeviceFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo, int messageDistributor){
        try{
            StringBuffer log=new StringBuffer();
                
            int customerId=Integer.parseInt(request.getParameter("customerId"));
            
            int model=Integer.parseInt(request.getParameter("modelId"));
            String subModel=request.getParameter("subModel");
            int planId=Integer.parseInt(request.getParameter("planId"));
            
            String MSISDN=request.getParameter("phone");
            // Operator 0 reaches storeGL300WDeviceInGL300WTable and serviceId 0 reaches the basic
            // devices table; neither is read from the request.
            int operator=0;
            
            int authorized=Integer.parseInt(request.getParameter("authorized"));
            String nick=request.getParameter("deviceName");
            String color=request.getParameter("color");
            String IMEI=request.getParameter("IMEI");
            // Registration time in epoch milliseconds. The same value stamps the initial location
            // rows and the authorization history in addGL300WDevice.
            long since=System.currentTimeMillis();
            int serviceId=0;
            
            Integer newId=addGL300WDevice(
                customerId, 
                model, 
                subModel, 
                MSISDN, 
                operator, 
                nick, 
                color, 
                authorized, 
                messageDistributor, 
                IMEI, 
                since,
                planId,
                userInfo,
                serviceId
            );            
            
            /*ADD SERVICES*/
            String services=request.getParameter("services");
            // Service ids arrive colon separated, so "3:7" yields {"3","7"}. A missing parameter
            // gives an empty array, which still runs setDeviceServices and only clears existing
            // services for the new id.
            String serviceIds[]=(services==null)?new String[0]:services.split(":");
            
            // Services are assigned only once the device exists. The boolean from
            // setDeviceServices does not change the result returned below.
            if(newId!=null){
                setDeviceServices(newId, serviceIds);
            }
                        
            StringBuffer result=new StringBuffer("<AdminResult>");
            if(newId!=null){
                // Success carries the new device id. Failure carries the log text and 1 as the
                // last argument, unlike the 0 used on success.
                return new OperationResult(log,true,newId,0);
            }else{
                log.append("Error almacenando equipo. Error saving device info.\n");    
                return new OperationResult(log,false,null,1);
            }
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Seeds a new device's location state: first the current-location row, then a matching history
     * record. Returns true only if both inserts succeed, and the second insert is skipped when the
     * first fails. Nothing is undone here; addGL300WDevice reacts to false by calling
     * deleteNewDevice.
     */
    public boolean setNewDeviceStatus(int deviceId,long time){
        try{  
            Date date=new Date(time);
            // Date.toString renders in the JVM's default time zone, in the form "EEE MMM dd
            // HH:mm:ss zzz yyyy", whatever the variable name says.
            String timeTextUTC=date.toString();
            String locationComments="";
            // Location id 1 is used for every new device, and the comment text starts empty.
            int locationId=1;
            boolean deviceLocationTable=appController.dataBaseController.insertNewDeviceInDeviceLocationTable(
                deviceId, 
                locationId,
                locationComments,
                time,                
                timeTextUTC
            );      
            
            if(!deviceLocationTable){
                return false;
            }
            
            // The history row gets the same time and text as the current-location row, so both
            // describe the same initial state.
            boolean deviceLocationHistoryTable=appController.dataBaseController.storeDeviceLocationRecord(
                deviceId, 
                locationId,
                locationComments,
                time,
                timeTextUTC
            );      
                        
            if(deviceLocationHistoryTable){
                return true;
            }else{
                return false;
            }
                        
        }catch(Exception e){
            // Any exception, including one from the database controller, counts as failure.
            return false;
        }
    }
    
    /**
     * Registers a device in a fixed order. The customer's main tree group must exist, then the
     * basic device row yields the new id, and every later table is filled with default settings
     * for that id. After that first row exists, any false result or exception calls
     * deleteNewDevice(newId) and returns null. A non-null return is the id, reached only after all
     * steps succeeded.
     */
    public Integer addGL300WDevice(
                                int customerId,
                                int model,
                                String subModel,
                                String MSISDN,
                                int operator,
                                String nick,
                                String color,
                                int authorized,
                                int messageDistributor,
                                String IMEI,
                                long since,
                                int planId,
                                AdminUserInfo adminUserInfo,
                                int serviceId
                                ){
        
        // Declared before the try so the catch block can tell whether a row was already created
        // and needs deleting.
        Integer newId=null;
        try{            
            /*VERIFY IF CUSTOMER TREE EXISTS*/            
            TreeGroup clientMainTree=appController.dataBaseController.getClientMainGroup(customerId);
            
            System.out.println("AQUI 1");
            
            // Checked before anything is written, so a customer without a main tree group gets no
            // device and nothing needs undoing.
            if(clientMainTree==null){
                System.out.println("MAIN TREE ES NULL");
                return null;
            }
            
            // The literal string "IMEI" is passed below alongside the IMEI value itself. A null id
            // means no row was created, so the method returns without cleanup.
            System.out.println("AQUI 2");
            /*STORE INFO IN DEVICES TABLE*/
            newId=appController.dataBaseController.storeDeviceInDevicesBASICTable(
                customerId, 
                model, 
                subModel,
                nick, 
                color, 
                authorized,
                messageDistributor,
                "IMEI",
                IMEI,
                since,
                planId,
                serviceId
            );
            
            if(newId==null){
                return null;
            }            
            
            /*SET INITIAL DEVICE STATUS*/
            int deviceId=(int)newId;
            
            // From this step on, each failure removes the device through deleteNewDevice before
            // returning null.
            boolean deviceStatusSet=setNewDeviceStatus(
                deviceId,
                since
            );
            
            if(!deviceStatusSet){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
                        
            /*SET NICK FOR NEW DEVICE*/
            if(nick.trim().equals("")){
                // A blank nick is replaced by the id and IMEI, so id 512 with IMEI X becomes "512
                // X". A null nick throws in trim, and the catch block then deletes the device.
                nick=newId.toString()+" "+IMEI;
                appController.dataBaseController.editDeviceGeneralParameters(newId, nick,color);
            }
            
            /*SET SERVICES FOR NEW DEVICE*/
            
            boolean basicServicesTable=appController.dataBaseController.storeDeviceInDevicesBASICServices(
                newId, 
                0
            );
                        
            // The basic services row is stored with 0 as its second argument, before the
            // authorization history.
            if(!basicServicesTable){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            
            /*STORE AUTHORIZATION HISTORY INFO IN BASIC TABLE*/
            boolean historyTable=appController.dataBaseController.storeAuthorizationStatusChange(
                newId,
                "new_device",
                authorized, 
                "admin_user", 
                adminUserInfo.userId,
                "",
                since
            );
            
            // Reaching this check means the history row recorded the initial authorized value as a
            // "new_device" change by the admin's userId. A null adminUserInfo would already have
            // thrown and been handled by the catch.
            if(!historyTable){
                System.out.println("HISTORY TABLE ES NULL");
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            
            System.out.println("AQUI 22");            
            
            /*STORE DEVICE IN CLIENT TREE*/
            
            System.out.println("EL GRUPO ES "+clientMainTree.elementId);
            
            // Links the device under the customer's main group as a "device" element carrying
            // newId. A null id from the tree insert counts as failure.
            Integer storeInUserTree=appController.dataBaseController.storeNewGroupInTree(
                clientMainTree.elementId, 
                "device",
                customerId,
                "",
                newId
            );
            
            System.out.println("AQUI 3");
            
            if(storeInUserTree==null){
                System.out.println("STORE EN TREE ES NULL");
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            
            // The model table receives IMEI, MSISDN and operator for this device type.
            System.out.println("AQUI 4");
            
            /*STORE DEVICE IN MODEL TABLE*/
            boolean modelTableOK=modelDBMethods.storeGL300WDeviceInGL300WTable(
                newId, 
                IMEI, 
                MSISDN, 
                operator
            );
                                    
            if(!modelTableOK){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
        
            /*STORE DEVICE IN GENERAL TABLE*/
            boolean generalSyncTableOK=appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);

            // Both sync tables need a row. The general one is written first, then the
            // model-specific one.
            if(!generalSyncTableOK){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            
            boolean specificSyncTableOK=modelDBMethods.storeDeviceInSpecificSyncTable(newId);
            if(!specificSyncTableOK){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            
            // One enabled flag of 0 is shared by the movement, call, auto-answer, ignition and
            // speed alert rows below, so all of them start disabled. Motor and tracking get their
            // own flags of 1.
            int enabled=0;
            int distance=20;
            int on_alarm_action=0;
            boolean movementAlertTableOk=modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance, on_alarm_action);
            
            if(!movementAlertTableOk){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            
            String phoneToCall="";
            boolean callConfigTableOk=modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
            
            if(!callConfigTableOk){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            
            String phones="";
            int numberOfRings=1;
            boolean autoAnswerTableOk=modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones, numberOfRings);
            
            if(!autoAnswerTableOk){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
                      
            // Start/stop defaults are passed in the order the table helper takes them, with long
            // stops disabled.
            int startStopMode=0;
            int timeToStop=60;
            int timeToStart=10;
            int startSpeed=5;
            int longStopEnabled=0;
            int longStopTime=10;
            
            boolean startStopConfigTableOk=modelDBMethods.storeDeviceInStartStopTable(
                newId,
                startStopMode, 
                timeToStop, 
                timeToStart, 
                startSpeed, 
                longStopEnabled, 
                longStopTime
            );
                        
            if(!startStopConfigTableOk){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            
            boolean distanceMeterTable=modelDBMethods.storeDeviceInDistanceMeterTable(newId);
                        
            if(!distanceMeterTable){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            
            boolean ignitionAlertConfigTableOk=modelDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled);
                        
            if(!ignitionAlertConfigTableOk){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            
            // Motor disable config starts with its flag at 1, unlike the alert rows.
            int motorEnabled=1;
            boolean motorDisableConfigTableOk=modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
            
            if(!motorDisableConfigTableOk){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }           
            
            boolean panicButtonConfigTableOk=modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
            
            System.out.println("AGREGAR PANIC BUTTON RETORNA "+panicButtonConfigTableOk);
            
            if(!panicButtonConfigTableOk){
                
                System.out.println("DEBE BORRAR EL ID "+newId);
                
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            
            // maxSpeed is passed twice, as the fifth and the eighth argument, so both start at 0,
            // and units start empty.
            int speedMode=2;
            int minSpeed=0;
            int maxSpeed=0;
            int validity=15;
            int speedSendInterval=60;
            String units="";
            
            boolean speedOk=modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, speedMode, minSpeed, maxSpeed, validity, speedSendInterval, maxSpeed, units);
            
            if(!speedOk){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }           
            
            // Tracking starts enabled. The call below passes each send interval before its check
            // interval, the reverse of the declaration order here. Both pairs share 80, so the
            // order has no effect with these defaults, but arguments should be matched by name
            // when editing.
            int trackingMode=1;
            int trackingEnabled=1;
            int trackingCheckInterval=80;
            int trackingSendInterval=80;
            int ignitionCheckInterval=80;
            int ignitionSendInterval=80;
            int discardNoFix=1;
            int suspendFRIOnRest=0;
            int reportNonMovement=1;
            int reportMovement=1;
            int changeFixOnRest=1;
            int nonMovementDuration=8;
            int movementDuration=3;
            int movementThreshold=2;
            int restFixInterval=43200;
            int restSendInterval=43200;
            
            boolean trackingOk=modelDBMethods.storeDeviceInTrackingTable(
                newId, 
                trackingEnabled, 
                trackingMode, 
                trackingSendInterval, 
                trackingCheckInterval, 
                ignitionSendInterval, 
                ignitionCheckInterval, 
                discardNoFix, 
                suspendFRIOnRest, 
                reportNonMovement, 
                reportMovement, 
                changeFixOnRest, 
                nonMovementDuration, 
                movementDuration, 
                movementThreshold, 
                restFixInterval, 
                restSendInterval
            );
            
            if(!trackingOk){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }            
            
            // These three values form the basic config row. fixDelay is also one of the values the
            // tracking category of editDeviceConfig accepts.
            int gtinfInterval=43200;
            int ledBehavior=0;
            int fixDelay=5;
            // deviceId is the int copy of newId, so this row uses the same id as every other step.
            boolean basicConfigOk=modelDBMethods.storeDeviceInBasicConfigTable(
                deviceId,
                gtinfInterval, 
                ledBehavior, 
                fixDelay
            );
            
            if(!basicConfigOk){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            
            String profileName="";
            
            // The profile row is stamped with the current time rather than since, with its GMT
            // text from DateHandler. The profile name starts empty.
            long now=System.currentTimeMillis();
            DateHandler dateHandler=new DateHandler();
            String dateText=dateHandler.getTimeText(now, "GMT");
            
            boolean profileTableOK=modelDBMethods.storeATDeviceInProfile(
                newId, 
                profileName,
                now,
                dateText
            );
            
            if(!profileTableOK){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            
            /*STORE EMERGENCY CONTACTS IN CLIENTS AND DEVICES DB*/
            boolean emergencyContactsOK=appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
            
            // Emergency contacts and vehicle data go to the shared client database as the final
            // steps. A failure of either still triggers deleteNewDevice.
            if(!emergencyContactsOK){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }          
            
             /*STORE EMPTY DEVICE VEHICLE DATA*/
            boolean vehicleDataTableOk=appController.dataBaseController.storeNewDeviceVehicleDate(newId);
            
            if(!vehicleDataTableOk){
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }             
                        
            // Reached only when every step above succeeded.
            return newId;            
        }catch(Exception e){
            e.printStackTrace();
            // An exception after the basic row exists, such as trim on a null nick, still removes
            // the device. Before that point newId is null and nothing is deleted.
            if (newId != null)
            	modelDBMethods.deleteNewDevice(newId);
            return null;
        }
    }
    
    public Vector getDomainCustomerPlans(int domainId){
        int modelId=15;        
        return modelDBMethods.getDomainCustomerPlans(domainId, modelId);
    }
    
    /**
     * Returns the user's devices with detailed plan info attached. A device whose plan lookup
     * returns null is left out, so the result can be shorter than the stored device list.
     */
    public Vector getGL300WDevicesOfAnUser(int clientId){
        Vector devicesWithPlan=new Vector();
        
        Vector devices=modelDBMethods.getGL300WDevicesOfAnUser(clientId);
        
        for(int i=0;i<devices.size();i++){
            GL300WDeviceInfo aux=(GL300WDeviceInfo)devices.elementAt(i);            
            
            GL300WCustomerPlan plan=modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
            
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
    
    public GL300WDeviceInfo getGL300WDeviceInfo(int deviceId){
        
        // No exception handling here: any exception, including a NullPointerException for a device
        // that does not load, reaches the caller. Every caller in this class catches it.
        GL300WDeviceInfo deviceInfo=modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);        
        deviceInfo.setCustomerPlanDetailedInfo(modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
        
        return deviceInfo;
        
    }
    
    public Vector getAllowedServices(int deviceId){
        return modelDBMethods.getAllowedServices(deviceId);                
    }
    
    public Vector getAllPossibleServices(){
        return  modelDBMethods.getAllPossibleServices();        
    }
    
    /**
     * Replaces rather than adds: existing services are deleted first, then each entry is parsed
     * and added. Null, empty and non-numeric entries are skipped one by one, so {"3","","x","7"}
     * adds services 3 and 7. Returns true even if no entry was added, and false when an exception
     * escapes the loop, such as from the delete.
     */
    public boolean setDeviceServices(int deviceId,String services[]){
        try{
            /*DELETE PREVIOUS DEVICE SERVICES*/
            modelDBMethods.deleteDeviceServices(deviceId);
            
            /*ASSIGN DEVICE NEW SERVICES*/
            for(int i=0;i<services.length;i++){
                try{
                    if(services[i]!=null&& !services[i].equals("")){
                        int serviceId=Integer.parseInt(services[i]);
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
     * Lists every possible service as <Services> with one <Service> per entry. An entry that fails
     * to cast or render is left out without failing the list, and no request parameter is read.
     */
    @Override
    public String getXMLGetAllServices(HttpServletRequest request){
        try{            
            Vector allServices=modelDBMethods.getAllPossibleServices();
            
            StringBuffer xml=new StringBuffer();
            xml.append("<Services>");
            for(int i=0;i<allServices.size();i++){
                try{
                    GL300WService service=(GL300WService)allServices.elementAt(i);
                    StringBuffer resultXML=makeServiceXML(service);                    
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
    
    /**
     * Reads deviceId, confirms the device loads, then lists only its allowed services in the same
     * format as getXMLGetAllServices. A missing or bad deviceId, or a device that cannot be
     * loaded, yields null.
     */
    @Override
    public String getXMLGetDeviceAllowedServices(HttpServletRequest request){
        try{
            /*GET PARAMETERS*/
            int deviceId=Integer.parseInt(request.getParameter("deviceId"));
            
            GL300WDeviceInfo deviceInfo=getGL300WDeviceInfo(deviceId);            
            if(deviceInfo==null){
                return null;
            }
            
            Vector services=modelDBMethods.getAllowedServices(deviceId);
            
            StringBuffer xml=new StringBuffer();
            xml.append("<Services>");
            for(int i=0;i<services.size();i++){
                try{
                    GL300WService service=(GL300WService)services.elementAt(i);
                    StringBuffer resultXML=makeServiceXML(service);                    
                    if(resultXML!=null){
                        xml.append(resultXML);
                    }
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
     * Wraps each value in CDATA so the text is not parsed as markup; null fields concatenate as
     * the text "null". Returns null only if building throws, such as for a null service.
     */
    public StringBuffer makeServiceXML(GL300WService service){
        try{
            StringBuffer xml=new StringBuffer();
            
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
     * Builds <GL300WInfo> from the device fields, the plan block and the vehicle data. PlanId is
     * always written, while plan name and operator appear only when detailed plan info was found.
     * Any exception, including one from a missing deviceId, returns null.
     */
    @Override
    public String getXMLGetDeviceInfo(HttpServletRequest request){
        try{
            int deviceId=Integer.parseInt(request.getParameter("deviceId"));
            
            GL300WDeviceInfo deviceInfo=getGL300WDeviceInfo(deviceId);    
            
            VehicleData vehicleData=appController.dataBaseController.getDeviceVehicleData(deviceId);
            
            deviceInfo.setVehicelData(vehicleData);
            
            if(deviceInfo==null){
                return null;
            }
            
            StringBuffer xml=new StringBuffer("<GL300WInfo>");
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
                        
            xml.append("</GL300WInfo>");
            
            return xml.toString();
                        
        }catch(Exception e){
            return null;
        }
    }    
    
    /**
     * Updates only the MSISDN for the device. Both success and failure results use 0 as the last
     * argument.
     */
    @Override
    public OperationResult editDeviceCommParamsFromRequestObject(
        HttpServletRequest request,
        AdminUserInfo userInfo           
    ){
        try{
            StringBuffer log=new StringBuffer();
                
            int deviceId=Integer.parseInt(request.getParameter("deviceId"));
            String MSISDN=request.getParameter("phone");            
            
            boolean result=modelDBMethods.editGL300WCommParams(deviceId, MSISDN);   
            
            if(result){
                return new OperationResult(log,true,null,0);
            }else{
                log.append("Error almacenando informacion. Error saving device info.\n");    
                return new OperationResult(log,false,null,0);
            }                        
            
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Replaces the device's services with the colon-separated list. Unlike
     * addDeviceFromRequestObject, a missing services parameter throws on split, and the method
     * returns null.
     */
    @Override
     public OperationResult editDeviceServices(
         HttpServletRequest request,
         AdminUserInfo userInfo           
     ){
        try{
            StringBuffer log=new StringBuffer();
                        
            int deviceId=Integer.parseInt(request.getParameter("deviceId"));                        
            String services=request.getParameter("services");            
            String serviceIds[]=services.split(":");

            boolean result=setDeviceServices(deviceId, serviceIds);
                        
            if(result){
                return new OperationResult(log,true,null,0);
            }else{
                log.append("Error almacenando informacion. Error saving device info.\n");    
                return new OperationResult(log,false,null,0);
            }                        
            
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Handles two categories, "tracking" and "insertCMD"; any other value returns a failed result
     * without touching the device. A new GL300WDBMethods is built on the passed configDBController
     * for each call, so reads and writes here go through it rather than through modelDBMethods.
     */
    @Override    
    public OperationResult editDeviceConfig(
        HttpServletRequest request,
        AdminUserInfo userInfo,
        GPSLocatorDataBaseController configDBController         
    ){
        try{
            StringBuffer log=new StringBuffer();
                
            int deviceId=Integer.parseInt(request.getParameter("deviceId"));            
            String category=request.getParameter("category");                        
            GL300WDBMethods configDB=new GL300WDBMethods(configDBController); 
            
            if(category.equals("tracking")){
                // All six tracking values must parse, otherwise the whole request returns null
                // before anything is saved.
                int motionInterval=Integer.parseInt(request.getParameter("motionInterval"));
                int restInterval=Integer.parseInt(request.getParameter("restInterval"));
                int movementThreshold=Integer.parseInt(request.getParameter("movementThreshold"));
                int movementDuration=Integer.parseInt(request.getParameter("movementDuration"));
                int nonMovementDuration=Integer.parseInt(request.getParameter("nonMovementDuration"));
                
                int fixDelay=Integer.parseInt(request.getParameter("fixDelay"));
                // Fix delay and interval settings are saved before sending and are kept even if
                // sending fails below.
                boolean basicConfigUpdated=configDB.editFixDelay(deviceId, fixDelay);
                
                boolean trackingConfigUpdated=configDB.editTrackingIntervalConfig(
                    deviceId,
                    motionInterval, 
                    restInterval, 
                    movementThreshold, 
                    movementDuration, 
                    nonMovementDuration
                );
                
                boolean result=basicConfigUpdated&&trackingConfigUpdated;
                
                // Full configs are read back after saving, so the message carries the stored
                // values rather than only the request fields.
                GL300WTrackingConfig trackingConfig=configDB.getTrackingConfig(deviceId);
                GL300WSpeedAlertConfig speedAlertConfig=configDB.getSpeedAlertConfig(deviceId);
                GL300WConfig config=configDB.getBasicConfig(deviceId);
                
                // gpsMode is set only on the in-memory config for the message: 2 when the speed
                // alert's enabled field is 1, otherwise 1.
                int gps_mode=1;
                if(speedAlertConfig.enabled==1){
                    gps_mode=2;
                }
                
                trackingConfig.gpsMode=gps_mode;

                GL300WDeviceInfo deviceInfo=configDB.getGL300WDeviceInfoWithCommunicationParameters(deviceId);
                                
                TransactionInfo notifTransaction=sendConfigTrackingRequestToDevice(
                    trackingConfig, 
                    deviceInfo, 
                    config,
                    configDBController,
                    configDB
                );
                
                // A send failure is reported first, even when both saves succeeded, and the saved
                // values stay in place.
                if(!notifTransaction.sendOK){
                    log.append("Error SENDING COMMANDS.\n");    
                    return new OperationResult(log,false,null,0);                    
                }
                
                if(result){
                    return new OperationResult(log,true,null,0);
                }else{
                    log.append("Error saving device info.\n");                        
                    return new OperationResult(log,false,null,0);
                }                
            }else if(category.equals("insertCMD")){
                
                String cmd=request.getParameter("cmd");
                // Custom commands are queued with a retry count of 1.
                int retry=1;
                
                GL300WDeviceInfo deviceInfo=configDB.getGL300WDeviceInfoWithCommunicationParameters(deviceId);
                                
                TransactionInfo notifTransaction=sendCustomATRequestToDevice(deviceInfo,configDBController,configDB,cmd,retry);

                // A null transaction means the builder produced no message from cmd, or an
                // exception occurred inside sendCustomATRequestToDevice. Both cases are reported
                // as a syntax problem.
                if(notifTransaction==null){
                    log.append("Check syntaxis.\n");
                    return new OperationResult(log,false,null,0);                    
                }

                if(!notifTransaction.sendOK){
                    log.append("Error SENDING COMMANDS.\n");    
                    return new OperationResult(log,false,null,0);                    
                }
    
                return new OperationResult(log,true,null,0);
            }else{
                log.append("Error saving device info.\n");    
                return new OperationResult(log,false,null,0);
            }                        
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Builds the tracking configuration message and queues it with urgent false and retry 1.
     * sendOK and sendTime are reset first and set only when every row was inserted, so callers can
     * read sendOK directly. Returns null if building or queueing throws.
     */
    public TransactionInfo sendConfigTrackingRequestToDevice(
        GL300WTrackingConfig trackingConfig,
        GL300WDeviceInfo deviceInfo,
        GL300WConfig config,
        GPSLocatorDataBaseController configDB,
        GL300WDBMethods modelDBMethods
    ){
        try{
            System.out.println("DEBE ENVIAR CONFIGURACION");
            
            String servername="AAA01";
                        
            GL300WSpecificMessageBuilder messageBuilder=new GL300WSpecificMessageBuilder(
                configDB,
                modelDBMethods,
                servername
            );
            
            TransactionInfo transactionInfo=messageBuilder.makeConfigTrackingMessage(trackingConfig,config,deviceInfo);
            
            System.out.println("TRANSACTION INFO ES "+transactionInfo);
            
            // Cleared first so that sendOK is true only when this call queued every row.
            transactionInfo.sendOK=false;
            transactionInfo.sendTime=0;
            
            boolean sent=sendTransactionToDevice(deviceInfo,transactionInfo,false,1);
            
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
     * Same flow as sendConfigTrackingRequestToDevice, but for a raw command string with a
     * caller-chosen retry. A null from makeATCMDMessage is returned as null before any queueing.
     * Inside this method, modelDBMethods is the GL300WDBMethods argument, which hides the field of
     * that name.
     */
    public TransactionInfo sendCustomATRequestToDevice(
        GL300WDeviceInfo deviceInfo,
        GPSLocatorDataBaseController configDB,
        GL300WDBMethods modelDBMethods,
        String cmd,
        int retry
    ){
        try{
            System.out.println("DEBE ENVIAR CUSTOM AT");
            
            String servername="AAA01";
                        
            GL300WSpecificMessageBuilder messageBuilder=new GL300WSpecificMessageBuilder(
                configDB,
                modelDBMethods,
                servername
            );
            
            TransactionInfo transactionInfo=messageBuilder.makeATCMDMessage(deviceInfo,cmd);
            
            if(transactionInfo==null){
                return null;
            }
            
            System.out.println("TRANSACTION INFO ES "+transactionInfo);
            
            transactionInfo.sendOK=false;
            transactionInfo.sendTime=0;
            
            boolean sent=sendTransactionToDevice(deviceInfo,transactionInfo,false,retry);
            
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
     * Shared by the instance; only sendTransactionToDevice uses it, to format the queue
     * timestamps.
     */
    DateHandler dateHandler=new DateHandler();
    
    /**
     * Queues a transaction for the device. The device's messageDistributor selects a distribution
     * group, and that group's results database receives one pending command row per message. A
     * multi-message transaction is inserted in list order and stops at the first failed insert,
     * leaving earlier rows in place. The result is true only if every row went in.
     */
    public boolean sendTransactionToDevice(
        GL300WDeviceInfo deviceInfo,
        TransactionInfo transactionInfo,
        boolean urgent,
        int retry
     ){
         
        System.out.println("ENTRA A sendTransactionToDevice");
        
        // Created outside the try so the finally block can always call desconectar.
        GL300WDBMethods_Results resultsDB=new GL300WDBMethods_Results();
        
        try{
            /*GET GROUP INFO*/
            DevicesDistributionGroupInfo groupInfo=appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
                        
            System.out.println("EL GROUP INFO ES "+ groupInfo);            
            System.out.println("EL GROUP INFO ES "+groupInfo.id);
            
            /*CONNECT TO RESULTS DB*/
            boolean connectedToDB=resultsDB.conectar(
                    "com.mysql.jdbc.Driver",
                    groupInfo.resultsDBURL,
                    groupInfo.resultsDBUser,
                    groupInfo.resultsDBPassword
            );
            
            if(!connectedToDB){                
                return false;
            }

            System.out.println("CONECTADO A DB PARA INSETAR COMANDO "+connectedToDB);

            long now=System.currentTimeMillis();            
            // One timestamp is taken for the whole transaction, so all rows of a multi-message
            // transaction share the same time values.
            String timeTextNow=dateHandler.getTimeText(now, "UTC");            
                        
            // transactionId must be numeric text; otherwise parseLong throws and the method
            // returns false before inserting anything.
            long externalId=Long.parseLong(transactionInfo.transactionId);

            System.out.println("EL EXTERNAL ID ES "+externalId);
            
            // hasMultiple selects the multipleMessages list; otherwise only messageInFormat is
            // queued.
            if(transactionInfo.hasMultiple){
                for(int i=0;i<transactionInfo.multipleMessages.size();i++){
                    String msg=(String)transactionInfo.multipleMessages.get(i);              
                    boolean sent=sendSingleCommand(deviceInfo.idDevice,externalId,msg,urgent,now,timeTextNow,retry,resultsDB);
                    if(!sent){
                        return false;
                    }
                }

                 return true;
            }else{
                boolean sent=sendSingleCommand(deviceInfo.idDevice,externalId,transactionInfo.messageInFormat,urgent,now,timeTextNow,retry,resultsDB);
                return sent;
            }
            
        }catch(Exception e){
            return false;
        }finally{
            try{
                resultsDB.desconectar();
            }catch(Exception e){}
        }        
    }
    
    /**
     * Inserts one row with status "pending", an empty text field, the given retry count, now for
     * both millisecond stamps and timeTextNow for both text stamps. When urgent is true nothing is
     * inserted and false is returned; every call in this class passes false. True means the insert
     * returned an id.
     */
    public boolean sendSingleCommand(
                int deviceId,
                long externalId,
                String command,
                boolean urgent,
                long now,
                String timeTextNow,
                int retry,
                GL300WDBMethods_Results resultsDB
    ){
        try{            
            if(urgent){
                return false;
            }else{
                System.out.println("COMANDO A INSERTAR "+command);                

                Integer cmdId= resultsDB.insertCommandToSend(
                    deviceId,
                    externalId,
                    command,
                    retry,
                    0,
                    "pending",
                    "",
                    now,
                    now,
                    0L,
                    timeTextNow,
                    timeTextNow
                );
   
                if(cmdId!=null){
                    return true;
                }else{
                    return false;
                }  
            }  
        }catch(Exception e){
            return false;
        }
    }    
    
    /**
     * Renders the vehicle fields in CDATA. Returns null if vehicleData is null or rendering
     * throws.
     */
    public StringBuffer makeXMLVehicleData(VehicleData vehicleData){
        try{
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

        }catch(Exception e){
            return null;
        }
    }
    
    /**
     * One <Command> element per queued command row, with the same CDATA pattern and null handling
     * as makeXMLVehicleData.
     */
    public StringBuffer makeXMLSentCommand(GL300WCommand command){
        try{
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

        }catch(Exception e){
            return null;
        }
    }
    
    /**
     * Wraps each command in <MultipleCommand>, leaving out any entry whose element could not be
     * built. An empty list gives "<MultipleCommand></MultipleCommand>", and a null list returns
     * null.
     */
    public StringBuffer makeXMLMultipleSentCommands(ArrayList<GL300WCommand> list){
        try{            
            StringBuffer xml=new StringBuffer();
            xml.append("<MultipleCommand>");
            
            for(int i=0;i<list.size();i++){
                
                StringBuffer aux=makeXMLSentCommand(list.get(i));
                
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
     * Includes both the stored data and parsedData as left by parseRawData in getXMLRawData.
     */
    public StringBuffer makeXMLRawData(GL300WRawData data){
        try{
            StringBuffer xml=new StringBuffer();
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
     * Same wrapping rules as makeXMLMultipleSentCommands, with <MultipleRawData> as the outer
     * element.
     */
    public StringBuffer makeXMLMultipleRawData(ArrayList<GL300WRawData> list){
        try{            
            StringBuffer xml=new StringBuffer();
            xml.append("<MultipleRawData>");
            
            for(int i=0;i<list.size();i++){
                
                StringBuffer aux=makeXMLRawData(list.get(i));
                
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
     * Reads deviceId, daysAgo and filter, finds the device's distribution group, and loads raw
     * data from that group's results database from the window start onward. Returns null on a
     * missing parameter, a device that cannot be loaded, a failed connection or any other
     * exception.
     */
    public String getXMLRawData(HttpServletRequest request){
        GL300WDBMethods_Results resultsDB=null;
                
        try{           
            /*GET PARAMETERS*/
            int deviceId=Integer.parseInt(request.getParameter("deviceId"));
            int daysAgo=Integer.parseInt(request.getParameter("daysAgo"));
            String filter=request.getParameter("filter");
            
            System.out.println("DAYS "+daysAgo);
            System.out.println("filter "+filter);
            
            resultsDB=new GL300WDBMethods_Results();
            
            long now=System.currentTimeMillis();
            // Window start in epoch milliseconds: daysAgo 7 gives 7*24*3600 = 604800 seconds,
            // times 1000 = 604800000 ms before now.
            long from=now-daysAgo*24*3600*1000L;
            
            GL300WDeviceInfo deviceInfo=getGL300WDeviceInfo(deviceId);            
            
            DevicesDistributionGroupInfo groupInfo=appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
            
            /*CONNECT TO RESULTS DB*/
            boolean connectedToDB=resultsDB.conectar(
                    "com.mysql.jdbc.Driver",
                    groupInfo.resultsDBURL,
                    groupInfo.resultsDBUser,
                    groupInfo.resultsDBPassword
            );
            
            if(!connectedToDB){
                return null;
            }
            
            System.out.println("CONECTADO A LA DB ");
            
            ArrayList<GL300WRawData> data=resultsDB.getRawData(deviceId, from, filter);
            
            // Each record is parsed in place. A record that fails to parse is still returned, only
            // without the parse applied.
            for(int i=0;i<data.size();i++){
                try{
                    GL300WRawData aux=data.get(i);
                    aux.parseRawData();                    
                }catch(Exception x){}
            }
            
            // Disconnected here after reading and again in finally. The finally call is wrapped,
            // so neither a second disconnect nor a null resultsDB after a failed parameter parse
            // raises anything.
            resultsDB.desconectar();
            
            String xml=makeXMLMultipleRawData(data).toString();
            
            return xml;
            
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
     * Same window, database selection and cleanup as getXMLRawData, but returns queued commands
     * filtered by the filter parameter, with no per-record parsing.
     */
    public String getXMLSentCommands(HttpServletRequest request){
        GL300WDBMethods_Results resultsDB=null;
                        
        try{           
            /*GET PARAMETERS*/
            int deviceId=Integer.parseInt(request.getParameter("deviceId"));
            int daysAgo=Integer.parseInt(request.getParameter("daysAgo"));
            String filter=request.getParameter("filter");
            
            System.out.println("DAYS "+daysAgo);
            System.out.println("filter "+filter);
            
            resultsDB=new GL300WDBMethods_Results();
            
            long now=System.currentTimeMillis();
            long from=now-daysAgo*24*3600*1000L;
            
            GL300WDeviceInfo deviceInfo=getGL300WDeviceInfo(deviceId);            
            
            DevicesDistributionGroupInfo groupInfo=appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
            
            /*CONNECT TO RESULTS DB*/
            boolean connectedToDB=resultsDB.conectar(
                    "com.mysql.jdbc.Driver",
                    groupInfo.resultsDBURL,
                    groupInfo.resultsDBUser,
                    groupInfo.resultsDBPassword
            );
            
            if(!connectedToDB){
                return null;
            }
            
            System.out.println("CONECTADO A LA DB ");
            
            ArrayList<GL300WCommand> commands=resultsDB.getSentCommands(deviceId, from, filter);
                        
            resultsDB.desconectar();
            
            String xml=makeXMLMultipleSentCommands(commands).toString();
            
            return xml;
            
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
     * Same window and database selection as getXMLRawData, returning the device's e-mails. The
     * e-mail query takes only deviceId and the window start, and the XML comes from
     * appController.makeXMLMultipleEmails.
     */
    public String getXMLSentEmails(HttpServletRequest request){
        GL300WDBMethods_Results resultsDB=null;
                        
        try{           
            /*GET PARAMETERS*/
            int deviceId=Integer.parseInt(request.getParameter("deviceId"));
            int daysAgo=Integer.parseInt(request.getParameter("daysAgo"));
            String filter=request.getParameter("filter");
            
            System.out.println("DAYS "+daysAgo);
            System.out.println("filter "+filter);
            
            resultsDB=new GL300WDBMethods_Results();
            
            long now=System.currentTimeMillis();
            long from=now-daysAgo*24*3600*1000L;
            
            GL300WDeviceInfo deviceInfo=getGL300WDeviceInfo(deviceId);            
            
            DevicesDistributionGroupInfo groupInfo=appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
            
            /*CONNECT TO RESULTS DB*/
            boolean connectedToDB=resultsDB.conectar(
                    "com.mysql.jdbc.Driver",
                    groupInfo.resultsDBURL,
                    groupInfo.resultsDBUser,
                    groupInfo.resultsDBPassword
            );
            
            if(!connectedToDB){
                return null;
            }
            
            System.out.println("CONECTADO A LA DB ");
            
            ArrayList<Email> emails=resultsDB.getDeviceEMailsWithinInterval(deviceId,from);
                        
            resultsDB.desconectar();
            
            String xml=appController.makeXMLMultipleEmails(emails).toString();
            
            return xml;
            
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
     * Dispatches on subcode: 100 gives raw data, 200 e-mails and 300 queued commands. Any other
     * value, or a missing subcode, returns null. The chosen method reads its own parameters from
     * the same request.
     */
    @Override
    public String getXMLExecuteResultsQuery(HttpServletRequest request, AdminUserInfo userInfo){
        
        try{
            /*GET PARAMETERS*/
            int subCode=Integer.parseInt(request.getParameter("subcode"));
            
            if(subCode==100){
                return getXMLRawData(request);
            }else if(subCode==200){
                return getXMLSentEmails(request);
            }else if(subCode==300){
                return getXMLSentCommands(request);
            }else{
                return null;
            }                                    
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }        
    }
    
}
