package app.game.archive;

import android.Manifest;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import util.ToastUtils;

/**
 * The storage permission set and the rationale callback of the game-list restore on the local
 * games tab.
 */
public final class StoragePermissionsHolder {

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final class StorageFragmentPermissionRequest implements PermissionRequest {
        /** Held weakly so a pending rationale never keeps a finished fragment alive. */
        public final WeakReference<HomeLocalGameFragment> fragmentRef;

        public StorageFragmentPermissionRequest(HomeLocalGameFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void cancel() {
            if (fragmentRef.get() == null) {
                return;
            }
            ToastUtils.show(R.string.permission_storage_denied);
        }

        @Override
        public final void proceed() {
            HomeLocalGameFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // The grant comes back to the fragment's onRequestPermissionsResult with code 7.
            fragment.requestPermissions(STORAGE_PERMISSIONS, 7);
        }
    }
}
