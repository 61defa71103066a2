package jet.datastream;

/**
 * A field (types 256 and up): a text shown in a box.
 */
public class DSField extends JRVisiableResult
{
  String text;
  boolean textobjFieldable;
  int[][] lineBreakPos;
  int startLine;
  int endLine;

  public DSField(int objectType, DSTemplatible template, int templateIndex, int x, int y, int width, int height, String text)
  {
    super(objectType, template, templateIndex, x, y, width, height);
    this.text = text;
  }

  public String getText()
  {
    return text;
  }

  /** The text shown. */
  public String toString()
  {
    return text;
  }

  /** True when the text is shown as one piece, without line breaks. */
  public boolean isTextobjFieldable()
  {
    return textobjFieldable;
  }

  public void setTextobjFieldable(boolean textobjFieldable)
  {
    this.textobjFieldable = textobjFieldable;
  }

  /** The id of the linked report: -1, a field here links to none. */
  public int getLinkComm()
  {
    return -1;
  }

  /** The page of the linked report: -1, none. */
  public int getLinkPage()
  {
    return -1;
  }

  /** The condition a link resolves: null, none. */
  public Object getLinkCondition()
  {
    return null;
  }

  /** The lines of the text, each {start, length}; null when not broken yet. */
  public int[][] getLineBreakPos()
  {
    return lineBreakPos;
  }

  public void setLineBreakPos(int[][] lineBreakPos)
  {
    this.lineBreakPos = lineBreakPos;
  }

  /** The first line shown on this page. */
  public int getStartLine()
  {
    return startLine;
  }

  public void setStartLine(int startLine)
  {
    this.startLine = startLine;
  }

  /** The last line shown on this page. */
  public int getEndLine()
  {
    return endLine;
  }

  public void setEndLine(int endLine)
  {
    this.endLine = endLine;
  }
}
