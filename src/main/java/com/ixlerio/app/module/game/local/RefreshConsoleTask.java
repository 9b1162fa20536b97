/*
 * Refreshes the console list on the UI thread after a console entry is added or counted, then
 * scrolls toward the end of the list.
 */
package com.ixlerio.app.module.game.local;

public final class RefreshConsoleTask implements Runnable {
    public final ConsoleMessageTask task;

    public RefreshConsoleTask(ConsoleMessageTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.chromeClient.activity.gameHelper.notifyDataSetChanged();
        this.task.chromeClient.activity.recyclerView.smoothScrollToPosition(this.task.chromeClient.activity.consoleEntities.size());
    }
}
