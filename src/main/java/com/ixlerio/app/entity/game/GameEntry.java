package com.ixlerio.app.entity.game;

/**
 * An input-control profile offered for a game: whether it is on, its place in the list, and the
 * profile it names.
 */
public class GameEntry {
    public boolean enabled;
    public int sortOrder;
    public int profileId;
    public String author;
    public String title;
    public String description;

    public GameEntry(boolean enabled, int sortOrder, int profileId, String author, String title, String description) {
        this.enabled = enabled;
        this.sortOrder = sortOrder;
        this.profileId = profileId;
        this.author = author;
        this.title = title;
        this.description = description;
    }
}
