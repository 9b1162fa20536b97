/*
 * Applies a choice from the gesture-type dialog to GestureEditActivity: it records the row index,
 * maps the row through choices to a gesture index, shows that gesture's name and closes the
 * dialog.
 */
package com.ixlerio.app.module.setting;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * 对话框的监听
 */
public final class GestureTypeDialogListener implements DialogInterface.OnClickListener {

    public final GestureEditActivity activity;

    public final ArrayList choices;

    public GestureTypeDialogListener(GestureEditActivity mActivity, ArrayList choices) {
        this.activity = mActivity;
        this.choices = choices;
    }

    @SuppressLint(value = {"LongLogTag"})
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.selectedIndex = i;
        // choices holds numeric strings: with choices ["0","3"] and i = 1, gestureIndex becomes 3
        // and the label shows gestureNames[3]; a non-numeric entry throws NumberFormatException.
        this.activity.gestureIndex = Integer.parseInt((String) this.choices.get(i));
        String[] names = this.activity.gestureNames;
        String str = names[this.activity.gestureIndex];
        this.activity.tv_gesture_name.setText(str);
        dialogInterface.dismiss();
    }
}
