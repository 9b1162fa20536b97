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

    /** The ids of the default input-control profiles, stored comma-joined under setting 9. */
    public static java.util.ArrayList<Integer> getDefaultProfileIds(Context context) {
        java.util.ArrayList<Integer> ids = new java.util.ArrayList<>();
        for (String id : app.settings.UserConfigPrefs.getInstance(context).getGlobalValue(9, "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }
}
