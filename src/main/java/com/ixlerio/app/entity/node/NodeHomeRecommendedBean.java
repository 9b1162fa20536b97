/*
 * Serializable value object for one recommended item: title, cover, node name, url, a numeric id
 * and an int timestamp. Identity rests on id alone, so equals and hashCode ignore every other
 * field, and two items sharing an id but differing in title compare equal. Calling setId after an
 * instance is placed in a hash set or map leaves it filed under its old hash.
 */
package com.ixlerio.app.entity.node;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class NodeHomeRecommendedBean implements Serializable {
    private String cover;
    private long id;
    private String nodeName;
    private int timestamp;
    private String title;
    private String url;

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof NodeHomeRecommendedBean)) return false;
        NodeHomeRecommendedBean that = (NodeHomeRecommendedBean) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves; for example id 1
        // gives 1 and id 2^32 also gives 1, so these two collide while staying unequal.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "NodeHomeRecommendedBean{" +
                "id=" + id +
                ", timestamp=" + timestamp +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", nodeName='" + nodeName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Arguments come in a different order from the field declarations: timestamp is second and
     * cover fourth.
     */
    public NodeHomeRecommendedBean(long id, int timestamp, String title, String cover, String nodeName, String url) {
        this.id = id;
        this.timestamp = timestamp;
        this.title = title;
        this.cover = cover;
        this.nodeName = nodeName;
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public long getId() {
        return id;
    }

    public String getNodeName() {
        return nodeName;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public NodeHomeRecommendedBean() {
    }
}
