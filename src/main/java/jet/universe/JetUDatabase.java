package jet.universe;

import java.util.Vector;

import toolkit.db.EnhancedDataSourceInfo;

/**
 * What a catalog holds: its connections, imported tables and views, WHERE portions and user data
 * sources. Names are unique within their kind; file query names within their connection.
 */
public class JetUDatabase {

  Vector connections = new Vector();
  Vector tables = new Vector();
  Vector wherePortions = new Vector();
  Vector dataSources = new Vector();

  public Vector getConnections() {
    return connections;
  }

  /**
   * The catalog's connection, or null when it has none.
   */
  public JetUConnection getConnection() {
    return connections.isEmpty() ? null : (JetUConnection) connections.elementAt(0);
  }

  public void addConnection(JetUConnection connection) {
    connections.addElement(connection);
  }

  /**
   * True when the name is not empty and no connection has it; else err gets the reason.
   */
  public boolean IsConnectionNameOK(String name, StringBuffer err) {
    if (isEmpty(name, "connection", err)) {
      return false;
    }
    for (int i = 0; i < connections.size(); i++) {
      if (((JetUConnection) connections.elementAt(i)).getResourceName().equals(name)) {
        err.append("A connection named " + name + " already exists");
        return false;
      }
    }
    return true;
  }

  public Vector getTables() {
    return tables;
  }

  /**
   * The imported table or view of the schema and name, or null.
   */
  public JetUTable getTable(String schema, String name) {
    for (int i = 0; i < tables.size(); i++) {
      JetUTable table = (JetUTable) tables.elementAt(i);
      if (table.getName().equals(name) && (schema == null ? table.getSchema() == null : schema.equals(table.getSchema()))) {
        return table;
      }
    }
    return null;
  }

  public void addTable(JetUTable table) {
    tables.addElement(table);
  }

  /**
   * True when the name is not empty and no WHERE portion has it; else err gets the reason.
   */
  public boolean IsWherePortionNameOK(String name, StringBuffer err) {
    if (isEmpty(name, "where portion", err)) {
      return false;
    }
    if (getWherePortionByResourceName(name) != null) {
      err.append("A where portion named " + name + " already exists");
      return false;
    }
    return true;
  }

  public void addWherePortion(JetUWherePortion portion) {
    wherePortions.addElement(portion);
  }

  public JetUWherePortion getWherePortionByResourceName(String name) {
    for (int i = 0; i < wherePortions.size(); i++) {
      JetUWherePortion portion = (JetUWherePortion) wherePortions.elementAt(i);
      if (portion.getResourceName().equals(name)) {
        return portion;
      }
    }
    return null;
  }

  public void removeWherePortion(JetUWherePortion portion) {
    wherePortions.removeElement(portion);
  }

  /**
   * True when the name is not empty and the connection of connName has no file query of that
   * name; else err gets the reason.
   */
  public boolean IsFileQueryNameOK(String connName, String name, StringBuffer err) {
    if (isEmpty(name, "file query", err)) {
      return false;
    }
    for (int i = 0; i < connections.size(); i++) {
      JetUConnection connection = (JetUConnection) connections.elementAt(i);
      if (connection.getResourceName().equals(connName) && connection.GetFileQueryByResourceName(name) != null) {
        err.append("A file query named " + name + " already exists in " + connName);
        return false;
      }
    }
    return true;
  }

  /**
   * The user data source of the name, or null.
   */
  public EnhancedDataSourceInfo getDataSource(String name) {
    for (int i = 0; i < dataSources.size(); i++) {
      EnhancedDataSourceInfo ds = (EnhancedDataSourceInfo) dataSources.elementAt(i);
      if (ds.getName().equals(name)) {
        return ds;
      }
    }
    return null;
  }

  public void addDataSource(EnhancedDataSourceInfo ds) {
    dataSources.addElement(ds);
  }

  /**
   * Removes the user data source of the name; false when there is none.
   */
  public boolean removeDataSource(String name) {
    return dataSources.removeElement(getDataSource(name));
  }

  static boolean isEmpty(String name, String kind, StringBuffer err) {
    if (name == null || name.trim().length() == 0) {
      err.append("The " + kind + " name is empty");
      return true;
    }
    return false;
  }
}
