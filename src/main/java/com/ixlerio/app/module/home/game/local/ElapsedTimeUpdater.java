/*
 * Runs on the UI thread for each timer tick and shows ElapsedTimerTask's elapsed seconds,
 * formatted by DurationFormatter, in the activity's timer view.
 */
package com.ixlerio.app.module.home.game.local;

import util.DurationFormatter;

public final class ElapsedTimeUpdater implements Runnable
{
    public final ElapsedTimerTask timerTask;

    public ElapsedTimeUpdater(ElapsedTimerTask timerTask)
    {
        this.timerTask = timerTask;
    }

    @Override
    public void run()
    {
        this.timerTask.task.activity.progressTimer.setText(DurationFormatter.format(this.timerTask.elapsedSeconds, false));
    }
}
