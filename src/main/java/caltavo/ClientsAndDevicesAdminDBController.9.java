package caltavo;

import lorvonix.Accounts;
import lorvonix.BillingInfo;
import lorvonix.ProductsBillingInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Every method uses conn as set by the caller and never opens or commits it, so the caller owns
 * its lifecycle and transaction mode.
 */
public class ClientsAndDevicesAdminDBController {

	public Connection conn =null;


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




}
