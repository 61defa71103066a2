package guitools;

import javax.swing.JComponent;

/**
 * Base of the lightweight fields that show a tool tip.
 */
public class GuiComponent extends JComponent {

	public GuiComponent() {
	}
}
