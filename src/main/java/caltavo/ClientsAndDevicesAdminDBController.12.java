package caltavo;
import basic_objects.DevicesDistributionGroupInfo;
import lorvonix.BillTo;
import lorvonix.BillingDBInfo;
import lorvonix.ProductBillingInfo;
import lorvonix.Products;
import lorvonix.TaxInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Data access for billing, clients and device distribution groups. Every method runs on the shared
 * conn field and reports failure through its return value (null, 0, false or an empty result)
 * rather than by throwing.
 */
public class ClientsAndDevicesAdminDBController {

    /**
     * Must be set to an open connection before any method is called. None of the methods open or
     * close it.
     */
    public Connection conn = null;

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
}
