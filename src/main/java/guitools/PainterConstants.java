package guitools;

/**
 * Constants shared by painters of report objects.
 */
public interface PainterConstants {

	/**
	 * Width of a drop shadow, in report units (5760 per inch): 4 pixels at 72 dpi.
	 */
	int DEFAULT_SHADOW_WIDTH = 320;
}
