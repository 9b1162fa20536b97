/*
 * Shows the messages of one feedback thread, taken from the static currentFeedback, in a
 * reverse-ordered list with a load-more footer. initViews builds pendingFeedback, then lazyLoad
 * wires the refresh layout, adapters and scroll listener once the view is ready. loadMessages
 * fetches a page on the io scheduler and hands it on the main thread to
 * FeedbackMsgFragmentCallback, which appends it and calls updateView. updateView adds status text
 * to the first item and picks the smallest adapter notification it can prove.
 */
package com.ixlerio.app.module.feedback;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.FeedbackMsgAdapter;
import app.network.ApiClient;
import base.BaseFragment;
import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.ixlerio.app.entity.feedback.FeedbackMsgInfo;
import com.ixlerio.app.module.entry.EntryAction;
import com.ixlerio.app.widget.CustomEmptyView;

import feedback.FeedbackPagingListener;
import recycler.HeaderFooterAdapter;
import utils.AppUtils2;
import utils.PrefsUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackMsgFragment extends BaseFragment {
    /**
     * When true, lazyLoad sets up only once isPrepared and isUserVisible are both true; when
     * false, it sets up on every call.
     */
    public static boolean isFirstLoad = true;

    /**
     * Must be set before initViews runs, because initViews dereferences it; loadMessages uses its
     * id and updateView uses its status.
     */
    public static FeedbackInfo.Bean currentFeedback;
    public static FeedbackInfo.Bean pendingFeedback;

    public FeedbackMsgAdapter adapter;
    public HeaderFooterAdapter messageAdapter;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;

    public View loadMoreView;
    public int page = 1;
    public final int pageSize = 10;
    public boolean noMoreData = false;
    public final String keyword = "";
    /**
     * Raw list of FeedbackMsgInfo.ListBean. The same object goes to FeedbackMsgAdapter; pages are
     * appended at the end, and a status item may be put at index 0.
     */
    public final ArrayList messages = new ArrayList();
    /** Number of items the adapter was last told about in `updateView`. */
    private int shownCount = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_chat_pair_msg;
    }

    @Override
    public final void initViews() {
        isPrepared = true;
        // Keeps the thread id and device UUID, takes brand, model, OS release and app version from
        // the device, and leaves the other fields blank or zero.
        pendingFeedback = new FeedbackInfo.Bean(currentFeedback.getId(),
                0, currentFeedback.getDeviceUUID(), "", "",
                "", "", 0, 0,
                0, Build.BRAND, Build.MODEL, Build.VERSION.RELEASE,
                AppUtils2.getVersionName());
        lazyLoad();
    }

    @Override
    public final void lazyLoad() {
        // With lazy loading on, wait until the view is prepared and visible
        if (!isFirstLoad || (isPrepared && isUserVisible)) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            mSwipeRefreshLayout.post(new androidx.constraintlayout.helper.widget.PostedTask(this, 6));
            // Kind 0 only stops the spinner and shows the list, so pull-to-refresh does not
            // refetch here.
            mSwipeRefreshLayout.setOnRefreshListener(new FeedbackMsgFragmentCallback(this, 0));
            mSwipeRefreshLayout.addOnLayoutChangeListener(new FeedbackLayoutChangeListener(this));

            mRecyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            // Reverse layout draws position 0 at the bottom, so index 0 of messages sits there and
            // the scroll to 0 in FeedbackLayoutChangeListener lands on it.
            layoutManager.setReverseLayout(true);
            mRecyclerView.setLayoutManager(layoutManager);
            adapter = new FeedbackMsgAdapter(mRecyclerView, messages, pendingFeedback, currentFeedback);
            adapter.activity = getActivity();
            messageAdapter = new HeaderFooterAdapter(adapter);
            mRecyclerView.setAdapter(messageAdapter);

            // Inflated against the recycler view for its layout params but not attached, then
            // added as the footer and kept hidden until needed.
            loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
            messageAdapter.addFooterView(loadMoreView);
            loadMoreView.setVisibility(View.GONE);

            mRecyclerView.addOnScrollListener(new FeedbackPagingListener(this, layoutManager));

            // Clearing isPrepared makes a repeat call do nothing while isFirstLoad is true, until
            // initViews sets it again.
            isPrepared = false;
        }
    }

    public final void updateView() {
        mSwipeRefreshLayout.setRefreshing(false);
        boolean addedAtTop = false;

        // Status 3 closes the thread. An empty item 0 takes the closing text. Otherwise a copy of
        // item 0 carrying that text is inserted in front of it, once.
        if (currentFeedback.getStatus() == 3 && !messages.isEmpty()) {
            FeedbackMsgInfo.ListBean temp = (FeedbackMsgInfo.ListBean) messages.get(0);
            if (TextUtils.isEmpty(temp.getMsg())) {
                temp.setMsg(getString(R.string.msg_type_closed));
            } else if (!getString(R.string.msg_type_closed).equals(temp.getMsg())) {
                messages.add(0, new FeedbackMsgInfo.ListBean(0,
                        temp.getFromUid(), temp.getToUid(), temp.getDeviceUUID(),
                        getString(R.string.msg_type_closed), temp.getTimestamp(),
                        temp.getMsgType(), temp.getStatus(), temp.getBrand(), temp.getModel(),
                        temp.getOSVersion(), temp.getAppVersion()));
                addedAtTop = true;
            }
        } else if (currentFeedback.getStatus() >= 10) {
            int status = currentFeedback.getStatus();
            // Fetches the changelog for the status value. FeedbackReplyCallback with kind 1
            // rewrites item 0 later, and errors go to callback kind 4, which does nothing.
            ApiClient.createAppApi()
                    .getChangelog(status)
                    .compose(bindToLifecycle())
                    .doOnSubscribe(new EntryAction(this, 1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FeedbackReplyCallback(this, status, 1),
                            new FeedbackMsgFragmentCallback(this, 4));
        }

        mCustomEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        loadMoreView.setVisibility(View.GONE);
        // Start of the page just appended: page 1 gives 0 and a full refresh; a later page inserts
        // only the items actually appended at the end, otherwise the whole list is refreshed.
        int positionStart = page * pageSize - pageSize;
        int inserted = messages.size() - shownCount;
        // Example: page 2 with shownCount 10 and 18 messages inserts 8 items from position 10. A
        // short or failed earlier page leaves shownCount different from positionStart, which falls
        // back to a full refresh.
        if (positionStart > 0 && positionStart == shownCount && inserted > 0 && !addedAtTop) {
            messageAdapter.notifyItemRangeInserted(positionStart, inserted);
        } else {
            messageAdapter.notifyDataSetChanged();
        }
        shownCount = messages.size();
    }

    public final void loadMessages() {
        // Requests page `page` of the thread for the stored DEVICE_UUID, tied to the fragment's
        // lifecycle. doOnNext (kind 1) runs before the subscriber (kind 2), so the short-page
        // check happens before the items are appended.
        ApiClient.createAppApi()
                .postFeedbackMsg(0, 
                        keyword, page,
                        currentFeedback.getId(), PrefsUtils.getString("DEVICE_UUID", ""))
                .compose(bindToLifecycle())
                .map(FeedbackMsgInfo::getList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new FeedbackMsgFragmentCallback(this, 1))
                .subscribe(new FeedbackMsgFragmentCallback(this, 2),
                        new FeedbackMsgFragmentCallback(this, 3));
    }

    public static void startRefresh(FeedbackMsgFragment fragment) {
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        fragment.loadMessages();
    }
}
