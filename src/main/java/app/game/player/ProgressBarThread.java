/*
 * Background thread that advances the activity progress bar's secondary progress by one every 50
 * ms for as long as the activity's progressRunning flag stays set.
 */
package app.game.player;

import android.widget.ProgressBar;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ProgressBarThread extends Thread {
    private final GamePlayerWebViewActivity activity;

    public ProgressBarThread(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Advance the secondary progress while loading, restarting from the current progress (at most 90)
        int progress = activity.progressValue;
        while (activity.progressRunning) {
            // Past 100 the count restarts from the current primary value, capped at 90; for
            // example, progressValue 95 restarts at 90, so the bar next shows 91.
            if (progress > 100) {
                progress = activity.progressValue;
                if (progress > 90) {
                    progress = 90;
                }
            }
            ProgressBar bar = activity.progressBar;
            bar.setSecondaryProgress(progress = progress + 1);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
