/*
 * Handles the cancel button of a JavaScript confirm dialog: cancels the pending JsResult so the
 * page's confirm call returns false, then dismisses the dialog.
 */
package com.ixlerio.app.module.game.local;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class ConfirmCancelListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public ConfirmCancelListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.cancel();
        dialog.dismiss();
    }

}
