/*
 * Stores and reads configuration data for ST4940 tracking devices through the JDBC connection held
 * by the application controller. Registration inserts a row in devices and takes the generated
 * iddevice back. That id is then the key for the devices_priberio_st4940 row and for one row in
 * each per-function table, all of which start with zeroed status, transaction and time fields.
 * Queries rebuild device, customer plan and service objects by joining devices with clients,
 * models, plan tables and mobile operators. deleteNewDevice removes a device's rows table by
 * table. Failures come back as null or false, or are dropped silently.
 */
package priberio.st4940_admin;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import priberio_st4940.ST4940CustomerPlan;
import priberio_st4940.ST4940DeviceInfo;
import priberio_st4940.ST4940Service;

import caltavo.ClientsAndDevicesController;

/**
 * Holds no state of its own apart from the controller; every method prepares and closes its own
 * statement on the shared connection, so the methods can be called in any order and each one
 * commits or fails on its own.
 */
public class ST4940AdminDataBaseMethods {

    /**
     * Source of the connection, always reached as appController.dataBaseController.conn; it is set
     * once in the constructor and never reassigned.
     */
    ClientsAndDevicesController appController;

    public ST4940AdminDataBaseMethods(ClientsAndDevicesController appController) {
        this.appController = appController;
    }

    //devices methods--------------------------------------------------------------------------------------------------------------------------
    public Integer storeDeviceInDevicesBASICTable(//creates and stores a new device row in the devices table, unless the IMEI is already registered
            int userId,
            int model,
            String number,
            String nick,
            String color,
            int authorized,
            int messageDistributor,
            String IMEI,
            long since,
            int planId,
            int serviceId) {
        try {
            // Stays -1 when the conditional insert adds no row, because then no key is generated;
            // that case is turned into a null return below instead of an id.
            int generatedId = -1;
            String blankIMEI = "";
            // The device row is inserted only when no row in devices_priberio_st4940 already holds
            // the given IMEI. The IMEI itself is kept in devices_priberio_st4940; the devices row
            // gets an empty string in its IMEI column.
            String comando = "INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id) select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_priberio_st4940 where devices_priberio_st4940.imei=?)";
            // RETURN_GENERATED_KEYS is needed so that the auto-increment iddevice, inserted as
            // NULL in the column list, can be read back after the insert.
            PreparedStatement s = appController.dataBaseController.conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
            // Parameters 1 to 11 follow the order of the select list after NULL, so they line up
            // column by column with the INSERT list; reordering either side shifts every value
            // into the wrong column.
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
            // Parameter 12 is used only in the NOT EXISTS subquery, so the real IMEI decides
            // whether a duplicate exists. When a match is found, the select from dual returns no
            // row and nothing is inserted.
            s.setString(12, IMEI);
            // The affected count is not checked here; a skipped insert is detected only because no
            // generated key comes back.
            s.executeUpdate();
            ResultSet rs = s.getGeneratedKeys();
            // Only the first key is read; a single-row insert yields at most one.
            if (rs.next()) {
                generatedId = rs.getInt(1);
            }
            rs.close();
            s.close();
            // Null here covers a duplicate IMEI or a missing key. The catches below also return
            // null, so a caller cannot tell a duplicate from an SQL failure.
            if (generatedId == -1) {
                return null;
            }
            return new Integer(generatedId);
        } catch (SQLException sqle) {
            // SQLExceptions print both the message and the stack trace, while other exceptions
            // print only the trace; both paths return null.
            System.out.println(sqle);
            sqle.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns an empty Vector when the client has no ST4940 devices and null when the query itself
     * fails. Devices without a matching row in devices_priberio_st4940, models or clients are left
     * out by the inner joins.
     */
    public Vector getST4940DevicesOfAnUser(int clientId) {// gets all st4940 devices of a user
        // Created before the query so that a client with no matching devices yields an empty
        // Vector, not null.
        Vector devices = new Vector();
        ResultSet r = null;
        PreparedStatement s = null;
        try {
            // The number after each fragment is the column index read in the loop below; adding or
            // reordering a selected column means renumbering every getXxx call that follows it.
            String comando = "select devices.iddevice,"//1
                    + "devices.nick,"//2
                    + "devices.model,"//3
                    + "devices.messageDistributor,"//4
                    + "devices.authorized,"//5
                    + "devices.userid,"//6
                    + "devices.color,"//7
                    + "devices.customer_plan,"//8
                    + "devices_priberio_st4940.IMEI,"//9
                    + "devices_priberio_st4940.MSISDN,"//10
                    + "models.model,"//11
                    + "clients.timeZone,"//12
                    + "clients.units,"//13
                    + "devices.sub_model,"//14
                    + "devices_priberio_st4940.manufacturer_id "//15
                    + "from devices  "
                    + "join devices_priberio_st4940 on devices.iddevice=devices_priberio_st4940.iddevice "
                    + "join models on devices.model=models.idModel "
                    + "join clients on devices.userid=clients.clientId "
                    + "where (devices.userid=?);";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, clientId);
            r = s.executeQuery();
            while (r.next()) {
                // Per-row try: any exception while reading or building one device drops only that
                // device, and the loop goes on with the next row, so the result can be shorter
                // than the row count.
                try {
                    int deviceId = r.getInt(1);
                    String nick = r.getString(2);
                    int model = r.getInt(3);
                    // getInt returns 0 for SQL NULL, so a NULL messageDistributor becomes the
                    // Integer 0, never null.
                    Integer messageDistributor = r.getInt(4);
                    int authorized = r.getInt(5);
                    int customerId = r.getInt(6);
                    String color = r.getString(7);
                    int planId = r.getInt(8);
                    String IMEI = r.getString(9);
                    String MSISDN = r.getString(10);
                    String modelName = r.getString(11);
                    String timeZoneId = r.getString(12);
                    String units = r.getString(13);
                    String subModel = r.getString(14);
                    String manufacturerId = r.getString(15);
                    // TimeZone.getTimeZone falls back to GMT for an id it cannot understand, which
                    // gives an hour offset of 0 below rather than an error.
                    TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);

                    long now = System.currentTimeMillis();
                    // getOffset at the current instant includes daylight saving time, so the same
                    // client can get different offsets depending on when this runs.
                    long currentOffset = timeZone.getOffset(now);
                    // Milliseconds to hours: 19800000 / 3600000.0 gives 5.5, and -10800000 gives
                    // -3.0. Dividing by a double keeps half-hour zones instead of truncating them.
                    Double hoursOffset = new Double(currentOffset / (1000.0 * 60 * 60));
                    // The constructor gets both the TimeZone object and the hour offset as a
                    // float, plus every column read above, in the constructor's own argument
                    // order.
                    ST4940DeviceInfo deviceInfo = new ST4940DeviceInfo(deviceId, customerId, authorized, model, subModel, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset.floatValue(), IMEI, manufacturerId, planId, color, units);
                    devices.addElement(deviceInfo);
                } catch (Exception e) {
                }
            }
            r.close();
            s.close();
            return devices;
        } catch (Exception e) {
            e.printStackTrace();
            // If preparing or executing failed, r and possibly s are still null; the inner catch
            // absorbs the resulting exception so the method still returns null.
            try {
                r.close();
                s.close();
            } catch (Exception e1) {
            }
            return null;
        }
    }

    /**
     * Returns null both when no device has this id and when the query fails. Only devices present
     * in devices_priberio_st4940, models and clients are found, because all joins are inner.
     */
    public ST4940DeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId) {
        ResultSet r = null;
        PreparedStatement s = null;
        try {
            // The numbering starts at nick because iddevice is not selected; the device id passed
            // in is reused when the object is built.
            String comando = "select devices.nick,"//1
                    + "devices.model,"//2
                    + "devices.messageDistributor,"//3
                    + "devices.authorized,"//4
                    + "devices.userid,"//5
                    + "devices.color,"//6
                    + "devices.customer_plan,"//7
                    + "devices_priberio_st4940.IMEI,"//8
                    + "devices_priberio_st4940.MSISDN,"//9
                    + "models.model,"//10
                    + "clients.timeZone,"//11
                    + "clients.units,"//12
                    + "devices.sub_model,"//13
                    + "devices_priberio_st4940.manufacturer_id "//14
                    + "from devices "
                    + " join devices_priberio_st4940 on devices.iddevice=devices_priberio_st4940.iddevice "
                    + "join models on devices.model=models.idModel "
                    + "join clients on devices.userid=clients.clientId "
                    + "where (devices.iddevice=?);";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, deviceId);
            ST4940DeviceInfo deviceInfo = null;
            r = s.executeQuery();
            // At most one row is read, since iddevice identifies a single device; any further rows
            // are ignored.
            if (r.next()) {
                String nick = r.getString(1);
                int model = r.getInt(2);
                Integer messageDistributor = r.getInt(3);
                int authorized = r.getInt(4);
                int customerId = r.getInt(5);
                String color = r.getString(6);
                int planId = r.getInt(7);
                String IMEI = r.getString(8);
                String MSISDN = r.getString(9);
                String modelName = r.getString(10);
                String timeZoneId = r.getString(11);
                String units = r.getString(12);
                String subModel = r.getString(13);
                String manufacturerId = r.getString(14);

                TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);

                long now = System.currentTimeMillis();
                long currentOffset = timeZone.getOffset(now);
                // Same millisecond-to-hour conversion as in getST4940DevicesOfAnUser, for example
                // 3600000 ms giving 1.0.
                Double hoursOffset = new Double(currentOffset / (1000.0 * 60 * 60));
                deviceInfo = new ST4940DeviceInfo(deviceId, customerId, authorized, model, subModel, MSISDN, messageDistributor, modelName, nick, timeZone, hoursOffset.floatValue(), IMEI, manufacturerId, planId, color, units);
                r.close();
                s.close();
            }
            // Still null when no row matched, so an unknown id and a device lacking a joined row
            // look the same to the caller.
            return deviceInfo;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                r.close();
                s.close();
            } catch (Exception e1) {
            }
            return null;
        }
    }

    /**
     * Returns the plans linked to the domain through admin_domains_customerplans that also belong
     * to the given model. Plans lacking a sp_priberio_st4940_customer_plans row are dropped by the
     * inner join, while the mobile operator comes from a left join and may be absent. Returns an
     * empty Vector when nothing matches and null on failure.
     */
    public Vector getDomainCustomerPlans(int domainId, int model_Id) {// gets the plans of a domain for a model
        ResultSet r = null;
        PreparedStatement s = null;
        // Created up front so that no matching plans gives an empty Vector rather than null.
        Vector customerPlans = new Vector();
        try {
            String comando = "select admin_domains_customerplans.customer_plan,"//1
                    + "admin_customer_plans.model_id,"//2
                    + "admin_customer_plans.name,"//3
                    + "sp_priberio_st4940_customer_plans.include_reports," //4
                    + "sp_priberio_st4940_customer_plans.operatorId," //5
                    + "mobile_operators.ubiknos_countryId," //6
                    + "mobile_operators.MCC," //7
                    + "mobile_operators.MNC," //8
                    + "mobile_operators.name " //9
                    + "from admin_domains_customerplans "
                    + "join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id "
                    + "join sp_priberio_st4940_customer_plans on admin_customer_plans.id=sp_priberio_st4940_customer_plans.id left join mobile_operators on sp_priberio_st4940_customer_plans.operatorId=mobile_operators.operatorId "
                    + "where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
            s = appController.dataBaseController.conn.prepareStatement(comando);

            // Prints the SQL text with placeholders on every call, not the bound values.
            System.out.println(comando);
            s.setInt(1, domainId);
            s.setInt(2, model_Id);
            r = s.executeQuery();
            while (r.next()) {
                int planId = r.getInt(1);
                int modelId = r.getInt(2);
                String name = r.getString(3);
                // include_reports is read with getBoolean, so a numeric 0 maps to false and other
                // values to true; SQL NULL also reads as false.
                boolean includeReports = r.getBoolean(4);
                // A plan without an operator, or with NULL in operatorId, reads as 0, because
                // getInt maps SQL NULL to 0.
                int operatorId = r.getInt(5);
                // When the left join finds no mobile_operators row, these three values also read
                // as 0.
                int ubiknos_operator_countryId = r.getInt(6);
                int MCC = r.getInt(7);
                int MNC = r.getInt(8);
                // NONE is kept for operatorId 0. A non-zero id with no matching mobile_operators
                // row gives a null name, since getString returns null for SQL NULL.
                String operatorName = "NONE";
                if (operatorId != 0) {
                    operatorName = r.getString(9);
                }
                // Every plan gets a MobileOperator object, even one with id 0 and the name NONE,
                // so callers do not need to check for a null operator.
                MobileOperator operator = new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
                ST4940CustomerPlan customerPlan = new ST4940CustomerPlan(planId, modelId, name, includeReports, operator);
                customerPlans.addElement(customerPlan);
            }
            r.close();
            s.close();
            return customerPlans;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                r.close();
                s.close();
            } catch (Exception e1) {
            }
            return null;
        }
    }

    /**
     * Returns null when the plan id is unknown or has no sp_priberio_st4940_customer_plans row, and
     * also on failure.
     */
    public ST4940CustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId) {// gets a plan with its mobile operator
        ResultSet r = null;
        PreparedStatement s = null;
        // Stays null unless a row is found; this is what the method returns for an unknown plan
        // id.
        ST4940CustomerPlan customerPlan = null;
        try {
            String comando = "select admin_customer_plans.model_id,"//1
                    + "admin_customer_plans.name,"//2
                    + "sp_priberio_st4940_customer_plans.include_reports," //3
                    + "sp_priberio_st4940_customer_plans.operatorId," //4
                    + "mobile_operators.ubiknos_countryId," //5
                    + "mobile_operators.MCC," //6
                    + "mobile_operators.MNC," //7
                    + "mobile_operators.name " //8
                    + "from admin_customer_plans "
                    + "join sp_priberio_st4940_customer_plans on admin_customer_plans.id=sp_priberio_st4940_customer_plans.id left join mobile_operators on sp_priberio_st4940_customer_plans.operatorId=mobile_operators.operatorId "
                    + "where (admin_customer_plans.id=?)";
            s = appController.dataBaseController.conn.prepareStatement(comando);

            // Like getDomainCustomerPlans, prints the SQL text with placeholders before running
            // it.
            System.out.println(comando);
            s.setInt(1, planId);
            r = s.executeQuery();
            // The id is unique in admin_customer_plans by the way it is joined, so only the first
            // row is used.
            if (r.next()) {

                int modelId = r.getInt(1);
                String name = r.getString(2);
                boolean includeReports = r.getBoolean(3);
                int operatorId = r.getInt(4);
                int ubiknos_operator_countryId = r.getInt(5);
                int MCC = r.getInt(6);
                int MNC = r.getInt(7);
                // Same operator rule as the domain query: id 0 keeps NONE, and otherwise the
                // joined name is used, which may be null.
                String operatorName = "NONE";
                if (operatorId != 0) {
                    operatorName = r.getString(8);
                }
                MobileOperator operator = new MobileOperator(operatorId, ubiknos_operator_countryId, MCC, MNC, operatorName);
                // The plan id comes from the argument, because it is not among the selected
                // columns.
                customerPlan = new ST4940CustomerPlan(planId, modelId, name, includeReports, operator);
                r.close();
                s.close();
            }
            return customerPlan;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                r.close();
                s.close();
            } catch (Exception e1) {
            }
            return null;
        }
    }

    /**
     * Lists the services linked to one device in sp_priberio_st4940_services_allowed, each joined
     * to its name and description. Returns an empty Vector when the device has none and null on
     * failure. Services whose id has no row in sp_priberio_st4940_services are dropped by the
     * inner join.
     */
    public Vector getAllowedServices(int deviceId) {// gets current services allowed for a device
        ResultSet r = null;
        PreparedStatement s = null;
        Vector allowedServices = new Vector();
        try {
            // The table name is split across the string concatenation; the parts join into
            // sp_priberio_st4940_services_allowed.
            String comando = "select sp_"
                    + "priberio_st4940_services_allowed.service_id,"
                    + "sp_priberio_st4940_services.name,"
                    + "sp_priberio_st4940_services.description "
                    + "from sp_priberio_st4940_services_allowed  "
                    + "join sp_priberio_st4940_services  on sp_priberio_st4940_services_allowed.service_id=sp_priberio_st4940_services.id "
                    + "where (sp_priberio_st4940_services_allowed.device_id=?);";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, deviceId);
            r = s.executeQuery();
            while (r.next()) {
                // A failure while reading one service drops only that entry, and the remaining
                // rows are still collected.
                try {
                    int id = r.getInt(1);
                    String name = r.getString(2);
                    String description = r.getString(3);
                    ST4940Service service = new ST4940Service(id, name, description);
                    allowedServices.add(service);
                } catch (Exception e) {
                }
            }
            r.close();
            s.close();
            return allowedServices;
        } catch (Exception e) {

            // Unlike the device and plan queries, a failure here prints nothing; the caller only
            // sees null.
            try {
                r.close();
                s.close();
            } catch (Exception e1) {
            }
            return null;
        }
    }

    /**
     * Reads every row of the services catalogue, whatever the device; same empty-versus-null
     * return rules as getAllowedServices.
     */
    public Vector getAllPossibleServices() {// gets all existing services
        ResultSet r = null;
        PreparedStatement s = null;
        Vector allowedServices = new Vector();
        try {
            // Again split across the concatenation; the parts join into
            // sp_priberio_st4940_services.id.
            String comando = "select sp_"
                    + "priberio_st4940_services.id,"
                    + "sp_priberio_st4940_services.name,"
                    + "sp_priberio_st4940_services.description "
                    + "from sp_priberio_st4940_services; ";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            r = s.executeQuery();
            while (r.next()) {
                // A row that fails to build is skipped rather than aborting the whole list.
                try {
                    int id = r.getInt(1);
                    String name = r.getString(2);
                    String description = r.getString(3);
                    ST4940Service service = new ST4940Service(id, name, description);
                    allowedServices.add(service);
                } catch (Exception e) {
                }
            }
            r.close();
            s.close();
            return allowedServices;
        } catch (Exception e) {

            try {
                r.close();
                s.close();
            } catch (Exception e1) {
            }
            return null;
        }
    }

    /**
     * Writes the row that holds the device's IMEI and MSISDN. The duplicate check in
     * storeDeviceInDevicesBASICTable looks only at this table, so an IMEI counts as taken only
     * once this row exists. Returns false on any exception.
     */
    public boolean storeST4940DeviceInST4940Table(int iddevice, String IMEI, String MSISDN, int operator, String manufacturerId) {//creates the row in the st4940 devices table
        PreparedStatement s = null;
        try {
            // iddevice must be the key produced by the devices insert; the join queries above
            // match devices to this table on that column.
            String comando = "INSERT INTO devices_priberio_st4940 (iddevice, IMEI, MSISDN,operator,manufacturer_id) VALUES (?,?,?,?,?)";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, iddevice);
            s.setString(2, IMEI);
            s.setString(3, MSISDN);
            s.setInt(4, operator);
            s.setString(5, manufacturerId);
            // The affected count is not checked; success means only that no exception was thrown.
            s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception e1) {
            }
            e.printStackTrace();
            return false;
        }
    }

    //->move alarm
    public boolean storeDeviceInMovementAlarmTable(//creates and stores the device row in the move alarm table
            Integer idDevice,
            int enabled,
            int distance,
            int on_alarm_action) {
        PreparedStatement s = null;
        try {
            // The id is inserted as NULL so the table assigns it. status, idlasttransaction,
            // sendtime and receivetime are the four trailing placeholders.
            String comando = "INSERT INTO sp_priberio_st4940_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, distance);
            s.setInt(4, on_alarm_action);
            // Parameters 5 to 8 put 0 into the four status and transaction fields, so every new
            // move alarm row starts in the same reset state.
            s.setInt(5, 0);
            s.setInt(6, 0);
            s.setInt(7, 0);
            s.setInt(8, 0);
            s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception e1) {
            }
            e.printStackTrace();
            return false;
        }
    }

    //->start stop
    public boolean storeDeviceInStartStopTable(//creates and stores the device row in the start stop table
            Integer idDevice,
            int mode,
            int timeToStop,
            int timeToStart,
            int startSpeed,
            int longStopEnabled,
            int longStopTime) {
        PreparedStatement s = null;
        try {
            // The mode argument goes into the current_mode column; the other six settings map to
            // their columns in argument order.
            String comando = "INSERT INTO sp_priberio_st4940_functions_start_stop (id, idDevice, current_mode, time_to_stop, time_to_start, start_speed, long_stop_enabled, long_stop_time, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, mode);
            s.setInt(3, timeToStop);
            s.setInt(4, timeToStart);
            s.setInt(5, startSpeed);
            s.setInt(6, longStopEnabled);
            s.setInt(7, longStopTime);
            // Parameters 8 to 11 are the zeroed status, idlasttransaction, sendtime and
            // receivetime fields, which must stay last to match the column list.
            s.setInt(8, 0);
            s.setInt(9, 0);
            s.setInt(10, 0);
            s.setInt(11, 0);
            s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception e1) {
            }
            e.printStackTrace();
            return false;
        }
    }

    //-> call
    public boolean storeDeviceInCallConfigTable(//creates and stores a call row
            Integer idDevice,
            int enabled,
            String phone) {
        PreparedStatement s = null;
        try {
            // The phone string is stored as given in phone_to_call; nothing here checks its format
            // or whether it is empty.
            String comando = "INSERT INTO sp_priberio_st4940_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setString(3, phone);
            // Parameters 4 to 7 zero the status and transaction fields, following the same layout
            // as the other function tables.
            s.setInt(4, 0);
            s.setInt(5, 0);
            s.setInt(6, 0);
            s.setInt(7, 0);
            s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception e1) {
            }
            e.printStackTrace();
            return false;
        }
    }

    //-> ACall
    public boolean storeDeviceInAutoAnswerCallConfigTable(//creates and stores an auto answer call row
            Integer idDevice,
            int enabled,
            String phones,
            int numberOfRings) {
        PreparedStatement s = null;
        try {
            // phones is stored as one string and numberOfRings goes into the rings column; the
            // string is written unchanged.
            String comando = "INSERT INTO sp_priberio_st4940_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setString(3, phones);
            s.setInt(4, numberOfRings);
            // The four zeroed status and transaction fields follow the two settings.
            s.setInt(5, 0);
            s.setInt(6, 0);
            s.setInt(7, 0);
            s.setInt(8, 0);
            s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception e1) {
            }
            e.printStackTrace();
            return false;
        }
    }

    //--> ignition alarm
    public boolean storeDeviceInIgnitionConfigTable(//creates and stores the device row in the ignition table
            Integer idDevice,
            int enabled) {
        PreparedStatement s = null;
        try {
            // Only the enabled flag is configurable; the remaining four placeholders are the
            // zeroed status and transaction fields.
            String comando = "INSERT INTO sp_priberio_st4940_functions_ignition (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, 0);
            s.setInt(4, 0);
            s.setInt(5, 0);
            s.setInt(6, 0);
            s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception e1) {
            }
            e.printStackTrace();
            return false;
        }
    }

    //motor disable
    public boolean storeDeviceInMotorDisableConfigTable(//creates and stores the device row in the motor disable table
            Integer idDevice,
            int enabled) {
        PreparedStatement s = null;
        try {
            // Same shape as the ignition insert: the device id, the enabled flag, then four zeros
            // for status, idlasttransaction, sendtime and receivetime.
            String comando = "INSERT INTO sp_priberio_st4940_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, 0);
            s.setInt(4, 0);
            s.setInt(5, 0);
            s.setInt(6, 0);
            s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception e1) {
            }
            e.printStackTrace();
            return false;
        }
    }

    //-> panic button 
    public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice) {
        PreparedStatement s = null;
        try {
            // Takes no settings: the row holds only the device id plus the four zeroed status and
            // transaction fields.
            String comando = "INSERT INTO sp_priberio_st4940_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, 0);
            s.setInt(3, 0);
            s.setInt(4, 0);
            s.setInt(5, 0);
            s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception e1) {
            }
            e.printStackTrace();
            return false;
        }
    }

    //-> speed alert
    public boolean storeDeviceInSpeedAlertTable(//creates and stores the device row in the speed table
            Integer idDevice,
            int enabled,
            int maxSpeed,
            int speedToShow,
            String unitsToShow) {
        PreparedStatement s = null;
        try {
            // max_speed comes before the zeroed block and speed_to_show and units_to_show come
            // after it. So parameters 4 to 7 are zeros and 8 and 9 are the display values.
            String comando = "INSERT INTO sp_priberio_st4940_functions_speed (id, idDevice, enabled, max_speed, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?)";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, maxSpeed);
            s.setInt(4, 0);
            s.setInt(5, 0);
            s.setInt(6, 0);
            s.setInt(7, 0);
            // unitsToShow is bound as a string while every other setting in this row is an int.
            s.setInt(8, speedToShow);
            s.setString(9, unitsToShow);
            s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception e1) {
            }
            e.printStackTrace();
            return false;
        }
    }

    //-> tracking
    public boolean storeDeviceInTrackingTable(//creates and stores the device row in the tracking table
            Integer idDevice,
            int enabled,
            int driveInterval,
            int parkInterval,
            int emergencyInterval,
            int distance,
            int headingChange,
            int emergencyAlertNum,
            int magnetAlert,
            int viONThreshold,
            int viONDelay,
            int viONPercent,
            int viOFFThreshold,
            int viOFFDelay,
            int viOFFPercent,
            int deepSleep) {
        PreparedStatement s = null;
        try {
            // Twenty placeholders follow the NULL id: sixteen settings in the order of the method
            // arguments, then the four status and transaction fields.
            String comando = "INSERT INTO sp_priberio_st4940_functions_tracking (id, iddevice, enabled, drive_rep_interval, park_rep_interval, emergency_rep_interval, distance,heading_change, emergency_alert_num, magnet_alert, vi_on_threshold, vi_on_delay,  vi_on_percent, vi_off_threshold, vi_off_delay, vi_off_percent,deep_sleep,  status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, driveInterval);
            s.setInt(4, parkInterval);
            s.setInt(5, emergencyInterval);
            s.setInt(6, distance);
            s.setInt(7, headingChange);
            s.setInt(8, emergencyAlertNum);
            s.setInt(9, magnetAlert);
            s.setInt(10, viONThreshold);
            s.setInt(11, viONDelay);
            s.setInt(12, viONPercent);
            s.setInt(13, viOFFThreshold);
            s.setInt(14, viOFFDelay);
            s.setInt(15, viOFFPercent);
            s.setInt(16, deepSleep);
            // Parameters 17 to 20 zero status, idlasttransaction, sendtime and receivetime; adding
            // a setting means shifting these indexes.
            s.setInt(17, 0);
            s.setInt(18, 0);
            s.setInt(19, 0);
            s.setInt(20, 0);

            s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception x) {
            try {
                s.close();
            } catch (Exception e) {
            }
            x.printStackTrace();
            return false;
        }
    }

    /**
     * Inserts one digital input event definition for a device and returns its generated key.
     * Returns null when no key comes back or any exception occurs.
     */
    public Integer storeNewDigitalInputEvent(int deviceId, String category, String sourceName, int inputNumber, int value, String givenName, int active, int canBeShutDown) {
        try {
            String update = "insert into sp_priberio_st4940_digital_enabled_input_events (device_id,category, source_name,input_number,value, given_name, active, can_be_shut_down) values (?,?,?,?,?,?,?,?)";
            int generatedId = -1;
            // Generated keys are requested so that the new event's id can be returned to the
            // caller.
            PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
            s.setInt(1, deviceId);
            s.setString(2, category);
            s.setString(3, sourceName);
            s.setInt(4, inputNumber);
            s.setInt(5, value);
            s.setString(6, givenName);
            s.setInt(7, active);
            s.setInt(8, canBeShutDown);
            s.executeUpdate();
            // Only the first generated key is read; a single-row insert produces at most one.
            ResultSet rs = s.getGeneratedKeys();
            if (rs.next()) {
                generatedId = rs.getInt(1);
            }
            rs.close();
            s.close();
            if (generatedId == -1) {
                return null;
            }
            return new Integer(generatedId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //-> harsh driving
    public boolean storeDeviceInHarshDrivingTable(//creates and stores the device row in the harsh driving table
            Integer idDevice,
            int enabled,
            int baseSpeed,
            int fastAccel,
            int harshBrake,
            int sharpTurn,
            int overSpeed) {
        PreparedStatement s = null;
        try {
            // The five thresholds follow enabled in argument order, and parameters 8 to 11 are the
            // zeroed status and transaction fields.
            String comando = "INSERT INTO sp_priberio_st4940_functions_harsh_driving (id, iddevice, enabled, base_speed, fast_accel, harsh_brake, sharp_turn, over_speed, status, idlasttransaction, sendtime, receivetime  ) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, baseSpeed);
            s.setInt(4, fastAccel);
            s.setInt(5, harshBrake);
            s.setInt(6, sharpTurn);
            s.setInt(7, overSpeed);
            s.setInt(8, 0);
            s.setInt(9, 0);
            s.setInt(10, 0);
            s.setInt(11, 0);
            s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception x) {
            try {
                s.close();
            } catch (Exception e) {
            }
            x.printStackTrace();
            return false;
        }
    }

    //-> crash detection
    public boolean storeDeviceInCrashDetectionTable(//creates and stores the device row in the crash detection table
            Integer idDevice,
            int enabled,
            int m_sensor,
            int shockDelay,
            String motionThreshold,
            String shockThreshold,
            String collisionThreshold) {
        PreparedStatement s = null;
        try {
            // m_sensor and shockDelay are bound as ints while the three thresholds are bound as
            // strings, stored exactly as passed.
            String comando = "INSERT INTO sp_priberio_st4940_functions_crash_detection (id, iddevice, enabled, m_sensor, shock_delay, motion_thres, shock_thres, coll_thres, status, idlasttransaction, sendtime, receivetime  ) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, m_sensor);
            s.setInt(4, shockDelay);
            s.setString(5, motionThreshold);
            s.setString(6, shockThreshold);
            s.setString(7, collisionThreshold);
            s.setInt(8, 0);
            s.setInt(9, 0);
            s.setInt(10, 0);
            s.setInt(11, 0);
            s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception x) {
            try {
                s.close();
            } catch (Exception e) {
            }
            x.printStackTrace();
            return false;
        }
    }

    /**
     * Creates the per-device synchronization row keyed by device_id, with last_zone_sync starting
     * at 0. Returns false on any exception.
     */
    public boolean storeDeviceInSpecificSyncTable(//creates and stores the device row in the st4940 synchronization table
            Integer idDevice) {
        PreparedStatement s = null;
        try {
            String comando = "INSERT INTO sp_priberio_st4940_synchronization (device_id, last_zone_sync) VALUES (?,?)";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, idDevice);
            // last_zone_sync begins at 0 for a new device.
            s.setInt(2, 0);
            s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception x) {
            try {
                s.close();
            } catch (Exception e) {
            }
            x.printStackTrace();
            return false;
        }
    }

    /**
     * Removes a device's rows from every table written by the store methods and from several
     * shared tables. Each delete is a separate statement whose errors are swallowed, so a failure
     * in one table leaves its rows while the later deletes still run.
     */
    public void deleteNewDevice(int deviceId) {
        // Tables whose key column is named iddevice go through deleteDeviceIdRowProvisional; those
        // keyed by device_id go through deleteRowFromTable below.
        deleteDeviceIdRowProvisional("devices_priberio_st4940", deviceId); //terminal table
        deleteDeviceIdRowProvisional("devices", deviceId); //devices table
        deleteDeviceIdRowProvisional("admin_devices_authorization_history", deviceId);
        //st4940 functions tables
        deleteDeviceIdRowProvisional("sp_priberio_st4940_functions_call", deviceId);
        deleteDeviceIdRowProvisional("sp_priberio_st4940_functions_autoanswercall", deviceId);
        deleteDeviceIdRowProvisional("sp_priberio_st4940_functions_start_stop", deviceId);
        deleteDeviceIdRowProvisional("sp_priberio_st4940_functions_ignition", deviceId);
        deleteDeviceIdRowProvisional("sp_priberio_st4940_functions_motor_disable", deviceId);
        deleteDeviceIdRowProvisional("sp_priberio_st4940_functions_move_alarm", deviceId);
        deleteDeviceIdRowProvisional("sp_priberio_st4940_functions_panic_button", deviceId);
        deleteDeviceIdRowProvisional("sp_priberio_st4940_functions_speed", deviceId);
        deleteDeviceIdRowProvisional("sp_priberio_st4940_functions_tracking", deviceId);
        deleteDeviceIdRowProvisional("sp_priberio_st4940_functions_harsh_driving", deviceId);
        deleteDeviceIdRowProvisional("sp_priberio_st4940_functions_crash_detection", deviceId);
        deleteDeviceIdRowProvisional("sp_priberio_st4940_functions_distance_meter", deviceId);

        // From here on the key column is device_id, so the column name is passed explicitly.
        deleteRowFromTable("sp_priberio_st4940_digital_enabled_input_events", "device_id", deviceId);
        deleteRowFromTable("sp_priberio_st4940_synchronization", "device_id", deviceId);
        deleteRowFromTable("devices_synchronization", "device_id", deviceId);
        deleteRowFromTable("emergency_contacts", "device_id", deviceId);
        deleteRowFromTable("admin_vehicle_data", "device_id", deviceId);
        deleteRowFromTable("admin_devices_location", "device_id", deviceId);
        deleteRowFromTable("admin_devices_location_history", "device_id", deviceId);
        deleteRowFromTable("device_basic_services", "device_id", deviceId);
    }

    /**
     * Deletes every row whose given column equals rowId. Table and column are concatenated into
     * the SQL text and only the value is bound. Nothing is returned, and errors are discarded.
     */
    public void deleteRowFromTable(String table, String column, int rowId) {
        PreparedStatement s = null;
        try {
            // For example, table emergency_contacts, column device_id and rowId 7 produce "delete
            // from emergency_contacts where (device_id=?);" with 7 bound.
            String comando = "delete from " + table + " where (" + column + "=?);";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, rowId);
            s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Same as deleteRowFromTable with the column fixed to iddevice; all matching rows are removed,
     * and any exception is discarded.
     */
    public void deleteDeviceIdRowProvisional(String table, int deviceId) {
        PreparedStatement s = null;
        try {
            // For example, table devices and deviceId 12 give "delete from devices where
            // (iddevice=?);" with 12 bound.
            String comando = "delete from " + table + " where (iddevice=?);";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, deviceId);
            s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Replaces the MSISDN stored for one device in devices_priberio_st4940. Returns true only when
     * the update reports exactly one affected row.
     */
    public boolean editST4940CommParams(//EDIT DEVICE COMMUNICATION PAREMETERS
            int iddevice,
            String MSISDN) {
        PreparedStatement s = null;
        try {
            String comando = "update devices_priberio_st4940 set MSISDN=? where iddevice=?";
            s = appController.dataBaseController.conn.prepareStatement(comando);
            s.setString(1, MSISDN);
            s.setInt(2, iddevice);
            int rows = s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
            // An unknown iddevice gives 0 rows and therefore false; any count other than 1 is
            // treated as failure.
            if (rows != 1) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception e1) {
            }
            e.printStackTrace();
            return false;
        }
    }

    //-> DISTANCE METER
    public boolean storeDeviceInDistanceMeterTable(Integer idDevice) {
        PreparedStatement s = null;
        try {
            // Unlike the other function inserts, no id column is named. total_distance and
            // last_read start at 0 along with the four status and transaction fields.
            String comando = "INSERT INTO sp_priberio_st4940_functions_distance_meter ( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";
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
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception e1) {
            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes every allowed service of the device. Returns true even when there was nothing to
     * delete; only an exception gives false, and nothing is printed.
     */
    public boolean deleteDeviceServices(int deviceId) {

        try {
            String update = "delete from sp_priberio_st4940_services_allowed where (device_id=?)";
            PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
            s.setInt(1, deviceId);
            s.executeUpdate();

            s.close();

            return true;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Links one service to a device and returns the generated key, or null when no key comes back
     * or an exception occurs. This code does not check for an existing service and device pair
     * before inserting.
     */
    public Integer addServiceToDevice(int deviceId, int serviceId) {
        try {
            String update = "insert into sp_priberio_st4940_services_allowed (service_id,device_id) values (?,?)";
            int generatedId = -1;
            PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
            // The placeholder order is service_id first, then device_id, the reverse of the
            // argument order.
            s.setInt(1, serviceId);
            s.setInt(2, deviceId);
            s.executeUpdate();
            // The generated key identifies the link row, not the service or the device.
            ResultSet rs = s.getGeneratedKeys();
            if (rs.next()) {
                generatedId = rs.getInt(1);
            }
            rs.close();
            s.close();
            if (generatedId == -1) {
                return null;
            }
            return new Integer(generatedId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
