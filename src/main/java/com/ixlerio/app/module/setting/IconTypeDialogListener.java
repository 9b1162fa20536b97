/*
 * Applies a pick in the icon-type dialog: index i becomes iconType, its name from iconTypeNames is
 * shown and saved under ICON_TYPE, the corner row is shown or hidden, and AppState is updated
 * before the dialog closes.
 */
package com.ixlerio.app.module.setting;

import android.view.View;
import android.content.DialogInterface;

import app.state.AppState;

import utils.PrefsUtils;

public final class IconTypeDialogListener implements DialogInterface.OnClickListener {
    public final UISettingActivity activity;
    public IconTypeDialogListener(UISettingActivity mActivity) {
        this.activity = mActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.iconType = i;
        String[] names = this.activity.iconTypeNames;
        // iconTypeNames is swapped by ListTypeDialogListener according to the list type, so i
        // indexes whichever array is current and must fit inside it.
        String str = names[i];
        this.activity.tv_icon_type.setText(str);
        PrefsUtils.putInt(this.activity.iconType,"ICON_TYPE");
        // Only icon type 1 shows the corner row, with the current corner value. Any other type
        // hides it.
        if ((this.activity.iconType == 1))
        {
            (this.activity.layout_icon_type_corner).setVisibility(View.VISIBLE);
            this.activity.tv_icon_type_corner.setText(
                    "" + this.activity.iconCorner);
        }
            else
            {
                (this.activity.layout_icon_type_corner).setVisibility(View.GONE);
            }
        AppState.isInitialized = true;
        // pageIndex receives the icon type, the same field ListTypeDialogListener writes after a
        // list-type change.
        AppState.pageIndex = this.activity.iconType;
        dialogInterface.dismiss();
    }
}
