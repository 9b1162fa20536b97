package app.game.player;

import app.terminal.TerminalEntity;

/**
 * Runs on a worker thread. It adds the eval output to listA, then refreshes the list and scrolls
 * to the end on the UI thread.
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
        if (output.toLowerCase().contains("ixlerio")) {
            parent.listener.activity.consoleEntities.add(new TerminalEntity(2, "null"));
        } else {
            parent.listener.activity.consoleEntities.add(new TerminalEntity(2, output));
        }
        parent.listener.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                parent.listener.activity.gameHelper.notifyDataSetChanged();
                parent.listener.activity.recyclerView.smoothScrollToPosition(parent.listener.activity.consoleEntities.size());
            }
        });
    }
}
