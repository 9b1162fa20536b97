/*
 * Cancel handler for the dependency removal dialog; dismissing it leaves both dependency values as
 * they were.
 */
package com.ixlerio.app.module.home.game.local;

import android.content.DialogInterface;

public final class RemoveCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
