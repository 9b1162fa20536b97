/*
 * Button handler that does nothing, so any dismissal is left to the dialog itself.
 */
package com.ixlerio.app.module.home.game.local;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Empty
    }
}
