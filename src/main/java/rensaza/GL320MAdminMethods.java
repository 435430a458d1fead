/*
 * Handles admin operations for one tracker model: registering a device across many tables,
 * assigning its services, rendering device, service and history data as XML, and queuing
 * configuration or raw commands for the device. Entry points read HttpServletRequest parameters.
 * They delegate shared-table work to appController.dataBaseController and model-specific tables to
 * modelDBMethods, then wrap outcomes in OperationResult or XML strings. Outgoing commands are
 * built by GL320MSpecificMessageBuilder and inserted as "pending" rows into the results database
 * of the device's distribution group. That same database serves the raw-data, email and
 * sent-command queries dispatched by getXMLExecuteResultsQuery. Most methods catch Exception and
 * answer null or false instead of throwing.
 */
package rensaza;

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

import queclink_gl320m.GL320MCommand;
import queclink_gl320m.GL320MConfig;
import queclink_gl320m.GL320MCustomerPlan;
import queclink_gl320m.GL320MDBMethods;
import queclink_gl320m.GL320MDBMethods_Results;
import queclink_gl320m.GL320MDeviceInfo;
import queclink_gl320m.GL320MRawData;
import queclink_gl320m.GL320MService;
import queclink_gl320m.GL320MSpecificMessageBuilder;
import queclink_gl320m.GL320MSpeedAlertConfig;
import queclink_gl320m.GL320MTrackingConfig;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

public class GL320MAdminMethods extends GenericModelAdminController
{
    /**
     * Shared controller set by the constructor; its dataBaseController field reaches the shared
     * device tables and distribution-group lookups, and it also builds the email XML.
     */
    ClientsAndDevicesController appController;
    /**
     * Model-specific database helper built over appController; besides the model tables it
     * provides deleteNewDevice, the rollback used by addGL320MDevice.
     */
    GL320MAdminDataBaseMethods modelDBMethods;

    /**
     * Both delegates are set here and nothing else assigns them, so every other method depends on
     * this constructor having run.
     */
    public GL320MAdminMethods ( ClientsAndDevicesController ac )
    {
        this.appController = ac;
        this.modelDBMethods = new GL320MAdminDataBaseMethods(this.appController);
    }

    @Override
    public OperationResult addDeviceFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo, int messageDistributor)
    {
        try
        {
            StringBuffer log = new StringBuffer();
            int customerId = Integer.parseInt(request.getParameter("customerId"));
            int model = Integer.parseInt(request.getParameter("modelId"));
            String subModel = request.getParameter("subModel");
            int planId = Integer.parseInt(request.getParameter("planId"));
            String MSISDN = request.getParameter("phone");
            // The operator is fixed at 0 here instead of being read from the request, and
            // serviceId below is fixed at 0 as well.
            int operator = 0;
            int authorized = Integer.parseInt(request.getParameter("authorized"));
            String nick = request.getParameter("deviceName");
            String color = request.getParameter("color");
            String IMEI = request.getParameter("IMEI");
            // The registration time is taken from the server clock at the moment of the request,
            // not from any request parameter.
            long since = System.currentTimeMillis();
            int serviceId = 0;


            // Returns the new device id, or null when any storage step failed; in that case
            // addGL320MDevice has already deleted whatever it stored.
            Integer newId = addGL320MDevice (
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


            String services = request.getParameter("services");
            // Services arrive colon-separated: "3::7" splits into "3", "", "7", and the empty
            // entry is skipped later; String.split drops trailing empties, so "3:7:" gives just
            // "3" and "7". A missing parameter becomes an empty array, which assigns no services.
            String [] serviceIds = (services==null)?new String[0]:services.split(":");


            if ( newId != null )
            {
                // The boolean from setDeviceServices is not checked, so the result returned below
                // depends only on whether newId is non-null.
                setDeviceServices(newId,serviceIds);
            }


            new StringBuffer();

            if ( newId != null )
            {
                // On success the new id travels back inside the OperationResult with code 0; the
                // failure branch uses code 1 and a bilingual message.
                return new OperationResult(log,true,newId,0);
            }
            else
            {
                log.append("Error almacenando equipo. Error saving device info.\n");
                return new OperationResult(log,false,null,1);
            }
        }
        catch ( Exception e )
        {
            // Any exception, including a bad numeric parameter, is printed and answered with null
            // instead of an OperationResult.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Seeds a new device's location state: first the current-location table, then the history
     * table, both with the same time and comments. It stops at the first failed insert, so a
     * failure in the first table leaves the history untouched; any exception also gives false.
     */
    public boolean setNewDeviceStatus( int deviceId, long time )
    {
        try
        {
            Date date = new Date( time );
            // Date.toString formats the instant in the JVM's default time zone, whatever the
            // variable name says.
            String timeTextUTC = date.toString();

            String locationComments = "";
            int locationId = 1; //NO FIX

            boolean deviceLocationTable = this.appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);

            if ( !deviceLocationTable ) return false;

            boolean deviceLocationHistoryTable = this.appController.dataBaseController.storeDeviceLocationRecord(deviceId, locationId, locationComments, time, timeTextUTC);

            if ( !deviceLocationHistoryTable ) return false;

            return true;
        }
        catch ( Exception e )
        {
            return false;
        }
    }


    /**
     * Registers a device by inserting it into a long chain of tables keyed on the id returned by
     * the basic-table insert. After that id exists, each checked step that fails calls
     * deleteNewDevice(newId) and returns null, so a partial registration is removed rather than
     * left behind. The order matters: the customer's main group is checked before anything is
     * written, and the basic row must come first because every later insert needs its id.
     */
    public Integer addGL320MDevice ( int customerId,
            int model,
            String subModel,
            String MSISDN,
            int operatorId,
            String nick,
            String color,
            int authorized,
            int messageDistributor,
            String IMEI,
            long since,
            int planId,
            AdminUserInfo adminUserInfo,
            int serviceId )
    {
        Integer newId = null;
        try
        {
            // Looked up before any insert, so a customer without a main group fails here with
            // nothing to roll back.
            TreeGroup clientMainTree = this.appController.dataBaseController.getClientMainGroup(customerId);
            System.out.println("AQUI 1");
            if ( clientMainTree == null )
            {
                System.out.println("MAIN TREE ES NULL");
                return null;
            }

            System.out.println("AQUI 2");

            // The literal "IMEI" is passed next to the IMEI value itself. A null result means no
            // row exists yet, which is why this branch returns without calling deleteNewDevice.
            newId = this.appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI, since, planId, serviceId);
            if ( newId == null )
            {
                return null;
            }
            
            int deviceId = newId.intValue();
            
            // Passing since makes the initial location status carry the same timestamp as the
            // registration.
            boolean setNewDeviceStatus = setNewDeviceStatus(deviceId, since);
            if ( !setNewDeviceStatus )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            // A null nick throws here; newId is already set, so the catch at the end deletes the
            // device.
            if ( nick.trim().equals("") )
            {
                // A blank nick is replaced by the id and IMEI, so id 57 with IMEI "1234" gives "57
                // 1234"; the result of the edit call below is not checked.
                nick = newId.toString() + " " + IMEI;
                this.appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
            }
            //1.1. Almacenar en servicios ubiknos---------------------------------------------------------
            boolean basicServicesTable = this.appController.dataBaseController.storeDeviceInDevicesBASICServices(newId,0);
            // The shared services row is written with 0 as its second argument.
            if ( !basicServicesTable )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            //1.2. Almacenar en tabla de cambios (devices basic history table)----------------------------
            boolean historyTable = this.appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
            // Records a "new_device" authorization event attributed to adminUserInfo.userId; a
            // null adminUserInfo throws and reaches the rollback in the catch.
            if ( !historyTable )
            {
                System.out.println("HISTORY TABLE ES NULL");
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            //1.2. Almacenar en arbol nuevo del cliente--------------------------------------------------
            System.out.println("AQUI 22");
            System.out.println("EL GRUPO ES "+clientMainTree.elementId);
            // Attaches the device as a "device" node under the customer's main group found at the
            // start; a null node id means the tree insert failed.
            Integer storeInUserTree = this.appController.dataBaseController.storeNewGroupInTree ( clientMainTree.elementId, "device", customerId, "", newId );

            System.out.println("AQUI 3");

            if ( storeInUserTree == null )
            {
                System.out.println("STORE EN TREE ES NULL");
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            System.out.println("AQUI 4");

            //Almacenar en tabla del modelo especifico-----------------------------------------------------
            boolean modelTableOK = this.modelDBMethods.storeGL320MDeviceInGL320MTable ( newId,IMEI,MSISDN, operatorId );

            if ( !modelTableOK )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            //2. Almacenar en tabla de sincronizacion general------------------------------------------------------
            boolean generalSyncTableOK = this.appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
            if ( !generalSyncTableOK )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            //2.2 Almacenar en tabla de sincronizacion especifica------------------------------------------------------
            boolean specificSyncTableOK = this.modelDBMethods.storeDeviceInSpecificSyncTable(newId);
            if ( !specificSyncTableOK )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            // This single enabled value of 0 is reused for the movement alarm, call config, auto
            // answer, ignition and speed alert rows, so all of those features start disabled.
            int enabled = 0;
            // Movement alarm defaults: distance 20 and action 0, with the alarm itself disabled by
            // enabled above.
            int distance = 20;
            int on_alarm_action = 0;
            boolean movementAlertTableOk = this.modelDBMethods.storeDeviceInMovementAlarmTable ( newId, enabled, distance, on_alarm_action);

            if ( !movementAlertTableOk )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            //-----------------------------------------------
            //2.2.2 Almacenar en tabla de call config
            //-----------------------------------------------
            String phoneToCall = "";
            // The call config starts with no phone number to call.
            boolean callConfigTableOk = this.modelDBMethods.storeDeviceInCallConfigTable ( newId, enabled, phoneToCall );
            if ( !callConfigTableOk )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            //-----------------------------------------------
            //2.2.3 Almacenar en tabla de auto answer config
            //-----------------------------------------------
            String phones = "";
            // Auto answer starts with an empty phone list and one ring, also disabled.
            int numberOfRings = 1;
            boolean autoAnswerTableOk = this.modelDBMethods.storeDeviceInAutoAnswerCallConfigTable (newId,enabled,phones, numberOfRings);
            if ( !autoAnswerTableOk )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            //-----------------------------------------------
            //2.2.4 Almacenar en start stop config
            //-----------------------------------------------
            int startStopMode = 0;
            // Start/stop defaults are stored as given: mode 0, stop time 60, start time 10, start
            // speed 5, and the long-stop check off with a time of 10.
            int timeToStop = 60;
            int timeToStart = 10;
            int startSpeed = 5;
            int longStopEnabled = 0;
            int longStopTime = 10;
            boolean startStopConfigTableOk = this.modelDBMethods.storeDeviceInStartStopTable(newId,startStopMode,timeToStop, timeToStart, startSpeed, longStopEnabled, longStopTime);
            if ( !startStopConfigTableOk )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            //2.2.5 Almacenar en Distance MEter
            boolean distanceMeterTable = this.modelDBMethods.storeDeviceInDistanceMeterTable(newId);
            if ( !distanceMeterTable )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }


            //2.2.6 Almacenar en Ignition config
            boolean ignitionAlertConfigTableOk = this.modelDBMethods.storeDeviceInIgnitionConfigTable ( newId, enabled );
            if ( !ignitionAlertConfigTableOk )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            //2.2.7 Almacenar en Motor Disable config
            int motorEnabled = 1;
            // Motor disable is the one feature row created with its flag set to 1 instead of the
            // shared 0.
            boolean motorDisableConfigTableOk = this.modelDBMethods.storeDeviceInMotorDisableConfigTable ( newId , motorEnabled );
            if ( !motorDisableConfigTableOk )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            //2.2.8 Almacenar en Panic Button config
            boolean panicButtonConfigTableOk = this.modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
            // A failed panic-button insert is printed with the id about to be deleted before the
            // usual rollback runs.
            System.out.println("AGREGAR PANIC BUTTON RETORNA "+panicButtonConfigTableOk);
            if ( !panicButtonConfigTableOk )
            {
                System.out.println("DEBE BORRAR EL ID "+newId);
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            //2.2.9 Almacenar en Speed alert config
            int speedMode = 2;
            int minSpeed = 0;
            int maxSpeed = 0;
            int validity = 15;
            int speedSendInterval = 60;
            String units = "";
            // maxSpeed fills both the sixth and the eighth arguments, so both values are stored as
            // 0.
            boolean speedOk = this.modelDBMethods.storeDeviceInSpeedAlertTable(newId,enabled,speedMode,minSpeed,maxSpeed,validity,speedSendInterval,maxSpeed,units);
            if ( !speedOk )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            //2.3 Almacenar en tabla de tracking-----------------------------------------------------------------
            int trackingMode = 1;
            int trackingEnabled = 1;
            int trackingCheckInterval = 80;
            int trackingSendInterval = 80;
            int ignitionCheckInterval = 80;
            int ignitionSendInterval = 80;
            int discardNoFix = 1;
            int suspendFRIOnRest = 0;
            int reportNonMovement = 1;
            int reportMovement = 1;
            int changeFixOnRest = 1;
            int nonMovementDuration = 8;
            int movementDuration = 3;
            int movementThreshold = 2;
            int restFixInterval = 43200;
            int restSendInterval = 43200;

            // The argument order differs from the declaration order above: each send interval
            // comes before its check interval. Keep this order if the values are ever changed.
            boolean trackingOk = this.modelDBMethods.storeDeviceInTrackingTable(newId, trackingEnabled, trackingMode, trackingSendInterval, trackingCheckInterval, ignitionSendInterval, ignitionCheckInterval, discardNoFix, suspendFRIOnRest, reportNonMovement, reportMovement, changeFixOnRest, nonMovementDuration, movementDuration, movementThreshold, restFixInterval, restSendInterval );

            if ( !trackingOk )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            //2.4 Almacernar en tabla de configuracion basica----------------------------------------------------
            int gtinfInterval = 43200;
            int ledBehavior = 0;
            int fixDelay = 5;

            // deviceId is newId.intValue(), so this row carries the same id as every other table.
            boolean basicConfigOk = this.modelDBMethods.storeDeviceInBasicConfigTable ( deviceId, gtinfInterval, ledBehavior, fixDelay);
            if ( !basicConfigOk )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            //3. Almacenar en Profile-------------------------------------------------------------------
            String profileName = "";
            // The profile is stamped with the current time and a DateHandler "GMT" text, not with
            // the since value used elsewhere.
            long now = System.currentTimeMillis();
            DateHandler dateHandler = new DateHandler();
            String dateText = dateHandler.getTimeText(now, "GMT");

            boolean profileTableOK = this.modelDBMethods.storeATDeviceInProfile ( newId, profileName, now, dateText );
            if ( !profileTableOK )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            //7. Almacenar en tabla de contactos de emergencia--------------------------------------------------
            boolean emergencyContactsOK = this.appController.dataBaseController.storeDeviceInEmergencyContactsTable ( newId );
            if ( !emergencyContactsOK )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            //8. Almacenar en tabla de datos de vehiculo---------------------------------------------------------------------
            boolean vehicleDataTableOk = this.appController.dataBaseController.storeNewDeviceVehicleDate(newId);

            if ( !vehicleDataTableOk )
            {
                this.modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            // Reached only when every checked step has succeeded.
            return newId;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            // An exception before the basic insert leaves newId null, so nothing is deleted. Once
            // newId is set, the partial device is removed the same way as in the checked failures.
            if (newId != null)
            	modelDBMethods.deleteNewDevice(newId);
            return null;
        }
    }
    /**
     * Customer plans are filtered by domain and by the fixed model id 32 used for this class.
     */
    public Vector getDomainCustomerPlans(int domainId)
    {
        int modelId = 32;
        return this.modelDBMethods.getDomainCustomerPlans(domainId, modelId);
    }

    /**
     * Returns only devices whose plan lookup succeeds; a device with no plan is dropped from the
     * list rather than returned without plan details.
     */
    public Vector getGL320MDevicesOfAnUser ( int clientId )
    {
        Vector devicesWithPlan = new Vector();
        Vector devices = this.modelDBMethods.getGL320MDevicesOfAnUser(clientId);
        for ( int i=0; i < devices.size(); i++ )
        {
            GL320MDeviceInfo aux = (GL320MDeviceInfo) devices.elementAt(i);
            GL320MCustomerPlan plan = this.modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
            if ( plan != null )
            {
            	aux.setCustomerPlanDetailedInfo(plan);
                devicesWithPlan.addElement(aux);
                System.out.println("AGREGANDO");
            }
            else
            {
            	System.out.println("PLAN ES NULL");
            }
        }
        return devicesWithPlan;
    }

    /**
     * Loads the device with its communication parameters and attaches its plan with operator info.
     * Other methods read messageDistributor and the plan details from this result.
     */
    public GL320MDeviceInfo getGL320MDeviceInfo ( int deviceId )
    {
    	GL320MDeviceInfo deviceInfo = this.modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters ( deviceId );
        deviceInfo.setCustomerPlanDetailedInfo(this.modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
        return deviceInfo;
    }

    /**
     * Both service lookups below pass straight through to modelDBMethods; getAllPossibleServices
     * also backs the XML list of all services.
     */
    public Vector getAllowedServices ( int deviceId )
    {
        return this.modelDBMethods.getAllowedServices(deviceId);
    }

    public Vector getAllPossibleServices ( )
    {
        return this.modelDBMethods.getAllPossibleServices();
    }

    /**
     * Replaces the device's service set: it deletes all existing assignments, then adds each
     * numeric entry. For "4", "x", "", "9" it adds 4 and 9, since bad or empty entries are skipped
     * one by one. A failing add does not stop the loop, and the method still returns true; false
     * comes only from an exception outside the inner try.
     */
    public boolean setDeviceServices ( int deviceId, String [] services )
    {
        try
        {
            // The delete runs first so the given list becomes the whole set; if it throws, nothing
            // is added and false is returned.
            this.modelDBMethods.deleteDeviceServices(deviceId);
            for ( int i=0; i < services.length; i++ )
            {
                try
                {
                    if ( services[i] != null && !services[i].equals("") )
                    {
                        int serviceId = Integer.parseInt(services[i]);
                        this.modelDBMethods.addServiceToDevice(deviceId, serviceId);
                    }
                }
                catch ( Exception e )
                {

                }
            }
            return true;
        }
        catch ( Exception e )
        {
            return false;
        }
    }

    @Override
    public String getXMLGetAllServices ( HttpServletRequest request )
    {
        try
        {
            Vector allServices = this.modelDBMethods.getAllPossibleServices();

            StringBuffer xml = new StringBuffer();

            xml.append("<Services>");
            for ( int i=0; i < allServices.size(); i++ )
            {
                try
                {
                    GL320MService service = (GL320MService) allServices.elementAt(i);
                    StringBuffer resultXML = makeServiceXML(service);

                    if ( resultXML != null )
                    {
                        xml.append(resultXML);
                    }
                }
                catch ( Exception e )
                {
                    
                }
            }
            xml.append("</Services>");

            return xml.toString();
        }
        catch ( Exception e )
        {
            return null;
        }
    }

    @Override
    public String getXMLGetDeviceAllowedServices ( HttpServletRequest request )
    {
        try
        {
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));

            GL320MDeviceInfo deviceInfo = getGL320MDeviceInfo(deviceId);

            // A null device info yields null instead of an empty <Services> element.
            if ( deviceInfo == null ) return null;

            Vector services = this.modelDBMethods.getAllowedServices(deviceId);

            StringBuffer xml = new StringBuffer();

            xml.append("<Services>");
            for ( int i=0; i < services.size(); i++ )
            {
                try
                {
                    GL320MService service = (GL320MService) services.elementAt(i);
                    StringBuffer resultXML = makeServiceXML(service);

                    if ( resultXML != null )
                    {
                        xml.append(resultXML);
                    }
                }
                catch ( Exception e )
                {

                }
            }
            xml.append("</Services>");

            return xml.toString();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each value is wrapped in CDATA, so characters such as < and & need no escaping. Null fields
     * print as the text "null" through string concatenation, and a null service ends in the catch,
     * which returns null for callers to skip.
     */
    public StringBuffer makeServiceXML ( GL320MService service )
    {
        try
        {
            StringBuffer xml = new StringBuffer();
            xml.append("<Service>");
            xml.append("<Id><![CDATA["+service.id+"]]></Id>");
            xml.append("<Name><![CDATA["+service.name+"]]></Name>");
            xml.append("<Description><![CDATA["+service.description+"]]></Description>");
            xml.append("</Service>");

            return xml;
        }
        catch ( Exception e )
        {
            return null;
        }
    }

    @Override
    public String getXMLGetDeviceInfo ( HttpServletRequest request )
    {
        try
        {
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));

            GL320MDeviceInfo deviceInfo = getGL320MDeviceInfo(deviceId);
            // Vehicle data comes from the shared controller and is attached to the device info
            // before the XML is built.
            VehicleData vehicleData = this.appController.dataBaseController.getDeviceVehicleData(deviceId);
            deviceInfo.setVehicelData(vehicleData);
            
            if ( deviceInfo == null ) return null;

            StringBuffer xml = new StringBuffer("<GL320MInfo>");
            xml.append("<Id><![CDATA["+deviceInfo.idDevice+"]]></Id>");
            xml.append("<Nick><![CDATA["+deviceInfo.nick+"]]></Nick>");
            xml.append("<Color><![CDATA["+deviceInfo.color+"]]></Color>");
            xml.append("<IMEI><![CDATA["+deviceInfo.IMEI+"]]></IMEI>");
            xml.append("<Authorized><![CDATA["+deviceInfo.authorized+"]]></Authorized>");
            xml.append("<Since><![CDATA["+deviceInfo.since+"]]></Since>");
            xml.append("<MSISDN><![CDATA["+deviceInfo.MSISDN+"]]></MSISDN>");
            xml.append("<CustomerPlanInfo>");
            xml.append("<PlanId><![CDATA["+deviceInfo.customerPlan+"]]></PlanId>");
            // PlanId is written in every case, but name and operator only when plan details exist,
            // so a device without plan info gets a <CustomerPlanInfo> holding just PlanId.
            if (deviceInfo.customerPlanInfo != null) {
                xml.append("<PlanName><![CDATA["+deviceInfo.customerPlanInfo.name+"]]></PlanName>");
                xml.append("<OperatorName><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorName+"]]></OperatorName>");
                xml.append("<OperatorId><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorId+"]]></OperatorId>");
            }
            xml.append("</CustomerPlanInfo>");
           
            // makeXMLVehicleData returns null when vehicleData is null, and StringBuffer.append of
            // a null StringBuffer adds the text "null".
            xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
            xml.append("</GL320MInfo>");

            return xml.toString();
        }
        catch ( Exception e)
        {
            return null;
        }
    }

    @Override
    public OperationResult editDeviceCommParamsFromRequestObject ( HttpServletRequest request, AdminUserInfo userInfo )
    {
        try
        {
            StringBuffer log = new StringBuffer();
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            String MSISDN = request.getParameter("phone");

            boolean result = this.modelDBMethods.editGL320MCommParams(deviceId, MSISDN);

            if ( result )
            {
                return new OperationResult(log,true,null,0);
            }
            else
            {
                log.append("Error almacenando informacion. Error saving device info.\n");
                return new OperationResult(log,false,null,0);
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public OperationResult editDeviceServices ( HttpServletRequest request, AdminUserInfo userInfo )
    {
        try
        {
            StringBuffer log = new StringBuffer();
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            String services = request.getParameter("services");
            String [] serviceIds = services.split(":");
            boolean result = setDeviceServices(deviceId, serviceIds);

            if ( result )
            {
                return new OperationResult(log,true,null,0);
            }
            else
            {
                log.append("Error almacenando informacion. Error saving device info.\n");
                return new OperationResult(log,false,null,0);
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public OperationResult editDeviceConfig ( HttpServletRequest request, AdminUserInfo userInfo, GPSLocatorDataBaseController configDBController )
    {
        try
        {
            StringBuffer log = new StringBuffer();

            int deviceId = Integer.parseInt(request.getParameter("deviceId"));

            String category = request.getParameter("category");

            // A fresh GL320MDBMethods over the caller's configDBController does this work,
            // separate from the modelDBMethods field.
            GL320MDBMethods configDB = new GL320MDBMethods(configDBController);

            //TRACKING
            if ( category.equals("tracking") )
            {
                int motionInterval = Integer.parseInt(request.getParameter("motionInterval"));
                int restInterval = Integer.parseInt(request.getParameter("restInterval"));
                int movementThreshold = Integer.parseInt(request.getParameter("movementThreshold"));
                int movementDuration = Integer.parseInt(request.getParameter("movementDuration"));
                int nonMovementDuration = Integer.parseInt(request.getParameter("nonMovementDuration"));
                int fixDelay = Integer.parseInt(request.getParameter("fixDelay"));

                //CAMBIAR DATOS EN DB DEL DISPOSITIVO
                boolean basicConfigUpdated = configDB.editFixDelay ( deviceId, fixDelay );
                boolean trackingConfigUpdated = configDB.editTrackingIntervalConfig(deviceId, motionInterval, restInterval, movementThreshold, movementDuration, nonMovementDuration);
                boolean result = basicConfigUpdated && trackingConfigUpdated;
                // The configs are read back after the edits so the command is built from the
                // stored values.
                GL320MTrackingConfig trackingConfig = configDB.getTrackingConfig(deviceId);
                GL320MSpeedAlertConfig speedAlertConfig = configDB.getSpeedAlertConfig(deviceId);
                GL320MConfig config = configDB.getBasicConfig(deviceId);

                //GL320M specific lines---------------------------------------------------------------------------
                int gps_mode = 1;

                if ( speedAlertConfig.enabled == 1 )
                {
                    gps_mode = 2;
                }
                trackingConfig.gpsMode = gps_mode;
                
                GL320MDeviceInfo deviceInfo = configDB.getGL320MDeviceInfoWithCommunicationParameters(deviceId);
                //-------------------------------------------------------------------------------------------------
                TransactionInfo notifTransaction = sendConfigTrackingRequestToDevice(trackingConfig,deviceInfo, config, configDBController, configDB );

                if ( !notifTransaction.sendOK )
                {
                    log.append("Error SENDING COMMANDS.\n");
                    return new OperationResult(log,false,null,0);
                }

                //Todo lo ejecutado correctamente
                if ( result )
                {
                    return new OperationResult(log,true,null,0);
                }
                else
                {
                    log.append("Error saving device info.\n");
                    return new OperationResult(log,false,null,0);
                }
            }
            if ( category.equals("insertCMD") )
            {
                String cmd = request.getParameter("cmd");
                // Raw commands are queued with a retry value of 1.
                int retry  = 1;
                GL320MDeviceInfo deviceInfo = configDB.getGL320MDeviceInfoWithCommunicationParameters(deviceId);
                //-------------------------------------------------------------------------------------------------
                TransactionInfo notifTransaction = sendCustomATRequestToDevice(deviceInfo, configDBController, configDB, cmd, retry );

                // A null transaction means the builder could not make a message from cmd. It can
                // also mean an exception inside the send helper, and both cases get the same
                // syntax message.
                if ( notifTransaction == null )
                {
                    log.append("Check syntaxis."+"\n");
                    return new OperationResult(log,false,null,0);
                }
                if ( !notifTransaction.sendOK )
                {
                    log.append("Error SENDING COMMANDS."+"\n");
                    return new OperationResult(log,false,null,0);
                }
                else
                {
                    return new OperationResult(log,true,null,0);
                }
            }

            //Unknown category
            log.append("Error saving device info.\n");

            return new OperationResult(log,false,null,0);
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The parameter modelDBMethods shadows the field of the same name, so the builder receives the
     * caller's GL320MDBMethods, not this class's GL320MAdminDataBaseMethods.
     */
    public TransactionInfo sendConfigTrackingRequestToDevice ( GL320MTrackingConfig trackingConfig, GL320MDeviceInfo deviceInfo, GL320MConfig config, GPSLocatorDataBaseController configDB, GL320MDBMethods modelDBMethods )
    {
        try
        {
        
            System.out.println("DEBE ENVIAR CONFIGURACION");
            // The server name is a fixed literal handed to the builder unchanged.
            String servername = "AAA01";
            GL320MSpecificMessageBuilder messageBuilder = new GL320MSpecificMessageBuilder (configDB, modelDBMethods, servername);
            TransactionInfo transactionInfo = messageBuilder.makeConfigTrackingMessage ( trackingConfig, config, deviceInfo );
            System.out.println("TRANSACTION INFO ES "+transactionInfo);
            // sendOK and sendTime are cleared first and set only after a successful insert, so a
            // failed send leaves false and 0 in the returned object.
            transactionInfo.sendOK   = false;
            transactionInfo.sendTime = 0;

            // urgent must stay false because sendSingleCommand refuses urgent commands; the retry
            // value here is fixed at 1.
            boolean sent = sendTransactionToDevice(deviceInfo, transactionInfo, false, 1);
            if ( sent )
            {
                transactionInfo.sendOK   = true;
                transactionInfo.sendTime = System.currentTimeMillis();
            }

            return transactionInfo;

        }
        catch ( Exception e )
        {
            // Any exception, including a null from the message builder, answers null, which the
            // caller must treat separately from sendOK false.
            return null;
        }
    }

    /**
     * Works like the tracking sender but builds the message from raw command text, forwards the
     * caller's retry, and returns null when the builder rejects the command.
     */
    public TransactionInfo sendCustomATRequestToDevice ( GL320MDeviceInfo deviceInfo, GPSLocatorDataBaseController configDB, GL320MDBMethods modelDBMethods, String cmd, int retry )
    {
        try
        {

            System.out.println("DEBE ENVIAR CUSTOM AT");
            String servername = "AAA01";
            GL320MSpecificMessageBuilder messageBuilder = new GL320MSpecificMessageBuilder (configDB, modelDBMethods, servername);
            TransactionInfo transactionInfo = messageBuilder.makeATCMDMessage ( deviceInfo, cmd );
            if ( transactionInfo == null ) 
            {
                return null;
            }
            System.out.println("TRANSACTION INFO ES "+transactionInfo);
            transactionInfo.sendOK   = false;
            transactionInfo.sendTime = 0;

            boolean sent = sendTransactionToDevice(deviceInfo, transactionInfo, false, retry);
            if ( sent )
            {
                transactionInfo.sendOK   = true;
                transactionInfo.sendTime = System.currentTimeMillis();
            }

            return transactionInfo;

        }
        catch ( Exception e )
        {
            return null;
        }
    }

    /**
     * Shared formatter for the UTC timestamp texts written with queued commands; being a field
     * initializer, it runs before the constructor body.
     */
    DateHandler dateHandler = new DateHandler();

    /**
     * Queues a transaction in the results database of the device's distribution group. The group
     * is looked up from deviceInfo.messageDistributor, its URL and credentials open the
     * connection, and one row is inserted per message. Every row shares the transaction's external
     * id and the same timestamps.
     */
    public boolean sendTransactionToDevice (  GL320MDeviceInfo deviceInfo, TransactionInfo transactionInfo, boolean urgent, int retry )
    {
        System.out.println("ENTRA A sendTransactionToDevice");

        // Created outside the try so the finally block can always reach it.
        GL320MDBMethods_Results resultsDB = new GL320MDBMethods_Results();

        try
        {
            // A null group makes the following lines throw, which ends in the catch and returns
            // false.
            DevicesDistributionGroupInfo groupInfo = this.appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);

            System.out.println("EL GROUP INFO ES "+groupInfo);
            System.out.println("EL GROUP INFO ES "+groupInfo.id);

            //GENERAR EL ID DEL COMANDO E INSERTAR EN LA TABLA

            boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);
            if ( !connectedToDB )
            {
                return false;
            }
            System.out.println("CONECTADO A DB PARA INSETAR COMANDO "+connectedToDB);
            long now = System.currentTimeMillis();
            String timeTextNow = this.dateHandler.getTimeText(now, "UTC");
            // transactionId must be numeric text; otherwise parseLong throws, nothing is inserted
            // and the method returns false.
            long externalId = Long.parseLong(transactionInfo.transactionId);
            System.out.println("EL EXTERNAL ID ES "+externalId);

            // Multi-message transactions stop at the first failed insert and return false; rows
            // already inserted are not removed here. An empty message list returns true with
            // nothing inserted.
            if ( transactionInfo.hasMultiple )
            {
                //---------------------------------------------
                ///MULTIPLE COMMANDS
                //---------------------------------------------
                for ( int i=0; i < transactionInfo.multipleMessages.size(); i++ )
                {
                    String msg = (String) transactionInfo.multipleMessages.get(i);
                    boolean sent = sendSingleCommand(deviceInfo.idDevice, externalId, msg, urgent, now, timeTextNow, retry, resultsDB);

                    if ( !sent ) return false;
                }
                return true;
            }
            else
            {
                //---------------------------------------------
                ///SINGLE COMMAND
                //---------------------------------------------

                boolean sent = sendSingleCommand(deviceInfo.idDevice, externalId, transactionInfo.messageInFormat, urgent, now, timeTextNow, retry, resultsDB);
                return sent;
            }
        }
        catch( Exception e )
        {
            return false;
        }
        finally
        {
            // The connection is closed on every exit path, including early returns; errors during
            // disconnect are ignored.
            try {resultsDB.desconectar();} catch(Exception x) {}
        }
    }

    /**
     * Inserts one queue row with status "pending", an empty reason, the same now for both time
     * columns and the same text for both text columns. Only a non-null row id matters, and the id
     * itself is discarded.
     */
    public boolean sendSingleCommand (  int deviceId, long externalId, String command, boolean urgent, long now, String timeTextNow, int retry, GL320MDBMethods_Results resultsDB )
    {
        try
        {
           if ( urgent ) return false; //urgent commands are not queued for this model
           System.out.println("COMANDO A INSERTAR "+command);

            Integer cmdId = resultsDB.insertCommandToSend(deviceId, externalId, command, retry, 0, "pending", "", now, now, 0, timeTextNow, timeTextNow);
           if ( cmdId == null )
           {
               return false;
           }
           return true;
        }
        catch ( Exception e )
        {
            return false;
        }
    }

    /**
     * Wraps each vehicle field in CDATA; a null vehicleData throws and returns null.
     */
    public StringBuffer makeXMLVehicleData ( VehicleData vehicleData )
    {
        try
        {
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
        }
        catch ( Exception e )
        {
            return null;
        }
    }

    /**
     * The inner <Command> element holding the command text sits inside an outer <Command> element,
     * so readers that select by tag name must tell the two levels apart.
     */
    public StringBuffer makeXMLSentCommand ( GL320MCommand command )
    {
        try
        {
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
        }
        catch ( Exception e )
        {
            return null;
        }
    }

    /**
     * Commands whose XML cannot be built are skipped, while a null list yields null.
     */
    public StringBuffer makeXMLMultipleSentCommands ( ArrayList<GL320MCommand> list )
    {
        try
        {
            StringBuffer xml = new StringBuffer();
            xml.append("<MultipleCommand>");
            for ( int i=0; i < list.size(); i++ )
            {
                StringBuffer aux = makeXMLSentCommand(list.get(i));
                if ( aux != null ) xml.append(aux);
            }
            xml.append("</MultipleCommand>");
            return xml;
        }
        catch ( Exception e )
        {
            return null;
        }
    }

    /**
     * parsedData is filled by parseRawData in getXMLRawData before this runs; if that parse
     * failed, whatever the row already held is written.
     */
    public StringBuffer makeXMLRawData ( GL320MRawData data )
    {
        try
        {
            StringBuffer xml = new StringBuffer();
            xml.append("<RawData>");
            xml.append("<DeviceId><![CDATA["+data.deviceId+"]]></DeviceId>");
            xml.append("<Data><![CDATA["+data.data+"]]></Data>");
            xml.append("<ParsedData><![CDATA["+data.parsedData+"]]></ParsedData>");
            xml.append("<TimeMillis><![CDATA["+data.timeMillis+"]]></TimeMillis>");
            xml.append("<TimeText><![CDATA["+data.timeText+"]]></TimeText>");
            xml.append("</RawData>");
            return xml;
        }
        catch ( Exception e )
        {
            return null;
        }
    }

    /**
     * Same wrapping scheme as the multi-command XML, under a <MultipleRawData> root.
     */
    public StringBuffer makeXMLMultipleRawData ( ArrayList<GL320MRawData> list )
    {
        try
        {
            StringBuffer xml = new StringBuffer();
            xml.append("<MultipleRawData>");
            for ( int i=0; i < list.size(); i++ )
            {
                StringBuffer aux = makeXMLRawData(list.get(i));
                if ( aux != null ) xml.append(aux);
            }
            xml.append("</MultipleRawData>");
            return xml;
        }
        catch ( Exception e )
        {
            return null;
        }
    }

    /**
     * Reads raw device messages from the distribution group's results database, starting daysAgo
     * days back, with the filter handed to the query. Any failure, including an unreachable
     * database, answers null.
     */
    public String getXMLRawData ( HttpServletRequest request )
    {
        GL320MDBMethods_Results resultsDB = null;
        try
        {
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            int daysAgo = Integer.parseInt(request.getParameter("daysAgo"));
            String filter = request.getParameter("filter");

            System.out.println("DAYS "+daysAgo);
            System.out.println("filter "+filter);

            // Assigned inside the try, so an earlier parse failure leaves it null; the finally
            // block's disconnect then throws and is ignored.
            resultsDB = new GL320MDBMethods_Results();
            long now = System.currentTimeMillis();
            // With daysAgo 2 the window starts 2*24*3600*1000 = 172,800,000 ms before now. The
            // first two multiplications are done in int before the 1000L widens the product, so
            // daysAgo must stay below about 24855.
            long from = now -daysAgo*24*3600*1000L; //CONVERTIR EN MILLIS

            //buscar el grupo generador de mensajes a partir del dispositivo
            GL320MDeviceInfo deviceInfo = getGL320MDeviceInfo(deviceId);
            DevicesDistributionGroupInfo groupInfo = this.appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
            boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);

            if ( !connectedToDB )
            {
                return null;
            }
            System.out.println("CONECTADO A LA DB ");

            ArrayList<GL320MRawData> data = resultsDB.getRawData(deviceId, from, filter);

            // Each row is parsed on its own; a row that fails to parse stays in the list and is
            // still rendered.
            for ( int i=0; i < data.size(); i++ )
            {
                try
                {
                    GL320MRawData aux = data.get(i);
                    aux.parseRawData();
                }
                catch ( Exception x ) {}
            }

            // The connection is closed before the XML is built, and the finally block calls
            // desconectar again with any error ignored.
            resultsDB.desconectar();
            return makeXMLMultipleRawData(data).toString();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            try {resultsDB.desconectar();} catch(Exception x) {}
        }
    }

    public String getXMLSentEmails ( HttpServletRequest request )
    {
        GL320MDBMethods_Results resultsDB = null;
        try
        {
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            int daysAgo = Integer.parseInt(request.getParameter("daysAgo"));
            String filter = request.getParameter("filter");

            System.out.println("DAYS "+daysAgo);
            System.out.println("filter "+filter);

            resultsDB = new GL320MDBMethods_Results();
            long now = System.currentTimeMillis();
            long from = now -daysAgo*24*3600*1000L; //CONVERTIR EN MILLIS

            //buscar el grupo generador de mensajes a partir del dispositivo
            GL320MDeviceInfo deviceInfo = getGL320MDeviceInfo(deviceId);
            DevicesDistributionGroupInfo groupInfo = this.appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
            boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);

            if ( !connectedToDB )
            {
                return null;
            }
            System.out.println("CONECTADO A LA DB ");

            ArrayList<Email> emails = resultsDB.getDeviceEMailsWithinInterval(deviceId, from);

            resultsDB.desconectar();
            // The email XML comes from the shared controller rather than from a builder in this
            // class.
            return this.appController.makeXMLMultipleEmails(emails).toString();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            try {resultsDB.desconectar();} catch(Exception x) {}
        }
    }

    public String getXMLSentCommands ( HttpServletRequest request )
    {
        GL320MDBMethods_Results resultsDB = null;
        try
        {
            int deviceId = Integer.parseInt(request.getParameter("deviceId"));
            int daysAgo = Integer.parseInt(request.getParameter("daysAgo"));
            String filter = request.getParameter("filter");

            System.out.println("DAYS "+daysAgo);
            System.out.println("filter "+filter);

            resultsDB = new GL320MDBMethods_Results();
            long now = System.currentTimeMillis();
            long from = now -daysAgo*24*3600*1000L; //CONVERTIR EN MILLIS

            //buscar el grupo generador de mensajes a partir del dispositivo
            GL320MDeviceInfo deviceInfo = getGL320MDeviceInfo(deviceId);
            DevicesDistributionGroupInfo groupInfo = this.appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
            boolean connectedToDB = resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);

            if ( !connectedToDB )
            {
                return null;
            }
            System.out.println("CONECTADO A LA DB ");

            ArrayList<GL320MCommand> commands = resultsDB.getSentCommands(deviceId, from, filter);

            resultsDB.desconectar();
            return makeXMLMultipleSentCommands(commands).toString();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            try {resultsDB.desconectar();} catch(Exception x) {}
        }
    }

    @Override
    public String getXMLExecuteResultsQuery(HttpServletRequest request, AdminUserInfo userInfo)
    {
        try
        {
            int subCode = Integer.parseInt(request.getParameter("subcode"));

            if ( subCode == 100 )
            {
                return getXMLRawData(request);
            }
            if ( subCode == 200 )
            {
                return getXMLSentEmails(request);
            }
            if ( subCode == 300 )
            {
                return getXMLSentCommands(request);
            }
            return null;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            return null;
        }
    }
}
