/*
 * Registers, describes and edits GV55 tracking devices for an admin web layer, reading HTTP
 * request parameters and returning either OperationResult objects or XML strings. Registering a
 * device writes a basic record first, which yields the new device id. It then writes the initial
 * status, services, authorization history, tree node, model row, sync rows and about a dozen
 * configuration rows, each with fixed defaults. After the basic record exists, any failed step
 * calls deleteNewDevice and the whole operation returns null. Tables shared by all device models
 * go through appController's dataBaseController, and tables specific to this model go through
 * modelDBMethods, which the constructor builds from the same controller. Service lists are
 * replaced as a whole, and the XML builders wrap every value in CDATA.
 */
package gartario;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import queclink_gv55.GV55CustomerPlan;
import queclink_gv55.GV55DeviceInfo;
import queclink_gv55.GV55Service;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

/**
 * Implements the request-based hooks of GenericModelAdminController for this device model, plus
 * public helpers that the hooks and other callers share.
 */
public class GV55AdminMethods extends GenericModelAdminController {

    /**
     * Source of dataBaseController, which every method here uses for tables that are not specific
     * to this model.
     */
    ClientsAndDevicesController appController;
    /**
     * Handles the model-specific tables, the service lists and the deleteNewDevice rollback used
     * after any failed registration step.
     */
    GV55AdminDataBaseMethods modelDBMethods;

    /**
     * Both fields are set here and never reassigned, so every method works against the controller
     * passed in.
     */
    public GV55AdminMethods(ClientsAndDevicesController appController) {
        this.appController = appController;
        this.modelDBMethods = new GV55AdminDataBaseMethods(appController);
    }
    /**
     * Parses the form, registers the device through addGV55Device, then applies the requested
     * services. A missing or non-numeric customerId, modelId, planId or authorized makes
     * Integer.parseInt throw, and the catch returns null instead of an OperationResult, so callers
     * must handle null as well as a failed result.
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
            // The operator and the service id are not read from the request; both are stored as 0
            // (operator in the model table, serviceId in the basic record).
            int operator = 0;
            int authorized = Integer.parseInt(request.getParameter("authorized"));
            String nick = request.getParameter("deviceName");
            String color = request.getParameter("color");
            String IMEI = request.getParameter("IMEI");
            int serviceId = 0;

            // One timestamp in milliseconds is used for the basic record, the initial status rows
            // and the authorization history entry, so all of them agree.
            long since = System.currentTimeMillis();



            // Returns null when any registration step fails, and in that case the partial rows
            // have already been rolled back.
            Integer newId = addGV55Device(customerId, model, subModel, MSISDN, operator, nick, color, authorized, messageDistributor, IMEI, since, planId, userInfo, serviceId);

            String services = request.getParameter("services");
            // Service ids arrive joined by ':'. Empty pieces are ignored later, so "3:7::9"
            // applies 3, 7 and 9. A missing "services" parameter gives no services.
            String[] serviceIds = (services==null)?new String[0]:services.split(":");

            // Services are applied only to a device that now exists. The boolean from
            // setDeviceServices is not checked, so a failure there still yields a successful
            // result.
            if (newId != null) {
                this.setDeviceServices(newId, serviceIds);
            }

            StringBuffer tmpBuffer = new StringBuffer("<AdminResult>");

            if (newId != null) {


                // Success carries the new id and code 0. The failure branch below uses code 1 with
                // a bilingual message in the log.
                return new OperationResult(log, true, newId, 0);

            } else {
                log.append("Error almacenando equipo. Error saving device info.\n");
                return new OperationResult(log, false, null, 1);
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a parse failure, yields null rather than a failed
            // OperationResult.
            return null;
        }


    }
    /**
     * Writes the device's first status as location 1 with empty comments, first to the
     * current-location table and then to the history table. It returns true only when both writes
     * report success. It does not undo the first write when the second fails; addGV55Device calls
     * deleteNewDevice when this returns false.
     */
    public boolean setNewDeviceStatus(int deviceId, long time) {

        try {
            Date date = new Date(time);

            // Date.toString renders the instant in the JVM's default time zone. That text is
            // stored next to the raw millisecond value.
            String timeTextUTC = date.toString();
            String locationComments = "";
            int locationId = 1;

            boolean deviceLocationTable = this.appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);

            if (!deviceLocationTable) {
                return false;
            }

            boolean deviceLocationHistoryTable = this.appController.dataBaseController.storeDeviceLocationRecord(deviceId, locationId, locationComments, time, timeTextUTC);

            if (deviceLocationHistoryTable) {
                return true;
            } else {
                return false;
            }



        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Registers a device step by step and returns its new id, or null on any failure. The client's
     * main group is read before any write, so a missing group returns with nothing to undo. Every
     * later step depends on the id from the basic record, so the basic insert must stay first.
     * Each failing step afterwards calls deleteNewDevice and returns null, and the catch does the
     * same once an id exists.
     */
    public Integer addGV55Device(int customerId, int model, String subModel, String MSISDN, int operator, String nick, String color, int authorized, int messageDistributor, String IMEI, long since, int planId, AdminUserInfo adminUserInfo, int serviceId) {
        Integer newId = null;
        try {


            //Primero se obtiene el ID del arbol principal
            TreeGroup clientMainTree = this.appController.dataBaseController.getClientMainGroup(customerId);
            System.out.println("AQUI 1");
            // No rows have been written yet, so returning null here needs no rollback.
            if (clientMainTree == null) {
                System.out.println("MAIN TREE ES NULL");
                return null;
            }

            System.out.println("AQUI 2");

            //Luego se almacena en la tabla DevicesBASIC


            newId = this.appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI, since, planId, serviceId);
            // A null id means the basic insert failed and nothing was stored, so no rollback is
            // needed.
            if (newId == null) {
                return null;
            }

            int deviceId = newId.intValue();


            // The registration timestamp doubles as the time of the initial status.
            boolean statusOK = this.setNewDeviceStatus(deviceId, since);

            if (!statusOK) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }


            //Si el nick es en blanco se debe inicalizar
            //Con el deviceId mas el IMEI.



            if (nick.trim().equals("")) {
                // A blank nick becomes the id, a space and the IMEI; for example, id 412 and IMEI
                // value X give "412 X". The rename's result is not checked. A null nick throws in
                // trim, and the catch then rolls back.
                nick = newId.toString() + " " + IMEI;
                this.appController.dataBaseController.editDeviceGeneralParameters(newId.intValue(), nick, color);

            }

            //Luego se almacena en la tabla de servicios.


            boolean basicServicesTable = this.appController.dataBaseController.storeDeviceInDevicesBASICServices(newId.intValue(), 1);


            // The services table always receives the fixed value 1 at this point, whatever
            // serviceId was passed in.
            if (!basicServicesTable) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }

            //Luego se almacena en la tabla de authorization history
            boolean historyTable = this.appController.dataBaseController.storeAuthorizationStatusChange(newId.intValue(), "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);

            // The history entry records the event "new_device" with the initial authorized value,
            // the admin's userId and the registration time.
            if (!historyTable) {
                System.out.println("HISTORY TABLE ES NULL");
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }

            System.out.println("AQUI 22");
            System.out.println("EL GRUPO ES " + clientMainTree.elementId);

            //Luego se incerta en el tree apropiado
            Integer storeInUserTree = this.appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId.intValue());

            System.out.println("AQUI 3");


            // The device is added as a "device" node under the client's main group, using the
            // elementId read at the start.
            if (storeInUserTree == null) {
                System.out.println("STORE EN TREE ES NULL");
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }

            System.out.println("AQUI 4");
            // The model table keeps the IMEI, the MSISDN and the operator; the request path always
            // passes operator 0.
            boolean modelTableOK = this.modelDBMethods.storeGV55DeviceInGV55Table(newId.intValue(), IMEI, MSISDN, operator);
            if (!modelTableOK) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            // Registers the new id in the general sync table and then in the model-specific one.
            // Both must succeed, or the device is deleted.
            boolean generalSyncTableOK = this.appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId.intValue());
            if (!generalSyncTableOK) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            boolean specificSyncTableOK = this.modelDBMethods.storeDeviceInSpecificSyncTable(newId.intValue());
            if (!specificSyncTableOK) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }



            //Se almacena en la tabla de movement alarm config
            int enabled = 0;
            // The enabled value 0 is shared by the movement, call, auto-answer, ignition and speed
            // alert rows, so all of them start disabled. Changing it changes all five.
            int distance = 20; //Distancia con la que se detecta movimiento del equipo
            int on_alarm_action = 0;

            boolean movementAlertTableOk = this.modelDBMethods.storeDeviceInMovementAlarmTable(newId.intValue(), enabled, distance, on_alarm_action);

            if (!movementAlertTableOk) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }

            //Se almacena en la tabla de call config

            String phoneToCall = "";
            // The call configuration starts with an empty phone number.
            boolean callConfigTableOk = this.modelDBMethods.storeDeviceInCallConfigTable(newId.intValue(), enabled, phoneToCall);

            if (!callConfigTableOk) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }

            //Se almacena en la tabla de auto answer config

            String phones = "";
            // Auto-answer starts disabled with no phones and a ring count of 1.
            int number_of_rings = 1;

            boolean autoAnswerTableOk = this.modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId.intValue(), enabled, phones, number_of_rings);

            if (!autoAnswerTableOk) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }




            //Se almacena en la tabla de configuracion para stop/start
            int startStopMode = 0;
            // Start/stop defaults: mode 0, one minute to stop and to start, start speed 5, and
            // long-stop reporting off with a 10 minute threshold.
            int timeToStop = 1; //1 minuto para apagar.
            int timeToStart = 1; //1 minuto para encender.
            int startSpeed = 5;

            int longStopEnabled = 0; //NO
            int longStopTime = 10; //Reportar a los 10 minutos.




            // The argument order must match the parameter order of storeDeviceInStartStopTable,
            // because all the values are plain ints.
            boolean startStopConfigTableOk = this.modelDBMethods.storeDeviceInStartStopTable(newId.intValue(), startStopMode, timeToStop, timeToStart, startSpeed, longStopEnabled, longStopTime);

            if (!startStopConfigTableOk) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }

            //Se almacena en la tabla de distance meter
            boolean distanceMeterTable = this.modelDBMethods.storeDeviceInDistanceMeterTable(newId.intValue());

            // The distance meter row needs no settings beyond the device id.
            if (!distanceMeterTable) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }

            //Almacenar en la tabla de ignition alert config
            boolean ignitionAlertConfigTableOk = this.modelDBMethods.storeDeviceInIgnitionConfigTable(newId.intValue(), enabled);

            // The ignition alert reuses the shared disabled flag.
            if (!ignitionAlertConfigTableOk) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }


            //Al comienzo el motor debe estar habilitado.
            int motorEnabled = 1;

            //Almacenar en la tabla de motor disable config
            boolean motorDisableConfigTableOk = this.modelDBMethods.storeDeviceInMotorDisableConfigTable(newId.intValue(), motorEnabled);

            // The motor row is the one default stored as enabled (1), so a new device does not
            // start with its motor disabled.
            if (!motorDisableConfigTableOk) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }

            //Almacena en la tabla de panic button config
            boolean panicButtonConfigTableOk = this.modelDBMethods.storeDeviceInPanicButtonConfigTable(newId.intValue());
            // The panic button row, like the distance meter row, takes only the device id.
            System.out.println("AGREGAR PANIC BUTTON RETORNA " + panicButtonConfigTableOk);
            if (!panicButtonConfigTableOk) {
                System.out.println("DEBE BORRAR EL ID " + newId.intValue());
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }


            //Se almacena en la tabla de speed alert


            int speedMode = 2;
            // Minimum and maximum speed both start at 0. maxSpeed is passed twice, in the fifth
            // and eighth value positions, so both fields start at the same value. Units are left
            // empty.
            int minSpeed = 0;
            int maxSpeed = 0;
            int validity = 5;
            int speedSendInterval = 60;
            String units = "";

            boolean speedOk = this.modelDBMethods.storeDeviceInSpeedAlertTable(newId.intValue(), enabled, speedMode, minSpeed, maxSpeed, validity, speedSendInterval, maxSpeed, units);

            if (!speedOk) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }

            //Se almacena en la tabla de tracking, deshabilitado
            int trackingMode = 4;
            // Tracking uses its own disabled flag (trackingEnabled), not the shared enabled, with
            // a 90 send interval, mileage 500, discardNoFix on and periodic reporting off.
            int trackingEnabled = 0;
            int trackingSendInterval = 90;
            int mileage = 500;
            int discardNoFix = 1;

            int periodEnable = 0;
            int IGFReportInterval = 3600;//1 hora

            boolean trackingOk = this.modelDBMethods.storeDeviceInTrackingTable(newId.intValue(), trackingEnabled, trackingMode, trackingSendInterval, mileage, discardNoFix, periodEnable, IGFReportInterval);

            if (!trackingOk) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }
            //Se almacena en la tabla de harsh driving


            boolean harshDrivingOk = this.insertDeviceInHarshDrivingTable(newId.intValue());

            // The helper turns its own exceptions into false, so a throwing insert is rolled back
            // here like a failed one.
            if (!harshDrivingOk) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }

            //Se almacena en la tabla de crash detection

            boolean crashDetectionOk = this.insertDeviceInCrashDetectionTable(newId.intValue());

            // Crash detection follows the same rule: false from the helper, thrown or not, deletes
            // the device.
            if (!crashDetectionOk) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }

            //Se almacena en la tabla de configuracion para los contactos de emergencia
            boolean emergencyContactsOK = this.appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId.intValue());
            // The emergency contacts row is created through the shared controller, not through
            // modelDBMethods.
            if (!emergencyContactsOK) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }

            //Se almacena en la tabla de datos de vehiculos 
            boolean vehicleDataTableOk = this.appController.dataBaseController.storeNewDeviceVehicleDate(newId.intValue());
            // This vehicle data row is the one getXMLGetDeviceInfo later reads through
            // getDeviceVehicleData.
            if (!vehicleDataTableOk) {
                this.modelDBMethods.deleteNewDevice(newId.intValue());
                return null;
            }

            // This is the only non-null return, and it is reached only after every table write has
            // succeeded.
            return newId;
        } catch (Exception e) {
            e.printStackTrace();
            // Rollback happens only once the basic record has produced an id; an exception before
            // that point has written nothing.
            if (newId != null)
            	modelDBMethods.deleteNewDevice(newId);
            return null;
        }


    }
    /**
     * Stores the harsh-driving defaults disabled. All the arguments are ints passed by position,
     * so their order must match the parameters of storeDeviceInHarshDrivingTable. Any exception
     * yields false.
     */
    public boolean insertDeviceInHarshDrivingTable(int deviceId) {
        try {
            int enabled = 0;//Se almacena deshabilitado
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
            int turnAndBreakThreshold = 40;//Este debe ir standard
            int turnAndBreakDuration = 60;//Standard
            int accelerateThreshold = 30; //Standard
            int accelerateDuration = 65; //Standard


            return this.modelDBMethods.storeDeviceInHarshDrivingTable(deviceId, enabled, mode, highSpeed, deltaVHB, deltaVHA, mediumSpeed, deltaVMB, deltaVMA, deltaVLB, deltaVLA, outputId, outputStatus, duration, toggleTimes, turnAndBreakThreshold, turnAndBreakDuration, accelerateThreshold, accelerateDuration);

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stores crash detection disabled with mode 1, sensitivity 5 and no output action, and turns
     * exceptions into false.
     */
    public boolean insertDeviceInCrashDetectionTable(int deviceId) {
        try {
            int enabled = 0; //Se inserta no habilitada
            int mode = 1;
            int sensitivity = 5;
            int outputId = 0;
            int outputStatus = 0;
            int duration = 0;
            int toggleTimes = 0;

            return this.modelDBMethods.storeDeviceInCrashDetectionTable(deviceId, enabled, mode, sensitivity, outputId, outputStatus, duration, toggleTimes);

        } catch (Exception e) {
            return false;
        }
    }
    public Vector getDomainCustomerPlans(int domainId) {
        // The fixed model id 8 is passed along with the domain; the plan filtering itself happens
        // in modelDBMethods.
        int modelId = 8;
        return this.modelDBMethods.getDomainCustomerPlans(domainId, modelId);
    }
    /**
     * Returns only the client's devices whose plan lookup succeeds, each with its plan details
     * attached. For example, with three devices where one plan lookup returns null, two devices
     * come back.
     */
    public Vector getGV55DevicesOfAnUser(int clientId) {
        Vector devicesWithPlan = new Vector();

        Vector devices = this.modelDBMethods.getGV55DevicesOfAnUser(clientId);
        for (int i = 0; i < devices.size(); i++) {

            GV55DeviceInfo aux = (GV55DeviceInfo) devices.elementAt(i);

            GV55CustomerPlan plan = this.modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
            if (plan != null) {
                aux.setCustomerPlanDetailedInfo(plan);
                devicesWithPlan.addElement(aux);
                System.out.println("AGREGANDO");
            } else {
                System.out.println("PLAN ES NULL");
            }

        }
        return devicesWithPlan;
    }

    /**
     * The lookup result is dereferenced at once, so a missing device surfaces as a
     * NullPointerException. The XML callers turn that into a null return in their catch blocks.
     * The attached plan details may be null.
     */
    public GV55DeviceInfo getGV55DeviceInfo(int deviceId) {
        GV55DeviceInfo deviceInfo = this.modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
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
     * Replaces the device's whole service list with the given ids. Each entry is parsed and added
     * on its own, and a bad entry is skipped silently. For example, "3", "x", "" and "7" add 3 and
     * 7. An empty array leaves the device with no services. The method returns true even if some
     * entries were skipped, and false only if an exception escapes the loop.
     */
    public boolean setDeviceServices(int deviceId, String[] services) {

        try {
            // Deleting first makes the call a replacement rather than a merge. If the delete
            // throws, nothing is added and the result is false.
            this.modelDBMethods.deleteDeviceServices(deviceId);

            for (int i = 0; i < services.length; i++) {

                try {
                    if ((services[i] != null) && (!services[i].equals(""))) {
                        int serviceId = Integer.parseInt(services[i]);
                        this.modelDBMethods.addServiceToDevice(deviceId, serviceId);
                    }

                } catch (Exception e) {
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
                    GV55Service service = (GV55Service) allServices.elementAt(i);

                    StringBuffer resultXML = this.makeServiceXML(service);
                    if (resultXML != null) {
                        xml.append(resultXML);
                    }

                } catch (Exception e) {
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
            GV55DeviceInfo deviceInfo = this.getGV55DeviceInfo(deviceId);

            if (deviceInfo == null) {
                return null;
            }

            Vector services = this.modelDBMethods.getAllowedServices(deviceId);
            StringBuffer xml = new StringBuffer();
            xml.append("<Services>");






            for (int i = 0; i < services.size(); i++) {
                try {
                    GV55Service service = (GV55Service) services.elementAt(i);

                    StringBuffer resultXML = this.makeServiceXML(service);
                    if (resultXML != null) {
                        xml.append(resultXML);
                    }

                } catch (Exception e) {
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
     * Values are concatenated into CDATA sections, so a null name or description appears as the
     * text "null".
     */
    public StringBuffer makeServiceXML(GV55Service service) {
        try {


            StringBuffer xml = new StringBuffer();
            xml.append("<Service>");
            xml.append("<Id><![CDATA[" + service.id + "]]></Id>");
            xml.append("<Name><![CDATA[" + service.name + "]]></Name>");
            xml.append("<Description><![CDATA[" + service.description + "]]></Description>");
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


            GV55DeviceInfo deviceInfo = this.getGV55DeviceInfo(deviceId);
            VehicleData vehicleData = this.appController.dataBaseController.getDeviceVehicleData(deviceId);
            deviceInfo.setVehicelData(vehicleData);
            
            
            if (deviceInfo == null) {
                return null;
            }

            StringBuffer xml = new StringBuffer("<GV55Info>");

            xml.append("<Id><![CDATA[" + deviceInfo.idDevice + "]]></Id>");
            xml.append("<Nick><![CDATA[" + deviceInfo.nick + "]]></Nick>");
            xml.append("<Color><![CDATA[" + deviceInfo.color + "]]></Color>");

            xml.append("<IMEI><![CDATA[" + deviceInfo.IMEI + "]]></IMEI>");
            xml.append("<Authorized><![CDATA[" + deviceInfo.authorized + "]]></Authorized>");
            xml.append("<Since><![CDATA[" + deviceInfo.since + "]]></Since>");
            xml.append("<MSISDN><![CDATA[" + deviceInfo.MSISDN + "]]></MSISDN>");

            //Informacion del plan del cliente
            xml.append("<CustomerPlanInfo>");
            xml.append("<PlanId><![CDATA[" + deviceInfo.customerPlan + "]]></PlanId>");
            // PlanId is always written. The plan and operator names are written only when the plan
            // lookup found the plan.
            if (deviceInfo.customerPlanInfo != null) {
                xml.append("<PlanName><![CDATA[" + deviceInfo.customerPlanInfo.name + "]]></PlanName>");
                xml.append("<OperatorName><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorName + "]]></OperatorName>");
                xml.append("<OperatorId><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorId + "]]></OperatorId>");
            }
            xml.append("</CustomerPlanInfo>");

            // makeXMLVehicleData returns null if building throws, and StringBuffer.append of a
            // null StringBuffer appends the text "null".
            xml.append(this.makeXMLVehicleData(deviceInfo.vehicleData));
            

            xml.append("</GV55Info>");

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


            boolean result = this.modelDBMethods.editGV55CommParams(deviceId, MSISDN);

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




            boolean result = this.setDeviceServices(deviceId, serviceIds);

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
     * Writes each vehicle field in CDATA in a fixed element order. A null vehicleData throws on
     * the first field and yields null.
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
