/*
 * Holds the storage read and write permission pair and a request object that the permissions
 * dispatcher library drives for the password notebook screen. proceed asks the system for both
 * permissions under request code 11, and cancel shows a denial toast. The array is also used
 * directly by PasswordTopMenuListener, both to check the permissions and to request them.
 */
package app.setting.password;

import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.setting.PasswordNotebookActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

// ======================================================================
// PERMISSION HANDLING — READ/WRITE_EXTERNAL_STORAGE
// ======================================================================

public final class NotebookPermissions {

    // 外部存储权限（读 + 写）
    public static final String[] storagePermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /** PasswordNotebookActivity / 外部存储权限请求器 */
    public static final class NotebookPermissionRequest implements PermissionRequest {
        /**
         * Held weakly, so a pending request does not keep the activity alive, and both callbacks
         * return silently once it is gone.
         */
        public final WeakReference<PasswordNotebookActivity> activityRef;

        public NotebookPermissionRequest(PasswordNotebookActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void cancel() {
            PasswordNotebookActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            Toast.makeText(activity, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        }

        @Override
        public final void proceed() {
            PasswordNotebookActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // Code 11 is also what PasswordTopMenuListener passes when it requests the same
            // permissions directly. The activity therefore gets one result code whichever path
            // asked.
            ActivityCompat.requestPermissions(activity,
                    NotebookPermissions.storagePermissions, 11);
        }
    }
}
