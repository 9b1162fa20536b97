/*
 * Deletes a patch group after the user confirms. It removes the entry, renumbers the remaining
 * groups' sort values in steps of ten, refreshes the list and publishes the updated list to
 * AppState.
 */
package app.game.archive;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.entity.patch.PatchGroupEntity;
import com.ixlerio.app.module.home.game.local.SetPatchGroupsActivity;
import app.state.AppState;

import java.util.List;

/** 补丁组操作"移除"确认。 */
public final class RemovePatchGroupListener implements DialogInterface.OnClickListener {

    public final SetPatchGroupsActivity activity;
    public final int                    position;

    public RemovePatchGroupListener(SetPatchGroupsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SetPatchGroupsActivity a = activity;
        // Removing by index shifts every later group down by one, which is why the sort values are
        // rewritten afterwards.
        a.patchGroups.remove(position);

        // 按新顺序重新设置排序值
        RecyclerView.Adapter adapter = a.adapter;
        List<PatchGroupEntity> list = a.patchGroups;
        int size = list.size();
        int index = 0;
        while (index < size) {
            // Sort values become 10, 20, 30 and so on by list order; for example, removing the
            // middle of three groups leaves two, sorted 10 and 20.
            list.get(index).setSort((index + 1) * 10);
            index++;
        }
        adapter.notifyDataSetChanged();

        List<PatchGroupEntity> list2 = a.patchGroups;
        // AppState gets the same list object the activity holds, so later changes to patchGroups
        // are visible there too.
        AppState.selectedPosition = 15;
        AppState.patchGroupList = list2;
    }
}
