/*
 * Holds a pattern and a replacement string together with an enable flag, sort and engine numbers
 * and several descriptive strings. Two instances are equal when pattern and replacement match
 * ignoring case, whatever their other fields hold. hashCode folds case the same way through
 * foldHash, so case variants land in the same bucket. PatchGroupEntity compares its lists of these
 * objects through this equals.
 */
package com.ixlerio.app.entity.patch;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class PatchEntity implements Serializable {
    /**
     * Defaults make a no-argument instance enabled, sorted at 0 and free of null strings, so
     * equals and hashCode can run on it before any setter is called.
     */
    private boolean enable = true;
    private int sort = 0;
    private int engine = 0;
    private String engineVersion = "", author = "", title = "", description = "", inFile = "", pattern = "",
            replacement = "";

    public PatchEntity() {

    }

    public PatchEntity(boolean enable, int sort, int engine, String engineVersion, String author, String title,
                       String description, String inFile, String pattern, String replacement) {
        this.enable = enable;
        this.sort = sort;
        this.engine = engine;
        this.engineVersion = engineVersion;
        this.author = author;
        this.title = title;
        this.description = description;
        this.inFile = inFile;
        this.pattern = pattern;
        this.replacement = replacement;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o == null) return false;
        if (this == o) return true;
        if (!(o instanceof PatchEntity)) return false;

        PatchEntity target = (PatchEntity) o;
        // Pattern and replacement on this side must be non-null, as they are unless set to null; a
        // null on the other side just makes equalsIgnoreCase return false.
        return this.pattern.equalsIgnoreCase(target.pattern) &&
                this.replacement.equalsIgnoreCase(target.replacement);
    }

    @Override
    public int hashCode() {
        // Combines both folded hashes; int overflow simply wraps, which still yields a usable
        // hash.
        return 31 * foldHash(pattern) + foldHash(replacement);
    }

    private static int foldHash(@Nullable String s) {
        if (s == null) return 0;
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Upper- then lower-casing each char mirrors how String.equalsIgnoreCase compares
            // characters, so strings equal ignoring case hash alike; "Ab" and "aB" both fold to
            // a,b: 97, then 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }

    @Override
    public String toString() {
        return "PatchEntity{" +
                "enable=" + enable +
                ", sort=" + sort +
                ", engine=" + engine +
                ", engineVersion='" + engineVersion + '\'' +
                ", author='" + author + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", inFile='" + inFile + '\'' +
                ", pattern='" + pattern + '\'' +
                ", replacement='" + replacement + '\'' +
                '}';
    }

    /////////////////////////////////////////////////////////////////
    //Getter & Setter

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public int getEngine() {
        return engine;
    }

    public String getEngineVersion() {
        return engineVersion;
    }

    public String getInFile() {
        return inFile;
    }

    public String getPattern() {
        return pattern;
    }

    public String getReplacement() {
        return replacement;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEngine(int engine) {
        this.engine = engine;
    }

    public void setEngineVersion(String engineVersion) {
        this.engineVersion = engineVersion;
    }

    public void setInFile(String inFile) {
        this.inFile = inFile;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setReplacement(String replacement) {
        this.replacement = replacement;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
