package jet.universe;

import java.util.Vector;

import jet.universe.psql.FileQuery;

/**
 * A connection of the catalog by its resource name, with the file queries kept under it.
 */
public class JetUConnection {

  String resourceName;
  Vector fileQueries = new Vector();

  public JetUConnection(String resourceName) {
    this.resourceName = resourceName;
  }

  public String getResourceName() {
    return resourceName;
  }

  public void setResourceName(String name) {
    resourceName = name;
  }

  /**
   * Keeps the parsed query under the given name.
   */
  public void addFileQuery(String name, FileQuery query) {
    fileQueries.addElement(new JetUFileQuery(name, query.getFilePath(), query.getSQL()));
  }

  /**
   * Returns the file query of the name, or null.
   */
  public JetUFileQuery GetFileQueryByResourceName(String name) {
    for (int i = 0; i < fileQueries.size(); i++) {
      JetUFileQuery query = (JetUFileQuery) fileQueries.elementAt(i);
      if (query.getResourceName().equals(name)) {
        return query;
      }
    }
    return null;
  }

  public void removeFileQuery(JetUFileQuery query) {
    fileQueries.removeElement(query);
  }
}
