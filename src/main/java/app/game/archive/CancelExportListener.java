package app.game.archive;

import android.content.DialogInterface;

/**
 * Cancel button of the export dialog.
 */
public final class CancelExportListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
