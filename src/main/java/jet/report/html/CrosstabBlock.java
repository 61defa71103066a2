/*
 * Lays out a crosstab as a bordered table nested inside one cell of the parent grid. GridBlocks
 * collected by addGridBlock are grouped into horizontal lines (equal uy) and vertical lines (equal
 * ux); updateGrid derives their grid positions from those lines, resizes this block and adds them
 * as ordinary children. FieldBlocks later passed to add go into the GridBlock that contains them.
 */
package jet.report.html;

import guitools.toolkit.Unit;

import java.io.PrintWriter;
import java.util.Vector;

class CrosstabBlock extends BlockContainer
{
	// for crosstab only
	Vector hboxes = new Vector();
	Vector vboxes = new Vector();

	/**
	 * FieldBlocks go into a GridBlock rather than a row; false is returned in every case.
	 */
	boolean add(Block block)
	{
		if (block instanceof FieldBlock)
			addFieldBlock((FieldBlock)block);

		return false;
	}

	void output(String indent, PrintWriter writer)
	{
		if (width > 0 && height > 0)
		{
			writer.print("\n" + indent);
			writer.print("<td colspan=" + width + " rowspan=" + height + '>');
			super.output(indent + '\t', writer);
			writer.print("\n" + indent);

			writer.print("</td>");
		}
	}

	/**
	 * Lines stay sorted by their first block's uy (ux in getVLine); a missing line is inserted
	 * empty, so a block must be added before the next lookup reads its element 0.
	 */
	Vector getHLine(GridBlock block)	// horizontal line
	{
		int n = hboxes.size();
		while (--n >= 0)
		{
			Vector v1 = (Vector)hboxes.elementAt(n);
			Block v1b = (GridBlock)v1.elementAt(0);	// uy == v1.uy

			if (block.uy == v1b.uy)
			{
				return v1;
			}
			else if (block.uy > v1b.uy)
				break;
		}

		Vector v2 = new Vector();
		hboxes.insertElementAt(v2, n + 1);
		return v2;
	}

	Vector getVLine(GridBlock block)	// vertical line
	{
		int n = vboxes.size();
		while (--n >= 0)
		{
			Vector v1 = (Vector)vboxes.elementAt(n);
			Block v1b = (GridBlock)v1.elementAt(0);	// ux == v1.ux

			if (block.ux == v1b.ux)
			{
				return v1;
			}
			else if (block.ux > v1b.ux)
				break;
		}

		Vector v2 = new Vector();
		vboxes.insertElementAt(v2, n + 1);
		return v2;
	}

	/**
	 * Needs at least one line each way. The last horizontal line gives column widths: with four
	 * vertical lines, a two-block line starts after the widths of that line's first two blocks.
	 * Row heights come likewise from the last vertical line.
	 */
	void updateGrid()
	{
		int hcount = hboxes.size();
		int vcount = vboxes.size();

		Vector v3 = (Vector)hboxes.elementAt(hcount - 1);
		for (int m = 0; m < hcount; m++)
		{
			int right = this.x;
			Vector v1 = (Vector)hboxes.elementAt(m);
			int c = vcount - v1.size();
			for (int n = 0; --c >= 0; n++)
			{
				GridBlock b3 = (GridBlock)v3.elementAt(n);
				right += b3.width;
			}

			GridBlock v1b = (GridBlock)v1.elementAt(0);
			v1b.x = right;
		}

		v3 = (Vector)vboxes.elementAt(vcount - 1);
		for (int m = 0; m < vcount; m++)
		{
			int bottom = this.y;
			Vector v1 = (Vector)vboxes.elementAt(m);
			int c = hcount - v1.size();
			for (int n = 0; --c >= 0; n++)
			{
				GridBlock b3 = (GridBlock)v3.elementAt(n);
				bottom += b3.height;
			}

			GridBlock v1b = (GridBlock)v1.elementAt(0);
			v1b.y = bottom;
		}

		for (int n = hcount; --n >= 0;)
		{
			Vector v1 = (Vector)hboxes.elementAt(n);
			for (int m = 0; m < v1.size() - 1; m++)
			{
				GridBlock b1 = (GridBlock)v1.elementAt(m);
				GridBlock b2 = (GridBlock)v1.elementAt(m + 1);

				b2.x = b1.x + b1.width;
			}
		}

		for (int n = vcount; --n >= 0;)
		{
			Vector v1 = (Vector)vboxes.elementAt(n);
			for (int m = 0; m < v1.size() - 1; m++)
			{
				GridBlock b1 = (GridBlock)v1.elementAt(m);
				GridBlock b2 = (GridBlock)v1.elementAt(m + 1);

				b2.y = b1.y + b1.height;
			}
		}

		v3 = (Vector)hboxes.elementAt(hcount - 1);
		GridBlock b1 = (GridBlock)v3.elementAt(v3.size() - 1);
		width = b1.x + b1.width - x;

		v3 = (Vector)vboxes.elementAt(vcount - 1);
		b1 = (GridBlock)v3.elementAt(v3.size() - 1);
		int hh = b1.y + b1.height - y;

		// Rows are dropped from the top or appended so children matches the new height before
		// BlockContainer's add checks each block.
		if (hh < height)
		{
			for (int n = height - hh; --n >= 0;)
				children.removeElementAt(0);
		}
		else if (hh > height)
		{
			for (int n = hh - height; --n >= 0;)
				children.addElement(new Vector());
		}

		height = hh;

		for (int m = hboxes.size(); --m >= 0;)
		{
			Vector v1 = (Vector)hboxes.elementAt(m);
			for (int n = v1.size(); --n >= 0;)
			{
				super.add((GridBlock)v1.elementAt(n));
			}
		}

		hboxes.removeAllElements();
		vboxes.removeAllElements();
	}

	/**
	 * Binary-searches the row whose first block's uy span holds the field, then the block in that
	 * row whose ux span holds it; a uy above every row ends on row 0.
	 */
	void addFieldBlock(FieldBlock block)
	{
		if (block.cell != false)
		{
			block.cell = false;
		}
		int start = 0, end = children.size();	// Vector is enumerated from top to bottom
		int n = start, middle = 0;
		while (n < end)
		{
			middle = (start + end) / 2;
			Vector vr = (Vector)children.elementAt(middle);
			Block b1 = (Block)vr.elementAt(0);
			if (block.uy < b1.uy)
			{
				end = middle;
				continue;
			}
			else if (block.uy < b1.uy + b1.uheight)
			{
				break;
			}

			n = ++middle;
			start = n;
		}

		Vector vr = (Vector)children.elementAt(middle);
		int m = start = middle = 0;
		end = vr.size();
		while (m < end)
		{
			middle = (start + end) / 2;
			Block n1 = (Block)vr.elementAt(middle);
			if (block.ux < n1.ux)
			{
				end = middle;
				continue;
			}
			else if (block.ux >= n1.ux + n1.uwidth)
			{
				m = ++middle;
				start = m;
				continue;
			}
			break;
		}
		GridBlock gb = (GridBlock)vr.elementAt(middle);
		gb.add(block);
	}

	void addGridBlock(GridBlock block)
	{
		// The vertical line stays sorted by grid y, ties in arrival order.
		add(block, getHLine(block));

		Vector v2 = getVLine(block);
		int n = v2.size();
		while (--n >= 0)
		{
			Block bs = (GridBlock)v2.elementAt(n);
			if (block.y >= bs.y)
			{
				break;
			}
		}
		v2.insertElementAt(block, n + 1);
	}

	void tableHead(StringBuffer sb)
	{
		sb.append("<table cellspacing=0 cellpadding=0 border=1 ")
		  .append("align=\"center\" width=").append(Unit.convertUnitToPixel(uwidth))
 		  .append(" height=").append(Unit.convertUnitToPixel(uheight))
		  .append('>');
	}

	CrosstabBlock(int x, int y, int w, int h, String c)
	{
		super(x, y, w, h, c);
	}
}
