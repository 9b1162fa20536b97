/*
 * Loads more archive search results when the list is scrolled near its end. It advances the
 * fragment's own page counter, not the page argument, and then asks the fragment to load.
 */
package app.ui.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlerio.app.module.search.ArchiveResultsFragment;

import recycler.EndlessScrollListener;

/**
 * <pre>
 *     desc   : av号搜索 加载更多
 * </pre>
 */
public final class ArchiveResultsLoadMoreListener extends EndlessScrollListener {

    public final ArchiveResultsFragment archiveFragment;

    public ArchiveResultsLoadMoreListener(ArchiveResultsFragment archiveFragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.archiveFragment = archiveFragment;
    }

    @Override
    public void onLoadMore(final int page) {
        // The counter is raised before loadData so the request fetches the next page. The footer
        // view is then shown while the load runs.
        ++archiveFragment.pageNum;
        archiveFragment.loadData();
        archiveFragment.loadMoreView.setVisibility(View.VISIBLE);
    }
}
