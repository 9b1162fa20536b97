/*
 * Handles a pick in the add-patch engine list. It records the chosen index, shows the matching
 * name from engineNames, and closes the dialog.
 */
package com.ixlerio.app.module.home.game.local;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

public final class EnginePickerListener implements DialogInterface.OnClickListener
{
    public final AddPatchActivity activity;

    public EnginePickerListener(AddPatchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onClick(DialogInterface dialog, int which)
    {
        // which must be a valid index into engineNames.
        activity.selectedIndex = which;

        String engine = activity.engineNames[which];

        activity.tv_engine.setText(engine);

        dialog.dismiss();
    }
}
