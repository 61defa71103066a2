package com.ibm.learning.searchindex;

import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.elearn.user.UserModule;
import com.ibm.workplace.elearn.util.LMSException;

import java.io.IOException;
import java.io.PrintWriter;
import java.security.Principal;
import java.text.NumberFormat;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An index searchlet.
 */
public final class Searchlet
  extends HttpServlet
{
  /**
   * Parameter name constant.
   */
  public static final String PARAMETER_NAME =
    "name";

  /**
   * Parameter name constant.
   */
  public static final String PARAMETER_QUERY =
    "query";

  /**
   * Serializable constant.
   */
  private static final long serialVersionUID =
    7755186614082854806L;

  /**
   * Search index.
   */
  private static SearchIndex s_searchIndex =
    null;

  /**
   * User module.
   */
  private static UserModule s_userModule =
    null;

  /**
   * Returns a user for the specified request.
   *
   * @param request the request.
   *
   * @return a user.
   */
  private static User getUser(HttpServletRequest request)
  {
    // Requests with no principal, and logins the user module cannot resolve, are treated as the
    // anonymous user instead of failing the request.
    Principal userPrincipal = request.getUserPrincipal();
    User user;

    if (userPrincipal != null)
    {
      String login = userPrincipal.getName();

      try
      {
        user = s_userModule.getUserByLoginAttribute(null, login);
      }
      catch (LMSException exception)
      {
        user = s_userModule.getAnonymousUser();
      }
    }
    else
    {
      user = s_userModule.getAnonymousUser();
    }

    return user;
  }

  /**
   * Encodes the specified string so that any characters which are neither
   * number nor letters are encoded in the result.
   *
   * @param string the string to encode.
   *
   * @return the encoded string.
   */
  public static String htmlEncode(String string)
  {
    // A null string encodes to the empty string.
    StringBuffer buffer = new StringBuffer();

    if (string != null)
    {
      char characters[] = string.toCharArray();

      for (int index = 0; index < characters.length; index++)
      {
        char character = characters[index];

        // Each char that is neither a letter nor a digit becomes a numeric reference, e.g. space
        // becomes "&#32;" and "<" becomes "&#60;". Quotes are always encoded, so the result can go
        // inside a single-quoted attribute. Letters outside ASCII pass through unchanged.
        if (Character.isLetter(character) || Character.isDigit(character))
        {
          buffer.append(character);
        }
        else
        {
          buffer.append("&#");
          buffer.append((int)character);
          buffer.append(";");
        }
      }
    }

    return buffer.toString();
  }

  /**
   * Initializes the searchlet instance.
   *
   * @param config the servlet configuration.
   *
   * @exception ServletException if the servlet cannot be initialized.
   */
  public void init(ServletConfig config)
    throws ServletException
  {
    // Initialize the context:

    super.init(config);

    // Create the index:

    String name = config.getInitParameter(PARAMETER_NAME);
    // A missing name parameter makes the factory throw IllegalArgumentException, and a factory
    // that cannot be created throws ExceptionInInitializerError; either one leaves init.
    SearchIndexFactory factory = SearchIndexFactory.getInstance(name);

    // Static field, so every instance shares the last index created by any init call.
    s_searchIndex = factory.getIndex();

    // Create the user module:

    try
    {
      String moduleId = "com.ibm.workplace.elearn.user.UserModule";

      // Lookup failures are wrapped so the container treats the servlet as failing to initialize.
      s_userModule = (UserModule)ServiceLocator.getLocalService(moduleId);
    }
    catch (ServiceException exception)
    {
      throw new ServletException(exception);
    }
  }

  /**
   * Services a request.
   *
   * @param request the request.
   * @param response the response.
   *
   * @exception ServletException if the request cannot be serviced.
   * @exception IOException if an I/O error occurs during processing.
   */
  protected void service(HttpServletRequest request,
                         HttpServletResponse response)
    throws ServletException, IOException
  {
    // Obtain the writer:

    PrintWriter writer = response.getWriter();

    // Get the query text, if specified:

    String query = request.getParameter(PARAMETER_QUERY);

    // Generate the beginning of the page:

    writeHeader(writer, query);

    // Execute the query, if specified:

    if ((query != null) && (query.length() > 0))
    {
      // Set the user context. The user is resolved for every request, replacing any context left
      // on a pooled thread:

      User user = getUser(request);

      s_userModule.setThreadContext(user);

      // Record the start time:

      long startTime = System.currentTimeMillis();

      // Execute the query:

      ScoredDocument documents[] = s_searchIndex.search(query);

      // Record the end time:

      long endTime = System.currentTimeMillis();
      // Wall-clock milliseconds spent in the search call alone, not in writing the page.
      long timeLen = (endTime - startTime);

      // Generate the result:

      writeDocuments(writer, query, timeLen, documents);
    }

    // Generate the end of the page:

    writeFooter(writer);

    // Close the writer:

    writer.close();
  }

  /**
   * Generates the representation of a document.
   *
   * @param writer the writer stream to receive the text.
   * @param document the document information.
   */
  private static void writeDocument(PrintWriter writer,
                                    ScoredDocument document)
  {
    // Obtain information about the document:

    String id = document.getId();
    double score = document.getScore();
    Date date = document.getDate();
    String content = document.getContent();
    // Never null, so only its length is checked below.
    DocumentField fields[] = document.getFields();

    // Write the beginning of a document:

    writer.println("<div style='padding-top: 1.5em; position: relative'>");

    // Write out the identifier:

    writer.print("<div style='font-size: 1.2em'>");
    writer.print(htmlEncode(id));

    // Shown only for positive scores. The score is divided by 100 before percent formatting, so a
    // score of 85 prints as "85%" and a score of 85.4 also prints as "85%".
    if (score > 0)
    {
      NumberFormat format = NumberFormat.getPercentInstance();
      String string = format.format(score / 100.);

      writer.print("<span style='position: absolute; right: 1em'>");
      writer.print(string);
      writer.print("</span>");
    }

    writer.println("</div>");

    // Write the date, if available:

    if (date != null)
    {
      writer.print("<div style='color: #008000; padding-top: .2em'>");
      // Printed with Date.toString, in the JVM's default time zone.
      writer.print(date);
      writer.println("</div>");
    }

    // Write the content, if available:

    if (content != null)
    {
      writer.print("<div style='padding-top: .2em'>");
      writer.print(htmlEncode(content));
      writer.println("</div>");
    }

    // Write the fields, if available:

    if (fields.length > 0)
    {
      // Fields are joined on one line as "name: value (searchable)" or "(not searchable)".
      writer.print("<div style='color: #999999; padding-top: .2em'>");

      for (int f = 0; f < fields.length; f++)
      {
        DocumentField field = fields[f];

        String name = field.getName();
        String value = field.getValue();
        boolean searchable = field.isSearchable();

        // A separator goes before every field except the first.
        if (f > 0)
        {
          writer.print(", ");
        }

        writer.print("<b>");
        // A null name or value is written as empty text.
        writer.print(htmlEncode(name));
        writer.print("</b>");
        writer.print(": ");
        writer.print(htmlEncode(value));
        writer.print(" (");

        if (!searchable)
        {
          writer.print("not ");
        }

        writer.print("searchable)");
      }

      writer.println("</div>");
    }

    // Write the end of the document:

    writer.println("</div>");
  }

  /**
   * Generates the representation of the documents.
   *
   * @param writer the writer stream to receive the text.
   * @param query the query being executed.
   * @param timeLen the query duration in milliseconds.
   * @param documents the document information being generated.
   */
  private static void writeDocuments(PrintWriter writer,
                                     String query,
                                     long timeLen,
                                     ScoredDocument documents[])
  {
    // Every returned document is shown, so the counter reads "1 - n of n".
    int length = documents.length;

    writer.print("<div style='background-color: #D5DFF3; margin-top: 1em; " +
                 "padding: 2px; position: relative'>");
    writer.print("Searched for <b>");
    writer.print(htmlEncode(query));
    writer.print("</b>.");

    if (length > 0)
    {
      writer.print("<span style='position: absolute; right: 2px'>");
      writer.print("Results <b>1</b> - <b>");
      writer.print(length);
      writer.print("</b> of <b>");
      writer.print(length);
      writer.print("</b> (<b>");
      // Milliseconds to seconds, e.g. 1250 prints as 1.25.
      writer.print(timeLen / 1000.0);
      writer.print("</b> seconds).");
      writer.print("</span>");
    }

    writer.println("</div>");

    for (int d = 0; d < length; d++)
    {
      writeDocument(writer, documents[d]);
    }
  }

  /**
   * Generates the page footer.
   *
   * @param writer the writer stream to receive the text.
   */
  private static void writeFooter(PrintWriter writer)
  {
    // Closes the form, body and html elements opened in writeHeader. Both are called on every
    // request, so the page is complete even without a query.
    writer.println("</form>");
    writer.println("</body>");
    writer.println("</html>");
  }

  /**
   * Generates the page header.
   *
   * @param writer the writer stream to receive the text.
   * @param query the query.
   */
  private static void writeHeader(PrintWriter writer, String query)
  {
    // Generate the header information:

    writer.println("<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 " +
                   "Strict//EN'");
    writer.println("    'http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd'>");
    writer.println("<html xmlns='http://www.w3.org/1999/xhtml'>");
    writer.println("<head>");
    writer.println("<title>IBM Learning Searchlet</title>");
    writer.println("</head>");
    writer.println("<body style='" +
                   "font-family: Arial, sans-serif; font-size: .8em'>");

    // Generate the beginning form information:

    writer.println("<form action='' method='post'>");

    // Generate the query text:

    writer.print("<div style='" +
                 "font-family: \"Times New Roman\", serif; font-size: 3.5em'>");
    // Each letter gets its own span so it can have its own color.
    writer.print("<span style='color: #000000'>S</span>");
    writer.print("<span style='color: #FF0000'>e</span>");
    writer.print("<span style='color: #FF8000'>a</span>");
    writer.print("<span style='color: #FFFF00'>r</span>");
    writer.print("<span style='color: #00FF00'>c</span>");
    writer.print("<span style='color: #0000FF'>h</span>");
    writer.print("<span style='color: #8000FF'>l</span>");
    writer.print("<span style='color: #800080'>e</span>");
    writer.print("<span style='color: #000000'>t</span>");
    writer.print("&nbsp;");
    // The value attribute is single-quoted and its content comes from htmlEncode. The maxlength
    // limit only applies in the browser, not on the server.
    writer.print("<input type='text' name='" + PARAMETER_QUERY + "' " +
                 "size='55' maxlength='2048' value='");

    if (query != null)
    {
      // Shows the last query again, so a repeated search resubmits the same text.
      writer.print(htmlEncode(query));
    }

    writer.print("' />");
    writer.print("&nbsp;");
    writer.print("<input type='submit' name='submit' value='Search' />");
    writer.println("</div>");
  }
}
