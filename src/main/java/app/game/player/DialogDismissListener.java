package app.game.player;

import android.content.DialogInterface;

/**
 * Closes the dialog on any button, with no other effect.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
