/*
 * Drives the paged list of recommended nodes. Pull-to-refresh resets paging, and Rx callbacks
 * picked by callbackType either check the page size, merge a page into the list or report an
 * error. Type 2 sets the fragment's loading flag when a page comes back short, the load-more
 * listener reads that flag as the end of the data, and onRefresh clears it again. Tapping an item
 * opens the add-node screen with that item's URL.
 */
package com.ixlerio.app.module.home.node;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeHomeRecommendedBean;

import base.BaseActivity;
import recycler.BaseRecyclerAdapter;
import util.ToastUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * SwipeRefreshLayout、RecyclerView、数据处理回调
 */
public final class HomeNodeRecommendedHandler implements SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerAdapter.ItemClickListener, Action1 {
    public final HomeNodeRecommendedFragment fragment;
    public final int callbackType;

    public HomeNodeRecommendedHandler(HomeNodeRecommendedFragment fragment, int callbackType) {
        this.fragment = fragment;
        this.callbackType = callbackType;
    }

    @Override
    public void onRefresh() {
        HomeNodeRecommendedFragment f = fragment;
        // 清空数据
        f.items.clear();
        f.scrollListener.reset();
        // 重置页码和加载状态
        f.page = 1;
        f.loading = false;
        // 通知 Adapter 数据清空
        f.adapter.notifyDataSetChanged();
        // 加载新数据
        f.loadData();
    }

    @Override
    public void call(Object o) {
        HomeNodeRecommendedFragment f = fragment;
        switch (callbackType) {
            case 2 -> {
                List<NodeHomeRecommendedBean> nodeList = (List<NodeHomeRecommendedBean>) o;
                // 检查是否还有更多数据，如果没有更多数据，停止滚动加载
                if (nodeList.size() < f.pageSize) {
                    // 没有更多数据了
                    f.footerView.setVisibility(View.GONE);
                    f.adapter.showNoMore();
                    f.loading = true;
                }
            }
            case 3 -> {
                List<NodeHomeRecommendedBean> nodeList = (List<NodeHomeRecommendedBean>) o;
                // start is the old size, so only items actually appended are announced: 20
                // existing plus 15 fetched, 3 of them already present, gives an insert of 12 at
                // position 20.
                int start = f.items.size();
                for (NodeHomeRecommendedBean nodeRecommendedBean : nodeList) { // 检查元素是否已存在
                    // Duplicates are skipped through the list's contains check, so refetched
                    // entries are not shown twice.
                    if (!f.items.contains(nodeRecommendedBean)) {
                        // 元素不存在，添加到列表中
                        f.items.add(nodeRecommendedBean);
                    }
                }
                f.mSwipeRefreshLayout.setRefreshing(false);
                // 数据处理
                if (f.items != null) {
                    if (f.items.isEmpty()) {
                        f.mSwipeRefreshLayout.setRefreshing(false);
                        f.mCustomEmptyView.setVisibility(View.VISIBLE);
                        f.mRecyclerView.setVisibility(View.GONE);
                        f.mCustomEmptyView.setEmptyText(f.getString(R.string.home_node_recommended_list_empty));
                    } else {
                        f.mCustomEmptyView.setVisibility(View.GONE);
                        f.mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                // 隐藏 footerView
                f.footerView.setVisibility(View.GONE);
                // 刷新第一个新增的item的位置
                if (start > 0) {
                    f.adapter.notifyItemRangeInserted(start, f.items.size() - start);
                } else {
                    f.adapter.notifyDataSetChanged();
                }
            }
            default -> {
                // Any other callbackType treats the value as a Throwable. Only messages starting
                // with failed to connect to, in any letter case, are formatted into tv_result;
                // every other error shows a generic toast.
                final Throwable throwable = (Throwable) o;
                String errorMsg = throwable.getMessage();
                if (errorMsg != null && errorMsg.toLowerCase().startsWith("failed to connect to")) {
                    errorMsg = BaseActivity.formatError(f.requireContext(), throwable.getMessage(), null);
                    f.tv_result.setVisibility(View.VISIBLE);
                    f.tv_result.setText(errorMsg);
                } else {
                    ToastUtils.show(R.string.error_occurred_retrieving_news_list);
                }
                f.mSwipeRefreshLayout.setRefreshing(false);
                f.footerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(int caller, BaseRecyclerAdapter.ItemViewHolder holder) {
        HomeNodeRecommendedFragment f = fragment;
        // 新闻列表项
        int position = holder.getAbsoluteAdapterPosition();
        // The absolute adapter position indexes items, the list the adapter shows.
        NodeHomeRecommendedBean newsBean = f.items.get(position);
        AddNodeActivity.startWithNotice(f.getActivity(), null, newsBean.getUrl());
    }
}
