/*
 * Holds the position, size, kind and border settings of one drawn shape. The constructor copies
 * its arguments unchanged, and the class itself draws nothing.
 */
package jet.report.pdf.itext;

import java.awt.Color;

class GeoBdrInfo {

	int type, bdrwidth, bdrstyle, starta, arca;
	int corner;

	int x, y, width, height;
	Color bdcolor;
	
	public GeoBdrInfo(int x, int y, int w, int h, int type, Color bdcolor, int bdrwidth, int bdrstyle, int corner, int starta, int arca) {
		this.type = type;

		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
		
		this.bdcolor = bdcolor;
		this.bdrwidth = bdrwidth;
		this.bdrstyle = bdrstyle;
		
		this.corner = corner;
		this.starta = starta;
		this.arca = arca;
	}

}
