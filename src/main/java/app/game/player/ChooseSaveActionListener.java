/*
 * Handles a choice from a save slot's action list: the clicked item position picks whether the
 * slot index given at construction is loaded with mode 1, 2 or 4, or passed with its entry to the
 * activity's removal confirmation. Positions outside 0 to 3 do nothing.
 */
package app.game.player;

import android.content.DialogInterface;

import com.ixlerio.app.entity.game.SaveSlot;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ChooseSaveActionListener implements DialogInterface.OnClickListener {
    private final GamePlayerWebViewActivity activity;
    private final int index;
    private final SaveSlot entry;

    public ChooseSaveActionListener(int index, SaveSlot entry, GamePlayerWebViewActivity activity) {
        this.activity = activity;
        this.index = index;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final int index = this.index;
        // For example, which 2 calls loadSave(index, 4), where index is the stored slot position
        // and not the clicked item.
        switch (which) {
            case 0: {
                activity.loadSave(index, 1);
                break;
            }
            case 1: {
                activity.loadSave(index, 2);
                break;
            }
            case 2: {
                activity.loadSave(index, 4);
                break;
            }
            case 3: {
                activity.confirmRemoveSave(entry, index);
                break;
            }
        }
    }
}
