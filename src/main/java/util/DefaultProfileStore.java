package util;

import android.content.Context;

/**
 * Where the file pickers of the settings start.
 */
public final class DefaultProfileStore {
    /** The app's root folder, where its files are exported and looked for. */
    public static String getDefaultPath(Context context) {
        return FileUtils2.getRootDir().getPath();
    }

    /** The folder that holds each game's own folder (its saves among them). */
    public static String getStorageDir(Context context) {
        return FileUtils2.getRootDir().getPath();
    }
}
