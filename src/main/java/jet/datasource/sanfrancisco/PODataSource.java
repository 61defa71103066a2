package jet.datasource.sanfrancisco;

/**
 * The data source class of business-object user data sources. Catalogs name it in their data
 * source entries; the columns come from the business-object class (see Util).
 */
public class PODataSource {

  public PODataSource() {
  }
}
