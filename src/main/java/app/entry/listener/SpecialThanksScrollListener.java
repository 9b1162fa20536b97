/*
 * Drives paging of the special-thanks list. When the base endless-scroll listener calls
 * onLoadMore, this listener updates the fragment and asks it to fetch the next page.
 */
package app.entry.listener;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlerio.app.module.entry.SpecialThanksFragment;

import recycler.EndlessScrollListener;

public final class SpecialThanksScrollListener extends EndlessScrollListener {
    public SpecialThanksScrollListener(SpecialThanksFragment fragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage) {
        // The page is stored before loadEntities runs, so that call sees the new page number while
        // the footer is shown.
        fragment.page = currentPage;
        fragment.loadMoreView.setVisibility(View.VISIBLE);
        fragment.loadEntities();
    }

    public final SpecialThanksFragment fragment;
}
