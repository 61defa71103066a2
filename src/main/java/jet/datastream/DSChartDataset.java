package jet.datastream;

/**
 * The values of a chart: category values (x), series values (z, for 3D charts) and numbers (y).
 * A flat chart has one row of y values, one a category; a 3D chart has a row a category, one
 * value a series.
 */
public class DSChartDataset
{
  Object[] x;
  Object[] z;
  Object[][] y;

  public DSChartDataset(Object[] x, Object[] z, Object[][] y)
  {
    this.x = x;
    this.z = z;
    this.y = y;
  }

  public Object[] getX()
  {
    return x;
  }

  public Object[] getZ()
  {
    return z;
  }

  public Object[] getY(int row)
  {
    return y[row];
  }

  public boolean is3D()
  {
    return z != null;
  }
}
