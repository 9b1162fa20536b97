/*
 * Carries one integer id from a response; equals compares only that id and hashCode returns it
 * unchanged, so id 7 hashes to 7.
 */
package com.ixlerio.app.entity.node;

import androidx.annotation.Nullable;

public class NodeIDResponseInfo {
    private int id;

    /**
     * No-argument form leaves id at 0, the int default.
     */
    public NodeIDResponseInfo() {
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof NodeIDResponseInfo)) return false;
        NodeIDResponseInfo that = (NodeIDResponseInfo) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }


    @Override
    public String toString() {
        return "NodeIDResponseInfo{" +
                "id=" + id +
                '}';
    }

    public NodeIDResponseInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
