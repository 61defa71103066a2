package toolkit.db;

import java.util.Vector;

/**
 * The columns a user data source offers, each with its Java type.
 * All columns are selected.
 */
public class ColumnInfoTree {

  Vector names = new Vector();
  Vector types = new Vector();

  public void addColumn(String columnName, Class type) {
    names.addElement(columnName);
    types.addElement(type);
  }

  public int getColumnCount() {
    return names.size();
  }

  public String getColumnName(int index) {
    return (String) names.elementAt(index);
  }

  public Class getColumnType(int index) {
    return (Class) types.elementAt(index);
  }
}
