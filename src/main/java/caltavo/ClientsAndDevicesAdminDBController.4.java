package caltavo;

import americaloc.basic.Address;
import basic_objects.AdminService;
import basic_objects.AdminServiceStatus;
import basic_objects.BillingPlan;
import basic_objects.ClientInfo;
import basic_objects.DeviceInfo;
import basic_objects.DomainInfo;
import basic_objects.GPSLocatorUserInfo;
import basic_objects.MobileOperator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Every method uses the public conn field, which must be set and open before any call. The methods
 * only close their own statements and result sets and never close the connection.
 */
public class ClientsAndDevicesAdminDBController {

    public Connection conn = null;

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

                // The division is done on longs before the Double is built, so fractional zones
                // are truncated toward zero. A zone at UTC+5:30 (19,800,000 ms) gives 5.0, and
                // UTC-3:30 gives -3.0.
                Double hoursOffset = new Double(currentOffset / (3600l * 1000l));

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

                // The same truncation to whole hours applies here, so half-hour zones lose their
                // fraction. The offset is taken at call time, so it includes daylight saving only
                // while daylight saving is in effect.
                Double hoursOffset = new Double(currentOffset / (3600l * 1000l));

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

}
