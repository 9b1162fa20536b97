package update;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.module.common.DialogUpdateActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * Storage permission for the update download; the answer comes back to DialogUpdateActivity under
 * request code 5.
 */
public final class PermissionHelper {
    public static final String[] storagePermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    public static void requestStoragePermission(DialogUpdateActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.startDownload();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 5);
        }
    }
}
