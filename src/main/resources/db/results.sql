-- Results database of a distribution group: what the devices reported, the commands queued for them
-- and the e-mails sent about them.
CREATE DATABASE IF NOT EXISTS results;
USE results;
DROP TABLE IF EXISTS commands_to_send;
CREATE TABLE commands_to_send (id INT AUTO_INCREMENT PRIMARY KEY, device_id INT, external_id BIGINT, command TEXT, retry INT, tries INT,
  status VARCHAR(32), status_reason VARCHAR(255), insert_time BIGINT, status_time BIGINT, last_try_time BIGINT,
  insert_time_text VARCHAR(32), status_time_text VARCHAR(32));
DROP TABLE IF EXISTS raw_data;
CREATE TABLE raw_data (id INT AUTO_INCREMENT PRIMARY KEY, device_id INT, data TEXT, time_millis BIGINT, time_text VARCHAR(32));
DROP TABLE IF EXISTS emails;
CREATE TABLE emails (id INT AUTO_INCREMENT PRIMARY KEY, device_id INT, addresses TEXT, subject VARCHAR(255), content TEXT,
  status VARCHAR(32), time_millis BIGINT, time_text VARCHAR(32));
DROP TABLE IF EXISTS positions;
CREATE TABLE positions (id INT AUTO_INCREMENT PRIMARY KEY, device_id INT, latitude DOUBLE, longitude DOUBLE, time_millis BIGINT,
  battery_status VARCHAR(32));
