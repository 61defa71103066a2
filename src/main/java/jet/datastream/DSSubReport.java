package jet.datastream;

/**
 * A subreport (types 33 and 37): its sections.
 */
public class DSSubReport extends JRContainerResult
{
  public DSSubReport(int objectType, DSTemplatible template, int templateIndex, int x, int y, int width, int height)
  {
    super(objectType, template, templateIndex, x, y, width, height);
  }

  /** The height of the subreport's page header, repeated on each page: 0, none. */
  public int getPPHeaderH()
  {
    return 0;
  }
}
