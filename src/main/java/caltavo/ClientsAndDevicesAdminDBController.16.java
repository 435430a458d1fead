package caltavo;

import americaloc.basic.Address;
import basic_objects.AdminService;
import basic_objects.ClientInfo;
import basic_objects.CustomerEmailNotification;
import lorvonix.BillingInfo;
import lorvonix.DeviceInfoForReport;
import lorvonix.InvoiceDetailsUSA;
import lorvonix.ItemInfo;
import lorvonix.PaidUntilInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.TimeZone;

public class ClientsAndDevicesAdminDBController {
	/**
	 * Every method uses this connection and does not open or close it, so it must be set before
	 * any call. Most methods print the exception and return null or false on failure instead of
	 * rethrowing.
	 */
	public Connection conn = null;

	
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
	
}
