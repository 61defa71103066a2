package com.ibm.learning.searchindex;

/**
 * A document field.
 *
 * This class may be initialized on a single thread and then accessed
 * thread-safely thereafter.
 *
 */
public final class DocumentField
{
  /** The field name. */
  private String _name;

  /** The field value. */
  private String _value;

  /** A searchable flag. */
  private boolean _searchable;

  /**
   * Constructor.
   */
  public DocumentField()
  {
    _name = null;
    _value = null;
    // New fields are searchable until told otherwise.
    _searchable = true;
  }

  /**
   * Tests whether the specified object is an equivalent object.
   *
   * @param obj the object to test.
   * @return true if the specified object is an equivalent object, false
   * otherwise.
   */
  public boolean equals(Object obj)
  {
    // Identity check first, so the same instance is equal without comparing any fields.
    boolean isEqual = super.equals(obj);

    if (!isEqual && (obj instanceof DocumentField))
    {
      // Obtain the other field info:

      DocumentField field = (DocumentField)obj;

      String name1 = field.getName();
      String value1 = field.getValue();
      boolean searchable1 = field.isSearchable();

      // Do we have equivalent fields:

      boolean searchable0 = _searchable;

      // Equal only when the searchable flag, name and value all match; a null name or value
      // matches only another null.
      if (searchable0 == searchable1)
      {
        String name0 = _name;

        if ((name0 == name1) || ((name0 != null) && name0.equals(name1)))
        {
          String value0 = _value;

          if ((value0 == value1) || ((value0 != null) && value0.equals(value1)))
          {
            isEqual = true;
          }
        }
      }
    }

    return isEqual;
  }

  /**
   * Returns the field name.
   *
   * @return the field name.
   */
  public String getName()
  {
    return _name;
  }

  /**
   * Returns the field value.
   *
   * @return the field value.
   */
  public String getValue()
  {
    return _value;
  }

  /**
   * Returns the hash code for this object.
   *
   * @return the hash code for this object.
   */
  public int hashCode()
  {
    // Sum of the name and value hashes plus 1 when searchable; e.g. name "a" (97), value "b" (98),
    // searchable gives 196.
    int hashCode = 0;

    String name = _name;

    if (name != null)
    {
      hashCode += name.hashCode();
    }

    String value = _value;

    if (value != null)
    {
      hashCode += value.hashCode();
    }

    // A zero sum, as with null or empty name and value, uses the searchable flag alone.
    if (hashCode != 0)
    {
      hashCode += (_searchable ? 1 : 0);
    }
    else
    {
      hashCode = (_searchable ? 1 : 0);
    }

    return hashCode;
  }

  /**
   * Tests whether the field is searchable.
   *
   * @return true if the field is searchable; false otherwise.
   */
  public boolean isSearchable()
  {
    return _searchable;
  }

  /**
   * Sets the field name.
   *
   * @param name the field name.
   */
  public void setName(String name)
  {
    _name = name;
  }

  /**
   * Sets whether a field is searchable.
   *
   * @param searchable true if the field is searchable, false otherwise.
   */
  public void setSearchable(boolean searchable)
  {
    _searchable = searchable;
  }

  /**
   * Sets the field value.
   *
   * @param value the field value.
   */
  public void setValue(String value)
  {
    _value = value;
  }
}
