/*
 * Holds one admin user's permission flags for a single domain, with userId and domainId stating
 * which user and domain the flags belong to. Each flag is a plain boolean that the constructor
 * sets once and callers read directly. Nothing here supplies defaults or checks combinations.
 */
package basic_objects;

public class AdminUserPrivilegesOnDomain {
	public int userId;
	public int domainId;
	public boolean edit_device_enabled_status;
	public boolean add_new_device;
	public boolean add_new_customer;
	public boolean edit_customer_basic_info;
	public boolean edit_device_comm_parameters;
	public boolean edit_device_basic_parameters;
	/**
	 * view_only_my_customers and edit_only_my_customers are separate flags; nothing here ties one
	 * to the other, so callers must check each on its own.
	 */
	public boolean view_only_my_customers;
	public boolean edit_only_my_customers;
	public boolean edit_device_plan;
	public boolean get_passwords;
	public boolean move_device;
	public boolean reports_installers;
	public boolean financial_reports;
	public boolean billing_info;
	public boolean edit_service;
	public boolean suspend_service;
	public boolean change_device;
	public boolean release_device;
	public boolean cancel_service;
	public boolean engineer_access;

	/**
	 * Takes twenty booleans in the same order as the fields are declared. All of them share one
	 * type, so swapping two arguments compiles silently and stores the wrong permission; callers
	 * must match the order exactly.
	 */
	public AdminUserPrivilegesOnDomain(int userId, int domainId, boolean edit_device_enabled_status, boolean add_new_device, boolean add_new_customer, boolean edit_customer_basic_info, boolean edit_device_comm_parameters, boolean edit_device_basic_parameters, boolean view_only_my_customers, boolean edit_only_my_customers, boolean edit_device_plan, boolean get_passwords, boolean move_device, boolean reports_installers, boolean financial_reports, boolean billing_info, boolean edit_service, boolean suspend_service, boolean change_device, boolean release_device, boolean cancel_service, boolean engineer_access)
	{
		this.userId = userId;
		this.domainId = domainId;
		this.edit_device_enabled_status = edit_device_enabled_status;
		this.add_new_device = add_new_device;
		this.add_new_customer = add_new_customer;
		this.edit_customer_basic_info = edit_customer_basic_info;
		this.edit_device_comm_parameters = edit_device_comm_parameters;
		this.edit_device_basic_parameters = edit_device_basic_parameters;
		this.view_only_my_customers = view_only_my_customers;
		this.edit_only_my_customers = edit_only_my_customers;
		this.edit_device_plan = edit_device_plan;
		this.get_passwords = get_passwords;
		this.move_device = move_device;
		this.reports_installers = reports_installers;
		this.financial_reports = financial_reports;
		this.billing_info = billing_info;
		this.edit_service = edit_service;
		this.suspend_service = suspend_service;
		this.change_device = change_device;
		this.release_device = release_device;
		this.cancel_service = cancel_service;
		this.engineer_access = engineer_access;
	}
}
