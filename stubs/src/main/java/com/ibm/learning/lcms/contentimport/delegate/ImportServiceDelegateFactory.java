// Stand-in for the content-import service's client factory (a separate server, not rebuilt here).
package com.ibm.learning.lcms.contentimport.delegate;

/**
 * Hands out delegates of the content-import service.
 */
public class ImportServiceDelegateFactory
{
    public static final ImportServiceDelegateFactory INSTANCE = new ImportServiceDelegateFactory();

    private ImportServiceDelegateFactory()
    {
    }

    public ImportServiceDelegate create()
    {
        return new ImportServiceDelegate();
    }
}
