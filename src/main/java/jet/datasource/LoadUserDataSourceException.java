package jet.datasource;

/**
 * Thrown when a class a user data source needs cannot be loaded.
 */
public class LoadUserDataSourceException extends Exception {

  public LoadUserDataSourceException(String message) {
    super(message);
  }
}
