package splash;

import com.ixlerio.app.module.common.SplashActivity;

import util.FileUtils2;

/**
 * Work that needs the storage permission: makes the app's root folder.
 */
public final class PermissionRunnable implements Runnable {
    public final SplashActivity activity;

    public PermissionRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FileUtils2.getRootDir().mkdirs();
    }
}
