package guitools.toolkit;

import java.awt.Point;

/**
 * A container of guidelines, which maps its own coordinates to its board's and back.
 */
public interface GlContainerPeer {
	Point mapToBoard(int x, int y);

	Point mapToComp(int x, int y);
}
