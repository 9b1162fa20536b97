/*
 * Carries a node's settings and branding as one Serializable object: two on/off flags, two integer
 * settings, four text values and an optional nested Watermark. All nine values are passed to the
 * constructor and can then be changed one by one through setters. The Watermark holds its own
 * position, x/y offsets and path, and is built separately and attached. Neither class overrides
 * equals or hashCode, so two instances compare by identity only.
 */
package com.ixlerio.app.entity.node;

import java.io.Serializable;

public class NodeMetaResponseInfo implements Serializable {
    //"openness": 启用社区
    //"reviewFirst": 先审后发
    //"editInterval": 评论间隔
    //"pageSize": 分页大小
    //"name":  站点名字
    //"icon":  站时logo
    //"cover":  站点横幅
    //"ver":  模板ver
    //"watermark":  水印

    private boolean isOpenness;
    private boolean isReviewFirst;

    private int editInterval;
    private int pageSize;

    private String name;
    private String icon;
    private String cover;
    private String ver;
    private Watermark watermark;

    /**
     * No no-argument constructor exists, so callers must provide all nine values at once; any
     * string or the watermark may be null, and toString then prints the word null for it.
     */
    public NodeMetaResponseInfo(boolean isOpenness, boolean isReviewFirst, int editInterval, int pageSize,
                                String name, String icon, String cover, String ver, Watermark watermark) {
        this.isOpenness = isOpenness;
        this.isReviewFirst = isReviewFirst;
        this.editInterval = editInterval;
        this.pageSize = pageSize;
        this.name = name;
        this.icon = icon;
        this.cover = cover;
        this.ver = ver;
        this.watermark = watermark;
    }

    /**
     * Strings appear in single quotes and the watermark is expanded through Watermark.toString, so
     * the whole object, nested watermark included, prints on one line.
     */
    @Override
    public String toString() {
        return "NodeMetaResponseInfo{" +
                "isOpenness=" + isOpenness +
                ", isReviewFirst=" + isReviewFirst +
                ", editInterval=" + editInterval +
                ", pageSize=" + pageSize +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", cover='" + cover + '\'' +
                ", ver='" + ver + '\'' +
                ", watermark=" + watermark +
                '}';
    }

    /////////////////////////////////////////////////////////////////
    //Getter & Setter

    public String getCover() {
        return cover;
    }

    public int getEditInterval() {
        return editInterval;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getVer() {
        return ver;
    }

    public Watermark getWatermark() {
        return watermark;
    }

    /**
     * Under the JavaBeans naming rule this getter and setOpenness form a property called openness,
     * not isOpenness; the same holds for isReviewFirst and setReviewFirst, whose parameters drop
     * the prefix and so need no this on assignment.
     */
    public boolean isOpenness() {
        return isOpenness;
    }

    public boolean isReviewFirst() {
        return isReviewFirst;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEditInterval(int editInterval) {
        this.editInterval = editInterval;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenness(boolean openness) {
        isOpenness = openness;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setReviewFirst(boolean reviewFirst) {
        isReviewFirst = reviewFirst;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setWatermark(Watermark watermark) {
        this.watermark = watermark;
    }

    /**
     * Static so it can be created without an enclosing instance, and Serializable because
     * serializing the outer object also writes its watermark field, which fails with
     * NotSerializableException for a non-serializable object.
     */
    public static class Watermark implements Serializable {
        private int position;
        private int offsetX;
        private int offsetY;
        private String path;

        public Watermark(int position, int offsetX, int offsetY, String path) {
            this.position = position;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.path = path;
        }

        @Override
        public String toString() {
            return "Watermark{" +
                    "position=" + position +
                    ", offsetX=" + offsetX +
                    ", offsetY=" + offsetY +
                    ", path='" + path + '\'' +
                    '}';
        }

        /////////////////////////////////////////////////////////////////
        //Getter & Setter

        public int getOffsetX() {
            return offsetX;
        }

        public int getOffsetY() {
            return offsetY;
        }

        public String getPath() {
            return path;
        }

        public int getPosition() {
            return position;
        }

        public void setOffsetX(int offsetX) {
            this.offsetX = offsetX;
        }

        public void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
