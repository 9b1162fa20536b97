/*
 * Per-second tick during extraction. It increments elapsedSeconds, posts an ElapsedTimeUpdater to
 * the UI thread, and cancels its own Timer once the activity reports cancelled, completed or
 * failed.
 */
package com.ixlerio.app.module.home.game.local;

import java.util.Timer;
import java.util.TimerTask;

public final class ElapsedTimerTask extends TimerTask
{
    public final ArchiveExtractTask task;
    public final Timer timer;
    public int elapsedSeconds = 0;

    public ElapsedTimerTask(ArchiveExtractTask task, Timer timer)
    {
        this.task = task;
        this.timer = timer;
    }

    @Override
    public void run()
    {
        this.elapsedSeconds++;
        this.task.activity.runOnUiThread(new ElapsedTimeUpdater(this));
        // The last value is still posted before cancelling.
        if (this.task.activity.extractCancelled || this.task.activity.extractCompleted || this.task.activity.extractFailed) {
            this.timer.cancel();
        }
    }
}
