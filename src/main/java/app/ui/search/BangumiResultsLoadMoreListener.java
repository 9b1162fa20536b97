/*
 * Loads further bangumi search results on scroll. It uses the fragment's pageNum rather than the
 * page number passed in by the scroll listener.
 */
package app.ui.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlerio.app.module.search.BangumiResultsFragment;

import recycler.EndlessScrollListener;

/**
 * <pre>
 *     desc   : 番剧搜索 加载更多
 * </pre>
 */
public final class BangumiResultsLoadMoreListener extends EndlessScrollListener {

    public final BangumiResultsFragment bangumiFragment;

    public BangumiResultsLoadMoreListener(BangumiResultsFragment bangumiFragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.bangumiFragment = bangumiFragment;
    }

    @Override
    public void onLoadMore(final int page) {
        // pageNum must be incremented before loadData so that the following page is requested. The
        // load-more footer is made visible afterwards.
        ++bangumiFragment.pageNum;
        bangumiFragment.loadData();
        bangumiFragment.loadMoreView.setVisibility(View.VISIBLE);
    }
}
