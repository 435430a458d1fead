package caltavo;
import basic_objects.AdminService;
import basic_objects.AdminServiceStatus;
import basic_objects.DeviceInfo;
import basic_objects.ResourceInfo;

import lorvonix.Accounts;
import lorvonix.ActiveServicesObject;
import lorvonix.ProductBillingInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

public class ClientsAndDevicesAdminDBController {
	public Connection conn = null;

	/**
	 * Joins every stored configuration of the device, each followed by "<br>", for display as
	 * HTML. It returns "" for a device with none and null on error.
	 */
	public String getDeviceConfigurationHistoryString(int deviceId) {
		try {
			String returnHTML="";
			String command = "SELECT\n"
					+ "    admin_support_devices_configurations.configuration \n"
					+ "FROM admin_support_devices_configurations where admin_support_devices_configurations.idDevice=?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, deviceId);
			ResultSet r=ps.executeQuery();
			while(r.next()) {
				String configuration=r.getString(1);
				returnHTML=returnHTML+configuration+"<br>";
			}
			r.close();
			ps.close();
			
			return returnHTML;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	
		/**
		 * Replaces the text of one history entry and records the given admin as its editor. It
		 * returns 1 after the update ran, even if no row matched, and 0 on error. currentAdminUser
		 * must not be null, because it is unboxed for setInt.
		 */
		public Integer editComment(int commentId,String comments, Integer currentAdminUser) {
		try {
			String comando = "UPDATE locator.admin_support_case_history\n"
					+ "SET\n"
					+ "case_comments = ?,"
					+ "\n"
					+ "admin_user = ? \n"
					+ "WHERE id =? ;";
			
			PreparedStatement s = conn.prepareStatement(comando);
			s.setString(1,comments);
			s.setInt(2,currentAdminUser);
			s.setInt(3,commentId);
			
			s.executeUpdate();

			s.close();

			return 1;
		} catch (Exception e) {

			e.printStackTrace();

		}
		return 0;
	}
		
		/**
		 * Like editComment, but leaves the stored admin user as it is.
		 */
		public Integer editCommentWithoutEditingUser(int commentId,String comments) {
			try {
				String comando = "UPDATE locator.admin_support_case_history\n"
						+ "SET\n"
						+ "case_comments = ?"
						+ "WHERE id =? ;";
				
				PreparedStatement s = conn.prepareStatement(comando);
				s.setString(1,comments);
				s.setInt(2,commentId);
				
				s.executeUpdate();

				s.close();

				return 1;
			} catch (Exception e) {

				e.printStackTrace();

			}
			return 0;
		}
		
		/**
		 * Overwrites the case's problem description without touching current_admin_user. It
		 * returns 1 once the update ran, even for an unknown case, and 0 on error.
		 */
		public Integer updateCommentInCurrentInfoWithoutEditingUser(int caseId, String comments) {
			Integer result=0;

			try {
				String comando = "UPDATE locator.admin_support_case_current_info\n"
						+ "SET\n"
						+ "problem_description = ?\n"
						+ "WHERE case_id =? ;";

				PreparedStatement s = conn.prepareStatement(comando);

				s.setString(1,comments);
				s.setInt(2, caseId);

				s.executeUpdate();
				s.close();
				result=1;
				return result;

			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
		}
	
		/**
		 * Overwrites the problem description and sets the current admin of the case.
		 * currentAdminUser must be non-null.
		 */
		public Integer updateCommentInCurrentInfo(int caseId, String comments, Integer currentAdminUser) {
			Integer result=0;

			try {
				String comando = "UPDATE locator.admin_support_case_current_info\n"
						+ "SET\n"
						+ "problem_description = ?,\n"
						+ "current_admin_user = ? \n"
						+ "WHERE case_id =? ;";

				PreparedStatement s = conn.prepareStatement(comando);

				s.setString(1,comments);
				s.setInt(2, currentAdminUser);
				s.setInt(3, caseId);

				s.executeUpdate();
				s.close();
				result=1;
				return result;

			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
		}
		
		/**
		 * Removes only the case's current-info row. Its history entries remain unless
		 * deleteCaseFromHistoryTable is also called.
		 */
		public boolean deleteCaseFromCurrentInfoTable(int caseId) {
			try {
				
				String update="delete from admin_support_case_current_info where case_id=? ;";
				PreparedStatement s=conn.prepareStatement(update);
				s.setInt(1, caseId);
				s.executeUpdate();
				
				return true;
			}catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
				return false;
			}
		}
		
		/**
		 * Removes every history entry of the case, matched by case_id.
		 */
		public boolean deleteCaseFromHistoryTable(int caseId) {
			try {
				
				String update="delete from admin_support_case_history where case_id=? ;";
				PreparedStatement s=conn.prepareStatement(update);
				s.setInt(1, caseId);
				s.executeUpdate();
				
				return true;
			}catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
				return false;
			}
		}
		
		/**
		 * Removes a single history entry, matched by its own id rather than by case.
		 */
		public boolean deleteCommentFromHistoryTable(int commentId) {
			try {
				
				String update="delete from admin_support_case_history where id=? ;";
				PreparedStatement s=conn.prepareStatement(update);
				s.setInt(1, commentId);
				s.executeUpdate();
				
				return true;
			}catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
				return false;
			}
		}
		
		/**
		 * Overwrites the description together with the status time. The millis and text should
		 * describe the same moment. date must be non-null.
		 */
		public Integer updateCommentInCurrentInfo(int caseId, String comments, Long date, String dateText) {
			Integer result=0;

			try {
				String comando = "UPDATE locator.admin_support_case_current_info\n"
						+ "SET\n"
						+ "problem_description = ?,\n"
						+ "status_timedate_millis = ?,\n"
						+ "status_timedate_text = ?\n"
						+ "WHERE case_id =? ;";

				PreparedStatement s = conn.prepareStatement(comando);

				s.setString(1, comments);
				s.setLong(2, date);
				s.setString(3, dateText);
				s.setInt(4, caseId);

				s.executeUpdate();
				s.close();
				result=1;
				return result;

			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
		}

		/**
		 * Takes the newest history entry of a case, the one with the highest id. It returns its
		 * comment, millis and text time as [String, Long, String]. With no history rows the array
		 * is still returned, holding three nulls. It returns null only on error.
		 */
		public Object[] getCommentToReplace(Integer caseId) {
			String comments = "";
			String command = "SELECT case_comments,status_timedate_millis,status_timedate_text FROM locator.admin_support_case_history "
					+ "  where "
					+ " case_id=? order by id desc limit 1;";
			ResultSet r = null;
			PreparedStatement ps = null;
			Object[] info=new Object[3];
			try {
				ps = conn.prepareStatement(command);
				ps.setInt(1, caseId);
				r = ps.executeQuery();
				// The query is limited to one row, so this loop runs at most once and simply fills
				// the array.
				while (r.next()) {

					info[0] = r.getString(1);
					// getLong gives 0 for a SQL NULL, so a missing time reads as 0 rather than
					// null.
					info[1] = r.getLong(2);
					info[2] = r.getString(3);
				}
				return info;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					r.close();
				} catch (Exception x) {
				}
				try {
					ps.close();
				} catch (Exception x) {
				}
			}
		}
		
		/**
		 * Sets the reason of the case and keeps the current admin user unchanged.
		 */
		public Integer updateReasonInCurrentInfoWithoutEditingAdmin(int caseId, String comments) {
			Integer result=0;

			try {
				String comando = "UPDATE locator.admin_support_case_current_info\n"
						+ "SET\n"
						+ "reason_case = ?"
						+ "WHERE case_id =? ;";

				PreparedStatement s = conn.prepareStatement(comando);

				s.setString(1,comments);
				s.setInt(2, caseId);

				s.executeUpdate();
				s.close();
				result=1;
				return result;

			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
		}
		
		/**
		 * Sets the reason of the case and records the admin who made the change.
		 */
		public Integer updateReasonInCurrentInfo(int caseId, String comments, Integer currentAdminUser) {
			Integer result=0;

			try {
				String comando = "UPDATE locator.admin_support_case_current_info\n"
						+ "SET\n"
						+ "reason_case = ?,\n"
						+ "current_admin_user = ? \n"
						+ "WHERE case_id =? ;";

				PreparedStatement s = conn.prepareStatement(comando);

				s.setString(1,comments);
				s.setInt(2, currentAdminUser);
				s.setInt(3, caseId);

				s.executeUpdate();
				s.close();
				result=1;
				return result;

			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
		}

		/**
		 * Writes the given status string as is, so the caller supplies the closed value. It
		 * returns 1 once the update ran and 0 on error.
		 */
		public Integer updateSupportCaseSetClosed(int caseId, String status) {
			try {
				String comando = "UPDATE locator.admin_support_case_current_info\n"
						+ "SET\n"
						+ "case_status = ?\n"
						+ "WHERE case_id =? ;";

				PreparedStatement s = conn.prepareStatement(comando);

				s.setString(1,status);
				s.setInt(2, caseId);

				s.executeUpdate();
				s.close();

				return 1;
			} catch (Exception e) {

				e.printStackTrace();

			}
			return 0;
		}
		
		/**
		 * Records one period a device spent in a service. The times are stored both as millis and
		 * as text, so the two forms must describe the same moment. Pass outtime 0 to leave the
		 * interval open, so editDeviceServiceHistory can close it later.
		 */
		public Integer addHistoryOfDeviceInServiceTable(int serviceId, int deviceId, Long intime, Long outtime, String intimeString, String outString) {
			try {
				int generatedKey = -1;
				String comando = "INSERT INTO locator.admin_services_device_history\n"
						+ "(id_service,\n"
						+ "id_device,\n"
						+ "in_time,\n"
						+ "out_time,\n"
						+ "in_time_string,\n"
						+ "out_time_string)\n"
						+ "VALUES\n"
						+ "(?,\n"
						+ "?,\n"
						+ "?,\n"
						+ "?,\n"
						+ "?,\n"
						+ "?);";
				PreparedStatement s=conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
				s.setInt(1, serviceId);
				s.setInt(2, deviceId);
				s.setLong(3, intime);
				s.setLong(4, outtime);
				s.setString(5, intimeString);
				s.setString(6, outString);
				s.executeUpdate();
				
				ResultSet rs = s.getGeneratedKeys();
				if (rs.next()) generatedKey = rs.getInt(1);
				
				rs.close();
				s.close();
				// Returns the new row id. It returns -1 when the driver gave back no key or any
				// step threw, so callers cannot tell those two cases apart.
				if (generatedKey == -1)
					return -1;
				else
					return new Integer(generatedKey);
			}catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
		
		public boolean editDeviceServiceHistory(Long dateOut, String timeOut, int serviceId, int deviceId) {
			try {
				// Only an open interval is closed here: the row for this device and service whose
				// out_time is still 0. A row written with a real out time is never matched again.
				String comando="update admin_services_device_history set out_time=?,out_time_string=? where id_device=? and id_Service=? and out_time=0;";
				PreparedStatement s=conn.prepareStatement(comando);
				s.setLong(1, dateOut);
				s.setString(2, timeOut);
				s.setInt(3, deviceId);
				s.setInt(4, serviceId);
				int rows=s.executeUpdate();
				s.close();
				// Success means exactly one open interval was closed. Zero rows (nothing open) and
				// several rows (more than one open interval) both return false, even though in the
				// second case the rows were already updated.
				if (rows != 1)
					return false;
				
				return true;
			}catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		
		/**
		 * Gives the newest ICCID reading of a device by time_millis, or null when none exists or
		 * on error. Only the first row of the descending order is read.
		 */
		public ResourceInfo getLastReadICCID(int deviceId) {
			ResultSet r = null;
			PreparedStatement s = null;
			try {
				String comando = " SELECT device_resources_current.device_id, device_resources_current.resource_name, device_resources_current.resource_value, device_resources_current.time_millis from device_resources_current  where (device_resources_current.device_id=? AND device_resources_current.resource_name='ICCID') order by device_resources_current.time_millis DESC;";

				s = conn.prepareStatement(comando);
				s.setInt(1, deviceId);

				ResourceInfo info = null;
				r = s.executeQuery();

				if (r.next()) {

					
					String resourceName = r.getString(2);
					String resourceValue = r.getString(3);
					long timeMillis = r.getLong(4);
					info = new ResourceInfo(deviceId, resourceName, resourceValue, timeMillis);
				}
				return info;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					r.close();
					s.close();

				} catch (Exception x) {
					x.printStackTrace();
				}
			}
		}

		/**
		 * Returns the customer of a case. It returns 0 when the case is not found and null on
		 * error. If several rows match, the last one read wins.
		 */
		public Integer getCustomerForCase(Integer caseId) {
			ActiveServicesObject newObject = null;
			Integer clientId=0;
			try {
				String command = "SELECT customer_id FROM locator.admin_support_case_current_info where case_id=?; ";
				PreparedStatement ps = conn.prepareStatement(command);
				ps.setInt(1, caseId);
				ResultSet r = ps.executeQuery();
				while (r.next()) {
					clientId=r.getInt(1);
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
		 * Any row in the enabled input events table for this device counts as existing, whatever
		 * its category or input number. On error this returns false, the same as "not found".
		 */
		public boolean getIfPanicNotificationExistsST4340(int deviceId) {
			Integer id=0;
			try {
				
				String comando="SELECT id FROM locator.sp_priberio_st4340_digital_enabled_input_events where device_id=?;";
				PreparedStatement s=conn.prepareStatement(comando);
				s.setInt(1, deviceId);
				ResultSet r=s.executeQuery();
				if(r.next()) {
					id=r.getInt(1);
					return true;
				}
				r.close();
				s.close();
				return false;
			}catch (Exception e) {
				e.printStackTrace();
				
				return false;
			}
		}
		
		/**
		 * Adds an enabled input event fixed as category "panic", source "device", value 1, name
		 * "SOS", active 1, can_be_shut_down 0. Only the device and input number vary. It returns
		 * the generated id, or null on failure.
		 */
		public Integer addNewPanicButtonST4340(int deviceId, int input) {
			try {
				int generatedKey = -1;
				String comando = "INSERT INTO locator.sp_priberio_st4340_digital_enabled_input_events\n"
						+ "(device_id,\n"
						+ "category,\n"
						+ "source_name,\n"
						+ "input_number,\n"
						+ "value,\n"
						+ "given_name,\n"
						+ "active,\n"
						+ "can_be_shut_down)\n"
						+ "VALUES\n"
						+ "(?,\n"
						+ "?,\n"
						+ "?,\n"
						+ "?,\n"
						+ "?,\n"
						+ "?,\n"
						+ "?,\n"
						+ "?);";
				
				PreparedStatement s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
				
				s.setInt(1,deviceId);
				s.setString(2, "panic");
				s.setString(3, "device");
				s.setInt(4, input);
				s.setInt(5, 1);
				s.setString(6, "SOS");
				s.setInt(7, 1);
				s.setInt(8, 0);
				s.executeUpdate();

				ResultSet rs = s.getGeneratedKeys();
				if (rs.next()) generatedKey = rs.getInt(1);
				
				rs.close();
				s.close();

				if (generatedKey == -1)
					return null;
				else
					return new Integer(generatedKey);

			} catch (Exception e) {

				e.printStackTrace();
				return null;

			}
		}
		
		/**
		 * Lists recurring-payment products of one client whose service has status_id 2. Rows are
		 * grouped by product, cost, alternate cost and client, so identical products come back as
		 * one entry. Column 15 holds the group's count, which is passed on as the quantity.
		 */
		public ArrayList getProductsForInvoiceMex(int clientId) {
			ArrayList deviceBilling=new ArrayList();
			ResultSet r = null;
			PreparedStatement s = null;
			try {
				String comando = "SELECT                      admin_billing_products_info.id_service,  \n" + 
						"                                            admin_billing_products_info.cost,  \n" + 
						"                                            admin_billing_products_info.has_funding,  \n" + 
						"                                            admin_billing_products_info.months_funding,  \n" + 
						"                                            admin_billing_products_info.months_billed,  \n" + 
						"                                            admin_billing_products_info.id_client,  \n" + 
						"                                            admin_billing_products_info.date_millis_start_product,  \n" + 
						"                                            admin_billing_products_info.date_millis_billing,  \n" + 
						"                                            admin_billing_products_info.id_product,\n" + 
						"                                            admin_services.name,  \n" + 
						"                                            models.model,  \n" + 
						"                                            admin_billing_products_info.alternate_cost, \n" + 
						"                                            admin_services.status_id,   \n" + 
						"                                            admin_billing_products_info.alternate_period ,\n" + 
						"                    \t\t\t\t\t\tCOUNT(id_product)\n" + 
						"                                        FROM admin_billing_products_info \n" + 
						"                                         join admin_billing_accounts_services on (admin_billing_accounts_services.id_service=admin_billing_products_info.id_service)\n" + 
						"                                         join admin_services on (admin_services.id=admin_billing_products_info.id_service) \n" + 
						"                                         join devices on (devices.service_id=admin_billing_products_info.id_service)  \n" + 
						"                                         join models on (devices.model=models.idModel)\n" + 
						"                     join admin_billing_items on (admin_billing_items.id_item=admin_billing_products_info.id_product) \n" + 
						"                                         where admin_billing_products_info.id_client=?  and admin_billing_items.recurrent_pay=1 and (admin_services.status_id=2)\n" + 
						"                                          GROUP BY id_product, cost,alternate_cost,id_client order by admin_billing_products_info.date_millis_billing;";
				s = conn.prepareStatement(comando);
				s.setInt(1, clientId);
				r = s.executeQuery();
				while (r.next()) {
					// A row that fails to read or build is logged and skipped, so the list may
					// hold fewer entries than the query returned.
					try {
					Integer serviceId = r.getInt(1);
					Double cost = r.getDouble(2);
					Boolean hasFunding = r.getBoolean(3);
					Integer monthsFunding = r.getInt(4);
					Integer monthsBilled = r.getInt(5);
					Long dateStartService = r.getLong(7);
					Long dateBilling = r.getLong(8);
					Integer productId = r.getInt(9);
					// Column 11 (models.model) is read before column 10 (service name), to match
					// the constructor's order of model then nick.
					String model = r.getString(11);
					String nick = r.getString(10);
					Double alternateCost = r.getDouble(12);
					Integer statusId = r.getInt(13);
					Integer alternatePeriod = r.getInt(14);
					Integer quantity = r.getInt(15);

					ProductBillingInfo deviceBillingInfo = new ProductBillingInfo(serviceId, cost, hasFunding,
							monthsFunding, monthsBilled, dateStartService, dateBilling, productId, model, nick,
							alternateCost, statusId, alternatePeriod, quantity, 0, true,0);

					deviceBilling.add(deviceBillingInfo);
					}catch (Exception e) {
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
				} catch (Exception x) {
				}
				return null;

			} 
		}
		
		/**
		 * Returns the status-2 services of a customer that have a billing product at exactly this
		 * cost. The cost is compared as a double with =, so it must equal the stored value
		 * exactly. Grouping by service id gives one entry per service even when it has several
		 * devices or products.
		 */
		public Vector getCustomerServicesForCertainCosts(int customerId, Double cost) {
			ResultSet r = null;
			PreparedStatement s = null;
			Vector services=new Vector();
			try {
				String comando=" SELECT "
						+ "              admin_services.id,"
						+ "\n"
						+ "                     admin_services.customer_id,"
						+ "\n"
						+ "                     admin_services.name,"
						+ "\n"
						+ "                     admin_services.status_id,"
						+ "\n"
						+ "                     admin_services.time_millis_utc,"
						+ "\n"
						+ "                     admin_services.comments,"
						+ "\n"
						+ "                     devices.iddevice,"
						+ "\n"
						+ "                     devices.model,"
						+ "\n"
						+ "                     devices.nick,"
						+ "\n"
						+ "                     devices.color,"
						+ "\n"
						+ "                     models.model,"
						+ "\n"
						+ "                     admin_service_status_options.id,"
						+ "\n"
						+ "                     admin_service_status_options.name,"
						+ "\n"
						+ "                     admin_service_status_options.lang_key,"
						+ "\n"
						+ "                     devices.messageDistributor,"
						+ "\n"
						+ "                     admin_services.paid_until,"
						+ "\n"
						+ "                     admin_services.suspend_after_n_hours, \n"
						+ "                    devices.serial_number_type, \n"
						+ "                    devices.serial_number, \n"
						+ "                    devices.sub_model \n"
						+ "                     from admin_services \n"
						+ "                     left join devices on admin_services.id=devices.service_id"
						+ "\n"
						+ "                     left join models on devices.model=models.idModel"
						+ "\n"
						+ "                     left join admin_service_status_options on admin_services.status_id=admin_service_status_options.id"
						+ "\n"
						+ "                     left  join admin_billing_products_info on admin_services.id=admin_billing_products_info.id_service"
						+ "\n"
						+ "                     where (admin_services.customer_id=? and (admin_services.status_id=2 ) and (admin_billing_products_info.cost=? )) group by  admin_services.id;";
				s = conn.prepareStatement(comando);
				s.setInt(1, customerId);
				s.setDouble(2, cost);
				AdminService service=null;
				DeviceInfo deviceInfo=null;
				AdminServiceStatus status=null;
				r = s.executeQuery();
				while (r.next()) {
					int id=r.getInt(1);
					String serviceName=r.getString(3);
					int statusId=r.getInt(4);
					long statusTime=r.getLong(5);
					String comments=r.getString(6);
					// The joins are left joins, so a service with no device yields device and
					// model columns of 0 or null here.
					int deviceId=r.getInt(7);
					int modelId=r.getInt(8);
					String nick=r.getString(9);
					String color=r.getString(10);
					String modelName=r.getString(11);
					String statusName=r.getString(13);
					String statusLangKey=r.getString(14);
					int messageDistributor=r.getInt(15);
					long paidUntil=r.getLong(16);
					int suspendAfterNHours=r.getInt(17);
					String serialNumberType = r.getString(18);
					String serialNumber = r.getString(19);
					String subModel = r.getString(20);
					 
					deviceInfo=new DeviceInfo(deviceId, id, customerId, modelId, messageDistributor, nick, color, modelName, 
							serialNumberType, serialNumber, subModel);
					// The three trailing empty strings fill constructor fields that this query
					// does not supply.
					status=new AdminServiceStatus(statusId, statusName, statusLangKey, statusTime, comments, "", "", "");
					
					service=new AdminService(id, serviceName, customerId, status, deviceInfo, paidUntil, suspendAfterNHours);
					services.add(service);
				}
				r.close();
				s.close();
				return services;
			}catch (Exception e) {
				e.printStackTrace();
				try {
					r.close();
					s.close();
				}catch (Exception x) {
					x.printStackTrace();
				}
				return null;
			}
		}
	
		/**
		 * Stores an invoice as pending for later sending. The state column is not set here, so
		 * getIfInvoiceIsPending finds the row only if the table's default state is PENDING.
		 */
		public boolean storePendingInvoicesMex(Integer billingId,String uuid, String year, String information, Long date, Integer userId) {
			try {
				String comando = "INSERT INTO locator.admin_billing_pending_invoices\n" + 
						"(id_billing,\n" + 
						"uuid,\n" + 
						"year,information,date_millis,admin_user)\n" + 
						"VALUES\n" + 
						"(?,\n" + 
						"?,\n" + 
						"?,\n" + 
						"?,\n" + 
						"?,\n" + 
						"?);";
				PreparedStatement s=conn.prepareStatement(comando);
				s.setInt(1, billingId);
				s.setString(2, uuid);
				s.setString(3, year);
				s.setString(4, information);
				s.setLong(5, date);
				s.setInt(6, userId);
				s.executeUpdate();
				s.close();
				return true;
			}catch(SQLException sqle) {
				sqle.printStackTrace();
				return false;
			}catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		
		/**
		 * Finds the PENDING invoice for a billing id and returns [uuid, year, information, date
		 * millis, admin user]. If several rows match, the last row read wins. It returns null when
		 * there is no match or on error.
		 */
		public Object[] getIfInvoiceIsPending(Integer idBilling) {
			Accounts accounts=null;
			Object[] info=new Object[5];
			boolean found=false;
			try {
				String command="SELECT \n" + 
						"    admin_billing_pending_invoices.uuid,\n" + 
						"    admin_billing_pending_invoices.year,\n" + 
						"    admin_billing_pending_invoices.information,\n" + 
						"    admin_billing_pending_invoices.date_millis,\n" + 
						"    admin_billing_pending_invoices.admin_user\n" + 
						"FROM locator.admin_billing_pending_invoices where admin_billing_pending_invoices.id_billing=? and  admin_billing_pending_invoices.state like 'PENDING';";
				PreparedStatement ps=conn.prepareStatement(command);
				ps.setInt(1, idBilling);
				ResultSet r=ps.executeQuery();
				while(r.next()) {
					info[0]=r.getString(1);
					info[1]=r.getString(2);
					info[2]=r.getString(3);
					info[3]=r.getLong(4);
					info[4]=r.getInt(5);
					found=true;
				}
				r.close();
				ps.close();
				// The found flag is needed because the array is always allocated. Without it, a
				// miss would return five nulls instead of null.
				if(!found) {
					return null;
				}
				return info;
			}catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		
		/**
		 * Each entry is an Object[6] holding [id_billing, uuid, year, information, date millis,
		 * admin user]. The result is an empty list when nothing is pending and null on error.
		 */
		public ArrayList getAllPendingInvoices() {
			ArrayList list=new ArrayList();
			Object[] info;
			boolean found=false;
			try {
				String command="SELECT \n" + 
						"    admin_billing_pending_invoices.id_billing,\n" + 
						"    admin_billing_pending_invoices.uuid,\n" + 
						"    admin_billing_pending_invoices.year,\n" + 
						"    admin_billing_pending_invoices.information,\n" + 
						"    admin_billing_pending_invoices.date_millis,\n" + 
						"    admin_billing_pending_invoices.admin_user\n" + 
						"FROM locator.admin_billing_pending_invoices where  admin_billing_pending_invoices.state like 'PENDING';";
				PreparedStatement ps=conn.prepareStatement(command);
				ResultSet r=ps.executeQuery();
				while(r.next()) {
					 // A new array is made for each row. Reusing one array would leave every list
					 // entry pointing at the last row.
					 info=new Object[6];
					info[0]=r.getInt(1);
					info[1]=r.getString(2);
					info[2]=r.getString(3);
					info[3]=r.getString(4);
					info[4]=r.getLong(5);
					info[5]=r.getInt(6);
					list.add(info);
				}
				r.close();
				ps.close();
				return list;
			}catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
}
