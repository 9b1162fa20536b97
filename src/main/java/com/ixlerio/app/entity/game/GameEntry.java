package com.ixlerio.app.entity.game;

import java.io.Serializable;

/**
 * One virtual gamepad profile chosen for a game. Its field names are the keys of the game's
 * inputControls JSON ("enable", "sort", "profileId", "author", "title", "description").
 */
public class GameEntry implements Serializable {
    public boolean enable;
    public int sort;
    public int profileId;
    public String author;
    public String title;
    public String description;

    public GameEntry(boolean enable, int sort, int profileId, String author, String title, String description) {
        this.enable = enable;
        this.sort = sort;
        this.profileId = profileId;
        this.author = author;
        this.title = title;
        this.description = description;
    }
}
