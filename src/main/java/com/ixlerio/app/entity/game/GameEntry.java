package com.ixlerio.app.entity.game;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One virtual gamepad of a game: an input-control profile with its own title, author, description,
 * switch and place in the game's list. The game keeps these as its inputControls JSON.
 */
public class GameEntry implements Serializable {
    /** Stored under "enable", the key the player and ixlerio.json bundles read. */
    @SerializedName("enable")
    public boolean enabled;
    public int sort;
    public int profileId;
    public String author, title, description;

    public GameEntry(boolean enabled, int sort, int profileId, String author, String title, String description) {
        this.enabled = enabled;
        this.sort = sort;
        this.profileId = profileId;
        this.author = author;
        this.title = title;
        this.description = description;
    }

    /**
     * A game holds each profile once, so two entries are the same when they name the same
     * profile, whatever their titles say.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof GameEntry)) return false;
        return profileId == ((GameEntry) o).profileId;
    }

    @Override
    public int hashCode() {
        return profileId;
    }
}
