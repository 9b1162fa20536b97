package app.game.archive;

import android.content.DialogInterface;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

/**
 * Closes the dialog, then asks the fragment to refresh its counter.
 */
public final class RefreshGamesListener
        implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;

    public RefreshGamesListener(HomeLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Rows left the box, so the total used for paging and backups is counted again.
        fragment.totalCount = fragment.countLocalGames();
        fragment.filteredCount = fragment.totalCount;
        fragment.refreshCounter();
    }
}
