/*
 * Holds one news item for a node: counters, display text, a cover and avatar, body content and an
 * array of image references, all mutable through setters. Identity rests solely on id: equals and
 * hashCode ignore every other field, so two beans with the same id count as the same item in lists
 * and hash-based collections even when their titles or counters differ.
 */
package com.ixlerio.app.entity.node;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Arrays;

public class NodeNewsBean implements Serializable {
    private long id;
    private int timestamp, views, comments, likes;
    private String title, nickname, cover, avatar, content;
    private String[] images;

    public NodeNewsBean() {

    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NodeNewsBean)) return false;
        NodeNewsBean target = (NodeNewsBean) obj;
        // The instanceof check rejects null and other types, and lets subclasses compare equal by
        // id as well.
        return this.id == target.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, so equal ids give
        // equal hashes; for id 0x100000002 the high word 1 is XORed into the low word 2, giving 3.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "NodeNewsBean{" +
                "id=" + id +
                ", timestamp=" + timestamp +
                ", views=" + views +
                ", comments=" + comments +
                ", likes=" + likes +
                ", title='" + title + '\'' +
                ", nickname='" + nickname + '\'' +
                ", cover='" + cover + '\'' +
                ", avatar='" + avatar + '\'' +
                ", content='" + content + '\'' +
                ", images=" + Arrays.toString(images) +
                '}';
    }

    /**
     * Leaves avatar, content and images null until their setters are called; the no-argument
     * constructor leaves every field zero or null.
     */
    public NodeNewsBean(long id, int timestamp, int views, int comments, int likes, String title,
                        String nickname, String cover) {
        this.id = id;
        this.timestamp = timestamp;
        this.views = views;
        this.comments = comments;
        this.likes = likes;
        this.title = title;
        this.nickname = nickname;
        this.cover = cover;
    }

    /////////////////////////////////////////////////////////////////
    //Getter & Setter

    public String getAvatar() {
        return avatar;
    }

    public int getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * bean.
     */
    public String[] getImages() {
        return images;
    }

    public int getLikes() {
        return likes;
    }

    public String getNickname() {
        return nickname;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public int getViews() {
        return views;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
