package com.ixlerio.app.entity.game;

import java.io.Serializable;
import java.util.Objects;

/**
 * A game in the local library, stored in ObjectBox. A field added here is only stored if it also
 * gets a Property in LocalGameEntityInfo, a place in LocalGameEntityCursor.put and an entry in the
 * model built in IxleRioApplication.
 */
public class LocalGameEntity implements Serializable {
    public long id;
    public int ixlerioJsonFileVersion;
    public int gameType;
    public String gameName;
    public String gameOriginName;
    public String gameVersion;
    public String gamePath;
    public String gameSavePath;
    public String gameIcon;
    public String gameCover;
    public int timestamp;
    public int gameLanguage;
    public String[] gameLanguageKeyArray;
    public String[] gameLanguageValueArray;
    public int gameEngine;
    public String gameEngineVersionName;
    public int gameRenderer;
    public int gameOrientation;
    public boolean tolerance;
    public boolean gameNWjsOn;
    public boolean gameDownscaleLargeTexturesOn;
    public boolean gameFixTilemapOrderOn;
    public boolean gameOverrideIsNwjsOn;
    public boolean gameOverrideIsAndroidChromeOn;
    public boolean gameOverrideIsMobileDeviceOn;
    public boolean gameOverrideIsLocalModeOn;
    public boolean gameOverrideIsPlaytestOn;
    public boolean disableCheat;
    public boolean disableSave;
    public boolean disableTerminal;
    public boolean disablePlaytest;
    public boolean disableExternalAssets;
    public boolean disablePatch;
    public boolean restored;
    public String gameAuthor;
    public String gameSocial;
    public String gameOriginalLanguage;
    public String gameFontMain;
    public String gameFontNumber;
    public String gameDependApp;
    public String gameDependWebview;
    public String gamePatches;
    public boolean dynamicInjection;
    public boolean handleSvActors;
    public String inputControls;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIxlerioJsonFileVersion() {
        return ixlerioJsonFileVersion;
    }

    public void setIxlerioJsonFileVersion(int ixlerioJsonFileVersion) {
        this.ixlerioJsonFileVersion = ixlerioJsonFileVersion;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameOriginName() {
        return gameOriginName;
    }

    public void setGameOriginName(String gameOriginName) {
        this.gameOriginName = gameOriginName;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getGamePath() {
        return gamePath;
    }

    public void setGamePath(String gamePath) {
        this.gamePath = gamePath;
    }

    public String getGameSavePath() {
        return gameSavePath;
    }

    public void setGameSavePath(String gameSavePath) {
        this.gameSavePath = gameSavePath;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getGameCover() {
        return gameCover;
    }

    public void setGameCover(String gameCover) {
        this.gameCover = gameCover;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getGameLanguage() {
        return gameLanguage;
    }

    public void setGameLanguage(int gameLanguage) {
        this.gameLanguage = gameLanguage;
    }

    public String[] getGameLanguageKeyArray() {
        return gameLanguageKeyArray;
    }

    public void setGameLanguageKeyArray(String[] gameLanguageKeyArray) {
        this.gameLanguageKeyArray = gameLanguageKeyArray;
    }

    public String[] getGameLanguageValueArray() {
        return gameLanguageValueArray;
    }

    public void setGameLanguageValueArray(String[] gameLanguageValueArray) {
        this.gameLanguageValueArray = gameLanguageValueArray;
    }

    public int getGameEngine() {
        return gameEngine;
    }

    public void setGameEngine(int gameEngine) {
        this.gameEngine = gameEngine;
    }

    public String getGameEngineVersionName() {
        return gameEngineVersionName;
    }

    public void setGameEngineVersionName(String gameEngineVersionName) {
        this.gameEngineVersionName = gameEngineVersionName;
    }

    public int getGameRenderer() {
        return gameRenderer;
    }

    public void setGameRenderer(int gameRenderer) {
        this.gameRenderer = gameRenderer;
    }

    public int getGameOrientation() {
        return gameOrientation;
    }

    public void setGameOrientation(int gameOrientation) {
        this.gameOrientation = gameOrientation;
    }

    public boolean isTolerance() {
        return tolerance;
    }

    public void setTolerance(boolean tolerance) {
        this.tolerance = tolerance;
    }

    public boolean isGameNWjsOn() {
        return gameNWjsOn;
    }

    public void setGameNWjsOn(boolean gameNWjsOn) {
        this.gameNWjsOn = gameNWjsOn;
    }

    public boolean isGameDownscaleLargeTexturesOn() {
        return gameDownscaleLargeTexturesOn;
    }

    public void setGameDownscaleLargeTexturesOn(boolean gameDownscaleLargeTexturesOn) {
        this.gameDownscaleLargeTexturesOn = gameDownscaleLargeTexturesOn;
    }

    public boolean isGameFixTilemapOrderOn() {
        return gameFixTilemapOrderOn;
    }

    public void setGameFixTilemapOrderOn(boolean gameFixTilemapOrderOn) {
        this.gameFixTilemapOrderOn = gameFixTilemapOrderOn;
    }

    public boolean isGameOverrideIsNwjsOn() {
        return gameOverrideIsNwjsOn;
    }

    public void setGameOverrideIsNwjsOn(boolean gameOverrideIsNwjsOn) {
        this.gameOverrideIsNwjsOn = gameOverrideIsNwjsOn;
    }

    public boolean isGameOverrideIsAndroidChromeOn() {
        return gameOverrideIsAndroidChromeOn;
    }

    public void setGameOverrideIsAndroidChromeOn(boolean gameOverrideIsAndroidChromeOn) {
        this.gameOverrideIsAndroidChromeOn = gameOverrideIsAndroidChromeOn;
    }

    public boolean isGameOverrideIsMobileDeviceOn() {
        return gameOverrideIsMobileDeviceOn;
    }

    public void setGameOverrideIsMobileDeviceOn(boolean gameOverrideIsMobileDeviceOn) {
        this.gameOverrideIsMobileDeviceOn = gameOverrideIsMobileDeviceOn;
    }

    public boolean isGameOverrideIsLocalModeOn() {
        return gameOverrideIsLocalModeOn;
    }

    public void setGameOverrideIsLocalModeOn(boolean gameOverrideIsLocalModeOn) {
        this.gameOverrideIsLocalModeOn = gameOverrideIsLocalModeOn;
    }

    public boolean isGameOverrideIsPlaytestOn() {
        return gameOverrideIsPlaytestOn;
    }

    public void setGameOverrideIsPlaytestOn(boolean gameOverrideIsPlaytestOn) {
        this.gameOverrideIsPlaytestOn = gameOverrideIsPlaytestOn;
    }

    public boolean isDisableCheat() {
        return disableCheat;
    }

    public void setDisableCheat(boolean disableCheat) {
        this.disableCheat = disableCheat;
    }

    public boolean isDisableSave() {
        return disableSave;
    }

    public void setDisableSave(boolean disableSave) {
        this.disableSave = disableSave;
    }

    public boolean isDisableTerminal() {
        return disableTerminal;
    }

    public void setDisableTerminal(boolean disableTerminal) {
        this.disableTerminal = disableTerminal;
    }

    public boolean isDisablePlaytest() {
        return disablePlaytest;
    }

    public void setDisablePlaytest(boolean disablePlaytest) {
        this.disablePlaytest = disablePlaytest;
    }

    public boolean isDisableExternalAssets() {
        return disableExternalAssets;
    }

    public void setDisableExternalAssets(boolean disableExternalAssets) {
        this.disableExternalAssets = disableExternalAssets;
    }

    public boolean isDisablePatch() {
        return disablePatch;
    }

    public void setDisablePatch(boolean disablePatch) {
        this.disablePatch = disablePatch;
    }

    public boolean isRestored() {
        return restored;
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    public String getGameAuthor() {
        return gameAuthor;
    }

    public void setGameAuthor(String gameAuthor) {
        this.gameAuthor = gameAuthor;
    }

    public String getGameSocial() {
        return gameSocial;
    }

    public void setGameSocial(String gameSocial) {
        this.gameSocial = gameSocial;
    }

    public String getGameOriginalLanguage() {
        return gameOriginalLanguage;
    }

    public void setGameOriginalLanguage(String gameOriginalLanguage) {
        this.gameOriginalLanguage = gameOriginalLanguage;
    }

    public String getGameFontMain() {
        return gameFontMain;
    }

    public void setGameFontMain(String gameFontMain) {
        this.gameFontMain = gameFontMain;
    }

    public String getGameFontNumber() {
        return gameFontNumber;
    }

    public void setGameFontNumber(String gameFontNumber) {
        this.gameFontNumber = gameFontNumber;
    }

    public String getGameDependApp() {
        return gameDependApp;
    }

    public void setGameDependApp(String gameDependApp) {
        this.gameDependApp = gameDependApp;
    }

    public String getGameDependWebview() {
        return gameDependWebview;
    }

    public void setGameDependWebview(String gameDependWebview) {
        this.gameDependWebview = gameDependWebview;
    }

    public String getGamePatches() {
        return gamePatches;
    }

    public void setGamePatches(String gamePatches) {
        this.gamePatches = gamePatches;
    }

    public boolean isDynamicInjection() {
        return dynamicInjection;
    }

    public void setDynamicInjection(boolean dynamicInjection) {
        this.dynamicInjection = dynamicInjection;
    }

    public boolean isHandleSvActors() {
        return handleSvActors;
    }

    public void setHandleSvActors(boolean handleSvActors) {
        this.handleSvActors = handleSvActors;
    }

    public String getInputControls() {
        return inputControls;
    }

    public void setInputControls(String inputControls) {
        this.inputControls = inputControls;
    }

    public LocalGameEntity() {
    }

    /** ObjectBox reads rows through this constructor; its parameters follow the fields' order. */
    public LocalGameEntity(
            long id,
            int ixlerioJsonFileVersion,
            int gameType,
            String gameName,
            String gameOriginName,
            String gameVersion,
            String gamePath,
            String gameSavePath,
            String gameIcon,
            String gameCover,
            int timestamp,
            int gameLanguage,
            String[] gameLanguageKeyArray,
            String[] gameLanguageValueArray,
            int gameEngine,
            String gameEngineVersionName,
            int gameRenderer,
            int gameOrientation,
            boolean tolerance,
            boolean gameNWjsOn,
            boolean gameDownscaleLargeTexturesOn,
            boolean gameFixTilemapOrderOn,
            boolean gameOverrideIsNwjsOn,
            boolean gameOverrideIsAndroidChromeOn,
            boolean gameOverrideIsMobileDeviceOn,
            boolean gameOverrideIsLocalModeOn,
            boolean gameOverrideIsPlaytestOn,
            boolean disableCheat,
            boolean disableSave,
            boolean disableTerminal,
            boolean disablePlaytest,
            boolean disableExternalAssets,
            boolean disablePatch,
            boolean restored,
            String gameAuthor,
            String gameSocial,
            String gameOriginalLanguage,
            String gameFontMain,
            String gameFontNumber,
            String gameDependApp,
            String gameDependWebview,
            String gamePatches,
            boolean dynamicInjection,
            boolean handleSvActors,
            String inputControls) {
        this.id = id;
        this.ixlerioJsonFileVersion = ixlerioJsonFileVersion;
        this.gameType = gameType;
        this.gameName = gameName;
        this.gameOriginName = gameOriginName;
        this.gameVersion = gameVersion;
        this.gamePath = gamePath;
        this.gameSavePath = gameSavePath;
        this.gameIcon = gameIcon;
        this.gameCover = gameCover;
        this.timestamp = timestamp;
        this.gameLanguage = gameLanguage;
        this.gameLanguageKeyArray = gameLanguageKeyArray;
        this.gameLanguageValueArray = gameLanguageValueArray;
        this.gameEngine = gameEngine;
        this.gameEngineVersionName = gameEngineVersionName;
        this.gameRenderer = gameRenderer;
        this.gameOrientation = gameOrientation;
        this.tolerance = tolerance;
        this.gameNWjsOn = gameNWjsOn;
        this.gameDownscaleLargeTexturesOn = gameDownscaleLargeTexturesOn;
        this.gameFixTilemapOrderOn = gameFixTilemapOrderOn;
        this.gameOverrideIsNwjsOn = gameOverrideIsNwjsOn;
        this.gameOverrideIsAndroidChromeOn = gameOverrideIsAndroidChromeOn;
        this.gameOverrideIsMobileDeviceOn = gameOverrideIsMobileDeviceOn;
        this.gameOverrideIsLocalModeOn = gameOverrideIsLocalModeOn;
        this.gameOverrideIsPlaytestOn = gameOverrideIsPlaytestOn;
        this.disableCheat = disableCheat;
        this.disableSave = disableSave;
        this.disableTerminal = disableTerminal;
        this.disablePlaytest = disablePlaytest;
        this.disableExternalAssets = disableExternalAssets;
        this.disablePatch = disablePatch;
        this.restored = restored;
        this.gameAuthor = gameAuthor;
        this.gameSocial = gameSocial;
        this.gameOriginalLanguage = gameOriginalLanguage;
        this.gameFontMain = gameFontMain;
        this.gameFontNumber = gameFontNumber;
        this.gameDependApp = gameDependApp;
        this.gameDependWebview = gameDependWebview;
        this.gamePatches = gamePatches;
        this.dynamicInjection = dynamicInjection;
        this.handleSvActors = handleSvActors;
        this.inputControls = inputControls;
    }

    /**
     * Two entries are the same game when they stand at the same path, whatever else they hold: a
     * restored list's entries, which have no id yet, are matched against the library this way.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof LocalGameEntity && Objects.equals(gamePath, ((LocalGameEntity) obj).gamePath);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(gamePath);
    }
}
