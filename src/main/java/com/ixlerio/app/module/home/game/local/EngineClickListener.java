/*
 * Records the engine picked from a list dialog on the activity, shows it with the current engine
 * version, and closes the dialog.
 */
package com.ixlerio.app.module.home.game.local;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

public final class EngineClickListener implements DialogInterface.OnClickListener {
    public final AddLocalGameActivity activity;

    public EngineClickListener(AddLocalGameActivity activity)
    {
        this.activity = activity;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.engineIndex = which;
        String engine = activity.engines[which];
        // engineVersion is not changed here, so the label pairs the new engine name with whatever
        // version the activity last held.
        activity.tv_engine.setText(engine + " " + activity.engineVersion);// 更新UI
        dialog.dismiss();
    }
}
