package jet.universe.exception;

/**
 * Thrown when the formula file that goes with a catalog cannot be written.
 */
public class FMLFileException extends Exception {

  public FMLFileException(String message) {
    super(message);
  }
}
