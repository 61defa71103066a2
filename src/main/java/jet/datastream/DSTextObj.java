package jet.datastream;

/**
 * A text object (type 36): the fields that make its text.
 */
public class DSTextObj extends JRContainerResult
{
  public DSTextObj(int objectType, DSTemplatible template, int templateIndex, int x, int y, int width, int height)
  {
    super(objectType, template, templateIndex, x, y, width, height);
  }
}
