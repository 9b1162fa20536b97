/*
 * Holds the storage read and write permission pair and a request object that the permissions
 * dispatcher library drives for the input control settings screen. proceed asks the system for
 * both permissions under request code 9, and cancel shows a denial toast. Because the activity is
 * held weakly, either call does nothing once the activity has been collected.
 */
package app.setting.password;

import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.setting.InputControlSettingActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class InputPermissions {

    // ======================================================================
    // PERMISSION HANDLING — READ/WRITE_EXTERNAL_STORAGE
    // ======================================================================

    /**
     * InputControlSettingActivity / 外部存储权限请求器
     */
    public static final class InputPermissionRequest implements PermissionRequest {
        public final WeakReference<InputControlSettingActivity> activityRef;

        public InputPermissionRequest(InputControlSettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void cancel() {
            InputControlSettingActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            // The literal 0 is the short toast duration.
            Toast.makeText(activity, R.string.permission_storage_denied, 0).show();
        }

        @Override
        public final void proceed() {
            InputControlSettingActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            // The code 9 comes back with the activity's permission result, which lets that result
            // be told apart from other requests.
            ActivityCompat.requestPermissions(activity, InputPermissions.storagePermissions, 9);
        }
    }

    // 外部存储权限（读 + 写）
    public static final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
}
