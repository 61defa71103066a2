package jet.datastream;

/**
 * A field of a crosstab cell.
 */
public class DSCTField extends DSField
{
  public DSCTField(int objectType, DSTemplatible template, int templateIndex, int x, int y, int width, int height, String text)
  {
    super(objectType, template, templateIndex, x, y, width, height, text);
  }
}
