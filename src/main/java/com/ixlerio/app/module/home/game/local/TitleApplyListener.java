/*
 * Positive button of the confirm dialog from VirtualGamepadPickerListener. It copies the chosen
 * gamepad's title into the activity's title field and ignores the button index.
 */
package com.ixlerio.app.module.home.game.local;

import android.content.DialogInterface;

public final class TitleApplyListener implements DialogInterface.OnClickListener
{
    public final AddVirtualGamepadActivity activity;

    public final String title;

    public TitleApplyListener(AddVirtualGamepadActivity activity, String title) {
        this.activity = activity;

        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.et_title.setText(title);
    }
}
