package caltavo;
import lorvonix.BillingDBInfo;
import lorvonix.BillingHistory;
import lorvonix.InstallationInfo;
import lorvonix.ItemInfo;
import lorvonix.PaidReportInfo;
import lorvonix.UnpaidBills;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class ClientsAndDevicesAdminDBController {

	public Connection conn=null;
	
	/**
	 * Returns null both when no row matches and when the query fails; callers cannot tell the two
	 * apart.
	 */
	public BillingHistory getBillingHistoryInformation(Integer billingId,String action) {
		BillingHistory billingHistory=null;
		try {
			String command = "SELECT admin_billing_history.id_history,\n" + 
					"    admin_billing_history.action,\n" + 
					"    admin_billing_history.date_millis_set_by_user,\n" + 
					"    admin_billing_history.id_user,\n" + 
					"    admin_billing_history.id_billing,\n" + 
					"    admin_billing_history.date_set_by_user,\n" + 
					"    admin_billing_history.date_millis_paid_by_client,\n" + 
					"    admin_billing_history.date_paid_by_client,\n" + 
					"    admin_billing_history.information\n" + 
					"FROM locator.admin_billing_history where admin_billing_history.id_billing=? and admin_billing_history.action=?;";
			PreparedStatement ps = this.conn.prepareStatement(command);
			ps.setInt(1, billingId);
			ps.setString(2, action);
	        ResultSet r=ps.executeQuery();
	        // When several history rows share this billing id and action, each replaces the last,
	        // so the caller gets the last row read in whatever order the database returns.
	        while(r.next()) {
	        	Integer idHistory=r.getInt(1);
	        	Long dateMillisSetByUser=r.getLong(3);
	        	Integer userId=r.getInt(4);
	        	Integer idBilling=r.getInt(5);
	        	String dateSetByUser=r.getString(6);
	        	Long dateMillisPaid=r.getLong(7);
	        	String datePaid=r.getString(8);
	        	String information=r.getString(9);
	        	billingHistory=new BillingHistory(idHistory,action,dateMillisSetByUser,userId,dateSetByUser,dateMillisPaid,datePaid,information,idBilling);
	        }
			r.close();
			ps.close();
			return billingHistory;
		}catch (Exception e) {
				e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns true only when exactly one row changed; an unknown billing id, or several rows
	 * sharing it, gives false.
	 */
	public boolean updateBillingLocator(int billingId,String billingSerial,int billTo) {
		try {
			final String comando="update admin_billing_locator set billing_serial=?,billTo=? where id_billing=?";
			PreparedStatement s = conn.prepareStatement(comando);
			s.setString(1, billingSerial);
			s.setInt(2,billTo);
			s.setInt(3,billingId);
			int rows=s.executeUpdate();
			s.close();
			if(rows!=1)
				return false;
			return true;
		}catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Same as the three-argument form but leaves billTo untouched; true only when exactly one row
	 * changed.
	 */
	public boolean updateBillingLocator(int billingId,String billingSerial) {
		try {
			final String comando="update admin_billing_locator set billing_serial=? where id_billing=?";
			PreparedStatement s = conn.prepareStatement(comando);
			s.setString(1, billingSerial);
			s.setInt(2,billingId);
			int rows=s.executeUpdate();
			s.close();
			if(rows!=1)
				return false;
			return true;
		}catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns the generated installation id, 0 if the driver returned no key, or -1 on failure.
	 * Boxed Integer and Long arguments are unboxed by the setters, so a null one throws and yields
	 * -1.
	 */
	public int storeInstallationInfo(String installer,Integer onTime,Integer test,Integer score,Integer idProduct,Long date,String information, boolean panic, boolean engineOff,String typeOfService,Integer earlyArrival) {
		PreparedStatement s=null;
		int generatedId=0;
		try {
			final String comando="INSERT INTO admin_installation \n" + 
					"(\n" + 
					"installer,\n" + 
					"on_time,\n" + 
					"test,\n" + 
					"score,\n" + 
					"id_product,\n" + 
					"note,\n" + 
					"date_millis,panic,engine_off,type_service,early_arrival)\n" + 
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
					"?,\n" + 
					"?);"; 
			
			s = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			s.setString(1, installer);
			s.setInt(2,onTime);
			s.setInt(3, test);
			s.setInt(4,score);
			s.setInt(5,idProduct);
			s.setString(6, information);
			s.setLong(7, date);
			s.setBoolean(8, panic);
			s.setBoolean(9, engineOff);
			s.setString(10,typeOfService);
			s.setInt(11, earlyArrival);
			
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
            if(rs.next()){
              	generatedId=rs.getInt(1);
            }
           rs.close();
		   s.close();
		   return generatedId;
		}catch(Exception e) {
			// s is still null if prepareStatement failed; the empty catch absorbs the resulting
			// exception.
			try {s.close();}catch(Exception e1) {}
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * Returns an empty string when the product has no row, the last row's value when several
	 * match, and null on error.
	 */
	public String getTableInstallation(Integer idProduct) {
		String referenceTable="";
		try {
			String command = "SELECT  reference_table FROM locator.admin_offered_products where id_product_offered=?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, idProduct);
	        ResultSet r=ps.executeQuery();
	        int count=0;
	        while(r.next()) {
	        	referenceTable=r.getString(1);
	        }
			r.close();
			ps.close();
			return referenceTable;
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns the generated link id, 0 if no key came back, or -1 on failure.
	 */
	public int storeInstallationReferenceRelation(Integer installationId,Integer idReference) {
		PreparedStatement s=null;
		int generatedId=0;
		try {
			final String comando="INSERT INTO locator.admin_inst_gps\n" + 
					"(id_installation,\n" + 
					"id_reference)\n" + 
					"VALUES\n" + 
					"(?,\n" + 
					"?);"; 
			
			s = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, installationId);
			s.setInt(2,idReference);
			
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
            if(rs.next()){
              	generatedId=rs.getInt(1);
            }
           rs.close();
		   s.close();
		   return generatedId;
		}catch(Exception e) {
			try {s.close();}catch(Exception e1) {}
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * The table named by tableName must have id_installation and id_reference columns. Rows come
	 * back ordered by installation date; null is returned for a rejected name or on error, an
	 * empty list when nothing matches.
	 */
	public ArrayList getHistoricInstallationData(Integer referenceId,String tableName) {
		ArrayList arrayInstallation=new ArrayList();
		try {
			// the table name is concatenated into the query, so only plain identifiers are accepted
			if(!tableName.matches("[A-Za-z0-9_.]+"))
				return null;
			String command = "SELECT admin_installation.id_installation,\n" + 
					"    admin_installation.installer,\n" + 
					"    admin_installation.on_time,\n" + 
					"    admin_installation.test,\n" + 
					"    admin_installation.score,\n" + 
					"    admin_installation.id_product,\n" + 
					"    admin_installation.note,\n" + 
					"    admin_installation.date_millis,\n" + 
					"    admin_installation.panic,\n" + 
					"    admin_installation.engine_off,\n" + 
					"    admin_installation.type_service,\n" + 
					"    admin_installation.early_arrival\n" + 
					"FROM locator.admin_installation join "+tableName+" on "+tableName+".id_installation=admin_installation.id_installation where "+tableName+".id_reference=? order by admin_installation.date_millis;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, referenceId);
	        ResultSet r=ps.executeQuery();
	        while(r.next()) {
	        	Integer installation=r.getInt(1);
	        	String installer=r.getString(2);
	        	Boolean onTime=r.getBoolean(3);
	        	Integer test=r.getInt(4);
	        	Integer score=r.getInt(5);
	        	Integer productId=r.getInt(6);
	        	String information=r.getString(7);
	        	Long date=r.getLong(8);
	        	Boolean panic=r.getBoolean(9);
	        	Boolean engineOff=r.getBoolean(10);
	        	String serviceType=r.getString(11);
	        	Boolean earlyArrival=r.getBoolean(12);
	        	InstallationInfo installationInfo=new InstallationInfo(installation,installer,onTime,test,score,productId,information,date,panic,engineOff,serviceType,earlyArrival);
	        	arrayInstallation.add(installationInfo);	
	        }
	        r.close();
			ps.close();
			return arrayInstallation;
			
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Half-open range: startDate is included and endDate excluded, so consecutive months can share
	 * a boundary without counting a payment twice. Only bills with payed=1 are listed.
	 */
	public ArrayList getBillingIdForMonthIncomes(Long startDate,Long endDate) {
		ArrayList arrayInstallation=new ArrayList();
		try {
			String command = "SELECT admin_billing_history.id_billing,admin_billing_locator.billing_serial,clients.name,clients.lastname,date_millis_paid_by_client FROM locator.admin_billing_history\n"
					+ "join admin_billing_locator on admin_billing_locator.id_billing=admin_billing_history.id_billing \n"
					+ "join clients on clients.clientId=admin_billing_locator.id_client \n" + "\n"
					+ "  where date_millis_paid_by_client>=? and date_millis_paid_by_client<? and admin_billing_locator.payed=1 order by date_millis_paid_by_client;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setLong(1, startDate);
			ps.setLong(2, endDate);
	        ResultSet r=ps.executeQuery();
	        while(r.next()) {
	        	Integer idBilling=r.getInt(1);
	        	String billingSerial=r.getString(2);
	        	String clientName=r.getString(3);
	        	String clientLastName=r.getString(4);
	        	Long datePaid=r.getLong(5);
	        	PaidReportInfo installationInfo=new PaidReportInfo(idBilling,clientName,clientLastName,billingSerial,null,datePaid);
	        	arrayInstallation.add(installationInfo);	
	        }
	        r.close();
			ps.close();
			return arrayInstallation;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public Double getTotal(Integer billingId) {
		Double total=0.0;
		try {
			String command = "SELECT SUM(cost) FROM locator.admin_billing_products_billed where id_billing=?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, billingId);
	        ResultSet r=ps.executeQuery();
	        // SUM returns one row; when the billing has no products it is NULL, which getDouble
	        // reads as 0.0, so an empty billing totals 0.0, not null.
	        while(r.next()) {
	        	total=r.getDouble(1);
	        }
			r.close();
			ps.close();
			return total;
			
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns true even when no row matched the product and service pair; every matching row gets
	 * the new cost.
	 */
	public boolean updateBilledData(int cost,int idProduct,int idService) {
		PreparedStatement s=null;
		try {
			final String comando="update admin_billing_products_billed set cost=? where id_product=? and id_service=?;";
			s = conn.prepareStatement(comando);
			s.setInt(1, cost);
			s.setInt(2, idProduct);
			s.setInt(3, idService);
			s.executeUpdate();
		   try{s.close();}catch(Exception e) {}
		   return true;
		}catch(Exception e) {
			try {s.close();}catch(Exception e1) {}
			e.printStackTrace();
			return false;
		}
	}
	
	public Double getAverageMonthService() {
		Double total=0.0;
		try {
			// Average monthly cost per service row: each cost is divided by its billing period and
			// the sum is divided by the row count, e.g. costs 120 over 12 and 30 over 3 give
			// (10+10)/2 = 10. If no row matches, SUM is NULL and getDouble yields 0.0.
			String command = "SELECT SUM(admin_billing_products_info.cost/admin_billing_products_info.period_billing)/count(admin_billing_products_info.id_billingservices) FROM locator.admin_billing_products_info left join admin_services on admin_services.id=admin_billing_products_info.id_service where \n"
					+ " admin_billing_products_info.id_product=1 "
					+ " and admin_services.status_id=2;";
			PreparedStatement ps = conn.prepareStatement(command);
			
	        ResultSet r=ps.executeQuery();
	        while(r.next()) {
	        	total=r.getDouble(1);
	        }
			r.close();
			ps.close();
			return total;
			
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	public ArrayList getBillingForUnpaidBills(Integer countryId){
		ArrayList arrayInstallation=new ArrayList();
		try {
			String command="";
			// Only country ids 1 and 5 build a query; for any other id the command stays empty and
			// preparing it throws, so the method returns null. The id is concatenated into the
			// SQL, which is safe here only because it is an Integer.
			if(countryId==1)
			 command = "SELECT admin_billing_locator.id_invoice,clients.name,clients.lastname,admin_billing_locator.date,admin_billing_locator.id_billing,clients.phone1,clients.phone2,admin_billing_accounts.billto,admin_billing_billto.name,admin_billing_billto.last_name,admin_billing_billto.phone,admin_billing_locator.id_billing,clients.city\n"
					+ "                   FROM locator.admin_billing_locator\n"
					+ "                    join clients on clients.clientId=admin_billing_locator.id_client \n"
					+ "\t\t\t\t\tjoin admin_billing_accounts on admin_billing_accounts.id_account=admin_billing_locator.id_account \n"
					+ "                    left join admin_billing_billto on admin_billing_billto.id_billTo=admin_billing_accounts.billto \n"					
					+ "                    where admin_billing_locator.payed=0 and admin_billing_locator.cancelled=0 and clients.country="+countryId+" order by admin_billing_locator.date_millis;";
			else if(countryId==5)
					 command = "SELECT admin_billing_locator.billing_serial,clients.name,clients.lastname,admin_billing_locator.date,admin_billing_locator.id_billing,clients.phone1,clients.phone2,admin_billing_accounts.billto,admin_billing_billto.name,admin_billing_billto.last_name,admin_billing_billto.phone,admin_billing_locator.id_billing,clients.city\n"
							+ "                   FROM locator.admin_billing_locator\n"
							+ "                    join clients on clients.clientId=admin_billing_locator.id_client \n"
							+ "\t\t\t\t\tjoin admin_billing_accounts on admin_billing_accounts.id_account=admin_billing_locator.id_account \n"
								+ "                    left join admin_billing_billto on admin_billing_billto.id_billTo=admin_billing_accounts.billto \n"
								+ "                    where admin_billing_locator.billed=1 and  admin_billing_locator.sent=1 and admin_billing_locator.payed=0 and admin_billing_locator.cancelled=0 and clients.country="+countryId+" order by admin_billing_locator.date_millis;";
				
			PreparedStatement ps = conn.prepareStatement(command);
	        ResultSet r=ps.executeQuery();
	        while(r.next()) {
	        	String billingSerial=r.getString(1);
	        	String clientName=r.getString(2);
	        	String clientLastName=r.getString(3);
	        	String date=r.getString(4);
	        	Integer idBilling=r.getInt(5);
	        	String phone1=r.getString(6);
	        	String phone2=r.getString(7);
	        	Integer billTo=r.getInt(8);
	        	// A nonzero billto on the account means the bill goes to a separate bill-to party,
	        	// so its name, last name and phone from the left join replace the client's; phone2
	        	// and city still come from the client.
	        	if(billTo!=0) {
	        		clientName=r.getString(9);
		        	clientLastName=r.getString(10);
		        	phone1=r.getString(11);
	        	}
	        	Integer billingId=r.getInt(12);
	        	String city=r.getString(13);
	        	UnpaidBills installationInfo=new UnpaidBills(clientName,clientLastName,billingSerial,date,null,idBilling,phone1,phone2,billingId,city);
	        	arrayInstallation.add(installationInfo);	
	        }
	        r.close();
			ps.close();
			return arrayInstallation;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public ArrayList getItems(){
		ArrayList arrayInstallation=new ArrayList();
		try {
			
			// clave_prod_serv is selected twice, so clave_unidad is column 6, not 5. Item id 4 is
			// excluded here and in getItemInfo.
			String command = "SELECT admin_billing_items.id_item,admin_billing_items.code,admin_billing_items.name,admin_billing_items.clave_prod_serv,admin_billing_items.clave_prod_serv,admin_billing_items.clave_unidad \n"
					+ " from admin_billing_items  where id_item !=4 order by admin_billing_items.id_item;";
			PreparedStatement ps = conn.prepareStatement(command);
	        ResultSet r=ps.executeQuery();
	        while(r.next()) {
	        	Integer idItem=r.getInt(1);
	        	String code=r.getString(2);
	        	String name=r.getString(3);
	        	String  claveProdServicio=r.getString(4);
	        	String claveUnidad=r.getString(6);
	        	// Tax is fixed at 0.00 and the sign at "x" for this list.
	        	ItemInfo itemInfo=new ItemInfo(idItem,code,name,0.00,"x",claveProdServicio,claveUnidad);
	        	arrayInstallation.add(itemInfo);	
	        }
	        r.close();
			ps.close();
			return arrayInstallation;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public ArrayList getItemInfo(){
		ArrayList arrayInstallation=new ArrayList();

		try {
			
			// The inner join on admin_billing_item_tax yields one entry per tax of an item, and
			// items with no tax row are left out; column 4 is the tax id, passed where ItemInfo
			// takes the tax value.
			String command = "SELECT admin_billing_items.id_item,admin_billing_items.code,admin_billing_items.name,admin_billing_item_tax.id_tax,admin_billing_items.clave_prod_serv,admin_billing_items.clave_unidad\n" + 
					" from admin_billing_items join admin_billing_item_tax on admin_billing_item_tax.id_item=admin_billing_items.id_item " + 
					"where admin_billing_items.id_item!=4\norder by admin_billing_items.id_item;";
			PreparedStatement ps = conn.prepareStatement(command);
	        ResultSet r=ps.executeQuery();
	        while(r.next()) {
	        	Integer idItem=r.getInt(1);
	        	String code=r.getString(2);
	        	String name=r.getString(3);
	        	Double tax=r.getDouble(4);
	        	String claveProdServicio=r.getString(5);
	        	String claveUnidad=r.getString(6);
	        	ItemInfo itemInfo=new ItemInfo(idItem,code,name,tax,"",claveProdServicio,claveUnidad);
	        	arrayInstallation.add(itemInfo);	
	        }
	        r.close();
			ps.close();
			return arrayInstallation;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns one ItemInfo per tax that applies to companies (company=1), ordered by sign; an
	 * empty list when the item has none.
	 */
	public ArrayList getItemInfoByIdCompany(Integer itemId) {
		ItemInfo itemInfo=null;
		ArrayList items=new ArrayList();
		try {
			String command = "SELECT admin_billing_items.code,admin_billing_items.name,admin_billing_taxes.tax,admin_billing_taxes.sign,admin_billing_items.clave_prod_serv,admin_billing_items.clave_unidad \n"
					+ " from admin_billing_items join admin_billing_item_tax on admin_billing_item_tax.id_item=admin_billing_items.id_item join admin_billing_taxes on admin_billing_item_tax.id_tax=admin_billing_taxes.id_tax \n"
					+ "where admin_billing_items.id_item=? and admin_billing_taxes.company=1 order by  admin_billing_taxes.sign;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, itemId);
	        ResultSet r=ps.executeQuery();
	        // The statement is executed twice; the first ResultSet is replaced unread, so only the
	        // second one is iterated and closed.
	        r=ps.executeQuery();
	        while(r.next()) {
	        	String code=r.getString(1);
	        	String name=r.getString(2);
	        	Double tax=r.getDouble(3);
	        	String sign=r.getString(4);
	        	String claveProdServicio=r.getString(5);
	        	String claveUnidad=r.getString(6);
	        	itemInfo=new ItemInfo(itemId,code,name,tax,sign,claveProdServicio,claveUnidad);
	        	items.add(itemInfo);
	        }
	        r.close();
			ps.close();
			return items;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Same as getItemInfoByIdCompany but for taxes flagged person=1.
	 */
	public ArrayList getItemInfoByIdPerson(Integer itemId) {
		ItemInfo itemInfo=null;
		ArrayList items=new ArrayList();
		try {
			
			String command = "SELECT admin_billing_items.code,admin_billing_items.name,admin_billing_taxes.tax,admin_billing_taxes.sign,admin_billing_items.clave_prod_serv,admin_billing_items.clave_unidad \n"
					+ " from admin_billing_items join admin_billing_item_tax on admin_billing_item_tax.id_item=admin_billing_items.id_item join admin_billing_taxes on admin_billing_item_tax.id_tax=admin_billing_taxes.id_tax \n"
					+ "where admin_billing_items.id_item=? and admin_billing_taxes.person=1 order by  admin_billing_taxes.sign;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, itemId);
	        ResultSet r=ps.executeQuery();
	        // The statement is executed twice; the first ResultSet is replaced unread, so only the
	        // second one is iterated and closed.
	        r=ps.executeQuery();
	        while(r.next()) {
	        	String code=r.getString(1);
	        	String name=r.getString(2);
	        	Double tax=r.getDouble(3);
	        	String sign=r.getString(4);
	        	String claveProdServicio=r.getString(5);
	        	String claveUnidad=r.getString(6);
	        	itemInfo=new ItemInfo(itemId,code,name,tax,sign,claveProdServicio,claveUnidad);
	        	items.add(itemInfo);
	        }
	        r.close();
			ps.close();
			return items;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * The code is matched with LIKE, so % and _ in it act as wildcards; with several matches the
	 * last row read wins, and null means no match or an error.
	 */
	public ItemInfo getItemInfoByCode(String code) {
		ItemInfo itemInfo=null;
		try {
			String command = "SELECT admin_billing_items.id_item,admin_billing_items.name,admin_billing_items.recurrent_pay,admin_billing_items.funding_enabled,admin_billing_items.clave_prod_serv,admin_billing_items.clave_prod_serv,admin_billing_items.clave_unidad \n"
					+ " from admin_billing_items where admin_billing_items.code like ? ;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setString(1, code);
	        ResultSet r=ps.executeQuery();
	        while(r.next()) {
	        	Integer idItem=r.getInt(1);
	        	String name=r.getString(2);
	        	Integer recurrentPay=r.getInt(3);
	        	Integer fundingEnabled=r.getInt(4);
	        	String claveProdServicio=r.getString(5);
	        	// Column 6 duplicates clave_prod_serv, so clave_unidad is read from column 7.
	        	String claveUnidad=r.getString(7);
	        	itemInfo=new ItemInfo(idItem,code,name,recurrentPay,fundingEnabled,claveProdServicio,claveUnidad);
	        }
	        r.close();
			ps.close();
			return itemInfo;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public BillingDBInfo getDomainBilling(Integer clientId) {
		BillingDBInfo billingDBInfo=null;
		ResultSet r=null;
		PreparedStatement s=null;
		try {
			
			 // The same key is passed to AES_DECRYPT, so it must match the key the pwd column was
			 // encrypted with, or the password column comes back NULL.
			 final String key="YOUR_AES_KEY";
			 final String comando="select admin_domains_billing.id_domain_country,admin_domains_billing.table,admin_domains_billing.user, AES_DECRYPT(admin_domains_billing.pwd,?) from locator.admin_domains_billing\n" + 
						"                    join clients on clients.country =admin_domains_billing.id_domain_country where clients.clientId=?;";
			 System.out.println(comando);
			 s = conn.prepareStatement(comando);
			 s.setString(1, key);
			 s.setInt(2,clientId);
		    r = s.executeQuery();
			while(r.next()) {
				// A row that fails to read is skipped silently and the previous value, if any, is
				// kept; with several rows the last one read wins.
				try {
					Integer countryId=r.getInt(1);
					String url=r.getString(2);
					String user=r.getString(3);
					String pwd=r.getString(4);
					billingDBInfo=new BillingDBInfo(url,user,pwd,countryId);
				}catch(Exception e) {}
			}
			r.close();
			s.close();
			return billingDBInfo;
		}catch(Exception e) {
			e.printStackTrace();
			// If r or s is still null, the exception ends the cleanup early and is ignored.
			try {r.close();s.close();}catch (Exception e2) {}
		    return null;
		}
	}
	
	/**
	 * Returns the new bill-to id, or null when no key was generated or the insert failed. A null
	 * clientId throws in setInt and also yields null.
	 */
	public Integer storeBillToInfo(Integer clientId,String name,String lastName,String address,String phone,String document,String city) {
		try {
			int generatedId=-1;
			final String comando="INSERT INTO locator.admin_billing_billto\n" + 
					"(name,\n" + 
					"last_name,\n" + 
					"address,\n" + 
					"phone,\n" + 
					"city,\n" + 
					"document,\n" + 
					"id_client)\n" + 
					"VALUES\n" + 
					"(?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?);";
			PreparedStatement s = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
		    s.setString(1, name);
		    s.setString(2, lastName);
		    s.setString(3, address);
		    s.setString(4, phone);
		    s.setString(5, city);
		    s.setString(6, document);
		    s.setInt(7, clientId);
	       s.executeUpdate();
	       ResultSet rs = s.getGeneratedKeys();
	       if(rs.next()){
	          	generatedId=rs.getInt(1);
	       }
	       rs.close();
	       s.close();
	       if(generatedId==-1)
	    	   return null;
	       return new Integer(generatedId);
		}catch(SQLException sqle) {
			sqle.printStackTrace();
			return null;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		} 
	}
	
	/**
	 * Returns true whether or not an account with this id existed; only an exception gives false.
	 */
	public boolean updateBillToInAccount(int billTo,int accountId) {
		try {
			String update="update   admin_billing_accounts set billto=? where id_Account=? ";
			PreparedStatement s = conn.prepareStatement(update);
			s.setInt(1,billTo);
			s.setInt(2, accountId);
			s.executeUpdate();
			s.close();  
			return true;
		}catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}


}
