/*
 * Handles taps and long presses on patch rows in SetPatchesActivity. Both gestures act only while
 * the activity's state is 1 or 2. A tap opens AddPatchActivity for that row. A long press shows an
 * operations menu, and the menu choice is handled by RemovePatchListener. In any other state each
 * gesture only shows a toast.
 */
package app.game.archive;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.patch.PatchEntity;
import com.ixlerio.app.module.home.game.local.AddPatchActivity;
import com.ixlerio.app.module.home.game.local.SetPatchesActivity;

import java.util.ArrayList;

import recycler.BaseRecyclerAdapter;
import util.DensityUtils;
import util.ToastUtils;

public final class PatchItemActionListener implements BaseRecyclerAdapter.ItemClickListener, BaseRecyclerAdapter.ItemLongClickListener {
  public final SetPatchesActivity activity;

  public PatchItemActionListener(SetPatchesActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemLongClick(int position, BaseRecyclerAdapter.ItemViewHolder holder) {
    SetPatchesActivity host = activity;
    // A long press outside states 1 and 2 opens no menu and shows only the toast below.
    if (host.state == 1 || host.state == 2) {
      String[] operations = DensityUtils.getStringArray(host.context, R.array.patch_operation);
      new ArrayList();
      PatchEntity patch = host.patches.get(position);
      AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(host.context, android.R.style.Theme_DeviceDefault_Dialog));
      // The index of the chosen menu item reaches RemovePatchListener as which. There, only index
      // 0 acts, by opening a removal confirmation.
      builder.setItems(operations, new RemovePatchListener(host, position));
      builder.setNegativeButton(host.getString(R.string.cancel), new DismissRestoreListener());
      builder.show();
    } else {
      ToastUtils.show(R.string.no_more_actions_in_the_current_situation);
    }
  }

  @Override
  public final void onItemClick(int position, BaseRecyclerAdapter.ItemViewHolder holder) {
    SetPatchesActivity host = activity;
    if (host.state == 1 || host.state == 2) {
      // position indexes host.patches directly, so the adapter rows must stay in the same order as
      // that list.
      AddPatchActivity.start(host, host.patchTarget, host.patches.get(position), position, host.patches.size());
      return;
    }
    // A tap in any state other than 1 or 2 only shows this toast.
    ToastUtils.show(R.string.cannot_edit_in_the_current_situation);
  }
}
