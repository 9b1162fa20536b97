/*
 * Dialog button listener that does nothing; the AlertDialog still closes on the click as usual.
 */
package com.ixlerio.app.module.setting;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
