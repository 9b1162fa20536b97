/*
 * Confirm handler that removes a given list of local games from both the fragment's visible
 * gameList and its localGameBox store, then reports the number in a dialog whose OK button runs
 * RefreshGamesListener to recount the stored games.
 */
package app.game.archive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

import java.util.ArrayList;
import java.util.List;

public final class RemoveInvalidGamesListener
        implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;
    public final List games;

    public RemoveInvalidGamesListener(HomeLocalGameFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.games = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List games = this.games;
        int count = games.size();
        for (int i = 0; i < count; i++) {
            LocalGameEntity game = (LocalGameEntity) games.get(i);
            fragment.gameList.remove(game);
            // Removing from both keeps screen and store in step; removing from only one would
            // leave the game on screen or bring it back on the next load.
            fragment.localGameBox.remove(game);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(),
                android.R.style.Theme_DeviceDefault_Dialog));
        builder.setTitle(R.string.complete);
        // count fills the message's format argument, so three passed games put 3 into the text.
        builder.setMessage(fragment.getString(R.string.remove_invalid_local_game_result_msg, Integer.valueOf(count)));
        builder.setPositiveButton(com.ixlerio.im.R.string.ok, new RefreshGamesListener(fragment));
        builder.show();
    }
}
