/*
 * Holds one game found by a scan: its name, path, icon, file size, modified time and an adding
 * flag. Equality and hashing are based on the path alone.
 */
package com.ixlerio.app.entity.game;

import androidx.annotation.Nullable;

import java.io.Serializable;

public final class LocalGameScanEntity implements Serializable {
	public String gameName;
	public String gamePath;
	public String gameIcon;
	public long fileSize;
	public long dataModified;
	public boolean isAdding;

	public LocalGameScanEntity(String gameName, String gamePath, String gameIcon, long fileSize,
							   long dataModified, boolean isAdding) {
		this.gameName = gameName;
		this.gamePath = gamePath;
		this.gameIcon = gameIcon;
		this.fileSize = fileSize;
		this.dataModified = dataModified;
		this.isAdding = isAdding;
	}

	public LocalGameScanEntity() {
	}

	@Override
	public boolean equals(@Nullable final Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof LocalGameScanEntity)) return false;
		final LocalGameScanEntity other = (LocalGameScanEntity) obj;
		// Only gamePath is compared, so two scans of the same path with different sizes or times
		// count as equal, and collections treat them as one item.
		return this.gamePath.equals(other.gamePath);
	}

	@Override
	public int hashCode() {
		// Hashes the path alone to agree with equals. A null path gives 0.
		return gamePath == null ? 0 : gamePath.hashCode();
	}
	@Override
	public String toString() {
		return "LocalGameScanEntity{" +
			"gameName='" + gameName + '\'' +
			", gamePath='" + gamePath + '\'' +
			", gameIcon='" + gameIcon + '\'' +
			", fileSize=" + fileSize +
			", dataModified=" + dataModified +
			", isAdding=" + isAdding +
			'}';
	}

}
