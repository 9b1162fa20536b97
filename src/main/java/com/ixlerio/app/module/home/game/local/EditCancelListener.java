/*
 * Cancel handler for the dependency edit dialog; it only dismisses the dialog and leaves the
 * stored values untouched.
 */
package com.ixlerio.app.module.home.game.local;

import android.content.DialogInterface;

public final class EditCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
