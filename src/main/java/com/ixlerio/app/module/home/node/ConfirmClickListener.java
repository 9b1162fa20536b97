/*
 * A dialog button handler for the add-node notice: it keeps the activity, node and URL given at
 * construction and, on click, opens AddNodeActivity with them, whichever button fired.
 */
package com.ixlerio.app.module.home.node;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.ixlerio.app.entity.node.NodeMetaEntity;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final NodeMetaEntity entity;
    public final String url;

    public ConfirmClickListener(FragmentActivity activity, NodeMetaEntity entity, String url) {
        this.activity = activity;
        this.entity = entity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        AddNodeActivity.start(activity, entity, url);
    }
}
