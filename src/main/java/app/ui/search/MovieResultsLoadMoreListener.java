/*
 * Loads more movie search results when scrolling nears the end, using the fragment's own page
 * counter instead of the page parameter.
 */
package app.ui.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlerio.app.module.search.MovieResultsFragment;

import recycler.EndlessScrollListener;

/**
 * <pre>
 *     desc   : 影视搜索 加载更多
 * </pre>
 */
public final class MovieResultsLoadMoreListener extends EndlessScrollListener {

    public final MovieResultsFragment movieFragment;

    public MovieResultsLoadMoreListener(MovieResultsFragment movieFragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.movieFragment = movieFragment;
    }

    @Override
    public void onLoadMore(final int page) {
        // Bumping pageNum first makes loadData request the next page. Then the footer indicator is
        // made visible.
        ++movieFragment.pageNum;
        movieFragment.loadData();
        movieFragment.loadMoreView.setVisibility(View.VISIBLE);
    }
}
