/*
 * Dispatches a choice from the local-game options list by its index. Index 0 asks to confirm a
 * backup when the fragment's totalCount is above zero, index 1 opens the restore dialog and index
 * 2 asks to confirm a scan that removes invalid entries. Each confirmation dialog hands the
 * fragment to a follow-up listener. Any other index does nothing.
 */
package app.game.archive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

/** 本地游戏菜单项点击。 */
public final class LocalGameOptionsListener implements DialogInterface.OnClickListener {

    public final HomeLocalGameFragment fragment;

    public LocalGameOptionsListener(HomeLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeLocalGameFragment f = fragment;
        // which is the list position: 0 is handled in the last two branches, 1 just below, and 2
        // here.
        if (which != 0) {
            if (which != 1) {
                if (which == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(f.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
                    builder.setTitle(R.string.remove_invalid_local_game_title);
                    builder.setMessage(f.getString(R.string.remove_invalid_local_game_msg,
                            f.getString(R.string.scan)));
                    builder.setPositiveButton(R.string.scan,
                            new ShowInvalidGamesDialogListener(f));
                    builder.setNegativeButton(R.string.cancel, new DismissDialogListener2());
                    builder.show();
                }
            } else {
                HomeLocalGameFragment.showRestoreDialog(f);
            }
        } else if (f.totalCount > 0L) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(f.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
            builder.setTitle(R.string.backup_local_game_list_title);
            builder.setMessage(f.getString(R.string.backup_local_game_list_msg,
                    f.getString(R.string.backup)));
            builder.setPositiveButton(R.string.backup, new BackupGameListListener(f));
            builder.setNegativeButton(R.string.cancel, new CloseDialogListener());
            builder.show();
        } else {
            HomeLocalGameFragment.showRestoreDialog(f);
        }
    }
}
