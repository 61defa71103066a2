/*
 * Emits a table cell that contains nested blocks. The cell's opening tag is printed first, then
 * each child renders itself one tab deeper, then the cell is closed. add appends without sorting,
 * so children render in the order they were added.
 */
package jet.report.html;

import java.io.PrintWriter;
import java.util.Stack;

class GridBlock extends BlockContainer {
	
	String id;
	
	void setId(String id) {
		this.id = id;
	}

	void output(String indent, PrintWriter writer) {
		if (width <= 0 || height <= 0) return;
		
		StringBuffer buffer = new StringBuffer(512);
		
		addIndent(buffer, indent);
		buffer.append("<td");

		if (id != null) buffer.append(" id=").append(id);

		buffer.append(" colspan=").append(width).append(" rowspan=").append(height);
		
		if (bgcolor != null) buffer.append(" bgcolor=\"").append(bgcolor).append('"');
		
		buffer.append('>');
		writer.print(buffer.toString());
		
		buffer.setLength(0);
		
//process inner grids
		String ind = new StringBuffer().append(indent).append('\t').toString();
		for (int i = 0 ; i < children.size() ; i++) ((Block)(children.elementAt(i))).output(ind, writer);
		// With no children a spacer paragraph fills the cell; otherwise only the indent comes
		// before the closing tag.
		if (children.isEmpty()) {
		    buffer.append("<p id=\"space\">&nbsp;</p>");
		} else {    
		    addIndent(buffer, indent);
		}
		buffer.append("</td>");
		writer.print(buffer.toString());
	}
	
	void updateCells(Stack boxes) {
	}
	
	GridBlock(int x, int y, int w, int h, String bgcolor) {
		super(x, y, w, h, bgcolor);
		
		// Empties the child list left by the container constructor, so only blocks passed to add
		// are rendered.
		children.removeAllElements();
	}
	
	boolean add(Block block) {
		children.addElement(block);
		
		return true;
	}
}
