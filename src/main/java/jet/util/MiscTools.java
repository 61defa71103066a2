package jet.util;

import java.util.Vector;

/**
 * Small conversions.
 */
public class MiscTools
{
  /**
   * Returns the Numbers of the vector as an int array.
   */
  public static int[] toIntArray(Vector v)
  {
    int[] result = new int[v.size()];
    for(int i = 0; i < result.length; i++)
      result[i] = ((Number)v.elementAt(i)).intValue();
    return result;
  }
}
