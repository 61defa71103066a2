/*
 * Renders one text field as HTML. output writes a paragraph carrying the optional id and style,
 * wrapped in a table cell that spans width columns and height rows when cell is true. The
 * constructor adjusts width and text before output reads them, so a field with text is never left
 * at zero width.
 */
package jet.report.html;

import java.io.PrintWriter;

class FieldBlock extends Block {

	int align;
	String text;
	String style;
	String id;
	boolean cell = true;
	
	void output(String indent, PrintWriter writer) {
		// A block with zero or negative width or height writes nothing, not even an empty cell.
		if (width <= 0 || height <= 0) return;
		
		StringBuffer buffer = new StringBuffer(512);
		
		if(cell) {
		    addIndent(buffer, indent);
		    buffer.append("<td colspan=").append(width).append(" rowspan=").append(height);
		
		    if (bgcolor != null) buffer.append(" bgcolor=\"").append(bgcolor).append('"');
		
		    // alignment codes grouped by their vertical position
		    switch(align) {
			    case 1:
			    case 2:
			    case 3:
			    case 10:
				    buffer.append(" valign=\"").append("top\"");
				    break;
    			
			    case 4:
			    case 5:
			    case 6:
			    case 11:
				    buffer.append(" valign=\"").append("middle\"");
				    break;
    			
			    case 7:
			    case 8:
			    case 9:
			    case 12:
				    buffer.append(" valign=\"").append("bottom\"");
				    break;
    			
		    }
		
		    buffer.append('>');
		
		    addIndent(buffer, indent);
		    buffer.append("\t<p");
		} else {
		    addIndent(buffer, indent);
		    buffer.append("<p");
		}

		// The id is written without quotes, so it is emitted exactly as the caller passed it.
		if (id != null) buffer.append(" id=").append(id);

		if (style != null) buffer.append(" style=\"").append(style).append('"');

		buffer.append('>').append(text).append("</p>");
		
		if(cell) {
		    addIndent(buffer, indent);
		    buffer.append("</td>");
		}
		
		writer.print(buffer.toString());
	}
	
	FieldBlock(int x, int y, int w, int h, String bgcolor, String id, String text, int align) {
		super(x, y, w, h, bgcolor);
		
		this.id = id;
		this.text = text;
		this.align = align;
		
		// A field that has text but zero width is widened to one column, so the guard at the top
		// of output does not drop it.
		if (text.length() > 0 && width==0) width ++;
		
		// An empty field with a background colour gets a non-breaking space, so the paragraph is
		// never empty.
		if (text.length() == 0 && bgcolor != null) this.text = "&nbsp;";
	}
	
	void setStyle(String style) {
		this.style = style;
	}

}
