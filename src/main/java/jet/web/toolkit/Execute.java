package jet.web.toolkit;

import java.util.Vector;

/**
 * Scripts a click runs, each in a frame of the frameset. The script goes inside a JavaScript
 * string in double quotes, so its own double quotes come escaped (\").
 */
public class Execute
{
  Vector calls = new Vector();

  /**
   * @param script The JavaScript to run.
   * @param frame The index of the frame it runs in.
   * @param levels levels[0] is how many windows up the frameset lies.
   */
  public void add(String script, int frame, int[] levels)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("jrExec(").append(frame).append(",[");
    for(int i = 0; i < levels.length; i++)
      sb.append(i > 0 ? "," : "").append(levels[i]);
    sb.append("],\"").append(script).append("\");");
    calls.addElement(sb.toString());
  }

  /**
   * The calls, as the value of an event attribute quoted with single quotes.
   */
  String toScript()
  {
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < calls.size(); i++)
      sb.append(String.valueOf(calls.elementAt(i)).replace("'", "&#39;"));
    return sb.toString();
  }
}
