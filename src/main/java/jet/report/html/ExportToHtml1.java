/*
 * Exports a finished report to HTML pages with a CSS style sheet, written as one file with in-page
 * anchors, as one file per page, or in pipe mode (run) page by page with numbered navigation
 * links. publish() and run() set up the shared stacks and writers, then writePage walks each
 * page's sections. Sections, subreports, crosstabs and text objects hand their children to the
 * writers for fields, pictures, media fields, charts and user-defined objects. Every element
 * becomes a Block added to the BlockContainer on top of nodes, placed by the origin on top of
 * offsets, while each distinct style rule is written once to the .css file and remembered in
 * stylepool. Finally a head, the .css rules and the .tmp body are joined into the output page, and
 * every produced file path is pushed on files.
 */
package jet.report.html;

import com.jinfonet.awt.JFont;
import com.jinfonet.awt.JFontEnv;
import com.jinfonet.awt.JFontMetrics;
import com.jinfonet.image.encoder.ImageEncoder;

import guitools.Painter;
import guitools.PainterConstants;
import guitools.toolkit.IntStack;
import guitools.toolkit.JDebug;
import guitools.toolkit.Offset;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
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
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import jet.Env;
import jet.bean.Filenames;
import jet.chart.graphBorderLayout;
import jet.connect.DbBinary;
import jet.connect.DbNumber;
import jet.connect.DbValue;
import jet.datastream.CTGridInfo;
import jet.datastream.CommEnumeration;
import jet.datastream.Communicator;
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
import jet.rptengine.JCommunicator;
import jet.thinviewer.JReportChartPlatform;
import jet.udo.HtmlGeneratable;
import jet.udo.JRObjectRender;
import jet.util.BitmapReader;
import jet.util.FontSets;
import jet.util.MiscTools;
import jet.util.Propertiable;
import jet.util.PropertySetable;

/**
 * Uses state that is not declared here but inherited from ExportPageToHtml1 or its parents: the
 * writers, pools, stacks, the page bookkeeping (allpages, fn, findex, drillPages) and the flags.
 */
public class ExportToHtml1 extends ExportPageToHtml1 {
	/**
     * <!--The Field 'nodes' is for buffering fields in a section.
     * -->
	 */
	Stack nodes;

	/**
     * <!--This is a stack keeping all the background color (used
     * for layout tables/a section or subreport)
     * -->
	 */
	Stack bgblocks;
	/**
	 * Decimal RGB value of the foreground colour of the last 3D paper exported by export3DPaper.
	 */
	String chartLabelForeground;
    /**
     * When true, publish moves the printable origin to 0,0 and run moves it to x 0 and y
     * INDEXHEIGHT. Drill-down pages exported from writeSection get the same flag.
     */
    boolean noMargin=false;
	/**
	 * Set by run once the fetched page is the last one or stopping was requested. writePipePage
	 * then stores and writes -1 as the next page, so no Next link appears.
	 */
	boolean finish=false;
	/**
	 * Raised by run for a dirty page that is also ignorable. It is cleared after every page and
	 * before a refresh rewrite.
	 */
	boolean dirty =false;
	/**
	 * True only inside run. It makes writePage register drill-down names with fn, track
	 * prev/curPage/findex and export drill-down pages itself.
	 */
	boolean isPipe = false;
	int chartId;
	/**
	 * Printable area and page area of the first data stream, in report units. validArea's x/y
	 * become the root offset of every page, and area's width gives the pixel width of the
	 * navigation bars.
	 */
	Rectangle validArea, area;
	/**
	 * Page currently being exported. refresh(int) and refresh() compare queued page numbers
	 * against it, and the drill-down code checks allpages with its page number.
	 */
	DSPage dp;

	/**
	 * Turns a field into a FieldBlock. Template properties that no instance changes go into a
	 * shared CSS rule, keyed by size, template index and subreport index. Properties that
	 * instances may change are collected in changedProperties and later written inline by style().
	 * The text, optionally wrapped in a link to another report page, is written by writeString.
	 */
	void writeField(DSField c, int fieldtype, int y) {
		int aligment = -1;
		// The top offset is the absolute origin of the enclosing container, so field coordinates,
		// which are relative, become page coordinates.
		Offset o = (Offset) offsets.peek();
		int x = c.getX() + o.dx;
		y = getY(c, y) + o.dy;
		int width = c.getWidth();
		int height = c.getHeight();

		Hashtable templateProps = c.getTemplate().getProperties();
		int borderLineWidth[] = new int[ExportToHtml0.BORDERLINECOUNT];
		Propertiable borderLine[] = new Propertiable[ExportToHtml0.BORDERLINECOUNT];
		// For each border side, this keeps the template property (to learn whether instances may
		// change it) and the actual width on this field (to know whether the side is drawn).
		for (int i = 0; i < ExportToHtml0.BORDERLINECOUNT; i++) {
			borderLine[i] = (Propertiable) templateProps
					.get(ExportToHtml0.BORDERLINENAME[i]);
			borderLineWidth[i] = ((Integer) c
					.getPropertyByName(ExportToHtml0.BORDERLINENAME[i])
					.getObject()).intValue();
		}
		Propertiable templateShadow = (Propertiable) templateProps
				.get("Shadow");
		boolean shadow = ((Boolean) c.getPropertyByName("Shadow")
				.getObject()).booleanValue();
		int shadowSize = PainterConstants.DEFAULT_SHADOW_WIDTH;

		// A shadow fixed by the template is removed from the size before the CSS key is built. For
		// example, with shadow width s, a 100 by 20 field keys as (100-s)x(20-s).
		if (!templateShadow.isChangeByOther() && shadow) {
			width -= shadowSize;
			height -= shadowSize;
		}
		// For example, width 100, height 20, template index 3 inside the subreport numbered 1
		// gives "field100x203sr1", and outside subreports "field100x203".
		String css = "field" + width + 'x' + height + c.getTemplateIndex()
				+ subtempIndex();
		// Fields sharing a key reuse the recorded list of changeable properties, so each rule is
		// printed to the style sheet only once.
		Vector changedProperties = (Vector) stylepool.get(css);
		if (changedProperties == null) {
			changedProperties = new Vector();
			StringBuffer style = new StringBuffer(256);

			style.append("\n#").append(css).append('{');

			Propertiable templateFColor = (Propertiable) templateProps
					.get("Foreground");

			// isChangeByOther means the value can differ per instance, so it cannot live in the
			// shared class and is deferred to the inline style.
			if (!templateFColor.isChangeByOther()) {
				putColorStyle(style, "\n\t", "color", (Color) templateFColor
						.getObject());
			} else {
				changedProperties.addElement("Foreground");
			}

			Propertiable templateFontFamily = (Propertiable) templateProps
					.get("FontFace");
			int fontStyle = 0;
			// getFontStyle returns -1 when the face name carries no style. Only then are the
			// separate Bold and Italic properties consulted below.
			if (!templateFontFamily.isChangeByOther()) {
				String fontname = ExportToHtml0
						.getFontName((String) templateFontFamily.getObject());
				style.append("\n\tfont-family:").append(fontname).append(';');
				fontStyle = ExportToHtml0
						.getFontStyle((String) templateFontFamily.getObject());
				if (fontStyle != -1) {

					if ((fontStyle & Font.BOLD) == Font.BOLD) {
						style.append("\n\tfont-weight:bold;");
					}
					if ((fontStyle & Font.ITALIC) == Font.ITALIC) {
						style.append("\n\tfont-style:italic;");
					}
				}
			} else {
				changedProperties.addElement("FontFace");
			}
			Propertiable templateFontSize = (Propertiable) templateProps
					.get("FontSize");
			if (!templateFontSize.isChangeByOther()) {
				style.append("\n\tfont-size:").append(
						getFontSize(((Integer) templateFontSize.getObject())
								.intValue()));
			} else {
				changedProperties.addElement("FontSize");
			}
			// The variable reused here for both the Bold and the Italic template property is only
			// a holder.
			if (fontStyle == -1) {
				Propertiable templateItalic = (Propertiable) templateProps
						.get("Bold");
				if (!templateItalic.isChangeByOther()) {
					if (((Boolean) templateItalic.getObject()).booleanValue())
						style.append("\n\tfont-weight:bold;");
				} else {
					changedProperties.addElement("Bold");
				}

				templateItalic = (Propertiable) templateProps
						.get("Italic");
				if (!templateItalic.isChangeByOther()) {
					if (((Boolean) templateItalic.getObject()).booleanValue())
						style.append("\n\tfont-style:italic;");
				} else {
					changedProperties.addElement("Italic");
				}
			}

			boolean strikeout = false;
			Propertiable templateStrikeout = (Propertiable) templateProps
					.get("StrikeOut");
			if (!templateStrikeout.isChangeByOther()) {
				if (((Boolean) templateStrikeout.getObject()).booleanValue()) {
					style.append("\n\ttext-decoration:line-through;");
					strikeout = true;
				}
			} else {
				changedProperties.addElement("StrikeOut");
			}
			Propertiable templateUnder = (Propertiable) templateProps
					.get("Underline");
			if (!templateUnder.isChangeByOther()) {
				if (((Boolean) templateUnder.getObject()).booleanValue()) {
					// When strikeout was already written, its trailing ';' becomes a space, giving
					// "text-decoration:line-through underline;".
					if (strikeout) {
						style.setCharAt(style.length() - 1, ' ');
						style.append("underline;");
					} else {
						style.append("\n\ttext-decoration:underline;");
					}
				}
			} else {
				changedProperties.addElement("Underline");
			}
			Propertiable templateAlign = (Propertiable) templateProps
					.get("Alignment");
			if (!templateAlign.isChangeByOther()) {
				// Values below 10 map as (v-1)%3: 1, 4 and 7 give 0, 2 gives 1, 3 gives 2, and 0
				// gives -1 (Java keeps the sign). Values of 10 or more give 3. Only results above
				// 0 emit text-align, and 3 also forbids wrapping.
				int tmpt = ((Integer) templateAlign.getObject()).intValue();
				if (tmpt < 10)
					tmpt = (tmpt - 1) % 3;
				else
					tmpt = 3;

				if (tmpt > 0) {
					style.append("\n\ttext-align:").append(
							ExportToHtml0.alignments[tmpt]).append(';');
					if (tmpt == 3)
						style.append("\n\twhite-space:nowrap;");
				}
			} else {
				changedProperties.addElement("Alignment");
			}

			//Border
			if (borderLineWidth[0] != 0 || borderLineWidth[1] != 0
					|| borderLineWidth[2] != 0 || borderLineWidth[3] != 0) {
				Propertiable templateBorderColor = (Propertiable) templateProps
						.get("BorderColor");
				Propertiable templateBorderWidth = (Propertiable) templateProps
						.get("BorderWidth");
				// If colour, width or any side can vary per instance, the whole border is deferred
				// under the single key "BorderWidth" and style() writes it inline.
				if (templateBorderColor.isChangeByOther()
						|| templateBorderWidth.isChangeByOther()
						|| borderLine[0].isChangeByOther()
						|| borderLine[3].isChangeByOther()
						|| borderLine[2].isChangeByOther()
						|| borderLine[1].isChangeByOther()) {
                    changedProperties.addElement("BorderWidth");
				} else {
					// All drawn sides share one pixel width. The emitted order (index 0 top, 3
					// right, 2 bottom, 1 left) fixes which BORDERLINENAME slot means which side.
					int bw = Unit
							.convertUnitToPixel(((Integer) c
									.getPropertyByName("BorderWidth")
									.getObject()).intValue());
					style.append("\n\tborder-color:#").append(
							ExportToHtml0.getColor((Color) templateBorderColor
									.getObject())).append(';');
					style.append("\n\tborder-top-width:").append(
							borderLineWidth[0] != 0 ? bw : 0).append("px;");
					style.append("\n\tborder-right-width:").append(
							borderLineWidth[3] != 0 ? bw : 0).append("px;");
					style.append("\n\tborder-bottom-width:").append(
							borderLineWidth[2] != 0 ? bw : 0).append("px;");
					style.append("\n\tborder-left-width:").append(
							borderLineWidth[1] != 0 ? bw : 0).append("px;");
					style
							.append(
									"\n\tborder-style:"
											+ (borderLineWidth[0] != 0 ? "solid"
													: "none")
											+ (borderLineWidth[3] != 0 ? " solid"
													: " none")
											+ (borderLineWidth[2] != 0 ? " solid"
													: " none")
											+ (borderLineWidth[1] != 0 ? " solid"
													: " none")).append(';');
				}
			}
			style.append("\n}");
			// The rule goes straight to the style sheet, which is later copied in front of the
			// page body.
			csswriter.print(style.toString());

			stylepool.put(css, changedProperties);
		}

		// A per-instance shadow shrinks the drawn size only after the key was built, so the key
		// uses the full template size.
		if (templateShadow.isChangeByOther() && shadow) {
			width -= shadowSize;
			height -= shadowSize;
		}

		int tempPageIndex;
		StringBuffer sbHref = new StringBuffer(512);

		// Without a page enumerator (as in pipe mode), no link is resolved. A result of -1 means
		// the field links nowhere.
		if (this.ce != null) {
			tempPageIndex = getPageNumber(this.ce.getCurrentCommunicator(), c
					.getLinkComm(), c.getLinkPage());
		} else {
			tempPageIndex = -1;
		}
		if (tempPageIndex != -1) {
			// Multi-file output links to the page file, for example "rpt_4.html" when exp is
			// ".html". Single-file output links to the in-page anchor "#rpt_4".
			if (multifile) {
				sbHref.append("<a href=\"").append(filename).append('_')
						.append(tempPageIndex).append(exp);
			} else {
				sbHref.append("<a href=\"#").append(filename).append('_')
						.append(tempPageIndex);
			}
			sbHref.append("\">");
		}

		String content = c.toString();
		// The font is built from the instance's face, bold/italic bits and pixel size. writeString
		// uses it to measure text for clipping and justification.
		Font font = FontSets.getFont(
				(String) c.getPropertyByName("FontFace")
						.getObject(),
				(((Boolean) c.getPropertyByName("Bold").getObject())
						.booleanValue() ? Font.BOLD : Font.PLAIN)
						| (((Boolean) c
								.getPropertyByName("Italic")
								.getObject()).booleanValue() ? Font.ITALIC : 0),
				Unit
						.convertUnitToPixel(((Integer) c
								.getPropertyByName("FontSize")
								.getObject()).intValue()));
		aligment = ((Integer) c.getPropertyByName("Alignment")
				.getObject()).intValue();
		boolean transWhileToHtml = ((Boolean) c
				.getPropertyByName("TransWhileToHtml").getObject())
				.booleanValue();
		// Fields belonging to a text object are written whole, without line-break handling.
		if (c.isTextobjFieldable()) {
			writeString(sbHref, content, font, aligment, width,
					transWhileToHtml);
		} else {
			int[][] breakpos;
			if ((breakpos = c.getLineBreakPos()) != null) {
				int startline = c.getStartLine();
				if (startline >= 0) {
					content = Painter.adjustString(content);
					int endline = c.getEndLine();
					int maxEndline = Math.min(breakpos.length - 1, endline);
					for (int i = startline; i <= maxEndline; i++) {
						writeString(sbHref, content.substring(breakpos[i][0],
								breakpos[i][0] + breakpos[i][1]), font,
								aligment, width, transWhileToHtml,
								startline == endline);
						// A <br> follows every written line except the last one.
						if (i != maxEndline)
							sbHref.append("<br>");
					}
				}
			} else {
				// For this object and field type, the text is split after every comma onto its own
				// line. For example, "a,b,c" is written as "a," then "b," then "c", with <br>
				// between them.
				if ((c.getObjectType() == 260)
						&& ((Integer) c.getPropertyByName("FieldType").getObject()).intValue() == 14) {
					boolean firstline = true;
					for (int i = 0; (i = content.indexOf(',')) != -1; content = content
							.substring(i)) {
						if (!firstline)
							sbHref.append("<br>");
						else
							firstline = false;
						i++;
						writeString(sbHref, content.substring(0, i), font,
								aligment, width, transWhileToHtml);
					}
					if (content.length() > 0) {
						if (!firstline)
							sbHref.append("<br>");
						writeString(sbHref, content, font, aligment, width,
								transWhileToHtml);
					}
				} else {
					writeString(sbHref, content, font, aligment, width,
							transWhileToHtml);
				}
			}
		}
		if (tempPageIndex != -1)
			sbHref.append("</a>");

		// A block is created only when there is markup or the field's background differs from the
		// container's colour string. Otherwise the field adds nothing visible.
		BlockContainer bc = (BlockContainer) nodes.peek();
		String bgcolor = getBackground(bc.bgcolor, c);
		if (sbHref.length() != 0 || bc.bgcolor != bgcolor) {
			Block block = new FieldBlock(x, y, width, height, bgcolor, css,
					sbHref.toString(), aligment);
			bc.add(block);
			// The link buffer is reused to collect the inline style for the deferred properties of
			// this instance.
			sbHref.setLength(0);
			style(sbHref, c, changedProperties, borderLineWidth);
			if (sbHref.length() > 0)
				((FieldBlock) block).setStyle(sbHref.toString());
		}
	}

	/**
	 * Emits the 3DPaper applet parameter as '^'-separated values. The values carry no names, so
	 * their order alone identifies them, and the last value is closed with the attribute quote
	 * instead of '^'.
	 */
	void export3DPaper(StringBuffer buffer, PropertySetable c) {
		buffer.append("<param name=\"3DPaper\" value=\"");
		exportColor(buffer, (Color) c.getPropertyByName("Background")
				.getObject());
		exportColor(buffer, (Color) c.getPropertyByName("Foreground")
				.getObject());
		chartLabelForeground = Integer.toString(((Color) c.getPropertyByName(
				"Foreground").getObject()).getRGB());
		exportFont(buffer, c);
		buffer.append(((Integer) c.getPropertyByName("LineThickness")
				.getObject()).intValue()).append('^');
		buffer
				.append(
						((Boolean) c.getPropertyByName("ShowZAxis")
								.getObject()).booleanValue() ? "1" : "0")
				.append('^');
		buffer
				.append(
						((Boolean) c
								.getPropertyByName("DrawAxisBestEffort")
								.getObject()).booleanValue() ? "1" : "0")
				.append('^');
		buffer.append(
				((Integer) c.getPropertyByName("NumberOfXLabels")
						.getObject()).intValue()).append('^');
		buffer.append(
				((Integer) c.getPropertyByName("NumberOfZLabels")
						.getObject()).intValue()).append('^');
		buffer.append(
				((Integer) c.getPropertyByName("XDrawLabelEveryN")
						.getObject()).intValue()).append('^');
		buffer.append(
				((Integer) c.getPropertyByName("ZDrawLabelEveryN")
						.getObject()).intValue()).append('^');
		exportBorder(buffer, c);
		exportColor(buffer, (Color) c.getPropertyByName("WallColor")
				.getObject());

		// The communicator's resolution is used below to turn LabelWidth into pixels.
		int resolution = commu.getResolution();
		buffer.append(
				((Boolean) c.getPropertyByName("ShowWalls")
						.getObject()).booleanValue() ? "1" : "0").append('^');
		// Angles are Integers written as floats, for example 30 becomes "30.0".
		buffer.append(
				((Integer) c.getPropertyByName("AngleX")
						.getObject()).floatValue()).append('^');
		buffer.append(
				((Integer) c.getPropertyByName("AngleX'")
						.getObject()).floatValue()).append('^');
		buffer.append(
				((Integer) c.getPropertyByName("AngleX\"")
						.getObject()).floatValue()).append('^');
		buffer.append(
				((Integer) c.getPropertyByName("AngleY")
						.getObject()).floatValue()).append('^');
		buffer.append(
				((Integer) c.getPropertyByName("AngleY'")
						.getObject()).floatValue()).append('^');
		buffer.append(
				((Integer) c.getPropertyByName("AngleY\"")
						.getObject()).floatValue()).append('^');
		// Scale percentages become factors, for example 150 becomes 1.5.
		buffer.append(((Number) c.getPropertyByName("ScaleX")
				.getObject()).floatValue() / 100.0f).append('^');
		buffer.append(((Number) c.getPropertyByName("ScaleY")
				.getObject()).floatValue() / 100.0f).append('^');
		buffer.append(((Number) c.getPropertyByName("ScaleZ")
				.getObject()).floatValue() / 100.0f).append('^');
		buffer
				.append(Integer.toString(Unit.convertUnitToPixel(
						((Integer) c.getPropertyByName("LabelWidth")
								.getObject()).intValue(), resolution)))
				.append('^');
		buffer.append(
				c.getPropertyByName("LabelValue").getObject()
						.toString()).append('^');
		buffer.append(
				c.getPropertyByName("LabelScale").getObject()
						.toString()).append('^');
		buffer.append(
				c.getPropertyByName("LabelPrecision").getObject()
						.toString()).append('^');
		buffer.append(
				c.getPropertyByName("NumberOfTickMarks")
						.getObject().toString()).append('^');
		buffer.append(
				c.getPropertyByName("AxisIncrement").getObject()
						.toString()).append('^');
		buffer.append(
				c.getPropertyByName("TickMarkAngle(X,Z)")
						.getObject().toString()).append('^');
		buffer.append(
				c.getPropertyByName("TickMarkAngle(Y)")
						.getObject().toString()).append('^');
		buffer
				.append(
						c.getPropertyByName("MaxValue")
								.getObject().toString()).append('^');
		buffer
				.append(
						c.getPropertyByName("MinValue")
								.getObject().toString()).append('^');
		buffer
				.append(
						((Boolean) c.getPropertyByName("Contour")
								.getObject()).booleanValue() ? '1' : '0')
				.append('^');
		buffer.append(
				((Number) c.getPropertyByName("Perspective")
						.getObject()).intValue()).append('^');
		buffer.append(
				c.getPropertyByName("TickMarkAngle(Z)")
						.getObject().toString()).append('^');
		buffer.append(
				((Boolean) c.getPropertyByName("Interactive")
						.getObject()).booleanValue() ? '1' : '0').append('^');
		buffer.append(
				c.getPropertyByName("LabelPosition").getObject()
						.toString()).append("\">");
	}

	/**
	 * Writes one page in pipe mode as its own file, anchorTip + exp, and returns that name, or
	 * null if writing failed. The first time a page is written, its {prev, next, file index}
	 * triple is stored in allpages. Later rewrites (refresh) reuse the stored triple, so the
	 * navigation stays stable. It is synchronized because refresh paths call it too.
	 */
	synchronized String writePipePage(DSPage c) {
		int w;
		int i = c.getPageNum();
		// Per-page stacks are recreated so no state leaks between pages. imagepool, anchors and
		// bgblocks created by run are kept, so images are shared across pages.
		offsets = new Stack();
		chartjar = false;
		subtemp = new Vector();
		nodes = new Stack();
		files = new Stack();
		stylepool = new Hashtable();
		subrptcount = new IntStack();
		w = Unit.convertUnitToPixel(area.width);
		try {
	        csswriter = new PrintWriter(
	                    new OutputStreamWriter(
	                        new FileOutputStream(new File(path, this.filename + ".css")),
							commu.getEncoding()));

	        // The "#space" rule always opens the style sheet, sized from Block.PGRID.
	        csswriter
	                .print("#space{\n\tcolor:#000000;"
							+ "\n\tfont-family:Arial;\n\tfont-size:");
	        csswriter.print(getFontSize(Unit.convertPixelToUnit(Block.PGRID)));
	        csswriter.print("\n}");

	        // The page origin is the printable area's corner, adjusted by run for margins and the
	        // index bar.
	        offsets.push(new Offset(validArea.x, validArea.y));

	        pagewriter = new PrintWriter(
	                    new OutputStreamWriter(
	                        new FileOutputStream(new File(path, this.filename + ".tmp")),
							commu.getEncoding()));
			// The .tmp body starts by closing the style element and opening <body>. The head and
			// CSS are prepended later, so the final order is head, rules, </style></head><body>,
			// content.
			pagewriter
					.print("\n\t</style>\n</head>\n<body topmargin=0 "
							+ "leftmargin=0 marginwidth=0 marginheight=0");
			Color cp = commu.getHeaderInfo(0).background;
			if (cp != null)
				pagewriter.print(" bgcolor=#"
						+ ExportToHtml0.getColor(cp));
			pagewriter.print('>');
            // For example, filename "rpt" and page 3 give "rpt_3".
            String anchorTip = filename + '_' + i;
	        anchors.push(anchorTip);
	        // The root container has no background and spans the printable width and the page
	        // height. After writePage it is popped and rendered into the body.
	        nodes.push(new BlockContainer(0, 0, validArea.width, area.height, null));
	        writePage(c);
            ((BlockContainer) nodes.pop()).output("", pagewriter);
            // An already recorded page is being rewritten, so its stored previous and next indexes
            // are used.
            int[] arr = (int[]) allpages.get(String
                        .valueOf(c.getPageNum()));
            if (arr != null) {
                writePipePageIndex(arr[0], arr[1], false, c.getPageNum(), w);
            } else {
                // First write: the current file index becomes the last known page, and the page
                // records its neighbours, with -1 as next once finished.
                lastPage = this.curPage;
                allpages.put(String.valueOf(c.getPageNum()), new int[] {
                            prev, finish ? -1 : nextPage, this.curPage});
                writePipePageIndex(prev, finish ? -1 : nextPage, false, c.getPageNum(),
                        w);
                // Only when the run has finished on the physical last page is fn told which file
                // index is last.
                if (finish &&
				    commu.getPhysicalTotalPageNum() == c.getPageNum()) {
                	fn.setLastPage(lastPage);
				}
            }
	        offsets.pop();
	        writeTail();
	        pagewriter.close();
	        csswriter.close();
			FileOutputStream sfile;
	        sfile = new FileOutputStream(
	                    new File(path, anchorTip + exp));

	        pagewriter = new PrintWriter(
	                    new OutputStreamWriter(sfile, commu.getEncoding()));
	        // multifile is cleared only for writeHead, so it takes its single-file path.
	        // Afterwards multifile is true whatever it was before.
	        title = getTitle(filename);
	        multifile = false;
	        writeHead(title);
	        multifile = true;

	        // The head is flushed first so that the style sheet and body bytes that readwrite
	        // writes to sfile follow it.
	        pagewriter.flush();
	        readwrite(filename + ".css", sfile);
	        readwrite(filename + ".tmp", sfile);
	        pagewriter.close();
	        return anchorTip + exp;
		} catch (IOException ie) {
	        // Both writers are closed on failure. run then registers no file name for this page.
	        if (pagewriter != null)
	            pagewriter.close();
	        if (csswriter != null)
	            csswriter.close();
			return null;
		}
	}

	/**
	 * Exports one page into the container on top of nodes. Each visible section is written and
	 * merged in. Then the gaps between background blocks are tightened and the container's cells
	 * are updated. In pipe mode it also keeps the page numbering and exports the drill-down pages
	 * found on the page.
	 */
	void writePage(DSPage c) throws IOException {
	    // Only for a page not yet recorded: drill-down names collected on the previous page are
	    // registered with fn once each. The page indexes then advance: prev becomes the old
	    // curPage, and curPage becomes findex.
	    if (isPipe && allpages.get(String.valueOf(c.getPageNum())) == null) {
	        for (int i = 0; i < drillPages.size(); i++) {
	            int index = fn.indexOf(escapeFileName((String) drillPages.
	                    elementAt(i)) + exp);
	            if (index == -1)
	            fn.add(escapeFileName((String) drillPages.elementAt(i)) + exp);
	        }
	        prev = this.curPage;
	        this.curPage = findex;
	        drillPages.removeAllElements();
	    }
		// pages maps drill-down names to their DSPage, and is filled by writeSection for this page
		// only.
		pages.clear();
		int i, count = c.size();
		for (i = 0; i < count; ++i) {
			JRObjectResult rp = c.getObject(i);
			if (rp.getObjectType() == 519) {
				Propertiable pro = rp.getPropertyByName("Invisible");
				boolean invisiable = pro == null ? false
						: ((Boolean) pro.getObject()).booleanValue();
			}
		}

		// References are followed until a non-reference object is reached, and invisible objects
		// are skipped. Only objects with bit 0x200 in their type are treated as sections.
		for (i = 0; i < count; ++i) {
			JRObjectResult rp = c.getObject(i);
			int type = rp.getObjectType();
			while (type == 8192) {
				rp = ((DSReference) rp).getRefData();
				type = rp.getObjectType();
			}
			Propertiable pro = rp.getPropertyByName("Invisible");
			boolean invisiable = pro == null ? false
					: ((Boolean) pro.getObject()).booleanValue();
			if (invisiable)
				continue;
			if ((type & 0x200) == 512)
				((BlockContainer) nodes.peek()).merge(writeSection(
						(DSSection) rp, 0));
		}

		// close small gaps between neighbouring background blocks
		for (i = bgblocks.size(); --i > 0;) {
			// Each pair (j below i) is compared on the ux/uy/uwidth/uheight values. When the gap
			// sx (or sy) lies between 0 and Block.HALFGRID, the earlier block's pixel width (or
			// height) grows by the pixel gap dx (or dy). For example, if innerblock ends at 100,
			// block starts at 103 and HALFGRID is at least 3, innerblock is widened until it
			// touches block.
			Block block = (Block) bgblocks.elementAt(i);
			for (int j = i; --j >= 0;) {
				Block innerblock = (Block) bgblocks.elementAt(j);
				int dx, dy, sx, sy;
				sx = block.ux - (innerblock.ux + innerblock.uwidth);
				dx = block.x - (innerblock.x + innerblock.width);
				if (sx >= 0 && sx <= Block.HALFGRID)
					innerblock.width += dx;
				else if (sx <= 0 && sx >= Block.HALFGRID) {
					block.x += dx;
					block.width -= dx;
				}
				sx = innerblock.ux - (block.ux + block.uwidth);
				dx = innerblock.x - (block.x + block.width);
				if (sx >= 0 && sx <= Block.HALFGRID)
					block.width += dx;
				else if (sx <= 0 && sx >= Block.HALFGRID) {
					innerblock.x += dx;
					innerblock.width -= dx;
				}
				sy = block.uy - (innerblock.uy + innerblock.uheight);
				dy = block.y - (innerblock.y + innerblock.height);
				if (sy >= 0 && sy <= Block.HALFGRID)
					innerblock.height += dy;
				else if (sy <= 0 && sy >= Block.HALFGRID) {
					block.y += dy;
					block.height -= dy;
				}
				sy = innerblock.uy - (block.uy + block.uheight);
				dy = innerblock.y - (block.y + block.height);
				if (sy >= 0 && sy <= Block.HALFGRID)
					block.height += dy;
				else if (sy <= 0 && sy >= Block.HALFGRID) {
					innerblock.y += dy;
					innerblock.height -= dy;
				}
			}
		}
		((BlockContainer) nodes.peek()).updateCells(bgblocks);
		bgblocks.removeAllElements();

		DSPage dp = null;
		// Drill-down pages collected on this page are exported one by one. The loop stops as soon
		// as stopping is requested or the page was already recorded, which is the case on refresh
		// rewrites.
		if (isPipe) {
	        for (i = 0; i < drillPages.size(); i++) {
	            if (stop != Filenames.GOON
	                    || allpages.get(String.valueOf(c.getPageNum()))
	                    != null) {
	                break;
	            }
	            String name = (String) drillPages.elementAt(i);
	            dp = (DSPage) pages.get(name);
	            if (dp != null) {
	                ExportPageToHtml1 etp = new ExportPageToHtml1(commu, dp, path,
	                                                     name, false, multifile, false,noMargin);
	                etp.setURL(url);
	                etp.setCurPage(this.curPage);
	                // Popping moves the sub-export's files into files in reverse order.
	                Stack as = etp.publish();
	                if (!as.empty()) {
	                    int len = as.size();
	                    for (int j = 0; j < len; j++) {
	                        files.push(as.pop());
	                    }
	                }
	            }
	        }
	        // A newly written page reserves the next file index, which the Next link of this page
	        // uses.
	        if (allpages.get(String.valueOf(c.getPageNum())) == null) {
				findex++;
				nextPage = findex;
			}
		}
	}

	/**
	 * Writes nothing for an empty or null text. Labels are numbered by the caller in the order
	 * they appear (Label0, Label1, ...), and double quotes in the text become &quot;.
	 */
	void exportLabel(StringBuffer buffer, int index, PropertySetable label) {
		String text = (String) label.getPropertyByName("Text")
				.getObject();
		if (text != null && text.length() != 0) {
			buffer.append("<param name=\"Label").append(index).append(
					"\" value=\"");
			exportColor(buffer, (Color) label.getPropertyByName(
					"Background").getObject());
			exportColor(buffer, (Color) label.getPropertyByName(
					"Foreground").getObject());
			exportFont(buffer, label);
			exportBorder(buffer, label);
			buffer.append(replaceChars(text, '"', "&quot;")).append('^').append(
					updateStrPara((String) label.getPropertyByName(
							"LabelLocation").getObject())).append(
					"\">");
		}
	}

	/**
	 * Writes the navigation bar of a pipe page. Links are url followed by a file index: "0" for
	 * First, prev, next and lastPageURL for Last. First and Prev appear only after page 1, Prev
	 * and Next are dropped when their index is -1, and Last needs a known lastPageURL. With lower
	 * false the rule line comes before the table, otherwise after it.
	 */
	void writePipePageIndex(int prev, int next, boolean lower, int curPage, int w) {
		StringBuffer sb = new StringBuffer(512);
		if (!lower) {
			sb.append("\n\n<hr noshade"
					+ " align=\"center\" size=1 width=").append(w).append('>');
		} else
			sb.append('\n');
		sb.append("\n<table cellspacing=0 cellpadding=0 border=0 "
				+ "align=\"center\" width=").append(w).append(">\n\t<tr>");

		if (curPage > 1) {
			sb.append("\n\t\t<td align=\"left\" valign=\"middle\" "
					+ "width=10%><a href=\"").append(url).append("0").append(
					"\">").append(ExportToHtml0.FIRST).append("</a></td>");
			if (prev != -1) {
				sb
						.append(
								"\n\t\t<td align=\"left\" valign=\"middle\" "
										+ "width=10%><a href=\"").append(url)
						.append(prev).append("\">").append(ExportToHtml0.PREV)
						.append("</a></td>");
			}
		}
		if (next != -1) {
            sb
                    .append("\n\t\t<td align=\"left\" valign=\"middle\" "
                            + "width=10%><a href=\"").append(url).append(next)
                    .append("\">").append(ExportToHtml0.NEXT).append("</a></td>");
            if (lastPageURL != null)
                sb
                        .append(
                                "\n\t\t<td align=\"left\" valign=\"middle\" "
                                        + "width=10%><a href=\"").append(lastPageURL)
                        .append("\">").append(ExportToHtml0.LAST)
                        .append("</a></td>");

		}
		// When the data stream's ie() returns 1, a notice cell is added to the bar.
		if (dataStream.ie() == 1) {
			sb
					.append("\n\t\t<td align=\"right\" valign=\"middle\"><font"
							+ " color=#900000>Evaluation&nbsp;Version</font></td>");
		}
		// In pipe mode the cell shows only the current page, because the total is not known yet.
		if (pageno) {
			sb
					.append(
							"\n\t\t<td align=\"right\" valign=\"middle\">")
					.append("page").append("&nbsp;").append(curPage).append(
							"&nbsp;&nbsp;&nbsp;</td>");
		}
		sb.append("\n\t</tr>\n</table>");
		if (lower) {
			sb.append("\n<hr noshade align=\"center\" size=1 " + "width=").append(w).append(
					'>');
		}
		pagewriter.print(sb.toString());
	}

	/**
	 * Writes the navigation bar for publish. With neither links, page numbers nor notice,
	 * single-file output gets only the page anchor. Multi-file bars link to page files, and
	 * single-file bars link to "#filename_N" anchors. The upper bar ends with a rule, and the
	 * lower bar starts with one.
	 */
	void writePageIndex(int curPage, boolean upper, int w) {
		StringBuffer sb = new StringBuffer(512);
		if (!hyperlink && !pageno
				&& dataStream.ie() != 1) {
			if (!multifile)
				sb.append("<a name=\"").append(anchors.peek()).append("\"></a>");
		} else {
			if (multifile) {
				if (!upper)
					sb.append("\n\n<hr noshade"
							+ " align=\"center\" size=1 width=").append(w).append(
							'>');
				else
					sb.append('\n');
				sb
						.append("\n<table cellspacing=0 cellpadding=0 border=0 "
								+ "align=\"center\" width=").append(w).append(
								">\n\t<tr>");
				// For example, page 3 of 5 links First to rpt_1, Prev to rpt_2, Next to rpt_4 and
				// Last to rpt_5. Page 1 has no First/Prev, and page 5 has no Next/Last.
				if (hyperlink) {
					if (curPage != 1) {
						sb
								.append(
										"\n\t\t<td align=\"left\" valign=\"middle\" "
												+ "width=10%><a href=\"").append(
										filename).append("_1").append(exp)
								.append("\">").append(ExportToHtml0.FIRST)
								.append(
										"</a></td>\n\t\t<td align=\"left\" "
												+ "valign=\"middle\" width=10%><a href=\"").append(
										filename).append('_').append(
										curPage - 1).append(exp).append("\">")
								.append(ExportToHtml0.PREV).append("</a></td>");
					}
					if (curPage < pageNumbers) {
						sb
								.append(
										"\n\t\t<td align=\"left\" valign=\"middle\" "
												+ "width=10%><a href=\"").append(
										filename).append('_').append(
										curPage + 1).append(exp).append("\">")
								.append(ExportToHtml0.NEXT).append(
										"</a></td>\n\t\t<td align=\"left\" "
												+ "valign=\"middle\" width=10%><a href=\"").append(
										filename).append('_').append(
										pageNumbers).append(exp).append("\">")
								.append(ExportToHtml0.LAST).append("</a></td>");
					}
				}
				if (dataStream.ie() == 1) {
					sb
							.append("\n\t\t<td align=\"right\" valign=\"middle\"><font"
											+ " color=#900000>Evaluation&nbsp;Version</font></td>");
				}
				if (pageno) {
					sb
							.append(
									"\n\t\t<td align=\"right\" valign=\"middle\">")
							.append(curPage).append("&nbsp;of&nbsp;").append(
									pageNumbers).append("&nbsp;&nbsp;&nbsp;</td>");
				}
				sb.append("\n\t</tr>\n</table>");
				if (upper)
					sb.append("\n<hr noshade align=\"center\" size=1 "
							+ "width=").append(w).append('>');
			} else {
				// In single-file output the top bar of the first page has no rule above it,
				// because nothing precedes it.
				if (upper && curPage <= 1)
					sb.append('\n');
				else {
					sb.append("\n\n<hr noshade"
							+ " align=\"center\" size=1 width=").append(w).append(
							'>');
				}
				sb.append("\n<table cellspacing=0 cellpadding=0 border=0 "
						+ "align=\"center\" width=").append(w).append(">\n\t<tr>");
				if (hyperlink) {
					if (curPage != 1) {
						sb
								.append(
										"\n\t\t<td align=\"left\" valign=\"middle\" "
												+ "width=10%><a href=\"#").append(filename).append
										('_').append('1').append('"');
						// Without page numbers, the page anchor rides on the First link, or on the
						// Next link for page 1, because the number cell that would otherwise carry
						// it is absent.
						if (!pageno)
							sb.append("name=\"").append(anchors.peek())
									.append('"');
						sb
								.append('>')
								.append(ExportToHtml0.FIRST)
								.append(
										"</a></td>\n\t\t<td align=\"left\" "
												+ "valign=\"middle\" width=10%><a href=\"#").append(
										filename).append('_').append(
										curPage - 1).append("\">").append(
										ExportToHtml0.PREV).append("</a></td>");
					}
					if (curPage < pageNumbers) {
						sb
								.append(
										"\n\t\t<td align=\"left\" valign=\"middle\" "
												+ "width=10%><a href=\"#").append(filename).append
										('_').append(curPage + 1).append('"');
						if (!pageno && curPage == 1)
							sb.append("name=\"").append(anchors.peek())
									.append('"');
						sb
								.append('>')
								.append(ExportToHtml0.NEXT)
								.append(
										"</a></td>\n\t\t<td align=\"left\" "
												+ "valign=\"middle\" width=10%><a href=\"#").append(
										filename).append('_').append(
										pageNumbers).append("\">").append(
										ExportToHtml0.LAST).append("</a></td>");
					}
				}
				if (dataStream.ie() == 1) {
					sb
							.append("\n\t\t<td align=\"right\" valign=\"middle\"><font"
											+ " color=#900000>Evaluation&nbsp;Version</font></td>");
				}
				// With page numbers, the number cell itself carries the anchor, for example "3 of
				// 5".
				if (pageno) {
					sb.append(
							"\n\t\t<td align=\"right\" valign=\"middle\"><a name=\"").append
							(anchors.peek()).append("\">").append(curPage)
							.append("&nbsp;of&nbsp;").append(pageNumbers)
							.append("</a>&nbsp;&nbsp;&nbsp;</td>");
				}
				sb.append("\n\t</tr>\n</table>");
				// A closing rule separates this bar from the next page, except below the last
				// page's lower bar.
				if (upper || curPage < pageNumbers)
					sb.append("\n<hr noshade align=\"center\" size=1 "
							+ "width=").append(w).append('>');
			}
		}
		if (sb.length() > 0) {
			pagewriter.print(sb.toString());
		}
	}

	/**
	 * The Platform parameter comes first, then one parameter per label, legend or 3D paper child,
	 * in child order. The buffer is moved into parameters and cleared after every child that wrote
	 * something. Children of other types and a hidden legend add nothing.
	 */
	void exportPlatform(StringBuffer buffer,
			DSChartPlatform platform, Vector parameters) {
		buffer.append("<param name=\"Platform\" value=\"");
		exportColor(buffer, (Color) platform.getPropertyByName(
				"Background").getObject());
		exportBorder(buffer, platform);
		buffer.append("\">");
		parameters.addElement(buffer.toString());
		buffer.setLength(0);
		Vector objects = platform.getChildren();
		int labelcount = 0;
		for (int i = 0; i < objects.size(); i++) {
			JRObjectResult rp = (JRObjectResult) objects.elementAt(i);
			switch (rp.getObjectType()) {
			case 69: //label
				exportLabel(buffer, labelcount++, rp);
				break;
			case 70: //legend
				exportLegend(buffer, rp);
				break;
			case 72: //3dpaper
				export3DPaper(buffer, rp);
				break;
			}
			if (buffer.length() > 0) {
				parameters.addElement(buffer.toString());
				buffer.setLength(0);
			}
		}
	}
    
	/**
	 * Writes one section's children and returns the container pushed for its background, or null
	 * when it has none. Its origin is pushed on offsets for the children and popped before
	 * returning, so every nested writer sees absolute coordinates.
	 */
	BlockContainer writeSection(DSSection c, int supery) throws IOException {
		Offset o = (Offset) offsets.peek();
		int x = c.getX() + o.dx, y = getY(c, supery) + o.dy, width = c
				.getWidth(), height = c.getHeight();
		Color bg = (Color) c
				.getPropertyByName("Background").getObject();
		// Stack.push returns its argument, so the same container goes on nodes (to receive
		// children) and on bgblocks (for gap tightening in writePage).
		if (bg != null)
			bgblocks.push(nodes
					.push(new BlockContainer(x, y, width, height, "#"
							+ ExportToHtml0.getColor(bg))));
		offsets.push(new Offset(x, y));
		int sy = c.getStartYPos();
		Vector objs = c.getChildren();
		// Children are visited from the last to the first.
		for (int i = objs.size(); --i >= 0;) {
			JRObjectResult rp = (JRObjectResult) objs.elementAt(i);
			int type = rp.getObjectType();
			while (type == 8192) {
				rp = ((DSReference) rp).getRefData();
				type = rp.getObjectType();
			}
			Propertiable pro = rp.getPropertyByName("Invisible");
			boolean invisiable = pro == null ? false
					: ((Boolean) pro.getObject()).booleanValue();
			if (invisiable)
				continue;
			if ((type & 0x20) == 32) {
				switch (type) {
				// Each distinct subreport template gets a stable number from its position in
				// subtemp. While it is on subrptcount, subtempIndex() appends "sr" and that number
				// to the CSS keys of nested elements, keeping their styles apart.
				case 33: //subreport
				case 37: //subreport on grid
					DSTemplatible st = rp.getTemplate();
					int indx = subtemp.indexOf(st);
					if (indx == -1) {
						subtemp.addElement(st);
						indx = subtemp.size() - 1;
					}
					subrptcount.push(indx);
					((BlockContainer) nodes.peek())
							.merge(writeSubReport((DSSubReport) rp, sy));
					subrptcount.pop();
					break;
				case 34: //crosstab
					((BlockContainer) nodes.peek())
							.merge(writeCrosstab((DSCrossTab) rp, sy));
					break;
				case 36: //textobject
					((BlockContainer) nodes.peek())
							.merge(writeTextObject((DSTextObj) rp, sy));
					break;
				}
			} else if ((type & 0x40) == 64) {
				if (type == 71) //chart
					writeChart((DSChartPlatform) rp, sy);
			} else if ((type & 0x80) == 128) {
				if (type == 128) //picture
					writePicture((DSPicture) rp, sy);
				else if (type == 129) //mediafield
					writeMediaField((DSPicture) rp, sy);
			} else if ((type & 0x100) == 256) {
				// In drill-down mode, a field that canBeDrillDown accepts, in a section of one of
				// the two listed types of the main data stream (sub index 0), gets its own
				// drill-down page and a link to it.
				if (!incdrilldownfile) {
					writeField((DSField) rp, type, sy);
				} else {
                    String drillPageName=null;
					DSSection gs = ((DSField) rp).getSection();
                    int sectionType = gs.getObjectType();

					if (sectionType == 515
							|| sectionType == 518) {
						String drillName = (String) gs.getPropertyByName(
								"Group").getObject();
						String groupValue;

						if (gs.groupValue != null) {
							groupValue = gs.groupValue.toString();
						} else {
							groupValue = "null";
						}
						if (canBeDrillDown((DSField)rp)&&gs.getDataStream().getSubIndex()==0){
		                    /** 获得当前页的页码信息 */
		                    int totalpage=-1;
		                    // Searches all pages for the one whose children include this section.
		                    // The thrown IOException only leaves both loops, and totalpage stays
		                    // -1 when no page matches.
		                    try {
		                    	int pageCount=dataStream.getCommunicator().getPageNum();

		                    	for(int j=1;j<=pageCount;j++){
			                    	Vector cs=dataStream.getPage(j).getChildren();
		    						for(int t=0;t<cs.size();t++){
		    							if(((JRObjectResult)cs.elementAt(t)).equals(c)){
		    								totalpage=j;
		    								// ends the search
		    								throw new IOException();
		    							}
		    						}
		                    	}
		                    }
		                    catch(IOException ie){}
                            // For example, filename "rpt", page 2, group "Region" and value "East"
                            // give "rpt_2_Region_East", URL-encoded. A null group value becomes
                            // "null".
                            drillPageName = URLEncoder.encode(filename + "_" + totalpage
                                                            + "_" + drillName + "_" + groupValue); //得到钻取页面名字
                            // A repeated name gets a suffix from countnames (for example "_1"),
                            // but only while the current page is not recorded yet. A rewrite
                            // therefore reproduces the names used the first time.
                            if (filenames.empty()
                                || filenames.search(drillPageName) == -1) {
                                filenames.push(drillPageName);
                            } else {
                                if (allpages.get(String.valueOf(dp.getPageNum())) == null) {
                                    drillPageName += "_" + countnames++;
                                    filenames.push(drillPageName);
                                }
                            }
                            DSPage drillDownPage=commu.getDrillDownPage(gs.getDataStream().getSubIndex(),
                                                                        totalpage,
                                                                        gs.getRecordIndex(),
                                                                        gs.getTemplateIndex());
                            // The page is remembered under its name. Pipe mode exports it later in
                            // writePage, and other modes export it right away below.
                            drillPages.addElement(drillPageName);
                            pages.put(drillPageName,drillDownPage);
                            if (!isPipe) {
                                ExportPageToHtml1 etp;
                                if (noMargin) {
                                    etp = new ExportPageToHtml1(commu,
                                           drillDownPage,
                                           path, drillPageName, false,
                                           multifile, false, true);
                                } else {
                                    etp = new ExportPageToHtml1(commu, drillDownPage,
                                           path, drillPageName, false, multifile, false,
                                           false);
                                }
                                etp.setExp(exp);
                                Stack as = etp.publish();
                                if (!as.empty()) {
                                    int l = as.size();

                                    for (int j = 0; j < l; j++) {
                                        files.push(as.pop());
                                    }
                                }
                            }
						}
					}
                    // Only fields that obtained a drill-down name get the drill-down link. Every
                    // other field is written normally.
                    if (drillPageName!=null){
                        writeDrillDownField((DSField)rp,type,sy,drillPageName);
                    }
                    else
                        writeField((DSField) rp, type, sy);
				}
			}

			else if (type == 4096)
				writeUDO((JRVisiableResult)rp, sy);
		}
		// The offset is popped before the container, mirroring the push order.
		offsets.pop();
		if (bg != null) {
			return (BlockContainer) nodes.pop();
		} else {
			return null;
		}
	}

	/**
	 * Places a user-defined object. If it implements HtmlGeneratable and toHTML() returns
	 * non-null, that markup becomes a field block. Otherwise the class named by UDORenderName is
	 * instantiated, painted into an image, saved, and placed as an image block, with an image map
	 * when the object supplies link areas.
	 */
	void writeUDO(JRVisiableResult rp, int y) throws IOException {
		String alt = null;
		Offset o = (Offset) offsets.peek();
		int x = rp.getX() + o.dx, width = rp.getWidth(), height = rp.getHeight();
		y = getY(rp, y) + o.dy;
		BlockContainer bc = (BlockContainer) nodes.peek();
		Color cp = (Color) rp.getPropertyByName("Background").getObject();
		String bgcolor = cp == null ? bc.bgcolor : "#" + ExportToHtml0.getColor(cp);

		StringBuffer sb = new StringBuffer(512);
		boolean flag = (rp instanceof HtmlGeneratable);

		String htmlString=null;
		if (flag) {
			htmlString=((HtmlGeneratable)rp).toHTML();
			// An empty HTML string still counts as handled, so no image is drawn, but a block is
			// added only when the background differs.
			if (htmlString!=null && (htmlString.length()!=0 || bgcolor != bc.bgcolor) ) {
				FieldBlock block = new FieldBlock(x,y,width,height,bgcolor,null,htmlString,0);
				bc.add(block);
				block.setStyle(((HtmlGeneratable)rp).getStyle());
			}
		}
		if (htmlString==null){
			Rectangle bounds;
			JRObjectRender currentUDO;
			short tempIndex=rp.getTemplateIndex();

			// Objects with the same size, template and subreport share one ImageInfo, and with it
			// the file name prefix "anchor_template_subtemp_".
			String css = "udo" + width + 'x' + height + tempIndex + subtempIndex();
			ImageInfo imageinfo = (ImageInfo)imagepool.get(css);
			if (imageinfo == null) {
				imageinfo = new ImageInfo(anchors.peek() + "_"+tempIndex+'_'+subtempIndex()+'_',true);
				imagepool.put(css,imageinfo);
			}
			Rectangle[] areas=null;
			String[] hyperlinks= null;
			try {
				// If the renderer class cannot be loaded, instantiated or accessed, the method
				// returns without adding any block.
				currentUDO = (JRObjectRender) Class.forName((String)rp.getPropertyByName("UDORenderName").getObject()).newInstance();
				if(currentUDO!=null) {
					currentUDO.setProperty(rp);
					bounds = rp.getBounds();
					((Component)currentUDO).setBounds(bounds);
					// Outside the PJA toolkit, the component is shown in a small window placed off
					// screen at negative coordinates, so that paintAll can draw it. The shared
					// frame serves the PJA case.
					if (!isPJAToolkit()) {
						window = new Window(new Frame());
						window.setBounds(-100,-100,100,50);
						window.setLayout(null);
						window.add((Component)currentUDO);
						window.setVisible(true);
					}
					Image bmi =
						!isPJAToolkit() ? window.createImage(bounds.width, bounds.height) : frame.createImage(bounds.width, bounds.height);
					Graphics gr = bmi.getGraphics();
					try {
						gr.setClip(0, 0, bounds.width, bounds.height);
						if (!isPJAToolkit())
							((Component)currentUDO).paintAll(gr);
						else
							((Component)currentUDO).paint(gr);
					} finally {
						// The window, its component and its owner frame are released even when
						// painting throws.
						if (!isPJAToolkit()) {
							gr.dispose();
							window.remove((Component)currentUDO);
							window.getOwner().dispose();
						}
					}
					// The encoder result (1 gif, 2 jpg) is kept in the ImageInfo, which builds the
					// full file name from it.
					imageinfo.type = outputImage(imageinfo.getNextImageFilename(),bmi);
					if (flag) {
						areas = ((HtmlGeneratable)rp).getHyperLinkAreas();
						hyperlinks = ((HtmlGeneratable)rp).getHyperLinks();
					}
				}
			} catch(ClassNotFoundException e) {
				return;
			} catch(InstantiationException e) {
				return;
			} catch(IllegalAccessException e) {
				return;
			}
			String totalString = imageinfo.getFullImageFilename();
			if (rp.getPropertyByName("Alt")!=null && rp.getPropertyByName("Alt").getObject()!=null) {
				alt = (String)rp.getPropertyByName("Alt").getObject();
			}
			// Without alt text, the image file name is used as the alt attribute.
			if (alt==null || alt.length()==0)
				alt = totalString;
			// write block
			Block b = new ImageBlock(x, y, width, height, bgcolor, totalString,isHtmlMail,alt);
			bc.add(b);

			// deal with hyperlinks
			if(areas != null && hyperlinks != null) {
				((ImageBlock)b).setLinksAreas(totalString+"_map",hyperlinks,areas,rp.getPropertyByName("target").getObject());
			}
		}
	}

	/**
	 * Encodes the image into the file named anchor and returns the encoder's type bits (1 for a
	 * null image). Any old file of that name is deleted first. For GIF or JPEG output, the file is
	 * renamed with ".gif" or ".jpg" and its path is pushed on files. Other results leave the file
	 * unlisted.
	 */
	int outputImage(String anchor, Image bi) throws IOException {
		int type = 1;
		if (bi != null) {
			File imgfile = new File(path, anchor);
			if (imgfile.exists()) {
				imgfile.delete();
			}
			// The stream is closed on both paths before any rethrow.
			DataOutputStream imgwriter = new DataOutputStream(new FileOutputStream(
					imgfile));
			try {
				type = new ImageEncoder().encode(bi, imgwriter);
				imgwriter.close();
			} catch (IOException ie) {
				imgwriter.close();
				throw ie;
			}
			// 1 = gif, 2 = jpg
			if ((type & 1) == 1
					|| (type & 2) == 2) {
				anchor += (type & 1) == 1 ? ".gif"
						: ".jpg";
				files.push(path + File.separatorChar + anchor);
				File imgfile2 = new File(path, anchor);
				if (imgfile2.exists()) {
					imgfile2.delete();
				}
				imgfile.renameTo(imgfile2);
			}
		}
		return type;
	}

	/**
	 * Writes already encoded bytes unchanged. The caller's name must already include the
	 * extension, and the path is pushed on files.
	 */
	void outputImage(String anchor, byte[] bi) throws IOException {
		File imgfile = new File(path, anchor);
		if (imgfile.exists()) {
			imgfile.delete();
		}
		FileOutputStream imgwriter = new FileOutputStream(imgfile);
		try {
			imgwriter.write(bi);
			imgwriter.close();
		} catch (IOException ie) {
			imgwriter.close();
			throw ie;
		}
		files.push(path + File.separatorChar + anchor);
	}

	/**
	 * Appends one line of a broken field. Content that is not all spaces and newlines is trimmed
	 * and, when justified (alignment 10 or more) and part of a multi-line field, stretched to the
	 * box width. It is then clipped and, if requested, HTML-escaped.
	 */
	void writeString(StringBuffer sb, String content, Font ft, int tmpt,
			int length, boolean transWhileToHtml, boolean isnotbreak) {
		boolean isempty = true;
		char[] charr = content.toCharArray();
		for (int i = 0; isempty && i < charr.length; ++i) {
			isempty &= (charr[i] == ' ' || charr[i] == '\n');
		}
		if (!isempty) {
			if (tmpt < 10)
				tmpt = (tmpt - 1) % 3;
			else
				tmpt = 3;
			length = Unit.convertUnitToPixel(length);
			// 1,trim the tail's spaces of whole string
			while (content.length() > 0 && content.charAt(content.length() - 1) == ' ') {
				content = content.substring(0, content.length() - 1);
			}
			// 2,trim the head's spaces of whole string
			if (tmpt < 3) {
				if (content.length() > 0
						&& content.charAt(0) == ' ') {
					content = content.substring(1);
				}
			} else {
				while (content.length() > 0
						&& content.charAt(0) == ' ') {
					content = content.substring(1);
				}
			}
			int index = content.indexOf(' ');
			// Justification needs an inner space, neither first nor last. Each pass asks
			// Painter.adjustJustifyString for (width - text) / spaceWidth more gaps. For example,
			// a 200 px box, 150 px text and 5 px spaces ask for 10, and passes repeat until the
			// text is within one space of the width.
			if (!isnotbreak && tmpt == 3 && index > 0
					&& index < content.length() - 1) {
				int stringLen;
				boolean isJFont = ft instanceof JFont;
				FontMetrics fm = null;
				JFontMetrics jfm = null;
				// JFont fonts measure through their own metrics, and other fonts through the AWT
				// toolkit.
				if (isJFont) {
					JFont jfont = (JFont) ft;
					jfm = (JFontMetrics) jfont.getFontMetrics((JFontEnv) jfont);
				} else {
					fm = Toolkit.getDefaultToolkit().getFontMetrics(ft);
				}
				int stringWidth = isJFont ? jfm.charWidth(' ') : fm
						.charWidth(' ');
				while ((stringLen = (isJFont ? jfm.stringWidth(content) : fm
						.stringWidth(content))) < length - stringWidth) {
					content = Painter.adjustJustifyString(content, (length - stringLen) / stringWidth);
				}
			}
		}

		// The text is clipped to the box width in pixels. Whitespace-only content also reaches
		// this point, untrimmed.
		if (content.length() > 0)
			content = clipString(content, ft, tmpt, length);
		if (content.length() > 0) {
			if (transWhileToHtml) {
				// '&' is replaced first, otherwise the '&' of the entities added below would be
				// escaped again. Spaces become &nbsp; so runs of spaces survive in HTML.
				content = replaceChars(content, '&', "&amp;");
				content = replaceChars(content, '<', "&lt;");
				content = replaceChars(content, '>', "&gt;");
				content = replaceChars(content, ' ', "&nbsp;");
			}
			sb.append(content);
		}
	}

	/**
	 * Single-line variant: strips all trailing spaces and one leading space, then clips to the
	 * pixel width and escapes. It never justifies.
	 */
	void writeString(StringBuffer sb, String content, Font ft, int tmpt,
			int length, boolean transWhileToHtml) {
		while (content.length() > 0 && content.charAt(content.length() - 1) == ' ') {
			content = content.substring(0, content.length() - 1);
		}
		if (content.length() > 0 && content.charAt(0) ==' '){
			content = content.substring(1);
		}
		if (content.length() > 0){
			if (tmpt < 10)
				tmpt = (tmpt - 1) % 3;
			else
				tmpt = 3;
			content = clipString(content, ft, tmpt, Unit
					.convertUnitToPixel(length));
		}
		if (content.length() > 0) {
			if (transWhileToHtml) {
				content = replaceChars(content, '&', "&amp;");
				content = replaceChars(content, '<', "&lt;");
				content = replaceChars(content, '>', "&gt;");
				content = replaceChars(content, ' ', "&nbsp;");
			}
			sb.append(content);
		}
	}

	/**
	 * Writes the inline style for the properties a field's template left changeable, using the
	 * instance's own values. Most declarations are separated by a space, a few by newline and tab.
	 */
	void style(StringBuffer sb, JRObjectResult rp, Vector changedProperties,
			int[] borderLineWidth) {
		boolean strikeout = false;
		for (int i = 0; i < changedProperties.size(); i++) {
			String key = (String) changedProperties.elementAt(i);

			if (key.equals("Background")) {
				putColorStyle(sb, " ", "background-color", (Color) rp
						.getPropertyByName(key).getObject());
			} else if (key.equals("Foreground")) {
				putColorStyle(sb, " ", "color", (Color) rp.getPropertyByName(
						key).getObject());
			} else if (key.equals("FontFace")) {
				String fontname = ExportToHtml0.getFontName((String) rp
						.getPropertyByName("FontFace")
						.getObject());
				sb.append("\n\tfont-family:").append(fontname).append(';');
				int fontStyle = ExportToHtml0.getFontStyle((String) rp
						.getPropertyByName("FontFace").getObject());
				if (fontStyle != -1) {
					if ((fontStyle & Font.BOLD) == Font.BOLD) {
						sb.append("\n\tfont-weight:bold;");
					}
					if ((fontStyle & Font.ITALIC) == Font.ITALIC) {
						sb.append("\n\tfont-style:italic;");
					}
				}
			} else if (key.equals("FontSize")) {
				sb.append(" font-size:").append(
						getFontSize(((Integer) rp.getPropertyByName(key)
								.getObject()).intValue()));
			} else if (key.equals("Bold")) {
				if (((Boolean) rp.getPropertyByName(key).getObject())
						.booleanValue())
					sb.append(" font-weight:bold;");
			} else if (key.equals("Italic")) {
				if (((Boolean) rp.getPropertyByName(key).getObject())
						.booleanValue())
					sb.append(" font-style:italic;");
			} else if (key.equals("StrikeOut")) {
				if (((Boolean) rp.getPropertyByName(key).getObject())
						.booleanValue()) {
					sb.append(" text-decoration:line-through;");
					strikeout = true;
				}
			} else if (key.equals("Underline")) {
				if (((Boolean) rp.getPropertyByName(key).getObject())
						.booleanValue()) {
					// As in the shared rule, the ';' after line-through becomes a space so both
					// decorations share one declaration.
					if (strikeout) {
						sb.setCharAt(sb.length() - 1, ' ');
						sb.append("underline;");
					} else {
						sb.append(" text-decoration:underline;");
					}
				}
			} else if (key.equals("Alignment")) {
				int tmpt = ((Integer) rp.getPropertyByName(key).getObject())
						.intValue();
				if (tmpt < 10)
					tmpt = (tmpt - 1) % 3;
				else
					tmpt = 3;
				if (tmpt > 0) {
					sb.append(" text-align:").append(
							ExportToHtml0.alignments[tmpt]).append(';');
					if (tmpt == 3)
						sb.append("\n\twhite-space:nowrap;");
				}
			} else if (key.equals("BorderWidth")) {
				// Arguments go in the order top, left, bottom, right, matching BORDERLINENAME
				// slots 0, 1, 2, 3.
				int bw = Unit.convertUnitToPixel(((Integer) rp
						.getPropertyByName("BorderWidth")
						.getObject()).intValue());
				putBorderStyle(sb, " ", (Color) rp.getPropertyByName(
						"BorderColor").getObject(),
						borderLineWidth[0] != 0 ? bw : 0,
						borderLineWidth[1] != 0 ? bw : 0,
						borderLineWidth[2] != 0 ? bw : 0,
						borderLineWidth[3] != 0 ? bw : 0);
			}
		}
	}

	/**
	 * Writes an image stored in a binary database column. Only a border rule goes to the style
	 * sheet. The picture is pooled by the key maker.generate returns for its bytes, so repeated
	 * content produces one file. Nothing is placed for a null cell or for data that yields no file
	 * name.
	 */
	void writeMediaField(DSPicture c, int y) throws IOException {
		Offset o = (Offset) offsets.peek();
		int x = c.getX() + o.dx;
		y = getY(c, y) + o.dy;
		int width = c.getWidth();
		int height = c.getHeight();
		Hashtable templateProps = c.getTemplate().getProperties();

		Propertiable templateBorderLine[] = new Propertiable[ExportToHtml0.BORDERLINECOUNT];
		int borderLineWidth[] = new int[ExportToHtml0.BORDERLINECOUNT];
		for (int i = 0; i < ExportToHtml0.BORDERLINECOUNT; i++) {
			templateBorderLine[i] = (Propertiable) templateProps
					.get(ExportToHtml0.BORDERLINENAME[i]);
			borderLineWidth[i] = ((Integer) c
					.getPropertyByName(ExportToHtml0.BORDERLINENAME[i])
					.getObject()).intValue();
		}

		Propertiable templateShadow = (Propertiable) templateProps
				.get("Shadow");
		boolean shadow = ((Boolean) c.getPropertyByName("Shadow")
				.getObject()).booleanValue();
		int borderWidth = ((Integer) c
				.getPropertyByName("BorderWidth").getObject())
				.intValue();
		int shadowSize = PainterConstants.DEFAULT_SHADOW_WIDTH;
		if (!templateShadow.isChangeByOther() && shadow) {
			width -= shadowSize;
			height -= shadowSize;
		}

		short templateIndex = c.getTemplateIndex();
		String css = "mediafield" + width + 'x' + height + templateIndex
				+ subtempIndex();

		Vector changedProperties = (Vector) stylepool.get(css);
		String totalString = "";
		// The pool entry is recorded even when no border rule was needed, so the key is not
		// examined again.
		if (changedProperties == null) {
			changedProperties = new Vector();
			StringBuffer style = new StringBuffer(128);

			if (borderLineWidth[0] != 0 || borderLineWidth[1] != 0
					|| borderLineWidth[2] != 0 || borderLineWidth[3] != 0) {
				style.append("\n#").append(css).append('{');
				Propertiable templateBorderColor = (Propertiable) templateProps
						.get("BorderColor");
				Propertiable templateBorderWidth = (Propertiable) templateProps
						.get("BorderWidth");

				if (templateBorderColor.isChangeByOther()
						|| templateBorderWidth.isChangeByOther()
						|| templateBorderLine[0].isChangeByOther()
						|| templateBorderLine[3].isChangeByOther()
						|| templateBorderLine[2].isChangeByOther()
						|| templateBorderLine[1].isChangeByOther()) {
					changedProperties.addElement("BorderWidth");
				} else {
					int bw = Unit
							.convertUnitToPixel(((Integer) c
									.getPropertyByName("BorderWidth")
									.getObject()).intValue());
					style.append("\n\tborder-color:#").append(
							ExportToHtml0.getColor((Color) templateBorderColor
									.getObject())).append(';');
					style.append("\n\tborder-top-width:").append(
							borderLineWidth[0] != 0 ? bw : 0).append("px;");
					style.append("\n\tborder-right-width:").append(
							borderLineWidth[3] != 0 ? bw : 0).append("px;");
					style.append("\n\tborder-bottom-width:").append(
							borderLineWidth[2] != 0 ? bw : 0).append("px;");
					style.append("\n\tborder-left-width:").append(
							borderLineWidth[1] != 0 ? bw : 0).append("px;");
					style
							.append(
									"\n\tborder-style:"
											+ (borderLineWidth[0] != 0 ? "solid"
													: "none")
											+ (borderLineWidth[3] != 0 ? " solid"
													: " none")
											+ (borderLineWidth[2] != 0 ? " solid"
													: " none")
											+ (borderLineWidth[1] != 0 ? " solid"
													: " none")).append(';');
				}
				style.append("\n}");
				csswriter.print(style.toString());
			}
			stylepool.put(css, changedProperties);
		}
		if (templateShadow.isChangeByOther() && shadow) {
			width -= shadowSize;
			height -= shadowSize;
		}

		DbBinary obj = (DbBinary) c.getRecord().getCell((String) c
				.getPropertyByName("ColumnName").getObject());
		if (!obj.isNull()) {
			byte[] buffer;

			buffer = obj.get();
			Integer key = maker.generate(buffer);
			ImageInfo imageinfo = (ImageInfo) imagepool.get(key);
			String anchor;
			if (imageinfo == null) {
				imageinfo = new ImageInfo(anchors.peek() + "_" + key, true);
				// 0 = gif/jpg, 1 = bitmap, 2 = detect from the data
				int mediatype = ((Integer) c
						.getPropertyByName("MediaType")
						.getObject()).intValue();
				if (buffer != null && buffer.length > 0) {
					boolean autoMode = (mediatype == 2);
					// In auto mode the first bytes decide: "BM" means bitmap, "GIF" means GIF, and
					// FF D8 FF E0 means JPEG. Unrecognised data keeps mode 2, writes no file and
					// places no block.
					if (autoMode) {
						if (buffer[0] == 'B' && buffer[1] == 'M') { // bmp
							mediatype = 1;
						} else if (buffer[0] == 'G' && buffer[1] == 'I'
								&& buffer[2] == 'F') { // gif
							mediatype = 0;
							imageinfo.type = 1;
						} else if (buffer[0] == (byte) 0xFF
								&& buffer[1] == (byte) 0xD8
								&& buffer[2] == (byte) 0xFF
								&& buffer[3] == (byte) 0xE0) { // jpeg
							mediatype = 0;
							imageinfo.type = 2;
						}
					}

					// GIF or JPEG bytes are copied as they are. The extension is ".gif" only when
					// the data starts with "GIF", otherwise ".jpg".
					if (mediatype == 0) {
						anchor = imageinfo.getNextImageFilename()
								+ ((buffer[0] == 'G' && buffer[1] == 'I' && buffer[2] == 'F') ? ".gif"
										: ".jpg");
						outputImage(anchor, buffer);
						totalString = anchor;
					} else if (mediatype == 1) {
						// bit map
						MediaTracker mt = new MediaTracker(frame);

						BitmapReader bmpReader = BitmapReader
								.loadFromBMP(new DataInputStream(
										new ByteArrayInputStream(buffer)));

						if (bmpReader != null) {
							Image image = Toolkit.getDefaultToolkit()
									.createImage(bmpReader.getMemImgSrc());
							if (image != null) {
								mt.addImage(image, 0);
								try {
									mt.waitForID(0);
								} catch (InterruptedException ie) {
								}
								imageinfo.type = outputImage(imageinfo
										.getNextImageFilename(), image);
								totalString = imageinfo.getFullImageFilename();
							}
						}
					}
				}
				imagepool.put(key, imageinfo);
			} else {
				// A pooled image reuses its earlier file name.
				if (imageinfo != null)
					totalString = imageinfo.getFullImageFilename();
			}
			if (totalString.length() > 0) {

				// write block
				BlockContainer bc = (BlockContainer) nodes.peek();

				String alt = (String)c.getPropertyByName("Alt").getObject();
				if (alt==null||alt.length()==0) {
					alt = imageinfo.getFullImageFilename();
				}
				Block b = new ImageBlock(x, y, width, height, getBackground(
						bc.bgcolor, c), totalString, isHtmlMail, alt);
				bc.add(b);

				StringBuffer style = new StringBuffer(128);
				style(style, c, changedProperties, borderLineWidth);
				if (style.length() > 0)
					((ImageBlock) b).setStyle(style.toString());
				// The element gets the shared class id only when a border rule exists.
				if (borderLineWidth[0] != 0 || borderLineWidth[1] != 0
						|| borderLineWidth[2] != 0 || borderLineWidth[3] != 0) {
					((ImageBlock) b).setId(css);
				}
			}
		}
	}

	/**
	 * Rewrites every queued page that was already written while no stop was requested. fn is first
	 * pointed at the page's stored file index. The queue is emptied afterwards, whether or not a
	 * page was rewritten.
	 */
	public void refreshAll() {
		for (int i = 0; i < refreshPages.size(); i++) {
	        int page = ((Integer) refreshPages.elementAt(i)).intValue();
	        Object obj = allpages.get(String.valueOf(page));
	        if (obj != null && stop==Filenames.GOON) {
				DSPage dp = commu.getPage(page);
				int[] arr = (int[]) obj;
				fn.update(arr[2]);
				writePipePage(dp);
				fn.refresh();
			}
		}
        refreshPages.removeAllElements();
	}

	/*****************************************************
	 * Constructor *
	 *****************************************************/
	public ExportToHtml1(Communicator commu, String path, String filename,
			boolean multifile, boolean hyperlink, boolean incdrilldownfile) {
		super(commu, path, filename, multifile, hyperlink);
		this.incdrilldownfile = incdrilldownfile;
	}
	/**
	 * Like the previous constructor, and also sets whether pages and drill-down pages drop the
	 * margins.
	 */
	public ExportToHtml1(Communicator commu, String path, String filename,
			boolean multifile, boolean hyperlink, boolean incdrilldownfile,
			boolean noMargin) {
		super(commu, path, filename, multifile, hyperlink);
		this.incdrilldownfile = incdrilldownfile;
		this.noMargin=noMargin;
	}
	public ExportToHtml1(Communicator commu, String path, String filename,
			boolean multifile, boolean hyperlink) {
		super(commu, path, filename, multifile, hyperlink);
	}
	/**
	 * isHtmlMail is passed to every ImageBlock created by this exporter.
	 */
	public ExportToHtml1(Communicator commu, String path, String filename,
			boolean multifile, boolean hyperlink, boolean incdrilldownfile,
			boolean noMargin, boolean isHtmlMail) {
		super(commu, path, filename, multifile, hyperlink);
		this.incdrilldownfile = incdrilldownfile;
		this.noMargin=noMargin;
		this.isHtmlMail=isHtmlMail;
	}

	/**
	 * Returns a permutation of label positions instead of moving the labels, or null for null
	 * labels. Mode 0 keeps the input order, 1 sorts ascending and 2 descending, by bubble passes
	 * until none swaps. Only compareTo results of exactly 1 or -1 swap. For example, [C, A, B] in
	 * mode 1 yields [1, 2, 0].
	 */
	private int[] sort(Object[] labels,int mode) {
	    int[] labelindex = null;

	    if(labels!=null) {
	        boolean changed = true;
	        int cc=0;
	        int len = labels.length;
	        int temp=0;

	        labelindex = new int[len];

	        for(int i=0;i<len;i++) labelindex[i]=i;
	        if (mode==0) return labelindex; // 不排序

	        while(changed) {
	            changed=false;

	            for(int j=0;j<len-1;j++) {
	                cc = ((DbValue)labels[labelindex[j]]).compareTo((DbValue)labels[labelindex[j+1]]);
	                if( (mode==1&&cc==1) || (mode==2&&cc==-1)) {
	                    temp = labelindex[j];
	                    labelindex[j] = labelindex[j+1];
	                    labelindex[j+1] = temp;

	                    changed=true;
	                }
	            }
	        }
	    }

	    return labelindex;
	}

	/**
	 * Same as writeField, except that a field without a report page link is wrapped in a link to
	 * its drill-down page.
	 */
	void writeDrillDownField(DSField c, int fieldtype, int y,String drillPageName) {
		int aligment = -1;
		Offset o = (Offset) offsets.peek();
		int x = c.getX() + o.dx;
		y = getY(c, y) + o.dy;
		int width = c.getWidth();
		int height = c.getHeight();
		Hashtable templateProps = c.getTemplate().getProperties();
		int borderLineWidth[] = new int[ExportToHtml0.BORDERLINECOUNT];
		Propertiable borderLine[] = new Propertiable[ExportToHtml0.BORDERLINECOUNT];
		for (int i = 0; i < ExportToHtml0.BORDERLINECOUNT; i++) {
			borderLine[i] = (Propertiable) templateProps
					.get(ExportToHtml0.BORDERLINENAME[i]);
			borderLineWidth[i] = ((Integer) c
					.getPropertyByName(ExportToHtml0.BORDERLINENAME[i])
					.getObject()).intValue();
		}
		Propertiable templateShadow = (Propertiable) templateProps
				.get("Shadow");
		boolean shadow = ((Boolean) c.getPropertyByName("Shadow")
				.getObject()).booleanValue();
		int shadowSize = PainterConstants.DEFAULT_SHADOW_WIDTH;

		if (!templateShadow.isChangeByOther() && shadow) {
			width -= shadowSize;
			height -= shadowSize;
		}

		String css = "field" + width + 'x' + height + c.getTemplateIndex()
				+ subtempIndex();
		Vector changedProperties = (Vector) stylepool.get(css);
		if (changedProperties == null) {
			changedProperties = new Vector();
			StringBuffer style = new StringBuffer(256);

			style.append("\n#").append(css).append('{');

			Propertiable templateFColor = (Propertiable) templateProps
					.get("Foreground");

			if (!templateFColor.isChangeByOther()) {
				putColorStyle(style, "\n\t", "color", (Color) templateFColor
						.getObject());
			} else {
				changedProperties.addElement("Foreground");
			}

			Propertiable templateFontFamily = (Propertiable) templateProps
					.get("FontFace");
			int fontStyle = 0;
			if (!templateFontFamily.isChangeByOther()) {
				String fontname = ExportToHtml0
						.getFontName((String) templateFontFamily.getObject());
				style.append("\n\tfont-family:").append(fontname).append(';');
				fontStyle = ExportToHtml0
						.getFontStyle((String) templateFontFamily.getObject());
				if (fontStyle != -1) {

					if ((fontStyle & Font.BOLD) == Font.BOLD) {
						style.append("\n\tfont-weight:bold;");
					}
					if ((fontStyle & Font.ITALIC) == Font.ITALIC) {
						style.append("\n\tfont-style:italic;");
					}
				}
			} else {
				changedProperties.addElement("FontFace");
			}
			Propertiable templateFontSize = (Propertiable) templateProps
					.get("FontSize");
			if (!templateFontSize.isChangeByOther()) {
				style.append("\n\tfont-size:").append(
						getFontSize(((Integer) templateFontSize.getObject())
								.intValue()));
			} else {
				changedProperties.addElement("FontSize");
			}
			if (fontStyle == -1) {
				Propertiable templateItalic = (Propertiable) templateProps
						.get("Bold");
				if (!templateItalic.isChangeByOther()) {
					if (((Boolean) templateItalic.getObject()).booleanValue())
						style.append("\n\tfont-weight:bold;");
				} else {
					changedProperties.addElement("Bold");
				}

				templateItalic = (Propertiable) templateProps
						.get("Italic");
				if (!templateItalic.isChangeByOther()) {
					if (((Boolean) templateItalic.getObject()).booleanValue())
						style.append("\n\tfont-style:italic;");
				} else {
					changedProperties.addElement("Italic");
				}
			}

			boolean strikeout = false;
			Propertiable templateStrikeout = (Propertiable) templateProps
					.get("StrikeOut");
			if (!templateStrikeout.isChangeByOther()) {
				if (((Boolean) templateStrikeout.getObject()).booleanValue()) {
					style.append("\n\ttext-decoration:line-through;");
					strikeout = true;
				}
			} else {
				changedProperties.addElement("StrikeOut");
			}
			Propertiable templateUnder = (Propertiable) templateProps
					.get("Underline");
			if (!templateUnder.isChangeByOther()) {
				if (((Boolean) templateUnder.getObject()).booleanValue()) {
					if (strikeout) {
						style.setCharAt(style.length() - 1, ' ');
						style.append("underline;");
					} else {
						style.append("\n\ttext-decoration:underline;");
					}
				}
			} else {
				changedProperties.addElement("Underline");
			}
			Propertiable templateAlign = (Propertiable) templateProps
					.get("Alignment");
			if (!templateAlign.isChangeByOther()) {
				int tmpt = ((Integer) templateAlign.getObject()).intValue();
				if (tmpt < 10)
					tmpt = (tmpt - 1) % 3;
				else
					tmpt = 3;

				if (tmpt > 0) {
					style.append("\n\ttext-align:").append(
							ExportToHtml0.alignments[tmpt]).append(';');
					if (tmpt == 3)
						style.append("\n\twhite-space:nowrap;");
				}
			} else {
				changedProperties.addElement("Alignment");
			}

			//Border
			if (borderLineWidth[0] != 0 || borderLineWidth[1] != 0
					|| borderLineWidth[2] != 0 || borderLineWidth[3] != 0) {
				Propertiable templateBorderColor = (Propertiable) templateProps
						.get("BorderColor");
				Propertiable templateBorderWidth = (Propertiable) templateProps
						.get("BorderWidth");
				if (templateBorderColor.isChangeByOther()
						|| templateBorderWidth.isChangeByOther()
						|| borderLine[0].isChangeByOther()
						|| borderLine[3].isChangeByOther()
						|| borderLine[2].isChangeByOther()
						|| borderLine[1].isChangeByOther()) {
                    changedProperties.addElement("BorderWidth");
				} else {
					int bw = Unit
							.convertUnitToPixel(((Integer) c
									.getPropertyByName("BorderWidth")
									.getObject()).intValue());
					style.append("\n\tborder-color:#").append(
							ExportToHtml0.getColor((Color) templateBorderColor
									.getObject())).append(';');
					style.append("\n\tborder-top-width:").append(
							borderLineWidth[0] != 0 ? bw : 0).append("px;");
					style.append("\n\tborder-right-width:").append(
							borderLineWidth[3] != 0 ? bw : 0).append("px;");
					style.append("\n\tborder-bottom-width:").append(
							borderLineWidth[2] != 0 ? bw : 0).append("px;");
					style.append("\n\tborder-left-width:").append(
							borderLineWidth[1] != 0 ? bw : 0).append("px;");
					style
							.append(
									"\n\tborder-style:"
											+ (borderLineWidth[0] != 0 ? "solid"
													: "none")
											+ (borderLineWidth[3] != 0 ? " solid"
													: " none")
											+ (borderLineWidth[2] != 0 ? " solid"
													: " none")
											+ (borderLineWidth[1] != 0 ? " solid"
													: " none")).append(';');
				}
			}
			style.append("\n}");
			csswriter.print(style.toString());

			stylepool.put(css, changedProperties);
		}

		if (templateShadow.isChangeByOther() && shadow) {
			width -= shadowSize;
			height -= shadowSize;
		}

		int tempPageIndex;
		StringBuffer sbHref = new StringBuffer(512);

		if (this.ce!=null) {
			tempPageIndex = getPageNumber(this.ce.getCurrentCommunicator(),
					c.getLinkComm(), c.getLinkPage());
		}
		else
			tempPageIndex = -1;
		// Set when the drill-down anchor is opened, so the closing </a> is written even though
		// tempPageIndex is -1.
		boolean needDrilldownLink=false; // true once a drill-down link has been opened
		if (tempPageIndex != -1) {
			if (multifile) {
				sbHref.append("<a href=\"").append(filename).append('_').append(
						tempPageIndex).append(exp);
			} else {
				sbHref.append("<a href=\"#").append(filename).append('_').append(
						tempPageIndex);
			}
			sbHref.append("\">");
		}
        else{
        	needDrilldownLink = true;
        	sbHref.append("<a href=").append("\"");
            // With a base url, the link is url followed by the drill-down page's file index. On
            // the first write of a page, a name without an index reserves the next findex: findex
            // 4 gives the page index 5.
            if (url!=null&&url.length()>0) {
                if (allpages.get(String.valueOf(dp.getPageNum()))==null) {
	                if (drilldownIndex.get(drillPageName)==null) {
	            	    int totalpage=++findex;
                        drilldownIndex.put(drillPageName,new Integer(totalpage));
	                }
                }
                else {
                    try {
                        ( (Integer) drilldownIndex.get(
                                                     drillPageName)).intValue();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
				}
                sbHref.append(url).append(drilldownIndex.get(drillPageName));

            }
            else {
                // Without a base url, the link points at the escaped drill-down file, for example
                // "rpt_2_Region_East" plus exp.
                sbHref.append(escapeFileName(drillPageName)).append(exp);
            }
            sbHref.append("\">");
        }

		String content = c.toString();
		Font font = FontSets.getFont(
				(String) c.getPropertyByName("FontFace")
						.getObject(),
				(((Boolean) c.getPropertyByName("Bold").getObject())
						.booleanValue() ? Font.BOLD : Font.PLAIN)
						| (((Boolean) c
								.getPropertyByName("Italic")
								.getObject()).booleanValue() ? Font.ITALIC : 0),
				Unit
						.convertUnitToPixel(((Integer) c
								.getPropertyByName("FontSize")
								.getObject()).intValue()));
		aligment = ((Integer) c.getPropertyByName("Alignment")
				.getObject()).intValue();
		boolean transWhileToHtml = ((Boolean) c
				.getPropertyByName("TransWhileToHtml").getObject())
				.booleanValue();
		if (c.isTextobjFieldable()) {
			writeString(sbHref, content, font, aligment, width,
					transWhileToHtml);
		} else {
			int[][] breakpos;
			if ((breakpos = c.getLineBreakPos()) != null) {
				int startline = c.getStartLine();
				if (startline >= 0) {
					content = Painter.adjustString(content);
					int endline = c.getEndLine();
					int maxEndline = Math.min(breakpos.length - 1, endline);
					for (int i = startline; i <= maxEndline; i++) {
						writeString(sbHref, content.substring(breakpos[i][0],
								breakpos[i][0] + breakpos[i][1]), font,
								aligment, width, transWhileToHtml,
								startline == endline);
						if (i != maxEndline)
							sbHref.append("<br>");
					}
				}
			} else {
				if ((c.getObjectType() == 260)
						&& ((Integer) c.getPropertyByName("FieldType").getObject()).intValue() == 14) {
					boolean firstline = true;
					for (int i = 0; (i = content.indexOf(',')) != -1; content = content
							.substring(i)) {
						if (!firstline)
							sbHref.append("<br>");
						else
							firstline = false;
						i++;
						writeString(sbHref, content.substring(0, i), font,
								aligment, width, transWhileToHtml);
					}
					if (content.length() > 0) {
						if (!firstline)
							sbHref.append("<br>");
						writeString(sbHref, content, font, aligment, width,
								transWhileToHtml);
					}
				} else {
					writeString(sbHref, content, font, aligment, width,
							transWhileToHtml);
				}
			}
		}
		if (tempPageIndex != -1||needDrilldownLink)
			sbHref.append("</a>");

		BlockContainer bc = (BlockContainer) nodes.peek();
		String bgcolor = getBackground(bc.bgcolor, c);
		if (sbHref.length() != 0 || bc.bgcolor != bgcolor) {
			Block block = new FieldBlock(x, y, width, height, bgcolor, css,
					sbHref.toString(), aligment);
			bc.add(block);
			sbHref.setLength(0);
			style(sbHref, c, changedProperties, borderLineWidth);
			if (sbHref.length() > 0)
				((FieldBlock) block).setStyle(sbHref.toString());
		}
	}

	/**
	 * Copies chart.jar from the library path into the export directory in 4 KB chunks and lists it
	 * in files. If the library copy is missing but the directory already holds one, that copy is
	 * listed instead. Both streams are closed on every path.
	 */
	void moveJar() throws IOException {
		String jarname = Env.libPath+"chart.jar";
		File jarfile = new File(jarname);
		File expfile = new File(path,"chart.jar");
		if(!jarfile.exists()&&expfile.exists()) {
			files.push(path+File.separatorChar+"chart.jar");
			return;
		}
		FileInputStream jarreader = new FileInputStream(jarfile);
		FileOutputStream jarwriter;
		try {
			jarwriter = new FileOutputStream(expfile);
		} catch (IOException ie) {
			jarreader.close();
			throw ie;
		}
		try {
			byte[] buffer = new byte[4096];
			int readsize = -1;
			while((readsize=jarreader.read(buffer))!=-1) {
				jarwriter.write(buffer, 0,readsize);
			}
			jarreader.close();
			jarwriter.close();
		} catch(IOException ie) {
			jarreader.close();
			jarwriter.close();
			throw ie;
		}
		files.push(path+File.separatorChar+"chart.jar");
	}

	/**
	 * Builds the DataSets applet parameter as one '^'-separated value: chart type, counts, labels,
	 * index lists, values, group counts, hint format and colour lists. It then adds HyperLink and,
	 * in drill-down mode, DrilldownPrefix and a DrillDownMap of label to page link.
	 */
	void exportDataSets(StringBuffer buffer, DSChartPlatform platform,
			AppletBlock ab) {
		buffer.append("<param name=\"DataSets\" value=\"").append(
				platform.getPropertyByName("Type")
						.getObject().toString()).append('^');

		String[] xlabels = null;
		String[] zlabels = null;

		// Old layout: value names and colours are read from positions 1 to valueCount of the first
		// group's vectors. Without a SecondGroup, the group count is written as 0, yet the values
		// of one group are still emitted.
		if(platform.isOldVersion()) {
	        Vector glvs1 = platform.getGroupValues();
	        Vector group1 = platform.getGroupNames();
	        Vector gpcolor_ = platform.getGroupColors();
	        Vector firstNames = (Vector) group1.firstElement();
	        Vector firstColors = (Vector) gpcolor_.firstElement();
	        int valueCount = ( (Vector) glvs1.firstElement()).size();
	        int groupCount = glvs1.size();
	        String secondGroup;
	        int i;
	        secondGroup = (String) platform.getPropertyByName("SecondGroup")
	                     .getObject();
	        if (secondGroup == null || secondGroup.length() == 0)
	            groupCount = 0;

	        buffer.append(valueCount).append('^');

	        buffer.append(groupCount).append('^');
	        for (i = 1; i <= valueCount; i++) {
	            buffer.append(updateStrPara((String) firstNames.elementAt(i))).append('^');
	        }

	        for (i = 1; i <= valueCount; i++) {
	            buffer.append(firstColors.elementAt(i).toString()).append('^');
	        }
	        for (i = 0; i < groupCount; i++) {
	            secondGroup = ( (String) ( (Vector) group1.elementAt(i)).firstElement());
	            buffer.append(updateStrPara(secondGroup)).append('^');
	        }
	        for (i = 0; i < groupCount; i++) {
	            buffer.append(( (Vector) gpcolor_.elementAt(i)).
	                        firstElement().toString()).append('^');
	        }

	        if (groupCount == 0)
	            groupCount = 1;
	        for (int g = 0; g < groupCount; g++) {
	            for (i = 0; i < valueCount; i++) { // Values
	                buffer.append(( (Vector) glvs1.elementAt(g)).elementAt(i).toString()).append('^');
	            }
	        }
	    } else {
			// Sort modes default to 0, meaning no sorting, when missing or unreadable. X labels
			// are ordered by SortZ, and Z labels by SortX.
			int sortX = 0, sortZ = 0;

            try{
                sortX = ((Integer)platform.getPropertyByName("SortX"
                                        ).getObject()).intValue();
                sortZ = ((Integer)platform.getPropertyByName("SortZ"
                                        ).getObject()).intValue();
            }
            catch(Exception ex){}
            int[] zlabelIndex = null;
			DSChartDataset chartCb = platform.getChartDataset();
			Object[] labels_OBJ = chartCb.getX();

	        int[] idx_ = sort(labels_OBJ,sortZ);
	        Object[] zlabels_OBJ = chartCb.is3D() ? chartCb.getZ() : null;
	        int[] byZ = sort(zlabels_OBJ,sortX);

			xlabels = new String[labels_OBJ.length];
			int[] xIndex = new int[labels_OBJ.length];
			for (int i = 0; i < labels_OBJ.length; i++) {
				// Each label's characters are taken as ISO-8859-1 bytes and decoded again in the
				// communicator's encoding. If that encoding is unsupported, the label is kept as
				// it is.
				String temp = labels_OBJ[idx_[i]].toString();
			    byte[] bytes = new byte[512];
			    try {
			        bytes = temp.getBytes("ISO8859-1");
			        xlabels[i] = new String(bytes, commu.getEncoding());
			    } catch (UnsupportedEncodingException uee) {
			        xlabels[i] = temp;
			    }

				xIndex[i] = i;
			}
			Float[][] values;
			if (chartCb.is3D()) {
				zlabels = new String[zlabels_OBJ.length];

				int[] zIndex = new int[zlabels_OBJ.length];
				for (int i = 0; i < zlabels_OBJ.length; i++) {
					String temp = zlabels_OBJ[byZ[i]].toString();
				    byte[] bytes = new byte[512];
				    try {
				        bytes = temp.getBytes("ISO8859-1");
				        zlabels[i] = new String(bytes, commu.getEncoding());
				    } catch (UnsupportedEncodingException uee) {
				        zlabels[i] = temp;
				    }

					zIndex[i] = i;
				}

				// values[x][z] follow both sort permutations, and NaN values become null, which is
				// written as "NaN" later.
				values = new Float[xlabels.length][];
				for (int i = 0; i < xlabels.length; i++) {
					Object[] temp = chartCb.getY(idx_[i]);
					values[i] = new Float[zlabels.length];
					for (int j = 0; j < temp.length; j++) {
						values[i][j] = (temp[byZ[j]] == null) ? null : new Float(((DbNumber)temp[byZ[j]]).floatValue());
						if (values[i][j]!=null && values[i][j].isNaN()) {
							values[i][j] = null;
						}
					}
				}

				// In 3D the two label lists and their index lists are swapped, so the first list
				// written is the Z labels. The rows of values still follow the sorted X order.
				String[] temp4 = xlabels;
				xlabels = zlabels;
				zlabels = temp4;

				int[] temp5 = xIndex;
				xIndex = zIndex;
				zlabelIndex = temp5;
			} else {
				// A 2D chart has a single row of values in sorted X order.
				values = new Float[1][xlabels.length];
				Object[] temp = chartCb.getY(0);
				for (int j = 0; j < temp.length; j++) {
					values[0][j] = (temp[idx_[j]] == null) ? null : new Float(((DbNumber)temp[idx_[j]]).floatValue());
					if (values[0][j]!=null && values[0][j].isNaN()) {
						values[0][j] = null;
					}
				}
			}

			buffer.append(xlabels.length).append('^');
			buffer.append((zlabels == null) ? 0 : zlabels.length).append('^');
			for (int i = 0; i < xlabels.length; i++) {
				buffer.append(updateStrPara(xlabels[i])).append('^');
			}
			for (int i = 0; i < xIndex.length; i++) {
				buffer.append(xIndex[i]).append('^');
			}
			if (zlabels != null && zlabelIndex != null) {
				for (int i = 0; i < zlabels.length; i++) {
					buffer.append(updateStrPara(zlabels[i])).append('^');
				}
				for (int i = 0; i < zlabelIndex.length; i++) {
					buffer.append(zlabelIndex[i]).append('^');
				}
			}
			for (int i = 0; i < values.length; i++) {
				for (int j = 0; j < values[i].length; j++) {
					Float value = values[i][j];
					buffer
							.append((value == null) ? "NaN" : value.toString())
							.append('^');
				}
			}
		}

		buffer.append(
				platform.getPropertyByName(
						"NumberofGroups(1st Data Set)")
						.getObject().toString()).append('^');
		buffer.append(
				platform.getPropertyByName(
						"NumberofGroups(2nd Data Set)")
						.getObject().toString()).append('^').append(
				updateStrPara((String)platform.getPropertyByName("HintFormat").getObject())).append('^');

		int[] inColors = null, outColors = null;
		try {
			inColors = MiscTools
					.toIntArray((Vector) platform.
										getPropertyByName(
								"InnerGroupColorList")
								.getObject());
		} catch (Exception ex) {
		}
		try {
			outColors = MiscTools
					.toIntArray((Vector) platform.
										getPropertyByName(
								"OuterGroupColorList")
								.getObject());
		} catch (Exception ex) {
		}
		// An empty colour list is written the same way as a missing one: a count of 0 and no
		// entries.
		if (inColors != null && inColors.length == 0)
			inColors = null;
		if (outColors != null && outColors.length == 0)
			outColors = null;
		buffer.append(inColors == null ? "0" : Integer.toString(inColors.length)).append('^');
		buffer.append(outColors == null ? "0" : Integer.toString(outColors.length)).append('^');
		if (inColors != null) {
			for (int i = 0; i < inColors.length; i++)
				buffer.append(Integer.toString(inColors[i])).append('^');
		}
		if (outColors != null) {
			for (int i = 0; i < outColors.length; i++)
				buffer.append(Integer.toString(outColors[i])).append('^');
		}
		buffer.append("\">");
		ab.addParameters(buffer.toString());
		buffer.setLength(0);

		// 添加超链接的支持
		Object hl;
		if (platform.getPropertyByName("HyperLink") != null && (hl = platform.getPropertyByName("HyperLink").getObject()) != null) {
			buffer.append("<param name=\"HyperLink\" value=\"").append(
					hl.toString()).append("\">");
			ab.addParameters(buffer.toString());
			buffer.setLength(0);
		}

		// The DrillDownMap value is split over several parameter strings: the opening, one
		// "label^url+page^" piece per label (or Z_X pair) found in drilldownIndex under
		// prefix_label, and the closing quote.
		if (incdrilldownfile && drilldownIndex!=null) {
			// 得到钻取链的前缀字符串
		    String hrefPrefix = getChartDrilldownPrefix(platform);

		    buffer.append("<param name=\"DrilldownPrefix\" value=\"");
			buffer.append(hrefPrefix);
			buffer.append("\">");
			ab.addParameters(buffer.toString());
			buffer.setLength(0);

			if(xlabels != null && drilldownIndex.size()>0) {
			    buffer.append("<param name=\"DrillDownMap\" value=\"");
			    ab.addParameters(buffer.toString());
			    buffer.setLength(0);
			    Integer pageNum = null;
			    for(int j=0;j<xlabels.length;j++) {
			    	if (zlabels != null) {
						for(int k=0;k<zlabels.length;k++) {
					    	String tempStr = updateStrPara(zlabels[k])+"_"+updateStrPara(xlabels[j]);
    				        pageNum = (Integer) drilldownIndex.get(hrefPrefix+"_"+tempStr);
					        if(pageNum!=null) {
					            buffer.append(tempStr).append('^').append(url).append(pageNum.toString()).append('^');
					            ab.addParameters(buffer.toString());
					            buffer.setLength(0);
					        }
					    }
			    	} else {
			    	    String tempStr = updateStrPara(xlabels[j]);
		    	        pageNum = (Integer) drilldownIndex.get(hrefPrefix+"_"+tempStr);
				        if(pageNum!=null) {
				            buffer.append(tempStr).append('^').append(url).append(pageNum.toString()).append('^');
				            ab.addParameters(buffer.toString());
				            buffer.setLength(0);
				        }
			    	}
			    }
			    buffer.append("\">");
			    ab.addParameters(buffer.toString());
			    buffer.setLength(0);
	          }
		}
	}

	/**
	 * Exports the whole report once the engine has finished, and returns the stack of every
	 * written file. The resolution is switched to Unit's for the export and restored on success
	 * and on failure. Pages come from a CommEnumeration and are written either into per-page files
	 * or into one body that is joined at the end.
	 */
	public Stack publish() throws IOException {
		synchronized (commu) {
			// Waits on the communicator's monitor, checking every 500 ms. An interrupt is logged
			// and waiting continues.
			while (!commu.isEngineFinished()) {
				try {
					commu.wait(500);
				} catch (InterruptedException e) {
                    JDebug.WARNING(e);
				}
			}
		}
		int w;
		int i;
		int resolution = commu.getResolution();
		commu.setResolution(Unit.getResolution());
		chartID = 0;
		try {
			chartjar = false;
			subtemp = new Vector();
			anchors = new Stack();
			files = new Stack();
			offsets = new Stack();
			filenames = new Stack();
			nodes = new Stack();
			bgblocks = new Stack();
			stylepool = new Hashtable(32);
			imagepool = new Hashtable(8);
			subrptcount = new IntStack();
			pageNumbers = commu.getPhysicalTotalPageNum();
			dataStream = (DataStream)commu.getDataStream(0);
			validArea = dataStream.getPrintableArea();
			// Without margins the origin is 0,0. Otherwise the width is extended by the left
			// margin: x 50 and width 500 give 550.
			if (noMargin) {
				validArea.y=0;
				validArea.x=0;
			} else {
				validArea.width = validArea.width + validArea.x;
			}
			area = dataStream.getPageArea();
			w = Unit.convertUnitToPixel(area.width);
			csswriter = new PrintWriter(new OutputStreamWriter(
					new FileOutputStream(new File(path, filename + ".css")),
					commu.getEncoding()));

			csswriter.print(("#space{\n\tcolor:#000000;"
					+ "\n\tfont-family:Arial;\n\tfont-size:"));
			csswriter.print(getFontSize(Unit.convertPixelToUnit(Block.PGRID)));
			csswriter.print("\n}");

			offsets.push(new Offset(validArea.x, validArea.y));

			// Multi-file output keeps the style sheet as its own listed file. Single-file output
			// starts the shared body file here.
			if (multifile) {
				files.push(path + File.separatorChar + filename + ".css");
			} else {
				pagewriter = new PrintWriter(new OutputStreamWriter(
						new FileOutputStream(new File(path, filename + ".tmp")),
						commu.getEncoding()));
				pagewriter
						.print("\n\t</style>\n</head>\n<body topmargin=0 "
								+ "leftmargin=0 marginwidth=0 marginheight=0");
				Color cp = commu.getHeaderInfo(0).background;
				if (cp != null)
					pagewriter.print(" bgcolor=#"
							+ ExportToHtml0.getColor(cp));
				pagewriter.print('>');
			}
			int ps = 1; // the count for pages
            countnames = 1;
            ce = new CommEnumeration(commu);
			while (ce.hasMoreElements()) {
				String anchorTip = filename + '_' + ps;
                anchors.push(anchorTip);
				DSPage c = (DSPage) ce.nextElement();
                dp = c;
	            // Each page file gets its own head, top bar, content, bottom bar and tail. In
	            // single-file output only the top bar is written per page.
	            if (multifile) {
					pagewriter = new PrintWriter(new OutputStreamWriter(
							new FileOutputStream(new File(path, anchorTip
									+ exp)), commu.getEncoding()));
					writeHead(getTitle(filename) + '_' + ps);
				}
				writePageIndex(ps, true, w);
				nodes.push(new BlockContainer(0, 0, validArea.width,
						area.height, null));
				writePage(c);
                ((BlockContainer) nodes.pop()).output("", pagewriter);

				if (multifile) {
					writePageIndex(ps, false, w);
					writeTail();
					pagewriter.close();
				}
				ps++;
			}
			// Single-file output ends with one bottom bar, numbered as the last page, followed by
			// the tail.
			if (!multifile) {
				writePageIndex(pageNumbers, false, w);
				writeTail();
				pagewriter.close();
			}
			offsets.pop();

			csswriter.close();
			if (!multifile) {
				FileOutputStream sfile = new FileOutputStream(
						new File(path, filename + exp));
				pagewriter = new PrintWriter(new OutputStreamWriter(sfile,
						commu.getEncoding()));
				writeHead(getTitle(filename));

				pagewriter.flush();
				readwrite(filename + ".css", sfile);
				readwrite(filename + ".tmp", sfile);
				pagewriter.close();
			}
		} catch (IOException | RuntimeException ie) {
			commu.setResolution(resolution);
			if (pagewriter != null)
				pagewriter.close();
			if (csswriter != null)
				csswriter.close();
			throw ie;
		}

		// Page files are listed after the images and the jar pushed during export.
		if (multifile) {
			for (i = 0; i < anchors.size(); i++) {
				files.push(path + File.separatorChar + anchors.elementAt(i)
						+ exp);
			}
		} else {
            files.push(path + File.separatorChar + filename + exp);
		}
		commu.setResolution(resolution);
		if (!isPJAToolkit())
			frame.dispose();
		return files;
	}

	/**
	 * Writes a subreport's sections, shifted by its origin and start position. Like a section, it
	 * pushes a background container on nodes and bgblocks when it has a colour, and returns that
	 * container or null. A fresh vector is pushed on subrptsecs for the duration of the call and
	 * emptied and popped at the end.
	 */
	BlockContainer writeSubReport(DSSubReport c, int y) throws IOException {
		Offset o = (Offset) offsets.peek();
		int x = c.getX() + o.dx, width = c.getWidth(), height = c.getHeight();

		y = getY(c, y) + o.dy;
		Color bg = (Color) c
				.getPropertyByName("Background").getObject();
		if (bg != null)
			bgblocks.push(nodes
					.push(new BlockContainer(x, y, width, height, "#"
							+ ExportToHtml0.getColor(bg))));
		offsets.push(new Offset(x, y));
		int sy = c.getStartYPos();

		if (subrptsecs == null)
			subrptsecs = new Stack();
		Vector subBlocks = new Vector();
		subrptsecs.push(subBlocks);

		Vector vy = new Vector();
		Vector vx = new Vector();
		Vector objs = c.getChildren();
		for (int i = objs.size(); --i >= 0;) {
			JRObjectResult rp = (JRObjectResult) objs.elementAt(i);
			int type = rp.getObjectType();
			while (type == 8192) {
				rp = ((DSReference) rp).getRefData();
				type = rp.getObjectType();
			}
			Propertiable pro = rp.getPropertyByName("Invisible");
			boolean invisiable = pro == null ? false
					: ((Boolean) pro.getObject()).booleanValue();
			if (invisiable)
				continue;
			if ((type & 0x200) == 512)
				((BlockContainer) nodes.peek()).merge(writeSection(
						(DSSection) rp, sy));
		}
		subBlocks.removeAllElements();
		subrptsecs.pop();
		offsets.pop();
		if (bg != null) {
			return (BlockContainer) nodes.pop();
		} else
			return null;
	}

	/**
	 * Arguments come as top, left, bottom, right, while the CSS is written top, right, bottom,
	 * left. A zero width gives "none". For example, 2, 0, 2, 0 produce "border-style:solid none
	 * solid none".
	 */
	void putBorderStyle(StringBuffer pw, String br, Color bc, int top,
			int left, int bottom, int right) {
		pw.append(br).append("border-color:#").append(
				ExportToHtml0.getColor(bc)).append(br).append(
				"border-top-width:").append(top).append("px;").append(br)
				.append("border-right-width:").append(right).append("px;")
				.append(br).append("border-bottom-width:").append(bottom).append(
						"px;").append(br).append("border-left-width:").append(
						left).append("px;").append(br)
				.append("border-style:").append(top == 0 ? "none" : "solid")
				.append(right == 0 ? " none" : " solid").append(
						bottom == 0 ? " none" : " solid").append(
						left == 0 ? " none" : " solid").append(';');
	}

	/**
	 * Returns "" outside subreports, and inside them "sr" plus the innermost subreport template
	 * number, for example "sr2".
	 */
	String subtempIndex() {
		if (!subrptcount.empty()) {
			return "sr" + subrptcount.peek();
		} else
			return "";
	}

    /**
     * Only objects of type 258 qualify, and only when their column is marked groupable.
     */
    private boolean canBeDrillDown(DSField c){
        boolean drillDownable=false;
        int objectType=c.getObjectType();

        if (objectType==258){
            drillDownable = ((DSDBField)c).getValue().getColDesc().isGroupable();
        }
        return drillDownable;
    }
	/**
	 * Writes a text object's pictures, media fields and fields, in child order and without
	 * following references. Background handling and the return value are the same as for a
	 * section.
	 */
	BlockContainer writeTextObject(DSTextObj c, int y) throws IOException {
		Offset o = (Offset) offsets.peek();
		int x = c.getX() + o.dx, width = c.getWidth(), height = c.getHeight();
		y = getY(c, y) + o.dy;
		Color bg = (Color) c
				.getPropertyByName("Background").getObject();
		if (bg != null)
			bgblocks.push(nodes
					.push(new BlockContainer(x, y, width, height, "#"
							+ ExportToHtml0.getColor(bg))));
		offsets.push(new Offset(x, y));
		int sy = c.getStartYPos();
		Vector objs = c.getChildren();
		for (int i = 0; i < objs.size(); ++i) {
			JRObjectResult rp = (JRObjectResult) objs.elementAt(i);
			int type = rp.getObjectType();
			Propertiable pro = rp.getPropertyByName("Invisible");
			boolean invisiable = pro == null ? false
					: ((Boolean) pro.getObject()).booleanValue();
			if (invisiable)
				continue;
			if ((type & 0x80) == 128) {
				if (type == 128) //picture
					writePicture((DSPicture) rp, sy);
				else if (type == 129) //mediafield
					writeMediaField((DSPicture) rp, sy);
			} else if ((type & 0x100) == 256) {
				writeField((DSField) rp, type, sy);
			}
		}
		offsets.pop();
		if (bg != null) {
			return (BlockContainer) nodes.pop();
		} else
			return null;
	}

	/**
	 * Queues a page for rewriting only while exporting continues and the page is not past the
	 * current one.
	 */
	public void refresh(int page) {
		if (dp != null && stop == Filenames.GOON && page <= dp.getPageNum()) {
			refreshPages.addElement(new Integer(page));
		}
	}

	/**
	 * Rewrites at most one queued page per call: the first that lies before the current page and
	 * is already recorded. It is removed from the queue, and the method returns right away.
	 */
	public void refresh() {
		for (int i = 0; i < refreshPages.size(); i++) {
			Integer page = (Integer) refreshPages.elementAt(i);
			DSPage c = commu.getPage(page.intValue());
			if (dp.getPageNum() > page.intValue()) {
				int[] arr = (int[]) allpages.get(page.toString());
				if (arr != null && stop == Filenames.GOON) {
					dirty = false;
					fn.update(arr[2]);
					writePipePage(c);
					fn.refresh();
					refreshPages.removeElement(page);
					return;
				}
			}
		}
	}

	/**
	 * Pipe mode: writes pages one at a time from page 1 until no page is returned or stopping is
	 * requested. Page numbers are always shown, and INDEXHEIGHT is added to the origin and page
	 * height to make room for the top bar. After each page one queued refresh is tried. At the
	 * end, drill-down names are registered, everything queued is rewritten and the page table is
	 * cleared.
	 */
	public void run() {
		imagepool = new Hashtable();
		anchors = new Stack();
		bgblocks = new Stack();
		filenames = new Stack();
		dataStream = (DataStream) commu.getDataStream(0);
		validArea = dataStream.getPrintableArea();
		pageno = true;
		isPipe = true;
		if (noMargin) {
			validArea.y = ExportToHtml0.INDEXHEIGHT;
			validArea.x = 0;
		} else {
			validArea.y += ExportToHtml0.INDEXHEIGHT;
		}
		area = dataStream.getPageArea();
		area.height += ExportToHtml0.INDEXHEIGHT;
		int i = 1;
		countnames = 1;
		DSPage c;
		for (; (c = commu.getPage(i)) != null; i++) {
			dp = c;
			// The communicator must be a JCommunicator here. Pages that are neither last nor
			// stopped are checked for dirtiness and collected.
			if (!((JCommunicator) commu).isLastPage(i) && stop == Filenames.GOON) {
				if (c.isDirty()) {
					if (c.isIgnore())
						dirty = true;
					dirtyPages.addElement(c);
				}
			} else {
				finish = true;
			}
			String name = writePipePage(c);
			refresh();
			dirty = false;
			// Only successfully written pages are registered with fn.
			if (name != null)
				fn.add(escapeFileName(name));
			if (stop != Filenames.GOON)
				break;
		}
		for (int j = 0; j < drillPages.size(); j++) {
			fn.add(escapeFileName((String) drillPages.elementAt(j)) + exp);
		}
		refreshAll();
		exit();
		allpages.clear();
		if (!isPJAToolkit())
			frame.dispose();
	}

	/**
	 * Writes nothing when ShowLegend is false. Otherwise it emits colours, font, border, the two
	 * hide flags and the spacing, separated by '^'.
	 */
	void exportLegend(StringBuffer buffer, PropertySetable legend) {
		if (!((Boolean) legend.getPropertyByName("ShowLegend").getObject())
				.booleanValue())
			return;
		buffer.append("<param name=\"Legend\" value=\"");
		exportColor(buffer, (Color) legend.getPropertyByName(
				"Background").getObject());
		exportColor(buffer, (Color) legend.getPropertyByName(
				"Foreground").getObject());
		exportFont(buffer, legend);
		exportBorder(buffer, legend);
		buffer.append(
				legend.getPropertyByName("HideInnerGroup").getObject()
						.toString()).append('^').append(
				legend.getPropertyByName("HideOuterGroup").getObject()
						.toString()).append('^').append(
				((Integer) legend.getPropertyByName("Spacing").getObject())
						.intValue()).append("\">");
	}

	/**
	 * Adds a crosstab block to the current container and, only when the container accepts it,
	 * fills it with grid cells and fields. It returns null, because the block is already part of
	 * the container. Grid rectangles are shifted by the start position sy and the crosstab origin.
	 */
	BlockContainer writeCrosstab(DSCrossTab c, int y) throws IOException {
		Offset o = (Offset) offsets.peek();
		int x = c.getX() + o.dx, width = c.getWidth(), height = c.getHeight();
		y = getY(c, y) + o.dy;
		Color bg = (Color) c
				.getPropertyByName("Background").getObject();
		CrosstabBlock block;
		if (bg != null) {
			block = new CrosstabBlock(x, y, width, height, "#"
					+ ExportToHtml0.getColor(bg));
			bgblocks.push(block);
		} else {
			block = new CrosstabBlock(x, y, width, height, null);
		}
		if (((BlockContainer) nodes.peek()).add(block)) {
			nodes.push(block);
			Offset offset = new Offset(x, y);
			offsets.push(offset);
			int sy = c.getStartYPos();
			((Boolean) c.getPropertyByName("Hasborder").getObject()).booleanValue();
			Color borderColor = (Color) c.getPropertyByName("BorderColor").getObject();
			Vector grids = c.getGridInfos();
			for (int i = 0; i < grids.size(); i++) {
				CTGridInfo info = (CTGridInfo) grids.elementAt(i);
				block.addGridBlock(new GridBlock(info.bgRect.x + offset.dx,
						info.bgRect.y - sy + offset.dy, info.bgRect.width,
						info.bgRect.height, info.fillColor == null ? null
								: "#" + ExportToHtml0.getColor(info.fillColor)));
			}
			block.updateGrid();
			Vector objs = c.getChildren();
			for (int i = 0; i < objs.size(); i++) {
				JRObjectResult rp = (JRObjectResult) objs.elementAt(i);
				// Every crosstab child is treated as a field.
				writeField((DSField) rp, rp.getObjectType(), sy);
			}
			offsets.pop();
			nodes.pop();
		}
		return null;
	}

	/**
	 * Places a chart, either as an applet fed with data-set and platform parameters, or as a
	 * rendered image with an image map. chartID makes every chart's key unique, so charts never
	 * share files.
	 */
	void writeChart(DSChartPlatform c, int y) throws IOException {
		StringBuffer buffer = new StringBuffer(128);
		Offset o = (Offset) offsets.peek();
		int x = c.getX() + o.dx;
		y = getY(c, y) + o.dy;
		int width = c.getWidth();
		int height = c.getHeight();
		short templateIndex = c.getTemplateIndex();
		String css = "chart" + width + 'x' + height + templateIndex
				+ subtempIndex() + new Integer(chartID++).toString();
		if (applet) {
			BlockContainer bc = (BlockContainer) nodes.peek();
			AppletBlock block = new AppletBlock(x, y, width, height,
					getBackground(bc.bgcolor, c),
					"<applet code=\"chartapplet.viewchart.appletChart.class\" archive=\"chart.jar\" width="
							+ Unit.convertUnitToPixel(width) + " height="
							+ Unit.convertUnitToPixel(height) + '>');
			bc.add(block);
			exportDataSets(buffer, c, block);
			exportPlatform(buffer, c, block.parameters);
			// chart.jar is copied only once per publish, because chartjar is reset there.
			if (!chartjar) {
				chartjar = true;
				moveJar();
			}
		} else {
			Rectangle bounds = c.getBounds();
			JReportChartPlatform chart = new JReportChartPlatform();
			chart.setBounds(bounds);
			chart.setProperty(c);
			chart.createChildren(c);
			((graphBorderLayout) chart.getLayout()).layoutContainer(chart);
			// The chart is laid out and painted into an image from the shared frame, saved through
			// outputImage, and placed as an image block.
			frame.addNotify();
			Image image = frame.createImage(bounds.width, bounds.height);
			Graphics g = image.getGraphics();
			chart.paint(g);
			g.dispose();
			ImageInfo imageinfo = new ImageInfo(anchors.peek() + "_" + css, true);
			imageinfo.type = outputImage(imageinfo.getNextImageFilename(), image);
			String totalString = imageinfo.getFullImageFilename();
			BlockContainer bc = (BlockContainer) nodes.peek();
			ImageBlock block = new ImageBlock(x, y, width, height,
					getBackground(bc.bgcolor, c), imageinfo.getFullImageFilename(),
					isHtmlMail);
			bc.add(block);
			Object hl = c.getPropertyByName("HyperLink").getObject();
			String link = hl == null ? null : hl.toString();
			String hrefPrefix = getChartDrilldownPrefix(c);
			String[] areas = null;
			if (link != null && link.length() != 0) {
				areas = chart.toHtml(hrefPrefix);
			} else if (incdrilldownfile && drilldownIndex != null) {
				StringBuffer sb = new StringBuffer();
				String hrefStart = "<AREA href=\"";
				String hrefEnd = ".html\" alt=\"";
				// Area hrefs of the form name".html" alt=" are rewritten to url plus page index.
				// For example, with url "U" and page 7, href="rpt_1_Region_East.html" alt="East"
				// becomes href="U7" alt="East". The offset end + 5 skips exactly ".html".
				areas = chart.toHtml(hrefPrefix);
				if (drilldownIndex.size() > 0) {
					// replace drill-down file names with the indexed page urls
					for (int i = 0; i < areas.length; i++) {
						String areaTag = areas[i];
						int start = areaTag.indexOf(hrefStart);
						if (start != -1) {
							int begin = start + hrefStart.length();
							int end = areaTag.indexOf(hrefEnd, begin);
							if (end != -1) {
								String name = areaTag.substring(begin, end);
								Integer pageNum = (Integer) drilldownIndex.get(name);
								if (pageNum != null) {
									sb.append(areaTag.substring(0, begin)).append(url)
											.append(pageNum.toString())
											.append(areaTag.substring(end + 5));
									areas[i] = sb.toString();
									sb.setLength(0);
								}
							}
						}
					}
				}
			}
			block.setLinksAreas(totalString, areas);
		}
	}

	/**
	 * Places a picture taken from the template, or from the instance when the template lets
	 * instances change it. Pictures are pooled by the key maker.generate returns for the image, so
	 * a repeated image is encoded only once. A null image places nothing.
	 */
	void writePicture(DSPicture picture, int y) throws IOException {
		Offset or = (Offset) offsets.peek();
		int x = picture.getX() + or.dx;
		y = getY(picture, y) + or.dy;
		int width = picture.getWidth();
		int height = picture.getHeight();
		short templateIndex = picture.getTemplateIndex();
		String css = "picture" + width + 'x' + height + templateIndex
				+ subtempIndex();

		Propertiable templateImage = (Propertiable) picture.getTemplate()
				.getProperties().get("PictureName");
		Image image = null;
		if (templateImage.isChangeByOther()) {
			templateImage = picture.getPropertyByName("PictureName");
		}
		image = (Image) templateImage.getObject();
		if (image != null) {
			Integer key = maker.generate(image);
			ImageInfo imageinfo = (ImageInfo) imagepool.get(key);
			if (imageinfo == null) {
				// The second ImageInfo argument records whether the picture can vary per instance.
				imageinfo = new ImageInfo(anchors.peek() + "_" + templateIndex
						+ '_', templateImage.isChangeByOther());
				imagepool.put(key, imageinfo);
				imageinfo.type = outputImage(imageinfo.getNextImageFilename(),
						(Image) templateImage.getObject());
			}
			// write block
			BlockContainer bc = (BlockContainer) nodes.peek();

			String alt = (String)picture.getPropertyByName("Alt").getObject();
			// Without alt text, the image file name serves as alt.
			if (alt==null||alt.length()==0) {
				alt = imageinfo.getFullImageFilename();
			}

			bc.add(new ImageBlock(x, y, width, height, getBackground(bc.bgcolor,
					picture), imageinfo.getFullImageFilename(),isHtmlMail,alt));
		}
	}
}
