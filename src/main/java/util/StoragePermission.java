package util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Screen and storage helpers shared by the screens.
 */
public final class StoragePermission {
    /** The orientation the activity shows in now, as an ActivityInfo.SCREEN_ORIENTATION_* value. */
    public static int getScreenOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
