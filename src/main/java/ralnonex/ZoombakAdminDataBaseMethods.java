/*
 * Reads and writes the database rows for one device family: a base row in devices, a detail row in
 * devices_zoombak100_101 joined on iddevice, per-device settings rows in the sp_zoombak100_101_*
 * tables, and customer plans with their mobile operator. The database methods prepare a statement
 * on the single connection reached through the stored controller, bind their arguments and close
 * the statement themselves. Adding a device starts with the base insert, whose generated id then
 * keys the detail and settings inserts. The read queries use inner joins, so a device appears only
 * once both its base and detail rows exist. deleteNewDevice removes those rows again by id.
 * Failures are printed or ignored and reported as null or false rather than thrown.
 */
package ralnonex;

import basic_objects.MobileOperator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

import caltavo.ClientsAndDevicesController;

import zoombak.Zoombak100CustomerPlan;
import zoombak.Zoombak100_101;

public class ZoombakAdminDataBaseMethods {
    
    /**
     * Source of the JDBC connection (dataBaseController.conn) used by every query here. It is read
     * again at each call, so whichever connection the controller holds at that moment is the one
     * used.
     */
    ClientsAndDevicesController appController;

    /**
     * Keeps the controller only. No connection is touched until a method is called, so the
     * controller's database controller must be ready by then.
     */
    public ZoombakAdminDataBaseMethods(ClientsAndDevicesController appController) {
        this.appController=appController; 
    }
    
    /**
     * Inserts the base devices row and returns its generated iddevice, or null. The IMEI argument
     * is not stored here: it is only checked against devices_zoombak100_101, and devices.IMEI gets
     * an empty string. The returned id is what storeDeviceInZoombak100_101Table and the settings
     * inserts take as the device id.
     */
    public Integer storeDeviceInDevicesBASICTable(int userId, int model, String number, String nick, String color, int authorized, int messageDistributor, 
                                    String IMEI, long since, int planId)
    {
        try { 
            int generatedId=-1 ;
            String blankIMEI="";//The real IMEI is kept in devices_zoombak100_101
            // The INSERT ... SELECT form runs the duplicate check and the insert as one statement.
            // When the IMEI already exists in the detail table, the SELECT yields no row and
            // nothing is inserted.
            String comando="INSERT INTO devices (iddevice, userid, model, number, nick, color,authorized,messageDistributor, IMEI,since, customer_plan)"
                    + " select NULL,?,?,?,?,?,?,?,?,?,? from dual where not exists (select imei from devices_zoombak100_101 where devices_zoombak100_101.imei=?)";
           
            // RETURN_GENERATED_KEYS is needed so the id the database assigns for the NULL iddevice
            // can be read back below.
            PreparedStatement s=appController.dataBaseController.conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
            s.setInt(1,userId);
            s.setInt(2, model);
            s.setString(3,number);
            s.setString(4,nick);
            s.setString(5, color);
            s.setInt(6,authorized);
            s.setInt(7, messageDistributor);
            // Parameter 8 fills devices.IMEI with the blank value. The caller's IMEI is bound only
            // to parameter 11, the NOT EXISTS test.
            s.setString(8, blankIMEI);
            s.setLong(9,since);
            s.setInt(10,planId);
            s.setString(11, IMEI);
            s.executeUpdate();
            // With zero rows inserted the key set is empty, so generatedId keeps its -1 sentinel.
            ResultSet rs=s.getGeneratedKeys();
            if(rs.next())
            {
                generatedId=rs.getInt(1);
            }
            rs.close();
            s.close();
            if(generatedId==-1)//This means no reg was inserted in the table because the IMEI existed
            {
                return null ;
            }
            else
            {
                // Example: if the database assigns 57, the caller gets Integer 57. A duplicate
                // IMEI and any exception both give null, so the two cases look the same to the
                // caller.
                return new Integer(generatedId);
            }
        } 
        catch (java.sql.SQLException sqle) {
                // SQL errors are printed twice, once as the exception text and once as the stack
                // trace, before null is returned.
                System.out.println(sqle);
            sqle.printStackTrace();
            return null;

        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    
       /**
        * Lists one client's model 0 devices as Zoombak100_101 objects ordered by iddevice. Because
        * all joins are inner, a device without its devices_zoombak100_101 row, its models row or
        * its owning clients row is left out. Returns an empty Vector when nothing matches and null
        * when the query itself fails.
        */
       public Vector getZB100_101DevicesOfAnUser(int clientId)
    {
        Vector devices= new Vector();
        ResultSet r=null;
        PreparedStatement s=null;
        try
        {
                String comando="select devices.iddevice,devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,"
                               +"devices_zoombak100_101.IMEI,devices_zoombak100_101.MSISDN,devices_zoombak100_101.IMSI,devices_zoombak100_101.SIMICCID,"
                               +"devices.customer_plan,models.model,clients.timeZone"
                               +" from devices "
                               +" join devices_zoombak100_101 on devices.iddevice=devices_zoombak100_101.iddevice"
                               +" join models on devices.model=models.idModel"
                               +" join clients on devices.userid=clients.clientId"
                               +" where (devices.userid=? and devices.model=0)"
                               +" order by devices.iddevice;";
                // The single bind variable is the client id, compared with devices.userid.
                s=appController.dataBaseController.conn.prepareStatement(comando);
                s.setInt(1,clientId);
                r=s.executeQuery();
                
                TimeZone timeZone;
                long now;
                long currentOffset;//Milliseconds
                Double hoursOffset;//The offset in hours
                
                Zoombak100_101 deviceInfo;
                
                // Each row is read inside its own try, so a row that throws while being converted
                // is left out and the loop goes on with the next one.
                while (r.next())
                {
                    try
                    {
                        int deviceId=r.getInt(1);
                        String nick=r.getString(2);
                        int model=r.getInt(3);
                        // getInt returns 0 for SQL NULL, so a missing distributor becomes 0 here
                        // before boxing to Integer.
                        Integer messageDistributor=r.getInt(4);

                        int authorized=r.getInt(5);
                        int customerId=r.getInt(6);
                        String color=r.getString(7);
                        String IMEI=r.getString(8);
                        String MSISDN=r.getString(9);
                        String IMSI=r.getString(10);
                        String SIMICCID=r.getString(11);
                        int customerPlan=r.getInt(12);
                        String modelName=r.getString(13);

                        // Column 14 is clients.timeZone, read as a string to build the TimeZone.
                        String timeZoneId=r.getString(14);
                        //The time zone id is stored in the DB
                        timeZone=TimeZone.getTimeZone(timeZoneId);

                        // The offset is taken at the moment of the call, so it includes any
                        // daylight saving in force now; the same client can yield different
                        // offsets at different times of year. A zone id TimeZone does not
                        // recognise falls back to GMT, giving an offset of 0.
                        now=System.currentTimeMillis();
                        currentOffset=timeZone.getOffset(now);
                        // The division is in floating-point arithmetic, so partial hours are kept:
                        // +5:30 (19800000 ms) becomes 5.5, and -3:30 becomes -3.5.
                        hoursOffset=new Double((currentOffset/3600000.0));

                        // Both the TimeZone itself and the hour offset at this instant, narrowed
                        // to float, go into the device object.
                        deviceInfo=new Zoombak100_101(deviceId, customerId, authorized, model, MSISDN, IMSI, SIMICCID, messageDistributor, modelName, nick, timeZone, hoursOffset.floatValue(),IMEI,customerPlan,color);
                        devices.addElement(deviceInfo);
                    }
                    catch(Exception e)
                    {
                        
                    }
                }
                // Reached only when the loop ends normally. On an exception the catch below closes
                // the objects instead.
                r.close();
                s.close();
                return devices;
        }
        catch(Exception e)
        {
                e.printStackTrace();
            try{r.close();s.close();}catch(Exception ex){}
            // Returning null here, not an empty Vector, separates a failed query from a client
            // with no matching devices.
            return null;
        }
    }
       
           /**
            * Loads one customer plan by id together with its mobile operator, building a
            * Zoombak100CustomerPlan that holds a MobileOperator. Returns null when no plan row
            * joins to both sp_zoombak100_customer_plans and mobile_operators, or when the query
            * fails.
            */
           public Zoombak100CustomerPlan getDeviceCustomerPlanWithMobileOperatorInfo(int planId)
    {
        ResultSet r=null;
        PreparedStatement s=null;
        Zoombak100CustomerPlan customerPlan=null;
        try
        {
                String comando="select admin_customer_plans.model_id,admin_customer_plans.name,sp_zoombak100_customer_plans.include_reports,sp_zoombak100_customer_plans.sms_wake_up,"
                +"sp_zoombak100_customer_plans.unlimited_messages,sp_zoombak100_customer_plans.messages_per_month,"
                +"sp_zoombak100_customer_plans.operatorId,sp_zoombak100_customer_plans.sms_distributor_id,"
                +"mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name"
                +" from admin_customer_plans join sp_zoombak100_customer_plans on admin_customer_plans.id=sp_zoombak100_customer_plans.id"
                +" join mobile_operators on sp_zoombak100_customer_plans.operatorId=mobile_operators.operatorId"
                +" where (admin_customer_plans.id=?)";
                s=appController.dataBaseController.conn.prepareStatement(comando);
                // Prints the SQL text with its ? placeholder, not the bound plan id.
                System.out.println(comando);

                s.setInt(1,planId);
                r=s.executeQuery();
                
                // Only one next() call is made, so any further rows would be ignored.
                if(r.next())//Just one element returned sure
                {
                    //Zoombak  info
                    int modelId=r.getInt(1);
                    String name=r.getString(2);
                    // The three flags are read with getBoolean, so each comes back false when its
                    // column is SQL NULL.
                    boolean includeReports=r.getBoolean(3);
                    boolean smsWakeUp=r.getBoolean(4);
                    boolean unlimitedMessages=r.getBoolean(5);
                    int messagesPerMonth=r.getInt(6);
                    //Gatway operator info
                    int operatorId=r.getInt(7);
                    int smsDistributorId=r.getInt(8);
                    //Mobile operator info
                    int ubiknos_operator_countryId=r.getInt(9);
                    // Country, MCC and MNC come from mobile_operators, joined on
                    // sp_zoombak100_customer_plans.operatorId, so column 7 also serves as the
                    // MobileOperator's id.
                    int MCC=r.getInt(10);
                    int MNC=r.getInt(11);
                    String operatorName=r.getString(12);
            
                    MobileOperator operator=new MobileOperator(
                            operatorId, ubiknos_operator_countryId, MCC,
                            MNC, operatorName); 
                    // planId is the method's argument, not a value read from the row, because this
                    // query does not select admin_customer_plans.id.
                    customerPlan =new 
                        Zoombak100CustomerPlan(
                            planId, modelId, name, includeReports,
                            smsWakeUp, unlimitedMessages,
                            messagesPerMonth, operator, smsDistributorId);  
                    
                    r.close();
                    s.close();
                }
                
                // Stays null when no row matched.
                return customerPlan;
        }
        catch(Exception e)
        {
                e.printStackTrace();
            try{r.close();s.close();}catch(Exception ex){}
            return null;
        }
    }
        /**
         * Lists every plan linked to a domain through admin_domains_customerplans that is for the
         * given model, each with its operator, in whatever order the database returns them, since
         * there is no ORDER BY. Returns an empty Vector when the domain has no such plan and null
         * on failure.
         */
        public Vector getDomainCustomerPlans(int domainId, int model_Id)
    {
        ResultSet r=null;
        PreparedStatement s=null;
        Vector customerPlans=new Vector();
        try
        {
                 // Compared with the single-plan query, the first column adds
                 // admin_domains_customerplans.customer_plan, which shifts every later column
                 // index up by one.
                 String comando="select admin_domains_customerplans.customer_plan,admin_customer_plans.model_id,admin_customer_plans.name,sp_zoombak100_customer_plans.include_reports,sp_zoombak100_customer_plans.sms_wake_up,"
	+"sp_zoombak100_customer_plans.unlimited_messages,sp_zoombak100_customer_plans.messages_per_month,"
	+"sp_zoombak100_customer_plans.operatorId,sp_zoombak100_customer_plans.sms_distributor_id,"
	+"mobile_operators.ubiknos_countryId,mobile_operators.MCC,mobile_operators.MNC,mobile_operators.name"
	+" from admin_domains_customerplans join admin_customer_plans on admin_domains_customerplans.customer_plan=admin_customer_plans.id"
	+" join sp_zoombak100_customer_plans on admin_customer_plans.id=sp_zoombak100_customer_plans.id"
        +" join mobile_operators on sp_zoombak100_customer_plans.operatorId=mobile_operators.operatorId"
	+" where ((admin_domains_customerplans.domainid=?) and (admin_customer_plans.model_id=?))";
                
                s=appController.dataBaseController.conn.prepareStatement(comando);
                System.out.println(comando);

                // Bind order matches the WHERE clause: domain id first, then model id.
                s.setInt(1,domainId);
                s.setInt(2,model_Id);

                r=s.executeQuery();
                
                while(r.next())//The domain could have several plans for the same model
                {
                    //Plan info
                    int planId=r.getInt(1);
                    //Zoombak  info
                    int modelId=r.getInt(2);
                    String name=r.getString(3);
                    boolean includeReports=r.getBoolean(4);
                    boolean smsWakeUp=r.getBoolean(5);
                    boolean unlimitedMessages=r.getBoolean(6);
                    int messagesPerMonth=r.getInt(7);
                    //Gatway operator info
                    int operatorId=r.getInt(8);
                    int smsDistributorId=r.getInt(9);
                    //Mobile operator info
                    int ubiknos_operator_countryId=r.getInt(10);
                    int MCC=r.getInt(11);
                    int MNC=r.getInt(12);
                    String operatorName=r.getString(13);
            
                    MobileOperator operator=new MobileOperator(
                            operatorId, ubiknos_operator_countryId, MCC,
                            MNC, operatorName); 
                    // Here the plan id comes from column 1, unlike the single-plan loader, which
                    // uses its argument.
                    Zoombak100CustomerPlan customerPlan =new 
                        Zoombak100CustomerPlan(
                            planId, modelId, name, includeReports,
                            smsWakeUp, unlimitedMessages,
                            messagesPerMonth, operator, smsDistributorId); 
                    
                    // A domain linked twice to the same plan would produce two entries, since
                    // nothing here removes repeats.
                    customerPlans.addElement(customerPlan);
  
                }
                
                r.close();
                s.close();
                
                return customerPlans;
        }
        catch(Exception e)
        {
                e.printStackTrace();
            try{r.close();s.close();}catch(Exception ex){}
            return null;
        }
    }
       
       /**
        * Loads one device by iddevice with the same joins as the per-client list, but for any
        * model and with devices.since included. It uses the constructor that also takes since.
        * Returns null when the id has no complete set of joined rows or when the query fails.
        */
       public Zoombak100_101 getZB100_101Info(int deviceId)
    {
        ResultSet r=null;
        PreparedStatement s=null;
        Zoombak100_101 deviceInfo=null;
        try
        {
                String comando="select devices.nick,devices.model,devices.messageDistributor,devices.authorized,devices.userid,devices.color,devices.since,"
                               +"devices_zoombak100_101.IMEI,devices_zoombak100_101.MSISDN,devices_zoombak100_101.IMSI,devices_zoombak100_101.SIMICCID,"
                               +"devices.customer_plan,models.model,clients.timeZone"
                               +" from devices "
                               +" join devices_zoombak100_101 on devices.iddevice=devices_zoombak100_101.iddevice"
                               +" join models on devices.model=models.idModel"
                               +" join clients on devices.userid=clients.clientId"
                               +" where (devices.iddevice=?);";
                
                s=appController.dataBaseController.conn.prepareStatement(comando);
                s.setInt(1,deviceId);
                r=s.executeQuery();
                
                TimeZone timeZone;
                long now;
                long currentOffset;//Milliseconds
                Double hoursOffset;//The offset in hours
                
                // Every row overwrites deviceInfo, so if several rows matched, the last one would
                // be returned. There is no per-row try, so a failing row makes the whole call
                // return null.
                while (r.next())//Just one element returned sure
                {
                        String nick=r.getString(1);
                        int model=r.getInt(2);
                        Integer messageDistributor=r.getInt(3);
                            
                        int authorized=r.getInt(4);
                        int customerId=r.getInt(5);
                        String color=r.getString(6);
                        // devices.since is read back as a long, matching the setLong used by
                        // storeDeviceInDevicesBASICTable.
                        long since=r.getLong(7);
                        String IMEI=r.getString(8);
                        String MSISDN=r.getString(9);
                        String IMSI=r.getString(10);
                        String SIMICCID=r.getString(11);
                        int customerPlan=r.getInt(12);
                        String modelName=r.getString(13);
                        
                        String timeZoneId=r.getString(14);
                        //The time zone id is stored in the DB
                        timeZone=TimeZone.getTimeZone(timeZoneId);

                        now=System.currentTimeMillis();
                        currentOffset=timeZone.getOffset(now);
                        // Same conversion as in the list query: an offset of -18000000 ms gives
                        // -5.0 hours.
                        hoursOffset=new Double((currentOffset/3600000.0));
                        
                        deviceInfo=new Zoombak100_101(deviceId, customerId, authorized, model, MSISDN, IMSI, SIMICCID, messageDistributor, modelName, nick, timeZone, hoursOffset.floatValue(),IMEI,customerPlan,color,since);

                }
                r.close();
                s.close();
                return deviceInfo;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            try{r.close();s.close();}catch(Exception ex){}
            return null;
        }
    }
       
       /**
        * Writes the detail row for a device whose base row already has this iddevice; the read
        * methods need both rows. Returns true once the insert runs without an exception and false
        * otherwise. The IMEI stored here is the one the base insert's NOT EXISTS checks, so adding
        * a second device with the same IMEI fails at the base step.
        */
       public boolean storeDeviceInZoombak100_101Table(int iddevice, String IMEI, String MSISDN, String IMSI, String SIMICCID, int operator)
    {
        PreparedStatement s=null;
        try
        {
            String comando="INSERT INTO devices_zoombak100_101 (iddevice, IMEI, MSISDN, IMSI, SIMICCID, operator) VALUES (?,?,?,?,?,?)";
            s=appController.dataBaseController.conn.prepareStatement(comando);

            s.setInt(1,iddevice);
            s.setString(2,IMEI);
            s.setString(3,MSISDN);
            s.setString(4, IMSI);
            s.setString(5, SIMICCID);
            s.setInt(6, operator);
            s.executeUpdate();
            // Close errors are ignored, so they cannot turn a completed insert into false.
            try{s.close();}catch(Exception e){}
            return true;
        }
        catch (Exception x)
        {
            try{s.close();}catch(Exception e){}
            x.printStackTrace();
            return false;
        }
    }
    
    /**
     * Inserts the speed-alert settings row for a device from eight caller values. The id column is
     * given NULL so the database fills it. A null idDevice fails on unboxing in setInt, which
     * yields false.
     */
    public boolean storeDeviceInSpeedAlertTable(Integer idDevice, int enabled, int speed, int days, int allTime, int overnight, String startTime, String endTime)
    {
        PreparedStatement s=null;
        try
        {
            String comando="INSERT INTO sp_zoombak100_101_functions_speed (id, iddevice, enabled, speed, days, alltime, overnight, starttime, endtime, status, idlasttransaction, sendtime, receivetime)"
                    + " VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?)";
            s=appController.dataBaseController.conn.prepareStatement(comando);

            s.setInt(1,idDevice);
            s.setInt(2,enabled);
            s.setInt(3,speed);
            s.setInt(4, days);
            s.setInt(5, allTime);
            s.setInt(6, overnight);
            s.setString(7, startTime);
            s.setString(8, endTime);
            
            // Parameters 9 to 12 are status, idlasttransaction, sendtime and receivetime in column
            // order, each starting at 0.
            s.setInt(9, 0);
            s.setInt(10, 0);
            s.setInt(11, 0);
            s.setInt(12, 0);
            s.executeUpdate();
            try{s.close();}catch(Exception e){}
            return true;
        }
        catch (Exception e)
        {
            try{s.close();}catch(Exception ex){}
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Inserts the interval configuration row: the keep-alive interval, the two GPS intervals, and
     * the plan string stored as configuration_name. It zeroes the same four bookkeeping columns as
     * the other settings tables.
     */
    public boolean storeDeviceInIntervalTable(Integer idDevice, int keepAliveInterval, int GPSInterval, int GPSIntervalWhenCovered, String plan)
    {
        PreparedStatement s=null;
        try
        {
            String comando="INSERT INTO sp_zoombak100_101_interval_config (id, iddevice, keepalive_interval, gps_interval, gps_interval_when_covered, configuration_name, status, idlasttransaction, sendtime, receivetime)"
                    + " VALUES (NULL,?,?,?,?,?,?,?,?,?)";
            s=appController.dataBaseController.conn.prepareStatement(comando);

            s.setInt(1,idDevice);
            s.setInt(2,keepAliveInterval);
            s.setInt(3,GPSInterval);
            s.setInt(4, GPSIntervalWhenCovered);
            s.setString(5, plan);
            
            s.setInt(6, 0);
            s.setInt(7, 0);
            s.setInt(8, 0);
            s.setInt(9, 0);
            s.executeUpdate();
            try{s.close();}catch(Exception ex){}
            return true;
        }
        catch (Exception e)
        {
            try{s.close();}catch(Exception ex){}
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Stores only the enabled flag for the power-off function. Parameters 3 to 6 zero the status,
     * transaction and time columns.
     */
    public boolean storeDeviceInPowerOffTable(Integer idDevice, int enabled)
    {
        PreparedStatement s=null;
        try
        {
            String comando="INSERT INTO sp_zoombak100_101_functions_poweroff (id, iddevice, enabled, status, idlasttransaction, sendtime, receivetime)"
                    + " VALUES (NULL,?,?,?,?,?,?)";
            s=appController.dataBaseController.conn.prepareStatement(comando);

            s.setInt(1,idDevice);
            s.setInt(2,enabled);
            s.setInt(3, 0);
            s.setInt(4, 0);
            s.setInt(5, 0);
            s.setInt(6, 0);
            s.executeUpdate();
            try{s.close();}catch(Exception ex){}
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try{s.close();}catch(Exception ex){}
            return false;
        }
    }
    
    /**
     * Same shape as the power-off insert, against the low-battery table.
     */
    public boolean storeDeviceInLowBattTable(Integer idDevice, int enabled)
    {
        PreparedStatement s=null;
        try
        {
            String comando="INSERT INTO sp_zoombak100_101_functions_lowbatt (id, iddevice, enabled, status, idlasttransaction, sendtime, receivetime)"
                    + " VALUES (NULL,?,?,?,?,?,?)";
            s=appController.dataBaseController.conn.prepareStatement(comando);

            s.setInt(1,idDevice);
            s.setInt(2,enabled);
            s.setInt(3, 0);
            s.setInt(4, 0);
            s.setInt(5, 0);
            s.setInt(6, 0);
            s.executeUpdate();
            try{s.close();}catch(Exception ex){}
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try{s.close();}catch(Exception ex){}
            return false;
        }
    }
    
        /**
         * Tracking settings insert with nine caller values: device, enabled, minimum time,
         * distance, days, the all-time and overnight flags, and the start and end strings. Four
         * zeros follow for the bookkeeping columns. The result is true only when executeUpdate did
         * not throw.
         */
        public boolean storeDeviceInTrackingTable(Integer idDevice, int enabled,int mintime,int distance,int days,int allTime,int overnight,String startTime,String endTime)
        {
        PreparedStatement s=null;
        try
        {
            String comando="INSERT INTO sp_zoombak100_101_functions_tracking (id, iddevice, enabled, mintime, distance, days, alltime, overnight, starttime, endtime, status, idlasttransaction, sendtime, receivetime)"
                    + " VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            s=appController.dataBaseController.conn.prepareStatement(comando);

            s.setInt(1,idDevice);
            s.setInt(2,enabled);
            s.setInt(3, mintime);
            s.setInt(4, distance);
            s.setInt(5, days);
            s.setInt(6, allTime);
            s.setInt(7, overnight);
            s.setString(8, startTime);
            s.setString(9, endTime);
            
            s.setInt(10, 0);
            s.setInt(11, 0);
            s.setInt(12, 0);
            s.setInt(13, 0);
            s.executeUpdate();
            try{s.close();}catch(Exception e){}
            return true;
        }
        catch (Exception x)
        {
            try{s.close();}catch(Exception e){}
            x.printStackTrace();
            return false;
        }    
    }
    
    /**
     * Removes every row keyed by this device id from the detail, base, settings, authorization
     * history, group membership and synchronization tables. Each delete runs on its own and
     * ignores its failure, so a failed or empty delete never stops the ones after it. Nothing
     * reports whether rows were removed, and no transaction wraps the deletes.
     */
    public void deleteNewDevice(int deviceId)
    {
        deleteDeviceIdRowProvisional("devices_zoombak100_101", deviceId);
        deleteDeviceIdRowProvisional("devices", deviceId); 
        deleteDeviceIdRowProvisional("sp_zoombak100_101_interval_config", deviceId);
        deleteDeviceIdRowProvisional("admin_devices_authorization_history", deviceId);
        deleteDeviceIdRowProvisional("sp_zoombak100_101_functions_speed", deviceId);
        deleteDeviceIdRowProvisional("sp_zoombak100_101_functions_lowbatt", deviceId);
        deleteDeviceIdRowProvisional("sp_zoombak100_101_functions_poweroff", deviceId);
        deleteDeviceIdRowProvisional("sp_zoombak100_101_functions_tracking", deviceId);
        // These two tables key the device by element_id and device_id rather than iddevice, so
        // they use the general helper with an explicit column.
        deleteRowFromTable("admin_clients_groups", "element_id", deviceId);
        deleteRowFromTable("devices_synchronization", "device_id", deviceId);
      
    }
    
     /**
      * Deletes all rows of the table whose column equals rowId. Identifiers cannot be bind
      * variables, so table and column are joined into the SQL text and only the id is bound; the
      * callers here pass fixed names. Errors are swallowed without being printed.
      */
     public void deleteRowFromTable(String table, String column, int rowId)
    {
        PreparedStatement s=null;
        try
        {
            String comando="delete from "+table+" where ("+column+"=?);";
            s=appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, rowId);
            s.executeUpdate();
            try{s.close();}catch(Exception ex){}
        }
        catch(Exception e)
        {
            try{s.close();}catch(Exception ex){}
        }
        
    }

    /**
     * Shorthand for deleteRowFromTable with the column fixed to iddevice. Deleting zero rows is
     * not treated as an error.
     */
    public void deleteDeviceIdRowProvisional(String table, int deviceId)
    {
        PreparedStatement s=null;
        try
        {
            String comando="delete from "+table+" where (iddevice=?);";
            s=appController.dataBaseController.conn.prepareStatement(comando);
            s.setInt(1, deviceId);
            s.executeUpdate();
            try{s.close();}catch(Exception ex){}
        }
        catch(Exception e)
        {
            try{s.close();}catch(Exception ex){}
        }
    }
    
      /**
       * Changes only the MSISDN of the detail row. Returns true only when executeUpdate reports
       * exactly one row: an unknown iddevice gives 0 and so false, and any exception also gives
       * false.
       */
      public boolean editZoombak100_101CommParams(int iddevice, String MSISDN)
    {
        PreparedStatement s=null;
        try
        {
            String comando="update devices_zoombak100_101 set MSISDN=? where iddevice=?";
            s=appController.dataBaseController.conn.prepareStatement(comando);
            s.setString(1,MSISDN);
            s.setInt(2, iddevice);
            int rows=s.executeUpdate();
            try{s.close();}catch(Exception e){}
            
            // Example: for iddevice 57 with one detail row, rows is 1 and the result is true.
            if(rows!=1)
            {
               return false; 
            }
            return true;
        }
        catch(Exception e)
        {
            try{s.close();}catch(Exception ex){}
            e.printStackTrace();
            return false;
        }
    }
    
}
