/*
 * Dismisses the dialog on any button; which is not used.
 */
package app.game.archive;

import android.content.DialogInterface;

public final class DismissDialogListener12 implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
