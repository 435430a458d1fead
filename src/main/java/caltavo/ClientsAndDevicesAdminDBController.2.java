package caltavo;

import americaloc.basic.Address;
import basic_objects.AdminService;
import basic_objects.AdminServiceStatus;
import basic_objects.BillingPlan;
import basic_objects.ClientInfo;
import basic_objects.DeviceInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.TimeZone;
import java.util.Vector;

public class ClientsAndDevicesAdminDBController extends java.lang.Object {

    public Connection conn = null;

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
                    
                    // The division is done in long arithmetic before the Double is built, so
                    // fractional hours are dropped toward zero. For example, an offset of
                    // -12600000 ms (-3.5 h) gives -3.0, and 19800000 ms (+5.5 h) gives 5.0.
                    Double offset = new Double(timeOffset / (1000 * 60 * 60));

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
    
}
