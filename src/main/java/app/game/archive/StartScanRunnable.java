package app.game.archive;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

/**
 * Runnable that puts AddLocalGameActivity into its scanning state; ScanDismissListener switches
 * the same state off.
 */
public final class StartScanRunnable
        implements Runnable {
    public final AddLocalGameActivity activity;

    public StartScanRunnable(AddLocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AddLocalGameActivity.setScanningState(activity, true);
    }
}
