-- Database schema for `billing`: one CREATE TABLE per table the code in src/main/java uses.
-- Column names, types, auto-increment keys and column order follow the table/column inventory
-- of the code (SELECT * read by position keeps the column order). Columns are NULL-able without
-- a default, so INSERTs that leave them out work in strict mode; the few DEFAULTs (commented where
-- they stand) are the ones the code's own queries need to find new rows. No indexes, views or foreign keys.
-- Re-running this file drops and recreates every table.
-- Load with:  mysql < src/main/resources/db/billing.sql

CREATE DATABASE IF NOT EXISTS billing;
USE billing;

DROP TABLE IF EXISTS `bill`;
CREATE TABLE `bill` (
  `client_id` INT NULL,
  `date_creation_m` BIGINT NULL,
  `date_creation_s` VARCHAR(255) NULL,
  `date_limt_m` BIGINT NULL,
  `date_limit_s` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `billed` TINYINT(1) NULL,
  `sent` TINYINT(1) NULL,
  `paid` INT NULL,
  `total` DOUBLE NULL,
  `url` TEXT NULL,
  `token` VARCHAR(255) NULL,
  `id_bill` INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  -- INSERT omits it; queries filter cancelled=0
  `cancelled` INT NULL DEFAULT 0,
  `code` VARCHAR(255) NULL,
  `cufe` VARCHAR(255) NULL,
  `documentId` VARCHAR(255) NULL,
  `ica` DOUBLE NULL,
  `iva` DOUBLE NULL,
  `retention` DOUBLE NULL,
  `total_before_tax` DOUBLE NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `credit_notes`;
CREATE TABLE `credit_notes` (
  `client_id` INT NULL,
  `billing_id` INT NULL,
  `ducument_id` VARCHAR(255) NULL,
  `reason` VARCHAR(255) NULL,
  `id_credit_note` INT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `item_tax`;
CREATE TABLE `item_tax` (
  `id_item` INT NULL,
  `id_tax` INT NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `items`;
CREATE TABLE `items` (
  `clave_prod_serv` VARCHAR(255) NULL,
  `clave_unidad` VARCHAR(255) NULL,
  `code` VARCHAR(255) NULL,
  `id_item` INT NULL,
  `name` VARCHAR(255) NULL
) ENGINE=InnoDB;

DROP TABLE IF EXISTS `taxes`;
CREATE TABLE `taxes` (
  `company` INT NULL,
  `id_tax` INT NULL,
  `person` INT NULL,
  `sign` VARCHAR(255) NULL,
  `tax` DOUBLE NULL
) ENGINE=InnoDB;

