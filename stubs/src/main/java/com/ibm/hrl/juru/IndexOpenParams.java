// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru;

import java.io.File;

/**
 * How to open an index: its work directory and mode.
 */
public class IndexOpenParams {

    private final File workDir;

    private int mode = Index.READ_MODE;

    public IndexOpenParams(File workDir) {
        this.workDir = workDir;
    }

    public File getWorkDir() {
        return workDir;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
