package app.game.player;

import app.terminal.TerminalEntity;

/**
 * Runs on a worker thread. On the UI thread it adds the eval output to listA, then refreshes the
 * list and scrolls to the end.
 */
public final class AppendOutputRunnable implements Runnable {
    public final ConsoleEvalCallback parent;
    public final String output;

    public AppendOutputRunnable(ConsoleEvalCallback parent, String output) {
        this.parent = parent;
        this.output = output;
    }

    @Override
    public void run() {
        // Output that mentions ixlerio in any letter case is shown as "null".
        final TerminalEntity entity;
        if (output.toLowerCase().contains("ixlerio")) {
            entity = new TerminalEntity(2, "null");
        } else {
            entity = new TerminalEntity(2, output);
        }
        parent.listener.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                parent.listener.activity.consoleEntities.add(entity);
                parent.listener.activity.gameHelper.notifyDataSetChanged();
                parent.listener.activity.recyclerView.smoothScrollToPosition(parent.listener.activity.consoleEntities.size());
            }
        });
    }
}
