/*
 * Applies a choice from the display-mode dialog: the row index becomes the activity's displayMode,
 * its name is shown, the index is saved under DISPLAY_MODE and mirrored into AppState, then the
 * dialog closes.
 */
package com.ixlerio.app.module.setting;

import android.content.DialogInterface;

import app.state.AppState;

import utils.PrefsUtils;

public final class DisplayModeDialogListener implements DialogInterface.OnClickListener {
    public final UISettingActivity activity;
    public DisplayModeDialogListener(UISettingActivity mActivity) {
        this.activity = mActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.displayMode = i;
        String[] names = this.activity.displayModeNames;
        // i must lie within displayModeNames, or this throws before the preference is written.
        String str = names[i];
        this.activity.tv_display_mode.setText(str);
        PrefsUtils.putInt(this.activity.displayMode, "DISPLAY_MODE");
        AppState.isInitialized = true;
        AppState.displayIndex = this.activity.displayMode;
        dialogInterface.dismiss();
    }
}
