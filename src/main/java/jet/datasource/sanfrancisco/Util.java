package jet.datasource.sanfrancisco;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Collection;

import jet.datasource.JRUserDataSourceException;
import jet.datasource.LoadUserDataSourceException;
import jet.universe.JetUDatabase;

import toolkit.db.ColumnInfoTree;

/**
 * Builds the columns of a business-object data source from the readable bean properties of the
 * business-object class.
 */
public class Util {

  /**
   * One column per readable property, in the order the class's bean info gives them. The name
   * must not be taken by another data source of the catalog.
   */
  public static ColumnInfoTree createColumnInfoTree(String name, String className, JetUDatabase udb)
      throws LoadUserDataSourceException, JRUserDataSourceException {
    if (udb.getDataSource(name) != null) {
      throw new JRUserDataSourceException("A data source named " + name + " already exists");
    }
    Class cls;
    try {
      cls = Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new LoadUserDataSourceException("The business-object class " + className + " is not found");
    }
    PropertyDescriptor[] props;
    try {
      props = Introspector.getBeanInfo(cls, Object.class).getPropertyDescriptors();
    } catch (IntrospectionException e) {
      throw new JRUserDataSourceException(e.getMessage());
    }
    ColumnInfoTree tree = new ColumnInfoTree();
    for (int i = 0; i < props.length; i++) {
      if (props[i].getReadMethod() != null && props[i].getPropertyType() != null) {
        tree.addColumn(props[i].getName(), props[i].getPropertyType());
      }
    }
    return tree;
  }

  /**
   * The indexes of the selected columns: all of them.
   */
  public static int[] getColumnIndexes(ColumnInfoTree tree) {
    int[] indexes = new int[tree.getColumnCount()];
    for (int i = 0; i < indexes.length; i++) {
      indexes[i] = i;
    }
    return indexes;
  }

  /**
   * The numbers separated by commas, such as "0,1,2".
   */
  public static String storeIntegerArrary(int[] values) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < values.length; i++) {
      if (i > 0) {
        sb.append(',');
      }
      sb.append(values[i]);
    }
    return sb.toString();
  }

  /**
   * The names of the selected columns separated by commas.
   */
  public static String getAllSelectedColumns(ColumnInfoTree tree) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < tree.getColumnCount(); i++) {
      if (i > 0) {
        sb.append(',');
      }
      sb.append(tree.getColumnName(i));
    }
    return sb.toString();
  }

  /**
   * The name of the first column holding a collection or an array, or "" when there is none.
   */
  public static String getCollectionPath(ColumnInfoTree tree) {
    for (int i = 0; i < tree.getColumnCount(); i++) {
      Class type = tree.getColumnType(i);
      if (type.isArray() || Collection.class.isAssignableFrom(type)) {
        return tree.getColumnName(i);
      }
    }
    return "";
  }
}
