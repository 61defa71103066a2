package guitools.toolkit;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A figure on an editable board. While it is edited, editable is the component that frames it
 * on the board and status tells how it is selected (1 selected, 3 the main selection); the
 * control codes (ctrl) name the handles being dragged. It paints its interior, its shape and
 * then its handles.
 */
public abstract class EditableFigure extends TComponent {
	protected Component editable;
	protected int status;

	/**
	 * A figure can be edited while it is enabled and visible.
	 */
	public boolean canBeEdited() {
		return isEnabled() && isVisible();
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		paintInterior(g);
		paintShape(g);
		paintExterior(g, d.width, d.height, getEdCtrls());
	}

	public abstract void paintExterior(Graphics g, int tw, int th, int ctrl);

	public abstract void paintInterior(Graphics g);

	public abstract void paintShape(Graphics g);

	public abstract int getEdCtrls();
}
