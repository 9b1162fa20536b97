/*
 * Connects the gesture list screen's events to its GestureActivity: item taps open
 * GestureEditActivity for the tapped gesture, pull-to-refresh empties the activity's lists and
 * reloads, and call applies a load result to the activity's views. All state lives on the
 * activity, which this handler reads and writes directly. The mode given at construction decides
 * whether call treats its argument as a loaded page or as a failure.
 */
package com.ixlerio.app.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.gesture.GestureEntity;

import recycler.BaseRecyclerAdapter;

import java.util.ArrayList;

import rx.functions.Action1;

public final class GestureActivityHandler implements
        BaseRecyclerAdapter.ItemClickListener, // 列表项点击事件
        SwipeRefreshLayout.OnRefreshListener, // 下拉刷新
        Action1 { // 数据加载结果：2为成功，其余为失败

    /**
     * Fixed at construction, so one instance always takes the same branch in call, whatever object
     * it is handed.
     */
    public final int mode;

    public final GestureActivity activity;

    public GestureActivityHandler(GestureActivity gestureActivity, int mode) {
        this.mode = mode;
        this.activity = gestureActivity;
    }

    /**
     * 打开手势编辑页
     *
     * @param position position
     */
    @Override
    public void onItemClick(int position, BaseRecyclerAdapter.ItemViewHolder itemViewHolder) {
        // position indexes straight into the activity's gestures list and must be in range; the
        // entry is cast to GestureEntity and passed to the edit screen as a Parcelable under
        // extra_local_game_bean.
        GestureEntity o = (GestureEntity) this.activity.gestures.get(position);
        int GESTURE_ADD = GestureEditActivity.DEFAULT_SELECTION;
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_local_game_bean", o);
        this.activity.startActivity(
                new Intent(this.activity, GestureEditActivity.class)
                        .putExtras(bundle)
        );
    }

    @Override
    public void call(Object obj) {
        switch (this.mode) {
            case 2:
                // On success obj must be an ArrayList; its items are appended after those already
                // loaded rather than replacing them.
                ArrayList loaded = (ArrayList) obj;
                this.activity.gestures.addAll(loaded);
                this.activity.mSwipeRefreshLayout.setRefreshing(false);
                this.activity.mCustomEmptyView.setVisibility(View.GONE);
                this.activity.mRecyclerView.setVisibility(View.VISIBLE);
                this.activity.loadMoreView.setVisibility(View.GONE);
                // With pageSize 20 and defaultIndex 2, pageStart is 20 and position 19, so 20
                // items from 19 are marked changed; on page 1 position is -1, and a position of
                // exactly 0 also falls back to a full refresh.
                int pageStart = (this.activity.defaultIndex * this.activity.pageSize) - this.activity.pageSize;
                int position = pageStart - 1;
                if (position > 0)
                    this.activity.wrapperAdapter.notifyItemRangeChanged(position, this.activity.pageSize);
                else
                    this.activity.wrapperAdapter.notifyDataSetChanged();
                this.activity.updateFabVisibility();
                return;
            // Any other mode shows the empty view with the list-empty text and hides the list; obj
            // is not read here.
            default:
                this.activity.mSwipeRefreshLayout.setRefreshing(false);
                this.activity.mCustomEmptyView.setVisibility(View.VISIBLE);
                this.activity.mRecyclerView.setVisibility(View.GONE);
                this.activity.mCustomEmptyView.setEmptyText(this.activity.getString(R.string.translators_list_empty));
                this.activity.loadMoreView.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public void onRefresh() {
        // All four lists are emptied, the scroll listener reset and defaultIndex set back to 1
        // before the adapter is notified, so the reload that loadGestures starts begins from empty
        // lists and page 1.
        this.activity.pendingList.clear();
        this.activity.cacheList.clear();
        this.activity.tempList.clear();
        this.activity.gestures.clear();
        this.activity.scrollListener.reset();
        this.activity.defaultIndex = 1;
        this.activity.wrapperAdapter.notifyDataSetChanged();
        this.activity.loadGestures();
    }
}
