/*
 * Storage permission plumbing for AddLocalGameActivity in the PermissionsDispatcher style, with
 * four parallel flows numbered 0 to 3. Each StoragePermissionRequestN holds the activity weakly;
 * proceed asks for read and write external storage under request code N, and cancel calls
 * onStorageDenied. When the system answers, onPermissionsResult routes by the same code: a grant
 * calls onStorageGrantedN, a denial with no rationale to show gives a never-ask-again toast, and
 * any other denial calls onStorageDenied.
 */
package app.game.archive;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class StoragePermissionHelper {

    /**
     * All four arrays hold the same two permissions; each serves both the request and the
     * rationale check of its own code.
     */
    public static final String storagePermissions0[] =
            {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String storagePermissions1[] =
            {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final String storagePermissions2[] =
            {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String storagePermissions3[] =
            {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Meant for the activity's permission result callback; requestCode picks the flow, so it has
     * to be one of the codes passed to requestPermissions by the request classes below.
     */
    public static void onPermissionsResult(@NonNull AddLocalGameActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {

            case 0:
                // Counts as granted only if every entry in grantResults is granted; an empty array
                // counts as not granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStorageGranted0();

                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions0)) {
                    // After a denial, no rationale to show means the user chose not to be asked
                    // again, so a new request would be refused without a prompt and only a toast
                    // is shown.
                    Toast.makeText(activity, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT).show();

                } else {
                    // The user can still be asked again, so the activity's own denial handling
                    // runs.
                    activity.onStorageDenied();
                }
                return;

            // Same handling as code 0; a grant ends in onStorageGranted1.
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStorageGranted1();

                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions1)) {
                    Toast.makeText(activity, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT).show();
                } else {
                    activity.onStorageDenied();
                }
                return;

            // Same handling as code 0; a grant ends in onStorageGranted2.
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStorageGranted2();

                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions2)) {
                    Toast.makeText(activity, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT).show();
                } else {
                    activity.onStorageDenied();
                }
                return;

            // Same handling as code 0; a grant ends in onStorageGranted3.
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStorageGranted3();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions3)) {
                    Toast.makeText(activity, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT).show();
                } else {
                    activity.onStorageDenied();
                }
                return;

            // Any other code, including 4 from PatchPermissionHelper, is ignored here.
            default:
                return;
        }
    }

    /**
     * Flow 0; the WeakReference lets the activity be collected while this object is still held,
     * after which proceed and cancel do nothing.
     */
    public static final class StoragePermissionRequest0
            implements PermissionRequest {
        public final WeakReference<AddLocalGameActivity> activityRef;

        public StoragePermissionRequest0(AddLocalGameActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void proceed() {
            final AddLocalGameActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, storagePermissions0, 0);
        }

        @Override
        public final void cancel() {
            final AddLocalGameActivity activity = activityRef.get();
            if (activity == null) return;
            // Cancelling goes straight to onStorageDenied, without the never-ask-again toast.
            activity.onStorageDenied();
        }
    }

    /**
     * Same as StoragePermissionRequest0 but with code 1, so a grant ends in onStorageGranted1.
     */
    public static final class StoragePermissionRequest1
            implements PermissionRequest {
        public final WeakReference<AddLocalGameActivity> activityRef;

        public StoragePermissionRequest1(AddLocalGameActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void proceed() {
            final AddLocalGameActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, storagePermissions1, 1);
        }

        @Override
        public final void cancel() {
            final AddLocalGameActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onStorageDenied();
        }
    }

    /**
     * Same as StoragePermissionRequest0 but with code 2, so a grant ends in onStorageGranted2.
     */
    public static final class StoragePermissionRequest2
            implements PermissionRequest {
        public final WeakReference<AddLocalGameActivity> activityRef;

        public StoragePermissionRequest2(AddLocalGameActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void proceed() {
            final AddLocalGameActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, storagePermissions2, 2);
        }

        @Override
        public final void cancel() {
            final AddLocalGameActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onStorageDenied();
        }
    }

    /**
     * Same as StoragePermissionRequest0 but with code 3, so a grant ends in onStorageGranted3.
     */
    public static final class StoragePermissionRequest3
            implements PermissionRequest {
        public final WeakReference<AddLocalGameActivity> activityRef;

        public StoragePermissionRequest3(AddLocalGameActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void proceed() {
            final AddLocalGameActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, storagePermissions3, 3);
        }

        @Override
        public final void cancel() {
            final AddLocalGameActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onStorageDenied();
        }
    }
}
