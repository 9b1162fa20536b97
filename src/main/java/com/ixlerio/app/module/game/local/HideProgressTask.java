/*
 * Runs on the UI thread after a failed save import to hide the activity's loading view, reached
 * through the console task's client.
 */
package com.ixlerio.app.module.game.local;

import android.view.View;

public final class HideProgressTask implements Runnable {
    public final ConsoleMessageTask task;

    public HideProgressTask(ConsoleMessageTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.chromeClient.activity.loadingView.setVisibility(View.GONE);
    }
}
