/*
 * Pairs a file with the path it takes inside an archive and carries a result code that is set to
 * FAIL (0) or SUCCESS (1) once the entry is processed.
 */
package com.developer.filepicker.model;

import app.util.MiscUtils;

import java.io.File;

public class AddToArchiveEntity {
    public static final int FAIL = 0;
    public static final int SUCCESS = 1;

    private File file;
    private String relativePath;
    /**
     * -1 means not processed yet, which is distinct from both FAIL and SUCCESS.
     */
    private int result = -1;

    public AddToArchiveEntity(File file, String relativePath) {
        this.file = file;
        this.relativePath = relativePath;
    }

    @Override
    public String toString() {
        // Passes the builder, the result and the closing brace to MiscUtils.appendIntChar to
        // finish the debug string.
        return MiscUtils.appendIntChar(new StringBuilder("AddToArchiveEntity{file='").append(file)
                .append("', relativePath='").append(relativePath)
                .append("', result=")
                ,result, '}');
    }

    public File getFile() {
        return file;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public int getResult() {
        return result;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setRelativePath(String str) {
        this.relativePath = str;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
