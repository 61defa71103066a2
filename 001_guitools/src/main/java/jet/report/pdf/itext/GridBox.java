package jet.report.pdf.itext;

/**
 * A cell of a GridBoxes grid: its position and the size updateGrid stretches.
 */
class GridBox {

	int x, y, width, height;

	GridBox(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
	}
}
