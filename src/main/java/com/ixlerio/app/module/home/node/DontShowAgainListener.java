/*
 * Stores the preference flag that makes later startWithNotice calls skip the notice dialog and
 * open AddNodeActivity directly.
 */
package com.ixlerio.app.module.home.node;

import android.content.DialogInterface;

import utils.PrefsUtils;

public final class DontShowAgainListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dlg, int i) {
        PrefsUtils.putBoolean("DO_NOT_SHOW_AGAIN_ADD_NODE_NOTICE", true);
    }
}
