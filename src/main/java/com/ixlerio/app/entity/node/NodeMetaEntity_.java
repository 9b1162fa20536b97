/*
 * Describes NodeMetaEntity to ObjectBox: entity and table name, entity id 7, and one Property for
 * each of its 23 stored fields. NodeMetaEntityCursor takes its write ids from the .id of these
 * Property constants. The EntityInfo methods hand out the cursor factory and id getter declared
 * here. All members are static constants built once at class load, and the interface methods
 * simply return them.
 */
package com.ixlerio.app.entity.node;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class NodeMetaEntity_ implements EntityInfo<NodeMetaEntity> {
    public static final String __ENTITY_NAME = "NodeMetaEntity";
    /**
     * Entity id 7; getEntityId returns the same number as a literal.
     */
    public static final int __ENTITY_ID = 7;
    public static final String __DB_NAME = "NodeMetaEntity";
    public static final Class<NodeMetaEntity> __ENTITY_CLASS = NodeMetaEntity.class;
    /**
     * Returned by getCursorFactory; each createCursor call on it builds a new
     * NodeMetaEntityCursor.
     */
    public static final CursorFactory<NodeMetaEntity> __CURSOR_FACTORY = new NodeMetaEntityCursor.Factory();
    @Internal
    static final NodeMetaEntityIdGetter __ID_GETTER = new NodeMetaEntityIdGetter();
    /**
     * Must stay above the Property constants: static fields initialize in textual order, and each
     * Property receives __INSTANCE as its owner, which would still be null if this line came
     * later.
     */
    public static final NodeMetaEntity_ __INSTANCE = new NodeMetaEntity_();
    /**
     * The first number is the position in __ALL_PROPERTIES and the second is the property id the
     * cursor reads; true marks this as the id property, stored under the name id.
     */
    public static final Property<NodeMetaEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Property ids do not follow field order: admin is at position 1 but has id 9, so the cursor's
     * __ID_admin is 9.
     */
    public static final Property<NodeMetaEntity> admin = new Property<>(__INSTANCE, 1, 9, boolean.class, "admin");
    public static final Property<NodeMetaEntity> openness = new Property<>(__INSTANCE, 2, 11, boolean.class, "openness");
    public static final Property<NodeMetaEntity> reviewFirst = new Property<>(__INSTANCE, 3, 12, boolean.class, "reviewFirst");
    public static final Property<NodeMetaEntity> uid = new Property<>(__INSTANCE, 4, 2, int.class, "uid");
    public static final Property<NodeMetaEntity> timestamp = new Property<>(__INSTANCE, 5, 3, int.class, "timestamp");
    public static final Property<NodeMetaEntity> editInterval = new Property<>(__INSTANCE, 6, 13, int.class, "editInterval");
    /**
     * pageSize has id 24 while its neighbours have 13 and 4, so no code may assume an id equals a
     * position.
     */
    public static final Property<NodeMetaEntity> pageSize = new Property<>(__INSTANCE, 7, 24, int.class, "pageSize");
    public static final Property<NodeMetaEntity> rootUrl = new Property<>(__INSTANCE, 8, 4, String.class, "rootUrl");
    public static final Property<NodeMetaEntity> name = new Property<>(__INSTANCE, 9, 5, String.class, "name");
    public static final Property<NodeMetaEntity> icon = new Property<>(__INSTANCE, 10, 6, String.class, "icon");
    public static final Property<NodeMetaEntity> cover = new Property<>(__INSTANCE, 11, 7, String.class, "cover");
    public static final Property<NodeMetaEntity> ver = new Property<>(__INSTANCE, 12, 8, String.class, "ver");
    public static final Property<NodeMetaEntity> sid = new Property<>(__INSTANCE, 13, 14, String.class, "sid");
    public static final Property<NodeMetaEntity> nickname = new Property<>(__INSTANCE, 14, 15, String.class, "nickname");
    public static final Property<NodeMetaEntity> avatarLocal = new Property<>(__INSTANCE, 15, 16, String.class, "avatarLocal");
    public static final Property<NodeMetaEntity> nicknameUptm = new Property<>(__INSTANCE, 16, 17, int.class, "nicknameUptm");
    public static final Property<NodeMetaEntity> avatarUptm = new Property<>(__INSTANCE, 17, 18, int.class, "avatarUptm");
    public static final Property<NodeMetaEntity> nodeUptm = new Property<>(__INSTANCE, 18, 19, int.class, "nodeUptm");
    public static final Property<NodeMetaEntity> watermarkPosition = new Property<>(__INSTANCE, 19, 20, int.class, "watermarkPosition");
    public static final Property<NodeMetaEntity> watermarkOffsetX = new Property<>(__INSTANCE, 20, 21, int.class, "watermarkOffsetX");
    public static final Property<NodeMetaEntity> watermarkOffsetY = new Property<>(__INSTANCE, 21, 22, int.class, "watermarkOffsetY");
    public static final Property<NodeMetaEntity> watermarkLocalPath = new Property<>(__INSTANCE, 22, 23, String.class, "watermarkLocalPath");
    /**
     * Order here matches the first constructor number of each property, 0 through 22, covering all
     * 23 fields.
     */
    public static final Property<NodeMetaEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            admin,
            openness,
            reviewFirst,
            uid,
            timestamp,
            editInterval,
            pageSize,
            rootUrl,
            name,
            icon,
            cover,
            ver,
            sid,
            nickname,
            avatarLocal,
            nicknameUptm,
            avatarUptm,
            nodeUptm,
            watermarkPosition,
            watermarkOffsetX,
            watermarkOffsetY,
            watermarkLocalPath
    };
    /**
     * Same object as id above, returned by getIdProperty.
     */
    public static final Property<NodeMetaEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<NodeMetaEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 7;
    }

    @Override
    public CursorFactory<NodeMetaEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<NodeMetaEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<NodeMetaEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<NodeMetaEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * {@link IdGetter} 用于本实体使用 ID 的 get 方法.
     */
    @Internal
    public static final class NodeMetaEntityIdGetter implements IdGetter<NodeMetaEntity> {
        @Override
        public long getId(NodeMetaEntity entity) {
            // Reads the package-private field directly; an unsaved object yields 0.
            return entity.id;
        }
    }
}
