-- Tables the app reads and writes through mysqlmanager. Columns the code writes encrypted hold the
-- output of crypdecryp; flags are numbers (TINYINT, not TINYINT(1), so they come back as Integer).

-- A hotel / accommodation. The app inserts it as establecimientos and reads it back as hoteles
-- (login joins hoteles.id to the hotel_id that comdiags took from the establecimientos insert).
CREATE TABLE IF NOT EXISTS establecimientos (
  id INT AUTO_INCREMENT PRIMARY KEY,
  hname VARCHAR(255) NOT NULL DEFAULT '',
  htelf VARCHAR(64) NOT NULL DEFAULT '',
  haddress VARCHAR(255) NOT NULL DEFAULT '',
  hweb VARCHAR(255) NOT NULL DEFAULT '',
  hemail VARCHAR(255) NOT NULL DEFAULT '',
  admin_id INT NOT NULL DEFAULT 0,
  masterpass VARCHAR(255) NULL,
  permite_xmaster TINYINT NOT NULL DEFAULT 0,
  tipoinstalacion TINYINT NOT NULL DEFAULT 0,
  matricula VARCHAR(64) NOT NULL DEFAULT '',
  timezone VARCHAR(64) NOT NULL DEFAULT '0',
  message VARCHAR(255) NOT NULL DEFAULT '',
  dbserver VARCHAR(255) NOT NULL DEFAULT '',
  dbport VARCHAR(255) NOT NULL DEFAULT '',
  dbname VARCHAR(255) NOT NULL DEFAULT '',
  dbuser VARCHAR(255) NOT NULL DEFAULT '',
  dbpass VARCHAR(255) NOT NULL DEFAULT '',
  hotel_id_local INT NULL,
  apirapaddress VARCHAR(255) NOT NULL DEFAULT '',
  apigwaddress VARCHAR(255) NOT NULL DEFAULT '',
  gwport INT NOT NULL DEFAULT 0,
  rapclientid VARCHAR(255) NOT NULL DEFAULT '',
  rapclientsecret VARCHAR(255) NOT NULL DEFAULT '',
  scnclientid VARCHAR(255) NOT NULL DEFAULT '',
  scnclientsecret VARCHAR(255) NOT NULL DEFAULT '',
  usurap VARCHAR(64) NOT NULL DEFAULT '',
  raizusurap VARCHAR(64) NOT NULL DEFAULT ''
);

CREATE OR REPLACE VIEW hoteles AS SELECT * FROM establecimientos;

CREATE TABLE IF NOT EXISTS cfg_cld (
  hotel_id INT PRIMARY KEY,
  permitepass TINYINT NOT NULL DEFAULT 0,
  osaccesslite TINYINT NOT NULL DEFAULT 0,
  forzaraudit TINYINT NOT NULL DEFAULT 0,
  auditoria TINYINT NOT NULL DEFAULT 0,
  sectoresrfid VARCHAR(255) NOT NULL DEFAULT '',
  controlascensor VARCHAR(255) NOT NULL DEFAULT '',
  botonreset TINYINT NOT NULL DEFAULT 1,
  sonido TINYINT NOT NULL DEFAULT 1,
  alarma TINYINT NOT NULL DEFAULT 1,
  privacidad TINYINT NOT NULL DEFAULT 1,
  cajasmodohotel TINYINT NOT NULL DEFAULT 1,
  circuitoswifi TINYINT NOT NULL DEFAULT 0,
  parteetoken VARCHAR(255) NOT NULL DEFAULT '',
  parteeid INT NOT NULL DEFAULT 0
);

-- Users of a hotel: admins (tipo A), staff (P, S, E, G) and guests (H). localizador is the sign-in
-- name; rows inserted without one take their usuario.
CREATE TABLE IF NOT EXISTS rap_usuario_cld (
  id INT AUTO_INCREMENT PRIMARY KEY,
  hotel_id INT NOT NULL,
  usuario VARCHAR(64) NOT NULL DEFAULT '',
  localizador VARCHAR(64) NOT NULL DEFAULT (usuario),
  secrethash VARCHAR(255) NOT NULL DEFAULT '',
  password VARCHAR(255) NOT NULL DEFAULT '',
  nombrecompleto VARCHAR(255) NOT NULL DEFAULT '',
  tipo CHAR(1) NOT NULL DEFAULT 'H',
  fecini DATETIME NULL,
  fecfin DATETIME NULL,
  userapi VARCHAR(128) NOT NULL DEFAULT '',
  passwordapi VARCHAR(255) NOT NULL DEFAULT '',
  token VARCHAR(255) NOT NULL DEFAULT '',
  hacercheckin TINYINT NOT NULL DEFAULT 0,
  partecerrado TINYINT NOT NULL DEFAULT 0,
  KEY (localizador),
  KEY (hotel_id)
);

CREATE TABLE IF NOT EXISTS users (
  id VARCHAR(64) PRIMARY KEY,
  uid INT NULL,
  userapi VARCHAR(128) NOT NULL DEFAULT '',
  secretapi VARCHAR(255) NOT NULL DEFAULT '',
  idioma VARCHAR(8) NOT NULL DEFAULT '',
  fbtoken VARCHAR(255) NOT NULL DEFAULT ''
);

CREATE TABLE IF NOT EXISTS ekeys_cld (
  id INT AUTO_INCREMENT PRIMARY KEY,
  localizador VARCHAR(64) NOT NULL,
  keyid INT NOT NULL
);

CREATE TABLE IF NOT EXISTS pass_master_cld (
  id INT AUTO_INCREMENT PRIMARY KEY,
  hotel_id INT NOT NULL,
  localizador VARCHAR(64) NOT NULL,
  fecini DATETIME NULL,
  fecfin DATETIME NULL,
  password VARCHAR(255) NOT NULL DEFAULT '',
  passwordid INT NULL
);

CREATE TABLE IF NOT EXISTS cards_cld (
  id INT AUTO_INCREMENT PRIMARY KEY,
  hotel_id INT NOT NULL,
  localizador VARCHAR(64) NOT NULL,
  fecini DATETIME NULL,
  fecfin DATETIME NULL,
  cardno BIGINT NOT NULL DEFAULT 0
);

-- Bookings; locknames is a JSON array of lock ids.
CREATE TABLE IF NOT EXISTS reservas (
  id INT AUTO_INCREMENT PRIMARY KEY,
  hotel_id INT NOT NULL,
  fechaini DATETIME NOT NULL,
  fechafin DATETIME NOT NULL,
  remitente VARCHAR(255) NOT NULL DEFAULT '',
  locknames TEXT NOT NULL,
  nombrecompleto VARCHAR(255) NOT NULL DEFAULT '',
  referencia VARCHAR(64) NOT NULL DEFAULT '',
  webapp CHAR(1) NOT NULL DEFAULT 'N',
  activo TINYINT NOT NULL DEFAULT 1
);

-- Rooms and common areas with the id and name of their lock on the lock API.
CREATE TABLE IF NOT EXISTS habitacion_cld (
  id INT AUTO_INCREMENT PRIMARY KEY,
  hotel_id INT NOT NULL,
  numhab VARCHAR(32) NOT NULL DEFAULT '',
  descripcion VARCHAR(255) NOT NULL DEFAULT '',
  raplockid INT NOT NULL DEFAULT 0,
  raplockname VARCHAR(255) NOT NULL DEFAULT ''
);

CREATE TABLE IF NOT EXISTS areas_cld (
  id INT AUTO_INCREMENT PRIMARY KEY,
  hotel_id INT NOT NULL,
  descripcion VARCHAR(255) NOT NULL DEFAULT '',
  raplockid INT NOT NULL DEFAULT 0,
  raplockname VARCHAR(255) NOT NULL DEFAULT ''
);

CREATE TABLE IF NOT EXISTS log_cld (
  id INT AUTO_INCREMENT PRIMARY KEY,
  hotel_id INT NOT NULL,
  Tipo VARCHAR(32) NOT NULL DEFAULT '',
  usuario VARCHAR(128) NOT NULL DEFAULT '',
  fecha DATETIME NULL,
  hora DATETIME NULL,
  cadena TEXT NOT NULL
);
