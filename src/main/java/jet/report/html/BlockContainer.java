/*
 * Places child blocks in a grid of rows and prints them as a nested HTML table. children holds one
 * Vector per grid row, each sorted by column; a block spanning several rows sits in every one of
 * them but is printed only from its top row. add clips each block and lets isOverlaped nudge edges
 * that clash only through rounding; updateCells fills gaps with plain blocks and joins equal ones
 * vertically, and output writes whatever the rows hold.
 */
package jet.report.html;

import guitools.toolkit.JDebug;
import guitools.toolkit.Unit;

import java.io.PrintWriter;
import java.util.Stack;
import java.util.Vector;

class BlockContainer extends Block
{
	Vector children = new Vector(height);	// Vector of <Vector of blocks>

	/**
	 * Accepts a block only if its top-left cell lies inside this container, trimming it at the
	 * right and bottom edges: in a container at x 0 with width 10, a block at x 8 with width 5
	 * becomes width 2. Returns false if it still overlaps a child.
	 */
	boolean add(Block block)
	{
		if (block.x >= x && block.x < x + width
			&& block.y >= y && block.y < y + height)
		{
			int right = x + width;
			if (block.x + block.width > right)
			{
				block.width = right - block.x;
			}

			int bottom = y + height;
			if (block.y + block.height > bottom)
			{
				block.height = bottom - block.y;
			}

			if (!isOverlaped(block))
			{
				for (int n = block.height; --n >= 0;)
				{
					add(block, block.y - y + n);
				}

				return true;
			}
		}
		return false;
	}

	void add(Block block, int row)
	{
		add(block, (Vector)children.elementAt(row));
	}

	/**
	 * Inserts after the last block whose x is not greater, so equal x values keep arrival order.
	 */
	void add(Block block, Vector line)
	{
		int n=line.size();
		while (--n >= 0)
		{
			Block b = (Block)line.elementAt(n);
			if (block.x >= b.x)
			{
				break;
			}
		}
		line.insertElementAt(block, n + 1);
	}

	/**
	 * Returns true when b still overlaps a child after undoing overlaps that exist only in grid
	 * terms: in pixels one block ends at or before the other starts, and the unit remainder picks
	 * which side gives up one cell. Both b and existing children may change.
	 */
	boolean isOverlaped(Block b)
	{
		int right = b.x + b.width;
		int bottom = b.y + b.height;

		for (int n = children.size(); --n >= 0;)
		{
			Vector v = (Vector)children.elementAt(n);
			for (int m=v.size(); --m >= 0;)
			{
				Block n1 = (Block)v.elementAt(m);
				if (right > n1.x && bottom > n1.y
					&& b.x < n1.x + n1.width && b.y < n1.y + n1.height)
				{
					if (right > n1.x && b.x < n1.x)
					{
						// b runs into n1 from the left; if n1's unit x lies in the lower half of
						// its cell, b loses a column, otherwise n1 shifts right one.
						if (Unit.convertUnitToPixel(n1.ux) >=
								Unit.convertUnitToPixel(b.ux) +
								Unit.convertUnitToPixel(b.uwidth))
						{
							if (n1.ux % Unit.GRID<HALFGRID)
							{
								b.width--;
							}
							else
							{
								n1.x++;
								n1.width--;
							}
						}
					}

					if (bottom > n1.y && b.y < n1.y)
					{
						if (Unit.convertUnitToPixel(n1.uy) >=
								Unit.convertUnitToPixel(b.uy) +
								Unit.convertUnitToPixel(b.uheight))
						{
							// b is not yet in children, so only its height changes; a moved n1
							// first leaves the row vector of its old top row.
							if (n1.uy % Unit.GRID<HALFGRID)
							{
								b.height--;
							}
							else
							{
								((Vector)children.elementAt(n1.y - y)).removeElement(n1);
								n1.y ++;
								n1.height --;
							}
						}
					}

					if (n1.x + n1.width > b.x && n1.x < b.x)
					{
						if (Unit.convertUnitToPixel(b.ux) >=
								Unit.convertUnitToPixel(n1.ux) +
								Unit.convertUnitToPixel(n1.uwidth))
						{
							if (b.ux % Unit.GRID < HALFGRID)
							{
								n1.width--;
							}
							else
							{
								b.x ++;
								b.width --;
							}
						}
					}

					if (n1.y + n1.height > b.y && n1.y < b.y)
					{
						if (Unit.convertUnitToPixel(b.uy) >=
								Unit.convertUnitToPixel(n1.uy) +
								Unit.convertUnitToPixel(n1.uheight))
						{
							if (b.uy % Unit.GRID < HALFGRID)
							{
								// n1 gives up its bottom row, so it leaves that row's vector
								// before its height shrinks.
								Vector v1 = (Vector)children.elementAt(n1.y - y + n1.height - 1);
								v1.removeElement(n1);
								n1.height--;
							}
							else
							{
								b.y ++;
								b.height --;
							}
						}
					}

					right = b.x + b.width;
					bottom = b.y + b.height;
					if (right > n1.x && bottom > n1.y
						&& b.x < n1.x + n1.width && b.y < n1.y + n1.height)
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Moves all blocks of another container here, adding each spanning block once, from its top
	 * row; every source row is emptied even when add rejects a block.
	 */
	void merge(BlockContainer block)
	{
		if (block != null)
		{
			for (int n = block.height; --n >= 0;)
			{
				Vector v = (Vector)block.children.elementAt(n);
				for (int m=v.size(); --m >= 0;)
				{
					Block b = (Block)v.elementAt(m);
					if (b.y == block.y + n)
					{
						add(b);
					}
					v.removeElementAt(m);
				}
			}
		}
	}

	void output(String indent, PrintWriter writer)
	{
		if (width > 0 && height > 0)
		{
			StringBuffer sb = new StringBuffer(512);

			addIndent(sb, indent);
			tableHead(sb);

			addIndent(sb, indent);
			sb.append("\t<tr>")
			  .append("<td width=0")  // fill empty space
              .append(" height=0></td>");

			indent += "\t\t";
			// The header row holds one empty cell PGRID pixels wide per grid column to fix column
			// widths, three per line, flushing the buffer once it reaches 512 chars.
			for (int n = 0; n < width; n ++)
			{
				if (n % 3 == 0)
				{
					addIndent(sb, indent);
				}
				sb.append("<td width=").append(PGRID).append(" height=0></td>");

				if (sb.length() >= 512)
				{
					writer.print(sb.toString());
					sb.setLength(0);
				}
			}

			indent = indent.substring(0, indent.length() - 1);
			String indCell = indent + '\t';

			addIndent(sb, indent);
			sb.append("</tr>");
			writer.print(sb.toString());

			for (int m = 0; m < children.size(); m ++)
			{
				sb.setLength(0);
				addIndent(sb, indent);

				sb.append("<tr><td width=0"
				  + " height=").append(PGRID)
				  .append("></td>");

				writer.print(sb.toString());
				sb.setLength(0);

				Vector v = (Vector)children.elementAt(m);

				boolean empty = true;

				for (int n = 0; n < v.size(); n ++)
				{
					Block block = (Block)v.elementAt(n);
					// Blocks that began in a higher row are covered by their rowspan and skipped.
					if (block.y == y + m)
					{
						block.output(indCell, writer);
						empty = false;
					}
				}

				if (!empty)
					writer.print("\n" + indent);
				writer.print("</tr>");
			}
			// indent holds one tab more than the one passed in; dropping it aligns the closing tag
			// with the table tag.
			writer.print("\n" + indent.substring(0, indent.length() - 1));
			writer.print("</table>");
		}
	}

	void tableHead(StringBuffer sb)
	{
		sb.append("<table cellspacing=0 cellpadding=0 border=0 ")
		  .append("align=\"center\" width=").append(Unit.convertUnitToPixel(uwidth))
		  .append('>');
	}

	/**
	 * Closes gaps in every row so the printed table has no holes, recursing into nested
	 * containers, then merges cells vertically. containers lists regions whose colour spreads over
	 * the gaps and uncoloured blocks they cover.
	 */
	void updateCells(Stack containers)
	{
		for (int n = children.size(); --n >= 0;)
		{
			// Walking right to left, a block whose gap to the next block is at most half a cell in
			// units is widened to close it.
			int right = x;
			int uright = ux;
			Vector children = (Vector)this.children.elementAt(n);
			for (int m = children.size(); --m >= 0;)
			{
				Block block = (Block)children.elementAt(m);
				int space = right - (block.x + block.width);
				if (space > 0 && uright - (block.ux + block.uwidth) <= HALFGRID)
				{
					block.width += space;
				}
				right = block.x;
				uright = block.ux;

				if (block instanceof BlockContainer)
				{
					((BlockContainer)block).updateCells(containers);
				}
			}
		}

		// For each row a listed container spans, gaps inside its span get one-row fillers in its
		// colour; any gap left at its left edge gets one more filler.
		for (int n = 0; n < containers.size(); n++)
		{
			BlockContainer block2 = (BlockContainer)containers.elementAt(n);
			int right = block2.x + block2.width;
			int bottom = block2.y + block2.height;

			for (int m = block2.height; --m >= 0;)
			{
				int right2 = right;
				Vector children = (Vector)this.children.elementAt(block2.y + m);

				for (int r = children.size(); --r >= 0;)
				{
					Block block = (Block)children.elementAt(r);
					int _block_right = block.x + block.width;
					if (block.x >= right || _block_right <= block2.x)
					{
						continue;
					}

					// Example: right2 at 12 and a block ending at 9 give a filler of width 3 at
					// column 9, inserted just after the block.
					int space = right2 - _block_right;
					if (space > 0)
					{
						children.insertElementAt(
							new Block(gridToUnit(right2 - space),
									  gridToUnit(block2.y + m),
									  gridToUnit(space),
									  gridToUnit(1),
									  block2.bgcolor
									  ), (r + 1));
					}

					if (block.bgcolor == null &&
						block.x >= block2.x && block.y >= block2.y
						&& _block_right <= right && block.y+block.height <= bottom)
					{
						block.bgcolor = block2.bgcolor;
					}

					right2 = block.x;

					if (block.x <= block2.x)
					{
						break;
					}
				}
				if (right2 > block2.x)
				{
					add(new Block(gridToUnit(block2.x),
								  gridToUnit(block2.y + m),
								  gridToUnit(right2 - block2.x),
								  gridToUnit(1),
								  block2.bgcolor
								  ), block2.y + m);
				}
			}
		}


		// Gaps between neighbours and before the leftmost block get fillers in this container's
		// colour; an empty row gets one filler as wide as the container.
		for (int n = children.size(); --n >= 0;)
		{
			int left = x;
			Vector children = (Vector)this.children.elementAt(n);

			for (int m = children.size(); --m >= 0;)
			{
				Block block = (Block)children.elementAt(m);
				int _block_right = block.x + block.width;

				int space = left - _block_right;
				if (space > 0)
				{
					children.insertElementAt(
						new Block(gridToUnit(_block_right),
								  gridToUnit(n + y),
								  gridToUnit(space),
								  gridToUnit(1),
								  bgcolor
								  ), m + 1);
				}

				left = block.x;
			}

			if (children.isEmpty())
				left = x + width;

			if (left > x)
			{
				children.insertElementAt(
					new Block(gridToUnit(x),
							  gridToUnit(n + y),
							  gridToUnit(left - x),
							  gridToUnit(1),
							  bgcolor
							  ), 0);
			}
		}

		// Only plain Block cells take part, since isAssignableFrom against Block holds for no
		// subclass. A cell directly below with the same column, width and colour is replaced in
		// its row by the upper cell, whose height grows, so merges chain down a column and output
		// prints one cell with a larger rowspan.
		try
		{
			Class class_block = Class.forName("jet.report.html.Block");
			for (int n = 0; n < children.size() - 1; n++)
			{
				Vector um = (Vector)children.elementAt(n);			// up ... middle
				Vector md = (Vector)children.elementAt(n + 1);		// middle down

				for (int m = um.size(); --m >= 0;)
				{
					Block b1 = (Block)um.elementAt(m);
					if (!b1.getClass().isAssignableFrom(class_block))
					{
						continue;
					}

					for (int r = md.size(); --r >= 0;)
					{
						Block b2 = (Block)md.elementAt(r);

						if (b2 != b1
							&& b2.getClass().isAssignableFrom(class_block)
							&& b2.x == b1.x
							&& b2.width == b1.width
							&& (b2.bgcolor == b1.bgcolor
								|| b2.bgcolor != null &&
								b1.bgcolor != null  &&
								b2.bgcolor.equals(b1.bgcolor)
								)
							)
						{
							b1.height++;

							md.setElementAt(b1, r);
							break;
						}
					}
				}
			}
		}
		catch (ClassNotFoundException ex)
		{
			JDebug.WARNING(ex);
		}

	}

	BlockContainer(int x, int y, int w, int h, String c)
	{
		super(x, y, w, h, c);

		for (int n = height; --n >= 0;)
			children.addElement(new Vector());
	}

}
