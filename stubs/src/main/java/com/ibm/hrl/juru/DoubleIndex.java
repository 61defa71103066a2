// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.LeafReader;
import org.apache.lucene.index.LeafReaderContext;
import org.apache.lucene.index.StoredFields;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Bits;

/**
 * An index on disk in its work directory, kept by Lucene.
 * <p>
 * A handle opened for reading sees what the last build() made searchable. Writes go through one
 * Lucene IndexWriter per work directory, shared by every write handle of this JVM: adds and
 * removes are buffered until build(), and closing a handle keeps them, so the next write handle
 * builds them. isDocExist on a write handle sees the pending adds and removes.
 * </p>
 * Each document is stored with its id (_id), date (_date), contents (_contents) and fields; its
 * text (contents), and the values of its searchable fields under their names, are searched, and
 * all of these together under _all, the default field of queries.
 */
public class DoubleIndex implements Index {

    static final String FIELD_ID = "_id";
    static final String FIELD_DATE = "_date";
    static final String FIELD_CONTENTS = "_contents";
    static final String FIELD_TEXT = "contents";
    static final String FIELD_ALL = "_all";
    /** Names of the fields that are not searchable. */
    static final String FIELD_NOT_SEARCHABLE = "_ns";

    /** The shared writer of each work directory, by canonical directory. */
    private static final Map<File, Writer> WRITERS = new HashMap<File, Writer>();

    private final File workDir;

    private final DirectoryReader reader;

    private final Writer writer;

    private boolean closed;

    /**
     * The writer of a work directory and the ids of its documents, pending changes included.
     */
    private static final class Writer {
        final Directory directory;
        final IndexWriter indexWriter;
        final Set<String> ids = new HashSet<String>();

        Writer(Directory directory, IndexWriter indexWriter) {
            this.directory = directory;
            this.indexWriter = indexWriter;
        }
    }

    private DoubleIndex(File workDir, DirectoryReader reader, Writer writer) {
        this.workDir = workDir;
        this.reader = reader;
        this.writer = writer;
    }

    private static File key(File workDir) throws JuruException {
        try {
            return workDir.getCanonicalFile();
        } catch (IOException e) {
            throw new JuruException(e.getMessage(), e);
        }
    }

    /**
     * Creates an empty index in the work directory, replacing one there when asked to.
     */
    public static DoubleIndex createIndex(IndexCreationParams params) throws JuruException {
        File workDir = params.getWorkDir();
        if (workDir.exists() && !params.isOverWriteExisting()) {
            throw new JuruException("index exists: " + workDir);
        }
        synchronized (WRITERS) {
            closeWriter(key(workDir));
            Analyzer analyzer = params.getLanguage().getAnalyzer();
            try {
                Directory directory = FSDirectory.open(workDir.toPath());
                IndexWriter indexWriter = new IndexWriter(directory,
                        new IndexWriterConfig(analyzer).setOpenMode(IndexWriterConfig.OpenMode.CREATE));
                indexWriter.commit();
                Writer writer = new Writer(directory, indexWriter);
                WRITERS.put(key(workDir), writer);
                return new DoubleIndex(workDir, null, writer);
            } catch (IOException e) {
                throw new JuruException(e.getMessage(), e);
            }
        }
    }

    /**
     * Deletes the index in the work directory, with its pending changes.
     */
    public static void destroy(File workDir) throws JuruException {
        synchronized (WRITERS) {
            closeWriter(key(workDir));
            if (workDir.exists()) {
                try (Stream<Path> paths = Files.walk(workDir.toPath())) {
                    Iterator<Path> i = paths.sorted(Comparator.reverseOrder()).iterator();
                    while (i.hasNext()) {
                        Files.delete(i.next());
                    }
                } catch (IOException e) {
                    throw new JuruException(e.getMessage(), e);
                }
            }
        }
    }

    private static void closeWriter(File key) {
        Writer writer = WRITERS.remove(key);
        if (writer != null) {
            try {
                writer.indexWriter.rollback();
            } catch (IOException e) {
                // the index is being replaced or removed: its pending changes are dropped
            }
            try {
                writer.directory.close();
            } catch (IOException e) {
                // as above
            }
        }
    }

    /**
     * Opens the index of a work directory in a mode of Index. Called by CachedIndexFactory.
     */
    public static DoubleIndex open(File workDir, int mode) throws JuruException {
        if (!workDir.isDirectory()) {
            throw new JuruException("no index: " + workDir);
        }
        try {
            if (mode == READ_WRITE_MODE) {
                synchronized (WRITERS) {
                    Writer writer = WRITERS.get(key(workDir));
                    if (writer == null) {
                        Directory directory = FSDirectory.open(workDir.toPath());
                        try {
                            IndexWriter indexWriter = new IndexWriter(directory,
                                    new IndexWriterConfig(new StemmedLanguage().getAnalyzer())
                                            .setOpenMode(IndexWriterConfig.OpenMode.APPEND));
                            writer = new Writer(directory, indexWriter);
                            try (DirectoryReader current = DirectoryReader.open(indexWriter)) {
                                writer.ids.addAll(readIds(current));
                            }
                        } catch (IOException e) {
                            directory.close();
                            throw e;
                        }
                        WRITERS.put(key(workDir), writer);
                    }
                    return new DoubleIndex(workDir, null, writer);
                }
            }
            Directory directory = FSDirectory.open(workDir.toPath());
            try {
                return new DoubleIndex(workDir, DirectoryReader.open(directory), null);
            } catch (IOException e) {
                directory.close();
                throw e;
            }
        } catch (IOException e) {
            throw new JuruException(e.getMessage(), e);
        }
    }

    private static List<String> readIds(DirectoryReader reader) throws IOException {
        List<String> ids = new ArrayList<String>();
        for (LeafReaderContext context : reader.leaves()) {
            LeafReader leaf = context.reader();
            Bits live = leaf.getLiveDocs();
            StoredFields stored = leaf.storedFields();
            for (int doc = 0; doc < leaf.maxDoc(); doc++) {
                if (live == null || live.get(doc)) {
                    ids.add(stored.document(doc).get(FIELD_ID));
                }
            }
        }
        return ids;
    }

    public File getWorkDir() {
        return workDir;
    }

    /**
     * Returns the reader of a handle opened for reading.
     */
    public DirectoryReader getReader() throws JuruException {
        if (reader == null) {
            throw new JuruException("index not opened for reading: " + workDir);
        }
        return reader;
    }

    private Writer writer() throws JuruException {
        if (writer == null || closed) {
            throw new JuruException("index not opened for writing: " + workDir);
        }
        return writer;
    }

    /**
     * Returns the number of documents: searchable ones for a read handle, pending ones included
     * for a write handle.
     */
    public int getTotalDocs() throws JuruException {
        if (reader != null) {
            return reader.numDocs();
        }
        synchronized (writer()) {
            return writer.ids.size();
        }
    }

    public boolean isDocExist(String id) throws JuruException {
        if (reader != null) {
            try {
                return new IndexSearcher(reader).count(new TermQuery(new Term(FIELD_ID, id))) > 0;
            } catch (IOException e) {
                throw new JuruException(e.getMessage(), e);
            }
        }
        synchronized (writer()) {
            return writer.ids.contains(id);
        }
    }

    public void removeDocument(String id) throws JuruException {
        Writer w = writer();
        synchronized (w) {
            if (!w.ids.contains(id)) {
                throw new DocumentDoesNotExistException(id);
            }
            try {
                w.indexWriter.deleteDocuments(new Term(FIELD_ID, id));
            } catch (IOException e) {
                throw new JuruException(e.getMessage(), e);
            }
            w.ids.remove(id);
        }
    }

    public void addDocument(Document document, Language language) throws JuruException {
        Writer w = writer();
        synchronized (w) {
            String id = document.getId();
            if (w.ids.contains(id)) {
                throw new DocumentAlreadyExistsException(id);
            }
            try {
                w.indexWriter.addDocument(toLucene(document));
            } catch (IOException e) {
                throw new JuruException(e.getMessage(), e);
            }
            w.ids.add(id);
        }
    }

    private static org.apache.lucene.document.Document toLucene(Document document) throws JuruException {
        org.apache.lucene.document.Document stored = new org.apache.lucene.document.Document();
        stored.add(new StringField(FIELD_ID, document.getId(), Field.Store.YES));
        if (document.getDate() != null) {
            stored.add(new StoredField(FIELD_DATE, document.getDate().getTime()));
        }
        String contents = document.getContents();
        if (contents != null) {
            stored.add(new StoredField(FIELD_CONTENTS, contents));
        }
        String text = document.getText();
        if (text != null) {
            stored.add(new TextField(FIELD_TEXT, text, Field.Store.NO));
            stored.add(new TextField(FIELD_ALL, text, Field.Store.NO));
        }
        String[] names = document.getDocFieldNames();
        for (int i = 0; i < names.length; i++) {
            boolean searchable = false;
            for (Object value : document.getProperties(names[i])) {
                StringDocumentProperty property = (StringDocumentProperty) value;
                String data = (String) property.getValue();
                if (property.isSearchable()) {
                    searchable = true;
                    stored.add(new TextField(names[i], data, Field.Store.YES));
                    stored.add(new TextField(FIELD_ALL, data, Field.Store.NO));
                } else {
                    stored.add(new StoredField(names[i], data));
                }
            }
            if (!searchable) {
                stored.add(new StoredField(FIELD_NOT_SEARCHABLE, names[i]));
            }
        }
        return stored;
    }

    /**
     * Builds a document back from its stored fields.
     */
    public static Document fromLucene(org.apache.lucene.document.Document stored) throws JuruException {
        java.util.Date date = null;
        if (stored.getField(FIELD_DATE) != null) {
            date = new java.util.Date(stored.getField(FIELD_DATE).numericValue().longValue());
        }
        Document document;
        try {
            document = new StringDocument(stored.get(FIELD_ID), date, stored.get(FIELD_CONTENTS));
        } catch (InstantiationException e) {
            throw new JuruException(e.getMessage(), e);
        }
        Set<String> notSearchable = new HashSet<String>();
        for (String name : stored.getValues(FIELD_NOT_SEARCHABLE)) {
            notSearchable.add(name);
        }
        for (org.apache.lucene.index.IndexableField field : stored.getFields()) {
            if (!field.name().startsWith("_")) {
                document.addField(field.name(), field.stringValue(), !notSearchable.contains(field.name()));
            }
        }
        return document;
    }

    public void setBuildGracePeriod(long milliseconds) {
        // Lucene makes the built data searchable at once; there is no grace period.
    }

    /**
     * Makes the pending adds and removes searchable.
     */
    public void build() throws JuruException {
        Writer w = writer();
        synchronized (w) {
            try {
                w.indexWriter.commit();
            } catch (IOException e) {
                throw new JuruException(e.getMessage(), e);
            }
        }
    }

    /**
     * Returns the number of removed documents whose space is not yet reclaimed.
     */
    public int getNumOfRemovedDocs() throws JuruException {
        if (reader != null) {
            return reader.numDeletedDocs();
        }
        Writer w = writer();
        synchronized (w) {
            IndexWriter.DocStats stats = w.indexWriter.getDocStats();
            return stats.maxDoc - stats.numDocs;
        }
    }

    /**
     * Reclaims the space of removed documents.
     */
    public void reorg() throws JuruException {
        Writer w = writer();
        synchronized (w) {
            try {
                w.indexWriter.forceMergeDeletes();
                w.indexWriter.commit();
            } catch (IOException e) {
                throw new JuruException(e.getMessage(), e);
            }
        }
    }

    /**
     * Releases the handle. A write handle leaves its pending changes with the shared writer.
     */
    public void close() {
        closed = true;
        if (reader != null) {
            try {
                reader.close();
                reader.directory().close();
            } catch (IOException e) {
                // nothing is left to release
            }
        }
    }
}
