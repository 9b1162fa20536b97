/*
 * Shows this device's feedback threads in a pull-to-refresh list. initViews runs once the fragment
 * is both visible and prepared: it builds the list, a hidden load-more footer and the listeners,
 * then posts the first refresh. loadData fetches the current page and hands the results to
 * FeedbackListCallback instances. onResume merges a thread edited elsewhere, passed through the
 * static AppState, into the top of the list.
 */
package com.ixlerio.app.module.feedback;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.ixlerio.app.widget.CustomEmptyView;

import adapter.FeedbackAdapter;
import base.BaseFragment;
import app.network.ApiClient;
import recycler.HeaderFooterAdapter;
import app.state.AppState;
import utils.PrefsUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackFragment extends BaseFragment {

    public int page = 1;
    public final int pageSize = 10;
    public boolean isLoading = false;
    /**
     * Static, so it applies to every instance; when true, initViews waits for both visibility and
     * preparation.
     */
    public static boolean lazyLoad = true;

    public final String keyword = "";
    public FeedbackAdapter itemAdapter;
    public HeaderFooterAdapter wrapperAdapter;
    public View loadMoreView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;

    public final ArrayList pendingItems = new ArrayList<>();
    public final ArrayList replyItems = new ArrayList<>();
    public final ArrayList cachedItems = new ArrayList<>();
    public final ArrayList feedbackItems = new ArrayList<>();

    public FeedbackLoadMoreListener loadMoreListener;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    /**
     * Shows the spinner first, since loadData itself does not start it.
     */
    public static void startRefresh(FeedbackFragment fragment) {
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        fragment.loadData();
    }

    @Override
    public final void onVisible() {
        isVisible = true;
        initViews();
    }

    @Override
    public final void initViews() {

        // With lazy loading, wait until the fragment is both visible and prepared
        if (lazyLoad && (!isVisible || !isPrepared)) {
            return;
        }

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posted to the view's queue, so the first load starts only after this setup has finished.
        mSwipeRefreshLayout.post(() -> {
            FeedbackFragment.startRefresh(FeedbackFragment.this);
        });

        // One callback class serves several roles, told apart by the integer: 1 here for
        // pull-to-refresh, 0 for item clicks, and 2 to 5 for the steps of loadData.
        mSwipeRefreshLayout.setOnRefreshListener(new FeedbackListCallback(this, 1));

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        itemAdapter = new FeedbackAdapter(mRecyclerView, feedbackItems);
        // Items go through a wrapper adapter so the footer can sit after them; later change
        // notices go to this wrapper.
        wrapperAdapter = new HeaderFooterAdapter(itemAdapter);
        mRecyclerView.setAdapter(wrapperAdapter);

        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        wrapperAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);

        loadMoreListener = new FeedbackLoadMoreListener(this, layoutManager);
        mRecyclerView.addOnScrollListener(loadMoreListener);

        itemAdapter.onItemClickListener = new FeedbackListCallback(this, 0);

        // Clearing the flag makes later initViews calls return early until the view is prepared again.
        isPrepared = false;
    }

    /**
     * Requests the page held in page, with the keyword kept empty. bindToLifecycle ends the
     * request with the fragment's lifecycle, and only the doOnNext and subscriber steps come after
     * the switch to the main thread.
     */
    public final void loadData(){

        ApiClient.createAppApi().postFeedbackInfo(0, keyword, page, PrefsUtils.getString("DEVICE_UUID", ""))
        .compose(bindToLifecycle()).map(FeedbackInfo::getList)
        .map(new FeedbackListCallback(this, 2)::mapItems).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new FeedbackListCallback(this, 3)).subscribe(new FeedbackListCallback(this, 4), new FeedbackListCallback(this, 5));

    }

    @Override
    public final void onResume() {
        super.onResume();

        // Put the feedback changed elsewhere at the top, replacing its old entry unless flagged
        if(AppState.feedbackInfo != null){

            // Unless isReady is set, the first item with the same id is removed, so the edited
            // thread replaces it; with isReady set, the thread is added as a new entry. For ids
            // [7, 5, 3] and an incoming thread 5, the list becomes [5, 7, 3].
            if(!AppState.isReady) {
                int size = feedbackItems.size();

                for (int i = 0; i < size; i++) {
                    FeedbackInfo.Bean item = (FeedbackInfo.Bean) feedbackItems.get(i);

                    if(item.getId() == AppState.feedbackInfo.getId()){
                        feedbackItems.remove(i);
                        break;
                    }
                }
            }

            feedbackItems.add(0, AppState.feedbackInfo);
            // Clearing the shared state makes the merge happen once, not on every resume.
            AppState.feedbackInfo = null;
            AppState.isReady = false;

            wrapperAdapter.notifyDataSetChanged();
        }
    }

}
