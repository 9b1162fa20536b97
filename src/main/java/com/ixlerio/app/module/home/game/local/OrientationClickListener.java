/*
 * Records the orientation picked from a list dialog on the activity, shows its name in the
 * orientation label, and closes the dialog.
 */
package com.ixlerio.app.module.home.game.local;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

public final class OrientationClickListener implements DialogInterface.OnClickListener {
	public final AddLocalGameActivity activity;
    
	public OrientationClickListener(AddLocalGameActivity activity)
	{
        this.activity = activity;
    }

    @SuppressLint("LongLogTag")
    @Override
	public void onClick(DialogInterface dialog, int which) {
		AddLocalGameActivity activity = this.activity;
        // which must be a valid index into orientations or the lookup throws, so the dialog's item
        // order decides which name is stored.
        activity.orientationIndex = which;
        String orientation = activity.orientations[which];
        activity.tv_orientation.setText(orientation);// 更新UI
		dialog.dismiss();
    }
}
