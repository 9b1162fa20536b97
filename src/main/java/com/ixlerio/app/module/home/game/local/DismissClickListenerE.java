/*
 * Closes the dialog on any button press, whatever the `which` index is.
 */
package com.ixlerio.app.module.home.game.local;

import android.content.DialogInterface;

public final class DismissClickListenerE implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
