/*
 * Timer task that watches a save import from web storage. It stops its Timer when the activity
 * reports an error, when no import is running and the loading view is hidden, or after more than
 * ten ticks. On timeout it clears the importing flag and, on the UI thread, hides the loading view
 * and shows a timeout toast.
 */
package app.game.player;

import android.view.View;

import util.ToastUtils;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import java.util.Timer;
import java.util.TimerTask;

public final class ImportTimeoutTask extends TimerTask {
    private final GamePlayerWebViewActivity activity;
    /**
     * One-element array used as a mutable tick counter that lives outside the task.
     */
    private final int[] ticks;
    private final Timer timer;

    public ImportTimeoutTask(GamePlayerWebViewActivity activity, int[] ticks, Timer timer) {
        this.activity = activity;
        this.ticks = ticks;
        this.timer = timer;
    }

    @Override
    public void run() {
        final GamePlayerWebViewActivity activity = this.activity;
        final int[] ticks = this.ticks;

        // Error shown
        if (activity.errorShown) {
            // The error flag is reset here as the timer is stopped.
            activity.errorShown = false;
            timer.cancel();
        } else if (!activity.importingSave && activity.loadingView.getVisibility() != View.VISIBLE) {
            // Loading view dismissed
            timer.cancel();
        } else if (ticks[0] > 10) {
            // Timeout
            timer.cancel();
            activity.importingSave = false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.loadingView.setVisibility(View.GONE);
                    ToastUtils.show(R.string.import_save_from_web_storage_timeout);
                }
            });
        }
        // The counter advances even on the tick that cancels; starting from 0, the timeout branch
        // first runs on the twelfth call, when ticks[0] is 11.
        ticks[0]++;
    }
}
