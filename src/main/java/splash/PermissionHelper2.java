package splash;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.module.common.SplashActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * The runtime permissions the splash screen asks for, and the request it repeats after showing
 * why they are needed.
 */
public final class PermissionHelper2 {
    public static final String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final class RationaleDialogHelper implements PermissionRequest {
        private final WeakReference<SplashActivity> activity;

        public RationaleDialogHelper(SplashActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            SplashActivity target = activity.get();
            if (target != null) {
                // 17, as in SplashActivity.onResume, so the result arrives under the same code.
                ActivityCompat.requestPermissions(target, permissions, 17);
            }
        }

        @Override
        public void cancel() {
            SplashActivity target = activity.get();
            if (target != null) {
                target.finish();
            }
        }
    }
}
