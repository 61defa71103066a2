/*
 * A table result; its columns join it through the container base's add, which also sets their
 * parent.
 */
package jet.datastream;

/**
 * A table (type 16385): its columns.
 */
public class DSTable extends JRContainerResult
{
  public DSTable(int objectType, DSTemplatible template, int templateIndex, int x, int y, int width, int height)
  {
    super(objectType, template, templateIndex, x, y, width, height);
  }
}
