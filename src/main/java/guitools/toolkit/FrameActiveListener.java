package guitools.toolkit;

/**
 * Told which frame of an MFIManager is now active.
 */
public interface FrameActiveListener {
	void setActiveFrame(MFIFrame frame);
}
