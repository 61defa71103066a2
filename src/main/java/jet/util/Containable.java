package jet.util;

/**
 * Marks an object that holds other report objects.
 */
public interface Containable
{
}
