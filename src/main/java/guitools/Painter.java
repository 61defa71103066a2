package guitools;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.Vector;

import com.jinfonet.awt.JFont;
import com.jinfonet.awt.JFontMetrics;

/**
 * Static helpers that draw and lay out lines and text.
 */
public class Painter {

	/**
	 * Dash patterns of the line styles; style 0 (or any unknown style) is solid.
	 */
	private static final float[][] DASHES = { null, { 6f, 4f }, { 2f, 2f }, { 6f, 3f, 2f, 3f } };

	/**
	 * Draws a line from (x1,y1) to (x2,y2) in the colour, width and style given.
	 */
	public static void drawLine(Graphics g, int x1, int y1, int x2, int y2, Color color, int width, int style) {
		Color oldColor = g.getColor();
		g.setColor(color);
		if (g instanceof Graphics2D) {
			Graphics2D g2 = (Graphics2D) g;
			Stroke old = g2.getStroke();
			float[] dash = style > 0 && style < DASHES.length ? DASHES[style] : null;
			float w = Math.max(1, width);
			if (dash != null) {
				float[] d = new float[dash.length];
				for (int i = 0; i < d.length; i++)
					d[i] = dash[i] * w;
				g2.setStroke(new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, d, 0f));
			} else {
				g2.setStroke(new BasicStroke(w));
			}
			g2.drawLine(x1, y1, x2, y2);
			g2.setStroke(old);
		} else {
			g.drawLine(x1, y1, x2, y2);
		}
		g.setColor(oldColor);
	}

	/**
	 * Draws text inside a rectangle, clipped to it. align is a cell of a 3x3 grid:
	 * align % 3 is left, centre or right, align / 3 is top, middle or bottom (4 centres it).
	 * Lines of the text are separated by '\n'; with wordWrap, long lines wrap at the width.
	 */
	public static void drawText(Graphics g, Rectangle r, String text, Font font, Color color, boolean wordWrap,
			boolean underline, boolean strikeout, int align) {
		if (text == null || r.width <= 0 || r.height <= 0)
			return;
		Vector lines = new Vector();
		layoutText(lines, text, wordWrap ? r.width : Integer.MAX_VALUE, font, '\n');
		FontMetrics fm = getFontMetrics(font);
		int lh = fm.getHeight();
		int h = lh * lines.size();
		int y = r.y;
		switch (align / 3) {
		case 1:
			y += (r.height - h) / 2;
			break;
		case 2:
			y += r.height - h;
			break;
		}
		Shape oldClip = g.getClip();
		Color oldColor = g.getColor();
		Font oldFont = g.getFont();
		g.clipRect(r.x, r.y, r.width, r.height);
		g.setColor(color);
		g.setFont(font);
		for (int i = 0; i < lines.size(); i++, y += lh) {
			String line = (String) lines.elementAt(i);
			int w = fm.stringWidth(line);
			int x = r.x;
			switch (align % 3) {
			case 1:
				x += (r.width - w) / 2;
				break;
			case 2:
				x += r.width - w;
				break;
			}
			int base = y + fm.getAscent();
			g.drawString(line, x, base);
			if (underline)
				g.drawLine(x, base + 1, x + w - 1, base + 1);
			if (strikeout)
				g.drawLine(x, base - fm.getAscent() / 3, x + w - 1, base - fm.getAscent() / 3);
		}
		g.setClip(oldClip);
		g.setColor(oldColor);
		g.setFont(oldFont);
	}

	/**
	 * Breaks text into lines no wider than width, at '\n' and at breakChar, wrapping at spaces
	 * where it can. The lines go into the vector in order; the size of the block is returned.
	 */
	public static Dimension layoutText(Vector lines, String text, int width, Font font, char breakChar) {
		FontMetrics fm = getFontMetrics(font);
		int maxWidth = 0;
		if (text == null)
			text = "";
		int start = 0;
		int len = text.length();
		do {
			int end = start;
			while (end < len && text.charAt(end) != '\n' && text.charAt(end) != breakChar)
				end++;
			String para = text.substring(start, end);
			// Wrap the paragraph: take the longest head that fits, cut after its last space.
			while (fm.stringWidth(para) > width && para.length() > 1) {
				int cut = para.length();
				while (cut > 1 && fm.stringWidth(para.substring(0, cut)) > width)
					cut--;
				int space = para.lastIndexOf(' ', cut - 1);
				if (space > 0)
					cut = space + 1;
				String line = para.substring(0, cut);
				lines.addElement(line);
				maxWidth = Math.max(maxWidth, fm.stringWidth(line));
				para = para.substring(cut);
			}
			lines.addElement(para);
			maxWidth = Math.max(maxWidth, fm.stringWidth(para));
			start = end + 1;
		} while (start <= len);
		return new Dimension(maxWidth, fm.getHeight() * lines.size());
	}

	/**
	 * layoutText breaking at '\n' only.
	 */
	public static Dimension layoutText(Vector lines, String text, int width, Font font) {
		return layoutText(lines, text, width, font, '\n');
	}

	/**
	 * Replaces each control character (tab, line break and the like) by a space; the length
	 * stays the same, so positions into the text still hold.
	 */
	public static String adjustString(String s) {
		if (s == null)
			return null;
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] < ' ')
				cs[i] = ' ';
		}
		return new String(cs);
	}

	/**
	 * Widens a line for justified alignment by adding extra spaces to its gaps (each run of
	 * spaces after a word), spread from left to right. Leading spaces are not widened; a line
	 * with no gap is returned unchanged.
	 */
	public static String adjustJustifyString(String s, int extra) {
		Vector gaps = new Vector();
		for (int i = 1; i < s.length(); i++) {
			if (s.charAt(i) == ' ' && s.charAt(i - 1) != ' ')
				gaps.addElement(Integer.valueOf(i));
		}
		if (gaps.isEmpty() || extra <= 0)
			return s;
		int n = gaps.size();
		StringBuffer sb = new StringBuffer();
		int last = 0;
		for (int k = 0; k < n; k++) {
			int at = ((Integer) gaps.elementAt(k)).intValue();
			sb.append(s.substring(last, at));
			for (int j = extra / n + (k < extra % n ? 1 : 0); j > 0; j--)
				sb.append(' ');
			last = at;
		}
		sb.append(s.substring(last));
		return sb.toString();
	}

	private static FontMetrics getFontMetrics(Font font) {
		// A component not yet in a container has no font; it is measured in the default one.
		if (font == null)
			font = new Font("Dialog", Font.PLAIN, 12);
		return font instanceof JFont ? ((JFont) font).getFontMetrics() : new JFontMetrics(font);
	}
}
