/*
 * Confirmation handler that removes the patch at a stored position from SetPatchesActivity,
 * renumbers the rest through setSort, refreshes the adapter and stores the list in AppState.
 */
package app.game.archive;

import android.content.DialogInterface;

import com.ixlerio.app.entity.patch.PatchEntity;
import com.ixlerio.app.module.home.game.local.SetPatchesActivity;

import java.util.List;

import app.state.AppState;

public final class RemovePatchListener2
        implements DialogInterface.OnClickListener {
    public final SetPatchesActivity activity;
    public final int position;

    public RemovePatchListener2(SetPatchesActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.patches.remove(position);
        List<PatchEntity> patches = activity.patches;
        // renumber the remaining patches in steps of 10
        int size = patches.size();
        // Sort values become 10, 20, 30 in list order; with two patches left after a removal they
        // get 10 and 20.
        int i = 0;
        while (i < size) {
            PatchEntity patch = patches.get(i);
            i++;
            patch.setSort(i * 10);
        }
        activity.adapter.notifyDataSetChanged();
        AppState.selectedPosition = 14;
        AppState.patchList = activity.patches;
    }
}
