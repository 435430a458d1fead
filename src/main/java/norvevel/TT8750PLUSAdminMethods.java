/*
 * Administers devices of one tracker model for an admin web layer: it turns HTTP request
 * parameters into device creation, communication-parameter edits and service assignments, and
 * renders services, device details and vehicle data as XML strings. Creation runs through
 * addTT8750PLUSDevice, which writes the new device into a fixed sequence of tables through the
 * shared appController.dataBaseController and the model-specific modelDBMethods. When any step of
 * that sequence fails, it deletes the new id before returning. Both helpers are set once in the
 * constructor and used by every database-backed method. The request-facing methods catch
 * exceptions and return null or a failed result instead of throwing.
 */
package norvevel;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import skypatrol_tt8750plus.TT8750PLUSCustomerPlan;
import skypatrol_tt8750plus.TT8750PLUSDeviceInfo;
import skypatrol_tt8750plus.TT8750PLUSService;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

/**
 * Model-specific implementation of the generic admin controller; the overridden request methods
 * are its entry points, the public helpers are reused by them.
 */
public class TT8750PLUSAdminMethods    extends GenericModelAdminController {
    
    /**
     * Gives access to the application-wide database controller used for tables shared by all
     * models.
     */
    ClientsAndDevicesController appController;
    /**
     * Handles the tables that belong only to this model; it is built from the same appController.
     */
    TT8750PLUSAdminDataBaseMethods modelDBMethods;
    
    /**
     * Builds modelDBMethods from the same controller passed in, so generic and model-specific
     * writes go through one application context.
     */
    public TT8750PLUSAdminMethods(ClientsAndDevicesController appController){
        this.appController  = appController;
        modelDBMethods      = new TT8750PLUSAdminDataBaseMethods(appController);
    }
    
    
    @Override
    public OperationResult addDeviceFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo, int messageDistributor){
        try{
            StringBuffer log = new StringBuffer();
            int customerId = Integer.parseInt(request.getParameter("customerId"));
            int model = Integer.parseInt(request.getParameter("modelId"));
            String subModel = request.getParameter("subModel");
            int planId = Integer.parseInt(request.getParameter("planId"));
            String MSISDN = request.getParameter("phone");
            
            // The operator is fixed at 0 here and ends up in the model table row.
            int operator = 0;
            int authorized = Integer.parseInt(request.getParameter("authorized"));
            String nick = request.getParameter("deviceName");
            String color = request.getParameter("color");
            String IMEI = request.getParameter("IMEI");
            // The creation timestamp in milliseconds is reused for the device row, its first
            // location records and the authorization history entry.
            long since = System.currentTimeMillis();
            
            int serviceId = 0;
            
            Integer newId = addTT8750PLUSDevice(customerId,model,subModel,MSISDN,operator,nick,color,authorized,messageDistributor,IMEI,since,planId,userInfo,serviceId);
            //asignamos los servicios:
            String services = request.getParameter("services");
            // The services parameter is colon-separated, e.g. "3:7" gives {"3","7"}. When the
            // parameter is absent, the empty array still goes through setDeviceServices, which
            // then only clears the device's services.
            String[] serviceIds = (services==null)?new String[0]:services.split(":");
            if (newId != null) {
                setDeviceServices(newId.intValue(), serviceIds);
            }
            StringBuffer result = new StringBuffer("<AdminResult>");
            if (newId != null) {
                // On success the new device id travels back in the result with code 0.
                return new OperationResult(log,true,newId,0);
            }
            else {
                log.append("Error almacenando equipo. Error saving device info.\n");
                // Failure uses code 1 and no id; by then addTT8750PLUSDevice has already removed
                // any partly stored rows.
                return new OperationResult(log,false,null,1);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    
    
    
    /**
     * Gives a new device its first location, with location id 1 and empty comments, in both the
     * current-location table and the history table. It returns true only when both writes succeed.
     * If the first write fails, the history write is never attempted. Any exception yields false.
     */
    public boolean setNewDeviceStatus(int deviceId, long time){
        try{
            Date date = new Date(time);
            // Date.toString formats the time in the JVM's default time zone.
            String timeTextUTC = date.toString();
            String locationComments = "";
            int locationId = 1;
            
            boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId,locationId,locationComments,time,timeTextUTC);
            if (!deviceLocationTable){
                return false;
            }
            
            boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId,locationId,locationComments,time,timeTextUTC);
            if (deviceLocationHistoryTable){
                return true;
            }
            else{
                return false;
            }
        }
        catch (Exception e){
            return false;
        }
    }
    
    
    /**
     * Creates a device across many tables in a fixed order and returns its id, or null on any
     * failure. The client's main group is checked before anything is written, so that early exit
     * has nothing to undo. After the basic row yields an id, each later failure calls
     * deleteNewDevice on that id before returning null. Callers can therefore treat null as
     * "nothing stored" for steps that report failure.
     */
    public  Integer addTT8750PLUSDevice(int customerId, int model, String subModel, String MSISDN, int operator, String nick, String color, int authorized, int messageDistributor, String IMEI, long since, int planId, AdminUserInfo adminUserInfo, int serviceId){
        Integer newId = null;
        try{
            TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
            System.out.println("AQUI 1");
            if (clientMainTree == null){
                System.out.println("MAIN TREE ES NULL");
                return null;
            }
            
            System.out.println("AQUI 2");
            
            // This is the first write; its generated id keys every later insert and every cleanup.
            newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId,model,subModel,nick,color,authorized,messageDistributor,"IMEI",IMEI,since,planId,serviceId);
            if (newId == null){
                return null;
            }
            
            int deviceId = newId.intValue();
            
            // If the initial location cannot be stored, the basic row is deleted so no
            // half-registered device remains.
            if (!setNewDeviceStatus(deviceId,since)){
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            //Si el Nick viene vacio se asigna como nick el id + el IMEI.
            if (nick.trim().equals("")){
                // For example, id 42 and IMEI "35000" give the nick "42 35000".
                nick = newId.toString() + " " + IMEI;
                appController.dataBaseController.editDeviceGeneralParameters(newId.intValue(),nick, color);
            }
            
            // Registers the device with basic service 1 in the basic-services table.
            boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId.intValue(),1);
            if (!basicServicesTable){
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            // Records the creation as a "new_device" authorization event by "admin_user" with the
            // admin's user id. A null adminUserInfo throws here and is cleaned up by the catch
            // block.
            boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId.intValue(),"new_device",authorized,"admin_user",adminUserInfo.userId,"",since);
            if (!historyTable){
                System.out.println("HISTORY TABLE ES NULL");
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            
            
            System.out.println("AQUI 22");
            System.out.println("EL GRUPO ES " + clientMainTree.elementId) ;
            // Hangs the device as a "device" node under the client's main group found earlier; a
            // null id means the tree insert failed.
            Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId,"device",customerId,"",newId.intValue());
            System.out.println("AQUI 3");
            if (storeInUserTree == null){
                System.out.println("STORE EN TREE ES NULL");
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            System.out.println("AQUI 4");
            // Stores the model-specific identity: IMEI, phone number and operator.
            boolean modelTableOK = modelDBMethods.storeTT8750PLUSDeviceInTT8750PLUSTable(newId.intValue(), IMEI, MSISDN, operator);
            if (!modelTableOK){
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            // Adds the device to the general sync table and then, at the next step, to this
            // model's own sync table.
            boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId.intValue());
            if (!generalSyncTableOK){
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId.intValue());
            if (!specificSyncTableOK){
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            // enabled = 0 is shared by the alarm and config rows below, so movement, call,
            // auto-answer, idle, ignition, speed and tracking all start disabled.
            int enabled = 0;
            int distance = 20;
            int on_alarm_action = 0;
            boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId.intValue(),enabled,distance,on_alarm_action);
            if (!movementAlertTableOk){
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            // The call config starts with no phone number.
            String phoneToCall = "";
            boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId.intValue(),enabled,phoneToCall);
            if (!callConfigTableOk){
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            String phones = "";
            // Auto-answer starts with no phones and one ring.
            int numberOfRings = 1;
            boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId.intValue(),enabled,phones,numberOfRings);
            if (!autoAnswerTableOk){
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            // The idle alarm is stored with idleTime 10 while disabled.
            int idleTime = 10;
            boolean idleTimeAlertConfigTableOk = modelDBMethods.storeDeviceInIdleAlarmTable(newId.intValue(),enabled,idleTime);
            if (!idleTimeAlertConfigTableOk){
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            // The distance meter row takes only the device id.
            boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId.intValue());
            if (!distanceMeterTable){
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId.intValue(),enabled);
            if (!ignitionAlertConfigTableOk){
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            // Unlike the other settings, the motor-disable config is stored with 1.
            int motorEnabled = 1;
            boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId.intValue(),motorEnabled);
            if (!motorDisableConfigTableOk){
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            // The panic button row takes only the device id; its result is printed before being
            // checked.
            boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId.intValue());
            System.out.println("AGREGAR PANIC BUTTON RETORNA " + panicButtonConfigTableOk);
            if (!panicButtonConfigTableOk){
                System.out.println("DEBE BORRAR EL ID " + newId.intValue());
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            // The same zero is passed for both speed arguments, with empty units.
            int speed = 0;
            String units = "";
            boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId.intValue(),enabled,speed,speed,units);
            if (!speedOk){
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            // Tracking is stored disabled with an ignition-on interval of 150 and an ignition-off
            // interval of 3600.
            int ignitionONInterval = 150;
            int ignitionOFFInterval = 3600;
            boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId.intValue(),enabled,ignitionONInterval,ignitionOFFInterval);
            if (!trackingOk){
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            
            // Emergency contacts and vehicle data are the last rows created; they use the shared
            // database controller.
            boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId.intValue());
            if (!emergencyContactsOK){
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            
            boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(newId.intValue());
            if (!vehicleDataTableOk){
                modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            // The id is returned only after every table write has succeeded.
            return newId;
        }
        catch (Exception e){
            e.printStackTrace();
            // newId is non-null only once the basic row exists, so an exception before that point
            // skips the delete.
            if (newId != null)
                modelDBMethods.deleteNewDevice(newId);
            return null;
        }
        
    }
    
    /**
     * The model id is fixed at 5 when fetching a domain's customer plans.
     */
    public Vector getDomainCustomerPlans(int domainId){
        int modelId = 5;
        return modelDBMethods.getDomainCustomerPlans(domainId,modelId);
    }
    
    /**
     * Returns the client's devices, each enriched with its plan and operator details. Devices
     * whose plan lookup returns null are left out, so the result can be shorter than the stored
     * list.
     */
    public Vector getTT8750PLUSDevicesOfAnUser(int clientId){
        Vector devicesWithPlan = new Vector();
        Vector devices =  modelDBMethods.getTT8750PLUSDevicesOfAnUser(clientId);
        TT8750PLUSDeviceInfo aux;
        TT8750PLUSCustomerPlan plan;
        for (int i = 0; i < devices.size(); i++) {
            aux = (TT8750PLUSDeviceInfo) devices.elementAt(i);
            plan = modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
            if (plan != null){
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
     * Loads the device with its communication parameters, then attaches the detailed plan resolved
     * from the device's plan id. A null device from the lookup throws NullPointerException to the
     * caller.
     */
    public TT8750PLUSDeviceInfo getTT8750PLUSDeviceInfo(int deviceId) {
        TT8750PLUSDeviceInfo deviceInfo = modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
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
     * Replaces the device's whole service set: it deletes the existing services first, then adds
     * each listed id. Null, empty and non-numeric entries are skipped one by one, so {"3","x","7"}
     * adds 3 and 7 and still returns true. The method returns false only if the delete throws or
     * the array itself is null.
     */
    public boolean setDeviceServices(int deviceId, String[] services){
        try{
            //borro los servicios anteriores del dispositivo
            modelDBMethods.deleteDeviceServices(deviceId);
            //agrego los nuevos servicios
            for (int i = 0; i < services.length; i++) {
                try{
                    if (services[i] != null && !services[i].equals("")){
                        int serviceId = Integer.parseInt(services[i]);
                        modelDBMethods.addServiceToDevice(deviceId,serviceId);
                    }
                }catch (Exception e){}
            }
            return true;
        }
        catch (Exception e){
            return false;
        }
    }
    
    
    
    //Xml Methods
    @Override
    public String getXMLGetAllServices(HttpServletRequest request){
        // Lists every possible service, regardless of the request. An entry that fails to cast or
        // serialize is skipped, and an empty list yields "<Services></Services>".
        try{
            Vector allServices = modelDBMethods.getAllPossibleServices();
            StringBuffer xml = new StringBuffer();
            xml.append("<Services>");
            TT8750PLUSService service;
            for (int i = 0; i < allServices.size(); i++) {
                try{
                    service = (TT8750PLUSService) allServices.elementAt(i);
                    StringBuffer resultXML = makeServiceXML(service);
                    if (resultXML != null){
                        xml.append(resultXML);
                    }
                }catch (Exception e){}
            }
            xml.append("</Services>");
            return xml.toString();
        }
        catch (Exception e){
            return null;
        }
    }
    
    @Override
    public String getXMLGetDeviceAllowedServices(HttpServletRequest request){
        // The deviceId parameter is required. The device is loaded before its allowed services are
        // listed, and any failure there returns null.
        try{
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            TT8750PLUSDeviceInfo deviceInfo = getTT8750PLUSDeviceInfo(deviceId);
            if (deviceInfo == null){
                return null;
            }
            Vector services = modelDBMethods.getAllowedServices(deviceId);
            StringBuffer xml = new StringBuffer();
            xml.append("<Services>");
            TT8750PLUSService service;
            for (int i = 0; i < services.size(); i++) {
                try{
                    service = (TT8750PLUSService) services.elementAt(i);
                    StringBuffer resultXML = makeServiceXML(service);
                    if (resultXML != null){
                        xml.append(resultXML);
                    }
                }catch (Exception e){}
            }
            xml.append("</Services>");
            return xml.toString();
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Wraps a service's id, name and description in CDATA sections, so markup characters in the
     * text need no escaping. Null fields are written as the text "null" through string
     * concatenation. A null service makes this return null, which both XML callers skip.
     */
    public StringBuffer makeServiceXML(TT8750PLUSService service){
        try{
            StringBuffer xml = new StringBuffer();
            xml.append("<Service>");
            xml.append("<Id><![CDATA[" + service.id + "]]></Id>");
            xml.append("<Name><![CDATA[" + service.name + "]]></Name>");
            xml.append("<Description><![CDATA[" + service.description + "]]></Description>");
            xml.append("</Service>");
            return xml;
        }
        catch (Exception e){
            return null;
        }
    }
    
    
    @Override
    public String getXMLGetDeviceInfo(HttpServletRequest request){
        try{
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            TT8750PLUSDeviceInfo deviceInfo = getTT8750PLUSDeviceInfo(deviceId);
            VehicleData vehicleData = appController.dataBaseController.getDeviceVehicleData(deviceId);
            deviceInfo.setVehicelData(vehicleData);
            if (deviceInfo == null){
                return null;
            }
            StringBuffer xml = new StringBuffer("<TT8750PLUSInfo>");
            xml.append("<Id><![CDATA[" + deviceInfo.idDevice + "]]></Id>");
            xml.append("<Nick><![CDATA[" + deviceInfo.nick + "]]></Nick>");
            xml.append("<Color><![CDATA[" + deviceInfo.color + "]]></Color>");
            xml.append("<IMEI><![CDATA[" + deviceInfo.IMEI + "]]></IMEI>");
            xml.append("<Authorized><![CDATA[" + deviceInfo.authorized + "]]></Authorized>");
            xml.append("<Since><![CDATA[" + deviceInfo.since + "]]></Since>");
            xml.append("<MSISDN><![CDATA[" + deviceInfo.MSISDN + "]]></MSISDN>");
            xml.append("<CustomerPlanInfo>");
            // PlanId is always written. The plan name and operator fields appear only when
            // detailed plan info was resolved.
            xml.append("<PlanId><![CDATA[" + deviceInfo.customerPlan + "]]></PlanId>");
            if (deviceInfo.customerPlanInfo != null) {
                xml.append("<PlanName><![CDATA[" + deviceInfo.customerPlanInfo.name + "]]></PlanName>");
                xml.append("<OperatorName><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorName + "]]></OperatorName>");
                xml.append("<OperatorId><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorId + "]]></OperatorId>");
            }
            xml.append("</CustomerPlanInfo>");
            xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
            xml.append("</TT8750PLUSInfo>");
            return xml.toString();
        }
        catch (Exception e){
            return null;
        }
    }
    
    @Override
    public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo){
        try{
            StringBuffer log = new StringBuffer();
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            String MSISDN = request.getParameter("phone");
            boolean result = modelDBMethods.editTT8750PLUSCommParams( deviceId, MSISDN);
            if (result) {
                return new OperationResult(log,true,null,0);
            }
            else {
                log.append("Error almacenando informacion. Error saving device info.\n");
                return new OperationResult(log,false,null,0);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    
    @Override
    public OperationResult editDeviceServices(HttpServletRequest request, AdminUserInfo userInfo){
        try{
            StringBuffer log = new StringBuffer();
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            String services = request.getParameter("services");
            String[] serviceIds = services.split(":");
            boolean result = setDeviceServices(deviceId, serviceIds);
            if (result) {
                return new OperationResult(log,true,null,0);
            }
            else {
                log.append("Error almacenando informacion. Error saving device info.\n");
                return new OperationResult(log,false,null,0);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Serializes the vehicle fields in a fixed order, each in CDATA. A null vehicleData throws on
     * the first field access, so the method returns null.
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
        }
        catch (Exception e){
            return null;
        }
    }
}
