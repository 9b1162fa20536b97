package app.game.player;

import android.text.TextUtils;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer tick that waits until every entry of lines is filled, then cancels the timer and shows the
 * errors.
 */
public final class PollingTask extends TimerTask {
    public final GamePlayerWebViewActivity activity;
    public final int[] counters;
    public final String[] lines;
    public final Timer timer;
    public final String[] urls;
    public final boolean[] flags;

    public PollingTask(GamePlayerWebViewActivity activity, int[] counters, String[] lines, Timer timer, String[] urls, boolean[] flags) {
        this.activity = activity;
        this.counters = counters;
        this.lines = lines;
        this.timer = timer;
        this.urls = urls;
        this.flags = flags;
    }

    @Override
    public void run() {
        boolean complete = true;
        for (String line : lines) {
            if (TextUtils.isEmpty(line)) {
                complete = false;
                break;
            }
        }
        // counters[0] goes up after this check, so the cap fires on the twelfth tick (count 11) at
        // the latest.
        if (complete || counters[0] > 10) {
            timer.cancel();
            GamePlayerWebViewActivity.reportResults(activity, urls, lines, flags[0]);
        }
        counters[0]++;
    }
}
