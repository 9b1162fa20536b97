/*
 * Wraps a single timestamp whose value alone decides equality and hash code.
 */
package com.ixlerio.app.entity.node;

import androidx.annotation.Nullable;

public class NodeTimestampResponseInfo {
    private int timestamp;

    /**
     * Leaves timestamp at 0 until setTimestamp is called.
     */
    public NodeTimestampResponseInfo() {

    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // Null and other types fail the instanceof check and compare unequal.
        if (!(o instanceof NodeTimestampResponseInfo)) return false;
        NodeTimestampResponseInfo target = (NodeTimestampResponseInfo) o;
        return this.timestamp == target.timestamp;
    }

    @Override
    public int hashCode() {
        // Returning the int itself gives equal timestamps equal hashes, matching equals.
        return timestamp;
    }

    @Override
    public String toString() {
        return "NodeTimestampResponseInfo{" +
                "timestamp=" + timestamp +
                '}';
    }

    public NodeTimestampResponseInfo(int timestamp) {

        this.timestamp = timestamp;
    }

    /////////////////////////////////////////////////////////////////
    //Getter & Setter

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
