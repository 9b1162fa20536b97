/*
 * Describes one entry of a bulk rename: its index, current name and new name, with a result that
 * stays -1 until it is set to FAIL (0) or SUCCESS (1).
 */
package com.developer.filepicker.model;

import app.util.MiscUtils;

public class BulkRenameEntity {
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;

    private int index;
    private String filename;
    private String newFilename;
    /**
     * -1 marks an entry not yet processed, so it can be told apart from FAIL and SUCCESS.
     */
    private int result = -1;

    /**
     * filename2 is stored as the new name and filename as the current one.
     */
    public BulkRenameEntity(int idx, String filename, String filename2) {
        this.index = idx;
        this.filename = filename;
        this.newFilename = filename2;
    }

    @Override
    public String toString() {
        // The text "FAIL=0, SUCCESS=1" is a fixed literal, so the result can be read from a log
        // line, but it will not follow any change to the constants.
        return MiscUtils.appendIntChar(new StringBuilder("BulkRenameEntity{FAIL=0, SUCCESS=1, index=").append(index)
                .append(", filename='").append(filename)
                .append("', newFilename='").append(newFilename)
                .append("', result=")
                ,result, '}');
    }

    public String getFilename() {
        return filename;
    }

    public int getIndex() {
        return index;
    }

    public String getNewFilename() {
        return newFilename;
    }

    public int getResult() {
        return result;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setIndex(int idx) {
        this.index = idx;
    }

    public void setNewFilename(String filename) {
        this.newFilename = filename;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
