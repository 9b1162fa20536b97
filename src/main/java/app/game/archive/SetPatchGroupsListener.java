/*
 * Handles taps and long presses on the patch group list. A tap opens SetPatchesActivity with the
 * game type, save path, the tapped group's patches and its position as extras. A long press opens
 * an options menu that PatchGroupOptionsListener handles, but only for game types 1 and 2; other
 * types get a toast instead. The activity's patchGroups list supplies the group at the given
 * adapter position in both cases.
 */
package app.game.archive;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.patch.PatchEntity;
import com.ixlerio.app.entity.patch.PatchGroupEntity;
import com.ixlerio.app.module.home.game.local.SetPatchGroupsActivity;
import com.ixlerio.app.module.home.game.local.SetPatchesActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;

/** 补丁组列表点击 / 长按：弹出操作菜单或进入补丁列表。 */
public final class SetPatchGroupsListener
        implements BaseRecyclerAdapter.ItemClickListener, BaseRecyclerAdapter.ItemLongClickListener {

    public final SetPatchGroupsActivity activity;

    public SetPatchGroupsListener(SetPatchGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemLongClick(int position, BaseRecyclerAdapter.ItemViewHolder holder) {
        SetPatchGroupsActivity a = activity;
        int gameType = a.gameType;
        // Long-press actions exist only for gameType 1 or 2; for example, gameType 0 shows the
        // no-more-actions toast and returns before any dialog is built.
        if (gameType != 1 && gameType != 2) {
            util.ToastUtils.show(R.string.no_more_actions_in_the_current_situation);
            return;
        }
        String[] items = util.DensityUtils.getStringArray(a.context, R.array.patch_group_operation);
        List<PatchEntity> patches = new ArrayList<>();
        PatchGroupEntity group = a.patchGroups.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(a.context,
                android.R.style.Theme_DeviceDefault_Dialog));
        // The chosen item's index and this position go to PatchGroupOptionsListener, where 0 means
        // edit and 1 means remove.
        builder.setItems(items, new PatchGroupOptionsListener(a, position));
        builder.setNegativeButton(a.getString(R.string.cancel), new PatchGroupDismissListener());
        builder.show();
    }

    @Override
    public final void onItemClick(int position, BaseRecyclerAdapter.ItemViewHolder holder) {
        SetPatchGroupsActivity a = activity;
        int gameType = a.gameType;
        String savePath = a.savePath;
        // The position must be a valid index into patchGroups, or get throws.
        List<PatchEntity> patches = a.patchGroups.get(position).getPatches();

        Intent intent = new Intent(a, SetPatchesActivity.class);
        Bundle bundle = new Bundle();
        // The extras are read back by these exact key strings, mixed case included, so renaming
        // one here breaks the receiving screen.
        bundle.putInt("extra_local_game_type", gameType);
        bundle.putString("extra_local_game_save_path", savePath);
        // The cast requires the group's list implementation to be Serializable; otherwise it
        // throws ClassCastException before the screen starts.
        bundle.putSerializable("EXTRA_LOCAL_GAME_PATCHES", (Serializable) patches);
        bundle.putInt("EXTRA_LOCAL_GAME_PATCH_GROUP_POSITION", position);
        intent.putExtras(bundle);
        a.startActivity(intent);
    }
}
