package jet.universe;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The catalog's JDBC connection: its settings and the one open java.sql.Connection made from them.
 */
public class JetUJDBCConnection extends JetUConnection {

  String description;
  String url;
  String uid;
  String pswd;
  int type;
  String jdbcDriver;
  /** Product name and version the database reported when last contacted. */
  String product;
  Connection connection;

  /**
   * Loads the driver and contacts the database.
   */
  public JetUJDBCConnection(String name, String description, String url, String uid, String pswd, int type, String jdbcDriver)
      throws SQLException, ClassNotFoundException {
    this(name, description, url, uid, pswd, type, jdbcDriver, null);
    fetchSupportInfo();
  }

  /**
   * Takes the settings as saved in a catalog file, without contacting the database.
   */
  JetUJDBCConnection(String name, String description, String url, String uid, String pswd, int type, String jdbcDriver, String product) {
    super(name);
    this.description = description;
    this.url = url;
    this.uid = uid;
    this.pswd = pswd;
    this.type = type;
    this.jdbcDriver = jdbcDriver;
    this.product = product;
  }

  /**
   * Connects anew with the current settings, dropping any earlier connection, and reads which
   * database product answers.
   */
  public void fetchSupportInfo() throws SQLException, ClassNotFoundException {
    close();
    if (jdbcDriver != null && jdbcDriver.length() > 0) {
      Class.forName(jdbcDriver);
    }
    connection = DriverManager.getConnection(url, uid, pswd);
    DatabaseMetaData meta = connection.getMetaData();
    product = meta.getDatabaseProductName() + " " + meta.getDatabaseProductVersion();
  }

  /**
   * The open connection, made first if there is none.
   */
  public Connection getJdbcConnection() throws SQLException, ClassNotFoundException {
    if (connection == null || connection.isClosed()) {
      fetchSupportInfo();
    }
    return connection;
  }

  public void close() {
    if (connection != null) {
      try {
        connection.close();
      } catch (SQLException e) {
        // the connection is dropped either way
      }
      connection = null;
    }
  }

  public void setURL(String url) {
    this.url = url;
  }

  public void setUID(String uid) {
    this.uid = uid;
  }

  public void setPSWD(String pswd) {
    this.pswd = pswd;
  }

  public void setJdbcDriver(String jdbcDriver) {
    this.jdbcDriver = jdbcDriver;
  }

  public String getURL() {
    return url;
  }

  public String getUID() {
    return uid;
  }

  public String getJdbcDriver() {
    return jdbcDriver;
  }

  public String getProduct() {
    return product;
  }
}
