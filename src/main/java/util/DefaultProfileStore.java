package util;

import android.content.Context;

/**
 * Where the app's own files live on shared storage; the file pickers start there.
 */
public final class DefaultProfileStore {
    public static String getDefaultPath(Context context) {
        return FileUtils2.getRootDir().getAbsolutePath() + "/";
    }
}
