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
import americaloc.basic.Address;
import basic_objects.AdminDeviceLocation;
import basic_objects.AdminDeviceMovementHistory;
import basic_objects.CheckDeviceResourcesStatus;
import basic_objects.CountryInfo;
import basic_objects.CustomerEmailNotification;
import basic_objects.CustomerMessage;
import basic_objects.CustomerPaymentMethod;
import basic_objects.DeviceActivationInfo;
import basic_objects.DeviceFailure;
import basic_objects.DeviceMainPowerStatus;
import basic_objects.DevicesDistributionGroupInfo;
import basic_objects.DomainInfo;
import basic_objects.EmergencyAlert;
import basic_objects.EmergencyContacts;
import basic_objects.MobileOperator;
import basic_objects.OperationResult;
import basic_objects.ResourceInfo;
import basic_objects.SIMCard;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;
import lorvonix.Accounts;
import lorvonix.ActiveServicesObject;
import lorvonix.BillTo;
import lorvonix.BilledServices;
import lorvonix.BillingDBInfo;
import lorvonix.BillingHistory;
import lorvonix.BillingInfo;
import lorvonix.ClientServicesBillingInfo;
import lorvonix.CreditNoteDeviceInfo;
import lorvonix.DatesForAccounts;
import lorvonix.DeviceInfoForReport;
import lorvonix.FilterBillObject;
import lorvonix.FilterFailVisitsObject;
import lorvonix.InstallationInfo;
import lorvonix.InstallersInfo;
import lorvonix.InstallersReportObject;
import lorvonix.InvoiceDetailsUSA;
import lorvonix.ItemInfo;
import lorvonix.PaidReportInfo;
import lorvonix.PaidUntilInfo;
import lorvonix.PaymentMethodsForAccount;
import lorvonix.ProductBillingInfo;
import lorvonix.Products;
import lorvonix.ProductsBillingInfo;
import lorvonix.RenewalClientsObject;
import lorvonix.ServiceInfoForReport;
import lorvonix.ServiceOrdersInfo;
import lorvonix.SummaryReportObject;
import lorvonix.TaxInfo;
import lorvonix.TimeActiveClienteObject;
import lorvonix.UnpaidBills;
import support.ConfigurationSupport;
import support.SupportCase;

public class ClientsAndDevicesAdminDBController {

    public Connection conn=null;

    /** The system property db.host, when set, replaces the host of every JDBC URL the code connects with. */
    public static String hostUrl(String url){
        String host=System.getProperty("db.host");
        return host==null||host.isEmpty()?url:url.replaceFirst("//[^/:?]+","//"+host);
    }
    
    

    public boolean old_connect(String driverBaseDatos,String urlBaseDatos,String userName,String password){
        boolean resultOk=false;
        try{
             Class.forName(driverBaseDatos).newInstance();
	     conn=DriverManager.getConnection(hostUrl(urlBaseDatos),userName,password);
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
	     conn=DriverManager.getConnection(hostUrl(urlBaseDatos),connectionProps);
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
            conn=DriverManager.getConnection(hostUrl(urlBaseDatos),userName,password);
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
                Double hoursOffset=new Double(currentOffset/(1000.0*60*60));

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
                        Double hoursOffset=new Double(currentOffset/(1000.0*60*60));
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
                Double hoursOffset=new Double(currentOffset/(1000.0*60*60));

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




    //------------------------------------------------------------------------------
    public Integer addClient(String uuid, int clientType, String name, String lastName, String alias, String document, String phone1, String phone2, String mail1, String mail2, String address, String address2, String address3, String address4, int countryId, String city, String gender, String contactName, String contactLastName, String contactPosition, long clientSince, String units, String timeZone, int customerOwnerUser, int domainId, int isMaster, String state, String zipCode) {

        try {

            int id = -1;
            // The column list does not follow the method's parameter order. Each setX index below
            // matches the column's position in this list, not the argument's position.
            String comando = "INSERT INTO clients (name, lastname, document, phone1, phone2, mail1, mail2, country, city, clientType, gender, contactName, contactLastName, contactPosition, clientSince, address,units, timeZone, customerOwnerUser, domainId,is_master,state,zip_code,address_2,address_3,address_4,alias,uuid) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
            s.setString(1, name);
            s.setString(2, lastName);
            s.setString(3, document);
            s.setString(4, phone1);
            s.setString(5, phone2);
            s.setString(6, mail1);
            s.setString(7, mail2);
            s.setInt(8, countryId);
            s.setString(9, city);
            s.setInt(10, clientType);
            s.setString(11, gender);
            s.setString(12, contactName);
            s.setString(13, contactLastName);
            s.setString(14, contactPosition);
            s.setLong(15, clientSince);
            s.setString(16, address);
            s.setString(17, units);
            s.setString(18, timeZone);
            s.setInt(19, customerOwnerUser);
            s.setInt(20, domainId);
            s.setInt(21, isMaster);
            s.setString(22, state);
            s.setString(23, zipCode);
            s.setString(24, address2);
            s.setString(25, address3);
            s.setString(26, address4);
            s.setString(27, alias);
            s.setString(28, uuid);

            s.executeUpdate();

            ResultSet rs = s.getGeneratedKeys();
            if (rs.next()) {
                id = rs.getInt(1);
                System.out.println("EL ID GENERADO ES " + id);
            }

            rs.close();

            s.close();

            // The method returns null when no key was generated and also when any exception
            // occurs. A returned value is always the new client id.
            if (id == -1) {
                return null;
            }

            return new Integer(id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //-----------------------------------------------------------
    public Integer addNewUserAccount(int clientId, String accountType, String login, String name, String last_name, String psw, String mail, boolean access_to_all_devices, float center_lat, float center_lon, int zoom_level, String language_code) {

        try {
            int id = -1;
            String key = "AES_KEY_PLACEHOLDER";
            // Inserts the account only when no account with the same login exists yet
            String comando = "INSERT INTO users_accounts (client_id, account_type, login, name, last_name, psw, mail, access_to_all_devices, center_lat, center_lon, zoom_level,language_code) select ?,?,?,?,?,AES_ENCRYPT(?,?),?,?,?,?,?,? from dual where not exists (select login from users_accounts where login=?)";
            PreparedStatement s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
            s.setInt(1, clientId);
            s.setString(2, accountType);
            s.setString(3, login);
            s.setString(4, name);
            s.setString(5, last_name);
            s.setString(6, psw);
            // Parameter 7 is the key given to AES_ENCRYPT for the password in parameter 6.
            // Parameter 14 repeats the login for the existence check.
            s.setString(7, key);
            s.setString(8, mail);
            s.setBoolean(9, access_to_all_devices);
            s.setFloat(10, center_lat);
            s.setFloat(11, center_lon);
            s.setInt(12, zoom_level);
            s.setString(13, language_code);
            s.setString(14, login);
            
            s.executeUpdate();
            ResultSet rs = s.getGeneratedKeys();
            if (rs.next()) {
                id = rs.getInt(1);
                System.out.println("EL ID GENERADO ES " + id);
            }
            rs.close();
            s.close();
            if (id == -1) {
                return null;
            }
            return new Integer(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //--------------------------------------------------------------
    public boolean insertUserPrivileges(int user_id, boolean find_now, boolean search_results, boolean view_basic_config, boolean view_advanced_config, boolean edit_basic_config, boolean edit_advanced_config, boolean config_status_notif, boolean config_limits_notif, boolean config_security_notif, boolean config_distance_notif, boolean config_zone_notif, boolean reports) {

        try {
            // This is a plain insert with no duplicate check. The method returns true once
            // executeUpdate completes and false only on an exception.
            String comando = "insert into users_accounts_privileges (user_id, find_now, search_results, view_basic_config, view_advanced_config, edit_basic_config, edit_advanced_config,config_status_notif, config_limits_notif, config_security_notif, config_distance_notif, config_zone_notif, reports) values (?,?,?,?,?,?,?,?,?,?,?,?,?) ";
            PreparedStatement s = conn.prepareStatement(comando);

            s.setInt(1, user_id);
            s.setBoolean(2, find_now);
            s.setBoolean(3, search_results);
            s.setBoolean(4, view_basic_config);
            s.setBoolean(5, view_advanced_config);
            s.setBoolean(6, edit_basic_config);
            s.setBoolean(7, edit_advanced_config);
            s.setBoolean(8, config_status_notif);
            s.setBoolean(9, config_limits_notif);
            s.setBoolean(10, config_security_notif);
            s.setBoolean(11, config_distance_notif);
            s.setBoolean(12, config_zone_notif);
            s.setBoolean(13, reports);

            s.executeUpdate();
            s.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    //------------------------------------------------------------

    public boolean storeAuthorizationStatusChange(int deviceid, String operation, int authorization_status, String usertype, int userid, String comments, long timedate) {
        try {

            String comando = "INSERT INTO admin_devices_authorization_history (iddevice, operation,authorization_status, usertype, userid, comments, timedate) values(?,?,?,?,?,?,?)";

            PreparedStatement s = conn.prepareStatement(comando);

            s.setInt(1, deviceid);
            s.setString(2, operation);
            s.setInt(3, authorization_status);
            s.setString(4, usertype);
            s.setInt(5, userid);
            s.setString(6, comments);
            s.setLong(7, timedate);

            int result = s.executeUpdate();

            // Success means exactly one history row was written.
            if (result != 1) {
                return false;
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //------------------------------------------------------------
    public boolean editCustomerBasicInfo(int clientId, String phone1, String phone2, String mail2, String address, String address_2, String address_3, String address_4, String zip_code, String state, String city, String contactName, String contactLastName, String contactPosition) {

        try {
            String comando = "update clients set phone1=?,phone2=?,mail2=?,address=?,city=?,contactName=?,contactLastName=?, contactPosition=?, address_2=?,address_3=?,address_4=?,zip_code=?,state=? where clientId=?";
            PreparedStatement s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);

            s.setString(1, phone1);
            s.setString(2, phone2);
            s.setString(3, mail2);

            s.setString(4, address);
            s.setString(5, city);

            s.setString(6, contactName);
            s.setString(7, contactLastName);
            s.setString(8, contactPosition);

            s.setString(9, address_2);
            s.setString(10, address_3);
            s.setString(11, address_4);

            s.setString(12, zip_code);
            s.setString(13, state);

            s.setInt(14, clientId);

            int rows = s.executeUpdate();
            s.close();

            // The method returns false unless exactly one client row was updated, for example when
            // clientId does not exist.
            if (rows != 1) {
                return false;
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //------------------------------------------------------------
    public boolean editCustomerStatus(int clientId, boolean activeStatus, boolean show_message, String message) {

        try {
            String comando = "update clients set active=?,show_message=?,message=? where clientId=?";
            PreparedStatement s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
            s.setBoolean(1, activeStatus);
            s.setBoolean(2, show_message);
            s.setString(3, message);
            s.setInt(4, clientId);

            int rows = s.executeUpdate();
            s.close();

            if (rows != 1) {
                return false;
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //-----------------------------------------------------------------------
    public boolean editUserLogin(int clientId, int userId, String login) {

        try {
            // The update matches both user_id and client_id, so a user that belongs to another
            // client is left unchanged and the method returns false.
            String comando = "update users_accounts set login=? where user_id=? and client_id=?";
            PreparedStatement s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
            s.setString(1, login);
            s.setInt(2, userId);
            s.setInt(3, clientId);
            int rows = s.executeUpdate();
            s.close();

            if (rows != 1) {
                return false;
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //------------------------------------------------------------
    public boolean editCustomerTimeZone(int clientId, String timeZone) {

        try {
            // The method returns true even when no row matches clientId. Exceptions are swallowed
            // without being printed, so a failure only shows up as false.
            String comando = "update clients set timeZone=? where clientid=?";
            PreparedStatement s = conn.prepareStatement(comando);
            s.setString(1, timeZone);
            s.setInt(2, clientId);

            s.executeUpdate();
            s.close();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    //------------------------------------------------------
    public boolean editDevicePlan(int deviceId, int planId) {

        try {
            String comando = "update devices set customer_plan=? where iddevice=?";
            PreparedStatement s = conn.prepareStatement(comando);
            s.setInt(1, planId);
            s.setInt(2, deviceId);
            int rows = s.executeUpdate();
            s.close();

            // The method returns false unless exactly one device row got the new plan.
            if (rows != 1) {
                return false;
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    //-----------------------------------------------------------------------------
    public Vector getFilteredClientsBasicInfo(String domainName, String name, String lastName, String alias, String document, String city, String gender, String country, int adminUserId, String phone, String mail) {

        PreparedStatement ps = null;
        ResultSet r = null;
        Vector clients = new Vector();
        try {
            String comando = "";
            // Every filter is always applied, so callers must pass a value for each one; an empty
            // string makes that filter match any non-null value. Because these are inner joins,
            // clients without a matching country or domain row never appear.
            comando = "select clients.clientid,clients.name,clients.lastname,clients.document,clients.gender,clients.city,"
                    + "clients.clienttype,clients.country,clients.address,clients.address_2,clients.address_3,clients.address_4,clients.domainId,clients.customerOwnerUser,admin_countries.name,admin_domains.domainName,clients.is_master, "
                    + " clients.state, "
                    + " clients.zip_code, "
                    + " clients.alias, "
                    + " clients.phone1, "
                    + " clients.phone2, "
                    + " clients.mail1, "
                    + " clients.mail2 "
                    + "from clients join admin_countries on (clients.country=admin_countries.countryid)"
                    + " join admin_domains on (clients.domainId=admin_domains.domainId) "
                    + " where ((clients.domainId = ANY (SELECT admin_domains_users.domainId FROM admin_domains_users WHERE admin_domains_users.admin_user_id = ?)) "
                    + "and (admin_domains.domainName like ?) "
                    + "and (clients.name like ?) "
                    + "and (clients.lastname like ?) "
                    + "and (clients.document like ?) "
                    + "and (clients.city like ?) "
                    + " and (clients.gender like ?) "
                    + "and (admin_countries.name like ?) "
                    + "and (clients.alias like ?) "
                    + "and ((clients.phone1 like ?) or "
                    + " (clients.phone2 like ?)) "
                    + "and ((clients.mail1 like ?) or "
                    + " (clients.mail2 like ?)) "
                    + " )";

            ps = conn.prepareStatement(comando);
            ps.setInt(1, adminUserId);
            ps.setString(2, "%" + domainName + "%");
            ps.setString(3, "%" + name + "%");
            ps.setString(4, "%" + lastName + "%");
            ps.setString(5, "%" + document + "%");
            ps.setString(6, "%" + city + "%");
            ps.setString(7, "%" + gender + "%");
            ps.setString(8, "%" + country + "%");
            ps.setString(9, "%" + alias + "%");

            // The same phone pattern is bound to both phone markers, and below the same mail
            // pattern is bound to both mail markers.
            ps.setString(10, "%" + phone + "%");
            ps.setString(11, "%" + phone + "%");

            ps.setString(12, "%" + mail + "%");
            ps.setString(13, "%" + mail + "%");
            r = ps.executeQuery();
            int iduser;
            while (r.next()) {
                try {
                    // Columns are read by position and must follow the select list order. Gender
                    // is column 5 and city is column 6.
                    iduser = r.getInt(1);
                    int typeOfUser = r.getInt(7);
                    String name_ = r.getString(2);
                    String lastName_ = r.getString(3);
                    String document_ = r.getString(4);
                    String city_ = r.getString(6);
                    String gender_ = r.getString(5);
                    int country_ = r.getInt(8);
                    String address1 = r.getString(9);
                    String address2 = r.getString(10);
                    String address3 = r.getString(11);
                    String address4 = r.getString(12);
                    int domainId = r.getInt(13);
                    int customerOwnerUser = r.getInt(14);
                    String countryName = r.getString(15);
                    String domainName_ = r.getString(16);
                    int is_master = r.getInt(17);
                    String state = r.getString(18);
                    String zip_code = r.getString(19);
                    String alias_ = r.getString(20);
                    String phones1 = r.getString(21);
                    String phones2 = r.getString(22);
                    String mails1 = r.getString(23);
                    String mails2 = r.getString(24);

                    Address clientAddress = new Address(address1, address2, address3, address4, city_, state, zip_code);
                    ClientInfo client = new ClientInfo(iduser, domainId, customerOwnerUser, name_, lastName_, alias_, document_, country_, countryName, gender_, typeOfUser, domainName_, is_master, clientAddress, phones1, phones2);
                    client.mail1 = mails1;
                    client.mail2 = mails2;

                    clients.addElement(client);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                ps.close();
            } catch (Exception e) {
            }
            try {
                r.close();
            } catch (Exception e) {
            }

            // The method returns an empty Vector when nothing matches and null only when the query
            // itself fails.
            return clients;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ps.close();
        } catch (Exception e) {
        }
        try {
            r.close();
        } catch (Exception e) {
        }

        return null;
    }

    //--------------------------------------------------------------------------
    public Vector getFilteredDevicesBasicInfo(String domainName, Integer iddevice_, String serial_number, String nick, String model_, String fab_model, Integer messageDistributor_, Integer clientId_, String username, String alias, String clientName, String clientLastName, int adminUserId) {

        PreparedStatement ps = null;
        ResultSet r = null;
        Vector devices = new Vector();
        Vector<Object> types = new Vector();
        Vector<Object> values = new Vector();

        StringBuffer nameFilter = new StringBuffer();

        // The admin-domain restriction is always the first marker and is always present. Every
        // optional filter below is ANDed onto it, so the result never goes beyond the domains
        // linked to adminUserId.
        types.add("int");
        values.add(adminUserId);
        nameFilter.append("((clients.domainId = ANY (SELECT admin_domains_users.domainId FROM admin_domains_users WHERE admin_domains_users.admin_user_id = ?))) ");

        // A null argument leaves that filter out completely. A non-null one, even an empty string,
        // adds a LIKE '%value%' that only matches rows where the column is non-null.
        if (domainName != null) {
            types.add("String");
            values.add("%" + domainName + "%");
            nameFilter.append(" AND (admin_domains.domainName like ?)");
        }

        // The id filters use exact equality, while the text filters use substring LIKE matches.
        if (iddevice_ != null) {
            types.add("int");
            values.add(iddevice_);
            nameFilter.append(" AND (devices.iddevice = ?)");
        }
        if (serial_number != null) {
            types.add("String");
            values.add("%" + serial_number + "%");
            nameFilter.append(" AND (devices.serial_number like ?)");
        }
        if (nick != null) {
            types.add("String");
            values.add("%" + nick + "%");
            nameFilter.append(" AND (devices.nick like ?)");
        }
        if (model_ != null) {
            types.add("String");
            values.add("%" + model_ + "%");
            nameFilter.append(" AND (models.model like ?)");
        }
        if (fab_model != null) {
            types.add("String");
            values.add("%" + fab_model + "%");
            nameFilter.append(" AND (devices.sub_model like ?)");
        }
        if (messageDistributor_ != null) {
            types.add("int");
            values.add(messageDistributor_);
            nameFilter.append(" AND (devices.messageDistributor = ?)");
        }

        if (clientId_ != null) {
            types.add("int");
            values.add(clientId_);
            nameFilter.append(" AND (clients.clientid = ?)");
        }
        if (username != null) {
            types.add("String");
            values.add("%" + username + "%");
            nameFilter.append(" AND (users_accounts.login like ?)");
        }
        if (clientName != null) {
            types.add("String");
            values.add("%" + clientName + "%");
            nameFilter.append(" AND (clients.name like ?)");
        }
        if (clientLastName != null) {
            types.add("String");
            values.add("%" + clientLastName + "%");
            nameFilter.append(" AND (clients.lastname like ?)");
        }
        if (alias != null) {
            types.add("String");
            values.add("%" + alias + "%");
            nameFilter.append(" AND (clients.alias like ?)");
        }

        try {
            String comando = "";

            comando = "select devices.iddevice,devices.model,devices.nick,devices.color,devices.messageDistributor,models.model,"
                    + "clients.clientid,clients.name,clients.lastname,clients.document,clients.gender,clients.city,clients.clienttype,clients.country,clients.address,clients.domainId,clients.customerOwnerUser,"
                    + "users_accounts.login,admin_countries.name,clients.timeZone,admin_domains.domainName, "
                    + "devices.service_id, admin_services.id, admin_services.customer_id, admin_services.name, "
                    + "admin_services.status_id, admin_services.time_millis_utc, admin_services.comments, "
                    + "admin_service_status_options.id, admin_service_status_options.name, "
                    + "admin_service_status_options.lang_key,  clients.is_master, "
                    + " admin_services.paid_until, "
                    + "admin_services.suspend_after_n_hours, "
                    + " clients.state, "
                    + " clients.zip_code, "
                    + " clients.address_2, "
                    + " clients.address_3, "
                    + " clients.address_4,"
                    + " devices.serial_number_type,"
                    + " devices.serial_number,"
                    + " clients.alias,"
                    + "devices.sub_model, "
                    + " admin_service_status_options.status_type,"
                    + " admin_services.plan_id,"
                    + "admin_billing_plans.uuid,"
                    + "admin_billing_plans.plan_name,"
                    + "admin_billing_plans.is_autopay "
                    + "from devices left join clients on devices.userid=clients.clientId "
                    + " left join models on devices.model=models.idModel "
                    + " left join users_accounts on (clients.clientId=users_accounts.client_id AND users_accounts.account_type='main') "
                    + " left join admin_countries on (clients.country=admin_countries.countryid) "
                    + "left join admin_domains on (clients.domainId=admin_domains.domainId)  "
                    + "left join admin_services on devices.service_id=admin_services.id "
                    + "left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id "
                    + "left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id "
                    + "where (" + nameFilter + ") order by users_accounts.login,devices.iddevice";

            System.out.println(comando);

            ps = conn.prepareStatement(comando);

            // The types and values vectors were filled in the same order as the ? markers were
            // appended to nameFilter, so each entry lines up with its marker. Any new filter must
            // add to all three together.
            setStatementParameters(ps, types, values);
            r = ps.executeQuery();
            int iddevice;

            // The per-row try means a row that fails to map is printed and skipped, and the
            // remaining rows are still read.
            while (r.next()) {
                try {
                    iddevice = r.getInt(1);
                    int model = r.getInt(2);
                    String nick_ = r.getString(3);
                    String colour = r.getString(4);
                    int messageDistributor = r.getInt(5);
                    String model_name = r.getString(6);

                    int clientId = r.getInt(7);
                    // Columns are read by position, so these indices must follow the select list
                    // above exactly. Column 20 (time zone) is read further down, and columns 23
                    // and 29 are not read.
                    int typeOfUser = r.getInt(13);
                    String nombre = r.getString(8);
                    String apellido = r.getString(9);
                    String document = r.getString(10);
                    String gender = r.getString(11);
                    String city = r.getString(12);
                    int country = r.getInt(14);
                    String address = r.getString(15);
                    int domainId = r.getInt(16);
                    int customerOwnerUser = r.getInt(17);
                    String clientLogin = r.getString(18);
                    String countryName = r.getString(19);
                    String domainName_ = r.getString(21);

                    int serviceId = r.getInt(22);
                    int customerId = r.getInt(24);
                    String serviceName = r.getString(25);
                    int statusId = r.getInt(26);
                    long validUntil = r.getLong(27);
                    String serviceComments = r.getString(28);
                    String statusName = r.getString(30);
                    String langKey = r.getString(31);

                    int is_master = r.getInt(32);
                    String timeZone = r.getString(20);
                    long paid_until = r.getLong(33);
                    int suspend_after_n_hours = r.getInt(34);

                    String state = r.getString(35);
                    String zip_code = r.getString(36);
                    String address_2 = r.getString(37);
                    String address_3 = r.getString(38);
                    String address_4 = r.getString(39);
                    String serial_number_type = r.getString(40);
                    String serial_number_ = r.getString(41);

                    String alias_ = r.getString(42);
                    String modelx = r.getString(43);
                    String statusType = r.getString(44);
                    
                    int planId_ = r.getInt(45);
                    String plan_uuid_ = r.getString(46);
                    String plan_name_ = r.getString(47);
                    boolean is_autopay_ = r.getBoolean(48);

                    Address clientAddress = new Address(address, address_2, address_3, address_4, city, state, zip_code);
                    TimeZone tzrone = TimeZone.getTimeZone(timeZone);
                    
                    long timeNow = System.currentTimeMillis();
                    // The offset is taken at the current instant, so it includes daylight saving
                    // time if it is in effect now, not at any stored time.
                    long timeOffset = tzrone.getOffset(timeNow);
                    
                    // The division is done in floating point, so fractional hours are kept. For
                    // example, an offset of -12600000 ms (-3.5 h) gives -3.5, and 19800000 ms
                    // (+5.5 h) gives 5.5.
                    Double offset = new Double(timeOffset / (1000.0 * 60 * 60));

                    // The client built from a device row gets empty strings for both phones,
                    // because this query does not select them.
                    ClientInfo cliente = new ClientInfo(clientId, domainId, customerOwnerUser, nombre, apellido, alias_, document, country, countryName, gender, typeOfUser, domainName_, is_master, clientAddress, "", "");
                    cliente.setMainUserAccount(clientLogin);

                    DeviceInfo vehicle = new DeviceInfo(iddevice, serviceId, clientId, nick_, colour, model_name, model, messageDistributor, timeZone, offset.floatValue(), serial_number_type, serial_number_, modelx);
                    vehicle.setClient(cliente);

                    AdminServiceStatus status = new AdminServiceStatus(statusId, statusName, langKey, validUntil, serviceComments, "", "", statusType);
                    AdminService service = new AdminService(serviceId, serviceName, customerId, status, vehicle, paid_until, suspend_after_n_hours);
                    BillingPlan plan = new BillingPlan(planId_, plan_uuid_, plan_name_, is_autopay_);
                    service.setBillingPlan(plan);
                    
                    vehicle.setServiceInfo(service);

                    devices.add(vehicle);

                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

            try {
                ps.close();
            } catch (Exception e) {
            }
            try {
                r.close();
            } catch (Exception e) {
            }

            // The method returns an empty Vector when nothing matches and null only when the query
            // itself fails.
            return devices;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ps.close();
        } catch (Exception e) {
        }
        try {
            r.close();
        } catch (Exception e) {
        }

        return null;
    }





	public Vector getFilteredServices(String order_by, 
                                      String domain_name, 
										Integer device_id,
										String device_name,
										String model_name,
										Integer logger_id,
										Integer client_id,
										String alias,
										String name,
										String lastname,
										int admin_user_id,
										Integer service_id,
										String service_name,
										String service_status)
	{
        PreparedStatement s=null;
        ResultSet rs=null;
        Vector<AdminService> output=new Vector<AdminService>();
        
        Vector types=new Vector();
        Vector values=new Vector();		
		StringBuffer buffer=new StringBuffer();
		
		types.add("int");
		values.add(admin_user_id);
		buffer.append("((clients.domainId = ANY (SELECT admin_domains_users.domainId FROM admin_domains_users WHERE admin_domains_users.admin_user_id = ?))) ");                                        

        if (domain_name!=null)
        {
            types.add("String");
            values.add("%"+domain_name+"%");
            buffer.append(" AND (admin_domains.domainName like ?)");   
        }
		if (service_id!=null)
		{
            types.add("int");
            values.add(service_id);
            buffer.append(" AND (admin_services.id = ?)");			
		}
		if (service_name!=null)
		{
			types.add("String");
			values.add("%"+service_name+"%");
			buffer.append(" AND (admin_services.name like ?)");
		}		
		if (service_status!=null)
		{
			types.add("String");
			values.add("%"+service_status+"%");
			buffer.append(" AND (admin_service_status_options.name like ?)");
		}		
		if (device_id!=null)
		{
			types.add("int");
			values.add(device_id);
			buffer.append(" AND (devices.iddevice = ?)");			
		}		
		if (device_name!=null)
		{
			types.add("String");
			values.add("%"+device_name+"%");
			buffer.append(" AND (devices.nick like ?)");
		}
		if (model_name!=null)
		{
			types.add("String");
			values.add("%"+model_name+"%");
			buffer.append(" AND (models.model like ?)");
		}		
		if (logger_id!=null)
		{
			types.add("int");
			values.add(logger_id);
			buffer.append(" AND (devices.messageDistributor = ?)");			
		}
		if (client_id!=null)
		{
			types.add("int");
			values.add(client_id);
			buffer.append(" AND (clients.clientid = ?)");			
		}
		if (name!=null)
		{
			types.add("String");
			values.add("%"+name+"%");
			buffer.append(" AND (clients.name like ?)");
		}
		if (lastname!=null)
		{
			types.add("String");
			values.add("%"+lastname+"%");
			buffer.append(" AND (clients.lastname like ?)");
		}
		if (alias!=null)
		{
			types.add("String");
			values.add("%"+alias+"%");
			buffer.append(" AND (clients.alias like ?)");
		}		
		
		String order_by_clause="";
		if (order_by.equals("paid_until"))
		{
			order_by_clause="order by admin_services.paid_until";
		}
		else if (order_by.equals("customer_name"))
		{
			order_by_clause="order by clients.name,admin_services.id";
		}
		else
		{
			order_by_clause="";
		}
		
		try
		{
			String comando="";
			comando="select "+
					//service
					" admin_services.id, admin_services.customer_id, admin_services.name, admin_services.status_id, "+
					"admin_services.time_millis_utc, admin_services.comments, "+
					
					//device
					"devices.service_id, devices.iddevice, devices.model, devices.nick, devices.color, "+
					"devices.messageDistributor, "+
					
					"models.model, admin_service_status_options.id, admin_service_status_options.name, "+
					"admin_service_status_options.lang_key,"+
					
					//client
					"clients.clientid,clients.name,clients.lastname,clients.document,clients.gender,clients.city,clients.clienttype,clients.country,"+
					"clients.address,clients.domainId,clients.customerOwnerUser,admin_countries.name,"+
					"clients.timeZone,"+
					
					//other
					"admin_domains.domainName," +
					" clients.is_master, " + 
					
					//service
					" admin_services.paid_until," +
					" admin_services.suspend_after_n_hours, " + 

					//client
					" clients.state, " + 
					" clients.zip_code, " + 
					" clients.address_2, " + 
					" clients.address_3, " + 
					" clients.address_4, " + 					

					//device
					"devices.serial_number_type, devices.serial_number, " +

					//client
					"clients.alias, " + 

					//device
					"devices.sub_model, " +
					
					//status
					" admin_service_status_options.status_type, " + 
					
					//plan
					"admin_services.plan_id,admin_billing_plans.uuid,admin_billing_plans.plan_name,admin_billing_plans.is_autopay " +
			
			"from admin_services "+
			" left join devices on admin_services.id=devices.service_id"+
			" left join models on devices.model=models.idModel"+
			" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+			
			" left join clients on admin_services.customer_id=clients.clientId "+
			" left join admin_countries on (clients.country=admin_countries.countryid)"+
			" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
			" left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id "+
			"where ("+buffer + ") "+order_by_clause;
			
			System.out.println(comando);
	        
			s=conn.prepareStatement(comando);
			
			setStatementParameters(s,types,values);
			
	        rs=s.executeQuery();
			while(rs.next())
			{
				try
				{
					//service
				    int service_id_ae=rs.getInt(1);
					int customer_id=rs.getInt(2);
					String service_name_ae=rs.getString(3);
					int status_id=rs.getInt(4);
					long last_update = rs.getLong(5); 
					String comments=rs.getString(6);
					
					//device
					int device_id_ae=rs.getInt(8);
					int model_id=rs.getInt(9);
					String nick=rs.getString(10);					
					String color=rs.getString(11);					
					int logger_id_ae=rs.getInt(12);
					
					String model_name_ae=rs.getString(13); 
					 
					String service_status_name_ae=rs.getString(15); 
					String service_status_lang_key=rs.getString(16); 

					//client
					int client_id_ae=rs.getInt(17);
					String client_name=rs.getString(18);
					String client_last_name=rs.getString(19); 
					String document=rs.getString(20); 
					String gender=rs.getString(21); 
					String city=rs.getString(22);
					int client_type=rs.getInt(23);
					int country_id=rs.getInt(24);
					String street_address=rs.getString(25);
					int domain_id_ae=rs.getInt(26);
					int customer_owner_user=rs.getInt(27);
					String country_name_ae=rs.getString(28);
					String timezone_id=rs.getString(29);

					//other
					String domain_name_ae=rs.getString(30);
					int is_master=rs.getInt(31);
					long paid_until_ae=rs.getLong(32);
					int suspend_after_n_hours=rs.getInt(33);
					String client_state=rs.getString(34);
					String client_zip_code=rs.getString(35);
					String client_address_2=rs.getString(36);
					String client_address_3=rs.getString(37);
					String client_address_4=rs.getString(38);
					String serial_number_type=rs.getString(39);
					String serial_number=rs.getString(40);
					String client_alias=rs.getString(41);
					String device_sub_model=rs.getString(42);

					String status_type=rs.getString(43);
					
					//plan
					int plan_id_ae=rs.getInt(44);
					String plan_uuid_ae=rs.getString(45);
					String plan_name_ae=rs.getString(46);
					boolean plan_is_autopay=rs.getBoolean(47);
					
					TimeZone tz=TimeZone.getTimeZone(timezone_id);
					long time_now=System.currentTimeMillis();
					
					long offset=tz.getOffset(time_now);

					Double timezone_offset=new Double(offset/(1000.0*60*60));
					
					Address address=new Address(street_address,client_address_2,client_address_3,client_address_4,city,client_state,client_zip_code);
					
					ClientInfo client=new ClientInfo(client_id_ae,
                                                        domain_id_ae,
														customer_owner_user,
														client_name,
														client_last_name,
														client_alias,
														document,
														country_id,
														country_name_ae,
														gender,
														client_type,
														domain_name_ae,
														is_master,
														address,
														"",
														"");
					
					DeviceInfo device=new DeviceInfo(device_id_ae,
													service_id_ae,
													client_id_ae,
													nick,
													color,
													model_name_ae,
													model_id,
													logger_id_ae,
													timezone_id,
													(new Double(timezone_offset)).floatValue(),
													serial_number_type,
													serial_number,
													device_sub_model);
					
					device.setClient(client);
					

					AdminServiceStatus ss=new AdminServiceStatus(status_id,
											 service_status_name_ae,
											 service_status_lang_key,
											 last_update,
											 comments,
											 "",
											 "",
											 status_type);
					
										
					AdminService service=new AdminService(service_id_ae, 
														  service_name_ae,
														  customer_id,
														  ss,
														  device,
														  paid_until_ae,
														  suspend_after_n_hours);
					
					BillingPlan plan=new BillingPlan(plan_id_ae,plan_uuid_ae,plan_name_ae,plan_is_autopay);
					service.setBillingPlan(plan);
					
					
					
					device.setServiceInfo(service);
			
					service.setCustomerInfo(client);
					
					output.add(service);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
			}
			try{s.close();}catch(Exception ex){}
			try{rs.close();}catch(Exception ex){}			
			return output;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			try{s.close();}catch(Exception ec){}
			try{rs.close();}catch(Exception ec2){}							
			return null;
		}
	}	
	
	
		public ArrayList<SIMCard> getFilteredSIMCards(String provider,
												String iccid,
												String msisdn,
												String desired_status,
												String real_status,
												String domain_name,
												Integer device_id,
												String device_name,
												String model_name,
												Integer logger_id,
												Integer client_id,
												String alias,
												String name,
												String lastname,
												int admin_user_id,
												Integer service_id,
												String service_name,
												String service_status)
		{
	        PreparedStatement s=null;
	        ResultSet rs=null;
	        ArrayList<SIMCard> output=new ArrayList<SIMCard>();
	        
	        Vector types=new Vector();
	        Vector values=new Vector();		
			StringBuffer buffer=new StringBuffer();
			
			types.add("int");
			values.add(0);
			
			buffer.append(" (admin_devices_sim_cards.id > ?)");
			
	        if (provider!=null)
	        {
	            types.add("String");
	            values.add("%"+provider+"%");
	            buffer.append(" AND (admin_devices_sim_cards.provider like ?)");   
	        }
	        if (iccid!=null)
	        {
	            types.add("String");
	            values.add("%"+iccid+"%");
	            buffer.append(" AND (admin_devices_sim_cards.iccid like ?)");   
	        }	        
	        if (msisdn!=null)
	        {
	            types.add("String");
	            values.add("%"+msisdn+"%");
	            buffer.append(" AND (admin_devices_sim_cards.msisdn like ?)");   
	        }	        	        
			
	        if (desired_status!=null)
	        {
	            types.add("String");
	            values.add("%"+desired_status+"%");
	            buffer.append(" AND (admin_devices_sim_cards.desired_status like ?)");   
	        }		
	        
	        if (real_status!=null)
	        {
	            types.add("String");
	            values.add("%"+real_status+"%");
	            buffer.append(" AND (admin_devices_sim_cards.real_status like ?)");   
	        }			        
			if (service_id!=null)
			{
	            types.add("int");
	            values.add(service_id);
	            buffer.append(" AND (devices.service_id = ?)");			
			}
			if (service_name!=null)
			{
				types.add("String");
				values.add("%"+service_name+"%");
				buffer.append(" AND (admin_services.name like ?)");
			}		
			if (service_status!=null)
			{
				types.add("String");
				values.add("%"+service_status+"%");
				buffer.append(" AND (admin_service_status_options.name like ?)");
			}		
			if (device_id!=null)
			{
				types.add("int");
				values.add(device_id);
				buffer.append(" AND (admin_devices_sim_cards.device_id = ?)");			
			}		
			if (device_name!=null)
			{
				types.add("String");
				values.add("%"+device_name+"%");
				buffer.append(" AND (devices.nick like ?)");
			}
			if (model_name!=null)
			{
				types.add("String");
				values.add("%"+model_name+"%");
				buffer.append(" AND (models.model like ?)");
			}		
			if (logger_id!=null)
			{
				types.add("int");
				values.add(logger_id);
				buffer.append(" AND (devices.messageDistributor = ?)");			
			}
			if (client_id!=null)
			{
				types.add("int");
				values.add(client_id);
				buffer.append(" AND (clients.clientid = ?)");			
			}
			if (name!=null)
			{
				types.add("String");
				values.add("%"+name+"%");
				buffer.append(" AND (clients.name like ?)");
			}
			if (lastname!=null)
			{
				types.add("String");
				values.add("%"+lastname+"%");
				buffer.append(" AND (clients.lastname like ?)");
			}
			if (alias!=null)
			{
				types.add("String");
				values.add("%"+alias+"%");
				buffer.append(" AND (clients.alias like ?)");
			}		
			

			
			try
			{
				String comando="";
				comando="select "+
						//service
						" admin_services.id, admin_services.customer_id, admin_services.name, admin_services.status_id, "+
						"admin_services.time_millis_utc, admin_services.comments, "+
						
						//device
						"devices.service_id, devices.iddevice, devices.model, devices.nick, devices.color, "+
						"devices.messageDistributor, "+
						
						"models.model, admin_service_status_options.id, admin_service_status_options.name, "+
						"admin_service_status_options.lang_key,"+
						
						//client
						"clients.clientid,clients.name,clients.lastname,clients.document,clients.gender,clients.city,clients.clienttype,clients.country,"+
						"clients.address,clients.domainId,clients.customerOwnerUser,admin_countries.name,"+
						"clients.timeZone,"+
						
						//other
						"admin_domains.domainName," +
						" clients.is_master, " + 
						
						//service
						" admin_services.paid_until," +
						" admin_services.suspend_after_n_hours, " + 

						//client
						" clients.state, " + 
						" clients.zip_code, " + 
						" clients.address_2, " + 
						" clients.address_3, " + 
						" clients.address_4, " + 					

						//device
						"devices.serial_number_type, devices.serial_number, " +

						//client
						"clients.alias, " + 

						//device
						"devices.sub_model, " +
						
						//sim card
						" admin_devices_sim_cards.id, admin_devices_sim_cards.device_id, admin_devices_sim_cards.provider, admin_devices_sim_cards.iccid, "+
						//sim card
						"admin_devices_sim_cards.msisdn, admin_devices_sim_cards.own, admin_devices_sim_cards.desired_status, admin_devices_sim_cards.desired_status_time, "+
						//sim card
						"admin_devices_sim_cards.desired_status_time_text, admin_devices_sim_cards.real_status, admin_devices_sim_cards.real_status_time, "+
						//sim card
						"admin_devices_sim_cards.real_status_time_text, admin_devices_sim_cards.comments, " +
						
						//status
						" admin_service_status_options.status_type " + 
				
				" from admin_devices_sim_cards "+
				//sim card			
				" left join devices on admin_devices_sim_cards.device_id=devices.iddevice"+		
				" left join admin_services on devices.service_id=admin_services.id"+
				" left join models on devices.model=models.idModel"+
				" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+			
				" left join clients on devices.userid=clients.clientId "+
				" left join admin_countries on (clients.country=admin_countries.countryid)"+
				" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
				" where (" + buffer + ") ";
				System.out.println(comando);
				s=conn.prepareStatement(comando);
				
				setStatementParameters(s,types,values);

				

		        rs=s.executeQuery();
				while(rs.next())
				{
					try
					{
						//service
					    int service_id_ae=rs.getInt(1);
						int customer_id=rs.getInt(2);
						String service_name_ae=rs.getString(3);
						int status_id=rs.getInt(4);
						
						long last_update = rs.getLong(5); 
						String comments=rs.getString(6);
						
						//device
						int model_id=rs.getInt(9);
						String nick=rs.getString(10);					
						String color=rs.getString(11);					
						int logger_id_ae=rs.getInt(12);
						
						String model_name_ae=rs.getString(13); 
						 
						String service_status_name_ae=rs.getString(15); 
						String service_status_lang_key=rs.getString(16); 

						//client
						int client_id_ae=rs.getInt(17);
						String client_name=rs.getString(18);
						String client_last_name=rs.getString(19); 
						String document=rs.getString(20); 
						String gender=rs.getString(21); 
						String city=rs.getString(22);
						int client_type=rs.getInt(23);
						int country_id=rs.getInt(24);
						String street_address=rs.getString(25);
						int domain_id_ae=rs.getInt(26);
						int customer_owner_user=rs.getInt(27);
						String country_name_ae=rs.getString(28);
						String domain_name_ae=rs.getString(30);
						int is_master=rs.getInt(31);
						long paid_until_ae=rs.getLong(32);
						int suspend_after_n_hours=rs.getInt(33);
						String client_state=rs.getString(34);
						String client_zip_code=rs.getString(35);
						String client_address_2=rs.getString(36);
						String client_address_3=rs.getString(37);
						String client_address_4=rs.getString(38);
						String serial_number_type=rs.getString(39);
						String serial_number=rs.getString(40);
						String client_alias=rs.getString(41);
						String device_sub_model=rs.getString(42);

						String timezone_id=rs.getString(29);
						
						long time_now=System.currentTimeMillis();
						
						TimeZone tz=null;
						long offset=0;
						Double timezone_offset=new Double(0);
						
						if (client_id_ae>0)
						{
							//cliente, entonces igual que el cliente
							tz=TimeZone.getTimeZone(timezone_id);					
							offset=tz.getOffset(time_now);
							timezone_offset=new Double(offset/(1000.0*60*60));	
							
						}
						else
						{
							//sin cliente, entonces UTC
							tz=TimeZone.getTimeZone("UTC");
						}
						
						//sim card
						int sim_card_id_ae=rs.getInt(43);
						int device_id_ae=rs.getInt(44);
						String provider_ae=rs.getString(45);
						String iccid_ae=rs.getString(46);
						String msisdn_ae=rs.getString(47);
						int sim_card_is_own=rs.getInt(48);
						String sim_card_desired_status=rs.getString(49);
						long sim_card_desired_status_time=rs.getLong(50);
						String sim_card_desired_status_time_text=rs.getString(51);
						String sim_card_real_status_ae=rs.getString(52);
						long sim_card_real_status_time=rs.getLong(53);
						String sim_card_real_status_time_text=rs.getString(54);
						String sim_card_comments=rs.getString(55);
						
						String status_type=rs.getString(56);
						
						
						SIMCard sc=new SIMCard(sim_card_id_ae,
																	device_id_ae,
																	provider_ae,
																	iccid_ae,
																	msisdn_ae,
																	sim_card_is_own,
																	sim_card_desired_status,
																	sim_card_desired_status_time,
																	sim_card_desired_status_time_text,
																	sim_card_real_status_ae,
																	sim_card_real_status_time,
																	sim_card_real_status_time_text,
																	sim_card_comments);
						
						Address address=new Address(street_address,client_address_2,client_address_3,client_address_4,city,client_state,client_zip_code);
						
						ClientInfo client=new ClientInfo(client_id_ae,
	                                                        domain_id_ae,
															customer_owner_user,
															client_name,
															client_last_name,
															client_alias,
															document,
															country_id,
															country_name_ae,
															gender,
															client_type,
															domain_name_ae,
															is_master,
															address,
															"",
															"");
						
						DeviceInfo device=new DeviceInfo(device_id_ae,
														service_id_ae,
														client_id_ae,
														nick,
														color,
														model_name_ae,
														model_id,
														logger_id_ae,
														timezone_id,
														(new Double(timezone_offset)).floatValue(),
														serial_number_type,
														serial_number,
														device_sub_model);
						
						device.setClient(client);
						

						AdminServiceStatus ss=new AdminServiceStatus(status_id,
												 service_status_name_ae,
												 service_status_lang_key,
												 last_update,
												 comments,
												 "",
												 "",
												 status_type);
						
											
						AdminService service=new AdminService(service_id_ae, 
															  service_name_ae,
															  customer_id,
															  ss,
															  device,
															  paid_until_ae,
															  suspend_after_n_hours);
						
						device.setServiceInfo(service);
				
						service.setCustomerInfo(client);
						
						
						sc.serviceInfo=service;
						
						output.add(sc);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					
				}
				try{s.close();}catch(Exception ex){}
				try{rs.close();}catch(Exception ex){}			
				return output;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				try{s.close();}catch(Exception ec){}
				try{rs.close();}catch(Exception ec2){}							
				return null;
			}
		}

    /**
     * Every method uses the public conn field, which must be set and open before any call. The methods
     * only close their own statements and result sets and never close the connection.
     */



    /**
     * Lists the clients in the domains assigned to adminUserId, optionally narrowed by substring
     * filters. A null argument leaves that filter out, while an empty string yields "%%" and
     * matches every non-null value. Returns null if the query fails, and rows that fail to map are
     * logged and left out.
     */
    public Vector getFilteredClientsSimpleSearch(String domainName, Integer clientId, String mainUserAccount, String clientName, String clientLastName, int adminUserId) {

        PreparedStatement ps = null;
        ResultSet r = null;

        Vector clients = new Vector();

        Vector types = new Vector();
        Vector values = new Vector();
        StringBuffer conditions = new StringBuffer();

        // only clients in domains the admin user is assigned to
        types.add("int");
        values.add(new Integer(adminUserId));
        conditions.append("((clients.domainId = ANY (SELECT admin_domains_users.domainId FROM admin_domains_users WHERE admin_domains_users.admin_user_id = ?))) ");

        // Each filter adds its type tag, its value and its SQL fragment together, keeping the
        // three lists aligned with the "?" order in conditions. Wrapping the value in "%" turns
        // the match into a "contains" search.
        if (domainName != null) {
            types.add("String");
            values.add("%" + domainName + "%");
            conditions.append(" AND (admin_domains.domainName like ?)");
        }
        if (clientId != null) {
            types.add("int");
            values.add(clientId);
            conditions.append(" AND (clients.clientid = ?)");
        }
        if (mainUserAccount != null) {
            types.add("String");
            values.add("%" + mainUserAccount + "%");
            conditions.append(" AND (users_accounts.login like ?)");
        }
        if (clientName != null) {
            types.add("String");
            values.add("%" + clientName + "%");
            conditions.append(" AND (clients.name like ?)");
        }

        if (clientLastName != null) {
            types.add("String");
            values.add("%" + clientLastName + "%");
            conditions.append(" AND (clients.lastname like ?)");
        }

        try {

            String comando = "";
            // Left joins keep clients that have no main account, country or domain row, so columns
            // 12, 13 and 15 can be null. Reading by position ties the column order here to the
            // getInt and getString indexes below.
            comando = "select clients.clientid,clients.name,clients.lastname,clients.document,clients.gender,clients.city,clients.clienttype,clients.country,clients.address,clients.domainId,clients.customerOwnerUser,users_accounts.login,admin_countries.name,clients.timeZone,admin_domains.domainName, clients.is_master,  clients.state,  clients.zip_code,  clients.address_2,  clients.address_3,  clients.address_4,  clients.alias  from clients  left join users_accounts on (clients.clientId=users_accounts.client_id AND users_accounts.account_type='main')  left join admin_countries on (clients.country=admin_countries.countryid) left join admin_domains on (clients.domainId=admin_domains.domainId)  where (" + conditions + ") order by users_accounts.login";

            ps = conn.prepareStatement(comando);

            setStatementParameters(ps, types, values);

            r = ps.executeQuery();

            while (r.next()) {
                // Each row is mapped in its own try block so one bad row does not abort the whole
                // list.
                try {

                    int clientIdValue = r.getInt(1);
                    int clientTypeValue = r.getInt(7);

                    String nameValue = r.getString(2);
                    String lastNameValue = r.getString(3);
                    String documentValue = r.getString(4);
                    String genderValue = r.getString(5);
                    String cityValue = r.getString(6);
                    String timeZoneId = r.getString(14);
                    int countryId = r.getInt(8);
                    String address = r.getString(9);
                    int domainId = r.getInt(10);
                    int customerOwnerUser = r.getInt(11);
                    String mainUserAccountValue = r.getString(12);
                    String countryNameValue = r.getString(13);
                    String domainNameValue = r.getString(15);

                    int isMaster = r.getInt(16);

                    String state = r.getString(17);
                    String zipCode = r.getString(18);
                    String address2 = r.getString(19);
                    String address3 = r.getString(20);
                    String address4 = r.getString(21);
                    String aliasValue = r.getString(22);

                    Address addressObject = new Address(address, address2, address3, address4, cityValue, state, zipCode);

                    ClientInfo client = new ClientInfo(clientIdValue, domainId, customerOwnerUser, nameValue, lastNameValue, aliasValue, documentValue, countryId, countryNameValue, genderValue, clientTypeValue, domainNameValue, isMaster, addressObject,"","");

                    client.setMainUserAccount(mainUserAccountValue);

                    clients.add(client);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }//end while result

            try {
                ps.close();
            } catch (Exception e0) {
            }
            try {
                r.close();
            } catch (Exception e0) {
            }

            return clients;
        } catch (Exception ex) {
            ex.printStackTrace();

            try {
                ps.close();
            } catch (Exception e0) {
            }

            try {
                r.close();
            } catch (Exception e0) {
            }

            return null;
        }

    }

    public boolean setStatementParameters(PreparedStatement s, Vector types, Vector values) {

        try {
            // Parameter indexes are 1-based and follow insertion order, so types, values and the
            // "?" placeholders in the SQL must be appended in the same order. A lookup with a
            // domain name and a client id fills slot 1 with the admin id, slot 2 with the domain
            // pattern and slot 3 with the client id.
            for (int i = 0; i < types.size(); i++) {

                String type = (String) types.elementAt(i);

                // A type tag outside "int", "String", "float", "long" and "double" is skipped
                // without error, which leaves that placeholder unbound, so executing the statement
                // then fails.
                if (type.equals("int")) {
                    int value = ((Integer) values.elementAt(i)).intValue();
                    s.setInt((i + 1), value);
                } else if (type.equals("String")) {
                    String value = (String) values.elementAt(i);
                    s.setString((i + 1), value);
                } else if (type.equals("float")) {
                    Float value = (Float) values.elementAt(i);
                    s.setFloat((i + 1), value.floatValue());
                } else if (type.equals("long")) {
                    Long value = (Long) values.elementAt(i);
                    s.setLong((i + 1), value.longValue());
                } else if (type.equals("double")) {
                    Double value = (Double) values.elementAt(i);
                    s.setDouble((i + 1), value.doubleValue());
                }

            }//end for
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks up one client by id. Inner joins drop the client if its country or domain row is
     * missing, and the result is then null, the same as when the id is not found. If several rows
     * match, the last one wins.
     */
    public ClientInfo getClientCompleteInfo(int clientId) {

        PreparedStatement ps = null;
        ResultSet r = null;

        ClientInfo info = null;

        try {
            String comando = "select clients.clientid, clients.name, clients.lastname, clients.document, clients.phone1, clients.phone2, clients.mail1, clients.mail2, clients.country, clients.city, clients.clientType, clients.gender, clients.contactName, clients.contactLastName, clients.contactPosition, clients.clientSince, clients.address, clients.timeZone, clients.customerOwnerUser, clients.domainId,admin_countries.name,admin_domains.domainName, clients.active, clients.show_message, clients.message,  clients.image,  clients.units,  clients.is_master,  clients.state,  clients.zip_code,  clients.address_2,  clients.address_3,  clients.address_4,  clients.alias,  clients.uuid  from clients  join admin_countries on (clients.country=admin_countries.countryid)  join admin_domains on (clients.domainId=admin_domains.domainId) where (clients.clientid =?)";
            ps = conn.prepareStatement(comando);
            ps.setInt(1, clientId);
            r = ps.executeQuery();

            while (r.next()) {

                int clientIdValue = r.getInt(1);

                String name = r.getString(2);
                String lastName = r.getString(3);
                String document = r.getString(4);
                String phone1 = r.getString(5);
                String phone2 = r.getString(6);
                String mail1 = r.getString(7);
                String mail2 = r.getString(8);
                int countryId = r.getInt(9);
                String city = r.getString(10);
                int clientType = r.getInt(11);
                String gender = r.getString(12);
                String contactName = r.getString(13);
                String contactLastName = r.getString(14);
                String contactPosition = r.getString(15);

                // clientSince is read as a long and passed through unchanged.
                long clientSince = r.getLong(16);
                String address = r.getString(17);

                int customerOwnerUser = r.getInt(19);
                int domainId = r.getInt(20);
                String countryName = r.getString(21);

                String domainName = r.getString(22);

                boolean active = r.getBoolean(23);
                boolean showMessage = r.getBoolean(24);
                String message = r.getString(25);

                String image = r.getString(26);

                String units = r.getString(27);
                int isMaster = r.getInt(28);
                String state = r.getString(29);
                String zipCode = r.getString(30);
                String address2 = r.getString(31);
                String address3 = r.getString(32);
                String address4 = r.getString(33);
                String alias = r.getString(34);
                String uuid = r.getString(35);

                String timeZoneId = r.getString(18);

                // TimeZone.getTimeZone falls back to GMT for an id it cannot resolve, so a bad
                // stored id gives an offset of 0 instead of an error. A null id throws, and the
                // outer catch then returns null.
                TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);

                long now = System.currentTimeMillis();
                long currentOffset = timeZone.getOffset(now);

                // The division is done in floating point, so fractional zones are kept. A zone
                // at UTC+5:30 (19,800,000 ms) gives 5.5, and UTC-3:30 gives -3.5.
                Double hoursOffset = new Double(currentOffset / (3600.0 * 1000l));

                Address addressObject = new Address(address, address2, address3, address4, city, state, zipCode);

                info = new ClientInfo(clientIdValue, uuid, domainId, customerOwnerUser, name, lastName, alias, document, phone1, phone2, mail1, mail2, countryId, countryName, clientType, gender, contactName, contactLastName, contactPosition, clientSince, timeZone, hoursOffset.floatValue(), domainName, active, showMessage, message, image, units, isMaster, addressObject);

            }//end while result

            try {
                ps.close();
            } catch (Exception e0) {
            }
            try {
                r.close();
            } catch (Exception e0) {
            }

            return info;
        } catch (Exception ex) {
            ex.printStackTrace();

            try {
                ps.close();
            } catch (Exception e0) {
            }

            try {
                r.close();
            } catch (Exception e0) {
            }

            return null;
        }

    }

    /**
     * Returns the client's account of type 'main', or null when there is none or the query fails.
     * Only the first row is used if several match.
     */
    public GPSLocatorUserInfo getMainClientAccountInfo(int clientId) {
        try {
            String comando = "select users_accounts.user_id,users_accounts.client_id,users_accounts.account_type,users_accounts.login,users_accounts.name,users_accounts.last_name,users_accounts.mail,users_accounts.access_to_all_devices,users_accounts.center_lat,users_accounts.center_lon,users_accounts.zoom_level,clients.name,clients.lastname,clients.timeZone,clients.image, users_accounts.special_style,users_accounts.language_code, clients.units,  clients.is_master,  clients.alias  from users_accounts join clients on users_accounts.client_id=clients.clientid where (users_accounts.client_id=? and users_accounts.account_type='main');";

            PreparedStatement s = conn.prepareStatement(comando);
            s.setInt(1, clientId);

            GPSLocatorUserInfo userInfo = null;

            ResultSet r = s.executeQuery();

            if (r.next()) {
                int userId = r.getInt(1);

                String accountType = r.getString(3);
                String login = r.getString(4);
                String name = r.getString(5);
                String lastName = r.getString(6);
                String mail = r.getString(7);

                boolean accessToAllDevices = r.getBoolean(8);

                // getFloat returns 0 for SQL NULL, so a missing map center becomes 0.0 rather than
                // null even though the variable is a boxed Float.
                Float centerLat = r.getFloat(9);
                Float centerLon = r.getFloat(10);

                int zoomLevel = r.getInt(11);

                String clientName = r.getString(12);
                String clientLastName = r.getString(13);

                String image = r.getString(15);

                String styleName = r.getString(16);

                String languageCode = r.getString(17);

                String units = r.getString(18);
                int isMaster = r.getInt(19);

                String alias = r.getString(20);

                String timeZoneId = r.getString(14);

                TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);

                long now = System.currentTimeMillis();
                long currentOffset = timeZone.getOffset(now);

                // The same division applies here, so half-hour zones keep their fraction. The
                // offset is taken at call time, so it includes daylight saving only while
                // daylight saving is in effect.
                Double hoursOffset = new Double(currentOffset / (3600.0 * 1000l));

                ClientInfo client = new ClientInfo(clientId, clientName, clientLastName, alias, timeZone, hoursOffset.floatValue(), image, units, isMaster);

                userInfo = new GPSLocatorUserInfo(userId, client, accountType, login, name, lastName, mail, accessToAllDevices, centerLat, centerLon, zoomLevel, timeZone, Float.valueOf(hoursOffset.floatValue()), styleName, languageCode);

                // The result set and statement are closed only when a row was found. With no match
                // they are left open.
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
     * Returns the login and time text of the most recent customer-type login by any user of the
     * client, ordered by time_millis. When there is no entry or an error occurs, the result is two
     * empty strings, never null.
     */
    public String[] getLastCustomerEntry(int customerId) {
        try {
            String comando = "select users_accounts.login,log_history.time_text from log_history join users_accounts on log_history.user_id=users_accounts.user_id where (access_type='customer' and users_accounts.client_id=?) order by log_history.time_millis desc limit 1;";

            PreparedStatement s = conn.prepareStatement(comando);
            s.setInt(1, customerId);

            ResultSet r = s.executeQuery();

            String[] info = {"", ""};

            if (r.next()) {
                String userName = r.getString(1);
                String timeText = r.getString(2);
                info = new String[]{userName, timeText};

                r.close();
                s.close();
            }

            return info;

        } catch (Exception e) {
            e.printStackTrace();
            return new String[]{"", ""};
        }

    }

    /**
     * Lists the domains in which the admin may create customers, meaning the add_new_customer flag
     * equals 1. Returns null on failure, without logging.
     */
    public Vector getDomainsWhereAnAdminCanAddACustomer(int adminUserId) {

        PreparedStatement ps = null;
        ResultSet r = null;

        Vector domains = new Vector();

        try {

            String comando = "select admin_domains.* from admin_domains_users join admin_domains on (admin_domains_users.domainId=admin_domains.domainId) where (admin_domains_users.admin_user_id=? and admin_domains_users.add_new_customer=1)";

            ps = conn.prepareStatement(comando);

            ps.setInt(1, adminUserId);

            r = ps.executeQuery();

            while (r.next()) {

                // These positions assume the column order of admin_domains, since
                // "admin_domains.*" is used: id first, then name, then description. Reordering
                // that table's columns changes what is read here.
                int domainId = r.getInt(1);
                String domainName = r.getString(2);
                String description = r.getString(3);

                DomainInfo info = new DomainInfo(domainId, domainName, description);
                domains.addElement(info);

            }//end while domains

            try {
                ps.close();
            } catch (Exception e0) {
            }
            try {
                r.close();
            } catch (Exception e0) {
            }

            return domains;
        } catch (Exception ex) {

            try {
                ps.close();
            } catch (Exception e0) {
            }

            try {
                r.close();
            } catch (Exception e0) {
            }

            return null;
        }

    }

    /**
     * Returns true if at least one permission row exists for this admin and domain with
     * add_new_customer equal to 1. Any error denies permission by returning false.
     */
    public boolean checkIfAnAdminUserCanAddACustomerToADomain(int adminUserId, int domainId) {

        PreparedStatement ps = null;
        ResultSet r = null;

        boolean allowed = false;

        try {

            String comando = "select * from admin_domains_users  where ( admin_user_id=? and domainId=? and add_new_customer=1)";

            ps = conn.prepareStatement(comando);

            ps.setInt(1, adminUserId);
            ps.setInt(2, domainId);

            r = ps.executeQuery();

            if (r.next()) {
                allowed = true;

            }

            try {
                ps.close();
            } catch (Exception e0) {
            }
            try {
                r.close();
            } catch (Exception e0) {
            }

            return allowed;
        } catch (Exception ex) {

            ex.printStackTrace();

            try {
                ps.close();
            } catch (Exception e0) {
            }

            try {
                r.close();
            } catch (Exception e0) {
            }

            return false;
        }

    }

    /**
     * Lists the customer's devices with their service, status and billing plan. The left joins
     * keep devices that have no service, and those get zero or null service fields.
     */
    public Vector getCustomerDevices(int customerIdFilter) {
        ResultSet r = null;
        PreparedStatement s = null;

        Vector devices = new Vector();

        try {
            String comando = "select devices.iddevice, devices.userid,devices.model,devices.nick,devices.color,devices.messageDistributor,models.model,devices.service_id, admin_services.id, admin_services.customer_id, admin_services.name, admin_services.status_id, admin_services.time_millis_utc, admin_services.comments, admin_service_status_options.id, admin_service_status_options.name, admin_service_status_options.lang_key,  admin_services.paid_until, admin_services.suspend_after_n_hours, devices.serial_number_type, devices.serial_number, devices.sub_model,  admin_service_status_options.status_type, admin_services.plan_id,admin_billing_plans.uuid,admin_billing_plans.plan_name,admin_billing_plans.is_autopay from devices  join models on devices.model=models.idModel left join admin_services on devices.service_id=admin_services.id left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id where (devices.userid=?)";

            s = conn.prepareStatement(comando);
            s.setInt(1, customerIdFilter);

            r = s.executeQuery();

            while (r.next()) {
                try {
                    int deviceId = r.getInt(1);
                    int customerId = r.getInt(2);
                    int modelId = r.getInt(3);
                    String nick = r.getString(4);
                    String color = r.getString(5);
                    int messageDistributor = r.getInt(6);

                    String modelName = r.getString(7);

                    // Column 9 (admin_services.id) is read instead of column 8
                    // (devices.service_id), so a device whose service row is missing gets
                    // serviceId 0 even if its service_id is set.
                    int serviceId = r.getInt(9);
                    int serviceCustomerId = r.getInt(10);
                    String serviceName = r.getString(11);
                    int statusId = r.getInt(12);
                    long statusTime = r.getLong(13);
                    String comments = r.getString(14);
                    String statusName = r.getString(16);
                    String statusLangKey = r.getString(17);
                    // getLong, getInt and getBoolean return 0 or false for NULL. A device without
                    // a service therefore shows paidUntil 0, suspendAfterNHours 0, planId 0 and
                    // isAutoPay false.
                    long paidUntil = r.getLong(18);
                    int suspendAfterNHours = r.getInt(19);

                    String serialNumberType = r.getString(20);
                    String serialNumber = r.getString(21);
                    String subModel = r.getString(22);

                    String statusType = r.getString(23);

                    int planId = r.getInt(24);
                    String planUuid = r.getString(25);
                    String planName = r.getString(26);
                    boolean isAutoPay = r.getBoolean(27);

                    // The DeviceInfo and AdminService objects reference each other, through the
                    // deviceInfo argument here and setServiceInfo below.
                    DeviceInfo deviceInfo = new DeviceInfo(deviceId, serviceId, customerId, modelId, messageDistributor, nick, color, modelName, serialNumberType, serialNumber, subModel);

                    AdminServiceStatus serviceStatus = new AdminServiceStatus(statusId, statusName, statusLangKey, statusTime, comments, "", "", statusType);

                    AdminService service = new AdminService(serviceId, serviceName, serviceCustomerId, serviceStatus, deviceInfo, paidUntil, suspendAfterNHours);

                    BillingPlan plan = new BillingPlan(planId, planUuid, planName, isAutoPay);
                    service.setBillingPlan(plan);

                    deviceInfo.setServiceInfo(service);

                    devices.add(deviceInfo);
                } catch (Exception e0) {
                }
            }//end while

            r.close();
            s.close();

            return devices;
        } catch (Exception e) {
            e.printStackTrace();

            // r and s are closed in one try block, so if closing r throws, s is not closed. If
            // prepareStatement failed, r is still null and that close throws first.
            try {
                r.close();
                s.close();
            } catch (Exception x) {
                x.printStackTrace();
            }

            return null;
        }
    }

    /**
     * This has the same mapping as getCustomerDevices, limited to devices whose service_id is 0.
     * The service join then finds a row only if an admin_services row has id 0, so the service
     * fields normally come back zeroed or null.
     */
    public Vector getCustomerDevicesWithNoService(int customerIdFilter) {
        ResultSet r = null;
        PreparedStatement s = null;

        Vector devices = new Vector();

        try {
            String comando = "select devices.iddevice, devices.userid,devices.model,devices.nick,devices.color,devices.messageDistributor,models.model,devices.service_id, admin_services.id, admin_services.customer_id, admin_services.name, admin_services.status_id, admin_services.time_millis_utc, admin_services.comments, admin_service_status_options.id, admin_service_status_options.name, admin_service_status_options.lang_key,  admin_services.paid_until, admin_services.suspend_after_n_hours, devices.serial_number_type, devices.serial_number, devices.sub_model,  admin_service_status_options.status_type, admin_services.plan_id,admin_billing_plans.uuid,admin_billing_plans.plan_name,admin_billing_plans.is_autopay from devices  join models on devices.model=models.idModel left join admin_services on devices.service_id=admin_services.id left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id where (devices.userid=? and devices.service_id=?)";

            s = conn.prepareStatement(comando);
            s.setInt(1, customerIdFilter);
            // service_id 0 means no service assigned
            s.setInt(2, 0);

            r = s.executeQuery();

            while (r.next()) {
                try {
                    int deviceId = r.getInt(1);
                    int customerId = r.getInt(2);
                    int modelId = r.getInt(3);
                    String nick = r.getString(4);
                    String color = r.getString(5);
                    int messageDistributor = r.getInt(6);

                    String modelName = r.getString(7);

                    int serviceId = r.getInt(9);
                    int serviceCustomerId = r.getInt(10);
                    String serviceName = r.getString(11);
                    int statusId = r.getInt(12);
                    long statusTime = r.getLong(13);
                    String comments = r.getString(14);
                    String statusName = r.getString(16);
                    String statusLangKey = r.getString(17);
                    long paidUntil = r.getLong(18);
                    int suspendAfterNHours = r.getInt(19);

                    String serialNumberType = r.getString(20);
                    String serialNumber = r.getString(21);
                    String subModel = r.getString(22);

                    String statusType = r.getString(23);

                    int planId = r.getInt(24);
                    String planUuid = r.getString(25);
                    String planName = r.getString(26);
                    boolean isAutoPay = r.getBoolean(27);

                    DeviceInfo deviceInfo = new DeviceInfo(deviceId, serviceId, customerId, modelId, messageDistributor, nick, color, modelName, serialNumberType, serialNumber, subModel);

                    AdminServiceStatus serviceStatus = new AdminServiceStatus(statusId, statusName, statusLangKey, statusTime, comments, "", "", statusType);

                    AdminService service = new AdminService(serviceId, serviceName, serviceCustomerId, serviceStatus, deviceInfo, paidUntil, suspendAfterNHours);

                    BillingPlan plan = new BillingPlan(planId, planUuid, planName, isAutoPay);
                    service.setBillingPlan(plan);

                    deviceInfo.setServiceInfo(service);

                    devices.add(deviceInfo);
                } catch (Exception e0) {
                }
            }//end while

            r.close();
            s.close();

            return devices;
        } catch (Exception e) {
            e.printStackTrace();

            try {
                r.close();
                s.close();
            } catch (Exception x) {
                x.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Lists the mobile operators linked to the domain. The fields are read by position from
     * "mobile_operators.*", so they depend on that table's column order: id, country, MCC, MNC,
     * name.
     */
    public Vector getAllDomainMobileOperators(int domainId) {

        PreparedStatement ps = null;
        ResultSet r = null;

        Vector domainOperators = new Vector();

        try {

            String comando = "select mobile_operators.* from admin_domains_operators join mobile_operators on (admin_domains_operators.operatorId=mobile_operators.operatorId)  where (admin_domains_operators.domainId=?)";

            ps = conn.prepareStatement(comando);

            ps.setInt(1, domainId);

            r = ps.executeQuery();

            while (r.next()) {
                try {
                    int operatorId = r.getInt(1);
                    int localCountryId = r.getInt(2);

                    int MCC = r.getInt(3);
                    int MNC = r.getInt(4);
                    String name = r.getString(5);

                    domainOperators.addElement(new MobileOperator(operatorId, localCountryId, MCC, MNC, name));

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }//end while result

            try {
                ps.close();
            } catch (Exception e0) {
            }
            try {
                r.close();
            } catch (Exception e0) {
            }

            return domainOperators;
        } catch (Exception ex) {

            ex.printStackTrace();

            try {
                ps.close();
            } catch (Exception e0) {
            }

            try {
                r.close();
            } catch (Exception e0) {
            }

            return null;
        }

    }

    /**
     * Reads and writes client, device, service, group, and emergency alert
     * records through a shared JDBC connection.
     */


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
            // The division is in floating point, so fractional hours are kept; an offset of
            // 19800000 ms becomes 5.5.
            Double hoursOffset = new Double(currentOffset / (3600.0 * 1000L));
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



	public ArrayList<DeviceMainPowerStatus> getMainPowerEvents(long compareTime,String deviceIdFilter,String customerNameFilter,String deviceNameFilter,String modelFilter){
		PreparedStatement ps = null;
		ResultSet r = null;
		ArrayList events = new ArrayList();
		try{
			Vector types = new Vector();
			Vector values = new Vector();
			StringBuffer conditions = new StringBuffer();
			// The time condition is always present, so every later optional filter can start with
			// AND. Types and values must stay in the same order as the ? markers, because
			// setStatementParameters binds them by position.
			types.add("long");values.add(compareTime);conditions.append(" (admin_main_power_events.last_event_time >= ?)");
			// A device id filter that is not numeric makes parseInt throw; the outer catch then
			// returns null instead of an empty list.
			if(deviceIdFilter!=null && !deviceIdFilter.equals("")) {types.add("int");values.add(Integer.parseInt(deviceIdFilter));conditions.append(" AND (devices.iddevice = ?)");}
			if(customerNameFilter!=null && !customerNameFilter.equals("")) {
				// The customer filter needs three copies of the pattern, one for each of the name,
				// lastname and alias ? markers added below.
				types.add("String");values.add("%"+customerNameFilter+"%");
				types.add("String");values.add("%"+customerNameFilter+"%");
				types.add("String");values.add("%"+customerNameFilter+"%");
				conditions.append(" AND ( clients.name like ? or clients.lastname like ? or clients.alias like ?) ");
			}
			if(deviceNameFilter!=null && !deviceNameFilter.equals("")) {types.add("String");values.add("%"+deviceNameFilter+"%");conditions.append(" AND (devices.nick like ?)");}
			if(modelFilter!=null && !modelFilter.equals("")) {types.add("String");values.add("%"+modelFilter+"%");conditions.append(" AND (models.model like ?) ");}
			String comando="";
			// Sorted by last_30_days ascending, so devices with the fewest events in the last 30
			// days come first; ties are broken by the newest event.
			comando="select  admin_main_power_events.device_id,admin_main_power_events.last_event_time,admin_main_power_events.last_event_time_text,admin_main_power_events.last_day,admin_main_power_events.last_3_days,admin_main_power_events.last_7_days,admin_main_power_events.last_30_days,devices.nick,devices.sub_model,models.model,clients.clientid,clients.name,clients.lastname  from admin_main_power_events left join devices on admin_main_power_events.device_id=devices.iddevice  left join clients on devices.userid=clients.clientId  left join models on devices.model=models.idModel  where ("+conditions.toString()+") order by admin_main_power_events.last_30_days,admin_main_power_events.last_event_time desc ";
			System.out.println(comando);
			ps = conn.prepareStatement(comando);
			setStatementParameters(ps,types,values);
			r = ps.executeQuery();
			while(r.next()){
				try{
					int deviceId = r.getInt(1);
					long last_event_time = r.getLong(2);
					
					// Column 3 (last_event_time_text) is selected but not read here.
					int last_day_events = r.getInt(4);
					int last_three_days_events = r.getInt(5);
					int last_week_events = r.getInt(6);
					int last_month_events = r.getInt(7);
					
					String deviceName = r.getString(8);
					String subModel = r.getString(9);
				    String model = r.getString(10);
				    int customerId = r.getInt(11);
				    // Either name part that is null shows up as "null" in the text.
				    String customerName = r.getString(12)+" "+r.getString(13);
					
					DeviceMainPowerStatus status = new DeviceMainPowerStatus(deviceId,last_event_time,last_day_events, last_three_days_events, last_week_events, last_month_events);
					status.setCustomerParameters(customerId, customerName,deviceName, model, subModel);
					events.add(status);
				}
				catch(Exception e){e.printStackTrace();}
			}
			try{ps.close();}catch(Exception e){}
			try{r.close();}catch(Exception e){}
			return events;
		}
		catch(Exception ex){
			ex.printStackTrace();
			try{ps.close();}catch(Exception e){}
			try{r.close();}catch(Exception e){}
			// Returns null, not an empty list, when the query itself fails; callers must tell the
			// two apart.
			return null;
		}
	}

	public Vector getDeviceFailuresForSupportArea(long compareTime,String customerAlias,String customerFilter,String modelFilter,String domainNameFilter, String serviceStatusFilter,boolean orderByCustomer){
		PreparedStatement ps = null;
		ResultSet r = null;
		Vector events = new Vector();
		try{
			String comando="";

			String orderBy="current_device_failures.event_time_millis desc";
			if(orderByCustomer) orderBy="clients.name asc,clients.lastname asc "+",current_device_failures.event_time_millis desc";
			// Filters are wrapped in % on both sides, so an empty string matches any non-null
			// value, while a null filter turns into the pattern "%null%". Because the WHERE clause
			// tests clients, models, domains and status columns, rows whose left-joined side is
			// missing drop out, so these left joins act as inner joins here.
			comando="select  current_device_failures.id,current_device_failures.device_id,current_device_failures.failure_type,current_device_failures.event_time_millis,current_device_failures.attended,devices.nick,models.model,clients.clientid,clients.name,clients.lastname,users_accounts.login, current_device_failures.admin_user, admin_services.id, admin_services.customer_id, admin_services.name, admin_services.status_id, admin_services.time_millis_utc, admin_services.comments, admin_service_status_options.id, admin_service_status_options.name, admin_service_status_options.lang_key, devices.model,devices.messageDistributor,devices.color, admin_services.paid_until, admin_services.suspend_after_n_hours,  admin_domains.domainName, devices.serial_number_type, devices.serial_number, clients.alias,devices.sub_model,  admin_service_status_options.status_type  from current_device_failures left join devices on current_device_failures.device_id=devices.iddevice  left join clients on devices.userid=clients.clientId  left join models on devices.model=models.idModel  left join users_accounts on (clients.clientId=users_accounts.client_id AND users_accounts.account_type='main')  left join admin_services on devices.service_id=admin_services.id left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id left join admin_countries on (clients.country=admin_countries.countryid) left join admin_domains on (clients.domainId=admin_domains.domainId)  where ( current_device_failures.event_time_millis <? and ( clients.name like ? or clients.lastname like ?) and clients.alias like ? and models.model like ? and admin_domains.domainName like ? and admin_service_status_options.name like ? and (admin_services.status_id in (2,3,4,5,9)) ) order by "+orderBy;
			System.out.println(comando);
			ps = conn.prepareStatement(comando);
			
			ps.setLong(1, compareTime);	
			
		    ps.setString(2,"%"+customerFilter+"%");
		    ps.setString(3,"%"+customerFilter+"%");
		    ps.setString(4,"%"+customerAlias+"%");
		    ps.setString(5,"%"+modelFilter+"%");
		    ps.setString(6,"%"+domainNameFilter+"%");
		    ps.setString(7,"%"+serviceStatusFilter+"%");
			r = ps.executeQuery();
			while(r.next()){
				try{
					// Rows that fail to parse come back as null from parseDeviceFailureEvent and
					// are skipped, so one bad row never ends the whole list.
					DeviceFailure event= parseDeviceFailureEvent(r);
					if(event!=null)	events.add(event);
				}
				catch(Exception e){e.printStackTrace();}
			}
			try{ps.close();}catch(Exception e){}
			try{r.close();}catch(Exception e){}
			return events;
		}
		catch(Exception ex){
			ex.printStackTrace();
			try{ps.close();}catch(Exception e){}
			try{r.close();}catch(Exception e){}
			return null;
		}
	}
	
	public Vector getDeviceFailuresByCountry(long from,long to,int countryId){
		PreparedStatement ps = null;
		ResultSet r = null;
		Vector events = new Vector();
		try{
			String comando="";
			// Uses the same column list as getDeviceFailuresForSupportArea so that
			// parseDeviceFailureEvent can read both by position. Both time bounds are inclusive.
			comando="select  current_device_failures.id,current_device_failures.device_id,current_device_failures.failure_type,current_device_failures.event_time_millis,current_device_failures.attended,devices.nick,models.model,clients.clientid,clients.name,clients.lastname,users_accounts.login, current_device_failures.admin_user, admin_services.id, admin_services.customer_id, admin_services.name, admin_services.status_id, admin_services.time_millis_utc, admin_services.comments, admin_service_status_options.id, admin_service_status_options.name, admin_service_status_options.lang_key, devices.model,devices.messageDistributor,devices.color, admin_services.paid_until, admin_services.suspend_after_n_hours,  admin_domains.domainName, devices.serial_number_type, devices.serial_number, clients.alias, devices.sub_model,  admin_service_status_options.status_type  from current_device_failures left join devices on current_device_failures.device_id=devices.iddevice  left join clients on devices.userid=clients.clientId  left join models on devices.model=models.idModel  left join users_accounts on (clients.clientId=users_accounts.client_id AND users_accounts.account_type='main')  left join admin_services on devices.service_id=admin_services.id left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id left join admin_countries on (clients.country=admin_countries.countryid) left join admin_domains on (clients.domainId=admin_domains.domainId)  where ( current_device_failures.event_time_millis >=? and current_device_failures.event_time_millis <=? and clients.country=? and (admin_services.status_id in (2,9)) ) ";
			ps = conn.prepareStatement(comando);
			ps.setLong(1, from);	
			ps.setLong(2, to);	
			ps.setInt(3,countryId);
			r = ps.executeQuery();
			while(r.next()){
				try{
					DeviceFailure event= parseDeviceFailureEvent(r);
					if(event!=null)	events.add(event);
				}
				catch(Exception e){e.printStackTrace();}
			}
			try{ps.close();}catch(Exception e){}
			try{r.close();}catch(Exception e){}
			return events;
		}
		catch(Exception ex){
			ex.printStackTrace();
			try{ps.close();}catch(Exception e){}
			try{r.close();}catch(Exception e){}
			return null;
		}
	}
	

	/**
	 * Reads columns by position, so it depends on the exact SELECT column order shared by
	 * getDeviceFailuresForSupportArea and getDeviceFailuresByCountry. Adding or reordering a
	 * column in either query shifts every index after it. Returns null on any read error instead
	 * of throwing.
	 */
	public DeviceFailure parseDeviceFailureEvent(ResultSet r){

		try{
			int id = r.getInt(1);
			int deviceId = r.getInt(2);
			String failureType = r.getString(3);
			long eventTimeMillis = r.getLong(4);
			boolean attended = r.getBoolean(5);
			String deviceName = r.getString(6);
			String deviceModel = r.getString(7);
			int clientId = r.getInt(8);
			// A missing first name or last name appears as the text "null" in the joined name.
			String clientName = r.getString(9)+" "+r.getString(10);
			String userLogin = r.getString(11);
			int adminUser = r.getInt(12);
			int serviceId = r.getInt(13);
			int serviceCustomerId = r.getInt(14);
			String serviceName = r.getString(15);
			int serviceStatusIdValue = r.getInt(16);
			long serviceStatusTimeValue = r.getLong(17);
			String serviceStatusCommentsValue=r.getString(18);
			// Column 19, the status option id, is skipped; the status id is taken from
			// admin_services.status_id in column 16.
			String serviceStatusNameValue=r.getString(20);
			String serviceStatusLangKeyValue=r.getString(21);
			int modelId = r.getInt(22);
			int messageDistributor = r.getInt(23);
			String color = r.getString(24);
			long paidUntil = r.getLong(25);
			int suspendAfterNHours = r.getInt(26);
			String domainName = r.getString(27);
			String serialNumberType = r.getString(28);
			String serialNumber = r.getString(29);
			String customerAlias = r.getString(30);
			String subModel = r.getString(31);
			String statusType = r.getString(32);
			
			DeviceInfo deviceInfo = new DeviceInfo(deviceId, serviceId, clientId, modelId, messageDistributor, deviceName,color,deviceModel,serialNumberType,serialNumber,subModel);
			AdminServiceStatus serviceStatusObject = new AdminServiceStatus( serviceStatusIdValue,serviceStatusNameValue,serviceStatusLangKeyValue,serviceStatusTimeValue,serviceStatusCommentsValue,"","",statusType);
			AdminService service = new AdminService(serviceId, serviceName,serviceCustomerId,serviceStatusObject,deviceInfo,paidUntil,suspendAfterNHours);
			deviceInfo.setServiceInfo(service);
			DeviceFailure event = new DeviceFailure(id, deviceInfo, failureType,eventTimeMillis, attended, clientId, clientName,customerAlias, adminUser,domainName);
			return event;
		}
		catch(Exception e){e.printStackTrace();return null;}
	}

	
	
	public OperationResult ACKEmergencyAlert(int id, String ackIP,long ackTimeMillis,String ackTimeText, int adminUserId){
		StringBuffer log = new StringBuffer();
		try{
			// The attended=0 condition makes the acknowledgement a one-time operation. A second
			// call, or an id that does not exist, updates 0 rows and reports "already attended".
			String update="update emergency_events_for_support_area set attended=?,ack_ip=?,ack_time_millis=?,ack_time_text=?, admin_user=?  where (id=? and attended=0) ;";
			PreparedStatement s = conn.prepareStatement(update);
			s.setBoolean(1,true);
			s.setString(2,ackIP);
			s.setLong(3,ackTimeMillis);
			s.setString(4,ackTimeText);
			s.setInt(5,adminUserId);
			s.setInt(6, id);
			int rowCount = s.executeUpdate();
			if(rowCount==1) {
				log.append("OK");
				return new OperationResult(log,true,null,0);
			}
			else {
				log.append("already attended");
				return new OperationResult(log,false,null,0);
			}
		}
		catch(Exception e){
			log.append("Error");
			return new OperationResult(log,false,null,0);
		}
	}
	
	public OperationResult ACKDeviceFailure(int id, String ackIP,long ackTimeMillis,String ackTimeText, int adminUserId){
		StringBuffer log = new StringBuffer();
		try{
			// Same one-time rule as ACKEmergencyAlert: only an unattended failure can be
			// acknowledged, and any row count other than 1 is reported as "already attended".
			String update="update current_device_failures set attended=?,ack_ip=?,ack_time_millis=?,ack_time_text=?, admin_user=?  where (id=? and attended=0) ;";
			PreparedStatement s = conn.prepareStatement(update);
			s.setBoolean(1,true);
			s.setString(2,ackIP);
			s.setLong(3,ackTimeMillis);
			s.setString(4,ackTimeText);
			s.setInt(5,adminUserId);
			s.setInt(6, id);
			int rowCount = s.executeUpdate();
			if(rowCount==1) {
				log.append("OK");
				return new OperationResult(log,true,null,0);
			}
			else {
				log.append("already attended");
				return new OperationResult(log,false,null,0);
			}
		}
		catch(Exception e){
			log.append("Error");
			return new OperationResult(log,false,null,0);
		}
	}
	
	
	/**
	 * Only the first matching row is used; returns null both when no row exists and when the query
	 * fails. Positional reads assume that column 1 of emergency_contacts is followed by name_1,
	 * phone_1, mail_1, name_2, phone_2 and mail_2 in that order.
	 */
	public EmergencyContacts getDeviceEmergencyContacts(int deviceId){
		try{
			EmergencyContacts contacts = null;
			String comando = "select * from emergency_contacts where ( device_id=?);";
			PreparedStatement s = conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			ResultSet r = s.executeQuery();
			while(r.next()) {
			   try {
				   String name1 = r.getString(2);
				   String phone1 = r.getString(3);
				   String mail1 = r.getString(4);
				   String name2 = r.getString(5);
				   String phone2 = r.getString(6);
				   String mail2 = r.getString(7);
				   contacts = new EmergencyContacts(name1,phone1,mail1,name2,phone2,mail2);
				   break;
			   }
			   catch(Exception e) {e.printStackTrace();}
			}
			r.close();
			s.close();
			return contacts;
		}
		catch(Exception e) {e.printStackTrace();return null;}
	}
	
	
/**
 * Seeds an empty contacts row. editDeviceEmergencyContactsTable only updates existing rows, so it
 * changes nothing for a device that was never seeded here.
 */
public boolean storeDeviceInEmergencyContactsTable(int deviceId) {
		
		
		PreparedStatement s=null;
		try {
			String comando="INSERT INTO emergency_contacts (device_id, name_1, phone_1, mail_1, name_2, phone_2, mail_2) VALUES (?,?,?,?,?,?,?)";
			s = conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			s.setString(2,"");
			s.setString(3,"");
			s.setString(4,"");
			s.setString(5,"");
			s.setString(6,"");
			s.setString(7,"");
			s.executeUpdate();
			
			
			try{s.close();}catch(Exception e){}
			return true;
		}
		catch(Exception e) {
			try{s.close();}catch(Exception e1){}
			e.printStackTrace();
			return false;
		}
		

	}
	
public OperationResult editDeviceEmergencyContactsTable(int deviceId,String name1,String name2,String phone1,String phone2,String mail1,String mail2) {
		
		
		PreparedStatement s=null;
		StringBuffer log = new StringBuffer();
		try {
			String comando="update emergency_contacts set name_1=?, phone_1=?, mail_1=?, name_2=?, phone_2=?, mail_2=? where (device_id=?)";
			s = conn.prepareStatement(comando);
			
			s.setString(1,name1);
			s.setString(2,phone1);
			s.setString(3,mail1);
			s.setString(4,name2);
			s.setString(5,phone2);
			s.setString(6,mail2);
			s.setInt(7,deviceId);
			// The number of updated rows is not checked, so a device with no row still reports OK.
			s.executeUpdate();
			
			try{s.close();}catch(Exception e){}
			log.append("OK");
			return new OperationResult(log,true,0,0);
		}
		catch(Exception e) {
			log.append("ERROR");
			try{s.close();}catch(Exception e1){}
			e.printStackTrace();
			return new OperationResult(log,false,0,0);
		}
		

	}
	
	
	
	public OperationResult editDeviceVehicleData(int deviceId,String type,String brand,String model,String year,String color,String license,String doors,String serialNumber, String externalId) {
		PreparedStatement s=null;
		StringBuffer log = new StringBuffer();
		try {
				String comando="update admin_vehicle_data set type=?, brand=?, model=?, year=?, color=?, license=?, doors=?, serial_number=? , external_id=? where (device_id=?)";
				s = conn.prepareStatement(comando);
				s.setString(1,type);
				s.setString(2,brand);
				s.setString(3,model);
				s.setString(4,year);
				s.setString(5,color);
				s.setString(6,license);
				s.setString(7,doors);
				s.setString(8,serialNumber);
				s.setString(9,externalId);
				s.setInt(10,deviceId);
				// Like the contacts edit, this reports OK even when no admin_vehicle_data row
				// exists for the device.
				s.executeUpdate();
				
				try{s.close();}catch(Exception e){}
				log.append("OK");
				return new OperationResult(log,true,0,0);
			}
			catch(Exception e) {
				log.append("ERROR");
				try{s.close();}catch(Exception e1){}
				e.printStackTrace();
				return new OperationResult(log,false,0,0);
			}
	}
	

public VehicleData getDeviceVehicleData(int deviceId){
		
		ResultSet r=null;
		PreparedStatement s = null;
		try{
			String comando = "select admin_vehicle_data.device_id,admin_vehicle_data.type,admin_vehicle_data.brand,admin_vehicle_data.model,admin_vehicle_data.year,admin_vehicle_data.color,admin_vehicle_data.license,admin_vehicle_data.doors,admin_vehicle_data.serial_number,admin_vehicle_data.external_id from admin_vehicle_data  where (admin_vehicle_data.device_id=?)";
			s = conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			VehicleData data = null;
			r = s.executeQuery();
			if(r.next()){
				String type = r.getString(2);
				String brand = r.getString(3);
			    String model = r.getString(4);
			    String year = r.getString(5);
			    String color = r.getString(6);
			    String license = r.getString(7);
			    String doors = r.getString(8);
			    String serialNumber = r.getString(9);
			    String externalId = r.getString(10);
			    data = new VehicleData(deviceId,type,brand, model, year, color, license,doors,serialNumber,externalId);
			    
			    r.close();s.close();
			}
			// A missing row and a failed query both yield an all-empty VehicleData, so callers
			// never receive null.
			if(data==null) data = new VehicleData(deviceId,"","", "", "", "", "","","","");
			return data;
		}
		catch(Exception e){
			try{r.close();s.close();}catch(Exception e1){}
		    return new VehicleData(deviceId,"","", "", "", "", "","","","");
		}
		
	}
	
public boolean storeNewDeviceVehicleDate(int deviceId) {
		
		
		PreparedStatement s=null;
		try {
			
			// external_id is not set here; it is filled later through editDeviceVehicleData.
			String comando="INSERT INTO admin_vehicle_data (device_id, type, brand, model, year, color, license, doors, serial_number) VALUES (?,?,?,?,?,?,?,?,?)";
			s = conn.prepareStatement(comando);
			s.setInt(1,deviceId);
			s.setString(2,"");
			s.setString(3,"");
			s.setString(4,"");
			s.setString(5,"");
			s.setString(6,"");
			s.setString(7,"");
			s.setString(8,"");
			s.setString(9,"");
			s.executeUpdate();
			try{s.close();}catch(Exception e){}
			return true;
		}
		catch(Exception e) {
			try{s.close();}catch(Exception e1){}
			e.printStackTrace();
			return false;
		}
		

	}

public Integer addNewTmpPsw(int adminUserId,String adminUserName,int clientAccId,String accLogin,long  time,String dateText,String psw){
// The same key must be used wherever admin_tmp_psw.psw is decrypted, or the stored value cannot be
// read back.
String key="AES_KEY_PLACEHOLDER";	
try{
	int generatedId=-1;
	String comando="INSERT INTO admin_tmp_psw "
	+"(id, admin_user_id, admin_user_name, user_account_id, user_account_login, request_time_millis, request_time_text, psw) values "
	+"(NULL,?,?,?,?,?,?,AES_ENCRYPT(?,?))";
	// RETURN_GENERATED_KEYS lets the new auto-increment id be read back; the id column is passed
	// as NULL so the database assigns it.
	PreparedStatement s = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
	s.setInt(1,adminUserId);
	s.setString(2,adminUserName);
	
	s.setInt(3,clientAccId);
	s.setString(4,accLogin);
	s.setLong(5,time);
	s.setString(6,dateText);
	s.setString(7,psw);
	s.setString(8,key);
	
	
	s.executeUpdate();
	ResultSet rs = s.getGeneratedKeys();
	if (rs.next()){
	      generatedId=rs.getInt(1);
	}
	rs.close();s.close();
	// -1 means no key was returned, and it is reported as null, the same as a failure.
	if(generatedId==-1) return null;
	return new Integer(generatedId);
}
catch(Exception e){
	e.printStackTrace();
	return null;
}
	
}

public boolean editClientImage(int customerId,String imageName){
	try{
		String comando="update clients set image=? where clientId=?";
		PreparedStatement s = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
		s.setString(1, imageName);
		s.setInt(2,customerId);
		int rows = s.executeUpdate();
		s.close();
		// Succeeds only when exactly one client row changed; an unknown id gives false.
		if(rows!=1) return false;
		return true;
	}
	catch(Exception e) {e.printStackTrace();return false;}
}

/**
 * Expects at most one location row per device; editDeviceAdminLocation updates by device_id and
 * treats any count other than 1 as failure.
 */
public boolean insertNewDeviceInDeviceLocationTable(int deviceId,int  locationId,String  comments,long   timeMillis,String   timeText) {
	
	
	PreparedStatement s=null;
	try {
		/*device_id,	location_id,time_text,time_millis_utc,comments
		*/
		String comando="INSERT INTO admin_devices_location (device_id,location_id,time_text,time_millis_utc,comments) VALUES (?,?,?,?,?)";
		s = conn.prepareStatement(comando);
		s.setInt(1,deviceId);
		s.setInt(2,locationId);
		s.setString(3,timeText);
		s.setLong(4,timeMillis);
		s.setString(5,comments);
		
		s.executeUpdate();
		try{s.close();}catch(Exception e){}
		return true;
	}
	catch(Exception e) {
		try{s.close();}catch(Exception e1){}
		e.printStackTrace();
		return false;
	}
	

}

public boolean editDeviceAdminLocation(int deviceId,int locationId,String  comments,long time,String timeText){
	try{
		String comando="update admin_devices_location set location_id=?, time_text=?,  time_millis_utc=?, comments=? where device_id=?";
		
		PreparedStatement s = conn.prepareStatement(comando);
		s.setInt(1, locationId);
		s.setString(2, timeText);
		s.setLong(3, time);
		s.setString(4,comments);
		s.setInt(5,deviceId);
		int rows = s.executeUpdate();
		s.close();
		// With MySQL's default affected-rows count, writing values identical to the stored ones
		// may report 0 rows and therefore return false.
		if(rows!=1) return false;
		return true;
	}
	catch(Exception e) {e.printStackTrace();return false;}
}


// Database access for the admin tables of clients, services, devices, locations and billing.
/**
 * Shared connection used by every method; it must be set before any call, or each method fails
 * into its catch branch and returns false or null.
 */

//------------------------------------------------
	public boolean storeDeviceLocationRecord(int deviceId,int deviceLocation,String comments,long timeMillis,String timeText) 
	{
	PreparedStatement s=null;
	try
		{
		// Only the history table is written here; the current-location row read by
		// getDeviceAdminLocation is not touched.
		String comando="INSERT INTO admin_devices_location_history (device_id,location_id,time_text,time_millis_utc,comments) VALUES (?,?,?,?,?)";
		
		s=conn.prepareStatement(comando);
		
		s.setInt(1,deviceId);
		
		s.setInt(2,deviceLocation);
		
		s.setString(3, timeText);
	
		s.setLong(4,timeMillis);  	
		
		s.setString(5,comments);
		
		s.executeUpdate();
		
		try
		{
		s.close();
		}
		catch(Exception e){}
		
		return 	true;
		}		
	catch(Exception e)
		{
		// s may still be null if prepareStatement threw, so this close can throw and is swallowed.
		try
		{
		s.close();
		}
		catch(Exception x){}
		e.printStackTrace();
		return false;
		}
		
	}
//------------------------------------------------
	public boolean storeServiceStatusRecord(int serviceId,int serviceStatus,String comments,long timeMillis,String timeText,Integer adminUser) 
	{
	PreparedStatement s=null;
	try
		{
		String comando="INSERT INTO admin_service_status_history (service_id,status_id,time_text,time_millis_utc,comments,admin_user) VALUES (?,?,?,?,?,?)";
		
		s=conn.prepareStatement(comando);
		
		s.setInt(1,serviceId);
		
		s.setInt(2,serviceStatus);
		
		s.setString(3, timeText);
	
		s.setLong(4,timeMillis);  		
		
		s.setString(5,comments);

		// setInt unboxes adminUser, so a null adminUser throws NullPointerException and the method
		// returns false with nothing inserted.
		s.setInt(6,adminUser);
		
		s.executeUpdate();
		
		try
		{
		s.close();
		}
		catch(Exception e){}
		
		return 	true;
		}		
	catch(Exception e)
		{
		try
		{
		s.close();
		}
		catch(Exception x){}
		
		e.printStackTrace();
		return false;
		}
		
	}	
	
//------------------------------------------------
	public Integer insertNewService(int customerId,String name,int serviceStatus,String comments,long timeMillis,int suspendAfterNHours) 
	{
	PreparedStatement s=null;
	try
		{
		// -1 marks "no key returned" and is turned into null below.
		int generatedId=-1;
		
		String comando="INSERT INTO admin_services (customer_id,name,status_id,time_millis_utc,comments,suspend_after_n_hours) VALUES (?,?,?,?,?,?)";
		
		// RETURN_GENERATED_KEYS is required for getGeneratedKeys to return the new id.
		s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
		
		s.setInt(1,customerId);
		
		s.setString(2,name);
		
		s.setInt(3,serviceStatus);   	
		
		s.setLong(4,timeMillis);
		
		s.setString(5,comments);
		
		s.setInt(6,suspendAfterNHours);
			
		s.executeUpdate();
		
		ResultSet rs=s.getGeneratedKeys();
		
		if(rs.next())
			{
			generatedId=rs.getInt(1);
			}
		
		rs.close();
		
		s.close();
		
		if(generatedId==-1)
			{
			return null;
			}
		
		return new Integer(generatedId);
		}		
	catch(Exception e)
		{
		try
		{
		s.close();
		}
		catch(Exception x){}
		
		e.printStackTrace();
		return null;
		}
		
	}		
//------------------------------------------------ 
    public boolean editServiceStatus(int serviceId,int serviceStatus,String comments,long time) 
	{
	try
		{
		String comando="update admin_services set status_id=?, time_millis_utc=?, comments=? where id=?";

		PreparedStatement s=conn.prepareStatement(comando);

		s.setInt(1,serviceStatus);
		s.setLong(2,time);
		s.setString(3,comments);
		s.setInt(4,serviceId);

		int rows=s.executeUpdate();
		s.close();
		
		if(rows!=1)
			{
			return false;
			}
		else
			{
			return true;	
			}
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return false;
		}
	}	
//------------------------------------------------ 
    public boolean editServiceSuspendAfterNHours(int serviceId,int hours) 
	{
	try
		{
		String comando="update admin_services set suspend_after_n_hours=? where id=?";

		PreparedStatement s=conn.prepareStatement(comando);

		s.setInt(1,hours);
		s.setInt(2,serviceId);

		int rows=s.executeUpdate();
		s.close();
		
		if(rows!=1)
			{
			return false;
			}
		else
			{
			return true;	
			}
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return false;
		}
	}		
//------------------------------------------------ 
    public Vector getAllServiceStatusOptions() 
	{
	try
		{
		String comando="select admin_service_status_options.id,admin_service_status_options.name,admin_service_status_options.lang_key, "
		+ " admin_service_status_options.status_type "
		+ " from admin_service_status_options ;";

		PreparedStatement s=conn.prepareStatement(comando);
		
		Vector options=new Vector();
		
		ResultSet r=s.executeQuery();
		while(r.next())
			{
			try
				{
				int id=r.getInt(1);
				String name=r.getString(2);
				String langKey=r.getString(3);
				String statusType=r.getString(4);
				
				AdminServiceStatus option=new AdminServiceStatus(id,name,langKey,statusType);
				options.add(option);
				}
			catch(Exception e)
				{
				e.printStackTrace();
				}	
			}
		
		r.close();
		s.close();
		
		// Empty table gives an empty Vector; null only means the query itself failed.
		return options;	
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return null;
		}
	}		
//------------------------------------------------ 
    public Vector getAllAdminDeviceLocationOptions() 
	{
	try
		{
		String comando="select admin_devices_location_options.id,admin_devices_location_options.name,admin_devices_location_options.lang_key  from admin_devices_location_options ;";

		PreparedStatement s=conn.prepareStatement(comando);
		
		Vector options=new Vector();
		
		ResultSet r=s.executeQuery();
		while(r.next())
			{
			try
				{
				int id=r.getInt(1);
				String name=r.getString(2);
				String langKey=r.getString(3);
				
				AdminDeviceLocation option=new AdminDeviceLocation(id,name,langKey);
				options.add(option);
				}
			catch(Exception e)
				{
				e.printStackTrace();
				}	
			}
		
		r.close();
		s.close();
		
		return options;	
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return null;
		}
	}		
//------------------------------------------------ 
    public AdminDeviceLocation getDeviceAdminLocation(int deviceId) 
	{
	try
		{
		// Left join keeps the location row even when its location_id has no option; name and
		// langKey are then null.
		String comando="select admin_devices_location.location_id,admin_devices_location.time_millis_utc,admin_devices_location.comments, "
		+ "admin_devices_location_options.name,admin_devices_location_options.lang_key"
		+ " from admin_devices_location left join admin_devices_location_options on admin_devices_location.location_id=admin_devices_location_options.id "
		+ "where admin_devices_location.device_id=?;";

		PreparedStatement s=conn.prepareStatement(comando);

		s.setInt(1,deviceId);

		AdminDeviceLocation info=null;
		
		ResultSet r=s.executeQuery();
		// Only the first row is used if the device has several.
		if(r.next())
			{
			try
				{
				int id=r.getInt(1);
				long timeMillisUTC=r.getLong(2);
				String comments=r.getString(3);
				String name=r.getString(4);
				String langKey=r.getString(5);
				
				info=new AdminDeviceLocation(deviceId,timeMillisUTC,comments,id,name,langKey);
				}
			catch(Exception e)
				{
				e.printStackTrace();
				}	
			
			}
		
		r.close();
		s.close();
		
		return info;	
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return null;
		}
	}											
//------------------------------------------------ 
    public Vector getDeviceAdminLocationHistory(int deviceId) 
	{
	try
		{
		String comando="select admin_devices_location_history.location_id,admin_devices_location_history.time_millis_utc,admin_devices_location_history.comments, "
		+ "admin_devices_location_options.name,admin_devices_location_options.lang_key"
		+ " from admin_devices_location_history left join admin_devices_location_options on admin_devices_location_history.location_id=admin_devices_location_options.id "
		+ "where admin_devices_location_history.device_id=? order by admin_devices_location_history.time_millis_utc desc ;";

		PreparedStatement s=conn.prepareStatement(comando);

		s.setInt(1,deviceId);

		Vector history=new Vector();
		
		ResultSet r=s.executeQuery();
		while(r.next())
			{
			try
				{
				int id=r.getInt(1);
				long timeMillisUTC=r.getLong(2);
				String comments=r.getString(3);
				String name=r.getString(4);
				String langKey=r.getString(5);
				
				AdminDeviceLocation info=new AdminDeviceLocation(deviceId,timeMillisUTC,comments,id,name,langKey);
				history.add(info);
				}
			catch(Exception e)
				{
				e.printStackTrace();
				}	
			
			}
		
		r.close();
		s.close();
		
		return history;	
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return null;
		}
	}	
//------------------------------------------------ 
	public AdminService getServiceInfo(int serviceId) 
	{
	ResultSet r=null;
	PreparedStatement s=null;
	
	try
		{
		// Every join is a left join, so missing device, model, status option or plan columns come
		// back as SQL NULL; getInt and getLong turn them into 0, getBoolean into false, getString
		// into null.
		String comando=" SELECT admin_services.id, " +
						"admin_services.customer_id, " +
						"admin_services.name, " +
						"admin_services.status_id, " +
						"admin_services.time_millis_utc, " +
						"admin_services.comments, " +
						"devices.iddevice, " +
						"devices.model, " +
						"devices.nick, " +
						"devices.color, " +
						"models.model, " +
						"admin_service_status_options.id, " +
						"admin_service_status_options.name, " +
						"admin_service_status_options.lang_key, " +
						"devices.messageDistributor, " +
						"admin_services.paid_until, " +
						"admin_services.suspend_after_n_hours, " +
						"devices.serial_number_type, " +
						"devices.serial_number, " +
						"devices.sub_model, " + 
						" admin_service_status_options.status_type, " + 
						"admin_services.plan_id,admin_billing_plans.uuid,admin_billing_plans.plan_name,admin_billing_plans.is_autopay " + 
						"from admin_services  " +
						"left join devices on admin_services.id=devices.service_id " +
						"left join models on devices.model=models.idModel " +
						"left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id " +		
						"left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id " +		
						"where (admin_services.id=?);";
		s=conn.prepareStatement(comando);

		s.setInt(1,serviceId);
		
		AdminService service=null;
		
		DeviceInfo deviceInfo=null;
		AdminServiceStatus status=null;

		
		r=s.executeQuery();
		// If several devices share this service_id the join yields several rows and only the first
		// device is kept.
		if(r.next())
			{
			
			int id=r.getInt(1);
			int customerId=r.getInt(2);
			String serviceName=r.getString(3);
			int statusId=r.getInt(4);
			long statusTime=r.getLong(5);
			String comments=r.getString(6);
			int deviceId=r.getInt(7);
			int modelId=r.getInt(8);
			String nick=r.getString(9);
			String color=r.getString(10);
			String modelName=r.getString(11);
			// Column 12 repeats status_id and is not read.
			String statusName=r.getString(13);
			String statusLangKey=r.getString(14);
			int messageDistributor=r.getInt(15);
			long paidUntil=r.getLong(16);
			int suspendAfterNHours=r.getInt(17);
			
			String serialNumberType=r.getString(18);
			String serialNumber=r.getString(19);
			String subModel=r.getString(20);
			String statusType=r.getString(21);
			
			int planId=r.getInt(22);
			String planUuid=r.getString(23);
			String planName=r.getString(24);
			boolean isAutoPay=r.getBoolean(25);
			
			
			deviceInfo=new DeviceInfo(deviceId,serviceId,customerId,modelId,messageDistributor,nick,color,modelName,serialNumberType,serialNumber,subModel);
			
			status=new AdminServiceStatus(statusId,statusName,statusLangKey,statusTime,comments,"","",statusType);
			
			service=new AdminService(id,serviceName,customerId,status,deviceInfo,paidUntil,suspendAfterNHours);
			
			// A plan object is always attached, even when plan_id is NULL, in which case it
			// carries id 0 and null uuid and name.
			BillingPlan plan=new BillingPlan(planId,planUuid,planName,isAutoPay);
			
			service.setBillingPlan(plan);
			} 
		
		r.close();
		s.close();
			
		return service;	
		}
	catch(Exception e)
		{
		e.printStackTrace();
		// r or s may still be null here, so the close can throw; it is printed and ignored.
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
//------------------------------------------------ 
    public Vector getCustomerServices(int customerId) 
	{
	ResultSet r=null;
	PreparedStatement s=null;
	
	Vector services=new Vector();
	
	try
		{
		String comando=" SELECT admin_services.id, " +
						"admin_services.customer_id, " +
						"admin_services.name, " +
						"admin_services.status_id, " +
						"admin_services.time_millis_utc, " +
						"admin_services.comments, " +
						"devices.iddevice, " +
						"devices.model, " +
						"devices.nick, " +
						"devices.color, " +
						"models.model, " +
						"admin_service_status_options.id, " +
						"admin_service_status_options.name, " +
						"admin_service_status_options.lang_key, " +
						"devices.messageDistributor, " +
						"admin_services.paid_until, " +
						"admin_services.suspend_after_n_hours, " +
						"devices.serial_number_type, " +
						"devices.serial_number, " +
						"devices.sub_model, " + 
						" admin_service_status_options.status_type, " + 
						"admin_services.plan_id,admin_billing_plans.uuid,admin_billing_plans.plan_name,admin_billing_plans.is_autopay " + 
						"from admin_services  " +
						"left join devices on admin_services.id=devices.service_id " +
						"left join models on devices.model=models.idModel " +
						"left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id " +
						"left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id " +
						"where (admin_services.customer_id=? );";
		s=conn.prepareStatement(comando);

		s.setInt(1,customerId);
		
		AdminService service=null;
		
		DeviceInfo deviceInfo=null;
		AdminServiceStatus status=null;

		
		r=s.executeQuery();
		while(r.next())
			{
			
			int id=r.getInt(1);
			String serviceName=r.getString(3);
			int statusId=r.getInt(4);
			long statusTime=r.getLong(5);
			String comments=r.getString(6);
			int deviceId=r.getInt(7);
			int modelId=r.getInt(8);
			String nick=r.getString(9);
			String color=r.getString(10);
			String modelName=r.getString(11);
			String statusName=r.getString(13);
			String statusLangKey=r.getString(14);
			int messageDistributor=r.getInt(15);
			long paidUntil=r.getLong(16);
			int suspendAfterNHours=r.getInt(17);
			
			String serialNumberType=r.getString(18);
			String serialNumber=r.getString(19);
			String subModel=r.getString(20);
			String statusType=r.getString(21);
			
			int planId=r.getInt(22);
			String planUuid=r.getString(23);
			String planName=r.getString(24);
			boolean isAutoPay=r.getBoolean(25);
			

			// The row's service id goes in here, unlike getServiceInfo which passes the argument.
			deviceInfo=new DeviceInfo(deviceId,id,customerId,modelId,messageDistributor,nick,color,modelName,serialNumberType,serialNumber,subModel);
			
			status=new AdminServiceStatus(statusId,statusName,statusLangKey,statusTime,comments,"","",statusType);
			
			service=new AdminService(id,serviceName,customerId,status,deviceInfo,paidUntil,suspendAfterNHours);
			
			BillingPlan plan=new BillingPlan(planId,planUuid,planName,isAutoPay);
			
			service.setBillingPlan(plan);
			
			services.add(service);
			}
		
		r.close();
		s.close();
	
			
		// No services gives an empty Vector; null only means the query failed.
		return services;	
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
	
//------------------------------------------------ 
    public boolean editDeviceServiceId(int deviceId,int serviceId,int customerId) 
	{
	try
		{
		String comando="update devices set service_id=? where (iddevice=? and userid=?)";

		PreparedStatement s=conn.prepareStatement(comando);

		s.setInt(1,serviceId);
		s.setInt(2,deviceId);
		s.setInt(3,customerId);
		

		int rows=s.executeUpdate();
		s.close();
		
		if(rows!=1)
			{
			return false;
			}
		else
			{
			return true;	
			}
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return false;
		}
	}		
//------------------------------------------------
public boolean storeClientBillingInfo(int clientId,String date,Long dateMillis,Integer period)
	{
	try
		{
		String comando="insert into admin_client_billing (billing_date_millis,billing_date,billing_period,clientId) values (?,?,?,?)";
		
		// Generated keys are requested but never read.
		PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
		
		s.setLong(1,dateMillis);
		s.setString(2,date);
		s.setInt(3,period);
		s.setInt(4,clientId);
		
		int rows=s.executeUpdate();
		s.close();
		
		if(rows!=1)
			{
			return false;
			}
		else
			{
			return true;	
			}
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return false;
		}	
		
	}	

//------------------------------------------------
public boolean editClientBillingInfo(int clientId,String date,Long dateMillis,Integer period)
	{
	try
		{
		String comando="update admin_client_billing set billing_date_millis=?,billing_date=?,billing_period=? where clientId=?";
		
		PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
		
		s.setLong(1,dateMillis);
		s.setString(2,date);
		s.setInt(3,period);
		s.setInt(4,clientId);
		
		int rows=s.executeUpdate();
		s.close();
		
		if(rows!=1)
			{
			return false;
			}
		else
			{
			return true;	
			}
		}
	catch(Exception e)
		{
		e.printStackTrace();
		return false;
		}	
		
	}	
//------------------------------------------------
	public boolean storeDeviceCreditNote(int deviceId,Integer idClient,Boolean hide,String note,Long dateMillis,int billed,int billingId)
	{
	PreparedStatement s=null;
	try
		{
		String comando=
		"INSERT INTO admin_billing_devices_credit_notes ("
		+ "  admin_billing_devices_credit_notes.client_id , "
		+ "    admin_billing_devices_credit_notes.service_id , "
		+ "    admin_billing_devices_credit_notes.note , "
		+ "    admin_billing_devices_credit_notes.hide , "
		+ "    admin_billing_devices_credit_notes.date, admin_billing_devices_credit_notes.billed,admin_billing_devices_credit_notes.billing_id) VALUES (?,?,?,?,?,?,?)";
				
		s=conn.prepareStatement(comando);
		
		s.setInt(1,idClient);
		
		s.setInt(2,deviceId);
		
		s.setString(3, note);
	
		s.setBoolean(4,hide);   	
		
		s.setLong(5,dateMillis);
		
		s.setInt(6,billed);
		
		s.setInt(7,billingId);
		
		s.executeUpdate();
		
		try
		{
		s.close();
		}
		catch(Exception e){}
		
		return 	true;
		}		
	catch(Exception e)
		{
		try
		{
		s.close();
		}
		catch(Exception x){}
		
		e.printStackTrace();
		return false;
		}	
	} 
//------------------------------------------------
	public ArrayList getCreditNotesOfDevice(int deviceId,int billingId)
		{
		ArrayList infoCreditNote=new ArrayList();
		
		try
			{
			String command=
			"SELECT admin_billing_devices_credit_notes.id_creditnotes_devices,\n" +
			"    admin_billing_devices_credit_notes.client_id,\n" +
			"    admin_billing_devices_credit_notes.note,\n" +
			"    admin_billing_devices_credit_notes.hide,\n" +
			"    admin_billing_devices_credit_notes.date\n" +
			" FROM locator.admin_billing_devices_credit_notes where (admin_billing_devices_credit_notes.service_id=? and  admin_billing_devices_credit_notes.billing_id=?);";
			
			PreparedStatement ps=conn.prepareStatement(command);
		
			ps.setInt(1,deviceId);
			
			ps.setInt(2,billingId);
			
			ResultSet r=ps.executeQuery();
			
			while(r.next())
				{
				int idCreditNote=r.getInt(1);
				int idClient=r.getInt(2);
				String note=r.getString(3);
				Boolean hide=r.getBoolean(4);
				Long date=r.getLong(5);
				
				CreditNoteDeviceInfo info=new CreditNoteDeviceInfo(idCreditNote,idClient,deviceId,note,hide,date);
				
				infoCreditNote.add(info);
				}
			
			r.close();
			
			ps.close();
		
			return infoCreditNote;
			}
		catch(Exception e)
			{
			e.printStackTrace();
			return null;
			}
		}
//------------------------------------------------
	public ArrayList getBillingInfo(Integer countryDomain)
		{
		ArrayList arrayBilling=new ArrayList();
		
		try
			{
			
			Long currentDate = System.currentTimeMillis();
			
			// 15*24*3600*1000 = 1,296,000,000 ms, which is 15 days and still fits in an int before
			// widening to long.
			Long dateTwoWeeksAgo=currentDate-(15*24*3600*1000);
			
			// The cut-off time is concatenated into the SQL as a number while countryDomain is
			// bound as a parameter.
			String command="SELECT   admin_billing_locator.id_billing,\n" +
							"                        admin_billing_locator.id_client,\n" +
							"                        admin_billing_locator.date_millis,\n" +
							"                        admin_billing_locator.date,\n" +
							"                        admin_billing_locator.billed,\n" +
							"                        clients.name,\n" +
							"                        clients.lastname,\n" +
							"                        admin_billing_locator.sent,\n" +
							"                        admin_billing_locator.payed,\n" +
							"                        admin_billing_locator.id_account,\n" +
							"                        admin_billing_locator.billing_period,\n" +
							"                        admin_billing_locator.information,\n" +
							"                        admin_billing_history.action,\n" +
							"                        admin_billing_history.date_millis_paid_by_client,\n" +
							"                        admin_billing_locator.cancelled,\n" +
									"                       admin_billing_locator.billing_serial,\n" +
									"                       admin_billing_locator.id_invoice,\n" +
									"                       admin_billing_locator.billto\n" +
							"                    FROM locator.admin_billing_locator \n" +
							"                     join clients on (admin_billing_locator.id_client=clients.clientId)  \n" +
							"                     left join admin_billing_history on (admin_billing_history.id_billing=admin_billing_locator.id_billing)  \n" +
									"                     where (admin_billing_locator.billed=false and admin_billing_locator.sent=false and admin_billing_locator.payed=false and admin_billing_locator.payed=false ) or \n" +
									"                     (admin_billing_locator.billed=true and admin_billing_locator.sent=false and admin_billing_locator.payed=false and admin_billing_locator.payed=false and admin_billing_history.action like 'billed') or \n" +
									"                     (admin_billing_locator.billed=true and admin_billing_locator.sent=true and admin_billing_locator.payed=false and admin_billing_locator.payed=false and admin_billing_history.action like 'sent') or \n" +
									"                     (admin_billing_locator.billed=true and admin_billing_locator.sent=true and admin_billing_locator.payed=true and admin_billing_locator.payed=false and \n"+
						"\t\t\t\t\tadmin_billing_history.action like 'paid' and admin_billing_history.date_millis_paid_by_client>="+dateTwoWeeksAgo +") and admin_billing_locator.country_domain=? order by admin_billing_locator.date_millis ;";
								
			PreparedStatement ps=conn.prepareStatement(command);
		
			// countryDomain is unboxed, so null throws and the method returns null.
			ps.setInt(1,countryDomain);
			
			ResultSet r=ps.executeQuery();
			
			
			// The left join to history can give one row per history entry, so a billing id may
			// repeat in the list.
			while(r.next())
				{
				Integer idBilling=r.getInt(1);
				Integer idClient=r.getInt(2);
				Long dateMillis=r.getLong(3);
				String date=r.getString(4);
				Boolean billed=r.getBoolean(5);
				String clientName=r.getString(6);
				String clientLastName=r.getString(7);
				Boolean sent=r.getBoolean(8);
				Boolean payed=r.getBoolean(9);
				Integer idAccount=r.getInt(10);
				Integer billingPeriod=r.getInt(11);
				String information=r.getString(12);
				String action=r.getString(13);
				Long millisDatePaid=r.getLong(14);
				Boolean cancelled=r.getBoolean(15);
				String serial = r.getString(16);
				Integer idInvoice = r.getInt(17);
				Integer billTo = r.getInt(18);



				// The eighth argument is passed as null and the last as an empty string; action
				// and millisDatePaid are read but not passed.
				BillingInfo billingInfo=new BillingInfo(idBilling, idClient, dateMillis, date, billed, clientName, clientLastName, null, sent, payed, idAccount, billingPeriod, information,cancelled,serial,idInvoice,billTo,"");
				
				arrayBilling.add(billingInfo);
				} 
			
			
			r.close();
			
			ps.close();
		
			return arrayBilling;
			}
		catch(Exception e)
			{
			e.printStackTrace();
			return null;
			}
		}

    /**
     * Reads and updates the billing tables through the shared connection. Every method catches its own
     * exceptions, prints them and returns null or false. Callers must treat null and false as failure
     * rather than as an empty result.
     */


    /**
     * Must be set before any method is called. While it is null, prepareStatement throws inside
     * each try block, so the method returns null or false instead of propagating the error.
     */

    /**
     * Lists the billed lines of one billing, each with the item name. Lines whose product has no
     * item row are dropped by the inner join.
     */
    public ArrayList getDeviceBillingForTable(Integer billingId) {
        Integer idservice;
        Double cost;
        Double costMonth;
        Integer monthDevicePayed;
        Integer productID;
        String deviceNick;
        String model;
        String product;
        String description;
        ArrayList arrayBilling = new ArrayList<BilledServices>();
        try {
            String command = "SELECT     admin_billing_products_billed.id_service,\n" +
                    "    admin_billing_products_billed.cost,\n" +
                    "    admin_billing_products_billed.cost_month,\n" +
                    "    admin_billing_products_billed.month_funding,\n" +
                    "    admin_billing_products_billed.id_product,\n" +
                    "    admin_billing_products_billed.service_name,\n" +
                    "    admin_billing_products_billed.model, \n" +
                    "    admin_billing_items.name, \n" +
                    "    admin_billing_products_billed.description \n" +
                    "FROM locator.admin_billing_products_billed " +
                    "  join admin_billing_items on (admin_billing_items.id_item=admin_billing_products_billed.id_product) where admin_billing_products_billed.id_billing=?;";
            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1, billingId);
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                idservice = r.getInt(1);
                cost = r.getDouble(2);
                costMonth = r.getDouble(3);
                monthDevicePayed = r.getInt(4);
                productID = r.getInt(5);
                deviceNick = r.getString(6);
                model = r.getString(7);
                product = r.getString(8);
                description = r.getString(9);
                // The status is always 0 here, because this query does not join the services
                // table.
                BilledServices billingInfo = new BilledServices(idservice, cost, costMonth, monthDevicePayed, deviceNick, model, null, productID, product, 0, description);
                arrayBilling.add(billingInfo);
            }
            r.close();
            ps.close();
            return arrayBilling;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Loads one billing header joined with its client. It returns null when no row exists, when
     * the client row is missing (the join is an inner join), or on error. If several rows match,
     * the last one read wins.
     */
    public BillingInfo getBillingInfoForBillingId(Integer billingId) {
        Integer idClient;
        Long dateMillis;
        String date;
        Boolean billed;
        String clientName;
        String clientLastName;
        Boolean sent;
        Boolean payed;
        String address;
        String phone;
        String document;
        String city;
        String information;
        Integer idAccount;
        Boolean cancelled;
        String serial;
        Integer idInvoice;
        Integer billTo;
        Integer billingPeriod;
        Boolean applyDiscount;
        BillingInfo billingInfo = null;
        try {
            String command = "SELECT     admin_billing_locator.id_client,\n" +
                    "    admin_billing_locator.date_millis,\n" +
                    "    admin_billing_locator.date,\n" +
                    "    admin_billing_locator.billed,\n" +
                    "    clients.name,\n" +
                    "    clients.lastname,\n" +
                    "    admin_billing_locator.sent,\n" +
                    "    admin_billing_locator.payed,\n" +
                    "    clients.address,\n" +
                    "    clients.phone1,\n" +
                    "    clients.document,\n" +
                    "    clients.city, \n" +
                    "    admin_billing_locator.information,\n" +
                    "    admin_billing_locator.id_account,\n" +
                    "    admin_billing_locator.cancelled,\n" +
                    "    admin_billing_locator.billing_serial,\n" +
                    "    admin_billing_locator.id_invoice,\n" +
                    "    admin_billing_locator.billto,\n" +
                    "    admin_billing_locator.billing_period,\n" +
                    "   admin_billing_locator.apply_discount FROM locator.admin_billing_locator " +
                    "join clients on (admin_billing_locator.id_client=clients.clientId)  where admin_billing_locator.id_billing=? ;";
            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1, billingId);
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                idClient = r.getInt(1);
                dateMillis = r.getLong(2);
                date = r.getString(3);
                billed = r.getBoolean(4);
                clientName = r.getString(5);
                clientLastName = r.getString(6);
                sent = r.getBoolean(7);
                payed = r.getBoolean(8);
                address = r.getString(9);
                // The phone comes from the clients phone1 column only.
                phone = r.getString(10);
                document = r.getString(11);
                city = r.getString(12);
                information = r.getString(13);
                idAccount = r.getInt(14);
                cancelled = r.getBoolean(15);
                serial = r.getString(16);
                idInvoice = r.getInt(17);
                billTo = r.getInt(18);
                billingPeriod = r.getInt(19);
                applyDiscount = r.getBoolean(20);
                // The eighth argument is always passed as null from here.
                billingInfo = new BillingInfo(billingId, idClient, dateMillis, date, billed, clientName, clientLastName, null, sent, payed, address, phone, document, city, information, idAccount,cancelled,serial,idInvoice,billTo,billingPeriod,applyDiscount);
            }
            r.close();
            ps.close();
            return billingInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the flag parameter into the billed column. It returns true whenever the statement
     * runs, even if no row has that billing id, because the update count is not checked.
     */
    public boolean storeBilled(int billingId, boolean payed) {
        PreparedStatement s = null;
        try {
            String comando = "update admin_billing_locator set billed=? where id_billing=?";
            // No key is generated by an UPDATE, so requesting generated keys has no effect on the
            // result.
            s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
            s.setBoolean(1, payed);
            s.setInt(2, billingId);
            s.executeUpdate();
            try {
                s.close();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e) {
            // The statement may still be null if prepareStatement failed, so close is guarded and
            // its exception ignored.
            try {
                s.close();
            } catch (Exception e1) {
            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the flag parameter into the sent column. It returns true even when no row matched.
     */
    public boolean storeSent(int billingId, boolean payed) {
        PreparedStatement s = null;
        try {
            String comando = "update admin_billing_locator set sent=? where id_billing=?";
            s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
            s.setBoolean(1, payed);
            s.setInt(2, billingId);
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
     * Writes the flag parameter into the paid column. It returns true even when no row matched.
     */
    public boolean storePaid(int billingId, boolean payed) {
        PreparedStatement s = null;
        try {
            String comando = "update admin_billing_locator set payed=? where id_billing=?";
            s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
            s.setBoolean(1, payed);
            s.setInt(2, billingId);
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
     * Lists billing headers for a client within one country domain. Client names are blank and the
     * email is empty, because no clients table is joined here.
     */
    public ArrayList getBillingInfoForAClientId(Integer clientId, Integer countryId) {
        Integer idBilling;
        Long dateMillis;
        String date;
        Boolean billed;
        Boolean sent;
        Boolean payed;
        Integer accountId;
        Integer billingPeriod;
        String  information;
        Boolean cancelled;
        String serial;
        Integer idInvoice;
        Integer billTo;
        ArrayList arrayBilling = new ArrayList<BillingInfo>();
        try {
            String command = "SELECT admin_billing_locator.id_billing,\n" +
                            "    admin_billing_locator.date_millis,\n" +
                            "    admin_billing_locator.date,\n" +
                            "    admin_billing_locator.billed,\n" +
                            "    admin_billing_locator.sent,\n" +
                            "    admin_billing_locator.payed,\n" +
                            "    admin_billing_locator.id_account,\n" +
                            "    admin_billing_locator.billing_period,\n" +
                            "    admin_billing_locator.information,\n" +
                            "    admin_billing_locator.cancelled,\n" +
                            "    admin_billing_locator.billing_serial,\n" +
                            "    admin_billing_locator.id_invoice,\n" +
                            "    admin_billing_locator.billto\n" +
                            "FROM locator.admin_billing_locator " +
                            " where admin_billing_locator.id_client=? and admin_billing_locator.country_domain=? ;";
            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1, clientId);
            ps.setInt(2,countryId);
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                idBilling = r.getInt(1);
                dateMillis = r.getLong(2);
                date = r.getString(3);
                billed = r.getBoolean(4);
                sent = r.getBoolean(5);
                payed = r.getBoolean(6);
                accountId=r.getInt(7);
                billingPeriod=r.getInt(8);
                information=r.getString(9);
                cancelled=r.getBoolean(10);
                serial=r.getString(11);
                idInvoice=r.getInt(12);
                billTo = r.getInt(13);
                // This constructor overload differs from the one used for a single billing id.
                // Argument order follows the selected columns, not the other constructor.
                BillingInfo billingInfo = new BillingInfo(idBilling, clientId, dateMillis, date, billed, "", "", null, sent, payed,accountId,billingPeriod,information,cancelled,serial,idInvoice,billTo,"");
                arrayBilling.add(billingInfo);
            }
            r.close();
            ps.close();
            return arrayBilling;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lists the product rows of one service for a client, ordered by product id. Column 6
     * (id_client) is read but not used; the clientId argument is passed on instead.
     */
    public ArrayList getDeviceServicesBillingInfo(int deviceId, int clientId) {
        Integer idService;
        Double cost;
        ArrayList servicesInfo = new ArrayList<>();
        try {
            String command = "SELECT     admin_billing_products_info.id_product,\n" +
                    "    admin_billing_products_info.cost,\n" +
                    "    admin_billing_products_info.has_funding,\n" +
                    "    admin_billing_products_info.months_funding,\n" +
                    "    admin_billing_products_info.months_billed,\n" +
                    "    admin_billing_products_info.id_client,\n" +
                    "    admin_billing_products_info.date_millis_start_product,\n" +
                    "    admin_billing_products_info.date_millis_billing,\n" +
                    "    admin_billing_products_info.period_billing,\n" +
                    "    admin_billing_products_info.date_billing,\n" +
                    "    admin_billing_items.name FROM locator.admin_billing_products_info " +
                    "join admin_billing_items on admin_billing_items.id_item=admin_billing_products_info.id_product where admin_billing_products_info.id_service=? and admin_billing_products_info.id_client=? order by admin_billing_products_info.id_product;";
            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1, deviceId);
            ps.setInt(2, clientId);
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                // The first column is id_product, stored as idService. The deviceId argument fills
                // the first constructor slot.
                idService = r.getInt(1);
                cost = r.getDouble(2);
                Boolean hasFunding = r.getBoolean(3);
                Integer monthsFunding = r.getInt(4);
                Integer monthsBilled = r.getInt(5);
                Long dateStartService = r.getLong(7);
                Long dateBilling = r.getLong(8);
                Integer period = r.getInt(9);
                String dateString = r.getString(10);
                String service = r.getString(11);
                ProductsBillingInfo deviceBillingInfo = new ProductsBillingInfo(deviceId, idService, cost, hasFunding, monthsFunding, monthsBilled, dateStartService, clientId, service,dateBilling,period,dateString);
                servicesInfo.add(deviceBillingInfo);
            }
            r.close();
            ps.close();
            return servicesInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lists every billable item. SQL NULL flags read as false.
     */
    public ArrayList getAllServicesBillingInfo() {
        Integer idService;
        String service;
        Boolean recurrentPay;
        Boolean fundingEnabled;
        ArrayList servicesInfo = new ArrayList<Products>();
        try {
            String command = "SELECT admin_billing_items.id_item,\n" +
                    "    admin_billing_items.name,\n" +
                    "    admin_billing_items.recurrent_pay,\n" +
                    "    admin_billing_items.funding_enabled\n" +
                    "FROM locator.admin_billing_items;";
            PreparedStatement ps = conn.prepareStatement(command);
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                idService = r.getInt(1);
                service = r.getString(2);
                recurrentPay = r.getBoolean(3);
                fundingEnabled = r.getBoolean(4);
                Products serviceBilling = new Products(idService, service, recurrentPay, fundingEnabled);
                servicesInfo.add(serviceBilling);
            }
            r.close();
            ps.close();
            return servicesInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the id_billingservices of the matching row. It returns 0 when no row matches and
     * null on error. If several rows match, the last one read wins.
     */
    public Integer getIfserviceIsAlreadyCreated(Integer deviceId, Integer clientId, Integer serviceId) {
        Integer id = 0;
        try {
            String command = "SELECT admin_billing_products_info.id_billingservices\n" +
                    "FROM admin_billing_products_info where admin_billing_products_info.id_service=? and  admin_billing_products_info.id_product=? and  admin_billing_products_info.id_client=?;";
            PreparedStatement ps = conn.prepareStatement(command);
            // The device id binds to id_service and the service id binds to id_product. This order
            // must match the placeholders in the query.
            ps.setInt(1, deviceId);
            ps.setInt(2, serviceId);
            ps.setInt(3, clientId);
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                id = r.getInt(1);
            }
            r.close();
            ps.close();
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inserts one product row for a service and client. Any null boxed argument throws on unboxing
     * inside the try block, which makes the method return false without inserting anything.
     */
    public boolean storeNewProduct(int serviceId, Integer idClient, Integer productId, Boolean hasFunding, Integer monthsFunding, Integer monthsPayed, Double cost, Long date, Long billingDate, Integer period, String billingDateString) {
        PreparedStatement s = null;
        try {
            String comando = "INSERT INTO locator.admin_billing_products_info\n" +
                    "(id_service,\n" +
                    "id_product,\n" +
                    "cost,\n" +
                    "has_funding,\n" +
                    "months_funding,\n" +
                    "months_billed,\n" +
                    "id_client,\n" +
                    "date_millis_start_product,\n" +
                    "date_millis_billing,\n" +
                    "period_billing,\n" +
                    "date_billing)\n" +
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
                    "?,?);";
            s = conn.prepareStatement(comando);
            s.setInt(1, serviceId);
            s.setInt(2, productId);
            s.setDouble(3, cost);
            s.setBoolean(4, hasFunding);
            s.setInt(5, monthsFunding);
            s.setInt(6, monthsPayed);
            s.setInt(7, idClient);
            s.setLong(8, date);
            s.setLong(9, billingDate);
            s.setInt(10, period);
            s.setString(11, billingDateString);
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
     * Returns the client's billing date in millis. It is 0 when the client has no row, and also
     * when the column is SQL NULL, because getLong maps NULL to 0. It is null on error, and the
     * last row wins if there are several.
     */
    public Long getClientBillingDate(Integer clientId) {
        Long billingDate = new Long(0);
        try {
            String command = "SELECT admin_client_billing.billing_date_millis from admin_client_billing where clientId=?";
            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1, clientId);
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                 billingDate = r.getLong(1);
            }
            r.close();
            ps.close();
            return billingDate;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the set_same_billingdate flag as an integer. A missing row or SQL NULL gives 0, and
     * an error gives null.
     */
    public Integer getIfSetSameBillingDate(Integer clientId) {
        Integer setBillingDate = 0;
        try {
            String command = "SELECT admin_client_billing.set_same_billingdate from admin_client_billing where clientId=?";
            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1, clientId);
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                setBillingDate = r.getInt(1);
            }
            r.close();
            ps.close();
            return setBillingDate;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns each distinct service id that appears in a billing, as Integer values. The list is
     * empty when the billing has no lines.
     */
    public ArrayList getServicesForABillingID(Integer billingId) {
        Integer idDevice;
        ArrayList arrayBilling = new ArrayList<Integer>();
        try {
            String command = "SELECT distinct    admin_billing_products_billed.id_service \n" +
                    "FROM locator.admin_billing_products_billed where admin_billing_products_billed.id_billing=?;";
            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1, billingId);
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                idDevice = r.getInt(1);
                arrayBilling.add(idDevice);
            }
            r.close();
            ps.close();
            return arrayBilling;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like the per-billing listing, but restricted to one service and carrying its status. Rows
     * need both a matching item and a matching service to appear. Rows are ordered by service,
     * then product.
     */
    public ArrayList getServiceBillingInfoByDeviceIdAndBillingId(Integer billingId, Integer serviceId) {
        Integer idService;
        Double serviceCost;
        Double costMonth;
        Integer monthDevicePayed;
        Integer productId;
        String deviceNick;
        String model;
        String product;
        Integer idServiceStatus;
        String description;
        ArrayList arrayBilling = new ArrayList<BilledServices>();
        try {
            String command = "SELECT     admin_billing_products_billed.id_service,\n" +
                    "    admin_billing_products_billed.cost,\n" +
                    "    admin_billing_products_billed.cost_month,\n" +
                    "    admin_billing_products_billed.month_funding,\n" +
                    "    admin_billing_products_billed.id_product,\n" +
                    "    admin_billing_products_billed.service_name,\n" +
                    "    admin_billing_products_billed.model, \n" +
                    "    admin_billing_items.name, \n" +
                    "    admin_services.status_id,\n" +
                    "    admin_billing_products_billed.description \n" +
                    "FROM locator.admin_billing_products_billed " +
                    " join admin_billing_items on (admin_billing_items.id_item=admin_billing_products_billed.id_product) " +
                    " join admin_services on (admin_services.id=admin_billing_products_billed.id_service)" +
                    " where admin_billing_products_billed.id_billing=? and admin_billing_products_billed.id_service=?" +
                    " order by  admin_billing_products_billed.id_service,admin_billing_products_billed.id_product;";
            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1, billingId);
            ps.setInt(2, serviceId);
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                idService = r.getInt(1);
                serviceCost = r.getDouble(2);
                costMonth = r.getDouble(3);
                monthDevicePayed = r.getInt(4);
                productId = r.getInt(5);
                deviceNick = r.getString(6);
                model = r.getString(7);
                product = r.getString(8);
                idServiceStatus = r.getInt(9);
                description = r.getString(10);
                BilledServices billingInfo = new BilledServices(idService, serviceCost, costMonth, monthDevicePayed, deviceNick, model, null, productId, product, idServiceStatus, description);
                arrayBilling.add(billingInfo);
            }
            r.close();
            ps.close();
            return arrayBilling;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lists client-level services with their names, ordered by service id. Services without a name
     * row are dropped by the inner join.
     */
    public ArrayList getClientServicesBillingInfo(int clientId) {
        Integer idService;
        Double cost;
        ArrayList servicesInfo = new ArrayList<>();
        try {
            String command = "SELECT \n" +
                    "    admin_billing_products_client.id_serviceclient,\n" +
                    "    admin_billing_products_client.cost,\n" +
                    "    admin_billing_products_client.date_millis_start_product,\n" +
                    "    admin_billing_products_client.date_millis_billing,\n" +
                    "    admin_billing_products_name_client.service\n" +
                    "FROM admin_billing_products_client " +
                    " join admin_billing_products_name_client on admin_billing_products_name_client.id_service=admin_billing_products_client.id_serviceclient "+
                    " where admin_billing_products_client.id_client=? order by admin_billing_products_client.id_serviceclient;";
            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1, clientId);
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                idService = r.getInt(1);
                cost = r.getDouble(2);
                Long dateStartService = r.getLong(3);
                Long dateBilling = r.getLong(4);
                String service = r.getString(5);
                ClientServicesBillingInfo clientServicesBillingInfo = new ClientServicesBillingInfo(idService, cost,clientId,dateStartService,dateBilling,service);
                servicesInfo.add(clientServicesBillingInfo);
            }
            r.close();
            ps.close();
            return servicesInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Lists the client-level product catalogue. Funding is always passed as false, because that
     * table has no funding column.
     */
    public ArrayList getAllClientProducts() {
        Integer idService;
        String service;
        Boolean recurrentPay;
        ArrayList servicesInfo = new ArrayList<Products>();
        try {
            String command = "SELECT admin_billing_products_name_client.id_service,\n" +
                    "    admin_billing_products_name_client.service,\n" +
                    "    admin_billing_products_name_client.recurrent_pay\n" +
                    "FROM locator.admin_billing_products_name_client;";
            PreparedStatement ps = conn.prepareStatement(command);
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                idService = r.getInt(1);
                service = r.getString(2);
                recurrentPay = r.getBoolean(3);
                Products serviceBilling = new Products(idService, service, recurrentPay, false);
                servicesInfo.add(serviceBilling);
            }
            r.close();
            ps.close();
            return servicesInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a flat list of triples in the form [date millis (Long), date text (String), period
     * (Integer)], repeated for each matching row. The list is empty when nothing matches. Callers
     * index into it by position, so the add order below is part of the contract.
     */
    public ArrayList getBillingDate(Integer serviceId, Integer clientId, Integer productId) {
        Long dateBilling;
        String date;
        Integer periodBilling;
        ArrayList data = new ArrayList();
        try {
            String command = "SELECT admin_billing_products_info.date_millis_billing,admin_billing_products_info.date_billing,admin_billing_products_info.period_billing \n" +
                    "FROM admin_billing_products_info where admin_billing_products_info.id_service=? and  admin_billing_products_info.id_product=? and  admin_billing_products_info.id_client=?;";
            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1, serviceId);
            ps.setInt(2, productId);
            ps.setInt(3, clientId);
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                dateBilling = r.getLong(1);
                date = r.getString(2);
                periodBilling=r.getInt(3);
                data.add(dateBilling);
                data.add(date);
                data.add(periodBilling);
            }
            r.close();
            ps.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Groups the billing dates of product 1 across the listed services of one client. Each entry
     * holds a date and how many services bill on it, sorted by date ascending. For example, three
     * services billing on day A and one on day B give [(3, A), (1, B)].
     */
    public ArrayList getServicesDistinctBillingDates(String services, int clientId) {
        Long dateBilling;
        Integer numberDates;
        ArrayList servicesInfo = new ArrayList<DatesForAccounts>();
        try {
            // the id list is pasted into the query, so only digits, commas and blanks are accepted
            if (!services.matches("[0-9,\\s]*")) {
                throw new IllegalArgumentException("Invalid service id list");
            }
            String command = "SELECT admin_billing_products_info.date_millis_billing,\n" +
                        "  COUNT(date_millis_billing) x\n" +
                            "FROM locator.admin_billing_products_info " +
                            " where admin_billing_products_info.id_service IN (" + services + ") and admin_billing_products_info.id_client=? and  admin_billing_products_info.id_product=1  group by admin_billing_products_info.date_millis_billing order by admin_billing_products_info.date_millis_billing;";
            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1, clientId);
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                dateBilling = r.getLong(1);
                numberDates = r.getInt(2);
                DatesForAccounts datesForAccounts = new DatesForAccounts(numberDates,dateBilling);
                servicesInfo.add(datesForAccounts);
            }
            r.close();
            ps.close();
            return servicesInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the billing period shared by every listed service for product 1 of this client. If
     * there are no matching rows, or the services disagree on the period, it returns -1. A query
     * error returns null. For example, services "3,7" with periods 1 and 1 return 1, while periods
     * 1 and 3 return -1.
     */
    public Integer getServicesDistinctPeriod(String devices, int clientId) {
        Integer number = 0;
        try {
            // the id list is pasted into the query, so only digits, commas and blanks are accepted
            if (!devices.matches("[0-9,\\s]*")) {
                throw new IllegalArgumentException("Invalid device id list");
            }
            String command = "SELECT   distinct admin_billing_products_info.period_billing FROM locator.admin_billing_products_info " +
                    " where admin_billing_products_info.id_service IN (" + devices + ") and admin_billing_products_info.id_client=? and  admin_billing_products_info.id_product=1 ;";
            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1, clientId);
            ResultSet r = ps.executeQuery();
            // Counts the distinct periods. Only a count of exactly one lets the single value
            // through.
            int count=0;
            while (r.next()) {
                number = r.getInt(1);
                count++;
            }
            r.close();
            ps.close();
            // The zero-row and several-row cases both return -1, so callers cannot tell them
            // apart.
            if (count==1){
                return number;
            }else if (count>=2){
                return -1;
            }else{
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inserts an account row and returns its generated key. If the driver returns no key, the
     * result is 0. On any failure, including unboxing a null argument, the result is null.
     */
    public Integer storeNewAccount(int clientId, Long billingDateMillis, String billingDateString, Integer period, String information, String email, Integer billTo) {
        PreparedStatement s = null;
        try {
            String comando = "INSERT INTO locator.admin_billing_accounts\n" +
                    "(id_client,\n" +
                    "billing_date_millis,\n" +
                    "billing_date,\n" +
                    "period,\n" +
                    "information,\n" +
                    "email,\n" +
                    "billTo)\n" +
                    "VALUES\n" +
                    "(?,\n" +
                    "?,\n" +
                    "?,\n" +
                    "?,\n" +
                    "?,\n" +
                    "?,\n" +
                    "?);";
            s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
            s.setInt(1, clientId);
            s.setLong(2, billingDateMillis);
            s.setString(3, billingDateString);
            s.setInt(4, period);
            s.setString(5, information);
            s.setString(6, email);
            s.setInt(7, billTo);
            s.executeUpdate();
            // Only the first generated key is read, because a single row is inserted.
            ResultSet rs = s.getGeneratedKeys();
            Integer generatedId = 0;
            if (rs.next()) {
                generatedId = rs.getInt(1);
            }
            rs.close();
            s.close();
            if (generatedId != -1) {
                return generatedId;
            } else {
                return null;
            }
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception e1) {
            }
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every method uses conn as set by the caller and never opens or commits it, so the caller owns
     * its lifecycle and transaction mode.
     */




	/**
	 * Links one service to an account; returns false on any failure, including a duplicate key if
	 * the table enforces one.
	 */
	public Boolean storeAccountService(int accountId,int serviceId){
		
		PreparedStatement s = null;

		try {


			String comando = 
					"INSERT INTO locator.admin_billing_accounts_services\n"
					+ "(id_account,\n"
					+ "id_service)\n"
					+ "VALUES\n"
					+ "(?,\n"
					+ "?);";

			s = conn.prepareStatement(comando); 
			s.setInt(1, accountId);
			s.setLong(2, serviceId);

			s.executeUpdate();

			s.close();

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
	 * Overwrites the billing date, period and information of one account; an update that matches
	 * no account still returns 1.
	 */
	public Integer editAccount(Long billingDateMillis,String billingDateString,Integer accountId,Integer period,String information){

		PreparedStatement s = null;

		try {

			
			String comando = 
					"UPDATE locator.admin_billing_accounts\n"
							+ "SET\n"
							+ "billing_date_millis = ?,\n"
							+ "billing_date =?, \n"
							+ "period =?, \n"
							+ "information =? \n"
							+ "WHERE id_account = ?;";


			s = conn.prepareStatement(comando); 
			// A null Long or Integer argument fails on unboxing here, and the method then returns
			// null like any SQL error.
			s.setLong(1, billingDateMillis);
			s.setString(2, billingDateString);
			s.setInt(3, period);
			s.setString(4, information);			
			s.setInt(5, accountId);


			s.executeUpdate();

			s.close();

			return 1;

		} catch (Exception e) {

			try {
				s.close();
			} catch (Exception e1) {

			}

			e.printStackTrace();
			// Null signals failure; success is always 1.
			return null;
		}

	}


	/**
	 * Removes every service link of the account, which makes its services available again to the
	 * queries that exclude linked services.
	 */
	public boolean deleteAccountServicesRelation(int accountId){


		try {


			String update = "delete from admin_billing_accounts_services where id_account=? ;";
			PreparedStatement s =conn.prepareStatement(update);

			s.setInt(1, accountId);

			s.executeUpdate();



			return true;

		} catch (Exception e) {

			e.printStackTrace();
			e.printStackTrace();
			return false;
		}

	}





	public Boolean getIfAccountHasRelatedServices(int accountId){

		Boolean hasServices = false;

		try {

			String command= "SELECT admin_billing_accounts_services.id_service\n"
					+ " FROM admin_billing_accounts_services  where admin_billing_accounts_services.id_account=?;";

			PreparedStatement ps = conn.prepareStatement(command);

			ps.setInt(1, accountId);

			ResultSet r = ps.executeQuery();

			int count = 0;

			while(r.next()) {

				count ++;

				// Stops at the first row found, so the result only says whether any relation
				// exists.
				if (count == 1) {
					hasServices = true;
					break;
				}

			}

			r.close();

			ps.close();

			return hasServices;

		} catch (Exception e) {	
			e.printStackTrace();
			// Returns null on error, so callers must tell null apart from false.
			return null;
		}

	}





	/**
	 * Deletes only the account row; its service links are removed by
	 * deleteAccountServicesRelation.
	 */
	public boolean deleteAccount(int accountId){


		try {


			String update = "delete from admin_billing_accounts where id_account=? ;";
			PreparedStatement s =conn.prepareStatement(update);

			s.setInt(1, accountId);

			s.executeUpdate();



			return true;

		} catch (Exception e) {

			e.printStackTrace();
			e.printStackTrace();
			return false;
		}

	}



	/**
	 * Lists service ids of the client's devices that are not yet linked to any account.
	 */
	public ArrayList getValidActiveServicesForAccounts(int clientId){

		ArrayList servicesId = new ArrayList();

		try {


			//Obtener idservice de todos los devices que cumplan con todas las condiciones:
			//1. que pertenezcan al cliente indicado.
			//2. y que no existan en la tabla admin_billing_accounts_services.

			String command = "select devices.service_id from devices\n"
					+ "where devices.service_id not in (select admin_billing_accounts_services.id_service from admin_billing_accounts_services )"
					+ " and devices.userid=?";

			PreparedStatement ps = conn.prepareStatement(command);		

			ps.setInt(1, clientId);


			ResultSet r = ps.executeQuery();

			while (r.next()) {

				// getInt returns 0 for a SQL NULL, so a device with no service id gives 0 in the
				// list.
				Integer idService = r.getInt(1);

				servicesId.add(idService);

			}

			r.close();

			ps.close();			

			return servicesId;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}




	/**
	 * Reads product 1 of one service together with its service name and device model.
	 */
	public ProductsBillingInfo getServiceBillingInfo(Integer idService){

		ProductsBillingInfo billingInfo = null;
		try {

			String command = "SELECT \n"
					+ "    admin_billing_products_info.id_product,\n"
					+ "    admin_billing_products_info.cost,\n"
					+ "    admin_billing_products_info.has_funding,\n"
					+ "    admin_billing_products_info.months_funding,\n"
					+ "    admin_billing_products_info.months_billed,\n"
					+ "    admin_billing_products_info.id_client,\n"
					+ "    admin_billing_products_info.date_millis_start_product,\n"
					+ "    admin_billing_products_info.date_millis_billing,\n"
					+ "    admin_billing_products_info.period_billing,\n"
					+ "    admin_billing_products_info.date_billing,\n"
					+ "    admin_services.name,\n"
					+ "    models.model, \n"
					+ "    admin_billing_products_info.alternate_cost,\n"
					+ "    admin_billing_products_info.alternate_period,\n"
					+ "    admin_services.status_id\n"
					+ "FROM locator.admin_billing_products_info join admin_services on (admin_services.id=admin_billing_products_info.id_service)  \n"
					+ "join devices on (devices.service_id=admin_billing_products_info.id_service)  \n"
					+ "join models on (models.idModel=devices.model)  \n"
					+ " where admin_billing_products_info.id_service=? and  admin_billing_products_info.id_product=1 ;";


			PreparedStatement ps = conn.prepareStatement(command);		

			ps.setInt(1, idService);


			ResultSet r = ps.executeQuery();

			// If several rows match, for example a service on more than one device, the last row
			// read wins; no row leaves the result null.
			while (r.next()) {

				Integer idProduct =r.getInt(1);
				Double cost =r.getDouble(2);
				Boolean hasFunding =r.getBoolean(3);
				Integer monthsFunding =r.getInt(4);
				Integer monthsBilled =r.getInt(5);
				Integer idClient =r.getInt(6);
				Long dateMillisStartProduct =r.getLong(7);
				Long dateMillisBilling =r.getLong(8);
				Integer periodBilling =r.getInt(9);
				String dateBilling =r.getString(10);
				String nick =r.getString(11);
				String model =r.getString(12);

				Double alternateCost = r.getDouble(13);
				Integer alternatePeriod = r.getInt(14);
				
				Integer statusId = r.getInt(15);
				

				//Construir producto.
				billingInfo= new ProductsBillingInfo
						(idService, idProduct, cost, hasFunding,monthsFunding , monthsBilled, nick, 0,dateMillisStartProduct, idClient,
								model, dateMillisBilling,
								periodBilling, dateBilling,alternateCost,alternatePeriod,statusId);


			}


			r.close();

			ps.close();

			return billingInfo;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}




	/**
	 * Lists the client's accounts that are not hidden; an empty list means none, null means the
	 * query failed.
	 */
	public ArrayList getAccountsForClient(Integer idClient){

		ArrayList accountsInfo = new ArrayList();

		try {

			String command = "SELECT admin_billing_accounts.id_account,\n"
					+ "    admin_billing_accounts.billing_date_millis,\n"
					+ "    admin_billing_accounts.billing_date,\n"
					+ "    admin_billing_accounts.period,\n"
					+ "    admin_billing_accounts.information,\n"
					+ "    admin_billing_accounts.email,\n"
					+ "    admin_billing_accounts.billto,\n"
					+ "    admin_billing_accounts.suspended_after_n_hours\n"
					+ "FROM locator.admin_billing_accounts where admin_billing_accounts.id_client=? and admin_billing_accounts.hidden=0;";

			PreparedStatement ps = conn.prepareStatement(command);

			ps.setInt(1, idClient);

			ResultSet r = ps.executeQuery();

			while(r.next()) {

				Integer idAccount= r.getInt(1);
				Long dateMillisBilling = r.getLong(2);
				String dateBilling = r.getString(3);
				Integer period = r.getInt(4);
				String information = r.getString(5);
				String email = r.getString(6);
				Integer billTo = r.getInt(7);
				Integer suspendedAfterNHours = r.getInt(8);

				Accounts accounts = new Accounts(idAccount, idClient, 
						dateBilling, dateMillisBilling, period, information, email, billTo,suspendedAfterNHours);

				accountsInfo.add(accounts);


			}

			r.close();

			ps.close();

			return accountsInfo;

		} catch (Exception e) {			
			e.printStackTrace();
			return null;
		}

	}



	//Obtiene los datos del producto 1 de los servicios de la cuenta con status_id 2 o 3.
	public ArrayList getServiceBillingInfoForAnAccount(Integer idAccount){

		ArrayList info = new ArrayList();

		try {

			//Obtener los datos del producto 1 pero de los servicios de una cuenta
			//con status_id=2 o status_id=3.

			String command = "SELECT DISTINCT admin_billing_accounts_services.id_service ,\n"
					+ "admin_billing_products_info.id_product, \n"
					+ "                         admin_billing_products_info.cost, \n"
					+ "\t\t\t\t        admin_billing_products_info.has_funding, \n"
					+ "                        admin_billing_products_info.months_funding, \n"
					+ "                        admin_billing_products_info.months_billed, \n"
					+ "                        admin_billing_products_info.id_client, \n"
					+ "                        admin_billing_products_info.date_millis_start_product, \n"
					+ "                        admin_billing_products_info.date_millis_billing, \n"
					+ "                        admin_billing_products_info.period_billing, \n"
					+ "                        admin_billing_products_info.date_billing, \n"
					+ "    admin_services.name,\n"
					+ "    models.model, \n"
					+ "                        admin_billing_products_info.alternate_cost, \n"
					+ "                        admin_billing_products_info.alternate_period, \n"
					+ "    admin_services.status_id \n"
					+ "FROM locator.admin_billing_accounts \n"
					+ "join admin_billing_accounts_services on  admin_billing_accounts_services.id_account=admin_billing_accounts.id_account \n"
					+ "join admin_billing_products_info on (admin_billing_products_info.id_service=admin_billing_accounts_services.id_service)  \n"
					+ "join admin_services on (admin_services.id=admin_billing_accounts_services.id_service)  \n"
					+ "join devices on (devices.service_id=admin_billing_accounts_services.id_service)  \n"
					+ "join models on (models.idModel=devices.model)  \n"
					+ "where admin_billing_accounts.id_account=? and  admin_billing_products_info.id_product=1  and "
					+ "(admin_services.status_id=2 or admin_services.status_id=3);";

			PreparedStatement ps = conn.prepareStatement(command);		

			ps.setInt(1, idAccount);


			ResultSet r = ps.executeQuery();

			while (r.next()) {

				Integer idService = r.getInt(1);
				Integer idProduct =r.getInt(2);
				Double cost =r.getDouble(3);
				Boolean hasFunding =r.getBoolean(4);
				Integer monthsFunding =r.getInt(5);
				Integer monthsBilled =r.getInt(6);
				Integer idClient =r.getInt(7);
				Long dateMillisStartProduct =r.getLong(8);		
				Long dateMillisBilling =r.getLong(9);		
				Integer periodBilling =r.getInt(10);
				String dateBilling =r.getString(11);
				String nick =r.getString(12);
				String model =r.getString(13);
				
				Double alternateCost = r.getDouble(14);
				Integer alternatePeriod = r.getInt(15);
				
				Integer statusId = r.getInt(16);

				//Construir producto.
				ProductsBillingInfo billingInfo= new ProductsBillingInfo
						(idService, idProduct, cost, hasFunding,monthsFunding , monthsBilled, nick, 0,dateMillisStartProduct, idClient,
								model, dateMillisBilling,
								periodBilling, dateBilling,alternateCost,alternatePeriod,statusId);

				info.add(billingInfo);

			}


			r.close();

			ps.close();

			return info;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}



	public boolean  deleteServiceAccountRelation(int accountId,int serviceId){

		try {

			// Removes the link of this service to whichever account holds it.
			String update = "delete from admin_billing_accounts_services where id_service=? ;";
			PreparedStatement s =conn.prepareStatement(update);

			s.setInt(1, serviceId);

			s.executeUpdate();

			return true;

		} catch (Exception e) {
			e.printStackTrace();

			return false;
		}

	}



	public Accounts getAccountInfo(Integer idAccount){

		Accounts accounts = null;

		try {

			String command = "SELECT admin_billing_accounts.id_client ,\n"
					+ "    admin_billing_accounts.billing_date_millis,\n"
					+ "    admin_billing_accounts.billing_date,\n"
					+ "    admin_billing_accounts.period,\n"
					+ "    admin_billing_accounts.information,\n"
					+ "    admin_billing_accounts.email,\n"
					+ "    admin_billing_accounts.billto,\n"
					+ "    admin_billing_accounts.suspended_after_n_hours\n"
					+ "FROM locator.admin_billing_accounts where admin_billing_accounts.id_account=?;";


			PreparedStatement ps = conn.prepareStatement(command);		

			ps.setInt(1, idAccount);


			ResultSet r = ps.executeQuery();

			// id_account is read as a single match; with no row the result stays null.
			while (r.next()) {

				Integer idClient =r.getInt(1);
				Long dateMillisBilling =r.getLong(2);		
				String dateBilling =r.getString(3);		
				Integer period =r.getInt(4);
				String information = r.getString(5);
				String email = r.getString(6);
				Integer billTo = r.getInt(7);
				Integer suspendedAfterNHours = r.getInt(8);
				
				accounts = new Accounts(idAccount, idClient, dateBilling, dateMillisBilling, period, information, email, billTo,suspendedAfterNHours);

			}



			r.close();

			ps.close();

			return accounts;

		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}


	}






	//Obtener los servicios id del cliente con el periodo indicado que no se hayan utilizado para crear cuentas.

	public ArrayList getValidServicesForAPeriodAccount(int clientId,int period){

		ArrayList servicesId = new ArrayList();

		try {

			// The join is on the client, not on the service, so a service id is returned once per
			// matching product-1 row of that client with the period and may repeat.
			String command = "select devices.service_id from devices\n"
					+ " join admin_billing_products_info on (admin_billing_products_info.id_client=devices.userid)"
					+ " where devices.service_id not in (select admin_billing_accounts_services.id_service from admin_billing_accounts_services )"
					+ " and devices.userid=? and admin_billing_products_info.period_billing=? "
					+ "and  admin_billing_products_info.id_product=1 ;";

			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, clientId);
			ps.setInt(2, period);

			ResultSet r = ps.executeQuery();

			while (r.next()) {

				Integer idService = r.getInt(1);

				servicesId.add(idService);

			}

			r.close();

			ps.close();			

			return servicesId;


		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}


	}







	public ArrayList getFilteredBillingInfo(String clientName,String clientLastName,Integer billingPeriod,Integer adminUserId,Long dateMillisFilter) {

		PreparedStatement ps = null;

		// Both the cutoff and the query rest on the current clock, so the same filters give
		// different rows over time.
		Long currentDate = System.currentTimeMillis();

		// 24*60*60*15*1000 = 1,296,000,000 ms, so the cutoff is 15 days before now, not 14.
		Long dateTwoWeeksAgo =currentDate -  (1L*24L*60L*60L*(15)*1000L);

		ResultSet r = null;
		ArrayList arrayBilling =new ArrayList();

		// types and values are parallel lists whose order must match the ? placeholders in
		// conditions, so each filter adds its entry to all three together.
		Vector types = new Vector();
		Vector values = new Vector();
		StringBuffer conditions = new StringBuffer();



		// The admin user id is always the first parameter because the domain filter is always the
		// first condition.
		types.add("int");
		values.add(adminUserId);

		//Filtrar por dominios del usuario admin.
		conditions.append("((clients.domainId = ANY (SELECT admin_domains_users.domainId FROM admin_domains_users WHERE admin_domains_users.admin_user_id = ?))) ");


		//Filtrar por nombre de cliente.
		if (clientName!=null) {	
			types.add("String");
			// The name is wrapped in % for a substring match; any % or _ inside clientName also
			// acts as a wildcard.
			values.add("%"+clientName+"%");
			conditions.append(" AND (clients.name like ?)");
		}

		//Filtrar por apellido de cliente.
		if (clientLastName!=null) {	
			types.add("String");
			values.add("%"+clientLastName+"%");
			conditions.append(" AND (clients.lastname like ?)");
		}



		//Filtrar por periodo de facturación.
		if (billingPeriod!=null) {	
			types.add("int");
			values.add(billingPeriod);
			conditions.append(" AND (admin_billing_locator.billing_period = ?)");
		}



		//Filtrar por fecha.
		if (dateMillisFilter!=null) {	
			types.add("long");
			values.add(dateMillisFilter);
			conditions.append(" AND (admin_billing_locator.date_millis >= ?)");
		}

		try {  

			String comando = "";

			//Facturas pendientes, o pagadas en los últimos 15 días.
			comando = "SELECT admin_billing_locator.id_billing,\n"
					+ "    admin_billing_locator.id_client,\n"
					+ "    admin_billing_locator.date_millis,\n"
					+ "    admin_billing_locator.date,\n"
					+ "    admin_billing_locator.billed,\n"
					+ "    clients.name,\n"
					+ "    clients.lastname,\n"
					+ "    admin_billing_locator.sent,\n"
					+ "    admin_billing_locator.payed,\n"
					+ "    admin_billing_locator.id_account,\n"
					+ "    admin_billing_locator.billing_period,\n"
					+ "    admin_billing_locator.information,\n"
					+ "                        admin_billing_history.action ,\n"
					+ "    admin_billing_locator.cancelled,\n"
					+ "    admin_billing_locator.billing_serial,\n"
					+ "    admin_billing_locator.id_invoice,\n"
					+ "    admin_billing_locator.billto\n"
					+ "FROM locator.admin_billing_locator  join clients on (admin_billing_locator.id_client=clients.clientId)  "
					+ "                     left join admin_billing_history on (admin_billing_history.id_billing=admin_billing_locator.id_billing)  \n"
					+ " where "
					+ "("+ conditions+") and ((admin_billing_locator.billed=false and admin_billing_locator.sent=false"
					+ " and admin_billing_locator.payed=false and admin_billing_locator.cancelled=false ) or \n"
					+ "                     (admin_billing_locator.billed=true and admin_billing_locator.sent=false and admin_billing_locator.payed=false and "
					+ " admin_billing_locator.cancelled=false and admin_billing_history.action like 'billed') or \n"
					+ "                     (admin_billing_locator.billed=true and admin_billing_locator.sent=true and admin_billing_locator.payed=false and "
					+ " admin_billing_locator.cancelled=false and admin_billing_history.action like 'sent') or \n"
					+ "                     (admin_billing_locator.billed=true and admin_billing_locator.sent=true and admin_billing_locator.payed=true and "
					+ " admin_billing_locator.cancelled=false and \n"
					+ "\t\t\t\t\tadmin_billing_history.action like 'paid' and admin_billing_history.date_millis_paid_by_client>="+dateTwoWeeksAgo+") ) and clients.country <> 7"
					+ " order by admin_billing_locator.date_millis ;";

			ps =conn.prepareStatement(comando);
			// Binds values by position using types; a new filter must add its type and value in
			// the same order as its ? in conditions.
			setStatementParameters(ps,types,values);
			r = ps.executeQuery();



			while(r.next()){

				// A failure reading one row is printed and that row skipped, so the list can hold
				// fewer bills than the query matched.
				try{

					Integer idBilling = r.getInt(1);
					Integer idClient = r.getInt(2);
					Long dateMillis = r.getLong(3);
					String date = r.getString(4);
					Boolean billed = r.getBoolean(5);
					String clientN = r.getString(6);
					String clientLN = r.getString(7);
					Boolean sent = r.getBoolean(8);
					Boolean payed = r.getBoolean(9);
					Integer idAccount = r.getInt(10);
					Integer period = r.getInt(11);
					// Column 13, the history action, is used only for filtering and is not read
					// into the result.
					String information= r.getString(12);					
					Boolean cancelled = r.getBoolean(14);
					String serial = r.getString(15);
					Integer idInvoice = r.getInt(16);
					Integer billTo = r.getInt(17);					


					BillingInfo billingInfo = new BillingInfo(idBilling, idClient, dateMillis, date, billed,
							clientN, clientLN ,null,sent,payed,idAccount,period,information,cancelled,serial,idInvoice,billTo,"");					

					arrayBilling.add(billingInfo);

				}catch(Exception e){
					e.printStackTrace();
				}
			}



			try{	ps.close();}catch(Exception e){}
			try{	r.close();}catch(Exception e){}
			return arrayBilling;


		}
		catch (Exception ex) {
			ex.printStackTrace();
			try{	ps.close();}catch(Exception e){}
			try{	r.close();}catch(Exception e){}
			// Null means the query failed, unlike an empty list, which means no bill matched.
			return null;
		}
	}

	//Devuelve el id del servicio que tiene el device.
	public Integer getServiceIdByDeviceId(Integer deviceId){

		// Returns 0 when no device has this id and null when the query fails; with several rows
		// the last one wins.
		Integer serviceId =0;

		try {


			String command = "SELECT devices.service_id\n"
					+ "FROM devices where devices.iddevice=?";


			PreparedStatement ps = conn.prepareStatement(command);

			ps.setInt(1, deviceId);
			

			ResultSet r = ps.executeQuery();

			while(r.next()){

				serviceId = r.getInt(1);			

			}


			r.close();

			ps.close();

			return serviceId;


		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}



	}
	
	
	/**
	 * Changes only the information column; returns true even when no account matches.
	 */
	public boolean editAccountMailInformation(int accountId,String information){
		
		PreparedStatement s = null;

		try {

			String comando = "update admin_billing_accounts set information=? where id_account=?";

			s = conn.prepareStatement(comando); 
			s.setString(1, information);
			s.setInt(2, accountId);		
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
	
	
	public Integer getClientIdByServiceId(Integer serviceId){

		// Returns 0 when the service does not exist and null on error.
		Integer clientId =0;

		try {


			String command = "SELECT admin_services.customer_id \n"
					+ "FROM admin_services where admin_services.id=?";


			PreparedStatement ps = conn.prepareStatement(command);

			ps.setInt(1, serviceId);
			

			ResultSet r = ps.executeQuery();

			while(r.next()){

				clientId = r.getInt(1);			

			}


			r.close();

			ps.close();

			return clientId;


		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}



	}

	
	/**
	 * Appends one history row for a bill; the action text is what getFilteredBillingInfo matches
	 * against 'billed', 'sent' and 'paid'.
	 */
	public boolean storeHistoryChangesBilling(int billingId,String action,Long dateMillis,String date,Integer userIdAdmin,Long paidDateMillis,String paidDate,String information){	

		PreparedStatement s = null;

		try {

			String comando = 
					"INSERT INTO locator.admin_billing_history\n"
							+ "(action,\n"
							+ "date_millis_set_by_user,\n"
							+ "id_user,\n"
							+ "id_billing,\n"
							+ "date_set_by_user,date_millis_paid_by_client,\n"
							+ "date_paid_by_client,\n"
							+ "information)\n"
							+ "VALUES\n"
							+ "(?,\n"
							+ "?,\n"
							+ "?,\n"
							+ "?,\n"
							+ "?,\n"
							+ "?,\n"
							+ "?,\n"
							+ "?);";

			s = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS); 
			s.setString(1, action);
			s.setLong(2, dateMillis);		
			s.setInt(3, userIdAdmin);
			s.setInt(4, billingId);
			s.setString(5, date);		
			// paidDateMillis must not be null, since unboxing it fails and the method returns
			// false.
			s.setLong(6, paidDateMillis);
			s.setString(7, paidDate);
			s.setString(8, information);


			s.executeUpdate();

			ResultSet rs = s.getGeneratedKeys();


			// The generated key is read but not returned; the method only reports success.
			if (rs.next()) {
				@SuppressWarnings("unused")
				int generatedId = rs.getInt(1);
			}

			rs.close();

			s.close();

			return true;

		} catch (Exception e) {

			try {
				s.close();
			} catch (Exception x) {
				return false;			
			}

			e.printStackTrace();

			return false;
		}

	}
	
	/**
	 * Inserts a bill and returns its generated id, or null if the insert fails or yields no key.
	 */
	public Integer storeBillingInfo(Integer clientId,Long dateMillis,String date,boolean billed,boolean sent,boolean payed,Integer accountId,Integer billingPeriod,String information,Integer invoiceId,Integer countryDomain,Integer billTo,Boolean applyDiscount){

		try {
			int generatedId=-1;
			String comando="INSERT INTO admin_billing_locator "
					+ "( admin_billing_locator.id_client, "
					+ "admin_billing_locator.date_millis, "
					+ "admin_billing_locator.date, "
					+ "admin_billing_locator.billed,"
					+ "admin_billing_locator.sent,"
					+ "admin_billing_locator.payed,"
					+ "admin_billing_locator.id_account,"
					+ "admin_billing_locator.billing_period,"
					+ "admin_billing_locator.information,"
					+ "admin_billing_locator.id_invoice,"
					+ "admin_billing_locator.country_domain,"
					+ "admin_billing_locator.billto,"
					+ "admin_billing_locator.apply_discount)"
					+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";




			PreparedStatement s =conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);

			//Poner parametros.			
			s.setInt(1, clientId);
			s.setLong(2, dateMillis);
			s.setString(3, date);
			s.setBoolean(4,billed);
			s.setBoolean(5,sent);
			s.setBoolean(6,payed);
			s.setInt(7, accountId);
			s.setInt(8, billingPeriod);
			s.setString(9, information);
			s.setInt(10, invoiceId);
			s.setInt(11, countryDomain);
			s.setInt(12, billTo);
			// Every boxed argument must be non-null, since unboxing a null aborts the insert and
			// returns null.
			s.setBoolean(13, applyDiscount);



			//Ejecutar comando.
			s.executeUpdate();

			ResultSet rs = s.getGeneratedKeys();

			if (rs.next()) {
				generatedId = rs.getInt(1);		
			}

			rs.close();

			s.close();

			// -1 marks that the driver gave back no key, which is reported as null like a failed
			// insert.
			if (generatedId==-1){
				return null;
			}else{
				return new Integer(generatedId);
			}

		} catch(SQLException sqle) {			
			sqle.printStackTrace();			
			return null;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}




	public Integer storeProductBillingInfo(Integer billingId, Integer idService, Double costDevice, Double costMonth, Integer monthsDevicePayed ,Integer productId ,String model,String deviceNick ,String description) {
		try {
			String comando = "INSERT INTO locator.admin_billing_products_billed\n"
					+ "(id_billing,\n"
					+ "id_service,\n"
					+ "cost,\n"
					+ "cost_month,\n"
					+ "month_funding,\n"
					+ "id_product,\n"
					+ "model,\n"
					+ "service_name,\n" 
					+ "description)\n"
					+ "VALUES\n"
					+ "(?,\n"
					+ "?,\n"
					+ "?,\n"
					+ "?,\n"
					+ "?,\n"
					+ "?,?,?,?);";
			PreparedStatement s = conn.prepareStatement(comando,
					Statement.RETURN_GENERATED_KEYS);

			s.setInt(1, billingId);
			s.setLong(2, idService);
			s.setDouble(3, costDevice);
			s.setDouble(4, costMonth);
			s.setInt(5, monthsDevicePayed);
			s.setInt(6, productId);
			s.setString(7, model);
			s.setString(8, deviceNick);
			s.setString(9, description);
			s.executeUpdate();
			s.close();

			return 1;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public ArrayList getModelAndServiceName(Integer serviceId){
		ArrayList servicesInfo= new ArrayList();
		try{
			String command ="SELECT     admin_services.name,\n"
					+"    models.model    \n"
					+"FROM admin_services join devices on (devices.service_id=admin_services.id) \n"
					+" join models on (devices.model=models.idModel)  where admin_services.id=?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1,serviceId);
			ResultSet r=ps.executeQuery();
			while(r.next()){
				String serviceName;
				String model;
				serviceName=r.getString(1);
				model=r.getString(2);
				servicesInfo.add(model);
				servicesInfo.add(serviceName);
			}
			r.close();
			ps.close();
			return servicesInfo;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	public Integer editServiceBillingInfo(Long billingDateMillis,String billingDateString,Integer period,Integer idService){
		PreparedStatement s = null;
		try {

			String comando = "UPDATE locator.admin_billing_products_info\n"
					+ "SET\n"
					+ "date_millis_billing = ?,\n"
					+ "date_billing =?, \n"
					+ "period_billing =? \n"
					+ "WHERE id_service = ?;";
			s = conn.prepareStatement(comando);
			s.setLong(1, billingDateMillis);
			s.setString(2, billingDateString);
			s.setInt(3, period);
			s.setInt(4, idService);
			s.executeUpdate();
			s.close();
			return 1;
		} catch (Exception e) {
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getServiceIdAccountRelation(Integer idAccount){
		ArrayList services = new ArrayList();
		try{
			String command ="SELECT admin_billing_accounts_services.id_service\n"
					+ "FROM locator.admin_billing_accounts_services where admin_billing_accounts_services.id_account=?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1,idAccount);
			ResultSet r=ps.executeQuery();
			while(r.next()){
				Integer idService;
				idService=r.getInt(1);
				services.add(idService);
			}
			r.close();
			ps.close();
			return services;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	public Integer getClientId(int serviceId){
		Integer idClient=null;
		try{
			String command ="SELECT userid FROM devices where service_id=?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1,serviceId);
			ResultSet r=ps.executeQuery();
			while(r.next()){
				idClient=r.getInt(1);
			}
			r.close();
			ps.close();
			return idClient;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	public Accounts getPeriodOfAccount(int serviceId){
		Accounts accounts = null;
		try{
			String command ="select admin_billing_accounts.id_client,admin_billing_accounts.billing_date_millis,admin_billing_accounts.period,"
					+ "admin_billing_accounts.billing_date,"
					+ "admin_billing_accounts.id_account,"
					+ "admin_billing_accounts.billto,"
					+"admin_billing_accounts.suspended_after_n_hours from admin_billing_accounts\n"
					+" join admin_billing_accounts_services on admin_billing_accounts_services.id_account=admin_billing_accounts.id_account where admin_billing_accounts_services.id_service=?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1,serviceId);
			ResultSet r=ps.executeQuery();
			while(r.next()){
				Integer clientId;
				Long dateMillis;
				Integer period;
				String date;
				Integer accountId;
				Integer billTo;

				Integer suspendedAfterNHours;
				clientId=r.getInt(1);
				dateMillis=r.getLong(2);
				period=r.getInt(3);
				date=r.getString(4);
				accountId=r.getInt(5);
				billTo=r.getInt(6);
				suspendedAfterNHours=r.getInt(7);
				accounts =  new Accounts( accountId,  clientId,  date,  dateMillis, period, "", "",  billTo, suspendedAfterNHours);
			}
			r.close();
			ps.close();
			return accounts;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	public boolean editCostOfServiceToFreezeInBill(int serviceId, int billingId, Double cost) {
		try {
			String comando = "update locator.admin_billing_products_billed set cost=? where id_billing=? and id_service=? and id_product=1;";
			PreparedStatement s = conn.prepareStatement(comando,
					Statement.RETURN_GENERATED_KEYS);
			s.setDouble(1, cost);
			s.setInt(2, billingId);
			s.setInt(3, serviceId);
			int rows = s.executeUpdate();
			s.close();

			if (rows != 1)
				return false;
			else
				return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean updatePeriodInBilledService(int billingId, int period) {
		PreparedStatement s = null;
		try {
			String comando = "update admin_billing_locator set billing_period=? where id_billing=?";
			s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, period);
			s.setInt(2, billingId);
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

	public Long getLastTimeBillingProcessRun(){
		Long dateMillisBilling= new Long(0);
		try{
			String command ="SELECT date_millis FROM locator.admin_billing_process_running order by date_millis desc limit 1;";
			PreparedStatement ps = conn.prepareStatement(command);
			ResultSet r=ps.executeQuery();
			while(r.next()){
				dateMillisBilling=r.getLong(1);
			}
			r.close();
			ps.close();
			return dateMillisBilling;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	public boolean updateServiceStatus(int serviceId, int status) {
		PreparedStatement s = null;
		try {
			String comando = "update admin_services set status_id=? where id=?";
			s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, status);
			s.setInt(2, serviceId);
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

	public Accounts getAccountInfoByBillingId(Integer billingId){
		Accounts accounts= null;
		try{
			String command ="SELECT admin_billing_locator.id_account, admin_billing_accounts.id_client ,\n"
					+ "    admin_billing_accounts.billing_date_millis,\n"
					+ "    admin_billing_accounts.billing_date,\n"
					+ "    admin_billing_accounts.period,\n"
					+ "    admin_billing_accounts.information,\n"
					+ "    admin_billing_accounts.email,\n"
					+ "    admin_billing_accounts.billto,\n"
					+"   admin_billing_accounts.suspended_after_n_hours\n"
					+ "FROM locator.admin_billing_locator join admin_billing_accounts on admin_billing_accounts.id_account=admin_billing_locator.id_account  where admin_billing_locator.id_billing=?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1,billingId);
			ResultSet r=ps.executeQuery();
			while(r.next()){
				Integer idAccount;
				Integer idClient;
				Long dateMillisBilling;
				String dateBilling;
				Integer period;
				String information;
				String email;
				Integer billTo;
				
				Integer suspendedAfterNHours;
				idAccount=r.getInt(1);
				idClient=r.getInt(2);
				dateMillisBilling=r.getLong(3);
				dateBilling=r.getString(4);
				period=r.getInt(5);
				information=r.getString(6);
				email=r.getString(7);
				billTo=r.getInt(8);
				suspendedAfterNHours=r.getInt(9);

				accounts= new Accounts(idAccount,idClient,dateBilling,dateMillisBilling,period,information,email,billTo,suspendedAfterNHours);
			}
			r.close();
			ps.close();
			return accounts;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getProductsBillingInfoForClient(int clientId,int accountId,String queryString)
	{
		ArrayList deviceBilling = new ArrayList();
		ProductBillingInfo deviceBillingInfo;
		ResultSet r = null;
		PreparedStatement s=null;
		try {

			String comando = "SELECT	admin_billing_products_info.id_service,\n"
					+"	admin_billing_products_info.cost,\n"
					+"	admin_billing_products_info.has_funding,\n"
					+"	admin_billing_products_info.months_funding,\n"
					+"	admin_billing_products_info.months_billed,\n"
					+"	admin_billing_products_info.id_client,\n"
					+"	admin_billing_products_info.date_millis_start_product,\n"
					+"	admin_billing_products_info.date_millis_billing,\n"
					+"	admin_billing_products_info.id_product,"
					+"    admin_services.name,\n"
					+"    models.model,\n"
					+"  admin_billing_products_info.alternate_cost, \n"
					+"        	admin_services.status_id,   \n"
					+"        	admin_billing_products_info.alternate_period, \n"
					+"        	admin_billing_items.recurrent_pay \n"
					+"FROM admin_billing_products_info  join admin_billing_accounts_services on (admin_billing_accounts_services.id_service=admin_billing_products_info.id_service)"
					+" join admin_services on (admin_services.id=admin_billing_products_info.id_service) "
					+" join devices on (devices.service_id=admin_billing_products_info.id_service)  "
					+" join models on (devices.model=models.idModel)  "
					+" join admin_billing_items on (admin_billing_items.id_item=admin_billing_products_info.id_product)  "
					+" where admin_billing_products_info.id_client=? "
					+" and admin_billing_accounts_services.id_account=?"
					+" and ( "+queryString+" )"
					+" order by admin_billing_products_info.date_millis_billing;";

			s = conn.prepareStatement(comando);
			s.setInt(1, clientId);
			s.setInt(2, accountId);
			
			r = s.executeQuery();
			while (r.next()) {

				try {
					
					Integer serviceId;
					Double cost;
					Boolean hasFunding;
					Integer monthsFunding;
					Integer monthsBilled;
					Long dateStartService;
					Long dateBilling;
					Integer productId;
					String nick;
					String model;
					Double alternateCost;
					Integer statusId;
					Integer alternatePeriod;
					Boolean recurrentPay;
					
					serviceId=r.getInt(1);
					cost=r.getDouble(2);
					hasFunding=r.getBoolean(3);
					monthsFunding=r.getInt(4);
					monthsBilled=r.getInt(5);
					dateStartService=r.getLong(7);
					dateBilling=r.getLong(8);
					productId=r.getInt(9);
					nick=r.getString(10);
					model=r.getString(11);
					alternateCost=r.getDouble(12);
					statusId=r.getInt(13);
					alternatePeriod=r.getInt(14); 
					recurrentPay=r.getBoolean(15);

					deviceBillingInfo = new ProductBillingInfo(serviceId,cost,hasFunding,monthsFunding,monthsBilled,dateStartService,dateBilling,productId,model,nick,alternateCost,statusId,alternatePeriod,recurrentPay);
					deviceBilling.add(deviceBillingInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			r.close();
			s.close();
			return deviceBilling;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				r.close();
				s.close();
			} catch (Exception e1) {}

			return null;
		}
	}

	public boolean deleteBilledProductsToRedoBilling(int billingId){
		try{
			String update="delete from admin_billing_products_billed where id_billing=? ;";
			PreparedStatement s=conn.prepareStatement(update);
			s.setInt(1,billingId);
			s.executeUpdate();

			return true;
		} catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	public Integer editAlternateCost(Double alternateValue, Integer idService, Integer alternatePeriod){
		PreparedStatement s = null;
		try {

			String comando = "UPDATE locator.admin_billing_products_info\n"
					+ "SET\n"
					+ "alternate_cost = ?,\n"
					+ "alternate_period = ?\n"
					+ "WHERE id_service = ? and (id_product=1);";
			s = conn.prepareStatement(comando);
			s.setDouble(1, alternateValue);
			s.setInt(2,alternatePeriod);
			s.setInt(3, idService);
			s.executeUpdate();
			s.close();
			return 1;
		} catch (Exception e) {
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return null;
		}
	}

	public Integer editPeriodAccount(Integer accountId,Integer period){
		PreparedStatement s = null;
		try {

			String comando = "UPDATE locator.admin_billing_accounts\n"
					+ "SET\n"
					+ "period =? \n"
					+ "WHERE id_account = ?;";
			s = conn.prepareStatement(comando);
			s.setInt(1, period);
			s.setInt(2, accountId);
			s.executeUpdate();
			s.close();
			return 1;
		} catch (Exception e) {
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return null;
		}
	}


	public Integer editServiceBillingInfo(Long billingDateMillis,String billingDateString,Integer period,Integer idService,Double alternate_cost){
		PreparedStatement s = null;
		try {

			String comando = "UPDATE locator.admin_billing_products_info\n"
					+ "SET\n"
					+ "date_millis_billing = ?,\n"
					+ "date_billing =?, \n"
					+ "alternate_cost =?, \n"
					+ "alternate_period =? \n"
					+ "WHERE id_service = ?;";
			s = conn.prepareStatement(comando);
			s.setLong(1, billingDateMillis);
			s.setString(2, billingDateString);
			s.setDouble(3, alternate_cost);
			s.setInt(4, period);
			s.setInt(5, idService);
			s.executeUpdate();
			s.close();
			return 1;
		} catch (Exception e) {
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getNonRecurrrentPayProducts(){
		ArrayList servicesInfo= new ArrayList();
		Products serviceBilling;
		try{
			String command ="SELECT admin_billing_items.id_item,\n"
					+"    admin_billing_items.name,\n"
					+"    admin_billing_items.recurrent_pay,\n"
					+"    admin_billing_items.funding_enabled\n"
					+"FROM locator.admin_billing_items where  admin_billing_items.recurrent_pay=0 and   admin_billing_items.funding_enabled=0;";
			PreparedStatement ps = conn.prepareStatement(command);
			ResultSet r=ps.executeQuery();
			while(r.next()){
				Integer idService;
				String service;
				Boolean recurrentPay; 
				Boolean fundingEnabled;
				idService=r.getInt(1);
				service=r.getString(2);
				recurrentPay=r.getBoolean(3);
				fundingEnabled=r.getBoolean(4);
				serviceBilling= new Products(idService,service,recurrentPay,fundingEnabled);
				servicesInfo.add(serviceBilling);
			}
			r.close();
			ps.close();
			return servicesInfo;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getInfoOfUniqueBills(Integer billingId){
		ArrayList arrayBilling= new ArrayList();
		try{
			String command ="SELECT     admin_billing_products_billed.id_service,\n"
					+"    admin_billing_products_billed.cost,\n"
					+"    admin_billing_products_billed.cost_month,\n"
					+"    admin_billing_products_billed.month_funding,\n"
					+"    admin_billing_products_billed.id_product,\n"
					+"    admin_billing_products_billed.service_name,\n"
					+"    admin_billing_products_billed.model, \n"
					+"    admin_billing_items.name,\n"
					+"    admin_billing_products_billed.description\n"
					+"FROM locator.admin_billing_products_billed  join admin_billing_items on (admin_billing_items.id_item=admin_billing_products_billed.id_product)"
					+" where admin_billing_products_billed.id_billing=? and admin_billing_products_billed.id_service=-1;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1,billingId);

			ResultSet r=ps.executeQuery();
			while(r.next()){
				Integer idService;
				Double serviceCost;
				Double costMonth;
				Integer monthDevicePayed;
				Integer productId;
				String deviceNick;
				String model;
				String product;
				String description;
				
				idService=r.getInt(1);
				serviceCost=r.getDouble(2);
				costMonth=r.getDouble(3);
				monthDevicePayed=r.getInt(4);
				productId=r.getInt(5);
				deviceNick=r.getString(6);
				model=r.getString(7);
				product=r.getString(8);
				description=r.getString(9);
				BilledServices billingInfo= new BilledServices(idService,serviceCost,costMonth,monthDevicePayed,deviceNick,model,null,productId,product,0,description);
				arrayBilling.add(billingInfo);
			}
			r.close();
			ps.close();
			return arrayBilling;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getInfoForAUniqueBillingId(Integer billingId){
		ArrayList arrayBilling= new ArrayList();
		try{
			String command ="SELECT     admin_billing_products_billed.id_service,\n"
					+"    admin_billing_products_billed.cost,\n"
					+"    admin_billing_products_billed.cost_month,\n"
					+"    admin_billing_products_billed.month_funding,\n"
					+"    admin_billing_products_billed.id_product,\n"
					+"    admin_billing_products_billed.service_name,\n"
					+"    admin_billing_products_billed.model, \n"
					+"    admin_billing_items.name ,\n"
					+"    admin_billing_products_billed.description \n"
					+"FROM locator.admin_billing_products_billed  join admin_billing_items on (admin_billing_items.id_item=admin_billing_products_billed.id_product) where admin_billing_products_billed.id_billing=? and admin_billing_products_billed.id_service=-1;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1,billingId);

			ResultSet r=ps.executeQuery();
			while(r.next()){
				Integer idService;
				Double serviceCost;
				Double costMonth;
				Integer monthDevicePayed;
				Integer productId;
				String deviceNick;
				String model;
				String product;
				String description;
				
				idService=r.getInt(1);
				serviceCost=r.getDouble(2);
				costMonth=r.getDouble(3);
				monthDevicePayed=r.getInt(4);
				productId=r.getInt(5);
				deviceNick=r.getString(6);
				model=r.getString(7);
				product=r.getString(8);
				description=r.getString(9);
				
				BilledServices billingInfo= new BilledServices(idService,serviceCost,costMonth,monthDevicePayed,deviceNick,model,null,productId,product,0,description);
				arrayBilling.add(billingInfo);
			}
			r.close();
			ps.close();
			return arrayBilling;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getTimeMillis(){
		ArrayList dateMillis= new ArrayList();
		try{
			String command ="SELECT  distinct date_millis FROM locator.admin_billing_locator;";
			PreparedStatement ps = conn.prepareStatement(command);
			ResultSet r=ps.executeQuery();
			int count=0;
			while(r.next()){
				Long date;
				date=r.getLong(1);
				dateMillis.add(date);
			}
			r.close();
			ps.close();
			return dateMillis;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	public Integer editDateBill(String billingDateString,Long dateLong){
		PreparedStatement s = null;
		try {

			String comando = "UPDATE locator.admin_billing_locator\n"
					+ "SET\n"
					+ "date =?  WHERE date_millis = ?;";
			s = conn.prepareStatement(comando);
			s.setString(1, billingDateString);
			s.setLong(2, dateLong);
			s.executeUpdate();
			s.close();
			return 1;
		} catch (Exception e) {
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getTimeMillisInfoProducts(){
		ArrayList dateMillis= new ArrayList();
		try{
			String command ="SELECT   distinct date_millis_billing FROM locator.admin_billing_products_info;";
			PreparedStatement ps = conn.prepareStatement(command);
			ResultSet r=ps.executeQuery();
			int count=0;
			while(r.next()){
				Long date;
				date=r.getLong(1);
				dateMillis.add(date);
			}
			r.close();
			ps.close();
			return dateMillis;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	public Integer editDateBillProductsInfo(String billingDateString,Long dateLong){
		PreparedStatement s = null;
		try {

			String comando = "UPDATE locator.admin_billing_products_info\n"
					+ "SET\n"
					+ "date_billing =? WHERE date_millis_billing = ?;";
			s = conn.prepareStatement(comando);
			s.setString(1, billingDateString);
			s.setLong(2, dateLong);
			s.executeUpdate();
			s.close();
			return 1;
		} catch (Exception e) {
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getTimeMillisAccount(){
		ArrayList dateMillis= new ArrayList();
		try{
			String command ="SELECT  distinct billing_date_millis FROM locator.admin_billing_accounts;";
			PreparedStatement ps = conn.prepareStatement(command);
			ResultSet r=ps.executeQuery();
			int count=0;
			while(r.next()){
				Long date;
				date=r.getLong(1);
				dateMillis.add(date);
			}
			r.close();
			ps.close();
			return dateMillis;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}

	}

	public Integer editDateBillAccount(String billingDateString,Long dateLong){
		PreparedStatement s = null;
		try {

			String comando = "UPDATE locator.admin_billing_accounts\n"
					+ "SET\n"
					+ " billing_date =? WHERE billing_date_millis = ?;";
			s = conn.prepareStatement(comando);
			s.setString(1, billingDateString);
			s.setLong(2, dateLong);
			s.executeUpdate();
			s.close();
			return 1;
		} catch (Exception e) {
			try{
				s.close();
			}catch (Exception e1){}
			e.printStackTrace();
			return null;
		}
	}

	public boolean storeCancelledBill(int billingId, boolean payed) {
		PreparedStatement s = null;
		try {
			String comando = "update admin_billing_locator set cancelled=? where id_billing=?";
			s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
			s.setBoolean(1, payed);
			s.setInt(2, billingId);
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
	 * Returns null both when no row matches and when the query fails; callers cannot tell the two
	 * apart.
	 */
	public BillingHistory getBillingHistoryInformation(Integer billingId,String action) {
		BillingHistory billingHistory=null;
		try {
			String command = "SELECT admin_billing_history.id_history,\n" + 
					"    admin_billing_history.action,\n" + 
					"    admin_billing_history.date_millis_set_by_user,\n" + 
					"    admin_billing_history.id_user,\n" + 
					"    admin_billing_history.id_billing,\n" + 
					"    admin_billing_history.date_set_by_user,\n" + 
					"    admin_billing_history.date_millis_paid_by_client,\n" + 
					"    admin_billing_history.date_paid_by_client,\n" + 
					"    admin_billing_history.information\n" + 
					"FROM locator.admin_billing_history where admin_billing_history.id_billing=? and admin_billing_history.action=?;";
			PreparedStatement ps = this.conn.prepareStatement(command);
			ps.setInt(1, billingId);
			ps.setString(2, action);
	        ResultSet r=ps.executeQuery();
	        // When several history rows share this billing id and action, each replaces the last,
	        // so the caller gets the last row read in whatever order the database returns.
	        while(r.next()) {
	        	Integer idHistory=r.getInt(1);
	        	Long dateMillisSetByUser=r.getLong(3);
	        	Integer userId=r.getInt(4);
	        	Integer idBilling=r.getInt(5);
	        	String dateSetByUser=r.getString(6);
	        	Long dateMillisPaid=r.getLong(7);
	        	String datePaid=r.getString(8);
	        	String information=r.getString(9);
	        	billingHistory=new BillingHistory(idHistory,action,dateMillisSetByUser,userId,dateSetByUser,dateMillisPaid,datePaid,information,idBilling);
	        }
			r.close();
			ps.close();
			return billingHistory;
		}catch (Exception e) {
				e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns true only when exactly one row changed; an unknown billing id, or several rows
	 * sharing it, gives false.
	 */
	public boolean updateBillingLocator(int billingId,String billingSerial,int billTo) {
		try {
			final String comando="update admin_billing_locator set billing_serial=?,billTo=? where id_billing=?";
			PreparedStatement s = conn.prepareStatement(comando);
			s.setString(1, billingSerial);
			s.setInt(2,billTo);
			s.setInt(3,billingId);
			int rows=s.executeUpdate();
			s.close();
			if(rows!=1)
				return false;
			return true;
		}catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Same as the three-argument form but leaves billTo untouched; true only when exactly one row
	 * changed.
	 */
	public boolean updateBillingLocator(int billingId,String billingSerial) {
		try {
			final String comando="update admin_billing_locator set billing_serial=? where id_billing=?";
			PreparedStatement s = conn.prepareStatement(comando);
			s.setString(1, billingSerial);
			s.setInt(2,billingId);
			int rows=s.executeUpdate();
			s.close();
			if(rows!=1)
				return false;
			return true;
		}catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns the generated installation id, 0 if the driver returned no key, or -1 on failure.
	 * Boxed Integer and Long arguments are unboxed by the setters, so a null one throws and yields
	 * -1.
	 */
	public int storeInstallationInfo(String installer,Integer onTime,Integer test,Integer score,Integer idProduct,Long date,String information, boolean panic, boolean engineOff,String typeOfService,Integer earlyArrival) {
		PreparedStatement s=null;
		int generatedId=0;
		try {
			final String comando="INSERT INTO admin_installation \n" + 
					"(\n" + 
					"installer,\n" + 
					"on_time,\n" + 
					"test,\n" + 
					"score,\n" + 
					"id_product,\n" + 
					"note,\n" + 
					"date_millis,panic,engine_off,type_service,early_arrival)\n" + 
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
					"?);"; 
			
			s = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			s.setString(1, installer);
			s.setInt(2,onTime);
			s.setInt(3, test);
			s.setInt(4,score);
			s.setInt(5,idProduct);
			s.setString(6, information);
			s.setLong(7, date);
			s.setBoolean(8, panic);
			s.setBoolean(9, engineOff);
			s.setString(10,typeOfService);
			s.setInt(11, earlyArrival);
			
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
            if(rs.next()){
              	generatedId=rs.getInt(1);
            }
           rs.close();
		   s.close();
		   return generatedId;
		}catch(Exception e) {
			// s is still null if prepareStatement failed; the empty catch absorbs the resulting
			// exception.
			try {s.close();}catch(Exception e1) {}
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * Returns an empty string when the product has no row, the last row's value when several
	 * match, and null on error.
	 */
	public String getTableInstallation(Integer idProduct) {
		String referenceTable="";
		try {
			String command = "SELECT  reference_table FROM locator.admin_offered_products where id_product_offered=?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, idProduct);
	        ResultSet r=ps.executeQuery();
	        int count=0;
	        while(r.next()) {
	        	referenceTable=r.getString(1);
	        }
			r.close();
			ps.close();
			return referenceTable;
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns the generated link id, 0 if no key came back, or -1 on failure.
	 */
	public int storeInstallationReferenceRelation(Integer installationId,Integer idReference) {
		PreparedStatement s=null;
		int generatedId=0;
		try {
			final String comando="INSERT INTO locator.admin_inst_gps\n" + 
					"(id_installation,\n" + 
					"id_reference)\n" + 
					"VALUES\n" + 
					"(?,\n" + 
					"?);"; 
			
			s = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, installationId);
			s.setInt(2,idReference);
			
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
            if(rs.next()){
              	generatedId=rs.getInt(1);
            }
           rs.close();
		   s.close();
		   return generatedId;
		}catch(Exception e) {
			try {s.close();}catch(Exception e1) {}
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * The table named by tableName must have id_installation and id_reference columns. Rows come
	 * back ordered by installation date; null is returned for a rejected name or on error, an
	 * empty list when nothing matches.
	 */
	public ArrayList getHistoricInstallationData(Integer referenceId,String tableName) {
		ArrayList arrayInstallation=new ArrayList();
		try {
			// the table name is concatenated into the query, so only plain identifiers are accepted
			if(!tableName.matches("[A-Za-z0-9_.]+"))
				return null;
			String command = "SELECT admin_installation.id_installation,\n" + 
					"    admin_installation.installer,\n" + 
					"    admin_installation.on_time,\n" + 
					"    admin_installation.test,\n" + 
					"    admin_installation.score,\n" + 
					"    admin_installation.id_product,\n" + 
					"    admin_installation.note,\n" + 
					"    admin_installation.date_millis,\n" + 
					"    admin_installation.panic,\n" + 
					"    admin_installation.engine_off,\n" + 
					"    admin_installation.type_service,\n" + 
					"    admin_installation.early_arrival\n" + 
					"FROM locator.admin_installation join "+tableName+" on "+tableName+".id_installation=admin_installation.id_installation where "+tableName+".id_reference=? order by admin_installation.date_millis;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, referenceId);
	        ResultSet r=ps.executeQuery();
	        while(r.next()) {
	        	Integer installation=r.getInt(1);
	        	String installer=r.getString(2);
	        	Boolean onTime=r.getBoolean(3);
	        	Integer test=r.getInt(4);
	        	Integer score=r.getInt(5);
	        	Integer productId=r.getInt(6);
	        	String information=r.getString(7);
	        	Long date=r.getLong(8);
	        	Boolean panic=r.getBoolean(9);
	        	Boolean engineOff=r.getBoolean(10);
	        	String serviceType=r.getString(11);
	        	Boolean earlyArrival=r.getBoolean(12);
	        	InstallationInfo installationInfo=new InstallationInfo(installation,installer,onTime,test,score,productId,information,date,panic,engineOff,serviceType,earlyArrival);
	        	arrayInstallation.add(installationInfo);	
	        }
	        r.close();
			ps.close();
			return arrayInstallation;
			
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Half-open range: startDate is included and endDate excluded, so consecutive months can share
	 * a boundary without counting a payment twice. Only bills with payed=1 are listed.
	 */
	public ArrayList getBillingIdForMonthIncomes(Long startDate,Long endDate) {
		ArrayList arrayInstallation=new ArrayList();
		try {
			String command = "SELECT admin_billing_history.id_billing,admin_billing_locator.billing_serial,clients.name,clients.lastname,date_millis_paid_by_client FROM locator.admin_billing_history\n"
					+ "join admin_billing_locator on admin_billing_locator.id_billing=admin_billing_history.id_billing \n"
					+ "join clients on clients.clientId=admin_billing_locator.id_client \n" + "\n"
					+ "  where date_millis_paid_by_client>=? and date_millis_paid_by_client<? and admin_billing_locator.payed=1 order by date_millis_paid_by_client;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setLong(1, startDate);
			ps.setLong(2, endDate);
	        ResultSet r=ps.executeQuery();
	        while(r.next()) {
	        	Integer idBilling=r.getInt(1);
	        	String billingSerial=r.getString(2);
	        	String clientName=r.getString(3);
	        	String clientLastName=r.getString(4);
	        	Long datePaid=r.getLong(5);
	        	PaidReportInfo installationInfo=new PaidReportInfo(idBilling,clientName,clientLastName,billingSerial,null,datePaid);
	        	arrayInstallation.add(installationInfo);	
	        }
	        r.close();
			ps.close();
			return arrayInstallation;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public Double getTotal(Integer billingId) {
		Double total=0.0;
		try {
			String command = "SELECT SUM(cost) FROM locator.admin_billing_products_billed where id_billing=?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, billingId);
	        ResultSet r=ps.executeQuery();
	        // SUM returns one row; when the billing has no products it is NULL, which getDouble
	        // reads as 0.0, so an empty billing totals 0.0, not null.
	        while(r.next()) {
	        	total=r.getDouble(1);
	        }
			r.close();
			ps.close();
			return total;
			
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns true even when no row matched the product and service pair; every matching row gets
	 * the new cost.
	 */
	public boolean updateBilledData(int cost,int idProduct,int idService) {
		PreparedStatement s=null;
		try {
			final String comando="update admin_billing_products_billed set cost=? where id_product=? and id_service=?;";
			s = conn.prepareStatement(comando);
			s.setInt(1, cost);
			s.setInt(2, idProduct);
			s.setInt(3, idService);
			s.executeUpdate();
		   try{s.close();}catch(Exception e) {}
		   return true;
		}catch(Exception e) {
			try {s.close();}catch(Exception e1) {}
			e.printStackTrace();
			return false;
		}
	}
	
	public Double getAverageMonthService() {
		Double total=0.0;
		try {
			// Average monthly cost per service row: each cost is divided by its billing period and
			// the sum is divided by the row count, e.g. costs 120 over 12 and 30 over 3 give
			// (10+10)/2 = 10. If no row matches, SUM is NULL and getDouble yields 0.0.
			String command = "SELECT SUM(admin_billing_products_info.cost/admin_billing_products_info.period_billing)/count(admin_billing_products_info.id_billingservices) FROM locator.admin_billing_products_info left join admin_services on admin_services.id=admin_billing_products_info.id_service where \n"
					+ " admin_billing_products_info.id_product=1 "
					+ " and admin_services.status_id=2;";
			PreparedStatement ps = conn.prepareStatement(command);
			
	        ResultSet r=ps.executeQuery();
	        while(r.next()) {
	        	total=r.getDouble(1);
	        }
			r.close();
			ps.close();
			return total;
			
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	public ArrayList getBillingForUnpaidBills(Integer countryId){
		ArrayList arrayInstallation=new ArrayList();
		try {
			String command="";
			// Only country ids 1 and 5 build a query; for any other id the command stays empty and
			// preparing it throws, so the method returns null. The id is concatenated into the
			// SQL, which is safe here only because it is an Integer.
			if(countryId==1)
			 command = "SELECT admin_billing_locator.id_invoice,clients.name,clients.lastname,admin_billing_locator.date,admin_billing_locator.id_billing,clients.phone1,clients.phone2,admin_billing_accounts.billto,admin_billing_billto.name,admin_billing_billto.last_name,admin_billing_billto.phone,admin_billing_locator.id_billing,clients.city\n"
					+ "                   FROM locator.admin_billing_locator\n"
					+ "                    join clients on clients.clientId=admin_billing_locator.id_client \n"
					+ "\t\t\t\t\tjoin admin_billing_accounts on admin_billing_accounts.id_account=admin_billing_locator.id_account \n"
					+ "                    left join admin_billing_billto on admin_billing_billto.id_billTo=admin_billing_accounts.billto \n"					
					+ "                    where admin_billing_locator.payed=0 and admin_billing_locator.cancelled=0 and clients.country="+countryId+" order by admin_billing_locator.date_millis;";
			else if(countryId==5)
					 command = "SELECT admin_billing_locator.billing_serial,clients.name,clients.lastname,admin_billing_locator.date,admin_billing_locator.id_billing,clients.phone1,clients.phone2,admin_billing_accounts.billto,admin_billing_billto.name,admin_billing_billto.last_name,admin_billing_billto.phone,admin_billing_locator.id_billing,clients.city\n"
							+ "                   FROM locator.admin_billing_locator\n"
							+ "                    join clients on clients.clientId=admin_billing_locator.id_client \n"
							+ "\t\t\t\t\tjoin admin_billing_accounts on admin_billing_accounts.id_account=admin_billing_locator.id_account \n"
								+ "                    left join admin_billing_billto on admin_billing_billto.id_billTo=admin_billing_accounts.billto \n"
								+ "                    where admin_billing_locator.billed=1 and  admin_billing_locator.sent=1 and admin_billing_locator.payed=0 and admin_billing_locator.cancelled=0 and clients.country="+countryId+" order by admin_billing_locator.date_millis;";
				
			PreparedStatement ps = conn.prepareStatement(command);
	        ResultSet r=ps.executeQuery();
	        while(r.next()) {
	        	String billingSerial=r.getString(1);
	        	String clientName=r.getString(2);
	        	String clientLastName=r.getString(3);
	        	String date=r.getString(4);
	        	Integer idBilling=r.getInt(5);
	        	String phone1=r.getString(6);
	        	String phone2=r.getString(7);
	        	Integer billTo=r.getInt(8);
	        	// A nonzero billto on the account means the bill goes to a separate bill-to party,
	        	// so its name, last name and phone from the left join replace the client's; phone2
	        	// and city still come from the client.
	        	if(billTo!=0) {
	        		clientName=r.getString(9);
		        	clientLastName=r.getString(10);
		        	phone1=r.getString(11);
	        	}
	        	Integer billingId=r.getInt(12);
	        	String city=r.getString(13);
	        	UnpaidBills installationInfo=new UnpaidBills(clientName,clientLastName,billingSerial,date,null,idBilling,phone1,phone2,billingId,city);
	        	arrayInstallation.add(installationInfo);	
	        }
	        r.close();
			ps.close();
			return arrayInstallation;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public ArrayList getItems(){
		ArrayList arrayInstallation=new ArrayList();
		try {
			
			// clave_prod_serv is selected twice, so clave_unidad is column 6, not 5. Item id 4 is
			// excluded here and in getItemInfo.
			String command = "SELECT admin_billing_items.id_item,admin_billing_items.code,admin_billing_items.name,admin_billing_items.clave_prod_serv,admin_billing_items.clave_prod_serv,admin_billing_items.clave_unidad \n"
					+ " from admin_billing_items  where id_item !=4 order by admin_billing_items.id_item;";
			PreparedStatement ps = conn.prepareStatement(command);
	        ResultSet r=ps.executeQuery();
	        while(r.next()) {
	        	Integer idItem=r.getInt(1);
	        	String code=r.getString(2);
	        	String name=r.getString(3);
	        	String  claveProdServicio=r.getString(4);
	        	String claveUnidad=r.getString(6);
	        	// Tax is fixed at 0.00 and the sign at "x" for this list.
	        	ItemInfo itemInfo=new ItemInfo(idItem,code,name,0.00,"x",claveProdServicio,claveUnidad);
	        	arrayInstallation.add(itemInfo);	
	        }
	        r.close();
			ps.close();
			return arrayInstallation;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public ArrayList getItemInfo(){
		ArrayList arrayInstallation=new ArrayList();

		try {
			
			// The inner join on admin_billing_item_tax yields one entry per tax of an item, and
			// items with no tax row are left out; column 4 is the tax id, passed where ItemInfo
			// takes the tax value.
			String command = "SELECT admin_billing_items.id_item,admin_billing_items.code,admin_billing_items.name,admin_billing_item_tax.id_tax,admin_billing_items.clave_prod_serv,admin_billing_items.clave_unidad\n" + 
					" from admin_billing_items join admin_billing_item_tax on admin_billing_item_tax.id_item=admin_billing_items.id_item " + 
					"where admin_billing_items.id_item!=4\norder by admin_billing_items.id_item;";
			PreparedStatement ps = conn.prepareStatement(command);
	        ResultSet r=ps.executeQuery();
	        while(r.next()) {
	        	Integer idItem=r.getInt(1);
	        	String code=r.getString(2);
	        	String name=r.getString(3);
	        	Double tax=r.getDouble(4);
	        	String claveProdServicio=r.getString(5);
	        	String claveUnidad=r.getString(6);
	        	ItemInfo itemInfo=new ItemInfo(idItem,code,name,tax,"",claveProdServicio,claveUnidad);
	        	arrayInstallation.add(itemInfo);	
	        }
	        r.close();
			ps.close();
			return arrayInstallation;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns one ItemInfo per tax that applies to companies (company=1), ordered by sign; an
	 * empty list when the item has none.
	 */
	public ArrayList getItemInfoByIdCompany(Integer itemId) {
		ItemInfo itemInfo=null;
		ArrayList items=new ArrayList();
		try {
			String command = "SELECT admin_billing_items.code,admin_billing_items.name,admin_billing_taxes.tax,admin_billing_taxes.sign,admin_billing_items.clave_prod_serv,admin_billing_items.clave_unidad \n"
					+ " from admin_billing_items join admin_billing_item_tax on admin_billing_item_tax.id_item=admin_billing_items.id_item join admin_billing_taxes on admin_billing_item_tax.id_tax=admin_billing_taxes.id_tax \n"
					+ "where admin_billing_items.id_item=? and admin_billing_taxes.company=1 order by  admin_billing_taxes.sign;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, itemId);
	        ResultSet r=ps.executeQuery();
	        // The statement is executed twice; the first ResultSet is replaced unread, so only the
	        // second one is iterated and closed.
	        r=ps.executeQuery();
	        while(r.next()) {
	        	String code=r.getString(1);
	        	String name=r.getString(2);
	        	Double tax=r.getDouble(3);
	        	String sign=r.getString(4);
	        	String claveProdServicio=r.getString(5);
	        	String claveUnidad=r.getString(6);
	        	itemInfo=new ItemInfo(itemId,code,name,tax,sign,claveProdServicio,claveUnidad);
	        	items.add(itemInfo);
	        }
	        r.close();
			ps.close();
			return items;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Same as getItemInfoByIdCompany but for taxes flagged person=1.
	 */
	public ArrayList getItemInfoByIdPerson(Integer itemId) {
		ItemInfo itemInfo=null;
		ArrayList items=new ArrayList();
		try {
			
			String command = "SELECT admin_billing_items.code,admin_billing_items.name,admin_billing_taxes.tax,admin_billing_taxes.sign,admin_billing_items.clave_prod_serv,admin_billing_items.clave_unidad \n"
					+ " from admin_billing_items join admin_billing_item_tax on admin_billing_item_tax.id_item=admin_billing_items.id_item join admin_billing_taxes on admin_billing_item_tax.id_tax=admin_billing_taxes.id_tax \n"
					+ "where admin_billing_items.id_item=? and admin_billing_taxes.person=1 order by  admin_billing_taxes.sign;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, itemId);
	        ResultSet r=ps.executeQuery();
	        // The statement is executed twice; the first ResultSet is replaced unread, so only the
	        // second one is iterated and closed.
	        r=ps.executeQuery();
	        while(r.next()) {
	        	String code=r.getString(1);
	        	String name=r.getString(2);
	        	Double tax=r.getDouble(3);
	        	String sign=r.getString(4);
	        	String claveProdServicio=r.getString(5);
	        	String claveUnidad=r.getString(6);
	        	itemInfo=new ItemInfo(itemId,code,name,tax,sign,claveProdServicio,claveUnidad);
	        	items.add(itemInfo);
	        }
	        r.close();
			ps.close();
			return items;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * The code is matched with LIKE, so % and _ in it act as wildcards; with several matches the
	 * last row read wins, and null means no match or an error.
	 */
	public ItemInfo getItemInfoByCode(String code) {
		ItemInfo itemInfo=null;
		try {
			String command = "SELECT admin_billing_items.id_item,admin_billing_items.name,admin_billing_items.recurrent_pay,admin_billing_items.funding_enabled,admin_billing_items.clave_prod_serv,admin_billing_items.clave_prod_serv,admin_billing_items.clave_unidad \n"
					+ " from admin_billing_items where admin_billing_items.code like ? ;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setString(1, code);
	        ResultSet r=ps.executeQuery();
	        while(r.next()) {
	        	Integer idItem=r.getInt(1);
	        	String name=r.getString(2);
	        	Integer recurrentPay=r.getInt(3);
	        	Integer fundingEnabled=r.getInt(4);
	        	String claveProdServicio=r.getString(5);
	        	// Column 6 duplicates clave_prod_serv, so clave_unidad is read from column 7.
	        	String claveUnidad=r.getString(7);
	        	itemInfo=new ItemInfo(idItem,code,name,recurrentPay,fundingEnabled,claveProdServicio,claveUnidad);
	        }
	        r.close();
			ps.close();
			return itemInfo;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public BillingDBInfo getDomainBilling(Integer clientId) {
		BillingDBInfo billingDBInfo=null;
		ResultSet r=null;
		PreparedStatement s=null;
		try {
			
			 // The same key is passed to AES_DECRYPT, so it must match the key the pwd column was
			 // encrypted with, or the password column comes back NULL.
			 final String key="YOUR_AES_KEY";
			 final String comando="select admin_domains_billing.id_domain_country,admin_domains_billing.table,admin_domains_billing.user, AES_DECRYPT(admin_domains_billing.pwd,?) from locator.admin_domains_billing\n" + 
						"                    join clients on clients.country =admin_domains_billing.id_domain_country where clients.clientId=?;";
			 System.out.println(comando);
			 s = conn.prepareStatement(comando);
			 s.setString(1, key);
			 s.setInt(2,clientId);
		    r = s.executeQuery();
			while(r.next()) {
				// A row that fails to read is skipped silently and the previous value, if any, is
				// kept; with several rows the last one read wins.
				try {
					Integer countryId=r.getInt(1);
					String url=r.getString(2);
					String user=r.getString(3);
					String pwd=r.getString(4);
					billingDBInfo=new BillingDBInfo(url,user,pwd,countryId);
				}catch(Exception e) {}
			}
			r.close();
			s.close();
			return billingDBInfo;
		}catch(Exception e) {
			e.printStackTrace();
			// If r or s is still null, the exception ends the cleanup early and is ignored.
			try {r.close();s.close();}catch (Exception e2) {}
		    return null;
		}
	}
	
	/**
	 * Returns the new bill-to id, or null when no key was generated or the insert failed. A null
	 * clientId throws in setInt and also yields null.
	 */
	public Integer storeBillToInfo(Integer clientId,String name,String lastName,String address,String phone,String document,String city) {
		try {
			int generatedId=-1;
			final String comando="INSERT INTO locator.admin_billing_billto\n" + 
					"(name,\n" + 
					"last_name,\n" + 
					"address,\n" + 
					"phone,\n" + 
					"city,\n" + 
					"document,\n" + 
					"id_client)\n" + 
					"VALUES\n" + 
					"(?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?);";
			PreparedStatement s = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
		    s.setString(1, name);
		    s.setString(2, lastName);
		    s.setString(3, address);
		    s.setString(4, phone);
		    s.setString(5, city);
		    s.setString(6, document);
		    s.setInt(7, clientId);
	       s.executeUpdate();
	       ResultSet rs = s.getGeneratedKeys();
	       if(rs.next()){
	          	generatedId=rs.getInt(1);
	       }
	       rs.close();
	       s.close();
	       if(generatedId==-1)
	    	   return null;
	       return new Integer(generatedId);
		}catch(SQLException sqle) {
			sqle.printStackTrace();
			return null;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		} 
	}
	
	/**
	 * Returns true whether or not an account with this id existed; only an exception gives false.
	 */
	public boolean updateBillToInAccount(int billTo,int accountId) {
		try {
			String update="update   admin_billing_accounts set billto=? where id_Account=? ";
			PreparedStatement s = conn.prepareStatement(update);
			s.setInt(1,billTo);
			s.setInt(2, accountId);
			s.executeUpdate();
			s.close();  
			return true;
		}catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Data access for billing, clients and device distribution groups. Every method runs on the shared
     * conn field and reports failure through its return value (null, 0, false or an empty result)
     * rather than by throwing.
     */


    /**
     * Must be set to an open connection before any method is called. None of the methods open or
     * close it.
     */

    /**
     * Returns 0 when the account has no row and null when the query fails. If several rows match,
     * the last one read wins.
     */
    public Integer getClientIdFromAccountId(Integer accountId) {
        Integer clientId = 0;
        try {

            String command = "SELECT admin_billing_accounts.id_client\n"
                    + "FROM locator.admin_billing_accounts where admin_billing_accounts.id_account=? ;";
            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1, accountId);
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                clientId = r.getInt(1);

            }
            r.close();
            ps.close();
            return clientId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when no bill-to row has this id, and also when the query fails.
     */
    public BillTo getBillTo(Integer idBillTo) {
        BillTo billTo = null;
        try {

            String command = "SELECT \n"
                    + "    admin_billing_billto.name,\n"
                    + "    admin_billing_billto.last_name,\n"
                    + "    admin_billing_billto.address,\n"
                    + "    admin_billing_billto.phone,\n"
                    + "    admin_billing_billto.city,\n"
                    + "    admin_billing_billto.document,\n"
                    + "    admin_billing_billto.id_client,\n"
                    + "    admin_billing_billto.type,\n"
                    + "    admin_billing_billto.id_billTo,\n"
                    + "    admin_billing_billto.email,\n"
                    + "    admin_billing_billto.address_1,\n"
                    + "    admin_billing_billto.address_2,\n"
                    + "    admin_billing_billto.address_3,\n"
                    + "    admin_billing_billto.address_4,\n"
                    + "    admin_billing_billto.address_5,\n"
                    + "    admin_billing_billto.address_6\n"
                    + "FROM locator.admin_billing_billto where admin_billing_billto.id_billTo=?;";

            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1, idBillTo);
            ResultSet r = ps.executeQuery();
            while (r.next()) {

                String name = r.getString(1);
                String lastName = r.getString(2);
                String address = r.getString(3);
                String phone = r.getString(4);
                String city = r.getString(5);
                String document = r.getString(6);
                Integer client = r.getInt(7);
                Integer type = r.getInt(8);
                Integer id = r.getInt(9);
                String email = r.getString(10);
                String address_1 = r.getString(11);
                String address_2 = r.getString(12);
                String address_3 = r.getString(13);
                String address_4 = r.getString(14);
                String address_5 = r.getString(15);
                String address_6 = r.getString(16);

                // The constructor takes its arguments in a different order from the SELECT columns
                // (phone and document come before address and city). Keep this call matched to the
                // BillTo constructor, not to the column order.
                billTo = new BillTo(name,
                        lastName,
                        phone,
                        document,
                        address,
                        city,
                        client,
                        type,
                        id,
                        email,
                        address_1,
                        address_2,
                        address_3,
                        address_4,
                        address_5,
                        address_6);
            }
            r.close();
            ps.close();
            return billTo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the product from admin_billing_items. Returns null when the id has no row or the query
     * fails.
     */
    public Products getProductInfoByIdProduct(Integer idProduct) {

        Products serviceBilling = null;
        try {

            String command = "SELECT admin_billing_items.id_item,\n"
                    + "    admin_billing_items.name,\n"
                    + "    admin_billing_items.recurrent_pay,\n"
                    + "    admin_billing_items.funding_enabled\n"
                    + "FROM locator.admin_billing_items where admin_billing_items.id_item=?;";

            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1, idProduct);
            ResultSet r = ps.executeQuery();
            while (r.next()) {

                String name = r.getString(2);

                Boolean recurrentPay = r.getBoolean(3);
                Boolean fundingEnabled = r.getBoolean(4);

                // The passed idProduct is stored instead of column 1. They are equal because of
                // the WHERE clause.
                serviceBilling = new Products(idProduct, name, recurrentPay, fundingEnabled);
            }
            r.close();
            ps.close();
            return serviceBilling;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same result shape as getProductInfoByIdProduct, but read from
     * admin_billing_product_name_service, whose name column is "product".
     */
    public Products getProductInfoByIdProductMIENTRAS(Integer idProduct) {

        Products serviceBilling = null;
        try {

            String command = "SELECT admin_billing_product_name_service.id_product,\n"
                    + "    admin_billing_product_name_service.product,\n"
                    + "    admin_billing_product_name_service.recurrent_pay,\n"
                    + "    admin_billing_product_name_service.funding_enabled\n"
                    + "FROM locator.admin_billing_product_name_service where admin_billing_product_name_service.id_product=?;";

            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1, idProduct);
            ResultSet r = ps.executeQuery();
            while (r.next()) {

                String name = r.getString(2);

                Boolean recurrentPay = r.getBoolean(3);
                Boolean fundingEnabled = r.getBoolean(4);

                serviceBilling = new Products(idProduct, name, recurrentPay, fundingEnabled);
            }
            r.close();
            ps.close();
            return serviceBilling;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the connection details of a billing database for one domain country. Returns null when
     * no row matches or the query fails.
     */
    public BillingDBInfo getDomainBillingForConnection(Integer domainId) {
        BillingDBInfo billingDBInfo = null;
        ResultSet r = null;
        PreparedStatement s = null;

        try {
            // key used by the database to decrypt the stored password
            String key = "AES_KEY_PLACEHOLDER";

            // The password is decrypted inside the database by AES_DECRYPT. The key is bound as
            // parameter 1 and the domain id as parameter 2, so the placeholder order must stay the
            // same.
            String comando = "SELECT admin_domains_billing.id_admin_domains_billing,\n"
                    + "    admin_domains_billing.id_domain_country,\n"
                    + "    admin_domains_billing.table,\n"
                    + "    admin_domains_billing.user,\n"
                    + "     AES_DECRYPT(admin_domains_billing.pwd,?)\n"
                    + "FROM locator.admin_domains_billing where id_domain_country=?;";

            s = conn.prepareStatement(comando);
            s.setString(1, key);
            s.setInt(2, domainId);

            r = s.executeQuery();
            // If a row fails to map, its error is swallowed and the previous result is kept. When
            // several rows match, the last readable one wins.
            while (r.next()) {
                try {
                    Integer countryId = r.getInt(2);
                    // The column named "table" is what fills the url argument of BillingDBInfo.
                    String url = r.getString(3);
                    String user = r.getString(4);
                    String pwd = r.getString(5);
                    billingDBInfo = new BillingDBInfo(url, user, pwd, countryId);

                } catch (Exception ex) {

                }
            }
            r.close();
            s.close();
            return billingDBInfo;
        } catch (Exception e) {
            e.printStackTrace();
            // Either r or s may still be null here, because the failure can happen before they are
            // assigned. The surrounding catch absorbs the resulting exception.
            try {
                r.close();
                s.close();

            } catch (Exception ex) {

            }
        }

        return null;
    }

    /**
     * Returns 0 for no matching row, a failed query, or a failure while closing. A real invoice id
     * of 0 cannot be told apart from these cases.
     */
    public Integer getInvoiceId(Integer billingId) {
        Integer invoiceId = 0;
        ResultSet r = null;
        PreparedStatement s = null;

        try {

            String comando = "SELECT admin_billing_locator.id_invoice FROM admin_billing_locator where admin_billing_locator.id_billing=?;";

            s = conn.prepareStatement(comando);
            s.setInt(1, billingId);

            r = s.executeQuery();
            while (r.next()) {
                try {
                    invoiceId = r.getInt(1);

                } catch (Exception ex) {

                }
            }
            r.close();
            s.close();
            return invoiceId;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                r.close();
                s.close();

            } catch (Exception ex) {
                return 0;
            }
        }

        return 0;
    }

    /**
     * Lists the billable recurring products of one client within one account, ordered by billing
     * date. Returns an empty list when nothing matches and null when the query itself fails.
     */
    public ArrayList getProductsForInvoice(int clientId, int accountId) {
        ArrayList deviceBilling = new ArrayList();
        ResultSet r = null;
        PreparedStatement s = null;

        try {

            // Only items with recurrent_pay=1 and services whose status_id is 2 or 3 are included.
            // COUNT(id_product) becomes the quantity of each grouped line, so identical product
            // rows collapse into one entry.
            String comando = "SELECT                      admin_billing_products_info.id_service,  \n"
                    + "                                            admin_billing_products_info.cost,  \n"
                    + "                                            admin_billing_products_info.has_funding,  \n"
                    + "                                            admin_billing_products_info.months_funding,  \n"
                    + "                                            admin_billing_products_info.months_billed,  \n"
                    + "                                            admin_billing_products_info.id_client,  \n"
                    + "                                            admin_billing_products_info.date_millis_start_product,  \n"
                    + "                                            admin_billing_products_info.date_millis_billing,  \n"
                    + "                                            admin_billing_products_info.id_product,\n"
                    + "                                            admin_services.name,  \n"
                    + "                                            models.model,  \n"
                    + "                                            admin_billing_products_info.alternate_cost, \n"
                    + "                                            admin_services.status_id,   \n"
                    + "                                            admin_billing_products_info.alternate_period ,\n"
                    + "                                            admin_billing_items.recurrent_pay ,\n"
                    + "                    \t\t\t\t\t\tCOUNT(id_product)\n"
                    + "                                        FROM admin_billing_products_info \n"
                    + "                                         join admin_billing_accounts_services on (admin_billing_accounts_services.id_service=admin_billing_products_info.id_service)\n"
                    + "                                         join admin_services on (admin_services.id=admin_billing_products_info.id_service) \n"
                    + "                                         join devices on (devices.service_id=admin_billing_products_info.id_service)  \n"
                    + "                                         join models on (devices.model=models.idModel)\n"
                    + "                                         join admin_billing_items on (admin_billing_items.id_item=admin_billing_products_info.id_product)\n"
                    + "                                         where admin_billing_products_info.id_client=?  and admin_billing_items.recurrent_pay=1 and admin_billing_accounts_services.id_account=? and (admin_services.status_id=2 || admin_services.status_id=3)\n"
                    + "                                          GROUP BY id_product, cost,alternate_cost,id_client,months_billed,date_billing,\n"
                    + "                                          admin_billing_products_info.id_service,\n"
                    + "                                          admin_billing_products_info.has_funding,\n"
                    + "                                          admin_billing_products_info.months_funding,\n"
                    + "                                          admin_billing_products_info.date_millis_start_product,\n"
                    + "                                          admin_billing_products_info.date_millis_billing,\n"
                    + "                                          models.model,\n"
                    + "                                          admin_billing_products_info.alternate_period\n"
                    + "                                          order by admin_billing_products_info.date_millis_billing;";

            s = conn.prepareStatement(comando);
            s.setInt(1, clientId);
            s.setInt(2, accountId);

            r = s.executeQuery();
            while (r.next()) {
                // A row that fails to map is logged and skipped, so the list can be shorter than
                // the result set.
                try {
                    Integer serviceId = r.getInt(1);
                    Double cost = r.getDouble(2);
                    Boolean hasFunding = r.getBoolean(3);
                    Integer monthsFunding = r.getInt(4);
                    Integer monthsBilled = r.getInt(5);

                    Long dateStartService = r.getLong(7);
                    Long dateBilling = r.getLong(8);
                    Integer productId = r.getInt(9);
                    // Column 11 is the model and column 10 the service name, which is passed as
                    // the nick.
                    String model = r.getString(11);
                    String nick = r.getString(10);
                    Double alternateCost = r.getDouble(12);
                    Integer statusId = r.getInt(13);
                    Integer alternatePeriod = r.getInt(14);
                    Boolean recurrentPay = r.getBoolean(15);
                    Integer quantity = r.getInt(16);

                    // accountId comes from the argument, not the result set. The last argument is
                    // always 0 here.
                    ProductBillingInfo deviceBillingInfo = new ProductBillingInfo(serviceId, cost, hasFunding, monthsFunding, monthsBilled, dateStartService, dateBilling, productId, model, nick, alternateCost, statusId, alternatePeriod, quantity, accountId, recurrentPay, 0);
                    deviceBilling.add(deviceBillingInfo);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            r.close();
            s.close();
            return deviceBilling;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                r.close();
                s.close();

            } catch (Exception ex) {

            }
        }

        return null;
    }

    /**
     * Taxes for an item that apply to persons (person=1). Returns an empty list when none apply
     * and null when the query fails.
     */
    public ArrayList getTaxesPersonForProductId(Integer itemId) {
        ArrayList taxInfo = new ArrayList();
        ResultSet r = null;
        PreparedStatement s = null;

        try {

            String comando = "SELECT admin_billing_item_tax.id_tax,admin_billing_taxes.tax,admin_billing_taxes.sign,admin_billing_taxes.name from locator.admin_billing_item_tax join admin_billing_taxes on admin_billing_taxes.id_tax=admin_billing_item_tax.id_tax  where id_item=? and admin_billing_taxes.person=1;";

            s = conn.prepareStatement(comando);
            s.setInt(1, itemId);

            r = s.executeQuery();
            while (r.next()) {
                // Rows that fail to map are dropped silently.
                try {
                    int taxId = r.getInt(1);
                    Double tax = r.getDouble(2);
                    Integer sign = r.getInt(3);
                    String name = r.getString(4);

                    TaxInfo accountBillingInfo = new TaxInfo(taxId, tax, name, sign);
                    taxInfo.add(accountBillingInfo);
                } catch (Exception ex) {

                }
            }
            r.close();
            s.close();
            return taxInfo;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                r.close();
                s.close();

            } catch (Exception ex) {

            }
        }

        return null;
    }

    /**
     * Same as getTaxesPersonForProductId, but filters on company=1 instead of person=1.
     */
    public ArrayList getTaxesCompanyForProductId(Integer itemId) {
        ArrayList taxInfo = new ArrayList();
        ResultSet r = null;
        PreparedStatement s = null;

        try {

            String comando = "SELECT admin_billing_item_tax.id_tax,admin_billing_taxes.tax,admin_billing_taxes.sign,admin_billing_taxes.name from locator.admin_billing_item_tax join admin_billing_taxes on admin_billing_taxes.id_tax=admin_billing_item_tax.id_tax  where id_item=? and admin_billing_taxes.company=1;";

            s = conn.prepareStatement(comando);
            s.setInt(1, itemId);

            r = s.executeQuery();
            while (r.next()) {
                try {
                    int taxId = r.getInt(1);
                    Double tax = r.getDouble(2);
                    Integer sign = r.getInt(3);
                    String name = r.getString(4);

                    TaxInfo accountBillingInfo = new TaxInfo(taxId, tax, name, sign);
                    taxInfo.add(accountBillingInfo);
                } catch (Exception ex) {

                }
            }
            r.close();
            s.close();
            return taxInfo;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                r.close();
                s.close();

            } catch (Exception ex) {

            }
        }

        return null;
    }

    /**
     * Only the first matching row is used. Returns null when the id is unknown or the query fails,
     * and errors are not logged.
     */
    public DevicesDistributionGroupInfo getDistributionGroupInfo(int distributionGroupId) {
        ResultSet r = null;
        PreparedStatement s = null;
        try {
            String comando = "select admin_devices_distribution_groups.id, admin_devices_distribution_groups.group_name, admin_devices_distribution_groups.commands_ip, admin_devices_distribution_groups.commands_port, admin_devices_distribution_groups.devices_ip, admin_devices_distribution_groups.devices_port, admin_devices_distribution_groups.resultsdb_url, admin_devices_distribution_groups.resultsdb_user, admin_devices_distribution_groups.resultsdb_password, admin_devices_distribution_groups.model_id, admin_devices_distribution_groups.device_config_url from admin_devices_distribution_groups where (admin_devices_distribution_groups.id=?);";
            s = conn.prepareStatement(comando);
            s.setInt(1, distributionGroupId);
            DevicesDistributionGroupInfo info = null;
            r = s.executeQuery();
            if (r.next()) {
                int id = r.getInt(1);
                String name = r.getString(2);
                String commandsIp = r.getString(3);
                int commandsPort = r.getInt(4);
                String devicesIp = r.getString(5);
                int devicesPort = r.getInt(6);
                String resultsDBURL = r.getString(7);
                String resultsDBUser = r.getString(8);
                String resultsDBPassword = r.getString(9);
                int modelId = r.getInt(10);
                String deviceConfigURL = r.getString(11);
                info = new DevicesDistributionGroupInfo(id, name, commandsIp, commandsPort, devicesIp, devicesPort, resultsDBURL, resultsDBUser, resultsDBPassword,modelId,deviceConfigURL);
                // The statement is closed only when a row was found.
                r.close();
                s.close();

             
            }
            return info;
        } catch (Exception e) {
            try {
                r.close();
                s.close();

            } catch (Exception ex) {

            }
        }

        return null;
    }

    /**
     * Changes the cost only on the product_info row with id_product=1 for this service. Returns
     * true even if no row matched.
     */
    public Boolean editServiceBillingValue(Integer serviceId, Double newValue) {

        PreparedStatement s = null;
        try {
            String comando = "UPDATE locator.admin_billing_products_info\n"
                    + "SET\n"
                    + "cost = ?\n"
                    + "WHERE id_service = ? and (id_product=1);";

            s = conn.prepareStatement(comando);
            s.setDouble(1, newValue);
            s.setInt(2, serviceId);

            s.executeUpdate();
            s.close();

            return true;

        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception ex) {
            }
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Points the account at a bill-to record and replaces its email in one update. Returns true
     * even when no account has this id.
     */
    public boolean editBillToInAccount(int idBillTo, int idAccount, String email) {

        PreparedStatement s = null;
        try {
            String comando = "UPDATE locator.admin_billing_accounts\n"
                    + "SET\n"
                    + "billto =?, email=?\n"
                    + "WHERE id_account=?;\n";

            s = conn.prepareStatement(comando);
            s.setInt(1, idBillTo);
            s.setString(2, email);
            s.setInt(3, idAccount);

            s.executeUpdate();
            try {
                s.close();
            } catch (Exception ex) {

            }
            return true;

        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception ex) {

            }
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Overwrites the contact fields of one bill-to. The address_1 to address_6 columns are not
     * touched. Returns true even when no row matched.
     */
    public boolean editBillToInformation(int idBillTo, String name, String lastName, String address, String phone, String city, String document, String emails) {

        PreparedStatement s = null;
        try {
            String comando = "UPDATE locator.admin_billing_billto\n"
                    + "SET\n"
                    + "name = ?,\n"
                    + "last_name = ?,\n"
                    + "address = ?,\n"
                    + "phone =?,\n"
                    + "city = ?,\n"
                    + "document = ?,\n"
                    + "email = ?\n"
                    + "WHERE id_billTo=?;";

            s = conn.prepareStatement(comando);
            s.setString(1, name);
            s.setString(2, lastName);
            s.setString(3, address);
            s.setString(4, phone);
            s.setString(5, city);
            s.setString(6, document);
            s.setString(7, emails);
            s.setInt(8, idBillTo);

            s.executeUpdate();
            try {
                s.close();
            } catch (Exception ex) {

            }
            return true;

        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception ex) {

            }
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Inserts a bill-to and returns its generated id. Returns 0 both on failure and when no key
     * comes back.
     */
    public Integer saveBillToInformation(String name, String lastName, String address, String phone, String city, String document, Integer clientId, Integer type, String emails) {
        Integer generatedId = 0;
        try {
            // id_billTo is given as NULL so that the database assigns the key, which is then read
            // through getGeneratedKeys.
            String comando = "INSERT INTO locator.admin_billing_billto\n"
                    + "(id_billTo,name,\n"
                    + "last_name,\n"
                    + "address,\n"
                    + "phone,\n"
                    + "city,\n"
                    + "document,\n"
                    + "id_client,\n"
                    + "type,\n"
                    + "email)\n"
                    + "VALUES\n"
                    + "(\n"
                    + "NULL,?,\n"
                    + "?,\n"
                    + "?,\n"
                    + "?,\n"
                    + "?,\n"
                    + "?,\n"
                    + "?,\n"
                    + "?,\n"
                    + "?\n"
                    + ");";
            PreparedStatement s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);

            s.setString(1, name);
            s.setString(2, lastName);
            s.setString(3, address);
            s.setString(4, phone);
            s.setString(5, city);
            s.setString(6, document);
            s.setInt(7, clientId);
            s.setInt(8, type);
            s.setString(9, emails);

            s.executeUpdate();
            ResultSet rs = s.getGeneratedKeys();

            if (rs.next()) {
                generatedId = rs.getInt(1);
                System.out.println("EL ID GENERADO ES " + generatedId);
            }
            rs.close();
            s.close();
            // generatedId starts at 0 and is never set to -1 here, so this branch always returns
            // generatedId.
            if (generatedId != -1) {
                return generatedId;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Same lookup as getClientIdFromAccountId, but returns 0 instead of null on failure. The
     * statement and result set are not closed.
     */
    public Integer getClientIbByAccountId(int accountId) {
        PreparedStatement ps = null;
        ResultSet r = null;
        Integer clientId = 0;
        try {

            String comando = "select id_client from admin_billing_accounts where id_Account=?;";
            ps = conn.prepareStatement(comando);
            ps.setInt(1, accountId);
            r = ps.executeQuery();
            while (r.next()) {
                clientId = r.getInt(1);
            }
            return clientId;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    /**
     * Records one payment for a service. Returns the generated row id, or null when the insert
     * fails or no key is returned.
     */
    public Integer storeServicePaymentInfo(int serviceId, String purchaseUnits, String purchaseValue, String currency,float amount,String gateway, long paymentTime, String paymentTimeText){
         try {
            String update = "insert into admin_service_payment_history (service_id,purchase_units,purchase_value, currency,amount, gateway, payment_time_millis, payment_time_text ) values (?,?,?,?,?,?,?,?)";
            int generatedId = -1;
            PreparedStatement s = conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);

            s.setInt(1, serviceId);
            s.setString(2, purchaseUnits);
            s.setString(3, purchaseValue);
            s.setString(4, currency);
            s.setFloat(5, amount);
            s.setString(6, gateway);
            s.setLong(7, paymentTime);
            s.setString(8, paymentTimeText);

            s.executeUpdate();
            ResultSet rs = s.getGeneratedKeys();

            if (rs.next()) {
                generatedId = rs.getInt(1);
            }
            rs.close();
            s.close();
            if (generatedId == -1) {
                return null;
            } else {
                // The -1 sentinel above marks "no key returned".
                return new Integer(generatedId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Sets paid_until for the service. Returns true even if no service has this id, and false on
     * any exception without logging it.
     */
    public boolean updateServicePaidUntil(int  serviceId, long paidUntil){
         try {
             String update="update admin_services set  paid_until=?  where id=? ";
             PreparedStatement s = conn.prepareStatement(update);
             s.setLong(1,paidUntil);
             s.setInt(2,serviceId);
             s.executeUpdate();
             return true;
         }
         catch(Exception e){
             return false;
         }
            
    }

    /**
     * True only when a processed payment with this generic_id exists. A query failure also yields
     * false, which reads the same as "not processed".
     */
    public boolean checkIfPaymentIdIsProcessed(int paymentId) {

        ResultSet r = null;
        PreparedStatement ps = null;
        try {
            String command = "SELECT * FROM admin_processed_payments where (generic_id=?);";
            ps = conn.prepareStatement(command);
            ps.setInt(1, paymentId);
            r = ps.executeQuery();
            if (r.next()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                r.close();
            } catch (Exception e) {
            }
            try {
                ps.close();
            } catch (Exception e) {
            }
        }
    }
    /**
     * Records a processed payment. Returns true only when exactly one row was inserted. Generated
     * keys are requested but never read.
     */
    public boolean storeProcessedPaymentInfo(int genericId,String currency,float amount,String parameters,String gateway, long processingTime, String processingTimeText){
         PreparedStatement s = null;    
         try {
             String update = "insert into admin_processed_payments (generic_id,currency,amount, parameters,gateway, processing_time_millis, processing_time_text ) values (?,?,?,?,?,?,?)";
            s = conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
            s.setInt(1, genericId);
            s.setString(2, currency);
            s.setFloat(3, amount);
            s.setString(4, parameters);
            s.setString(5, gateway);
            s.setLong(6, processingTime);
            s.setString(7, processingTimeText);

            int updated = s.executeUpdate();
            System.out.println("HIZO EL UPDATE");
            // Any count other than 1 is reported as a failure.
            if (updated!=1){
                return false;
            }
            return true;
         }
         catch(Exception e){
             e.printStackTrace();
             return false;
         }
         finally{
             try{
                 s.close();
             }
             catch(Exception e){
                 
             }
         }
         
    }

    /**
     * Reads admin services, customers and autopay locks through a JDBC connection:
     * services to suspend, cancel or auto-renew, the matching customer ids, and the
     * autopay lock insert and count, along with the helpers that turn result rows
     * into service objects.
     */

	
	
	
	//Busca los servicios que tengan una fecha de vencimiento inferior a TO, para ponerlos en estado 'suspended'.
	public ArrayList<AdminService> getServicesToSuspend(long to,int countryId) {
		PreparedStatement ps=null;
		ResultSet r=null;
		try {
			String comando="";
			// The column order of this select must match getServiceInfoFromResultSet position by
			// position. Because devices is left joined, a service with several devices yields one
			// AdminService per device, all sharing the same service id.
			comando="select "+
					 " admin_services.id, "+
					 " admin_services.customer_id, "+
					 " admin_services.name, "+
					 " admin_services.status_id, "+
					 " admin_services.time_millis_utc, "+
					 " admin_services.comments, "+
					 " devices.service_id, "+
					 " devices.iddevice, "+
					 " devices.model, "+
					 " devices.nick, "+
					 " devices.color, "+
					 " devices.messageDistributor, "+
					 " models.model, "+
					 " admin_service_status_options.id, "+
					 " admin_service_status_options.name, "+
					 " admin_service_status_options.lang_key, "+
					
					 " clients.clientid, "+
					 " clients.name, "+
					 " clients.lastname, "+
					 " clients.document, "+
					 " clients.gender, "+
					 " clients.city, "+
					 " clients.clienttype, "+
					 " clients.country, "+
					 " clients.address, "+
					 " clients.domainId, "+
					 " clients.customerOwnerUser, "+
					 " admin_countries.name, "+
					 " clients.timeZone, "+
					 " admin_domains.domainName, "+
					 " clients.is_master, "+
					 
					 " admin_services.paid_until, "+
					 " admin_services.suspend_after_n_hours, "+
					 
					 " clients.state, "+
					 " clients.zip_code, "+
					 " clients.address_2, "+
					 " clients.address_3, "+
					 " clients.address_4, "+ 
					
					 " devices.serial_number_type, "+ 
					 " devices.serial_number, "+
					 " clients.alias, "+
					 " devices.sub_model, "+
					 " admin_service_status_options.status_type,"+
					 " admin_services.plan_id,"+
					 " admin_billing_plans.uuid,"+
					 " admin_billing_plans.plan_name,"+
					 " admin_billing_plans.is_autopay "+
					
					"from admin_services "+
					
					" left join devices on admin_services.id=devices.service_id"+
					" left join models on devices.model=models.idModel"+
					" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
					" left join clients on admin_services.customer_id=clients.clientId "+
					" left join admin_countries on (clients.country=admin_countries.countryid)"+
					" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
					" left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id"+
					
					" where ( ? > admin_services.paid_until  and (admin_services.status_id in (1,2)   ) and clients.country=? );";

			
			// Every query method in this class returns null on any failure and an empty list when
			// nothing matches, so callers must tell the two apart.
			ps=conn.prepareStatement(comando);
			ps.setLong(1, to);
			ps.setInt(2, countryId);
			
			r=ps.executeQuery();
			
			return getMultipleServiceInfoFromResultSet(r);
			
		}catch(Exception ex) {
			ex.printStackTrace();
		}finally {
			// The statement is closed before the result set; closing a statement also closes its
			// current result set under JDBC, so the second close is only a fallback. Each close is
			// wrapped separately so that a null or failing one does not stop the other.
			try{ps.close();}catch(Exception e){};
			try{r.close();}catch(Exception e){};
		}
		return null;
	}
	
	
	//Busca los servicios que tengan una fecha de vencimiento inferior a TO, para cancelarlos.
	public ArrayList<AdminService> getServicesToCancel(long to,String countryCode) {
		PreparedStatement ps=null;
		ResultSet r=null;
		try {
			String comando="";
			// Unlike the suspend queries, this one selects by status_type 'suspended' rather than
			// by status id, and filters by country code instead of country id. paid_until > 0
			// keeps rows that have never had a paid-until time set out of the cancellation list.
			comando="select "+
					 " admin_services.id, "+
					 " admin_services.customer_id, "+
					 " admin_services.name, "+
					 " admin_services.status_id, "+
					 " admin_services.time_millis_utc, "+
					 " admin_services.comments, "+
					 " devices.service_id, "+
					 " devices.iddevice, "+
					 " devices.model, "+
					 " devices.nick, "+
					 " devices.color, "+
					 " devices.messageDistributor, "+
					 " models.model, "+
					 " admin_service_status_options.id, "+
					 " admin_service_status_options.name, "+
					 " admin_service_status_options.lang_key, "+
					
					 " clients.clientid, "+
					 " clients.name, "+
					 " clients.lastname, "+
					 " clients.document, "+
					 " clients.gender, "+
					 " clients.city, "+
					 " clients.clienttype, "+
					 " clients.country, "+
					 " clients.address, "+
					 " clients.domainId, "+
					 " clients.customerOwnerUser, "+
					 " admin_countries.name, "+
					 " clients.timeZone, "+
					 " admin_domains.domainName, "+
					 " clients.is_master, "+
					 
					 " admin_services.paid_until, "+
					 " admin_services.suspend_after_n_hours, "+
					 
					 " clients.state, "+
					 " clients.zip_code, "+
					 " clients.address_2, "+
					 " clients.address_3, "+
					 " clients.address_4, "+ 
					
					 " devices.serial_number_type, "+ 
					 " devices.serial_number, "+
					 " clients.alias, "+
					 " devices.sub_model, "+
					 " admin_service_status_options.status_type,"+
					 " admin_services.plan_id,"+
					 " admin_billing_plans.uuid,"+
					 " admin_billing_plans.plan_name,"+
					 " admin_billing_plans.is_autopay "+
					
					"from admin_services "+
					
					" left join devices on admin_services.id=devices.service_id"+
					" left join models on devices.model=models.idModel"+
					" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
					" left join clients on admin_services.customer_id=clients.clientId "+
					" left join admin_countries on (clients.country=admin_countries.countryid)"+
					" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
					" left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id"+
					
			" where ( admin_services.paid_until > 0 AND admin_services.paid_until < ?  and (admin_service_status_options.status_type='suspended') and admin_countries.countryCode=? );";

			ps=conn.prepareStatement(comando);
			ps.setLong(1, to);
			// The code is compared as given here; getCustomersThatNeedAutoRenewal upper-cases its
			// code, this method does not.
			ps.setString(2, countryCode);
			r=ps.executeQuery();
			
			return getMultipleServiceInfoFromResultSet(r);
			
		}catch(Exception ex) {
			ex.printStackTrace();
		}finally {
			try{ps.close();}catch(Exception e){};
			try{r.close();}catch(Exception e){};
		}
		return null;
	}

	
	//Busca los customers con servicios a suspender en una fecha de vencimiento.
	public ArrayList<Integer> getCustomerIdsToSuspend(long to, int countryId) {
		PreparedStatement ps=null;
		ResultSet r=null;
		ArrayList<Integer> customerIds=new ArrayList<Integer>();
		try {
			String comando="";
			// The filter must stay the same as in getServicesToSuspend, so the ids returned here
			// match the customers whose services that query would return. The billing plan join is
			// omitted because no plan column is used.
			comando="select distinct clients.clientid "+
					
					" from admin_services "+
					
					" left join devices on admin_services.id=devices.service_id"+
					" left join models on devices.model=models.idModel"+
					" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
					" left join clients on admin_services.customer_id=clients.clientId "+
					" left join admin_countries on (clients.country=admin_countries.countryid)"+
					" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
					
					" where ( ? > admin_services.paid_until  and (admin_services.status_id in (1,2)   ) and clients.country=? );";
			
			ps=conn.prepareStatement(comando);
			ps.setLong(1, to);
			ps.setInt(2, countryId);
			r=ps.executeQuery();
			while(r.next()) {
				try {
					// getInt returns a primitive that is boxed here, so customerId is never null
					// and a NULL clientid (a service with no matching client) is added as 0.
					Integer customerId=r.getInt(1);
					if(customerId!=null) {
						customerIds.add(customerId);
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			return customerIds;
		}catch(Exception ex) {
			ex.printStackTrace();
		}finally {
			try{ps.close();}catch(Exception e){};
			try{r.close();}catch(Exception e){};
		}
		return null;
	}
	
	
	//Busca los servicios a suspender en una fecha de vencimiento de un customer específico.
	public ArrayList<AdminService> getCustomerServicesToSuspend(long to,int customerId) {
		PreparedStatement ps=null;
		ResultSet r=null;
		try {
			String comando="";
			// Same row layout as the other service queries; ordering by clientid has no effect
			// beyond stability since a single client is selected.
			comando="select "+
					 " admin_services.id, "+
					 " admin_services.customer_id, "+
					 " admin_services.name, "+
					 " admin_services.status_id, "+
					 " admin_services.time_millis_utc, "+
					 " admin_services.comments, "+
					 " devices.service_id, "+
					 " devices.iddevice, "+
					 " devices.model, "+
					 " devices.nick, "+
					 " devices.color, "+
					 " devices.messageDistributor, "+
					 " models.model, "+
					 " admin_service_status_options.id, "+
					 " admin_service_status_options.name, "+
					 " admin_service_status_options.lang_key, "+
					
					 " clients.clientid, "+
					 " clients.name, "+
					 " clients.lastname, "+
					 " clients.document, "+
					 " clients.gender, "+
					 " clients.city, "+
					 " clients.clienttype, "+
					 " clients.country, "+
					 " clients.address, "+
					 " clients.domainId, "+
					 " clients.customerOwnerUser, "+
					 " admin_countries.name, "+
					 " clients.timeZone, "+
					 " admin_domains.domainName, "+
					 " clients.is_master, "+
					 
					 " admin_services.paid_until, "+
					 " admin_services.suspend_after_n_hours, "+
					 
					 " clients.state, "+
					 " clients.zip_code, "+
					 " clients.address_2, "+
					 " clients.address_3, "+
					 " clients.address_4, "+ 
					
					 " devices.serial_number_type, "+ 
					 " devices.serial_number, "+
					 " clients.alias, "+
					 " devices.sub_model, "+
					 " admin_service_status_options.status_type,"+
					 " admin_services.plan_id,"+
					 " admin_billing_plans.uuid,"+
					 " admin_billing_plans.plan_name,"+
					 " admin_billing_plans.is_autopay "+
					
					"from admin_services "+
					
					" left join devices on admin_services.id=devices.service_id"+
					" left join models on devices.model=models.idModel"+
					" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
					" left join clients on admin_services.customer_id=clients.clientId "+
					" left join admin_countries on (clients.country=admin_countries.countryid)"+
					" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
					" left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id"+
					
					" where ( ? > admin_services.paid_until  and (admin_services.status_id in (1,2)   ) and clients.clientid=? ) order by clients.clientid; ";

			
			ps=conn.prepareStatement(comando);
			ps.setLong(1, to);
			ps.setInt(2, customerId);
			
			r=ps.executeQuery();
			
			return getMultipleServiceInfoFromResultSet(r);
			
		}catch(Exception ex) {
			ex.printStackTrace();
		}finally {
			try{ps.close();}catch(Exception e){};
			try{r.close();}catch(Exception e){};
		}
		return null;
	}
	
	
	
	//Busca los servicios que se desactivaron entre dos fechas:
	public ArrayList<AdminService> getInactiveServicesWithinInterval(long from, long to) {
		PreparedStatement ps=null;
		ResultSet r=null;
		try {
			String comando="";
			// The interval is half-open: from is included, to is excluded, so consecutive calls
			// with adjacent intervals do not count a service twice.
			comando="select "+
					 " admin_services.id, "+
					 " admin_services.customer_id, "+
					 " admin_services.name, "+
					 " admin_services.status_id, "+
					 " admin_services.time_millis_utc, "+
					 " admin_services.comments, "+
					 " devices.service_id, "+
					 " devices.iddevice, "+
					 " devices.model, "+
					 " devices.nick, "+
					 " devices.color, "+
					 " devices.messageDistributor, "+
					 " models.model, "+
					 " admin_service_status_options.id, "+
					 " admin_service_status_options.name, "+
					 " admin_service_status_options.lang_key, "+
					
					 " clients.clientid, "+
					 " clients.name, "+
					 " clients.lastname, "+
					 " clients.document, "+
					 " clients.gender, "+
					 " clients.city, "+
					 " clients.clienttype, "+
					 " clients.country, "+
					 " clients.address, "+
					 " clients.domainId, "+
					 " clients.customerOwnerUser, "+
					 " admin_countries.name, "+
					 " clients.timeZone, "+
					 " admin_domains.domainName, "+
					 " clients.is_master, "+
					 
					 " admin_services.paid_until, "+
					 " admin_services.suspend_after_n_hours, "+
					 
					 " clients.state, "+
					 " clients.zip_code, "+
					 " clients.address_2, "+
					 " clients.address_3, "+
					 " clients.address_4, "+ 
					
					 " devices.serial_number_type, "+ 
					 " devices.serial_number, "+
					 " clients.alias, "+
					 " devices.sub_model, "+
					 " admin_service_status_options.status_type,"+
					 " admin_services.plan_id,"+
					 " admin_billing_plans.uuid,"+
					 " admin_billing_plans.plan_name,"+
					 " admin_billing_plans.is_autopay "+
					
					"from admin_services "+
					
					" left join devices on admin_services.id=devices.service_id"+
					" left join models on devices.model=models.idModel"+
					" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
					" left join clients on admin_services.customer_id=clients.clientId "+
					" left join admin_countries on (clients.country=admin_countries.countryid)"+
					" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
					" left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id"+
					
					" where ( admin_services.time_millis_utc >= ? and admin_services.time_millis_utc < ? and (admin_services.status_id in (3,4,5,6,7,8)   )); ";

			
			ps=conn.prepareStatement(comando);
			ps.setLong(1, from);
			ps.setLong(2, to);	
			r=ps.executeQuery();
			
			return getMultipleServiceInfoFromResultSet(r);
			
		}catch(Exception ex) {
			ex.printStackTrace();
		}finally {
			try{ps.close();}catch(Exception e){};
			try{r.close();}catch(Exception e){};
		}
		return null;
	}
	
	
	
	//Busca los servicios de un cliente, que pueden ser auto-renovados.
	public ArrayList<AdminService> getCustomerServicesToAutoRenew(int customerId, long compareTime) {
		PreparedStatement ps=null;
		ResultSet r=null;
		try {
			// Only services on an autopay plan whose status type is active or suspended and whose
			// paid_until is strictly before compareTime are returned. A service with no plan drops
			// out, since is_autopay is NULL there.
			String comando="select "+
					 "admin_services.id, "+
					 "admin_services.customer_id, "+
					 "admin_services.name, "+
					 "admin_services.status_id, "+
					 "admin_services.time_millis_utc, "+
					 "admin_services.comments, "+
					 "devices.service_id, "+
					 "devices.iddevice, "+
					 "devices.model, "+
					 "devices.nick, "+
					 "devices.color, "+
					 "devices.messageDistributor, "+
					 "models.model, "+
					 "admin_service_status_options.id, "+
					 "admin_service_status_options.name, "+
					 "admin_service_status_options.lang_key, "+
					
					 "clients.clientid, "+
					 "clients.name, "+
					 "clients.lastname, "+
					 "clients.document, "+
					 "clients.gender, "+
					 "clients.city, "+
					 "clients.clienttype, "+
					 "clients.country, "+
					 "clients.address, "+
					 "clients.domainId, "+
					 "clients.customerOwnerUser, "+
					 "admin_countries.name, "+
					 "clients.timeZone, "+
					 "admin_domains.domainName, "+
					 "clients.is_master, "+
					 
					 "admin_services.paid_until, "+
					 "admin_services.suspend_after_n_hours, "+
					 
					 "clients.state, "+
					 "clients.zip_code, "+
					 "clients.address_2, "+
					 "clients.address_3, "+
					 "clients.address_4, "+ 
					
					 "devices.serial_number_type, "+ 
					 "devices.serial_number, "+
					 "clients.alias, "+
					 "devices.sub_model, "+
					 "admin_service_status_options.status_type,"+
					 "admin_services.plan_id,"+
					 "admin_billing_plans.uuid,"+
					 "admin_billing_plans.plan_name,"+
					 "admin_billing_plans.is_autopay "+
					
					"from admin_services "+
					
					" left join devices on admin_services.id=devices.service_id"+
					" left join models on devices.model=models.idModel"+
					" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
					" left join clients on admin_services.customer_id=clients.clientId "+
					" left join admin_countries on (clients.country=admin_countries.countryid)"+
					" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
					" left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id"+
					
					" where ( "
					+ "(admin_services.customer_id=?) "
					+ "AND (admin_services.paid_until < ?) "
					+ "AND (admin_billing_plans.is_autopay=true)  "
					+ "AND (admin_service_status_options.status_type in ('active','suspended'))"
					+ " );";

			ps=conn.prepareStatement(comando);
			
			ps.setInt(1, customerId);
			ps.setLong(2, compareTime);
			
			r=ps.executeQuery();
			return getMultipleServiceInfoFromResultSet(r);
			
		}catch(Exception ex) {
			ex.printStackTrace();
		}finally {
			try{ps.close();}catch(Exception e){};
			try{r.close();}catch(Exception e){};
		}
		return null;
	}	
	
	
	//Busca los customerIds que necesitan auto-renovación.
	public ArrayList<Integer> getCustomersThatNeedAutoRenewal(long compareTime, String countryCode) {
		PreparedStatement ps=null;
		ResultSet r=null;
		ArrayList<Integer> customerIds=new ArrayList<Integer>();
		try {
			// Must use the same autopay, status and paid_until conditions as
			// getCustomerServicesToAutoRenew so that each id returned here has at least one
			// renewable service.
			String comando="select  distinct (clients.clientid) "+
					"from admin_services "+
					" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
					" left join clients on admin_services.customer_id=clients.clientId "+
					" left join admin_countries on (clients.country=admin_countries.countryid)"+
					" left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id"+
					" where ( "
					+ "(admin_billing_plans.is_autopay=true) "
					+ "AND (admin_services.paid_until < ?) "
					+ "AND (admin_service_status_options.status_type in ('active','suspended'))"
					+ " and admin_countries.countryCode=? );";
			
			ps=conn.prepareStatement(comando);
			ps.setLong(1, compareTime);
			// The code is upper-cased before comparing, and a null countryCode throws here, which
			// is caught and turns the result into null.
			ps.setString(2, countryCode.toUpperCase());
			r=ps.executeQuery();
			
			while(r.next()) {
				try {
					Integer customerId=r.getInt(1);
					// A NULL clientid is read as 0 and added to the list like any other id.
					customerIds.add(customerId);
					
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			return customerIds;
		}catch(Exception ex) {
			ex.printStackTrace();
		}finally {
			try{ps.close();}catch(Exception e){};
			try{r.close();}catch(Exception e){};
		}
		return null;
	}	
	

	/**
	 * Rows that fail to map are skipped, so the list can be shorter than the result set. A failure
	 * while advancing the cursor discards everything read so far and returns null rather than the
	 * partial list.
	 */
	public ArrayList getMultipleServiceInfoFromResultSet(ResultSet r) {
		try {
			ArrayList<AdminService> services=new ArrayList<AdminService>();
			AdminService info=null;
			while(r.next()) {
				try {
					info=getServiceInfoFromResultSet(r);
					if(info!=null) {
						services.add(info);
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			return services;
		}catch(Exception e) {
			return null;
		}

	}
		
	/**
	 * Reads one row strictly by position, so every select passed here must list its columns in
	 * exactly this order and number (47 columns). Adding, removing or reordering a column in any
	 * of the service queries shifts every later value into the wrong field. Any exception in the
	 * row yields null instead of a partial object.
	 */
	public AdminService getServiceInfoFromResultSet(ResultSet r) {
		try {
			// Columns 7 (devices.service_id) and 14 (admin_service_status_options.id) are skipped
			// because they repeat admin_services.id and admin_services.status_id. Numeric getters
			// return 0 for SQL NULL, so a service with no device or no plan from the left joins
			// comes back with device id 0, plan id 0 and isAutoPay false.
			int i=1;
			/* 1 */ int serviceIdValue=r.getInt(i++);
			/* 2 */int customerIdValue=r.getInt(i++);
			/* 3 */String serviceNameValue=r.getString(i++);
			/* 4 */int serviceStatusIdValue=r.getInt(i++);
			/* 5 */long serviceStatusTimeValue=r.getLong(i++);
			/* 6 */String serviceStatusCommentsValue=r.getString(i++);
			/* 7 */i++;
			/* 8 */int deviceIdValue=r.getInt(i++);
			/* 9 */int deviceModelValue=r.getInt(i++);
			/* 10 */String deviceNickValue=r.getString(i++);
			/* 11 */String deviceColorValue=r.getString(i++);
			/* 12 */int deviceLoggerValue=r.getInt(i++);
			
			/* 13 */String deviceModelNameValue=r.getString(i++);
			/* 14 */i++;
			/* 15 */String serviceStatusNameValue=r.getString(i++);
			/* 16 */String serviceStatusLangKeyValue=r.getString(i++);
			
			/* 17 */int clientIdValue=r.getInt(i++);
			/* 18 */String nameValue=r.getString(i++);
			/* 19 */String lastNameValue=r.getString(i++);
			/* 20 */String documentValue=r.getString(i++);
			/* 21 */String genderValue=r.getString(i++);
			/* 22 */String cityValue=r.getString(i++);
			/* 23 */int clientTypeValue=r.getInt(i++);
			/* 24 */int countryId=r.getInt(i++);
			/* 25 */String address=r.getString(i++);
			/* 26 */int domainId=r.getInt(i++);
			/* 27 */int customerOwnerUser=r.getInt(i++);
			/* 28 */String countryNameValue=r.getString(i++);
			/* 29 */String timeZoneId=r.getString(i++);
			/* 30 */String domainNameValue=r.getString(i++);
			/* 31 */int isMaster=r.getInt(i++);
			
			/* 32 */long paidUntil=r.getLong(i++);
			/* 33 */int suspendAfterNHours=r.getInt(i++);
			/* 34 */String state=r.getString(i++);
			/* 35 */String zipCode=r.getString(i++);
			/* 36 */String address2=r.getString(i++);
			/* 37 */String address3=r.getString(i++);
			/* 38 */String address4=r.getString(i++);
			
			/* 39 */String serialNumberType=r.getString(i++);
			/* 40 */String serialNumber=r.getString(i++);
			/* 41 */String aliasValue=r.getString(i++);
			/* 42 */String subModel=r.getString(i++);
			/* 43 */String statusType=r.getString(i++);
			/* 44 */int planId=r.getInt(i++);
			/* 45 */String planUuid=r.getString(i++);
			/* 46 */String planName=r.getString(i++);
			/* 47 */boolean isAutoPay=r.getBoolean(i++);
			
			// An unknown or null zone id does not fail here; the zone falls back to GMT, giving an
			// offset of 0.
			TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);;
			long now=System.currentTimeMillis();
			long currentOffset=timeZone.getOffset(now);
			// The division is done in floating point, so fractional offsets are kept: a zone at
			// +5:30 (19800000 ms) gives 5.5, and -3:30 gives -3.5. The offset is taken at the
			// current instant, not at the service's time, so it follows daylight saving as of now.
			Double hoursOffset=new Double(currentOffset/(60*60*1000.0));
			
			Address addressObject=new Address(address, address2, address3, address4, cityValue, state, zipCode);

			ClientInfo client=new ClientInfo(clientIdValue, domainId, customerOwnerUser, nameValue, lastNameValue, aliasValue, 
											 documentValue, countryId, countryNameValue, genderValue, clientTypeValue, 
											 domainNameValue, isMaster, addressObject, "", "");
			
			DeviceInfo device=new DeviceInfo(deviceIdValue, serviceIdValue, clientIdValue, 
					deviceNickValue, deviceColorValue, deviceModelNameValue, deviceModelValue, 
					deviceLoggerValue, timeZoneId, hoursOffset.floatValue(), serialNumberType, 
					serialNumber, subModel);
			device.setClient(client);
			
			AdminServiceStatus serviceStatusObject=new AdminServiceStatus(serviceStatusIdValue, 
					serviceStatusNameValue, serviceStatusLangKeyValue, serviceStatusTimeValue, 
					serviceStatusCommentsValue, "", "", statusType);
			
			AdminService service=new AdminService(serviceIdValue, serviceNameValue, customerIdValue, 
							serviceStatusObject, device, paidUntil, suspendAfterNHours);
			BillingPlan plan=new BillingPlan(planId, planUuid, planName, isAutoPay);
			service.setBillingPlan(plan);
			
			device.setServiceInfo(service);
			service.setCustomerInfo(client);
			
			return service;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}

	}
		
	
	public Integer insertAutoPayLock(int serviceId,int customerId, String lockType, String lockDetails, long lockTime, String lockTimeText) {
		PreparedStatement s=null;
		ResultSet rs=null;
		try {
			String update= "insert into admin_services_autopay_locks (service_id,customer_id, lock_type, lock_details,lock_time, lock_time_text, is_released) values (?,?,?,?,?,?,?)";
			// Generated keys are requested so the new lock id can be returned to the caller.
			s=conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, serviceId);
			s.setInt(2, customerId);
			s.setString(3, lockType);
			s.setString(4, lockDetails);
			s.setLong(5, lockTime);
			s.setString(6, lockTimeText);
			// Every new lock starts unreleased; getServiceAutoPayLocks counts only unreleased
			// locks.
			s.setBoolean(7, false);
			
			s.executeUpdate();
			
			rs = s.getGeneratedKeys();
			int generatedId=-1;
	        if (rs.next()){
	        	generatedId=rs.getInt(1);
	        }
	        // Returns null both when the insert fails and when the driver returns no generated
	        // key; -1 is used only as the "no key" marker and is never returned.
	        if(generatedId!=-1) {
	        	return generatedId;
	        }
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			// The result set is null if the insert failed, so its close throws and is ignored
			// before the statement is closed.
			try{rs.close();}catch(Exception e){};
			try{s.close();}catch(Exception e){};
		}
		return null;
	}

	
	/**
	 * Counts unreleased locks for the service with lock_time strictly after compareTime. A count
	 * query always yields one row, so a service without locks returns 0; null is returned only on
	 * failure.
	 */
	public Integer getServiceAutoPayLocks(int serviceId, long compareTime) {
		ResultSet r=null;
		PreparedStatement s=null;
		try {
			String comando="select "+
					 " count(admin_services_autopay_locks.id) "+
					
					"from admin_services_autopay_locks "+
					" where ( admin_services_autopay_locks.service_id=? AND admin_services_autopay_locks.is_released=? AND admin_services_autopay_locks.lock_time>?)";
			s=conn.prepareStatement(comando);
			s.setInt(1, serviceId);
			s.setBoolean(2, false);
			s.setLong(3, compareTime);
			r=s.executeQuery();
			
			if(r.next()) {
				try {
					int count=r.getInt(1);
					return count;
				}catch(Exception e) {}
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try{r.close();}catch(Exception e){};
			try{s.close();}catch(Exception e){};
		}
		return null;
	}

    /**
     * Reads and updates autopay locks, default payment methods and SIM card rows over the shared conn.
     * Lookups return null on error, and updates return false on error. Exceptions are never thrown to
     * the caller.
     */

    
    /**
     * Must be assigned an open connection before any method is called. If it is null, every method
     * fails through its catch block, giving null or false.
     */

    /**
     *  AUTOPAY LOCKS
     */
    
    public Integer getServiceAutoPayLocksRegardlessOfItsStatus(int serviceId, long compareTime)
    {
        ResultSet r=null;
        PreparedStatement ps=null;
        Integer result = null;
        try {
            int count = 0;
            String comando = "";
            // to collect the results from admin_services_autopay_locks
            comando = "select "
                    + " count(admin_services_autopay_locks.id) "
                    + " from admin_services_autopay_locks"
                    + " where ("
                    + " admin_services_autopay_locks.service_id=?"
                    + " AND admin_services_autopay_locks.lock_time>?"
                    + " )";            
            ps = conn.prepareStatement(comando);
            ps.setInt(1, serviceId);
            ps.setLong(2, compareTime);
            r = ps.executeQuery();
            // A count query always yields one row. A result of 0 means no locks, while null means
            // the query failed. Callers must tell these two apart.
            if (r.next()) {
                try {
                    count = r.getInt(1); 
                    // only one row is expected
                    result = count;
                    } catch (Exception ex) {
                    }
            }
        } catch (Exception ex) {
                ex.printStackTrace();
        } finally {
            try {r.close();} catch (Exception ex3) {}
            try {ps.close();} catch (Exception ex2) {}
        }
        return result;
    }
    
    /**
     * Counts only unreleased locks of type "customer" newer than compareTime, using a strict
     * comparison. It returns null on failure, as the service variant does.
     */
    public Integer getCustomerAutoPayLocks(int customerId, long compareTime)
    {
        ResultSet r=null;
        PreparedStatement ps=null;
        Integer result = null;
        try {
            int count = 0;
            String comando = "";
            // to collect the results from admin_services_autopay_locks
            comando = "select "
                    + " count(admin_services_autopay_locks.id) "
                    + " from admin_services_autopay_locks"
                    + " where ("
                    + " admin_services_autopay_locks.customer_id=?"
                    + " AND admin_services_autopay_locks.is_released=?"
                    + " AND admin_services_autopay_locks.lock_time>?"
                    + " AND admin_services_autopay_locks.lock_type=?"
                    + ")";
            ps = conn.prepareStatement(comando);
            ps.setInt(1, customerId);
            ps.setBoolean(2, false); // only locks not released yet
            ps.setLong(3, compareTime);
            ps.setString(4, "customer");
            r = ps.executeQuery();
            if (r.next()) {
                try {
                    count = r.getInt(1); 
                    // only one row is expected
                    result = count;
                    } catch (Exception ex) {
                    }
            }
        } catch (Exception ex) {
                ex.printStackTrace();
        } finally {
            try {r.close();} catch (Exception ex3) {}
            try {ps.close();} catch (Exception ex2) {}
        }
        return result;
    }    
    
    public boolean relaseAutoPayLockByServiceId_not_used(int serviceId) {
        try {
                // An id of 0 counts as success without running the update.
                if (serviceId==0) return true;
                String update = "update admin_services_autopay_locks"
                    + " set "
                    + " is_released=? "
                    + " where service_id=? ";
                PreparedStatement s = conn.prepareStatement(update);
                s.setBoolean(1, true);
                s.setInt(2, serviceId);
                s.executeUpdate();
                return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Marks every lock of the customer as released, whatever its type or age. It returns true even
     * when no row matched, and false only when an exception is thrown.
     */
    public boolean relaseAutoPayLockByCustomerId(int customerId) {
        try {
                // An id of 0 is treated as "no customer": it counts as success and touches
                // nothing.
                if (customerId==0) return true;
                String update = "update admin_services_autopay_locks"
                    + " set "
                    + " is_released=? "
                    + " where customer_id=? ";
                PreparedStatement s = conn.prepareStatement(update);
                s.setBoolean(1, true);
                s.setInt(2, customerId);
                s.executeUpdate();
                return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Deletes only locks that are already released and older than olderThan, using a strict
     * comparison. Unreleased locks are kept no matter how old they are.
     */
    public boolean deleteReleasedAutoPayLocksOlderThan(long olderThan) {
        try {
                String update = "delete from admin_services_autopay_locks"
                    + "  "
                    + " where (is_released=? AND lock_time<?) ";
                PreparedStatement s = conn.prepareStatement(update);
                s.setBoolean(1, true);
                s.setLong(2, olderThan);
                s.executeUpdate();
                return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    
    /**
     * PAYMENTS INTERFACES
     */
    
    public CustomerPaymentMethod getCustomerDefaultPaymentMethod(String 
            customerUuid) {
        ResultSet r=null;
        PreparedStatement ps=null;
        CustomerPaymentMethod result = null;
        try {
            String comando = "";
            comando = "select "
                    + "admin_customer_payment_methods.uuid,"
                    + "admin_customer_payment_methods.customer_uuid,"
                    + "admin_customer_payment_methods.payment_gateway,"
                    + "admin_customer_payment_methods.external_id,"
                    + "admin_customer_payment_methods.payment_method_type,"
                    + "admin_customer_payment_methods.brand,"
                    + "admin_customer_payment_methods.expiration_year,"
                    + "admin_customer_payment_methods.expiration_month,"
                    + "admin_customer_payment_methods.last_four,"
                    + "admin_customer_payment_methods.other_params,"
                    + "admin_customer_payment_methods.is_default,"
                    + "admin_customer_payment_methods.local_status,"
                    + "admin_customer_payment_methods.local_status_time,"
                    + "admin_customer_payment_methods.local_status_time_text,"
                    + "admin_customer_payment_methods.remote_status,"
                    + "admin_customer_payment_methods.remote_status_time,"
                    + "admin_customer_payment_methods.remote_status_time_text"
                    + " from admin_customer_payment_methods"
                    + " where ("
                    + " admin_customer_payment_methods.customer_uuid=?"
                    + " AND admin_customer_payment_methods.local_status=?"
                    + " AND admin_customer_payment_methods.is_default=?"
                    + ")"
                    + " order by local_status_time desc";            
            ps = conn.prepareStatement(comando);
            ps.setString(1, customerUuid);
            ps.setString(2, "ok");
            ps.setBoolean(3, true);
            r = ps.executeQuery();
            while (r.next()) {
                try{
                    String uuid = r.getString(1);
                    String amlocCustomerUuid = r.getString(2);
                    String paymentGateway = r.getString(3);
                    String externalId = r.getString(4);
                    String paymentMethodType = r.getString(5);
                    String brand = r.getString(6);
                    int year = r.getInt(7);
                    int month = r.getInt(8);
                    String lastFour = r.getString(9);
                    String otherParams = r.getString(10);
                    boolean isDefault = r.getBoolean(11);
                    String localStatus = r.getString(12);
                    long localStatusTime = r.getLong(13);
                    String localStatusTimeText = r.getString(14);
                    String remoteStatus = r.getString(15);
                    long remoteStatusTime = r.getLong(16);
                    String remoteStatusTimeText = r.getString(17);
                    CustomerPaymentMethod 
                            info = new CustomerPaymentMethod(uuid, 
                            amlocCustomerUuid, paymentGateway, externalId,
                            paymentMethodType, brand, year, month, lastFour,
                            otherParams, isDefault, localStatus, localStatusTime,
                            localStatusTimeText, remoteStatus,
                            remoteStatusTime, remoteStatusTimeText
                            );
                    // Rows come newest first, so leaving the loop after the first successful
                    // mapping keeps the most recent default. If the constructor throws for a row,
                    // the loop moves on to the next row.
                    result = info;
                    break; // go out
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
                ex.printStackTrace();
        } finally {
            try {r.close();} catch (Exception ex3) {}
            try {ps.close();} catch (Exception ex2) {}
        }
        return result;
    }    
    
    /**
     *  DEVICES
     */
    
    public ArrayList getMultipleSIMCardInfoFromResultSet(ResultSet r)
    {
        try {
            ArrayList<SIMCard> objects = new ArrayList<SIMCard>();
            SIMCard info = null;
            while (r.next()) {
                try {
                    info = getSIMCardInfoFromResultSet(r);
                    // Rows that could not be mapped come back as null and are left out. The list
                    // can therefore be shorter than the row count, or empty, with no error raised.
                    if (info != null) {
                        objects.add(info);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return objects;
        }
        catch (Exception ex) {
            // A null result here means the cursor failed. The callers pass that null straight
            // through to their own callers.
            return null;
        }
    }
    
    /**
     * Maps one row by column position, so every query passed in must select the same 13 columns in
     * the same order. The row cursor must already be on a row. Any exception, including a null
     * ICCID or MSISDN hitting trim(), makes this return null rather than throw.
     */
    public SIMCard getSIMCardInfoFromResultSet(ResultSet r)
    {
        try {
            int id = r.getInt(1);
            int deviceId = r.getInt(2);
            String provider = r.getString(3);
            // trim() on a null column throws. The catch below turns that into a null result, and
            // callers then treat the row as missing.
            String ICCID = r.getString(4).trim();
            String MSISDN = r.getString(5).trim();
            int own = r.getInt(6);
            String desiredStatus = r.getString(7);
            long desiredStatusTime = r.getLong(8);
            String desiredStatusTimeText = r.getString(9);        
            String realStatus = r.getString(10);
            long realStatusTime = r.getLong(11);
            String realStatusTimeText = r.getString(12);
            String comments = r.getString(13);
            SIMCard info = new SIMCard(
                    id, deviceId, provider, ICCID, MSISDN, own, 
                    desiredStatus, desiredStatusTime, desiredStatusTimeText,
                    realStatus, realStatusTime, realStatusTimeText, comments
            );
            return info;
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    public ArrayList<SIMCard> getProviderSIMCardsToSyncX(String provider) {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String comando = "";
            comando = "select "
                    + " admin_devices_sim_cards.id," +
                    " admin_devices_sim_cards.device_id," +
                    " admin_devices_sim_cards.provider," +
                    " admin_devices_sim_cards.iccid," +
                    " admin_devices_sim_cards.msisdn," +
                    " admin_devices_sim_cards.own," +
                    " admin_devices_sim_cards.desired_status," +
                    " admin_devices_sim_cards.desired_status_time," +
                    " admin_devices_sim_cards.desired_status_time_text," +
                    " admin_devices_sim_cards.real_status," +
                    " admin_devices_sim_cards.real_status_time," +
                    " admin_devices_sim_cards.real_status_time_text," +
                    " admin_devices_sim_cards.comments " +
                    " from admin_devices_sim_cards "+
                            " where ( admin_devices_sim_cards.provider=?"
                    + " and (admin_devices_sim_cards.desired_status <>"
                    + " admin_devices_sim_cards.real_status)"
                    + " ); ";
            ps = conn.prepareStatement(comando);
            ps.setString(1, provider);
            r = ps.executeQuery();
            // getMultipleSIMCardInfoFromResultSet reads every row into a list before returning, so
            // the finally block can close the result set safely. Anything that hands back the
            // ResultSet itself, or reads it lazily, would fail once the finally block runs.
            return getMultipleSIMCardInfoFromResultSet(r);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally
        {
            try {ps.close();}catch (Exception e) {}
            try {r.close();}catch (Exception e) {}
        }
    }
    
    /**
     * Selects cards that should be active but are neither active nor terminated. A terminated card
     * is never brought back by this query.
     */
    public ArrayList<SIMCard> getProviderSIMCardsToActivate(String provider) {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String comando = "";
            comando = "select "
                    + " admin_devices_sim_cards.id," +
                    " admin_devices_sim_cards.device_id," +
                    " admin_devices_sim_cards.provider," +
                    " admin_devices_sim_cards.iccid," +
                    " admin_devices_sim_cards.msisdn," +
                    " admin_devices_sim_cards.own," +
                    " admin_devices_sim_cards.desired_status," +
                    " admin_devices_sim_cards.desired_status_time," +
                    " admin_devices_sim_cards.desired_status_time_text," +
                    " admin_devices_sim_cards.real_status," +
                    " admin_devices_sim_cards.real_status_time," +
                    " admin_devices_sim_cards.real_status_time_text," +
                    " admin_devices_sim_cards.comments " +
                    " from admin_devices_sim_cards "+
                            " where ( admin_devices_sim_cards.provider=?"+
                            " and admin_devices_sim_cards.desired_status = 'active'"+
                            " and admin_devices_sim_cards.real_status <> 'active'"+
                            " and admin_devices_sim_cards.real_status <> 'terminated'"+
                            " ); ";
            ps = conn.prepareStatement(comando);
            ps.setString(1, provider);
            r = ps.executeQuery();
            return getMultipleSIMCardInfoFromResultSet(r);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally
        {
            try {ps.close();}catch (Exception e) {}
            try {r.close();}catch (Exception e) {}
        }
    }

    /**
     * The card must be currently active to qualify. Cards in any other real status are left out,
     * even if suspension is desired.
     */
    public ArrayList<SIMCard> getProviderSIMCardsToSuspend(
            String provider, long compareTime) {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String comando = "";
            comando = "select "
                    + " admin_devices_sim_cards.id," +
                    " admin_devices_sim_cards.device_id," +
                    " admin_devices_sim_cards.provider," +
                    " admin_devices_sim_cards.iccid," +
                    " admin_devices_sim_cards.msisdn," +
                    " admin_devices_sim_cards.own," +
                    " admin_devices_sim_cards.desired_status," +
                    " admin_devices_sim_cards.desired_status_time," +
                    " admin_devices_sim_cards.desired_status_time_text," +
                    " admin_devices_sim_cards.real_status," +
                    " admin_devices_sim_cards.real_status_time," +
                    " admin_devices_sim_cards.real_status_time_text," +
                    " admin_devices_sim_cards.comments " +
                    " from admin_devices_sim_cards "+
                            " where ( admin_devices_sim_cards.provider=?"+
                            " and admin_devices_sim_cards.desired_status ="+
                            " 'suspended'"+
                            " and admin_devices_sim_cards.real_status = 'active'"+
                            " and (desired_status_time<?)"+
                            "); ";
            ps = conn.prepareStatement(comando);
            ps.setString(1, provider);
            ps.setLong(2, compareTime);
            r = ps.executeQuery();
            return getMultipleSIMCardInfoFromResultSet(r);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally
        {
            try {ps.close();}catch (Exception e) {}
            try {r.close();}catch (Exception e) {}
        }
    }

    /**
     * Returns every card meant to be active that is not terminated, including ones already active.
     * This differs from getProviderSIMCardsToActivate, which leaves out active cards.
     */
    public ArrayList<SIMCard> getActiveSIMCardsToCheck(String provider) {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String comando = "";
            comando = "select "
                    + " admin_devices_sim_cards.id," +
                    " admin_devices_sim_cards.device_id," +
                    " admin_devices_sim_cards.provider," +
                    " admin_devices_sim_cards.iccid," +
                    " admin_devices_sim_cards.msisdn," +
                    " admin_devices_sim_cards.own," +
                    " admin_devices_sim_cards.desired_status," +
                    " admin_devices_sim_cards.desired_status_time," +
                    " admin_devices_sim_cards.desired_status_time_text," +
                    " admin_devices_sim_cards.real_status," +
                    " admin_devices_sim_cards.real_status_time," +
                    " admin_devices_sim_cards.real_status_time_text," +
                    " admin_devices_sim_cards.comments " +
                    " from admin_devices_sim_cards "+
                            " where ( admin_devices_sim_cards.provider=?"+
                            " and admin_devices_sim_cards.desired_status = 'active'"+
                            " and admin_devices_sim_cards.real_status <> 'terminated'"+
                            " ); ";
            ps = conn.prepareStatement(comando);
            ps.setString(1, provider);
            r = ps.executeQuery();
            return getMultipleSIMCardInfoFromResultSet(r);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally
        {
            try {ps.close();}catch (Exception e) {}
            try {r.close();}catch (Exception e) {}
        }
    }
    
    
    
    public ArrayList<SIMCard> getProviderSIMCards(String provider)
    {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String comando = "";
            comando = "select "
                    + " admin_devices_sim_cards.id," +
                    " admin_devices_sim_cards.device_id," +
                    " admin_devices_sim_cards.provider," +
                    " admin_devices_sim_cards.iccid," +
                    " admin_devices_sim_cards.msisdn," +
                    " admin_devices_sim_cards.own," +
                    " admin_devices_sim_cards.desired_status," +
                    " admin_devices_sim_cards.desired_status_time," +
                    " admin_devices_sim_cards.desired_status_time_text," +
                    " admin_devices_sim_cards.real_status," +
                    " admin_devices_sim_cards.real_status_time," +
                    " admin_devices_sim_cards.real_status_time_text," +
                    " admin_devices_sim_cards.comments " +
                    " from admin_devices_sim_cards "+
                            " where ( admin_devices_sim_cards.provider=? "+
                            " ); ";
            ps = conn.prepareStatement(comando);
            ps.setString(1, provider);
            r = ps.executeQuery();
            return getMultipleSIMCardInfoFromResultSet(r);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally
        {
            try {ps.close();}catch (Exception e) {}
            try {r.close();}catch (Exception e) {}
        }
    }

    public ArrayList<SIMCard> getSIMCardsWithNoDevice()
    {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String comando = "";
            comando = "select "
                    + " admin_devices_sim_cards.id," +
                    " admin_devices_sim_cards.device_id," +
                    " admin_devices_sim_cards.provider," +
                    " admin_devices_sim_cards.iccid," +
                    " admin_devices_sim_cards.msisdn," +
                    " admin_devices_sim_cards.own," +
                    " admin_devices_sim_cards.desired_status," +
                    " admin_devices_sim_cards.desired_status_time," +
                    " admin_devices_sim_cards.desired_status_time_text," +
                    " admin_devices_sim_cards.real_status," +
                    " admin_devices_sim_cards.real_status_time," +
                    " admin_devices_sim_cards.real_status_time_text," +
                    " admin_devices_sim_cards.comments " +
                    " from admin_devices_sim_cards "+
                            " where ( admin_devices_sim_cards.device_id=0 "+
                            "); ";
            ps = conn.prepareStatement(comando);
            r = ps.executeQuery();
            return getMultipleSIMCardInfoFromResultSet(r);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally
        {
            try {ps.close();}catch (Exception e) {}
            try {r.close();}catch (Exception e) {}
        }
    }
    
    /**
     * Overwrites comments together with the desired status, so callers must pass any text they
     * want to keep.
     */
    public boolean updateSIMCardDesiredStatus(
        int id,
        String desiredStatus,
        long desiredStatusTime,
        String desiredStatusTimeText,
        String comments) {
        try {
            String update = "update admin_devices_sim_cards"
                    + " set "
                    + " desired_status=?,"
                    + " desired_status_time=?,"
                    + " desired_status_time_text=?,"
                    + " comments=? "
                    + " where id=? ";
            PreparedStatement s = conn.prepareStatement(update);
            s.setString(1, desiredStatus);
            s.setLong(2, desiredStatusTime);
            s.setString(3, desiredStatusTimeText);
            s.setString(4, comments);
            s.setInt(5, id);
            int rows = s.executeUpdate();
            // Zero affected rows means no card has this id, and it is reported as false. A false
            // result therefore covers both "not found" and "failed".
            if (rows <= 0) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    public boolean updateSIMCardDesiredStatusByMSISDN(
        String msisdn,
        String desiredStatus,
        long desiredStatusTime,
        String desiredStatusTimeText,
        String comments) {
        try {
            String update = "update admin_devices_sim_cards"
                    + " set "
                    + " desired_status=?,"
                    + " desired_status_time=?,"
                    + " desired_status_time_text=?,"
                    + " comments=? "
                    + " where msisdn=? ";
            PreparedStatement s = conn.prepareStatement(update);
            s.setString(1, desiredStatus);
            s.setLong(2, desiredStatusTime);
            s.setString(3, desiredStatusTimeText);
            s.setString(4, comments);
            s.setString(5, msisdn);
            int rows = s.executeUpdate();
            if (rows <= 0) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    

    /**
     * Writes real status by id. Comments are replaced in the same statement, and it returns false
     * when no row has the id.
     */
    public boolean updateSIMCardRealStatus(
        int id,
        String realStatus,
        long realStatusTime,
        String realStatusTimeText,
        String comments) {
        try {
            String update = "update admin_devices_sim_cards"
                    + " set "
                    + " real_status=?,"
                    + " real_status_time=?,"
                    + " real_status_time_text=?,"
                    + " comments=? "
                    + " where id=? ";
            PreparedStatement s = conn.prepareStatement(update);
            s.setString(1, realStatus);
            s.setLong(2, realStatusTime);
            s.setString(3, realStatusTimeText);
            s.setString(4, comments);
            s.setInt(5, id);
            int rows = s.executeUpdate();
            if (rows <= 0) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Updates all rows sharing the MSISDN. It returns false when none match or the update throws.
     */
    public boolean updateSIMCardRealStatusByMSISDN(
        String msisdn,
        String realStatus,
        long realStatusTime,
        String realStatusTimeText,
        String comments) {
        try {
            String update = "update admin_devices_sim_cards"
                    + " set "
                    + " real_status=?,"
                    + " real_status_time=?,"
                    + " real_status_time_text=?,"
                    + " comments=? "
                    + " where msisdn=? ";
            PreparedStatement s = conn.prepareStatement(update);
            s.setString(1, realStatus);
            s.setLong(2, realStatusTime);
            s.setString(3, realStatusTimeText);
            s.setString(4, comments);
            s.setString(5, msisdn);
            int rows = s.executeUpdate();
            if (rows <= 0) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    

    public SIMCard getSIMCardInfoFromId(
        int id)
    {
        SIMCard info = null;
        ResultSet r=null;
        PreparedStatement p=null;
        try {
            String comando = "";
            // Uses select *, so getSIMCardInfoFromResultSet reads columns 1 to 13 by position.
            // This only works while the table's own column order matches the explicit lists in the
            // other queries: id, device_id, provider, iccid, msisdn, own, the desired status
            // triple, the real status triple, then comments.
            comando = "select * from admin_devices_sim_cards"
                    + " where (id=?);";
            p = conn.prepareStatement(comando);
            p.setInt(1, id);
            r = p.executeQuery();
            // Only the first row is mapped. If that mapping fails, the result is null rather than
            // an exception.
            while (r.next()) {
                try{
                    info = getSIMCardInfoFromResultSet(r);
                    break;
                }
                catch (Exception ex){}
            }
        }
        catch (Exception ex) {
            return null;
        }
        finally
        {
            try {r.close();}catch (Exception e) {}
            try {p.close();}catch (Exception e) {}
        }
        return info;
    }
    
    public SIMCard getSIMCardInfoFromICCIDAndMSISDN(
        String ICCID, String MSISDN)
    {
        SIMCard info = null;
        ResultSet r=null;
        PreparedStatement p=null;
        try {
            String comando = "";
            // Uses select *, with the same column order rule as getSIMCardInfoFromId.
            comando = "select * from admin_devices_sim_cards"
                    + " where (iccid=? and msisdn=?);";
            p = conn.prepareStatement(comando);
            p.setString(1, ICCID);
            p.setString(2, MSISDN);
            r = p.executeQuery();
            // Stops after the first matching row. It returns null when no row matches or the query
            // throws.
            while (r.next()) {
                try{
                    info = getSIMCardInfoFromResultSet(r);
                    break;
                }
                catch (Exception ex){}
            }
        }
        catch (Exception ex) {
            return null;
        }
        finally
        {
            try {r.close();}catch (Exception e) {}
            try {p.close();}catch (Exception e) {}
        }
        return info;
    }


    public SIMCard getSIMCardInfoFromMSISDN(String MSISDN)
    {
        ResultSet r=null;
        PreparedStatement pst = null;
        SIMCard c=null;
        try
        {
            String comando="";
            comando="select * from admin_devices_sim_cards where (msisdn=?);" ;
            pst = conn.prepareStatement(comando);
            pst.setString(1, MSISDN);
            r= pst.executeQuery();

            while (r.next())
            {
                try
                {
                    c=getSIMCardInfoFromResultSet(r);
                    break;
                }
                catch (Exception e){}
            }

        }
        catch (Exception e)
        {
            c=null;
        }
        finally
        {
            try {
                r.close();
            }
            catch (Exception e){}
            try {
                pst.close();
            }
            catch (Exception e){}
        }
        return c;

    }
    public boolean linkDeviceToCard(int deviceId, int idCard)
    {
        PreparedStatement pst = null;
        String comando="";
        try {
            comando = "update admin_devices_sim_cards set  device_id=? where id=? ";

            pst = conn.prepareStatement(comando);
            pst.setInt(1, deviceId);
            pst.setInt(2, idCard);

            int rs = pst.executeUpdate();
            if (rs<=0) return false;
            else return true;

        }
        catch (Exception e)
        {
            return false;

        }


    }
    public SIMCard getSIMCardInfoFromICCID(String ICCID)
    {
        ResultSet r=null;
        PreparedStatement pst = null;
        SIMCard c=null;
        try
        {
            String comando="";
            comando="select * from admin_devices_sim_cards where (ICCID=?);" ;
            pst = conn.prepareStatement(comando);
            pst.setString(1, ICCID);
            r= pst.executeQuery();

            while (r.next())
            {
                try
                {
                    c=getSIMCardInfoFromResultSet(r);
                    break;
                }
                catch (Exception e){}
            }

        }
        catch (Exception e)
        {
            c=null;
        }
        finally
        {
            try {
                r.close();
            }
            catch (Exception e){}
            try {
                pst.close();
            }
            catch (Exception e){}
        }
        return c;

    }
    public SIMCard getSIMCardInfoFromTrimICCID(String ICCID)
    {
        ResultSet r=null;
        PreparedStatement pst = null;
        SIMCard c=null;
        try
        {
            String comando="";
            comando="select * from admin_devices_sim_cards where (ICCID like?);" ;
            pst = conn.prepareStatement(comando);
            pst.setString(1, "%"+ICCID+"%");
            r= pst.executeQuery();

            while (r.next())
            {
                try
                {
                    c=getSIMCardInfoFromResultSet(r);
                    break;
                }
                catch (Exception e){}
            }

        }
        catch (Exception e)
        {
            c=null;
        }
        finally
        {
            try {
                r.close();
            }
            catch (Exception e){}
            try {
                pst.close();
            }
            catch (Exception e){}
        }
        return c;

    }
    public SIMCard getSIMCardInfoFromDeviceId(int id)
    {
        ResultSet r=null;
        PreparedStatement pst = null;
        SIMCard c=null;
        try
        {
            String comando="";
            comando="select * from admin_devices_sim_cards where (device_id=?);" ;
            System.out.println("COMANDO CONSULTA "+comando);
            pst = conn.prepareStatement(comando);
            pst.setInt(1, id);
            r= pst.executeQuery();

            while (r.next())
            {
                try
                {
                    c=getSIMCardInfoFromResultSet(r);
                    break;
                }
                catch (Exception e){}
            }

        }
        catch (Exception e)
        {
            c=null;
        }
        finally
        {
            try {
                r.close();
            }
            catch (Exception e){}
            try {
                pst.close();
            }
            catch (Exception e){}
        }
        return c;

    }
    public Integer storeSIMCard(int deviceId,String provider, String ICCID, String MSISDN, int own, String desiredStatus, long desiredStatusTime, String desiredStatusTimeText, String realStatus, long realStatusTime, String realStatusTimeText, String comments)
    {
        PreparedStatement pst = null;
        ResultSet generatedKeys=null;
        try
        {
            String comando="insert into admin_devices_sim_cards (device_id,provider, iccid,msisdn, own, desired_status,  desired_status_time,  desired_status_time_text,  real_status,  real_status_time,  real_status_time_text,  comments ) values (?,?,?,?,?,?,?,?,?,?,?,?)";
            pst = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            pst.setInt(1, deviceId);
            pst.setString(2, provider);
            pst.setString(3, ICCID);
            pst.setString(4, MSISDN);

            pst.setInt(5, own);

            pst.setString(6, desiredStatus);

            pst.setLong(7, desiredStatusTime);
            pst.setString(8, desiredStatusTimeText);

            pst.setString(9, realStatus);

            pst.setLong(10, realStatusTime);

            pst.setString(11, realStatusTimeText);

            pst.setString(12, comments);
            pst.executeUpdate();
            generatedKeys = pst.getGeneratedKeys();
            int idCreado=-1;
            if (generatedKeys.next()) {
                idCreado=(int)generatedKeys.getInt(1);
            }
            if (idCreado==-1) return null;
            Integer r=new Integer(idCreado);
            return r;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            try {
                generatedKeys.close();
            }
            catch (Exception e){}
            try {
                pst.close();
            }
            catch (Exception e){}
        }

    }
    public boolean storeSIMCardChangeOnHistoryTable(int idCard,int deviceId,String provider, String ICCID, String MSISDN, int own, String desiredStatus, long desiredStatusTime, String desiredStatusTimeText, String realStatus, long realStatusTime, String realStatusTimeText, String comments, long historyTime, String historyTimeText)
    {
        PreparedStatement pst = null;
        try
        {
            String comando="insert into admin_devices_sim_cards_history (id,device_id,provider, iccid,msisdn, own, desired_status,  desired_status_time,  desired_status_time_text,  real_status,  real_status_time,  real_status_time_text,  comments,  history_time,  history_time_text ) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            pst = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            pst.setInt(1, idCard);
            pst.setInt(2, deviceId);
            pst.setString(3, provider);
            pst.setString(4, ICCID);
            pst.setString(5, MSISDN);

            pst.setInt(6, own);

            pst.setString(7, desiredStatus);

            pst.setLong(8, desiredStatusTime);
            pst.setString(9, desiredStatusTimeText);

            pst.setString(10, realStatus);

            pst.setLong(11, realStatusTime);

            pst.setString(12, realStatusTimeText);

            pst.setString(13, comments);

            pst.setLong(14, historyTime);
            pst.setString(15, historyTimeText);

            pst.executeUpdate();

            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try {
                pst.close();
            }
            catch (Exception e){}
        }

    }
   public boolean storeDeviceOnCheckResourcesTable(int deviceId, long insertTime, String insertTimeText, long delayMillis)
    {
        PreparedStatement pst = null;
        try
        {

            String comando="insert into admin_device_resources_to_check (device_id,insert_time, insert_time_text,  delay_millis ) values (?,?,?,?)";
            pst = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            pst.setInt(1, deviceId);
            pst.setLong(2, insertTime);
            pst.setString(3, insertTimeText);
            pst.setLong(4, delayMillis);

            pst.executeUpdate();

            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try {
                pst.close();
            }
            catch (Exception e){}
        }

    }
    public String getServicesNamesForDescriptionMex(int idClient, int idBilling,Double mexPrice,Double mexAlternatePrice,int idStatus,String infoToGet,Integer newDevice)
    {
        String result="";
        ResultSet r=null;
        PreparedStatement pst = null;
        try
        {
            String comando=" SELECT  "+infoToGet+"\n" +
                    "                                      FROM admin_billing_products_info \n" +
                    "                                         join admin_billing_products_billed on (admin_billing_products_billed.id_service=admin_billing_products_info.id_service) \n" +
                    "                                         join admin_services on (admin_services.id=admin_billing_products_info.id_service)  \n" +
                    "                                         join devices on (devices.service_id=admin_billing_products_info.id_service)   \n" +
                    "                                        join models on (devices.model=models.idModel) \n" +
                    "                                        where admin_billing_products_info.id_client=?  and admin_billing_products_billed.id_billing=? and admin_billing_products_info.cost=? and admin_billing_products_info.alternate_cost=? and admin_billing_products_info.id_product=1 and (admin_services.status_id=? or admin_services.status_id=4) and admin_billing_products_billed.new_device=?\n" +
                    "                                      group by devices.nick order by admin_billing_products_info.date_millis_billing; ";


            pst = conn.prepareStatement(comando);
            pst.setInt(1, idClient);
            pst.setInt(2, idBilling);
            pst.setDouble(3, mexPrice);
            pst.setDouble(4, mexAlternatePrice);
            pst.setInt(5, idStatus);
            pst.setInt(6, newDevice);

            r= pst.executeQuery();
            while (r.next())
            {
                try
                {
                    String name=r.getString(1);
                    result=result+name+",";
                }
                catch (Exception e){e.printStackTrace();}
            }
            r.close();
            pst.close();
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {

                r.close();
                pst.close();
            }
            catch (Exception e1){}
            return null;
        }
    }
    public String getServicesNamesForDescriptionCol(int idClient, int idAccount,Double cost,Double alternateCost,int idStatus,String infoToGet, Integer newDevice)
    {
        String result="";
        ResultSet r=null;
        PreparedStatement pst = null;
        try
        {
            String comando=" SELECT "+infoToGet+"                                         FROM admin_billing_products_info  \n" +
                    "                                          join admin_billing_accounts_services on (admin_billing_accounts_services.id_service=admin_billing_products_info.id_service) \n" +
                    "                                         join admin_services on (admin_services.id=admin_billing_products_info.id_service)  \n" +
                    "                                         join devices on (devices.service_id=admin_billing_products_info.id_service)  \n" +
                    "                                         join models on (devices.model=models.idModel) \n" +
                    "                                         where admin_billing_products_info.id_client=?  and admin_billing_accounts_services.id_account=? and cost=? and alternate_cost=? and admin_billing_products_info.id_product=1 and (admin_services.status_id=? or admin_services.status_id=4)\n" +
                    "                                         order by admin_billing_products_info.date_millis_billing; ";
            pst = conn.prepareStatement(comando);
            pst.setInt(1, idClient);
            pst.setInt(2, idAccount);
            pst.setDouble(3, cost);
            pst.setDouble(4, alternateCost);
            pst.setInt(5, idStatus);
            r= pst.executeQuery();
            while (r.next())
            {
                try
                {
                    String name=r.getString(1);
                    result=result+name+",";
                }
                catch (Exception e){e.printStackTrace();}
            }
            r.close();
            pst.close();
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {

                r.close();
                pst.close();
            }
            catch (Exception e1){}
            return null;
        }
    }
    public ArrayList<CheckDeviceResourcesStatus> getDevicesNeedingResourcesCheck(long currentTime)
    {
        PreparedStatement pst = null;
        ResultSet r=null;
        CheckDeviceResourcesStatus c=null;
        ArrayList <CheckDeviceResourcesStatus>list=new ArrayList<CheckDeviceResourcesStatus> ();
        try
        {
            String comando="";
            comando="select  admin_device_resources_to_check.id, admin_device_resources_to_check.device_id from admin_device_resources_to_check  where ( admin_device_resources_to_check.checked=0 and (admin_device_resources_to_check.insert_time+admin_device_resources_to_check.delay_millis<?) ); " ;
            pst = conn.prepareStatement(comando);
            pst.setLong(1, currentTime);
            r= pst.executeQuery();
            while (r.next())
            {
                try
                {
                    int id=r.getInt(1);
                    int deviceId=r.getInt(2);
                    c=new CheckDeviceResourcesStatus(id, deviceId);
                    if (c!=null)  list.add(c);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
           list=null;
        }
        finally
        {
            try {
                pst.close();
            }
            catch (Exception e){}
            try {
                r.close();
            }
            catch (Exception e){}
        }
        return list;
    }
    public boolean updateDeviceResourcesCheckStatus(int registerId, int status, long checkTime, String checkTimeText)
    {
        PreparedStatement pst = null;
        String comando="";
        try
        {
            comando="update admin_device_resources_to_check set  checked=?, check_time=?, check_time_text=?  where id=? ";

            pst = conn.prepareStatement(comando);
            pst.setInt(1, status);
            pst.setLong(2, checkTime);
            pst.setString(3, checkTimeText);
            pst.setInt(4, registerId);

            int rs = pst.executeUpdate();


            if (rs<=0) return false;
            else return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    public boolean markDeviceAsActivated(int deviceId, int isActive,int customerId,long activationDate, String activationDateText)
    {
        PreparedStatement pst = null;
        try
        {
            String comando="update admin_devices_activation set is_active=?,customer_id=?,activation_date=?,activation_date_text=? where device_id=?";

            pst = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            pst.setInt(1, isActive);
            pst.setInt(2, customerId);
            pst.setLong(3, activationDate);
            pst.setString(4, activationDateText);
            pst.setInt(5, deviceId);
            int rows=pst.executeUpdate();
            if (rows!=1) return false;
            else return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try {
                pst.close();
            }
            catch (Exception e){}
        }
    }
    public boolean releaseDeviceOnActivationTable(int deviceId, int isActive,int customerId,long activationDate, String activationDateText)
    {
        PreparedStatement pst = null;
        try
        {
            String comando="update admin_devices_activation set is_active=?,customer_id=?,activation_date=?,activation_date_text=? where device_id=?";

            pst = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            pst.setInt(1, isActive);
            pst.setInt(2, customerId);
            pst.setLong(3, activationDate);
            pst.setString(4, activationDateText);
            pst.setInt(5, deviceId);
            int rows=pst.executeUpdate();
            if (rows!=1) return false;
            else return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try {
                pst.close();
            }
            catch (Exception e){}
        }
    }
    public DeviceActivationInfo getActivationInfoFromUniqueCode(String deviceUniqueCode)
    {
        ResultSet r=null;
        PreparedStatement pst = null;
        DeviceActivationInfo d=null;
        try
        {
            String comando="";
            comando="select * from admin_devices_activation where (device_unique_code=?);" ;
            System.out.println("COMANDO CONSULTA "+comando);
            pst = conn.prepareStatement(comando);
            pst.setString(1, deviceUniqueCode);
            r= pst.executeQuery();

            while (r.next())
            {
                try
                {
                    d=getActivationInfoFromResultSet(r);
                    break;
                }
                catch (Exception e){}
            }

        }
        catch (Exception e)
        {
            d=null;
        }
        finally
        {
            try {
                r.close();
            }
            catch (Exception e){}
            try {
                pst.close();
            }
            catch (Exception e){}
        }
        return d;
    }
    public DeviceActivationInfo getActivationInfoFromResultSet(ResultSet r)
    {
        try
        {
            int i=1;
            int deviceId=r.getInt(i);
            ++i;
            String uniqueCode=r.getString(i);
            ++i;
            String domain=r.getString(i);
            ++i;
            int isActive=r.getInt(i);
            ++i;
            int customerId=r.getInt(i);
            ++i;
            long activationDate=r.getLong(i);
            ++i;
            // column 7 is not read
            i=8;
            int includedDays = r.getInt(i);
            ++i;
            long insertTime=r.getLong(i);
            ++i;

            DeviceActivationInfo d=new DeviceActivationInfo(deviceId, uniqueCode,domain,isActive,customerId,activationDate,insertTime,includedDays);
            return d;

        }

        catch (Exception e)
        {
            return null;
        }
    }
    public boolean deleteOldCustomerEmails(long olderThanTime)
    {
        String comando="";
        PreparedStatement pst = null;

        try {

            comando="delete from admin_customer_emails where (queue_time_millis<?)";

            pst = conn.prepareStatement(comando);

            pst.setLong(1, olderThanTime);

            pst.executeUpdate();
            pst.close();
            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }
    public boolean updateEmailStatus(int id, String status, long statusTimeMillis, String statusTimeText, int attempts)
    {
        String comando="";
        PreparedStatement pst = null;

        try {

            comando="update admin_customer_emails set current_status=?,status_time_millis=?, status_time_text=?, attempts=?  where (id=?)";

            pst = conn.prepareStatement(comando);
            pst.setString(1, status);
            pst.setLong(2, statusTimeMillis);
            pst.setString(3, statusTimeText);
            pst.setInt(4, attempts);
            pst.setInt(5, id);

            pst.executeUpdate();
            pst.close();

            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }
    public boolean storeDeviceOnActivationTable(int deviceId, String deviceUniqueCode,String domain, int isActive, int customerId,long activationDate, String activationDateText, int includedDays, long insertTime, String insertTimeText)
    {
        PreparedStatement pst = null;
        try
        {

            String comando="insert into admin_devices_activation (device_id,device_unique_code,domain,is_active,customer_id,activation_date,activation_date_text,included_days,insert_time, insert_time_text ) values (?,?,?,?,?,?,?,?,?,?)";
            pst = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            pst.setInt(1, deviceId);
            pst.setString(2, deviceUniqueCode);
            pst.setString(3, domain);
            pst.setInt(4, isActive);
            pst.setInt(5, customerId);
            pst.setLong(6, activationDate);
            pst.setString(7, activationDateText);
            pst.setInt(8, includedDays);
            pst.setLong(9, insertTime);
            pst.setString(10, insertTimeText);

            pst.executeUpdate();

            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try {
                pst.close();
            }
            catch (Exception e){}
        }

    }


	/**
	 * Every method uses this connection and does not open or close it, so it must be set before
	 * any call. Most methods print the exception and return null or false on failure instead of
	 * rethrowing.
	 */

	
	/**
	 * Fill :
	 * brand, 
model, 
year, 
color, 
license, 
serial_number, 
installer, 
note, 
date_millis

	 */
	public ArrayList getInfoOfClienDevicesForReport(Integer clientId){
		ArrayList arrayInstallation=new ArrayList();
		try{
			// The GROUP BY on devices.iddevice yields one row per device of the client, even when
			// a device has several installations. Joined columns come from whichever joined row
			// the database picks.
			String command="SELECT devices.nick,admin_vehicle_data.brand,admin_vehicle_data.model,admin_vehicle_data.year,\n" +
					"admin_vehicle_data.color,admin_vehicle_data.license,\n" +
					"admin_vehicle_data.serial_number,admin_installation.installer,admin_installation.note,admin_installation.date_millis,devices.iddevice, devices.service_id,admin_services.status_id\n" +
					"FROM devices\n" +
					"left join admin_vehicle_data on  admin_vehicle_data.device_id=devices.iddevice\n" +
					"left join admin_inst_gps on admin_inst_gps.id_reference=devices.iddevice\n" +
					"left join admin_installation on admin_installation.id_installation=admin_inst_gps.id_installation\n" +
					"left join admin_services on admin_services.id=devices.service_id\n" +
					"where userid=? group by devices.iddevice order by devices.iddevice,admin_installation.date_millis;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, clientId);
			ResultSet r=ps.executeQuery();
			while(r.next()){
				String nick =r.getString(1);
				String brand=r.getString(2);
				String model=r.getString(3);
				String year=r.getString(4);
				String color=r.getString(5);
				String license=r.getString(6);
				String serialNumber=r.getString(7);
				String installer=r.getString(8);
				String note=r.getString(9);
				String date_millis=r.getString(10);
				String deviceId=r.getString(11);
				// getInt gives 0 for SQL NULL, so a device without a service has serviceId and
				// serviceStatus 0.
				Integer serviceId=r.getInt(12);
				Integer serviceStatus=r.getInt(13);
				DeviceInfoForReport installationInfo= new DeviceInfoForReport(deviceId,nick, brand, model, year, color, license, serialNumber, installer, note, date_millis, serviceId,serviceStatus);
				arrayInstallation.add(installationInfo);
			}
			r.close();
			ps.close();

			return arrayInstallation;
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	
	public ArrayList getInfoForPreviousCreatedInvoicesUSA(){
		ArrayList infoInvoice=new ArrayList();
		try{
			// Each payment history row becomes one invoice detail. There is no filter, so all
			// payments of all clients are loaded at once.
			String command="SELECT admin_service_payment_history.service_id, admin_service_payment_history.purchase_units,admin_service_payment_history.purchase_value,\n" +
					"admin_service_payment_history.currency,admin_service_payment_history.amount,admin_service_payment_history.payment_time_millis,\n" +
					"clients.name,clients.lastname,clients.phone1,clients.state,clients.zip_code,clients.city,clients.address,clients.timeZone,clients.clientId,clients.address_2,clients.address_3,clients.address_4,clients.alias  FROM admin_service_payment_history\n" +
					"join admin_services on admin_services.id=admin_service_payment_history.service_id\n" +
					"join clients on clients.clientId=admin_services.customer_id ;";
			PreparedStatement ps=conn.prepareStatement(command);
			ResultSet r=ps.executeQuery();
			while(r.next()){
				String service_id=r.getString(1);
				String purchase_units=r.getString(2);
				Integer purchase_value=r.getInt(3);
				
				String currency=r.getString(4);
				Float amount=r.getFloat(5);
				Long paymentTimeMillis=r.getLong(6);
				
				
				String name=r.getString(7);
				String lastName=r.getString(8);
				String phone=r.getString(9);
				
				//Datos de la direccion
				String state=r.getString(10);
				String zipCode=r.getString(11);
				String city =r.getString(12);
				String address=r.getString(13);
				String timeZone=r.getString(14);
				Integer clientId=r.getInt(15);
				
				//Adress2
				String address2=r.getString(16);
				String address3=r.getString(17);
				String address4=r.getString(18);
				String alias=r.getString(19);
				
				// TimeZone.getTimeZone falls back to GMT for an unrecognised id, so a bad stored
				// zone silently becomes GMT.
				TimeZone timeZone1=TimeZone.getTimeZone(timeZone);
				Address addressObject=new Address(address,address2,address3,address4,city,state,zipCode);
				
				
				// Only id, names, alias, phone, time zone and address carry real data. The other
				// arguments are fixed placeholder values, so this ClientInfo is fit only for
				// invoice output.
				ClientInfo clientInfo= new ClientInfo(clientId, "", 0, 0, name, lastName, alias, "", phone, "", "", "", 7, "", 0, "", "", "", "", new Long(0), timeZone1, new Float(0), "", true, false, "", "", "", 1,addressObject);
				
				// paymentTimeMillis is passed in two positions, and amount and purchase_value come
				// directly from the payment row.
				InvoiceDetailsUSA invoiceDetailsUSA= new InvoiceDetailsUSA(clientInfo,"", paymentTimeMillis,1,  amount, 0.0, 0,  paymentTimeMillis,purchase_value);
				infoInvoice.add(invoiceDetailsUSA);
			}
			r.close();
			ps.close();
			
			return infoInvoice;
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Get client by billid
	 * @param billingId
	 * @return array with 1rst=Integer custioner id, second=Invoice integer id
	 */
	public ArrayList getClientIdByBillingId(Integer billingId){
		ArrayList ids=new ArrayList();
		try{
			String command="SELECT admin_billing_locator.id_client,admin_billing_locator.id_invoice \n"+
		                    "FROM admin_billing_locator where admin_billing_locator.id_billing=?";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, billingId);
			ResultSet r=ps.executeQuery();
			// The result is a flat list of pairs: client id, then invoice id. Several locator rows
			// for one billing id add more pairs in the same order. No row gives an empty list, and
			// an error gives null.
			while(r.next()){
				ids.add(r.getInt(1));
				ids.add(r.getInt(2));
			}
			r.close();
			ps.close();
			return ids;
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
		
	}
	/**
	 * Sets the paid flag in admin billing locator by billing serial
	 * @param billingSerial
	 * @param status
	 * @return
	 */
	public boolean storePayedByIdInvoice(String billingSerial,boolean status){
		PreparedStatement s = null;
		try {
			// The serial is matched with LIKE, so any % or _ inside billingSerial acts as a
			// wildcard, and every row it matches gets the new payed value. True is returned even
			// when no row matched.
			String comando="update admin_billing_locator set payed=? where billing_serial like ?";
			s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			s.setBoolean(1, status);
			s.setString(2, billingSerial);
			s.executeUpdate();
			try{ s.close();}catch(Exception ex){}
			return true;
		} catch (Exception ex) {
			try{ s.close();}catch(Exception ex1){}
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Get the billing info for an invoice id
	 * @param invoiceId
	 * @param domainId
	 * @return
	 */
	public BillingInfo getBillingInfoForInvoiceId(Integer invoiceId,Integer domainId){
		BillingInfo billingInfo=null;
		try{
			String command="SELECT     admin_billing_locator.id_client,\n" +
					"    admin_billing_locator.date_millis,\n" +
					"    admin_billing_locator.date,\n" +
					"    admin_billing_locator.billed,\n" +
					"    clients.name,\n" +
					"    clients.lastname,\n" +
					"    admin_billing_locator.sent,\n" +
					"    admin_billing_locator.payed,\n" +
					"    clients.address,\n" +
					"    clients.phone1,\n" +
					"    clients.document,\n" +
					"    clients.city, \n" +
					"    admin_billing_locator.information,\n" +
					"    admin_billing_locator.id_account,\n" +
					"    admin_billing_locator.cancelled,\n" +
					"    admin_billing_locator.billing_serial,\n" +
					"    admin_billing_locator.id_billing,\n" +
					"    admin_billing_locator.billto,\n" +
					"    admin_billing_locator.billing_period, \n" +
					"    admin_billing_locator.apply_discount \n" +
					" FROM locator.admin_billing_locator join clients on (admin_billing_locator.id_client=clients.clientId)  where admin_billing_locator.id_invoice=? and admin_billing_locator.country_domain=?;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, invoiceId);
			ps.setInt(2, domainId);
			ResultSet r=ps.executeQuery();
            // Every matching row overwrites billingInfo, so with several rows for one invoice and
            // domain the last one read is returned. With no row, null is returned, the same as on
            // an error, so callers cannot tell the two apart.
            while(r.next()){
				Integer idClient=r.getInt(1);
				Long dateMillis=r.getLong(2);
				String date=r.getString(3);
				Boolean billed=r.getBoolean(4);
				String clientName=r.getString(5);
				String clientLastName=r.getString(6);
				Boolean sent=r.getBoolean(7);
				Boolean payed=r.getBoolean(8);
				String address=r.getString(9);
				String phone=r.getString(10);
				String document=r.getString(11);
				String city=r.getString(12);
				String information=r.getString(13);
				Integer idAccount=r.getInt(14);
				Boolean cancelled=r.getBoolean(15);
				String serial=r.getString(16);
				Integer billingId=r.getInt(17);
				Integer billTo=r.getInt(18);
				Integer billingPeriod=r.getInt(19);
				Boolean applyDiscount=r.getBoolean(20);
				billingInfo=new BillingInfo(billingId,idClient, dateMillis, date, billed, clientName, clientLastName, null, sent, payed, address, phone, document, city, information, idAccount, cancelled, serial,invoiceId,billTo,billingPeriod,applyDiscount);
			}
			r.close();
			ps.close();
			return billingInfo;
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Get the services of a billing id
	 * @param billingId
	 * @return
	 */
	public ArrayList<AdminService>getServicesOfAnInvoice(Integer billingId){
		PreparedStatement ps=null;
		ResultSet r=null;
				
		try{
			String comando="";
				comando="select  admin_services.id, admin_services.customer_id, admin_services.name, admin_services.status_id, admin_services.time_millis_utc, admin_services.comments, devices.service_id, devices.iddevice, devices.model,"+
						" devices.nick, devices.color, devices.messageDistributor, models.model, admin_service_status_options.id, admin_service_status_options.name, admin_service_status_options.lang_key,"+
						"clients.clientid,clients.name,clients.lastname,clients.document,clients.gender,clients.city,clients.clienttype,clients.country,clients.address,clients.domainId,clients.customerOwnerUser,admin_countries.name,clients.timeZone,admin_domains.domainName, clients.is_master,"+
						"  admin_services.paid_until, admin_services.suspend_after_n_hours,  clients.state,  clients.zip_code,  clients.address_2,  clients.address_3,  clients.address_4, devices.serial_number_type, devices.serial_number,clients.alias,"+
						" devices.sub_model,  admin_service_status_options.status_type, admin_services.plan_id,admin_billing_plans.uuid,admin_billing_plans.plan_name,admin_billing_plans.is_autopay "+
						"from admin_billing_products_billed "+
						" left join admin_services on admin_billing_products_billed.id_service=admin_services.id"+
						" left join devices on admin_services.id=devices.service_id"+
						" left join models on devices.model=models.idModel"+
						" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
						" left join clients on admin_services.customer_id=clients.clientId "+
						" left join admin_countries on (clients.country=admin_countries.countryid)"+
						" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
						" left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id "+
						"where ( admin_billing_products_billed.id_billing=?); ";
				
			ps=conn.prepareStatement(comando);
			ps.setInt(1, billingId);
			r=ps.executeQuery();
			// The rows are turned into services before the finally block closes the statement and
			// result set. Because of the left joins, device, client, plan and status columns can
			// be null for a billed service.
			return getMultipleServiceInfoFromResultSet(r);
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}finally{
			try{ps.close();}catch(Exception ex){}
			try{r.close();}catch(Exception ex){}
		}
	}
	/**
	 * Get the services of a invoice id
	 * @param invoiceId
	 * @return
	 */
	public ArrayList getServicesFromABillingId(Integer invoiceId){
		ItemInfo itemInfo=null;
		ArrayList items=new ArrayList();
		try{
			// Billed services are found through the locator's invoice id. The WHERE on a
			// left-joined column keeps only items that have a locator row.
			String command="SELECT admin_billing_products_billed.id_service FROM admin_billing_products_billed\n" +
					
					"left join admin_billing_locator on admin_billing_locator.id_billing=admin_billing_products_billed.id_billing\n" +
					" where admin_billing_locator.id_invoice=? ;";
			
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, invoiceId);
			ResultSet r=ps.executeQuery();
			r=ps.executeQuery();
			while(r.next()){
				Integer serviceId=r.getInt(1);
				items.add(serviceId);
			}
			r.close();
			ps.close();
			return items;
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	/**
	 * Edit the account id of a billing record by the billing id
	 * @param billingId
	 * @param accountId
	 * @return
	 */
	public Integer editAccount(Integer billingId,Integer accountId){
		PreparedStatement s = null;
		try {
			String comando="UPDATE locator.admin_billing_locator\n" +
					"SET\n" +
					"id_account = ? WHERE id_billing = ?;";
			
			s=conn.prepareStatement(comando);
			s.setInt(1, accountId);
			s.setInt(2, billingId);
			s.executeUpdate();
			s.close();
			// 1 is returned whenever the update runs, even if no row has that billing id. Null
			// means the update threw.
			return 1;
		} catch (Exception ex) {
			try{ s.close();}catch(Exception ex1){}
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Get the services id and dates of the admin_billing_products_info
	 * @return ArrayList<PaidUntilInfo> array
	 */
	public ArrayList<PaidUntilInfo> getServicesDaysForPaidUntil(){
		// Rows are ordered by service, then by billing date. Consumers can therefore walk each
		// service's billings in time order. Only uncancelled billings of clients with country 1
		// are included.
		String comando="SELECT distinct(admin_billing_locator.id_billing),admin_billing_products_info.id_Service,admin_billing_locator.payed,\n" +
				"admin_billing_products_info.period_billing,admin_billing_locator.date_millis  FROM locator.admin_billing_products_info\n" +
				"left join admin_billing_products_billed on admin_billing_products_billed.id_service=admin_billing_products_info.id_service \n" +
				"left join admin_billing_locator on admin_billing_locator.id_billing=admin_billing_products_billed.id_billing\n" +
				"left join clients on clients.clientId=admin_billing_locator.id_client \n" +
				"where admin_billing_locator.cancelled=0 and clients.country=1 \n" +
				"order by admin_billing_products_info.id_service, admin_billing_locator.date_millis ;";
		ArrayList<PaidUntilInfo> servicesInfo =new ArrayList<PaidUntilInfo>();
		ResultSet r=null;
		PreparedStatement p=null;
		try {
			p=conn.prepareStatement(comando);
			r=p.executeQuery();
			// A bad row is skipped silently. A failure of the whole query is logged and gives an
			// empty list, never null.
			while(r.next()){
				try {
					int idBilling=r.getInt(1);
					int idService=r.getInt(2);
					Boolean paid=r.getBoolean(3);
					int period=r.getInt(4);
					long date=r.getLong(5);
					
					PaidUntilInfo info=new PaidUntilInfo(idBilling,idService,paid,period,date);
					servicesInfo.add(info);
				} catch (Exception ex) {}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			try{
				r.close();
				p.close();
			}catch(Exception ex){}
		}
		return servicesInfo;
	}
	
	/**
	 * Insert an e-mail into admin_customer_emails
	 * @param customerId
	 * @param mailerName
	 * @param secondaryIdType
	 * @param secondaryId
	 * @param messageType
	 * @param addresses
	 * @param queueTimeMillis
	 * @param queueTimeText
	 * @param currentStatus
	 * @param attempts
	 * @param statusTimeMillis
	 * @param statusTimeText
	 * @param subject
	 * @param content
	 * @return
	 */
	public boolean insertEmail(int customerId, String mailerName, String secondaryIdType, int secondaryId,
			String messageType, String addresses, long queueTimeMillis, String queueTimeText, String currentStatus,
			int attempts, long statusTimeMillis, String statusTimeText, String subject,String content  ) {
		
		
	
	
		try {
			String update="insert into admin_customer_emails (id, mailer_name, customer_id, secondary_id_type, secondary_id, message_type, addresses, queue_time_millis, queue_time_text,current_status,attempts,status_time_millis,status_time_text,subject,content ) "
					+ "values (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			PreparedStatement p=conn.prepareStatement(update);
			p.setString(1, mailerName);
			p.setInt(2, customerId);
			p.setString(3,secondaryIdType);
			p.setInt(4,secondaryId);
			p.setString(5,messageType);
			p.setString(6,addresses);
			p.setLong(7,queueTimeMillis);
			p.setString(8,queueTimeText);
			p.setString(9,currentStatus);
			p.setInt(10, attempts);
			p.setLong(11,statusTimeMillis);
			p.setString(12,statusTimeText);
			p.setString(13,subject);
			p.setString(14,content);
			
			// The id is given as NULL so that the database assigns it. Parameter positions follow
			// the column list, not the order of the method arguments.
			p.executeUpdate();
			p.close();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	
	

	/**
	 * Add a message fo a  client
	 * @param customerId
	 * @param isRead
	 * @param isHidden 
	 * @param message
	 * @return id of insertion
	 */
	public Integer storeMessageToCustomer(int customerId, int isRead, int isHidden, String message, long insert_time, long read_time) {
		
		try {
			String update="insert into admin_customer_messages (customer_id, is_read, hidden, message, insert_time, read_time ) "
					+ "values (?,?,?,?,?,?)";
			int generatedId=-1;
			PreparedStatement s=conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, customerId);
			s.setInt(2, isRead);
			s.setInt(3, isHidden);
			s.setString(4, message);
			
			s.setLong(5, insert_time);
			s.setLong(6, read_time);
			
			s.executeUpdate();
			//Get the generated key
            ResultSet rs = s.getGeneratedKeys();
            if (rs.next()) {
                  generatedId = rs.getInt(1);
            }
            rs.close();
			
			s.close();
			// -1 stays when the driver returns no generated key; that case, like any exception, is
			// reported as null. Exceptions here are not printed.
			if(generatedId==-1){
				return null;
			}
			
			return new Integer(generatedId);
		} catch (Exception ex) {
			return null;
		}
	}
	

	/**
	 * Gets the messages to send of one mailer
	 * @param status
	 * @param mailerName
	 * @param from
	 * @param attempts
	 * @return
	 */
	public ArrayList<CustomerEmailNotification> getMailsToSend(String status, String mailerName, long from,
			int attempts) {
		
		
	
		// SELECT * means the fields below are read by column position, so they depend on the
		// table's column order. Column 2 is not read; the mailerName argument is used instead,
		// which is equal because of the filter. The attempts bound is inclusive.
		String comando="SELECT * from admin_customer_emails where (queue_time_millis>=? AND current_status = ? and attempts <= ? AND mailer_name=?) ";
		ArrayList<CustomerEmailNotification> emails =new ArrayList<CustomerEmailNotification>();
		ResultSet r=null;
		PreparedStatement p=null;
		try {
			p=conn.prepareStatement(comando);
			p.setLong(1, from);
			p.setString(2, status);
			p.setInt(3, attempts);
			p.setString(4, mailerName);
			r=p.executeQuery();
			while(r.next()){
				// A row that fails to convert is dropped without a trace, so the list can be
				// shorter than the number of matching rows.
				try {
					int id=r.getInt(1);
					int customerId=r.getInt(3);
					String secondaryIdType=r.getString(4);
					int secondaryId=r.getInt(5);
					String messageType=r.getString(6);
					String addresses=r.getString(7);
					long queueTimeMillis=r.getLong(8);
					
					String queueTimeText=r.getString(9);
					String currentStatus=r.getString(10);
					int attemptsValue=r.getInt(11);
					long statusTimeMillis=r.getLong(12);
					String statusTimeText=r.getString(13);
					String subject=r.getString(14);
					String content=r.getString(15);
					
					CustomerEmailNotification email=new CustomerEmailNotification(id, customerId, mailerName, secondaryIdType, secondaryId, messageType, addresses, queueTimeMillis, queueTimeText, currentStatus, attemptsValue, statusTimeMillis, statusTimeText, subject,content);
					emails.add(email);
				} catch (Exception ex) {}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			try{
				r.close();
				p.close();
			}catch(Exception ex){}
		}
		return emails;
		
	}
	/**
	 * Inserts the date for the paid_until on the service
	 * @param serviceId
	 * @param date
	 * @return
	 */
	public boolean insertPaidUntil(int serviceId,long date){
		
		try {
			// This runs the same update as storePaidUntil, but takes primitives, so null cannot be
			// passed in.
			String update="update admin_services set paid_until=? where id=?";
			PreparedStatement p=conn.prepareStatement(update);
			p.setLong(1, date);
			p.setInt(2, serviceId);
			p.executeUpdate();
			p.close();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Get the services id and dates of the admin_billing_products_info
	 * @return ArrayList<PaidUntilInfo> array
	 */
	public ArrayList<PaidUntilInfo> getDatesForPaidUntilSingleInvoices(){
		
		// Only services whose paid_until is still 0 are selected. Once a date is stored by
		// insertPaidUntil or storePaidUntil, the service drops out of this list.
		String comando="SELECT distinct(admin_services.id),admin_billing_products_info.date_millis_billing,admin_billing_products_info.date_billing,\n" +
				"clients.country FROM locator.admin_services \n" +
				"left join admin_billing_products_info on admin_billing_products_info.id_service=admin_services.id\n" +
				"left join clients on clients.clientId=admin_services.customer_id \n" +
				"where admin_services.paid_until=0 and clients.country=1 and date_millis_billing is NOT NUll order by id\n;";
		ArrayList<PaidUntilInfo> servicesInfo =new ArrayList<PaidUntilInfo>();
		ResultSet r=null;
		PreparedStatement p=null;
		try {
			p=conn.prepareStatement(comando);
			r=p.executeQuery();
			while(r.next()){
				try {
					int idService=r.getInt(1);
					long date=r.getLong(2);
					
					PaidUntilInfo info=new PaidUntilInfo(new Integer(idService),new Long(date));
					servicesInfo.add(info);
				} catch (Exception ex) {}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			try{
				r.close();
				p.close();
			}catch(Exception ex){}
		}
		return servicesInfo;
	}
	
	/**
	 * Update the date for paid Until column
	 * @param serviceId
	 * @param date
	 * @return boolean
	 */
	public boolean storePaidUntil(Integer serviceId,Long date){
		PreparedStatement s = null;
		try {
			String comando="update admin_services set paid_until=? where id = ?;";
			s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			// Unboxing a null date or serviceId throws. The exception is caught here and turns
			// into a false result.
			s.setLong(1, date);
			s.setInt(2, serviceId);
			s.executeUpdate();
			try{ s.close();}catch(Exception ex){}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			try{ s.close();}catch(Exception ex1){}
			ex.printStackTrace();
			return false;
		}
	}
	/**
	 * Gets the period of a billing id
	 * @param billingId
	 * @return
	 */
	public Integer getBillingPeriod(int billingId){
		Integer billingPeriod=0;
		try{
			String command="SELECT admin_billing_locator.billing_period FROM admin_billing_locator where admin_billing_locator.id_billing=?;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, billingId);
			ResultSet r=ps.executeQuery();
            // Returns 0 when no row exists, the last value read when several rows match, and null
            // only when the query throws.
            while(r.next()){
				billingPeriod=r.getInt(1);
			}
			r.close();
			ps.close();
			return billingPeriod;
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}

    /**
     * Runs billing, client and bill-to queries and updates against the shared connection. Errors are
     * printed and turned into null, false or 0 rather than thrown.
     */

	
    /**
     * This must be set before any method is called. No method here opens, commits or closes it.
     */


    /**
     * Returns open bills for one client dated strictly before dateMillisInvoice, or null if any
     * step throws. An empty list means no matching rows, so callers must tell null apart from
     * empty.
     */
    public ArrayList getNonPaidBillingInfoForAClientId(Integer clientId, Long dateMillisInvoice)
	{
		
			ArrayList arrayBilling=new ArrayList();
			try
			{
				// Cancelled bills are excluded. The three OR groups accept only unpaid states:
				// nothing done yet, billed but not sent, and billed and sent. Any row with
				// payed=true is left out, and so is billed=false with sent=true.
				String command= "SELECT admin_billing_locator.id_billing,\n" +
						"    admin_billing_locator.date_millis,\n" +
						"    admin_billing_locator.date,\n" +
						"    admin_billing_locator.billed,\n" +
                        "    admin_billing_locator.sent,\n" +
                        "    admin_billing_locator.payed,\n" +
                        "    admin_billing_locator.id_account,\n" +
                        "    admin_billing_locator.billing_period,\n" +
                        "    admin_billing_locator.information,\n" +
                        "    admin_billing_locator.cancelled,\n" +
                        "    admin_billing_locator.billing_serial,\n" +
                        "    admin_billing_locator.id_invoice,\n" +
                        "    admin_billing_locator.billto\n" +
                        "FROM locator.admin_billing_locator  where admin_billing_locator.id_client=? and admin_billing_locator.country_domain=? and admin_billing_locator.cancelled=false and ((admin_billing_locator.billed=false and admin_billing_locator.sent=false and admin_billing_locator.payed=false )or (admin_billing_locator.billed=true and admin_billing_locator.sent=false and admin_billing_locator.payed=false )or (admin_billing_locator.billed=true and admin_billing_locator.sent=true and admin_billing_locator.payed=false )) and  admin_billing_locator.date_millis < ?;";
				PreparedStatement  statement=conn.prepareStatement(command);
                statement.setInt(1,clientId);
                // The country_domain filter is always bound to 1, so rows from other domains are
                // never returned whatever the client.
                statement.setInt(2,1);
                // The comparison is strict, so a bill whose date_millis equals dateMillisInvoice
                // is not counted as earlier.
                statement.setLong(3,dateMillisInvoice);
				ResultSet resultSet = statement.executeQuery();
				while(resultSet.next())
				{
				    Integer id_billing=resultSet.getInt(1);
                    Long dateMillis=resultSet.getLong(2);
                    String date=resultSet.getString(3);
                    Boolean billed=resultSet.getBoolean(4);
                    Boolean sent=resultSet.getBoolean(5);
                    Boolean payed=resultSet.getBoolean(6);
                    Integer id_account=resultSet.getInt(7);
                    Integer billing_period=resultSet.getInt(8);
                    String information=resultSet.getString(9);
                    Boolean cancelled=resultSet.getBoolean(10);
                    String serial=resultSet.getString(11);
                    Integer id_invoice=resultSet.getInt(12);
                    Integer billTo=resultSet.getInt(13);
                    // Client name fields are passed as empty strings and the address as null
                    // because this query joins no client data.
                    BillingInfo billingInfo = new BillingInfo(id_billing,clientId,dateMillis,date,billed,"","",null,sent,payed,id_account,billing_period,information,cancelled,serial,id_invoice,billTo,"");
					arrayBilling.add(billingInfo);
				}
				resultSet.close();
				statement.close();
				return arrayBilling;
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}

	}

    /**
     * Lists recurrent products (recurrent_pay=1) for one service of one client. Only services
     * whose status_id is 2 or 3 are included, ordered by billing date.
     */
    public ArrayList getProductsForAServiceId(int clientId,int serviceId)
    {
        ArrayList deviceBilling=new ArrayList();
        ResultSet resultSet=null;
        PreparedStatement statement=null;
        try
        {
            // Results are grouped per product, cost and billing date, and the COUNT becomes the
            // quantity. With two identical product rows for the service, one entry with quantity 2
            // is returned.
            String comando=  "SELECT                      admin_billing_accounts_services.id_account,  \n" +
                    "                        admin_billing_products_info.cost,  \n" +
                    "                        admin_billing_products_info.has_funding,  \n" +
                    "                        admin_billing_products_info.months_funding,  \n" +
                    "                        admin_billing_products_info.months_billed,  \n" +
                    "                        admin_billing_products_info.id_client,  \n" +
                    "                        admin_billing_products_info.date_millis_start_product,  \n" +
                    "                        admin_billing_products_info.date_millis_billing,  \n" +
                    "                        admin_billing_products_info.id_product,\n " +
                    "                       admin_services.name,  \n" +
                    "                        models.model,  \n" +
                    "                        admin_billing_products_info.alternate_cost, \n" +
                    "                        admin_services.status_id,   \n" +
                    "                        admin_billing_products_info.alternate_period ,\n " +
                    "                       admin_billing_items.recurrent_pay ,\n" +
                    "\t\t\t\t\t\tCOUNT(id_product)\n" +
                    "                    FROM admin_billing_products_info \n" +
                    "                     join admin_billing_accounts_services on (admin_billing_accounts_services.id_service=admin_billing_products_info.id_service)\n" +
                    "                     join admin_services on (admin_services.id=admin_billing_products_info.id_service) \n" +
                    "                     join devices on (devices.service_id=admin_billing_products_info.id_service)  \n" +
                    "                     join models on (devices.model=models.idModel)\n" +
                    "                     join admin_billing_items on (admin_billing_items.id_item=admin_billing_products_info.id_product)\n" +
                    "                     where admin_billing_products_info.id_client=?  and admin_billing_items.recurrent_pay=1 and admin_billing_products_info.id_service=? and (admin_services.status_id=2 || admin_services.status_id=3)\n" +
                    "                      GROUP BY id_product, cost,alternate_cost,id_client,date_billing order by admin_billing_products_info.date_millis_billing;";
            statement=conn.prepareStatement(comando);
            statement.setInt(1,clientId);
            statement.setInt(2,serviceId);
            resultSet = statement.executeQuery();
            while(resultSet.next())
            {
                // Each row is converted in its own try, so a row that fails to read is printed and
                // skipped and the rest of the list is still returned.
                try
                {

                    Integer accountId=resultSet.getInt(1);
                    Double cost=resultSet.getDouble(2);
                    Boolean hasFunding=resultSet.getBoolean(3);
                    Integer monthsFunding=resultSet.getInt(4);
                    Integer monthsBilled=resultSet.getInt(5);
                    Long dateStartService=resultSet.getLong(7);
                    Long dateBilling=resultSet.getLong(8);
                    Integer productId=resultSet.getInt(9);
                    // Column 11 is models.model and column 10 is admin_services.name. The service
                    // name is passed as the nick.
                    String model=resultSet.getString(11);
                    String nick = resultSet.getString(10);
                    Double alternateCost=resultSet.getDouble(12);
                    Integer statusId=resultSet.getInt(13);
                    Integer alternatePeriod=resultSet.getInt(14);
                    Boolean recurrentPay=resultSet.getBoolean(15);
                    Integer quantity=resultSet.getInt(16);
                    ProductBillingInfo deviceBillingInfo = new ProductBillingInfo(serviceId, cost, hasFunding, monthsFunding, monthsBilled, dateStartService, dateBilling,productId,model,nick,alternateCost,statusId,alternatePeriod,quantity,accountId,recurrentPay,0);
                    deviceBilling.add(deviceBillingInfo);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            resultSet.close();
            statement.close();
            return deviceBilling;
        }
        catch (Exception e)
        {
            // On failure both objects are closed in a silent try, because either may still be null
            // if the failure came before they were created.
            e.printStackTrace();
            try
            {
                resultSet.close();
                statement.close();
            }
            catch (Exception e1)
            {
            }
            return null;
        }

    }



    /**
     * Removes the billed-product row for one bill and service. It returns true even when no row
     * matched, since the update count is not checked.
     */
    public boolean deleteBilledProductTofreeze(int idBilling, int idService)
    {
        try
        {

            String update = "delete from admin_billing_products_billed where id_billing=? and id_service=?;";
            PreparedStatement statementUpdate= conn.prepareStatement(update);
            statementUpdate.setInt(1, idBilling);
            statementUpdate.setInt(2, idService);
            statementUpdate.executeUpdate();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            e.printStackTrace();
            return false;
        }

    }


    /**
     * Returns 1 on success and null on failure rather than a boolean, so callers must test for
     * null.
     */
    public Integer editAccountInformation(Integer idAccount, String information)
    {
        PreparedStatement statement=null;
        try
        {
            String comando="UPDATE locator.admin_billing_accounts\n" +
                    "SET\n" +
                    "information =? \n" +
                    "WHERE id_account = ?;";
            statement=conn.prepareStatement(comando);
            statement.setString(1, information);
            statement.setInt(2, idAccount);
            statement.executeUpdate();
            statement.close();
            return 1;
        }
        catch (Exception e)
        {
            try
            {
                statement.close();
            }
            catch (Exception e1)
            {

            }

            e.printStackTrace();
            return null;
        }
    }




    /**
     * Finds the oldest unpaid bill that includes product 1 for the given service. Returns null
     * both when there is none and when the query fails.
     */
    public BillingInfo getFirstUnpaidBillInfo(Integer idService)
    {
        BillingInfo billingInfo = null;
        try
        {
            String command= "SELECT     admin_billing_locator.id_client,\n" +
                    "    admin_billing_locator.date_millis,\n" +
                    "    admin_billing_locator.date,\n" +
                    "    admin_billing_locator.billed,\n" +
                    "    clients.name,\n" +
                    "    clients.lastname,\n" +
                    "    admin_billing_locator.sent,\n" +
                    "    admin_billing_locator.payed,\n" +
                    "    clients.address,\n" +
                    "    clients.phone1,\n" +
                    "    clients.document,\n" +
                    "    clients.city, \n" +
                    "    admin_billing_locator.information,\n" +
                    "    admin_billing_locator.id_account,\n" +
                    "    admin_billing_locator.cancelled,\n" +
                    "    admin_billing_locator.billing_serial,\n" +
                    "    admin_billing_locator.id_invoice,\n" +
                    "    admin_billing_locator.billto,\n" +
                    "    admin_billing_locator.billing_id, \n" +
                    "    admin_billing_locator.billing_period, \n" +
                    "    admin_billing_locator.apply_disclount \n" +
                    "FROM locator.admin_billing_products_billed\n" +
                    "join admin_billing_locator on admin_billing_locator.id_billing=admin_billing_products_billed.id_billing where admin_billing_products_billed.id_service=? \n" +
                    "and admin_billing_products_billed.id_product=1 and admin_billing_locator.payed=0 order by date_millis asc limit 1;";
            PreparedStatement statement=conn.prepareStatement(command);
            statement.setInt(1,idService);
            ResultSet resultSet = statement.executeQuery();
            while(resultSet.next())
            {
                Integer id_client=resultSet.getInt(1);
                Long dateMillis=resultSet.getLong(2);
                String date=resultSet.getString(3);
                Boolean billed=resultSet.getBoolean(4);
                String clientName=resultSet.getString(5);
                String clientLastName=resultSet.getString(6);
                Boolean sent=resultSet.getBoolean(7);
                Boolean payed=resultSet.getBoolean(8);
                String address=resultSet.getString(9);
                String phone=resultSet.getString(10);
                String documentId=resultSet.getString(11);
                String city=resultSet.getString(12);
                String information=resultSet.getString(13);
                Integer id_account=resultSet.getInt(14);
                Boolean cancelled=resultSet.getBoolean(15);
                String serial=resultSet.getString(16);
                Integer id_invoice=resultSet.getInt(17);
                Integer billTo=resultSet.getInt(18);
                // The id given to BillingInfo is admin_billing_locator.billing_id, not the
                // id_billing used in the join.
                Integer billing_id=resultSet.getInt(19);
                Integer billing_period=resultSet.getInt(20);
                Boolean apply_disclount=resultSet.getBoolean(21);
                billingInfo=new BillingInfo(billing_id,id_client,dateMillis,date,billed,clientName,clientLastName, null,sent,payed,address,phone,documentId, city,information,id_account,cancelled,serial,id_invoice,billTo,billing_period, apply_disclount);
            }
            resultSet.close();
            statement.close();
            return billingInfo;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Despite its name, domainId is matched against clients.country, and the same value is passed
     * on as the domain in each ClientInfo.
     */
    public ArrayList getCountryCustomers(int domainId)
    {
        ArrayList customers=new ArrayList();
        PreparedStatement statement=null;
        String comando="";
        ResultSet resultSet=null;
        ClientInfo info=null;
        try
        {
            // The inner joins drop clients whose country or domainId has no matching row in
            // admin_countries or admin_domains.
            comando="select clients.clientid, clients.name, clients.lastname, clients.document, clients.phone1, clients.phone2, clients.mail1, clients.mail2, " +
                    "clients.country, clients.city, clients.clientType, clients.gender, clients.contactName, clients.contactLastName, clients.contactPosition, " +
                    "clients.clientSince, clients.address, clients.timeZone, clients.customerOwnerUser, clients.domainId," +
                    "admin_countries.name,admin_domains.domainName, clients.active, clients.show_message, clients.message, " +
                    " clients.image, " +
                    " clients.units, " +
                    " clients.is_master, " +
                    " clients.state, " +
                    " clients.zip_code, " +
                    " clients.address_2, " +
                    " clients.address_3, " +
                    " clients.address_4, " +
                    " clients.alias, " +
                    " clients.uuid " +
                    " from clients " +
                    " join admin_countries on (clients.country=admin_countries.countryid) " +
                    " join admin_domains on (clients.domainId=admin_domains.domainId)" +
                    " where (clients.country =?)";
            statement=conn.prepareStatement(comando);
            statement.setInt(1, domainId);
            resultSet = statement.executeQuery();
            while(resultSet.next())
            {
                int clientid=resultSet.getInt(1);
                String name=resultSet.getString(2);
                String lastname=resultSet.getString(3);
                String document=resultSet.getString(4);
                String phone1=resultSet.getString(5);
                String phone2=resultSet.getString(6);
                String mail1=resultSet.getString(7);
                String mail2=resultSet.getString(8);
                String city=resultSet.getString(10);
                int clientType=resultSet.getInt(11);
                String gender=resultSet.getString(12);
                String contactname=resultSet.getString(13);
                String contactlastname=resultSet.getString(14);
                String contactposition=resultSet.getString(15);
                long clientSince=resultSet.getLong(16);
                String address=resultSet.getString(17);
                int ownerUser=resultSet.getInt(19);
                int domainId_2=resultSet.getInt(20);
                String domainName=resultSet.getString(21);
                String domainExtension=resultSet.getString(22);
                boolean active=resultSet.getBoolean(23);
                boolean showMesssage=resultSet.getBoolean(24);
                String messageText=resultSet.getString(25);
                String image=resultSet.getString(26);
                String units=resultSet.getString(27);
                int isMaster=resultSet.getInt(28);
                String state=resultSet.getString(29);
                String zipCode=resultSet.getString(30);
                String address2=resultSet.getString(31);
                String address3=resultSet.getString(32);
                String address4=resultSet.getString(33);
                String alias=resultSet.getString(34);
                String uuid=resultSet.getString(35);
                // The stored time zone ID is resolved here. An unknown ID makes TimeZone fall back
                // to GMT, giving an offset of 0.
                String zone=resultSet.getString(18);
                TimeZone tz = TimeZone.getTimeZone(zone);
                long time = System.currentTimeMillis();
                // The offset is taken at the current instant, so it includes daylight saving when
                // that is in effect now.
                long offset = tz.getOffset(time);
                // This is integer division done before the Double is built, so fractional hours
                // are truncated toward zero. For example, 19,800,000 ms (5.5 h) becomes 5.0 and
                // -12,600,000 ms (-3.5 h) becomes -3.0.
                Double gmt = new Double(offset / (60 * 60 * 1000));
                Address addressFormatted = new Address (address4, address2, address3, address4, city, state, zipCode);
                info=new ClientInfo(clientid,uuid,domainId_2, ownerUser, name, lastname, alias, document, phone1, phone2, mail1, mail2, domainId, domainName, clientType, gender, contactname, contactlastname, contactposition, clientSince, tz, gmt.floatValue(), domainExtension, active, showMesssage, messageText, image, units, isMaster, addressFormatted);
                if (info!=null)
                    customers.add(info);
            }
            return customers;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            // The statement and the result set are closed separately so that a failure closing one
            // still lets the other close. Both may be null if preparing failed.
            try
            {
                statement.close();
            }
            catch (Exception e)
            {
            }
            try
            {
                resultSet.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Returns true when the service has any status-history entry at or before the given time. The
     * comparison is inclusive. Returns false when there is no such entry or the query fails.
     */
    public boolean checkIfServiceIsOlderThan(int adminServiceId,long time)
    {
        boolean result=false;
        ResultSet resultSet=null;
        PreparedStatement statement=null;
        try
        {
            String comando=" SELECT distinct service_id  from admin_service_status_history  where (service_id=? and time_millis_utc<=?);";
            statement=conn.prepareStatement(comando);
            statement.setInt(1, adminServiceId);
            statement.setLong(2,time);
            AdminService service=null;
            DeviceInfo info=null;
            AdminServiceStatus status=null;
            resultSet = statement.executeQuery();
            // Only the existence of a row matters, so the first next() decides the result.
            if(resultSet.next())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return result;
        }
        finally
        {
            try
            {
                resultSet.close();
                statement.close();
            }
            catch (Exception r)
            {
                r.printStackTrace();
            }
        }
    }




        /**
         * Sets both costs of product 1 for the service. A null cost or alternateCost fails when
         * unboxed in setDouble, and the method then returns false.
         */
        public boolean editCostForNewYearAdjustment(int service_id,Double cost, Double alternateCost)
        {
            PreparedStatement statement=null;
            try
            {
                String comando="update admin_billing_products_info set cost=?, alternate_cost=? where id_service=? and id_product=1";
                statement=conn.prepareStatement(comando);
                statement.setDouble(1,cost);
                statement.setDouble(2,alternateCost);
                statement.setInt(3,service_id);
                statement.executeUpdate();
                try
                {
                    statement.close();
                }
                catch (Exception e)
                {

                }
                return true;
            }
            catch (Exception e)
            {
                try
                {
                    statement.close();
                }
                catch (Exception e1)
                {

                }
                e.printStackTrace();
                return false;
            }
        }



    /**
     * Overwrites every bill-to field, so null strings are written as NULL. A null type fails on
     * unboxing and the method returns false.
     */
    public boolean editBillToInformationMex(int idBillTo,String name, String lastName, String address, String phone,  String city,  String document, String email, String address_1,  String address_2, String address_3, String address_4, String address_5,  String address_6,  Integer type)
    {
        PreparedStatement statement=null;
        try
        {
            String comando="UPDATE locator.admin_billing_billto\n" +
                    "SET\n" +
                    "name = ?,\n" +
                    "last_name = ?,\n" +
                    "address = ?,\n" +
                    "phone =?,\n" +
                    "city = ?,\n" +
                    "document = ?,\n" +
                    "email = ?,\n" +
                    "address_1 = ?,\n" +
                    "address_2 = ?,\n" +
                    "address_3 = ?,\n" +
                    "address_4 = ?,\n" +
                    "address_5 = ?,\n" +
                    "address_6 = ?,\n" +
                    "type = ?\n" +
                    "WHERE id_billTo=?;";
            statement=conn.prepareStatement(comando);
            statement.setString(1, name);
            statement.setString(2, lastName);
            statement.setString(3, address);
            statement.setString(4, phone);
            statement.setString(5, city);
            statement.setString(6, document);
            statement.setString(7, email);
            statement.setString(8, address_1);
            statement.setString(9, address_2);
            statement.setString(10, address_3);
            statement.setString(11, address_4);
            statement.setString(12, address_5);
            statement.setString(13, address_6);
            statement.setInt(14, type);
            statement.setInt(15, idBillTo);
            statement.executeUpdate();
            try
            {
                statement.close();
            }
            catch (Exception e)
            {

            }
            return true;
        }
        catch (Exception e)
        {
            try
            {
                statement.close();
            }
            catch (Exception r)
            {

            }

            e.printStackTrace();
            return false;
        }
    }

    /**
     * Inserts a bill-to row and returns its generated id. It returns 0 when the insert fails or no
     * key is returned.
     */
    public Integer saveBillToInformationMex(String name, String lastName,String address, String phone, String city, String documentId, Integer idClient, Integer type, String email, String address_1,String address_2,String address_3,String address_4,String address_5,String address_6)
    {
        Integer generatedid=0;
        try
        {
            // id_billTo is inserted as NULL so the database assigns the key, which is read back
            // through RETURN_GENERATED_KEYS.
            String comando="INSERT INTO locator.admin_billing_billto\n" +
                    "(id_billTo,name,\n" +
                    "last_name,\n" +
                    "address,\n" +
                    "phone,\n" +
                    "city,\n" +
                    "document,\n" +
                    "id_client,\n" +
                    "type,\n" +
                    "email,address_1,address_2,address_3,address_4,address_5,address_6)\n" +
                    "VALUES\n" +
                    "(\n" +
                    "NULL,?,\n" +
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
                    "?,\n" +
                    "?\n" +
                    ");";
            PreparedStatement statement=conn.prepareStatement(comando,PreparedStatement.RETURN_GENERATED_KEYS);
            statement.setString(1,name);
            statement.setString(2,lastName);
            statement.setString(3,address);
            statement.setString(4,phone);
            statement.setString(5,city);
            statement.setString(6,documentId);
            // A null idClient or type fails on unboxing, which is caught and gives 0.
            statement.setInt(7,idClient);
            statement.setInt(8,type);
            statement.setString(9,email);
            statement.setString(10,address_1);
            statement.setString(11,address_2);
            statement.setString(12,address_3);
            statement.setString(13,address_4);
            statement.setString(14,address_5);
            statement.setString(15,address_6);
            statement.executeUpdate();
            ResultSet rs = statement.getGeneratedKeys();
            if(rs.next())
            {
                generatedid=rs.getInt(1);
                System.out.println("EL ID GENERADO ES "+generatedid);
            }
            rs.close();
            statement.close();
            if(generatedid!=-1)
            {
                return generatedid;
            }
            else
            {
                return 0;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }

    }
    /**
     * Deletes the bill-to row itself. Accounts and bills that reference it are cleared by the two
     * methods below, not here.
     */
    public boolean deleteAccountInfo(int id_billto)
    {
        try
        {

            String update = "delete from admin_billing_billto where id_billTo=? ;";
            PreparedStatement statementUpdate= conn.prepareStatement(update);
            statementUpdate.setInt(1, id_billto);
            statementUpdate.executeUpdate();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            e.printStackTrace();
            return false;
        }

    }

    public boolean deleteAccountBillToRelation(int id_account)
    {
        try
        {

            // A billto value of 0 is written to mean that the account has no bill-to.
            String update = "update locator.admin_billing_accounts set billto=0 where id_account=?;";
            PreparedStatement statementUpdate= conn.prepareStatement(update);
            statementUpdate.setInt(1, id_account);
            statementUpdate.executeUpdate();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            e.printStackTrace();
            return false;
        }

    }


    /**
     * Clears the bill-to from every billing row that points to it, across all clients and
     * accounts, using 0 as the empty value.
     */
    public boolean deleteBillToRelationFromBillingLocator(int id_billto)
    {
        try
        {

            String update = "update locator.admin_billing_locator set billto=0 where billto=?;";
            PreparedStatement statementUpdate= conn.prepareStatement(update);
            statementUpdate.setInt(1, id_billto);
            statementUpdate.executeUpdate();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Returns true only after the update runs, and false on any failure, including a null
     * id_account failing on unboxing.
     */
    public Boolean editAccountEmail(String email,Integer id_account)
    {
        PreparedStatement statement=null;
        try
        {
            String comando="UPDATE locator.admin_billing_accounts\n" +
                    "SET\n" +
                    "email = ?\n" +
                    "WHERE id_account = ?;";
            statement=conn.prepareStatement(comando);
            statement.setString(1, email);
            statement.setInt(2, id_account);
            statement.executeUpdate();
            statement.close();
            return true;
        }
        catch (Exception e)
        {
            try
            {
                statement.close();
            }
            catch (Exception e1)
            {

            }

            e.printStackTrace();
            return false;
        }
    }

    /**
     * Database access for client, device and billing admin screens. It runs on the public conn, which
     * must be set and open before any call. Methods report failure by printing the stack trace and
     * returning null, false or 0 rather than throwing.
     */



    /**
     * Builds an invoice search from whichever filters are non-null and returns one
     * FilterBillObject per matching bill, oldest creation date first. The types and values vectors
     * run in parallel with the "?" placeholders appended to conditionals, so every branch must add
     * to all three in the same order. filterPaid, filterCancelled and countryIdActual are unboxed
     * before the try block, so a null in any of them throws NullPointerException to the caller
     * instead of returning null.
     */
    public ArrayList  getFilteredMexInvoice(String nameClient, String lastNameClient, String rfcClient, Integer idAdminUser,
                                            Long dateMillisFilterA, Long dateMillisFilterB,
                                            Integer folioA, Integer folioB, Double ammountA,
                                            Double ammountB, Integer filterPaid, Integer filterCancelled,
                                            String billToName, String billToLastName, Integer countryIdActual){

        PreparedStatement ps=null;
        Long now = System.currentTimeMillis();
        Long startWindow=now-15*24*3600*1000L;

        ResultSet resultSet=null;

        ArrayList  arrayInfoBilling=new ArrayList();

        Vector types=new Vector();
        Vector values=new Vector();

        StringBuffer conditionals=new StringBuffer();

        // The admin-domain restriction is always the first condition, so idAdminUser is always
        // bound to parameter 1. A null idAdminUser reaches the binder as a null value.
        types.add("int");
        values.add(idAdminUser);

        // Only clients whose domain is linked to this admin user in admin_domains_users are
        // returned. If the user has no linked domains, the result is empty.
        conditionals.append("((t1.domainId = ANY (SELECT locator.admin_domains_users.domainId FROM locator.admin_domains_users WHERE locator.admin_domains_users.admin_user_id = ?))) ");


        // Every text filter is a substring match wrapped in "%". A "%" or "_" typed by the user
        // also acts as a wildcard.
        if(nameClient!=null){
            types.add("String");
            values.add("%"+nameClient+"%");
            conditionals.append(" AND (t1.name like ?)");
        }

        if(lastNameClient!=null){
            types.add("String");
            values.add("%"+lastNameClient+"%");
            conditionals.append(" AND (t1.lastname like ?)");
        }

        if(billToName!=null){
            types.add("String");
            values.add("%"+billToName+"%");
            conditionals.append(" AND (t4.name like ?)");
        }

        if(billToLastName!=null){
            types.add("String");
            values.add("%"+billToLastName+"%");
            conditionals.append(" AND (t4.last_name like ?)");
        }

        if(rfcClient!=null){
            types.add("String");
            values.add("%"+rfcClient+"%");
            conditionals.append(" AND (t1.document like ?)");
        }

        // Country 5 filters the folio on the billing serial, country 1 on the bill id.
        if(countryIdActual==5){

            // Folio filter: only folioA gives an exact match, both give an inclusive range, and
            // only folioB gives an upper bound alone. The upper bound is appended by its own check
            // so that it serves both the range case and the folioB-only case.
            if(folioA!=null && folioB==null){
                types.add("int");
                values.add(folioA);
                conditionals.append(" AND cast(t3.billing_serial = ? as unsigned)");
            }
            else if(folioA!=null && folioB!=null){
                types.add("int");
                values.add(folioA);
                conditionals.append(" AND cast(t3.billing_serial >= ? as unsigned)");

            }
            if(folioB!=null){
                types.add("int");
                values.add(folioB);
                conditionals.append(" AND cast(t3.billing_serial <=? as unsigned)");
            }

        } else if(countryIdActual==1){

            if(folioA!=null && folioB==null){
                types.add("int");
                values.add(folioA);
                conditionals.append(" AND cast(t2.id_bill = ? as unsigned)");
            }
            else if(folioA!=null && folioB!=null){
                types.add("int");
                values.add(folioA);
                conditionals.append(" AND cast(t2.id_bill >= ? as unsigned)");

            }
            if(folioB!=null){
                types.add("int");
                values.add(folioB);
                conditionals.append(" AND cast(t2.id_bill <=? as unsigned)");
            }
        }

        // Same rule as the folio filter. Only ammountA matches t2.total exactly, both bounds give
        // an inclusive range, and only ammountB caps the total.
        if(ammountA!=null && ammountB==null){
            types.add("double");
            values.add(ammountA);
            conditionals.append(" AND (t2.total = ?)");

        }else if(ammountA!=null && ammountB!=null){
            types.add("double");
            values.add(ammountA);
            conditionals.append(" AND (t2.total >= ?)");

        }
        if (ammountB!=null){
            types.add("double");
            values.add(ammountB);
            conditionals.append(" AND (t2.total <= ?)");
        }

        if(dateMillisFilterA!=null){
            types.add("long");
            values.add(dateMillisFilterA);
            conditionals.append(" AND (t2.date_creation_m >= ?)");
        }
        if(dateMillisFilterB!=null){
            types.add("long");
            values.add(dateMillisFilterB);
            conditionals.append(" AND (t2.date_creation_m <= ?)");
        }

        // 3 means no filter on paid. Any other value is compared directly with t2.paid.
        if(filterPaid!=3){
            types.add("int");
            values.add(filterPaid);
            conditionals.append(" AND (t2.paid = ?)");
        }

        // 3 means no filter on cancelled. Any other value is compared directly with t2.cancelled.
        if(filterCancelled!=3){
            types.add("int");
            values.add(filterCancelled);
            conditionals.append(" AND (t2.cancelled = ?)");
        }


        try{
            String comando="";

            // The reads below use column positions, so columns in this list must keep their order.
            // Note that t1.country is position 17, after the three t4 columns.
            comando="SELECT t2.code,\n" +
                    "t2.date_creation_m,\n" +
                    "t2.date_limt_m,\n" +
                    "t2.total,\n" +
                    "t2.paid,\n" +
                    "t2.cancelled,\n" +
                    "t1.name,\n" +
                    "t1.lastname,\n" +
                    "t1.document,\n" +
                    "t3.billing_serial,\n" +
                    "t2.token,\n" +
                    "t2.id_bill,\n" +
                    "t3.billTo, t4.name,\n" +
                    "                     t4.last_name,\n" +
                    "                     t4.document ,\n" +
                    "t1.country \n" +
                    " FROM locator.clients t1 \n" +
                    " INNER JOIN billing.bill t2 ON " +
                    " t1.clientId = t2.client_id\n" +
                    " join locator.admin_billing_locator t3 ON t3.id_invoice=t2.id_bill " +
                    " left join locator.admin_billing_billto t4 ON t3.billTo=t4.id_billTo"+
                    " where (" +conditionals+") order by t2.date_creation_m;";


            ps=conn.prepareStatement(comando);
            // Parameters are bound in the order they were appended above. The positions therefore
            // depend on which filters were non-null.
            setStatementParameters(ps, types, values);


            resultSet=ps.executeQuery();
            while(resultSet.next()){

                // A row that fails to map is printed and skipped, and the remaining rows are still
                // returned.
                try{

                    String name="";
                    String lastName="";
                    String document="";

                    String code=resultSet.getString(1);
                    Long dateMillisCreation=resultSet.getLong(2);
                    Long dateMillisLimit=resultSet.getLong(3);
                    Double total=resultSet.getDouble(4);
                    Boolean paid=resultSet.getBoolean(5);
                    Boolean cancelled=resultSet.getBoolean(6);

                    String billingSerial=resultSet.getString(10);
                    String token=resultSet.getString(11);
                    Integer idBill=resultSet.getInt(12);
                    Integer countryId=resultSet.getInt(17);
                    Integer billTo=resultSet.getInt(13);

                    // getInt returns 0 when t3.billTo is SQL NULL, so both "no bill-to" and a
                    // stored 0 take the client's own name and document from columns 7 to 9. Any
                    // other value takes columns 14 to 16 from the left-joined bill-to row.
                    if(billTo==0){
                         name=resultSet.getString(7);
                         lastName=resultSet.getString(8);
                         document=resultSet.getString(9);
                    } else {

                        name=resultSet.getString(14);
                        lastName=resultSet.getString(15);
                        document=resultSet.getString(16);

                    }

                    FilterBillObject filterBillObject =new FilterBillObject(code,dateMillisCreation,dateMillisLimit,total,
                            paid,cancelled,name,lastName,document,billingSerial,token,idBill,billTo,countryId);

                    arrayInfoBilling.add(filterBillObject);

                }catch (Exception e){

                    e.printStackTrace();

                }
            }
            try{
                ps.close();
            }catch (Exception e){

            }try{
                resultSet.close();
            }catch (Exception e){

            }
            // Returns the list, possibly empty. Null is returned only when preparing or running
            // the query fails.
            return arrayInfoBilling;

        }catch (Exception ex){
            ex.printStackTrace();
        }
        try{
            ps.close();
        }catch (Exception e){

        }try{
            resultSet.close();
        }catch (Exception e){

        }
        return null;
    }




    /**
     * Sets the email of one bill-to row. Returns true whenever the update runs without error,
     * including when no row has that id.
     */
    public Boolean  editBillToEmail( String email, Integer idBillTo){

        PreparedStatement statement=null;

        try {

            String comando ="UPDATE locator.admin_billing_billto\n" +
                    "SET\n" +
                    "email = ?\n" +
                    "WHERE id_billTo = ?;";


            statement=conn.prepareStatement(comando);
            statement.setString(1,email);
            statement.setInt(2,idBillTo);

            statement.executeUpdate();

            statement.close();

            return true;

        }catch (Exception e){

            try{
                statement.close();
            }catch (Exception e1){

            }

            e.printStackTrace();

        }


        return false;

    }


    /**
     * Returns the fw_version of the first matching row, or null when the device has none or the
     * query fails.
     */
    public  String getCurrentFirmware(int device_id){
        ResultSet resultSet=null;
        PreparedStatement statement=null;



        String fw=null;
        try{
            String comando="select sp_queclink_gl300_firmware_current.fw_version from sp_queclink_gl300_firmware_current where " +
                    "sp_queclink_gl300_firmware_current.device_id=?";

            statement=conn.prepareStatement(comando);
            statement.setInt(1,device_id);
            resultSet=statement.executeQuery();

            // Resources are closed only when a row exists. With no row, fw stays null and is
            // returned as is.
            if(resultSet.next()==true){
                fw=resultSet.getString(1);
                resultSet.close();
                statement.close();
            }

            return fw;

        }catch (Exception e){
            try{
                resultSet.close();
                statement.close();
            }catch (Exception e1){

            }
        }
        return null;
    }


    /**
     * Reads the connection details for a country's billing database. The password is decrypted
     * inside the query with the key bound as a parameter. If several rows match, the last one
     * wins. Returns null when no row matches or on error.
     */
    public BillingDBInfo getDomainBillingByCountryId(Integer idCountryRefer ){

        BillingDBInfo billingDBInfo=null;
        ResultSet resultSet=null;
        PreparedStatement statement=null;

        try{

            String clave="AES_KEY_PLACEHOLDER";

            String comando="select admin_domains_billing.id_domain_country,admin_domains_billing.table,admin_domains_billing.user, AES_DECRYPT(admin_domains_billing.pwd,?) from locator.admin_domains_billing\n" +
                    "                    where admin_domains_billing.id_domain_country=?;";

            // This prints only the SQL text. Bound values, including the key, are not part of it.
            System.out.println(comando);
            statement=conn.prepareStatement(comando);

            statement.setString(1,clave);
            statement.setInt(2,idCountryRefer);

            resultSet=statement.executeQuery();

            // A row that fails to map is silently skipped, so a failure here looks the same as no
            // row.
            while (resultSet.next()){

                try{

                    String url=resultSet.getString(2);
                    String user=resultSet.getString(3);
                    String pwd=resultSet.getString(4);

                    billingDBInfo=new BillingDBInfo(url,user,pwd,idCountryRefer);

                }catch (Exception e){

                }

            }
            resultSet.close();
            statement.close();

            return billingDBInfo;

        }catch (Exception e){
            e.printStackTrace();
            try{
                resultSet.close();
                statement.close();
            }catch (Exception e1){

            }
        }
        return null;

    }


    /**
     * Lists the billed products of one billing, one entry per distinct product, new_device flag,
     * cost, client and month count. COUNT supplies the quantity of each group.
     */
    public ArrayList getProductsForInvoice(int id_billing){


        ArrayList deviceBilling=new ArrayList();

        ResultSet resultSet=null;
        PreparedStatement statement=null;

        try{

            String comando="SELECT                      admin_billing_products_billed.id_service,  \n" +
                    "                                           admin_billing_products_billed.cost,  \n" +
                    "                                           admin_billing_products_billed.month_funding,  \n" +
                    "                                           admin_billing_locator.id_client,  \n" +
                    "                                           admin_billing_locator.date_millis,  \n" +
                    "                                           admin_billing_locator.date_millis,  \n" +
                    "                                           admin_billing_products_billed.id_product,\n" +
                    "                                           admin_services.name,  \n" +
                    "                                           models.model,\n" +
                    "                                           admin_billing_locator.id_account,\n" +
                    "                   \t\t\t\t\t\tCOUNT(admin_billing_products_billed.id_product),\n" +
                    "admin_billing_products_billed.new_device " +
                    "                                      FROM admin_billing_products_billed \n" +
                    "                                        join admin_billing_locator on (admin_billing_locator.id_billing=admin_billing_products_billed.id_billing)\n" +
                    "                                        join admin_services on (admin_services.id=admin_billing_products_billed.id_service) \n" +
                    "                                        join devices on (devices.service_id=admin_billing_products_billed.id_service)  \n" +
                    "                                        join models on (devices.model=models.idModel)\n" +
                    "                                        join admin_billing_items on (admin_billing_items.id_item=admin_billing_products_billed.id_product)\n" +
                    "                                       where (admin_billing_products_billed.id_billing=? )\n" +
                    "                                         GROUP BY admin_billing_products_billed.id_product," +
                    "admin_billing_products_billed.new_device, " +
                    "admin_billing_products_billed.cost,admin_billing_locator.id_client,\n" +
                    "                                                           admin_billing_products_billed.month_funding order by admin_billing_products_billed.id_product;";


            statement=conn.prepareStatement(comando);
            statement.setInt(1,id_billing);

            resultSet=statement.executeQuery();


            while(resultSet.next()){

                try{

                    Integer id_service=resultSet.getInt(1);
                    Double cost=resultSet.getDouble(2);
                    Integer months=resultSet.getInt(3);
                    // Columns 5 and 6 both read admin_billing_locator.date_millis, so the start
                    // and end millis passed on are always equal.
                    Long startServCurrentBillMillis=resultSet.getLong(5);
                    Long endServCurrentBillMillis=resultSet.getLong((6));
                    Integer productId=resultSet.getInt(7);
                    String nick=resultSet.getString(8);
                    String model=resultSet.getString(9);
                    Integer idAccount=resultSet.getInt(10);
                    Integer quantity=resultSet.getInt(11);
                    Integer newDevice = resultSet.getInt(12);
                    // The literal arguments are passed as fixed values for every product read
                    // here.
                    ProductBillingInfo deviceBillingInfo=new  ProductBillingInfo(id_service,cost,false,-1,months,startServCurrentBillMillis,
                            endServCurrentBillMillis, productId, model, nick,0.0,0,0,quantity,idAccount,false,newDevice);


                    deviceBilling.add(deviceBillingInfo);



                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            resultSet.close();
            statement.close();

            return deviceBilling;

        }catch (Exception e){
            e.printStackTrace();
            try{
                resultSet.close();
                statement.close();
            }catch (Exception e1){

            }
        }
        return null;

    }


    /**
     * Stores suspendedDays unchanged in suspend_after_n_hours. No day-to-hour conversion happens
     * here. Returns true even if no service matched.
     */
    public Boolean editSuspendedHours(Integer suspendedDays, Integer idService){

        PreparedStatement statement=null;

        try{

                String comando = "update locator.admin_services set suspend_after_n_hours=? where id=?";

                statement = conn.prepareStatement(comando);

                statement.setInt(1,suspendedDays);
                statement.setInt(2,idService);

                statement.executeUpdate();
                statement.close();

                return true;
            }catch (Exception e){
                try{
                    statement.close();
                }catch (Exception e1){

                }
                e.printStackTrace();
            }




        return false;

    }


    /**
     * Same as editSuspendedHours but for an account. A null argument throws on intValue inside the
     * try, so it returns false.
     */
    public Boolean editSuspendedHoursInAccount(Integer suspendedDays, Integer idAccount){

        PreparedStatement statement=null;

        try{

            String comando="update locator.admin_billing_accounts set suspended_after_n_hours=? where id_account=?;";
            statement=conn.prepareStatement(comando);


            statement.setInt(1,suspendedDays.intValue());
            statement.setInt(2,idAccount.intValue());

            statement.executeUpdate();

            statement.close();

            return true;
        }catch (Exception e){

            try{
                statement.close();
            }catch (Exception e1){

            }

            e.printStackTrace();

        }


        return false;

    }


    /**
     * Lists the payment methods stored for one account. Returns an empty list when there are none
     * and null on error. A null fkidAccount fails at setInt and also yields null.
     */
    public ArrayList getAccountsPaymentMethod(Integer fkidAccount) {

        ArrayList paymentMethods = new ArrayList();


        PaymentMethodsForAccount paymentMethodsForAccount=null;

        try {

            String command = "SELECT admin_billing_account_payment_methods.id,\n" +
                    "              admin_billing_account_payment_methods.id_client,\n" +
                    "               admin_billing_account_payment_methods.id_payment_method,\n" +
                    "                admin_billing_account_payment_methods.extra_field,\n" +
                    "                    admin_billing_payment_methods.name\n" +
                    "            FROM admin_billing_account_payment_methods \n" +
                    "                  join admin_billing_payment_methods on admin_billing_payment_methods.id_payment_methods=admin_billing_account_payment_methods.id_payment_method\n" +
                    "                where admin_billing_account_payment_methods.id_account=?;";


            PreparedStatement ps = conn.prepareStatement(command);

            ps.setInt(1,fkidAccount);

            ResultSet resultSet = ps.executeQuery();

            while (resultSet.next()) {


                Integer id = resultSet.getInt(1);
                Integer fkidClient = resultSet.getInt(2);
                Integer fkidPaymentMethod = resultSet.getInt(3);
                String extraField = resultSet.getString(4);
                String name=resultSet.getString(5);

                // Single-digit payment method codes are zero-prefixed. For example, 3 becomes
                // "03", 12 stays "12" and 99 stays "99".
                String methodStr=fkidPaymentMethod.toString();
                if(fkidPaymentMethod.compareTo(10)<0){
                     methodStr="0"+fkidPaymentMethod.toString();
                }

                paymentMethodsForAccount =new  PaymentMethodsForAccount(fkidAccount,fkidClient,methodStr,name,extraField);
                paymentMethods.add(paymentMethodsForAccount);

            }

            resultSet.close();
            ps.close();

            return paymentMethods;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns the clients of every domain whose name contains domainName, restricted to those with
     * clientSince strictly greater than the given value. Returns null on error.
     */
    public Vector getDomainCustomersBasicInfo_reviews(String domainName,long yearsXdaysFor3000){

        PreparedStatement ps=null;
        ResultSet resultSet=null;

        Vector clients=new Vector();

        try{
            String comando="";



            comando="select clients.clientid,clients.name,clients.lastname,clients.document,clients.gender," +
                    "clients.city,clients.clienttype,clients.country,clients.address," +
                    "clients.address_2,clients.address_3,clients.address_4," +
                    "clients.domainId,clients.customerOwnerUser,admin_countries.name," +
                    "admin_domains.domainName,clients.is_master," +
                    "  clients.state,  clients.zip_code,  clients.alias from clients join admin_countries " +
                    "on (clients.country=admin_countries.countryid) " +
                    "join admin_domains on (clients.domainId=admin_domains.domainId)  " +
                    "where ( clients.clientSince>? and admin_domains.domainName like ?)";

            ps=conn.prepareStatement(comando);

            ps.setLong(1,yearsXdaysFor3000);
            ps.setString(2,"%"+domainName+"%");

            resultSet=ps.executeQuery();


            while(resultSet.next()){

                try{

                    // Column positions follow the select list above. name is position 2 and gender
                    // is position 5.
                    int user_id=resultSet.getInt(1);
                    int client_type=resultSet.getInt(7);

                    String name=resultSet.getString(2);
                    String lastName=resultSet.getString(3);
                    String document=resultSet.getString(4);
                    String city=resultSet.getString(6);
                    String gender=resultSet.getString(5);

                    int countryId=resultSet.getInt(8);
                    String address_1 =resultSet.getString(9);
                    String address_2 =resultSet.getString(10);
                    String address_3 =resultSet.getString(11);
                    // cp is taken from address_4, column 12, not from zip_code, which is read
                    // separately at column 19.
                    String cp =resultSet.getString(12);
                    int domainId=resultSet.getInt(13);
                    int userOwnerId=resultSet.getInt(14);
                    String countryName=resultSet.getString(15);
                    String domainNameLocal=resultSet.getString(16);
                    int isMaster=resultSet.getInt(17);
                    String countryState=resultSet.getString(18);
                    String zipCode =resultSet.getString(19);
                    String alias=resultSet.getString(20);

                    Address addressClient=new Address(address_1,address_2,address_3,cp,city,countryState,zipCode);
                    ClientInfo clientInfo=new ClientInfo(user_id,domainId,userOwnerId,name,lastName,alias,document,countryId,countryName,
                            gender,client_type,domainNameLocal,isMaster,addressClient,"","");

                    clients.addElement(clientInfo);

                }catch (Exception e){

                    e.printStackTrace();
                }
            }
            try{
                ps.close();
            }catch (Exception e){

            }
            try{
                resultSet.close();
            }catch (Exception e){

            }
            return clients;

        }catch (Exception ex){

            ex.printStackTrace();

        }
        try{
            ps.close();
        }catch (Exception e){

        }
        try{
            resultSet.close();
        }catch (Exception e){

        }

        return null;

    }


    /**
     * Counts "customer" log entries of a user with time_millis inside the inclusive range
     * [startMillis, endMillis]. On error it returns 0, the same value as no entries.
     */
    public int getLogRegisterWithinInterval(int userId,long startMillis,long endMillis){

        PreparedStatement ps=null;
        ResultSet resultSet=null;


        try{
            String comando="";
            comando="select COUNT(log_history.id)  from log_history  where  ( log_history.user_id=? and log_history.time_millis >=? and log_history.time_millis<=?  and log_history.access_type=?)";
            ps=conn.prepareStatement(comando);

            ps.setInt(1,userId);
            ps.setLong(2,startMillis);
            ps.setLong(3,endMillis);
            ps.setString(4,"customer");
            resultSet=ps.executeQuery();

            int numberLogRegisters=0;

            // COUNT always yields one row. The check only guards the read.
            if(resultSet.next()){

                numberLogRegisters=resultSet.getInt(1);

            }
            return numberLogRegisters;


        }catch (Exception ex){
          ex.printStackTrace();
        }
        finally {
            try{
                ps.close();
            }catch (Exception e){

            }
            try{
                resultSet.close();
            }catch (Exception e){
            }
        }
        return 0;
    }


    /**
     * Inserts a payment method for an account and returns its generated id. Returns null when the
     * driver gives back no key or the insert fails.
     */
    public Integer storeMethodsInfo(Integer idAccount, Integer idClient,Integer idMethod,String extraField) {


        try {

            int id = -1;

            String comando ="INSERT INTO locator.admin_billing_account_payment_methods\n" +
                    "(\n" +
                    "id_account,\n" +
                    "id_client,\n" +
                    "id_payment_method,\n" +
                    "extra_field)\n" +
                    "VALUES\n" +
                    "(\n" +
                    "?,\n" +
                    "?,\n" +
                    "?,\n" +
                    "?);";

            PreparedStatement statement=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);

            statement.setInt(1,idAccount);
            statement.setInt(2,idClient);
            statement.setInt(3,idMethod);
            statement.setString(4,extraField);

            statement.executeUpdate();


            ResultSet rs = statement.getGeneratedKeys();
            if (rs.next()) {
                id = rs.getInt(1);
            }
            rs.close();
            statement.close();

            // -1 marks that no generated key was read, since a real key replaces it.
            if (id == -1) {
                return null;
            } else {

                return new Integer(id);
            }

        }catch (SQLException sqle) {
            sqle.printStackTrace();
            return null;
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Lists the payment methods of all accounts of one client. The grouping includes the row id,
     * so each stored row still appears once.
     */
    public ArrayList getAccountsPaymentMethodForClient(Integer idClient) {

        ArrayList paymentMethods = new ArrayList();


        PaymentMethodsForAccount paymentMethodsForAccount=null;

        try {

            String command = "SELECT admin_billing_account_payment_methods.id,\n" +
                    "              admin_billing_account_payment_methods.id_account,\n" +
                    "               admin_billing_account_payment_methods.id_payment_method,\n" +
                    "                admin_billing_account_payment_methods.extra_field,\n" +
                    "                    admin_billing_payment_methods.name\n" +
                    "  FROM admin_billing_account_payment_methods  join admin_billing_payment_methods on admin_billing_payment_methods.id_payment_methods=admin_billing_account_payment_methods.id_payment_method\n" +
                    "where id_client=? group by id_payment_method,extra_field,admin_billing_account_payment_methods.id;";

            PreparedStatement ps = conn.prepareStatement(command);
            ps.setInt(1,idClient);


            ResultSet resultSet = ps.executeQuery();

            while (resultSet.next()) {


                Integer id = resultSet.getInt(1);
                Integer fkidAccount = resultSet.getInt(2);
                Integer fkidPaymentMethod = resultSet.getInt(3);
                String extraField = resultSet.getString(4);
                String name=resultSet.getString(5);

                // Same code rule as getAccountsPaymentMethod: single-digit ids get a leading "0".
                String methodStr=fkidPaymentMethod.toString();
                if(fkidPaymentMethod.compareTo(10)<0){
                    methodStr="0"+fkidPaymentMethod.toString();
                }

                paymentMethodsForAccount =new  PaymentMethodsForAccount(fkidAccount,idClient,methodStr,name,extraField);
                paymentMethods.add(paymentMethodsForAccount);

            }

            resultSet.close();
            ps.close();

            return paymentMethods;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


	public ArrayList getBillToForClient(Integer idClient){
		ArrayList billTos=new ArrayList();
		try{
			String command="SELECT \n"+
			    "    admin_billing_billto.name,\n"+
			    "    admin_billing_billto.last_name,\n"+
			    "    admin_billing_billto.address,\n"+
			    "    admin_billing_billto.phone,\n"+
			    "    admin_billing_billto.city,\n"+
			    "    admin_billing_billto.document,\n"+
			    "    admin_billing_billto.id_client,\n"+
			    "    admin_billing_billto.type,\n"+
	       		 "       admin_billing_billto.id_billTo, "+
	       		 "    admin_billing_billto.email,\n"+
			    "    admin_billing_billto.address_1,\n"+
			    "    admin_billing_billto.address_2,\n"+
			    "    admin_billing_billto.address_3,\n"+
			    "    admin_billing_billto.address_4,\n"+
			    "    admin_billing_billto.address_5,\n"+
			    "    admin_billing_billto.address_6\n"+
			"FROM locator.admin_billing_billto where id_client=?;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1,(int)idClient.intValue());
			ResultSet r=ps.executeQuery();
			while(r.next()){
				String name=r.getString(1);
				String lastName=r.getString(2);
				String address=r.getString(3);
				String phone=r.getString(4);
				String city=r.getString(5);
				String document=r.getString(6);
				Integer client=r.getInt(7);
				Integer type=r.getInt(8);
				Integer id=r.getInt(9);
				String email=r.getString(10);
				String address_1=r.getString(11);
				String address_2=r.getString(12);
				String address_3=r.getString(13);
				String address_4=r.getString(14);
				String address_5=r.getString(15);
				String address_6=r.getString(16);
				BillTo billTo=new BillTo(name,lastName,phone,document,address,city,client,type,id,email,address_1,address_2,address_3,address_4,address_5,address_6);
				billTos.add(billTo);
			}

			r.close();
			ps.close();

		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return billTos;
	}
	public boolean updateApplyDiscount(int idBilling,boolean applyDiscount){
		try{
			String comando="update admin_billing_locator set apply_discount=? where id_billing=?";
			PreparedStatement s=conn.prepareStatement(comando);
			s.setBoolean(1,applyDiscount);
			s.setInt(2,idBilling);
			int rows=s.executeUpdate();
			s.close();
			if(rows!=1){
				return false;
			}else{
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	public Integer storeExtraEmails(Integer idBilling,String extraEmails){
		try{
			String comando="INSERT INTO locator.admin_billing_unique_invoices\n"+
					"(id_billing,\n"+
					"emails)\n"+
					"VALUES\n"+
					"(?,\n?);";
			PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,(int)idBilling.intValue());
			s.setString(2,extraEmails);
			s.executeUpdate();
			s.close();

		}catch(SQLException sqle){
			sqle.printStackTrace();
			return 0;
		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
		return 1;
	}
	public String getExtraEmails(int idBilling){
		ResultSet r=null;
		PreparedStatement s=null;
		String emails="";
		try{
			String comando="SELECT emails FROM locator.admin_billing_unique_invoices where id_billing=?;";
			s=conn.prepareStatement(comando);
			s.setInt(1,idBilling);
			r=s.executeQuery();
			while(r.next()){
				emails=r.getString(1);
			}
		}catch(Exception e){
			e.printStackTrace();
			return emails;
		}finally{
			try{
				r.close();
				s.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return emails;

	}
	
	public Vector getIdsOfAllDevicesOnADistributor(int distributor){
		Vector devicesIds=new Vector();
		try{

			String comando="select  devices.iddevice from devices  where (devices.messageDistributor=?) ";

			PreparedStatement s=conn.prepareStatement(comando);

			s.setInt(1,distributor);

			ResultSet r=s.executeQuery();

			while(r.next()){
				try{

					Integer deviceID=r.getInt(1);
					if(deviceID.intValue()!=0){
						devicesIds.addElement(deviceID);
					}

				}catch(Exception e){

				}

			}
			r.close();
			s.close();
			
		}catch(Exception e){

		}
		return devicesIds;
	}

	public ArrayList<CustomerMessage> getAllCustomerMessages(int idCustomer, long since){
		ArrayList<CustomerMessage> messages=new ArrayList<CustomerMessage>();
		try{
			
	
			String comando = "select admin_customer_messages.id,admin_customer_messages.customer_id,admin_customer_messages.is_read,admin_customer_messages.hidden,admin_customer_messages.message,admin_customer_messages.insert_time,admin_customer_messages.read_time from admin_customer_messages where ( admin_customer_messages.customer_id=? AND admin_customer_messages.insert_time>? AND admin_customer_messages.hidden=?) order by admin_customer_messages.insert_time desc";
			// Prepare the statement
			PreparedStatement s = conn.prepareStatement(comando);
			s.setInt(1,idCustomer);
			s.setLong(2,since);
			s.setInt(3, 0);
			// Execute the query
			ResultSet r = s.executeQuery();
	
			// Process the result set :: per row
			while (r.next()) {
				try { 
				int id = r.getInt(1);
				int is_read_value = r.getInt(3);
				int hidden_value = r.getInt(4);
				String message = r.getString(5);
				long insert_time = r.getLong(6);
				long read_time= r.getLong(7);
				CustomerMessage m = new CustomerMessage(id,idCustomer,is_read_value,hidden_value,message,insert_time,read_time); 
				messages.add(m);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			// Close the result set
			r.close();
			// Close the statement ( PreparedStatement)
			s.close();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return messages;
	}
	
	public boolean markCustomerMessageAsHidden(int idMessage) {
		
		try {
			String update = "update admin_customer_messages set hidden=? where (id=?) ;";
			PreparedStatement s= conn.prepareStatement(update);
			s.setInt(1,1);//set message as hidden
			s.setInt(2,idMessage);// where id =?
			s.executeUpdate();
			s.close();
			
			return true;
		}catch(Exception e) {
			return false;
		}
	}
	
	
	public boolean checkIfACustomerHasThisSUBModel(int customerID,int model,String subModel){
		ResultSet r=null;
		PreparedStatement s=null;
		try{
            
			String comando="select  devices.iddevice from devices  where (devices.userid=? and devices.model=? and devices.sub_model=?) ";

			s=conn.prepareStatement(comando);

			s.setInt(1,customerID);
			s.setInt(2,model);
			s.setString(3,subModel);

			r=s.executeQuery();

			while(r.next()){
				
				return true;
				

			}
		}catch(Exception e){

		}finally{
			try{
				r.close();
			}catch(Exception e){}
			try{
				s.close();
			}catch(Exception e){}
		}
		return false;
	}
	

	public ArrayList getFilteredUsersBasicInfo(Integer id_admin,String login,String name, String lastName,String mail,String clientName,String clientLastName,String accountType) {
		PreparedStatement ps=null;
		ResultSet r=null;
		ArrayList users=new ArrayList();
		Vector types=new Vector();
		Vector values=new Vector();
		StringBuffer conditions= new StringBuffer() ;
		types.add("int");
		values.add(id_admin);
		conditions.append("((clients.domainId = ANY (SELECT admin_domains_users.domainId FROM admin_domains_users WHERE admin_domains_users.admin_user_id = ?))) ");
		if(login != null) {
			types.add("String");
			values.add("%"+login+"%");
			conditions.append(" AND (users_accounts.login like ?)");
		}
		if(name != null) {
			types.add("String");
			values.add("%"+name+"%");
			conditions.append(" AND (users_accounts.name like ?)");
		}
		if(lastName != null) {
			types.add("String");
			values.add("%"+lastName+"%");
			conditions.append(" AND (users_accounts.last_name like ?)");
		}
		if(mail != null) {
			types.add("String");
			values.add("%"+mail+"%");
			conditions.append(" AND (users_accounts.mail like ?)");
		}
		if(clientName != null) {
			types.add("String");
			values.add("%"+clientName+"%");
			conditions.append(" AND (clients.name like ?)");
		}
		if(clientLastName != null) {
			types.add("String");
			values.add("%"+clientLastName+"%");
			conditions.append(" AND (clients.lastname like ?)");
		}
		if(accountType != null) {
			types.add("String");
			values.add(accountType);
			conditions.append(" AND (users_accounts.account_type like ?)");
		}


		try{
			String comando="";
				comando="select users_accounts.user_id,users_accounts.client_id,users_accounts.account_type,users_accounts.login,users_accounts.name,users_accounts.last_name,users_accounts.mail,clients.name,clients.lastname,clients.document,clients.gender,clients.city,clients.clienttype,clients.country,clients.address,clients.address_2,clients.address_3,clients.address_4,clients.domainId,clients.customerOwnerUser,admin_countries.name,admin_domains.domainName,clients.is_master, "+
						" clients.state, "+
						" clients.zip_code, "+
						" clients.alias from users_accounts join clients on (clients.clientid=users_accounts.client_id) "+ 
						" join admin_countries on (clients.country=admin_countries.countryid) "+
						"join admin_domains on (clients.domainId=admin_domains.domainId) "+  
						" where ("+conditions+")   ;";
				ps=conn.prepareStatement(comando);
				
				setStatementParameters(ps,types,values);
					
					r=ps.executeQuery();
			

			while(r.next()){
				try{
					int user_id=r.getInt(1);
					int client_id=r.getInt(2);
					String userType=r.getString(3);
					String loginUser=r.getString(4);
					String nameValue=r.getString(5);
					String lastNameValue=r.getString(6);
					String userMail=r.getString(7);

					String name1=r.getString(8);
					String lastName1=r.getString(9);
					String document=r.getString(10);
					String gender=r.getString(11);
					String city=r.getString(12);
					int clientType=r.getInt(13);
					int country=r.getInt(14);

					String address1=r.getString(15);
					String address2=r.getString(16);
					String address3=r.getString(17);
					String address4=r.getString(18);
					int domainValue=r.getInt(19);
					int customerOwner=r.getInt(20);
					String countryName=r.getString(21);
					String domainName=r.getString(22);
					int isMaster= r.getInt(23);
					String sState =r.getString(24);
					String sZipCode= r.getString(25);
					String salias=r.getString(26);
					Address a=new Address(address1,address2,address3,address4,city,sState,sZipCode);

					ClientInfo c=new ClientInfo(client_id,domainValue,customerOwner,name1,lastName1,salias,document,country,countryName,gender,clientType,domainName,isMaster,a,"","");
					users.add(new GPSLocatorUserInfo(user_id,c,userType,loginUser,nameValue,lastNameValue,userMail,false, new Float(0), null, 0, null, null, null, null));
					
					

				}catch(Exception e){e.printStackTrace();}
			}
			

		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}finally { 
		try{	ps.close();}catch(Exception e) {}
		try{	r.close();}catch(Exception e) {}
		}
		return users;
		
	}
	//For the clients activation time report
	public ArrayList getInfoForTimeClientsWithService(Integer idCountry){
		ArrayList arrayForReport=new ArrayList();
		try{
			String command="SELECT admin_services.id,admin_services.status_id,admin_services.paid_until,clients.clientId,clients.name,clients.lastname\n"+
			"FROM admin_services\n"+
			"join clients on clients.clientId=admin_services.customer_id \n"+
			"where clients.country=? and paid_until !=0 order by admin_services.id;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, (int)idCountry.intValue());
			ResultSet r=ps.executeQuery();
			while(r.next()){
				Integer serviceId=r.getInt(1);
				Integer status=r.getInt(2);
				Long paidUntil=r.getLong(3);
				Integer clientId=r.getInt(4);
				Date d=new Date(paidUntil.longValue());
				String name=r.getString(5);
				String lastName=r.getString(6);
				TimeActiveClienteObject infoForReport=new TimeActiveClienteObject(serviceId,status,paidUntil,clientId,null,d.toString(),null,name,lastName);
				arrayForReport.add(infoForReport);
			}

			r.close();
			ps.close();

		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return arrayForReport;
	}
	//Used to calculate when was the first time that client was activated
	public Long getFirstTimeClientActivation(Integer idService){
		Long dateActivation=null;
		try{
			String command="SELECT MIN(id),time_millis_utc FROM locator.admin_service_status_history where service_id=?;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, (int)idService.intValue());
			ResultSet r=ps.executeQuery();
			while(r.next()){
				dateActivation=r.getLong(2);
			}

			r.close();
			ps.close();

		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return dateActivation;
	}
	//Counts the unpaid, not cancelled bills of an account before the given time
	public Integer getNumberOfUnpaidBills(Integer id_account,Long invoiceTime){
		Integer numberInvoices=0;
		try{
			String command="SELECT count(id_billing) FROM locator.admin_billing_locator where id_account=?  and date_millis<? and payed=0 and cancelled=0;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, (int)id_account.intValue());
			ps.setLong(2, invoiceTime);
			ResultSet r=ps.executeQuery();
			while(r.next()){
				numberInvoices=r.getInt(1);
			}

			r.close();
			ps.close();

		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
		return numberInvoices;
	}
	
	public Integer storeManualInvoiceServices(Integer idBilling,Integer idService,Integer idInvoice,Integer periodPayment){
		try{
			String comando="INSERT INTO locator.admin_billing_manual_invoice\n"+
					"(id_billing,\n"+
					"id_invoice,\n"+
					"id_service,period_payment)\n"+
					"VALUES\n"+
					"(\n"+
					"?,\n"+
					"?,\n"+
					"?,\n"+
					"?);";
			PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,(int)idBilling.intValue());
			s.setInt(2,(int)idInvoice.intValue());
			s.setInt(3,(int)idService.intValue());
			s.setInt(4, (int)periodPayment.intValue());
			s.executeUpdate();
			s.close();

		}catch(SQLException sqle){
			sqle.printStackTrace();
			return 0;
		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
		return 1;
	}
	//Returns the services of a manual invoice for which paid until has to be moved
	public ArrayList getServicesToMovePaidUntil(Integer idBilling){
		ArrayList idsServices=new ArrayList();
		try{
			String command="SELECT id_service FROM locator.admin_billing_manual_invoice where id_billing=?;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, (int)idBilling.intValue());
			ResultSet r=ps.executeQuery();
			while(r.next()){
				Integer serviceId=r.getInt(1);
				idsServices.add(serviceId);

			}
			r.close();
			ps.close();

		}catch(Exception e){
			e.printStackTrace();
			return idsServices;
		}
		return idsServices;
	}
	//Counts the unpaid bills before the given time that include the service
	public Integer getIfServiceIsInUnpaidBills(Integer idService,Long invoiceTime){
		Integer numberInvoices=0;
		try{
			String command="SELECT count(admin_billing_locator.id_billing) FROM locator.admin_billing_locator \n"+
			"join admin_billing_products_billed on admin_billing_products_billed.id_billing=admin_billing_locator.id_billing\n"+
            "where admin_billing_products_billed.id_service=?  and date_millis<? and admin_billing_locator.payed=0 and admin_billing_locator.cancelled=0;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, (int)idService.intValue());
			ps.setLong(2, invoiceTime);
			ResultSet r=ps.executeQuery();
			while(r.next()){
				numberInvoices=r.getInt(1);
			}

			r.close();
			ps.close();

		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
		return numberInvoices;
	}
	
	//Counts the unpaid manual invoices before the given time that include the service
	public Integer getIfServiceHasManualUnpaidBills(Integer idService,Long invoiceTime){
		Integer numberInvoices=0;
		try{
			String command="SELECT count(admin_billing_locator.id_billing) FROM locator.admin_billing_locator \n"+
			"join admin_billing_manual_invoice on admin_billing_manual_invoice.id_billing=admin_billing_locator.id_billing\n"+
            "where admin_billing_manual_invoice.id_service=? and date_millis<? and admin_billing_locator.payed=0 and admin_billing_locator.cancelled=0;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, (int)idService.intValue());
			ps.setLong(2, invoiceTime);
			ResultSet r=ps.executeQuery();
			while(r.next()){
				numberInvoices=r.getInt(1);
			}

			r.close();
			ps.close();

		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
		return numberInvoices;
	}
	
	public Integer getPeriodPaymentManualService(Integer idService, Integer idBilling){
		Integer numberInvoices=0;
		try{
			String command="SELECT period_payment FROM locator.admin_billing_manual_invoice where id_billing=? and id_service=?;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, (int)idBilling.intValue());
			ps.setInt(2, (int)idService.intValue());
			ResultSet r=ps.executeQuery();
			while(r.next()){
				numberInvoices=r.getInt(1);
			}

			r.close();
			ps.close();

		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
		return numberInvoices;
	}
	//Get the password for a customer
	public String getPasswordForAUser(String login){
		ResultSet r=null;
		PreparedStatement s=null;
		String pwd="";
		try{
			String comando="SELECT AES_DECRYPT(psw, 'AES_KEY_PLACEHOLDER') AS unencrypted FROM users_accounts where login like ? escape '!';";

			s=conn.prepareStatement(comando);

			s.setString(1,escapeLikePattern(login));
			r=s.executeQuery();
		
			while(r.next()){
				pwd=r.getString(1);
			}

		}catch(Exception e){
			e.printStackTrace();
			return pwd;
		}finally{
			try{
				r.close();
				s.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return pwd;
		
	}

	private static String escapeLikePattern(String value){
		if(value==null){
			return null;
		}
		return value.replace("!","!!").replace("%","!%").replace("_","!_");
	}
	
	
	public SummaryReportObject getInfoForSummaryReportMex(Integer idBilling,Integer idProduct){
		SummaryReportObject summaryReportObject=new SummaryReportObject(0,0);
		try{
			String command="SELECT SUM(cost), count(cost) FROM locator.admin_billing_products_billed where id_billing=? and id_product=? ;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1,(int)idBilling.intValue());
			ps.setInt(2,(int)idProduct.intValue());
			ResultSet r=ps.executeQuery();
			while(r.next()){
				Integer totalCost= r.getInt(1);
				Integer numberOfItems=r.getInt(2);
				summaryReportObject=new SummaryReportObject(totalCost,numberOfItems);
			}
			
			r.close();
			ps.close();
			
		}catch(Exception e){
			e.printStackTrace();
			return summaryReportObject;
		}
		return summaryReportObject;
	}


    
	public ArrayList getBillingInfoForBillingIdInDates(Long date1, Long date2 ){
		 ArrayList allInvoices=new ArrayList();
		try{
		
		String command="SELECT " +
		        "    admin_billing_locator.id_client,"+
		        "    admin_billing_locator.date_millis,"+
		        "    admin_billing_locator.date,"+ 
		        "    admin_billing_locator.billed,"+
		        "    clients.name,"+
		        "    clients.lastname,"+
		        "    admin_billing_locator.sent,"+
		        "    admin_billing_locator.payed,"+
		        "    clients.address,"+
		        "    clients.phone1,"+
		        "    clients.document,"+ 
		        "    clients.city, "+
		        "    admin_billing_locator.information,"+ 
		        "    admin_billing_locator.id_account,"+
		        "    admin_billing_locator.cancelled,"+ 
		        "    admin_billing_locator.billing_serial,"+
		        "    admin_billing_locator.id_invoice,"+
		        "    admin_billing_locator.billto,"+
		        "    admin_billing_locator.billing_period,"+
		        "   admin_billing_locator.apply_discount,"+
		        "    admin_billing_locator.id_billing"+
		        " FROM locator.admin_billing_locator join clients on (admin_billing_locator.id_client=clients.clientId)  where  admin_billing_locator.date_millis>? and admin_billing_locator.date_millis<? ;";
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setLong(1, date1);
		ps.setLong(2, date2);
		ResultSet r= ps.executeQuery();
		while(r.next()){
			Integer idClient=r.getInt(1);
			Long dateMillis=r.getLong(2);
			String date=r.getString(3);
			Boolean billed=r.getBoolean(4);
			String clientName=r.getString(5);
			String clientLastName=r.getString(6);
			Boolean sent=r.getBoolean(7);
			Boolean payed=r.getBoolean(8);
			String address=r.getString(9);
			String phone=r.getString(10);
			String document=r.getString(11);
			String city=r.getString(12);
			String information=r.getString(13);
			Integer idAccount=r.getInt(14);
			Boolean cancelled=r.getBoolean(15);
			String serial=r.getString(16);
			Integer idInvoice=r.getInt(17);
			Integer billTo=r.getInt(18);
			Integer billingPeriod=r.getInt(19);   
			Boolean applyDiscount=r.getBoolean(20);
			Integer billingId=r.getInt(21);
			// The eighth constructor argument is always null for rows built here.
			BillingInfo billingInfo=new BillingInfo(billingId,idClient,dateMillis,date,billed,clientName,clientLastName,null,sent,payed,address,phone,document,city,information,idAccount,cancelled,serial,idInvoice,billTo,billingPeriod,applyDiscount);
			allInvoices.add(billingInfo);
		}
		
		r.close();
		ps.close();
		return allInvoices;
		}catch(Exception e){e.printStackTrace();return null;}
		}	 
	//*** admin_billing_items */
	public ItemInfo getItemInfoByItemId(Integer itemId){
		ItemInfo itemInfo=null;
		try{
		
		String command="SELECT admin_billing_items.id_item,admin_billing_items.name,admin_billing_items.recurrent_pay,admin_billing_items.funding_enabled,admin_billing_items.clave_prod_serv,admin_billing_items.clave_unidad,admin_billing_items.code"+
				" from admin_billing_items where admin_billing_items.id_item =? ;";
		
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setInt(1, itemId);
		ResultSet r= ps.executeQuery();
		// id_item is expected to be unique; if several rows matched, the last one would be
		// returned, and null when none match.
		while(r.next()){
			
			Integer idItem=r.getInt(1);
			String name=r.getString(2);
			Integer recurrentPay=r.getInt(3);
			Integer fundingEnabled=r.getInt(4);
			String claveProdServicio=r.getString(5);
			String claveUnidad=r.getString(6);
			String code=r.getString(7);
			itemInfo=new ItemInfo(idItem,code,name,recurrentPay,fundingEnabled,claveProdServicio,claveUnidad);
		}
		r.close();
		ps.close();
		return itemInfo;
		}catch(Exception e){e.printStackTrace();return null;}
		}	
	public Vector getBilltoValidServices(int billTo){
	       
	         ResultSet r=null;
	         PreparedStatement s=null;
	         Vector services=new Vector();
	         

	            try{
	            String comando=
	            		" SELECT	admin_billing_accounts_services.id_Service ,"+
	                    "                    admin_services.customer_id,"+
	                    "                    admin_services.name,"+
	                    "                    admin_services.status_id,"+
	                    "                    admin_services.time_millis_utc,"+
	                    "                    admin_services.comments,"+
	                    "                    devices.iddevice,"+
	                    "                    devices.model,"+
	                    "                    devices.nick,"+
	                    "                    devices.color,"+
	                    "                    models.model,"+
	                    "                    admin_service_status_options.id,"+
	                    "                    admin_service_status_options.name,"+
	                    "                    admin_service_status_options.lang_key,"+
	                    "                    devices.messageDistributor,"+
	                    "                    admin_services.paid_until,"+
	                    "                    admin_services.suspend_after_n_hours, "+
	                    "                     devices.serial_number_type, "+
	                    "                     devices.serial_number, "+
	                    "                     devices.sub_model "+ 
	                    "                    from admin_billing_accounts_services"+
	                    "                    join admin_billing_accounts on admin_billing_accounts.id_account=admin_billing_accounts_services.id_account "+
	                    "					left join admin_services on admin_services.id=admin_billing_accounts_services.id_Service"+
	                    "                    left join devices on admin_services.id=devices.service_id"+
	                    "                    left join models on devices.model=models.idModel"+
	                    "                    left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
	                    "                    where (admin_billing_accounts.billto=? and (admin_services.status_id=2 || admin_services.status_id=4 ));" ;
	                   s=conn.prepareStatement(comando);
	                   s.setInt(1,billTo);
	                  
	                AdminService service=null;
	                DeviceInfo deviceInfo=null; 
	                AdminServiceStatus status=null;
	                   r=s.executeQuery();
	                int id;
	                int customerId;
	                String serviceName;
	                int statusId;
	                long statusTime;
	                String comments;
	                int  	deviceId; 
	                int modelId;
	                String nick;
	                String color;
	                String modelName;
	                String statusName;
	                String statusLangKey;
	                int messageDistributor;
	                long paidUntil;
	                int suspendAfterNHours;
	                String serialNumberType;
	                String serialNumber ;
	                String subModel;
	                while (r.next()){
	                    id=r.getInt(1);
	                    customerId=r.getInt(2);
	                    serviceName=r.getString(3);
	                    statusId=r.getInt(4);
	                    statusTime=r.getLong(5);
	                    comments=r.getString(6);
	                    // getInt returns 0 for a SQL NULL, so a service with no device from the
	                    // left join yields a DeviceInfo with id 0 and null strings rather than no
	                    // DeviceInfo.
	                    deviceId=r.getInt(7); 
	                    modelId=r.getInt(8);
	                    nick=r.getString(9);
	                   color=r.getString(10);
	                    modelName=r.getString(11) ;
	                    // Column 12, the status option id, is skipped; statusId is read from
	                    // admin_services.status_id in column 4 instead.
	                    statusName=r.getString(13);
	                    statusLangKey=r.getString(14) ;
	                    messageDistributor=r.getInt(15);
	                    paidUntil=r.getLong(16);
	                    suspendAfterNHours=r.getInt(17);
	                    serialNumberType=r.getString(18);
	                    serialNumber =r.getString(19);
	                    subModel=r.getString(20);
	                    deviceInfo=new DeviceInfo( deviceId,  id, customerId,  modelId,  messageDistributor,   nick,   color,   modelName, serialNumberType,
		                       serialNumber,   subModel);
	                    status=new AdminServiceStatus(statusId, statusName, statusLangKey, statusTime, comments,"","","");
	                    service=new AdminService(id,serviceName,customerId,status,deviceInfo,paidUntil,suspendAfterNHours);
	                    
	                
	                    services.add(service);
	                        }
	                r.close();
	                s.close();
	                return services;
	            }
	            catch(Exception e){
	               
	            	e.printStackTrace();
	               // r or s may still be null if the failure happened before they were assigned;
	               // the resulting exception is caught and printed.
	               try{
	                   
	                   r.close();
	                   s.close();
	                
	                   
	               }
	               catch(Exception x){x.printStackTrace();}
	               return null;
	            }
	            
	        }
	 public Vector getCustomerServicesForBilling(int customerId){
	       
	         ResultSet r=null;
	         PreparedStatement s=null;
	         Vector services=new Vector();
	         

	            try{
	            String comando=
	                    " SELECT admin_services.id, admin_services.customer_id, admin_services.name, admin_services.status_id, "
	                    + "admin_services.time_millis_utc, admin_services.comments, devices.iddevice, devices.model, devices.nick, "
	                    + "devices.color, models.model, admin_service_status_options.id, admin_service_status_options.name, "
	                    + "admin_service_status_options.lang_key, devices.messageDistributor, admin_services.paid_until, "
	                    + "admin_services.suspend_after_n_hours, devices.serial_number_type, devices.serial_number, devices.sub_model,  "
	                    + "admin_service_status_options.status_type  " 
	                    + "from admin_services  "
	                    + "left join devices on admin_services.id=devices.service_id "
	                    + "left join models on devices.model=models.idModel "
	                    + "left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id "
	                    + "where (admin_services.customer_id=? and (admin_services.status_id=2 || admin_services.status_id=4 ));" ;
	                   s=conn.prepareStatement(comando);
	                   s.setInt(1,customerId);
	                  
	                AdminService service=null;
	                DeviceInfo deviceInfo=null; 
	                AdminServiceStatus status=null;
	                   r=s.executeQuery();
	                int id;
	                String serviceName;
	                int statusId;
	                long statusTime;
	                String comments;
	                int  	deviceId; 
	                int modelId;
	                String nick;
	                String color;
	                String modelName;
	                String statusName;
	                String statusLangKey;
	                int messageDistributor;
	                long paidUntil;
	                int suspendAfterNHours;
	                String serialNumberType;
	                String serialNumber ;
	                String subModel;
	                String statusType; 
	                while (r.next()){
	                    id=r.getInt(1);
	                    // Column 2 is not read; the customerId parameter is used instead, which
	                    // matches because the where clause filters on it.
	                    serviceName=r.getString(3);
	                    statusId=r.getInt(4);
	                    statusTime=r.getLong(5);
	                    comments=r.getString(6);
	                    deviceId=r.getInt(7); 
	                    modelId=r.getInt(8);
	                    nick=r.getString(9);
	                   color=r.getString(10);
	                    modelName=r.getString(11) ;
	                    statusName=r.getString(13);
	                    statusLangKey=r.getString(14) ;
	                    messageDistributor=r.getInt(15);
	                    paidUntil=r.getLong(16);
	                    suspendAfterNHours=r.getInt(17);
	                    serialNumberType=r.getString(18);
	                    serialNumber =r.getString(19);
	                    subModel=r.getString(20);
	                    statusType=r.getString(21);
	                    deviceInfo=new DeviceInfo( deviceId,  id, customerId,  modelId,  messageDistributor,   nick,   color,   modelName, serialNumberType,
		                       serialNumber,   subModel);
	                    // Unlike getBilltoValidServices, the status type from column 21 is passed
	                    // through here.
	                    status=new AdminServiceStatus(statusId, statusName, statusLangKey, statusTime, comments,"","",statusType);
	                    service=new AdminService(id,serviceName,customerId,status,deviceInfo,paidUntil,suspendAfterNHours);
	                    
	                
	                    services.add(service);
	                        }
	                r.close();
	                s.close();
	                return services;
	            }
	            catch(Exception e){
	               
	            	e.printStackTrace();
	               try{
	                   
	                   r.close();
	                   s.close();
	                
	                   
	               }
	               catch(Exception x){x.printStackTrace();}
	               return null;
	            }
	            
	        }
	 public Integer getZoneIdWithZoneNameAndUSerId(String name, Integer userId) {
			Vector zoneResult=new Vector();
		      ResultSet r=null;
		      PreparedStatement s=null;
		      Integer groupId=0;
		   
		          try{
		            // LIKE lets % and _ in the name act as wildcards, so the match can be broader
		            // than an exact name.
		            String comando = "select zones.idzone from zones where zones.name like ? and zones.iduser=?;"; 
		            s=conn.prepareStatement(comando);
		            s.setString(1,name);
		            s.setInt(2,userId);
		            r=s.executeQuery();
		            // If several zones match, the id from the last row wins; with no match the
		            // result is 0, and null only when the query itself fails.
		            while (r.next()){
		            	try{
		            	groupId=r.getInt(1);
		            	}catch(Exception exe){}
		            }
		            r.close();
		            s.close();
		            return groupId;
		  
		            }catch(Exception e){return null;}
	}
	public Integer getGroupIdWithName(String name,Integer userId){
		Vector zoneResult=new Vector();
	      ResultSet r=null;
	      PreparedStatement s=null;
	      Integer groupId=0;
	   
	          try{
	            String comando = "select admin_zones_groups.element_id from admin_zones_groups where admin_zones_groups.name like ? and user_id=?;"; 
	            s=conn.prepareStatement(comando);
	            s.setString(1,name);
	            s.setInt(2,userId);
	            r=s.executeQuery();
	            // Same rule as for zones: last matching row wins, 0 when none match, null on a
	            // query error.
	            while (r.next()){
	            	try{
	            	groupId=r.getInt(1);
	            	}catch(Exception exe){}
	            }
	            r.close();
	            s.close();
	            return groupId;
	  
	            }catch(Exception e){return null;}
		
	}
	public boolean editZoneFolder(int zoneId ,int zoneFolder,int userId ){
		 try{
		      String comando = "update locator.admin_zones_groups set parent_id=? where zone_id=? and user_id=? ;";
		   
		      PreparedStatement s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
		
		      s.setInt(1,zoneFolder);
		      s.setInt(2,zoneId);
		      s.setInt(3,userId);
		      
		      int rows=s.executeUpdate();
		      s.close();
		    
		      // Returns true only when exactly one folder row was updated; zero or several
		      // matching rows both give false.
		      if(rows!=1){ return false;}
		      return true;
		            }
		
		      catch(Exception e){return false;}
	}
	public Integer storeNewZone(String latitude, String longitude,String name,String color,Integer userID,Integer radius){
		try{
		      String update ="insert into zones (" + 
		        "  idzone "+
		        ", " +
		        "  iduser "+
		        ", " +
		        "  latitude "+
		        ", " +
		        "  longitude "+
		        ", " +
		        "  radius "+
		        ", " +
		        "  name "+
		        ", " +
		        "  color "+
		        ", " +
		        "  isspecial "+
		        ", " +
		        "  specialzoneid "+
		        ", " +
		        "  type "+
		        ",radius_to_show"+
		        ",units_to_show"+
		        " ) " +
		        "values (NULL,?,?,?,?,?,?,?,?,?,?,?)";
		     int generatedId=-1;
		     
		     PreparedStatement s=conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
		     s.setInt(1,userID);
		     // Float.parseFloat throws on a null or non-numeric latitude or longitude, which the
		     // catch turns into a null return with no row inserted.
		     s.setFloat(2,Float.parseFloat(latitude));
		     s.setFloat(3,Float.parseFloat(longitude));
		     // The radius column is always stored as 500 whatever radius is passed; the caller's
		     // radius goes only into radius_to_show (parameter 10) with units fixed to "m".
		     s.setInt(4,500);
		     s.setString(5,name);
		     s.setString(6,color);
		     // isspecial, specialzoneid and type are always stored as 0 for zones created here.
		     s.setInt(7,0);
		     s.setInt(8,0);
		     s.setInt(9,0);
		     s.setInt(10,radius);
		     s.setString(11,"m");
		     s.executeUpdate();
		     ResultSet rs=s.getGeneratedKeys();
		     if(rs.next()){generatedId=rs.getInt(1);}
		     rs.close();
		     s.close();
		     // A missing generated key is reported as null, the same result as a failed insert, so
		     // callers cannot tell the two apart.
		     if(generatedId==-1){return null;}
		     return new Integer(generatedId);
		   
		}catch(Exception e){e.printStackTrace(); return null;}
	}
	public Integer getUserIdByName(String name){
		ResultSet r=null;
	     PreparedStatement s=null;
	     Integer userId=0;
	   
	          try{
	            String comando = "SELECT user_id FROM locator.users_accounts where login like ? ;"; 
	            s=conn.prepareStatement(comando);
	            s.setString(1,name);
	        
	            r=s.executeQuery();
	            // With no matching login the result is 0; with several, the last row's user id.
	            while (r.next()){
	            	try{
	            		userId=r.getInt(1);
	            	}catch(Exception exe){}
	            }
	            r.close();
	            s.close();
	            return userId;
	  
	            }catch(Exception e){return null;}
	}
	
	//renewal clients
	
	public ArrayList getClientsWithRenewalDates(Long startDate,Long endDate){
		ArrayList renewalClients=new ArrayList();
		try{
		
		String command="SELECT clients.name,clients.lastname,admin_billing_accounts.period,admin_billing_accounts.billing_date,clients.clientId"+
						" FROM admin_billing_accounts"+
						" join clients on clients.clientId=admin_billing_accounts.id_client"+
						" where admin_billing_accounts.billing_date_millis>=? and admin_billing_accounts.billing_date_millis<? and admin_billing_accounts.period>=3 order by admin_billing_accounts.period ;";
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setLong(1, startDate);
		ps.setLong(2, endDate);
		ResultSet r= ps.executeQuery();
		while(r.next()){
			String clientName=r.getString(1);
			String clientLastName=r.getString(2);
			
			Integer period=r.getInt(3);
		    String date=r.getString(4);
			Integer clientId=r.getInt(5);
			
			RenewalClientsObject installationInfo=new RenewalClientsObject(period, clientName, clientLastName, date, clientId);
			renewalClients.add(installationInfo);
		}
		
		r.close();
		ps.close();
		return renewalClients;
		}catch(Exception e){e.printStackTrace();return null;}
		}
	public ArrayList getInstallersReport(Long startDate,Long endDate){
		ArrayList installers=new ArrayList();
		try{
		
		String command="SELECT admin_installation.installer,admin_installation.on_time,admin_installation.test,admin_installation.score,admin_installation.note,"+
				"admin_installation.date_millis,admin_installation.panic,admin_installation.engine_off,admin_installation.type_service, admin_inst_gps.id_reference, admin_installation.early_arrival FROM locator.admin_installation "+
				"join admin_inst_gps on admin_inst_gps.id_installation=admin_installation.id_installation "+
				"where date_millis>=? and date_millis<? order by date_millis;";
		
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setLong(1, startDate);
		ps.setLong(2, endDate);
		ResultSet r= ps.executeQuery();
		while(r.next()){
			
			String installer=r.getString(1);
			Integer onTime=r.getInt(2);
			Integer test=r.getInt(3);
			Integer score=r.getInt(4);
		    String note=r.getString(5);
			Long dateMillis=r.getLong(6);
			Integer panic=r.getInt(7);
			Integer engineOff=r.getInt(8);
			String typeOfService=r.getString(9);
			Integer idReference=r.getInt(10);
			Integer earlyArrival=r.getInt(11);
			
			// The date label is built in GMT, so an installation late in the day in a zone behind
			// GMT can show the next day; for example millis 1700000000000 gives "14/11".
			Calendar calendar=Calendar.getInstance();
			 TimeZone timeZone=TimeZone.getTimeZone("GMT");
			 calendar.setTimeZone(timeZone);
			 calendar.setTimeInMillis(dateMillis);
			 // Calendar months are zero-based, hence the +1.
			 Integer month=calendar.get(calendar.MONTH)+1;
			 Integer day=calendar.get(calendar.DAY_OF_MONTH);
			 String totalDate=day.toString()+"/"+month.toString();
			 
			InstallersReportObject installersReportObject=new InstallersReportObject(installer, onTime, test, score, note, panic,engineOff,typeOfService,idReference,totalDate,earlyArrival );
			 
			installers.add(installersReportObject);
		}
		
		r.close();
		ps.close();
		return installers;
		}catch(Exception e){e.printStackTrace();return null;}
			}
	
	
	/**
	 * Rows come back in no particular order, since the query has no order by.
	 */
	public ArrayList getAllServiceOrdersForDeviceId(int deviceId){
	       
       ResultSet r=null;
       PreparedStatement s=null;
       ArrayList services=new ArrayList();
       

          try{
          String comando=
          		" SELECT date,name_file,installer FROM locator.admin_installation_data_file where device_id=?;" ;
              s=conn.prepareStatement(comando);
              s.setInt(1,deviceId);
             
              r=s.executeQuery();
              while (r.next()){
            	  String date=r.getString(1);
            	  String fileName=r.getString(2);
            	  String installer=r.getString(3);
            	  
            	  ServiceOrdersInfo serviceOrdersInfo=new ServiceOrdersInfo( date, installer, fileName) ;
            	 
              
                  services.add(serviceOrdersInfo);
              } 
              r.close();
          s.close();
          
          return services;
      }
      catch(Exception e){
         
        	e.printStackTrace();
         try{
             
             r.close();
             s.close();
          
             
         }
         catch(Exception x){x.printStackTrace();}
         return null;
      }
      
  }
	
	public Integer storeNewNotification(int idDevice,int zoneId,boolean arrive,boolean leave,boolean sendsms,boolean sendmail,String phoneA,int operatorA,String phoneB,int operatorB,String mailA,String mailB,int days,boolean overnight,boolean allTime,String startTime,String endTime,int userId,String status ,String table){
		try{
		      // The table name is concatenated into the SQL text, so it cannot be a bind
		      // parameter; every column is qualified with it and the twenty placeholders must stay
		      // in the same order as the setter calls below.
		      String update ="insert into "+table+" ( "+table+"." + 
		        "idNotification "+
		        ","+table+"." +
		        "idDevice "+
		        ","+table+"." +
		        "idZone "+
		        ","+table+"." +
		        "arrivenotif "+
		        ","+table+"." +
		        "leavenotif "+
		        ","+table+"." +
		        "sendsms "+
		        ","+table+"." +
		        "sendmail "+
		        ","+table+"." +
		        "phoneA "+
		        ","+table+"." +
		        "operatorA "+
		        ","+table+"." +
		        "phoneB "+
		        ","+table+"." +
		        "operatorB "+
		        ","+table+"." +
		        "mailA "+
		        ","+table+"." +
		        "mailB "+
		        ","+table+"." +
		        "days "+
		        ","+table+"." +
		        "overnight "+
		        ","+table+"." +
		        "alltime "+
		        ","+table+"." +
		        "starttime "+
		        ","+table+"." +
		        "endtime "+
		        ","+table+"." +
		        "user_id "+
		        ","+table+"." +
		        "notification_status "+
		        ","+table+"." +
		        "store_until "+
		        " ) " +
		        "values (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		     int generatedId=-1;
		     PreparedStatement p=conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
		     p.setInt(1,idDevice);
		     p.setInt(2,zoneId);
		     p.setBoolean(3,arrive);
		     p.setBoolean(4,leave);
		     p.setBoolean(5,sendsms);
		     p.setBoolean(6,sendmail);
		     p.setString(7,phoneA);
		     p.setInt(8,operatorA);
		     p.setString(9,phoneB);
		     p.setInt(10,operatorB);
		     p.setString(11,mailA);
		     p.setString(12,mailB);
		     p.setInt(13,days);
		     p.setBoolean(14,overnight);
		     p.setBoolean(15,allTime);
		     p.setString(16,startTime);
		     p.setString(17,endTime);
		     p.setInt(18,userId);
		     p.setString(19,status);
		     // store_until is always written as 0 here; callers have no way to set it.
		     p.setInt(20,0);
		     p.executeUpdate();
		     ResultSet rs=p.getGeneratedKeys();
		     if(rs.next()){generatedId=rs.getInt(1);}
		     rs.close();
		     p.close();
		     if(generatedId==-1){return null;}
		     return new Integer(generatedId);
		   
		}catch(Exception e){e.printStackTrace(); return null;}
	}
	public boolean deleteZone(int userId,int zoneId){//delete a zone from zones table for a user
		 try{
		       String update ="delete from zones where iduser=? and idzone=?;";
		     PreparedStatement s=conn.prepareStatement(update);
		     s.setInt(1,userId);
		     s.setInt(2,zoneId);
		     // True is returned even when no row matched; only an exception gives false. The
		     // statement is not closed here.
		     s.executeUpdate(); 
		     return true;
		   
		}catch(Exception e){e.printStackTrace();
		e.printStackTrace();
		return false;
		}
	  }
	public boolean deleteZoneInTree(int userId,int zoneId){//zoneId,user
		 try{
		       String update ="delete FROM locator.admin_zones_groups where zone_id=? and user_id=?;";
		     PreparedStatement s=conn.prepareStatement(update);
		     s.setInt(1,zoneId);
		     s.setInt(2,userId);
		     // Same as deleteZone: true even when nothing was deleted, and the statement is left
		     // open.
		     s.executeUpdate(); 
		     return true;
		   
		}catch(Exception e){e.printStackTrace();
		e.printStackTrace();
		return false;
		}
	  }
	
	public Double getBilledByProduct(Long startDate, Long endDate,Integer productId){
		 Double totalCost=0.0;
		try{
		
		// The right join is effectively an inner join, because the where clause tests
		// admin_billing_locator columns, which are null on unmatched rows.
		String command="SELECT sum(admin_billing_products_billed.cost)"+
						" FROM locator.admin_billing_locator"+
						" right join admin_billing_products_billed on  admin_billing_products_billed.id_billing=admin_billing_locator.id_billing"+
						" where admin_billing_locator.date_millis>=? and admin_billing_locator.date_millis<? and admin_billing_locator.billed=1 and admin_billing_locator.sent=1 and admin_billing_locator.cancelled=0 and admin_billing_products_billed.id_product=?;";
		
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setLong(1, startDate);
		ps.setLong(2, endDate);
		ps.setInt(3, productId);
		ResultSet r= ps.executeQuery();
		// SUM yields a single row; with no matching rows it is SQL NULL, which getDouble reads as
		// 0.0.
		while(r.next()){
			totalCost=r.getDouble(1);
		}
		
		r.close();
		ps.close();
		return totalCost;
		}catch(Exception e){e.printStackTrace();return null;}
		}
	public ArrayList getInfoServicesReport(Integer userId ){
		ArrayList arrayInstallation=new ArrayList();
		try{
		
		String command="SELECT admin_services.id,clients.name,admin_services.name,admin_services.paid_until,admin_services.status_id,admin_services.time_millis_utc,admin_services.comments"+
				" FROM admin_services "+
				" join clients on clients.clientId=admin_services.customer_id"+
				" where customer_id=?;";
		// The parameter named userId is matched against customer_id.
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setInt(1, userId);
		ResultSet r= ps.executeQuery();
		while(r.next()){
			Integer serviceId=r.getInt(1);
			String clientName=r.getString(2);
			String serviceName=r.getString(3);
			Long paidUntil=r.getLong(4);
			Integer status=r.getInt(5);
			Long date=r.getLong(6);
			String comments=r.getString(7);
			
			ServiceInfoForReport servicesForReport=new ServiceInfoForReport(  serviceId,  clientName,  serviceName,  paidUntil,  status,  date,  comments);
		
			
					arrayInstallation.add(servicesForReport);
		}
		
		r.close();
		ps.close();
		return arrayInstallation;
		}catch(Exception e){e.printStackTrace();return null;}
		}

    /**
     * Data-access methods for services, SMS logs, zones, notifications and installer grades. Every
     * method uses the shared conn field, which must be set before any call. Read methods return null
     * on any exception and an empty list when nothing matches.
     */


	public ServiceInfoForReport getHistoryForAService(Integer serviceId, ServiceInfoForReport serviceInfoForReport) {
		ArrayList arrayServiceHistory = new ArrayList();
		try {
			String command = "SELECT admin_service_status_history.status_id, admin_service_status_history.time_text,admin_service_status_history.comments from admin_service_status_history \n"
					+ "where service_id=? and (status_id=2 || status_id=6 || status_id=7 || status_id=8) order by status_id;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, serviceId);
			ResultSet r = ps.executeQuery();
			boolean activeStatus = false;
			while (r.next()) {
				Integer status = r.getInt(1);
				String date = r.getString(2);
				String comments = r.getString(3);
				// Rows come back sorted by status_id, so all status 2 rows come before any cancel
				// status. Only the first status 2 row is kept as the activation.
				if (status == 2 && !activeStatus) {
					activeStatus = true;
					serviceInfoForReport.timeActiveService = date;
					serviceInfoForReport.commentActivation = comments;
				} else if (status == 6 || status == 7 || status == 8) {
					serviceInfoForReport.timeCancelService = date;
					serviceInfoForReport.commentCancelation = comments;
					break;

				}
			}

			r.close();
			ps.close();
			return serviceInfoForReport;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Integer addNewRegisterToSMSToDevices(int deviceId, String sms, String response, Long millis, String date,
			Integer userId) {
		try {
			int generatedId = -1;
			String comando = "INSERT INTO locator.sms_to_devices\n" + "(deviceId,\n" + "sms,\n" + "response,\n"
					+ "millis_sent,\n" + "date,\n" + "userId)\n" + "VALUES\n" + "(?,\n" + "?,\n" + "?,\n"
					+ "?,\n" + "?,\n" + "?);";
			PreparedStatement s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, deviceId);
			s.setString(2, sms);
			s.setString(3, response);
			s.setLong(4, millis);
			s.setString(5, date);
			s.setInt(6, userId);

			// Execute our command
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()) {
				generatedId = rs.getInt(1);
				System.out.println("EL ID GENERADO ES " + generatedId);
			}

			rs.close();
			s.close();
			// A return of -1 means the driver gave back no generated key; the insert may still
			// have run, and null is returned.
			if (generatedId == -1) {
				return null;
			} else {
				return generatedId;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getSMSHistory(int deviceId) {
		ArrayList history = new ArrayList();
		try {
			String comando = "SELECT     sms_to_devices.sms,\n"
					+ "    sms_to_devices.response,\n"
					+ "    sms_to_devices.millis_sent,\n"
					+ "    sms_to_devices.date,\n"
					+ "\tadmin_users.name,admin_users.lastname\n"
					+ "FROM locator.sms_to_devices left join admin_users on sms_to_devices.userId=admin_users.idLogin where sms_to_devices.deviceId=?;";
			PreparedStatement s = conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			GPSLocatorUserInfo userInfo = null;
			ResultSet r = s.executeQuery();
			while (r.next()) {
				String sms = r.getString(1);
				String response = r.getString(2);
				Long millis = r.getLong(3);
				String date = r.getString(4);
				String userName = r.getString(5);
				String userLastName = r.getString(6);
				SMSDevicesInfo sMSDevicesInfo = new SMSDevicesInfo(deviceId, millis, sms, response, date, userName,
						userLastName);
				history.add(sMSDevicesInfo);
			}
			r.close();
			s.close();
			return history;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

//this method retrieves the ids of a client's zones whose name matches the given pattern
	public Vector getZonesForAClientId(Integer clientId, String name) {
		// Returns the ids of the client's zones whose name matches the LIKE pattern as given; no
		// wildcards are added here. Returns null on failure, with nothing logged.
		Vector zones = new Vector();

		ResultSet r = null;
		PreparedStatement s = null;

		Integer zoneId = 0;
		try {
			String comando = "select zones.idzone from zones where zones.name like ? and zones.iduser=?;";

			s = conn.prepareStatement(comando);
			s.setString(1, name);
			s.setInt(2, clientId);
			r = s.executeQuery();
			while (r.next()) {
				try {
					// Rows that fail to read are skipped silently, and the remaining zone ids are
					// still returned.
					zoneId = r.getInt(1);
					zones.add(zoneId);
				} catch (Exception exe) {
				}
			}
			r.close();
			s.close();
			return zones;
		} catch (Exception e) {
			return null;
		}
	}

	public Integer storeNewNotification(int idDevice, String type, boolean event1, boolean event2, boolean sendsms,
			boolean sendmail, String phoneA, int operatorA, String phoneB, int operatorB, String mailA, String mailB,
			int days, boolean overnight, boolean allTime, String startTime, String endTime, int userId, String status,
			String table) {
		try {
			// The table name is concatenated into the SQL and cannot be bound as a parameter.
			// Callers choose the notification table through it.
			String update = "INSERT INTO " + table + "\n" + "(iddevice,\n" + "type,\n" + "event1,\n"
					+ "event2,\n" + "sendsms,\n" + "sendmail,\n" + "phoneA,\n" + "operatorA,\n" + "phoneB,\n"
					+ "operatorB,\n" + "mailA,\n" + "mailB,\n" + "days,\n" + "overnight,\n" + "alltime,\n"
					+ "starttime,\n" + "endtime,\n" + "user_id,\n" + "notification_status,\n" + "store_until)\n"
					+ "VALUES\n" + "(?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n"
					+ "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n"
					+ "?,\n" + "?,\n" + "?,\n" + "?\n" + ");";
			int generatedId = -1;
			PreparedStatement p = conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
			p.setInt(1, idDevice);
			p.setString(2, type);
			p.setBoolean(3, event1);
			p.setBoolean(4, event2);
			p.setBoolean(5, sendsms);
			p.setBoolean(6, sendmail);
			p.setString(7, phoneA);
			p.setInt(8, operatorA);
			p.setString(9, phoneB);
			p.setInt(10, operatorB);
			p.setString(11, mailA);
			p.setString(12, mailB);
			p.setInt(13, days);
			p.setBoolean(14, overnight);
			p.setBoolean(15, allTime);
			p.setString(16, startTime);
			p.setString(17, endTime);
			p.setInt(18, userId);
			p.setString(19, status);
			// store_until is always stored as 0 on creation.
			p.setInt(20, 0);
			p.executeUpdate();
			ResultSet rs = p.getGeneratedKeys();
			if (rs.next()) {
				generatedId = rs.getInt(1);
			}
			rs.close();
			p.close();
			if (generatedId == -1) {
				return null;
			} else {
				return generatedId;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean deleteNotification(int deviceId, String table, int userId, String type) {
		try {
			// Deletes every row that matches the device, type and user, so there may be zero or
			// many. It returns true even when no row matched.
			String update = "DELETE FROM " + table + "\n" + "WHERE  iddevice=? and type=? and user_id=?;";
			PreparedStatement s = conn.prepareStatement(update);
			s.setInt(1, deviceId);
			s.setString(2, type);
			s.setInt(3, userId);
			s.executeUpdate();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
			return false;
		}

	}

	public Integer getInstallerId(String installer) {
		Integer idInstaller = 0;
		try {
			String command = "SELECT  id_installer FROM admin_installers where name like ?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setString(1, installer);

			ResultSet r = ps.executeQuery();
			int count = 0;
			while (r.next()) {
				// If several names match the pattern, the last row returned wins. If none match
				// the result is 0, and null means the query failed.
				idInstaller = r.getInt(1);

			}
			r.close();
			ps.close();
			return idInstaller;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getAllInstaller() {
		ArrayList info = new ArrayList();
		try {
			String command = "SELECT admin_installers.id_installer,\n" + "    admin_installers.name,\n"
					+ "    admin_installers.inhouse\n" + "FROM locator.admin_installers;";
			PreparedStatement ps = conn.prepareStatement(command);

			ResultSet r = ps.executeQuery();
			while (r.next()) {
				Integer idInstaller = r.getInt(1);
				String name = r.getString(2);
				Boolean inHouse = r.getBoolean(3);
				InstallersInfo installerInfo = new InstallersInfo(idInstaller, name, inHouse);
				info.add(installerInfo);

			}
			r.close();
			ps.close();
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getHistoricInstallationDataNewTable(Integer idDevice) {
		ArrayList arrayInstallation = new ArrayList();
		try {
			String command = "SELECT \n" + "    admin_installers_grade.id_installer,\n"
					+ "    admin_installers_grade.date_millis,\n" + "    admin_installers_grade.testdone,\n"
					+ "    admin_installers_grade.panic,\n" + "    admin_installers_grade.offengine,\n"
					+ "    admin_installers_grade.ontime,\n" + "    admin_installers_grade.qos,\n"
					+ "    admin_installers_grade.equipment,\n" + "    admin_installers_grade.bonus,\n"
					+ "    admin_installers_grade.accesories,\n" + "    admin_installers_grade.qoscomments,\n"
					+ "    admin_installers_grade.note,\n" + "    admin_installers_grade.typeofservice,\n"
					+ "    admin_installers_grade.typeofrevision,\n" + "    admin_installers_grade.totalgrade,\n"
					+ "    admin_installers_grade.deviceId,\n" + "    admin_installers.name\n"
					+ "FROM locator.admin_installers_grade join admin_installers on admin_installers.id_installer=admin_installers_grade.id_installer where admin_installers_grade.deviceId=?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, idDevice);
			ResultSet r = ps.executeQuery();
			while (r.next()) {
				Integer installer = r.getInt(1);
				Long date = r.getLong(2);
				Integer test = r.getInt(3);
				Boolean panic = r.getBoolean(4);
				Boolean engineOff = r.getBoolean(5);
				Integer onTime = r.getInt(6);
				Integer qos = r.getInt(7);
				Integer equipment = r.getInt(8);
				Integer bonus = r.getInt(9);
				String accesories = r.getString(10);
				String qoscomments = r.getString(11);
				String information = r.getString(12);
				String serviceType = r.getString(13);
				String revisionType = r.getString(14);
				Double score = r.getDouble(15);
				Integer deviceId = r.getInt(16);
				String installerName = r.getString(17);

				InstallationInfo installationInfo = new InstallationInfo(installer, date, test, panic, engineOff,
						onTime, qos, equipment, bonus, accesories, qoscomments, information, serviceType, revisionType,
						score, deviceId, installerName);
				arrayInstallation.add(installationInfo);
			}
			r.close();
			ps.close();
			return arrayInstallation;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public int storeInstallationInfo2(Integer installer, Long date, Integer test, boolean panic, boolean engineOff,
			Integer onTime, Integer qos, Integer equipment, boolean bonus, String accesories, String qosComments,
			String information, String typeOfService, String typeOfRevision, Double totalGrade, Integer deviceId) {
		PreparedStatement s = null;
		// Returns 0 when the insert succeeds but yields no key, and -1 on any exception. On
		// failure s may still be null if prepareStatement threw, which is why its close is
		// guarded.
		int generatedId = 0;
		try {
			String comando = "INSERT INTO locator.admin_installers_grade\n" + "(\n" + "id_installer,\n"
					+ "date_millis,\n" + "testdone,\n" + "panic,\n" + "offengine,\n" + "ontime,\n"
					+ "qos,\n" + "equipment,\n" + "bonus,\n" + "accesories,\n" + "qoscomments,\n"
					+ "note,\n" + "typeOfService,\n" + "typeOfRevision,\n" + "totalgrade,\n" + "deviceId)\n"
					+ "VALUES\n" + "(?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n"
					+ "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?);";

			s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);

			s.setInt(1, installer);
			s.setLong(2, date);
			s.setInt(3, test);
			s.setBoolean(4, panic);
			s.setBoolean(5, engineOff);
			s.setInt(6, onTime);
			s.setInt(7, qos);
			s.setInt(8, equipment);
			s.setBoolean(9, bonus);
			s.setString(10, accesories);
			s.setString(11, qosComments);
			s.setString(12, information);
			s.setString(13, typeOfService);
			s.setString(14, typeOfRevision);
			s.setDouble(15, totalGrade);
			s.setInt(16, deviceId);

			// Execute our command

			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()) {
				generatedId = rs.getInt(1);
			}

			rs.close();
			s.close();
			return generatedId;
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception e2) {
			}
			e.printStackTrace();
			return -1;
		}
	}

	public ArrayList getFilteredFailVisits(String installer, String client, Long dateMillisFilterA,
			Long dateMillisFilterB) {
		PreparedStatement ps = null;
		Long currentDate = System.currentTimeMillis();
		// Fifteen days in milliseconds is 1,296,000,000. The L suffix forces the last multiply
		// into long arithmetic.
		long limitDate = currentDate - 15 * 24 * 60 * 60 * 1000L;
		ResultSet r = null;
		ArrayList arrayInfoBilling = new ArrayList();
		Vector types = new Vector();
		Vector values = new Vector();
		StringBuffer conditions = new StringBuffer();
		if (installer != null) {
			types.add("String");
			// Wrapping in "%" makes this a substring match, so "ana" matches any installer name
			// that contains it.
			values.add("%" + installer + "%");
			conditions.append("  (admin_inst_fail_visits.installer like ?)");
		}
		if (client != null) {
			types.add("String");
			values.add("%" + client + "%");
			conditions.append(" AND (admin_inst_fail_visits.client like ?)");
		}
		if (dateMillisFilterA != null) {
			types.add("long");
			values.add(dateMillisFilterA);
			conditions.append(" AND (admin_inst_fail_visits.date_millis >= ?)");
		}
		if (dateMillisFilterB != null) {
			types.add("long");
			values.add(dateMillisFilterB);
			conditions.append(" AND (admin_inst_fail_visits.date_millis <= ?)");
		}
		// without an installer filter the first condition would start with " AND "
		String where = conditions.toString().replaceFirst("^ AND ", "");
		if (where.isEmpty()) {
			where = "1=1";
		}

		try {
			String comando = "";
			comando = "SELECT admin_inst_fail_visits.installer,admin_inst_fail_visits.client,admin_inst_fail_visits.date_fail_visit,admin_inst_fail_visits.id_visitrack,admin_inst_fail_visits.path FROM locator.admin_inst_fail_visits  "
					+ "where (" + where + ") order by admin_inst_fail_visits.date_millis;";
			ps = conn.prepareStatement(comando);
			// Types and values were added in the same order as the "?" markers, so the parameter
			// indexes match the conditions appended above.
			setStatementParameters(ps, types, values);

			r = ps.executeQuery();
			while (r.next()) {
				try {
					String installer1 = r.getString(1);
					String client1 = r.getString(2);
					String dateFailVisit = r.getString(3);
					String visitrack = r.getString(4);
					String path = r.getString(5);
					FilterFailVisitsObject filterFailVisitObject = new FilterFailVisitsObject(installer1, client1,
							dateFailVisit, visitrack, path);
					arrayInfoBilling.add(filterFailVisitObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				ps.close();
			} catch (Exception e3) {
			}
			try {
				r.close();
			} catch (Exception e3) {
			}
			return arrayInfoBilling;
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				ps.close();
			} catch (Exception e3) {
			}
			try {
				r.close();
			} catch (Exception e3) {
			}
			return null;
		}
	}

	public ArrayList getInstallersReportNew(Long startDate, Long endDate) {
		ArrayList installers = new ArrayList();
		try {
			// The start bound is inclusive and the end bound is exclusive, so consecutive periods
			// never count the same row twice.
			String command = "SELECT \n" + "    admin_installers_grade.id_installer,\n"
					+ "    admin_installers_grade.date_millis,\n" + "    admin_installers_grade.testdone,\n"
					+ "    admin_installers_grade.panic,\n" + "    admin_installers_grade.offengine,\n"
					+ "    admin_installers_grade.ontime,\n" + "    admin_installers_grade.qos,\n"
					+ "    admin_installers_grade.equipment,\n" + "    admin_installers_grade.bonus,\n"
					+ "    admin_installers_grade.accesories,\n" + "    admin_installers_grade.qoscomments,\n"
					+ "    admin_installers_grade.note,\n" + "    admin_installers_grade.typeofservice,\n"
					+ "    admin_installers_grade.typeofrevision,\n" + "    admin_installers_grade.totalgrade,\n"
					+ "    admin_installers_grade.deviceId,\n" + "    admin_installers.name\n"
					+ "FROM locator.admin_installers_grade join admin_installers on admin_installers.id_installer=admin_installers_grade.id_installer where date_millis>=? and date_millis<? order by date_millis;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setLong(1, startDate);
			ps.setLong(2, endDate);
			ResultSet r = ps.executeQuery();
			while (r.next()) {
				Integer installer = r.getInt(1);
				Long date = r.getLong(2);
				Integer test = r.getInt(3);
				Boolean panic = r.getBoolean(4);
				Boolean engineOff = r.getBoolean(5);
				Integer onTime = r.getInt(6);
				Integer qos = r.getInt(7);
				Integer equipment = r.getInt(8);
				Integer bonus = r.getInt(9);
				String accesories = r.getString(10);
				String qoscomments = r.getString(11);
				String information = r.getString(12);
				String serviceType = r.getString(13);
				String revisionType = r.getString(14);
				Double score = r.getDouble(15);
				Integer deviceId = r.getInt(16);
				String installerName = r.getString(17);
				InstallationInfo installationInfo = new InstallationInfo(installer, date, test, panic, engineOff,
						onTime, qos, equipment, bonus, accesories, qoscomments, information, serviceType, revisionType,
						score, deviceId, installerName);
				installers.add(installationInfo);
			}
			r.close();
			ps.close();
			return installers;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getInstallersReportGlobalScore(Long startDate, Long endDate) {
		ArrayList installers = new ArrayList();
		Integer totalInstallationsAllInstallers = 0;
		try {
			// Each average is a sum divided by a count for one installer. The inner join to
			// admin_installation_qos drops grade rows that have no qos row, so those rows are
			// missing from both the sum and the count.
			String command = "SELECT sum(totalgrade)/ count(admin_installers_grade.id_installer),sum(qos)/count(admin_installers_grade.id_installer),\n"
					+ "sum(equipment)/count(admin_installers_grade.id_installer),sum(ontime)/count(admin_installers_grade.id_installer),\n"
					+ "count(admin_installers_grade.id_installer),admin_installers.name,sum(admin_installers_grade.bonus) ,sum(admin_installation_qos.qos3)\n"
					+ " from admin_installers_grade \n"
					+ "join admin_installers on admin_installers.id_installer=admin_installers_grade.id_installer\n"
					+ "join admin_installation_qos on admin_installation_qos.id_installation=admin_installers_grade.id_installers_grade \n"
					+ " where date_millis>=? and date_millis<?  group by admin_installers_grade.id_installer;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setLong(1, startDate);
			ps.setLong(2, endDate);
			ResultSet r = ps.executeQuery();
			while (r.next()) {
				// Rounds each average to two decimals by formatting it and parsing it back, so
				// 7.456 becomes 7.46. The formatter always writes a period, as Double.parseDouble
				// expects.
				DecimalFormat df2 = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));
				Double totalScore = Double.parseDouble(df2.format(r.getDouble(1)));
				Double totalQOS = Double.parseDouble(df2.format(r.getDouble(2)));
				Double totalEquipments = Double.parseDouble(df2.format(r.getDouble(3)));
				Double totalOnTime = Double.parseDouble(df2.format(r.getDouble(4)));
				Integer totalInstallations = r.getInt(5);
				String installerName = r.getString(6);
				Integer totalBonus = r.getInt(7);
				Integer incidencias = r.getInt(8);
				// Incidents are the installations whose qos3 values do not add to the total. With
				// 10 installations and a qos3 sum of 7, the count is 3.
				incidencias = totalInstallations - incidencias;
				totalInstallationsAllInstallers += totalInstallations;
				InstallersReportObject installersReportObject = new InstallersReportObject(installerName, totalOnTime,
						totalQOS, totalEquipments, totalScore, totalInstallations, totalBonus, incidencias);
				// This is a running total, so each installer's object holds the count for itself
				// plus every installer before it. Only the last row holds the grand total.
				installersReportObject.totalInstallationsInstallers = totalInstallationsAllInstallers;
				installers.add(installersReportObject);

			}
			r.close();
			ps.close();
			return installers;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getRevisions(Long startDate, Long endDate) {
		ArrayList installers = new ArrayList();

		try {
			// Both bounds are inclusive here. The report methods above use an exclusive end date.
			String command = "select id_installer,typeofrevision,deviceid,date_millis FROM locator.admin_installers_grade where typeofservice like '%REV%' and date_millis>=? and date_millis<=? order by id_installer;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setLong(1, startDate);
			ps.setLong(2, endDate);
			ResultSet r = ps.executeQuery();
			while (r.next()) {
				Integer installer = r.getInt(1);
				String revisionType = r.getString(2);
				Integer deviceId = r.getInt(3);
				Long date = r.getLong(4);
				InstallersReportObject installationInfo = new InstallersReportObject(installer, revisionType, deviceId,
						date);
				installers.add(installationInfo);
			}
			r.close();
			ps.close();
			return installers;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public Integer getInstallerWithRevisions(Integer deviceId, Long date) {
		Integer installer = 0;

		try {
			// Returns the installer of the latest installation strictly before the given date for
			// this device. If none is found the result is 0, not null; null means the query
			// failed.
			String command = "SELECT id_installer FROM locator.admin_installers_grade where deviceId=? and date_millis<? and typeofservice like '%Insta%' order by date_millis desc limit 1";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, deviceId);
			ps.setLong(2, date);
			ResultSet r = ps.executeQuery();
			while (r.next()) {
				installer = r.getInt(1);
			}
			r.close();
			ps.close();
			return installer;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public Integer getInstallerWithRevisionsOldTable(Integer deviceId, Long date) {
		Integer installer = 0;

		try {
			// Same lookup against the older tables, where the installer is matched by name rather
			// than by id.
			String command = "SELECT admin_installers.id_installer FROM admin_inst_gps \n"
					+ "join admin_installation on admin_installation.id_installation=admin_inst_gps.id_installation\n"
					+ "join admin_installers on admin_installers.name= admin_installation.installer\n"
					+ "where admin_inst_gps.id_reference=? and admin_installation.date_millis<? and type_service like '%Insta%' order by date_millis desc limit 1";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, deviceId);
			ps.setLong(2, date);
			ResultSet r = ps.executeQuery();
			while (r.next()) {
				installer = r.getInt(1);
			}
			r.close();
			ps.close();
			return installer;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public String getInstallerName(Integer installerId) {
		// An unknown id returns "" and a failure returns null.
		String installer = "";

		try {
			String command = "SELECT name FROM locator.admin_installers where id_installer=?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, installerId);
			ResultSet r = ps.executeQuery();
			while (r.next()) {
				installer = r.getString(1);
			}
			r.close();
			ps.close();
			return installer;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

    /**
     * Data-access helper for the admin screens. It runs all its queries on the shared conn field and
     * never closes that connection. Each method returns null (lists, Long, String), false or -1 when a
     * SQL error occurs. When no rows match, the list methods return an empty list instead, so callers
     * can tell the two cases apart.
     */


    /**
     * Must be set to an open connection before any method is called. Otherwise every method fails
     * on its first prepareStatement and returns its error value.
     */

    /**
     * Lists activation events (status_id 2) whose time falls in the half-open range [startDate,
     * endDate). A service activated twice in the range appears twice. The inner joins drop any
     * service that has no device or whose device has no client.
     */
    public ArrayList getActivesServicesInDates(Long startDate,Long endDate){
        ArrayList servicesInfo=new ArrayList();
        try {
            String command="SELECT admin_service_status_history.service_id,admin_service_status_history.time_millis_utc,devices.iddevice,devices.serial_number,clients.name,clients.lastname\n" +
                "FROM admin_service_status_history \n" +
                " join devices on devices.service_id=admin_service_status_history.service_id\n" +
                " join clients on clients.clientId=devices.userid\n" +
                "where admin_service_status_history.status_id=2 and admin_service_status_history.time_millis_utc>=?  and admin_service_status_history.time_millis_utc<?;";
            PreparedStatement ps=conn.prepareStatement(command);
            ps.setLong(1, startDate);
            ps.setLong(2, endDate);
            ResultSet r=ps.executeQuery();
            while(r.next()){
                Integer serviceId=r.getInt(1);
                Long date=r.getLong(2);
                Integer deviceId=r.getInt(3);
                String imei=r.getString(4);
                String clientName=r.getString(5);
                String clientLastName=r.getString(6);
                ActiveServicesObject serviceInfo=new ActiveServicesObject(serviceId, clientName, clientLastName, date, deviceId, imei);
                servicesInfo.add(serviceInfo);
            }
            r.close();
            ps.close();
            return servicesInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception. An empty range yields an empty list, not null.
        return null;
    }
    /*Check if the first activation of the service before the date received falls between month1 and month2*/
    public boolean getIfIsNewService(Integer serviceId, Long date, Long month1, Long month2){
        // Stays true when the service has no activation row before the date.
        boolean newService=true;
        try {
            // Ordering by id picks the first inserted activation row, which is not necessarily the
            // one with the smallest time_millis_utc.
            String command="SELECT time_millis_utc FROM locator.admin_service_status_history where service_id=?  and time_millis_utc<? and status_id=2 order by id limit 1;";
            PreparedStatement ps=conn.prepareStatement(command);
            ps.setInt(1, serviceId);
            ps.setLong(2, date);
            ResultSet r=ps.executeQuery();
            while(r.next()){
                Long serviceDate=r.getLong(1);
                // The window includes month1 and excludes month2, matching the range used by
                // getActivesServicesInDates.
                if(serviceDate>=month1 && serviceDate<month2)
                    newService=true;
                else 
                    newService=false;
            }
            r.close();
            ps.close();
            return newService;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A query error reports the service as not new, unlike the no-row case above.
        return false;
    }


    /**
     * The parameter order differs from the column order: billingId is bound first and invoiceId
     * fifth. Keep the setInt indexes in step with the column list, not with the signature.
     */
    public boolean storeCreditNoteInfo(int invoiceId,String itemInfo, String taxesInfo, String paymentSummary, int billingId, String customerinfo, String date,String cufe,String documentId, String exchangeRate) {
        PreparedStatement s=null;
        try {
            String comando="INSERT INTO locator.admin_billing_creditnote_info\n" +
                    "(id_billing,\n" +
                    "items_information,\n" +
                    "taxes_information,\n" +
                    "summary_information, id_invoice, customer_information, date,cufe,document_id,exchange_rate)\n" +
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
                    "?);";
            s = conn.prepareStatement(comando);
            s.setInt(1, billingId);
            s.setString(2, itemInfo);
            s.setString(3, taxesInfo);
            s.setString(4, paymentSummary);
            s.setInt(5,invoiceId);
            s.setString(6, customerinfo);
            s.setString(7, date);
            s.setString(8, cufe);
            s.setString(9, documentId);
            s.setString(10, exchangeRate);
            s.executeUpdate();
            s.close();
            return true;
        } catch (Exception e) {
            try{
                s.close();
            }catch (Exception x){
                return false;
            }
            e.printStackTrace();;
        }
        return false;
    }
    /**
     * Writes the region, city, currency, tax and name fields into the clientInfo passed in. With
     * several rows the last row wins. With no rows the object is left unchanged.
     */
    public ClientInfo getRegionCityId(int clientId,ClientInfo clientInfo) {
        PreparedStatement ps=null;
        ResultSet r=null;
        ClientInfo info = null;
        try{
            String comando = "SELECT department,city,coin,dian_code,iva,department_name,city_name FROM admin_billing_col_cenet where id_client=?;";
            ps = conn.prepareStatement(comando);
            ps.setInt(1, clientId);
            r = ps.executeQuery();
            while(r.next()){
                int department = r.getInt(1);
                int city = r.getInt(2);
                String coin = r.getString(3);
                clientInfo.department=department;
                clientInfo.city=city;
                clientInfo.coin=coin;
                clientInfo.dianCode=r.getString(4);
                clientInfo.iva=r.getInt(5);
                clientInfo.departmentName=r.getString(6);
                clientInfo.cityName=r.getString(7);
            }
            try{
                ps.close();
            }catch(Exception e){}
            try{
                r.close();
            }catch(Exception e){}

            return info;
        }catch(Exception ex){
            ex.printStackTrace();
            try{
                ps.close();
            }catch(Exception e){}
            try{
                r.close();
            }catch(Exception e){}
        }
        return null;
    }
    /**
     * Records a device moving from one client to another. Both the numeric ids and the display
     * names are stored, so the history stays readable even if a client is renamed later.
     */
    public boolean insertWhoMovedDevice(int deviceId,String time,Long timeMillis,int adminUser,int from, int to,String fromText, String toText){
	PreparedStatement s=null;
        try {
            String comando="INSERT INTO locator.admin_movement_devices_history\n" +
                "(device_id,\n" +
                "time_text,\n" +
                "time_millis_utc,\n" +
                "admin_user,\n" +
                "from_client,\n" +
                "to_client,\n" +
                "from_name,\n" +
                "to_name)\n" +
                "VALUES(\n" +
                "?,\n" +
                "?,\n" +
                "?,\n" +
                "?,\n" +
                "?,\n" +
                "?,\n" +
                "?,\n" +
                "?\n);";
            s=conn.prepareStatement(comando);
            s.setInt(1, deviceId);
            s.setString(2, time);
            s.setLong(3, timeMillis);
            s.setInt(4, adminUser);
            s.setInt(5, from);
            s.setInt(6, to);
            s.setString(7,fromText);
            s.setString(8, toText);
            s.executeUpdate();
            s.close();
        
            return true;
        }catch (Exception e) {
            try{
                s.close();
            }catch (Exception x){
                return false;
            }
            e.printStackTrace();;
        }
        return false;
    }
    
    /**
     * Newest movement first. The left join keeps moves whose admin user no longer exists.
     */
    public Vector getDevicesMovementHistory(int deviceId){
        try {
            String comando="SELECT \n" +
                "admin_movement_devices_history.time_millis_utc,\n" +
                "admin_movement_devices_history.from_name,\n" +
                "admin_movement_devices_history.to_name,\n" +
                "admin_users.name,\n" +
                "admin_users.lastname\n" +
                "FROM admin_movement_devices_history\n" +
                "left join admin_users on admin_users.idLogin=admin_movement_devices_history.admin_user\n" +
                "where device_id=? order by admin_movement_devices_history.time_millis_utc desc;";
            PreparedStatement s=conn.prepareStatement(comando);
            s.setInt(1, deviceId);
            Vector history=new Vector();
            ResultSet r=s.executeQuery();
            while(r.next()){
                // A bad row is logged and skipped, so one broken record does not lose the rest of
                // the history.
                try{
                    long timeMillisUTC = r.getLong(1);
                    String oldClientName=r.getString(2);
                    String newClientName=r.getString(3);
                    String nameUserAdmin=r.getString(4);
                    String lastnameUserAdmin=r.getString(5);
                    try{
                        // A null admin name means the left join found no admin user. Both name
                        // parts are blanked so the display never shows "null".
                        if(nameUserAdmin==null){
                            nameUserAdmin="";
                            lastnameUserAdmin="";
                        }
                    }catch(NullPointerException exce){
                        nameUserAdmin="";
                        lastnameUserAdmin="";
                    }
                    AdminDeviceMovementHistory info=new AdminDeviceMovementHistory(deviceId, oldClientName, newClientName, timeMillisUTC, nameUserAdmin, lastnameUserAdmin);
                    history.add(info);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            r.close();
            s.close();
            return history;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Newest status change first. Both joins are left joins, so rows with an unknown status or
     * admin still appear, with null names.
     */
    public Vector getServiceStatusHistory(int serviceId){
        try {
            String comando="select admin_service_status_history.id,admin_service_status_history.time_millis_utc,admin_service_status_history.comments,\n" +
                    "                    admin_service_status_options.name,\n" +
                    "                    admin_service_status_options.lang_key,\n" +
                    "                    admin_service_status_history.status_id,\n" +
                    "                    admin_users.name,\n" +
                    "                    admin_users.lastname\n" +
                    "                    from admin_service_status_history \n" +
                    "                    left join admin_service_status_options on admin_service_status_history.status_id=admin_service_status_options.id \n" +
                    "                    left join admin_users on admin_users.idLogin=admin_service_status_history.admin_user\n" +
                    "                    where admin_service_status_history.service_id=? order by admin_service_status_history.time_millis_utc desc;";
            PreparedStatement s=conn.prepareStatement(comando);
            s.setInt(1, serviceId);
            Vector history=new Vector();
            ResultSet r=s.executeQuery();
            while(r.next()){
                try{
                    // The id handed to AdminServiceStatus is the status_id (column 6), not the
                    // history row id in column 1.
                    int id=r.getInt(6);
                    long timeMillisUTC = r.getLong(2);
                    String comments=r.getString(3);
                    String name=r.getString(4);
                    String langKey=r.getString(5);
                    String nameUserAdmin=r.getString(7);
                    String lastnameUserAdmin=r.getString(8);
                    // The literal text "null" is treated the same as a missing admin.
                    if(nameUserAdmin==null || nameUserAdmin.compareTo("null")==0){
                        nameUserAdmin="";
                        lastnameUserAdmin="";
                    }
                    AdminServiceStatus info=new AdminServiceStatus(id, name, langKey, timeMillisUTC, comments, nameUserAdmin, lastnameUserAdmin,"");
                    history.add(info);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            r.close();
            s.close();
            return history;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public DomainInfo getDomainForAUserAdmin(int adminUserId){
        PreparedStatement ps=null;
        ResultSet r=null;
        DomainInfo domain=null;
        try{
            // Reads admin_domains.* by position. Columns 1-3 must stay domainId, name and
            // description, in that order. If the user belongs to several domains, only the first
            // row returned is used.
            String comando="select admin_domains.* from admin_domains_users join admin_domains on (admin_domains_users.domainId=admin_domains.domainId) where (admin_domains_users.admin_user_id=?)";
            ps=conn.prepareStatement(comando);
            ps.setInt(1, adminUserId);
            r=ps.executeQuery();
            // Yields null when the admin user has no domain.
            if(r.next()){
                int domainId=r.getInt(1);
                String domainName=r.getString(2);
                String description=r.getString(3);
                domain = new DomainInfo(domainId, domainName, description);
            }
            try{
                ps.close();
           } catch(Exception e){}
           try{
               r.close();
           }catch(Exception e){}
           return domain;
        }catch(Exception ex){
            try{
                ps.close();
            }catch(Exception e){}
            try{
                r.close();
            }catch(Exception e){}
        }
        return null;
    }
    
    /**
     * True when the client has at least one service with status_id 2. The count query always
     * returns exactly one row, so the loop runs once.
     */
    public boolean getIfClientWithActiveService(Integer clientId){
        ArrayList renewalClients=new ArrayList();
        boolean active=false;
        try {
            String command="SELECT count(id) FROM locator.admin_services where customer_id=? and status_id=2;";
            PreparedStatement ps=conn.prepareStatement(command);
            ps.setInt(1,clientId);
            ResultSet r=ps.executeQuery();
            while(r.next()){
                Integer count=r.getInt(1);
                if(count==0)
                    active=false;
                else
                    active=true;
            }
            r.close();
            ps.close();
            return active;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public ArrayList getClientsServices(){
        ArrayList renewalClients=new ArrayList();
        try {
            // One row per client that has at least one service with status_id 2. Clients without
            // such a service do not appear.
            String command="SELECT clients.name,clients.lastname,count(admin_services.id) FROM admin_services \n" +
                    "join clients on clients.clientId=admin_services.customer_id\n" +
                    "where status_id=2 group by customer_id;";
            PreparedStatement ps=conn.prepareStatement(command);
            ResultSet r=ps.executeQuery();
            while(r.next()){
                String clientName=r.getString(1);
                String clientLastName=r.getString(2);
                Integer countServices=r.getInt(3);
                RenewalClientsObject services=new RenewalClientsObject(countServices, clientName, clientLastName);
                renewalClients.add(services);
            }
            r.close();
            ps.close();
            return renewalClients;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Millis of the most recent matching SMS whose response is not 'false'. In SQL, rows with a
     * NULL response also fail the <> test and are excluded. Returns 0 when none is found and null
     * on error.
     */
    public Long getLastSMSSentToDevice(int deviceId, String sms){
        Long millis=new Long(0);
        try {
            String comando="SELECT                    " +
                        "sms_to_devices.millis_sent                    " +
                        "FROM locator.sms_to_devices where sms_to_devices.deviceId=? and sms = ? and (response <> 'false') order by id_sms desc limit 1;";
            PreparedStatement s=conn.prepareStatement(comando);
            s.setInt(1, deviceId);
            s.setString(2, sms);
            ResultSet r=s.executeQuery();
            while(r.next()){
                millis=r.getLong(1);
            }
            r.close();
            s.close();
            return millis;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Returns the generated row id, 0 if the driver returns no key, and -1 on failure. A null
     * boxed argument fails while unboxing in its setter and therefore also yields -1.
     */
    public int storeInstallationGradeV2 (Integer installer, Long date, Integer test, boolean panic, boolean engineOff,
            Double technician, Double qosLeader, Double qosSupervisor, Double equipment, boolean bonus, String accesories,
            String qosComments, String information, String typeOfService, String typeOfRevision, Double totalGrade, Integer deviceId,String dateString){
        PreparedStatement s=null;
        int generatedId=0;
        try {
            String comando="INSERT INTO locator.admin_installers_grade_v2\n" +
                "(\n" +
                "id_installer,\n" +
                "date_millis,\n" +
                "testdone,\n" +
                "panic,\n" +
                "offengine,\n" +
                "technician,\n" +
                "qos_leader,\n" +
                "qos_supervisor,\n" +
                "equipment,\n" +
                "bonus,\n" +
                "accesories,\n" +
                "qoscomments,\n" +
                "note,\n" +
                "typeofservice,\n" +
                "typeofrevision,\n" +
                "totalgrade,\n" +
                "deviceId,\n" +
                "date_string)\n" +
                "VALUES\n" +
                "(\n" +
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
                "?,\n" +
                "?,\n" +
                "?,\n" +
                "?,\n" +
                "?,\n" +
                "?);";
            // The generated key is needed so that the QOS and equipment rows can reference this
            // grade through id_installation.
            s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            s.setInt(1,installer);
            s.setLong(2, date);
            s.setInt(3, test);
            s.setBoolean(4, panic);
            s.setBoolean(5, engineOff);
            s.setDouble(6, technician);
            s.setDouble(7, qosLeader);
            s.setDouble(8, qosSupervisor);
            s.setDouble(9, equipment);
            s.setBoolean(10, bonus);
            s.setString(11, accesories);
            s.setString(12, qosComments);
            s.setString(13, information);
            s.setString(14, typeOfService);
            s.setString(15, typeOfRevision);
            s.setDouble(16, totalGrade);
            s.setInt(17, deviceId);
            s.setString(18, dateString);
            s.executeUpdate();
            ResultSet rs = s.getGeneratedKeys();
            if(rs.next())
              generatedId = rs.getInt(1);
            rs.close();
            s.close();
            return generatedId;
        }catch (Exception e) {
            try{
                s.close();
            }catch (Exception x){            }
            e.printStackTrace();;
        }
        return -1;
    }
    
    /**
     * The inner join drops grades whose installer is missing from admin_installers. No ORDER BY is
     * used, so the row order is whatever the database returns.
     */
    public ArrayList getHistoricInstallationV2(Integer idDevice){
        ArrayList arrayInstallation=new ArrayList();
        try {
            String command="SELECT \n" +
                "    admin_installers_grade_v2.id_installer,\n" +
                "    admin_installers_grade_v2.date_millis,\n" +
                "    admin_installers_grade_v2.testdone,\n" +
                "    admin_installers_grade_v2.panic,\n" +
                "    admin_installers_grade_v2.offengine,\n" +
                "    admin_installers_grade_v2.technician,\n" +
                "    admin_installers_grade_v2.qos_leader,\n" +
                "    admin_installers_grade_v2.qos_supervisor,\n" +
                "    admin_installers_grade_v2.equipment,\n" +
                "    admin_installers_grade_v2.bonus,\n" +
                "    admin_installers_grade_v2.accesories,\n" +
                "    admin_installers_grade_v2.qoscomments,\n" +
                "    admin_installers_grade_v2.note,\n" +
                "    admin_installers_grade_v2.typeofservice,\n" +
                "    admin_installers_grade_v2.typeofrevision,\n" +
                "    admin_installers_grade_v2.totalgrade,\n" +
                "    admin_installers_grade_v2.deviceId,\n" +
                "    admin_installers.name\n" +
                "FROM locator.admin_installers_grade_v2 join admin_installers on admin_installers.id_installer=admin_installers_grade_v2.id_installer where admin_installers_grade_v2.deviceId=?;";
            PreparedStatement ps=conn.prepareStatement(command);
            ps.setInt(1, idDevice);
            ResultSet r=ps.executeQuery();
            while(r.next()){
                Integer installer=r.getInt(1);
                Long date=r.getLong(2);
                Integer test=r.getInt(3);
                Boolean panic=r.getBoolean(4);
                Boolean engineOff=r.getBoolean(5);
                Double technician=r.getDouble(6);
                Double qosLeader=r.getDouble(7);
                Double qosSupervisor=r.getDouble(8);
                Double equipment=r.getDouble(9);
                // The bonus flag is written with setBoolean but read back as an int, so 1 means
                // true and 0 means false.
                Integer bonus=r.getInt(10);
                String accesories=r.getString(11);
                String qoscomments=r.getString(12);
                String information=r.getString(13);
                String serviceType=r.getString(14);
                String revisionType=r.getString(15);
                Double score=r.getDouble(16);
                Integer deviceId=r.getInt(17);
                String installerName=r.getString(18);
                InstallationInfo installationInfo=new InstallationInfo(installer, date, test, panic, engineOff, technician, qosLeader, qosSupervisor, equipment, bonus, accesories, qoscomments, information, serviceType, revisionType, score, deviceId,installerName);
                arrayInstallation.add(installationInfo);
            }
            r.close();
            ps.close();
            return arrayInstallation;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * installationId is expected to be the id returned by storeInstallationGradeV2.
     */
    public boolean storeInstallationQOSInfo(Integer installationId,Integer idInstaller,Integer availability,Integer incidence,Integer communication){
        PreparedStatement s=null;
        try {
            String comando="INSERT INTO locator.admin_installation_qos_leader\n" +
                "(id_installation,\n" +
                "id_installer,\n" +
                "availability,\n" +
                "incidence,\n" +
                "communication)\n" +
                "VALUES\n" +
                "(?,\n" +
                "?,\n" +
                "?,\n" +
                "?,\n" +
                "?);";
            s=conn.prepareStatement(comando);
            s.setInt(1,installationId);
            s.setInt(2, idInstaller);
            // The integer scores are bound with setDouble, for example 4 is sent as 4.0.
            s.setDouble(3, availability);
            s.setDouble(4,incidence);
            s.setDouble(5,communication);
            s.executeUpdate();
            s.close();
            return true;
        }catch (Exception e) {
            try{
                s.close();
            }catch(Exception x){}
            e.printStackTrace();;
        }
        return false;
    }
    
    /**
     * installationId is expected to be the id returned by storeInstallationGradeV2. Each of the
     * four equipment values goes into its own column.
     */
    public boolean storeInstallationEquipmentInfo(Integer installationId,Integer idInstaller,Integer equimpent1,Integer equimpent2
            ,Integer equimpent3,Integer equimpent4){
        PreparedStatement s=null;
        try {
            String comando="INSERT INTO locator.admin_installation_equipment\n" +
                "(id_installation,\n" +
                "id_installer,\n" +
                "equipment1,\n" +
                "equipment2,\n" +
                "equipment3,\n" +
                "equipment4)\n" +
                "VALUES\n" +
                "(?,\n" +
                "?,\n" +
                "?,\n" +
                "?,\n" +
                "?,\n" +
                "?);";
            s=conn.prepareStatement(comando);
            s.setInt(1,installationId);
            s.setInt(2, idInstaller);
            s.setInt(3, equimpent1);
            s.setInt(4,equimpent2);
            s.setInt(5,equimpent3);
            s.setInt(6,equimpent4);
            s.executeUpdate();
            s.close();
            return true;
        }catch (Exception e) {
            try{
                s.close();
            }catch(Exception x){}
            e.printStackTrace();;
        }
        return false;
    }


    /**
     * Inserts a fixed input definition: input 1, value 1, category "panic", name "SOS", active,
     * can_be_shut_down 0. Returns the new row id, or null if no key comes back or the insert
     * fails.
     */
    public Integer addNewPanicButton ( int deviceId ) {
        try {
            int generatedId = -1;
            String comando = "INSERT INTO locator.sp_priberio_st4340_digital_enabled_input_events\n" +
                    "(device_id,\n" +
                    "category,\n" +
                    "source_name,\n" +
                    "input_number,\n" +
                    "value,\n" +
                    "given_name,\n" +
                    "active,\n" +
                    "can_be_shut_down)\n" +
                    "VALUES\n" +
                    "(?,\n" +
                    "?,\n" +
                    "?,\n" +
                    "?,\n" +
                    "?,\n" +
                    "?,\n" +
                    "?,\n" +
                    "?);";
            PreparedStatement s = conn.prepareStatement ( comando, Statement.RETURN_GENERATED_KEYS );
            s.setInt ( 1, deviceId );
            s.setString ( 2, "panic" );
            s.setString ( 3, "device" );
            s.setInt ( 4, 1 );
            s.setInt ( 5, 1 );
            s.setString ( 6, "SOS" );
            s.setInt ( 7, 1 );
            s.setInt ( 8, 0 );

            s.executeUpdate ();
            ResultSet rs = s.getGeneratedKeys ();
            if ( rs.next () )
                generatedId = rs.getInt ( 1 );
            rs.close ();
            s.close ();
            // -1 is the sentinel for the case where the driver supplies no generated key.
            if ( generatedId == -1 )
                return null;
            else
                return new Integer ( generatedId );
        } catch (Exception e) {
            e.printStackTrace();;
        }
        return null;
    }

    /**
     * Returns an empty string when the client has no billing row, the last row's value if there
     * are several, and null on error.
     */
    public String getClientCoin( Integer clientId){
        String currency="";
        try {
            String command="SELECT coin FROM locator.admin_billing_col_cenet where id_client=?;";
            PreparedStatement ps=conn.prepareStatement(command);
            ps.setInt( 1, clientId);
            ResultSet r=ps.executeQuery();
            while(r.next())
                currency=r.getString(1);
            r.close();
            ps.close();
            return currency;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * One row per device, ordered by device id. The inner joins drop devices that have no client,
     * no movement history, or a movement with an unknown admin. The left join keeps devices
     * without a service; for those, getInt returns 0 for the status and the service id.
     */
    public ArrayList getDevicesInCurrentAccount(){
        ArrayList arrayInfo=new ArrayList();
        try {
            // The time_text and admin names are not grouped or aggregated, so they are not
            // guaranteed to come from the row that holds the max time_millis_utc.
            String command="SELECT devices.iddevice,clients.name,clients.lastname,admin_users.name,admin_users.lastname,\n" +
                "            max(admin_movement_devices_history.time_millis_utc) ,admin_movement_devices_history.time_text,\n" +
                "            admin_services.status_id,clients.alias,admin_services.id from  devices\n" +
                "            join clients on clients.clientId=devices.userid\n" +
                "            join admin_movement_devices_history on admin_movement_devices_history.device_id=devices.iddevice\n" +
                "            join admin_users on admin_users.idLogin=admin_movement_devices_history.admin_user \n" +
                "            left join admin_services on admin_services.id=devices.service_id\n" +
                "            group by devices.iddevice order by devices.iddevice;";
            PreparedStatement ps=conn.prepareStatement(command);
            ResultSet r=ps.executeQuery();
            boolean activeStatus=false;
            while(r.next()){
                Integer idDevice=r.getInt(1);
                String nameClient=r.getString(2);
                String lastNameClient=r.getString(3);
                String nameUser=r.getString(4);
                String lastNameUser=r.getString(5);
                // Column 6, the max time, is not read. The date shown is the text column 7.
                String date=r.getString(7);
                Integer statusId=r.getInt(8);
                String clientAlias=r.getString(9);
                Integer idService=r.getInt(10);
                ActiveServicesObject newObject=new ActiveServicesObject(idDevice, nameClient,lastNameClient, nameUser, lastNameUser, date, statusId,clientAlias, idService);
                arrayInfo.add(newObject);
            }
            r.close();
            ps.close();
            return arrayInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Data access for clients, devices, service status and support cases. Every method runs on the
     * shared conn and never closes it. On any exception a method prints the stack trace and returns
     * null, false or 0 instead of throwing, except getFilteredSupportCasesTable, which parses its id
     * filters before entering its try block.
     */


    //Main conn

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



	/**
	 * Joins every stored configuration of the device, each followed by "<br>", for display as
	 * HTML. It returns "" for a device with none and null on error.
	 */
	public String getDeviceConfigurationHistoryString(int deviceId) {
		try {
			String returnHTML="";
			String command = "SELECT\n"
					+ "    admin_support_devices_configurations.configuration \n"
					+ "FROM admin_support_devices_configurations where admin_support_devices_configurations.idDevice=?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, deviceId);
			ResultSet r=ps.executeQuery();
			while(r.next()) {
				String configuration=r.getString(1);
				returnHTML=returnHTML+configuration+"<br>";
			}
			r.close();
			ps.close();
			
			return returnHTML;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	
		/**
		 * Replaces the text of one history entry and records the given admin as its editor. It
		 * returns 1 after the update ran, even if no row matched, and 0 on error. currentAdminUser
		 * must not be null, because it is unboxed for setInt.
		 */
		public Integer editComment(int commentId,String comments, Integer currentAdminUser) {
		try {
			String comando = "UPDATE locator.admin_support_case_history\n"
					+ "SET\n"
					+ "case_comments = ?,"
					+ "\n"
					+ "admin_user = ? \n"
					+ "WHERE id =? ;";
			
			PreparedStatement s = conn.prepareStatement(comando);
			s.setString(1,comments);
			s.setInt(2,currentAdminUser);
			s.setInt(3,commentId);
			
			s.executeUpdate();

			s.close();

			return 1;
		} catch (Exception e) {

			e.printStackTrace();

		}
		return 0;
	}
		
		/**
		 * Like editComment, but leaves the stored admin user as it is.
		 */
		public Integer editCommentWithoutEditingUser(int commentId,String comments) {
			try {
				String comando = "UPDATE locator.admin_support_case_history\n"
						+ "SET\n"
						+ "case_comments = ?"
						+ "WHERE id =? ;";
				
				PreparedStatement s = conn.prepareStatement(comando);
				s.setString(1,comments);
				s.setInt(2,commentId);
				
				s.executeUpdate();

				s.close();

				return 1;
			} catch (Exception e) {

				e.printStackTrace();

			}
			return 0;
		}
		
		/**
		 * Overwrites the case's problem description without touching current_admin_user. It
		 * returns 1 once the update ran, even for an unknown case, and 0 on error.
		 */
		public Integer updateCommentInCurrentInfoWithoutEditingUser(int caseId, String comments) {
			Integer result=0;

			try {
				String comando = "UPDATE locator.admin_support_case_current_info\n"
						+ "SET\n"
						+ "problem_description = ?\n"
						+ "WHERE case_id =? ;";

				PreparedStatement s = conn.prepareStatement(comando);

				s.setString(1,comments);
				s.setInt(2, caseId);

				s.executeUpdate();
				s.close();
				result=1;
				return result;

			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
		}
	
		/**
		 * Overwrites the problem description and sets the current admin of the case.
		 * currentAdminUser must be non-null.
		 */
		public Integer updateCommentInCurrentInfo(int caseId, String comments, Integer currentAdminUser) {
			Integer result=0;

			try {
				String comando = "UPDATE locator.admin_support_case_current_info\n"
						+ "SET\n"
						+ "problem_description = ?,\n"
						+ "current_admin_user = ? \n"
						+ "WHERE case_id =? ;";

				PreparedStatement s = conn.prepareStatement(comando);

				s.setString(1,comments);
				s.setInt(2, currentAdminUser);
				s.setInt(3, caseId);

				s.executeUpdate();
				s.close();
				result=1;
				return result;

			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
		}
		
		/**
		 * Removes only the case's current-info row. Its history entries remain unless
		 * deleteCaseFromHistoryTable is also called.
		 */
		public boolean deleteCaseFromCurrentInfoTable(int caseId) {
			try {
				
				String update="delete from admin_support_case_current_info where case_id=? ;";
				PreparedStatement s=conn.prepareStatement(update);
				s.setInt(1, caseId);
				s.executeUpdate();
				
				return true;
			}catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
				return false;
			}
		}
		
		/**
		 * Removes every history entry of the case, matched by case_id.
		 */
		public boolean deleteCaseFromHistoryTable(int caseId) {
			try {
				
				String update="delete from admin_support_case_history where case_id=? ;";
				PreparedStatement s=conn.prepareStatement(update);
				s.setInt(1, caseId);
				s.executeUpdate();
				
				return true;
			}catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
				return false;
			}
		}
		
		/**
		 * Removes a single history entry, matched by its own id rather than by case.
		 */
		public boolean deleteCommentFromHistoryTable(int commentId) {
			try {
				
				String update="delete from admin_support_case_history where id=? ;";
				PreparedStatement s=conn.prepareStatement(update);
				s.setInt(1, commentId);
				s.executeUpdate();
				
				return true;
			}catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
				return false;
			}
		}
		
		/**
		 * Overwrites the description together with the status time. The millis and text should
		 * describe the same moment. date must be non-null.
		 */
		public Integer updateCommentInCurrentInfo(int caseId, String comments, Long date, String dateText) {
			Integer result=0;

			try {
				String comando = "UPDATE locator.admin_support_case_current_info\n"
						+ "SET\n"
						+ "problem_description = ?,\n"
						+ "status_timedate_millis = ?,\n"
						+ "status_timedate_text = ?\n"
						+ "WHERE case_id =? ;";

				PreparedStatement s = conn.prepareStatement(comando);

				s.setString(1, comments);
				s.setLong(2, date);
				s.setString(3, dateText);
				s.setInt(4, caseId);

				s.executeUpdate();
				s.close();
				result=1;
				return result;

			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
		}

		/**
		 * Takes the newest history entry of a case, the one with the highest id. It returns its
		 * comment, millis and text time as [String, Long, String]. With no history rows the array
		 * is still returned, holding three nulls. It returns null only on error.
		 */
		public Object[] getCommentToReplace(Integer caseId) {
			String comments = "";
			String command = "SELECT case_comments,status_timedate_millis,status_timedate_text FROM locator.admin_support_case_history "
					+ "  where "
					+ " case_id=? order by id desc limit 1;";
			ResultSet r = null;
			PreparedStatement ps = null;
			Object[] info=new Object[3];
			try {
				ps = conn.prepareStatement(command);
				ps.setInt(1, caseId);
				r = ps.executeQuery();
				// The query is limited to one row, so this loop runs at most once and simply fills
				// the array.
				while (r.next()) {

					info[0] = r.getString(1);
					// getLong gives 0 for a SQL NULL, so a missing time reads as 0 rather than
					// null.
					info[1] = r.getLong(2);
					info[2] = r.getString(3);
				}
				return info;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					r.close();
				} catch (Exception x) {
				}
				try {
					ps.close();
				} catch (Exception x) {
				}
			}
		}
		
		/**
		 * Sets the reason of the case and keeps the current admin user unchanged.
		 */
		public Integer updateReasonInCurrentInfoWithoutEditingAdmin(int caseId, String comments) {
			Integer result=0;

			try {
				String comando = "UPDATE locator.admin_support_case_current_info\n"
						+ "SET\n"
						+ "reason_case = ?"
						+ "WHERE case_id =? ;";

				PreparedStatement s = conn.prepareStatement(comando);

				s.setString(1,comments);
				s.setInt(2, caseId);

				s.executeUpdate();
				s.close();
				result=1;
				return result;

			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
		}
		
		/**
		 * Sets the reason of the case and records the admin who made the change.
		 */
		public Integer updateReasonInCurrentInfo(int caseId, String comments, Integer currentAdminUser) {
			Integer result=0;

			try {
				String comando = "UPDATE locator.admin_support_case_current_info\n"
						+ "SET\n"
						+ "reason_case = ?,\n"
						+ "current_admin_user = ? \n"
						+ "WHERE case_id =? ;";

				PreparedStatement s = conn.prepareStatement(comando);

				s.setString(1,comments);
				s.setInt(2, currentAdminUser);
				s.setInt(3, caseId);

				s.executeUpdate();
				s.close();
				result=1;
				return result;

			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
		}

		/**
		 * Writes the given status string as is, so the caller supplies the closed value. It
		 * returns 1 once the update ran and 0 on error.
		 */
		public Integer updateSupportCaseSetClosed(int caseId, String status) {
			try {
				String comando = "UPDATE locator.admin_support_case_current_info\n"
						+ "SET\n"
						+ "case_status = ?\n"
						+ "WHERE case_id =? ;";

				PreparedStatement s = conn.prepareStatement(comando);

				s.setString(1,status);
				s.setInt(2, caseId);

				s.executeUpdate();
				s.close();

				return 1;
			} catch (Exception e) {

				e.printStackTrace();

			}
			return 0;
		}
		
		/**
		 * Records one period a device spent in a service. The times are stored both as millis and
		 * as text, so the two forms must describe the same moment. Pass outtime 0 to leave the
		 * interval open, so editDeviceServiceHistory can close it later.
		 */
		public Integer addHistoryOfDeviceInServiceTable(int serviceId, int deviceId, Long intime, Long outtime, String intimeString, String outString) {
			try {
				int generatedKey = -1;
				String comando = "INSERT INTO locator.admin_services_device_history\n"
						+ "(id_service,\n"
						+ "id_device,\n"
						+ "in_time,\n"
						+ "out_time,\n"
						+ "in_time_string,\n"
						+ "out_time_string)\n"
						+ "VALUES\n"
						+ "(?,\n"
						+ "?,\n"
						+ "?,\n"
						+ "?,\n"
						+ "?,\n"
						+ "?);";
				PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
				s.setInt(1, serviceId);
				s.setInt(2, deviceId);
				s.setLong(3, intime);
				s.setLong(4, outtime);
				s.setString(5, intimeString);
				s.setString(6, outString);
				s.executeUpdate();
				
				ResultSet rs = s.getGeneratedKeys();
				if (rs.next()) generatedKey = rs.getInt(1);
				
				rs.close();
				s.close();
				// Returns the new row id. It returns -1 when the driver gave back no key or any
				// step threw, so callers cannot tell those two cases apart.
				if (generatedKey == -1)
					return -1;
				else
					return new Integer(generatedKey);
			}catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
		
		public boolean editDeviceServiceHistory(Long dateOut, String timeOut, int serviceId, int deviceId) {
			try {
				// Only an open interval is closed here: the row for this device and service whose
				// out_time is still 0. A row written with a real out time is never matched again.
				String comando="update admin_services_device_history set out_time=?,out_time_string=? where id_device=? and id_Service=? and out_time=0;";
				PreparedStatement s=conn.prepareStatement(comando);
				s.setLong(1, dateOut);
				s.setString(2, timeOut);
				s.setInt(3, deviceId);
				s.setInt(4, serviceId);
				int rows=s.executeUpdate();
				s.close();
				// Success means exactly one open interval was closed. Zero rows (nothing open) and
				// several rows (more than one open interval) both return false, even though in the
				// second case the rows were already updated.
				if (rows != 1)
					return false;
				
				return true;
			}catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		
		/**
		 * Gives the newest ICCID reading of a device by time_millis, or null when none exists or
		 * on error. Only the first row of the descending order is read.
		 */
		public ResourceInfo getLastReadICCID(int deviceId) {
			ResultSet r = null;
			PreparedStatement s = null;
			try {
				String comando = " SELECT device_resources_current.device_id, device_resources_current.resource_name, device_resources_current.resource_value, device_resources_current.time_millis from device_resources_current  where (device_resources_current.device_id=? AND device_resources_current.resource_name='ICCID') order by device_resources_current.time_millis DESC;";

				s = conn.prepareStatement(comando);
				s.setInt(1, deviceId);

				ResourceInfo info = null;
				r = s.executeQuery();

				if (r.next()) {

					
					String resourceName = r.getString(2);
					String resourceValue = r.getString(3);
					long timeMillis = r.getLong(4);
					info = new ResourceInfo(deviceId, resourceName, resourceValue, timeMillis);
				}
				return info;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					r.close();
					s.close();

				} catch (Exception x) {
					x.printStackTrace();
				}
			}
		}

		/**
		 * Returns the customer of a case. It returns 0 when the case is not found and null on
		 * error. If several rows match, the last one read wins.
		 */
		public Integer getCustomerForCase(Integer caseId) {
			ActiveServicesObject newObject = null;
			Integer clientId=0;
			try {
				String command = "SELECT customer_id FROM locator.admin_support_case_current_info where case_id=?; ";
				PreparedStatement ps = conn.prepareStatement(command);
				ps.setInt(1, caseId);
				ResultSet r = ps.executeQuery();
				while (r.next()) {
					clientId=r.getInt(1);
				}
				r.close();
				ps.close();

				return clientId;
			} catch (Exception e) {
				e.printStackTrace();

				return null;
			}
		}
		
		/**
		 * Any row in the enabled input events table for this device counts as existing, whatever
		 * its category or input number. On error this returns false, the same as "not found".
		 */
		public boolean getIfPanicNotificationExistsST4340(int deviceId) {
			Integer id=0;
			try {
				
				String comando="SELECT id FROM locator.sp_priberio_st4340_digital_enabled_input_events where device_id=?;";
				PreparedStatement s=conn.prepareStatement(comando);
				s.setInt(1, deviceId);
				ResultSet r=s.executeQuery();
				if(r.next()) {
					id=r.getInt(1);
					return true;
				}
				r.close();
				s.close();
				return false;
			}catch (Exception e) {
				e.printStackTrace();
				
				return false;
			}
		}
		
		/**
		 * Adds an enabled input event fixed as category "panic", source "device", value 1, name
		 * "SOS", active 1, can_be_shut_down 0. Only the device and input number vary. It returns
		 * the generated id, or null on failure.
		 */
		public Integer addNewPanicButtonST4340(int deviceId, int input) {
			try {
				int generatedKey = -1;
				String comando = "INSERT INTO locator.sp_priberio_st4340_digital_enabled_input_events\n"
						+ "(device_id,\n"
						+ "category,\n"
						+ "source_name,\n"
						+ "input_number,\n"
						+ "value,\n"
						+ "given_name,\n"
						+ "active,\n"
						+ "can_be_shut_down)\n"
						+ "VALUES\n"
						+ "(?,\n"
						+ "?,\n"
						+ "?,\n"
						+ "?,\n"
						+ "?,\n"
						+ "?,\n"
						+ "?,\n"
						+ "?);";
				
				PreparedStatement s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
				
				s.setInt(1,deviceId);
				s.setString(2, "panic");
				s.setString(3, "device");
				s.setInt(4, input);
				s.setInt(5, 1);
				s.setString(6, "SOS");
				s.setInt(7, 1);
				s.setInt(8, 0);
				s.executeUpdate();

				ResultSet rs = s.getGeneratedKeys();
				if (rs.next()) generatedKey = rs.getInt(1);
				
				rs.close();
				s.close();

				if (generatedKey == -1)
					return null;
				else
					return new Integer(generatedKey);

			} catch (Exception e) {

				e.printStackTrace();
				return null;

			}
		}
		
		/**
		 * Lists recurring-payment products of one client whose service has status_id 2. Rows are
		 * grouped by product, cost, alternate cost and client, so identical products come back as
		 * one entry. Column 15 holds the group's count, which is passed on as the quantity.
		 */
		public ArrayList getProductsForInvoiceMex(int clientId) {
			ArrayList deviceBilling=new ArrayList();
			ResultSet r = null;
			PreparedStatement s = null;
			try {
				String comando = "SELECT                      admin_billing_products_info.id_service,  \n" + 
						"                                            admin_billing_products_info.cost,  \n" + 
						"                                            admin_billing_products_info.has_funding,  \n" + 
						"                                            admin_billing_products_info.months_funding,  \n" + 
						"                                            admin_billing_products_info.months_billed,  \n" + 
						"                                            admin_billing_products_info.id_client,  \n" + 
						"                                            admin_billing_products_info.date_millis_start_product,  \n" + 
						"                                            admin_billing_products_info.date_millis_billing,  \n" + 
						"                                            admin_billing_products_info.id_product,\n" + 
						"                                            admin_services.name,  \n" + 
						"                                            models.model,  \n" + 
						"                                            admin_billing_products_info.alternate_cost, \n" + 
						"                                            admin_services.status_id,   \n" + 
						"                                            admin_billing_products_info.alternate_period ,\n" + 
						"                    \t\t\t\t\t\tCOUNT(id_product)\n" + 
						"                                        FROM admin_billing_products_info \n" + 
						"                                         join admin_billing_accounts_services on (admin_billing_accounts_services.id_service=admin_billing_products_info.id_service)\n" + 
						"                                         join admin_services on (admin_services.id=admin_billing_products_info.id_service) \n" + 
						"                                         join devices on (devices.service_id=admin_billing_products_info.id_service)  \n" + 
						"                                         join models on (devices.model=models.idModel)\n" + 
						"                     join admin_billing_items on (admin_billing_items.id_item=admin_billing_products_info.id_product) \n" + 
						"                                         where admin_billing_products_info.id_client=?  and admin_billing_items.recurrent_pay=1 and (admin_services.status_id=2)\n" + 
						"                                          GROUP BY id_product, cost,alternate_cost,id_client order by admin_billing_products_info.date_millis_billing;";
				s = conn.prepareStatement(comando);
				s.setInt(1, clientId);
				r = s.executeQuery();
				while (r.next()) {
					// A row that fails to read or build is logged and skipped, so the list may
					// hold fewer entries than the query returned.
					try {
					Integer serviceId = r.getInt(1);
					Double cost = r.getDouble(2);
					Boolean hasFunding = r.getBoolean(3);
					Integer monthsFunding = r.getInt(4);
					Integer monthsBilled = r.getInt(5);
					Long dateStartService = r.getLong(7);
					Long dateBilling = r.getLong(8);
					Integer productId = r.getInt(9);
					// Column 11 (models.model) is read before column 10 (service name), to match
					// the constructor's order of model then nick.
					String model = r.getString(11);
					String nick = r.getString(10);
					Double alternateCost = r.getDouble(12);
					Integer statusId = r.getInt(13);
					Integer alternatePeriod = r.getInt(14);
					Integer quantity = r.getInt(15);

					ProductBillingInfo deviceBillingInfo = new ProductBillingInfo(serviceId, cost, hasFunding,
							monthsFunding, monthsBilled, dateStartService, dateBilling, productId, model, nick,
							alternateCost, statusId, alternatePeriod, quantity, 0, true,0);

					deviceBilling.add(deviceBillingInfo);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}

				r.close();
				s.close();
				return deviceBilling;
			} catch (Exception e) {

				e.printStackTrace();

				try {
					r.close();
					s.close();
				} catch (Exception x) {
				}
				return null;

			} 
		}
		
		/**
		 * Returns the status-2 services of a customer that have a billing product at exactly this
		 * cost. The cost is compared as a double with =, so it must equal the stored value
		 * exactly. Grouping by service id gives one entry per service even when it has several
		 * devices or products.
		 */
		public Vector getCustomerServicesForCertainCosts(int customerId, Double cost) {
			ResultSet r = null;
			PreparedStatement s = null;
			Vector services=new Vector();
			try {
				String comando=" SELECT "
						+ "              admin_services.id,"
						+ "\n"
						+ "                     admin_services.customer_id,"
						+ "\n"
						+ "                     admin_services.name,"
						+ "\n"
						+ "                     admin_services.status_id,"
						+ "\n"
						+ "                     admin_services.time_millis_utc,"
						+ "\n"
						+ "                     admin_services.comments,"
						+ "\n"
						+ "                     devices.iddevice,"
						+ "\n"
						+ "                     devices.model,"
						+ "\n"
						+ "                     devices.nick,"
						+ "\n"
						+ "                     devices.color,"
						+ "\n"
						+ "                     models.model,"
						+ "\n"
						+ "                     admin_service_status_options.id,"
						+ "\n"
						+ "                     admin_service_status_options.name,"
						+ "\n"
						+ "                     admin_service_status_options.lang_key,"
						+ "\n"
						+ "                     devices.messageDistributor,"
						+ "\n"
						+ "                     admin_services.paid_until,"
						+ "\n"
						+ "                     admin_services.suspend_after_n_hours, \n"
						+ "                    devices.serial_number_type, \n"
						+ "                    devices.serial_number, \n"
						+ "                    devices.sub_model \n"
						+ "                     from admin_services \n"
						+ "                     left join devices on admin_services.id=devices.service_id"
						+ "\n"
						+ "                     left join models on devices.model=models.idModel"
						+ "\n"
						+ "                     left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"
						+ "\n"
						+ "                     left  join admin_billing_products_info on admin_services.id=admin_billing_products_info.id_service"
						+ "\n"
						+ "                     where (admin_services.customer_id=? and (admin_services.status_id=2 ) and (admin_billing_products_info.cost=? )) group by  admin_services.id;";
				s = conn.prepareStatement(comando);
				s.setInt(1, customerId);
				s.setDouble(2, cost);
				AdminService service=null;
				DeviceInfo deviceInfo=null;
				AdminServiceStatus status=null;
				r = s.executeQuery();
				while (r.next()) {
					int id=r.getInt(1);
					String serviceName=r.getString(3);
					int statusId=r.getInt(4);
					long statusTime=r.getLong(5);
					String comments=r.getString(6);
					// The joins are left joins, so a service with no device yields device and
					// model columns of 0 or null here.
					int deviceId=r.getInt(7);
					int modelId=r.getInt(8);
					String nick=r.getString(9);
					String color=r.getString(10);
					String modelName=r.getString(11);
					String statusName=r.getString(13);
					String statusLangKey=r.getString(14);
					int messageDistributor=r.getInt(15);
					long paidUntil=r.getLong(16);
					int suspendAfterNHours=r.getInt(17);
					String serialNumberType = r.getString(18);
					String serialNumber = r.getString(19);
					String subModel = r.getString(20);
					 
					deviceInfo=new DeviceInfo(deviceId, id, customerId, modelId, messageDistributor, nick, color, modelName, 
							serialNumberType, serialNumber, subModel);
					// The three trailing empty strings fill constructor fields that this query
					// does not supply.
					status=new AdminServiceStatus(statusId, statusName, statusLangKey, statusTime, comments, "", "", "");
					
					service=new AdminService(id, serviceName, customerId, status, deviceInfo, paidUntil, suspendAfterNHours);
					services.add(service);
				}
				r.close();
				s.close();
				return services;
			}catch (Exception e) {
				e.printStackTrace();
				try {
					r.close();
					s.close();
				}catch (Exception x) {
					x.printStackTrace();
				}
				return null;
			}
		}
	
		/**
		 * Stores an invoice as pending for later sending. The state column is not set here, so
		 * getIfInvoiceIsPending finds the row only if the table's default state is PENDING.
		 */
		public boolean storePendingInvoicesMex(Integer billingId,String uuid, String year, String information, Long date, Integer userId) {
			try {
				String comando = "INSERT INTO locator.admin_billing_pending_invoices\n" + 
						"(id_billing,\n" + 
						"uuid,\n" + 
						"year,information,date_millis,admin_user)\n" + 
						"VALUES\n" + 
						"(?,\n" + 
						"?,\n" + 
						"?,\n" + 
						"?,\n" + 
						"?,\n" + 
						"?);";
				PreparedStatement s=conn.prepareStatement(comando);
				s.setInt(1, billingId);
				s.setString(2, uuid);
				s.setString(3, year);
				s.setString(4, information);
				s.setLong(5, date);
				s.setInt(6, userId);
				s.executeUpdate();
				s.close();
				return true;
			}catch(SQLException sqle) {
				sqle.printStackTrace();
				return false;
			}catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		
		/**
		 * Finds the PENDING invoice for a billing id and returns [uuid, year, information, date
		 * millis, admin user]. If several rows match, the last row read wins. It returns null when
		 * there is no match or on error.
		 */
		public Object[] getIfInvoiceIsPending(Integer idBilling) {
			Accounts accounts=null;
			Object[] info=new Object[5];
			boolean found=false;
			try {
				String command="SELECT \n" + 
						"    admin_billing_pending_invoices.uuid,\n" + 
						"    admin_billing_pending_invoices.year,\n" + 
						"    admin_billing_pending_invoices.information,\n" + 
						"    admin_billing_pending_invoices.date_millis,\n" + 
						"    admin_billing_pending_invoices.admin_user\n" + 
						"FROM locator.admin_billing_pending_invoices where admin_billing_pending_invoices.id_billing=? and  admin_billing_pending_invoices.state like 'PENDING';";
				PreparedStatement ps=conn.prepareStatement(command);
				ps.setInt(1, idBilling);
				ResultSet r=ps.executeQuery();
				while(r.next()) {
					info[0]=r.getString(1);
					info[1]=r.getString(2);
					info[2]=r.getString(3);
					info[3]=r.getLong(4);
					info[4]=r.getInt(5);
					found=true;
				}
				r.close();
				ps.close();
				// The found flag is needed because the array is always allocated. Without it, a
				// miss would return five nulls instead of null.
				if(!found) {
					return null;
				}
				return info;
			}catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		
		/**
		 * Each entry is an Object[6] holding [id_billing, uuid, year, information, date millis,
		 * admin user]. The result is an empty list when nothing is pending and null on error.
		 */
		public ArrayList getAllPendingInvoices() {
			ArrayList list=new ArrayList();
			Object[] info;
			boolean found=false;
			try {
				String command="SELECT \n" + 
						"    admin_billing_pending_invoices.id_billing,\n" + 
						"    admin_billing_pending_invoices.uuid,\n" + 
						"    admin_billing_pending_invoices.year,\n" + 
						"    admin_billing_pending_invoices.information,\n" + 
						"    admin_billing_pending_invoices.date_millis,\n" + 
						"    admin_billing_pending_invoices.admin_user\n" + 
						"FROM locator.admin_billing_pending_invoices where  admin_billing_pending_invoices.state like 'PENDING';";
				PreparedStatement ps=conn.prepareStatement(command);
				ResultSet r=ps.executeQuery();
				while(r.next()) {
					 // A new array is made for each row. Reusing one array would leave every list
					 // entry pointing at the last row.
					 info=new Object[6];
					info[0]=r.getInt(1);
					info[1]=r.getString(2);
					info[2]=r.getString(3);
					info[3]=r.getString(4);
					info[4]=r.getLong(5);
					info[5]=r.getInt(6);
					list.add(info);
				}
				r.close();
				ps.close();
				return list;
			}catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}


	
	
	
	
    
		
    
    
    /**
     * Returns 1 once the update statement has run, whether or not any row had that billing id, and
     * 0 if it threw.
     */
    public Integer updatePendingInvoice(int billingId) {
    	
    	Integer posible=0;
    	try {

    	    
	        // Marks every pending-invoice row of this billing id as DONE. It is not limited to
	        // rows that are still pending.
	        String comando = "UPDATE locator.admin_billing_pending_invoices\n" + 
	        		"SET\n" + 
	        		"state = 'DONE' \n" + 
	        		"WHERE id_billing =? ;";
	        PreparedStatement s = conn.prepareStatement(comando);
	       
	        s.setInt(1, billingId);
	        
	        
	        
	        
	        s.executeUpdate();
	        s.close();
	        
	        
	        posible=1;
	       
	        
	        
        }
        catch(Exception e) {
        	
        	e.printStackTrace();
        }
    	
    	
    	return posible;
    	
    }
    /**
     * Inserts one tax row per call. Calling it twice for the same client adds a second row unless
     * the table itself rejects it.
     */
    public Integer saveColTaxInformation(Integer idClient,Integer departmentId,Integer cityId,String coin,String department,String city,String dianCode,Integer iva) {
    	
    	Integer posible=0;
    	try {
    		
    		
    	    
	        String comando = "INSERT INTO locator.admin_billing_col_cenet\n" + 
	        		"(id_client,\n" + 
	        		"department,\n" + 
	        		"city,\n" + 
	        		"coin,\n" + 
	        		"department_name,\n" + 
	        		"city_name,\n" + 
	        		"dian_code,\n" + 
	        		"iva)\n" + 
	        		"VALUES\n" + 
	        		"(?,\n" + 
	        		"?,\n" + 
	        		"?,\n" + 
	        		"?,\n" + 
	        		"?,\n" + 
	        		"?,\n" + 
	        		"?,\n" + 
	        		"?);";
	        PreparedStatement s = conn.prepareStatement(comando);
	        // setInt unboxes each Integer, so a null idClient, departmentId, cityId or iva throws
	        // here. The catch below then turns that into a 0 return.
	        s.setInt(1, idClient);
	        s.setInt(2, departmentId);
	        s.setInt(3, cityId);
	        s.setString(4, coin);
	        s.setString(5, department);
	        s.setString(6, city);
	        s.setString(7, dianCode);
	        s.setInt(8,iva);
	        
	        s.executeUpdate();
	        s.close();
	        
	        if(posible!=-1) {
	        	return posible;
	        	
	        }
	        else {
	        	return null;
	        }
	        
	        
	     
	       
	        
	        
        }
        catch(Exception e) {
        	
        	e.printStackTrace();
        	
        }
    	
    	
    	return posible;
    	
    }
    
    
/**
 * Returns nine slots in the same order as the SELECT columns. Slot 0 is the billing id as an
 * Integer, and the rest are Strings, so exchange_rate and date come back as text.
 */
public Object[] getCreditNoteInfo(Integer billingId) {
    	
    	// If no credit note matches, the array is still returned, with all nine slots null. A null
    	// return means the query failed.
    	Object[] infoCreditNote=new Object[9];
		String command = "SELECT admin_billing_creditnote_info.id_billing,\n" + 
				"    admin_billing_creditnote_info.items_information,\n" + 
				"    admin_billing_creditnote_info.taxes_information,\n" + 
				"    admin_billing_creditnote_info.summary_information,\n" + 
				"    admin_billing_creditnote_info.customer_information,\n" + 
				"    admin_billing_creditnote_info.date,\n" + 
				"    admin_billing_creditnote_info.cufe,\n" + 
				"    admin_billing_creditnote_info.exchange_rate,\n" + 
				"    admin_billing_creditnote_info.document_id\n" + 
				"FROM locator.admin_billing_creditnote_info where id_billing=? ;";
		try {
		 
	        PreparedStatement ps = conn.prepareStatement(command);
	        
	        ps.setInt(1, billingId);
	        
	        
	        
	        	
	        ResultSet r = ps.executeQuery();
	        // If several rows share the billing id, each row overwrites the slots, so the last row
	        // read wins.
	        while(r.next()){
	        	infoCreditNote[0]=r.getInt(1);
	        	
	        	
	        	
	        	infoCreditNote[1]=r.getString(2);
	        	infoCreditNote[2]=r.getString(3);
	        	infoCreditNote[3]=r.getString(4);
	        	infoCreditNote[4]=r.getString(5);
	        	infoCreditNote[5]=r.getString(6);
	        	infoCreditNote[6]=r.getString(7);
	        	infoCreditNote[7]=r.getString(8);
	        	infoCreditNote[8]=r.getString(9);
	        	
	        	  
	        	
	        	
	        }
	        
	        r.close();
	        ps.close();
		}
		catch(Exception e) {
			
			
			e.printStackTrace();
			infoCreditNote=null;
		}
    	
    	
       	return infoCreditNote;
        
    	
    	
    }

/**
 * Callers need to tell a null result, which means the query failed, from an empty list, which
 * means no admin user has tickets enabled.
 */
public ArrayList getAdminUserForTickets() {
	
	ArrayList infoAdminUSer=new ArrayList();
	String command = "SELECT idLogin, login, name, lastname,enabled_tickets,email FROM admin_users"
			+ " where (enabled_tickets=1);";
	try {
	 
        PreparedStatement ps = conn.prepareStatement(command);
     
        
        

        ResultSet r = ps.executeQuery();
        while(r.next()){
        	
        	int id=r.getInt(1);
        	String login=r.getString(2);
        	String name=r.getString(3);
        	String lastName=r.getString(4);
        	Boolean tickets=r.getBoolean(5);
        	String email=r.getString(6);
        	
        	
          	
        	AdminUserInfo info=new AdminUserInfo(id,name,lastName,login,email,tickets.booleanValue());
        	infoAdminUSer.add(info);
        	
        }
        
        r.close();
        ps.close();
	}
	catch(Exception e) {
		
		
		e.printStackTrace();
		infoAdminUSer=null;
	}
	
	
   	return infoAdminUSer;
}



/**
 * Returns 0 when the case has no row, null when the query fails, and otherwise the responsible
 * user id from the last row read.
 */
public Integer getCaseResponsibleAdminUser(Integer caseId) {
	
	Integer idUser=0;
	String command = "SELECT     admin_support_case_current_info.responsible_admin_user\n" + 
			"FROM locator.admin_support_case_current_info where case_id=?;";
	try {
		 
        PreparedStatement ps = conn.prepareStatement(command);
        
        ps.setInt(1, caseId);
        	
        ResultSet r = ps.executeQuery();
        while(r.next()){
        	// getInt gives 0 for a SQL NULL, so a case with no responsible user also comes back as
        	// 0.
        	idUser=r.getInt(1);
         	
        	
        }
        
        r.close();
        ps.close();
	}
	catch(Exception e) {
		
		
		e.printStackTrace();
		idUser=null;
	}
	
	
   	return idUser;
}



/**
 * The time window is half-open, from startDate inclusive to endDate exclusive, in UTC
 * milliseconds. A service is listed only if both its history entry and its current status are
 * among codes 6, 7, 8, 11, 12 and 13.
 */
public ArrayList getCancelledServicesInDates(Long startDate,Long endDate) {
	
	ArrayList  servicesInfo=new  ArrayList ();
	String command = "SELECT  admin_service_status_history.service_id,admin_service_status_history.time_millis_utc,\n" + 
			"                                     devices.iddevice,devices.serial_number,clients.name,clients.lastname,clients.alias,clients.clientId,admin_service_status_history.status_id,\n"
			+ "                     admin_service_status_history.admin_user,admin_devices_sim_cards.iccid,admin_devices_sim_cards.msisdn,admin_devices_sim_cards.provider,devices.nick,admin_users.name,admin_users.lastname,admin_services.name\n" + 
			"                                       FROM admin_service_status_history \n" + 
			"                                        left  join devices on devices.service_id=admin_service_status_history.service_id\n" + 
			"                                         join clients on clients.clientId=devices.userid\n"
			+ "                     left  join admin_devices_sim_cards on devices.iddevice=admin_devices_sim_cards.device_id\n" + 
			"                     left  join admin_users on admin_service_status_history.admin_user=admin_users.idLogin\n"
			+ "                     left  join admin_services on admin_service_status_history.service_id=admin_services.id\n" + 
			"                                        where  (admin_service_status_history.status_id=6 || admin_service_status_history.status_id=7 || admin_service_status_history.status_id=8 || admin_service_status_history.status_id=11 || admin_service_status_history.status_id=12 || admin_service_status_history.status_id=13)  and (admin_services.status_id=6 || admin_services.status_id=7 || admin_services.status_id=8 || admin_services.status_id=11 || admin_services.status_id=12 || admin_services.status_id=13) and admin_service_status_history.time_millis_utc>=? and  admin_service_status_history.time_millis_utc< ? group by service_id  order by admin_service_status_history.time_millis_utc ;";
	
	
	
	
	
	try {
	 
        PreparedStatement ps = conn.prepareStatement(command);
        System.out.println(startDate+" "+endDate);
        // setLong unboxes both Longs, so a null bound throws and the method returns null.
        ps.setLong(1, startDate);
        
        ps.setLong(2, endDate);
       
	       
        ResultSet r = ps.executeQuery();
        while(r.next()){
        	
        	Integer serviceId=r.getInt(1);
        	Long date=r.getLong(2);
        	Integer deviceId=r.getInt(3);
        	String imei=r.getString(4);
        	String clientName=r.getString(5);
        	String clientLastName=r.getString(6);
        	String alias=r.getString(7);
        	Integer clientId=r.getInt(8);
        	Integer statusId=r.getInt(9);
        	Integer adminUser=r.getInt(10);
        	String iccid=r.getString(11);
        	String msisdn=r.getString(12);
        	String provider=r.getString(13);
        	String nick=r.getString(14);
        	String userName="";
        	// The left join to admin_users leaves both name columns null when no admin user
        	// matched. userName then stays empty, and never becomes the text "null null".
        	if(r.getString(15)!=null) {
        		userName=r.getString(15)+" "+r.getString(16);	
        	}
        	
        	String serviceName=r.getString(17);
        	
        	
        	
        	
          	
        	// The argument order here must match the ActiveServicesObject constructor. The date
        	// goes in fourth position, not in column order.
        	ActiveServicesObject serviceInfo=new ActiveServicesObject(serviceId,clientName,clientLastName,date,deviceId,
        			imei,alias,clientId,statusId,adminUser,iccid,msisdn,provider,nick,userName,serviceName);
        	servicesInfo.add(serviceInfo);
        	
        }
        
        r.close();
        ps.close();
	}
	catch(Exception e) {
		
		
		e.printStackTrace();
		servicesInfo=null;
	}
	
	
   	return servicesInfo;
	
	
	
	
	
	
}



/**
 * Returns true when the newest qualifying status change falls in the range from month1 inclusive
 * to month2 exclusive. It also returns true when no qualifying change exists, and false only on
 * the out-of-range case or an error.
 */
public boolean getIfCancelledOnTIme(Integer serviceId,Long date, Long month1,
		Long month2) {
	
	boolean newService=true;
	// Only status codes 6, 7 and 8 count here. Entries whose comments contain "paid until" are
	// skipped, and "id desc limit 1" picks the most recent remaining one.
	String command = "SELECT time_millis_utc FROM locator.admin_service_status_history where service_id=? "
			+ "  and  (status_id=6 || status_id=7 || status_id=8) and comments not like '%paid until%'  "
			+ "order by id desc limit 1;";
	try {
	 
        PreparedStatement ps = conn.prepareStatement(command);
        ps.setInt(1, serviceId);
	       
        ResultSet r = ps.executeQuery();
        while(r.next()){
        	Long serviceDate=r.getLong(1);
        	newService=serviceDate>=month1 && serviceDate<month2;
         	
        	
        }
        
        r.close();
        ps.close();
	}
	catch(Exception e) {
		
		
		e.printStackTrace();
		newService=false;
	}
	
	
   	return newService;
	
	
	
	
	
	
	
}


/**
 * Both out_time bounds are exclusive. A device leaving at exactly month1 or month2 is not matched.
 */
public Integer getDeviceId(Integer serviceId,Long month1,Long month2) {
	
	// Returns 0 when no device left the service inside the window and -1 when the query fails. If
	// several did, the last row read wins.
	Integer deviceId=0;
	String command = "SELECT iddevice FROM admin_services_device_history where id_Service=? "
			+ "and out_time>?"
			+ " and out_time<?;";
	try {
	 
        PreparedStatement ps = conn.prepareStatement(command);
        ps.setInt(1, serviceId);
        ps.setLong(2, month1);
        ps.setLong(3, month2);
	       
        ResultSet r = ps.executeQuery();
        while(r.next()){
        	deviceId=r.getInt(1);
        	
         	
        	
        }
        
        r.close();
        ps.close();
	}
	catch(Exception e) {
		
		
		e.printStackTrace();
		deviceId=-1;
	}
	
	
   	return deviceId;
	
	
	
	
	
	
	
}

/**
 * Returns null when the device id does not exist or the query fails. Because of the left join, an
 * existing device with no SIM row yields its nick followed by three nulls.
 */
public Object[] getSIMInfo(Integer deviceId) {
	
	
	try {
		Object[] infoSim=null;
		String command = "select devices.nick,admin_devices_sim_cards.iccid,admin_devices_sim_cards.msisdn,admin_devices_sim_cards.provider from devices left join admin_devices_sim_cards on devices.iddevice=admin_devices_sim_cards.device_id where devices.iddevice=?";
		
		PreparedStatement ps = conn.prepareStatement(command);
	    
		ps.setInt(1, deviceId);
		 
	   
        ResultSet r = ps.executeQuery();
		
        
        while(r.next()) {
        	
        	 infoSim=new Object[4];
        	 infoSim[0]=r.getString(1);
        	 infoSim[1]=r.getString(2);
        	 infoSim[2]=r.getString(3);
        	 infoSim[3]=r.getString(4);
        }
        r.close();
        ps.close();
		return infoSim;
	}
	catch(Exception e) {
		
		e.printStackTrace();
		
		return null;
	}
	
	
}




/**
 * Returns true once the update has run, even if no service had that id. The finally block closes
 * the statement on both paths.
 */
public boolean setServiceBillingPlan(int serviceId,int billingPlan) {
	
	PreparedStatement s=null;
	
	try {		
	    
          
		String comando = "update admin_services set plan_id=? where (id=?)";
		
        s = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
       
       

        
        s.setInt(1,billingPlan);
        s.setInt(2,serviceId);
        
        
     
        s.executeUpdate();
        return true;
		
    
	
	}
    
    catch(Exception e) {
	
    	e.printStackTrace();
    	
    }
    finally {
	
    	// s is still null if prepareStatement threw, so the close is wrapped to swallow that case.
    	try { s.close(); } catch(Exception e) { }
		
	}
	return false;
	
}




/**
 * The same simCard value is written to both iccid and msisdn. The desired and real status are both
 * forced to 'active', stamped with the same now and timeInText.
 */
public boolean updateSimCardOnChange(String simCard,Integer deviceId,String provider,Long now,String timeInText,String comments) {
	
	
	
	try {
		Object[] infoSim=null;
		String command = "update admin_devices_sim_cards set provider=?,iccid=?,msisdn=?,desired_status_time=?,desired_status_time_text=?,desired_status='active',real_status='active', real_status_time=?,real_status_time_text=?,comments=? where device_id=?;";
		
		PreparedStatement ps = conn.prepareStatement(command);
	    
		ps.setString(1, provider);
		ps.setString(2, simCard);
		ps.setString(3, simCard);
        ps.setLong(4, now);
        ps.setString(5, timeInText);
        ps.setLong(6, now);
        ps.setString(7, timeInText);
        ps.setString(8, comments);
        
        
        ps.setInt(9, deviceId);
		 
	   
        int rows=ps.executeUpdate();
		
        
    
        ps.close();
        
    	// Succeeds only when exactly one SIM row matched the device. No row, or duplicate rows for
    	// one device, both report false.
    	if(rows!=1) {
    		return false;
    	}
    	
		return true;
	}
	catch(Exception e) {
		
		e.printStackTrace();
		
		return false;
	}
	
}





/**
 * The name is matched with LIKE, so % or _ in deviceName act as wildcards. Only the first matching
 * row is used.
 */
public DeviceInfo getDeviceBasicInfo(String deviceName) {

    	
    	ResultSet r=null;
    	PreparedStatement s=null;
    	
    	try {
    	
 		   
	        String comando = "select devices.userid,devices.model,devices.nick,devices.color,devices.messageDistributor,models.model,clients.timeZone,devices.service_id,devices.serial_number_type, devices.serial_number, devices.sub_model,devices.iddevice  from devices join models on devices.model=models.idModel join clients on devices.userid=clients.clientid where (devices.nick like ?)";
	        s = conn.prepareStatement(comando);
	        s.setString(1,deviceName);
	        
	        DeviceInfo deviceInfo= null;
	        r = s.executeQuery();
	        // Returns null when no device matches. The inner joins also drop devices whose model
	        // or client row is missing.
	        if (r.next())
	        {
	        	int customerId = r.getInt(1);
	        	int model = r.getInt(2);
	        	String nick = r.getString(3);
	        	String color = r.getString(4);
	        	int messageDistributor = r.getInt(5);
	        	String modelName = r.getString(6);
	        	int serviceId = r.getInt(8);
	        	String timeZoneId = r.getString(7);
	        	
	        	TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
	        	long now = System.currentTimeMillis();
	        	long currentOffset = timeZone.getOffset(now);
	        	// The offset is the zone's current offset in hours, fractions kept. For example,
	        	// -18000000 ms / 3600000.0 gives -5.0.
	        	Double hoursOffset = new Double (currentOffset / 3600000.0 );
	        	
	        	String serialNumberType = r.getString(9);
	        	String serialNumber = r.getString(10);
	        	String subModel = r.getString(11);
	        	int deviceId = r.getInt(12);
	        	deviceInfo = new DeviceInfo(deviceId, serviceId, customerId, nick, color, modelName, model, messageDistributor, timeZoneId, hoursOffset.floatValue(), serialNumberType, serialNumber, subModel);
	        	
	        	r.close();
		        s.close();
	        	
	        }	
	        
	        
	        
	        return deviceInfo;
        }
        catch(Exception e) {
        	
  
        	e.printStackTrace();

        	try { r.close(); } catch(Exception x) { }
        	try { s.close(); } catch(Exception x) { }

        }

    	return null;
    	
    }

	
	
	
	
/**
 * Returns only available custom plans of this customer and group, sorted by group_order. Null
 * means the query failed, and an empty list means nothing matched.
 */
public ArrayList<BillingPlan> getCustomBillingPlansByGroupName(int customerId,String groupName,Boolean autoPayFilter) {

	
	
	ArrayList<BillingPlan> plans = new ArrayList<BillingPlan>();
	ResultSet r=null;
	PreparedStatement s=null;
	
	try {
	
	   
		String optionalQuery="";
		
		if(autoPayFilter!=null) {
			
			// This clause adds a fifth placeholder, so it must stay in step with the conditional
			// setBoolean(5, ...) below.
			optionalQuery="AND admin_billing_plans.is_autopay=?";
		}
		
        String comando = "select admin_billing_plans.id,admin_billing_plans.uuid,admin_billing_plans.customer_id,admin_billing_plans.plan_type,admin_billing_plans.country_code,admin_billing_plans.plan_name,admin_billing_plans.group_name,admin_billing_plans.group_order,admin_billing_plans.plan_description,admin_billing_plans.is_default,admin_billing_plans.is_available,admin_billing_plans.currency,admin_billing_plans.price,admin_billing_plans.interval_months,admin_billing_plans.free_months_if_first_time,admin_billing_plans.is_autopay from admin_billing_plans where ( admin_billing_plans.customer_id=? AND admin_billing_plans.group_name=? AND admin_billing_plans.plan_type=? AND admin_billing_plans.is_available=? "+optionalQuery+") order by admin_billing_plans.group_order ";
        s = conn.prepareStatement(comando);
        s.setInt(1,customerId);
        s.setString(2,groupName);
        s.setString(3,"custom");
        s.setBoolean(4,true);
        if(autoPayFilter!=null) {
        	s.setBoolean(5,autoPayFilter);
        }
        
        r = s.executeQuery();
        while (r.next())
        {
        	// A row that fails to map is printed and skipped, so the returned list can be shorter
        	// than the result set.
        	try {
        	
        	int id = r.getInt(1);
        	String uuid=r.getString(2);
    		
    		String planType=r.getString(4);
    		String countryCode=r.getString(5);
    		String planName=r.getString(6);
    		int groupOrder=r.getInt(8);
    		String planDescription=r.getString(9);
    		
    		boolean isDefault=r.getBoolean(10);
    		boolean isAvailable=r.getBoolean(11);
    		
    		String currency=r.getString(12);
    		Float price=r.getFloat(13);
    		int intervalMonths=r.getInt(14);
    		int freeMonthsIfFirstTime=r.getInt(15);
    		boolean isAutoPay=r.getBoolean(16);
    		
    		BillingPlan plan=new BillingPlan(id, customerId, planType, uuid, countryCode, planName,groupName, groupOrder, planDescription, isDefault, isAvailable, currency, price, intervalMonths, freeMonthsIfFirstTime, isAutoPay);
            plans.add(plan);
            
        	
        	}      
        	
        	
        	
        	catch(Exception e) {
        		
        		
        		e.printStackTrace();
        	}
        	
        }
        
        

        return plans;

    	}
    
    catch(Exception e) {
    

    	e.printStackTrace();

    }
    finally {
    
    	try { r.close(); } catch(Exception x) { }
    	try { s.close(); } catch(Exception x) { }

	}

	return null;
	
}



/**
 * Same as the custom lookup, but for standard plans with no customer filter. The placeholder for
 * the optional autopay clause is fourth here.
 */
public ArrayList<BillingPlan> getStandardBillingPlansByGroupName(String groupName,Boolean autoPayFilter) {

	
	
	ArrayList<BillingPlan> plans = new ArrayList<BillingPlan>();
	ResultSet r=null;
	PreparedStatement s=null;
	
	try {
	
		   
		String optionalQuery="";
		
		if(autoPayFilter!=null) {
			
			optionalQuery="AND admin_billing_plans.is_autopay=?";
		}
		
        String comando = "select admin_billing_plans.id,admin_billing_plans.uuid,admin_billing_plans.customer_id,admin_billing_plans.plan_type,admin_billing_plans.country_code,admin_billing_plans.plan_name,admin_billing_plans.group_name,admin_billing_plans.group_order,admin_billing_plans.plan_description,admin_billing_plans.is_default,admin_billing_plans.is_available,admin_billing_plans.currency,admin_billing_plans.price,admin_billing_plans.interval_months,admin_billing_plans.free_months_if_first_time,admin_billing_plans.is_autopay from admin_billing_plans where ( admin_billing_plans.plan_type=? AND admin_billing_plans.group_name=? AND admin_billing_plans.is_available=? "+optionalQuery+") order by admin_billing_plans.group_order ";
        s = conn.prepareStatement(comando);
        s.setString(1,"standard");
        s.setString(2,groupName);
        s.setBoolean(3,true);
        if(autoPayFilter!=null) {
        	s.setBoolean(4,autoPayFilter);
        }
        
        r = s.executeQuery();
        while (r.next())
        {
        	try {
        	
        	int id = r.getInt(1);
        	String uuid=r.getString(2);
    		
    		String planType=r.getString(4);
    		String countryCode=r.getString(5);
    		String planName=r.getString(6);
    		int groupOrder=r.getInt(8);
    		String planDescription=r.getString(9);
    		
    		boolean isDefault=r.getBoolean(10);
    		boolean isAvailable=r.getBoolean(11);
    		
    		String currency=r.getString(12);
    		Float price=r.getFloat(13);
    		int intervalMonths=r.getInt(14);
    		int freeMonthsIfFirstTime=r.getInt(15);
    		boolean isAutoPay=r.getBoolean(16);
    		
    		// Standard plans are built with customer id 0 instead of the stored customer_id
    		// column.
    		BillingPlan plan=new BillingPlan(id, 0, planType, uuid, countryCode, planName,groupName, groupOrder, planDescription, isDefault, isAvailable, currency, price, intervalMonths, freeMonthsIfFirstTime, isAutoPay);
            plans.add(plan);
        	
        	
        	}      
        	
        	
        	
        	catch(Exception e) {
        		
        		
        		e.printStackTrace();
        	}
        	
        }
        
        

        return plans;

    	}
    
    catch(Exception e) {
    

    	e.printStackTrace();

    }
    finally {
    
    	try { r.close(); } catch(Exception x) { }
    	try { s.close(); } catch(Exception x) { }

	}

	return null;
	
}



/**
 * Returns the first plan with this uuid, or null if none exists or every row failed to map.
 */
public BillingPlan getBillingPlanByUuid(String uuid) {

	
	
	ResultSet r=null;
	PreparedStatement s=null;
	
	try {
		
		
		String comando = "select admin_billing_plans.id,admin_billing_plans.uuid,admin_billing_plans.customer_id,admin_billing_plans.plan_type,admin_billing_plans.country_code,admin_billing_plans.plan_name,admin_billing_plans.group_name,admin_billing_plans.group_order,admin_billing_plans.plan_description,admin_billing_plans.is_default,admin_billing_plans.is_available,admin_billing_plans.currency,admin_billing_plans.price,admin_billing_plans.interval_months,admin_billing_plans.free_months_if_first_time,admin_billing_plans.is_autopay from admin_billing_plans where ( admin_billing_plans.uuid=? )";
		s = conn.prepareStatement(comando);
		s.setString(1,uuid);
		
		
		r = s.executeQuery();
		while (r.next())
		{
			try {
    		
    		int id = r.getInt(1);
    		int customerId=r.getInt(3);
    		
    		String planType=r.getString(4);
    		String countryCode=r.getString(5);
    		String planName=r.getString(6);
    		
    		String groupName=r.getString(7);
    		
    		int groupOrder=r.getInt(8);
    		String planDescription=r.getString(9);
    		
    		boolean isDefault=r.getBoolean(10);
    		boolean isAvailable=r.getBoolean(11);
    		
    		String currency=r.getString(12);
    		Float price=r.getFloat(13);
    		int intervalMonths=r.getInt(14);
    		int freeMonthsIfFirstTime=r.getInt(15);
    		boolean isAutoPay=r.getBoolean(16);
    		
    		BillingPlan plan=new BillingPlan(id, customerId, planType, uuid, countryCode, planName,groupName, groupOrder, planDescription, isDefault, isAvailable, currency, price, intervalMonths, freeMonthsIfFirstTime, isAutoPay);
            // Returning inside the try still runs the finally block, which closes the result set
            // and statement.
            return plan;
    		
    	}      
    	
    	
    	
    	catch(Exception e) {
    		
    		
    		e.printStackTrace();
    	}
		
    }

		return null;

	}

catch(Exception e) {


	e.printStackTrace();

}
finally {

	try { r.close(); } catch(Exception x) { }
	try { s.close(); } catch(Exception x) { }

}

return null;
	
}

}
