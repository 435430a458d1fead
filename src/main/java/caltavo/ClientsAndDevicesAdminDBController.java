package caltavo;

import basic_objects.AdminService;
import basic_objects.AdminServiceStatus;
import basic_objects.AdminUserInfo;
import basic_objects.AdminUserPrivilegesOnDomain;
import basic_objects.BillingPlan;
import basic_objects.ClientInfo;
import basic_objects.DeviceInfo;
import basic_objects.GPSLocatorUserInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.TimeZone;

public class ClientsAndDevicesAdminDBController {

    public Connection conn=null;
    
    

    public boolean old_connect(String driverBaseDatos,String urlBaseDatos,String userName,String password){
        boolean resultOk=false;
        try{
             Class.forName(driverBaseDatos).newInstance();
	     conn=DriverManager.getConnection(urlBaseDatos,userName,password);
             resultOk=true;
        }
        catch(SQLException sqle){
            return false;
        }
        catch(Exception e){
            return false;
        }
        return resultOk;
    }
    
       public boolean connect(String driverBaseDatos,String urlBaseDatos,String userName,String password){
        boolean resultOk=false;
        try{
            Properties connectionProps = new Properties();
            connectionProps.put("user", userName);
            connectionProps.put("password", password);
            connectionProps.put("useSSL", "false");
             Class.forName(driverBaseDatos).newInstance();
	     conn=DriverManager.getConnection(urlBaseDatos,connectionProps);
             resultOk=true;
        }
        catch(SQLException sqle){
            return false;
        }
        catch(Exception e){
            return false;
        }
        return resultOk;
    }
       
    public boolean testDBConnection(){
        try{
            String comando = "";
            comando = "select 1;";
            PreparedStatement p = conn.prepareStatement(comando);
            p.executeQuery();
            p.close();
            return true;
        }
        catch(Exception e){
            return false;
        }
    }
       
  public void disconnect() {
        try {
            conn.close();
        } catch (Exception e) {
        }
    }

   public boolean setAutoCommit(boolean autoCommit){
        try{
            conn.setAutoCommit(autoCommit);
            return true;
        }
        catch(Exception e){
            e.printStackTrace();
            return false;
        }        
    }  
    public boolean commit(){
        try{
            conn.commit();
            return true;
        }
        catch(Exception e){
            e.printStackTrace();
            return false;
        }        
    }
    public boolean rollBack(){
        try{
            conn.rollback();
            return true;
        }
        catch(Exception e){
            e.printStackTrace();
            return false;
        }        
    }
   
    public boolean validateIfIsConnectedToDB()
    {
        try
        {
            if(conn==null)
                return false;
            if(conn.isClosed())
                return false;
            return true;
        }
        catch(Exception e)
        {
            System.out.println("ERROR VALIDANDO CONEXION");
            e.printStackTrace();
            return false;
        }
    }
    public void desconectar() {
        try {
            conn.close();
        } catch (Exception e) {
        }
    }
       
    public boolean conectar(String driverBaseDatos,String urlBaseDatos,String userName,String password) { 
        
        boolean resultOk=false;
        
        try{
            System.out.println(driverBaseDatos+" URL"+urlBaseDatos +" un"+userName);
            Class.forName(driverBaseDatos).newInstance();
            conn=DriverManager.getConnection(urlBaseDatos,userName,password);
            resultOk = true;
        }
	catch(SQLException sqle){
            sqle.printStackTrace();
            desconectar();
            return false;
        }
	catch(Exception e){
            e.printStackTrace();
            desconectar();
            return false;
        }
        return resultOk;
    }
    public GPSLocatorUserInfo authenticateUser(String login,String password){
        GPSLocatorUserInfo info=null;
        try{
                String key="<USER_PASSWORD_ENCRYPTION_KEY>";
                String command="SELECT users_accounts.user_id FROM users_accounts where (login=? AND psw=AES_ENCRYPT(?,?));";
                PreparedStatement p=this.conn.prepareStatement(command);
                p.setString(1, login);
                p.setString(2, password);
                p.setString(3, key);
                ResultSet r=p.executeQuery();
                if(r.next())
                {
                        int id=r.getInt(1);
                        info=new GPSLocatorUserInfo(id);
                }
                r.close();
                p.close();
                return info;
         }
         catch(Exception e){
                return null;
         }
    }
    public GPSLocatorUserInfo getCompleteUserInfo(int userId){
        try
        {
            String comando = "select "+
                    "users_accounts.user_id,"+
                    "users_accounts.client_id,"+
                    "users_accounts.account_type,"+
                    "users_accounts.login,"+
                    "users_accounts.name,"+
                    "users_accounts.last_name,"+
                    "users_accounts.mail,"+
                    "users_accounts.access_to_all_devices,"+
                    "users_accounts.center_lat,"+
                    "users_accounts.center_lon,"+
                    "users_accounts.zoom_level,"+
                    "clients.name,"+
                    "clients.lastname,"+
                    "clients.timeZone,"+
                    "clients.image,"+
                    "users_accounts.special_style, "+
                    "users_accounts.language_code, "+
                    "clients.units,  "+
                    "clients.is_master,  "+
                    "clients.alias "+
                    " from users_accounts join clients on users_accounts.client_id=clients.clientid where (users_accounts.user_id=?);";
            PreparedStatement s=conn.prepareStatement(comando);
            s.setInt(1, userId);
            GPSLocatorUserInfo userInfo=null;
            ResultSet r=s.executeQuery();
            if(r.next())
            {
                int clientId=r.getInt(2);
                String accountType=r.getString(3);
                String login=r.getString(4);
                String name=r.getString(5);
                String lastName=r.getString(6);
                String mail=r.getString(7);
                boolean accessToAllDevices=r.getBoolean(8);
                Float centerLat=r.getFloat(9);
                Float centerLon=r.getFloat(10);
                int zoomLevel=r.getInt(11);
                String clientName=r.getString(12);
                String clientLastName=r.getString(13);
                String timeZoneId=r.getString(14);
                String image=r.getString(15);
                String styleName=r.getString(16);
                String languageCode=r.getString(17);
                String units=r.getString(18);
                int isMaster=r.getInt(19);
                String alias=r.getString(20);
                TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
                long now=System.currentTimeMillis();
                long currentOffset=timeZone.getOffset(now);
                Double hoursOffset=new Double(currentOffset/(1000*60*60));

                ClientInfo client=new ClientInfo(clientId, clientName, clientLastName,alias, timeZone,hoursOffset.floatValue(), image, units,isMaster);
                userInfo=new GPSLocatorUserInfo(userId, client, accountType, login, name, lastName, mail,accessToAllDevices,centerLat,centerLon,zoomLevel,timeZone,hoursOffset.floatValue(),styleName,languageCode);
                r.close();
                s.close();
            }
            return userInfo;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }

    }

    public boolean checkIfCustomerExistsBasedOnEmail(String email)
    {
        ResultSet r=null;
        PreparedStatement ps=null;
        try
        {
            String command="SELECT * FROM clients where (mail1=?);";
            boolean exists=false;
            ps=this.conn.prepareStatement(command);
            ps.setString(1, email);
            r=ps.executeQuery();
            if(r.next())
            {
                exists=true;
            }
            return exists;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try{r.close();}catch(Exception e){}
            try{ps.close();}catch(Exception e){}
        }
    }
    public boolean checkIfUsernameExists(String username)
    {
        ResultSet r=null;
        PreparedStatement ps=null;
        try
        {
            String command="SELECT * FROM users_accounts where (login=?);";
            boolean exists=false;
            ps=this.conn.prepareStatement(command);
            ps.setString(1, username);
            r=ps.executeQuery();
            if(r.next())
            {
                exists=true;
            }
            return exists;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try{r.close();}catch(Exception e){}
            try{ps.close();}catch(Exception e){}
        }
    }


    public boolean editDeviceClient(int deviceId,int clientId){
        try{
                boolean result=false;
                String comando="update devices set userid=? where (iddevice=?)";
                PreparedStatement s=this.conn.prepareStatement(comando,1);
                s.setInt(1, clientId);
                s.setInt(2, deviceId);
                int rows=s.executeUpdate();
                s.close();
                if(rows!=1)
                {
                        result=false;
                }
                else
                {
                        result=true;
                }
                return result;
         }
         catch(Exception e){
            return false;
         }
    }
    
    public DeviceInfo getDeviceBasicInfo(int deviceId){
        ResultSet r=null;
        PreparedStatement s=null;
        try
        {
                String comando="select devices.userid,devices.model,devices.nick,devices.color,devices.messageDistributor,models.model,clients.timeZone,devices.service_id,devices.serial_number_type, devices.serial_number, devices.sub_model  from devices join models on devices.model=models.idModel join clients on devices.userid=clients.clientid where (devices.iddevice=?)";
                s=this.conn.prepareStatement(comando);
                s.setInt(1, deviceId);
                DeviceInfo deviceInfo=null;
                r=s.executeQuery();
                if(r.next())
                {
                        int customerId=r.getInt(1);
                        int model=r.getInt(2);
                        String nick=r.getString(3);
                        String color=r.getString(4);
                        int messageDistributor=r.getInt(5);
                        String modelName=r.getString(6);
                        int serviceId=r.getInt(8);
                        String timeZoneId=r.getString(7);
                        TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
                        long now=System.currentTimeMillis();
                        long currentOffset=timeZone.getOffset(now);
                        Double hoursOffset=new Double(currentOffset/(1000*60*60));
                        String serialNumberType=r.getString(9);
                        String serialNumber=r.getString(10);
                        String subModel=r.getString(11);
                        deviceInfo=new DeviceInfo(deviceId, serviceId, customerId, nick, color, modelName, model, messageDistributor,timeZoneId,hoursOffset.floatValue(),serialNumberType,serialNumber,subModel);
                        r.close();
                        s.close();
                }
                return deviceInfo;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            try
            {
                r.close();
                s.close();
            }
            catch(Exception x)
            {
                x.printStackTrace();
            }
            return null;
        }
    }

    public DeviceInfo getDeviceCompleteInfo(int deviceId){
        ResultSet r=null;
        PreparedStatement s=null;
        try
        {
            String comando="select "+
                    "devices.userid,"+
                    "devices.model,"+
                    "devices.nick,"+
                    "devices.color,"+
                    "devices.messageDistributor,"+
                    "models.model,"+
                    "clients.timeZone,"+
                    "devices.service_id,"+
                    " admin_services.id,"+
                    " admin_services.customer_id,"+
                    " admin_services.name,"+
                    " admin_services.status_id,"+
                    " admin_services.time_millis_utc,"+
                    " admin_services.comments,"+
                    " admin_service_status_options.id,"+
                    " admin_service_status_options.name,"+
                    " admin_service_status_options.lang_key, "+
                    " admin_services.paid_until,"+
                    " admin_services.suspend_after_n_hours, "+
                    " devices.serial_number_type, "+
                    " devices.serial_number,"+
                    " devices.sub_model, "+
                    " admin_service_status_options.status_type,"+
                    " admin_services.plan_id,"+
                    "admin_billing_plans.uuid,"+
                    "admin_billing_plans.plan_name,"+
                    "admin_billing_plans.is_autopay "+
                    "from devices  "+
                        "join models on devices.model=models.idModel "+
                        "join clients on devices.userid=clients.clientid "+
                        "left join admin_services on devices.service_id=admin_services.id "+
                        "left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id "+
                        "left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id "+
                    "where (devices.iddevice=?)";
            s=this.conn.prepareStatement(comando);
            s.setInt(1, deviceId);
            DeviceInfo deviceInfo=null;
            r=s.executeQuery();
            if(r.next())
            {
                int customerId=r.getInt(1);
                int model=r.getInt(2);
                String nick=r.getString(3);
                String color=r.getString(4);
                int messageDistributor=r.getInt(5);
                String modelName=r.getString(6);
                String timeZoneId=r.getString(7);
                //info del servicio
                int serviceId=r.getInt(8);
                int serviceCustomerId=r.getInt(10);
                String serviceName=r.getString(11);
                int serviceStatusIdValue=r.getInt(12);
                long serviceStatusTimeValue=r.getLong(13);
                String serviceStatusCommentsValue=r.getString(14);
                String serviceStatusNameValue=r.getString(16);
                String serviceStatusLangKeyValue=r.getString(17);
                long paidUntil=r.getLong(18);
                int suspendAfterNHours=r.getInt(19);
                String serialNumberType=r.getString(20);
                String serialNumber=r.getString(21);
                String subModel=r.getString(22);
                String statusType=r.getString(23);
                int planId=r.getInt(24);
                String planUuid=r.getString(25);
                String planName=r.getString(26);
                boolean isAutoPay=r.getBoolean(27);
                TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);
                long now=System.currentTimeMillis();
                long currentOffset=timeZone.getOffset(now);
                Double hoursOffset=new Double(currentOffset/(1000*60*60));

                deviceInfo=new DeviceInfo(deviceId, serviceId, customerId, nick, color, modelName, model, messageDistributor,timeZoneId,hoursOffset.floatValue(),serialNumberType,serialNumber,subModel);
                AdminServiceStatus serviceStatusObject=new AdminServiceStatus(serviceStatusIdValue, serviceStatusNameValue,serviceStatusLangKeyValue, serviceStatusTimeValue,serviceStatusCommentsValue,"","",statusType);
                AdminService service=new AdminService(serviceId, serviceName, serviceCustomerId, serviceStatusObject, deviceInfo, paidUntil, suspendAfterNHours);
                BillingPlan plan=new BillingPlan(planId, planUuid, planName, isAutoPay);
                service.setBillingPlan(plan);
                deviceInfo.setServiceInfo(service);
                r.close();
                s.close();
            }
            return deviceInfo;
        }
        catch(Exception e)
        {
            try
            {
                r.close();
                s.close();
            }
            catch(Exception x)
            {
            }
            return null;
        }
    }

    public int getDeviceIdFromSerialNumber(String serialNumber)
    {
        ResultSet r=null;
        PreparedStatement s=null;
        try
        {
            String comando="select "+
                    "devices.iddevice "+
                    " from devices "+
                        "where (devices.serial_number=?)";
            s=this.conn.prepareStatement(comando);
            s.setString(1, serialNumber);
            r=s.executeQuery();
            if(r.next())
            {
                int deviceId=r.getInt(1);
                return deviceId;
            }
            return 0;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return 0;
        }
        finally
        {
            try
            {
                r.close();
                s.close();
            }
            catch(Exception x)
            {
                x.printStackTrace();
            }
            
        }
    }
    
    public AdminUserInfo authenticateAdminUser(String login,String password){
        AdminUserInfo info=null;
        try
        {
            String encriptionKey="<ADMIN_PASSWORD_ENCRYPTION_KEY>";
            String command="SELECT idLogin, login, name, lastname,enabled_tickets,email FROM admin_users where (login=? and psw=AES_ENCRYPT(?,?));";
            PreparedStatement ps=this.conn.prepareStatement(command);
            ps.setString(1, login);
            ps.setString(2, password);
            ps.setString(3, encriptionKey);
            ResultSet r=ps.executeQuery();
            if(r.next())
            {
                int id=r.getInt(1);
                String name=r.getString(3);
                String lastName=r.getString(4);
                Boolean ticketEnabled=r.getBoolean(5);
                String email=r.getString(6);
                info=new AdminUserInfo(id, name, lastName, login, email,ticketEnabled);
            }
            r.close();
            ps.close();
            return info;
        }
        catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
    public AdminUserInfo authenticateAdminUser(int adminUserId,String password)
    {
        AdminUserInfo info=null;
        try
        {
            String encriptionKey="<ADMIN_PASSWORD_ENCRYPTION_KEY>";
            String command="SELECT idLogin, login, name, lastname,enabled_tickets,email FROM admin_users where (idLogin=? and psw=AES_ENCRYPT(?,?));";
            PreparedStatement ps=this.conn.prepareStatement(command);
            ps.setInt(1, adminUserId);
            ps.setString(2, password);
            ps.setString(3, encriptionKey);
            ResultSet r=ps.executeQuery();
            if(r.next())
            {
                int id=r.getInt(1);
                String login=r.getString(2);
                String name=r.getString(3);
                String lastName=r.getString(4);
                Boolean tickets=r.getBoolean(5);
                String email=r.getString(6);
                info=new AdminUserInfo(id, name, lastName, login,email,tickets);
            }
            r.close();
            ps.close();
            return info;
        }
        catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
    public AdminUserInfo getAdminUser(int adminUserId)
    {
        AdminUserInfo info=null;
        try
        {
            
            String command="SELECT idLogin, login, name, lastname,enabled_tickets,email FROM admin_users where (idLogin=?);";
            PreparedStatement ps=this.conn.prepareStatement(command);
            ps.setInt(1, adminUserId);
            ResultSet r=ps.executeQuery();
            if(r.next())
            {
                int id=r.getInt(1);
                String login=r.getString(2);
                String name=r.getString(3);
                String lastName=r.getString(4);
                Boolean tickets=r.getBoolean(5);
                String email=r.getString(6);
                info=new AdminUserInfo(id, name, lastName, login,email, tickets);
            }
            r.close();
            ps.close();
            return info;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public AdminUserPrivilegesOnDomain getUserPrivilegesOnDomain(int userId,int domainId)
    {
        AdminUserPrivilegesOnDomain info=null;
        try
        {
            String command="SELECT * FROM admin_domains_users where (admin_user_id=? and domainId=?);";
            PreparedStatement ps=this.conn.prepareStatement(command);
            ps.setInt(1, userId);
            ps.setInt(2, domainId);
            ResultSet r=ps.executeQuery();
            if(r.next())
            {
                boolean edit_device_enabled_status=r.getBoolean(3);
                boolean add_new_device=r.getBoolean(4);
                boolean add_new_customer=r.getBoolean(5);
                boolean edit_customer_basic_info=r.getBoolean(6);
                boolean edit_device_comm_parameters=r.getBoolean(7);
                boolean edit_device_basic_parameters=r.getBoolean(8);
                boolean view_only_my_customers=r.getBoolean(9);
                boolean edit_only_my_customers=r.getBoolean(10);
                boolean edit_device_plan=r.getBoolean(11);
                boolean get_passwords=r.getBoolean(12);
                boolean move_device=r.getBoolean(13);
                boolean reports_installers=r.getBoolean(14);
                boolean financial_reports=r.getBoolean(15);
                boolean billing_info=r.getBoolean(16);
                boolean edit_service=r.getBoolean(17);
                boolean suspend_service=r.getBoolean(18);
                boolean change_device=r.getBoolean(19);
                boolean release_device=r.getBoolean(20);
                boolean cancel_service=r.getBoolean(21);
                boolean engineer_access=r.getBoolean(22);
                info=new AdminUserPrivilegesOnDomain(userId, domainId, edit_device_enabled_status, add_new_device, add_new_customer, edit_customer_basic_info, edit_device_comm_parameters, edit_device_basic_parameters, view_only_my_customers, edit_only_my_customers, edit_device_plan, get_passwords, move_device, reports_installers, financial_reports, billing_info, edit_service, suspend_service, change_device, release_device, cancel_service, engineer_access);
            }
            r.close();
            ps.close();
            return info;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public boolean checkIfALoginExistsInEndUsersTable(String login){
    PreparedStatement ps = null;
    ResultSet rs = null;
        try{    
            boolean exists=false;
            String comando = "select login from clients where (login=?)";
            ps = conn.prepareStatement(comando);
            ps.setString(1, login);
            rs = ps.executeQuery();
                
            if(rs.next()){
            exists=true;
        }
        try{ps.close();}catch (Exception e){}
        try{rs.close();}catch (Exception e){}
        return exists;
        }
        catch(Exception ex){
        try{ps.close();}catch (Exception e){}
        try{rs.close();}catch (Exception e){}
        return true;
        }
     }
    }
