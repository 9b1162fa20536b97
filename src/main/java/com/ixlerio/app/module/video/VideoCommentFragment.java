/*
 * Shows one video's comment list, with a header that holds a separate, nested list of hot comments
 * and a footer for loading more. initViews reads the video id, wraps a CommentAdapter over
 * comments in a HeaderFooterAdapter, puts a HotCommentAdapter over hotComments inside the header,
 * attaches VideoCommentScrollListener and requests the first page. loadComments fetches on an IO
 * thread and delivers on the main thread to VideoCommentAction, type 0 for results and type 1 for
 * errors. Both the action and the scroll listener are given this fragment, so they can reach its
 * public fields such as page, the two lists and loadMoreView.
 */
package com.ixlerio.app.module.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CommentAdapter;
import adapter.HotCommentAdapter;

import base.BaseFragment;

import butterknife.BindView;

import com.ixlerio.app.R;

import java.util.ArrayList;

import model.CommentData;

import app.network.ApiClient;

import recycler.HeaderFooterAdapter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import video.VideoCommentAction;
import video.VideoCommentScrollListener;

public class VideoCommentFragment extends BaseFragment {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    public HeaderFooterAdapter adapter;
    public View hotCommentHeader;
    public View loadMoreView;
    public final int pageSize = 20;
    public int page = 1;
    public final ArrayList<CommentData.Comment> comments = new ArrayList<>();
    public final ArrayList<CommentData.HotComment> hotComments = new ArrayList<>();
    public int avId;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_video_comment;
    }

    @Override
    public final void initViews() {
        Bundle bundle = getArguments();
        // The arguments must be set before this runs: a missing "aid" key gives 0, and no Bundle
        // at all throws here.
        avId = bundle.getInt("aid");
        CommentAdapter cmtAdapter = new CommentAdapter(mRecyclerView, comments);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        adapter = new HeaderFooterAdapter(cmtAdapter);
        mRecyclerView.setAdapter(adapter);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        hotCommentHeader = inflater.inflate(R.layout.layout_video_hot_comment_head, mRecyclerView, false);
        RecyclerView recyclerView = hotCommentHeader.findViewById(R.id.hot_comment_recycler);
        recyclerView.setHasFixedSize(false);
        // The hot list is laid out in full inside the header and does not scroll on its own, so
        // the outer list handles all scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager2);
        HotCommentAdapter hotCommentAdapter = new HotCommentAdapter(recyclerView, hotComments);
        recyclerView.setAdapter(hotCommentAdapter);
        adapter.headerViews.add(hotCommentHeader);
        loadMoreView = inflater.inflate(R.layout.layout_load_more, mRecyclerView, false);
        adapter.addFooterView(loadMoreView);
        // The footer starts hidden. loadMoreView is public, so code holding this fragment can show
        // it.
        loadMoreView.setVisibility(View.GONE);
        mRecyclerView.addOnScrollListener(new VideoCommentScrollListener(this, manager));
        loadComments();
    }

    /**
     * Requests whatever page holds when it is called, with pageSize items. This method never
     * changes page, so each call repeats the same page unless page is changed first.
     */
    public final void loadComments() {
        ApiClient.createDataApi()
                .getVideoComments(avId, page, pageSize, 3)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new VideoCommentAction(this, 0),
                        new VideoCommentAction(this, 1)
                );
    }
}
