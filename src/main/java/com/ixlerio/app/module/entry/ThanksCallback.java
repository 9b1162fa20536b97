package com.ixlerio.app.module.entry;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import rx.functions.Action1;

/**
 * The special thanks list's callbacks, picked by kind: 0 pull-to-refresh, 1 the loaded entries,
 * 2 a failed load.
 */
public final class ThanksCallback implements SwipeRefreshLayout.OnRefreshListener, Action1 {
    public final SpecialThanksFragment fragment;
    public final int kind;

    public ThanksCallback(SpecialThanksFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        SpecialThanksFragment f = fragment;
        f.page = 1;
        f.endlessScrollListener.reset();
        f.loadEntities();
    }

    @Override
    public void call(Object o) {
        SpecialThanksFragment f = fragment;
        f.mSwipeRefreshLayout.setRefreshing(false);
        f.loadMoreView.setVisibility(View.GONE);
        if (kind == 1) {
            // Every load builds the whole list, so it replaces what is shown instead of adding a
            // page to it.
            f.entityList.clear();
            if (o != null) {
                f.entityList.addAll((List<SpecialThanksFragment.ThanksEntity>) o);
            }
            f.loadMoreAdapter.notifyDataSetChanged();
        }
        boolean empty = f.entityList.isEmpty();
        f.mCustomEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        f.mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
