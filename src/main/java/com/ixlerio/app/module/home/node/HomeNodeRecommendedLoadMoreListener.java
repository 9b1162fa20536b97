/*
 * Pages the recommended list on scroll. When the base listener asks for a page, it either shows a
 * final-page snackbar, if the fragment's loading flag is set, or stores the page number, shows the
 * footer and loads that page.
 */
package com.ixlerio.app.module.home.node;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlerio.app.R;

import recycler.EndlessScrollListener;
import util.SnackbarHelper;

public final class HomeNodeRecommendedLoadMoreListener extends EndlessScrollListener {
    public final HomeNodeRecommendedFragment fragment;

    public HomeNodeRecommendedLoadMoreListener(HomeNodeRecommendedFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(int page) {
        HomeNodeRecommendedFragment f = fragment;
        if (f.loading) {
            SnackbarHelper.show(-1, f.getString(R.string.final_page), f.mRecyclerView);
        } else {
            f.page = page;
            // 显示 footerView
            f.footerView.setVisibility(View.VISIBLE);

            f.loadData();
        }
    }
}
