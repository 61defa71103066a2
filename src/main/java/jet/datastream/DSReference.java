package jet.datastream;

/**
 * A reference (type 8192) to an object shown again in another place.
 */
public class DSReference extends JRObjectResult
{
  JRObjectResult refData;

  public DSReference(JRObjectResult refData)
  {
    super(8192, null, 0);
    this.refData = refData;
  }

  public JRObjectResult getRefData()
  {
    return refData;
  }
}
