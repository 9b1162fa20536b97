/*
 * Closes a JavaScript alert dialog: pressing its button confirms the pending JsResult so the
 * page's alert call can return.
 */
package com.ixlerio.app.module.game.local;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class AlertOkListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public AlertOkListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
