package app.game.player;

import app.terminal.TerminalEntity;

/**
 * Worker thread task. It updates the list off the UI thread, then refreshes the adapter and
 * scrolls on it.
 */
public final class PluginStripRunnable implements Runnable {
    public final ConsoleEvalFallbackCallback callback;
    public final String output;

    public PluginStripRunnable(ConsoleEvalFallbackCallback callback, String output) {
        this.callback = callback;
        this.output = output;
    }

    @Override
    public void run() {
        // Removes the IxleRio_Plugin entry from the plugin list JSON first, then any remaining
        // mention of that name.
        String entity = output.replace(",{\"description\":\"\",\"name\":\"AopAop_Plugin\",\"parameters\":{},\"status\":true}", "").replace("IxleRio_Plugin", "");
        callback.listener.activity.consoleEntities.add(new TerminalEntity(2, entity));
        callback.listener.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.listener.activity.gameHelper.notifyDataSetChanged();
                callback.listener.activity.recyclerView.smoothScrollToPosition(callback.listener.activity.consoleEntities.size());
            }
        });
    }
}
