/*
 * Dialog button handler that empties the fragment's in-memory game list, recounts the stored
 * games, resets paging to the first page and then asks the fragment to reload that page.
 */
package app.game.archive;

import android.content.DialogInterface;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

public final class ClearLocalGamesListener
        implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;

    public ClearLocalGamesListener(HomeLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HomeLocalGameFragment fragment = this.fragment;
        fragment.gameList.clear();
        // The stored rows changed, so the totals and paging start over from the box.
        fragment.totalCount = fragment.countLocalGames();
        fragment.filteredCount = fragment.totalCount;
        // Paging goes back to 1 so reloadPage refills the just-cleared list from the top rather
        // than from a later page.
        fragment.currentPage = 1;
        fragment.reloadPage();
    }
}
