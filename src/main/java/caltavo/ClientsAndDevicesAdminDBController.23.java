package caltavo;

import lorvonix.ActiveServicesObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import support.ConfigurationSupport;
import support.SupportCase;

/**
 * Data access for clients, devices, service status and support cases. Every method runs on the
 * shared conn and never closes it. On any exception a method prints the stack trace and returns
 * null, false or 0 instead of throwing, except getFilteredSupportCasesTable, which parses its id
 * filters before entering its try block.
 */
public class ClientsAndDevicesAdminDBController{

    //Main conn
    public Connection conn = null;

    /**
     * LIKE "" matches only empty strings, so a NULL column does not count as incomplete. Only
     * services with status_id 2 are included. The type column is selected, but brand is tested in
     * its place.
     */
    public ArrayList getDevicesWithIncompleteData(){
        ArrayList arrayInfo =new ArrayList();
        try{
            String command="SELECT clients.name,clients.lastname,devices.iddevice,admin_vehicle_data.type,admin_vehicle_data.model,admin_vehicle_data.year,admin_vehicle_data.color,admin_vehicle_data.license,\n" +
                    "admin_vehicle_data.serial_number FROM admin_vehicle_data \n" +
                    "join devices on devices.iddevice=admin_vehicle_data.device_id\n" +
                    "join clients on clients.clientId=devices.userid\n" +
                    "join admin_services on admin_services.id=devices.service_id\n" +
                    "where (admin_vehicle_data.brand like \"\" or admin_vehicle_data.model like \"\" or admin_vehicle_data.year like \"\" \n" +
                    "or admin_vehicle_data.color like \"\" or admin_vehicle_data.license like \"\" or admin_vehicle_data.serial_number like \"\") and admin_services.status_id=2;";

            PreparedStatement ps = conn.prepareStatement(command);
            ResultSet r = ps.executeQuery();
            boolean activeStatus=false;
            while (r.next()) {
                String nameClient = r.getString(1);
                String lastNameClient = r.getString(2);
                Integer idDevice = r.getInt(3);
                String type = r.getString(4);
                String model = r.getString(5);
                String year = r.getString(6);
                String color= r.getString(7);
                String license= r.getString(8);
                String serialNumber=r.getString(9);
                ActiveServicesObject newObject=new ActiveServicesObject(idDevice,nameClient,lastNameClient,type, model, year, color, license, serialNumber);
                arrayInfo.add(newObject);
            }
            r.close();
            ps.close();
            return arrayInfo;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Existence check: true as soon as one row exists for the device; the id read is not used
     * further.
     */
    public boolean getIfPanicNotificationExists(int deviceId){
        Integer id=0;
        try {
            //locator.sp_priberio_st300_digital_enabled_input_events
            String comando = "SELECT id FROM locator.sp_priberio_st300_digital_enabled_input_events where device_id=?;";
            PreparedStatement s=conn.prepareStatement(comando);
            s.setInt(1,deviceId);
            ResultSet r=s.executeQuery();
            if (r.next()){
                id=r.getInt(1);
                return true;
            }
            r.close();
            s.close();
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Returns the ids that occur exactly once across both tables together. Because UNION ALL keeps
     * duplicates, an id found in devices and once in the history counts 2 and is dropped. Example:
     * 7 only in devices gives count 1 and is returned; 8 in both gives 2 and is skipped; 9 twice
     * in history gives 2 and is skipped. An id present only once in the history and not in devices
     * is also returned.
     */
    public ArrayList getDevicesThatDontHaveAMatchInMovedDevices(){
        ArrayList arrayInfo =new ArrayList();
        try{
            String command=" SELECT iddevice\n" +
                    "FROM (\n" +
                    "SELECT iddevice FROM devices\n" +
                    "UNION ALL\n" +
                    "SELECT device_id FROM admin_movement_devices_history\n" +
                    ") tbl\n" +
                    "GROUP BY iddevice\n" +
                    "HAVING count(*) = 1\n" +
                    "ORDER BY iddevice;";
            PreparedStatement ps = conn.prepareStatement(command);
            ResultSet r = ps.executeQuery();
            boolean activeStatus=false;
            while (r.next()) {
                Integer idDevice = r.getInt(1);
                arrayInfo.add(idDevice);
            }
            r.close();
            ps.close();
            return arrayInfo;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }

    }

    public ActiveServicesObject getInfoOfAllDevices(Integer idDevice){
        ActiveServicesObject newObject=null;
        try{

            // min() without GROUP BY collapses the joins into one row. If the device has no status
            // history, min() is NULL and getLong returns 0, so the date becomes the epoch.
            String command="SELECT clients.alias,clients.name,clients.lastname,admin_services.status_id,min(admin_service_status_history.time_millis_utc),admin_service_status_history.time_text\n" +
                    "                    FROM devices\n" +
                    "                    join clients on clients.clientId=devices.userid\n" +
                    "                    left join admin_services on admin_services.id=devices.service_id \n" +
                    "                    left join admin_service_status_history on admin_services.id=admin_service_status_history.service_id\n" +
                    "                    where devices.iddevice=?";
            boolean activeStatus=false;
            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1,idDevice);
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                String nameClient = r.getString(2);
                String lastNameClient = r.getString(3);
                Long date = r.getLong(5);
                Integer statusId= r.getInt(4);
                String clientAlias=r.getString(1);
                // type and model are passed empty, and the year slot carries the formatted
                // first-status date. The loop keeps only the last row; if the device is not found,
                // null is returned.
                newObject=new ActiveServicesObject(idDevice,nameClient,lastNameClient,"", "", new Date(date).toString(), statusId,clientAlias,0);
            }
            r.close();
            ps.close();
            return newObject;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }

    }

    public boolean insertServiceStatusHistory(int serviceId,int serviceStatus,String comments,long time,int admin_user,String timeInText){
        try {
            String comando="INSERT INTO locator.admin_service_status_history\n" +
                    "(service_id,\n" +
                    "status_id,\n" +
                    "time_text,\n" +
                    "time_millis_utc,\n" +
                    "comments,\n" +
                    "admin_user)\n" +
                    "VALUES\n" +
                    "(?,\n" +
                    "?,\n" +
                    "?,\n" +
                    "?,\n" +
                    "?,\n" +
                    "?);";
            PreparedStatement s=conn.prepareStatement(comando);
            s.setInt(1,serviceId);
            s.setInt(2,serviceStatus);
            s.setString(3,timeInText);
            s.setLong(4,time);
            s.setString(5,comments);
            s.setInt(6,admin_user);
            int rows=s.executeUpdate();
            s.close();
            // Success means exactly one inserted row.
            if (rows !=1)
                return false;
            else
                return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }
    
     public Integer storeNewSupportCase(int clientId,Long timeMillis,String status,Long statusTimeMillis,String statusDateTime,String comments,String initialSatisfactionLevel, String currentSatisfactionLevel, Integer initialAdminUser,Integer currentAdminUser,String reasonCase,String caseReceivedBy,Integer deviceId,Integer adminUserResponsible)
     {
         // Stays 0 if the driver returns no generated key, so 0, not null, comes back in that
         // case; null is returned on exceptions.
         Integer generatedId=0;
         try {
              String comando="INSERT INTO locator.admin_support_case_current_info\n" +
                        "(customer_id,\n" +
                        "initial_timedate_millis,\n" +
                        "case_status,\n" +
                        "status_timedate_millis,\n" +
                        "status_timedate_text,\n" +
                        "problem_description,\n" +
                        "initial_satisfaction_level,\n" +
                        "current_satisfaction_level,\n" +
                        "initial_admin_user,\n" +
                        "current_admin_user,reason_case, case_received_by,device_id,responsible_admin_user)\n" +
                        "VALUES\n" +
                        "(?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?);";
                 
                 // RETURN_GENERATED_KEYS is required, or getGeneratedKeys below yields no case id.
                 PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
                 s.setInt(1,clientId);
                 s.setLong(2,timeMillis);
                 s.setString(3,status);
                 s.setLong(4,statusTimeMillis);
                 s.setString(5,statusDateTime);
                 s.setString(6, comments);
                 s.setString(7, initialSatisfactionLevel);
                 s.setString(8, currentSatisfactionLevel);
                 s.setInt(9, initialAdminUser);
                 s.setInt(10, currentAdminUser);
                 s.setString(11, reasonCase);
                 s.setString(12, caseReceivedBy);
                 // setInt unboxes deviceId, initialAdminUser, currentAdminUser and
                 // adminUserResponsible, so passing null throws and the method returns null.
                 s.setInt(13, deviceId);
                 s.setInt(14,adminUserResponsible);
                 
                 s.executeUpdate(); 
                ResultSet rs = s.getGeneratedKeys();
                if (rs.next()) {
                          generatedId=rs.getInt(1);
                          System.out.println("EL ID GENERADO ES "+generatedId);
                        } 
                rs.close();
                s.close();
                if (generatedId !=-1)
                   return generatedId;
                  else
                   return null;
         }catch (Exception e){
            e.printStackTrace();
            return null;
        }
     }
     
     /**
      * Adds one entry to a case's history. The value passed as initialSatisfactionLevel is stored
      * as that entry's satisfaction_level. Returns the new row id, 0 when no key comes back, or
      * null on error.
      */
     public Integer storeHistorySupportCase(int caseId,Long statusTimeMillis,String statusTimeText,String caseStatus, String comments, String initialSatisfactionLevel,  Integer currentAdminUser)
     {
         Integer generatedId=0;
         try {
              String comando="INSERT INTO locator.admin_support_case_history\n" +
                                    "(\n" +
                                    "case_id,\n" +
                                    "status_timedate_millis,\n" +
                                    "status_timedate_text,\n" +
                                    "case_comments,\n" +
                                    "satisfaction_level,\n" +
                                    "admin_user)\n" +
                                    "VALUES\n" +
                                    "(\n" +
                                    "?,\n" +
                                    "?,\n" +
                                    "?,\n" +
                                    "?,\n" +
                                    "?,\n" +
                                    "?);";
                 
                 PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
                 s.setInt(1,caseId);
                 s.setLong(2,statusTimeMillis);
                 s.setString(3, statusTimeText);
                 s.setString(4, comments);
                 s.setString(5, initialSatisfactionLevel);
                 s.setInt(6,currentAdminUser);
                 s.executeUpdate(); 
                ResultSet rs = s.getGeneratedKeys();
                if (rs.next()) {
                          generatedId=rs.getInt(1);
                        } 
                rs.close();
                s.close();
                if (generatedId !=-1)
                   return generatedId;
                  else
                   return null;
         }catch (Exception e){
            e.printStackTrace();
            return null;
        }
     }
     
         /**
          * Newest first. The responsible admin's full name comes from a scalar subquery, and the
          * left joins keep cases that have no matching admin or client.
          */
         public ArrayList getHistoricCustomerSupportCasesData(Integer clientId)
     {
        ArrayList arrayInstallation =new ArrayList();
        try{
            
            String command="SELECT admin_support_case_current_info.status_timedate_millis,admin_support_case_current_info.case_status,admin_support_case_current_info.problem_description,admin_support_case_current_info.current_satisfaction_level,admin_support_case_current_info.current_admin_user,admin_support_case_current_info.case_id, admin_users.name,admin_users.lastname,clients.country,admin_support_case_current_info.reason_case,admin_support_case_current_info.device_id, (select CONCAT( admin_users.name, \" \", admin_users.lastname ) AS fullname  from admin_users where admin_users.idLogin=admin_support_case_current_info.responsible_admin_user) \n" +
                            "FROM admin_support_case_current_info\n"+
                            " left join admin_users on admin_users.idLogin=admin_support_case_current_info.current_admin_user"+
                            "  left join clients on clients.clientId=admin_support_case_current_info.customer_id "+
                            "where admin_support_case_current_info.customer_id=? order by admin_support_case_current_info.status_timedate_millis desc;";
            PreparedStatement ps=conn.prepareStatement(command);
            ps.setInt(1,clientId);
            ResultSet r=ps.executeQuery();
            while(r.next())
            {
               Long date=r.getLong(1);
               String caseStatus=r.getString(2);
               String comments=r.getString(3);
               String satisfactionLevel=r.getString(4);
               String adminUser=r.getString(5);
               Integer caseId=r.getInt(6);
               String name=r.getString(7);
               String lastName=r.getString(8);
               Integer country=r.getInt(9);
               String reason=r.getString(10);
               // This tests the clientId argument, not the row, so the override applies to every
               // row alike.
               if (clientId==0)
               {
                   country=1;
               }
               else if (clientId==-1)
                   country=5;
               Integer deviceId=r.getInt(11);
               String responsibleName=r.getString(12);
               SupportCase info=new SupportCase(date,comments,satisfactionLevel,adminUser,caseId,name+" "+lastName,country,caseStatus,reason,deviceId,responsibleName);
               
               arrayInstallation.add(info);
            }
            r.close();
            ps.close(); 
            return arrayInstallation;
        }catch (Exception e){
        e.printStackTrace();
        return null;
        }
     }
     
          /**
           * countryId is copied as given into each entry; rows come in database order, with no
           * ORDER BY.
           */
          public ArrayList getCaseHistory(int countryId,Integer caseId)
     {
        ArrayList arrayInstallation =new ArrayList();
        try{
            String command="SELECT \n" +
"    admin_support_case_history.status_timedate_millis,\n" +
"    admin_support_case_history.case_comments,\n" +
"    admin_support_case_history.satisfaction_level,\n" +
"    admin_support_case_history.admin_user,\n" +
"    admin_users.name,\n" +
"    admin_users.lastname,admin_support_case_history.id,admin_support_case_history.case_received_by\n" +
"FROM locator.admin_support_case_history "
                            + " left join admin_users on admin_users.idLogin=admin_support_case_history.admin_user "
                            + " where case_id=?;";
            PreparedStatement ps=conn.prepareStatement(command);
            ps.setInt(1,caseId);
            ResultSet r=ps.executeQuery();
            while(r.next())
            {
               Long date=r.getLong(1);
               String comments=r.getString(2);
               String satisfactionLevel=r.getString(3);
               String adminUser=r.getString(4);
               String name=r.getString(5);
               String lastName=r.getString(6);
               Integer commentId=r.getInt(7);
               String caseReceivedBy=r.getString(8);
               SupportCase info=new SupportCase(date,comments,satisfactionLevel,adminUser,caseId,name+" "+lastName,countryId,commentId,caseReceivedBy);
               arrayInstallation.add(info);
            }
            r.close();
            ps.close(); 
            return arrayInstallation;
        }catch (Exception e){
        e.printStackTrace();
        return null;
        }
     }
          /**
           * Overwrites the case's current state; the history table is not touched here. Returns 1
           * even when no row matches caseId, and 0 only on an exception.
           */
          public Integer updateSupportCase(int caseId,String status,Long statusTimeMillis,String statusDateTime,String comments,String currentSatisfactionLevel,Integer currentAdminUser,String caseReceivedBy,Integer responsibleAdminUser){
        Integer generatedId=0;
        try {
            String comando="UPDATE locator.admin_support_case_current_info\n" +
                                "SET\n" +
                                "case_status = ?,\n" +
                                "status_timedate_millis =?,\n" +
                                "status_timedate_text = ?,\n" +
                                "problem_description = ?,\n" +
                                "current_satisfaction_level = ?,\n" +
                                "current_admin_user = ?, \n"+
                                "case_received_by = ?, \n"+
                                "responsible_admin_user = ? \n" +
                                "WHERE case_id =? ;";
            PreparedStatement s=conn.prepareStatement(comando);
            s.setString(1,status);
            s.setLong(2, statusTimeMillis);
            s.setString(3, statusDateTime);
            s.setString(4,comments);
            s.setString(5,currentSatisfactionLevel);
            s.setInt(6,currentAdminUser);
            s.setString(7, caseReceivedBy);
            // Unboxing: a null responsibleAdminUser or currentAdminUser throws and yields 0.
            s.setInt(8, responsibleAdminUser);
            s.setInt(9,caseId);
            s.executeUpdate();
            s.close();
            return 1;
        }catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
              /**
               * Each null argument drops its filter. ticketId and deviceId must be numeric text:
               * Integer.parseInt runs before the try block, so a bad value throws
               * NumberFormatException to the caller instead of returning null.
               */
              public ArrayList getFilteredSupportCasesTable(String ticketId,String deviceId,String status,String email,Long dateA,Long dateB)
    {
        PreparedStatement ps = null;
        ResultSet r=null;
       ArrayList arrayInstallation =new ArrayList();
       Vector types=new Vector();
       Vector values=new Vector();
       StringBuffer conditions=new StringBuffer();
       types.add("int");
       values.add(0);
       // Always-true seed condition (case ids are compared against 0), so every optional filter
       // below can start with AND. types and values must stay in the same order as the ? markers
       // appended to conditions, because setStatementParameters binds them by position.
       conditions.append("(t1.case_id >=?)");
       if (ticketId!=null)
       {
           types.add("int");
           values.add(Integer.parseInt(ticketId));
          // The fragment has no leading space; it follows directly after ")" in the SQL, which
          // still parses.
          conditions.append("AND (t1.case_id = ?)");
       }
           if (deviceId!=null)
            {
           types.add("int");
           values.add(Integer.parseInt(deviceId));
          conditions.append("AND (t1.device_Id = ?)");
            }
              if (status!=null)
            {
           types.add("String");
           // Wrapped in % so the status matches as a substring, e.g. "pen" matches "Open".
           values.add("%"+status+"%");
          conditions.append(" AND (t1.case_status like ?)");
            }
                 if (email!=null)
            {
           // The email filter has two placeholders, one per mail column, so the same pattern is
           // added twice.
           types.add("String");
           values.add("%"+email+"%");
           types.add("String");
           values.add("%"+email+"%");
          conditions.append(" AND (t2.mail1 like ? OR t2.mail2 like ?) ");
            }
              if (dateA!=null)
            {
           types.add("long");
           values.add(dateA);
          conditions.append(" AND (t1.status_timedate_millis >= ?)");
            }
                 if (dateB!=null)
            {
           types.add("long");
           values.add(dateB);
          conditions.append(" AND (t1.status_timedate_millis <= ?)");
            }
            try{
            
            String command="SELECT t1.status_timedate_millis,t1.case_status,t1.problem_description,"
                        + "                                   t1.current_satisfaction_level,t1.current_admin_user,t1.case_id,\n"
                        + "                                   admin_users.name,admin_users.lastname,t2.country,t1.reason_case,t2.name,t2.lastname,t1.customer_id,t2.mail1,t2.mail2,t1.device_id,  (select CONCAT( admin_users.name, \" \", admin_users.lastname ) AS fullname  from admin_users where admin_users.idLogin=t1.responsible_admin_user) \n" +
"                                  FROM admin_support_case_current_info t1\n"+
"                             left join admin_users on admin_users.idLogin=t1.current_admin_user \n"+
"                                 left join clients t2 on t2.clientId=t1.customer_id \n"+
"                                  left join admin_support_devices_configurations on t1.device_id=admin_support_devices_configurations.idDevice \n"+
              " where ("+ conditions +") order by t1.status_timedate_millis;";
            ps=conn.prepareStatement(command);
            setStatementParameters(ps, types, values);
            // Prints the SQL with ? markers, not the bound values.
            System.out.println(command);
            r=ps.executeQuery();
              while(r.next())
        {
               Long date=r.getLong(1);
               String caseStatus=r.getString(2);
               String comments=r.getString(3);
               String satisfactionLevel=r.getString(4);
               String adminUser=r.getString(5);
               Integer caseId=r.getInt(6);
               String nameAdminUser=r.getString(7);
               String lastNameAdminUser=r.getString(8);
               Integer country=r.getInt(9);
               String reason=r.getString(10);
               String nameClient=r.getString(11);
               String lastNameClient=r.getString(12);
               Integer clientId=r.getInt(13);
               String mail1=r.getString(14);
               String mail2=r.getString(15);
               Integer deviceId2=r.getInt(16);
               String adminResponsible=r.getString(17);
               // A null name part or mail part becomes the text "null" in the joined string.
               nameClient=nameClient+" "+lastNameClient;
               mail1=mail1+" "+mail2;
               // clientId 0 and -1 get a fixed label and country instead of the joined client
               // data; only 0 also clears the mail text.
               if (clientId==0)
               {
                   nameClient="NOT A CUSTOMER";
                   country=1;
                   mail1="";
               }
               else if (clientId==-1)
               {
                   nameClient="NOT A CUSTOMER";
                   country=5;
               }
               SupportCase info=new SupportCase(date,comments,satisfactionLevel,adminUser,caseId,nameAdminUser+" "+lastNameAdminUser,country,caseStatus,reason,nameClient,clientId,
               mail1, deviceId2, adminResponsible);
               
               arrayInstallation.add(info);
        }
        r.close();
        ps.close();  
        return arrayInstallation;
    }catch (Exception e){
        e.printStackTrace();
        return null;
        }
        
    }
     /**
      * Only cases whose status is exactly "Open", oldest first, capped at 5000 rows.
      */
     public ArrayList getOpenCasesSupport(){
        ArrayList arrayInstallation =new ArrayList();
        try{
            
            String command="SELECT admin_support_case_current_info.status_timedate_millis,admin_support_case_current_info.case_status,admin_support_case_current_info.problem_description,                                       \n"+
"admin_support_case_current_info.current_satisfaction_level,admin_support_case_current_info.current_admin_user,admin_support_case_current_info.case_id,      \n"+
"admin_users.name,admin_users.lastname,clients.country,admin_support_case_current_info.reason_case,clients.name,clients.lastname,admin_support_case_current_info.customer_id,clients.mail1,clients.mail2,admin_support_case_current_info.device_id, \n"+
" (select CONCAT( admin_users.name, \" \", admin_users.lastname ) AS fullname  from admin_users where admin_users.idLogin=admin_support_case_current_info.responsible_admin_user)                                     \n"+
" FROM admin_support_case_current_info                                       \n "+
"left join admin_users on admin_users.idLogin=admin_support_case_current_info.current_admin_user                                                                               \n "+
"left join clients on clients.clientId=admin_support_case_current_info.customer_id                                         \n "+
"left join admin_support_devices_configurations on admin_support_case_current_info.device_id=admin_support_devices_configurations.idDevice                                 \n "+
"where admin_support_case_current_info.case_status=? order by admin_support_case_current_info.status_timedate_millis asc LIMIT 0, 5000";
            
            PreparedStatement ps=conn.prepareStatement(command);
            ps.setString(1,"Open");
            ResultSet r=ps.executeQuery();
            while(r.next())
            {
               Long date=r.getLong(1);
               String caseStatus=r.getString(2);
               String comments=r.getString(3);
               String satisfactionLevel=r.getString(4);
               String adminUser=r.getString(5);
               Integer caseId=r.getInt(6);
               String nameAdminUser=r.getString(7);
               String lastNameAdminUser=r.getString(8);
               Integer country=r.getInt(9);
               String reason=r.getString(10);
               String nameClient=r.getString(11);
               String lastNameClient=r.getString(12);
               Integer clientId=r.getInt(13);
               String mail1=r.getString(14);
               String mail2=r.getString(15);
               Integer deviceId=r.getInt(16);
               String responsible=r.getString(17);
               nameClient=nameClient+" "+lastNameClient;
               mail1=mail1+" "+mail2;
               
               // Same placeholder-customer handling as in the filtered search.
               if (clientId==0)
               {
                   nameClient="NOT A CUSTOMER";
                   country=1;
                   mail1="";
               }
               else if (clientId==-1)
               {
                   nameClient="NOT A CUSTOMER";
                   country=5;
               }
               SupportCase info=new SupportCase(date,comments,satisfactionLevel,adminUser,caseId,nameAdminUser+" "+lastNameAdminUser,country,caseStatus,reason,nameClient,clientId,
               mail1,deviceId,responsible);
               
               arrayInstallation.add(info);
            }
            r.close();
            ps.close(); 
            return arrayInstallation;
        }catch (Exception e){
        e.printStackTrace();
        return null;
        }
     }
      /**
       * Records one configuration entry for a device and returns its generated id, 0 if no key is
       * returned, or null on error.
       */
      public Integer storeConfigurationSupport(int deviceId,Long statusTimeMillis,String statusTimeText,String configuration, int userId)
      {
          Integer generatedId=0;
        try {
            String comando="INSERT INTO locator.admin_support_devices_configurations\n" +
                                        "(idDevice,\n" +
                                        "date_millis,\n" +
                                        "date_string,\n" +
                                        "configuration,admin_user_id)\n" +
                                        "VALUES\n" +
                                        "(?,\n" +
                                        "?,\n" +
                                        "?,\n" +
                                        "?,\n" +
                                        "?);";
            PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            s.setInt(1,deviceId);
            s.setLong(2,statusTimeMillis);
            s.setString(3,statusTimeText);
            s.setString(4,configuration); 
            s.setInt(5, userId);
            s.executeUpdate(); 
            ResultSet rs = s.getGeneratedKeys();
            if (rs.next()) {
                      generatedId=rs.getInt(1);
                    } 
            rs.close();
            s.close();
            if (generatedId !=-1)
               return generatedId;
              else
               return null;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
      }
      /**
       * Rows come in database order, with no ORDER BY.
       */
      public ArrayList getDeviceConfigurationHistory(int deviceId)
      {
          ArrayList arrayInstallation =new ArrayList();
        try{
            
            String command="SELECT\n" +
"    admin_support_devices_configurations.date_millis,\n" +
"    admin_support_devices_configurations.configuration,\n" +
"    admin_users.name,\n" +
"admin_users.lastname FROM admin_support_devices_configurations"+
" left join admin_users on admin_support_devices_configurations.admin_user_id=admin_users.idLogin"+
" where admin_support_devices_configurations.idDevice=?;";
            
            PreparedStatement ps=conn.prepareStatement(command);
            ps.setInt(1,deviceId);
            ResultSet r=ps.executeQuery();
            while(r.next())
            {
               Long date=r.getLong(1);
               String configuration=r.getString(2);
               String name=r.getString(3);
               String lastName=r.getString(4);
               // dateIssued is built from the current time at read, not from the row's
               // date_millis, so every entry in one call gets nearly the same text.
               Calendar calendar=Calendar.getInstance();
               calendar.setTimeInMillis(System.currentTimeMillis());
               calendar.setTimeZone(TimeZone.getTimeZone("America/Colombia"));
               // Example output: 2024-03-05 14:30.
               SimpleDateFormat f=new SimpleDateFormat("yyyy-MM-dd' '"+"HH:mm");
               String dateIssued=f.format(calendar.getTimeInMillis());
               
               ConfigurationSupport info=new ConfigurationSupport(date,configuration,name+" "+lastName,dateIssued);
               
               arrayInstallation.add(info);
            }
            r.close();
            ps.close(); 
            return arrayInstallation;
        }catch (Exception e){
        e.printStackTrace();
        return null;
        }
      }
}
