package caltavo;
import basic_objects.AdminService;
import basic_objects.AdminServiceStatus;
import basic_objects.DeviceInfo;
import lorvonix.BillingInfo;
import lorvonix.InstallersReportObject;
import lorvonix.ItemInfo;
import lorvonix.RenewalClientsObject;
import lorvonix.ServiceInfoForReport;
import lorvonix.ServiceOrdersInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

public class ClientsAndDevicesAdminDBController {
	public Connection conn = null; 
    
	public ArrayList getBillingInfoForBillingIdInDates(Long date1, Long date2 ){
		 ArrayList allInvoices=new ArrayList();
		try{
		
		String command="SELECT " +
		        "    admin_billing_locator.id_client,"+
		        "    admin_billing_locator.date_millis,"+
		        "    admin_billing_locator.date,"+ 
		        "    admin_billing_locator.billed,"+
		        "    clients.name,"+
		        "    clients.lastname,"+
		        "    admin_billing_locator.sent,"+
		        "    admin_billing_locator.payed,"+
		        "    clients.address,"+
		        "    clients.phone1,"+
		        "    clients.document,"+ 
		        "    clients.city, "+
		        "    admin_billing_locator.information,"+ 
		        "    admin_billing_locator.id_account,"+
		        "    admin_billing_locator.cancelled,"+ 
		        "    admin_billing_locator.billing_serial,"+
		        "    admin_billing_locator.id_invoice,"+
		        "    admin_billing_locator.billto,"+
		        "    admin_billing_locator.billing_period,"+
		        "   admin_billing_locator.apply_discount,"+
		        "    admin_billing_locator.id_billing"+
		        " FROM locator.admin_billing_locator join clients on (admin_billing_locator.id_client=clients.clientId)  where  admin_billing_locator.date_millis>? and admin_billing_locator.date_millis<? ;";
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setLong(1, date1);
		ps.setLong(2, date2);
		ResultSet r= ps.executeQuery();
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
			Integer idInvoice=r.getInt(17);
			Integer billTo=r.getInt(18);
			Integer billingPeriod=r.getInt(19);   
			Boolean applyDiscount=r.getBoolean(20);
			Integer billingId=r.getInt(21);
			// The eighth constructor argument is always null for rows built here.
			BillingInfo billingInfo=new BillingInfo(billingId,idClient,dateMillis,date,billed,clientName,clientLastName,null,sent,payed,address,phone,document,city,information,idAccount,cancelled,serial,idInvoice,billTo,billingPeriod,applyDiscount);
			allInvoices.add(billingInfo);
		}
		
		r.close();
		ps.close();
		return allInvoices;
		}catch(Exception e){e.printStackTrace();return null;}
		}	 
	//*** admin_billing_items */
	public ItemInfo getItemInfoByItemId(Integer itemId){
		ItemInfo itemInfo=null;
		try{
		
		String command="SELECT admin_billing_items.id_item,admin_billing_items.name,admin_billing_items.recurrent_pay,admin_billing_items.funding_enabled,admin_billing_items.clave_prod_serv,admin_billing_items.clave_unidad,admin_billing_items.code"+
				" from admin_billing_items where admin_billing_items.id_item =? ;";
		
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setInt(1, itemId);
		ResultSet r= ps.executeQuery();
		// id_item is expected to be unique; if several rows matched, the last one would be
		// returned, and null when none match.
		while(r.next()){
			
			Integer idItem=r.getInt(1);
			String name=r.getString(2);
			Integer recurrentPay=r.getInt(3);
			Integer fundingEnabled=r.getInt(4);
			String claveProdServicio=r.getString(5);
			String claveUnidad=r.getString(6);
			String code=r.getString(7);
			itemInfo=new ItemInfo(idItem,code,name,recurrentPay,fundingEnabled,claveProdServicio,claveUnidad);
		}
		r.close();
		ps.close();
		return itemInfo;
		}catch(Exception e){e.printStackTrace();return null;}
		}	
	public Vector getBilltoValidServices(int billTo){
	       
	         ResultSet r=null;
	         PreparedStatement s=null;
	         Vector services=new Vector();
	         

	            try{
	            String comando=
	            		" SELECT	admin_billing_accounts_services.id_Service ,"+
	                    "                    admin_services.customer_id,"+
	                    "                    admin_services.name,"+
	                    "                    admin_services.status_id,"+
	                    "                    admin_services.time_millis_utc,"+
	                    "                    admin_services.comments,"+
	                    "                    devices.iddevice,"+
	                    "                    devices.model,"+
	                    "                    devices.nick,"+
	                    "                    devices.color,"+
	                    "                    models.model,"+
	                    "                    admin_service_status_options.id,"+
	                    "                    admin_service_status_options.name,"+
	                    "                    admin_service_status_options.lang_key,"+
	                    "                    devices.messageDistributor,"+
	                    "                    admin_services.paid_until,"+
	                    "                    admin_services.suspend_after_n_hours, "+
	                    "                     devices.serial_number_type, "+
	                    "                     devices.serial_number, "+
	                    "                     devices.sub_model "+ 
	                    "                    from admin_billing_accounts_services"+
	                    "                    join admin_billing_accounts on admin_billing_accounts.id_account=admin_billing_accounts_services.id_account "+
	                    "					left join admin_services on admin_services.id=admin_billing_accounts_services.id_Service"+
	                    "                    left join devices on admin_services.id=devices.service_id"+
	                    "                    left join models on devices.model=models.idModel"+
	                    "                    left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+
	                    "                    where (admin_billing_accounts.billto=? and (admin_services.status_id=2 || admin_services.status_id=4 ));" ;
	                   s=conn.prepareStatement(comando);
	                   s.setInt(1,billTo);
	                  
	                AdminService service=null;
	                DeviceInfo deviceInfo=null; 
	                AdminServiceStatus status=null;
	                   r=s.executeQuery();
	                int id;
	                int customerId;
	                String serviceName;
	                int statusId;
	                long statusTime;
	                String comments;
	                int  	deviceId; 
	                int modelId;
	                String nick;
	                String color;
	                String modelName;
	                String statusName;
	                String statusLangKey;
	                int messageDistributor;
	                long paidUntil;
	                int suspendAfterNHours;
	                String serialNumberType;
	                String serialNumber ;
	                String subModel;
	                while (r.next()){
	                    id=r.getInt(1);
	                    customerId=r.getInt(2);
	                    serviceName=r.getString(3);
	                    statusId=r.getInt(4);
	                    statusTime=r.getLong(5);
	                    comments=r.getString(6);
	                    // getInt returns 0 for a SQL NULL, so a service with no device from the
	                    // left join yields a DeviceInfo with id 0 and null strings rather than no
	                    // DeviceInfo.
	                    deviceId=r.getInt(7); 
	                    modelId=r.getInt(8);
	                    nick=r.getString(9);
	                   color=r.getString(10);
	                    modelName=r.getString(11) ;
	                    // Column 12, the status option id, is skipped; statusId is read from
	                    // admin_services.status_id in column 4 instead.
	                    statusName=r.getString(13);
	                    statusLangKey=r.getString(14) ;
	                    messageDistributor=r.getInt(15);
	                    paidUntil=r.getLong(16);
	                    suspendAfterNHours=r.getInt(17);
	                    serialNumberType=r.getString(18);
	                    serialNumber =r.getString(19);
	                    subModel=r.getString(20);
	                    deviceInfo=new DeviceInfo( deviceId,  id, customerId,  modelId,  messageDistributor,   nick,   color,   modelName, serialNumberType,
		                       serialNumber,   subModel);
	                    status=new AdminServiceStatus(statusId, statusName, statusLangKey, statusTime, comments,"","","");
	                    service=new AdminService(id,serviceName,customerId,status,deviceInfo,paidUntil,suspendAfterNHours);
	                    
	                
	                    services.add(service);
	                        }
	                r.close();
	                s.close();
	                return services;
	            }
	            catch(Exception e){
	               
	            	e.printStackTrace();
	               // r or s may still be null if the failure happened before they were assigned;
	               // the resulting exception is caught and printed.
	               try{
	                   
	                   r.close();
	                   s.close();
	                
	                   
	               }
	               catch(Exception x){x.printStackTrace();}
	               return null;
	            }
	            
	        }
	 public Vector getCustomerServicesForBilling(int customerId){
	       
	         ResultSet r=null;
	         PreparedStatement s=null;
	         Vector services=new Vector();
	         

	            try{
	            String comando=
	                    " SELECT admin_services.id, admin_services.customer_id, admin_services.name, admin_services.status_id, "
	                    + "admin_services.time_millis_utc, admin_services.comments, devices.iddevice, devices.model, devices.nick, "
	                    + "devices.color, models.model, admin_service_status_options.id, admin_service_status_options.name, "
	                    + "admin_service_status_options.lang_key, devices.messageDistributor, admin_services.paid_until, "
	                    + "admin_services.suspend_after_n_hours, devices.serial_number_type, devices.serial_number, devices.sub_model,  "
	                    + "admin_service_status_options.status_type  " 
	                    + "from admin_services  "
	                    + "left join devices on admin_services.id=devices.service_id "
	                    + "left join models on devices.model=models.idModel "
	                    + "left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id "
	                    + "where (admin_services.customer_id=? and (admin_services.status_id=2 || admin_services.status_id=4 ));" ;
	                   s=conn.prepareStatement(comando);
	                   s.setInt(1,customerId);
	                  
	                AdminService service=null;
	                DeviceInfo deviceInfo=null; 
	                AdminServiceStatus status=null;
	                   r=s.executeQuery();
	                int id;
	                String serviceName;
	                int statusId;
	                long statusTime;
	                String comments;
	                int  	deviceId; 
	                int modelId;
	                String nick;
	                String color;
	                String modelName;
	                String statusName;
	                String statusLangKey;
	                int messageDistributor;
	                long paidUntil;
	                int suspendAfterNHours;
	                String serialNumberType;
	                String serialNumber ;
	                String subModel;
	                String statusType; 
	                while (r.next()){
	                    id=r.getInt(1);
	                    // Column 2 is not read; the customerId parameter is used instead, which
	                    // matches because the where clause filters on it.
	                    serviceName=r.getString(3);
	                    statusId=r.getInt(4);
	                    statusTime=r.getLong(5);
	                    comments=r.getString(6);
	                    deviceId=r.getInt(7); 
	                    modelId=r.getInt(8);
	                    nick=r.getString(9);
	                   color=r.getString(10);
	                    modelName=r.getString(11) ;
	                    statusName=r.getString(13);
	                    statusLangKey=r.getString(14) ;
	                    messageDistributor=r.getInt(15);
	                    paidUntil=r.getLong(16);
	                    suspendAfterNHours=r.getInt(17);
	                    serialNumberType=r.getString(18);
	                    serialNumber =r.getString(19);
	                    subModel=r.getString(20);
	                    statusType=r.getString(21);
	                    deviceInfo=new DeviceInfo( deviceId,  id, customerId,  modelId,  messageDistributor,   nick,   color,   modelName, serialNumberType,
		                       serialNumber,   subModel);
	                    // Unlike getBilltoValidServices, the status type from column 21 is passed
	                    // through here.
	                    status=new AdminServiceStatus(statusId, statusName, statusLangKey, statusTime, comments,"","",statusType);
	                    service=new AdminService(id,serviceName,customerId,status,deviceInfo,paidUntil,suspendAfterNHours);
	                    
	                
	                    services.add(service);
	                        }
	                r.close();
	                s.close();
	                return services;
	            }
	            catch(Exception e){
	               
	            	e.printStackTrace();
	               try{
	                   
	                   r.close();
	                   s.close();
	                
	                   
	               }
	               catch(Exception x){x.printStackTrace();}
	               return null;
	            }
	            
	        }
	 public Integer getZoneIdWithZoneNameAndUSerId(String name, Integer userId) {
			Vector zoneResult=new Vector();
		      ResultSet r=null;
		      PreparedStatement s=null;
		      Integer groupId=0;
		   
		          try{
		            // LIKE lets % and _ in the name act as wildcards, so the match can be broader
		            // than an exact name.
		            String comando = "select zones.idzone from zones where zones.name like ? and zones.iduser=?;"; 
		            s=conn.prepareStatement(comando);
		            s.setString(1,name);
		            s.setInt(2,userId);
		            r=s.executeQuery();
		            // If several zones match, the id from the last row wins; with no match the
		            // result is 0, and null only when the query itself fails.
		            while (r.next()){
		            	try{
		            	groupId=r.getInt(1);
		            	}catch(Exception exe){}
		            }
		            r.close();
		            s.close();
		            return groupId;
		  
		            }catch(Exception e){return null;}
	}
	public Integer getGroupIdWithName(String name,Integer userId){
		Vector zoneResult=new Vector();
	      ResultSet r=null;
	      PreparedStatement s=null;
	      Integer groupId=0;
	   
	          try{
	            String comando = "select admin_zones_groups.element_id from admin_zones_groups where admin_zones_groups.name like ? and user_id=?;"; 
	            s=conn.prepareStatement(comando);
	            s.setString(1,name);
	            s.setInt(2,userId);
	            r=s.executeQuery();
	            // Same rule as for zones: last matching row wins, 0 when none match, null on a
	            // query error.
	            while (r.next()){
	            	try{
	            	groupId=r.getInt(1);
	            	}catch(Exception exe){}
	            }
	            r.close();
	            s.close();
	            return groupId;
	  
	            }catch(Exception e){return null;}
		
	}
	public boolean editZoneFolder(int zoneId ,int zoneFolder,int userId ){
		 try{
		      String comando = "update locator.admin_zones_groups set parent_id=? where zone_id=? and user_id=? ;";
		   
		      PreparedStatement s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
		
		      s.setInt(1,zoneFolder);
		      s.setInt(2,zoneId);
		      s.setInt(3,userId);
		      
		      int rows=s.executeUpdate();
		      s.close();
		    
		      // Returns true only when exactly one folder row was updated; zero or several
		      // matching rows both give false.
		      if(rows!=1){ return false;}
		      return true;
		            }
		
		      catch(Exception e){return false;}
	}
	public Integer storeNewZone(String latitude, String longitude,String name,String color,Integer userID,Integer radius){
		try{
		      String update ="insert into zones (" + 
		        "  idzone "+
		        ", " +
		        "  iduser "+
		        ", " +
		        "  latitude "+
		        ", " +
		        "  longitude "+
		        ", " +
		        "  radius "+
		        ", " +
		        "  name "+
		        ", " +
		        "  color "+
		        ", " +
		        "  isspecial "+
		        ", " +
		        "  specialzoneid "+
		        ", " +
		        "  type "+
		        ",radius_to_show"+
		        ",units_to_show"+
		        " ) " +
		        "values (NULL,?,?,?,?,?,?,?,?,?,?,?)";
		     int generatedId=-1;
		     
		     PreparedStatement s=conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
		     s.setInt(1,userID);
		     // Float.parseFloat throws on a null or non-numeric latitude or longitude, which the
		     // catch turns into a null return with no row inserted.
		     s.setFloat(2,Float.parseFloat(latitude));
		     s.setFloat(3,Float.parseFloat(longitude));
		     // The radius column is always stored as 500 whatever radius is passed; the caller's
		     // radius goes only into radius_to_show (parameter 10) with units fixed to "m".
		     s.setInt(4,500);
		     s.setString(5,name);
		     s.setString(6,color);
		     // isspecial, specialzoneid and type are always stored as 0 for zones created here.
		     s.setInt(7,0);
		     s.setInt(8,0);
		     s.setInt(9,0);
		     s.setInt(10,radius);
		     s.setString(11,"m");
		     s.executeUpdate();
		     ResultSet rs=s.getGeneratedKeys();
		     if(rs.next()){generatedId=rs.getInt(1);}
		     rs.close();
		     s.close();
		     // A missing generated key is reported as null, the same result as a failed insert, so
		     // callers cannot tell the two apart.
		     if(generatedId==-1){return null;}
		     return new Integer(generatedId);
		   
		}catch(Exception e){e.printStackTrace(); return null;}
	}
	public Integer getUserIdByName(String name){
		ResultSet r=null;
	     PreparedStatement s=null;
	     Integer userId=0;
	   
	          try{
	            String comando = "SELECT user_id FROM locator.users_accounts where login like ? ;"; 
	            s=conn.prepareStatement(comando);
	            s.setString(1,name);
	        
	            r=s.executeQuery();
	            // With no matching login the result is 0; with several, the last row's user id.
	            while (r.next()){
	            	try{
	            		userId=r.getInt(1);
	            	}catch(Exception exe){}
	            }
	            r.close();
	            s.close();
	            return userId;
	  
	            }catch(Exception e){return null;}
	}
	
	//renewal clients
	
	public ArrayList getClientsWithRenewalDates(Long startDate,Long endDate){
		ArrayList renewalClients=new ArrayList();
		try{
		
		String command="SELECT clients.name,clients.lastname,admin_billing_accounts.period,admin_billing_accounts.billing_date,clients.clientId"+
						" FROM admin_billing_accounts"+
						" join clients on clients.clientId=admin_billing_accounts.id_client"+
						" where admin_billing_accounts.billing_date_millis>=? and admin_billing_accounts.billing_date_millis<? and admin_billing_accounts.period>=3 order by admin_billing_accounts.period ;";
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setLong(1, startDate);
		ps.setLong(2, endDate);
		ResultSet r= ps.executeQuery();
		while(r.next()){
			String clientName=r.getString(1);
			String clientLastName=r.getString(2);
			
			Integer period=r.getInt(3);
		    String date=r.getString(4);
			Integer clientId=r.getInt(5);
			
			RenewalClientsObject installationInfo=new RenewalClientsObject(period, clientName, clientLastName, date, clientId);
			renewalClients.add(installationInfo);
		}
		
		r.close();
		ps.close();
		return renewalClients;
		}catch(Exception e){e.printStackTrace();return null;}
		}
	public ArrayList getInstallersReport(Long startDate,Long endDate){
		ArrayList installers=new ArrayList();
		try{
		
		String command="SELECT admin_installation.installer,admin_installation.on_time,admin_installation.test,admin_installation.score,admin_installation.note,"+
				"admin_installation.date_millis,admin_installation.panic,admin_installation.engine_off,admin_installation.type_service, admin_inst_gps.id_reference, admin_installation.early_arrival FROM locator.admin_installation "+
				"join admin_inst_gps on admin_inst_gps.id_installation=admin_installation.id_installation "+
				"where date_millis>=? and date_millis<? order by date_millis;";
		
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setLong(1, startDate);
		ps.setLong(2, endDate);
		ResultSet r= ps.executeQuery();
		while(r.next()){
			
			String installer=r.getString(1);
			Integer onTime=r.getInt(2);
			Integer test=r.getInt(3);
			Integer score=r.getInt(4);
		    String note=r.getString(5);
			Long dateMillis=r.getLong(6);
			Integer panic=r.getInt(7);
			Integer engineOff=r.getInt(8);
			String typeOfService=r.getString(9);
			Integer idReference=r.getInt(10);
			Integer earlyArrival=r.getInt(11);
			
			// The date label is built in GMT, so an installation late in the day in a zone behind
			// GMT can show the next day; for example millis 1700000000000 gives "14/11".
			Calendar calendar=Calendar.getInstance();
			 TimeZone timeZone=TimeZone.getTimeZone("GMT");
			 calendar.setTimeZone(timeZone);
			 calendar.setTimeInMillis(dateMillis);
			 // Calendar months are zero-based, hence the +1.
			 Integer month=calendar.get(calendar.MONTH)+1;
			 Integer day=calendar.get(calendar.DAY_OF_MONTH);
			 String totalDate=day.toString()+"/"+month.toString();
			 
			InstallersReportObject installersReportObject=new InstallersReportObject(installer, onTime, test, score, note, panic,engineOff,typeOfService,idReference,totalDate,earlyArrival );
			 
			installers.add(installersReportObject);
		}
		
		r.close();
		ps.close();
		return installers;
		}catch(Exception e){e.printStackTrace();return null;}
			}
	
	
	/**
	 * Rows come back in no particular order, since the query has no order by.
	 */
	public ArrayList getAllServiceOrdersForDeviceId(int deviceId){
	       
       ResultSet r=null;
       PreparedStatement s=null;
       ArrayList services=new ArrayList();
       

          try{
          String comando=
          		" SELECT date,name_file,installer FROM locator.admin_installation_data_file where device_id=?;" ;
              s=conn.prepareStatement(comando);
              s.setInt(1,deviceId);
             
              r=s.executeQuery();
              while (r.next()){
            	  String date=r.getString(1);
            	  String fileName=r.getString(2);
            	  String installer=r.getString(3);
            	  
            	  ServiceOrdersInfo serviceOrdersInfo=new ServiceOrdersInfo( date, installer, fileName) ;
            	 
              
                  services.add(serviceOrdersInfo);
              } 
              r.close();
          s.close();
          
          return services;
      }
      catch(Exception e){
         
        	e.printStackTrace();
         try{
             
             r.close();
             s.close();
          
             
         }
         catch(Exception x){x.printStackTrace();}
         return null;
      }
      
  }
	
	public Integer storeNewNotification(int idDevice,int zoneId,boolean arrive,boolean leave,boolean sendsms,boolean sendmail,String phoneA,int operatorA,String phoneB,int operatorB,String mailA,String mailB,int days,boolean overnight,boolean allTime,String startTime,String endTime,int userId,String status ,String table){
		try{
		      // The table name is concatenated into the SQL text, so it cannot be a bind
		      // parameter; every column is qualified with it and the twenty placeholders must stay
		      // in the same order as the setter calls below.
		      String update ="insert into "+table+" ( "+table+"." + 
		        "idNotification "+
		        ","+table+"." +
		        "idDevice "+
		        ","+table+"." +
		        "idZone "+
		        ","+table+"." +
		        "arrivenotif "+
		        ","+table+"." +
		        "leavenotif "+
		        ","+table+"." +
		        "sendsms "+
		        ","+table+"." +
		        "sendmail "+
		        ","+table+"." +
		        "phoneA "+
		        ","+table+"." +
		        "operatorA "+
		        ","+table+"." +
		        "phoneB "+
		        ","+table+"." +
		        "operatorB "+
		        ","+table+"." +
		        "mailA "+
		        ","+table+"." +
		        "mailB "+
		        ","+table+"." +
		        "days "+
		        ","+table+"." +
		        "overnight "+
		        ","+table+"." +
		        "alltime "+
		        ","+table+"." +
		        "starttime "+
		        ","+table+"." +
		        "endtime "+
		        ","+table+"." +
		        "user_id "+
		        ","+table+"." +
		        "notification_status "+
		        ","+table+"." +
		        "store_until "+
		        " ) " +
		        "values (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		     int generatedId=-1;
		     PreparedStatement p=conn.prepareStatement(update,Statement.RETURN_GENERATED_KEYS);
		     p.setInt(1,idDevice);
		     p.setInt(2,zoneId);
		     p.setBoolean(3,arrive);
		     p.setBoolean(4,leave);
		     p.setBoolean(5,sendsms);
		     p.setBoolean(6,sendmail);
		     p.setString(7,phoneA);
		     p.setInt(8,operatorA);
		     p.setString(9,phoneB);
		     p.setInt(10,operatorB);
		     p.setString(11,mailA);
		     p.setString(12,mailB);
		     p.setInt(13,days);
		     p.setBoolean(14,overnight);
		     p.setBoolean(15,allTime);
		     p.setString(16,startTime);
		     p.setString(17,endTime);
		     p.setInt(18,userId);
		     p.setString(19,status);
		     // store_until is always written as 0 here; callers have no way to set it.
		     p.setInt(20,0);
		     p.executeUpdate();
		     ResultSet rs=p.getGeneratedKeys();
		     if(rs.next()){generatedId=rs.getInt(1);}
		     rs.close();
		     p.close();
		     if(generatedId==-1){return null;}
		     return new Integer(generatedId);
		   
		}catch(Exception e){e.printStackTrace(); return null;}
	}
	public boolean deleteZone(int userId,int zoneId){//delete a zone from zones table for a user
		 try{
		       String update ="delete from zones where iduser=? and idzone=?;";
		     PreparedStatement s=conn.prepareStatement(update);
		     s.setInt(1,userId);
		     s.setInt(2,zoneId);
		     // True is returned even when no row matched; only an exception gives false. The
		     // statement is not closed here.
		     s.executeUpdate(); 
		     return true;
		   
		}catch(Exception e){e.printStackTrace();
		e.printStackTrace();
		return false;
		}
	  }
	public boolean deleteZoneInTree(int userId,int zoneId){//zoneId,user
		 try{
		       String update ="delete FROM locator.admin_zones_groups where zone_id=? and user_id=?;";
		     PreparedStatement s=conn.prepareStatement(update);
		     s.setInt(1,zoneId);
		     s.setInt(2,userId);
		     // Same as deleteZone: true even when nothing was deleted, and the statement is left
		     // open.
		     s.executeUpdate(); 
		     return true;
		   
		}catch(Exception e){e.printStackTrace();
		e.printStackTrace();
		return false;
		}
	  }
	
	public Double getBilledByProduct(Long startDate, Long endDate,Integer productId){
		 Double totalCost=0.0;
		try{
		
		// The right join is effectively an inner join, because the where clause tests
		// admin_billing_locator columns, which are null on unmatched rows.
		String command="SELECT sum(admin_billing_products_billed.cost)"+
						" FROM locator.admin_billing_locator"+
						" right join admin_billing_products_billed on  admin_billing_products_billed.id_billing=admin_billing_locator.id_billing"+
						" where admin_billing_locator.date_millis>? and admin_billing_locator.date_millis<? and admin_billing_locator.billed=1 and admin_billing_locator.sent=1 and admin_billing_locator.cancelled=0 and admin_billing_products_billed.id_product=?;";
		
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setLong(1, startDate);
		ps.setLong(2, endDate);
		ps.setInt(3, productId);
		ResultSet r= ps.executeQuery();
		// SUM yields a single row; with no matching rows it is SQL NULL, which getDouble reads as
		// 0.0.
		while(r.next()){
			totalCost=r.getDouble(1);
		}
		
		r.close();
		ps.close();
		return totalCost;
		}catch(Exception e){e.printStackTrace();return null;}
		}
	public ArrayList getInfoServicesReport(Integer userId ){
		ArrayList arrayInstallation=new ArrayList();
		try{
		
		String command="SELECT admin_services.id,clients.name,admin_services.name,admin_services.paid_until,admin_services.status_id,admin_services.time_millis_utc,admin_services.comments"+
				" FROM admin_services "+
				" join clients on clients.clientId=admin_services.customer_id"+
				" where customer_id=?;";
		// The parameter named userId is matched against customer_id.
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setInt(1, userId);
		ResultSet r= ps.executeQuery();
		while(r.next()){
			Integer serviceId=r.getInt(1);
			String clientName=r.getString(2);
			String serviceName=r.getString(3);
			Long paidUntil=r.getLong(4);
			Integer status=r.getInt(5);
			Long date=r.getLong(6);
			String comments=r.getString(7);
			
			ServiceInfoForReport servicesForReport=new ServiceInfoForReport(  serviceId,  clientName,  serviceName,  paidUntil,  status,  date,  comments);
		
			
					arrayInstallation.add(servicesForReport);
		}
		
		r.close();
		ps.close();
		return arrayInstallation;
		}catch(Exception e){e.printStackTrace();return null;}
		}
	
	
}
