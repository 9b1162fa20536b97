package app.game.archive;

import java.io.File;
import java.io.FileFilter;

/**
 * FileFilter that accepts .json and .bin files except the listed configuration and runtime files.
 */
public final class GameListFileFilter implements FileFilter {
  @Override
  public final boolean accept(File path) {
    String name = path.getName();
    // Only plain files qualify. Exclusions match exact, case-sensitive names, so "Config.json" is
    // accepted, while any name ending in ".ixlerio.json" is rejected.
    return path.isFile()
        && (name.endsWith(".json") || name.endsWith(".bin"))
        && !name.equals("package.json")
        && !name.equals("ixlerio.json")
        && !name.equals("patches.json")
        && !name.equals("settings.json")
        && !name.equals("vk_swiftshader_icd.json")
        && !name.equals("tsconfig.json")
        && !name.equals("plugin-package.json")
        && !name.equals("package-lock.json")
        && !name.equals("1-Filter.json")
        && !name.equals("gamepad.json")
        && !name.equals("manifest.json")
        && !name.equals("config.json")
        && !name.equals("natives_blob.bin")
        && !name.equals("snapshot_blob.bin")
        && !name.equals("v8_context_snapshot.bin")
        && !name.endsWith(".ixlerio.json");
  }
}
