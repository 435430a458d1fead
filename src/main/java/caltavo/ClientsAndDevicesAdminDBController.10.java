package caltavo;

import lorvonix.Accounts;
import lorvonix.BilledServices;
import lorvonix.ProductBillingInfo;
import lorvonix.Products;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class ClientsAndDevicesAdminDBController {

	public Connection conn = null;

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

}
