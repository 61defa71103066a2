package guitools.toolkit;

/**
 * A displacement; one made from another adds to it.
 */
public class Offset
{
  public int dx;
  public int dy;

  public Offset(int dx, int dy)
  {
    this.dx = dx;
    this.dy = dy;
  }

  public Offset(Offset base, int dx, int dy)
  {
    this(base.dx + dx, base.dy + dy);
  }
}
