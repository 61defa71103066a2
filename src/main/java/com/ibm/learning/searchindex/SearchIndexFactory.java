package com.ibm.learning.searchindex;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A search index factory that creates search index instances.
 *
 */
public abstract class SearchIndexFactory
{
  /** The resource bundle. */
  private static final String RESOURCE_BUNDLE =
    "com.ibm.learning.searchindex.SearchIndexResources";

  /** The "invalid name argument" error resource key. */
  private static final String RESOURCE_ERROR_INVALID_NAME =
    "err.invalid.name";

  /** The "index class" resource key format. */
  private static final String RESOURCE_XSTR_INDEX =
    "xstr.index.{0}";

  /** The resource bundle reference. */
  private static ResourceBundle s_resourceBundle;

  /** The registered implementations. */
  private static Map s_instances;

  /**
   * Initializes the class.
   */
  static
  {
    // Loaded once when the class initializes; a missing bundle makes class initialization fail,
    // and every later use of this class fails with it.
    s_resourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE);
    // Name to factory cache; only read and written inside the synchronized getInstance.
    s_instances = new HashMap(3);
  }

  /**
   * Protected constructor.
   */
  protected SearchIndexFactory()
  {
    // The actual implementation is provided by the derived classes.
  }

  /**
   * Returns a search index instance.
   *
   * @return A search index instance.
   */
  public abstract SearchIndex getIndex();

  /**
   * Returns a factory instance.
   *
   * @param name the index instance name.
   *
   * @return a search index factory instance.
   *
   * @throws IllegalArgumentException if the specified <code>name</code>
   * argument is null.
   *
   * @throws ExceptionInInitializerError if a factory instance cannot be
   * produced.
   */
  public static final synchronized SearchIndexFactory getInstance(String name)
  {
    SearchIndexFactory instance;

    // A null name is rejected with the bundle's message before any lookup or caching.
    if (name == null)
    {
      // Construct an appropriate error message:

      String errorMessage =
        s_resourceBundle.getString(RESOURCE_ERROR_INVALID_NAME);

      // Throw an error:

      throw new IllegalArgumentException(errorMessage);
    }
    else
    {
      // Get the registered instance:

      instance = (SearchIndexFactory)s_instances.get(name);

      // If no instance was found, one will need to be generated:

      if (instance == null)
      {
        // A missing bundle key and every class loading failure are all reported as
        // ExceptionInInitializerError. Nothing is cached on failure, so the next call tries again.
        try
        {
          // Get the class name:

          String resourceKey = getResourceKey(name);
          // The bundle entry names the class, which needs an accessible no-argument constructor
          // and must extend this class; otherwise the cast throws ClassCastException, which is not
          // wrapped.
          String className = s_resourceBundle.getString(resourceKey);

          try
          {
            // Instantiate the instance:

            instance = (SearchIndexFactory)Class.forName(className).newInstance();
          }
          catch (ClassNotFoundException exception)
          {
            throw new ExceptionInInitializerError(exception);
          }
          catch (InstantiationException exception)
          {
            throw new ExceptionInInitializerError(exception);
          }
          catch (IllegalAccessException exception)
          {
            throw new ExceptionInInitializerError(exception);
          }
        }
        catch (MissingResourceException exception)
        {
          throw new ExceptionInInitializerError(exception);
        }

        // Register the instance:

        s_instances.put(name, instance);
      }
    }

    // Return the instance:

    return instance;
  }

  /**
   * Returns the resource key for the implementation class for the specified
   * name.
   *
   * @return the resource key for the implementation class for the specified
   * name.
   */
  private static String getResourceKey(String name)
  {
    Object arguments[] =
    {
      name
    };

    // For example, the name "main" gives the key "xstr.index.main".
    return MessageFormat.format(RESOURCE_XSTR_INDEX, arguments);
  }
}
