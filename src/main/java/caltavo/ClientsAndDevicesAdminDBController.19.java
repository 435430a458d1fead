package caltavo;

import americaloc.basic.Address;
import basic_objects.ClientInfo;
import basic_objects.CustomerMessage;
import basic_objects.GPSLocatorUserInfo;
import lorvonix.BillTo;
import lorvonix.SummaryReportObject;
import lorvonix.TimeActiveClienteObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class ClientsAndDevicesAdminDBController{
	public Connection conn=null;
	public ArrayList getBillToForClient(Integer idClient){
		ArrayList billTos=new ArrayList();
		try{
			String command="SELECT \n"+
			    "    admin_billing_billto.name,\n"+
			    "    admin_billing_billto.last_name,\n"+
			    "    admin_billing_billto.address,\n"+
			    "    admin_billing_billto.phone,\n"+
			    "    admin_billing_billto.city,\n"+
			    "    admin_billing_billto.document,\n"+
			    "    admin_billing_billto.id_client,\n"+
			    "    admin_billing_billto.type,\n"+
	       		 "       admin_billing_billto.id_billTo, "+
	       		 "    admin_billing_billto.email,\n"+
			    "    admin_billing_billto.address_1,\n"+
			    "    admin_billing_billto.address_2,\n"+
			    "    admin_billing_billto.address_3,\n"+
			    "    admin_billing_billto.address_4,\n"+
			    "    admin_billing_billto.address_5,\n"+
			    "    admin_billing_billto.address_6\n"+
			"FROM locator.admin_billing_billto where id_client=?;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1,(int)idClient.intValue());
			ResultSet r=ps.executeQuery();
			while(r.next()){
				String name=r.getString(1);
				String lastName=r.getString(2);
				String address=r.getString(3);
				String phone=r.getString(4);
				String city=r.getString(5);
				String document=r.getString(6);
				Integer client=r.getInt(7);
				Integer type=r.getInt(8);
				Integer id=r.getInt(9);
				String email=r.getString(10);
				String address_1=r.getString(11);
				String address_2=r.getString(12);
				String address_3=r.getString(13);
				String address_4=r.getString(14);
				String address_5=r.getString(15);
				String address_6=r.getString(16);
				BillTo billTo=new BillTo(name,lastName,phone,document,address,city,client,type,id,email,address_1,address_2,address_3,address_4,address_5,address_6);
				billTos.add(billTo);
			}

			r.close();
			ps.close();

		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return billTos;
	}
	public boolean updateApplyDiscount(int idBilling,boolean applyDiscount){
		try{
			String comando="update admin_billing_locator set apply_discount=? where id_billing=?";
			PreparedStatement s=conn.prepareStatement(comando);
			s.setBoolean(1,applyDiscount);
			s.setInt(2,idBilling);
			int rows=s.executeUpdate();
			s.close();
			if(rows!=1){
				return false;
			}else{
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	public Integer storeExtraEmails(Integer idBilling,String extraEmails){
		try{
			String comando="INSERT INTO locator.admin_billing_unique_invoices\n"+
					"(id_billing,\n"+
					"emails)\n"+
					"VALUES\n"+
					"(?,\n?);";
			PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,(int)idBilling.intValue());
			s.setString(2,extraEmails);
			s.executeUpdate();
			s.close();

		}catch(SQLException sqle){
			sqle.printStackTrace();
			return 0;
		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
		return 1;
	}
	public String getExtraEmails(int idBilling){
		ResultSet r=null;
		PreparedStatement s=null;
		String emails="";
		try{
			String comando="SELECT emails FROM locator.admin_billing_unique_invoices where id_billing=?;";
			s=conn.prepareStatement(comando);
			s.setInt(1,idBilling);
			r=s.executeQuery();
			while(r.next()){
				emails=r.getString(1);
			}
		}catch(Exception e){
			e.printStackTrace();
			return emails;
		}finally{
			try{
				r.close();
				s.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return emails;

	}
	
	public Vector getIdsOfAllDevicesOnADistributor(int distributor){
		Vector devicesIds=new Vector();
		try{

			String comando="select  devices.iddevice from devices  where (devices.messageDistributor=?) ";

			PreparedStatement s=conn.prepareStatement(comando);

			s.setInt(1,distributor);

			ResultSet r=s.executeQuery();

			while(r.next()){
				try{

					Integer deviceID=r.getInt(1);
					if(deviceID.intValue()!=0){
						devicesIds.addElement(deviceID);
					}

				}catch(Exception e){

				}

			}
			r.close();
			s.close();
			
		}catch(Exception e){

		}
		return devicesIds;
	}

	public ArrayList<CustomerMessage> getAllCustomerMessages(int idCustomer, long since){
		ArrayList<CustomerMessage> messages=new ArrayList<CustomerMessage>();
		try{
			
	
			String comando = "select admin_customer_messages.id,admin_customer_messages.customer_id,admin_customer_messages.is_read,admin_customer_messages.hidden,admin_customer_messages.message,admin_customer_messages.insert_time,admin_customer_messages.read_time from admin_customer_messages where ( admin_customer_messages.customer_id=? AND admin_customer_messages.insert_time>? AND admin_customer_messages.hidden=?) order by admin_customer_messages.insert_time desc";
			// Prepare the statement
			PreparedStatement s = conn.prepareStatement(comando);
			s.setInt(1,idCustomer);
			s.setLong(2,since);
			s.setInt(3, 0);
			// Execute the query
			ResultSet r = s.executeQuery();
	
			// Process the result set :: per row
			while (r.next()) {
				try { 
				int id = r.getInt(1);
				int is_read_value = r.getInt(3);
				int hidden_value = r.getInt(4);
				String message = r.getString(5);
				long insert_time = r.getLong(6);
				long read_time= r.getLong(7);
				CustomerMessage m = new CustomerMessage(id,idCustomer,is_read_value,hidden_value,message,insert_time,read_time); 
				messages.add(m);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			// Close the result set
			r.close();
			// Close the statement ( PreparedStatement)
			s.close();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return messages;
	}
	
	public boolean markCustomerMessageAsHidden(int idMessage) {
		
		try {
			String update = "update admin_customer_messages set hidden=? where (id=?) ;";
			PreparedStatement s= conn.prepareStatement(update);
			s.setInt(1,1);//set message as hidden
			s.setInt(2,idMessage);// where id =?
			s.executeUpdate();
			s.close();
			
			return true;
		}catch(Exception e) {
			return false;
		}
	}
	
	
	public boolean checkIfACustomerHasThisSUBModel(int customerID,int model,String subModel){
		ResultSet r=null;
		PreparedStatement s=null;
		try{
            
			String comando="select  devices.iddevice from devices  where (devices.userid=? and devices.model=? and devices.sub_model=?) ";

			s=conn.prepareStatement(comando);

			s.setInt(1,customerID);
			s.setInt(2,model);
			s.setString(3,subModel);

			r=s.executeQuery();

			while(r.next()){
				
				return true;
				

			}
		}catch(Exception e){

		}finally{
			try{
				r.close();
			}catch(Exception e){}
			try{
				s.close();
			}catch(Exception e){}
		}
		return false;
	}
	

	public ArrayList getFilteredUsersBasicInfo(Integer id_admin,String login,String name, String lastName,String mail,String clientName,String clientLastName,String accountType) {
		PreparedStatement ps=null;
		ResultSet r=null;
		ArrayList users=new ArrayList();
		Vector types=new Vector();
		Vector values=new Vector();
		StringBuffer conditions= new StringBuffer() ;
		types.add("int");
		values.add(id_admin);
		conditions.append("((clients.domainId = ANY (SELECT admin_domains_users.domainId FROM admin_domains_users WHERE admin_domains_users.admin_user_id = ?))) ");
		if(login != null) {
			types.add("String");
			values.add("%"+login+"%");
			conditions.append(" AND (users_accounts.login like ?)");
		}
		if(name != null) {
			types.add("String");
			values.add("%"+name+"%");
			conditions.append(" AND (users_accounts.name like ?)");
		}
		if(lastName != null) {
			types.add("String");
			values.add("%"+lastName+"%");
			conditions.append(" AND (users_accounts.last_name like ?)");
		}
		if(mail != null) {
			types.add("String");
			values.add("%"+mail+"%");
			conditions.append(" AND (users_accounts.mail like ?)");
		}
		if(clientName != null) {
			types.add("String");
			values.add("%"+clientName+"%");
			conditions.append(" AND (clients.name like ?)");
		}
		if(clientLastName != null) {
			types.add("String");
			values.add("%"+clientLastName+"%");
			conditions.append(" AND (clients.lastname like ?)");
		}
		if(accountType != null) {
			types.add("String");
			values.add(accountType);
			conditions.append(" AND (users_accounts.account_type like ?)");
		}


		try{
			String comando="";
				comando="select users_accounts.user_id,users_accounts.client_id,users_accounts.account_type,users_accounts.login,users_accounts.name,users_accounts.last_name,users_accounts.mail,clients.name,clients.lastname,clients.document,clients.gender,clients.city,clients.clienttype,clients.country,clients.address,clients.address_2,clients.address_3,clients.address_4,clients.domainId,clients.customerOwnerUser,admin_countries.name,admin_domains.domainName,clients.is_master, "+
						" clients.state, "+
						" clients.zip_code, "+
						" clients.alias from users_accounts join clients on (clients.clientid=users_accounts.client_id) "+ 
						" join admin_countries on (clients.country=admin_countries.countryid) "+
						"join admin_domains on (clients.domainId=admin_domains.domainId) "+  
						" where ("+conditions+")   ;";
				ps=conn.prepareStatement(comando);
				
				setStatementParameters(ps,types,values);
					
					r=ps.executeQuery();
			

			while(r.next()){
				try{
					int user_id=r.getInt(1);
					int client_id=r.getInt(2);
					String userType=r.getString(3);
					String loginUser=r.getString(4);
					String nameValue=r.getString(5);
					String lastNameValue=r.getString(6);
					String userMail=r.getString(7);

					String name1=r.getString(8);
					String lastName1=r.getString(9);
					String document=r.getString(10);
					String gender=r.getString(11);
					String city=r.getString(12);
					int clientType=r.getInt(13);
					int country=r.getInt(14);

					String address1=r.getString(15);
					String address2=r.getString(16);
					String address3=r.getString(17);
					String address4=r.getString(18);
					int domainValue=r.getInt(19);
					int customerOwner=r.getInt(20);
					String countryName=r.getString(21);
					String domainName=r.getString(22);
					int isMaster= r.getInt(23);
					String sState =r.getString(24);
					String sZipCode= r.getString(25);
					String salias=r.getString(26);
					Address a=new Address(address1,address2,address3,address4,city,sState,sZipCode);

					ClientInfo c=new ClientInfo(client_id,domainValue,customerOwner,name1,lastName1,salias,document,country,countryName,gender,clientType,domainName,isMaster,a,"","");
					users.add(new GPSLocatorUserInfo(user_id,c,userType,loginUser,nameValue,lastNameValue,userMail,false, new Float(0), null, 0, null, null, null, null));
					
					

				}catch(Exception e){e.printStackTrace();}
			}
			

		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}finally { 
		try{	ps.close();}catch(Exception e) {}
		try{	r.close();}catch(Exception e) {}
		}
		return users;
		
	}
	//For the clients activation time report
	public ArrayList getInfoForTimeClientsWithService(Integer idCountry){
		ArrayList arrayForReport=new ArrayList();
		try{
			String command="SELECT admin_services.id,admin_services.status_id,admin_services.paid_until,clients.clientId,clients.name,clients.lastname\n"+
			"FROM admin_services\n"+
			"join clients on clients.clientId=admin_services.customer_id \n"+
			"where clients.country=? and paid_until !=0 order by admin_services.id;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, (int)idCountry.intValue());
			ResultSet r=ps.executeQuery();
			while(r.next()){
				Integer serviceId=r.getInt(1);
				Integer status=r.getInt(2);
				Long paidUntil=r.getLong(3);
				Integer clientId=r.getInt(4);
				Date d=new Date(paidUntil.longValue());
				String name=r.getString(5);
				String lastName=r.getString(6);
				TimeActiveClienteObject infoForReport=new TimeActiveClienteObject(serviceId,status,paidUntil,clientId,null,d.toString(),null,name,lastName);
				arrayForReport.add(infoForReport);
			}

			r.close();
			ps.close();

		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return arrayForReport;
	}
	//Used to calculate when was the first time that client was activated
	public Long getFirstTimeClientActivation(Integer idService){
		Long dateActivation=null;
		try{
			String command="SELECT MIN(id),time_millis_utc FROM locator.admin_service_status_history where service_id=?;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, (int)idService.intValue());
			ResultSet r=ps.executeQuery();
			while(r.next()){
				dateActivation=r.getLong(2);
			}

			r.close();
			ps.close();

		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return dateActivation;
	}
	//Counts the unpaid, not cancelled bills of an account before the given time
	public Integer getNumberOfUnpaidBills(Integer id_account,Long invoiceTime){
		Integer numberInvoices=0;
		try{
			String command="SELECT count(id_billing) FROM locator.admin_billing_locator where id_account=?  and date_millis<? and payed=0 and cancelled=0;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, (int)id_account.intValue());
			ps.setLong(2, invoiceTime);
			ResultSet r=ps.executeQuery();
			while(r.next()){
				numberInvoices=r.getInt(1);
			}

			r.close();
			ps.close();

		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
		return numberInvoices;
	}
	
	public Integer storeManualInvoiceServices(Integer idBilling,Integer idService,Integer idInvoice,Integer periodPayment){
		try{
			String comando="INSERT INTO locator.admin_billing_manual_invoice\n"+
					"(id_billing,\n"+
					"id_invoice,\n"+
					"id_service,period_payment)\n"+
					"VALUES\n"+
					"(\n"+
					"?,\n"+
					"?,\n"+
					"?,\n"+
					"?);";
			PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			s.setInt(1,(int)idBilling.intValue());
			s.setInt(2,(int)idInvoice.intValue());
			s.setInt(3,(int)idService.intValue());
			s.setInt(4, (int)periodPayment.intValue());
			s.executeUpdate();
			s.close();

		}catch(SQLException sqle){
			sqle.printStackTrace();
			return 0;
		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
		return 1;
	}
	//Returns the services of a manual invoice for which paid until has to be moved
	public ArrayList getServicesToMovePaidUntil(Integer idBilling){
		ArrayList idsServices=new ArrayList();
		try{
			String command="SELECT id_service FROM locator.admin_billing_manual_invoice where id_billing=?;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, (int)idBilling.intValue());
			ResultSet r=ps.executeQuery();
			while(r.next()){
				Integer serviceId=r.getInt(1);
				idsServices.add(serviceId);

			}
			r.close();
			ps.close();

		}catch(Exception e){
			e.printStackTrace();
			return idsServices;
		}
		return idsServices;
	}
	//Counts the unpaid bills before the given time that include the service
	public Integer getIfServiceIsInUnpaidBills(Integer idService,Long invoiceTime){
		Integer numberInvoices=0;
		try{
			String command="SELECT count(admin_billing_locator.id_billing) FROM locator.admin_billing_locator \n"+
			"join admin_billing_products_billed on admin_billing_products_billed.id_billing=admin_billing_locator.id_billing\n"+
            "where admin_billing_products_billed.id_service=?  and date_millis<? and admin_billing_locator.payed=0 and admin_billing_locator.cancelled=0;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, (int)idService.intValue());
			ps.setLong(2, invoiceTime);
			ResultSet r=ps.executeQuery();
			while(r.next()){
				numberInvoices=r.getInt(1);
			}

			r.close();
			ps.close();

		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
		return numberInvoices;
	}
	
	//Counts the unpaid manual invoices before the given time that include the service
	public Integer getIfServiceHasManualUnpaidBills(Integer idService,Long invoiceTime){
		Integer numberInvoices=0;
		try{
			String command="SELECT count(admin_billing_locator.id_billing) FROM locator.admin_billing_locator \n"+
			"join admin_billing_manual_invoice on admin_billing_manual_invoice.id_billing=admin_billing_locator.id_billing\n"+
            "where admin_billing_manual_invoice.id_service=? and date_millis<? and admin_billing_locator.payed=0 and admin_billing_locator.cancelled=0;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, (int)idService.intValue());
			ps.setLong(2, invoiceTime);
			ResultSet r=ps.executeQuery();
			while(r.next()){
				numberInvoices=r.getInt(1);
			}

			r.close();
			ps.close();

		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
		return numberInvoices;
	}
	
	public Integer getPeriodPaymentManualService(Integer idService, Integer idBilling){
		Integer numberInvoices=0;
		try{
			String command="SELECT period_payment FROM locator.admin_billing_manual_invoice where id_billing=? and id_service=?;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1, (int)idBilling.intValue());
			ps.setInt(2, (int)idService.intValue());
			ResultSet r=ps.executeQuery();
			while(r.next()){
				numberInvoices=r.getInt(1);
			}

			r.close();
			ps.close();

		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
		return numberInvoices;
	}
	//Get the password for a customer
	public String getPasswordForAUser(String login){
		ResultSet r=null;
		PreparedStatement s=null;
		String pwd="";
		try{
			String comando="SELECT AES_DECRYPT(psw, 'AES_KEY_PLACEHOLDER') AS unencrypted FROM users_accounts where login like ? escape '!';";

			s=conn.prepareStatement(comando);

			s.setString(1,escapeLikePattern(login));
			r=s.executeQuery();
		
			while(r.next()){
				pwd=r.getString(1);
			}

		}catch(Exception e){
			e.printStackTrace();
			return pwd;
		}finally{
			try{
				r.close();
				s.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return pwd;
		
	}

	private static String escapeLikePattern(String value){
		if(value==null){
			return null;
		}
		return value.replace("!","!!").replace("%","!%").replace("_","!_");
	}
	
	
	public SummaryReportObject getInfoForSummaryReportMex(Integer idBilling,Integer idProduct){
		SummaryReportObject summaryReportObject=new SummaryReportObject(0,0);
		try{
			String command="SELECT SUM(cost), count(cost) FROM locator.admin_billing_products_billed where id_billing=? and id_product=? ;";
			PreparedStatement ps=conn.prepareStatement(command);
			ps.setInt(1,(int)idBilling.intValue());
			ps.setInt(2,(int)idProduct.intValue());
			ResultSet r=ps.executeQuery();
			while(r.next()){
				Integer totalCost= r.getInt(1);
				Integer numberOfItems=r.getInt(2);
				summaryReportObject=new SummaryReportObject(totalCost,numberOfItems);
			}
			
			r.close();
			ps.close();
			
		}catch(Exception e){
			e.printStackTrace();
			return summaryReportObject;
		}
		return summaryReportObject;
	}
}
