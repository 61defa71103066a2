package jet.universe;

/**
 * Description of a catalog's JDBC connection: its name, URL, user, password and driver class.
 */
public class ConnectionDesc {
  public String strName;
  public String strURL;
  public String strUser;
  public String strPassword;
  public String strDriver;
}
