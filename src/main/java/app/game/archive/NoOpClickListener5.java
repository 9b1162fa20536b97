package app.game.archive;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses its dialog; it is the cancel button of the gamepad
 * removal confirmation.
 */
public final class NoOpClickListener5
        implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
