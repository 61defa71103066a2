package com.ibm.learning.searchindex;

import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/**
 * A search index document.
 *
 * This class may be initialized on a single thread and then accessed
 * thread-safely thereafter.
 *
 */
public class IndexDocument
{
  /** The set of document fields. */
  private final HashSet _fields;

  /** The document content. */
  private String _content;

  /** The document identifier. */
  private String _id;

  /** The document locale. */
  private Locale _locale;

  /** The document date. */
  private Date _date;

  /**
   * Constructor.
   */
  public IndexDocument()
  {
    // A set, so adding a field equal to one already held (same name, value and flag) has no
    // effect.
    _fields = new HashSet(11);

    // Every other property stays null until its setter is called.
    _content = null;
    _id = null;
    _locale = null;
    _date = null;
  }

  /**
   * Adds a field to the receiver.
   *
   * @param field the field to add.
   */
  public final void addField(DocumentField field)
  {
    // Fields are compared by DocumentField.equals; a duplicate is dropped silently.
    _fields.add(field);
  }

  /**
   * Returns the receiver's content.
   *
   * @return the receiver's content.
   */
  public final String getContent()
  {
    return _content;
  }

  /**
   * Returns the receiver's reference date.
   *
   * @return the receiver's reference date.
   */
  public final Date getDate()
  {
    return _date;
  }

  /**
   * Returns the receiver's fields.
   *
   * @return the receiver's fields.
   */
  public final DocumentField[] getFields()
  {
    int length = _fields.size();

    // A new array on each call, so changing it leaves the set alone; the order is the set's
    // iteration order, not insertion order.
    return (DocumentField[])_fields.toArray(new DocumentField[length]);
  }

  /**
   * Returns the receiver's identifier.
   *
   * @return the receiver's identifier.
   */
  public final String getId()
  {
    return _id;
  }

  /**
   * Returns the receiver's locale.
   *
   * @return the receiver's locale.
   */
  public final Locale getLocale()
  {
    return _locale;
  }

  /**
   * Sets the receiver's content.
   *
   * @param content the receiver's content.
   */
  public final void setContent(String content)
  {
    _content = content;
  }

  /**
   * Sets the receiver's reference date.
   *
   * @param date the receiver's reference date.
   */
  public final void setDate(Date date)
  {
    _date = date;
  }

  /**
   * Sets the receiver's identifier.
   *
   * @param id the receiver's identifier.
   */
  public final void setId(String id)
  {
    _id = id;
  }

  /**
   * Sets the receiver's locale.
   *
   * @param locale the receiver's locale.
   */
  public final void setLocale(Locale locale)
  {
    _locale = locale;
  }

  /**
   * Returns a printable representation of the object.
   *
   * @return a printable representation of the object.
   */
  public String toString()
  {
    String string = _id;

    // Documents without an identifier print as the default Object string.
    if (_id == null)
    {
      string = super.toString();
    }

    return string;
  }
}
