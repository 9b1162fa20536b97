/*
 * Serves as the pull-to-refresh listener and also as the RxJava success and error actions for
 * loading attention items, with the mode set at construction deciding which role it plays. A
 * refresh clears the list, updates the adapter and calls loadAttentions. Mode 1 then appends the
 * result and shows the list, while any other mode shows the failure state.
 */
package com.ixlerio.app.module.home.attention;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.touch.ViewTouchListener;

import adapter.AttentionAdapter;

import com.ixlerio.app.R;

import util.SnackbarHelper;

import java.util.List;

import rx.functions.Action1;

public final class AttentionRefreshCallback implements SwipeRefreshLayout.OnRefreshListener, Action1 {
    public final HomeAttentionFragment fragment;
    public final int mode;

    public AttentionRefreshCallback(HomeAttentionFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        HomeAttentionFragment of = this.fragment;
        of.isLoading = true;
        of.items.clear();
        // The adapter is null before the first successful load, so the notify is skipped in that
        // case.
        if (of.mRecyclerView.getAdapter() != null) {
            of.mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        of.loadAttentions();
    }

    @Override
    public final void call(Object result) {
        switch (mode) {
            case 1: {
                // Mode 1 expects result to be the List produced by the load's map step.
                List list = (List) result;
                HomeAttentionFragment of = this.fragment;
                of.items.addAll(list);
                of.mSwipeRefreshLayout.setRefreshing(false);
                of.isLoading = false;
                of.topLayout.setVisibility(View.VISIBLE);
                of.mCustomEmptyView.setVisibility(View.GONE);
                of.mRecyclerView.setVisibility(View.VISIBLE);
                of.mRecyclerView.setHasFixedSize(true);
                // Each success builds a new layout manager and adapter instead of reusing the
                // existing ones.
                of.mRecyclerView.setLayoutManager(new LinearLayoutManager(of.getActivity()));
                AttentionAdapter adapter = new AttentionAdapter(of.mRecyclerView, of.items);
                of.mRecyclerView.setAdapter(adapter);
                of.mRecyclerView.setOnTouchListener(new ViewTouchListener(of, 0));
                break;
            }

            // Used for mode 2, the error action, where result is the error and is not read.
            default: {
                HomeAttentionFragment of = this.fragment;
                of.topLayout.setVisibility(View.GONE);
                of.mSwipeRefreshLayout.setRefreshing(false);
                of.mCustomEmptyView.setVisibility(View.VISIBLE);
                of.mRecyclerView.setVisibility(View.GONE);
                of.mCustomEmptyView.setEmptyText(of.getString(R.string.loading_failed));
                SnackbarHelper.show(-1, of.getString(R.string.loading_failed), of.mRecyclerView);
                break;
            }
        }
    }
}
