/*
 * Describes the LocalGameEntity type to the ObjectBox library: one shared INSTANCE, a Property for
 * each of the 45 persisted fields, an array listing them all, and the cursor factory and id getter
 * the store uses. ObjectBox reaches all of this through the EntityInfo methods at the bottom,
 * which only return the static fields. Each Property is built with INSTANCE, so INSTANCE has to be
 * initialized before them. The entity id and property ids tie this class to the store's model, so
 * changing them without updating the model breaks reading stored data.
 */
package com.ixlerio.app.entity.game;

import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "LocalGameEntity".
 */
public final class LocalGameEntityInfo implements io.objectbox.EntityInfo<LocalGameEntity> {

    /**
     * Name under which the entity is known to the store. getEntityName returns it, but getDbName
     * returns the same text as a separate literal, so a rename must change both.
     */
    public static final String __ENTITY_NAME = "LocalGameEntity";

    /**
     * Entity id in the ObjectBox model. getEntityId reports it, and it has to stay equal to the id
     * the store's model holds for this entity.
     */
    public static final int __ENTITY_ID = 2;

    /**
     * Shared instance that every Property below points back to. It is declared first because
     * static fields initialize top to bottom, and moving it lower would pass null into those
     * constructors.
     */
    public static final LocalGameEntityInfo INSTANCE = new LocalGameEntityInfo();

    /**
     * Each Property takes the owning info, its position in __ALL_PROPERTIES, its property id in
     * the model, its Java type and its name. Only this id entry adds true to mark the primary key,
     * followed by its database name.
     */
    public static final io.objectbox.Property<LocalGameEntity> id = new io.objectbox.Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Positions run from 0 to 44 in declaration order, but the model ids do not: here position 1
     * carries id 40. A new field takes the next position and a new unused id, and the existing
     * ones are not renumbered.
     */
    public static final io.objectbox.Property<LocalGameEntity> ixlerioJsonFileVersion = new io.objectbox.Property<>(INSTANCE, 1, 40, int.class, "ixlerioJsonFileVersion");

    public static final io.objectbox.Property<LocalGameEntity> gameType = new io.objectbox.Property<>(INSTANCE, 2, 17, int.class, "gameType");

    public static final io.objectbox.Property<LocalGameEntity> gameName = new io.objectbox.Property<>(INSTANCE, 3, 2, String.class, "gameName");

    public static final io.objectbox.Property<LocalGameEntity> gameOriginName = new io.objectbox.Property<>(INSTANCE, 4, 42, String.class, "gameOriginName");

    public static final io.objectbox.Property<LocalGameEntity> gameVersion = new io.objectbox.Property<>(INSTANCE, 5, 19, String.class, "gameVersion");

    public static final io.objectbox.Property<LocalGameEntity> gamePath = new io.objectbox.Property<>(INSTANCE, 6, 4, String.class, "gamePath");

    public static final io.objectbox.Property<LocalGameEntity> gameSavePath = new io.objectbox.Property<>(INSTANCE, 7, 13, String.class, "gameSavePath");

    public static final io.objectbox.Property<LocalGameEntity> gameIcon = new io.objectbox.Property<>(INSTANCE, 8, 3, String.class, "gameIcon");

    public static final io.objectbox.Property<LocalGameEntity> gameCover = new io.objectbox.Property<>(INSTANCE, 9, 7, String.class, "gameCover");

    public static final io.objectbox.Property<LocalGameEntity> timestamp = new io.objectbox.Property<>(INSTANCE, 10, 5, int.class, "timestamp");

    public static final io.objectbox.Property<LocalGameEntity> gameLanguage = new io.objectbox.Property<>(INSTANCE, 11, 20, int.class, "gameLanguage");

    /**
     * String arrays are stored as whole String[] properties, and the key array and the value array
     * below are two independent properties.
     */
    public static final io.objectbox.Property<LocalGameEntity> gameLanguageKeyArray = new io.objectbox.Property<>(INSTANCE, 12, 22, String[].class, "gameLanguageKeyArray");

    public static final io.objectbox.Property<LocalGameEntity> gameLanguageValueArray = new io.objectbox.Property<>(INSTANCE, 13, 23, String[].class, "gameLanguageValueArray");

    public static final io.objectbox.Property<LocalGameEntity> gameEngine = new io.objectbox.Property<>(INSTANCE, 14, 6, int.class, "gameEngine");

    public static final io.objectbox.Property<LocalGameEntity> gameEngineVersionName = new io.objectbox.Property<>(INSTANCE, 15, 35, String.class, "gameEngineVersionName");

    public static final io.objectbox.Property<LocalGameEntity> gameRenderer = new io.objectbox.Property<>(INSTANCE, 16, 18, int.class, "gameRenderer");

    public static final io.objectbox.Property<LocalGameEntity> gameOrientation = new io.objectbox.Property<>(INSTANCE, 17, 8, int.class, "gameOrientation");

    public static final io.objectbox.Property<LocalGameEntity> tolerance = new io.objectbox.Property<>(INSTANCE, 18, 37, boolean.class, "tolerance");

    public static final io.objectbox.Property<LocalGameEntity> gameNWjsOn = new io.objectbox.Property<>(INSTANCE, 19, 24, boolean.class, "gameNWjsOn");

    public static final io.objectbox.Property<LocalGameEntity> gameDownscaleLargeTexturesOn = new io.objectbox.Property<>(INSTANCE, 20, 55, boolean.class, "gameDownscaleLargeTexturesOn");

    public static final io.objectbox.Property<LocalGameEntity> gameFixTilemapOrderOn = new io.objectbox.Property<>(INSTANCE, 21, 26, boolean.class, "gameFixTilemapOrderOn");

    /**
     * The constant's name drops the underscore, while the property name passed in keeps the form
     * gameOverride_isNwjsOn. The four override constants after it follow the same pattern, so code
     * should use the constant rather than retyping the text.
     */
    public static final io.objectbox.Property<LocalGameEntity> gameOverrideIsNwjsOn = new io.objectbox.Property<>(INSTANCE, 22, 27, boolean.class, "gameOverride_isNwjsOn");

    public static final io.objectbox.Property<LocalGameEntity> gameOverrideIsAndroidChromeOn = new io.objectbox.Property<>(INSTANCE, 23, 28, boolean.class, "gameOverride_isAndroidChromeOn");

    public static final io.objectbox.Property<LocalGameEntity> gameOverrideIsMobileDeviceOn = new io.objectbox.Property<>(INSTANCE, 24, 29, boolean.class, "gameOverride_isMobileDeviceOn");

    public static final io.objectbox.Property<LocalGameEntity> gameOverrideIsLocalModeOn = new io.objectbox.Property<>(INSTANCE, 25, 30, boolean.class, "gameOverride_isLocalModeOn");

    public static final io.objectbox.Property<LocalGameEntity> gameOverrideIsPlaytestOn = new io.objectbox.Property<>(INSTANCE, 26, 33, boolean.class, "gameOverride_isPlaytestOn");

    public static final io.objectbox.Property<LocalGameEntity> disableCheat = new io.objectbox.Property<>(INSTANCE, 27, 31, boolean.class, "disableCheat");

    public static final io.objectbox.Property<LocalGameEntity> disableSave = new io.objectbox.Property<>(INSTANCE, 28, 50, boolean.class, "disableSave");

    public static final io.objectbox.Property<LocalGameEntity> disableTerminal = new io.objectbox.Property<>(INSTANCE, 29, 32, boolean.class, "disableTerminal");

    public static final io.objectbox.Property<LocalGameEntity> disablePlaytest = new io.objectbox.Property<>(INSTANCE, 30, 36, boolean.class, "disablePlaytest");

    public static final io.objectbox.Property<LocalGameEntity> disableExternalAssets = new io.objectbox.Property<>(INSTANCE, 31, 43, boolean.class, "disableExternalAssets");

    public static final io.objectbox.Property<LocalGameEntity> disablePatch = new io.objectbox.Property<>(INSTANCE, 32, 44, boolean.class, "disablePatch");

    public static final io.objectbox.Property<LocalGameEntity> restored = new io.objectbox.Property<>(INSTANCE, 33, 49, boolean.class, "restored");

    public static final io.objectbox.Property<LocalGameEntity> gameAuthor = new io.objectbox.Property<>(INSTANCE, 34, 38, String.class, "gameAuthor");

    public static final io.objectbox.Property<LocalGameEntity> gameSocial = new io.objectbox.Property<>(INSTANCE, 35, 39, String.class, "gameSocial");

    public static final io.objectbox.Property<LocalGameEntity> gameOriginalLanguage = new io.objectbox.Property<>(INSTANCE, 36, 41, String.class, "gameOriginalLanguage");

    public static final io.objectbox.Property<LocalGameEntity> gameFontMain = new io.objectbox.Property<>(INSTANCE, 37, 45, String.class, "gameFontMain");

    public static final io.objectbox.Property<LocalGameEntity> gameFontNumber = new io.objectbox.Property<>(INSTANCE, 38, 46, String.class, "gameFontNumber");

    public static final io.objectbox.Property<LocalGameEntity> gameDependApp = new io.objectbox.Property<>(INSTANCE, 39, 47, String.class, "gameDependApp");

    public static final io.objectbox.Property<LocalGameEntity> gameDependWebview = new io.objectbox.Property<>(INSTANCE, 40, 48, String.class, "gameDependWebview");

    public static final io.objectbox.Property<LocalGameEntity> gamePatches = new io.objectbox.Property<>(INSTANCE, 41, 51, String.class, "gamePatches");

    public static final io.objectbox.Property<LocalGameEntity> dynamicInjection = new io.objectbox.Property<>(INSTANCE, 42, 53, boolean.class, "dynamicInjection");

    public static final io.objectbox.Property<LocalGameEntity> handleSvActors = new io.objectbox.Property<>(INSTANCE, 43, 56, boolean.class, "handleSvActors");

    public static final io.objectbox.Property<LocalGameEntity> inputControls = new io.objectbox.Property<>(INSTANCE, 44, 57, String.class, "inputControls");

    /**
     * Lists every property in position order, so the entry at index i is the Property built with
     * position i. ObjectBox receives this array through getAllProperties, so a new property must
     * also be appended here. The unchecked warning is suppressed because a raw Property array is
     * assigned to a generic array type.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<LocalGameEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            ixlerioJsonFileVersion,
            gameType,
            gameName,
            gameOriginName,
            gameVersion,
            gamePath,
            gameSavePath,
            gameIcon,
            gameCover,
            timestamp,
            gameLanguage,
            gameLanguageKeyArray,
            gameLanguageValueArray,
            gameEngine,
            gameEngineVersionName,
            gameRenderer,
            gameOrientation,
            tolerance,
            gameNWjsOn,
            gameDownscaleLargeTexturesOn,
            gameFixTilemapOrderOn,
            gameOverrideIsNwjsOn,
            gameOverrideIsAndroidChromeOn,
            gameOverrideIsMobileDeviceOn,
            gameOverrideIsLocalModeOn,
            gameOverrideIsPlaytestOn,
            disableCheat,
            disableSave,
            disableTerminal,
            disablePlaytest,
            disableExternalAssets,
            disablePatch,
            restored,
            gameAuthor,
            gameSocial,
            gameOriginalLanguage,
            gameFontMain,
            gameFontNumber,
            gameDependApp,
            gameDependWebview,
            gamePatches,
            dynamicInjection,
            handleSvActors,
            inputControls
    };

    /**
     * Points at id, the one property created with the primary-key flag. getIdProperty returns it.
     */
    public static final io.objectbox.Property<LocalGameEntity> __ID_PROPERTY = id;

    /**
     * Cursor factory handed to ObjectBox by getCursorFactory. Like the other statics, it is
     * created once when the class loads.
     */
    public static final LocalGameEntityCursor.Factory FACTORY = new LocalGameEntityCursor.Factory();

    /**
     * Single id getter, shared by every caller through getIdGetter.
     */
    @Internal
    public static final LocalGameEntityIdGetter ID_GETTER = new LocalGameEntityIdGetter();

    /**
     * Reads the id straight from the entity's id field with no lookup. The object passed in must
     * not be null, because the field access would throw.
     */
    @Internal
    public static final class LocalGameEntityIdGetter implements io.objectbox.internal.IdGetter<LocalGameEntity> {
        public long getId(LocalGameEntity object) {
            return object.id;
        }
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<LocalGameEntity> getEntityClass() {
        return LocalGameEntity.class;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<LocalGameEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Returns the static array itself, not a copy, so a caller that writes into it changes what
     * every later caller sees.
     */
    @Override
    public Property<LocalGameEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<LocalGameEntity> getCursorFactory() {
        return FACTORY;
    }

    @Override
    public IdGetter<LocalGameEntity> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public String getDbName() {
        return "LocalGameEntity";
    }

}
