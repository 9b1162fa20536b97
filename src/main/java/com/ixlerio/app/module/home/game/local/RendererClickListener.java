/*
 * Records the renderer picked from a list dialog on the activity, shows its name in the renderer
 * label, and closes the dialog.
 */
package com.ixlerio.app.module.home.game.local;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

public final class RendererClickListener implements DialogInterface.OnClickListener {
    public final AddLocalGameActivity activity;

    public RendererClickListener(AddLocalGameActivity activity)
    {
        this.activity = activity;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AddLocalGameActivity activity = this.activity;
        // which must be a valid index into renderers or the lookup throws, so the dialog's item
        // order decides which name is stored.
        activity.rendererIndex = which;
        String renderer = activity.renderers[which];
        activity.tv_renderer.setText(renderer);// 更新UI
        dialog.dismiss();
    }
}
