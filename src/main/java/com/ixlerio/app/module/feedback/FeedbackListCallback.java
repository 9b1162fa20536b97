/*
 * One callback object plays several roles for FeedbackFragment, and each role reads or writes the
 * fragment's lists, page counter and isLoading flag. Pull-to-refresh empties the lists, resets
 * paging and reloads. An item click opens the thread in FeedbackMsgActivity, and mapItems rewrites
 * message text by status. call acts on the position given to the constructor: 3 ends paging on a
 * short page, 4 appends a page and notifies the adapter, and any other value shows the empty view.
 */
package com.ixlerio.app.module.feedback;

import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;
import rx.functions.Action1;

public final class FeedbackListCallback implements BaseRecyclerAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener, Action1 {
    /**
     * Selects the branch taken in call; it is not a list position.
     */
    public final int position;
    public final FeedbackFragment fragment;

    public FeedbackListCallback(FeedbackFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // All four lists, the scroll listener's count and the page return to their start values
        // before loadData, so the reload fetches page 1 into an empty list.
        this.fragment.pendingItems.clear();
        this.fragment.cachedItems.clear();
        this.fragment.replyItems.clear();
        this.fragment.feedbackItems.clear();
        this.fragment.loadMoreListener.reset();
        this.fragment.page = 1;
        // Clearing isLoading turns paging back on after call has set it on a short page.
        this.fragment.isLoading = false;
        this.fragment.wrapperAdapter.notifyDataSetChanged();
        this.fragment.loadData();
    }

    @Override
    public final void onItemClick(int i, BaseRecyclerAdapter.ItemViewHolder holder) {
        this.fragment.feedbackItems.get(i).toString();
        // Assumes every entry of feedbackItems is a FeedbackInfo.Bean; the click index is used
        // directly as the list index.
        FeedbackInfo.Bean bean = (FeedbackInfo.Bean) this.fragment.feedbackItems.get(i);
        FeedbackMsgActivity.start(this.fragment.getActivity(), bean);
    }

    // Marks closed feedback and replaces the text of solved feedback with a status message
    public final Object mapItems(Object obj) {
        // The beans are changed in place and collected into a new list in the same order. For
        // example, status 3 with text "hi" becomes the closed label, a newline, then "hi", and
        // status 12 gets the solved string formatted with 12.
        List list = (List) obj;
        FeedbackFragment fragment = this.fragment;
        ArrayList arrayList = new ArrayList();
        int size = list.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            }
            FeedbackInfo.Bean bean = (FeedbackInfo.Bean) list.get(i);
            if (bean.getStatus() == 3) {
                if (TextUtils.isEmpty(bean.getMsg())) {
                    bean.setMsg(fragment.getString(R.string.msg_type_closed));
                } else {
                    bean.setMsg(fragment.getString(R.string.msg_type_closed) + "\n" + bean.getMsg());
                }
            } else if (bean.getStatus() >= 10) {
                bean.setMsg(fragment.getString(R.string.msg_type_solved, new Object[]{Integer.valueOf(bean.getStatus())}));
            }
            arrayList.add(bean);
            i++;
        }
        return arrayList;
    }

    @Override
    public final void call(Object obj) {
        switch (this.position) {
            case 3:
                List list = (List) obj;
                // A page shorter than pageSize is the last one. For example, 7 items with a page
                // size of 10 hides and removes the footer and sets isLoading, which
                // FeedbackLoadMoreListener then treats as no more pages.
                if (list.size() < this.fragment.pageSize) {
                    this.fragment.loadMoreView.setVisibility(View.GONE);
                    this.fragment.wrapperAdapter.removeFooterView();
                    this.fragment.isLoading = true;
                    return;
                }
                return;
            case 4:
                List items = (List) obj;
                this.fragment.feedbackItems.addAll(items);
                this.fragment.mSwipeRefreshLayout.setRefreshing(false);
                this.fragment.mCustomEmptyView.setVisibility(View.GONE);
                this.fragment.mRecyclerView.setVisibility(View.VISIBLE);
                this.fragment.loadMoreView.setVisibility(View.GONE);
                // Same offset as in `FeedbackMsgFragment.updateView`: page 1 gives 0 and a full
                // refresh, page 2 inserts from 10.
                int i = (this.fragment.page * this.fragment.pageSize) - this.fragment.pageSize;
                if (i > 0) {
                    this.fragment.wrapperAdapter.notifyItemRangeInserted(i, items.size());
                    return;
                } else {
                    this.fragment.wrapperAdapter.notifyDataSetChanged();
                    return;
                }
            default:
                this.fragment.mSwipeRefreshLayout.setRefreshing(false);
                this.fragment.mCustomEmptyView.setVisibility(View.VISIBLE);
                this.fragment.mRecyclerView.setVisibility(View.GONE);
                this.fragment.mCustomEmptyView.setEmptyText(this.fragment.getString(R.string.feedback_list_empty));
                this.fragment.loadMoreView.setVisibility(View.GONE);
                return;
        }
    }
}
