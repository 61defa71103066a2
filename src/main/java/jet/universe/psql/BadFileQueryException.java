package jet.universe.psql;

/**
 * Thrown when a query file cannot be read or its SQL does not fit the catalog.
 */
public class BadFileQueryException extends Exception {

  public BadFileQueryException(String message) {
    super(message);
  }
}
