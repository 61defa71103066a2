// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru;

import java.io.File;

/**
 * How to create an index: its work directory, language, and whether an existing index there is
 * overwritten. The cluster and recoverable flags change nothing: Lucene indexes are always both.
 */
public class IndexCreationParams {

    private final File workDir;

    private final Language language;

    private boolean overWriteExisting;

    public IndexCreationParams(File workDir, Language language) {
        this.workDir = workDir;
        this.language = language;
    }

    public File getWorkDir() {
        return workDir;
    }

    public Language getLanguage() {
        return language;
    }

    public void setClusterEnabled(boolean clusterEnabled) {
    }

    public boolean isOverWriteExisting() {
        return overWriteExisting;
    }

    public void setOverWriteExisting(boolean overWriteExisting) {
        this.overWriteExisting = overWriteExisting;
    }

    public void setRecoverable(boolean recoverable) {
    }
}
