/*
 * Represents one rectangle of a report laid out on an HTML table grid: it keeps its position and
 * size both in report units and in whole grid cells, and prints itself as a td spanning that many
 * columns and rows.
 */
package jet.report.html;

import guitools.toolkit.Unit;

import java.io.PrintWriter;

class Block
{
	static final int HALFGRID = Unit.GRID / 2;
	static final int PGRID = Unit.convertUnitToPixel(Unit.GRID);

	int x;
	int y;
	int width;
	int height;
	int ux;
	int uy;
	int uwidth;
	int uheight;
	String bgcolor;

	Block(int x, int y, int w, int h, String c)
	{
		this.ux = x;
		this.uy = y;
		this.uwidth = w;
		this.uheight = h;
		this.bgcolor = c;

		// Origin is truncated to its grid cell while size is rounded, e.g. a width of 2.5 grid
		// units gives width 3; the unit values stay for BlockContainer's finer overlap checks.
		x = unitToGrid(x);
		y = unitToGrid(y);
		w = unitToGridRound(w);
		h = unitToGridRound(h);

		this.x = x;
		this.y = y;
		width = w;
		height = h;
	}

	void output(String indent, PrintWriter writer)
	{
		// A block rounded to zero columns or rows prints nothing.
		if (width > 0 && height > 0)
		{
			StringBuffer sb = new StringBuffer(128);

			addIndent(sb, indent);

			sb.append("<td colspan=").append(width).append(" rowspan=").append(height);

			if (bgcolor != null)
				sb.append(" bgcolor=\"").append(bgcolor).append('"');

			sb.append("><p id=\"space\">&nbsp;</p></td>");	// space

			writer.print(sb.toString());
		}
	}

	void addIndent(StringBuffer sb, String indent)
	{
		sb.append('\n').append(indent);
	}

	static int unitToGridRound(int units)
	{
		return (int)Math.round(units / (double)Unit.GRID);
	}

	static int unitToGrid(int units)
	{
		return units / Unit.GRID;
	}

	/**
	 * Inverse of unitToGrid for whole cells, so filler blocks built from grid values get the same
	 * grid values back.
	 */
	static int gridToUnit(int grids)
	{
		return grids * Unit.GRID;
	}

}
