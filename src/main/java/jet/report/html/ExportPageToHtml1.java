/*
 * Exports one report page (a DSPage) to an HTML file whose style rules and body are written
 * separately and then joined. publish() creates the shared stacks and pools and writes rules to a
 * .css file and the body to a .tmp file. It then joins a head, the rules and the body into the
 * final file. writePage walks the page's results through writeSection, writeSubReport,
 * writeCrosstab, writeTextObject, writeChart, writePicture, writeMediaField, writeField and
 * writeUDO. Each adds Blocks to the BlockContainer on top of nodes and places them by the Offset
 * on top of offsets. Rules are shared per size-and-template key in stylepool, while properties
 * that change per result are written inline. Every file written is pushed onto drilldownfiles,
 * which publish returns.
 */
package jet.report.html;

import com.jinfonet.awt.JFont;
import com.jinfonet.awt.JFontEnv;
import com.jinfonet.awt.JFontMetrics;
import com.jinfonet.image.encoder.ImageEncoder;

import guitools.Painter;
import guitools.PainterConstants;
import guitools.toolkit.IntStack;
import guitools.toolkit.Offset;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import jet.Env;
import jet.connect.DbBinary;
import jet.connect.DbNumber;
import jet.connect.DbValue;
import jet.datastream.CTGridInfo;
import jet.datastream.CommEnumeration;
import jet.datastream.Communicator;
import jet.datastream.DSCTField;
import jet.datastream.DSChartDataset;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSCrossTab;
import jet.datastream.DSDBField;
import jet.datastream.DSField;
import jet.datastream.DSPage;
import jet.datastream.DSPicture;
import jet.datastream.DSReference;
import jet.datastream.DSSection;
import jet.datastream.DSSubReport;
import jet.datastream.DSTemplatible;
import jet.datastream.DSTextObj;
import jet.datastream.DataStream;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.thinviewer.JReportChartPlatform;
import jet.udo.HtmlGeneratable;
import jet.udo.JRObjectRender;
import jet.util.BitmapReader;
import jet.util.FontSets;
import jet.util.MiscTools;
import jet.util.Propertiable;
import jet.util.PropertySetable;

/**
 * Every write method relies on stacks and pools that publish() creates, so publish is the entry
 * point; calling a write method on a fresh instance finds those stacks null.
 */
public class ExportPageToHtml1 extends ExportToHtml0 
{
    String uri;
	/**
	 * Link prefix for page navigation; when non-empty, the back link and drill-down links become
	 * this prefix followed by a page number.
	 */
	String url;
    /**
     * Running number appended to chart style names so that every chart gets its own image file
     * name; publish resets it to 1.
     */
    int chartID;
    /**
     * Stack of open BlockContainers; new blocks go to the top one, and publish pushes the root
     * container that covers the whole page.
     */
    Stack nodes;
    /**
     * Containers and crosstab blocks that carry their own background colour, gathered while a page
     * is written so that writePage can snap their edges together and pass them to updateCells.
     */
    Stack bgblocks;
    /**
     * Holds the 3D paper foreground colour as the decimal string of its RGB int, set each time
     * export3DPaper runs.
     */
    String chartLabelForeground;
	/**
	 * When true and drilldownIndex is set, chart data points are linked to drill-down pages found
	 * in drilldownIndex.
	 */
	boolean incdrilldownfile = false;
	/**
	 * When true, publish moves the printable area's origin to 0,0 instead of widening the area by
	 * its left offset.
	 */
	boolean noMargin;
	public Stack drilldownfiles;
	/**
	 * Underscore-joined group path kept between getFullGroupValue calls, with the level of the
	 * last group section, so each group section extends, replaces or trims the path of the one
	 * before.
	 */
	String parentGroupValue = "";
	int parentGroupLevel = 0;
    
	/**
	 * Sets the page to export and whether drill-down pages are linked; noMargin keeps its default
	 * of false.
	 */
	public ExportPageToHtml1(Communicator _commu, DSPage _dspage, String _path, String _filename, boolean isHTMLMail, boolean _multifile, boolean _incdrilldownfile) {
		super(_commu, _path, _filename, isHTMLMail, _multifile);
		dspage = _dspage;
		multifile = _multifile;
		this.incdrilldownfile = _incdrilldownfile;
	}
	
	
	public ExportPageToHtml1(Communicator _commu, DSPage _dspage, String _path, String _filename, boolean isHTMLMail, boolean _multifile, boolean _incdrilldownfile, boolean noMargin) {
		super(_commu, _path, _filename, isHTMLMail, _multifile);
		dspage = _dspage;
		multifile = _multifile;
		this.incdrilldownfile = _incdrilldownfile;
		this.noMargin = noMargin;
	}

	/**
	 * Does not set dspage or incdrilldownfile, so both keep whatever value they already have when
	 * publish runs.
	 */
	public ExportPageToHtml1(Communicator _commu, String _path, String _filename, boolean isHTMLMail, boolean _multifile) {
		super(_commu, _path, _filename, isHTMLMail, _multifile);
	}

	/**
	 * Adds a FieldBlock for one text field to the current container. Properties fixed in the
	 * template go into a CSS rule shared by every field with the same size, template and subreport
	 * index. The rule is written once, and the names of the properties that vary per result are
	 * cached with it in stylepool. style() later writes those names inline. The text is split into
	 * lines by stored break positions, by word wrapping for crosstab fields, or at commas for one
	 * field type.
	 */
	void writeField(DSField field, int objtype, int sy)
	{
		int f = -1;
		// The top Offset is the absolute origin of the enclosing container; field coordinates are
		// relative to it.
		Offset os = (Offset)offsets.peek();
		int x = field.getX() + os.dx;
		int y = getY(field, sy) + os.dy;
		int width = field.getWidth();
		int height = field.getHeight();
		Hashtable props = field.getTemplate().getProperties();
	
		// bordef holds the per-side line settings as top, left, bottom, right (indices 0 to 3),
		// read from the result; linecolors holds the template's properties for the same sides so
		// that we can tell whether any of them vary.
		int[] bordef = new int[BORDERLINECOUNT];
		Propertiable[] linecolors = new Propertiable[BORDERLINECOUNT];
		for (int i = 0; i < BORDERLINECOUNT; i++) {
			linecolors[i] = (Propertiable)props.get(BORDERLINENAME[i]);
			bordef[i] = ((Number)field.getPropertyByName(BORDERLINENAME[i]).getObject()).intValue();
		}
		Propertiable shadowp = (Propertiable)props.get("Shadow");
		boolean shadow = ((Boolean)field.getPropertyByName("Shadow").getObject()).booleanValue();
		int shadw = PainterConstants.DEFAULT_SHADOW_WIDTH;
		// When the shadow setting is fixed in the template, the box is shrunk before the style key
		// is built so that the key carries the shadowed size; when it varies per result, the
		// shrink happens later and the key keeps the template size.
		if(!shadowp.isChangeByOther()&&shadow) {
			width -= shadw;
			height -= shadw;
		}
		// Example: a 200 by 30 field of template 5 inside subreport template 2 gets the key
		// "field200x305sr2"; outside any subreport the suffix is empty.
		String style = "field" + width + 'x' + height + field.getTemplateIndex() + subtempIndex();
		Vector sty = (Vector)(stylepool.get(style));
		// Only the first field with this key builds and prints the rule; later fields reuse the
		// cached list of varying property names.
		if( sty == null) {
			sty = new Vector();
			StringBuffer buf = new StringBuffer(256);
			buf.append("\n#").append(style).append('{');
			Propertiable pt = (Propertiable)props.get( "Foreground");
			if( !pt.isChangeByOther()){ 
				putColorStyle( buf, "\n\t", "color", (Color)pt.getObject());
			} else sty.addElement("Foreground");
			
			pt = (Propertiable)props.get( "FontFace");
			if( !pt.isChangeByOther()){
				String face = getFontName( (String)pt.getObject());
				buf.append( "\n\tfont-family:").append( face).append(';');
				
				// getFontStyle gives a bitmask (1 bold, 2 italic) or -1; with -1 the face carries
				// no style of its own, so the separate Bold and Italic properties are consulted
				// below.
				f = getFontStyle( (String)pt.getObject());
				if (f != -1){
					if((f & 1) == 1)
						buf.append( "\n\tfont-weight:bold;");
					if ((f & 2) == 2)
						buf.append( "\n\tfont-style:italic;");
				} 
			} else {
				sty.addElement("FontFace");
				// With a varying face, f is set to 0, which skips the Bold and Italic block below,
				// so neither is written into the shared rule or added to the varying list.
				f = 0;
			}
			
			pt = (Propertiable)props.get( "FontSize");
			if( !pt.isChangeByOther()) {
				buf.append( "\n\tfont-size:").append( getFontSize( ((Number)pt.getObject()).intValue()));
			} else sty.addElement("FontSize");
			
			if (f == -1) {
				pt = (Propertiable)props.get( "Bold");
				if( !pt.isChangeByOther()){
					if(((Boolean)pt.getObject()).booleanValue())
						buf.append( "\n\tfont-weight:bold;");
				} else sty.addElement("Bold");
				
				pt = (Propertiable)props.get("Italic");
				if( !pt.isChangeByOther()){
					if(((Boolean)pt.getObject()).booleanValue())
						buf.append( "\n\tfont-style:italic;");
				} else sty.addElement("Italic");
			}

			// Records that line-through was written, so that a later underline can be merged into
			// the same text-decoration declaration.
			boolean bol = false;
			pt = (Propertiable)props.get("StrikeOut");
			if(!pt.isChangeByOther()) { //StrikeOut
				if(((Boolean)pt.getObject()).booleanValue()) {
					buf.append( "\n\ttext-decoration:line-through;");
					bol = true;
				}
			} else sty.addElement("StrikeOut");
			
			pt = (Propertiable)props.get("Underline");
			if(!pt.isChangeByOther()) { //Underline
				if(((Boolean)pt.getObject()).booleanValue()) {
					
					if(bol) {
					// Replaces the semicolon ending "line-through;" with a space, giving
					// "text-decoration:line-through underline;" instead of a second declaration
					// that would override the first.
					buf.setCharAt(buf.length()-1,' ');
					buf.append("underline;");
					}
					else buf.append( "\n\ttext-decoration:underline;");
				}
			} else sty.addElement("Underline");

			
			pt = (Propertiable)props.get("Alignment");
			if(!pt.isChangeByOther()) {
				// Alignment values below 10 map as (value - 1) % 3, so 1 gives 0, 2 gives 1, 3
				// gives 2 and 4 gives 0 again; 10 and above give 3; index 0 writes no text-align.
				int alig = ((Number)pt.getObject()).intValue();
				if ( alig < 10)
					alig = (alig - 1) % 3;
				else 
					alig = 3;
				if( alig > 0)
					buf.append( "\n\ttext-align:").append( alignments[ alig]).append(';');
			} else sty.addElement("Alignment");
			
			
			// A border rule is written only when at least one side has a line; if the border
			// colour, width or any side's line setting varies, the whole border is left to the
			// inline style under the name "BorderWidth".
			if(!(bordef[0]==0&&bordef[1]==0&&bordef[2]==0&&bordef[3]==0)) {
				Propertiable bodrwidthp = (Propertiable)props.get( "BorderWidth");
				Propertiable bodrcolorp = (Propertiable)props.get( "BorderColor");
				if(bodrcolorp.isChangeByOther()||bodrwidthp.isChangeByOther()||
				linecolors[0].isChangeByOther()||linecolors[3].isChangeByOther()||
				linecolors[2].isChangeByOther()||linecolors[1].isChangeByOther()) {
					sty.addElement("BorderWidth");
				}
				else {
					// Width is converted from report units to pixels, and each side gets it only
					// if its line is on; sides are read as bordef 0 top, 3 right, 2 bottom, 1
					// left.
					int bordw = Unit.convertUnitToPixel(((Number)field.getPropertyByName("BorderWidth").getObject()).intValue());
					int top = bordef[0] != 0 ? bordw:0;
					int right = bordef[3] != 0? bordw:0;
					int bottom = bordef[2] != 0? bordw:0;
					int left = bordef[1] != 0? bordw:0;
					buf.append("\n\tborder-color:#").append( getColor((Color)bodrcolorp.getObject())).append(';');
					buf.append("\n\tborder-top-width:").append(top).append("px;");
					buf.append("\n\tborder-right-width:").append(right).append("px;");
					buf.append("\n\tborder-bottom-width:").append(bottom).append("px;");
					buf.append("\n\tborder-left-width:").append(left).append("px;");
				
					buf.append(new StringBuffer()
							.append("\n\tborder-style:").append(top!=0?"solid":"none")
							.append(right!=0?" solid":" none")
							.append(bottom!=0?" solid":" none")
							.append(left!=0?" solid":" none").toString()).append(';');
				}
			} 
			
			buf.append("\n}");
			// The rule goes to the style sheet now; stylepool records that it exists together with
			// the names of the properties still to be written inline.
			csswriter.print(buf.toString());
			stylepool.put( style, sty);
		}
		
		// Here the shadow varies per result, so the size is reduced only for this block and not
		// for the shared key.
		if(shadowp.isChangeByOther()&&shadow) {
			width -= shadw;
			height -= shadw;
		}
		boolean bl = false;
		StringBuffer buf = new StringBuffer(512);
		// getPageNumber gives -1 when the field has no link; otherwise the text is wrapped in an
		// anchor to that page, as a separate file name_page plus extension in multi-file mode or
		// as an in-file anchor otherwise.
		int page = getPageNumber( this.ce.getCurrentCommunicator(), field.getLinkComm(), field.getLinkPage());
		if( page != -1) {
			if (multifile) {
				buf.append("<a href=\"").append(filename).append('_').append(page).append(exp);
			} else {
			buf.append( "<a href=\"#").append(filename).append('_').append(page);
			}
			buf.append("\">");
		}
		String text = field.toString();
		// Builds the actual AWT font from the result's face, bold, italic and pixel size; it is
		// used only to measure text for wrapping, clipping and justification.
		Font font = FontSets.getFont( (String)field.getPropertyByName("FontFace").getObject(),
				( (((Boolean)field.getPropertyByName("Bold").getObject()).booleanValue() ? Font.BOLD:0) | 
				( (((Boolean)field.getPropertyByName("Italic").getObject()).booleanValue() ? Font.ITALIC:0))),
				Unit.convertUnitToPixel(((Number)field.getPropertyByName( "FontSize").getObject()).intValue()));
		int alignment = ((Number)field.getPropertyByName("Alignment").getObject()).intValue();
		// When true, writeString escapes characters that HTML would treat as markup.
		boolean trans = ((Boolean)field.getPropertyByName("TransWhileToHtml").getObject()).booleanValue();
		// Text-object fields are written as one piece, without line splitting.
		if (!field.isTextobjFieldable()) {
			int [][] linebreakpos = field.getLineBreakPos();
			if (field instanceof DSCTField && ((Boolean)field.getPropertyByName("WordWrap").getObject()).booleanValue()) {
				{
					FontMetrics fm = null;
					if (font instanceof JFont)
				 	fm = ((JFont) font).getFontMetrics();
					else{
						fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
				 	}
				 Vector line = lineBreaker(text, width, fm);
				 linebreakpos = new int[line.size()][2];
				 int lastpos = 0;
				 for (int li = 0; li < line.size(); li++){
					String s = (String)line.elementAt(li);
					linebreakpos[li][0] = text.indexOf(s, lastpos);
					linebreakpos[li][1] = s.length();
					lastpos += linebreakpos[li][1];
				 }
				 field.setLineBreakPos(linebreakpos);
				 field.setStartLine(0);
				 field.setEndLine(line.size()-1);
				}
			}
			
			// Writes lines from the start line to the lesser of the end line and the last break
			// entry; a negative start line writes nothing. singleLine is true when start equals
			// end, which turns off justification for that line.
			if (linebreakpos != null) {
				int start = field.getStartLine();
				if (start >= 0){
					text = Painter.adjustString(text);
					int endLine =  field.getEndLine();
					for (int i = start; i <= Math.min(linebreakpos.length-1, endLine); i++){
						writeString(buf, text.substring(linebreakpos[i][0], linebreakpos[i][0]+linebreakpos[i][1]),
								font, alignment, width, trans, (start==endLine));
						
						// A <br> goes between lines but not after the last line written.
						if (i != Math.min(linebreakpos.length-1, endLine))
							buf.append("<br>");
					}
				}
			} else if (field.getObjectType() == 260 && ((Number)field.getPropertyByName("FieldType").getObject()).intValue() == 14) {
				// one line per comma-separated part
				bl = true;
				int p;
				// Each comma-terminated piece is written with its comma on its own line; for
				// "a,b,c" the output is "a," then "b," then "c", joined by <br>, with bl
				// suppressing the break before the first piece.
				while((p = text.indexOf(',')) != -1){
					if(bl)
						bl = false;
					else buf.append("<br>");
					writeString(buf, text.substring(0,p+1), font, alignment, width, trans);
					text = text.substring(p+1);
				}
				// An empty remainder after a trailing comma adds no extra line.
				if(text.length() > 0 ){
					if(!bl)
						buf.append("<br>");
					writeString(buf, text, font, alignment, width, trans);
				}
			} else writeString(buf, text, font, alignment, width, trans);
		} else writeString(buf, text, font, alignment, width, trans);
		// Closes the page-link anchor opened above.
		if( page != -1)
			buf.append( "</a>");
		BlockContainer c = (BlockContainer)nodes.peek();
		// getBackground returns the container's own string object when the field has no
		// background, so the reference comparison is true only when the field sets a colour. A
		// block is added if there is text or a visible background of its own.
		String bgcolor = getBackground(c.bgcolor, field);
		if( buf.length() != 0 || c.bgcolor != bgcolor) {
			Block b = new FieldBlock( x, y, width, height, bgcolor, style, buf.toString(), alignment);
			c.add(b);
			buf = new StringBuffer(128);
			// Appends the inline style for the properties the shared rule left out; a block with
			// no varying properties keeps no inline style.
			style(buf,field,sty,bordef);
			if(buf.length()>0) {
				((FieldBlock)b).setStyle(buf.toString());
			}
		}
	}
	
	
    /**
     * @param sb The buffer in which write the 3DPaper parameter.
     * @param PS The property set for this 3DPaper parameter.
     */
	void export3DPaper(StringBuffer sb, PropertySetable PS) {
		// The value is a '^'-separated list in a fixed order: background, foreground, font, line
		// and axis settings, border, wall colour, the six angles, and three scales divided by 100
		// (so 150 becomes 1.5). Label width follows in pixels at the communicator's resolution,
		// then label, tick, range and position settings.
		sb.append("<param name=\"3DPaper\" value=\"");
		exportColor(sb, (Color) PS.getPropertyByName("Background").getObject());
		exportColor(sb, (Color) PS.getPropertyByName("Foreground").getObject());
		// Saves the foreground as its RGB int in decimal, for example white with full alpha gives
		// "-1".
		chartLabelForeground = Integer.toString(((Color) (PS.getPropertyByName("Foreground").getObject())).getRGB());
		
		exportFont(sb, PS);
		sb.append(((Number) (PS.getPropertyByName("LineThickness").getObject())).intValue())
		  .append('^').append(((Boolean) PS.getPropertyByName("ShowZAxis").getObject()).booleanValue()?"1":"0")
		  .append('^').append(((Boolean) PS.getPropertyByName("DrawAxisBestEffort").getObject()).booleanValue()?"1":"0")
		  .append('^').append(((Number) PS.getPropertyByName("NumberOfXLabels").getObject()).intValue())
		  .append('^').append(((Number) PS.getPropertyByName("NumberOfZLabels").getObject()).intValue())
		  .append('^').append(((Number) PS.getPropertyByName("XDrawLabelEveryN").getObject()).intValue())
		  .append('^').append(((Number) PS.getPropertyByName("ZDrawLabelEveryN").getObject()).intValue())
		  .append('^');
		exportBorder(sb, PS);
		exportColor(sb, (Color) PS.getPropertyByName("WallColor").getObject());
		int resolution = commu.getResolution();
		sb.append(((Boolean) PS.getPropertyByName("ShowWalls").getObject()).booleanValue() ? "1" : "0")
		  .append('^').append(((Number) PS.getPropertyByName("AngleX").getObject()).floatValue())
		  .append('^').append(((Number) PS.getPropertyByName("AngleX'").getObject()).floatValue())
		  .append('^').append(((Number) PS.getPropertyByName("AngleX\"").getObject()).floatValue())
		  .append('^').append(((Number) PS.getPropertyByName("AngleY").getObject()).floatValue())
		  .append('^').append(((Number) PS.getPropertyByName("AngleY'").getObject()).floatValue())
		  .append('^').append(((Number) PS.getPropertyByName("AngleY\"").getObject()).floatValue())
		  .append('^').append(((Number) PS.getPropertyByName("ScaleX").getObject()).floatValue() / 100f) 
		  .append('^').append(((Number) PS.getPropertyByName("ScaleY").getObject()).floatValue() / 100f) 
		  .append('^').append(((Number) PS.getPropertyByName("ScaleZ").getObject()).floatValue() / 100f) 
		  .append('^').append(Integer.toString( Unit.convertUnitToPixel(((Number) PS.getPropertyByName("LabelWidth").getObject()).intValue(),
		  				resolution)))
		  .append('^').append(PS.getPropertyByName("LabelValue").getObject().toString())
		  .append('^').append(PS.getPropertyByName("LabelScale").getObject().toString())
		  .append('^').append(PS.getPropertyByName("LabelPrecision").getObject().toString())
		  .append('^').append(PS.getPropertyByName("NumberOfTickMarks").getObject().toString())	
		  .append('^').append(PS.getPropertyByName("AxisIncrement").getObject().toString())
		  .append('^').append(PS.getPropertyByName("TickMarkAngle(X,Z)").getObject().toString())
		  .append('^').append(PS.getPropertyByName("TickMarkAngle(Y)").getObject().toString())
		  .append('^').append(PS.getPropertyByName("MaxValue").getObject().toString())
		  .append('^').append(PS.getPropertyByName("MinValue").getObject().toString())
		  .append('^').append(((Boolean)PS.getPropertyByName("Contour").getObject()).booleanValue()?'1':'0')
		  .append('^').append(((Number)PS.getPropertyByName("Perspective").getObject()).intValue())
		  .append('^').append(PS.getPropertyByName("TickMarkAngle(Z)").getObject().toString())
		  .append('^').append(((Boolean)PS.getPropertyByName("Interactive").getObject()).booleanValue()?'1':'0')
		  .append('^').append(PS.getPropertyByName("LabelPosition").getObject().toString())
		  .append("\">");
	}

	/**
	 * Writes each visible section-type result (type with bit 0x200) of the page into the current
	 * container, then aligns the edges of the background blocks collected along the way and passes
	 * them to the container.
	 */
	void writePage(DSPage dspage)
		throws IOException
	{
	    for (int i = 0; i < dspage.size(); i++)
	    {
	    	JRObjectResult rs = dspage.getObject( i);
	    	int t = rs.getObjectType();
	    	// Type 8192 results are references; they are followed until the real result is
	    	// reached, which may take several steps.
	    	while(t == 8192) {
	    		rs = ((DSReference)rs).getRefData();
	    		t = rs.getObjectType();
	    	}
	    	
	    	// A result without an Invisible property is treated as visible.
	    	Propertiable p = rs.getPropertyByName("Invisible");
	    	boolean invisible = (p==null)?false:((Boolean)p.getObject()).booleanValue();
					// Only visible results with the 0x200 bit set are written at page level.
					if (!invisible && (t & 0x200) == 0x200)
			    		((BlockContainer)nodes.peek()).merge(writeSection( (DSSection)rs, 0));
	    }
		// Compares every pair of background blocks, each later block i against every earlier block
		// j, for i from size-1 down to 1; an empty or one-element stack runs no pairs.
		int i = bgblocks.size();
		while(--i>0){
			Block bkblk = (Block)bgblocks.elementAt(i);
			int j = i;
		    while(--j>=0) {
		    	Block blk = (Block)bgblocks.elementAt(j);
		    	//Stretch
		    	int a = bkblk.ux - (blk.ux+blk.uwidth);
		    	int n = bkblk.x - (blk.x+blk.width);
		    	if(a>=0&&a<=Block.HALFGRID) {
		    		blk.width+=n;
		    	} else if(a<=0&&a>=Block.HALFGRID) {
		    		bkblk.x+=n;
		    		bkblk.width-=n;
		    	}
		    	
		    	// The same test with the roles swapped handles the case where the earlier block
		    	// lies to the right.
		    	a = blk.ux - (bkblk.ux+bkblk.uwidth);
		    	n = blk.x - (bkblk.x+bkblk.width);
		    	if(a>=0&&a<=Block.HALFGRID) {
		    		bkblk.width+=n;
		    	} else if(a<=0&&a>=Block.HALFGRID) {
		    		blk.x+=n;
		    		blk.width-=n;
		    	}
		    	
		    	// The same snapping is done vertically, extending heights so stacked backgrounds
		    	// meet.
		    	a = bkblk.uy - (blk.uy+blk.uheight);
		    	n = bkblk.y - (blk.y+blk.height);
		    	if(a>=0&&a<=Block.HALFGRID) {
		    		blk.height+=n;
		    	} else if(a<=0&&a>=Block.HALFGRID) {
		    		bkblk.y+=n;
		    		bkblk.height-=n;
		    	}
		    	
		    	a = blk.uy - (bkblk.uy+bkblk.uheight);
		    	n = blk.y - (bkblk.y+bkblk.height);
		    	if(a>=0&&a<=Block.HALFGRID) {
		    		bkblk.height+=n;
		    	} else if(a<=0&&a>=Block.HALFGRID) {
		    		blk.y+=n;
		    		blk.height-=n;
		    	}
		    }
		}
		((BlockContainer)nodes.peek()).updateCells(bgblocks);
		bgblocks.removeAllElements();
	}

	
    /**
     * Writes a centred one-row table holding a back link; the target depends on multi-file mode
     * and on whether a url prefix is set.
     */
    void writePageIndex(String str, boolean bl, int tablewidth) {
        StringBuffer buf = new StringBuffer(512);
        buf.append("\n<table cellspacing=0 cellpadding=0 border=0 align=\"center\" width=").append( tablewidth).append(">\n\t<tr>");
            buf.append("\n\t\t<td align=\"middle\" valign=\"middle\" width=10%><a href=\"");
	    	if (!multifile) {
	    		if (url != null && url.length() > 0){
	    			buf.append(url).append(curPage);
	    		} else {
	    			// str must hold at least two underscores, or substring throws. For "rpt_3_x"
	    			// with extension ".html" the link is "rpt.html#rpt_3": the file is the part
	    			// before the first underscore, and the anchor the part before the second.
	    			int firstIndex = str.indexOf("_");
	    			int lastIndex = str.indexOf("_", firstIndex+1);
	    			String anchor = str.substring(0, lastIndex);
	    			String file = str.substring(0, firstIndex);
	    			buf.append(file).append(exp).append("#").append(anchor);
	    		}
	    		buf.append("\">").append(ExportToHtml0.BACK).append("</a></td>");
			} else {
				if (url != null && url.length() > 0) {
		    		buf.append(url).append(curPage);
		    	} else {
		    		// In multi-file mode the target is its own file, the part before the second
		    		// underscore plus the extension; "rpt_3_x" gives "rpt_3.html".
		    		buf.append(str.substring(0, str.indexOf("_", str.indexOf("_")+1))).append(exp);
		    	}
			    buf.append("\">").append(ExportToHtml0.BACK).append("</a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			}
		buf.append("\n\t</tr>\n</table>");
		
		if( buf.length() > 0) 
			pagewriter.print( buf.toString());
    }

    /**
     * Adds a Platform parameter with background and border, then walks the platform's children and
     * adds one parameter for each label (type 69), legend (70) or 3D paper (72); other child types
     * write nothing.
     */
    void exportPlatform(StringBuffer sb, DSChartPlatform dscp, Vector parameters) 
    {
	int i;
	sb.append("<param name=\"Platform\" value=\"");
	exportColor(sb, (Color) dscp.getPropertyByName("Background").getObject());
	exportBorder(sb, dscp);
	sb.append("\">");
	parameters.addElement(sb.toString());
	sb.setLength(0);
	Vector v = dscp.getChildren();
	Object obj = null;
	int number = 0;
	for (i = 0; i < v.size(); i++) {
	    obj = v.elementAt(i);
	    switch (((JRObjectResult) obj).getObjectType()) {
	        case 69:
	            // The label number increments for every label child, including one whose empty
	            // text writes nothing, so label parameter numbers can skip.
	            exportLabel(sb, number++, (PropertySetable) obj);
	            break;
	        case 70:
	            exportLegend(sb, (PropertySetable) obj);
	            break;
	        case 72:
	            export3DPaper(sb, (PropertySetable) obj);
	            break;
	        default:
	            break;
	        }
	    // Children that produced text become separate parameters; the buffer is cleared so the
	    // next child starts empty.
	    if (sb.length() > 0) {
		parameters.addElement(sb.toString());
		sb.setLength(0);
	    }
	}
    }


    /**
     * Export DataSets param in datastream
     *
     * @param sb The buffer in which write the DataSets parameter.
     * @param platform The Chart Platform result that contains the DataSets parameter.
     */
    void exportDataSets(StringBuffer sb, DSChartPlatform platform, AppletBlock applet) 
    {
	int i = 0;
	String value;
	String[] datasetd = null;
	String[] groupd = null;

	sb.append("<param name=\"DataSets\" value=\"");
	// The chart type comes first, followed by the data in one of two layouts depending on
	// platform.isOldVersion().
	sb.append(platform.getPropertyByName("Type").getObject().toString()).append('^');
	if (platform.isOldVersion()) {
	    Vector groups = platform.getGroupValues();
	    Vector groupnames = platform.getGroupNames();
	    Vector colors = platform.getGroupColors();
	    Vector tmpnames, tmpcolors;
	    int size1, size2;

	    // Old layout: the first inner vector gives the first group's names and colours, read from
	    // index 1 to size1, so element 0 is never written; the second group's names and colours
	    // are the first element of each vector.
	    tmpnames = (Vector)groupnames.firstElement();
	    tmpcolors = (Vector)colors.firstElement();
	    size1 = ((Vector)groups.firstElement()).size();
	    size2 = groups.size();
	    String str = (String) platform.getPropertyByName("SecondGroup").getObject();
	    // Without a SecondGroup setting the second-group count is written as 0.
	    if (str == null || str.length() == 0) size2 = 0;
	    sb.append(size1).append('^').append(size2).append('^');
	    for (i = 1; i <= size1; i++) sb.append(updateStrPara((String)tmpnames.elementAt(i))).append('^');
	    for (i = 1; i <= size1; i++) sb.append(tmpcolors.elementAt(i).toString()).append('^');
	    for (i = 0; i < size2; i++){
		value = (String)((Vector)groupnames.elementAt(i)).firstElement();
		sb.append(updateStrPara(value)).append('^');
	    }
	    for (i = 0; i < size2; i++) sb.append(((Vector)colors.elementAt(i)).firstElement().toString()).append('^');
	    // The count is raised to 1 after the header so that at least one row of values is still
	    // written when there is no second group.
	    if(size2==0) size2 = 1;
	    for (i = 0; i < size2; i++) {
		for (int j = 0; j < size1; j++) {
		    value = ((Vector)groups.elementAt(i)).elementAt(j).toString();
		    sb.append(value).append('^');
		}
	    }
	} else {
	    int sortkeys1 = 0, sortkeys2 = 0;
	    try {
		// A missing or non-Integer sort setting leaves the key at 0, which sort treats as keeping
		// the original order.
		sortkeys1 = ((Integer)platform.getPropertyByName("SortX").getObject()).intValue();
		sortkeys2 = ((Integer)platform.getPropertyByName("SortZ").getObject()).intValue();
	    } catch (Exception e) {}
	    int[] xposi = null, zposi = null;
	    DSChartDataset dataset = platform.getChartDataset();
	    Object[] x = dataset.getX();
	    int[] xindexs;
	    // xindexs and zpos are index permutations, not sorted copies; values are read through
	    // them, so x[xindexs[0]] is the first label written.
	    xindexs = sort(x, sortkeys2);
	    Object[] ztmp = dataset.is3D()? dataset.getZ():null;
	    int[] zpos = sort(ztmp, sortkeys1);
	    datasetd = new String[x.length];
	    xposi = new int[x.length];
	    String sbuf = null;
	    byte[] buf = new byte[512];
	    byte[] tbuf;

	    for (i = 0; i < x.length; i++) {
		sbuf = x[xindexs[i]].toString();
		tbuf = buf;
		try {
		    // The label's characters are taken as ISO-8859-1 bytes and decoded again in the
		    // communicator's encoding before trimming; if that encoding is unsupported, only the
		    // trimmed original is kept.
		    tbuf = sbuf.getBytes("ISO8859-1");
		    datasetd[i] = new String(tbuf, commu.getEncoding()).trim();
		} catch (UnsupportedEncodingException e) {
		    datasetd[i] = sbuf.trim();
		}
		// After sorting, labels are written in order, so their position list is simply 0, 1, 2 and
		// so on.
		xposi[i] = i;
	    }
	    Float [][] data;
	    if (dataset.is3D()) {
		groupd = new String[ztmp.length];
		zposi = new int[ztmp.length];
		for (i = 0; i < ztmp.length; i++) {
		    sbuf = ztmp[zpos[i]].toString();
		    tbuf = buf;
		    try {
			tbuf = sbuf.getBytes("ISO8859-1");
			groupd[i] = new String(tbuf, commu.getEncoding()).trim();
		    } catch (UnsupportedEncodingException e) {
			groupd[i] = sbuf.trim();
		    }
		    zposi[i] = i;
		}
		// data[i][j] is the y value for the i-th sorted x and the j-th sorted z; null and NaN
		// values are stored as null and written as "NaN".
		data = new Float[datasetd.length][];
		Object[] tmpdata;
		for (i = 0; i < datasetd.length; i++) {
		    tmpdata = dataset.getY(xindexs[i]);
		    data[i] = new Float[groupd.length];
		    for (int j = 0; j < tmpdata.length; j++) {
			data[i][j] = tmpdata[zpos[j]] == null? null:new Float(((DbNumber)tmpdata[zpos[j]]).floatValue());
			if (data[i][j] != null && data[i][j].isNaN()) {
			    data[i][j] = null;
			}
		    }
		}
		// in 3D charts the z values become the series and the x values the groups
		String[] tmpd = datasetd;
		datasetd = groupd;
		groupd = tmpd;
		int[] tmpposi = xposi;
		xposi = zposi;
		zposi = tmpposi;
	    } else {
		// A 2D chart has a single row, reordered by the x permutation.
		data = new Float[1][datasetd.length];
		Object[] tmpdata = dataset.getY(0);
		for (i = 0; i < tmpdata.length; i++) {
		    data[0][i] = tmpdata[xindexs[i]] == null? null:new Float(((DbNumber)tmpdata[xindexs[i]]).floatValue());
		    if (data[0][i] != null && data[0][i].isNaN()) {
			data[0][i] = null;
		    }
		}
	    }
	    // Body layout: series count, group count, series names, series positions, then group names
	    // and positions if any, then all values row by row.
	    sb.append(datasetd.length).append('^');
	    sb.append(groupd == null? 0:groupd.length).append('^');

	    for (i = 0; i < datasetd.length; i++) sb.append(updateStrPara(datasetd[i])).append('^');
	    for (i = 0; i < xposi.length; i++) sb.append(xposi[i]).append('^');
	    if (groupd != null && zposi != null) {
		for (i = 0; i < groupd.length; i++) sb.append(updateStrPara(groupd[i])).append('^');
		for (i = 0; i < zposi.length; i++) sb.append(zposi[i]).append('^');
	    }
	    for (i = 0; i < data.length; i++) {
		for (int j = 0; j < data[i].length; j++) {
		    Float fdata = data[i][j];
		    sb.append(fdata == null? "NaN":fdata.toString()).append('^');
		}
	    }
	}

	sb.append(platform.getPropertyByName("NumberofGroups(1st Data Set)").getObject().toString()).append('^');
	sb.append(platform.getPropertyByName("NumberofGroups(2nd Data Set)").getObject().toString()).append('^');
	sb.append(updateStrPara((String) platform.getPropertyByName("HintFormat").getObject())).append('^');
	int[] igroupcolors = null;
	int[] ogroupcolors = null;

	// Colour lists that are missing, of the wrong type or empty are treated as absent and written
	// with a count of 0.
	try {
	    igroupcolors = MiscTools.toIntArray((Vector)platform.getPropertyByName("InnerGroupColorList").getObject());
	} catch (Exception ignore) {}
	try {
	    ogroupcolors = MiscTools.toIntArray((Vector)platform.getPropertyByName("OuterGroupColorList").getObject());
	} catch (Exception ignore) {}
	igroupcolors = (igroupcolors != null && igroupcolors.length != 0)? igroupcolors:null;
	ogroupcolors = (ogroupcolors != null && ogroupcolors.length != 0)? ogroupcolors:null;
	sb.append(igroupcolors == null ? "0" : Integer.toString( igroupcolors.length)).append('^');
	sb.append(ogroupcolors == null ? "0" : Integer.toString( ogroupcolors.length)).append('^');
	if(igroupcolors != null)
	    for( int c = 0; c < igroupcolors.length; c++)
		sb.append( Integer.toString(igroupcolors[c])).append('^');
	if(ogroupcolors != null)
	    for( int c = 0; c < ogroupcolors.length; c++)
		sb.append( Integer.toString(ogroupcolors[c])).append('^');
	sb.append("\">");
	applet.addParameters(sb.toString());
	sb.setLength(0);
	if (platform.getPropertyByName("HyperLink") != null && platform.getPropertyByName("HyperLink").getObject() != null) {
	    sb.append("<param name=\"HyperLink\" value=\"").append(platform.getPropertyByName("HyperLink").getObject().toString()).append("\">");
	    applet.addParameters(sb.toString());
	    sb.setLength(0);
	}
		// Drill-down links: a DrilldownPrefix parameter, then a DrillDownMap whose opening text,
		// each "href^url+page^" entry and its closing quote are added as separate parameter
		// strings that the page joins in order.
		if(incdrilldownfile && drilldownIndex != null) {
		String groupval = getChartDrilldownPrefix(platform);
		sb.append("<param name=\"DrilldownPrefix\" value=\"");
		sb.append(groupval);
		sb.append("\">");
		applet.addParameters(sb.toString());
		sb.setLength(0);
		// Old-layout data leaves datasetd null, so no map is written for it; an empty
		// drilldownIndex also writes none.
		if (datasetd != null && drilldownIndex.size() > 0){
		sb.append("<param name=\"DrillDownMap\" value=\"");
		applet.addParameters(sb.toString());
		sb.setLength(0);
		String zname = null;

		for(i = 0; i < datasetd.length; i++) {
		    if (groupd != null) {
			for( int j = 0; j < groupd.length; j++) {
			    zname = updateStrPara(groupd[j]);
			    // In 3D the key is prefix_group_series, with group taken from groupd (the x labels
			    // after the swap). For prefix "sales", group "A" and series "B", "A_B" is looked
			    // up as "sales_A_B" and mapped to url plus page id when found.
			    String href = new StringBuffer().append(zname).append("_").append(updateStrPara(datasetd[i])).toString();
			    Integer pageid = (Integer)drilldownIndex.get(new StringBuffer().append(groupval).append("_").append(href).toString());
			    if (pageid != null) {
				sb.append(href).append('^').append(url).append(pageid.toString()).append('^');
				applet.addParameters(sb.toString());
				sb.setLength(0);
			    }
			}
		    } else {
			// Without groups the key is prefix_series, for example "sales_B".
			String href = updateStrPara(datasetd[i]);
			Integer pageid = (Integer)drilldownIndex.get(new StringBuffer().append(groupval).append("_").append(href).toString());
			if (pageid != null) {
			    sb.append(href).append('^').append(url).append(pageid.toString()).append('^');
			    applet.addParameters(sb.toString());
			    sb.setLength(0);
			}
		    }
		}
		sb.append("\">");
		applet.addParameters(sb.toString());
		sb.setLength(0);

	       }
	    }
    }

    /**
     * Returns the positions of data in sorted order without moving data: order 0 keeps the
     * identity, 1 sorts ascending and 2 descending, using a bubble sort on DbValue.compareTo.
     * Values [3,1,2] with order 1 give [1,2,0]. Only compareTo results of exactly 1 or -1 cause
     * swaps. Null data returns null.
     */
    private int[] sort(Object[] data, int order) {
	int[] poses = null;
	if (data != null) {
	    boolean swapped = true;
	    int temp = 0;
	    int len = data.length;
	    int start = 0;
	    poses = new int[len];
	    for (int i = 0; i < len; i++) poses[i] = i;
	    if (order == 0) return poses;
	    while(swapped) {
		swapped = false;
		for (int i = 0; i < len - 1; i++) {
		    int flag = ((DbValue)data[poses[i]]).compareTo((DbValue)data[poses[i + 1]]);
		    if ( (order == 1 && flag == 1) || (order == 2 && flag == -1)) {
			temp = poses[i];
			poses[i] = poses[i + 1];
			poses[i + 1] = temp;
			swapped = true;
		    }
		}
	    }
	}
	return poses;
    }

	/**
	 * Copies chart.jar from the library path into the output directory and records its path. If
	 * the source is missing but a copy already exists there, only the path is recorded; if both
	 * are missing, opening the source throws.
	 */
	void moveJar() throws IOException{
		String jarname = Env.libPath + "chart.jar";
		File srcfile = new File(jarname);
		File dstfile = new File(path, "chart.jar");
		if(!srcfile.exists()&&dstfile.exists()){
			drilldownfiles.push(path + File.separatorChar + "chart.jar");
			return ;
		}
		FileInputStream inputstream = new FileInputStream(srcfile);
		FileOutputStream outpustream;
		// If the output cannot be created, the already opened input is closed before the exception
		// propagates.
		try {
			outpustream = new FileOutputStream(dstfile);
		} catch (IOException ex) {
			inputstream.close();
			throw ex;
		}
		byte[] buf = new byte[4096];
		int n;
		try{
			while( (n = inputstream.read( buf)) != -1)
				outpustream.write( buf, 0, n);
			inputstream.close();
			outpustream.close();
		}catch(IOException ex){
			inputstream.close();
			outpustream.close();
			throw ex;
		}
		drilldownfiles.push(path + File.separatorChar + "chart.jar");
	}
	
	/**
	 * Writes Label<num> only when the label has text; double quotes in the text become &quot; so
	 * they cannot end the value attribute.
	 */
	void exportLabel(StringBuffer sb, int num, PropertySetable PS) {
		String value = (String) PS.getPropertyByName("Text").getObject();
		if (value == null || value.length() == 0)
			return;
		sb.append("<param name=\"Label").append(num).append("\" value=\"");
		exportColor(sb, (Color)PS.getPropertyByName("Background").getObject());
		exportColor(sb, (Color)PS.getPropertyByName("Foreground").getObject());
		
		exportFont(sb, PS);
		exportBorder(sb, PS);
	
		sb.append(replaceChars(value, '"', "&quot;")).append('^')
		  .append(updateStrPara((String)PS.getPropertyByName("LabelLocation").getObject())).append("\">");
    }    

	/**
	 * Appends one line of a multi-line field: trims spaces at both ends, justifies when the field
	 * is justified and the text has an inner space, then clips to the width and escapes. Text made
	 * only of spaces and newlines skips trimming and justification.
	 */
	void writeString(StringBuffer buf, String text, Font font, int alignment, int width, boolean trans, boolean singleLine) {
		int len = text.length();
		boolean isblankstring = true;
		char[] ca = text.toCharArray();
		int p = 0;
		while(isblankstring&&p<ca.length){
			isblankstring = ca[p]==' '||ca[p]=='\n';
			p++;
		}
	
		if(!isblankstring){
			if( alignment < 10) alignment = (alignment - 1) % 3;
			else alignment = 3;
			// Width arrives in report units and is converted to pixels before measuring.
			width = Unit.convertUnitToPixel(width);
			while( len > 0 && text.charAt( len - 1) == ' '){
				text = text.substring( 0, text.length() - 1);
				len--;
			}
			len = text.length();
			while( len > 0 && text.charAt( 0) == ' '){
				text = text.substring( 1);
				len = text.length();
			}
			int i = text.indexOf(32);
			// justified lines of a multi-line text get their spaces widened to fill the width
			if(!singleLine&&alignment == 3 && i > 0 && i < len-1) {
				int fitwidth = -1;
				JFontMetrics jfm = null;
				FontMetrics fm = null;
				boolean isJFont = font instanceof JFont;
				if (isJFont) {
					jfm = (JFontMetrics)((JFont) font).getFontMetrics((JFontEnv)font);
				} else {
					fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
				}
				int stringwidth = isJFont ? jfm.charWidth(' ') : fm.charWidth(' ');
				while( (fitwidth = isJFont ? jfm.stringWidth(text) : fm.stringWidth(text)) < width - stringwidth)
					text = Painter.adjustJustifyString( text, (width - fitwidth) / stringwidth);
			}
		}
		// clipString cuts the text to what fits in the width for the alignment.
		if (len > 0) 
				text = clipString(text, font, alignment,width);
		if(text.length() > 0) {
			// only HTML replacable character, we should escape to HTML entities, otherwise browser will regard
			// them as HTML tags.
			if( trans) {
				// Ampersands are replaced first; doing it after the other replacements would turn
				// "&lt;" into "&amp;lt;". Spaces become &nbsp; so runs of spaces are not collapsed
				// by the browser.
				text = replaceChars( text, '&', "&amp;");
				text = replaceChars( text, '<', "&lt;");
				text = replaceChars( text, '>', "&gt;");
				text = replaceChars( text, ' ', "&nbsp;");
			}
			buf.append( text);
		}
	}
	
	/**
	 * Single-line variant: removes all trailing spaces but only one leading space, and never
	 * justifies; text that is all spaces ends up empty and appends nothing.
	 */
	void writeString(StringBuffer buf, String text, Font font, int alignment, int width, boolean trans) {
		int len;
		if( alignment < 10) alignment = (alignment - 1) % 3;
		else alignment = 3;
		width = Unit.convertUnitToPixel(width);
		len = text.length();
		while( len > 0 && text.charAt( len - 1) == ' '){
			text = text.substring( 0, text.length() - 1);
			len--;
		}
		if(len > 0 && text.charAt( 0) == ' ') {
			text = text.substring( 1);
			len = text.length();
		}
		if (len > 0) 
				text = clipString(text, font, alignment,width);
		if(text.length() > 0) {
			// only HTML replacable character, we should escape to HTML entities, otherwise browser will regard
			// them as HTML tags.
			if( trans) {
				text = replaceChars( text, '&', "&amp;");
				text = replaceChars( text, '<', "&lt;");
				text = replaceChars( text, '>', "&gt;");
				text = replaceChars( text, ' ', "&nbsp;");
			}
			buf.append( text);
		}
	}

	/**
	 * Appends the inline style for the properties whose values are not fixed by the template.
	 * @param buf the buffer to write to
	 * @param dsresult the result that holds the runtime values
	 * @param style the names of the properties to write
	 * @param bordef the top, left, bottom and right border line settings
	 */
	void style(StringBuffer buf, JRObjectResult dsresult, Vector style, int[] bordef) {
		// Tracks whether line-through was written, so underline joins the same text-decoration
		// declaration.
		boolean isstk = false;
		for( int i = 0; i < style.size(); i++) {
			String el = (String) style.elementAt( i);
			// Each value is read from the result, not the template; names other than the ones
			// handled below are ignored.
			Propertiable pt = dsresult.getPropertyByName( el);

			if( el.equals("Background")) {
				putColorStyle( buf, " ", "background-color", (Color)pt.getObject());
			} else if( el.equals("Foreground")) {
				putColorStyle( buf, " ", "color", (Color)pt.getObject());
			} else if( el.equals("FontFace")) {
				String face = getFontName( (String)pt.getObject());
				buf.append( "\n\tfont-family:").append( face).append(';');
				int f = getFontStyle((String)pt.getObject());
				if(f != -1){
					if((f & 1) == 1)
						buf.append( "\n\tfont-weight:bold;");
					if ((f & 2) == 2)
						buf.append( "\n\tfont-style:italic;");
				}
			} else if( el.equals("FontSize")) {
				buf.append( " font-size:").append( getFontSize( ((Number)pt.getObject()).intValue()));
			} else if( el.equals("Bold")) {
				if( ((Boolean)pt.getObject()).booleanValue())
					buf.append( " font-weight:bold;");
			} else if( el.equals("Italic")) {
				if( ((Boolean)pt.getObject()).booleanValue())
					buf.append( " font-style:italic;");
			} else if(el.equals("StrikeOut")) {
				if(((Boolean)pt.getObject()).booleanValue()) {
					buf.append( " text-decoration:line-through;");
					isstk = true;
				}
			} else if(el.equals("Underline")) {
				if(((Boolean)pt.getObject()).booleanValue())
					if(isstk) {
						buf.setCharAt(buf.length()-1,' ');
						buf.append("underline;");
						}
					else buf.append( " text-decoration:underline;");
			} else if( el.equals("Alignment")) {
				int alig = ((Number)pt.getObject()).intValue();
				if ( alig < 10)
					alig = (alig - 1) % 3;
				else 
					alig = 3;
				if( alig > 0)
					buf.append( " text-align:").append( alignments[ alig]).append(';');
			} else if( el.equals("BorderWidth")) {
				// Arguments are passed as top, left, bottom, right, matching bordef indices 0 to 3
				// and putBorderStyle's parameter order.
				int bordw = Unit.convertUnitToPixel(((Number)pt.getObject()).intValue());
				putBorderStyle( buf, " ", (Color)dsresult.getPropertyByName("BorderColor").getObject(),
						bordef[0] != 0 ? bordw : 0, bordef[1] != 0 ? bordw : 0,
						bordef[2] != 0 ? bordw : 0, bordef[3] != 0 ? bordw : 0);
			}
		}
	}

	/**
	 * Writes all four widths and a shorthand border-style in CSS order top, right, bottom, left,
	 * with "none" for zero width; top 2 and the rest 0 give "border-style:solid none none none;".
	 */
	void putBorderStyle(StringBuffer buf, String sep, Color color, int top, int left, int bottom, int right) {
		buf.append(sep).append("border-color:#").append(getColor(color)).append(';')
		   .append(sep).append("border-top-width:").append(top).append("px;")
		   .append(sep).append("border-right-width:").append(right).append("px;")
		   .append(sep).append("border-bottom-width:").append(bottom).append("px;")
		   .append(sep).append("border-left-width:").append(left).append("px;")
		   .append(sep).append("border-style:").append(top == 0 ? "none" : "solid")
		   .append(right == 0 ? " none" : " solid")
		   .append(bottom == 0 ? " none" : " solid")
		   .append(left == 0 ? " none" : " solid").append(';');
	}

	/**
	 * Returns "sr" plus the index of the current subreport template, for example "sr2", or an
	 * empty string outside any subreport; it keeps the style and image names of the same template
	 * in different subreports apart.
	 */
	String subtempIndex() {
		if (!subrptcount.empty())
			return "sr" + subrptcount.peek();
		return "";
	}

/**
 * Writes an image stored in a binary column and adds an ImageBlock for it. A shared CSS rule is
 * written only when the field has a border, and the image file is written once for each distinct
 * data key.
 */
void writeMediaField( DSPicture field, int sy) throws IOException {
		Offset os = (Offset)offsets.peek();
		int x = field.getX() + os.dx;
		int y = getY(field, sy) + os.dy;
		int width = field.getWidth();
		int height = field.getHeight();
		Hashtable fieldprop = field.getTemplate().getProperties();
		Propertiable pt;
		Propertiable[] linecolors = new Propertiable[BORDERLINECOUNT];
		int[] bordef = new int[BORDERLINECOUNT];
		for (int i = 0; i < BORDERLINECOUNT; i++) {
			linecolors[i] = (Propertiable)fieldprop.get(BORDERLINENAME[i]);
			bordef[i] = ((Number)field.getPropertyByName(BORDERLINENAME[i]).getObject()).intValue();
		}
		Propertiable shadowp = (Propertiable)fieldprop.get("Shadow");
		boolean shadow = ((Boolean)field.getPropertyByName("Shadow").getObject()).booleanValue();
		int shadw = PainterConstants.DEFAULT_SHADOW_WIDTH;
		// This unconverted width is not used for the rule; the rule converts its own copy to
		// pixels.
		int bordw = ((Number)field.getPropertyByName("BorderWidth").getObject()).intValue();
		if(!shadowp.isChangeByOther()&&shadow) {
			width -= shadw;
			height -= shadw;
		}

		short tempidx = field.getTemplateIndex();
		String style = "mediafield" + width + 'x' + height + tempidx + subtempIndex();
		Vector sty = (Vector)(stylepool.get(style));
		if( sty == null) {
			sty = new Vector();
			StringBuffer buf = new StringBuffer(128);
			// Without any border line no rule is printed, but the key is still cached with an
			// empty varying list, so later fields skip this block.
			if(!(bordef[0]==0&&bordef[1]==0&&bordef[2]==0&&bordef[3]==0)) {
				buf.append("\n#").append(style).append('{');
				pt = (Propertiable)fieldprop.get("BorderColor");
				Propertiable pt1 = (Propertiable)fieldprop.get("BorderWidth");
				if(pt.isChangeByOther()||pt1.isChangeByOther()||
				linecolors[0].isChangeByOther()||linecolors[3].isChangeByOther()||
				linecolors[2].isChangeByOther()||linecolors[1].isChangeByOther()) {
					sty.addElement("BorderWidth");
				}
				else {
					int bw = Unit.convertUnitToPixel(((Number)field.getPropertyByName("BorderWidth").getObject()).intValue());
					int top = bordef[0] != 0 ? bw:0;
					int right = bordef[3] != 0? bw:0;
					int bottom = bordef[2] != 0? bw:0;
					int left = bordef[1] != 0? bw:0;
					buf.append("\n\tborder-color:#").append( getColor((Color)pt.getObject())).append(';');
					buf.append("\n\tborder-top-width:").append(top).append("px;");
					buf.append("\n\tborder-right-width:").append(right).append("px;");
					buf.append("\n\tborder-bottom-width:").append(bottom).append("px;");
					buf.append("\n\tborder-left-width:").append(left).append("px;");
				
					buf.append(new StringBuffer()
							.append("\n\tborder-style:").append(top!=0?"solid":"none")
							.append(right!=0?" solid":" none")
							.append(bottom!=0?" solid":" none")
							.append(left!=0?" solid":" none").toString()).append(';');
				}

				buf.append("\n}");
				csswriter.print(buf.toString());
			}
			stylepool.put( style, sty);
		}
		
		if(shadowp.isChangeByOther()&&shadow) {
			width -= shadw;
			height -= shadw;
		}

		String imgfile = "";
		String colname = (String)field.getPropertyByName("ColumnName").getObject();
		// A null cell writes nothing and adds no block.
		DbBinary dbValue = (DbBinary)field.getRecord().getCell(colname);
		if (!dbValue.isNull()){
			byte[] data = dbValue.get();
			// maker.generate turns the bytes into a key; fields whose data gives the same key
			// share one ImageInfo and one written file.
			Integer key = maker.generate(data);
			ImageInfo info = (ImageInfo)imagepool.get(key);
			if (info == null) {
				info = new ImageInfo( (String)anchors.peek() + '_' + style, true);
				int mediatype = ((Number)field.getPropertyByName("MediaType").getObject()).intValue();
				if (data != null){
				    // detect the real image format from the header bytes
				    if (mediatype == 2){
					if (data[0] == (byte)0x42 && data[1] == (byte)0x4D) {
					    mediatype = 1;
					} else if (data[0] == (byte)0x47 && data[1] == (byte)0x49 && data[2] == (byte)0x46) {
					    mediatype = 0;
					    info.type = 1;
					} else if (data[0] == (byte)0xff && data[1] == (byte)0xd8 && data[2] == (byte)0xff && data[3] == (byte)0xe0) {
					    mediatype = 0;
					    info.type = 2;
					}
				    }
					    
					// Type 0 bytes are written unchanged, named .gif when they carry the GIF
					// header tested above and .jpg otherwise.
					if (mediatype == 0){
						imgfile = info.getNextImageFilename() +((data[0] == (byte)0x47 && data[1] == (byte)0x49 && data[2] == (byte)0x46)?".gif":".jpg");
						outputImage( imgfile, data);
					} else if (mediatype == 1){
						// Bitmaps are decoded with BitmapReader, loaded fully through a
						// MediaTracker, then re-encoded by outputImage, which sets the extension
						// from the format it chose.
						MediaTracker tracker = new MediaTracker(frame);
						BitmapReader reader = BitmapReader.loadFromBMP(new DataInputStream(new ByteArrayInputStream(data)));
						if (reader != null){
							Image img = Toolkit.getDefaultToolkit().createImage(reader.getMemImgSrc());
							if (img != null) {
								tracker.addImage(img, 0);
								try{tracker.waitForID(0);}catch (InterruptedException e){}
								info.type = outputImage( info.getNextImageFilename(), img);
								imgfile = info.getFullImageFilename();
							}
						}
					}
				}
				// The ImageInfo is cached even when no file was written, so later fields with the
				// same data take the cached path.
				imagepool.put( key, info);
			}
			else if (info != null)
				imgfile = info.getFullImageFilename();
			// A block is added only when a file name was produced.
			if(imgfile.length() > 0) {
				BlockContainer c = (BlockContainer)nodes.peek();
				String alt = (String)field.getPropertyByName("Alt").getObject();
				if (alt == null || alt.length() == 0) alt = imgfile;
				Block b = new ImageBlock( x, y, width, height, getBackground(c.bgcolor, field), imgfile, this.isHtmlMail, alt);
				c.add(b);
				StringBuffer buf = new StringBuffer(128);
				style(buf,field,sty,bordef);
				if(buf.length()>0) {
					((ImageBlock)b).setStyle(buf.toString());
				}
				// With a border, the block gets the style key as its id so the shared border rule
				// applies to it.
				if((bordef[0]!=0)||(bordef[1]!=0)||(bordef[2]!=0)||(bordef[3]!=0)) ((ImageBlock)b).setId(style);
			} 
		}
	}
	
	/**
	 * Writes a static picture: the image comes from the template unless PictureName varies per
	 * result, and each distinct image is encoded once and reused by key.
	 */
	void writePicture( DSPicture field, int sy) throws IOException {
		Offset os = (Offset)offsets.peek();
		int x = field.getX() + os.dx;
		int y = getY( field, sy) + os.dy;
		int width = field.getWidth();
		int height = field.getHeight();
		
		short tempidx = field.getTemplateIndex();
		String style = "picture" + width + 'x' + height + tempidx + subtempIndex();
		Propertiable pt = (Propertiable)field.getTemplate().getProperties().get("PictureName");
		Image obj = null;
		if(pt.isChangeByOther())
			pt = field.getPropertyByName("PictureName");
		if ((obj = (Image)pt.getObject()) != null) {
			Integer key = maker.generate(obj);
			ImageInfo info = (ImageInfo)imagepool.get(key);
			if (info == null) {
				// File names for pictures start with the current anchor and template index, for
				// example "rpt_4_"; ImageInfo appends the running image name.
				info = new ImageInfo( (String)anchors.peek() + '_' + tempidx + '_', pt.isChangeByOther());
				imagepool.put( key, info);
				info.type = outputImage( info.getNextImageFilename(), (Image)pt.getObject());
			}
				BlockContainer c = (BlockContainer)nodes.peek();
				String alt = (String)field.getPropertyByName("Alt").getObject();
				if (alt == null || alt.length() == 0) alt = info.getFullImageFilename();
				Block b = new ImageBlock( x, y, width, height, getBackground(c.bgcolor, field), info.getFullImageFilename(), this.isHtmlMail, alt);
				c.add(b);
		}
	}
	
	/**
	 * Places a section below the sections written before it and writes its visible children by
	 * type. A section with a background gets its own container, which is returned so the caller
	 * merges it; otherwise children go straight into the enclosing container and null is returned.
	 */
	BlockContainer writeSection(DSSection section, int sy) throws IOException
	{
		Offset os = (Offset)offsets.peek();
		int x = section.getX() + os.dx;
		// The section's y is the current offset plus the running height of earlier sections kept
		// on secoffsets.
		int ay = (((Offset)offsets.peek()).dy + ((Offset)secoffsets.peek()).dy);
		// each section is placed below the ones written before it
		secoffsets.push(new Offset((Offset)secoffsets.peek(),section.getX(), section.getHeight()));
		int width = section.getWidth();
		int height = section.getHeight();
		Color bg = (Color)section.getPropertyByName("Background").getObject();
		if(bg!=null){
			// The new container is both the target for the children (top of nodes) and a candidate
			// for edge snapping (in bgblocks).
			bgblocks.push(nodes.push(new BlockContainer(x,ay,width,height,"#"+getColor(bg))));
		}
		offsets.push( new Offset(x, ay));
		int starty = section.getStartYPos();
		Vector fixvec = section.getChildren();
		int fixsize = fixvec.size(); 
		// Children are written from the last to the first.
		while(--fixsize>=0) {
			JRObjectResult rs = (JRObjectResult)fixvec.elementAt( fixsize);
			int t = rs.getObjectType();
			while(t == 8192) {
				rs = ((DSReference)rs).getRefData();
				t = rs.getObjectType();
			}
			Propertiable p = rs.getPropertyByName("Invisible");
	    	boolean invisible = (p==null)?false:((Boolean)p.getObject()).booleanValue();
	    	if (!invisible) {
			// Dispatch by type bits, tested in this order: 0x20 for subreports (33, 37), crosstabs
			// (34) and text objects (36); 0x40 for charts (71); 0x80 for pictures (128) and media
			// fields (129); 0x100 for fields; 4096 for user-defined objects.
			if ((t & 0x20) == 0x20) {
				switch (t) {
				case 33:
				case 37: {
					DSTemplatible tmp = rs.getTemplate();
					// Each subreport template gets a stable index on first sight; it is pushed
					// only while the subreport is written, so subtempIndex applies it to
					// everything inside.
					int r = subtemp.indexOf( tmp);
					if( r == -1) {
						subtemp.addElement( tmp);
						r =  subtemp.size() - 1;
					}
			    		subrptcount.push( r);
			    		((BlockContainer)nodes.peek()).merge(writeSubReport( (DSSubReport)rs, starty));
			    		subrptcount.pop();
					break;
				}
				case 34:
			    		((BlockContainer)nodes.peek()).merge(writeCrosstab( (DSCrossTab)rs, starty));
					break;
				case 36:
			    		((BlockContainer)nodes.peek()).merge(writeTextObject( (DSTextObj)rs, starty));
					break;
				default:
					break;
				}
			}
			else if ((t & 0x40) == 0x40) {
				if (t == 71)
			    		writeChart( (DSChartPlatform)rs, starty);
			}
			else if ((t & 0x80) == 0x80) {
				if (t == 128)
					writePicture( (DSPicture)rs, starty);
				else if (t == 129)
					writeMediaField((DSPicture)rs, starty);
			}
			else if ((t & 0x100) == 0x100) 
				writeField( (DSField)rs, t, starty);
			else if (t == 4096)
				writeUDO( (JRVisiableResult)rs, starty);
		    	}
		}
		offsets.pop();
		if(bg!=null){
			return (BlockContainer)nodes.pop();
		}
		return null;
	}


	/**
	 * Writes a user-defined object as HTML when it produces HTML, otherwise as an image painted by
	 * its render class, optionally with an image map of links.
	 */
	void writeUDO(JRVisiableResult result, int sy) throws IOException {
		Offset os = (Offset)offsets.peek();
		int x = result.getX() + os.dx;
		int y = getY(result, sy) + os.dy;
		int width = result.getWidth();
		int height = result.getHeight();

		BlockContainer c = (BlockContainer)nodes.peek();
		Color co = (Color)result.getPropertyByName("Background").getObject();
		// Without its own background the object uses the container's string itself, so the
		// reference check below counts it as no new colour.
		String bgroundClr = co == null ? c.bgcolor : "#" + getColor(co);
		StringBuffer buf = new StringBuffer(512);
		Block b = null;

		String str = null;
		boolean isHTML = result instanceof HtmlGeneratable;
		if(isHTML) {
			str = ((HtmlGeneratable)result).toHTML();
			// A null HTML string falls through to the image path; an empty one with no own
			// background adds nothing.
			if( str != null && ( str.length() != 0 || bgroundClr != c.bgcolor)) {
				b = new FieldBlock( x, y, width, height, bgroundClr, null, str, 0);
				c.add( b);
				((FieldBlock) b).setStyle(((HtmlGeneratable)result).getStyle());
			}
		}
		if(str == null) {
			short tempidx = result.getTemplateIndex();
			String style = "udo" + width + 'x' + height + tempidx + subtempIndex();
			ImageInfo info;
			// Image info here is keyed by the style string, so objects of the same size and
			// template share one ImageInfo, and each render asks it for the next file name.
			info = (ImageInfo) imagepool.get( style);
			if (info == null) {
				info = new ImageInfo( (String)anchors.peek() + '_' + tempidx+'_' +subtempIndex()+'_', true);
				imagepool.put( style, info);
			}
			Rectangle[] rects = null;
			String[] retVal = null;
			try {
				// The render class must have a public no-argument constructor and be a Component.
				// If it cannot be found or instantiated, nothing is added.
				JRObjectRender render = (JRObjectRender) Class.forName((String)
					result.getPropertyByName("UDORenderName").getObject()).newInstance();
				if (render != null) {
					render.setProperty(result);
					Rectangle rect = result.getBounds();
					((Component)render).setBounds(rect);
					// Paints the render component into an off-screen image of the result's size,
					// clipped to that size.
					Image img = frame.createImage(rect.width, rect.height);
					Graphics g = img.getGraphics();
					try {
						g.setClip(0, 0, rect.width, rect.height);
						((Component)render).paint(g);
					} finally {
						// The graphics context is kept open under the PJA toolkit and disposed
						// otherwise.
						if( !isPJAToolkit())
							g.dispose();
					}
					waitImage(img);
					info.type = outputImage( info.getNextImageFilename(), img);
					if(isHTML) {
						rects = ((HtmlGeneratable)result).getHyperLinkAreas();
						retVal = ((HtmlGeneratable)result).getHyperLinks();
					}
				}
			} catch (ClassNotFoundException ex) {
				return;
			} catch (InstantiationException ie) {
				return;
			} catch (IllegalAccessException ae) {
				return;
			}
			String imgfile = info.getFullImageFilename();
			String alt = null;
			if ( result.getPropertyByName("Alt") != null && result.getPropertyByName("Alt").getObject() != null)
				alt = (String)result.getPropertyByName("Alt").getObject();
			if (alt == null || alt.length() == 0) alt = imgfile;
			b = new ImageBlock(x, y, width, height, bgroundClr, imgfile, isHtmlMail, alt);
			c.add(b);
			// An image map is attached only for HTML-capable results that supply both link areas
			// and link targets.
			if(rects!=null&&retVal!=null) ((ImageBlock)b).setLinksAreas(imgfile+"_map", retVal, rects, result.getPropertyByName("target").getObject());
		}
	}
	/**
	 * getFullGroupValue also updates parentGroupValue and parentGroupLevel, so every call here
	 * changes the group path state used by later calls.
	 */
	public String  getChartDrilldownPrefix(DSChartPlatform result){
		String drillprefix = null;
		// Sections of types 513 and 516 use the file name alone. Group sections use the group path
		// with its last character removed; any other section uses the file name alone.
		int sectionType = result.getSection().getObjectType();
		if(sectionType == 513 || sectionType == 516 )
		{
			drillprefix = filename;
		}else {
			drillprefix = getFullGroupValue(result.getSection(),filename);
			drillprefix = (drillprefix == null) ? filename : drillprefix.substring(0, drillprefix.length() -1);
		}
		return drillprefix;
	}
	/**
	 * Page number appended to url for the back link.
	 */
	public void setCurPage(int cp){
		curPage = cp;
	}

	/**
	 * Extension appended to output file names and page links.
	 */
	public void setExp(String exp) {
		this.exp = exp;
	}

	public void setURL(String url) {
		this.url = url;
	}
	
	/**
	 * Encodes the image with ImageEncoder and returns its type bits: bit 1 renames the file with
	 * .gif, bit 2 with .jpg, and only a renamed file is recorded in drilldownfiles. A null image
	 * writes nothing and returns 1.
	 */
	int outputImage( String filename, Image img) throws IOException {
		int type = 1;
		if( img != null) {
		File file = new File( path, filename);
		if(file.exists())
			file.delete();
		DataOutputStream out = new DataOutputStream( new FileOutputStream( file));
			// The stream is closed on both success and failure before the exception is passed on.
			try {
				type = (new ImageEncoder()).encode( img, out);
				out.close();
			}catch( IOException ex) {
				out.close();
				throw ex;
			}
		
			// give the file the extension of the encoded format
			if ((type & 1) == 1 || (type & 2) == 2){
				filename = filename + ((type & 1) == 1 ? 
				".gif" : ".jpg");
				drilldownfiles.push(path + File.separatorChar + filename);
				File newfile = new File(path,filename);
				if(newfile.exists())
					newfile.delete();
				file.renameTo(newfile);
			}
		}
		return type;
	}
	/**
	 * Writes raw bytes under a name that already carries its extension; the path is recorded only
	 * after a successful write.
	 */
	void outputImage( String filename, byte[] data) throws IOException {
		File file = new File( path, filename);
		if(file.exists())
			file.delete();
		FileOutputStream out = new FileOutputStream( file);
		try{
			out.write(data);
			out.close();
			drilldownfiles.push(path + File.separatorChar + filename);
		}catch( IOException ex) {
			out.close();
			throw ex;
		}
	}

	/**
	 * Builds the underscore-joined group path for group sections of types 515 and 518; others
	 * return null. A lower level keeps the first level-1 values, the same level drops the last
	 * one, a deeper level appends. With path "rpt": level 1 "A" gives "rpt_A", level 2 "B"
	 * "rpt_A_B", level 2 "C" "rpt_A_C", level 1 "D" "rpt_D".
	 */
	public String getFullGroupValue(DSSection section,String path){
		int level = section.groupLevel;
		String groupValString = "";
		if(section.getObjectType() != 515 && section.getObjectType() != 518)
		 return null; 
		if(level < parentGroupLevel)
		{
			int p = -1;
			// Finds the underscore that starts the level-th segment; the path is cut there, so
			// everything from that level down is removed.
			for(int i = 0; i < level; i++)
			{
				p = parentGroupValue.indexOf("_",p+1);
			}

			parentGroupValue = (p > 0) ? parentGroupValue.substring(0, p) : "";
		}else if(level == parentGroupLevel)
		{
			int p = parentGroupValue.lastIndexOf("_");
			parentGroupValue = parentGroupValue.substring(0, p);
		}
		String str1 = "";
		// A null group value is written as "NULL" in the path.
		if(section.groupValue == null )
		{
			str1 = parentGroupValue + "_" + "NULL";
		}else
		{
			 str1 = parentGroupValue + "_" + section.groupValue.toString().trim();
		}
		parentGroupValue = str1;
		parentGroupLevel = level;

		return path + str1;
	}
	/**
	 * Returns the result's background as "#" plus hex when set, otherwise the given string itself;
	 * callers compare by reference to learn whether a colour was set.
	 */
	String getBackground( String tbg, JRObjectResult rs) {
		Propertiable p = rs.getPropertyByName("Background");
		if( p != null) {
			Color bg = (Color)p.getObject();
			if( bg != null)
				tbg = '#'+getColor( bg);
		}
		return tbg;
	}

	/**
	 * Exports the page and returns the paths of the files it wrote, ending with the final page.
	 * The resolution is switched to Unit's for the export and restored on both success and
	 * failure.
	 */
	public Stack publish() throws IOException {
		int resolution = commu.getResolution();
		commu.setResolution(Unit.getResolution());
		chartID = 1;
		try {
			chartjar = false;
			subtemp = new Vector();
			anchors = new Stack();
			drilldownfiles = new Stack();
			offsets = new Stack();
			secoffsets = new Stack();
			filenames = new Stack();
			nodes = new Stack();
			bgblocks = new Stack();
			stylepool = new Hashtable(32);
			imagepool = new Hashtable(8);
			subrptcount = new IntStack();
			pageNumbers = commu.getPhysicalTotalPageNum();
			dataStream = (DataStream)commu.getDataStream(0);
			Rectangle printable = dataStream.getPrintableArea();
			// Without noMargin, the width grows by the left offset so the root container spans
			// from x 0 to the printable right edge.
			if (noMargin) {
				printable.y = 0;
				printable.x = 0;
			} else {
				printable.width += printable.x;
			}
			Rectangle pagearea = dataStream.getPageArea();
			// grow adds 2,000,000 units above and below, so the height used for the root container
			// is the page height plus 4,000,000.
			pagearea.grow(0, 2000000);
			int tablewidth = Unit.convertUnitToPixel(pagearea.width);
			filename = escapeFileName(filename);
			// Style rules go to name.css, starting with a #space rule sized from the grid.
			csswriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(path, filename + ".css")), commu.getEncoding()));
			csswriter.print("#space{\n\tcolor:#000000;\n\tfont-family:Arial;\n\tfont-size:");
			csswriter.print(getFontSize(Unit.convertPixelToUnit(Block.PGRID)));
			csswriter.print("\n}");
			offsets.push(new Offset(printable.x, printable.y));
			secoffsets.push(new Offset(0, 0));
			// The body goes to name.tmp because the head and style sheet must precede it in the
			// final file.
			pagewriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(path, filename + ".tmp")), commu.getEncoding()));
			pagewriter.print("\n\t</style>\n</head>\n<body topmargin=0 leftmargin=0 marginwidth=0 marginheight=0");
			Color background = commu.getHeaderInfo(0).background;
			if (background != null) {
				pagewriter.print(" bgcolor=#" + getColor(background));
			}
			pagewriter.print('>');
			countnames = 1;
			ce = new CommEnumeration(commu);
			anchors.push(filename);
			writePageIndex(filename, true, tablewidth);
			nodes.push(new BlockContainer(0, 0, printable.width, pagearea.height, null));
			writePage(dspage);
			((BlockContainer)nodes.pop()).output("", pagewriter);
			writeTail();
			pagewriter.close();
			offsets.pop();
			csswriter.close();
			// the final page is the head followed by the style sheet and the body
			FileOutputStream out = new FileOutputStream(new File(path, filename + exp));
			pagewriter = new PrintWriter(new OutputStreamWriter(out, commu.getEncoding()));
			// The head is flushed before the raw copies so that it lands first in the shared
			// output stream.
			writeDrilldownHead(getTitle(filename));
			pagewriter.flush();
			readwrite(filename + ".css", out);
			readwrite(filename + ".tmp", out);
			pagewriter.close();
		} catch (IOException | RuntimeException ex) {
			commu.setResolution(resolution);
			if (pagewriter != null)
				pagewriter.close();
			if (csswriter != null)
				csswriter.close();
			throw ex;
		}
		// Only the final page is recorded here; the .css and .tmp files are not added to the list.
		drilldownfiles.push(path + File.separatorChar + filename + exp);
		commu.setResolution(resolution);
		return drilldownfiles;
	}

	/**
	 * Only database fields (type 258) whose column description is groupable count as drillable.
	 */
	private boolean canBeDrillDown(DSField field) {
		boolean drillable = false;
		if (field.getObjectType() == 258)
			drillable = ((DSDBField)field).getValue().getColDesc().isGroupable();
		return drillable;
	}

    public void run() {
    }

	/**
	 * Writes nothing when ShowLegend is false; otherwise colours, font, border, the hide settings
	 * and spacing.
	 */
	void exportLegend(StringBuffer buf, PropertySetable ps) {
		Propertiable pt = ps.getPropertyByName("ShowLegend");
		boolean show = ((Boolean) pt.getObject()).booleanValue();
		if (!show)
			return;
		buf.append("<param name=\"Legend\" value=\"");
		exportColor(buf, (Color) ps.getPropertyByName("Background").getObject());
		exportColor(buf, (Color) ps.getPropertyByName("Foreground").getObject());
		
		exportFont(buf, ps);
		exportBorder(buf, ps);
	
		buf.append(ps.getPropertyByName("HideInnerGroup").getObject().toString()).append('^')
		   .append(ps.getPropertyByName("HideOuterGroup").getObject().toString()).append('^')
		   .append(((Number) ps.getPropertyByName("Spacing").getObject()).intValue()).append("\">");
	}
	
	/**
	 * Adds a crosstab block with its grid cells and fields. If the current container rejects the
	 * block, nothing more is written. The block is added directly, so the method always returns
	 * null.
	 */
	BlockContainer writeCrosstab(DSCrossTab dscross, int sy)
		throws IOException
	{
		Offset os = (Offset)offsets.peek();
		int x = dscross.getX() + os.dx;
		int y = getY( dscross, sy) + os.dy;
		int width = dscross.getWidth();
		int height = dscross.getHeight();
		Color bgclr = (Color)dscross.getPropertyByName("Background").getObject();
		CrosstabBlock tb;
		if(bgclr!=null){
			tb = new CrosstabBlock(x, y, width, height, "#"+getColor(bgclr));
			bgblocks.push(tb);
		} else tb = new CrosstabBlock(x, y, width, height, null);
		if(((BlockContainer)nodes.peek()).add(tb)) 
		nodes.push(tb);
		else return null;
		Offset offs = new Offset( x, y);
		offsets.push( offs);
		int pagestarty = dscross.getStartYPos();
		boolean showoutline = ((Boolean)dscross.getPropertyByName("Hasborder").getObject()).booleanValue();
		Color linecolor = (Color)dscross.getPropertyByName("BorderColor").getObject();
		Vector gridinfo = dscross.getGridInfos();
		for( int s = 0; s < gridinfo.size(); s++) {
			CTGridInfo info = (CTGridInfo)gridinfo.elementAt( s);
			// Grid rectangles are in the crosstab's full coordinate space; subtracting the page's
			// start y shifts them to this page slice.
			tb.addGridBlock(new GridBlock(info.bgRect.x + offs.dx, info.bgRect.y - pagestarty + offs.dy, info.bgRect.width,
					info.bgRect.height, ((info.fillColor == null)?null:("#"+getColor(info.fillColor)))));
		}
		tb.updateGrid();
		Vector fields = dscross.getChildren();
		for( int s = 0; s < fields.size(); s++) {
			JRObjectResult obj = (JRObjectResult)fields.elementAt(s);
			// Fields are written against the same start y so they line up with the shifted grid.
			this.writeField((DSField) obj, obj.getObjectType(), pagestarty);
		}
		offsets.pop();
		nodes.pop();
		return null;
	}

	/**
	 * Writes a text object's visible pictures and fields in forward order into its own container
	 * when it has a background, which is then returned for merging; reference results are not
	 * followed here.
	 */
	BlockContainer writeTextObject(DSTextObj dstext, int sy) throws IOException
	{
		Offset os = (Offset)offsets.peek();
		int x = dstext.getX() + os.dx;
		int y = getY( dstext, sy) + os.dy;
		int width = dstext.getWidth();
		int height = dstext.getHeight();
		Color bg = (Color)dstext.getPropertyByName("Background").getObject();
		if(bg!=null){
			bgblocks.push(nodes.push(new BlockContainer(x,y,width,height,"#"+getColor(bg))));
		}
		offsets.push(new Offset(x, y));
		int starty = dstext.getStartYPos();
		Vector children = dstext.getChildren();
		for( int i = 0; i < children.size(); i++) {
			JRObjectResult rs = (JRObjectResult)children.elementAt( i);
			int t = rs.getObjectType();
			Propertiable p = rs.getPropertyByName("Invisible");
			boolean invisible = (p==null)?false:((Boolean)p.getObject()).booleanValue();
			if (!invisible) {
				if ((t & 0x80) == 0x80) {
					if (t == 128)
						writePicture( (DSPicture)rs, starty);
					else if (t == 129)
						writeMediaField((DSPicture)rs, starty);
				} else if ((t & 0x100) == 0x100)
					writeField( (DSField)rs, t, starty);
			}
		}
		offsets.pop();
		if(bg!=null){
			return (BlockContainer)nodes.pop();
		}
		return null;
	}

	/**
	 * Writes a chart either as an applet with data and platform parameters or, without applet
	 * mode, as a painted image with optional clickable areas.
	 */
	void writeChart(DSChartPlatform platform, int sy) throws IOException {
		StringBuffer buf = new StringBuffer(128);
		Offset os = (Offset)offsets.peek();
		int x = platform.getX() + os.dx;
		int y = getY( platform, sy) + os.dy;
		int width = platform.getWidth();
		int height = platform.getHeight();
		short tempidx = platform.getTemplateIndex();
		// chartID makes the name unique per chart even for equal size and template.
		String style = "chart" + width + 'x' + height + tempidx + subtempIndex() + (chartID++);
		if (applet) {
			BlockContainer c = (BlockContainer)nodes.peek();
			AppletBlock b = new AppletBlock(x, y, width, height, getBackground(c.bgcolor, platform),
					"<applet code=\"chartapplet.viewchart.appletChart.class\" archive=\"chart.jar\" width="
					+ Unit.convertUnitToPixel(width) + " height=" + Unit.convertUnitToPixel(height) + '>');
			c.add(b);
			exportDataSets(buf, platform, b);
			exportPlatform(buf, platform, b.parameters);
			// chart.jar is copied once per publish; chartjar is reset there.
			if (!chartjar) {
				chartjar = true;
				moveJar();
			}
		} else {
			// paint the chart in an off-screen window and save it as an image
			Window window = new Window(frame);
			window.setBounds(-100, -100, 100, 50);
			window.setLayout(null);
			JReportChartPlatform chart = new JReportChartPlatform();
			chart.setBounds(platform.getBounds());
			chart.setProperty(platform);
			chart.createChildren(platform);
			window.add(chart);
			window.setVisible(true);
			chart.repaint();
			ImageInfo info = new ImageInfo( (String)anchors.peek() + '_' + style, true);
			Image img = chart.getMemImage();
			window.remove(chart);
			info.type = outputImage( info.getNextImageFilename(), img);
			window.dispose();
			String imgfile = info.getFullImageFilename();
			BlockContainer c = (BlockContainer)nodes.peek();
			ImageBlock b = new ImageBlock(x, y, width, height, getBackground(c.bgcolor, platform), info.getFullImageFilename(), isHtmlMail);
			c.add(b);
			Object hyperlinkObj = platform.getPropertyByName("HyperLink").getObject();
			String hyperlink = hyperlinkObj == null ? null : hyperlinkObj.toString();
			String prefix = getChartDrilldownPrefix(platform);
			String[] areas = null;
			// A chart with its own hyperlink keeps the areas exactly as chart.toHtml gives them.
			if (hyperlink != null && hyperlink.length() != 0) {
				areas = chart.toHtml(prefix);
			} else if (incdrilldownfile && drilldownIndex != null) {
				StringBuffer sb = new StringBuffer();
				String head = "<AREA href=\"";
				String tail = ".html\" alt=\"";
				areas = chart.toHtml(prefix);
				if (drilldownIndex.size() > 0) {
					// point the area links to the drill-down pages
					for (int i = 0; i < areas.length; i++) {
						String area = areas[i];
						int start = area.indexOf(head);
						if (start != -1) {
							int from = start + head.length();
							int end = area.indexOf(tail, from);
							if (end != -1) {
								String key = area.substring(from, end);
								Integer pageid = (Integer)drilldownIndex.get(key);
								if (pageid != null) {
									sb.append(area.substring(0, from)).append(url).append(pageid.toString())
										.append(area.substring(end + 5));
									areas[i] = sb.toString();
									sb.setLength(0);
								}
							}
						}
					}
				}
			}
			b.setLinksAreas(imgfile, areas);
		}
	}

	/**
	 * Writes a subreport's visible sections, last child first, following references, into its own
	 * container when it has a background, which is returned for merging.
	 */
	BlockContainer writeSubReport(DSSubReport dssubrpt, int sy)
		throws IOException
	{
		Offset os = (Offset)offsets.peek();
		int x = dssubrpt.getX() + os.dx;
		int y = getY( dssubrpt, sy) + os.dy;
		int width = dssubrpt.getWidth();
		int height = dssubrpt.getHeight();
		Color bg = (Color)dssubrpt.getPropertyByName("Background").getObject();
		if(bg!=null){
			bgblocks.push(nodes.push(new BlockContainer(x,y,width,height,"#"+getColor(bg))));
		}
		offsets.push(new Offset(x, y));
		Vector vect;
		int starty = dssubrpt.getStartYPos();
		// Each subreport pushes a fresh section list and pops it on exit, so nested subreports
		// each have their own.
		if(subrptsecs==null) subrptsecs = new Stack();
		Vector nsbrptsecs = new Vector();
		subrptsecs.push(nsbrptsecs);
		vect = dssubrpt.getChildren();
		int j = vect.size();
		while(--j>=0) {
			JRObjectResult rs = (JRObjectResult)vect.elementAt( j);
			int t = rs.getObjectType();
			while(t == 8192) {
				rs = ((DSReference)rs).getRefData();
				t = rs.getObjectType();
			}
			Propertiable p = rs.getPropertyByName("Invisible");
			boolean invisible = (p==null)?false:((Boolean)p.getObject()).booleanValue();
			if (!invisible && (t & 0x200) == 0x200)
				((BlockContainer)nodes.peek()).merge(writeSection( (DSSection)rs, starty));
		}
		nsbrptsecs.removeAllElements();
		subrptsecs.pop();
		offsets.pop();
		if(bg!=null){
			return (BlockContainer)nodes.pop();
		}
		return null;
	}
}
