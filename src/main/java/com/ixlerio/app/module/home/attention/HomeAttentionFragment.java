/*
 * Shows the user's attention list and loads it lazily once the views are ready and the fragment is
 * visible to the user. lazyLoad sets up the swipe refresh once. loadAttentions then fetches on the
 * io scheduler and passes the results to AttentionRefreshCallback on the main thread, tied to the
 * fragment's lifecycle.
 */
package com.ixlerio.app.module.home.attention;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;

import app.network.ApiClient;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import base.BaseFragment;

public class HomeAttentionFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;
    @BindView(R.id.layout_top)
    RelativeLayout topLayout;

    /**
     * Set while a load is in flight and cleared on success, but the error path leaves it
     * unchanged.
     */
    public boolean isLoading = false;
    /**
     * Shared with AttentionRefreshCallback, which clears and refills it, and the adapter is built
     * over this same list.
     */
    public final ArrayList items = new ArrayList<>();

    public static final int DEFAULT_STATE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_attention;
    }

    @Override
    public final void initViews() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public final void lazyLoad() {
        if (isPrepared && isUserVisible) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            mSwipeRefreshLayout.post(new androidx.constraintlayout.helper.widget.PostedTask(this, 8));
            mSwipeRefreshLayout.setOnRefreshListener(new AttentionRefreshCallback(this, 0));
            // Clearing isPrepared stops later lazyLoad calls from repeating the setup.
            isPrepared = false;
        }
    }

    /**
     * Starts a load with the spinner shown, unlike onRefresh, which clears the list first.
     */
    public static void refreshData(HomeAttentionFragment fragment) {
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        fragment.isLoading = true;
        fragment.loadAttentions();
    }

    public final void loadAttentions() {
        ApiClient.createDataApi().getAttentions().compose(this.bindToLifecycle())
                .map(new androidx.constraintlayout.core.state.PlainCallback(19))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AttentionRefreshCallback(this, 1), new AttentionRefreshCallback(this, 2));
    }
}
