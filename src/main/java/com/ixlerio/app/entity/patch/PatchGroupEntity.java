/*
 * Groups a list of PatchEntity objects under shared values: an enable flag, sort and engine
 * numbers and descriptive strings. Whether patches is null picks one of two equality modes. A
 * group holding a list compares by its patches regardless of order and ignores its other fields. A
 * group with a null list compares by engine and case-insensitive title. hashCode follows the same
 * split, using the list size or a case-folded hash of engine and title, and a null-list group
 * never equals one with a list.
 */
package com.ixlerio.app.entity.patch;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatchGroupEntity implements Serializable {
    private boolean enable = true;
    private int sort = 0;
    private int engine = 0;
    private String engineVersion = "", author = "", title = "", description = "";
    /**
     * Null and an empty list differ here: two groups with empty lists are equal whatever their
     * titles, while null switches equals and hashCode to the engine-and-title mode.
     */
    private List<PatchEntity> patches = null;

    public PatchGroupEntity() {

    }

    public PatchGroupEntity(boolean enable, int sort, int engine, String engineVersion, String author, String title,
                            String description, List<PatchEntity> patches) {
        this.enable = enable;
        this.sort = sort;
        this.engine = engine;
        this.engineVersion = engineVersion;
        this.author = author;
        this.title = title;
        this.description = description;
        this.patches = patches;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o == null) return false;
        if (this == o) return true;
        if (!(o instanceof PatchGroupEntity)) return false;

        PatchGroupEntity target = (PatchGroupEntity) o;
        // The list is copied first so retainAll does not strip entries from this group's own list.
        // Each side's copy keeps the entries that also occur in the other. Matching sizes on both
        // sides means the same patches in any order. Example: [A,B] vs [B,A] keeps 2 of 2, so
        // equal; [A,B] vs [A,C] keeps 1, so not equal. Two empty lists are equal.
        if (this.patches != null && target.patches != null) {
            List<PatchEntity> result = new ArrayList<>(this.patches);
            result.retainAll(target.patches);
            List<PatchEntity> reverse = new ArrayList<>(target.patches);
            reverse.retainAll(this.patches);
            return this.patches.size() == result.size() && target.patches.size() == reverse.size();
        } else if (this.patches == null && target.patches == null) { //None-Patch
            // Without patches, groups match on engine and title ignoring case; this group's title
            // must not be null here.
            return this.engine == target.engine && this.title.equalsIgnoreCase(target.title);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Only the size feeds the hash, so reordered lists such as [A,B] and [B,A] hash alike,
        // both to 2.
        if (patches != null) return patches.size();
        int h = engine;
        if (title != null) {
            for (int i = 0; i < title.length(); i++) {
                // Folds title characters the same way as PatchEntity.foldHash, starting from
                // engine; for engine 1 and title "A" or "a" this gives 31*1 + 97 = 128.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(title.charAt(i)));
            }
        }
        return h;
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

    /**
     * Returns the stored list itself; changing it while the group sits in a hash-based collection
     * changes its hash and equality.
     */
    public List<PatchEntity> getPatches() {
        return patches;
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

    public void setPatches(List<PatchEntity> patches) {
        this.patches = patches;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "PatchGroupEntity{" +
                "enable=" + enable +
                ", sort=" + sort +
                ", engine=" + engine +
                ", engineVersion='" + engineVersion + '\'' +
                ", author='" + author + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", patches=" + patches +
                '}';
    }
}
