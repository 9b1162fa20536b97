/*
 * Callback for FeedbackMsgFragment whose behaviour depends on kind. onRefresh, whatever the kind,
 * only resets the views. call checks for a last page (1), appends a page and redraws (2), redraws
 * after a failed load (3), or ignores the result for any other kind.
 */
package com.ixlerio.app.module.feedback;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlerio.app.entity.feedback.FeedbackMsgInfo;

import java.util.List;

import rx.functions.Action1;

public final class FeedbackMsgFragmentCallback implements SwipeRefreshLayout.OnRefreshListener, Action1 {
    public final int kind;
    public final FeedbackMsgFragment fragment;

    public FeedbackMsgFragmentCallback(FeedbackMsgFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.mSwipeRefreshLayout.setRefreshing(false);
        this.fragment.mCustomEmptyView.setVisibility(View.GONE);
        this.fragment.mRecyclerView.setVisibility(View.VISIBLE);
        this.fragment.loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public final void call(Object result) {
        switch (this.kind) {
            case 1:
                List<FeedbackMsgInfo.ListBean> list = (List<FeedbackMsgInfo.ListBean>) result;
                // With pageSize 10, a page of 4 marks the end: the footer is hidden and removed,
                // and noMoreData is set.
                if (list.size() < this.fragment.pageSize) {
                    this.fragment.loadMoreView.setVisibility(View.GONE);
                    this.fragment.messageAdapter.removeFooterView();
                    this.fragment.noMoreData = true;
                    return;
                }
                return;
            case 2:
                this.fragment.messages.addAll((List) result);
                this.fragment.updateView();
                return;
            case 3:
                // Running updateView on failure stops the spinner and keeps any messages already
                // loaded on screen.
                this.fragment.updateView();
                this.fragment.loadMoreView.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
