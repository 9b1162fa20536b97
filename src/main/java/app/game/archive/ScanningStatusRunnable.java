/*
 * Runnable that shows the activity's scanning status using the scanning_language string with the
 * flag true, so the call can be handed to whatever runs Runnables.
 */
package app.game.archive;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

public final class ScanningStatusRunnable
        implements Runnable {
    public final AddLocalGameActivity activity;

    public ScanningStatusRunnable(AddLocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showScanningStatus(activity.getString(R.string.scanning_language), true);
    }
}
