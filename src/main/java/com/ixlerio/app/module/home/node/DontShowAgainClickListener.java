/*
 * Neutral-button handler that stores the preference flag the activity checks before showing the
 * recommended-node notice, so the notice stops appearing.
 */
package com.ixlerio.app.module.home.node;

import android.content.DialogInterface;

import utils.PrefsUtils;

public final class DontShowAgainClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefsUtils.putBoolean("DO_NOT_SHOW_AGAIN_POST_TO_RECOMMENDED_LIST_NOTICE", true);
    }
}
