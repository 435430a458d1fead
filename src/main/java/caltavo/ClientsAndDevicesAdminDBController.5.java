package caltavo;
import basic_objects.ClientInfo;
import basic_objects.CountryInfo;
import basic_objects.EmergencyAlert;
import basic_objects.GPSLocatorUserInfo;
import basic_objects.TreeGroup;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Reads and writes client, device, service, group, and emergency alert
 * records through a shared JDBC connection.
 */
public class ClientsAndDevicesAdminDBController  {

    public Connection conn =null;
     /**
     * Gets all the countries that the describes the domain
     * @param domainId the domain id
     * @return The domain countries
     */
    public Vector getAllDomainCountries(int domainId){
        PreparedStatement ps=null;
        ResultSet r=null;
        Vector domainCountries=new Vector();
        try{

            String comando="select admin_countries.* from admin_domains_countries join admin_countries on (admin_domains_countries.countryId=admin_countries.countryId) "+
                " where (admin_domains_countries.domainId=?)";
            ps=conn.prepareStatement(comando);
            ps.setInt(1, domainId);
            r=ps.executeQuery();
            // Columns are read by position, so the order of the admin_countries columns must match
            // indices 1 to 8.
            while(r.next()){
                try{
                    int countryId=r.getInt(1);
                    String countryName=r.getString(2);
                    float centerLat=r.getFloat(3);
                    float centerLon=r.getFloat(4);
                    int zoomLevel=r.getInt(5);
                    String defaultTimeZone=r.getString(6);
                    String countryCode=r.getString(7);
                    String languageCode=r.getString(8);
                    domainCountries.addElement(new CountryInfo(countryId, countryName, centerLat, centerLon, zoomLevel, defaultTimeZone, countryCode, languageCode));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            try{ps.close(); }catch(Exception es){};
            try{r.close(); }catch(Exception es){};
            return domainCountries;

        }catch(Exception ex){
            ex.printStackTrace();
            try{ps.close(); }catch(Exception es){};
            try{r.close(); }catch(Exception es){};
            // Null means the query failed, while an empty vector means the domain has no
            // countries.
            return null;
        }
     }

    /**
     * Gets information about a country
     * @param countryId the country id
     * @return the country information
     */
    public CountryInfo getCountryInfo(int countryId){

        PreparedStatement ps=null;
        ResultSet r=null;
        CountryInfo country=null;
        try{
            String comando="select * from admin_countries where (countryId=?)";
            ps=conn.prepareStatement(comando);
            ps.setInt(1, countryId);
            r=ps.executeQuery();
            // When the id is not found the method returns null, the same value used for an error.
            if(r.next()){
                try{
                    String countryName=r.getString(2);
                    float centerLat=r.getFloat(3);
                    float centerLon=r.getFloat(4);
                    int zoomLevel=r.getInt(5);
                    String defaultTimeZone=r.getString(6);
                    String countryCode=r.getString(7);
                    String languageCode=r.getString(8);
                    country=new CountryInfo(countryId, countryName, centerLat, centerLon, zoomLevel, defaultTimeZone, countryCode, languageCode);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            try{ps.close(); }catch(Exception es){};
            try{r.close(); }catch(Exception es){};
            return country;
        }catch(Exception ex){
            ex.printStackTrace();
            try{ps.close(); }catch(Exception es){};
            try{r.close(); }catch(Exception es){};
            return null;
        }
    }

     /**
     * Gets the diferent models used by a client
     * @param clientId Client id
     * @return The diferent models used by the client
     */
    public Vector getAllDiferentModelsUsedByAClient(int clientId){
        Vector models=new Vector();
        ResultSet r=null;
        PreparedStatement s=null;
        try{
            // Distinct gives each model once however many of the client's devices use it.
            String comando="SELECT distinct model FROM devices where userId=?;";
            s= conn.prepareStatement(comando);
            s.setInt(1,clientId);
            r=s.executeQuery();
            while (r.next()){
                try{
                    Integer modelId = r.getInt(1);
                    models.addElement(modelId);
                }catch(Exception e){}
            }
            r.close();
            s.close();
            return models;
        }catch (Exception e){
            e.printStackTrace();
            try{r.close();s.close();}catch(Exception ex){}
            return null;
        }
    }


    /**
     * Its change the device status (authorized)
     * @param deviceId The device id
     * @param active 1 for active, 0 for none
     * @return true if is ok, false in other case
     */
    public boolean editDeviceStatus(int deviceId,int active){
        try{
            String comando="update devices set authorized=? where iddevice=?";
            PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            s.setInt(1, active);
            s.setInt(2, deviceId);
            int rows=s.executeUpdate();
            s.close();
            // Exactly one row must change; an unknown id gives zero rows and returns false. Some
            // drivers count a row whose value is already set as unchanged, which would also give
            // false.
            if(rows!=1){return false;}
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }

    }
    /**
     * Its update the nick and color of the device
     * @param deviceId the device id
     * @param nick
     * @param color
     * @return true if ok, false in other case
     */
    public boolean editDeviceGeneralParameters(int deviceId,String nick,String color){
        try{

            String comando="update devices set nick=?, color=? where iddevice=?";
            PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            s.setString(1,nick);
            s.setString(2, color);
            s.setInt(3, deviceId);
            int rows=s.executeUpdate();
            s.close();
            if(rows!=1){return false;}
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Its update the service name
     * @param serviceId The service id
     * @param name The service name (to update)
     * @return true if ok, false in other case
     */
    public boolean editServiceGeneralParameters(int serviceId,String name){
        try{

            String comando="update admin_services set name=? where id=?";
            PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            s.setString(1,name);
            s.setInt(2, serviceId);
            int rows=s.executeUpdate();
            s.close();
            if(rows!=1){return false;}
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }

    }
    /**
     * Its release the device from  a service
     * @param deviceId The device id
     * @return true if ok, false in other case
     */
    public boolean releaseDevice(int deviceId){
        try{
            // A service_id of 0 is the free state that assignDeviceToService requires before it
            // will assign the device again.
            String comando="update devices set service_id=0 where (iddevice=?)";
            PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            s.setInt(1,deviceId);
            int rows=s.executeUpdate();
            s.close();
            if(rows!=1){return false;}
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Its assign a device to a service
     * @param serviceId The service id
     * @param deviceId The device id
     * @return true if ok, false in other case
     */
    public boolean assignDeviceToService(int serviceId,int deviceId){
        try{
            // The service_id=0 condition lets only a free device be assigned; a device already
            // held by a service updates no rows and the method returns false.
            String comando="update devices set service_id=? where (iddevice=? and service_id=0)";
            PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            s.setInt(1,serviceId);
            s.setInt(2,deviceId);
            int rows=s.executeUpdate();
            s.close();
            if(rows!=1){return false;}
            return true;

        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Store a new group in the groups clients tree of the database
     * @param parentId The parent group id
     * @param type The type of group
     * @param clientId the client id
     * @param name The group name
     * @param deviceId The device id
     * @return The new group id
     */
    public Integer storeNewGroupInTree(int parentId,String type,int clientId,String name,int deviceId){
        try{
            String update="insert into admin_clients_groups (parent_id, type, client_id, name, device_id) values (?,?,?,?,?)";
            // -1 stands for no key returned, and the method then gives null instead of an id.
            int generatedId=-1;
            PreparedStatement s=conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);

            s.setInt(1,parentId);
            s.setString(2, type);
            s.setInt(3, clientId);
            s.setString(4, name);
            s.setInt(5, deviceId);
            s.executeUpdate();
            ResultSet rs=s.getGeneratedKeys();

            if(rs.next()){
                generatedId=rs.getInt(1);
            }
            rs.close();
            s.close();
            // Null means the insert produced no generated key or failed.
            if(generatedId==-1){return null;}
            return new Integer(generatedId);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Store a new device in the general table for devices synchronization synchronization
     * @param deviceId The device id
     * @return true if all ok, false in other case
     */
    public boolean storeNewDeviceInGeneralSyncTable(int deviceId){
        try{

            // A new device starts with last_sync_ok and next_sync at 0.
            String update="insert into devices_synchronization (device_id, last_sync_ok, next_sync) values (?,0,0)";
            PreparedStatement s=conn.prepareStatement(update);
            s.setInt(1,deviceId);
            // A second insert for the same device either adds a duplicate row or fails with false,
            // depending on the table's keys.
            s.executeUpdate();
            s.close();
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Store a new group in the zones clients tree of the database
     * @param parentId The parent group id
     * @param type The type of group
     * @param userId the user id
     * @param name The group name
     * @param zoneId The zone id
     * @return The new group id
     */
    public Integer storeNewZoneGroupInTree(int parentId,String type,int userId,String name,int zoneId){
        try{
            String update="insert into admin_zones_groups (parent_id, type, user_id, name, zone_id) values (?,?,?,?,?)";
            int generatedId=-1;
            PreparedStatement s=conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);

            s.setInt(1,parentId);
            s.setString(2, type);
            s.setInt(3, userId);
            s.setString(4, name);
            s.setInt(5, zoneId);
            s.executeUpdate();

            ResultSet rs=s.getGeneratedKeys();
            if(rs.next()){
                generatedId=rs.getInt(1);
            }

            rs.close();
            s.close();
            if(generatedId==-1){return null;}
            return new Integer(generatedId);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }

    }
    /**
     * Delete all the zones/groups of a user / device
     * @param userId The user id
     * @return true if ok, false in other case
     */
    public boolean deleteZoneGroupByUser(int userId){
        try{
            String update="delete from admin_zones_groups where user_id=? ;";
            PreparedStatement s=conn.prepareStatement(update);
            s.setInt(1,userId);
            // The method returns true even when no rows matched, so true does not mean anything
            // was deleted.
            s.executeUpdate();
            return true;
        }catch(Exception e){
            e.printStackTrace();
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Gets the principal group of a client
     * @param clientId Client id
     * @return The group (principal group or NULL)
     */
    public TreeGroup getClientMainGroup(int clientId){
        TreeGroup group=null;
         try{

            String comando="select  admin_clients_groups.element_id, admin_clients_groups.parent_id, admin_clients_groups.type, admin_clients_groups.client_id, "
                + "admin_clients_groups.name from admin_clients_groups where ( admin_clients_groups.client_id=? and admin_clients_groups.parent_id=?);";
            PreparedStatement s= conn.prepareStatement(comando);
            s.setInt(1, clientId);
            // A parent id of -1 marks a root node, so only the top-level group of the client is
            // matched.
            s.setInt(2, -1);
            ResultSet r=s.executeQuery();
            // Only the first root row is used if a client has more than one.
            if(r.next()){
                    int elementId=r.getInt(1);
                    int parentId=r.getInt(2);
                    String name=r.getString(5);
                    group=new TreeGroup(elementId, parentId, clientId, name);
                    r.close();
                    s.close();
            }
            return group;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Its used for add devices to database
     * @param userId Client id
     * @param model Model id
     * @param subModel SubModel
     * @param nick Nick of device
     * @param color Color of device
     * @param authorized Is authorized (allowed)
     * @param messageDistributor Message distributor
     * @param serialNumberType Serial number type
     * @param serialNumber Serial number
     * @param since Date since
     * @param planId Plan id
     * @param serviceId Service id
     * @return The new device id, null in other case
     */
    public Integer storeDeviceInDevicesBASICTable(int userId,int model,String subModel,String nick, String color,int authorized,int messageDistributor,String serialNumberType, String serialNumber ,long since, int planId,int serviceId){
        try{
            int generatedId=-1;
            // iddevice is given as NULL so the database assigns the new id, which is read back
            // through the generated keys.
            String comando="INSERT INTO devices (iddevice, userid, model,sub_model, nick, color,authorized,messageDistributor,"+
            " serial_number_type,serial_number,since, customer_plan,service_id) VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,? )";
            PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            s.setInt(1, userId);
            s.setInt(2, model);
            s.setString(3, subModel);
            s.setString(4, nick);
            s.setString(5, color);
            s.setInt(6, authorized);
            s.setInt(7, messageDistributor);
            s.setString(8, serialNumberType);
            s.setString(9,serialNumber);
            // since is bound as a long, so it is stored in whatever unit the caller passes.
            s.setLong(10,since);
            s.setInt(11, planId);
            s.setInt(12,serviceId);
            s.executeUpdate();

             ResultSet rs=s.getGeneratedKeys();
            if(rs.next()){
                generatedId=rs.getInt(1);
            }
            rs.close();
            s.close();
            if(generatedId==-1){return null;}
            return new Integer(generatedId);
        }catch (SQLException sqle){
            System.out.println(sqle);
            sqle.printStackTrace();
            return null;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }


      /**
     * Its used for add the basic services of a device to database
     * @param deviceId device_id
     * @param realTimeLocation real_time_location
     * @return true if ok, false in other case
     */
    public boolean storeDeviceInDevicesBASICServices(int deviceId, int realTimeLocation){
         PreparedStatement s=null;
         try{
            String comando="INSERT INTO device_basic_services (device_id, real_time_location) VALUES (?,? )";
            s=conn.prepareStatement(comando);
            s.setInt(1, deviceId);
            s.setInt(2, realTimeLocation);
            s.executeUpdate();
            return true;
        }catch (SQLException sqle){
            System.out.println(sqle);
            sqle.printStackTrace();
            return false;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }finally{ try{s.close();}catch(Exception es){}}

    }

    /**
     * Gets all the subaccounts of the client
     * @param client Client info
     * @return Vector with all sub-accounts of the client
     */
    public Vector getAllClientSubAccounts(ClientInfo client){

        try{
            String comando="select users_accounts.user_id,users_accounts.client_id,users_accounts.account_type,users_accounts.login,users_accounts.name,users_accounts.last_name,users_accounts.mail,"+
        "users_accounts.access_to_all_devices,users_accounts.center_lat,users_accounts.center_lon,users_accounts.zoom_level, users_accounts.special_style, users_accounts.language_code "+
        " from users_accounts where (users_accounts.client_id=? and users_accounts.account_type='sub');";
            PreparedStatement s=conn.prepareStatement(comando);
            s.setInt(1, client.clientId);
            // Only accounts whose type is 'sub' are returned; the main account is excluded.
            Vector subAccounts=new Vector();
            ResultSet r=s.executeQuery();
            while(r.next()){
                try{
                    int userId=r.getInt(1);
                    String accountType=r.getString(3);
                    String login=r.getString(4);
                    String name=r.getString(5);
                    String lastName=r.getString(6);
                    String mail=r.getString(7);
                    boolean accessToAllDevices=r.getBoolean(8);
                    Float centerLat=r.getFloat(9);
                    Float centerLon=r.getFloat(10);
                    int zoomLevel=r.getInt(11);
                    String styleName=r.getString(12);
                    String languageCode=r.getString(13);
                    // Every sub account takes the time zone and offset of the client that is
                    // passed in, not values from its own row.
                    GPSLocatorUserInfo userInfo=new GPSLocatorUserInfo(userId,client,accountType,login,name,lastName,
                            mail,accessToAllDevices,centerLat,centerLon,zoomLevel,client.timeZoneObject,
                            client.currentTimeZoneOffset, styleName, languageCode);
                    subAccounts.add(userInfo);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            r.close();
            s.close();
            return subAccounts;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

      /**
     * Deletes the relation between a subaccount and a device
     * @param userId User id
     * @param deviceId Device id
     * @return true if ok, false if not
     */
      public boolean deleteDevice_UserRelation(int userId,int deviceId){
        try{

            String update="delete from users_devices_allowed where (user_id=? and device_id=?)";
            PreparedStatement s=conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
            s.setInt(1,userId);
            s.setInt(2,deviceId);
            // Deleting a relation that does not exist still returns true.
            s.executeUpdate();
            s.close();
            return true;
        }catch(Exception e){
            return false;
        }
      }

    /**
     * Change the parent and client for a deviceId record in the 'admin_clients_groups' TREE
     * @param deviceId Device id
     * @param parentId The new parent id of the device record in the 'admin_clients_groups' TREE
     * @param clientId The new client id of the device record in the 'admin_clients_groups' TREE
     * @return true if ok, false if not
     */
    public boolean editDeviceParentAndCllient(int deviceId,int parentId,int clientId){
        try{
            // Every tree node that holds this device is moved, so a device appearing more than
            // once has all of its nodes changed together.
            String update="update admin_clients_groups set parent_id=?,client_id=? where device_id=? ;";
            PreparedStatement s=conn.prepareStatement(update);
            s.setInt(1,parentId);
            s.setInt(2,clientId);
            s.setInt(3,deviceId);
            s.executeUpdate();
            return true;
        }catch(Exception e){
            return false;
        }
    }
     /**
     * Gets the client main user info
     * @param clientId Client id
     * @return GPSLocatorUserInfo The main user info
     */
   public GPSLocatorUserInfo getCompleteMainUserInfo(int clientId){

     try{
        String comando = "select users_accounts.user_id,users_accounts.client_id,"
                + "users_accounts.account_type,users_accounts.login,users_accounts.name,"
                + "users_accounts.last_name,users_accounts.mail,users_accounts.access_to_all_devices,"
                + "users_accounts.center_lat,users_accounts.center_lon,users_accounts.zoom_level,"
                + "clients.name,clients.lastname,clients.timeZone,clients.image, "
                + "users_accounts.special_style, users_accounts.language_code, clients.units, "
                + " clients.is_master,  clients.alias "
                + " from users_accounts join clients on users_accounts.client_id=clients.clientid where"
                + " (users_accounts.client_id=? and users_accounts.account_type='main');";
        PreparedStatement s = conn.prepareStatement(comando);
        s.setInt(1, clientId);
        GPSLocatorUserInfo userInfo = null;
        ResultSet r = s.executeQuery();
        // With no main account row the method returns null, the same value used for an error.
        if (r.next()) {

            int userId = r.getInt(1);
            String accountType = r.getString(3);
            String login = r.getString(4);
            String name = r.getString(5);
            String lastName = r.getString(6);
            String mail = r.getString(7);
            boolean accessToAllDevices = r.getBoolean(8);
            Float centerLat = r.getFloat(9);
            Float centerLon = r.getFloat(10);
            int zoomLevel = r.getInt(11);
            String clientName = r.getString(12);
            String clientLastName = r.getString(13);
            String image= r.getString(15);
            String specialStyle= r.getString(16);
            String languageCode= r.getString(17);
            String units=r.getString(18);
            int isMaster=r.getInt(19);
            String alias=r.getString(20);

            // The time zone column is read out of order on purpose because it is needed only to
            // build the client and user objects below.
            String timeZoneId = r.getString(14);
            // An unknown or null zone id makes getTimeZone return GMT rather than failing, which
            // gives an offset of zero.
            TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
            long now = System.currentTimeMillis();
            // getOffset includes daylight saving for the given instant, so the offset reflects the
            // current moment and can change through the year.
            long currentOffset = timeZone.getOffset(now);//offset in milisecs
            // The division is on longs, so fractional hours are cut toward zero before the Double
            // is made; an offset of 19800000 ms becomes 5.0, not 5.5.
            Double hoursOffset = new Double(currentOffset / (3600L * 1000L));
            ClientInfo client = new ClientInfo(clientId, clientName, clientLastName, alias,
            timeZone, hoursOffset.floatValue(),image,units, isMaster);
            userInfo = new GPSLocatorUserInfo(userId, client, accountType, login, name, lastName,
                    mail, accessToAllDevices, centerLat, centerLon, zoomLevel, timeZone,
                    hoursOffset.floatValue(), specialStyle, languageCode);
            r.close();
            s.close();
        }
        return userInfo;
    } catch (Exception e) {
        e.printStackTrace();
        return null;
    }
}


   /**
    * Deletes a row from a table
    * @param table Table
    * @param column Column
    * @param rowId Row id
    */
    public void deleteRowFromTable(String table,String column,int rowId ){
        PreparedStatement s=null;
        try{
            // Table and column names are concatenated into the SQL text, since placeholders can
            // only bind values; only rowId is bound.
            String comando="delete from "+table+" where ("+column+"=?);";
            s=conn.prepareStatement(comando);
            s.setInt(1, rowId);
            s.executeUpdate();
            try{ s.close();}catch(Exception es){}
        }catch(Exception e){
            try{ s.close();}catch(Exception es){}
        }
    }


    
     /**
     * Gets the current distribution group of a model
     * @param modelId the model id
     * @return The current distribution group, or null if none
     */
    public Integer getCurrentDistributionGroup(int modelId ){

        PreparedStatement ps=null;
        ResultSet r=null;

        try{

            String comando="select models.current_distribution_group from models "+
                " where (models.idModel =?)";
            ps=conn.prepareStatement(comando);
            ps.setInt(1, modelId);

            Integer distributionGroup=null;
            r=ps.executeQuery();
            // If more than one row matched, the last one read wins. A SQL NULL is read by getInt
            // as 0, so it comes back as 0 rather than null.
            while(r.next()){
                distributionGroup= r.getInt(1);
            }

            try{ps.close(); }catch(Exception es){};
            try{r.close(); }catch(Exception es){};
            
            // Null here means either no model row or a failed query.
            return distributionGroup;

        }catch(Exception ex){
            ex.printStackTrace();
            try{ps.close(); }catch(Exception es){};
            try{r.close(); }catch(Exception es){};
            return null;
        }
    }

    
    /**
     * Gets all the alert messages from devices (for the support area)
     * @param compareTime Time for compare
     * @return The events
     */
    public Vector getAlertEventsForSupportArea(
    		long compareTime,
    		String deviceIdFilter, 
    		String customerNameFilter, 
    		String deviceNameFilter,
    		String modelFilter,
    		String eventFilter){

        PreparedStatement ps=null;
        ResultSet r=null;
        Vector events=new Vector();

        try{
            Vector types=new Vector();
            Vector values=new Vector();
            StringBuffer conditions=new StringBuffer();
            
            
            // The time condition is always present, so the where clause is never empty and every
            // optional filter can be joined with a leading AND.
            types.add("long");
            values.add(Long.valueOf(compareTime));
            conditions.append(" (emergency_events_for_support_area.server_read_time_millis > ?)");
           

            if(deviceIdFilter!=null && !deviceIdFilter.equals("")){
            	types.add("int");
                // A non-numeric device id filter makes parseInt throw, which lands in the outer
                // catch and returns null instead of an empty result.
                values.add(Integer.parseInt(deviceIdFilter));
                conditions.append(" AND (devices.iddevice = ?)");
            }
            
            if(customerNameFilter!=null && !customerNameFilter.equals("")){
            	// The customer filter binds the same pattern three times because the condition has
            	// three placeholders, one each for name, lastname and alias; removing one value
            	// would shift every later parameter.
            	types.add("String");
                // Wrapping with % on both sides makes the filter a substring match, so "an"
                // matches any name containing "an". A % or _ typed by the user is passed through
                // as a wildcard.
                values.add("%"+customerNameFilter+"%");
                types.add("String");
                values.add("%"+customerNameFilter+"%");
                types.add("String");
                values.add("%"+customerNameFilter+"%");
                conditions.append(" AND ( clients.name like ? or clients.lastname like ? or clients.alias like ?) ");
            }
            
            if(deviceNameFilter!=null && !deviceNameFilter.equals("")){
            	types.add("String");
                values.add("%"+deviceNameFilter+"%");
            	conditions.append(" AND (devices.nick like ?)");
            }
            
            if(modelFilter!=null && !modelFilter.equals("")){
            	types.add("String");
                values.add("%"+modelFilter+"%");
            	conditions.append(" AND (models.model like ?) ");
            }
            
            if(eventFilter!=null && !eventFilter.equals("")){
            	types.add("String");
                values.add("%"+eventFilter+"%");
            	conditions.append(" AND (emergency_events_for_support_area.event_name like ?) ");
            }
            
            String comando="";
            // Left joins keep an event even when its device, client, model or main account row is
            // missing; in that case the joined columns read as null or zero.
            comando="select  emergency_events_for_support_area.id,emergency_events_for_support_area.device_id,"+
                        "emergency_events_for_support_area.event_source,emergency_events_for_support_area.event_name,"+
                        "emergency_events_for_support_area.has_position,emergency_events_for_support_area.latitude,"+
                        "emergency_events_for_support_area.longitude,emergency_events_for_support_area.event_data,"+
                        "emergency_events_for_support_area.event_time_millis,emergency_events_for_support_area.server_read_time_millis,"+
                        "emergency_events_for_support_area.attended,devices.nick,models.model,clients.clientid,clients.name,clients.lastname,"+
                        "users_accounts.login, emergency_events_for_support_area.admin_user "+
                        "from emergency_events_for_support_area "+
                        "left join devices on emergency_events_for_support_area.device_id=devices.iddevice "+
                        " left join clients on devices.userid=clients.clientId "+
                        " left join models on devices.model=models.idModel "+
                        " left join users_accounts on (clients.clientId=users_accounts.client_id AND users_accounts.account_type='main') "+
                        " where ("+conditions.toString()+") order by emergency_events_for_support_area.server_read_time_millis desc";
                System.out.println(comando);
            ps=conn.prepareStatement(comando);
            // Each entry in types names the setter to use for the value at the same index in
            // values, so the two vectors must grow in step and in the order the placeholders
            // appear in conditions.
            setStatementParameters(ps, types, values);
            r=ps.executeQuery();
            while(r.next()){
                try{
                    int id=r.getInt(1);
                    int deviceId=r.getInt(2);
                    String eventSource=r.getString(3);
                    String eventName=r.getString(4);
                    boolean hasPosition=r.getBoolean(5);
                    Float latitude=r.getFloat(6);
                    Float longitude=r.getFloat(7);
                    String eventData=r.getString(8);
                    long eventTimeMillis=r.getLong(9);
                    long readTimeMillis=r.getLong(10);
                    boolean attended=r.getBoolean(11);
                    String deviceName=r.getString(12);
                    String deviceModel=r.getString(13);
                    int clientId=r.getInt(14);
                    // When the client is missing from the left join both parts are null and the
                    // result is the text "null null".
                    String clientName=r.getString(15)+" "+r.getString(16);
                    // The main account login is read but not kept, so column 17 must still exist
                    // for the admin user to stay at column 18.
                    r.getString(17);
                    int adminUser=r.getInt(18);

                    EmergencyAlert event=new EmergencyAlert(id,deviceId, eventSource, eventName, hasPosition, latitude, longitude, eventData, eventTimeMillis, readTimeMillis, 
                    		attended, clientId,clientName, deviceName, deviceModel,adminUser);                         
                    events.add(event);
                    
                }catch(Exception e){
                    e.printStackTrace();
                }

            }

            try{ps.close(); }catch(Exception es){};
            try{r.close(); }catch(Exception es){};
            return events;

        }catch(Exception ex){
            ex.printStackTrace();
            try{ps.close(); }catch(Exception es){};
            try{r.close(); }catch(Exception es){};
            // Null here means the query itself failed, while an empty vector means no events
            // matched.
            return null;
        }
   }
    
}
