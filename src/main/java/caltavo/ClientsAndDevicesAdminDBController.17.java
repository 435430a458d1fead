package caltavo;

import americaloc.basic.Address;
import basic_objects.AdminService;
import basic_objects.AdminServiceStatus;
import basic_objects.ClientInfo;
import basic_objects.DeviceInfo;
import lorvonix.BillingInfo;
import lorvonix.ProductBillingInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Runs billing, client and bill-to queries and updates against the shared connection. Errors are
 * printed and turned into null, false or 0 rather than thrown.
 */
public class ClientsAndDevicesAdminDBController 
{
	
    /**
     * This must be set before any method is called. No method here opens, commits or closes it.
     */
    public Connection conn=null;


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

}
