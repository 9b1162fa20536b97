/*
 * Carries one cloud save slot: its ids, the game and engine it belongs to, map position, gold,
 * play time, plugin count, a snapshot, and the content that was read. The constructors differ
 * mainly in how isEmpty is set. The no-argument one makes an empty placeholder, the id ones make a
 * slot holding only an id, and the long one fills every field from data. The string fields start
 * as empty text rather than null, unless the long constructor is passed null. Equality and hashing
 * use only id and saveId.
 */
package com.ixlerio.app.entity.game;

import java.io.Serializable;

public final class UserCloudSaveEntity implements Serializable {
	/**
	 * True for a slot with no save in it. Only the no-argument constructor sets it to true by
	 * default; the id-and-flag constructor takes it from the caller.
	 */
	public boolean isEmpty;
	public int id;
	public int gameId;
	public int userId;
	public int saveId;
	public int updateTime;
	public int gameEngine;
	public String gameEngineVer;
	public String gameName;
	public String gameVersionName;
	public int gameMapId;
	public int gameMapX;
	public int gameMapY;
	public String gameMapName;
	public int gameGold;
	public int playTime;
	public int pluginsAmount;
	public String snapshotUrl;
	public String snapshotBase64;
	/** A read save's data, as the cloud save dialog hands it on. */
	public String content = "";

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof UserCloudSaveEntity)) return false;
		final UserCloudSaveEntity other = (UserCloudSaveEntity) obj;
		// Two saves are equal when both id and saveId match. Every other field, including content,
		// is ignored.
		return this.id==other.id&&this.saveId==other.saveId;
	}

	@Override
	public int hashCode() {
		// Combines the two fields that equals uses: id 2 with saveId 5 gives 31*2+5 = 67. Large
		// ids wrap around in int arithmetic, which only changes the hash value.
		return 31*id+saveId;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("UserCloudSaveEntity{");
		sb.append("isEmpty=").append(isEmpty);
		// Prints a fixed isLatest=false. The class has no field of that name.
		sb.append(", isLatest=false");
		sb.append(", id=").append(id);
		sb.append(", gameId=").append(gameId);
		sb.append(", userId=").append(userId);
		sb.append(", saveId=").append(saveId);
		sb.append(", updateTime='").append(updateTime).append('\'');
		sb.append(", gameEngine=").append(gameEngine);
		sb.append(", gameEngineVer=").append(gameEngineVer);
		sb.append(", gameName='").append(gameName).append('\'');
		sb.append(", gameVersionName='").append(gameVersionName).append('\'');
		sb.append(", gameMapId='").append(gameMapId).append('\'');
		sb.append(", gameMapX='").append(gameMapX).append('\'');
		sb.append(", gameMapY='").append(gameMapY).append('\'');
		sb.append(", gameMapName='").append(gameMapName).append('\'');
		sb.append(", gameGold='").append(gameGold).append('\'');
		sb.append(", playTime='").append(playTime).append('\'');
		sb.append(", pluginsAmount='").append(pluginsAmount).append('\'');
		sb.append(", snapshotUrl='").append(snapshotUrl).append('\'');
		sb.append(", snapshotBase64='").append(snapshotBase64).append('\'');
		sb.append('}');
		return sb.toString();
	}

	public UserCloudSaveEntity() {
		isEmpty=true;
		id=0;
		gameId=0;
		userId=0;
		saveId=0;
		updateTime=0;
		gameEngine=0;
		gameEngineVer="";
		gameName="";
		gameVersionName="";
		gameMapId=0;
		gameMapX=0;
		gameMapY=0;
		gameMapName="";
		gameGold=0;
		playTime=0;
		pluginsAmount=0;
		snapshotUrl="";
		snapshotBase64 = "";
	}
	/**
	 * Builds a non-empty slot that has only its id. All other fields start at zero or empty text.
	 */
	public UserCloudSaveEntity(int id) {
		isEmpty=false;
		this.id=id;
		gameId=0;
		userId=0;
		saveId=0;
		updateTime=0;
		gameEngine=0;
		gameEngineVer="";
		gameName="";
		gameVersionName="";
		gameMapId=0;
		gameMapX=0;
		gameMapY=0;
		gameMapName="";
		gameGold=0;
		playTime=0;
		pluginsAmount=0;
		snapshotUrl="";
		snapshotBase64 = "";
	}
	/**
	 * Works like the id constructor but lets the caller choose isEmpty.
	 */
	public UserCloudSaveEntity(int id,boolean isEmpty) {
		this.isEmpty=isEmpty;
		this.id=id;
		gameId=0;
		userId=0;
		saveId=0;
		updateTime=0;
		gameEngine=0;
		gameEngineVer="";
		gameName="";
		gameVersionName="";
		gameMapId=0;
		gameMapX=0;
		gameMapY=0;
		gameMapName="";
		gameGold=0;
		playTime=0;
		pluginsAmount=0;
		snapshotUrl="";
		snapshotBase64 = "";
	}

	public UserCloudSaveEntity(int id, int gameId, int userId, int saveId, int updateTime,
							   int gameEngine, String gameEngineVer, String gameName,
							   String gameVersionName, int gameMapId, int gameMapX, int gameMapY,
							   String gameMapName, int gameGold, int playTime,
							   int pluginsAmount, String snapshotUrl) {
		// snapshotBase64 is not a parameter, so it starts as empty text here. content also keeps
		// the empty value from its field initializer until setContent is called.
		this.snapshotBase64 = "";
		this.isEmpty = false;
		this.id = id;
		this.gameId = gameId;
		this.userId = userId;
		this.saveId = saveId;
		this.updateTime = updateTime;
		this.gameEngine = gameEngine;
		this.gameEngineVer = gameEngineVer;
		this.gameName = gameName;
		this.gameVersionName = gameVersionName;
		this.gameMapId = gameMapId;
		this.gameMapX = gameMapX;
		this.gameMapY = gameMapY;
		this.gameMapName = gameMapName;
		this.gameGold = gameGold;
		this.playTime = playTime;
		this.pluginsAmount = pluginsAmount;
		this.snapshotUrl = snapshotUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setGameVersionName(String gameVersionName) {
		this.gameVersionName = gameVersionName;
	}

	public void setGameEngine(int gameEngine) {
		this.gameEngine = gameEngine;
	}
}
