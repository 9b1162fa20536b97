/*
 * ObjectBox cursor that writes a NodeMetaEntity into the store. The static __ID_ constants copy
 * each property id from NodeMetaEntity_ once at class load. put then hands the 22 non-id
 * properties to five collect calls, each property in exactly one of them: the first call is marked
 * PUT_FLAG_FIRST, the last is marked PUT_FLAG_COMPLETE, and the last one's result is the stored
 * id, which is written back into the entity. Instances come from the nested Factory, which
 * NodeMetaEntity_ exposes as its cursor factory.
 */
package com.ixlerio.app.entity.node;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class NodeMetaEntityCursor extends Cursor<NodeMetaEntity> {
    private static final NodeMetaEntity_.NodeMetaEntityIdGetter ID_GETTER = NodeMetaEntity_.__ID_GETTER;
    /**
     * Property ids copied once from NodeMetaEntity_; for example __ID_admin is 9 and __ID_pageSize
     * is 24.
     */
    private static final int __ID_admin = NodeMetaEntity_.admin.id;
    private static final int __ID_openness = NodeMetaEntity_.openness.id;
    private static final int __ID_reviewFirst = NodeMetaEntity_.reviewFirst.id;
    private static final int __ID_uid = NodeMetaEntity_.uid.id;
    private static final int __ID_timestamp = NodeMetaEntity_.timestamp.id;
    private static final int __ID_editInterval = NodeMetaEntity_.editInterval.id;
    private static final int __ID_pageSize = NodeMetaEntity_.pageSize.id;
    private static final int __ID_rootUrl = NodeMetaEntity_.rootUrl.id;
    private static final int __ID_name = NodeMetaEntity_.name.id;
    private static final int __ID_icon = NodeMetaEntity_.icon.id;
    private static final int __ID_cover = NodeMetaEntity_.cover.id;
    private static final int __ID_ver = NodeMetaEntity_.ver.id;
    private static final int __ID_sid = NodeMetaEntity_.sid.id;
    private static final int __ID_nickname = NodeMetaEntity_.nickname.id;
    private static final int __ID_avatarLocal = NodeMetaEntity_.avatarLocal.id;
    private static final int __ID_nicknameUptm = NodeMetaEntity_.nicknameUptm.id;
    private static final int __ID_avatarUptm = NodeMetaEntity_.avatarUptm.id;
    private static final int __ID_nodeUptm = NodeMetaEntity_.nodeUptm.id;
    private static final int __ID_watermarkPosition = NodeMetaEntity_.watermarkPosition.id;
    private static final int __ID_watermarkOffsetX = NodeMetaEntity_.watermarkOffsetX.id;
    private static final int __ID_watermarkOffsetY = NodeMetaEntity_.watermarkOffsetY.id;
    private static final int __ID_watermarkLocalPath = NodeMetaEntity_.watermarkLocalPath.id;

    @Override
    public long getId(NodeMetaEntity entity) {
        // Returns the raw id field, which is 0 for an object not yet stored.
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database and also fills any IDs (e.g. of relations).
     */
    @Override
    public long put(NodeMetaEntity entity) {
        String rootUrl = entity.getRootUrl();
        // A null string is passed with property id 0 instead of its real id, so that slot carries
        // no value; the same pattern repeats for each string below.
        int rootUrlId = rootUrl != null ? __ID_rootUrl : 0;
        String name = entity.getName();
        int nameId = name != null ? __ID_name : 0;
        String icon = entity.getIcon();
        int iconId = icon != null ? __ID_icon : 0;
        String cover = entity.getCover();
        int coverId = cover != null ? __ID_cover : 0;
        // First batch: PUT_FLAG_FIRST opens a new write, so this call must come before the other
        // four.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                rootUrlId, rootUrl, nameId, name, iconId, icon, coverId, cover);

        String ver = entity.getVer();
        int verId = ver != null ? __ID_ver : 0;
        String sid = entity.getSid();
        int sidId = sid != null ? __ID_sid : 0;
        String nickname = entity.getNickname();
        int nicknameId = nickname != null ? __ID_nickname : 0;
        String avatarLocal = entity.getAvatarLocal();
        int avatarLocalId = avatarLocal != null ? __ID_avatarLocal : 0;
        // Flag 0 marks a middle batch that adds the next four strings to the write already open.
        collect400000(cursor, 0, 0,
                verId, ver, sidId, sid, nicknameId, nickname, avatarLocalId, avatarLocal);

        String watermarkLocalPath = entity.getWatermarkLocalPath();
        int watermarkLocalPathId = watermarkLocalPath != null ? __ID_watermarkLocalPath : 0;
        // Last string plus six ints; the empty slots use id 0 with null or 0, so they carry
        // nothing.
        collect313311(cursor, 0, 0,
                watermarkLocalPathId, watermarkLocalPath, 0, null, 0, null, 0, null,
                __ID_uid, entity.getUid(),
                __ID_timestamp, entity.getTimestamp(),
                __ID_editInterval, entity.getEditInterval(),
                __ID_pageSize, entity.getPageSize(),
                __ID_nicknameUptm, entity.getNicknameUptm(),
                __ID_avatarUptm, entity.getAvatarUptm(),
                0, 0, 0, 0);

        collect004000(cursor, 0, 0, __ID_nodeUptm, entity.getNodeUptm(),
                __ID_watermarkPosition, entity.getWatermarkPosition(),
                __ID_watermarkOffsetX, entity.getWatermarkOffsetX(),
                __ID_watermarkOffsetY, entity.getWatermarkOffsetY());

        // Closing batch: passes the entity's id with PUT_FLAG_COMPLETE and gets back the stored
        // id; the booleans go in as 1 for true and 0 for false.
        long __id = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,

                __ID_admin, entity.isAdmin() ? 1 : 0,
                __ID_openness, entity.isOpenness() ? 1 : 0,
                __ID_reviewFirst, entity.isReviewFirst() ? 1 : 0,
                0, 0);

        // Writing the id back makes a later put of the same instance update this object instead of
        // adding another.
        entity.id = __id;
        return __id;
    }

    public NodeMetaEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Passes NodeMetaEntity_.__INSTANCE so the base cursor works with this entity's metadata.
        super(tx, cursor, NodeMetaEntity_.__INSTANCE, boxStore);
    }

    /**
     * ObjectBox 游标工厂
     */
    @Internal
    public static final class Factory implements CursorFactory<NodeMetaEntity> {
        @Override
        public Cursor<NodeMetaEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Builds a fresh cursor for the given transaction and native cursor handle on each
            // call.
            return new NodeMetaEntityCursor(tx, cursor, boxStore);
        }
    }
}
