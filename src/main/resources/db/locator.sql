-- Database schema for `locator`: one CREATE TABLE per table the code in src/main/java uses.
-- Column names, types, auto-increment keys and column order follow the table/column inventory
-- of the code (SELECT * read by position keeps the column order). Columns are NULL-able without
-- a default, so INSERTs that leave them out work in strict mode; the few DEFAULTs (commented where
-- they stand) are the ones the code's own queries need to find new rows. No indexes, views or foreign keys.
-- Re-running this file drops and recreates every table (seed rows included).
-- Load with:  mysql < src/main/resources/db/locator.sql

CREATE DATABASE IF NOT EXISTS locator;
USE locator;

-- ---------------------------------------------------------------- shared tables

DROP TABLE IF EXISTS `admin_billing_account_payment_methods`;
CREATE TABLE `admin_billing_account_payment_methods` (
  `id_account` INT NULL,
  `id_client` INT NULL,
  `id_payment_method` INT NULL,
  `extra_field` VARCHAR(255) NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_accounts`;
CREATE TABLE `admin_billing_accounts` (
  `id_client` INT NULL,
  `billing_date_millis` BIGINT NULL,
  `billing_date` VARCHAR(255) NULL,
  `period` INT NULL,
  `information` TEXT NULL,
  `email` VARCHAR(255) NULL,
  `billTo` INT NULL,
  -- never written; queries filter hidden=0
  `hidden` INT NULL DEFAULT 0,
  `id_account` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `suspended_after_n_hours` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_accounts_services`;
CREATE TABLE `admin_billing_accounts_services` (
  `id_account` INT NULL,
  `id_service` BIGINT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_billto`;
CREATE TABLE `admin_billing_billto` (
  `id_billTo` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `name` VARCHAR(255) NULL,
  `last_name` VARCHAR(255) NULL,
  `address` VARCHAR(255) NULL,
  `phone` VARCHAR(255) NULL,
  `city` VARCHAR(255) NULL,
  `document` VARCHAR(255) NULL,
  `id_client` INT NULL,
  `type` INT NULL,
  `email` VARCHAR(255) NULL,
  `address_1` VARCHAR(255) NULL,
  `address_2` VARCHAR(255) NULL,
  `address_3` VARCHAR(255) NULL,
  `address_4` VARCHAR(255) NULL,
  `address_5` VARCHAR(255) NULL,
  `address_6` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_col_cenet`;
CREATE TABLE `admin_billing_col_cenet` (
  `id_client` INT NULL,
  `department` INT NULL,
  `city` INT NULL,
  `coin` VARCHAR(255) NULL,
  `department_name` VARCHAR(255) NULL,
  `city_name` VARCHAR(255) NULL,
  `dian_code` VARCHAR(255) NULL,
  `iva` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_creditnote_info`;
CREATE TABLE `admin_billing_creditnote_info` (
  `id_billing` INT NULL,
  `items_information` TEXT NULL,
  `taxes_information` TEXT NULL,
  `summary_information` TEXT NULL,
  `id_invoice` INT NULL,
  `customer_information` TEXT NULL,
  `date` VARCHAR(255) NULL,
  `cufe` VARCHAR(255) NULL,
  `document_id` VARCHAR(255) NULL,
  `exchange_rate` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_devices_credit_notes`;
CREATE TABLE `admin_billing_devices_credit_notes` (
  `client_id` INT NULL,
  `service_id` INT NULL,
  `note` TEXT NULL,
  `hide` TINYINT(1) NULL,
  `date` BIGINT NULL,
  `billed` INT NULL,
  `billing_id` INT NULL,
  -- never written by the code but read back as the row id
  `id_creditnotes_devices` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_history`;
CREATE TABLE `admin_billing_history` (
  `action` VARCHAR(255) NULL,
  `date_millis_set_by_user` BIGINT NULL,
  `id_user` INT NULL,
  `id_billing` INT NULL,
  `date_set_by_user` VARCHAR(255) NULL,
  `date_millis_paid_by_client` BIGINT NULL,
  `date_paid_by_client` VARCHAR(255) NULL,
  `information` TEXT NULL,
  `id_history` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_item_tax`;
CREATE TABLE `admin_billing_item_tax` (
  `id_item` INT NULL,
  `id_tax` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_items`;
CREATE TABLE `admin_billing_items` (
  `clave_prod_serv` VARCHAR(255) NULL,
  `clave_unidad` VARCHAR(255) NULL,
  `code` VARCHAR(255) NULL,
  `funding_enabled` INT NULL,
  `id_item` INT NULL,
  `name` VARCHAR(255) NULL,
  `recurrent_pay` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_locator`;
CREATE TABLE `admin_billing_locator` (
  `id_client` INT NULL,
  `date_millis` BIGINT NULL,
  `date` VARCHAR(255) NULL,
  `billed` TINYINT(1) NULL,
  `sent` TINYINT(1) NULL,
  `payed` TINYINT(1) NULL,
  `id_account` INT NULL,
  `billing_period` INT NULL,
  `information` TEXT NULL,
  `id_invoice` INT NULL,
  `country_domain` INT NULL,
  `billTo` INT NULL,
  `apply_discount` TINYINT(1) NULL,
  `apply_disclount` TINYINT(1) NULL,
  `billing_id` INT NULL,
  `billing_serial` VARCHAR(255) NULL,
  -- INSERT omits it; queries filter cancelled=0
  `cancelled` TINYINT(1) NULL DEFAULT 0,
  `id_billing` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_manual_invoice`;
CREATE TABLE `admin_billing_manual_invoice` (
  `id_billing` INT NULL,
  `id_invoice` INT NULL,
  `id_service` INT NULL,
  `period_payment` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_payment_methods`;
CREATE TABLE `admin_billing_payment_methods` (
  `id_payment_methods` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_pending_invoices`;
CREATE TABLE `admin_billing_pending_invoices` (
  `id_billing` INT NULL,
  `uuid` VARCHAR(255) NULL,
  `year` VARCHAR(255) NULL,
  `information` TEXT NULL,
  `date_millis` BIGINT NULL,
  `admin_user` INT NULL,
  -- INSERT omits it; queries look for state like 'PENDING', storePendingInvoicesMex relies on this default
  `state` VARCHAR(255) NULL DEFAULT 'PENDING'
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_plans`;
CREATE TABLE `admin_billing_plans` (
  `country_code` VARCHAR(255) NULL,
  `currency` VARCHAR(255) NULL,
  `customer_id` INT NULL,
  `free_months_if_first_time` INT NULL,
  `group_name` VARCHAR(255) NULL,
  `group_order` INT NULL,
  `id` INT NULL,
  `interval_months` INT NULL,
  `is_autopay` TINYINT(1) NULL,
  `is_available` TINYINT(1) NULL,
  `is_default` TINYINT(1) NULL,
  `plan_description` TEXT NULL,
  `plan_name` VARCHAR(255) NULL,
  `plan_type` VARCHAR(255) NULL,
  `price` FLOAT NULL,
  `uuid` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_process_running`;
CREATE TABLE `admin_billing_process_running` (
  `date_millis` BIGINT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_product_name_service`;
CREATE TABLE `admin_billing_product_name_service` (
  `funding_enabled` TINYINT(1) NULL,
  `id_product` INT NULL,
  `product` VARCHAR(255) NULL,
  `recurrent_pay` TINYINT(1) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_products_billed`;
CREATE TABLE `admin_billing_products_billed` (
  `id_billing` INT NULL,
  `id_service` BIGINT NULL,
  `cost` DOUBLE NULL,
  `cost_month` DOUBLE NULL,
  `month_funding` INT NULL,
  `id_product` INT NULL,
  `model` VARCHAR(255) NULL,
  `service_name` VARCHAR(255) NULL,
  `description` TEXT NULL,
  -- never written; matched with new_device=? (a NULL read back by getInt is 0)
  `new_device` INT NULL DEFAULT 0
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_products_client`;
CREATE TABLE `admin_billing_products_client` (
  `cost` DOUBLE NULL,
  `date_millis_billing` BIGINT NULL,
  `date_millis_start_product` BIGINT NULL,
  `id_client` INT NULL,
  `id_serviceclient` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_products_info`;
CREATE TABLE `admin_billing_products_info` (
  `id_service` INT NULL,
  `id_product` INT NULL,
  `cost` DOUBLE NULL,
  `has_funding` TINYINT(1) NULL,
  `months_funding` INT NULL,
  `months_billed` INT NULL,
  `id_client` INT NULL,
  `date_millis_start_product` BIGINT NULL,
  `date_millis_billing` BIGINT NULL,
  `period_billing` INT NULL,
  `date_billing` VARCHAR(255) NULL,
  -- INSERT omits it; matched with alternate_cost=? (a NULL read back by getDouble is 0)
  `alternate_cost` DOUBLE NULL DEFAULT 0,
  `alternate_period` INT NULL,
  -- never written by the code but read back as the row id
  `id_billingservices` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_products_name_client`;
CREATE TABLE `admin_billing_products_name_client` (
  `id_service` INT NULL,
  `recurrent_pay` TINYINT(1) NULL,
  `service` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_taxes`;
CREATE TABLE `admin_billing_taxes` (
  `company` INT NULL,
  `id_tax` INT NULL,
  `name` VARCHAR(255) NULL,
  `person` INT NULL,
  `sign` VARCHAR(255) NULL,
  `tax` DOUBLE NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_billing_unique_invoices`;
CREATE TABLE `admin_billing_unique_invoices` (
  `id_billing` INT NULL,
  `emails` TEXT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_client_billing`;
CREATE TABLE `admin_client_billing` (
  `billing_date_millis` BIGINT NULL,
  `billing_date` VARCHAR(255) NULL,
  `billing_period` INT NULL,
  `clientId` INT NULL,
  `set_same_billingdate` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_clients_groups`;
CREATE TABLE `admin_clients_groups` (
  `parent_id` INT NULL,
  `type` VARCHAR(255) NULL,
  `client_id` INT NULL,
  `name` VARCHAR(255) NULL,
  `device_id` INT NULL,
  `element_id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_countries`;
CREATE TABLE `admin_countries` (
  `countryId` INT NULL,
  `name` VARCHAR(255) NULL,
  `centerLat` FLOAT NULL,
  `centerLon` FLOAT NULL,
  `zoomLevel` INT NULL,
  `defaultTimeZone` VARCHAR(255) NULL,
  `countryCode` VARCHAR(255) NULL,
  `languageCode` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_customer_emails`;
CREATE TABLE `admin_customer_emails` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `mailer_name` VARCHAR(255) NULL,
  `customer_id` INT NULL,
  `secondary_id_type` VARCHAR(255) NULL,
  `secondary_id` INT NULL,
  `message_type` TEXT NULL,
  `addresses` TEXT NULL,
  `queue_time_millis` BIGINT NULL,
  `queue_time_text` VARCHAR(255) NULL,
  `current_status` VARCHAR(255) NULL,
  `attempts` INT NULL,
  `status_time_millis` BIGINT NULL,
  `status_time_text` VARCHAR(255) NULL,
  `subject` VARCHAR(255) NULL,
  `content` TEXT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_customer_messages`;
CREATE TABLE `admin_customer_messages` (
  `customer_id` INT NULL,
  `is_read` INT NULL,
  `hidden` INT NULL,
  `message` TEXT NULL,
  `insert_time` BIGINT NULL,
  `read_time` BIGINT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_customer_payment_methods`;
CREATE TABLE `admin_customer_payment_methods` (
  `brand` VARCHAR(255) NULL,
  `customer_uuid` VARCHAR(255) NULL,
  `expiration_month` INT NULL,
  `expiration_year` INT NULL,
  `external_id` VARCHAR(255) NULL,
  `is_default` TINYINT(1) NULL,
  `last_four` VARCHAR(255) NULL,
  `local_status` VARCHAR(255) NULL,
  `local_status_time` BIGINT NULL,
  `local_status_time_text` VARCHAR(255) NULL,
  `other_params` TEXT NULL,
  `payment_gateway` VARCHAR(255) NULL,
  `payment_method_type` VARCHAR(255) NULL,
  `remote_status` VARCHAR(255) NULL,
  `remote_status_time` BIGINT NULL,
  `remote_status_time_text` VARCHAR(255) NULL,
  `uuid` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_customer_plans`;
CREATE TABLE `admin_customer_plans` (
  `id` INT NULL,
  `model_id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_device_resources_to_check`;
CREATE TABLE `admin_device_resources_to_check` (
  `device_id` INT NULL,
  `insert_time` BIGINT NULL,
  `insert_time_text` VARCHAR(255) NULL,
  `delay_millis` BIGINT NULL,
  `check_time` BIGINT NULL,
  `check_time_text` VARCHAR(255) NULL,
  -- INSERT omits it; queries filter checked=0
  `checked` INT NULL DEFAULT 0,
  -- never written by the code but read back as the row id
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_devices_activation`;
CREATE TABLE `admin_devices_activation` (
  `device_id` INT NULL,
  `device_unique_code` VARCHAR(255) NULL,
  `domain` VARCHAR(255) NULL,
  `is_active` INT NULL,
  `customer_id` INT NULL,
  `activation_date` BIGINT NULL,
  `activation_date_text` VARCHAR(255) NULL,
  `included_days` INT NULL,
  `insert_time` BIGINT NULL,
  `insert_time_text` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_devices_authorization_history`;
CREATE TABLE `admin_devices_authorization_history` (
  `iddevice` INT NULL,
  `operation` VARCHAR(255) NULL,
  `authorization_status` INT NULL,
  `usertype` VARCHAR(255) NULL,
  `userid` INT NULL,
  `comments` TEXT NULL,
  `timedate` BIGINT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_devices_distribution_groups`;
CREATE TABLE `admin_devices_distribution_groups` (
  `commands_ip` VARCHAR(255) NULL,
  `commands_port` INT NULL,
  `device_config_url` TEXT NULL,
  `devices_ip` VARCHAR(255) NULL,
  `devices_port` INT NULL,
  `group_name` VARCHAR(255) NULL,
  `id` INT NULL,
  `model_id` INT NULL,
  `resultsdb_password` VARCHAR(255) NULL,
  `resultsdb_url` TEXT NULL,
  `resultsdb_user` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_devices_location`;
CREATE TABLE `admin_devices_location` (
  `device_id` INT NULL,
  `location_id` INT NULL,
  `time_text` VARCHAR(255) NULL,
  `time_millis_utc` BIGINT NULL,
  `comments` TEXT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_devices_location_history`;
CREATE TABLE `admin_devices_location_history` (
  `device_id` INT NULL,
  `location_id` INT NULL,
  `time_text` VARCHAR(255) NULL,
  `time_millis_utc` BIGINT NULL,
  `comments` TEXT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_devices_location_options`;
CREATE TABLE `admin_devices_location_options` (
  `id` INT NULL,
  `lang_key` VARCHAR(255) NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_devices_sim_cards`;
CREATE TABLE `admin_devices_sim_cards` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `device_id` INT NULL,
  `provider` VARCHAR(255) NULL,
  `ICCID` VARCHAR(255) NULL,
  `msisdn` VARCHAR(255) NULL,
  `own` INT NULL,
  `desired_status` VARCHAR(255) NULL,
  `desired_status_time` BIGINT NULL,
  `desired_status_time_text` VARCHAR(255) NULL,
  `real_status` VARCHAR(255) NULL,
  `real_status_time` BIGINT NULL,
  `real_status_time_text` VARCHAR(255) NULL,
  `comments` TEXT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_devices_sim_cards_history`;
CREATE TABLE `admin_devices_sim_cards_history` (
  `id` INT NULL,
  `device_id` INT NULL,
  `provider` VARCHAR(255) NULL,
  `iccid` VARCHAR(255) NULL,
  `msisdn` VARCHAR(255) NULL,
  `own` INT NULL,
  `desired_status` VARCHAR(255) NULL,
  `desired_status_time` BIGINT NULL,
  `desired_status_time_text` VARCHAR(255) NULL,
  `real_status` VARCHAR(255) NULL,
  `real_status_time` BIGINT NULL,
  `real_status_time_text` VARCHAR(255) NULL,
  `comments` TEXT NULL,
  `history_time` BIGINT NULL,
  `history_time_text` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_domains`;
CREATE TABLE `admin_domains` (
  `domainId` INT NULL,
  `domainName` VARCHAR(255) NULL,
  `description` TEXT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_domains_billing`;
CREATE TABLE `admin_domains_billing` (
  `id_admin_domains_billing` INT NULL,
  `id_domain_country` INT NULL,
  `pwd` VARBINARY(255) NULL,
  `table` VARCHAR(255) NULL,
  `user` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_domains_countries`;
CREATE TABLE `admin_domains_countries` (
  `countryId` INT NULL,
  `domainId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_domains_customerplans`;
CREATE TABLE `admin_domains_customerplans` (
  `customer_plan` INT NULL,
  `domainid` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_domains_operators`;
CREATE TABLE `admin_domains_operators` (
  `domainId` INT NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_domains_users`;
CREATE TABLE `admin_domains_users` (
  `admin_user_id` INT NULL,
  `domainId` INT NULL,
  `edit_device_enabled_status` TINYINT(1) NULL,
  `add_new_device` TINYINT(1) NULL,
  `add_new_customer` INT NULL,
  `edit_customer_basic_info` TINYINT(1) NULL,
  `edit_device_comm_parameters` TINYINT(1) NULL,
  `edit_device_basic_parameters` TINYINT(1) NULL,
  `view_only_my_customers` TINYINT(1) NULL,
  `edit_only_my_customers` TINYINT(1) NULL,
  `edit_device_plan` TINYINT(1) NULL,
  `get_passwords` TINYINT(1) NULL,
  `move_device` TINYINT(1) NULL,
  `reports_installers` TINYINT(1) NULL,
  `financial_reports` TINYINT(1) NULL,
  `billing_info` TINYINT(1) NULL,
  `edit_service` TINYINT(1) NULL,
  `suspend_service` TINYINT(1) NULL,
  `change_device` TINYINT(1) NULL,
  `release_device` TINYINT(1) NULL,
  `cancel_service` TINYINT(1) NULL,
  `engineer_access` TINYINT(1) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_inst_fail_visits`;
CREATE TABLE `admin_inst_fail_visits` (
  `client` VARCHAR(255) NULL,
  `date_fail_visit` VARCHAR(255) NULL,
  `date_millis` BIGINT NULL,
  `id_visitrack` VARCHAR(255) NULL,
  `installer` VARCHAR(255) NULL,
  `path` TEXT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_inst_gps`;
CREATE TABLE `admin_inst_gps` (
  `id_installation` INT NULL,
  `id_reference` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_installation`;
CREATE TABLE `admin_installation` (
  `installer` VARCHAR(255) NULL,
  `on_time` INT NULL,
  `test` INT NULL,
  `score` INT NULL,
  `id_product` INT NULL,
  `note` TEXT NULL,
  `date_millis` BIGINT NULL,
  `panic` INT NULL,
  `engine_off` INT NULL,
  `type_service` VARCHAR(255) NULL,
  `early_arrival` INT NULL,
  `id_installation` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_installation_data_file`;
CREATE TABLE `admin_installation_data_file` (
  `date` VARCHAR(255) NULL,
  `device_id` INT NULL,
  `installer` VARCHAR(255) NULL,
  `name_file` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_installation_equipment`;
CREATE TABLE `admin_installation_equipment` (
  `id_installation` INT NULL,
  `id_installer` INT NULL,
  `equipment1` INT NULL,
  `equipment2` INT NULL,
  `equipment3` INT NULL,
  `equipment4` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_installation_qos`;
CREATE TABLE `admin_installation_qos` (
  `id_installation` INT NULL,
  `qos3` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_installation_qos_leader`;
CREATE TABLE `admin_installation_qos_leader` (
  `id_installation` INT NULL,
  `id_installer` INT NULL,
  `availability` DOUBLE NULL,
  `incidence` DOUBLE NULL,
  `communication` DOUBLE NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_installers`;
CREATE TABLE `admin_installers` (
  `id_installer` INT NULL,
  `inhouse` TINYINT(1) NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_installers_grade`;
CREATE TABLE `admin_installers_grade` (
  `id_installer` INT NULL,
  `date_millis` BIGINT NULL,
  `testdone` INT NULL,
  `panic` TINYINT(1) NULL,
  `offengine` TINYINT(1) NULL,
  `ontime` INT NULL,
  `qos` INT NULL,
  `equipment` INT NULL,
  `bonus` INT NULL,
  `accesories` VARCHAR(255) NULL,
  `qoscomments` TEXT NULL,
  `note` TEXT NULL,
  `typeOfService` VARCHAR(255) NULL,
  `typeOfRevision` VARCHAR(255) NULL,
  `totalgrade` DOUBLE NULL,
  `deviceId` INT NULL,
  `id_installers_grade` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_installers_grade_v2`;
CREATE TABLE `admin_installers_grade_v2` (
  `id_installer` INT NULL,
  `date_millis` BIGINT NULL,
  `testdone` INT NULL,
  `panic` TINYINT(1) NULL,
  `offengine` TINYINT(1) NULL,
  `technician` DOUBLE NULL,
  `qos_leader` DOUBLE NULL,
  `qos_supervisor` DOUBLE NULL,
  `equipment` DOUBLE NULL,
  `bonus` INT NULL,
  `accesories` VARCHAR(255) NULL,
  `qoscomments` TEXT NULL,
  `note` TEXT NULL,
  `typeofservice` VARCHAR(255) NULL,
  `typeofrevision` VARCHAR(255) NULL,
  `totalgrade` DOUBLE NULL,
  `deviceId` INT NULL,
  `date_string` VARCHAR(255) NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_main_power_events`;
CREATE TABLE `admin_main_power_events` (
  `device_id` INT NULL,
  `last_30_days` INT NULL,
  `last_3_days` INT NULL,
  `last_7_days` INT NULL,
  `last_day` INT NULL,
  `last_event_time` BIGINT NULL,
  `last_event_time_text` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_movement_devices_history`;
CREATE TABLE `admin_movement_devices_history` (
  `device_id` INT NULL,
  `time_text` VARCHAR(255) NULL,
  `time_millis_utc` BIGINT NULL,
  `admin_user` INT NULL,
  `from_client` INT NULL,
  `to_client` INT NULL,
  `from_name` VARCHAR(255) NULL,
  `to_name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_offered_products`;
CREATE TABLE `admin_offered_products` (
  `id_product_offered` INT NULL,
  `reference_table` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_processed_payments`;
CREATE TABLE `admin_processed_payments` (
  `generic_id` INT NULL,
  `currency` VARCHAR(255) NULL,
  `amount` FLOAT NULL,
  `parameters` TEXT NULL,
  `gateway` VARCHAR(255) NULL,
  `processing_time_millis` BIGINT NULL,
  `processing_time_text` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_service_payment_history`;
CREATE TABLE `admin_service_payment_history` (
  `service_id` INT NULL,
  `purchase_units` VARCHAR(255) NULL,
  `purchase_value` VARCHAR(255) NULL,
  `currency` VARCHAR(255) NULL,
  `amount` FLOAT NULL,
  `gateway` VARCHAR(255) NULL,
  `payment_time_millis` BIGINT NULL,
  `payment_time_text` VARCHAR(255) NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_service_status_history`;
CREATE TABLE `admin_service_status_history` (
  `service_id` INT NULL,
  `status_id` INT NULL,
  `time_text` VARCHAR(255) NULL,
  `time_millis_utc` BIGINT NULL,
  `comments` TEXT NULL,
  `admin_user` INT NULL,
  -- never written by the code but read back as the row id
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_service_status_options`;
CREATE TABLE `admin_service_status_options` (
  `id` INT NULL,
  `lang_key` VARCHAR(255) NULL,
  `name` VARCHAR(255) NULL,
  `status_type` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_services`;
CREATE TABLE `admin_services` (
  `customer_id` INT NULL,
  `name` VARCHAR(255) NULL,
  `status_id` INT NULL,
  `time_millis_utc` BIGINT NULL,
  `comments` TEXT NULL,
  `suspend_after_n_hours` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  -- INSERT omits it; queries treat paid_until=0 as not yet set
  `paid_until` BIGINT NULL DEFAULT 0,
  `plan_id` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_services_autopay_locks`;
CREATE TABLE `admin_services_autopay_locks` (
  `service_id` INT NULL,
  `customer_id` INT NULL,
  `lock_type` VARCHAR(255) NULL,
  `lock_details` TEXT NULL,
  `lock_time` BIGINT NULL,
  `lock_time_text` VARCHAR(255) NULL,
  `is_released` TINYINT(1) NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_services_device_history`;
CREATE TABLE `admin_services_device_history` (
  `id_service` INT NULL,
  `id_device` INT NULL,
  `in_time` BIGINT NULL,
  `out_time` BIGINT NULL,
  `in_time_string` VARCHAR(255) NULL,
  `out_time_string` VARCHAR(255) NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_support_case_current_info`;
CREATE TABLE `admin_support_case_current_info` (
  `customer_id` INT NULL,
  `initial_timedate_millis` BIGINT NULL,
  `case_status` VARCHAR(255) NULL,
  `status_timedate_millis` BIGINT NULL,
  `status_timedate_text` VARCHAR(255) NULL,
  `problem_description` TEXT NULL,
  `initial_satisfaction_level` VARCHAR(255) NULL,
  `current_satisfaction_level` VARCHAR(255) NULL,
  `initial_admin_user` INT NULL,
  `current_admin_user` INT NULL,
  `reason_case` VARCHAR(255) NULL,
  `case_received_by` VARCHAR(255) NULL,
  `device_id` INT NULL,
  `responsible_admin_user` INT NULL,
  `case_id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_support_case_history`;
CREATE TABLE `admin_support_case_history` (
  `case_id` INT NULL,
  `status_timedate_millis` BIGINT NULL,
  `status_timedate_text` VARCHAR(255) NULL,
  `case_comments` TEXT NULL,
  `satisfaction_level` VARCHAR(255) NULL,
  `admin_user` INT NULL,
  `case_received_by` VARCHAR(255) NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_support_devices_configurations`;
CREATE TABLE `admin_support_devices_configurations` (
  `idDevice` INT NULL,
  `date_millis` BIGINT NULL,
  `date_string` VARCHAR(255) NULL,
  `configuration` TEXT NULL,
  `admin_user_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_tmp_psw`;
CREATE TABLE `admin_tmp_psw` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `admin_user_id` INT NULL,
  `admin_user_name` VARCHAR(255) NULL,
  `user_account_id` INT NULL,
  `user_account_login` VARCHAR(255) NULL,
  `request_time_millis` BIGINT NULL,
  `request_time_text` VARCHAR(255) NULL,
  `psw` VARBINARY(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_users`;
CREATE TABLE `admin_users` (
  `email` VARCHAR(255) NULL,
  `enabled_tickets` TINYINT(1) NULL,
  `idLogin` INT NULL,
  `lastname` VARCHAR(255) NULL,
  `login` VARCHAR(255) NULL,
  `name` VARCHAR(255) NULL,
  `psw` VARBINARY(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_vehicle_data`;
CREATE TABLE `admin_vehicle_data` (
  `device_id` INT NULL,
  `type` VARCHAR(255) NULL,
  `brand` VARCHAR(255) NULL,
  `model` VARCHAR(255) NULL,
  `year` VARCHAR(255) NULL,
  `color` VARCHAR(255) NULL,
  `license` VARCHAR(255) NULL,
  `doors` VARCHAR(255) NULL,
  `serial_number` VARCHAR(255) NULL,
  `external_id` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `admin_zones_groups`;
CREATE TABLE `admin_zones_groups` (
  `parent_id` INT NULL,
  `type` VARCHAR(255) NULL,
  `user_id` INT NULL,
  `name` VARCHAR(255) NULL,
  `zone_id` INT NULL,
  `element_id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `clients`;
CREATE TABLE `clients` (
  `name` VARCHAR(255) NULL,
  `lastname` VARCHAR(255) NULL,
  `document` VARCHAR(255) NULL,
  `phone1` VARCHAR(255) NULL,
  `phone2` VARCHAR(255) NULL,
  `mail1` VARCHAR(255) NULL,
  `mail2` VARCHAR(255) NULL,
  `country` INT NULL,
  `city` VARCHAR(255) NULL,
  `clientType` INT NULL,
  `gender` VARCHAR(255) NULL,
  `contactName` VARCHAR(255) NULL,
  `contactLastName` VARCHAR(255) NULL,
  `contactPosition` VARCHAR(255) NULL,
  `clientSince` BIGINT NULL,
  `address` VARCHAR(255) NULL,
  `units` VARCHAR(255) NULL,
  `timeZone` VARCHAR(255) NULL,
  `customerOwnerUser` INT NULL,
  `domainId` INT NULL,
  `is_master` INT NULL,
  `state` VARCHAR(255) NULL,
  `zip_code` VARCHAR(255) NULL,
  `address_2` VARCHAR(255) NULL,
  `address_3` VARCHAR(255) NULL,
  `address_4` VARCHAR(255) NULL,
  `alias` VARCHAR(255) NULL,
  `uuid` VARCHAR(255) NULL,
  -- INSERT omits it; a new customer is active until editCustomerStatus says otherwise
  `active` TINYINT(1) NULL DEFAULT 1,
  `clientId` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `image` TEXT NULL,
  `login` VARCHAR(255) NULL,
  `message` TEXT NULL,
  `show_message` TINYINT(1) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `current_device_failures`;
CREATE TABLE `current_device_failures` (
  `ack_ip` VARCHAR(255) NULL,
  `ack_time_millis` BIGINT NULL,
  `ack_time_text` VARCHAR(255) NULL,
  `admin_user` INT NULL,
  -- rows come from another writer; queries filter attended=0
  `attended` TINYINT(1) NULL DEFAULT 0,
  `device_id` INT NULL,
  `event_time_millis` BIGINT NULL,
  `failure_type` VARCHAR(255) NULL,
  `id` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `device_basic_services`;
CREATE TABLE `device_basic_services` (
  `device_id` INT NULL,
  `real_time_location` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `device_resources_current`;
CREATE TABLE `device_resources_current` (
  `device_id` INT NULL,
  `resource_name` VARCHAR(255) NULL,
  `resource_value` VARCHAR(255) NULL,
  `time_millis` BIGINT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices`;
CREATE TABLE `devices` (
  `iddevice` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `userId` INT NULL,
  `model` INT NULL,
  `sub_model` VARCHAR(255) NULL,
  `nick` VARCHAR(255) NULL,
  `color` VARCHAR(255) NULL,
  `authorized` INT NULL,
  `messageDistributor` INT NULL,
  `serial_number_type` VARCHAR(255) NULL,
  `serial_number` VARCHAR(255) NULL,
  `since` BIGINT NULL,
  `customer_plan` INT NULL,
  `service_id` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `number` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_synchronization`;
CREATE TABLE `devices_synchronization` (
  `device_id` INT NULL,
  `last_sync_ok` INT NULL,
  `next_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `emergency_contacts`;
CREATE TABLE `emergency_contacts` (
  `device_id` INT NULL,
  `name_1` VARCHAR(255) NULL,
  `phone_1` VARCHAR(255) NULL,
  `mail_1` VARCHAR(255) NULL,
  `name_2` VARCHAR(255) NULL,
  `phone_2` VARCHAR(255) NULL,
  `mail_2` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `emergency_events_for_support_area`;
CREATE TABLE `emergency_events_for_support_area` (
  `ack_ip` VARCHAR(255) NULL,
  `ack_time_millis` BIGINT NULL,
  `ack_time_text` VARCHAR(255) NULL,
  `admin_user` INT NULL,
  -- rows come from another writer; queries filter attended=0
  `attended` TINYINT(1) NULL DEFAULT 0,
  `device_id` INT NULL,
  `event_data` TEXT NULL,
  `event_name` VARCHAR(255) NULL,
  `event_source` VARCHAR(255) NULL,
  `event_time_millis` BIGINT NULL,
  `has_position` TINYINT(1) NULL,
  `id` INT NULL,
  `latitude` FLOAT NULL,
  `longitude` FLOAT NULL,
  `server_read_time_millis` BIGINT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `log_history`;
CREATE TABLE `log_history` (
  `access_type` VARCHAR(255) NULL,
  `id` INT NULL,
  `time_millis` BIGINT NULL,
  `time_text` VARCHAR(255) NULL,
  `user_id` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `mobile_operators`;
CREATE TABLE `mobile_operators` (
  `operatorId` INT NULL,
  `ubiknos_countryId` INT NULL,
  `MCC` INT NULL,
  `MNC` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `models`;
CREATE TABLE `models` (
  `current_distribution_group` INT NULL,
  `idModel` INT NULL,
  `model` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sms_to_devices`;
CREATE TABLE `sms_to_devices` (
  `deviceId` INT NULL,
  `sms` TEXT NULL,
  `response` TEXT NULL,
  `millis_sent` BIGINT NULL,
  `date` VARCHAR(255) NULL,
  `userId` INT NULL,
  `id_sms` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `users_accounts`;
CREATE TABLE `users_accounts` (
  `client_id` INT NULL,
  `account_type` VARCHAR(255) NULL,
  `login` VARCHAR(255) NULL,
  `name` VARCHAR(255) NULL,
  `last_name` VARCHAR(255) NULL,
  `psw` VARBINARY(255) NULL,
  `mail` VARCHAR(255) NULL,
  `access_to_all_devices` TINYINT(1) NULL,
  `center_lat` FLOAT NULL,
  `center_lon` FLOAT NULL,
  `zoom_level` INT NULL,
  `language_code` VARCHAR(255) NULL,
  `special_style` VARCHAR(255) NULL,
  `user_id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `users_accounts_privileges`;
CREATE TABLE `users_accounts_privileges` (
  `user_id` INT NULL,
  `find_now` TINYINT(1) NULL,
  `search_results` TINYINT(1) NULL,
  `view_basic_config` TINYINT(1) NULL,
  `view_advanced_config` TINYINT(1) NULL,
  `edit_basic_config` TINYINT(1) NULL,
  `edit_advanced_config` TINYINT(1) NULL,
  `config_status_notif` TINYINT(1) NULL,
  `config_limits_notif` TINYINT(1) NULL,
  `config_security_notif` TINYINT(1) NULL,
  `config_distance_notif` TINYINT(1) NULL,
  `config_zone_notif` TINYINT(1) NULL,
  `reports` TINYINT(1) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `users_devices_allowed`;
CREATE TABLE `users_devices_allowed` (
  `device_id` INT NULL,
  `user_id` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `zones`;
CREATE TABLE `zones` (
  `idzone` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iduser` INT NULL,
  `latitude` FLOAT NULL,
  `longitude` FLOAT NULL,
  `radius` INT NULL,
  `name` VARCHAR(255) NULL,
  `color` VARCHAR(255) NULL,
  `isspecial` INT NULL,
  `specialzoneid` INT NULL,
  `type` INT NULL,
  `radius_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

-- ---------------------------------------------------------------- per-device-model tables

DROP TABLE IF EXISTS `devices_enfora_mt_micro`;
CREATE TABLE `devices_enfora_mt_micro` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_globalstar_smartone`;
CREATE TABLE `devices_globalstar_smartone` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_micron_at`;
CREATE TABLE `devices_micron_at` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_micron_at3g`;
CREATE TABLE `devices_micron_at3g` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_oigo_ar2g`;
CREATE TABLE `devices_oigo_ar2g` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_oigo_mg2g`;
CREATE TABLE `devices_oigo_mg2g` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_priberio_st300`;
CREATE TABLE `devices_priberio_st300` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_priberio_st4340`;
CREATE TABLE `devices_priberio_st4340` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL,
  `manufacturer_id` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_priberio_st4500`;
CREATE TABLE `devices_priberio_st4500` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL,
  `manufacturer_id` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_priberio_st4940`;
CREATE TABLE `devices_priberio_st4940` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL,
  `manufacturer_id` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_priberio_st4950`;
CREATE TABLE `devices_priberio_st4950` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL,
  `manufacturer_id` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_queclink_gl200`;
CREATE TABLE `devices_queclink_gl200` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_queclink_gl300`;
CREATE TABLE `devices_queclink_gl300` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_queclink_gl300m`;
CREATE TABLE `devices_queclink_gl300m` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_queclink_gl300w`;
CREATE TABLE `devices_queclink_gl300w` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_queclink_gl320m`;
CREATE TABLE `devices_queclink_gl320m` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_queclink_gl500m`;
CREATE TABLE `devices_queclink_gl500m` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_queclink_gl50m`;
CREATE TABLE `devices_queclink_gl50m` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_queclink_gmt100`;
CREATE TABLE `devices_queclink_gmt100` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_queclink_gv300`;
CREATE TABLE `devices_queclink_gv300` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_queclink_gv500`;
CREATE TABLE `devices_queclink_gv500` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_queclink_gv500m`;
CREATE TABLE `devices_queclink_gv500m` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_queclink_gv55`;
CREATE TABLE `devices_queclink_gv55` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_queclink_gv75m`;
CREATE TABLE `devices_queclink_gv75m` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_queclink_gv75w`;
CREATE TABLE `devices_queclink_gv75w` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_renvozo_fm1120`;
CREATE TABLE `devices_renvozo_fm1120` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_sanav_mu201`;
CREATE TABLE `devices_sanav_mu201` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_skypatrol_tt8750plus`;
CREATE TABLE `devices_skypatrol_tt8750plus` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_skypatrol_tt8850`;
CREATE TABLE `devices_skypatrol_tt8850` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_skypatrol_tt9500`;
CREATE TABLE `devices_skypatrol_tt9500` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `devices_zoombak100_101`;
CREATE TABLE `devices_zoombak100_101` (
  `iddevice` INT NULL,
  `IMEI` VARCHAR(255) NULL,
  `MSISDN` VARCHAR(255) NULL,
  `IMSI` VARCHAR(255) NULL,
  `SIMICCID` VARCHAR(255) NULL,
  `operator` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_enfora_mtg_micro_customer_plans`;
CREATE TABLE `sp_enfora_mtg_micro_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_enfora_mtg_micro_functions_autoanswercall`;
CREATE TABLE `sp_enfora_mtg_micro_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_enfora_mtg_micro_functions_call`;
CREATE TABLE `sp_enfora_mtg_micro_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_enfora_mtg_micro_functions_distance_meter`;
CREATE TABLE `sp_enfora_mtg_micro_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_enfora_mtg_micro_functions_idle_time`;
CREATE TABLE `sp_enfora_mtg_micro_functions_idle_time` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `idle_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_enfora_mtg_micro_functions_ignition`;
CREATE TABLE `sp_enfora_mtg_micro_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_enfora_mtg_micro_functions_motor_disable`;
CREATE TABLE `sp_enfora_mtg_micro_functions_motor_disable` (
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `motor_off_when_value_is` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_enfora_mtg_micro_functions_move_alarm`;
CREATE TABLE `sp_enfora_mtg_micro_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_enfora_mtg_micro_functions_panic_button`;
CREATE TABLE `sp_enfora_mtg_micro_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_enfora_mtg_micro_functions_speed`;
CREATE TABLE `sp_enfora_mtg_micro_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `speed` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_enfora_mtg_micro_functions_tracking`;
CREATE TABLE `sp_enfora_mtg_micro_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `mintime` INT NULL,
  `distance` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_enfora_mtg_micro_services`;
CREATE TABLE `sp_enfora_mtg_micro_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_enfora_mtg_micro_services_allowed`;
CREATE TABLE `sp_enfora_mtg_micro_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_enfora_mtg_micro_synchronization`;
CREATE TABLE `sp_enfora_mtg_micro_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_globalstar_smartone_customer_plans`;
CREATE TABLE `sp_globalstar_smartone_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_globalstar_smartone_functions_autoanswercall`;
CREATE TABLE `sp_globalstar_smartone_functions_autoanswercall` (
  `iddevice` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_globalstar_smartone_functions_call`;
CREATE TABLE `sp_globalstar_smartone_functions_call` (
  `iddevice` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_globalstar_smartone_functions_crash_detection`;
CREATE TABLE `sp_globalstar_smartone_functions_crash_detection` (
  `iddevice` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_globalstar_smartone_functions_distance_meter`;
CREATE TABLE `sp_globalstar_smartone_functions_distance_meter` (
  `iddevice` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_globalstar_smartone_functions_harsh_driving`;
CREATE TABLE `sp_globalstar_smartone_functions_harsh_driving` (
  `iddevice` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_globalstar_smartone_functions_ignition`;
CREATE TABLE `sp_globalstar_smartone_functions_ignition` (
  `iddevice` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_globalstar_smartone_functions_motor_disable`;
CREATE TABLE `sp_globalstar_smartone_functions_motor_disable` (
  `iddevice` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_globalstar_smartone_functions_move_alarm`;
CREATE TABLE `sp_globalstar_smartone_functions_move_alarm` (
  `iddevice` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_globalstar_smartone_functions_panic_button`;
CREATE TABLE `sp_globalstar_smartone_functions_panic_button` (
  `iddevice` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_globalstar_smartone_functions_speed`;
CREATE TABLE `sp_globalstar_smartone_functions_speed` (
  `iddevice` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_globalstar_smartone_functions_start_stop`;
CREATE TABLE `sp_globalstar_smartone_functions_start_stop` (
  `iddevice` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_globalstar_smartone_functions_tracking`;
CREATE TABLE `sp_globalstar_smartone_functions_tracking` (
  `iddevice` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_globalstar_smartone_services`;
CREATE TABLE `sp_globalstar_smartone_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_globalstar_smartone_services_allowed`;
CREATE TABLE `sp_globalstar_smartone_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_globalstar_smartone_synchronization`;
CREATE TABLE `sp_globalstar_smartone_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at3g_current_profile`;
CREATE TABLE `sp_micron_at3g_current_profile` (
  `device_id` INT NULL,
  `profile_name` VARCHAR(255) NULL,
  `time_millis` BIGINT NULL,
  `time_text` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at3g_customer_plans`;
CREATE TABLE `sp_micron_at3g_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at3g_functions_autoanswercall`;
CREATE TABLE `sp_micron_at3g_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at3g_functions_call`;
CREATE TABLE `sp_micron_at3g_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at3g_functions_config`;
CREATE TABLE `sp_micron_at3g_functions_config` (
  `device_id` INT NULL,
  `gtinf_interval` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at3g_functions_distance_meter`;
CREATE TABLE `sp_micron_at3g_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at3g_functions_ignition`;
CREATE TABLE `sp_micron_at3g_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at3g_functions_motor_disable`;
CREATE TABLE `sp_micron_at3g_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at3g_functions_move_alarm`;
CREATE TABLE `sp_micron_at3g_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at3g_functions_panic_button`;
CREATE TABLE `sp_micron_at3g_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at3g_functions_speed`;
CREATE TABLE `sp_micron_at3g_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at3g_functions_start_stop`;
CREATE TABLE `sp_micron_at3g_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at3g_functions_tracking`;
CREATE TABLE `sp_micron_at3g_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `check_interval` INT NULL,
  `send_interval` INT NULL,
  `ignition_check_interval` INT NULL,
  `ignition_send_interval` INT NULL,
  `discard_no_fix` INT NULL,
  `disable_agps` INT NULL,
  `suspend_fri_on_rest` INT NULL,
  `report_non_movement` INT NULL,
  `report_movement` INT NULL,
  `change_fix_on_rest` INT NULL,
  `non_movement_duration` INT NULL,
  `movement_duration` INT NULL,
  `movement_threshold` INT NULL,
  `rest_fix_interval` INT NULL,
  `rest_send_interval` INT NULL,
  `battery_level` INT NULL,
  `detection_delay` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at3g_services`;
CREATE TABLE `sp_micron_at3g_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at3g_services_allowed`;
CREATE TABLE `sp_micron_at3g_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at3g_synchronization`;
CREATE TABLE `sp_micron_at3g_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at_current_profile`;
CREATE TABLE `sp_micron_at_current_profile` (
  `device_id` INT NULL,
  `profile_name` VARCHAR(255) NULL,
  `time_millis` BIGINT NULL,
  `time_text` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at_customer_plans`;
CREATE TABLE `sp_micron_at_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at_functions_autoanswercall`;
CREATE TABLE `sp_micron_at_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at_functions_call`;
CREATE TABLE `sp_micron_at_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at_functions_config`;
CREATE TABLE `sp_micron_at_functions_config` (
  `device_id` INT NULL,
  `gtinf_interval` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at_functions_distance_meter`;
CREATE TABLE `sp_micron_at_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at_functions_ignition`;
CREATE TABLE `sp_micron_at_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at_functions_motor_disable`;
CREATE TABLE `sp_micron_at_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at_functions_move_alarm`;
CREATE TABLE `sp_micron_at_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at_functions_panic_button`;
CREATE TABLE `sp_micron_at_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at_functions_speed`;
CREATE TABLE `sp_micron_at_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at_functions_start_stop`;
CREATE TABLE `sp_micron_at_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at_functions_tracking`;
CREATE TABLE `sp_micron_at_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `check_interval` INT NULL,
  `send_interval` INT NULL,
  `ignition_check_interval` INT NULL,
  `ignition_send_interval` INT NULL,
  `discard_no_fix` INT NULL,
  `disable_agps` INT NULL,
  `suspend_fri_on_rest` INT NULL,
  `report_non_movement` INT NULL,
  `report_movement` INT NULL,
  `change_fix_on_rest` INT NULL,
  `non_movement_duration` INT NULL,
  `movement_duration` INT NULL,
  `movement_threshold` INT NULL,
  `rest_fix_interval` INT NULL,
  `rest_send_interval` INT NULL,
  `battery_level` INT NULL,
  `detection_delay` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at_services`;
CREATE TABLE `sp_micron_at_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at_services_allowed`;
CREATE TABLE `sp_micron_at_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_micron_at_synchronization`;
CREATE TABLE `sp_micron_at_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_customer_plans`;
CREATE TABLE `sp_oigo_ar2g_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_digital_enabled_input_events`;
CREATE TABLE `sp_oigo_ar2g_digital_enabled_input_events` (
  `device_id` INT NULL,
  `category` VARCHAR(255) NULL,
  `source_name` VARCHAR(255) NULL,
  `input_number` INT NULL,
  `value` INT NULL,
  `given_name` VARCHAR(255) NULL,
  `active` INT NULL,
  `can_be_shut_down` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_functions_autoanswercall`;
CREATE TABLE `sp_oigo_ar2g_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_functions_call`;
CREATE TABLE `sp_oigo_ar2g_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_functions_crash_detection`;
CREATE TABLE `sp_oigo_ar2g_functions_crash_detection` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `sensitivity` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_functions_distance_meter`;
CREATE TABLE `sp_oigo_ar2g_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_functions_harsh_driving`;
CREATE TABLE `sp_oigo_ar2g_functions_harsh_driving` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `high_speed` INT NULL,
  `delta_vhb` INT NULL,
  `delta_vha` INT NULL,
  `medium_speed` INT NULL,
  `delta_vmb` INT NULL,
  `delta_vma` INT NULL,
  `delta_vlb` INT NULL,
  `delta_vla` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `turn_and_break_threshold` INT NULL,
  `turn_and_break_duration` INT NULL,
  `accelerate_threshold` INT NULL,
  `accelerate_duration` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_functions_ignition`;
CREATE TABLE `sp_oigo_ar2g_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_functions_motor_disable`;
CREATE TABLE `sp_oigo_ar2g_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_functions_move_alarm`;
CREATE TABLE `sp_oigo_ar2g_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_functions_panic_button`;
CREATE TABLE `sp_oigo_ar2g_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_functions_speed`;
CREATE TABLE `sp_oigo_ar2g_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_functions_start_stop`;
CREATE TABLE `sp_oigo_ar2g_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `drive_motion_end_speed` INT NULL,
  `drive_motion_end_speed_debounce` INT NULL,
  `drive_motion_start_speed` INT NULL,
  `drive_motion_start_speed_debounce` INT NULL,
  `drive_motion_start_distance` INT NULL,
  `drive_motion_trigger` INT NULL,
  `drive_trip_trigger` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_functions_tracking`;
CREATE TABLE `sp_oigo_ar2g_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `send_interval_ignition_on` INT NULL,
  `distance` INT NULL,
  `discard_no_fix` INT NULL,
  `period_enable` INT NULL,
  `send_interval_ignition_off` INT NULL,
  `heading_change` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_services`;
CREATE TABLE `sp_oigo_ar2g_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_services_allowed`;
CREATE TABLE `sp_oigo_ar2g_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_ar2g_synchronization`;
CREATE TABLE `sp_oigo_ar2g_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_customer_plans`;
CREATE TABLE `sp_oigo_mg2g_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_digital_enabled_input_events`;
CREATE TABLE `sp_oigo_mg2g_digital_enabled_input_events` (
  `device_id` INT NULL,
  `category` VARCHAR(255) NULL,
  `source_name` VARCHAR(255) NULL,
  `input_number` INT NULL,
  `value` INT NULL,
  `given_name` VARCHAR(255) NULL,
  `active` INT NULL,
  `can_be_shut_down` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_functions_autoanswercall`;
CREATE TABLE `sp_oigo_mg2g_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_functions_call`;
CREATE TABLE `sp_oigo_mg2g_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_functions_crash_detection`;
CREATE TABLE `sp_oigo_mg2g_functions_crash_detection` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `sensitivity` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_functions_distance_meter`;
CREATE TABLE `sp_oigo_mg2g_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_functions_harsh_driving`;
CREATE TABLE `sp_oigo_mg2g_functions_harsh_driving` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `high_speed` INT NULL,
  `delta_vhb` INT NULL,
  `delta_vha` INT NULL,
  `medium_speed` INT NULL,
  `delta_vmb` INT NULL,
  `delta_vma` INT NULL,
  `delta_vlb` INT NULL,
  `delta_vla` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `turn_and_break_threshold` INT NULL,
  `turn_and_break_duration` INT NULL,
  `accelerate_threshold` INT NULL,
  `accelerate_duration` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_functions_ignition`;
CREATE TABLE `sp_oigo_mg2g_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_functions_motor_disable`;
CREATE TABLE `sp_oigo_mg2g_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_functions_move_alarm`;
CREATE TABLE `sp_oigo_mg2g_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_functions_panic_button`;
CREATE TABLE `sp_oigo_mg2g_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_functions_speed`;
CREATE TABLE `sp_oigo_mg2g_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_functions_start_stop`;
CREATE TABLE `sp_oigo_mg2g_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_functions_tracking`;
CREATE TABLE `sp_oigo_mg2g_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `send_interval_ignition_on` INT NULL,
  `distance` INT NULL,
  `discard_no_fix` INT NULL,
  `period_enable` INT NULL,
  `send_interval_ignition_off` INT NULL,
  `heading_change` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_services`;
CREATE TABLE `sp_oigo_mg2g_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_services_allowed`;
CREATE TABLE `sp_oigo_mg2g_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_oigo_mg2g_synchronization`;
CREATE TABLE `sp_oigo_mg2g_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_customer_plans`;
CREATE TABLE `sp_priberio_st300_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_digital_enabled_input_events`;
CREATE TABLE `sp_priberio_st300_digital_enabled_input_events` (
  `device_id` INT NULL,
  `category` VARCHAR(255) NULL,
  `source_name` VARCHAR(255) NULL,
  `input_number` INT NULL,
  `value` INT NULL,
  `given_name` VARCHAR(255) NULL,
  `active` INT NULL,
  `can_be_shut_down` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_functions_autoanswercall`;
CREATE TABLE `sp_priberio_st300_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_functions_call`;
CREATE TABLE `sp_priberio_st300_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_functions_crash_detection`;
CREATE TABLE `sp_priberio_st300_functions_crash_detection` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `m_sensor` INT NULL,
  `shock_delay` INT NULL,
  `motion_thres` VARCHAR(255) NULL,
  `shock_thres` VARCHAR(255) NULL,
  `coll_thres` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_functions_distance_meter`;
CREATE TABLE `sp_priberio_st300_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_functions_harsh_driving`;
CREATE TABLE `sp_priberio_st300_functions_harsh_driving` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `base_speed` INT NULL,
  `fast_accel` INT NULL,
  `harsh_brake` INT NULL,
  `sharp_turn` INT NULL,
  `over_speed` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_functions_ignition`;
CREATE TABLE `sp_priberio_st300_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_functions_motor_disable`;
CREATE TABLE `sp_priberio_st300_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_functions_move_alarm`;
CREATE TABLE `sp_priberio_st300_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_functions_panic_button`;
CREATE TABLE `sp_priberio_st300_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_functions_speed`;
CREATE TABLE `sp_priberio_st300_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `max_speed` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_functions_start_stop`;
CREATE TABLE `sp_priberio_st300_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_functions_tracking`;
CREATE TABLE `sp_priberio_st300_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `drive_rep_interval` INT NULL,
  `park_rep_interval` INT NULL,
  `emergency_rep_interval` INT NULL,
  `distance` INT NULL,
  `heading_change` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_services`;
CREATE TABLE `sp_priberio_st300_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_services_allowed`;
CREATE TABLE `sp_priberio_st300_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st300_synchronization`;
CREATE TABLE `sp_priberio_st300_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_customer_plans`;
CREATE TABLE `sp_priberio_st4340_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_digital_enabled_input_events`;
CREATE TABLE `sp_priberio_st4340_digital_enabled_input_events` (
  `device_id` INT NULL,
  `category` VARCHAR(255) NULL,
  `source_name` VARCHAR(255) NULL,
  `input_number` INT NULL,
  `value` INT NULL,
  `given_name` VARCHAR(255) NULL,
  `active` INT NULL,
  `can_be_shut_down` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_functions_autoanswercall`;
CREATE TABLE `sp_priberio_st4340_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_functions_call`;
CREATE TABLE `sp_priberio_st4340_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_functions_crash_detection`;
CREATE TABLE `sp_priberio_st4340_functions_crash_detection` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `m_sensor` INT NULL,
  `shock_delay` INT NULL,
  `motion_thres` VARCHAR(255) NULL,
  `shock_thres` VARCHAR(255) NULL,
  `coll_thres` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_functions_distance_meter`;
CREATE TABLE `sp_priberio_st4340_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_functions_harsh_driving`;
CREATE TABLE `sp_priberio_st4340_functions_harsh_driving` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `base_speed` INT NULL,
  `fast_accel` INT NULL,
  `harsh_brake` INT NULL,
  `sharp_turn` INT NULL,
  `over_speed` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_functions_ignition`;
CREATE TABLE `sp_priberio_st4340_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `ignition_mode` INT NULL,
  `ignition_off_delay` INT NULL,
  `ignition_on_delay` INT NULL,
  `vim_on_threshold` INT NULL,
  `vim_on_delay` INT NULL,
  `vim_on_percent` INT NULL,
  `vim_off_threshold` INT NULL,
  `vim_off_delay` INT NULL,
  `vim_off_percent` INT NULL,
  `viv_high` VARCHAR(255) NULL,
  `viv_low` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_functions_motor_disable`;
CREATE TABLE `sp_priberio_st4340_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_functions_move_alarm`;
CREATE TABLE `sp_priberio_st4340_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_functions_panic_button`;
CREATE TABLE `sp_priberio_st4340_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_functions_speed`;
CREATE TABLE `sp_priberio_st4340_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `max_speed` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_functions_start_stop`;
CREATE TABLE `sp_priberio_st4340_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_functions_tracking`;
CREATE TABLE `sp_priberio_st4340_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `drive_rep_interval` INT NULL,
  `park_rep_interval` INT NULL,
  `emergency_rep_interval` INT NULL,
  `distance` INT NULL,
  `heading_change` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_services`;
CREATE TABLE `sp_priberio_st4340_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_services_allowed`;
CREATE TABLE `sp_priberio_st4340_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4340_synchronization`;
CREATE TABLE `sp_priberio_st4340_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_customer_plans`;
CREATE TABLE `sp_priberio_st4500_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_digital_enabled_input_events`;
CREATE TABLE `sp_priberio_st4500_digital_enabled_input_events` (
  `device_id` INT NULL,
  `category` VARCHAR(255) NULL,
  `source_name` VARCHAR(255) NULL,
  `input_number` INT NULL,
  `value` INT NULL,
  `given_name` VARCHAR(255) NULL,
  `active` INT NULL,
  `can_be_shut_down` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_functions_autoanswercall`;
CREATE TABLE `sp_priberio_st4500_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_functions_call`;
CREATE TABLE `sp_priberio_st4500_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_functions_crash_detection`;
CREATE TABLE `sp_priberio_st4500_functions_crash_detection` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `m_sensor` INT NULL,
  `shock_delay` INT NULL,
  `motion_thres` VARCHAR(255) NULL,
  `shock_thres` VARCHAR(255) NULL,
  `coll_thres` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_functions_distance_meter`;
CREATE TABLE `sp_priberio_st4500_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_functions_harsh_driving`;
CREATE TABLE `sp_priberio_st4500_functions_harsh_driving` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `base_speed` INT NULL,
  `fast_accel` INT NULL,
  `harsh_brake` INT NULL,
  `sharp_turn` INT NULL,
  `over_speed` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_functions_ignition`;
CREATE TABLE `sp_priberio_st4500_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `ignition_mode` INT NULL,
  `ignition_off_delay` INT NULL,
  `ignition_on_delay` INT NULL,
  `vim_on_threshold` INT NULL,
  `vim_on_delay` INT NULL,
  `vim_on_percent` INT NULL,
  `vim_off_threshold` INT NULL,
  `vim_off_delay` INT NULL,
  `vim_off_percent` INT NULL,
  `viv_high` VARCHAR(255) NULL,
  `viv_low` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_functions_motor_disable`;
CREATE TABLE `sp_priberio_st4500_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_functions_move_alarm`;
CREATE TABLE `sp_priberio_st4500_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_functions_panic_button`;
CREATE TABLE `sp_priberio_st4500_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_functions_speed`;
CREATE TABLE `sp_priberio_st4500_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `max_speed` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_functions_start_stop`;
CREATE TABLE `sp_priberio_st4500_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_functions_tracking`;
CREATE TABLE `sp_priberio_st4500_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `drive_rep_interval` INT NULL,
  `park_rep_interval` INT NULL,
  `emergency_rep_interval` INT NULL,
  `distance` INT NULL,
  `heading_change` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_services`;
CREATE TABLE `sp_priberio_st4500_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_services_allowed`;
CREATE TABLE `sp_priberio_st4500_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4500_synchronization`;
CREATE TABLE `sp_priberio_st4500_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_customer_plans`;
CREATE TABLE `sp_priberio_st4940_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_digital_enabled_input_events`;
CREATE TABLE `sp_priberio_st4940_digital_enabled_input_events` (
  `device_id` INT NULL,
  `category` VARCHAR(255) NULL,
  `source_name` VARCHAR(255) NULL,
  `input_number` INT NULL,
  `value` INT NULL,
  `given_name` VARCHAR(255) NULL,
  `active` INT NULL,
  `can_be_shut_down` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_functions_autoanswercall`;
CREATE TABLE `sp_priberio_st4940_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_functions_call`;
CREATE TABLE `sp_priberio_st4940_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_functions_crash_detection`;
CREATE TABLE `sp_priberio_st4940_functions_crash_detection` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `m_sensor` INT NULL,
  `shock_delay` INT NULL,
  `motion_thres` VARCHAR(255) NULL,
  `shock_thres` VARCHAR(255) NULL,
  `coll_thres` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_functions_distance_meter`;
CREATE TABLE `sp_priberio_st4940_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_functions_harsh_driving`;
CREATE TABLE `sp_priberio_st4940_functions_harsh_driving` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `base_speed` INT NULL,
  `fast_accel` INT NULL,
  `harsh_brake` INT NULL,
  `sharp_turn` INT NULL,
  `over_speed` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_functions_ignition`;
CREATE TABLE `sp_priberio_st4940_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_functions_motor_disable`;
CREATE TABLE `sp_priberio_st4940_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_functions_move_alarm`;
CREATE TABLE `sp_priberio_st4940_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_functions_panic_button`;
CREATE TABLE `sp_priberio_st4940_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_functions_speed`;
CREATE TABLE `sp_priberio_st4940_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `max_speed` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_functions_start_stop`;
CREATE TABLE `sp_priberio_st4940_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_functions_tracking`;
CREATE TABLE `sp_priberio_st4940_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `drive_rep_interval` INT NULL,
  `park_rep_interval` INT NULL,
  `emergency_rep_interval` INT NULL,
  `distance` INT NULL,
  `heading_change` INT NULL,
  `emergency_alert_num` INT NULL,
  `magnet_alert` INT NULL,
  `vi_on_threshold` INT NULL,
  `vi_on_delay` INT NULL,
  `vi_on_percent` INT NULL,
  `vi_off_threshold` INT NULL,
  `vi_off_delay` INT NULL,
  `vi_off_percent` INT NULL,
  `deep_sleep` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_services`;
CREATE TABLE `sp_priberio_st4940_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_services_allowed`;
CREATE TABLE `sp_priberio_st4940_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4940_synchronization`;
CREATE TABLE `sp_priberio_st4940_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_customer_plans`;
CREATE TABLE `sp_priberio_st4950_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_digital_enabled_input_events`;
CREATE TABLE `sp_priberio_st4950_digital_enabled_input_events` (
  `device_id` INT NULL,
  `category` VARCHAR(255) NULL,
  `source_name` VARCHAR(255) NULL,
  `input_number` INT NULL,
  `value` INT NULL,
  `given_name` VARCHAR(255) NULL,
  `active` INT NULL,
  `can_be_shut_down` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_functions_autoanswercall`;
CREATE TABLE `sp_priberio_st4950_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_functions_call`;
CREATE TABLE `sp_priberio_st4950_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_functions_crash_detection`;
CREATE TABLE `sp_priberio_st4950_functions_crash_detection` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `m_sensor` INT NULL,
  `shock_delay` INT NULL,
  `motion_thres` VARCHAR(255) NULL,
  `shock_thres` VARCHAR(255) NULL,
  `coll_thres` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_functions_distance_meter`;
CREATE TABLE `sp_priberio_st4950_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_functions_harsh_driving`;
CREATE TABLE `sp_priberio_st4950_functions_harsh_driving` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `base_speed` INT NULL,
  `fast_accel` INT NULL,
  `harsh_brake` INT NULL,
  `sharp_turn` INT NULL,
  `over_speed` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_functions_ignition`;
CREATE TABLE `sp_priberio_st4950_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `ignition_mode` INT NULL,
  `ignition_off_delay` INT NULL,
  `ignition_on_delay` INT NULL,
  `vim_on_threshold` INT NULL,
  `vim_on_delay` INT NULL,
  `vim_on_percent` INT NULL,
  `vim_off_threshold` INT NULL,
  `vim_off_delay` INT NULL,
  `vim_off_percent` INT NULL,
  `viv_high` VARCHAR(255) NULL,
  `viv_low` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_functions_motor_disable`;
CREATE TABLE `sp_priberio_st4950_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_functions_move_alarm`;
CREATE TABLE `sp_priberio_st4950_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_functions_panic_button`;
CREATE TABLE `sp_priberio_st4950_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_functions_speed`;
CREATE TABLE `sp_priberio_st4950_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `max_speed` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_functions_start_stop`;
CREATE TABLE `sp_priberio_st4950_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_functions_tracking`;
CREATE TABLE `sp_priberio_st4950_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `park_tracking_interval` INT NULL,
  `drive_tracking_interval` INT NULL,
  `drive_angle` INT NULL,
  `drive_tracking_interval_while_dc_powered` INT NULL,
  `drive_angle_while_dc_powered` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_services`;
CREATE TABLE `sp_priberio_st4950_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_services_allowed`;
CREATE TABLE `sp_priberio_st4950_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_priberio_st4950_synchronization`;
CREATE TABLE `sp_priberio_st4950_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl200_customer_plans`;
CREATE TABLE `sp_queclink_gl200_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl200_functions_autoanswercall`;
CREATE TABLE `sp_queclink_gl200_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl200_functions_call`;
CREATE TABLE `sp_queclink_gl200_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl200_functions_distance_meter`;
CREATE TABLE `sp_queclink_gl200_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl200_functions_ignition`;
CREATE TABLE `sp_queclink_gl200_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl200_functions_motor_disable`;
CREATE TABLE `sp_queclink_gl200_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl200_functions_move_alarm`;
CREATE TABLE `sp_queclink_gl200_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl200_functions_panic_button`;
CREATE TABLE `sp_queclink_gl200_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl200_functions_speed`;
CREATE TABLE `sp_queclink_gl200_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl200_functions_start_stop`;
CREATE TABLE `sp_queclink_gl200_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl200_functions_tracking`;
CREATE TABLE `sp_queclink_gl200_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `check_interval` INT NULL,
  `send_interval` INT NULL,
  `ignition_check_interval` INT NULL,
  `ignition_send_interval` INT NULL,
  `discard_no_fix` INT NULL,
  `suspend_fri_on_rest` INT NULL,
  `report_non_movement` INT NULL,
  `report_movement` INT NULL,
  `change_fix_on_rest` INT NULL,
  `non_movement_duration` INT NULL,
  `movement_duration` INT NULL,
  `movement_threshold` INT NULL,
  `rest_fix_interval` INT NULL,
  `rest_send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl200_services`;
CREATE TABLE `sp_queclink_gl200_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl200_services_allowed`;
CREATE TABLE `sp_queclink_gl200_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl200_synchronization`;
CREATE TABLE `sp_queclink_gl200_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300_customer_plans`;
CREATE TABLE `sp_queclink_gl300_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300_firmware_current`;
CREATE TABLE `sp_queclink_gl300_firmware_current` (
  `device_id` INT NULL,
  `fw_version` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_version_current`;
CREATE TABLE `sp_queclink_gl300m_version_current` (
  `device_id` INT NULL,
  `device_type` VARCHAR(255) NULL,
  `protocol` VARCHAR(255) NULL,
  `hardware` VARCHAR(255) NULL,
  `firmware` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_version_current`;
CREATE TABLE `sp_queclink_gl320m_version_current` (
  `device_id` INT NULL,
  `device_type` VARCHAR(255) NULL,
  `protocol` VARCHAR(255) NULL,
  `hardware` VARCHAR(255) NULL,
  `firmware` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300_functions_autoanswercall`;
CREATE TABLE `sp_queclink_gl300_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300_functions_call`;
CREATE TABLE `sp_queclink_gl300_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300_functions_config`;
CREATE TABLE `sp_queclink_gl300_functions_config` (
  `device_id` INT NULL,
  `gtinf_interval` INT NULL,
  `append_fri_mask` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300_functions_distance_meter`;
CREATE TABLE `sp_queclink_gl300_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300_functions_ignition`;
CREATE TABLE `sp_queclink_gl300_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300_functions_motor_disable`;
CREATE TABLE `sp_queclink_gl300_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300_functions_move_alarm`;
CREATE TABLE `sp_queclink_gl300_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300_functions_panic_button`;
CREATE TABLE `sp_queclink_gl300_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300_functions_speed`;
CREATE TABLE `sp_queclink_gl300_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300_functions_start_stop`;
CREATE TABLE `sp_queclink_gl300_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300_functions_tracking`;
CREATE TABLE `sp_queclink_gl300_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `check_interval` INT NULL,
  `send_interval` INT NULL,
  `ignition_check_interval` INT NULL,
  `ignition_send_interval` INT NULL,
  `discard_no_fix` INT NULL,
  `suspend_fri_on_rest` INT NULL,
  `report_non_movement` INT NULL,
  `report_movement` INT NULL,
  `change_fix_on_rest` INT NULL,
  `non_movement_duration` INT NULL,
  `movement_duration` INT NULL,
  `movement_threshold` INT NULL,
  `rest_fix_interval` INT NULL,
  `rest_send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300_services`;
CREATE TABLE `sp_queclink_gl300_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300_services_allowed`;
CREATE TABLE `sp_queclink_gl300_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300_synchronization`;
CREATE TABLE `sp_queclink_gl300_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_current_profile`;
CREATE TABLE `sp_queclink_gl300m_current_profile` (
  `device_id` INT NULL,
  `profile_name` VARCHAR(255) NULL,
  `time_millis` BIGINT NULL,
  `time_text` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_customer_plans`;
CREATE TABLE `sp_queclink_gl300m_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_functions_autoanswercall`;
CREATE TABLE `sp_queclink_gl300m_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_functions_call`;
CREATE TABLE `sp_queclink_gl300m_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_functions_config`;
CREATE TABLE `sp_queclink_gl300m_functions_config` (
  `device_id` INT NULL,
  `gtinf_interval` INT NULL,
  `led_behavior` INT NULL,
  `fix_delay` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_functions_distance_meter`;
CREATE TABLE `sp_queclink_gl300m_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_functions_ignition`;
CREATE TABLE `sp_queclink_gl300m_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_functions_motor_disable`;
CREATE TABLE `sp_queclink_gl300m_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_functions_move_alarm`;
CREATE TABLE `sp_queclink_gl300m_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_functions_panic_button`;
CREATE TABLE `sp_queclink_gl300m_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_functions_speed`;
CREATE TABLE `sp_queclink_gl300m_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_functions_start_stop`;
CREATE TABLE `sp_queclink_gl300m_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_functions_tracking`;
CREATE TABLE `sp_queclink_gl300m_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `check_interval` INT NULL,
  `send_interval` INT NULL,
  `ignition_check_interval` INT NULL,
  `ignition_send_interval` INT NULL,
  `discard_no_fix` INT NULL,
  `suspend_fri_on_rest` INT NULL,
  `report_non_movement` INT NULL,
  `report_movement` INT NULL,
  `change_fix_on_rest` INT NULL,
  `non_movement_duration` INT NULL,
  `movement_duration` INT NULL,
  `movement_threshold` INT NULL,
  `rest_fix_interval` INT NULL,
  `rest_send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_services`;
CREATE TABLE `sp_queclink_gl300m_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_services_allowed`;
CREATE TABLE `sp_queclink_gl300m_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300m_synchronization`;
CREATE TABLE `sp_queclink_gl300m_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300w_current_profile`;
CREATE TABLE `sp_queclink_gl300w_current_profile` (
  `device_id` INT NULL,
  `profile_name` VARCHAR(255) NULL,
  `time_millis` BIGINT NULL,
  `time_text` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300w_customer_plans`;
CREATE TABLE `sp_queclink_gl300w_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300w_functions_autoanswercall`;
CREATE TABLE `sp_queclink_gl300w_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300w_functions_call`;
CREATE TABLE `sp_queclink_gl300w_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300w_functions_config`;
CREATE TABLE `sp_queclink_gl300w_functions_config` (
  `device_id` INT NULL,
  `gtinf_interval` INT NULL,
  `led_behavior` INT NULL,
  `fix_delay` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300w_functions_distance_meter`;
CREATE TABLE `sp_queclink_gl300w_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300w_functions_ignition`;
CREATE TABLE `sp_queclink_gl300w_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300w_functions_motor_disable`;
CREATE TABLE `sp_queclink_gl300w_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300w_functions_move_alarm`;
CREATE TABLE `sp_queclink_gl300w_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300w_functions_panic_button`;
CREATE TABLE `sp_queclink_gl300w_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300w_functions_speed`;
CREATE TABLE `sp_queclink_gl300w_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300w_functions_start_stop`;
CREATE TABLE `sp_queclink_gl300w_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300w_functions_tracking`;
CREATE TABLE `sp_queclink_gl300w_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `check_interval` INT NULL,
  `send_interval` INT NULL,
  `ignition_check_interval` INT NULL,
  `ignition_send_interval` INT NULL,
  `discard_no_fix` INT NULL,
  `suspend_fri_on_rest` INT NULL,
  `report_non_movement` INT NULL,
  `report_movement` INT NULL,
  `change_fix_on_rest` INT NULL,
  `non_movement_duration` INT NULL,
  `movement_duration` INT NULL,
  `movement_threshold` INT NULL,
  `rest_fix_interval` INT NULL,
  `rest_send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300w_services`;
CREATE TABLE `sp_queclink_gl300w_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300w_services_allowed`;
CREATE TABLE `sp_queclink_gl300w_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl300w_synchronization`;
CREATE TABLE `sp_queclink_gl300w_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_current_profile`;
CREATE TABLE `sp_queclink_gl320m_current_profile` (
  `device_id` INT NULL,
  `profile_name` VARCHAR(255) NULL,
  `time_millis` BIGINT NULL,
  `time_text` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_customer_plans`;
CREATE TABLE `sp_queclink_gl320m_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_functions_autoanswercall`;
CREATE TABLE `sp_queclink_gl320m_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_functions_call`;
CREATE TABLE `sp_queclink_gl320m_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_functions_config`;
CREATE TABLE `sp_queclink_gl320m_functions_config` (
  `device_id` INT NULL,
  `gtinf_interval` INT NULL,
  `led_behavior` INT NULL,
  `fix_delay` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_functions_distance_meter`;
CREATE TABLE `sp_queclink_gl320m_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_functions_ignition`;
CREATE TABLE `sp_queclink_gl320m_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_functions_motor_disable`;
CREATE TABLE `sp_queclink_gl320m_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_functions_move_alarm`;
CREATE TABLE `sp_queclink_gl320m_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_functions_panic_button`;
CREATE TABLE `sp_queclink_gl320m_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_functions_speed`;
CREATE TABLE `sp_queclink_gl320m_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_functions_start_stop`;
CREATE TABLE `sp_queclink_gl320m_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_functions_tracking`;
CREATE TABLE `sp_queclink_gl320m_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `check_interval` INT NULL,
  `send_interval` INT NULL,
  `ignition_check_interval` INT NULL,
  `ignition_send_interval` INT NULL,
  `discard_no_fix` INT NULL,
  `suspend_fri_on_rest` INT NULL,
  `report_non_movement` INT NULL,
  `report_movement` INT NULL,
  `change_fix_on_rest` INT NULL,
  `non_movement_duration` INT NULL,
  `movement_duration` INT NULL,
  `movement_threshold` INT NULL,
  `rest_fix_interval` INT NULL,
  `rest_send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_services`;
CREATE TABLE `sp_queclink_gl320m_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_services_allowed`;
CREATE TABLE `sp_queclink_gl320m_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl320m_synchronization`;
CREATE TABLE `sp_queclink_gl320m_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl500m_current_profile`;
CREATE TABLE `sp_queclink_gl500m_current_profile` (
  `device_id` INT NULL,
  `profile_name` VARCHAR(255) NULL,
  `time_millis` BIGINT NULL,
  `time_text` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl500m_customer_plans`;
CREATE TABLE `sp_queclink_gl500m_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl500m_functions_autoanswercall`;
CREATE TABLE `sp_queclink_gl500m_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl500m_functions_call`;
CREATE TABLE `sp_queclink_gl500m_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl500m_functions_config`;
CREATE TABLE `sp_queclink_gl500m_functions_config` (
  `device_id` INT NULL,
  `gtinf_interval` INT NULL,
  `led_behavior` INT NULL,
  `fix_delay` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl500m_functions_distance_meter`;
CREATE TABLE `sp_queclink_gl500m_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl500m_functions_ignition`;
CREATE TABLE `sp_queclink_gl500m_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl500m_functions_motor_disable`;
CREATE TABLE `sp_queclink_gl500m_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl500m_functions_move_alarm`;
CREATE TABLE `sp_queclink_gl500m_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl500m_functions_panic_button`;
CREATE TABLE `sp_queclink_gl500m_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl500m_functions_speed`;
CREATE TABLE `sp_queclink_gl500m_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl500m_functions_start_stop`;
CREATE TABLE `sp_queclink_gl500m_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl500m_functions_tracking`;
CREATE TABLE `sp_queclink_gl500m_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `check_interval` INT NULL,
  `send_interval` INT NULL,
  `ignition_check_interval` INT NULL,
  `ignition_send_interval` INT NULL,
  `discard_no_fix` INT NULL,
  `suspend_fri_on_rest` INT NULL,
  `report_non_movement` INT NULL,
  `report_movement` INT NULL,
  `change_fix_on_rest` INT NULL,
  `non_movement_duration` INT NULL,
  `movement_duration` INT NULL,
  `movement_threshold` INT NULL,
  `rest_fix_interval` INT NULL,
  `rest_send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl500m_services`;
CREATE TABLE `sp_queclink_gl500m_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl500m_services_allowed`;
CREATE TABLE `sp_queclink_gl500m_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl500m_synchronization`;
CREATE TABLE `sp_queclink_gl500m_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl50m_current_profile`;
CREATE TABLE `sp_queclink_gl50m_current_profile` (
  `device_id` INT NULL,
  `profile_name` VARCHAR(255) NULL,
  `time_millis` BIGINT NULL,
  `time_text` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl50m_customer_plans`;
CREATE TABLE `sp_queclink_gl50m_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl50m_functions_autoanswercall`;
CREATE TABLE `sp_queclink_gl50m_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl50m_functions_call`;
CREATE TABLE `sp_queclink_gl50m_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl50m_functions_config`;
CREATE TABLE `sp_queclink_gl50m_functions_config` (
  `device_id` INT NULL,
  `gtinf_interval` INT NULL,
  `led_behavior` INT NULL,
  `fix_delay` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl50m_functions_distance_meter`;
CREATE TABLE `sp_queclink_gl50m_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl50m_functions_ignition`;
CREATE TABLE `sp_queclink_gl50m_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl50m_functions_motor_disable`;
CREATE TABLE `sp_queclink_gl50m_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl50m_functions_move_alarm`;
CREATE TABLE `sp_queclink_gl50m_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl50m_functions_panic_button`;
CREATE TABLE `sp_queclink_gl50m_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl50m_functions_speed`;
CREATE TABLE `sp_queclink_gl50m_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl50m_functions_start_stop`;
CREATE TABLE `sp_queclink_gl50m_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl50m_functions_tracking`;
CREATE TABLE `sp_queclink_gl50m_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `check_interval` INT NULL,
  `send_interval` INT NULL,
  `ignition_check_interval` INT NULL,
  `ignition_send_interval` INT NULL,
  `discard_no_fix` INT NULL,
  `suspend_fri_on_rest` INT NULL,
  `report_non_movement` INT NULL,
  `report_movement` INT NULL,
  `change_fix_on_rest` INT NULL,
  `non_movement_duration` INT NULL,
  `movement_duration` INT NULL,
  `movement_threshold` INT NULL,
  `rest_fix_interval` INT NULL,
  `rest_send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl50m_services`;
CREATE TABLE `sp_queclink_gl50m_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl50m_services_allowed`;
CREATE TABLE `sp_queclink_gl50m_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gl50m_synchronization`;
CREATE TABLE `sp_queclink_gl50m_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gmt100_customer_plans`;
CREATE TABLE `sp_queclink_gmt100_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gmt100_functions_autoanswercall`;
CREATE TABLE `sp_queclink_gmt100_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gmt100_functions_call`;
CREATE TABLE `sp_queclink_gmt100_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gmt100_functions_distance_meter`;
CREATE TABLE `sp_queclink_gmt100_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gmt100_functions_ignition`;
CREATE TABLE `sp_queclink_gmt100_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gmt100_functions_motor_disable`;
CREATE TABLE `sp_queclink_gmt100_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gmt100_functions_move_alarm`;
CREATE TABLE `sp_queclink_gmt100_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gmt100_functions_panic_button`;
CREATE TABLE `sp_queclink_gmt100_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gmt100_functions_speed`;
CREATE TABLE `sp_queclink_gmt100_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gmt100_functions_start_stop`;
CREATE TABLE `sp_queclink_gmt100_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gmt100_functions_tracking`;
CREATE TABLE `sp_queclink_gmt100_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `send_interval` INT NULL,
  `mileage` INT NULL,
  `discard_no_fix` INT NULL,
  `period_enable` INT NULL,
  `IGF_report_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gmt100_services`;
CREATE TABLE `sp_queclink_gmt100_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gmt100_services_allowed`;
CREATE TABLE `sp_queclink_gmt100_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gmt100_synchronization`;
CREATE TABLE `sp_queclink_gmt100_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv300_customer_plans`;
CREATE TABLE `sp_queclink_gv300_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv300_functions_autoanswercall`;
CREATE TABLE `sp_queclink_gv300_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `stealthy_phone_number` INT NULL,
  `stealthy_microphone` INT NULL,
  `stealthy_speaker` INT NULL,
  `send_alarm_message` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv300_functions_call`;
CREATE TABLE `sp_queclink_gv300_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv300_functions_distance_meter`;
CREATE TABLE `sp_queclink_gv300_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv300_functions_harsh_driving`;
CREATE TABLE `sp_queclink_gv300_functions_harsh_driving` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `high_speed` INT NULL,
  `delta_vhb` INT NULL,
  `delta_vha` INT NULL,
  `medium_speed` INT NULL,
  `delta_vmb` INT NULL,
  `delta_vma` INT NULL,
  `delta_vlb` INT NULL,
  `delta_vla` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `turn_and_break_threshold` INT NULL,
  `turn_and_break_duration` INT NULL,
  `accelerate_threshold` INT NULL,
  `accelerate_duration` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv300_functions_ignition`;
CREATE TABLE `sp_queclink_gv300_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv300_functions_motor_disable`;
CREATE TABLE `sp_queclink_gv300_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv300_functions_move_alarm`;
CREATE TABLE `sp_queclink_gv300_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv300_functions_panic_button`;
CREATE TABLE `sp_queclink_gv300_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv300_functions_speed`;
CREATE TABLE `sp_queclink_gv300_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv300_functions_start_stop`;
CREATE TABLE `sp_queclink_gv300_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv300_functions_tracking`;
CREATE TABLE `sp_queclink_gv300_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `send_interval` INT NULL,
  `mileage` INT NULL,
  `discard_no_fix` INT NULL,
  `period_enable` INT NULL,
  `IGF_report_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv300_services`;
CREATE TABLE `sp_queclink_gv300_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv300_services_allowed`;
CREATE TABLE `sp_queclink_gv300_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv300_synchronization`;
CREATE TABLE `sp_queclink_gv300_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500_customer_plans`;
CREATE TABLE `sp_queclink_gv500_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500_functions_autoanswercall`;
CREATE TABLE `sp_queclink_gv500_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500_functions_call`;
CREATE TABLE `sp_queclink_gv500_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500_functions_crash_detection`;
CREATE TABLE `sp_queclink_gv500_functions_crash_detection` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `sensitivity` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500_functions_distance_meter`;
CREATE TABLE `sp_queclink_gv500_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500_functions_harsh_driving`;
CREATE TABLE `sp_queclink_gv500_functions_harsh_driving` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `high_speed` INT NULL,
  `delta_vhb` INT NULL,
  `delta_vha` INT NULL,
  `medium_speed` INT NULL,
  `delta_vmb` INT NULL,
  `delta_vma` INT NULL,
  `delta_vlb` INT NULL,
  `delta_vla` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `turn_and_break_threshold` INT NULL,
  `turn_and_break_duration` INT NULL,
  `accelerate_threshold` INT NULL,
  `accelerate_duration` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500_functions_ignition`;
CREATE TABLE `sp_queclink_gv500_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500_functions_motor_disable`;
CREATE TABLE `sp_queclink_gv500_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500_functions_move_alarm`;
CREATE TABLE `sp_queclink_gv500_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500_functions_panic_button`;
CREATE TABLE `sp_queclink_gv500_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500_functions_speed`;
CREATE TABLE `sp_queclink_gv500_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500_functions_start_stop`;
CREATE TABLE `sp_queclink_gv500_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500_functions_tracking`;
CREATE TABLE `sp_queclink_gv500_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `send_interval` INT NULL,
  `mileage` INT NULL,
  `discard_no_fix` INT NULL,
  `period_enable` INT NULL,
  `IGF_report_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500_services`;
CREATE TABLE `sp_queclink_gv500_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500_services_allowed`;
CREATE TABLE `sp_queclink_gv500_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500_synchronization`;
CREATE TABLE `sp_queclink_gv500_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_customer_plans`;
CREATE TABLE `sp_queclink_gv500m_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_functions_autoanswercall`;
CREATE TABLE `sp_queclink_gv500m_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_functions_call`;
CREATE TABLE `sp_queclink_gv500m_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_functions_config`;
CREATE TABLE `sp_queclink_gv500m_functions_config` (
  `device_id` INT NULL,
  `gtinf_interval` INT NULL,
  `ignition_by_motion` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_functions_crash_detection`;
CREATE TABLE `sp_queclink_gv500m_functions_crash_detection` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `sensitivity` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_functions_distance_meter`;
CREATE TABLE `sp_queclink_gv500m_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_functions_harsh_driving`;
CREATE TABLE `sp_queclink_gv500m_functions_harsh_driving` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `high_speed` INT NULL,
  `delta_vhb` INT NULL,
  `delta_vha` INT NULL,
  `medium_speed` INT NULL,
  `delta_vmb` INT NULL,
  `delta_vma` INT NULL,
  `delta_vlb` INT NULL,
  `delta_vla` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `turn_and_break_threshold` INT NULL,
  `turn_and_break_duration` INT NULL,
  `accelerate_threshold` INT NULL,
  `accelerate_duration` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_functions_ignition`;
CREATE TABLE `sp_queclink_gv500m_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_functions_motor_disable`;
CREATE TABLE `sp_queclink_gv500m_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_functions_move_alarm`;
CREATE TABLE `sp_queclink_gv500m_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_functions_panic_button`;
CREATE TABLE `sp_queclink_gv500m_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_functions_speed`;
CREATE TABLE `sp_queclink_gv500m_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_functions_start_stop`;
CREATE TABLE `sp_queclink_gv500m_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_functions_tracking`;
CREATE TABLE `sp_queclink_gv500m_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `current_mode` INT NULL,
  `send_interval` INT NULL,
  `mileage` INT NULL,
  `discard_no_fix` INT NULL,
  `period_enable` INT NULL,
  `IGF_report_interval` INT NULL,
  `corner_report` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_services`;
CREATE TABLE `sp_queclink_gv500m_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_services_allowed`;
CREATE TABLE `sp_queclink_gv500m_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv500m_synchronization`;
CREATE TABLE `sp_queclink_gv500m_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv55_customer_plans`;
CREATE TABLE `sp_queclink_gv55_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv55_functions_autoanswercall`;
CREATE TABLE `sp_queclink_gv55_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv55_functions_call`;
CREATE TABLE `sp_queclink_gv55_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv55_functions_crash_detection`;
CREATE TABLE `sp_queclink_gv55_functions_crash_detection` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `sensitivity` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv55_functions_distance_meter`;
CREATE TABLE `sp_queclink_gv55_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv55_functions_harsh_driving`;
CREATE TABLE `sp_queclink_gv55_functions_harsh_driving` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `high_speed` INT NULL,
  `delta_vhb` INT NULL,
  `delta_vha` INT NULL,
  `medium_speed` INT NULL,
  `delta_vmb` INT NULL,
  `delta_vma` INT NULL,
  `delta_vlb` INT NULL,
  `delta_vla` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `turn_and_break_threshold` INT NULL,
  `turn_and_break_duration` INT NULL,
  `accelerate_threshold` INT NULL,
  `accelerate_duration` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv55_functions_ignition`;
CREATE TABLE `sp_queclink_gv55_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv55_functions_motor_disable`;
CREATE TABLE `sp_queclink_gv55_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv55_functions_move_alarm`;
CREATE TABLE `sp_queclink_gv55_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv55_functions_panic_button`;
CREATE TABLE `sp_queclink_gv55_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv55_functions_speed`;
CREATE TABLE `sp_queclink_gv55_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv55_functions_start_stop`;
CREATE TABLE `sp_queclink_gv55_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv55_functions_tracking`;
CREATE TABLE `sp_queclink_gv55_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `send_interval` INT NULL,
  `mileage` INT NULL,
  `discard_no_fix` INT NULL,
  `period_enable` INT NULL,
  `IGF_report_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv55_services`;
CREATE TABLE `sp_queclink_gv55_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv55_services_allowed`;
CREATE TABLE `sp_queclink_gv55_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv55_synchronization`;
CREATE TABLE `sp_queclink_gv55_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_customer_plans`;
CREATE TABLE `sp_queclink_gv75m_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_functions_autoanswercall`;
CREATE TABLE `sp_queclink_gv75m_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_functions_call`;
CREATE TABLE `sp_queclink_gv75m_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_functions_config`;
CREATE TABLE `sp_queclink_gv75m_functions_config` (
  `device_id` INT NULL,
  `gtinf_interval` INT NULL,
  `ignition_by_motion` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_functions_crash_detection`;
CREATE TABLE `sp_queclink_gv75m_functions_crash_detection` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `sensitivity` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_functions_distance_meter`;
CREATE TABLE `sp_queclink_gv75m_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_functions_harsh_driving`;
CREATE TABLE `sp_queclink_gv75m_functions_harsh_driving` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `high_speed` INT NULL,
  `delta_vhb` INT NULL,
  `delta_vha` INT NULL,
  `medium_speed` INT NULL,
  `delta_vmb` INT NULL,
  `delta_vma` INT NULL,
  `delta_vlb` INT NULL,
  `delta_vla` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `turn_and_break_threshold` INT NULL,
  `turn_and_break_duration` INT NULL,
  `accelerate_threshold` INT NULL,
  `accelerate_duration` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_functions_ignition`;
CREATE TABLE `sp_queclink_gv75m_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_functions_motor_disable`;
CREATE TABLE `sp_queclink_gv75m_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_functions_move_alarm`;
CREATE TABLE `sp_queclink_gv75m_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_functions_panic_button`;
CREATE TABLE `sp_queclink_gv75m_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_functions_speed`;
CREATE TABLE `sp_queclink_gv75m_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_functions_start_stop`;
CREATE TABLE `sp_queclink_gv75m_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_functions_tracking`;
CREATE TABLE `sp_queclink_gv75m_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `current_mode` INT NULL,
  `send_interval` INT NULL,
  `mileage` INT NULL,
  `discard_no_fix` INT NULL,
  `period_enable` INT NULL,
  `IGF_report_interval` INT NULL,
  `status` INT NULL,
  `corner_report` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_services`;
CREATE TABLE `sp_queclink_gv75m_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_services_allowed`;
CREATE TABLE `sp_queclink_gv75m_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75m_synchronization`;
CREATE TABLE `sp_queclink_gv75m_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_customer_plans`;
CREATE TABLE `sp_queclink_gv75w_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_functions_autoanswercall`;
CREATE TABLE `sp_queclink_gv75w_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_functions_call`;
CREATE TABLE `sp_queclink_gv75w_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_functions_config`;
CREATE TABLE `sp_queclink_gv75w_functions_config` (
  `device_id` INT NULL,
  `gtinf_interval` INT NULL,
  `ignition_by_motion` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_functions_crash_detection`;
CREATE TABLE `sp_queclink_gv75w_functions_crash_detection` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `sensitivity` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_functions_distance_meter`;
CREATE TABLE `sp_queclink_gv75w_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_functions_harsh_driving`;
CREATE TABLE `sp_queclink_gv75w_functions_harsh_driving` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `high_speed` INT NULL,
  `delta_vhb` INT NULL,
  `delta_vha` INT NULL,
  `medium_speed` INT NULL,
  `delta_vmb` INT NULL,
  `delta_vma` INT NULL,
  `delta_vlb` INT NULL,
  `delta_vla` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `turn_and_break_threshold` INT NULL,
  `turn_and_break_duration` INT NULL,
  `accelerate_threshold` INT NULL,
  `accelerate_duration` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_functions_ignition`;
CREATE TABLE `sp_queclink_gv75w_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_functions_motor_disable`;
CREATE TABLE `sp_queclink_gv75w_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_functions_move_alarm`;
CREATE TABLE `sp_queclink_gv75w_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_functions_panic_button`;
CREATE TABLE `sp_queclink_gv75w_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_functions_speed`;
CREATE TABLE `sp_queclink_gv75w_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_functions_start_stop`;
CREATE TABLE `sp_queclink_gv75w_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `time_to_stop` INT NULL,
  `time_to_start` INT NULL,
  `start_speed` INT NULL,
  `long_stop_enabled` INT NULL,
  `long_stop_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_functions_tracking`;
CREATE TABLE `sp_queclink_gv75w_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `current_mode` INT NULL,
  `send_interval` INT NULL,
  `mileage` INT NULL,
  `discard_no_fix` INT NULL,
  `period_enable` INT NULL,
  `IGF_report_interval` INT NULL,
  `status` INT NULL,
  `corner_report` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_services`;
CREATE TABLE `sp_queclink_gv75w_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_services_allowed`;
CREATE TABLE `sp_queclink_gv75w_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_queclink_gv75w_synchronization`;
CREATE TABLE `sp_queclink_gv75w_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_customer_plans`;
CREATE TABLE `sp_renvozo_fm1120_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_digital_enabled_input_events`;
CREATE TABLE `sp_renvozo_fm1120_digital_enabled_input_events` (
  `device_id` INT NULL,
  `category` VARCHAR(255) NULL,
  `source_name` VARCHAR(255) NULL,
  `input_number` INT NULL,
  `value` INT NULL,
  `given_name` VARCHAR(255) NULL,
  `active` INT NULL,
  `can_be_shut_down` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_functions_autoanswercall`;
CREATE TABLE `sp_renvozo_fm1120_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_functions_call`;
CREATE TABLE `sp_renvozo_fm1120_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_functions_crash_detection`;
CREATE TABLE `sp_renvozo_fm1120_functions_crash_detection` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `sensitivity` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_functions_distance_meter`;
CREATE TABLE `sp_renvozo_fm1120_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_functions_harsh_driving`;
CREATE TABLE `sp_renvozo_fm1120_functions_harsh_driving` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `high_speed` INT NULL,
  `delta_vhb` INT NULL,
  `delta_vha` INT NULL,
  `medium_speed` INT NULL,
  `delta_vmb` INT NULL,
  `delta_vma` INT NULL,
  `delta_vlb` INT NULL,
  `delta_vla` INT NULL,
  `output_id` INT NULL,
  `output_status` INT NULL,
  `duration` INT NULL,
  `toggle_times` INT NULL,
  `turn_and_break_threshold` INT NULL,
  `turn_and_break_duration` INT NULL,
  `accelerate_threshold` INT NULL,
  `accelerate_duration` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_functions_ignition`;
CREATE TABLE `sp_renvozo_fm1120_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_functions_motor_disable`;
CREATE TABLE `sp_renvozo_fm1120_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_functions_move_alarm`;
CREATE TABLE `sp_renvozo_fm1120_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_functions_panic_button`;
CREATE TABLE `sp_renvozo_fm1120_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_functions_speed`;
CREATE TABLE `sp_renvozo_fm1120_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `current_mode` INT NULL,
  `min_speed` INT NULL,
  `max_speed` INT NULL,
  `validity` INT NULL,
  `send_interval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_functions_start_stop`;
CREATE TABLE `sp_renvozo_fm1120_functions_start_stop` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `current_mode` INT NULL,
  `drive_motion_end_speed` INT NULL,
  `drive_motion_end_speed_debounce` INT NULL,
  `drive_motion_start_speed` INT NULL,
  `drive_motion_start_speed_debounce` INT NULL,
  `drive_motion_start_distance` INT NULL,
  `drive_motion_trigger` INT NULL,
  `drive_trip_trigger` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_functions_tracking`;
CREATE TABLE `sp_renvozo_fm1120_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `moving_min_period` INT NULL,
  `moving_min_distance` INT NULL,
  `moving_min_angle` INT NULL,
  `moving_min_speed` INT NULL,
  `moving_min_speed_source` INT NULL,
  `moving_min_saved_records` INT NULL,
  `moving_send_period` INT NULL,
  `stop_min_period` INT NULL,
  `stop_min_saved_records` INT NULL,
  `stop_send_period` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_services`;
CREATE TABLE `sp_renvozo_fm1120_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_services_allowed`;
CREATE TABLE `sp_renvozo_fm1120_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_renvozo_fm1120_synchronization`;
CREATE TABLE `sp_renvozo_fm1120_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_sanav_mu201_customer_plans`;
CREATE TABLE `sp_sanav_mu201_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_sanav_mu201_functions_autoanswercall`;
CREATE TABLE `sp_sanav_mu201_functions_autoanswercall` (
  `device_id` INT NULL,
  `mode` INT NULL,
  `phones` VARCHAR(255) NULL,
  `status` VARCHAR(255) NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_sanav_mu201_functions_speed`;
CREATE TABLE `sp_sanav_mu201_functions_speed` (
  `device_id` INT NULL,
  `enabled` TINYINT(1) NULL,
  `speed` INT NULL,
  `detection_times` INT NULL,
  `time_interval` INT NULL,
  `status` VARCHAR(255) NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_sanav_mu201_functions_tracking`;
CREATE TABLE `sp_sanav_mu201_functions_tracking` (
  `device_id` INT NULL,
  `enabled` TINYINT(1) NULL,
  `mode` VARCHAR(255) NULL,
  `time_interval` INT NULL,
  `distance` INT NULL,
  `stationary_count` INT NULL,
  `status` VARCHAR(255) NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8750plus_customer_plans`;
CREATE TABLE `sp_skypatrol_tt8750plus_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8750plus_functions_autoanswercall`;
CREATE TABLE `sp_skypatrol_tt8750plus_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8750plus_functions_call`;
CREATE TABLE `sp_skypatrol_tt8750plus_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8750plus_functions_distance_meter`;
CREATE TABLE `sp_skypatrol_tt8750plus_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8750plus_functions_idle_time`;
CREATE TABLE `sp_skypatrol_tt8750plus_functions_idle_time` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `idle_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8750plus_functions_ignition`;
CREATE TABLE `sp_skypatrol_tt8750plus_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8750plus_functions_motor_disable`;
CREATE TABLE `sp_skypatrol_tt8750plus_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8750plus_functions_move_alarm`;
CREATE TABLE `sp_skypatrol_tt8750plus_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8750plus_functions_panic_button`;
CREATE TABLE `sp_skypatrol_tt8750plus_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8750plus_functions_speed`;
CREATE TABLE `sp_skypatrol_tt8750plus_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `speed` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8750plus_functions_tracking`;
CREATE TABLE `sp_skypatrol_tt8750plus_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `ignitionONInterval` INT NULL,
  `ignitionOFFInterval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8750plus_services`;
CREATE TABLE `sp_skypatrol_tt8750plus_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8750plus_services_allowed`;
CREATE TABLE `sp_skypatrol_tt8750plus_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8750plus_synchronization`;
CREATE TABLE `sp_skypatrol_tt8750plus_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8850_customer_plans`;
CREATE TABLE `sp_skypatrol_tt8850_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8850_functions_speed`;
CREATE TABLE `sp_skypatrol_tt8850_functions_speed` (
  `device_id` INT NULL,
  `enabled` TINYINT(1) NULL,
  `speed` INT NULL,
  `duration` INT NULL,
  `send_interval` INT NULL,
  `status` VARCHAR(255) NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL,
  `speed_to_show` INT NULL,
  `units_to_show` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt8850_functions_tracking`;
CREATE TABLE `sp_skypatrol_tt8850_functions_tracking` (
  `device_id` INT NULL,
  `enabled` TINYINT(1) NULL,
  `mode` VARCHAR(255) NULL,
  `checkInterval` INT NULL,
  `sendInterval` INT NULL,
  `restCheckInterval` INT NULL,
  `restSendInterval` INT NULL,
  `distance` INT NULL,
  `discard_no_fix` TINYINT(1) NULL,
  `movementDuration` INT NULL,
  `nonMovementDuration` INT NULL,
  `movementThreshold` INT NULL,
  `reportMovement` TINYINT(1) NULL,
  `reportNonMovement` TINYINT(1) NULL,
  `changeFixSendIntervalsOnRest` TINYINT(1) NULL,
  `disableFRIOnRest` TINYINT(1) NULL,
  `status` VARCHAR(255) NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt9500_customer_plans`;
CREATE TABLE `sp_skypatrol_tt9500_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `operatorId` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt9500_functions_autoanswercall`;
CREATE TABLE `sp_skypatrol_tt9500_functions_autoanswercall` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phones` VARCHAR(255) NULL,
  `rings` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt9500_functions_call`;
CREATE TABLE `sp_skypatrol_tt9500_functions_call` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `phone_to_call` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt9500_functions_distance_meter`;
CREATE TABLE `sp_skypatrol_tt9500_functions_distance_meter` (
  `idDevice` INT NULL,
  `total_distance` INT NULL,
  `last_read` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt9500_functions_idle_time`;
CREATE TABLE `sp_skypatrol_tt9500_functions_idle_time` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `idle_time` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt9500_functions_ignition`;
CREATE TABLE `sp_skypatrol_tt9500_functions_ignition` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt9500_functions_motor_disable`;
CREATE TABLE `sp_skypatrol_tt9500_functions_motor_disable` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt9500_functions_move_alarm`;
CREATE TABLE `sp_skypatrol_tt9500_functions_move_alarm` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `enabled` INT NULL,
  `distance` INT NULL,
  `on_alarm_action` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt9500_functions_panic_button`;
CREATE TABLE `sp_skypatrol_tt9500_functions_panic_button` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idDevice` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt9500_functions_speed`;
CREATE TABLE `sp_skypatrol_tt9500_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `speed` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt9500_functions_tracking`;
CREATE TABLE `sp_skypatrol_tt9500_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `ignitionONInterval` INT NULL,
  `ignitionOFFInterval` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt9500_services`;
CREATE TABLE `sp_skypatrol_tt9500_services` (
  `description` TEXT NULL,
  `id` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt9500_services_allowed`;
CREATE TABLE `sp_skypatrol_tt9500_services_allowed` (
  `service_id` INT NULL,
  `device_id` INT NULL,
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_skypatrol_tt9500_synchronization`;
CREATE TABLE `sp_skypatrol_tt9500_synchronization` (
  `device_id` INT NULL,
  `last_zone_sync` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_zoombak100_101_functions_lowbatt`;
CREATE TABLE `sp_zoombak100_101_functions_lowbatt` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_zoombak100_101_functions_poweroff`;
CREATE TABLE `sp_zoombak100_101_functions_poweroff` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_zoombak100_101_functions_speed`;
CREATE TABLE `sp_zoombak100_101_functions_speed` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `speed` INT NULL,
  `days` INT NULL,
  `alltime` INT NULL,
  `overnight` INT NULL,
  `starttime` VARCHAR(255) NULL,
  `endtime` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_zoombak100_101_functions_tracking`;
CREATE TABLE `sp_zoombak100_101_functions_tracking` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `enabled` INT NULL,
  `mintime` INT NULL,
  `distance` INT NULL,
  `days` INT NULL,
  `alltime` INT NULL,
  `overnight` INT NULL,
  `starttime` VARCHAR(255) NULL,
  `endtime` VARCHAR(255) NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_zoombak100_101_interval_config`;
CREATE TABLE `sp_zoombak100_101_interval_config` (
  `id` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `iddevice` INT NULL,
  `keepalive_interval` INT NULL,
  `gps_interval` INT NULL,
  `gps_interval_when_covered` INT NULL,
  `configuration_name` TEXT NULL,
  `status` INT NULL,
  `idlasttransaction` INT NULL,
  `sendtime` INT NULL,
  `receivetime` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `sp_zoombak100_customer_plans`;
CREATE TABLE `sp_zoombak100_customer_plans` (
  `id` INT NULL,
  `include_reports` TINYINT(1) NULL,
  `messages_per_month` INT NULL,
  `operatorId` INT NULL,
  `sms_distributor_id` INT NULL,
  `sms_wake_up` TINYINT(1) NULL,
  `unlimited_messages` TINYINT(1) NULL
) ENGINE=InnoDB;

-- ---------------------------------------------------------------- seed rows
-- Only reference rows the code reads but never writes and that the jobs need
-- (bulk device loaders in src/main/java/caltavo/*Load*FromFile.java, admin login).

-- Device models. Ids are the ones the code uses (MODEL_ID / modelId literals, loaders);
-- GMT100 = 11 is from dorvolix/GMT100AdminMethods.java, Zoombak = 1 is a free id.
-- Each model points at its own distribution group (same id).
INSERT INTO `models` (`idModel`, `model`, `current_distribution_group`) VALUES
  (1, 'Zoombak', 1),
  (3, 'EnforaMTGu', 3),
  (4, 'TT8850', 4),
  (5, 'TT8750PLUS', 5),
  (6, 'TT9500', 6),
  (7, 'MU201', 7),
  (8, 'GV55', 8),
  (9, 'GV300', 9),
  (10, 'GL200', 10),
  (11, 'GMT100', 11),
  (12, 'GV500', 12),
  (13, 'SMARTONE', 13),
  (14, 'GL300', 14),
  (15, 'GL300W', 15),
  (17, 'ST300', 17),
  (18, 'AT', 18),
  (19, 'AR2G', 19),
  (20, 'FM1120', 20),
  (21, 'AT3G', 21),
  (22, 'GV75W', 22),
  (23, 'GL300M', 23),
  (24, 'ST4340', 24),
  (25, 'GV500M', 25),
  (26, 'GV75M', 26),
  (27, 'ST4940', 27),
  (28, 'ST4500', 28),
  (29, 'ST4950', 29),
  (30, 'GL50M', 30),
  (31, 'GL500M', 31),
  (32, 'GL320M', 32);

-- One distribution group per model; results DB of every group on this server.
INSERT INTO `admin_devices_distribution_groups` (`id`, `model_id`, `group_name`, `resultsdb_url`, `resultsdb_user`, `resultsdb_password`) VALUES
  (1, 1, 'Zoombak group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (3, 3, 'EnforaMTGu group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (4, 4, 'TT8850 group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (5, 5, 'TT8750PLUS group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (6, 6, 'TT9500 group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (7, 7, 'MU201 group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (8, 8, 'GV55 group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (9, 9, 'GV300 group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (10, 10, 'GL200 group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (11, 11, 'GMT100 group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (12, 12, 'GV500 group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (13, 13, 'SMARTONE group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (14, 14, 'GL300 group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (15, 15, 'GL300W group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (17, 17, 'ST300 group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (18, 18, 'AT group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (19, 19, 'AR2G group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (20, 20, 'FM1120 group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (21, 21, 'AT3G group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (22, 22, 'GV75W group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (23, 23, 'GL300M group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (24, 24, 'ST4340 group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (25, 25, 'GV500M group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (26, 26, 'GV75M group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (27, 27, 'ST4940 group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (28, 28, 'ST4500 group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (29, 29, 'ST4950 group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (30, 30, 'GL50M group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (31, 31, 'GL500M group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD'),
  (32, 32, 'GL320M group', 'jdbc:mysql://127.0.0.1/results', 'DB_USER', 'DB_PASSWORD');

-- Service statuses 1..13 as named in lorvonix/DevicesAccount.java and the status comments of
-- ClientsAndDevicesAdminDBController (2 = active, 3-5 suspended, 6-8 cancelled, 11-13 terminated).
-- status_type: the code compares it with 'active' and 'suspended'.
INSERT INTO `admin_service_status_options` (`id`, `lang_key`, `name`, `status_type`) VALUES
  (1, 'service_status_pre_activated', 'Pre-activated', 'pre_active'),
  (2, 'service_status_active_paid', 'Active (paid)', 'active'),
  (3, 'service_status_suspended_by_customer', 'Suspended by customer', 'suspended'),
  (4, 'service_status_suspended_non_payment', 'Suspended for non-payment', 'suspended'),
  (5, 'service_status_suspended_other_reason', 'Suspended for other reason', 'suspended'),
  (6, 'service_status_cancelled_by_customer', 'Cancelled by customer', 'cancelled'),
  (7, 'service_status_cancelled_non_payment', 'Cancelled for non-payment', 'cancelled'),
  (8, 'service_status_cancelled_other_reason', 'Cancelled for other reason', 'cancelled'),
  (9, 'service_status_free_demo', 'Free demo', 'active'),
  (10, 'service_status_in_house_courtesy', 'In house / courtesy', 'active'),
  (11, 'service_status_terminated_by_customer', 'Terminated by customer', 'terminated'),
  (12, 'service_status_terminated_non_payment', 'Terminated for non-payment', 'terminated'),
  (13, 'service_status_terminated_other_reason', 'Terminated for other reason', 'terminated');

-- Countries: the code singles out country ids 1 and 5 (getBillingForUnpaidBills,
-- UnpaidBillsReport, support cases); 1 is Colombia (COMassiveMail, COP prices), 5 Mexico.
INSERT INTO `admin_countries` (`countryId`, `name`, `centerLat`, `centerLon`, `zoomLevel`, `defaultTimeZone`, `countryCode`, `languageCode`) VALUES
  (1, 'Colombia', 4.5709, -74.2973, 6, 'America/Bogota', 'CO', 'es'),
  (5, 'Mexico', 23.6345, -102.5528, 5, 'America/Mexico_City', 'MX', 'es'),
  (2, 'United States', 39.8283, -98.5795, 4, 'America/New_York', 'US', 'en');

-- One mobile operator per country.
INSERT INTO `mobile_operators` (`operatorId`, `ubiknos_countryId`, `MCC`, `MNC`, `name`) VALUES
  (1, 1, 732, 101, 'Claro Colombia'),
  (2, 5, 334, 20, 'Telcel Mexico');

-- One domain, with its countries and operators.
INSERT INTO `admin_domains` (`domainId`, `domainName`, `description`) VALUES
  (1, 'geotrack.example', 'Default domain');

INSERT INTO `admin_domains_countries` (`domainId`, `countryId`) VALUES
  (1, 1),
  (1, 5),
  (1, 2);

INSERT INTO `admin_domains_operators` (`domainId`, `operatorId`) VALUES
  (1, 1),
  (1, 2);

-- Admin users. Login 'admin' / password 'admin': authenticateAdminUser compares
-- psw=AES_ENCRYPT(password, '<ADMIN_PASSWORD_ENCRYPTION_KEY>'), the key literal in the code.
-- 2 and 5 are the admin users the MEX and COL/USA loaders read with getAdminUser (no password).
INSERT INTO `admin_users` (`idLogin`, `login`, `name`, `lastname`, `email`, `enabled_tickets`, `psw`) VALUES
  (1, 'admin', 'Admin', 'User', 'admin@geotrack.example', 1, AES_ENCRYPT('admin', '<ADMIN_PASSWORD_ENCRYPTION_KEY>')),
  (2, 'loader_mex', 'Loader', 'MEX', NULL, 0, NULL),
  (5, 'loader_usa', 'Loader', 'USA', NULL, 0, NULL);

-- 'admin' may work on domain 1 (all privileges except the view/edit-only-my-customers limits).
INSERT INTO `admin_domains_users` (`admin_user_id`, `domainId`, `edit_device_enabled_status`, `add_new_device`, `add_new_customer`, `edit_customer_basic_info`, `edit_device_comm_parameters`, `edit_device_basic_parameters`, `view_only_my_customers`, `edit_only_my_customers`, `edit_device_plan`, `get_passwords`, `move_device`, `reports_installers`, `financial_reports`, `billing_info`, `edit_service`, `suspend_service`, `change_device`, `release_device`, `cancel_service`, `engineer_access`) VALUES
  (1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);

-- Customers the loaders put devices under (1 = COL, 67 = MEX, 134 = USA).
INSERT INTO `clients` (`clientId`, `name`, `lastname`, `alias`, `country`, `timeZone`, `domainId`, `customerOwnerUser`, `is_master`, `clientType`, `active`) VALUES
  (1, 'COL', 'Stock', 'COL stock', 1, 'America/Bogota', 1, 1, 1, 1, 1),
  (67, 'MEX', 'Stock', 'MEX stock', 5, 'America/Mexico_City', 1, 1, 1, 1, 1),
  (134, 'USA', 'Stock', 'USA stock', 2, 'America/New_York', 1, 1, 1, 1, 1);

-- Their main tree groups (parent_id = -1), read by getClientMainGroup.
INSERT INTO `admin_clients_groups` (`element_id`, `parent_id`, `type`, `client_id`, `name`, `device_id`) VALUES
  (1, -1, 'group', 1, 'COL stock', 0),
  (2, -1, 'group', 67, 'MEX stock', 0),
  (3, -1, 'group', 134, 'USA stock', 0);

-- Customer plans the loaders assign (planId per loader; plan 42 and 44 are each used for two models).
INSERT INTO `admin_customer_plans` (`id`, `model_id`, `name`) VALUES
  (30, 8, 'GV55 plan 30'),
  (32, 8, 'GV55 plan 32'),
  (33, 9, 'GV300 plan 33'),
  (39, 17, 'ST300 plan 39'),
  (40, 19, 'AR2G plan 40 SILVER'),
  (42, 15, 'GL300W plan 42'),
  (42, 20, 'FM1120 plan 42'),
  (43, 15, 'GL300W plan 43'),
  (44, 18, 'AT plan 44'),
  (44, 22, 'GV75W plan 44'),
  (48, 22, 'GV75W plan 48'),
  (50, 23, 'GL300M plan 50'),
  (55, 28, 'ST4500 plan 55'),
  (59, 32, 'GL320M plan 59');

INSERT INTO `admin_domains_customerplans` (`domainid`, `customer_plan`) VALUES
  (1, 30),
  (1, 32),
  (1, 33),
  (1, 39),
  (1, 40),
  (1, 42),
  (1, 43),
  (1, 44),
  (1, 48),
  (1, 50),
  (1, 55),
  (1, 59);

INSERT INTO `sp_queclink_gv55_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES
  (30, 1, 1),
  (32, 1, 2);

INSERT INTO `sp_queclink_gv300_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES
  (33, 1, 2);

INSERT INTO `sp_queclink_gl300w_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES
  (42, 1, NULL),
  (43, 1, 2);

INSERT INTO `sp_priberio_st300_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES
  (39, 1, 2);

INSERT INTO `sp_micron_at_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES
  (44, 1, NULL);

INSERT INTO `sp_oigo_ar2g_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES
  (40, 1, 2);

INSERT INTO `sp_renvozo_fm1120_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES
  (42, 1, 2);

INSERT INTO `sp_queclink_gv75w_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES
  (44, 1, 2),
  (48, 1, NULL);

INSERT INTO `sp_queclink_gl300m_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES
  (50, 1, NULL);

INSERT INTO `sp_priberio_st4500_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES
  (55, 1, NULL);

INSERT INTO `sp_queclink_gl320m_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES
  (59, 1, NULL);

-- One plan (id 100 + model id; MG2G, kept under AR2G's model 19, 119) for each model that no loader assigns a plan to,
-- with the Telcel operator.
INSERT INTO `admin_customer_plans` (`id`, `model_id`, `name`) VALUES
  (101, 1, 'Zoombak plan 101'),
  (103, 3, 'EnforaMTGu plan 103'),
  (104, 4, 'TT8850 plan 104'),
  (105, 5, 'TT8750PLUS plan 105'),
  (106, 6, 'TT9500 plan 106'),
  (107, 7, 'MU201 plan 107'),
  (110, 10, 'GL200 plan 110'),
  (111, 11, 'GMT100 plan 111'),
  (112, 12, 'GV500 plan 112'),
  (113, 13, 'SMARTONE plan 113'),
  (114, 14, 'GL300 plan 114'),
  (121, 21, 'AT3G plan 121'),
  (124, 24, 'ST4340 plan 124'),
  (125, 25, 'GV500M plan 125'),
  (126, 26, 'GV75M plan 126'),
  (127, 27, 'ST4940 plan 127'),
  (129, 29, 'ST4950 plan 129'),
  (130, 30, 'GL50M plan 130'),
  (131, 31, 'GL500M plan 131'),
  (119, 19, 'MG2G plan 119');

INSERT INTO `admin_domains_customerplans` (`domainid`, `customer_plan`) VALUES
  (1, 101),
  (1, 103),
  (1, 104),
  (1, 105),
  (1, 106),
  (1, 107),
  (1, 110),
  (1, 111),
  (1, 112),
  (1, 113),
  (1, 114),
  (1, 121),
  (1, 124),
  (1, 125),
  (1, 126),
  (1, 127),
  (1, 129),
  (1, 130),
  (1, 131),
  (1, 119);

INSERT INTO `sp_zoombak100_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (101, 1, 2);

INSERT INTO `sp_enfora_mtg_micro_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (103, 1, 2);

INSERT INTO `sp_skypatrol_tt8850_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (104, 1, 2);

INSERT INTO `sp_skypatrol_tt8750plus_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (105, 1, 2);

INSERT INTO `sp_skypatrol_tt9500_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (106, 1, 2);

INSERT INTO `sp_sanav_mu201_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (107, 1, 2);

INSERT INTO `sp_queclink_gl200_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (110, 1, 2);

INSERT INTO `sp_queclink_gmt100_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (111, 1, 2);

INSERT INTO `sp_queclink_gv500_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (112, 1, 2);

INSERT INTO `sp_globalstar_smartone_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (113, 1, 2);

INSERT INTO `sp_queclink_gl300_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (114, 1, 2);

INSERT INTO `sp_micron_at3g_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (121, 1, 2);

INSERT INTO `sp_priberio_st4340_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (124, 1, 2);

INSERT INTO `sp_queclink_gv500m_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (125, 1, 2);

INSERT INTO `sp_queclink_gv75m_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (126, 1, 2);

INSERT INTO `sp_priberio_st4940_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (127, 1, 2);

INSERT INTO `sp_priberio_st4950_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (129, 1, 2);

INSERT INTO `sp_queclink_gl50m_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (130, 1, 2);

INSERT INTO `sp_queclink_gl500m_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (131, 1, 2);

INSERT INTO `sp_oigo_mg2g_customer_plans` (`id`, `include_reports`, `operatorId`) VALUES (119, 1, 2);

-- The services catalogue of every model that has one; remote cut-off is service 11 (the loaders add it by that id).
INSERT INTO `sp_enfora_mtg_micro_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_globalstar_smartone_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_micron_at3g_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_micron_at_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_oigo_ar2g_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_oigo_mg2g_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_priberio_st300_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_priberio_st4340_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_priberio_st4500_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_priberio_st4940_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_priberio_st4950_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_queclink_gl200_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_queclink_gl300_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_queclink_gl300m_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_queclink_gl300w_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_queclink_gl320m_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_queclink_gl500m_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_queclink_gl50m_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_queclink_gmt100_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_queclink_gv300_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_queclink_gv500_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_queclink_gv500m_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_queclink_gv55_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_queclink_gv75m_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_queclink_gv75w_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_renvozo_fm1120_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_skypatrol_tt8750plus_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');
INSERT INTO `sp_skypatrol_tt9500_services` (`id`, `name`, `description`) VALUES (1, 'Tracking', 'Position reports'), (2, 'Speed alarm', 'Alert over a speed limit'),
  (3, 'Panic button', 'Alert from the panic button'), (11, 'Remote cut-off', 'Engine cut-off by command');

-- Billing items, one per category of the monthly billed report (caltavo.BillingController.getMonthlyCost
-- sums admin_billing_products_billed.id_product over the items named after each category). Id 4 is left
-- out: getItems skips it.
INSERT INTO `admin_billing_items` (`id_item`, `name`) VALUES
  (1, 'servicio'), (2, 'equipo'), (3, 'voz'), (5, 'mantenimiento'), (6, 'instalacion'), (7, 'panico'),
  (8, 'paroDeMotor'), (9, 'activacion'), (10, 'viaticos'), (11, 'revision'), (12, 'simcard'), (13, 'renta'),
  (14, 'mensajeria'), (15, 'instaladores'), (16, 'sensorDePuertas'), (17, 'holderConIman'), (18, 'cargadorDeCoche'),
  (19, 'chapa'), (20, 'arnes'), (21, 'rentaPlataforma'), (22, 'sensores'), (23, 'renovacion'),
  (24, 'instaladorDedicado'), (25, 'recupertacion'), (26, 'salarios'), (27, 'comisiones'), (28, 'rastreoDedicado');
