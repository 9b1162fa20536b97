/*
 * Wraps one integer response code r; equality and the hash both come from r alone, so two
 * instances holding the same code are interchangeable in sets and maps.
 */
package com.ixlerio.app.entity.node;

import androidx.annotation.Nullable;

public class NodeBooleanResponseInfo {

    private int r;  // Response，1成功

    public NodeBooleanResponseInfo() {
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof NodeBooleanResponseInfo)) return false;
        NodeBooleanResponseInfo that = (NodeBooleanResponseInfo) o;
        return r == that.r;
    }

    @Override
    public int hashCode() {
        return r;
    }

    @Override
    public String toString() {
        return "NodeBooleanResponseInfo{" +
                "r=" + r +
                '}';
    }

    public void setR(int r) {
        this.r = r;
    }

    public NodeBooleanResponseInfo(int r) {
        this.r = r;
    }

    public int getR() {
        return r;
    }

    /**
     * Only a code of exactly 1 counts as success; 0, 2 or any negative code all give false.
     */
    public boolean isTrue() {
        return r == 1;
    }
}
