package caltavo;

import americaloc.basic.Address;
import basic_objects.AdminService;
import basic_objects.AdminServiceStatus;
import basic_objects.BillingPlan;
import basic_objects.ClientInfo;
import basic_objects.DeviceInfo;
import basic_objects.SIMCard;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.Vector;

public class ClientsAndDevicesAdminDBController {

	public Connection conn=null;


	public Vector getFilteredServices(String order_by, 
                                      String domain_name, 
										Integer device_id,
										String device_name,
										String model_name,
										Integer logger_id,
										Integer client_id,
										String alias,
										String name,
										String lastname,
										int admin_user_id,
										Integer service_id,
										String service_name,
										String service_status)
	{
        PreparedStatement s=null;
        ResultSet rs=null;
        Vector<AdminService> output=new Vector<AdminService>();
        
        Vector types=new Vector();
        Vector values=new Vector();		
		StringBuffer buffer=new StringBuffer();
		
		types.add("int");
		values.add(admin_user_id);
		buffer.append("((clients.domainId = ANY (SELECT admin_domains_users.domainId FROM admin_domains_users WHERE admin_domains_users.admin_user_id = ?))) ");                                        

        if (domain_name!=null)
        {
            types.add("String");
            values.add("%"+domain_name+"%");
            buffer.append(" AND (admin_domains.domainName like ?)");   
        }
		if (service_id!=null)
		{
            types.add("int");
            values.add(service_id);
            buffer.append(" AND (admin_services.id = ?)");			
		}
		if (service_name!=null)
		{
			types.add("String");
			values.add("%"+service_name+"%");
			buffer.append(" AND (admin_services.name like ?)");
		}		
		if (service_status!=null)
		{
			types.add("String");
			values.add("%"+service_status+"%");
			buffer.append(" AND (admin_service_status_options.name like ?)");
		}		
		if (device_id!=null)
		{
			types.add("int");
			values.add(device_id);
			buffer.append(" AND (devices.iddevice = ?)");			
		}		
		if (device_name!=null)
		{
			types.add("String");
			values.add("%"+device_name+"%");
			buffer.append(" AND (devices.nick like ?)");
		}
		if (model_name!=null)
		{
			types.add("String");
			values.add("%"+model_name+"%");
			buffer.append(" AND (models.model like ?)");
		}		
		if (logger_id!=null)
		{
			types.add("int");
			values.add(logger_id);
			buffer.append(" AND (devices.messageDistributor = ?)");			
		}
		if (client_id!=null)
		{
			types.add("int");
			values.add(client_id);
			buffer.append(" AND (clients.clientid = ?)");			
		}
		if (name!=null)
		{
			types.add("String");
			values.add("%"+name+"%");
			buffer.append(" AND (clients.name like ?)");
		}
		if (lastname!=null)
		{
			types.add("String");
			values.add("%"+lastname+"%");
			buffer.append(" AND (clients.lastname like ?)");
		}
		if (alias!=null)
		{
			types.add("String");
			values.add("%"+alias+"%");
			buffer.append(" AND (clients.alias like ?)");
		}		
		
		String order_by_clause="";
		if (order_by.equals("paid_until"))
		{
			order_by_clause="order by admin_services.paid_until";
		}
		else if (order_by.equals("customer_name"))
		{
			order_by_clause="order by clients.name,admin_services.id";
		}
		else
		{
			order_by_clause="";
		}
		
		try
		{
			String comando="";
			comando="select "+
					//service
					" admin_services.id, admin_services.customer_id, admin_services.name, admin_services.status_id, "+
					"admin_services.time_millis_utc, admin_services.comments, "+
					
					//device
					"devices.service_id, devices.iddevice, devices.model, devices.nick, devices.color, "+
					"devices.messageDistributor, "+
					
					"models.model, admin_service_status_options.id, admin_service_status_options.name, "+
					"admin_service_status_options.lang_key,"+
					
					//client
					"clients.clientid,clients.name,clients.lastname,clients.document,clients.gender,clients.city,clients.clienttype,clients.country,"+
					"clients.address,clients.domainId,clients.customerOwnerUser,admin_countries.name,"+
					"clients.timeZone,"+
					
					//other
					"admin_domains.domainName," +
					" clients.is_master, " + 
					
					//service
					" admin_services.paid_until," +
					" admin_services.suspend_after_n_hours, " + 

					//client
					" clients.state, " + 
					" clients.zip_code, " + 
					" clients.address_2, " + 
					" clients.address_3, " + 
					" clients.address_4, " + 					

					//device
					"devices.serial_number_type, devices.serial_number, " +

					//client
					"clients.alias, " + 

					//device
					"devices.sub_model, " +
					
					//status
					" admin_service_status_options.status_type, " + 
					
					//plan
					"admin_services.plan_id,admin_billing_plans.uuid,admin_billing_plans.plan_name,admin_billing_plans.is_autopay " +
			
			"from admin_services "+
			" left join devices on admin_services.id=devices.service_id"+
			" left join models on devices.model=models.idModel"+
			" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+			
			" left join clients on admin_services.customer_id=clients.clientId "+
			" left join admin_countries on (clients.country=admin_countries.countryid)"+
			" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
			" left join admin_billing_plans on admin_services.plan_id=admin_billing_plans.id "+
			"where ("+buffer + ") "+order_by_clause;
			
			System.out.println(comando);
	        
			s=conn.prepareStatement(comando);
			
			setStatementParameters(s,types,values);
			
	        rs=s.executeQuery();
			while(rs.next())
			{
				try
				{
					//service
				    int service_id_ae=rs.getInt(1);
					int customer_id=rs.getInt(2);
					String service_name_ae=rs.getString(3);
					int status_id=rs.getInt(4);
					long last_update = rs.getLong(5); 
					String comments=rs.getString(6);
					
					//device
					int device_id_ae=rs.getInt(8);
					int model_id=rs.getInt(9);
					String nick=rs.getString(10);					
					String color=rs.getString(11);					
					int logger_id_ae=rs.getInt(12);
					
					String model_name_ae=rs.getString(13); 
					 
					String service_status_name_ae=rs.getString(15); 
					String service_status_lang_key=rs.getString(16); 

					//client
					int client_id_ae=rs.getInt(17);
					String client_name=rs.getString(18);
					String client_last_name=rs.getString(19); 
					String document=rs.getString(20); 
					String gender=rs.getString(21); 
					String city=rs.getString(22);
					int client_type=rs.getInt(23);
					int country_id=rs.getInt(24);
					String street_address=rs.getString(25);
					int domain_id_ae=rs.getInt(26);
					int customer_owner_user=rs.getInt(27);
					String country_name_ae=rs.getString(28);
					String timezone_id=rs.getString(29);

					//other
					String domain_name_ae=rs.getString(30);
					int is_master=rs.getInt(31);
					long paid_until_ae=rs.getLong(32);
					int suspend_after_n_hours=rs.getInt(33);
					String client_state=rs.getString(34);
					String client_zip_code=rs.getString(35);
					String client_address_2=rs.getString(36);
					String client_address_3=rs.getString(37);
					String client_address_4=rs.getString(38);
					String serial_number_type=rs.getString(39);
					String serial_number=rs.getString(40);
					String client_alias=rs.getString(41);
					String device_sub_model=rs.getString(42);

					String status_type=rs.getString(43);
					
					//plan
					int plan_id_ae=rs.getInt(44);
					String plan_uuid_ae=rs.getString(45);
					String plan_name_ae=rs.getString(46);
					boolean plan_is_autopay=rs.getBoolean(47);
					
					TimeZone tz=TimeZone.getTimeZone(timezone_id);
					long time_now=System.currentTimeMillis();
					
					long offset=tz.getOffset(time_now);

					Double timezone_offset=new Double(offset/(1000.0*60*60));
					
					Address address=new Address(street_address,client_address_2,client_address_3,client_address_4,city,client_state,client_zip_code);
					
					ClientInfo client=new ClientInfo(client_id_ae,
                                                        domain_id_ae,
														customer_owner_user,
														client_name,
														client_last_name,
														client_alias,
														document,
														country_id,
														country_name_ae,
														gender,
														client_type,
														domain_name_ae,
														is_master,
														address,
														"",
														"");
					
					DeviceInfo device=new DeviceInfo(device_id_ae,
													service_id_ae,
													client_id_ae,
													nick,
													color,
													model_name_ae,
													model_id,
													logger_id_ae,
													timezone_id,
													(new Double(timezone_offset)).floatValue(),
													serial_number_type,
													serial_number,
													device_sub_model);
					
					device.setClient(client);
					

					AdminServiceStatus ss=new AdminServiceStatus(status_id,
											 service_status_name_ae,
											 service_status_lang_key,
											 last_update,
											 comments,
											 "",
											 "",
											 status_type);
					
										
					AdminService service=new AdminService(service_id_ae, 
														  service_name_ae,
														  customer_id,
														  ss,
														  device,
														  paid_until_ae,
														  suspend_after_n_hours);
					
					BillingPlan plan=new BillingPlan(plan_id_ae,plan_uuid_ae,plan_name_ae,plan_is_autopay);
					service.setBillingPlan(plan);
					
					
					
					device.setServiceInfo(service);
			
					service.setCustomerInfo(client);
					
					output.add(service);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
			}
			try{s.close();}catch(Exception ex){}
			try{rs.close();}catch(Exception ex){}			
			return output;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			try{s.close();}catch(Exception ec){}
			try{rs.close();}catch(Exception ec2){}							
			return null;
		}
	}	
	
	
		public ArrayList<SIMCard> getFilteredSIMCards(String provider,
												String iccid,
												String msisdn,
												String desired_status,
												String real_status,
												String domain_name,
												Integer device_id,
												String device_name,
												String model_name,
												Integer logger_id,
												Integer client_id,
												String alias,
												String name,
												String lastname,
												int admin_user_id,
												Integer service_id,
												String service_name,
												String service_status)
		{
	        PreparedStatement s=null;
	        ResultSet rs=null;
	        ArrayList<SIMCard> output=new ArrayList<SIMCard>();
	        
	        Vector types=new Vector();
	        Vector values=new Vector();		
			StringBuffer buffer=new StringBuffer();
			
			types.add("int");
			values.add(0);
			
			buffer.append(" (admin_devices_sim_cards.id > ?)");
			
	        if (provider!=null)
	        {
	            types.add("String");
	            values.add("%"+provider+"%");
	            buffer.append(" AND (admin_devices_sim_cards.provider like ?)");   
	        }
	        if (iccid!=null)
	        {
	            types.add("String");
	            values.add("%"+iccid+"%");
	            buffer.append(" AND (admin_devices_sim_cards.iccid like ?)");   
	        }	        
	        if (msisdn!=null)
	        {
	            types.add("String");
	            values.add("%"+msisdn+"%");
	            buffer.append(" AND (admin_devices_sim_cards.msisdn like ?)");   
	        }	        	        
			
	        if (desired_status!=null)
	        {
	            types.add("String");
	            values.add("%"+desired_status+"%");
	            buffer.append(" AND (admin_devices_sim_cards.desired_status like ?)");   
	        }		
	        
	        if (real_status!=null)
	        {
	            types.add("String");
	            values.add("%"+real_status+"%");
	            buffer.append(" AND (admin_devices_sim_cards.real_status like ?)");   
	        }			        
			if (service_id!=null)
			{
	            types.add("int");
	            values.add(service_id);
	            buffer.append(" AND (devices.service_id = ?)");			
			}
			if (service_name!=null)
			{
				types.add("String");
				values.add("%"+service_name+"%");
				buffer.append(" AND (admin_services.name like ?)");
			}		
			if (service_status!=null)
			{
				types.add("String");
				values.add("%"+service_status+"%");
				buffer.append(" AND (admin_service_status_options.name like ?)");
			}		
			if (device_id!=null)
			{
				types.add("int");
				values.add(device_id);
				buffer.append(" AND (admin_devices_sim_cards.device_id = ?)");			
			}		
			if (device_name!=null)
			{
				types.add("String");
				values.add("%"+device_name+"%");
				buffer.append(" AND (devices.nick like ?)");
			}
			if (model_name!=null)
			{
				types.add("String");
				values.add("%"+model_name+"%");
				buffer.append(" AND (models.model like ?)");
			}		
			if (logger_id!=null)
			{
				types.add("int");
				values.add(logger_id);
				buffer.append(" AND (devices.messageDistributor = ?)");			
			}
			if (client_id!=null)
			{
				types.add("int");
				values.add(client_id);
				buffer.append(" AND (clients.clientid = ?)");			
			}
			if (name!=null)
			{
				types.add("String");
				values.add("%"+name+"%");
				buffer.append(" AND (clients.name like ?)");
			}
			if (lastname!=null)
			{
				types.add("String");
				values.add("%"+lastname+"%");
				buffer.append(" AND (clients.lastname like ?)");
			}
			if (alias!=null)
			{
				types.add("String");
				values.add("%"+alias+"%");
				buffer.append(" AND (clients.alias like ?)");
			}		
			

			
			try
			{
				String comando="";
				comando="select "+
						//service
						" admin_services.id, admin_services.customer_id, admin_services.name, admin_services.status_id, "+
						"admin_services.time_millis_utc, admin_services.comments, "+
						
						//device
						"devices.service_id, devices.iddevice, devices.model, devices.nick, devices.color, "+
						"devices.messageDistributor, "+
						
						"models.model, admin_service_status_options.id, admin_service_status_options.name, "+
						"admin_service_status_options.lang_key,"+
						
						//client
						"clients.clientid,clients.name,clients.lastname,clients.document,clients.gender,clients.city,clients.clienttype,clients.country,"+
						"clients.address,clients.domainId,clients.customerOwnerUser,admin_countries.name,"+
						"clients.timeZone,"+
						
						//other
						"admin_domains.domainName," +
						" clients.is_master, " + 
						
						//service
						" admin_services.paid_until," +
						" admin_services.suspend_after_n_hours, " + 

						//client
						" clients.state, " + 
						" clients.zip_code, " + 
						" clients.address_2, " + 
						" clients.address_3, " + 
						" clients.address_4, " + 					

						//device
						"devices.serial_number_type, devices.serial_number, " +

						//client
						"clients.alias, " + 

						//device
						"devices.sub_model, " +
						
						//sim card
						" admin_devices_sim_cards.id, admin_devices_sim_cards.device_id, admin_devices_sim_cards.provider, admin_devices_sim_cards.iccid, "+
						//sim card
						"admin_devices_sim_cards.msisdn, admin_devices_sim_cards.own, admin_devices_sim_cards.desired_status, admin_devices_sim_cards.desired_status_time, "+
						//sim card
						"admin_devices_sim_cards.desired_status_time_text, admin_devices_sim_cards.real_status, admin_devices_sim_cards.real_status_time, "+
						//sim card
						"admin_devices_sim_cards.real_status_time_text, admin_devices_sim_cards.comments, " +
						
						//status
						" admin_service_status_options.status_type " + 
				
				" from admin_devices_sim_cards "+
				//sim card			
				" left join devices on admin_devices_sim_cards.device_id=devices.iddevice"+		
				" left join admin_services on devices.service_id=admin_services.id"+
				" left join models on devices.model=models.idModel"+
				" left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"+			
				" left join clients on devices.userid=clients.clientId "+
				" left join admin_countries on (clients.country=admin_countries.countryid)"+
				" left join admin_domains on (clients.domainId=admin_domains.domainId) "+
				" where (" + buffer + ") ";
				System.out.println(comando);
				s=conn.prepareStatement(comando);
				
				setStatementParameters(s,types,values);

				

		        rs=s.executeQuery();
				while(rs.next())
				{
					try
					{
						//service
					    int service_id_ae=rs.getInt(1);
						int customer_id=rs.getInt(2);
						String service_name_ae=rs.getString(3);
						int status_id=rs.getInt(4);
						
						long last_update = rs.getLong(5); 
						String comments=rs.getString(6);
						
						//device
						int model_id=rs.getInt(9);
						String nick=rs.getString(10);					
						String color=rs.getString(11);					
						int logger_id_ae=rs.getInt(12);
						
						String model_name_ae=rs.getString(13); 
						 
						String service_status_name_ae=rs.getString(15); 
						String service_status_lang_key=rs.getString(16); 

						//client
						int client_id_ae=rs.getInt(17);
						String client_name=rs.getString(18);
						String client_last_name=rs.getString(19); 
						String document=rs.getString(20); 
						String gender=rs.getString(21); 
						String city=rs.getString(22);
						int client_type=rs.getInt(23);
						int country_id=rs.getInt(24);
						String street_address=rs.getString(25);
						int domain_id_ae=rs.getInt(26);
						int customer_owner_user=rs.getInt(27);
						String country_name_ae=rs.getString(28);
						String domain_name_ae=rs.getString(30);
						int is_master=rs.getInt(31);
						long paid_until_ae=rs.getLong(32);
						int suspend_after_n_hours=rs.getInt(33);
						String client_state=rs.getString(34);
						String client_zip_code=rs.getString(35);
						String client_address_2=rs.getString(36);
						String client_address_3=rs.getString(37);
						String client_address_4=rs.getString(38);
						String serial_number_type=rs.getString(39);
						String serial_number=rs.getString(40);
						String client_alias=rs.getString(41);
						String device_sub_model=rs.getString(42);

						String timezone_id=rs.getString(29);
						
						long time_now=System.currentTimeMillis();
						
						TimeZone tz=null;
						long offset=0;
						Double timezone_offset=new Double(0);
						
						if (client_id_ae>0)
						{
							//cliente, entonces igual que el cliente
							tz=TimeZone.getTimeZone(timezone_id);					
							offset=tz.getOffset(time_now);
							timezone_offset=new Double(offset/(1000.0*60*60));	
							
						}
						else
						{
							//sin cliente, entonces UTC
							tz=TimeZone.getTimeZone("UTC");
						}
						
						//sim card
						int sim_card_id_ae=rs.getInt(43);
						int device_id_ae=rs.getInt(44);
						String provider_ae=rs.getString(45);
						String iccid_ae=rs.getString(46);
						String msisdn_ae=rs.getString(47);
						int sim_card_is_own=rs.getInt(48);
						String sim_card_desired_status=rs.getString(49);
						long sim_card_desired_status_time=rs.getLong(50);
						String sim_card_desired_status_time_text=rs.getString(51);
						String sim_card_real_status_ae=rs.getString(52);
						long sim_card_real_status_time=rs.getLong(53);
						String sim_card_real_status_time_text=rs.getString(54);
						String sim_card_comments=rs.getString(55);
						
						String status_type=rs.getString(56);
						
						
						SIMCard sc=new SIMCard(sim_card_id_ae,
																	device_id_ae,
																	provider_ae,
																	iccid_ae,
																	msisdn_ae,
																	sim_card_is_own,
																	sim_card_desired_status,
																	sim_card_desired_status_time,
																	sim_card_desired_status_time_text,
																	sim_card_real_status_ae,
																	sim_card_real_status_time,
																	sim_card_real_status_time_text,
																	sim_card_comments);
						
						Address address=new Address(street_address,client_address_2,client_address_3,client_address_4,city,client_state,client_zip_code);
						
						ClientInfo client=new ClientInfo(client_id_ae,
	                                                        domain_id_ae,
															customer_owner_user,
															client_name,
															client_last_name,
															client_alias,
															document,
															country_id,
															country_name_ae,
															gender,
															client_type,
															domain_name_ae,
															is_master,
															address,
															"",
															"");
						
						DeviceInfo device=new DeviceInfo(device_id_ae,
														service_id_ae,
														client_id_ae,
														nick,
														color,
														model_name_ae,
														model_id,
														logger_id_ae,
														timezone_id,
														(new Double(timezone_offset)).floatValue(),
														serial_number_type,
														serial_number,
														device_sub_model);
						
						device.setClient(client);
						

						AdminServiceStatus ss=new AdminServiceStatus(status_id,
												 service_status_name_ae,
												 service_status_lang_key,
												 last_update,
												 comments,
												 "",
												 "",
												 status_type);
						
											
						AdminService service=new AdminService(service_id_ae, 
															  service_name_ae,
															  customer_id,
															  ss,
															  device,
															  paid_until_ae,
															  suspend_after_n_hours);
						
						device.setServiceInfo(service);
				
						service.setCustomerInfo(client);
						
						
						sc.serviceInfo=service;
						
						output.add(sc);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					
				}
				try{s.close();}catch(Exception ex){}
				try{rs.close();}catch(Exception ex){}			
				return output;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				try{s.close();}catch(Exception ec){}
				try{rs.close();}catch(Exception ec2){}							
				return null;
			}
		}			


}
