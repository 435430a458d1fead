package caltavo;

import americaloc.basic.Address;
import basic_objects.AdminService;
import basic_objects.AdminServiceStatus;
import basic_objects.BillingPlan;
import basic_objects.ClientInfo;
import basic_objects.DeviceInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Reads admin services, customers and autopay locks through a JDBC connection:
 * services to suspend, cancel or auto-renew, the matching customer ids, and the
 * autopay lock insert and count, along with the helpers that turn result rows
 * into service objects.
 */
public class ClientsAndDevicesAdminDBController {
	
	public Connection conn=null;
	
	
	//Busca los servicios que tengan una fecha de vencimiento inferior a TO, para ponerlos en estado 'suspended'.
	public ArrayList<AdminService> getServicesToSuspend(long to,int countryId) {
		PreparedStatement ps=null;
		ResultSet r=null;
		try {
			String comando="";
			// The column order of this select must match getServiceInfoFromResultSet position by
			// position. Because devices is left joined, a service with several devices yields one
			// AdminService per device, all sharing the same service id.
			comando="select "+
					 " admin_services.id, "+
					 " admin_services.customer_id, "+
					 " admin_services.name, "+
					 " admin_services.status_id, "+
					 " admin_services.time_millis_utc, "+
					 " admin_services.comments, "+
					 " devices.service_id, "+
					 " devices.iddevice, "+
					 " devices.model, "+
					 " devices.nick, "+
					 " devices.color, "+
					 " devices.messageDistributor, "+
					 " models.model, "+
					 " admin_service_status_options.id, "+
					 " admin_service_status_options.name, "+
					 " admin_service_status_options.lang_key, "+
					
					 " clients.clientid, "+
					 " clients.name, "+
					 " clients.lastname, "+
					 " clients.document, "+
					 " clients.gender, "+
					 " clients.city, "+
					 " clients.clienttype, "+
					 " clients.country, "+
					 " clients.address, "+
					 " clients.domainId, "+
					 " clients.customerOwnerUser, "+
					 " admin_countries.name, "+
					 " clients.timeZone, "+
					 " admin_domains.domainName, "+
					 " clients.is_master, "+
					 
					 " admin_services.paid_until, "+
					 " admin_services.suspend_after_n_hours, "+
					 
					 " clients.state, "+
					 " clients.zip_code, "+
					 " clients.address_2, "+
					 " clients.address_3, "+
					 " clients.address_4, "+ 
					
					 " devices.serial_number_type, "+ 
					 " devices.serial_number, "+
					 " clients.alias, "+
					 " devices.sub_model, "+
					 " admin_service_status_options.status_type,"+
					 " admin_services.plan_id,"+
					 " admin_billing_plans.uuid,"+
					 " admin_billing_plans.plan_name,"+
					 " admin_billing_plans.is_autopay "+
					
					"from admin_services "+
					
					" left join devices on admin_services.id=devices.service_id"+
					" left join models on devices.model=models.idModel"+
					" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
					" left join clients on admin_services.customer_id=clients.clientId "+
					" left join admin_countries on (clients.country=admin_countries.countryid)"+
					" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
					" left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id"+
					
					" where ( ? > admin_services.paid_until  and (admin_services.status_id in (1,2)   ) and clients.country=? );";

			
			// Every query method in this class returns null on any failure and an empty list when
			// nothing matches, so callers must tell the two apart.
			ps=conn.prepareStatement(comando);
			ps.setLong(1, to);
			ps.setInt(2, countryId);
			
			r=ps.executeQuery();
			
			return getMultipleServiceInfoFromResultSet(r);
			
		}catch(Exception ex) {
			ex.printStackTrace();
		}finally {
			// The statement is closed before the result set; closing a statement also closes its
			// current result set under JDBC, so the second close is only a fallback. Each close is
			// wrapped separately so that a null or failing one does not stop the other.
			try{ps.close();}catch(Exception e){};
			try{r.close();}catch(Exception e){};
		}
		return null;
	}
	
	
	//Busca los servicios que tengan una fecha de vencimiento inferior a TO, para cancelarlos.
	public ArrayList<AdminService> getServicesToCancel(long to,String countryCode) {
		PreparedStatement ps=null;
		ResultSet r=null;
		try {
			String comando="";
			// Unlike the suspend queries, this one selects by status_type 'suspended' rather than
			// by status id, and filters by country code instead of country id. paid_until > 0
			// keeps rows that have never had a paid-until time set out of the cancellation list.
			comando="select "+
					 " admin_services.id, "+
					 " admin_services.customer_id, "+
					 " admin_services.name, "+
					 " admin_services.status_id, "+
					 " admin_services.time_millis_utc, "+
					 " admin_services.comments, "+
					 " devices.service_id, "+
					 " devices.iddevice, "+
					 " devices.model, "+
					 " devices.nick, "+
					 " devices.color, "+
					 " devices.messageDistributor, "+
					 " models.model, "+
					 " admin_service_status_options.id, "+
					 " admin_service_status_options.name, "+
					 " admin_service_status_options.lang_key, "+
					
					 " clients.clientid, "+
					 " clients.name, "+
					 " clients.lastname, "+
					 " clients.document, "+
					 " clients.gender, "+
					 " clients.city, "+
					 " clients.clienttype, "+
					 " clients.country, "+
					 " clients.address, "+
					 " clients.domainId, "+
					 " clients.customerOwnerUser, "+
					 " admin_countries.name, "+
					 " clients.timeZone, "+
					 " admin_domains.domainName, "+
					 " clients.is_master, "+
					 
					 " admin_services.paid_until, "+
					 " admin_services.suspend_after_n_hours, "+
					 
					 " clients.state, "+
					 " clients.zip_code, "+
					 " clients.address_2, "+
					 " clients.address_3, "+
					 " clients.address_4, "+ 
					
					 " devices.serial_number_type, "+ 
					 " devices.serial_number, "+
					 " clients.alias, "+
					 " devices.sub_model, "+
					 " admin_service_status_options.status_type,"+
					 " admin_services.plan_id,"+
					 " admin_billing_plans.uuid,"+
					 " admin_billing_plans.plan_name,"+
					 " admin_billing_plans.is_autopay "+
					
					"from admin_services "+
					
					" left join devices on admin_services.id=devices.service_id"+
					" left join models on devices.model=models.idModel"+
					" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
					" left join clients on admin_services.customer_id=clients.clientId "+
					" left join admin_countries on (clients.country=admin_countries.countryid)"+
					" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
					" left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id"+
					
			" where ( admin_services.paid_until > 0 AND admin_services.paid_until < ?  and (admin_service_status_options.status_type='suspended') and admin_countries.countryCode=? );";

			ps=conn.prepareStatement(comando);
			ps.setLong(1, to);
			// The code is compared as given here; getCustomersThatNeedAutoRenewal upper-cases its
			// code, this method does not.
			ps.setString(2, countryCode);
			r=ps.executeQuery();
			
			return getMultipleServiceInfoFromResultSet(r);
			
		}catch(Exception ex) {
			ex.printStackTrace();
		}finally {
			try{ps.close();}catch(Exception e){};
			try{r.close();}catch(Exception e){};
		}
		return null;
	}

	
	//Busca los customers con servicios a suspender en una fecha de vencimiento.
	public ArrayList<Integer> getCustomerIdsToSuspend(long to, int countryId) {
		PreparedStatement ps=null;
		ResultSet r=null;
		ArrayList<Integer> customerIds=new ArrayList<Integer>();
		try {
			String comando="";
			// The filter must stay the same as in getServicesToSuspend, so the ids returned here
			// match the customers whose services that query would return. The billing plan join is
			// omitted because no plan column is used.
			comando="select distinct clients.clientid "+
					
					" from admin_services "+
					
					" left join devices on admin_services.id=devices.service_id"+
					" left join models on devices.model=models.idModel"+
					" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
					" left join clients on admin_services.customer_id=clients.clientId "+
					" left join admin_countries on (clients.country=admin_countries.countryid)"+
					" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
					
					" where ( ? > admin_services.paid_until  and (admin_services.status_id in (1,2)   ) and clients.country=? );";
			
			ps=conn.prepareStatement(comando);
			ps.setLong(1, to);
			ps.setInt(2, countryId);
			r=ps.executeQuery();
			while(r.next()) {
				try {
					// getInt returns a primitive that is boxed here, so customerId is never null
					// and a NULL clientid (a service with no matching client) is added as 0.
					Integer customerId=r.getInt(1);
					if(customerId!=null) {
						customerIds.add(customerId);
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			return customerIds;
		}catch(Exception ex) {
			ex.printStackTrace();
		}finally {
			try{ps.close();}catch(Exception e){};
			try{r.close();}catch(Exception e){};
		}
		return null;
	}
	
	
	//Busca los servicios a suspender en una fecha de vencimiento de un customer específico.
	public ArrayList<AdminService> getCustomerServicesToSuspend(long to,int customerId) {
		PreparedStatement ps=null;
		ResultSet r=null;
		try {
			String comando="";
			// Same row layout as the other service queries; ordering by clientid has no effect
			// beyond stability since a single client is selected.
			comando="select "+
					 " admin_services.id, "+
					 " admin_services.customer_id, "+
					 " admin_services.name, "+
					 " admin_services.status_id, "+
					 " admin_services.time_millis_utc, "+
					 " admin_services.comments, "+
					 " devices.service_id, "+
					 " devices.iddevice, "+
					 " devices.model, "+
					 " devices.nick, "+
					 " devices.color, "+
					 " devices.messageDistributor, "+
					 " models.model, "+
					 " admin_service_status_options.id, "+
					 " admin_service_status_options.name, "+
					 " admin_service_status_options.lang_key, "+
					
					 " clients.clientid, "+
					 " clients.name, "+
					 " clients.lastname, "+
					 " clients.document, "+
					 " clients.gender, "+
					 " clients.city, "+
					 " clients.clienttype, "+
					 " clients.country, "+
					 " clients.address, "+
					 " clients.domainId, "+
					 " clients.customerOwnerUser, "+
					 " admin_countries.name, "+
					 " clients.timeZone, "+
					 " admin_domains.domainName, "+
					 " clients.is_master, "+
					 
					 " admin_services.paid_until, "+
					 " admin_services.suspend_after_n_hours, "+
					 
					 " clients.state, "+
					 " clients.zip_code, "+
					 " clients.address_2, "+
					 " clients.address_3, "+
					 " clients.address_4, "+ 
					
					 " devices.serial_number_type, "+ 
					 " devices.serial_number, "+
					 " clients.alias, "+
					 " devices.sub_model, "+
					 " admin_service_status_options.status_type,"+
					 " admin_services.plan_id,"+
					 " admin_billing_plans.uuid,"+
					 " admin_billing_plans.plan_name,"+
					 " admin_billing_plans.is_autopay "+
					
					"from admin_services "+
					
					" left join devices on admin_services.id=devices.service_id"+
					" left join models on devices.model=models.idModel"+
					" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
					" left join clients on admin_services.customer_id=clients.clientId "+
					" left join admin_countries on (clients.country=admin_countries.countryid)"+
					" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
					" left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id"+
					
					" where ( ? > admin_services.paid_until  and (admin_services.status_id in (1,2)   ) and clients.clientid=? ) order by clients.clientid; ";

			
			ps=conn.prepareStatement(comando);
			ps.setLong(1, to);
			ps.setInt(2, customerId);
			
			r=ps.executeQuery();
			
			return getMultipleServiceInfoFromResultSet(r);
			
		}catch(Exception ex) {
			ex.printStackTrace();
		}finally {
			try{ps.close();}catch(Exception e){};
			try{r.close();}catch(Exception e){};
		}
		return null;
	}
	
	
	
	//Busca los servicios que se desactivaron entre dos fechas:
	public ArrayList<AdminService> getInactiveServicesWithinInterval(long from, long to) {
		PreparedStatement ps=null;
		ResultSet r=null;
		try {
			String comando="";
			// The interval is half-open: from is included, to is excluded, so consecutive calls
			// with adjacent intervals do not count a service twice.
			comando="select "+
					 " admin_services.id, "+
					 " admin_services.customer_id, "+
					 " admin_services.name, "+
					 " admin_services.status_id, "+
					 " admin_services.time_millis_utc, "+
					 " admin_services.comments, "+
					 " devices.service_id, "+
					 " devices.iddevice, "+
					 " devices.model, "+
					 " devices.nick, "+
					 " devices.color, "+
					 " devices.messageDistributor, "+
					 " models.model, "+
					 " admin_service_status_options.id, "+
					 " admin_service_status_options.name, "+
					 " admin_service_status_options.lang_key, "+
					
					 " clients.clientid, "+
					 " clients.name, "+
					 " clients.lastname, "+
					 " clients.document, "+
					 " clients.gender, "+
					 " clients.city, "+
					 " clients.clienttype, "+
					 " clients.country, "+
					 " clients.address, "+
					 " clients.domainId, "+
					 " clients.customerOwnerUser, "+
					 " admin_countries.name, "+
					 " clients.timeZone, "+
					 " admin_domains.domainName, "+
					 " clients.is_master, "+
					 
					 " admin_services.paid_until, "+
					 " admin_services.suspend_after_n_hours, "+
					 
					 " clients.state, "+
					 " clients.zip_code, "+
					 " clients.address_2, "+
					 " clients.address_3, "+
					 " clients.address_4, "+ 
					
					 " devices.serial_number_type, "+ 
					 " devices.serial_number, "+
					 " clients.alias, "+
					 " devices.sub_model, "+
					 " admin_service_status_options.status_type,"+
					 " admin_services.plan_id,"+
					 " admin_billing_plans.uuid,"+
					 " admin_billing_plans.plan_name,"+
					 " admin_billing_plans.is_autopay "+
					
					"from admin_services "+
					
					" left join devices on admin_services.id=devices.service_id"+
					" left join models on devices.model=models.idModel"+
					" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
					" left join clients on admin_services.customer_id=clients.clientId "+
					" left join admin_countries on (clients.country=admin_countries.countryid)"+
					" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
					" left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id"+
					
					" where ( admin_services.time_millis_utc >= ? and admin_services.time_millis_utc < ? and (admin_services.status_id in (3,4,5,6,7,8)   )); ";

			
			ps=conn.prepareStatement(comando);
			ps.setLong(1, from);
			ps.setLong(2, to);	
			r=ps.executeQuery();
			
			return getMultipleServiceInfoFromResultSet(r);
			
		}catch(Exception ex) {
			ex.printStackTrace();
		}finally {
			try{ps.close();}catch(Exception e){};
			try{r.close();}catch(Exception e){};
		}
		return null;
	}
	
	
	
	//Busca los servicios de un cliente, que pueden ser auto-renovados.
	public ArrayList<AdminService> getCustomerServicesToAutoRenew(int customerId, long compareTime) {
		PreparedStatement ps=null;
		ResultSet r=null;
		try {
			// Only services on an autopay plan whose status type is active or suspended and whose
			// paid_until is strictly before compareTime are returned. A service with no plan drops
			// out, since is_autopay is NULL there.
			String comando="select "+
					 "admin_services.id, "+
					 "admin_services.customer_id, "+
					 "admin_services.name, "+
					 "admin_services.status_id, "+
					 "admin_services.time_millis_utc, "+
					 "admin_services.comments, "+
					 "devices.service_id, "+
					 "devices.iddevice, "+
					 "devices.model, "+
					 "devices.nick, "+
					 "devices.color, "+
					 "devices.messageDistributor, "+
					 "models.model, "+
					 "admin_service_status_options.id, "+
					 "admin_service_status_options.name, "+
					 "admin_service_status_options.lang_key, "+
					
					 "clients.clientid, "+
					 "clients.name, "+
					 "clients.lastname, "+
					 "clients.document, "+
					 "clients.gender, "+
					 "clients.city, "+
					 "clients.clienttype, "+
					 "clients.country, "+
					 "clients.address, "+
					 "clients.domainId, "+
					 "clients.customerOwnerUser, "+
					 "admin_countries.name, "+
					 "clients.timeZone, "+
					 "admin_domains.domainName, "+
					 "clients.is_master, "+
					 
					 "admin_services.paid_until, "+
					 "admin_services.suspend_after_n_hours, "+
					 
					 "clients.state, "+
					 "clients.zip_code, "+
					 "clients.address_2, "+
					 "clients.address_3, "+
					 "clients.address_4, "+ 
					
					 "devices.serial_number_type, "+ 
					 "devices.serial_number, "+
					 "clients.alias, "+
					 "devices.sub_model, "+
					 "admin_service_status_options.status_type,"+
					 "admin_services.plan_id,"+
					 "admin_billing_plans.uuid,"+
					 "admin_billing_plans.plan_name,"+
					 "admin_billing_plans.is_autopay "+
					
					"from admin_services "+
					
					" left join devices on admin_services.id=devices.service_id"+
					" left join models on devices.model=models.idModel"+
					" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
					" left join clients on admin_services.customer_id=clients.clientId "+
					" left join admin_countries on (clients.country=admin_countries.countryid)"+
					" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
					" left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id"+
					
					" where ( "
					+ "(admin_services.customer_id=?) "
					+ "AND (admin_services.paid_until < ?) "
					+ "AND (admin_billing_plans.is_autopay=true)  "
					+ "AND (admin_service_status_options.status_type in ('active','suspended'))"
					+ " );";

			ps=conn.prepareStatement(comando);
			
			ps.setInt(1, customerId);
			ps.setLong(2, compareTime);
			
			r=ps.executeQuery();
			return getMultipleServiceInfoFromResultSet(r);
			
		}catch(Exception ex) {
			ex.printStackTrace();
		}finally {
			try{ps.close();}catch(Exception e){};
			try{r.close();}catch(Exception e){};
		}
		return null;
	}	
	
	
	//Busca los customerIds que necesitan auto-renovación.
	public ArrayList<Integer> getCustomersThatNeedAutoRenewal(long compareTime, String countryCode) {
		PreparedStatement ps=null;
		ResultSet r=null;
		ArrayList<Integer> customerIds=new ArrayList<Integer>();
		try {
			// Must use the same autopay, status and paid_until conditions as
			// getCustomerServicesToAutoRenew so that each id returned here has at least one
			// renewable service.
			String comando="select  distinct (clients.clientid) "+
					"from admin_services "+
					" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
					" left join clients on admin_services.customer_id=clients.clientId "+
					" left join admin_countries on (clients.country=admin_countries.countryid)"+
					" left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id"+
					" where ( "
					+ "(admin_billing_plans.is_autopay=true) "
					+ "AND (admin_services.paid_until < ?) "
					+ "AND (admin_service_status_options.status_type in ('active','suspended'))"
					+ " and admin_countries.countryCode=? );";
			
			ps=conn.prepareStatement(comando);
			ps.setLong(1, compareTime);
			// The code is upper-cased before comparing, and a null countryCode throws here, which
			// is caught and turns the result into null.
			ps.setString(2, countryCode.toUpperCase());
			r=ps.executeQuery();
			
			while(r.next()) {
				try {
					Integer customerId=r.getInt(1);
					// A NULL clientid is read as 0 and added to the list like any other id.
					customerIds.add(customerId);
					
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			return customerIds;
		}catch(Exception ex) {
			ex.printStackTrace();
		}finally {
			try{ps.close();}catch(Exception e){};
			try{r.close();}catch(Exception e){};
		}
		return null;
	}	
	

	/**
	 * Rows that fail to map are skipped, so the list can be shorter than the result set. A failure
	 * while advancing the cursor discards everything read so far and returns null rather than the
	 * partial list.
	 */
	public ArrayList getMultipleServiceInfoFromResultSet(ResultSet r) {
		try {
			ArrayList<AdminService> services=new ArrayList<AdminService>();
			AdminService info=null;
			while(r.next()) {
				try {
					info=getServiceInfoFromResultSet(r);
					if(info!=null) {
						services.add(info);
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			return services;
		}catch(Exception e) {
			return null;
		}

	}
		
	/**
	 * Reads one row strictly by position, so every select passed here must list its columns in
	 * exactly this order and number (47 columns). Adding, removing or reordering a column in any
	 * of the service queries shifts every later value into the wrong field. Any exception in the
	 * row yields null instead of a partial object.
	 */
	public AdminService getServiceInfoFromResultSet(ResultSet r) {
		try {
			// Columns 7 (devices.service_id) and 14 (admin_service_status_options.id) are skipped
			// because they repeat admin_services.id and admin_services.status_id. Numeric getters
			// return 0 for SQL NULL, so a service with no device or no plan from the left joins
			// comes back with device id 0, plan id 0 and isAutoPay false.
			int i=1;
			/* 1 */ int serviceIdValue=r.getInt(i++);
			/* 2 */int customerIdValue=r.getInt(i++);
			/* 3 */String serviceNameValue=r.getString(i++);
			/* 4 */int serviceStatusIdValue=r.getInt(i++);
			/* 5 */long serviceStatusTimeValue=r.getLong(i++);
			/* 6 */String serviceStatusCommentsValue=r.getString(i++);
			/* 7 */i++;
			/* 8 */int deviceIdValue=r.getInt(i++);
			/* 9 */int deviceModelValue=r.getInt(i++);
			/* 10 */String deviceNickValue=r.getString(i++);
			/* 11 */String deviceColorValue=r.getString(i++);
			/* 12 */int deviceLoggerValue=r.getInt(i++);
			
			/* 13 */String deviceModelNameValue=r.getString(i++);
			/* 14 */i++;
			/* 15 */String serviceStatusNameValue=r.getString(i++);
			/* 16 */String serviceStatusLangKeyValue=r.getString(i++);
			
			/* 17 */int clientIdValue=r.getInt(i++);
			/* 18 */String nameValue=r.getString(i++);
			/* 19 */String lastNameValue=r.getString(i++);
			/* 20 */String documentValue=r.getString(i++);
			/* 21 */String genderValue=r.getString(i++);
			/* 22 */String cityValue=r.getString(i++);
			/* 23 */int clientTypeValue=r.getInt(i++);
			/* 24 */int countryId=r.getInt(i++);
			/* 25 */String address=r.getString(i++);
			/* 26 */int domainId=r.getInt(i++);
			/* 27 */int customerOwnerUser=r.getInt(i++);
			/* 28 */String countryNameValue=r.getString(i++);
			/* 29 */String timeZoneId=r.getString(i++);
			/* 30 */String domainNameValue=r.getString(i++);
			/* 31 */int isMaster=r.getInt(i++);
			
			/* 32 */long paidUntil=r.getLong(i++);
			/* 33 */int suspendAfterNHours=r.getInt(i++);
			/* 34 */String state=r.getString(i++);
			/* 35 */String zipCode=r.getString(i++);
			/* 36 */String address2=r.getString(i++);
			/* 37 */String address3=r.getString(i++);
			/* 38 */String address4=r.getString(i++);
			
			/* 39 */String serialNumberType=r.getString(i++);
			/* 40 */String serialNumber=r.getString(i++);
			/* 41 */String aliasValue=r.getString(i++);
			/* 42 */String subModel=r.getString(i++);
			/* 43 */String statusType=r.getString(i++);
			/* 44 */int planId=r.getInt(i++);
			/* 45 */String planUuid=r.getString(i++);
			/* 46 */String planName=r.getString(i++);
			/* 47 */boolean isAutoPay=r.getBoolean(i++);
			
			// An unknown or null zone id does not fail here; the zone falls back to GMT, giving an
			// offset of 0.
			TimeZone timeZone=TimeZone.getTimeZone(timeZoneId);;
			long now=System.currentTimeMillis();
			long currentOffset=timeZone.getOffset(now);
			// The division is done in long arithmetic before wrapping in a Double, so fractional
			// offsets are truncated toward zero: a zone at +5:30 (19800000 ms) gives 5.0, not 5.5,
			// and -3:30 gives -3.0. The offset is taken at the current instant, not at the
			// service's time, so it follows daylight saving as of now.
			Double hoursOffset=new Double(currentOffset/(60*60*1000));
			
			Address addressObject=new Address(address, address2, address3, address4, cityValue, state, zipCode);

			ClientInfo client=new ClientInfo(clientIdValue, domainId, customerOwnerUser, nameValue, lastNameValue, aliasValue, 
											 documentValue, countryId, countryNameValue, genderValue, clientTypeValue, 
											 domainNameValue, isMaster, addressObject, "", "");
			
			DeviceInfo device=new DeviceInfo(deviceIdValue, serviceIdValue, clientIdValue, 
					deviceNickValue, deviceColorValue, deviceModelNameValue, deviceModelValue, 
					deviceLoggerValue, timeZoneId, hoursOffset.floatValue(), serialNumberType, 
					serialNumber, subModel);
			device.setClient(client);
			
			AdminServiceStatus serviceStatusObject=new AdminServiceStatus(serviceStatusIdValue, 
					serviceStatusNameValue, serviceStatusLangKeyValue, serviceStatusTimeValue, 
					serviceStatusCommentsValue, "", "", statusType);
			
			AdminService service=new AdminService(serviceIdValue, serviceNameValue, customerIdValue, 
							serviceStatusObject, device, paidUntil, suspendAfterNHours);
			BillingPlan plan=new BillingPlan(planId, planUuid, planName, isAutoPay);
			service.setBillingPlan(plan);
			
			device.setServiceInfo(service);
			service.setCustomerInfo(client);
			
			return service;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}

	}
		
	
	public Integer insertAutoPayLock(int serviceId,int customerId, String lockType, String lockDetails, long lockTime, String lockTimeText) {
		PreparedStatement s=null;
		ResultSet rs=null;
		try {
			String update= "insert into admin_services_autopay_locks (service_id,customer_id, lock_type, lock_details,lock_time, lock_time_text, is_released) values (?,?,?,?,?,?,?)";
			// Generated keys are requested so the new lock id can be returned to the caller.
			s=conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, serviceId);
			s.setInt(2, customerId);
			s.setString(3, lockType);
			s.setString(4, lockDetails);
			s.setLong(5, lockTime);
			s.setString(6, lockTimeText);
			// Every new lock starts unreleased; getServiceAutoPayLocks counts only unreleased
			// locks.
			s.setBoolean(7, false);
			
			s.executeUpdate();
			
			rs = s.getGeneratedKeys();
			int generatedId=-1;
	        if (rs.next()){
	        	generatedId=rs.getInt(1);
	        }
	        // Returns null both when the insert fails and when the driver returns no generated
	        // key; -1 is used only as the "no key" marker and is never returned.
	        if(generatedId!=-1) {
	        	return generatedId;
	        }
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			// The result set is null if the insert failed, so its close throws and is ignored
			// before the statement is closed.
			try{rs.close();}catch(Exception e){};
			try{s.close();}catch(Exception e){};
		}
		return null;
	}

	
	/**
	 * Counts unreleased locks for the service with lock_time strictly after compareTime. A count
	 * query always yields one row, so a service without locks returns 0; null is returned only on
	 * failure.
	 */
	public Integer getServiceAutoPayLocks(int serviceId, long compareTime) {
		ResultSet r=null;
		PreparedStatement s=null;
		try {
			String comando="select "+
					 " count(admin_services_autopay_locks.id) "+
					
					"from admin_services_autopay_locks "+
					" where ( admin_services_autopay_locks.service_id=? AND admin_services_autopay_locks.is_released=? AND admin_services_autopay_locks.lock_time>?)";
			s=conn.prepareStatement(comando);
			s.setInt(1, serviceId);
			s.setBoolean(2, false);
			s.setLong(3, compareTime);
			r=s.executeQuery();
			
			if(r.next()) {
				try {
					int count=r.getInt(1);
					return count;
				}catch(Exception e) {}
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try{r.close();}catch(Exception e){};
			try{s.close();}catch(Exception e){};
		}
		return null;
	}	
	
}
