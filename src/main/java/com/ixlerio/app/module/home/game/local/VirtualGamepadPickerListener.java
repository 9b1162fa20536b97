/*
 * Handles a pick in the virtual gamepad list. It records the index, shows the name from
 * engineNames and takes the title from the same position in items, so the two must stay aligned.
 * For a new entry the title field is filled at once. When editTarget is set, a yes/no dialog asks
 * first, and TitleApplyListener applies the title.
 */
package com.ixlerio.app.module.home.game.local;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;

import app.game.archive.DismissDialogListener9;

public final class VirtualGamepadPickerListener implements DialogInterface.OnClickListener
{
    public final AddVirtualGamepadActivity activity;

    public VirtualGamepadPickerListener(AddVirtualGamepadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onClick(DialogInterface dialog, int which)
    {
        activity.selectedIndex = which;

        String name = activity.engineNames[which];

        String text = activity.items.get(which).title;

        activity.tv_virtual_gamepad.setText(name);
        if (activity.editTarget == null) {
            activity.et_title.setText(text);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                    activity,
                    android.R.style.Theme_DeviceDefault_Dialog
            ));
            builder.setTitle(activity.getString(R.string.game_virtual_gamepad_update_title));
            builder.setMessage(R.string.game_virtual_gamepad_update_title_msg);
            builder.setPositiveButton(R.string.yes, new TitleApplyListener(activity, text));
            builder.setNegativeButton(activity.getString(R.string.no), new DismissDialogListener9());
            builder.show();
        }

        // The picker closes right away; the confirm dialog, if one was shown, stays open on its
        // own.
        dialog.dismiss();
    }
}
