/*
 * Holds one site's metadata together with the user's session and local display settings for it,
 * and is persisted with ObjectBox through the @Entity annotation. Site and login fields (flags,
 * limits, addresses, sid) sit beside local extras: nickname and avatar path with their own update
 * times, and watermark settings for images. Equality and the hash depend on id alone, so two
 * objects that differ in every other field but share an id are equal. NodeMetaEntityCursor writes
 * the fields to the store through the getters, and NodeMetaEntity_ describes each of them.
 */
package com.ixlerio.app.entity.node;

import androidx.annotation.Nullable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

@Entity
public class NodeMetaEntity implements Serializable {

    /**
     * Store key, left package-private so the cursor and id getter in this package can read it and
     * the cursor can write the assigned id back after a put; 0 marks an object that has not been
     * stored yet.
     */
    @Id
    long id;

    private boolean admin;  // 用户是否为本站点管理员
    private boolean openness;  // 本站点是否支持撰写
    private boolean reviewFirst;  // 是否文章发布后进行审核

    private int uid;  // 用户id
    private int timestamp;  // 站点时间搓
    private int editInterval;  // 发文时间间隔限制
    private int pageSize;  // 每次请求返回的条目数

    private String rootUrl;  // 站点根地址
    private String name;  // 站点名称
    private String icon;  // 站点图标网址
    private String cover;  // 站点的封面图网址

    private String ver;
    private String sid;  // 登录会生效的sid

    // 扩展字段——使昵称与头像紧跟对应的node内容
    private String nickname;  // 昵称
    private String avatarLocal;  // 头像本地图标路径
    private int nicknameUptm;  // 昵称更新时间
    private int avatarUptm;  // 头像更新时间
    private int nodeUptm;  // node条目的最后更新时间

    // 水印配置
    private int watermarkPosition;  // 水印在图片中的位置
    private int watermarkOffsetX;  // 水印在图片中x位置的偏移值
    private int watermarkOffsetY;  // 水印在图片中y位置的偏移值
    private String watermarkLocalPath; // 水印本地图标路径

    @Override
    public boolean equals(@Nullable Object o) {
        // The same instance short-circuits to true; null or any other type fails the instanceof
        // test and gives false.
        if (this == o) return true;
        if (!(o instanceof NodeMetaEntity)) return false;
        NodeMetaEntity that = (NodeMetaEntity) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves; for example id 1
        // gives 1, and id -1 gives 0 because its two 32-bit halves are equal and cancel.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        // Prints all 23 fields in declaration order, including sid and the local file paths.
        return "NodeMetaEntity{" +
                "id=" + id +
                ", admin=" + admin +
                ", openness=" + openness +
                ", reviewFirst=" + reviewFirst +
                ", uid=" + uid +
                ", timestamp=" + timestamp +
                ", editInterval=" + editInterval +
                ", pageSize=" + pageSize +
                ", rootUrl='" + rootUrl + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", cover='" + cover + '\'' +
                ", ver='" + ver + '\'' +
                ", sid='" + sid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatarLocal='" + avatarLocal + '\'' +
                ", nicknameUptm=" + nicknameUptm +
                ", avatarUptm=" + avatarUptm +
                ", nodeUptm=" + nodeUptm +
                ", watermarkPosition=" + watermarkPosition +
                ", watermarkOffsetX=" + watermarkOffsetX +
                ", watermarkOffsetY=" + watermarkOffsetY +
                ", watermarkLocalPath='" + watermarkLocalPath + '\'' +
                '}';
    }

    /**
     * The cursor reads each stored value through these getters and the is- methods for the
     * booleans; only id is read straight from the field.
     */
    public String getAvatarLocal() {
        return avatarLocal;
    }

    public int getAvatarUptm() {
        return avatarUptm;
    }

    public String getCover() {
        return cover;
    }

    public int getEditInterval() {
        return editInterval;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNicknameUptm() {
        return nicknameUptm;
    }

    public int getNodeUptm() {
        return nodeUptm;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public String getSid() {
        return sid;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getUid() {
        return uid;
    }

    public String getVer() {
        return ver;
    }

    /**
     * Boolean getters use the is- prefix; the cursor calls these three and stores true as 1 and
     * false as 0.
     */
    public boolean isAdmin() {
        return admin;
    }

    public boolean isOpenness() {
        return openness;
    }

    public boolean isReviewFirst() {
        return reviewFirst;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setAvatarLocal(String avatarLocal) {
        this.avatarLocal = avatarLocal;
    }

    public void setAvatarUptm(int avatarUptm) {
        this.avatarUptm = avatarUptm;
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

    /**
     * Changing id after the object sits in a hash set or map strands it under its old hash, and on
     * the next put the id selects which stored object is written.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNicknameUptm(int nicknameUptm) {
        this.nicknameUptm = nicknameUptm;
    }

    public void setNodeUptm(int nodeUptm) {
        this.nodeUptm = nodeUptm;
    }

    public void setOpenness(boolean openness) {
        this.openness = openness;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setReviewFirst(boolean reviewFirst) {
        this.reviewFirst = reviewFirst;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public void setSid(String sid) {
        // Takes the value as given; null is allowed, and the cursor then writes no value for sid.
        this.sid = sid;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Offsets are plain ints with no range check here, so negative values are kept and stored as
     * given.
     */
    public int getWatermarkOffsetX() {
        return watermarkOffsetX;
    }

    public int getWatermarkOffsetY() {
        return watermarkOffsetY;
    }

    public int getWatermarkPosition() {
        return watermarkPosition;
    }

    public void setWatermarkOffsetX(int watermarkOffsetX) {
        this.watermarkOffsetX = watermarkOffsetX;
    }

    public void setWatermarkOffsetY(int watermarkOffsetY) {
        this.watermarkOffsetY = watermarkOffsetY;
    }

    public void setWatermarkPosition(int watermarkPosition) {
        this.watermarkPosition = watermarkPosition;
    }

    public String getWatermarkLocalPath() {
        return watermarkLocalPath;
    }

    public void setWatermarkLocalPath(String watermarkLocalPath) {
        this.watermarkLocalPath = watermarkLocalPath;
    }

    /**
     * Sets 16 of the 23 fields; nicknameUptm, avatarUptm, nodeUptm and the four watermark fields
     * stay at 0 or null until their setters run.
     */
    public NodeMetaEntity(long id, boolean admin, boolean openness, boolean reviewFirst, int uid, int timestamp, int editInterval, int pageSize, String rootUrl, String name, String icon, String cover, String ver, String sid, String nickname, String avatarLocal) {
        this.id = id;
        this.admin = admin;
        this.openness = openness;
        this.reviewFirst = reviewFirst;
        this.uid = uid;
        this.timestamp = timestamp;
        this.editInterval = editInterval;
        this.pageSize = pageSize;
        this.rootUrl = rootUrl;
        this.name = name;
        this.icon = icon;
        this.cover = cover;
        this.ver = ver;
        this.sid = sid;
        this.nickname = nickname;
        this.avatarLocal = avatarLocal;
    }

    // 复制构造函数
    public NodeMetaEntity(NodeMetaEntity nodeMetaEntity) {
        // Copies every field, including the three update times and the four watermark fields.
        // A null argument throws NullPointerException here. The copy keeps the source id, so it
        // equals the source, and putting it overwrites the source's stored object.
        this.id = nodeMetaEntity.id;
        this.admin = nodeMetaEntity.admin;
        this.openness = nodeMetaEntity.openness;
        this.reviewFirst = nodeMetaEntity.reviewFirst;
        this.uid = nodeMetaEntity.uid;
        this.timestamp = nodeMetaEntity.timestamp;
        this.editInterval = nodeMetaEntity.editInterval;
        this.pageSize = nodeMetaEntity.pageSize;
        // Strings are shared with the source rather than duplicated; since String is immutable, a
        // later setter call on either object leaves the other unchanged.
        this.rootUrl = nodeMetaEntity.rootUrl;
        this.name = nodeMetaEntity.name;
        this.icon = nodeMetaEntity.icon;
        this.cover = nodeMetaEntity.cover;
        this.ver = nodeMetaEntity.ver;
        this.sid = nodeMetaEntity.sid;
        this.nickname = nodeMetaEntity.nickname;
        this.avatarLocal = nodeMetaEntity.avatarLocal;
        this.nicknameUptm = nodeMetaEntity.nicknameUptm;
        this.avatarUptm = nodeMetaEntity.avatarUptm;
        this.nodeUptm = nodeMetaEntity.nodeUptm;
        this.watermarkPosition = nodeMetaEntity.watermarkPosition;
        this.watermarkOffsetX = nodeMetaEntity.watermarkOffsetX;
        this.watermarkOffsetY = nodeMetaEntity.watermarkOffsetY;
        this.watermarkLocalPath = nodeMetaEntity.watermarkLocalPath;
    }

    /**
     * Leaves every field at false, 0 or null, so id is 0 and a put of this object stores it as
     * new.
     */
    public NodeMetaEntity() {
    }
}
