// Stand-in for the content-import service's exception (a separate server, not rebuilt here).
package com.ibm.learning.lcms.contentimport.delegate;

/**
 * A content package could not be imported.
 */
public class ImportException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ImportException(String message)
    {
        super(message);
    }

    public ImportException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
