/*
 * Renders one report page as HTML made of absolutely positioned divs, collecting their CSS rules
 * in a separate file that publish merges with the head and the markup at the end. publish creates
 * the stacks, pools and writers, then writePage walks the page and writeSection dispatches each
 * child by type bits to the field, chart, picture, subreport and other writers, which recurse for
 * containers. Positions come from the offsets stack, pushed and popped around each container,
 * while secoffsets moves down by each section's height. Each writer emits its shared rule once per
 * stylepool id and writes per-object differences inline through style().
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

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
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
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import jet.Env;
import jet.JResource;
import jet.chart.graphBorderLayout;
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
import jet.datastream.DSField;
import jet.datastream.DSPage;
import jet.datastream.DSPicture;
import jet.datastream.DSReference;
import jet.datastream.DSSection;
import jet.datastream.DSShape;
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
import jet.util.Containable;
import jet.util.FontSets;
import jet.util.MiscTools;
import jet.util.Propertiable;
import jet.util.PropertySetable;

/**
 * The shared state used below but not declared here, such as csswriter, pagewriter, offsets,
 * secoffsets, stylepool, imagepool and subrptcount, is inherited from ExportToHtml0.
 */
public class ExportPageToHtml extends ExportToHtml0 {

	/**
	 * The page rendered by publish; only the constructors that take a DSPage set it.
	 */
	DSPage dspage;
	/**
	 * Default top and bottom, in report units, for a line or box whose end is not attached to an
	 * object; writePage resets them to zero and the printable height for every page, then zeroes
	 * the top when a section of type 514 is present and the bottom for type 517.
	 */
	int contenttop;
	int contentbottom;

	/**
	 * Counter appended to each chart's id so every chart gets its own CSS rule and image name even
	 * when size and template repeat; publish resets it to zero.
	 */
	int chartID;

	/**
	 * Page number set by setPageNum and used by writePageIndex to build the anchor of the back
	 * link.
	 */
	int pgm;

	/**
	 * Set by export3DPaper to the paper foreground as a decimal RGB string.
	 */
	String chartLabelForeground;

	/**
	 * Prefix to which a drilldown page index is appended to form a link, in writePageIndex,
	 * exportDataSets and writeChart.
	 */
	String url;

	/**
	 * incdrilldownfile turns on the drilldown maps for charts; noMargin makes publish size the
	 * page from the printable area instead of the full page area.
	 */
	boolean incdrilldownfile, noMargin;
	/**
	 * Full paths of every file written during publish, pushed in the order they are produced;
	 * publish returns this stack.
	 */
	public Stack drilldownfiles;

	/**
	 * Base file name without the page suffix; setBackname sets it, otherwise writePageIndex takes
	 * the text of the file name before its first underscore. writeField prefers it over filename
	 * when it builds page links.
	 */
	private String backname;

	/**
	 * Path of group values last built by getFullGroupValue, such as "_A_B"; together with
	 * parentGroupLevel it carries state from one call to the next, so calls must follow the order
	 * of the sections on the page.
	 */
	String parentGroupValue = "";

	int parentGroupLevel = 0;


	/** writes a field */
	void writeField(DSField af, int indentMargin, int secHeight) {
		boolean isTextFlow = false;
		int nAutoHeight = -1;
		// The top of offsets holds the accumulated position of the enclosing container, so x and y
		// below are page coordinates in report units until they are converted to pixels.
		Offset laff = (Offset) offsets.peek();
		int x = af.getX() + laff.dx;
		int y = getY(af, secHeight) + laff.dy;
		int w = af.getWidth(), h = af.getHeight();
		// Keeps the full bounds for writeShadow, since w and h are reduced below for the shadow
		// and for the borders.
		int realx = x, realy = y, realw = w, realh = h;
		Hashtable templatePro = af.getTemplate().getProperties();
		// Per-side border values from BORDERLINENAME: index 0 is the top, 1 the left, 2 the bottom
		// and 3 the right, matching how the content box is shrunk further down.
		int[] borderWidth = new int[BORDERLINECOUNT];
		Propertiable[] borderColor = new Propertiable[BORDERLINECOUNT];
		for (int i = 0; i < BORDERLINECOUNT; i++) {
			borderColor[i] = (Propertiable) templatePro
					.get(BORDERLINENAME[i]);
			borderWidth[i] = ((Number) af
					.getPropertyByName(BORDERLINENAME[i]).getObject())
					.intValue();
		}
		// The template property tells whether the border width may differ per object
		// (isChangeByOther); bwidth is this object's own width, shared by all four sides.
		Propertiable borderThickness = (Propertiable) templatePro
				.get("BorderWidth");
		int bwidth = ((Number) af.getPropertyByName("BorderWidth")
				.getObject()).intValue();
		Propertiable bshadow = (Propertiable) templatePro.get("Shadow");
		boolean shadow = ((Boolean) af.getPropertyByName("Shadow").getObject())
				.booleanValue();
		// The shadow is drawn inside the original bounds, so the field itself is made smaller by
		// the shadow width in both directions.
		if (shadow) {
			w -= PainterConstants.DEFAULT_SHADOW_WIDTH; // substract the size of
														// the shadow
			h -= PainterConstants.DEFAULT_SHADOW_WIDTH; // substract the size of
														// the shadow
		}

		// Fields with the same size, template index and subreport suffix share one CSS rule. For
		// example width 200, height 40 and template index 5 outside any subreport give the id
		// "field200x405".
		String fieldID = new StringBuffer().append("field")
				.append(af.getWidth()).append('x').append(af.getHeight())
				.append(af.getTemplateIndex()).append(subtempIndex())
				.toString();
		// A hit means the rule is already in the CSS file and pr lists the properties that must be
		// written inline for this object; a miss builds the rule once and records pr.
		Vector pr = (Vector) stylepool.get(fieldID);
		if (pr == null) {
			pr = new Vector();
			StringBuffer buffer = new StringBuffer(256);
			buffer.append('\n').append('#').append(fieldID).append('{');
			buffer.append("\n\tposition:absolute;");
			int alignment = ((Number) af.getPropertyByName("Alignment")
					.getObject()).intValue();
			// Alignment codes below 10 form a three by three grid: (alignment - 1) % 3 is the
			// horizontal column and the vertical position is chosen further down. For example 4
			// gives column 0 with middle vertical alignment. Column 0 also hides overflow and
			// marks the text as flowing.
			if (alignment < 10) {
				int ca = (alignment - 1) % 3;
				if (ca == 0) {
					buffer.append("\n\toverflow:hidden;");
					isTextFlow = true;
				}
			}
			// The size depends on the shadow flag, so size, margins and background go into the
			// shared rule only when the shadow setting cannot differ per object; otherwise they
			// are written inline on the div.
			if (!bshadow.isChangeByOther()) {
				buffer.append("\n\twidth:").append(Unit.convertUnitToPixel(w))
						.append("px;");
				buffer.append("\n\theight:").append(Unit.convertUnitToPixel(h))
						.append("px;");
				buffer
						.append("\n\tmargin:0px 0px 0px 0px;\n\tpadding:0px 0px 0px 0px;");
				Propertiable bbackground = (Propertiable) templatePro
						.get("Background");
				if (!bbackground.isChangeByOther()) {
					putColorStyle(buffer, "\n\t", "background-color",
							(Color) bbackground.getObject());
				}
			}
			// Border width and style belong in the rule only when no side's border setting may
			// differ per object; if any may, both are written inline for all sides.
			if (!borderColor[0].isChangeByOther()
					&& !borderColor[2].isChangeByOther()
					&& !borderColor[1].isChangeByOther()
					&& !borderColor[3].isChangeByOther()) {
				if (!borderThickness.isChangeByOther()) {
					putBorderWidth(buffer, "\n\t", borderWidth, bwidth);
				}
				putBorderStyle(buffer, "\n\t", borderWidth);
			}
			putBorderColor(buffer, pr, templatePro, "BorderColor");
			Propertiable bforeground = (Propertiable) templatePro
					.get("Foreground");
			if (!bforeground.isChangeByOther()) {
				putColorStyle(buffer, "\n\t", "color", (Color) bforeground
						.getObject());
			} else {
				pr.addElement("Foreground");
			}
			// getFontStyle returns -1 when the face name carries no style; then the separate Bold
			// and Italic properties decide the weight and slant.
			int fontStyle = 0;
			Propertiable bfont = (Propertiable) templatePro.get("FontFace");
			if (!bfont.isChangeByOther()) {
				String fontface = getFontName((String) bfont.getObject());
				buffer.append("\n\tfont-family:").append(fontface).append(';');
				// font-style&font-weight
				fontStyle = getFontStyle((String) bfont.getObject());
				if (fontStyle != -1) {
					if ((fontStyle & Font.BOLD) == Font.BOLD) {
						buffer.append("\n\tfont-weight:bold;");
					}
					if ((fontStyle & Font.ITALIC) == Font.ITALIC) {
						buffer.append("\n\tfont-style:italic;");
					}
				}
			} else {
				pr.addElement("FontFace");
			}
			Propertiable bfontsize = (Propertiable) templatePro.get("FontSize");
			if (!bfontsize.isChangeByOther()) {
				int size = ((Number) bfontsize.getObject()).intValue();
				buffer.append("\n\tfont-size:").append(getFontSize(size));
			} else {
				pr.addElement("FontSize");
			}
			if (fontStyle == -1) {
				Propertiable bfontblod = (Propertiable) templatePro.get("Bold");
				if (!bfontblod.isChangeByOther()) {
					if (((Boolean) bfontblod.getObject()).booleanValue()) {
						buffer.append("\n\tfont-weight:bold;");
					}
				} else {
					pr.addElement("Bold");
				}
				Propertiable bfontbitalic = (Propertiable) templatePro
						.get("Italic");
				if (!bfontbitalic.isChangeByOther()) {
					if (((Boolean) bfontbitalic.getObject()).booleanValue()) {
						buffer.append("\n\tfont-style:italic;");
					}
				} else {
					pr.addElement("Italic");
				}
			}
			// d records that a line-through was written so an underline can be merged into the
			// same text-decoration declaration.
			boolean d = false;
			Propertiable bfontstrikeout = (Propertiable) templatePro
					.get("StrikeOut");
			if (!bfontstrikeout.isChangeByOther()) {
				if (((Boolean) bfontstrikeout.getObject()).booleanValue()) {
					buffer.append("\n\ttext-decoration:line-through;");
					d = true;
				}
			} else {
				pr.addElement("StrikeOut");
			}
			Propertiable bfontunderline = (Propertiable) templatePro
					.get("Underline");
			if (!bfontunderline.isChangeByOther()) {
				if (((Boolean) bfontunderline.getObject()).booleanValue()) {
					if (d) {
						// Replaces the closing semicolon with a space, turning
						// "text-decoration:line-through;" into "text-decoration:line-through
						// underline;".
						buffer.setCharAt(buffer.length() - 1, ' ');
						buffer.append("underline;");
					} else {
						buffer.append("\n\ttext-decoration:underline;");
					}
				}
			} else {
				pr.addElement("Underline");
			}
			Propertiable balignment = (Propertiable) templatePro
					.get("Alignment");
			if (!balignment.isChangeByOther()) {
				int alignmentValue = ((Number) balignment.getObject()).intValue();
				int ca;
				// Codes of 10 and above use column 3, which also forbids wrapping; column 0 writes
				// no text-align at all.
				if (alignmentValue < 10) {
					ca = (alignmentValue - 1) % 3;
				} else {
					ca = 3;
				}
				if (ca > 0) {
					buffer.append("\n\ttext-align:").append(alignments[ca])
							.append(';');
					if (ca == 3) {
						buffer.append("\n\twhite-space:nowrap;");
					}
				}
				buffer.append("\n\tvertical-align:");
				// Codes 1 to 3 and 10 align to the top, 4 to 6 and 11 to the middle, and every
				// other code to the bottom.
				if ((alignmentValue >= 1 && alignmentValue <= 3) || (alignmentValue == 10)) {
					buffer.append("text-top;");
				} else if ((alignmentValue >= 4 && alignmentValue <= 6)
						|| (alignmentValue == 11)) {
					buffer.append("middle;");
				} else {
					buffer.append("text-bottom;");
				}
			} else {
				pr.addElement("Alignment");
			}
			buffer.append("\n}");
			csswriter.print(buffer.toString());
			stylepool.put(fieldID, pr);
		}

		// Position is always written inline, because objects sharing a rule differ in location.
		StringBuffer fieldBuffer = new StringBuffer(512);
		indent(fieldBuffer, indentMargin);
		fieldBuffer.append("<div id=").append(fieldID).append(
				" style=\"left:").append(Unit.convertUnitToPixel(x)).append(
				"px; top:").append(Unit.convertUnitToPixel(y)).append("px;");

		// the size depends on the object's own shadow setting, so it is
		// written inline
		if (bshadow.isChangeByOther()) {
			fieldBuffer.append(" width:").append(Unit.convertUnitToPixel(w))
					.append("px; height:").append(Unit.convertUnitToPixel(h))
					.append("px;");

		}
		Propertiable bbackground = (Propertiable) templatePro
				.get("Background");
		// The rule carries the background only when neither the background nor the shadow may
		// vary, so in every other case this object's own color is written inline.
		Color color = (Color) af.getPropertyByName("Background").getObject();
		if (color != null
				&& (bbackground.isChangeByOther() || bshadow
						.isChangeByOther())) {
			putColorStyle(fieldBuffer, " ", "background-color", color);
		}
		if (borderColor[0].isChangeByOther()
				|| borderColor[2].isChangeByOther()
				|| borderColor[1].isChangeByOther()
				|| borderColor[3].isChangeByOther()) {
			putBorderWidth(fieldBuffer, " ", borderWidth, bwidth);
			putBorderStyle(fieldBuffer, " ", borderWidth);
		} else {
			if (borderThickness.isChangeByOther()) {
				putBorderWidth(fieldBuffer, " ", borderWidth, bwidth);
			}
		}

		// Appends an inline declaration, read from this object, for each property name the shared
		// rule left out.
		style(fieldBuffer, af, pr);

		StringBuffer valueBuffer = new StringBuffer(128);

		// Shrinks the content box inside the drawn borders: a left border moves x and narrows w, a
		// top border moves y and lowers h, and right and bottom borders only reduce w and h. For
		// example w 100 with bwidth 2 and both side borders becomes 96.
		if (borderWidth[1] != 0) {
			x += bwidth;
			w -= bwidth;
		}
		if (borderWidth[0] != 0) {
			y += bwidth;
			h -= bwidth;
		}
		if (borderWidth[3] != 0) {
			w -= bwidth;
		}
		if (borderWidth[2] != 0) {
			h -= bwidth;
		}
		// Conversion to pixels comes only after all adjustments in report units.
		x = Unit.convertUnitToPixel(x);
		y = Unit.convertUnitToPixel(y);
		w = Unit.convertUnitToPixel(w);
		h = Unit.convertUnitToPixel(h);
		String text = af.toString();

		// The measuring font is built from this object's own face, bold, italic and size rather
		// than from the template, so line breaks follow what this object shows.
		Font font = FontSets.getFont((String) af.getPropertyByName("FontFace")
				.getObject(), (((Boolean) af.getPropertyByName("Bold")
				.getObject()).booleanValue() ? Font.BOLD : 0)
				| (((Boolean) af.getPropertyByName("Italic").getObject())
						.booleanValue() ? Font.ITALIC : 0), Unit
				.convertUnitToPixel(((Number) af.getPropertyByName("FontSize")
						.getObject()).intValue()));
		int alignmentField = ((Number) af.getPropertyByName("Alignment")
				.getObject()).intValue();
		int ca = alignmentField < 10 ? (alignmentField - 1) % 3 : 3;
		// fWidth is the full field width in pixels, unlike w, which has lost the borders and
		// shadow; clipping and justification measure against it.
		int fWidth = Unit.convertUnitToPixel(af.getWidth());
		boolean transWhileToHtml = ((Boolean) af
				.getPropertyByName("TransWhileToHtml").getObject())
				.booleanValue();
		int lineCount = 0;
		// Lays the text out in lines of width w, then finds each line in the text from a running
		// offset and stores its start and length. For example "ab cd" split into "ab " and "cd"
		// gives (0,3) and (3,2). The positions and the first and last line index are stored on the
		// field.
		if (!af.isTextobjFieldable()) {
			Vector lines = new Vector();
			Painter.layoutText(lines, af.getText(), w, font);
			int[][] linePos = new int[lines.size()][2];
			int offset = 0;
			for (int i = 0; i < lines.size(); i++) {
				String l1 = (String) lines.elementAt(i);
				linePos[i][0] = text.indexOf(l1, offset);
				linePos[i][1] = l1.length();
				offset += linePos[i][1];
			}
			af.setLineBreakPos(linePos);
			af.setStartLine(0);
			af.setEndLine(lines.size() - 1);
			// Crosstab fields with WordWrap are broken again with lineBreaker against the full
			// width fWidth and the font metrics, replacing the layout above.
			if (af instanceof DSCTField || linePos == null) {
				if (((Boolean) af.getPropertyByName("WordWrap").getObject())
						.booleanValue()) {
					FontMetrics fm = null;
					if (font instanceof JFont) {
						fm = ((JFont) font).getFontMetrics();
					} else {
						fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
					}
					lines = super.lineBreaker(text, fWidth, fm);
					linePos = new int[lines.size()][2];
					offset = 0;
					for (int i = 0; i < lines.size(); i++) {
						String l1 = (String) lines.elementAt(i);
						linePos[i][0] = text.indexOf(l1, offset);
						linePos[i][1] = l1.length();
						offset += linePos[i][1];
					}
					af.setLineBreakPos(linePos);
					af.setStartLine(0);
					af.setEndLine(lines.size() - 1);
				}
			}
			// Writes the lines from the start line to the end line, clamped to the last stored
			// line, separated by <br>. If a stored range does not fit the adjusted text, substring
			// throws and the partial output is discarded in favour of the whole text on a single
			// line.
			if (linePos != null) {
				int startIdx = af.getStartLine();
				if (startIdx >= 0) {
					text = Painter.adjustString(text);

					int endIdx = af.getEndLine();
					for (int l = startIdx; l <= Math.min(linePos.length - 1,
							endIdx); l++) {
						try {
							writeString(indentMargin, valueBuffer, text
									.substring(linePos[l][0], linePos[l][0]
											+ linePos[l][1]), font, ca, fWidth,
									transWhileToHtml, startIdx == endIdx,
									isTextFlow);
							lineCount++;
							// do not append <br> after the last written range
							if (l != Math.min(linePos.length - 1, endIdx)) {
								valueBuffer.append("<br>");
							}
						} catch (Exception e) {
							valueBuffer.setLength(0);
							writeString(isTextFlow, indentMargin, valueBuffer,
									text, font, ca, fWidth, transWhileToHtml);
							lineCount = 1;
							break;
						}
					}
				}
			} else {
				// For object type 260 with FieldType 14 the text is split after each comma, which
				// stays with its item, and each piece goes on its own line; for example "a,b,c" is
				// written as "a,", "b," and "c".
				if ((af.getObjectType() == 260)
						&& ((Number) af.getPropertyByName("FieldType")
								.getObject()).intValue() == 14) {
					// comma separated value: one line per item
					int lastCommaPos;
					boolean first = true;
					while ((lastCommaPos = text.indexOf(',')) != -1) {
						if (!first) {
							valueBuffer.append("<br>");
						} else {
							first = false;
						}
						lastCommaPos += 1;
						writeString(isTextFlow, indentMargin, valueBuffer, text
								.substring(0, lastCommaPos), font, ca, fWidth,
								transWhileToHtml);
						text = text.substring(lastCommaPos);
						lineCount++;
					}
					if (text.length() > 0) {
						if (!first) {
							valueBuffer.append("<br>");
						}
						writeString(isTextFlow, indentMargin, valueBuffer,
								text, font, ca, fWidth, transWhileToHtml);
						lineCount++;
					}
				} else {
					writeString(isTextFlow, indentMargin, valueBuffer, text,
							font, ca, fWidth, transWhileToHtml);
					lineCount++;
				}
			}
		} else {
			writeString(isTextFlow, indentMargin, valueBuffer, text, font, ca,
					fWidth, transWhileToHtml);
			lineCount++;
		}
		// At least one line is assumed so the division cannot be by zero; line-height spreads the
		// content height evenly, for example 60 pixels over 3 lines gives 20px.
		if (lineCount == 0) {
			lineCount = 1;
		}
		fieldBuffer.append(" line-height:").append(h / lineCount).append("px;\">");

		// A target page from getPageNumber becomes a link to that page's file when pages are
		// separate files, or to an in-page anchor otherwise; for example base "rpt", page 4 and
		// exp ".html" give "rpt_4.html" or "#rpt_4". Without a page, a link condition with link
		// communicator -1 is resolved and escaped.
		int pn = -1;
		boolean createLnk = false;
		if (ce != null)
			pn = getPageNumber(ce.getCurrentCommunicator(), af);
		if (pn != -1) {
			String fn = backname == null ? filename : backname;
			if (multifile) {
				fieldBuffer.append("<a href=\"").append(fn)
						.append('_').append(pn).append(exp);
			} else {
				fieldBuffer.append("<a href=\"#").append(fn).append(
						'_').append(pn);
			}
			fieldBuffer.append("\">");
			createLnk = true;
		} else if (af.getLinkComm() == -1) {
			String linkTo = ce == null ? null : ce.getCurrentCommunicator()
					.getLinkedInfo(af.getLinkCondition());
			if (linkTo != null) {
				fieldBuffer.append("<a href=\"").append(
						attributeValue(linkTo)).append("\">");
				createLnk = true;
			}
		}

		fieldBuffer.append(valueBuffer.toString());

		if (createLnk) {
			fieldBuffer.append("</a>");
		}

		endDiv(fieldBuffer, indentMargin);
		pagewriter.print(fieldBuffer.toString());
		// The shadow is a separate div, written after the field from the unshrunk bounds.
		if (shadow) {
			writeShadow(af, templatePro, indentMargin, realx, realy, realw,
					realh, bshadow);
		}
	}

	/**
	 * Each value is followed by '^' and carries no name, so the fields are identified only by
	 * their position in this sequence; the last value closes the attribute instead.
	 */
	void export3DPaper(StringBuffer b, int level, PropertySetable paper) {
		indent(b, level);
		b.append("<param name=\"3DPaper\" value=\"");
		exportColor(b, (Color) paper.getPropertyByName("Background").getObject()); // background
		exportColor(b, (Color) paper.getPropertyByName("Foreground").getObject()); // forground
		// Side effect: the paper foreground is also kept in chartLabelForeground.
		chartLabelForeground = Integer.toString(((Color) paper
				.getPropertyByName("Foreground").getObject()).getRGB());
		exportFont(b, paper); // font
		b.append(((Number) paper.getPropertyByName("LineThickness").getObject())
				.intValue()).append('^');
		b
				.append(
						((Boolean) paper.getPropertyByName("ShowZAxis")
								.getObject()).booleanValue() ? "1" : "0")
				.append('^');
		b.append(
				((Boolean) paper.getPropertyByName("DrawAxisBestEffort")
						.getObject()).booleanValue() ? "1" : "0").append('^');
		b
				.append(
						((Number) paper.getPropertyByName("NumberOfXLabels")
								.getObject()).intValue()).append('^');
		b
				.append(
						((Number) paper.getPropertyByName("NumberOfZLabels")
								.getObject()).intValue()).append('^');
		b
				.append(
						((Number) paper.getPropertyByName("XDrawLabelEveryN")
								.getObject()).intValue()).append('^');
		b
				.append(
						((Number) paper.getPropertyByName("ZDrawLabelEveryN")
								.getObject()).intValue()).append('^');
		exportBorder(b, paper);
		exportColor(b, (Color) paper.getPropertyByName("WallColor").getObject()); // wallcolor
		b
				.append(
						((Boolean) paper.getPropertyByName("ShowWalls")
								.getObject()).booleanValue() ? "1" : "0")
				.append('^');
		b.append(
				((Number) paper.getPropertyByName("AngleX").getObject())
						.floatValue()).append('^');
		b.append(
				((Number) paper.getPropertyByName("AngleX'").getObject())
						.floatValue()).append('^');
		b.append(
				((Number) paper.getPropertyByName("AngleX\"").getObject())
						.floatValue()).append('^');
		b.append(
				((Number) paper.getPropertyByName("AngleY").getObject())
						.floatValue()).append('^');
		b.append(
				((Number) paper.getPropertyByName("AngleY'").getObject())
						.floatValue()).append('^');
		b.append(
				((Number) paper.getPropertyByName("AngleY\"").getObject())
						.floatValue()).append('^');
		// Scale values are percentages turned into factors, so 150 becomes 1.5.
		b
				.append(
						((Number) paper.getPropertyByName("ScaleX").getObject())
								.floatValue() / 100F).append('^');
		b
				.append(
						((Number) paper.getPropertyByName("ScaleY").getObject())
								.floatValue() / 100F).append('^');
		b
				.append(
						((Number) paper.getPropertyByName("ScaleZ").getObject())
								.floatValue() / 100F).append('^');
		b.append(Integer.toString(Unit.convertUnitToPixel(((Number) paper
				.getPropertyByName("LabelWidth").getObject()).intValue())))
				.append('^');
		b.append(paper.getPropertyByName("LabelValue").getObject().toString())
				.append('^');
		b.append(paper.getPropertyByName("LabelScale").getObject().toString())
				.append('^');
		b
				.append(
						paper.getPropertyByName("LabelPrecision").getObject()
								.toString()).append('^');
		b
				.append(
						paper.getPropertyByName("NumberOfTickMarks")
								.getObject().toString()).append('^');
		b.append(
				paper.getPropertyByName("AxisIncrement").getObject().toString())
				.append('^');
		b.append(
				paper.getPropertyByName("TickMarkAngle(X,Z)").getObject()
						.toString()).append('^');
		b.append(
				paper.getPropertyByName("TickMarkAngle(Y)").getObject()
						.toString()).append('^');
		b.append(
				paper.getPropertyByName("MaxValue").getObject().toString())
				.append('^');
		b.append(
				paper.getPropertyByName("MinValue").getObject().toString())
				.append('^');
		b.append(
				((Boolean) paper.getPropertyByName("Contour").getObject())
						.booleanValue() ? '1' : '0').append('^');
		b.append(
				((Number) paper.getPropertyByName("Perspective").getObject())
						.intValue()).append('^');
		b.append(
				paper.getPropertyByName("TickMarkAngle(Z)").getObject()
						.toString()).append('^');
		b.append(
				((Boolean) paper.getPropertyByName("Interactive").getObject())
						.booleanValue() ? '1' : '0').append('^');
		b.append(
				paper.getPropertyByName("LabelPosition").getObject().toString())
				.append("\">");
	}

	void writePage(DSPage page) throws IOException {
		// behind collects boxes of type 23 for an early background pass, and bbs collects every
		// shape so shapes go out after all sections.
		Vector behind = new Vector();
		Vector bbs = new Vector();
		contenttop = 0;
		// Both content limits are reset for every page so shapes without attachments span the
		// printable height.
		Rectangle r = dataStream.getPrintableArea();
		contentbottom = r.height;
		// Section backgrounds are placed from a local offset that starts at the current section
		// origin and moves down by each non-underlay section's height; for example sections 100
		// and 50 high get tops at 0 and 100 relative to it.
		Offset offset = (Offset) secoffsets.peek();
		int count = page.size();
		JRObjectResult ao;
		int objtype;
		for (int i = 0; i < count; i++) {
			ao = page.getObject(i);
			objtype = ao.getObjectType();
			// References are followed until a real object is reached, in both passes.
			while (objtype == 8192) {
				ao = ((DSReference) ao).getRefData();
				objtype = ao.getObjectType();
			}
			// Bit 0x200 marks sections; types 514 and 517 only clear contenttop or contentbottom
			// and get no background div.
			if ((objtype & 0x200) == 0x200) {
				if (objtype == 514) {
					contenttop = 0;
				} else if (objtype == 517) {
					contentbottom = 0;
				} else {
					// pn -1 makes startDiv place the div at the local offset's dy alone, without
					// the section's own y.
					fillBackground((DSSection) ao, 0,
							512, new StringBuffer().append(
									"section").append(
									((DSSection) ao).getWidth()).append('x')
									.append(((DSSection) ao).getHeight())
									.append(ao.getTemplateIndex()).append(
											subtempIndex()).toString(), -1,
							offset);
					if (!((Boolean) ((DSSection) ao).getPropertyByName(
							"Underlay").getObject()).booleanValue()) {
						offset = new Offset(offset, 0, ((JRVisiableResult) ao)
								.getHeight());
					}
				}
			} else if (objtype == 23) {
				behind.addElement(ao);
			}
		}
		int count1 = behind.size();
		for (int i = 0; i < count1; i++) {
			// Box backgrounds go out before the sections so section content is drawn over them.
			writeBoxBackground((DSShape) behind.elementAt(i), 0, 23);
		}
		for (int i = 0; i < count; i++) {
			ao = page.getObject(i);
			objtype = ao.getObjectType();

			while (objtype == 8192) {
				ao = ((DSReference) ao).getRefData();
				objtype = ao.getObjectType();
			}
			if ((objtype & 0x200) == 0x200) {
				// writeSection moves secoffsets down itself, so this pass needs no local offset.
				writeSection((DSSection) ao, 0, 0);
			} else if ((objtype & 0x10) == 0x10) {
				bbs.addElement(ao);
			}
		}
		count1 = bbs.size();
		for (int i = 0; i < count1; i++) {
			// Shapes come last so lines and box borders appear above section content.
			writeShape((DSShape) bbs.elementAt(i), 0);
		}
		// When ie() returns 1, three evaluation notices are placed down the page.
		if (dataStream.ie() == 1) {
			writeEvaluation(0, r, 0);
			writeEvaluation(0, r, 1);
			writeEvaluation(0, r, 2);
		}
	}

	/**
	 * r is in pixels: r.x becomes the CSS left and r.y the CSS top. The rule id uses only x, width
	 * and height, so boxes that differ only in y share a rule.
	 */
	void writeBox(Rectangle r, int indentMargin, boolean topOnly) {
		boolean ver = true;
		if (r != null) {
			int top = r.x;
			int left = r.y;
			int h = r.width;
			int v = r.height;
			String boxID = new StringBuffer().append("box").append(top).append(
					'x').append(r.width).append('x').append(r.height)
					.toString();
			Vector pr = (Vector) stylepool.get(boxID);
			if (pr == null) {
				pr = new Vector();
				StringBuffer buffer = new StringBuffer(128);
				buffer.append('\n').append('#').append(boxID).append('{');
				buffer.append("\n\tposition:absolute;");
				buffer.append("\n\twidth:").append(h).append("px;");
				buffer.append("\n\theight:").append(v).append("px;");
				buffer
						.append("\n\tmargin:0px 0px 0px 0px;\n\tpadding:0px 0px 0px 0px;");
				buffer.append("\n\tfont-size:0px;");
				buffer.append("\n\tborder-style:solid;");
				// With topOnly only the top border is drawn, plus the left one when the box is a
				// single pixel wide; otherwise all four sides get one pixel.
				if (topOnly) {
					if ((r.width == 1)) {
						buffer
								.append("\n\tborder-width:1px 0px 0px 1px;\n\tfont-size:0px;");
					} else {
						buffer.append("\n\tborder-width:1px 0px 0px 0px;");
					}
				} else {
					buffer.append("\n\tborder-width:1px;");
				}
				buffer.append("\n}");
				csswriter.print(buffer.toString());
				stylepool.put(boxID, pr);
			}
			StringBuffer buffer = new StringBuffer(128);
			indent(buffer, indentMargin);
			buffer.append("<div id=").append(boxID).append(" style=\"left:")
					.append(top).append("px; top:").append(left).append("px;");
			buffer.append("\">");
			endDiv(buffer, indentMargin);
			pagewriter.print(buffer.toString());
		}
	}

	/**
	 * This variant prints its rule on every call without consulting stylepool, and fills the box
	 * with the given color.
	 */
	void writeBox(Rectangle r, int indentMargin, Color color) {
		int top = r.x;
		int left = r.y;
		int h = r.width;
		int v = r.height;
		String boxID = new StringBuffer().append("boxbg").append(top).append(
				'x').append(r.width).append('x').append(r.height).toString();
		StringBuffer buffer = new StringBuffer(128);
		buffer.append('\n').append('#').append(boxID).append('{');
		buffer.append("\n\tposition:absolute;");
		buffer.append("\n\twidth:").append(h).append("px;");
		buffer.append("\n\theight:").append(v).append("px;");
		buffer
				.append("\n\tmargin:0px 0px 0px 0px;\n\tpadding:0px 0px 0px 0px;");
		buffer.append("\n\tborder-style:solid;\n\tborder-width:1px;");
		buffer.append("\n\tbackground-color:#").append(getColor(color)).append(
				";\n}");
		csswriter.print(buffer.toString());
		StringBuffer buffer1 = new StringBuffer(128);
		indent(buffer1, indentMargin);
		buffer1.append("<div id=").append(boxID).append(" style=\"left:")
				.append(top).append("px; top:").append(left).append("px;");
		buffer1.append("\">");
		endDiv(buffer1, indentMargin);
		pagewriter.print(buffer1.toString());
	}

	/**
	 * Labels with no text write nothing; labelNumber comes from exportPlatform and counts labels
	 * in child order from 0.
	 */
	void exportLabel(StringBuffer b, int level, int labelNumber,
			PropertySetable label) {
		String text = (String) label.getPropertyByName("Text").getObject();
		if (text == null || text.length() == 0) {
			return;
		}
		indent(b, level);
		b.append("<param name=\"Label").append(labelNumber).append(
				"\" value=\"");
		exportColor(b, (Color) label.getPropertyByName("Background")
				.getObject());
		exportColor(b, (Color) label.getPropertyByName("Foreground")
				.getObject());
		exportFont(b, label);
		exportBorder(b, label); // border
		// The text is escaped for use in an attribute, while the location string goes through
		// updateStrPara.
		b.append(attributeValue(text)).append('^').append(
				updateStrPara((String) label.getPropertyByName("LabelLocation")
						.getObject())).append("\">");
	}

	/**
	 * Writes nothing when every side is zero; otherwise each set side gets the shared width in
	 * pixels, in CSS order top, right, bottom, left (indices 0, 3, 2, 1). For example top and
	 * bottom set with a 2 pixel width give "border-width:2px 0px 2px 0px;".
	 */
	void putBorderWidth(StringBuffer style, String prefix,
			int[] borderWidth, int width) {
		if ((borderWidth[0] != 0 || borderWidth[2] != 0
				|| borderWidth[1] != 0 || borderWidth[3] != 0)) {
			int borderPixelWidth = Unit.convertUnitToPixel(width);
			style.append(prefix).append("border-width:").append(
					borderWidth[0] != 0 ? borderPixelWidth : 0).append("px ")
					.append(borderWidth[3] != 0 ? borderPixelWidth : 0)
					.append("px ").append(
							borderWidth[2] != 0 ? borderPixelWidth : 0)
					.append("px ").append(
							borderWidth[1] != 0 ? borderPixelWidth : 0)
					.append("px;");
		}
	}

	/**
	 * Writes the "index1" or "index3" div holding the back link. When backname is unset, fn must
	 * contain an underscore, or substring is given -1 and throws.
	 */
	void writePageIndex(String fn, boolean direction) {
		StringBuffer pagebuffer = new StringBuffer(512);
		if (!multifile) {
			if (backname == null) {
				// cut the page number off so we know only the end file name.
				backname = fn.substring(0, fn.indexOf("_"));
			}
			// In a single file the link points at the anchor for page pgm in the base file; for
			// example backname "rpt", exp ".html" and pgm 3 give "rpt.html#rpt_3".
			String cn = new StringBuffer().append(backname).append("_")
					.append(String.valueOf(this.pgm)).toString();
			String href = backname;
			pagebuffer.append('\n').append("<div id=").append("index").append(
					direction ? '1' : '3').append('>');
			pagebuffer.append('\n').append('\t');
			pagebuffer.append("<a href=\"").append(href).append(exp).append(
					'#').append(cn).append("\">").append(BACK).append("</a>");

		} else {

			pagebuffer.append('\n').append("<div id=").append("index").append(
					direction ? '1' : '3').append('>');
			pagebuffer.append('\n').append('\t');
			pagebuffer.append("<a href=\"");
			// With separate files the link is url plus curPage when url is set, otherwise the
			// page's own file, such as "rpt_3.html".
			if (url != null && url.length() > 0) {
				pagebuffer.append(url).append(this.curPage);
			} else {
				// rm the page number from filename
				if (backname == null) {
					backname = fn.substring(0, fn.indexOf("_"));
				}
				String cn = new StringBuffer().append(backname).append("_")
						.append(String.valueOf(this.pgm)).toString();
				pagebuffer.append(cn).append(exp);
			}
			pagebuffer.append("\">").append(BACK).append("</a>");
		}
		pagebuffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
		pagebuffer.append('\n');
		pagebuffer.append("</div>");
		pagebuffer.append('\n');
		if (pagebuffer.length() > 0) {
			pagewriter.print(pagebuffer.toString());
		}
	}

	/**
	 * The platform param carries only background and border; each child then adds its own param by
	 * type, 72 for the 3D paper, 70 for the legend and 69 for labels, and other child types are
	 * skipped.
	 */
	void exportPlatform(StringBuffer b, DSChartPlatform plat, int level) {
		Vector objs;
		int c, cnt;
		Object obj;
		int ptr = 0;
		indent(b, level);
		b.append("<param name=\"Platform\" value=\"");
		exportColor(b, (Color) plat.getPropertyByName("Background").getObject()); // background
		exportBorder(b, plat); // border
		b.append("\">");
		objs = plat.getChildren();
		cnt = objs.size();
		for (c = 0; c < cnt; c++) {
			obj = objs.elementAt(c);
			switch (((JRObjectResult) obj).getObjectType()) {
			case 72:
				export3DPaper(b, level, (PropertySetable) obj);
				break;
			case 70:
				exportLegend(b, level, (PropertySetable) obj);
				break;
			case 69:
				exportLabel(b, level, ptr++, (PropertySetable) obj);
				break;
			}
		}
	}

	/**
	 * Each notice sits 0.5 inch plus 3 inches per whichOne right of the printable area's x, and 2
	 * inches per whichOne below the current offset. For example whichOne 1 gives 3.5 inches across
	 * and 2 inches down.
	 */
	void writeEvaluation(int indentMargin, Rectangle r, int whichOne) {
		int evaluationLeft = Unit.convertUnitToPixel(r.x)
				+ Unit.convertInchToPixel(0.5 + whichOne * 3);
		int evaluationTop;
		// The pool key is "evaluation" plus whichOne, while the selectors and div ids append
		// whichOne again and then 0 or 1; for example whichOne 1 gives "evaluation110" and
		// "evaluation111".
		String evaluationID = new StringBuffer().append("evaluation").append(
				whichOne).toString();
		Vector pr = (Vector) stylepool.get(evaluationID);
		if (pr == null) {
			pr = new Vector();
			StringBuffer buffer = new StringBuffer(256);
			buffer.append('\n').append('#').append(evaluationID).append(
					whichOne).append("0{");
			buffer.append("\n\tposition:absolute;");
			buffer.append("\n\tleft:").append(evaluationLeft).append("px;");
			buffer.append("\n\twidth:256px;");
			buffer.append("\n\theight:").append(Unit.convertInchToPixel(0.33))
					.append("px;");
			putColorStyle(buffer, "\n\t", "color", Color.cyan);
			buffer.append("\n\tfont-family:").append(
					getFontName("Arial Narrow"));
			buffer.append(";");
			buffer.append("\n\ttext-align:center;");
			buffer.append("\n\tfont-size:20pt;");
			buffer.append("\n}");
			buffer.append('\n').append('#').append(evaluationID).append(
					whichOne).append("1{");
			buffer.append("\n\tposition:absolute;");
			buffer.append("\n\tleft:").append(evaluationLeft).append("px;");
			buffer.append("\n\twidth:256px;");
			buffer.append("\n\theight:").append(Unit.convertInchToPixel(0.6))
					.append("px;");
			putColorStyle(buffer, "\n\t", "color", Color.cyan);
			buffer.append("\n\tfont-family:").append(
					getFontName("Arial Narrow"));
			buffer.append(";");
			buffer.append("\n\ttext-align:center;");
			buffer.append("\n\tfont-size:12pt;");
			buffer.append("\n}");
			csswriter.print(buffer.toString());
			stylepool.put(evaluationID, pr);
		}
		evaluationTop = Unit.convertUnitToPixel(((Offset) offsets.peek()).dy)
				+ Unit.convertInchToPixel(whichOne * 2);
		StringBuffer buffer = new StringBuffer(512);
		indent(buffer, indentMargin);
		buffer.append("<div id=").append(evaluationID).append(whichOne).append(
				"0 style=\"top:").append(evaluationTop).append("px;\">");
		indent(buffer, indentMargin);
		buffer.append("\tJReport&nbsp;Evaluation&nbsp;Copy");
		endDiv(buffer, indentMargin);
		indent(buffer, indentMargin);
		// The second block, with the contact details from JResource labels, sits 0.4 inch below
		// the first.
		evaluationTop += Unit.convertInchToPixel(0.4);
		buffer.append("<div id=").append(evaluationID).append(whichOne).append(
				"1 style=\"top:").append(evaluationTop).append("px;\">");
		indent(buffer, indentMargin);
		buffer.append("\tto&nbsp;purchase&nbsp;contact&nbsp;").append(
				JResource.getLabel("Sale")).append("<br>");
		buffer.append('\n').append('\t').append(
				JResource.getLabel("SalePhone"));
		buffer.append("&nbsp;<a href = \"http://").append(
				JResource.getLabel("homeURL")).append("\">").append(
				JResource.getLabel("homeURL")).append("</a>");
		endDiv(buffer, indentMargin);
		pagewriter.print(buffer.toString());
	}

	/** I write a section */
	void writeSection(DSSection section, int indentMargin, int secHeight)
			throws IOException {
		// Children are placed from the container's dx plus the section's x, and from the running
		// section top taken from secoffsets.
		offsets.push(new Offset((Offset) offsets.peek(),
				section.getX(), ((Offset) secoffsets.peek()).dy));

		// A non-underlay section moves secoffsets down by its height so the next section starts
		// below it; secoffsets is not popped here, so it only accumulates during the page. After
		// an underlay section the next section starts at the same top.
		if (!((Boolean) section.getPropertyByName("Underlay").getObject())
				.booleanValue()) {
			secoffsets.push(new Offset((Offset) secoffsets.peek(), section
					.getX(), section.getHeight()));
		}
		int startYPos = section.getStartYPos();

		// write the objects

		indentMargin++;
		Vector objs = section.getChildren();
		JRObjectResult obj;
		int objtype;
		// Children are visited from last to first; a missing Invisible property counts as visible.
		for (int c = objs.size(); --c >= 0;) {
			obj = (JRObjectResult) objs.elementAt(c);
			objtype = obj.getObjectType();
			while (objtype == 8192) {
				obj = ((DSReference) obj).getRefData();
				objtype = obj.getObjectType();
			}
			Propertiable invisiObj = obj.getPropertyByName("Invisible");
			boolean ivb = invisiObj == null ? false : ((Boolean) invisiObj
					.getObject()).booleanValue();
			if (ivb) {
				continue;
			}
			// Object-type bits choose the writer: 0x20 containers, 0x40 charts (only type 71),
			// 0x80 pictures, 0x100 fields, 0x10 shapes, which writePage or writeSubReport draw
			// later, and 4096 user-defined objects.
			if ((objtype & 0x20) == 0x20) {
				switch (objtype) {
				case 34: //crosstab
					writeCrosstab((DSCrossTab) obj, indentMargin,
							startYPos);
					break;

				case 33:
				case 37: {//subreport
					// Each subreport template is registered once in subtemp and its index is
					// pushed on subrptcount while the subreport is written, so subtempIndex adds
					// "srN" to every CSS id inside and equal template indexes from different
					// subreports get distinct rules.
					short index = obj.getTemplateIndex();
					DSTemplatible Template = obj.getTemplate();
					int index0 = subtemp.indexOf(Template);
					if (index0 == -1) {
						subtemp.addElement(Template);
						subrptcount.push(subtemp.size() - 1);
					} else {
						subrptcount.push(index0);
					}
					// The background div uses pn 0, so startDiv places it at getY against a
					// section height of 0 plus the current offset.
					fillBackground((DSSubReport) obj,
							0,
							33,
							new StringBuffer()
									.append("subreport").append(
											((DSSubReport) obj).getWidth())
									.append('x').append(
											((DSSubReport) obj).getHeight())
									.append(index).append(subtempIndex())
									.toString(), 0);
					writeSubReport((DSSubReport) obj, indentMargin, startYPos);
					subrptcount.pop();
				}
					break;

				case 36:
					writeTextObject((DSTextObj) obj, indentMargin, startYPos);
					break;
				}
			} else if ((objtype & 0x40) == 0x40) {
				if (objtype == 71) {
					writeChart((DSChartPlatform) obj, indentMargin, startYPos,
							drilldownIndex);
				}

			}

			else if ((objtype & 0x80) == 0x80) {
				if (objtype == 128) {
					writePicture((DSPicture) obj, indentMargin, startYPos);
				} else if (objtype == 129) {
					writeMediaField((DSPicture) obj, indentMargin,
							startYPos);
				}
			} else if ((objtype & 0x100) == 0x100) {
				writeField((DSField) obj, indentMargin, startYPos);
			} else if ((objtype & 0x10) == 0x10) {
				// here do nothing. Because we will write all shapes after write
				// all objects
			} else if (objtype == 4096) {
				writeUDO((JRVisiableResult) obj, indentMargin, startYPos);
			}
		}
		// Only offsets is popped here; the secoffsets entry stays so later sections keep moving
		// down.
		offsets.pop();
	}

	/**
	 * Adds the object's x and y to those of each ancestor until the page is reached, each y
	 * measured by getY against its parent's start position; the result is in report units relative
	 * to the page. Every ancestor below the page must be a JRVisiableResult.
	 */
	Point mapLocToPage(JRVisiableResult obj) {
		Containable parent = obj.getParent();
		int x, y;
		x = obj.getX();
		y = getY(obj, parent instanceof JRVisiableResult ? ((JRVisiableResult) parent)
				.getStartYPos()
				: 0);
		while (!(parent instanceof DSPage)) {
			obj = (JRVisiableResult) parent;
			parent = ((JRObjectResult) parent).getParent();
			x += obj.getX();
			y += getY(obj, parent instanceof JRVisiableResult ? ((JRVisiableResult) parent)
					.getStartYPos()
					: 0);
		}
		return new Point(x, y);
	}

	/**
	 * The shadow box is moved right and down by the shadow width and shrunk by it, then drawn with
	 * only right and bottom borders of that width in pixels. For example a 100 by 40 unit box at
	 * 0,0 with shadow width s gives a div at s,s sized 100-s by 40-s plus those borders.
	 */
	void writeShadow(JRVisiableResult obj, Hashtable templateP, int indentMargin,
			int x, int y, int width, int height, Propertiable shadowProp) {
		int sx, sy, sw, sh, sbw;
		sx = x + PainterConstants.DEFAULT_SHADOW_WIDTH;
		sy = y + PainterConstants.DEFAULT_SHADOW_WIDTH;
		sw = width - PainterConstants.DEFAULT_SHADOW_WIDTH;
		sh = height - PainterConstants.DEFAULT_SHADOW_WIDTH;
		sbw = Unit.convertUnitToPixel(PainterConstants.DEFAULT_SHADOW_WIDTH);
		String shadowID = new StringBuffer().append("shadow").append(
				obj.getWidth()).append('x').append(obj.getHeight()).append(
				obj.getTemplateIndex()).append(subtempIndex()).toString();
		Vector pr = (Vector) stylepool.get(shadowID);
		if (pr == null) {
			pr = new Vector();
			StringBuffer buffer = new StringBuffer(128);
			buffer.append('\n').append('#').append(shadowID).append('{');
			buffer.append("\n\tposition:absolute;");
			buffer.append("\n\twidth:").append(Unit.convertUnitToPixel(sw))
					.append("px;");
			buffer.append("\n\theight:").append(Unit.convertUnitToPixel(sh))
					.append("px;");
			buffer.append("\n\tmargin:0px 0px 0px 0px;\n\tpadding:0px 0px 0px 0px;");
			buffer.append("\n\tborder-style:solid;");
			buffer.append("\n\tfont-size:0px;");
			// The border widths are fixed in the rule only when the shadow flag cannot vary;
			// otherwise they are added inline.
			if (!shadowProp.isChangeByOther()) {
				buffer.append("\n\tborder-width:0px ").append(sbw).append(
						"px ").append(sbw).append("px 0px;");
			}
			putBorderColor(buffer, pr, templateP, "ShadowColor");
			buffer.append("\n}");
			csswriter.print(buffer.toString());
			stylepool.put(shadowID, pr);
		}

		StringBuffer buffer = new StringBuffer(128);
		indent(buffer, indentMargin);
		buffer.append("<div id=").append(shadowID).append(" style=\"left:")
				.append(Unit.convertUnitToPixel(sx)).append("px; top:").append(
						Unit.convertUnitToPixel(sy)).append("px;");
		if (shadowProp.isChangeByOther()) {
			buffer.append(" border-width:0px ").append(sbw).append("px ")
					.append(sbw).append("px 0px;");
		}
		style(buffer, obj, pr);
		buffer.append("\">");

		endDiv(buffer, indentMargin);
		pagewriter.print(buffer.toString());
	}

	void writeUDO(JRVisiableResult udo, int indentMargin, int secHeight)
			throws IOException {
		String anchorstr = null, hys[] = null;
		Rectangle areas[] = null;
		Offset offset = (Offset) offsets.peek();
		short index = udo.getTemplateIndex();
		String UDOID = new StringBuffer().append("udo").append(udo.getWidth())
				.append('x').append(udo.getHeight()).append(index).append(
						subtempIndex()).toString();
		Vector pr = (Vector) stylepool.get(UDOID);
		if (pr == null) {
			pr = new Vector();
			StringBuffer buffer = new StringBuffer(512);
			buffer.append('\n').append('#').append(UDOID).append('{');
			putSizeStyle(buffer, udo);
			buffer.append("\n}");
			csswriter.print(buffer.toString());
			stylepool.put(UDOID, pr);
		}

		boolean hasUDOContent = false;

		StringBuffer buffer = new StringBuffer(512);

		// An object that implements HtmlGeneratable and returns non-null HTML is written as that
		// HTML inside its div; in every other case it is painted to an image.
		boolean getContent = udo instanceof HtmlGeneratable;
		String content = null;
		if (getContent) {
			content = ((HtmlGeneratable) udo).toHTML();
			if (content != null) {
				startDiv(buffer, UDOID, ((HtmlGeneratable) udo).getStyle(),
						indentMargin, udo, offset, pr, secHeight);
				indent(buffer, indentMargin + 1);
				buffer.append(content);
				hasUDOContent = true;
			}
		}

		if (!hasUDOContent) {
			startDiv(buffer, UDOID, indentMargin, udo, offset, pr, secHeight);
			indent(buffer, indentMargin + 1);
			// Image names for this object are kept in imagepool under its CSS id, so objects
			// sharing the id share one ImageInfo and its base name.
			ImageInfo info = (ImageInfo) imagepool.get(UDOID);
			if (info == null) {
				info = new ImageInfo(new StringBuffer().append(
						(String) anchors.peek()).append("_udo_").append(index)
						.append('_').append(this.subtempIndex()).append('_')
						.toString(), true);
				imagepool.put(UDOID, info);
			}

			JRObjectRender render = null;
			// The renderer class is named by the UDORenderName property and built with its
			// no-argument constructor; failures are only logged.
			try {
				render = (JRObjectRender) Class.forName(
						(String) udo.getPropertyByName("UDORenderName")
								.getObject()).newInstance();
			} catch (ClassNotFoundException e) {
				JDebug.WARNING(e);
			} catch (InstantiationException e) {
				JDebug.WARNING(e);
			} catch (IllegalAccessException e) {
				JDebug.WARNING(e);
			}
			// Without a renderer the method returns before printing, so nothing for this object
			// reaches the page.
			if (render == null)
				return;
			Image rotate = null;
			if (render != null) {
				render.setProperty(udo);
				Rectangle bounds = udo.getBounds();
				((Component) render).setBounds(bounds);

				// Without the PJA toolkit the renderer is put in a temporary window placed off
				// screen so it can create an image and paint with paintAll; the finally block
				// removes it and disposes the window and its owner frame. Otherwise the shared
				// frame creates the image and paint is called directly.
				if (!isPJAToolkit()) {
					window = new Window(new Frame());
					window.setBounds(-100, -100, 100, 50);
					window.setLayout(null);
					window.add((Component) render);
					window.setVisible(true);
					rotate = window
							.createImage(bounds.width, bounds.height);
				} else {
					rotate = frame
							.createImage(bounds.width, bounds.height);
				}

				Graphics g = rotate.getGraphics();
				try {
					g.setClip(0, 0, bounds.width, bounds.height);

					if (!isPJAToolkit())
						((Component) render).paintAll(g);
					else
						((Component) render).paint(g);
				} finally {
					if (!isPJAToolkit()) {
						g.dispose();
						window.remove((Component) render);
						((Frame) window.getParent()).dispose();
						window.dispose();
					}
				}
				waitImage(rotate);
				// Writes the image file; the encoder type returned is kept on the ImageInfo.
				info.type = outputImage(info.getNextImageFilename(), rotate);
				if (getContent) {
					areas = ((HtmlGeneratable) udo).getHyperLinkAreas();
					hys = ((HtmlGeneratable) udo).getHyperLinks();
				}
			}
			String link = info.getFullImageFilename();
			// The alt text falls back to the image file name when the Alt property is absent or
			// empty.
			if (((udo.getPropertyByName("Alt") != null) && (udo
					.getPropertyByName("Alt").getObject() != null))) {
				anchorstr = (String) udo.getPropertyByName("Alt")
						.getObject();
			}
			if (anchorstr == null || anchorstr.length() == 0) {
				anchorstr = link;
			}

			// HTML mail refers to the image by a content id instead of a file path.
			if (!isHtmlMail) {
				buffer.append("<img width=").append(
						Unit.convertUnitToPixel(udo.getWidth())).append(
						" height=").append(
						Unit.convertUnitToPixel(udo.getHeight())).append(
						" border=0").append(" src=\"").append(link).append(
						"\" alt=\"").append(anchorstr).append('"');
			} else {
				buffer.append("<img width=").append(
						Unit.convertUnitToPixel(udo.getWidth())).append(
						" height=").append(
						Unit.convertUnitToPixel(udo.getHeight())).append(
						" border=0").append(" src=\"cid:").append(link)
						.append(".mail@vendor.example").append("\" alt=\"").append(
								anchorstr).append('"');

			}

			if ((areas != null) && (hys != null)) {
				// anchorstr ends with a closing quote so the same string completes both the usemap
				// and the map name attributes.
				anchorstr = new StringBuffer().append(info.getImageFilename())
						.append("_map\"").toString();
				buffer.append(" usemap=\"#").append(anchorstr).append('>');

				indent(buffer, indentMargin + 1);
				buffer.append("<map name=\"").append(anchorstr).append('>');

				// Pairs areas and links by index and stops at the shorter array; each rectangle
				// gives inclusive corners, so an area at 10,5 of size 20 by 8 becomes
				// "10,5,29,12". The target is "_" followed by the object's target property.
				for (int i = 0; i < areas.length && i < hys.length; i++) {
					indent(buffer, indentMargin + 2);
					buffer.append("<area href=\"").append(attributeValue(hys[i])).append(
							"\" alt=\"").append(attributeValue(hys[i])).append("\" shape=\"rect\"").append(
							" coords=\"").append(areas[i].x).append(',').append(areas[i].y)
							.append(',').append(
									areas[i].x + areas[i].width - 1).append(',')
							.append(areas[i].y + areas[i].height - 1)
							.append("\" target=\"_").append(
									udo.getPropertyByName("target").getObject())
							.append("\">");
				}
				indent(buffer, indentMargin + 1);
				buffer.append("</map>");
			} else {
				buffer.append('>');
			}
		}
		endDiv(buffer, indentMargin);

		pagewriter.print(buffer.toString());
	}

	/**
	 * Ampersands are replaced first so the entities added afterwards are not escaped again; for
	 * example a<"b" becomes a&lt;&quot;b&quot;. Null is returned unchanged.
	 */
	private String attributeValue(String value) {
		if (value == null) {
			return value;
		}
		value = replaceChars(value, '&', "&amp;");
		value = replaceChars(value, '"', "&quot;");
		value = replaceChars(value, '<', "&lt;");
		value = replaceChars(value, '>', "&gt;");
		return value;
	}

	/**
	 * Starts a new line and adds one tab per level; level 0 gives only the newline.
	 */
	void indent(StringBuffer buffer, int level) {
		buffer.append('\n');
		while (--level >= 0) {
			buffer.append('\t');
		}
	}

	/**
	 * Boxes without a background color, or without a bound from getShapeBound, write nothing.
	 */
	void writeBoxBackground(DSShape obj, int indentMargin, int type) {
		Propertiable p = obj.getPropertyByName("Background");
		if (p.getObject() == null) {
			return;
		}
		Rectangle r = getShapeBound(obj);
		if (r == null) {
			return;
		}
		// The id uses size, template index and subreport suffix but not position, so equal boxes
		// share one rule.
		String boxID = new StringBuffer().append("boxbg").append(r.width)
				.append('x').append(r.height).append(obj.getTemplateIndex())
				.append(subtempIndex()).toString();
		Vector pr = (Vector) stylepool.get(boxID);
		if (pr == null) {
			pr = new Vector();
			StringBuffer buffer = new StringBuffer(128);
			buffer.append('\n').append('#').append(boxID).append('{');
			buffer.append("\n\tposition:absolute;");
			buffer.append("\n\twidth:").append(Unit.convertUnitToPixel(r.width))
					.append("px;");
			buffer.append("\n\theight:").append(
					Unit.convertUnitToPixel(r.height)).append("px;");
			buffer
					.append("\n\tmargin:0px 0px 0px 0px;\n\tpadding:0px 0px 0px 0px;");
			putBackground(buffer, pr, obj.getTemplate().getProperties());
			buffer.append("\n}");
			csswriter.print(buffer.toString());
			stylepool.put(boxID, pr);
		}
		// getShapeBound gives page-relative coordinates, so only the printable-area origin, the
		// second entry publish pushed on offsets, is added rather than the current container
		// offset.
		Offset offset = (Offset) offsets.elementAt(1);

		StringBuffer buffer1 = new StringBuffer(128);
		indent(buffer1, indentMargin);
		buffer1.append("<div id=").append(boxID).append(" style=\"left:")
				.append(Unit.convertUnitToPixel(r.x + offset.dx))
				.append("px; top:").append(
						Unit.convertUnitToPixel(r.y + offset.dy)).append("px;");
		style(buffer1, obj, pr);
		buffer1.append("\">");
		endDiv(buffer1, indentMargin);
		pagewriter.print(buffer1.toString());
	}

	public void setPageNum(int num) {
		pgm = num;
	}

	/* Get the bound of the shape instead of the bounds of the text object */
	Rectangle getShapeBound(DSShape shape) {
		// Only boxes (23) and lines (22) that are horizontal or vertical get a bound; diagonal
		// lines and other types return null. Attach positions are relative to the attached
		// objects, looked up by index in the current subreport's section list or, outside a
		// subreport, among the page's objects.
		int type = shape.getObjectType();
		try {
			if (type == 22 || type == 23) {
				int lt = ((Number) shape.getPropertyByName("TopAttachPosX")
						.getObject()).intValue();
				int tp = ((Number) shape.getPropertyByName("TopAttachPosY")
						.getObject()).intValue();
				int r = ((Number) shape.getPropertyByName("BottomAttachPosX")
						.getObject()).intValue();
				int b = ((Number) shape.getPropertyByName("BottomAttachPosY")
						.getObject()).intValue();
				if (type == 23 || (lt == r || tp == b)) { // line or background
					int attachTo1 = shape.getTopAttachIndex();
					int attachTo2 = shape.getBottomAttachIndex();
					JRVisiableResult obj1 = null, obj2 = null;
					Vector vct = subrptsecs != null && !subrptsecs.empty() ? (Vector) subrptsecs
							.peek()
							: null;
					if (vct != null && !vct.isEmpty()) {
						obj1 = attachTo1 == -1 ? null
								: (JRVisiableResult) vct.elementAt(attachTo1);
						obj2 = attachTo2 == -1 ? null
								: (JRVisiableResult) vct.elementAt(attachTo2);
					} else if (attachTo1 != -1 || attachTo2 != -1) {
						Containable parent = shape.getParent();
						while (!(parent instanceof DSPage)) {
							parent = ((JRObjectResult) parent).getParent();
						}
						obj1 = attachTo1 == -1 ? null
								: (JRVisiableResult) ((DSPage) parent)
										.getObject(attachTo1);
						obj2 = attachTo2 == -1 ? null
								: (JRVisiableResult) ((DSPage) parent)
										.getObject(attachTo2);
					}
					// An unattached top uses contenttop and an unattached bottom contentbottom,
					// without the stored y; an attached end adds the object's page position from
					// mapLocToPage. If an attached object is invisible, the shape gets no bound
					// and is not drawn.
					int n = contenttop;
					if (obj1 != null) {
						if (((Boolean) obj1.getPropertyByName("Invisible")
								.getObject()).booleanValue()) {
							return null;
						}
						Point p1 = mapLocToPage(obj1);
						lt += p1.x;
						n = tp + p1.y;
					}

					int n1 = contentbottom;
					if (obj2 != null) {
						if (((Boolean) obj2.getPropertyByName("Invisible")
								.getObject()).booleanValue()) {
							return null;
						}

						Point p2 = mapLocToPage(obj2);
						r += p2.x;
						n1 = b + p2.y;
					}

					// Lines get at least 0.01 inch of thickness, split around the line: a vertical
					// line widens its x span and a horizontal one its y span. For example a
					// horizontal line at y 100 with width 3 spans 99 to 102.
					if (type == 22) {
						int lw = ((Number) shape.getPropertyByName(
								"LineWidth").getObject()).intValue();
						int mlw = Unit.convertInchToUnit(0.01);
						if (lw < mlw) {
							lw = mlw;
						}
						int half = lw / 2;
						if (lt == r) {
							lt -= half;
							r += lw - half;

						} else {
							n -= half;
							n1 += lw - half;
						}
					}
					return new Rectangle(lt, n, r - lt, n1 - n);
				}
			}
		} catch (Exception e) {
			// Any failure while reading properties or objects yields an empty rectangle at the
			// origin rather than null.
			return new Rectangle(0, 0, 0, 0);
		}
		return null;
	}


	/**
	 * Writes the template color into the rule when it cannot vary per object; otherwise queues the
	 * property name so style writes each object's own color.
	 */
	void putBorderColor(StringBuffer style, Vector pro, Hashtable template,
			String name) {
		Propertiable p = (Propertiable) template.get(name);
		if (!p.isChangeByOther()) {
			putColorStyle(style, "\n\t", "border-color", (Color) p.getObject());
		} else {
			pro.addElement(name);
		}
	}

	void endDiv(StringBuffer buffer, int indentMargin) {
		indent(buffer, indentMargin);
		buffer.append("</div>");
	}

	/**
	 * Sections of type 513 and 516 use the file name alone; others go through getFullGroupValue,
	 * which advances the group path and returns null for types other than 515 and 518.
	 */
	String getChartDrilldownPrefix(DSChartPlatform plat) {
		int type = (plat.getSection().getObjectType());
		String groupName = null;
		if (type != 513 && type != 516) {
			groupName = getFullGroupValue(plat.getSection(), filename);
		} else {
			groupName = filename;
		}
		return groupName;
	}

	/**
	 * Writes the rule for the "index1" div of writePageIndex, only when hyperlink is set. Without
	 * page numbers it gets a solid bottom border and, in a single file, a top border too.
	 */
	void createIndexID(Rectangle rtPrintArea) {
		StringBuffer buffer = new StringBuffer(512);
		if (hyperlink) {
			int indexWidth = Unit.convertUnitToPixel(rtPrintArea.width);
			int indexHeight = Unit.convertUnitToPixel(rtPrintArea.height);
			int indexLabelHeight = Unit.convertUnitToPixel(INDEXHEIGHT);

			buffer.append("#").append("index1").append('{');
			buffer.append("\n\tposition:absolute;");
			buffer.append("\n\tleft:0px;");
			buffer.append("\n\twidth:").append(indexWidth).append("px;");
			buffer.append("\n\theight:").append(indexLabelHeight).append("px;");
			buffer.append("\n\ttext-align:center;");
			if (!pageno) {
				buffer.append("\n\tborder-width:").append(multifile ? "0px" :
						"1px").append(" 0px 1px 0px;");
				buffer.append("\n\tborder-style:solid;");
			}
			buffer.append("\n}");
			csswriter.print(buffer.toString());
		}

	}

	public void setCurPage(int page) {
		this.curPage = page;
	}

	/**
	 * Waits for the image to load, encodes it to a file named vectorName without an extension and
	 * returns the encoder's type bits, or 1 when image is null. A gif or jpg result renames the
	 * file with the matching extension and records it in drilldownfiles; with neither bit set the
	 * file keeps its bare name and is not recorded.
	 */
	int outputImage(String vectorName, Image image)
			throws IOException {
		int type = 1;
		if (image != null) {
			MediaTracker tracker;
			try {
				tracker = new MediaTracker(new Canvas());
				tracker.addImage(image, 0);
				tracker.waitForID(0);
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
			File file = new File(path, vectorName);
			// Existing files are replaced, both before encoding and before the rename.
			if (file.exists()) {
				file.delete();
			}
			DataOutputStream dos = new DataOutputStream(new FileOutputStream(
					file));
			try {
				ImageEncoder imgEncoder = new ImageEncoder();
				type = imgEncoder.encode(image, dos);
				dos.close();
			} catch (java.io.IOException ex) {
				// The stream is closed on failure as well before the exception is passed on.
				dos.close();
				throw ex;
			}
			// bit 1 marks gif output, bit 2 jpg output
			if ((type & 1) > 0 || (type & 2) > 0) {
				vectorName = new StringBuffer().append(vectorName).append(
						(type & 1) > 0 ? ".gif" : ".jpg")
						.toString();
				// output filename is FULL
				drilldownfiles.push(new StringBuffer().append(path).append(
						File.separatorChar).append(vectorName).toString());
				File file1 = new File(path, vectorName);
				if (file1.exists()) {
					file1.delete();
				}
				file.renameTo(file1);
			}
		}
		return type;
	}

	/**
	 * Writes already encoded bytes unchanged to vectorName, replacing any existing file, and
	 * records the full path.
	 */
	void outputImage(String vectorName, byte[] data)
			throws IOException {
		File file = new File(path, vectorName);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fos = new FileOutputStream(file);
		try {
			fos.write(data);
			fos.close();
			// output filename is FULL
			drilldownfiles.push(new StringBuffer().append(path).append(
					File.separatorChar).append(vectorName).toString());
		} catch (java.io.IOException ex) {
			fos.close();
			throw ex;
		}
	}

	/**
	 * Same as the full form with isTextFlow false.
	 */
	void writeString(int indentMargin, StringBuffer valueBuffer, String text,
			Font font, int ca, int fWidth, boolean transWhileToHtml,
			boolean one) {
		writeString(indentMargin, valueBuffer, text, font, ca, fWidth,
				transWhileToHtml, one, false);
	}

	void writeString(int indentMargin, StringBuffer valueBuffer, String text,
			Font font, int ca, int fWidth, boolean transWhileToHtml,
			boolean one, boolean isTextFlow) {
		// justify stays true only when the text is empty or all spaces and newlines; such text
		// skips trimming and justification.
		boolean justify = true;
		char[] cha = text.toCharArray();
		int point = 0;
		while (justify && point < cha.length) {
			justify = justify && (cha[point] == ' ' || cha[point] == '\n');
			point++;
		}

		int length = text.length();
		int index;
		if (!justify) {
			length = text.length();
			// Trailing spaces are all removed; then columns 0 to 2 lose at most one leading space
			// and column 3 loses all of them.
			while ((length = text.length()) > 0
					&& text.charAt(length - 1) == ' ') { // first trim the
															// trailing space
				text = text.substring(0, text.length() - 1);
			}

			if (ca < 3) {
				if ((length = text.length()) > 0 && text.charAt(0) == ' ') {
					text = text.substring(1);
				}
			} else {
				while ((length = text.length()) > 0 && text.charAt(0) == ' ') {
					text = text.substring(1);
				}
			}
			index = text.indexOf(' ');
			// A column 3 line that is not the only line and has an inner space is widened by
			// Painter.adjustJustifyString until it reaches fWidth minus one space width. For
			// example fWidth 200, text width 170 and space width 5 ask for 6 more spaces. The loop
			// relies on each call making the text wider.
			if (!one) {
				if (ca == 3 && index > 0 && index < length - 1) {
					FontMetrics metrics = null;
					JFontMetrics jFontMetrics = null;
					if (font instanceof JFont) {
						jFontMetrics = (JFontMetrics) ((JFont) font)
								.getFontMetrics((JFontEnv) font);
					} else {
						metrics = Toolkit.getDefaultToolkit()
								.getFontMetrics(font);
					}
					int spaceWidth = font instanceof JFont ? jFontMetrics
							.charWidth(' ') : metrics.charWidth(' ');
					int Width = font instanceof JFont ? jFontMetrics
							.stringWidth(text) : metrics.stringWidth(text);
					while ((Width = font instanceof JFont ? jFontMetrics
							.stringWidth(text) : metrics.stringWidth(text)) < fWidth
							- spaceWidth) {
						text = Painter.adjustJustifyString(text, (fWidth
								- Width) / spaceWidth);
					}
				}
			}
		}
		// clipString then fits the text to the field; empty text adds nothing, not even the
		// indent.
		if (text.length() > 0) {
			text = clipString(text, font, ca, fWidth, isTextFlow);
		}
		if (text.length() > 0) {
			indent(valueBuffer, indentMargin + 1);
			// With transWhileToHtml, ampersands are escaped first so the later entities stay
			// intact, and spaces become &nbsp; so runs of spaces are kept.
			if (transWhileToHtml) {
				text = replaceChars(text, '&', "&amp;");
				text = replaceChars(text, '<', "&lt;");
				text = replaceChars(text, '>', "&gt;");
				text = replaceChars(text, ' ', "&nbsp;");
			}
			valueBuffer.append(text);
		}
	}

	/**
	 * Shorter form with isTextFlow false.
	 */
	void writeString(int indentMargin, StringBuffer valueBuffer, String text,
			Font font, int ca, int fWidth, boolean transWhileToHtml) {
		writeString(false, indentMargin, valueBuffer, text, font, ca, fWidth,
				transWhileToHtml);
	}

	/**
	 * Variant without justification: all trailing spaces and at most one leading space are removed
	 * whatever the alignment, then the text is clipped and escaped as in the justifying form.
	 */
	void writeString(boolean isTextFlow, int indentMargin,
			StringBuffer valueBuffer, String text, Font font, int ca,
			int fWidth, boolean transWhileToHtml) {
		int length;
		// first trim the trailing space
		while ((length = text.length()) > 0 && text.charAt(length - 1) == ' ') {
			text = text.substring(0, text.length() - 1);
		}
		if ((length > 0) && text.charAt(0) == ' ') {
			text = text.substring(1);
			length = text.length();
		}
		if (length > 0) {
			text = clipString(text, font, ca, fWidth, isTextFlow);
		}

		if (text.length() > 0) {
			indent(valueBuffer, indentMargin + 1);
			if (transWhileToHtml) {
				text = replaceChars(text, '&', "&amp;");
				text = replaceChars(text, '<', "&lt;");
				text = replaceChars(text, '>', "&gt;");
				text = replaceChars(text, ' ', "&nbsp;");
			}
			valueBuffer.append(text);
		}
	}

	/**
	 * line-height equal to the height keeps a single text line vertically centred in the box.
	 */
	void putSizeStyle(StringBuffer buffer, JRVisiableResult af) {
		buffer.append("\n\tposition:absolute;");
		buffer.append("\n\twidth:").append(
				Unit.convertUnitToPixel(af.getWidth())).append("px;");
		buffer.append("\n\theight:").append(
				Unit.convertUnitToPixel(af.getHeight())).append("px;");
		buffer
				.append("\n\tmargin:0px 0px 0px 0px;\n\tpadding:0px 0px 0px 0px;");
		buffer.append("\n\tline-height:").append(
				Unit.convertUnitToPixel(af.getHeight())).append("px;");
	}

	/** writes a line or box shape */
	void writeShape(DSShape obj, int indentMargin) {
		// Only lines (22) and boxes (23) are written; other types produce nothing.
		int type = obj.getObjectType();
		if (type == 22 || type == 23) {
			boolean sameRow = true;
			Rectangle r = getShapeBound(obj);
			if (r == null) {
				return;
			}
			// Bounds are page-relative, so only the printable-area origin from offsets entry 1 is
			// added.
			Offset offset = (Offset) offsets.elementAt(1);
			int left = Unit.convertUnitToPixel(r.x + offset.dx);
			int top = Unit.convertUnitToPixel(r.y + offset.dy);
			int h = Unit.convertUnitToPixel(r.width);
			int v = Unit.convertUnitToPixel(r.height);
			// A shape attached at both ends to the same index gets no extra suffix; otherwise its
			// bound's width and height are appended to the id.
			String bli = obj.getTopAttachIndex() == obj.getBottomAttachIndex() ? ""
					: new StringBuffer().append(Integer.toString(r.width)).append(
							'x').append(r.height).toString();
			String shapeID;
			Vector pr;
			Hashtable template = obj.getTemplate().getProperties();
			if (type == 22) { // line
				// Equal top and bottom X attach positions mark a vertical line, drawn with top and
				// left borders as wide as the line's pixel width; any other line gets only a top
				// border as thick as its pixel height.
				sameRow = ((Number) ((Propertiable) template.get("TopAttachPosX"))
						.getObject()).intValue() == ((Number) ((Propertiable) template
						.get("BottomAttachPosX")).getObject()).intValue();
				shapeID = new StringBuffer().append("line")
						.append(r.width).append('x').append(r.height).append(
								bli).append(obj.getTemplateIndex()).append(
								subtempIndex()).toString();
				pr = (Vector) stylepool.get(shapeID);
				if (pr == null) {
					pr = new Vector();
					StringBuffer buffer = new StringBuffer(128);
					buffer.append('\n').append('#').append(shapeID).append('{');
					buffer.append("\n\tposition:absolute;");
					buffer.append("\n\twidth:").append(h).append("px;");
					buffer.append("\n\theight:").append(v).append("px;");
					buffer
							.append("\n\tmargin:0px 0px 0px 0px;\n\tpadding:0px 0px 0px 0px;");
					buffer.append("\n\tfont-size:1px;");
					buffer.append("\n\tborder-width:");
					if (sameRow) {
						buffer.append(h).append("px 0px 0px ").append(h)
								.append("px;");
						buffer.append("\n\tfont-size:0px;");
					} else {
						buffer.append(v).append("px 0px 0px 0px;");
					}
					putBorderColor(buffer, pr, template, "LineColor");
					putBorderStyle(buffer, pr, template, "LineStyle");
					buffer.append("\n}");
					csswriter.print(buffer.toString());
					stylepool.put(shapeID, pr);
				}
			} else {
				shapeID = new StringBuffer().append("box").append(r.width)
						.append('x').append(r.height).append(bli).append(
								obj.getTemplateIndex()).append(subtempIndex())
						.toString();
				pr = (Vector) stylepool.get(shapeID);
				if (pr == null) {
					pr = new Vector();
					StringBuffer buffer = new StringBuffer(128);
					buffer.append('\n').append('#').append(shapeID).append('{');
					buffer.append("\n\tposition:absolute;");
					buffer.append("\n\twidth:").append(h).append("px;");
					buffer.append("\n\theight:").append(v).append("px;");
					buffer
							.append("\n\tmargin:0px 0px 0px 0px;\n\tpadding:0px 0px 0px 0px;");
					buffer.append("\n\tfont-size:0px;");
					putBorderColor(buffer, pr, template, "BorderColor");
					putBorderStyle(buffer, pr, template, "BorderStyle");
					Propertiable thicknessProp = (Propertiable) template
							.get("BorderWidth");
					// A box gets a fixed border width only when both width and style cannot vary
					// and the style is not 0; a varying width is written inline by style.
					if (!thicknessProp.isChangeByOther()) {
						Propertiable pro = (Propertiable) template
								.get("BorderStyle");
						if (!pro.isChangeByOther()
								&& ((Number) pro.getObject()).intValue() != 0) {
							int temp = ((Number) thicknessProp.getObject())
									.intValue();
							buffer.append("\n\tborder-width:").append(
									Unit.convertUnitToPixel(temp)).append("px;");
						}
					} else {
						pr.addElement("BorderWidth");
					}
					buffer.append("\n}");
					csswriter.print(buffer.toString());
					stylepool.put(shapeID, pr);
				}
			}
			// Lines that are not vertical are moved one pixel right and down.
			if (type == 22 && !sameRow) {
				left++;
				top++;
			}
			StringBuffer buffer = new StringBuffer(128);
			indent(buffer, indentMargin);
			buffer.append("<div id=").append(shapeID).append(" style=\"left:")
					.append(left).append("px; top:").append(top).append("px;");
			style(buffer, obj, pr);
			buffer.append("\">");
			endDiv(buffer, indentMargin);
			pagewriter.print(buffer.toString());
		}
	}

	/** writes a mediafield (pictureI) */
	void writeMediaField(DSPicture af, int indentMargin, int secHeight)
			throws IOException {
		// Writes an image taken from a database column, with the same border, background and
		// shadow handling as writeField.
		String fn;
		int x, y, w, h;
		Offset offset = (Offset) offsets.peek();
		x = af.getX() + offset.dx;
		y = getY(af, secHeight) + offset.dy;
		w = af.getWidth();
		h = af.getHeight();
		int realx = x, realy = y, realw = w, realh = h;
		Hashtable templatePro = af.getTemplate().getProperties();
		Propertiable[] borderColor = new Propertiable[BORDERLINECOUNT];
		int[] borderWidth = new int[BORDERLINECOUNT];
		for (int i = 0; i < BORDERLINECOUNT; i++) {
			borderColor[i] = (Propertiable) templatePro
					.get(BORDERLINENAME[i]);
			borderWidth[i] = ((Number) af
					.getPropertyByName(BORDERLINENAME[i]).getObject())
					.intValue();
		}
		Propertiable thickness = (Propertiable) templatePro
				.get("BorderWidth");
		int bwidth = ((Number) af.getPropertyByName("BorderWidth")
				.getObject()).intValue();
		Propertiable bshadow = (Propertiable) templatePro.get("Shadow");
		boolean shadow = ((Boolean) af.getPropertyByName("Shadow").getObject())
				.booleanValue();
		if (shadow) {
			w -= PainterConstants.DEFAULT_SHADOW_WIDTH; // substract the size of
														// the shadow
			h -= PainterConstants.DEFAULT_SHADOW_WIDTH; // substract the size of
														// the shadow
		}
		// Same id scheme as writeField: size, template index and subreport suffix.
		String mediaID = new StringBuffer().append("mediafield").append(
				af.getWidth()).append('x').append(af.getHeight()).append(
				af.getTemplateIndex()).append(subtempIndex()).toString();
		Vector pr = (Vector) stylepool.get(mediaID);
		if (pr == null) {
			pr = new Vector();
			StringBuffer buffer = new StringBuffer(128);
			buffer.append('\n').append('#').append(mediaID).append('{');
			buffer.append("\n\tposition:absolute;");
			if (!bshadow.isChangeByOther()) {
				buffer.append("\n\twidth:").append(Unit.convertUnitToPixel(w))
						.append("px;");
				buffer.append("\n\theight:").append(Unit.convertUnitToPixel(h))
						.append("px;");
				buffer
						.append("\n\tmargin:0px 0px 0px 0px;\n\tpadding:0px 0px 0px 0px;");
				Propertiable bbackground = (Propertiable) templatePro
						.get("Background");
				// Unlike writeField, a template without a Background property is accepted here.
				if (bbackground != null && !bbackground.isChangeByOther()) {
					putColorStyle(buffer, "\n\t", "background-color",
							(Color) bbackground.getObject());
				}
			}
			if (!borderColor[0].isChangeByOther()
					&& !borderColor[2].isChangeByOther()
					&& !borderColor[1].isChangeByOther()
					&& !borderColor[3].isChangeByOther()) {
				if (!thickness.isChangeByOther()) {
					putBorderWidth(buffer, "\n\t", borderWidth, bwidth);
				}
				putBorderStyle(buffer, "\n\t", borderWidth);
			}
			putBorderColor(buffer, pr, templatePro, "BorderColor");
			buffer.append("\n}");
			csswriter.print(buffer.toString());
			stylepool.put(mediaID, pr);
		}
		StringBuffer buffer = new StringBuffer(256);
		indent(buffer, indentMargin);
		buffer.append("<div id=").append(mediaID).append(" style=\"left:")
				.append(Unit.convertUnitToPixel(x)).append("px; top:").append(
						Unit.convertUnitToPixel(y)).append("px;");
		// the size depends on the object's own shadow setting, so it is
		// written inline
		if (bshadow.isChangeByOther()) {
			buffer.append(" width:").append(Unit.convertUnitToPixel(w))
					.append("px; height:").append(Unit.convertUnitToPixel(h))
					.append("px;");

		}

		Propertiable bbackground = (Propertiable) templatePro
				.get("Background");
		if (bbackground != null) {
			Color color = (Color) af.getPropertyByName("Background")
					.getObject();

			if (color != null
					&& (bbackground.isChangeByOther() || bshadow
							.isChangeByOther())) {
				putColorStyle(buffer, " ", "background-color", color);
			}
		}

		if (borderColor[0].isChangeByOther()
				|| borderColor[2].isChangeByOther()
				|| borderColor[1].isChangeByOther()
				|| borderColor[3].isChangeByOther()) {
			putBorderWidth(buffer, " ", borderWidth, bwidth);
			putBorderStyle(buffer, " ", borderWidth);
		} else {
			if (thickness.isChangeByOther()) {
				putBorderWidth(buffer, " ", borderWidth, bwidth);
			}
		}

		style(buffer, af, pr);

		buffer.append("\">");

		if (borderWidth[1] != 0) {
			x += bwidth;
			w -= bwidth;
		}
		if (borderWidth[0] != 0) {
			y += bwidth;
			h -= bwidth;
		}
		if (borderWidth[3] != 0) {
			w -= bwidth;
		}
		if (borderWidth[2] != 0) {
			h -= bwidth;
		}

		x = Unit.convertUnitToPixel(x);
		y = Unit.convertUnitToPixel(y);
		w = Unit.convertUnitToPixel(w);
		h = Unit.convertUnitToPixel(h);

		fn = "";

		// The image bytes come from the record column named by ColumnName; a null cell writes no
		// div, only the shadow when one is set.
		DbBinary mediadb = (DbBinary) af.getRecord().getCell(
				(String) af.getPropertyByName("ColumnName").getObject());

		if (!mediadb.isNull()) {
			byte[] image = mediadb.get();

			// maker.generate gives a key for the image data, so data already written is found in
			// imagepool and reused instead of written again.
			Integer imgKey = maker.generate(image);
			ImageInfo imgInfo = (ImageInfo) imagepool.get(imgKey);
			if (imgInfo == null) {
				imgInfo = new ImageInfo(new StringBuffer().append(
						(String) anchors.peek()).append('_').append(imgKey)
						.toString(), true);

				int mediaType = ((Number) af.getPropertyByName("MediaType")
						.getObject()).intValue();

				if ((image != null) && (image.length > 0)) {
					// MediaType 2 means the format is detected from the leading bytes: "BM" is
					// treated as a bitmap (1), while "GIF" and the four-byte check in the last
					// branch become a file copied as is (0), recording type 1 or 2.
					if (mediaType == 2) {
						if (image[0] == 'B' && image[1] == 'M') {
							mediaType = 1;
						} else if (image[0] == 'G' && image[1] == 'I'
								&& image[2] == 'F') {
							// output image to gif or jpeg
							mediaType = 0;
							imgInfo.type = 1;
						} else if (image[0] == -1 && image[1] == -40
								&& image[2] == -1 && image[3] == -32) {
							mediaType = 0;
							imgInfo.type = 2;
						}
					}

					// Type 0 bytes are written unchanged, named ".gif" when they start with "GIF"
					// and ".jpg" otherwise.
					if (mediaType == 0) {
						// if image type is smart it is gif or jpg
						// we will create filename based upon
						// cell data type
						fn = new StringBuffer().append(
								imgInfo.getNextImageFilename()).append(
								(image[0] == 'G' && image[1] == 'I'
										&& image[2] == 'F') ? ".gif"
										: ".jpg").toString();
						outputImage(fn, image);
					} else if (mediaType == 1) {
						MediaTracker tracker = new MediaTracker(frame);
						BitmapReader reader = BitmapReader
								.loadFromBMP(new DataInputStream(
										new ByteArrayInputStream(image)));
						Image img;
						if (reader != null) {
							img = Toolkit.getDefaultToolkit().createImage(
									reader.getMemImgSrc());
							if (img != null) {
								tracker.addImage(img, 0);
								try {
									tracker.waitForID(0);
								} catch (InterruptedException ex6) {
									JDebug.WARNING(ex6);
								}
								imgInfo.type = outputImage(imgInfo
										.getNextImageFilename(), img);
								fn = imgInfo
										.getFullImageFilename();
							}
						}
					}
				}
				// The ImageInfo is stored under the key whatever the outcome above.
				imagepool.put(imgKey, imgInfo);
			} else {
				fn = imgInfo.getFullImageFilename();
			}
			indent(buffer, indentMargin + 1);
			buffer.append("<img width=").append(w);
			buffer.append(" height=").append(h);
			// Without a file name the img tag gets only its size.
			if (fn != null && fn.length() > 0) {
				buffer.append(" src=\"");
				if (!isHtmlMail) {
					// A non-empty uri is put before the file name with a slash; null or empty adds
					// nothing.
					if (uri != null) {
						if (uri.length() != 0)
							buffer.append(uri).append('/');
					}
					buffer.append(fn);
				} else {
					buffer.append("cid:").append(fn).append(
							".mail@vendor.example");
				}

				String anchorstr = (String) af
						.getPropertyByName("Alt").getObject();
				if (anchorstr == null || anchorstr.length() == 0) {
					anchorstr = fn;
				}
				buffer.append("\" alt=\"").append(anchorstr).append('"');
			}
			buffer.append(">");
			endDiv(buffer, indentMargin);
			pagewriter.print(buffer.toString());
		}
		if (shadow) {
			writeShadow(af, templatePro, indentMargin, realx, realy, realw,
					realh, bshadow);
		}
	}

	/**
	 * Writes, for each property name the shared rule left out, an inline declaration from this
	 * object's own value.
	 */
	void style(StringBuffer style, JRObjectResult obj, Vector pr) {
		// d lets an underline join an earlier line-through, as in writeField.
		boolean d = false;
		int font;
		int ca;
		for (int i = 0; i < pr.size(); i++) {
			String stylename = (String) pr.elementAt(i);
			if (stylename.equals("Background")) {
				putColorStyle(style, " ", "background-color",
						(Color) obj.getPropertyByName(stylename).getObject());
			} else if (stylename.equals("Foreground")) {
				putColorStyle(style, " ", "color", (Color) obj
						.getPropertyByName(stylename).getObject());
			}

			else if (stylename.equals("LineColor")
					|| stylename.equals("BorderColor")
					|| stylename.equals("ShadowColor")) {
				putColorStyle(style, " ", "border-color", (Color) obj
						.getPropertyByName(stylename).getObject());
			} else if (stylename.equals("LineStyle")
					|| stylename.equals("BorderStyle")) {
				style.append(" border-style:").append(
						borderStyle[((Number) obj.getPropertyByName(
								stylename).getObject()).intValue()]).append(';');
				// A non-zero BorderStyle also writes the object's BorderWidth inline.
				if (stylename.equals("BorderStyle")
						&& ((Number) obj.getPropertyByName(stylename).getObject())
						.intValue() != 0) {
					style.append(" border-width:").append(
							Unit.convertUnitToPixel(((Number) obj
									.getPropertyByName("BorderWidth").getObject())
									.intValue())).append("px;");
				}
			} else if (stylename.equals("BorderWidth")) {
				style.append(" border-width:").append(
						Unit.convertUnitToPixel(((Number) obj
								.getPropertyByName(stylename).getObject())
								.intValue())).append("px;");
			}

			else if (stylename.equals("FontFace")) {
				String fontface = getFontName((String) obj.getPropertyByName(
						"FontFace").getObject());
				style.append(" font-family:").append(fontface).append(';');
				font = getFontStyle((String) obj.getPropertyByName("FontFace")
						.getObject()); // font-style&font-weight
				if (font != -1) {
					if ((font & Font.BOLD) == Font.BOLD) {
						style.append(" font-weight:bold;");
					}
					if ((font & Font.ITALIC) == Font.ITALIC) {
						style.append(" font-style:italic;");
					}
				}
			} else if (stylename.equals("FontSize")) {
				int size = ((Number) obj.getPropertyByName(stylename)
						.getObject()).intValue();
				style.append(" font-size:").append(getFontSize(size));
			}

			else if (stylename.equals("Bold")) {
				if (((Boolean) obj.getPropertyByName(stylename).getObject())
						.booleanValue()) {
					style.append(" font-weight:bold;");
				}
			} else if (stylename.equals("Italic")) {
				if (((Boolean) obj.getPropertyByName(stylename).getObject())
						.booleanValue()) {
					style.append(" font-style:italic;");
				}
			} else if (stylename.equals("StrikeOut")) {
				if (((Boolean) obj.getPropertyByName(stylename).getObject())
						.booleanValue()) {
					style.append(" text-decoration:line-through;");
					d = true;
				}
			} else if (stylename.equals("Underline")) {
				if (((Boolean) obj.getPropertyByName(stylename).getObject())
						.booleanValue()) {
					if (d) {
						style.setCharAt(style.length() - 1, ' ');
						style.append("underline;");
					} else {
						style.append(" text-decoration:underline;");
					}
				}
			} else if (stylename.equals("Alignment")) {
				// Same alignment codes as writeField: column (alignment - 1) % 3 below 10, column
				// 3 from 10 up, and top, middle or bottom by code range.
				int alignment = ((Number) obj.getPropertyByName(stylename)
						.getObject()).intValue();
				if (alignment < 10) {
					ca = (alignment - 1) % 3;
				} else {
					ca = 3;
				}
				if (ca > 0) {
					style.append(" text-align:").append(alignments[ca]).append(
							';');
					if (ca == 3) {
						style.append("\n\twhite-space:nowrap;");
					}
				}
				style.append("\n\tvertical-align:");
				if ((alignment >= 1 && alignment <= 3) || (alignment == 10)) {
					style.append("text-top;");
				} else if ((alignment >= 4 && alignment <= 6)
						|| (alignment == 11)) {
					style.append("middle;");
				} else {
					style.append("text-bottom;");
				}
			}
		}
	}

	/**
	 * Keeps a path of group values joined by underscores and returns prefix plus that path; only
	 * sections of type 515 and 518 take part, others return null and leave the state alone.
	 */
	public String getFullGroupValue(DSSection section, String prefix) {
		String currentGroupValue = "";
		String fullGroupValue = "";
		if (section.getObjectType() != 515
				&& section.getObjectType() != 518) {
			return null;
		}

		// A lower level number cuts the path to its first groupLevel - 1 segments, the same level
		// drops the last segment, and a higher level keeps it all before the new value is
		// appended. For example "_A_B" followed by a level-1 value D becomes "_D".
		if (section.groupLevel < this.parentGroupLevel) { // to the bigger group
														// level
			// remove the last one group-value.
			int cut = -1;
			for (int i = 0; i < section.groupLevel; i++) {
				cut = parentGroupValue.indexOf("_", cut + 1);
			}
			parentGroupValue = cut > 0 ? parentGroupValue.substring(0, cut)
					: "";
		} else if (section.groupLevel == this.parentGroupLevel) {
			parentGroupValue = parentGroupValue.substring(0, parentGroupValue
					.lastIndexOf("_"));
		}

		// A null group value is written as "NULL"; others are trimmed. For example prefix "rpt"
		// with path "_A" and value "B" returns "rpt_A_B".
		currentGroupValue = section.groupValue == null ? new StringBuffer()
				.append(parentGroupValue).append("_").append("NULL")
				.toString() : new StringBuffer()
				.append(parentGroupValue).append("_").append(
						section.groupValue.toString().trim()).toString();
		parentGroupValue = currentGroupValue;
		parentGroupLevel = section.groupLevel;
		fullGroupValue = new StringBuffer().append(prefix).append(
				currentGroupValue).toString();
		return fullGroupValue;
	}

	/**
	 * A template without a Background property adds nothing.
	 */
	void putBackground(StringBuffer style, Vector pr, Hashtable template) {
		Propertiable p = (Propertiable) template.get("Background");
		if (p != null) {
			if (!p.isChangeByOther()) {
				putColorStyle(style, "\n\t", "background-color",
						(Color) p.getObject());
			} else {
				pr.addElement("Background");
			}
		}
	}

	void startDiv(StringBuffer buffer, String id, int indentMargin,
			JRVisiableResult obj, Offset offset, Vector pr, int secHeight) {
		startDiv(buffer, id, null, indentMargin, obj, offset, pr, secHeight);
	}

	/**
	 * Opens a div with inline left and top in pixels; secHeight -1 takes top from offset.dy alone,
	 * otherwise getY against secHeight is added. Extra style and per-object properties follow; the
	 * caller closes the div with endDiv.
	 */
	void startDiv(StringBuffer buffer, String id, String extraStyle,
			int indentMargin, JRVisiableResult obj, Offset offset, Vector pr,
			int secHeight) {
		indent(buffer, indentMargin);
		buffer.append("<div id=").append(id).append(" style=\"");
		buffer.append("left:").append(
				Unit.convertUnitToPixel(obj.getX() + offset.dx))
				.append("px; top:");
		if (secHeight == -1) {
			buffer.append(Unit.convertUnitToPixel(offset.dy)).append("px;");
		} else {
			buffer.append(
					Unit.convertUnitToPixel(getY(obj, secHeight) + offset.dy))
					.append("px;");
		}
		if (extraStyle != null && extraStyle.length() != 0) {
			buffer.append(' ').append(extraStyle);
		}
		style(buffer, obj, pr);
		buffer.append("\">");
	}

	/**
	 * Builds an exporter for a single page; multi is also stored in multifile and drilldown
	 * enables drilldown maps.
	 */
	public ExportPageToHtml(Communicator commu, DSPage pg, String path,
			String exp, boolean ah, boolean multi, boolean drilldown ) {
		super(commu, path, exp, ah, multi);
		dspage = pg;
		multifile = multi;
		this.incdrilldownfile = drilldown;
	}



	/**
	 * Same, with noMargin choosing the printable area as the page size in publish.
	 */
	public ExportPageToHtml(Communicator commu, DSPage pg, String path,
			String exp, boolean ah, boolean multi, boolean drilldown,
			boolean noMargin) {
		super(commu, path, exp, ah, multi);
		dspage = pg;
		multifile = multi;
		this.incdrilldownfile = drilldown;
		this.noMargin = noMargin;
	}

	public ExportPageToHtml(Communicator communicator, String path,
			String summaryFile, boolean ah, boolean multi) {
		super(communicator, path, summaryFile, ah, multi);
	}

	/**
	 * isHtmlMail makes images refer to content ids instead of files.
	 */
	public ExportPageToHtml(Communicator communicator, String path,
			String summaryFile, boolean ah, boolean multi, boolean isHtmlMail) {
		super(communicator, path, summaryFile, ah, multi);

		this.isHtmlMail = isHtmlMail;
	}

	/**
	 * uri, when not empty, is placed before image file names.
	 */
	public ExportPageToHtml(Communicator communicator, String path,
			String summaryFile, boolean ah, boolean multi, String uri) {

		super(communicator, path, summaryFile, ah, multi);

		this.uri = uri;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	/**
	 * Uses the current container offset.
	 */
	void fillBackground(JRVisiableResult obj, int indentMargin, int secHeight,
			String ID, int pn) {
		fillBackground(obj, indentMargin, secHeight, ID, pn,
				(Offset) offsets.peek());
	}

	/**
	 * Draws only the background box of obj; nothing is written when the template has no Background
	 * property or the object's color is null.
	 */
	void fillBackground(JRVisiableResult obj, int indentMargin, int secHeight,
			String ID, int pn, Offset offset) {
		Hashtable templatePro = obj.getTemplate().getProperties();
		Propertiable p = (Propertiable) templatePro.get("Background");
		Color color = p != null ? (Color) obj.getPropertyByName("Background").getObject()
				: null;
		if (color == null) {
			return;
		}
		int width = obj.getWidth();
		int height = obj.getHeight();
		// From here p holds the Shadow property, which decides whether the size goes into the
		// shared rule or inline.
		p = (Propertiable) templatePro.get("Shadow");
		boolean shadow = p != null ? ((Boolean) obj.getPropertyByName("Shadow")
				.getObject()).booleanValue() : false;
		if (shadow) {
			width -= PainterConstants.DEFAULT_SHADOW_WIDTH; // substract the size of the shadow

			height -= PainterConstants.DEFAULT_SHADOW_WIDTH; // substract the size of the shadow
		}
		Vector pr = (Vector) stylepool.get(ID);
		if (pr == null) {
			pr = new Vector();
			StringBuffer buffer = new StringBuffer(128);
			buffer.append('\n').append('#').append(ID).append('{');
			buffer.append("\n\tposition:absolute;");
			if (p == null || !p.isChangeByOther()) {
				buffer.append("\n\twidth:").append(Unit.convertUnitToPixel(width))
						.append("px;");
				buffer.append("\n\theight:").append(
						Unit.convertUnitToPixel(height)).append("px;");
				buffer
						.append(
								"\n\tmargin:0px 0px 0px 0px;\n\tpadding:0px 0px 0px 0px;")
						.append("\n\tfont-size:0px;");
			}
			putBackground(buffer, pr, templatePro);
			buffer.append("\n}");
			csswriter.print(buffer.toString());
			stylepool.put(ID, pr);
		}
		StringBuffer buffer = new StringBuffer(128);
		StringBuffer extra = new StringBuffer();
		if (p != null && p.isChangeByOther()) {
			extra.append("\n\twidth:").append(Unit.convertUnitToPixel(width))
					.append("px;");
			extra.append("\n\theight:").append(
					Unit.convertUnitToPixel(height)).append("px;");
			extra.append("\n\tmargin:0px 0px 0px 0px;\n\t").append(
					"padding:0px 0px 0px 0 ").append("px;").append(
					"\n\tfont-size:0px;");
		}
		// pn is passed as startDiv's secHeight, so -1 places the box at offset.dy alone.
		startDiv(buffer, ID, extra.toString(), indentMargin, obj, offset, pr, pn);
		endDiv(buffer, indentMargin);
		pagewriter.print(buffer.toString());
	}

	/**
	 * Copies chart.jar from Env.libPath into the output directory and records the copy; when the
	 * source does not exist but a copy is already there, only the record is made.
	 */
	void moveJar() throws IOException {
		String chartPth = new StringBuffer().append(Env.libPath).append(
				"chart.jar").toString();
		File entry = new File(chartPth);
		File dest = new File(path, "chart.jar");
		if (!entry.exists() && dest.exists()) {
			drilldownfiles
					.push(new StringBuffer().append(path).append(
							File.separatorChar).append("chart.jar").toString());
			return;
		}
		// Both streams are closed on every path; if the output cannot be opened, the input is
		// closed before the exception is rethrown.
		FileInputStream is = new FileInputStream(entry);
		FileOutputStream os;
		try {
			os = new FileOutputStream(dest);
		} catch (IOException ex) {
			is.close();
			throw ex;
		}
		try {
			byte[] buffer = new byte[4096];
			int nread;
			while ((nread = is.read(buffer)) != -1) {
				os.write(buffer, 0, nread);
			}
			is.close();
			os.close();
		} catch (IOException ex) {
			is.close();
			os.close();
			throw ex;
		}
		drilldownfiles.push(new StringBuffer().append(path).append(
				File.separatorChar).append("chart.jar").toString());
	}

	/**
	 * Returns an order of indexes into arr rather than moving its elements; 0 keeps the original
	 * order, 1 sorts ascending and 2 descending, and null input returns null. For example values
	 * 3, 1, 2 sorted ascending give 1, 2, 0.
	 */
	private int[] sort(Object[] arr, int property) {
		int[] index = null;
		if (arr == null) {
			return index;
		}
		Object temp;
		boolean sorted = true;
		int len = arr.length;
		index = new int[len];
		for (int i = 0; i < len; i++) {
			index[i] = i;
		}
		if (property == 0) {
			return index;
		}
		int val;
		// bubble sort: 1 ascending, 2 descending
		while (sorted) {
			sorted = false;
			for (int i = 0; i < len - 1; i++) {
				val = ((DbValue) arr[index[i]])
						.compareTo(((DbValue) arr[index[i + 1]]));
				// Swaps only when compareTo returns exactly 1 or -1, so equal values keep their
				// order.
				if (property == 1 && val == 1 || property == 2 && val == -1) {
					temp = index[i];
					index[i] = index[i + 1];
					index[i + 1] = ((Integer) temp).intValue();
					sorted = true;
				}
			}
		}
		return index;
	}

	/**
	 * Writes the chart data as one '^'-separated param: chart type, labels and values, group
	 * counts, hint format and color lists, then a HyperLink param and, for drilldown, a prefix and
	 * a map param.
	 */
	void exportDataSets(StringBuffer b, DSChartPlatform plat, int level) {
		Vector groups;
		Vector series, groupColors;

		indent(b, level);
		b.append("<param name=\"DataSets\" value=\"").append(
				plat.getPropertyByName("Type").getObject().toString()).append(
				'^');
		String[] zSeries = null, xData = null;
		int[] mapx = null, mapz = null;
		Float[][] yData = null;
		// Old-format data: xAmount is the size of the first group-value vector, and labels and
		// colors are read from positions 1 to xAmount of the first name and color vectors,
		// skipping element 0.
		if (plat.isOldVersion()) {
			groups = plat.getGroupValues();
			series = plat.getGroupNames();
			groupColors = plat.getGroupColors();
			Vector innerName = (Vector) series.firstElement();
			Vector outerColor = (Vector) groupColors.firstElement();
			int xAmount = ((Vector) groups.firstElement()).size();
			int zAmount = groups.size();
			String secondGroup = (String) plat.getPropertyByName("SecondGroup")
					.getObject();
			// Without a second group the z count written is 0, but one row of values is still
			// written.
			if (secondGroup == null || secondGroup.length() == 0) {
				zAmount = 0;
			}
			b.append(xAmount).append('^').append(zAmount).append('^');
			for (int i = 1; i <= xAmount; i++) {
				b.append(updateStrPara((String) innerName.elementAt(i)))
						.append('^');
			}
			for (int i = 1; i <= xAmount; i++) {
				b.append(outerColor.elementAt(i).toString())
						.append('^');
			}
			for (int i = 0; i < zAmount; i++) {
				b
						.append(
								updateStrPara((String) ((Vector) series
										.elementAt(i)).firstElement())).append(
								'^');
			}
			for (int i = 0; i < zAmount; i++) {
				b.append(
						((Vector) groupColors.elementAt(i)).firstElement()
								.toString()).append('^');
			}
			if (zAmount == 0)
				zAmount = 1;
			for (int i = 0; i < zAmount; i++) {
				for (int j = 0; j < xAmount; j++) {
					b.append(((Vector) groups.elementAt(i)).elementAt(j)
							.toString()).append('^');
				}
			}
		} else {
			int sortX = 0;
			int sortZ = 0;
			try {
				sortX = ((Integer) plat
						.getPropertyByName("SortX")
						.getObject()).intValue();
				sortZ = ((Integer) plat
						.getPropertyByName("SortZ")
						.getObject()).intValue();
			} catch (Exception e) {
			}
			DSChartDataset dataSet = plat.getChartDataset();

			// New-format data: X and, for 3D charts, Z labels are taken in sorted order, turned
			// into bytes as ISO8859-1, decoded with the communicator's encoding and trimmed. The
			// maps written are the identity because the labels are already reordered.
			Object[] vox = dataSet.getX();
			int[] orderX = sort(vox, sortZ);

			Object[] voz = dataSet.is3D() ? dataSet.getZ() : null;
			int[] orderZ = sort(voz, sortX);

			xData = new String[vox.length];
			mapx = new int[vox.length];
			for (int i = 0; i < vox.length; i++) {
				String v1 = vox[orderX[i]].toString();
				byte[] chars = new byte[512];
				try {
					chars = v1.getBytes("ISO8859-1");
					xData[i] = new String(chars, commu.getEncoding()).trim();
				} catch (UnsupportedEncodingException e) {
					xData[i] = v1.trim();
				}
				mapx[i] = i;
			}
			if (dataSet.is3D()) {
				zSeries = new String[voz.length];
				mapz = new int[voz.length];
				for (int i = 0; i < voz.length; i++) {
					String v1 = voz[orderZ[i]].toString();
					byte[] chars = new byte[512];
					try {
						chars = v1.getBytes("ISO8859-1");
						zSeries[i] = new String(chars, commu.getEncoding())
								.trim();
					} catch (UnsupportedEncodingException e) {
						zSeries[i] = v1.trim();
					}
					mapz[i] = i;
				}

				// yData is indexed by X position, then Z position, with NaN stored as null.
				yData = new Float[xData.length][];
				for (int i = 0; i < xData.length; i++) {
					Object[] vy = dataSet.getY(orderX[i]);
					yData[i] = new Float[zSeries.length];
					for (int j = 0; j < vy.length; j++) {
						yData[i][j] = vy[orderZ[j]] == null ? null
								: new Float(((DbNumber) vy[orderZ[j]])
										.floatValue());
						if (yData[i][j] != null && yData[i][j].isNaN()) {
							yData[i][j] = null;
						}
					}
				}
				// After filling, the X and Z labels and maps swap places, so the first label list
				// written holds the Z series and the second the X labels.
				String[] temp = zSeries;
				zSeries = xData;
				xData = temp;
				int[] temp1 = mapz;
				mapz = mapx;
				mapx = temp1;
			} else {
				yData = new Float[1][xData.length];
				Object[] vy = dataSet.getY(0);
				for (int i = 0; i < vy.length; i++) {
					yData[0][i] = vy[orderX[i]] == null ? null : new Float(
							((DbNumber) vy[orderX[i]]).floatValue());
					if (yData[0][i] != null && yData[0][i].isNaN()) {
						yData[0][i] = null;
					}
				}
			}
			b.append(xData.length).append('^').append(
					zSeries == null ? 0 : zSeries.length).append('^');
			for (int i = 0; i < xData.length; i++) {
				b.append(updateStrPara(xData[i])).append('^');
			}
			for (int i = 0; i < mapx.length; i++) {
				b.append(mapx[i]).append('^');
			}
			if (zSeries != null && mapz != null) {
				for (int i = 0; i < zSeries.length; i++) {
					b.append(updateStrPara(zSeries[i])).append('^');
				}
				for (int i = 0; i < mapz.length; i++) {
					b.append(mapz[i]).append('^');
				}
			}
			// Values are written row by row; null values are written as "NaN".
			for (int i = 0; i < yData.length; i++) {
				for (int j = 0; j < yData[i].length; j++) {
					Float fv = yData[i][j];
					b.append(fv == null ? "NaN" : fv.toString())
							.append('^');
				}
			}
		}
		b.append(
				plat.getPropertyByName("NumberofGroups(1st Data Set)").getObject()
						.toString()).append('^');
		b.append(
				plat.getPropertyByName("NumberofGroups(2nd Data Set)").getObject()
						.toString()).append('^');
		b
				.append(
						updateStrPara((String) plat.getPropertyByName(
								"HintFormat").getObject())).append('^');
		Vector v1 = null;
		Vector v2 = null;
		int inner[] = null, outer[] = null;
		try {
			v1 = (Vector) plat.getPropertyByName("InnerGroupColorList")
					.getObject();
			inner = MiscTools.toIntArray(v1);
		} catch (Exception e) {
		}
		try {
			v2 = (Vector) plat.getPropertyByName("OuterGroupColorList")
					.getObject();
			outer = MiscTools.toIntArray(v2);
		} catch (Exception e) {
		}
		// Empty or unreadable color lists count as absent and are written with a count of 0.
		inner = (inner == null || inner.length == 0) ? null : inner;
		outer = (outer == null || outer.length == 0) ? null : outer;
		b.append(inner == null ? "0" : Integer.toString(inner.length)).append(
				'^').append(outer == null ? "0" : Integer.toString(outer.length))
				.append('^');
		if (inner != null)
			for (int i = 0; i < inner.length; i++) { // inner color
				b.append(Integer.toString(inner[i])).append('^');
			}
		if (outer != null)
			for (int i = 0; i < outer.length; i++) { // outer color
				b.append(Integer.toString(outer[i])).append('^');
			}
		b.append("\">");
		// create the chart drilldown link
		try {
			indent(b, level);
			b.append("<param name=\"HyperLink\" value=\"").append(
					plat.getPropertyByName("HyperLink").getObject().toString())
					.append("\">");
			if (incdrilldownfile && drilldownIndex != null) {
				String groupName = getChartDrilldownPrefix(plat);
				indent(b, level);
				b.append("<param name=\"DrilldownPrefix\" value=\"");
				b.append(attributeValue(groupName));
				b.append("\">");
				// Each drilldown key is groupName, an underscore, then the two label lists joined
				// by an underscore (or one label for 2D); keys found in drilldownIndex are written
				// as key^url plus index^.
				if (xData != null && drilldownIndex.size() > 0) {
					indent(b, level);
					b.append("<param name=\"DrillDownMap\" value=\"");
					String ky2 = null;
					Integer index = null;
					for (int i = 0; i < xData.length; i++) {
						if (zSeries != null) {
							for (int j = 0; j < zSeries.length; j++) {

								ky2 = new StringBuffer().append(
										updateStrPara(zSeries[j])).append("_")
										.append(updateStrPara(xData[i]))
										.toString();
								index = (Integer) drilldownIndex
										.get(new StringBuffer().append(groupName)
												.append("_").append(ky2)
												.toString());
								if (index != null) {
									indent(b, level + 2);
									b.append(ky2).append('^').append(url)
											.append(index.toString()).append('^');
								}
							}
						} else {
							ky2 = updateStrPara(xData[i]);
							index = (Integer) drilldownIndex
									.get(new StringBuffer().append(groupName)
											.append("_").append(ky2)
											.toString());
							if (index != null) {
								indent(b, level + 2);
								b.append(ky2).append('^').append(url).append(
										index.toString()).append('^');
							}
						}
					}
					b.append("\">");
				}
			}
		} catch (Exception e) {
			// Failures while writing the links are printed and the params written so far are kept.
			e.printStackTrace();
		}
	}

	public void setBackname(String name) {
		backname = name;
	}

	/**
	 * Switches the communicator to Unit's resolution for the export and restores it on success and
	 * on failure.
	 */
	public Stack publish() throws IOException {
		String fn;
		int rs = commu.getResolution();
		commu.setResolution(Unit.getResolution());
		chartID = 0;

		try {

			chartjar = false;
			subtemp = new Vector();

			anchors = new Stack();
			drilldownfiles = new Stack();
			offsets = new Stack();
			secoffsets = new Stack();
			stylepool = new Hashtable();
			imagepool = new Hashtable();
			subrptcount = new IntStack();
			pageNumbers = commu.getPhysicalTotalPageNum();
			dataStream = (DataStream) commu.getDataStream(0);
			Rectangle rtPrintArea = dataStream.getPrintableArea();
			Rectangle size;
			// The page size is the page area, taller by INDEXHEIGHT when an index label is shown;
			// with noMargin the printable area, moved to x 0 and starting at INDEXHEIGHT or 0, is
			// used instead.
			if (!noMargin) {
				size = dataStream.getPageArea();
				// if set link to another report, or to another page, or multi
				// page, an additional
				// height is set for the index label in the top
				if (multifile || hyperlink || pageno) {
					size.height += INDEXHEIGHT;
					rtPrintArea.y += INDEXHEIGHT;
				}
			} else {
				if (multifile || hyperlink || pageno) {
					rtPrintArea.y = INDEXHEIGHT;
					rtPrintArea.height += INDEXHEIGHT;
				} else {
					rtPrintArea.y = 0;
				}
				rtPrintArea.x = 0;
				size = rtPrintArea;
			}
			filename = escapeFileName(filename);
			// CSS rules go to filename.css and page markup to filename.tmp while the page is
			// walked.
			csswriter = new PrintWriter(new OutputStreamWriter(
					new FileOutputStream(new File(path, new StringBuffer()
							.append(filename).append(".css").toString())),
					commu.getEncoding()));
			createIndexID(size);
			// As in ExportToHtml, page-level boxes and lines take the print area's offset from
			// offsets.elementAt(1).
			offsets.push(new Offset(0, 0));
			offsets.push(new Offset(rtPrintArea.x, rtPrintArea.y));
			secoffsets.push(new Offset(rtPrintArea.x, rtPrintArea.y));
			pagewriter = new PrintWriter(new OutputStreamWriter(
					new FileOutputStream(new File(path, new StringBuffer()
							.append(filename).append(".tmp").toString())),
					commu.getEncoding()));
			// The markup file begins by closing the style and head elements, so it must be
			// appended after the head and the CSS text.
			pagewriter.print("\n\t</style>\n</head>\n"
					+ "<body topmargin=0 leftmargin=0 marginwidth=0 marginheight=0");
			Color color = commu.getHeaderInfo(0).background;
			if (color != null) {
				pagewriter.print(new StringBuffer().append(" bgcolor=#")
						.append(getColor(color)).toString());
			}
			pagewriter.print('>');
			ce = new CommEnumeration(commu);
			fn = filename;
			anchors.push(fn);
			DSPage f = dspage;
			if (hyperlink) {
				writePageIndex(filename, true);
			}
			// A working entry built from the print area's dx with no vertical shift is pushed for
			// writePage and popped after it; sections take their vertical position from
			// secoffsets.
			offsets.push(new Offset(new Offset(((Offset) offsets.peek()).dx,
					0), 0, 0));
			writePage(f);
			offsets.pop();
			// The top entry is replaced by one moved down by the page height before writeTail,
			// then removed.
			offsets.push(new Offset((Offset) offsets.pop(), 0, size.height));
			writeTail();
			pagewriter.close();

			offsets.pop();

			csswriter.close();

			// The final file is the head from writeDrilldownHead, then the CSS and the markup
			// copied by readwrite; the flush keeps the head ahead of the copied bytes.
			FileOutputStream os = new FileOutputStream(new File(path,
					new StringBuffer().append(filename).append(exp).toString()));
			pagewriter = new PrintWriter(new OutputStreamWriter(os, commu
					.getEncoding()));
			title = getTitle(filename);
			writeDrilldownHead(title);
			pagewriter.flush();
			readwrite(new StringBuffer().append(filename).append(".css")
					.toString(), os);
			readwrite(new StringBuffer().append(filename).append(".tmp")
					.toString(), os);
			pagewriter.close();
		} catch (IOException | RuntimeException ex1) {
			commu.setResolution(rs);
			if (pagewriter != null)
				pagewriter.close();
			if (csswriter != null)
				csswriter.close();
			throw ex1;
		}
		// The final page path is pushed last, after every image and jar written during the export.
		drilldownfiles.push(new StringBuffer().append(path).append(
				File.separatorChar).append(filename).append(exp).toString());
		commu.setResolution(rs);
		return drilldownfiles;
	}

	/** Writes a subreport */
	void writeSubReport(DSSubReport af, int indentMargin, int secHeight)
			throws IOException {
		// An invisible subreport writes nothing.
		Propertiable invisible = af.getPropertyByName("Invisible");
		boolean invi = invisible == null ? false : ((Boolean) invisible
				.getObject()).booleanValue();
		if (invi) {
			return;
		}
		// The subreport's position becomes the origin for its sections.
		offsets.push(new Offset((Offset) offsets.peek(),
				af.getX(), getY(af, secHeight)));
		int startYPos0 = af.getStartYPos();
		if (subrptsecs == null) {
			subrptsecs = new Stack();
		}
		Vector vct = new Vector();
		// This list of the subreport's sections is what getShapeBound indexes when resolving shape
		// attachments, so invisible sections are kept in it too to keep the indexes aligned.
		subrptsecs.push(vct);
		int objtype;
		JRObjectResult obj;

		Vector behind = new Vector();
		Vector bbs = new Vector();
		Vector objs = af.getChildren();
		for (int c = objs.size(); --c >= 0;) {
			obj = (JRObjectResult) objs.elementAt(c);
			objtype = obj.getObjectType();
			while (objtype == 8192) {
				obj = ((DSReference) obj).getRefData();
				objtype = obj.getObjectType();
			}
			Propertiable invisiObj = obj.getPropertyByName("Invisible");
			invi = invisiObj == null ? false : ((Boolean) invisiObj
					.getObject()).booleanValue();
			if (invi) {
				if ((objtype & 0x200) == 0x200) {
					vct.insertElementAt(obj, 0);
				}
				continue;
			}
			if ((objtype & 0x200) == 0x200) {
				fillBackground((DSSection) obj, indentMargin,
						512, new StringBuffer().append(
								"section").append(
								((DSSection) obj).getWidth()).append('x')
								.append(((DSSection) obj).getHeight())
								.append(obj.getTemplateIndex()).append(
										subtempIndex()).toString(), startYPos0);
				// Visiting children from last to first and inserting at the front keeps the
				// sections in child order.
				vct.insertElementAt(obj, 0);
			} else if (objtype == 23) {
				behind.addElement(obj);
			}
		}
		// Box backgrounds first, then sections, then shapes, the same layering as writePage.
		int count1 = behind.size();
		for (int i = 0; i < count1; i++) {
			writeBoxBackground((DSShape) behind.elementAt(i),
					indentMargin, 23);
		}
		int count = objs.size();
		for (int i3 = count; --i3 >= 0;) {
			obj = (JRObjectResult) objs.elementAt(i3);
			objtype = obj.getObjectType();
			while (objtype == 8192) {
				obj = ((DSReference) obj).getRefData();
				objtype = obj.getObjectType();
			}

			Propertiable invisiObj = obj.getPropertyByName("Invisible");
			invi = invisiObj == null ? false : ((Boolean) invisiObj
					.getObject()).booleanValue();
			if (invi) {
				continue;
			}
			if ((objtype & 0x200) == 0x200) {
				writeSection((DSSection) obj, indentMargin, startYPos0);
			} else if ((objtype & 0x10) == 0x10) {
				bbs.addElement(obj);
			}
		}
		count = bbs.size();
		for (int i4 = 0; i4 < count; i4++) {
			writeShape((DSShape) bbs.elementAt(i4), indentMargin);
		}
		// The list is emptied and popped together with the offset, so shapes outside look up page
		// objects again.
		vct.removeAllElements();
		subrptsecs.pop();
		offsets.pop();
	}

	/**
	 * Writes the template style into the rule when it cannot vary per object; otherwise queues the
	 * name for style.
	 */
	void putBorderStyle(StringBuffer style, Vector pro, Hashtable template,
			String name) {
		Propertiable p = (Propertiable) template.get(name);
		if (!p.isChangeByOther()) {
			style.append("\n\tborder-style:").append(
					borderStyle[((Number) p.getObject()).intValue()]).append(
					';');
		} else {
			pro.addElement(name);
		}
	}

	/**
	 * Returns "sr" plus the current subreport template index, or an empty string outside
	 * subreports; it is appended to CSS ids and image names.
	 */
	String subtempIndex() {
		if (!subrptcount.empty()) {
			return new StringBuffer().append("sr").append(
					subrptcount.peek()).toString();
		} else {
			return "";
		}
	}

	/**
	 * Writes per-side style names in CSS order top, right, bottom, left (indices 0, 3, 2, 1), only
	 * when at least one side is set.
	 */
	void putBorderStyle(StringBuffer style, String prefix, int[] borderStyle) {
		if ((borderStyle[0] != 0 || borderStyle[2] != 0
				|| borderStyle[1] != 0 || borderStyle[3] != 0)) {
			style.append(prefix).append("border-style:").append(
					ExportToHtml0.borderStyle[borderStyle[0]]).append(' ').append(
					ExportToHtml0.borderStyle[borderStyle[3]]).append(' ').append(
					ExportToHtml0.borderStyle[borderStyle[2]]).append(' ').append(
					ExportToHtml0.borderStyle[borderStyle[1]]).append(';');
		}
	}

	public void setURL(String url) {
		this.url = url;
	}

	/** writes a TextObj */
	void writeTextObject(DSTextObj af, int indentMargin, int secHeight)
			throws IOException {
		// The background is written first, then the child fields and pictures positioned from the
		// text object, and the text object's own border div last so it lies above them.
		int width = af.getWidth(), height = af.getHeight();
		String textobjID = new StringBuffer().append("textobj").append(width)
				.append('x').append(height).append(af.getTemplateIndex()).append(
						subtempIndex()).toString();
		fillBackground(af, indentMargin, 36, new StringBuffer()
				.append(textobjID).append("bg").toString(), secHeight);
		indentMargin++;
		int dx, dy, startYPos0;
		JRObjectResult obj;
		int objtype;
		dx = af.getX();
		dy = getY(af, secHeight);
		offsets.push(new Offset((Offset) offsets.peek(), dx, dy));
		startYPos0 = af.getStartYPos();
		Vector objs = af.getChildren();
		for (int c = 0; c < objs.size(); c++) {
			obj = (JRObjectResult) objs.elementAt(c);
			objtype = obj.getObjectType();
			Propertiable invisiObj = obj.getPropertyByName("Invisible");
			boolean invi = invisiObj == null ? false : ((Boolean) invisiObj
					.getObject()).booleanValue();
			if (invi) {
				continue;
			}

			else if ((objtype & 0x80) == 0x80) {
				if (objtype == 128) {
					writePicture((DSPicture) obj, indentMargin, startYPos0);
				} else if (objtype == 129) {
					writeMediaField((DSPicture) obj, indentMargin,
							startYPos0);
				}
			} else if ((objtype & 0x100) == 0x100) {
				writeField((DSField) obj, indentMargin, startYPos0);
			}
		}
		indentMargin--;
		offsets.pop();
		// After the pop, dx and dy become page coordinates by adding the container offset.
		Offset offset = (Offset) offsets.peek();
		dx += offset.dx;
		dy += offset.dy;
		Hashtable templatePro = af.getTemplate().getProperties();
		Propertiable[] borderColor = new Propertiable[BORDERLINECOUNT];
		int[] borderWidth = new int[BORDERLINECOUNT];
		for (int i = 0; i < BORDERLINECOUNT; i++) {
			borderColor[i] = (Propertiable) templatePro
					.get(BORDERLINENAME[i]);
			borderWidth[i] = ((Number) af
					.getPropertyByName(BORDERLINENAME[i]).getObject())
					.intValue();
		}
		Propertiable borderThickness = (Propertiable) templatePro
				.get("BorderWidth");
		int bwidth = ((Number) af.getPropertyByName("BorderWidth").getObject()).intValue();
		Propertiable bshadow = (Propertiable) templatePro.get("Shadow");
		boolean shadow = ((Boolean) af.getPropertyByName("Shadow").getObject()).booleanValue();
		if (shadow) {
			width -= PainterConstants.DEFAULT_SHADOW_WIDTH; // substract the size of
													// the shadow
			height -= PainterConstants.DEFAULT_SHADOW_WIDTH; // substract the size of
													// the shadow
		}
		// write the style and the div attribute of this object
		Vector pr = (Vector) stylepool.get(textobjID);
		if (pr == null) {
			pr = new Vector();
			StringBuffer buffer = new StringBuffer(256);
			buffer.append('\n').append('#').append(textobjID).append('{');
			buffer.append("\n\tposition:absolute;");
			if (!bshadow.isChangeByOther()) {
				buffer.append("\n\twidth:").append(Unit.convertUnitToPixel(width))
						.append("px;");
				buffer.append("\n\theight:").append(Unit.convertUnitToPixel(height))
						.append("px;");
				buffer.append(
						"\n\tmargin:0px 0px 0px 0px;\n\tpadding:0px 0px 0px 0px;");
			}

			if (!borderColor[0].isChangeByOther()
					&& !borderColor[2].isChangeByOther()
					&& !borderColor[1].isChangeByOther()
					&& !borderColor[3].isChangeByOther()) {
				if (!borderThickness.isChangeByOther()) {
					putBorderWidth(buffer, "\n\t", borderWidth, bwidth);
				}
				putBorderStyle(buffer, "\n\t", borderWidth);
			}
			putBorderColor(buffer, pr, templatePro, "BorderColor");
			buffer.append("\n}");
			csswriter.print(buffer.toString());
			stylepool.put(textobjID, pr);
		}
		StringBuffer buffer = new StringBuffer(512);
		indent(buffer, indentMargin);
		buffer.append("<div id=").append(textobjID).append(" style=\"left:")
				.append(Unit.convertUnitToPixel(dx)).append("px; top:").append(
						Unit.convertUnitToPixel(dy)).append("px;");
		if (bshadow.isChangeByOther()) {
			buffer.append(" width:").append(Unit.convertUnitToPixel(width))
					.append("px; height:").append(Unit.convertUnitToPixel(height)).append(
							"px;");
		}

		if (borderColor[0].isChangeByOther()
				|| borderColor[2].isChangeByOther()
				|| borderColor[1].isChangeByOther()
				|| borderColor[3].isChangeByOther()) {
			putBorderWidth(buffer, " ", borderWidth, bwidth);
			putBorderStyle(buffer, " ", borderWidth);
		} else {
			if (borderThickness.isChangeByOther()) {
				putBorderWidth(buffer, " ", borderWidth, bwidth);
			}
		}
		style(buffer, af, pr);

		buffer.append("\">");
		endDiv(buffer, indentMargin);
		pagewriter.print(buffer.toString());
		if (shadow) {
			// Width and height get the shadow width back because writeShadow expects full bounds
			// and subtracts it itself.
			writeShadow(af, templatePro, indentMargin, dx, dy, width
					+ PainterConstants.DEFAULT_SHADOW_WIDTH, height
					+ PainterConstants.DEFAULT_SHADOW_WIDTH, bshadow);
		}
	}

	public void run() {
	}

	/**
	 * Nothing is written when ShowLegend is false.
	 */
	void exportLegend(StringBuffer b, int level, PropertySetable legend) {
		if (!((Boolean) legend.getPropertyByName("ShowLegend").getObject())
				.booleanValue()) {
			return;
		}
		indent(b, level);
		b.append("<param name=\"Legend\" value=\"");
		exportColor(b, (Color) legend.getPropertyByName("Background").getObject()); // background
		exportColor(b, (Color) legend.getPropertyByName("Foreground").getObject()); // forground
		exportFont(b, legend); // font
		exportBorder(b, legend); // border
		b.append(legend.getPropertyByName("HideInnerGroup").getObject().toString())
				.append('^');
		b.append(legend.getPropertyByName("HideOuterGroup").getObject().toString())
				.append('^');
		b.append(
				((Number) legend.getPropertyByName("Spacing").getObject()).intValue())
				.append("\">");
	}

	/**
	 * Draws a box for every grid cell that has a fill color, or for every cell when the crosstab
	 * has borders, then writes each child as a field with the crosstab offset.
	 */
	void writeCrosstab(DSCrossTab af, int indentMargin, int secHeight) {
		CTGridInfo cf;
		Vector objs;
		JRObjectResult of;

		String crosstabID = new StringBuffer().append("crosstab").append(
				af.getWidth()).append('x').append(af.getHeight()).append(
				af.getTemplateIndex()).append(subtempIndex()).toString();
		fillBackground(af, indentMargin, 34,
				new StringBuffer().append(crosstabID).append("bg").toString(),
				secHeight);
		indentMargin++;
		// all the fields apply a same offset
		Offset offset = new Offset((Offset) offsets.peek(),
				af.getX(), getY(af, secHeight));
		offsets.push(offset);

		boolean hasBorder = ((Boolean) af.getPropertyByName("Hasborder").getObject())
				.booleanValue();
		String borderColor = getColor((Color) af.getPropertyByName("BorderColor")
				.getObject());
		int startYPos0 = af.getStartYPos();
		GridBoxes hbox = new GridBoxes();
		Vector ccf = af.getGridInfos();
		for (int c = 0; c < ccf.size(); c++) {
			cf = (CTGridInfo) ccf.elementAt(c);
			// Cell rectangles are in report units measured from the crosstab's start position;
			// they are shifted by the offset and converted to pixels here.
			if (hasBorder || cf.fillColor != null) {
				hbox.add(new GridBox(Unit.convertUnitToPixel(cf.bgRect.x
						+ offset.dx), Unit.convertUnitToPixel(cf.bgRect.y -
						startYPos0 + offset.dy),
						Unit.convertUnitToPixel( cf.bgRect.width),
						Unit.convertUnitToPixel(cf.bgRect.height), cf.fillColor));
			}
		}
		Enumeration enu = hbox.hboxes.elements();
		GridBox fgbox;
		Vector w;
		int v;
		String gridID;
		while (enu.hasMoreElements()) {
			w = (Vector) enu.nextElement();
			v = w.size();
			while (--v >= 0) {
				fgbox = (GridBox) w.elementAt(v);
				// Cells share a rule when size, fill color and border flag match; a cell without
				// fill uses "null" in its id.
				gridID = new StringBuffer().append("grid").append(fgbox.width).append('x').append(
						fgbox.height).append('c').append(
						fgbox.bgcolor == null ? "null" : getColor(fgbox.bgcolor)).append(hasBorder).toString();
				Vector pr = (Vector) stylepool.get(gridID);
				if (pr == null) {
					pr = new Vector();
					StringBuffer buffer = new StringBuffer(128);
					buffer.append('\n').append('#').append(gridID).append('{');
					buffer.append("\n\tposition:absolute;");
					buffer.append("\n\twidth:").append(fgbox.width + 1).append("px;");
					buffer.append("\n\theight:").append(fgbox.height + 1).append("px;");
					buffer.append("\n\tmargin:0px 0px 0px 0px;\n\tpadding:0px 0px 0px 0px;");
					if (fgbox.bgcolor != null) {
						putColorStyle(buffer, "\n\t", "background-color", fgbox.bgcolor);
					}
					if (hasBorder) {
						buffer.append("\n\tborder-color:#").append(borderColor);
						buffer.append(";");
						buffer.append("\n\tborder-style:solid;");
						buffer.append("\n\tborder-width:1px;");
					}
					buffer.append("\n}");
					csswriter.print(buffer.toString());
					stylepool.put(gridID, pr);
				}

				StringBuffer fgBuffer = new StringBuffer(128);
				indent(fgBuffer, indentMargin);
				fgBuffer.append("<div id=").append(gridID).append(" style=\"left:").append(
						fgbox.x).append("px; top:").append(fgbox.y).append("px;");
				fgBuffer.append("\">");
				endDiv(fgBuffer, indentMargin);
				pagewriter.print(fgBuffer.toString());
			}
		}
		objs = af.getChildren();
		for (int c = 0; c < objs.size(); c++) {
			// Every child is treated as a field.
			of = (DSField) objs.elementAt(c);
			writeField((DSField) of, indentMargin, startYPos0);
		}
		offsets.pop();
	}

	/** Writes a Chart Platform, this includes a paper and some labels */
	void writeChart(DSChartPlatform plat, int indentMargin, int secHeight,
			Hashtable drilldownIndex) throws IOException {
		// Applet output writes an object element with the chart data and settings as params;
		// otherwise the chart is painted to an image with a clickable map.
		Offset offset = (Offset) offsets.peek();
		short index = plat.getTemplateIndex();
		int width = plat.getWidth();
		int height = plat.getHeight();
		// The counter suffix distinguishes charts whose size and template match, so each of them
		// gets its own rule and image file.
		String chartID = new StringBuffer().append("chart").append(width).append('x').append(
				height).append(index).append(subtempIndex()).append(
				new Integer(this.chartID++).toString()).toString();
		Vector pr = (Vector) stylepool.get(chartID);
		if (pr == null) {
			pr = new Vector();
			StringBuffer buffer = new StringBuffer(512);
			buffer.append('\n').append('#').append(chartID).append('{');
			putSizeStyle(buffer, plat);
			buffer.append("\n}");
			csswriter.print(buffer.toString());
			stylepool.put(chartID, pr);
		}
		StringBuffer buffer = new StringBuffer(512);
		startDiv(buffer, chartID, indentMargin, plat, offset, pr, secHeight);
		if (applet) {
			indent(buffer, indentMargin + 1);
			buffer.append(
					"<OBJECT classid=\"clsid:8AD9C840-044E-11D1-B3E9-00805F499D93\" WIDTH=\"")
					.append(Unit.convertUnitToPixel(width)).append(
							"\" HEIGHT=\"").append(Unit.convertUnitToPixel(height)).append(
							"\" codebase=")
					.append(
							"\"http://java.sun.com/products/plugin/1.3/jinstall-13-win32.cab#Version=1,3,0,0\"")
					.append('>');
			indent(buffer, indentMargin + 2);
			buffer
					.append(
							"<PARAM NAME=\"CODE\" VALUE=\"chartapplet.viewchart.appletChart\">");
			indent(buffer, indentMargin + 2);
			buffer.append("<PARAM NAME=\"ARCHIVE\" VALUE=\"chart.jar\" >");
			exportDataSets(buffer, plat, indentMargin + 2);
			exportPlatform(buffer, plat, indentMargin + 2);
			indent(buffer, indentMargin + 2);
			buffer
					.append("<PARAM NAME=\"type\" VALUE=\"application/x-java-applet;version=1.3\">");
			indent(buffer, indentMargin + 1);
			buffer.append("</OBJECT>");
			// the applet jar is copied only once
			if (!chartjar) {
				// chartjar is reset by publish, so chart.jar is copied at most once per export.
				chartjar = true;
				moveJar();
			}
		} else { // output as static pictures
			// The chart is built as a component from the platform's properties and children, laid
			// out, and painted into an image created by the shared frame after addNotify.
			Rectangle bounds = plat.getBounds();
			// initialize the platform
			JReportChartPlatform base = new JReportChartPlatform();
			base.setBounds(bounds);
			base.setProperty(plat);
			base.createChildren(plat);
			graphBorderLayout layout = (graphBorderLayout) base
					.getLayout();
			layout.layoutContainer(base);
			frame.addNotify();

			Image rotate = frame
					.createImage(bounds.width, bounds.height);

			Graphics g = rotate.getGraphics();
			try {
				base.paint(g);
			} finally {
				g.dispose();
			}

			// The image name starts with the current anchor and the chart id; the name from
			// getFullImageFilename serves as src, alt text and map name.
			ImageInfo imgInfo = new ImageInfo(new StringBuffer().append(
					(String) anchors.peek()).append('_').append(chartID)
					.toString(), true);
			// output gif or jpeg
			imgInfo.type = outputImage(imgInfo.getNextImageFilename(), rotate);
			String link = imgInfo.getFullImageFilename();
			indent(buffer, indentMargin + 1);
			if (!isHtmlMail) {
				buffer.append("<img width=")
						.append(Unit.convertUnitToPixel(width))
						.append(" height=").append(
								Unit.convertUnitToPixel(height)).append(" border=0")
						.append(" src=\"").append(link).append("\" alt=\"")
						.append(link).append("\"");
			} else {
				buffer.append("<img width=")
						.append(Unit.convertUnitToPixel(width))
						.append(" height=").append(
								Unit.convertUnitToPixel(height)).append(" border=0")
						.append(" src=\"cid:").append(link).append(
								".mail@vendor.example").append("\" alt=\"").append(link).append(
								"\"");
			}
			buffer.append(" usemap=\"#").append(link).append("\">");
			indent(buffer, indentMargin + 2);
			buffer.append("<MAP name=\"").append(link).append("\">");
			String[] areas = null;
			String prefix = getChartDrilldownPrefix(plat);
			Object hl = plat.getPropertyByName("HyperLink").getObject();
			String hyperLink = hl == null ? null : hl.toString();
			// With a HyperLink property the areas from toHtml are used as they are; otherwise,
			// with drilldown on, each area's href target between the two markers is looked up in
			// drilldownIndex.
			if (hyperLink != null && hyperLink.length() != 0) {
				areas = base.toHtml(prefix);
			} else if (incdrilldownfile && drilldownIndex != null) {
				StringBuffer sb = new StringBuffer();
				String flag1 = "<AREA href=\"";
				String flag2 = ".html\" alt=\"";
				Integer index0 = null;
				areas = base.toHtml(prefix);
				if (drilldownIndex.size() > 0) {
					for (int i = 0; i < areas.length; i++) {
						String obj = areas[i];
						int index1, index2, index3 = -1;
						// When found, the name and the five characters of ".html" are replaced by
						// url followed by the index, so a target "rpt_A.html" with index 7 becomes
						// url plus "7".
						if ((index1 = obj.indexOf(flag1)) != -1) {
							if ((index2 = obj.indexOf(flag2,
									index3 = index1 + flag1.length())) != -1) {
								index0 = (Integer) drilldownIndex.get(obj
										.substring(index3, index2));
								if (index0 != null) {
									// replace "<name>.html" with the url of the drilldown page
									sb.append(obj.substring(0, index3)).append(
											url).append(index0.toString())
											.append(
													obj
															.substring(index2 + 5));
									areas[i] = sb.toString();
									sb.setLength(0);
								}
							}
						}

					}
				}
			}
			// When neither case applies the map stays empty.
			for (int i = 0; areas != null && i < areas.length; i++) {
				indent(buffer, indentMargin + 3);
				buffer.append(areas[i]);
			}
			indent(buffer, indentMargin + 2);
			buffer.append("</MAP>");
		}
		endDiv(buffer, indentMargin);
		pagewriter.print(buffer.toString());
	}

	/** writes a picture */
	void writePicture(DSPicture af, int indentMargin, int secHeight)
			throws IOException {
		Offset offset = (Offset) offsets.peek();
		short index = af.getTemplateIndex();
		String pictureID = new StringBuffer().append("picture").append(af.getWidth()).append(
				'x').append(af.getHeight()).append(index).append(
				subtempIndex()).toString();
		Vector pr = (Vector) stylepool.get(pictureID);
		if (pr == null) {
			pr = new Vector();
			StringBuffer buffer = new StringBuffer(128);
			buffer.append('\n').append('#').append(pictureID).append('{');
			putSizeStyle(buffer, af);
			buffer.append("\n}");
			csswriter.print(buffer.toString());
			stylepool.put(pictureID, pr);
		}

		// The picture comes from the template unless its PictureName may differ per object, in
		// which case the object's own is used.
		Propertiable pimg = (Propertiable) af.getTemplate().getProperties().get(
				"PictureName");
		if (pimg.isChangeByOther()) {
			pimg = af.getPropertyByName("PictureName");
		}

		Image pic = null;
		pic = ((Image) pimg.getObject());
		// Without a picture nothing is written.
		if (pic != null) {
			// Images are keyed by maker.generate so the same picture is written once and later
			// objects reuse its file.
			Integer imgKey = maker.generate(pic);
			ImageInfo imgInfo = (ImageInfo) imagepool.get(imgKey);
			if (imgInfo == null) {
				imgInfo = new ImageInfo(new StringBuffer().append(
						(String) anchors.peek()).append("_picture_").append(
						index).append('_').toString(), pimg.isChangeByOther());
				imagepool.put(imgKey, imgInfo);
				imgInfo.type = outputImage(imgInfo.getNextImageFilename(),
						((Image) pimg.getObject()));
			}
			StringBuffer buffer = new StringBuffer(128);
			startDiv(buffer, pictureID, indentMargin, af, offset, pr,
					secHeight);
			indent(buffer, indentMargin + 1);
			buffer.append("<img width=").append(
					Unit.convertUnitToPixel(af.getWidth())).append(" height=")
					.append(Unit.convertUnitToPixel(af.getHeight())).append(
							" src=\"");
			// A non-empty uri is put before the file name; HTML mail uses a content id instead.
			if (!isHtmlMail) {
				if (uri != null) { // null means no such parameter
					if (uri.length() != 0) {
						buffer.append(uri).append('/');
					}
				}

				buffer.append(imgInfo.getFullImageFilename()).append("\"");

			} else {
				buffer.append("cid:").append(imgInfo.getFullImageFilename())
						.append(".mail@vendor.example")
						.append("\"");
			}
			String anchor = (String) af.getPropertyByName("Alt").getObject();
			if (anchor == null || anchor.length() == 0) {
				anchor = imgInfo.getFullImageFilename();
			}
			buffer.append(" alt=\"").append(anchor);
			buffer.append("\">");
			endDiv(buffer, indentMargin);
			pagewriter.print(buffer.toString());
		}
	}

}
