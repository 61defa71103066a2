/*
 * Renders an image as a table cell spanning width by height grid columns and rows. The img tag is
 * sized in pixels derived from those spans, and an image map is attached when link data has been
 * set. The id, style and link setters only fill fields that output reads, so they must be called
 * before output.
 */
package jet.report.html;

import guitools.toolkit.Unit;

import java.awt.Rectangle;
import java.io.PrintWriter;

class ImageBlock extends Block {

	Object target;
	String image;
	String name;
	String[] links;
    String[] chartlinks;
	String style;
	String id;
	Rectangle[] areas;
	String alt;
	boolean isHtmlMail = false;
	
	void setId(String id) {
		this.id = id;
	}

	void output(String indent, PrintWriter writer) {
		if (width <= 0 || height <= 0) return;
		
		StringBuffer buffer = new StringBuffer(512);
		
		addIndent(buffer, indent);
		buffer.append("<td colspan=").append(width).append(" rowspan=").append(height);
		
		if (bgcolor != null) buffer.append(" bgcolor=\"").append(bgcolor).append('"');
		
		buffer.append('>');
		
		addIndent(buffer, indent);
		// The pixel size is found by converting the grid span to units and then the units to
		// pixels.
		if (!isHtmlMail)
			buffer.append("\t<img width=").append(Unit.convertUnitToPixel(Block.gridToUnit(width))).append(" height=").append(Unit.convertUnitToPixel(Block.gridToUnit(height)));
		else
			buffer.append("\t<img width=").append(Unit.convertUnitToPixel(Block.gridToUnit(width))).append(" height=").append(Unit.convertUnitToPixel(Block.gridToUnit(height)));
		
		buffer.append(" border=0");
		
		// Normal output uses image as the src path as given. Mail output instead refers to an
		// attached part by a content id built from the image name.
		if (!isHtmlMail)
			buffer.append(" src=\"").append(image).append("\" alt=\"").append(alt).append('\"');
		else
			buffer.append(" src=\"cid:").append(image)
			.append(".mail@mailer.example\" alt=\"")
			.append(alt).append('\"');
		
		if (id != null) buffer.append(" id=").append(id);

		if (style != null) buffer.append(" style=\"").append(style).append('"');
		
		// A map is written when both areas and links are set, or when chartlinks are.
		if (areas != null && links != null || chartlinks != null) {
			// The img tag's usemap fragment and the map element share name, so the two stay
			// linked.
			buffer.append(" usemap=\"#").append(name).append("\">");

			addIndent(buffer, indent);
			buffer.append("\t<map name=\"").append(name).append("\">");

            // Chart links are ready-made area markup, appended as they are. They take priority
            // over rectangle areas when both have been set.
            if (chartlinks != null)
            {
                for (int i = 0; i < chartlinks.length; i++) {
                    addIndent(buffer, indent);
                    buffer.append(chartlinks[i]);
                }
            } else {
				// Only as many area tags are written as both arrays allow; for example, 3 areas
				// and 2 links give 2 tags.
				for (int i = 0; i < areas.length && i < links.length; i ++) {
                    addIndent(buffer, indent);
                    // coords name inclusive corners, so a rectangle at 10,20 of size 30 by 5 gives
                    // 10,20,39,24. The target follows an underscore, so a target of blank is
                    // written as _blank.
                    buffer.append("\t\t<area href=\"").append(links[i]).append("\" alt=\"").append(links[i]).append("\" shape=\"rect\" coords=\"").append(areas[i].x).append(',').append(areas[i].y).append(',').append(areas[i].x+areas[i].width-1).append(',').append(areas[i].y+areas[i].height-1).append("\" target=\"_").append(target).append("\">");
			    }
            }
			
			addIndent(buffer, indent);
			buffer.append("\t</map>");
		} else {
			buffer.append('>');
		}

		addIndent(buffer, indent);
		buffer.append("</td>");

		writer.print(buffer.toString());
	}
	
	/**
	 * Without an explicit alt, the image name doubles as the alt text.
	 */
	ImageBlock(int x, int y, int w, int h, String bgcolor, String image) {
		super(x, y, w, h, bgcolor);
		
		this.image = image;
		this.alt = image;
	}
	
	ImageBlock(int x, int y, int w, int h, String bgcolor, String image, boolean isHtmlMail) {
		super(x, y, w, h, bgcolor);
		
		this.image = image;
		this.alt = image;
		this.isHtmlMail = isHtmlMail;
	}
	
	ImageBlock(int x, int y, int w, int h, String bgcolor, String image, boolean isHtmlMail, String alt) {
		super(x, y, w, h, bgcolor);
		
		this.image = image;
		this.isHtmlMail = isHtmlMail;
		this.alt = alt;
	}
	
	void setStyle(String style) {
		this.style = style;
	}
	
	/**
	 * This overload leaves links and areas untouched; the chartlinks alone make output write the
	 * map.
	 */
	void setLinksAreas(String name, String[] chartlinks) {
		this.name = name;
        this.chartlinks = chartlinks;
	}
	
	void setLinksAreas(String name, String[] links, Rectangle[] areas, Object target) {
		this.name = name;
		this.links = links;
		this.areas = areas;
		this.target = target;
	}
}
