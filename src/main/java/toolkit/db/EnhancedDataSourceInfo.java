package toolkit.db;

import java.util.Properties;

import jet.datasource.JRUserDataSourceException;
import jet.datasource.LoadUserDataSourceException;

/**
 * A user data source of a catalog: its name, the class that serves its rows and that class's
 * settings, with the columns it offers.
 */
public class EnhancedDataSourceInfo {

  String name;
  String dataSourceClassName;
  Properties props;
  ColumnInfoTree columnInfoTree;

  public EnhancedDataSourceInfo(String name, String dataSourceClassName, Properties props) {
    this.name = name;
    this.dataSourceClassName = dataSourceClassName;
    this.props = props;
  }

  public String getName() {
    return name;
  }

  public String getDataSourceClassName() {
    return dataSourceClassName;
  }

  public Properties getProperties() {
    return props;
  }

  public void setColumnInfoTree(ColumnInfoTree tree) {
    columnInfoTree = tree;
  }

  /**
   * Readies the data source: its class must load and be made with no arguments, and it must
   * offer at least one column.
   */
  public void initialize() throws LoadUserDataSourceException, JRUserDataSourceException {
    Class cls;
    try {
      cls = Class.forName(dataSourceClassName);
    } catch (ClassNotFoundException e) {
      throw new LoadUserDataSourceException("The data source class " + dataSourceClassName + " is not found");
    }
    try {
      cls.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      throw new JRUserDataSourceException("The data source class " + dataSourceClassName + " cannot be made: " + e);
    }
    if (columnInfoTree == null || columnInfoTree.getColumnCount() == 0) {
      throw new JRUserDataSourceException("The data source " + name + " offers no column");
    }
  }
}
