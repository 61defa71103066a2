/*
 * A stack of ints held in a growable array; pop and peek throw EmptyStackException when it is
 * empty.
 */
package guitools.toolkit;

/**
 * A stack of ints.
 */
public class IntStack
{
  int[] items = new int[8];
  int size;

  public void push(int i)
  {
    if(size == items.length)
    {
      // A full array doubles, 8 to 16 to 32, keeping the items in order.
      int[] n = new int[size * 2];
      System.arraycopy(items, 0, n, 0, size);
      items = n;
    }
    items[size++] = i;
  }

  public int pop()
  {
    if(size == 0)
      throw new java.util.EmptyStackException();
    return items[--size];
  }

  public int peek()
  {
    if(size == 0)
      throw new java.util.EmptyStackException();
    return items[size - 1];
  }

  public boolean empty()
  {
    return size == 0;
  }
}
