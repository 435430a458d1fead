/*
 * Reads and writes the database rows for GV500 tracking devices, their customer plans, mobile
 * operators and allowed services. Every method uses the one JDBC connection reached through the
 * controller given to the constructor. Registering a device starts with
 * storeDeviceInDevicesBASICTable, which returns the new iddevice. The other store methods take
 * that device id and each insert one configuration row, which deleteNewDevice removes again table
 * by table. The read methods turn joined rows into GV500DeviceInfo, GV500CustomerPlan,
 * MobileOperator and GV500Service objects. Each method catches its own failures and reports them
 * as null, as false or not at all, depending on the method.
 */
package melmelin;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import queclink_gv500.GV500CustomerPlan;
import queclink_gv500.GV500DeviceInfo;
import queclink_gv500.GV500Service;

import caltavo.ClientsAndDevicesController;

/**
 * Holds no state beyond the controller reference and five speed defaults. Each call prepares, runs
 * and closes its own statement, so the methods are independent except where one row's generated id
 * is passed to another.
 */
public class GV500AdminDataBaseMethods {

    /**
     * Source of the shared connection, reached as appController.dataBaseController.conn in every
     * method; no statement is kept between calls.
     */
    ClientsAndDevicesController appController;   


    /**
     * Stores the controller without checking it. A null controller makes each later call fail
     * inside its own catch block and return that method's failure value.
     */
    public GV500AdminDataBaseMethods (ClientsAndDevicesController appController) {
        this.appController=appController;
    }
    
  
    /**
     * Store Generic Device Info
     * @param userId
     * @param model
     * @param number
     * @param nick
     * @param color
     * @param IMEI
     * @param since
     * @return the generated device id, or null if nothing was inserted
     */

    public Integer storeDeviceInDevicesBASICTable(int userId,int model,String number,String nick,String color,int authorized,int messageDistributor,String IMEI,long since,int planId,int serviceId) {
        try {
            // -1 stands for "no key came back"; it survives to the check below when the NOT EXISTS
            // guard kept the insert from happening.
            int generatedId=-1;
            // The devices row is always written with an empty IMEI. The real IMEI is used only by
            // the duplicate guard and is stored in devices_queclink_gv500 by
            // storeGV500DeviceInGV500Table.
            String blankIMEI="";
            String comando;
            // INSERT ... SELECT from dual adds exactly one row when no devices_queclink_gv500 row
            // has this IMEI, and zero rows otherwise. A second registration of IMEI 123 therefore
            // yields no generated key and the method returns null. iddevice is passed as NULL so
            // the database assigns it.
            comando = "INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) "
                    +"select NULL,?,?,?,?,?,?,?,?,?,?,? from dual "
                    +"where not exists (select imei from devices_queclink_gv500 where devices_queclink_gv500.imei=?)";    
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to yield the new
            // iddevice.
            PreparedStatement s = appController.dataBaseController.conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
            s.setInt(1, userId);
            s.setInt(2, model);
            s.setString(3, number);
            s.setString(4, nick);
            s.setString(5, color);
            s.setInt(6, authorized);
            s.setInt(7, messageDistributor);
            s.setString(8, blankIMEI);
            s.setLong(9, since);
            s.setInt(10, planId);
            s.setInt(11, serviceId);
            // Placeholder 12 belongs to the WHERE NOT EXISTS subquery and comes after the eleven
            // values of the SELECT list.
            s.setString(12, IMEI);
            // The affected-row count is ignored; whether a row went in is judged only from the
            // generated keys.
            s.executeUpdate();
            ResultSet rs = s.getGeneratedKeys();
            // Only the first key is read, since the statement adds at most one row.
            if (rs.next()) {
                generatedId=rs.getInt(1);
            }
            rs.close();
            s.close();
            // This covers both the duplicate-IMEI case and a driver that returns no keys.
            if (generatedId==-1)
                return null;
            return new Integer(generatedId);
        }
        catch (SQLException sqle) {
            System.out.println(sqle);
            sqle.printStackTrace();
            return null;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lists every GV500 device owned by one client. Because all the joins are inner joins, a
     * device appears only if it also has a devices_queclink_gv500 row, a models row and a clients
     * row. Returns an empty Vector when the client has none, and null only when the query itself
     * fails.
     */
    public Vector getGV500DevicesOfAnUser(int clientId)  {
        // Created before the try so that a query with no rows still returns this empty Vector.
        Vector devices = new Vector();
        ResultSet r=null;
        PreparedStatement s=null;
        try {
            String comando;
            comando = "select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,"
                    +"devices.userid,devices.color,devices.customer_plan,devices_queclink_gv500.IMEI,devices_queclink_gv500.MSISDN,models.model,clients.timeZone,clients.units "
                    +"from devices "
                    +" join devices_queclink_gv500 on devices.iddevice=devices_queclink_gv500.iddevice "
                    +"join models on devices.model=models.idModel "
                    +"join clients on devices.userid=clients.clientId "
                    +"where (devices.userid=?);";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, clientId);
            r = s.executeQuery();
            // Each row gets its own try. A row that fails to convert is dropped silently and the
            // remaining rows are still returned.
            while (r.next()) {
                try {
                    int deviceId=r.getInt(1);
                    String nick=r.getString(2);
                    int model=r.getInt(3);

                    Integer messageDistributor=r.getInt(4);
                    int authorized=r.getInt(5);
                    int customerId=r.getInt(6);
                    String color=r.getString(7);
                    int planId=r.getInt(8);
                    String IMEI=r.getString(9);
                    String MSISDN=r.getString(10);
                    String modelName=r.getString(11);
                    // Column 13 is read before column 12; the indexes, not the order of the calls,
                    // decide which value goes where.
                    String units=r.getString(13);
                    String timeZoneId=r.getString(12);
                    // An id that TimeZone does not recognise gives GMT, and so an offset of 0
                    // rather than an error.
                    TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
                    long now=System.currentTimeMillis();
                    // The offset is taken at the moment of the call, so it includes whatever
                    // daylight saving is in effect now.
                    long currentOffset=timeZone.getOffset(now);
                    // Converts milliseconds to hours: -18,000,000 ms gives -5.0, and 19,800,000 ms
                    // gives 5.5, which the float below keeps.
                    Double hoursOffset=new Double(currentOffset/3600000.0);
                    // This constructor variant takes no since value;
                    // getMTGuDeviceInfoWithCommunicationParameters uses the variant that does.
                    GV500DeviceInfo deviceInfo=new GV500DeviceInfo(deviceId, customerId, authorized, model, MSISDN, messageDistributor,modelName , nick, timeZone, hoursOffset.floatValue(),IMEI,planId,color,units);
                    devices.addElement(deviceInfo);
                }
                catch (Exception e) {

                }
            }
            r.close();
            s.close();
            return devices;
        }
        catch (Exception e) {
            e.printStackTrace();
            // Cleanup has its own try because r or s may still be null if the failure came before
            // they were assigned; an error here is ignored.
            try {
                r.close();
                s.close();
            }
            catch (Exception e1) {

            }
            // null, unlike the empty Vector above, means the query failed.
            return null;
        }
    }


    /**
     * Loads one device by iddevice, using the same joins as getGV500DevicesOfAnUser plus
     * devices.since. Returns null both when no row matches and when the query fails. A device
     * missing from any joined table counts as no match.
     */
    public GV500DeviceInfo getMTGuDeviceInfoWithCommunicationParameters (int deviceId) {
        ResultSet r = null;
        PreparedStatement s = null;
        try {
            String comando;
            comando = "select devices.nick,devices.model,devices.messageDistributor,devices.authorized,"
                    +"devices.userid,devices.color,devices.customer_plan,devices.since,devices_queclink_gv500.IMEI,devices_queclink_gv500.MSISDN,models.model,clients.timeZone,clients.units "
                    +"from devices "
                    +" join devices_queclink_gv500 on devices.iddevice=devices_queclink_gv500.iddevice "
                    +"join models on devices.model=models.idModel "
                    +"join clients on devices.userid=clients.clientId "
                    +"where (devices.iddevice=?);";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, deviceId);
            GV500DeviceInfo deviceInfo=null;
            r = s.executeQuery();
            // iddevice identifies one row, so only the first result is read.
            if (r.next()) {
                String nick=r.getString(1);
                int model=r.getInt(2);
                Integer messageDistributor=r.getInt(3);
                int authorized=r.getInt(4);
                int customerId=r.getInt(5);
                String color=r.getString(6);
                int planId=r.getInt(7);
                long since=r.getLong(8);
                String IMEI=r.getString(9);
                String MSISDN=r.getString(10);
                String modelName=r.getString(11);
                String units=r.getString(13);
                String timeZoneId=r.getString(12);
                TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
                long now=System.currentTimeMillis();
                // Same hour conversion as in the device list: an offset of 3,600,000 ms becomes
                // 1.0.
                long currentOffset=timeZone.getOffset(now);
                Double hoursOffset=new Double(currentOffset/3600000.0);
                // Passes since, which the list method does not read.
                deviceInfo=new GV500DeviceInfo(deviceId, customerId, authorized, model, MSISDN, messageDistributor,modelName , nick, timeZone, hoursOffset.floatValue(),IMEI,planId,color,since,units);
                r.close();
                s.close();
            }
            // Still null at this point when the device was not found.
            return deviceInfo;
        }
        catch (Exception e) {
            e.printStackTrace();
            try {
                r.close();
                s.close();
            }
            catch (Exception e1) {

            }
            return null;
        }
    }


    /**
     * Lists the customer plans a domain offers for one model. The left join keeps plans whose
     * operator id has no mobile_operators row; for those plans the operator columns read back as 0
     * or null. Returns null on failure.
     */
    public Vector getDomainCustomerPlans(int domainId,int model_Id) {
        ResultSet r= null;
        PreparedStatement s = null;
        Vector customerPlans=new Vector();
        try {
            String comando = "select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,"
                    + "admin_customer_plans.name,sp_queclink_gv500_customer_plans.include_reports,sp_queclink_gv500_customer_plans.operatorId,"
                    + "mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name "
                    + "from admin_domains_customerplans "
                    + "join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id "
                    + "join sp_queclink_gv500_customer_plans on admin_customer_plans.id=sp_queclink_gv500_customer_plans.id "
                    + "left join mobile_operators on sp_queclink_gv500_customer_plans.operatorId=mobile_operators.operatorId "
                    + "where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            // Prints the SQL text to standard output on every call; the bound ids do not appear in
            // it.
            System.out.println(comando);
            s.setInt(1, domainId);
            s.setInt(2, model_Id);
            r = s.executeQuery();
            while (r.next()) {
                int planId=r.getInt(1);
                int modelId=r.getInt(2);
                String name=r.getString(3);
                boolean includeReports=r.getBoolean(4);
                // getInt returns 0 for SQL NULL, so 0 here means a plan without an operator id.
                int operatorId=r.getInt(5);
                int ubiknos_operator_countryId=r.getInt(6);
                int MCC=r.getInt(7);
                int MNC=r.getInt(8);
                // When operatorId is 0 the name is NONE whatever column 9 holds. For a nonzero id
                // with no matching operator row, getString returns null.
                String operatorName="NONE";
                if (operatorId!=0)
                    operatorName=r.getString(9);
                // Every plan gets a MobileOperator object, even one with id 0, so callers never
                // receive a null operator from here.
                MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
                GV500CustomerPlan customerPlan=new GV500CustomerPlan(planId,modelId,name,includeReports,operator);
                customerPlans.addElement(customerPlan);
            }
            r.close();
            s.close();
            return customerPlans;
        }
        catch (Exception e) {
            e.printStackTrace();
            try {
                r.close();
                s.close();
            }
            catch (Exception e1) {

            }
            return null;
        }
    }

    /**
     * Fetches one plan by id together with its operator, following the same operator rules as
     * getDomainCustomerPlans. Returns null when the id does not exist or the query fails.
     */
    public GV500CustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId) {
        ResultSet r= null;
        PreparedStatement s = null;
        // Stays null when the plan id matches nothing.
        GV500CustomerPlan customerPlan=null;
        try {
            String comando = "select admin_customer_plans.model_id,"
                    + "admin_customer_plans.name,sp_queclink_gv500_customer_plans.include_reports,sp_queclink_gv500_customer_plans.operatorId,"
                    + "mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name "
                    + "from admin_customer_plans "
                    + "join sp_queclink_gv500_customer_plans on admin_customer_plans.id=sp_queclink_gv500_customer_plans.id "
                    + "left join mobile_operators on sp_queclink_gv500_customer_plans.operatorId=mobile_operators.operatorId "
                    + "where (admin_customer_plans.id=?)";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            System.out.println(comando);
            s.setInt(1, planId);
            r = s.executeQuery();
            // The plan id passed to the constructor comes from the argument, not from the row.
            if (r.next()) {
                int modelId=r.getInt(1);
                String name=r.getString(2);
                boolean includeReports=r.getBoolean(3);
                int operatorId=r.getInt(4);
                int ubiknos_operator_countryId=r.getInt(5);
                int MCC=r.getInt(6);
                int MNC=r.getInt(7);
                String operatorName="NONE";
                if (operatorId!=0)
                    operatorName=r.getString(8);
                MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);
                customerPlan=new GV500CustomerPlan(planId,modelId,name,includeReports,operator);
                r.close();
                s.close();
            }
            return customerPlan;
        }
        catch (Exception e) {
            e.printStackTrace();
            try {
                r.close();
                s.close();
            }
            catch (Exception e1) {

            }
            return null;
        }
    }

    /**
     * Lists the services stored for one device in sp_queclink_gv500_services_allowed, with their
     * names and descriptions from the service catalogue. An allowed-service row with no catalogue
     * entry is dropped by the inner join. Returns an empty Vector for a device with no services,
     * and null on failure without printing anything.
     */
    public Vector getAllowedServices(int deviceId) {
        ResultSet r= null;
        PreparedStatement s = null;
        Vector allowedServices=new Vector();
        try {
            String comando = "select sp_queclink_gv500_services_allowed.service_id,sp_queclink_gv500_services.name,sp_queclink_gv500_services.description "
                    + "from sp_queclink_gv500_services_allowed  "
                    + "join sp_queclink_gv500_services  "
                    + "on sp_queclink_gv500_services_allowed.service_id=sp_queclink_gv500_services.id "
                    + "where (sp_queclink_gv500_services_allowed.device_id=?);";

            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, deviceId);
            r = s.executeQuery();
            // A row that fails to convert is skipped without leaving any trace.
            while (r.next()) {
                try {

                    int id=r.getInt(1);
                    String name=r.getString(2);
                    String description=r.getString(3);
                    GV500Service service=new GV500Service(id,name,description);
                    allowedServices.add(service);
                }
                catch (Exception e) {

                }
            }
            r.close();
            s.close();
            return allowedServices;
        }
        catch (Exception e) {

            try {
                r.close();
                s.close();
            }
            catch (Exception e1) {

            }
            return null;
        }
    }

    /**
     * Returns every row of sp_queclink_gv500_services as GV500Service objects, not only the
     * services allowed for a device. Returns null on failure, without logging.
     */
    public Vector getAllPossibleServices() {
        ResultSet r= null;
        PreparedStatement s = null;
        Vector allowedServices=new Vector();
        try {
            String comando = "select sp_queclink_gv500_services.id,sp_queclink_gv500_services.name,sp_queclink_gv500_services.description "
                    + "from sp_queclink_gv500_services; ";
            s = appController.dataBaseController.conn.prepareStatement(comando);

            r = s.executeQuery();
            while (r.next()) {
                try {

                    int id=r.getInt(1);
                    String name=r.getString(2);
                    String description=r.getString(3);
                    GV500Service service=new GV500Service(id,name,description);
                    allowedServices.add(service);
                }
                catch (Exception e) {

                }
            }
            r.close();
            s.close();
            return allowedServices;
        }
        catch (Exception e) {

            try {
                r.close();
                s.close();
            }
            catch (Exception e1) {

            }
            return null;
        }
    }



    /**
     * Inserts the GV500 row for a device that already exists in devices. The row holds the IMEI
     * checked by storeDeviceInDevicesBASICTable's duplicate guard, the MSISDN that
     * editGV500CommParams can later change, and the operator id. Returns true once the insert has
     * run, and false with a stack trace if it threw.
     */
    public boolean storeGV500DeviceInGV500Table (int iddevice,String IMEI,String MSISDN,int operator)  {
        PreparedStatement s=null;
        try {
            String comando;
            comando = "INSERT INTO devices_queclink_gv500 (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";          
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, iddevice);
            s.setString(2,IMEI);
            s.setString(3,MSISDN);
            s.setInt(4,operator);
            s.executeUpdate();
            // Closing has its own try so that a failure to close does not turn a completed insert
            // into a false result.
            try {
                s.close();
            }
            catch (Exception e) {

            }
            return true;
        }
        catch (Exception e) {
            try {
                s.close();
            }
            catch (Exception e1) {

            }
            e.printStackTrace();
            return false;
        }
    }

     /**
      * Creates the movement-alarm configuration row for a device. id is NULL so the database fills
      * it in. A null idDevice fails when setInt unboxes it, and the catch turns that into false.
      */
     public boolean storeDeviceInMovementAlarmTable(Integer idDevice,int enabled,int distance,int on_alarm_action) {
        PreparedStatement s=null;
        try {
            String comando;
            comando = "INSERT INTO sp_queclink_gv500_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";          
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2,enabled);
            s.setInt(3,distance);
            s.setInt(4,on_alarm_action);
            // Placeholders 5 to 8 are status, idlasttransaction, sendtime and receivetime, all 0
            // for a new row.
            s.setInt(5,0);
            s.setInt(6,0);
            s.setInt(7,0);
            s.setInt(8,0);
            s.executeUpdate();
            try {
                s.close();
            }
            catch (Exception e) {

            }
            return true;
        }
        catch (Exception e) {
            try {
                s.close();
            }
            catch (Exception e1) {

            }
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Creates the start/stop configuration row. The arguments fill placeholders 1 to 7 in the
     * order of the column list, and placeholders 8 to 11 are the zeroed state columns. Returns
     * false on any failure, including a null idDevice.
     */
    public boolean storeDeviceInStartStopTable(Integer idDevice,int mode,int timeToStop,int timeToStart,int startSpeed,int longStopEnabled,int longStopTime) {
          PreparedStatement s=null;
        try {
            String comando;
            comando = "INSERT INTO sp_queclink_gv500_functions_start_stop (id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";          
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2,mode);
            s.setInt(3, timeToStop);
            s.setInt(4, timeToStart);
            s.setInt(5, startSpeed);
            s.setInt(6, longStopEnabled);
            s.setInt(7, longStopTime);
            s.setInt(8,0);
            s.setInt(9,0);
            s.setInt(10,0);
            s.setInt(11,0);
            s.executeUpdate();
            try {
                s.close();
            }
            catch (Exception e) {

            }
            return true;
        }
        catch (Exception e) {
            try {
                s.close();
            }
            catch (Exception e1) {

            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates the call configuration row that holds the phone to call, with the four state columns
     * at 0. A null phone is written as SQL NULL.
     */
    public boolean storeDeviceInCallConfigTable(Integer idDevice, int enabled, String phone) {
        PreparedStatement s=null;
        try {
            String comando;
            comando = "INSERT INTO sp_queclink_gv500_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";          
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2,enabled);
            s.setString(3, phone);
            s.setInt(4,0);
            s.setInt(5,0);
            s.setInt(6,0);
            s.setInt(7,0);
            s.executeUpdate();
            try {
                s.close();
            }
            catch (Exception e) {

            }
            return true;
        }
        catch (Exception e) {
            try {
                s.close();
            }
            catch (Exception e1) {

            }
            e.printStackTrace();
            return false;
        }
        
    }


    /**
     * Creates the auto-answer row. phones is stored as a single string, and numberOfRings goes to
     * the rings column.
     */
    public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice, int enabled, String phones, int numberOfRings) {
        PreparedStatement s=null;
        try {
            String comando;
            comando = "INSERT INTO sp_queclink_gv500_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";          
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2,enabled);
            s.setString(3, phones);
            s.setInt(4,numberOfRings);
            s.setInt(5,0);
            s.setInt(6,0);
            s.setInt(7,0);
            s.setInt(8,0);
            s.executeUpdate();
            try {
                s.close();
            }
            catch (Exception e) {

            }
            return true;
        }
        catch (Exception e) {
            try {
                s.close();
            }
            catch (Exception e1) {

            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates the ignition row, which holds only an enabled flag besides the zeroed state columns.
     */
    public boolean storeDeviceInIgnitionConfigTable(Integer idDevice, int enabled) {
        PreparedStatement s=null;
        try {
            String comando;
            comando = "INSERT INTO sp_queclink_gv500_functions_ignition (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";          
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2,enabled);
            s.setInt(3,0);
            s.setInt(4,0);
            s.setInt(5,0);
            s.setInt(6,0);
            s.executeUpdate();
            try {
                s.close();
            }
            catch (Exception e) {

            }
            return true;
        }
        catch (Exception e) {
            try {
                s.close();
            }
            catch (Exception e1) {

            }
            e.printStackTrace();
            return false;
        }        
    }

     /**
      * Creates the motor-disable row, with the same shape as the ignition row.
      */
     public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice, int enabled) {
        PreparedStatement s=null;
        try {
            String comando;
            comando = "INSERT INTO sp_queclink_gv500_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";          
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2,enabled);
            s.setInt(3,0);
            s.setInt(4,0);
            s.setInt(5,0);
            s.setInt(6,0);
            s.executeUpdate();
            try {
                s.close();
            }
            catch (Exception e) {

            }
            return true;
        }
        catch (Exception e) {
            try {
                s.close();
            }
            catch (Exception e1) {

            }
            e.printStackTrace();
            return false;
        }        
    }

      /**
       * The panic-button row carries no settings, only the device id and the four zeroed state
       * columns.
       */
      public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice) {
        PreparedStatement s=null;
        try {
            String comando;
            comando = "INSERT INTO sp_queclink_gv500_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";          
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2,0);
            s.setInt(3,0);
            s.setInt(4,0);
            s.setInt(5,0);
            s.executeUpdate();
            try {
                s.close();
            }
            catch (Exception e) {

            }
            return true;
        }
        catch (Exception e) {
            try {
                s.close();
            }
            catch (Exception e1) {

            }
            e.printStackTrace();
            return false;
        }        
    }

    /**
     * Default speed-alert values. Inside storeDeviceInSpeedAlertTable, the parameters with the
     * same names shadow these fields, so the insert uses the arguments.
     */
    int mode=2;
    int minSpeed=0;
    int maxSpeed=120;
    int validity=5;
    int sendInterval=60;

    /**
     * Creates the speed-alert row. Placeholders 1 to 7 are the settings, 8 to 11 are the zeroed
     * state columns, and 12 and 13 are the display speed and units.
     */
    public boolean storeDeviceInSpeedAlertTable(Integer idDevice, int enabled,int mode,int minSpeed,int maxSpeed,int validity,int sendInterval,int speedToShow,String unitsToShow) {
        PreparedStatement s=null;
        try {
            String comando;
            comando = "INSERT INTO sp_queclink_gv500_functions_speed (id, idDevice, enabled, current_mode, min_speed, max_speed, validity, send_interval, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";          
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, mode);
            s.setInt(4, minSpeed);
            s.setInt(5, maxSpeed);
            s.setInt(6, validity);
            s.setInt(7, sendInterval);
            s.setInt(8,0);
            s.setInt(9,0);
            s.setInt(10,0);
            s.setInt(11,0);
            // speed_to_show and units_to_show come after receivetime in the column list, so they
            // take the last two indexes.
            s.setInt(12,speedToShow);
            s.setString(13,unitsToShow);
            s.executeUpdate();
            try {
                s.close();
            }
            catch (Exception e) {

            }
            return true;
        }
        catch (Exception e) {
            try {
                s.close();
            }
            catch (Exception e1) {

            }
            e.printStackTrace();
            return false;
        }        

    }

    /**
     * Creates the tracking row. The eight arguments fill placeholders 1 to 8, and placeholders 9
     * to 12 set the state columns to 0.
     */
    public boolean storeDeviceInTrackingTable(Integer idDevice, int enabled,int mode,int sendInterval,int mileage,int discardNoFix,int periodEnable,int IGFReportInterval) {
        PreparedStatement s=null;
        try {
            String comando;
            comando = "INSERT INTO sp_queclink_gv500_functions_tracking (id, iddevice, enabled, current_mode, send_interval, mileage, discard_no_fix, period_enable, IGF_report_interval, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?)";          
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, mode);
            s.setInt(4, sendInterval);
            s.setInt(5, mileage);
            s.setInt(6, discardNoFix);
            s.setInt(7, periodEnable);
            s.setInt(8, IGFReportInterval);
            s.setInt(9,0);
            s.setInt(10,0);
            s.setInt(11,0);
            s.setInt(12,0);
            s.executeUpdate();
            try {
                s.close();
            }
            catch (Exception e) {

            }
            return true;
        }
        catch (Exception x) {
            try {
                s.close();
            }
            catch (Exception e) {

            }
            x.printStackTrace();
            return false;
        }
    }
            
    /**
     * Creates the harsh-driving row. The nineteen arguments map one to one, in declared order,
     * onto the columns from iddevice to accelerate_duration. Swapping two int arguments therefore
     * stores them in the wrong columns without any error.
     */
    public boolean storeDeviceInHarshDrivingTable(Integer idDevice, int enabled,int mode,int highSpeed,int deltaVHB,int deltaVHA,int mediumSpeed,
            int deltaVMB,int deltaVMA, int deltaVLB,int deltaVLA,int outputId,int outputStatus,int duration,int toggleTimes,
            int turnAndBreakThreshold,int turnAndBreakDuration,int accelerateThreshold,int accelerateDuration) {
        PreparedStatement s=null;
        try {
            String comando;
            comando = "INSERT INTO sp_queclink_gv500_functions_harsh_driving "
                    + "(id, iddevice, enabled, current_mode, high_speed, delta_vhb, delta_vha, "
                    + "medium_speed, delta_vmb, delta_vma, delta_vlb, delta_vla, output_id, "
                    + "output_status, duration, toggle_times, turn_and_break_threshold, "
                    + "turn_and_break_duration, accelerate_threshold, accelerate_duration, "
                    + "status, idlasttransaction, sendtime, receivetime  ) "
                    + "VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";          
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, mode);
            s.setInt(4, highSpeed);
            s.setInt(5, deltaVHB);
            s.setInt(6, deltaVHA);
            s.setInt(7, mediumSpeed);
            s.setInt(8, deltaVMB);
            s.setInt(9, deltaVMA);
            s.setInt(10, deltaVLB);
            s.setInt(11, deltaVLA);
            s.setInt(12, outputId);
            s.setInt(13, outputStatus);
            s.setInt(14, duration);
            s.setInt(15, toggleTimes);
            s.setInt(16, turnAndBreakThreshold);
            s.setInt(17, turnAndBreakDuration);
            s.setInt(18, accelerateThreshold);
            s.setInt(19, accelerateDuration);
            // Indexes 20 to 23 are status, idlasttransaction, sendtime and receivetime.
            s.setInt(20,0);
            s.setInt(21,0);
            s.setInt(22,0);
            s.setInt(23,0);
            s.executeUpdate();
            try {
                s.close();
            }
            catch (Exception e) {

            }
            return true;
        }
        catch (Exception x) {
            try {
                s.close();
            }
            catch (Exception e) {

            }
            x.printStackTrace();
            return false;
        }
        
    }
        
    /**
     * Creates the crash-detection row: the eight arguments go to placeholders 1 to 8, followed by
     * four zeroed state columns.
     */
    public boolean storeDeviceInCrashDetectionTable(Integer idDevice, int enabled,int mode,int sensitivity,int outputId,int outputStatus,int duration,int toggleTimes) {
        PreparedStatement s=null;
        try {
            String comando;
            comando = "INSERT INTO sp_queclink_gv500_functions_crash_detection "
                    + "(id, iddevice, enabled, current_mode, sensitivity, output_id, "
                    + "output_status, duration, toggle_times, "
                    + "status, idlasttransaction, sendtime, receivetime  ) "
                    + "VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?)";          
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, mode);
            s.setInt(4, sensitivity);
            s.setInt(5, outputId);
            s.setInt(6, outputStatus);
            s.setInt(7, duration);
            s.setInt(8, toggleTimes);
            s.setInt(9,0);
            s.setInt(10,0);
            s.setInt(11,0);
            s.setInt(12,0);
            s.executeUpdate();
            try {
                s.close();
            }
            catch (Exception e) {

            }
            return true;
        }
        catch (Exception x) {
            try {
                s.close();
            }
            catch (Exception e) {

            }
            x.printStackTrace();
            return false;
        }
        
    }
    
     /**
      * Creates the synchronization row for the device with last_zone_sync at 0. Unlike the
      * function tables, this table is given no status columns.
      */
     public boolean storeDeviceInSpecificSyncTable(Integer idDevice) {
        PreparedStatement s=null;
        try {
            String comando;
            comando = "INSERT INTO sp_queclink_gv500_synchronization (device_id, last_zone_sync) VALUES (?,?)";          
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, 0);
            s.executeUpdate();
            try {
                s.close();
            }
            catch (Exception e) {

            }
            return true;
        }
        catch (Exception x) {
            try {
                s.close();
            }
            catch (Exception e) {

            }
            x.printStackTrace();
            return false;
        }
        
    }
    
     /**
      * Removes a device and its related rows from twenty-two tables, one statement per table. Each
      * delete catches its own errors, so a table that fails is skipped silently and the remaining
      * deletes still run. The method reports nothing, and a table with no row for the device is
      * simply left unchanged.
      */
     public void deleteNewDevice(int deviceId) {
         // Tables whose key column is named iddevice go through deleteDeviceIdRowProvisional.
         deleteDeviceIdRowProvisional("devices_queclink_gv500", deviceId);
         deleteDeviceIdRowProvisional("devices", deviceId);
         deleteDeviceIdRowProvisional("admin_devices_authorization_history",deviceId);
         deleteDeviceIdRowProvisional("sp_queclink_gv500_functions_call",deviceId);
         deleteDeviceIdRowProvisional("sp_queclink_gv500_functions_autoanswercall",deviceId);
         deleteDeviceIdRowProvisional("sp_queclink_gv500_functions_start_stop",deviceId);
         deleteDeviceIdRowProvisional("sp_queclink_gv500_functions_ignition",deviceId);
         deleteDeviceIdRowProvisional("sp_queclink_gv500_functions_motor_disable",deviceId);
         deleteDeviceIdRowProvisional("sp_queclink_gv500_functions_move_alarm",deviceId);
         deleteDeviceIdRowProvisional("sp_queclink_gv500_functions_panic_button",deviceId);
         deleteDeviceIdRowProvisional("sp_queclink_gv500_functions_speed",deviceId);
         deleteDeviceIdRowProvisional("sp_queclink_gv500_functions_tracking",deviceId);
         deleteDeviceIdRowProvisional("sp_queclink_gv500_functions_harsh_driving",deviceId);
         deleteDeviceIdRowProvisional("sp_queclink_gv500_functions_crash_detection",deviceId);
         deleteDeviceIdRowProvisional("sp_queclink_gv500_functions_distance_meter",deviceId);
         // These tables name their column device_id, so the generic helper is given that name
         // explicitly.
         deleteRowFromTable("sp_queclink_gv500_synchronization", "device_id", deviceId);
         deleteRowFromTable("devices_synchronization", "device_id", deviceId);
         deleteRowFromTable("emergency_contacts", "device_id", deviceId);
         deleteRowFromTable("admin_vehicle_data", "device_id", deviceId);
         deleteRowFromTable("admin_devices_location", "device_id", deviceId);
         deleteRowFromTable("admin_devices_location_history", "device_id", deviceId);
         deleteRowFromTable("device_basic_services", "device_id", deviceId);
     }

      /**
       * Deletes every row of table whose column equals rowId. table and column are pasted into the
       * SQL text and only rowId is bound, so both must be literal identifiers like those in
       * deleteNewDevice. Errors are swallowed without logging.
       */
      public void deleteRowFromTable(String table, String column, int rowId){
        PreparedStatement s=null;
        try {
            String comando;
            comando = "delete from "+table+" where ("+column+"=?);";            
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, rowId);
            s.executeUpdate();
            try{
                s.close();
            }catch(Exception e){}
        }catch(Exception e){
            try{
                s.close();
            }catch(Exception e1){}
        }
    }

       /**
        * Same as deleteRowFromTable with the column fixed to iddevice; failures are likewise
        * silent.
        */
       public void deleteDeviceIdRowProvisional(String table, int deviceId) {
        PreparedStatement s=null;
        try {
            String comando;
            comando = "delete from "+table+" where (iddevice=?);";          
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, deviceId);
            s.executeUpdate();
            try{
                s.close();
            }catch(Exception e){}
        }catch(Exception e){
            try{
                s.close();
            }catch(Exception e1){}
        }
    }
       
    /**
     * Changes the stored MSISDN of one device. Returns true only when exactly one row was updated,
     * so an unknown iddevice, which updates 0 rows, gives false without an exception.
     */
    public boolean editGV500CommParams(int iddevice,String MSISDN) {
    PreparedStatement s=null;
        try {
            String comando;
            comando = "update devices_queclink_gv500 set MSISDN=? where iddevice=?";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setString(1, MSISDN);
            s.setInt(2,iddevice);
            int rows=s.executeUpdate();
            try {
                s.close();
            }
            catch (Exception e) {
            }
            if (rows!=1)
                return false;
            return true;
        }
        catch (Exception e) {
        try {
                s.close();
            }
            catch (Exception e1) {
            }
            e.printStackTrace();
            return false;
        }
}

    /**
     * Creates the distance-meter row with total_distance and last_read at 0. Unlike the other
     * function inserts, no id column is named here.
     */
    public boolean storeDeviceInDistanceMeterTable(Integer idDevice) {
        PreparedStatement s=null;
        try {
            String comando;
            comando = 
                    "INSERT INTO sp_queclink_gv500_functions_distance_meter "
                    + "( idDevice, total_distance, "
                    + " last_read, status, idlasttransaction, sendtime, receivetime) "
                    + "VALUES (?,?,?,?,?,?,?)";          
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, 0);
            s.setInt(3, 0);
            s.setInt(4, 0);
            s.setInt(5, 0);
            s.setInt(6, 0);
            s.setInt(7, 0);
            s.executeUpdate();
            try {
                s.close();
            }
            catch (Exception e) {

            }
            return true;
        }
        catch (Exception e) {
            try {
                s.close();
            }
            catch (Exception e1) {

            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes all allowed services of a device. Returns true whenever the statement runs, even if
     * the device had none, and false without logging on failure.
     */
    public boolean deleteDeviceServices(int deviceId) {
        try {
            String update = "delete from sp_queclink_gv500_services_allowed where (device_id=?)";
            PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
            s.setInt(1, deviceId);
            s.executeUpdate();
            s.close();
            return true;
        }
        catch (Exception e) {
            return false;
        }       
    }

     /**
      * Adds one allowed service to a device and returns the generated row key. Returns null if no
      * key came back or the insert failed. getAllowedServices reads these rows back by device_id.
      */
     public Integer addServiceToDevice(int deviceId,int serviceId) {
        try {
            String update = "insert into sp_queclink_gv500_services_allowed (service_id,device_id) values (?,?)";
            // -1 means no key came back, which the check below turns into null.
            int generatedId=-1;
            PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
            s.setInt(1, serviceId);
            s.setInt(2, deviceId);
            s.executeUpdate();
            ResultSet rs = s.getGeneratedKeys();
            if (rs.next()) {
                generatedId=rs.getInt(1);
            }
            rs.close();
            s.close();
            if (generatedId==-1)
                return null;
            return new Integer(generatedId);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }       
    }

   
}
