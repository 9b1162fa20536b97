package app.game.archive;

import android.content.DialogInterface;

/** 补丁组操作"取消"。 */
public final class PatchGroupDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel only closes the menu. The group list is left unchanged.
        dialog.dismiss();
    }
}
