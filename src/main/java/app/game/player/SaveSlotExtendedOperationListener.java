package app.game.player;

import android.content.DialogInterface;

import com.ixlerio.app.entity.game.SaveSlot;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

/**
 * The tap menu of a save slot: its first item saves into the slot, the rest are the long-press
 * menu's load and remove items.
 */
public final class SaveSlotExtendedOperationListener implements DialogInterface.OnClickListener {
    private final int index;
    private final SaveSlot entry;
    private final GamePlayerWebViewActivity activity;

    public SaveSlotExtendedOperationListener(int index, SaveSlot entry, GamePlayerWebViewActivity activity) {
        this.index = index;
        this.entry = entry;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.showSaveDialog(entry, index);
        } else {
            new ChooseSaveActionListener(index, entry, activity).onClick(dialog, which - 1);
        }
    }
}
