package util;

import android.content.Context;
import android.os.Environment;

/**
 * Default places on the device storage: where pickers open and where games' downloaded files go.
 */
public final class DefaultProfileStore {
    /** The folder pickers open at when nothing nearer is known: the storage root. */
    public static String getDefaultPath(Context context) {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The app's own folder, under which each game gets <name>/save. */
    public static String getStorageDir(Context context) {
        return FileUtils2.getRootDir().getPath();
    }
}
