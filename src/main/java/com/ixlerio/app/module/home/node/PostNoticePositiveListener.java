/*
 * Positive-button handler for the recommended-node notice; it does nothing, so the checkbox stays
 * checked.
 */
package com.ixlerio.app.module.home.node;

import android.content.DialogInterface;

public final class PostNoticePositiveListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
