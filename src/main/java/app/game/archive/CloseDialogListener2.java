/*
 * Dismisses the dialog its button belongs to, whichever button was pressed.
 */
package app.game.archive;

import android.content.DialogInterface;

public final class CloseDialogListener2 implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // 关闭对话框
        dialog.dismiss();
    }

}
