-- Database, user and table of the draw timers (config.xml names them). Safe to load twice:
-- mariadb -u root < schema.sql
CREATE DATABASE IF NOT EXISTS wheel;
-- The driver connects over TCP to localhost; where the server skips name resolution, that
-- connection comes from 127.0.0.1, so the user exists for both hosts.
CREATE USER IF NOT EXISTS 'wheel'@'localhost' IDENTIFIED BY 'wheel';
CREATE USER IF NOT EXISTS 'wheel'@'127.0.0.1' IDENTIFIED BY 'wheel';
GRANT ALL PRIVILEGES ON wheel.* TO 'wheel'@'localhost';
GRANT ALL PRIVILEGES ON wheel.* TO 'wheel'@'127.0.0.1';

-- One row a draw; stime and etime are times of the day in IST.
CREATE TABLE IF NOT EXISTS wheel.wheelgtime (
	id INT AUTO_INCREMENT PRIMARY KEY,
	stime TIME NOT NULL,
	etime TIME NOT NULL,
	status CHAR(1) NOT NULL DEFAULT '0'
);
