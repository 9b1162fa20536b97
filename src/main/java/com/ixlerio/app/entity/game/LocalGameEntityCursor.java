package com.ixlerio.app.entity.game;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Writes a LocalGameEntity to ObjectBox through a chain of collect calls that together make up one
 * put, in the form of NodeMetaEntityCursor.
 */
public final class LocalGameEntityCursor extends Cursor<LocalGameEntity> {
    private static final LocalGameEntityInfo.LocalGameEntityIdGetter ID_GETTER = LocalGameEntityInfo.ID_GETTER;
    private static final int __ID_ixlerioJsonFileVersion = LocalGameEntityInfo.ixlerioJsonFileVersion.id;
    private static final int __ID_gameType = LocalGameEntityInfo.gameType.id;
    private static final int __ID_gameName = LocalGameEntityInfo.gameName.id;
    private static final int __ID_gameOriginName = LocalGameEntityInfo.gameOriginName.id;
    private static final int __ID_gameVersion = LocalGameEntityInfo.gameVersion.id;
    private static final int __ID_gamePath = LocalGameEntityInfo.gamePath.id;
    private static final int __ID_gameSavePath = LocalGameEntityInfo.gameSavePath.id;
    private static final int __ID_gameIcon = LocalGameEntityInfo.gameIcon.id;
    private static final int __ID_gameCover = LocalGameEntityInfo.gameCover.id;
    private static final int __ID_timestamp = LocalGameEntityInfo.timestamp.id;
    private static final int __ID_gameLanguage = LocalGameEntityInfo.gameLanguage.id;
    private static final int __ID_gameLanguageKeyArray = LocalGameEntityInfo.gameLanguageKeyArray.id;
    private static final int __ID_gameLanguageValueArray = LocalGameEntityInfo.gameLanguageValueArray.id;
    private static final int __ID_gameEngine = LocalGameEntityInfo.gameEngine.id;
    private static final int __ID_gameEngineVersionName = LocalGameEntityInfo.gameEngineVersionName.id;
    private static final int __ID_gameRenderer = LocalGameEntityInfo.gameRenderer.id;
    private static final int __ID_gameOrientation = LocalGameEntityInfo.gameOrientation.id;
    private static final int __ID_tolerance = LocalGameEntityInfo.tolerance.id;
    private static final int __ID_gameNWjsOn = LocalGameEntityInfo.gameNWjsOn.id;
    private static final int __ID_gameDownscaleLargeTexturesOn = LocalGameEntityInfo.gameDownscaleLargeTexturesOn.id;
    private static final int __ID_gameFixTilemapOrderOn = LocalGameEntityInfo.gameFixTilemapOrderOn.id;
    private static final int __ID_gameOverrideIsNwjsOn = LocalGameEntityInfo.gameOverrideIsNwjsOn.id;
    private static final int __ID_gameOverrideIsAndroidChromeOn = LocalGameEntityInfo.gameOverrideIsAndroidChromeOn.id;
    private static final int __ID_gameOverrideIsMobileDeviceOn = LocalGameEntityInfo.gameOverrideIsMobileDeviceOn.id;
    private static final int __ID_gameOverrideIsLocalModeOn = LocalGameEntityInfo.gameOverrideIsLocalModeOn.id;
    private static final int __ID_gameOverrideIsPlaytestOn = LocalGameEntityInfo.gameOverrideIsPlaytestOn.id;
    private static final int __ID_disableCheat = LocalGameEntityInfo.disableCheat.id;
    private static final int __ID_disableSave = LocalGameEntityInfo.disableSave.id;
    private static final int __ID_disableTerminal = LocalGameEntityInfo.disableTerminal.id;
    private static final int __ID_disablePlaytest = LocalGameEntityInfo.disablePlaytest.id;
    private static final int __ID_disableExternalAssets = LocalGameEntityInfo.disableExternalAssets.id;
    private static final int __ID_disablePatch = LocalGameEntityInfo.disablePatch.id;
    private static final int __ID_restored = LocalGameEntityInfo.restored.id;
    private static final int __ID_gameAuthor = LocalGameEntityInfo.gameAuthor.id;
    private static final int __ID_gameSocial = LocalGameEntityInfo.gameSocial.id;
    private static final int __ID_gameOriginalLanguage = LocalGameEntityInfo.gameOriginalLanguage.id;
    private static final int __ID_gameFontMain = LocalGameEntityInfo.gameFontMain.id;
    private static final int __ID_gameFontNumber = LocalGameEntityInfo.gameFontNumber.id;
    private static final int __ID_gameDependApp = LocalGameEntityInfo.gameDependApp.id;
    private static final int __ID_gameDependWebview = LocalGameEntityInfo.gameDependWebview.id;
    private static final int __ID_gamePatches = LocalGameEntityInfo.gamePatches.id;
    private static final int __ID_dynamicInjection = LocalGameEntityInfo.dynamicInjection.id;
    private static final int __ID_handleSvActors = LocalGameEntityInfo.handleSvActors.id;
    private static final int __ID_inputControls = LocalGameEntityInfo.inputControls.id;

    @Override
    public long getId(LocalGameEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database. A null string or array gets property id 0 and is left
     * unwritten; booleans are stored as 1 or 0.
     */
    @Override
    public long put(LocalGameEntity entity) {
        String gameName = entity.getGameName();
        String gameOriginName = entity.getGameOriginName();
        String gameVersion = entity.getGameVersion();
        String gamePath = entity.getGamePath();
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                gameName != null ? __ID_gameName : 0, gameName,
                gameOriginName != null ? __ID_gameOriginName : 0, gameOriginName,
                gameVersion != null ? __ID_gameVersion : 0, gameVersion,
                gamePath != null ? __ID_gamePath : 0, gamePath);

        String gameSavePath = entity.getGameSavePath();
        String gameIcon = entity.getGameIcon();
        String gameCover = entity.getGameCover();
        String gameEngineVersionName = entity.getGameEngineVersionName();
        collect400000(cursor, 0, 0,
                gameSavePath != null ? __ID_gameSavePath : 0, gameSavePath,
                gameIcon != null ? __ID_gameIcon : 0, gameIcon,
                gameCover != null ? __ID_gameCover : 0, gameCover,
                gameEngineVersionName != null ? __ID_gameEngineVersionName : 0, gameEngineVersionName);

        String gameAuthor = entity.getGameAuthor();
        String gameSocial = entity.getGameSocial();
        String gameOriginalLanguage = entity.getGameOriginalLanguage();
        String gameFontMain = entity.getGameFontMain();
        collect400000(cursor, 0, 0,
                gameAuthor != null ? __ID_gameAuthor : 0, gameAuthor,
                gameSocial != null ? __ID_gameSocial : 0, gameSocial,
                gameOriginalLanguage != null ? __ID_gameOriginalLanguage : 0, gameOriginalLanguage,
                gameFontMain != null ? __ID_gameFontMain : 0, gameFontMain);

        String gameFontNumber = entity.getGameFontNumber();
        String gameDependApp = entity.getGameDependApp();
        String gameDependWebview = entity.getGameDependWebview();
        String gamePatches = entity.getGamePatches();
        collect400000(cursor, 0, 0,
                gameFontNumber != null ? __ID_gameFontNumber : 0, gameFontNumber,
                gameDependApp != null ? __ID_gameDependApp : 0, gameDependApp,
                gameDependWebview != null ? __ID_gameDependWebview : 0, gameDependWebview,
                gamePatches != null ? __ID_gamePatches : 0, gamePatches);

        String inputControls = entity.getInputControls();
        collect400000(cursor, 0, 0,
                inputControls != null ? __ID_inputControls : 0, inputControls,
                0, null,
                0, null,
                0, null);

        String[] gameLanguageKeyArray = entity.getGameLanguageKeyArray();
        collectStringArray(cursor, 0, 0, gameLanguageKeyArray != null ? __ID_gameLanguageKeyArray : 0, gameLanguageKeyArray);

        String[] gameLanguageValueArray = entity.getGameLanguageValueArray();
        collectStringArray(cursor, 0, 0, gameLanguageValueArray != null ? __ID_gameLanguageValueArray : 0, gameLanguageValueArray);

        collect004000(cursor, 0, 0,
                __ID_ixlerioJsonFileVersion, entity.getIxlerioJsonFileVersion(),
                __ID_gameType, entity.getGameType(),
                __ID_timestamp, entity.getTimestamp(),
                __ID_gameLanguage, entity.getGameLanguage());

        collect004000(cursor, 0, 0,
                __ID_gameEngine, entity.getGameEngine(),
                __ID_gameRenderer, entity.getGameRenderer(),
                __ID_gameOrientation, entity.getGameOrientation(),
                __ID_tolerance, entity.isTolerance() ? 1 : 0);

        collect004000(cursor, 0, 0,
                __ID_gameNWjsOn, entity.isGameNWjsOn() ? 1 : 0,
                __ID_gameDownscaleLargeTexturesOn, entity.isGameDownscaleLargeTexturesOn() ? 1 : 0,
                __ID_gameFixTilemapOrderOn, entity.isGameFixTilemapOrderOn() ? 1 : 0,
                __ID_gameOverrideIsNwjsOn, entity.isGameOverrideIsNwjsOn() ? 1 : 0);

        collect004000(cursor, 0, 0,
                __ID_gameOverrideIsAndroidChromeOn, entity.isGameOverrideIsAndroidChromeOn() ? 1 : 0,
                __ID_gameOverrideIsMobileDeviceOn, entity.isGameOverrideIsMobileDeviceOn() ? 1 : 0,
                __ID_gameOverrideIsLocalModeOn, entity.isGameOverrideIsLocalModeOn() ? 1 : 0,
                __ID_gameOverrideIsPlaytestOn, entity.isGameOverrideIsPlaytestOn() ? 1 : 0);

        collect004000(cursor, 0, 0,
                __ID_disableCheat, entity.isDisableCheat() ? 1 : 0,
                __ID_disableSave, entity.isDisableSave() ? 1 : 0,
                __ID_disableTerminal, entity.isDisableTerminal() ? 1 : 0,
                __ID_disablePlaytest, entity.isDisablePlaytest() ? 1 : 0);

        collect004000(cursor, 0, 0,
                __ID_disableExternalAssets, entity.isDisableExternalAssets() ? 1 : 0,
                __ID_disablePatch, entity.isDisablePatch() ? 1 : 0,
                __ID_restored, entity.isRestored() ? 1 : 0,
                __ID_dynamicInjection, entity.isDynamicInjection() ? 1 : 0);

        long __id = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
                __ID_handleSvActors, entity.isHandleSvActors() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0);
        entity.id = __id;
        return __id;
    }

    public LocalGameEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalGameEntityInfo.INSTANCE, boxStore);
    }

    @Internal
    public static final class Factory implements CursorFactory<LocalGameEntity> {
        @Override
        public Cursor<LocalGameEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalGameEntityCursor(tx, cursor, boxStore);
        }
    }
}
