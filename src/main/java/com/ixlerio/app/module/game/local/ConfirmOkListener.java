/*
 * Handles the OK button of a JavaScript confirm dialog: confirms the pending JsResult so the
 * page's confirm call returns true, then dismisses the dialog.
 */
package com.ixlerio.app.module.game.local;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class ConfirmOkListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public ConfirmOkListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
        dialog.dismiss();
    }

}
