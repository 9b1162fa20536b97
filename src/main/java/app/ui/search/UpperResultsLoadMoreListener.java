/*
 * Loads more uploader search results on scroll. It relies on the fragment's pageNum rather than
 * the page argument.
 */
package app.ui.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlerio.app.module.search.UpperResultsFragment;

import recycler.EndlessScrollListener;

/**
 * <pre>
 *     desc   : up主搜索 加载更多
 * </pre>
 */
public final class UpperResultsLoadMoreListener extends EndlessScrollListener {

    public final UpperResultsFragment upperFragment;

    public UpperResultsLoadMoreListener(UpperResultsFragment upperFragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.upperFragment = upperFragment;
    }

    @Override
    public void onLoadMore(final int page) {
        // Incrementing before loadData makes the request target the next page. The footer is then
        // shown while results load.
        ++upperFragment.pageNum;
        upperFragment.loadData();
        upperFragment.loadMoreView.setVisibility(View.VISIBLE);
    }
}
