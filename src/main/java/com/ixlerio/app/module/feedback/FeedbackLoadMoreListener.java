/*
 * Turns EndlessScrollListener's load-more requests into page loads for FeedbackFragment; once
 * isLoading has been set after a short page, a snackbar reports the final page instead.
 */
package com.ixlerio.app.module.feedback;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;

import recycler.EndlessScrollListener;
import util.SnackbarHelper;

public final class FeedbackLoadMoreListener extends EndlessScrollListener {
    public final FeedbackFragment fragment;

    public FeedbackLoadMoreListener(FeedbackFragment fragment, LinearLayoutManager manager) {
        super(manager);
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(int page) {
        if (this.fragment.isLoading) {
            // No more pages to load
            RecyclerView mRecyclerView = this.fragment.mRecyclerView;
            SnackbarHelper.show(-1, this.fragment.getString(R.string.final_page), mRecyclerView);
        } else {
            // loadData reads page, so it must be stored before the call; the footer stays visible
            // until the result arrives.
            this.fragment.page = page;
            this.fragment.loadMoreView.setVisibility(View.VISIBLE);
            this.fragment.loadData();
        }
    }
}
