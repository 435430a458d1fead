package caltavo;

import americaloc.basic.Address;
import basic_objects.ClientInfo;
import lorvonix.BillingDBInfo;
import lorvonix.FilterBillObject;
import lorvonix.PaymentMethodsForAccount;
import lorvonix.ProductBillingInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Database access for client, device and billing admin screens. It runs on the public conn, which
 * must be set and open before any call. Methods report failure by printing the stack trace and
 * returning null, false or 0 rather than throwing.
 */
public class ClientsAndDevicesAdminDBController {

    public Connection conn = null;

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

                // Payment method codes are zero-prefixed except 99. For example, 3 becomes "03",
                // 12 becomes "012" and 99 stays "99".
                String methodStr=fkidPaymentMethod.toString();
                if(fkidPaymentMethod.compareTo(99)!=0){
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

                // Same code rule as getAccountsPaymentMethod: every id except 99 gets a leading
                // "0".
                String methodStr=fkidPaymentMethod.toString();
                if(fkidPaymentMethod.compareTo(99)!=0){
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


}
