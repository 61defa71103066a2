/*
 * Prints a grid cell holding applet markup: the tag string given at construction, then each
 * parameter line gathered by addParameters, then a closing applet tag, inside a td sized by the
 * block's grid span.
 */
package jet.report.html;

import java.io.PrintWriter;
import java.util.Vector;

class AppletBlock extends Block
{
	String applet;
	Vector parameters;

	AppletBlock(int x, int y, int w, int h, String color, String applet)
	{
		super(x, y, w, h, color);
		this.applet = applet;
	}

	void addParameters(String p)
	{
		// Empty strings are skipped, and the list is created on first use, so parameters stays
		// null when none were given.
		if (p.length() > 0)
		{
			if (parameters == null)
				parameters = new Vector();
			parameters.addElement(p);
		}
	}

	void output(String indent, PrintWriter writer)
	{
		if (width > 0 && height > 0)
		{
			if (applet != null)
			{
				StringBuffer sb = new StringBuffer(512);

				addIndent(sb, indent);
				sb.append("<td colspan=").append(width).append(" rowspan=").append(height).append('>');

				indent += '\t';

				addIndent(sb, indent);
				sb.append(applet);

				indent += '\t';

				if (parameters != null)
				{
					for (int i = 0; i < parameters.size(); i ++)
					{
						addIndent(sb, indent);
						sb.append(parameters.elementAt(i));
					}
				}

				// indent carries two added tabs here; cutting them returns to the td's indent, and
				// the extra tab levels the closing tag with the applet tag.
				addIndent(sb, indent.substring(0, indent.length() - 2));
				sb.append("\t</applet>");
				writer.print(sb.toString());
			}
		}
	}

}
