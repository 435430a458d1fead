package caltavo;

import lorvonix.BilledServices;
import lorvonix.BillingInfo;
import lorvonix.ClientServicesBillingInfo;
import lorvonix.DatesForAccounts;
import lorvonix.Products;
import lorvonix.ProductsBillingInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Reads and updates the billing tables through the shared connection. Every method catches its own
 * exceptions, prints them and returns null or false. Callers must treat null and false as failure
 * rather than as an empty result.
 */
public class ClientsAndDevicesAdminDBController {

    /**
     * Must be set before any method is called. While it is null, prepareStatement throws inside
     * each try block, so the method returns null or false instead of propagating the error.
     */
    public Connection conn = null;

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
}
