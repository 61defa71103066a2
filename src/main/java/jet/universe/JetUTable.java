package jet.universe;

import java.util.Vector;

/**
 * A table or view imported into the catalog, with its columns as {name, type name} pairs.
 */
public class JetUTable {

  String schema;
  String name;
  String type;
  String remarks;
  Vector columns = new Vector();

  public JetUTable(String schema, String name, String type, String remarks) {
    this.schema = schema;
    this.name = name;
    this.type = type;
    this.remarks = remarks;
  }

  public void addColumn(String columnName, String typeName) {
    columns.addElement(new String[] {columnName, typeName});
  }

  public String getSchema() {
    return schema;
  }

  public String getName() {
    return name;
  }

  /** "TABLE" or "VIEW". */
  public String getType() {
    return type;
  }

  public String getRemarks() {
    return remarks;
  }

  public Vector getColumns() {
    return columns;
  }
}
