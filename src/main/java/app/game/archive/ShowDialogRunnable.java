package app.game.archive;

import android.app.AlertDialog;

/**
 * Runnable that creates and shows an AlertDialog from a prepared builder, so showing can wait
 * until the Runnable is run.
 */
public final class ShowDialogRunnable
        implements Runnable {
    public final AlertDialog.Builder builder;

    public ShowDialogRunnable(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void run() {
        builder.create().show();
    }
}
