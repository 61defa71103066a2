package guitools.toolkit;

/**
 * Marks a component of a TPaintBoard that lets what lies behind it show through.
 */
public interface TransparentPeer {
}
