package jet.universe;

/**
 * A query read from an SQL file: its name in the catalog, the file it came from and its SQL.
 */
public class JetUFileQuery {

  String resourceName;
  String filePath;
  String sql;

  public JetUFileQuery(String resourceName, String filePath, String sql) {
    this.resourceName = resourceName;
    this.filePath = filePath;
    this.sql = sql;
  }

  public String getResourceName() {
    return resourceName;
  }

  public String getFilePath() {
    return filePath;
  }

  public String getSQLString() {
    return sql;
  }
}
