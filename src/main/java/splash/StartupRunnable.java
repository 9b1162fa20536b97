package splash;

import com.ixlerio.app.module.common.SplashActivity;

import java.util.UUID;

import utils.PrefsUtils;

/**
 * Startup work off the main thread: gives the device the id that reports, feedback and game
 * records carry (DEVICE_UUID), once.
 */
public final class StartupRunnable implements Runnable {
    public final SplashActivity activity;

    public StartupRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PrefsUtils.getString("DEVICE_UUID", "").isEmpty()) {
            PrefsUtils.putString("DEVICE_UUID", UUID.randomUUID().toString());
        }
    }
}
