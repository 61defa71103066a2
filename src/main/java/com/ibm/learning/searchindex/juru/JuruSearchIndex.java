package com.ibm.learning.searchindex.juru;

import com.ibm.hrl.juru.DocScore;
import com.ibm.hrl.juru.Document;
import com.ibm.hrl.juru.DocumentAlreadyExistsException;
import com.ibm.hrl.juru.DocumentDoesNotExistException;
import com.ibm.hrl.juru.DocumentProperty;
import com.ibm.hrl.juru.DoubleIndex;
import com.ibm.hrl.juru.Index;
import com.ibm.hrl.juru.IndexCreationParams;
import com.ibm.hrl.juru.IndexOpenParams;
import com.ibm.hrl.juru.IsoLanguageTable;
import com.ibm.hrl.juru.JuruException;
import com.ibm.hrl.juru.Language;
import com.ibm.hrl.juru.QueryTimeoutException;
import com.ibm.hrl.juru.StringDocumentProperty;
import com.ibm.hrl.juru.indexRefCache.CachedIndexFactory;
import com.ibm.hrl.juru.siapi.search.JSQuery;
import com.ibm.hrl.juru.siapi.search.JSSearchable;
import com.ibm.learning.searchindex.DocumentField;
import com.ibm.learning.searchindex.IndexDocument;
import com.ibm.learning.searchindex.ScoredDocument;
import com.ibm.learning.searchindex.SearchIndex;
import com.ibm.siapi.SiapiException;
import com.ibm.siapi.search.Query;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base for a Juru-backed SearchIndex kept in its own directory under the configured index home.
 * Subclasses supply populate, filter and toJuruDocument. The index is created and populated on
 * first use. Every change runs under an exclusive lock on a sibling lock file, so writers in
 * separate processes take turns.
 */
public abstract class JuruSearchIndex implements SearchIndex {


    /**
     * A <code>DateFormat</code> used to add a formatted date metafield to the index.
     */

    public static final DateFormat FORMAT_DATE = new SimpleDateFormat("yyyyMMdd");


    /**
     * A <code>DateFormat</code> used to add a formatted time metafield to the index.
     */

    public static final DateFormat FORMAT_TIME = new SimpleDateFormat("yyyyMMddHHmm");


    static {
        // Both formats use UTC, so the stored value does not depend on the host's default time
        // zone. The fields are fixed-width and zero-padded (8 and 12 digits), so string order
        // matches time order.
        FORMAT_DATE.setTimeZone(TimeZone.getTimeZone("UTC"));
        FORMAT_TIME.setTimeZone(TimeZone.getTimeZone("UTC"));
    }


    /*****************************************************************************
     *
     * Protected Constants
     *
     ****************************************************************************/


    /**
     * A constant used to indicate the <code>addDocument</code> method in log records.
     */

    protected static final String METHOD_ADD_DOCUMENT    = "addDocument";


    /**
     * A constant used to indicate the <code>deleteDocument</code> method in log records.
     */

    protected static final String METHOD_DELETE_DOCUMENT = "deleteDocument";


    /**
     * A constant used to indicate the <code>filter</code> method in log records.
     */

    protected static final String METHOD_FILTER          = "filter";


    /**
     * A constant used to indicate the <code>populate</code> method in log records.
     */

    protected static final String METHOD_POPULATE        = "populate";


    /**
     * A constant used to indicate the <code>search</code> method in log records.
     */

    protected static final String METHOD_SEARCH          = "search";


    /**
     * A constant used to indicate the <code>updateDocument</code> method in log records.
     */

    protected static final String METHOD_UPDATE_DOCUMENT = "updateDocument";


    /*****************************************************************************
     *
     * Private Constants
     *
     ****************************************************************************/


    private static final byte OPERATION_COMMIT     = 4;

    /**
     * Index operations are bit flags tested with &. REBUILD (3) is DESTROY (2) | CREATE (1), and
     * handleIndexOperation runs the destroy bit first.
     */
    private static final byte OPERATION_CREATE     = 1;
    private static final byte OPERATION_DESTROY    = 2;
    private static final byte OPERATION_REBUILD    = 3;

    /**
     * Document operations are bit flags too: UPDATE (3) is DELETE (2) | ADD (1). COMMIT (4) shares
     * no bit with these and is acted on only when no document is given.
     */
    private static final byte OPERATION_ADD        = 1;
    private static final byte OPERATION_DELETE     = 2;
    private static final byte OPERATION_UPDATE     = 3;

    private static final String CLASS_NAME         = JuruSearchIndex.class.getName();

    private static final String METHOD_COMMIT      = "commit";

    private static final String METHOD_CREATE      = "create";
    private static final String METHOD_DESTROY     = "destroy";
    private static final String METHOD_REBUILD     = "rebuild";

    private static final String MODE_READ_WRITE    = "rw";

    private static final String RESOURCE_DEBUG_DOCUMENT_TOTAL = "debug.document.total";

    private static final String RESOURCE_INFO_CREATING        = "info.creating";
    private static final String RESOURCE_INFO_DESTROYING      = "info.destroying";
    private static final String RESOURCE_INFO_REORGANIZING    = "info.reorganizing";

    private static final String SUFFIX_LOCK        = "_LOCK";


    /*****************************************************************************
     *
     * Private Variables
     *
     ****************************************************************************/


    private static final Logger LOGGER = Logger.getLogger(CLASS_NAME, "com.ibm.learning.searchindex.juru.JuruSearchIndexResources");


    /**
     * Shared by all instances. Every index opened through it below is closed in a finally block.
     */
    private static CachedIndexFactory s_indexFactory = CachedIndexFactory.getSingleInstance();



    /**
     * Maps an ISO 639 code to a Juru Language. getLanguage fills it, and only with codes that
     * IsoLanguageTable accepts.
     */
    private static Map             s_languages      = Collections.synchronizedMap(new HashMap(5));


    /**
     * Set once the index directory is known to exist or has been created, and cleared by destroy.
     * It is checked before each write and search, so the index is built lazily.
     */
    private boolean                _created         = false;


    private final IndexCreationParams _creationParameters;
    private final IndexOpenParams  _readParameters;
    private final IndexOpenParams  _writeParameters;

    private final File             _lockFile;


    /*****************************************************************************
     *
     * Constructors
     *
     ****************************************************************************/


    /**
     * Constructs an object to manage the search index located in the specified
     * directory.
     *
     * @param pPath the <code>String</code> name of the directory containing the
     *              index to search.
     */

    protected JuruSearchIndex(String pPath)
    {
        // Both settings getters throw IllegalStateException until JuruSearchIndexSettings.init has
        // run with a non-null element, so instances must be built after the settings are loaded.
        // The home and language are captured here, and a later settings update does not move an
        // existing index.
        final File indexHome = JuruSearchIndexSettings.getIndexHome();

        final File workDir = new File(indexHome, pPath);
        final Language language = JuruSearchIndexSettings.getLanguage();

        _creationParameters = new IndexCreationParams(workDir, language);
        _creationParameters.setClusterEnabled(true);
        _creationParameters.setOverWriteExisting(true);
        _creationParameters.setRecoverable(true);

        // Searches and the FINE document count open the index read-only. All mutations use the
        // read-write parameters.
        _readParameters = new IndexOpenParams(workDir);
        _readParameters.setMode(Index.READ_MODE);

        _writeParameters = new IndexOpenParams(workDir);
        _writeParameters.setMode(Index.READ_WRITE_MODE);

        // The lock file sits beside the index directory, not inside it. For example, path
        // "courses" gives <home>/courses_LOCK next to <home>/courses, so destroying the index
        // leaves the lock file in place.
        _lockFile = new File(indexHome, new StringBuffer().append(pPath).append(JuruSearchIndex.SUFFIX_LOCK).toString());

    }


    /*****************************************************************************
     *
     * Public Methods
     *
     ****************************************************************************/


    /**
     * This implementation of the {@link SearchIndex#addDocument} uses the
     * {@link DoubleIndex#addDocument} method to add a <code>Document</code> object to
     * a Juru text search index.  Note that this method <b>does not</b> force the
     * document to be written to the index immediately.  Instead, the document is
     * buffered for writing at a later time.
     *
     * @param pDocument the <code>IndexDocument</code> to be added to the index.
     *
     * @exception IOException if an error occurs during the write operation.
     */

    public void addDocument(IndexDocument pDocument) throws IOException
    {
        JuruSearchIndex.LOGGER.entering(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_ADD_DOCUMENT, pDocument);

        try
        {
            this.handleDocumentOperation(JuruSearchIndex.OPERATION_ADD, pDocument);
        }
        catch (JuruException error)
        {
            JuruSearchIndex.LOGGER.throwing(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_ADD_DOCUMENT, error);

            // Juru failures are rethrown as IOException to keep the SearchIndex signature.
            // initCause preserves the original exception for the log and the caller.
            final IOException exception = new IOException(error.getMessage());
            exception.initCause(error);

            throw exception;
        }

        JuruSearchIndex.LOGGER.exiting(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_ADD_DOCUMENT);
    }


    /**
     * This implementation of the {@link SearchIndex#commit} method will invoke the
     * {@link DoubleIndex#build} method to force the other stored documents to be
     * written to the text search index.  During this process, the
     * <code>DoubleIndex</code> object may be reorganized.
     *
     * @exception IOException if an error occurs during the write operation.
     */

    public final void commit() throws IOException
    {
        JuruSearchIndex.LOGGER.entering(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_COMMIT);

        try
        {
            // A null document selects the commit branch, which builds the index and possibly
            // reorganizes it under the lock.
            this.handleDocumentOperation(JuruSearchIndex.OPERATION_COMMIT, null);

            // Only when FINE is enabled, the total is read through a separate read-only open after
            // the lock has been released. The count may therefore already include changes made by
            // other writers.
            if (JuruSearchIndex.LOGGER.isLoggable(Level.FINE) == true)
            {
                final DoubleIndex index = s_indexFactory.openDoubleIndex(_readParameters);

                final File workDir = index.getWorkDir();
                final int totalDocuments;

                try
                {
                    totalDocuments = index.getTotalDocs();
                }
                finally
                {
                    index.close();
                }

                final Object[] parameters = {workDir, new Integer(totalDocuments)};
                JuruSearchIndex.LOGGER.log(Level.FINE, JuruSearchIndex.RESOURCE_DEBUG_DOCUMENT_TOTAL, parameters);
            }
        }
        catch (JuruException error)
        {
            JuruSearchIndex.LOGGER.throwing(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_COMMIT, error);

            final IOException exception = new IOException(error.getMessage());
            exception.initCause(error);

            throw exception;
        }

        JuruSearchIndex.LOGGER.exiting(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_COMMIT);
    }


    /**
     * If the index directory does not exist yet, this implementation uses the
     * {@link DoubleIndex#createIndex} method to create a new text search index, then
     * populates and commits it.
     *
     * @exception IOException if an error occurs when creating the index directory.
     *
     * @exception JuruException if an error occurs during the creation of any of the
     *                          internal components of the index.
     */

    private synchronized void create() throws JuruException, IOException
    {
        JuruSearchIndex.LOGGER.entering(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_CREATE);

        final File workDir = _creationParameters.getWorkDir();
        // An existing directory is taken as a built index and is not repopulated.
        if (workDir.exists() == true)
        {
            _created = true;
        }
        else
        {
            // This takes the lock with tryLock. If another process holds it, no index is created
            // here.
            this.handleIndexOperation(JuruSearchIndex.OPERATION_CREATE);

            // The flag is set before populate and commit. Both go through handleDocumentOperation,
            // which would call create again while the flag is still false.
            _created = true;

            this.populate();
            this.commit();
        }

        JuruSearchIndex.LOGGER.exiting(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_CREATE);
    }


    /**
     * This implementation of the {@link SearchIndex#deleteDocument} method uses the
     * {@link DoubleIndex#removeDocument} method to remove the specified
     * <code>IndexDocument</code> object from a Juru text search index.  Note that this
     * method <b>does not</b> force the document to be removed from the index
     * immediately.  Instead, the document is <i>marked</i> for removal at some later
     * time.
     *
     * @param pDocument the <code>IndexDocument</code> to be removed from the index.
     *
     * @exception IOException if an error occurs during the write operation.
     */

    public void deleteDocument(IndexDocument pDocument) throws IOException
    {
        JuruSearchIndex.LOGGER.entering(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_DELETE_DOCUMENT, pDocument);

        try
        {
            // Deleting an identifier that is not in the index does nothing.
            this.handleDocumentOperation(JuruSearchIndex.OPERATION_DELETE, pDocument);
        }
        catch (JuruException error)
        {
            JuruSearchIndex.LOGGER.throwing(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_DELETE_DOCUMENT, error);

            final IOException exception = new IOException(error.getMessage());
            exception.initCause(error);

            throw exception;
        }

        JuruSearchIndex.LOGGER.exiting(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_DELETE_DOCUMENT);
    }


    /**
     * This implementation will use the <code>DoubleIndex#destroy</code> method to
     * delete the index in the associated directory.
     *
     * @exception IOException if an error occurs while accessing the lock file.
     *
     * @exception JuruException if an error occurs during the deletion of any of the
     *                          internal components of the index.
     */

    public final synchronized void destroy() throws IOException, JuruException
    {
        JuruSearchIndex.LOGGER.entering(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_DESTROY);

        final File workDir = _creationParameters.getWorkDir();

        // With no directory there is nothing to remove, and the flag is left as it is.
        if (workDir.exists() == true)
        {
            this.handleIndexOperation(JuruSearchIndex.OPERATION_DESTROY);
            // Cleared so that the next write or search recreates and repopulates the index.
            _created = false;
        }

        JuruSearchIndex.LOGGER.exiting(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_DESTROY);
    }


    /**
     * Converts the specified search hits into <code>ScoredDocument</code> objects.
     * If the content of a document cannot be read, it is logged and left empty.
     */

    private static ScoredDocument[] getDocuments(DocScore[] pScores)
    {
        // Produces one ScoredDocument per hit, in the order given. A null array throws
        // NullPointerException.
        final int length = pScores.length;

        final ScoredDocument[] documents = new ScoredDocument[length];

        for (int i = 0; i < length; ++i)
        {
            final DocScore score = pScores[i];
            final Document document = score.getDocument();

            final String id = score.getName();

            String content = null;
            final Date date = document.getDate();
            final double scoreDouble = score.getNormalizedScore();


            // A failure reading the contents is logged and leaves the content null, so one bad hit
            // does not fail the whole search.
            try
            {
                content = document.getContents();
            }
            catch (JuruException error)
            {
                JuruSearchIndex.LOGGER.log(Level.WARNING, error.getMessage(), error);
            }
            catch (RuntimeException error)
            {
                JuruSearchIndex.LOGGER.log(Level.WARNING, error.getMessage(), error);
            }

            final ScoredDocument scored;
            scored = new ScoredDocument();
            scored.setId(id);
            scored.setContent(content);
            scored.setDate(date);
            scored.setScore(scoreDouble);

            JuruSearchIndex.setFields(document, scored);

            documents[i] = scored;
        }

        return documents;
    }


    /**
     * Returns the Juru language for the specified locale, falling back to the
     * configured default language.
     */

    private static Language getLanguage(final Locale pLocale) throws JuruException
    {
        // The default language applies when the locale is null, has no language, or names a code
        // that IsoLanguageTable rejects.
        Language language = JuruSearchIndexSettings.getLanguage();

        if (pLocale != null)
        {
            final String requestedLanguage = pLocale.getLanguage();

            if ((requestedLanguage != null) && (requestedLanguage.length() > 0))
            {
                final Language newLanguage = (Language) JuruSearchIndex.s_languages.get(requestedLanguage);

                if (newLanguage != null)
                {
                    language = newLanguage;
                }
                else
                {
                    // Only accepted codes are cached, so a rejected code is checked again on every
                    // call.
                    if (IsoLanguageTable.isLanguageValid(requestedLanguage) == true)
                    {
                        // A JuruException from this lookup propagates out of the document
                        // operation and reaches the caller as an IOException.
                        language = IsoLanguageTable.getJuruLanguageFromISO639A(requestedLanguage);
                        s_languages.put(requestedLanguage, language);
                    }
                }
            }
        }

        return language;
    }


    /**
     * Filters the specified results to be returned by the <code>search</code> method.
     *
     * @param pResults an array of score results generated by a search.
     *
     * @return the filtered array of score results.
     *
     * @exception IOException if an error occurs while filtering the results.
     */

    protected abstract DocScore[] filter(DocScore[] pResults) throws IOException;


    /**
     * Performs a document operation while holding the lock file.  With a document,
     * the OPERATION_DELETE bit removes it and the OPERATION_ADD bit adds it; without
     * a document, OPERATION_COMMIT builds the index and reorganizes it if needed.
     */

    private synchronized void handleDocumentOperation(byte pOperation, IndexDocument pDocument) throws IOException, JuruException
    {
        // The index is created before the lock is taken. create uses tryLock on this same file,
        // and its populate and commit re-enter this method. Java throws
        // OverlappingFileLockException when one JVM requests a lock that overlaps one it already
        // holds.
        if (_created == false)
        {
            this.create();
        }

        // Mode "rw" creates the lock file if it is missing.
        final RandomAccessFile accessFile = new RandomAccessFile(_lockFile, JuruSearchIndex.MODE_READ_WRITE);

        try
        {
            final FileChannel channel = accessFile.getChannel();
            // Blocks until no other process holds the lock, so writers in different processes are
            // serialized here.
            final FileLock lock = channel.lock();

            try
            {
                final DoubleIndex index = s_indexFactory.openDoubleIndex(_writeParameters);

                try
                {
                    // Without a document, only the COMMIT value does anything. Any other operation
                    // with a null document takes the lock and changes nothing.
                    if (pDocument != null)
                    {
                        final String identifier = pDocument.getId();

                        // The delete bit is tested first, so an update removes the old copy before
                        // the add bit is considered. The existence check skips unknown
                        // identifiers, and a DocumentDoesNotExistException is ignored for the same
                        // reason.
                        if (((pOperation & JuruSearchIndex.OPERATION_DELETE) != 0) && (index.isDocExist(identifier) == true))
                        {
                            try
                            {
                                index.removeDocument(identifier);
                            }
                            catch (DocumentDoesNotExistException error)
                            {
                                // No-op
                            }
                        }

                        // A document is added only when its identifier is absent, so addDocument
                        // on an existing identifier leaves the stored copy unchanged. Whether an
                        // update's add runs depends on isDocExist reporting false after the
                        // removal above.
                        if (((pOperation & JuruSearchIndex.OPERATION_ADD) != 0) && (index.isDocExist(identifier) == false))
                        {
                            final Document document = this.toJuruDocument(pDocument);
                            final Locale locale = pDocument.getLocale();
                            final Language language = JuruSearchIndex.getLanguage(locale);

                            try
                            {
                                index.addDocument(document, language);
                            }
                            catch (DocumentAlreadyExistsException error)
                            {
                                // No-op
                            }
                            catch (RuntimeException error)
                            {
                                // A RuntimeException from the add is logged at SEVERE and
                                // rethrown to the caller.
                                JuruSearchIndex.LOGGER.log(Level.SEVERE, error.getMessage(), error);
                                throw error;
                            }
                        }
                    }
                    else if (pOperation == JuruSearchIndex.OPERATION_COMMIT)
                    {
                        index.setBuildGracePeriod(2000);
                        index.build();

                        // The index is reorganized only when removed documents strictly exceed the
                        // threshold. With the default of 100, 101 removed documents trigger a
                        // reorg and 100 do not.
                        if (index.getNumOfRemovedDocs() > JuruSearchIndexSettings.getReorganizationThreshold())
                        {
                            final File workDir = _creationParameters.getWorkDir();

                            JuruSearchIndex.LOGGER.log(Level.INFO, JuruSearchIndex.RESOURCE_INFO_REORGANIZING, workDir);
                            index.reorg();
                        }
                    }
                }
                finally
                {
                    // Resources are released in reverse order of acquisition: index, then lock,
                    // then file. The index is therefore closed before another process can take the
                    // lock.
                    index.close();
                }
            }
            finally
            {
                lock.release();
            }
        }
        finally
        {
            accessFile.close();
        }
    }


    /**
     * Destroys and/or creates the index, depending on the operation bits.  Does
     * nothing if the lock file is already held by someone else.
     */

    private void handleIndexOperation(byte pOperation) throws IOException, JuruException
    {
        final RandomAccessFile accessFile = new RandomAccessFile(_lockFile, JuruSearchIndex.MODE_READ_WRITE);

        try
        {
            // tryLock is used instead of lock. If another process holds the lock, the method
            // returns without destroying or creating anything and without an error.
            final FileLock lock = accessFile.getChannel().tryLock();

            if (lock == null)
                return;

            try
            {
                // Destroy is tested before create, so REBUILD replaces the index within a single
                // hold of the lock.
                if ((pOperation & JuruSearchIndex.OPERATION_DESTROY) != 0)
                {
                    final File workDir = _creationParameters.getWorkDir();

                    JuruSearchIndex.LOGGER.log(Level.INFO, JuruSearchIndex.RESOURCE_INFO_DESTROYING, workDir);

                    DoubleIndex.destroy(workDir);
                }

                if ((pOperation & JuruSearchIndex.OPERATION_CREATE) != 0)
                {
                    final File workDir = _creationParameters.getWorkDir();

                    JuruSearchIndex.LOGGER.log(Level.INFO, JuruSearchIndex.RESOURCE_INFO_CREATING, workDir);

                    // The index is opened only to create it and is closed at once. Writes reopen
                    // it through the factory.
                    final DoubleIndex index = DoubleIndex.createIndex(_creationParameters);
                    index.close();
                }
            }
            finally
            {
                lock.release();
            }
        }
        finally
        {
            accessFile.close();
        }
    }


    /**
     * This implementation will drop an existing index and recreate it.
     *
     * @exception IOException if an error occurs during the deletion or creation.
     *
     * @exception JuruException if an error occurs while creating the index.
     */

    public final void rebuild() throws IOException, JuruException
    {
        JuruSearchIndex.LOGGER.entering(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_REBUILD);

        final File workDir = _creationParameters.getWorkDir();

        // For an existing index, destroy and create run under one lock, then populate and commit
        // refill it, and the created flag is left unchanged. Otherwise create performs the same
        // first-time build.
        if (workDir.exists() == true)
        {
            this.handleIndexOperation(JuruSearchIndex.OPERATION_REBUILD);

            this.populate();
            this.commit();
        }
        else
        {
            this.create();
        }

        JuruSearchIndex.LOGGER.exiting(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_REBUILD);
    }


    /**
     * Populates the index for the first time.  This can be used to automatically
     * generate the index.
     *
     * @exception IOException if an error occurs during the write operation.
     */

    protected abstract void populate() throws IOException;


    /**
     * This implementation first creates a {@link JSQuery} object, then uses
     * {@link JSSearchable#createJuruQuery} to perform the query on a Juru text
     * search index.
     *
     * @param pText the <code>String</code> to be examined by the search engine.
     *
     * @return an array of <code>ScoredDocument</code> objects, each of which
     *         represents a single search result and the associated score.  If no
     *         results could be found, a zero-length array is returned.
     *
     * @exception IOException if an error occurs when searching the index.
     */

    public final ScoredDocument[] search(String pText) throws IOException
    {
        return this.search(pText, (Locale) null);
    }


    /**
     * This implementation first creates a {@link JSQuery} object, then uses
     * {@link JSSearchable#createJuruQuery} to perform the query on a Juru text
     * search index.
     *
     * @param pText the <code>String</code> to be examined by the search engine.
     *
     * @param pLength the maximum number of results to return.
     *
     * @return an array of <code>ScoredDocument</code> objects, each of which
     *         represents a single search result and the associated score.  If no
     *         results could be found, a zero-length array is returned.
     *
     * @exception IOException if an error occurs when searching the index.
     */

    public final ScoredDocument[] search(String pText, int pLength) throws IOException
    {
        return this.search(pText, null, pLength);
    }


    /**
     * This implementation first creates a {@link JSQuery} object, then uses
     * {@link JSSearchable#createJuruQuery} to perform the query on a Juru text
     * search index.  The maximum number of returned results is the default value
     * defined by the <code>maxResults</code> setting.
     *
     * @param pText the <code>String</code> to be examined by the search engine.
     *
     * @param pLocale the <code>Locale</code> used to initialize the query.  If this
     *                value is <code>null</code>, no query language is given.
     *
     * @return an array of <code>ScoredDocument</code> objects, each of which
     *         represents a single search result and the associated score.  If no
     *         results could be found, a zero-length array is returned.
     *
     * @exception IOException if an error occurs when searching the index.
     */

    public final ScoredDocument[] search(String pText, Locale pLocale) throws IOException
    {
        return this.search(pText, pLocale, JuruSearchIndexSettings.getMaximumResults());
    }


    /**
     * This implementation first creates a {@link JSQuery} object, then uses
     * {@link JSSearchable#createJuruQuery} to perform the query on a Juru text
     * search index.
     *
     * @param pText the <code>String</code> to be examined by the search engine.
     *
     * @param pLocale the <code>Locale</code> used to initialize the query.  If this
     *                value is <code>null</code>, no query language is given.
     *
     * @param pMaximum the maximum number of results to return.
     *
     * @return an array of <code>ScoredDocument</code> objects, each of which
     *         represents a single search result and the associated score.  If no
     *         results could be found, a zero-length array is returned.
     *
     * @exception IOException if an error occurs when searching the index.
     */

    public ScoredDocument[] search(String pText, Locale pLocale, int pMaximum) throws IOException
    {
        // This empty array is returned for null or empty text, in which case the index is not
        // created. It is also returned when the hits or the filtered results are null.
        ScoredDocument[] searchResults = new ScoredDocument[0];

        JuruSearchIndex.LOGGER.entering(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_SEARCH, pText);

        if ((pText != null) && (pText.length() > 0))
        {
            try
            {
                if (_created == false)
                {
                    this.create();
                }

                final String language;

                // The raw locale language code goes to JSQuery without the IsoLanguageTable
                // mapping used when indexing. A null value means no query language is given.
                if (pLocale != null)
                {
                    language = pLocale.getLanguage();
                }
                else
                {
                    language = null;
                }

                final Query searchQuery = new JSQuery(pText, language);
                // Both the requested range and getBestDocs are capped at pMaximum.
                searchQuery.setRequestedResultRange(0, pMaximum);

                final DoubleIndex index = s_indexFactory.openDoubleIndex(_readParameters);

                final DocScore[] hits;

                try
                {
                    final int totalDocuments = index.getTotalDocs();

                    // An empty index skips the query and yields no hits.
                    if (totalDocuments > 0)
                    {
                        hits = JSSearchable.createJuruQuery(searchQuery, index).execute(index).getBestDocs(pMaximum);
                    }
                    else
                    {
                        hits = new DocScore[0];
                    }
                }
                finally
                {
                    index.close();
                }

                if (hits != null)
                {
                    // At FINER, the hit counts before and after filtering are logged as entering
                    // and exiting records for filter.
                    if (JuruSearchIndex.LOGGER.isLoggable(Level.FINER) == true)
                    {
                        final Integer arguments = new Integer(hits.length);

                        JuruSearchIndex.LOGGER.entering(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_FILTER, arguments);
                    }

                    // A subclass may drop or reorder hits. Returning null yields a zero-length
                    // result.
                    final DocScore[] results = this.filter(hits);

                    if (results != null)
                    {
                        if (JuruSearchIndex.LOGGER.isLoggable(Level.FINER) == true)
                        {
                            final Integer arguments = new Integer(results.length);

                            JuruSearchIndex.LOGGER.exiting(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_FILTER, arguments);
                        }

                        searchResults = JuruSearchIndex.getDocuments(results);
                    }
                }
            }
            catch (JuruException error)
            {
                JuruSearchIndex.LOGGER.throwing(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_SEARCH, error);

                final IOException exception = new IOException(error.getMessage());
                exception.initCause(error);

                throw exception;
            }
            catch (SiapiException error)
            {
                JuruSearchIndex.LOGGER.throwing(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_SEARCH, error);

                final IOException exception = new IOException(error.getMessage());
                exception.initCause(error);

                throw exception;
            }
            catch (QueryTimeoutException error)
            {
                // A query timeout reaches the caller as an IOException, not as an empty result.
                JuruSearchIndex.LOGGER.throwing(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_SEARCH, error);

                final IOException exception = new IOException(error.getMessage());
                exception.initCause(error);

                throw exception;
            }
        }

        JuruSearchIndex.LOGGER.exiting(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_SEARCH);

        return searchResults;
    }


    /**
     * Copies the properties of the Juru document into fields of the scored document.
     */

    private static void setFields(Document pDocument, ScoredDocument pScored)
    {
        // A null name list leaves the scored document without fields.
        final String[] names = pDocument.getDocFieldNames();

        if (names != null)
        {
            for (int i = 0; i < names.length; ++i)
            {
                final String name = names[i];
                // Each value of a multi-valued property becomes its own DocumentField with the
                // same name.
                final Vector properties = pDocument.getProperties(name);

                final Iterator iterator = properties.iterator();

                while (iterator.hasNext() == true)
                {
                    final Object value = iterator.next();
                    final DocumentProperty property = (DocumentProperty) value;

                    final DocumentField field = new DocumentField();

                    // Every property value is cast to String, so a value of another type throws
                    // ClassCastException.
                    final String data = (String) property.getValue();

                    field.setName(name);
                    field.setValue(data);

                    // Only string properties carry a searchable flag. Other fields keep the
                    // DocumentField default.
                    if (property instanceof StringDocumentProperty)
                    {
                        final StringDocumentProperty stringProperty = (StringDocumentProperty)property;

                        field.setSearchable(stringProperty.isSearchable());
                    }

                    pScored.addField(field);
                }
            }
        }
    }


    /**
     * Creates a Juru <code>Document</code> object from the specified
     * <code>IndexDocument</code> object.
     *
     * @param pDocument the <code>IndexDocument</code> containing the fields that will
     *                  be copied to the Juru <code>Document</code> object.
     *
     * @return a new <code>Document</code> object containing the same fields as the
     *         specified document.
     */

    protected abstract Document toJuruDocument(IndexDocument pDocument);


    /**
     * This implementation of the {@link SearchIndex#updateDocument} method uses the
     * <code>DoubleIndex#removeDocument</code> method to remove the old
     * <code>Document</code> object with the same identifier, then uses the
     * {@link DoubleIndex#addDocument} method to add the new <code>Document</code> to a
     * Juru text search index.  Note that this method <b>does not</b> force the
     * document to be written to the index immediately.  Instead, the document is
     * buffered for writing at a later time.  Note that documents written in this way
     * will not become visible in any result sets until the changes to the index are
     * committed using <code>commit</code>.
     *
     * @param pDocument the <code>IndexDocument</code> to be added to the index.  If a
     *                  document with the same identifier is already contained in the
     *                  index, it will be marked for removal from the index and the new
     *                  document will replace it.
     *
     * @exception IOException if an error occurs during the write operation.
     */

    public void updateDocument(IndexDocument pDocument) throws IOException
    {
        JuruSearchIndex.LOGGER.entering(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_UPDATE_DOCUMENT);

        try
        {
            // UPDATE sets both bits: the existing identifier is deleted, then the new document is
            // added, all under one lock.
            this.handleDocumentOperation(JuruSearchIndex.OPERATION_UPDATE, pDocument);
        }
        catch (JuruException error)
        {
            JuruSearchIndex.LOGGER.throwing(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_UPDATE_DOCUMENT, error);

            final IOException exception = new IOException(error.getMessage());
            exception.initCause(error);

            throw exception;
        }

        JuruSearchIndex.LOGGER.exiting(JuruSearchIndex.CLASS_NAME, JuruSearchIndex.METHOD_UPDATE_DOCUMENT);
    }


}
