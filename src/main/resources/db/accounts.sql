-- Accounts the code connects with (user/password literals passed to conectar/connect in src/main/java),
-- each for localhost (socket) and 127.0.0.1 (TCP), with all privileges on locator, billing and results.
-- Load with:  mysql < src/main/resources/db/accounts.sql   (MariaDB 10.4 or later)

CREATE DATABASE IF NOT EXISTS locator;
CREATE DATABASE IF NOT EXISTS billing;
CREATE DATABASE IF NOT EXISTS results;

-- DB_USER: most classes (loaders, SIM tools, reports, tests, results DB of the seeded distribution groups)
CREATE USER IF NOT EXISTS 'DB_USER'@'localhost' IDENTIFIED BY 'DB_PASSWORD';
GRANT ALL PRIVILEGES ON locator.* TO 'DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON billing.* TO 'DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON results.* TO 'DB_USER'@'localhost';
CREATE USER IF NOT EXISTS 'DB_USER'@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD';
GRANT ALL PRIVILEGES ON locator.* TO 'DB_USER'@'127.0.0.1';
GRANT ALL PRIVILEGES ON billing.* TO 'DB_USER'@'127.0.0.1';
GRANT ALL PRIVILEGES ON results.* TO 'DB_USER'@'127.0.0.1';

-- db_user: LoadATFromFile uses 'DB_PASSWORD', USALoadSimsInfoAndres uses 'db_password'
-- The code uses two passwords for this user; MariaDB accepts either one (IDENTIFIED VIA ... OR ...).
CREATE USER IF NOT EXISTS 'db_user'@'localhost' IDENTIFIED VIA mysql_native_password USING PASSWORD('DB_PASSWORD') OR mysql_native_password USING PASSWORD('db_password');
ALTER USER 'db_user'@'localhost' IDENTIFIED VIA mysql_native_password USING PASSWORD('DB_PASSWORD') OR mysql_native_password USING PASSWORD('db_password');
GRANT ALL PRIVILEGES ON locator.* TO 'db_user'@'localhost';
GRANT ALL PRIVILEGES ON billing.* TO 'db_user'@'localhost';
GRANT ALL PRIVILEGES ON results.* TO 'db_user'@'localhost';
CREATE USER IF NOT EXISTS 'db_user'@'127.0.0.1' IDENTIFIED VIA mysql_native_password USING PASSWORD('DB_PASSWORD') OR mysql_native_password USING PASSWORD('db_password');
ALTER USER 'db_user'@'127.0.0.1' IDENTIFIED VIA mysql_native_password USING PASSWORD('DB_PASSWORD') OR mysql_native_password USING PASSWORD('db_password');
GRANT ALL PRIVILEGES ON locator.* TO 'db_user'@'127.0.0.1';
GRANT ALL PRIVILEGES ON billing.* TO 'db_user'@'127.0.0.1';
GRANT ALL PRIVILEGES ON results.* TO 'db_user'@'127.0.0.1';

-- dbuser: USACancelSIMCards, USACheckCardsFromFile
CREATE USER IF NOT EXISTS 'dbuser'@'localhost' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT ALL PRIVILEGES ON locator.* TO 'dbuser'@'localhost';
GRANT ALL PRIVILEGES ON billing.* TO 'dbuser'@'localhost';
GRANT ALL PRIVILEGES ON results.* TO 'dbuser'@'localhost';
CREATE USER IF NOT EXISTS 'dbuser'@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT ALL PRIVILEGES ON locator.* TO 'dbuser'@'127.0.0.1';
GRANT ALL PRIVILEGES ON billing.* TO 'dbuser'@'127.0.0.1';
GRANT ALL PRIVILEGES ON results.* TO 'dbuser'@'127.0.0.1';

-- DB_USER_PLACEHOLDER: MEXLoad_ST300FromFile, MEX_CancelSIMCards
CREATE USER IF NOT EXISTS 'DB_USER_PLACEHOLDER'@'localhost' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT ALL PRIVILEGES ON locator.* TO 'DB_USER_PLACEHOLDER'@'localhost';
GRANT ALL PRIVILEGES ON billing.* TO 'DB_USER_PLACEHOLDER'@'localhost';
GRANT ALL PRIVILEGES ON results.* TO 'DB_USER_PLACEHOLDER'@'localhost';
CREATE USER IF NOT EXISTS 'DB_USER_PLACEHOLDER'@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT ALL PRIVILEGES ON locator.* TO 'DB_USER_PLACEHOLDER'@'127.0.0.1';
GRANT ALL PRIVILEGES ON billing.* TO 'DB_USER_PLACEHOLDER'@'127.0.0.1';
GRANT ALL PRIVILEGES ON results.* TO 'DB_USER_PLACEHOLDER'@'127.0.0.1';

-- BILLING_DB_USER: LoadBillingInfo.readExcelPaidInvoices (billing DB)
CREATE USER IF NOT EXISTS 'BILLING_DB_USER'@'localhost' IDENTIFIED BY 'BILLING_DB_PASSWORD';
GRANT ALL PRIVILEGES ON locator.* TO 'BILLING_DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON billing.* TO 'BILLING_DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON results.* TO 'BILLING_DB_USER'@'localhost';
CREATE USER IF NOT EXISTS 'BILLING_DB_USER'@'127.0.0.1' IDENTIFIED BY 'BILLING_DB_PASSWORD';
GRANT ALL PRIVILEGES ON locator.* TO 'BILLING_DB_USER'@'127.0.0.1';
GRANT ALL PRIVILEGES ON billing.* TO 'BILLING_DB_USER'@'127.0.0.1';
GRANT ALL PRIVILEGES ON results.* TO 'BILLING_DB_USER'@'127.0.0.1';
