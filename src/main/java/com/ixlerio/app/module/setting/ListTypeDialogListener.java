/*
 * Applies a pick in the list-type dialog and keeps the icon-type setting consistent with it. The
 * chosen index is shown and saved under LIST_TYPE, then decides which string array supplies icon
 * type names; an icon type the new array cannot hold is reset to 0, and the corner row follows the
 * resulting icon type. Both values end up in AppState.
 */
package com.ixlerio.app.module.setting;

import android.view.View;
import android.content.DialogInterface;

import com.ixlerio.app.R;

import app.state.AppState;

import util.DensityUtils;
import utils.PrefsUtils;

public final class ListTypeDialogListener implements DialogInterface.OnClickListener {
    public final UISettingActivity activity;
    public ListTypeDialogListener(UISettingActivity mActivity) {
        this.activity = mActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
       this.activity.listType = i;
       String[] names = this.activity.listTypeNames;
       String str = names[i];
       this.activity.tv_list_type.setText(str);
       PrefsUtils.putInt(this.activity.listType,"LIST_TYPE");
       // List type 0 takes icon_type_array and every other list type cover_type_array, the array
       // later icon-type picks index into.
       if ((this.activity.listType == 0)) {
           this.activity.iconTypeNames = DensityUtils.getStringArray(
                   this.activity.activity,
                   R.array.icon_type_array);
       }
       else {
           this.activity.iconTypeNames = DensityUtils.getStringArray(
                   this.activity.activity,
                   R.array.cover_type_array);
       }
       // the chosen icon type may not exist in the new list, fall back to the first one
       int iconType = this.activity.iconType;
       // For example iconType 2 with a two-entry array fails 2 < 2, so it becomes 0 in memory and
       // in prefs and the label shows entry 0.
       if ((iconType >= (this.activity.iconTypeNames).length)) {
           this.activity.iconType = 0;
           PrefsUtils.putInt(0, "ICON_TYPE");
           this.activity.tv_icon_type.setText(
                   this.activity.iconTypeNames[this.activity.iconType]
           );
       }
       // The corner row is shown only for icon type 1, and hidden otherwise.
       if ((this.activity.iconType == 1)) {
           this.activity.layout_icon_type_corner.setVisibility(View.VISIBLE);
           this.activity.tv_icon_type_corner.setText(
                   "" + this.activity.iconCorner);
       }
       else
       {
           (this.activity.layout_icon_type_corner).setVisibility(View.GONE);
       }
       AppState.isInitialized = true;
       // scrollPosition receives the list type and pageIndex the icon type after any reset above.
       AppState.scrollPosition = this.activity.listType;
       AppState.pageIndex = this.activity.iconType;
       dialogInterface.dismiss();
    }
}
