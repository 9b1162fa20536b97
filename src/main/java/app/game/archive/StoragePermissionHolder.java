/*
 * Holds the read and write external storage permissions and a PermissionRequest bound to a
 * SetPatchGroupsActivity. The request keeps only a weak reference to the activity. Once the
 * activity has been collected, both proceed and cancel return without doing anything.
 */
package app.game.archive;

import android.Manifest;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.SetPatchGroupsActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class StoragePermissionHolder {
  public static final String[] storagePermissions =
      new String[] {
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE
      };

  public static final class StoragePermissionRequest implements PermissionRequest {
    public final WeakReference<SetPatchGroupsActivity> activityRef;

    public StoragePermissionRequest(SetPatchGroupsActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void cancel() {
      SetPatchGroupsActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      // Declining only shows a short toast saying storage permission was denied; nothing is
      // requested.
      Toast.makeText(activity, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void proceed() {
      SetPatchGroupsActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      // Request code 13 identifies this request when the result reaches the activity's permission
      // callback.
      ActivityCompat.requestPermissions(activity, storagePermissions, 13);
    }
  }
}
