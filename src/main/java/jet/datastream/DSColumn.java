/*
 * A table column result with a place; it adds nothing to its visible-result base.
 */
package jet.datastream;

/**
 * A column of a table.
 */
public class DSColumn extends JRVisiableResult
{
  public DSColumn(int objectType, DSTemplatible template, int templateIndex, int x, int y, int width, int height)
  {
    super(objectType, template, templateIndex, x, y, width, height);
  }
}
