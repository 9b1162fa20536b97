/*
 * In modes 3 and 4, disables the author and social fields and sets the author, social, dependency
 * and disable arrows to the locked icon. The patch group arrow is locked only when the group is
 * flagged locked, has no name, or the group list is empty, so a usable group stays selectable.
 */
package com.ixlerio.app.module.home.game.local;

import android.text.TextUtils;

import com.ixlerio.app.R;

/**
 *锁定字段
 */
public final class LockFieldsTask implements Runnable {
    public final ActivityUpdater owner;

    public LockFieldsTask(final ActivityUpdater parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        if (owner.mode == 3 || owner.mode == 4) {
            owner.activity.et_author.setEnabled(false);
            owner.activity.et_social.setEnabled(false);
            owner.activity.iv_author_arrow.setImageResource(R.drawable.ic_player_locked_2);
            owner.activity.iv_social_arrow.setImageResource(R.drawable.ic_player_locked_2);
            owner.activity.iv_depend_arrow.setImageResource(R.drawable.ic_player_locked_2);
            if (owner.activity.patchGroupLocked || TextUtils.isEmpty(owner.activity.patchGroupName) || owner.activity.patchGroups.isEmpty()) {
                owner.activity.iv_patch_group_arrow.setImageResource(R.drawable.ic_player_locked_2);
            }
            owner.activity.iv_disable_arrow.setImageResource(R.drawable.ic_player_locked_2);
        }
    }
}
