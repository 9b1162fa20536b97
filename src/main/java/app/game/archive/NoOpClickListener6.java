package app.game.archive;

import android.content.DialogInterface;

/**
 * Dialog button handler with an empty body, so a click runs no action of its own.
 */
public final class NoOpClickListener6
        implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
