package com.ixlerio.app.entity.game;

/**
 * One row of a game's save list, as kept in the save folder's index file. A slot made with no
 * values is an empty placeholder a new save can fill.
 */
public class SaveSlot {
    public boolean placeholder;
    public boolean autoSave;
    public int saveType;
    public int engineType;
    public String engineVersion;
    public String gameName;
    public String gameVersion;
    public String description;
    public int mapId;
    public int mapX;
    public int mapY;
    public String mapName;
    public int gold;
    public int playtime;
    public int timestamp;
    public int pluginsQuantity;

    public SaveSlot() {
        placeholder = true;
    }

    public SaveSlot(boolean autoSave, int saveType, int engineType, String engineVersion, String gameName,
                    String gameVersion, String description, int mapId, int mapX, int mapY, String mapName,
                    int gold, int playtime, int timestamp, int pluginsQuantity) {
        this.autoSave = autoSave;
        this.saveType = saveType;
        this.engineType = engineType;
        this.engineVersion = engineVersion;
        this.gameName = gameName;
        this.gameVersion = gameVersion;
        this.description = description;
        this.mapId = mapId;
        this.mapX = mapX;
        this.mapY = mapY;
        this.mapName = mapName;
        this.gold = gold;
        this.playtime = playtime;
        this.timestamp = timestamp;
        this.pluginsQuantity = pluginsQuantity;
    }
}
