/*
 * Reads and writes the database rows that describe TT8750PLUS tracking devices, their customer
 * plans, their allowed services and their per-function settings. Every method borrows the single
 * connection held by the controller's database controller, prepares one statement, runs it and
 * closes it before returning. A new device is added in steps: a row in the generic devices table
 * (which returns the generated id), a row in devices_skypatrol_tt8750plus with IMEI and MSISDN,
 * then one row per function table, each keyed by that same id. deleteNewDevice removes those rows
 * again. Failures are turned into null, false or a silent no-op rather than thrown.
 */
package norvevel;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import skypatrol_tt8750plus.TT8750PLUSCustomerPlan;
import skypatrol_tt8750plus.TT8750PLUSDeviceInfo;
import skypatrol_tt8750plus.TT8750PLUSService;

import caltavo.ClientsAndDevicesController;

/**
 * All queries run on the connection reached through appController, so a connection must be open
 * there before any method here is called.
 */
public class TT8750PLUSAdminDataBaseMethods {


    /**
     * Gives access to dataBaseController.conn. Every statement in this class is prepared on that
     * shared connection.
     */
    ClientsAndDevicesController appController;

    /**
     * Keeps the controller reference. No database work happens here, so the connection may still
     * be opened later, before the first query.
     */
    public TT8750PLUSAdminDataBaseMethods(ClientsAndDevicesController appController) {
        this.appController = appController;


    }

    public Integer storeDeviceInDevicesBASICTable(int userId, int model, String number, String nick, String color, int authorized, int messageDistributor,
                                                  String IMEI, long since, int planId, int serviceId) {

        try {
            // -1 marks "no key came back". It stays -1 when the NOT EXISTS guard suppresses the
            // insert, because an INSERT ... SELECT that adds zero rows yields an empty
            // generated-keys set.
            int generatedId = -1;
            ResultSet rs;
            // This value goes into the IMEI column of the devices row. The IMEI actually checked
            // is the IMEI parameter, bound at position 12.
            String blankIMEI = "";


            // Inserts only when no TT8750PLUS device already uses this IMEI
            String comando = "INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan,service_id)" +
                    " select NULL,?,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_skypatrol_tt8750plus where devices_skypatrol_tt8750plus.imei=?)";

            // RETURN_GENERATED_KEYS is required so that getGeneratedKeys below can hand back the
            // auto-increment iddevice produced by the NULL in the select list.
            PreparedStatement s = appController.dataBaseController.conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);

            s.setInt(1, userId);
            s.setInt(2, model);
            s.setString(3, number);
            s.setString(4, nick);
            s.setString(5, color);
            s.setInt(6, authorized);
            s.setInt(7, messageDistributor);
            // Parameter 8 fills devices.IMEI. Parameters 1 to 11 follow the column list in order,
            // skipping iddevice, which is supplied as NULL.
            s.setString(8, blankIMEI);
            s.setLong(9, since);
            s.setInt(10, planId);
            s.setInt(11, serviceId);
            // Parameter 12 belongs to the subquery. If a TT8750PLUS row already has this IMEI, the
            // select returns no row and nothing is inserted.
            s.setString(12, IMEI);


            // The affected-row count is not checked here. Whether a row was inserted is learned
            // only from the generated key.
            s.executeUpdate();
            rs = s.getGeneratedKeys();

            // At most one key is expected, since the select over dual yields at most one row.
            if (rs.next()) {
                generatedId = rs.getInt(1);
            }
            rs.close();

            s.close();

            // Turns "guard blocked the insert" into null, so callers cannot tell a duplicate IMEI
            // from an SQL failure. Both give null.
            if (generatedId == -1) return null;
            else
                return new Integer(generatedId);
        } catch (SQLException sqle) {
            // SQL errors are printed and reported as null, the same as a duplicate IMEI.
            System.out.println(sqle);
            sqle.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lists every TT8750PLUS device owned by one client, as TT8750PLUSDeviceInfo objects, in the
     * order the database returns them. Returns an empty Vector when the client has none, and null
     * if preparing or running the query fails.
     */
    public Vector getTT8750PLUSDevicesOfAnUser(int clientId) {

        // Filled row by row. Only rows that convert without error are added.
        Vector devices = new Vector();

        ResultSet r = null;
        PreparedStatement s = null;

        try {
            // The inner joins drop devices that lack a TT8750PLUS row, a models row or a clients
            // row. Result columns 12 and 13 are the client's timeZone and units, which are read
            // out of order below.
            String comando = "select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color," +
                    "devices.customer_plan,devices_skypatrol_tt8750plus.IMEI,devices_skypatrol_tt8750plus.MSISDN,models.model,clients.timeZone,clients.units from devices " +
                    " join devices_skypatrol_tt8750plus on devices.iddevice=devices_skypatrol_tt8750plus.iddevice join models on devices.model=models.idModel join clients on devices.userid=clients.clientId " +
                    " where (devices.userid=?);";


            s = appController.dataBaseController.conn.prepareStatement(comando);

            s.setInt(1, clientId);

            r = s.executeQuery();
            // Each row is converted inside its own try, so one bad row is skipped silently and the
            // loop goes on with the next.
            while (r.next()) {
                try {

                    int deviceId = r.getInt(1);
                    String nick = r.getString(2);
                    int model = r.getInt(3);
                    Integer messageDistributor = r.getInt(4);
                    int authorized = r.getInt(5);
                    int customerId = r.getInt(6);
                    String color = r.getString(7);
                    int planId = r.getInt(8);
                    String IMEI = r.getString(9);
                    String MSISDN = r.getString(10);
                    String modelName = r.getString(11);
                    // units is column 13 and the time-zone id is column 12. Reading them by index
                    // means any change to the select list must keep these positions in step.
                    String units=r.getString(13);

                    String timeZoneId = r.getString(12);
                    // TimeZone.getTimeZone returns GMT for an id it does not recognise, so an
                    // unknown or mistyped zone gives offset 0 rather than an error.
                    TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);

                    long now = System.currentTimeMillis();
                    // The offset is taken at the current instant, so daylight saving time in force
                    // right now is included. The same device can report a different offset in
                    // another season.
                    long currentOffset = timeZone.getOffset(now);

                    // Milliseconds to hours. For example, -18000000 ms / 3600000 = -5.0, and an
                    // offset of 19800000 ms gives 5.5, which is why a fractional type is used.
                    Double hoursOffset = new Double(currentOffset / (60.0 * 60 * 1000));

                    // This constructor form takes no since value. The single-device lookup below
                    // uses the overload that adds it.
                    TT8750PLUSDeviceInfo deviceInfo = new TT8750PLUSDeviceInfo(deviceId, customerId, authorized, model, MSISDN, messageDistributor,
                            modelName, nick, timeZone, hoursOffset.floatValue(), IMEI,planId,color,units);

                    devices.addElement(deviceInfo);


                } catch (Exception e) {
                }
            }
            r.close();
            s.close();

            // Reached only after the loop finishes. Any failure before this point leads to the
            // catch and then null.
            return devices;

        } catch (Exception e) {
            e.printStackTrace();
            try {
                r.close();
                s.close();
            } catch (Exception e1) {

            }
        }
        // Null here means the query itself failed. An empty result is returned as an empty Vector
        // above.
        return null;
    }


    /**
     * Loads one TT8750PLUS device by id with the same joins as getTT8750PLUSDevicesOfAnUser, plus
     * the since column. Returns null when no joined row exists or on any error.
     */
    public TT8750PLUSDeviceInfo getMTGuDeviceInfoWithCommunicationParameters(int deviceId) {


        ResultSet r = null;
        PreparedStatement s = null;

        try {
            // Column numbers are one lower than in the per-user query because iddevice is not
            // selected. since is column 8, timeZone is 12 and units is 13.
            String comando = "select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color," +
                    "devices.customer_plan,devices.since,devices_skypatrol_tt8750plus.IMEI,devices_skypatrol_tt8750plus.MSISDN,models.model," +
                    "clients.timeZone,clients.units from devices " +
                    " join devices_skypatrol_tt8750plus on devices.iddevice=devices_skypatrol_tt8750plus.iddevice " +
                    "join models on devices.model=models.idModel join clients on devices.userid=clients.clientId " +
                    " where (devices.iddevice=?);";


            s = appController.dataBaseController.conn.prepareStatement(comando);

            s.setInt(1, deviceId);
            TT8750PLUSDeviceInfo deviceInfo = null;
            r = s.executeQuery();
            // iddevice is the primary key, so at most one row is expected and only the first is
            // read.
            if (r.next()) {
                String nick = r.getString(1);
                int model = r.getInt(2);
                Integer messageDistributor = r.getInt(3);
                int authorized = r.getInt(4);
                int customerId = r.getInt(5);
                String color = r.getString(6);
                int planId = r.getInt(7);
                // since is read as a long, matching the setLong used when the device row was
                // inserted.
                long since = r.getLong(8);
                String IMEI = r.getString(9);
                String MSISDN = r.getString(10);
                String modelName = r.getString(11);
                String units=r.getString(13);

                String timeZoneId = r.getString(12);
                TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);

                long now = System.currentTimeMillis();
                long currentOffset = timeZone.getOffset(now);

                Double hoursOffset = new Double(currentOffset / (60.0 * 60 * 1000));

                // Uses the constructor overload that also takes since, unlike the per-user
                // listing.
                deviceInfo = new TT8750PLUSDeviceInfo(deviceId, customerId, authorized, model, MSISDN, messageDistributor,
                        modelName, nick, timeZone, hoursOffset.floatValue(), IMEI, planId,color,since,units);

                r.close();
                s.close();

            }

            // Still null when the joins matched nothing, for example a device with no TT8750PLUS
            // row or no matching client.
            return deviceInfo;

        } catch (Exception e) {
            e.printStackTrace();

            try {
                r.close();
                s.close();
            } catch (Exception e1) {
            }

        }

        // Reached only through the catch, after printing the stack trace.
        return null;
    }


    /**
     * Lists the customer plans assigned to a domain for one model, each with its plan name, the
     * include_reports flag and mobile-operator data. Returns an empty Vector when nothing matches,
     * and null on a query failure.
     */
    public Vector getDomainCustomerPlans(int domainId, int model_Id) {

        ResultSet r = null;
        PreparedStatement s = null;
        Vector customerPlans = new Vector();
        try {


            // Plans must exist in both admin_customer_plans and the TT8750PLUS plan table, because
            // those are inner joins. mobile_operators is a left join, so a plan with no operator
            // still appears, with the operator columns NULL.
            String comando = "select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name," +
                    "sp_skypatrol_tt8750plus_customer_plans.include_reports,sp_skypatrol_tt8750plus_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name from admin_domains_customerplans " +
                    "join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id join sp_skypatrol_tt8750plus_customer_plans on admin_customer_plans.id=sp_skypatrol_tt8750plus_customer_plans.id left join mobile_operators on sp_skypatrol_tt8750plus_customer_plans.operatorId=mobile_operators.operatorId " +
                    "where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";


            s = appController.dataBaseController.conn.prepareStatement(comando);


            // The SQL text is printed to standard output on every call. Parameter values are not
            // included.
            System.out.println(comando);

            s.setInt(1, domainId);

            s.setInt(2, model_Id);


            r = s.executeQuery();
            // Unlike the device listings, a conversion error here is not caught per row, so it
            // abandons the whole list and returns null.
            while (r.next()) {

                int planId = r.getInt(1);
                int modelId = r.getInt(2);
                String name = r.getString(3);
                // getBoolean maps a numeric column to true for any non-zero value.
                boolean includeReports=r.getBoolean(4);

                int operatorId=r.getInt(5);

                // For a plan with no matching operator, the left join leaves these columns NULL.
                // JDBC getInt reads NULL as 0, so country, MCC and MNC become 0.
                int ubiknos_operator_countryId=r.getInt(6);
                int MCC=r.getInt(7);
                int MNC=r.getInt(8);
                String operatorName="NONE";
                // An operatorId of 0 is treated as "no operator". The name column is then not
                // read, and the name stays "NONE".
                if (operatorId!=0) {
                    operatorName=r.getString(9);
                }
                // A MobileOperator is always built, even for a plan with no operator, so callers
                // receive an operator object rather than null.
                MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);

                TT8750PLUSCustomerPlan customerPlan = new TT8750PLUSCustomerPlan(planId, modelId, name,includeReports,operator);

                customerPlans.addElement(customerPlan);

            }
            r.close();
            s.close();

            // The list holds one TT8750PLUSCustomerPlan per row, in query order.
            return customerPlans;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                r.close();
                s.close();
            } catch (Exception e1) {

            }
        }
        return null;
    }

    /**
     * Loads a single customer plan by id, with the same operator handling as
     * getDomainCustomerPlans, but without the domain filter. Returns null when the id has no row
     * in both plan tables, or on error.
     */
    public TT8750PLUSCustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId) {


        ResultSet r = null;
        PreparedStatement s = null;


        TT8750PLUSCustomerPlan customerPlan = null;
        try {

            // The operator columns sit one position lower than in the domain query, because the
            // plan id is not selected. The given planId is reused instead.
            String comando = "select admin_customer_plans.model_id,admin_customer_plans.name," +
                    "sp_skypatrol_tt8750plus_customer_plans.include_reports,sp_skypatrol_tt8750plus_customer_plans.operatorId,mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name " +
                    "from admin_customer_plans join sp_skypatrol_tt8750plus_customer_plans on admin_customer_plans.id=sp_skypatrol_tt8750plus_customer_plans.id " +
                    "left join mobile_operators on sp_skypatrol_tt8750plus_customer_plans.operatorId=mobile_operators.operatorId " +
                    "where (admin_customer_plans.id=?)";


            s = appController.dataBaseController.conn.prepareStatement(comando);


            System.out.println(comando);

            s.setInt(1, planId);


            r = s.executeQuery();
            // admin_customer_plans.id identifies a single plan, so only the first row is used.
            if (r.next()) {

                int modelId = r.getInt(1);
                String name = r.getString(2);
                boolean includeReports=r.getBoolean(3);

                int operatorId=r.getInt(4);

                int ubiknos_operator_countryId=r.getInt(5);
                int MCC=r.getInt(6);
                int MNC=r.getInt(7);
                String operatorName="NONE";
                if (operatorId!=0) {
                    operatorName=r.getString(8);
                }
                MobileOperator operator=new MobileOperator(operatorId,ubiknos_operator_countryId,MCC,MNC,operatorName);

                customerPlan = new TT8750PLUSCustomerPlan(planId, modelId, name,includeReports,operator);
                r.close();
                s.close();
            }
            // Still null when the plan does not exist.
            return customerPlan;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                r.close();
                s.close();
            } catch (Exception e1) {

            }
        }
        return null;
    }

    /**
     * Lists the services a device is allowed to use, by joining its allowed-service rows to the
     * service catalogue. Returns an empty Vector when there are none, and null on failure. Errors
     * are not printed.
     */
    public Vector getAllowedServices(int deviceId) {


        ResultSet r = null;
        PreparedStatement s = null;
        Vector allowedServices=new Vector();

        try {

            // An allowed entry whose service_id has no catalogue row is dropped by the inner join.
            String comando = "select sp_skypatrol_tt8750plus_services_allowed.service_id,sp_skypatrol_tt8750plus_services.name,sp_skypatrol_tt8750plus_services.description from sp_skypatrol_tt8750plus_services_allowed  join sp_skypatrol_tt8750plus_services " +
                    " on sp_skypatrol_tt8750plus_services_allowed.service_id=sp_skypatrol_tt8750plus_services.id where (sp_skypatrol_tt8750plus_services_allowed.device_id=?);";


            s = appController.dataBaseController.conn.prepareStatement(comando);


            s.setInt(1, deviceId);


            r = s.executeQuery();
            while (r.next()) {
                // Rows that fail to convert are skipped and the rest are kept.
                try {
                    int id = r.getInt(1);
                    String name = r.getString(2);
                    String description = r.getString(3);

                    TT8750PLUSService service = new TT8750PLUSService(id, name, description);

                    allowedServices.add(service);

                } catch (Exception e) {
                }
            }
            r.close();
            s.close();

            // This list is what deleteDeviceServices clears and addServiceToDevice extends.
            return allowedServices;

        } catch (Exception e) {

            try {
                r.close();
                s.close();
            } catch (Exception e1) {
            }
        }
        // Null only when preparing or executing the query fails, and nothing is logged in that
        // case.
        return null;
    }


    /**
     * Returns the whole TT8750PLUS service catalogue, with no device filter. It follows the same
     * skip-bad-rows and null-on-failure pattern as getAllowedServices.
     */
    public Vector getAllPossibleServices() {


        ResultSet r = null;
        PreparedStatement s = null;
        Vector allowedServices=new Vector();

        try {

            // No parameters are bound. The statement is prepared only for consistency with the
            // other methods.
            String comando = "select sp_skypatrol_tt8750plus_services.id,sp_skypatrol_tt8750plus_services.name,sp_skypatrol_tt8750plus_services.description" +
                    " from sp_skypatrol_tt8750plus_services; ";

            s = appController.dataBaseController.conn.prepareStatement(comando);


            r = s.executeQuery();
            while (r.next()) {
                try {
                    int id = r.getInt(1);
                    String name = r.getString(2);
                    String description = r.getString(3);

                    TT8750PLUSService service = new TT8750PLUSService(id, name, description);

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
        }
        return null;
    }
    


    /**
     * Records the TT8750PLUS-specific data for a device id already created in devices. Once this
     * row exists, its IMEI makes later calls to storeDeviceInDevicesBASICTable with the same IMEI
     * insert nothing.
     */
    public boolean storeTT8750PLUSDeviceInTT8750PLUSTable(int iddevice, String IMEI, String MSISDN, int operator) {

        PreparedStatement s = null;
        try {

            // Columns are bound by position: iddevice, IMEI, MSISDN, operator.
            String comando = "INSERT INTO devices_skypatrol_tt8750plus (iddevice, IMEI, MSISDN,operator) VALUES (?,?,?,?)";

            s = appController.dataBaseController.conn.prepareStatement(comando);

            s.setInt(1, iddevice);
            s.setString(2, IMEI);
            s.setString(3, MSISDN);
            s.setInt(4, operator);

            s.executeUpdate();

            try {
                s.close();
            } catch (Exception e) {
            }
            // true means the insert ran without an exception. The affected-row count is not
            // checked.
            return true;
        } catch (Exception e) {

            try {
                s.close();
            } catch (Exception e1) {
            }
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates the movement-alarm settings row for a device. It returns true if the insert runs and
     * false on any exception, which is printed.
     */
    public boolean storeDeviceInMovementAlarmTable(Integer idDevice, int enabled, int distance, int on_alarm_action) {

        PreparedStatement s = null;
        try {
            // id is supplied as NULL so the table assigns it. The trailing four columns are the
            // transaction-tracking fields shared by all function tables.
            String comando = "INSERT INTO sp_skypatrol_tt8750plus_functions_move_alarm (id, idDevice, enabled, distance, on_alarm_action, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";


            s = appController.dataBaseController.conn.prepareStatement(comando);


            // setInt unboxes idDevice, so passing a null Integer throws inside the try, and the
            // method returns false.
            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, distance);
            s.setInt(4, on_alarm_action);
            // status, idlasttransaction, sendtime and receivetime all start at 0. The same four
            // zero values are written by each function-table insert in this class.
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
        }
        return false;
    }

    /**
     * Creates the idle-time settings row. idleTime is stored as given, with no range check.
     */
    public boolean storeDeviceInIdleAlarmTable(Integer idDevice, int enabled, int idleTime) {
        PreparedStatement s = null;
        try {
            String comando = "INSERT INTO sp_skypatrol_tt8750plus_functions_idle_time (id, idDevice, enabled, idle_time, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";

            s = appController.dataBaseController.conn.prepareStatement(comando);


            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, idleTime);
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
        }
        return false;
    }

    /**
     * Creates the call-function row holding the number for the device to call. phone is stored as
     * given.
     */
    public boolean storeDeviceInCallConfigTable(Integer idDevice, int enabled, String phone) {
        PreparedStatement s = null;
        try {
            String comando = "INSERT INTO sp_skypatrol_tt8750plus_functions_call (id, idDevice, enabled, phone_to_call, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?)";

            s = appController.dataBaseController.conn.prepareStatement(comando);


            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setString(3, phone);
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
        }
        return false;
    }

    /**
     * Creates the auto-answer settings row. phones is stored in one column, so several numbers
     * must already be packed into that single string by the caller.
     */
    public boolean storeDeviceInAutoAnswerCallConfigTable(Integer idDevice, int enabled,String phones,int numberOfRings) {
        PreparedStatement s = null;
        try {
            // Eight placeholders match the eight non-id columns: idDevice, enabled, phones, rings
            // and the four tracking fields.
            String comando = "INSERT INTO sp_skypatrol_tt8750plus_functions_autoanswercall (id, idDevice, enabled, phones,rings, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";

            s = appController.dataBaseController.conn.prepareStatement(comando);


            s.setInt(1, idDevice);
            s.setInt(2, enabled);

            s.setString(3, phones);
            s.setInt(4, numberOfRings);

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
        }
        return false;
    }


    /**
     * Creates the ignition-function row with only the enabled flag and the zeroed tracking fields.
     */
    public boolean storeDeviceInIgnitionConfigTable(Integer idDevice, int enabled) {
        PreparedStatement s = null;
        try {
            String comando = "INSERT INTO sp_skypatrol_tt8750plus_functions_ignition (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";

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
        }
        return false;
    }

    /**
     * Creates the motor-disable row, in the same shape as the ignition row.
     */
    public boolean storeDeviceInMotorDisableConfigTable(Integer idDevice, int enabled) {
        PreparedStatement s = null;
        try {
            String comando = "INSERT INTO sp_skypatrol_tt8750plus_functions_motor_disable (id, idDevice, enabled,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?)";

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
        }
        return false;
    }

    /**
     * Creates the panic-button row. It has no enabled flag, so it holds only the device id and the
     * zeroed tracking fields.
     */
    public boolean storeDeviceInPanicButtonConfigTable(Integer idDevice) {
        PreparedStatement s = null;
        try {
            String comando = "INSERT INTO sp_skypatrol_tt8750plus_functions_panic_button (id, idDevice, status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?)";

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
        }
        return false;
    }

    /**
     * Creates the speed-alert row. The speed limit and the speed and units used for display are
     * kept in separate columns, so the stored limit need not match what is shown.
     */
    public boolean storeDeviceInSpeedAlertTable(Integer idDevice, int enabled, int speed, int speedToShow, String unitsToShow) {
        PreparedStatement s = null;
        try {
            String comando = "INSERT INTO sp_skypatrol_tt8750plus_functions_speed (id, iddevice, enabled, speed, status, idlasttransaction, sendtime, receivetime,speed_to_show,units_to_show) VALUES (NULL,?,?,?,?,?,?,?,?,?)";

            s = appController.dataBaseController.conn.prepareStatement(comando);


            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, speed);
            s.setInt(4, 0);
            s.setInt(5, 0);
            s.setInt(6, 0);
            s.setInt(7, 0);
            // speed_to_show and units_to_show come after the tracking fields in the column list,
            // so they are parameters 8 and 9, not 4 and 5.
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
        }
        return false;
    }

    /**
     * Creates the tracking row with separate reporting intervals for ignition on and ignition off.
     * Both are stored without validation.
     */
    public boolean storeDeviceInTrackingTable(Integer idDevice, int enabled, int ignitionONInterval, int ignitionOFFInterval) {
        PreparedStatement s = null;
        try {
            String comando = "INSERT INTO sp_skypatrol_tt8750plus_functions_tracking (id, iddevice, enabled, ignitionONInterval, ignitionOFFInterval,status, idlasttransaction, sendtime, receivetime) VALUES (NULL,?,?,?,?,?,?,?,?)";

            s = appController.dataBaseController.conn.prepareStatement(comando);


            s.setInt(1, idDevice);
            s.setInt(2, enabled);
            s.setInt(3, ignitionONInterval);
            s.setInt(4, ignitionOFFInterval);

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
        } catch (Exception x) {

            try {
                s.close();
            } catch (Exception e) {
            }
            x.printStackTrace();
        }
        return false;
    }

    /**
     * Creates the device's row in the TT8750PLUS synchronization table, with last_zone_sync
     * starting at 0.
     */
    public boolean storeDeviceInSpecificSyncTable(Integer idDevice) {
        PreparedStatement s = null;
        try {
            String comando = "INSERT INTO sp_skypatrol_tt8750plus_synchronization (device_id, last_zone_sync) VALUES (?,?)";

            s = appController.dataBaseController.conn.prepareStatement(comando);


            s.setInt(1, idDevice);
            // A 0 here marks a device whose zones have not been synchronized yet.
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
        }
        return false;
    }

    /**
     * Removes a device and its related rows table by table. Each delete runs on its own and
     * swallows its own errors, so a failure on one table does not stop the rest. Tables with no
     * row for the id are simply left unchanged.
     */
    public void deleteNewDevice(int deviceId) {
        // This group of tables keys the device by a column named iddevice (idDevice in some
        // inserts), so the iddevice-based helper is used.
        deleteDeviceIdRowProvisional("devices_skypatrol_tt8750plus", deviceId);
        deleteDeviceIdRowProvisional("devices", deviceId);

        // The authorization history also uses the iddevice column, although no method here writes
        // to it.
        deleteDeviceIdRowProvisional("admin_devices_authorization_history", deviceId);

        deleteDeviceIdRowProvisional("sp_skypatrol_tt8750plus_functions_call", deviceId);
        deleteDeviceIdRowProvisional("sp_skypatrol_tt8750plus_functions_autoanswercall", deviceId);
        deleteDeviceIdRowProvisional("sp_skypatrol_tt8750plus_functions_idle_time", deviceId);
        deleteDeviceIdRowProvisional("sp_skypatrol_tt8750plus_functions_ignition", deviceId);
        deleteDeviceIdRowProvisional("sp_skypatrol_tt8750plus_functions_motor_disable", deviceId);
        deleteDeviceIdRowProvisional("sp_skypatrol_tt8750plus_functions_move_alarm", deviceId);
        deleteDeviceIdRowProvisional("sp_skypatrol_tt8750plus_functions_panic_button", deviceId);
        deleteDeviceIdRowProvisional("sp_skypatrol_tt8750plus_functions_speed", deviceId);
        deleteDeviceIdRowProvisional("sp_skypatrol_tt8750plus_functions_tracking", deviceId);
        deleteDeviceIdRowProvisional("sp_skypatrol_tt8750plus_functions_distance_meter", deviceId);

        // These tables name the key column device_id, so the column-aware helper is used.
        deleteRowFromTable("sp_skypatrol_tt8750plus_synchronization", "device_id", deviceId);
        deleteRowFromTable("devices_synchronization", "device_id", deviceId);


        deleteRowFromTable("emergency_contacts", "device_id", deviceId);
        deleteRowFromTable("admin_vehicle_data", "device_id", deviceId);


        // Location data and location history are removed as well, so no stored positions remain
        // for the id.
        deleteRowFromTable("admin_devices_location", "device_id", deviceId);
        deleteRowFromTable("admin_devices_location_history", "device_id", deviceId);
        deleteRowFromTable("device_basic_services", "device_id", deviceId);

    }

    /**
     * Runs a DELETE of every row where column equals rowId. table and column are placed into the
     * SQL text as-is; only rowId is bound. Any error is swallowed, and the method reports no
     * outcome.
     */
    public void deleteRowFromTable(String table, String column, int rowId) {

        PreparedStatement s = null;
        try {
            // For example, table devices_synchronization and column device_id give: delete from
            // devices_synchronization where (device_id=?);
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
     * Same as deleteRowFromTable with the column fixed to iddevice. Errors are swallowed here too.
     */
    public void deleteDeviceIdRowProvisional(String table, int deviceId) {

        PreparedStatement s = null;
        try {
            // SQL identifiers are normally case-insensitive, so tables whose column is spelled
            // idDevice in the inserts still match iddevice here.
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
     * Changes the stored MSISDN of a TT8750PLUS device. Returns true only when exactly one row is
     * reported as updated.
     */
    public boolean editTT8750PLUSCommParams(int iddevice, String MSISDN) {

        PreparedStatement s = null;
        try {

            String comando = "update devices_skypatrol_tt8750plus set MSISDN=? where iddevice=?";


            s = appController.dataBaseController.conn.prepareStatement(comando);


            s.setString(1, MSISDN);
            s.setInt(2, iddevice);

            int rows = s.executeUpdate();

            try {
                s.close();
            } catch (Exception e) {
            }

            // Zero rows, for example an unknown iddevice, gives false. Any count other than 1 also
            // gives false.
            if (rows != 1) {

                return false;
            } else return true;
        } catch (Exception e) {


            try {
                s.close();
            } catch (Exception e1) {
            }
            e.printStackTrace();
        }
        return false;


    }

    /**
     * Creates the distance-meter row, with total_distance and last_read both starting at 0.
     */
    public boolean storeDeviceInDistanceMeterTable(Integer idDevice) {

        PreparedStatement s = null;
        try {
            // No id column is listed here, unlike the other function tables, so this table's key
            // comes only from idDevice or from defaults.
            String comando = "INSERT INTO sp_skypatrol_tt8750plus_functions_distance_meter ( idDevice, total_distance,  last_read, status, idlasttransaction, sendtime, receivetime) VALUES (?,?,?,?,?,?,?)";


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
        }
        return false;
    }

    /**
     * Deletes all allowed-service rows of a device. It returns true even when the device had none,
     * and false on an exception, which is not printed.
     */
    public boolean deleteDeviceServices(int deviceId)
    {
        try {
            String update = "delete from sp_skypatrol_tt8750plus_services_allowed where (device_id=?)";

            PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);

            s.setInt(1, deviceId);

            // Removing every row first means a following run of addServiceToDevice calls rebuilds
            // the allowed set from scratch.
            s.executeUpdate();
            s.close();

            // true means the statement ran without error, not that any row was removed.
            return true;
        } catch (Exception e) {


        }
        return false;
    }


    /**
     * Grants one service to a device and returns the generated id of the new allowed-service row.
     * It returns null if no key comes back or if the insert fails.
     */
    public Integer addServiceToDevice(int deviceId,int serviceId) {

        try {
            // The bind order is service_id first, then device_id, which is the reverse of the
            // method's parameter order.
            String update = "insert into sp_skypatrol_tt8750plus_services_allowed (service_id,device_id) values (?,?)";
            int generatedId=-1;

            PreparedStatement s = appController.dataBaseController.conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
            ResultSet rs;

            s.setInt(1, serviceId);
            s.setInt(2,deviceId);

            s.executeUpdate();
            rs = s.getGeneratedKeys();


            // A single-row insert returns at most one generated key.
            if (rs.next()) {
                generatedId = rs.getInt(1);
            }
            rs.close();

            s.close();

            // -1 remains when the driver returned no key, and this is reported as null, just like
            // a failure.
            if (generatedId==-1) return null;
            else return new Integer(generatedId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
