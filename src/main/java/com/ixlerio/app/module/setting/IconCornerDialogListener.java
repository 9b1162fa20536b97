/*
 * Saves the corner value chosen on a NumberPicker dialog: the value is raised to at least 1, shown
 * in the corner row, stored under ICON_CORNER and copied into AppState.retryCount.
 */
package com.ixlerio.app.module.setting;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import app.state.AppState;

import utils.PrefsUtils;

public final class IconCornerDialogListener implements DialogInterface.OnClickListener {
    public final UISettingActivity activity;
    public final NumberPicker picker;
    public IconCornerDialogListener(UISettingActivity mActivity, NumberPicker numberPicker) {
        this.activity = mActivity;
        this.picker = numberPicker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        int value = this.picker.getValue();
        this.activity.iconCorner = value;
        // A picker value of 0 or below becomes 1, and that clamped value is what gets displayed,
        // saved and copied into AppState.
        if ((this.activity.iconCorner < 1))
            this.activity.iconCorner = 1;
        {
            this.activity.tv_icon_type_corner.setText("" + this.activity.iconCorner);
            PrefsUtils.putInt(
                    this.activity.iconCorner,
                    "ICON_CORNER");
        }
        AppState.isInitialized = true;
        AppState.retryCount = this.activity.iconCorner;
    }
}
