package caltavo;
import basic_objects.AdminDeviceMovementHistory;
import basic_objects.AdminServiceStatus;
import basic_objects.ClientInfo;
import basic_objects.DomainInfo;
import lorvonix.ActiveServicesObject;
import lorvonix.InstallationInfo;
import lorvonix.RenewalClientsObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Data-access helper for the admin screens. It runs all its queries on the shared conn field and
 * never closes that connection. Each method returns null (lists, Long, String), false or -1 when a
 * SQL error occurs. When no rows match, the list methods return an empty list instead, so callers
 * can tell the two cases apart.
 */
public class ClientsAndDevicesAdminDBController {

    /**
     * Must be set to an open connection before any method is called. Otherwise every method fails
     * on its first prepareStatement and returns its error value.
     */
    public Connection conn = null;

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
}
