/*
 * Storage permission request for AddPatchActivity in the PermissionsDispatcher style.
 * PatchPermissionRequest holds the activity through a WeakReference so a pending request does not
 * keep it alive; proceed asks the system for read and write external storage under request code 4,
 * and cancel shows a storage-denied toast. Both return without effect once the activity has been
 * collected.
 */
package app.game.archive;

import android.Manifest;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.AddPatchActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class PatchPermissionHelper {

    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final class PatchPermissionRequest
            implements PermissionRequest {
        public final WeakReference<AddPatchActivity> activityRef;

        public PatchPermissionRequest(AddPatchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void proceed() {
            final AddPatchActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, storagePermissions, 4);
        }

        @Override
        public final void cancel() {
            final AddPatchActivity activity = activityRef.get();
            if (activity == null) return;
            Toast.makeText(activity, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        }
    }
}
