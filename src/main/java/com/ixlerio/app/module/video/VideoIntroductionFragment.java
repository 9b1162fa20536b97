/*
 * Fragment for a video's introduction. Text views, a UserTagView, a RecyclerView, a TagFlowLayout
 * and a RelativeLayout are bound by id, and this class never sets any of them itself. initViews
 * reads the video id and asks the misc API for that video's info on an IO thread. On the main
 * thread, results go to an OwnerCallback built with this fragment and 9, and errors go to a
 * DispatchCallback built with 3. A tap on share_num starts building a plain-text ACTION_SEND
 * intent.
 */
package com.ixlerio.app.module.video;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.core.state.OwnerCallback;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import callbacks.DispatchCallback;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.UserTagView;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.network.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoIntroductionFragment extends BaseFragment {

    @BindView(R.id.tv_play_time)
    TextView mPlayTimeText;
    @BindView(R.id.tv_review_count)
    TextView mReviewCountText;
    @BindView(R.id.coin_num)
    TextView mCoinNum;
    @BindView(R.id.tv_description)
    TextView mDescText;
    @BindView(R.id.fav_num)
    TextView mFavNum;
    @BindView(R.id.share_num)
    TextView mShareNum;
    @BindView(R.id.tv_title)
    TextView mTitleText;
    @BindView(R.id.author_tag)
    UserTagView mAuthorTagView;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.tags_layout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.layout_video_related)
    RelativeLayout mVideoRelatedLayout;

    public int avId;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_video_introduction;
    }

    @Override
    public final void initViews() {
        Bundle bundle = getArguments();
        // A missing "extra_av" key yields 0, which is passed to getVideoInfo unchanged, and a
        // missing Bundle throws here.
        avId = bundle.getInt("extra_av");
        ApiClient.createMiscApi()
                .getVideoInfo(avId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new OwnerCallback(this, 9),
                        new DispatchCallback(3));
    }

    @OnClick(R.id.share_num)
    public void share() {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);  //\u8bbe\u7f6e\u5206\u4eab\u884c\u4e3a
        share_intent.setType("text/plain");  //\u8bbe\u7f6e\u5206\u4eab\u5185\u5bb9\u7684\u7c7b\u578b
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "\u5206\u4eab");//\u4e3b\u9898\u7684\u9009\u62e9
        throw null;
    }
}
