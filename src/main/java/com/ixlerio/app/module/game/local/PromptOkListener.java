/*
 * Handles the OK button of a JavaScript prompt dialog: reads the dialog's text field when pressed
 * and confirms the JsPromptResult with that text, which becomes the prompt call's return value.
 */
package com.ixlerio.app.module.game.local;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class PromptOkListener implements DialogInterface.OnClickListener {
    public final JsPromptResult result;
    public final EditText input;

    public PromptOkListener(JsPromptResult result, EditText input) {
        this.result = result;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Read at click time, so edits made after the dialog opened are included.
        String content = input.getText().toString();
        result.confirm(content);
    }

}
