-- 建表: mariadb -u root testng < src/main/resources/schema.sql
CREATE TABLE IF NOT EXISTS testng_report (
	timestamp VARCHAR(14) NOT NULL,
	projectID VARCHAR(64),
	udid VARCHAR(128),
	total INT,
	pass_actual INT,
	failure_actual INT,
	error INT,
	skip INT,
	time_execution VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS devices (
	deviceID VARCHAR(64),
	udid VARCHAR(128),
	deviceType VARCHAR(128),
	platform VARCHAR(32)
);
