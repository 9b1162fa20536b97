/*
 * Holds the external storage read and write permissions, and a PermissionRequest for
 * SetVirtualGamepadActivity. proceed() asks the system for both permissions, and cancel() shows
 * the denied toast. The activity sits behind a WeakReference, so a pending request does not keep
 * it alive, and each call does nothing once it has been collected.
 */
package app.game.archive;

import android.Manifest;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.SetVirtualGamepadActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class StoragePermissions {

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final class StoragePermissionRequest
            implements PermissionRequest {

        public final WeakReference<SetVirtualGamepadActivity> activityRef;

        public StoragePermissionRequest(final SetVirtualGamepadActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void cancel() {
            final SetVirtualGamepadActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            Toast.makeText(activity, R.string.permission_storage_denied,
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public final void proceed() {
            final SetVirtualGamepadActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // requestPermissions reports the outcome to the activity's onRequestPermissionsResult
            // with request code 15.
            ActivityCompat.requestPermissions(
                    activity, STORAGE_PERMISSIONS, 15);
        }
    }
}
