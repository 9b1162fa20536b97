package app.game.archive;

import android.Manifest;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.SetFontsActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * The storage permission set of the font screen and the request its rationale dialog answers,
 * after the pattern of StoragePermissions.
 */
public final class SetFontsPermissionsHolder {

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final class SetFontsPermissionRequest implements PermissionRequest {
        public final WeakReference<SetFontsActivity> activityRef;

        public SetFontsPermissionRequest(final SetFontsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void cancel() {
            final SetFontsActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            Toast.makeText(activity, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        }

        @Override
        public final void proceed() {
            final SetFontsActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // The font screen answers request code 12 in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 12);
        }
    }
}
