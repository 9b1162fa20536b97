/*
 * Closes the dialog that owns the clicked button, whichever button was pressed.
 */
package app.game.archive;

import android.content.DialogInterface;

/** 点击后关闭对话框。 */
public final class ExtractDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
