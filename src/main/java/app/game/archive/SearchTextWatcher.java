/*
 * Search box watcher that reloads the local game list whenever the typed text differs, ignoring
 * case, from the fragment's current filter; the other two callbacks are empty.
 */
package app.game.archive;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

public final class SearchTextWatcher
        implements TextWatcher {
    public final HomeLocalGameFragment fragment;

    public SearchTextWatcher(HomeLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        final String text = s.toString();
        HomeLocalGameFragment fragment = this.fragment;
        // Case-insensitive check: typing "ABC" after "abc" triggers no reload.
        if (fragment.filterText.equalsIgnoreCase(text)) {
            return;
        }
        // new keyword: restart loading from the first page
        fragment.filterText = text;
        // Clearing before loadGames keeps the new results from being appended to the old filter's
        // matches.
        fragment.gameList.clear();
        fragment.currentPage = 1;
        fragment.loadGames();
    }
}
