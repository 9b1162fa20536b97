package app.game.player;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.SaveSlot;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import recycler.BaseRecyclerAdapter;

import helpers.ClipboardUtils;
import util.DensityUtils;
import util.ToastUtils;

import app.terminal.TerminalEntity;

/**
 * Long press depends on mode: 0 reads listA (console), any other value reads listB (save slots). A
 * tap always reads listB.
 */
public final class SaveSlotClickListener implements BaseRecyclerAdapter.ItemClickListener, BaseRecyclerAdapter.ItemLongClickListener {
    public final int mode;
    public final GamePlayerWebViewActivity activity;

    public SaveSlotClickListener(GamePlayerWebViewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, BaseRecyclerAdapter.ItemViewHolder holder) {
        SaveSlot entry = activity.saveSlots.get(position);
        // Autosave slots skip the menu and go straight to the activity's handler.
        if (entry.autoSave) {
            activity.showSaveDialog(entry, position);
        } else {
            final String[] items = DensityUtils.getStringArray(activity.activityRef, R.array.local_game_save_operation_long);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.activityRef, android.R.style.Theme_DeviceDefault_Dialog));
            // Titles are 1-based, so position 0 shows as save 1.
            builder.setTitle(activity.getString(R.string.save_id, position + 1));
            builder.setItems(items, new SaveSlotExtendedOperationListener(position, entry, activity));
            builder.setNegativeButton(activity.getString(R.string.cancel), new ResetCacheListener(activity));
            builder.show();
        }
    }

    @Override
    public void onItemLongClick(int position, BaseRecyclerAdapter.ItemViewHolder holder) {
        switch (mode) {
            case 0:
                TerminalEntity entity = activity.consoleEntities.get(position);
                // Type 1 entries are copied as JSON. All others copy only their message text.
                if (entity.type == 1) {
                    ClipboardUtils.copyText(activity.getApplicationContext(), entity.toJson(true));
                } else ClipboardUtils.copyText(activity.getApplicationContext(), entity.message);
                ToastUtils.show(R.string.copied);
                break;
            default:
                final SaveSlot entry = activity.saveSlots.get(position);
                if (entry.autoSave) {
                    // For an autosave slot, the handler gets an empty string and null instead of a
                    // menu choice.
                    activity.requestSave(position, "", null);
                } else {
                    // Long press uses the shorter operation list, while a tap uses
                    // local_game_save_operation_long.
                    final String[] items = DensityUtils.getStringArray(activity.activityRef, R.array.local_game_save_operation);
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.activityRef, android.R.style.Theme_DeviceDefault_Dialog));
                    builder.setTitle(activity.getString(R.string.save_id, position + 1));
                    builder.setItems(items, new ChooseSaveActionListener(position, entry, activity));
                    builder.setNegativeButton(activity.getString(R.string.cancel), new ResetCacheListener(activity));
                    builder.show();
                }
                break;
        }
    }
}
