package guitools.toolkit;

import java.awt.Rectangle;

/**
 * A component that can attach to a Guideline.
 */
public interface AttachPeer {
	/**
	 * The bounds of the component in the coordinates of its paint board.
	 */
	Rectangle mapBoundsToBoard();
}
