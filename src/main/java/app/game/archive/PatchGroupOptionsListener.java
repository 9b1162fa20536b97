/*
 * Acts on the menu shown by a long press on a patch group. Index 0 opens AddPatchGroupActivity to
 * edit the group at the stored position. Index 1 asks for confirmation before
 * RemovePatchGroupListener deletes that position. Other indices do nothing. The position is fixed
 * when the menu is built, so it must still index the same group when the item is chosen.
 */
package app.game.archive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.module.home.game.local.AddPatchGroupActivity;
import com.ixlerio.app.module.home.game.local.SetPatchGroupsActivity;
import com.ixlerio.im.R;

/** 补丁组操作"编辑 / 移除" */
public final class PatchGroupOptionsListener implements DialogInterface.OnClickListener {

    /**
     * The activity whose patchGroups list the position indexes.
     */
    public final SetPatchGroupsActivity activity;
    public final int                    position;

    public PatchGroupOptionsListener(SetPatchGroupsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int position = this.position;
        SetPatchGroupsActivity a = activity;
        if (which != 0) {
            if (which == 1) {
                // This R is the one from the im package, so AppTheme comes from there, while the
                // strings use the app package's R.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(a.context, R.style.AppTheme));
                builder.setTitle(com.ixlerio.app.R.string.notice_title);
                builder.setMessage(com.ixlerio.app.R.string.remove_patch_group_msg);
                builder.setPositiveButton(com.ixlerio.app.R.string.remove, new RemovePatchGroupListener(a, position));
                builder.setNegativeButton(com.ixlerio.app.R.string.cancel, new PatchGroupDismissListener());
                builder.show();
            }
        } else {
            // Passes the group, its index and the current group count, so for example editing
            // index 2 of 5 sends 2 and 5.
            AddPatchGroupActivity.start(a, a.savePath, a.patchGroups.get(position), position, a.patchGroups.size());
        }
    }
}
