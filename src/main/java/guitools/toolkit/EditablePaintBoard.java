package guitools.toolkit;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A paint board for editing: it keeps the grid settings its GridContainers use and draws its
 * guidelines over the image.
 */
public class EditablePaintBoard extends TPaintBoard {
	/**
	 * Grid spacing in pixels.
	 */
	int grid = 10;
	boolean gridSnap;
	boolean visibleGrid;
	final Vector gridContainers = new Vector();
	final Vector guidelines = new Vector();

	public void addGridContainer(GridContainer gc) {
		if (!gridContainers.contains(gc))
			gridContainers.addElement(gc);
	}

	public void removeGridContainer(GridContainer gc) {
		gridContainers.removeElement(gc);
	}

	public void addGuideline(Guideline gl) {
		if (!guidelines.contains(gl))
			guidelines.addElement(gl);
	}

	public void removeGuideline(Guideline gl) {
		guidelines.removeElement(gl);
	}

	protected void paintFace(Graphics g) {
		for (int i = 0; i < guidelines.size(); i++) {
			Guideline gl = (Guideline) guidelines.elementAt(i);
			if (!gl.isShowing())
				continue;
			Rectangle r = gl.getBounds();
			Graphics gg = g.create(r.x, r.y, r.width, r.height);
			try {
				gl.paint(gg);
			} finally {
				gg.dispose();
			}
		}
	}
}
