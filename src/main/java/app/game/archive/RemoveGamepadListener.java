/*
 * Confirmation handler that deletes the gamepad entry at a stored position, renumbers the
 * remaining entries' sort values, refreshes the adapter and publishes the list into AppState.
 */
package app.game.archive;

import android.content.DialogInterface;

import com.ixlerio.app.entity.game.GameEntry;
import com.ixlerio.app.module.home.game.local.SetVirtualGamepadActivity;

import java.util.List;

import app.state.AppState;

public final class RemoveGamepadListener
        implements DialogInterface.OnClickListener {
    public final SetVirtualGamepadActivity activity;
    public final int position;

    public RemoveGamepadListener(SetVirtualGamepadActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SetVirtualGamepadActivity fragment = activity;
        fragment.entries.remove(position);
        List<GameEntry> entries = fragment.entries;
        // renumber the remaining gamepads in steps of 10
        int size = entries.size();
        // i is incremented before use, so sort values run 10, 20, 30; after removing the second of
        // four entries, the three left get 10, 20 and 30.
        int i = 0;
        while (i < size) {
            GameEntry entry = entries.get(i);
            i++;
            entry.sort = i * 10;
        }
        fragment.adapter.notifyDataSetChanged();
        AppState.selectedPosition = 18;
        // AppState receives the same list object, so later changes to entries are visible there
        // too.
        AppState.gameList = fragment.entries;
    }
}
