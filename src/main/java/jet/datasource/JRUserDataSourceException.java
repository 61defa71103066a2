package jet.datasource;

/**
 * Thrown when a user data source cannot be built or set up.
 */
public class JRUserDataSourceException extends Exception {

  public JRUserDataSourceException(String message) {
    super(message);
  }
}
