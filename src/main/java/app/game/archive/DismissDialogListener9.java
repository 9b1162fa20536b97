/*
 * Dialog button handler that does nothing except dismiss the dialog it belongs to.
 */
package app.game.archive;

import android.content.DialogInterface;

public final class DismissDialogListener9
        implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
